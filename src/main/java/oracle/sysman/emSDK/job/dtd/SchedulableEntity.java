package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//=================================================================

/**
 * SchedulableEntity
 * Parent class of StepSet, Step.
 * Each SchedulableEntity is part of a JobType
 * Instances of SchedulableEntity are manipulated
 * when the job XML input document is parsed.
 */
public abstract class SchedulableEntity
{

    // ======== constants used while parsing XML file ========

    /** XML attribute name */
    public static final String  ATTR_ID        = "ID";  
    /** XML attribute name */
    public static final String  ATTR_type      = "type";
    /** XML attribute name */
    public static final String  ATTR_successOf = "successOf";
    /** XML attribute name */
    public static final String  ATTR_failureOf = "failureOf";
    /** XML attribute name */
    public static final String  ATTR_abortOf   = "abortOf";
    /** XML attribute name */
    public static final String  ATTR_switchCaseVal = "switchCaseVal";
    
    /** XML attribute name */
    public static final String  ATTR_RESTART_MODE = "restartMode";

    /** Category for log messages */
    private static final Category m_log = Category.getInstance("em.jobs");

    /** XML stepset tag name */
    public static final String STEPSET_TAGNAME        = "stepset";
    /** XML job tag name */
    public static final String JOB_TAGNAME            = "job";
    /** XML step tag name */
    public static final String STEP_TAGNAME           = "step";

    /** XML stepset attribute value */
    public static final String ATTR_SERIAL_STEPSET    = "serial";
    /** XML stepset attribute value */
    public static final String ATTR_SWITCH_STEPSET    = "switch";
    /** XML stepset attribute value */
    public static final String ATTR_PARALLEL_STEPSET  = "parallel";
    /** XML stepset attribute value */
    public static final String ATTR_ITERATIVE_SERIAL_STEPSET    = "iterativeSerial";
    /** XML stepset attribute value */
    public static final String ATTR_ITERATIVE_PARALLEL_STEPSET  = "iterativeParallel";

    // ======== constants used for m_type field ========

    /** Number of types of schedulable entities */
    private static final int NUM_TYPES   = 9;
    /** The type of this schedulable entity */
    public static final int TYPE_STEP                  = 1;
    /** The type of this schedulable entity */
    public static final int TYPE_SERIAL_STEPSET        = 2;
    /** The type of this schedulable entity */
    public static final int TYPE_SWITCH_STEPSET        = 3;
    /** The type of this schedulable entity */
    public static final int TYPE_PARALLEL_STEPSET      = 4;
    /** The type of this schedulable entity */
    public static final int TYPE_ITERATIVE_SERIAL_STEPSET         = 5;
    /** The type of this schedulable entity */
    public static final int TYPE_ITERATIVE_PARALLEL_STEPSET       = 6;
    /** The type of this schedulable entity */
    public static final int TYPE_JOB = 7;
    
    /** Step parameter extracted from output of another step
     *  (internal, not specified in XML file). */
    public static final int TYPE_PARAMSRC      = 8; 
    
    /** Step parameter computed from restart step - one of the input steps */
    public static final int TYPE_PARAMSRC_RESTART  = 9; 
            

    // ======== constants used while defining the DAG ========

    /** Number of edge types */
    private static final int NUM_EDGE_TYPES = 8;
    /** Edge type values */
    public static final int EDGE_TYPE_SERIAL_BEGIN        = 1;
    /** Edge type values */
    public static final int EDGE_TYPE_SERIAL_END          = 2;
    /** Edge type values */
    public static final int EDGE_TYPE_SWITCH_BEGIN        = 3;
    /** Edge type values */
    public static final int EDGE_TYPE_PARALLEL_BEGIN      = 4;
    /** Edge type values */
    public static final int EDGE_TYPE_ITERATIVE_SERIAL_BEGIN    = 5;
    /** Edge type values */
    public static final int EDGE_TYPE_ITERATIVE_PARALLEL_BEGIN  = 6;
    /** Edge type values */
    public static final int EDGE_TYPE_SUCCESSOF_END       = 7;
    /** Edge type values */
    public static final int EDGE_TYPE_FAILUREOF_END       = 8;
    /** Edge type values */
    public static final int EDGE_TYPE_ABORTOF_END         = 9;

    // ======== execution statuses of a scheduled entity ========

    /** Number of status values */
    private static final int NUM_STATUSES     =  11;

    /** The status of this step in the schedule. */
    public static final int STATUS_SCHEDULED  =  1;
    /**
     * Executing and retrying share the value 2, so a status of 2 cannot tell the two apart, and
     * getNLSStatus reports it as executing.
     */
    public static final int STATUS_EXECUTING  =  2;
    public static final int STATUS_RETRYING   =  2;
    public static final int STATUS_ABORTED    =  3;
    public static final int STATUS_FAILED     =  4;
    public static final int STATUS_COMPLETED  =  5;
    public static final int STATUS_SUSPENDED_USER =  6;
    public static final int STATUS_SUSPENDED_AGENT_DOWN =  7;
    public static final int STATUS_STOPPED    =  8;
    public static final int STATUS_SUSPENDED_LOCK =  9;
    public static final int STATUS_SUSPENDED_EVENT  =  10;
    public static final int STATUS_SUSPENDED_BLACKOUT  =  11;
    public static final int STATUS_STOP_PENDING  =  12;
    public static final int STATUS_SUSPEND_PENDING  =  13;
    public static final int STATUS_INACTIVE  =  14;
    
    /** Queued status */
    public static final int STATUS_QUEUED     =  15;

    /** Failure retried status */
    public static final int STATUS_FAILURE_RETRIED     =  16;

    // Grouping statuses into buckets.

    // Pending, suspended buckets =======================================
    public static final int STATUS_BUCKET_SCHEDULED      = -1;
    /**
     * Bucket values are negative so they can never equal a real status. getNLSStatus maps the
     * scheduled, running and ok buckets to the same key as the matching single status.
     */
    public static final int STATUS_BUCKET_RUNNING        = -2;
    public static final int STATUS_BUCKET_SUSPENDED      = -6;
    public static final int STATUS_BUCKET_OK             = -5;
    public static final int STATUS_BUCKET_PROBLEM        = -4;

    // Second set of status buckets =======================================
    public static final int STATUS_BUCKET_SCHEDULED_2     = -100;
    /**
     * This second bucket set is spaced by hundreds and sits far below the first set, so the two
     * sets never overlap.
     */
    public static final int STATUS_BUCKET_RUNNING_2       = -200;
    public static final int STATUS_BUCKET_SUSPENDED_2     = -300;
    public static final int STATUS_BUCKET_OK_2            = -400;
    public static final int STATUS_BUCKET_PROBLEM_2       = -500;

    //==============================================================
    public static final int STATUS_BUCKET_FILTER_ACTIVE   = -990;
    public static final int STATUS_BUCKET_FILTER_ALL      = -999;

    //==============================================================


    // ====================== Step Restart Modes ========================
    public static final int RESTART_FAILURE        = 1;
    public static final int RESTART_ALWAYS         = 2;

     /**
      * These are the only two strings accepted in the restartMode attribute. Matching is case
      * sensitive, so any other string makes init throw.
      */
     static final String RESTART_FAILURE_STR = "failure";
     static final String RESTART_ALWAYS_STR = "always";

    // =========== Fields =====================================
    /** User specified stepset/step ID  in the job XML file. 
        It must be unique within the enclosing stepset */
    protected String    m_name               = null;
    /** The type of this stepset/step - we use ints are it should be more efficient
     *  than comparing strings */
    protected int       m_type               = -1;
    /** Switch case value - if this stepset/step is in a switch stepset.
     */
    protected String    m_switchCaseVal      = null;
    /**
     * The type of edge to this entity - e.g. the previous entity in a
     * serial execution list, a parent of a parallel execution list.
     * If the edge is explicitly specified in the XML file (backward ref)
     * then the type of edge will be one of successOf, failureOf or abortOf.
     */
    protected int       m_incomingEdgeType   = -1;
    /** This entity is the origin  for the incoming edge of type @see m_incomingEdgeType .
     *  Edges are always directed from the beginning of an entity to end of
     *  another.
     */
    protected SchedulableEntity m_originatingEntity  = null;
    /** The parent schedulable tree */
    protected JobType   m_jobType            = null;
    /** Outgoing successOf edge from this entity. -
     *  There will be at most one of these
     */
    protected SchedulableEntity     m_outgoingSuccessOfEntity = null;
    /** Outgoing failureOf edge from this entity.
     *  There will be at most one of these.
     */
    protected SchedulableEntity     m_outgoingFailureOfEntity = null;
    /** Outgoing abortOf edge from this entity.
     *  There will be at most one of these.
     */
    protected SchedulableEntity     m_outgoingAbortOfEntity   = null;
    /** Restart mode (RESTART_FAILURE or RESTART_ALWAYS) */
    protected int       m_restartMode        = RESTART_FAILURE;
    
    /** The stepset that contains this schedulable entity
     *  (effectively providing a reverse pointer in the parse tree)
     */
    protected StepSet   m_parentStepset      = null;
    /** List of parameter information included in this entity. */
    protected Vector    m_paramInfos         = new Vector();  

    // ===========================================================
    // Insert into SQL Table mgmt_job_execplan
    // ===========================================================
    private static final String dbSQL =
        "INSERT INTO mgmt_job_execplan(job_type, step_name, step_type, nested_job_type, incoming_edge_type, origin_step_name, origin_step_type, switch_var_name, switch_case_val, iterate_param, iterate_param_filter, num_children, stepset_name, stepset_status, command_name, restart_mode, all_params, all_targets, halt_on_failure) "  +
        " VALUES " +
        "  (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /** Column list of the execplan INSERT, without the VALUES clause. */
    protected static final String SQL =
        "INSERT INTO mgmt_job_execplan(job_type, step_name, step_type, nested_job_type, incoming_edge_type, origin_step_name, origin_step_type, switch_var_name, switch_case_val, iterate_param, iterate_param_filter, num_children, stepset_name, stepset_status, command_name, restart_mode, all_params, all_targets, halt_on_failure) ";

    //====================================================================

    /**
     *  Create the new "exploded" stepset/step.  Add it to the schedulable entity
     *  tree. Note that the type is not known at this stage.
     */
    public SchedulableEntity(JobType jobType, StepSet parentStepset)
    {
        // The type, name and edges are not set here. They stay at -1 or null until init runs
        // validate.
        m_jobType = jobType;
        m_parentStepset  = parentStepset;
    }

    // ======================================================
    // Static methods
    // ======================================================

    /**
     *  Determine the type (see TYPE_XXX constants). Note taht this 
     *  does not include the input "instance" parameters (TYPE_PARAMSRC),
     *  which are handled separately. 
     * @param  tagName  "stepset", "job" or "step"
     * @param  stepName The XML file specified ID in that tag
     * @param  typeAttr the XML file specified type in that tag
     * @exception SAXException  If type is undefined, or unrecognized
     */
    protected static int getType(String tagName, String stepName, String typeAttr)
    throws SAXException
    {
        // Get the type of this entity
        if (tagName.equals(STEPSET_TAGNAME))
        {
            // A stepset must carry a type. An empty string is rejected the same way as a missing
            // one.
            if ((typeAttr == null) || (typeAttr.length() == 0))
                throw new SAXException("type undefined for stepset "+stepName);
            else if (typeAttr.equals(ATTR_SERIAL_STEPSET))
                return TYPE_SERIAL_STEPSET;
            else if (typeAttr.equals(ATTR_SWITCH_STEPSET))
                return TYPE_SWITCH_STEPSET;
            else if (typeAttr.equals(ATTR_PARALLEL_STEPSET))
                return TYPE_PARALLEL_STEPSET;
            else if (typeAttr.equals(ATTR_ITERATIVE_SERIAL_STEPSET))
                return TYPE_ITERATIVE_SERIAL_STEPSET;
            else if (typeAttr.equals(ATTR_ITERATIVE_PARALLEL_STEPSET))
                return TYPE_ITERATIVE_PARALLEL_STEPSET;
            // Reached only when a stepset type is present but matches none of the five names.
            // Matching is case sensitive.
            throw new SAXException("Invalid type for stepset "+stepName);
        }
        else if (tagName.equals(JOB_TAGNAME))
            return TYPE_JOB;
        else if (tagName.equals(STEP_TAGNAME))
            return TYPE_STEP;
            else throw new SAXException("Unknown tag "+tagName);
    }

    //=================================================================

    /**
     *  Set an explicitly specified (successOf, failureOf or abortOf) incoming edge.
     *  The originating entity must be in the same stepset as this one, and
     *  that stepset must not be a parallel stepset.
     */
    private void setExplicitEdgeType(int incomingEdgeType, SchedulableEntity originatingEntity)
    throws SAXException
    {
        // The edge is recorded before the same-stepset check, so when the method throws, these
        // fields keep the rejected edge.
        m_incomingEdgeType = incomingEdgeType;
        m_originatingEntity  = originatingEntity;

        // With no parent stepset, every explicit edge is rejected, because the origin cannot be in
        // the same stepset.
        StepSet p = m_parentStepset;

        // Explicit edges are allowed only within the same stepset
        if ((p!=null) &&
            (p.containsStep(originatingEntity.getName())))
        {
            // The origin is in the same stepset, but ordering edges between the children of a
            // parallel stepset are refused.
            if (p.getType()==TYPE_PARALLEL_STEPSET)
                throw new SAXException(
                                       "Serial dependencies (successOf/failureOf) not allowed inside parallel stepset "+
                                       p.getName());
            return;
        }

        // The attribute name for the error message is chosen from the edge type. Anything that is
        // neither successOf nor failureOf is reported as abortOf.
        String originatorName = null;
        if (m_incomingEdgeType==SchedulableEntity.EDGE_TYPE_SUCCESSOF_END)
            originatorName = SchedulableEntity.ATTR_successOf;                    
        else if (m_incomingEdgeType==SchedulableEntity.EDGE_TYPE_FAILUREOF_END)
            originatorName = SchedulableEntity.ATTR_failureOf;                    
        else
            originatorName = SchedulableEntity.ATTR_abortOf;                    
        throw new SAXException(
                               "The "+originatorName+" edge in step/stepset/job "+m_name+
                               " can only reference another"+
                               " step/stepset/job in the same stepset");
    }

    /**
     * Derives the incoming edge from the parent stepset's type when no successOf, failureOf or
     * abortOf is given. This must run before this entity is added to its parent, because
     * getLastStep has to return the previous sibling, not this entity.
     */
    private void setImplicitEdgeType()
    {
        SchedulableEntity previousStepInParent = null;
        int parentStepType = -1;
        if (m_parentStepset!=null)
        {
            previousStepInParent = m_parentStepset.getLastStep();
            parentStepType = m_parentStepset.getType();
        }
        // note: origin entity is the PARENT of this one now!!!!!!
        if (parentStepType == TYPE_PARALLEL_STEPSET)
        {
            // In parallel and switch stepsets every child starts from the parent itself, not from
            // a sibling.
            m_incomingEdgeType = EDGE_TYPE_PARALLEL_BEGIN;
            m_originatingEntity  = m_parentStepset;
        }
        else if (parentStepType == TYPE_SWITCH_STEPSET)
        {
            m_incomingEdgeType = EDGE_TYPE_SWITCH_BEGIN;
            m_originatingEntity  = m_parentStepset;
        }
        // Both the serial stepset and the iterative stepsets are treated ALIKE!!
        // Executes one step after the other in a serial fashion.
        else if (parentStepType == TYPE_SERIAL_STEPSET || parentStepType == TYPE_ITERATIVE_SERIAL_STEPSET || parentStepType == TYPE_ITERATIVE_PARALLEL_STEPSET)
        {
            // Iterative stepsets chain their children like a serial stepset: the first child hangs
            // off the parent with SERIAL_BEGIN, and each later child hangs off the previous
            // sibling with SERIAL_END.
            if (previousStepInParent == null) // then this is the first step in the stepset
            {
                m_originatingEntity  = m_parentStepset;
                m_incomingEdgeType = EDGE_TYPE_SERIAL_BEGIN;
            }
            else
            {
                m_originatingEntity  = previousStepInParent;
                m_incomingEdgeType = EDGE_TYPE_SERIAL_END;
            }
        }
        else
        {
            // An entity without a parent, or whose parent has some other type, gets no incoming
            // edge. This is the top of the tree.
            m_incomingEdgeType = -1;
            m_originatingEntity  = null;
        }
    }

    /**
     *  Sets the global identifier parameters that all of the steps and 
     *  stepsets have. It does NOT call their init method.
     *
     * @param  name  The XML file specified ID in that tag
     * @param  tagName  "stepset", "job" or "step"
     * @param  typeAttr the XML file specified type in that tag
     * @param  incomingEdgeType the explicit incoming edge type, or -1 if none
     * @param  originatingEntity the origin of the explicit incoming edge
     * @exception SAXException  If type is undefined, or unrecognized
     */
    private void validate(String name, String tagName, String typeAttr, int incomingEdgeType, SchedulableEntity originatingEntity)
    throws SAXException
    {
        // ---- extract name ----
        if ((name == null) || (name.length() == 0))
            throw new SAXException(
                                   "Attribute "+ATTR_ID+" must be provided in  "+tagName);
        // An empty ID is rejected the same way as a missing one.
        m_name = name;

        // ---- set the type --- (either parallel, serial, iterative...) type
        m_type = getType(tagName, m_name, typeAttr);

        // ---- determine the type of incoming edges ----
        if (incomingEdgeType>0)
            setExplicitEdgeType(incomingEdgeType, originatingEntity);
        else
            setImplicitEdgeType();

        // add this entity to the list of steps,
        //  and to it's parent stepset entry (if any)
        m_jobType.addSchedulableEntity(name,this);
        // Registration happens after the edge has been set. setImplicitEdgeType reads the parent's
        // last step, so adding this entity first would make it its own predecessor.
        if (m_parentStepset!=null)
            m_parentStepset.addStep(this);
    }

    //=================================================================

    /**
     *  Sets the global identifier parameters that all of the steps and
     *  stepsets have. It does NOT call their init method. Gets the attributes from the SAX
     * parser, and calls the validate method.
     * @param  tagName  "stepset", "job" or "step"
     * @param  attrs  The XML attributes
     * @exception SAXException  If attributes or tag name unrecognized
     */
    protected void init(String tagName, Attributes attrs)
    throws SAXException
    {
        // copy strings from all fields
        String stepOwnerName = attrs.getValue(ATTR_ID);
        // Each of these attribute values is null when the attribute is absent.
        String typeName      = attrs.getValue(ATTR_type);
        String successOfRef  = attrs.getValue(ATTR_successOf);
        String failureOfRef  = attrs.getValue(ATTR_failureOf);
        String abortOfRef    = attrs.getValue(ATTR_abortOf);
        String switchCaseVal = attrs.getValue(ATTR_switchCaseVal);
        
        // a stepset or a step can have only one explicit predecessor
        if ((successOfRef != null && failureOfRef!=null) ||
            (successOfRef != null && abortOfRef!=null  ) ||
            (abortOfRef   != null && failureOfRef!=null))
         {
            // At most one explicit predecessor is allowed. For example, giving both successOf and
            // abortOf fails here, before any lookup is made.
            throw new SAXException("Step/Stepset/StepSet "+stepOwnerName+
                                   " cannot have more than one of "+
                                   ATTR_successOf+"/"+
                                   ATTR_failureOf+"/"+
                                   ATTR_abortOf+" set");
         }

        // === resolve the explicit predecessor, if any ===
        int incomingEdge = -1;
        // A reference is found only if the named entity was already registered, so successOf,
        // failureOf and abortOf can only point backward in the document.
        SchedulableEntity originatingStep = null;
        if (successOfRef != null)
        {
            incomingEdge = EDGE_TYPE_SUCCESSOF_END;
            originatingStep = m_jobType.getSchedulableEntity(successOfRef);
            if (originatingStep == null)
                throw new SAXException("Entity "+successOfRef+" undefined in"+
                                       " step/stepset/job "+stepOwnerName);
        }
        else if (  failureOfRef != null)
        {
            incomingEdge = EDGE_TYPE_FAILUREOF_END;
            originatingStep = m_jobType.getSchedulableEntity(failureOfRef);
            if (originatingStep == null)
                throw new SAXException("Reference to unknown entity "+failureOfRef+
                                       " in step/stepset/job "+stepOwnerName);
        }
        else if (  abortOfRef != null)
        {
            incomingEdge = EDGE_TYPE_ABORTOF_END;
            originatingStep = m_jobType.getSchedulableEntity(abortOfRef);
            if (originatingStep == null)
                throw new SAXException("Reference to unknown entity "+abortOfRef+
                                       " in step/stepset/job "+stepOwnerName);
        }

        // Now validate these
        this.validate(stepOwnerName, tagName, typeName, incomingEdge, originatingStep);
        // switchCaseVal is required in, and only allowed in, immediate children of a switch stepset
        if ((m_parentStepset!=null)
            && (m_parentStepset.getType()==TYPE_SWITCH_STEPSET))
        {
            // A child of a switch stepset must carry a non-empty case value. Any other entity must
            // not carry the attribute at all, even an empty one.
            if ((switchCaseVal==null) || (switchCaseVal.length()==0))
                throw new SAXException(
                                       "Attribute "+ATTR_switchCaseVal+" unspecified in step/stepset/job "+stepOwnerName);
            m_switchCaseVal = switchCaseVal;
        }
        else
        {
            if (switchCaseVal!=null)
                throw new SAXException(
                                       "Attribute "+ATTR_switchCaseVal+" can be specified only in the "+
                                       "immediate  children of switch step set."+
                                       "  It is redundantly specified in "+stepOwnerName);
        }

        // this where we add the outgoing transional dependency info!
        if ((m_incomingEdgeType==EDGE_TYPE_SUCCESSOF_END) && (m_originatingEntity!=null))
            m_originatingEntity.setOutgoingSuccessOfEntity(this);
        else if ((m_incomingEdgeType==EDGE_TYPE_FAILUREOF_END) && (m_originatingEntity!=null))
            m_originatingEntity.setOutgoingFailureOfEntity(this);
        else if ((m_incomingEdgeType==EDGE_TYPE_ABORTOF_END) && (m_originatingEntity!=null))
            m_originatingEntity.setOutgoingAbortOfEntity(this);

        // =======================================================
        // Step Restart Mode
        // =========================================================
        String modeName      = attrs.getValue(ATTR_RESTART_MODE);

        // The restart mode is parsed last, so the name, type, edges and parent registration are
        // already in place if this throws.
        if (modeName != null)
        {
            if (modeName.equals(RESTART_FAILURE_STR))
            {
                m_restartMode = RESTART_FAILURE;
            }
            else if (modeName.equals(RESTART_ALWAYS_STR))
            {
                m_restartMode = RESTART_ALWAYS;
            }
            else
            {
                throw new SAXException("The \""+ATTR_RESTART_MODE+"\""+
                                       " attribute must be \""+RESTART_ALWAYS_STR+
                                       "\" or \""+RESTART_FAILURE_STR+"\"");
            }
        }
    }

    //=================================================================

    /**
     *  Record the <code>SchedulableEntity</code> which has an explicitly
     *  defined successOf edge from this <code>SchedulableEntity</code>.
     */
    void setOutgoingSuccessOfEntity(SchedulableEntity outgoingSuccessOfEntity)
    throws SAXException
    {
        // there can be only one successOf edge going out of each stepset/step.
        if (m_outgoingSuccessOfEntity != null)
        {
            // At most one outgoing edge of each kind is allowed. A second entity naming the same
            // origin in successOf fails here.
            throw new SAXException("Stepset/step/job "+m_name+" already has one node ("+
                                   m_outgoingSuccessOfEntity.getName()+")"+
                                   " of type successOf,"+
                                   " so cannot accept stepset "+outgoingSuccessOfEntity.getName());
        }
        m_outgoingSuccessOfEntity = outgoingSuccessOfEntity;
    }

    //=================================================================

    /**
     *  Set the outgoing edge info.
     */
    void setOutgoingFailureOfEntity(SchedulableEntity outgoingFailureOfEntity)
    throws SAXException
    {
        // there can be only one failureOf edge going out of each stepset/step.
        if (m_outgoingFailureOfEntity != null)
        {
            // Same rule as for successOf: only one entity may name this one in failureOf.
            throw new SAXException("Stepset/step/job "+m_name+" already has one node ("+
                                   m_outgoingFailureOfEntity.getName()+")"+
                                   " of type failureOf,"+
                                   " so cannot accept stepset "+outgoingFailureOfEntity.getName());
        }
        m_outgoingFailureOfEntity = outgoingFailureOfEntity;
    }

    //=================================================================

    /**
     *  Set the outgoing edge info for abortOf.
     */
    void setOutgoingAbortOfEntity(SchedulableEntity outgoingAbortOfEntity)
    throws SAXException
    {
        // there can be only one abortOf edge going out of each stepset/step.
        if (m_outgoingAbortOfEntity != null)
        {
            // Same rule as for successOf: only one entity may name this one in abortOf.
            throw new SAXException("Stepset/step/job "+m_name+" already has one node ("+
                                   m_outgoingAbortOfEntity.getName()+")"+
                                   " of type abortOf,"+
                                   " so cannot accept stepset "+outgoingAbortOfEntity.getName());
        }
        m_outgoingAbortOfEntity = outgoingAbortOfEntity;
    }


    //=================================================================

    /**
     *  Whether the edge type is a serial dependency: the implicit
     *  EDGE_TYPE_SERIAL_END or one of the explicit successOf, failureOf
     *  and abortOf edges.
     */
    protected final boolean isSerialEdgeType(int incomingEdgeType)
    {
        // SERIAL_BEGIN is excluded because it comes from the parent stepset, not from a sibling.
        return (
            (incomingEdgeType==EDGE_TYPE_SERIAL_END) ||
                (incomingEdgeType==EDGE_TYPE_SUCCESSOF_END) ||
                (incomingEdgeType==EDGE_TYPE_FAILUREOF_END) ||
                (incomingEdgeType==EDGE_TYPE_ABORTOF_END) 
            );
    }

    //=================================================================

    /**
     *  Get the name by which this entity is known.
     */
    public String getName()
    {
        return m_name;
    }

    //==============================================================

    /**
     *  Return the type (a TYPE_XXX constant)
     */
    public int getType()
    {
        return m_type;
    }

    //=================================================================

    /**
     *  Determine the type of incoming edges
     */
    public int getEdgeType()
    {
        return m_incomingEdgeType;
    }

    //=================================================================

    /**
     *  Determine the origin of incoming edges. Null if no predecessor (top of tree).
     */
    public SchedulableEntity getOriginatingEntity()
    {
        return m_originatingEntity;
    }

    //=================================================================

    /**
     *  Get the type of the originating entity; -1 if there is none.
     */
    protected int getOriginatingEntityType()
    {
        int originatingEntityType = -1;

        // if not top of tree
        if (m_originatingEntity != null)
        {
            originatingEntityType =
                m_originatingEntity.getType();
            // For the first child of an iterative stepset, the origin type is reported as a serial
            // stepset. Later children already originate from a sibling, so they are unaffected.
            if ((originatingEntityType== TYPE_ITERATIVE_SERIAL_STEPSET) ||
                (originatingEntityType== TYPE_ITERATIVE_PARALLEL_STEPSET))
            {
                // the first step in an iterative stepset is reported as
                // coming from a serial stepset
                if (m_incomingEdgeType==EDGE_TYPE_SERIAL_BEGIN)  // first one in sequence
                    originatingEntityType= TYPE_SERIAL_STEPSET;           
            }
        }
        return originatingEntityType;
    }


    protected void printEdgeInfo(XmlPrintWriter writer)
    {
        // Print out step and edge info
        String edgeDirection = null;
        // An explicit edge is printed under its XML attribute name. The numeric edge type and the
        // origin name are always printed as well, when an origin exists.
        if (m_incomingEdgeType==SchedulableEntity.EDGE_TYPE_SUCCESSOF_END)
            edgeDirection = SchedulableEntity.ATTR_successOf;                    
        else if (m_incomingEdgeType==SchedulableEntity.EDGE_TYPE_FAILUREOF_END)
            edgeDirection = SchedulableEntity.ATTR_failureOf;                    
        else if (m_incomingEdgeType==SchedulableEntity.EDGE_TYPE_ABORTOF_END)
            edgeDirection = SchedulableEntity.ATTR_abortOf;                    
        if (edgeDirection!=null)
            writer.printAttr(edgeDirection, m_originatingEntity.getName());

        writer.printAttr("incoming",m_incomingEdgeType);

        if (m_originatingEntity != null)
            writer.printAttr("originating_step",m_originatingEntity.getName());

    }

    /**
     *  Print the name (ID) attribute to the XML document.
     */
    protected void printName(XmlPrintWriter writer)
    {
        // ---- specify ID ----
        writer.printAttr(SchedulableEntity.ATTR_ID,m_name);
    }

    //=================================================================

    /**
     *  Print the switch case value attribute to the XML document.
     */
    protected void printSwitchInfo(XmlPrintWriter writer)
    {
        // ---- specify switch case value ----
        if (m_switchCaseVal != null)
            writer.printAttr(ATTR_switchCaseVal,m_switchCaseVal);
    }

    //=================================================================

    /**
     *  Get the SQL INSERT statement
     */
    static final PreparedStatement getInsertStatement(Connection conn)
    throws SQLException
    {
        // The statement has 19 placeholders, one for each column in the dbSQL column list, in the
        // same order.
        return conn.prepareStatement(SchedulableEntity.dbSQL);
    }
    
      //=================================================================
    
     /**
      * Add a parameter to the set of parameters included in this step.
      */
      public void addParamInfo(ParamInfo paramInfo)
      {
            m_paramInfos.addElement(paramInfo);
      }

      //=================================================================
    /**
     * Add a parameter to the set of parameters included in this step.
     */
    public void addParamInfo(Vector paramInfos)
    {
        // Elements are cast to ParamInfo, so the vector must hold only ParamInfo objects. A null
        // vector throws a NullPointerException.
        int i, nSize = paramInfos.size();
        for(i = 0; i < nSize; i++)
        {
                addParamInfo((ParamInfo) paramInfos.elementAt(i));
        }
    }

      //=================================================================
     /**
      * Get the set of parameters included in this step.
      */
      public ParamInfo[] getParamInfo()
      {
            // Returns a new array each call, so resizing the array does not change m_paramInfos.
            ParamInfo[] paramInfos = new ParamInfo[m_paramInfos.size()];
            m_paramInfos.copyInto(paramInfos);
            return paramInfos;
      }

      //=================================================================

      /**
       * Write step's parameters as SQL to the output stream.
       * @param out the writer to which the output should be written.
       */
      public void writeSQL(Writer out) throws IOException
      {
            int i,
                nSize = m_paramInfos.size();
            for(i=0; i<nSize; i++)
            {
                  ((ParamInfo)m_paramInfos.elementAt(i)).writeSQL(out, this);
            }
      }

          //=================================================================
    public static String getNLSStepType(HttpServletRequest req, int type)
    {
        // get the NLS message strings
        ResourceBundle res_bundle = NLSUtil.getBundle(oracle.sysman.resources.emSDK.job.JobSDKMsg.class.getName(), req);
        String key = null;
        switch(type)
        {
            case TYPE_STEP:                     key = "TYPE_STEP";        break;
            case TYPE_SERIAL_STEPSET:           key = "TYPE_SERIAL_STEPSET";        break;
            case TYPE_SWITCH_STEPSET:           key = "TYPE_SWITCH_STEPSET";        break;
            case TYPE_PARALLEL_STEPSET:         key = "TYPE_PARALLEL_STEPSET";        break;
            case TYPE_ITERATIVE_SERIAL_STEPSET:    key= "TYPE_ITERATIVE_SERIAL_STEPSET";break;
            case TYPE_ITERATIVE_PARALLEL_STEPSET:   key = "TYPE_ITERATIVE_PARALLEL_STEPSET";    break;
            case TYPE_JOB:                      key = "TYPE_JOB";        break;
            // Values with no case here, including the two parameter-source types, fall to the
            // TYPE_UNKNOWN key.
            default:                            key = "TYPE_UNKNOWN";        break;
        }
        
        return res_bundle.getString(key);

    }
    
    public static String getNLSStatus(HttpServletRequest req,int status)
    {
        
        ResourceBundle res_bundle = NLSUtil.getBundle(oracle.sysman.resources.emSDK.job.JobSDKMsg.class.getName(), req);
        
        String key = null;
        
        switch(status)
        {
          case STATUS_ABORTED:    key ="STATUS_ABORTED";
                                      break;
        
          case STATUS_BUCKET_OK: case STATUS_COMPLETED:
                                 key ="STATUS_COMPLETED";
                                       break;
                                        
          case STATUS_BUCKET_PROBLEM:
                                 key ="STATUS_BUCKET_PROBLEM";
                                      break;   
          case STATUS_FAILED:    key ="STATUS_FAILED";
                                      break;
          case STATUS_BUCKET_RUNNING: case STATUS_EXECUTING:       
                                      key ="STATUS_EXECUTING";  
                                      break;
          
                                      
          case STATUS_BUCKET_SCHEDULED: case STATUS_SCHEDULED:
                                    key ="STATUS_SCHEDULED";
                                    break;
          case STATUS_BUCKET_SUSPENDED:       
                               key ="STATUS_BUCKET_SUSPENDED"; 
                               break;
          case STATUS_INACTIVE:        key = "STATUS_INACTIVE";
                               break;
          case STATUS_SUSPENDED_AGENT_DOWN:  key = "STATUS_SUSPENDED_AGENT_DOWN";
                                             break;
          case STATUS_SUSPENDED_BLACKOUT:    key = "STATUS_SUSPENDED_BLACKOUT";
                                             break;
          case STATUS_SUSPENDED_EVENT:       key = "STATUS_SUSPENDED_EVENT";
                                             break;
          case STATUS_SUSPENDED_LOCK:        key = "STATUS_SUSPENDED_LOCK";
                                             break;
          case STATUS_SUSPENDED_USER:        key = "STATUS_SUSPENDED_USER";
                                             break;
          
          case STATUS_STOPPED:               key = "STATUS_STOPPED";
                                             break;
          case STATUS_STOP_PENDING:     key = "STATUS_STOP_PENDING";
                                             break;
          case STATUS_SUSPEND_PENDING:            key = "STATUS_SUSPEND_PENDING";
                                             break;
          // QUEUED is returned as a literal and is not looked up in the bundle, so it is never
          // localized.
          case STATUS_QUEUED: return "QUEUED";
          case STATUS_FAILURE_RETRIED:  key = "STATUS_RETRIED_FAILURE"; break;
          default:          key= "STATUS_UNKNOWN";
                            break;
        
                                                
        }
      
        return res_bundle.getString(key);
    }

}
//=================================================================
