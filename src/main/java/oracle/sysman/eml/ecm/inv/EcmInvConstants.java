package oracle.sysman.eml.ecm.inv;

/**
 * EcmInvConstants class for providing Homepage Link constatnts.
 *
 */

public class EcmInvConstants
{
	//Links used in the ECM Home page for Patching/Policies subsystems 
	public static final String MANAGE_POLICY_VIOLATIONS_LINK = "managePolicyViolationsLink";
	public static final String POLICY_LIBRARY_LINK = "policyLibraryLink";

	/* The OS target for which the number of patches to be installed needs to be shown */
	public static final String	OS_WITH_PATCH						= "osWithPatch";

	/* The OS target for which none of the patches are installed */
	public static final String OS_NO_PATCH							= "osNoPatch";
	
	/* The Software target for which the number of patches to be installed needs to be shown */
	public static final String SW_WITH_PATCH						= "swWithPatch";
	
	/* The Software target for which none of the patches are installed */
	public static final String SW_NO_PATCH							= "swNoPatch";

	/**
	*  The following constants are the properties that are used for our various drilldowns.
	***/
	
	// The configuration that we are showing.  Value corresponds to the DB table entries.
	public static final String OCS_TYPE = "OCS";
	public static final String OCS_TYPE_CLASS_NAME	= "oracle.sysman.eml.ecm.inv.OCSInventory";
	public static final String HW_TYPE = "HW";
	public static final String HW_TYPE_CLASS_NAME   = "oracle.sysman.eml.ecm.inv.EcmInvHW";
	public static final String OS_TYPE = "OS";
	public static final String OS_TYPE_CLASS_NAME	= "oracle.sysman.eml.ecm.inv.EcmInvOS";
	public static final String DB_TYPE = "DB";
	public static final String DB_TYPE_CLASS_NAME	= "oracle.sysman.eml.ecm.inv.DBInventory";
    public static final String IAS_TYPE = "IAS";
	public static final String IAS_TYPE_CLASS_NAME	= "oracle.sysman.eml.ecm.inv.IASInventory";


	// The Patch Name for which we are trying to query.
	public static final String PATCH_NAME	= "patchName";
	
	// The component name (for IAS).
	public static final String COMPONENT = "component";
	
	// The component version.
	public static final String COMPONENT_VERSION = "version";
	
	// To show the interim patch details page.
	public static final String INTERIM_PATCHNAME = "interimPatchName";
	
	// Interim Software patch name.
	public static final String SW_PATCH_NAME = "swPatchName";

	// To show levels of Interim Patch Details.
	public static final String SHOW_INTERIMPATCH_DETAILS = "showinterimPatchDetails";  

	// Interim Patch Details Com oatches Installed.
	public static final String INSTALLED_INTERIMPATCH_DETAILS	= "instInterimPatchDetails";
	
	// Interim Patch Details Com oatches Not Installed.
	public static final String NOTINSTALLED_INTERIMPATCH_DETAILS	= "notInstInterimPatchDetails";
	
	// Interim Patch Installed Count.
	public static final String INTERIM_PATCHINST_COUNT = "interimPatchInstCount";
	
	// Interim Patch Not Installed Count.
	public static final String INTERIM_PATCHNOTINST_COUNT = "interimPatchNotInstCount";
		
	// Interim Patch Installed Destination
	public static final String INTERIM_PATCHES_INST_LINK	= "interimPatchesInstDest";
	
	// Interim Patch Not Installed Destination
	public static final String INTERIM_PATCHES_NOTINST_LINK	= "interimPatchesNotInstDest";

	/*Software Constants */
	
	public static final String INSTALLATIONS = "installations";

	public static final String TARGETS		= "targets";
	public static final String PATCHES = "patches";
	
	/**
	 * These fields are not final, so any code can reassign them at runtime.
	 */
	public static String OS = "os";
    public static String OS_VERSION = "osVersion";
	public static String OS_PATCHLEVEL = "patchLevel";
	
	/**
	 * Holds the same value as PATCH_NAME, so both names refer to the same request parameter.
	 */
	public static String OS_PATCHNAME = "patchName";
	public static String OS_PATCHINST_COUNT = "osPatchInstCount";
	public static String OS_PATCHNOTINST_COUNT = "osPatchNotInstCount";
	public static String OS_PATCHES_INST_LINK = "osPatchesInstDest"; 
	public static String OS_PATCHES_NOTINST_LINK = "osPatchesNotInstDest";
	
	//To show levels of OS Patch Details.

    public static String SHOW_OSPATCH_DETAILS = "showosPatchDetails";

    public static String INSTALLED_OSPATCH_DETAILS	= "instOSPatchDetails";
    public static String NOTINSTALLED_OSPATCH_DETAILS	= "notInstOSPatchDetails";	 

	/*
	* URLs for the various drilldown links.
	*/

	public static final String HW_HOSTS_DRILL_DEST	= "ecm/inv/EcmDrillControll";
	/**
	 * All drilldown destinations point at the same controller; the configuration choice and other
	 * parameters decide what is shown.
	 */
	public static final String SW_INSTANCE_DRILL_DEST = "ecm/inv/EcmDrillControll";
	public static final String SW_INSTALL_DRILL_DEST = "ecm/inv/EcmDrillControll";
	public static final String SW_PATCHES_DRILL_DEST = "ecm/inv/EcmDrillControll";
	public static final String OS_PATCH_DRILL_DEST = "ecm/inv/EcmDrillControll";
	public static final String OS_HOSTS_DRILL_DEST = "ecm/inv/EcmDrillControll";

	
	// Inventory Config Choice property
	public static final String	CONFIG_CHOICE_PROPERTY	= "configChoice";
	public static final String	SHOW_TABLE_PROPERTY	= "showTable";
	
	public static final String INV_SORT_STATE 	= "invSortState";
	public static final String INV_SORT_VALUE	= "invSortValue";
	public static final String INV_NAV_VALUE	= "invNavValue";
	public static final String ROOT = "console/";
	 
    public static final String SORT_STATE_KEY = "state";
    public static final String SORT_VALUE_KEY = "sort";

	/**
	 * The number of "?" placeholders must match the parameter count of the PL/SQL procedure; a
	 * caller binding a different number of parameters fails when the statement is executed.
	 */
	public static final String	invHWInfo	= "begin ecm_inv.get_inv_hw_info(?,?,?,?,?, ?); end;";
	public static final String	invOSInfo	= "begin ecm_inv.get_inv_os_info(?,?,?,?,?, ?); end;";
	public static final String	invSWInfo	= "begin ecm_inv.get_inv_sw_info(?,?,?,?,?,?, ?); end;";

	// This one for home page drill downs
	public static final String getEcmHomepageInfo = "begin emd_mntr.get_ecm_homepage_info(?,?,?,?,?); end;";

	// The software targets query
	public static final String SWTargetsQuery = "begin ecm_drill.sw_targets_drill(?,?,?,?,?,?); end;";

	// The software patches query
	public static final String SWPatchesQuery = "begin ecm_drill.sw_patches_drill(?,?,?,?,?,?,?); end;"; 

	// The software installations query
	public static final String SWInstallQuery = "begin ecm_drill.sw_installs_drill(?,?,?,?,?,?); end;";

	// The hardware hosts query
	public static final String HWHostsQuery		= "begin ecm_drill.hw_hosts_drill(?,?,?,?,?); end;";

	// The os hosts query
	public static final String OSHostsQuery = "begin ecm_drill.os_hosts_drill(?,?,?,?,?,?); end;";

	// The os patches query
	public static final String OSPatchesQuery = "begin ecm_drill.os_patches_drill(?,?,?,?,?,?,?); end;";

  // The os/software with/no patch queries
  public static final String OSWithPatchQuery = "begin ecm_drill.os_with_patch_drill(?,?,?,?,?,?,?); end;";
  public static final String OSNoPatchQuery = "begin ecm_drill.os_no_patch_drill(?,?,?,?,?,?,?); end;";
  public static final String SWWIthPatchQuery = "begin ecm_drill.sw_with_patch_drill(?,?,?,?,?,?,?); end;";
  public static final String SWNoPatchQuery = "begin ecm_drill.sw_no_patch_drill(?,?,?,?,?,?,?); end;";

	// This query is to find if the "critical patches" policy has been configured
	public static final String	CriticalPatchConfiguredQuery = "begin critical_patch.get_patch_warnings(?,?,?,?); end;";
	
	/**
	 * The javascript link passes the window object, help topic URL, window name and window feature
	 * object to openWindow as its four arguments a, b, c and d.
	 */
	public static final String SW_HELP_JSCRIPT  = "javascript:(new Function('a', 'b', 'c', 'd', 'openWindow(a, b, c, d)'))(top, '/em/console/help/?topic=invabout_the_targets_not_included_message','helpWindow', {width:650, height:450, menubar:0, location:0, status:0, directories:0});";

	protected static final String TARGET_TYPE_NAME	= "type";
	protected static final String DB_TARGET_TYPE	= "oracle_database";
	protected static final String TARGET_NAME_NAME	= "target";
	protected static final String LIST_TARGET_NAME	= "all_databases";
	protected static final String REPORT_TYPE_NAME									= "reportType";
	protected static final String LIST_REPORT_TYPE									= "dblist";

	protected static final String DBCLONE_LINK		= "DBCloneLink";
	protected static final String DBCLONE_ROOT		= "database/dbclone/";
	protected static final String RESET_EVENT_ECM = "resetECM";

	protected static final String ALL_DB_LIST_LINK									= "databaseListLink";
	protected static final String CSA_SEARCH_LINK									= "csaSearchLink";

	/**
	 * Each row pairs a configuration type code with the bean class name that handles it;
	 * getAvailInvTypes returns this array itself, so callers share it.
	 */
	public static String CONFIG_TYPE_CLASS_NAMES_ARRAY [][] =
		{
			{ OCS_TYPE, OCS_TYPE_CLASS_NAME},
			{ HW_TYPE, HW_TYPE_CLASS_NAME},
			{ OS_TYPE , OS_TYPE_CLASS_NAME},
			{ DB_TYPE , DB_TYPE_CLASS_NAME},
            { IAS_TYPE , IAS_TYPE_CLASS_NAME}

		};
	
	/**
	 * Rows must stay in step with getPulldownDesc, which scans a fixed five rows; adding a row
	 * here without changing that loop bound leaves the new type unreachable, and removing one
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static String CONFIG_TYPE_DESC_ARRAY [][] =
		{
			{ OCS_TYPE, "OCS"},
			{ HW_TYPE, "Hardware"},
			{ OS_TYPE , "Operating Systems"},
			{ DB_TYPE , "Databases"},
            { IAS_TYPE , "Application Servers"}

		};
	
	/**
	 * Maps a configuration type code to its display label, for example "OS" gives "Operating
	 * Systems". A null or unknown code falls through to "Hardware", so an unrecognised type is
	 * shown as hardware rather than failing.
	 */
	public static String getPulldownDesc(String configType)
	{
		for(int i=0; i<5; i++)
			{
				// Comparing from the array side means a null configType never throws here.
				if(CONFIG_TYPE_DESC_ARRAY[i][0].equals(configType))
					{
						return CONFIG_TYPE_DESC_ARRAY[i][1];
					}
			}
			
		return "Hardware";
	}

	/**
	 * @return The string array that associates inventory types with their corresponding
	 * bean class names.
	 */
	public static String[][] getAvailInvTypes()
	{
		return CONFIG_TYPE_CLASS_NAMES_ARRAY;
	}
	
	/**
	 * A utility routine to get the parameters that we need to pass in drilldown to provide page context.
	 * @param configType the configuration type of the target
	 * @param component the component name
	 * @param version the software version
	 * @param targetName the target name
	 * @param targetType the target type
	 * @param showTable the property for difference view
	 * @return the appropriate parameter string.
	 */
	public static String getDrillParams(String configType, String component, String version, String targetName, String targetType, String showTable)
	{
		// Builds a query string in a fixed order, appending each non-null value followed by "&".
		// With configType "OS" and targetName "h1" only, the result is
		// "?ConfigChoice=OS&targetName=h1&". When showTable is null the string ends in "&", and
		// when every argument is null it is just "?". Values are appended as given, with no URL
		// encoding.
		String destURL = "?";
		
		if( (configType != null) )
			{
				destURL = destURL + "ConfigChoice=" + configType + "&";
			}
			
		if( (component != null) )
			{
				destURL = destURL + "component=" + component + "&";
			}
			
		if( (version != null) )
			{
				destURL = destURL + "version=" + version + "&";
			}
			
		if( (targetName != null) )
			{
				destURL = destURL + "targetName=" + targetName + "&";
			}
			
		if( (targetType != null) )
			{
				destURL = destURL + "targetType=" + targetType + "&";
			}
			
		if( (showTable != null ) )
			{
				// showTable is the only parameter written without a trailing "&", so it must stay
				// last.
				destURL = destURL + "showTable=" + showTable;
			}
			
		return destURL;
	}
} // EcmInvConstants
