package oracle.sysman.eml.ecm.track.hc.compare;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.resources.HCResourceBundle;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.track.compare.SnapshotComparisonConstants;
import oracle.sysman.eml.ecm.track.compare.SnapshotComparisonPageInfo;
import oracle.sysman.eml.ecm.track.compare.SnapshotComparisonUtil;
import oracle.sysman.eml.ecm.ui.ColumnInfo;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.ui.KeyedDisplayItem;
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class HardwareComparisonDetailsEventHandler 
{

  /*------------------------------------------------------
   *
   * HW system details table column header index definitions
   *
   *----------------------------------------------------*/
  private static final int HARDWARE_COMPARISON_SYSTEM_DETAILS_UI_TABLE_FIRST_HOST_INDEX = 1;
  /**
   * These are the column positions, in GENERAL_IMAGE_BASED_DIFF_UI_TABLE_COLUMNS, whose headers
   * are replaced with the first and second target names. They must stay in step with that column
   * layout.
   */
  private static final int HARDWARE_COMPARISON_SYSTEM_DETAILS_UI_TABLE_SECOND_HOST_INDEX = 2;



  public static EventResult showHardwareComparisonDetails( BajaContext bc, Page page, PageEvent e )
    throws Throwable
  {
    // The return value
    EventResult er = null;

    // Any Exception from the steps below, including a SQLException or a missing resource mapping,
    // ends in the error page in the catch block. A Throwable that is not an Exception still
    // propagates to the caller.
    try
    {
            // Get a database connection
        OracleConnection conn = TrackUtilities.getConnection( bc );

            // Create the page info object and initialize the fields from
            // the request.
        SnapshotComparisonPageInfo pageInfo = new SnapshotComparisonPageInfo( conn, bc, page, e );

            // Create a DictionaryData object to store the result of the operation.
        DictionaryData dd = new DictionaryData();

            // Store the DictionaryData object into the session.
        CommonUtility.setSessionData(bc,
                                     "dataHandlerResult" + page.getName(),
                                     dd);
            // Get the URL to the previous page. This is the page that the user is
            // returned to when the user clicks on the "Return" button.
        String calledFrom = EcmSessionUtil.getPreviousPageURL(bc, page);

            // Set the calledFrom field.
        dd.put("calledFrom", calledFrom);

            // append the snapshot comparison common
            // UI components and property values to the page.
        SnapshotComparisonUtil.appendSnapshotComparisonCommonPageHeader(bc,
                                                                        pageInfo,
                                                                        dd);

    // append the Hardware System Comparison Summary UI Table
    _appendUITableForHardwareComparisonSystemDetails(bc,
                                                     conn,
                                                     pageInfo,
                                                     dd);

      // append the CPU Comparison Details UI Table
    SnapshotComparisonUtil.appendUITableForConcatenatedColumnsDiffCase(bc,
                                                                       conn,
                                                                       pageInfo,
                                                                       "begin host_config_comparison.get_cpu_comparison_dtls( ?, ? ); end;",
                                                                       10,
                                                                       "hwComparisonCPUDetailsTable",
                                                                       s_cpuComparisonDetailsColumnInfo,
                                                                       s_cpuColumnNamesAndResourceBundleInfoTable,
                                                                       dd);
      // append the IOCARD Comparison Details UI Table
    SnapshotComparisonUtil.appendUITableForConcatenatedColumnsDiffCase(bc,
                                                                       conn,
                                                                       pageInfo,
                                                                       "begin host_config_comparison.get_iocard_comparison_dtls( ?, ? ); end;",
                                                                       10,
                                                                       "hwComparisonIOCardDetailsTable",
                                                                       s_iocardComparisonDetailsColumnInfo,
                                                                       s_iocardColumnNamesAndResourceBundleInfoTable,
                                                                       dd);

      // append the Network Interface Card Comparison Details UI Table
    SnapshotComparisonUtil.appendUITableForConcatenatedColumnsDiffCase(bc,
                                                                       conn,
                                                                       pageInfo,
                                                                       "begin host_config_comparison.get_nic_comparison_dtls( ?, ? ); end;",
                                                                       10,
                                                                       "hwComparisonNICDetailsTable",
                                                                       s_nicComparisonDetailsColumnInfo,
                                                                       s_nicColumnNamesAndResourceBundleInfoTable,
                                                                       dd);


    // This is reached only when all four tables were appended without error.
    OnlineHelp.setHelpTopic( bc, page );
    }

    catch (Exception ex)
    {
            // If an exception was thrown, display an error page.
        ResourceBundle trkRB = EcmUtil.getTrkMsgBundle(bc.getServletRequest());
        // This returns the error page's result instead of er. The session entry set above still
        // holds the partly filled dd.
        return EcmUtil.displayError( 
            trkRB.getString("ERROR_SHOWING_COMPARISON_DETAILS"),                  
            EcmSessionUtil.getPreviousPage(bc, page),
            ex,
            bc.getServletRequest());
    }

    // er is never assigned, so a successful call always returns null.
    return er;
  }


  /**
   * Construct the UI table object for host_config hardware comparison summary
   * 
   * @param bc The BajaContext for this request.
   * @param conn The database connection to use
   * @param pageInfo The information from the page
   */
  private static SimpleDataObjectList _constructUITableForHardwareComparisonSystemDetails(
    BajaContext bc, OracleConnection conn,
    SnapshotComparisonPageInfo pageInfo )
    throws SQLException, RepositoryOperationException
  {
    // Create a Vector to hold the data rows.
    Vector rows = new Vector();

    // Get a ColumnInfo object to describe the columns in this 
    // table.
    ColumnInfo ci =
      ColumnInfo.createColumnInfo
        (SnapshotComparisonConstants.GENERAL_IMAGE_BASED_DIFF_UI_TABLE_COLUMNS);

    // Create a SimpleDataObjectList to represent this table.
    SimpleDataObjectList table =
      new SimpleDataObjectList(rows,
                               ci,
                               10);

    // Get the comparison GUID
    RAW comparisonGUID = pageInfo.getComparisonGUID();

    // The comparison GUID is the only "in" value. The int arrays describe the call's parameter
    // positions and types and are passed through unchanged. The same statement shape, one GUID in
    // and one result set out, is used by the CPU, IO card and NIC procedures below.
    ResultSet rset = 
    SnapshotComparisonUtil.getResultSetFromCallableStatement(
        conn,
        "begin host_config_comparison.get_hw_master_comparison_dtls( ?, ? ); end;",
        new Object[] { comparisonGUID }, // Values to bind to "in"
                                         // parameters.
        new int[] { 5 },
        new int[] { 1 },
        new int[] { 2 }
      );

    // Iterate through the result set, constructing the relevant
    // rows, and adding them to the "rows" Vector.
    try
    {
      // Rows are added in the order the procedure returns them; they are not sorted here.
      while( rset.next() )
      {
        // Columns are read by position, so the order here must match the cursor the procedure
        // returns: diff key, configuration key, first host value, second host value. For example,
        // a row ("...", "CPU_COUNT", "4", "8") becomes a table row whose label comes from
        // HARDWARE_DETAILS.NUMBER_OF_CPUS, with lhs "4" and rhs "8".
        int index = 1;

        String diffKey = rset.getString(index++);
        String configKey = rset.getString(index++);
        String firstHostValue = rset.getString(index++);
        String secondHostValue = rset.getString(index);

        // Rows are looked up by configKey lower-cased, matching the lower-cased keys built in the
        // static block, so the stored procedure may return keys in any case. A configKey with no
        // entry in the hw_master table makes s null and the next line throws NullPointerException;
        // a null configKey throws before the lookup. Either way the exception leaves this method
        // after the finally block has closed the result set, and the event handler turns it into
        // an error page.
        String[] s = (String[])
          s_hwMasterColumnNamesAndResourceBundleInfoTable.get(configKey.toLowerCase());

        // Each map value holds the row's 3 entries: s[0] is the column name, used as the fallback
        // text, and s[1] is the resource key.
        String column =  s[0];
 
        column = EcmUIUtil.getResourceString(
            		 bc, s[1], column, null);

        // Create a structure to hold the row.
        Hashtable row = new Hashtable();

        // Add the host configuration key.
        row.put("columnName", column);

        // Add the comparison result display string and
        // display image.
        String[] diffGroupNameAndImage = 
          SnapshotComparisonUtil.getComparisonResultDisplayStringAndImage(
            bc,
            diffKey,
            pageInfo.getFirstTargetName(),
            pageInfo.getSecondTargetName(),
            false /* false means that diffGroupName does not contain concatenated keys. */
          );

        // The helper returns the display string, the image and the tooltip, in that order. The row
        // keys used here must match the column names of GENERAL_IMAGE_BASED_DIFF_UI_TABLE_COLUMNS.
        row.put("result", diffGroupNameAndImage[0]);
        row.put("resultImage", diffGroupNameAndImage[1]);
        row.put("resultImageToolTip", diffGroupNameAndImage[2]);

        // Add the first host's configuration value.
        row.put("lhs", firstHostValue);

        // Add the second host's configuration value.
        row.put("rhs", secondHostValue);

        // Add the row to the vector.
        rows.add(new KeyedDisplayItem(row));
      }
    }
    finally
    {
      // The result set is closed even when a row lookup or conversion throws. The connection
      // itself is not closed here.
      JDBCUtil.close(rset);
    }
    // The table holds the same Vector that was filled above, so rows added in the loop appear in
    // it. When the cursor is empty the table is returned with no rows.
    return table;
  }



  /**
   * Append the UI table for host_config comparison summary.
   * @param bc The BajaContext for this request.
   * @param conn The database connection to use
   * @param pageInfo The information from the page
   * @param dd The DictionaryData object to store the result into.
   */
  private static void _appendUITableForHardwareComparisonSystemDetails(
    BajaContext bc,
    OracleConnection conn,
    SnapshotComparisonPageInfo pageInfo,
    DictionaryData dd )
    throws SQLException, RepositoryOperationException
  {

    // Construct the UI table.
    SimpleDataObjectList table =
      _constructUITableForHardwareComparisonSystemDetails(bc, 
                                                          conn,
                                                          pageInfo);

    // append target names as column headers.
    SnapshotComparisonUtil.setTargetNamesAsColumnHeaders(
      pageInfo.getFirstTargetName(),
      pageInfo.getSecondTargetName(),
      table.getColumnInfo(),
      HARDWARE_COMPARISON_SYSTEM_DETAILS_UI_TABLE_FIRST_HOST_INDEX,
      HARDWARE_COMPARISON_SYSTEM_DETAILS_UI_TABLE_SECOND_HOST_INDEX);

    // Put the table into the DictionaryData object.
    dd.put("hwComparisonSystemDetailsTable",
           table);
  }

  /**
   * Each entry holds a column name, a bundle class, a resource key and a "yes"/"no" flag. Only the
   * concatenated-keys column is flagged "yes"; it carries the per-item label built from the
   * concatenated keys.
   */
  private static final String[][] s_cpuComparisonDetailsColumnInfo = {
    // column name,        resource bundle, resource name
    // This is the name of the column is not shown in the table. 
    {"concatenatedKeysColumnName", HCResourceBundle.class.getName(), "SUBCOMPONENT.CPU", "yes"},
    {"lhs",                 HCResourceBundle.class.getName(), "DIFF_FIRST_HOST", "no"},
    {"rhs",                 HCResourceBundle.class.getName(), "DIFF_SECOND_HOST", "no"}
  };

  /**
   * This has the same layout as the CPU column info, with the label taken from
   * SUBCOMPONENT.IO_DEVICES.
   */
  private static final String[][] s_iocardComparisonDetailsColumnInfo = {
    // column name,        resource bundle, resource name
    // This is the name of the column is not shown in the table. 
    {"concatenatedKeysColumnName",
                                HCResourceBundle.class.getName(),"SUBCOMPONENT.IO_DEVICES", "yes"},
    {"lhs",                 HCResourceBundle.class.getName(), "DIFF_FIRST_HOST", "no"},
    {"rhs",                 HCResourceBundle.class.getName(), "DIFF_SECOND_HOST", "no"}
  };

  /**
   * This has the same layout as the CPU column info, with the label taken from
   * SUBCOMPONENT.NETWORK_INTERFACE_CARD.
   */
  private static final String[][] s_nicComparisonDetailsColumnInfo = {
    // column name,        resource bundle, resource name
    // This is the name of the column is not shown in the table. 
    {"concatenatedKeysColumnName",
                                HCResourceBundle.class.getName(),"SUBCOMPONENT.NETWORK_INTERFACE_CARD", "yes"},
    {"lhs",                 HCResourceBundle.class.getName(), "DIFF_FIRST_HOST", "no"},
    {"rhs",                 HCResourceBundle.class.getName(), "DIFF_SECOND_HOST", "no"}
  };

  // following 2D array contains the names of cpu configurations which can be diffed
  // between two hosts <column names>, <resource bundle key>, <bundle class name>
  private static String [][] s_cpuColumnNamesAndResourceBundleInfo = {
    {"VENDOR_NAME",                         "CPU.VENDOR",                   HCResourceBundle.class.getName()},
    {"FREQ_IN_MHZ",                         "CPU.CPU_SPEED_IN_MHZ",         HCResourceBundle.class.getName()},
    {"ECACHE_IN_MB",                        "CPU.ECACHE_IN_MB",             HCResourceBundle.class.getName()},
    {"IMPL",                                "CPU.CPU_IMPLEMENTATION",       HCResourceBundle.class.getName()},
    {"REVISION",                            "CPU.REVISION",                 HCResourceBundle.class.getName()},
    {"MASK",                                "CPU.MASK",                     HCResourceBundle.class.getName()}
  };

  // following 2D array contains the names of iocard configurations which can be diffed
  // between two hosts <column names>, <resource bundle key>, <bundle class name>
  private static String [][] s_iocardColumnNamesAndResourceBundleInfo = {
    {"NAME",                                "IO_DEVICES.NAME",                    HCResourceBundle.class.getName()},
    {"VENDOR_NAME",                         "IO_DEVICES.VENDOR",                  HCResourceBundle.class.getName()},
    {"FREQ_IN_MHZ",                         "IO_DEVICES.FREQUENCY_IN_MHZ",        HCResourceBundle.class.getName()},
    {"BUS",                                 "IO_DEVICES.BUS_TYPE",                HCResourceBundle.class.getName()},
    {"REVISION",                            "CPU.REVISION",                       HCResourceBundle.class.getName()}
  };

  // following 2D array contains the names of hw_master configurations which can be diffed
  // between two hosts <column names>, <resource bundle key>, <bundle class name>
  private static String [][] s_hwMasterColumnNamesAndResourceBundleInfo = {
    {"VENDOR_NAME",                         "HARDWARE_DETAILS.HARDWARE_PROVIDER",         HCResourceBundle.class.getName()},
    {"SYSTEM_CONFIG",                       "HARDWARE_DETAILS.SYSTEM_CONFIGURATION",      HCResourceBundle.class.getName()},
    {"MACHINE_ARCHITECTURE",                "HARDWARE_DETAILS.MACHINE_ARCHITECTURE",      HCResourceBundle.class.getName()},
    {"CLOCK_FREQ_IN_MHZ",                   "HARDWARE_DETAILS.CLOCK_FREQUENCY_IN_MHZ",    HCResourceBundle.class.getName()},
    {"MEMORY_SIZE_IN_MB",                   "HARDWARE_DETAILS.MEMORY_SIZE_IN_MB",         HCResourceBundle.class.getName()},
    {"CPU_COUNT",                           "HARDWARE_DETAILS.NUMBER_OF_CPUS",            HCResourceBundle.class.getName()},
    {"CPU_BOARD_COUNT",                     "HARDWARE_DETAILS.NUMBER_OF_CPU_BOARDS",      HCResourceBundle.class.getName()},
    {"IOCARD_COUNT",                        "HARDWARE_DETAILS.NUMBER_OF_IO_DEVICES",      HCResourceBundle.class.getName()},
    {"LOCAL_DISK_SPACE_IN_GB",              "HARDWARE_DETAILS.TOTAL_LOCAL_DISK_SPACE_IN_GB", HCResourceBundle.class.getName()},
    {"FAN_COUNT",                           "HARDWARE_DETAILS.NUMBER_OF_FANS",            HCResourceBundle.class.getName()},
    {"POWER_SUPPLY_COUNT",                    "HARDWARE_DETAILS.NUMBER_OF_POWER_SUPPLIES",     HCResourceBundle.class.getName()}
  };

  // following 2D array contains the names of network interface card
  // configurations which can be diffed between two hosts
  // <column names>, <resource bundle key>, <bundle class name>
  private static String [][] s_nicColumnNamesAndResourceBundleInfo = {
    {"NAME",                                "NETWORK_INTERFACE_CARD.NAME",                   HCResourceBundle.class.getName()},
    {"MAX_TRANSFER_UNIT",                   "NETWORK_INTERFACE_CARD.MAX_TRANSFER_UNIT",      HCResourceBundle.class.getName()},
    {"MASK",                                "NETWORK_INTERFACE_CARD.MASK",                   HCResourceBundle.class.getName()},
    {"FLAGS",                               "NETWORK_INTERFACE_CARD.FLAGS",                  HCResourceBundle.class.getName()}
  };

  // static HashMaps for storing resource bundle information for the configurations
  // above. They are populated when the class is loaded in the memory.
  private static HashMap s_hwMasterColumnNamesAndResourceBundleInfoTable = new HashMap();
  /**
   * These maps are filled only in the static block and are read afterwards. A HashMap gives no
   * locking, so any later writes would need to be coordinated with the readers.
   */
  private static HashMap s_cpuColumnNamesAndResourceBundleInfoTable = new HashMap();
  /**
   * The IO card rows reuse the CPU.REVISION resource key for REVISION.
   */
  private static HashMap s_iocardColumnNamesAndResourceBundleInfoTable = new HashMap();
  /**
   * The NIC attribute names are stored lower-cased too, so lookups must lower-case the key as
   * well.
   */
  private static HashMap s_nicColumnNamesAndResourceBundleInfoTable = new HashMap();



  /* store the names of configuration attributes with lower case so that
   * while getting the information from HashMap, it is guaranteed to get it
   * (independent of the case it is queried)
   */
  static{
    // This static block must run after the arrays and maps above are initialized. Java runs static
    // initializers in textual order, so moving this block above those declarations would leave it
    // reading nulls.
    SnapshotComparisonUtil.putEntriesIntoHashMapUsingLowerCaseKey(s_hwMasterColumnNamesAndResourceBundleInfoTable,
        s_hwMasterColumnNamesAndResourceBundleInfo);

    // The CPU and hw_master maps both have a VENDOR_NAME key, but they are separate maps, so the
    // entries do not collide.
    SnapshotComparisonUtil.putEntriesIntoHashMapUsingLowerCaseKey(s_cpuColumnNamesAndResourceBundleInfoTable,
        s_cpuColumnNamesAndResourceBundleInfo);

    // The IO card and NIC maps both use NAME; each map is queried only for its own table.
    SnapshotComparisonUtil.putEntriesIntoHashMapUsingLowerCaseKey(s_iocardColumnNamesAndResourceBundleInfoTable,
        s_iocardColumnNamesAndResourceBundleInfo);

    // Only the NIC map is needed by the NIC details table appended in
    // showHardwareComparisonDetails.
    SnapshotComparisonUtil.putEntriesIntoHashMapUsingLowerCaseKey(s_nicColumnNamesAndResourceBundleInfoTable,
        s_nicColumnNamesAndResourceBundleInfo);
  }
}
