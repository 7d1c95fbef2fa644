package oracle.sysman.comm.ecm.trk;

/**
 * A component of an inventory: the one-off patches applied to it and the files it owns.
 */
public interface InventoryComponentInterface {
    public void addPatch(PatchInterface patch);
    public void addPatchedFile(PatchedFileInterface file);
}
