package garvizo.database;

import java.util.Calendar;

/**
 * Queue date and time.
 * 
 * This class wraps the functionality of GarviZo QueueDateTime object.
 * This class encapsulates access to underlying database specific representation of the date and time values.
 */
public class QueueDateTime {

	/**
	 * Stores the reference as given; null means no date and makes getQueueDateTime return false.
	 */
	public void set(java.sql.Timestamp ts)
	{
		m_ts = ts;
	}

	/**
	 * A year of 0 clears the value. Month is zero-based as in Calendar, so 0 is January.
	 */
	public void set(int year, byte month, byte date, byte hour, byte minute, byte second, int nanoseconds)
	{
		if (year == 0) {
			m_ts = null;
		} else {
			Calendar calendar = new java.util.GregorianCalendar(year, month, date, hour, minute, second);
			m_ts = new java.sql.Timestamp(calendar.getTimeInMillis());
			// Replaces the whole fractional second, so nanoseconds carries the sub-second part on
			// its own.
			m_ts.setNanos(nanoseconds);
		}
	}

	/**
	 * Fills seven slots: year, zero-based month, day, hour, minute, second, nanoseconds. The array
	 * needs at least 7 elements. Returns false and leaves it untouched when no value is set.
	 */
	public boolean getQueueDateTime (int[] ret_values) {
		if (m_ts == null) {
			return false;
		}

        Calendar calendar = new java.util.GregorianCalendar();
        calendar.setTimeInMillis(m_ts.getTime());

        ret_values[0] = calendar.get(Calendar.YEAR);
        ret_values[1] = calendar.get(Calendar.MONTH);
        ret_values[2] = calendar.get(Calendar.DAY_OF_MONTH);
        ret_values[3] = calendar.get(Calendar.HOUR_OF_DAY);
        ret_values[4] = calendar.get(Calendar.MINUTE);
        ret_values[5] = calendar.get(Calendar.SECOND);
        ret_values[6] = m_ts.getNanos();

        return true;
	}

	public java.sql.Timestamp getTimestamp()
	{
		return m_ts;
	}

	/* Data Members */
	protected java.sql.Timestamp m_ts = null;
	protected Calendar m_calendar;

}
