package garvizo.service;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Interface for reading, writing & updating configuration properties for 
 * a service.
 * It is to be noted that this configuration is typically meant for the 
 * static information such as location of the resources for the services. 
 * Configuration of the above type does not need to be available 
 * 'dynamically' at run time.
 */

public interface Configuration{

	/**
	 * Configuration parameters that are read should be stored internally.
	 * @return void.
	 * @param in The input stream from which to read.
	 * @require The in stream points to the beginning of a set of properties
	 * @effect The properties read from the stream.
	 */
	public void readConfiguration(InputStream in );

   /**
    * Stringified configuration parameters that are set.
    * @return None.
	*@param out The output stream in which to persist the configured values.
	*@require None.
    */
	public void writeConfiguration(OutputStream out); 
	
	/**
	 * Updates the internal configuration parameters from the input stream.
	 * @return None.
	 * @param in The input stream from which to update.
	 * @require The in stream points to the beginning of a set of properties.
	 * @effect The internal properties are updated from the stream.
	 */
	public void updateConfiguration(InputStream in);
}
