/*
 * Builds the summary table for a multi-host comparison run. prepareData asks a database procedure
 * for one row per compared host, keyed by the execution id. Each row becomes a keyed display item
 * with localized result text and drill-down links. The list is kept between requests, so its sort
 * column, sort direction and page start survive a refresh. handleEvent changes that stored list
 * for paging ("goto") and sorting ("sort") events. The first row also supplies the reference host
 * name and file GUID used in every row's links.
 */
package oracle.sysman.eml.ecm.track.compare;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UIConstants;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.IncludedPageHandler;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.ecm.ui.ColumnInfo;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.ui.KeyedDisplayItem;
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.ecm.resources.HCResourceBundle;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.emSDK.job.JobSDKMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class MultiHostsComparisonSummaryBean extends IncludedPageHandler
{
  // Log4j category for this class
  private final static Category m_log =
		Category.getInstance(MultiHostsComparisonSummaryBean.class);

  // name of this bean
  private final static String BEAN_NAME = "multiHostsComparisonSummaryBean";

  // locals
  private String m_comparedHostName;
  /**
   * Taken from LHS_FILE_GUID of the first summary row and passed as "fguid" in each row's
   * snapshot-compare link.
   */
  private String m_comparedFileGUID;
  private String m_comparedHostNameLabel;
  private String m_pageHeader;

  // internal objects
  private SimpleDataObjectList m_multiHostsComparisonSummaryTable = null;
  /**
   * Pairs each known result code with the bundle class that holds its display text; a code not
   * listed here is shown exactly as the database returned it.
   */
  private static final String s_comparisonResultResourceBundleInfo[][] =
  {
    { "STATUS_SCHEDULED", JobSDKMsg.class.getName() },
    { "STATUS_ABORTED", JobSDKMsg.class.getName() },
    { "STATUS_FAILED", JobSDKMsg.class.getName() },
    { "BEING_COMPUTED_RESULT", TrackResourceBundle.class.getName() },
    { "ERROR_IN_COMPARISON", TrackResourceBundle.class.getName() },
    { "SAME_INSTALLED_VERSIONS_RESULT", TrackResourceBundle.class.getName() },
    { "DIFFERENT_INSTALLED_VERSIONS_RESULT",
	TrackResourceBundle.class.getName() },
    { "COW_RESULT_SAME", TrackResourceBundle.class.getName() },
    { "COW_RESULT_DIFFERENT", TrackResourceBundle.class.getName() },
    { "HW_COMPARISON_ERROR", TrackResourceBundle.class.getName() },
    { "OS_COMPARISON_ERROR", TrackResourceBundle.class.getName() },
    { "ORACLE_COMPARISON_ERROR", TrackResourceBundle.class.getName() },
    { "OS_REGISTERED_SW_COMPARISON_ERROR",
	TrackResourceBundle.class.getName() }
  };

  /**
   * Filled once by the static block from the table above; _getComparisonResultDisplayString looks
   * up a result code here to find its bundle class name.
   */
  private static HashMap s_comparisonResultResourceBundleInfoHashMap =
	new HashMap();
  static
  {
    SnapshotComparisonUtil.putEntriesIntoHashMap
      ( s_comparisonResultResourceBundleInfoHashMap,
	s_comparisonResultResourceBundleInfo, false );
  }

  /**
   * Column headers kept from the previous request; a null value marks a first load and triggers
   * the default sort in prepareData.
   */
  private SimpleDataObjectList m_multiHostsComparisonSummaryTableColumnHeaders =
	null;
  /**
   * The first entry of each row is the data key; it matches the keys that
   * _setMultiHostsComparisonSummaryPageData puts into each row's detailLinks table.
   */
  private static final String s_multiHostsComparisonSummaryUITableColumns[][] =
	{
	  { "result", HCResourceBundle.class.getName(), "TABLE_COMPARE_RESULT",
	      "yes" },
	  { "hostName", TrackResourceBundle.class.getName(),
	      "COW_COMPARE_HOSTS_HEADER", "yes" },
	  { "hwResult", TrackResourceBundle.class.getName(),
	      "ENTERPRISE_HARDWARE", "yes" },
	  { "osResult", HCResourceBundle.class.getName(),
	      "FIRST_OS", "yes" },
	  { "oracleResult", TrackResourceBundle.class.getName(),
	      "ORACLE_INSTALLED_SOFTWARE", "yes" },
	  { "osRegisteredSwResult", HCResourceBundle.class.getName(),
	      "VENDOR_SNAPSHOT_COMPONENT_NAME", "yes" }
	};

  public MultiHostsComparisonSummaryBean()
  {
  }

  public boolean prepareData( PageInfo thePageInfo )
  {
    // Page start is 1-based here and is turned into a 0-based start by setStart(lastIndex-1)
    // below.
    int lastIndex = 1;
    String lastSortedColIndex = null;
    boolean lastSortState = true;
    HttpServletRequest theRequest = thePageInfo.getServletRequest();
    theRequest.setAttribute( BEAN_NAME, this );
    // Captures sort and paging state from the existing table before the table is rebuilt from
    // fresh rows.
    if ( m_multiHostsComparisonSummaryTable != null )
    {
      lastSortedColIndex = m_multiHostsComparisonSummaryTable.
	getSortedColumnIndex();
      lastSortState = m_multiHostsComparisonSummaryTable.getSortState();
      // The "start" value is read back as an Integer; a start of 11 later becomes setStart(10).
      Integer sVal = (Integer)m_multiHostsComparisonSummaryTable.selectValue
	( null, "start" );
      lastIndex = sVal.intValue();
      ColumnInfo columnInfo =
	m_multiHostsComparisonSummaryTable.getColumnInfo();
      m_multiHostsComparisonSummaryTableColumnHeaders =
	columnInfo.getColumnDetails( theRequest );
    }
    ServletContext theSC = thePageInfo.getServletContext();
    // The jobId value is read but not kept; only execId drives the query.
    JobUtil.getProperty( thePageInfo, "jobId" );
    String execId = JobUtil.getProperty( thePageInfo, "execId" );
    ResultSet summaryRows = null;
    try
    {
      ConnectionService dbService = (ConnectionService)ServiceUtil.getService
	( theSC, ConnectionService.class.getName() );
      OracleConnection conn = (OracleConnection)dbService.getConnection
	( theRequest );
      // execId is the only input value; the int arrays passed along say which placeholders carry
      // the input and the returned rows.
      summaryRows = SnapshotComparisonUtil.getResultSetFromCallableStatement
	( conn,
	"begin host_config_comparison.get_multi_hosts_comp_summary( ?, ? ); end;",
	  new Object[] { execId }, new int [] { 1 },
	  new int [] { 1 },
	  new int [] { 2 } );
      // If anything above throws, this assignment is skipped, so the previous table, or null on a
      // first load, stays in place and is re-sorted below.
      m_multiHostsComparisonSummaryTable =
	_setMultiHostsComparisonSummaryPageData( theRequest, summaryRows );
    }
    catch (Exception e)
    {
      // Some exceptions carry no message, so the exception's own string form is used instead.
      String errorMsg = null;
      if ( (errorMsg = e.getMessage()) == null )
        errorMsg = e.toString();
      StringBuffer errorOut = new StringBuffer( errorMsg );
      StringWriter sw = new StringWriter();
      e.printStackTrace( new PrintWriter( sw ) );
      errorOut.append( "\n" + sw.toString() );
      // The message and stack trace go into the request's "errors" table for display and into the
      // log; the exception is not rethrown.
      Hashtable errorTools = JobUtil.getHashtable(theRequest, "errors");
      errorTools.put( "exception encountered: ", errorOut.toString() );
      m_log.error( errorOut.toString() );
    }
    finally
    {
      // Covers a procedure call that fails before the builder method, which closes the set in its
      // own finally block, ever receives it.
      JDBCUtil.close( summaryRows );
    }
    if ( m_multiHostsComparisonSummaryTable != null )
    {
      // First load: sort on column "0" (the result column) ascending and capture the headers that
      // the sort produced.
      if ( m_multiHostsComparisonSummaryTableColumnHeaders == null )
      {
        m_multiHostsComparisonSummaryTable.sort( "0", true );
	ColumnInfo columnInfo =
	  m_multiHostsComparisonSummaryTable.getColumnInfo();
	m_multiHostsComparisonSummaryTableColumnHeaders =
	  columnInfo.getColumnDetails( theRequest );
      }
      else
      {
        // Later loads restore the previous order and page: a user who was viewing rows from 11 on
        // gets lastIndex 11 and setStart(10).
        m_multiHostsComparisonSummaryTable.sort
	  ( lastSortedColIndex, lastSortState );
        m_multiHostsComparisonSummaryTable.setStart( lastIndex-1 );
      }
    }
    // Always reports success; load failures surface only through the errors table.
    return true;
  }

  public PageForward handleEvent( PageInfo info, PageForward forward )
  {
    // Only the "goto" and "sort" events change the table; any other event, or none, just returns
    // the given forward.
    String event = JobUtil.getProperty( info, "event" );
    if ( event != null && event.equals ( "goto" ) )
    {
      // The value is a 1-based row index, so "21" gives setStart(20); text that is not a number
      // throws NumberFormatException.
      String index = JobUtil.getProperty(info, UIConstants.VALUE_ATTR.getAttributeName());
      if ( m_multiHostsComparisonSummaryTable != null )
	m_multiHostsComparisonSummaryTable.setStart
	  ( Integer.parseInt( index ) -1 );
    }
    else if ( event != null && event.equals ( "sort" ) )
    {
      String column = (String)info.getQueryParams().get( "value" );
      String state = (String)info.getQueryParams().get( "state" );
      // The flag is the inverse of the state parameter: "ascending" gives a descending sort, and
      // any other state value gives an ascending one.
      boolean ascending = !(state.equals("ascending"));
      if ( m_multiHostsComparisonSummaryTable != null )
        m_multiHostsComparisonSummaryTable.sort( column, ascending );
    }
    return forward;
  }

  public SimpleDataObjectList getMultiHostsComparisonSummaryInfo()
  {
    return m_multiHostsComparisonSummaryTable;
  }

  public SimpleDataObjectList getMultiHostsComparisonSummaryColumnHeaders()
  {
    return m_multiHostsComparisonSummaryTableColumnHeaders;
  }

  public String getComparedHostName()
  {
    return m_comparedHostName;
  }

  public String getComparedHostNameLabel()
  {
    return m_comparedHostNameLabel;
  }

  public String getPageHeader()
  {
    return m_pageHeader;
  }

  /**
   * Returns the localized text for a code listed in the result table; any other code, including
   * null, comes back unchanged.
   */
  private static String _getComparisonResultDisplayString
    ( HttpServletRequest theRequest, String result )
  {
    String fileComparisonResultDescr = result;
    String descrRBKey = null;
    if ( (descrRBKey =
      (String)s_comparisonResultResourceBundleInfoHashMap.get ( result ) )
	!= null )
    {
      fileComparisonResultDescr =
        EcmUIUtil.getResourceString
	  ( theRequest, descrRBKey, result, null);
    }
    return fileComparisonResultDescr;
  }

  /**
   * Puts five URL entries into detailLinks. Hardware and OS links go to the error display when
   * their code is the matching error code, and to their detail pages otherwise. The file, Oracle
   * and OS-registered-software links all share one snapshot-compare link.
   */
  private static void _setUrlDestinations( HttpServletRequest theRequest,
    Hashtable detailLinks, String fileGUID, String comparedHostName,
    String targetName, String comparisonGUID, String hwResult,
    String hwErrorAdditionalParams[][], String osResult,
    String osErrorAdditionalParams[][], String oracleResult,
    String osRegisteredSwResult )
  {
    String destination = null;
    String compareSnapshotsActions[][] = { { "event", "compareSnapshots" } };
    // The parameters that identify this host pair: the comparison GUID, the reference file GUID,
    // the reference host as first target and this row's host as second target.
    String additionalParamsForSnapshotsCompare[][] = {
      { "compGUID", comparisonGUID },
      { "fguid", fileGUID },
      { "firstCompareTarget", comparedHostName },
      { "secondCompareTarget", targetName }
    };
    String additionalParams[][] = null;
    String displayErrorParams[][] =  { { "event", "displayError" } };
    // set the hardware destination link
    if ( hwResult.equals( "HW_COMPARISON_ERROR" ) )
    {
      destination =
	SnapshotComparisonUtil.getUrlDestination
	  ( theRequest,
	    "ecm/track/compare/snapshotComparisonSummaryPage",
	    hwErrorAdditionalParams, displayErrorParams );
    }
    else
    {
      destination =
	SnapshotComparisonUtil.getUrlDestination
	  ( theRequest, "ecm/track/hc/compare/hardware",
	    additionalParamsForSnapshotsCompare,
	    new String [][] {{ "event", "showHardwareComparisonDetails" }} );
    }
    detailLinks.put( "hwResultURL", destination );
    // set the os destination link
    if ( osResult.equals( "OS_COMPARISON_ERROR" ) )
    {
      destination =
	SnapshotComparisonUtil.getUrlDestination
	  ( theRequest,
	    "ecm/track/compare/snapshotComparisonSummaryPage",
	    osErrorAdditionalParams, displayErrorParams );
    }
    else
    {
      destination =
	SnapshotComparisonUtil.getUrlDestination
	  ( theRequest, "ecm/track/hc/compare/osGeneral",
	    additionalParamsForSnapshotsCompare,
	    new String [][] {{ "event", "showOSComparisonStaticTabDetails" }} );
    }
    detailLinks.put( "osResultURL", destination );
    // set the file compare destination link
    destination =
      SnapshotComparisonUtil.getUrlDestination
	( theRequest, "ecm/track/compare/snapshotComparisonSummaryPage",
	  additionalParamsForSnapshotsCompare,
	  compareSnapshotsActions );
    detailLinks.put( "resultURL", destination );
    // the oracle and os registered software links reuse the file compare link
    detailLinks.put( "oracleResultURL", destination );
    detailLinks.put( "osRegisteredSwResultURL", destination );
  }

  /**
   * Sets the page header and compared-host label, then turns each result row into a
   * KeyedDisplayItem. The list wraps the same Vector the loop fills, so rows added after the list
   * is built still appear in it.
   */
  private SimpleDataObjectList _setMultiHostsComparisonSummaryPageData
    ( HttpServletRequest theRequest, ResultSet summaryRows ) throws SQLException
  {
    m_pageHeader =
      EcmUIUtil.getResourceString
	( theRequest,
	  TrackResourceBundle.class.getName(),
	    "MULTI_HOSTS_COMPARISON_RESULTS_SUMMARY_PAGE_HEADER", null );
    m_comparedHostNameLabel =
      EcmUIUtil.getResourceString
	( theRequest, TrackResourceBundle.class.getName(),
	  "COMPARED_HOST_LABEL", null );
    Vector data = new Vector();
    ColumnInfo columnInfo =
      ColumnInfo.createColumnInfo( s_multiHostsComparisonSummaryUITableColumns );
    SimpleDataObjectList list =
      new SimpleDataObjectList( data, columnInfo,
	10 );
    try
    {
      // The counter only marks the first row, which supplies the compared host and file GUID; it
      // never goes past 1.
      int count = 0;
      while ( summaryRows.next() )
      {
	byte[] comparisonGUIDBytes = null;
	comparisonGUIDBytes = summaryRows.getBytes( "DELTA_COMP_GUID" );
	RAW comparisonGUIDRaw = null;
	// A null DELTA_COMP_GUID leaves the GUID null, and the row then gets text but no links.
	if ( comparisonGUIDBytes != null )
	  comparisonGUIDRaw = new RAW( comparisonGUIDBytes );
	if ( count == 0 )
	{
	  m_comparedHostName = summaryRows.getString( "LHS_TARGET_NAME" );
	  m_comparedFileGUID = summaryRows.getString( "LHS_FILE_GUID" );
	  ++count;
	}
	String hwErrorAdditionalParams[][] = null;
	String osErrorAdditionalParams[][] = null;
	String hostName =summaryRows.getString( "RHS_HOST_NAME" );
	String fileResultCode = summaryRows.getString( "RESULT" );
	String fileResult =
	  _getComparisonResultDisplayString( theRequest, fileResultCode );
	String hwResultCode = summaryRows.getString( "HW_RESULT" );
	String hwResult =
	  _getComparisonResultDisplayString( theRequest, hwResultCode );
	String osResultCode = summaryRows.getString( "OS_RESULT" );
	String osResult =
	  _getComparisonResultDisplayString( theRequest, osResultCode );
	String oracleResultCode = summaryRows.getString( "ORACLE_RESULT" );
	String oracleResult =
	  _getComparisonResultDisplayString( theRequest, oracleResultCode );
	String osRegSwResultCode =
	  summaryRows.getString( "OS_REGISTERED_SW_RESULT" );
	String osRegSwResult =
	  _getComparisonResultDisplayString( theRequest, osRegSwResultCode );
	// The error page gets the comparison GUID, the localized error text as its header, and
	// component "0" for hardware or "1" for OS.
	if ( hwResultCode.equals( "HW_COMPARISON_ERROR" ) )
	{
	  hwErrorAdditionalParams =
	    new String[][] { { "compGUID", comparisonGUIDRaw.stringValue() },
	      { "errorMessageHeader", hwResult },
	      { "comparisonErrorComponent", "0" } };
	}
	if ( osResultCode.equals( "OS_COMPARISON_ERROR" ) )
	{
	  osErrorAdditionalParams =
	    new String[][] { { "compGUID", comparisonGUIDRaw.stringValue() },
	      { "errorMessageHeader", osResult },
	      { "comparisonErrorComponent", "1" } };
	}
	// structure for the 'detailLinks' table
	Hashtable detailLinks = new Hashtable();
	// Each key matches a column key in s_multiHostsComparisonSummaryUITableColumns, so each value
	// lands in its column.
	detailLinks.put( "result", fileResult );
	detailLinks.put( "hostName", hostName );
	detailLinks.put( "hwResult", hwResult );
	detailLinks.put( "osResult", osResult );
	detailLinks.put( "oracleResult", oracleResult );
	detailLinks.put( "osRegisteredSwResult", osRegSwResult );
	// URL entries are added only when a comparison GUID exists, since every link needs it.
	if ( comparisonGUIDRaw != null )
	{
	  _setUrlDestinations
	    ( theRequest,
	      detailLinks,
	      m_comparedFileGUID, m_comparedHostName,
	      hostName, comparisonGUIDRaw.stringValue(),
	      hwResultCode,
	      hwErrorAdditionalParams,
	      osResultCode,
	      osErrorAdditionalParams,
	      oracleResultCode,
	      osRegSwResultCode );
	}
        KeyedDisplayItem row = new KeyedDisplayItem( detailLinks );
        data.add( row );
      }
    }
    finally
    {
      // Closes the rows even when reading a column throws an SQLException, which then reaches
      // prepareData's catch block.
      JDBCUtil.close( summaryRows );
    }
    return list;
  }
}
