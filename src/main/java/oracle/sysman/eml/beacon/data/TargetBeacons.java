/*
 * Builds the beacon table for a monitored target's page and saves beacon availability choices by
 * calling database PL/SQL procedures through Oracle JDBC. initialize first lays out the columns
 * for the current mode with initTblDataSource, then runs a procedure that returns an array of
 * beacon structs, a cursor and an error code, and hands the array to populateTblData, which fills
 * the rows and tallies out-of-sync and down beacons into the fields read by getOutOfSync and
 * getDown. The mode string ("view" or "defineMode"), set by the constructor or setMode, decides
 * both the column layout and which beacons get rows. setContextPath and setDefineModeError should
 * be called before initialize, because populateTblData reads ctxPath for icon paths and
 * defineModeError for checkbox state. defineWebsiteAvailability sends chosen beacon guids back and
 * returns an empty string or an error message, while the remaining getters build links and
 * localized labels from the inherited target and base path.
 */
package oracle.sysman.eml.beacon.data;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.beacon.BeaconIntegration;
import oracle.sysman.eml.beacon.util.BeaconDBErrorHandler;
import oracle.sysman.eml.chronos.data.MetricBaseObject;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * Provides a means of retrieving rows for the Beacon list table.
 */

public class TargetBeacons extends MetricBaseObject{

	
	/**
	 * Shared by every instance; the info and debug output below is only built when this category's
	 * level allows it.
	 */
	private static final Category m_log = Category.getInstance("console.csm.beacon");
	
	/**
	 * Holds the beacon resource bundle class name, so the one-argument getString looks keys up
	 * there, while two-argument calls reach other bundles such as the website bundle.
	 */
	private String className = null;
	
    /**
     * Replaced by each initTblDataSource call; it stays null if the mode matches neither "view"
     * nor "defineMode", and populateTblData then fails on its first addRows call.
     */
    private TableUIDataSourceImpl tgtBcnTbl;



    private String mngBcnLnkStr = null;

    private String mngBcnLnkTgt = null;
    private String syncBtnStr = null;
    private String mode = null;
    /**
     * When true, define mode leaves every checkbox unchecked, even for beacons whose current-use
     * flag is Y.
     */
    private boolean defineModeError = false;
    private String tgtSyncState = null;
    private String tgtAvail = null;
    private String ctxPath = null;

    /**
     * Both counts stay null until populateTblData finishes its loop over the beacon array.
     */
    private Integer outOfSync = null;
    private Integer down = null;
    private static final String BOLD_TEXT_CLASS = "OraInstructionTextStrong";
    /**
     * One type code per column index 0 to 4; the define layout differs only at column 1, which
     * holds a checkbox instead of the beacon name.
     */
    private static final int[] columnTypesView = {105, 107, 107, 107, 102};

    private static final int[] columnTypesDefine = {105, 108, 107, 107, 102};

    /**
     * Initializes TargetBeacons with the mode specified.
     */
    public TargetBeacons(String mode) {
    	// Only the class name is kept, not a loaded bundle; the lookup happens on each getString
    	// call.
    	className = 
    		oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName();
        this.mode = mode;
    }

	public String getString(String key) {
		// Delegates to the base class lookup with the beacon bundle name fixed as the first
		// argument.
		return super.getString(className , key);

	}
	
	public void setContextPath(String ctxPath){
        super.setContextPath(ctxPath);
        // Kept locally as well because populateTblData prefixes every status icon path with it.
        this.ctxPath = ctxPath;
    }

    public String getMode() {
        return mode;
    }



    private String getAlertsLink(String keyValue)
    {
        // Links to the current-status page for the http_response metric of this target; keyValue
        // is added only when it is neither null nor empty, and the doLoad event goes in the
        // separate init parameters.
        String url = getBasePath() + "/" + "monitoring/statusCurrent";
        Hashtable params = new Hashtable();
        params.put("target", getTargetName());
        params.put("type", getTargetType());
        params.put("metric", "http_response");
        if(keyValue != null && !keyValue.equals(""))
        {
            params.put("keyValue", keyValue);
        }
        Hashtable initParams = new Hashtable();
        initParams.put("event", "doLoad");
     
        return (PageUtil.getDestination(url, params, initParams));
    }

    private String getBcnStatusLink(String beaconTargetName, String beaconTargetType)
    {
        // Null name or type arguments fall back to this object's own target, which is how the
        // local beacon row links to the page target's availability.
        String url = getBasePath() + "/" + "monitoring/availOverview";
        Hashtable params = new Hashtable();

        if(beaconTargetName != null)
        {
            params.put("target", beaconTargetName);
        } else
        {
            params.put("target", getTargetName());
        }

        if(beaconTargetType != null)
        {
            params.put("type", beaconTargetType);
        }else
        {
            params.put("type", getTargetType());
        }

        params.put("pageType", "byDay");
        String contextType = getContextType();
        // Without a context type from the base class, the link always carries "Web Applications"
        // as ctxType.
        if(getContextType() == null)
        {
            contextType =  "Web Applications";
        }
        params.put("ctxType",contextType);
        Hashtable initParams = new Hashtable();
        initParams.put("event", "doLoad");
        
        return (PageUtil.getDestination(url, params, initParams));
    }

    public TableUIDataSourceImpl getTgtBcnTbl() {
        return tgtBcnTbl;
    }


    /**
     * sets up the table header info
     */
    public void initTblDataSource() {
        m_log.debug("Entering initialize()");

        // sets up the table header info based off the mode that was passed into the constructor
        if (mode.equals("view")) {
        	m_log.debug("TargetBeacons in mode VIEW");
            String[] colNames = {"", getString("BEACON"), getString("DEFINES_AVAILABILITY"), getString("STATE"),
                                 getString("STATUS")};
            tgtBcnTbl = new TableUIDataSourceImpl(columnTypesView);
            tgtBcnTbl.setColumnNames(colNames);
            // Column 0 carries the beacon guid under the form name TblForm in both layouts, which
            // lets a submitted form identify each row's beacon.
            tgtBcnTbl.setFormValueName(0, "TblForm");
            tgtBcnTbl.setColumnAlignment(4, 203);
        } else if (mode.equals("defineMode")) {
        	m_log.debug("TargetBeacons in mode DEFINE");
            String[] colNames = {"", getString("USE"), getString("BEACON"), getString("STATE"),
                                 getString("STATUS")};
            tgtBcnTbl = new TableUIDataSourceImpl(columnTypesDefine);
            tgtBcnTbl.setColumnNames(colNames);
            tgtBcnTbl.setFormValueName(0, "TblForm");
            tgtBcnTbl.setColumnAlignment(4, 203);
        }



    }
    
    /**
     * Initalizes TargetBeacons object. Retrieves the beacon data from the database and passes
     * it to populateTblData()
     */
    public void initialize(OracleConnection conn) {

        // The table is rebuilt before the database call, so each initialize starts from an empty
        // table even when the call later fails.
        initTblDataSource();
        m_log.debug("Entering initialize()");

        OracleCallableStatement stmt = null;
        String sql = null;
        ResultSet rs = null;
        ARRAY syncArray = null;

        try {

            int colIndex = 1;
            int paramIndex = 0;
            
            String targetGuid = getTargetId();

            // Parameter order of the procedure: target guid in, then beacon struct array, cursor,
            // error code and error message out.
            sql = "BEGIN"
                  + "   emd_bcntxn.emd_bcn_sync_sev_list(?, ?, ?, ?, ?); "
                  + "END;";

            stmt = (OracleCallableStatement)conn.prepareCall(sql);
            stmt.clearParameters();

            stmt.setString(colIndex++, targetGuid);
            // Records position 2, the first out parameter, so the reads after execute start at the
            // same place.
            paramIndex = colIndex;
            stmt.registerOutParameter(colIndex++,
                    oracle.jdbc.OracleTypes.ARRAY,
                    "MGMT_BCN_SYNC_ARRAY");
            stmt.registerOutParameter(colIndex++, oracle.jdbc.OracleTypes.CURSOR);
            stmt.registerOutParameter(colIndex++, oracle.jdbc.OracleTypes.INTEGER);
            stmt.registerOutParameter(colIndex++, oracle.jdbc.OracleTypes.VARCHAR);

            // Timing is taken around execute only and reported in seconds, for example 1500 ms
            // becomes 1.5.
            Date debugStart = new Date(System.currentTimeMillis());
            if(m_log.isInfoEnabled())
            {
                m_log.info("Executing the query*****");
                m_log.info("==================================");
                m_log.info(
                    "PL/SQL statment GET_TARGET_BEACONS_SYNC:  BEGIN"
                        + "   emd_bcntxn.emd_bcn_sync_sev_list(?, ?, ?, ?, ?); "
                        + "END;");
                
            }
            stmt.execute();
            Date debugEnd = new Date(System.currentTimeMillis());
            if(m_log.isInfoEnabled())
            {
                float elapsedTime =
                    (float)(debugEnd.getTime() - debugStart.getTime()) / (float)1000.0;
                m_log.info("   Elapsed Time:  " + elapsedTime + " seconds");
                m_log.info("==================================");
            }

            // Out values must be read back in the order they were registered: array, cursor, code,
            // message.
            colIndex = paramIndex;
            syncArray = stmt.getARRAY(colIndex++);
            rs = stmt.getCursor(colIndex++);

            int errCode = stmt.getInt(colIndex++);
            String errMsg = stmt.getString(colIndex++);
            // A non-zero code skips populateTblData entirely; the thrown InternalException is
            // caught below and turned into setInternalError.
            if (errCode != 0) {
                m_log.error("errCode: "+errCode+"; errMsg: "+errMsg);
                throw new InternalException();
            }
            else if(m_log.isDebugEnabled())
            {
                m_log.debug("No error from DB.");
            }


            // Rows are built from the array alone; the cursor is only closed in the finally block.
            populateTblData(syncArray, rs);

            stmt.close();


        } catch (SQLException sqle) {
            m_log.error("SQLException", sqle);
            setInternalError();

        } catch (InternalException ie) {
            setInternalError();

        } catch (Throwable t) {
            setInternalError();

        } finally {
            // Runs on success and failure alike, so the cursor and statement are released even
            // when populateTblData throws.
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }

        m_log.debug("Leaving initialize()");
    }


    /**
     * populates the table with rows retrieved from the database.
     */
    public void populateTblData(ARRAY syncArray, ResultSet rs) throws Exception,
                                           InternalException {

        // A null array is treated as an error and reaches initialize's InternalException handler.
        if (syncArray != null) {

            int index = 0;
            int j = 0;
            boolean addedDataRows = false;
            String beaconName = "";
            int outOfSyncCount = 0;
            int downCount = 0;

            Object[] objArray = (Object[])syncArray.getArray();
            int arrayLen = objArray.length;
            m_log.debug("Beacon count: " + arrayLen);
            for (int i = 0; i < arrayLen; i++) {

                // Struct attributes used below: 0 guid, 1 beacon name, 2 usage flag, 3 sync flag Y
                // or N, 4 availability status as a number, 5 a Y or N flag whose meaning depends
                // on mode.
                Object[] structObjects = ((STRUCT)objArray[i]).getAttributes();
                String beaconGuid = (String)structObjects[0];
                m_log.debug("i = " + i + ", index = " + index + ", beacon name = " + (String)structObjects[1]);
                // the target's own beacon always goes to the first row
                if (getTargetId().equals(beaconGuid)) {
                    index = 0;

                } else {
                    index = ++j;
                }
                // Only the first pass adds row 0; after that, each non-local beacon adds its own
                // row, so the row count is one plus the number of non-local rows filled.
                if (!addedDataRows) {
                    tgtBcnTbl.addRows(1);
                    addedDataRows = true;
                }

                // if the mode is "view" add the appropriate data to the table
                if (mode.equals("view")) {
                    String keyValue = null;
                    if (getTargetId().equals(beaconGuid)) {
                        tgtBcnTbl.setDataAt(index, 1,
                                            getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "LOCAL_HEADER"));

                        // The local row's name cell comes from the website bundle rather than the
                        // struct.
                        keyValue = new StringBuffer().append(getTargetName()).append("THIS_TARGET_DATA").toString();
                    } else {
                    	tgtBcnTbl.addRows(1);
                    	tgtBcnTbl.setDataAt(index, 1, (String)structObjects[1]);
                    	HashMap params = new HashMap();
                        params.put("target", (String)structObjects[1]);
                        // The beacon name links to its own home page with the fixed type
                        // oracle_beacon.
                        params.put("type", "oracle_beacon");
                        String url = oracle.sysman.util.jdk.URLUtil.getDestination(getBasePath() +
                                                                BeaconIntegration.BEACON_HOMEPAGE, params);
                        tgtBcnTbl.setUrlAt(url, index, 1);
                        m_log.debug("Target Data");
                        beaconName = (String)structObjects[1];
                    }
                    tgtBcnTbl.setDataAt(index, 0, beaconGuid);
                    // Any value other than N, including lower-case y, is shown as in sync; only N
                    // is counted as out of sync.
                    if (((String)structObjects[3]).equalsIgnoreCase("N")) {
                        outOfSyncCount++;
                        tgtBcnTbl.setDataAt(index, 3, getString("NOTINSYNC"));
                    } else {
                        tgtBcnTbl.setDataAt(index, 3, getString("INSYNC"));
                    }
                    // Status 0 counts as down, and the same integer selects the clickable icon,
                    // for example status 1 gives the icon for that status prefixed by ctxPath.
                    int availStatus = ((BigDecimal)structObjects[4]).intValue();
                    if (availStatus == 0) {
                        downCount++;
                    }

                    String imageName =
                        new StringBuffer().append(ctxPath).append(MetricUtil.getAvailClickableShortIconSource(
                                                 availStatus)).toString();
                    tgtBcnTbl.setImageAt(imageName, index, 4);
                    if (getTargetId().equals(beaconGuid)) {
                        tgtBcnTbl.setUrlAt(getBcnStatusLink(null, null), index,
                                           4);
                    } else {
                        tgtBcnTbl.setUrlAt(getBcnStatusLink((String)structObjects[1], "oracle_beacon"),
                                           index, 4);
                    }

                    // In view mode attribute 5 fills the Defines Availability column; a value
                    // other than Y or N leaves that cell empty.
                    String isAvailCollected = (String)structObjects[5];
                    if (isAvailCollected.equalsIgnoreCase("Y")) {
                        tgtBcnTbl.setDataAt(index, 2,
                                            getString("YES"));
                    } else if (isAvailCollected.equalsIgnoreCase("N")) {
                        tgtBcnTbl.setDataAt(index, 2,
                                            getString("NO"));
                    }
                    // The local beacon's row is bolded across columns 1 to 4; column 0 holds only
                    // the guid.
                    if (getTargetId().equals(beaconGuid)) {
                        for (int k = 1; k <= 4; k++) {
                            tgtBcnTbl.setStyleClassAt(BOLD_TEXT_CLASS,
                                                      index, k);

                        }
                    }
                } else if (mode.equals("defineMode")) {
                    String isUsed = (String)structObjects[2];
                    // In define mode only beacons whose usage flag is N get a row filled in; a Y
                    // beacon is skipped and, if non-local, its row number is given back to j
                    // so the next non-local beacon takes it.
                    if (isUsed.equalsIgnoreCase("Y")) {
                        // Example: [local N, remote A Y, remote B N] gives the local beacon row 0,
                        // A is skipped with j going 1 then back to 0, and B takes row 1.
                        if (!getTargetId().equals(beaconGuid)) {
                            j--;
                        }
                    } else if (isUsed.equalsIgnoreCase("N")) {
                        if (getTargetId().equals(beaconGuid)) {
                            tgtBcnTbl.setDataAt(index, 2,
                                                getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "LOCAL_HEADER"));
                        } else {
                            // As in view mode, only non-local beacons add a row; the local one
                            // fills the reserved row 0.
                            tgtBcnTbl.addRows(1);
                            tgtBcnTbl.setDataAt(index, 2, (String)structObjects[1]);
                        }
                        // Set again for every filled row, giving the checkbox column the same
                        // alignment code used for the status column.
                        tgtBcnTbl.setColumnAlignment(1, 203);


                        tgtBcnTbl.setDataAt(index, 0, beaconGuid);

                        String syncHl = (String)structObjects[3];
                        if (syncHl.equalsIgnoreCase("N")) {
                            outOfSyncCount++;
                            tgtBcnTbl.setDataAt(index, 3, getString("NOTINSYNC"));
                        } else {
                            tgtBcnTbl.setDataAt(index, 3, getString("INSYNC"));
                        }
                        // Down beacons are counted only among rows that are filled, so beacons
                        // with usage flag Y never add to the counts in this mode.
                        int availStatus = ((BigDecimal)structObjects[4]).intValue();
                        if (availStatus == 0) {
                            downCount++;
                        }

                        String imageName =
                            new StringBuffer().append(ctxPath).append(MetricUtil.getAvailClickableShortIconSource(availStatus)).toString();
                        tgtBcnTbl.setImageAt(imageName, index, 4);
                        if (getTargetId().equals(beaconGuid)) {
                            tgtBcnTbl.setUrlAt(getBcnStatusLink(null, null), index,
                                               4);
                        } else {
                            tgtBcnTbl.setUrlAt(getBcnStatusLink((String)structObjects[1], "oracle_beacon"),
                                               index, 4);
                        }

                        String isCurrentlyUsed = (String)structObjects[5];


                        // The checkbox name is tied to the row number, so a submitted form can be
                        // matched back to the row by index.
                        CheckBoxBean beaconChkBox = new CheckBoxBean("checkBox" + index, "", false);

                        // Attribute 5 here is the current-use flag; Y checks the box unless
                        // defineModeError is set, and any other value leaves it unchecked as
                        // constructed.
                        if (isCurrentlyUsed.equalsIgnoreCase("Y")) {
                            if (!defineModeError) {
                                beaconChkBox.setChecked(true);
                            }
                        } else if (isCurrentlyUsed.equalsIgnoreCase("N")) {
                            beaconChkBox.setChecked(false);
                        }


                        // An unused beacon can't be newly chosen unless it is in sync and has
                        // status 1; for example flag N, sync Y, status 0 is disabled, while flag Y
                        // with sync N stays enabled.
                        if (isCurrentlyUsed.equalsIgnoreCase("N") &&
                            (syncHl.equalsIgnoreCase("N") || availStatus != 1)) {
                            beaconChkBox.setDisabled(true);
                        }

                        tgtBcnTbl.setDataAt(index, 1, beaconChkBox);

                        if (getTargetId().equals(beaconGuid)) {
                            // Bolding starts at column 2 because column 1 holds the checkbox
                            // rather than text.
                            for (int k = 2; k <= 4; k++) {
                                tgtBcnTbl.setStyleClassAt(BOLD_TEXT_CLASS,
                                                          index, k);
                            }
                        }


                    }
                }
            }
            // Stored only after the whole array is processed; an exception midway leaves the
            // previous values.
            down = new Integer(downCount);
            outOfSync = new Integer(outOfSyncCount);

        } else {
            m_log.error("Got no rows from DB.");
            throw new InternalException();
        }
    }


    /**
     * Runs through the ResultSet counting warning and critical alerts and collecting the
     * key values per target.
     */
    public HashMap getSevData(ResultSet rs) throws SQLException {

        // sanity check
        if (rs == null) {
            // A null cursor yields null, not an empty map, so callers must check for both.
            return null;
        }

        HashMap sevList = new HashMap();
        String targetName = null;
        boolean isLocal = false;
        int severity = 0;
        String keyValue = null;
        String key = null;

        SeverityData aeData = null;

        // Groups cursor rows by key, merging all rows for the same key into one SeverityData
        // entry.
        while(rs.next()) {

            targetName = rs.getString(1);
            // Column 2 equal to 1 marks a row as local; any other value is treated as non-local.
            isLocal = (rs.getInt(2) == 1) ? true : false;
            
           severity = 
        	   rs.getBigDecimal(3).intValue();
            keyValue = rs.getString(4);

            key = null;

            // Local rows are keyed by the bare target name, others by the name with
            // THIS_TARGET_DATA appended, so the same name can hold two separate entries.
            if(isLocal) {
                key = targetName;
            } else {
                key = new StringBuffer().append(targetName).append("THIS_TARGET_DATA").toString();
            }

            aeData = (SeverityData) sevList.get(key);


            if(aeData == null) {
                aeData = new SeverityData();

                aeData.warnAlertCount = 0;
                aeData.critAlertCount = 0;
                aeData.keyValueList = new StringBuffer();

            }

            // Severity 20 counts as a warning and 25 as critical; other values add to neither
            // count, though their key values are still collected.
            if (severity == 20 ) {
                aeData.warnAlertCount++;

            } else if (severity == 25) {
                aeData.critAlertCount++;

            }


            // Key values are joined with semicolons in cursor order, for example rows "a" then "b"
            // give "a;b"; null key values are skipped.
            if(keyValue != null) {
                if (aeData.keyValueList.length() == 0) {
                    aeData.keyValueList.append(keyValue);
                } else {
                    aeData.keyValueList.append(";" + keyValue);
                }
            }

            sevList.put(key, aeData);
        }

        return sevList;
    }

    /**
     * Convenience method. Runs defineWebsiteAvailability with null
     * for the beacon id.
     */
    public String defineWebsiteAvailability(ArrayList availBcnData, OracleConnection conn) {
    	// The two-argument form always takes the list procedure path.
    	return defineWebsiteAvailability(availBcnData, null, conn);
    }

    /**
     * returns the error message string, or an empty string on success
     */
    public String defineWebsiteAvailability(ArrayList availBcnData, String beaconGuid, OracleConnection conn) {
        if(m_log.isDebugEnabled())
        {
            m_log.debug("Entering defineWebsiteAvailability()");
        }
        
        OracleCallableStatement stmt = null;
        String sql = null;
        int errCode = 0;
        String errMsg = null;

        try {

            int colIndex = 1;
            int paramIndex = 0;
            String targetGuid = getTargetId();
            // if a beacon id is passed use the single beacon api,
            // else use the list api
            if (beaconGuid != null) {
                // The single-beacon procedure takes one more input than the list procedure, which
                // shifts every later parameter by one.
                sql = "BEGIN"
                      + "   emd_bcntxn.emd_bcn_txn_set_avail(?, ?, ?, ?, ?); " + "END;";
			}else{
                sql = "BEGIN"
                      + "   emd_bcntxn.emd_bcn_txn_set_avail_list(?, ?, ?, ?); " + "END;";
            }
            stmt = (OracleCallableStatement)conn.prepareCall(sql);
            stmt.clearParameters();

            // Inputs are bound in procedure order: target guid, then the beacon guid when given,
            // then the guid array.
            stmt.setString(colIndex++, targetGuid);

            if(beaconGuid != null)
            {
                stmt.setString(colIndex++, beaconGuid);
            }
            ArrayDescriptor beaconArray = ArrayDescriptor.createDescriptor("MGMT_BCN_GUID_ARRAY",
                                                                           conn);
            // availBcnData must be non-null; a null list throws from toArray, and only
            // SQLException is caught below.
            ARRAY oraArray = new ARRAY(beaconArray, conn, availBcnData.toArray());


            stmt.setARRAY(colIndex++, oraArray);

            // Marks where the out parameters start: position 4 with a beacon guid, position 3
            // without.
            paramIndex = colIndex;

            stmt.registerOutParameter(colIndex++, oracle.jdbc.OracleTypes.INTEGER);
            stmt.registerOutParameter(colIndex++, oracle.jdbc.OracleTypes.VARCHAR);
            Date debugStart = new Date(System.currentTimeMillis());

            // if log4j is in debug mode, output debugging information
            if(m_log.isDebugEnabled())
            {
                m_log.debug("Executing the query*****");
            }
            // If execute fails, the exception text is returned as the error message.
            stmt.execute();

            Date debugEnd = new Date(System.currentTimeMillis());
            float elapsedTime = (float)(debugEnd.getTime() - debugStart.getTime()) / (float)1000.0;
            
            colIndex = paramIndex;

            errCode = stmt.getInt(colIndex++);
            errMsg = stmt.getString(colIndex++);

            stmt.close();
        } catch (SQLException sqle) {
            m_log.error("SQLException");
            sqle.printStackTrace();
            // The exception text itself becomes the return value, so callers see a non-empty
            // string just as for a database error code.
            return sqle.toString();
        } finally {
            JDBCUtil.close(stmt);

        }
        // a non-zero error code is logged and translated into a message
        if(errCode != 0) {
            m_log.error("Error running PL/SQL SET_WEBSITE_AVAILABILITY_BEACONS:" +
                         "BEGIN" +
                         "   emd_bcntxn.emd_bcn_txn_set_avail_list(?, ?, ?, ?); " +
                         "END;" +
                         "ErrCode: " + errCode +
                         " ErrMsg: " + errMsg);

            // Database error codes are turned into a message in the user's locale by the beacon
            // error handler.
            return BeaconDBErrorHandler.getBCNTXN_NLSErrString(getLocale(), errCode);

        }
        else if(m_log.isDebugEnabled())
        {
            m_log.debug("No error code from DB API.");
        }

        // The empty string is the success result that callers test for.
        return "";

    }


    /**
     * inner class that is used to store and retrieve information in a HashMap used in getSevData method.
     */
    public class SeverityData {
        /**
         * Counts start at zero and keyValueList is set to an empty buffer by getSevData before
         * first use.
         */
        int warnAlertCount = 0;
        int critAlertCount = 0;
        StringBuffer keyValueList = null;


    }

    /**
     * private internal exception class that signifies that an exception was thrown.
     */
    private static class InternalException extends Throwable {
    }

    /**
     * Returns the error Hashtable.
     */
    public Hashtable getErrorHashTable() {
        if(m_log.isDebugEnabled())
        {
            m_log.debug("in getErrorHashTable()");
        }
        // Returns the error table inherited from the base class.
        return errHashTable;
    }

    /**
     * returns a string of 'yes' or 'no' depending on the error flag.
     */
    public String getVisible() {
        // Reads the inherited error flag, so "no" tells the page to hide the table after a failed
        // load.
        if (error) {
            return "no";
        } else {
            return "yes";
        }

    }


    
    public Integer getOutOfSync() {
        return outOfSync;
    }

    
    public Integer getDown() {
        return down;
    }


    /**
     * retrieves the label of the Manage Beacons link, translated in the correct language
     * using the resource file.
     */
    public String getMngBcnLnkStr() {
        // Resolved once on first call and cached in the field for later calls.
        if (mngBcnLnkStr == null) {
            mngBcnLnkStr = getString("MNGBCN");
        }
        return mngBcnLnkStr;
    }
    
    /**
     * sets the mode 
     */
    public void setMode(String mode){
    	// Only the next initTblDataSource uses the new mode for the columns; populateTblData reads
    	// the mode again per row, so changing it between the two would fill rows for the wrong
    	// layout.
    	this.mode = mode;
    }

    /**
     * sets the private variable for defineModeError.
     */
    public void setDefineModeError(boolean isError) {
        defineModeError = isError;

    }

    /**
     * sets the value of the Manage Beacons link. The current path is prefixed with
     *  the base path and passed as the previous page parameter of the
     *  manage beacons page.
     */
    public void setMngBcnLnkTgt(String currentPath) {
        if(m_log.isDebugEnabled())
        {
            m_log.debug("Inside setMngBcnLnkTgt " + currentPath);
        }
        // A null path leaves any previously built link unchanged, so getMngBcnLnkTgt returns null
        // until a non-null path is set.
        if(currentPath != null) {
            currentPath = getBasePath() + currentPath;
            if(m_log.isDebugEnabled())
            {
                m_log.debug("Current Path " + currentPath);
            }
            HashMap parameters = new HashMap();
            parameters.put("target", getTargetName());
            parameters.put("type", getTargetType());
            parameters.put("prevpg", currentPath);
            // The base path is concatenated directly with the page path, and the current page
            // travels as prevpg for the return trip.
            String tempMgLnk = getBasePath() + "monitoring/beacon/targetBeaconsManage";
            mngBcnLnkTgt = URLUtil.getDestination(tempMgLnk, parameters);

            if(m_log.isDebugEnabled())
            {
                m_log.debug("Manage Beacons Link " + mngBcnLnkTgt);
            }
        }
    }

    /**
     * returns mngBcnLnkTgt private variable.
     */
    public String getMngBcnLnkTgt() {
        return mngBcnLnkTgt;
    }

    /**
     * retrieves the key SYNC to translate the string in the correct language
     * using the resource file.
     */
    public String getSyncBtnStr() {
        // Cached after the first lookup, like the Manage Beacons label.
        if (syncBtnStr == null) {
            syncBtnStr = getString("SYNC");
        }
        return syncBtnStr;
    }


    /**
     * returns the location of the targetBeaconsConfirmation page.
     */
    public String getSyncBtnDest() {
        // Returns the bare confirmation page path with no query parameters; getSyncDest builds the
        // full link to the same page.
        String baseLoc = getBasePath() + "monitoring/beacon/targetBeaconsConfirmation";
        return baseLoc;
    }
    
    /**
     * returns the name of the beacon table
     */
    public String getBeaconTable() {
        if(m_log.isDebugEnabled())
        {
            m_log.debug("Inside getBeaconTable()");
        }
        // Fixed table name, independent of mode or data.
        return "BeaconTable";
    }

    /**
     * Returns the private value of tgtSyncState
     */
    public String getTgtSyncState() {
        if(m_log.isDebugEnabled())
        {
            m_log.debug("Sync State " + tgtSyncState);
        }
        return tgtSyncState;
    }

    /**
     * Returns the private value of tgtAvail
     */
    public String getTgtAvail() {
        return tgtAvail;
    }

    /**
     * returns a string from the resource bundle based on the key SYNC_HEADER
     */
    
    public String getSyncHeader() {
        return getString("SYNC_HEADER");
    }

    /**
     * returns a string from the resource bundle based on the key BEACONS_HEADER
     */
    
    public String getBeaconsHeader() {
        return getString("BEACONS_HEADER");
    }

    /**
     * returns a string from the website resource bundle based on the key MNG_TRANS_PERFORMANCE
     */
    public String getPerfBtnStr() 
	{
		return getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(),
			"MNG_TRANS_PERFORMANCE");
	}

    /**
     * returns a string from the resource bundle based on the key INSYNC
     */
    public String getSyncStatusTitle() {
        return getString("INSYNC");
    }

    /**
     * returns a string from the resource bundle based on the key NO_BCNS_MSG
     */
    public String getAlternateText() {
        return getString("NO_BCNS_MSG");
    }

    /**
     * Returns the url that synchronizes the beacons
     */
    public String getSyncDest()
    {
        // The page target is passed both as the normal target and as the beacon target, together
        // with the beacon_sync event the confirmation page acts on.
        String baseLoc = getBasePath() + "monitoring/beacon/targetBeaconsConfirmation";
        HashMap parameters = new HashMap();
        parameters.put("target", getTargetName());
        parameters.put("type", getTargetType());
        parameters.put("event", "beacon_sync");
        parameters.put("BeaconTargetName", getTargetName());
        parameters.put("BeaconTargetType", getTargetType());
        parameters.put("BeaconTargetId", getTargetId());

        String dest = URLUtil.getDestination(baseLoc, parameters);
        if(m_log.isDebugEnabled())
        {
            m_log.debug("Sync Dest Link " + dest);
        }
        return dest;
    }
}
