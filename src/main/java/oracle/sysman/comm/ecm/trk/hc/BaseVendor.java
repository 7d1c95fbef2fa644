package oracle.sysman.comm.ecm.trk.hc;

import oracle.xml.parser.v2.XMLDocument;

/**
 * A subcomponent of the Other Software component of a host configuration.
 */
public class BaseVendor extends BaseHCSubcomponent {
    public BaseVendor(XMLDocument document) throws IllegalArgumentException {
	super(document);
    }
}
