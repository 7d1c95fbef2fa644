/*
 * Loads a host-configuration snapshot from the repository and turns it into data for a Baja page
 * and its em2go views. doLoad reads the target, type and imported-file properties and calls
 * loadConfigDataFromRepository. It stores the returned DictionaryData in the session under
 * "dataHandlerResult" plus the page name, then adds the title, export, refresh and history links
 * to it. loadConfigDataFromRepository resolves the snapshot and reads the status of each collected
 * component. It puts the four known component types in a fixed order and passes each one to its
 * own loader. Every loader writes summary keys into the shared result dictionary and appends one
 * display block to the shared VectorDOL. The class also serves as the row bean for the OS summary
 * table, and two link builders with replaceStr rewrite detail URLs into the em2go path.
 */
package oracle.sysman.eml.ecm.track.view.em2go;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.bean.BeanArrayDataObjectList;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.CommonSnapshotInterface;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.resources.HCResourceBundle;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.track.Constants;
import oracle.sysman.eml.ecm.track.Home;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotFactory;
import oracle.sysman.eml.ecm.track.SnapshotStaleException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.TypeRegistry;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.track.hc.HCUIUtil;
import oracle.sysman.eml.ecm.track.hc.view.ViewConstants;
import oracle.sysman.eml.ecm.track.util.PersistenceUtil;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.ecm.track.util.SqlConstants;
import oracle.sysman.eml.ecm.track.view.SnapshotComponentInfo;
import oracle.sysman.eml.ecm.track.view.SnapshotPageInfo;
import oracle.sysman.eml.ecm.ui.ColumnInfo;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.ui.KeyedDisplayItem;
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.ecm.util.VectorDOL;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

/**
 * Every method is static; instances are created only in loadOSInfo, where each one carries one row
 * of the OS summary table for a BeanArrayDataObjectList, which reads the public fields below.
 */
public class HostConfigEventHandlerEm2go implements Constants {
    /************************************** Public Strings **************************************/
    public String id;
    /**
     * Left-column text of an OS summary row, copied as-is with no localization.
     */
    public String summaryNameStr;
    /**
     * Right-column text; left null when the table cell is null, for example on link and warning
     * rows.
     */
    public String summaryValueStr;
    /**
     * Destination URL of the row, set only when the table cell holds one.
     */
    public String summaryValueLink;
    /**
     * Image path of the row, set only on the collection-warning row.
     */
    public String summaryValueImage;
    /**
     * Decimal count of the link and image fields that are set, from "0" to "2", so the page can
     * choose how to draw the row.
     */
    public String summaryRowType;

    /************************************** Private Strings **************************************/
    private static final String[] UI_COMPONENT_TYPES = { "oracle.hardware", "oracle.os_software", "oracle.oracle_inventory", "oracle.vendor_software" };

    /**
     * Log category named after this class.
     */
    private static final Category s_log = Category.getInstance(HostConfigEventHandlerEm2go.class.getName());
    private static int[] m_uiMappingTable;

    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Responsible for loading HostConfiguration data
     * @param context  The BajaContext object
     * @param page     The Page object
     * @param pageEvent
     * @return EventResult  representing the Event result obtained on performing the requested operation
     */
    @SuppressWarnings("unchecked")
    public static EventResult doLoad(BajaContext context, Page page, PageEvent pageEvent)
    {
        // These are declared outside the try so that the stale-snapshot handler can pass them to
        // the error-destination builder; if a failure happens before the properties are read, they
        // reach it as null.
        String targetName = null;
        String targetType = null;
        String importedFileUrl = null;
        
        String runTimeFileUrl = null;
        
        // The request is taken before the try because both the refresh-icon path and the
        // stale-snapshot error URL need it.
        HttpServletRequest req = context.getServletRequest();
        try {
            
            targetName = page.getProperty("target");
            targetType = page.getProperty("type");
            importedFileUrl = page.getProperty("importedFilename");
            
            // now actually load the data
            OracleConnection conn = TrackUtilities.getConnection(context);
            // Page info for the "host_configuration" kind supplies the session id used to fetch
            // the snapshot and the basic page properties reused below for the three history links.
            SnapshotPageInfo info = new SnapshotPageInfo(page, conn, context, "host_configuration");
 
            // Any repository, SQL, parse or stale-snapshot failure inside the load skips all of
            // the link setup below and goes straight to one of the catch blocks.
            DictionaryData result = loadConfigDataFromRepository(context, page, pageEvent, info);
        
            // save this dictionary so we can use it in the render method
            CommonUtility.setSessionData(context, "dataHandlerResult" + page.getName(), result);
        
            //  Setting the helptopic in the context
            OnlineHelp.setHelpTopic(context, page);
            
            // set the page title as now we can actually evaluate it
            result.put("title_str", EcmUIUtil.getPageTitle(context,
                    EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(), "HOSTINVENTORY", null)));
            
            // The export link depends only on target name and type, not on which snapshot is
            // shown.
            result.put("exportInventoryData", SnapshotUrls.getExportConfigURL(context, targetName, targetType));
            // A non-empty importedFilename marks a snapshot loaded from a file. Such a page shows
            // the file name and no refresh icon, and a live snapshot gets the icon under the
            // application context path instead. The "importedSnapshot" flag is set to "true" or
            // "false" in both branches.
            if (importedFileUrl != null && !importedFileUrl.equalsIgnoreCase("")) {
                result.put("filename", importedFileUrl);
                result.put("importedSnapshot","true");
            }
            
            else {
                result.put("refreshIcon", req.getContextPath() + "/" + "images/refresh.gif");
                    result.put("importedSnapshot","false");
            }
			
			// The three history destinations are built from the same basic page properties and
			// differ only in the target page path.
			result.put("HistOracleOtherDest", EcmUIUtil.constructURLWithPageProperties(context,
					"ecm/track/history/historyOracleOther", info.getBasicPageProperties(),null));
			
			result.put("HistOracleSoftwareDest", EcmUIUtil.constructURLWithPageProperties(context,
					"ecm/track/history/historyOracleSoftware", info.getBasicPageProperties(),null));
			
            result.put("HistHostConfigDest", EcmUIUtil.constructURLWithPageProperties(context,
                    "ecm/track/history/historyHostConfig", info.getBasicPageProperties(),null));
            
            // "okNode" tells the page to render the normal content rather than the error content.
            result.put("node", "okNode");
            // Re-renders the same page, which reads its data from the session entry saved above.
            return new UIEventResult(page);
        }
        catch(SnapshotStaleException ex) {
            DictionaryData data = new DictionaryData();
            data.put("node", "errNode");
            
            // A stale snapshot sends the user to a destination worked out from the request, target
            // and imported file. Every other exception below returns to the previous page recorded
            // in the session.
            runTimeFileUrl= SnapshotUrls.getDestinationOnError(req, targetName, targetType, importedFileUrl);
            return EcmUtil.displayError(
                   EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(), "ERROR_VIEWING_COMPONENT", null),        
                   runTimeFileUrl,ex.getMessage());
        }
        catch(Exception ex)
        {
            DictionaryData data = new DictionaryData();
            data.put("node", "errNode");
                
            // Any other failure, such as SQL or parse errors or a missing target, uses the
            // previous page as the way back, with the exception message shown in the error
            // display.
            String previousPage = EcmSessionUtil.getPreviousPage(context, page);
            return EcmUtil.displayError(
                    EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(), "ERROR_VIEWING_COMPONENT", null),
                    previousPage,ex.getMessage());
        }
    }

    /**
     * Returns a dictionary whose "componentblocks" list starts with the dictionary itself,
     * followed by one block per displayed component in tab order. Summary values from the loaders
     * go directly into the dictionary, and exceptions from any loader pass out unchanged.
     */
    public static DictionaryData loadConfigDataFromRepository(BajaContext context, Page page,
                                                              PageEvent pageEvent, SnapshotPageInfo info)
                                                              throws RepositoryOperationException,
                                                                     SQLException,
                                                                     ParseException,
                                                                     SnapshotStaleException
    {

        // Placeholders only; both are replaced from the page properties, and targetName again from
        // the snapshot itself.
        String targetName = "";
        String targetType = "";
        DictionaryData result = new DictionaryData();
        // The result dictionary is the first item of its own block list, so a page walking
        // "componentblocks" meets the top-level data before any component block.
        VectorDOL vd = new VectorDOL();
        vd.addItem(result);
        result.put("componentblocks", vd);
    
        HttpServletRequest req = context.getServletRequest();
        // Properties are decoded before they are read so that target, type and snapshot id come
        // back in plain form.
        PageUtil.decodePageProperties(page);
    
        targetName = page.getProperty("target");
        targetType = page.getProperty("type");
        String importedFileUrl = page.getProperty("importedFilename");
        
        // now actually load the data
        OracleConnection conn = TrackUtilities.getConnection(context);

        // The helper is given the explicit snapshotguid property together with target, type, the
        // "host_configuration" kind and the imported file, and it returns the snapshot identifier
        // used for every later query.
        RAW snapshotGuid =
            PersistenceUtil.getRAWSnapshotGuid(conn, page.getProperty("snapshotguid"), targetName, targetType, "host_configuration", importedFileUrl);
    
        // Get the snapshot without its components
        CommonSnapshotInterface snapshot =
            SnapshotFactory.getSnapshotWithoutComponentsFromRepository(snapshotGuid, info.getSessionId(), conn);

        String snapshotGuidStr = snapshotGuid.stringValue();
        // From here on targetName is the name recorded in the snapshot, and that name is what the
        // refresh URL below uses.
        targetName = snapshot.getTargetName();
        String timeStamp = snapshot.getTimestamp();
        String targetDisplayName = snapshot.getDisplayTargetName();
        int snapshotSource = snapshot.getSource();
    
        // ******************************************************************************************
        // captured time
        result.put("capturedTime", NLSUtil.getFormattedDate(context, TrackUtilities.convertStringToTS(timeStamp)));
    
        // Only snapshots whose source value is 2 get the "updateInventoryCache" link; for any
        // other source the key stays absent.
        if (snapshotSource == 2)
        {
            String UpdateInventoryTask = SnapshotUrls.getRefreshHostConfigURL(context,targetName,targetType);
            result.put("updateInventoryCache", UpdateInventoryTask);
    
        }
    
        // ******************************************************************************************
        // host whose software inventory is being displayed
        String[] bean_arg = { targetDisplayName };
        // Header text comes from the HOSTN resource with the snapshot's display target name as its
        // one argument.
        result.put("header", EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(), "HOSTN", bean_arg));
    
        // ******************************************************************************************
        // Get the list of components configured by this snapshot so that we know what to display
        ArrayList componentsInfoList = TrackUtilities.getSnapshotComponentsInfo(context, snapshotGuidStr);
        // ******************************************************************************************
        Hashtable componentInfoMap = new Hashtable();
        // Each row is an Object[] of component name, status and message. Rows with a null name are
        // not stored, and a later row with the same name replaces the earlier one in the
        // Hashtable.
        for (int i = 0; i < componentsInfoList.size(); i++) {
    
            Object[] row = (Object[]) componentsInfoList.get(i);
            String compNameStr = (String) row[0];
            String compStatusStr = (String) row[1];
            String compMessageStr = (String) row[2];
            String compExternalName = TypeRegistry.getInstance().getSnapshotComponentType(compNameStr).getExternalName();
    
            // Collect all the info about the component that we need to display.
            SnapshotComponentInfo compInfo =
                new SnapshotComponentInfo(compNameStr, compExternalName, compStatusStr, compMessageStr);
    
            if (compNameStr != null)
                componentInfoMap.put(compNameStr, compInfo);
    
        }

        // Slot i of this array holds the component of type UI_COMPONENT_TYPES[i], or null when the
        // snapshot lacks it; components of any other type are dropped. For example, a snapshot
        // with only vendor software and hardware gives [hardware, null, null, vendor], so hardware
        // is loaded first.
        SnapshotComponentInfo[] aUiComponentsInfo = new SnapshotComponentInfo[UI_COMPONENT_TYPES.length];
        // ****************** This is to Sort components in the order of pane tabs *************************************/


        for (int i = 0; i < UI_COMPONENT_TYPES.length; i++) {
            SnapshotComponentInfo compInfo = (SnapshotComponentInfo) componentInfoMap.get(UI_COMPONENT_TYPES[i]);
            if (compInfo != null)
                aUiComponentsInfo[i] = compInfo;
        }
        // **************************************************************************************************************

        for (int i = 0; i < UI_COMPONENT_TYPES.length; i++) {
            SnapshotComponentInfo compInfo = aUiComponentsInfo[i];
            if (compInfo == null)
                continue;
    
            String compName = compInfo.getCompName();
            if (compName == null)
                continue;
            String compStatus = compInfo.getCompStatus();
            String compMessage = compInfo.getCompMessage();
            // A NOT_FOUND component with a null or empty message produces no block at all. A
            // NOT_FOUND component with a non-empty message continues to its loader, which shows it
            // with a warning.
            if (compStatus.equals("NOT_FOUND")) {
                // ****** Check whether it is not configured or configured but no data collected
                if ((compMessage == null) || 
                        ((compMessage != null) && 
                                ((compMessage.equals(""))))) {
                    
                    continue;
                }
            }
            // The names compared here are exactly the four entries of UI_COMPONENT_TYPES, so each
            // non-skipped slot reaches exactly one loader.
            if (compName.equals("oracle.hardware"))
                loadHardwareInfo(context, page, pageEvent, vd, result, snapshotGuidStr, compInfo);
            else if (compName.equals("oracle.os_software"))
                loadOSInfo(context, page, pageEvent, vd, result, snapshotGuidStr, compInfo);
            else if (compName.equals("oracle.oracle_inventory"))
                loadOracleSoftwareInfo(context, page, pageEvent, vd, result, snapshotGuidStr, compInfo);
            else if (compName.equals("oracle.vendor_software"))
                loadOtherSoftwareInfo(context, page, pageEvent, vd, result, snapshotGuidStr, compInfo);
        }
        // Blocks were appended in slot order, so the list order matches the tab order defined by
        // UI_COMPONENT_TYPES.
        return result;
        
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * @param context
     * @param page
     * @param pageEvent
     * @param vd
     * @param result
     * @param snapshotGuid
     * @throws RepositoryOperationException
     * @throws SQLException
     * @throws SnapshotStaleException
     *
     * Loads Hardware information
     */
    public static void loadHardwareInfo(BajaContext context, Page page, PageEvent pageEvent, VectorDOL vd,
            DictionaryData result, String snapshotGuid, SnapshotComponentInfo compInfo)
            throws RepositoryOperationException, SQLException, SnapshotStaleException {
        // The config block carries the header and display type. The hardware values themselves and
        // the warning keys go into the shared result dictionary instead.
        DictionaryData config = new DictionaryData();
        String targetName = page.getProperty("target");
        String targetType = page.getProperty("type");
        String importedFileUrl = page.getProperty("importedFilename");
    
        ArrayList hardwareInfoDetailsList = null;
        ArrayList paramList = new ArrayList(1);
        // One parameter row binding the snapshot id to bind position 1 of the statement.
        paramList.add(new Object[] { snapshotGuid });
    
        // NOTE: Hardcoded the column types & column lengths
    
        hardwareInfoDetailsList =
            TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(TrackUtilities.getConnection(context),
                SqlConstants.getHardwareInfo, new int[] { 1 }, paramList,
                new int[] { 1, 1, 2, 2 }, new int[] { 4000, 128, 0, 0 }, false, snapshotGuid);
    
        // The statement is declared with two string columns (lengths 4000 and 128) followed by two
        // integer columns, which is why row[0] and row[1] are cast to String and row[2] and row[3]
        // to Integer.
        String systemConfiguration = null;
        String hardwareProvider = null;
        Integer numberofCpus = null;
        Integer memory = null;

        // only the first row is used
        if (hardwareInfoDetailsList != null)
        {
            // Only the first row of the query is used; a null list leaves all four values null.
            Object[] row = (Object[]) hardwareInfoDetailsList.get(0);
            systemConfiguration = (String) row[0];
            hardwareProvider = (String) row[1];
            numberofCpus = (Integer) row[2];
            memory = (Integer) row[3];
        }
        
        String displayName = compInfo.getCompExternalName();
        
        config.put("headerStr", displayName);
        
        // Each value is put only when present, so the page finds the key missing rather than
        // empty; the Integer counts are stored as decimal strings.
        if (systemConfiguration != null)
            result.put("systemConfig", systemConfiguration);
        
        if (hardwareProvider != null)
            result.put("hardwareProvider", hardwareProvider);
        
        if (numberofCpus != null)
            result.put("numberofCpus", numberofCpus.toString());
        
        if (memory != null)
            result.put("memory", memory.toString());
         
        String[] rpbp_arg = { displayName };
        
        // Link text is the DETAILS resource filled with the component's external name, and it
        // points to the hardware detail page for this snapshot.
        result.put("hwRelatedLink", EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(), "DETAILS", rpbp_arg));
        
        result.put("hwRelatedLinkDest",
            SnapshotUrls.getHardwarePageURL(context, targetName, targetType, snapshotGuid, importedFileUrl));
        
        // Sets display type
        String compStatusStr = compInfo.getCompStatus();
        String compMessageStr = compInfo.getCompMessage();
        vd.addItem(config);
        // based on the Component status, Show Appropriate Info. If invalid then show error
        HttpServletRequest req = context.getServletRequest();

        String obj[] = new String[1];
        obj[0] = displayName;
        // The error link and the warning link both use this per-component message page URL.
        String collectionErrorURL = SnapshotUrls.getMessageURL(context, targetName, targetType, snapshotGuid, importedFileUrl, 
                                            compInfo.getCompName());
        // The status chooses the block. COLLECTION_FAILED gives an error block. COLLECTED gives
        // hwWarnings "0" with the warning keys when there is a message, and "2" when there is
        // none. NOT_FOUND with a message gives "1" with the warning keys. Any other status leaves
        // displayType unset.
        if (compStatusStr.equals("COLLECTION_FAILED"))
        {
            // display error
            String errorStr = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(),
            "DISPLAY_COLLECTION_ERROR", obj);
            config.put("displayType","error");
            config.put("errorMsg", errorStr);
            config.put("errorLink", collectionErrorURL);
        }
        else if (compStatusStr != null && compStatusStr.equals("COLLECTED"))
        {
            config.put("displayType","hardwareDisplay");
            if (compMessageStr != null)
            {   
                String wrningLabelStr = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(),
                                "DISPLAY_COLLECTION_WARNING", obj);
                // "0" marks a collected component with warnings. For example, status COLLECTED
                // with message "x" puts "0", the warning label, the message link and the warning
                // image.
                result.put("hwWarnings", "0");
                result.put("hwwarningLabel", wrningLabelStr);
                result.put("hwWarningLink", collectionErrorURL);
                result.put("hwWarningImage", BajaUtil.getContextPath(context,"images/collectionError.gif"));
            }
            else
                result.put("hwWarnings", "2");
        }
        else if (compStatusStr != null && compStatusStr.equals("NOT_FOUND"))
        {
                config.put("displayType","hardwareDisplay");
                if (compMessageStr != null)
                {
                    String wrningLabelStr = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(),
                                    "DISPLAY_COLLECTION_WARNING", obj);
                    // Coming from loadConfigDataFromRepository, a NOT_FOUND component always has a
                    // non-empty message, so this branch always sets the warning keys with code
                    // "1".
                    result.put("hwWarnings", "1");
                    result.put("hwwarningLabel", wrningLabelStr);
                    result.put("hwWarningLink", collectionErrorURL);                   
                    result.put("hwWarningImage", BajaUtil.getContextPath(context,"images/collectionError.gif"));
                }
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////////////
   
    /**
     * @param context
     * @param page
     * @param pageEvent
     * @param vd
     * @param result
     * @param snapshotGuid
     * @throws RepositoryOperationException
     * @throws SQLException
     * @throws SnapshotStaleException
     *
     * Loads Operating System information
     */
    @SuppressWarnings("unchecked")
    public static void loadOSInfo(BajaContext context, Page page, PageEvent pageEvent, VectorDOL vd,
            DictionaryData result, String snapshotGuid, SnapshotComponentInfo compInfo)
            throws RepositoryOperationException, SQLException, SnapshotStaleException { 

        // The config block carries the header and display type, and the table rows go to result
        // under "osRows".
        DictionaryData config = new DictionaryData();
    
        HttpServletRequest req = context.getServletRequest();
    
        String targetName = page.getProperty("target");
        String targetType = page.getProperty("type");
        String importedFileUrl = page.getProperty("importedFilename");
    
    
        ArrayList osSummaryDetailsList = null;
        ArrayList paramList = new ArrayList(1);
        // One parameter row binding the snapshot id to position 1; the statement returns a single
        // string column of up to 2000 characters.
        paramList.add(new Object[] { snapshotGuid });
    
        // NOTE: Hardcoded the column types & column lengths
        osSummaryDetailsList =
            TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(TrackUtilities.getConnection(context),
                SqlConstants.getOSSummaryDisplayStringStmt, new int[] { 1 }, paramList,
                new int[] { 1 }, new int[] {2000}, false, snapshotGuid);
    
        String osSummaryDisplayString = null;
        // only the first row is used
        if (osSummaryDetailsList != null)
        {
            // Only the first column of the first row is used as the OS summary text.
            osSummaryDisplayString = (String) ((Object[]) osSummaryDetailsList.get(0))[0];
        }
    
        // Get the OS sub components and their instance count
        String countOfEachOSComponentTypesArr[][] = HCUIUtil.getOSComponentsWithCount(TrackUtilities.getConnection(context), context, SqlConstants.getCountOfEachOSComponentTypeStmt, snapshotGuid);
    
    
        // "Details" Text for osRelatedLink and "Related Link" header for osRelated Link
        String displayName = compInfo.getCompExternalName();

        String[] rpbp_arg = { displayName };
    
        // Text for the related-link row: DETAILS filled with the component name, and the
        // RELATED_LINK label.
        String detailsStr = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(), "DETAILS", rpbp_arg);
    
        String relatedLinkStr = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(), "RELATED_LINK", null);
       
    
        String compStatusStr = compInfo.getCompStatus();
        String compMessageStr = compInfo.getCompMessage();
    
        // Create a Table to be displayed, the array is in main block of hostconfig jsp but no need
        // to allocate the vectors right away because we don't know if all the info will be present
        // or not or if the data will be valid or error out
    
        // based on the Component status, Show Appropriate Info. If invalid then show error
        String table_part[][] = (String[][]) null;
        // The table is sized by status. NOT_FOUND gets a single row, which holds the warning.
        // COLLECTED gets one header row, one row per subcomponent and one related-link row, plus a
        // warning row when there is a message. For example, 3 subcomponents with a message give 3
        // + 2 + 1 = 6 rows. Other statuses leave the table null and write no rows.
        if (compStatusStr.equals("NOT_FOUND"))
        {
            table_part = new String[1][4];
        }
        else if (compStatusStr.equals("COLLECTED"))
        {
            // The 2 counts the header row and the related-link row.
            int lenght = 2;
            int numOSSubComp = 0;
            if (countOfEachOSComponentTypesArr != null)
                numOSSubComp = countOfEachOSComponentTypesArr.length;
            // one extra row for the warning when there is a message
            if (compMessageStr == null)
            {
                table_part = new String[numOSSubComp + lenght][4];
            }
            else
                table_part = new String[numOSSubComp + lenght + 1][4];
        }
        // let to point to first row
        int rowCount = 0;
        // build the header string
        if (compStatusStr.equals("COLLECTED"))
        {

            // Header row: component name on the left, OS summary text on the right, no link and no
            // image.
            table_part[rowCount][0] = displayName;
            table_part[rowCount][1] = osSummaryDisplayString;
            table_part[rowCount][2] = null;
            table_part[rowCount][3] = null;
            rowCount= rowCount+1;

            // one row per OS sub component: external name, count and link
            int iCount = 0;
            while (countOfEachOSComponentTypesArr != null && iCount < countOfEachOSComponentTypesArr.length)
            {
                // Each subcomponent entry gives its display name in column 1 and its instance
                // count in column 2; column 0 identifies the subcomponent for the URL.
                table_part[rowCount][0] = countOfEachOSComponentTypesArr[iCount][1];
                table_part[rowCount][1] = countOfEachOSComponentTypesArr[iCount][2];

                // The tab index passed to the URL is the number of fixed OS sub tabs plus the
                // subcomponent position, so subcomponent tabs follow the fixed ones. For example,
                // with 2 fixed tabs the third subcomponent (iCount 2) gets index 4.
                int nOSOracleSubTabs = ViewConstants.OS_VIEW_SUB_TABS.length;
                
                String destinationStr = SnapshotUrls.getOSComponentPageURL(context, targetName, targetType, snapshotGuid, importedFileUrl, 
                                                    countOfEachOSComponentTypesArr[iCount][0], nOSOracleSubTabs + iCount);

                table_part[rowCount][2] = destinationStr;
                table_part[rowCount][3] = null;
                iCount++;
                rowCount++;
            }

            // related link
            String osRelatedLinkDest = SnapshotUrls.getOSPageURL(context, targetName, targetType, snapshotGuid, importedFileUrl);
            // Related-link row: label, DETAILS text and the OS detail page URL, filled in the slot
            // after the last subcomponent.
            table_part[rowCount][0] = relatedLinkStr;
            table_part[rowCount][1] = detailsStr;
            table_part[rowCount][2] = osRelatedLinkDest;
            table_part[rowCount][3] = null;
            rowCount = rowCount+1;

        }
        config.put("headerStr", displayName);
        // add another row this one is for display error/warning or summary data
        String ob_arg[] = new String[1];
        ob_arg[0] = displayName;

        String collectionErrorURL = SnapshotUrls.getMessageURL(context, targetName, targetType, snapshotGuid, importedFileUrl, 
                                            compInfo.getCompName());

        // When a warning applies, it uses the last slot of the table. That is slot 0 for NOT_FOUND
        // and the extra slot sized for COLLECTED with a message, so rowCount never passes the
        // table length.
        if (compStatusStr.equals("COLLECTION_FAILED"))
        {
            // display error 
            String errorStr = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(),
            "DISPLAY_COLLECTION_ERROR", ob_arg);  
            config.put("errorMsg", errorStr);  
            config.put("errorLink", collectionErrorURL);                   
            config.put("displayType","error");
    
        }
        else if (compStatusStr!=null && ( compStatusStr.equals("COLLECTED") || compStatusStr.equals("NOT_FOUND")) ) 
        {
            config.put("displayType","osDisplay");
             // display warning
            if (compMessageStr !=null)
            {
                String wrningLabel = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(),
                    "DISPLAY_COLLECTION_WARNING", ob_arg);  
                // The warning flag and link go into the config block, and the same link also
                // appears as the warning row with the warning image.
                config.put("osWarnings", "true");
                config.put("osWarningLink", collectionErrorURL);
                table_part[rowCount][0] = wrningLabel;
                table_part[rowCount][1] = null;        
                table_part[rowCount][2] = collectionErrorURL;
                table_part[rowCount][3] = BajaUtil.getContextPath(context,"images/collectionError.gif");
                rowCount+=1;
               
            }

        }   
        else
        {
            // Reached only for a status other than COLLECTION_FAILED, COLLECTED or NOT_FOUND; no
            // rows were written, so the table stays empty.
            config.put("displayType", "osDisplay");    
            config.put("osWarnings", "false");  
        }

           // Beans are made only for the rowCount rows actually filled, so a failed collection
           // yields an empty list.
           HostConfigEventHandlerEm2go rows[] = new HostConfigEventHandlerEm2go[rowCount];
            for (int i = 0; i < rowCount; i++) {
               // linkCount ends as 0 for plain rows, 1 for rows with a link only, and 2 for the
               // warning row, which has a link and an image. For example, a subcomponent row gets
               // summaryRowType "1".
               int linkCount = 0;;
                DictionaryData dd = new DictionaryData();
               String nameStr = table_part[i][0];
               String valueStr = table_part[i][1];
               String linkStr = table_part[i][2];
               String imageStr = table_part[i][3];
   
               rows[i] = new HostConfigEventHandlerEm2go();
               // The row id is the row's position as a decimal string, starting at "0".
               rows[i].id = Integer.toString(i);
   
               // No localization for left column.
               rows[i].summaryNameStr = nameStr;
               if (valueStr != null)
                   rows[i].summaryValueStr = valueStr;
               if (linkStr != null) {
                   rows[i].summaryValueLink = linkStr;
                   linkCount = linkCount + 1;
               }
               if (imageStr != null) {
                   rows[i].summaryValueImage = imageStr;
                   linkCount = linkCount + 1;
               }
               rows[i].summaryRowType = Integer.toString(linkCount);
           }
   
           // The bean list is stored in the shared result, not in the config block.
           BeanArrayDataObjectList rlist = new BeanArrayDataObjectList(rows);
               result.put("osRows", rlist);
        // The block is appended after all its keys are set.
        vd.addItem(config);
    
    }
   
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * @param context
     * @param page
     * @param pageEvent
     * @param vd
     * @param result
     * @param snapshotGuid
     * @throws ParseException
     * @throws RepositoryOperationException
     * @throws SQLException
     *
     * Loads Oracle Software summary information
     */
    @SuppressWarnings("unchecked")
    public static void loadOracleSoftwareInfo(BajaContext context, Page page, PageEvent pageEvent, VectorDOL vd,
            DictionaryData result, String snapshotGuid, SnapshotComponentInfo compInfo)
            throws RepositoryOperationException, SQLException, ParseException {
        // The config block carries the header and status keys, and the product table goes to
        // result under "row".
        DictionaryData config = new DictionaryData();
        String targetName = page.getProperty("target");
        String targetType = page.getProperty("type");
        String importedFileUrl = page.getProperty("importedFilename");
    
    
        // The rows read below use column 0 for the product id, 1 and 2 for the display name and
        // version, 3 for the component name, 4 for the home location, 5 for the raw home name, 6
        // for the install time and 8 for an integer; column 7 is not read.
        ArrayList installedOHSummaryDetailsList =
            TrackUtilities.getInstalledOracleProductsInfo(context, snapshotGuid, targetName,targetType);

        // display name
        String displayName = compInfo.getCompExternalName();
        config.put("headerStr", displayName);        
        
        SimpleDataObjectList oracleProducts  = new SimpleDataObjectList();
        // The product list is given a blocking size of 10.
        oracleProducts.setBlockingSize(10);
        if (installedOHSummaryDetailsList != null)
        {
            for (int i = 0; i < installedOHSummaryDetailsList.size(); i++) {

                
                Hashtable hoh = new Hashtable();
                
                
                
                // ****************** Detailed info *****************************************************/
    
                Object[] row = (Object[]) installedOHSummaryDetailsList.get(i);
                String prodNameID = (String) row[0];
                String exPrdNameDisplay = (String) row[1];
                String exPrdVerDisplay = (String) row[2];
                String compName = (String) row[3];
                String homeLocation = (String) row[4];
                String rawHomeName = (String) row[5];

                Timestamp installTime = (Timestamp) row[6];
                Integer mapped = (Integer) row[8];
    
                // display external name of product followed by its version
                hoh.put("compName", exPrdNameDisplay + " " + exPrdVerDisplay);
    
                // display the home name
                String homeLabel = Home.getHomeLocationDisplayName(rawHomeName, homeLocation);   
                // The home label is built by Home from the raw home name and the location.
                hoh.put("location", homeLabel);
                // The install time is formatted for the requesting client through the request.
                hoh.put("compInstallTime", TrackUtilities.convertValidTimetoUIFormat(context.getServletRequest(), installTime));
    
                    // Each product gets two links: one to its Oracle home page by location, and
                    // one to its component page by product id, component name and location.
                    String urlLoc = SnapshotUrls.getOracleHomePageURL(context, targetName,targetType, snapshotGuid, importedFileUrl, homeLocation);
                    hoh.put("locationDestination", urlLoc);
                    String urlName = SnapshotUrls.getOracleCompPageURL(context, targetName,targetType, snapshotGuid, importedFileUrl, prodNameID, compName,homeLocation);
                    hoh.put("destination", urlName);
                    
                    
                    // Wrapping the Hashtable lets the list look up each column value by the keys
                    // named in the column info below.
                    KeyedDisplayItem item = new KeyedDisplayItem(hoh);
                    oracleProducts.addItem(item);
    
            }
        }    
        // Each entry gives a row key, the resource bundle, the header resource key and "yes"; the
        // keys match those put into each product Hashtable.
        ColumnInfo columns = ColumnInfo.createColumnInfo(new String[][]{
                {"compName", TrackResourceBundle.class.getName(), "ORACLE_PRODUCT","yes"},
                {"location", TrackResourceBundle.class.getName(), "OHOME","yes"},
                {"compInstallTime", TrackResourceBundle.class.getName(), "INSTALLTIME","yes"},
        
        });

        
        oracleProducts.setColumnInfo(columns);
        // The list is stored even when the query returned no rows, so the page always finds "row".
        result.put("row", oracleProducts);
        
    
        // Sets display type
        String compStatusStr = compInfo.getCompStatus();
        String compMessageStr = compInfo.getCompMessage();
        
        String ob_arg[] = new String[1];
        ob_arg[0] = displayName;

        HttpServletRequest req = context.getServletRequest();
        
        String collectionErrorURL = SnapshotUrls.getMessageURL(context, targetName, targetType, snapshotGuid, importedFileUrl, 
                                            compInfo.getCompName());
        // COLLECTION_FAILED gives an error block. COLLECTED or NOT_FOUND with a message gives the
        // Oracle software display with warning text, link and image in the config block. Every
        // other case, such as COLLECTED without a message, gives the display with "oracleWarnings"
        // set to "false".
        if (compStatusStr.equals("COLLECTION_FAILED"))
        {
            // display error   
            String errorStr = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(),
            "DISPLAY_COLLECTION_ERROR", ob_arg);
            config.put("errorMsg", errorStr);
            config.put("displayType","error");
            config.put("errorLink", collectionErrorURL);

        }
        else if (compStatusStr!=null && compMessageStr != null && ( compStatusStr.equals("COLLECTED") || compStatusStr.equals("NOT_FOUND")) ) 
        {
                String wrningLabel = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(),
                    "DISPLAY_COLLECTION_WARNING", ob_arg);
                config.put("displayType","oracleSoftwareDisplay");
                config.put("warningMsg", wrningLabel);
                config.put("oracleWarnings", "true");
                config.put("oracleWarningLink", collectionErrorURL);
                config.put("oracleWarningImage", BajaUtil.getContextPath(context,"images/collectionError.gif"));
        }
        else
        {
            config.put("displayType", "oracleSoftwareDisplay");
            config.put("oracleWarnings", "false");
        }

        // The block is appended only after its display type and warning keys are set.
        vd.addItem(config);
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    
    /**
     * @param context
     * @param page
     * @param pageEvent
     * @param vd
     * @param result
     * @param snapshotGuid
     * @throws ParseException
     * @throws RepositoryOperationException
     * @throws SQLException
     * @throws SnapshotStaleException
     *
     * Loads Other Software information
     */
    @SuppressWarnings("unchecked")
    public static void loadOtherSoftwareInfo(BajaContext context, Page page, PageEvent pageEvent, VectorDOL vd,
            DictionaryData result, String snapshotGuid, SnapshotComponentInfo compInfo)
            throws RepositoryOperationException, SQLException, ParseException, SnapshotStaleException {
        // The block for vendor software; the product table itself goes to result under
        // "otherSoftwareRows".
        DictionaryData divdo = new DictionaryData();
        String targetName = page.getProperty("target");
        String targetType = page.getProperty("type");
        String importedFileUrl = page.getProperty("importedFilename");
    
        // The statement is declared with four string columns of up to 1024 characters each, then
        // an integer and a timestamp; the casts of row[0] to row[5] follow that order.
        ArrayList vendorProdSummaryList = null;
        // Populate the prepared statement fields
        ArrayList paramList = new ArrayList(1);
        paramList.add(new Object[] { snapshotGuid });
    
        vendorProdSummaryList =
            TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(TrackUtilities.getConnection(context),
            		SqlConstants.getVendorSoftwareProductsListStmt, new int[] { 1 }, 
                     paramList, new int[] { 1, 1, 1, 1, 2, 4 },
                     new int[] {1024,1024,1024,1024,0,0},false,snapshotGuid);
    
    
        // Strings for Link
        String displayName = compInfo.getCompExternalName();
        divdo.put("headerStr", displayName);
        
        SimpleDataObjectList vendorSoftwareProdList  =null;
        vendorSoftwareProdList = new SimpleDataObjectList();
        vendorSoftwareProdList.setBlockingSize(10);
        
        if (vendorProdSummaryList != null)
        {

                // The localized NA text is looked up once. It serves both as the version value
                // meaning no version and as the fallback shown for a missing vendor or location.
                String NA = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(),"NA", null);
                for (int i = 0; i < vendorProdSummaryList.size(); i++) {

                    String nameStr = null;
                    Hashtable hov = new Hashtable();
                    // ****************** Detailed info *****************************************************/

                    Object[] row = (Object[]) vendorProdSummaryList.get(i);
                    String pName = (String) row[0];
                    String pVendro = (String) row[1];
                    String pVersion = (String) row[2];
                    String pLocation = (String) row[3];
                    Integer pDetailCount = (Integer) row[4];
                    Timestamp pTimeStamp = (Timestamp) row[5];


                    // display the name only if it is not a BC
                    if (pName !=null)
                    {
                        // append version if there is any
                        if (pVersion != null && !pVersion.equalsIgnoreCase(NA) && !pName.endsWith(pVersion))
                            nameStr = pName + " " + pVersion ;
                        else
                            nameStr = pName;
                        // The name gets its version appended only when the version is present, is
                        // not NA in any case, and is not already the name's ending. For example,
                        // name "Foo" with version "2.1" gives "Foo 2.1", while name "Foo 2.1" with
                        // version "2.1" stays "Foo 2.1". A null name leaves "compName1" unset.
                        hov.put("compName1", nameStr);
                    }

                    // A detail link is offered only when the product has at least one detail row,
                    // and it identifies the product by name, version, location and vendor.
                    if (pDetailCount > 0)
                    {
                        String detLink =
                            SnapshotUrls.getOtherSoftwarePageURL(context, targetName, targetType, snapshotGuid, importedFileUrl,  pName, pVersion, pLocation, pVendro);
                        
                        hov.put("destination", detLink);
                        hov.put("vendorDetailsLink", "true");
                    }
                    else
                       
                        hov.put("vendorDetailsLink", "false");

                    // A missing vendor or location is shown as the NA text rather than left blank.
                    if (pVendro != null)
                        hov.put("vendorName", pVendro);
                    else
                    {
                        hov.put("vendorName", NA);
                    }

                    if (pLocation != null)
                        hov.put("vendorLocation", pLocation);
                    else
                    {
                        hov.put("vendorLocation", NA);
                    }

                    // The install time is formatted for the requesting client, as in the Oracle
                    // software table.
                    hov.put("vendorInstallTime", TrackUtilities.convertValidTimetoUIFormat(context.getServletRequest(), pTimeStamp));
                    KeyedDisplayItem item = new KeyedDisplayItem(hov);
                    vendorSoftwareProdList.addItem(item);

                }

            
        }
        
        
        // The column keys match the Hashtable keys put above, and only the vendor header comes
        // from HCResourceBundle.
        ColumnInfo columns = ColumnInfo.createColumnInfo
        (new String[][]{ 
                         {"compName1",TrackResourceBundle.class.getName(), "ORACLE_PRODUCT"   ,"yes"},
                         {"vendorName",HCResourceBundle.class.getName(), "VENDOR_SOFTWARE_SUMMARY.VENDOR_NAME", "yes" },
                         {"vendorLocation",TrackResourceBundle.class.getName(), "LOCATION","yes"},
                         {"vendorInstallTime",TrackResourceBundle.class.getName(), "INSTALLTIME","yes"},                  
                 
        });
                
        vendorSoftwareProdList.setColumnInfo(columns);
        // The list is stored even when the query returned no rows.
        result.put("otherSoftwareRows",vendorSoftwareProdList);
        
        // Sets display type
        String compStatusStr = compInfo.getCompStatus();
        String compMessageStr = compInfo.getCompMessage();
        HttpServletRequest req = context.getServletRequest();
        
        String ob_arg[] = new String[1];
        ob_arg[0] = displayName;
        
        String collectionErrorURL =
            SnapshotUrls.getMessageURL(context, targetName, targetType, snapshotGuid, importedFileUrl, 
                                       compInfo.getCompName());
        // The status branches mirror loadOracleSoftwareInfo: an error block for a failed
        // collection, and a warning with text, link and image for COLLECTED or NOT_FOUND with a
        // message. Otherwise "otherSWWarnings" is set to "false".
        if (compStatusStr.equals("COLLECTION_FAILED"))
        {
            // display error
            String errorStr = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(), "DISPLAY_COLLECTION_WARNING", ob_arg);
            divdo.put("errorLink", collectionErrorURL);
            divdo.put("errorMsg", errorStr);
            divdo.put("displayType", "error");
        }
        else if (compStatusStr != null && compMessageStr != null &&
                    (compStatusStr.equals("COLLECTED") || 
                    compStatusStr.equals("NOT_FOUND")))
        {
                String wrngLabel = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(), "DISPLAY_COLLECTION_WARNING", ob_arg);
                divdo.put("displayType", "otherSoftwareDisplay");
                divdo.put("warningMsg", wrngLabel);
                divdo.put("otherSWWarnings", "true");
                divdo.put("otherSWWarningsLink", collectionErrorURL);
                divdo.put("otherSWWarningImage", BajaUtil.getContextPath(context,"images/collectionError.gif"));
        }
        else
        {
            
            divdo.put("displayType", "otherSoftwareDisplay");    
            divdo.put("otherSWWarnings", "false");
                           
        }

        // The block is appended only after all its keys are set.
        vd.addItem(divdo);
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * @param context
     * @param str1
     * @param str2
     * @return DataObject
     *
     * Hardware details link
     */
    public static DataObject createHWDetailsLink(RenderingContext context, String str1, String str2) {
        // The Baja context and page are recovered from the rendering context, and the properties
        // are decoded before target and type are read.
        BajaContext bc = BajaRenderingContext.getBajaContext(context);
        Page p = BajaRenderingContext.getPage(context);
        PageUtil.decodePageProperties(p);
        String tName = p.getProperty("target");
        String tType = p.getProperty("type");

        DictionaryData result = new DictionaryData();
        // The URL is built with no snapshot id and no imported file, so only target and type
        // identify the hardware page.
        String url = SnapshotUrls.getHardwarePageURL(bc, tName, tType, null, null);
        // Replacing /view/ with /view/em2go/ to get the required page
        url = replaceStr(url, "/view/", "/view/em2go/"); 	
        // The rewritten URL is the only key in the returned data object.
        result.put("HWDetailsLink", url);
        return result;
    }
    
    /**
     * @param context
     * @param str1
     * @param str2
     * @return DataObject
     *
     * Operating System link
     */
    public static DataObject createOSDetailsLink(RenderingContext context, String str1, String str2) {
        // Same steps as createHWDetailsLink, but for the operating system page.
        BajaContext bc = BajaRenderingContext.getBajaContext(context);
        Page p = BajaRenderingContext.getPage(context);
        PageUtil.decodePageProperties(p);
        String tName = p.getProperty("target");
        String tType = p.getProperty("type");

        DictionaryData result = new DictionaryData();
        // As for hardware, no snapshot id or imported file is passed, and the result is rewritten
        // into the em2go path.
        String url = SnapshotUrls.getOSPageURL(bc, tName, tType, null, null);
        // Replacing /view/ with /view/em2go/ to get the required page
        url = replaceStr(url, "/view/", "/view/em2go/"); 
        result.put("OSDetailsLink", url);
        return result;
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    
    public static String replaceStr(String source, String oldStr, String newStr) {
        // Replaces every non-overlapping match from left to right. Matches are searched in source,
        // not in the output, so a replacement that contains oldStr is never matched again. For
        // example, "/a/view/b" becomes "/a/view/em2go/b". oldStr must be non-empty, because an
        // empty one matches at start every time and start never advances.
        StringBuffer sb = new StringBuffer(); 
        Object s = null;
        int start = 0;
        int pos = -1;
        while ((pos = source.indexOf(oldStr, start)) >= 0)
        { 
            sb.append(source.substring(start, pos)); 
            sb.append(newStr); 
            // The next search resumes right after the matched text.
            start = pos + oldStr.length();
        } 
        // This appends the text after the last match, or the whole source when nothing matched.
        sb.append(source.substring(start));
        return sb.toString();
    }
}
