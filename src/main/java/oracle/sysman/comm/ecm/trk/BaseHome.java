package oracle.sysman.comm.ecm.trk;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A home of the installer inventory: its name, location, type, index and platform, its
 * properties, and the patch sets, one-off patches and patched files found in it. The
 * subclass creates the patch, patch set and file objects.
 */
public abstract class BaseHome extends BaseInventoryItem implements InventoryContainerInterface {
    protected String m_name = null;
    protected String m_location = null;
    protected String m_type = null;
    protected int m_index = -1;
    protected int m_ouiPlatform = 0;
    protected boolean m_isClonable = false;
    private Hashtable m_properties = new Hashtable();
    private ArrayList m_patchSets = new ArrayList();
    private ArrayList m_oneOffPatches = new ArrayList();
    private ArrayList m_files = new ArrayList();
    /** Components of this home, in the order they were added. */
    ArrayList m_components = new ArrayList();

    protected abstract BaseOneOffPatch createBaseOneOffPatch(String id);
    protected abstract BasePatchedFile createBasePatchedFile(String fileName);
    protected abstract BasePatchSet createBasePatchSet(String name, String version);

    /** Sets the fields read from a container row of the repository. */
    void init(String name, String type, String location, int index, int ouiPlatform, boolean isClonable) {
	m_name = name; m_type = type; m_location = location;
	m_index = index; m_ouiPlatform = ouiPlatform; m_isClonable = isClonable;
    }

    public String getName() { return m_name; }
    public String getLocation() { return m_location; }
    public String getType() { return m_type; }
    public int getIndex() { return m_index; }
    public int getOUIPlatform() { return m_ouiPlatform; }
    public boolean getIsClonable() { return m_isClonable; }

    public String getProperty(String name) { return (String) m_properties.get(name); }
    public Enumeration getPropertyNames() { return m_properties.keys(); }
    public void setProperty(String name, String value) {
	if (name != null && value != null)
	    m_properties.put(name, value);
    }

    public ArrayList getPatchSets() { return m_patchSets; }
    public ArrayList getOneOffPatches() { return m_oneOffPatches; }
    public ArrayList getFiles() { return m_files; }

    /** The top-level components of this home. */
    public ArrayList getTopLevelComponents() {
	ArrayList top = new ArrayList();
	for (int i = 0; i < m_components.size(); i++)
	    if (((BaseInventoryComponent) m_components.get(i)).isTopLevel())
		top.add(m_components.get(i));
	return top;
    }

    public BasePatchSet getBasePatchSet(String name, String version) {
	for (int i = 0; i < m_patchSets.size(); i++) {
	    BasePatchSet p = (BasePatchSet) m_patchSets.get(i);
	    if (same(p.getName(), name) && same(p.getVersion(), version))
		return p;
	}
	return null;
    }

    /** The patch set of that name and version, made when there is none; null without a name. */
    public BasePatchSet getOrCreatePatchSet(String name, String version) {
	if (name == null)
	    return null;
	BasePatchSet p = getBasePatchSet(name, version);
	if (p == null) {
	    p = createBasePatchSet(name, version);
	    m_patchSets.add(p);
	}
	return p;
    }

    public PatchInterface getPatch(String id) {
	for (int i = 0; i < m_oneOffPatches.size(); i++) {
	    BaseOneOffPatch p = (BaseOneOffPatch) m_oneOffPatches.get(i);
	    if (p.getId().equals(id))
		return p;
	}
	return null;
    }

    /** The one-off patch of that id, made when there is none; null without an id. */
    public BaseOneOffPatch getOrCreateOneOffPatch(String id) {
	if (id == null)
	    return null;
	BaseOneOffPatch p = (BaseOneOffPatch) getPatch(id);
	if (p == null) {
	    p = createBaseOneOffPatch(id);
	    m_oneOffPatches.add(p);
	}
	return p;
    }

    public PatchInterface addPatch(String id, Timestamp timestamp, String description, boolean isRollbackable) {
	BaseOneOffPatch p = getOrCreateOneOffPatch(id);
	p.setTimestamp(BaseTrackUtilities.convertTSToString(timestamp));
	p.setDescription(description);
	p.m_isRollbackable = isRollbackable;
	return p;
    }

    public PatchedFileInterface getFile(String fileName) {
	for (int i = 0; i < m_files.size(); i++) {
	    BasePatchedFile f = (BasePatchedFile) m_files.get(i);
	    if (f.getFileName().equals(fileName))
		return f;
	}
	return null;
    }

    /** The file of that name, made when there is none; null without a name. */
    public BasePatchedFile getOrCreateFile(String fileName) {
	if (fileName == null)
	    return null;
	BasePatchedFile f = (BasePatchedFile) getFile(fileName);
	if (f == null) {
	    f = createBasePatchedFile(fileName);
	    m_files.add(f);
	}
	return f;
    }

    public PatchedFileInterface addFile(String fileName, String parentFileName) {
	BasePatchedFile f = getOrCreateFile(fileName);
	f.m_parentFileName = parentFileName;
	return f;
    }

    public ArrayList objectDescriptionLists() {
	return lists(new String[] {"home: " + m_name, "location: " + m_location}, null);
    }

    static boolean same(String a, String b) {
	return (a == null) ? b == null : a.equals(b);
    }
}
