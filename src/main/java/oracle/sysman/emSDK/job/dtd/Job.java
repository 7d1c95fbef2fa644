package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class represents a Job XML tag.
 * A job tag can contain any of the following elements:
 *      <parameter>
 *    <target>
 */
public class Job extends SchedulableEntity implements XmlPrintable, XmlParseable
{

  // TAGNAMES
  private final static String ATTR_jobType = "type";

  // Other instance variables
  private String        m_nestedJobType = null;
  TargetList  m_targets = null;
  ParameterList m_params = null;

  private static final Category m_log = Category.getInstance("em.jobs");

  /** Create a job step of the given job type inside the given parent stepset */
  public Job(final JobType jobType, final StepSet parentStepset)
  {
    // Common step state is set up first. The parameter and target lists start empty for this job
    // type and can be replaced later through the setters.
    super(jobType, parentStepset);

    m_params = new ParameterList(jobType);
    m_targets = new TargetList(jobType);
  }

  ///////////////////////////////////////////////////////////////////////////////////
  // METHODS FOR BUILDING PROGRAMATICALLY
  ///////////////////////////////////////////////////////////////////////////////////

  /**
   * Set the parameters for this job.
   */
  public void setParams(final ParameterList params)
  {
    m_params = params;
  }

  /**
   * Set the targets for this job.
   */
  public void setTargets(final TargetList targets)
  {
    m_targets = targets;
  }

  public String getNestedJobType()
  {
    return m_nestedJobType;
  }
  ///////////////////////////////////////////////////////////////////////////////////
  // METHODS USED FOR PUBLIC XML PARSE AND PRINT
  ///////////////////////////////////////////////////////////////////////////////////

  public void init(final Attributes attributes) throws SAXException
  {
    // these common attributes parsed here
    super.init("job", attributes);

    // init parts of this tag that depend on attributes
    validateParams(attributes.getValue(ATTR_jobType));

    // Registration follows validation, so only a non-empty type that differs from the enclosing
    // job type is registered as nested.
    m_jobType.registerNestedJobType(m_nestedJobType);
  }

  /**
   * Verify the job parameters.
   */
  private void validateParams(final String type) throws SAXException
  {
    // is type specified
    if ((type == null) || (type.length() == 0))
      throw new SAXException("Job " + m_name + ":" + "type cannot be empty");

    // nested job can't call itself
    if (type.equals(m_jobType.getName()))
      throw new SAXException("A job type cannot reference itself");

    m_nestedJobType = type;
  }

  /** 
   *  Write entry in execPlan table for this step.
   */
  public void writeSQL(Writer writer) throws IOException
  {
    // The common step rows come first, followed by this step's execplan row, its params and its
    // targets.
    super.writeSQL(writer);

    StringBuffer pw = new StringBuffer();
    JobType.comment(pw, "ENTRY FOR NESTED JOB " + m_name, 0);
    pw.append("INSERT INTO mgmt_job_execplan" + "(job_type, step_name, step_type, nested_job_type, incoming_edge_type, origin_step_name, origin_step_type, "
          + "switch_var_name, switch_case_val, "
          + "iterate_param, iterate_param_filter, "
          + "num_children, "
          + "stepset_name, stepset_status, command_name, restart_mode, all_params, all_targets, halt_on_failure) ");
    pw.append(" VALUES\n\t( ");
    JobType.appendValue(pw, m_jobType.getName(), true);
    JobType.appendValue(pw, m_name, true);
    JobType.appendValue(pw, m_type, true);
    JobType.appendValue(pw, m_nestedJobType, true);
    JobType.appendValue(pw, m_incomingEdgeType, true);
    // The originating entity must be set before writing; a null one throws here.
    JobType.appendValue(pw, m_originatingEntity.getName(), true);
    JobType.appendValue(pw, getOriginatingEntityType(), true);
    // A nested job has no switch variable, no iterate parameter or filter, and no stepset status
    // or command, so those columns are written as null.
    JobType.appendValue(pw, null, true);
    JobType.appendValue(pw, m_switchCaseVal, true);
    JobType.appendValue(pw, null, true);
    JobType.appendValue(pw, null, true);
    JobType.appendValue(pw, 0, true);        // job has no child stepsets
    JobType.appendValue(pw, m_parentStepset.getName(), true);
    JobType.appendValue(pw, null, true);
    JobType.appendValue(pw, null, true);
    JobType.appendValue(pw, m_restartMode, true);
    JobType.appendValue(pw, m_params.passAllParams(), true);
    JobType.appendValue(pw, m_targets.passAllTargets(), true);
    // A nested job step always writes false for halt_on_failure.
    JobType.appendValue(pw, false, false);
    pw.append(" );\n\n");

    writer.write(pw.toString());

    // write params
    m_params.writeSQL(writer, m_name);

    // write targets
    m_targets.writeSQL(writer, m_name);
  }

  /**
   * Print this instance as xml to the given print writer.
   */
  public void printXml(final XmlPrintWriter xmlw)
  {
    xmlw.printIndent();
    xmlw.print('<');
    xmlw.print("job");
    printName(xmlw);
    xmlw.printAttr(ATTR_jobType, m_nestedJobType);
    printSwitchInfo(xmlw);
    printEdgeInfo(xmlw);
    xmlw.println('>');
    xmlw.indentIn();
    xmlw.printXml(m_params);
    xmlw.printXml(m_targets);
    xmlw.indentOut();
    xmlw.printIndent();
    xmlw.endTag("job");
  }

}
