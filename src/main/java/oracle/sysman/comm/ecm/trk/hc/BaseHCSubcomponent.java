package oracle.sysman.comm.ecm.trk.hc;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Node;

/**
 * A part of a host configuration component (a hardware, an operating system, a vendor's
 * product): the XML document that describes it.
 */
public abstract class BaseHCSubcomponent {
    private XMLDocument m_document;

    protected BaseHCSubcomponent(XMLDocument document) throws IllegalArgumentException {
	if (document == null || document.getDocumentElement() == null)
	    throw new IllegalArgumentException("no document");
	m_document = document;
    }

    public XMLDocument getDocument() {
	return m_document;
    }

    /**
     * Writes the component as the XML catalog its type reads: one root element holding the
     * subcomponents' elements.
     */
    static void printCatalog(XmlPrintWriter out, BaseHCSubcomponent[] subs) {
	if (subs == null || subs.length == 0)
	    return;
	String root = subs[0].getDocument().getDocumentElement().getNodeName();
	out.print("<" + root + ">");
	try {
	    Transformer t = TransformerFactory.newInstance().newTransformer();
	    t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
	    for (int i = 0; i < subs.length; i++)
		for (Node n = subs[i].getDocument().getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
		    StringWriter sw = new StringWriter();
		    t.transform(new DOMSource(n), new StreamResult(sw));
		    out.print(sw.toString());
		}
	} catch (TransformerException e) {
	    throw new IllegalStateException(e.getMessage());
	}
	out.print("</" + root + ">");
    }
}
