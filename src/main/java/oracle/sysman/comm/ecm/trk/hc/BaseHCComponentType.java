package oracle.sysman.comm.ecm.trk.hc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import oracle.sysman.comm.ecm.trk.Type;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * A host configuration component type whose component comes as an XML catalog: the root
 * element (the component) holds one element per subcomponent; each becomes a document of its
 * own under a root of the same name.
 */
abstract class BaseHCComponentType extends Type {
    BaseHCComponentType(String name, String description) {
	super(name, "1", description);
    }

    abstract Object[] newSubcomponents(int size);
    abstract Object newSubcomponent(XMLDocument document) throws SAXException, IOException;
    abstract Object newComponent(Object[] subcomponents);

    /** The component the XML text describes. */
    public Object getComponentFromXML(String xmlCatalog) throws SAXException, IOException {
	int count = elements(parse(xmlCatalog).getDocumentElement()).size();
	Object[] subs = newSubcomponents(count);
	for (int i = 0; i < count; i++) {
	    // the catalog less every subcomponent but the i-th
	    XMLDocument doc = parse(xmlCatalog);
	    Node root = doc.getDocumentElement();
	    ArrayList parts = elements(root);
	    for (int j = 0; j < count; j++)
		if (j != i)
		    root.removeChild((Node) parts.get(j));
	    subs[i] = newSubcomponent(doc);
	}
	return newComponent(subs);
    }

    private static ArrayList elements(Node root) {
	ArrayList parts = new ArrayList();
	for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
	    if (n.getNodeType() == Node.ELEMENT_NODE)
		parts.add(n);
	return parts;
    }

    private static XMLDocument parse(String xml) throws SAXException, IOException {
	DOMParser parser = new DOMParser();
	parser.setPreserveWhitespace(false);
	parser.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	return parser.getDocument();
    }
}
