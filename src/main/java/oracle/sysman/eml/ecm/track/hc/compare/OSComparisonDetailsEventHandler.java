/*
 * Builds the page data for the OS part of a host configuration comparison, reading the stored
 * comparison through host_config_comparison procedures keyed by the comparison GUID. Each of the
 * three public event handlers opens a connection, wraps the request in a
 * SnapshotComparisonPageInfo and fills a new DictionaryData, which it registers in the session
 * under "dataHandlerResult" plus the page name. Every handler first calls
 * _appendDataCommonToAllOSComparisonSubTabs, which adds the sub tab bar, the common page header
 * and both OS summaries; after that it adds the tables for its own page. The sub tab bar has to be
 * in the dictionary before _setSubTabBarBeanSelectedIndex runs, because that method reads it back.
 * Any Exception is turned into an error page result, and success returns null.
 */
package oracle.sysman.eml.ecm.track.hc.compare;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.beans.nav.SubTabBarBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.resources.HCResourceBundle;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotStaleException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.track.compare.SnapshotComparisonConstants;
import oracle.sysman.eml.ecm.track.compare.SnapshotComparisonPageInfo;
import oracle.sysman.eml.ecm.track.compare.SnapshotComparisonUtil;
import oracle.sysman.eml.ecm.track.hc.HCUIUtil;
import oracle.sysman.eml.ecm.track.hc.SubTabInfo;
import oracle.sysman.eml.ecm.ui.ColumnInfo;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.ui.KeyedDisplayItem;
import oracle.sysman.eml.ecm.ui.KeyedNumericalComparator;
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Holds only static members; the only shared state is the constant column, sub tab and mapping
 * tables, which are filled once when the class loads.
 */
public class OSComparisonDetailsEventHandler 
{
	// Column indexes of the host columns whose headers are replaced by the target names.
	private static final int OS_GENERAL_INFORMATION_UI_TABLE_FIRST_HOST_INDEX = 1;
	private static final int OS_GENERAL_INFORMATION_UI_TABLE_SECOND_HOST_INDEX = 2;
	
	/**
	 * Indexes 3 and 4 are the "lhs" and "rhs" rows of s_osPropertiesDiffUITableColumns, which come
	 * after the result, source and name rows.
	 */
	private static final int OS_PROPERTIES_DIFF_UI_TABLE_FIRST_HOST_INDEX = 3;
	private static final int OS_PROPERTIES_DIFF_UI_TABLE_SECOND_HOST_INDEX = 4;
	
	/**
	 * Indexes 1 and 2 are the two count columns that follow "different" in
	 * s_osComparisonSummaryUITableColumns.
	 */
	private static final int OS_COMPARISON_SUMMARY_UI_TABLE_FIRST_HOST_INDEX = 1;
	private static final int OS_COMPARISON_SUMMARY_UI_TABLE_SECOND_HOST_INDEX = 2;
	
	/**
	 * Indexes 1 and 2 are the "lhs" and "rhs" rows of s_osComponentsVersionDiffTableColumns.
	 */
	private static final int OS_COMPONENTS_DIFF_UI_TABLE_FIRST_HOST_INDEX = 1;
	private static final int OS_COMPONENTS_DIFF_UI_TABLE_SECOND_HOST_INDEX = 2;	
	
	/**
	 * These keys are used both as row keys in the Hashtables built below and as the first element
	 * of the column definitions, which ties each value to its column.
	 */
	private static final String SOURCE = "source";
	private static final String NAME = "name";
	
	/**
	 * Keys for the file system columns; the rows of that table are filled by
	 * SnapshotComparisonUtil, not by this class.
	 */
	private static final String FILE_SYSTEMS_RESOURCE_NAME = "resource_name";
	private static final String FILE_SYSTEMS_TYPE = "type";
	private static final String FILE_SYSTEMS_MOUNT_LOCATION = "mount_location";
	private static final String FILE_SYSTEMS_MOUNT_OPTIONS = "mount_options";
	
	
	/**
	 * Each row has the form {row key, resource bundle class, header resource key, flag}, the same
	 * layout every column array here uses, and ColumnInfo.createColumnInfo turns the array into
	 * column metadata.
	 */
	private static final String [][] s_osFileSystemsComparisonDetailsColumns =
		{	
			{
				"result", 
				HCResourceBundle.class.getName(), 
				"TABLE_COMPARE_RESULT", 
				"yes"				
			},
			{
				FILE_SYSTEMS_RESOURCE_NAME, 
				HCResourceBundle.class.getName(), 
				"FILE_SYSTEM.RESOURCE_NAME", 
				"yes"				
			},
			{
				FILE_SYSTEMS_TYPE, 
				HCResourceBundle.class.getName(), 
				"FILE_SYSTEM.TYPE", 
				"yes"				
			},
			{
				FILE_SYSTEMS_MOUNT_LOCATION, 
				HCResourceBundle.class.getName(), 
				"FILE_SYSTEM.MOUNT_LOCATION", 
				"yes"				
			},
			{
				FILE_SYSTEMS_MOUNT_OPTIONS, 
				HCResourceBundle.class.getName(), 
				"FILE_SYSTEM.MOUNT_OPTIONS", 
				"yes"				
			}
		};
	
	/**
	 * Only the host columns "lhs" and "rhs" carry "no" as the last element; their headers are
	 * later replaced with the target names at indexes 3 and 4.
	 */
	private static final String [][] s_osPropertiesDiffUITableColumns = 
			{
				{
					"result", 
					HCResourceBundle.class.getName(), 
					"TABLE_COMPARE_RESULT", 
					"yes"					
				},
				{
					SOURCE, 
					HCResourceBundle.class.getName(), 
					"OS_PROPERTY.SOURCE", 
					"yes"					
				},
				{ 
					NAME, 
					HCResourceBundle.class.getName(), 
					"OS_PROPERTY.NAME", 
					"yes" 
				}, 
				{ 
					"lhs", 
					HCResourceBundle.class.getName(), 
					"DIFF_FIRST_HOST", 
					"no" 
				},
				{ 
					"rhs", 
					HCResourceBundle.class.getName(), 
					"DIFF_SECOND_HOST", 
					"no" 
				}
			};
	
	/**
	 * Each column holds a count stored as a string, which is why
	 * _constructUiTableForOSComparisonSummary gives all three a numeric comparator; the row label
	 * goes under "columnName", which has no column entry here.
	 */
	private static final String [][] s_osComparisonSummaryUITableColumns =
		{
			{
				"different", 
				HCResourceBundle.class.getName(), 
				"DIFFERENT", 
				"yes"				
			},
			{
				"notFoundInLhs", 
				HCResourceBundle.class.getName(), 
				"DIFF_FIRST_HOST", 
				"no" 				
			},
			{
				"notFoundInRhs", 
				HCResourceBundle.class.getName(), 
				"DIFF_SECOND_HOST", 
				"no"
			}
		};
	
	/**
	 * Internal names of the sub tabs; PATCH_SUBTAB_INTERNAL_NAME also serves as the resource key
	 * for the patch row label in the summary table.
	 */
	private static final String GENERAL_SUBTAB_INTERNAL_NAME = "GENERAL";
	private static final String FILE_SYSTEM_SUBTAB_INTERNAL_NAME = "FILE_SYSTEMS";
	private static final String PATCH_SUBTAB_INTERNAL_NAME = "PATCH";
	
	// Column indexes within each row of the sub tab data.
	private static final int SUBTAB_DESTINATION_PAGE_NAME_INDEX = 3;
	private static final int SUBTAB_INTERNAL_NAME_INDEX = 0;
	
	/*
	 For OS summary table, one row of 3 columns are put as one entry in array
	 where each column indicates how many rows of respective category are different
	 for corresponding os component type.
	*/
	private static final int OS_COMPARISON_SUMMARY_DIFFERENT_ENTRY_INDEX        = 0;
	private static final int OS_COMPARISON_SUMMARY_ONLY_ON_LHS_ENTRY_INDEX      = 1;
	private static final int OS_COMPARISON_SUMMARY_ONLY_ON_RHS_ENTRY_INDEX      = 2;
	
	/*
	 * This array holds the information about static tabs that is added before the 
	 * dynamic data(different component types) that is created on the fly at runtime.
	 * 
	 * Order of the elements in each row is important.
	 * 
	 * element in column with index of SUBTAB_INTERNAL_NAME_INDEX is the internalName of the subtab
	 * element in column with index 1 is the resource bundle class name
	 * element in column with index 2 is the key name in the resource bundle that is used to get the display string for the subtab display name.
	 * element in column with index of SUBTAB_DESTINATION_PAGE_NAME_INDEX is the destination page name of the subtab
	 */	
	
	private static final String[][] s_osStaticSubTabs = 
		{		                
			{	
				GENERAL_SUBTAB_INTERNAL_NAME, 
				HCResourceBundle.class.getName(),
				"HC_OS_GENERAL_SUBTAB",
				"ecm/track/hc/compare/osGeneral"
			},
			{
				FILE_SYSTEM_SUBTAB_INTERNAL_NAME,
				HCResourceBundle.class.getName(),
				"HC_FILE_SYSTEM_SUBTAB",
				"ecm/track/hc/compare/osFileSystems"
			}
		};
	
	/**
	 * Dictionary keys for the message and the headers shown on a component sub tab page.
	 */
	private static final String NO_DIFFERENCE_FOUND = "noDifferenceFound";
	private static final String OS_COMPONENTS_ONLY_ON_LHS_HEADER = "osComponentsOnlyOnLHS"; 
	private static final String OS_COMPONENTS_ONLY_ON_RHS_HEADER = "osComponentsOnlyOnRHS";
	private static final String OS_COMPONENTS_WITH_DIFFERENT_VERSIONS_HEADER = "osComponentsWithDifferentVersionsHeader";
		
	/**
	 * There is no result column: this table gets only "DIFFERENT" rows, while components found on
	 * one host only are shown as strings instead of table rows.
	 */
	private static final String [][] s_osComponentsVersionDiffTableColumns = 
		{
			{
				NAME,
				HCResourceBundle.class.getName(),
				"OS_COMPONENT.NAME",
				"yes"
			},
			{
				"lhs",
				HCResourceBundle.class.getName(),
				"DIFF_FIRST_HOST",
				"no"
			},
			{
				"rhs",
				HCResourceBundle.class.getName(),
				"DIFF_SECOND_HOST",
				"no"
			}
		};
	
	/**
	 * Dictionary keys for the OS summaries of the first and the second target.
	 */
	private static final String LHS_OS = "lhsOS";
	private static final String RHS_OS = "rhsOS";
	
	/*
	 Maps the lower-cased summary table name (such as "ECM$OS_PROPERTIES") to
	 { resource key, resource bundle class name } used for its display string.
	 */
	private static HashMap s_osSummaryTableNameToResourceBundleMappingTable = new HashMap();

	/**
	 * Runs once at class load, so the mapping is complete before any handler reads it.
	 */
	static 
	{
		// Keys are lower-cased when stored and the lookup lower-cases the name from the database,
		// so "ECM$OS_PROPERTIES" and "ecm$os_properties" both resolve to the OS_PROPERTIES
		// resource key.
		SnapshotComparisonUtil.putEntriesIntoHashMapUsingLowerCaseKey(
	            s_osSummaryTableNameToResourceBundleMappingTable,
	  		    new String [][]
	  		              {
	  		                {"ECM$OS_PROPERTIES", "OS_PROPERTIES", HCResourceBundle.class.getName()},
	  		                {"ECM$FS_MOUNT_DETAILS", "FILE_SYSTEM", HCResourceBundle.class.getName()}
	  		              }
				);
	}
    /**
     * Handles the General sub tab: after the common data it adds the summary, general information
     * and OS properties tables, in that order. Unlike the other two handlers it does not call
     * _setSubTabBarBeanSelectedIndex.
     */
    public static EventResult showOSComparisonDetails(BajaContext context, Page page,PageEvent event) throws Throwable
    {
        // Stays null when everything succeeds; only the catch block assigns it.
        EventResult result = null;
        try
        {    
            OracleConnection connection = 
            	TrackUtilities.getConnection(context);  
        	// pageInfo supplies the comparison GUID and both target names used by every query and
        	// header below.
        	SnapshotComparisonPageInfo pageInfo = 
        		new SnapshotComparisonPageInfo(connection, context, page, event);
        	
        	DictionaryData dictionary = new DictionaryData();
            // The key includes the page name, so each page has its own session entry.
            CommonUtility.setSessionData(context, "dataHandlerResult" + page.getName(), dictionary);
            // Append data common to all os find differences screen
            _appendDataCommonToAllOSComparisonSubTabs(context, connection, pageInfo, dictionary);

            _appendUITableForOSComparisonSummary(context, connection, pageInfo, dictionary);
            _appendUITableForOSGeneralInformation(context, connection, pageInfo, dictionary);
            _appendUITableForOSPropertiesComparisonResults(context, connection, pageInfo, dictionary);	
                              
            // Set online help topic for the page
	        OnlineHelp.setHelpTopic(context,page);
        }
        catch(Exception e)
        {
        	// Display error with a link back to the previous page
        	String backTo = EcmSessionUtil.getPreviousPage(context, page);
        	// Only Exception is caught; an Error passes through the declared Throwable. The link
        	// leads back to the previous page recorded in the session.
        	result = EcmUtil.displayError(
        			EcmUtil.getTrkMsgBundle(context.getServletRequest()).
        			getString("ERROR_SHOWING_COMPARISON_DETAILS"), backTo, e, context.getServletRequest());         	
        }
        return result;
    }        
    
    /**
     * Handles a component sub tab. The osComponentType event parameter, placed on the tab URL by
     * _appendOSSubTabData, picks the procedure: "Patch" uses get_os_patch_comparison_dtls, and any
     * other value uses get_os_comp_comparison_dtls with the type passed in. Rows are split three
     * ways: DIFFERENT rows go to a version table, LEFT_ONLY rows to the first host list, and all
     * other rows to the second host list.
     */
    public static EventResult showOSComparisonComponentsSubTabDetails(
    		BajaContext context, Page page,PageEvent event
		) throws Throwable
    {
    	EventResult result = null;
        try
        {             
        	OracleConnection connection = 
            	TrackUtilities.getConnection(context);  
        	SnapshotComparisonPageInfo pageInfo = 
        		new SnapshotComparisonPageInfo(connection, context, page, event);
        	
            DictionaryData dictionary = new DictionaryData();
            CommonUtility.setSessionData(context, "dataHandlerResult" + page.getName(), dictionary);
            
            // Append data common to all os find differences screen
            _appendDataCommonToAllOSComparisonSubTabs(context, connection, pageInfo, dictionary);
            
            String osComponentType = EcmUtil.getEventParameterString(event, "osComponentType");   
            // The comparison is exact and case-sensitive, so only "Patch" selects the patch path.
            boolean componentTypePatch = osComponentType.equals("Patch");
            
            RAW snapshotComparisonGUID = pageInfo.getComparisonGUID();
            // The upper-cased type is the resource key, so "Patch" looks up "PATCH"; the display
            // string it returns is inserted into the headers below.
            String displayStringOsComponentType = 
            	EcmUIUtil.getResourceString(
            			context, 
            			HCResourceBundle.class.getName(), 
            			osComponentType.toUpperCase(), 
            			null
        		);            
            
            // Each entry is a {name, version} pair that HCUIUtil.generateWernersViewString later
            // turns into display text.
            ArrayList onlyInLhsComponents = new ArrayList();
            ArrayList onlyInRhsComponents = new ArrayList();
            
            ResultSet componentsDiffDetailsResultRS = null;
            if(!componentTypePatch)
            {
            	// Non-patch rows are read below as six columns: comparison type, unused, name,
            	// unused, first host version, second host version. Patch rows are read as three
            	// columns.
            	componentsDiffDetailsResultRS  =
                	SnapshotComparisonUtil.getResultSetFromCallableStatement(connection,"begin host_config_comparison.get_os_comp_comparison_dtls( ?, ?, ? ); end;",
                		new Object[] { snapshotComparisonGUID, osComponentType},               		
                		new int[] { 5, 1 },
                		new int[] { 1, 2 },
                		new int[] { 3 }
                		); 	
            }
            else
            {
            	// Patches are compared by a separate procedure that takes no component type.
            	componentsDiffDetailsResultRS =
	                SnapshotComparisonUtil.getResultSetFromCallableStatement(connection,"begin host_config_comparison.get_os_patch_comparison_dtls( ?, ? ); end;",
	                	new Object[] { snapshotComparisonGUID},               		
	                	new int[] { 5 },
	                	new int[] { 1 },
	                	new int[] { 2 }
	                ); 
            }
        	
        	// Filled only by DIFFERENT rows; for patches the list is built but never put into the
        	// dictionary.
        	Vector nonPatchComponentsDiffUITableList = new Vector();
        	// Following two values are only relevant for non patch component types
        	String name = null;
			// For patches these stay null, so patch entries in the one-sided lists carry a null
			// version; for other types they are overwritten on every row.
			String lhsValue = null;
			String rhsValue = null;
			
			String typeOfComparison = null;
			
            try
            {
            	while(componentsDiffDetailsResultRS.next())
            	{
            		// element indices
            		int count = 1;            		           		
            	
            		// Column 1 holds the comparison type; any value other than DIFFERENT or
            		// LEFT_ONLY is treated as present only on the second host.
            		typeOfComparison = componentsDiffDetailsResultRS.getString(count++);
            		// the second column is not used
            		componentsDiffDetailsResultRS.getString(count++);
            		
            		name = componentsDiffDetailsResultRS.getString(count++);
            		
            		if(!componentTypePatch)
            		{
            			// the fourth column is not used
            			componentsDiffDetailsResultRS.getString(count++);
            			// version value of left hand side
            			lhsValue = componentsDiffDetailsResultRS.getString(count++);
            			// version value of right hand side
            			rhsValue = componentsDiffDetailsResultRS.getString(count++);
            		}
            		
            	
            		if(typeOfComparison.equals("DIFFERENT"))
            		{
            			_appendDiffRowForNonPatchOSComponents(
            					context,
            					name,
            					lhsValue,
            					rhsValue,
            					nonPatchComponentsDiffUITableList);
            		}
            		else if(typeOfComparison.equals("LEFT_ONLY"))
            		{
            			// LEFT_ONLY rows keep the first host version, and rows in the else branch
            			// keep the second host version.
            			onlyInLhsComponents.add(new String[]{name, lhsValue});
            		}
            		else
            		{
            			onlyInRhsComponents.add(new String[] {name, rhsValue});
            		}
            	}
            }
            finally
            {
            	// Closed in finally, so the result set is released even when reading a row throws.
            	JDBCUtil.close(componentsDiffDetailsResultRS);
            }
            
            if(!componentTypePatch)
            {
            	// The version table and its header exist only for non-patch types; a patch page
            	// shows only the one-sided lists.
            	ColumnInfo columnInfo = ColumnInfo.createColumnInfo(s_osComponentsVersionDiffTableColumns);
            	SimpleDataObjectList osComponentsDiffUITableList = new SimpleDataObjectList(nonPatchComponentsDiffUITableList, columnInfo, 10);
            	
            	//set the column headers with the host names
            	SnapshotComparisonUtil.setTargetNamesAsColumnHeaders(pageInfo.getFirstTargetName(),
            			pageInfo.getSecondTargetName(),osComponentsDiffUITableList.getColumnInfo(),
            			OS_COMPONENTS_DIFF_UI_TABLE_FIRST_HOST_INDEX,OS_COMPONENTS_DIFF_UI_TABLE_SECOND_HOST_INDEX);
            	
            	dictionary.put("osComponentsWithDifferentVersions", 
            			osComponentsDiffUITableList);
            	osComponentsDiffUITableList.sort("0",true);
            	
            	// The header fills the resource pattern with the display name of the component
            	// type.
            	dictionary.put(OS_COMPONENTS_WITH_DIFFERENT_VERSIONS_HEADER,
            			EcmUIUtil.getResourceString(
            					context, 
                    			HCResourceBundle.class.getName(), 
                    			"OS_COMPONENTS_WITH_DIFFERENT_VERSIONS_HEADER",
                    			new String [] {displayStringOsComponentType}));
            }
            // Each one-sided list becomes a single display string under "onlyOnLHS" or
            // "onlyOnRHS"; the TrackResourceBundle key NO_ITEMS_FOUND is passed along as well.
            EcmUIUtil.appendStringToDataObject(
        			context, HCUIUtil.generateWernersViewString(onlyInLhsComponents), 
        			"onlyOnLHS", TrackResourceBundle.class.getName(), "NO_ITEMS_FOUND", 
        			dictionary);
            EcmUIUtil.appendStringToDataObject(
        			context, HCUIUtil.generateWernersViewString(onlyInRhsComponents), 
        			"onlyOnRHS", TrackResourceBundle.class.getName(), "NO_ITEMS_FOUND", 
        			dictionary);  

            // Tells the page whether the component type is patch, which decides how the
            // no difference and only on one host messages are shown.
            dictionary.put("isComponentTypePatchOrEquivalentFlag", componentTypePatch + "");
            
            // The header naming the first target is added only when that list has entries; the
            // second host header below follows the same rule.
            if(onlyInLhsComponents.size() > 0)
            {
            	dictionary.put(
    					OS_COMPONENTS_ONLY_ON_LHS_HEADER, 
    					EcmUIUtil.getResourceString(
    							context, 
    	            			HCResourceBundle.class.getName(), 
    	            			"OS_COMPONENTS_ONLY_ON_ONE_HOST_HEADER", 
    	            			new String [] {displayStringOsComponentType, pageInfo.getFirstTargetName()}));
            }
            
            if(onlyInRhsComponents.size() > 0)
            {
            	dictionary.put(
            			OS_COMPONENTS_ONLY_ON_RHS_HEADER, 
	        			EcmUIUtil.getResourceString(
								context, 
	        	            	HCResourceBundle.class.getName(), 
	        	            	"OS_COMPONENTS_ONLY_ON_ONE_HOST_HEADER", 
	        	            	new String [] {displayStringOsComponentType, pageInfo.getSecondTargetName()}));
            }
            
            // Only the one-sided lists decide this message, so rows with different versions do not
            // stop it from being shown.
            if(onlyInRhsComponents.size() == 0 && onlyInLhsComponents.size() == 0)
            {
            	dictionary.put(
    					NO_DIFFERENCE_FOUND, 
    					EcmUIUtil.getResourceString(
    							context, 
    	            			TrackResourceBundle.class.getName(), 
    	            			"NO_DIFFERENCES_FOUND", 
    	            			null));
            }            
            
        	// Relies on "subTabBarData", which the common step above put into the dictionary.
        	_setSubTabBarBeanSelectedIndex(event, dictionary);	                        
	        // Set online help topic for the page
	        OnlineHelp.setHelpTopic(context,page);
        }
        catch(Exception e)
        {
        	// Display error with a link back to the previous page
        	String backTo = EcmSessionUtil.getPreviousPage(context, page);
        	result = EcmUtil.displayError(
        			EcmUtil.getTrkMsgBundle(context.getServletRequest()).
        			getString("ERROR_SHOWING_COMPARISON_DETAILS"), backTo, e, context.getServletRequest());         	
        }
        return result;
    }  
    
    /*
     	Append following information to the dictionary for file systems subtab page:
     		1 Header - What is displayed before the table
     		2 List objects that are displayed in graphical comparison table.
     */
     public static  EventResult showOSComparisonFileSystemsDetails(
     		BajaContext context, Page page, PageEvent event
         ) throws Throwable
     {
     	EventResult result = null;
         try
         {
         	OracleConnection connection = 
             	TrackUtilities.getConnection(context);  
         	SnapshotComparisonPageInfo pageInfo =
         		new SnapshotComparisonPageInfo(connection, context, page, event);
         	
         	DictionaryData dictionary = new DictionaryData();
         	CommonUtility.setSessionData(context, "dataHandlerResult" + page.getName(), dictionary);
         	// Append data common to all OS find differences screen
             _appendDataCommonToAllOSComparisonSubTabs(context, connection, pageInfo, dictionary);

             // The shared helper calls get_fs_comparison_dtls and stores the table under
             // "osComparisonFileSystemsTable" using the file system column array; the two numeric
             // arguments are passed to it unchanged.
             SnapshotComparisonUtil.
	            appendUITableForReferenceConfigStyleDiffCase(
	            		context, connection, pageInfo, 
	            		"begin host_config_comparison.get_fs_comparison_dtls( ?, ? ); end;",
	            		25, 
	            		"osComparisonFileSystemsTable", 
	            		s_osFileSystemsComparisonDetailsColumns, 3, 
	            		dictionary);
             
             // Each sub tab handler sets the selected tab after the common data exists, so the bar
             // highlights the tab that was clicked.
             _setSubTabBarBeanSelectedIndex(event, dictionary);
             OnlineHelp.setHelpTopic(context,page);
         }
         catch(Exception e)
         {
         	// Display error with a link back to the previous page
         	 String backTo = EcmSessionUtil.getPreviousPage(context, page);
         	result = EcmUtil.displayError(
         			EcmUtil.getTrkMsgBundle(context.getServletRequest()).
         			getString("ERROR_SHOWING_COMPARISON_DETAILS"), backTo, e, context.getServletRequest());         	
         }
         return result;
     }
          
     /**
      * Appends data common to all top level tabs for the os comparison page.
      */
     private static void 
     	_appendDataCommonToAllOSComparisonSubTabs(
     			BajaContext context, OracleConnection connection, SnapshotComparisonPageInfo pageInfo,
     			DictionaryData dictionary
     		) throws SQLException, RepositoryOperationException
     {  
            // Calls get_comparison_property on every request to build the tab list, so the tabs
            // follow the component types stored for this comparison.
            _appendOSSubTabData(context, connection, pageInfo, dictionary);
            // Append the common page header
            SnapshotComparisonUtil.appendSnapshotComparisonCommonPageHeader(context, pageInfo, dictionary);
            
            // Append the os summaries of both targets
            dictionary.put(LHS_OS, pageInfo.getFirstTargetOsSummary());
            dictionary.put(RHS_OS, pageInfo.getSecondTargetOsSummary());
     }
     
     /**
      * Method that can be called to populate the static and dynamic data required by all the os subtabs.
      */
     private static void 
     	_appendOSSubTabData(
     						BajaContext context, OracleConnection connection, SnapshotComparisonPageInfo pageInfo,
     						DictionaryData dictionary) throws SQLException, RepositoryOperationException 
     {
    	 // The component type rows are merged after the static General and File Systems tabs, and
    	 // each type points to the osComponents page.
    	 String [][] nonPatchTypesData = _getOSComponentTypesInCorrectOrder(context, connection, pageInfo.getComparisonGUID());
         String [][] subtabsData = 
             HCUIUtil.constructDataForOSPageSubTabs(
            		 s_osStaticSubTabs, nonPatchTypesData, "ecm/track/hc/compare/osComponents");
         SubTabInfo subTabInfo = SubTabInfo.createSubTabInfo(subtabsData);
         
         // The loop indexes subtabsData by tab position, so it assumes one row per tab, in the
         // same order SubTabInfo uses.
         int numberOfTabs = subTabInfo.getNumberOfSubTabs();
         
         // For each tab, build the destination url
         for(int i = 0; i < numberOfTabs; ++i)
         {
             String pageName = subtabsData[i][SUBTAB_DESTINATION_PAGE_NAME_INDEX];
             
             HashMap eventParams = new HashMap();
             // This is the default event for the static tabs; the component branch below replaces
             // both the parameters and the URL.
             eventParams.put("event", "showOSComparisonStaticTabDetails");
             
             String url = pageInfo.getPagePathWithPagePropertiesAndEvent(
                 context, pageName,
                 null,
                 eventParams);
             // Component subtabs need their own event and the component type.
             if(i >= s_osStaticSubTabs.length)
             {
            	 // Positions 0 and 1 are the two static rows, so with two component types,
            	 // positions 2 and 3 get this event. The internal name becomes osComponentType,
            	 // which showOSComparisonComponentsSubTabDetails compares with "Patch".
            	 eventParams = new HashMap();
            	 eventParams.put("event", "showOSComparisonComponentsSubTabDetails");
            	 eventParams.put("osComponentType", subtabsData[i][SUBTAB_INTERNAL_NAME_INDEX]);
            	 url = pageInfo.getPagePathWithPagePropertiesAndEvent(
    	                 context, pageName,
    	                 null,
    	                 eventParams);
             }
             subTabInfo.setSubTabURL(i, url);
         }
         // The bar bean is built for the current request and is read back later by
         // _setSubTabBarBeanSelectedIndex.
         dictionary.put("subTabBarData", subTabInfo.getSubTabBar(context.getServletRequest()));
     }

     /**
      * Adds a keyed display item to the list of items passed in.
      */
     private static void _appendDiffRowForNonPatchOSComponents(
    		 BajaContext context, String nameValue, String lhsValue, String rhsValue, 
    		 Vector resultList
         )
     {
         // Hashtable rejects null values, so a null name or version throws NullPointerException
         // here, and the calling handler's catch reports it as an error page.
         Hashtable row = new Hashtable();
         
         row.put(NAME, nameValue);
         row.put("lhs", lhsValue);
         row.put("rhs", rhsValue);
         
         KeyedDisplayItem item = new KeyedDisplayItem(row);
         resultList.add(item);
     }        
    
     
     /**
      * Appends the Os Properties comparison table to the dictionary.
      */
     private static void _appendUITableForOSPropertiesComparisonResults(
    		 BajaContext context, OracleConnection connection, 
    		 SnapshotComparisonPageInfo pageInfo, DictionaryData dictionary
         ) throws SQLException, RepositoryOperationException
     {              	
         // Column indexes 3 and 4 get the target names in place of the DIFF_FIRST_HOST and
         // DIFF_SECOND_HOST headers.
         SimpleDataObjectList UITable = 
         	_constructUiTableForOSPropertiesDiffList(context, connection, pageInfo);
         // set the column headers with host names
         SnapshotComparisonUtil.setTargetNamesAsColumnHeaders(
        		 pageInfo.getFirstTargetName(), pageInfo.getSecondTargetName(),
        		 UITable.getColumnInfo(), OS_PROPERTIES_DIFF_UI_TABLE_FIRST_HOST_INDEX,
        		 OS_PROPERTIES_DIFF_UI_TABLE_SECOND_HOST_INDEX);
         
         // Sorted on column key "0" before being stored under "osPropertiesDiffTable".
         UITable.sort("0", true);
         dictionary.put("osPropertiesDiffTable", UITable);
     }
     
     /**
      * Appends the Os General Information comparison table to the dictionary.
      */
     private static void _appendUITableForOSGeneralInformation(
    		 BajaContext context, OracleConnection connection, SnapshotComparisonPageInfo pageInfo,
    		 DictionaryData dictionary
         ) throws SQLException, RepositoryOperationException
     {      	 	
         // The columns come from SnapshotComparisonConstants.GENERAL_DIFF_UI_TABLE_COLUMNS, and
         // the host headers are replaced at indexes 1 and 2 of that set.
         SimpleDataObjectList UITable = _constructUiTableForOSGeneralInformation(context, connection, pageInfo);
         // set the column headers with host names
         SnapshotComparisonUtil.setTargetNamesAsColumnHeaders(
        		 pageInfo.getFirstTargetName(), pageInfo.getSecondTargetName(),
        		 UITable.getColumnInfo(), OS_GENERAL_INFORMATION_UI_TABLE_FIRST_HOST_INDEX,
        		 OS_GENERAL_INFORMATION_UI_TABLE_SECOND_HOST_INDEX);
         
         UITable.sort("0", true);
         
         dictionary.put("osGeneralInformationTable", UITable);
     }
     
     /**
      * Selects the tab given by the selectedTabIndex event parameter. A missing or unparsable
      * value falls back to 0, which is the first static tab, General.
      */
     private static void _setSubTabBarBeanSelectedIndex(PageEvent event, DictionaryData dictionary)
     {
    	 // Returns null if the common step has not run, in which case setSelectedIndex below would
    	 // throw.
    	 SubTabBarBean bean = (SubTabBarBean)dictionary.selectValue(null, "subTabBarData");         
         int selectedIndex = 0;
         // get the selected index passed in the event for this subtab
         try
         {
             selectedIndex = EcmUtil.getEventParameterAsInt(event, "selectedTabIndex");
         }
         catch (Exception ignore)
         {
        	 selectedIndex = 0;    
         }
         bean.setSelectedIndex(selectedIndex);
     }
     
    /**
     * The two count columns are headed with ONLY_ON_HOST text filled with each target name, not
     * with the bare names the other tables use. This table is not sorted here.
     */
    private static void _appendUITableForOSComparisonSummary(
        BajaContext context, OracleConnection connection, SnapshotComparisonPageInfo pageInfo,
        DictionaryData dictionary
    ) throws SQLException, RepositoryOperationException, SnapshotStaleException
    {
        SimpleDataObjectList UITable = _constructUiTableForOSComparisonSummary(context, connection, pageInfo);
        SnapshotComparisonUtil.setTargetNamesAsColumnHeaders(
               EcmUIUtil.getResourceString(
                        context, HCResourceBundle.class.getName(),
                       "ONLY_ON_HOST", new String [] {pageInfo.getFirstTargetName()}),
               EcmUIUtil.getResourceString(
                        context, HCResourceBundle.class.getName(), "ONLY_ON_HOST",
                        new String [] {pageInfo.getSecondTargetName()}),
                UITable.getColumnInfo(), OS_COMPARISON_SUMMARY_UI_TABLE_FIRST_HOST_INDEX,
                OS_COMPARISON_SUMMARY_UI_TABLE_SECOND_HOST_INDEX);
         dictionary.put("osComparisonSummaryTable" , UITable);
    } 
    
    /**
     * Constructs data object list that is to be consumed by the component to represent General information of 
     * compared OS targets in tableized format.
     */
    private static SimpleDataObjectList _constructUiTableForOSGeneralInformation(
    		                                                BajaContext context, OracleConnection connection, 
    		                                                SnapshotComparisonPageInfo pageInfo
    		                                           ) throws SQLException, RepositoryOperationException
    {
         Vector resultVectorList = new Vector();
         ColumnInfo columnInfo = ColumnInfo.createColumnInfo(SnapshotComparisonConstants.GENERAL_DIFF_UI_TABLE_COLUMNS);
         SimpleDataObjectList UITable = new SimpleDataObjectList(resultVectorList,columnInfo,10);             
         
         RAW snapshotComparisonGUID = pageInfo.getComparisonGUID();            
     	 ResultSet GIDResultRS =
             SnapshotComparisonUtil.getResultSetFromCallableStatement(connection,"begin host_config_comparison.get_os_general_info( ?, ? ); end;",
             new Object[] { snapshotComparisonGUID},new int[] { 5 },
             new int[] { 1 },
             new int[] { 2 }); 	

        try
        {
	        while(GIDResultRS.next())
	        {
	            // Each row has three columns: comparison result, first host value, second host
	            // value.
	            int count=1;
	            String diff = GIDResultRS.getString(count++);
	            String lhs = GIDResultRS.getString(count++);
	            String rhs = GIDResultRS.getString(count++);
	            Hashtable row = new Hashtable();
	        	String [] value = null;
				// The helper returns a three-element array whose elements are stored under result,
				// resultImage and resultImageToolTip, in that order.
				value = SnapshotComparisonUtil.getComparisonResultDisplayStringAndImage(
						context, diff, pageInfo.getFirstTargetName(), 
						pageInfo.getSecondTargetName(), false);	
		
				row.put("result", value[0]);
		        row.put("resultImage", value[1]);
		        row.put("resultImageToolTip", value[2]);
	            
	            row.put("lhs", lhs);
	            row.put("rhs", rhs);
	            	        		        	
	            KeyedDisplayItem item = new KeyedDisplayItem(row);
	            resultVectorList.add(item);
	        }                
       }
       finally
       {
    	   JDBCUtil.close(GIDResultRS);
       }
       return UITable;
    }
        
    /**
     * Sets the comparator for the columns list specified at the index specified to numeric values.
     */
    private static void _setComparatorToNumericForColumns(
    		                                    ColumnInfo columnInfo, int [] columnIndexes, 
    		                                    String [] columnNameKeys
    		                                )
    {
    	// columnIndexes and columnNameKeys are paired by position, so a shorter columnNameKeys
    	// throws ArrayIndexOutOfBoundsException.
    	for(int i = 0; i < columnIndexes.length; ++i)
    	{
    		KeyedNumericalComparator comparator = new KeyedNumericalComparator(columnNameKeys[i]);
    		columnInfo.setColumnComparator(columnIndexes[i], comparator);
    	}
    }
	/**
	 * Builds one row per component type with its three difference counts. The label depends on
	 * typeName: NON_OS_COMPONENT_TYPE uses the static table name mapping,
	 * OS_COMPONENT_NON_PATCH_TYPE uses the type name from the bundle with "(s)" appended, and any
	 * other value uses the PATCH resource string.
	 */
	private static SimpleDataObjectList _constructUiTableForOSComparisonSummary
		(BajaContext context, OracleConnection connection, SnapshotComparisonPageInfo pageInfo) 
	throws SQLException, RepositoryOperationException, SnapshotStaleException
	{
		Vector resultVectorList = new Vector();
		// The counts are stored as strings, so without numeric comparators a sort would put "10"
		// before "9".
		ColumnInfo columnInfo = ColumnInfo.createColumnInfo(s_osComparisonSummaryUITableColumns);
        // The count columns are sorted numerically.
        _setComparatorToNumericForColumns(
                 columnInfo, new int[]{0, 1, 2},
                 new String []{"different" ,
                		 "notFoundInLhs",
                		   "notFoundInRhs"});
        
        SimpleDataObjectList UITable = new SimpleDataObjectList(resultVectorList,columnInfo,10); 
        
        RAW snapshotComparisonGUID = pageInfo.getComparisonGUID();
	    ResultSet OSSummaryResultRS =
	        SnapshotComparisonUtil.getResultSetFromCallableStatement(connection,
	        		"begin host_config_comparison.get_os_comparison_summary( ?, ? ); end;",
	        		new Object[] { snapshotComparisonGUID},
	        		new int[] { 5 },
	        		new int[] { 1 },
	        		new int[] { 2 }
	        	); 
	    
	    try
        {
	        while(OSSummaryResultRS.next())
	        {
	           int count = 1;
	           // Result columns in order: type kind, table or type name, count of different rows,
	           // count not found on the second host, then count not found on the first host.
	           String typeName = OSSummaryResultRS.getString(count++);
	           String osSummaryTableName = OSSummaryResultRS.getString(count++);
	           int differentCount = OSSummaryResultRS.getInt(count++);
	           int notFoundInRhsCount = OSSummaryResultRS.getInt(count++);
	           int notFoundInLhsCount = OSSummaryResultRS.getInt(count);
	           
	           Hashtable row = new Hashtable();
	           String nameToDisplay = "";
	           if(typeName.equals("NON_OS_COMPONENT_TYPE"))
	           {
	        	   // Element 0 is the resource key and element 1 is the bundle class name, as
	        	   // stored by the static block.
	        	   String [] resourceKeyAndResourceBundleName =
		        	               (String [])
		        	                   s_osSummaryTableNameToResourceBundleMappingTable.
		        	                      get(osSummaryTableName.toLowerCase());
		
		         String displayString =
		        	 EcmUIUtil.
		        	    getResourceString(
		        	    		context, resourceKeyAndResourceBundleName[1], 
		        	    		resourceKeyAndResourceBundleName[0], null);
	           nameToDisplay = displayString;
	           }
	           else
	           if(typeName.equals("OS_COMPONENT_NON_PATCH_TYPE"))
	           {
	        	   nameToDisplay =
	        	     CommonUtility.
	        	       getTypeFromBundle(osSummaryTableName, context.getServletRequest());
	        	   // A null or empty type name is shown as it is, without the suffix; for example,
	        	   // "Package" becomes "Package(s)".
	        	   if(nameToDisplay != null && nameToDisplay.length() > 0)
	        	   {
	        	     nameToDisplay = nameToDisplay + "(s)";
	        	   }
	           }
	           else
	           {
	        	   // patch type.
	        	   nameToDisplay = EcmUIUtil.
	        	                      getResourceString(context, HCResourceBundle.class.getName(), 
	        	                    		  PATCH_SUBTAB_INTERNAL_NAME, null);
	           }
	           row.put("columnName", nameToDisplay); 
	           // The counts are stored as strings, which is why the numeric comparators above are
	           // needed.
	           row.put("different", differentCount + "");
	           row.put("notFoundInRhs", notFoundInRhsCount + "");
	           row.put("notFoundInLhs", notFoundInLhsCount + "");		        	
	           KeyedDisplayItem item = new KeyedDisplayItem(row);
	           resultVectorList.add(item);
	        }
        }
        finally
        {
        	JDBCUtil.close(OSSummaryResultRS);
        }
		return UITable;
	}
	
	/**
	 * Constructs os properties comparison details list that is to be consumed by the component.
	 */
	private static SimpleDataObjectList _constructUiTableForOSPropertiesDiffList(
			BajaContext context, OracleConnection connection, 
			SnapshotComparisonPageInfo pageInfo
	) throws SQLException, RepositoryOperationException
	{
        Vector resultVectorList = new Vector();
        ColumnInfo columnInfo = 
        	ColumnInfo.createColumnInfo(s_osPropertiesDiffUITableColumns);
        SimpleDataObjectList UITable = new SimpleDataObjectList(resultVectorList,columnInfo,10);
        
        RAW snapshotComparisonGUID = pageInfo.getComparisonGUID();
        // Rows have five columns: result, property name, source, first host value, second host
        // value.
        ResultSet propDiffResultRS = 
            SnapshotComparisonUtil.getResultSetFromCallableStatement(connection,
            		"begin host_config_comparison.get_os_prop_comparison_dtls( ?, ? ); end;",
            		new Object[] { snapshotComparisonGUID},
            		new int[] { 5 },
            		new int[] { 1 },
            		new int[] { 2 }
            	); 
        try
        {
	        while(propDiffResultRS.next())
	        {
	        	int count=1;
	        	String diff = propDiffResultRS.getString(count++);
	        	String propName = propDiffResultRS.getString(count++);
	        	String source = propDiffResultRS.getString(count++);
	        	String lhs = propDiffResultRS.getString(count++);
	        	String rhs = propDiffResultRS.getString(count);
	        	Hashtable row = new Hashtable();	
	        	 // The helper adds the result columns to the row, based on the comparison result
	        	 // and pageInfo.
	        	 SnapshotComparisonUtil.addResultColumnValuesToDiffRow(
	        			 context, diff, 
	        			 pageInfo, row);
	        	row.put(SOURCE, source);
	        	row.put(NAME, propName);
	        	row.put("lhs", lhs);
	        	row.put("rhs", rhs);
	        	KeyedDisplayItem item = new KeyedDisplayItem(row);
	        	resultVectorList.add(item);
	        }
        }
        finally
        {
        	JDBCUtil.close(propDiffResultRS);
        }
        
        return UITable;
	}	
	
	/**
	 * Returns list of os components types found on target in the correct order.
	 */
	private static String [][] _getOSComponentTypesInCorrectOrder(BajaContext context,OracleConnection connection, RAW snapshotComparisonGUID) throws SQLException, RepositoryOperationException    
    {
    	// Asks for the OsComponentType property of the comparison; each row maps a key in column 1
    	// to a value in column 2.
    	ResultSet componentTypesResultRS = 
    		SnapshotComparisonUtil.getResultSetFromCallableStatement(connection,"begin host_config_comparison.get_comparison_property( ?, ?, ? ); end;",
        		new Object[] { snapshotComparisonGUID, "OsComponentType"},               		
        		new int[] { 5, 1 },
        		new int[] { 1, 2 },
        		new int[] { 3 }
        		); 	
    	HttpServletRequest request = context.getServletRequest();

    	Hashtable osComponentTypes = new Hashtable();                             
    	try
    	{
    		while(componentTypesResultRS.next())
    		{
    			String key = componentTypesResultRS.getString(1);
    			String value = componentTypesResultRS.getString(2);
    			// A repeated key keeps the last value read, and a null key or value makes
    			// Hashtable throw NullPointerException.
    			osComponentTypes.put(key,value);
    		}
    	}
    	finally
    	{
    	   JDBCUtil.close(componentTypesResultRS);
    	}

    	// The type table, a null second argument and the request go to the ordering helper, whose
    	// rows become the component sub tabs.
    	return HCUIUtil.getCorrectOrderOfTypes(osComponentTypes, null, request);
    }               
}
