package com.ibm.norbevia.jdbc.adaptor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jooq.tools.jdbc.DefaultResultSet;

/*
 * Stand-in for the host program's base of the result set adaptors: every call that a subclass
 * does not override goes to the driver's result set.
 */
public class BaseResultSetAdaptor extends DefaultResultSet
{
	protected final ResultSet rs;

	protected BaseResultSetAdaptor(ResultSet rs, AdaptorFactory factory)
	{
		super(rs);
		this.rs = rs;
	}

	public Connection getConnection() throws SQLException
	{
		return rs.getStatement().getConnection();
	}
}
