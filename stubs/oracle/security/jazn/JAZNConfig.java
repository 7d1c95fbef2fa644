// Stand-in for the application server's security provider configuration: its realms, whose
// users and roles are kept in the realm file (see spi.xml.XMLRealmFile).
package oracle.security.jazn;

import oracle.security.jazn.realm.RealmManager;

public class JAZNConfig
{
	private static final JAZNConfig s_config = new JAZNConfig();
	private final RealmManager m_realms = new RealmManager();

	public static JAZNConfig getJAZNConfig() { return s_config; }

	public RealmManager getRealmManager() { return m_realms; }
}
