package oracle.sysman.comm.ecm.trk;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * The installer inventory of a host: its homes, ordered by their index, and the components
 * installed in them. Filled from the snapshot XML (getOrCreate...) or from the repository
 * (add...). The subclass creates the home and component objects.
 */
public abstract class BaseInventoryComponents implements InventoryInterface {
    protected BaseHome[] m_homes;
    private ArrayList m_components = new ArrayList();

    protected BaseInventoryComponents() {
	m_homes = createBaseHomeArray(0);
    }

    protected abstract BaseHome createBaseHome();
    protected abstract BaseHome[] createBaseHomeArray(int size);
    public abstract BaseInventoryComponent createBaseInventoryComponent(int homeIndex, String name, String version);

    public BaseHome[] getBaseHomes() { return m_homes; }

    /** The home of that index; null when there is none. */
    public BaseHome getBaseHome(int homeIndex) {
	for (int i = 0; i < m_homes.length; i++)
	    if (m_homes[i].getIndex() == homeIndex)
		return m_homes[i];
	return null;
    }

    public BaseHome getBaseHome(String name) {
	for (int i = 0; i < m_homes.length; i++)
	    if (name != null && name.equals(m_homes[i].getName()))
		return m_homes[i];
	return null;
    }

    /** All components of all homes. */
    public ArrayList getAllComponents() { return m_components; }

    /** The first component of that name. */
    public BaseInventoryComponent getBaseComponent(String name) {
	for (int i = 0; i < m_components.size(); i++) {
	    BaseInventoryComponent c = (BaseInventoryComponent) m_components.get(i);
	    if (c.getName().equals(name))
		return c;
	}
	return null;
    }

    public InventoryComponentInterface getComponent(int homeIndex, String name, String version) {
	BaseHome home = getBaseHome(homeIndex);
	if (home == null)
	    return null;
	for (int i = 0; i < home.m_components.size(); i++) {
	    BaseInventoryComponent c = (BaseInventoryComponent) home.m_components.get(i);
	    if (c.getName().equals(name) && BaseHome.same(c.getVersion(), version))
		return c;
	}
	return null;
    }

    /**
     * The component of that name and version in the home of that index, made when there is
     * none; null when the home is unknown or the name or version is missing.
     */
    public BaseInventoryComponent getOrCreateComponent(int homeIndex, String name, String version) {
	BaseHome home = getBaseHome(homeIndex);
	if (home == null || name == null || version == null)
	    return null;
	BaseInventoryComponent c = (BaseInventoryComponent) getComponent(homeIndex, name, version);
	if (c == null) {
	    c = createBaseInventoryComponent(homeIndex, name, version);
	    c.m_home = home;
	    c.m_inventory = this;
	    home.m_components.add(c);
	    m_components.add(c);
	}
	return c;
    }

    /** Records that the component depends on the one of that home index, name and version. */
    public void addDependee(BaseInventoryComponent component, int homeIndex, String name, String version) {
	if (component != null)
	    component.addDependee(getOrCreateComponent(homeIndex, name, version));
    }

    public void addComponentDependency(InventoryComponentInterface referencer, InventoryComponentInterface dependee) {
	((BaseInventoryComponent) referencer).addDependee((BaseInventoryComponent) dependee);
    }

    /**
     * Adds the homes; with checkIndexes each home's index must be its place among all homes.
     * @throws IllegalArgumentException when an index or a location is repeated or out of place
     */
    public void addHomes(ArrayList homes, boolean checkIndexes) {
	BaseHome[] all = createBaseHomeArray(m_homes.length + homes.size());
	System.arraycopy(m_homes, 0, all, 0, m_homes.length);
	for (int i = 0; i < homes.size(); i++) {
	    BaseHome h = (BaseHome) homes.get(i);
	    int at = m_homes.length + i;
	    if (checkIndexes && h.getIndex() != at)
		throw new IllegalArgumentException("home " + h.getLocation() + " has index " + h.getIndex() + ", expected " + at);
	    for (int j = 0; j < at; j++)
		if (all[j].getIndex() == h.getIndex() || BaseHome.same(all[j].getLocation(), h.getLocation()))
		    throw new IllegalArgumentException("home " + h.getLocation() + " (index " + h.getIndex() + ") is listed twice");
	    all[at] = h;
	}
	m_homes = all;
    }

    /**
     * Adds a home for each repository row (name, type, location, OUI platform, clonable Y/N),
     * indexed after the homes already known; returns the new homes.
     */
    public ArrayList addContainers(ArrayList containerRows) {
	ArrayList homes = new ArrayList(containerRows.size());
	for (int i = 0; i < containerRows.size(); i++) {
	    ArrayList row = (ArrayList) containerRows.get(i);
	    BaseHome h = createBaseHome();
	    Number platform = (Number) row.get(3);
	    h.init((String) row.get(0), (String) row.get(1), (String) row.get(2), m_homes.length + i,
		   platform == null ? 0 : platform.intValue(), "Y".equals(row.get(4)));
	    homes.add(h);
	}
	addHomes(homes, false);
	return homes;
    }

    public InventoryComponentInterface addComponent(InventoryContainerInterface home, String name, String version,
	    String externalName, String description, String languages, String installedLocation,
	    String installerVersion, String minDeinstallerVersion, boolean isTopLevel, Timestamp timestamp) {
	BaseInventoryComponent c = getOrCreateComponent(home.getIndex(), name, version);
	c.setExternalName(externalName);
	c.setDescription(description);
	c.m_languages = languages;
	c.m_installationLocation = installedLocation;
	c.m_installerVersion = installerVersion;
	c.m_minDeinstallerVersion = minDeinstallerVersion;
	c.setTopLevel(isTopLevel);
	c.m_timestamp = BaseTrackUtilities.convertTSToString(timestamp);
	return c;
    }

    /** Adds the patch set of a repository row to the home. */
    public BasePatchSet addPatchSet(InventoryContainerInterface home, String name, String version, String externalName,
				    String description, String installerVersion, String minDeinstallerVersion, Timestamp installTime) {
	BasePatchSet p = ((BaseHome) home).getOrCreatePatchSet(name, version);
	p.setExternalName(externalName);
	p.setDescription(description);
	p.m_installVersion = installerVersion;
	p.m_minDeinstallVersion = minDeinstallerVersion;
	p.m_installTime = BaseTrackUtilities.convertTSToString(installTime);
	return p;
    }

    public BasePatchSet getPatchSet(int homeIndex, String name, String version) {
	BaseHome home = getBaseHome(homeIndex);
	return home == null ? null : home.getBasePatchSet(name, version);
    }

    /**
     * Checks the inventory once read: a component that only a reference made (no version
     * patch, no timestamp, no location) is named in the warning returned; null when all is well.
     */
    public String validate() {
	StringBuffer warn = null;
	for (int i = 0; i < m_components.size(); i++) {
	    BaseInventoryComponent c = (BaseInventoryComponent) m_components.get(i);
	    if (c.getTimestamp() == null && c.getInstallationLocation() == null && c.getInstallerVersion() == null) {
		warn = (warn == null) ? new StringBuffer("Components referenced but not described in the inventory:") : warn.append(',');
		warn.append(' ').append(c.getName()).append(' ').append(c.getVersion());
	    }
	}
	return warn == null ? null : warn.toString();
    }
}
