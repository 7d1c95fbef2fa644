package oracle.sysman.comm.ecm.trk;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * A component installed in a home: what the installer inventory says of it, its versioned
 * patch, the components it depends on, the one-off patches applied to it and the files it owns.
 */
public abstract class BaseInventoryComponent extends BaseInventoryItem implements InventoryComponentInterface {
    private int m_homeIndex;
    private String m_name;
    private String m_version;
    protected String m_installationLocation = null;
    protected String m_installerVersion = null;
    protected String m_minDeinstallerVersion = null;
    protected String m_timestamp = null;
    protected String m_languages = null;
    private boolean m_isTopLevel = false;
    private BaseVersionedPatch m_versionedPatch = null;
    private ArrayList m_dependees = new ArrayList();
    private ArrayList m_oneOffPatches = new ArrayList();
    private ArrayList m_patchedFiles = new ArrayList();
    BaseHome m_home = null;
    BaseInventoryComponents m_inventory = null;

    protected BaseInventoryComponent(int homeIndex, String name, String version) {
	m_homeIndex = homeIndex; m_name = name; m_version = version;
    }

    protected abstract BaseVersionedPatch createBaseVersionedPatch();

    public int getHomeIndex() { return m_homeIndex; }
    public String getName() { return m_name; }
    public String getVersion() { return m_version; }
    public String getInstallationLocation() { return m_installationLocation; }
    public String getInstallerVersion() { return m_installerVersion; }
    public String getMinDeinstallerVersion() { return m_minDeinstallerVersion; }
    public String getTimestamp() { return m_timestamp; }
    public String getLanguages() { return m_languages; }
    public boolean isTopLevel() { return m_isTopLevel; }
    public void setTopLevel(boolean isTopLevel) { m_isTopLevel = isTopLevel; }
    public BaseHome getBaseHome() { return m_home; }
    public BaseInventoryComponents getAllBaseComponents() { return m_inventory; }
    public BaseVersionedPatch getBaseVersionedPatch() { return m_versionedPatch; }
    public void setVersionedPatch(BaseVersionedPatch patch) { m_versionedPatch = patch; }
    public ArrayList getDependees() { return m_dependees; }
    public ArrayList getOneOffPatches() { return m_oneOffPatches; }
    public ArrayList getPatchedFiles() { return m_patchedFiles; }

    public void addDependee(BaseInventoryComponent dependee) {
	if (dependee != null && !m_dependees.contains(dependee))
	    m_dependees.add(dependee);
    }

    public void addPatch(PatchInterface patch) {
	if (patch != null && !m_oneOffPatches.contains(patch))
	    m_oneOffPatches.add(patch);
    }

    public void addPatchedFile(PatchedFileInterface file) {
	if (file != null && !m_patchedFiles.contains(file))
	    m_patchedFiles.add(file);
    }

    /** Sets the versioned patch from its repository row. */
    public void addVersionedPatch(String name, String version, String externalName, String description,
				  String languages, String location, String installerVersion,
				  String minDeinstallerVersion, Timestamp installTime) {
	BaseVersionedPatch p = createBaseVersionedPatch();
	p.m_name = name; p.m_version = version; p.m_languages = languages; p.m_location = location;
	p.m_installVersion = installerVersion; p.m_minDeinstallVersion = minDeinstallerVersion;
	p.m_installTime = BaseTrackUtilities.convertTSToString(installTime);
	p.setExternalName(externalName);
	p.setDescription(description);
	m_versionedPatch = p;
    }

    public ArrayList objectDescriptionLists() {
	return lists(new String[] {"component: " + m_name, "version: " + m_version}, m_home);
    }
}
