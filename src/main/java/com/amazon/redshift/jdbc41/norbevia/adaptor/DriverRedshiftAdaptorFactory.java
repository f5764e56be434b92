/*
 * Opens driver connections with auto-commit off, passes any SQLException through
 * processSQLException, and adds the Redshift metadata adaptor wrapper after the base wrappers.
 */
package com.amazon.redshift.jdbc41.norbevia.adaptor;

import com.ibm.norbevia.jdbc.adaptor.AbstractPropertyLoader;
import com.ibm.norbevia.jdbc.adaptor.AdaptorFactory;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

/*
 * Norbevia adaptor for the Redshift JDBC driver
 */
public class DriverRedshiftAdaptorFactory extends AdaptorFactory {
	/**
	 * Static, so one set call affects every instance of this class.
	 */
	private static volatile AbstractPropertyLoader propertyLoader;

	private static final String REDSHIFT = "redshift"; //$NON-NLS-1$	

	
	protected void setPropertyLoader(AbstractPropertyLoader loader) {
		propertyLoader = loader;
	}

	public AbstractPropertyLoader getPropertyLoader() {
		return propertyLoader;
	}
	@Override
	protected void registerWrappers() {
		super.registerWrappers();
		setDatabaseMetadataWrapper(new RedshiftDatabaseMetadataAdaptor.Wrapper());
	}

	public Connection connect(Driver driver, String jdbcUrl,
			Properties driverArgs, Properties runtimeConnOptions)
			throws SQLException {
		Connection con = null;
		try {
			
			con = driver.connect(jdbcUrl, driverArgs);
			// Connections come back with auto-commit off, so callers must commit or roll back.
			con.setAutoCommit(false);
		}  catch (SQLException ex) {
			// The processed exception is thrown in place of the driver's original one.
			throw processSQLException(ex);
		}

		return con;
	}
}
