package oracle.sysman.eml.ecm.track;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.TypeInterface;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * A type of snapshot component: the target types it applies to, and how its components are
 * read from the snapshot XML (a handler of its elements, or its text) and from the repository.
 */
public interface SnapshotComponentTypeInterface extends TypeInterface
{
  public String[] getHandledTargetTypes();
  public SnapshotComponentInterface importSnapshotComponent(String xml) throws SAXException;
  /** The handler of the component's elements; null when the component comes as text. */
  public SnapshotComponentDefaultXMLHandler getXMLHandler(Locator locator);
  public SnapshotComponentInterface retrieve(OracleConnection connection, RAW snapshotId) throws RepositoryOperationException;
}
