/*
 * Represents one job step parsed from a "step" element that names a single command and owns a
 * parameter list. init validates the required command attribute and registers it with the owning
 * JobType, so it must run before writeSQL or printXml read m_command. writeSQL emits one
 * mgmt_job_execplan row for the step and then hands the step name to the parameter list so its
 * rows are keyed to this step. printXml writes the step back as XML with its parameters nested
 * inside.
 */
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
   Objects of this class represent individual steps in the step set hierarchy.<br>
   A step invokes exactly one command, with a set of parameters.<br>
*/
public class Step extends SchedulableEntity
                  implements XmlPrintable, 
                             XmlParseable {

  /*---------------------------------------------------------------
  *
  * Data Members
  *
  ---------------------------------------------------------------*/
  ParameterList m_params = null;
  String m_command = null;
  private static final String ATTR_command = "command";
  private static final Category m_log = Category.getInstance("em.jobs"); 

  /*---------------------------------------------------------------
  *
  * Constructor
  *
  ---------------------------------------------------------------*/
  public Step(JobType jobType, StepSet parentStepset)
  {
    // The parent stepset and job type are handed to SchedulableEntity; a fresh ParameterList is
    // created here so a step without parameters still has a list, and setParams can replace it
    // later.
    super(jobType, parentStepset);
    m_params = new ParameterList(jobType);
  }
 
  /*---------------------------------------------------------------
  *
  * Public Methods
  *
  ---------------------------------------------------------------*/
  public void setParams(ParameterList params)
  {
    m_params = params;
  }
 
  public String getCommand()
  {
    return m_command;
  }

  public ParameterList getParameterList()
  {
    return  m_params;
  }
 
  public void init(Attributes atts) throws SAXException
  { 
    // Init super class
    super.init("step", atts);
    
    // Init Attributes
    String command  = atts.getValue(ATTR_command); 
    // Validation runs before registerCommand, so a missing or empty command throws SAXException
    // and never reaches the job type's command list.
    validateParams(command);

    // Make entry in supported commands list
    m_jobType.registerCommand(command);
  }

  private void validateParams(String command) throws SAXException
  {
    if (command == null || command.length() == 0)
      throw new SAXException("Step " + m_name + ":" + "command cannot be empty"); 

    // m_command is assigned only after both the null and empty checks pass, so a failed init
    // leaves it null.
    m_command = command;
  }

  /*---------------------------------------------------------------
  *
  * XmlPrintable Implementation 
  *
  ---------------------------------------------------------------*/
  public void writeSQL(Writer out) throws IOException
  {
    super.writeSQL(out);
    StringBuffer sql = new StringBuffer();
    
    // A header naming the step is added to the buffer before the INSERT, so each step's statements
    // can be told apart in the output.
    JobType.comment(sql, "ENTRIES FOR STEP " + m_name, 0);

    // The 19 listed columns must stay in the same order as the 19 appendValue calls below; adding
    // or moving a column means changing both.
    sql.append("INSERT INTO mgmt_job_execplan(job_type, step_name, step_type, ")
       .append("nested_job_type, ")
       .append("incoming_edge_type, ")
       .append("origin_step_name, ")
       .append("origin_step_type, ")
       .append("switch_var_name, ") 
       .append("switch_case_val, ")
       .append("iterate_param, ")
       .append("iterate_param_filter, ")
       .append("num_children, ")
       .append("stepset_name, ")
       .append("stepset_status, ")
       .append("command_name, ")
       .append("restart_mode, ") 
       .append("all_params, ")
       .append("all_targets, ")
       .append("halt_on_failure) ");
  
    sql.append(" VALUES\n\t( ");
    
    JobType.appendValue(sql, m_jobType.getName(), true);
    JobType.appendValue(sql, m_name, true); 
    JobType.appendValue(sql, m_type, true); 
    // A step never names a nested job type.
    JobType.appendValue(sql, null, true);  
    JobType.appendValue(sql, m_incomingEdgeType, true);
    JobType.appendValue(sql, m_originatingEntity.getName(), true);
    JobType.appendValue(sql, getOriginatingEntityType(), true);
    // switch_var_name, iterate_param and iterate_param_filter stay null for a step; in this
    // document only StepSet fills them.
    JobType.appendValue(sql, null, true); 
    JobType.appendValue(sql, m_switchCaseVal, true); 
    JobType.appendValue(sql, null, true); 
    JobType.appendValue(sql, null, true); 
    // num_children is 0 because a step has no children.
    JobType.appendValue(sql, 0, true);
    JobType.appendValue(sql, m_parentStepset.getName(), true);
    JobType.appendValue(sql, null, true);
    JobType.appendValue(sql, m_command, true); 
    JobType.appendValue(sql, m_restartMode, true); 
    // all_params comes from the parameter list's own flag rather than a constant.
    JobType.appendValue(sql, m_params.passAllParams(), true); 
    JobType.appendValue(sql, 0, true); 
    // halt_on_failure is always false for a step; this is the only call whose last argument is
    // false, since it is the final value in the list.
    JobType.appendValue(sql, false, false); 
    sql.append(" );\n\n");
 
    out.write(sql.toString());

    // Parameter rows are written after the execplan row and keyed by this step's name.
    m_params.writeSQL(out, m_name);
  }

  /**
   * Attributes are written in the fixed order name, switch info, command, edge info, then the
   * parameter list is printed one indent level deeper before the closing tag.
   */
  public void printXml(XmlPrintWriter out)
  {
    out.printIndent();
    out.print('<');
    out.print("step");
    printName(out);
    printSwitchInfo(out);
    out.printAttr(ATTR_command, m_command);
    printEdgeInfo(out);
    out.println('>');
    out.indentIn();
    out.printXml(m_params);
    out.indentOut();
    out.printIndent();
    out.endTag("step");
  }
}
