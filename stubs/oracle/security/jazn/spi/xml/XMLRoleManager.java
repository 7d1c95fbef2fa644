// Stand-in for the application server's realm role manager (see JAZNConfig). Nothing here
// creates roles, so the realm has none, and granting one fails.
package oracle.security.jazn.spi.xml;

import oracle.security.jazn.realm.RealmPrincipal;
import oracle.security.jazn.realm.RealmRole;

public class XMLRoleManager
{
	public RealmRole getRole(String name) { return null; }

	/** @throws IllegalArgumentException: the realm holds no roles */
	public void grantRole(RealmPrincipal principal, RealmRole role)
	{
		throw new IllegalArgumentException("No such role in the realm: " + role);
	}
}
