/*
 * Instantiates the named class by reflection and keeps the instance. Instantiation and access
 * failures are swallowed, so only ClassNotFoundException reaches the caller.
 */
package garvizo.database;

/**
 * This is used to load drivers.
 * 
 */

public class JDBCDatabase implements IJDBCDatabase {

	Object m_driver;

	public void loadDrivers(String driverName) throws ClassNotFoundException {
		try {
			m_driver = Class.forName(driverName).newInstance();
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		}
	}
}
