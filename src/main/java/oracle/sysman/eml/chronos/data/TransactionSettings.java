/*
 * Backs a transaction-settings page that shows, for each beacon of one transaction, the collection
 * interval and the warning and critical thresholds for average and maximum response time, and
 * sends edited thresholds back to the database. setCollectionDetails calls a stored procedure and
 * fills collectionDetails with one seven-slot list per beacon. While the inherited error flag is
 * clear, every per-beacon getter reads from that list; once setError has been called, the getters
 * read from the arrays supplied through the setters instead. getSettingsTable turns one beacon's
 * values into a two-row input table, and setThresholds pairs each beacon entry with a metric
 * column before handing everything to TxnDBEMDPushObj.
 */
package oracle.sysman.eml.chronos.data;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class TransactionSettings
  extends MetricBaseObject
{
  /**
   * Logger for the whole class; every debug line is guarded by isDebugEnabled, so the string
   * concatenation is skipped when debug is off.
   */
  private static final Category m_log = Category.getInstance("console.csm.target");
  private String headerAndTitle = null;
  private String applyButtonLabel = null;
  private String cancelButtonLabel = null;
  private String cancelButtonDestination = null;
  private String informativeText = null;
  /**
   * Holds the value most recently returned by the matching getter for some index. The five fields
   * from here down are overwritten on every call, so they carry no per-beacon state.
   */
  private String averageResponseTimeWarningThreshold = null;
  private String averageResponseTimeCriticalThreshold = null;
  private String maximumResponseTimeWarningThreshold = null;
  private String maximumResponseTimeCriticalThreshold = null;
  private String interval = null;
  /**
   * Same overwrite-per-call pattern as above, for the getOld... methods.
   */
  private String oldAverageResponseTimeWarningThreshold = null;
  private String oldAverageResponseTimeCriticalThreshold = null;
  private String oldMaximumResponseTimeWarningThreshold = null;
  private String oldMaximumResponseTimeCriticalThreshold = null;
  private String oldInterval = null;
  private String formDestination = null;
  private String beaconGUID = null;
  private String transactionGUID = null;
  private String transactionName = null;
  /**
   * Per-beacon arrays indexed by beacon position. They are read only when the error flag is set,
   * and then must be at least numberOfBeacons long or the getters throw
   * ArrayIndexOutOfBoundsException.
   */
  private String[] beaconGUIDs = null;
  private String[] beaconNames = null;
  private String[] averageResponseTimeWarningThresholds = null;
  private String[] averageResponseTimeCriticalThresholds = null;
  private String[] maximumResponseTimeWarningThresholds = null;
  private String[] maximumResponseTimeCriticalThresholds = null;
  private String[] intervals = null;
  private String[] oldAverageResponseTimeWarningThresholds = null;
  private String[] oldAverageResponseTimeCriticalThresholds = null;
  private String[] oldMaximumResponseTimeWarningThresholds = null;
  private String[] oldMaximumResponseTimeCriticalThresholds = null;
  private String[] oldIntervals = null;
  /**
   * One ArrayList per beacon: slot 0 name, 1 GUID, 2 Integer interval, 3 to 6 average warning,
   * average critical, maximum warning and maximum critical thresholds as strings already divided
   * by 1000, or "" when the database value was blank.
   */
  private ArrayList collectionDetails = null;
  /**
   * Resolved once when the class loads.
   */
  private static final String websiteBundleClassName = oracle.sysman.resources.website.WebsiteResourceBundle.class.getName();
  /**
   * Bundle used for the error title and for the settings table headers and row labels.
   */
  private static final String beaconBundleClassName = oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName();
  private TableUIDataSourceImpl settingsTable = null;
  /**
   * Its length of three fixes the number of table columns; getSettingsTable sizes its header array
   * from it.
   */
  private static final int[] columnTypes = { 107, 108, 108 };
  /**
   * Beacon count used only in error mode, when collectionDetails is not the source of rows.
   */
  private int numberOfBeacons = 0;
  
  /**
   * Appends a fixed path to the context path, so "/em" becomes
   * "/em/monitoring/website/txn/transactionSettings".
   */
  public void setFormDestination(String contextPath) {
    this.formDestination = (contextPath + "/" + "monitoring/website/txn/transactionSettings");
    if (m_log.isDebugEnabled()) {
      m_log.debug("Set formDestination: " + this.formDestination);
    }
  }
  
  /**
   * After this call every getter switches from collectionDetails to the setter-supplied arrays, so
   * those arrays and numberOfBeacons must be set before the page renders.
   */
  public void setError(String errorMsg) {
    this.error = true;
    
    this.errHashTable.put("errTitle", getString(beaconBundleClassName, "ERROR"));
    this.errHashTable.put("errMsg", errorMsg);
  }
  
  public void setTransactionGUID(String transactionGUID) {
    this.transactionGUID = transactionGUID;
  }
  
  public void setTransactionName(String transactionName) {
    this.transactionName = transactionName;
  }
  
  public void setNumberOfBeacons(int numberOfBeacons) {
    this.numberOfBeacons = numberOfBeacons;
  }
  
  /**
   * Must run before any getter while the error flag is clear, because getNumberOfBeacons and the
   * per-index getters dereference collectionDetails, which is null until this method runs.
   */
  public void setCollectionDetails(OracleConnection con) {
    OracleCallableStatement cstmt = null;
    ResultSet rs = null;
    int i = 0;int errorCode = 0;
    String errorMessage = null;
    // Parameters: 1 target id, 2 transaction GUID in; 3 transaction name, 4 beacon cursor, 5 error
    // code, 6 error message out.
    String sqlStatement = "BEGIN   EMD_BCNTXN.EMD_BCN_GET_COLL_DETAILS(?, ?, ?, ?, ?, ?); END;";
    
    // The list is replaced before the call, so on any failure it is left empty rather than holding
    // a previous load, and getNumberOfBeacons then reports zero.
    this.collectionDetails = new ArrayList();
    
    String beaconName = "";
    String beaconGUID = "";
    String intervalString = "";
    
    String rawAverageResponseTimeWarningThreshold = "";
    String rawAverageResponseTimeCriticalThreshold = "";
    String rawMaximumResponseTimeWarningThreshold = "";
    String rawMaximumResponseTimeCriticalThreshold = "";
    try
    {
      cstmt = (OracleCallableStatement)con.prepareCall(sqlStatement);
      
      // Clears any earlier bindings before the two inputs and four outputs are set.
      cstmt.clearParameters();
      cstmt.setString(1, getTargetId());
      cstmt.setString(2, getTransactionGUID());
      cstmt.registerOutParameter(3, OracleTypes.VARCHAR);
      cstmt.registerOutParameter(4, OracleTypes.CURSOR);
      cstmt.registerOutParameter(5, OracleTypes.INTEGER);
      cstmt.registerOutParameter(6, OracleTypes.VARCHAR);
      
      cstmt.executeQuery();
      
      errorCode = cstmt.getInt(5);
      errorMessage = cstmt.getString(6);
      // A non-zero code raises InternalException, which is caught below and only logged; the error
      // flag is not set, so the page simply shows no beacons.
      if (errorCode != 0) {
        if (m_log.isDebugEnabled()) {
          m_log.debug("errorCode: " + errorCode + "; errorMessage: " + errorMessage);
        }
        throw new InternalException();
      }
      if (m_log.isDebugEnabled()) {
        m_log.debug("No error from DB.");
      }
      // The name comes back from the procedure and overrides any name set earlier;
      // getHeaderAndTitle caches the first name it sees, so load before building the header.
      this.transactionName = (cstmt.getString(3));
      setTransactionName(this.transactionName);
      
      // Cursor columns: 1 name, 2 GUID, 3 interval as int, 4 to 7 the four thresholds as strings.
      rs = (ResultSet)cstmt.getCursor(4);
      while ((rs != null) && (rs.next()))
      {
        // Capacity seven matches the seven slots; add with index 0..6 in order is the same as
        // appending.
        ArrayList beaconData = new ArrayList(7);
        
        beaconData.add(0, rs.getString(1));
        beaconData.add(1, rs.getString(2));
        beaconData.add(2, new Integer(rs.getInt(3)));
        rawAverageResponseTimeWarningThreshold = rs.getString(4);
        if ((rawAverageResponseTimeWarningThreshold != null) && 
          (rawAverageResponseTimeWarningThreshold.trim().length() > 0)) {
          // A non-blank value is parsed and divided by 1000, so "2500" is stored as "2.5" and
          // "1000" as "1.0". A non-numeric value throws NumberFormatException, caught below, which
          // keeps the rows already added and drops the rest.
          beaconData.add(3, String.valueOf(Float.parseFloat(rawAverageResponseTimeWarningThreshold) / 1000.0F));
        } else {
          // A null or all-whitespace value is stored as "" so the getters never see null for this
          // slot.
          beaconData.add(3, "");
        }
        rawAverageResponseTimeCriticalThreshold = rs.getString(5);
        if ((rawAverageResponseTimeCriticalThreshold != null) && 
          (rawAverageResponseTimeCriticalThreshold.trim().length() > 0)) {
          beaconData.add(4, String.valueOf(Float.parseFloat(rawAverageResponseTimeCriticalThreshold) / 1000.0F));
        } else {
          beaconData.add(4, "");
        }
        rawMaximumResponseTimeWarningThreshold = rs.getString(6);
        if ((rawMaximumResponseTimeWarningThreshold != null) && 
          (rawMaximumResponseTimeWarningThreshold.trim().length() > 0)) {
          beaconData.add(5, String.valueOf(Float.parseFloat(rawMaximumResponseTimeWarningThreshold) / 1000.0F));
        } else {
          beaconData.add(5, "");
        }
        rawMaximumResponseTimeCriticalThreshold = rs.getString(7);
        if ((rawMaximumResponseTimeCriticalThreshold != null) && 
          (rawMaximumResponseTimeCriticalThreshold.trim().length() > 0)) {
          beaconData.add(6, String.valueOf(Float.parseFloat(rawMaximumResponseTimeCriticalThreshold) / 1000.0F));
        } else {
          beaconData.add(6, "");
        }
        if (m_log.isDebugEnabled())
        {
          m_log.debug("beacon name: " + rs.getString(1));
          m_log.debug("beacon GUID: " + rs.getString(2));
          m_log.debug("interval: " + rs.getInt(3));
          m_log.debug("avg warn: " + rs.getString(4));
          m_log.debug("avg crit: " + rs.getString(5));
          m_log.debug("max warn: " + rs.getString(6));
          m_log.debug("max crit: " + rs.getString(7));
        }
        this.collectionDetails.add(beaconData);
      }
    }
    catch (InternalException ie)
    {
      // InternalException extends Throwable rather than Exception, so it needs its own catch; the
      // Exception clause would not catch it.
      m_log.error("Exception", ie);
    }
    catch (Exception e)
    {
      m_log.error("Exception", e);
    }
    finally
    {
      // Both the cursor and the statement are closed here on every path; the connection belongs to
      // the caller and stays open.
      JDBCUtil.close(rs);
      JDBCUtil.close(cstmt);
    }
  }
  
  /**
   * Builds one metric column name per entry in beaconGUIDs and passes the parallel arrays to
   * TxnDBEMDPushObj under the "http_response" metric, returning whatever message that call
   * returns.
   */
  public String setThresholds(String threshEditor, String[] beaconGUIDs, String[] avgResponseTimeThresholds, String[] maxResponseTimeThresholds, int[] intervalNo, OracleConnection con)
  {
    if (m_log.isDebugEnabled()) {
      m_log.debug("In TransactionSettings.setThresholds");
    }
    int size = beaconGUIDs.length;
    int i = 0;int j = 0;
    String[] columnNames = new String[size];
    int[] opcode = new int[size];
    
    if (m_log.isDebugEnabled()) {
      m_log.debug("beaconGUIDArray.length: " + beaconGUIDs.length);
    }
    // Each pass fills two slots, so entries alternate between the two metrics: with four entries,
    // slots 0 to 3 get avg, max, avg, max. Callers therefore list each beacon twice, once per
    // metric, with the threshold and interval arrays aligned to the same positions. With an odd
    // length the last slot keeps a null column name and opcode 0.
    for (i = 0; i < size / 2; i++)
    {
      if (m_log.isDebugEnabled()) {
        m_log.debug("i = " + i + "," + "j = " + j);
      }
      columnNames[j] = "avg_response_time";
      // Every entry gets opcode 0.
      opcode[j] = 0;
      j++;
      columnNames[j] = "max_response_time";
      opcode[j] = 0;
      j++;
    }
    String errorMessage = TxnDBEMDPushObj.setThresholds(getTargetId(), threshEditor, "http_response", beaconGUIDs, columnNames, avgResponseTimeThresholds, maxResponseTimeThresholds, opcode, intervalNo, con);
    
    return errorMessage;
  }
  
  public void setBeaconGUIDs(String[] beaconGUIDs)
  {
    this.beaconGUIDs = beaconGUIDs;
  }
  
  public void setBeaconNames(String[] beaconNames)
  {
    this.beaconNames = beaconNames;
  }
  
  public void setAverageResponseTimeWarningThresholds(String[] averageResponseTimeWarningThresholds)
  {
    this.averageResponseTimeWarningThresholds = averageResponseTimeWarningThresholds;
  }
  
  public void setAverageResponseTimeCriticalThresholds(String[] averageResponseTimeCriticalThresholds)
  {
    this.averageResponseTimeCriticalThresholds = averageResponseTimeCriticalThresholds;
  }
  
  public void setMaximumResponseTimeWarningThresholds(String[] maximumResponseTimeWarningThresholds)
  {
    this.maximumResponseTimeWarningThresholds = maximumResponseTimeWarningThresholds;
  }
  
  public void setMaximumResponseTimeCriticalThresholds(String[] maximumResponseTimeCriticalThresholds)
  {
    this.maximumResponseTimeCriticalThresholds = maximumResponseTimeCriticalThresholds;
  }
  
  public void setIntervals(String[] intervals)
  {
    this.intervals = intervals;
  }
  
  public void setOldAverageResponseTimeWarningThresholds(String[] oldAverageResponseTimeWarningThresholds)
  {
    this.oldAverageResponseTimeWarningThresholds = oldAverageResponseTimeWarningThresholds;
  }
  
  public void setOldAverageResponseTimeCriticalThresholds(String[] oldAverageResponseTimeCriticalThresholds)
  {
    this.oldAverageResponseTimeCriticalThresholds = oldAverageResponseTimeCriticalThresholds;
  }
  
  public void setOldMaximumResponseTimeWarningThresholds(String[] oldMaximumResponseTimeWarningThresholds)
  {
    this.oldMaximumResponseTimeWarningThresholds = oldMaximumResponseTimeWarningThresholds;
  }
  
  public void setOldMaximumResponseTimeCriticalThresholds(String[] oldMaximumResponseTimeCriticalThresholds)
  {
    this.oldMaximumResponseTimeCriticalThresholds = oldMaximumResponseTimeCriticalThresholds;
  }
  
  public void setOldIntervals(String[] oldIntervals)
  {
    this.oldIntervals = oldIntervals;
  }
  
  public String getFormDestination()
  {
    if (m_log.isDebugEnabled()) {
      m_log.debug("get formDestination: " + this.formDestination);
    }
    return this.formDestination;
  }
  
  /**
   * With no error the count is the number of rows loaded from the database; otherwise it is the
   * value given to setNumberOfBeacons.
   */
  public int getNumberOfBeacons()
  {
    if (getError().equals("false")) {
      return this.collectionDetails.size();
    }
    return this.numberOfBeacons;
  }
  
  /**
   * Gives an indexed name such as "table2" for beacon 2.
   */
  public String getTable(int i)
  {
    return "table" + i;
  }
  
  /**
   * Reads slot 0 of the loaded row, or beaconNames[i] in error mode.
   */
  public String getBeaconName(int i)
  {
    String currentBeaconName = null;
    if (getError().equals("false")) {
      currentBeaconName = (String)((ArrayList)this.collectionDetails.get(i)).get(0);
    } else {
      currentBeaconName = this.beaconNames[i];
      if (m_log.isDebugEnabled()) {
        m_log.debug("getBeaconName(): " + this.beaconNames[i]);
      }
    }
    return currentBeaconName;
  }
  
  /**
   * Same source choice as getBeaconName, but a beacon whose GUID equals the target id is shown
   * with the LOCAL_HEADER label instead of its stored name.
   */
  public String getBeaconDisplayName(int i)
  {
    String currentBeaconName = null;
    String currentBeaconGUID = null;
    if (getError().equals("false"))
    {
      ArrayList beaconData = (ArrayList)this.collectionDetails.get(i);
      
      currentBeaconName = (String)beaconData.get(0);
      currentBeaconGUID = (String)beaconData.get(1);
    }
    else
    {
      if (m_log.isDebugEnabled()) {
        m_log.debug("getBeaconName(): " + this.beaconNames[i]);
      }
      currentBeaconName = this.beaconNames[i];
      currentBeaconGUID = this.beaconGUIDs[i];
    }
    if (currentBeaconGUID.equals(getTargetId())) {
      currentBeaconName = getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "LOCAL_HEADER");
    }
    if (m_log.isDebugEnabled()) {
      m_log.debug("BeaconDisplayName " + currentBeaconName);
    }
    return currentBeaconName;
  }
  
  public Hashtable getErrorTable()
  {
    return this.errHashTable;
  }
  
  /**
   * Returns "true" or "false" as text, and every getter in this class branches by comparing that
   * text with "false".
   */
  public String getError()
  {
    if (this.error) {
      return "true";
    }
    return "false";
  }
  
  /**
   * Reads slot 1 of the loaded row, or beaconGUIDs[i] in error mode.
   */
  public String getBeaconGUID(int i)
  {
    String currentBeaconGUID = null;
    if (getError().equals("false")) {
      currentBeaconGUID = (String)((ArrayList)this.collectionDetails.get(i)).get(1);
    } else {
      currentBeaconGUID = this.beaconGUIDs[i];
    }
    return currentBeaconGUID;
  }
  
  /**
   * Indexed property names such as "beaconGUID0" and "beaconName0", one per beacon row.
   */
  public String getBeaconGUIDPropertyName(int i)
  {
    return "beaconGUID" + i;
  }
  
  public String getBeaconNamePropertyName(int i)
  {
    return "beaconName" + i;
  }
  
  public String getTransactionGUID()
  {
    return this.transactionGUID;
  }
  
  /**
   * Built and cached on the first call, so a transaction name set after that call does not appear
   * in the header.
   */
  public String getHeaderAndTitle()
  {
    if (this.headerAndTitle == null) {
      this.headerAndTitle = (getTransactionName() + ": " + getString(this.websiteBundleClassName, "MANAGE_TRANSACTION_SETTINGS"));
    }
    return this.headerAndTitle;
  }
  
  public String getTransactionName()
  {
    return this.transactionName;
  }
  
  /**
   * Both button labels come from the common bundle and are cached after the first lookup.
   */
  public String getApplyButtonLabel()
  {
    if (this.applyButtonLabel == null) {
      this.applyButtonLabel = getString(oracle.sysman.resources.CommonResourceBundle.class.getName(), "APPLY");
    }
    return this.applyButtonLabel;
  }
  
  public String getCancelButtonLabel()
  {
    if (this.cancelButtonLabel == null) {
      this.cancelButtonLabel = getString(oracle.sysman.resources.CommonResourceBundle.class.getName(), "CANCEL");
    }
    return this.cancelButtonLabel;
  }
  
  public String getCancelButtonDestination()
  {
    return this.cancelButtonDestination;
  }
  
  /**
   * Only the first call builds the URL; later calls return the cached value and ignore their
   * arguments. Target name and type are added only when non-null, and event=doLoad is always
   * added, so the link reloads the page it points to.
   */
  public String setCancelButtonDestination(String contextPath, String url)
  {
    HashMap params = new HashMap();
    String encoding = null;
    if (this.cancelButtonDestination == null)
    {
      if (getTargetName() != null) {
        params.put("target", getTargetName());
      }
      if (getTargetType() != null) {
        params.put("type", getTargetType());
      }
      params.put("event", "doLoad");
      
      this.cancelButtonDestination = URLUtil.getDestination(contextPath + "/" + url, params);
    }
    if (m_log.isDebugEnabled()) {
      m_log.debug("cancelButtonDestination: " + this.cancelButtonDestination);
    }
    return this.cancelButtonDestination;
  }
  
  /**
   * Unlike the other labels, this text is looked up again on every call.
   */
  public String getNoDataText()
  {
    String noDataText = getString(this.websiteBundleClassName, "NO_DATA_TEXT");
    
    return noDataText;
  }
  
  public String getInformativeText()
  {
    if (this.informativeText == null) {
      this.informativeText = getString(this.websiteBundleClassName, "TRANSACTION_SETTINGS_INFORMATIVE_TEXT");
    }
    return this.informativeText;
  }
  
  /**
   * Indexed name such as "interval3" for the interval field of beacon 3.
   */
  public String getIntervalFieldName(int i)
  {
    return "interval" + i;
  }
  
  /**
   * Converts the Integer in slot 2 to text; in error mode it returns intervals[i] as given, which
   * may be null.
   */
  public String getInterval(int i)
  {
    if (getError().equals("false")) {
      return Integer.toString(((Integer)((ArrayList)this.collectionDetails.get(i)).get(2)).intValue());
    }
    if (m_log.isDebugEnabled()) {
      m_log.debug("getInterval(): " + this.intervals[i]);
    }
    return this.intervals[i];
  }
  
  /**
   * The four threshold getters follow one pattern: pick the slot (3 to 6) or the array by the
   * error flag, then turn null into "" so input fields never show the text "null".
   */
  public String getAverageResponseTimeWarningThreshold(int i)
  {
    if (getError().equals("false")) {
      this.averageResponseTimeWarningThreshold = ((String)((ArrayList)this.collectionDetails.get(i)).get(3));
    } else {
      this.averageResponseTimeWarningThreshold = this.averageResponseTimeWarningThresholds[i];
    }
    if (m_log.isDebugEnabled()) {
      m_log.debug("averageResponseTimeWarningThreshold: " + this.averageResponseTimeWarningThreshold);
    }
    if (this.averageResponseTimeWarningThreshold != null) {
      return this.averageResponseTimeWarningThreshold;
    }
    return "";
  }
  
  public String getAverageResponseTimeCriticalThreshold(int i)
  {
    if (getError().equals("false")) {
      this.averageResponseTimeCriticalThreshold = ((String)((ArrayList)this.collectionDetails.get(i)).get(4));
    } else {
      this.averageResponseTimeCriticalThreshold = this.averageResponseTimeCriticalThresholds[i];
    }
    if (m_log.isDebugEnabled()) {
      m_log.debug("averageResponseTimeCriticalThreshold: " + this.averageResponseTimeCriticalThreshold);
    }
    if (this.averageResponseTimeCriticalThreshold != null) {
      return this.averageResponseTimeCriticalThreshold;
    }
    return "";
  }
  
  public String getMaximumResponseTimeWarningThreshold(int i)
  {
    if (getError().equals("false")) {
      this.maximumResponseTimeWarningThreshold = ((String)((ArrayList)this.collectionDetails.get(i)).get(5));
    } else {
      this.maximumResponseTimeWarningThreshold = this.maximumResponseTimeWarningThresholds[i];
    }
    if (m_log.isDebugEnabled()) {
      m_log.debug("maximumResponseTimeWarningThreshold: " + this.maximumResponseTimeWarningThreshold);
    }
    if (this.maximumResponseTimeWarningThreshold != null) {
      return this.maximumResponseTimeWarningThreshold;
    }
    return "";
  }
  
  public String getMaximumResponseTimeCriticalThreshold(int i)
  {
    if (getError().equals("false")) {
      this.maximumResponseTimeCriticalThreshold = ((String)((ArrayList)this.collectionDetails.get(i)).get(6));
    } else {
      this.maximumResponseTimeCriticalThreshold = this.maximumResponseTimeCriticalThresholds[i];
    }
    if (m_log.isDebugEnabled()) {
      m_log.debug("maximumResponseTimeCriticalThreshold: " + this.maximumResponseTimeCriticalThreshold);
    }
    if (this.maximumResponseTimeCriticalThreshold != null) {
      return this.maximumResponseTimeCriticalThreshold;
    }
    return "";
  }
  
  /**
   * In normal mode the old-value getters read the same slots 3 to 6 as the current-value getters,
   * so on first display both return the same value; they differ only in error mode, where each
   * reads its own array.
   */
  public String getOldAverageResponseTimeWarningThreshold(int i)
  {
    if (getError().equals("false")) {
      this.oldAverageResponseTimeWarningThreshold = ((String)((ArrayList)this.collectionDetails.get(i)).get(3));
    } else {
      this.oldAverageResponseTimeWarningThreshold = this.oldAverageResponseTimeWarningThresholds[i];
    }
    if (this.oldAverageResponseTimeWarningThreshold != null) {
      return this.oldAverageResponseTimeWarningThreshold;
    }
    return "";
  }
  
  public String getOldAverageResponseTimeCriticalThreshold(int i)
  {
    if (getError().equals("false")) {
      this.oldAverageResponseTimeCriticalThreshold = ((String)((ArrayList)this.collectionDetails.get(i)).get(4));
    } else {
      this.oldAverageResponseTimeCriticalThreshold = this.oldAverageResponseTimeCriticalThresholds[i];
    }
    if (this.oldAverageResponseTimeCriticalThreshold != null) {
      return this.oldAverageResponseTimeCriticalThreshold;
    }
    return "";
  }
  
  public String getOldMaximumResponseTimeWarningThreshold(int i)
  {
    if (getError().equals("false")) {
      this.oldMaximumResponseTimeWarningThreshold = ((String)((ArrayList)this.collectionDetails.get(i)).get(5));
    } else {
      this.oldMaximumResponseTimeWarningThreshold = this.oldMaximumResponseTimeWarningThresholds[i];
    }
    if (this.oldMaximumResponseTimeWarningThreshold != null) {
      return this.oldMaximumResponseTimeWarningThreshold;
    }
    return "";
  }
  
  public String getOldMaximumResponseTimeCriticalThreshold(int i)
  {
    if (getError().equals("false")) {
      this.oldMaximumResponseTimeCriticalThreshold = ((String)((ArrayList)this.collectionDetails.get(i)).get(6));
    } else {
      this.oldMaximumResponseTimeCriticalThreshold = this.oldMaximumResponseTimeCriticalThresholds[i];
    }
    if (this.oldMaximumResponseTimeCriticalThreshold != null) {
      return this.oldMaximumResponseTimeCriticalThreshold;
    }
    return "";
  }
  
  /**
   * Same source rule as getInterval, with oldIntervals as the error-mode array.
   */
  public String getOldInterval(int i)
  {
    if (getError().equals("false")) {
      return Integer.toString(((Integer)((ArrayList)this.collectionDetails.get(i)).get(2)).intValue());
    }
    return this.oldIntervals[i];
  }
  
  /**
   * Builds a new table on each call (the local variable hides the field): row 0 is average and row
   * 1 is maximum response time, and the columns are metric label, warning and critical. Input
   * names carry the beacon index, so i = 2 gives "averageResponseTimeWarningThreshold2".
   */
  public TableUIDataSourceImpl getSettingsTable(int i)
  {
    if (m_log.isDebugEnabled()) {
      m_log.debug("In getSettingsTable(), i = " + i);
    }
    TableUIDataSourceImpl settingsTable = new TableUIDataSourceImpl(columnTypes);
    String[] columnNameArray = new String[columnTypes.length];
    columnNameArray[0] = getString(beaconBundleClassName, "METRIC");
    columnNameArray[1] = getString(beaconBundleClassName, "WARNING_THRESHOLD");
    columnNameArray[2] = getString(beaconBundleClassName, "CRITICAL_THRESHOLD");
    settingsTable.setColumnNames(columnNameArray);
    
    // Maximum lengths of 26 for the label column and 3 for each threshold column.
    settingsTable.setMaximumLength(0, 26);
    settingsTable.setMaximumLength(1, 3);
    settingsTable.setMaximumLength(2, 3);
    
    // Two rows, one for each metric; the setDataAt calls below fill all six cells.
    settingsTable.addRows(2);
    
    settingsTable.setDataAt(0, 0, getString(beaconBundleClassName, "AVG_RESP_TIME_SEC"));
    
    settingsTable.setDataAt(0, 1, new TextInputBean("averageResponseTimeWarningThreshold" + i, getAverageResponseTimeWarningThreshold(i), 3, 1));
    
    settingsTable.setDataAt(0, 2, new TextInputBean("averageResponseTimeCriticalThreshold" + i, getAverageResponseTimeCriticalThreshold(i), 3, 1));
    
    settingsTable.setDataAt(1, 0, getString(beaconBundleClassName, "MAX_RESP_TIME_SEC"));
    
    settingsTable.setDataAt(1, 1, new TextInputBean("maximumResponseTimeWarningThreshold" + i, getMaximumResponseTimeWarningThreshold(i), 3, 1));
    
    settingsTable.setDataAt(1, 2, new TextInputBean("maximumResponseTimeCriticalThreshold" + i, getMaximumResponseTimeCriticalThreshold(i), 3, 1));
    
    return settingsTable;
  }
  
  /**
   * Returns the same text as getBeaconNamePropertyName.
   */
  public String getBeaconFieldName(int i)
  {
    return "beaconName" + i;
  }
  
  /**
   * The names returned from here on carry an "old" prefix, so they differ from the unprefixed
   * input names built in getSettingsTable.
   */
  public String getOldIntervalFieldName(int i)
  {
    return "oldInterval" + i;
  }
  
  public String getAverageResponseTimeWarningThresholdFieldName(int i)
  {
    return "oldAverageResponseTimeWarningThreshold" + i;
  }
  
  public String getAverageResponseTimeCriticalThresholdFieldName(int i)
  {
    return "oldAverageResponseTimeCriticalThreshold" + i;
  }
  
  public String getMaximumResponseTimeWarningThresholdFieldName(int i)
  {
    return "oldMaximumResponseTimeWarningThreshold" + i;
  }
  
  public String getMaximumResponseTimeCriticalThresholdFieldName(int i)
  {
    return "oldMaximumResponseTimeCriticalThreshold" + i;
  }
  
  // Signals a non-zero error code returned by the stored procedure.
  private class InternalException
    extends Throwable
  {
    /**
     * Private and without a message, so the code and message from the database appear only in the
     * debug log written before the throw.
     */
    private InternalException()
    {
    }
  }
}
