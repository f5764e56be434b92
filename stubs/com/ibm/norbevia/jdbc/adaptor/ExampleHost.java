package com.ibm.norbevia.jdbc.adaptor;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.util.Properties;

/*
 * Stand-in for the host program: creates an adaptor factory and a JDBC driver by their class
 * names, connects through the factory and prints what its adaptors report.
 * Arguments: factory class, driver class, JDBC URL and optionally a schema pattern.
 */
public class ExampleHost
{
	public static void main(String[] args) throws Exception
	{
		AdaptorFactory factory = (AdaptorFactory) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		Driver driver = (Driver) Class.forName(args[1]).getDeclaredConstructor().newInstance();
		factory.setPropertyLoader(new AbstractPropertyLoader() {});
		try (Connection con = factory.connect(driver, args[2], new Properties(), new Properties()))
		{
			factory.determineSubType(con);
			BaseDatabaseMetadataAdaptor md = factory.wrapDatabaseMetaData(con.getMetaData());
			System.out.println("subtype: " + factory.getSubType());
			System.out.println("auto-commit: " + con.getAutoCommit());
			System.out.println("product: " + md.getDatabaseProductName());
			System.out.println("version: " + md.getDatabaseProductVersion());
			System.out.println("major: " + md.getDatabaseMajorVersion() + ", minor: " + md.getDatabaseMinorVersion());
			ResultSet rs = args.length > 3 ? md.getSchemas(null, args[3]) : md.getSchemas();
			while (rs.next())
				System.out.println("schema: " + rs.getString(1) + ", catalog: " + rs.getString(2));
		}
	}
}
