package garvizo.filter;

import java.io.InputStream;
import java.io.OutputStream;

import garvizo.context.Context;
import garvizo.context.ContextFactory;
import garvizo.context.LogService;

/**
 * The Base64DecodeFilter is a filter that gets data from an  
 * InputStream, and writes the processed data to an OutputStream.<BR>
 * Decodes base64 encoded inputstream.<BR>
 *
 */
public class Base64DecodeFilter extends Base64Filter implements Execute {

	/**
	 * The filter gets data from an InputStream, and writes the decoded data to an OutputStream.<BR>
	 * 
	 * @param inputStream base64 encoded input.
	 * @param outputStream receives the decoded data.
	 */
	public void invoke(InputStream inputStream, OutputStream outputStream) {
		// Starts as null so the finally block releases the context only if acquisition succeeded.
		// If acquireContext throws, nothing is released.
		Context ctx = null;
		try {
	        // Aqquire service context.
			ctx = ContextFactory.acquireContext(ContextFactory.ServiceContextType);
	
	        // Get the log service.  
	        LogService logService = ctx.getInterface(LogService.class);

        	// The tag goes to readAll and writeAll with the log service. The whole input is held
        	// in memory before decoding. Characters outside the base64 alphabet, such as line
        	// breaks, are skipped, so 8 encoded characters with one '=' pad yield 5 bytes.
        	String tag = "Base64DecodeFilter";
        	// Read data from inputstream.
        	byte[] input = this.readAll(inputStream, logService, tag);
	        
        	// Decode data.
        	byte[] decoded = org.apache.commons.codec.binary.Base64.decodeBase64(input);
        	
        	// Write decoded data to response.
        	this.writeAll(outputStream, decoded, logService, tag);

		} finally {
			// Release service context.
			if (ctx != null)
				ContextFactory.releaseContext(ctx);
		}
	}
}
