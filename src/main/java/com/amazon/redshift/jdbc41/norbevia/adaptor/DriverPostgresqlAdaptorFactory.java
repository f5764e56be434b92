/*
 * Opens driver connections with auto-commit off, passes any SQLException from the driver through
 * processSQLException, and tags every connection with the "redshift" subtype. Base wrappers are
 * registered first, then the Redshift metadata adaptor wrapper is added.
 */
package com.amazon.redshift.jdbc41.norbevia.adaptor;

import com.ibm.norbevia.jdbc.adaptor.AbstractPropertyLoader;
import com.ibm.norbevia.jdbc.adaptor.AdaptorFactory;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

/*
 * Norbevia adaptor for the PostgreSql JDBC driver
 */
public class DriverPostgresqlAdaptorFactory extends AdaptorFactory {
	/**
	 * Static, so setting the loader through one instance changes it for every instance of this
	 * class.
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
			// Every returned connection is transactional, so callers must commit or roll back
			// themselves.
			con.setAutoCommit(false);
		}  catch (SQLException ex) {
			throw processSQLException(ex);
		}

		return con;
	}

	protected void determineSubType(Connection paramConnection)
			throws SQLException {
		// The connection is not inspected; the subtype is fixed.
		setSubType(REDSHIFT);
	}
}
