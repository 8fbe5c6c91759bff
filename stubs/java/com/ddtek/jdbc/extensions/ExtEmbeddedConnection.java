// Stand-in for the DataDirect JDBC driver extension, which no registry serves. No connection
// implements it here, so DriverManagerFacade hands every connection on unchanged.
package com.ddtek.jdbc.extensions;

public interface ExtEmbeddedConnection {

	boolean unlock(String key);

}
