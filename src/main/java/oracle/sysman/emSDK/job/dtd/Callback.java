/*
 * Holds one <callback> element of a job type definition: init reads its "type" and "proc"
 * attributes, turning the type text into an integer code from 1 to 5. printXml writes the element
 * back using the original type text. writeSQL, called from CallbackList, emits a PL/SQL block that
 * calls MGMT_JOB_ENGINE.add_job_callback with the owning job type's name, the numeric code and the
 * procedure name. init has to run before printing or SQL output, because until then the type is -1
 * and the strings are null.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds information in a &lt;callback&gt; XML tag
 *
 */
public class Callback implements XmlPrintable, XmlParseable
{

    /** XML tag name corresponding to this object */
    public static final String TAGNAME = "callback";

    /**
     * Attribute names read by init and written back by printXml.
     */
    private static final String ATTR_type  = "type";
    private static final String ATTR_proc  = "proc";

    /**
     * Same value as TAGNAME.
     */
    public static final String CALLBACK_TAGNAME = "callback";

    
    /**
     * Owning job type; writeSQL uses its name as the first argument to add_job_callback.
     */
    private JobType m_jobType = null;

    /**
     * Numeric callback code; -1 means init has not run, because valid codes run from 1 to 5.
     */
    private int m_type = -1;
    private String m_proc = null;

    // Keep the type string as well, just for printing out
    private String m_typeString = null;

    /**
     * Codes written into the generated SQL; each pairs with the string constant of the same name
     * below.
     */
    private static final int EXECUTION_SUSPENDED_CALLBACK = 0x01;
    private static final int EXECUTION_RESUMED_CALLBACK = 0x02;
    private static final int EXECUTION_STOPPED_CALLBACK = 0x03;
    private static final int EXECUTION_DELETED_CALLBACK = 0x04;
    private static final int JOB_DELETED_CALLBACK = 0x05;
    private static final String EXECUTION_SUSPENDED_CALLBACK_STR = "executionSuspendedCallback";
    private static final String EXECUTION_RESUMED_CALLBACK_STR = "executionResumedCallback";
    private static final String EXECUTION_STOPPED_CALLBACK_STR = "executionStoppedCallback";
    private static final String EXECUTION_DELETED_CALLBACK_STR = "executionDeletedCallback";
    private static final String JOB_DELETED_CALLBACK_STR = "jobDeletedCallback";

    public Callback(JobType jobType)
    {
        m_jobType = jobType;
    }



    public int getType()
    {
        return m_type;
    }

    public String getProcName()
    {
        return m_proc;
    }

    // map the string value to it the corresponding integer
    private int getTypeFromString(String typeStr) throws SAXException
    {
        // Matching is exact and case-sensitive, e.g. "executionStoppedCallback" gives 3, while
        // "ExecutionStoppedCallback" falls through to the exception.
        if(typeStr.equals(EXECUTION_SUSPENDED_CALLBACK_STR))
        {
            return EXECUTION_SUSPENDED_CALLBACK;
        }

        if(typeStr.equals(EXECUTION_RESUMED_CALLBACK_STR))
        {
            return EXECUTION_RESUMED_CALLBACK;
        }

        if(typeStr.equals(EXECUTION_STOPPED_CALLBACK_STR))
        {
            return EXECUTION_STOPPED_CALLBACK;
        }

        if(typeStr.equals(EXECUTION_DELETED_CALLBACK_STR))
        {
            return EXECUTION_DELETED_CALLBACK;
        }

        if(typeStr.equals(JOB_DELETED_CALLBACK_STR))
        {
            return JOB_DELETED_CALLBACK;
        }

        // Any text not in the five known names fails the XML parse.
        throw new SAXException("Invalid value for callback type");
        
    }

    // from interface XmlParseable
    public void init(Attributes attr) throws SAXException
    {
        String typeStr = attr.getValue(ATTR_type);
        String proc = attr.getValue(ATTR_proc);

        // Both attributes are required; the check runs before any field is set, so a failed init
        // leaves the object unchanged.
        if(typeStr == null || proc == null)
        {
            throw new SAXException("Missing \"type\" or \"proc\" in callback specification");
        }

        // An unknown type throws here, before m_typeString and m_proc are assigned.
        m_type = getTypeFromString(typeStr);
        m_typeString = typeStr;
        m_proc = proc;

    }


    // from interface XmlPrintable
    public void printXml(XmlPrintWriter out)
    {
        out.printIndent();
        out.print('<');
        out.print(TAGNAME);
        // Prints the type text as it was read, not the numeric code.
        out.printAttr(ATTR_type, m_typeString);
        out.printAttr(ATTR_proc, m_proc);
        out.println("/>");
    }


    // Write the SQL commands to create a callback
    void writeSQL(Writer w) throws IOException
    {
        StringBuffer sbuf = new StringBuffer();
        final int indentLevel = 1;
        // The SQL is built fully in memory and written in one call at the end.
        JobType.beginPLSQLBlock(sbuf, null, null, 0);
        
        // call
        JobType.indent(sbuf, indentLevel);
        sbuf.append("MGMT_JOB_ENGINE.add_job_callback(");

        // Arguments are, in order, the job type name, the numeric code (not the type text) and the
        // procedure name.
        JobType.appendValue(sbuf, m_jobType.getName(), true);
        JobType.appendValue(sbuf, m_type, true);
        JobType.appendValue(sbuf, m_proc, false);
        sbuf.append(" );\n\n");

        JobType.endPLSQLBlock(sbuf);

        w.write(sbuf.toString());
    }


}
