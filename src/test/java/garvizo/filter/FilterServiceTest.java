/*
 * Tests filter classes run by StandInServer.filter on a file, and the plug-in side of a service
 * context that NativeHost holds open. The plug-in side covers input and output data-item
 * collections and the stream adapters over host stream handles. Context tests open the host
 * context, acquire the plug-in context from it and release it at the end. closeContext then closes
 * the host context, which also closes the host streams behind its inputs and outputs.
 */
package garvizo.filter;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garvizo.context.Context;
import garvizo.context.ContextFactory;
import garvizo.context.DataItem;
import garvizo.context.InputDataItemCollection;
import garvizo.context.OutputDataItemCollection;
import garvizo.exception.NativeMethodException;
import garvizo.jni.io.InputStreamAdapterImpl;
import garvizo.jni.io.NativeStreamAdapterImpl;
import garvizo.jni.io.NativeStreamAdapterImpl.StreamSeekOrigin;
import garvizo.jni.io.OutputStreamAdapterImpl;
import standin.NativeHost;
import standin.StandInServer;

class FilterServiceTest {

	@TempDir
	Path m_dir;

	/**
	 * Set only by internalServiceContext; it stays null in the filter tests, so closeContext skips
	 * them.
	 */
	NativeHost.ServerContext m_context;

	@AfterEach
	void closeContext() throws Exception {
		if (null != m_context)
			NativeHost.closeContext(m_context);
	}

	/**
	 * Always uses the files "in" and "out", so a second call in one test overwrites the first
	 * call's input.
	 */
	private String internalFilter(String executeClass, byte[] input) throws Exception {
		File in = m_dir.resolve("in").toFile();
		File out = m_dir.resolve("out").toFile();
		Files.write(in.toPath(), input);
		StandInServer.filter(executeClass, in, out);
		return Files.readString(out.toPath());
	}

	@Test
	void encodeFilterWritesBase64() throws Exception {
		// "Hello" is five bytes: one full group of three gives four characters, and the last two
		// bytes give three characters plus one "=" pad, eight in all.
		assertEquals("SGVsbG8=", internalFilter("garvizo.filter.Base64EncodeFilter", "Hello".getBytes()));
	}

	@Test
	void decodeFilterSkipsLineBreaks() throws Exception {
		// The line breaks inside and after the encoded text are expected to be skipped, not to
		// fail decoding.
		assertEquals("Hello", internalFilter("garvizo.filter.Base64DecodeFilter", "SGVs\nbG8=\n".getBytes()));
	}

	@Test
	void unknownOrWrongClassFailsWithoutOutput() throws Exception {
		RuntimeException e = assertThrows(RuntimeException.class, () -> internalFilter("garvizo.filter.NoSuchFilter", new byte[1]));
		// A class that cannot be loaded is expected to surface as a RuntimeException caused by
		// ClassNotFoundException.
		assertInstanceOf(ClassNotFoundException.class, e.getCause());
		e = assertThrows(RuntimeException.class, () -> internalFilter("java.lang.String", new byte[1]));
		// A loadable class that is not a filter gives a ClassCastException cause.
		assertInstanceOf(ClassCastException.class, e.getCause());
		// Neither failure may leave an output file behind.
		assertFalse(m_dir.resolve("out").toFile().exists());
	}

	private Context internalServiceContext() throws Exception {
		m_context = NativeHost.openContext(ContextFactory.ServiceContextType);
		return ContextFactory.acquireContext(ContextFactory.ServiceContextType);
	}

	@Test
	void defaultItemIsReachedByMaxIndexAndComesFirst() throws Exception {
		Context context = internalServiceContext();
		// Inserted in this order; indexed access skips "default", so index 0 is "a" and index 1 is
		// "b".
		m_context.addInput("first", "string", "", "a");
		m_context.addInput("default", "string", "", "d");
		m_context.addInput("second", "string", "", "b");
		InputDataItemCollection inputs = context.getInterface(InputDataItemCollection.class);
		// Integer.MAX_VALUE is expected to reach the "default" item.
		assertEquals("d", inputs.getDataItemByIndex(Integer.MAX_VALUE, 0).getValue());
		// A negative index and an unknown name are expected to give null, not to throw.
		assertNull(inputs.getDataItemByIndex(-1, 0));
		assertNull(inputs.getDataItemByName("missing", 0));
		assertEquals("b", inputs.getDataItemByIndex(1, 0).getValue());
		List<Object> values = new ArrayList<Object>();
		for (Iterator<DataItem> i = inputs.iterator(); i.hasNext();)
			values.add(i.next().getValue());
		// Iteration yields the default item first, then the others in insertion order.
		assertEquals(List.of("d", "a", "b"), values);
		ContextFactory.releaseContext(context);
	}

	@Test
	void streamReadsToEndAndSeeks() throws Exception {
		Context context = internalServiceContext();
		File file = m_dir.resolve("data").toFile();
		Files.write(file.toPath(), "abc".getBytes());
		// The file stream is opened for reading and seeking but not writing.
		m_context.addInput("default", "default", "", NativeHost.openFileStream(file.getPath(), true, false, true));
		InputStream in = context.getInterface(InputDataItemCollection.class).getDataItemByName("default", 0).getValue(InputStream.class);
		// Reading into ten bytes returns the file's three, then -1 at the end.
		assertEquals(3, in.read(new byte[10]));
		assertEquals(-1, in.read());
		// reset is expected to seek back to the start, which needs the stream's seek permission.
		in.reset();
		assertEquals('a', in.read());

		long[] references = new long[2];
		// Fills references with two handles, a stream handle at index 0 and a control handle at
		// index 1, both naming the same temporary stream.
		NativeStreamAdapterImpl.createCoreTemporaryStream(references);
		NativeStreamAdapterImpl stream = new NativeStreamAdapterImpl(references);
		stream.write("hello".getBytes(), 0, 5);
		// After writing five bytes the end is at 5; -2 from the end gives position 3, so two
		// bytes, "lo", remain.
		stream.seek(-2, StreamSeekOrigin.StreamSeekEnd);
		byte[] buffer = new byte[5];
		assertEquals(2, stream.read(buffer, 0, 5));
		assertEquals("lo", new String(buffer, 0, 2));
		// The read left the position at 5; -4 from there gives 1, so four bytes, "ello", remain.
		stream.seek(-4, StreamSeekOrigin.StreamSeekCurrent);
		assertEquals(4, stream.read(buffer, 0, 5));
		// A negative absolute position is expected to fail with NativeMethodException.
		assertThrows(NativeMethodException.class, () -> stream.seek(-1, StreamSeekOrigin.StreamSeekStart));
		stream.dispose();
		// dispose releases both handles, so a new adapter on the old stream handle is expected to
		// fail in native code.
		assertThrows(NativeMethodException.class, () -> new InputStreamAdapterImpl(references[0]).read());
		// closing a stream that owns its control releases it
		NativeStreamAdapterImpl.createCoreTemporaryStream(references);
		// An adapter built from the whole array, control included, is expected to release the
		// stream on close.
		new InputStreamAdapterImpl(references).close();
		assertThrows(NativeMethodException.class, () -> new InputStreamAdapterImpl(references[0]).read());
		ContextFactory.releaseContext(context);
	}

	@Test
	void streamCreatedButNotAddedIsDisposedOnClose() throws Exception {
		Context context = internalServiceContext();
		OutputDataItemCollection outputs = context.getInterface(OutputDataItemCollection.class);
		// The item is created with a stream but never added, so the host context never sees it.
		DataItem item = outputs.createStreamDataItem("default", "default", "");
		OutputStream out = item.getValue(OutputStream.class);
		out.write(1);
		// no item named "default" yet
		assertTrue(outputs.getDataItemByType("default").isEmpty());
		// Closing the collection is expected to dispose the stream of the item that was never
		// added.
		outputs.close();
		// the released handle does not reach native code
		Throwable e = assertThrows(Throwable.class, () -> out.write(2));
		assertFalse(e instanceof NativeMethodException, e.toString());
		// Nothing was added, so the host context holds no outputs.
		assertTrue(m_context.getOutputs().isEmpty());
		ContextFactory.releaseContext(context);
	}
}
