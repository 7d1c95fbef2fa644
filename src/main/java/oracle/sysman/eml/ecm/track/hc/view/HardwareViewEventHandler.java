/*
 * Handles the page event that loads the hardware view of a host configuration snapshot.
 * viewHardwarePageDetails gets a repository connection and resolves the snapshot through
 * SnapshotPageInfo. It then builds a DictionaryData with header fields and four sections: general
 * info, CPU, I/O devices and network interfaces. The result is stored in the session under
 * "dataHandlerResult" plus the page name. Each section helper binds the snapshot GUID as the only
 * input and runs a prepared statement with a stale-snapshot check. It then maps the result
 * columns, by position, onto fixed key names. Any failure becomes an error result that points back
 * to the previous page.
 */
package oracle.sysman.eml.ecm.track.hc.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.resources.HCResourceBundle;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotStaleException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.track.util.PersistenceUtil;
import oracle.sysman.eml.ecm.track.util.SqlConstants;
import oracle.sysman.eml.ecm.track.view.SnapshotPageInfo;
import oracle.sysman.eml.ecm.ui.ColumnInfo;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;

public class HardwareViewEventHandler
{
	/**
	 * The private constructor leaves getInstance as the only way to obtain an instance.
	 */
	private HardwareViewEventHandler() { }

    /**
     * Holds the lazily created shared instance; the event methods are static and keep no
     * per-instance state.
     */
    private static HardwareViewEventHandler s_eventHandler = null;


    /**
     * Checks for null before and again inside the class lock, so two threads making the first call
     * together create only one instance.
     */
    public static HardwareViewEventHandler getInstance()
    {
        if (s_eventHandler == null)
        {
            synchronized (HardwareViewEventHandler.class)
            {
                if (s_eventHandler == null)
                {
                    s_eventHandler = new HardwareViewEventHandler();
                }
            }
        }
        return s_eventHandler;
    }

    //===========================================================================
	// Event Handler Functions
	//===========================================================================

    public static EventResult viewHardwarePageDetails(BajaContext context, Page page, PageEvent event)
    {
        UIEventResult ret = null;

		OracleConnection conn = null;
		// The bundle is loaded before the try so that both catch blocks can look up their error
		// message text.
		java.util.ResourceBundle resources = CommonUtility.getHCResourceBundle(context.getServletRequest());
        DictionaryData data = null;

		try
		{
			// Obtain the database connection.
		    conn = TrackUtilities.getConnection(context);

			// "host_configuration" tells SnapshotPageInfo which kind of snapshot this page
			// resolves; it also reports whether an uploaded file is being viewed.
			SnapshotPageInfo spInfo =
                    new SnapshotPageInfo(
                            page,
                            conn,
                            context,
                            "host_configuration");

            data = _getHardwarePageDetails(
                            conn,
                            context,
                            page,
                            spInfo,
                            spInfo.getSnapshotGuid(conn));

			// The page name is part of the key, so results for different pages do not overwrite
			// each other in the session.
			CommonUtility.setSessionData(
                            context,
                            "dataHandlerResult" + page.getName(),
                            data);
		}
        catch (IllegalArgumentException e)
		{
			// An IllegalArgumentException is reported as a missing view object; this catch must
			// come before the general Exception catch, because Java rejects a subclass catch
			// placed after its superclass.
			return EcmUtil.displayError(
                            resources.getString("HC_NO_VIEW_OBJ_ERROR"),
                            EcmSessionUtil.getPreviousPage(context, page),
                            // This error message is displayed when the
                            // corresponding view object is not available.
						    e,
                            context.getServletRequest());
		}
		catch (Exception e)
		{
			// Any other failure, including SQL, parse and stale-snapshot errors, gets the generic
			// "ERROR" message.
			return EcmUtil.displayError(
                            resources.getString("ERROR"),
                            EcmSessionUtil.getPreviousPage(context, page),
                            e,
						    context.getServletRequest());
		}

		// Only reached on success, since both catch blocks return; the page is shown again with
		// the session data in place.
		OnlineHelp.setHelpTopic(context, page);
        ret = new UIEventResult(page);
        return ret;
    }

    //===========================================================================
	// Other Functions
	//===========================================================================

    private static DictionaryData _getHardwarePageDetails(
                    Connection conn,
    		        BajaContext context,
    				Page pageHandler,
    				SnapshotPageInfo spInfo,
    				RAW snapshotGuid)
    				throws SQLException,
    				       ParseException,
    				       SnapshotStaleException,
    				       RepositoryOperationException
    {
        // Collects every value the hardware page renders, keyed by the names the page reads.
        DictionaryData data = new DictionaryData();

        String titleString = EcmUIUtil.getResourceString(
                                    context,
                                    HCResourceBundle.class.getName(),
                                    "HC_VIEW_HARDWARE_TITLE",
                                    null);

        String title = EcmUIUtil.getPageTitle(context, titleString);
        data.put("title", title);

        // The page receives the string "yes" or "no" rather than a boolean.
        if(spInfo.isFile() == true) { // If we are viewing an uploaded file
			data.put("isFileBeingViewed", "yes");

        } else {
			data.put("isFileBeingViewed", "no");
        }

        String query_from_mgmt_ecm;
        // Selects the display name and capture time of the snapshot, which
        // appendCommonSnapshotHeader stores under "targetName" and "capturedTime"; the single bind
        // is the snapshot GUID.
        query_from_mgmt_ecm = "" +
            " SELECT s.display_target_name, s.start_timestamp " +
            " FROM MGMT_ECM_SNAPSHOT s " +
            " WHERE s.snapshot_guid = ? ";

        PersistenceUtil.appendCommonSnapshotHeader(
            context,
            (OracleConnection)conn,
            data,
            query_from_mgmt_ecm,
            snapshotGuid.stringValue(),
            null,
            "targetName",
            "capturedTime");

        // We need to show the hostname in the form
        // target_name (host_name)
        // only when the host_name is not equal to
        // target name
        String host_name = null;
        // Looks up the host name collected in this snapshot; a null result leaves "targetName"
        // untouched.
        host_name=PersistenceUtil.executeQueryReturningSingleStringResultForASnapshot(
                                    (OracleConnection) conn,
                                    SqlConstants.getCollectedHostNameInfoStmt,
                                    snapshotGuid.stringValue());
        if(host_name != null)
        {
            String target_name = (String)data.selectValue(
                                              null,
                                              "targetName");
            // The comparison ignores case, so target "HOST1" with host "host1" is left as is.
            // Target "web1" with host "h1" becomes "web1 (h1) ", with a trailing space.
            if (!host_name.equalsIgnoreCase(target_name))
            {
                host_name = (new StringBuffer()).append(target_name).
                         append(" (").append(host_name).append(") ").toString();
                data.put(
                         "targetName",
                         host_name);
            }
        }

        // The history link is added only when viewing a repository snapshot, not an uploaded file,
        // and it reuses the page's basic properties.
        if(spInfo.isFile() == false){
        	data.put("histHardwareDest",
                    EcmUIUtil.constructURLWithPageProperties(
                        context,
                        "ecm/track/history/historyOracleHardware",
                        spInfo.getBasicPageProperties(),
                        null /* No extra properties */));
        }

        // Each section is queried separately in this order; an exception from any of them aborts
        // the whole page load.
        data.put("generalHWInfo", _getGeneralHWDetails(conn, context,
                        				pageHandler, spInfo,
                        				snapshotGuid));

        data.put("hwViewCpuTable", _getCPUDetails(conn, context,
                        				pageHandler, spInfo,
                        				snapshotGuid));


        data.put("hwViewIoDeviceTable", _getIODeviceDetails(conn, context,
                        				pageHandler, spInfo,
                        				snapshotGuid));


        data.put("hwViewNicTable", _getNICDetails(conn, context,
        				pageHandler, spInfo,
        				snapshotGuid));

        return data;
    }

    private static DictionaryData _getGeneralHWDetails(
                        Connection conn,
    				    BajaContext context,
                        Page pageHandler,
                        SnapshotPageInfo spInfo,
                        RAW snapshotGuid)
                  throws SQLException, RepositoryOperationException, SnapshotStaleException

    {
        // The same bind-and-execute pattern repeats in each section helper below, differing only
        // in the statement and the column count.
        ArrayList bindList = null;
        String stmt = SqlConstants.getGeneralHWInfoStmt;
        Object params[] = null;
        ArrayList queryResults;
        DictionaryData dictData = null;

        // Create the bind list
        bindList = new ArrayList();
        params = new Object[1];
        params[0] = snapshotGuid;
        bindList.add(params);
        int[] outBindTypes = new int[] {5};

        // Execute the query
        queryResults = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck((OracleConnection)conn, stmt,
                    outBindTypes, bindList,
                    new int[] {1,
                               1,
                               1,
                               1,
                               1,
                               1,
                               1,
                               1,
                               1,
                               1,
                               1
                               },
                    new int[] {1024, 1024, 1024, 1024, 1024, 1024, 1024, 1024, 1024, 1024, 1024},
                    false, snapshotGuid.stringValue());

        // Names are matched to result columns by position, so reordering the statement's columns
        // requires reordering this array.
        String whatStrings[] =
            {
                    "systemConfiguration",
                    "machineArchitecture",
                    "hardwareProvider",
                    "memorySize",
                    "totalLocalDiskSpace",
                    "clockFrequency",
                    "numberOfCPUs",
                    "numberOfCPUBoards",
                    "numberOfIODevices",
                    "numberOfFans",
                    "numberOfPowerSupplies",
            };

        // When the query returns null, dictData stays null, and the page receives null for
        // "generalHWInfo".
        if(queryResults != null)
        {
            dictData = EcmUIUtil.createUINameValuePairsFromQueryResults(
                                         queryResults,
                                         whatStrings);
        }

        return dictData;
    }

    /**
     * Creates a table object containing the CPU details of the snapshot.
     */
    private static SimpleDataObjectList _getCPUDetails(
                        Connection conn,
                        BajaContext context,
                        Page pageHandler,
                        SnapshotPageInfo spInfo,
                        RAW snapshotGuid)
                  throws SQLException, RepositoryOperationException, SnapshotStaleException
    {
        ArrayList bindList = null;
        String stmt = SqlConstants.getCPUInfoStmt;
        Object params[] = null;
        ArrayList queryResults;
        SimpleDataObjectList table = null;

        // Create the bind list
        bindList = new ArrayList();
        params = new Object[1];
        params[0] = snapshotGuid;
        bindList.add(params);
        int[] outBindTypes = new int[] {5};

        // Execute the query
        queryResults = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck((OracleConnection)conn, stmt,
                    outBindTypes, bindList,
                    new int[] {1,
                               1,
                               1,
                               1,
                               1,
                               1},
                    new int[] {1024, 1024, 1024, 1024, 1024, 1024},
                    false, snapshotGuid.stringValue());

        // Position i names column i of each CPU row.
        String dataNames[] = {
        					  "cpuSpeed",
        					  "cpuVendor",
                              "promRevision",
                              "cpuEcache",
                              "cpuImplementation",
                              "cpuMask" };

        table = EcmUIUtil.createUITableFromQueryResults(
                                        queryResults, dataNames);

        // Column headers come from ViewConstants and must line up with dataNames.
        ColumnInfo columnInfo = ColumnInfo.createColumnInfo(
        		ViewConstants.HW_CPU_COLUMN_HEADER);
        table.setColumnInfo(columnInfo);

        return table;

    }


    /**
     * Creates a table object containing the I/O device details of the
     * snapshot, sorted by device name.
     */
    private static SimpleDataObjectList _getIODeviceDetails(
                        Connection conn,
    				    BajaContext context,
                        Page pageHandler,
                        SnapshotPageInfo spInfo,
                        RAW snapshotGuid)
                  throws SQLException, RepositoryOperationException, SnapshotStaleException
    {
        ArrayList bindList = null;
        String stmt = SqlConstants.getIODeviceInfoStmt;
        Object params[] = null;
        ArrayList queryResults;
        SimpleDataObjectList table = null;

        // Create the bind list
        bindList = new ArrayList();
        params = new Object[1];
        params[0] = snapshotGuid;
        bindList.add(params);
        int[] outBindTypes = new int[] {5};

        // Execute the query
        queryResults = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(
                                          (OracleConnection)conn, stmt,
                                          outBindTypes, bindList,
                                          new int[] {1,
			                                         1,
			                                         1,
			                                         1,
			                                         1},
                                          new int[] {1024, 1024, 1024, 1024, 1024},
                                          false,
                                          snapshotGuid.stringValue());

        String dataNames[] = {
				  "ioDeviceName",
				  "ioDeviceVendor",
                  "ioDeviceBusType",
                  "ioDeviceFrequency",
                  "ioDevicePromRevision"
        };

        table = EcmUIUtil.createUITableFromQueryResults(
                                        queryResults, dataNames);

        ColumnInfo columnInfo = ColumnInfo.createColumnInfo(
        		                           ViewConstants.HW_IO_DEVICE_COLUMN_HEADER);
        // Rows are compared on the "ioDeviceName" value, which is column 0.
        NamedStringComparator comp =
            new NamedStringComparator(dataNames[0]);

        columnInfo.setColumnComparator(0, comp);
        table.setColumnInfo(columnInfo);

        // The table is marked sorted on the device name key and then sorted by column "0". Both
        // refer to the first column, one by name and one by index string.
        table.setSorted(dataNames[0], true);
        table.sort("0", true);

        return table;

    }


    /**
     * Creates a table object containing the network interface details of
     * the snapshot.
     */
    private static SimpleDataObjectList _getNICDetails(
                        Connection conn,
    				    BajaContext context,
                        Page pageHandler,
                        SnapshotPageInfo spInfo,
                        RAW snapshotGuid)
                  throws SQLException, RepositoryOperationException, SnapshotStaleException
    {
        ArrayList bindList = null;
        String stmt = SqlConstants.getNICInfoStmt;
        Object params[] = null;
        ArrayList queryResults;
        SimpleDataObjectList table = null;

        // Create the bind list
        bindList = new ArrayList();
        params = new Object[1];
        params[0] = snapshotGuid;
        bindList.add(params);
        int[] outBindTypes = new int[] {5};

        // Execute the query
        queryResults = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck((OracleConnection)conn, stmt,
                    outBindTypes, bindList,
                    new int[] {1,
                               1,
                               1,
                               1,
                               1,
                               1,
                               1,
                               1},
                    new int[] {1024, 1024, 1024, 1024, 1024, 1024, 1024, 1024},
                    false, snapshotGuid.stringValue());

        // Position i names column i of each network interface row.
        String dataNames[] = {
        		   "nicName",
        		   "nicInetAddress",
                   "nicMtu",
                   "nicBroadcastAddress",
                   "nicMask",
                   "nicFlags",
                   "nicMacAddress",
                   "nicHostNameAliases",
        };

        table = EcmUIUtil.createUITableFromQueryResults(
                                        queryResults, dataNames);

        ColumnInfo columnInfo = ColumnInfo.createColumnInfo(
        		                           ViewConstants.HW_NIC_COLUMN_HEADER);
        table.setColumnInfo(columnInfo);

        return table;

    }

    // ----------------------------------------------------------------------------------

    private static String _getHostName(Connection conn, RAW snapshotGuid)
    	throws SQLException, RepositoryOperationException, SnapshotStaleException
    {
    	// Starts as "", which is returned when the query yields null.
    	String hostName = "";

        ArrayList bindList = null;
        // Reads only the snapshot's display target name, bound by the snapshot GUID.
        String stmt = "select display_target_name from MGMT_ECM_SNAPSHOT where snapshot_guid = ?";
        Object params[] = null;
        ArrayList queryResults;

        // Create the bind list
        bindList = new ArrayList();
        params = new Object[1];
        params[0] = snapshotGuid;
        bindList.add(params);
        int[] outBindTypes = new int[] {5};

        // Execute the query
        queryResults = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck((OracleConnection)conn, stmt,
                    outBindTypes, bindList,
                    new int[] {1},
                    new int[] {1024},
                    false, snapshotGuid.stringValue());

        if(queryResults != null)
        {
        	// Takes column 0 of the first row as the name.
        	hostName = (String)(((Object [])queryResults.get(0))[0]);
        }

    	return hostName;
    }
}
