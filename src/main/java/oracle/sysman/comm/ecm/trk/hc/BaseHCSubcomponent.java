package oracle.sysman.comm.ecm.trk.hc;

import oracle.xml.parser.v2.XMLDocument;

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
}
