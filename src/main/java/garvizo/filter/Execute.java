/*
 * Contract for a filter that reads from an input stream and writes to an output stream.
 */
package garvizo.filter;

import java.io.InputStream;
import java.io.OutputStream;

public interface Execute {

	void invoke(InputStream input, OutputStream output);
	
}
