package oracle.sysman.comm.ecm.trk;

/**
 * A patch set installed in a home.
 */
public interface PatchSetInterface {
    public String getName();
    public String getVersion();
}
