package garvizo.database;

import java.io.IOException;
import java.io.InputStream;

public class StrsInputStream extends InputStream {
	
	static {
		System.loadLibrary("StrsInputStream");
	}

	/**
	 * bufsize is the buffer capacity. The buffer starts empty, so the first read goes to native
	 * code.
	 */
	public StrsInputStream(long nativePtr, int bufsize) {
		m_NativePtr = nativePtr;
		m_buf = new byte[bufsize];
		m_bufsize = 0;
		m_bufpos = 0;
	}

	/**
	 * Reads blob, clob or ssv from the database.
	 * @return next byte of the stream, or -1 at the end of the stream
	 */
	public int read() throws IOException {
		if (m_bufpos < m_bufsize) {
			// The mask returns bytes as 0..255, keeping -1 free for end of stream.
			return m_buf[m_bufpos++] & 0xFF;
		}

		// A count of zero or less from native code ends the stream with -1.
		m_bufsize = internalRead(m_NativePtr, m_buf, 0 ,m_buf.length);
		m_bufpos = 0;

		if (m_bufpos < m_bufsize) {
			return m_buf[m_bufpos++] & 0xFF;	
		}

		return -1;

	}

	public void reset() throws IOException {
		m_bufpos = 0;
	}

	private native int internalRead(long nativePtr, byte[] buf, int offs, int count);

	private transient long m_NativePtr;
	private byte[] m_buf;
	private int m_bufsize;
	private int m_bufpos;

}
