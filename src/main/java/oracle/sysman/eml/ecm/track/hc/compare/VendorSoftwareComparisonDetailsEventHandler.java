package oracle.sysman.eml.ecm.track.hc.compare;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.beans.RawTextBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.eml.ecm.compare.CompareQuery;
import oracle.sysman.eml.ecm.compare.CompareQueryAttributeBindData;
import oracle.sysman.eml.ecm.compare.CompareQueryBinds;
import oracle.sysman.eml.ecm.compare.ComparisonObject;
import oracle.sysman.eml.ecm.compare.ComparisonSet;
import oracle.sysman.eml.ecm.compare.DiffEntry;
import oracle.sysman.eml.ecm.compare.DiffSummary;
import oracle.sysman.eml.ecm.compare.NameValueValue;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.track.compare.SnapshotComparisonPageInfo;
import oracle.sysman.eml.ecm.track.compare.SnapshotComparisonUtil;
import oracle.sysman.eml.ecm.track.hc.HCUIUtil;
import oracle.sysman.eml.ecm.track.util.SqlConstants;
import oracle.sysman.eml.ecm.ui.ColumnInfo;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.ui.KeyedDisplayItem;
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;

/**
 * This class contains event handlers for vendor software details pages. 
 */
public class VendorSoftwareComparisonDetailsEventHandler
{
    /**
     * Column information for the vendor software products tables. 
     */
    private static final String s_vendorSoftwareProductsListColumnInfo[][] = 
    {
        // Column name, resource bundle, resource key to be used with column name, yes/no flag 
        {"product",           "oracle.sysman.eml.ecm.resources.TrackResourceBundle", "ORACLE_PRODUCT",                  "yes"},
        {"vendorName",        "oracle.sysman.eml.ecm.resources.HCResourceBundle",    "VENDOR_COMPARE_TABLE_VENDOR_COL_HEADER",      "yes"},
        {"installedLocation", "oracle.sysman.eml.ecm.resources.HCResourceBundle",    "VENDOR_COMPONENT.VENDOR_SOFTWARE_LOCATION",   "yes"},
        {"installationTime",  "oracle.sysman.eml.ecm.resources.TrackResourceBundle", "INSTALLTIME",                     "yes"},
    };
    
    /**
     * Column information for the table that displays vendor software components 
     * that occur in both hosts being compared but with different versions. 
     */
    private static final String s_vendorSoftwareComponentsVersionDiffTableColumns[][] =
    {
        {"name", "oracle.sysman.eml.ecm.resources.HCResourceBundle", "VENDOR_COMPONENT.NAME", "yes"},
        {"lhs",  "oracle.sysman.eml.ecm.resources.HCResourceBundle", "DIFF_FIRST_HOST",       "no"},
        {"rhs",  "oracle.sysman.eml.ecm.resources.HCResourceBundle", "DIFF_SECOND_HOST",      "no"},
    };
    
    /**
     * Render-time key for the header of components with different versions. 
     */
    private static final String HEADER_FOR_VENDOR_SOFTWARE_COMPONENTS_WITH_DIFFERENT_VERSIONS = "headerForComponentsWithDifferentVersions";
    
    // Indices into the per-type record lists for different, first-host-only and second-host-only entries. 
    private static final int VENDOR_SOFTWARE_COMPONENT_DIFFERENT_ENTRY_INDEX = 0;
    private static final int VENDOR_SOFTWARE_COMPONENT_ONLY_ON_LHS_ENTRY_INDEX = 1;
    private static final int VENDOR_SOFTWARE_COMPONENT_ONLY_ON_RHS_ENTRY_INDEX = 2;
    
    // HashMap of ComparisonSet objects used to compare vendor products, keyed by comparison set name. 
    private static HashMap s_comparisonSets = new HashMap();
    
    /**
     * This method is the event handler for vendor products page that displays vendor products on both hosts being compared. 
     */
    public static EventResult getVendorProductsForBothHostsBeingCompared(BajaContext bajaRequestContext, 
            Page page, 
            PageEvent event) throws Throwable
    {
        OracleConnection conn = null;
        Page requestedPage = null;
        
        try
        {
            // Obtain DB connection. 
            conn = TrackUtilities.getConnection(bajaRequestContext);
            
            // The following object holds useful information, such as snapshot GUIDs, compare target names, etc.
            SnapshotComparisonPageInfo pageSpecificData = 
                new SnapshotComparisonPageInfo(conn, bajaRequestContext, page, event);
            
            // Create variable that will eventually be used to set render-time variables.
            DictionaryData renderTimeVarData = new DictionaryData();
            
            // Set session data so that it will be available at render time. 
            CommonUtility.setSessionData(bajaRequestContext, "dataHandlerResult"+page.getName(), renderTimeVarData);
            
            // Bind value for the query: the snapshot GUID of the first target. 
            ArrayList relatedTableStuff = new ArrayList(1);
            // The query takes one bind value at position 1, supplied as a one-element row holding
            // the first host's snapshot GUID. The five column names start with "hiddenGUID", which
            // the column info does not list; it is carried on each row so the next event can read
            // which product was selected.
            relatedTableStuff.add(new Object[]{pageSpecificData.getFirstTargetSnapshotGUID()});
            
            // OK, now construct UI elements that we need. 
            
            // First construct UI table for vendor products on first target in compare targets operation.
            renderTimeVarData.put("firstHostVendorSoftwareProductsListTable", 
                SnapshotComparisonUtil.constructUITableFromQuery(bajaRequestContext, 
                    conn, 
                    SqlConstants.getVendorSoftwareProductsListForComparisonPagesStmt,
                    new int[]{1},
                    relatedTableStuff,
                    new int[]{1, 1, 1, 1, 4}, 
                    new int[]{1024, 1024, 1024, 1024, 0},
                    s_vendorSoftwareProductsListColumnInfo, 
                    false,
                    10,
                    new String[]{"hiddenGUID", "product", "vendorName", "installedLocation", "installationTime"},
                    true));
            
            // Construct UI table for vendor products on second target in compare targets operation. 
            relatedTableStuff.clear();
            // The bind list is cleared and refilled with the second host's GUID. This reuses the
            // same list with the same query and layout, so the two tables differ only in which
            // snapshot they read.
            relatedTableStuff.add(new Object[]{pageSpecificData.getSecondTargetSnapshotGUID()});
            renderTimeVarData.put("secondHostVendorSoftwareProductsListTable", 
                SnapshotComparisonUtil.constructUITableFromQuery(bajaRequestContext, 
                    conn, 
                    SqlConstants.getVendorSoftwareProductsListForComparisonPagesStmt,
                    new int[]{1},
                    relatedTableStuff,
                    new int[]{1, 1, 1, 1, 4}, 
                    new int[]{1024, 1024, 1024, 1024, 0},
                    s_vendorSoftwareProductsListColumnInfo, 
                    false,
                    10,
                    new String[]{"hiddenGUID", "product", "vendorName", "installedLocation", "installationTime"},
                    true));
            
            // Install headers for these UI tables. 
            String firstHostHeader = EcmUIUtil.getResourceString(bajaRequestContext, 
                "oracle.sysman.eml.ecm.resources.TrackResourceBundle",
                "INSTALLED_ON",
                new String[]{pageSpecificData.getFirstTargetName()});
            String secondHostHeader = EcmUIUtil.getResourceString(bajaRequestContext, 
                "oracle.sysman.eml.ecm.resources.TrackResourceBundle",
                "INSTALLED_ON",
                new String[]{pageSpecificData.getSecondTargetName()});
            renderTimeVarData.put("firstHostHeader", firstHostHeader);
            renderTimeVarData.put("secondHostHeader", secondHostHeader);
            
            // For next page, set name of targets to be compared. 
            HashMap extraParams = new HashMap();
            // A target name is added to the URL parameters only when it is non-null. A missing
            // name means the parameter is left off entirely.
            if (pageSpecificData.getFirstTargetName() != null)
                extraParams.put("firstCompareTarget", pageSpecificData.getFirstTargetName());
            if (pageSpecificData.getSecondTargetName() != null)
                extraParams.put("secondCompareTarget", pageSpecificData.getSecondTargetName());
            
            // The page properties come from extraParams, and no extra URL parameters are passed.
            // The tables are handed over through session data, not through the URL.
            String nextPageName = EcmUIUtil.constructURLWithPageProperties(bajaRequestContext,
                "ecm/track/hc/compare/vendorSoftware", extraParams, null);
            
            // Redirect to the vendor software page.
            requestedPage = RedirectUtils.getRedirectPage(nextPageName);
        }
        catch(Exception e)
        {
            // Every failure, whether from the connection, a query or URL building, is reported
            // with the same message. The user is sent back to the previous page.
            return EcmUtil.displayError(EcmUtil.getTrkMsgBundle(bajaRequestContext.getServletRequest()).getString("ERROR_SHOWING_COMPARISON_DETAILS"), 
                EcmSessionUtil.getPreviousPage(bajaRequestContext, page), 
                e,
                bajaRequestContext.getServletRequest());
        }
        
        // Reached only when the try block finished. Any exception has already returned the error
        // page.
        return new UIEventResult(requestedPage);
    }
    
    /**
     * This method is the event handler for page that displays comparisons for a vendor product selected by the user. 
     */
    public static EventResult goToPageForComparingSelectedVendorSoftwareProducts(
        BajaContext bajaRequestContext, 
        Page page, 
        PageEvent event) throws Throwable
    {
        OracleConnection conn = null;
        Page requestedPage = null;
        
        try
        {
            // Obtain DB connection. 
            conn = TrackUtilities.getConnection(bajaRequestContext);
            
            // The following object holds useful information, such as snapshot GUIDs, compare target names, etc.
            SnapshotComparisonPageInfo pageSpecificData =
                new SnapshotComparisonPageInfo(conn, bajaRequestContext, page, event);
            
            // Set properties that next page will need in the pageProps map. 
            HashMap pageProps = new HashMap();
            HashMap extraParams = new HashMap();

            // Copies the comparison context, such as snapshots and targets, into the destination
            // page properties before the selections are added.
            pageSpecificData.setPagePropertiesOnDestinationURL(pageProps);
            
            // Obtain from session GUIDs of vendor products that are selected on both stacked related tables. 
            String firstHostVendorSoftwareProductGUID = (String)EcmUIUtil.getSelectedTableItemFromSession(bajaRequestContext, page, event, "firstHostVendorSoftwareProductsListTable", "hiddenGUID");
            String secondHostVendorSoftwareProductGUID = (String)EcmUIUtil.getSelectedTableItemFromSession(bajaRequestContext, page, event, "secondHostVendorSoftwareProductsListTable", "hiddenGUID");
            
            // Get indices of rows selected on the two stacked tables. 
            int firstTargetRelatedTableSelectedIndex = EcmUtil.getEventParameterAsInt(event, "firstHostVendorSoftwareProductsListTable:selected");
            int secondTargetRelatedTableSelectedIndex = EcmUtil.getEventParameterAsInt(event, "secondHostVendorSoftwareProductsListTable:selected");
            
            // Set indices of selected rows on the stacked related page properties. 
            pageProps.put("firstTargetRelatedTableSelectedIndex", firstTargetRelatedTableSelectedIndex+"");
            pageProps.put("secondTargetRelatedTableSelectedIndex", secondTargetRelatedTableSelectedIndex+"");
            
            // Set event parameter on the URL. 
            extraParams.put("event", "compareSelectedVendorSoftware");
            
            String nextPageName = EcmUIUtil.constructURLWithPageProperties(bajaRequestContext,
                "ecm/track/hc/compare/selectedVendorSoftwareComparisonDetails", pageProps, extraParams);
            
            // Redirect to the page that displays comparisons for selected vendor products. 
            requestedPage = RedirectUtils.getRedirectPage(nextPageName);
        }
        catch(Exception e)
        {
            return EcmUtil.displayError(EcmUtil.getTrkMsgBundle(bajaRequestContext.getServletRequest()).getString("ERROR_SHOWING_COMPARISON_DETAILS"), 
                EcmSessionUtil.getPreviousPage(bajaRequestContext, page), 
                e,
                bajaRequestContext.getServletRequest());
        }
        
        return new UIEventResult(requestedPage);
    }
    
    /**
     * This method is the event handler for comparisons for the specific vendor product selected by the user. 
     */
    public static EventResult compareSelectedVendorProducts(BajaContext bajaRequestContext,
        Page page,
        PageEvent event) throws Throwable
    {
        OracleConnection conn = null;
        Page requestedPage = null;
        
        try
        {
            String[][] componentTypesToProcess = null;
            
            // Obtain DB connection. 
            conn = TrackUtilities.getConnection(bajaRequestContext);
            
            // The following object holds useful information, such as target names, compare target names, etc.
            SnapshotComparisonPageInfo pageSpecificData =
                new SnapshotComparisonPageInfo(conn, bajaRequestContext, page, event);
            
            // Obtain from session GUIDs of vendor products that are selected on both stacked related tables. 
            String firstHostVendorSoftwareProductGUID = (String)EcmUIUtil.getSelectedTableItemFromSession(bajaRequestContext, page, event, "firstHostVendorSoftwareProductsListTable", "hiddenGUID");
            // Both GUIDs must refer to products selected on the previous page. They serve as the
            // left and right bind values for every comparison below.
            String secondHostVendorSoftwareProductGUID = (String)EcmUIUtil.getSelectedTableItemFromSession(bajaRequestContext, page, event, "secondHostVendorSoftwareProductsListTable", "hiddenGUID");
            
            // Create variable that will eventually be used to set render-time variables.
            DictionaryData renderTimeVarData = new DictionaryData();
            
            // Set session data so that it will be available at render time. 
            CommonUtility.setSessionData(bajaRequestContext, "dataHandlerResult"+page.getName(), renderTimeVarData);
            
            // Union of the component types of both selected products, in display order. 
            componentTypesToProcess = HCUIUtil.createUnionOfOSOrVendorComponentTypes( 
                // component types on first host in correct order
                HCUIUtil.getOSAndVendorSWComponentTypesInCorrectOrder(conn, 
                    bajaRequestContext, 
                    SqlConstants.getVendorSoftwareComponentTypesStmt, 
                    firstHostVendorSoftwareProductGUID),
                // component types on second host in correct order
                HCUIUtil.getOSAndVendorSWComponentTypesInCorrectOrder(conn, 
                    bajaRequestContext, 
                    SqlConstants.getVendorSoftwareComponentTypesStmt, 
                    secondHostVendorSoftwareProductGUID));
            
            // Layout that collects the per-type headers. 
            StackLayoutBean stackLayout = new StackLayoutBean(); 
            
            // Each component type gets its own comparison set, diff run and header.
            for (int i = 0; i < componentTypesToProcess.length; i++)
            {
                String compTypeName = componentTypesToProcess[i][0];
                
                // UI variables for this component type. 
                SimpleDataObjectList diffRelatedTable = null;
                Vector diffRelatedTableList = null;
                
                // Find out whether this component type is a patch or an equivalent type. 
                boolean isPatchOrEquivalentType = HCUIUtil.isPatchOrEquivalentComponentType(conn, 
                    compTypeName, 
                    SqlConstants.getCountOfVendorSoftwareComponentsWithNonNullVersionStmt,
                    firstHostVendorSoftwareProductGUID, 
                    secondHostVendorSoftwareProductGUID);
                // This key is written once per type, so after the loop it holds the flag for the
                // last type processed.
                renderTimeVarData.put("isComponentTypePatchOrEquivalentFlag", isPatchOrEquivalentType+"");

                // Related diffs for this type. 
                ArrayList[] removedRecords = new ArrayList[3];
                for (int j = 0; j < removedRecords.length; j++)
                    removedRecords[j] = new ArrayList();

                // Create header strings for different type of diffs. 
                String headerForComponentTypeWithDifferentVersion = null;
                String headerForComponentTypeOnFirstHostOnly = null;
                String headerForComponentTypeOnSecondHostOnly = null;
                
                // Get the diffs. 
                _registerComparisonSetForVendorSoftwareComparison(compTypeName); // get comparison object stuff in place
                HashMap[] diffInfo = _getDefaultComparisonResult(conn, 
                    "selectedVendorSoftwareProductsComparisonSet"+compTypeName, 
                    (short)1, 
                    new String[]{"ECM$OS_REGISTERED_SW"}, 
                    "vendor_software_guid",
                    firstHostVendorSoftwareProductGUID,
                    secondHostVendorSoftwareProductGUID);
                // Slot 1 of the result holds the diffs, keyed by query name. A null value means
                // this query produced no diff map, and the type then adds nothing to the layout.
                TreeMap vendorSWQueryDiffs = (TreeMap)diffInfo[1].get("ECM$OS_REGISTERED_SW");
                if (vendorSWQueryDiffs != null)
                {
                    ArrayList vendorSWTypeQueryDiffs = null;
                    
                    // Go through returned diffs. 
                    Set keys = vendorSWQueryDiffs.keySet();
                    Iterator iter = keys.iterator();
                    while(iter.hasNext())
                    {
                        DiffEntry key = (DiffEntry)iter.next();
                        vendorSWTypeQueryDiffs = (ArrayList)vendorSWQueryDiffs.get(key);
                        int listLength = vendorSWTypeQueryDiffs.size();
                        for (int j = 0; j < listLength; j++)
                        {
                            Object oneDiffEntry = vendorSWTypeQueryDiffs.get(j);
                            NameValueValue[] diffKeyInfo = ((DiffEntry)oneDiffEntry).getKeyList();
                            NameValueValue[] diffs = ((DiffEntry)oneDiffEntry).getDiffList();
                            // An entry's operation is one of "DIFFERENT", "LEFT_ONLY" or
                            // "RIGHT_ONLY". Any other value is ignored.
                            if (((DiffEntry)oneDiffEntry).getOperation().equals("DIFFERENT"))
                            {
                                // The header is built lazily, so it exists only if at least one
                                // entry differs. It is stored under one shared key, so a later
                                // type with differences replaces an earlier one.
                                if (headerForComponentTypeWithDifferentVersion == null)
                                {
                                    headerForComponentTypeWithDifferentVersion = EcmUIUtil.getResourceString(bajaRequestContext, 
                                        "oracle.sysman.eml.ecm.resources.HCResourceBundle",
                                        "TYPE_WITH_DIFFERENT_VERSION",
                                        new String[]{componentTypesToProcess[i][1]});
                                    renderTimeVarData.put(HEADER_FOR_VENDOR_SOFTWARE_COMPONENTS_WITH_DIFFERENT_VERSIONS, headerForComponentTypeWithDifferentVersion);
                                }
                                // The diff table is likewise created on first use and stored under
                                // one fixed key. Later rows go into diffRelatedTableList, which
                                // backs the table.
                                if (diffRelatedTable == null)
                                {
                                    diffRelatedTableList = new Vector();
                                    ColumnInfo columnInfo = ColumnInfo.createColumnInfo(s_vendorSoftwareComponentsVersionDiffTableColumns);
                                    diffRelatedTable = new SimpleDataObjectList(diffRelatedTableList, columnInfo, 10);
                                    renderTimeVarData.put("vendorSoftwareComponentsDiffTable", diffRelatedTable);
                                }
                                
                                // Add a row with the name and both versions. 
                                _appendDiffRowForOSOrVendorComponentWithDifferentVersions(bajaRequestContext, 
                                    diffKeyInfo, diffs, diffRelatedTableList);
                            }
                            else if (((DiffEntry)oneDiffEntry).getOperation().equals("LEFT_ONLY"))
                            {
                                if (headerForComponentTypeOnFirstHostOnly == null)
                                {
                                    headerForComponentTypeOnFirstHostOnly = 
                                        EcmUIUtil.getResourceString(bajaRequestContext, 
                                            "oracle.sysman.eml.ecm.resources.HCResourceBundle", 
                                            "TYPE_ONLY_ON_HOST",
                                            new String[] {componentTypesToProcess[i][1], pageSpecificData.getFirstTargetName()});
                                }
                                
                                // get side to add to based on diff direction
                                ArrayList arrLst = removedRecords[VENDOR_SOFTWARE_COMPONENT_ONLY_ON_LHS_ENTRY_INDEX]; // only on first host
                                
                                // construct array for name and version
                                Object[] fields = new Object[2]; // name, version
                                // The row is added before its fields are filled. This works
                                // because the list holds the array reference, so the writes that
                                // follow are visible through it.
                                arrLst.add(fields);
                                // Each row is {name, version}. The name comes from the key list,
                                // the version from the first diff element.
                                fields[0] =_getValueFromNameValueValueArr(diffKeyInfo, "name", true); // LHS
                                fields[1] = SnapshotComparisonUtil.getFirstElementLeftValue(diffs);
                            }
                            else if (((DiffEntry)oneDiffEntry).getOperation().equals("RIGHT_ONLY"))
                            {
                                if (headerForComponentTypeOnSecondHostOnly == null)
                                {
                                    headerForComponentTypeOnSecondHostOnly = 
                                        EcmUIUtil.getResourceString(bajaRequestContext,
                                            "oracle.sysman.eml.ecm.resources.HCResourceBundle",
                                            "TYPE_ONLY_ON_HOST",
                                            new String[] {componentTypesToProcess[i][1], pageSpecificData.getSecondTargetName()});
                                }
                                
                                // get side to add to based on diff direction
                                ArrayList arrLst = removedRecords[VENDOR_SOFTWARE_COMPONENT_ONLY_ON_RHS_ENTRY_INDEX]; // only on second host
                                
                                // construct array for name and version
                                Object[] fields = new Object[2]; // name, version
                                arrLst.add(fields);
                                // The key name is identical on both sides, so reading the left key
                                // value gives the component name here too.
                                fields[0] = _getValueFromNameValueValueArr(diffKeyInfo, "name", true); // LHS (name is same on both sides)
                                fields[1] = _getValueFromNameValueValueArr(diffs, "version", false);
                            }
                      }
                  }
              }

              HeaderBean headerForFirstAndSecondRelatedNormalTable = null;

              // Construct and add relevant UI table to layout. 
              String table1HTML = null;

              // Each only-on-one-host block is shown when it has entries. If entries exist on both
              // sides, the first-host-only block is added before the second-host-only block.
              if (headerForComponentTypeOnFirstHostOnly != null)
              {
                  // Turns the {name, version} rows into an HTML string. It is wrapped in a
                  // RawTextBean, so it is inserted as markup and not escaped as text.
                  table1HTML = HCUIUtil.generateWernersViewString(removedRecords[VENDOR_SOFTWARE_COMPONENT_ONLY_ON_LHS_ENTRY_INDEX]);
                  headerForFirstAndSecondRelatedNormalTable = new HeaderBean(headerForComponentTypeOnFirstHostOnly);
                  headerForFirstAndSecondRelatedNormalTable.addIndexedChild(new RawTextBean(table1HTML));
              }
              if (headerForComponentTypeOnSecondHostOnly != null)
              {
                  if (headerForFirstAndSecondRelatedNormalTable != null)
                      stackLayout.addIndexedChild(headerForFirstAndSecondRelatedNormalTable);
                  table1HTML = HCUIUtil.generateWernersViewString(removedRecords[VENDOR_SOFTWARE_COMPONENT_ONLY_ON_RHS_ENTRY_INDEX]);
                  headerForFirstAndSecondRelatedNormalTable = new HeaderBean(headerForComponentTypeOnSecondHostOnly);
                  headerForFirstAndSecondRelatedNormalTable.addIndexedChild(new RawTextBean(table1HTML));
              }
            
              // Add header to layout. 
            if (headerForFirstAndSecondRelatedNormalTable != null) 
                stackLayout.addIndexedChild(headerForFirstAndSecondRelatedNormalTable); 
            }
            
            // Store the layout for rendering. 
            renderTimeVarData.put("marlinBean", stackLayout);
            
            // For next page, set name of targets to be compared. 
            HashMap extraParams = new HashMap();
            // Unlike the first handler, the names are put here even when null. HashMap accepts
            // null values.
            extraParams.put("firstCompareTarget", pageSpecificData.getFirstTargetName());
            extraParams.put("secondCompareTarget", pageSpecificData.getSecondTargetName());
            
            // Redirects to the same details page that the previous handler targeted, now without
            // the "event" parameter. Rendering therefore reads the session data set above instead
            // of re-running the comparison.
            String nextPageName = EcmUIUtil.constructURLWithPageProperties(bajaRequestContext,
                "ecm/track/hc/compare/selectedVendorSoftwareComparisonDetails", extraParams, null);
            
            // Redirect to the next page to show results of the comparison operation. 
            requestedPage = RedirectUtils.getRedirectPage(nextPageName);
        }
        catch(Exception e)
        {
            return EcmUtil.displayError(EcmUtil.getTrkMsgBundle(bajaRequestContext.getServletRequest()).getString("ERROR_SHOWING_COMPARISON_DETAILS"), 
                EcmSessionUtil.getPreviousPage(bajaRequestContext, page), 
                e,
                bajaRequestContext.getServletRequest());
        }
        
        return new UIEventResult(requestedPage);
    }
    
    /**
     * Adds a row with the component name and the versions on both hosts to the given table rows, 
     * as a KeyedDisplayItem. 
     * @param bajaRequestContext BAJA request context object. 
     * @param keyInfo Key name/value pairs of the entry. 
     * @param diffs List of diffs for this entry. 
     * @param rowsForWhateverTable The rows the new row gets added to. 
     */
    private static void _appendDiffRowForOSOrVendorComponentWithDifferentVersions(BajaContext bajaRequestContext, 
        NameValueValue[] keyInfo,
        NameValueValue[] diffs, 
        Vector rowsForWhateverTable)
    {
        // Keys "name", "lhs" and "rhs" must match the column names in
        // s_vendorSoftwareComponentsVersionDiffTableColumns, or the cells render empty.
        Hashtable leftAndRightValuesWithNames = new Hashtable();
        
        // Add name. 
        leftAndRightValuesWithNames.put("name", _getValueFromNameValueValueArr(keyInfo,"name",true));
        
        // Get values from both sides and place them in a hashtable.  
        leftAndRightValuesWithNames.put("lhs", _getValueFromNameValueValueArr(diffs, "version", true));
        // The same "version" entry supplies both sides: the left value for the first host and the
        // right value for the second.
        leftAndRightValuesWithNames.put("rhs", _getValueFromNameValueValueArr(diffs, "version", false));
        
        // Create DisplayItem 
        KeyedDisplayItem displayItem = new KeyedDisplayItem(leftAndRightValuesWithNames);
        
        // Add display item to table
        rowsForWhateverTable.add(displayItem);
    }
    
    /**
     * Searches the given list of names/values and returns the value from the required side of the entry with the given name.  
     * @param attrList List of name/value pairs. 
     * @param value Name of the particular entry for which we need the value. 
     * @param lhs If TRUE, we need the left value of the entry. If FALSE, we need the right value. 
     * @return The left or right value of the found entry, or "" if not found. 
     */
    private static String _getValueFromNameValueValueArr(NameValueValue[] attrList,
        String value,
        boolean lhs)
    {
      // Returns "" when no entry matches. Matching ignores case and stops at the first match. A
      // null attrList throws a NullPointerException.
      String result = "";
      int listLength = attrList.length;
        for (int i = 0; i < listLength; i++)
        {
            if (attrList[i].getName().equalsIgnoreCase(value))
            {
                result = (lhs) ? attrList[i].getLeftValue() : attrList[i].getRightValue();
                break;
            }
        }
        return result;
    }
    
    /**
     * Registers comparison set stuff for the given component type. 
     * @param compTypeName Component type name. 
     */
    private static void _registerComparisonSetForVendorSoftwareComparison(String compTypeName)
    {
        // First see if you have registered what you need to register. 
        final String thisComparisonSetName = "selectedVendorSoftwareProductsComparisonSet"+compTypeName;
        // The static map caches sets by name, so each component type is registered at most once
        // for the life of the class.
        ComparisonSet thisComparisonSet = (ComparisonSet)s_comparisonSets.get(thisComparisonSetName);
        if (thisComparisonSet != null)
            return;
        
        // Not registered yet, so register it. 
        ComparisonSet comparisonSet = new ComparisonSet(thisComparisonSetName);
        // The set goes into the cache before its query is added. The same object is later filled
        // and registered, so the cached entry is the complete one.
        s_comparisonSets.put(thisComparisonSetName, comparisonSet);
        
        // Construct the query stuff now... 
        String theQuery =  SqlConstants.getVendorSoftwareComponentsInfoStmt +
        " where type = '"+compTypeName.replaceAll("'", "''")+"'";
        // Rows are bound by vendor_software_guid, matched across hosts by (name, type), and
        // compared on version only.
        CompareQuery vendorSWCompQuery = new CompareQuery("ECM$OS_REGISTERED_SW",
            new String[]{"vendor_software_guid"}, // the binds
            new String[]{"name", "type"}, // the keys
            new String[]{"version"},
            theQuery);
        
        // Register away! 
        comparisonSet.addCompareQuery(vendorSWCompQuery);
        
        ComparisonObject.registerComparisonSet(comparisonSet);
    }
    
    /**
     * Runs the comparison for the given comparison object name and returns its summary and results. 
     * @param conn DB connection. 
     * @param name Comparison object name. 
     * @param dataOperation DB data getting/refresh operation type..
     * @param queryNamesToBeChosen Queries names to be looked at when doing comparisons. 
     * @param bindAttribute Name of attribute that gets bound. 
     * @param bindValueLhs Attribute bind value on the left hand side. 
     * @param bindValueRhs Attribute bind value on the right hand side. 
     * @return An array of two maps. The first contains the summary. The second contains the diffs. 
     * @exception Throws any SQLException. 
     * @exception RepositoryOperationException Throws this if it finds any errors during processing. 
     */
    private static HashMap[] _getDefaultComparisonResult(OracleConnection conn, 
        String name, 
        short dataOperation,
        String[] queryNamesToBeChosen,
        String bindAttribute,
        String bindValueLhs,
        String bindValueRhs) throws SQLException, RepositoryOperationException
    {
        ComparisonObject comparisonObj = new ComparisonObject(name);
        CompareQueryBinds comparisionQueryBinds = null;
        int numQueryNames = queryNamesToBeChosen.length;
        
        // Get comparison data. 
        comparisionQueryBinds = new CompareQueryBinds(dataOperation);
        // One bind object carries both the left and the right GUID. It is shared by every chosen
        // query name.
        comparisionQueryBinds.putAttributeBindData(bindAttribute, new CompareQueryAttributeBindData(null, true,
            bindValueLhs, bindValueRhs));
        for (int i = 0; i < numQueryNames; i++)
        {
            comparisonObj.putCompareQueryBind(queryNamesToBeChosen[i], comparisionQueryBinds);
        }

        // Runs the registered queries for both sides and fills the summary and result maps read
        // below.
        comparisonObj.doComparisons(conn);
        
        // At this point we should look at summary field of the comparison object. Any errors here should result in our throwing 
        // a RepositoryOperationException. 

        HashMap summary = comparisonObj.getSummary();
        Set summarySet = summary.keySet();
        Iterator iter = summarySet.iterator();
        StringBuffer messages = new StringBuffer("");
        // Error strings from every summary are joined, each followed by ";". For example, errors
        // "a" and "b" give "a;b;". Any error at all aborts with a RepositoryOperationException.
        while(iter.hasNext())
        {
            DiffSummary tmp = (DiffSummary)summary.get((String)iter.next());
            String[] currentMessages = tmp.getErrors();
            for (int i = 0; i < currentMessages.length; i++)
                messages.append(currentMessages[i]+";");
        }
        if (messages.length() > 0)
            throw new RepositoryOperationException(messages.toString());

        // Slot 0 holds the summary and slot 1 holds the diffs, which is the order callers index
        // into.
        HashMap[] diffsAndSummary = new HashMap[2];
        diffsAndSummary[0] = comparisonObj.getSummary();
        diffsAndSummary[1] = comparisonObj.getResults();
        
        return diffsAndSummary;
    }
}
