/*
 * Wraps a piped input stream so that reads return only what is already in the pipe instead of
 * waiting for the writer, and adds a bounded mark/reset by recording bytes taken from the pipe
 * into a side buffer. Every read path goes through internalRead, which first replays recorded
 * bytes and otherwise pulls one byte from the pipe and records it. available counts both the pipe
 * and any bytes still waiting to be replayed.
 */
package garvizo.util;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public class NonBlockingPipedInputStream extends PipedInputStream
{
    /**
     * Null means there is no active mark, so reads come straight from the pipe and reset does
     * nothing.
     */
    private byte[] m_MarkBuf = null;
    private int m_MarkPos;
    private int m_MarkMax;
    /**
     * Replay cursor: while it is below m_MarkPos, reads come from m_MarkBuf. mark sets it to
     * m_MarkMax so nothing replays until reset sets it to 0.
     */
    private int m_MarkReadPos;

    public NonBlockingPipedInputStream(PipedOutputStream src) throws java.io.IOException
    {
        super(src);
    }

    public int read() throws java.io.IOException
    {
        if (available() != 0)
        {
            return internalRead();
        }
        // -1 here means nothing is buffered right now, not that the writer has closed the pipe.
        return -1;// EOF
    }

    public int read(byte b[]) throws java.io.IOException
    {
        int avail = available();
        if (avail != 0)
        {
            int readsize = b.length;
            if (avail < readsize)
                readsize = avail;
            for (int i = 0; i < readsize; i++)
                b[i] = (byte)internalRead();
            return readsize;
        }
        return -1; // EOF
    }

    public int read(byte b[], int off, int len) throws java.io.IOException
    {
        if ((off < 0) || (len < 0) || (off + len > b.length))
        {
            throw new IndexOutOfBoundsException();
        }
        int avail = available();
        if (avail > 0)
        {
            int readsize = len;
            if (avail < len)
                readsize = avail;
            for (int i = off, offend = (off + readsize); i < offend; i++)
                b[i] = (byte)internalRead();
            return readsize;
        }
        else
        {
            return -1; // EOF
        }
    }

    public boolean markSupported()
    {
        return true;
    }

    public synchronized void reset() throws java.io.IOException
    {
        if (m_MarkBuf != null)
        {
            m_MarkReadPos = 0;
        }
    }

    public synchronized void mark(int readlimit)
    {
        if ((m_MarkBuf == null) || (m_MarkBuf.length < readlimit))
        {
            m_MarkBuf = new byte[readlimit];
        }
        m_MarkPos = 0;
        m_MarkMax = readlimit;
        // Example: after mark(10), reading A and B gives m_MarkPos 2 and m_MarkReadPos 12. reset
        // sets the cursor to 0, so the next two reads return A and B again, and later pipe bytes
        // keep both counters moving together.
        m_MarkReadPos = m_MarkMax;
    }

    public int available() throws java.io.IOException
    {
        int avail = super.available();
        if ((m_MarkBuf != null) && (m_MarkReadPos < m_MarkPos))
        {
            avail += m_MarkPos - m_MarkReadPos;
        }
        return avail;
    }

    private int internalRead() throws java.io.IOException
    {
        int ch;
        if ((m_MarkBuf != null) && (m_MarkReadPos < m_MarkPos))
        {
            ch = m_MarkBuf[m_MarkReadPos] & 0xFF;
            m_MarkReadPos++;
        }
        else
        {
            ch = super.read();
            if (m_MarkBuf != null)
            {
                // Once m_MarkMax bytes have been recorded, the next pipe byte discards the buffer
                // without recording itself, so reset is ignored until mark is called again.
                if (m_MarkPos < m_MarkMax)
                {
                    m_MarkBuf[m_MarkPos] = (byte)ch;
                    m_MarkPos++;
                    m_MarkReadPos++;
                }
                else
                {
                    m_MarkBuf = null;
                }
            }
        }
        return ch;
    }

}
