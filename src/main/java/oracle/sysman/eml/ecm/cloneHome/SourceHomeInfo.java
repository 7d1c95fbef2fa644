/*
 * Holds the parsed homeInfo element: the version attribute read in init and the variable list that
 * SourceHomeInfoHandler attaches when it meets a nested varList element.
 */
package oracle.sysman.eml.ecm.cloneHome;

import oracle.sysman.emSDK.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Represents the top level tag 'homeInfo' of the XML source home information
 * file.
 */
public class SourceHomeInfo implements XmlParseable
{
  public static final String TAGNAME = "homeInfo";
  private static final String ATTR_VERSION = "version";

  private String m_version = null;
  private CloneVariableList m_varList = null;

  /**
   * A missing version attribute leaves m_version null, which toString prints as null.
   */
  public void init(Attributes _attrs)
    throws SAXException
  {
    m_version = _attrs.getValue(ATTR_VERSION);
  }

  public CloneVariableList getVariableList()
  {
    return m_varList;
  }
  public void setVariableList(CloneVariableList _v)
  {
    m_varList = _v;
  }

  /**
   * Produces, for example, homeInfo version: 1.0, varList size: 1.
   */
  public String toString()
  {
    return
      new StringBuffer()
        .append("homeInfo version: ")
          .append((null != m_version)?m_version:"null")
        .append(", varList size: ")
          .append(
            (null != m_varList)?
              (new StringBuffer())
                .append(m_varList.getVariables().size()).toString():
              "null")
      .toString();
  }
}
