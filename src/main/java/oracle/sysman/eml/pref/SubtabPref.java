/*
 * Builds the subtab links for several global tabs and backs the folder customization page, where a
 * user chooses and orders the folders shown as subtabs of the targets tab. Folder choices live in
 * the repository and are read and written through the emd_pref stored procedures get_folders_info
 * and set_folders_info, over a JDBC connection from ConnectionService. Two session cache entries
 * tie the methods together: getFolders caches the displayed folders under folderNames, and
 * getFolderLists caches a map from shuttle value keys to FolderInfo under folderList.
 * reorderFolders needs the folderList map from an earlier getFolderLists call. It writes the new
 * order, clears folderNames so the next getFolders reads the repository again, and reports
 * failures through request attributes that getFolderLists turns into error data.
 */
package oracle.sysman.eml.pref;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.error.ErrorUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * Manage the preferences for which folders to display on one or more
 * of the subtab pages.
 */
public class SubtabPref
{
    /**
     * Logger shared by the static methods; getGlobalHeaders logs each request parameter at info
     * level, and the folder methods log repository and lookup failures.
     */
    private static final Category m_log =
            Category.getInstance(SubtabPref.class);

    /**
     * These are the string "values" of the tabs in the alerts subtabs.
     */
    public static String[] alertsTabs = {"targetsDown", "critical", "warning", "errors", "blackedOut", "unreachable"};

    /**
     * The single functions subtab value; getFunctionsTabLabel maps exactly this string to a label
     * and throws for any other, while getGlobalHeaders builds no links for the functions tab.
     */
    public static String[] functionsTabs = {"Hardware & Software"};

    /*
     * These are the string "values" of the tabs in the jobs subtabs
     * (the table target specific view).
     */
   public static String[] jobsTabs = {"ctxAll", "ctxLibrary"};

   ////////////////////////////////////////////////////////////////////
   // Management service list in global tabs
   ////////////////////////////////////////////////////////////////////
   public static String[]  managementTabs = {"Management Services and Repository"};
   
    /**
     * Returns the subtab links for the global tab named by selectedTab, choosing the branch by the
     * key from getTabSuffix. A null selectedTab selects the target folders. The functions tab and
     * any unmatched key return null, while the management tab returns an empty array for users who
     * fail the repository view check.
     */
    public static Link[] getGlobalHeaders(ServletContext servletContext, HttpServletRequest request, String selectedTab)
    {
        Link[] returnValue = null;
        String globalTab = getTabSuffix(selectedTab);

        if (globalTab.equals("_TARGETS"))
        {
            // Build from the folder list
            DictionaryData folders =
                    (DictionaryData) getFolders(servletContext, request);

            // The folder list comes from getFolders, which may serve it from the session cache;
            // each item carries the text, destination and ctxType keys set there.
            GenDataObjectList dataObjects =
                 (GenDataObjectList)folders.selectValue(null, "allDisplayed");
            int numTabs = dataObjects.getLength();
            returnValue = new Link[numTabs];

            for (int i=0; i<numTabs; i++)
            {
                returnValue[i] = new Link();
                DataObject folder = dataObjects.getItem(i);

                String text = (String) folder.selectValue(null, "text");
                String dest = (String) folder.selectValue(null, "destination");
                String ctxType = (String) folder.selectValue(null, "ctxType");

                // The ctxType doubles as the link name and as a link property; for a user folder
                // named Prod on target type host it is "Prod.host", and for a system folder it is
                // the folder id itself.
                if (ctxType != null)
                    returnValue[i].setName(ctxType);
                if (text != null)
                    returnValue[i].setText(text);
                if (dest != null)
                    returnValue[i].setDestination(dest);
                if (ctxType != null)
                    returnValue[i].setProperty("ctxType", ctxType);
            }

        }
        else if (globalTab.equals("_EVENTS"))
        {
            // Chose from some known context types
            returnValue = new Link[alertsTabs.length];

            // One link per alertsTabs entry, in array order; getAlertTabLabel throws
            // IllegalArgumentException for a value it does not list, so a new entry here needs a
            // matching case there.
            for (int i=0; i<alertsTabs.length; i++)
            {
                returnValue[i] = new Link();
                returnValue[i].setName(alertsTabs[i]);
                String label = getAlertTabLabel(request, alertsTabs[i]);
                returnValue[i].setText(label);

                // The errors subtab goes to the metric errors page with no query parameters; every
                // other alert type goes to the events page with its value passed as ctxType.
                if (alertsTabs[i].equals("errors"))
                {   // No context
                    String dest =
                            PageUtil.getDestination(ServletUtil.getServletContextPath(request,"monitoring/metricErrors"), null,null);
                    returnValue[i].setDestination(dest);

                } else
                {
                    ArrayMap map = new ArrayMap(1);
                    map.put("ctxType", alertsTabs[i]);
                    String dest =
                            PageUtil.getDestination(ServletUtil.getServletContextPath(request,"events"), map,null);
                    returnValue[i].setDestination(dest);
                }
            }
        }
        else if (globalTab.equals("_FUNCTIONS"))
        {
            // No subtabs are built for the functions tab
        }
        else if (globalTab.equals("_JOBS/JOBSTABLE"))
        {
            // Chose from some known context types
            int length = jobsTabs.length;
            // The last jobsTabs entry is shown only when the servlet context attribute
            // em.jobs.ui.advanced is Boolean.TRUE; a missing attribute or FALSE drops it, so with
            // the current two entries only ctxAll is built.
            Boolean showAll =
                        (Boolean) servletContext.getAttribute("em.jobs.ui.advanced");
            if (Boolean.TRUE.equals(showAll) == false)
                length--;

            returnValue = new Link[length];
            // One map is reused across iterations; put replaces the ctxType value each time, and
            // each destination is built before the next put.
            ArrayMap map = new ArrayMap(1);

            for (int i=0; i<length; i++)
            {
                returnValue[i] = new Link();
                returnValue[i].setName(jobsTabs[i]);
                returnValue[i].setText(getJobsTabLabel(request, jobsTabs[i]));

                map.put("ctxType", jobsTabs[i]);
                String dest =
                        PageUtil.getDestination(ServletUtil.getServletContextPath(request, "jobs/jobsTable"), map,null);
                returnValue[i].setDestination(dest);
            }

         } else if(globalTab.equals("_MANAGEMENT")) {
             String commingFrom = null;
             String targetType = null;
              // Each request parameter and all of its values are logged at info level; targetType
              // and selected keep only the first value of their parameters.
              for(Enumeration e = request.getParameterNames() ; e.hasMoreElements() ;) {
              String elementName = (String)e.nextElement();
              String[] value = request.getParameterValues(elementName);
              for(int i = 0; i < value.length; i++) {
                  m_log.info("element "+ elementName +" value["+i+"]="+value[i]);
              }

              if(elementName.equals("targetType")) {
                 targetType = value[0];
              } else if(elementName.equals("selected")) {
                 commingFrom = value[0];
              }
           }

           // An empty array, not null, is returned when LoginUtil.isUserEmrepView rejects the
           // user, so the caller gets a tab with no subtabs.
           returnValue = new Link[0];

           //only rep_view users can see this global tab
           //other roles get a blank tab
           if(!LoginUtil.isUserEmrepView(request )){
              return returnValue;
           }

           returnValue = new Link[managementTabs.length];

           ResourceBundle msg = NLSUtil.getBundle(oracle.sysman.resources.health.HealthResourceBundle.class.getName(), request);
           // Labels are paired with managementTabs by index, so this array needs at least as many
           // entries as managementTabs or the loop below fails with
           // ArrayIndexOutOfBoundsException.
           String[] tabs = {msg.getString("OMS_AND_REP")};
           ArrayMap map = new ArrayMap(1);

           for(int i = 0; i < managementTabs.length; i++){
              returnValue[i] = new Link();
              returnValue[i].setName(managementTabs[i]);
              returnValue[i].setText(tabs[i]);

              map.put("ctxType", managementTabs[i]);
              // Only the Management Services and Repository entry gets a destination, the health
              // home page; any other entry would be a link without one.
              if(managementTabs[i].equals("Management Services and Repository")) {
                 returnValue[i].setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(request,"health/healthHome"), null,null));
              }
            }
        }

        return returnValue;
    }

    /**
     * Maps a selected tab name to the key the branches of getGlobalHeaders compare against: null
     * means the targets tab, anything else is upper-cased and prefixed with an underscore, so
     * "events" gives "_EVENTS" and "jobs/jobsTable" gives "_JOBS/JOBSTABLE".
     */
    private static String getTabSuffix(String selectedTab)
    {
        String globalTab;
        if (selectedTab == null)
            globalTab = "_TARGETS";
        else
            globalTab = "_" + selectedTab.toUpperCase();

        return globalTab;

    }

    /**
     * Default event handler for the folder customization page: sets its help topic and re-renders
     * the same page. reorderFolders ends through here on every path, so the page is redrawn and
     * getFolderLists can pick up the error flags left on the request.
     */
    public static EventResult doNull(BajaContext context, Page page,
            PageEvent event)
    {
        Help.setHelpTopic(context, "oem_admin_cs_pref_folders");
        final EventResult eventResult = new EventResult(page);
        return eventResult;
    }

    /**
     * Saves the folder order chosen in the shuttle. The trailing items are the selected values in
     * display order, separated by semicolons. Each is looked up in the folderList map cached by
     * getFolderLists, and its position becomes the display order passed to
     * emd_pref.set_folders_info. Failures are reported by setting folderEmptyError,
     * folderSaveError or folderSelectError on the request, not by throwing.
     */
    public static EventResult reorderFolders(BajaContext context, Page page,
            PageEvent event)
    {
        HttpServletRequest request = context.getServletRequest();
        HttpSession ss = request.getSession();
        CacheManager events =
                (CacheManager) ServiceUtil
                        .getService(context, CacheManager.class.getName());
        // folderNames is read only to learn whether a cached display list exists that must be
        // cleared after a successful save.
        DictionaryData folderNames =
                (DictionaryData) events.getCachedObject(ss, "folderNames");
        HashMap folderList =
                (HashMap) events.getCachedObject(ss, "folderList");
        String leadingItem =
                event.getParameter("folderShuttle:leading:items");
        String trailingItems =
                event.getParameter("folderShuttle:trailing:items");

        // Just in case we got in via a self link with no paramters
        if (trailingItems == null || trailingItems.trim().equals(""))
        {
            // Flag error condition
            request.setAttribute("folderEmptyError", Boolean.TRUE);
            return doNull(context, page, event);
        }

        // The folderList may be empty if the user session timed out.
        if(folderList == null || folderList.size() == 0) {
            // A missing or empty folderList means no map from getFolderLists is in the session
            // cache, so no key can be resolved and the save is refused.
            m_log.error("Error : empty folder list: user session probably timed out");
            request.setAttribute("folderSaveError", Boolean.TRUE);
            return doNull(context, page, event);
        }

        Vector strList = new Vector();
        // Example: "All Targets||;Prod|web01|host" yields two keys, giving All Targets display
        // order 0 and the Prod folder display order 1. StringTokenizer skips empty tokens between
        // adjacent semicolons.
        StringTokenizer strTokenizer = new StringTokenizer(trailingItems, ";");

        while (strTokenizer != null && strTokenizer.hasMoreTokens())
        {
            strList.addElement(strTokenizer.nextToken());
        }

        ConnectionService connSvc =
                (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
        OracleConnection conn = null;
        OracleCallableStatement callStmt = null;

        try
        {
            conn =
                    (oracle.jdbc.OracleConnection) connSvc
                            .getConnection(request);
            callStmt =
                    (OracleCallableStatement) conn
                            .prepareCall("begin emd_pref.set_folders_info(?); end;");
            callStmt.clearParameters();

            int invalid = 0;
            int numTrailing = strList.size();
            // Each row holds the folder name, its display order and its target GUID, the three
            // values handed to the repository array type in that order; system folders carry a
            // null GUID.
            Object[][] folderInfo = new Object[numTrailing][3];
            // Set only when the All Targets system folder, key "All Targets||", is among the
            // selected items; without it nothing is written.
            boolean atLeastOneFound = false;
            for(int i = 0; i < numTrailing; i++)
            {
                String folder = (String)strList.elementAt(i);

                // remove, not get, takes each entry out of the cached map, so a key repeated in
                // the trailing list is not found the second time and counts as invalid.
                FolderInfo folderInf = (FolderInfo) folderList.remove(folder);
                if(folderInf == null)
                {
                    // One unknown key stops the loop and rejects the whole save; the rows filled
                    // so far are discarded.
                    invalid = 1;

                    m_log.warn("Found invalid key: " + folder);
                    break;
                }

                String name = folderInf.getFolderName();

                folderInfo[i][0] = name;
                folderInfo[i][1] = Integer.valueOf(i);
                //for system generated folder targetGUID is null
                if(folder.equals("All Targets||"))
                    atLeastOneFound = true;
                folderInfo[i][2] = folderInf.getTargetGUID();
            }

            if(invalid == 0) {
                if(atLeastOneFound) {
                    // Convert folderInfo to a db array
                     ArrayDescriptor des = ArrayDescriptor.createDescriptor("MGMT_FOLDER_ARRAY", conn);
                     // The two-dimensional folderInfo becomes a repository array of type
                     // MGMT_FOLDER_ARRAY, bound as the only parameter of set_folders_info.
                     ARRAY folder_array = new ARRAY(des, conn, folderInfo);
                     callStmt.setARRAY(1, folder_array);
                     callStmt.execute();
                     // The change is committed explicitly here; an exception before this point
                     // leads to the rollback in the catch block.
                     conn.commit();
                     if(folderNames != null) {
                        // Dropping the cached display list makes the next getFolders call read the
                        // new order from the repository instead of returning the old list.
                        events.resetCachedObject(ss, "folderNames");
                     }
                 } else {
                    // The All Targets folder may not be removed.
                    request.setAttribute("folderSelectError", Boolean.TRUE);
                }
            } else {
                    m_log.error("Error saving data into the repository: one of the folders passed in not recognised ");
                    request.setAttribute("folderSaveError", Boolean.TRUE);
            }

        }catch(Exception e)
         {
             // Any exception, SQL or otherwise, marks the save as failed and rolls back; a failure
             // of the rollback itself is ignored so the page is still re-rendered.
             m_log.error(e.getMessage(), e);
             m_log.error("Error saving data into the repository: " + e.getMessage());
            request.setAttribute("folderSaveError", Boolean.TRUE);
             try
             {
                if (conn != null)
                    conn.rollback();
             }catch(SQLException jdbcEx)
             {
             }

        }finally
        {
              // Closes the statement and connection on every path through the try block, including
              // the invalid-key and All Targets rejections.
              JDBCUtil.close(conn, callStmt);
        }

        return doNull(context, page, event);
    }

    /*
     * Returns the displayed folders together with the labels used by the
     * folder customization page.
     */
    public static DataObject getFolders(RenderingContext rctx, String ignore, String value)
    {

        // Rendering-data variant used by the folder customization page: takes the display list
        // from the other getFolders and adds the localized headings, the page title and the
        // destination of the pref/customTab page under fixed keys.
        BajaContext context = BajaRenderingContext.getBajaContext(rctx);
        Page page = BajaRenderingContext.getPage(rctx);
        ServletContext svContext = (ServletContext)
               context.getService(ServletContext.class, null);

        HttpServletRequest httpReq = context.getServletRequest();

        ResourceBundle msg =
            NLSUtil.getBundle(PrefMsg.class.getName(), httpReq);
        // The cast relies on the other getFolders returning a DictionaryData, which it does on
        // every path.
        DictionaryData returnValues = (DictionaryData) getFolders(svContext, httpReq);
        returnValues.put("availFolders", msg.getString("AVAILABLE_FOLDERS"));
        returnValues.put("SelectedFolders", msg.getString("SELECTED_FOLDERS"));
        returnValues.put("folderDesc", msg.getString("FOLDER_DESC"));

        String fDest = BajaUtil.getServletContextPath(context, "pref/customTab");

        returnValues.put("foldersConfDest", fDest);

        ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), httpReq);
        // page title
        String pageTitleLabel = bundle.getString("FOLDERS");
   	    returnValues.put("pageTitle", MntrUtil.getFormattedPageTitle(httpReq,pageTitleLabel));

        return returnValues;
    }


    /*
     * Returns the folders to display on the targets tab. The result is
     * cached in the session; on a cache hit the display names are
     * recalculated for the client locale.
     */
    public static DataObject getFolders(ServletContext svContext, HttpServletRequest request)
    {
        // Returns a DictionaryData whose allDisplayed key holds one entry per folder with a
        // display order other than -1, in cursor order, each with text, ctxType, folderCategory,
        // internalFolderName and, when one can be built, destination. A fully read list is cached
        // in the session under folderNames until reorderFolders clears it.
        CacheManager events = (CacheManager) ServiceUtil.getService(svContext, CacheManager.class.getName());
        HttpSession ss = request.getSession();


        DictionaryData returnValue =
                (DictionaryData) events.getCachedObject(ss, "folderNames");
        if (returnValue != null)
        {
            // The display names depend on the client locale, so re-calculate them
            GenDataObjectList dataObjects =
                 (GenDataObjectList)returnValue.selectValue(null, "allDisplayed");
            int numTabs = dataObjects.getLength();

            for (int i=0; i<numTabs; i++)
            {
                // On a cache hit only the text changes: internalFolderName is looked up in the
                // folder definitions, so system folders get their localized name while user
                // folders, which are not registered, fall back to the stored name.
                DictionaryData folder = (DictionaryData)dataObjects.getItem(i);
                String internalName = (String) folder.selectValue(null, "internalFolderName");
                folder.put("text", getFolderName(svContext, request, internalName));

            }

            return returnValue;
        }

        IntegrationManager integManager =
                IntegrationManager.getInstance(svContext);
        returnValue = new DictionaryData();

        GenDataObjectList allDisplayed = new GenDataObjectList(false);
        GenDataObjectList multiplePage = null;

        ConnectionService connSvcService =
        	 (ConnectionService) ServiceUtil.getService(svContext, ConnectionService.class.getName());

        OracleConnection conn = null;
        OracleCallableStatement callStmt = null;

        ResultSet rs = null;
        // Registered folder links plus the built-in All Targets link, used to resolve system
        // folder rows.
        HashMap links = getFolderDefs(svContext);

        try
        {
            conn =
                    (oracle.jdbc.OracleConnection) connSvcService
                            .getConnection(request);
            callStmt =
                    (OracleCallableStatement) conn
                            .prepareCall("begin emd_pref.get_folders_info(?,?); end;");
            callStmt.clearParameters();

            // We want a list of orders, starting at 0, of the folders to display
            callStmt.setInt(1, 0);
            // The second parameter is a ref cursor read by column name below; getFolderLists calls
            // the same procedure with 1 instead of 0 as the first argument.
            callStmt.registerOutParameter(2, OracleTypes.CURSOR);
            callStmt.execute();

            // Fetch the cursor containing the preferred set of folders for this user
            rs = (ResultSet) callStmt.getCursor(2);
            int colName = rs.findColumn("folder_name");
            int dispOrder = rs.findColumn("display_order");
            int targetName = rs.findColumn("target_name");
            int targetType = rs.findColumn("target_type");


            while ((rs != null) && (rs.next()))
            {

                String folderName = rs.getString(colName);
                int displayOrder = rs.getInt(dispOrder);
                String tname = rs.getString(targetName);
                String ttype = rs.getString(targetType);


                // A display order of -1 marks a deselected folder, the same marker getFolderLists
                // uses to put a folder in the invisible list.
                if (displayOrder == -1)
                    continue; // not among selected for display

                DictionaryData folder = new DictionaryData();
                // A row with both target name and type is a user folder tied to a target. Its
                // ctxType is the folder name and target type joined by a dot, and its destination
                // comes from the URL generator registered for that target type, so a type with no
                // generator yields a folder without destination.
                if( tname != null && ttype != null)
                {
                    folder.put("text", folderName);
                    String ctxName =  folderName + "." + ttype;
                    folder.put("ctxType", ctxName);

                    URLGenerator uGen =
                           null;

                    uGen = integManager.getTargetURLGenerator(ttype);
                    if (uGen != null)
                    {
                        HashMap map = new HashMap(3);
                        map.put("target", tname);
                        map.put("type", ttype);
                        map.put("ctxType", ctxName);

                        String dest = uGen.getURL(svContext, request, map);
                        folder.put("destination", dest);
                    }

                    folder.put("folderCategory","UserFolder");

                    folder.put("internalFolderName", folderName);
                }
                else
                {
                    // Otherwise the row is a system folder whose name must be a registered folder
                    // id; an unknown id is logged and left out rather than failing the list.
                    Link link = (Link)links.get(folderName);

                    if(link == null)
                    {
                        m_log.warn("Unknown folder id: " + folderName+ " retrieved from repository");
                        continue;
                    }
                    link.setLocale(NLSUtil.getClientLocale(request));
                    folder.put("text",getFolderName(request, link));
                    folder.put("ctxType", folderName);

					// For the em2go application the destination is made relative to its context path.
                    if(EMServletUtil.isEm2goApp(request)){
                    	String dest = Em2goUtil.getEm2goPathForLink(link.getDestination());
                        folder.put("destination",dest);
                    } else{
                        folder.put("destination",link.getDestination());

                    }
                    folder.put("folderCategory","SystemFolder");

                    folder.put("internalFolderName", folderName);
                }
                allDisplayed.addItem(folder);
            }

        }
       catch(SQLException e)
        {
            // On a database error the folders read so far are returned but not cached, so the next
            // call queries the repository again; the finally block still closes the cursor,
            // statement and connection after this return.
            m_log.error(e.getMessage(), e);
            returnValue.put("allDisplayed", allDisplayed);
            return returnValue;
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(conn, callStmt);
        }

        returnValue.put("allDisplayed", allDisplayed);
        events.setCachedObject(ss, "folderNames", returnValue);

        return returnValue;

    }

    /*
     *  Get all of the folders available: system folders (which come from the
     *  registry) and any user-defined folders.  They are returned as separate
     *  lists of visible and invisible folders, each entry having text, value
     *  and system.  The folder info is cached in the session for reorderFolders.
     */
    public static DataObject getFolderLists(RenderingContext rctx, String ignore, String ignoreValue)
    {
        // Builds the shuttle data: visibleFolders in cursor order and invisibleFolders sorted by
        // text. It also stores a map from each shuttle value to its FolderInfo under the
        // folderList session key, with Long.MAX_VALUE as the last argument, and reorderFolders
        // later resolves keys against that map.
        BajaContext context = BajaRenderingContext.getBajaContext(rctx);
        ServletContext svContext = (ServletContext)
               context.getService(ServletContext.class, null);

        HttpServletRequest request = context.getServletRequest();
        HttpSession ss = request.getSession();
        Page page = BajaRenderingContext.getPage(rctx);

       	CacheManager events = (CacheManager)ServiceUtil.getService(svContext, CacheManager.class.getName());
        DictionaryData returnValue = new DictionaryData();

        Boolean oldFolderEmptyError = null;
        Boolean oldFolderSaveError = null;
        Boolean oldFolderSelectError = null;

        // Error flags come from request attributes set by reorderFolders before it re-renders this
        // page; the checks are exclusive, but every branch makes the same call, so any one true
        // flag adds the error data.
        if (request != null)
        {
            oldFolderEmptyError = (Boolean) request.getAttribute("folderEmptyError");
            oldFolderSaveError = (Boolean) request.getAttribute("folderSaveError");
            oldFolderSelectError = (Boolean) request.getAttribute("folderSelectError");
        }

        if ((oldFolderEmptyError != null) && oldFolderEmptyError.booleanValue())
        {
            setFolderErrorData(request, returnValue);
        }
        else if ((oldFolderSaveError != null) && oldFolderSaveError.booleanValue())
        {
            setFolderErrorData(request, returnValue);
        }
        else if ((oldFolderSelectError != null) && oldFolderSelectError.booleanValue())
        {
            setFolderErrorData(request, returnValue);
        }

        ResourceBundle msg =
                NLSUtil.getBundle(PrefMsg.class.getName(), request);

        // Keyed by shuttle value, so a value seen twice keeps only the later FolderInfo; it also
        // tells the registered-folder pass below which system folders the repository already
        // listed.
        HashMap unique = new HashMap();

        HashMap folderDefs = getFolderDefs(svContext);

        // ie, the deselected, or those without display orders
        GenDataObjectList unsetDisplayOrder = new GenDataObjectList(false);
        GenDataObjectList set = new GenDataObjectList(false);

        // Read the user preferences for what folder name to display on which global tab
        OracleResultSet rs = null;
        // CallableStatement
        OracleCallableStatement cs = null;
        // DB connection
        OracleConnection conn = null;
        ConnectionService connService =
                (ConnectionService) ServiceUtil.getService(context,
                        ConnectionService.class.getName());
        try
        {
            conn =
                    (OracleConnection) connService
                            .getConnection(request);

            cs =
                    (oracle.jdbc.OracleCallableStatement) conn
                            .prepareCall("begin emd_pref.get_folders_info(?,?); end;");
            cs.clearParameters();
            // Here the procedure is called with 1, unlike the 0 used by getFolders, and the cursor
            // is also read for target_guid.
            cs.setInt(1, 1);
            cs.registerOutParameter(2, OracleTypes.CURSOR);

            cs.execute();

            // Fetch the cursor which will contain any user-defined folders and
            // any promoted folders.
            rs = (OracleResultSet) cs.getCursor(2);
            int colName = rs.findColumn("folder_name");
            int dispOrder = rs.findColumn("display_order");

            int tname = rs.findColumn("target_name");
            int ttype = rs.findColumn("target_type");
            int tguid = rs.findColumn("target_guid");

            while ((rs != null) && (rs.next()))
            {
                String folderName = rs.getString(colName);
                int displayOrder = rs.getInt(dispOrder);

                String targetName = rs.getString(tname);
                String targetType = rs.getString(ttype);
                RAW targetGUID = rs.getRAW(tguid);
                String value = null;

                DictionaryData folderData = new DictionaryData();

                String promotedText = null;
                // A null target GUID marks a system folder, which must match a registered folder
                // id; its text is the localized label followed by the localized SYSTEM word in
                // parentheses.
                if(targetGUID == null)
                {
                    Link link = (Link) folderDefs.get(folderName);

                    if(link == null)
                    {
                        m_log.warn("Unknown folder id: " + folderName+ " retrieved from repository");
                        continue;
                    }
                    promotedText = getFolderName(request, link);

                    folderData.put("text", (Object) (promotedText + " (" + msg.getString("SYSTEM") +")"));
                    folderData.put("system", Boolean.TRUE);

                    // No target, folder name only
                    value = folderName + "||";
                }
                else
                {
                    folderData.put("text", folderName);
                    folderData.put("system", Boolean.FALSE);

                    // Target property, as well as folder name
                    value = folderName + "|" + targetName + "|" + targetType;
                }

                // Values are built so reorderFolders can tell folders apart: "name||" for a system
                // folder and "name|targetName|targetType" for a user folder, for example
                // "Prod|web01|host".
                folderData.put("value", value);

                unique.put(value, new FolderInfo(folderName, displayOrder, targetGUID));

                // -1 sends a row to the deselected list; any other order puts the row in the
                // selected list in the order the cursor returned it.
                if (displayOrder == -1)
                {
                    unsetDisplayOrder.addItem(folderData); // deselected
                }
                else
                {
                    set.addItem(folderData); // selected
                }
            }
        }

        catch(SQLException e)
        {
            // A database error is only logged; the method continues with whatever rows were read,
            // still adds the registered folders and caches the map.
            m_log.error(e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(conn, cs);
        }

        // Now look for any registered promoted folders which are not stored
        // in the repository; they are added as deselected system folders.
        Iterator it = folderDefs.keySet().iterator();

        // Every registered folder id missing from the repository rows is added as a deselected
        // system folder with order -1 and no GUID, so it can still be chosen and saved.
        while (it.hasNext())
        {
            String id = (String) it.next();
            if(m_log.isDebugEnabled())
                m_log.debug("Found folder definition registered: " + id);

            if(unique.get(id + "||") == null)
            {
                Link link = (Link) folderDefs.get(id);
                String promotedText = getFolderName(request, link);

                DictionaryData folderData = new DictionaryData();

                folderData.put("system", Boolean.TRUE);
                folderData.put("text", (Object) (promotedText + " (" + msg.getString("SYSTEM") +")"));

                String value = id + "||";
                folderData.put("value", value);

                unsetDisplayOrder.addItem(folderData); // deselected
                unique.put(value, new FolderInfo(id, -1, null));
            }
        }

        // Sort the list
        ColumnInfo[] column_info = new ColumnInfo[1];
        int sortByNum0 = 0;
        // Only the deselected list is sorted, by its text column with FolderNameComparator; the
        // selected list keeps the order from the cursor.
        column_info[0] = new ColumnInfo("text", new FolderNameComparator(), true);
        unsetDisplayOrder.setColumnInfo(column_info);
        unsetDisplayOrder.sort(sortByNum0);

        returnValue.put("invisibleFolders", unsetDisplayOrder);
        returnValue.put("visibleFolders", set);

        events.setCachedObject(ss, "folderList", unique, Long.MAX_VALUE);

        return returnValue;
      }

    /**
     * Turns the error flags into error data under errorData and errorOccurred. ERROR_FIELDS and
     * errorMappings are paired by index, so the messages for the empty, save and select errors
     * must stay in the same order as the three attribute names. A null request leaves returnValue
     * unchanged.
     */
    private static void setFolderErrorData(HttpServletRequest request, DictionaryData returnValue)
    {
        if (request == null)
            return;

        ResourceBundle bundle =
                       NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);

        ResourceBundle msg =
              NLSUtil.getBundle(PrefMsg.class.getName(), request);

        String[] ERROR_FIELDS = {"folderEmptyError", "folderSaveError", "folderSelectError"};

        ErrorData[] errorMappings = new ErrorData[3];

        errorMappings[0] =
            new ErrorData(false, bundle.getString("FOLDERS"),
                    msg.getString("NO_FOLDERS_SELECTED"), "folderAnchor",
                    "folder", "folderInlineMsg",
                    msg.getString("FOLDERS_SHOULD_SELECTED"), "folderMsgType");

        errorMappings[1] =
             new ErrorData(false, bundle.getString("FOLDERS"),
                      msg.getString("ERROR_SAVE_DATA"), "folderAnchor",
                      "folder", "folderInlineMsg",
                      msg.getString("TRY_AGAIN"), "folderMsgType");

        errorMappings[2] =
                new ErrorData(false, bundle.getString("FOLDERS"),
                        msg.getString("ALL_TARGETS_FOLDER_NOT_SELECTED"), "folderAnchor",
                        "folder", "folderInlineMsg",
                        msg.getString("ALL_TARGETS_FOLDER_SELECTED"), "folderMsgType");

        ErrorUtil.getErrorData(returnValue, request, ERROR_FIELDS,
                errorMappings, "errorData", "errorOccurred");
    }

    /**
     * @param context Servletcontext used for looking up the folder definitions
     * @param request request whose client locale is used for the display name
     * @param folderId id of the folder
     *
     * @return String value of the display names for the folders
     */

    public static String getFolderName(ServletContext context,
                                     HttpServletRequest request,
                                     String folderId)
    {
        // Returns null for a null id. Otherwise it returns the localized text of the registered
        // link, falling back to the id when the id is not registered or its link has no text.
        // Example: a user folder named Prod is not registered, so "Prod" is returned.
        if (folderId == null)
        {
            return null;
        }
        else
        {
        	Link link = (Link)getFolderDefs(context).get(folderId);
            if (link != null)
            {
                   link.setLocale(NLSUtil.getClientLocale(request));
                   String text = link.getText();
                   if (text == null)
                       return folderId;
                   else
                       return text;
            }

            return folderId;

        }
    }

	static String getFolderName(HttpServletRequest request, Link link)
    {
        // Unlike the overload taking an id, a null link gives an empty string and a link without
        // text gives null, with no fallback.
        if (link == null)
        {
            return "";
        }
        else
        {
            link.setLocale(NLSUtil.getClientLocale(request));
            return link.getText();
        }
    }

	// Adds the built-in "All Targets" folder to the registered folder links.
	private static HashMap getFolderDefs(ServletContext context)
	{
		// Starts from the registered folder links, or an empty map when there are none, then adds
		// the built-in All Targets link, so the All Targets id resolves on every call.
		HashMap links = IntegrationManager.getFolderLinks(context);

        if(links == null)
          links = new HashMap();

		Link link = new Link();
		link.setName("All Targets");
		link.setProperty("bundleClass",PrefMsg.class.getName());
		link.setProperty("textKey","All Targets");

        // The All Targets destination comes from the TARGET_FOLDER page URL generator with ctxType
        // All Targets, built without a request.
        URLGenerator uGen =
            IntegrationManager.getInstance(
                    context).getPageURLGenerator("TARGET_FOLDER");

        HashMap map = new HashMap();
		map.put("ctxType", "All Targets");
		String dest = uGen.getURL(context, null, map);
		link.setDestination(dest);

		// An All Targets entry already in the map is replaced by this one.
		links.put("All Targets", link);
		return links;

	}

    public static String getAlertTabLabel(HttpServletRequest request, String type)
    {
         // A null request or type gives an empty label; a non-null type not listed below throws
         // IllegalArgumentException. Every value in alertsTabs has a case here, and unreachable
         // maps to the UNKNOWN_AVAILABILITY label.
         if(request == null || type == null) {
             return "";
         }

         ResourceBundle bundle = NLSUtil.getBundle(
                   oracle.sysman.resources.MntrResourceBundle.class.getName(), request);

         if(type.equals("targetsDown")) {
           return bundle.getString("TARGETS_DOWN");
         } else if(type.equals("unreachable")) {
           return bundle.getString("UNKNOWN_AVAILABILITY");
       } else if(type.equals("blackedOut")) {
           return bundle.getString("BLACKED_OUT");
       } else if(type.equals("critical")) {
           return bundle.getString("CRITICAL");
       } else if(type.equals("warning")) {
           return bundle.getString("WARNING");
       } else if(type.equals("errors")) {
           return bundle.getString("ERRORS");
       }

       throw new IllegalArgumentException("Invalid context type");
    }

    public static String getJobsTabLabel(HttpServletRequest request, String type)
    {
         // Same contract as getAlertTabLabel, covering the two jobsTabs values with labels from
         // the jobs resource bundle.
         if(request == null || type == null) {
             return "";
         }

         ResourceBundle bundle = NLSUtil.getBundle(
                   oracle.sysman.resources.eml.jobs.JobsResource.class.getName(), request);

         if(type.equals("ctxAll")) {
           return bundle.getString("JOBS_SUBTAB_ALL");
         } else if(type.equals("ctxLibrary")) {
           return bundle.getString("JOBS_SUBTAB_LIBRARY");
        }

        throw new IllegalArgumentException("Invalid context type");
    }

    public static String getFunctionsTabLabel(HttpServletRequest request, String type)
    {
         // Same contract again, for the single functionsTabs value.
         if(request == null || type == null)
             return "";

         ResourceBundle bundle = NLSUtil.getBundle(
                        oracle.sysman.eml.ecm.util.EcmResourceBundle.class.getName(), request);

         if(type.equals("Hardware & Software")) {
           return bundle.getString("ECM_FUNCTIONS");
         }

         throw new IllegalArgumentException("Invalid context type");
        }

}
