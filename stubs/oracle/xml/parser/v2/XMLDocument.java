// Stand-in for the XML parser's DOM document (see XMLNode).
package oracle.xml.parser.v2;

import java.io.PrintWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.*;

public class XMLDocument extends XMLNode implements Document
{
	XMLDocument(Node node) { super(node); }

	public XMLDocument()
	{
		this(newDocument());
	}

	private static Document newDocument()
	{
		try
		{
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			return f.newDocumentBuilder().newDocument();
		}
		catch (ParserConfigurationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	// org.w3c.dom.Document, handed on to the JDK's document
	public DocumentType getDoctype() { return ((Document) m_node).getDoctype(); }
	public DOMImplementation getImplementation() { return ((Document) m_node).getImplementation(); }
	public Element getDocumentElement() { return (Element) wrap(((Document) m_node).getDocumentElement()); }
	public Element createElement(String a) throws DOMException { return (Element) wrap(((Document) m_node).createElement(a)); }
	public DocumentFragment createDocumentFragment() { return ((Document) m_node).createDocumentFragment(); }
	public Text createTextNode(String a) { return ((Document) m_node).createTextNode(a); }
	public Comment createComment(String a) { return ((Document) m_node).createComment(a); }
	public CDATASection createCDATASection(String a) throws DOMException { return ((Document) m_node).createCDATASection(a); }
	public ProcessingInstruction createProcessingInstruction(String a, String b) throws DOMException { return ((Document) m_node).createProcessingInstruction(a, b); }
	public Attr createAttribute(String a) throws DOMException { return ((Document) m_node).createAttribute(a); }
	public EntityReference createEntityReference(String a) throws DOMException { return ((Document) m_node).createEntityReference(a); }
	public NodeList getElementsByTagName(String a) { return wrap(((Document) m_node).getElementsByTagName(a)); }
	public Node importNode(Node a, boolean b) throws DOMException { return wrap(((Document) m_node).importNode(unwrap(a), b)); }
	public Element createElementNS(String a, String b) throws DOMException { return (Element) wrap(((Document) m_node).createElementNS(a, b)); }
	public Attr createAttributeNS(String a, String b) throws DOMException { return ((Document) m_node).createAttributeNS(a, b); }
	public NodeList getElementsByTagNameNS(String a, String b) { return wrap(((Document) m_node).getElementsByTagNameNS(a, b)); }
	public Element getElementById(String a) { return (Element) wrap(((Document) m_node).getElementById(a)); }
	public String getInputEncoding() { return ((Document) m_node).getInputEncoding(); }
	public String getXmlEncoding() { return ((Document) m_node).getXmlEncoding(); }
	public boolean getXmlStandalone() { return ((Document) m_node).getXmlStandalone(); }
	public void setXmlStandalone(boolean a) throws DOMException { ((Document) m_node).setXmlStandalone(a); }
	public String getXmlVersion() { return ((Document) m_node).getXmlVersion(); }
	public void setXmlVersion(String a) throws DOMException { ((Document) m_node).setXmlVersion(a); }
	public boolean getStrictErrorChecking() { return ((Document) m_node).getStrictErrorChecking(); }
	public void setStrictErrorChecking(boolean a) { ((Document) m_node).setStrictErrorChecking(a); }
	public String getDocumentURI() { return ((Document) m_node).getDocumentURI(); }
	public void setDocumentURI(String a) { ((Document) m_node).setDocumentURI(a); }
	public Node adoptNode(Node a) throws DOMException { return wrap(((Document) m_node).adoptNode(unwrap(a))); }
	public DOMConfiguration getDomConfig() { return ((Document) m_node).getDomConfig(); }
	public void normalizeDocument() { ((Document) m_node).normalizeDocument(); }
	public Node renameNode(Node a, String b, String c) throws DOMException { return wrap(((Document) m_node).renameNode(unwrap(a), b, c)); }}
