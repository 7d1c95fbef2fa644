// Stand-in for the database driver's data source: opens connections through the driver stand-in.
package oracle.jdbc.pool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.driver.OracleDriver;

public class OracleDataSource
{
	private String m_url, m_user, m_password;
	private Properties m_props = new Properties();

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
		Connection c = new OracleDriver().connect(m_url, p);
		if (c == null)
			throw new SQLException("Not a jdbc:oracle: URL: " + m_url);
		return c;
	}
}
