package garvizo.filter;

import java.io.InputStream;
import java.io.OutputStream;

import garvizo.context.Context;
import garvizo.context.ContextFactory;
import garvizo.context.LogService;

/**
 * The Base64EncodeFilter is a filter that gets data from an  
 * InputStream, and writes the processed data to an OutputStream.<BR>
 * Encodes inputstream using base64.<BR>
 *
 */
public class Base64EncodeFilter extends Base64Filter implements Execute {

	/**
	 * The filter gets data from an InputStream, and writes the encoded data to an OutputStream.<BR>
	 * 
	 * @param inputStream data to encode.
	 * @param outputStream receives the base64 encoded data.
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

	        // The whole input is held in memory before encoding. The output has no line breaks and
	        // is padded to a multiple of 4 characters, so 5 input bytes become 8 characters ending
	        // in one '='.
	        String tag = "Base64EncodeFilter";
	        // Read data from inputstream.
	        byte[] input = this.readAll(inputStream, logService, tag);
	        
	        // Encode data.
	    	byte[] encoded = org.apache.commons.codec.binary.Base64.encodeBase64(input);
	    	
	    	// Write encoded data to response.
	    	this.writeAll(outputStream, encoded, logService, tag);
		} finally {
			// Release service context.
			if (ctx != null)
				ContextFactory.releaseContext(ctx);
		}
	}
}
