package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Privilege.java
 * 
 * Represents a <code>privilege</code> tag in the job type XML definition.
 * 
 * Notable functions:
 * <ul>
 * <li>
 * <code>init(Attributes)</code> - initializes the Privilege with name and type.
 * <li>
 * <code>addTarget(Target)</code> - adds a Target as a member to this Privilege. (Only valid
 * for target privilege.)
 * <li>
 * <code>printXml(XmlPrintWriter)</code> - prints out Privilege as an XML tag.
 * </ul>
 * 
 */
public class Privilege implements XmlPrintable, XmlParseable
{

  // XML tag name
  public static final String TAGNAME                 = "privilege";

  // Constants defined in the DTD
  private final static String  ATTR_PRIV_NAME         = "name";
  private final static String  ATTR_PRIV_TYPE         = "type";
  private final static String  ATTR_PRIV_TNAMES_PARAM = "targetNamesParam";
  private final static String  ATTR_PRIV_TTYPES_PARAM = "targetTypesParam";
  private final static String  ATTR_PRIV_SUBMISSION   = "evaluateAtSubmission";

  public final static int      TARGET_PRIVILEGE      = 1;
  public final static int      SYSTEM_PRIVILEGE      = 2;

  public final static String  TARGET_PRIVILEGE_STR = "target";
  public final static String  SYSTEM_PRIVILEGE_STR = "system";

  private String               m_name                = null;
  private int                  m_type                = 0;
  private boolean              m_atSubmission        = true;

  private String               m_targetNamesParam    = null;
  private String               m_targetTypesParam    = null;

  // Contains Targets, if it is Target privilege
  private Vector               m_targets             = new Vector();

  private JobType m_jobType = null;

  /**
   * Constructor.
   */
  public Privilege(JobType jobType)
  {
    m_jobType = jobType;
  }
  
  /**
   * Initializes Privilege.
   */
  public void init(Attributes atts) throws SAXException
  {
    String name = atts.getValue(ATTR_PRIV_NAME);
    String type = atts.getValue(ATTR_PRIV_TYPE);
    m_targetNamesParam = atts.getValue(ATTR_PRIV_TNAMES_PARAM);
    m_targetTypesParam = atts.getValue(ATTR_PRIV_TTYPES_PARAM);

    if (name == null || type == null)
      throw new SAXException("Privilege name and type must be provided");
    // The two parameter attributes come as a pair: either both are present or both are absent,
    // otherwise parsing fails.
    if ((m_targetNamesParam == null && m_targetTypesParam != null)
        || (m_targetTypesParam == null && m_targetNamesParam != null))
      throw new SAXException(
        "Both \"targetNamesParam\" and \"targetTypesParam\" must be specified, if one of them is specified");

    m_name = name;

    // The type is matched without regard to case, so "Target" and "SYSTEM" are accepted. Any other
    // value, including an empty one, is rejected.
    if (type.equalsIgnoreCase(SYSTEM_PRIVILEGE_STR))
      m_type = SYSTEM_PRIVILEGE;
    else if (type.equalsIgnoreCase(TARGET_PRIVILEGE_STR))
      m_type = TARGET_PRIVILEGE;
    else
      throw new SAXException("Invalid value for attribute \"type\"");

    // When evaluateAtSubmission is absent, the privilege defaults to being checked at submission
    // time.
    m_atSubmission = JobType.getBoolean(atts, ATTR_PRIV_SUBMISSION, true);
  }


  /**
   * Getters.
   */
  public String getName()
  {
    return m_name;
  }

  public int getType()
  {
    return m_type;
  }

  public boolean evaluateAtSubmission()
  {
    return m_atSubmission;
  }

  //
  // Public functions - methods of XmlPrintable
  //

  /**
   * Function for printing XML.
   */
  public void printXml(XmlPrintWriter xpw)
  {
    xpw.printIndent();
    xpw.print('<');
    xpw.print(TAGNAME);
    xpw.printAttr(ATTR_PRIV_NAME, m_name);
    // The type is printed as the "target" or "system" string that init parses.
    xpw.printAttr(ATTR_PRIV_TYPE,
                  m_type == SYSTEM_PRIVILEGE ? SYSTEM_PRIVILEGE_STR : TARGET_PRIVILEGE_STR);
    xpw.printAttr(ATTR_PRIV_SUBMISSION, m_atSubmission);
    xpw.print(">\n");

    xpw.indentIn();

    // Nested target tags are printed one level deeper than the privilege tag. With no targets,
    // only the opening and closing lines appear.
    for (int i = 0; i < m_targets.size(); ++i)
    {
      XmlPrintable t = (XmlPrintable) m_targets.elementAt(i);
      xpw.printXml(t);
    }

    xpw.indentOut();

    xpw.printIndent();
    xpw.endTag(TAGNAME);
  }

  /**
   * Outputs PL/SQL code for inserting this privilege into management repository.
   */
  public void writeSQL(Writer w) throws IOException
  {

    String[] vnames = { "l_target_names", "l_target_types" };
    String[] vtypes = { "MGMT_JOB_VECTOR_PARAMS", "MGMT_JOB_VECTOR_PARAMS" };

    StringBuffer buf = new StringBuffer();

    JobType.beginPLSQLBlock(buf, vnames, vtypes, 0);

    // Insert targets as local variables
    int tgtCount = m_targets.size();
    String[] tgt_names = null;
    String[] tgt_types = null;

    // With no targets, both arrays stay null and are passed as null to appendArray and
    // appendVariable.
    if (tgtCount > 0)
    {
      tgt_names = new String[tgtCount];
      tgt_types = new String[tgtCount];

      // Names and types are filled at the same index, so entry i in both arrays describes the same
      // target.
      for (int i = 0; i < tgtCount; ++i)
      {
        Target tgt = (Target) m_targets.elementAt(i);
        tgt_names[i] = tgt.getName();
        tgt_types[i] = tgt.getType();
      }
    }

    JobType.appendArray(buf, vnames[0], tgt_names, 1);
    JobType.appendArray(buf, vnames[1], tgt_types, 1);

    // Generate SQL INSERT statement for the privilege
    JobType.indent(buf, 1);
    buf.append("\n\tINSERT INTO MGMT_JOB_SEC_INFO(");
    buf.append("job_type,  ");
    buf.append("apply_at_submission, ");
    buf.append("privilege_name, ");
    buf.append("privilege_type,  ");
    buf.append("target_names, ");
    buf.append("target_types, ");
    buf.append("target_names_param,  ");
    buf.append("target_types_param) ");

    buf.append(" VALUES\n\t( ");
    JobType.indent(buf, 1);
    // The values must follow the column order of the INSERT list above. Only the last one is
    // passed false, which presumably leaves off the trailing separator.
    JobType.appendValue(buf, m_jobType.getName(), true);
    JobType.appendValue(buf, m_atSubmission, true);
    JobType.appendValue(buf, m_name, true);
    JobType.appendValue(buf, m_type, true);
    // These names must match the variable names in vnames that beginPLSQLBlock declares.
    JobType.appendVariable(buf, "l_target_names", tgt_names, true);
    JobType.appendVariable(buf, "l_target_types", tgt_types, true);
    JobType.appendValue(buf, m_targetNamesParam, true);
    JobType.appendValue(buf, m_targetTypesParam, false);
    buf.append(" );\n\n");

    JobType.endPLSQLBlock(buf);
    // The whole block is built in memory first and written with a single call, so nothing reaches
    // the writer if an earlier step throws.
    w.write(buf.toString());

  }

  /**
   * Adds a Target as a member to this privilege.
   */
  public void addTarget(Target t) throws SAXException
  {
    // Targets may only be added after init has set the type. Before that, m_type is 0, so every
    // call is rejected.
    if (m_type != TARGET_PRIVILEGE)
    {
      throw new SAXException("<target> tag cannot be specified for a system privilege");
    }

    // Add Target to the array of Targets
    m_targets.addElement(t);
  }

} // End of Privilege
