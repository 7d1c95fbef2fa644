/*
 * Builds the data objects behind the blackout pages: the blackout list, the five-step create and
 * edit wizard, the target-selection trees, the read-only view and the confirmation page. The
 * public page callbacks read page properties and request attributes and call stored procedures in
 * the mgmt_blackout_ui package through a connection from ConnectionService. They turn the returned
 * cursors into DictionaryData and GenDataObjectList rows. State between requests lives in session
 * caches: one DictionaryData per blackout, keyed by page, mode, name, creator and createdThru,
 * plus one per list tab. Most methods read that cache, change it and write it back with
 * setBlkCache. Targets are identified by "name|type" keys joined with SEP, and selection maps hold
 * a propagation value of yes, no or na per key.
 */
package oracle.sysman.eml.admin.rep.blackout;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.error.ErrorUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.eml.mntr.util.TypeAndNameComparator;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class encapsulates all the data logic for the blackout pages
 */
public class BlackoutData
{

    private static final Category m_log = Category.getInstance(BlackoutData.class);

    // list of different operations on the blackouts main page
    private static final int          ACTIVE_BLACKOUTS_OP = 0;
    /**
     * Operation codes sent as the first argument of mgmt_blackout_ui.get_blackouts.
     * getBlackoutsList picks OLD for the history view and ALL for the all view, and falls back to
     * the active code 0 for any other or missing selView.
     */
    private static final int          OLD_BLACKOUTS_OP    = 1;
    private static final int          ALL_BLACKOUTS_OP    = 2;

    // Blackout list view constants
    static final String               ACTIVE_BLACKOUTS    = "active";
    /**
     * Values of the selView page property. Each one also becomes part of the list cache name in
     * getBlkMainCacheName, so the active, history and all tabs keep separate sort and paging
     * state, e.g. blackoutsMainCache$selView=history.
     */
    static final String               OLD_BLACKOUTS       = "history";
    static final String               ALL_BLACKOUTS       = "all";

    // generic table constants
    static final String               TABLE_NAV_START     = "tableNavStart";
    /**
     * Keys inside a table's cached DictionaryData. TABLE_NAV_START holds the 1-based first visible
     * row as a String and TABLE_NAV_SHOW_ALL holds a Boolean. ACTUAL_DATA holds every row, while
     * processTable writes the visible slice under TABLE_DATA and a Boolean under HAS_DATA that is
     * FALSE when there are no rows.
     */
    static final String               TABLE_NAV_SHOW_ALL  = "tableNavShowAll";
    static final String               ACTUAL_DATA         = "actualData";
    static final String               TABLE_DATA          = "tableData";
    static final String               HAS_DATA            = "hasData";

    // specific table constants
    static final String               MAIN_BLKOUT_TABLE_DATA    = "M";            // main blackout list view table
    /**
     * Table IDs. getTableDetailsCache and setTableDetailsCache route M to the list-view cache and
     * the other IDs to sub-dictionaries of the same name inside the per-blackout cache. S, D, DT,
     * P and O are filled by getBlackoutDetails or processDependentTargets and rendered by
     * processSummaryDetails.
     */
    static final String               SEL_TARGET_TABLE_DATA     = "S";            // selected target list
    static final String               DEP_TARGET_TABLE_DATA     = "D";            // dependent target list
    static final String               PREV_MEMBER_TABLE_DATA    = "P";            // previous member list
    static final String               OCC_TABLE_DATA            = "O";
    /**
     * DT holds targets that are in a started blackout now but are neither selected nor dependent
     * under the wizard's current choices. processDependentTargets fills it only when blkStarted is
     * true.
     */
    static final String               DIFF_TARGET_TABLE_DATA    = "DT";
    /**
     * At most this many occurrence rows are read. Once the counter reaches it, getBlackoutDetails
     * stores a BLACKOUT_HISTORY_LIMIT_TIP message and sets hasExceededOccDataLimit to TRUE.
     */
    static final int                  OCC_TABLE_ROW_LIMIT       = 200;

    // constants for config page param and cache table
    static final String               CONFIRM_MSG         = "confirmMsg";
    static final String               ORIGINAL            = "Original";

    // common constants
    public static final char          SEP                 = '|';
    /**
     * Target type ID of the all-types entry in the type drop-down. getAvailableTargets labels each
     * row as name(type) only for this ID, because the list then mixes types. SEP joins name and
     * type into the "name|type" keys used by every selection and status map, and readers split
     * those keys at the first SEP.
     */
    public static final String        ALL_TARGET_TYPES    = "all_types";

    // table/dictionary data key names for various fields
    public static final String        TYPE_LABELS         = "typeLabels";               // hashmap of (type name -> type label)
    public static final String        TARGET_LABELS       = "targetLabels";             // hashmap of (target name -> target label)
    /**
     * Used both as the cache key for the type drop-down list built by getAvailableTargetTypes and
     * as the per-row key that holds a type label in the available-targets list.
     */
    public static final String        AVAIL_TYPES         = "typeName";
    /**
     * Cache key of the map of directly selected targets, from "name|type" to FULL_PROP, NO_PROP or
     * PROP_NA. getBlackoutDetails fills it from the hierarchy-level-0 member rows, and the tree
     * pages update it from top-level choices.
     */
    public static final String        SELECTED_TARGETS    = "selTargets";
    /**
     * Timezone offsets in this map are stored as String minutes, e.g. "-300", and are parsed back
     * with Integer.parseInt or getIntValue.
     */
    public static final String        TARGET_TZ_LIST      = "targetTZList";             // hashmap - target key -> timezone
    /**
     * Maps filled per "name|type" key from the flat status cursor. A blackout status of 1 is shown
     * as IN_BLACKOUT and anything else as NOT_IN_BLACKOUT. Job status 1 and 4 put the
     * AGENT_START_FAILED and AGENT_STOP_FAILED messages into the error map.
     */
    public static final String        FLAT_BLK_STATUS_LIST = "flatBlackoutStatusList";  // hashmap - target key -> blackout status
    public static final String        FLAT_JOB_STATUS_LIST = "flatJobStatusList";       // hashmap - target key -> job status
    public static final String        FLAT_JOB_ERRMSG_LIST = "flatJobErrorList";        // hashmap - target key -> job error message

    // constants for gen data object list of training
    public static final int           PROPERTIES          = 1;
    /**
     * Wizard step IDs in train order. The step request attribute carries the same 1-based number,
     * so getStepData's zero-based selectedIndex is the ID minus one, and SUMMARY (5) marks the
     * final step.
     */
    public static final int           COMPOSITES          = 2;
    public static final int           HOSTS               = 3;
    public static final int           SCHEDULE            = 4;
    public static final int           SUMMARY             = 5;

    // flatten data list constants
    public static final String        FULL_PROP           = "yes";
    /**
     * Propagation values kept per key in selection maps. FULL_PROP stands for include_members 1 or
     * the propTargets choice, and NO_PROP for include_members 0 or the selTargets and curTargets
     * choices. PROP_NA covers any other value and member targets added one by one.
     */
    public static final String        NO_PROP             = "no";
    public static final String        PROP_NA             = "na";

    // targets selection list view constants
    static final String               TOP_LEVEL_NODE      = "top";
    /**
     * Values of a tree node's level entry. Only top nodes take a propagation choice and only child
     * nodes a blackout checkbox. The propagation walks change blackout or disableSelection on
     * child nodes and reset agent nodes. They leave repeat and main nodes unchanged but still
     * visit their subtrees.
     */
    static final String               CHILD_NODE          = "child";
    static final String               REPEATED_NODE       = "repeat";
    static final String               ORIG_SELECTED_NODE  = "main";
    static final String               AGENT_NODE          = "agent";
    /**
     * Propagation choices posted for a top node. curTargets and propTargets both force every
     * regular child into the blackout and lock its checkbox. selTargets unlocks the children so
     * each one is ticked on its own. propTargets is stored as FULL_PROP and the other two as
     * NO_PROP.
     */
    static final String               ALL_CURRENT_TARGETS = "curTargets";
    static final String               ONLY_SELECTED_TARGETS = "selTargets";
    static final String               CASCADED_TARGETS    = "propTargets";

    /**
     * This method returns the GenDataObject list of the wizard steps which is used by the blackout trains
     *
     * @param request
     *            The servlet request object
     *
     * @return GenDataObjectList The GenDataObjectList with the list of steps in the wizard
     */
    public static GenDataObjectList getTrainList(HttpServletRequest request)
    {

        // Builds the five-step list afresh on each call from the request's locale bundles. Every
        // item holds a localized text and an id equal to the matching step constant, and
        // getBlackoutConfigData reads the current step's text from this list for its header.
        GenDataObjectList trainList = new GenDataObjectList(false);

        DictionaryData item;

        NLSUtil.getBundle(oracle.sysman.eml.admin.rep.AdminResourceBundle.class.getName(), request);
        ResourceBundle blackoutBundle = NLSUtil.getBundle(BlackoutResourceBundle.class.getName(), request);
        ResourceBundle commonBundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
                request);

        // The PROPERTIES and REVIEW labels come from the shared SDK bundle and the three middle
        // steps from the blackout bundle, so a renamed key must be changed in the right bundle.
        item = new DictionaryData();
        item.put("text", commonBundle.getString("PROPERTIES"));
        item.put("id", "" + PROPERTIES);
        trainList.addItem(item);

        item = new DictionaryData();
        item.put("text", blackoutBundle.getString("DEPENDENCIES"));
        item.put("id", "" + COMPOSITES);
        trainList.addItem(item);

        item = new DictionaryData();
        item.put("text", blackoutBundle.getString("HOSTS"));
        item.put("id", "" + HOSTS);
        trainList.addItem(item);

        item = new DictionaryData();
        item.put("text", blackoutBundle.getString("SCHEDULE"));
        item.put("id", "" + SCHEDULE);
        trainList.addItem(item);

        item = new DictionaryData();
        item.put("text", commonBundle.getString("REVIEW"));
        item.put("id", "" + SUMMARY);
        trainList.addItem(item);

        return trainList;
    }

    /**
     * This method returns the data object for displaying the train-step information for the blackouts train page
     *
     * @param rc
     *            The current RenderingContext
     * @param arg
     *            Name of the argument passed in
     * @param defaultVal
     *            Default value of the arguments
     *
     * @return DataObject The dataObject representing the step information for the train
     */
    public static DataObject getStepData(RenderingContext rc, String arg, String defaultVal)
    {

        BajaContext bc = BajaRenderingContext.getBajaContext(rc);
        BajaRenderingContext.getPage(rc);
        HttpServletRequest request = bc.getServletRequest();

        DictionaryData result = new DictionaryData();

        // The step attribute is the 1-based step number; null or blank means step 1, and a
        // non-numeric value makes parseInt throw. For step "5", selectedIndex is 4, selectedStep
        // is 5 and finalStep is set.
        String stepStr = (String) request.getAttribute("step");
        if (stepStr == null || stepStr.trim().length() == 0) stepStr = "1";

        int numSelectedStep = Integer.parseInt(stepStr) - 1;
        result.put("selectedIndex", numSelectedStep + "");
        result.put("selectedStep", stepStr);

        GenDataObjectList steps = getTrainList(bc.getServletRequest());
        int maxSteps = steps.getLength();

        result.put("row", steps);
        result.put("numSteps", maxSteps + "");

        // finalStep is only ever set to true; on the other steps the key is absent.
        if (SUMMARY == numSelectedStep + 1)
        {
            result.put("finalStep", "true");
        }

        if (m_log.isDebugEnabled())
        {
            m_log.debug("selectedStep: " + stepStr);
        }

        return result;
    }

    /**
     * This method returns the data object used for populating the blackouts table on the blackoutViews page (has tabs for
     * active, old blackouts)
     *
     * @param rc
     *            The current RenderingContext
     * @param arg
     *            Name of the argument passed in
     * @param defaultVal
     *            Default value of the arguments
     *
     * @return DataObject The dataObject representing the list of blackouts currently configured ie blackout table
     */
    public static DataObject getBlackoutsList(RenderingContext rc, String arg, String defaultVal)
    {

        BajaContext bc = BajaRenderingContext.getBajaContext(rc);
        Page page = BajaRenderingContext.getPage(rc);
        HttpServletRequest request = bc.getServletRequest();
        // A missing selView means the active tab. getBlkMainCache applies the same default, so
        // this method and the cache lookup agree on the cache name.
        String selView = page.getProperty("selView");
        if (selView == null) selView = ACTIVE_BLACKOUTS;

        DictionaryData dict = new DictionaryData();
        DictionaryData cacheData = getBlkMainCache(bc, page);

        // The confirmation message is shown once. After it is copied into the page data it is
        // blanked in the view cache and written back, so a refresh or a sort does not show it
        // again.
        if (cacheData != null)
        {
            // check if there's a confirmation message to show
            String msg = (String) cacheData.selectValue(null, CONFIRM_MSG);
            if (msg != null && msg.length() > 0)
            {
                dict.put(CONFIRM_MSG, msg);
                dict.put("showConfirmMsg", Boolean.TRUE);
                cacheData.put(CONFIRM_MSG, "");
                setBlkMainCache(bc, page, cacheData);
            }
        }

        GenDataObjectList blackoutList = new GenDataObjectList(true);
        // The privilege flag and user name decide below whether the Created By and Last Updated By
        // columns appear.
        boolean userPriv = LoginUtil.isUserPrivileged(request);
        String userName = LoginUtil.getUserName(request);
        boolean hasCreatedByOthers = false, hasLastUpdatedByOthers = false;

        ResourceBundle blackoutBundle = NLSUtil.getBundle(BlackoutResourceBundle.class.getName(), request);
        ResourceBundle adminBundle = NLSUtil.getBundle(oracle.sysman.eml.admin.rep.AdminResourceBundle.class.getName(), request);
        ResourceBundle commonBundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
                request);

        dict.put("pageTitle",
                oracle.sysman.eml.mntr.util.MntrUtil.getFormattedPageTitle(request, adminBundle.getString("BLACKOUT_TITLE")));
        dict.put("selectedView", selView);

        OracleConnection connection = null;

        OracleCallableStatement stmt = null;
        ResultSet curs = null;
        try
        {
            String blkName, blkReason, blkCreator, blkLastUpdater, createThru;
            int duration, durationSource, blkStatus, frequencyCode;
            Timestamp startTime, endTime, lastEndTime, scheduledTime;
            int interval;

            ConnectionService connectionService = (ConnectionService) ServiceUtil.getService((ServletContext) bc.getService(ServletContext.class, null), ConnectionService.class.getName());
            connection = (OracleConnection) connectionService.getConnection(request);
            // The block takes the operation code and returns a ref cursor through the second
            // parameter, which is read with getCursor after execute. A null cursor leaves the list
            // empty.
            stmt = (OracleCallableStatement) connection.prepareCall("begin mgmt_blackout_ui.get_blackouts(?,?); end; ");

            stmt.clearParameters();
            if (OLD_BLACKOUTS.equals(selView))
                stmt.setInt(1, OLD_BLACKOUTS_OP);
            else if (ALL_BLACKOUTS.equals(selView))
                stmt.setInt(1, ALL_BLACKOUTS_OP);
            else
                stmt.setInt(1, ACTIVE_BLACKOUTS_OP);

            stmt.registerOutParameter(2, oracle.jdbc.OracleTypes.CURSOR);

            stmt.execute();
            curs = (ResultSet) stmt.getCursor(2);
            new ArrayMap(6, 6);

            if (curs != null)
            {
                curs.getMetaData();
                // Column positions are found by name once, so the loop reads by index and does not
                // depend on the cursor's column order. A missing column throws SQLException and
                // ends in the catch below.
                int blkNameLoc = curs.findColumn("blackout_name");
                int reasonLoc = curs.findColumn("reason");
                int createdLoc = curs.findColumn("created_by");
                int createThruLoc = curs.findColumn("created_thru");
                int updatedLoc = curs.findColumn("last_updated_by");
                int tzOffsetLoc = curs.findColumn("timezone_offset");
                int startTimeLoc = curs.findColumn("start_time");
                int durationLoc = curs.findColumn("duration");
                int durSrcLoc = curs.findColumn("duration_source");
                int endTimeLoc = curs.findColumn("end_time");
                int stateLoc = curs.findColumn("blackout_status");
                int lastEndTimeLoc = curs.findColumn("last_end_time");
                int intervalLoc = curs.findColumn("interval");
                int schTimeLoc = curs.findColumn("scheduled_time");
                int frequencyLoc = curs.findColumn("frequency_code");

                while (curs.next())
                {
                    blkStatus = curs.getInt(stateLoc);
                    blkName = curs.getString(blkNameLoc);
                    blkReason = curs.getString(reasonLoc);
                    blkCreator = curs.getString(createdLoc);
                    createThru = curs.getString(createThruLoc);
                    blkLastUpdater = curs.getString(updatedLoc);
                    curs.getInt(tzOffsetLoc);
                    startTime = curs.getTimestamp(startTimeLoc);
                    duration = curs.getInt(durationLoc);
                    durationSource = curs.getInt(durSrcLoc);
                    endTime = curs.getTimestamp(endTimeLoc);
                    lastEndTime = curs.getTimestamp(lastEndTimeLoc);
                    scheduledTime = curs.getTimestamp(schTimeLoc);
                    interval = curs.getInt(intervalLoc);
                    frequencyCode = curs.getInt(frequencyLoc);

                    // Each row becomes a map of display values. blkoutDest links to the
                    // blackoutView page with name, creator, tab and, when set, createdThru, plus
                    // event=Refresh as the extra query.
                    ArrayMap actionableBlackout = new ArrayMap(6, 6);
                    actionableBlackout.put("selView", selView);
                    actionableBlackout.put("blkoutName", blkName);

                    Hashtable destParams = new Hashtable();
                    destParams.put("blkName", blkName);
                    destParams.put("blkCreator", blkCreator);
                    if (createThru != null) destParams.put("createdThru", createThru);
                    destParams.put("selView", selView);

                    // add event - "Refresh" to the view page destination
                    Hashtable outquery = new Hashtable();
                    outquery.put("event", "Refresh");
                    actionableBlackout.put("blkoutDest", PageUtil.getDestination(BajaUtil.getServletContextPath(bc,
                            "admin/rep/blackout/blackoutView"), destParams, outquery));

                    // createdThru is blanked only after the link is built, so the link leaves it
                    // out while blkoutID still has three parts, e.g. nightly|ops| for a row
                    // without it.
                    if (createThru == null) createThru = "";
                    actionableBlackout.put("blkoutID", blkName + SEP + blkCreator + SEP + createThru);
                    actionableBlackout.put("blkoutReason", blkReason);

                    actionableBlackout.put("lastUpdatedBy", blkLastUpdater);
                    // The two ByOthers flags can only turn on for a privileged user. Each one
                    // flips the first time a row names someone other than the current user.
                    if (userPriv && !hasLastUpdatedByOthers && !userName.equals(blkLastUpdater)) hasLastUpdatedByOthers = true;

                    actionableBlackout.put("createdBy", blkCreator);
                    if (userPriv && !hasCreatedByOthers && !userName.equals(blkCreator)) hasCreatedByOthers = true;

                    // frequency code 1 is a single execution
                    if (frequencyCode != 1)
                    {
                        // Repeating rows show the next scheduled time in the date column.
                        // repeatDef comes from frequency code 2 (interval in minutes), 4 (WEEKLY)
                        // or 5 (MONTHLY); any other repeating code shows YEARLY.
                        actionableBlackout.put("repeat", "true");
                        String repeatDef = null;
                        // frequency definition
                        if (frequencyCode == 2)
                        {
                            // interval is in minutes
                            String unit = commonBundle.getString("MINUTES");
                            // The checks run from the largest unit down. 2880 is not a multiple of
                            // 10080 but is one of 1440, so it shows as 2 days; 20160 shows as 2
                            // weeks and 180 as 3 hours.
                            int iRep = interval;
                            // Picks the largest unit that divides the interval exactly: 10080
                            // minutes is a week, 1440 is a day and 60 is an hour, so 90 minutes
                            // shows as 90 minutes.
                            if (interval % 10080 == 0)
                            {
                                iRep = interval / 10080;
                                unit = commonBundle.getString("WEEKS");
                            }
                            else if (interval % 1440 == 0)
                            {
                                iRep = interval / 1440;
                                unit = commonBundle.getString("DAYS");
                            }
                            else if (interval % 60 == 0)
                            {
                                iRep = interval / 60;
                                unit = commonBundle.getString("HOURS");
                            }
                            repeatDef = MessageFormat.format(blackoutBundle.getString("REPEAT_INTERVAL_DEF"), new Object[]
                            { new Integer(iRep), unit });
                        }
                        else if (frequencyCode == 4)
                        {
                            repeatDef = commonBundle.getString("WEEKLY");
                        }
                        else if (frequencyCode == 5)
                        {
                            repeatDef = commonBundle.getString("MONTHLY");
                        }
                        else repeatDef = commonBundle.getString("YEARLY");
                        actionableBlackout.put("repeatDef", repeatDef);
                        // next scheduled date
                        actionableBlackout.put("startTime", NLSUtil.getFormattedDate(bc, scheduledTime));
                        actionableBlackout.put("startTimeActual", scheduledTime);

                        // duration description
                        int hrs = duration / 60;
                        // duration is in minutes. 120 gives DUR_HOURS_DESC with 2, 45 gives
                        // DUR_MINUTES_DESC with 45, and 150 gives DURATION_DESC with 2 and 30. A
                        // zero duration takes the hours form with 0.
                        int min = duration % 60;
                        String durDesc = null;
                        if (min == 0)
                        {
                            durDesc = MessageFormat.format(blackoutBundle.getString("DUR_HOURS_DESC"), new Object[]
                            { new Integer(hrs) });
                        }
                        else
                        {
                            if (hrs == 0)
                            {
                                durDesc = MessageFormat.format(blackoutBundle.getString("DUR_MINUTES_DESC"), new Object[]
                                { new Integer(min) });
                            }
                            else
                            {
                                durDesc = MessageFormat.format(blackoutBundle.getString("DURATION_DESC"), new Object[]
                                { new Integer(hrs), new Integer(min) });
                            }
                        }
                        actionableBlackout.put("duration", durDesc);
                    }
                    else
                    {
                        // One-time rows show the original start. Their duration text depends on
                        // durationSource: 3 is indefinite and 2 is a minute count. Otherwise the
                        // end time is shown as UNTIL plus the formatted date, and a row with no
                        // end time gets no duration value.
                        actionableBlackout.put("repeat", "false");
                        actionableBlackout.put("repeatDef", commonBundle.getString("DO_NOT_REPEAT"));
                        actionableBlackout.put("startTime", NLSUtil.getFormattedDate(bc, startTime));
                        actionableBlackout.put("startTimeActual", startTime);

                        if (durationSource == 3)
                        {
                            // indefinite duration
                            actionableBlackout.put("duration", commonBundle.getString("INDEFINITE_LABEL"));
                        }
                        else if (durationSource == 2)
                        {
                            // breakdown duration (minutes) into hours and minutes for more user-friendly display.
                            long endMillis = startTime.getTime() + duration * 60L * 1000L;
                            new Timestamp(endMillis);
                            // Same hours-and-minutes split as for repeating rows: 90 minutes
                            // becomes DURATION_DESC with 1 and 30.
                            int hrs = duration / 60;
                            int min = duration % 60;
                            String durDesc = null;
                            if (min == 0)
                            {
                                durDesc = MessageFormat.format(blackoutBundle.getString("DUR_HOURS_DESC"), new Object[]
                                { new Integer(hrs) });
                            }
                            else
                            {
                                if (hrs == 0)
                                {
                                    durDesc = MessageFormat.format(blackoutBundle.getString("DUR_MINUTES_DESC"), new Object[]
                                    { new Integer(min) });
                                }
                                else
                                {
                                    durDesc = MessageFormat.format(blackoutBundle.getString("DURATION_DESC"), new Object[]
                                    { new Integer(hrs), new Integer(min) });
                                }
                            }

                            actionableBlackout.put("duration", durDesc);
                        }
                        else
                        {
                            // end date duration
                            if (endTime != null)
                            {
                                actionableBlackout.put("duration",
                                        commonBundle.getString("UNTIL") + " " + NLSUtil.getFormattedDate(bc, endTime));
                            }
                        }
                    }
                    // Finished states replace the date. Status 10 (BLK_STOPPED) shows the last end
                    // time inside STOPPED_BY_USER, and 11 (BLK_ENDED) or 3 (BLK_START_FAILED) show
                    // it plain. startTimeActual follows, so the date sort uses the value shown;
                    // the history tab labels this column END_DATE.
                    if (blkStatus == 10 && lastEndTime != null)
                    {
                        actionableBlackout.put("startTime", MessageFormat.format(blackoutBundle.getString("STOPPED_BY_USER"),
                                new Object[]
                                { NLSUtil.getFormattedDate(bc, lastEndTime) }));
                        actionableBlackout.put("startTimeActual", lastEndTime);
                    }
                    else if ((blkStatus == 11 || blkStatus == 3)
                            && lastEndTime != null)
                    {
                        actionableBlackout.put("startTime", NLSUtil.getFormattedDate(bc, lastEndTime));
                        actionableBlackout.put("startTimeActual", lastEndTime);
                    }

                    // state description
                    actionableBlackout.put("blkoutStatus", getBlkStatusString(blackoutBundle, blkStatus));
                    // Status text comes from getBlkStatusString; codes it does not list get
                    // BLK_UNKNOWN_STATE.
                    blackoutList.addItem(new DictionaryData(actionableBlackout));
                }
            }
        }
        catch (SQLException e)
        {
            // On a database error, errNode and a message are set. The column and paging setup
            // below still runs over the rows that were read before the failure.
            m_log.error(e.getMessage(), e);
            dict.put("node", "errNode");
            dict.put("errMsg", blackoutBundle.getString("ERR_GETTING_BLACKOUTS"));
        }
        finally
        {
            // Closes connection, statement and cursor whether or not the call failed.
            JDBCUtil.close(connection, stmt, curs);
        }

        // Column order fixes the sort indexes. The default sort value 3 is the date column,
        // compared by startTimeActual; its header reads END_DATE on the history tab and
        // NEXT_SCHEDULED_DATE elsewhere.
        ColumnInfo blackoutsColumns[] = new ColumnInfo[8];
        blackoutsColumns[0] = new ColumnInfo(commonBundle.getString("NAME"), new NamedStringComparator("blkoutName"), true);
        blackoutsColumns[1] = new ColumnInfo(commonBundle.getString("STATUS"), new NamedStringComparator("blkoutStatus"), true);
        blackoutsColumns[2] = new ColumnInfo(blackoutBundle.getString("REASON"), new NamedStringComparator("blkoutReason"), true);
        if (OLD_BLACKOUTS.equals(selView))
        {
            blackoutsColumns[3] = new ColumnInfo(commonBundle.getString("END_DATE"), new TimestampComparator("startTimeActual"),
                    true);
        }
        else
        {
            blackoutsColumns[3] = new ColumnInfo(blackoutBundle.getString("NEXT_SCHEDULED_DATE"), new TimestampComparator(
                    "startTimeActual"), true);
        }
        blackoutsColumns[4] = new ColumnInfo(commonBundle.getString("DURATION"), new NamedStringComparator("duration"), true);
        blackoutsColumns[5] = new ColumnInfo(commonBundle.getString("REPEAT_HEADER"), new NamedStringComparator("repeatDef"),
                true);
        blackoutsColumns[6] = new ColumnInfo(blackoutBundle.getString("CREATED_BY"), new NamedStringComparator("createdBy"), true);
        blackoutsColumns[7] = new ColumnInfo(blackoutBundle.getString("LAST_UPDATED_BY"), new NamedStringComparator(
                "lastUpdatedBy"), true);

        blackoutList.setColumnInfo(blackoutsColumns);
        // get cached sort state, and navigation parameters
        String value = "3";
        String state = "ascending";
        String tableNavStart = "1";
        Boolean tableNavShowAll = Boolean.FALSE;

        if (cacheData != null)
        {
            // Values stored in the view cache replace the defaults. A missing sort value or start
            // falls back to 3 and 1 through getIntValue, a missing state to ascending and a
            // missing show-all flag to FALSE.
            value = (String) cacheData.selectValue(null, "value");
            state = (String) cacheData.selectValue(null, "state");
            tableNavStart = (String) cacheData.selectValue(null, TABLE_NAV_START);
            tableNavShowAll = (Boolean) cacheData.selectValue(null, TABLE_NAV_SHOW_ALL);

            if (state == null) state = "ascending";
            if (tableNavShowAll == null) tableNavShowAll = Boolean.FALSE;
        }
        int numSort = getIntValue(value, 3);
        boolean descending = true;
        if ("ascending".equals(state)) descending = false;

        int tableStart = getIntValue(tableNavStart, 1);
        boolean showAll = tableNavShowAll.booleanValue();

        if (m_log.isDebugEnabled())
            m_log.debug("start: " + tableStart + " showAll: " + showAll + " sort value: " + value + " -- sort state: " + state);

        // An empty stored state uses the list's single-argument sort. Any other state sorts
        // descending unless it is exactly ascending.
        if (state == null || "".equals(state.trim()))
        {
            blackoutList.sort(numSort);
        }
        else
        {
            blackoutList.sort(numSort, descending);
        }
        // The stored 1-based start is applied only when there are more rows than one block; e.g.
        // start "11" becomes setStart(10). A start of 0 keeps the list's own start.
        if (!showAll)
        {
            if (blackoutList.getMax() > blackoutList.getBlockSize())
            {
                if (tableStart != 0) blackoutList.setStart(tableStart - 1);
            }
        }
        else
        {
            blackoutList.setShowAll(true);
        }

        dict.put("blockSize", blackoutList.getBlockSize() + "");
        // The navigation bar gets 1-based values: value is the first row shown and maxValue the
        // row count.
        dict.put("value", (blackoutList.getStart() + 1) + "");
        dict.put("maxValue", blackoutList.getMax() + "");
        dict.put("minValue", 1 + "");
        dict.put("node", "okNode");
        dict.put("column", blackoutList.getColumnData());
        dict.put("row", blackoutList);

        // The ByOthers flags need userPriv, so both columns show exactly when the user is
        // privileged; regularUser is the inverse.
        boolean hasCreatedByOrUpdatedByColumn = (userPriv || hasCreatedByOthers || hasLastUpdatedByOthers);
        dict.put("showCreatedBy", hasCreatedByOrUpdatedByColumn ? Boolean.TRUE : Boolean.FALSE);
        dict.put("showUpdatedBy", hasCreatedByOrUpdatedByColumn ? Boolean.TRUE : Boolean.FALSE);
        dict.put("regularUser", userPriv ? Boolean.FALSE : Boolean.TRUE);

        // The same parameter table is reused, and the second put replaces selView, so the active
        // and history tab links differ only in that value.
        Hashtable destParams = new Hashtable();
        destParams.put("selView", ACTIVE_BLACKOUTS);
        dict.put("activeBlkDest", PageUtil.getDestination(BajaUtil.getServletContextPath(bc, "admin/rep/blackout/blackoutsMain"),
                destParams, null));
        destParams.put("selView", OLD_BLACKOUTS);
        dict.put("oldBlkDest", PageUtil.getDestination(BajaUtil.getServletContextPath(bc, "admin/rep/blackout/blackoutsMain"),
                destParams, null));

        return dict;
    }

    /**
     * This method returns the data object for the blackout configuration page. At each step of the train, this call gets
     * called and processes the user's selection for that given step.
     *
     * @param rc
     *            The current RenderingContext
     * @param arg
     *            Name of the argument passed in
     * @param defaultVal
     *            Default value of the arguments
     *
     * @return DataObject The dataObject representing the blackout details being configured by the user
     */
    public static DataObject getBlackoutConfigData(RenderingContext rc, String arg, String defaultVal)
    {

        if (m_log.isDebugEnabled()) m_log.debug("IN");

        BajaContext bc = BajaRenderingContext.getBajaContext(rc);
        Page page = BajaRenderingContext.getPage(rc);
        HttpServletRequest request = bc.getServletRequest();

        ResourceBundle blackoutBundle = NLSUtil.getBundle(BlackoutResourceBundle.class.getName(), request);

        DictionaryData dict = new DictionaryData();
        new ArrayMap(1, 1);
        // The wizard cache is keyed by page, mode, blackout name, creator and createdThru (see
        // getBlkCacheName), so editing two blackouts in one session keeps separate caches.
        DictionaryData cache = getBlkCache(bc, page);
        String mode = page.getProperty("mode");

        // mode selects the flow. edit loads the blackout and shows EDIT_BLACKOUT_HDR, createLike
        // loads it as a template without its name and state, and any other value is a plain
        // create.
        boolean edit = "edit".equalsIgnoreCase(mode);
        boolean createLike = "createLike".equalsIgnoreCase(mode);

        String blkName = page.getProperty("blkName");
        String blkCreator = page.getProperty("blkCreator");
        String createThru = page.getProperty("createdThru");

        String stepStr = (String) request.getAttribute("step");
        if (stepStr == null || stepStr.trim().length() == 0) stepStr = "1";
        // Same step parsing as getStepData, with null or blank meaning step 1. Only step "0" gives
        // -1 and skips the train lookup, which leaves the header's step text empty.
        int numSelectedStep = Integer.parseInt(stepStr) - 1;

        String stepText = null;
        if (numSelectedStep != -1)
        {
            // Get the corresponding train item text and use it to display step number and name
            DictionaryData trainItem = (DictionaryData) getTrainList(request).getItem(numSelectedStep);
            stepText = trainItem == null ? null : (String) trainItem.selectValue(null, "text");
        }
        dict.put("step", stepStr);

        if (stepText == null) stepText = "";
        // The header uses the train text of the current step, e.g. the schedule label on step 4.
        // Edit mode also puts the blackout name in front.
        String header = MessageFormat.format(blackoutBundle.getString("CREATE_BLACKOUT_HDR"), new Object[]
        { stepText });
        if (edit)
        {
            header = MessageFormat.format(blackoutBundle.getString("EDIT_BLACKOUT_HDR"), new Object[]
            { blkName, stepText });
        }
        dict.put("headerText", header);
        dict.put("pageTitle", MntrUtil.getFormattedPageTitle(request, header));

        // set the display mode to indicate if this is a creation (includes create like) or an edit
        dict.put("mode", "add");
        if (edit) dict.put("mode", "edit");

        // get existing errors
        if (hasErrorOccurred(page, request))
        {
            // Errors are flagged as Boolean request attributes. The page-specific name list and
            // ErrorData list are passed to ErrorUtil, which fills errorData and errorOccurred in
            // dict.
            ErrorUtil.getErrorData(dict, request, getListOfErrors(page), getErrorDetails(page, request), "errorData",
                    "errorOccurred");
        }

        // An existing cache is copied first so the page sees earlier steps' values. The first
        // request of a wizard instead builds the cache once, with the reasons and, for edit or
        // createLike, the stored blackout.
        if (cache != null)
        {
            copyFromDictionaryData(dict, cache);
        }
        else
        {
            cache = new DictionaryData();

            // get reasons associated with this blackout
            GenDataObjectList reasonList = getBlackoutReasons(bc);
            // getBlackoutReasons always starts with a blank row, so a real reason exists only when
            // there is more than one row; otherwise noReasons is TRUE.
            if (reasonList != null && reasonList.getMax() > 1)
            {
                cache.put("reason", reasonList);
                cache.put("noReasons", Boolean.FALSE);
            }
            else
            {
                cache.put("noReasons", Boolean.TRUE);
            }

            // get data for this blackout for create like and edit mode
            if (edit || createLike)
            {
                // Passing details=false skips the dependent, previous-member and occurrence
                // tables. createLike also leaves out the name, the status and the flat job data.
                getBlackoutDetails(bc, blkName, blkCreator, createThru, cache, false, createLike);
            }

            setBlkCache(bc, page, cache);
        }

        // flags indicating whether the blackout has started or is in progress
        int numOccurrences = 0;
        // Occurrence count and state apply only in edit mode; create keeps 0 and -1, so blkStarted
        // and blkoutInProgress come out false. A missing or unparsable blkStatus is logged and
        // also treated as -1.
        int numBlkStatus = -1;
        if (edit)
        {
            Integer numOccur = (Integer) cache.selectValue(null, "numOccurrences");
            if (numOccur != null) numOccurrences = numOccur.intValue();

            numBlkStatus = getIntValue((String) cache.selectValue(null, "blkStatus"), -1);
            if (numBlkStatus == -1)
            {
                m_log.error("Invalid blackout state - Internal error");
            }
        }
        cache.put("numOccurrences", new Integer(numOccurrences));
        // A blackout counts as started when its state is in progress or it has more than one
        // occurrence. E.g. state 0 (scheduled) with numOccurrences 2 still gives blkStarted TRUE.
        cache.put("blkStarted", new Boolean(getIsBlackoutCurrentlyInProgress(numBlkStatus) || (numOccurrences > 1)));
        cache.put("blkoutInProgress", new Boolean(getIsBlackoutCurrentlyInProgress(numBlkStatus)));

        // maintain scheduling UI
        if (stepStr.equals("4"))
        {
            // get scheduling information for this blackout once
            BlackoutScheduleBean scheduleBean = (BlackoutScheduleBean) cache.selectValue(null, "scheduleBean");
            // The schedule bean is created on the first visit to step 4 when none was loaded:
            // start later, one time only, repeat until custom, and an interval duration of one
            // hour. toDataObject copies its fields into the cache for the page.
            if (scheduleBean == null)
            {
                scheduleBean = new BlackoutScheduleBean();
                scheduleBean.setLocale(NLSUtil.getClientLocale(request));
                scheduleBean.setScheduleTypeSB("later");
                scheduleBean.setRepeatTypeSB("oneTimeOnly");
                scheduleBean.setRepeatUntilTypeSB("custom"); // default repeat until radio button selection is custom
                scheduleBean.setDurationTypeSB("interval_duration");
                scheduleBean.setDurationHourSB(1);

                cache.put("scheduleBean", scheduleBean);
                scheduleBean.toDataObject(request, cache);

            }
            // In edit mode the schedule is locked in two cases. One is a partial stop, partial
            // edit or edit failed state. The other is a running blackout where the current target
            // choices would drop a target that is in it now.
            if (edit)
            {
                // the schedule is disabled if any targets would be removed from a running blackout
                boolean targetsRemovedFromBlkout = false;

                // states 7 (partial stop), 9 (partial edit) and 8 (edit failed) always disable the schedule
                if (numBlkStatus != 7 && numBlkStatus != 9 && numBlkStatus != 8)
                {
                    Boolean inProgress = (Boolean) cache.selectValue(null, "blkoutInProgress");
                    if (inProgress != null && inProgress.booleanValue())
                    {
                        targetsRemovedFromBlkout = anyTargetsToBeRemoved(bc, page);
                    }
                }
                else
                {
                    targetsRemovedFromBlkout = true;
                }
                // A locked schedule discards the working bean. A clone of scheduleBeanOriginal,
                // which getBlackoutDetails stores when it reads the blackout, becomes the new
                // scheduleBean. Cloning keeps the original unchanged for later requests.
                if (targetsRemovedFromBlkout)
                {
                    // restore the schedule as originally loaded
                    BlackoutScheduleBean backupScheduleBean = (BlackoutScheduleBean) ((BlackoutScheduleBean) cache.selectValue(
                            null, "scheduleBeanOriginal")).clone();
                    cache.put("scheduleBean", backupScheduleBean);
                    backupScheduleBean.toDataObject(request, cache);
                }
                cache.put("disableSchedule", new Boolean(targetsRemovedFromBlkout));
            }
        }

        // target type and target list drop down
        String typeSelected = (String) request.getAttribute("selectedType");
        // selectedType is the value picked in the type drop-down. The available-targets list is
        // queried and shown only when one is picked.
        if (typeSelected != null && typeSelected.trim().length() > 0)
        {
            dict.put("selectedType", typeSelected);
        }

        // Fills TYPE_LABELS and the type drop-down list in the cache, querying the database only
        // when the stored cache lacks them.
        getAvailableTargetTypes(bc, page, cache);

        if (typeSelected != null && typeSelected.trim().length() > 0)
        {
            dict.put("row", getAvailableTargets(bc, page, cache, typeSelected));
        }

        // The cache is saved before copying so dict carries the latest lists. The step helpers
        // below read the cache again through getBlkCache.
        setBlkCache(bc, page, cache);
        copyFromDictionaryData(dict, cache);

        // Step 1 shows the selected-target list and step 5 the review tables; steps 2 and 3 are
        // built by getTargetSelectData.
        if (stepStr.equals("1"))
        {
            processSelectedTargets(bc, page, dict);
        }
        else if (stepStr.equals("5"))
        {
            processSummaryDetails(bc, page, dict, cache);
        }
        // set a flag to indicate if a new reason can be set.
        boolean showNewReason = LoginUtil.isUserPrivileged(request);
        // Only privileged users may enter a new reason; the flag is passed as the string true or
        // false.
        dict.put("showNewReason", showNewReason + "");

        // error details of a failed finish
        Boolean finishFailure = ((Boolean) request.getAttribute("finishFailure"));
        // A failed Finish is reported through request attributes; its message is shown only when
        // one was supplied.
        if (finishFailure != null && finishFailure.booleanValue())
        {
            dict.put("finishFailure", Boolean.TRUE);
            String finishErrMsg = ((String) request.getAttribute("finishErrMsg"));
            if (finishErrMsg != null)
            {
                dict.put("finishErrMsg", finishErrMsg);
            }
        }

        return dict;
    }

    /**
     * Builds the selectedrow list for step 1 from the cached selected-target table. With no table
     * cached nothing is put, and with an empty table an empty list is put. Each entry keeps
     * selectedID and a label. The label is the row's own selected text when present, otherwise
     * name(type label) resolved through getLocalizedTypeName. Labels looked up here go into the
     * cached type map, but this method does not save the cache.
     */
    private static void processSelectedTargets(BajaContext bc, Page page, DictionaryData dict)
    {
        HttpServletRequest request = bc.getServletRequest();
        DictionaryData cacheData = getBlkCache(bc, page);
        HashMap typeLabels = (HashMap) cacheData.selectValue(null, TYPE_LABELS);
        if (typeLabels == null) typeLabels = new HashMap();

        DictionaryData cacheSelTargetData = (DictionaryData) cacheData.selectValue(null, SEL_TARGET_TABLE_DATA);
        if (cacheSelTargetData == null) return;
        GenDataObjectList selectionList = new GenDataObjectList(false);
        GenDataObjectList actualSelectionData = (GenDataObjectList) cacheSelTargetData.selectValue(null, ACTUAL_DATA);
        if (actualSelectionData == null || actualSelectionData.getMax() == 0)
        {
            dict.put("selectedrow", selectionList);
            return;
        }

        DictionaryData freshData;
        String selected, name, actualType, typeName;
        for (int i = 0, max = actualSelectionData.getMax(); i < max; i++)
        {
            DictionaryData actualSel = (DictionaryData) actualSelectionData.getActualItem(i);
            freshData = new DictionaryData();
            freshData.put("selectedID", (String) actualSel.selectValue(null, "selectedID"));
            selected = (String) actualSel.selectValue(null, "selected");
            // Rows read by getBlackoutDetails have no selected entry and get name(type label).
            // Rows built by processDependentTargets carry one when their type label was known. A
            // row with neither keeps only selectedID.
            if (selected == null)
            {
                name = (String) actualSel.selectValue(null, "targetName");
                actualType = (String) actualSel.selectValue(null, "actualTypeName");
                if (actualType != null)
                {
                    // resolve the type label from the cached labels, or look it up
                    typeName = getLocalizedTypeName(request, typeLabels, actualType, (String) actualSel.selectValue(null,
                            "defaultTypeName"));

                    freshData.put("selected", name + "(" + typeName + ")");
                }
            }
            else
            {
                freshData.put("selected", selected);
            }

            selectionList.addItem(freshData);
        }
        dict.put("selectedrow", selectionList);
    }

    /**
     * Turns each cached table (selected, dependent, diff, previous members, occurrences) into a
     * page-ready slice with processTable and puts it under the matching details key. Only the four
     * target tables resolve type labels, and only the selected table gets a name(type) selected
     * text. The shared type-label map collects the labels found along the way and is saved with
     * the cache at the end.
     */
    private static void processSummaryDetails(BajaContext bc, Page page, DictionaryData dict, DictionaryData cacheData)
    {
        DictionaryData tempDict;
        HashMap typeLabels = (HashMap) cacheData.selectValue(null, TYPE_LABELS);
        if (typeLabels == null) typeLabels = new HashMap();

        // fill table contents from cache, save any new target type labels
        // selected target table details
        tempDict = (DictionaryData) cacheData.selectValue(null, SEL_TARGET_TABLE_DATA);
        dict.put("selTargetDetails", processTable(bc, tempDict, true, typeLabels, true));
        // dependent target details
        tempDict = (DictionaryData) cacheData.selectValue(null, DEP_TARGET_TABLE_DATA);
        dict.put("depTargetDetails", processTable(bc, tempDict, true, typeLabels, false));

        tempDict = (DictionaryData) cacheData.selectValue(null, DIFF_TARGET_TABLE_DATA);
        dict.put("diffTargetDetails", processTable(bc, tempDict, true, typeLabels, false));

        // previous members target details
        tempDict = (DictionaryData) cacheData.selectValue(null, PREV_MEMBER_TABLE_DATA);
        dict.put("prevMemberDetails", processTable(bc, tempDict, true, typeLabels, false));

        // occurrence details
        tempDict = (DictionaryData) cacheData.selectValue(null, OCC_TABLE_DATA);
        dict.put("occDetails", processTable(bc, tempDict, false, typeLabels, false));

        // cache all changes for reuse
        cacheData.put(TYPE_LABELS, typeLabels);
        setBlkCache(bc, page, cacheData);
    }

    /**
     * Returns a page-sized slice of a cached table. A null table gives an empty dictionary, and an
     * empty or missing row list gives HAS_DATA FALSE with an empty TABLE_DATA and no navigation
     * values. Rows are copied into fresh dictionaries, so labels filled in here are not added to
     * the cached rows.
     */
    private static DictionaryData processTable(BajaContext bc, DictionaryData cacheTableData, boolean includeTypeData,
            HashMap typeLabels, boolean includeSelectedProperty)
    {
        HttpServletRequest request = bc.getServletRequest();
        DictionaryData tempData = new DictionaryData();

        if (cacheTableData == null) return tempData;
        // Rows per page are fixed at ten.
        int defaultRowCount = 10;
        getIntValue((String) cacheTableData.selectValue(null, "blockSize"), defaultRowCount);
        GenDataObjectList blackoutList = new GenDataObjectList(false);
        DictionaryData blackout;

        GenDataObjectList actualAllTypeData = (GenDataObjectList) cacheTableData.selectValue(null, ACTUAL_DATA);
        if (actualAllTypeData == null || actualAllTypeData.getMax() == 0)
        {
            // do not add column data since there are no rows
            tempData.put(HAS_DATA, Boolean.FALSE);
            tempData.put(TABLE_DATA, blackoutList);
            return tempData;
        }
        tempData.put(HAS_DATA, Boolean.TRUE);

        String tableNavStart = (String) cacheTableData.selectValue(null, TABLE_NAV_START);
        Boolean tableNavShowAllBoolean = (Boolean) cacheTableData.selectValue(null, TABLE_NAV_SHOW_ALL);

        int start = 0;
        boolean showAll = false;
        // A TRUE show-all flag wins over any stored start. Otherwise the start is read with
        // getIntValue, so a missing value gives -1 and the first page.
        if (Boolean.TRUE.equals(tableNavShowAllBoolean))
        {
            showAll = true;
        }
        else
        {
            start = getIntValue(tableNavStart);
        }

        int max = actualAllTypeData.getMax();
        int startIndex = 0, endIndex = 0;
        // by default show the first page of results
        endIndex = max > defaultRowCount ? defaultRowCount : max;
        if (start > 0)
        {
            startIndex = start - 1;
            if (max >= startIndex + defaultRowCount) endIndex = startIndex + defaultRowCount;
            else
                endIndex = max;
        }
        else if (showAll)
        {
            blackoutList.setShowAll(true);
            endIndex = max;
        }

        String actualType = null, availType = null, targetName = null;
        for (int i = startIndex; i < endIndex; i++)
        {
            DictionaryData selectedBlackout = (DictionaryData) actualAllTypeData.getActualItem(i);
            blackout = new DictionaryData();
            copyFromDictionaryData(blackout, selectedBlackout);

            // Type labels are resolved only for rows that lack typeName. Rows that already have
            // one keep it, and rows without actualTypeName stay unlabeled.
            if (includeTypeData)
            {
                availType = (String) selectedBlackout.selectValue(null, "typeName");
                if (availType == null)
                {
                    // resolve the type label from the cached labels, or look it up
                    actualType = (String) selectedBlackout.selectValue(null, "actualTypeName");

                    if (actualType != null)
                    {
                        availType = getLocalizedTypeName(request, typeLabels, actualType, (String) selectedBlackout
                                .selectValue(null, "defaultTypeName"));

                        blackout.put("typeName", availType);
                        if (includeSelectedProperty)
                        {
                            targetName = (String) blackout.selectValue(null, "targetName");
                            blackout.put("selected", targetName + "(" + availType + ")");
                        }
                    }
                }

                // Dependent rows also carry a parent type. A cached parent label is reused;
                // otherwise the parent's type is resolved the same way.
                actualType = (String) selectedBlackout.selectValue(null, "parentActualType");
                if (actualType != null)
                {
                    availType = (String) selectedBlackout.selectValue(null, "parentType");
                    if (availType == null)
                    {
                        availType = getLocalizedTypeName(request, typeLabels, actualType, (String) selectedBlackout
                                .selectValue(null, "defaultParentTypeName"));
                    }
                    blackout.put("parentType", availType);
                }
            }

            blackoutList.addItem(blackout);
        }

        // Navigation values are 1-based: value is the first row shown and maxValue the full row
        // count, with a blockSize of ten.
        tempData.put("value", (startIndex + 1) + "");
        tempData.put("blockSize", defaultRowCount + "");
        tempData.put("maxValue", max + "");
        tempData.put("minValue", 1 + "");
        tempData.put(TABLE_DATA, blackoutList);
        return tempData;
    }

    /**
     * Memoizes type labels in typeLabels. The cached label wins, then the localized label from
     * TargetMetricUtil, then the given default, then the raw type. E.g. type host with no cached
     * or localized label and no default stores and returns host, so later calls skip the lookup.
     */
    private static String getLocalizedTypeName(HttpServletRequest request, HashMap typeLabels, String actualType,
            String defaultTypeName)
    {
        if (defaultTypeName == null) defaultTypeName = actualType;
        String label = (String) typeLabels.get(actualType);
        if (label == null)
        {
            String typeName = TargetMetricUtil.getLocalizedTargetTypeLabel(request, actualType);
            label = (typeName != null) ? typeName : defaultTypeName;
            typeLabels.put(actualType, label);
        }
        return label;
    }

    /**
     *
     * This method returns the data object used by the target selection screen with composites (and members) and the hosts list
     *
     * @param rc
     *            The current RenderingContext
     * @param arg
     *            Name of the argument passed in
     * @param defaultVal
     *            Default value of the arguments
     *
     * @return DataObject The dataObject representing the blackout details being configured by the user
     */
    public static DataObject getTargetSelectData(RenderingContext rc, String arg, String defaultVal)
    {

        if (m_log.isDebugEnabled()) m_log.debug("IN");

        BajaContext bc = BajaRenderingContext.getBajaContext(rc);
        Page page = BajaRenderingContext.getPage(rc);
        HttpServletRequest request = bc.getServletRequest();

        DictionaryData dict = new DictionaryData();
        new ArrayMap(1, 1);
        DictionaryData cache = getBlkCache(bc, page);

        // With no cache or no stored selection, an empty map is used. It is written back at the
        // end so later steps find it.
        HashMap selectedList = cache == null ? null : (HashMap) cache.selectValue(null, SELECTED_TARGETS);
        if (selectedList == null)
        {
            if (m_log.isDebugEnabled()) m_log.debug("FYI: selected target list is empty");
            selectedList = new HashMap();
        }

        String mode = page.getProperty("mode");
        boolean edit = "edit".equalsIgnoreCase(mode);

        page.getProperty("blkName");

        // requestForward tells where the request came from. Absent means a postback from this
        // page, "true" an asynchronous request and "false" a forward from the previous wizard
        // step.
        String requestForward = (String) request.getAttribute("requestForward");
        boolean ajaxRequest = requestForward == null ? false : (requestForward != null && "true".equals(requestForward));

        // no forward flag means the request came from this same page
        boolean samePageRequest = requestForward == null;

        boolean forwardFromPreviousPage = requestForward == null ? false
                : (requestForward != null && "false".equals(requestForward));
        if (!edit) dict.put("mode", "add");
        else
            dict.put("mode", mode);

        // Without a cache, a non-asynchronous request sets blkCacheExpiredErr, one of the names
        // getListOfErrors watches, and returns a dictionary that holds only the mode.
        if (cache == null && !ajaxRequest)
        {
            request.setAttribute("blkCacheExpiredErr", Boolean.TRUE);
            return dict;
        }

        String step = (String) request.getAttribute("step");
        if (step == null) step = "1";
        // Step "2" works on the composites tree and its cache keys; any other step works on the
        // hosts tree.
        dict.put("step", step);

        // get existing errors
        if (hasErrorOccurred(page, request))
        {
            ErrorUtil.getErrorData(dict, request, getListOfErrors(page), getErrorDetails(page, request), "errorData",
                    "errorOccurred");
        }

        ClientStateHGridDataProxy hGridProxy = null;
        if (m_log.isDebugEnabled()) m_log.debug("samePageRequest: " + samePageRequest);
        // On a postback the posted checkbox and choice values are applied to the cached tree
        // first. The HGrid event then decides the tree state to render.
        if (samePageRequest)
        {

            String event = request.getParameter("event");
            String source = request.getParameter("source");
            String state = request.getParameter("state");
            String root = request.getParameter("root");
            // The HGrid root can arrive as root or as _root; either one is used.
            if (root == null) root = request.getParameter("_root");
            String node = request.getParameter("node");

            if (m_log.isDebugEnabled())
            {
                m_log.debug("event: " + event);
                m_log.debug("source: " + source);
                m_log.debug("state: " + state);
                m_log.debug("root: " + root);
                m_log.debug("node: " + node);
            }

            // The posted ticks belong to the tree shown on this step, so they go to composites on
            // step 2 and to hosts otherwise. The changed tree is put back into the cache.
            if ("2".equals(step))
            {
                DictionaryData nodesData = (DictionaryData) cache.selectValue(null, "composites");
                if (m_log.isDebugEnabled()) m_log.debug("updating user selections");
                nodesData = updateCheckBoxValues(bc, nodesData, selectedList);
                cache.put("composites", nodesData);
            }
            else
            {
                DictionaryData nodesData = (DictionaryData) cache.selectValue(null, "hosts");
                if (m_log.isDebugEnabled()) m_log.debug("updating user selections");
                nodesData = updateCheckBoxValues(bc, nodesData, selectedList);
                cache.put("hosts", nodesData);
            }

            if (m_log.isDebugEnabled()) m_log.debug("Hgrid event: " + event);

            // Each event builds a proxy from the posted state and root. collapseAll and expandAll
            // change every node, focus moves to root, and expand opens the posted node.
            if ("collapseAll".equals(event) == true)
            {
                hGridProxy = new ClientStateHGridDataProxy(state, root, false);

            }
            else if ("expandAll".equals(event) == true)
            {
                hGridProxy = new ClientStateHGridDataProxy(state, root, true);
            }
            else if ("focus".equals(event) == true)
            {
                hGridProxy = new ClientStateHGridDataProxy(state, root);
            }
            else if ("expand".equals(event) == true)
            {
                hGridProxy = new ClientStateHGridDataProxy(state, root, node);
            }
            else if ("updateBlkoutChoice".equals(event) == true)
            {
                // Changing a blackout choice keeps the tree as it was by reusing the proxy cached
                // for this step. An unknown event leaves the proxy null, so the default is used.
                if ("2".equals(step))
                {
                    hGridProxy = (ClientStateHGridDataProxy) cache.selectValue(null, "compositeHGridProxy");
                }
                else
                {
                    hGridProxy = (ClientStateHGridDataProxy) cache.selectValue(null, "hostHGridProxy");
                }
            }

        }
        else if (forwardFromPreviousPage)
        {
            // Coming from the previous step restores the tree state saved on the last visit.
            if ("2".equals(step))
            {
                hGridProxy = (ClientStateHGridDataProxy) cache.selectValue(null, "compositeHGridProxy");
            }
            else
            {
                hGridProxy = (ClientStateHGridDataProxy) cache.selectValue(null, "hostHGridProxy");
            }
        }
        // Without a saved or event-built state, the tree starts from a default proxy.
        if (hGridProxy == null)
        {
            // default tree state
            hGridProxy = new ClientStateHGridDataProxy();
        }

        hGridProxy.setBreadCrumbsEnabled(false);

        dict.put("hGridProxy", hGridProxy);
        // The proxy is stored under a per-step key so the composites and hosts pages keep their
        // own expansion state.
        if ("2".equals(step))
        {
            cache.put("compositeHGridProxy", hGridProxy);
        }
        else
        {
            cache.put("hostHGridProxy", hGridProxy);
        }

        // Saved before copying so the page gets the updated trees, proxies and selection map.
        cache.put(SELECTED_TARGETS, selectedList);
        setBlkCache(bc, page, cache);
        copyFromDictionaryData(dict, cache);

        if (m_log.isDebugEnabled()) m_log.debug("OUT");
        return dict;
    }

    /**
     *
     * This method updates the checkList with current user selection
     *
     * @param bc
     *            The BajaContext used for retrieving request parms
     * @param parentDdata
     *            DD for the table to be updated
     * @param selectedList
     *            Map with the current selection. This list will be updated with the changes.
     *
     */
    static DictionaryData updateCheckBoxValues(BajaContext bc, DictionaryData parentDdata, HashMap selectedList)
    {
        HttpServletRequest request = bc.getServletRequest();
        if (parentDdata == null) return parentDdata;

        // nodeList maps each row ID ("name|type") to its node dictionary; without it there is
        // nothing to update.
        HashMap nodes = (HashMap) parentDdata.selectValue(null, "nodeList");
        if (nodes == null) return parentDdata;

        HashMap processedRowIds = new HashMap();

        // get a count of rows to process from the length value passed into the request
        int count = getIntValue(request.getParameter("flatComps:length"), -1);
        DictionaryData nodeData;
        String neg, level, rowId;
        for (int i = 1; i < count; i++)
        {
            rowId = request.getParameter("flatComps:rowId:" + i);
            // Rows marked ignore, unknown IDs and rows already set by a top node's propagation are
            // skipped. A propagated value therefore wins in any order: later child rows are
            // skipped and earlier ones are overwritten.
            if (rowId == null || "ignore".equals(rowId) || (processedRowIds.get(rowId) != null)) continue;

            nodeData = (DictionaryData) nodes.get(rowId);
            if (nodeData == null) continue;
            level = (String) nodeData.selectValue(null, "level");
            if (m_log.isDebugEnabled())
            {
                // print out the key and checkbox values for a node
                String key = rowId;
                m_log.debug("Processing - selection for node: " + i + ":" + key);
                m_log.debug("Level for:" + key + " - " + level);
            }

            // A top node's choice is stored on the node, pushed down its subtree and recorded in
            // the selection map. propTargets stores yes, selTargets and curTargets store no, and
            // any other value stores na. selTargets also sets expandable to expanded.
            if (TOP_LEVEL_NODE.equals(level))
            {
                neg = request.getParameter("flatComps:selChoice:" + i);
                if (m_log.isDebugEnabled()) m_log.debug("selchoice for: " + rowId + " - " + neg);
                if (neg != null)
                {
                    nodeData.put("selChoice", neg);
                    propogateBlackoutSelection(nodeData, processedRowIds, neg);
                    if (ONLY_SELECTED_TARGETS.equals(neg))
                    {
                        nodeData.put("expandable", "expanded");
                    }
                    if (CASCADED_TARGETS.equals(neg))
                    {
                        selectedList.put(rowId, FULL_PROP);
                    }
                    else if (ONLY_SELECTED_TARGETS.equals(neg) || ALL_CURRENT_TARGETS.equals(neg))
                    {
                        selectedList.put(rowId, NO_PROP);
                    }
                    else
                    {
                        selectedList.put(rowId, PROP_NA);
                    }
                }
            }
            else if (CHILD_NODE.equals(level))
            {
                // A child checkbox posts "on" when ticked, and browsers send nothing for an
                // unticked or disabled checkbox. The node is therefore cleared only when
                // disableSelection is explicitly FALSE; disabled or unflagged nodes keep their
                // value.
                neg = request.getParameter("flatComps:blkChoice:" + i);
                if (m_log.isDebugEnabled()) m_log.debug("blackout choice: " + neg);
                if (neg != null && "on".equals(neg))
                {
                    nodeData.put("blackout", "true");
                }
                else
                {
                    Boolean disableField = (Boolean) nodeData.selectValue(null, "disableSelection");
                    if (disableField != null && !disableField.booleanValue())
                    {
                        nodeData.put("blackout", "false");
                    }
                }
            }
        }

        return parentDdata;
    }

    /**
     * Walks a node and its subtree to apply a top node's choice. Regular nodes (not repeat, agent
     * or main) are forced into the blackout, locked and marked processed under curTargets or
     * propTargets; otherwise they are unlocked and their checkbox is left alone. Agent nodes are
     * cleared, then turned on only under propTargets when they carry a hostID. A node whose ID is
     * ignore stops the walk for its subtree unless it is a main node.
     */
    static void propogateBlackoutSelection(DictionaryData nodeData, HashMap processedRowIds, String propagationChoice)
    {
        if (nodeData == null) return;

        boolean disableDueToSelection = (CASCADED_TARGETS.equals(propagationChoice) || ALL_CURRENT_TARGETS
                .equals(propagationChoice));
        String level = (String) nodeData.selectValue(null, "level");
        String rowId = (String) nodeData.selectValue(null, "selectedID");

        if ("ignore".equals(rowId) && !ORIG_SELECTED_NODE.equals(level))
        {
            return;
        }

        if (!REPEATED_NODE.equals(level) && !AGENT_NODE.equals(level) && !ORIG_SELECTED_NODE.equals(level))
        {
            if (disableDueToSelection)
            {
                nodeData.put("blackout", "true");
                processedRowIds.put(rowId, rowId); // select/de-select operation is done
            }
            nodeData.put("disableSelection", new Boolean(disableDueToSelection));
        }
        else if (AGENT_NODE.equals(level))
        {
            nodeData.put("blackout", "false"); // make sure agents are turned off already
            if (CASCADED_TARGETS.equals(propagationChoice))
            {
                // turn on the agent only if it has a corresponding host
                String hostID = (String) nodeData.selectValue(null, "hostID");
                if (hostID != null)
                {
                    nodeData.put("blackout", "true");
                }
            }
        }

        // The recursion visits every child in the node's nodes list, including the children of
        // repeat and main nodes.
        GenDataObjectList nodes = (GenDataObjectList) nodeData.selectValue(null, "nodes");
        if (nodes != null)
        {
            int cnt = nodes.getMax();
            for (int c = 0; c < cnt; c++)
            {
                propogateBlackoutSelection((DictionaryData) nodes.getItem(c), processedRowIds, propagationChoice);
            }
        }
    }

    /**
     * Same walk as propogateBlackoutSelection, but it only sets disableSelection on regular nodes.
     * Blackout values and agent, repeat and main nodes are left untouched.
     */
    static void propogateDisableSelection(DictionaryData nodeData, boolean disableSelection)
    {
        if (nodeData == null) return;
        String level = (String) nodeData.selectValue(null, "level");
        String rowId = (String) nodeData.selectValue(null, "selectedID");

        if ("ignore".equals(rowId) && !ORIG_SELECTED_NODE.equals(level))
        {
            return;
        }

        if (!REPEATED_NODE.equals(level) && !AGENT_NODE.equals(level) && !ORIG_SELECTED_NODE.equals(level))
        {
            nodeData.put("disableSelection", new Boolean(disableSelection));
        }

        GenDataObjectList nodes = (GenDataObjectList) nodeData.selectValue(null, "nodes");
        if (nodes != null)
        {
            int cnt = nodes.getMax();
            for (int c = 0; c < cnt; c++)
            {
                propogateDisableSelection((DictionaryData) nodes.getItem(c), disableSelection);
            }
        }
    }

    /**
     * Adds a node and its subtree to a target map: top nodes as NO_PROP and child nodes as
     * PROP_NA, the latter only when ticked if selTargets is true. A key already in the map stops
     * the walk, which keeps the first value and avoids revisiting shared subtrees. Agent, repeat
     * and main nodes are not added, but their children are still visited.
     */
    static void getAllChildrenForBlackout(DictionaryData nodeData, HashMap selectedList, boolean selTargets)
    {
        if (nodeData == null) return;

        String rowId = (String) nodeData.selectValue(null, "selectedID");
        if (selectedList.get(rowId) != null)
        {
            return;
        }

        String level = (String) nodeData.selectValue(null, "level");
        if (TOP_LEVEL_NODE.equals(level))
        {
            selectedList.put(rowId, NO_PROP);
        }
        else if (CHILD_NODE.equals(level))
        {
            if (selTargets) // only the targets marked for blackout
            {
                String blackout = (String) nodeData.selectValue(null, "blackout");
                if ("true".equals(blackout))
                {
                    selectedList.put(rowId, PROP_NA);
                }
            }
            else
            {
                selectedList.put(rowId, PROP_NA);
            }
        }

        GenDataObjectList nodes = (GenDataObjectList) nodeData.selectValue(null, "nodes");
        DictionaryData node;
        if (nodes != null)
        {
            int cnt = nodes.getMax();
            for (int c = 0; c < cnt; c++)
            {
                node = (DictionaryData) nodes.getItem(c);
                if (node != null) getAllChildrenForBlackout(node, selectedList, selTargets);
            }
        }
    }

    /**
     * Gets the data for viewing a blackout
     *
     */
    public static DataObject getBlackoutViewData(RenderingContext rc, String arg, String defaultVal)
    {

        BajaContext bc = BajaRenderingContext.getBajaContext(rc);
        Page page = BajaRenderingContext.getPage(rc);
        HttpServletRequest request = bc.getServletRequest();

        DictionaryData viewData = new DictionaryData();
        // The view page gets its own cache, because getBlkCacheName adds -View- for this page.
        DictionaryData cacheData = getBlkCache(bc, page);
        new ArrayMap(1, 1);

        String blkName = page.getProperty("blkName");
        String blkCreator = page.getProperty("blkCreator");
        String createdThru = page.getProperty("createdThru");
        String ts = page.getProperty("target");
        String tt = page.getProperty("type");
        String selView = page.getProperty("selView");

        // Details are loaded only when no view cache exists; later requests reuse the cached
        // values and rows.
        if (cacheData == null)
        {
            // create cache and populate details
            cacheData = new DictionaryData();

            if (createdThru != null && createdThru.length() > 0)
            {
                cacheData.put("blkCreatedThru", createdThru);
                cacheData.put("showCreatedThru", Boolean.TRUE);
            }

            // set target/config view context
            cacheData.put("viewContext", "config");
            // Non-blank target and type properties mean the page was opened for a target;
            // otherwise it is the configuration context.
            if (ts != null && ts.trim().length() > 0 && tt != null && tt.trim().length() > 0)
            {
                cacheData.put("viewContext", "target");
            }

            // refreshDest rebuilds the current view URL from all identifying properties plus
            // event=Refresh; null properties are left out.
            Hashtable destClassParams = new Hashtable();
            destClassParams.put("blkName", blkName);
            destClassParams.put("blkCreator", blkCreator);
            if (createdThru != null) destClassParams.put("createdThru", createdThru);
            if (ts != null) destClassParams.put("target", ts);
            if (tt != null) destClassParams.put("type", tt);
            if (selView != null) destClassParams.put("selView", selView);

            Hashtable outquery = new Hashtable();
            outquery.put("event", "Refresh");
            cacheData.put("refreshDest", PageUtil.getDestination(BajaUtil.getServletContextPath(bc,
                    "admin/rep/blackout/blackoutView"), destClassParams, outquery));

            ResourceBundle blackoutBundle = NLSUtil.getBundle(BlackoutResourceBundle.class.getName(), request);

            // set title
            String header = MessageFormat.format(blackoutBundle.getString("VIEW_BLACKOUT_HDR"), new Object[]
            { blkName });
            cacheData.put("headerText", header);
            cacheData.put("pageTitle", MntrUtil.getFormattedPageTitle(request, header));
            cacheData.put("mode", "view");

            // get details of the blackout
            getBlackoutDetails(bc, blkName, blkCreator, createdThru, cacheData, true, false);
        }

        // viewData combines the cached values with the paged tables. The timestamp is formatted on
        // each request in the request locale.
        copyFromDictionaryData(viewData, cacheData);
        processSummaryDetails(bc, page, viewData, cacheData);
        DateFormat dFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, request.getLocale());
        viewData.put("timestamp", dFormat.format(new Date()));

        // viewData, not cacheData, is stored back, under the cache manager's default expiry rather
        // than the session-long one used by the wizard.
        setBlkCache(bc, page, viewData, false);

        return viewData;
    }

    /**
     * Loads one blackout from the repository into cacheData with one stored-procedure call that
     * returns four cursors: details, members, flat per-target status and occurrences. details=true
     * also builds the dependent, previous-member and occurrence tables for the view. createLike
     * turns the blackout into a template, leaving out name, state and per-target status. Flags,
     * label and status maps and the schedule bean all go into cacheData, which the caller saves.
     * An SQL error stops the method at once.
     */
    static void getBlackoutDetails(BajaContext bContext, String blkName, String blkCreator, String createdThru,
            DictionaryData cacheData, boolean details, boolean createLike)
    {
        HttpServletRequest request = bContext.getServletRequest();
        ServletContext servletContext = request.getSession().getServletContext();

        ResourceBundle blackoutBundle = NLSUtil.getBundle(BlackoutResourceBundle.class.getName(), request);
        ResourceBundle commonBundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
                request);

        String userName = LoginUtil.getUserName(request);
        boolean userPriv = LoginUtil.isUserPrivileged(request);
        BlackoutScheduleBean bean = new BlackoutScheduleBean();
        Connection connection = null;
        OracleCallableStatement jobStatement = null;
        ResultSet memberCursor = null, rs = null, rs2 = null, flatJobCursor = null, occCursor = null;
        OracleResultSet dataCursor = null;
        ConnectionService connectionService = (ConnectionService) ServiceUtil.getService(bContext,
                ConnectionService.class.getName());

        try
        {

            connection = connectionService.getConnection(request);

            // Parameters are the name, the creator, createdThru (SQL NULL when empty) and the
            // details flag as 1 or 0, followed by four ref cursors.
            jobStatement = (OracleCallableStatement) connection.prepareCall("begin mgmt_blackout_ui.get_blackout_details(?,?,?,?,?,?,?,?); end; ");
            jobStatement.clearParameters();
            jobStatement.setString(1, blkName);
            jobStatement.setString(2, blkCreator);
            if (createdThru == null || createdThru.length() == 0)
                jobStatement.setNull(3, Types.VARCHAR);
            else
                jobStatement.setString(3, createdThru);

            if (details)
                jobStatement.setInt(4, 1);
            else
                jobStatement.setInt(4, 0);

            // DB cursor to the blackout details
            jobStatement.registerOutParameter(5, oracle.jdbc.OracleTypes.CURSOR);

            // DB cursor to the list of all targets in the blackout
            jobStatement.registerOutParameter(6, oracle.jdbc.OracleTypes.CURSOR);
            // DB cursor to the flat list of targets with their blackout and job status
            jobStatement.registerOutParameter(7, oracle.jdbc.OracleTypes.CURSOR);

            // DB cursor to the occurrence details list
            jobStatement.registerOutParameter(8, oracle.jdbc.OracleTypes.CURSOR);

            jobStatement.execute();

            // In create-like mode the name and ID are left out, so the new blackout starts
            // unnamed.
            if (!createLike)
            {
                cacheData.put("blkName", blkName);
                cacheData.put("blkID", blkName + SEP + blkCreator);
            }

            // These defaults remain when the details cursor returns no row. startTime then stays
            // null, so every per-target schedule below reads ERROR, and durEndDate stays null.
            int blkState = -1, numOccurrences = 0, tzOffset = -1, actualNumInBlkout = 0;
            Timestamp startTime = null;
            Date durEndDate = null;

            dataCursor = (OracleResultSet) jobStatement.getCursor(5);
            // Only the first row of the details cursor is read.
            if (dataCursor != null && dataCursor.next())
            {
                dataCursor.getMetaData();

                int reasonLoc = dataCursor.findColumn("reason");
                int descLoc = dataCursor.findColumn("blackout_desc");
                int durationLoc = dataCursor.findColumn("duration");
                int durationSourceLoc = dataCursor.findColumn("duration_source");
                int startLoc = dataCursor.findColumn("start_time");
                int tzOffsetLoc = dataCursor.findColumn("timezone_offset");
                int endLoc = dataCursor.findColumn("end_time");
                int blkStateLoc = dataCursor.findColumn("blackout_status");
                int jobFlagLoc = dataCursor.findColumn("job_flag");
                int actualNumInBlkoutLoc = dataCursor.findColumn("actual_num_in_blkout");
                int intervalLoc = dataCursor.findColumn("interval");
                int daysLoc = dataCursor.findColumn("days");
                int monthsLoc = dataCursor.findColumn("months");
                int frequencyCodeLoc = dataCursor.findColumn("frequency_code");
                int lastUpdatedByLoc = dataCursor.findColumn("last_updated_by");
                int occurrenceLoc = dataCursor.findColumn("occurrence_number");
                int scheduledTimeLoc = dataCursor.findColumn("scheduled_time");
                int lastEndTimeLoc = dataCursor.findColumn("last_end_time");

                cacheData.put("blkReason", dataCursor.getString(reasonLoc));

                // State, last updater and occurrence data are skipped in create-like mode, so
                // blkStarted and blkoutInProgress are not set here and numOccurrences stays 0.
                if (!createLike)
                {
                    blkState = dataCursor.getInt(blkStateLoc);
                    cacheData.put("blkStatus", blkState + "");
                    cacheData.put("blkStatusStr", getBlkStatusString(blackoutBundle, blkState));

                    String lastUpdater = dataCursor.getString(lastUpdatedByLoc);
                    cacheData.put("lastUpdatedBy", lastUpdater);
                    // showFullDetails is FALSE only when an unprivileged user is both the creator
                    // and the last updater; every other combination gets TRUE.
                    if (userPriv || !userName.equals(blkCreator)
                            || !userName.equals(lastUpdater))
                    {
                        cacheData.put("showFullDetails", Boolean.TRUE);
                    }
                    else
                    {
                        cacheData.put("showFullDetails", Boolean.FALSE);
                    }

                    numOccurrences = dataCursor.getInt(occurrenceLoc);
                    cacheData.put("blkStarted", new Boolean((getIsBlackoutCurrentlyInProgress(blkState) || (numOccurrences > 1))));

                    // check if the blackout is in progress
                    cacheData.put("blkoutInProgress", new Boolean(getIsBlackoutCurrentlyInProgress(blkState)));
                    cacheData.put("blkoutStopped", new Boolean(getIsBlackoutStopped(blkState)));

                }
                cacheData.put("numOccurrences", new Integer(numOccurrences));

                String blkComment = dataCursor.getString(descLoc);
                if (blkComment != null)
                {
                    cacheData.put("blkComm", blkComment);
                }

                // blackout jobs flag
                if (dataCursor.getInt(jobFlagLoc) == 1)
                {
                    cacheData.put("jobsChecked", Boolean.TRUE);
                }
                else
                {
                    cacheData.put("jobsChecked", Boolean.FALSE);
                }

                // Offsets are in minutes. tzOffset is the blackout's own offset, and every
                // target's schedule is later shifted from it.
                tzOffset = dataCursor.getInt(tzOffsetLoc);
                startTime = dataCursor.getTimestamp(startLoc);
                int duration = dataCursor.getInt(durationLoc);
                int durationSource = dataCursor.getInt(durationSourceLoc);
                Timestamp endTime = dataCursor.getTimestamp(endLoc);
                int interval = dataCursor.getInt(intervalLoc);
                int frequencyCode = dataCursor.getInt(frequencyCodeLoc);
                ARRAY monthsHandle = dataCursor.getARRAY(monthsLoc);
                ARRAY daysHandle = dataCursor.getARRAY(daysLoc);
                Timestamp nextScheduledTime = dataCursor.getTimestamp(scheduledTimeLoc);
                Timestamp lastEndTime = dataCursor.getTimestamp(lastEndTimeLoc);

                // determine last_end_time display
                if (details && lastEndTime != null)
                {
                    // The last end time is shown only for stopped (10, through STOPPED_BY_USER),
                    // ended (11) or start-failed (3) states, matching the list page.
                    if (blkState == 10)
                    {
                        cacheData.put("lastEndTime", MessageFormat.format(blackoutBundle.getString("STOPPED_BY_USER"),
                                new Object[]
                                { NLSUtil.getFormattedDate(bContext, lastEndTime) }));
                    }
                    else if (blkState == 11 || blkState == 3)
                    {
                        cacheData.put("lastEndTime", NLSUtil.getFormattedDate(bContext, lastEndTime));
                    }
                }
                // determine next-scheduled-date display
                if (!createLike && (nextScheduledTime != null))
                {
                    // The next scheduled date is skipped for create-like, like every other
                    // run-time value.
                    cacheData.put("nextSchDate", NLSUtil.getFormattedDate(servletContext, request, nextScheduledTime));
                }

                bean.setLocale(NLSUtil.getClientLocale(request));
                bean.setScheduleTypeSB("later");

                // save timezone delta of this blackout data object
                cacheData.put("timezoneDelta", tzOffset + "");
                cacheData.put("timezone", getTimezoneString(tzOffset));

                Calendar now = Calendar.getInstance();
                Calendar startTimeCalendar = Calendar.getInstance();
                startTimeCalendar.setTime(startTime);
                // The bean always starts from the stored start time. Create-like also copies the
                // offset and, when that start is already past, lets the bean pick its default
                // start.
                bean.setStartDate(startTimeCalendar);

                // only for create like mode
                if (createLike)
                {
                    bean.setTimeZoneMinuteOffset(tzOffset);
                    if (startTimeCalendar.before(now))
                    {
                        bean.setDefaultStartTime();
                    }
                }

                // frequency code 1 is a single execution
                if (frequencyCode == 1)
                {
                    // One-time blackouts map durationSource to the bean: 2 is a minute duration
                    // and 1 an end date, where create-like replaces a past end date with the
                    // bean's default. Anything else is indefinite.
                    if (durationSource == 2)
                    {
                        bean.setDuration(duration);
                        bean.setDurationTypeSB("interval_duration");
                    }
                    else if (durationSource == 1)
                    {
                        bean.setDurationTypeSB("end_date_duration");
                        if (endTime != null)
                        {
                            Calendar durEndTimeCalendar = Calendar.getInstance();
                            durEndTimeCalendar.setTime(endTime);
                            bean.setDurEndDate(durEndTimeCalendar);
                            if (createLike && durEndTimeCalendar.before(now))
                            {
                                bean.setDefaultDurEndTime();
                            }
                        }
                    }
                    else
                    {
                        bean.setDurationTypeSB("indef_duration");
                    }
                }
                else
                {
                    // Repeating blackouts always use a minute duration. A stored end date means
                    // repeat until custom, and create-like keeps it only while it is still in the
                    // future; without one the repetition is indefinite.
                    bean.setDuration(duration);
                    bean.setDurationTypeSB("interval_duration");

                    if (endTime != null)
                    {
                        Calendar endTimeCalendar = Calendar.getInstance();
                        endTimeCalendar.setTime(endTime);
                        if (createLike)
                        {
                            if (endTimeCalendar.after(now))
                            {
                                bean.setEndDate(endTimeCalendar);
                            }
                        }
                        else
                        {
                            bean.setEndDate(endTimeCalendar);
                        }
                        bean.setRepeatUntilTypeSB("custom");
                    }
                    else
                    {
                        bean.setRepeatUntilTypeSB("indefinite");
                    }
                }

                // The bean derives the duration end from its settings. A null end (indefinite)
                // later selects SCHEDULE_INDEF_DESC.
                Calendar durEndCalendar = bean.getCalculatedDurEndDate();
                if (durEndCalendar != null) durEndDate = durEndCalendar.getTime();

                // A positive interval becomes the bean's repeat count.
                if (interval > 0)
                {
                    bean.setRepeatCountSB(interval);
                }

                ArrayList daysArray = getJobIntArray(daysHandle);
                ArrayList monthsArray = getJobIntArray(monthsHandle);

                if (frequencyCode == 4)
                {
                    // weekly: the bean's days start at 0 (Monday), the DB days start at 1 (Sunday)
                    for (int index = 0, arrLength = daysArray.size(); index < arrLength; index++)
                    {
                        // DB day 1 (Sunday) becomes bean day 6, and any other day d becomes d-2,
                        // so DB 2 becomes 0 and DB 7 becomes 5.
                        int dayOfWeek = ((Integer) daysArray.get(index)).intValue();
                        if (dayOfWeek == 1) bean.setDayOfTheWeek(6, true);
                        else
                            bean.setDayOfTheWeek(dayOfWeek - 2, true);
                    }
                }
                else if (frequencyCode == 5)
                {
                    // monthly: the bean's days start at 0, the DB days start at 1; -1 is the last day of the month
                    for (int index = 0, arrLength = daysArray.size(); index < arrLength; index++)
                    {
                        // DB day 15 becomes bean day 14; -1 passes through unchanged.
                        int dayOfMonth = ((Integer) daysArray.get(index)).intValue();

                        if (dayOfMonth == -1) bean.setDayOfTheMonth(-1, true);
                        else
                            bean.setDayOfTheMonth(dayOfMonth - 1, true);
                    }
                }
                else if (frequencyCode == 6)
                {
                    // yearly: need to set both days of year and months of year
                    bean.setDaysOfDaysOfYear(daysArray);
                    // Yearly schedules pass day numbers through unchanged and shift months to
                    // zero-based, so DB month 12 becomes 11.
                    int mlength = monthsArray.size();
                    ArrayList monthArray = new ArrayList();
                    int monval;
                    for (int index = 0; index < mlength; index++)
                    {
                        monval = ((Integer) monthsArray.get(index)).intValue();
                        monthArray.add(new Integer(monval - 1)); // bean uses zero based months
                    }
                    bean.setMonthsOfDaysOfYear(monthArray);
                }

                bean.setFrequencyCode(frequencyCode);
                cacheData.put("scheduleBean", bean);
                // back up this object for schedule disablement during edits
                cacheData.put("scheduleBeanOriginal", (BlackoutScheduleBean) bean.clone());

                // actual_num_in_blkout is compared later with the number of flat status rows to
                // find blackout targets missing from what the user received.
                actualNumInBlkout = dataCursor.getInt(actualNumInBlkoutLoc);
            }

            // target name -> target label
            HashMap allLabels = new HashMap();
            // target key -> timezone delta
            HashMap tzList = new HashMap();
            HashMap flatTargetDataStatusList = new HashMap();
            HashMap flatjobStatusList = new HashMap();
            HashMap flatJobErrorList = new HashMap();

            // Flat status rows are skipped in create-like mode, so memCount is 0 and the status,
            // job and error maps stay empty.
            if (!createLike)
            {
                flatJobCursor = (ResultSet) jobStatement.getCursor(7);

                if (flatJobCursor != null)
                {
                    flatJobCursor.getMetaData();

                    int targetNameLoc = flatJobCursor.findColumn("target_name");
                    int targetKeyLoc = flatJobCursor.findColumn("target_name");
                    int typeNameLoc = flatJobCursor.findColumn("type_display_name");
                    int actualTypeNameLoc = flatJobCursor.findColumn("target_type");
                    int tzOffsetLoc = flatJobCursor.findColumn("timezone_delta");
                    int blkStatusLoc = flatJobCursor.findColumn("blackout_status");
                    int jobStatusLoc = flatJobCursor.findColumn("job_status");
                    flatJobCursor.findColumn("error_message");

                    while (flatJobCursor.next())
                    {
                        // Both the ID and the label are read from the target_name column; a null
                        // label falls back to the ID. Keys are "name|type".
                        String targetID = flatJobCursor.getString(targetKeyLoc);

                        String targetLabel = flatJobCursor.getString(targetNameLoc);
                        if (targetLabel == null)
                        {
                            targetLabel = targetID;
                        }

                        allLabels.put(targetID, targetLabel);

                        String actualTypeName = flatJobCursor.getString(actualTypeNameLoc);
                        flatJobCursor.getString(typeNameLoc);

                        String targetKey = targetID + SEP + actualTypeName;

                        int resCode = flatJobCursor.getInt(blkStatusLoc);
                        flatTargetDataStatusList.put(targetKey, new Integer(resCode));

                        // Job status 1 stores AGENT_START_FAILED and 4 stores AGENT_STOP_FAILED as
                        // the target's error; other statuses store none.
                        int jobStatus = flatJobCursor.getInt(jobStatusLoc);
                        flatjobStatusList.put(targetKey, new Integer(jobStatus));
                        if (jobStatus == 1)
                        {
                            flatJobErrorList.put(targetKey, blackoutBundle.getString("AGENT_START_FAILED"));
                        }
                        else if (jobStatus == 4)
                        {
                            flatJobErrorList.put(targetKey, blackoutBundle.getString("AGENT_STOP_FAILED"));
                        }
                        int tzDelta = flatJobCursor.getInt(tzOffsetLoc);

                        tzList.put(targetKey, tzDelta + "");
                    }
                }

            }
            // Number of flat rows received, compared with actual_num_in_blkout below.
            int memCount = flatTargetDataStatusList.size();

            // get data for table of all selected targets.
            memberCursor = (ResultSet) jobStatement.getCursor(6);

            DictionaryData cacheSelTargetData = new DictionaryData();
            DictionaryData cacheDepTargetData = new DictionaryData();
            DictionaryData cachePrevMemberData = new DictionaryData();
            DictionaryData cacheOccData = new DictionaryData();

            // target key -> propagation choice of the selected targets
            HashMap actualSelectedTargets = new HashMap();
            // target keys already added as dependents
            HashMap compMemPairs = new HashMap();
            // target key -> parent key
            HashMap parNodeMap = new HashMap();

            String compTargetName = null, compTargetType = null, schedule;
            int hierarchyLevel = 0;
            boolean hasAtleastOnePropogate = false, hasAtleastOneTimezoneDiff = false, hasAtleastOneErrorMessage = false;

            // The member cursor lists the selected targets (hierarchy_level 0) and, in details
            // mode, their members together with their composite and level.
            if (memberCursor != null)
            {
                GenDataObjectList selTargetsData = new GenDataObjectList(false);
                GenDataObjectList depTargetsData = new GenDataObjectList(false);

                memberCursor.getMetaData();

                int targetNameLoc = memberCursor.findColumn("target_name");
                int targetKeyLoc = memberCursor.findColumn("target_name");
                int actualTypeNameLoc = memberCursor.findColumn("target_type");
                int typeNameLoc = memberCursor.findColumn("type_display_name");
                int tzOffsetLoc = memberCursor.findColumn("timezone_delta");
                int selChoiceLoc = memberCursor.findColumn("include_members");
                int compNameLoc = memberCursor.findColumn("composite_target_name");
                int compTypeLoc = memberCursor.findColumn("composite_target_type");
                int hierarchyLevelLoc = memberCursor.findColumn("hierarchy_level");

                while (memberCursor.next())
                {
                    DictionaryData item = new DictionaryData();

                    String targetName = memberCursor.getString(targetKeyLoc);

                    String targetLabel = memberCursor.getString(targetNameLoc);
                    if (targetLabel == null)
                    {
                        targetLabel = targetName;
                    }

                    String actualTypeName = memberCursor.getString(actualTypeNameLoc);
                    String typeName = memberCursor.getString(typeNameLoc);
                    if (typeName == null)
                    {
                        typeName = actualTypeName;
                    }
                    int tzDelta = memberCursor.getInt(tzOffsetLoc);

                    int selChoice = memberCursor.getInt(selChoiceLoc);

                    String targetKey = targetName + SEP + actualTypeName;

                    // Status and error come from the flat maps filled above, matched on the
                    // "name|type" key.
                    Integer resStatus = (Integer) flatTargetDataStatusList.get(targetKey);
                    if (resStatus != null && resStatus.intValue() == 1)
                    {
                        item.put("blkStatus", blackoutBundle.getString("IN_BLACKOUT"));
                    }
                    else
                    {
                        item.put("blkStatus", blackoutBundle.getString("NOT_IN_BLACKOUT"));
                    }
                    String errMsg = (String) flatJobErrorList.get(targetKey);
                    if (errMsg != null)
                    {
                        hasAtleastOneErrorMessage = true;
                        item.put("errMsg", errMsg);
                    }
                    if (details)
                    {
                        compTargetName = memberCursor.getString(compNameLoc);
                        compTargetType = memberCursor.getString(compTypeLoc);
                        hierarchyLevel = memberCursor.getInt(hierarchyLevelLoc);
                        if (m_log.isDebugEnabled())
                        {
                            String tempLog = "Selected target: " + targetLabel + "(" + targetName + ")-" + actualTypeName + "-" + tzDelta + "-" + selChoice
                                    + "-" + compTargetName + "-" + compTargetType + "-" + hierarchyLevel;
                            m_log.debug(tempLog);
                        }
                    }
                    else
                    {
                        if (m_log.isDebugEnabled())
                        {
                            m_log.debug("Selected target: (" + targetName + ")-" + actualTypeName + "-" + tzDelta + "-" + selChoice);
                        }
                    }

                    item.put("targetName", targetLabel);
                    item.put("actualTypeName", actualTypeName);
                    item.put("defaultTypeName", typeName);

                    // include_members 0, 1 and any other value map to NO_PROP, FULL_PROP and
                    // PROP_NA. A single FULL_PROP sets hasAtleastOnePropogate.
                    if (selChoice == 0)
                    {
                        item.put("propogate", NO_PROP);
                    }
                    else if (selChoice == 1)
                    {
                        item.put("propogate", FULL_PROP);
                        hasAtleastOnePropogate = true;
                    }
                    else
                    {
                        item.put("propogate", PROP_NA);
                    }
                    item.put("selectedID", targetKey);
                    String timezone = getTimezoneString(tzDelta);

                    item.put("timezoneDelta", tzDelta + "");
                    item.put("timezone", timezone);
                    // Any target whose offset differs from the blackout's sets
                    // hasAtleastOneTimezoneDiff.
                    if (tzOffset != tzDelta)
                    {
                        hasAtleastOneTimezoneDiff = true;
                    }

                    // The schedule is shifted into the target's zone with getConvertedTimestamp: a
                    // 10:00 start for a blackout at +60 shows as 09:00 for a target at 0. Without
                    // a duration end the indefinite text is used, and without a start the text is
                    // ERROR.
                    Date date = getConvertedTimestamp(startTime, tzOffset, tzDelta);
                    if (date != null)
                    {
                        Date durDate = getConvertedTimestamp(durEndDate, tzOffset, tzDelta);
                        if (durDate != null)
                        {
                            Object[] scheduleInfo = new Object[]
                            { NLSUtil.getFormattedDate(bContext, date), NLSUtil.getFormattedDate(bContext, durDate) };
                            schedule = MessageFormat.format(blackoutBundle.getString("SCHEDULE_DUR_DESC"), scheduleInfo);
                        }
                        else
                        {
                            Object[] durInfo = new Object[]
                            { NLSUtil.getFormattedDate(bContext, date) };
                            schedule = MessageFormat.format(blackoutBundle.getString("SCHEDULE_INDEF_DESC"), durInfo);
                        }
                    }
                    else schedule = commonBundle.getString("ERROR");
                    item.put("schedule", schedule);

                    tzList.put(targetKey, tzDelta + "");
                    allLabels.put(targetName, targetLabel);

                    // Level-0 rows are the selected targets, and their propagation value also goes
                    // into actualSelectedTargets.
                    if (hierarchyLevel == 0)
                    {
                        if (selChoice == 0)
                        {
                            actualSelectedTargets.put(targetKey, NO_PROP);
                        }
                        else if (selChoice == 1)
                        {
                            actualSelectedTargets.put(targetKey, FULL_PROP);
                        }
                        else
                        {
                            actualSelectedTargets.put(targetKey, PROP_NA);
                        }
                        selTargetsData.addItem(item);
                    }

                    // Only details mode builds the dependent table, and each target appears in it
                    // once: selected targets and targets already added under another composite are
                    // skipped.
                    if (!details || actualSelectedTargets.containsKey(targetKey) || compMemPairs.containsKey(targetKey))
                    {
                        continue;
                    }

                    // save parent of this target
                    if (hierarchyLevel == 1)
                    {
                        // Example: A is selected, B is a level-1 member with composite A, and C is
                        // a level-2 member with composite B. B records A as its parent, so C looks
                        // up B's entry and is listed under A. A level-3 row whose composite is C
                        // finds no entry and keeps C.
                        parNodeMap.put(targetKey, compTargetName + SEP + compTargetType);
                    }
                    else if (hierarchyLevel != 99)
                    {
                        // Levels deeper than 1 point to their parent's key, so the parent is
                        // looked up in the map filled from the level 1 rows. A parent that has not
                        // been recorded keeps the composite name and type as read. Level 99 keeps
                        // the composite name and type as read from the cursor.
                        String parentKey = (String) parNodeMap.get(compTargetName + SEP + compTargetType);
                        if (parentKey != null)
                        {
                            int sepLoc = parentKey.indexOf(SEP);
                            compTargetName = parentKey.substring(0, sepLoc);
                            compTargetType = parentKey.substring(sepLoc + 1, parentKey.length());
                        }
                    }

                    // Parent labels come from allLabels, which holds only targets read so far, so
                    // a parent read later shows its raw name.
                    String parentLabel = (String) allLabels.get(compTargetName);

                    if (parentLabel == null)
                    {
                        parentLabel = compTargetName;
                    }
                    item.put("parentName", parentLabel);
                    item.put("parentActualType", compTargetType);
                    item.put("parentID", compTargetName + SEP + compTargetType);

                    // compMemPairs records the key, so a target under two composites appears only
                    // under the first one read.
                    compMemPairs.put(targetKey, targetKey);
                    depTargetsData.addItem(item);
                }

                cacheSelTargetData.put(ACTUAL_DATA, selTargetsData);
                cacheDepTargetData.put(ACTUAL_DATA, depTargetsData);
            }

            if (details)
            {
                cacheData.put("missingViewPrivs", Boolean.FALSE);
                cacheData.put("previousMembers", Boolean.FALSE);
                // When an unprivileged user received fewer flat rows than actual_num_in_blkout,
                // missingViewPrivs is TRUE. Any flat key that is neither selected nor a dependent
                // then becomes a previous-member row and sets previousMembers. In every other case
                // the previous-member table stays empty.
                if (!userPriv && memCount < actualNumInBlkout)
                {
                    cacheData.put("missingViewPrivs", Boolean.TRUE);
                    GenDataObjectList prevMemberData = new GenDataObjectList(false);
                    Iterator<String> keys = flatTargetDataStatusList.keySet().iterator();
                    while (keys.hasNext())
                    {
                        String targetKey = keys.next();
                        if (!actualSelectedTargets.containsKey(targetKey) && !compMemPairs.containsKey(targetKey))
                        {
                            // target is no longer a member of the blackout
                            cacheData.put("previousMembers", Boolean.TRUE);
                            int sepLoc = targetKey.indexOf(SEP);
                            String targetName = targetKey.substring(0, sepLoc);
                            String actualTypeName = targetKey.substring(sepLoc + 1, targetKey.length());
                            DictionaryData item = new DictionaryData();

                            Integer resStatus = (Integer) flatTargetDataStatusList.get(targetKey);
                            if (resStatus != null && resStatus.intValue() == 1)
                            {
                                item.put("blkStatus", blackoutBundle.getString("IN_BLACKOUT"));
                            }
                            else
                            {
                                item.put("blkStatus", blackoutBundle.getString("NOT_IN_BLACKOUT"));
                            }
                            String errMsg = (String) flatJobErrorList.get(targetKey);
                            if (errMsg != null)
                            {
                                hasAtleastOneErrorMessage = true;
                                item.put("errMsg", errMsg);
                            }
                            String targetLabel = (String) allLabels.get(targetName);
                            if (targetLabel == null)
                            {
                                targetLabel = targetName;
                            }
                            item.put("targetName", targetLabel);
                            item.put("actualTypeName", actualTypeName);
                            item.put("selectedID", targetKey);

                            // The offset comes from tzList and defaults to 0, shown as GMT, when
                            // absent.
                            int tempTzInt = getIntValue((String) tzList.get(targetKey), 0);
                            String timezone = getTimezoneString(tempTzInt);
                            item.put("timezoneDelta", tempTzInt + "");
                            item.put("timezone", timezone);
                            if (tzOffset != tempTzInt)
                            {
                                hasAtleastOneTimezoneDiff = true;
                            }
                            Date tempStartTime = getConvertedTimestamp(startTime, tzOffset, tempTzInt);
                            if (tempStartTime != null)
                            {
                                Date tempEndTime = getConvertedTimestamp(durEndDate, tzOffset, tempTzInt);
                                if (tempEndTime != null)
                                {
                                    Object[] scheduleInfo = new Object[]
                                    { NLSUtil.getFormattedDate(bContext, tempStartTime), NLSUtil.getFormattedDate(bContext, tempEndTime) };
                                    schedule = MessageFormat.format(blackoutBundle.getString("SCHEDULE_DUR_DESC"), scheduleInfo);
                                }
                                else
                                {
                                    Object[] durInfo = new Object[]
                                    { NLSUtil.getFormattedDate(bContext, tempStartTime) };
                                    schedule = MessageFormat.format(blackoutBundle.getString("SCHEDULE_INDEF_DESC"), durInfo);
                                }
                            }
                            else schedule = commonBundle.getString("ERROR");
                            item.put("schedule", schedule);
                            prevMemberData.addItem(item);
                        }
                    }
                    cachePrevMemberData.put(ACTUAL_DATA, prevMemberData);
                }

                occCursor = (ResultSet) jobStatement.getCursor(8);

                if (occCursor != null)
                {

                    GenDataObjectList occList = new GenDataObjectList(false);
                    memberCursor.getMetaData();

                    int ctr = 0;
                    int occLoc = occCursor.findColumn("occurrence_number");
                    int startLoc = occCursor.findColumn("start_time");
                    int endLoc = occCursor.findColumn("end_time");

                    Timestamp start = null, end = null;

                    // next() runs before the limit check, so at most OCC_TABLE_ROW_LIMIT rows are
                    // read and added.
                    while (occCursor.next() && ctr < OCC_TABLE_ROW_LIMIT)
                    {
                        ctr++;
                        DictionaryData item = new DictionaryData();

                        int occ = occCursor.getInt(occLoc);
                        start = occCursor.getTimestamp(startLoc);
                        end = occCursor.getTimestamp(endLoc);

                        item.put("occ", new Integer(occ));
                        if (start != null) item.put("start", NLSUtil.getFormattedDate(servletContext, request, start));
                        if (end != null) item.put("end", NLSUtil.getFormattedDate(servletContext, request, end));

                        occList.addItem(item);
                    }

                    cacheOccData.put(ACTUAL_DATA, occList);
                    if (ctr == OCC_TABLE_ROW_LIMIT)
                    {
                        cacheData.put("occDetailsDataLimit", MessageFormat.format(
                                blackoutBundle.getString("BLACKOUT_HISTORY_LIMIT_TIP"), new Object[]
                                { new Integer(OCC_TABLE_ROW_LIMIT) }));
                        cacheData.put("hasExceededOccDataLimit", Boolean.TRUE);
                    }
                    else
                    {
                        cacheData.put("hasExceededOccDataLimit", Boolean.FALSE);
                    }
                }
            }

            // set various flags for the blackout page
            cacheData.put("hasAtleastOneTimezoneDiff", hasAtleastOneTimezoneDiff + "");
            // The flags are stored as the strings true or false.
            cacheData.put("hasAtleastOnePropogate", hasAtleastOnePropogate + "");
            cacheData.put("hasAtleastOneErrorMessage", hasAtleastOneErrorMessage + "");

            // update results for target details
            cacheData.put("blkCreator", blkCreator);
            // Maps that the wizard and status helpers read later: offsets, selections, labels and
            // the flat status, job and error maps.
            cacheData.put(TARGET_TZ_LIST, tzList);
            cacheData.put(SELECTED_TARGETS, actualSelectedTargets);
            cacheData.put(TARGET_LABELS, allLabels);
            cacheData.put(FLAT_BLK_STATUS_LIST, flatTargetDataStatusList);
            cacheData.put(FLAT_JOB_STATUS_LIST, flatjobStatusList);
            cacheData.put(FLAT_JOB_ERRMSG_LIST, flatJobErrorList);

            // All four table dictionaries are always stored. A table that was never filled has no
            // ACTUAL_DATA and renders with HAS_DATA FALSE.
            cacheData.put(SEL_TARGET_TABLE_DATA, cacheSelTargetData);
            cacheData.put(DEP_TARGET_TABLE_DATA, cacheDepTargetData);
            cacheData.put(PREV_MEMBER_TABLE_DATA, cachePrevMemberData);
            cacheData.put(OCC_TABLE_DATA, cacheOccData);

            // fill in schedule details
            bean.toDataObject(request, cacheData);

            if (m_log.isDebugEnabled()) m_log.debug("Selected targets: " + actualSelectedTargets);
        }
        catch (SQLException e)
        {
            m_log.error(e.getMessage(), e);
            cacheData.put("dataError", "true");
            // SQL error code 20703 selects NO_SUCH_BLACKOUT with the name. Any other code selects
            // ERR_GETTING_BLACKOUT with the name and the driver message.
            if (e.getErrorCode() == 20703)
            {
                cacheData.put("dataErrMessage", MessageFormat.format(blackoutBundle.getString("NO_SUCH_BLACKOUT"), new Object[]
                { blkName }));
            }
            else
            {
                cacheData.put("dataErrMessage", MessageFormat.format(blackoutBundle.getString("ERR_GETTING_BLACKOUT"),
                        new Object[]
                        { blkName, e.getMessage() }));
            }
            // Returning here skips the schedule bean and the maps, so a failed load leaves only
            // the entries put before the error plus dataError.
            return;
        }
        finally
        {
            // Every cursor and the statement are closed, even after an error.
            JDBCUtil.close(occCursor);
            JDBCUtil.close(rs);
            JDBCUtil.close(rs2);
            JDBCUtil.close(dataCursor);
            JDBCUtil.close(flatJobCursor);
            JDBCUtil.close(connection, jobStatement, memberCursor);
        }
    }

    /**
     * Builds the confirmation or message page. A message request attribute is shown as given, with
     * an optional tip. Otherwise the page becomes a yes/no question built from the delete or stop
     * action and the blackout name. The title comes from the header attribute, else CONFIRMATION
     * for a question and ERROR for a plain message.
     */
    public static DataObject getConfirmData(RenderingContext rc, String arg, String defaultValue)
    {

        DictionaryData dict = new DictionaryData();
        Page page = BajaRenderingContext.getPage(rc);
        HttpServletRequest request = BajaRenderingContext.getBajaContext(rc).getServletRequest();

        String blkName = page.getProperty("blkName");
        String type = page.getProperty("action");
        String repeat = page.getProperty("repeat");

        String messageText = (String) request.getAttribute("message");
        String confirmPageTitle = (String) request.getAttribute("header");
        String question = (String) request.getAttribute("question");
        boolean yesNoPage = false;

        // question="true" turns a supplied message into a yes/no page.
        if (question != null && "true".equals(question)) yesNoPage = true;

        if (messageText != null)
        {
            dict.put("messageText", messageText);
            String tipText = (String) request.getAttribute("tipText");
            // A tip is added only when tipText is non-blank. showTip "true" makes it visible, and
            // any other value hides it.
            if (tipText != null && tipText.trim().length() > 0)
            {
                dict.put("tipText", tipText);
                String showTip = (String) request.getAttribute("showTip");
                if (showTip != null && "true".equals(showTip)) dict.put("showTip", Boolean.TRUE);
                else
                    dict.put("showTip", Boolean.FALSE);
            }
        }
        else
        {
            yesNoPage = true;

            ResourceBundle blackoutBundle = NLSUtil.getBundle(BlackoutResourceBundle.class.getName(), request);

            // Only delete and stop have messages; any other action puts a null messageText.
            if ("delete".equals(type))
            {
                messageText = MessageFormat
                        .format(blackoutBundle.getString("DEL_CONFIRM_MSG"), new Object[]
                        { blkName });

            }
            else if ("stop".equals(type))
            {
                messageText = MessageFormat.format(blackoutBundle.getString("STOP_CONFIRM_MSG"), new Object[]
                { blkName });
                // Stopping a repeating blackout adds STOP_REPEAT_BLKOUT_TIP, shown by default.
                if (repeat != null && "true".equals(repeat))
                {
                    dict.put("tipText", blackoutBundle.getString("STOP_REPEAT_BLKOUT_TIP"));
                    dict.put("showTip", Boolean.TRUE);
                }

            }

            dict.put("messageText", messageText);
        }

        if (confirmPageTitle == null)
        {
            ResourceBundle commonBundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request);
            if (yesNoPage) confirmPageTitle = commonBundle.getString("CONFIRMATION");
            else
                confirmPageTitle = commonBundle.getString("ERROR");
        }

        dict.put("pageTitle", MntrUtil.getFormattedPageTitle(request, confirmPageTitle));
        dict.put("question", yesNoPage + "");

        return dict;
    }

    /**
     * Queries the targets of one type, or of every type for all_types, and returns the ones not
     * yet selected, sorted by type and name. Offsets of every returned target and labels of
     * labelled ones are merged into the cache maps. The cache is saved even after a database
     * error, which leaves the list as far as it was read.
     */
    private static GenDataObjectList getAvailableTargets(BajaContext bc, Page page, DictionaryData blkCacheData, String selType)
    {

        // A null selection map adds no rows at all, because the filter below requires the map.
        HashMap selectedList = (HashMap) blkCacheData.selectValue(null, SELECTED_TARGETS);
        if (m_log.isDebugEnabled()) m_log.debug("Currently selected list of targets: " + selectedList);

        HashMap allLabels = (HashMap) blkCacheData.selectValue(null, TARGET_LABELS);
        if (allLabels == null) allLabels = new HashMap();

        HashMap tzList = (HashMap) blkCacheData.selectValue(null, TARGET_TZ_LIST);
        if (tzList == null) tzList = new HashMap();

        GenDataObjectList name = new GenDataObjectList(false);
        String selected, targetName, tempTypeName, typeName, targetID, actualTypeName, targetKey;
        int tzDelta;
        ArrayMap arrMap;
        OracleConnection connection = null;
        OracleCallableStatement stmt = null;
        ResultSet curs = null;

        try
        {
            ConnectionService connectionService = (ConnectionService) ServiceUtil.getService((ServletContext) bc.getService(ServletContext.class, null), ConnectionService.class.getName());
            connection = (OracleConnection) connectionService.getConnection(bc.getServletRequest());

            stmt = (OracleCallableStatement) connection.prepareCall("begin mgmt_blackout_ui.get_blackout_targets(?, ?); end; ");
            stmt.clearParameters();

            stmt.setString(1, selType);
            stmt.registerOutParameter(2, oracle.jdbc.OracleTypes.CURSOR);
            stmt.execute();
            curs = (ResultSet) stmt.getCursor(2);

            if (curs != null)
            {
                curs.getMetaData();

                int targetLoc = curs.findColumn("target_name");
                int targetIDLoc = curs.findColumn("target_name");
                int actualTypeLoc = curs.findColumn("target_type");
                int typeNameLoc = curs.findColumn("type_display_name");
                int tzDeltaLoc = curs.findColumn("timezone_delta");

                while (curs.next())
                {
                    arrMap = new ArrayMap(2, 2);

                    // Both values are read from target_name; only non-null labels are recorded in
                    // allLabels.
                    targetID = curs.getString(targetLoc);
                    targetName = curs.getString(targetIDLoc);
                    if (targetName == null)
                    {
                        // no label; fall back to the target name
                        targetName = targetID;
                    }
                    else
                    {
                        allLabels.put(targetID, targetName);
                    }
                    tempTypeName = curs.getString(typeNameLoc);
                    actualTypeName = curs.getString(actualTypeLoc);
                    // The localized type label wins over the cursor's display name.
                    typeName = TargetMetricUtil.getLocalizedTargetTypeLabel(bc.getServletRequest(), actualTypeName);
                    typeName = typeName != null ? typeName : tempTypeName;
                    tzDelta = curs.getInt(tzDeltaLoc);

                    // For all_types each entry reads name(type), e.g. db1(Database), because types
                    // are mixed; for a single type only the name is shown. A null selType leaves
                    // only availID.
                    if (selType != null && ALL_TARGET_TYPES.equals(selType))
                    {
                        selected = targetName + "(" + typeName + ")";
                        arrMap.put("available", selected);
                        arrMap.put(AVAIL_TYPES, typeName);
                        arrMap.put("targetName", targetName);

                    }
                    else if (selType != null)
                    {
                        arrMap.put("available", targetName);
                        arrMap.put(AVAIL_TYPES, typeName);
                        arrMap.put("targetName", targetName);
                    }
                    // availID is the "name|type" key used by the selection maps.
                    arrMap.put("availID", targetID + SEP + actualTypeName);
                    targetKey = targetID + SEP + actualTypeName;

                    // Targets of type oracle_emd and targets already selected are left out, but
                    // their offsets are still recorded.
                    if (!"oracle_emd".equals(actualTypeName) && selectedList != null && !selectedList.containsKey(targetKey))
                    {
                        name.addItem(new DictionaryData(arrMap));
                    }
                    tzList.put(targetKey, tzDelta + "");
                }

            }
            // One column, compared by type and name, and then sorted.
            ColumnInfo columns[] = new ColumnInfo[1];
            columns[0] = new ColumnInfo(AVAIL_TYPES, new TypeAndNameComparator(), true);

            name.setColumnInfo(columns);
            name.sort(0);

            blkCacheData.put(TARGET_TZ_LIST, tzList);
            blkCacheData.put(TARGET_LABELS, allLabels);

        }
        catch (SQLException e)
        {
            m_log.error(e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(connection, stmt, curs);
        }
        setBlkCache(bc, page, blkCacheData);

        return name;
    }

    /**
     * Fills TYPE_LABELS (type to label) and the type drop-down list into blkCacheData and saves
     * the cache. The lookup checks the stored cache, not the argument; when both entries exist
     * there, they are copied into the argument and no query runs. Otherwise the types are queried,
     * labelled and sorted, and a blank entry and an all-types entry are put in front.
     */
    public static void getAvailableTargetTypes(BajaContext bc, Page page, DictionaryData blkCacheData)
    {
        HttpServletRequest request = bc.getServletRequest();
        DictionaryData cachedData = getBlkCache(bc, page);
        ResultSet curs = null;
        String type = "";
        String name = "";

        HashMap allTypeLabels = null;
        GenDataObjectList allTypeNames = null;

        if (cachedData != null)
        {
            allTypeLabels = (HashMap) cachedData.selectValue(null, TYPE_LABELS);
            allTypeNames = (GenDataObjectList) cachedData.selectValue(null, AVAIL_TYPES);
        }

        if (allTypeLabels != null && allTypeNames != null)
        {
            blkCacheData.put(TYPE_LABELS, allTypeLabels);
            blkCacheData.put(AVAIL_TYPES, allTypeNames);
            return;
        }
        else
        {
            allTypeLabels = new HashMap();
            allTypeNames = new GenDataObjectList(false);
        }

        Connection connection = null;
        OracleCallableStatement stmt = null;
        ArrayMap arrMap;
        ConnectionService connectionService = (ConnectionService) ServiceUtil.getService(bc,
                ConnectionService.class.getName());
        String availableType = "";
        try
        {
            connection = connectionService.getConnection(bc.getServletRequest());

            stmt = (OracleCallableStatement) connection.prepareCall("begin ? := mgmt_blackout_ui.get_target_types; end; ");
            stmt.clearParameters();

            stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
            stmt.execute();
            curs = (ResultSet) stmt.getCursor(1);

            if (curs != null)
            {
                curs.getMetaData();

                int typeNameLoc = curs.findColumn("type_display_name");
                int typeLoc = curs.findColumn("target_type");

                while (curs.next())
                {
                    arrMap = new ArrayMap(1, 1);

                    type = curs.getString(typeLoc);
                    name = curs.getString(typeNameLoc);
                    // Localized label first, with the cursor's display name as fallback.
                    availableType = TargetMetricUtil.getLocalizedTargetTypeLabel(bc.getServletRequest(), type);
                    if (availableType == null)
                    {
                        availableType = name;
                    }
                    arrMap.put("available", availableType);
                    arrMap.put("availID", type);
                    // oracle_emd gets a label so its rows can be named, but it gets no drop-down
                    // entry.
                    allTypeLabels.put(type, availableType); // type is not localized

                    // do not add oracle_emd target type to this, we want to filter it out
                    if (!"oracle_emd".equals(type))
                    {
                        allTypeNames.addItem(new DictionaryData(arrMap));
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any exception is logged, and the types read so far are still stored.
            m_log.error("Error getting blackout-able target types: " + e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(connection, stmt, curs);
        }

        // Sorting runs before the two fixed entries are inserted, so those entries stay at the
        // top.
        ColumnInfo[] columns = new ColumnInfo[1];
        columns[0] = new ColumnInfo("available", new NamedStringComparator("available"), true);

        allTypeNames.setColumnInfo(columns);
        allTypeNames.sort(0);

        ResourceBundle adminBundle = NLSUtil.getBundle(oracle.sysman.eml.admin.rep.AdminResourceBundle.class.getName(),
                request);

        // Both inserts go to index 0, so the final order is the blank entry, then all types, then
        // the sorted types.
        arrMap = new ArrayMap(1, 1);
        arrMap.put("available", adminBundle.getString("ALL_TARGET_TYPE"));
        arrMap.put("availID", ALL_TARGET_TYPES);
        allTypeNames.insertActualItem(new DictionaryData(arrMap), 0);

        // empty first entry
        arrMap = new ArrayMap(1, 1);
        arrMap.put("available", "");
        arrMap.put("availID", "");
        allTypeNames.insertActualItem(new DictionaryData(arrMap), 0);

        blkCacheData.put(TYPE_LABELS, allTypeLabels);
        blkCacheData.put(AVAIL_TYPES, allTypeNames);

        setBlkCache(bc, page, blkCacheData);

    }

    /**
     * Returns the reason choices: a blank first entry, then each reason from get_blackout_reasons
     * with the same text as label and value. On a database error the list keeps the blank entry
     * and whatever was read. getBlackoutConfigData treats a single-entry list as no reasons.
     */
    public static GenDataObjectList getBlackoutReasons(BajaContext bc)
    {
        Connection connection = null;
        OracleCallableStatement stmt = null;
        ResultSet curs = null;
        ArrayMap arrMap;
        String reason = null;

        ConnectionService connectionService = (ConnectionService) ServiceUtil.getService(bc,
                ConnectionService.class.getName());
        GenDataObjectList dList = new GenDataObjectList(false);

        arrMap = new ArrayMap(2, 2);
        arrMap.put("reasonTypes", "");
        arrMap.put("reasonVals", "");
        dList.addItem(new DictionaryData(arrMap));

        try
        {

            connection = connectionService.getConnection(bc.getServletRequest());

            stmt = (OracleCallableStatement) connection.prepareCall("begin ? := mgmt_blackout_ui.get_blackout_reasons; end; ");
            stmt.clearParameters();

            stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
            stmt.execute();
            curs = (ResultSet) stmt.getCursor(1);

            if (curs != null)
            {
                curs.getMetaData();

                int reasonLoc = curs.findColumn("reason");

                while (curs.next())
                {
                    arrMap = new ArrayMap(2, 2);

                    reason = curs.getString(reasonLoc);
                    arrMap.put("reasonTypes", reason);
                    arrMap.put("reasonVals", reason);

                    dList.addItem(new DictionaryData(arrMap));
                }
            }
        }
        catch (SQLException e)
        {
            m_log.error(e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(connection, stmt, curs);
        }

        return dList;
    }

    /**
     *
     * Get final list of targets selected
     *
     */
    static HashMap getFinalListOfTargets(BajaContext bc, Page page)
    {
        bc.getServletRequest();

        // Builds the final "name|type" to propagation map. Host keys from the hosts tree are
        // handled first and the directly selected keys after them. Each key is assigned once, so
        // the earlier value wins. A missing selection map gives an empty map.
        DictionaryData blkCacheData = getBlkCache(bc, page);
        HashMap targetsList = new HashMap();
        HashMap primarySelectedTargetsList = (HashMap) blkCacheData.selectValue(null, SELECTED_TARGETS);
        if (primarySelectedTargetsList == null) return targetsList;

        DictionaryData nodesData = (DictionaryData) blkCacheData.selectValue(null, "composites");
        HashMap nodeList = null;
        if (nodesData != null)
        {
            nodeList = (HashMap) nodesData.selectValue(null, "nodeList");
        }
        if (nodeList == null)
        {
            nodeList = new HashMap();
        }

        DictionaryData hostsData = (DictionaryData) blkCacheData.selectValue(null, "hosts");
        HashMap agentList = null;
        HashMap allSelectedHostsList = null;
        if (hostsData != null)
        {
            agentList = (HashMap) hostsData.selectValue(null, "nodeList");
            allSelectedHostsList = (HashMap) hostsData.selectValue(null, "nodeMap");
        }
        if (allSelectedHostsList == null)
        {
            allSelectedHostsList = new HashMap();
        }
        if (agentList == null)
        {
            agentList = new HashMap();
        }

        if (m_log.isDebugEnabled())
        {
            m_log.debug("All Selected Hosts: " + allSelectedHostsList + " All targets in Comp Target List: " + nodeList
                    + " - All targets in Host List: " + agentList);
        }

        // Host keys are resolved against the hosts tree only. Keys without a SEP are skipped in
        // both passes.
        Iterator<String> selectedHosts = allSelectedHostsList.keySet().iterator();
        String key;

        while (selectedHosts.hasNext())
        {
            key = selectedHosts.next();
            if (key == null || key.indexOf(SEP) == -1) continue;

            processIDForBlackoutSelection(key, targetsList, nodeList, agentList, true);
        }

        // Selected keys are resolved against the composites tree first, then the hosts tree.
        Iterator<String> targetsNames = primarySelectedTargetsList.keySet().iterator();

        while (targetsNames.hasNext())
        {

            key = targetsNames.next();
            // make sure it is of the proper form
            if (key == null || key.indexOf(SEP) == -1) continue;
            processIDForBlackoutSelection(key, targetsList, nodeList, agentList, false);
        }

        if (m_log.isDebugEnabled())
        {
            m_log.debug("All Selected targets and propogation choices: " + targetsList);

        }
        return targetsList;
    }

    /**
     * Assigns a propagation value to one key and, for the curTargets or selTargets choice, to its
     * subtree through getAllChildrenForBlackout. Keys already present are left alone. E.g. a
     * composite with choice selTargets adds each ticked child as na and itself as no. propTargets
     * adds only the composite, as yes, and a key with no tree node gets na.
     */
    private static void processIDForBlackoutSelection(String key, HashMap targetsList, HashMap nodeList, HashMap agentList,
            boolean checkForHostData)
    {
        if ((targetsList.get(key) != null)) return;

        DictionaryData nodeData = null;
        if (!checkForHostData) nodeData = (DictionaryData) nodeList.get(key);

        // could be comp target or host
        if (nodeData == null)
        {
            nodeData = (DictionaryData) agentList.get(key);
        }

        if (nodeData != null)
        {
            String selPropValue = (String) nodeData.selectValue(null, "selChoice");
            if (ALL_CURRENT_TARGETS.equals(selPropValue))
            {
                getAllChildrenForBlackout(nodeData, targetsList, false);
                targetsList.put(key, NO_PROP);
            }
            else if (ONLY_SELECTED_TARGETS.equals(selPropValue))
            {
                getAllChildrenForBlackout(nodeData, targetsList, true);
                targetsList.put(key, NO_PROP);
            }
            else if (CASCADED_TARGETS.equals(selPropValue))
            {
                targetsList.put(key, FULL_PROP);
            }
            else
            {
                targetsList.put(key, PROP_NA);
            }
        }
        else
        {
            targetsList.put(key, PROP_NA);
        }
    }

    /**
     * Maps each target ticked in the composites or hosts tree but not directly selected to its
     * parent ID: groupID for composite members and hostID for host members. Composites are scanned
     * first, so a key in both trees keeps its composite parent. Nodes without a parent ID are left
     * out.
     */
    static HashMap getDependentTargets(BajaContext bc, Page page)
    {
        bc.getServletRequest();
        DictionaryData blkCacheData = getBlkCache(bc, page);

        HashMap finalDependentTargetList = new HashMap();
        HashMap primarySelectedTargetsList = (HashMap) blkCacheData.selectValue(null, SELECTED_TARGETS);

        if (primarySelectedTargetsList == null)
        {
            return finalDependentTargetList;
        }
        HashMap nodeList;
        String key, parentID, blackout;
        DictionaryData nodeData;

        DictionaryData nodesData = (DictionaryData) blkCacheData.selectValue(null, "composites");
        if (nodesData != null)
        {
            nodeList = (HashMap) nodesData.selectValue(null, "nodeList");
            if (nodeList != null)
            {
                Iterator<String> rowIDs = nodeList.keySet().iterator();

                while (rowIDs.hasNext())
                {
                    key = rowIDs.next();

                    if ((primarySelectedTargetsList.get(key) != null) || (finalDependentTargetList.get(key) != null))
                    {
                        continue;
                    }
                    key.substring(0, key.indexOf(SEP));
                    key.substring(key.indexOf(SEP) + 1, key.length());

                    nodeData = (DictionaryData) nodeList.get(key);
                    if (nodeData != null)
                    {
                        blackout = (String) nodeData.selectValue(null, "blackout");
                        if ("true".equals(blackout))
                        {
                            parentID = (String) nodeData.selectValue(null, "groupID");
                            if (parentID != null)
                            {
                                finalDependentTargetList.put(key, parentID);
                            }
                        }
                    }
                }
            }
        }

        DictionaryData hostsData = (DictionaryData) blkCacheData.selectValue(null, "hosts");
        if (hostsData != null)
        {
            nodeList = (HashMap) hostsData.selectValue(null, "nodeList");
            if (nodeList != null)
            {
                Iterator<String> rowIDs = nodeList.keySet().iterator();

                while (rowIDs.hasNext())
                {
                    key = rowIDs.next();

                    if ((primarySelectedTargetsList.get(key) != null) || (finalDependentTargetList.get(key) != null))
                    {
                        continue;
                    }
                    key.substring(0, key.indexOf(SEP));
                    key.substring(key.indexOf(SEP) + 1, key.length());

                    nodeData = (DictionaryData) nodeList.get(key);
                    if (nodeData != null)
                    {
                        blackout = (String) nodeData.selectValue(null, "blackout");
                        if ("true".equals(blackout))
                        {
                            parentID = (String) nodeData.selectValue(null, "hostID");
                            if (parentID != null)
                            {
                                finalDependentTargetList.put(key, parentID);
                            }
                        }
                    }
                }
            }
        }

        return finalDependentTargetList;
    }

    static boolean anyTargetsToBeRemoved(BajaContext bc, Page page)
    {
        // Reports whether a target in the blackout now would be dropped by the current choices.
        // E.g. flat status keys a|host and b|db, with only a|host selected and no dependents, give
        // true. A missing selection map also gives true, and no flat status gives false.
        boolean removeTargets = false;
        bc.getServletRequest();

        DictionaryData blkCacheData = getBlkCache(bc, page);

        HashMap primarySelectedTargetsList = (HashMap) blkCacheData.selectValue(null, SELECTED_TARGETS);

        if (primarySelectedTargetsList == null)
        {
            m_log.error("Internal error- selected target list is empty");
            return true;
        }
        HashMap finalDependentTargetList = getDependentTargets(bc, page);

        String tempKey = null;
        HashMap flatTargetsList = (HashMap) blkCacheData.selectValue(null, FLAT_BLK_STATUS_LIST);
        if (flatTargetsList == null)
        {
            flatTargetsList = new HashMap();
        }
        Iterator<String> flatNamesKeys = flatTargetsList.keySet().iterator();
        while (flatNamesKeys.hasNext())
        {
            tempKey = flatNamesKeys.next();
            if (m_log.isDebugEnabled())
            {
                m_log.debug("Target currently in blackout : " + tempKey);
            }
            if ((primarySelectedTargetsList.get(tempKey) == null) && (finalDependentTargetList.get(tempKey) == null))
            {
                removeTargets = true;
                if (m_log.isDebugEnabled())
                {
                    m_log.debug("Target to be removed from blackout : " + tempKey);
                }
                break;

            }
        }
        if (m_log.isDebugEnabled())
        {
            m_log.debug("Targets to be removed ?: " + removeTargets);
        }
        return removeTargets;
    }

    /**
     * Rebuilds the selected, dependent and diff tables in the cache from the wizard's selections
     * for the review step. Each row gets labels, its timezone and a schedule converted to that
     * zone. Once the blackout has started, rows also get the current blackout status and error
     * message. The three summary flags are recomputed from these rows. The cache must hold
     * scheduleBean and a numeric timezoneDelta.
     */
    static void processDependentTargets(BajaContext bc, Page page)
    {
        HttpServletRequest request = bc.getServletRequest();

        DictionaryData blkCacheData = getBlkCache(bc, page);
        // primary selected targets

        HashMap primarySelectedTargetsList = (HashMap) blkCacheData.selectValue(null, SELECTED_TARGETS);

        if (primarySelectedTargetsList == null)
        {
            m_log.error("Internal error- selected target list is empty");
            return;
        }

        // Status, errors and the diff table depend on blkStarted; before a blackout has started
        // they are left out.
        boolean startedBlkout = false;
        Boolean started = ((Boolean) blkCacheData.selectValue(null, "blkStarted"));
        if (started != null && started.booleanValue()) startedBlkout = true;

        // dependent targets
        HashMap finalDependentTargetList = getDependentTargets(bc, page);

        HashMap targetLabels = (HashMap) blkCacheData.selectValue(null, TARGET_LABELS);
        if (targetLabels == null) targetLabels = new HashMap();

        HashMap typeLabels = (HashMap) blkCacheData.selectValue(null, TYPE_LABELS);
        if (typeLabels == null) typeLabels = new HashMap();

        HashMap flatTargetsList = (HashMap) blkCacheData.selectValue(null, FLAT_BLK_STATUS_LIST);
        if (flatTargetsList == null) flatTargetsList = new HashMap();

        HashMap flatTargetJobStatus = (HashMap) blkCacheData.selectValue(null, FLAT_JOB_STATUS_LIST);
        if (flatTargetJobStatus == null) flatTargetJobStatus = new HashMap();

        HashMap flatTargetErrMsg = (HashMap) blkCacheData.selectValue(null, FLAT_JOB_ERRMSG_LIST);
        if (flatTargetErrMsg == null) flatTargetErrMsg = new HashMap();

        // get the timezone delta of the blackout
        String timezoneStr = (String) blkCacheData.selectValue(null, "timezoneDelta");

        BlackoutScheduleBean bean = (BlackoutScheduleBean) blkCacheData.selectValue(null, "scheduleBean");

        String scheduleType = bean.getScheduleTypeSB();
        Date startDate = null, durEndDate = null;
        String durationType = "";
        int durHr = 0, durMin = 0, tzDelta = Integer.parseInt(timezoneStr);

        // startDate is taken only for a later start. Otherwise it stays null, and
        // getScheduleDescription describes an immediate start.
        if ("later".equals(scheduleType))
        {

            if (m_log.isDebugEnabled()) m_log.debug("Cached time values- sDate: " + bean.getStartDateSB() + " tzDelta: " + timezoneStr);
            Calendar sdateCal = bean.getStartDate();
            if (sdateCal != null)
            {
                startDate = sdateCal.getTime();
            }
        }

        durationType = bean.getDurationTypeSB();
        if (m_log.isDebugEnabled()) m_log.debug("durationType : " + durationType);
        // keep track of duration end date timestamp
        Calendar cal = bean.getCalculatedDurEndDate();
        // A null calculated end means an indefinite duration.
        if (cal != null)
        {
            durEndDate = cal.getTime();
        }
        if (m_log.isDebugEnabled()) m_log.debug("endTS : " + durEndDate);

        // Start setting up all tables for the training card
        DictionaryData targetsData = new DictionaryData();
        GenDataObjectList targetsList;
        DictionaryData depTargetsData = new DictionaryData();
        GenDataObjectList depTargetsList;

        // diff table
        DictionaryData diffTargetsData = new DictionaryData();
        GenDataObjectList diffTargetsList;
        Iterator<String> diffTargetKeys;
        String tempKey, targetKey, targetID, actualTypeName, parentTypeName, targetName, parentName, parentID, typeName, timezone, schedule;
        DictionaryData diffTargetDict;
        Date date = null;
        boolean hasAtleastOnePropogate = false, hasAtleastOneTimezoneDiff = false, hasAtleastOneErrorMessage = false;

        HashMap targetsListMap = (HashMap) blkCacheData.selectValue(null, TARGET_TZ_LIST);
        if (targetsListMap == null) targetsListMap = new HashMap();

        // get bundles
        ResourceBundle blackoutBundle = NLSUtil.getBundle(BlackoutResourceBundle.class.getName(), request);
        ResourceBundle commonBundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request);

        // starting setting up primarySelectedTargetsList table
        targetsList = new GenDataObjectList(false);
        Iterator<String> selectedKeys = primarySelectedTargetsList.keySet().iterator();

        while (selectedKeys.hasNext())
        {
            tempKey = selectedKeys.next();

            // save current propogation value for this target
            Object value = primarySelectedTargetsList.get(tempKey);
            String includeMembers = (String) value;

            // Selected rows keep their stored propagation value, and one yes sets
            // hasAtleastOnePropogate.
            if (FULL_PROP.equals(includeMembers))
            {
                hasAtleastOnePropogate = true;
            }
            int sepLoc = tempKey.indexOf(SEP);
            targetID = tempKey.substring(0, sepLoc);

            // label should exist
            targetName = (String) targetLabels.get(targetID);
            if (targetName == null) targetName = targetID;
            else
                targetLabels.put(targetID, targetName);

            actualTypeName = tempKey.substring(sepLoc + 1, tempKey.length());
            targetKey = targetID + SEP + actualTypeName;

            diffTargetDict = new DictionaryData();

            diffTargetDict.put("targetName", targetName);
            diffTargetDict.put("actualTypeName", actualTypeName);
            // if the typeName doesn't exist, the type label is left empty
            typeName = (String) typeLabels.get(actualTypeName);
            if (typeName == null)
            {
                typeName = actualTypeName;
            }
            else
            {
                diffTargetDict.put("typeName", typeName);
                diffTargetDict.put("selected", targetName + "(" + typeName + ")");
            }

            diffTargetDict.put("targetID", targetID + SEP + actualTypeName);

            diffTargetDict.put("propogate", value);

            // get status, error messages
            if (startedBlkout)
            {

                Integer resStatus = (Integer) flatTargetsList.get(tempKey);
                if (resStatus != null && resStatus.intValue() == 1)
                {
                    diffTargetDict.put("blkStatus", blackoutBundle.getString("IN_BLACKOUT"));
                }
                else
                {
                    diffTargetDict.put("blkStatus", blackoutBundle.getString("NOT_IN_BLACKOUT"));
                }
                String errMsg = (String) flatTargetErrMsg.get(tempKey);
                if (errMsg != null)
                {
                    hasAtleastOneErrorMessage = true;
                    diffTargetDict.put("errMsg", errMsg);
                }
            }

            // Rows with no recorded offset get no timezone or schedule.
            String tzDeltaStr = (String) targetsListMap.get(tempKey);
            if (tzDeltaStr != null)
            {
                int newTzDelta = Integer.parseInt(tzDeltaStr);
                timezone = getTimezoneString(newTzDelta);
                diffTargetDict.put("timezone", timezone);
                diffTargetDict.put("timezoneDelta", newTzDelta + "");
                if (tzDelta != newTzDelta)
                {
                    hasAtleastOneTimezoneDiff = true;
                }

                // The selected table uses getScheduleDescription, which also covers an immediate
                // start.
                diffTargetDict.put("schedule",
                        getScheduleDescription(bc, request, scheduleType, startDate, tzDelta, newTzDelta, durEndDate,
                                durationType, durHr, durMin));
            }
            diffTargetDict.put("selectedID", targetKey);

            targetsList.addItem(diffTargetDict);
        }
        targetsData.put(ACTUAL_DATA, targetsList);

        // table diff scan
        if (startedBlkout)
        {
            diffTargetsList = new GenDataObjectList(false);
            // targets currently in the blackout which are neither selected nor dependent
            diffTargetKeys = flatTargetsList.keySet().iterator();
            while (diffTargetKeys.hasNext())
            {
                tempKey = diffTargetKeys.next();

                // Diff rows are targets in the blackout now that are neither selected nor
                // dependent.
                if ((primarySelectedTargetsList.get(tempKey) != null) || (finalDependentTargetList.get(tempKey) != null))
                {
                    continue;
                }

                int sepLoc = tempKey.indexOf(SEP);
                targetID = tempKey.substring(0, sepLoc);
                targetName = (String) targetLabels.get(targetID);
                if (targetName == null)
                {
                    targetName = targetID;
                }

                actualTypeName = tempKey.substring(sepLoc + 1, tempKey.length());
                diffTargetDict = new DictionaryData();

                diffTargetDict.put("targetName", targetName);
                diffTargetDict.put("actualTypeName", actualTypeName);
                // if the typeName doesn't exist, the type label is left empty
                typeName = (String) typeLabels.get(actualTypeName);
                if (typeName == null)
                {
                    typeName = actualTypeName;
                }
                else
                {
                    diffTargetDict.put("typeName", typeName);
                }
                diffTargetDict.put("targetID", tempKey);

                Integer resStatus = (Integer) flatTargetsList.get(tempKey);
                if (resStatus != null && resStatus.intValue() == 1)
                {
                    diffTargetDict.put("blkStatus", blackoutBundle.getString("IN_BLACKOUT"));
                }
                else
                {
                    diffTargetDict.put("blkStatus", blackoutBundle.getString("NOT_IN_BLACKOUT"));
                }

                String errMsg = (String) flatTargetErrMsg.get(tempKey);
                if (errMsg != null)
                {
                    hasAtleastOneErrorMessage = true;
                    diffTargetDict.put("errMsg", errMsg);
                }

                String tzDeltaStr = (String) targetsListMap.get(tempKey);
                if (tzDeltaStr != null)
                {
                    // calculate schedule details from new time offset
                    int newTzDelta = Integer.parseInt(tzDeltaStr);
                    timezone = getTimezoneString(newTzDelta);
                    diffTargetDict.put("timezone", timezone);
                    diffTargetDict.put("timezoneDelta", newTzDelta + "");
                    // Diff rows compute the schedule inline from startDate and durEndDate rather
                    // than through getScheduleDescription.
                    date = getConvertedTimestamp(startDate, tzDelta, newTzDelta);
                    if (date != null)
                    {
                        Date tempEndTime = getConvertedTimestamp(durEndDate, tzDelta, newTzDelta);
                        if (tempEndTime != null)
                        {
                            Object[] scheduleInfo = new Object[]
                            { NLSUtil.getFormattedDate(bc, date), NLSUtil.getFormattedDate(bc, tempEndTime) };
                            schedule = MessageFormat.format(blackoutBundle.getString("SCHEDULE_DUR_DESC"), scheduleInfo);
                        }
                        else
                        {
                            Object[] durInfo = new Object[]
                            { NLSUtil.getFormattedDate(bc, date) };
                            schedule = MessageFormat.format(blackoutBundle.getString("SCHEDULE_INDEF_DESC"), durInfo);
                        }
                    }
                    else schedule = commonBundle.getString("ERROR");
                    diffTargetDict.put("schedule", schedule);
                }
                diffTargetDict.put("selectedID", tempKey);

                diffTargetsList.addItem(diffTargetDict);
            }

            diffTargetsData.put(ACTUAL_DATA, diffTargetsList);
        }
        // Starting dependent target list
        depTargetsList = new GenDataObjectList(false);

        // Dependent rows come from getDependentTargets, each with its parent ID.
        Iterator<String> targetKeys = finalDependentTargetList.keySet().iterator();
        while (targetKeys.hasNext())
        {
            tempKey = targetKeys.next();
            int sepLoc = tempKey.indexOf(SEP);

            targetID = tempKey.substring(0, sepLoc);
            targetName = (String) targetLabels.get(targetID);
            if (targetName == null)
            {
                targetName = targetID;
            }
            else
            {
                targetLabels.put(targetID, targetName);
            }
            actualTypeName = tempKey.substring(sepLoc + 1, tempKey.length());
            diffTargetDict = new DictionaryData();

            diffTargetDict.put("targetName", targetName);
            diffTargetDict.put("actualTypeName", actualTypeName);
            diffTargetDict.put("targetID", targetID + SEP + actualTypeName);
            // if the typeName doesn't exist, the type label is left empty
            typeName = (String) typeLabels.get(actualTypeName);
            if (typeName == null)
            {
                typeName = actualTypeName;
            }
            else
            {
                diffTargetDict.put("typeName", typeName);
            }
            // finalDependentTargetList has the parent id (name and type) stored for each key
            parentID = (String) finalDependentTargetList.get(tempKey);
            if (m_log.isDebugEnabled()) m_log.debug("Parent for: " + tempKey + "=" + parentID);

            // parentID is "name|type". The part before SEP is the parent's name, looked up in the
            // labels; the variable is then reused for the part after it, the parent's type. E.g.
            // grp1|composite gives parentName grp1 (or its label) and parentActualType composite.
            sepLoc = parentID.indexOf(SEP);
            parentTypeName = parentID.substring(0, sepLoc);

            parentName = (String) targetLabels.get(parentTypeName);

            if (parentName == null)
            {
                parentName = parentTypeName;
            }
            parentTypeName = parentID.substring(sepLoc + 1, parentID.length());
            typeName = (String) typeLabels.get(parentTypeName);
            if (typeName == null)
            {
                typeName = parentTypeName;
            }
            else
            {
                diffTargetDict.put("parentType", typeName);
            }

            diffTargetDict.put("parentActualType", parentTypeName);
            diffTargetDict.put("parentName", parentName);
            diffTargetDict.put("parentID", parentID);

            // if started, get status, error messages for this blackout if one exists
            if (startedBlkout)
            {
                Integer resStatus = (Integer) flatTargetsList.get(tempKey);
                if (resStatus != null && resStatus.intValue() == 1)
                {
                    diffTargetDict.put("blkStatus", blackoutBundle.getString("IN_BLACKOUT"));
                }
                else
                {
                    diffTargetDict.put("blkStatus", blackoutBundle.getString("NOT_IN_BLACKOUT"));
                }
                String errMsg = (String) flatTargetErrMsg.get(tempKey);
                if (errMsg != null)
                {
                    hasAtleastOneErrorMessage = true;
                    diffTargetDict.put("errMsg", errMsg);
                }
            }
            String tzDeltaStr = (String) targetsListMap.get(tempKey);
            if (tzDeltaStr != null)
            {
                // calculate schedule details from new time offset
                int newTzDelta = Integer.parseInt(tzDeltaStr);
                timezone = getTimezoneString(newTzDelta);
                diffTargetDict.put("timezone", timezone);
                diffTargetDict.put("timezoneDelta", newTzDelta + "");

                diffTargetDict.put("schedule",
                        getScheduleDescription(bc, request, scheduleType, startDate, tzDelta, newTzDelta, durEndDate,
                                durationType, durHr, durMin));
            }
            diffTargetDict.put("selectedID", targetID + SEP + actualTypeName);
            depTargetsList.addItem(diffTargetDict);
        }

        depTargetsData.put(ACTUAL_DATA, depTargetsList);

        // update values in the cache
        blkCacheData.put("hasAtleastOneErrorMessage", hasAtleastOneErrorMessage + "");
        blkCacheData.put("hasAtleastOneTimezoneDiff", hasAtleastOneTimezoneDiff + "");
        blkCacheData.put("hasAtleastOnePropogate", hasAtleastOnePropogate + "");
        blkCacheData.put(TARGET_TZ_LIST, targetsListMap);
        blkCacheData.put(TARGET_LABELS, targetLabels);
        blkCacheData.put(SEL_TARGET_TABLE_DATA, targetsData);
        blkCacheData.put(DEP_TARGET_TABLE_DATA, depTargetsData);
        blkCacheData.put(DIFF_TARGET_TABLE_DATA, diffTargetsData);

        // All three tables and the updated maps and flags are saved together.
        setBlkCache(bc, page, blkCacheData);

    }

    /**
     * Maps a blackout state code to its bundle label: 0 scheduled, 1 start processing, 2 and 4
     * started, 3 start failed, 5 stop pending, 6 stop failed, 7 partial stop, 8 edit failed, 9
     * partial edit, 10 stopped, 11 and 12 ended, 13 modify pending. Any other code is unknown.
     */
    public static String getBlkStatusString(ResourceBundle bundle, int state)
    {
        String status = null;
        if (state == 0)
        {
            status = bundle.getString("BLK_SCHEDULED");
        }
        else if (state == 1)
        {
            status = bundle.getString("BLK_START_PROCESSING");
        }
        else if (state == 3)
        {
            status = bundle.getString("BLK_START_FAILED");
        }
        else if (state == 4 || state == 2)
        {
            status = bundle.getString("BLK_STARTED");
        }
        else if (state == 7)
        {
            status = bundle.getString("BLK_STOP_PARTIAL");
        }
        else if (state == 9)
        {
            status = bundle.getString("BLK_EDIT_PARTIAL");
        }
        else if (state == 5)
        {
            status = bundle.getString("BLK_STOP_PENDING");
        }
        else if (state == 6)
        {
            status = bundle.getString("BLK_STOP_FAILED");
        }
        else if (state == 8)
        {
            status = bundle.getString("BLK_EDIT_FAILED");
        }
        else if (state == 10)
        {
            status = bundle.getString("BLK_STOPPED");
        }
        else if (state == 11 || state == 12)
        {
            status = bundle.getString("BLK_ENDED");
        }
        else if (state == 13)
        {
            status = bundle.getString("BLK_MODIFY_PENDING");
        }
        else
        {
            status = bundle.getString("BLK_UNKNOWN_STATE");
        }

        return status;
    }

    public static DictionaryData getBlkCache(BajaContext bc, Page page)
    {
        // Reads the per-blackout cache for the current page; null when nothing was stored under
        // this name in the session.
        return getCachedData(bc, getBlkCacheName(bc.getServletRequest(), page));
    }

    public static void setBlkCache(BajaContext bc, Page page, DictionaryData blkCacheData)
    {
        // Stores with the session-long expiry used by the wizard.
        setBlkCache(bc, page, blkCacheData, true);
    }

    public static void setBlkCache(BajaContext bc, Page page, DictionaryData blkCacheData, boolean newCache)
    {
        // newCache chooses between that expiry and the cache manager's default.
        String cacheName = getBlkCacheName(bc.getServletRequest(), page);
        setCachedData(bc, cacheName, blkCacheData, newCache);
    }

    static String getBlkMainCacheName(String selView)
    {
        // E.g. selView history gives blackoutsMainCache$selView=history, and null uses active.
        if (selView == null) selView = ACTIVE_BLACKOUTS;

        StringBuffer filterId = new StringBuffer();
        filterId.append("blackoutsMainCache");
        filterId.append("$selView=" + selView);

        return filterId.toString();
    }

    static DictionaryData getBlkMainCache(BajaContext bc, Page page)
    {
        String selView = page.getProperty("selView");
        if (selView == null) selView = ACTIVE_BLACKOUTS;

        return getBlkMainCache(bc, selView);
    }

    static DictionaryData getBlkMainCache(BajaContext bc, String selView)
    {
        return getCachedData(bc, getBlkMainCacheName(selView));

    }

    static void setBlkMainCache(BajaContext bc, Page page, DictionaryData cacheData)
    {
        String selView = page.getProperty("selView");
        if (selView == null) selView = ACTIVE_BLACKOUTS;

        setBlkMainCache(bc, selView, cacheData);
    }

    static void setBlkMainCache(BajaContext bc, String selView, DictionaryData cacheData)
    {
        // false: use the cache manager's default expiry
        setCachedData(bc, getBlkMainCacheName(selView), cacheData, false);
    }

    static DictionaryData getCachedData(BajaContext bc, String cacheName)
    {
        // Looks up the CacheManager service and reads the named object from the current session;
        // the result is cast to DictionaryData.
        CacheManager cacheManager = (CacheManager) ServiceUtil.getService(bc, "oracle.sysman.emSDK.svc.cache.CacheManager");
        return (DictionaryData) cacheManager.getCachedObject(bc.getServletRequest().getSession(), cacheName);
    }

    static void setCachedData(BajaContext bc, String cacheName, DictionaryData cacheData, boolean newCache)
    {
        CacheManager cacheManager = (CacheManager) ServiceUtil.getService(bc, "oracle.sysman.emSDK.svc.cache.CacheManager");

        // getSession() with no argument creates a session when none exists.
        HttpSession sessionObj = bc.getServletRequest().getSession();

        if (newCache)
        {
            // cache without expiry for the session
            cacheManager.setCachedObject(sessionObj, cacheName, cacheData, Long.MAX_VALUE);
        }
        else
        {
            // set default cache
            cacheManager.setCachedObject(sessionObj, cacheName, cacheData);
        }
    }

    /**
     *
     * Helper method that generates the cache name for a blackout, differentiated by page, mode, blackout name and creator
     *
     * @param request
     *            The HttpServletRequest object
     * @param page
     *            The current blackout page
     *
     */
    static String getBlkCacheName(HttpServletRequest request, Page page)
    {

        // Example: blackoutConfig in edit mode for nightly by ops gives
        // blackout_cache$mode=edit$blkName=nightly$blkCreator=ops, and the view page adds -View-
        // after the prefix. Absent properties add nothing, so pages without mode or name share the
        // bare prefix.
        StringBuffer filterId = new StringBuffer();
        filterId.append("blackout_cache");

        if (page.getName().equals("admin/rep/blackout/blackoutView")) filterId.append("-View-");

        String mode = page.getProperty("mode");
        if (mode != null) filterId.append("$mode=" + mode);

        String blkName = page.getProperty("blkName");
        if (blkName != null) filterId.append("$blkName=" + blkName);
        String creator = page.getProperty("blkCreator");
        if (creator != null) filterId.append("$blkCreator=" + creator);
        String createdThru = page.getProperty("createdThru");
        if (createdThru != null) filterId.append("$blkCreatedThru=" + createdThru);

        return filterId.toString();
    }

    static DictionaryData getTableDetailsCache(BajaContext bc, Page page, String tableID)
    {
        // Returns the list-view cache for M and the named sub-dictionary of the blackout cache for
        // the five detail tables. Any other ID, or a missing blackout cache, gives null.
        DictionaryData values = null;

        if (tableID.equals(MAIN_BLKOUT_TABLE_DATA)) return getBlkMainCache(bc, page);

        if (tableID.equals(OCC_TABLE_DATA) || tableID.equals(SEL_TARGET_TABLE_DATA) || tableID.equals(DEP_TARGET_TABLE_DATA)
                || tableID.equals(DIFF_TARGET_TABLE_DATA) || tableID.equals(PREV_MEMBER_TABLE_DATA))
        {
            DictionaryData cacheData = getBlkCache(bc, page);
            if (cacheData != null) values = (DictionaryData) cacheData.selectValue(null, tableID);
        }

        return values;
    }

    static void setTableDetailsCache(BajaContext bc, Page page, String tableID, DictionaryData values)
    {
        // Writes table state back using the same routing. A detail table is not stored when no
        // blackout cache exists.
        if (tableID.equals(MAIN_BLKOUT_TABLE_DATA))
        {
            setBlkMainCache(bc, page, values);
            return;
        }

        if (tableID.equals(OCC_TABLE_DATA) || tableID.equals(SEL_TARGET_TABLE_DATA) || tableID.equals(DEP_TARGET_TABLE_DATA)
                || tableID.equals(DIFF_TARGET_TABLE_DATA) || tableID.equals(PREV_MEMBER_TABLE_DATA))
        {
            DictionaryData cacheData = getBlkCache(bc, page);
            if (cacheData != null)
            {
                cacheData.put(tableID, values);
                setBlkCache(bc, page, cacheData);
            }
        }
    }

    /**
     * Only the configuration page has error names. This list has 35 entries in the same order as
     * getErrorDetails; e.g. the 16th, blkCacheExpiredErr, lines up with the CACHE_EXPIRED entry.
     * Both lists must change together.
     */
    private static String[] getListOfErrors(Page page)
    {
        // get errors on configuration page
        if (page.getName().equals("admin/rep/blackout/blackoutConfig"))
        {
            String[] errors =
            new String[]
            {
                    "blkNoNameErr",
                    "blkInvNameLengthErr",
                    "blkInvNameErr",
                    "blkInvDescErr",
                    "blkNoReasonErr",
                    "blkNoNewReasonErr",
                    "blkInvReasonErr",
                    "blkDupReasonErr",
                    "blkNoTgtsSelErr",
                    "blkInvStartErr",
                    "blkStartAfterEndErr",
                    "blkInvDurationErr",
                    "blkInvEndDateErr",
                    "blkEndBeforeStartErr",
                    "blkDupNameErr",
                    "blkCacheExpiredErr",
                    "blkNoTZSelErr",
                    "blkInternalErr",
                    "blkEndIsNotExtendedErr",
                    "blkDurIsNotExtendedErr",
                    "blkInvRepEndDateErr",
                    "blkRepEndBeforeStartErr",
                    "blkRepeatingDurInHrsAndMinErr",
                    "blkInvRepIntervalDurationErr",
                    "blkRepIntrvlLessThanDurationErr",
                    "blkHrsMinInvRepIntervalDurationErr",
                    "blkHrsMinRepIntrvlLessThanDurationErr",
                    "blkRepDayOfWeekNotSelErr",
                    "blkRepDayOfWeekSepLessThanDurErr",
                    "blkRepDayOfMonthNotSelErr",
                    "blkRepDayOfMonthSepLessThanDurErr",
                    "blkNoDaysInYearErr",
                    "blkDaysInYearSepLessThanDurErr",
                    "blkDaysInYearNotBtwnStarAndEndErr",
                    "blkDupDaysInYearErr" };
            return errors;
        }
        else
        {

            // nothing to do for other pages
            return null;
        }
    }

    /**
     * Builds 35 ErrorData entries in the order of getListOfErrors. Each names the field label,
     * message, anchor, field ID, inline message ID, prompt and message type. The internal error
     * entry uses fixed English text.
     */
    private static ErrorData[] getErrorDetails(Page page, HttpServletRequest request)
    {
        // get errors on configuration page
        if (page.getName().equals("admin/rep/blackout/blackoutConfig"))
        {
            ResourceBundle adminBundle = NLSUtil.getBundle(oracle.sysman.eml.admin.rep.AdminResourceBundle.class.getName(), request);
            ResourceBundle blackoutBundle = NLSUtil.getBundle(BlackoutResourceBundle.class.getName(), request);
            ResourceBundle commonBundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request);

            // The array size must equal the number of entries filled through counter.
            ErrorData errorData[] = new ErrorData[35];
            int counter = 0;
            errorData[counter++] = new ErrorData(false, blackoutBundle.getString("BLKOUT_NAME"), blackoutBundle
                    .getString("EMPTY_BLKOUT_NAME"), "inputAnchor", "blkName", "inputInline", blackoutBundle
                    .getString("EMPTY_BLKOUT_NAME_PROMPT"), "inputMsgType");
            errorData[counter++] = new ErrorData(false, blackoutBundle.getString("BLKOUT_NAME"), blackoutBundle
                    .getString("INVALID_BLKOUT_NAME"), "inputAnchor", "blkName", "inputInline", blackoutBundle
                    .getString("BLKOUT_NAME_LEN_PROMPT"), "inputMsgType");
            errorData[counter++] = new ErrorData(false, blackoutBundle.getString("BLKOUT_NAME"), blackoutBundle
                    .getString("INVALID_BLKOUT_NAME"), "inputAnchor", "blkName", "inputInline", blackoutBundle
                    .getString("BLKOUT_NAME_ERR_PROMPT"), "inputMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("COMMENTS"), blackoutBundle
                    .getString("INVALID_COMMENTS"), "commentsAnchor", "blkComm", "commentsInline", blackoutBundle
                    .getString("BLKOUT_COMMENTS_LEN_PROMPT"), "commentsMsgType");
            errorData[counter++] = new ErrorData(false, blackoutBundle.getString("REASON"), blackoutBundle
                    .getString("REASON_NOT_SELECTED"), "reasonAnchor", "blkReason", "reasonInline", blackoutBundle
                    .getString("REASON_SELECT_PROMPT"), "reasonMsgType");
            errorData[counter++] = new ErrorData(false, blackoutBundle.getString("NEW_REASON"), blackoutBundle
                    .getString("EMPTY_NEW_REASON"), "newReasonAnchor", "purposeChkBox", "newReasonInline", blackoutBundle
                    .getString("NEW_REASON_PROMPT"), "newReasonMsgType");
            errorData[counter++] = new ErrorData(false, blackoutBundle.getString("NEW_REASON"), blackoutBundle
                    .getString("INVALID_NEW_REASON"), "newReasonAnchor", "purposeChkBox", "newReasonInline", blackoutBundle
                    .getString("VALID_NEW_REASON_PROMPT"), "newReasonMsgType");
            errorData[counter++] = new ErrorData(false, blackoutBundle.getString("NEW_REASON"), blackoutBundle
                    .getString("INVALID_NEW_REASON"), "newReasonAnchor", "purposeChkBox", "newReasonInline", blackoutBundle
                    .getString("REASON_ALREADY_EXISTS"), "newReasonMsgType");
            errorData[counter++] = new ErrorData(false, adminBundle.getString("SELECTED_TARGETS"), adminBundle
                    .getString("SELECT_TARGETS_ERROR"), "targetsAnchor", "targets", "targetsInlineMsg", adminBundle
                    .getString("SELECT_TARGETS_PROMPT"), "targetsMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("START_DATE"), blackoutBundle
                    .getString("INVALID_START_DATE"), "sdateAnchor", "sDate", "sdateInlineMsg", blackoutBundle
                    .getString("START_DATE_ERR_PROMPT"), "sdateMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("START_DATE"), blackoutBundle
                    .getString("START_DATE_IN_PAST"), "sdateAnchor", "sDate", "sdateInlineMsg", blackoutBundle
                    .getString("START_DATE_PAST_ERR_PROMPT"), "sdateMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("DURATION"), blackoutBundle
                    .getString("INVALID_DURATION"), "durationAnchor", "duration", "durationInlineMsg", blackoutBundle
                    .getString("INVALID_DURATION_PROMPT"), "durationMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("END_DATE"), blackoutBundle
                    .getString("INVALID_END_DATE"), "edateAnchor", "eDate", "edateInlineMsg", blackoutBundle
                    .getString("INVALID_END_DATE_PROMPT"), "edateMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("END_DATE"), blackoutBundle
                    .getString("END_DATE_BEFORE_START"), "edateAnchor", "eDate", "edateInlineMsg", blackoutBundle
                    .getString("END_DATE_BEFORE_START_PROMPT"), "edateMsgType");
            errorData[counter++] = new ErrorData(false, blackoutBundle.getString("BLKOUT_NAME"), blackoutBundle
                    .getString("BLKOUT_NAME_IN_USE"), "inputAnchor", "blkName", "inputInline", blackoutBundle
                    .getString("NAME_DESC"), "inputMsgType");
            errorData[counter++] = new ErrorData(false, blackoutBundle.getString("CACHE_EXPIRED"), blackoutBundle
                    .getString("MISSING_CACHED_DATA"), "pageAnchor", "page", "pageInlineMsg", blackoutBundle
                    .getString("MISSING_CACHED_DATA_PROMPT"), "pageMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("TIME_ZONE"), blackoutBundle
                    .getString("NO_TIMEZONE"), "tzAnchor", "blkTimeZone", "tzInlineMsg", blackoutBundle
                    .getString("NO_TIMEZONE_PROMPT"), "tzMsgType");
            errorData[counter++] = new ErrorData(false, "Internal Error", "An internal error has occured.", "pageAnchor",
                    "page", "pageInlineMsg", "Inform the system administrator.", "pageMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("END_TIME"), blackoutBundle
                    .getString("SHORTER_END_DATE"), "edateAnchor", "eDate", "edateInlineMsg", blackoutBundle
                    .getString("SHORTER_END_DATE_PROMPT"), "edateMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("DURATION"), blackoutBundle
                    .getString("SHORTER_DURATION"), "durationAnchor", "duration", "durationInlineMsg", blackoutBundle
                    .getString("SHORTER_DURATION_PROMPT"), "durationMsgType");

            // repeating schedule errors
            errorData[counter++] = new ErrorData(false, blackoutBundle.getString("REPEAT_INTERVAL_END_DATE"), blackoutBundle
                    .getString("INVALID_END_DATE"), "redateAnchor", "reDate", "redateInlineMsg", blackoutBundle
                    .getString("INVALID_END_DATE_PROMPT"), "redateMsgType");
            errorData[counter++] = new ErrorData(false, blackoutBundle.getString("REPEAT_INTERVAL_END_DATE"), blackoutBundle
                    .getString("END_DATE_BEFORE_START"), "redateAnchor", "reDate", "redateInlineMsg", blackoutBundle
                    .getString("END_DATE_BEFORE_START_PROMPT"), "redateMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("DURATION"), blackoutBundle
                    .getString("DURATION_IN_HRS_MINUTES"), "durationAnchor", "duration", "durationInlineMsg", blackoutBundle
                    .getString("DURATION_IN_HRS_MINUTES_PROMPT"), "durationMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("FREQUENCY"), blackoutBundle
                    .getString("INVALID_FREQUENCY"), "riIntervalAnchor", "riInterval", "riIntervalInlineMsg", blackoutBundle
                    .getString("INVALID_FREQUENCY_PROMPT"), "riIntervalMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("FREQUENCY"), blackoutBundle
                    .getString("REPEAT_FREQUENCY_LESS_THAN_DUR_5MIN"), "riIntervalAnchor", "riInterval", "riIntervalInlineMsg",
                    blackoutBundle.getString("REPEAT_FREQUENCY_LESS_THAN_DUR_5MIN_PROMPT"), "riIntervalMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("FREQUENCY"), blackoutBundle
                    .getString("INVALID_FREQUENCY"), "riIntervalHrsAndMinAnchor", "riIntervalHrsAndMin",
                    "riIntervalHrsAndMinInlineMsg", blackoutBundle.getString("INVALID_FREQUENCY_PROMPT"),
                    "riIntervalHrsAndMinMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("FREQUENCY"), blackoutBundle
                    .getString("REPEAT_FREQUENCY_LESS_THAN_DUR_5MIN"), "riIntervalHrsAndMinAnchor", "riIntervalHrsAndMin",
                    "riIntervalHrsAndMinInlineMsg", blackoutBundle.getString("REPEAT_FREQUENCY_LESS_THAN_DUR_5MIN_PROMPT"),
                    "riIntervalHrsAndMinMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("DAYS_OF_WEEK"), blackoutBundle
                    .getString("NO_DAYS_OF_WEEK_SELECTED"), "riDaysOfWeekAnchor", "riDaysOfWeek", "riDaysOfWeekInlineMsg",
                    blackoutBundle.getString("DAYS_OF_WEEK_SEL_PROMPT"), "riDaysOfWeekMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("DAYS_OF_WEEK"), blackoutBundle
                    .getString("INVALID_FREQUENCY"), "riDaysOfWeekAnchor", "riDaysOfWeek", "riDaysOfWeekInlineMsg",
                    blackoutBundle.getString("DAYS_OF_WEEK_DIFF_LESS_THAN_DUR_5MIN_PROMPT"), "riDaysOfWeekMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("DAYS_OF_MONTH"), blackoutBundle
                    .getString("NO_DAYS_OF_MONTH_SELECTED"), "riDaysOfMonthAnchor", "riDaysOfMonth", "riDaysOfMonthInlineMsg",
                    blackoutBundle.getString("DAYS_OF_MONTH_SEL_PROMPT"), "riDaysOfMonthMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("DAYS_OF_MONTH"), blackoutBundle
                    .getString("INVALID_FREQUENCY"), "riDaysOfMonthAnchor", "riDaysOfMonth", "riDaysOfMonthInlineMsg",
                    blackoutBundle.getString("DAYS_OF_MONTH_DIFF_LESS_THAN_DUR_5MIN_PROMPT"), "riDaysOfMonthMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("DAYS_OF_YEAR"), blackoutBundle
                    .getString("NO_DAYS_IN_YEAR_SEL"), "riDayInYearAnchor", "riDayInYear", "riDayInYearInlineMsg",
                    blackoutBundle.getString("NO_DAYS_IN_YEAR_SEL_PROMPT"), "riDayInYearMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("DAYS_OF_YEAR"), blackoutBundle
                    .getString("INVALID_FREQUENCY"), "riDayInYearAnchor", "riDayInYear", "riDayInYearInlineMsg",
                    blackoutBundle.getString("DAYS_IN_YEAR_DIFF_LESS_THAN_DUR_5MIN_PROMPT"), "riDayInYearMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("DAYS_OF_YEAR"), blackoutBundle
                    .getString("DAYS_IN_YEAR_NOT_BTWN_START_END_SEL"), "riDayInYearAnchor", "riDayInYear",
                    "riDayInYearInlineMsg", blackoutBundle.getString("DAYS_IN_YEAR_NOT_BTWN_START_END_PROMPT"),
                    "riDayInYearMsgType");
            errorData[counter++] = new ErrorData(false, commonBundle.getString("DAYS_OF_YEAR"), blackoutBundle
                    .getString("DUP_DAYS_IN_YEAR_SEL"), "riDayInYearAnchor", "riDayInYear", "riDayInYearInlineMsg",
                    blackoutBundle.getString("DUP_DAYS_IN_YEAR_SEL_PROMPT"), "riDayInYearMsgType");
            return errorData;
        }
        else
        {
            // nothing to do for other pages
            return null;
        }
    }

    /**
     * True when any listed attribute is Boolean TRUE; pages without a list return false.
     */
    private static boolean hasErrorOccurred(Page page, HttpServletRequest request)
    {
        // get errors on configuration page
        String errors[] = getListOfErrors(page);

        if (errors == null || errors.length == 0) return false;

        Boolean errorFlag;

        for (int i = 0; i < errors.length; i++)
        {
            errorFlag = (Boolean) request.getAttribute(errors[i]);
            if (errorFlag != null && errorFlag.booleanValue()) return true;
        }

        return false;
    }

    /**
     * Computes the display string for a given timezone delta
     *
     * @param tzOffset
     *            The timezone delta
     *
     * @return String The string representation of the timezone delta
     */
    public static String getTimezoneString(int tzOffset)
    {
        // Offsets are minutes: 0 gives GMT, 330 gives GMT +05:30, -480 gives GMT -08:00, 45 gives
        // GMT +00:45 and 600 gives GMT +10:00.
        String offsetStr;

        // handle special case of UTC == GMT = (+0) delta
        if (tzOffset == 0)
        {
            offsetStr = "GMT";
        }
        else
        {
            String sign = "+";
            if (tzOffset < 0)
            {
                sign = "-";
                tzOffset *= -1; // strip '-' sign
            }
            int hrs = tzOffset / 60;
            int mns = tzOffset % 60;
            String hrsStr = hrs < 10 ? ("0" + hrs) : (hrs + "");
            String mnsStr = mns < 10 ? ("0" + mns) : (mns + "");

            offsetStr = "GMT " + sign + hrsStr + ":" + mnsStr;
        }
        return offsetStr;

    }

    /**
     *
     * This method serializes a given DictionaryData object for debug purposes
     *
     * @param item
     *            The input DictionaryData object to serialize
     *
     * @return The string representation
     */
    public static String stringifyDictionaryData(DictionaryData item)
    {
        // Recursive debug dump. Nested dictionaries and lists are expanded, other values are
        // printed with toString, and null is shown as NULL.
        if (item == null) return "NULL";

        StringBuffer listStr = new StringBuffer();
        listStr.append("\n");
        Enumeration propertyKeys = item.keys(null);
        String key;
        Object prop;
        while (propertyKeys.hasMoreElements())
        {
            key = (String) propertyKeys.nextElement();
            prop = item.selectValue(null, key);
            if (prop instanceof DictionaryData)
            {
                listStr.append(" < " + key + " : " + stringifyDictionaryData((DictionaryData) prop) + " >\n");
            }
            else if (prop instanceof GenDataObjectList)
            {
                listStr.append(" < " + key + " : " + stringifyGenDataObjectList((GenDataObjectList) prop) + " >\n");
            }
            else
            {
                listStr.append(" < " + key + " : " + prop + " >\n");
            }

        }

        return listStr.toString();
    }

    /**
     *
     * This method serializes a given GenDataObjectList object for debug purposes
     *
     * @param item
     *            The input GenDataObjectList object to serialize
     *
     * @return The string representation
     */
    public static String stringifyGenDataObjectList(GenDataObjectList item)
    {
        // Prints the size, then each actual item on its own tab-indented line.
        if (item == null) return "NULL";

        int cnt = item.getMax();
        StringBuffer listStr = new StringBuffer();

        DataObject dataObj = null;
        listStr.append(" List Size: " + cnt + " \n");
        for (int c = 0; c < cnt; c++)
        {
            dataObj = item.getActualItem(c);
            if (dataObj instanceof DictionaryData)
            {
                listStr.append("\t " + stringifyDictionaryData((DictionaryData) dataObj));
            }
            else
            {
                listStr.append("\t " + dataObj);
            }
        }

        return listStr.toString();
    }

    static void copyFromDictionaryData(DictionaryData targetData, DictionaryData sourceData)
    {
        // Puts every key of the source into the target. Keys found in both are overwritten and the
        // target's other keys are kept; a null on either side does nothing.
        if (targetData == null || sourceData == null) return;

        Enumeration valList = sourceData.keys(null);
        String name;
        while (valList.hasMoreElements())
        {
            name = (String) valList.nextElement();
            targetData.put(name, sourceData.selectValue(null, name));
        }
    }

    static Date getConvertedTimestamp(Date timestamp, int delta1, int delta2)
    {
        // Shifts a time by the difference of two minute offsets: new = old - (delta1 - delta2)
        // minutes. E.g. 12:00 with delta1 -300 and delta2 60 gives 18:00. A null input gives null,
        // which callers read as no end.
        Date convertedTs = null;
        if (timestamp != null)
        {
            long temp = timestamp.getTime();
            long newTime = temp - ((delta1 - delta2) * 60L * 1000L);
            convertedTs = new Date(newTime);
        }
        return convertedTs;
    }

    /**
     * Appends a child node model to be displayed as part of the flat list returned from the backend
     *
     * @param parent
     *            The parent node
     * @param childNode
     *            The child node being added
     */
    static boolean addChildToParent(DictionaryData parent, DictionaryData childNode)
    {
        // Appends childNode to the parent's nodes list unless the parent's nodeMap already holds
        // its targetID; returns false for nulls, a missing ID or a duplicate. The child's
        // disableSelection follows the parent's choice. It is locked under curTargets or
        // propTargets and unlocked under selTargets. Otherwise it copies the parent's own lock, so
        // locks carry down through nested levels.
        if (parent == null || childNode == null) return false;

        String rowId = (String) childNode.selectValue(null, "targetID");
        if (rowId == null) return false;

        HashMap nodeMap;

        GenDataObjectList nodes = (GenDataObjectList) parent.selectValue(null, "nodes");
        if (nodes == null)
        {
            nodes = new GenDataObjectList(false);
        }

        nodeMap = (HashMap) parent.selectValue(null, "nodeMap"); // child id -> child id
        if (nodeMap == null) nodeMap = new HashMap();

        if (nodeMap.containsKey(rowId)) return false;

        Boolean disableField;
        String compPropValue = (String) parent.selectValue(null, "selChoice");
        if (ALL_CURRENT_TARGETS.equals(compPropValue) || CASCADED_TARGETS.equals(compPropValue))
        {
            childNode.put("disableSelection", Boolean.TRUE); // disabled nodes are never selected
        }
        else
        {
            if (ONLY_SELECTED_TARGETS.equals(compPropValue))
            {
                childNode.put("disableSelection", Boolean.FALSE);
            }
            else
            {
                disableField = (Boolean) parent.selectValue(null, "disableSelection");
                if (disableField != null && disableField.booleanValue())
                {
                    childNode.put("disableSelection", Boolean.TRUE);
                } // disabled nodes are never selected
                else
                {
                    childNode.put("disableSelection", Boolean.FALSE);
                }
            }
        }

        nodes.addItem(childNode);
        nodeMap.put(rowId, rowId);

        parent.put("nodeMap", nodeMap);
        parent.put("nodes", nodes);
        return true;
    }

    /**
     *
     * This method modifies the cached tree and moves a child node from one parent to the other
     *
     * @param parent
     *            The origin parent node. If this is the top level parent, both parents should be passed in with the same
     *            object
     * @param newParent
     *            New parent
     * @param childNode
     *            The specific child node to be moved
     */
    static boolean moveNode(DictionaryData parent, DictionaryData newParent, DictionaryData childNode)
    {

        // Removes the child with the same targetID from the parent's list and map, then appends it
        // to newParent. Returns false for nulls or when the parent's map lacks the ID. A child
        // without an ID, or a parent without lists, returns true with nothing moved. Passing the
        // same parent twice moves the child to the end.
        if (parent == null || newParent == null || childNode == null) return false;
        GenDataObjectList nodes;
        HashMap nodeIDMap;

        String rowId = (String) childNode.selectValue(null, "targetID");
        if (rowId == null) return true;

        nodes = (GenDataObjectList) parent.selectValue(null, "nodes");

        if (nodes == null) return true;

        nodeIDMap = (HashMap) parent.selectValue(null, "nodeMap");
        if (nodeIDMap == null) return true;

        if (nodeIDMap.containsKey(rowId))
        {
            DictionaryData tempData;
            int cnt = nodes.getMax();
            for (int c = 0; c < cnt; c++)
            {
                tempData = (DictionaryData) nodes.getItem(c);
                if (tempData != null && rowId.equals((String) tempData.selectValue(null, "targetID")))
                {
                    nodes.removeItem(c);
                    break;
                }
            }
            nodeIDMap.remove(rowId);

            parent.put("nodeMap", nodeIDMap);
            parent.put("nodes", nodes);

            addChildToParent(newParent, childNode);
        }
        else
        {
            return false;
        }

        return true;
    }

    static HashMap getAllSelectedHosts(DictionaryData parentData)
    {
        // Collects host names: every selected key of type host, plus every host in the composites
        // tree ticked for blackout. The map holds name to name. An empty map is returned when no
        // selection exists, and null when no composites tree is cached.
        HashMap finalSelectedAgentList = new HashMap();

        HashMap selectedListOfTargets = (HashMap) parentData.selectValue(null, SELECTED_TARGETS);
        if (selectedListOfTargets == null)
        {
            m_log.error("Internal error- selected target list is empty");
            return finalSelectedAgentList;
        }
        String key, hostID, targetType;
        Iterator<String> keys = selectedListOfTargets.keySet().iterator();
        int sepLoc;
        while (keys.hasNext())
        {
            key = keys.next();
            sepLoc = key.indexOf(SEP);
            hostID = key.substring(0, sepLoc);
            targetType = key.substring(sepLoc + 1, key.length());
            if ("host".equals(targetType))
            {
                finalSelectedAgentList.put(hostID, hostID);
            }
        }

        DictionaryData nodesData = (DictionaryData) parentData.selectValue(null, "composites");
        if (nodesData == null) return null;

        // host list within dependencies
        HashMap nodeList = (HashMap) nodesData.selectValue(null, "nodeList");

        if (nodesData != null)
        {
            keys = nodeList.keySet().iterator();

            while (keys.hasNext())
            {
                key = keys.next();
                sepLoc = key.indexOf(SEP);
                hostID = key.substring(0, sepLoc);
                targetType = key.substring(sepLoc + 1, key.length());
                if (!"host".equals(targetType)) continue;

                DictionaryData nodeData = (DictionaryData) nodeList.get(key);

                if (nodeData != null)
                {
                    // only care about hosts that are really selected as part of the blackout
                    String blackout = (String) nodeData.selectValue(null, "blackout");
                    if ("true".equals(blackout)) finalSelectedAgentList.put(hostID, hostID);
                }
            }
        }

        return finalSelectedAgentList;
    }

    /**
     * Builds the schedule description of a target, converted to the target's timezone
     */
    private static String getScheduleDescription(BajaContext bc, HttpServletRequest request, String scheduleType,
            Date startDate, int sourceTZ, int destTZ, Date endDate, String durationType, int durHrs, int durMins)
    {
        // A later start gives start and end in the target's zone, the indefinite text when there
        // is no end, or ERROR when there is no start. An immediate start shows the converted end
        // when there is one. Otherwise interval durations get the hours-and-minutes text and
        // anything else gets the indefinite text.
        ResourceBundle blackoutBundle = NLSUtil.getBundle(BlackoutResourceBundle.class.getName(), request);
        ResourceBundle commonBundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request);

        String scheduleDesc = "";
        Date convertedTimestamp;

        if ("later".equals(scheduleType))
        {
            convertedTimestamp = getConvertedTimestamp(startDate, sourceTZ, destTZ);
            if (convertedTimestamp != null)
            {

                // calculated end date is null for indefinite end duration
                Date calcEndDate = getConvertedTimestamp(endDate, sourceTZ, destTZ);
                if (calcEndDate != null)
                {
                    scheduleDesc = MessageFormat
                            .format(blackoutBundle.getString("SCHEDULE_DUR_DESC"), new Object[]
                            { NLSUtil.getFormattedDate(bc, convertedTimestamp), NLSUtil.getFormattedDate(bc, calcEndDate) });
                }
                else
                {
                    scheduleDesc = MessageFormat.format(blackoutBundle.getString("SCHEDULE_INDEF_DESC"), new Object[]
                    { NLSUtil.getFormattedDate(bc, convertedTimestamp) });
                }
            }
            else scheduleDesc = commonBundle.getString("ERROR");
        }
        else
        {
            // starts immediately
            convertedTimestamp = getConvertedTimestamp(endDate, sourceTZ, destTZ);
            if (convertedTimestamp != null)
            {
                scheduleDesc = MessageFormat.format(blackoutBundle.getString("IMMEDIATE_ENDATE_DESC"), new Object[]
                { NLSUtil.getFormattedDate(bc, convertedTimestamp) });
            }
            else
            {
                if ("interval_duration".equals(durationType))
                {
                    scheduleDesc = MessageFormat.format(blackoutBundle.getString("IMMEDIATE_DURATION_DESC"), new Object[]
                    { +durHrs + "", +durMins + "" });
                }
                else
                // indefinite duration
                {
                    scheduleDesc = blackoutBundle.getString("IMMEDIATE_INDEF_DESC");
                }
            }
        }
        return scheduleDesc;
    }

    static boolean getIsBlackoutCurrentlyInProgress(int blackoutState)
    {
        // States 2, 4, 6, 7, 8 and 9 count as in progress. The wizard and view also treat a
        // blackout in one of them as started.
        boolean val = false;
        // started = 4, 2; partial stop = 7; partial edit = 9; edit failed = 8; stop failed = 6
        if (blackoutState == 4 || blackoutState == 7
                || blackoutState == 9 || blackoutState == 2
                || blackoutState == 8 || blackoutState == 6)
        {
            val = true;
        }
        return val;
    }

    static boolean getIsBlackoutStopped(int blackoutState)
    {
        // States 3, 10 and 11 count as stopped; the view stores this as blkoutStopped.
        boolean val = false;
        // start failed = 3; stopped = 10; ended = 11
        if (blackoutState == 3 || blackoutState == 10 || blackoutState == 11)
        {
            val = true;
        }
        return val;
    }

    static ArrayList getJobIntArray(ARRAY arr) throws SQLException
    {
        // Reads an Oracle collection through its result set, where each row holds the element
        // index in column 1 and the value in column 2. A null input gives null.
        if (arr == null) return null; // nothing to process
        ResultSet rs = null;
        ArrayList daysIntArray = new ArrayList();

        try
        {
            rs = arr.getResultSet();
            while (rs != null && rs.next())
            {
                int deets = rs.getInt(2);
                daysIntArray.add(new Integer(deets));
            }
        }
        finally
        {
            JDBCUtil.close(rs);
        }

        return daysIntArray;
    }

    static int getIntValue(String strVal)
    {
        // The default of -1 is what processTable treats as no stored start.
        return getIntValue(strVal, -1);
    }

    static int getIntValue(String strVal, int defaultVal)
    {
        // Returns defaultVal for null, blank or unparsable input. Integer.parseInt does not trim,
        // so " 12" gives the default while "12" gives 12.
        int val = defaultVal;
        if (strVal == null || strVal.trim().length() == 0) return val;

        try
        {
            val = Integer.parseInt(strVal);
        }
        catch (Exception e)
        {
            val = defaultVal;
        }
        return val;
    }
}
