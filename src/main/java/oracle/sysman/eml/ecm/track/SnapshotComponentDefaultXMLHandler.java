package oracle.sysman.eml.ecm.track;

import org.xml.sax.helpers.DefaultHandler;

/**
 * The handler of the elements of a snapshot component, which builds the component while the
 * snapshot is parsed.
 */
public abstract class SnapshotComponentDefaultXMLHandler extends DefaultHandler
{
  /** The component built; called once its elements are parsed. */
  public abstract SnapshotComponentInterface getSnapshotComponent();

  /** A warning about what was parsed; null when there is none. */
  public String getWarningMessage()
  {
    return null;
  }
}
