package oracle.sysman.comm.ecm.trk;

import java.sql.Timestamp;

/**
 * A home (container) of an inventory as the repository fills it.
 */
public interface InventoryContainerInterface {
    public int getIndex();
    public String getLocation();
    public PatchInterface addPatch(String id, Timestamp timestamp, String description, boolean isRollbackable);
    public PatchedFileInterface addFile(String fileName, String parentFileName);
    public void setProperty(String name, String value);
    public PatchInterface getPatch(String id);
    public PatchedFileInterface getFile(String fileName);
}
