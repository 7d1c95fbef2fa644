// Stand-in for the application server's realm role: a role of the realm file (see XMLRealmFile).
package oracle.security.jazn.spi.xml;

import oracle.security.jazn.realm.RealmRole;

class XMLRealmRole implements RealmRole
{
	private final String m_name;

	XMLRealmRole(String name) { m_name = name; }

	public String getName() { return m_name; }
}
