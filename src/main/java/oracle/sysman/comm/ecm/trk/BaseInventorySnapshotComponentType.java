package oracle.sysman.comm.ecm.trk;

/**
 * The snapshot component type of the installer inventory (the host's software homes).
 */
public abstract class BaseInventorySnapshotComponentType extends Type {
    public static final String NAME = "oracle.oracle_inventory";

    protected BaseInventorySnapshotComponentType() {
	super(NAME, "1", "Installed Software");
    }
}
