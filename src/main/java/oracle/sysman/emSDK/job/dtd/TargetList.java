/*
 * Collects the targets listed under a "targetList" element for one JobType, or instead records
 * that all targets are passed through the allTargets flag. init sets the flag, addTarget refuses
 * new targets once it is true, and writeSQL emits one MGMT_JOB_NESTED_JOB_TARGETS insert per
 * stored target, keyed by the job type name and the step name it is given. printXml writes the
 * flag and every stored target back out.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TargetList implements XmlPrintable, XmlParseable {
  /*---------------------------------------------------------------
  *
  * Data Members
  *
  ---------------------------------------------------------------*/
  boolean m_passAllTargets = false;
  /**
   * Targets keep the order they were added, which is the order they are written.
   */
  private Vector m_targets = new Vector();
  public static final String TAGNAME = "targetList";
  private static final String ATTR_ALLTARGETS = "allTargets";
  private static final Category m_log = Category.getInstance("em.jobs");
  private JobType m_jobType = null;
  private static final String targetSQL = 
   "insert into MGMT_JOB_NESTED_JOB_TARGETS(" +
     "job_type, " +
     "nested_job_name, " +
     "target_name, " +
     "target_type)" +
   " VALUES  (?, ?, ?, ?)";
 
  /*---------------------------------------------------------------
  *
  * Constructor
  *
  ---------------------------------------------------------------*/
  public TargetList(JobType jobType)
  {
    m_jobType = jobType;
  }
 
  /*---------------------------------------------------------------
  *
  * Public Methods
  *
  ---------------------------------------------------------------*/
  public void addTarget(Target target) throws SAXException
  {
    // The flag is checked only when a target is added, so it rejects targets only if init has
    // already set allTargets to true.
    if (m_passAllTargets)
      throw new SAXException("Cannot have targets when allTargets is set to true");

    m_targets.addElement(target);  
  }

  public void init(Attributes atts) throws SAXException
  {
    String allTargetsStr = atts.getValue(ATTR_ALLTARGETS);
    // new Boolean(String) is true only for "true" ignoring case, so a missing attribute (null) or
    // any other text means false.
    m_passAllTargets = (new Boolean(allTargetsStr)).booleanValue();
  }
 
  public boolean passAllTargets()
  {
    return m_passAllTargets;
  }
 
  public Target[] getTargets()
  {
    // Returns a new array holding the same Target objects, so resizing or reassigning it leaves
    // the list unchanged.
    Target[] targets = new Target[m_targets.size()];
    m_targets.copyInto(targets);
    return targets;
  }

  /*---------------------------------------------------------------
  *
  * XmlPrintable Implementation 
  *
  ---------------------------------------------------------------*/
  public void writeSQL(Writer out, String stepName) throws IOException
  {
    // When all targets are passed nothing is written, even if targets were stored before the flag
    // was set.
    if (m_passAllTargets) {
      return;
    }

    Target currentTarget;

    int num = m_targets.size();
    
    if (num > 0) {
      for (int i = 0; i < num; i++) {
        StringBuffer sql = new StringBuffer();
        // Each target gets its own INSERT built in a fresh buffer, so three targets produce three
        // separate statements.
        sql.append("insert into MGMT_JOB_NESTED_JOB_TARGETS(" +
                     "job_type, " +
                     "nested_job_name, " +
                     "target_name, " +
                     "target_type) ");
        currentTarget = (Target)(m_targets.elementAt(i));

        sql.append(" VALUES\n\t( ");
    
        JobType.appendValue(sql, m_jobType.getName(), true); 
        // The nested job name column takes the step name given by the caller, not a name held by
        // this list.
        JobType.appendValue(sql, stepName, true); 
        JobType.appendValue(sql, currentTarget.getName(), true); 
        // The target type is the last value, so it is the only call with false as its last
        // argument.
        JobType.appendValue(sql, currentTarget.getType(), false); 
        sql.append(" );\n\n");

        out.write(sql.toString());
      }
    }
  }

  public void printXml(XmlPrintWriter out)
  {
    out.printIndent();
    out.print('<');
    out.print(TAGNAME);
    // The allTargets attribute is always written, as "true" or "false", even when it was absent in
    // the input.
    out.printAttr(ATTR_ALLTARGETS, new Boolean(m_passAllTargets).toString());
    out.println('>');

    out.indentIn();
    for (int i = 0; i < m_targets.size(); i++)
      out.printXml((XmlPrintable)m_targets.elementAt(i));
    out.indentOut();
    out.printIndent();
    out.endTag(TAGNAME);
  }
}
