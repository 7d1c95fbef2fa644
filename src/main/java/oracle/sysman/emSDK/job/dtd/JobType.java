package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emSDK.xml.TagException;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Top-level entity in a job type definition. JobType is also a registry of all
 * schedulable entities that exist in the JobType tree.
 */
public class JobType implements XmlPrintable, XmlParseable
{
    public static final String TAGNAME = "jobtype";

    // Attributes.
    private static final String ATTR_VER = "version";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_SERIALIZED = "serialized";
    private static final String ATTR_AGENTBOUND = "agentBound";
    private static final String ATTR_SINGLETARGET = "singleTarget";
    private static final String ATTR_TARGETTYPES = "targetTypes";
    private static final String ATTR_DEFAULT_TTYPE = "defaultTargetType";
    private static final String ATTR_EDITABLE = "editable";
    private static final String ATTR_SUSPENDABLE = "suspendable";
    private static final String ATTR_RESTARTABLE = "restartable";
    private static final String ALL_TARGET_TYPES = "all";

    // Already read attributes (String attributes).
    private String m_metaVer = null;
    private String m_name = null;
    private boolean m_singleTargetJob = false;
    private String[] m_targetTypes = null;
    private String m_defaultTargetType = null;
    // Inner tags.
    StepSet m_initialStepSet = null;

    // Flag indicating this job is bound to an agent or not.
    private boolean m_agentBound = false;

    // other data members (Inner tags)
    ParamInfo m_paramInfo = null;
    SecurityInfo m_securityInfo = null;
    LockInfo m_lockInfo = null;
    CallbackList m_callbackList = null; 
    HashMap m_stepNames = new HashMap();
    // Display Name/Description info
    DisplayInfo m_displayInfo = null;
    

    // Constants.
    private static final String CURRENT_VERSION = "1.0";
    static final String VEC_PARAMS_TYPE = "MGMT_JOB_VECTOR_PARAMS";

    private boolean m_restartable = false;
    private boolean m_editable = false;
    private boolean m_suspendable = false;    
    
    public JobType()
    {
        super();
    }

    public JobType(String version, String name)
    {
        this();
        m_metaVer = version;
        m_name = name;
    }

    // ////////////////////////////////////////
    // XmlParseable implementation

    // Logger
    private static final Category m_log = Category.getInstance("em.jobs");


    public void init(Attributes attrs) throws SAXException
    {
        m_metaVer = attrs.getValue(ATTR_VER);
        m_name = attrs.getValue(ATTR_NAME);
        if(m_metaVer == null || m_metaVer.equals("") ||
                !(m_metaVer.equals(CURRENT_VERSION)))
            throw new SAXException("Invalid value for version in "+
                    "jobtype, must be " + CURRENT_VERSION);

        if(m_name == null || m_name.length() == 0)
            throw new SAXException("Attribute name must be provided in "
                    + " jobtype");
        String tmp = attrs.getValue(ATTR_SERIALIZED);
        if (tmp != null && m_log.isDebugEnabled())
            m_log.debug("Warning: The \"serialized\" attribute is " +
            		"deprecated and no longer supported. Use <lockInfo> " +
            		"to achieve the same effect. Serialized directive " +
            		"ignored.");

        // Single-target job parameters
        tmp = attrs.getValue(ATTR_SINGLETARGET);
        if (tmp != null && tmp.equalsIgnoreCase("true"))
            m_singleTargetJob = true;
        if (m_singleTargetJob) {
            m_agentBound = true;
            m_targetTypes = getStrings(attrs.getValue(ATTR_TARGETTYPES),
                    ATTR_TARGETTYPES);
            if (m_targetTypes == null) {
                throw new SAXException("For single-target job types, \"" +
                        ATTR_TARGETTYPES + "\" must be specified");
            }
            if (m_targetTypes.length > 1  ||
                m_targetTypes[0].equalsIgnoreCase(ALL_TARGET_TYPES)) {
                m_defaultTargetType = attrs.getValue(ATTR_DEFAULT_TTYPE);
            }
        }

        // Agent-bound attribute
        tmp = attrs.getValue(ATTR_AGENTBOUND);
        if (tmp != null && tmp.equalsIgnoreCase("true")) {
            m_agentBound = true;
        }
        
        // Suspendable attribute for suspendable jobs
        tmp = attrs.getValue(ATTR_SUSPENDABLE);
        if    (tmp !=  null)    {
            m_suspendable =     tmp.equalsIgnoreCase("true");
        }

        // Restartable attribute for restartable jobs
        tmp = attrs.getValue(ATTR_RESTARTABLE);
        if    (tmp !=  null)    {
            m_restartable=     tmp.equalsIgnoreCase("true");
        }

        // Editable attribute
        tmp = attrs.getValue(ATTR_EDITABLE);
        if(tmp !=  null)    
            m_editable = tmp.equalsIgnoreCase("true");
            
    }

    public String getMetaVer()
    {
        return  m_metaVer;
    }

    public String getName()
    {
        return  m_name;
    }

    public boolean isAgentBound()
    {
        return  m_agentBound;
    }

    public StepSet getInitialStepSet()
    {
        return  m_initialStepSet;
    }

    // ///////////////
    // Child tag setters
    public void setInitialStepSet(StepSet initialStepSet) throws SAXException
    {
        if(m_initialStepSet != null)
            throw new SAXException("A job type can have only one " +
                                   "top-level stepset");
        m_initialStepSet = initialStepSet;
    }

    public void setParamInfo(ParamInfo paramInfo) throws SAXException
    {
        if(m_paramInfo != null)
            throw
                new SAXException("Cannot have more than one " +
                                 "paramInfo block in a job type");
        m_paramInfo = paramInfo;
    }

    public void setSecurityInfo(SecurityInfo securityInfo)
            throws SAXException
    {
        if(m_securityInfo != null)
            throw
                new SAXException("Cannot have more than one " +
                                 "securityInfo block in a job type");
        m_securityInfo = securityInfo;
    }

    public void setLockInfo(LockInfo lockInfo) throws SAXException
    {
        if(m_lockInfo != null)
            throw
                new SAXException("Cannot have more than one " +
                                 "lockInfo block in a job type");
        m_lockInfo = lockInfo;
    }

    public void setCallbackList(CallbackList callbackList) throws SAXException
    {
        if(m_callbackList != null)
            throw
                new SAXException("Cannot have more than one " +
                                 "callbackList in a job type");
        m_callbackList = callbackList;
    }    
    
    void process() throws SAXException
    {
        if(m_paramInfo != null)
            m_initialStepSet.addParamInfo(m_paramInfo);
    }

    void addSchedulableEntity(String name, SchedulableEntity schEnt)
            throws SAXException
    {
        if(m_stepNames.get(name) != null)
            throw new SAXException
                ("Step/Stepset/Job name " + name + " is not unique");
        m_stepNames.put(name, schEnt);
    }


    SchedulableEntity getSchedulableEntity(String name)
    {
        return  (SchedulableEntity)m_stepNames.get(name);
    }

    public void setDisplayInfo(DisplayInfo displayInfo) throws SAXException
    {
        if(m_displayInfo != null)
            TagException.duplicateChildTag(TAGNAME, "displayInfo");
        
        m_displayInfo = displayInfo;
    }

    // //////////////////////////////////
    // work fields
    private final HashMap m_nestedJobTypes = new HashMap();
    private final HashMap m_commands = new HashMap();
    static final String OPEN_VALUES_STRING = " VALUES\n\t( ";
    static final String CLOSE_VALUES_STRING = " );\n\n";

    void registerNestedJobType(String jobType)
    {
        m_nestedJobTypes.put(jobType, jobType);
    }


    void registerCommand(String command)
    {
        m_commands.put(command, command);
    }


    // Splits a comma-separated list into trimmed, non-empty values
    static String[] getStrings(String str, String fieldName)
            throws SAXException
    {
        if(str == null)
            return  null;

        Vector output = new Vector();
        StringTokenizer stk = new StringTokenizer(str, ",");

        String tok;
        while(stk.hasMoreTokens())
            {
                tok = stk.nextToken().trim();
                if(tok.length() == 0)
                    throw new SAXException
                        ("Cannot have empty value(s) in " +
                         fieldName);
                output.addElement(tok);
            }

        String retVal[] = new String[output.size()];
        output.copyInto(retVal);
        return  retVal;
    }

    // Reads a boolean attribute, falling back to the default when absent
    static boolean getBoolean
            (Attributes attrs,
             String attrName,
             boolean defaultVal)
    {
        String value = attrs.getValue(attrName);
        if(value != null)
            return  new Boolean(value).booleanValue();
        else
            return  defaultVal;
    }

    // end work fields
    // //////////////////////////////////

    // Formatting related stuff
    private void genJobTypeCheck
            (Writer writer) throws java.io.IOException
    {


        String l_vars[] =
        {
            "l_commands",
            "l_nested_jobtypes"
        };

        String l_types[] =
        {
            "SMP_EMD_STRING_ARRAY",
            "SMP_EMD_STRING_ARRAY"
        };

        Collection l_reg_commands = m_commands.values();
        String l_commands[] = new String[l_reg_commands.size()];
        l_reg_commands.toArray(l_commands);

        Collection l_reg_nested_jobtypes = m_nestedJobTypes.values();
        String l_nested_jobtypes[] =
                new String[l_reg_nested_jobtypes.size()];
        l_reg_nested_jobtypes.toArray(l_nested_jobtypes);

        StringBuffer buffer = new StringBuffer();

        comment(buffer, "CHECK TO VALIDATE REFERENCED COMMANDS/" +
                "NESTED JOB TYPES", 0);
        beginPLSQLBlock(buffer, l_vars, l_types, 0);
        appendArray(buffer, "l_commands", l_commands, 1);
        appendArray(buffer, "l_nested_jobtypes", l_nested_jobtypes, 1);
        indent(buffer, 1);
        buffer.append("MGMT_JOB_ENGINE.validate_job_type(");
        appendValue(buffer, m_name, true);
        appendVariable(buffer, "l_commands", true);
        appendVariable(buffer, "l_nested_jobtypes", false);
        buffer.append(" );\n\n");
        endPLSQLBlock(buffer);

        writer.write(buffer.toString());
    }

    private void genHeader(Writer writer, boolean echoOn) throws java.io.IOException
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("REM############################################" +
                "################################\n");
        buffer.append("REM\n");
        buffer.append("REM Copyright (c) 2002, 2003, Example "
        		+ "Vendor Inc.  All rights reserved.  \n");
        buffer.append("REM\n");
        buffer.append("REM\n");
        buffer.append("REM PRODUCT\n");
        buffer.append("REM\tOracle Enterprise Manager\n");
        buffer.append("REM\n");
        buffer.append("REM THIS FILE IS MACHINE GENERATED. DO NOT EDIT!\n");
        buffer.append("REM\n");
        buffer.append("REM JOB TYPE SQL FOR JOB TYPE: " + m_name + "\n");
        buffer.append("REM\n");
        buffer.append("REM#########################################" +
                "######################################\n\n");

        if (!echoOn)
		{
			buffer.append("SET ECHO OFF\n\n");
			buffer.append("SET FEEDBACK OFF\n\n");
		} 
        else
           buffer.append("SET ECHO ON\n\n");

        buffer.append("WHENEVER SQLERROR EXIT SQL.SQLCODE\n\n");
        buffer.append("SET DEFINE OFF\n\n");
        buffer.append("SET SQLPREFIX OFF\n\n");
        writer.write(buffer.toString());

        // genCheck
        genJobTypeCheck(writer);

        writer.flush();
    }

    private void genFooter(Writer writer, boolean echoOn) throws java.io.IOException
    {
        StringBuffer buffer = new StringBuffer();
        if (echoOn)
        	buffer.append("SET ECHO OFF\n\n"); 
    	buffer.append("SET DEFINE ON\n\n");
    	buffer.append("SET SQLPREFIX ON\n\n");
        writer.write(buffer.toString());
    }


    public void writeSQL(Writer writer, boolean echoOn) throws java.io.IOException
    {
        genHeader(writer, echoOn);
        StringBuffer buffer = null;

        buffer = new StringBuffer();

        comment(buffer, "REMOVE ANY EXISTING ENTRIES", 0);
        buffer.append("DELETE FROM MGMT_JOB_TYPE_INFO WHERE job_type=");
        appendValue(buffer, m_name, false);
        buffer.append(";\n\n");
        writer.write(buffer.toString());

        buffer = new StringBuffer();

        comment(buffer, "JOBTYPE ENTRY", 0);
        buffer.append("INSERT INTO "+
                      "MGMT_JOB_TYPE_INFO(job_type, version, agent_bound, "+
                      "single_target, default_target_type, restartable, "+
                      "editable, suspendable) ");
        buffer.append(OPEN_VALUES_STRING);
        appendValue(buffer, m_name, true);
        appendValue(buffer, m_metaVer, true);
        appendValue(buffer, m_agentBound, true);
        appendValue(buffer, m_singleTargetJob, true);
        appendValue(buffer, m_defaultTargetType, true);
        appendValue(buffer, m_restartable,true);
        appendValue(buffer, m_editable,true);
        appendValue(buffer, m_suspendable,false);
        
        buffer.append(CLOSE_VALUES_STRING);

        if (m_targetTypes != null)
            for (int i = 0; i < m_targetTypes.length; i++) {
                buffer.append("INSERT INTO " +
                        "MGMT_JOB_SINGLE_TARGET_TYPES(job_type, " +
                        "single_target_type) ");
                buffer.append(OPEN_VALUES_STRING);
                appendValue(buffer, m_name, true);
                appendValue(buffer, m_targetTypes[i], false);
                buffer.append(CLOSE_VALUES_STRING);
            }
	
        writer.write(buffer.toString());

        m_initialStepSet.writeSQL(writer);

        if(m_securityInfo != null)
            m_securityInfo.writeSQL(writer);

        if(m_lockInfo != null)
            m_lockInfo.writeSQL(writer);

        if(m_displayInfo != null)
            m_displayInfo.writeSQL(writer);
        
        if(m_callbackList != null)
            m_callbackList.writeSQL(writer);

        writer.write("COMMIT;\n");
        genFooter(writer, echoOn);
    }

    // ///////////////////////////////////
    // Xml output method
    public void printXml(XmlPrintWriter out)
    {
        out.printIndent();
        out.print('<');
        out.print(TAGNAME);
        out.printAttr(ATTR_VER, m_metaVer);
        out.printAttr(ATTR_NAME, m_name);
        out.printAttr(ATTR_AGENTBOUND, m_agentBound ? "true" : "false");
        out.printAttr(ATTR_SINGLETARGET, m_singleTargetJob ? "true" : "false");
        if (m_defaultTargetType != null)
            out.printAttr(ATTR_DEFAULT_TTYPE, m_defaultTargetType);
        if (m_targetTypes != null) {
            String tmp = m_targetTypes[0];
            for (int i = 1; i < m_targetTypes.length; i++)
                tmp = tmp + "," + m_targetTypes[i];
            out.printAttr(ATTR_TARGETTYPES, tmp);
        }
        out.println('>');
        if(m_paramInfo != null)
            {
                out.indentIn();
                out.printXml(m_paramInfo);
                out.indentOut();
            }
        out.indentIn();
        out.printXml(m_initialStepSet);
        out.indentOut();
        out.printIndent();
        out.endTag(TAGNAME);
    }

    // ///////////////////////////////////
    // Macros for output
    // helper null marker

    private static final Object nullMarker = new Object();

    static void appendVariable(StringBuffer buffer, String var, Object marker,
                               boolean comma)
    {
        if(marker == null)
            buffer.append("null");
        else
            buffer.append(var);

        if(comma)
            buffer.append(", ");
    }


    static void appendVariable(StringBuffer buffer, String var,
                               boolean comma)
    {
        appendVariable(buffer, var, nullMarker, comma);
    }

    /**
     *  Convert the string so that ' and @ are made to look like normal characters
     *  for SQL*Plus.
     */
    public static String escapeChars(String str)
    {
        StringTokenizer stk = new StringTokenizer(str, "\'@", true);
        StringBuffer buff = new StringBuffer();
        String token;
        while(stk.hasMoreTokens() == true){
            token = stk.nextToken();
            if( token.length() == 1 && "\'@".indexOf(token) >= 0 ){
                if (token.equals("\'"))
                    buff.append("\'\'");
                else {
                    buff.append("\' || CHR(ASCII('");
                    buff.append(token);
                    buff.append("')) || '");
                }
            } else
                buff.append(token);
        }
        return buff.toString();
    }

    static void appendValue(StringBuffer buffer, String value, boolean comma)
    {
        if(value == null)
            buffer.append("null");
        else {
            buffer.append("\'");
            buffer.append(escapeChars(value));
            buffer.append("\'");
        }

        if(comma)
            buffer.append(", ");
    }


    static void appendValue(StringBuffer buffer, int value, boolean comma)
    {
        buffer.append(new Integer(value).toString());
        if(comma)
            buffer.append(", ");
    }


    static void appendValue(StringBuffer buffer, boolean value, boolean comma)
    {
        // 0 for false, 1 for true
        buffer.append(value?"1" : "0");
        if(comma)
            buffer.append(", ");
    }


    static void indent(StringBuffer buffer, int nLevel)
    {
        for(int i = 0; i < nLevel; i++)
            buffer.append("    ");
    }


    static void beginPLSQLBlock
            (StringBuffer buffer, String vars[],
             String types[], int nLevel)
    {
        if(nLevel > 0)
            indent(buffer, nLevel);
        buffer.append("BEGIN\nDECLARE\n");
        if(vars != null && vars.length > 0)
            {
                for(int i = 0; i < vars.length; i++)
                    {
                        indent(buffer, nLevel + 1);
                        buffer.append(vars[i]);
                        if(types == null || types[i] == null)
                            buffer.append(";\n");
                        else
                            {
                                buffer.append(" ");
                                buffer.append(types[i]);
                                buffer.append(" := ");
                                buffer.append(types[i]);
                                buffer.append("();\n");
                            }
                    }
            }
        buffer.append("BEGIN\n");
    }

    static void endPLSQLBlock(StringBuffer buffer)
    {
        buffer.append("\nEND;\nEND;\n/\n\n");
    }

    static void appendArray
            (StringBuffer buffer, String array,
             String values[], int nLevel)
    {
        if(values == null || values.length == 0)
            return;

        buffer.append("\n");
        indent(buffer, nLevel);
        buffer.append(array);
        buffer.append(".trim(");
        buffer.append(array);
        buffer.append(".count);\n");

        buffer.append("\n");
        indent(buffer, nLevel);
        buffer.append(array);
        buffer.append(".extend(");
        buffer.append(values.length);
        buffer.append(");\n");

        for(int i = 0; i < values.length; i++)
            {
                indent(buffer, nLevel);

                buffer.append(array);
                buffer.append("(");
                buffer.append(i + 1);
                buffer.append(") := ");
                appendValue(buffer, values[i], false);
                buffer.append(";\n");
            }
    }


    static void appendArray
            (StringBuffer buffer, String array,
             int values[], int nLevel)
    {
        if(values == null || values.length == 0)
            return;

        buffer.append("\n");
        indent(buffer, nLevel);
        buffer.append(array);
        buffer.append(".trim(");
        buffer.append(array);
        buffer.append(".count);\n");

        buffer.append("\n");
        indent(buffer, nLevel);
        buffer.append(array);
        buffer.append(".extend(");
        buffer.append(values.length);
        buffer.append(");\n");

        for(int i = 0; i < values.length; i++)
            {
                indent(buffer, nLevel);

                buffer.append(array);
                buffer.append("(");
                buffer.append(i + 1);
                buffer.append(") := ");
                appendValue(buffer, values[i], false);
                buffer.append(";\n");
            }
    }
    
    static void comment(StringBuffer buffer, String comment, int nLevel)
    {
        if(nLevel > 0)
            indent(buffer, nLevel);
        buffer.append("-- ");
        buffer.append(comment);
        buffer.append("\n");
    }

}
