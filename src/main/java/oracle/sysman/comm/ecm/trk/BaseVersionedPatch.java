package oracle.sysman.comm.ecm.trk;

import java.util.ArrayList;

/**
 * The installed (versioned) patch of a component, and the patch set it came with.
 */
public abstract class BaseVersionedPatch extends BaseInventoryItem {
    private BaseInventoryComponent m_component;
    BasePatchSet m_patchSet = null;
    protected String m_name = null;
    protected String m_version = null;
    protected String m_location = null;
    protected String m_languages = null;
    protected String m_installTime = null;
    protected String m_minDeinstallVersion = null;
    protected String m_installVersion = null;

    protected BaseVersionedPatch(BaseInventoryComponent component) {
	m_component = component;
    }

    public BaseInventoryComponent getBaseComponent() { return m_component; }
    public BasePatchSet getBasePatchSet() { return m_patchSet; }
    public String getName() { return m_name; }
    public String getVersion() { return m_version; }
    public String getLocation() { return m_location; }
    public String getLanguages() { return m_languages; }
    public String getInstallTime() { return m_installTime; }
    public String getMinDeinstallerVersion() { return m_minDeinstallVersion; }
    public String getInstallerVersion() { return m_installVersion; }

    public ArrayList objectDescriptionLists() {
	return lists(new String[] {"versioned patch: " + m_name, "version: " + m_version}, m_component);
    }
}
