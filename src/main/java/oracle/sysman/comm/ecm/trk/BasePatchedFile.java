package oracle.sysman.comm.ecm.trk;

import java.util.ArrayList;

/**
 * A file of a home that one-off patches change, one after the other; its version and checksum
 * are those of the latest patch that shipped it.
 */
public abstract class BasePatchedFile extends BaseInventoryItem implements PatchedFileInterface {
    private BaseHome m_home;
    private String m_fileName;
    protected String m_parentFileName = null;
    /** The versions of this file that one-off patches ship. */
    ArrayList m_patches = new ArrayList();

    protected BasePatchedFile(BaseHome home, String fileName) {
	m_home = home;
	m_fileName = fileName;
    }

    public BaseHome getBaseHome() { return m_home; }
    public String getFileName() { return m_fileName; }
    public String getParentFileName() { return m_parentFileName; }

    /** The file as shipped by the patch installed last; null when no patch ships it. */
    public BaseOneOffPatchedFile getLatestBasePatch() {
	BaseOneOffPatchedFile latest = null;
	for (int i = 0; i < m_patches.size(); i++) {
	    BaseOneOffPatchedFile f = (BaseOneOffPatchedFile) m_patches.get(i);
	    if (latest == null || later(f.getBaseOneOff().getTimestamp(), latest.getBaseOneOff().getTimestamp()))
		latest = f;
	}
	return latest;
    }

    public String getVersion() {
	BaseOneOffPatchedFile latest = getLatestBasePatch();
	return latest == null ? null : latest.getVersion();
    }

    public String getChecksum() {
	BaseOneOffPatchedFile latest = getLatestBasePatch();
	return latest == null ? null : latest.getChecksum();
    }

    private static boolean later(String ts, String than) {
	try {
	    return ts != null && (than == null
		|| BaseTrackUtilities.convertStringToTS(ts).after(BaseTrackUtilities.convertStringToTS(than)));
	} catch (java.text.ParseException e) {
	    return false;
	}
    }

    public ArrayList objectDescriptionLists() {
	return lists(new String[] {"file: " + m_fileName}, m_home);
    }
}
