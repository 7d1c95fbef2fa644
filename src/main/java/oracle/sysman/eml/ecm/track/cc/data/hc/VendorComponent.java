package oracle.sysman.eml.ecm.track.cc.data.hc;

import java.util.HashMap;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.hc.BaseVendor;
import oracle.sysman.comm.ecm.trk.hc.BaseVendorComponent;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotComponentInterface;
import oracle.sysman.eml.ecm.track.cc.data.persistence.DBOperations;
import oracle.sysman.eml.ecm.track.cc.data.persistence.InsertComponent;
import oracle.sysman.eml.ecm.track.cc.data.persistence.InsertFailureException;

/**
 * This class models the vendor software component
 */
public class VendorComponent
	extends BaseVendorComponent
	implements SnapshotComponentInterface
{
	/**
	 * Constructor 
	 * @param subcomponents: an array of subcomponents in this vendor
	 */
	public VendorComponent(BaseVendor[] subcomponents)
	{
		// The array is handed to the base class, and saveIntoRepository later casts what it
		// returns back to BaseVendor[].
		super(subcomponents);
	}
	
	// The following are vendor elements and attributes definitions
	
	public static final String VENDOR_SOFTWARE_SUMMARY = "VENDOR_SOFTWARE_SUMMARY";
	/**
	 * These names match element tags in the vendor XML, and Vendor's getters look up values by
	 * them.
	 */
	public static final String VENDOR_COMPONENT = "VENDOR_COMPONENT";


	public static final String VENDOR_NAME = "VENDOR_NAME";
	public static final String VENDOR_SOFTWARE_NAME = "VENDOR_SOFTWARE_NAME";
	public static final String VENDOR_SOFTWARE_VERSION = "VENDOR_SOFTWARE_VERSION";
	public static final String VENDOR_SOFTWARE_LOCATION = "VENDOR_SOFTWARE_LOCATION";
	public static final String VENDOR_SOFTWARE_INSTALLATION_DATE = "VENDOR_SOFTWARE_INSTALLATION_DATE";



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
		BaseVendor[] snapshotSubcomponents = (BaseVendor[])(getSnapshotSubcomponents());		
		// One map is shared by every subcomponent insert, so each document is written with the
		// same GMT offset for this tuple.
		HashMap giveBack = new HashMap(3);
		// The offset is read once before any insert, and a failure here escapes before anything is
		// written.
		giveBack.put("GMT_OFFSET" , DBOperations.getGMToffset(connection, tupleID));

		try {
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
