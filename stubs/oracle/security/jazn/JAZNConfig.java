// Stand-in for the application server's security provider configuration. The server's user
// store can't be had: this is a plain store in memory, for the process's lifetime, holding the
// users and roles that the code creates (it starts empty).
package oracle.security.jazn;

import oracle.security.jazn.realm.RealmManager;

public class JAZNConfig
{
	private static final JAZNConfig s_config = new JAZNConfig();
	private final RealmManager m_realms = new RealmManager();

	public static JAZNConfig getJAZNConfig() { return s_config; }

	public RealmManager getRealmManager() { return m_realms; }
}
