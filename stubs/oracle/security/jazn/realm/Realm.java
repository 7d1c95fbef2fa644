// Stand-in for the application server's security realm: its users and roles.
package oracle.security.jazn.realm;

import oracle.security.jazn.spi.xml.XMLRoleManager;
import oracle.security.jazn.spi.xml.XMLUserManager;

public class Realm
{
	private final XMLUserManager m_users = new XMLUserManager();
	private final XMLRoleManager m_roles = new XMLRoleManager();

	public XMLUserManager getUserManager() { return m_users; }
	public XMLRoleManager getRoleManager() { return m_roles; }
}
