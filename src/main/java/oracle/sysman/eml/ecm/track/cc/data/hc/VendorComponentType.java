package oracle.sysman.eml.ecm.track.cc.data.hc;

import java.io.IOException;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.hc.BaseVendor;
import oracle.sysman.comm.ecm.trk.hc.BaseVendorComponent;
import oracle.sysman.comm.ecm.trk.hc.BaseVendorComponentType;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotComponentDefaultXMLHandler;
import oracle.sysman.eml.ecm.track.SnapshotComponentInterface;
import oracle.sysman.eml.ecm.track.SnapshotComponentTypeInterface;
import oracle.sysman.eml.ecm.track.cc.data.persistence.DatabaseSchemaToXML;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * This class is used as a wrapper class of VendorComponent class. It supports:
 * (1) importing the component from the XML document
 * and (2) retrieving the component from the repository.
 */
public class VendorComponentType
	extends BaseVendorComponentType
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
			// createVendorComponentObject, which returns a VendorComponent.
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
		// A null return means this type supplies no SAX handler.
		return null;
	}

		
	/**
	 * Given a connection to Repository and the identifier for a row in Repository, retrieve
	 * the vendor software component information associated with this row in the repository, populate
	 * component info into a VendorComponent instance, and return it.
	 * @param connection the connection to Repository.
	 * @param tupleID the RAW ID indicating the tuple from which the component info
	 * will be retrieved and represented in a VendorComponent instance.
	 * @return an VendorComponent instance containing the component information from Repository.
	 * @throw RepositoryOperationException if something went wrong when retrieving the component information from Repository.
	 */
	public SnapshotComponentInterface retrieve(OracleConnection connection, RAW tupleID) throws RepositoryOperationException
	{
		SnapshotComponentInterface component = null;
		
		try{
			// The rows are read under "VENDOR_SOFTWARE", and each element must be an XMLDocument
			// for the cast below to succeed.
			Vector VendorData = DatabaseSchemaToXML.convertToXML(connection, tupleID, "VENDOR_SOFTWARE");
			int numOfVendors = VendorData.size();
			// The cast to Vendor[] holds only while createVendorArrayObject returns a Vendor
			// array.
			Vendor[] vendors = (Vendor[])createVendorArrayObject(numOfVendors);
			for(int i = 0; i < numOfVendors; i++){
				vendors[i] = (Vendor)createVendorObject((XMLDocument)VendorData.elementAt(i));
			}
			// If no rows are found, the result is a component with an empty array, not null.
			component = (VendorComponent)createVendorComponentObject(vendors);

		}catch(Exception e){
			// Every failure, including a ClassCastException from the casts above, becomes a
			// RepositoryOperationException that keeps only the message.
			throw new RepositoryOperationException(e.getMessage());
		}

		return component;
	}
	
	/**
	  * Get the one and only instance of the VendorComponentType implementation.
	  * @return implementation instance
	  */
	 public static synchronized VendorComponentType getInstance()
	 {
	 	// The method is synchronized so that concurrent first calls cannot create two instances.
	 	if(s_type == null)
			s_type = new VendorComponentType();
		return s_type;
	 }
	
	/**
	 * Instantiates an array of the specific Vendor subtype for this implementation.
	 * @param numVendors - number of elements in the array of Vendor instances
	 * @return an empty array of Vendor
	 */
	protected BaseVendor[] createVendorArrayObject(int numVendors)
	{
				return new Vendor[numVendors];
	}

	/**
	 * Encapsulation of the operation to create a Vendor instance enables subclassing and
	 * customization of the Vendor.
	 * @param document - XML document containing data from which to initialize the Vendor
	 * @return a new instance of Vendor
	 * @throws SAXException if something went wrong that the Vendor instance cannot be created
	 * @throws IOException if something went wrong that the Vendor instance cannot be created
	 */
	protected BaseVendor createVendorObject(XMLDocument document)
		throws SAXException, IOException
	{

		return new Vendor(document);
	}

	/**
	 * Subclass the VendorComponent class to pass the array of Vendor subcomponents.
	 *
	 * @param vendors the array of Vendor components
	 * @return vendor software component
	 */
	protected BaseVendorComponent createVendorComponentObject(BaseVendor[] vendors)
	{
		return new VendorComponent(vendors);
	}


	// static data members
	private static VendorComponentType s_type = null;
	/**
	 * This type applies only to targets of type "host".
	 */
	private final static String[] HANDLED_TYPES = { "host" }; //targetTypes can handle.
}
