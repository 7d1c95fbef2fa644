/*
 * Holds a lockInfo element's action and its Lock children in order. writeSQL first sets
 * lock_action for the job type in MGMT_JOB_TYPE_INFO, then has each Lock write its own block with
 * a 1-based index. The action comes from init and the locks from addLock, with nothing checking
 * the order of these calls.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class  LockInfo implements XmlPrintable, XmlParseable
{
    public static final String   TAGNAME = "lockInfo";

    private JobType      m_jobType = null;
    /**
     * Stays 0 until init succeeds, then becomes 1 for suspend or 2 for abort. That number is
     * written as lock_action.
     */
    int            m_lockAction = 0;
    static final int             
	ACTION_SUSPEND = 1, ACTION_ABORT = 2;
    
    static final String
	ACTION_ATTR = "action",
	ACTION_ATTR_SUSPEND = "suspend",
	ACTION_ATTR_ABORT = "abort";
    
    public LockInfo ( JobType jobType)
    {
	m_jobType = jobType;
    }
    
    private Vector m_locks = new Vector();


    public void init( Attributes atts ) throws SAXException
    {
	String action = atts.getValue(ACTION_ATTR);
	if( action == null )
	    throw new SAXException("\"action\" must be specified for lockInfo");
	// The action is matched ignoring case. A missing or unrecognised action throws, so a
	// successful init never leaves 0.
	if( action.equalsIgnoreCase(ACTION_ATTR_SUSPEND) )
	    m_lockAction = ACTION_SUSPEND;
	else if( action.equalsIgnoreCase(ACTION_ATTR_ABORT) )
	    m_lockAction = ACTION_ABORT;
	else
	    throw new SAXException("The \"action\" attribute must be one of \""+ACTION_ATTR_SUSPEND+
				   "\" or \""+ACTION_ATTR_ABORT);
    }
    

    public void addLock( Lock lock ) {
	m_locks.addElement( lock );
    }
    

    // XmlPrintable interface implementation
    public void printXml( XmlPrintWriter pw ) {
	pw.printIndent();
	// The locks are printed nested in the order addLock received them.
	pw.print('<'); pw.print(TAGNAME); pw.println(">");
	int lockCount = m_locks.size();
	pw.indentIn();
	for( int i = 0; i < lockCount; i++ ) {
	    pw.printXml( (Lock)m_locks.elementAt(i));
	}
	pw.println("");
	pw.printIndent(); pw.endTag(TAGNAME);
    }
    
    public void writeSQL(Writer writer) throws IOException
    {
	StringBuffer sb = new StringBuffer();
	JobType.comment(sb, "LOCKINFO ENTRIES ", 0);

	// UPDATE THE LOCK_ACTION IN MGMT_JOB_TYPE_INFO TABLE
	sb.append("UPDATE MGMT_JOB_TYPE_INFO SET lock_action=");
	// The false flags mean this UPDATE lists single values, with no separator after them.
	JobType.appendValue(sb, m_lockAction, false);
	sb.append(" WHERE job_type=");
	JobType.appendValue(sb, m_jobType.getName(), false);
	sb.append(";\n\n");
	
	// WRITE OUT THE SQL STATEMENT
	writer.write(sb.toString());

	// NOW WRITE OUT ENTRIES FOR MGMT_JOB_LOCK_INFO TABLE
	int lockCount = m_locks.size();
	for( int i = 0; i < lockCount; i++ ) {
	    Lock lock = (Lock)m_locks.elementAt(i);
	    // Locks are numbered from 1 in insertion order, so the second added lock gets lock_index
	    // 2.
	    lock.writeSQL(writer, i+1);
	}
    }
}
