// Stand-in for the XML parser's DOM element (see XMLNode).
package oracle.xml.parser.v2;

import org.w3c.dom.*;

public class XMLElement extends XMLNode implements Element
{
	XMLElement(Node node) { super(node); }

	/** The child elements (not all descendants) of that name. */
	public NodeList getChildrenByTagName(String name)
	{
		final java.util.ArrayList found = new java.util.ArrayList();
		for (Node n = m_node.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == ELEMENT_NODE && n.getNodeName().equals(name))
				found.add(wrap(n));
		return new NodeList()
		{
			public Node item(int i) { return i < found.size() ? (Node) found.get(i) : null; }
			public int getLength() { return found.size(); }
		};
	}

	// org.w3c.dom.Element, handed on to the JDK's element
	public String getTagName() { return ((Element) m_node).getTagName(); }
	public String getAttribute(String name) { return ((Element) m_node).getAttribute(name); }
	public void setAttribute(String name, String value) throws DOMException { ((Element) m_node).setAttribute(name, value); }
	public void removeAttribute(String name) throws DOMException { ((Element) m_node).removeAttribute(name); }
	public Attr getAttributeNode(String name) { return ((Element) m_node).getAttributeNode(name); }
	public Attr setAttributeNode(Attr newAttr) throws DOMException { return ((Element) m_node).setAttributeNode((Attr) unwrap(newAttr)); }
	public Attr removeAttributeNode(Attr oldAttr) throws DOMException { return ((Element) m_node).removeAttributeNode((Attr) unwrap(oldAttr)); }
	public NodeList getElementsByTagName(String name) { return wrap(((Element) m_node).getElementsByTagName(name)); }
	public String getAttributeNS(String namespaceURI, String localName) throws DOMException { return ((Element) m_node).getAttributeNS(namespaceURI, localName); }
	public void setAttributeNS(String namespaceURI, String qualifiedName, String value) throws DOMException { ((Element) m_node).setAttributeNS(namespaceURI, qualifiedName, value); }
	public void removeAttributeNS(String namespaceURI, String localName) throws DOMException { ((Element) m_node).removeAttributeNS(namespaceURI, localName); }
	public Attr getAttributeNodeNS(String namespaceURI, String localName) throws DOMException { return ((Element) m_node).getAttributeNodeNS(namespaceURI, localName); }
	public Attr setAttributeNodeNS(Attr newAttr) throws DOMException { return ((Element) m_node).setAttributeNodeNS((Attr) unwrap(newAttr)); }
	public NodeList getElementsByTagNameNS(String namespaceURI, String localName) throws DOMException { return wrap(((Element) m_node).getElementsByTagNameNS(namespaceURI, localName)); }
	public boolean hasAttribute(String name) { return ((Element) m_node).hasAttribute(name); }
	public boolean hasAttributeNS(String namespaceURI, String localName) throws DOMException { return ((Element) m_node).hasAttributeNS(namespaceURI, localName); }
	public TypeInfo getSchemaTypeInfo() { return ((Element) m_node).getSchemaTypeInfo(); }
	public void setIdAttribute(String name, boolean isId) throws DOMException { ((Element) m_node).setIdAttribute(name, isId); }
	public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) throws DOMException { ((Element) m_node).setIdAttributeNS(namespaceURI, localName, isId); }
	public void setIdAttributeNode(Attr idAttr, boolean isId) throws DOMException { ((Element) m_node).setIdAttributeNode((Attr) unwrap(idAttr), isId); }}
