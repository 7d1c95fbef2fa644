/*
 * Models a stepset, a container of child steps and nested stepsets whose type code (2 serial, 3
 * switch, 4 parallel, 5 iterative serial, 6 iterative parallel) decides which attributes it may
 * carry. init checks those attributes against the type, and process later checks the finished
 * children: it moves collected parameter infos into the first step of a serial stepset and
 * verifies stepsetStatus and switch dependency rules. writeSQL writes the stepset's own
 * mgmt_job_execplan row, an extra serial row for iterative stepsets, and then recurses into every
 * child in the order they were added. printXml walks the same children to rebuild the XML.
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

/**
   A StepSet is a collection of inter-related steps. <br>
   The inter-relationships among the steps can be one of the following: <br>
   <ul>
   <li>serial
   <li> parallel
   <li> switch
   <li>iterative serial
   <li>iterative parallel
   </ul>
   Iterative stepsets require an iterate parameter (<code>m_iterateParam</code>).
   **/
public class StepSet extends SchedulableEntity
                     implements XmlPrintable, 
                                XmlParseable {
  /*---------------------------------------------------------------
  *
  * Data Members
  *
  ---------------------------------------------------------------*/
  Vector m_steps = new Vector();
  /**
   * Set only for iterative types 5 and 6; validateParams rejects it on any other type.
   */
  String m_iterateParam = null; 
  String m_iterateParamFilter = null; 
  /**
   * Required and allowed only when the type is 3 (switch).
   */
  String m_switchVarName = null; 
  /**
   * Names the child step whose result stands for the stepset; process checks that such a child
   * exists.
   */
  String m_stepsetStatus = null; 

  private static final String ATTR_iterateParam = "iterateParam";
  private static final String ATTR_iterateParamFilter = "iterateParamFilter";
  private static final String ATTR_haltOnFailure = "iterateHaltOnFailure";
  private static final String ATTR_stepsetStatus = "stepsetStatus";
  private static final String ATTR_switchVarName = "switchVarName";

  /**
   * Stays false unless the attribute is present and equal to "true" ignoring case.
   */
  private boolean m_iterateHaltOnFailure = false;
  private static final Category m_log = Category.getInstance("em.jobs"); 

  /*---------------------------------------------------------------
  *
  * Constructor
  *
  ---------------------------------------------------------------*/
  public StepSet(JobType jobType, StepSet parentStepset)
  {
    super(jobType, parentStepset);
  }
 
  /*---------------------------------------------------------------
  *
  * Public Methods
  *
  ---------------------------------------------------------------*/
  public void init(Attributes atts) throws SAXException
  {
    // Init super class
    super.init("stepset", atts);

    // Init local attributes 
    String iterateParam  = atts.getValue(ATTR_iterateParam);  
    // Every optional attribute is read here even when absent (null), because validateParams uses
    // presence as well as value to reject attributes that do not fit the type.
    String iterateParamFilter = atts.getValue(ATTR_iterateParamFilter);  
    String stepsetStatus = atts.getValue(ATTR_stepsetStatus);  
    String switchVarName = atts.getValue(ATTR_switchVarName);
    String iterateHaltOnFailure = atts.getValue(ATTR_haltOnFailure);

    // validateParams reads the inherited m_type and m_name, so it runs only after super.init.
    validateParams(iterateParam, iterateParamFilter, switchVarName, stepsetStatus, iterateHaltOnFailure);
  }

  // 5 = iterative serial, 6 = iterative parallel
  private boolean isIterativeStepSet()
  {
    return m_type == 5 || m_type == 6;
  }

  // 3 = switch
  private boolean isSwitchStepSet()
  {
    return m_type == 3;
  }

  private void validateParams(String iterateParam, 
                              String iterateParamFilter,  
                              String switchVarName,
                              String stepsetStatus,
                              String iterateHaltOnFailure)
    throws SAXException
  {
    // The checks run in this order and the first failure throws, so nothing is stored. For example
    // type 5 with iterateParam="" fails the first check, type 4 with iterateParam="x" fails the
    // second, and type 2 with switchVarName="v" fails the last.
    if (isIterativeStepSet() && (iterateParam == null || iterateParam.length() == 0))
      throw new SAXException("iterateParam undefined in iterative stepset " + m_name);
    else if (iterateParam != null && !isIterativeStepSet())
      throw new SAXException("Cannot specify iterateParam in " + " non-iterative stepset " + m_name);
    else if (!isIterativeStepSet() && iterateHaltOnFailure != null)
      throw new SAXException("iterateHaltOnFailure can be specified only for iterative serial stepsets");
    else if(isSwitchStepSet() &&
            (switchVarName == null || switchVarName.length() == 0))
        throw new SAXException("switchVarName undefined in switch stepset " + m_name);
    else if(!isSwitchStepSet() &&
            switchVarName != null)
        throw new SAXException("switchVarName can be specified only for switch stepsets");
      
    m_iterateParam = iterateParam;
    
    // The filter and stepsetStatus are stored without any type check.
    m_iterateParamFilter = iterateParamFilter;
    m_stepsetStatus = stepsetStatus; 

    m_switchVarName = switchVarName;

    // An absent attribute keeps the default false; any value other than "true" in some case, such
    // as "yes", also gives false.
    if(iterateHaltOnFailure != null)
      m_iterateHaltOnFailure = iterateHaltOnFailure.equalsIgnoreCase("true");

    return;
  }

  /**
   * Checks only the direct children, by exact name match; nested stepsets are not searched.
   */
  boolean containsStep(String stepName)
  {
    int numSteps = m_steps.size();
    for (int i = 0; i < numSteps; i++) 
      if (((SchedulableEntity)m_steps.elementAt(i)).getName().equals(stepName)) 
        return true;

    return false;
  }

  public void addParamInfo(ParamInfo param)
  {
    /**
      In a serial stepset (type 2), for dependency through an output var, 
      we may need to package the paramInfo object inside the stepset OR in
      the first step of the stepset. We go with the the latter.
    **/
    if (m_type == 2 && m_steps.size() > 0)
      ((SchedulableEntity)m_steps.elementAt(0)).addParamInfo(param);
    else
      super.addParamInfo(param);
  }

  void process() throws SAXException
  {
    boolean isSwitch = isSwitchStepSet();

    // Parameter infos collected while the serial stepset was still empty are moved to the first
    // child now, then cleared so the stepset itself no longer holds them.
    if(m_type == 2 && m_steps.size() > 0) {
      ((SchedulableEntity)m_steps.elementAt(0)).addParamInfo(m_paramInfos);
      m_paramInfos.clear();
    }

    // With no stepsetStatus and no switch type there is nothing left to check.
    if(m_stepsetStatus == null && !isSwitch) 
      return;

    int numSteps = m_steps.size();
    /*
     * A stepsetStatus, when given, must name a step of this stepset.
     * Edge types 7, 8 and 9 are successOf, failureOf and abortOf dependencies.
     */
    boolean varLookup = (m_stepsetStatus == null)?true:false;
    for (int i = 0; i < numSteps; i++) {
      SchedulableEntity step = (SchedulableEntity)m_steps.elementAt(i);
      // The child named by stepsetStatus may not itself depend on a sibling through edge types 7,
      // 8 or 9.
      if(m_stepsetStatus != null && ((SchedulableEntity)m_steps.elementAt(i)).getName().equals(m_stepsetStatus)) {
          int type = step.getEdgeType();
          if(type == 7 ||
              type == 8 || 
              type == 9)
            throw new SAXException("The step specified in \"stepsetStatus\" cannot have a successOf or failureOf dependency on another step");
          else
            varLookup = true;
      }
      // In a switch stepset every child is checked, so one successOf, failureOf or abortOf edge
      // anywhere among the children rejects the whole stepset.
      if(isSwitch) {
          int type = step.getEdgeType();
          if(type == 7 ||
              type == 8 || 
              type == 9)
            throw new SAXException("Cannot have successOf, failureOf, or abortOf dependencies within switch stepsets; they have to be enclosed in another stepset");
      }
    }

    if(varLookup == false)
      throw new SAXException("Undefined step \"" + m_stepsetStatus + "\" specified as " + ATTR_stepsetStatus + ". The step must be in the same stepset.");

    return;
  }

  /**
   * Add the next step to the stepset
   */
  public void addStep(SchedulableEntity se)
  {
    // Children keep insertion order, which is the order writeSQL and printXml emit them.
    m_steps.addElement(se);
  }

  /**
   * Return the last step, or null if there is none
   */
  public SchedulableEntity getLastStep()
  {
    // An empty stepset yields null rather than throwing.
    if (m_steps.isEmpty())
      return null;

    return (SchedulableEntity)m_steps.lastElement();
  }

  /**
   * Return subentities
   */
  public SchedulableEntity[] getSteps()
  {
    // The returned array is newly built, so changing it does not change m_steps, though its
    // elements are the same child objects.
    SchedulableEntity[] mySteps = new SchedulableEntity[m_steps.size()];
    m_steps.copyInto(mySteps);
    return mySteps;
  }

  /**
   * Return iterateParam
   */
  public String getIterateParam()
  {
    return m_iterateParam;
  }

  /**
   * Return iterateParamFilter
   */
  public String getIterateParamFilter()
  {
    return m_iterateParamFilter;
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
    
    JobType.comment(sql, "ENTRIES FOR STEPSET " + m_name, 0);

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
  
    int numSteps = m_steps.size();
    sql.append(" VALUES\n\t( ");
    
    JobType.appendValue(sql, m_jobType.getName(), true); 
    JobType.appendValue(sql, m_name, true); 
    JobType.appendValue(sql, m_type, true); 
    JobType.appendValue(sql, null, true); 
    JobType.appendValue(sql, m_incomingEdgeType, true);
    // The originating entity and parent stepset may be null here, and null is then written for
    // their names.
    JobType.appendValue(sql, m_originatingEntity == null?null:m_originatingEntity.getName(), true);
    JobType.appendValue(sql, getOriginatingEntityType(), true);
    JobType.appendValue(sql, m_switchVarName, true); 
    JobType.appendValue(sql, m_switchCaseVal, true); 
    JobType.appendValue(sql, m_iterateParam, true); 
    JobType.appendValue(sql, m_iterateParamFilter, true); 
    // The stepset's own row always records 1 as num_children; the iterative extra row below
    // records the real child count.
    JobType.appendValue(sql, 1, true);  
    JobType.appendValue(sql, m_parentStepset==null?null:m_parentStepset.getName(), true); 
     // Iterative stepsets write a null stepset_status in their own row; their status goes into the
     // extra serial row instead.
     if (isIterativeStepSet())
    JobType.appendValue(sql, null, true); 
     else
    JobType.appendValue(sql, m_stepsetStatus, true); 
    JobType.appendValue(sql, null, true); 
    JobType.appendValue(sql, m_restartMode, true);
    // all_params and all_targets are always 0 for a stepset row.
    JobType.appendValue(sql, 0, true); 
    JobType.appendValue(sql, 0, true); 
    JobType.appendValue(sql, m_iterateHaltOnFailure, false); 
    sql.append(" );\n\n");
 
    out.write(sql.toString());

    if (isIterativeStepSet()) {
      /**
        Iterative stepsets have an additional 'serial' entry in the 
        parent-child table
      **/
      sql = new StringBuffer("INSERT INTO mgmt_job_execplan(job_type, step_name, step_type, ")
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
      JobType.appendValue(sql, 2, true); 
      JobType.appendValue(sql, null, true); 
      JobType.appendValue(sql, m_type == 5 ? 5 : 6, true);
      JobType.appendValue(sql, m_name, true); 
      JobType.appendValue(sql, m_type, true); 
      JobType.appendValue(sql, m_switchVarName, true); 
      JobType.appendValue(sql, m_switchCaseVal, true); 
      JobType.appendValue(sql, m_iterateParam, true); 
      JobType.appendValue(sql, m_iterateParamFilter, true); 
      JobType.appendValue(sql, numSteps, true);  
      JobType.appendValue(sql, m_name, true); 
      JobType.appendValue(sql, m_stepsetStatus, true); 
      JobType.appendValue(sql, null, true); 
      // The extra row uses the fixed restart mode 1 and halt_on_failure false, whatever the
      // stepset's own settings are.
      JobType.appendValue(sql, 1, true); 
      JobType.appendValue(sql, 0, true); 
      JobType.appendValue(sql, 0, true); 
      JobType.appendValue(sql, false, false); 
      sql.append(" );\n\n");
      out.write(sql.toString());
    }

    // Children are written after the stepset rows, recursively, so a nested stepset's rows follow
    // its parent's rows.
    for (int i = 0; i < numSteps; i++)
     ((SchedulableEntity)m_steps.elementAt(i)).writeSQL(out);
  }
  
  private void printType(XmlPrintWriter out)
  {
    String str = null;

    // Codes outside 2 to 6 print the literal "(null)" rather than failing.
    if (m_type == 2)
      str = "serial";
    else if (m_type == 3)
      str = "switch";
    else if (m_type == 4)
      str = "parallel";
    else if (m_type == 5)
      str = "iterativeSerial";
    else if (m_type == 6)
      str = "iterativeParallel";
    else
      str = "(null)";

   out.printAttr("type", str);
  }

  private void printSwitchVarName(XmlPrintWriter out)
  {
    // switchVarName is printed only for type 3, matching the rule that other types cannot carry
    // it.
    if(isSwitchStepSet()) {
      out.printAttr(ATTR_switchVarName, m_switchVarName);
    }
  }
    
  public void printXml(XmlPrintWriter out)
  {
    out.printIndent();
    out.print('<');
    out.print("stepset");
    printName(out);
    printType(out);
    printSwitchInfo(out);
    printSwitchVarName(out);
    printEdgeInfo(out);
    out.println('>');
    out.indentIn();

    int numSteps = m_steps.size();
    // Each child is cast to XmlPrintable, so a child not implementing it would throw
    // ClassCastException here.
    for (int i = 0; i < numSteps; i++) 
      out.printXml((XmlPrintable)m_steps.elementAt(i));
    
    out.indentOut();
    out.printIndent();
    out.endTag("stepset");
  }
}
