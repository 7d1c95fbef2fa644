// Stand-in for the database driver: accepts the code's jdbc:oracle: URLs and hands on to the
// embedded H2 database (in its MODE=Oracle, VALUE and INTERVAL plain column names), the repository's stand-in. Whatever host, port and SID
// the URL names, the database is the file that the system property oracle.sysman.repository.file
// names (default target/repository, i.e. target/repository.mv.db). The user and password are
// the database's own: the first user to open a new file owns it.
package oracle.jdbc.driver;

import java.io.File;
import java.sql.*;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver
{
	public static final String FILE_PROPERTY = "oracle.sysman.repository.file";

	static
	{
		try
		{
			DriverManager.registerDriver(new OracleDriver());
		}
		catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		String file = new File(info != null && info.getProperty(FILE_PROPERTY) != null ? info.getProperty(FILE_PROPERTY)
			: System.getProperty(FILE_PROPERTY, "target/repository")).getAbsolutePath();
		Properties p = new Properties();
		if (info != null && info.getProperty("user") != null)
			p.setProperty("user", info.getProperty("user"));
		if (info != null && info.getProperty("password") != null)
			p.setProperty("password", info.getProperty("password"));
		try
		{
			final Connection c = new org.h2.Driver().connect("jdbc:h2:file:" + file + ";MODE=Oracle;NON_KEYWORDS=VALUE,INTERVAL,IF", p);
			return H2Bridge.wrap(c, new Runnable()
			{
				public void run()
				{
					close(c);
				}
			});
		}
		catch (SQLException e)
		{
			throw H2Bridge.vendor(e);
		}
	}

	/** A connection closed with work pending commits it, as the database driver does. */
	static void close(Connection c)
	{
		try
		{
			if (!c.isClosed() && !c.getAutoCommit())
				c.commit();
			c.close();
		}
		catch (SQLException e)
		{
			throw new IllegalStateException(H2Bridge.vendor(e));
		}
	}

	/** Only code running inside the database server has a default connection. */
	public Connection defaultConnection() throws SQLException
	{
		throw new SQLException("No default connection: not running inside the database server");
	}

	public boolean acceptsURL(String url) { return url != null && url.startsWith("jdbc:oracle:"); }
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
	public int getMajorVersion() { return 1; }
	public int getMinorVersion() { return 0; }
	public boolean jdbcCompliant() { return false; }
	public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
