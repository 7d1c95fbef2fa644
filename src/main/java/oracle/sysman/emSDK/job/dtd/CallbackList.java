/*
 * Collects the Callback objects parsed inside a <callbackList> element, keeping them in the order
 * they were added. printXml writes the opening tag, each callback's element one indent level
 * deeper, then the closing tag. writeSQL writes one header comment naming the job type, followed
 * by each callback's PL/SQL block in the same order.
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

/**
 * Holds information in a &lt;callbackList&gt; XML tag
 *
 */
public class CallbackList implements XmlPrintable, XmlParseable
{

    /** XML tag name corresponding to this object */
    public static final String TAGNAME = "callbackList";
    
    private JobType m_jobType = null;
    /**
     * Callbacks in the order added, which sets both the XML and the SQL output order.
     */
    private Vector  m_callbacks = new Vector();

        
    public CallbackList(JobType jobType)
    {
        m_jobType = jobType;
    }

    public void addCallback(Callback callback) throws SAXException
    {
        // Duplicates are not checked, so adding the same callback twice prints and writes it
        // twice.
        m_callbacks.addElement(callback);
    }


   // from interface XmlParseable
    public void init(Attributes attr) throws SAXException
    {
        // nothing to do
    }

    // from interface XmlPrintable
    public void printXml(XmlPrintWriter out)
    {
        out.printIndent();
        out.print('<');
        out.print(TAGNAME);
        out.println('>');
        // Indentation is raised for the child elements and restored after the loop, before the
        // closing tag.
        out.indentIn();

        for(int i = 0; i < m_callbacks.size(); ++i)
        {
            Callback callback = (Callback) (m_callbacks.elementAt(i));
            out.printXml(callback);
        }

        out.indentOut();
        out.printIndent();
        out.endTag(TAGNAME);

    }


    void writeSQL(Writer w) throws IOException
    {
        StringBuffer sbuf = new StringBuffer();
        // With no callbacks, only this header comment is written.
        JobType.comment(sbuf, "Callbacks for jobtype " + m_jobType.getName(), 0);
        
        w.write(sbuf.toString());
        
        for(int i = 0; i < m_callbacks.size(); ++i)
        {
            Callback cb = (Callback) m_callbacks.elementAt(i);
            cb.writeSQL(w);
        }
    }
}
