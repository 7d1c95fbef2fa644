package oracle.sysman.eml.ecm.track.cc.data.hc;

import java.io.IOException;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.hc.BaseHardware;
import oracle.sysman.comm.ecm.trk.hc.BaseHardwareComponent;
import oracle.sysman.comm.ecm.trk.hc.BaseHardwareComponentType;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotComponentDefaultXMLHandler;
import oracle.sysman.eml.ecm.track.SnapshotComponentInterface;
import oracle.sysman.eml.ecm.track.SnapshotComponentTypeInterface;
import oracle.sysman.eml.ecm.track.cc.data.persistence.DatabaseSchemaToXML;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * This class is used as a wrapper class of HardwareComponent class. It supports:
 * (1) importing the component from the XML document
 * and (2) retrieving the component from the repository.
 */
public class HardwareComponentType
	extends BaseHardwareComponentType
	implements SnapshotComponentTypeInterface
{
	/**
	 * Types of targets to which this component type can be applied. Return 
	 * an array of strings, each of which is a supported type
	 */
	public String[] getHandledTargetTypes()
	{
		// This returns the shared static array itself, so a caller that writes into it changes the
		// result for every later caller.
		return HANDLED_TYPES;
	}
	
	
	 /**
	  * Convert an XML text string into a component.
	  * @param xmlCatalog XML text containing a component catalog segment
	  * @return component abstraction, including subcomponents
	  * @throw SAXException if the import fails.
	  */
	public SnapshotComponentInterface importSnapshotComponent(String xmlCatalog) throws SAXException
	{
		SnapshotComponentInterface component = null;
		try{
			// The cast assumes the base parser builds its component through
			// createHardwareComponentObject, which returns a HardwareComponent.
			component = (SnapshotComponentInterface)getComponentFromXML(xmlCatalog);
		} catch(IOException ioe){
			// The IOException is rewrapped so callers see only SAXException, keeping its message
			// but not its cause.
			throw new SAXException(ioe.getMessage());
		}
		return component;
	}

	/**
	  * A parser and XML event handler for SAX2 content only
	  * @param locator SAX2 XML Locator
	  * @return SnapshotComponentDefaultXMLHandler NULL only
	  */
	public SnapshotComponentDefaultXMLHandler getXMLHandler(Locator locator)
	{
		// A null return means this type supplies no SAX handler, and import goes through
		// importSnapshotComponent instead.
		return null;
	}

		
	/**
	 * Given a connection to Repository and the identifier for a row in Repository, retrieve
	 * the hardware component information associated with this row in the repository, populate
	 * component info into a HardwareComponent instance, and return it.
	 * @param connection the connection to Repository.
	 * @param tupleID the RAW ID indicating the tuple from which the component info
	 * will be retrieved and represented in a HardwareComponent instance.
	 * @return an HardwareComponent instance containing the component information from Repository.
	 * @throw RepositoryOperationException if something went wrong when retrieving the component information from Repository.
	 */
	public SnapshotComponentInterface retrieve(OracleConnection connection, RAW tupleID) throws RepositoryOperationException
	{
		SnapshotComponentInterface component = null;
		
		try{
			// Each Vector element is expected to be an XMLDocument for one hardware row of the
			// tuple, and the cast below relies on this.
			Vector hardwareData = DatabaseSchemaToXML.convertToXML(connection, tupleID, "HARDWARE");
			int numOfHardwares = hardwareData.size();
			// The cast to Hardware[] holds only while createHardwareArrayObject returns a Hardware
			// array; a subclass override returning another array type fails here.
			Hardware[] hardwares = (Hardware[])createHardwareArrayObject(numOfHardwares);
			for(int i = 0; i < numOfHardwares; i++){
				hardwares[i] = (Hardware)createHardwareObject((XMLDocument)hardwareData.elementAt(i));
			}
			// If no rows are found, the result is a component with an empty array, not null.
			component = (HardwareComponent)createHardwareComponentObject(hardwares);
		}catch(Exception e){
			// Every failure, including a ClassCastException from the casts above, becomes a
			// RepositoryOperationException that keeps only the message.
			throw new RepositoryOperationException(e.getMessage());
		}

		return component;
	}
	
	/**
	  * Get the one and only instance of the HardwareComponentType implementation.
	  * @return implementation instance
	  */
	 public static synchronized HardwareComponentType getInstance()
	 {
	 	// The method is synchronized so that concurrent first calls cannot create two instances.
	 	if(s_type == null)
			s_type = new HardwareComponentType();
		return s_type;
	 }
	
	/**
	 * Instantiates an array of the specific Hardware subtype for this implementation.
	 * @param numhardwares - number of elements in the array of Hardware instances
	 * @return an empty array of hardware
	 */
	protected BaseHardware[] createHardwareArrayObject(int numhardwares)
	{
				return new Hardware[numhardwares];
	}

	/**
	 * Encapsulation of the operation to create a Hardware instance enables subclassing and
	 * customization of the hardware.
	 * @param document - XML document containing data from which to initialize the hardware
	 * @return a new instance of hardware
	 * @throws SAXException if something went wrong that the Hardware instance cannot be created
	 * @throws IOException if something went wrong that the Hardware instance cannot be created
	 */
	protected BaseHardware createHardwareObject(XMLDocument document)
		throws SAXException, IOException
	{

		return new Hardware(document);
	}

	/**
	 * Subclass the HardwareComponent class to pass the array of Hardware subcomponents.
	 *
	 * @param hardwares the array of Hardware components
	 * @return hardware component
	 */
	protected BaseHardwareComponent createHardwareComponentObject(BaseHardware[] hardwares)
	{
		return new HardwareComponent(hardwares);
	}


	// static data members
	private static HardwareComponentType s_type = null;
	/**
	 * This type applies only to targets of type "host".
	 */
	private final static String[] HANDLED_TYPES = { "host" }; //targetTypes can handle.
}
