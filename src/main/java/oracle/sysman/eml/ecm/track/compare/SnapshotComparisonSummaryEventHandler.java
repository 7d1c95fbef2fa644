/*
 * Drives the web flow that compares the configuration of two hosts, with page properties carrying
 * state between requests. goToPageForComparingSnapshots finds a snapshot GUID for each side, runs
 * the repository comparison procedure and saves its GUID as "compGUID", then redirects with the
 * "compareSnapshots" event. compareSnapshots reads that GUID and fills a session-held data object
 * with a title, a shared header and three tables: hardware and OS results, Oracle products and
 * vendor software. A failed hardware or OS check gets a row linking to the "displayError" event,
 * which shows the stored message or the repository's error rows. Other public handlers turn any
 * Exception into an error page.
 */
package oracle.sysman.eml.ecm.track.compare;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.GettingComponentException;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.resources.HCResourceBundle;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.track.DuplicateSnapshotException;
import oracle.sysman.eml.ecm.track.RemoteAccessException;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotFactory;
import oracle.sysman.eml.ecm.track.SnapshotViewController;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.track.util.PersistenceUtil;
import oracle.sysman.eml.ecm.ui.ColumnInfo;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.ui.KeyedDisplayItem;
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Holds only static event handlers and helpers; the constructor keeps no state, and each call
 * works from the BajaContext, Page and PageEvent it is given.
 */
public class SnapshotComparisonSummaryEventHandler
{

  /**
   * Row key under which each hardware/OS summary row stores the URL of its details page or error
   * view.
   */
  private final static String    COMPARISON_DETAILS_PAGE_LINK                     = "comparisonDetailsPage";
  /**
   * Column positions passed to setTargetNamesAsColumnHeaders for the hardware/OS table, whose
   * columns come from SnapshotComparisonConstants.GENERAL_DIFF_UI_TABLE_COLUMNS.
   */
  private final static int       OS_COMPARE_SUMMARY_UI_TABLE_FIRST_HOST_INDEX     = 1;
  private final static int       OS_COMPARE_SUMMARY_UI_TABLE_SECOND_HOST_INDEX    = 2;
  /**
   * Positions of "lhsCount" and "rhsCount" in s_topLevelOracleUITableColumns, the two columns
   * whose headers are replaced by the target names.
   */
  private final static int       ORACLE_UI_TABLE_FIRST_HOST_INDEX                 = 1;
  private final static int       ORACLE_UI_TABLE_SECOND_HOST_INDEX                = 2;
  /**
   * Positions of "lhsCount" and "rhsCount" in s_vendorSoftwareUITableColumns; they sit one place
   * further right than in the Oracle table because "vendorName" takes position 1.
   */
  private final static int       VENDOR_SOFTWARE_UI_TABLE_FIRST_HOST_INDEX        = 2;
  private final static int       VENDOR_SOFTWARE_UI_TABLE_SECOND_HOST_INDEX       = 3;

  /**
   * Column definitions for the vendor software table, each giving a row key, the resource bundle
   * class, the header resource key and a yes/no flag, and read by ColumnInfo.createColumnInfo. The
   * "product" and "vendorName" keys match the keys that
   * _constructUiTableForListOfVendorSoftwareProducts puts into each row Hashtable.
   */
  private final static String    s_vendorSoftwareUITableColumns[][]               = {
      { "product",
          TrackResourceBundle.class.getName(),
          "ORACLE_PRODUCT",
          "yes"                  },
      { "vendorName",
          HCResourceBundle.class.getName(),
          "VENDOR_COMPARE_TABLE_VENDOR_COL_HEADER",
          "yes"                  },
      { "lhsCount",
          HCResourceBundle.class.getName(),
          "DIFF_FIRST_HOST",
          "no"                   },
      { "rhsCount",
          HCResourceBundle.class.getName(),
          "DIFF_SECOND_HOST",
          "no"                   } };

  /**
   * Same layout as the vendor table without the vendor column, so the two count columns move to
   * positions 1 and 2.
   */
  private final static String    s_topLevelOracleUITableColumns[][]               = {
      { "product",
          TrackResourceBundle.class.getName(),
          "ORACLE_PRODUCT",
          "yes"                  },
      { "lhsCount",
          HCResourceBundle.class.getName(),
          "DIFF_FIRST_HOST",
          "no"                   },
      { "rhsCount",
          HCResourceBundle.class.getName(),
          "DIFF_SECOND_HOST",
          "no"                   } };

  /** Creates a new instance of SnapshotComparisonSummaryEventHandler */
  public SnapshotComparisonSummaryEventHandler()
  {
  }

  /**
   * Forwards to the "compareWizardSelectSecondTarget" page in the wizard.
   */
  public static EventResult goToPageForSelectingHostToBeCompared(BajaContext context,
                                                                 Page page,
                                                                 PageEvent event)
    throws Throwable
  {
    Page targetPage = null;
    EventResult eventResult = null;

    try
    {
      OracleConnection connection = TrackUtilities.getConnection(context);
      SnapshotComparisonPageInfo selectionPageInfo = new SnapshotComparisonPageInfo(connection,
                                                                                    context,
                                                                                    page,
                                                                                    event);

      HashMap locRefpropertyOverrides = new HashMap();
      //Set the refereshing event incase the listOfHostTargets is to
      //be refleted
      locRefpropertyOverrides.put("event", "getListOfHostTargets"); //NOI18N

      // The path is built with no page property overrides (null) and only the event override, then
      // wrapped in a redirect rather than rendered in place.
      String nextPageFullPathName = selectionPageInfo.getPagePathWithPagePropertiesAndEvent(context,
                                                                                            "ecm/track/compare/compareWizardSelectSecondTarget",
                                                                                            null,
                                                                                            locRefpropertyOverrides);
      targetPage = RedirectUtils.getRedirectPage(nextPageFullPathName);
    }
    catch (Exception exception)
    {
      // Any Exception, including a failure to get the connection, becomes an error page whose back
      // target is the previous page, and that result is returned instead of the redirect.
      String headerMsg = EcmUtil.getTrkMsgBundle(context.getServletRequest()).getString("ERROR_SHOWING_COMPARISON_DETAILS");
      eventResult = EcmUtil.displayError(headerMsg,
                                         EcmSessionUtil.getPreviousPage(context,page),
                                         exception,
                                         context.getServletRequest());
      return eventResult;
    }

    // Reached only when the try block finished, so targetPage has been set.
    return new UIEventResult(targetPage);
  }

  /**
   * Runs the comparison of the two snapshots, stores its GUID in the page and
   * forwards to the "snapshotComparisonSummaryPage" page.
   */
  public static EventResult goToPageForComparingSnapshots(BajaContext context,
                                                          Page page,
                                                          PageEvent event)
    throws Throwable
  {
    String guidForFirstHost = null;
    String guidForSecondHost = null;
    Page targetPage = null;
    EventResult eventResult = null;

    try
    {
      OracleConnection connection = TrackUtilities.getConnection(context);
      
      // for File to File comparison, we need to load the files into repository.
      String firstFileCompareTarget = null;
      String secondFileCompareTarget = null;
      String firstFileCompareResult[] = null;
      
      // Any value of the "fileToFile" event parameter other than exactly "false" makes the handler
      // load the snapshot file into the repository first.
      if (!EcmUtil.getEventParameterString(event, "fileToFile").equals("false"))
       firstFileCompareResult = SnapshotViewController.loadSnapshotFileIntoRepository(context); 
     
      // The loader's array holds the target name at index 0 and the snapshot GUID at index 1; a
      // null array or a null name means no file was loaded, and control falls to the host
      // selection branch.
      if (firstFileCompareResult != null && firstFileCompareResult[0] != null)
      {
       firstFileCompareTarget = firstFileCompareResult[0];
       guidForFirstHost = firstFileCompareResult[1];
       // Storing the file as the second side, with its GUID in "sguid", means the second
       // _getSnapshotGUID call below returns that GUID without any lookup.
       page.setProperty("secondCompareFile", firstFileCompareTarget);
       page.setProperty("sguid", guidForFirstHost);
      }
      else if ( page.getProperty("secondCompareTarget") == null ) 
      {
        // The second target comes from the "name" column of the row selected in
        // "listOfHostTargetsTable" only when "secondCompareTarget" is not yet set, so a page that
        // already carries one keeps its earlier choice.
        try {
          secondFileCompareTarget  =
             (String) EcmUIUtil.getSelectedTableItemFromSession (context, page, event,
           "listOfHostTargetsTable", "name");
        } catch (ArrayIndexOutOfBoundsException ex) {
          // An index error here means no row was selected; it becomes a
          // RepositoryOperationException with the MSGHDR_NOSELECT message, which the outer catch
          // shows as an error page.
          throw new RepositoryOperationException("No Comparison Host Selected", 
                     TrackResourceBundle.class.getName(),
                     "MSGHDR_NOSELECT",
                     null,
                     null);
        }
        page.setProperty("secondCompareTarget", secondFileCompareTarget);
      }
            
      // Each side resolves in this order: the stored GUID property, an existing snapshot for the
      // target or file, then a new live snapshot. For example, after a file load the second side
      // already has "sguid" and skips the lookup.
      guidForFirstHost = _getSnapshotGUID(context, page, event, connection, "firstCompareTarget", "firstCompareFile", "fguid");
      guidForSecondHost = _getSnapshotGUID(context, page, event, connection, "secondCompareTarget", "secondCompareFile", "sguid");

      // getSession(true) creates the HTTP session when there is none; the same session id goes to
      // the comparison procedure and to the file cleaner registered below.
      RAW sessionId = TrackUtilities.getSessionId(connection, context.getServletRequest().getSession(true));
      // The function result is bound as parameter 1 and the two snapshot GUIDs and the session id
      // as parameters 2 to 4; the single output value comes back at index 0 as a RAW.
      Object outputArguments[] = TrackUtilities.executeCallableStatement(connection,
                                                                         "begin ? := host_config_comparison.compare_hc_and_save( ?, ?, ? ); end;",      
                                                                         new int[] { 1, 1, 1 }, //NOI18N      
                                                                         new Object[] {
                                                                           guidForFirstHost, 
                                                                           guidForSecondHost,
                                                                           sessionId.stringValue() },
                                                                         new int[] { 2, 3, 4 }, //NOI18N
                                                                         new int[] { 5 }, //NOI18N
                                                                         new int[] { 1 });

      // The comparison GUID is kept as a string page property and set before summaryPageInfo is
      // built from this page, so the page info is created from a page that already carries it.
      page.setProperty("compGUID", ((RAW)outputArguments[0]).stringValue());
       
      SnapshotComparisonPageInfo summaryPageInfo = new SnapshotComparisonPageInfo(connection, context, page,
                                                                                  event);

      HashMap locRefpropertyOverrides = new HashMap();
      // The "compareSnapshots" event matches the handler of that name below, which builds the
      // tables for this comparison.
      locRefpropertyOverrides.put("event", "compareSnapshots"); //NOI18N
      String nextPageFullPathName = summaryPageInfo.getPagePathWithPagePropertiesAndEvent(context,
                                                                                          "ecm/track/compare/snapshotComparisonSummaryPage",
                                                                                          null,
                                                                                          locRefpropertyOverrides);

      // register session file cleaner    
      ConnectionService connSvc =
         (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
      HttpSession httpSession = context.getServletRequest().getSession(true);
                                                    
      // The cleaner is registered with the HTTP session and the repository session id used for the
      // comparison; this runs only after the comparison call succeeded, since any earlier
      // exception jumps to the catch.
      SnapshotFactory.registerSessionFileCleaner(httpSession, connSvc, sessionId);
      targetPage = RedirectUtils.getRedirectPage(nextPageFullPathName);

    }
    catch (Exception exception)
    {
      // Same handling as the selection handler: the error page replaces the redirect, and no
      // cleaner is registered.
      String headerMsg = EcmUtil.getTrkMsgBundle(context.getServletRequest()).getString("ERROR_SHOWING_COMPARISON_DETAILS");
      eventResult = EcmUtil.displayError(headerMsg,
                                         EcmSessionUtil.getPreviousPage(context,page),
                                         exception,
                                         context.getServletRequest() );
      return eventResult;
    }

    return new UIEventResult(targetPage);
  }

  /**
   * Displays the comparison error described by the page properties.
   */
  public static EventResult displayError(  BajaContext context,
                                           Page page,
                                           PageEvent event)
    throws Throwable
  {
    // The header is read first because both branches below show it.
    String headerMessage = page.getProperty("errorMessageHeader");
    
    String headerMsg = null;
    EventResult eventResult = null;
    String errorMessage = page.getProperty("errorMessage");
    // A message already stored on the page is shown as is, without opening a connection or
    // querying the repository.
    if (errorMessage != null)
    {
      eventResult = EcmUtil.displayError(headerMessage,
                                         EcmSessionUtil.getPreviousPage(context,page),
                                         errorMessage);
      return eventResult;
    }     

    String comparisoinSummaryGuid = page.getProperty("compGUID");
    String errorComponent = page.getProperty("comparisonErrorComponent");
    // "comparisonErrorComponent" must hold an integer string such as "0" or "1"; new Integer
    // throws NumberFormatException on null or other text, and this method does not catch it.
    Integer iErrorComponent = new Integer(errorComponent);

    OracleConnection connection = TrackUtilities.getConnection(context);

    // The comparison GUID and component code are bound as parameters 1 and 2, and the error rows
    // come back as a result set from parameter 3.
    ResultSet resultSet = SnapshotComparisonUtil.getResultSetFromCallableStatement(connection,
                                                                         "begin host_config_comparison.get_comparison_errors( ?, ?, ? ); end;",
                                                                         new Object[] {comparisoinSummaryGuid, iErrorComponent},
                                                                         new int[] {1, 2},
                                                                         new int[] {1, 2},
                                                                         new int[] {3});

    // the result set is closed while reading the messages
    headerMsg = SnapshotComparisonSummaryEventHandler._getComparisonErrorMessageFromErrorResultSet(resultSet);

    // The joined error rows, one per line, become the body shown under the stored header.
    eventResult = EcmUtil.displayError(headerMessage,
                                       EcmSessionUtil.getPreviousPage(context,page),
                                       headerMsg);
    return eventResult;
  }

  /**
  * Builds the data for the snapshotComparisonSummaryPage page.
  */
  public static EventResult compareSnapshots(BajaContext context,
                                             Page page,
                                             PageEvent event)
    throws Throwable
  {
    EventResult eventResult = null;

    try
    {
      OracleConnection connection = TrackUtilities.getConnection(context);

      // pageInfo supplies the comparison GUID and the target names that all three tables use.
      SnapshotComparisonPageInfo pageInfo = new SnapshotComparisonPageInfo(connection, context, page, event);

      RAW comparisoinSummaryGuid = pageInfo.getComparisonGUID();

      DictionaryData dataObject = new DictionaryData();
      // The key is "dataHandlerResult" followed by the page name, e.g. "dataHandlerResultX" for a
      // page named "X"; the data object is stored under it first and filled afterwards.
      String dataHandlerResultKey =
        ("dataHandlerResult" + page.getName());
      CommonUtility.setSessionData(context, dataHandlerResultKey, dataObject);
      // The title and common header go in before the tables; the Oracle table step also sets the
      // "noProductExists" flag in this same data object.
      _appendSnapshotComparisonSummaryPageTitleDataObject(context, dataObject); 
      SnapshotComparisonUtil.appendSnapshotComparisonCommonPageHeader(context, pageInfo, dataObject);

      _appendUITableForHwOSComparisonResultSummary(context,
                                                   connection,
                                                   pageInfo,
                                                   dataObject,
                                                   comparisoinSummaryGuid);

      _appendUITableForListOfTopLevelOracleProducts( context,
                                                     connection,
                                                     pageInfo,
                                                     comparisoinSummaryGuid,
                                                     dataObject );

      _appendUITableForListOfVendorSoftwareProducts( context,
                                                     connection,
                                                     pageInfo,
                                                     comparisoinSummaryGuid,
                                                     dataObject );
      // The help topic is set only after all tables were built; an exception in any table skips it
      // and shows the error page instead.
      OnlineHelp.setHelpTopic(context,page);
    }
    catch (Exception exception)
    {
      String headerMsg = EcmUtil.getTrkMsgBundle(context.getServletRequest()).getString("ERROR_SHOWING_COMPARISON_DETAILS");
      eventResult = EcmUtil.displayError(headerMsg,
                                         EcmSessionUtil.getPreviousPage( context,
                                                                         page),
                                         exception,
                                         context.getServletRequest());
      return eventResult;
    }

    // Returning the same page renders it with the data object just filled.
    return new UIEventResult(page);
  }

  /**
   * Returns the snapshot GUID stored in the page, or looks up the snapshot of the
   * target or file and creates a live snapshot when none is found.
   */
  private static String _getSnapshotGUID( BajaContext context,
                                          Page page,
                                          PageEvent event,
                                          OracleConnection connection,
                                          String compareTargetPageProperty,
                                          String compareFilePageProperty,
                                          String propertyForSnapshotGUID )
    throws RemoteAccessException, RepositoryOperationException, GettingComponentException,
           DuplicateSnapshotException, SQLException
  {
    // The three property names come from the caller, so one lookup serves both sides:
    // "firstCompareTarget", "firstCompareFile", "fguid" for the first and the matching "second"
    // names for the other.
    String compareTarget = page.getProperty(compareTargetPageProperty);
    String compareFile = page.getProperty(compareFilePageProperty);
    String guid = page.getProperty(propertyForSnapshotGUID);

    // need to create live snapshot of the target 
    // for snapshot to snapshot compaison, both fguid and sguid are set
    if (guid == null &&  (compareTarget != null || compareFile != null))
    {
      // Reached only when no GUID is stored and a target or file is named; otherwise the stored
      // GUID, or null when nothing is set at all, is returned without any database call.
      RAW sessionId = TrackUtilities.getSessionId(connection, context.getServletRequest().getSession(true));
      
      // The lookup asks for a "host_configuration" snapshot of a "host" target, matched by target
      // name or file within this repository session.
      RAW compareTargetSnapshotGuid = PersistenceUtil.getSnapshotGuid(connection, 
                                                                      compareTarget,
                                                                      "host",
                                                                      "host_configuration",
                                                                      compareFile,
                                                                      sessionId);

      // With no existing snapshot, a live one is created for the target or file and its GUID
      // returned, so the comparison still gets a GUID when the lookup finds nothing.
      if ( compareTargetSnapshotGuid == null )
      {
        guid = SnapshotComparisonPageInfo.createLiveSnapshotAndReturnGUID(context,
                                                                          connection, 
                                                                          page,
                                                                          event,
                                                                          compareTarget,
                                                                          "host",
                                                                          compareFile,
                                                                          sessionId);
        
      } else {
        // The RAW GUID is turned into its string form, the same form used by the page properties
        // and the comparison call.
        guid = compareTargetSnapshotGuid.stringValue();
      }
      
    }
    
    return guid;
  }
  

  /**
   * Constructs the data for UI table for list of vendor software products.
   */
  private static void _appendUITableForListOfVendorSoftwareProducts( BajaContext context,
                                                                    OracleConnection connection,
                                                                    SnapshotComparisonPageInfo pageInfo,
                                                                    RAW comparisonSummaryGuid,
                                                                    DictionaryData dataObject )
    throws SQLException, RepositoryOperationException
  {
    // The summary GUID is bound as parameter 1 and the product rows are read from the result set
    // returned in parameter 2.
    ResultSet resultSet = SnapshotComparisonUtil.getResultSetFromCallableStatement(connection,
                                                  "begin host_config_comparison.get_os_reg_sw_comp_summary( ?, ? ); end;", //NOI18N
                                                  new Object[] {comparisonSummaryGuid},
                                                  new int[] {5},
                                                  new int[] {1},
                                                  new int[] {2});

    SimpleDataObjectList listOfVendorSoftwareProductsComparisonSummaryTable =
       SnapshotComparisonSummaryEventHandler._constructUiTableForListOfVendorSoftwareProducts(context,
                                                                         pageInfo,
                                                                         resultSet,
                                                                         dataObject);
    // The rows are sorted before the list is stored under the key the page reads for the vendor
    // table.
    listOfVendorSoftwareProductsComparisonSummaryTable.sort("0", true);
    dataObject.put("vendorSoftwareProductsComparisonSummaryTable",
                   listOfVendorSoftwareProductsComparisonSummaryTable);

  }

  /**
   * Constructs the data for UI table for list of top level oracle products.
   */
  private static void _appendUITableForListOfTopLevelOracleProducts( BajaContext context,
                                                                    OracleConnection connection,
                                                                    SnapshotComparisonPageInfo pageInfo,
                                                                    RAW comparisonSummaryGuid,
                                                                    DictionaryData dataObject )
    throws SQLException, RepositoryOperationException
  {
    // Same call pattern as the vendor table, with the Oracle product summary procedure: GUID in
    // parameter 1, result set from parameter 2.
    ResultSet resultSet = SnapshotComparisonUtil.getResultSetFromCallableStatement(connection,
                                            "begin host_config_comparison.get_oracle_comp_summary( ?, ? ); end;", //NOI18N
                                            new Object[] {comparisonSummaryGuid},
                                            new int[] {5},
                                            new int[] {1},
                                            new int[] {2});

    SimpleDataObjectList listOfTopLevelOracleProductsComparisonSummaryTable =
       SnapshotComparisonSummaryEventHandler._constructUiTableForListOfTopLevelOracleProducts(context,
                                                                    connection,
                                                                    pageInfo,
                                                                    resultSet,
                                                                    dataObject);
    // Sorted the same way as the vendor list before being stored under its own key.
    listOfTopLevelOracleProductsComparisonSummaryTable.sort("0", true);
    dataObject.put("oracleProductsComparisonSummaryTable",
                   listOfTopLevelOracleProductsComparisonSummaryTable);

  }

  private static SimpleDataObjectList _constructUiTableForListOfVendorSoftwareProducts( BajaContext context,
                                                                                       SnapshotComparisonPageInfo summaryPageInfo,
                                                                                       ResultSet resultSet,
                                                                                       DictionaryData dataObject )
    throws SQLException
  {
    // Rows are appended to rowsVector after the SimpleDataObjectList has been built over it, with
    // ten rows per table page.
    Vector rowsVector = new Vector(); //rowsVector of hashtable for each row of
    //the table
    ColumnInfo colInfos = ColumnInfo.createColumnInfo(SnapshotComparisonSummaryEventHandler.s_vendorSoftwareUITableColumns);

    String firstTargetName = summaryPageInfo.getFirstTargetName();
    String secondTargetName = summaryPageInfo.getSecondTargetName();
    // The two count headers are replaced with the actual target names, at positions 2 and 3 of the
    // vendor columns.
    SnapshotComparisonUtil.setTargetNamesAsColumnHeaders(firstTargetName,
                                    secondTargetName,
                                    colInfos,
                                    SnapshotComparisonSummaryEventHandler.VENDOR_SOFTWARE_UI_TABLE_FIRST_HOST_INDEX,
                                    SnapshotComparisonSummaryEventHandler.VENDOR_SOFTWARE_UI_TABLE_SECOND_HOST_INDEX);

    final int tableRowsPerPage = 10;
    SimpleDataObjectList simpleDataObjectList =
       new SimpleDataObjectList(rowsVector, colInfos, tableRowsPerPage);

    try
    {
      while (resultSet.next())
      {
        // Cursor columns are read by position: component type code, product family, version,
        // vendor name, then the first and second host counts; getInt returns 0 for a SQL NULL
        // count.
        int colIndex = 1;
        String componentTypeCode = resultSet.getString (colIndex++);
        String productFamily = resultSet.getString (colIndex++);
        String productVersion = resultSet.getString (colIndex++);
        String vendorName = resultSet.getString (colIndex++);
        int firstHostCount = resultSet.getInt (colIndex++);
        int secondHostCount = resultSet.getInt (colIndex);

        Hashtable row = new Hashtable();

        // The label joins family and version with a space, e.g. "A" and "1.0" give "A 1.0"; a null
        // part is printed as "null" by string concatenation.
        row.put("product", productFamily + " " + productVersion);
        // Hashtable refuses null values, so a null vendor name throws NullPointerException at this
        // put.
        row.put("vendorName", vendorName);

        // The count cells are filled by populateProductCounts from the component type code and the
        // two counts.
        SnapshotComparisonUtil.populateProductCounts( context,
                                    row,
                                    componentTypeCode,
                                    firstHostCount,
                                    secondHostCount);

        rowsVector.add(new KeyedDisplayItem(row));
      }
    }
    finally
    {
      // Closing in finally frees the cursor even when reading a row throws.
      JDBCUtil.close(resultSet);
    }

    return simpleDataObjectList;
  }

  private static SimpleDataObjectList _constructUiTableForListOfTopLevelOracleProducts( BajaContext context,
                                                                                        OracleConnection connection,
                                                                                        SnapshotComparisonPageInfo summaryPageInfo,
                                                                                        ResultSet resultSet,
                                                                                        DictionaryData dataObject )
    throws SQLException
  {
    Vector rowsVector = new Vector(); //rowsVector of hashtable for each row of
    //the table
    ColumnInfo colInfos =
       ColumnInfo.createColumnInfo(SnapshotComparisonSummaryEventHandler.s_topLevelOracleUITableColumns);

    String firstTargetName = summaryPageInfo.getFirstTargetName();
    String secondTargetName = summaryPageInfo.getSecondTargetName();
    SnapshotComparisonUtil.setTargetNamesAsColumnHeaders(firstTargetName,
                                    secondTargetName,
                                    colInfos,
                                    SnapshotComparisonSummaryEventHandler.ORACLE_UI_TABLE_FIRST_HOST_INDEX,
                                    SnapshotComparisonSummaryEventHandler.ORACLE_UI_TABLE_SECOND_HOST_INDEX);

    final int tableRowsPerPage = 10;
    SimpleDataObjectList simpleDataObjectList =
       new SimpleDataObjectList(rowsVector, colInfos, tableRowsPerPage);
    // These flags record whether any row has a positive count for each host, not whether the same
    // product appears on both.
    boolean firstHostHasAnyOracleProducts = false;
    boolean secondHostHasAnyOracleProducts = false;
    try
    {
      while (resultSet.next())
      {
        // Same column order as the vendor cursor without the vendor name, so the two counts are
        // columns 4 and 5.
        int colIndex = 1;
        String componentTypeCode = resultSet.getString (colIndex++);
        String productFamily = resultSet.getString (colIndex++);
        String productVersion = resultSet.getString (colIndex++);
        int firstHostCount = resultSet.getInt (colIndex++);
        if (firstHostCount > 0)
          firstHostHasAnyOracleProducts = true;
        int secondHostCount = resultSet.getInt (colIndex);
        if (secondHostCount > 0)
          secondHostHasAnyOracleProducts = true;

        Hashtable row = new Hashtable();
        row.put("product", productFamily + " " + productVersion);

        SnapshotComparisonUtil.populateProductCounts( context,
                                    row,
                                    componentTypeCode,
                                    firstHostCount,
                                    secondHostCount);

        rowsVector.add(new KeyedDisplayItem(row));
      }

      // "noProductExists" is "false" only when each host has a positive count on at least one row;
      // e.g. rows with counts (2,0) and (0,3) give "false", while an empty cursor, or only (1,0),
      // gives "true".
      if (firstHostHasAnyOracleProducts && secondHostHasAnyOracleProducts)
        dataObject.put("noProductExists", "false");
      else
        dataObject.put("noProductExists", "true");
    }
    finally
    {
      // The flag is set inside the try, so a failed row read leaves it unset while the cursor is
      // still closed.
      JDBCUtil.close(resultSet);
    }

    return simpleDataObjectList;
  }

  private static Object[] _getComparisonSummaryResult( OracleConnection connection,
                                                       RAW comparisonSummaryGuid,
                                                       int componentToCheckCode )
    throws SQLException, RepositoryOperationException
  {
    // ret[0] holds the comparison result code and ret[1] the error text, which stays null unless
    // the code is -1.
    Object ret[] = new Object[2];
    // The summary GUID and component code are parameters 1 and 2; parameter 3 returns the integer
    // result and parameter 4 a result set of error messages.
    Object outputArguments[] = TrackUtilities.executeCallableStatement(connection,
                                                                       "begin host_config_comparison.get_comparison_summary_result( ?, ?, ?, ? ); end;", //NOI18N
                                                                       new int[] { 5, 2 }, //NOI18N                                                                       
                                                                       new Object[] {
                                                                         comparisonSummaryGuid,
                                                                         new Integer(componentToCheckCode) },
                                                                       new int[] { 1, 2 }, //NOI18N 
                                                                       new int[] { 2, 6 }, //NOI18N
                                                                       new int[] { 3, 4 });
    if (outputArguments != null && outputArguments.length > 0)
    {
      ret[0] = outputArguments[0]; // store the int value
      
      // Only the -1 code reads the error result set; for any other code the returned result set is
      // not read here.
      if ( ((Integer)outputArguments[0]).intValue() == -1 ) // error: collect the error messages
      {
        ResultSet resultSet = (ResultSet)outputArguments[1];
        ret[1] = SnapshotComparisonSummaryEventHandler._getComparisonErrorMessageFromErrorResultSet(resultSet);
      }
    }

    return ret;
  }

  private static void _setSummaryResult( BajaContext context,
                                         OracleConnection connection,
                                         RAW comparisonSummaryGuid,
                                         SnapshotComparisonPageInfo summaryPageInfo,
                                         Vector rowsVector,
                                         int componentToCheckCode,
                                         String firstHostSummaryMessage,
                                         String secondHostSummaryMessage,
                                         String result_vw_page,
                                         HashMap result_vw_refpropertyOverrides,
                                         HashMap result_vw_refrerencingEventNameOverrides )
    throws SQLException, RepositoryOperationException
  {
    // One database call is made per component, so the summary table costs one call for hardware
    // and one for OS.
    Object compareResult[] =
      SnapshotComparisonSummaryEventHandler._getComparisonSummaryResult(connection,
                                     comparisonSummaryGuid,
                                     componentToCheckCode);

    String resultSummaryMessage = null;
    String link = "";
    int resultOfComparison = ((Integer)compareResult[0]).intValue();
    String fullPathNameOfComparisonDetailsPage;
    // -1 marks a failed comparison; the row then shows an error header and links to the error view
    // instead of the details page.
    if (resultOfComparison == -1) // error conndition
    {
      String headerMessage = null;
      // Code 1 selects the OS error header and any other code the hardware one, matching the 1 for
      // OS and 0 for hardware passed by _appendUITableForHwOSComparisonResultSummary.
      if (componentToCheckCode == 1)
        headerMessage =
           EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(),
                                       "OS_COMPARISON_ERROR", null);
      else
        headerMessage =
           EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(),
                                       "HW_COMPARISON_ERROR", null);
      resultSummaryMessage = headerMessage;

      // for display error page
      HashMap errPagePropertyOverrides = new HashMap();
      // These properties feed displayError: with "errorMessage" set, that handler shows it
      // directly; "comparisonErrorComponent" lets it query the errors again when no message is
      // present.
      errPagePropertyOverrides.put("errorMessageHeader",
                                   headerMessage);
      errPagePropertyOverrides.put("errorMessage",
                                   (String) compareResult[1]);
      errPagePropertyOverrides.put("comparisonErrorComponent",
                                   componentToCheckCode + "");
      HashMap errPageReferencingEventNameOverrides = new HashMap();
      // The "displayError" event makes the link open the summary page through the displayError
      // handler.
      errPageReferencingEventNameOverrides.put("event", "displayError"); //NOI18N

      fullPathNameOfComparisonDetailsPage =
         summaryPageInfo.getPagePathWithPagePropertiesAndEvent(context,
                                                               "ecm/track/compare/snapshotComparisonSummaryPage",
                                                               errPagePropertyOverrides,
                                                               errPageReferencingEventNameOverrides);
    }
    else
    {
      // On success the link goes to the component's own details page with the caller's property
      // and event overrides.
      fullPathNameOfComparisonDetailsPage =
         summaryPageInfo.getPagePathWithPagePropertiesAndEvent(context, result_vw_page,
                                                               result_vw_refpropertyOverrides,
                                                               result_vw_refrerencingEventNameOverrides);
               
      // 0 means the two hosts match; any other non-error code, for example 1, is reported as
      // different.
      if (resultOfComparison == 0) // same
         resultSummaryMessage = EcmUIUtil.getResourceString( context, 
                                                            TrackResourceBundle.class.getName(), 
                                                            "COW_RESULT_SAME", null);
               
      else // different
        resultSummaryMessage =
           EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(),
                                       "COW_RESULT_DIFFERENT", null);
    }
    
    // Each call adds exactly one row, holding the result text, both host summaries and the chosen
    // link.
    rowsVector.add(new KeyedDisplayItem(_createHwOSComparisonResultSummaryUITableRow( resultSummaryMessage,
                                                                                      firstHostSummaryMessage,
                                                                                      secondHostSummaryMessage,
                                                                                      fullPathNameOfComparisonDetailsPage ) ) ) ;
  }

  private static String _getComparisonErrorMessageFromErrorResultSet(ResultSet resultSet)
    throws SQLException
  {
    String ret = null;
    StringBuffer errorMessage = null;
    try
    {
      int count = 0;
      // Each error row adds its first column followed by a newline; e.g. rows "A" and "B" give
      // "A\nB\n". The buffer is created on the first row only, so an empty result set leaves it
      // null.
      while (resultSet.next()) 
      {
        if (count == 0)
          errorMessage = new StringBuffer();
        errorMessage.append(resultSet.getString(1));
        errorMessage.append("\n"); 
        count++;
      }
    }
    finally
    {
      // The result set is closed here in every case, so callers must not read it afterwards.
      JDBCUtil.close(resultSet);
    }
    
    // An empty result set yields an empty string, never null.
    ret = (errorMessage == null) ? "" : errorMessage.toString();
    return ret;
  }
  
  private static void _appendUITableForHwOSComparisonResultSummary( BajaContext context,
                                                                   OracleConnection connection,
                                                                   SnapshotComparisonPageInfo summaryPageInfo,
                                                                   DictionaryData dataObject, 
                                                                   RAW comparisonSummaryGuid )
    throws SQLException, RepositoryOperationException
  {
    // The target names label the two host columns, and each target's hardware and OS summaries
    // fill the lhs and rhs cells of the two rows.
    String firstTargetName = summaryPageInfo.getFirstTargetName();
    String secondTargetName = summaryPageInfo.getSecondTargetName();
    String firstHostOsSummaryMessage = summaryPageInfo.getFirstTargetOsSummary();
    String secondHostOsSummaryMessage = summaryPageInfo.getSecondTargetOsSummary();
    String firstHostHwSummaryMessage = summaryPageInfo.getFirstTargetHwSummary();
    String secondHostHwSummaryMessage = summaryPageInfo.getSecondTargetHwSummary();
  
    String result_vw_page = null;
    String page_property_name = null;
  
    HashMap result_vw_refpropertyOverrides = null;
    HashMap result_vw_refrerencingEventNameOverrides = null;
  
    Vector rowsVector = new Vector(); //rowsVector of hashtable for each row of
      //the table 
    ColumnInfo colInfos =
       ColumnInfo.createColumnInfo(SnapshotComparisonConstants.GENERAL_DIFF_UI_TABLE_COLUMNS);
    SnapshotComparisonUtil.setTargetNamesAsColumnHeaders(firstTargetName,
                                    secondTargetName,
                                    colInfos,
                                    OS_COMPARE_SUMMARY_UI_TABLE_FIRST_HOST_INDEX,
                                    OS_COMPARE_SUMMARY_UI_TABLE_SECOND_HOST_INDEX);
    final int tableRowsPerPage = 10;
    SimpleDataObjectList simpleDataObjectList =
      new SimpleDataObjectList(rowsVector, colInfos, tableRowsPerPage);
  
    // pass the arguments for lMap for hw
    result_vw_refpropertyOverrides = null;
    // Hardware row: component code 0, no property overrides, and the
    // "showHardwareComparisonDetails" event on the hardware details page.
    result_vw_refrerencingEventNameOverrides = new HashMap();
    result_vw_refrerencingEventNameOverrides.put("event", "showHardwareComparisonDetails"); //NOI18N
    result_vw_page = "ecm/track/hc/compare/hardware";
    SnapshotComparisonSummaryEventHandler._setSummaryResult( context, 
                                                             connection, 
                                                             comparisonSummaryGuid, 
                                                             summaryPageInfo, 
                                                             rowsVector, 
                                                             0, 
                                                             firstHostHwSummaryMessage, 
                                                             secondHostHwSummaryMessage, 
                                                             result_vw_page, 
                                                             result_vw_refpropertyOverrides, 
                                                             result_vw_refrerencingEventNameOverrides);
    
    // pass the arguments for lMap for os
    result_vw_refpropertyOverrides = null;
    // OS row: component code 1, which also picks the OS error header in _setSummaryResult, linking
    // with "showOSComparisonStaticTabDetails" to the OS general page.
    result_vw_refrerencingEventNameOverrides = new HashMap();
    result_vw_refrerencingEventNameOverrides.put("event", "showOSComparisonStaticTabDetails"); //NOI18N
    result_vw_page = "ecm/track/hc/compare/osGeneral";
    SnapshotComparisonSummaryEventHandler._setSummaryResult( context, 
                                                             connection, 
                                                             comparisonSummaryGuid, 
                                                             summaryPageInfo, 
                                                             rowsVector, 
                                                             1, 
                                                             firstHostOsSummaryMessage, 
                                                             secondHostOsSummaryMessage, 
                                                             result_vw_page, 
                                                             result_vw_refpropertyOverrides, 
                                                             result_vw_refrerencingEventNameOverrides);
    
    // Sorted after both rows are added, so the on-screen order comes from the sort, not from the
    // call order above.
    simpleDataObjectList.sort("0", true); 
        
    dataObject.put("hwOSComparisonSummaryTable", simpleDataObjectList);
  }

  private static void _appendSnapshotComparisonSummaryPageTitleDataObject( BajaContext context,
                                                                          DictionaryData dataObject )
  {
    // The summary title text is looked up under this key and passed as the only argument to the
    // "GENERAL_PAGE_TTL" pattern.
    final String TITLE_PREFIX_KEY = "COMPARISON_RESULTS_SUMMARY"; //NOI18N

    ResourceBundle trackMessageBundle =
      EcmUtil.getTrkMsgBundle(context.getServletRequest());
    String pageTitlePrefix = trackMessageBundle.getString(TITLE_PREFIX_KEY);

    Object[] titlePrefixArguments = new Object[]{pageTitlePrefix};
    String comparisonResultSummaryPageTitlePrefix =
      "";

    String pageTitle =
      EcmUtil.formatMessage(trackMessageBundle.getString("GENERAL_PAGE_TTL"),
                            titlePrefixArguments);
                                            
    // "title_str" is the key under which the page finds its formatted title.
    dataObject.put("title_str", pageTitle); //NOI18N
  }

  private static Hashtable _createHwOSComparisonResultSummaryUITableRow( String resultSummaryMessage,
                                                                         String firstHostSummaryMessage,
                                                                         String secondHostSummaryMessage,
                                                                         String link )
  {
    // The four keys are the row fields of the hardware/OS table; Hashtable rejects null values, so
    // every argument, including each host summary message, must be non-null.
    Hashtable row = new Hashtable();

    row.put("result", resultSummaryMessage); //NOI18N
    row.put("lhs", firstHostSummaryMessage); //NOI18N
    row.put("rhs", secondHostSummaryMessage); //NOI18N
    row.put(COMPARISON_DETAILS_PAGE_LINK, link); //NOI18N

    return row;
  }
}
