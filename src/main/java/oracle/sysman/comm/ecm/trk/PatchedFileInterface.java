package oracle.sysman.comm.ecm.trk;

/**
 * A file of a home that one-off patches can change.
 */
public interface PatchedFileInterface {
    public String getFileName();
}
