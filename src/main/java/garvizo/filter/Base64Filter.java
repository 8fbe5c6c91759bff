package garvizo.filter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import garvizo.context.LogLevel;
import garvizo.context.LogService;

/**
 * Reading and writing shared by the Base64 filters. Each step is logged under the filter's tag;
 * an I/O failure is logged as an error and rethrown unchecked with the original as cause.
 */
public class Base64Filter {

	/**
	 * Reads the input stream to its end and returns every byte.
	 */
	protected byte[] readAll(InputStream inputStream, LogService logService, String tag) {
		try {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = inputStream.read(buffer)) != -1) {
				data.write(buffer, 0, count);
			}
			logService.log(tag, "Read " + data.size() + " bytes.", LogLevel.info);
			return data.toByteArray();
		} catch (IOException e) {
			throw internalFailure("Failed to read input: " + e.getMessage(), e, logService, tag);
		}
	}

	/**
	 * Writes all of data to the output stream and flushes it.
	 */
	protected void writeAll(OutputStream outputStream, byte[] data, LogService logService, String tag) {
		try {
			outputStream.write(data);
			outputStream.flush();
			logService.log(tag, "Wrote " + data.length + " bytes.", LogLevel.info);
		} catch (IOException e) {
			throw internalFailure("Failed to write output: " + e.getMessage(), e, logService, tag);
		}
	}

	private RuntimeException internalFailure(String message, IOException e, LogService logService, String tag) {
		logService.log(tag, message, LogLevel.error);
		return new RuntimeException(tag + ": " + message, e);
	}
}
