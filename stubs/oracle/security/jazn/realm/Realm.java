// Stand-in for the application server's security realm: its users and roles.
package oracle.security.jazn.realm;

import oracle.security.jazn.spi.xml.XMLRoleManager;
import oracle.security.jazn.spi.xml.XMLUserManager;

public class Realm
{
	private final XMLUserManager m_users;
	private final XMLRoleManager m_roles;

	Realm(String name)
	{
		m_users = new XMLUserManager(name);
		m_roles = new XMLRoleManager(name);
	}

	public XMLUserManager getUserManager() { return m_users; }
	public XMLRoleManager getRoleManager() { return m_roles; }
}
