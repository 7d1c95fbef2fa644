package oracle.sysman.comm.ecm.trk;

/**
 * A registered type: its internal name (the one the snapshot XML and the repository carry),
 * the name shown to users, and its version.
 */
public interface TypeInterface {
    public String getInternalName();
    public String getExternalName();
    public String getVersion();
}
