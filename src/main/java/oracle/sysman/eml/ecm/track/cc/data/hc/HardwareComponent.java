package oracle.sysman.eml.ecm.track.cc.data.hc;

import java.util.HashMap;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.hc.BaseHardware;
import oracle.sysman.comm.ecm.trk.hc.BaseHardwareComponent;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotComponentInterface;
import oracle.sysman.eml.ecm.track.cc.data.persistence.DBOperations;
import oracle.sysman.eml.ecm.track.cc.data.persistence.InsertComponent;
import oracle.sysman.eml.ecm.track.cc.data.persistence.InsertFailureException;

/**
 * This class models the hardware component
 */
public class HardwareComponent
	extends BaseHardwareComponent
	implements SnapshotComponentInterface
{
	/**
	 * Constructor 
	 * @param subcomponents: an array of subcomponents in this hardware
	 */
	public HardwareComponent(BaseHardware[] subcomponents)
	{
		// The array is handed to the base class, and saveIntoRepository later casts what it
		// returns back to BaseHardware[].
		super(subcomponents);
	}
	
	// The following are hardware elements and attributes definitions

	public static final String SYSTEM_SUMMARY = "SYSTEM_SUMMARY";
	/**
	 * These names match element and attribute tags in the hardware XML, so renaming a value breaks
	 * lookups against stored documents.
	 */
	public static final String HARDWARE_DETAILS = "HARDWARE_DETAILS";
	public static final String CPU = "CPU";
	public static final String IO_DEVICES = "IO_DEVICES";
	public static final String NETWORK_INTERFACE_CARD = "NETWORK_INTERFACE_CARD";
	public static final String SYSTEM_CONFIGURATION = "SYSTEM_CONFIGURATION";

	public static final String MEMORY_SIZE_IN_MB = "MEMORY_SIZE_IN_MB";
	public static final String NUMBER_OF_CPUS = "NUMBER_OF_CPUS";
	public static final String HOSTNAME = "HOSTNAME";
	public static final String DOMAIN = "DOMAIN";
	public static final String HARDWARE_PROVIDER = "HARDWARE_PROVIDER";
	public static final String MACHINE_ARCHITECTURE = "MACHINE_ARCHITECTURE";
	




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
		BaseHardware[] snapshotSubcomponents = (BaseHardware[])(getSnapshotSubcomponents());		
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
