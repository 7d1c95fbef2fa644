package oracle.sysman.eml.ecm.track;

import oracle.sysman.comm.ecm.trk.CommonSnapshotInterface;
import oracle.sysman.comm.ecm.trk.SnapshotTypeInterface;

/**
 * A snapshot of this console: a common snapshot of a registered type.
 */
public interface SnapshotInterface extends CommonSnapshotInterface
{
  public SnapshotTypeInterface getType();
}
