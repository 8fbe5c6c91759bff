/*
 * Reads typed values of the current record by column index, with BYTE, WORD, DWORD and LLONG
 * mapped to byte, short, int and long.
 */
package garvizo.database;

import java.io.InputStream;
import java.sql.SQLException;

public interface IFieldGetter {
	public byte getBYTE(int idx) throws SQLException;
	public short getWORD(int idx) throws SQLException;
	public int getDWORD(int idx) throws SQLException;
	public long getLLONG(int idx) throws SQLException;
	public String getString(int idx) throws SQLException;
	public QueueDateTime getQueueDateTime(int idx) throws SQLException;
	public InputStream getInputStream(int idx) throws SQLException;
}
