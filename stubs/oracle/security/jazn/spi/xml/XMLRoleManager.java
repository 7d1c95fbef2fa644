// Stand-in for the application server's realm role manager (see JAZNConfig): the roles of one
// realm of the realm file (XMLRealmFile) and their members.
package oracle.security.jazn.spi.xml;

import java.util.Arrays;

import oracle.security.jazn.realm.RealmPrincipal;
import oracle.security.jazn.realm.RealmRole;

public class XMLRoleManager
{
	private final String m_realm;

	public XMLRoleManager(String realm) { m_realm = realm; }

	public RealmRole getRole(String name)
	{
		return XMLRealmFile.get().read(m_realm, "role", name) == null ? null : new XMLRealmRole(name);
	}

	/** @throws IllegalArgumentException if the realm has no such role */
	public void grantRole(RealmPrincipal principal, RealmRole role)
	{
		XMLRealmFile file = XMLRealmFile.get();
		synchronized (file)
		{
			String members = role == null ? null : file.read(m_realm, "role", role.getName());
			if (members == null)
				throw new IllegalArgumentException("No such role in the realm: " + role);
			if (!Arrays.asList(members.split(",")).contains(principal.getName()))
				file.write(m_realm, "role", role.getName(),
					members.length() == 0 ? principal.getName() : members + "," + principal.getName());
		}
	}
}
