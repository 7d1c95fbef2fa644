// Stand-in for the application server's realm file: the users and roles of every realm, kept in
// one properties file named by the system property oracle.security.jazn.file (default
// target/jazn-data.properties). Lines are REALM/user/NAME=SHA-256 digest of the password (hex)
// and REALM/role/NAME=its members, comma separated. A realm file that does not exist yet starts
// as the server's own: the realm enterprise-manager with the role administrators, no users.
package oracle.security.jazn.spi.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

class XMLRealmFile
{
	private static XMLRealmFile s_file;
	private final File m_file;
	private final Properties m_props = new Properties();

	private XMLRealmFile(File file)
	{
		m_file = file;
		if (!file.exists())
		{
			m_props.setProperty("enterprise-manager/role/administrators", "");
			return;
		}
		try (InputStream in = new FileInputStream(file))
		{
			m_props.load(in);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	static synchronized XMLRealmFile get()
	{
		if (s_file == null)
			s_file = new XMLRealmFile(new File(System.getProperty("oracle.security.jazn.file", "target/jazn-data.properties")));
		return s_file;
	}

	synchronized String read(String realm, String kind, String name)
	{
		return m_props.getProperty(realm + "/" + kind + "/" + name);
	}

	synchronized void write(String realm, String kind, String name, String value)
	{
		m_props.setProperty(realm + "/" + kind + "/" + name, value);
		File dir = m_file.getAbsoluteFile().getParentFile();
		if (dir != null)
			dir.mkdirs();
		try (OutputStream out = new FileOutputStream(m_file))
		{
			m_props.store(out, "user realm");
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
