/*
 * The constructor runs registerWrappers, where a subclass sets the metadata wrapper that
 * wrapDatabaseMetaData later applies; subtype stays null until setSubType.
 */
package com.ibm.norbevia.jdbc.adaptor;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

/*
 * Stand-in for the host program's base of the adaptor factories.
 */
public abstract class AdaptorFactory
{
	private IWrapper databaseMetadataWrapper;
	private String subType;

	protected AdaptorFactory()
	{
		registerWrappers();
	}

	protected abstract void setPropertyLoader(AbstractPropertyLoader loader);

	public abstract AbstractPropertyLoader getPropertyLoader();

	public abstract Connection connect(Driver driver, String jdbcUrl, Properties driverArgs,
			Properties runtimeConnOptions) throws SQLException;

	protected void registerWrappers()
	{
	}

	protected void setDatabaseMetadataWrapper(IWrapper wrapper)
	{
		databaseMetadataWrapper = wrapper;
	}

	// host: wraps the driver's metadata with the registered metadata wrapper
	public BaseDatabaseMetadataAdaptor wrapDatabaseMetaData(DatabaseMetaData dmd)
	{
		return (BaseDatabaseMetadataAdaptor) databaseMetadataWrapper.wrap(dmd, this);
	}

	protected SQLException processSQLException(SQLException ex)
	{
		return ex;
	}

	protected void determineSubType(Connection con) throws SQLException
	{
	}

	protected void setSubType(String subType)
	{
		this.subType = subType;
	}

	// host
	public String getSubType()
	{
		return subType;
	}
}
