package garvizo.connector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/** A file scanner input connector.
 * It scans a directory for new files.
 * 
 * The connector checks the size of every matching file in the directory
 * twice with a delay in between. If the two size measurements are the same,
 * the connector determines whether the file can be opened.
 * If the file can be opened, the connector puts a job in the queue.
 * In the information of the job a timestamp and size are present.
 * 
 * Fields are: FileName, Directory, Size, TimeStamp and Date.
 * 
 * After the job is processed, the information of the file is kept.
 * The file will only be processed again if its timestamp has changed.
 * 
 * Configuration parameters:
 * 
 * Match Criterion: Path to the directory followed by file name pattern,
 * for example "/opt/reports/*.txt".
 * 
 * ChkSizeTime: Delay in milliseconds after the first size measurement,
 * before the second size measurement.
 * 
 * Files per Job: "single" means one file per job, any other value
 * means all new files are processed at once in one job.
 * 
 */
public class DirScanInfo implements StrsInConnectable, FilenameFilter
{

	// Constants for the licensing of this class
	static final String LICENSENAME					= "dirscaninfo_in";

	/**
	 * These names must match the keys in the connector configuration; getValue returns null for an
	 * absent key.
	 */
	static final String PROPERTYNAME_CHECKFILESIZETIME	= "ChkSizeTime";
	static final String PROPERTYNAME_MATCHCRITERION	= "Match Criterion";
	static final String PROPERTYNAME_ONEFILEPERJOB = "Files per Job";

	static final String PROPERTYOPTION_ONEFILEPERJOB_YES = "single";

	static final String ERROR_PATH_NOT_FOUND		= "Path not found:";
	static final String MESSAGE_PATH_NOW_AVAILABLE	= "Path now available:";

    /** Matching files in this path will be scanned.
     */
    String m_path;
    /** File name pattern. For example "*.txt"
     */
    String m_pattern;
    /** If true, only one file is processed per job.
     */
    boolean m_onlyOneFilePerJob;
    /** Time in milliseconds in between two file size measurements.
     */
    long m_chkFileSizeTime;
    /** The strs service
     */
    StrsServiceable m_service = null;
	/** The files that have already been processed.
	 */
	HashMap m_map;
	/** The file size from the last measurement.
	 */
	HashMap m_mapFileSizes;
    /** True if files were found in the previous interval.
     * Set to false when the directory exists but is empty.
     */
	boolean m_foundFiles;
    /** Flag that the connector has been licensed.
     */
	boolean m_bIsLicensed = false;
    /** Error has been logged about invalid input path.
     */
	boolean m_errorHasBeenLogged;
    /** Used to decode the last-modified value to a date-time value.
     */
	DateFormat m_dateFormat;
    /** List of files that can be removed from the list of files
     * that have already been processed.
     */
	ArrayList m_hashToDelete;

    static final boolean m_debug = false;

    /** The constructor instantiates numerous objects.
     */
    public DirScanInfo()
	{
		m_map = new HashMap();
		m_mapFileSizes = new HashMap();
		m_foundFiles = false;
		m_errorHasBeenLogged = false;
		m_dateFormat = DateFormat.getDateTimeInstance();
		// Default delay, kept when ChkSizeTime is absent or not an integer.
		m_chkFileSizeTime = 500;
		m_hashToDelete = new ArrayList();
	}

    // Start the connector.
    // @param configData Object containing more info about the system.
	// @return True if successful
    public boolean strsiStart(StrsConfigVals configData) throws RemoteException
	{
		boolean result = true;
		m_service = configData.getStrsService();
		// Check the license
		if( checkLicense() )
		{
			String chkFileSizeTime =
				configData.getValue(PROPERTYNAME_CHECKFILESIZETIME);
			try
			{
				// parseInt(null) also throws NumberFormatException, so a missing value keeps the
				// current delay.
				m_chkFileSizeTime = Integer.parseInt(chkFileSizeTime);
			}
			catch (NumberFormatException e)
			{
			}
			// Retrieve the configuration info
			String criterion = configData.getValue(PROPERTYNAME_MATCHCRITERION);
			if( criterion == null )
			{
				log( StrsServiceable.MSG_ERROR, 0, "Missing setting \"" + PROPERTYNAME_MATCHCRITERION + "\". Stopping." );
				return false;
			}
			String oneFilePerJob = configData.getValue(PROPERTYNAME_ONEFILEPERJOB);
			// Case-insensitive: "Single" or "SINGLE" also select one file per job; an absent value
			// means all files go into one job.
			if (oneFilePerJob != null)
				m_onlyOneFilePerJob = oneFilePerJob.toLowerCase().equals(
					PROPERTYOPTION_ONEFILEPERJOB_YES );
			else
				m_onlyOneFilePerJob = false;	
			// Split path and file name pattern.
			// Put the path with regard to the platform of the server.
			if( File.separatorChar != '\\' )
			      criterion = criterion.replace( '\\', File.separatorChar);
			else if( File.separatorChar != '/' )
			      criterion = criterion.replace( '/', File.separatorChar);
			int index = criterion.lastIndexOf( File.separatorChar );
			if( index >= 0 )
			{
				m_path = criterion.substring( 0, index );
				m_pattern = criterion.substring( index+1 );
			}
			else
			{
				m_path = new String( "." );
				m_pattern = criterion;
			}
			// No attempt is made to verify the path name.
			log( StrsServiceable.MSG_INFO, 0, m_path );
		}
		else
		{
			// Otherwise unlicensed
			log( StrsServiceable.MSG_ERROR, 0, "DirScanInfo unlicensed. Stopping." );
			result = false;
		}
		return result;
	}

    // Try to send a file or a group of new files to the queue.
    // @param inDataQueue Reference to inbound queue
	// @return True if successful
    public boolean strsiPoll( StrsInDataQueueable inDataQueue ) throws RemoteException 
	{
		boolean result = true;
		try
		{
			// Get the list of matching files.
			File dir = new File( m_path );
			// list returns null when the directory is missing or unreadable, and an empty array
			// when nothing matches; the two cases are handled differently below.
			String[] fileNames = dir.list( this ); // Only matching files
			if( fileNames == null )
			{
				// If the directory is inaccessible, log an error once.
				if( !m_errorHasBeenLogged )
				{
					log( StrsServiceable.MSG_ERROR, 0, ERROR_PATH_NOT_FOUND + " " + m_path );
					m_errorHasBeenLogged = true;
				}
      	  	}
      	  	else
			{
				// After an error, log a message that the directory is available again.
				if( m_errorHasBeenLogged )
				{
					log( StrsServiceable.MSG_INFO, 0, MESSAGE_PATH_NOW_AVAILABLE + " " + m_path );
				}
	      	  	// Reset so that a later outage is logged again.
	      	  	m_errorHasBeenLogged = false;
			}	  
			if ( fileNames != null && fileNames.length != 0 )
			{
				m_foundFiles = true;
				// Make a buffer
				StringBuffer buf = new StringBuffer();
				// Timestamps of the files in this job, recorded once the job is queued
				HashMap accepted = new HashMap();
				// First measure the file size for each matching file
				for (int i=0; i < fileNames.length; i++)
				{
					// Sizes are recorded only for regular files; matching subdirectories are
					// skipped in both passes.
					File file = new File( m_path, fileNames[i] );
					if ( file.isFile() )
					{
						// Put the file size in a hash map
					    Long length = new Long( file.length() );
					    m_mapFileSizes.put ( fileNames[i], length );
					}
				}
				// Sleep for a moment
				Thread.sleep( m_chkFileSizeTime );
				// Measure the file size again and possibly put a job in the queue.
				for (int i=0; i < fileNames.length; i++)
				{
					// Get the file handle
					File file = new File( m_path, fileNames[i] );
					// Check if it is a file
					if ( file.isFile() )
					{
						// Get the new modification time and file size.
						long lastModified = file.lastModified();
						long fileLength = file.length();
						Long timeStamp = (Long)m_map.get( fileNames[i] );
						// A file that appeared after the first pass has no old length and waits
						// for the next poll.
						Long oldLength = (Long)m_mapFileSizes.get( fileNames[i] );

						// A file is queued only if it is non-empty, kept its size across the
						// delay, can be opened, and is new or has a changed timestamp. Empty files
						// and files still growing are left for a later poll.
						if (	fileLength != 0 &&
								oldLength != null && 
								// Check if file size is unchanged
								oldLength.longValue() == fileLength &&
								// Check if file can be opened and read
								canOpenFile( file ) &&
								// File has not yet been included in the list.
								// Even a previously processed file
								// can be added again if its time stamp has changed.
								(  timeStamp == null ||
								   timeStamp.longValue() != lastModified ) )
						{
							// Update the hash map
							timeStamp = new Long( lastModified );
							// The timestamp is recorded once the job is queued; from then on the
							// file is offered again only when its timestamp changes.
							accepted.put( fileNames[i], timeStamp );

							// Add an information block to the buffer
							if( buf.length() == 0 )
							{	
								// The header is written only with the first accepted file, so an
								// empty buffer means no job is sent.
								buf.append("<?xml version=\"1.0\"?>\r\n");
								buf.append("<strs-xml version=\"1.0\">\r\n");
								buf.append(" <job id=\"\">\r\n");
								buf.append("  <event name=\"DirScanInfo\">\r\n");
							}	
							buf.append("   <block>\r\n");
							buf.append("    <field name=\"FileName\">");
							// Names and paths may contain &, < or quotes, which would break the
							// XML.
							buf.append( replaceReservedXMLChars( fileNames[i] ) );
							buf.append("</field>\r\n");
							buf.append("    <field name=\"Directory\">");
							buf.append( replaceReservedXMLChars( m_path ) );
							buf.append("</field>\r\n");
							buf.append("    <field name=\"Size\">");
							buf.append(fileLength);
							buf.append("</field>\r\n");
							buf.append("    <field name=\"TimeStamp\">");
							buf.append(timeStamp);
							buf.append("</field>\r\n");
							buf.append("    <field name=\"Date\">");
							buf.append( replaceReservedXMLChars(
								m_dateFormat.format( new Date( timeStamp.longValue() ) ) ) );
							buf.append("</field>\r\n");
							buf.append("   </block>\r\n");							
							// Stop if only one file must be processed
							if( m_onlyOneFilePerJob )
								break;
						}
					}
				}
				// With "single", files after the break have no timestamp entry and are picked up
				// by later polls.
				if (buf.length() != 0)
				{	
					// The buffer contains at least one complete block.
					// Add trailer for connector xml
					buf.append("  </event>\r\n");
					buf.append(" </job>\r\n");
					buf.append("</strs-xml>\r\n");
					// Put the information block in the input queue.
					inDataQueue.putString( buf.toString() );
					// Indicate that a complete chunk of data is in the queue
	                inDataQueue.signalEvent( StrsInDataQueueable.INEVENT_EOF );
					m_map.putAll( accepted );
				}
				// Remove from the map all files that have disappeared from the directory
				Set set = m_map.keySet();
				if( set != null )
				{
					Iterator it = set.iterator();
					m_hashToDelete.clear();
					if( it != null )
					{
						while( it.hasNext() )
						{
							String value = (String)it.next();
							int i;
							for( i=0; i<fileNames.length && !value.equals( fileNames[i] ); i++ );
							// Removal is deferred because removing from m_map while iterating its
							// key set throws ConcurrentModificationException. A forgotten file
							// that reappears is processed again even with the same timestamp.
							if( i >= fileNames.length )
								// Do not delete the file right now, but wait
								// until the iterator is out of scope.
								m_hashToDelete.add( value );
						}
					}
					// Remove the deleted files from the map.
					for( int j=0; j < m_hashToDelete.size(); j++ )
					{
						m_map.remove( m_hashToDelete.get( j ) );
					}
				}
				m_hashToDelete.clear();
				// Cleared each poll so only sizes measured in this poll are compared.
				m_mapFileSizes.clear();
			}
			else
			{
				// If the directory exists but is empty,
				// remove all previous entries from the map.
				// However, don't clear the map if the directory is inaccessible
				// or if no files were found in the previous interval.
				if ( fileNames != null && m_foundFiles )
					m_map.clear();
				// Tracks only whether the last listing had entries, so the map is cleared once per
				// empty spell.
				m_foundFiles = false;
			} 
		}
		catch( Exception ex )
		{
			// Any exception, including an interrupted sleep or a failing queue call, is logged and
			// reported as a failed poll.
			log( StrsServiceable.MSG_ERROR, 0, ex.getClass().getName() + ": " + ex.getMessage() );
			result = false;
		}
		return result;
	}

	// Accept all files that match the file pattern.
    // @param dir A handle to the directory
	// @param fileName Name of the file to be tested
	// @return True if the file name matches the pattern
    public boolean accept( File dir, String fileName )
	{
		// dir is not used; the bare name is matched, case-sensitively.
		return patternMatch( fileName, m_pattern, 0, 0 );
	}

    // Stop the connector.
    // @return true if successful
    public boolean strsiStop() throws RemoteException
	{
		return true;
	}

	/**
	 * This is a recursive method to match a filename with a pattern which may include the
	 * characters ?, which means any single character matches, and *, which means any series of
	 * characters matches.
	 * @param s the text that we are testing.
	 * @param p the pattern which defines the constraints.
	 * @param s_pos current index in text.
	 * @param p_pos current index in pattern.
	 */
	public static boolean patternMatch(String s, String p, int s_pos, int p_pos )
	{
		// Example: "*.txt" matches "a.txt" and ".txt" but not "a.TXT"; "?" needs exactly one
		// character.
		while( p_pos < p.length() )
		{
			if (p.charAt(p_pos) == '*')
			{
				// A star first matches zero characters, then one more each round up to the end of
				// the text.
				do if ( patternMatch( s, p, s_pos, p_pos+1 ) ) return true;
				while ( s_pos++ < s.length() );
				return false;
			}
			else if ( s_pos == s.length() )
				return false;
			else if ( p.charAt(p_pos) == '?' || p.charAt(p_pos) == s.charAt( s_pos ) )
			{
				p_pos++;
				s_pos++;
			}
			else
				return false;
		}
		// Pattern used up: a match only if the text is used up as well.
		return s_pos == s.length();
	}

    // Log an event.
    // @param msgType Type, 0 for normal messages or 2 for errors
    // @param loglevel Level; higher values indicate more detailed information
    // @param message Text of log message
	protected void log( int msgType, int loglevel, String message ) throws RemoteException
	{
		// Before strsiStart sets a service, messages are dropped.
		if( m_service != null )
			m_service.writeMsg( msgType, loglevel, message );
	}

    // Test for license for this connector.
	// @return True if the connector is licensed
	protected boolean checkLicense() throws RemoteException
	{
		// The service is asked until it grants the license; once set, the flag stays true.
		if( !m_bIsLicensed && m_service != null )
		{
			m_bIsLicensed = m_service.isLicensed( LICENSENAME );
		}
		return m_bIsLicensed;
	}

	/** Replaces reserved characters in XML with their escape sequences.
	 * @param s String to modify
	 * @return Modified string
	 */
	public static String replaceReservedXMLChars( String s )
	{
		StringBuffer buf = new StringBuffer( s.length() );
		for (int i=0; i<s.length(); i++) 
		{   
			char ch = s.charAt(i);
			// Quotes and apostrophes are escaped too, so the result also fits inside attribute
			// values.
			if (ch == '&')
				buf.append("&amp;");
			else if (ch == '<')
				buf.append("&lt;");
			else if (ch == '>')
				buf.append("&gt;");
			else if (ch == '\'')
				buf.append("&apos;");
			else if (ch == '\"')
				buf.append("&quot;");
			else 
				buf.append(ch);
		}
		return buf.toString();
   	}

	/** Determines whether a file can be opened.
	 * @param file The file to test
	 * @return True if the file can be opened.
	 */
	private boolean canOpenFile( File file )
	{
		try
		{
			// The stream is opened and closed at once only to probe read access; any failure,
			// including on close, counts as not openable.
			FileInputStream fin = new FileInputStream( file );
			fin.close();
		}
		catch(FileNotFoundException e)
		{
			return false;
		}
		catch(SecurityException e)
		{
			return false;
		}
		catch(IOException e)
		{
			return false;
		}
		return true;   
	}

}
