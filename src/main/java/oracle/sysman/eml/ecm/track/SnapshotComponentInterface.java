package oracle.sysman.eml.ecm.track;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;

/**
 * A component of a snapshot (the inventory, the hardware, ...), which saves itself into the
 * repository under the snapshot.
 */
public interface SnapshotComponentInterface
{
  public void saveIntoRepository(OracleConnection connection, RAW snapshotId) throws RepositoryOperationException;
}
