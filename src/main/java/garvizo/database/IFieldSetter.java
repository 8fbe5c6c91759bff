/*
 * Writes typed values by index, with BYTE, WORD, DWORD and LLONG being byte, short, int and long;
 * the implementations bind them as parameters or into the current row.
 */
package garvizo.database;

import java.io.InputStream;
import java.sql.SQLException;

public interface IFieldSetter {
	public void setBYTE(int idx, byte data) throws SQLException;
	public void setWORD(int idx, short number) throws SQLException;
	public void setDWORD(int idx, int number) throws SQLException;
	public void setLLONG(int idx, long jobId) throws SQLException;
	public void setString(int idx, String str) throws SQLException;
	public void setQueueDateTime(int idx, QueueDateTime qdt) throws SQLException;
	public void setInputStream(int idx, InputStream stream, long length) throws SQLException;
}
