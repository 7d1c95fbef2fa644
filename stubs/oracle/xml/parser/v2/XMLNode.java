// Stand-in for the XML parser's DOM node: wraps a node of the JDK's DOM (JAXP). Each JDK node
// has one wrapper: an XMLElement for elements, an XMLDocument for documents, an XMLNode for the
// rest; nodes handed back to the DOM are unwrapped. Printing and XPath go to javax.xml.
package oracle.xml.parser.v2;

import java.io.OutputStream;
import java.io.PrintWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.*;

public class XMLNode implements Node
{
	private static final String KEY = XMLNode.class.getName();
	final Node m_node;

	XMLNode(Node node)
	{
		m_node = node;
		node.setUserData(KEY, this, null);
	}

	static Node wrap(Node n)
	{
		if (n == null || n instanceof XMLNode)
			return n;
		Object w = n.getUserData(KEY);
		if (w != null)
			return (XMLNode) w;
		if (n.getNodeType() == ELEMENT_NODE)
			return new XMLElement(n);
		if (n.getNodeType() == DOCUMENT_NODE)
			return new XMLDocument(n);
		return new XMLNode(n);
	}

	static Node unwrap(Node n)
	{
		return n instanceof XMLNode ? ((XMLNode) n).m_node : n;
	}

	static NodeList wrap(final NodeList list)
	{
		return list == null ? null : new NodeList()
		{
			public Node item(int i) { return wrap(list.item(i)); }
			public int getLength() { return list.getLength(); }
		};
	}

	static NamedNodeMap wrap(final NamedNodeMap map)
	{
		return map == null ? null : new NamedNodeMap()
		{
			public Node getNamedItem(String a) { return wrap(map.getNamedItem(a)); }
			public Node setNamedItem(Node a) { return wrap(map.setNamedItem(unwrap(a))); }
			public Node removeNamedItem(String a) { return wrap(map.removeNamedItem(a)); }
			public Node item(int i) { return wrap(map.item(i)); }
			public int getLength() { return map.getLength(); }
			public Node getNamedItemNS(String a, String b) { return wrap(map.getNamedItemNS(a, b)); }
			public Node setNamedItemNS(Node a) { return wrap(map.setNamedItemNS(unwrap(a))); }
			public Node removeNamedItemNS(String a, String b) { return wrap(map.removeNamedItemNS(a, b)); }
		};
	}

	/** The text of the node and all below it. */
	public String getText() { return m_node.getTextContent(); }

	public NodeList selectNodes(String xpath) throws XSLException
	{
		return wrap((NodeList) select(xpath, XPathConstants.NODESET));
	}

	public Node selectSingleNode(String xpath) throws XSLException
	{
		return wrap((Node) select(xpath, XPathConstants.NODE));
	}

	private Object select(String xpath, javax.xml.namespace.QName type) throws XSLException
	{
		try
		{
			return XPathFactory.newInstance().newXPath().evaluate(xpath, m_node, type);
		}
		catch (XPathExpressionException e)
		{
			throw new XSLException(e.getMessage());
		}
	}

	public void print(OutputStream out) throws java.io.IOException { print(new StreamResult(out)); out.flush(); }
	public void print(PrintWriter out) throws java.io.IOException { print(new StreamResult(out)); out.flush(); }

	void print(Result result) throws java.io.IOException
	{
		try
		{
			Transformer t = TransformerFactory.newInstance().newTransformer();
			if (m_node.getNodeType() != DOCUMENT_NODE)
				t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			t.transform(new DOMSource(m_node), result);
		}
		catch (javax.xml.transform.TransformerException e)
		{
			throw new java.io.IOException(e.getMessage(), e);
		}
	}

	public String toString() { return m_node.toString(); }

	// org.w3c.dom.Node, handed on to the JDK's node
	public String getNodeName() { return m_node.getNodeName(); }
	public String getNodeValue() throws DOMException { return m_node.getNodeValue(); }
	public void setNodeValue(String a) throws DOMException { m_node.setNodeValue(a); }
	public short getNodeType() { return m_node.getNodeType(); }
	public Node getParentNode() { return wrap(m_node.getParentNode()); }
	public NodeList getChildNodes() { return wrap(m_node.getChildNodes()); }
	public Node getFirstChild() { return wrap(m_node.getFirstChild()); }
	public Node getLastChild() { return wrap(m_node.getLastChild()); }
	public Node getPreviousSibling() { return wrap(m_node.getPreviousSibling()); }
	public Node getNextSibling() { return wrap(m_node.getNextSibling()); }
	public NamedNodeMap getAttributes() { return wrap(m_node.getAttributes()); }
	public Document getOwnerDocument() { return (Document) wrap(m_node.getOwnerDocument()); }
	public Node insertBefore(Node a, Node b) throws DOMException { return wrap(m_node.insertBefore(unwrap(a), unwrap(b))); }
	public Node replaceChild(Node a, Node b) throws DOMException { return wrap(m_node.replaceChild(unwrap(a), unwrap(b))); }
	public Node removeChild(Node a) throws DOMException { return wrap(m_node.removeChild(unwrap(a))); }
	public Node appendChild(Node a) throws DOMException { return wrap(m_node.appendChild(unwrap(a))); }
	public boolean hasChildNodes() { return m_node.hasChildNodes(); }
	public Node cloneNode(boolean a) { return wrap(m_node.cloneNode(a)); }
	public void normalize() { m_node.normalize(); }
	public boolean isSupported(String a, String b) { return m_node.isSupported(a, b); }
	public String getNamespaceURI() { return m_node.getNamespaceURI(); }
	public String getPrefix() { return m_node.getPrefix(); }
	public void setPrefix(String a) throws DOMException { m_node.setPrefix(a); }
	public String getLocalName() { return m_node.getLocalName(); }
	public boolean hasAttributes() { return m_node.hasAttributes(); }
	public String getBaseURI() { return m_node.getBaseURI(); }
	public short compareDocumentPosition(Node a) throws DOMException { return m_node.compareDocumentPosition(unwrap(a)); }
	public String getTextContent() throws DOMException { return m_node.getTextContent(); }
	public void setTextContent(String a) throws DOMException { m_node.setTextContent(a); }
	public boolean isSameNode(Node a) { return m_node.isSameNode(unwrap(a)); }
	public String lookupPrefix(String a) { return m_node.lookupPrefix(a); }
	public boolean isDefaultNamespace(String a) { return m_node.isDefaultNamespace(a); }
	public String lookupNamespaceURI(String a) { return m_node.lookupNamespaceURI(a); }
	public boolean isEqualNode(Node a) { return m_node.isEqualNode(unwrap(a)); }
	public Object getFeature(String a, String b) { return m_node.getFeature(a, b); }
	public Object setUserData(String a, Object b, UserDataHandler c) { return m_node.setUserData(a, b, c); }
	public Object getUserData(String a) { return m_node.getUserData(a); }}
