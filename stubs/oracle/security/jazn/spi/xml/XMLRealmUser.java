// Stand-in for the application server's realm user: a name and the SHA-256 digest of its
// password, kept in the realm file (XMLRealmFile).
package oracle.security.jazn.spi.xml;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import oracle.security.jazn.realm.RealmUser;

public class XMLRealmUser implements RealmUser
{
	private final String m_realm;
	private final String m_name;

	XMLRealmUser(String realm, String name)
	{
		m_realm = realm;
		m_name = name;
	}

	public String getName() { return m_name; }

	public boolean authenticate(String password)
	{
		return digest(password).equals(XMLRealmFile.get().read(m_realm, "user", m_name));
	}

	/** @throws SecurityException if the old password is not the user's */
	public void setCredentials(String oldPassword, String newPassword)
	{
		if (!authenticate(oldPassword))
			throw new SecurityException("Wrong password for " + m_name);
		setCredentialsNoCheck(newPassword);
	}

	public void setCredentialsNoCheck(String password)
	{
		XMLRealmFile.get().write(m_realm, "user", m_name, digest(password));
	}

	private static String digest(String password)
	{
		try
		{
			return HexFormat.of().formatHex(
				MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)));
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
