// Stand-in for the application server's realm user manager (see JAZNConfig): the users of one
// realm of the realm file (XMLRealmFile).
package oracle.security.jazn.spi.xml;

import oracle.security.jazn.realm.RealmUser;

public class XMLUserManager
{
	private final String m_realm;

	public XMLUserManager(String realm) { m_realm = realm; }

	public RealmUser getUser(String name)
	{
		return XMLRealmFile.get().read(m_realm, "user", name) == null ? null : new XMLRealmUser(m_realm, name);
	}

	/** @throws IllegalArgumentException if the user exists */
	public RealmUser createUser(String name, String password)
	{
		XMLRealmFile file = XMLRealmFile.get();
		synchronized (file)
		{
			if (file.read(m_realm, "user", name) != null)
				throw new IllegalArgumentException("User " + name + " exists");
			XMLRealmUser u = new XMLRealmUser(m_realm, name);
			u.setCredentialsNoCheck(password);
			return u;
		}
	}
}
