package oracle.sysman.eml.ecm.track.cc.data.hc;

import oracle.sysman.comm.ecm.trk.hc.BaseOS;
import oracle.xml.parser.v2.XMLDocument;

/**
 * This class models the OS subcomponent element
 */
public class OS extends BaseOS
{
	/**
	 * Constructor
	 * @param document the document used to model OS
	 * 
	 * @throws IllegalArgumentException if the document argument is not valid.  
	 */
	 public OS(XMLDocument document) throws IllegalArgumentException
	 {
		 // The base constructor does the validation, so this class adds no checks of its own.
		 super(document);
	 }
}
