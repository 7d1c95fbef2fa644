// Stand-in for the application server's realm user manager (see JAZNConfig).
package oracle.security.jazn.spi.xml;

import java.util.HashMap;

import oracle.security.jazn.realm.RealmUser;

public class XMLUserManager
{
	private final HashMap m_users = new HashMap();

	public synchronized RealmUser getUser(String name) { return (RealmUser) m_users.get(name); }

	/** @throws IllegalArgumentException if the user exists */
	public synchronized RealmUser createUser(String name, String password)
	{
		if (m_users.containsKey(name))
			throw new IllegalArgumentException("User " + name + " exists");
		RealmUser u = new XMLRealmUser(name, password);
		m_users.put(name, u);
		return u;
	}
}
