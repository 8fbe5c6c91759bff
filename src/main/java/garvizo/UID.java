package garvizo;

/** UID is a key containing 4 integers.
 *
 */
public class UID
{
	/** The UID
	 */
	protected int[] m_uid;

	/** Instantiates an empty UID
	 */
	public UID()
	{
		// An empty UID holds four zeros, so equals and toString work on it without a null check.
		m_uid = new int[] {0,0,0,0};
	}

	/** Instantiates a UID
	 *
	 * @param uid 1-dim array containing the 4 integers
	 */
	public UID( int[] uid )
	{
		assert null != uid && 4 == uid.length;
		// The array is stored as passed, not copied, so later writes to the caller's array change
		// this UID.
		m_uid = uid;
	}

	/** Determines whether this UID and another are equal.
	 * UIDs are equal if all four integers are equal.
	 * 
	 * @param source The UID to compare to
	 * @return True if UIDs are equal
	 */
	public boolean equals( Object source )
	{
    	if( this == source )
    		return true;
		
		if( !(source instanceof UID) )
			return false;

		UID sourceUID = UID.class.cast( source );

		if( null != m_uid && null != sourceUID.m_uid )
		{
			if ( m_uid[0] == sourceUID.m_uid[0] &&
				 m_uid[1] == sourceUID.m_uid[1] &&
				 m_uid[2] == sourceUID.m_uid[2] &&
				 m_uid[3] == sourceUID.m_uid[3] )
		    	return true;
			else
				return false;
		}
		
		return false;
	}

	/** Equal UIDs give equal hash codes, so a UID can be a key in a hash map or set.
	 *
	 * @return The hash code of the four integers
	 */
	public int hashCode()
	{
		return java.util.Arrays.hashCode( m_uid );
	}

	/** Retrieve the integers that constitute this UID
	 *
	 * @return one-dim array containing the 4 integers
	 */
	public int[] getUID()
	{
		// Returns the internal array itself, so writes through it alter this UID.
		return m_uid;
	}

	/** Set integers that constitute this UID
	 *
	 * @param uid one-dim array containing the 4 integers
	 */
	public void setUID( int[] uid )
	{
		assert null != uid && 4 == uid.length;
		m_uid = uid;
	}

	/** Returns the UID as a string formated as follows: 
	 * 0xXXXX,0xXXXX,0xXXXX,0xXXXX where X is a hexadecimal number.
	 * @return A string representing the UID
	 */
	public String toString()
	{
		// Hex digits carry no leading zeros, e.g. {1,255,0,16} gives "0x1,0xff,0x0,0x10".
		return	"0x" +  Integer.toHexString( m_uid[0] ) +
				",0x" +  Integer.toHexString( m_uid[1] ) +
				",0x" +  Integer.toHexString( m_uid[2] ) +
				",0x" +  Integer.toHexString( m_uid[3] );
	}
}
