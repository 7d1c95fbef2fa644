package oracle.sysman.eml.ecm.track.cc.data.hc;

import java.util.HashMap;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.hc.BaseOS;
import oracle.sysman.comm.ecm.trk.hc.BaseOSComponent;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotComponentInterface;
import oracle.sysman.eml.ecm.track.cc.data.persistence.DBOperations;
import oracle.sysman.eml.ecm.track.cc.data.persistence.InsertComponent;
import oracle.sysman.eml.ecm.track.cc.data.persistence.InsertFailureException;

/**
 * This class models the operating system component
 */
public class OSComponent
	extends BaseOSComponent
	implements SnapshotComponentInterface
{
	/**
	 * Constructor 
	 * @param subcomponents: an array of subcomponents in this os
	 */
	public OSComponent(BaseOS[] subcomponents)
	{
		// The array is handed to the base class, and saveIntoRepository later casts what it
		// returns back to BaseOS[].
		super(subcomponents);
	}
	
	// The following are os elements and attributes definitions

	public static final String OS_SUMMARY = "OS_SUMMARY";
	/**
	 * These names match element and attribute tags in the OS XML, so renaming a value breaks
	 * lookups against stored documents.
	 */
	public static final String OS_COMPONENT = "OS_COMPONENT";
	public static final String FILE_SYSTEM = "FILE_SYSTEM";
	public static final String OS = "OS";

	public static final String OS_VERSION = "OS_VERSION";
	public static final String OS_BASE_VERSION = "OS_BASE_VERSION"; 
	public static final String OS_UPDATE_LEVEL = "OS_UPDATE_LEVEL";
	public static final String OS_VENDOR = "OS_VENDOR";
	public static final String OS_PROPERTY = "OS_PROPERTY"; 
	public static final String OS_DISTRIBUTOR_VERSION = "OS_DISTRIBUTOR_VERSION"; 
	public static final String OS_MAX_SWAP_SPACE_IN_MB = "OS_MAX_SWAP_SPACE_IN_MB"; 
	public static final String OS_ADDRESS_LENGTH_IN_BITS  = "OS_ADDRESS_LENGTH_IN_BITS";
	/**
	 * Both file system and property fields use the tag "TYPE", so the tag alone does not tell
	 * which element a value came from.
	 */
	public static final String FILE_SYSTEM_RESOURCE_NAME = "RESOURCE_NAME";
	public static final String FILE_SYSTEM_MOUNT_LOCATION = "MOUNT_LOCATION";
	public static final String FILE_SYSTEM_TYPE = "TYPE";
	public static final String FILE_SYSTEM_MOUNT_OPTIONS = "MOUNT_OPTIONS";

	public static final String OS_PROPERTY_TYPE_TAG = "TYPE";
	public static final String OS_PROPERTY_KERNEL_PARAM_TYPE = "KERNEL_PARAM";

	/* prefix for kernel param keys */
	public static final String OS_PROPERTY_KERNEL_PARAM_KEY = OS_PROPERTY +"." ;

	/**
	 * The dotted keys are built from the constants above, so OS_PROPERTY_TYPE is
	 * "OS_PROPERTY.TYPE" and the name key is "OS_PROPERTY.NAME".
	 */
	public static final String OS_PROPERTY_TYPE = OS_PROPERTY +"." + OS_PROPERTY_TYPE_TAG ;
	public static final String OS_PROPERTY_NAME = OS_PROPERTY +".NAME" ;
	public static final String OS_PROPERTY_VALUE = OS_PROPERTY +".VALUE" ;

	public static final String OS_GENERAL_INFO = "OS_GENERAL_INFO";




	/**
	 * Saves this component into the repository, inserting the document of each subcomponent.
	 * 
	 * @param connection the connection to Repository.
	 * @param tupleID the RAW ID indicating the tuple that the component information will be added to. 
	 * 
	 * @throws RepositoryOperationException if something wrong when saving the component into Repository, for example, when inserting the corresponding rows
	 * in database.
	 */
	public void saveIntoRepository(OracleConnection connection, RAW tupleID) throws RepositoryOperationException
	{	
		BaseOS[] snapshotSubcomponents = (BaseOS[])(getSnapshotSubcomponents());		
		// One map is shared by every subcomponent insert, so each document is written with the
		// same GMT offset for this tuple.
		HashMap giveBack = new HashMap(3);
		// The offset is read once before any insert, and a failure here escapes before anything is
		// written.
		giveBack.put("GMT_OFFSET" , DBOperations.getGMToffset(connection, tupleID));

		try {
			// An empty subcomponent array writes nothing and returns normally.
			for(int i = 0; i < snapshotSubcomponents.length; ++i){
				// Each document is inserted in array order, and an earlier success is not undone
				// if a later insert fails.
				InsertComponent.insertXMLDocIntoSchema(connection, snapshotSubcomponents[i].getDocument(), tupleID, giveBack);
			}
		} catch (InsertFailureException ie) {
			// Only the message is carried over, so the original stack trace is lost.
			throw new RepositoryOperationException(ie.getMessage());
		}
		
		return;
	}

}
