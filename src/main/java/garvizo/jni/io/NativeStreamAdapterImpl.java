/*
 * Wraps a native stream handle so Java code can read, write, seek and flush it through native
 * methods, each of which returns a long result code checked via NativeSupportServicesImpl. State
 * sits in a two-slot reference array: slot 0 is the stream handle, mirrored in
 * m_nativeStreamReference, and slot 1 is a control reference the instance owns and releases in
 * dispose unless detachNativeStreamCtrlReference hands it back first. The static factories pass a
 * caller's two-element array to native code, and that array then goes to the array constructor.
 * After dispose the handle is zero, so later operations throw NullPointerException before reaching
 * native code.
 */
package garvizo.jni.io;

import garvizo.exception.NativeMethodException;
import garvizo.jni.NativeSupportServicesImpl;

//------------------------------------------------------------------------------------------------------------------
public class NativeStreamAdapterImpl {
	//--------------------------------------------------------------------------------------------------------------
	static {
		// Loaded once during class initialisation, so the native methods below can bind before any
		// instance is used.
		System.loadLibrary("javaframework");
	}
	//--------------------------------------------------------------------------------------------------------------
	public static enum StreamSeekOrigin {
		/**
		 * The native codes come from internalAdaptStreamSeekOrigin's explicit mapping, not from
		 * ordinals, so reordering these constants does not change what is sent.
		 */
		StreamSeekStart,
		StreamSeekCurrent,
		StreamSeekEnd
	};
	//--------------------------------------------------------------------------------------------------------------
	protected long m_nativeStreamReference;
	//--------------------------------------------------------------------------------------------------------------
	protected long[] m_nativeStreamReferences;
	//--------------------------------------------------------------------------------------------------------------
	public NativeStreamAdapterImpl(final long nativeStreamReference) {
		super();
		// The assert only fires with assertions enabled; the explicit check keeps the non-zero
		// rule when they are off.
		assert(0 != nativeStreamReference);
		if (0 == nativeStreamReference) {
			throw new NullPointerException("0 == nativeStreamReference");
		}
		m_nativeStreamReference = nativeStreamReference;
		// A single-handle adapter owns no control reference: slot 1 stays zero, so dispose skips
		// disposeStream and finalize reports nothing.
		m_nativeStreamReferences = new long[2];
		m_nativeStreamReferences[0] = m_nativeStreamReference;
		m_nativeStreamReferences[1] = 0;
	}
	//--------------------------------------------------------------------------------------------------------------
	public NativeStreamAdapterImpl(final long[] nativeStreamReferences) {
		super();
		// Null is caught here, but an empty array fails with an index exception when slot 0 is
		// read, and a one-element array fails when slot 1 is cleared.
		assert((null != nativeStreamReferences) && (0 != nativeStreamReferences[0]));
		if ((null == nativeStreamReferences) || (0 == nativeStreamReferences[0])) {
			throw new NullPointerException("0 == nativeStreamReference");
		}
		m_nativeStreamReference = nativeStreamReferences[0];
		// The clone takes over the control reference, and clearing the caller's slot 1 leaves this
		// instance as the one that disposes it.
		m_nativeStreamReferences = nativeStreamReferences.clone();
		nativeStreamReferences[1] = 0;
	}
	//--------------------------------------------------------------------------------------------------------------
	public long getNativeStreamReference() {
		assert((null != m_nativeStreamReferences));
		// Returns 0 once dispose has run.
		return m_nativeStreamReferences[0];
	}
	//--------------------------------------------------------------------------------------------------------------
	public long detachNativeStreamCtrlReference() {
		long result = 0;
		assert((null != m_nativeStreamReferences));
		// Hands ownership to the caller: the value comes back once, a second call returns 0, and
		// dispose will no longer release it.
		result = m_nativeStreamReferences[1];
		m_nativeStreamReferences[1] = 0;
		return result;
	}
	//--------------------------------------------------------------------------------------------------------------
	protected native long internalRead(final long nativeStreamReference, final byte[] buffer, final int offset, final int length, int[] bytesRead);
	/**
	 Read a number of bytes into a byte array.
	 @param buffer The buffer to read data into.
	 @param offset The offset within the buffer to start copying the data.
	 @param length Number of bytes to read.
	 @return The number of bytes actually read. Returns -1 if the end of the stream has been reached.
	 */
	public int read(final byte[] buffer, final int offset, final int length) {
		// A one-element array lets native code report the byte count alongside its long result
		// code.
		int[] read = new int[1];
		read[0] = 0;

		if (null == buffer) {
			throw new NullPointerException();
		} else if ((0 > offset) || (0 > length) || (offset + length > buffer.length)) {
			// Example: a buffer of 10 with offset 8 and length 3 gives 11 > 10 and is rejected.
			throw new IndexOutOfBoundsException();
		} else if (0 == buffer.length) {
			// Only an empty array short-circuits; a zero length on a non-empty buffer still
			// reaches native code.
			return 0;
		}
		assert(0 != m_nativeStreamReference);
		if (0 == m_nativeStreamReference) {
			throw new NullPointerException("0 == m_nativeStreamReference");
		}

		long result =  internalRead(m_nativeStreamReference, buffer, offset, length, read);
		// A failing code is either the end-of-stream code, turned into the -1 return, or anything
		// else, which throws with the code attached.
		if (false == NativeSupportServicesImpl.checkResult(result)) {
			// -2147418112 is the native end-of-stream result code
			if (-2147418112L != result) {
				// something went wrong that is not the end-of-stream signal.
				throw new NativeMethodException(result, "internalRead");
			}
			// At end of stream native code is expected to have counted no bytes; the count becomes
			// -1, the usual InputStream end marker.
			assert(0 == read[0]);
			read[0] = -1;
		}
		// On success this is the count native code stored.
		return read[0];
	}
	//--------------------------------------------------------------------------------------------------------------
	protected native long internalWrite(final long nativeStreamReference, final byte[] buffer, final int offset, final int length, int[] bytesWritten);
	/**
	 Write a number of bytes to the stream from a byte array buffer.
	 @param buffer The buffer to write data from.
	 @param offset The offset within the buffer to start writing data from.
	 @param length Number of bytes to write.
	 */
	public void write(final byte[] buffer, final int offset, final int length) {
		int[] written = new int[1];
		written[0] = 0;

		if (null == buffer) {
			throw new NullPointerException();
		} else if ((0 > offset) || (0 > length) || (offset + length > buffer.length)) {
			throw new IndexOutOfBoundsException();
		} else if (0 == buffer.length) {
			// As in read, only an empty array skips the native call.
			return;
		}
		assert(0 != m_nativeStreamReference);
		if (0 == m_nativeStreamReference) {
			throw new NullPointerException("0 == m_nativeInterfaceReference");
		}
		// The written count is filled in but not returned; only the result code decides whether
		// this throws.
		NativeSupportServicesImpl.checkResultThrowException(internalWrite(m_nativeStreamReference, buffer, offset, length, written), "internalWrite", NativeMethodException.class);
	}
	//--------------------------------------------------------------------------------------------------------------
	protected native long internalSeek(final long nativeStreamReference, final long offset, final byte origin);
	/**
	 Seek the stream.
	 @param offset The amount of bytes to seek (can be negative/positive).
	 @param origin One of the StreamSeekOrigin values.
	 */
	public void seek(final long offset, final StreamSeekOrigin origin) {
		assert(0 != m_nativeStreamReference);
		if (0 == m_nativeStreamReference) {
			throw new NullPointerException("0 == m_nativeStreamReference");
		}
		// Offset is relative to the chosen origin, so seek(0, StreamSeekStart) rewinds, which is
		// how InputStreamAdapterImpl.reset works.
		NativeSupportServicesImpl.checkResultThrowException(internalSeek(m_nativeStreamReference, offset, internalAdaptStreamSeekOrigin(origin)), "internalSeek", NativeMethodException.class);
	}
	//--------------------------------------------------------------------------------------------------------------
	protected native long internalFlush(final long nativeStreamReference);
	/**
	 Flushes the stream (flush write buffers to disk etc.).
	 */
	public void flush() {
		assert(0 != m_nativeStreamReference);
		if (0 == m_nativeStreamReference) {
			throw new NullPointerException("0 == m_nativeStreamReference");
		}
		NativeSupportServicesImpl.checkResultThrowException(internalFlush(m_nativeStreamReference), "internalFlush", NativeMethodException.class);
	}
	//--------------------------------------------------------------------------------------------------------------
	/**
	 Dispose the owned stream control, if any, and clear the stream reference, so later reads,
	 writes, seeks and flushes fail before they reach native code.
	 */
	public void dispose() {
		// The control reference is released only while this instance still owns it; clearing slot
		// 1 afterwards makes a repeated dispose skip it, and if disposeStream throws, slot 1 and
		// the handle stay set.
		if (0 != m_nativeStreamReferences[1]) {
			disposeStream(m_nativeStreamReferences);
			m_nativeStreamReferences[1] = 0;
		}
		// Both copies of the handle are cleared because operations test the field while
		// getNativeStreamReference reads slot 0.
		m_nativeStreamReferences[0] = 0;
		m_nativeStreamReference = 0;
	}
	//--------------------------------------------------------------------------------------------------------------
	protected void finalize() throws Throwable {
		try {
			// Only reports a still-owned control reference and does not release it, so owners must
			// dispose or detach before the object becomes unreachable.
			assert(0 == m_nativeStreamReferences[1]);
			if (0 != m_nativeStreamReferences[1]) {
				System.err.println("JNI error: NativeStreamAdapter usage error. Stream control still owned by instance on finalization and will leak.");
			}
		} finally {
			// Runs in finally so the base finalizer runs even if reporting throws.
			super.finalize();
		}
	}
	//--------------------------------------------------------------------------------------------------------------
	protected static native long internalCreateFileStream(String path, boolean read, boolean write, boolean seek, long[] streamReferences);
	public static void createFileStream(final String path, boolean read, boolean write, boolean seek, long[] nativeStreamReferences) {
		// Slot 0 of the array must be non-zero after this call for the array constructor to accept
		// it.
		assert(2 == nativeStreamReferences.length);
		NativeSupportServicesImpl.checkResultThrowException(internalCreateFileStream(path, read, write, seek, nativeStreamReferences), "internalCreateFileStream", NativeMethodException.class);
	}
	//--------------------------------------------------------------------------------------------------------------
	protected static native long internalCreateCoreTemporaryStream(long[] streamReferences);
	public static void createCoreTemporaryStream(long[] nativeStreamReferences) {
		assert(2 == nativeStreamReferences.length);
		NativeSupportServicesImpl.checkResultThrowException(internalCreateCoreTemporaryStream(nativeStreamReferences), "internalCreateCoreTemporaryStream", NativeMethodException.class);
	}
	//--------------------------------------------------------------------------------------------------------------
	protected static native long internalDisposeStream(long[] streamReferences);
	public static void disposeStream(long[] nativeStreamReferences) {
		assert(2 == nativeStreamReferences.length);
		// Takes the whole two-slot array rather than just the handle; dispose passes its own array
		// here.
		NativeSupportServicesImpl.checkResultThrowException(internalDisposeStream(nativeStreamReferences), "internalDisposeStream", NativeMethodException.class);
	}
	//--------------------------------------------------------------------------------------------------------------
	// Maps the seek origin to the native origin code (start 0, current 1, end 2).
	protected byte internalAdaptStreamSeekOrigin(final StreamSeekOrigin origin) {
		// Example: StreamSeekEnd maps to 2 and StreamSeekCurrent to 1.
		if (StreamSeekOrigin.StreamSeekStart == origin) {
			return 0;
		} else if (StreamSeekOrigin.StreamSeekCurrent == origin) {
			return 1;
		} else if (StreamSeekOrigin.StreamSeekEnd == origin) {
			return 2;
		} else {
			// All three constants are handled above, so only a null origin gets here; with
			// assertions off it falls back to the start code 0.
			assert(false);
			return 0;
		}
	}
	//--------------------------------------------------------------------------------------------------------------
}
//------------------------------------------------------------------------------------------------------------------
