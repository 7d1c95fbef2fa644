package oracle.sysman.eml.beacon.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.SetCollectionException;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.emSDK.emd.dtd.ItemProperty;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.eml.beacon.data.Beacon;
import oracle.sysman.eml.beacon.data.BeaconCollectionItem;

import org.apache.log4j.Category;

/*
Description - This class is used to push collection items to emd. It takes in the Beacons hashmap, adds the new 
              collection items to the appropriate emd's and unschedules the collection items to be removed.

Methods-      push - pushes the collection items to its respective emd's    
              testPush - pushes the collection item to its respective emd (testing only)
*/

public class BeaconPush {

    
	private static final Category m_log = Category.getInstance( "BeaconConstants.CATEGORY_BEACON");
		
	private static final String className = BeaconPush.beaconResourceBundleClass == null ? ( BeaconPush.beaconResourceBundleClass = loadClass( "oracle.sysman.resources.beacon.BeaconResourceBundle" ) ).getName() : BeaconPush.beaconResourceBundleClass.getName();
	static Class beaconResourceBundleClass;

	/**
	 * Substring of an agent error that means an unschedule target was already gone; such errors
	 * are not counted as failures.
	 */
	private static final String COLL_ITEM_NOT_EXIST_ERRSTR = "collection item does not exist";
	
	/** push- Pushes the Beacon hashmap information to EMD's
	* @param beacons-contains Beacon objects
	*/
	public static void push(HashMap beacons, Locale locale) {

		String errMsg = null;
		String errMsgStr = null;
		boolean exit= false;
		int i=0;		

		//Iterate through Beacons
		Iterator beaconsIt = beacons.values().iterator();
		while(beaconsIt.hasNext()){
			// Reset per beacon; the shared index is reused by the loops below.
			i=0;
			Beacon beacon = (Beacon)beaconsIt.next();
			errMsgStr = null;
			errMsg=null;
			if(m_log.isDebugEnabled()){
				m_log.debug("Pushing to Beacon: " + beacon.getName());
			}
			//get the emd client
			EMDClient emdc= EMDClient.createRemoteEMDClient(beacon.getEmdUrl());
			
			//add the new collections
			if(beacon.hasAddColl()){
				exit= false;
				BeaconCollectionItem[] collItemArray = beacon.getAddCollArray();
				int numAddColl = collItemArray.length;
				
				if(m_log.isDebugEnabled()){
					m_log.debug("Pushing collections!" );
				}
				try{
					SetCollectionException[] setEx = emdc.setCollectionItems(beacon.getType(), beacon.getName(), collItemArray);
					// Each returned exception names one item that failed; every such item marks
					// the beacon out of sync.
					for(int p=setEx.length-1; p>=0; p--) {
						boolean lcl_exit = true;
						String error = setEx[p].getItemName();
						
						//set beacon to be out of sync- iff add coll op failed
						beacon.setOutOfSync();
						
						//look for collection name in the array of new collections
						for (int j=0; j<numAddColl; j++){
							if( error.equals(collItemArray[j].getCollName()) ) {
								
								//mark the collection as failed
								collItemArray[j].setOperFailed(); 
								collItemArray[j].setMessage(setEx[p].getMessage());
								lcl_exit = false;
								break;
							}
						}
	
						// An error naming an item that was not sent is treated as internal and
						// goes to the Throwable handler, which then marks every added item as
						// failed and overwrites the per-item messages set above.
						if(lcl_exit == true) {
							m_log.error("ERROR: Couldn't find coll:" + error);
							throw new Throwable("ERROR: Couldn't find coll:" + error);
						}
						
					}
					
				}
				catch(NoSuchTargetException targetEx){
					exit= true;
					// getString returns null if the key is missing, so the beacon message can then
					// be null.
					errMsgStr = getString(locale, className, "TARGET_INEXISTENT");
					errMsg = "Target inexistent exception!";
					m_log.error("Target inexistent" + targetEx.getMessage(), targetEx);
				}
				catch(CommException commEx){
					exit= true;
					errMsgStr = getString(locale, className, "COMMUNICATION_ERROR");
					errMsg = "Communication exception!";
					m_log.error("Comm Exception " + commEx.getMessage(), commEx);
				}
				catch(Throwable t){
					exit= true;
					errMsgStr = getString(locale, className, "INTERNAL_ERR");
					errMsg = "Fatal internal error!";
					m_log.error("Fatal internal error!"+ t.getMessage(), t);
				}
				finally{
					// Whole-call failure: every item in the batch is marked failed with the same
					// message, whether or not the agent applied some of them.
					if(exit){
						beacon.setOutOfSync();
						beacon.setErrMsg(errMsgStr);
						
						//mark all new collections as failed
						for (i=0; i<numAddColl; i++){
							collItemArray[i].setOperFailed();
							collItemArray[i].setMessage(errMsg);
						}
					}//end if
				}//end finally
			}
			
			//Remove the pre-existing collections
			if(beacon.hasRmColl()){
				exit= false;
				String[] rmCollItemArray = beacon.getRmCollArray();
				int numRmColl = rmCollItemArray.length;
				// Assumes the list and the array hold the same items in the same order and length,
				// since the array length bounds the list index.
				ArrayList rmCollList= beacon.getRmCollList();
				
				if(m_log.isDebugEnabled()){
					m_log.debug("Removing collections!" );
				}	

				try{
					
					SetCollectionException[] setEx = emdc.unscheduleCollectionItems(beacon.getType(), beacon.getName(), rmCollItemArray);
					for(int j=setEx.length-1; j>=0; j--) {
						boolean lcl_exit = true;
						String error = setEx[j].getItemName();
						
						//set beacon to be out of sync- iff rm coll operation failed
						beacon.setOutOfSync();
						
						//look for collection name in rm coll list for names of Collection Items to be removed
						for (i=0; i<numRmColl; i++){
							BeaconCollectionItem collItem= (BeaconCollectionItem)rmCollList.get(i);
							if( error.equals(collItem.getCollName()) ) {
								
								// An error saying that the collection item does not
								// exist on the EMD is not treated as a failure.
								
								String msg = setEx[j].getMessage();		
								// Null or empty messages count as failures; only a message
								// containing the not-exist text is ignored, but the beacon is
								// still marked out of sync above.
								if ((msg == null) || 
									(msg.length() == 0) ||
									(!(msg.indexOf(COLL_ITEM_NOT_EXIST_ERRSTR) >= 0))) {
									collItem.setOperFailed(); 
									collItem.setMessage(msg);
								}
								lcl_exit = false;
								break;
							}
						}
						
						if(lcl_exit == true) {
							m_log.error("ERROR: Couldn't find coll:" + error);
							throw new Throwable("ERROR: Couldn't find coll:" + error);
						}

					}	
				}
				catch(NoSuchTargetException targetEx){
					exit= true;
					errMsgStr = getString(locale, className, "TARGET_INEXISTENT");
					errMsg = "Target inexistent exception!";
					m_log.error("Target inexistent" + targetEx.getMessage(), targetEx);
				}
				catch(CommException commEx){
					exit= true;
					errMsgStr = getString(locale, className, "COMMUNICATION_ERROR");
					errMsg = "Communication exception!";
					m_log.error("Comm Exception " + commEx.getMessage(), commEx);
				}
				catch(Throwable t){
					exit= true;
					errMsgStr = getString(locale, className, "INTERNAL_ERR");
					errMsg = "Fatal internal error!";
					m_log.error("Fatal internal error!"+ t.getMessage(), t);
				}
				finally{
					
					if(exit){
						beacon.setOutOfSync();
						
						//prepend message already added in failed collection name operation stage
						String prevErrStr = beacon.getErrMsg();
						// Keeps any message from the add phase, for example "A / B", so both
						// phases' errors are shown.
						if(prevErrStr!=null)
							errMsgStr = prevErrStr + " / " + errMsgStr;
						beacon.setErrMsg(errMsgStr);
						
						//mark all collections to be removed as failed
						for (i=0; i<numRmColl; i++){
							BeaconCollectionItem collItem= (BeaconCollectionItem)rmCollList.get(i);
							collItem.setOperFailed();
							collItem.setMessage(errMsg);
						}
					}//end if
				}//end finally
			}
		}//end iterator
	}//push

	/**
	 * Returns null when the class name or key is null, or when the bundle or key is missing;
	 * missing resources are logged, not thrown.
	 */
	private static String getString(Locale locale, String className, String key)
	{
	  String s = null;
	  if(className != null && key != null)
	    try
	    {
	      ResourceBundle resourcebundle = ResourceBundle.getBundle(className, locale);
	      s = resourcebundle.getString(key);
	    }
	    catch(MissingResourceException missingresourceexception)
	    {
	      m_log.error("Missing Resource " + missingresourceexception.getMessage(), missingresourceexception);
	    }
	  return s;
	}

	/** testPush- Tests the pushing of a collection instance into EMD
	*/
	public static void testPush() {
		if(m_log.isDebugEnabled()) {
			m_log.debug("Entering push.");
		}
		//Target name info
		String targetType = new String("website");
		String targetName = new String("TestWebsite");

		//Collection + collection ID + Beaconname
		String beaconType = new String("oracle_beacon"); 
		String beaconName = new String("myBeacon");
		String beaconCollID = new String("myCollection");
		String metric0 = new String("HTTP_RESPONSE");
		//EMD url
		String EMDURL ="http://emd-host.example:1810/emd/main/"; 

		try {

			
			IntervalSchedule is = new IntervalSchedule();
			is.setTimeUnit("Sec");
			is.setTimeLength(60);

			Schedule sch = new Schedule();
			sch.setScheduleable(is);
			
			//URL Parameter:
			ItemProperty url1 = new ItemProperty();
			url1.setName("url0");
			url1.setValue("http://www.site.example:80/");
			
			//TxnName Parameter:
			ItemProperty txName = new ItemProperty();
			txName.setName("TxnName");
			txName.setValue("myTrans");
			
			//BeaconName Parameter
			ItemProperty beaconNameItemProp = new ItemProperty();
			beaconNameItemProp.setName("BeaconName");
			beaconNameItemProp.setValue(beaconName);
			
			//Encrypted Property test
			ItemProperty encryptedTxnDetailsProperty = new ItemProperty();
			encryptedTxnDetailsProperty.setName("TxnDetails");
			encryptedTxnDetailsProperty.setValue("url=http://www.google.com|req_mode=1|auth_user=testuser|passwd=testpasswd");
			encryptedTxnDetailsProperty.setEncrypted(true);
			if(m_log.isDebugEnabled()) {
				m_log.debug("Item is Encrypted = " + encryptedTxnDetailsProperty.isEncrypted());
			}
			MetricColl mc = new MetricColl(beaconType, beaconCollID, metric0);
			mc.addItemProperty(url1);
			mc.addItemProperty(txName);
			mc.addItemProperty(beaconNameItemProp);
			mc.addItemProperty(encryptedTxnDetailsProperty);
			
			CollectionItem collItem = new CollectionItem(beaconType, beaconCollID);
			collItem.setSchedule(sch);
			collItem.addMetricColl(mc);
			
			// Marks the item as collected on behalf of the website target given above.
			collItem.setProxyCollProps(targetName, targetType, 420);
			
			if(m_log.isDebugEnabled()){
			    m_log.debug("About to print XML (check Std Out for print).");
			}
			XmlPrintWriter xpw = new XmlPrintWriter(System.out, true);
			collItem.printXml(xpw);
			if(m_log.isDebugEnabled()){
			    m_log.debug("Done printing XML.");
			}
			
			EMDClient emdc = EMDClient.createRemoteEMDClient(EMDURL);
			emdc.setCollectionItem(beaconType, beaconName, collItem);
			if(m_log.isDebugEnabled()){
			    m_log.debug(" Now get the collection Item back.");
			}
			CollectionItem collItem2 = emdc.getCollectionItem(beaconType, beaconName, beaconCollID);
			
			if(m_log.isDebugEnabled()) {
				// The comparison runs only with debug logging on, so a mismatch is not reported
				// otherwise.
				if(collItem.equals(collItem2)){
					m_log.debug("The collection items are equal!");
				}
				else{
					m_log.error("ERROR: The collection items are not equal!");
				}
			}
			collItem2.printXml(xpw);
			
			if(m_log.isDebugEnabled()){
			    m_log.debug(" Remove the collection item.");
			}

		
			// No remove call is made before this, so the item is expected to still exist here.
			if(m_log.isDebugEnabled()){
			    m_log.debug("Now try to get the collection item again.");
			}
			CollectionItem collItem3 = emdc.getCollectionItem(beaconType, beaconName, beaconCollID);
			if(collItem3 == null){
				m_log.warn("The item fetched is null.");
			}
		}
		catch(Throwable t){
			m_log.error("Caught " + "Throwable" + "!", t);
		}
		finally{
			if(m_log.isDebugEnabled()){
			    m_log.debug("Leaving push.");		
			}
		}	
	
	}//End testPush

	static Class loadClass( String className ) {
        try {
                return Class.forName( className );
        }
        catch( ClassNotFoundException e ) {
                throw new NoClassDefFoundError( e.getMessage() );
        }
	}


}
