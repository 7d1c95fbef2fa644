/*
 * Holds one target as a name and type pair, filled either directly by the two-argument constructor
 * or from a "target" element through init. Only set, which init uses, rejects a missing or empty
 * name or type; the constructors assign their arguments without checks. printXml writes the pair
 * back as a self-closing element.
 */
package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Target
                  implements XmlPrintable, 
                             XmlParseable {
  /*---------------------------------------------------------------
  *
  * Data Members
  *
  ---------------------------------------------------------------*/
  public static final String TAGNAME = "target";
  private String m_targetName = null;
  private String m_targetType = null;

  private static final String ATTR_TARGET_NAME = "name";
  private static final String ATTR_TARGET_TYPE = "type";

  private static final Category m_log = Category.getInstance("em.jobs");
  
  /*---------------------------------------------------------------
  *
  * Constructor
  *
  ---------------------------------------------------------------*/
  public Target(String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
  }
  
  /**
   * Leaves name and type null until init or set fills them.
   */
  public Target()
  {
  }
 
  /*---------------------------------------------------------------
  *
  * Public Methods
  *
  ---------------------------------------------------------------*/
  void set(String name, String type) throws SAXException
  {
    // Both fields are checked before either is assigned, so a failed call leaves any earlier
    // values in place.
    if (name == null || name.length() == 0 ||
        type == null || type.length() == 0) 
      throw new SAXException("Target name/type cannot be empty");

    m_targetName = name; 
    m_targetType = type;
  }

  public void init(Attributes atts) throws SAXException
  {
    set(atts.getValue(ATTR_TARGET_NAME), atts.getValue(ATTR_TARGET_TYPE)); 
  }

  public String getName()
  {
    return m_targetName;
  }
  
  public String getType()
  {
    return m_targetType;
  }

  /*---------------------------------------------------------------
  *
  * XmlPrintable Implementation 
  *
  ---------------------------------------------------------------*/
  public void printXml(XmlPrintWriter out)
  {
    out.printIndent();
    out.print('<');
    out.print(TAGNAME);
    out.printAttr(ATTR_TARGET_NAME, m_targetName);
    out.printAttr(ATTR_TARGET_TYPE, m_targetType);
    // Written as a self-closing element because a target has no children.
    out.println("/>");
  }
}
