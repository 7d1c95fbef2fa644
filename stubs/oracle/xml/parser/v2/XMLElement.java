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
	public String getAttribute(String a) { return ((Element) m_node).getAttribute(a); }
	public void setAttribute(String a, String b) throws DOMException { ((Element) m_node).setAttribute(a, b); }
	public void removeAttribute(String a) throws DOMException { ((Element) m_node).removeAttribute(a); }
	public Attr getAttributeNode(String a) { return ((Element) m_node).getAttributeNode(a); }
	public Attr setAttributeNode(Attr a) throws DOMException { return ((Element) m_node).setAttributeNode((Attr) unwrap(a)); }
	public Attr removeAttributeNode(Attr a) throws DOMException { return ((Element) m_node).removeAttributeNode((Attr) unwrap(a)); }
	public NodeList getElementsByTagName(String a) { return wrap(((Element) m_node).getElementsByTagName(a)); }
	public String getAttributeNS(String a, String b) throws DOMException { return ((Element) m_node).getAttributeNS(a, b); }
	public void setAttributeNS(String a, String b, String c) throws DOMException { ((Element) m_node).setAttributeNS(a, b, c); }
	public void removeAttributeNS(String a, String b) throws DOMException { ((Element) m_node).removeAttributeNS(a, b); }
	public Attr getAttributeNodeNS(String a, String b) throws DOMException { return ((Element) m_node).getAttributeNodeNS(a, b); }
	public Attr setAttributeNodeNS(Attr a) throws DOMException { return ((Element) m_node).setAttributeNodeNS((Attr) unwrap(a)); }
	public NodeList getElementsByTagNameNS(String a, String b) throws DOMException { return wrap(((Element) m_node).getElementsByTagNameNS(a, b)); }
	public boolean hasAttribute(String a) { return ((Element) m_node).hasAttribute(a); }
	public boolean hasAttributeNS(String a, String b) throws DOMException { return ((Element) m_node).hasAttributeNS(a, b); }
	public TypeInfo getSchemaTypeInfo() { return ((Element) m_node).getSchemaTypeInfo(); }
	public void setIdAttribute(String a, boolean b) throws DOMException { ((Element) m_node).setIdAttribute(a, b); }
	public void setIdAttributeNS(String a, String b, boolean c) throws DOMException { ((Element) m_node).setIdAttributeNS(a, b, c); }
	public void setIdAttributeNode(Attr a, boolean b) throws DOMException { ((Element) m_node).setIdAttributeNode((Attr) unwrap(a), b); }}
