// Stand-in for sun.io.MalformedInputException, a JDK class removed after Java 7. Nothing on
// JDK 17 throws it; StrsCodepageDataToStringConverter still catches it by name.
package sun.io;

public class MalformedInputException extends java.io.CharConversionException {

	private static final long serialVersionUID = 1L;

}
