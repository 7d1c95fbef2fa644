/*
 * Collects privileges in the order they are added and writes them out in two forms: a securityInfo
 * XML element wrapping each privilege's own XML, or SQL text headed by a comment and followed by
 * each privilege's SQL. The element's attributes are ignored, so the privilege list is the only
 * state.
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
 * The SecurityInfo class represents security related metadata
 * specified using the <securityInfo> element.
*
 * @see XmlParseable
 * @see XmlPrintable
 */

public class SecurityInfo implements XmlPrintable, XmlParseable
{
    /** XML element name for security information. */
    public static final String TAGNAME  = "securityInfo";

    /** Job type to which this security information is related. */
    private JobType  m_jobType    = null;
    
    /** List of privileges */
    private Vector   m_privileges = new Vector();

    //=================================================================

    public SecurityInfo(JobType jobType)
    {
        m_jobType = jobType;
    }

    //=================================================================

    public void init(Attributes attrs)
    throws SAXException
    {
    }

    //=================================================================
    
    public void addPrivilege(Privilege privilege)
    {
        // This order is the order in which both printXml and writeSQL emit privileges; duplicates
        // are kept.
        m_privileges.addElement(privilege);
    }
    
    //=================================================================
    
    public void printXml(XmlPrintWriter writer)
    {
        // open the securityInfo tag
        writer.printIndent();
        writer.print('<');
        writer.print(TAGNAME);
        writer.println(">");
        int i, nSize = m_privileges.size();
        // Privileges print one indent level deeper than the opening tag.
        writer.indentIn();
        // print each privilege
        for(i=0; i < nSize; i++)
        {
            // With no privileges, the output is just the opening tag followed by the closing tag.
            writer.printXml((XmlPrintable) m_privileges.elementAt(i));
        }
        // print the closing tag
        writer.println("");
        writer.printIndent();
        writer.endTag(TAGNAME);
    }

    //=================================================================

    public void writeSQL(Writer out)
    throws IOException
    {
        StringBuffer sb = new StringBuffer();
        // The header is written before the loop, so it appears even when there are no privileges.
        JobType.comment(sb, "SECURITY INFO ENTRIES", 0);
        out.write(sb.toString());
        int i,
            nSize = m_privileges.size();
        // The cast always succeeds because addPrivilege accepts only Privilege objects.
        for(i=0; i<nSize; i++)
        {
              ((Privilege)(m_privileges.elementAt(i))).writeSQL(out);
        }
    }
    
}
//=================================================================
