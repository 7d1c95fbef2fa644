/*
 * Wraps one string value of a vector parameter. It is built from a paramValue element, whose
 * attributes init ignores, and printXml writes it back with the string as PCData. Parameter holds
 * these in order, and getVectorValues reads them back through getValue.
 */
package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class  ParameterValue implements XmlPrintable, XmlParseable
{
    public static final String   TAGNAME = "paramValue";
    
    private String         m_paramValue = null;
    
    public ParameterValue() {
    }
    
    public ParameterValue( String v) {
		m_paramValue = v;
    }

    /**
     * The value can be replaced at any time; Parameter reads the current one whenever it builds
     * its value array.
     */
    public void setValue( String v ) {
		m_paramValue = v;
    }

    public String getValue() {
		return m_paramValue;
    }

    public void init(Attributes p_atts) throws SAXException
    {
    }

    public void printXml(XmlPrintWriter p_pw)
    {
		p_pw.printIndent(); p_pw.print('<');p_pw.print(TAGNAME); 
		p_pw.println(">");	

		p_pw.printPCData(m_paramValue);

		p_pw.println("");
		p_pw.printIndent();
		p_pw.printIndent(); p_pw.endTag(TAGNAME);
    }
}
