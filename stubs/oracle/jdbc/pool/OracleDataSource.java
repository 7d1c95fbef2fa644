// Stand-in for the database driver's data source: opens connections through the driver stand-in,
// to the repository file named when the data source was made.
package oracle.jdbc.pool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.driver.OracleDriver;

public class OracleDataSource
{
	private String m_url, m_user, m_password;
	private Properties m_props = new Properties();
	private final String m_file = System.getProperty(OracleDriver.FILE_PROPERTY);

	public void setURL(String url) { m_url = url; }
	public void setUser(String user) { m_user = user; }
	public void setPassword(String password) { m_password = password; }
	public void setConnectionProperties(Properties props) { m_props = props; }

	public Connection getConnection() throws SQLException
	{
		return getConnection(m_user, m_password);
	}

	public Connection getConnection(String user, String password) throws SQLException
	{
		Properties p = new Properties();
		p.putAll(m_props);
		if (user != null)
			p.setProperty("user", user);
		if (password != null)
			p.setProperty("password", password);
		if (m_file != null)
			p.setProperty(OracleDriver.FILE_PROPERTY, m_file);
		Connection c = new OracleDriver().connect(m_url, p);
		if (c == null)
			throw new SQLException("Not a jdbc:oracle: URL: " + m_url);
		return c;
	}
}
