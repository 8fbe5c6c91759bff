// Stand-in for the native document server's side of the JNI libraries. The C bridge
// (stubs/native/javaframework.c) hands every native method of the project to the static method of
// the same name here. Handles are longs that name the objects held in memory; failures are
// negative results. No answer is built in: it comes from what StandInServer set up and from the
// server's settings file.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import garvizo.UID;
import garvizo.connector.StrsInDataQueue;
import garvizo.connector.StrsService;
import garvizo.connector.Utils;
import garvizo.jni.context.ConnectionProviderImpl;
import garvizo.database.DriverManagerFacade;
import garvizo.database.StrsInputStream;
import garvizo.context.DataItem;
import garvizo.context.DataValue;
import garvizo.context.MetaData;
import garvizo.context.MetaDataImpl;
import garvizo.context.SecurityProfile;
import garvizo.jni.context.ConfigurationImpl;
import garvizo.jni.context.DataItemCollectionImpl;
import garvizo.jni.context.CertificateStoreProfileImpl;
import garvizo.jni.context.DataItemImpl;
import garvizo.jni.context.DataValueImpl;
import garvizo.jni.context.MetaDataCollectionImpl;
import garvizo.jni.context.RuntimeServiceImpl;
import garvizo.jni.context.SQLClientConnectionProfileImpl;
import garvizo.jni.context.SecureChannelProfileImpl;
import garvizo.jni.context.SecurityProfileCollectionImpl;
import garvizo.jni.context.SecurityProfileFactoryImpl;
import garvizo.jni.context.SimpleAuthenticationProfileImpl;
import garvizo.jni.context.TCPIPClientConnectionProfileImpl;
import garvizo.jni.context.VariablesCollectionImpl;
import garvizo.jni.context.WSClientConnectionProfileImpl;
import garvizo.jni.context.InputDataItemCollectionImpl;
import garvizo.jni.context.LogServiceImpl;
import garvizo.jni.context.NativeInterfaceStubImpl;
import garvizo.jni.context.OutputDataItemCollectionImpl;
import garvizo.jni.io.InputStreamAdapterImpl;
import garvizo.jni.io.NativeStreamAdapterImpl;
import garvizo.jni.io.OutputStreamAdapterImpl;

public class NativeHost {

	public static final long S_OK = 0;
	public static final long E_FAIL = 0x80004005L | ~0xffffffffL;
	public static final long E_NOINTERFACE = 0x80004002L | ~0xffffffffL;
	public static final long E_NOTFOUND = 0x80070002L | ~0xffffffffL;
	public static final long E_INVALIDARG = 0x80070057L | ~0xffffffffL;
	public static final long E_NOTIMPL = 0x80004001L | ~0xffffffffL;
	public static final long INVALID_POINTER = -2147483644L;
	public static final long END_OF_STREAM = -2147418112L;

	private static final Map<Long, String> s_resultMessages = Map.of(
			S_OK, "Success",
			E_FAIL, "Unspecified failure",
			E_NOINTERFACE, "Interface not supported",
			E_NOTFOUND, "Not found",
			E_INVALIDARG, "Invalid argument",
			E_NOTIMPL, "Not implemented",
			INVALID_POINTER, "Invalid pointer",
			END_OF_STREAM, "End of stream");

	/** The interface types the server serves, by the UIDs the interface classes pass (UID has no hashCode, so keys are its text). */
	static final Map<String, String> s_interfaceTypes = Map.of(
			new UID(new int[] { 2125423722, 1615966460, -533089602, 732815897 }).toString(), "ExecutionContext",
			new UID(new int[] { -1727684071, -222865644, 1577575035, -1902089215 }).toString(), "MetaData",
			new UID(new int[] { 1115399606, 411112092, 1928463994, 760583199 }).toString(), "Variables",
			new UID(new int[] { -1159971311, -1540536987, 316682777, 2038218356 }).toString(), "CoreRuntime",
			new UID(new int[] { -1403452975, -366435510, -2123810907, 1989756381 }).toString(), "CoreSecurity");

	private static final Map<Long, Object> s_objects = new HashMap<Long, Object>();
	private static long s_nextHandle = 0x1000;
	private static String s_lastError;
	private static final Map<String, ServerContext> s_contexts = new HashMap<String, ServerContext>();

	/** Settings read from the server's settings file; see StandInServer. */
	static Settings s_settings = new Settings();

	/** Makes the server answer from these settings; metadata and variables start again from them. */
	public static synchronized void setSettings(Settings settings) {
		s_settings = settings;
		s_metaData = null;
		s_variables = null;
	}

	/** One execution context the server runs a plug-in in. */
	public static class ServerContext {
		final UID m_type;
		Object m_configuration;
		final LinkedHashMap<String, Object[]> m_inputs = new LinkedHashMap<String, Object[]>();
		final List<DataItem> m_outputs = new ArrayList<DataItem>();

		ServerContext(UID type) {
			m_type = type;
		}

		/** Sets an input item: name, type, content type and its value (a Stream for a stream item). */
		public void addInput(String name, String type, String contentType, Object value) {
			m_inputs.put(name, new Object[] { name, type, contentType, value });
		}

		public List<DataItem> getOutputs() {
			return m_outputs;
		}
	}

	/** A stream the server owns: a file, or a core temporary stream in memory. */
	public static class Stream {
		RandomAccessFile m_file;
		boolean m_read, m_write, m_seek;
		byte[] m_data = new byte[0];
		int m_size;
		int m_position;

		int read(byte[] buffer, int offset, int length) throws IOException {
			if (null != m_file)
				return m_file.read(buffer, offset, length);
			if (m_position >= m_size)
				return -1;
			int count = Math.min(length, m_size - m_position);
			System.arraycopy(m_data, m_position, buffer, offset, count);
			m_position += count;
			return count;
		}

		void write(byte[] buffer, int offset, int length) throws IOException {
			if (null != m_file) {
				m_file.write(buffer, offset, length);
				return;
			}
			if (m_position + length > m_data.length)
				m_data = Arrays.copyOf(m_data, Math.max(m_position + length, 2 * m_data.length));
			System.arraycopy(buffer, offset, m_data, m_position, length);
			m_position += length;
			m_size = Math.max(m_size, m_position);
		}

		void seek(long offset, int origin) throws IOException {
			long length = (null != m_file) ? m_file.length() : m_size;
			long current = (null != m_file) ? m_file.getFilePointer() : m_position;
			long target = offset + (0 == origin ? 0 : 1 == origin ? current : length);
			if (target < 0)
				throw new IOException("Seek before the start of the stream: " + target);
			if (null != m_file)
				m_file.seek(target);
			else {
				if (target > m_data.length)
					m_data = Arrays.copyOf(m_data, (int) target);
				m_position = (int) target;
				m_size = Math.max(m_size, m_position);
			}
		}

		/** Every byte the stream holds. */
		public byte[] getBytes() throws IOException {
			if (null == m_file)
				return Arrays.copyOf(m_data, m_size);
			byte[] bytes = new byte[(int) m_file.length()];
			m_file.seek(0);
			m_file.readFully(bytes);
			return bytes;
		}

		void close() throws IOException {
			if (null != m_file)
				m_file.close();
		}
	}

	// ---- handles, results and errors

	static synchronized long put(Object object) {
		long handle = s_nextHandle++;
		s_objects.put(handle, object);
		return handle;
	}

	static synchronized Object get(long handle) {
		return s_objects.get(handle);
	}

	static synchronized Object remove(long handle) {
		return s_objects.remove(handle);
	}

	static <T> T get(long handle, Class<T> type) {
		Object object = get(handle);
		return type.isInstance(object) ? type.cast(object) : null;
	}

	static long fail(long result, String message) {
		s_lastError = message;
		return result;
	}

	public static String internalGetMessage(long result) {
		return s_resultMessages.get(result);
	}

	public static String internalGetLastErrorMessage() {
		return s_lastError;
	}

	// ---- the server's contexts

	/** Opens the execution context of a type; the plug-ins can acquire it until it is closed. */
	public static synchronized ServerContext openContext(UID type) {
		ServerContext context = new ServerContext(type);
		s_contexts.put(type.toString(), context);
		return context;
	}

	public static synchronized void closeContext(ServerContext context) throws IOException {
		s_contexts.remove(context.m_type.toString());
		for (Object[] input : context.m_inputs.values())
			if (input[3] instanceof Stream)
				((Stream) input[3]).close();
		for (DataItem item : context.m_outputs)
			if (item.getValue() instanceof OutputStreamAdapterImpl)
				internalCloseStream(((OutputStreamAdapterImpl) item.getValue()).getNativeStreamReference());
	}

	/** The stream behind a stream item's handle, for the server to read what a plug-in wrote. */
	public static Stream getStream(long handle) {
		return get(handle, Stream.class);
	}

	public static void setConfiguration(ServerContext context, Object configuration) {
		context.m_configuration = configuration;
	}

	/** An interface acquired by a plug-in: its context and its type. */
	static class Interface {
		final ServerContext m_context;
		final UID m_type;

		Interface(ServerContext context, UID type) {
			m_context = context;
			m_type = type;
		}
	}

	public static long internalAcquireInterface(NativeInterfaceStubImpl self, int[] contextType, int[] interfaceType, long[] references) {
		ServerContext context;
		synchronized (NativeHost.class) {
			context = s_contexts.get(new UID(contextType).toString());
		}
		if (null == context)
			return fail(E_NOINTERFACE, "No execution context " + new UID(contextType) + " is running.");
		UID type = new UID(interfaceType);
		if (!s_interfaceTypes.containsKey(type.toString()))
			return fail(E_NOINTERFACE, "The server does not serve interface " + type + ".");
		references[0] = put(context);
		references[1] = put(new Interface(context, type));
		return S_OK;
	}

	public static long internalReleaseInterface(NativeInterfaceStubImpl self, int[] contextType, int[] interfaceType, long[] references) {
		if (null == remove(references[0]) || null == remove(references[1]))
			return fail(INVALID_POINTER, "Interface was not acquired.");
		return S_OK;
	}

	static ServerContext context(long interfaceReference) {
		Interface i = get(interfaceReference, Interface.class);
		return (null == i) ? null : i.m_context;
	}

	// ---- execution context: logging and configuration

	static String levelName(int level) {
		switch (level) {
		case 0: return "SEVERE";
		case 1: return "ERROR";
		case 2: return "WARNING";
		case 3: return "INFO";
		case 4: return "DEBUG";
		default: return "TRACE";
		}
	}

	public static long internalGetLogLevel(LogServiceImpl self, long reference, String id, int[] level) {
		if (null == context(reference))
			return fail(INVALID_POINTER, "Unknown interface reference.");
		level[0] = s_settings.getLogLevel();
		return S_OK;
	}

	public static long internalLog(LogServiceImpl self, long reference, String id, String message, int type) {
		if (null == context(reference))
			return fail(INVALID_POINTER, "Unknown interface reference.");
		if (type <= s_settings.getLogLevel())
			System.err.println("[" + levelName(type) + "] " + id + ": " + message);
		return S_OK;
	}

	public static long internalLogEx(LogServiceImpl self, long reference, String id, int topLevel, int messageID, String message, int type,
			String token, String fileName, String className, int lineNumber, String methodName, String[] parameters, Throwable throwable) {
		if (null == context(reference))
			return fail(INVALID_POINTER, "Unknown interface reference.");
		if (null == message || message.isEmpty()) {
			message = s_settings.getMessage(topLevel, messageID);
			if (null == message)
				return fail(E_NOTFOUND, "No message text for " + topLevel + "/" + messageID + ".");
		}
		if (null != parameters)
			for (int i = parameters.length; i > 0; i--)
				message = message.replace("%" + i, String.valueOf(parameters[i - 1]));
		if (null != throwable)
			message += System.lineSeparator() + Utils.getStackTrace(throwable).trim();
		return internalLog(null, reference, id, message, type);
	}

	public static long internalGetLogMessage(LogServiceImpl self, long reference, String id, int topLevel, int messageID, String[] message) {
		if (null == context(reference))
			return fail(INVALID_POINTER, "Unknown interface reference.");
		message[0] = s_settings.getMessage(topLevel, messageID);
		return (null != message[0]) ? S_OK : fail(E_NOTFOUND, "No message text for " + topLevel + "/" + messageID + ".");
	}

	public static long internalGetConfiguration(ConfigurationImpl self, long reference, garvizo.service.Configuration[] configuration) {
		ServerContext context = context(reference);
		if (null == context)
			return fail(INVALID_POINTER, "Unknown interface reference.");
		if (!(context.m_configuration instanceof garvizo.service.Configuration))
			return fail(E_NOTFOUND, "No configuration is set for this context.");
		configuration[0] = (garvizo.service.Configuration) context.m_configuration;
		return S_OK;
	}

	// ---- data item collections

	/** A collection reader or writer: the context whose items it reads or writes. */
	static class Collection {
		final ServerContext m_context;
		final boolean m_output;

		Collection(ServerContext context, boolean output) {
			m_context = context;
			m_output = output;
		}
	}

	public static long internalAcquireInputDataItemCollectionReader(InputDataItemCollectionImpl self, long reference, long[] reader) {
		ServerContext context = context(reference);
		if (null == context)
			return fail(INVALID_POINTER, "Unknown interface reference.");
		reader[0] = put(new Collection(context, false));
		return S_OK;
	}

	public static long internalReleaseInputDataItemCollectionReader(InputDataItemCollectionImpl self, long reference, long reader) {
		return (null == remove(reader)) ? fail(INVALID_POINTER, "Unknown reader.") : S_OK;
	}

	public static long internalAcquireOutputDataItemCollectionReaderWriter(OutputDataItemCollectionImpl self, long reference, long[] references) {
		ServerContext context = context(reference);
		if (null == context)
			return fail(INVALID_POINTER, "Unknown interface reference.");
		references[0] = put(new Collection(context, true));
		references[1] = put(new Collection(context, true));
		return S_OK;
	}

	public static long internalReleaseOutputDataItemCollectionReaderWriter(OutputDataItemCollectionImpl self, long reference, long[] references) {
		boolean known = null != remove(references[0]);
		known = (null != remove(references[1])) && known;
		return known ? S_OK : fail(INVALID_POINTER, "Unknown reader or writer.");
	}

	static long fill(DataItemImpl item, Object[] spec) {
		item.setName((String) spec[0]);
		item.setType((String) spec[1]);
		item.setContentType((String) spec[2]);
		item.setValue(spec[3] instanceof Stream ? new InputStreamAdapterImpl(put(spec[3])) : spec[3]);
		return S_OK;
	}

	static void fill(DataItemImpl target, DataItem source) {
		target.setName(source.getName());
		target.setType(source.getType());
		target.setContentType(source.getContentType());
		target.setValues(source.getValues());
	}

	public static long internalGetNamedDataItem(DataItemCollectionImpl self, long reader, String name, long timeOut, DataItemImpl item) {
		Collection collection = get(reader, Collection.class);
		if (null == collection)
			return fail(INVALID_POINTER, "Unknown reader.");
		if (collection.m_output) {
			for (DataItem output : collection.m_context.m_outputs)
				if (output.getName().equals(name)) {
					fill(item, output);
					return S_OK;
				}
		} else if (collection.m_context.m_inputs.containsKey(name))
			return fill(item, collection.m_context.m_inputs.get(name));
		return fail(E_NOTFOUND, "No data item named '" + name + "'.");
	}

	/** Index i is the i-th item other than "default", which is reached by name. */
	public static long internalGetDataItem(DataItemCollectionImpl self, long reader, int index, long timeOut, DataItemImpl item) {
		Collection collection = get(reader, Collection.class);
		if (null == collection)
			return fail(INVALID_POINTER, "Unknown reader.");
		int i = 0;
		if (collection.m_output) {
			for (DataItem output : collection.m_context.m_outputs)
				if (!"default".equals(output.getName()) && i++ == index) {
					fill(item, output);
					return S_OK;
				}
		} else {
			for (Object[] spec : collection.m_context.m_inputs.values())
				if (!"default".equals(spec[0]) && i++ == index)
					return fill(item, spec);
		}
		return fail(E_NOTFOUND, "No data item at index " + index + ".");
	}

	/** The server keeps the item; a stream item's stream passes to the server. */
	public static long internalAddDataItem(DataItemCollectionImpl self, long writer, DataItem item) {
		Collection collection = get(writer, Collection.class);
		if (null == collection || !collection.m_output)
			return fail(INVALID_POINTER, "Unknown writer.");
		if (item.getValue() instanceof OutputStreamAdapterImpl) {
			long control = ((OutputStreamAdapterImpl) item.getValue()).detachNativeStreamCtrlReference();
			remove(control);
		}
		collection.m_context.m_outputs.add(item);
		return S_OK;
	}

	// ---- streams

	public static Stream openFileStream(String path, boolean read, boolean write, boolean seek) throws IOException {
		Stream stream = new Stream();
		stream.m_file = new RandomAccessFile(path, write ? "rw" : "r");
		if (write && !read)
			stream.m_file.setLength(0);
		stream.m_read = read;
		stream.m_write = write;
		stream.m_seek = seek;
		return stream;
	}

	static long internalOpen(Stream stream, long[] references) {
		references[0] = put(stream);
		references[1] = put(stream);
		return S_OK;
	}

	public static long internalCreateFileStream(String path, boolean read, boolean write, boolean seek, long[] references) {
		try {
			return internalOpen(openFileStream(path, read, write, seek), references);
		} catch (IOException e) {
			return fail(E_FAIL, "Cannot open '" + path + "': " + e.getMessage());
		}
	}

	public static long internalCreateCoreTemporaryStream(long[] references) {
		Stream stream = new Stream();
		stream.m_read = stream.m_write = stream.m_seek = true;
		return internalOpen(stream, references);
	}

	static long internalCloseStream(long reference) {
		Stream stream = (Stream) remove(reference);
		if (null == stream)
			return fail(INVALID_POINTER, "Unknown stream.");
		try {
			stream.close();
			return S_OK;
		} catch (IOException e) {
			return fail(E_FAIL, e.getMessage());
		}
	}

	public static long internalDisposeStream(long[] references) {
		if (null == remove(references[1]))
			return fail(INVALID_POINTER, "Unknown stream control.");
		return internalCloseStream(references[0]);
	}

	public static long internalRead(NativeStreamAdapterImpl self, long reference, byte[] buffer, int offset, int length, int[] read) {
		Stream stream = get(reference, Stream.class);
		if (null == stream)
			return fail(INVALID_POINTER, "Unknown stream.");
		if (!stream.m_read)
			return fail(E_FAIL, "The stream is not open for reading.");
		try {
			int count = stream.read(buffer, offset, length);
			if (count < 0 || (0 == count && 0 < length))
				return END_OF_STREAM;
			read[0] = count;
			return S_OK;
		} catch (IOException e) {
			return fail(E_FAIL, e.getMessage());
		}
	}

	public static long internalWrite(NativeStreamAdapterImpl self, long reference, byte[] buffer, int offset, int length, int[] written) {
		Stream stream = get(reference, Stream.class);
		if (null == stream)
			return fail(INVALID_POINTER, "Unknown stream.");
		if (!stream.m_write)
			return fail(E_FAIL, "The stream is not open for writing.");
		try {
			stream.write(buffer, offset, length);
			written[0] = length;
			return S_OK;
		} catch (IOException e) {
			return fail(E_FAIL, e.getMessage());
		}
	}

	public static long internalSeek(NativeStreamAdapterImpl self, long reference, long offset, byte origin) {
		Stream stream = get(reference, Stream.class);
		if (null == stream)
			return fail(INVALID_POINTER, "Unknown stream.");
		if (!stream.m_seek || origin < 0 || origin > 2)
			return fail(E_INVALIDARG, "The stream cannot seek that way.");
		try {
			stream.seek(offset, origin);
			return S_OK;
		} catch (IOException e) {
			return fail(E_INVALIDARG, e.getMessage());
		}
	}

	public static long internalFlush(NativeStreamAdapterImpl self, long reference) {
		Stream stream = get(reference, Stream.class);
		if (null == stream)
			return fail(INVALID_POINTER, "Unknown stream.");
		try {
			if (null != stream.m_file)
				stream.m_file.getFD().sync();
			return S_OK;
		} catch (IOException e) {
			return fail(E_FAIL, e.getMessage());
		}
	}

	// ---- metadata: "metadata.<id>.context", ".group", ".name", ".values" (comma-separated)

	private static Map<String, MetaData> s_metaData;

	static synchronized Map<String, MetaData> metaData() {
		if (null == s_metaData) {
			s_metaData = new LinkedHashMap<String, MetaData>();
			for (String key : s_settings.under("metadata.").keySet()) {
				String id = key.substring(0, key.lastIndexOf('.'));
				String prefix = "metadata." + id + ".";
				s_metaData.put(id, new MetaDataImpl(id, value(prefix + "context"), value(prefix + "group"), value(prefix + "name"),
						Settings.list(value(prefix + "values"))));
			}
		}
		return s_metaData;
	}

	static String value(String key) {
		String value = s_settings.get(key);
		return (null == value) ? "" : value;
	}

	public static long internalGetMetaData(MetaDataCollectionImpl self, long reference, MetaData[] metaData) {
		if (null == context(reference))
			return fail(INVALID_POINTER, "Unknown interface reference.");
		for (MetaData wanted : metaData) {
			MetaData found = metaData().get(wanted.getID());
			// A context given with the id must be the entry's own.
			String context = wanted.getContext();
			if (null == found || !(null == context || context.isEmpty() || context.equals(found.getContext())))
				return fail(E_NOTFOUND, "No metadata '" + wanted.getID() + "'.");
			wanted.setMetaData(found.getID(), found.getContext(), found.getGroup(), found.getName(), found.getValues());
		}
		return S_OK;
	}

	public static long internalSetMetaData(MetaDataCollectionImpl self, long reference, MetaData[] metaData) {
		if (null == context(reference))
			return fail(INVALID_POINTER, "Unknown interface reference.");
		for (MetaData given : metaData) {
			MetaData kept = metaData().get(given.getID());
			if (null == kept)
				metaData().put(given.getID(), new MetaDataImpl(given.getID(), given.getContext(), given.getGroup(), given.getName(), given.getValues()));
			else
				kept.setValues(given.getValues());
		}
		return S_OK;
	}

	/** Every metadata entry whose context is one of the contexts and whose group is one of the groups; an empty list matches all. */
	public static long internalEnumerateMetaData(MetaDataCollectionImpl self, long reference, String[] contexts, String[] groups, java.util.Collection<MetaData> result) {
		if (null == context(reference))
			return fail(INVALID_POINTER, "Unknown interface reference.");
		for (MetaData entry : metaData().values())
			if ((0 == contexts.length || Arrays.asList(contexts).contains(entry.getContext()))
					&& (0 == groups.length || Arrays.asList(groups).contains(entry.getGroup())))
				result.add(new MetaDataImpl(entry.getID(), entry.getContext(), entry.getGroup(), entry.getName(), entry.getValues()));
		return S_OK;
	}

	// ---- variables: "variable.<name>" and "array.<name>" (comma-separated)

	private static Map<String, Object> s_variables;

	static synchronized Map<String, Object> variables() {
		if (null == s_variables)
			s_variables = new HashMap<String, Object>(s_settings.under("variable."));
		return s_variables;
	}

	public static long internalGetVariables(VariablesCollectionImpl self, long reference, DataItem[] variables) {
		if (null == context(reference))
			return fail(INVALID_POINTER, "Unknown interface reference.");
		for (DataItem variable : variables) {
			Object value = variables().get(variable.getName());
			if (null == value)
				return fail(E_NOTFOUND, "No variable '" + variable.getName() + "'.");
			((DataItemImpl) variable).setValue(value);
		}
		return S_OK;
	}

	public static long internalSetVariables(VariablesCollectionImpl self, long reference, DataItem[] variables) {
		if (null == context(reference))
			return fail(INVALID_POINTER, "Unknown interface reference.");
		for (DataItem variable : variables)
			variables().put(variable.getName(), variable.getValue());
		return S_OK;
	}

	public static long internalGetArraySize(VariablesCollectionImpl self, long reference, String name, int[] size) {
		String[] values = array(name);
		if (null == values)
			return fail(E_NOTFOUND, "No array '" + name + "'.");
		size[0] = values.length;
		return S_OK;
	}

	public static long internalGetArray(VariablesCollectionImpl self, long reference, String name, DataValue[] values) {
		String[] array = array(name);
		if (null == array || array.length != values.length)
			return fail(E_INVALIDARG, "Array '" + name + "' does not have " + values.length + " values.");
		for (int i = 0; i < array.length; i++)
			((DataValueImpl) values[i]).setValue(array[i]);
		return S_OK;
	}

	static String[] array(String name) {
		String value = s_settings.get("array." + name);
		return (null == value) ? null : Settings.list(value);
	}

	// ---- runtime service

	static String s_shutdownOriginator;
	static int s_shutdownExitCode;

	public static long internalRequestShutdown(RuntimeServiceImpl self, long reference, String originator, int exitCode) {
		if (null == context(reference))
			return fail(INVALID_POINTER, "Unknown interface reference.");
		s_shutdownOriginator = originator;
		s_shutdownExitCode = exitCode;
		return S_OK;
	}

	// ---- security profiles: "profile.<id>.type" and the profile's fields, see stubs/server.properties

	static final Map<String, int[]> s_profileTypes = Map.of(
			"SimpleAuthentication", new int[] { -327952424, -1125976625, -115741328, 1938544972 },
			"TCPIPClientConnection", new int[] { 1725255754, 92649202, -2128552553, 2090974845 },
			"SQLClientConnection", new int[] { -685498275, -299654780, 102439273, -1200947783 },
			"SecureChannel", new int[] { -30232765, -205210223, -1636684194, -2092898233 },
			"CertificateStore", new int[] { -615327814, 1962727425, 1450196281, -2116051637 },
			"WSClientConnection", new int[] { -2127759271, -1941007118, 1029068793, 624982361 });

	public static long internalGetProfile(SecurityProfileCollectionImpl self, long reference, String id, SecurityProfileFactoryImpl factory) {
		if (null == context(reference))
			return fail(INVALID_POINTER, "Unknown interface reference.");
		String type = s_settings.get("profile." + id + ".type");
		if (null == type)
			return fail(E_NOTFOUND, "No security profile '" + id + "'.");
		int[] uid = s_profileTypes.getOrDefault(type, new int[4]);
		long handle = put("profile." + id + ".");
		try {
			factory.create(uid, handle);
			return S_OK;
		} catch (IllegalArgumentException e) {
			return fail(E_INVALIDARG, e.getMessage());
		} finally {
			remove(handle);
		}
	}

	/** A nested profile named by the field key of the profile behind the handle; null where the field is empty. */
	static SecurityProfile nested(long reference, long handle, String field) {
		String id = field(handle, field);
		if (id.isEmpty())
			return null;
		SecurityProfileFactoryImpl factory = new SecurityProfileFactoryImpl(reference);
		garvizo.jni.NativeSupportServicesImpl.checkResultThrowException(internalGetProfile(null, reference, id, factory),
				"internalGetProfile", garvizo.exception.NativeMethodException.class);
		return factory.getSecurityProfile();
	}

	static long number(long handle, String field) {
		String value = field(handle, field);
		return value.isEmpty() ? 0 : Long.parseLong(value);
	}

	static String field(long handle, String field) {
		return value(get(handle) + field);
	}

	public static long internalGetSimpleAuthenticationProfile(SimpleAuthenticationProfileImpl self, long reference, long handle, SimpleAuthenticationProfileImpl profile) {
		if (!(get(handle) instanceof String))
			return fail(INVALID_POINTER, "Unknown profile handle.");
		profile.setSimpleAuthenticationProfile(field(handle, "user"), field(handle, "password"));
		return S_OK;
	}

	public static long internalGetTCPIPClientConnectionProfile(TCPIPClientConnectionProfileImpl self, long reference, long handle, TCPIPClientConnectionProfileImpl profile) {
		if (!(get(handle) instanceof String))
			return fail(INVALID_POINTER, "Unknown profile handle.");
		profile.setTCPIPClientConnectionProfile(field(handle, "host"), number(handle, "port"), number(handle, "failureaction"),
				number(handle, "reconnectattempts"), number(handle, "timebetweenreconnects"), nested(reference, handle, "securechannel"));
		for (Map.Entry<String, String> property : s_settings.under(get(handle) + "property.").entrySet())
			profile.addExtendedProperty(property.getKey(), property.getValue());
		return S_OK;
	}

	public static long internalGetWSClientConnectionProfile(WSClientConnectionProfileImpl self, long reference, long handle, WSClientConnectionProfileImpl profile) {
		if (!(get(handle) instanceof String))
			return fail(INVALID_POINTER, "Unknown profile handle.");
		profile.setWSClientConnectionProfile(field(handle, "url"), number(handle, "port"), number(handle, "failureaction"),
				number(handle, "reconnectattempts"), number(handle, "timebetweenreconnects"), nested(reference, handle, "reader"),
				nested(reference, handle, "writer"), nested(reference, handle, "securechannel"));
		return S_OK;
	}

	public static long internalGetSQLClientConnectionProfile(SQLClientConnectionProfileImpl self, long reference, long handle, SQLClientConnectionProfileImpl profile) {
		if (!(get(handle) instanceof String))
			return fail(INVALID_POINTER, "Unknown profile handle.");
		profile.setSQLClientConnectionProfile(field(handle, "host"), number(handle, "port"), number(handle, "failureaction"),
				number(handle, "reconnectattempts"), number(handle, "timebetweenreconnects"), field(handle, "vendor"),
				field(handle, "database"), field(handle, "service"), field(handle, "schemaowner"), nested(reference, handle, "reader"),
				nested(reference, handle, "writer"), null);
		return S_OK;
	}

	public static long internalGetSecureChannelProfile(SecureChannelProfileImpl self, long reference, long handle, SecureChannelProfileImpl profile) {
		if (!(get(handle) instanceof String))
			return fail(INVALID_POINTER, "Unknown profile handle.");
		profile.setSecureChannelProfile(number(handle, "authentication"), number(handle, "protocol"), number(handle, "peerverification"),
				nested(reference, handle, "certificatestore"));
		profile.setSupportedCipherSuites(Settings.list(field(handle, "ciphersuites")));
		return S_OK;
	}

	/** Entries "<kind>.<n>=reference|password|encoding|alias|alias password" for the four collections. */
	public static long internalGetCertificateStoreProfile(CertificateStoreProfileImpl self, long reference, long handle, CertificateStoreProfileImpl profile) {
		if (!(get(handle) instanceof String))
			return fail(INVALID_POINTER, "Unknown profile handle.");
		for (String kind : new String[] { "trustedauthority.", "trustedpeer.", "authenticationcertificate.", "privatekey." })
			for (String entry : s_settings.under(get(handle) + kind).values()) {
				String[] f = (entry + "||||").split("\\|", -1);
				long encoding = f[2].isEmpty() ? 0 : Long.parseLong(f[2]);
				switch (kind) {
				case "trustedauthority.": profile.addTrustedAuthority(f[0], f[1], encoding, f[3], f[4]); break;
				case "trustedpeer.": profile.addTrustedPeer(f[0], f[1], encoding, f[3], f[4]); break;
				case "authenticationcertificate.": profile.addAuthenticationCertificate(f[0], f[1], encoding, f[3], f[4]); break;
				default: profile.addPrivateKey(f[0], f[1], encoding, f[3], f[4]);
				}
			}
		return S_OK;
	}

	/** "certificate.<reference>": the path a certificate reference names. */
	public static long internalResolveCertificateReference(CertificateStoreProfileImpl self, String reference, String[] resolved) {
		resolved[0] = s_settings.get("certificate." + reference);
		return (null != resolved[0]) ? S_OK : fail(E_NOTFOUND, "Unknown certificate reference '" + reference + "'.");
	}

	/** "privatekey.<reference>": the path a private-key reference names. */
	public static long internalResolvePrivateKeyReference(CertificateStoreProfileImpl self, String reference, String[] resolved) {
		resolved[0] = s_settings.get("privatekey." + reference);
		return (null != resolved[0]) ? S_OK : fail(E_NOTFOUND, "Unknown private key reference '" + reference + "'.");
	}

	// ---- connectors: StrsService and StrsInDataQueue; 1 answers success

	static final String[] s_messageTypes = { "INFO", "WARNING", "ERROR", "CRITICAL", "DEBUG" };
	static final Map<String, String> s_externalStatus = new HashMap<String, String>();

	public static void internalWriteMsg(StrsService self, long service, int type, int level, String message) {
		String name = (type >= 0 && type < s_messageTypes.length) ? s_messageTypes[type] : "TYPE " + type;
		System.err.println("[" + name + "] (level " + level + ") " + message);
	}

	/** The licence check stays in force: the stand-in never grants a licence. */
	public static int internalIsLicensed(StrsService self, long service, String module) {
		return 0;
	}

	public static synchronized int internalUpdateExternalStatusCompletion(StrsService self, long service, String queueItemURI, String status) {
		s_externalStatus.put(queueItemURI, status);
		return 1;
	}

	/** A job of the input queue: its data and the values the connector set. */
	public static class Job {
		public long m_number;
		public ByteArrayOutputStream m_data = new ByteArrayOutputStream();
		public String m_extJobId, m_name, m_owner;
		public int m_priority;
		public LinkedHashMap<String, String> m_header = new LinkedHashMap<String, String>();
	}

	/** The server's input queue for one connector; each closed job goes to the server's handler. */
	public static class InputQueue {
		final java.util.function.Consumer<Job> m_server;
		Job m_job;
		LinkedHashMap<String, String> m_pendingHeader = new LinkedHashMap<String, String>();
		long m_jobs;

		public InputQueue(java.util.function.Consumer<Job> server) {
			m_server = server;
			internalNewJob();
		}

		void internalNewJob() {
			m_job = new Job();
			m_job.m_number = ++m_jobs;
		}
	}

	static InputQueue queue(long pointer) {
		return get(pointer, InputQueue.class);
	}

	/** Registers a queue; the handle is the pointer the StrsInDataQueue is made with. */
	public static long register(Object object) {
		return put(object);
	}

	public static int internalPut(StrsInDataQueue self, long pointer, byte data) {
		return internalPutArray(self, pointer, new byte[] { data }, 1);
	}

	public static int internalPutArray(StrsInDataQueue self, long pointer, byte[] data, int length) {
		InputQueue queue = queue(pointer);
		if (null == queue)
			return 0;
		queue.m_job.m_data.write(data, 0, length);
		return 1;
	}

	public static int internalPutString(StrsInDataQueue self, long pointer, String data) {
		byte[] bytes = data.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		return internalPutArray(self, pointer, bytes, bytes.length);
	}

	public static int internalSignalEvent(StrsInDataQueue self, long pointer, int event) {
		InputQueue queue = queue(pointer);
		if (null == queue)
			return 0;
		switch (event) {
		case 1: // timeout: nothing is pending
			return 1;
		case 2: // start queue: a new job
		case 4: // flush queue: what is queued is dropped
			queue.m_job.m_data.reset();
			return 1;
		case 3: // close queue
		case 6: // end of file: the job is complete
			Job job = queue.m_job;
			queue.internalNewJob();
			queue.m_server.accept(job);
			return 1;
		case 5: // clear variables
			Job cleared = new Job();
			cleared.m_number = queue.m_job.m_number;
			cleared.m_data = queue.m_job.m_data;
			queue.m_job = cleared;
			return 1;
		default:
			return 0;
		}
	}

	public static void internalSetExtJobId(StrsInDataQueue self, long pointer, String extJobId) {
		queue(pointer).m_job.m_extJobId = extJobId;
	}

	public static long internalGetInternalJobId(StrsInDataQueue self, long pointer) {
		return queue(pointer).m_job.m_number;
	}

	public static void internalSetJobName(StrsInDataQueue self, long pointer, String name) {
		queue(pointer).m_job.m_name = name;
	}

	public static void internalSetJobOwner(StrsInDataQueue self, long pointer, String owner) {
		queue(pointer).m_job.m_owner = owner;
	}

	public static void internalSetJobPriority(StrsInDataQueue self, long pointer, int priority) {
		queue(pointer).m_job.m_priority = priority;
	}

	/** Values gather until one comes without "more"; then they are the job's header. */
	public static void internalSetHeaderValue(StrsInDataQueue self, long pointer, String name, String value, boolean more) {
		InputQueue queue = queue(pointer);
		queue.m_pendingHeader.put(name, value);
		if (!more) {
			queue.m_job.m_header = queue.m_pendingHeader;
			queue.m_pendingHeader = new LinkedHashMap<String, String>();
		}
	}

	// ---- the queue store: StrsInputStream and connections by SQL client profile id

	/** Reads the bytes registered under the pointer (see register); 0 at the end. */
	public static int internalRead(StrsInputStream self, long pointer, byte[] buffer, int offset, int count) {
		java.io.InputStream data = get(pointer, java.io.InputStream.class);
		try {
			return (null == data) ? -1 : Math.max(0, data.read(buffer, offset, count));
		} catch (IOException e) {
			return -1;
		}
	}

	/** A connection opened from the SQL client profile: its "url" and the reader profile's user and password; null for an unknown id. */
	public static java.sql.Connection internalGetConnection(ConnectionProviderImpl self, long reference, String profileId) {
		if (null == context(reference) || !"SQLClientConnection".equals(s_settings.get("profile." + profileId + ".type"))) {
			fail(E_NOTFOUND, "No SQL client connection profile '" + profileId + "'.");
			return null;
		}
		String reader = "profile." + value("profile." + profileId + ".reader") + ".";
		java.util.Properties properties = new java.util.Properties();
		properties.setProperty("user", value(reader + "user"));
		properties.setProperty("password", value(reader + "password"));
		try {
			return DriverManagerFacade.getConnection(value("profile." + profileId + ".url"), properties);
		} catch (java.sql.SQLException e) {
			fail(E_FAIL, e.getMessage());
			return null;
		}
	}
}
