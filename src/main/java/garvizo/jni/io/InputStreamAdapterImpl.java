package garvizo.jni.io;

import java.io.IOException;
import java.io.InputStream;

//------------------------------------------------------------------------------------------------------------------
public class InputStreamAdapterImpl extends InputStream {
	//--------------------------------------------------------------------------------------------------------------
	protected NativeStreamAdapterImpl m_nativeStreamAdapter;
	
	//--------------------------------------------------------------------------------------------------------------
	public InputStreamAdapterImpl(final long nativeStreamReference) {
		// Built from a single reference, this stream never owns a stream control, so dispose only
		// clears the reference.
		m_nativeStreamAdapter = new NativeStreamAdapterImpl(nativeStreamReference);
	}
	//--------------------------------------------------------------------------------------------------------------
	public InputStreamAdapterImpl(final long[] nativeStreamReferences) {
		// Takes over the stream control in slot 1 of the array; the caller's slot 1 is cleared by
		// the adapter.
		m_nativeStreamAdapter = new NativeStreamAdapterImpl(nativeStreamReferences);
	}
	//--------------------------------------------------------------------------------------------------------------
	public long getNativeStreamReference() {
		return m_nativeStreamAdapter.getNativeStreamReference();
	}
	//--------------------------------------------------------------------------------------------------------------
	public long detachNativeStreamCtrlReference() {
		// Hands the stream control to the caller, after which dispose no longer releases it.
		// Returns 0 when nothing is owned or it was already detached.
		return m_nativeStreamAdapter.detachNativeStreamCtrlReference();
	}
	//--------------------------------------------------------------------------------------------------------------
	// @see java.io.InputStream#read()
	/**
	 Read a single byte of data from the stream.
	 @return The byte read, as an integer in the range 0 to 255 (0x00-0x0ff). Use "&" to assure value range. \n
			 Returns -1 if the end of the stream has been reached.
	 */
	public int read() throws IOException {
		byte buffer[] = new byte[1];
		int result = -1;
		// Any native failure other than end of stream surfaces as NativeMethodException from the
		// adapter, not as IOException.
		result = m_nativeStreamAdapter.read(buffer, 0, buffer.length);
		if (-1 != result) {
			// The mask keeps a byte of 0xFF as 255 instead of -1, so it cannot be mistaken for end
			// of stream; a byte of -128 becomes 128.
			result = buffer[0] & 0xff;
		}
		return result;
	}
	//--------------------------------------------------------------------------------------------------------------
	// @see java.io.InputStream#read(byte[])
	/**
	 Read a number of bytes into a byte array.
	 @param buffer The buffer to read data into.
	 @return The number of bytes actually read. 
	 */
	public int read(final byte[] buffer) throws IOException {
		// A zero-length array returns 0 without reaching native code.
		return m_nativeStreamAdapter.read(buffer, 0, buffer.length);
	}
	//--------------------------------------------------------------------------------------------------------------
	// @see java.io.InputStream#read(byte[], int, int)
	/**
	 Read a number of bytes into a byte array.
	 @param buffer The buffer to read data into.
	 @param offset The offset within the buffer to start copying the data.
	 @param length Number of bytes to read.
	 @return The number of bytes actually read.
	 */
	public int read(final byte[] buffer, final int offset, final int length) throws IOException {
		return m_nativeStreamAdapter.read(buffer, offset, length);
	}
	//--------------------------------------------------------------------------------------------------------------
	// @see java.io.InputStream#reset()
	/**
	 Reset the stream to a zero position.
	 */
	public void reset() throws IOException {
		// Always rewinds to offset 0 from the start. No mark position is kept, so an earlier mark
		// call does not change where reading resumes.
		m_nativeStreamAdapter.seek(0L, NativeStreamAdapterImpl.StreamSeekOrigin.StreamSeekStart);
	}
	//--------------------------------------------------------------------------------------------------------------
	public void dispose() {
		m_nativeStreamAdapter.dispose();
	}
	//--------------------------------------------------------------------------------------------------------------
	// @see java.io.InputStream#close()
	/**
	 Close the stream: the same as dispose.
	 */
	public void close() throws IOException {
		dispose();
	}
	//--------------------------------------------------------------------------------------------------------------
}
//------------------------------------------------------------------------------------------------------------------
