package oracle.sysman.comm.ecm.trk;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;

import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

/**
 * The installer inventory of a host: its homes, ordered by their index, and the components
 * installed in them. Filled from the snapshot XML (getOrCreate...) or from the repository
 * (add...). The subclass creates the home and component objects.
 */
public abstract class BaseInventoryComponents implements InventoryInterface, XmlPrintable {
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

    /**
     * Writes the inventory in the elements the snapshot's inventory handler reads: the homes
     * (patch sets, properties, files), the components (dependencies, versioned patch, one-off
     * patches, files), the one-off patches (bugs, files).
     */
    public void printXml(XmlPrintWriter out) {
	out.print("<HOME_LIST>");
	for (int h = 0; h < m_homes.length; h++) {
	    BaseHome home = m_homes[h];
	    out.print("<HOME");
	    out.printAttr("NAME", home.getName()); out.printAttr("LOC", home.getLocation());
	    out.printAttr("TYPE", home.getType()); out.printAttr("IDX", home.getIndex());
	    if (home.getOUIPlatform() != 0)
		out.printAttr("OUI_PLAT", home.getOUIPlatform());
	    out.printAttr("CLONABLE", home.getIsClonable() ? "Y" : "N");
	    out.print(">");
	    for (int i = 0; i < home.getPatchSets().size(); i++) {
		BasePatchSet p = (BasePatchSet) home.getPatchSets().get(i);
		out.print("<PATCHSET");
		out.printAttr("NAME", p.getName()); out.printAttr("VER", p.getVersion());
		out.printAttr("INSTALL_TIME", p.getInstallTime()); out.printAttr("DEINST_VER", p.getMinDeinstallerVersion());
		out.printAttr("INST_VER", p.getInstallerVersion());
		out.print(">");
		text(out, "PATCHSET_EXT_NAME", p.getExternalName());
		text(out, "PATCHSET_DESC", p.getDescription());
		out.print("</PATCHSET>");
	    }
	    for (Enumeration e = home.getPropertyNames(); e.hasMoreElements(); ) {
		String name = (String) e.nextElement();
		out.print("<PROPERTY");
		out.printAttr("NAME", name); out.printAttr("VALUE", home.getProperty(name));
		out.print("/>");
	    }
	    for (int i = 0; i < home.getFiles().size(); i++) {
		BasePatchedFile f = (BasePatchedFile) home.getFiles().get(i);
		out.print("<FILE");
		out.printAttr("NAME", f.getFileName()); out.printAttr("PARENT_NAME", f.getParentFileName());
		out.print("/>");
	    }
	    out.print("</HOME>");
	}
	out.println("</HOME_LIST>");
	for (int i = 0; i < m_components.size(); i++)
	    printComponent(out, (BaseInventoryComponent) m_components.get(i));
	for (int h = 0; h < m_homes.length; h++)
	    for (int i = 0; i < m_homes[h].getOneOffPatches().size(); i++) {
		BaseOneOffPatch p = (BaseOneOffPatch) m_homes[h].getOneOffPatches().get(i);
		out.print("<ONE_OFF_PATCH");
		out.printAttr("ID", p.getId()); out.printAttr("HOME_IDX", m_homes[h].getIndex());
		out.printAttr("INSTALL_TIME", p.getTimestamp()); out.printAttr("ROLLBACKABLE", p.canBeRolledBack() ? "Y" : "N");
		out.print(">");
		text(out, "ONEOFF_DESC", p.getDescription());
		for (int b = 0; b < p.getBugs().size(); b++) {
		    BaseBug bug = (BaseBug) p.getBugs().get(b);
		    out.print("<BUG");
		    out.printAttr("ID", bug.getBugId());
		    if (bug.getBaseComponent() != null) {
			out.printAttr("COMP_NAME", bug.getBaseComponent().getName());
			out.printAttr("COMP_VERSION", bug.getBaseComponent().getVersion());
			out.printAttr("COMP_HOME_IDX", bug.getBaseComponent().getHomeIndex());
		    }
		    out.print("/>");
		}
		for (int f = 0; f < p.getFiles().size(); f++) {
		    BaseOneOffPatchedFile file = (BaseOneOffPatchedFile) p.getFiles().get(f);
		    out.print("<PATCHED_FILE");
		    out.printAttr("NAME", file.getBaseFile().getFileName()); out.printAttr("VER", file.getVersion());
		    out.printAttr("CHKSUM", file.getChecksum());
		    out.print("/>");
		}
		out.println("</ONE_OFF_PATCH>");
	    }
    }

    private static void printComponent(XmlPrintWriter out, BaseInventoryComponent c) {
	out.print("<COMP");
	out.printAttr("NAME", c.getName()); out.printAttr("VER", c.getVersion()); out.printAttr("HOME_IDX", c.getHomeIndex());
	out.printAttr("INST_LOC", c.getInstallationLocation()); out.printAttr("ACT_INST_VER", c.getInstallerVersion());
	out.printAttr("DEINST_VER", c.getMinDeinstallerVersion()); out.printAttr("TIMESTAMP", c.getTimestamp());
	out.printAttr("LANGS", c.getLanguages()); out.printAttr("IS_TOP_LEVEL", c.isTopLevel() ? "Y" : "N");
	out.print(">");
	text(out, "EXT_NAME", c.getExternalName());
	text(out, "DESC", c.getDescription());
	for (int i = 0; i < c.getDependees().size(); i++) {
	    BaseInventoryComponent d = (BaseInventoryComponent) c.getDependees().get(i);
	    out.print("<DEP");
	    out.printAttr("NAME", d.getName()); out.printAttr("VER", d.getVersion()); out.printAttr("HOME_IDX", d.getHomeIndex());
	    out.print("/>");
	}
	BaseVersionedPatch v = c.getBaseVersionedPatch();
	if (v != null) {
	    out.print("<VERSIONED_PATCH");
	    out.printAttr("NAME", v.getName()); out.printAttr("VER", v.getVersion()); out.printAttr("INV_LOC", v.getLocation());
	    out.printAttr("LANGS", v.getLanguages()); out.printAttr("INSTALL_TIME", v.getInstallTime());
	    out.printAttr("DEINST_VER", v.getMinDeinstallerVersion()); out.printAttr("INST_VER", v.getInstallerVersion());
	    out.print(">");
	    text(out, "PATCH_EXT_NAME", v.getExternalName());
	    text(out, "PATCH_DESC", v.getDescription());
	    if (v.getBasePatchSet() != null) {
		out.print("<IN_PATCHSET");
		out.printAttr("NAME", v.getBasePatchSet().getName()); out.printAttr("VERSION", v.getBasePatchSet().getVersion());
		out.printAttr("HOME_IDX", v.getBasePatchSet().getBaseHome().getIndex());
		out.print("/>");
	    }
	    out.print("</VERSIONED_PATCH>");
	}
	for (int i = 0; i < c.getOneOffPatches().size(); i++) {
	    out.print("<PATCHED_BY_ONE_OFF");
	    out.printAttr("ID", ((BaseOneOffPatch) c.getOneOffPatches().get(i)).getId());
	    out.printAttr("HOME_IDX", ((BaseOneOffPatch) c.getOneOffPatches().get(i)).getBaseHome().getIndex());
	    out.print("/>");
	}
	for (int i = 0; i < c.getPatchedFiles().size(); i++) {
	    out.print("<COMP_FILE");
	    out.printAttr("NAME", ((PatchedFileInterface) c.getPatchedFiles().get(i)).getFileName());
	    out.print("/>");
	}
	out.println("</COMP>");
    }

    private static void text(XmlPrintWriter out, String tag, String text) {
	if (text != null) {
	    out.print("<" + tag + ">");
	    out.printPCData(text);
	    out.print("</" + tag + ">");
	}
    }
}
