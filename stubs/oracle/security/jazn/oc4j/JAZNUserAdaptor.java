// Stand-in for the application server's request principal for a realm user.
package oracle.security.jazn.oc4j;

import java.security.Principal;

import oracle.security.jazn.realm.RealmUser;

public class JAZNUserAdaptor implements Principal
{
	private final RealmUser m_user;

	public JAZNUserAdaptor(RealmUser user) { m_user = user; }

	public RealmUser getRealmUser() { return m_user; }
	public String getName() { return m_user.getName(); }
}
