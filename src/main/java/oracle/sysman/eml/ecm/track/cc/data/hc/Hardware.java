package oracle.sysman.eml.ecm.track.cc.data.hc;

import oracle.sysman.comm.ecm.trk.hc.BaseHardware;
import oracle.xml.parser.v2.XMLDocument;

/**
 * This class models the Hardware subcomponent element
 */
public class Hardware extends BaseHardware 
{
	/**
	 * Constructor
	 * @param document the document used to model Hardware
	 * 
	 * @throws IllegalArgumentException if the document argument is not valid.  
	 */
	 public Hardware(XMLDocument document) throws IllegalArgumentException
	 {
		 // The base constructor does the validation, so this class adds no checks of its own.
		 super(document);
	 }
}
