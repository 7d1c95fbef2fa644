package oracle.sysman.comm.ecm.trk;

/**
 * A one-off patch: the bugs it fixes and the files it ships.
 */
public interface PatchInterface {
    public void addBug(String bugId, InventoryComponentInterface component);
    public void addFile(PatchedFileInterface file, String version, String checksum);
}
