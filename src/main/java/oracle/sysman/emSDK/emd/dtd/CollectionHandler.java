package oracle.sysman.emSDK.emd.dtd;

import java.io.File;
import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Reads a TargetCollection document (a target's collections, or the default ones of its type).
 */
public class CollectionHandler extends DtdHandler
{
  private boolean m_isCandInstColl;

  /** @param isCandInstColl whether the file read is a candidate instance collection */
  public CollectionHandler(boolean isCandInstColl)
  {
    super("TargetCollection");
    m_isCandInstColl = isCandInstColl;
  }

  public boolean isCandInstColl()
  {
    return m_isCandInstColl;
  }

  public TargetCollection parseXML(File file) throws SAXException, IOException
  {
    return (TargetCollection)parseXMLFile(file);
  }
}
