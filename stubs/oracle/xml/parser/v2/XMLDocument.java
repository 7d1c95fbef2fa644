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
	public Element createElement(String tagName) throws DOMException { return (Element) wrap(((Document) m_node).createElement(tagName)); }
	public DocumentFragment createDocumentFragment() { return ((Document) m_node).createDocumentFragment(); }
	public Text createTextNode(String data) { return ((Document) m_node).createTextNode(data); }
	public Comment createComment(String data) { return ((Document) m_node).createComment(data); }
	public CDATASection createCDATASection(String data) throws DOMException { return ((Document) m_node).createCDATASection(data); }
	public ProcessingInstruction createProcessingInstruction(String target, String data) throws DOMException { return ((Document) m_node).createProcessingInstruction(target, data); }
	public Attr createAttribute(String name) throws DOMException { return ((Document) m_node).createAttribute(name); }
	public EntityReference createEntityReference(String name) throws DOMException { return ((Document) m_node).createEntityReference(name); }
	public NodeList getElementsByTagName(String name) { return wrap(((Document) m_node).getElementsByTagName(name)); }
	public Node importNode(Node importedNode, boolean deep) throws DOMException { return wrap(((Document) m_node).importNode(unwrap(importedNode), deep)); }
	public Element createElementNS(String namespaceURI, String qualifiedName) throws DOMException { return (Element) wrap(((Document) m_node).createElementNS(namespaceURI, qualifiedName)); }
	public Attr createAttributeNS(String namespaceURI, String qualifiedName) throws DOMException { return ((Document) m_node).createAttributeNS(namespaceURI, qualifiedName); }
	public NodeList getElementsByTagNameNS(String namespaceURI, String localName) { return wrap(((Document) m_node).getElementsByTagNameNS(namespaceURI, localName)); }
	public Element getElementById(String elementId) { return (Element) wrap(((Document) m_node).getElementById(elementId)); }
	public String getInputEncoding() { return ((Document) m_node).getInputEncoding(); }
	public String getXmlEncoding() { return ((Document) m_node).getXmlEncoding(); }
	public boolean getXmlStandalone() { return ((Document) m_node).getXmlStandalone(); }
	public void setXmlStandalone(boolean xmlStandalone) throws DOMException { ((Document) m_node).setXmlStandalone(xmlStandalone); }
	public String getXmlVersion() { return ((Document) m_node).getXmlVersion(); }
	public void setXmlVersion(String xmlVersion) throws DOMException { ((Document) m_node).setXmlVersion(xmlVersion); }
	public boolean getStrictErrorChecking() { return ((Document) m_node).getStrictErrorChecking(); }
	public void setStrictErrorChecking(boolean strictErrorChecking) { ((Document) m_node).setStrictErrorChecking(strictErrorChecking); }
	public String getDocumentURI() { return ((Document) m_node).getDocumentURI(); }
	public void setDocumentURI(String documentURI) { ((Document) m_node).setDocumentURI(documentURI); }
	public Node adoptNode(Node source) throws DOMException { return wrap(((Document) m_node).adoptNode(unwrap(source))); }
	public DOMConfiguration getDomConfig() { return ((Document) m_node).getDomConfig(); }
	public void normalizeDocument() { ((Document) m_node).normalizeDocument(); }
	public Node renameNode(Node node, String namespaceURI, String qualifiedName) throws DOMException { return wrap(((Document) m_node).renameNode(unwrap(node), namespaceURI, qualifiedName)); }}
