package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The SourceParam class comprises name/value pairs that are used to supply
 * values to Jobs and Steps at execution time.
 * Each SourceParam instane is part of a JobType.  Instances of SourceParam
 * are manipulated when the job XML input document is parsed.
*
 * @see XmlParseable
 * @see XmlPrintable
 * @see JobType
 */
public class SourceParam implements XmlPrintable, XmlParseable 
{
  /** Tag name for XML source param */
  public static final String TAGNAME     = "sourceParam";
  /** Attribute name for XML name */
  private static final String ATTR_NAME  = "name";
  /** Attribute name for XML value */
  private static final String ATTR_VALUE = "value";

  /** Category for log messages */
  private static final Category m_log = Category.getInstance("em.jobs");

  /** The job type to which this source param is related. */
  private JobType m_jobType = null;

  /** The name of this source param */
  private String  m_name    = null;
    
  /** The value of this source param */
  private String  m_value   = null;

  //=================================================================

  /**
   * Construct a new source parameter by setting its parent pointer.
   */
  public SourceParam(JobType jobType) 
  {
    m_jobType = jobType;
  }

  //=================================================================

  /**
   * Initialize the source param by processing its name/value attributes
   */
  public void init(Attributes attrs) throws SAXException 
  {
    // Both attributes are required. An empty string is accepted, but a missing attribute throws a
    // SAXException.
    m_name = attrs.getValue(ATTR_NAME);
    if (m_name == null) 
    {
      throw new SAXException("\""+ATTR_NAME+"\" missing in "+TAGNAME);
    }

    // The value is read only after the name has been found, so a missing name is the error
    // reported when both attributes are absent.
    m_value= attrs.getValue(ATTR_VALUE);
    if (m_value == null) 
    {
      throw new SAXException("\""+ATTR_VALUE+"\" missing in "+TAGNAME);
    }
  }
  
  //=================================================================
  
  /**
   * Get the name of this sourceparam
   */
  public String getName()
  {
    return m_name;
  }
  
  //=================================================================
  
  /**
   * Get the value of this sourceparam
   */
  public String getValue()
  {
    return m_value;
  }

  //=================================================================

  /**
   * Print the XML representation of this source param to the specified output.
   * @param writer stream for the XML data.
   */
  public void printXml(XmlPrintWriter writer) 
  {
    writer.printIndent();
    writer.print('<');
    writer.print(TAGNAME);         

    writer.printAttr(ATTR_NAME, this.m_name);
    writer.printAttr(ATTR_VALUE, this.m_value);

    // Always written as a self-closing element: name and value are its only content.
    writer.println("/>");
  }
}
