/*
 * Translates between a tagged XML view of host configuration data and the database tables and
 * columns that store it, using fixed arrays declared below. A static block runs once when the
 * class initializes. It expands the main schema array into lookup tables keyed by qualified names
 * such as "CPU.VENDOR" and "MGMT_HC_CPU_DETAILS.VENDOR_NAME", plus a numbered order of tables. The
 * static lookups then answer questions in both directions: which table and column a tag maps to,
 * and which tag a column maps to. They also give the tables of a component and the key,
 * generated-ID and master-detail rules of a table. Every string lookup except
 * getOrderedListOfAllTagsForSubcomponent ignores case, but tag and column lookups expect dotted
 * qualified names.
 */
package oracle.sysman.eml.ecm.track.cc.data.persistence;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.util.EcmUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * All state is static and is filled by the static block at the end of the class. Java runs static
 * initializers in textual order, so that block runs after every field initializer above it; moving
 * it above the arrays or tables it reads would make it see null.
 */
public class SchemaMapping
{
  /**
   * Returns true when tableName equals, ignoring case, any entry of
   * _listOfTablesWithAtLeastOneClobColumn, and false otherwise.
   */
  static boolean isClobCase(String tableName)
  {
    boolean found = false;
    // The loop has no break, so it keeps scanning after a match; the result is the same either
    // way.
    for (int i = 0; i < _listOfTablesWithAtLeastOneClobColumn.length; i++) {
      if (tableName.equalsIgnoreCase(_listOfTablesWithAtLeastOneClobColumn[i])) {
        found = true;
      }
    }

    return found;
  }

  /**
   * Reports whether subcomponentName, in any case, has a table in _subcomponentToTableMapping;
   * "cpu" is known because it maps to MGMT_HC_CPU_DETAILS. An unknown name returns false and logs
   * a formatted warning instead of throwing.
   */
  static boolean isKnownSubcomponent(String subcomponentName)
  {
    boolean valid = true;
    String tableName = getTableNameFromSubcomponentName(subcomponentName);
    if (tableName == null) {
      // The level check avoids loading the resource bundle and formatting the message when
      // warnings are off.
      if (s_logger.isEnabledFor(Priority.WARN)) {
        String[] args = new String[1];
        args[0] = subcomponentName;
        String msg = EcmUtil.formatMessage(CommonUtility.getHCResourceBundle(null).getString("WARN_INVALID_SUBCOMPONENT_TAG"), args);
        s_logger.warn(msg);
      }

      valid = false;
    }

    return valid;
  }

  /**
   * Expects a qualified "SUBCOMPONENT.TAG" name because the keys of _xmlTagToTableColumnMapping
   * are built that way. "cpu.vendor" is known, while a bare "VENDOR" is logged as unknown and
   * returns false. A tag should pass this check before getColumnName or getColumnDataType, which
   * do not handle unknown tags.
   */
  static boolean isKnownTag(String tagName)
  {
    boolean valid = true;
    String[] tableNameAndColumnNameDetails = (String[]) _xmlTagToTableColumnMapping.get(tagName.toUpperCase());
    if (tableNameAndColumnNameDetails == null) {
      if (s_logger.isEnabledFor(Priority.WARN)) {
        String[] args = new String[1];
        args[0] = tagName;
        String msg = EcmUtil.formatMessage(CommonUtility.getHCResourceBundle(null).getString("WARN_INVALID_TAG_NAME"), args);
        s_logger.warn(msg);
      }

      valid = false;
    }

    return valid;
  }

  /**
   * Collects, in array order, the table of every _componentToTableListMappingArray row whose first
   * column matches componentName ignoring case. "os_software" gives four tables, and an unknown
   * name gives an empty Vector, never null.
   */
  static Vector getListOfDBTablesOfComponent(String componentName)
  {
    Vector result = new Vector();
    for (int i = 0; i < _componentToTableListMappingArray.length; i++) {
      if (_componentToTableListMappingArray[i][0].equalsIgnoreCase(componentName)) {
        result.add(_componentToTableListMappingArray[i][1]);
      }
    }

    return result;
  }

  /**
   * Returns the table for the uppercased subcomponent name, or null when it is unknown; a null
   * argument throws NullPointerException.
   */
  static String getTableNameFromSubcomponentName(String subcomponentName)
  {
    return (String) _subcomponentToTableMapping.get(subcomponentName.toUpperCase());
  }

  /**
   * Takes a qualified "TABLE.COLUMN" name and returns only the tag part.
   * "mgmt_hc_cpu_details.freq_in_mhz" gives "CPU_SPEED_IN_MHZ", not "CPU.CPU_SPEED_IN_MHZ", and
   * unknown columns give null.
   */
  static String getTagNameFromColumnName(String columnName)
  {
    String[] subcompDetails = (String[]) _tableColumnToXmlTagMapping.get(columnName.toUpperCase());
    String tagName = null;
    if (subcompDetails != null) {
      tagName = subcompDetails[TAG_NAME];
    }

    return tagName;
  }

  /**
   * Same lookup as getTagNameFromColumnName but returns element 0, so
   * "mgmt_hc_cpu_details.freq_in_mhz" gives "CPU".
   */
  static String getSubcomponentNameFromColumnName(String columnName)
  {
    String[] subcompDetails = (String[]) _tableColumnToXmlTagMapping.get(columnName.toUpperCase());
    String subcompName = null;
    if (subcompDetails != null) {
      subcompName = subcompDetails[SUBCOMPONENT_TAG_NAME];
    }

    return subcompName;
  }

  /**
   * Unlike isKnownTag this does no null check: for an unknown tag the cast value is null and
   * indexing it throws NullPointerException. For "cpu.cpu_speed_in_mhz" it returns NUMBER, the
   * string "2".
   */
  static String getColumnDataType(String tagName)
  {
    return ((String[]) _xmlTagToTableColumnMapping.get(tagName.toUpperCase()))[COLUMN_DATA_TYPE];
  }

  /**
   * Same unchecked lookup as getColumnDataType; "cpu.cpu_speed_in_mhz" gives "FREQ_IN_MHZ" and
   * "os_summary.os" gives "NAME".
   */
  static String getColumnName(String tagName)
  {
    return ((String[]) _xmlTagToTableColumnMapping.get(tagName.toUpperCase()))[COLUMN_NAME];
  }

  /**
   * Returns the clause of the first row whose table matches ignoring case, or the empty string
   * when none does, so the result is never null. Only the two vendor software tables have clauses.
   */
  static String getOrderByClauseForPrimaryKeyRetrieval(String tableName)
  {
    String orderByClause = "";
    for (int i = 0; i < _orderByClauseForPrimaryKeyRetrievalArray.length; i++) {
      if (tableName.equalsIgnoreCase(_orderByClauseForPrimaryKeyRetrievalArray[i][0])) {
        orderByClause = _orderByClauseForPrimaryKeyRetrievalArray[i][1];
        break;
      }
    }
    return orderByClause;
  }

  /**
   * The map is filled from columns 1 and 2 of _componentToTableListMappingArray, so its keys are
   * table names. "mgmt_hc_cpu_details" gives "SNAPSHOT_GUID", "mgmt_hc_vendor_sw_components" gives
   * "VENDOR_SOFTWARE_GUID", and a component tag such as "HARDWARE" gives null.
   */
  static String getPrimaryKeyColumn(String componentName)
  {
    return (String) _componentTablePrimaryKeyColumnListMapping.get(componentName.toUpperCase());
  }

  /**
   * Matches componentName, ignoring case, against column 0 of _generatedIDsMappingArray, which
   * holds table names, and returns one pair per match. "MGMT_HC_VENDOR_SW_SUMMARY" yields the
   * single pair {"VENDOR_SOFTWARE_GUID", "SYS_GUID()"}, and other names give an empty Vector.
   */
  static Vector getGeneratedIDInfoList(String componentName)
  {
    Vector retVal = new Vector();

    for (int i = 0; i < _generatedIDsMappingArray.length; i++) {
      if (componentName.equalsIgnoreCase(_generatedIDsMappingArray[i][0])) {
        String[] generatedIDInfo = new String[2];
        generatedIDInfo[0] = _generatedIDsMappingArray[i][GENERATED_ID_COLUMN_NAME_INDEX];
        generatedIDInfo[1] = _generatedIDsMappingArray[i][GENERATED_ID_COLUMN_SEQUENCE_INFO_INDEX];
        retVal.add(generatedIDInfo);
      }
    }

    return retVal;
  }

  /**
   * Returns one String[3] per row whose detail table matches: {detail foreign key column, master
   * table, master key column}. The detail table name is dropped, so these indexes differ from the
   * row indexes. "mgmt_hc_vendor_sw_components" gives {"VENDOR_SOFTWARE_GUID",
   * "MGMT_HC_VENDOR_SW_SUMMARY", "VENDOR_SOFTWARE_GUID"}.
   */
  static Vector getDetailTableForeignKeys(String detailTableName) {
    Vector retVal = new Vector();
    for (int i = 0; i < _detailTableForeignKeyMappingArray.length; i++) {
      if (detailTableName.equalsIgnoreCase(_detailTableForeignKeyMappingArray[i][DETAIL_TABLE_NAME_INDEX])) {
        String[] foreignKeys = new String[3];
        foreignKeys[0] = _detailTableForeignKeyMappingArray[i][DETAIL_TABLE_FORIEGN_KEY_COL_INDEX];
        foreignKeys[1] = _detailTableForeignKeyMappingArray[i][MASTER_TABLE_NAME_INDEX];
        foreignKeys[2] = _detailTableForeignKeyMappingArray[i][MASTER_TABLE_FORIEGN_KEY_COL_INDEX];
        retVal.add(foreignKeys);
      }
    }

    return retVal;
  }

  /**
   * Counts the numbered positions built by the static block, one per adjacent run of rows of one
   * subcomponent in _schemaMappingArray; with the rows as listed that is 11.
   */
  static int getTotalNumberOfSubcomponents()
  {
    return _orderOfComponentsMapping.size();
  }

  /**
   * Positions are stored under string keys, so i is turned into text such as "0" before the
   * lookup, and any i outside 0 to getTotalNumberOfSubcomponents() - 1 returns null. Position 9 is
   * MGMT_HC_VENDOR_SW_SUMMARY and 10 is MGMT_HC_VENDOR_SW_COMPONENTS, so walking the positions
   * upward visits the master before its detail table.
   */
  static String getTableNameAsPerInsertionOrder(int i)
  {
    String iStr = "" + i;
    return (String) _orderOfComponentsMapping.get(iStr);
  }

  /**
   * Unlike the other lookups this uses the name as given, so it must match the uppercase
   * subcomponent names in _schemaMappingArray; unknown names give null. The returned Vector is the
   * one stored in the map, holding qualified "SUBCOMPONENT.TAG" entries in row order, so changes
   * to it alter later results.
   */
  static Vector getOrderedListOfAllTagsForSubcomponent(String subcomponentName)
  {
    return (Vector) _listOfAllTagsPerSubcomponent.get(subcomponentName);
  }

  /**
   * Checks the master table column of _detailTableForeignKeyMappingArray, so only
   * MGMT_HC_VENDOR_SW_SUMMARY returns true; its detail table, MGMT_HC_VENDOR_SW_COMPONENTS,
   * returns false here.
   */
  static boolean isMasterDetailCase(String tableName) {
    boolean found = false;
    for (int i = 0; i < _detailTableForeignKeyMappingArray.length; i++) {
      if (tableName.equalsIgnoreCase(_detailTableForeignKeyMappingArray[i][MASTER_TABLE_NAME_INDEX])) {
        found = true;
        break;
      }
    }

    return found;
  }

  /**
   * These table names are not final, but the arrays below take their values when the class
   * initializes, so assigning a new value later changes none of the mappings.
   */
  public static String HC_SYSTEM_SUMMARY_TABLE_NAME = "MGMT_HC_SYSTEM_SUMMARY";
  public static String HC_HARDWARE_MASTER_TABLE_NAME = "MGMT_HC_HARDWARE_MASTER";
  public static String HC_CPU_DETAILS_TABLE_NAME = "MGMT_HC_CPU_DETAILS";
  public static String HC_IOCARD_DETAILS_TABLE_NAME = "MGMT_HC_IOCARD_DETAILS";

  public static String HC_NIC_DETAILS_TABLE_NAME = "MGMT_HC_NIC_DETAILS";
  public static String HC_OS_SUMMARY_TABLE_NAME = "MGMT_HC_OS_SUMMARY";
  public static String HC_OS_PROPERTIES_TABLE_NAME = "MGMT_HC_OS_PROPERTIES";
  public static String HC_FS_MOUNT_DETAILS_TABLE_NAME = "MGMT_HC_FS_MOUNT_DETAILS";
  public static String HC_OS_COMPONENTS_TABLE_NAME = "MGMT_HC_OS_COMPONENTS";
  public static String HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME = "MGMT_HC_VENDOR_SW_SUMMARY";
  public static String HC_VENDOR_SOFTWARE_COMPONENTS_TABLE_NAME = "MGMT_HC_VENDOR_SW_COMPONENTS";
  public static final String DB_TO_XML_PROCEDURE_NAME = "db2XML";

  /**
   * Component tags used as column 0 of _componentToTableListMappingArray;
   * VENDOR_SOFTWARE_COMPONENT_TAG equals the VENDOR_COMPONENT subcomponent name used in
   * _schemaMappingArray.
   */
  public static final String HARDWARE_COMPONENT_TAG = "HARDWARE";
  public static final String OS_COMPONENT_TAG = "OS_SOFTWARE";
  public static String VENDOR_SOFTWARE_TAG = "VENDOR_SOFTWARE";
  public static String VENDOR_SOFTWARE_COMPONENT_TAG = "VENDOR_COMPONENT";

  /**
   * Key columns stored as the third entry of each _componentToTableListMappingArray row: hardware
   * and OS tables use SNAPSHOT_GUID, and vendor software tables use VENDOR_SOFTWARE_GUID.
   */
  public static String SNAPSHOT_ID_COLUMN_NAME = "SNAPSHOT_GUID";
  public static String VENDOR_SOFTWARE_ID_COLUMN_NAME = "VENDOR_SOFTWARE_GUID";

  /**
   * Indexes into the three-element arrays stored by the static block. TABLE_NAME, COLUMN_NAME and
   * COLUMN_DATA_TYPE index values of _xmlTagToTableColumnMapping; SUBCOMPONENT_TAG_NAME and
   * TAG_NAME index values of _tableColumnToXmlTagMapping.
   */
  public static int TABLE_NAME = 0;
  public static int COLUMN_NAME = 1;
  public static int COLUMN_DATA_TYPE = 2;
  public static int SUBCOMPONENT_TAG_NAME = 0;
  public static int TAG_NAME = 1;

  /**
   * Column positions within each row of _detailTableForeignKeyMappingArray.
   */
  public static int DETAIL_TABLE_NAME_INDEX = 0;
  public static int DETAIL_TABLE_FORIEGN_KEY_COL_INDEX = 1;
  public static int MASTER_TABLE_NAME_INDEX = 2;
  public static int MASTER_TABLE_FORIEGN_KEY_COL_INDEX = 3;

  /**
   * Column positions within each row of _generatedIDsMappingArray; column 0 holds the table name.
   */
  public static int GENERATED_ID_COLUMN_NAME_INDEX = 1;
  public static int GENERATED_ID_COLUMN_SEQUENCE_INFO_INDEX = 2;

  public static final String SEPARATOR = "^";
  public static String ROW_TAG = "ROW";
  public static final String SUBCOMPONENT_TAG = "SUBCOMPONENT";

  /**
   * logger 
   */
  private static final Category s_logger = Category.getInstance(PersistenceUtil.EML_TRACK_HC_PERSISTENCE_LOGGER_CATEGORY_NAME);

  //XML Tag to the corresponding (table, column) mapping
  private static Hashtable _xmlTagToTableColumnMapping = new Hashtable();

  //(Table, column) to the corresponding ( Subcomponent , xmlTag ) mapping
  private static Hashtable _tableColumnToXmlTagMapping = new Hashtable();

  //Subcomponent name to table mapping
  private static Hashtable _subcomponentToTableMapping = new Hashtable();

  //Table name to (Primary key column name) mapping
  private static Hashtable _componentTablePrimaryKeyColumnListMapping = new Hashtable();

  //Order of Components Mapping
  private static Hashtable _orderOfComponentsMapping = new Hashtable();

  //Subcomponent name To List of Tags belonging to it Mapping
  private static Hashtable _listOfAllTagsPerSubcomponent = new Hashtable();

  /**
   * Positions within each pair returned by getGeneratedIDInfoList: the column name at 0 and the
   * generator text, such as "SYS_GUID()", at 1.
   */
  public static final int GENERATED_COLUMN_NAME_INDEX = 0;
  public static final int GENERATED_COLUMN_VALUE_INDEX = 1;

  /**
   * Data type codes kept as strings in column 4 of _schemaMappingArray and returned unchanged by
   * getColumnDataType.
   */
  public static final String STRING = "12";
  public static final String NUMBER = "2";
  public static final String DATE = "91";
  public static final String CLOB = "2005";
  public static final String RAW = "-2";

  /**
   * Rows are {component tag, table, key column}. Columns 1 and 2 also fill
   * _componentTablePrimaryKeyColumnListMapping in the static block, where a later row for the same
   * table would replace the earlier key column.
   */
  private static String[][] _componentToTableListMappingArray = 
    { 
      { HARDWARE_COMPONENT_TAG, HC_SYSTEM_SUMMARY_TABLE_NAME, SNAPSHOT_ID_COLUMN_NAME }, 
      { HARDWARE_COMPONENT_TAG, HC_HARDWARE_MASTER_TABLE_NAME, SNAPSHOT_ID_COLUMN_NAME }, 
      { HARDWARE_COMPONENT_TAG, HC_CPU_DETAILS_TABLE_NAME, SNAPSHOT_ID_COLUMN_NAME }, 
      { HARDWARE_COMPONENT_TAG, HC_IOCARD_DETAILS_TABLE_NAME, SNAPSHOT_ID_COLUMN_NAME }, 
      { HARDWARE_COMPONENT_TAG, HC_NIC_DETAILS_TABLE_NAME, SNAPSHOT_ID_COLUMN_NAME }, 
      { OS_COMPONENT_TAG, HC_OS_SUMMARY_TABLE_NAME, SNAPSHOT_ID_COLUMN_NAME }, 
      { OS_COMPONENT_TAG, HC_OS_COMPONENTS_TABLE_NAME, SNAPSHOT_ID_COLUMN_NAME }, 
      { OS_COMPONENT_TAG, HC_OS_PROPERTIES_TABLE_NAME, SNAPSHOT_ID_COLUMN_NAME }, 
      { OS_COMPONENT_TAG, HC_FS_MOUNT_DETAILS_TABLE_NAME, SNAPSHOT_ID_COLUMN_NAME }, 
      { VENDOR_SOFTWARE_TAG, HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME, VENDOR_SOFTWARE_ID_COLUMN_NAME }, 
      { VENDOR_SOFTWARE_TAG, HC_VENDOR_SOFTWARE_COMPONENTS_TABLE_NAME, VENDOR_SOFTWARE_ID_COLUMN_NAME }
    };

  /**
   * Rows are {table, ORDER BY clause}; getOrderByClauseForPrimaryKeyRetrieval returns the clause
   * text as written, including any trailing space.
   */
  private static final String[][] _orderByClauseForPrimaryKeyRetrievalArray = 
  { 
    { 
      HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME, "order by vendor_name, name, version, installation_date, installed_location " 
    }, 

    { 
      HC_VENDOR_SOFTWARE_COMPONENTS_TABLE_NAME, "order by type, name, version" 
    }
  };
  /**
   * Rows are {detail table, its foreign key column, master table, master key column}, read through
   * the index constants declared above.
   */
  private static final String[][] _detailTableForeignKeyMappingArray = 
  { 
    { 
      HC_VENDOR_SOFTWARE_COMPONENTS_TABLE_NAME, "VENDOR_SOFTWARE_GUID", 
      HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME, "VENDOR_SOFTWARE_GUID" 
    }
  };
  /**
   * Rows are {table, generated column, generator expression}; getGeneratedIDInfoList returns
   * columns 1 and 2.
   */
  private static final String[][] _generatedIDsMappingArray = 
  { 
    { 
      HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME, "VENDOR_SOFTWARE_GUID", 
      "SYS_GUID()" 
    },
  };

  /**
   * Tables listed here make isClobCase return true; matching ignores case.
   */
  private static final String[] _listOfTablesWithAtLeastOneClobColumn = 
  { 
  };

  /**
   * Schema mapping which has the following columns
   * 0: Subcomponent
   * 1: XML TAG
   * 2: DB Table
   * 3: Column
   * 4: ColumnDataType.
   */
  private static final String[][] _schemaMappingArray = 
  {
    { "SYSTEM_SUMMARY", "HOSTNAME", 
      HC_SYSTEM_SUMMARY_TABLE_NAME, "HOSTNAME", STRING },
    { "SYSTEM_SUMMARY", "DOMAIN", 
      HC_SYSTEM_SUMMARY_TABLE_NAME, "DOMAIN", STRING },
    { "SYSTEM_SUMMARY", "CC_PARTNER_INFO", 
      HC_SYSTEM_SUMMARY_TABLE_NAME, "CC_PARTNER_INFO", STRING},
    { "SYSTEM_SUMMARY", "CC_SOFTWARE_VERSION", 
      HC_SYSTEM_SUMMARY_TABLE_NAME, "CC_SOFTWARE_VERSION", STRING},
    { "SYSTEM_SUMMARY", "CC_SOFTWARE_BUILD_DATE", 
      HC_SYSTEM_SUMMARY_TABLE_NAME, "CC_SOFTWARE_BUILD_DATE", DATE},
    { "HARDWARE_DETAILS", "SYSTEM_CONFIGURATION", 
      HC_HARDWARE_MASTER_TABLE_NAME, "SYSTEM_CONFIG", STRING }, 
    { "HARDWARE_DETAILS", "CLOCK_FREQUENCY_IN_MHZ", 
      HC_HARDWARE_MASTER_TABLE_NAME, "CLOCK_FREQ_IN_MHZ", NUMBER }, 
    { "HARDWARE_DETAILS", "MEMORY_SIZE_IN_MB", 
      HC_HARDWARE_MASTER_TABLE_NAME, "MEMORY_SIZE_IN_MB", NUMBER }, 
    { "HARDWARE_DETAILS", "TOTAL_LOCAL_DISK_SPACE_IN_GB", 
      HC_HARDWARE_MASTER_TABLE_NAME, "LOCAL_DISK_SPACE_IN_GB", NUMBER }, 
    { "HARDWARE_DETAILS", "HARDWARE_PROVIDER", 
      HC_HARDWARE_MASTER_TABLE_NAME, "VENDOR_NAME", STRING }, 
    { "HARDWARE_DETAILS", "MACHINE_ARCHITECTURE", 
      HC_HARDWARE_MASTER_TABLE_NAME, "MACHINE_ARCHITECTURE", STRING }, 
    { "HARDWARE_DETAILS", "NUMBER_OF_CPUS", 
      HC_HARDWARE_MASTER_TABLE_NAME, "CPU_COUNT", NUMBER }, 
    { "HARDWARE_DETAILS", "NUMBER_OF_CPU_BOARDS", 
      HC_HARDWARE_MASTER_TABLE_NAME, "CPU_BOARD_COUNT", NUMBER }, 
    { "HARDWARE_DETAILS", "NUMBER_OF_IO_DEVICES", 
      HC_HARDWARE_MASTER_TABLE_NAME, "IOCARD_COUNT", NUMBER }, 
    { "HARDWARE_DETAILS", "NUMBER_OF_POWER_SUPPLIES", 
      HC_HARDWARE_MASTER_TABLE_NAME, "POWER_SUPPLY_COUNT", NUMBER }, 
    { "HARDWARE_DETAILS", "NUMBER_OF_FANS", 
      HC_HARDWARE_MASTER_TABLE_NAME, "FAN_COUNT", NUMBER }, 
    { "CPU", "CPU_SPEED_IN_MHZ", 
      HC_CPU_DETAILS_TABLE_NAME, "FREQ_IN_MHZ", NUMBER }, 
    { "CPU", "VENDOR", 
      HC_CPU_DETAILS_TABLE_NAME, "VENDOR_NAME", STRING }, 
    { "CPU", "CPU_IMPLEMENTATION", 
      HC_CPU_DETAILS_TABLE_NAME, "IMPL", STRING }, 
    { "CPU", "ECACHE_IN_MB", 
      HC_CPU_DETAILS_TABLE_NAME, "ECACHE_IN_MB", NUMBER }, 
    { "CPU", "REVISION", 
      HC_CPU_DETAILS_TABLE_NAME, "REVISION", STRING }, 
    { "CPU", "MASK", 
      HC_CPU_DETAILS_TABLE_NAME, "MASK", STRING }, 
    { "IO_DEVICES", "BUS_TYPE", 
      HC_IOCARD_DETAILS_TABLE_NAME, "BUS", STRING }, 
    { "IO_DEVICES", "VENDOR", 
      HC_IOCARD_DETAILS_TABLE_NAME, "VENDOR_NAME", STRING }, 
    { "IO_DEVICES", "FREQUENCY_IN_MHZ", 
      HC_IOCARD_DETAILS_TABLE_NAME, "FREQ_IN_MHZ", NUMBER }, 
    { "IO_DEVICES", "NAME", 
      HC_IOCARD_DETAILS_TABLE_NAME, "NAME", STRING }, 
    { "IO_DEVICES", "REVISION", 
      HC_IOCARD_DETAILS_TABLE_NAME, "REVISION", STRING }, 
    { "NETWORK_INTERFACE_CARD", "NAME", 
      HC_NIC_DETAILS_TABLE_NAME, "NAME", STRING }, 
    { "NETWORK_INTERFACE_CARD", "FLAGS", 
      HC_NIC_DETAILS_TABLE_NAME, "FLAGS", STRING }, 
    { "NETWORK_INTERFACE_CARD", "MAX_TRANSFER_UNIT", 
      HC_NIC_DETAILS_TABLE_NAME, "MAX_TRANSFER_UNIT", NUMBER }, 
    { "NETWORK_INTERFACE_CARD", "INET_ADDRESS", 
      HC_NIC_DETAILS_TABLE_NAME, "INET_ADDRESS", STRING }, 
    { "NETWORK_INTERFACE_CARD", "MASK", 
      HC_NIC_DETAILS_TABLE_NAME, "MASK", STRING }, 
    { "NETWORK_INTERFACE_CARD", "BROADCAST_ADDRESS", 
      HC_NIC_DETAILS_TABLE_NAME, "BROADCAST_ADDRESS", STRING }, 
    { "NETWORK_INTERFACE_CARD", "MAC_ADDRESS", 
      HC_NIC_DETAILS_TABLE_NAME, "MAC_ADDRESS", STRING }, 
    { "NETWORK_INTERFACE_CARD", "HOSTNAME_ALIASES", 
      HC_NIC_DETAILS_TABLE_NAME, "HOSTNAME_ALIASES", STRING }, 
    { "OS_SUMMARY", "OS", 
      HC_OS_SUMMARY_TABLE_NAME, "NAME", STRING }, 
    { "OS_SUMMARY", "OS_VENDOR", 
      HC_OS_SUMMARY_TABLE_NAME, "VENDOR_NAME", STRING }, 
    { "OS_SUMMARY", "OS_BASE_VERSION", 
      HC_OS_SUMMARY_TABLE_NAME, "BASE_VERSION", STRING }, 
    { "OS_SUMMARY", "OS_DISTRIBUTOR_VERSION", 
      HC_OS_SUMMARY_TABLE_NAME, "DISTRIBUTOR_VERSION", STRING }, 
    { "OS_SUMMARY", "OS_UPDATE_LEVEL", 
      HC_OS_SUMMARY_TABLE_NAME, "UPDATE_LEVEL", STRING }, 
    { "OS_SUMMARY", "OS_MAX_SWAP_SPACE_IN_MB", 
      HC_OS_SUMMARY_TABLE_NAME, "MAX_SWAP_SPACE_IN_MB", NUMBER }, 
    { "OS_SUMMARY", "OS_ADDRESS_LENGTH_IN_BITS", 
      HC_OS_SUMMARY_TABLE_NAME, "ADDRESS_LENGTH_IN_BITS", STRING }, 
    { "OS_PROPERTY", "TYPE", 
      HC_OS_PROPERTIES_TABLE_NAME, "TYPE", STRING }, 
    { "OS_PROPERTY", "NAME", 
      HC_OS_PROPERTIES_TABLE_NAME, "NAME", STRING }, 
    { "OS_PROPERTY", "VALUE", 
      HC_OS_PROPERTIES_TABLE_NAME, "VALUE", STRING }, 
    { "OS_COMPONENT", "NAME", 
      HC_OS_COMPONENTS_TABLE_NAME, "NAME", STRING }, 
    { "OS_COMPONENT", "DESCRIPTION", 
      HC_OS_COMPONENTS_TABLE_NAME, "DESCRIPTION", STRING }, 
    { "OS_COMPONENT", "TYPE", 
      HC_OS_COMPONENTS_TABLE_NAME, "TYPE", STRING },   
    { "OS_COMPONENT", "VERSION", 
      HC_OS_COMPONENTS_TABLE_NAME, "VERSION", STRING }, 
    { "OS_COMPONENT", "INSTALLATION_DATE", 
      HC_OS_COMPONENTS_TABLE_NAME, "INSTALLATION_DATE", DATE }, 
    { "FILE_SYSTEM", "RESOURCE_NAME", 
      HC_FS_MOUNT_DETAILS_TABLE_NAME, "RESOURCE_NAME", STRING }, 
    { "FILE_SYSTEM", "MOUNT_LOCATION", 
      HC_FS_MOUNT_DETAILS_TABLE_NAME, "MOUNT_LOCATION", STRING }, 
    { "FILE_SYSTEM", "TYPE", 
      HC_FS_MOUNT_DETAILS_TABLE_NAME, "TYPE", STRING }, 
    { "FILE_SYSTEM", "MOUNT_OPTIONS", 
      HC_FS_MOUNT_DETAILS_TABLE_NAME, "MOUNT_OPTIONS", STRING }, 
    { "VENDOR_SOFTWARE_SUMMARY", "VENDOR_NAME", 
      HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME, "VENDOR_NAME", STRING }, 
    { "VENDOR_SOFTWARE_SUMMARY", "VENDOR_SOFTWARE_NAME", 
      HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME, "NAME", STRING }, 
    { "VENDOR_SOFTWARE_SUMMARY", "VENDOR_SOFTWARE_VERSION", 
      HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME, "VERSION", STRING }, 
    { "VENDOR_SOFTWARE_SUMMARY", "VENDOR_SOFTWARE_DESCRIPTION", 
      HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME, "DESCRIPTION", STRING }, 
    { "VENDOR_SOFTWARE_SUMMARY", "VENDOR_SOFTWARE_SPECIFIC_INFORMATION", 
      HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME, "VENDOR_SOFTWARE_SPECIFIC_INFO", STRING }, 
    { "VENDOR_SOFTWARE_SUMMARY", "VENDOR_SOFTWARE_LOCATION", 
      HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME, "INSTALLED_LOCATION", STRING },
    { "VENDOR_SOFTWARE_SUMMARY", "VENDOR_SOFTWARE_INSTALLATION_DATE", 
      HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME, "INSTALLATION_DATE", DATE }, 
    { "VENDOR_COMPONENT", "NAME", 
      HC_VENDOR_SOFTWARE_COMPONENTS_TABLE_NAME, "NAME", STRING }, 
    { "VENDOR_COMPONENT", "TYPE", 
      HC_VENDOR_SOFTWARE_COMPONENTS_TABLE_NAME, "TYPE", STRING }, 
    { "VENDOR_COMPONENT", "VERSION", 
      HC_VENDOR_SOFTWARE_COMPONENTS_TABLE_NAME, "VERSION", STRING }, 
    { "VENDOR_COMPONENT", "DESCRIPTION", 
      HC_VENDOR_SOFTWARE_COMPONENTS_TABLE_NAME, "DESCRIPTION", STRING }, 
    { "VENDOR_COMPONENT", "INSTALLATION_DATE", 
      HC_VENDOR_SOFTWARE_COMPONENTS_TABLE_NAME, "INSTALLATION_DATE", DATE } 
  };

  /**
   * Static block to initialize static data
   */
  static {
    /* Iterate through the _schemaMappingArray and initialize
    * the following data structures
       1. _xmlTagToTableColumnMapping
       2. _tableColumnToXmlTagMapping
       3. _subcomponentToTableMapping
       4. _listOfAllTagsPerSubcomponent
     */
     for (int i=0; i< _schemaMappingArray.length; i++) {
        // Each row adds one entry to four lookups. Keys join names with a dot, so the same tag in
        // different subcomponents, such as CPU.VENDOR and IO_DEVICES.VENDOR, stays distinct. If
        // two rows shared a key, the later put would replace the earlier value.
        String subcompName = _schemaMappingArray[i][0];
        String tableName = _schemaMappingArray[i][2];
        Vector tempList = 
          (Vector)_listOfAllTagsPerSubcomponent.get(subcompName);
        if (tempList == null) {
          tempList = new Vector();
          _listOfAllTagsPerSubcomponent.put(subcompName, tempList);
        }
        // Tags are stored qualified and in row order, which is the order
        // getOrderedListOfAllTagsForSubcomponent returns.
        tempList.add(subcompName + "." + _schemaMappingArray[i][1]);

        String[] tableAndColumnDetails = new String[3];
        tableAndColumnDetails[0] = _schemaMappingArray[i][2];
        tableAndColumnDetails[1] = _schemaMappingArray[i][3];
        tableAndColumnDetails[2] = _schemaMappingArray[i][4];

        // For example, key "CPU.CPU_SPEED_IN_MHZ" maps to {MGMT_HC_CPU_DETAILS, FREQ_IN_MHZ,
        // NUMBER}.
        _xmlTagToTableColumnMapping.put(
          _schemaMappingArray[i][0] + "." + _schemaMappingArray[i][1],
           tableAndColumnDetails);

        String[] subcompAndTagDetails = new String[3];
        subcompAndTagDetails[0] = _schemaMappingArray[i][0];
        subcompAndTagDetails[1] = _schemaMappingArray[i][1];
        subcompAndTagDetails[2] = _schemaMappingArray[i][4];

        // Reverse mapping keyed by "TABLE.COLUMN"; for example, "MGMT_HC_CPU_DETAILS.FREQ_IN_MHZ"
        // maps to {CPU, CPU_SPEED_IN_MHZ, NUMBER}.
        _tableColumnToXmlTagMapping.put(
           _schemaMappingArray[i][2] + "." + _schemaMappingArray[i][3],
           subcompAndTagDetails);
        // Rewritten for every row of a subcomponent, so the last row's table wins; every row of
        // one subcomponent names the same table, so the result does not change.
        _subcomponentToTableMapping.put(subcompName, _schemaMappingArray[i][2]);

     }
     
     // This second pass numbers tables in the order their subcomponents first appear. It needs the
     // first pass finished because it finds tables through getTableNameFromSubcomponentName.
     String previousSubcompName = "";
     Object temp = null;
     int iter = 0;
     for (int i=0; i < _schemaMappingArray.length;i++) {
        String subcompName = _schemaMappingArray[i][0];
        // A new position starts only when the subcomponent differs from the previous row's, so
        // rows of one subcomponent must stay adjacent. Splitting them would give that
        // subcomponent's table two positions and raise getTotalNumberOfSubcomponents.
        if (!subcompName.equals(previousSubcompName)) {
          temp = null;
          String tableName = getTableNameFromSubcomponentName(subcompName);
          if (tableName != null) {
            // Keys are decimal strings from "0" upward, matching the conversion in
            // getTableNameAsPerInsertionOrder.
            _orderOfComponentsMapping.put(iter + "", tableName);
            iter++;
            previousSubcompName = subcompName;
          }
        } 
      }

      /* Iterate through _componentToTableListMappingArray and initialize
         _componentTablePrimaryKeyColumnListMapping
       */
       for (int i=0; i< _componentToTableListMappingArray.length; i++) {
          // Keys are table names and values are key columns; for example, MGMT_HC_OS_SUMMARY maps
          // to SNAPSHOT_GUID and MGMT_HC_VENDOR_SW_SUMMARY maps to VENDOR_SOFTWARE_GUID.
          _componentTablePrimaryKeyColumnListMapping.
            put(_componentToTableListMappingArray[i][1],
                _componentToTableListMappingArray[i][2]);
       }  

  }//end of static block
}
