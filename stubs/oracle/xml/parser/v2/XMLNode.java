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
			public Node getNamedItem(String name) { return wrap(map.getNamedItem(name)); }
			public Node setNamedItem(Node node) { return wrap(map.setNamedItem(unwrap(node))); }
			public Node removeNamedItem(String name) { return wrap(map.removeNamedItem(name)); }
			public Node item(int i) { return wrap(map.item(i)); }
			public int getLength() { return map.getLength(); }
			public Node getNamedItemNS(String namespaceURI, String localName) { return wrap(map.getNamedItemNS(namespaceURI, localName)); }
			public Node setNamedItemNS(Node node) { return wrap(map.setNamedItemNS(unwrap(node))); }
			public Node removeNamedItemNS(String namespaceURI, String localName) { return wrap(map.removeNamedItemNS(namespaceURI, localName)); }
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
	public void setNodeValue(String nodeValue) throws DOMException { m_node.setNodeValue(nodeValue); }
	public short getNodeType() { return m_node.getNodeType(); }
	public Node getParentNode() { return wrap(m_node.getParentNode()); }
	public NodeList getChildNodes() { return wrap(m_node.getChildNodes()); }
	public Node getFirstChild() { return wrap(m_node.getFirstChild()); }
	public Node getLastChild() { return wrap(m_node.getLastChild()); }
	public Node getPreviousSibling() { return wrap(m_node.getPreviousSibling()); }
	public Node getNextSibling() { return wrap(m_node.getNextSibling()); }
	public NamedNodeMap getAttributes() { return wrap(m_node.getAttributes()); }
	public Document getOwnerDocument() { return (Document) wrap(m_node.getOwnerDocument()); }
	public Node insertBefore(Node newChild, Node refChild) throws DOMException { return wrap(m_node.insertBefore(unwrap(newChild), unwrap(refChild))); }
	public Node replaceChild(Node newChild, Node oldChild) throws DOMException { return wrap(m_node.replaceChild(unwrap(newChild), unwrap(oldChild))); }
	public Node removeChild(Node oldChild) throws DOMException { return wrap(m_node.removeChild(unwrap(oldChild))); }
	public Node appendChild(Node newChild) throws DOMException { return wrap(m_node.appendChild(unwrap(newChild))); }
	public boolean hasChildNodes() { return m_node.hasChildNodes(); }
	public Node cloneNode(boolean deep) { return wrap(m_node.cloneNode(deep)); }
	public void normalize() { m_node.normalize(); }
	public boolean isSupported(String feature, String version) { return m_node.isSupported(feature, version); }
	public String getNamespaceURI() { return m_node.getNamespaceURI(); }
	public String getPrefix() { return m_node.getPrefix(); }
	public void setPrefix(String prefix) throws DOMException { m_node.setPrefix(prefix); }
	public String getLocalName() { return m_node.getLocalName(); }
	public boolean hasAttributes() { return m_node.hasAttributes(); }
	public String getBaseURI() { return m_node.getBaseURI(); }
	public short compareDocumentPosition(Node other) throws DOMException { return m_node.compareDocumentPosition(unwrap(other)); }
	public String getTextContent() throws DOMException { return m_node.getTextContent(); }
	public void setTextContent(String textContent) throws DOMException { m_node.setTextContent(textContent); }
	public boolean isSameNode(Node other) { return m_node.isSameNode(unwrap(other)); }
	public String lookupPrefix(String namespaceURI) { return m_node.lookupPrefix(namespaceURI); }
	public boolean isDefaultNamespace(String namespaceURI) { return m_node.isDefaultNamespace(namespaceURI); }
	public String lookupNamespaceURI(String prefix) { return m_node.lookupNamespaceURI(prefix); }
	public boolean isEqualNode(Node other) { return m_node.isEqualNode(unwrap(other)); }
	public Object getFeature(String feature, String version) { return m_node.getFeature(feature, version); }
	public Object setUserData(String key, Object data, UserDataHandler handler) { return m_node.setUserData(key, data, handler); }
	public Object getUserData(String key) { return m_node.getUserData(key); }}
