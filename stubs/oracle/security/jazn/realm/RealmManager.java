// Stand-in for the application server's realm manager: realms by name, made when first named.
package oracle.security.jazn.realm;

import java.util.HashMap;

public class RealmManager
{
	private final HashMap m_realms = new HashMap();

	public synchronized Realm getRealm(String name)
	{
		Realm r = (Realm) m_realms.get(name);
		if (r == null)
			m_realms.put(name, r = new Realm(name));
		return r;
	}
}
