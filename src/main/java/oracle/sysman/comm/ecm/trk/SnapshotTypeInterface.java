package oracle.sysman.comm.ecm.trk;

/**
 * A type of snapshot: the internal names of the component types it holds, in order.
 */
public interface SnapshotTypeInterface extends TypeInterface {
    public String[] getComponentTypes();
}
