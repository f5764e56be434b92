package com.amazon.redshift.jdbc41.norbevia.adaptor;

import com.ibm.norbevia.jdbc.adaptor.AbstractAdaptor;
import com.ibm.norbevia.jdbc.adaptor.AdaptorFactory;
import com.ibm.norbevia.jdbc.adaptor.BaseDatabaseMetadataAdaptor;
import com.ibm.norbevia.jdbc.adaptor.BaseResultSetAdaptor;
import com.ibm.norbevia.jdbc.adaptor.IWrapper;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * This is the adapting database metadata class for the Redshift JDBC driver.
 */
public class RedshiftDatabaseMetadataAdaptor extends BaseDatabaseMetadataAdaptor 
{
	/**
	 * This is the wrapper in charge of boxing/unboxing the IDatabaseMetaData implementation.
	 */
	public static final class Wrapper implements IWrapper 
	{
		/**
		 * Wraps a native (driver-specific) database metadata into a new database metadata adaptor.
		 * @param toWrap the accessor instance to be wrapped.
		 * @param factory factory used to create the wrapper.
		 * @return the new wrapped accessor instance.
		 */
		public AbstractAdaptor wrap(Object toWrap, AdaptorFactory factory) 
		{
			// The constructor throws ClassCastException if toWrap is not a DatabaseMetaData.
			return new RedshiftDatabaseMetadataAdaptor(toWrap,factory);
		}
	}
	
	// The UNKNOWN string is returned as the product name when it can not be determined
	private final static String UNKNOWN = "unknown"; //$NON-NLS-1$
	
	// Extracts the Redshift version number --> 
	// the string must contain (redshift<whitespace>n.n.n) somewhere
	// the version numbers  (n.n.n) are captured   
	private Pattern ptn = Pattern.compile("(.*?)((?i)redshift)(\\s+)((\\d+)\\.(\\d+)\\.(\\d+))(.*)");  //$NON-NLS-1$
	
	/**
	 * These defaults (0.0.0, "unknown") remain whenever the version query fails or its text does
	 * not match.
	 */
	private int databaseMajor = 0;
	private int databaseMinor = 0;
	private int databaseSubminor = 0;
	private String productName = UNKNOWN;

	/**
	 * Creates a wrapper of the adapted <code>DatabaseMetaData</code> object.
	 *
	 * @param obj database metadata to adapt.
	 * @param factory adaptor factory associated with this database metadata adaptor.
	 */
	public RedshiftDatabaseMetadataAdaptor(Object obj,AdaptorFactory factory) 
	{
		super((DatabaseMetaData) obj, factory);
		
		// Runs one query per adaptor instance, during construction.
		getRedshiftVersion();
	}
	
	/**
	 * @see BaseDatabaseMetadataAdaptor#getDatabaseMajorVersionImpl()
	 */	
	protected int getDatabaseMajorVersionImpl() throws SQLException
	{
		return databaseMajor;
	}
	
	/**
	 * @see BaseDatabaseMetadataAdaptor#getDatabaseMinorVersionImpl()
	 */	
	protected int getDatabaseMinorVersionImpl() throws SQLException 
	{
		return databaseMinor;
	}
	
	/**
	 * Return a Redshift-specific, human-readable product name.
	 * @return a Redshift-specific, human-readable product name.
	 */
	protected String getDatabaseProductNameImpl() throws SQLException 
	{
		return productName;
	}
	
	/**
	 * Return a Redshift-specific, human-readable version string.
	 */
	protected String getDatabaseProductVersionImpl() throws SQLException
	{
		// For example, 1, 0 and 12345 give "1.0.12345"; unparsed versions give "0.0.0".
		return String.format("%d.%d.%d",databaseMajor,databaseMinor,databaseSubminor); //$NON-NLS-1$
	}
	
	/**
	 * Gets the Redshift version information 
	 * Issues the "select version()" query and the major, minor, subminor
	 * product version numbers are extracted.             
	 */
	private void getRedshiftVersion() 
	{
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = super.getConnection().createStatement();
			stmt.execute("select version()"); //$NON-NLS-1$
			rs = stmt.getResultSet();
			String s = null;
			// Only the first row is read; an empty result keeps the defaults.
			if(rs.next()){
				s = rs.getString(1);
				
				// Parse out the versions from  part of <product-name, major,minor,subminor> information
				// Full Example: "PostgreSQL 8.0.2 on i686-pc-linux-gnu, compiled by GCC i686-pc-linux-gnu-gcc (GCC) 3.4.4 (Gentoo 3.4.4-r1, ssp-3.4.4-1.0, pie-8.7.7.1)"
				// Substring Example: .. Redshift 8.0.0 (build 10000) ..
				Matcher versionInfo = ptn.matcher(s);
				// matches() needs the whole string to fit, and '.' does not cross line breaks, so
				// a multi-line version string keeps the defaults. For example, "... Redshift
				// 1.0.12345 ..." gives 1, 0, 12345.
				if (versionInfo.matches())
				{
					// Keeps the case as found, e.g. "Redshift" or "REDSHIFT".
					productName = versionInfo.group(2);	    // Redshift
					databaseMajor = Integer.parseInt(versionInfo.group(5)); 	 // xx.yy.zz substring
					databaseMinor = Integer.parseInt(versionInfo.group(6));
					databaseSubminor = Integer.parseInt(versionInfo.group(7));
				}
			}
		} catch (SQLException e) {
		} finally {
			// The result set is closed before its statement; close errors are ignored.
			try{
				if(rs != null)
					rs.close();
				if(stmt != null)
					stmt.close();
			}catch (SQLException e){}
		}
	}
	
	/**
	 * The catalog for redshift is the database name. getSchemas results fill a
	 * missing TABLE_CATALOG with the connection's catalog.
	 */ 
	public static class RedshiftGetSchemasResultSetAdaptor extends BaseResultSetAdaptor 
	{
		/**
		 * Catalog read when the adaptor was created; used only when the connection lookup throws
		 * NullPointerException.
		 */
		String defaultCatalog; 
		
		/**
		 * Creates a wrapper of the adapted <code>ResultSet</code> object.
		 *
		 * @param rs result set to adapt.
		 * @param f  the adaptor factory which creates us 
		 * @param catalog catalog returned when the connection is not available
		 */
		RedshiftGetSchemasResultSetAdaptor(ResultSet rs, AdaptorFactory f, String catalog) 
		{
			super(rs,f);
			
			defaultCatalog = catalog; 
		}
		
		/**
		 * @see ResultSet#getString(int)
		 */
		public String getString(int colNo) throws SQLException
		{
			// Only column 2, the catalog column here, gets the null fallback; other columns pass
			// through.
			if (2 == colNo) {
				String catName = rs.getString(colNo);
				if (null == catName) {
					try {
						// A null catalog is replaced by the connection's current catalog.
						catName = super.getConnection().getCatalog();
					} catch (NullPointerException e) {
						return defaultCatalog;			
					}
				}
				return catName; 
			}
			return rs.getString(colNo);
		}
		
		/**
		 * @see ResultSet#getString(String)
		 */
		public String getString(String colName) throws SQLException
		{
			if ("TABLE_CATALOG".equals(colName)) {
				String catName = rs.getString(colName);
				if (null == catName) {
					try {
						catName = super.getConnection().getCatalog();
					} catch (NullPointerException e) {
						return defaultCatalog; 
					}
				}
				return catName; 
			} 	
			return rs.getString(colName);
		}
	}

	protected ResultSet getSchemasImpl() throws SQLException
	{
		// The fallback catalog is read now, once per result set.
		return new RedshiftGetSchemasResultSetAdaptor(dmd.getSchemas(), factory, dmd.getConnection().getCatalog());
	}

	protected ResultSet getSchemasImpl(String catalog, String schemaPattern) throws SQLException
	{
		return new RedshiftGetSchemasResultSetAdaptor(dmd.getSchemas(catalog,schemaPattern), factory, dmd.getConnection().getCatalog());
	}
}
