package oracle.sysman.eml.ecm.track.cc.data.hc;

import java.io.IOException;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.hc.BaseOS;
import oracle.sysman.comm.ecm.trk.hc.BaseOSComponent;
import oracle.sysman.comm.ecm.trk.hc.BaseOSComponentType;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotComponentDefaultXMLHandler;
import oracle.sysman.eml.ecm.track.SnapshotComponentInterface;
import oracle.sysman.eml.ecm.track.SnapshotComponentTypeInterface;
import oracle.sysman.eml.ecm.track.cc.data.persistence.DatabaseSchemaToXML;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * This class is used as a wrapper class of OSComponent class. It supports:
 * (1) importing the component from the XML document
 * and (2) retrieving the component from the repository.
 */
public class OSComponentType
	extends BaseOSComponentType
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
			// createOSComponentObject, which returns an OSComponent.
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
	 * the operating system component information associated with this row in the repository, populate
	 * component info into a OSComponent instance, and return it.
	 * @param connection the connection to Repository.
	 * @param tupleID the RAW ID indicating the tuple from which the component info
	 * will be retrieved and represented in a OSComponent instance.
	 * @return an OSComponent instance containing the component information from Repository.
	 * @throw RepositoryOperationException if something went wrong when retrieving the component information from Repository.
	 */
	public SnapshotComponentInterface retrieve(OracleConnection connection, RAW tupleID) throws RepositoryOperationException
	{
		SnapshotComponentInterface component = null;
		
		try{
			// The rows are read under "OS_SOFTWARE", and each element must be an XMLDocument for
			// the cast below to succeed.
			Vector OSData = DatabaseSchemaToXML.convertToXML(connection, tupleID, "OS_SOFTWARE");
			int numOfOSes = OSData.size();
			// The cast to OS[] holds only while createOSArrayObject returns an OS array.
			OS [] OSes = (OS[])createOSArrayObject(numOfOSes);
			for(int i = 0; i < numOfOSes; i++){
				OSes[i] = (OS)createOSObject((XMLDocument)OSData.elementAt(i));
			}
			// If no rows are found, the result is a component with an empty array, not null.
			component = (OSComponent)createOSComponentObject(OSes);

		}catch(Exception e){
			// Every failure, including a ClassCastException from the casts above, becomes a
			// RepositoryOperationException that keeps only the message.
			throw new RepositoryOperationException(e.getMessage());
		}

		return component;
	}
	
	/**
	  * Get the one and only instance of the OSComponentType implementation.
	  * @return implementation instance
	  */
	 public static synchronized OSComponentType getInstance()
	 {
	 	// The method is synchronized so that concurrent first calls cannot create two instances.
	 	if(s_type == null)
			s_type = new OSComponentType();
		return s_type;
	 }
	
	/**
	 * Instantiates an array of the specific OS subtype for this implementation.
	 * @param numOSes - number of elements in the array of OS instances
	 * @return an empty array of OS
	 */
	protected BaseOS[] createOSArrayObject(int numOSes)
	{
				return new OS[numOSes];
	}

	/**
	 * Encapsulation of the operation to create a OS instance enables subclassing and
	 * customization of the OS.
	 * @param document - XML document containing data from which to initialize the OS
	 * @return a new instance of OS
	 * @throws SAXException if something went wrong that the OS instance cannot be created
	 * @throws IOException if something went wrong that the OS instance cannot be created
	 */
	protected BaseOS createOSObject(XMLDocument document)
		throws SAXException, IOException
	{

		return new OS(document);
	}

	/**
	 * Subclass the OSComponent class to pass the array of OS subcomponents.
	 *
	 * @param OSes the array of OS components
	 * @return operating system component
	 */
	protected BaseOSComponent createOSComponentObject(BaseOS[] OSes)
	{
		return new OSComponent(OSes);
	}


	// static data members
	private static OSComponentType s_type = null;
	/**
	 * This type applies only to targets of type "host".
	 */
	private final static String[] HANDLED_TYPES = { "host" }; //targetTypes can handle.
}
