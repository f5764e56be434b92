/*
 * Each public metadata call returns its Impl counterpart unchanged, so subclass Impl methods
 * decide every answer; getConnection reads straight from the wrapped driver metadata.
 */
package com.ibm.norbevia.jdbc.adaptor;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

/*
 * Stand-in for the host program's base of the database metadata adaptors.
 */
public abstract class BaseDatabaseMetadataAdaptor extends AbstractAdaptor
{
	protected final DatabaseMetaData dmd;

	protected BaseDatabaseMetadataAdaptor(DatabaseMetaData dmd, AdaptorFactory factory)
	{
		super(factory);
		this.dmd = dmd;
	}

	public Connection getConnection() throws SQLException
	{
		return dmd.getConnection();
	}

	protected abstract int getDatabaseMajorVersionImpl() throws SQLException;

	protected abstract int getDatabaseMinorVersionImpl() throws SQLException;

	protected abstract String getDatabaseProductNameImpl() throws SQLException;

	protected abstract String getDatabaseProductVersionImpl() throws SQLException;

	protected abstract ResultSet getSchemasImpl() throws SQLException;

	protected abstract ResultSet getSchemasImpl(String catalog, String schemaPattern) throws SQLException;

	// host: the calls below answer through the adaptor's ...Impl methods
	public int getDatabaseMajorVersion() throws SQLException
	{
		return getDatabaseMajorVersionImpl();
	}

	public int getDatabaseMinorVersion() throws SQLException
	{
		return getDatabaseMinorVersionImpl();
	}

	public String getDatabaseProductName() throws SQLException
	{
		return getDatabaseProductNameImpl();
	}

	public String getDatabaseProductVersion() throws SQLException
	{
		return getDatabaseProductVersionImpl();
	}

	public ResultSet getSchemas() throws SQLException
	{
		return getSchemasImpl();
	}

	public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException
	{
		return getSchemasImpl(catalog, schemaPattern);
	}
}
