package oracle.sysman.comm.ecm.trk.hc;

import oracle.xml.parser.v2.XMLDocument;

/**
 * A subcomponent of the Hardware component of a host configuration.
 */
public class BaseHardware extends BaseHCSubcomponent {
    public BaseHardware(XMLDocument document) throws IllegalArgumentException {
	super(document);
    }
}
