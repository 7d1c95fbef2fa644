package oracle.sysman.eml.chronos.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.eml.jsp.tag.JSPRenderingContext;
import oracle.sysman.emSDK.eml.jsp.tag.JSPRenderingContextProxy;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class TxnDataDisplay extends MetricBaseObject
{
  // logger instance
  private static final Category m_log = Category.getInstance("console.csm.target");

  // This class will create two tables after the query is ran on database.  One table
  // displays current values of various metrics, whereas the other table displays computed
  // values of various metrics.  Regardless what metric the user selected, we will
  // display the following table columns.
  private static final int[] columnTypesHTTP = {0, // col name
                                                0, // avg response time
                                                0, // max response time
                                                0, // total response time
                                                0, // connect time
                                                0, // redirect time
                                                0, // First byte time
                                                0, // HTML time
                                                0, // Content time
                                                0, // transfer rate
                                                0, // avg connect time
                                                0, // avg first byte time
                                                0, // computed resp time
                                                0, // status
                                                0};// last updated
  private static final int[] columnTypesHTTP2 = {0, // col name
                                                 0, // avg response time
                                                 0, // max response time
                                                 0, // total response time
                                                 0, // connect time
                                                 0, // redirect time
                                                 0, // First byte time
                                                 0, // HTML time
                                                 0, // Content time
                                                 0, // transfer rate
                                                 0, // avg connect time
                                                 0, // avg first byte time
                                                 0};// computed resp time
  private static final int[] columnTypesPING = {0, // col name
                                                0, // avg
                                                0, // drop pct
                                                0, // number hops
                                                0, // host status
                                                0, // last hop
                                                0};// last updated
  private static final int[] columnTypesPING2 = {0, // col name
                                                 0, // avg
                                                 0, // drop pct
                                                 0};// number hops
  private static final String dash = "-";

  // Instance vars
  private String[] colNames = null;
  private TableUIDataSourceImpl txnCurDataTbl = null;
  private TableUIDataSourceImpl txnAvgDataTbl = null;
  private Object[] bcnTable = null;                     // Used for beacon drop down
  private Object[] txnTable = null;                     // Used for transaction drop down
  private String[][] metricColTable = null;             // metric column table
  private String[][] periodTable = null;                // period selected table
  private java.util.Vector chartData = null;            // Variable that will contain the chart data.
  private java.util.Vector barChartData = null;         // Variable that will containt the data for the stacked bar chart.
  private ArrayList avgValues = null;                   // Used for 'MetricName Avg'
  private String allAxis = "";                                 // Static axis may be marked 'all', 'avl', etc..
  private String staticAxis = null;                     // Static axis flag bcn / txn
  private String metricName = null;                     // Metric Name
  private String bcnSelectedId = null;                  // BeaconId
  private String bcnSelectedName = null;                // BeaconName
  private String txnSelectedId = null;                  // TxnId
  private String txnSelectedName = null;                // TxnName
  private String metricColSelected = null;              // MetricCol
  private String periodSelected = null;                 // Time frame
  private String representativeTxn = null;              // RepresentativeTxn
  private String websiteInstance = null;                // WebsiteInstance
  private String critThresh = null;                     // Critical threshold
  private String warnThresh = null;                     // Warning threshold
  private Integer maxFilter = null;                     // max value filter
  private Integer minFilter = null;                     // min value filter
  private java.util.Date maxDate = null;                    // Max Date filter
  private java.util.Date minDate = null;                    // Min Date filter
  private boolean hasAvgLine = false;                    // Flag indicated an average line is being drawn on chart
  // Date format expected to be inputted: MM/dd/yyyy HH:mm:ss
  private SimpleDateFormat df = new SimpleDateFormat("MM'/'dd'/'yyyy' 'HH':'mm':'ss");
  private String className =
      oracle.sysman.resources.website.WebsiteResourceBundle.class.getName();
  private String bcnClassName =
      oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName();

  private ResultSet chartCursor = null;                // resultSet to hold chart data in

  /***************************************************************
   * Name: getString()
   * Description: This method returns messages from WebsiteResourceBundle
   *
   **************************************************************/
  public String getString(String sMsgKey)
  {
    return super.getString(className, sMsgKey);
  }

  /***************************************************************
   * Name: getBcnString()
   * Description: This method pulls messages from the BeaconResourceBundle
   *
   *****************************************************************/
  public String getBcnString(String key)
  {
    return super.getString(bcnClassName, key);
  }

  /***************************************************************
   * Name: getHeader()
   * Description: returns the h1 string
   *
   **************************************************************/

  public String getHeader()
  {
    String beaconName = getBcnSelectedDisplayName();            // Gets beacon selected name
    // The web site's own beacon is shown as the local instance
    if (!getTargetType().equals("oracle_beacon"))
      if (beaconName.equals(getTargetName()))
        beaconName = getString("LOCAL_INST");

    if (isTxnStatic()) {
      return getString("TXN_DATA") + getTxnSelectedName() + " [" + beaconName + "]";
    }
    else {
      return getString("BCN_DATA") + beaconName + " [" + getTxnSelectedDisplayName() + "]";
    }

  }

  /***************************************************************
   * Name: getChartHeader()
   * Description: returns the h2 string
   *
   **************************************************************/

  public String getChartHeader()
  {
    return getMetricColSelectedStr() + "   [" + getPeriodSelectedStr() + "]";
  }

  /***************************************************************
   * Name: getGoButtonStr()
   * Description: returns the 'GO' button name
   *
   **************************************************************/

  public String getGoButtonStr()
  {
    return getString("GO");
  }

  /***************************************************************
   * Name: getApplyButtonStr()
   * Description: returns the 'APPLY' button name
   *
   **************************************************************/

  public String getApplyButtonStr()
  {
    return getString("APPLY");
  }

  /***************************************************************
   * Name: getCurTableHeaderStr()
   * Description: returns the current table header string
   *
   **************************************************************/

  public String getCurTableHeaderStr()
  {
    return getString("CURRENT_VAL");
  }

  /***************************************************************
   * Name: getAvgTableHeaderStr()
   * Description: returns the average table header string
   *
   **************************************************************/

  public String getAvgTableHeaderStr()
  {
    return getString("AVERAGE_VAL") + "   [" + getPeriodSelectedStr() + "]";
  }

  /***************************************************************
   * Name: getZoomHeaderStr()
   * Description: returns the zoom header string
   *
   **************************************************************/

  public String getZoomHeaderStr()
  {
    return getString("ZOOM_HEADER");
  }

  /***************************************************************
   * Name: getDateFormatTip()
   * Description: returns the date format tip string
   *
   **************************************************************/

  public String getDateFormatTip()
  {
    return getString("DATE_FORMAT_TIP");
  }

  /***************************************************************
   * Name: setBcnStatic()
   * Description: sets the beacon values to be static
   *
   **************************************************************/

  public void setBcnStatic()
  {
    staticAxis = "bcn";
  }

  /***************************************************************
   * Name: setTxnStatic()
   * Description: sets the transaction values to be static
   *
   **************************************************************/

  public void setTxnStatic()
  {
    staticAxis = "txn";
  }

  /***************************************************************
   * Name: getStaticAxis()
   * Description: returns whether the transaction or beacon is static
   *
   **************************************************************/

  public String getStaticAxis()
  {
    return staticAxis;
  }

  /***************************************************************
   * Name: isBcnStatic()
   * Description: returns a boolean of whether the beacon is static
   *
   **************************************************************/

  public boolean isBcnStatic()
  {
    // staticAxis must be set through setBcnStatic or setTxnStatic before this is called. Any value
    // other than "bcn" counts as transaction-static.
    if (staticAxis.equals("bcn"))
      return true;
    else
      return false;
  }

  /***************************************************************
   * Name: isTxnStatic()
   * Description: returns a boolean of whether the transaction is static
   *
   **************************************************************/

  public boolean isTxnStatic()
  {
    return !isBcnStatic();
  }

  /***************************************************************
   * Name: getFormDestination()
   * Description: returns the form destination string
   *
   **************************************************************/

  public String getFormDestination()
  {
    return getBasePath() + "monitoring/website/txnDataDisplay";
  }

  /******************************************************************
   * Name: getMetricName()
   * Description: getter method to retrieve the metric name.
   * @return String - returns the metric name
   ******************************************************************/

  public String getMetricName()
  {
    return metricName;
  }

  /****************************************************************
   * Name: setMetricName()
   * Description: Setter method to set the metric name
   * @param metricName - value of metric name.
   ***************************************************************/

  public void setMetricName(String metricName)
  {
    this.metricName = metricName;
  }

  /*****************************************************************
   * Name: getBcnDropDownMsgStr()
   * Description: returns drop down beacon message
   *
   ****************************************************************/

  public String getBcnDropDownMsgStr()
  {
    return getString("BEACON_NM");
  }

  /******************************************************************
   * Name: getBcnSelectedName()
   * Description: returns beacon selected name
   *
   *****************************************************************/

  public String getBcnSelectedName()
  {
    return bcnSelectedName;
  }

  /***********************************************************************
   * Name: getBcnSelectedDisplayName()
   * Description: returns beacon selected display name
   *
   **********************************************************************/

  public String getBcnSelectedDisplayName()
  {
    // The name returned by the database call wins. The table lookup is only used when the call
    // returned no name.
    String retStr = getBcnSelectedName();                 // Try getting this info from DB query
    if (retStr != null) return retStr;

    String curValue = getBcnSelectedId();                 // Get the selected id
    Object[] bcnTbl = getBcnTable();                           // Get the bcn table to compare with

    // Get the 'index' of where the selected id is in the bcn table
    int x = 0;
    // Each bcnTable entry is {display name, id}, so the match is on index 1 and the result comes
    // from index 0.
    for (; x < bcnTbl.length; x++)
      if (curValue.equals(((String[])bcnTbl[x])[1]))
        break;

    if (m_log.isDebugEnabled())
      m_log.debug("BcnName : " + ((String[])bcnTbl[x])[0]);

    return ((String[])bcnTbl[x])[0];                    // Return the Beacon Name at that index
  }

  /******************************************************************
   * Name: getBcnSelectedId()
   * Description: returns beacon selected id
   *
   *****************************************************************/

  public String getBcnSelectedId()
  {
    return bcnSelectedId;
  }

  /****************************************************************
   * Name: setBcnSelectedId()
   * Description: sets the id of the beacon selected
   *
   **************************************************************/
  public void setBcnSelectedId(String bcnSelectedId)
  {
    this.bcnSelectedId = bcnSelectedId;
  }

  /*****************************************************************
   * Name: getTxnDropDownMsgStr()
   * Description: returns the drop down transaction message 'NAME'
   *
   ****************************************************************/

  public String getTxnDropDownMsgStr()
  {
    return getString("NAME");
  }

  /******************************************************************
   * Name: getTxnSelectedName()
   * Description: returns the name of the selected transaction
   *
   *****************************************************************/

  public String getTxnSelectedName()
  {
    return txnSelectedName;
  }

  /***********************************************************************
   * Name: getTxnSelectedDisplayName()
   * Description: returns the name of the selected transaction
   *
   **********************************************************************/

  public String getTxnSelectedDisplayName()
  {
    String retStr = getTxnSelectedName();
    if (retStr != null) return retStr;

    Object[] txnTbl = getTxnTable();
    String curValue = getTxnSelectedId();
    int x = 0;
    // txnTable entries have the same {display name, id} layout as the beacon table.
    for (; x < txnTbl.length; x++)
      if (curValue.equals(((String[])txnTbl[x])[1]))
        break;

    if (m_log.isDebugEnabled())
      m_log.debug("TxnName : " + ((String[])txnTbl[x])[0]);

    return ((String[])txnTbl[x])[0];
  }

  /****************************************************************
   * Name: setTxnSelectedId()
   * Description: sets the transaction identifier string
   *
   **************************************************************/

  public void setTxnSelectedId(String txnSelectedId)
  {
    this.txnSelectedId = txnSelectedId;
  }

  /***************************************************************
   * Name: getTxnSelectedId()
   * Description: returns the transaction identifier string
   *
   **************************************************************/

  public String getTxnSelectedId()
  {
    return txnSelectedId;
  }

  /**************************************************************
   * Name: getMetColDropDownMsgStr()
   * Description: returns the metric drop down string 'METRIC'
   *
   **************************************************************/

  public String getMetColDropDownMsgStr()
  {
    return getString("METRIC");
  }

  /*************************************************************
   * Name: getMetricColSelected()
   * Description: returns the selected metric column
   *
   ***********************************************************/

  public String getMetricColSelected()
  {
    return metricColSelected;
  }

  /***********************************************************
   * Name: getMetricColSelectedStr()
   * Description: return the selected metric column string
   *
   **********************************************************/

  public String getMetricColSelectedStr()
  {
    return getMetricColStr(metricColSelected);
  }

  /*********************************************************
   * Name: setMetricColSelected()
   * Description: set the selected metric column string
   *
   ********************************************************/

  public void setMetricColSelected(String metricColSelected)
  {
    this.metricColSelected = metricColSelected;
  }

  /***************************************************************
   * Name: getTmGran()
   * Description: returns the time granularity
   *
   **************************************************************/

  public String getTmGran()
  {
    // Seven and thirty-one day periods are grouped by hour. One hour, twenty-four hours and any
    // other value fall back to minute.
    if (periodSelected.equals("p7d"))
      return "HOUR";
    // p31d
    else if (periodSelected.equals("p31d"))
      return "HOUR";
    // p1h
    // p24h
    else
      return "MINUTE";
  }

  /**************************************************************
   * Name: getPeriodSelected()
   * Description: retrieves the period selected
   *
   *************************************************************/

  public String getPeriodSelected()
  {
    return periodSelected;
  }

  /***************************************************************
   * Name: getPeriodSelectedStr()
   * Description: returns the display string of the selected period
   *
   **************************************************************/

  public String getPeriodSelectedStr()
  {
    return getPeriodDisplayStr(periodSelected);
  }

  /****************************************************************
   * Name: getPeriodDisplayStr()
   * Description: returns a static string indicating the period displayed
   *
   ***************************************************************/

  private String getPeriodDisplayStr(String period)
  {
    String[][] arr = getPeriodTable();

    if (m_log.isDebugEnabled())
      m_log.debug("Period to convert: " + period);

    // These indexes follow the row order built in getPeriodTable. An unknown period is returned
    // unchanged as its own label.
    if (period.equals("p1h"))
      return arr[0][0];
    else if (period.equals("p24h"))
      return arr[1][0];
    else if (period.equals("p7d"))
      return arr[2][0];
    else if (period.equals("p31d"))
      return arr[3][0];
    else
      return period;

  }

  /*****************************************************************
   * Name: getPeriodDropDownMsgStr()
   * Description: returns the drop down message for periods 'PERIOD'
   *
   ****************************************************************/

  public String getPeriodDropDownMsgStr()
  {
    return getString("PERIOD");
  }

  /***************************************************************
   * Name: setPeriodSelected()
   * Description: sets the period selected
   *
   **************************************************************/

  public void setPeriodSelected(String periodSelected)
  {
    this.periodSelected = periodSelected;
  }

  /*****************************************************************
   * Name: setMaxFilter()
   * Description: sets the maximum filter
   *
   ****************************************************************/

  public void setMaxFilter(String val)
  {
    try {
      // Integer.decode also accepts hex and octal, for example "0x1F" gives 31 and "010" gives 8.
      // If parsing fails, the previously set filter stays in place.
      maxFilter = Integer.decode(val);
    }
    catch (NumberFormatException nfe) {
      if (m_log.isDebugEnabled())
        m_log.debug("Max Filter will be ignored.");
    }
  }

  /******************************************************************
   * Name: getMaxFilter()
   * Description: returns the maximum filter
   *
   *****************************************************************/

  public String getMaxFilter()
  {
    if (maxFilter != null)
      return maxFilter.toString();
    else
      return "";
  }

  /******************************************************************
   * Name: getMaxFilterStr()
   * Description: returns the maximum filter string
   *
   *****************************************************************/

  public String getMaxFilterStr()
  {
    return (getString("MAX_VAL_FILTER"));
  }

  /*****************************************************************
   * Name: setMinFilter()
   * Description: sets the minimum filter
   *
   ****************************************************************/

  public void setMinFilter(String val)
  {
    try {
      // Integer.decode accepts the same forms as the max filter, for example "010" gives 8. If
      // parsing fails, the earlier value is kept.
      minFilter = Integer.decode(val);
    }
    catch (NumberFormatException nfe) {
      if (m_log.isDebugEnabled())
        m_log.debug("Min Filter will be ignored.");
    }
  }

  /*****************************************************************
   * Name: getMinFilter()
   * Description: retrieves the minimum filter
   *
   ****************************************************************/

  public String getMinFilter()
  {
    if (minFilter != null)
      return minFilter.toString();
    else
      return "";
  }

  /*******************************************************************
   * Name: getMinFilterStr()
   * Description: retrieves the minimum filter string
   *
   ******************************************************************/

  public String getMinFilterStr()
  {
    return (getString("MIN_VAL_FILTER"));
  }

  /*****************************************************************
   * Name: setMaxDate()
   * Description: sets the maximum date
   *
   *****************************************************************/

  public void setMaxDate(String val)
  {
    try {
      // The input must match MM/dd/yyyy HH:mm:ss, e.g. "02/08/2005 12:21:00". On a parse error the
      // earlier date is kept, and a null date later becomes the first chart date.
      maxDate = df.parse(val);
    }
    catch (ParseException pe) {
      if (m_log.isDebugEnabled())
        m_log.debug("Max date will be ignored: " + pe.toString());
    }
  }

  /******************************************************************
   * Name: getMaxDate()
   * Description: retrieves the maximum date
   *
   *****************************************************************/

  public String getMaxDate()
  {
    if (maxDate != null)
      return df.format(maxDate);
    else
      return "";
  }

  /*******************************************************************
   * Name: getMaxDateStr()
   * Description: returns the maximum date string 'MAX_DATE_FILTER'
   *
   ******************************************************************/

  public String getMaxDateStr()
  {
    return (getString("MAX_DATE_FILTER"));
  }

  /*****************************************************************
   * Name: setMinDate()
   * Description: sets the minimum date
   *
   ****************************************************************/

  public void setMinDate(String val)
  {
    try {
      // On a parse error the earlier date is kept. A null minimum is later filled from the first
      // chart date.
      minDate = df.parse(val);
    }
    catch (ParseException pe) {
      if (m_log.isDebugEnabled())
        m_log.debug("Min date will be ignored: " + pe.toString());
    }
  }

  /*****************************************************************
   * Name: getMinDate()
   * Description: retrieves the minimum date
   *
   ****************************************************************/

  public String getMinDate()
  {
    if (minDate != null)
      return df.format(minDate);
    else
      return "";
  }

  /******************************************************************
   * Name: getMinDateStr()
   * Description: retrieves the minimum date string 'MIN_DATE_FILTER'
   *
   *****************************************************************/

  public String getMinDateStr()
  {
    return (getString("MIN_DATE_FILTER"));
  }

  /*************************************************************
   * Name: getBcnTable()
   * Description: returns the beacon table
   *
   ************************************************************/

  public Object[] getBcnTable()
  {
    return bcnTable;
  }

  /***********************************************************
   * Name: getTxnTable()
   * Description: returns the transaction table
   *
   **********************************************************/

  public Object[] getTxnTable()
  {
    return txnTable;
  }

  /**********************************************************
   * Name: getMetricColTable()
   * Description: returns the table that holds data for metric columns
   *
   *********************************************************/

  public String[][] getMetricColTable()
  {
    // Return preset table
    if (metricColTable != null)
      return metricColTable;

    if (m_log.isDebugEnabled())
      m_log.debug("Metric name: " + metricName);

    // Build the metric table based on metric name
    if (metricName.equals("http_response")) {
      // Each row is {display text, column id}. The ids are the values sent as the metric column
      // parameter, and "time" and "all" are turned into allAxis values in initialize.
      metricColTable = new String[15][2];
      metricColTable[0][0] = getBcnString("TOT_RESP_TIME");
      metricColTable[0][1] = "total_response_time";
      metricColTable[1][0] = getBcnString("CONNECT_TIME");
      metricColTable[1][1] = "connect_time";
      metricColTable[2][0] = getBcnString("FIRST_BYTE_TIME");
      metricColTable[2][1] = "first_byte_time";
      metricColTable[3][0] = getBcnString("BASE_PAGE_TIME");
      metricColTable[3][1] = "html_time";
      metricColTable[4][0] = getBcnString("IMAGE_TIME");
      metricColTable[4][1] = "content_time";
      metricColTable[5][0] = getBcnString("TRANSFERRATE");
      metricColTable[5][1] = "rate";
      metricColTable[6][0] = getBcnString("REDIRECT_TIME");
      metricColTable[6][1] = "redirect_time";
      metricColTable[7][0] = getBcnString("AVG_RESP_TIME");
      metricColTable[7][1] = "avg_response_time";
      metricColTable[8][0] = getBcnString("MAX_RESP_TIME");
      metricColTable[8][1] = "max_response_time";
      metricColTable[9][0] = getBcnString("AVG_CONNECT_TIME");
      metricColTable[9][1] = "avg_connect_time";
      metricColTable[10][0] = getBcnString("AVG_FIRST_BYTE_TIME");
      metricColTable[10][1] = "avg_first_byte_time";
      metricColTable[11][0] = getBcnString("COMPUTED_RESP_TIME");
      metricColTable[11][1] = "timing";
      metricColTable[12][0] = getBcnString("STATUS");
      metricColTable[12][1] = "status";
      metricColTable[13][0] = getString("TIME_METRICS");
      metricColTable[13][1] = "time";
      metricColTable[14][0] = getString("ALL_METRICS");
      metricColTable[14][1] = "all";
    }
    else {
      metricColTable = new String[5][2];

      metricColTable[0][0] = getBcnString("AVGTIME");
      metricColTable[0][1] = "avg";

      metricColTable[1][0] = getBcnString("PKTDROPPCT");
      metricColTable[1][1] = "drop_rate";

      metricColTable[2][0] = getBcnString("NUMHOPS");
      metricColTable[2][1] = "number_of_hops";

      metricColTable[3][0] = getBcnString("STATUS");
      metricColTable[3][1] = "host_status";

      metricColTable[4][0] = getString("ALL_METRICS");
      metricColTable[4][1] = "all";
    }

    if (m_log.isDebugEnabled())
      m_log.debug("Metric Table count: " + metricColTable.length);

    return metricColTable;
  }

  /************************************************************
   * Name: getPeriodTable()
   * Description: retrieves the period table
   *
   ***********************************************************/

  public String[][] getPeriodTable()
  {
    // Row order here fixes the indexes getPeriodDisplayStr reads.
    if (periodTable == null) {
      periodTable = new String[4][2];

      periodTable[0][0] = getString("P1_HOUR");
      periodTable[0][1] = "p1h";

      periodTable[1][0] = getString("P24_HOURS");
      periodTable[1][1] = "p24h";

      periodTable[2][0] = getString("P7_DAYS");
      periodTable[2][1] = "p7d";

      periodTable[3][0] = getString("P31_DAYS");
      periodTable[3][1] = "p31d";
    }

    return periodTable;
  }

  /**********************************************************************
   * Name:  	getMetricColStr
   * Description: Takes in metric column and returns actual display string
   *
   *********************************************************************/

  public String getMetricColStr(String colVal)
  {
    String displayVal = colVal;

    // Unknown column ids are logged and shown as the raw id.
    if (metricName.equals("http_response")) {
      if (colVal.equals("timing"))
        displayVal = getBcnString("COMPUTED_RESP_TIME");
      else if (colVal.equals("total_response_time"))
        displayVal = getBcnString("TOT_RESP_TIME");
      else if (colVal.equals("connect_time"))
        displayVal = getBcnString("CONNECT_TIME");
      else if (colVal.equals("first_byte_time"))
        displayVal = getBcnString("FIRST_BYTE_TIME");
      else if (colVal.equals("html_time"))
        displayVal = getBcnString("BASE_PAGE_TIME");
      else if (colVal.equals("content_time"))
        displayVal = getBcnString("IMAGE_TIME");
      else if (colVal.equals("rate"))
        displayVal = getBcnString("TRANSFERRATE");
      else if (colVal.equals("redirect_time"))
        displayVal = getBcnString("REDIRECT_TIME");
      else if (colVal.equals("avg_response_time"))
        displayVal = getBcnString("AVG_RESP_TIME");
      else if (colVal.equals("max_response_time"))
        displayVal = getBcnString("MAX_RESP_TIME");
      else if (colVal.equals("avg_connect_time"))
        displayVal = getBcnString("AVG_CONNECT_TIME");
      else if (colVal.equals("avg_first_byte_time"))
        displayVal = getBcnString("AVG_FIRST_BYTE_TIME");
      else if (colVal.equals("status"))
        displayVal = getBcnString("STATUS");
      else if (colVal.equals("all"))
        displayVal = getString("ALL_METRICS");
      else if (colVal.equals("time"))
        displayVal = getString("TIME_METRICS");
      else {
        m_log.error("Metric column found: " + colVal);
      }
    }
    else {
      if (colVal.equals("avg"))
        displayVal = getBcnString("AVGTIME");
      else if (colVal.equals("drop_rate"))
        displayVal = getBcnString("PKTDROPPCT");
      else if (colVal.equals("number_of_hops"))
        displayVal = getBcnString("NUMHOPS");
      else if (colVal.equals("host_status"))
        displayVal = getBcnString("STATUS");
      else if (colVal.equals("all"))
        displayVal = getString("ALL_METRICS");
      else {
        m_log.error("Metric column found: " + colVal);
      }
    }

    return displayVal;
  }

  /**********************************************************************
   * Name: populateChartData
   * Description: Populates the chart data.
   *
   *********************************************************************/

  private void populateChartData(ResultSet rsChart) throws SQLException
  {
    // Local Variables
    Date startDate = new Date(System.currentTimeMillis());
    // Database timestamps arrive as text such as "2005-02-08 12:21:00.0". The trailing fraction is
    // parsed as milliseconds.
    String datePatt = "yyyy'-'MM'-'dd' 'HH':'mm':'ss'.'S"; // Pattern being used to parse date
    SimpleDateFormat df = new SimpleDateFormat(datePatt);
    float elapsedTmSecs;

    chartData = new java.util.Vector();
    // Created the Vector length of avgValues so whenever we need to set an index to data
    // we don't have to worry about the array going out of bounds.
    if (hasAvgLine) {
      // One null per average line keeps indexes 0..n-1 free. Samples are appended after them, and
      // set(x, ...) below can fill the slots without shifting the samples.
      for (int x = 0; x < avgValues.size(); x++)
        chartData.add(null);
    }

    //-----------------------------------------------------------------
    // Assumption:
    // Everytime you add data into chartData, have following format.
    //     The data will be inserted into an object array. So the objArr
    //     will look something like this:
    //          Object[0] = 02/08/2005 12:21:00; Date object
    //          Object[1] = LOCAL; String object
    //          Object[2] = 614; String object
    // Output:  A vector containing an array of dates, string, string
    //-----------------------------------------------------------------

    try {
      String localInst = getString("LOCAL_INST");

      while (rsChart.next()) {
        Object[] objArr = new Object[3];
        // A row that fails to parse ends the whole loop through the catch below, so later rows are
        // not read. Rows already added are kept.
        objArr[0] = df.parse(rsChart.getString(1)); // Get the timestamp
        String beaconName = rsChart.getString(2);
        // A "-" beacon name is the site's own instance, shown with the local label.
        if (beaconName.equals(dash))
          objArr[1] = localInst;                           // Local Instance, set local flag
        else
          objArr[1] = beaconName;
        objArr[2] = rsChart.getString(3);        // metric value
        chartData.add(objArr);
      }

      // Only the placeholders were added, so there is no chart data.
      if (hasAvgLine)
        if (chartData.size() == avgValues.size())
          chartData = new java.util.Vector();

      // Only reached when real samples exist, so the first and last elements below are always
      // Object[] rows, not null placeholders.
      if (chartData.size() > 0) {
        // Have to re-copy the AvgValues list with values from chartData so the correct dates are set.
        if (hasAvgLine) {
          for (int x = 0; x < avgValues.size(); x++) {
            if (m_log.isDebugEnabled()) m_log.debug("Adding avg rows to chart.");
            String[] tmpAvgValArr = (String[])avgValues.get(x);

            // Create an entry for the beginning of the chart
            Object[] objArr = new Object[3];
            // Slots 0..n-1 hold the n average placeholders, so index n is the first real data row.
            // For example, with two average lines, indexes 0 and 1 are placeholders and the first
            // sample is at index 2. Its date becomes the start point of every average line.
            objArr[0] = ((Object[])chartData.get(avgValues.size()))[0];
            objArr[1] = tmpAvgValArr[0];
            objArr[2] = tmpAvgValArr[1];

            if (m_log.isDebugEnabled()) m_log.debug("Avg row: " + (Date)objArr[0] + "; " + (String)objArr[1] + "; " + (String)objArr[2]);
            // This replaces the placeholder reserved up front, so the average start points come
            // before all sample rows.
            chartData.set(x, objArr);

            // Create an entry for the end of the chart
            Object[] objArr2 = new Object[3];
            // Inside this loop lastElement may already be an end point appended for an earlier
            // average line. That entry carries the same date as the last sample, so every average
            // line ends at the same date.
            objArr2[0] = ((Object[])chartData.lastElement())[0];
            objArr2[1] = tmpAvgValArr[0];
            objArr2[2] = tmpAvgValArr[1];

            if (m_log.isDebugEnabled()) m_log.debug("Avg row: " + (Date)objArr2[0] + "; " + (String)objArr2[1] + "; " + (String)objArr2[2]);
            chartData.add(objArr2);
          }
        }

        // Set the maxDate and minDate if it wasn't set by the user
        if (minDate == null) {
          // The first element is an average start point whose date equals the first sample's date,
          // so the default minimum is still the earliest sample. A date the user entered is never
          // overwritten.
          Object[] tmpObjArr = (Object[])chartData.firstElement();
          minDate = (Date)tmpObjArr[0];
        }
        if (maxDate == null) {
          Object[] tmpObjArr = (Object[])chartData.lastElement();
          maxDate = (Date)tmpObjArr[0];
        }
      }
    }
    catch (ParseException e) {
      m_log.error("ParseException!", e);
    }

    Date endDate = new Date(System.currentTimeMillis());
    elapsedTmSecs = (endDate.getTime() - startDate.getTime()) / 1000.0F;

    if (m_log.isInfoEnabled()) {
      m_log.info("Vector creation time: " + " " + elapsedTmSecs + " seconds");
      m_log.info("# of chart rows processed: " + chartData.size());
    }

  }

  /******************************************************************************
   * Name: 	retrieveChartData
   * Description: Grabs the chart data from the ResultSet and returns a Vector
   *              with each row to be inserted into the chart.
   ********************************************************************************/

  public static java.util.Vector retrieveChartData(ResultSet rsChart, String beaconKey, Locale loc) throws SQLException
  {
    //--------------------------------------------------------------------
    // Local Variables
    //--------------------------------------------------------------------
    Date startDate = new Date(System.currentTimeMillis());
    float elapsedTmSecs;
    String datePatt = "yyyy'-'MM'-'dd' 'HH':'mm':'ss'.'S"; // Pattern being used to parse date
    SimpleDateFormat df = new SimpleDateFormat(datePatt);
    java.util.Vector retVector = new java.util.Vector();

    //--------------------------------------------------------------------
    //
    // Description: This method grabs the chart ResultSet and loads each row into a Vector,
    //              Each Vector element will have an array of objects which contains:
    //                    Object[0]:  The parsed timestamp as a Date.
    //                    Object[1]:  String for the beacon name.
    //                    Object[2]:  The metric value.
    //--------------------------------------------------------------------

    try {

      // This static variant reads no instance state and adds no average lines. It only converts
      // rows to {Date, name, value}.
      while (rsChart.next()) {
        Object[] objArr = new Object[3];
        objArr[0] = df.parse(rsChart.getString(1)); // Get the timestamp
        String beaconName = rsChart.getString(2);
        // Rows whose beacon equals beaconKey are labelled as the local instance, using the bundle
        // for the given locale.
        if (beaconName.equals(beaconKey)) {
          ResourceBundle bdl = ResourceBundle.getBundle(
              oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), loc);
          objArr[1] = bdl.getString("LOCAL_INST");
        }
        else
          objArr[1] = beaconName;
        objArr[2] = rsChart.getString(3);        // metric value
        retVector.add(objArr);
      }
    }
    catch (ParseException e) {
      m_log.error("ParseException!", e);
    }

    Date endDate = new Date(System.currentTimeMillis());
    elapsedTmSecs = (endDate.getTime() - startDate.getTime()) / 1000.0F;

    if (m_log.isInfoEnabled()) {
      m_log.info("Vector creation time: " + " " + elapsedTmSecs + " seconds");
      m_log.info("# of chart rows processed: " + retVector.size());
    }

    return retVector;
  }

  /******************************************************************************************
   * Name:        populateCurTableData
   * @param rsCurTbl
   * @return the table of current values
   */
  private TableUIDataSourceImpl populateCurTableData(ResultSet rsCurTbl) throws SQLException
  {

    Object[] retObjArr = null;
    int colCurCount = 0;
    HashMap txnBcnMap = new HashMap();
    TableUIDataSourceImpl tblPageImpl;

    // Populate tblPageImpl TableUIDataSource object
    if (metricName.equals("http_response")) {
      String[] colNamesHTTP = {null,
                               getBcnString("AVG_RESP_TIME"),
                               getBcnString("MAX_RESP_TIME"),
                               getBcnString("TOT_RESP_TIME"),
                               getBcnString("CONNECTTIME"),
                               getBcnString("REDIRECT_TIME"),
                               getBcnString("FIRST_BYTE_TIME"),
                               getBcnString("BASE_PAGE_TIME"),
                               getBcnString("IMAGE_TIME"),
                               getBcnString("TRANSFERRATE"),
                               getBcnString("AVG_CONNECT_TIME"),
                               getBcnString("AVG_FIRST_BYTE_TIME"),
                               getBcnString("COMPUTED_RESP_TIME"),
                               getBcnString("STATUS_DESC"),
                               getBcnString("COLLTIMESTAMP")};
      // Depending on beacon it could be the web site instance

      // Could be a specfied beacon, possible web site instance, specific transaction or all of the above
      if (getTargetType().equals("oracle_beacon") // Type of target is beacon
          ||                 // -------------------------------------------
          (allAxis.equals("txn")) // Static axis is transaction
          ||                   // -------------------------------------------
          (bcnSelectedName != null && // User selected this specific beacon
           bcnSelectedName.equals(getTargetName())))
        colNamesHTTP[0] = getString("NAME");
      else
        colNamesHTTP[0] = getBcnString("BEACON");

      // The type array length (15) must match the 15 header names above, and the same column
      // indexes are used in setData.
      tblPageImpl = new TableUIDataSourceImpl(columnTypesHTTP);
      tblPageImpl.setColumnNames(colNamesHTTP);
    }
    else {
      String[] colNamesPing = {getString("NAME"),
                               getBcnString("AVGTIME"),
                               getBcnString("PKTDROPPCT"),
                               getBcnString("NUMHOPS"),
                               getBcnString("STATUS"),
                               getBcnString("LASTHOP"),
                               getBcnString("COLLTIMESTAMP")};
      tblPageImpl = new TableUIDataSourceImpl(columnTypesPING);
      tblPageImpl.setColumnNames(colNamesPing);
    }

    String localInst = getString("LOCAL_INST");

    // Create an array for the bar chart to hold the values of name, connect, redirect, first byte, html, and content
    if (metricName.equals("http_response"))
      barChartData = new java.util.Vector();

    while (rsCurTbl.next()) {
      // Each row holds one metric column value of one transaction / beacon pair
      int iCol = 1;
      String timeVal = NLSUtil.getFormattedDate(getLocale(), rsCurTbl.getTimestamp(iCol++));
      String txnName = rsCurTbl.getString(iCol++);
      String bcnName = rsCurTbl.getString(iCol++);
      String colName = rsCurTbl.getString(iCol++);
      String colVal = rsCurTbl.getString(iCol++);
      String lastHop = rsCurTbl.getString(iCol++); // Apply to ping only

      // Rows are keyed by transaction plus beacon. Each database row carries one metric column, so
      // all metrics for a pair are merged into one table row. For example, rows "Login / -" for
      // connect_time and "Login / -" for html_time both land in row 0.
      String bcnTxnKey = txnName + " / " + bcnName;
      int colPosNum = 0;

      // Values such as ".5" are shown as "0.5".
      if (colVal != null && colVal.charAt(0) == '.')
        colVal = "0" + colVal;

      // See if txnBcnMap already has the transaction name and beacon name
      Integer intObj = (Integer)txnBcnMap.get(bcnTxnKey);

      // New row in the table
      if (intObj == null) {
        colPosNum = colCurCount;
        // Row numbers are handed out in first-seen order. The same number indexes both the table
        // and barChartData, because both get one new entry for each new key.
        txnBcnMap.put(bcnTxnKey, new Integer(colCurCount++));
        tblPageImpl.addRows(1);

        // website instance default to local instance
        // Could be a specfied beacon, possible web site instance, specific transaction or all of the above
        if (getTargetType().equals("oracle_beacon") // Type of target is beacon
            ||               // -------------------------------------------
            (allAxis.equals("txn")) // Static axis is transaction
            ||               // -------------------------------------------
            (bcnSelectedName != null && // User selected this specific beacon
             bcnSelectedName.equals(getTargetName())))
          tblPageImpl.setDataAt(colPosNum, 0, txnName);
        else {
          // A beacon name of "-" marks the web site's own instance, which is labelled with the
          // localized local-instance text.
          if (bcnName.equals(dash))
            tblPageImpl.setDataAt(colPosNum, 0, localInst);
          else
            tblPageImpl.setDataAt(colPosNum, 0, bcnName);
        }
        // The timestamp column is the last column: 14 for HTTP (15 columns) and 6 for ping (7
        // columns).
        if (metricName.equals("http_response"))
          tblPageImpl.setDataAt(colPosNum, 14, timeVal);
        else
          tblPageImpl.setDataAt(colPosNum, 6, timeVal);

        // Create Object array for bar chart
        if (metricName.equals("http_response")) {
          // name, then connect, redirect, first byte, html, and content times
          Object[] objArr = new Object[6];

          // Add object[] to bar chart vector
          barChartData.add(objArr);

          // Could be a specfied beacon, possible web site instance, specific transaction or all of the above
          if (getTargetType().equals("oracle_beacon") // Type of target is beacon
              ||                                                                                             // -------------------------------------------
              (allAxis.equals("txn")) // Static axis is transaction
              ||                                                                                             // -------------------------------------------
              (bcnSelectedName != null && // User selected this specific beacon
               bcnSelectedName.equals(getTargetName()))) {
            objArr[0] = txnName;
          }
          else {
            if (bcnName.equals(dash))
              objArr[0] = localInst;           // Local Instance, set local flag
            else
              objArr[0] = bcnName;
          }
        }
      }
      else
        colPosNum = intObj.intValue();

      setData(tblPageImpl, colPosNum, colName, colVal, lastHop, barChartData);
    }

    return tblPageImpl;
  }

  /******************************************************************************************
   * Name:        populateAvgTableData
   * @param rsAvgTbl
   * @return the table of average values
   */
  private TableUIDataSourceImpl populateAvgTableData(ResultSet rsAvgTbl) throws SQLException
  {
    Object[] retObjArr = null;
    int colAvgCount = 0;
    HashMap txnBcnMap = new HashMap();
    TableUIDataSourceImpl tblAvgPageImpl;

    // Populate tblPageImpl TableUIDataSource object
    if (metricName.equals("http_response")) {
      String[] colNamesHTTP = {null,                                 // name
                               getBcnString("AVG_RESP_TIME"),        // avg response time
                               getBcnString("MAX_RESP_TIME"),        // max response time
                               getBcnString("TOT_RESP_TIME"),        // total response time
                               getBcnString("CONNECTTIME"),          // connect time
                               getBcnString("REDIRECT_TIME"),        // redirect time
                               getBcnString("FIRST_BYTE_TIME"),      // first byte time
                               getBcnString("BASE_PAGE_TIME"),       // html time
                               getBcnString("IMAGE_TIME"),           // content time
                               getBcnString("TRANSFERRATE"),         // transfer rate
                               getBcnString("AVG_CONNECT_TIME"),     // avg connect time
                               getBcnString("AVG_FIRST_BYTE_TIME"),  // avg first byte time
                               getBcnString("COMPUTED_RESP_TIME")};  // computed resp time
      // Depending on beacon it could be the web site instance

      // Could be a specfied beacon, possible web site instance, specific transaction or all of the above
      if (getTargetType().equals("oracle_beacon") // Type of target is beacon
          ||      // -------------------------------------------
          (allAxis.equals("txn")) // Static axis is transaction
          ||      // -------------------------------------------
          (bcnSelectedName != null && // User selected this specific beacon
           bcnSelectedName.equals(getTargetName())))
        colNamesHTTP[0] = getString("NAME");
      else
        colNamesHTTP[0] = getBcnString("BEACON");

      // The average table has 13 columns: the current table minus status and timestamp, so setData
      // never writes indexes 13 or 14 here.
      tblAvgPageImpl = new TableUIDataSourceImpl(columnTypesHTTP2);
      tblAvgPageImpl.setColumnNames(colNamesHTTP);
    }
    else {
      String[] colNamesPing = {getString("NAME"),
                               getBcnString("AVGTIME"),
                               getBcnString("PKTDROPPCT"),
                               getBcnString("NUMHOPS")};
      tblAvgPageImpl = new TableUIDataSourceImpl(columnTypesPING2);
      tblAvgPageImpl.setColumnNames(colNamesPing);
    }
    if (m_log.isDebugEnabled())
      m_log.debug("Done creating tables.");

    String localInst = getString("LOCAL_INST");
    if (hasAvgLine) avgValues = new ArrayList();

    // Loop through the table and save the average metric column for Avg line
    while (rsAvgTbl.next()) {
      // Each row holds one metric column value of one transaction / beacon pair
      int iCol = 1;
      String txnName = rsAvgTbl.getString(iCol++);
      String bcnName = rsAvgTbl.getString(iCol++);
      String colName = rsAvgTbl.getString(iCol++);
      String colVal = rsAvgTbl.getString(iCol++);

      String bcnTxnKey = txnName + " / " + bcnName;

      // If ping, skip over statuses
      if (metricName.equals("ping") && colName.equals("host_status"))
        continue;

      int colPosNum = 0;

      if (colVal != null && colVal.charAt(0) == '.')
        colVal = "0" + colVal;

      // See if txnBcnMap already has the transaction name and beacon name
      Integer intObj = (Integer)txnBcnMap.get(bcnTxnKey);

      // New row in the table
      if (intObj == null) {
        colPosNum = colAvgCount;
        txnBcnMap.put(bcnTxnKey, new Integer(colAvgCount++));
        tblAvgPageImpl.addRows(1);

        // Could be a specfied beacon, possible web site instance, specific transaction or all of the above
        if (getTargetType().equals("oracle_beacon") // Type of target is beacon
            ||                                                                                          // -------------------------------------------
            (allAxis.equals("txn")) // Static axis is transaction
            ||                                                                                          // -------------------------------------------
            (bcnSelectedName != null && // User selected this specific beacon
             bcnSelectedName.equals(getTargetName()))) {
          tblAvgPageImpl.setDataAt(colPosNum, 0, txnName);
        }
        else {
          if (bcnName.equals(dash))
            tblAvgPageImpl.setDataAt(colPosNum, 0, localInst);
          else
            tblAvgPageImpl.setDataAt(colPosNum, 0, bcnName);
        }
      }
      else
        colPosNum = intObj.intValue();

      // Passing null for the bar chart vector keeps the average values out of barChartData.
      setData(tblAvgPageImpl, colPosNum, colName, colVal, null, null);

      // Add to avgLine array
      if (hasAvgLine)
        if (colName.equals(metricColSelected)) { // Checks to see which metric is being used for the chart
          if (m_log.isDebugEnabled()) m_log.debug("Found chart metric.");
          String[] tmpArr = new String[2];

          // Could be a specfied beacon, possible web site instance, specific transaction or all of the above
          if (getTargetType().equals("oracle_beacon") // Type of target is beacon
              ||                                                                                          // -------------------------------------------
              (bcnSelectedName != null && // User selected this specific beacon
               bcnSelectedName.equals(getTargetName()))) {
            tmpArr[0] = txnName + " " + getString("AVG");
          }
          else {
            if (bcnName.equals(dash))
              tmpArr[0] = localInst + " " + getString("AVG");
            else
              tmpArr[0] = bcnName + " " + getString("AVG");
          }
          tmpArr[1] = colVal;
          avgValues.add(tmpArr);
        }

    }

    return tblAvgPageImpl;
  }

  /********************************************************************************************
   * Name:        setData
   * @param tbl
   * @param row
   * @param colName
   * @param colValue
   * @param otherValue
   * @param barChVect
   */
  private void setData(TableUIDataSourceImpl tbl,
                       int row,
                       String colName,
                       String colValue,
                       String otherValue,
                       java.util.Vector barChVect)
  {
    // Set the transaction name and beacon names
    if (colName.equals("transaction_name"))
      tbl.setDataAt(row, 0, otherValue);
    else if (colName.equals("beacon_name"))
      tbl.setDataAt(row, 1, otherValue);

    // Set the metric column values
    if (metricName.equals("http_response")) {
      if (colName.equals("avg_response_time"))
        tbl.setDataAt(row, 1, colValue);
      else if (colName.equals("max_response_time"))
        tbl.setDataAt(row, 2, colValue);
      else if (colName.equals("total_response_time"))
        tbl.setDataAt(row, 3, colValue);
      // For current table only, set the bar chart data
      else if (colName.equals("connect_time")) {
        tbl.setDataAt(row, 4, colValue);
        // Only the current table passes the bar chart vector. The row must already exist there,
        // which holds because populateCurTableData adds it when the row is created.
        if (barChVect != null) {
          Object[] objArr = (Object[])barChVect.get(row); // Get the existing 'row' of data and update it in place
          objArr[1] = colValue;
        }
      }
      else if (colName.equals("redirect_time")) {
        tbl.setDataAt(row, 5, colValue);
        if (barChVect != null) {
          Object[] objArr = (Object[])barChVect.get(row);
          objArr[2] = colValue;
        }
      }
      else if (colName.equals("first_byte_time")) {
        tbl.setDataAt(row, 6, colValue);
        if (barChVect != null) {
          Object[] objArr = (Object[])barChVect.get(row);
          objArr[3] = colValue;
        }
      }
      else if (colName.equals("html_time")) {
        tbl.setDataAt(row, 7, colValue);
        if (barChVect != null) {
          Object[] objArr = (Object[])barChVect.get(row);
          objArr[4] = colValue;
        }
      }
      else if (colName.equals("content_time")) {
        tbl.setDataAt(row, 8, colValue);
        if (barChVect != null) {
          Object[] objArr = (Object[])barChVect.get(row);
          objArr[5] = colValue;
        }
      }
      else if (colName.equals("rate"))
        tbl.setDataAt(row, 9, colValue);
      else if (colName.equals("avg_connect_time"))
        tbl.setDataAt(row, 10, colValue);
      else if (colName.equals("avg_first_byte_time"))
        tbl.setDataAt(row, 11, colValue);
      else if (colName.equals("timing"))
        tbl.setDataAt(row, 12, colValue);
      else if (colName.equals("status_description"))
        tbl.setDataAt(row, 13, otherValue);
      else {
        if (m_log.isDebugEnabled())
          m_log.debug("Ignoring metric: " + colName);
      }
    }
    else {
      if (colName.equals("avg"))
        tbl.setDataAt(row, 1, colValue);
      else if (colName.equals("drop_rate"))
        tbl.setDataAt(row, 2, colValue);
      else if (colName.equals("number_of_hops"))
        tbl.setDataAt(row, 3, colValue);
      else if (colName.equals("host_status")) {
        // The host status value "1" shows as up, and any other value shows as down.
        if (colValue.equals("1"))
          tbl.setDataAt(row, 4, getBcnString("UP"));
        else
          tbl.setDataAt(row, 4, getBcnString("DOWN"));
      }
      else if (colName.equals("last_host"))
        tbl.setDataAt(row, 5, otherValue);
      else {
        if (m_log.isDebugEnabled())
          m_log.debug("Ignoring metric: " + colName);
      }
    }
  }

  /******************************************************************************************
   * Name: populateTxnList
   * @param rsTxnTbl
   */
  private void populateTxnList(ResultSet rsTxnTbl) throws SQLException
  {
    // With a fixed transaction, the drop-down offers only the selected one, built from the name
    // returned by the call and the submitted id.
    if (isTxnStatic()) {
      txnTable = new Object[1];
      String[] str = new String[2];
      str[0] = txnSelectedName;
      str[1] = txnSelectedId;
      txnTable[0] = str;
    }
    else {
      ArrayList txnList = new java.util.ArrayList();
      // Loop through the resultSet and get the name, id and predominate transaction
      while (rsTxnTbl.next()) {
        String[] str = new String[2];
        str[0] = rsTxnTbl.getString(1);
        str[1] = rsTxnTbl.getString(2);
        txnList.add(str);
        // When several rows are flagged "Y", the last one read becomes representativeTxn.
        String pref = rsTxnTbl.getString(3);
        if (pref.equals("Y"))
          representativeTxn = rsTxnTbl.getString(1);
      }

      // The "all" id appended last is the value initialize treats as every transaction.
      String[] allArr = {getString("ALL"), "all"};
      txnList.add(allArr);
      txnTable = new Object[txnList.size()];
      txnTable = txnList.toArray(txnTable); // copy it to the txnTable array
    }

  }

  /******************************************************************************************
   * Name: populateBcnTable
   * @param rsBcnTbl
   */
  private void populateBcnTable(ResultSet rsBcnTbl) throws SQLException
  {
    if (isBcnStatic()) {

      bcnTable = new Object[1];
      String[] str = new String[2];

      // The site's own instance is shown as the localized local-instance label but keeps its real
      // id.
      if (bcnSelectedName.equals(getTargetName())) {
        str[0] = getString("LOCAL_INST");
        str[1] = bcnSelectedId;
      }
      else {
        str[0] = bcnSelectedName;
        str[1] = bcnSelectedId;
      }

      bcnTable[0] = str;
    }
    else {
      ArrayList bcnList = new java.util.ArrayList();

      // Loop through the resultSet and get the name and id of each beacon
      while (rsBcnTbl.next()) {
        String[] str = new String[2];

        // account for local instance
        if (rsBcnTbl.getString(3).equals("W")) {
          websiteInstance = rsBcnTbl.getString(1);
          str[0] = getString("LOCAL_INST");
          str[1] = rsBcnTbl.getString(2);
        }
        else {
          str[0] = rsBcnTbl.getString(1);
          str[1] = rsBcnTbl.getString(2);
        }

        bcnList.add(str);
      }

      // The "avl" and "all" ids appended last are the sentinel values initialize checks for.
      String[] availArr = {getString("AVAIL_BEACONS"), "avl"};
      bcnList.add(availArr);

      String[] allArr = {getString("ALL_BEACONS"), "all"};
      bcnList.add(allArr);
      bcnTable = new Object[bcnList.size()];
      bcnTable = bcnList.toArray(bcnTable); // copy it to the bcnTable array
    }
  }

  /*****************************************************************************************
   * Name: initialize
   * @param conn
   */
  public void initialize(OracleConnection conn)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("Entering initialize()");

    OracleCallableStatement cstmt = null;
    ResultSet rsAvgTbl = null;
    ResultSet rsCurTbl = null;
    ResultSet rsTxnTbl = null;
    ResultSet rsBcnTbl = null;
    int bindNum = 0;

    try {
      cstmt = (OracleCallableStatement)conn.prepareCall(
          "BEGIN   EMD_BCNTXN.EMD_BCN_GET_TXN_DATA(?,?,?,?,?,?,?,?,?,?,?,?,?,?,                                  ?,?,?,?,?,?,?,?,?);END;"
          );

      // Start at 1 for binding
      bindNum = 1;
      cstmt.clearParameters(); //To clear parameters.
      if (m_log.isDebugEnabled()) m_log.debug("Target Name: " + getTargetName());
      cstmt.setString(bindNum++, getTargetName());
      if (m_log.isDebugEnabled()) m_log.debug("Target Type: " + getTargetType());
      cstmt.setString(bindNum++, getTargetType());
      if (m_log.isDebugEnabled()) m_log.debug("Beacon Id: " + bcnSelectedId);
      String beaconId = null;
      // allAxis is overwritten by each later selector, so the last match wins. For example, "all"
      // beacons plus "all" transactions sends "txn", and any metric "all" or "time" overrides both
      // to "met" or "time".
      if (bcnSelectedId.equals("all"))                       // Static axis is txn, 'all' was selected
        allAxis = "bcn";
      else if (bcnSelectedId.equals("avl"))                  // Static axis is txn, 'Available Beacons' was selected
        allAxis = "avl";
      else
        beaconId = bcnSelectedId;
      // A null beacon id is sent for the "all" and "avl" choices; the choice itself travels in the
      // allAxis parameter instead.
      cstmt.setString(bindNum++, beaconId);
      if (m_log.isDebugEnabled()) m_log.debug("Txn Id: " + txnSelectedId);
      String txnId = null;
      if (txnSelectedId.equals("all"))                       // Static axis is bcn, 'all' was selected
        allAxis = "txn";
      else
        txnId = txnSelectedId;
      cstmt.setString(bindNum++, txnId);
      if (m_log.isDebugEnabled()) m_log.debug("Metric name: " + metricName);
      cstmt.setString(bindNum++, metricName);
      if (m_log.isDebugEnabled()) m_log.debug("Metric column name: " + metricColSelected);
      String metricColumn = null;
      if (metricColSelected.equals("all")) // ALL was selected
        allAxis = "met";
      else if (metricColSelected.equals("time")) // TIME_METRICS was selected
        allAxis = "time";
      else
        metricColumn = metricColSelected;
      cstmt.setString(bindNum++, metricColumn);
      if (m_log.isDebugEnabled()) m_log.debug("All axis: " + allAxis);
      cstmt.setString(bindNum++, allAxis);
      // An average line is drawn only when none of the beacon, transaction or metric selectors was
      // an "all"-style choice, i.e. exactly one series is charted. populateAvgTableData must run
      // before populateChartData, because it fills the avgValues list that the chart step reads.
      if (allAxis.equals(""))                                 // No ALL was selected, one line is drawn
        hasAvgLine = true;
      if (m_log.isDebugEnabled()) m_log.debug("Period: " + periodSelected);
      cstmt.setString(bindNum++, periodSelected);
      if (m_log.isDebugEnabled()) m_log.debug("Max Filter: " + maxFilter);
      if (maxFilter != null)
        cstmt.setString(bindNum++, maxFilter.toString());
      else
        cstmt.setString(bindNum++, null);

      if (m_log.isDebugEnabled()) m_log.debug("Min Filter: " + minFilter);
      if (minFilter != null)
        cstmt.setString(bindNum++, minFilter.toString());
      else
        cstmt.setString(bindNum++, null);

      if (m_log.isDebugEnabled()) m_log.debug("Max Date: " + maxDate);
      // When no date filter is given, a typed null date is bound, so the parameter still counts as
      // a position and later slots keep their numbers.
      if (maxDate != null)
        cstmt.setTimestamp(bindNum++, new Timestamp(maxDate.getTime()));
      else
        cstmt.setDate(bindNum++, null);

      if (m_log.isDebugEnabled()) m_log.debug("Min Date: " + minDate);
      if (minDate != null)
        cstmt.setTimestamp(bindNum++, new Timestamp(minDate.getTime()));
      else
        cstmt.setDate(bindNum++, null);

      //
      // Output parameter registration
      //

      cstmt.registerOutParameter(bindNum++, OracleTypes.VARCHAR); // txnName
      cstmt.registerOutParameter(bindNum++, OracleTypes.VARCHAR); // bcnName
      cstmt.registerOutParameter(bindNum++, OracleTypes.VARCHAR); // warn thresh
      cstmt.registerOutParameter(bindNum++, OracleTypes.VARCHAR); // crit thresh
      cstmt.registerOutParameter(bindNum++, OracleTypes.CURSOR); // chartCursor
      cstmt.registerOutParameter(bindNum++, OracleTypes.CURSOR); // curTableCursor
      cstmt.registerOutParameter(bindNum++, OracleTypes.CURSOR); // avgTableCursor
      cstmt.registerOutParameter(bindNum++, OracleTypes.CURSOR); // txnListCursor
      cstmt.registerOutParameter(bindNum++, OracleTypes.CURSOR); // bcnListCursor
      cstmt.registerOutParameter(bindNum++, OracleTypes.INTEGER); // error code
      // This is the final slot, so bindNum is deliberately left pointing at it; the error lookup
      // below depends on that.
      cstmt.registerOutParameter(bindNum, OracleTypes.VARCHAR); // error msg

      Date startTime = new Date(System.currentTimeMillis());
      if (m_log.isInfoEnabled()) {
        m_log.info("==================================");
        m_log.info(
            "PL/SQL stmt GET_TXN_DATA_DISPLAY_PG_DATA:" +
            "BEGIN   EMD_BCNTXN.EMD_BCN_GET_TXN_DATA(?,?,?,?,?,?,?,?,?,?,?,?,?,?,                                  ?,?,?,?,?,?,?,?,?);END;"
            );
      }
      cstmt.execute();

      //
      // Calculate and log the time of excution in seconds
      //
      if (m_log.isInfoEnabled()) {
        float elapsedTmSecs = (new Date(System.currentTimeMillis()).getTime() - startTime.getTime()) / 1000.0F;
        m_log.info("   Elapsed Time: " + " " + elapsedTmSecs + " seconds");
        m_log.info("==================================");
      }

      //
      //  Check for SQL error using stored packaged data
      //
      if (m_log.isDebugEnabled())
        m_log.debug("iBind is: " + bindNum);

      // The last registerOutParameter does not post-increment, so bindNum is the error message
      // slot (23) and the error code is the slot just before it (22).
      int errCodeParam = bindNum - 1,
          errMsgParam = bindNum;
      String errMsgObj = cstmt.getString(errMsgParam);

      int errCodeObj = cstmt.getInt(errCodeParam);
      if (errCodeObj != 0) {
        m_log.error("Error while running PL/SQL(GET_TXN_DATA_DISPLAY_PG_DATA).");
        m_log.error("Error code: " + errCodeObj +
                    " Error msg: " + errMsgObj);
        // InternalException extends Throwable rather than Exception, so only its own catch below
        // handles it. The caught DB error is reported through setInternalError, and the cursors
        // are not read.
        throw new InternalException();
      }
      if (m_log.isDebugEnabled())
        m_log.debug("No error code from DB API.");

      //
      // retrieve data, walking back from the error code parameter
      //
      int curBindVar = 1;
      // Cursors and strings are read by walking back from the error code slot. With 12 inputs and
      // 11 outputs, errCodeParam is 22, so the cursors sit at 21 (beacons), 20 (transactions), 19
      // (averages), 18 (current values) and 17 (chart). The strings sit at 16 (critical), 15
      // (warning), 14 (beacon name) and 13 (transaction name). The registration order above must
      // stay the mirror of this walk.
      rsBcnTbl = cstmt.getCursor(errCodeParam - curBindVar++);
      if (rsBcnTbl == null) m_log.warn("WARNING: bcnTableCursor is NULL!");
      rsTxnTbl = cstmt.getCursor(errCodeParam - curBindVar++);
      if (rsTxnTbl == null) m_log.warn("WARNING: txnTableCursor is NULL!");
      rsAvgTbl = cstmt.getCursor(errCodeParam - curBindVar++);
      if (rsAvgTbl == null) m_log.warn("WARNING: avgTableCursor is NULL!");
      rsCurTbl = cstmt.getCursor(errCodeParam - curBindVar++);
      if (rsCurTbl == null) m_log.warn("WARNING: curTableCursor is NULL!");
      // Slot 17 holds the chart cursor. It is kept in a field so getChartCursor can return it.
      int tempInt = errCodeParam - curBindVar++; // chartCursor
      chartCursor = cstmt.getCursor(tempInt);
      if (chartCursor == null) m_log.warn("WARNING: chartCursor is NULL!");
      tempInt = errCodeParam - curBindVar++; // critical threshold
      critThresh = cstmt.getString(tempInt);
      if (m_log.isDebugEnabled()) {
        if (critThresh == null)
          m_log.debug("critThresh is NULL!");
        else
          m_log.debug("critThresh: " + critThresh);
      }

      tempInt = errCodeParam - curBindVar++; // warn thresh
      warnThresh = cstmt.getString(tempInt);
      if (m_log.isDebugEnabled()) {
        if (warnThresh == null)
          m_log.debug("warnThresh is NULL!");
        else
          m_log.debug("warnThresh: " + warnThresh);
      }
      tempInt = errCodeParam - curBindVar++; // bcnName
      // This overwrites any earlier name, and the display-name getters then prefer it.
      bcnSelectedName = cstmt.getString(tempInt);
      if (m_log.isDebugEnabled()) {
        if (bcnSelectedName == null)
          m_log.debug("bcnSelectedName is NULL!");
        else
          m_log.debug("bcnSelectedName: " + bcnSelectedName);
      }
      tempInt = errCodeParam - curBindVar++; // txnName
      txnSelectedName = cstmt.getString(tempInt);
      if (m_log.isDebugEnabled()) {
        if (txnSelectedName == null)
          m_log.debug("txnSelectedName is NULL!");
        else
          m_log.debug("txnSelectedName: " + txnSelectedName);
      }

      // Call following function to put the ResultSet data into a TableUIDataSource implementation
      txnCurDataTbl = populateCurTableData(rsCurTbl);

      // Call following function to put the ResultSet data into a TableUIDataSource implementation
      txnAvgDataTbl = populateAvgTableData(rsAvgTbl);

      // Call following function to populate chart data
      populateChartData(chartCursor);

      // Call following function to fill the beacon drop down table
      populateBcnTable(rsBcnTbl);

      // Call following function to fill the transaction drop down table
      populateTxnList(rsTxnTbl);

    }
    //------------------------------------------------------------------------------
    // Throw exceptions if there are any
    //------------------------------------------------------------------------------
    catch (SQLException e) {
      m_log.error("SQLException", e);
      setInternalError();
    }
    catch (InternalException sqle) {
      setInternalError();
    }
    finally {
      // Every result set and the statement are closed here whether or not the call succeeded. All
      // data the page needs must therefore be copied into fields before this point.
      JDBCUtil.close(chartCursor);
      JDBCUtil.close(rsCurTbl);
      JDBCUtil.close(rsAvgTbl);
      JDBCUtil.close(rsTxnTbl);
      JDBCUtil.close(rsBcnTbl);
      JDBCUtil.close(cstmt);
    }

    if (m_log.isDebugEnabled())
      m_log.debug("Leaving initialize()");
  }

  public Vector getChartData()
  {
    return chartData;
  }

  public ResultSet getChartCursor()
  {
    if (chartCursor == null)
      m_log.error("chartCursor is NULL!");
    else {
      if (m_log.isDebugEnabled())
        m_log.debug("chartCursor is NOT null!");
    }

    return chartCursor;
  }

  public TableUIDataSourceImpl getTxnCurDataTbl()
  {
    return txnCurDataTbl;
  }

  public TableUIDataSourceImpl getTxnAvgDataTbl()
  {
    return txnAvgDataTbl;
  }

  public String getHeight()
  {
    int height = 85;
    int textHeight = 35;

    // Height per bar plus a fixed base height
    return String.valueOf((getBarChartData().size() * textHeight) + height);
  }

  public java.util.Vector getBarChartData()
  {
    return barChartData;
  }

  // The following three methods(getChartData, getChartData2, getBarChartData) are used for the chart
  public static Vector getChartData(RenderingContext rc, EmChartBean emChartBean) throws Throwable
  {
    if (m_log.isDebugEnabled())
      m_log.debug("Inside getChartData()");

    try {
      // The bean is looked up in the request attribute "defaultBean", which the page must set
      // before the chart renders. This variant expects the JSP proxy rendering context.
      TxnDataDisplay defaultBean = (TxnDataDisplay)((JSPRenderingContext)((JSPRenderingContextProxy)rc).getRenderingContext()).
                                   getServletRequest().getAttribute("defaultBean");
      if (defaultBean != null)
        return defaultBean.getChartData();

      m_log.error("Couldn't find defaultBean");
      System.err.println("Couldn't find defaultBean");

      if (m_log.isDebugEnabled())
        m_log.debug("Leaving getChartData()");


      // When no bean is stored, the chart receives null rather than an empty vector.
      return null;
    }
    catch (Throwable t) {
      m_log.error("Caught exception!", t);
      throw t;
    }

  }

  public static Vector getChartData2(RenderingContext rc, EmChartBean emChartBean) throws Throwable
  {
    if (m_log.isDebugEnabled())
      m_log.debug("Inside getChartData2()");

    try {
      // This variant reaches the request through the servlet rendering context rather than the JSP
      // proxy.
      TxnDataDisplay defaultBean = (TxnDataDisplay)ServletRenderingContext.getServletRequest(rc).
                                   getAttribute("defaultBean");
      if (defaultBean == null) {
        m_log.error("Couldn't find defaultBean");
        System.err.println("Couldn't find defaultBean");
        return null;
      }

      if (m_log.isDebugEnabled())
        m_log.debug("Leaving getChartData2()");

      return defaultBean.getChartData();
    }
    catch (Throwable t) {
      m_log.error("Caught exception!", t);
      throw t;
    }
  }

  public static Vector getBarChartData(RenderingContext rc, EmChartBean emChartBean) throws Throwable
  {
    if (m_log.isDebugEnabled())
      m_log.debug("Inside getBarChartData()");

    try {
      // The bar chart data exists only for http_response; for other metrics the bean returns null.
      TxnDataDisplay defaultBean = (TxnDataDisplay)ServletRenderingContext.getServletRequest(rc).
                                   getAttribute("defaultBean");
      if (defaultBean == null) {
        m_log.error("Couldn't find defaultBean");
        System.err.println("Couldn't find defaultBean");
        return null;
      }

      if (m_log.isDebugEnabled())
        m_log.debug("Leaving getBarChartData().");

      return defaultBean.getBarChartData();
    }
    catch (Throwable t) {
      m_log.error("Caught exception!", t);
      throw t;
    }
  }

  public String getWarningThresh()
  {
    return warnThresh;
  }

  public String getCriticalThresh()
  {
    return critThresh;
  }

  /**
   * A private Throwable subclass, so it cannot be confused with any SQL or runtime exception
   * caught elsewhere.
   */
  private static class InternalException extends Throwable
  {
    private InternalException()
    {
    }
  }
}
