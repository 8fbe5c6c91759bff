// Stand-in for the native document server's side of the JNI libraries. The C bridge
// (stubs/native/javaframework.c) hands every native method of the project to the static method of
// the same name here. Handles are longs that name the objects held in memory; failures are
// negative results. No answer is built in: it comes from what StandInServer set up and from the
// server's settings file.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import garvizo.UID;
import garvizo.context.DataItem;
import garvizo.jni.context.ConfigurationImpl;
import garvizo.jni.context.DataItemCollectionImpl;
import garvizo.jni.context.DataItemImpl;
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
		if (null == message) {
			message = s_settings.getMessage(topLevel, messageID);
			if (null == message)
				return fail(E_NOTFOUND, "No message text for " + topLevel + "/" + messageID + ".");
		}
		if (null != parameters)
			for (int i = parameters.length; i > 0; i--)
				message = message.replace("%" + i, String.valueOf(parameters[i - 1]));
		if (null != throwable) {
			StringWriter trace = new StringWriter();
			throwable.printStackTrace(new PrintWriter(trace));
			message += System.lineSeparator() + trace.toString().trim();
		}
		return internalLog(null, reference, id, message, type);
	}

	public static long internalGetLogMessage(LogServiceImpl self, long reference, String id, int topLevel, int messageID, String[] message) {
		return fail(E_NOTIMPL, "Message texts are not served yet.");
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
}
