/*
 * Builds the data behind a page that compares two hosts or snapshot files: header values, result
 * icons, and sortable UI tables of differences. The two diff-table builders call a database
 * function through getResultSetFromCallableStatement with the comparison GUID. The cursor's column
 * 1 holds the comparison result and is followed by key column name/value pairs; the builders turn
 * each row into a Hashtable wrapped in a KeyedDisplayItem, sort the list and store it in the
 * DictionaryData under the caller's key. Display text, icon path and tooltip for a result come
 * from getComparisonResultDisplayStringAndImage. The hash-map helpers build lookup maps such as
 * the one the concatenated-key formatter reads, while host lists and other plain queries go
 * through constructUITableFromQuery instead of a cursor.
 */
package oracle.sysman.eml.ecm.track.compare;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.EcmEngNotTransBundle;
import oracle.sysman.eml.ecm.compare.NameValueValue;
import oracle.sysman.eml.ecm.resources.HCResourceBundle;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.ui.ColumnInfo;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.ui.KeyedDisplayItem;
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class SnapshotComparisonUtil
{

  /**
   * Placed between a key column's translated display name and its value in the concatenated key
   * string, giving text of the form "<name>: value".
   */
  private static final String SEPARATOR_OF_COLUMN_AND_RESOURCE_BUNDLE_IN_CONCATENATED_DIFFS = ": ";
  /**
   * HTML line break placed between consecutive key column entries, so each entry shows on its own
   * line inside one table cell.
   */
  private static final String SEPARATOR_OF_COLUMNS_IN_CONCATENATED_DIFFS = "<br>";
  private final static String EXISTS = "EXISTS";

  /**
   * Column positions in the concatenated-diff table's ColumnInfo that receive the first and second
   * target names as headers.
   */
  private final static int CONCATENATED_COLUMN_DIFF_UI_TABLE_FIRST_HOST_INDEX = 1;
  private final static int CONCATENATED_COLUMN_DIFF_UI_TABLE_SECOND_HOST_INDEX = 2;

  private static String s_cpuColumnNamesAndResourceBundleInfo[][] = {
      {"vendor_name", "CPU.VENDOR", HCResourceBundle.class.getName()},
      {"freq_in_mhz", "CPU.CPU_SPEED_IN_MHZ", HCResourceBundle.class.getName()},
      {"ecache_in_mb", "CPU.ECACHE_IN_MB", HCResourceBundle.class.getName()},
      {"impl", "CPU.CPU_IMPLEMENTATION", HCResourceBundle.class.getName()},
      {"revision", "CPU.REVISION", HCResourceBundle.class.getName()},
      {"mask", "CPU.MASK", HCResourceBundle.class.getName()}};

  private static String s_iocardColumnNamesAndResourceBundleInfo[][] = {
      {"name", "IO_DEVICES.NAME", HCResourceBundle.class.getName()},
      {"vendor_name", "IO_DEVICES.VENDOR", HCResourceBundle.class.getName()},
      {"freq_in_mhz", "IO_DEVICES.FREQUENCY_IN_MHZ", HCResourceBundle.class.getName()},
      {"bus", "IO_DEVICES.BUS_TYPE", HCResourceBundle.class.getName()},
      {"revision", "CPU.REVISION", HCResourceBundle.class.getName()}};

  private static String s_nicColumnNamesAndResourceBundleInfo[][] = {
      {"name", "NETWORK_INTERFACE_CARD.NAME", HCResourceBundle.class.getName()},
      {"max_transfer_unit", "NETWORK_INTERFACE_CARD.MAX_TRANSFER_UNIT", HCResourceBundle.class.getName()},
      {"mask", "NETWORK_INTERFACE_CARD.MASK", HCResourceBundle.class.getName()},
      {"flags", "NETWORK_INTERFACE_CARD.FLAGS", HCResourceBundle.class.getName()}};

  private final static Category s_log = Category.getInstance(SnapshotComparisonUtil.class.getName());


  /**
   * For the given compare context, appends the data that is common to all sections of the
   * "compare snapshots" tab, to the PPR dictionarydata object that is sent back to the client
   * with the PPR response.
   */
  public static void appendSnapshotComparisonCommonPageHeader(BajaContext bajaCtx,
                                                             SnapshotComparisonPageInfo snapshotComparisonPageInfo,
                                                             DictionaryData rdo)
  {
    String firstFile = snapshotComparisonPageInfo.getFirstFileName();
    String secondFile = snapshotComparisonPageInfo.getSecondFileName();
    String firstTargetName = snapshotComparisonPageInfo.getFirstTargetName();
    String secondTargetName = snapshotComparisonPageInfo.getSecondTargetName();
    String firstTargetTimeStamp = snapshotComparisonPageInfo.getFirstTargetTimestamp();
    String secondTargetTimeStamp = snapshotComparisonPageInfo.getSecondTargetTimestamp();

    // Each side shows its file name when one is set, otherwise its target name; its timestamp is
    // stored under its own key in both cases.
    _appendCommonSnapshotHeader(bajaCtx, rdo, firstFile, firstTargetName, "firstCompareTarget",
        firstTargetTimeStamp, "firstTargetTimeStamp");
    _appendCommonSnapshotHeader(bajaCtx, rdo, secondFile, secondTargetName, "secondCompareTarget",
        secondTargetTimeStamp, "secondTargetTimeStamp");

    // The label for each side is chosen on its own, so one side can read as a host and the other
    // as a file when only one snapshot came from a file.
    if (firstFile == null)
       rdo.put("firstHostOrFileLabel",EcmUIUtil.getResourceString(bajaCtx, TrackResourceBundle.class.getName(), "COW_FIRST_HOST", null));
    else
        rdo.put("firstHostOrFileLabel",EcmUIUtil.getResourceString(bajaCtx, TrackResourceBundle.class.getName(), "COW_FIRST_FILE", null));
    if (secondFile == null)
    rdo.put("secondHostOrFileLabel", EcmUIUtil.getResourceString(bajaCtx, TrackResourceBundle.class.getName(), "COW_SECOND_HOST", null));
    else
    rdo.put("secondHostOrFileLabel", EcmUIUtil.getResourceString(bajaCtx, TrackResourceBundle.class.getName(), "COW_SECOND_FILE", null));
    // The icon paths are added here too, so every section of the tab can render result images from
    // the same keys.
    appendComparisonResultImagePathsToFinalResultDataObject(bajaCtx, rdo);
  }

  /**
   * Writes the two target names into the column headers; the two int arguments are used only as
   * the column positions passed to setColumnName, and the concatenated-diff builder passes 1 and
   * 2.
   */
  public static void setTargetNamesAsColumnHeaders(String targetName1,String targetName2,ColumnInfo columnInfo,int bajaMajorVersion,int bajaMinorVersion)
  {
    columnInfo.setColumnName(bajaMajorVersion,targetName1);
    columnInfo.setColumnName(bajaMinorVersion,targetName2);       
  }


  // Computes and returns a destination URL to a desired page for this client.
  public static String getUrlDestination(HttpServletRequest request, String key, String[][] args1, String[][] args2)
  {

    // Both argument arrays become Hashtables through constructHashtable, which yields null for a
    // null or empty array; the resolved destination is then prefixed with the servlet context
    // path.
    return ServletUtil.getServletContextPath(request, PageUtil.getDestination(key,
    constructHashtable(args1), constructHashtable(args2)));
  }


  // Returns the first element's left value of the input NameValueValue elements.
  public static String getFirstElementLeftValue(NameValueValue[] nameValueValues)
  {
    // An empty array yields "" instead of an exception; a null array still throws
    // NullPointerException.
    if (nameValueValues.length > 0)
      return nameValueValues[0].getLeftValue();
    return "";
  }


  // Returns the referenced element's left value at the given index.
  public static String getElementLeftValue(NameValueValue[] nameValueValue, int index)
  {
    // Only indexes past the end are guarded: with a length of 2, index 2 returns "", while a
    // negative index throws ArrayIndexOutOfBoundsException.
    if (nameValueValue.length > index)
      return nameValueValue[index].getLeftValue();
    return "";
  }

  // Returns the first element's right value of the input NameValueValue elements.
  public static String getFirstElementRightValue(NameValueValue[] nameValueValues)
  {
    // An empty array yields "" instead of an exception.
    if (nameValueValues.length > 0)
      return nameValueValues[0].getRightValue();
    return "";
  }

  // Returns the referenced element's right value at the given index.
  public static String getElementRightValue(NameValueValue[] nameValueValue, int index)
  {
    // Same guard as getElementLeftValue: an index at or past the length returns "", a negative one
    // throws.
    if (nameValueValue.length > index)
      return nameValueValue[index].getRightValue();
    return "";
  }

  /**
   * Appends 3 values (display string for the comparison result, the path of the corresponding comparison
   * result image and its tooltip) to the hash table of a diff row.
   */
  public static void addResultColumnValuesToDiffRow(BajaContext bajaCtx, String strComparisonResult,
                                                    SnapshotComparisonPageInfo snapshotComparisonPageInfo,
                                                    Hashtable htRow)
  {
    // The target names serve as the left and right values, so LEFT_ONLY and RIGHT_ONLY texts name
    // the host; passing false selects the non-clickable not-equals icon for DIFFERENT.
    String strComparisonResultStringAndImageAndTooltip[] =
        getComparisonResultDisplayStringAndImage(bajaCtx, strComparisonResult,
            snapshotComparisonPageInfo.getFirstTargetName(),
            snapshotComparisonPageInfo.getSecondTargetName(), false);

    // These three keys are the ones appendGeneralDiffUITableColumns writes too, so rows built
    // either way fill the same result columns.
    htRow.put("result", strComparisonResultStringAndImageAndTooltip[0]);
    htRow.put("resultImage", strComparisonResultStringAndImageAndTooltip[1]);
    htRow.put("resultImageToolTip", strComparisonResultStringAndImageAndTooltip[2]);
  }
  

  /**
   * For the comparison id of the given page info, retrieves the refcursor returned by the plsql function
   * identified by the cursor identifier, builds a simple data object list with concatenated key column values
   * and installation counts per host, and places it in the dictionary data object.
   */
  public static void appendUITableForConcatenatedColumnsDiffCase(BajaContext bajaCtx,
                                                                 OracleConnection connUser,
                                                                 SnapshotComparisonPageInfo snapshotComparisonPageInfo,
                                                                 String strCursorIdentifier,
                                                                 int iFixedColumnCount,
                                                                 String strResultsSDOLKey,
                                                                 String[][] strTargetNames,
                                                                 HashMap hmConcatenatedColumnsDetails,
                                                                 DictionaryData rdo)
      throws SQLException, RepositoryOperationException
  {
    // Rows are appended to this vector, the one handed to the SimpleDataObjectList constructor;
    // the list is sorted only after the whole cursor has been read.
    Vector targetNames = new Vector();

    ColumnInfo columnInfo = null;
    columnInfo = ColumnInfo.createColumnInfo(strTargetNames);
    RAW repositoryGUID = null;
    repositoryGUID = snapshotComparisonPageInfo.getComparisonGUID();

    SimpleDataObjectList firstSimpleDataObjectList =
        new SimpleDataObjectList(targetNames, columnInfo, iFixedColumnCount);
    // The comparison GUID is bound as parameter 1 and the cursor comes back from parameter 2; this
    // method owns the result set and closes it in the finally block.
    ResultSet rs =
        getResultSetFromCallableStatement(connUser, strCursorIdentifier,
            new Object[]{repositoryGUID},
            new int[]{5}, new int[]{1}, new int[]{2});
    // Header positions 1 and 2 receive the first and second target names, so the per-host count
    // columns are labelled with the hosts they describe.
    setTargetNamesAsColumnHeaders(snapshotComparisonPageInfo.getFirstTargetName(),
                                  snapshotComparisonPageInfo.getSecondTargetName(),
                                  firstSimpleDataObjectList.getColumnInfo(),
                                  CONCATENATED_COLUMN_DIFF_UI_TABLE_FIRST_HOST_INDEX,
                                  CONCATENATED_COLUMN_DIFF_UI_TABLE_SECOND_HOST_INDEX);

    String strConcatenatedKeysColumnName;
    String strComparisonResult;
    int iLHSCount, iRHSCount;
    // With column 1 holding the result, name/value pairs start at column 2; this base feeds both
    // the key formatter and the count offsets below.
    int iIndexOfFirstElementMinusOne = 2;       //column 1 holds the comparison result

    try
    {
      while (rs.next())
      {
        strConcatenatedKeysColumnName =
            _getConcatenatedKeysColumnValue(bajaCtx, rs, hmConcatenatedColumnsDetails,
                iIndexOfFirstElementMinusOne);
        strComparisonResult = rs.getString(1);

        // the counts follow the key column name/value pairs
        int iConcatenatedKeysColumnCount = hmConcatenatedColumnsDetails.size();
        // Example with three entries in the map: pairs fill columns 2 to 7, so the LHS count is
        // read at 2+3+3 = 8 and the RHS count at 9. The map's size must equal the cursor's pair
        // count, or other columns are read as counts.
        iLHSCount =
            rs.getInt(iIndexOfFirstElementMinusOne + iConcatenatedKeysColumnCount + iConcatenatedKeysColumnCount);
        iRHSCount =
            rs.getInt(iIndexOfFirstElementMinusOne + iConcatenatedKeysColumnCount + iConcatenatedKeysColumnCount + 1);


        Hashtable htRow = new Hashtable();
        htRow.put("concatenatedKeysColumnName", strConcatenatedKeysColumnName);
        // Which count keys get filled, and which are forced to "0", depends on the result string;
        // see populateProductCounts.
        populateProductCounts(bajaCtx, htRow, strComparisonResult, iLHSCount, iRHSCount);
        KeyedDisplayItem keyedDisplayItem = new KeyedDisplayItem(htRow);
        targetNames.add(keyedDisplayItem);
      }
    }
    finally
    {
      JDBCUtil.close(rs);
    }

    // Sorted ascending on column "0" before the list is published under the caller's key.
    firstSimpleDataObjectList.sort("0", true);
    rdo.put(strResultsSDOLKey, firstSimpleDataObjectList);
  }

  //If only 1 host has the product installed display only the count because the host
  //name is already displayed in one of the columns (LHS or RHS)
  //If both hosts have the product installed, in any case display both the hostnames
  //and the count for each host.
static void populateProductCounts (BajaContext bajaCtx,Hashtable htRow,String strComparisonResult,int iLHSCount,int iRHSCount)
  {
    // LEFT_ONLY fills the lhs keys from the LHS count and sets both rhs keys to "0", ignoring the
    // RHS count; RIGHT_ONLY mirrors this. Any other result fills each side from its own count and
    // sets no zeros.
    if (strComparisonResult.equals(
        "LEFT_ONLY")) //only one record is returned because the product is installed on lhs but NOT on rhs
    {
    	_populateLhsRhsProductCounts(bajaCtx, htRow, iLHSCount, "lhsCount", "lhsCountDefaultCase", true, "rhsCount", "rhsCountDefaultCase");

    }
    else if (strComparisonResult.equals("RIGHT_ONLY"))
    {
    	_populateLhsRhsProductCounts(bajaCtx, htRow, iRHSCount, "rhsCount", "rhsCountDefaultCase", true, "lhsCount", "lhsCountDefaultCase");
    }
    else //both, same or different cases return the same info
    {
    	_populateLhsRhsProductCounts(bajaCtx, htRow, iLHSCount, "lhsCount", "lhsCountDefaultCase", false, "rhsCount", "rhsCountDefaultCase");
    	_populateLhsRhsProductCounts(bajaCtx, htRow, iRHSCount, "rhsCount", "rhsCountDefaultCase", false, "lhsCount", "lhsCountDefaultCase");
    }

  }

  /**
   * For the comparison id of the given page info, retrieves the refcursor returned by the plsql function
   * identified by the cursor identifier and builds one ui table row per differing column: the key column
   * values, the comparison result and the differing value(s) under the lower case diff column name. The
   * resulting simple data object list is placed in the dictionary data object.
   */
  public static void appendUITableForReferenceConfigStyleDiffCase(BajaContext bajaCtx,
                                                                  OracleConnection connUser,
                                                                  SnapshotComparisonPageInfo snapshotComparisonPageInfo,
                                                                  String strCursorIdentifier,
                                                                  int iFixedColumnCount,
                                                                  String strResultsSDOLKey,
                                                                  String[][] strTargetNames,
                                                                  int iKeyColumnCount,
                                                                  DictionaryData rdo)
      throws SQLException, RepositoryOperationException
  {
    // Rows are appended to this vector, the one given to the list constructor, and the list is
    // sorted after the cursor is exhausted.
    Vector targetNames = new Vector();

    ColumnInfo columnInfo = null;
    columnInfo = ColumnInfo.createColumnInfo(strTargetNames);

    SimpleDataObjectList firstSimpleDataObjectList =
        new SimpleDataObjectList(targetNames, columnInfo, iFixedColumnCount);
    RAW repositoryGUID = null;
    repositoryGUID = snapshotComparisonPageInfo.getComparisonGUID();
    // Same call shape as the concatenated case: the GUID is bound as parameter 1, the cursor is
    // read from parameter 2, and it is closed in the finally block.
    ResultSet rs =
        getResultSetFromCallableStatement(connUser, strCursorIdentifier,
            new Object[]{repositoryGUID},
            new int[]{5}, new int[]{1}, new int[]{2});

    String strComparisonResult;
    String strDiffColumnName;
    String strLHSColumnValue;
    String strRHSColumnValue;
    int iIndexOfFirstElementMinusOne = 2;       //column 1 holds the comparison result

    try
    {
      while (rs.next())
      {
        Hashtable htRow = new Hashtable();
        strComparisonResult = rs.getString(1);

        // key columns follow as name/value pairs
        for (int i = iIndexOfFirstElementMinusOne; i < iIndexOfFirstElementMinusOne + iKeyColumnCount * 2; i += 2)
        {
          // Key pairs occupy columns 2 to 2*iKeyColumnCount+1; with two key columns they are 2-3
          // and 4-5. A key whose value is null is left out of the row, and key names are
          // lowercased, as the diff column name is.
          String strKeyColumnName = rs.getString(i);
          String strKeyColumnValue = rs.getString(i + 1);
          if (strKeyColumnValue != null)
            htRow.put(strKeyColumnName.toLowerCase(), strKeyColumnValue);
        }

        // The remaining values are read by label in upper case, matching how Oracle reports
        // unquoted column names. The diff column name is lowercased and used as the row key, so
        // the differing value lands under the UI column of that name.
        strDiffColumnName = rs.getString("diff_col_name".toUpperCase()).toLowerCase();
        strLHSColumnValue = rs.getString("lhs".toUpperCase());
        strRHSColumnValue = rs.getString("rhs".toUpperCase());
        // Result text, icon and tooltip are added first; the diff value is then stored according
        // to the result.
        addResultColumnValuesToDiffRow(bajaCtx, strComparisonResult, snapshotComparisonPageInfo, htRow);

        // For DIFFERENT, equal values are stored once; otherwise both are stored as "1) lhs<br>2)
        // rhs", e.g. "1) 8<br>2) 16". SAME and any other result store no value under the diff
        // column name.
        if (strComparisonResult.equals("DIFFERENT"))
        {
          if (strLHSColumnValue.equals(strRHSColumnValue))
            htRow.put(strDiffColumnName, strLHSColumnValue);
          else
          {
            StringBuffer sbResourceValue = new StringBuffer("1) ");
            sbResourceValue.append(strLHSColumnValue).append("<br>").append("2) ").append(strRHSColumnValue);
            htRow.put(strDiffColumnName, sbResourceValue.toString());
          }
        }
        else if (strComparisonResult.equals("LEFT_ONLY"))
        {
          htRow.put(strDiffColumnName, strLHSColumnValue);
        }
        else if (strComparisonResult.equals("RIGHT_ONLY"))
        {
          htRow.put(strDiffColumnName, strRHSColumnValue);
        }
        targetNames.add(new KeyedDisplayItem(htRow));
      }
    }
    finally
    {
      JDBCUtil.close(rs);
    } // end try...finally

    // Sorted ascending on column "0", like the other tables built here.
    firstSimpleDataObjectList.sort("0", true);
    rdo.put(strResultsSDOLKey, firstSimpleDataObjectList);
  }




  /**
   * Creates and returns ui table for the list of hosts. If display filter is specified the list of hosts displayed is
   * limited to those whose display name like the filter pattern.
   *
   * @param bajaCtx
   * @param connUser
   * @param strBaseSQL
   * @param strDisplayNameMatchPattern
   * @param strColumnNames
   * @param bSingleSelectOptionEnabled
   * @param iTableBlockingFactor
   * @return the ui table of hosts
   *
   *   @throws SQLException
   *   @throws RepositoryOperationException
   */
  public static SimpleDataObjectList constructUITableOfListOfHosts(BajaContext bajaCtx,
                                                                   OracleConnection connUser,
                                                                   String strBaseSQL,
                                                                   String strDisplayNameMatchPattern,
                                                                   String[][] strColumnNames,
                                                                   boolean bSingleSelectOptionEnabled,
                                                                   int iTableBlockingFactor)
      throws SQLException, RepositoryOperationException
  {
    String strDisplayNameWithEscapeChars = null;
    // The appended clause does a case-insensitive substring match on display_name with '#'
    // declared as the LIKE escape character. The pattern goes in as a bind value, not into the SQL
    // text; for example, "db" matches a display name of "PRODDB01".
    if (strDisplayNameMatchPattern != null)
    {
      strDisplayNameWithEscapeChars =
          EcmUtil.getStringWithEscapeChars(strDisplayNameMatchPattern, true);
      strBaseSQL += " and upper(display_name) like upper('%' || ? || '%')" +
          " {escape '#'} ";
    }

    final int iQueryInputParameterCount = 1;
    int iQueryInputValuesCorrespondingToDataTypes[];
    ArrayList inputParameters = new ArrayList(iQueryInputParameterCount);
    // Bind values form one Object[] row in the list, with "host" first, so strBaseSQL must hold
    // the placeholder for it before the appended clause. The type array's length follows the value
    // count, 2 or 1.
    if (strDisplayNameWithEscapeChars != null)
    {
      iQueryInputValuesCorrespondingToDataTypes = new int[]{1, 1};
      inputParameters.add(new Object[]{"host", strDisplayNameWithEscapeChars});
    }
    else
    {
      iQueryInputValuesCorrespondingToDataTypes = new int[]{1};
      inputParameters.add(new Object[]{"host"});            //only 1 input value
    }

    //3 out columns
    int iQueryOutputColumnDataTypes[] = new int[]{1, 1, 1};
    // Maximum sizes for the three output columns, in the same order as their type codes.
    int iQueryOutputColumnMaximumLobLengthsOrSizes[] = new int[]{64, 256, 256};

    // The three SDOL names map to the output columns in order, and the first column gets no name.
    // Date formatting is off because none of the output type codes is 4.
    String strSDOLColumnNames[] = new String[]{null, "displayName", "name"};
    boolean isDateFormattingRequired = false;
    return constructUITableFromQuery(bajaCtx, connUser, strBaseSQL, iQueryInputValuesCorrespondingToDataTypes,
        inputParameters, iQueryOutputColumnDataTypes, iQueryOutputColumnMaximumLobLengthsOrSizes,
        strColumnNames, bSingleSelectOptionEnabled, iTableBlockingFactor, strSDOLColumnNames,isDateFormattingRequired);

  }



  /**
   * Invokes the specified query with given input params and builds a sorted ui table from its results.
   *
   * @param bajaCtx
   * @param connUser
   * @param strBaseSQL
   * @param iQueryInputValuesCorrespondingToDataTypes
   * @param inputParameters
   * @param iQueryOutputColumnDataTypes
   * @param iQueryOutputColumnMaximumLobLengthsOrSizes
   * @param strColumnNames
   * @param bSingleSelectOptionEnabled
   * @param iTableBlockingFactor
   * @param strSDOLColumnNames
   * @param isDateFormattingRequired
   * @return the ui table
   *
   *   @throws SQLException
   *   @throws RepositoryOperationException
   */
  public static SimpleDataObjectList constructUITableFromQuery(BajaContext bajaCtx,
                                                               OracleConnection connUser,
                                                               String strBaseSQL,
                                                               int iQueryInputValuesCorrespondingToDataTypes[],
                                                               ArrayList inputParameters,
                                                               int iQueryOutputColumnDataTypes[],
                                                               int iQueryOutputColumnMaximumLobLengthsOrSizes[],
                                                               String[][] strColumnNames,
                                                               boolean bSingleSelectOptionEnabled,
                                                               int iTableBlockingFactor,
                                                               String[] strSDOLColumnNames,
                                                               boolean isDateFormattingRequired)
      throws SQLException, RepositoryOperationException
  {
    Vector rows = new Vector();
    ColumnInfo columnInfo = ColumnInfo.createColumnInfo(strColumnNames);

    ArrayList queryOutput =
        TrackUtilities.executePreparedStatement(connUser, strBaseSQL,
                                                iQueryInputValuesCorrespondingToDataTypes,
                                                inputParameters,
                                                iQueryOutputColumnDataTypes,
                                                iQueryOutputColumnMaximumLobLengthsOrSizes, false);
    // Timestamp conversion runs only when requested and there is output; it rewrites cells in
    // place, so the table receives formatted strings instead of Timestamp objects.
    if(isDateFormattingRequired && queryOutput != null)
      _convertTimeStampsIfAnyIntoUIDisplayFormat(bajaCtx,queryOutput,iQueryOutputColumnDataTypes);
    SimpleDataObjectList simpleDataObjectList =
        EcmUIUtil.createUITableFromQueryResults(queryOutput, strSDOLColumnNames);

    // Headers come from strColumnNames, and the single-select option and blocking size are set
    // before the ascending sort on column "0".
    simpleDataObjectList.setColumnInfo(columnInfo);
    simpleDataObjectList.setSingleSelectOptionEnabled(bSingleSelectOptionEnabled);
    simpleDataObjectList.setBlockingSize(iTableBlockingFactor);
    simpleDataObjectList.sort("0", true);
    return simpleDataObjectList;
  }


  /**
   * Invokes TrackUtilities.executeCallableStatement for the given statement and returns its first output
   * parameter as a JDBC result set, or null if there is no output.
   *
   * @param connUser
   * @param strStatementCacheKey
   * @param callableStatementParametersList
   * @param iCallableStatementInputParametersDataTypes
   * @param iOrdinalPositionOfCallableStatementInputParametersCorrespondingToDataTypes
   * @param iOrdinalPositionOfCallableStatementOutputParametersCorrespondingToDataTypes
   * @return the result set, or null
   *
   *   @throws SQLException
   *   @throws RepositoryOperationException
   */
  public static ResultSet getResultSetFromCallableStatement(OracleConnection connUser,
                                                            String strStatementCacheKey,
                                                            Object[] callableStatementParametersList,
                                                            int iCallableStatementInputParametersDataTypes[],
                                                            int iOrdinalPositionOfCallableStatementInputParametersCorrespondingToDataTypes[],
                                                            int iOrdinalPositionOfCallableStatementOutputParametersCorrespondingToDataTypes[])
      throws SQLException, RepositoryOperationException
  {
    ResultSet rs = null;

    // The output type array is fixed to {6} with one entry, so each call reads a single output
    // parameter, at the ordinal the caller gives; only element 0 of the returned array is used.
    Object robjOutputResultSets[] =
        TrackUtilities.executeCallableStatement(connUser, strStatementCacheKey,
            iCallableStatementInputParametersDataTypes, callableStatementParametersList,
            iOrdinalPositionOfCallableStatementInputParametersCorrespondingToDataTypes,
            new int[]{6},
            iOrdinalPositionOfCallableStatementOutputParametersCorrespondingToDataTypes);
    // When the helper returns null, so does this method; a non-null result set is owned by the
    // caller, who must close it.
    if (robjOutputResultSets != null)
      rs = (ResultSet)robjOutputResultSets[0];

    return rs;
  }

  public static Hashtable constructHashtable(String[][] strArrayArguments)
  {
    Hashtable htParams = null;
    // Null or empty input gives null, not an empty table. Each row needs at least two elements;
    // rows with a null key or value are skipped, since Hashtable rejects nulls, and a repeated key
    // keeps the last value. For example, {{"a","1"},{"b",null},{"a","2"}} gives {a=2}.
    if (strArrayArguments != null && strArrayArguments.length != 0)
    {
      htParams = new Hashtable();
      for (int iSpawnArgumentIndex = 0; iSpawnArgumentIndex < strArrayArguments.length; iSpawnArgumentIndex++)
      {
        if (strArrayArguments[iSpawnArgumentIndex][0] != null &&
            strArrayArguments[iSpawnArgumentIndex][1] != null)
          htParams.put(strArrayArguments[iSpawnArgumentIndex][0],
              strArrayArguments[iSpawnArgumentIndex][1]);
      }
    }
    return htParams;
  }

  static void appendGeneralDiffUITableColumns(Hashtable htRow, String strResult[], String strLHSColumnValue,
                                              String strRHSColumnValue)
  {
    // strResult is read as the three-element array from getComparisonResultDisplayStringAndImage:
    // text, image path and tooltip, in that order.
    htRow.put("result", strResult[0]);
    htRow.put("resultImage", strResult[1]);
    htRow.put("resultImageToolTip", strResult[2]);
    htRow.put("lhs", strLHSColumnValue);
    htRow.put("rhs", strRHSColumnValue);

  }

  /**
   * Returns the translated result string, the image path and the image tooltip for the given comparison result
   * enumeration string from the PLSQL package.
   *
   * @param bajaCtx
   * @param strComparisonResult
   * @param strLHSValue
   * @param strRHSValue
   * @param bIsHrefLink
   * @return display string, image path and tooltip
   */
  public static String[] getComparisonResultDisplayStringAndImage(BajaContext bajaCtx,
                                                                  String strComparisonResult,
                                                                  String strLHSValue, String strRHSValue,
                                                                  boolean bIsHrefLink)
  {
    String strComparisonResultDisplayStringAndImagePathAndTooltip[] = {"", "", ""};

    // Equal names get "*" on the right so the LEFT_ONLY and RIGHT_ONLY texts can be told apart:
    // two targets named "h1" become "h1" and "h1*". A null strLHSValue throws NullPointerException
    // here.
    if (strLHSValue.equals(strRHSValue))
      strRHSValue += "*";

    // DIFFERENT and SAME are matched case-sensitively; the later results are compared ignoring
    // case.
    if (strComparisonResult.equals("DIFFERENT"))
    {
      strComparisonResultDisplayStringAndImagePathAndTooltip[0] =
          EcmUIUtil.getResourceString(bajaCtx, TrackResourceBundle.class.getName(), "COW_RESULT_DIFFERENT", null);

      // bIsHrefLink chooses between the clickable and the non-clickable not-equals icon; the other
      // results have one icon each.
      if (bIsHrefLink)
        strComparisonResultDisplayStringAndImagePathAndTooltip[1] = BajaUtil.getContextPath(bajaCtx, "images/not_equals_clickable.gif");
      else
        strComparisonResultDisplayStringAndImagePathAndTooltip[1] = BajaUtil.getContextPath(bajaCtx, "images/not_equals_not_clickable.gif");

      strComparisonResultDisplayStringAndImagePathAndTooltip[2] =
          EcmUIUtil.getResourceString(bajaCtx, TrackResourceBundle.class.getName(), "DIFFERENT_IMAGE_TOOL_TIP", null);
    }
    else if (strComparisonResult.equals("SAME"))
    {
      strComparisonResultDisplayStringAndImagePathAndTooltip[0] =
          EcmUIUtil.getResourceString(bajaCtx, TrackResourceBundle.class.getName(), "COW_RESULT_SAME", null);
      strComparisonResultDisplayStringAndImagePathAndTooltip[1] = BajaUtil.getContextPath(bajaCtx, "images/same_not_clickable.gif");            
      strComparisonResultDisplayStringAndImagePathAndTooltip[2] =
          EcmUIUtil.getResourceString(bajaCtx, TrackResourceBundle.class.getName(), "SAME_IMAGE_TOOL_TIP", null);
    }
    else if (strComparisonResult.equalsIgnoreCase("LEFT_ONLY"))
    {
      strComparisonResultDisplayStringAndImagePathAndTooltip[0] =
          EcmUIUtil.getResourceString(bajaCtx, HCResourceBundle.class.getName(), "ONLY_ON_HOST", new String[]{strLHSValue});
      strComparisonResultDisplayStringAndImagePathAndTooltip[1] = BajaUtil.getContextPath(bajaCtx, "images/lhs_only_not_clickable.gif");
      strComparisonResultDisplayStringAndImagePathAndTooltip[2] =
          EcmUIUtil.getResourceString(bajaCtx, TrackResourceBundle.class.getName(), "LHS_ONLY_IMAGE_TOOL_TIP", null);
    }
    else if (strComparisonResult.equalsIgnoreCase("DIFFERENT_INSTALLED_VERSIONS_RESULT") ||
        strComparisonResult.equalsIgnoreCase("SAME_INSTALLED_VERSIONS_RESULT") ||
        strComparisonResult.equalsIgnoreCase("BEING_COMPUTED_RESULT"))
    {
        // The result string itself is the bundle key, and the image path and tooltip stay "" for
        // these three results.
        strComparisonResultDisplayStringAndImagePathAndTooltip[0] =
            EcmUIUtil.getResourceString(bajaCtx, TrackResourceBundle.class.getName(), strComparisonResult, null);
    }
    else
    {
      // Every result not matched above, RIGHT_ONLY included, is shown as present only on the
      // right-hand target, with the RHS-only icon.
      strComparisonResultDisplayStringAndImagePathAndTooltip[0] =
          EcmUIUtil.getResourceString(bajaCtx, HCResourceBundle.class.getName(), "ONLY_ON_HOST", new String[]{strRHSValue});
      strComparisonResultDisplayStringAndImagePathAndTooltip[1] = BajaUtil.getContextPath(bajaCtx, "images/rhs_only_not_clickable.gif");
      strComparisonResultDisplayStringAndImagePathAndTooltip[2] =
          EcmUIUtil.getResourceString(bajaCtx, TrackResourceBundle.class.getName(), "RHS_ONLY_IMAGE_TOOL_TIP", null);
    }

    return strComparisonResultDisplayStringAndImagePathAndTooltip;
  }

  /**
   * Puts the file name, or the target name when no file name is set, under
   * strDataObjectTargetName, and the timestamp under strDataObjectTargetTimeStamp.
   */
  private static void _appendCommonSnapshotHeader(BajaContext bajaCtx,
                                                 DictionaryData rdo, String strFileName,
                                                 String strTargetName,
                                                 String strDataObjectTargetName,
                                                 String strTargetTimeStamp,
                                                 String strDataObjectTargetTimeStamp)
  {
    String strFileNameOrHostName = null;

    if (strFileName == null)
    {
      strFileNameOrHostName = strTargetName;
      rdo.put(strDataObjectTargetName, strFileNameOrHostName);
    }
    else
      rdo.put(strDataObjectTargetName, strFileName);

    rdo.put(strDataObjectTargetTimeStamp, strTargetTimeStamp);
  }

  /**
   * Publishes the context-relative paths of six result icons under fixed keys, so page templates
   * can show them without a path per row; five of these files are the ones
   * getComparisonResultDisplayStringAndImage hands out.
   */
  public static void appendComparisonResultImagePathsToFinalResultDataObject(BajaContext bajaCtx, DictionaryData rdo)
  {

    rdo.put("EXISTS_IMAGE_KEY", BajaUtil.getContextPath(bajaCtx, "images/exists_not_clickable.gif"));
	rdo.put("LHS_ONLY_IMAGE_KEY", BajaUtil.getContextPath(bajaCtx,   "images/lhs_only_not_clickable.gif"));
    rdo.put("RHS_ONLY_IMAGE_KEY", BajaUtil.getContextPath(bajaCtx,    "images/rhs_only_not_clickable.gif"));
    rdo.put("DIFFERENT_CLICKABLE_IMAGE_KEY", BajaUtil.getContextPath(bajaCtx, "images/not_equals_clickable.gif"));
    rdo.put("DIFFERENT_NOT_CLICKABLE_IMAGE_KEY", BajaUtil.getContextPath(bajaCtx, "images/not_equals_not_clickable.gif"));
    rdo.put("SAME_IMAGE_KEY", BajaUtil.getContextPath(bajaCtx, "images/same_not_clickable.gif"));    
  }


  /**
   * For each row of the given array, puts the first element as key into the hash map; a row of 2 elements maps
   * to its second element, a longer row maps to the array of its remaining elements.
   *
   * @param hmMap
   * @param strColumnNamesAndResourceBundleDisplayNames
   * @param lowerCaseKey
   */
  public static void putEntriesIntoHashMap(HashMap hmMap,
                                           String[][] strColumnNamesAndResourceBundleDisplayNames,
                                           boolean lowerCaseKey)
  {
    String strKey;

    for (int i = 0; i < strColumnNamesAndResourceBundleDisplayNames.length; i++)
    {
      strKey= strColumnNamesAndResourceBundleDisplayNames[i][0];   //getKey
      // Lowercasing lets lookups that lowercase a database column name find the entry, as
      // _getConcatenatedKeysColumnValue does. A null key is stored unchanged.
      if(lowerCaseKey && strKey!=null)
        strKey = strKey.toLowerCase();
      // Rows of one element add nothing, two-element rows map to a String, and longer rows map to
      // a String[] of everything after the key. For example, {"vendor_name","CPU.VENDOR",bundle}
      // maps "vendor_name" to {"CPU.VENDOR", bundle}. Repeated keys overwrite earlier ones.
      if (strColumnNamesAndResourceBundleDisplayNames[i].length == 2)
        hmMap.put(strKey, strColumnNamesAndResourceBundleDisplayNames[i][1]);

      else if (strColumnNamesAndResourceBundleDisplayNames[i].length > 2)
      {
        String strMultipleValues[] = new String[strColumnNamesAndResourceBundleDisplayNames[i].length - 1];
        //skip the key at index 0
        for (int j = 0; j < strMultipleValues.length; j++)
        {
          strMultipleValues[j] = strColumnNamesAndResourceBundleDisplayNames[i][j + 1];
        }
        hmMap.put(strKey, strMultipleValues);
          
      }      
    }

  }
  
  
  public static void putEntriesIntoHashMapUsingLowerCaseKey(HashMap hmMap,
          String[][] strLeftValuesAndRightValues)
  {
      String strKey;

      // Each row must have at least three elements; the lowercased key maps to a new two-element
      // array of the row's second and third elements, so {"Size","10","20"} gives "size" ->
      // {"10","20"}. A null key throws NullPointerException.
      for (int i = 0; i < strLeftValuesAndRightValues.length; i++)
      {
          strKey= strLeftValuesAndRightValues[i][0];   
              String strMultipleValues[] = new String[2];
              strMultipleValues[0] = strLeftValuesAndRightValues[i][1];
              strMultipleValues[1] = strLeftValuesAndRightValues[i][2];
              hmMap.put(strKey.toLowerCase(), strMultipleValues);

      }

  }         

  public static void putEntriesIntoHashMapUsingLowerCaseKey(HashMap hmMap, String[][] strComparisonResults,
          int iMaxLength)
  {
      String strMultipleValues[] = null;
      // The key is row[0] as given, with no case change, and the stored array holds the first
      // iMaxLength elements, row[0] included; a row shorter than iMaxLength throws
      // ArrayIndexOutOfBoundsException.
      for (int i = 0; i < strComparisonResults.length; i++)
      {
          strMultipleValues = new String[iMaxLength];
          for (int j = 0; j < iMaxLength; j++)
          {
              strMultipleValues[j] = strComparisonResults[i][j];
          }
          hmMap.put(strComparisonResults[i][0], strMultipleValues);
      }        
      
  }  
  
  /**
   * Writes one side's installation count into the row. When bShowAllHostsCase is set, both keys of
   * the other side are set to "0", which is how LEFT_ONLY and RIGHT_ONLY rows show the absent
   * host.
   */
  private static void _populateLhsRhsProductCounts (BajaContext bajaCtx,Hashtable htRow,int iProductCount,String strKey,
                                            String strKeyForDefaultCase,boolean bShowAllHostsCase,String strGivenHostColumnKey,String strGivenHostColumnKeyDefaultCase)
  {
      // The translated message is built before branching because both branches store it under
      // strKey.
      String strTranslatedInstCountString = EcmUIUtil.getResourceString(bajaCtx, EcmEngNotTransBundle.class.getName(), "ECMMSG_INSTALLATIONS", 
                  new String[]{iProductCount + ""});
      String strProductCount = iProductCount + "";
      // Only a count of 1 or less also stores the plain number under the default-case key: 3
      // stores just the message, while 1 stores the message and "1". For counts above 1 the
      // default-case key of this side stays unset.
      if(iProductCount > 1)
        htRow.put(strKey, strTranslatedInstCountString);
      else
      {    
        htRow.put(strKey, strTranslatedInstCountString);
        htRow.put(strKeyForDefaultCase, strProductCount);
      }
      if(bShowAllHostsCase)
      {
          htRow.put(strGivenHostColumnKey, "0");
          htRow.put(strGivenHostColumnKeyDefaultCase, "0");         
      }
      
  }

  // Replaces the timestamp values (type code 4) of each query output row by their formatted client display string.
  private static void _convertTimeStampsIfAnyIntoUIDisplayFormat(BajaContext bajaCtx, ArrayList queryOutput,
                                                                 int iQueryOutputColumnDataTypes[])
  {
    // Rows are Object[] arrays changed in place; a cell whose declared type code is 4 is cast to
    // Timestamp, so it must hold one, and is formatted for the client locale taken from the
    // request.
    int iRowCount = queryOutput.size();
    for (int i = 0; i < iRowCount; i++)
    {
      Object row[] = (Object[])queryOutput.get(i);
      for (int j = 0; j < iQueryOutputColumnDataTypes.length; j++)
      {
        if (iQueryOutputColumnDataTypes[j] == 4)
        {
          String strFormattedDate = NLSUtil.getFormattedDate(NLSUtil.getClientLocale(bajaCtx.getServletRequest()),
              (Timestamp)row[j], 1);
          // A null or empty formatting result is replaced by the "NA" text of the tracking message
          // bundle.
          if (strFormattedDate == null || strFormattedDate.equals(""))
            strFormattedDate = EcmUtil.getTrkMsgBundle(bajaCtx.getServletRequest()).getString("NA");
          row[j] = strFormattedDate;
        }
      }
    }
  }

  
  /**
   * Returns the concatenated key column display names and values; the translated display name of each column
   * is looked up in the resource bundle given for that column in the hash map.
   *
   * @param bajaCtx
   * @param rsResultSet
   * @param hmComparisonTypeColumns
   * @param iIndexOfFirstColumnMinusOne
   * @return the concatenated display string
   */
  private static String _getConcatenatedKeysColumnValue(BajaContext bajaCtx,
                                                       ResultSet rsResultSet,
                                                       HashMap hmComparisonTypeColumns,
                                                       int iIndexOfFirstColumnMinusOne)
      throws SQLException
  {
    StringBuffer sbConcatenatedKeyColumnValue = new StringBuffer();
    String strKey;
    String strValue;
    int iConcatenatedKeyColumnCount = hmComparisonTypeColumns.size();
    // With a map of size 2 and a base of 2, pairs are read at columns 2-3 and 4-5, producing
    // "<display1>: v1<br><display2>: v2".
    int iCount = iIndexOfFirstColumnMinusOne;

    for (int i = iCount; i < iCount + (iConcatenatedKeyColumnCount) * 2; i = i + 2)
    {
      strKey = rsResultSet.getString(i);
      strValue = rsResultSet.getString(i + 1);

      // A pair whose value is null adds nothing, neither its name nor a separator.
      if (strValue != null)
      {
          String strTranslatedDisplayName = null;
          // The map is keyed by lower-case column name, and each value must be a String[] of
          // {resource key, bundle class name}, the shape putEntriesIntoHashMap builds from
          // three-element rows; the name is translated with that bundle.
          String[] displayNameAndResourceBundleName = (String[])hmComparisonTypeColumns.get(strKey.toLowerCase());
          String strColumnNameDisplayString = displayNameAndResourceBundleName[0];
          strTranslatedDisplayName = EcmUIUtil.getResourceString(bajaCtx, displayNameAndResourceBundleName[1], strColumnNameDisplayString, null);
          sbConcatenatedKeyColumnValue.append(strTranslatedDisplayName);
          //column display and column value separator begin
          sbConcatenatedKeyColumnValue.append(SEPARATOR_OF_COLUMN_AND_RESOURCE_BUNDLE_IN_CONCATENATED_DIFFS);
          //column display and column value separator end
          sbConcatenatedKeyColumnValue.append(strValue);
        // The separator is added after every entry except the one read from the last pair slot.
        if (i + 2 < iCount + (iConcatenatedKeyColumnCount) * 2)
            sbConcatenatedKeyColumnValue.append(SEPARATOR_OF_COLUMNS_IN_CONCATENATED_DIFFS);
      }
    }
    return sbConcatenatedKeyColumnValue.toString();
  }
}
