package oracle.sysman.comm.ecm.trk.hc;

import oracle.xml.parser.v2.XMLDocument;

/**
 * A subcomponent of the Operating System component of a host configuration.
 */
public class BaseOS extends BaseHCSubcomponent {
    public BaseOS(XMLDocument document) throws IllegalArgumentException {
	super(document);
    }
}
