/*
 * Registers output parameters by position and SQL type, then reads their typed values back after
 * the command has run, using the same width names as field access.
 */
package garvizo.database;

import java.sql.SQLException;

public interface IJDBCOutParams {
	public void registerOutputParams(int nr, int SQLType) throws SQLException;
	public byte getParamBYTE(int idx) throws SQLException;	
	public short getParamWORD(int idx) throws SQLException;
	public int getParamDWORD(int idx) throws SQLException;
	public long getParamLLONG(int idx) throws SQLException;
	public QueueDateTime getParamQueueDateTime(int idx) throws SQLException;
	public String getParamString(int idx) throws SQLException;
}
