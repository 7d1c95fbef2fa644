package oracle.sysman.eml.beacon.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.eml.beacon.BeaconIntegration;
import oracle.sysman.eml.beacon.util.BeaconDBErrorHandler;
import oracle.sysman.eml.beacon.util.BeaconPush;
import oracle.sysman.eml.chronos.ChronosIntegration;
import oracle.sysman.eml.chronos.data.MetricBaseObject;
import oracle.sysman.eml.chronos.util.TargetUtil;
import oracle.sysman.eml.chronos.util.TxnDBEMDObjMapHelper;
import oracle.sysman.eml.chronos.util.TxnDBObjectParserException;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 ** The TargetBeaconsConfirmation class is the data object for rendering confirmation of the
 ** changes made to the Target's Beacons.
 */
public class TargetBeaconsConfirmation extends MetricBaseObject {

  /** Log4j Category object for logging */
  private static final Category m_log = Category.getInstance("console.csm.beacon");

  /** Properties of the Beacons table */
  private static final int[] columnTypes = { 100,
                                             0,
                                             0 };

  /** Beacon Target ID submitted from the /beacon/synchronize page*/
  private String bcnTargetId = null;
  
  /** Confirmation Page OK Button Label */
  private String okButtonLabel = null;

  /** Confirmation Page OK Button Destination */
  private String okButtonDestination = null;

  /** Boolean signifying whether any changes were made to the Beacons associated with the Target */
  private boolean changesMade;

  /** Boolean representing what actions need to be performed for this TargetBeaconsConfirmation. */
  private boolean addRm = false;

  /** Beacon confirmation table */
  private TableUIDataSourceImpl tgtBcnConfTbl;

  /** Lazily loaded resource bundle classes */
  static Class BeaconResourceBundleClass;
  static Class CommonResourceBundleClass;
  static Class WebsiteResourceBundleClass;

  /** The name of the bundle with keys */
  private static String className = ((BeaconResourceBundleClass == null) ? (BeaconResourceBundleClass =
                                      loadClass( "oracle.sysman.resources.beacon.BeaconResourceBundle" ))
                                     : BeaconResourceBundleClass).getName();

  /** Array containing any Beacon names to be added and removed */
  private ArrayList bcnArrayList = null;
 
  /** Boolean signifying whether any of the Beacons were not successfully pushed */
  private boolean isBcnPushFailed = false;

  public String getString(String key) {
    return super.getString(className, key);
  }

  public void setBcnArrayList(ArrayList  bcnArrayList) {
    this.bcnArrayList = bcnArrayList;
  }

  public void setBcnTargetId(String bcnTargetId)
  {
    this.bcnTargetId = bcnTargetId;
  }
  
  public String getBcnTargetId()
  {
    return this.bcnTargetId;
  }

  /**
   ** Method called to set the do add/remove action
   */
  public void setAddRm() {
    addRm = true;
  }

  /**
   ** Method called to set the do synchronize action
   */
  public void setSync() {
    addRm = false;
  }

  /**
   ** Method which returns a Boolean signifying whether any changes were made to the Beacons associated with the Target
   **
   ** @return boolean signifying whether any changes were made to the Beacons associated with the Target
   */
  public boolean getChangesMade() {
    return changesMade;
  }

  /**
   ** Method which sets the destination to return to when the OK button is pressed
   **
   ** @param basePath The base path of the page to return to
   ** @param page     The page to return to
   ** @return         the fully qualifed destination of the page to return to
   */
  public String setOkButtonDestination(String basePath, String page){
    // Computed once: later calls return the cached destination and ignore basePath and page. Null
    // target name or type is left out of the query map. The manageBeacons page also gets prevpg so
    // that OK returns there.
    HashMap map = new HashMap();
    String destination = null;

    String targetName = getTargetName();
    String targetType = getTargetType();

    //Set the destination to return to when OK button is presssed.
    if (okButtonDestination == null) {
      if (targetName != null) {
        map.put("target",  targetName);
      }

      if (targetType != null) {
        map.put("type", targetType);
      }
  
      destination = basePath + "/" + page;
      if (page.equals("webapp/manageBeacons")) {
        map.put("prevpg", "webapp/manageBeacons");
      }
      okButtonDestination = URLUtil.getDestination(destination, map);
    }
    System.out.println("okButtonDestination: " + okButtonDestination);

    return okButtonDestination;
  }

  /**
   ** Method which returns the label for the OK button on the confirmation page
   **
   ** @return String representing the label for the OK button
   */
  public String getOkButtonLabel(){
    // Fetched from the common bundle once, then cached.
    if (okButtonLabel == null) {
      okButtonLabel = getString(((CommonResourceBundleClass == null) ? (CommonResourceBundleClass =
                                 loadClass( "oracle.sysman.resources.CommonResourceBundle" ))
                                         : CommonResourceBundleClass).getName(), "OK");
    }
    return okButtonLabel;
  }

  /**
   ** Method which returns the text that will be displayed in the case that no beacon properties were changed.
   **
   ** @return String representing the text to be displayed
   */
  public String getNoBcnModifiedText(){
    return getString(((WebsiteResourceBundleClass == null) ? (WebsiteResourceBundleClass =
                           loadClass( "oracle.sysman.resources.website.WebsiteResourceBundle" ))
                                  : WebsiteResourceBundleClass).getName(), "NO_BCNS_MODIFIED_TEXT");
  }

  /**
   ** Method which returns the Confirmation Page "OK" Button destination
   **
   ** @return The Confirmation Page "OK" Button destination
   */
  public String getOkButtonDestination() {
    return okButtonDestination;
  }

  /**
   ** Method that returns the error info hash table
   **
   ** @return error info hashtable
   */
  public Hashtable getErrorHashTable() {
    if (m_log.isDebugEnabled()) { 
      m_log.debug("Inside getErrorHashTable()"); 
    }
    return errHashTable;
  }

  /**
   ** Return value to set contentVisible - This is need to make data on the page visible
   **
   ** @return String true if the operation is sucessful , false if not.
   */
  public String getContentVisible() {
    // Page content is hidden whenever the error flag from the base class is set.
    if (error) {
      return "false";
    }
    else {
      if (m_log.isDebugEnabled()) {
        m_log.debug("Data visible");
      }
      return "true";
    }
  }

  /**
   ** Method that returns the Beacon Confirmation table to be displayed.
   **
   ** @return Beacon Confirmation table
   */
  public TableUIDataSourceImpl getTgtBcnConfTbl() {
    return tgtBcnConfTbl;
  }

  /**
   ** Method that creates the Beacons table.
   */
  public void initTable() {
    String columnNames[] = new String[3];

    tgtBcnConfTbl = new TableUIDataSourceImpl(columnTypes);

    columnNames[0] = getString("BEACON");
    columnNames[1] = getString("STATUS");
    columnNames[2] = getString("DETAILS");

    tgtBcnConfTbl.setColumnNames(columnNames);
  }
  
  /**
  ** Method called to update any changes made which represent the status of the changes (successful or not) done to the beacons
  */   
  private void setStatus(ServletContext ctx, HashMap beaconHash, HashMap txnHash, OracleConnection con) {
    OracleCallableStatement cs = null;
    ArrayDescriptor         ad = null;
    ARRAY                   ary = null;

    int iBind = 0;
    int errCode = 0;
    String errMsg = null;
    boolean unLock = false;
 
    try {
      // Provides status about the current Beacon transactions
      Object[] beaconTxnStatus = TxnDBEMDObjMapHelper.getBeaconStatusArray(beaconHash, txnHash);
      
      // Prepare the pl/sql calls
      iBind=1;
      // Bind order must match the procedure: the target id first, then the status array, then the
      // two outs.
      cs = (OracleCallableStatement)con.prepareCall("BEGIN   emd_bcntxn.emd_bcn_txn_set_status(?, ?, ?, ?); END;");
      cs.clearParameters();

      // Target ID
      if (m_log.isDebugEnabled()) {
        m_log.debug("Target Id: "+ getTargetId());
      }
      cs.setString(iBind++, getTargetId());

      // Array of Beacon Transaction Statuses
      ad = ArrayDescriptor.createDescriptor("MGMT_BCN_TXN_STATUS_ARRAY", con);
      ary = new ARRAY(ad, con, beaconTxnStatus);
      cs.setARRAY(iBind++, ary);

      // Register all the out parameters
      int iOutStartBind = iBind;       
      cs.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.INTEGER);   // error code
      cs.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.VARCHAR); // error msg

      Date start = new Date ( System.currentTimeMillis() );
      if(m_log.isInfoEnabled()){
        //PL/SQL Logging
        m_log.info("==================================");
        m_log.info("PL/SQL statment EMD_BCN_TXN_SET_STATUS:  "+ "BEGIN   emd_bcntxn.emd_bcn_txn_set_status(?, ?, ?, ?); END;");
      }

      cs.execute();

      if(m_log.isInfoEnabled()){
        //PL/SQL Logging
        Date end = new Date ( System.currentTimeMillis() );
        float secs = ((float)(end.getTime() - start.getTime()))/1000;
        m_log.info("   Elapsed Time:  " + secs + " seconds");
        m_log.info("==================================");
      }

      // Get out parameters
      iBind = iOutStartBind;      
      if (m_log.isDebugEnabled()) {
        m_log.debug("iBind is: " + iBind);
      }
      errCode = cs.getInt(iBind++);
      errMsg = cs.getString(iBind);      
    }
    catch (TxnDBObjectParserException txn) {
      //On any exception the lock may still be held
      m_log.error("TxnDBObjectParserException", txn);
      // The unlock itself happens in the finally block, so that it still runs after the return.
      unLock = true; 
      setInternalError();
      return;
    }
    catch (Throwable e) {
      m_log.error("SQLException", e);
      //On any exception the lock may still be held
      unLock = true; 
      setInternalError();
      return;
    }
    finally{
     //IF ANY EXCEPTION THEN UNLOCK THE TARGET  
      if(unLock == true)
         TargetUtil.unlockTarget(ctx, con, getTargetId());

      JDBCUtil.close(cs);
    }

    // Only reached when no exception was thrown. A non-zero code from the procedure does not
    // unlock the target here.
    if (errCode != 0) {
      m_log.error("Error while running PL/SQL(EMD_BCN_TXN_SET_STATUS) " + errCode + " " + errMsg);
      setError(BeaconDBErrorHandler.getErrorMsg(errCode));
    } 
    else {
      if (m_log.isDebugEnabled()) {
        m_log.debug("No error code from DB API.");
      }
    }
  }
 
  /**
  ** Method which determines whether any of the Beacons failed to be pushed
  **
  ** @return true if any of the Beacons failed to be pushed
  */
  public boolean isBeaconPushFailed()
  {
    return isBcnPushFailed;
  }

  /**
   ** Method used to fill the results table.
   **
   ** @param beaconHash   The list of beacons sent to the agent
   ** @param synList      A list of beacon names shown as not modified
   ** @param rmError      A list of beacon names shown as successful
   ** @param tab          Table in which to store results
   */
  private void parseResults(HashMap beaconHash, ArrayList synList, ArrayList rmError,
                            TableUIDataSourceImpl tab) {
    Collection         collection    = null;
    Beacon             beacon        = null;
    Iterator           it            = null;
    HashMap            map           = null;
    String             strBaseUrl    = null;
    String             goodAlert     = null;
    String             dispname      = null;
    int                cntr          = 0;

    if (beaconHash != null) {
      collection    = beaconHash.values();

      tab.addRows(collection.size()); //allocate new rows

      it        = collection.iterator();

      //Labels for success and failure
      goodAlert = getString(((WebsiteResourceBundleClass == null) ? (WebsiteResourceBundleClass =
                             loadClass( "oracle.sysman.resources.website.WebsiteResourceBundle" ))
                                    : WebsiteResourceBundleClass).getName(), "SUCCESSFUL");
      String badAlert = getString(((WebsiteResourceBundleClass == null) ? (WebsiteResourceBundleClass =
                             loadClass( "oracle.sysman.resources.website.WebsiteResourceBundle" ))
                                    : WebsiteResourceBundleClass).getName(), "FAILED");

      while ( it.hasNext() ) {
        beacon = (Beacon) it.next();

        map    = new HashMap();
        map.put("target", beacon.getName());
        if (beacon.getType().equals("oracle_beacon")) {
          map.put("type", "oracle_beacon");
          strBaseUrl = getBasePath() + BeaconIntegration.BEACON_HOMEPAGE; 
        }
        else {
          map.put("type", "website");
          strBaseUrl = getBasePath() + ChronosIntegration.WEBAPP_HOMEPAGE;
        }
        tab.setUrlAt(URLUtil.getDestination(strBaseUrl, map), cntr, 0);

        dispname = beacon.getName();        
        // Only a non-beacon entry whose name and type both match this page's target gets the
        // localized "LOCAL_HEADER" label. Beacon targets always keep their own name.
        if ((!beacon.getType().equals("oracle_beacon")) && (dispname.equals(getTargetName())) && (beacon.getType().equals(getTargetType()))){
          dispname = getString(((WebsiteResourceBundleClass == null) ? (WebsiteResourceBundleClass =
                               loadClass( "oracle.sysman.resources.website.WebsiteResourceBundle" ))
                                        : WebsiteResourceBundleClass).getName(), "LOCAL_HEADER");          
        }

        tab.setDataAt(cntr, 0, dispname);

        //Update status and appropriate label
        if (beacon.inSync()) {
          tab.setDataAt(cntr, 1, goodAlert);
        }
        else {
          // Failure path: mark that at least one push failed, label the row FAILED and record the
          // beacon's error message.
          isBcnPushFailed = true;
          tab.setDataAt(cntr, 1, badAlert);
          tab.setDataAt(cntr, 2, beacon.getErrMsg());
        }

        cntr++;
      }
    }

    if ( synList != null ) {
      tab.addRows(synList.size()); //allocate new rows

      it      = synList.iterator();
      // One map is reused for every name in this group. Each pass overwrites both keys before the
      // URL is built, so no value from an earlier name leaks into the next URL.
      map     = new HashMap();
      goodAlert = getString(((WebsiteResourceBundleClass == null) ? (WebsiteResourceBundleClass =
                             loadClass( "oracle.sysman.resources.website.WebsiteResourceBundle" ))
                                    : WebsiteResourceBundleClass).getName(), "NOT_MODIFIED");

      while ( it.hasNext() ) {
        dispname             = (String) it.next();
        map.put("target",  dispname);
        map.put("type", "oracle_beacon");
        tab.setUrlAt(URLUtil.getDestination(getBasePath() + BeaconIntegration.BEACON_HOMEPAGE, map), cntr, 0);
        tab.setDataAt(cntr, 0, dispname); //name
        tab.setDataAt(cntr, 1, goodAlert); //displays non modified
        cntr++;
      }
    }

    if ( rmError != null ) {
      tab.addRows(rmError.size()); //allocate new rows
      it = rmError.iterator();
      map    = new HashMap();

      goodAlert = getString(((WebsiteResourceBundleClass == null) ? (WebsiteResourceBundleClass =
                             loadClass( "oracle.sysman.resources.website.WebsiteResourceBundle" ))
                                    : WebsiteResourceBundleClass).getName(), "SUCCESSFUL");

      while ( it.hasNext() ) {
        dispname       = (String) it.next();
        map.put("target", dispname); //name
        map.put("type", "oracle_beacon");
        tab.setUrlAt(URLUtil.getDestination(getBasePath()+BeaconIntegration.BEACON_HOMEPAGE, map), cntr, 0);
        tab.setDataAt(cntr, 0, dispname);
        tab.setDataAt(cntr, 1, goodAlert);
        cntr++;
      }
    }
  }

  /**
   ** Method called to do the Actual adding and removing of beacons.
   **
   ** @param ctx      The servlet context
   ** @param con      A connection to the repository
   */
  public void doAddRm(ServletContext ctx, OracleConnection con) {
    if (m_log.isDebugEnabled()) {
      m_log.debug("Entering doAddRm()");
    }

    OracleCallableStatement   cs            = null;
    int                       errCode       = 0;
    boolean                   unLock        = false;
    String                    errMsg        = null;

    Object[] txnArray       = null;
    Object[] stepArray      = null;
    Object[] addBcnArray    = null;
    Object[] rmBcnArray     = null;
    Object[] threshArray    = null;
    Object[] keepBcnArray   = null;
    Object[] dbdelBcnArray  = null;
    int iBind               = 0;

    HashMap beaconHash = null;
    // Assumed true until the database reports that there is nothing to add or remove.
    changesMade = true;

    initTable();

    try {
      //Prepare the pl/sql calls
      iBind=1;
      cs = (OracleCallableStatement) con.prepareCall (
        "BEGIN   emd_bcntxn.emd_bcn_set_bcns(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;");
      cs.clearParameters();

      //Target ID
      if(m_log.isDebugEnabled()) {
        m_log.debug("Target Id: "+getTargetId());
      }
      cs.setString(iBind++, getTargetId());

      //An array with the list of beacons in the original target
      ArrayDescriptor ad = ArrayDescriptor.createDescriptor("MGMT_BCN_NAME_ARRAY", con);
      ARRAY ary = new ARRAY(ad, con, this.bcnArrayList.toArray());
      cs.setARRAY(iBind++, ary);
      
      //register all the out parameters

      int iOutStartBind = iBind;
      cs.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.ARRAY, "MGMT_BCNTXN_ARRAY");
      cs.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.ARRAY, "MGMT_BCNTXN_STEP_ARRAY");
      cs.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.ARRAY, "MGMT_BCN_ARRAY");
      cs.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.ARRAY, "MGMT_BCN_ARRAY");
      cs.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.ARRAY, "MGMT_BCN_THRESHOLD_ARRAY");
      cs.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.ARRAY, "MGMT_BCN_NAME_ARRAY");
      cs.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.ARRAY, "MGMT_BCN_NAME_ARRAY");
      cs.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.INTEGER);   // error code
      cs.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.VARCHAR); // error msg

      Date start = new Date ( System.currentTimeMillis() );
      if(m_log.isInfoEnabled()){
        //PL/SQL Logging
        m_log.info("==================================");
        m_log.info("PL/SQL statment EMD_BCN_SET_BCNS:  "+"BEGIN   emd_bcntxn.emd_bcn_set_bcns(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;");
      }

      cs.execute();

      if(m_log.isInfoEnabled()){
        //PL/SQL Logging
        Date end = new Date ( System.currentTimeMillis() );
        float secs = ((float)(end.getTime() - start.getTime()))/1000;
        m_log.info("   Elapsed Time:  " + secs + " seconds");
        m_log.info("==================================");
      }

      //Get the results
      iBind = iOutStartBind;      

      if (m_log.isDebugEnabled()) {
        m_log.debug("iBind is: " + iBind);
      }
      // Each null array is logged and left as null. Later code treats null and empty the same way
      // wherever it checks both.
      ARRAY txns = cs.getARRAY(iBind++);

      if (txns != null) {
        txnArray = (Object[]) txns.getArray();
      }
      else {
        m_log.warn("WARNING: txnDefArray is NULL!");
      }
      
      ARRAY steps = cs.getARRAY(iBind++);

      if (steps != null) {
        stepArray = (Object[]) steps.getArray();
      }
      else {
        m_log.warn("WARNING: txnStepArray is NULL!");
      }

      ARRAY addBcns = cs.getARRAY(iBind++);

      if (addBcns != null) {
        addBcnArray = (Object[]) addBcns.getArray();
      }
      else {
        m_log.warn("WARNING: addBcnArray is NULL!");
      }

      ARRAY rmBcns = cs.getARRAY(iBind++);

      if (rmBcns != null) {
        rmBcnArray = (Object[]) rmBcns.getArray();
      }
      else {
        m_log.warn("WARNING: rmBcnArray is NULL!");
      }
      
      ARRAY thresh = cs.getARRAY(iBind++);

      if (thresh != null) {
        threshArray = (Object[]) thresh.getArray();
      }
      else {
        m_log.warn("WARNING: threshArray is NULL!");
      }
           
      ARRAY keepBcns = cs.getARRAY(iBind++);

      if (keepBcns != null) {
        keepBcnArray = (Object[]) keepBcns.getArray();
      }
      else {
        m_log.warn("WARNING: keepBcnArray is NULL!");
      }
      
      ARRAY dbdelBcns = cs.getARRAY(iBind++);

      if (dbdelBcns != null) {
        dbdelBcnArray = (Object[]) dbdelBcns.getArray();
      }
      else {
        m_log.warn("WARNING: dbdelBcnArray is NULL!");
      }
      
      errCode = cs.getInt(iBind++);
      errMsg  = cs.getString(iBind);
      // Closed here on success. JDBCUtil.close in the finally block runs again on the same
      // statement.
      cs.close();
    }
    catch (Throwable e) {
      unLock = true;
      m_log.error("Exception", e);
      setInternalError();
      return;
    }
    finally {
      if ( unLock == true ) {
        TargetUtil.unlockTarget( ctx, con, getTargetId() ); //unlock operation
      }
      JDBCUtil.close(cs);
    }

    // A procedure error returns without unlocking the target. Only thrown exceptions set unLock.
    if (errCode != 0) {
      m_log.error("Error while running PL/SQL(EMD_BCN_SET_BCNS). " + errCode + " " + errMsg);
      setErrorMsg(BeaconDBErrorHandler.getBCNTXN_NLSErrString(getLocale(),errCode));
      return;
    }
    else {
      if (m_log.isDebugEnabled()) {
        m_log.debug("No error code from DB API.");
      }
    }
   
    ArrayList keepBcnList = null; //Contains the names of the beacons that were not modified
    ArrayList synList = null;     //Contains the names from dbdelBcnArray

    /**
     * if keepBcnArray or dbdelBcnArray not null then create lists with the non-empty beacon names they hold
     */
    if ((keepBcnArray != null) || (dbdelBcnArray != null)) {
      
      //create keep beacon list
      if (keepBcnArray != null) {
        keepBcnList = new ArrayList();
        int nLen = keepBcnArray.length;
        for(int nCount=0; nCount<nLen; nCount++) {
          String strGuid = (String) keepBcnArray[nCount];
          // Null or empty names are logged and dropped. A list left with no names becomes null, so
          // parseResults skips that group entirely.
          if (strGuid != null && strGuid.length()>0) {
            keepBcnList.add(strGuid);
          }
          else {
            m_log.warn("WARNING: found a NULL bcn name in keepBcnArray");
          }        
        }
        
        if (keepBcnList.size() <= 0) {
          keepBcnList = null;
        }
      }
      
      //create list from dbdelBcnArray
      if (dbdelBcnArray != null) {
        synList = new ArrayList();
        int nLen = dbdelBcnArray.length;
        for(int nCount=0; nCount<nLen; nCount++) {
          String strGuid = (String) dbdelBcnArray[nCount];
          if (strGuid != null && strGuid.length()>0) {
            synList.add(strGuid);
          }
          else {
            m_log.warn("WARNING: found a NULL bcn name in dbdelBcnArray");
          }        
        }
        
        if (synList.size() <= 0) {
          synList = null;
        }
      }
    }
  
    // Nothing is pushed when both the add list and the remove list are null or empty. The kept and
    // deleted names are still listed, and changesMade is cleared so the page can report that
    // nothing changed.
    if( (rmBcnArray == null || rmBcnArray.length == 0) && (addBcnArray == null || addBcnArray.length == 0)) { //nothing to add or remove, so nothing is pushed
      if(m_log.isDebugEnabled()) {
        m_log.debug("No beacon to be added and removed. Leavin doAddRm ");
      }
  
      changesMade = false;
      // The argument order matters here: keepBcnList fills the synList slot and is shown as "not
      // modified", while the names from dbdelBcnArray fill the rmError slot and are shown as
      // "successful". A null beaconHash means no rows are added for pushed beacons.
      parseResults( null, keepBcnList, synList, tgtBcnConfTbl); //select the non modified beacons

      return;
    }
    else {
      beaconHash    = new HashMap();
      HashMap txnDataHash = null;
  
      try {
        //Create the transaction list used for the threshold, schedule and collection properties
        txnDataHash  = TxnDBEMDObjMapHelper.getTransactionDataList(txnArray, stepArray, getTargetContext());

        // beaconHash starts empty. It is replaced by the removal objects only when there are
        // beacons to remove. Add beacons are merged in only when thresholds exist, so addBcnArray
        // is read only when threshArray is non-empty.
        if ((rmBcnArray != null) && (rmBcnArray.length > 0)) {
          beaconHash = TxnDBEMDObjMapHelper.pupulateRemoveBeaconObjects(txnDataHash, rmBcnArray, con);
        }

        if ((threshArray != null) && (threshArray.length > 0)) { //add bcn threshold  stuff in
          boolean setRevCollection = true;
          TxnDBEMDObjMapHelper.getBeacons(addBcnArray, beaconHash, con);

          if (m_log.isDebugEnabled()) {
            m_log.debug("beaconHash.size(): " + beaconHash.size());
          }

          TxnDBEMDObjMapHelper.populateBcnThresh(threshArray, txnDataHash, beaconHash, setRevCollection);
        }

        // Add the collection properties to be pushed along with the Beacons.
        TxnDBEMDObjMapHelper.addCollectionProperties(con, beaconHash, getTargetName(), getTargetType());
      }
      catch( TxnDBObjectParserException txn)
      {
          // Outside the first try block, so the finally there does not apply. The unlock has to be
          // done by hand on each failure path.
          TargetUtil.unlockTarget(ctx, con, getTargetId());
          m_log.error("TxnDBObjectParserException", txn);
          // Parser error code 210 is reported as "no alterations made". Every other parser code is
          // reported as an internal error. The target is unlocked in both cases before returning.
          if (txn.getErrCode() == 210)
          {
              setError("NO_ALTERATIONS_MADE");
          }
          else
          {
              setInternalError();
          }
          return;
      }
      catch (Throwable e) {
        TargetUtil.unlockTarget(ctx, con, getTargetId());
        m_log.error("Exception", e);
        setInternalError();
        return;
      }

      //push the beacons to agent and get results
      BeaconPush.push(beaconHash,  getLocale());
      
      //update status of updated beacons.
      setStatus(ctx, beaconHash, txnDataHash, con);
      // Same slot mapping as the no-change branch. Rows for pushed beacons come first, then the
      // kept names, then the names from dbdelBcnArray, so the row counter keeps increasing across
      // all three groups.
      parseResults(beaconHash, keepBcnList, synList, tgtBcnConfTbl); //select the non modified beacons

      if (m_log.isDebugEnabled()) {
        m_log.debug("Leaving doAddRm()");
      }
    }
  }

  /**
   ** Method called to do the synchronization of a single beacon.
   **
   ** @param ctx      The servlet context
   ** @param con      A connection to the repository
   */
  public void doSync(ServletContext ctx, OracleConnection con) {
    if (m_log.isDebugEnabled()) {
      m_log.debug("Entering doSync()");
    }

    OracleCallableStatement cs            = null;
    HashMap                 beaconHash    = null;
    HashMap                 txnHash    = null;
    Object[]                txnArray      = null;
    Object[]                stepArray     = null;
    Object[]                targetArray   = null;
    Object[]                threshArray   = null;
    int                     errCode       = 0;
    String                  errMsg        = null;
    boolean                 unLock        = false;
    STRUCT                  bStruct       = null;
    int                     iBind         = 0;

    initTable();

    try {
      //Prepare the pl/sql calls
      iBind=1;
      cs = (OracleCallableStatement) con.prepareCall (
        "BEGIN   emd_bcntxn.emd_bcn_synchronize(?, ?, ?, ?, ?, ?, ?, ?, ?); END;");
      cs.clearParameters();

      //Target ID
      if(m_log.isDebugEnabled()) {
        m_log.debug("Target Id: "+getTargetId());
      }
      cs.setString(iBind++, getTargetId());

      //Submitted Beacon Target ID
      if (m_log.isDebugEnabled()) {
        m_log.debug("Beacon Target Id: " + bcnTargetId);
      }
      cs.setString(iBind++, bcnTargetId);

      //register all the out parameters
      int iOutStartBind = iBind;
      cs.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.STRUCT, "MGMT_BCN");
      cs.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.ARRAY, "MGMT_BCNTXN_ARRAY");
      cs.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.ARRAY, "MGMT_BCNTXN_STEP_ARRAY");
      cs.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.ARRAY, "MGMT_BCN_GUID_ARRAY");
      cs.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.ARRAY, "MGMT_BCN_THRESHOLD_ARRAY");
      cs.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.INTEGER);   // error code
      cs.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.VARCHAR); // error msg

      Date start = new Date ( System.currentTimeMillis() );
      if(m_log.isInfoEnabled()){
        //PL/SQL Logging
        m_log.info("==================================");
        m_log.info("PL/SQL stmt EMD_BCN_SYNCHRONIZE:"+"BEGIN   emd_bcntxn.emd_bcn_synchronize(?, ?, ?, ?, ?, ?, ?, ?, ?); END;");
      }

      cs.execute();

      if(m_log.isInfoEnabled()){
      //PL/SQL Logging
        Date end = new Date ( System.currentTimeMillis() );
        float secs = ((float)(end.getTime() - start.getTime()))/1000;
        m_log.info("   Elapsed Time:  " + secs + " seconds");
        m_log.info("==================================");
      }

      //Get the results
      iBind = iOutStartBind;      
      if (m_log.isDebugEnabled()) {
        m_log.debug("iBind is: " + iBind);
      }

      bStruct = cs.getSTRUCT(iBind++);

      if (bStruct == null) {
        m_log.warn("WARNING: beaconStruct is NULL!");
      }

      ARRAY txns = cs.getARRAY(iBind++);

      if (txns != null) {
        txnArray = (Object[]) txns.getArray();
      }
      else {
        m_log.warn("WARNING: txnDefArray is NULL!");
      }
      
      ARRAY steps = cs.getARRAY(iBind++);

      if (steps != null) {
        stepArray = (Object[]) steps.getArray();
      }
      else {
        m_log.warn("WARNING: txnStepArray is NULL!");
      }

      ARRAY target = cs.getARRAY(iBind++);

      if (target != null) {
        targetArray = (Object[]) target.getArray();
      }
      else {
        m_log.warn("WARNING: rmTxnArray is NULL!");
      }

      ARRAY thresh = cs.getARRAY(iBind++);

      if (thresh != null) {
        threshArray = (Object[]) thresh.getArray();
      }
      else {
        m_log.warn("WARNING: addThresArray is NULL!");
      }

      errCode = cs.getInt(iBind++);
      errMsg  = cs.getString(iBind);
      cs.close();
    }
    catch (Throwable e) {
      unLock = true;
      m_log.error("Exception", e);
      setInternalError();
      return;
    }
    finally {
      if (unLock == true) {
        TargetUtil.unlockTarget(ctx, con, getTargetId());//unlock operation
      }
      JDBCUtil.close(cs);
    }

    if (errCode != 0) {
      m_log.error("Error while running PL/SQL(EMD_BCN_SYNCHRONIZE). " + errCode + " " + errMsg);
      setErrorMsg(BeaconDBErrorHandler.getBCNTXN_NLSErrString(getLocale(),errCode));
      return;
    }
    else {
      if (m_log.isDebugEnabled()) {
        m_log.debug("No error code from DB API.");
      }
    }
      
    if (bStruct != null) { //there was something to be sync'd
      beaconHash = new HashMap();

      try {
        Beacon b =  TxnDBEMDObjMapHelper.getBeacon(bStruct, con);

        beaconHash.put(b.getId(), b); //create data

        // Thresholds are applied only when transactions came back. Without them an empty txnHash
        // is used, so setRmTransactions and setStatus still receive a map rather than null.
        if (txnArray != null) {
          //Create the transaction list to set the threshold, schedule and 
          // collection properties.
          txnHash  = TxnDBEMDObjMapHelper.getTransactionDataList(txnArray, stepArray, 
                                                getTargetContext());            
          TxnDBEMDObjMapHelper.populateBcnThresh(threshArray, txnHash, beaconHash, null);
        }
        else {
          txnHash  = new HashMap();
        }
              
        if (targetArray != null) {
          TxnDBEMDObjMapHelper.setRmTransactions(b, targetArray, getTargetType(), txnHash);
        }
              
        TxnDBEMDObjMapHelper.addCollectionProperties(con, beaconHash, getTargetName(), getTargetType());
      }
      catch( Throwable txn ) {
          TargetUtil.unlockTarget(ctx, con, getTargetId());
          m_log.error("TxnDBObjectParserException", txn);
          setInternalError();
          return;
      }
      
      //Push the beacon to agent and get result
      BeaconPush.push(beaconHash,  getLocale());

      //update status of updated beacon.
      setStatus( ctx, beaconHash, txnHash, con );
      parseResults(beaconHash, null, null, tgtBcnConfTbl); //parse the results
    }
    else {
      setError("BEACON_ALREADY_IN_SYNC");
      if(m_log.isDebugEnabled()){
        m_log.debug("Nothing to sync!");
      }
    }

    if(m_log.isDebugEnabled()) {
      m_log.debug("Leaving doSync()");
    }
  }

  /**
   * Turns a missing bundle class into an Error. The failure then shows up where a resource string
   * is first looked up, not as a checked exception.
   */
  static Class loadClass( String className ) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }
}
