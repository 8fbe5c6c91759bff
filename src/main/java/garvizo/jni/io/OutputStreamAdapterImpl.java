package garvizo.jni.io;

import java.io.IOException;
import java.io.OutputStream;

//------------------------------------------------------------------------------------------------------------------
public class OutputStreamAdapterImpl extends OutputStream {
	//--------------------------------------------------------------------------------------------------------------
	protected NativeStreamAdapterImpl m_nativeStreamAdapter;
	//--------------------------------------------------------------------------------------------------------------
	public OutputStreamAdapterImpl(final long nativeStreamReference) {
		m_nativeStreamAdapter = new NativeStreamAdapterImpl(nativeStreamReference);
	}
	//--------------------------------------------------------------------------------------------------------------
	public OutputStreamAdapterImpl(final long[] nativeStreamReferences) {
		m_nativeStreamAdapter = new NativeStreamAdapterImpl(nativeStreamReferences);
	}
	//--------------------------------------------------------------------------------------------------------------
	public long getNativeStreamReference() {
		return m_nativeStreamAdapter.getNativeStreamReference();
	}
	//--------------------------------------------------------------------------------------------------------------
	public long detachNativeStreamCtrlReference() {
		// After detaching, dispose only clears the reference and the caller must release the
		// control.
		return m_nativeStreamAdapter.detachNativeStreamCtrlReference();
	}
	//--------------------------------------------------------------------------------------------------------------
	// @see java.io.OutputStream#write(int)
	/**
	 Write a single byte to the stream.
	 @param buffer The byte value to write. Can be from 0 to 255 (0x00-0x0ff).
	 @throws IOException If an I/O error occurs.
	 */
	public void write(final int buffer) throws IOException {
		byte tempBuffer[] = new byte[1];
		// Only the low eight bits are written, as OutputStream requires. For example 0x1FF writes
		// 0xFF, held in the byte as -1.
		tempBuffer[0] = (byte)(buffer & 0xff);
		m_nativeStreamAdapter.write(tempBuffer, 0, tempBuffer.length);
	}
	//--------------------------------------------------------------------------------------------------------------
	// @see java.io.OutputStream#write(byte[])
	/**
	 Write an array of bytes to the stream.
	 @param buffer The array containing data to write.
	 @throws IOException If an I/O error occurs.
	 */
	public void write(final byte[] buffer) throws IOException {
		// A null array throws NullPointerException here, before the adapter's own null check is
		// reached.
		m_nativeStreamAdapter.write(buffer, 0, buffer.length);
	}
	//--------------------------------------------------------------------------------------------------------------
	// @see java.io.OutputStream#write(byte[], int, int)
	/**
	 Write a number of bytes to the stream from a byte array buffer.
	 @param buffer The byte array containing data to write
	 @param offset The offset within the buffer to start writing data from.
	 @param length Number of bytes to write.
	 @throws IOException If an I/O error occurs.
	 */
	public void write(final byte[] buffer, final int offset, final int length) throws IOException {
		m_nativeStreamAdapter.write(buffer, offset, length);
	}
	//--------------------------------------------------------------------------------------------------------------
	// @see java.io.OutputStream#flush()
	/**
	 Flushes the stream (flush write buffers to disk etc.).
	 @throws IOException If an I/O error occurs.
	 */
	public void flush() throws IOException {
		m_nativeStreamAdapter.flush();
	}
	//--------------------------------------------------------------------------------------------------------------
	/**
	 Dispose the underlying native stream adapter.
	 */
	public void dispose() {
		m_nativeStreamAdapter.dispose();
	}
	//--------------------------------------------------------------------------------------------------------------
	public static OutputStreamAdapterImpl createInstance() {
		// Defaults to a core temporary stream.
		return createCoreTemporaryStreamInstance();
	}
	//--------------------------------------------------------------------------------------------------------------
	public static OutputStreamAdapterImpl createCoreTemporaryStreamInstance() {
		// Both slots start at 0 for the native call to fill. The constructor then rejects a stream
		// reference still at 0.
		long[] streamReferences = new long[2];
		streamReferences[0] = 0;
		streamReferences[1] = 0;
		NativeStreamAdapterImpl.createCoreTemporaryStream(streamReferences);
		// The new instance owns the stream control. dispose or detachNativeStreamCtrlReference
		// must be called, or finalization reports a leak.
		return new OutputStreamAdapterImpl(streamReferences);
	}
	//--------------------------------------------------------------------------------------------------------------
	public static OutputStreamAdapterImpl createCoreFileStreamInstance(final String path) {
		long[] streamReferences = new long[2];
		streamReferences[0] = 0;
		streamReferences[1] = 0;
		// Opened for read, write and seek, so the same file can be rewound and read back after
		// writing.
		NativeStreamAdapterImpl.createFileStream(path, true, true, true, streamReferences);
		return new OutputStreamAdapterImpl(streamReferences);
	}
	//--------------------------------------------------------------------------------------------------------------
}
//------------------------------------------------------------------------------------------------------------------
