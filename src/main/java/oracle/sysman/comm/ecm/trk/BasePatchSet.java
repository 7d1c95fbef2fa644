package oracle.sysman.comm.ecm.trk;

import java.util.ArrayList;

/**
 * A patch set installed in a home, with the versioned patches (component updates) it brought.
 */
public abstract class BasePatchSet extends BaseInventoryItem implements PatchSetInterface {
    private BaseHome m_home;
    private String m_name;
    private String m_version;
    protected String m_installTime = null;
    protected String m_minDeinstallVersion = null;
    protected String m_installVersion = null;
    private ArrayList m_versionedPatches = new ArrayList();

    protected BasePatchSet(BaseHome home, String name, String version) {
	m_home = home; m_name = name; m_version = version;
    }

    public BaseHome getBaseHome() { return m_home; }
    public String getName() { return m_name; }
    public String getVersion() { return m_version; }
    public String getInstallTime() { return m_installTime; }
    public String getMinDeinstallerVersion() { return m_minDeinstallVersion; }
    public String getInstallerVersion() { return m_installVersion; }
    public ArrayList getVersionedPatches() { return m_versionedPatches; }

    public void addVersionedPatch(BaseVersionedPatch patch) {
	if (patch != null && !m_versionedPatches.contains(patch)) {
	    m_versionedPatches.add(patch);
	    patch.m_patchSet = this;
	}
    }

    public ArrayList objectDescriptionLists() {
	return lists(new String[] {"patch set: " + m_name, "version: " + m_version}, m_home);
    }
}
