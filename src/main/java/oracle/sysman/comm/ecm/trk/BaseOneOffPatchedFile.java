package oracle.sysman.comm.ecm.trk;

import java.util.ArrayList;

/**
 * The version of a file that a one-off patch ships.
 */
public abstract class BaseOneOffPatchedFile extends BaseInventoryItem {
    private BaseOneOffPatch m_oneOff;
    private BasePatchedFile m_file;
    private String m_version;
    private String m_checksum;

    protected BaseOneOffPatchedFile(BaseOneOffPatch oneOff, BasePatchedFile file, String version, String checksum) {
	m_oneOff = oneOff; m_file = file; m_version = version; m_checksum = checksum;
    }

    public BaseOneOffPatch getBaseOneOff() { return m_oneOff; }
    public BasePatchedFile getBaseFile() { return m_file; }
    public String getVersion() { return m_version; }
    public String getChecksum() { return m_checksum; }

    public ArrayList objectDescriptionLists() {
	return lists(new String[] {"file: " + m_file.getFileName(), "version: " + m_version}, m_oneOff);
    }
}
