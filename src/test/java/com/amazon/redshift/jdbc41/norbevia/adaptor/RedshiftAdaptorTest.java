/*
 * Integration tests that run against a live PostgreSQL server named by the test.url system
 * property and check what the Redshift and PostgreSQL adaptor factories report. Each test opens
 * its own connection through a factory's connect method. Connections from the Redshift factory
 * come back with auto-commit off, so the version test commits its DDL itself. The helpers turn
 * schema rows into "schema@catalog" strings, and turn metadata into one "name version major.minor"
 * string for a single comparison.
 */
package com.amazon.redshift.jdbc41.norbevia.adaptor;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.norbevia.jdbc.adaptor.AbstractPropertyLoader;
import com.ibm.norbevia.jdbc.adaptor.AdaptorFactory;
import com.ibm.norbevia.jdbc.adaptor.BaseDatabaseMetadataAdaptor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class RedshiftAdaptorTest
{
	/**
	 * Defaults to a local database named test; pass -Dtest.url to use another server.
	 */
	static final String URL = System.getProperty("test.url", "jdbc:postgresql://localhost:5432/test?user=postgres");

	static Connection connect(AdaptorFactory factory, String url) throws SQLException
	{
		return factory.connect(DriverManager.getDriver(url), url, new Properties(), new Properties());
	}

	static List<String> schemas(ResultSet rs) throws SQLException
	{
		List<String> found = new ArrayList<>();
		while (rs.next())
			found.add(rs.getString(1) + "@" + rs.getString(2));
		return found;
	}

	static void assertVersion(String expected, BaseDatabaseMetadataAdaptor md) throws SQLException
	{
		assertEquals(expected, md.getDatabaseProductName() + " " + md.getDatabaseProductVersion() + " "
				+ md.getDatabaseMajorVersion() + "." + md.getDatabaseMinorVersion());
	}

	@Test
	void connectsWithAutoCommitOffAndThrowsTheDriversError() throws SQLException
	{
		try (Connection con = connect(new DriverRedshiftAdaptorFactory(), URL))
		{
			assertFalse(con.getAutoCommit());
		}
		SQLException e = assertThrows(SQLException.class, () -> connect(new DriverRedshiftAdaptorFactory(),
				URL.replaceFirst("/[^/?]*(\\?|$)", "/no_such_database$1")));
		assertEquals("3D000", e.getSQLState());
	}

	@Test
	void postgresqlFactoryNamesSubtypeRedshift() throws SQLException
	{
		DriverPostgresqlAdaptorFactory factory = new DriverPostgresqlAdaptorFactory();
		try (Connection con = connect(factory, URL))
		{
			// getSubType only reads what this call stored, so it must come first.
			factory.determineSubType(con);
			assertEquals("redshift", factory.getSubType());
		}
	}

	@Test
	void parsesProductNameAndVersion() throws SQLException
	{
		AdaptorFactory factory = new DriverRedshiftAdaptorFactory();
		try (Connection con = connect(factory, URL))
		{
			// Listing pg_catalog after the test schema puts the test schema first in the search
			// path, so an unqualified version() finds the fake function instead of the built-in
			// one.
			String url = URL + (URL.contains("?") ? "&" : "?") + "currentSchema=rs_version_test,pg_catalog";
			try (Connection redshift = connect(factory, url))
			{
				con.createStatement().execute("create schema rs_version_test; create function rs_version_test.version()"
						+ " returns text language sql as $$select 'PostgreSQL 8.0.2 on i686, Redshift 1.0.12345'$$");
				// Auto-commit is off, so without this commit the second connection would not see
				// the schema or function.
				con.commit();
				// From "PostgreSQL 8.0.2 on i686, Redshift 1.0.12345" the adaptor must report name
				// Redshift, version 1.0.12345, major 1 and minor 0.
				assertVersion("Redshift 1.0.12345 1.0", factory.wrapDatabaseMetaData(redshift.getMetaData()));
			}
			finally
			{
				// Dropping and committing in finally lets a rerun create the schema again.
				con.createStatement().execute("drop schema if exists rs_version_test cascade");
				con.commit();
			}
			// The plain server's version() has no Redshift part, so the adaptor falls back to
			// unknown, 0.0.0 and 0.0.
			assertVersion("unknown 0.0.0 0.0", factory.wrapDatabaseMetaData(con.getMetaData()));
		}
	}

	@Test
	void listsSchemasWithTheirCatalog() throws SQLException
	{
		AdaptorFactory factory = new DriverRedshiftAdaptorFactory();
		try (Connection con = connect(factory, URL))
		{
			BaseDatabaseMetadataAdaptor md = factory.wrapDatabaseMetaData(con.getMetaData());
			String db = con.getCatalog();
			assertTrue(schemas(md.getSchemas()).containsAll(List.of("public@" + db, "pg_catalog@" + db)));
			// With a null catalog, the pattern pg_cat% must match pg_catalog alone.
			assertEquals(List.of("pg_catalog@" + db), schemas(md.getSchemas(null, "pg_cat%")));
		}
	}

	@Test
	void fillsANullCatalogFromTheConnection() throws SQLException
	{
		AdaptorFactory factory = new DriverRedshiftAdaptorFactory();
		try (Connection con = connect(factory, URL))
		{
			ResultSet rs = new RedshiftDatabaseMetadataAdaptor.RedshiftGetSchemasResultSetAdaptor(con.createStatement()
					.executeQuery("select 'public' as table_schem, null::text as table_catalog"), factory, "fallback");
			assertTrue(rs.next());
			assertEquals(con.getCatalog(), rs.getString(2));
			assertEquals(con.getCatalog(), rs.getString("TABLE_CATALOG"));
			assertEquals("public", rs.getString(1));
		}
	}

	@Test
	void eachFactoryClassKeepsOneLoaderSharedByTheJdbcJdbc40AndJdbc42Factories()
	{
		// Two anonymous subclasses give two distinct instances, so assertSame can tell the loaders
		// apart.
		AbstractPropertyLoader redshift = new AbstractPropertyLoader() {};
		AbstractPropertyLoader postgresql = new AbstractPropertyLoader() {};
		// A loader set through the jdbc42 Redshift class must be seen by the jdbc, jdbc40 and
		// jdbc41 classes, while the PostgreSQL factory keeps its own.
		new com.amazon.redshift.jdbc42.norbevia.adaptor.DriverRedshiftAdaptorFactory().setPropertyLoader(redshift);
		new DriverPostgresqlAdaptorFactory().setPropertyLoader(postgresql);
		assertSame(redshift, new DriverRedshiftAdaptorFactory().getPropertyLoader());
		assertSame(redshift, new com.amazon.redshift.jdbc.norbevia.adaptor.DriverRedshiftAdaptorFactory().getPropertyLoader());
		assertSame(redshift, new com.amazon.redshift.jdbc40.norbevia.adaptor.DriverRedshiftAdaptorFactory().getPropertyLoader());
		assertSame(postgresql, new DriverPostgresqlAdaptorFactory().getPropertyLoader());
	}
}
