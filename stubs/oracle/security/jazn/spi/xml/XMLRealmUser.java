// Stand-in for the application server's realm user: a name and the SHA-256 digest of its password.
package oracle.security.jazn.spi.xml;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import oracle.security.jazn.realm.RealmUser;

public class XMLRealmUser implements RealmUser
{
	private final String m_name;
	private byte[] m_digest;

	XMLRealmUser(String name, String password)
	{
		m_name = name;
		m_digest = digest(password);
	}

	public String getName() { return m_name; }

	public synchronized boolean authenticate(String password)
	{
		return MessageDigest.isEqual(m_digest, digest(password));
	}

	/** @throws SecurityException if the old password is not the user's */
	public synchronized void setCredentials(String oldPassword, String newPassword)
	{
		if (!authenticate(oldPassword))
			throw new SecurityException("Wrong password for " + m_name);
		m_digest = digest(newPassword);
	}

	public synchronized void setCredentialsNoCheck(String password) { m_digest = digest(password); }

	private static byte[] digest(String password)
	{
		try
		{
			return MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
