package oracle.sysman.comm.ecm.trk;

import java.util.ArrayList;

/**
 * A one-off patch applied to a home: its id, install time, whether it can be rolled back,
 * the bugs it fixes and the files it ships. The subclass creates the bug and file objects.
 */
public abstract class BaseOneOffPatch extends BaseInventoryItem implements PatchInterface {
    private BaseHome m_home;
    private String m_id;
    private String m_timestamp = null;
    protected boolean m_isRollbackable = false;
    private ArrayList m_bugs = new ArrayList();
    private ArrayList m_files = new ArrayList();

    protected BaseOneOffPatch(BaseHome home, String id) {
	m_home = home;
	m_id = id;
    }

    protected abstract BaseBug createBaseBug(String bugNumber, BaseInventoryComponent component);
    protected abstract BaseOneOffPatchedFile createOneOffPatchedFile(BasePatchedFile file, String version, String checksum);

    public BaseHome getBaseHome() { return m_home; }
    public String getId() { return m_id; }
    public String getTimestamp() { return m_timestamp; }
    public void setTimestamp(String timestamp) { m_timestamp = timestamp; }
    public boolean canBeRolledBack() { return m_isRollbackable; }
    public ArrayList getBugs() { return m_bugs; }
    public ArrayList getFiles() { return m_files; }

    public void addBug(String bugId, InventoryComponentInterface component) {
	m_bugs.add(createBaseBug(bugId, (BaseInventoryComponent) component));
    }

    /** Records that this patch ships that version of the file. */
    public void addFile(PatchedFileInterface file, String version, String checksum) {
	BaseOneOffPatchedFile f = createOneOffPatchedFile((BasePatchedFile) file, version, checksum);
	m_files.add(f);
	((BasePatchedFile) file).m_patches.add(f);
    }

    public ArrayList objectDescriptionLists() {
	return lists(new String[] {"one-off patch: " + m_id}, m_home);
    }
}
