/*
 * Builds the data sources for two beacon transaction tables, one for HTTP (URL) transactions and
 * one for ping (IP) transactions, plus the labels, links and styles shown around them. The
 * constructor chooses admin or metric mode, and that mode fixes the column layout. CreateTables
 * then fills both tables over the supplied connection. Admin mode uses one UNION query. Metric
 * mode calls a PL/SQL procedure that returns six cursors. In metric mode each builder loads a
 * transaction list and per-transaction alert counts into maps. It then folds the main metric
 * cursor into one table row per transaction GUID and appends rows for listed transactions that had
 * no metrics. The builders also update instance state that later getters read, such as the sync
 * flag and the link parameter map.
 */
package oracle.sysman.eml.beacon.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.cabo.style.CSSStyle;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.beacon.util.BeaconDBErrorHandler;
import oracle.sysman.eml.chronos.data.MetricBaseObject;
import oracle.sysman.eml.chronos.data.TransactionData;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class BeaconMetricTables extends MetricBaseObject
{

    /**
     * Single log category for this class; nearly all debug and info calls are wrapped in an
     * enabled check, so the SQL text and row dumps are only built when those levels are on.
     */
    private static final Category m_log = Category
            .getInstance("console.csm.beacon");

    // styles used to color the status of the alerts if any;
    private static CSSStyle s_warningStyle = null;
    /**
     * Both styles start null and are created on the first call to getWarningStyle or
     * getCriticalStyle; being static, that one object is then shared by every instance of this
     * class.
     */
    private static CSSStyle s_criticalStyle = null;

    // Table column types
    private static final int[] pingTableAdminColumnTypes = { 105, 0, 0 };

    /**
     * Admin layouts have three columns, GUID, transaction name and URL or IP address, matching the
     * three names setupAdminTableColumns assigns.
     */
    private static final int[] httpRspTableAdminColumnTypes = { 105, 0, 0 };

    /**
     * Metric ping layout of ten columns, indexes 0 to 9, addressed by the IP index constants
     * below; its length must stay in step with those constants, numPingTblRows and the ten names
     * in setupPerfTableColumns.
     */
    private static final int[] pingTableColumnTypes = { 105, 0, 0, 100, 100,
            100, 103, 102, 0, 0 };
    /**
     * Metric HTTP layout of eleven columns, indexes 0 to 10, matching the URL index constants and
     * the eleven names in setupPerfTableColumns.
     */
    private static final int[] httpRspTableColumnTypes = { 105, 0, 0, 100, 100,
            100, 100, 103, 102, 0, 0 };

    // Column indexes
    private static final int TRANSGUIDCOLINDEX = 0;
    /**
     * Indexes 0 and 1 (GUID and transaction name) are shared by both tables; the constants from
     * URLINDEX to URLCOLLTIMESTAMPINDEX address the HTTP table only.
     */
    private static final int TRANSCOLINDEX = 1;
    private static final int URLINDEX = 2;
    private static final int HTTPRSPINDEX = 3;
    private static final int CONNTIMEINDEX = 4;
    private static final int FIRSTBYTETIMEINDEX = 5;
    private static final int TRANSFERRATEINDEX = 6;
    private static final int URLALERTINDEX = 7;
    private static final int URLHOSTSTATUSINDEX = 8;
    private static final int URLERRORDESCINDEX = 9;
    private static final int URLCOLLTIMESTAMPINDEX = 10;

    /**
     * The ping constants reuse the values 2 to 9 with different meanings from the URL constants,
     * so each constant must only be used with the table it belongs to.
     */
    private static final int IPADDRINDEX = 2;
    private static final int AVGRSPTIMEINDEX = 3;
    private static final int NUMHOPSINDEX = 4;
    private static final int DROPRATEINDEX = 5;
    private static final int IPALERTINDEX = 6;
    private static final int IPHOSTSTATUSINDEX = 7;
    private static final int IPERRORDESCINDEX = 8;
    private static final int IPCOLLTIMESTAMPINDEX = 9;

    /**
     * Both tables are created in the constructor with a mode-dependent layout, filled by
     * CreateTables, and returned as the same objects by the getters.
     */
    private TableUIDataSourceImpl tgtBcnPingTbl; // Beacon Ping transactions
                                                 // table
    private TableUIDataSourceImpl tgtBcnHTTPRspTbl; // Beacon HTTP transactions
                                                    // table

    // Strings used for labels
    private String bcnTxnHttpRspStmt = null;
    private String mngBcnLnkStr = null;
    private String mngBcnLnkTgt = null;
    private String syncBtnStr = null;
    private String hitNowBtnStr = null;
    private String bcnTxnPingStmt = null;

    private String tblType = null;
    private String txnType = null;
    
    private String addIPButtonDestination = null;
    private String addURLButtonDestination = null;

    private String IPTableFormDestination = null;
    private String URLTableFormDestination = null;

    private String pingDataTableStr = null;
    private String httpRspDataTableStr = null;

    /**
     * Per-row scratch state: the builders overwrite these fields on each metric row, so after
     * CreateTables they hold whatever the last processed row left.
     */
    private String metricName = null;
    private String metricColumn = null;
    private Double metricValue;
    /**
     * In the ping builder this holds the current transaction's host_status value and is reset to
     * -1 when a new row starts, so later 'last host' rows can check whether the host was down.
     */
    private Double statusValue;
    private Double ping;
    private Double traceroute;
    private Double httpResponse;

    private int newTxn;
    private String pageType = "byDay";
    /**
     * Key value of the current metric row, used in alert links; the ping builder stores a null key
     * as the empty string.
     */
    private String keyValue = "";
    private String nmCol = "";
    private String txnTable = "";
    /**
     * Starts true and is set false by either builder once any transaction reports a sync flag of
     * "0"; nothing here sets it back to true, so after both builders run it covers both tables.
     */
    private boolean bcnSyncStatus = true;

    private static final String NAString = "";

    /**
     * These bound the column loops in the row initializers: ping columns 1 to 9 and HTTP columns 1
     * to 10, always skipping the GUID column 0.
     */
    private static final int numPingTblRows = 9;
    private static final int numHttpRspTblRows = 10;

    // Retrieved Beacon data
    private HashMap mcParams = new HashMap();
    private TransactionData bcnTxnData;

    private HashMap beaconDataList = null;

    private String nextPage = null;

    /**
     * Resource bundle that getString(String) looks keys up in; getNoTransactionsText reads from a
     * different bundle.
     */
    private String className = oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName();

    private String metricDetailPageName = "monitoring/metricDetail";

    /**
     * Mode values for the constructor; any value other than BEACON_TXN_ADMIN_TABLES selects metric
     * mode.
     */
    public static final int BEACON_TXN_METRIC_TABLES = 1;
    public static final int BEACON_TXN_ADMIN_TABLES = 2;

    /**
     * Stores the mode chosen in the constructor so CreateTables can pick the matching column names
     * and loader.
     */
    private int txnTablesType = BEACON_TXN_METRIC_TABLES;
    /**
     * Compared against the txn_type column in admin mode; each metric builder also copies one of
     * them into txnType.
     */
    private static final String HTTP_TXN_TYPE = "HTTP";
    private static final String PING_TXN_TYPE = "PING";

    /**
     * Chooses the column layout once per instance: BEACON_TXN_ADMIN_TABLES builds the three-column
     * tables, and every other value builds the wider metric tables whose alert column is split
     * into two items.
     */
    public BeaconMetricTables(int tablesType)
    {
        if (tablesType == BEACON_TXN_ADMIN_TABLES)
        {
            txnTablesType = BEACON_TXN_ADMIN_TABLES;
            tgtBcnPingTbl = new TableUIDataSourceImpl(pingTableAdminColumnTypes);
            tgtBcnHTTPRspTbl = new TableUIDataSourceImpl(
                    httpRspTableAdminColumnTypes);
        }
        else
        // BEACON_TXN_METRIC_TABLES
        {
            txnTablesType = BEACON_TXN_METRIC_TABLES;
            tgtBcnPingTbl = new TableUIDataSourceImpl(pingTableColumnTypes);
            tgtBcnHTTPRspTbl = new TableUIDataSourceImpl(
                    httpRspTableColumnTypes);
            // The alert column holds two items: warning and critical counts
            tgtBcnPingTbl.setItemCount(IPALERTINDEX,2);
            tgtBcnPingTbl.setItemType(IPALERTINDEX,0,107);
            tgtBcnPingTbl.setItemType(IPALERTINDEX,1,107);
            
            tgtBcnHTTPRspTbl.setItemCount(URLALERTINDEX,2);
            tgtBcnHTTPRspTbl.setItemType(URLALERTINDEX,0,107);
            tgtBcnHTTPRspTbl.setItemType(URLALERTINDEX,1,107);
        }
    }

    /**
     * Defaults to metric mode.
     */
    public BeaconMetricTables()
    {
        this(BEACON_TXN_METRIC_TABLES);
    }

    /**
     * Gives the admin tables their column headers, with an empty header over the GUID column, and
     * registers column 0, which holds the transaction GUID, under the form value name TblForm.
     */
    private void setupAdminTableColumns()
    {
        String[] cnames = { "", getString("TXNNAME"), getString("URL") };
        tgtBcnHTTPRspTbl.setColumnNames(cnames);
        tgtBcnHTTPRspTbl.setFormValueName(TRANSGUIDCOLINDEX, "TblForm");

        String[] cnames2 = { "", getString("TXNNAME"), getString("IPADDR") };
        tgtBcnPingTbl.setColumnNames(cnames2);
        tgtBcnPingTbl.setFormValueName(TRANSGUIDCOLINDEX, "TblForm");

    }

    /**
     * Header order must match the index constants. For example, the ping list puts NUMHOPS at
     * index 4, where NUMHOPSINDEX writes the hop count, and the HTTP list puts COLLTIMESTAMP at
     * index 10.
     */
    private void setupPerfTableColumns()
    {
        String[] cnames = { "", getString("TXNNAME"), getString("URL"),
                getString("RESPONSETIME"), getString("CONNECTTIME"),
                getString("FIRSTBYTETIME"), getString("TRANSFERRATE"),
                getString("SEVERITY"), getString("STATUS"),
                getString("ERRORDESC"), getString("COLLTIMESTAMP") };
        tgtBcnHTTPRspTbl.setColumnNames(cnames);
        tgtBcnHTTPRspTbl.setFormValueName(TRANSGUIDCOLINDEX, "TblForm");

        String[] cnames2 = { "", getString("TXNNAME"), getString("IPADDR"),
                getString("RESPONSETIME"), getString("NUMHOPS"),
                getString("DROPRATE"), getString("SEVERITY"),
                getString("STATUS"), getString("ERRORDESC"),
                getString("COLLTIMESTAMP") };
        tgtBcnPingTbl.setColumnNames(cnames2);
        tgtBcnPingTbl.setFormValueName(TRANSGUIDCOLINDEX, "TblForm");

    }

    /**
     * Fills both tables. It first sets the headers for the mode, then runs the matching loader,
     * which releases the connection together with its statement through JDBCUtil.close when it
     * finishes. Each loader records its failures on the object and does not throw them.
     */
    public void CreateTables(String dir, OracleConnection conn)
    {
        if (txnTablesType == BEACON_TXN_ADMIN_TABLES)
        {
            setupAdminTableColumns();
            createTxnDefnTables(dir, conn);
        }
        else if (txnTablesType == BEACON_TXN_METRIC_TABLES)
        {
            setupPerfTableColumns();
            createTxnMetricTables(dir, conn);
        }
    }

    /**
     * Admin loader. It lists each transaction defined for the current target, pairing HTTP
     * transactions with the URL of step 1 and ping transactions with their host name, in one UNION
     * query. Each result row goes into the HTTP or ping table according to its txn_type.
     */
    private void createTxnDefnTables(String basePath, OracleConnection conn)
    {
        OraclePreparedStatement pstmt = null;
        ResultSet rset = null;

        try
        {
            // Logs the same SQL text that is prepared below, so the two copies must be edited
            // together.
            if (m_log.isDebugEnabled())
            {
                m_log.debug("SELECT defn.txn_guid, defn.txn_type, defn.name, http.url "
                        + "   FROM mgmt_bcn_txn_defn defn, mgmt_bcn_txn_http http "
                        + "  WHERE defn.target_guid = "
                        + "               (SELECT target_guid "
                        + "                  FROM mgmt_targets "
                        + "                  WHERE target_name=? "
                        + "                    AND target_type= ? ) "
                        + "    AND defn.txn_guid = http.txn_guid "
                        + "    AND http.step = 1 "
                        + "    AND defn.txn_type = 'HTTP' "
                        + "UNION SELECT defn.txn_guid, defn.txn_type, defn.name, ping.hostname "
                        + "  FROM mgmt_bcn_txn_defn defn, mgmt_bcn_txn_ping ping "
                        + "  WHERE defn.target_guid = "
                        + "               (SELECT target_guid "
                        + "                  FROM mgmt_targets "
                        + "                  WHERE target_name= ? "
                        + "                    AND target_type=?) "
                        + "    AND defn.txn_guid = ping.txn_guid "
                        + "    AND defn.txn_type = 'PING' ");
            }
            
            pstmt = (OraclePreparedStatement) conn
                    .prepareStatement("SELECT defn.txn_guid, defn.txn_type, defn.name, http.url "
                            + "   FROM mgmt_bcn_txn_defn defn, mgmt_bcn_txn_http http "
                            + "  WHERE defn.target_guid = "
                            + "               (SELECT target_guid "
                            + "                  FROM mgmt_targets "
                            + "                  WHERE target_name=? "
                            + "                    AND target_type= ? ) "
                            + "    AND defn.txn_guid = http.txn_guid "
                            + "    AND http.step = 1 "
                            + "    AND defn.txn_type = 'HTTP' "
                            + "UNION SELECT defn.txn_guid, defn.txn_type, defn.name, ping.hostname "
                            + "  FROM mgmt_bcn_txn_defn defn, mgmt_bcn_txn_ping ping "
                            + "  WHERE defn.target_guid = "
                            + "               (SELECT target_guid "
                            + "                  FROM mgmt_targets "
                            + "                  WHERE target_name= ? "
                            + "                    AND target_type=?) "
                            + "    AND defn.txn_guid = ping.txn_guid "
                            + "    AND defn.txn_type = 'PING' ");

            // The target subquery appears in each half of the UNION, so name and type are bound
            // twice, at positions 1-2 and again at 3-4.
            int iBind = 1;
            if (m_log.isDebugEnabled())
            {
                m_log.debug("Target Name: " + getTargetName());
            }
            pstmt.setString(iBind++, getTargetName());

            if (m_log.isDebugEnabled())
            {
                m_log.debug("Target Type: " + getTargetType());
            }
            pstmt.setString(iBind++, getTargetType());

            // for the pings
            pstmt.setString(iBind++, getTargetName());
            pstmt.setString(iBind++, getTargetType());          

            // Each table numbers its rows from 0 independently. For example, result rows HTTP,
            // PING, HTTP land in HTTP rows 0 and 1 and ping row 0.
            int pingCount = 0;
            int httpRspCount = 0;

            // Only executeQuery is timed; the elapsed seconds are logged at info level, and
            // reading the rows is not included.
            Date startDate = new Date(System.currentTimeMillis());
            if (m_log.isInfoEnabled())
            {
                m_log.info("==================================");
                m_log.info("PL/SQL stmt GET_BEACON_ADMIN_PG__DATA:");
            }
            
            rset = pstmt.executeQuery();
            
            if (m_log.isInfoEnabled())
            {
                Date endDate = new Date(System.currentTimeMillis());
                float total = (float) (endDate.getTime() - startDate.getTime()) / 1000;
                m_log.info("   Elapsed Time:  " + total + " seconds");
                m_log.info("==================================");
            }
            
            while (rset.next())
            {
                // Result columns: 1 GUID, 2 type, 3 name, 4 the step-1 URL for HTTP rows or the
                // host name for ping rows.
                String txnGuid = rset.getString(1);
                String txnType = rset.getString(2);
                String txnName = rset.getString(3);
                String txnHostUrl = rset.getString(4);
                
                if (m_log.isDebugEnabled())
                {
                    m_log.debug("TxnId: " + txnGuid);
                    m_log.debug("txnType: " + txnType);
                    m_log.debug("txnName: " + txnName);
                    m_log.debug("txnHostUrl: " + txnHostUrl);
                }

                // Rows whose type is null, or neither HTTP nor PING, get no table row.
                if (txnType != null)
                {
                    if (txnType.equals(HTTP_TXN_TYPE))
                    {
                        if (m_log.isDebugEnabled())
                        {
                            m_log.debug("Adding row to http table: ");
                        }

                        // add a new row to the table
                        tgtBcnHTTPRspTbl.addRows(1);
                        // The row is appended first so that index httpRspCount exists before its
                        // cells are written.
                        tgtBcnHTTPRspTbl.setDataAt(httpRspCount,
                                TRANSGUIDCOLINDEX, txnGuid);
                        tgtBcnHTTPRspTbl.setDataAt(httpRspCount,
                                TRANSCOLINDEX, txnName);
                        tgtBcnHTTPRspTbl.setDataAt(httpRspCount, URLINDEX,
                                txnHostUrl);
                        httpRspCount++;
                    }
                    else if (txnType.equals(PING_TXN_TYPE))
                    {
                        if (m_log.isDebugEnabled())
                        {
                            m_log.debug("Adding row to ping table: ");
                        }
                        tgtBcnPingTbl.addRows(1);
                        tgtBcnPingTbl.setDataAt(pingCount, TRANSGUIDCOLINDEX,
                                txnGuid);
                        tgtBcnPingTbl.setDataAt(pingCount, TRANSCOLINDEX,
                                txnName);
                        tgtBcnPingTbl.setDataAt(pingCount, IPADDRINDEX,
                                txnHostUrl);
                        pingCount++;
                      
                    }
                }
            }
        } // end try
        catch (SQLException e)
        {
            // A failure is logged and recorded through setInternalError instead of being thrown;
            // any rows added before it stay in the tables.
            m_log.error("SQLException", e);
            setInternalError();
        }
        finally
        {
            // close resources
            JDBCUtil.close(rset);
            // The result set is closed first, then the statement and connection are handed to
            // JDBCUtil.close.
            JDBCUtil.close(conn, pstmt);
        }

        if (m_log.isDebugEnabled())
        {
            m_log.debug("Leaving getData()");
        }
    }

    /**
     * Metric loader. It calls one PL/SQL procedure with the target name and type in positions 1
     * and 2, six ref cursors in 3 to 8, an error code in 9 and an error message in 10. It then
     * gives three of the cursors to each table builder.
     */
    private void createTxnMetricTables(String basePath, OracleConnection conn)
    {
        OracleCallableStatement pstmt = null;
        ResultSet pingCursor = null;
        ResultSet txnPingCursor = null;
        ResultSet bpingCursor = null;
        ResultSet hrspCursor = null;
        ResultSet txnCursor = null;
        ResultSet bhrspCursor = null;

        try
        {
            int iBind = 1;
            String bcnNbQry = "BEGIN EMD_BCNTXN.EMD_BCN_GET_BCN_HOME_PG_DATA(?,?,?,?,?,?,?,?,?,?); END;";
            
            if (m_log.isDebugEnabled())
            {
                m_log.debug(bcnNbQry);
            }
            pstmt = (OracleCallableStatement) conn.prepareCall(bcnNbQry);
            pstmt.clearParameters();

            if (m_log.isDebugEnabled())
            {
                m_log.debug("Target Name: " + getTargetName());
            }
            pstmt.setString(iBind++, getTargetName());

            if (m_log.isDebugEnabled())
            {
                m_log.debug("Target Type: " + getTargetType());
            }
            pstmt.setString(iBind++, getTargetType());
                        
            int iBindBeforeRegisterOut = iBind;
            // The cursors are read back below in reverse, from 8 down to 3, so their order here,
            // the procedure's parameter order and the getCursor sequence must agree.
            pstmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
            pstmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
            pstmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
            pstmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
            pstmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
            pstmt.registerOutParameter(iBind++, OracleTypes.CURSOR);

            // Error outputs come last
            pstmt.registerOutParameter(iBind++, OracleTypes.INTEGER);
            // iBind is not advanced after this last registration, so it stays at 10, the message
            // position, which the reads below start from.
            pstmt.registerOutParameter(iBind, OracleTypes.VARCHAR);
        
                  
            Date startDate = new Date(System.currentTimeMillis());
            
            if (m_log.isInfoEnabled())
            {
                m_log.info("==================================");
                m_log.info("PL/SQL stmt GET_BEACON_HOME_PG__DATA:");  
            }
            
            pstmt.execute();
            
            
            if (m_log.isInfoEnabled())
            {
                Date endDate = new Date(System.currentTimeMillis());
                float total = (float) (endDate.getTime() - startDate.getTime()) / 1000;
                m_log.info("   Elapsed Time:  " + total + " seconds");
                m_log.info("==================================");
            }
            
            // The reads walk backwards from 10: i is 10 for the message, 9 for the code, then 8
            // down to 3 for the cursors.
            int i = iBind;
            if (m_log.isDebugEnabled())
            {
                m_log.debug("iBind is: " + i);
            }
            
            // Retrieve Error Message
            String err = pstmt.getString(i--);
            
           
            // Retrieve Error Code
            int iErrCode = pstmt.getInt(i--);
            // A non-zero code becomes a localized message through BeaconDBErrorHandler, and the
            // method returns before reading any cursor; the finally block still runs.
            if (iErrCode != 0)
            {
                setErrorMsg(BeaconDBErrorHandler.getBCNTXN_NLSErrString(
                        getLocale(), iErrCode));
                return;
            }
            
            else
            {
                if (m_log.isDebugEnabled())
                {
                    m_log.debug("No error code from DB API.");
                }
            }
                     
            if (m_log.isDebugEnabled())
            {
                m_log.debug("Final Bind: " + i);
            }

            // Position 8 holds the HTTP severity rows, which feed the per-transaction alert
            // counts.
            bhrspCursor = pstmt.getCursor(i--); 
            if (bhrspCursor == null)
            {
                m_log.warn("WARNING: bcnListCursor is NULL!");
            }
            
            
            // Beacon Ping
            bpingCursor = pstmt.getCursor(i--); 
            
            if (bpingCursor == null)
            {
                m_log.warn("WARNING: bcnListCursor is NULL!");
            }

            // Position 6 holds the HTTP transaction list: GUID, name, URL and sync flag.
            txnCursor = pstmt.getCursor(i--);
            if (txnCursor == null)
            {
                m_log.warn("WARNING: txnListCursor is NULL!");
            }

            // Position 5 holds the ping transaction list, with the same column layout.
            txnPingCursor = pstmt.getCursor(i--); 
            if (txnPingCursor == null)
            {
                m_log.warn("WARNING: txnListCursor is NULL!");
            }
            
            // Beacon HTTP
            hrspCursor = pstmt.getCursor(i--);
            if (hrspCursor == null)
            {
                m_log.warn("WARNING: txnListCursor is NULL!");
            }
            
            
            // Position 3 holds the main ping metric cursor. Together with 4 (HTTP metrics) and 7
            // (ping severities), this gives each builder its metric, list and severity cursors.
            pingCursor = pstmt.getCursor(i--); 
            if (pingCursor == null)
            {
                m_log.warn("WARNING: txnListCursor is NULL!");
            }

            // Every cursor is passed to a builder even if it came back null, so a null cursor
            // fails there with a NullPointerException, not a SQLException. The builders run only
            // when the error code is 0: a non-zero code sets the error message and returns before
            // the cursors are read.
            createTgtBcnHTTPRspTbl(hrspCursor, txnCursor, bhrspCursor,  basePath);
            // The ping builder runs second, so it starts from whatever bcnSyncStatus the HTTP
            // builder left.
            createTgtBcnPingTbl(pingCursor, txnPingCursor, bpingCursor,  basePath);                  
        } // end try
        catch (SQLException e)
        {
            m_log.error("SQLException", e);
            // A SQLException thrown inside either builder also lands here, leaving that table only
            // partly filled.
            setInternalError();
        }
        finally
        {
            // close resources
            JDBCUtil.close(hrspCursor);
            JDBCUtil.close(txnCursor);
            JDBCUtil.close(bhrspCursor);
            JDBCUtil.close(pingCursor);
            JDBCUtil.close(txnPingCursor);
            JDBCUtil.close(bpingCursor);
            JDBCUtil.close(conn, pstmt);
        }

        if (m_log.isDebugEnabled())
        {
            m_log.debug("Leaving getData()");
        }
    }

    /**
     * Looks the key up in the beacon resource bundle named by className, through the base class's
     * two-argument getString.
     */
    public String getString(String key)
    {
        return super.getString(className, key);
    }

    public TableUIDataSourceImpl getTgtBcnHTTPRspTbl()
    {
        return tgtBcnHTTPRspTbl;
    }

    public TableUIDataSourceImpl getTgtBcnPingTbl()
    {
        return tgtBcnPingTbl;
    }

    /**
     * HTTP builder, in three passes. The transaction list fills GUID-keyed maps of name, URL and
     * sync flag. The severity cursor then counts warnings (20) and criticals (25) per GUID.
     * Finally the metric cursor fills one table row per run of equal GUIDs, and transactions still
     * left in the list get rows of N/A. It also sets txnType and tblType and may clear
     * bcnSyncStatus.
     */
    public TableUIDataSourceImpl createTgtBcnHTTPRspTbl(ResultSet httpCursor,
            ResultSet txnsCursor, ResultSet bcnHttpCursor, String basePath) throws SQLException
    {
        HashMap txnsList = new HashMap();
        HashMap hostsList = new HashMap();
        HashMap syncList = new HashMap();
        // Counts are kept as decimal strings keyed by GUID, because they are written straight into
        // the alert cells.
        HashMap yellowList[] = new HashMap[1];
        HashMap redList[] = new HashMap[1]; 

        yellowList[0] = new HashMap();
        redList[0] = new HashMap();

        String currentTxn = "";
        String  bcnTxn = "", currentHost = "", bcnHost = "", sync = "", bcnSync = "", txnKey = null;
        String sev="0";
        
        String tableType = "http_response";
               
        if(m_log.isDebugEnabled())
        {
            m_log.debug("Entering getTgtBcnHTTPRspTbl()");
        }
       
        txnType = HTTP_TXN_TYPE;
        tblType = tableType;
       
        // List columns: 1 GUID, 2 name, 3 URL, 4 sync flag; a repeated GUID overwrites the earlier
        // entry in all three maps.
        while(txnsCursor.next())
        {
            txnKey = txnsCursor.getString(2);
            if(m_log.isDebugEnabled())
            {
                m_log.debug("Key Value " + txnKey);
            }
            txnsList.put(txnsCursor.getString(1),txnKey);
            currentHost = txnsCursor.getString(3);
            hostsList.put(txnsCursor.getString(1),currentHost);
            currentTxn = txnsCursor.getString(4);
            syncList.put(txnsCursor.getString(1),currentTxn);
            // The sync flag is compared as a string, and "0" marks the beacon out of sync for the
            // whole page.
            if (currentTxn.equals("0") && bcnSyncStatus)
            {
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("Setting bcn out of sync (due to URL txn).");
                    }
                bcnSyncStatus = false;
            }
        }
                
        // Severity rows carry the GUID in column 1 and the severity as a string in column 5. Each
        // row adds one to that GUID's count: for example, three rows of 20 and one of 25 for G
        // give yellow "3" and red "1". Other severities are ignored. A null or non-numeric
        // severity makes Integer.parseInt throw NumberFormatException, which is not a
        // SQLException.
        while(bcnHttpCursor.next())
        {         
            String txnGuid = bcnHttpCursor.getString(1);
            int yellowCount=0;
            int redCount=0;
            sev = bcnHttpCursor.getString(5);
            int bcnSevValue = Integer.parseInt(sev);
            if ( bcnSevValue == 20) // warning
            {
                if (yellowList[0].containsKey(txnGuid))
                {
                    yellowCount = Integer.parseInt((String) yellowList[0].get(txnGuid));
                    if(m_log.isDebugEnabled())
                    {
                        m_log.debug("YELLOW:" + yellowCount);
                    }
                }

                if(m_log.isDebugEnabled())
                {
                    m_log.debug("Adding URL Yellow Sev");
                }
                yellowCount++;
                yellowList[0].put(txnGuid, String.valueOf(yellowCount));
            }
            else if (bcnSevValue == 25) // critical
            {
                if (redList[0].containsKey(txnGuid))
                {
                    redCount = Integer.parseInt((String) redList[0].get(txnGuid));
                    if(m_log.isDebugEnabled())
                    {
                        m_log.debug("RED:" + redCount);
                    }
                }
                if(m_log.isDebugEnabled())
                {
                    m_log.debug("Adding URL Red Sev");
                }
                redCount++;
                redList[0].put(txnGuid, String.valueOf(redCount));
            }
        }


        // -1 means no row has been opened yet, so the first metric row always opens one, even when
        // its GUID equals the empty initial prevGUID.
        int counter= -1;  //current row in table

        String prevGUID = "", prevTimeStamp = "";  //previous GUID
        
        // Main cursor columns: 1 value, 2 collection time, 3 GUID, 4 name, 5 metric column, 6
        // metric name, 7 key value, 8 the URL shown in the URL column. A transaction's rows must
        // be adjacent, because a new table row starts whenever the GUID differs from the previous
        // row's.
        while(httpCursor.next())  //main result cursor
        {
            String currentGUID = httpCursor.getString(3);
            String timestamp = NLSUtil.getFormattedDate(getLocale(), httpCursor.getTimestamp(2));
            // These link parameters are rewritten on every row. getBcnHttpRspTblLink reads the map
            // at the moment it is called, so each cell link carries the values that were current
            // for its row.
            mcParams.put("target", getTargetName());
            mcParams.put("type", getTargetType());
            mcParams.put("bcnId", getTargetId());
            mcParams.put("period", "p24h");
            mcParams.put("staticAxis", "bcn");
            if(m_log.isDebugEnabled())
            {
                m_log.debug("TMSTMP:  "+timestamp);
            }
            
            // For example, GUIDs A, A, B produce rows 0 and 1. Opening a row drops the previous
            // GUID from the list maps, which marks that transaction as already shown.
            if((!currentGUID.equals(prevGUID)) || counter == -1)
            {
                tgtBcnHTTPRspTbl.addRows(1);
                counter++;
                txnsList.remove(prevGUID);
                hostsList.remove(prevGUID);
                syncList.remove(prevGUID);
                // initialize the row is N/A
                initializetgtBcnHttpRspTblRow(counter);
                if(m_log.isDebugEnabled())
                {
                    m_log.debug("inside add row");
                }
                prevGUID = currentGUID;
                    
                prevTimeStamp = timestamp;  
                    
                String currentTxnName = httpCursor.getString(8);

                if(m_log.isDebugEnabled())
                {
                    m_log.debug("Name:" + currentTxnName);
                }
                
                tgtBcnHTTPRspTbl.setDataAt(counter,TRANSGUIDCOLINDEX,currentGUID);
                // Column 4 of the cursor goes to the name column and column 8 to the URL column.
                tgtBcnHTTPRspTbl.setDataAt(counter,TRANSCOLINDEX,httpCursor.getString(4));
                tgtBcnHTTPRspTbl.setDataAt(counter,URLINDEX,currentTxnName);
            }
            metricName = httpCursor.getString(6);
            metricColumn = httpCursor.getString(5);
            keyValue = httpCursor.getString(7);
            
            // The string check separates SQL NULL from zero, because getDouble returns 0 for NULL;
            // a null value is kept as null, and the data branches write it into their cell as is.
            if(httpCursor.getString(1) != null)
            {
                metricValue = new Double(httpCursor.getDouble(1));
            }
            else
            {
                metricValue=null;
            }
            if(m_log.isDebugEnabled())
            {
                m_log.debug(httpCursor.getString(8)+":"+httpCursor.getString(4)+":"+metricColumn+":"+metricValue);
            }

            // Both alert items are rewritten on every metric row of the transaction with the same
            // totals; a GUID with no severity rows shows "0". Each item links to the
            // current-status page for the row's key value, with the metric set to "http_response".
            String yellowAlert = "0";
            if(yellowList[0].containsKey(currentGUID))
            {
                yellowAlert = (String) yellowList[0].get(currentGUID);
            }
            tgtBcnHTTPRspTbl.setDataAt(yellowAlert,counter, URLALERTINDEX,0);
            tgtBcnHTTPRspTbl.setInlineStyleAt(getWarningStyle(), counter, URLALERTINDEX, 0);
            tgtBcnHTTPRspTbl.setUrlAt(getAlertLink(keyValue, tableType), counter, URLALERTINDEX, 0);


            String redAlert = "0";
            if(redList[0].containsKey(currentGUID))
            {
                redAlert = (String) redList[0].get(currentGUID);
            }
            tgtBcnHTTPRspTbl.setDataAt(redAlert,counter,URLALERTINDEX,1);
            tgtBcnHTTPRspTbl.setInlineStyleAt(getCriticalStyle(), counter, URLALERTINDEX, 1);
            tgtBcnHTTPRspTbl.setUrlAt(getAlertLink(keyValue, tableType),
                    counter, URLALERTINDEX, 1);

            
            
            bcnSync = (String) syncList.get(currentGUID);
            mcParams.put("metNm", metricName);
            mcParams.put("metCol", metricColumn);
            mcParams.put("txnId", currentGUID);
            
            
            // The metric column picks the cell. For status, the value selects an image: 0 down, 1
            // up, 2 unknown; any other value logs an error but still gets the link and timestamp.
            // A null status leaves the cell at N/A, and column names that match no branch are
            // ignored.
            if(metricColumn.equals("status"))
            {
                if(metricValue != null)
                {
                    switch(metricValue.intValue())
                    {
                    case 0: // down
                    {
                        String imgSrc = basePath + "/" +
                                "images/down.gif";
                        tgtBcnHTTPRspTbl.setImageAt(imgSrc,
                                counter, URLHOSTSTATUSINDEX);
                        break;
                    }
                    case 1: // up
                    {
                        String imgSrc = basePath + "/" +
                                "images/up.gif";
                        tgtBcnHTTPRspTbl.setImageAt(imgSrc,
                                counter, URLHOSTSTATUSINDEX);
                        break;
                    }
                    case 2: // unknown
                    {
                        String imgSrc = basePath + "/" +
                                "images/unknown.gif";
                        tgtBcnHTTPRspTbl.setImageAt(imgSrc,
                                counter, URLHOSTSTATUSINDEX);
                        break;
                    }
                    default:
                        m_log.error("Invalid data!");
                    }
                    
                    tgtBcnHTTPRspTbl.setUrlAt(getBcnHttpRspTblLink(),
                            counter, URLHOSTSTATUSINDEX);
                    // Index 10 is URLCOLLTIMESTAMPINDEX, so a row's collection time comes only
                    // from its status metric row.
                    tgtBcnHTTPRspTbl.setDataAt(counter,10,timestamp);
                }
            }
            else if(metricColumn.equals("avg_response_time"))
            {
                tgtBcnHTTPRspTbl.setDataAt(counter,HTTPRSPINDEX,metricValue);
                tgtBcnHTTPRspTbl.setUrlAt(getBcnHttpRspTblLink(), counter, HTTPRSPINDEX);
            }
            else if(metricColumn.equals("connect_time"))
            {
                tgtBcnHTTPRspTbl.setDataAt(counter,CONNTIMEINDEX,metricValue);
                tgtBcnHTTPRspTbl.setUrlAt(getBcnHttpRspTblLink(), counter, CONNTIMEINDEX);
            }

            else if(metricColumn.equals("first_byte_time"))
            {
                tgtBcnHTTPRspTbl.setDataAt(counter,FIRSTBYTETIMEINDEX,metricValue);
                tgtBcnHTTPRspTbl.setUrlAt(getBcnHttpRspTblLink(), counter, FIRSTBYTETIMEINDEX);
            }

            else if(metricColumn.equals("rate"))
            {
                tgtBcnHTTPRspTbl.setDataAt(counter,TRANSFERRATEINDEX,metricValue);
                tgtBcnHTTPRspTbl.setUrlAt(getBcnHttpRspTblLink(), counter, TRANSFERRATEINDEX);
            }
            else if(metricColumn.equals("status"))
            {
                tgtBcnHTTPRspTbl.setDataAt(counter,URLHOSTSTATUSINDEX,metricValue);
                tgtBcnHTTPRspTbl.setUrlAt(getBcnHttpRspTblLink(), counter, URLHOSTSTATUSINDEX);
            }
            else if (metricColumn.equals("status_description"))
            {
                tgtBcnHTTPRspTbl.setDataAt(counter,URLERRORDESCINDEX,metricValue);
                tgtBcnHTTPRspTbl.setUrlAt(getBcnHttpRspTblLink(), counter, URLERRORDESCINDEX);
            }
        }
        if(counter == 0)
        {
            m_log.error("No data retrieved!");
        }
        // The last transaction shown never meets a later GUID change, so it is removed from the
        // list here instead.
        if(!prevGUID.equals(""))
        {
            if(m_log.isDebugEnabled())
            {
                m_log.debug("TXN:"+txnsList.get(prevGUID));
            }
            txnsList.remove(prevGUID);
        }
        // Every transaction still in the list had no metric rows, so each one gets an N/A row with
        // its name, GUID and URL. Each pass takes the first key of a fresh iterator and removes
        // it, so the loop ends when the map is empty, and these rows follow HashMap order. For
        // example, a list of A, B and C with metrics only for A appends rows for B and C.
        while(txnsList.keySet().iterator().hasNext())
        {
            tgtBcnHTTPRspTbl.addRows(1);
            counter++;
            initializetgtBcnHttpRspTblRow(counter);
            String tempGuid = (String)txnsList.keySet().iterator().next();
            prevGUID = tempGuid;
            String tempValue = (String)txnsList.get(tempGuid);
            if(m_log.isDebugEnabled())
            {
                m_log.debug("Adding Name: "+tempValue);
            }
            tgtBcnHTTPRspTbl.setDataAt(counter,TRANSCOLINDEX,tempValue);
            String tempHost = (String)hostsList.get(tempGuid);
            String tempSync = (String)syncList.get(tempGuid);
            txnsList.remove(tempGuid);
            hostsList.remove(tempGuid);
            syncList.remove(tempGuid);
            tgtBcnHTTPRspTbl.setDataAt(counter,
                    TRANSGUIDCOLINDEX, prevGUID);
            tgtBcnHTTPRspTbl
                    .setDataAt(counter, URLINDEX, tempHost);
            statusValue = new Double(-1.0);
        }
        if(m_log.isDebugEnabled())
        {
            m_log.debug("Leaving getTgtBcnTbl()");
        }
        return tgtBcnHTTPRspTbl;
    }

    /**
     * Ping builder with the same structure as createTgtBcnHTTPRspTbl, using host names in place of
     * URLs. The first parameter is the main metric cursor and the third is the severity cursor.
     */
    public TableUIDataSourceImpl createTgtBcnPingTbl(ResultSet bcnPingCursor,
            ResultSet txnsCursor, ResultSet bcnPingCursor2, String basePath) throws SQLException
    {
        HashMap txnsList = new HashMap();
        HashMap hostsList = new HashMap();
        HashMap syncList = new HashMap();
        HashMap yellowList[] = new HashMap[1];
        HashMap redList[] = new HashMap[1]; 

        yellowList[0] = new HashMap();
        redList[0] = new HashMap();

        String currentTxn = "";
        String bcnTxn = "", currentHost = "", bcnHost = "", sync = "", bcnSync = "",txnSync="";
		
        String tableType = "ping";
        
        if(m_log.isDebugEnabled())
        {
            m_log.debug("Entering getTgtBcnPingTbl()");
        }
       
        txnType = PING_TXN_TYPE;
        tblType = tableType;
            
        // Same column layout as the HTTP list: 1 GUID, 2 name, 3 host, 4 sync flag; a flag of "0"
        // clears bcnSyncStatus.
        while(txnsCursor.next()){
            String txnName = txnsCursor.getString(2);
            if(m_log.isDebugEnabled())
            {
                m_log.debug("Key Value " + txnName);
            }
            txnsList.put(txnsCursor.getString(1),txnName);
            currentHost = txnsCursor.getString(3);
            hostsList.put(txnsCursor.getString(1),currentHost);
            txnSync = txnsCursor.getString(4);
            syncList.put(txnsCursor.getString(1),txnSync);
			
            if (txnSync.equals("0") && bcnSyncStatus)
            {
                if (m_log.isDebugEnabled())
                {
                    m_log.debug("Setting bcn out of sync (due to BCN txn).");
                }
                bcnSyncStatus = false;
            }
        }
        
        // Counting matches the HTTP builder: severity 20 adds to the yellow count and 25 to the
        // red count, both stored per GUID as strings.
        while(bcnPingCursor2.next())
        {
            String txnGuid = bcnPingCursor2.getString(1);
            int sev = Integer.parseInt(bcnPingCursor2.getString(5));
            if(m_log.isDebugEnabled())
            {
                m_log.debug("Key Value " + txnSync);
            }
            int yellowCount=0;
            int redCount=0;
            if ( sev == 20) // warning
            {
                if (yellowList[0].containsKey(txnGuid))
                {
                    yellowCount = Integer.parseInt((String) yellowList[0].get(txnGuid));
                    if(m_log.isDebugEnabled())
                    {
                        m_log.debug("YELLOW:" + yellowCount);
                    }
                }
                yellowCount++;
                yellowList[0].put(txnGuid, String.valueOf(yellowCount));
            }
            else if ( sev == 25) // critical
            {
                if (redList[0].containsKey(txnGuid))
                {
                    redCount = Integer.parseInt((String) redList[0].get(txnGuid));
                    if(m_log.isDebugEnabled())
                    {
                        m_log.debug("Red:" + redCount);
                    }
                }
                redCount++;
                redList[0].put(txnGuid, String.valueOf(redCount));
            }
        }

        int counter=-1;
        
        String prevGUID = "", prevTimeStamp = "";
        
        // The main ping cursor uses the HTTP column layout, with column 8 holding the address
        // shown in the IP column, and each GUID's rows must be adjacent.
        while(bcnPingCursor.next()) //main result cursor
        {
        
			String currentGUID = bcnPingCursor.getString(3);
            String timestamp = NLSUtil.getFormattedDate(getLocale(), bcnPingCursor.getTimestamp(2));
            mcParams.put("target", getTargetName());
            mcParams.put("type", getTargetType());
            mcParams.put("bcnId", getTargetId());
            mcParams.put("period", "p24h");
            mcParams.put("staticAxis", "bcn");
			
			if(m_log.isDebugEnabled())
            {
                m_log.debug(currentGUID);
            }
			
            // Opening a row drops the previous GUID from the list maps and resets statusValue to
            // -1, so a 'last host' value is only used once this transaction's own host_status has
            // been read.
            if((!currentGUID.equals(prevGUID)) || counter == -1)
            {                
                tgtBcnPingTbl.addRows(1);
                if(m_log.isDebugEnabled())
                {
                    m_log.debug("PREV IP TXN: "+txnsList.get(prevGUID));
                }
                txnsList.remove(prevGUID);
                hostsList.remove(prevGUID);
                syncList.remove(prevGUID);
                counter++;
				
                initializetgtBcnPingTblRow(counter);
				
                prevGUID = currentGUID;
                prevTimeStamp = timestamp;

                String currentTxnName = bcnPingCursor.getString(8);
                statusValue = new Double(-1.0);
                tgtBcnPingTbl.setDataAt(counter,TRANSGUIDCOLINDEX,currentGUID);
                tgtBcnPingTbl.setDataAt(counter,TRANSCOLINDEX,bcnPingCursor.getString(4));
                tgtBcnPingTbl.setDataAt(counter,IPADDRINDEX,currentTxnName);
            }
                
            String yellowAlert = "0";
            if(yellowList[0].containsKey(currentGUID))
            {
                yellowAlert = (String) yellowList[0].get(currentGUID);
            }
            // The alert items are written on each metric row with the GUID's yellow and red
            // totals, both linking to the status page with the metric set to "ping".
            tgtBcnPingTbl.setDataAt(yellowAlert,counter,IPALERTINDEX,0);
            tgtBcnPingTbl.setInlineStyleAt(getWarningStyle(), counter, IPALERTINDEX, 0);
            tgtBcnPingTbl.setUrlAt(getAlertLink(keyValue, tableType),
                    counter, IPALERTINDEX, 0);
            
            String redAlert = "0";
            if(redList[0].containsKey(currentGUID))
            {
                redAlert = (String) redList[0].get(currentGUID);
            }
            tgtBcnPingTbl.setDataAt(redAlert,counter,IPALERTINDEX,1);
            tgtBcnPingTbl.setInlineStyleAt(getCriticalStyle(), counter, IPALERTINDEX, 1);
            tgtBcnPingTbl.setUrlAt(getAlertLink(keyValue, tableType),
                   counter, IPALERTINDEX, 1);

            bcnSync = (String)syncList.get(currentGUID);
            
            metricName = bcnPingCursor.getString(6);
            metricColumn = bcnPingCursor.getString(5);
            keyValue= bcnPingCursor.getString(7);
			
            // A null key is stored as the empty string.
            if (keyValue ==null)
                 keyValue = "";
            
            if(bcnPingCursor.getString(1) != null)
            {
                 metricValue = new Double(bcnPingCursor.getDouble(1));
            }
            else
            {
                 metricValue=null;
            }
            if(m_log.isDebugEnabled())
            {
                 m_log.debug(metricName+":"+metricColumn+":"+metricValue);
            }

            mcParams.put("metNm", metricName);
            mcParams.put("metCol", metricColumn);
            mcParams.put("txnId", currentGUID);
					
            // A host_status value is stored in statusValue and then mapped to an image as in the
            // HTTP builder (0 down, 1 up, 2 unknown). A non-null value also gives the cell its
            // link and the row its collection timestamp.
            if(metricColumn.equals("host_status"))
            {
                statusValue=metricValue;
                String statusText = "";
                if(metricValue != null)
                {
                    switch(metricValue.intValue())
                    {
                        case 0: // down
                        {
                            String imgSrc = basePath + "/" + "images/down.gif";
                            tgtBcnPingTbl.setImageAt(imgSrc,
                                    counter, IPHOSTSTATUSINDEX);
                            break;
                        }
                        case 1: // up
                        {
                            String imgSrc = basePath + "/" + "images/up.gif";
                            tgtBcnPingTbl.setImageAt(imgSrc,
                                    counter, IPHOSTSTATUSINDEX);
                            break;
                        }
                        case 2: // unknown
                        {
                            String imgSrc = basePath + "/" + "images/unknown.gif";
                            tgtBcnPingTbl.setImageAt(imgSrc, counter,
                                    IPHOSTSTATUSINDEX);
                            break;
                        }
                        default:
                            m_log.error("Invalid data!");
                    }
					
                    tgtBcnPingTbl.setUrlAt(getBcnPingTblLink(),
                            counter, IPHOSTSTATUSINDEX);
                    tgtBcnPingTbl.setDataAt(counter,IPCOLLTIMESTAMPINDEX,timestamp);
                }
            }
            else if(metricColumn.equals("avg"))
            {
                tgtBcnPingTbl.setDataAt(counter,AVGRSPTIMEINDEX,metricValue);
                tgtBcnPingTbl.setUrlAt(getBcnPingTblLink(), counter, AVGRSPTIMEINDEX);
            }
            else if(metricColumn.equals("drop_rate"))
            {
                tgtBcnPingTbl.setDataAt(counter,DROPRATEINDEX,metricValue);
                tgtBcnPingTbl.setUrlAt(getBcnPingTblLink(), counter, DROPRATEINDEX);       
            }
            else if (metricColumn.equals("last host"))
            {
                // 'last host' fills the error description only when this transaction's host_status
                // was 0 (down) and came earlier in the cursor; otherwise the cell keeps its N/A
                // label.
                if (statusValue != null && 
                        statusValue.intValue() == 0)
                {
                    tgtBcnPingTbl.setDataAt(counter,IPERRORDESCINDEX,metricValue);
                }               
            }
            else if(metricColumn.equals("number_of_hops"))
            {
                // This if governs only the debug call; the braced block below runs for every
                // number_of_hops row.
                if (m_log.isDebugEnabled())
                    m_log.debug("TEST:"+currentGUID + "::"+ prevGUID+"::"+timestamp+"::"+prevTimeStamp);
                {
                   
                        tgtBcnPingTbl.setDataAt(counter,NUMHOPSINDEX,metricValue);
                        tgtBcnPingTbl.setUrlAt(getBcnPingTblLink(),
                            counter, NUMHOPSINDEX);
                        if (m_log.isDebugEnabled())
                            m_log.debug("Hops: "+getBcnPingTblLink());
                        
                }
            }
        }

        // As in the HTTP builder, the last transaction shown is removed here, and the remaining
        // listed transactions get N/A rows with name, GUID and host.
        if(!prevGUID.equals(""))
        {
            txnsList.remove(prevGUID);
        }
        while(txnsList.keySet().iterator().hasNext())
        {
            tgtBcnPingTbl.addRows(1);
            counter++;
            initializetgtBcnPingTblRow(counter);
            String tempGuid = (String)txnsList.keySet().iterator().next();
            prevGUID = tempGuid;
            String tempValue = (String)txnsList.get(tempGuid);
            if(m_log.isDebugEnabled())
            {
                m_log.debug("IP TXN: "+tempValue);
            }
            tgtBcnPingTbl.setDataAt(counter,TRANSCOLINDEX,tempValue);
            String tempHost = (String)hostsList.get(tempGuid);
            String tempSync = (String)syncList.get(tempGuid);
            txnsList.remove(tempGuid);
            hostsList.remove(tempGuid);
            syncList.remove(tempGuid);
            tgtBcnPingTbl.setDataAt(counter,
                    TRANSGUIDCOLINDEX, prevGUID);
            tgtBcnPingTbl.setDataAt(counter,
                    IPADDRINDEX, tempHost);
            statusValue = new Double(-1.0);
        }

        if(counter == 0)
        {
            m_log.error("No data retrieved!");
        }
        if(m_log.isDebugEnabled())
        {
            m_log.debug("Leaving getTgtBcnTbl()");
        }
        return tgtBcnPingTbl;
    }

    /**
     * Label getters like this one look the key up once and cache it in a field.
     */
    public String getMngBcnLnkStr()
    {
        if (mngBcnLnkStr == null)
        {
            mngBcnLnkStr = getString("MNGBCN");
        }
        return mngBcnLnkStr;
    }

    /**
     * Built on the first call from the target name and type and then cached, so later calls return
     * the same URL. It targets targetBeaconsManage, with prevpg pointing back to targetBeacons.
     */
    public String getMngBcnLnkTgt()
    {

        if (mngBcnLnkTgt == null)
        {
            String targetPath = getBasePath()
                    + "monitoring/beacon/targetBeaconsManage";
            HashMap params = new HashMap();
            params.put("target", getTargetName());
            params.put("type", getTargetType());
            params.put("prevpg", getBasePath()
                    + "monitoring/beacon/targetBeacons");
            mngBcnLnkTgt = URLUtil.getDestination(targetPath, params);
        }
        return mngBcnLnkTgt;
    }

    public String getSyncBtnStr()
    {
        if (syncBtnStr == null)
        {
            syncBtnStr = getString("SYNC");
        }
        return syncBtnStr;
    }

    /**
     * These getters use a local variable instead of a field, so the lookup runs on every call.
     */
    public String getEditBtnStr()
    {
        String editStr = null;
        if (editStr == null)
            editStr = getString("EDIT");
        return editStr;
    }

    public String getDeleteBtnStr()
    {
        String delStr = null;
        if (delStr == null)
            delStr = getString("DELETE");
        return delStr;
    }

    public String getHitNowBtnStr()
    {
        if (hitNowBtnStr == null)
        {
            hitNowBtnStr = getString("HIT_NOW_BUTTON_LABEL");
        }
        return hitNowBtnStr;
    }

    /**
     * Reads from the website resource bundle instead of the beacon bundle used by
     * getString(String).
     */
    public String getNoTransactionsText()
    {
        return getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(),
                "NO_TRANSACTIONS_TEXT");
    }

    public String getPingDataTable()
    {

        if (pingDataTableStr == null)
        {
            pingDataTableStr = getString("PINGDATATABLENAME");
        }
        return pingDataTableStr;
    }

    public String getHttpResponseDataTable()
    {

        if (httpRspDataTableStr == null)
        {
            httpRspDataTableStr = getString("HTTPRSPDATATABLENAME");
        }
        return httpRspDataTableStr;
    }

    public String getAddBtnStr()
    {
        String addStr = null;
        if (addStr == null)
            addStr = getString("ADD");
        return addStr;
    }

    /**
     * getCollectPingBtnStr and getCollectBtnStr both return the TEST_RESPONSE label, and
     * getCollectTrcBtnStr returns TEST_ROUTE.
     */
    public String getCollectPingBtnStr()
    {
        String collectStr = null;
        if (collectStr == null)
            collectStr = getString("TEST_RESPONSE");
        return collectStr;
    }

    public String getCollectBtnStr()
    {
        String collectStr = null;
        if (collectStr == null)
            collectStr = getString("TEST_RESPONSE");
        return collectStr;
    }

    public String getCollectTrcBtnStr()
    {
        String collectStr = null;
        if (collectStr == null)
            collectStr = getString("TEST_ROUTE");
        return collectStr;
    }

    public String getNextPage()
    {
        return nextPage;
    }

    public void setNextPage(String nextPage)
    {
        this.nextPage = nextPage;
    }

    // fill one row with N/A's
    public void initializetgtBcnPingTblRow(int count)
    {
        // Covers columns 1 to 9 and leaves column 0 (GUID) to the caller. Column 4 (numPingTblRows
        // - 5, the hop count) gets NOT_COLLECTED, so a transaction with no number_of_hops row
        // shows that label instead of NA.
        for (int j = 1; j <= numPingTblRows; j++)
        {
            if (j == (numPingTblRows - 5)) // number of hops
            {
                tgtBcnPingTbl.setDataAt(count, j, getString("NOT_COLLECTED"));
            }
            else
            {
                tgtBcnPingTbl.setDataAt(count, j, getString("NA"));
            }
        }
    }

    public void initializetgtBcnHttpRspTblRow(int count)
    {
        // Sets columns 1 to 10 of an HTTP row, which must already exist through addRows, to the NA
        // label; column 0 (GUID) is written by the caller.
        for (int j = 1; j <= numHttpRspTblRows; j++)
        {
                tgtBcnHTTPRspTbl.setDataAt(count, j, getString("NA"));
        }
    }

    public String getBcnPingTblLink()
    {
        // The link is built from the current contents of mcParams. The builders fill that map with
        // target, type, beacon id, the p24h period, the static axis, and the row's metric name,
        // metric column and transaction GUID. Called after the builders, it reflects the last row
        // processed.
        String targetPath = getBasePath()
                + "monitoring/website/txnDataDisplay";
       
        return URLUtil.getDestination(targetPath, mcParams);
    }

    public String getBcnHttpRspTblLink()
    {
        // Same destination and parameters as getBcnPingTblLink.
        String targetPath = getBasePath()
                + "monitoring/website/txnDataDisplay";
      
        return URLUtil.getDestination(targetPath, mcParams);
    }

    public boolean getBcnSyncStatusBool()
    {
        // Only meaningful after CreateTables has run the metric builders; before that it is still
        // true.
        return bcnSyncStatus;
    }

    public String getBcnSyncStatus()
    {
        if(m_log.isDebugEnabled())
        {
            m_log.debug("SYNC:" + bcnSyncStatus); 
        }
        // Turns the sync flag into the INSYNC or NOTINSYNC label.
        if (bcnSyncStatus)
        {
            return getString("INSYNC");
        }
        else
        {
            return getString("NOTINSYNC");
        }
    }

    public String getBcnSyncStatusTitle()
    {
        return getString("SYNCSTATUS");
    }

    public String getAlertLink(String thisKey, String thisKeyColName)
    {
        // Builds a statusCurrent link from target, type, key value and metric; the builders pass
        // "http_response" or "ping" as the metric. Hashtable rejects null values, so the key and
        // the target name and type must be non-null. The tab parameter table is left empty.
        String targetPath = new StringBuffer().append(getBasePath()).append(
                "monitoring/statusCurrent").toString();

        Hashtable params = new Hashtable();
        Hashtable tabParams = new Hashtable();

        params.put("target", getTargetName());
        params.put("type", getTargetType());
        params.put("keyValue", thisKey);
        params.put("metric", thisKeyColName);

        return PageUtil.getDestination(targetPath, params, tabParams);

    }

    public static CSSStyle getWarningStyle()
    {
        // Creates on first use a single shared style that colors the warning count items orange.
        if (s_warningStyle == null)
        {
            CSSStyle s = new CSSStyle();
            s.setProperty("color", "#ff9900");
            s_warningStyle = s;
        }
        return s_warningStyle;
    }

    public static CSSStyle getCriticalStyle()
    {
        // Creates on first use a single shared style that colors the critical count items red.
        if (s_criticalStyle == null)
        {
            CSSStyle s = new CSSStyle();
            s.setProperty("color", "#ff0000");
            s_criticalStyle = s;
        }
        return s_criticalStyle;
    }

    public void setIPTableFormDestination(String basePath)
    {
        // Puts "/" between the given base path and the page path, unlike the destinations built
        // from getBasePath, which append the path directly.
        IPTableFormDestination = basePath + "/"
                + "monitoring/beacon/IPtransaction";
        if (m_log.isDebugEnabled())
        {
            m_log.debug("Set IPformDestination from BeaconMetricTables: "
                    + IPTableFormDestination);
        }
    }

    public void setURLTableFormDestination(String basePath)
    {
        URLTableFormDestination = basePath + "/"
                + "monitoring/beacon/URLtransaction";
        if (m_log.isDebugEnabled())
        {
            m_log.debug("Set URLformDestination from BeaconMetricTables: "
                    + URLTableFormDestination);
        }
    }

    public String getIPTableFormDestination()
    {
        // Returns null until setIPTableFormDestination has been called.
        if (m_log.isDebugEnabled())
        {
            m_log.debug("get IPformDestination from BeaconMetricTables: "
                    + IPTableFormDestination);
        }
        return IPTableFormDestination;
    }

    public String getURLTableFormDestination()
    {
        // Returns null until setURLTableFormDestination has been called.
        if (m_log.isDebugEnabled())
        {
            m_log.debug("get URLformDestination: " + URLTableFormDestination);
        }
        return URLTableFormDestination;
    }

    public String getAddIPButtonDestination()
    {
        // Built on the first call and then cached, so it keeps the target name and type current at
        // that time, plus mode=create.
        if (addIPButtonDestination == null)
        {
            String targetPath = getBasePath()
                    + "monitoring/beacon/IPtransaction";
            HashMap params = new HashMap();

            params.put("target", getTargetName());
            params.put("type", getTargetType());
            params.put("mode", "create");
            m_log.debug("ADDIPPATH" + targetPath);

            addIPButtonDestination = URLUtil.getDestination(targetPath,
                    params);
        }
        return addIPButtonDestination;
    }

    public String getAddURLButtonDestination()
    {
        // Same as getAddIPButtonDestination but for the URLtransaction page.
        if (addURLButtonDestination == null)
        {
            String targetPath = getBasePath()
                    + "monitoring/beacon/URLtransaction";

            HashMap params = new HashMap();
            params.put("target", getTargetName());
            params.put("type", getTargetType());
            params.put("mode", "create");

            addURLButtonDestination = URLUtil.getDestination(targetPath,
                    params);
        }
        return addURLButtonDestination;
    }
}
