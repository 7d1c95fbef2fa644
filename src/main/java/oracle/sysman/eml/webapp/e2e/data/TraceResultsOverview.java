package oracle.sysman.eml.webapp.e2e.data;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.eml.chronos.data.TxnPlayBackResults;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.resources.website.WebsiteResourceBundle;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * TraceResultsOverview is the main controller for viewing the Trace Results.
 */
public class TraceResultsOverview {
  //Log4j category   
  private static final Category m_log = Category.getInstance ("console.csm.target");    
  
  private String txnName = null;
  private static final Double zero = new Double(0);
  private static final int TABLE_URL_TRUNC_SIZE  = 180;
  private DataObject urlE2ETableData = null;

  /** Legend for the end-to-end time by URL table */
  private UINode e2eUrlTableLegend;
  private GenDataObjectList columnFormatsData = null;
    
  private String tableDest                 = null;
  private String header                    = null;
  private HttpServletRequest request;
  private static CSSStyle s_warningStyle   = null;
  private static CSSStyle s_criticalStyle  = null;
  private String colorTipText              = null;
  private final int PER_URL_CHART_HEIGHT   = 30;
  private final int TOTAL_RESP_CHART_HT    = 200;
  private final int SRV_RESP_CHART_HT      = 220;
  private int srvTimeHeight                = SRV_RESP_CHART_HT;
  private int totalRespChartHeight         = TOTAL_RESP_CHART_HT;
  private int otherTimeIndicator           = 0;
  
  /** URL for the base location of the SeachE2E context */
  private String basePath                  = "";
  private String svltDetailsLink           = null;
  private String ejbDetails                = null;
  private String jdbcDetails               = null;
  private String detailPageUrl             = null;
  private HashMap params                   = null;
  TraceResults traceResults          			 = null;
  ArrayList browserTimingData              = null;
  
  private Vector totRespChData             = null;
  private Vector totSrvTimeChData          = null;
  private String nodeValue                 = "okNode";
  private String errorMessage              = null;
  private String warnMessage               = null;  
  private TxnPlayBackResults browserDataBean = null;   
  private String tgtName;
  private String tgtType;
  private boolean isNonTgtTxn = false;
  
  DecimalFormat fmt                        = new DecimalFormat("#####");
  
  /**
   * This is the key used to retrieve the cigar
   * from a row in the given table.
   */
  protected static final String CIGAR = "cigar";  
  
  /**
   * The request must be non-null because init reads its locale to pick the resource bundle.
   */
  public TraceResultsOverview(HttpServletRequest request)
  {
    this.request = request;
    init ();
  }

  public TraceResultsOverview(String txnName, String basePath, HttpServletRequest request)
  {
    this.txnName = txnName;
    this.request = request;
    this.basePath = basePath;
    init ();
  }

  /**
   * Runs from both constructors. It loads the colour tip text once, in the locale of the request
   * given at construction.
   */
  private void init()
  {
    colorTipText  = 
      ResourceBundle.getBundle(WebsiteResourceBundle.class.getName(), this.request.getLocale()).
      getString("PB_COLOR_TIP_TEXT"); 
  }
    
  /**
   * Set Column Data for the e2e time by URL table.
   * @param uiData
   *        The data to which to add column headers.
   */
  private void populateColHeaderData (GenDataObjectList uiData)
  {
    if ( uiData == null )
    {
      return;
    }

    // The seven headers are in the same order as getColumnKey indexes and the entries of
    // getColumnFormats; change all three together.
    String headers[] = new String [7];
    headers[0] = WebappStr.getMessage (request, "EXEC_SEQ_HDR");
    headers[1] = WebappStr.getMessage (request, "URL_HDR");
    headers[2] = WebappStr.getMessage (request, "SERVER_TIME_HDR");
    headers[3] = WebappStr.getMessage (request, "SVLT_JSP_TIME_HDR");
    headers[4] = WebappStr.getMessage (request, "EJB_TIME_HDR");
    headers[5] = WebappStr.getMessage (request, "JDBC_TIME_HDR");
    headers[6] = WebappStr.getMessage (request, "PROCESSING_TIME_BREAKDOWN");

    ColumnInfo [] colInfo = new ColumnInfo [headers.length];
    for (int i = 0; i < colInfo.length; i++)
    {
      // Column 1 (URL) gets no comparator, so it cannot be sorted; sort() also rejects index 1.
      if (i != 1)
      {
        colInfo[i] = new ColumnInfo (headers[i], new ResponseTimeComparator (getColumnKey (i)), false);
      }
      else
      {
        colInfo[i] = new ColumnInfo (headers[i], null, false);
      }
    }
    
    uiData.setColumnInfo (colInfo);
  }

  /**
   * Return the ColumnData from the table data. This is a simple way to
   * get the data list for a row.
   * @return The ColumnDAta object from the table data.
   */
  public DataObjectList getColumnHeaderData ()
  {
    if (urlE2ETableData != null)
      return ((GenDataObjectList)urlE2ETableData.selectValue (null, "tableDataKey")).getColumnData ();
    else
      return null;
  }

  /**
   * Maps a table column to the row key its comparator reads. Index 1 and anything above 6 give
   * null.
   */
  private String getColumnKey (int index)
  {
    String colKey = null;
    switch (index)
    {
      case 0:
        colKey = "execSeqKey";
        break;
      case 2:
        colKey = "totalServRespKey";
        break;
      case 3:
        colKey = "svltJSPTimeKey";
        break;
      case 4:
        colKey = "ejbTimeKey";
        break;
      case 5:
        colKey = "jdbcTimeKey";
        break;
      // processing time breakdown column sorts by total server time
      case 6:
        colKey = "totalServRespKey";
        break;
    }
    return colKey;
  }

  /**
   * Built once and cached. The seven widths match the header order and add up to 100% (5 + 38 + 4
   * x 8 + 25).
   */
  public DataObjectList getColumnFormats()
  {
    if (columnFormatsData == null)
    {
      columnFormatsData = new GenDataObjectList(false);
      DictionaryData dictData = new DictionaryData();
      dictData.put("columnDataFormat", "textFormat");
      dictData.put("width", "5%");
      columnFormatsData.addItem(dictData);

      dictData = new DictionaryData();
      dictData.put("columnDataFormat", "textFormat");
      dictData.put("width", "38%");
      columnFormatsData.addItem(dictData);

      dictData = new DictionaryData();
      dictData.put("columnDataFormat", "numberFormat");
      dictData.put("width", "8%");
      columnFormatsData.addItem(dictData);

      dictData = new DictionaryData();
      dictData.put("columnDataFormat", "numberFormat");
      dictData.put("width", "8%");
      columnFormatsData.addItem(dictData);

      dictData = new DictionaryData();
      dictData.put("columnDataFormat", "numberFormat");
      dictData.put("width", "8%");
      columnFormatsData.addItem(dictData);

      dictData = new DictionaryData();
      dictData.put("columnDataFormat", "numberFormat");
      dictData.put("width", "8%");
      columnFormatsData.addItem(dictData);

      dictData = new DictionaryData();
      dictData.put("columnDataFormat", "textFormat");
      dictData.put("width", "25%");
      columnFormatsData.addItem(dictData);

    }
    return columnFormatsData;
  }

  /**
   * Cached after the first call, so later changes to txnName, target or the trace results do not
   * alter the returned destination.
   */
  public String getTableDestination()
  {
    if (tableDest == null)
    {
      HashMap params = new HashMap();
      params.put("txnName", txnName);
      // traceResults must already be set, or this line fails.
      params.put("ecid", traceResults.getECID());
      if (!getNonTgtTxn())
      {
        params.put("target", tgtName);
        params.put("type", tgtType);
        params.put("ctxType", "Web Applications");
      }
      else
      {
        params.put("isNonTgtTxn", "true");
      }
      
      tableDest = URLUtil.getDestination(basePath+"webapp/e2e/trace/mainresults", params);          
    }
    return tableDest; 
  }
  
  public void setPageHeader(String header)
  {
    this.header = header;    
  }
  
  public TraceResults getTraceResults()
  {
    return traceResults;
  }
    
  public ArrayList getBrowserDataList()
  {
    return browserTimingData;
  }
  
  public void setBrowserDataList(ArrayList dataList)
  {
    browserTimingData = dataList;    
  }
  
  public TableUIDataSourceImpl getBrowserDataBean()
  {
    TableUIDataSourceImpl tableDataObj = null;
    
    if(browserDataBean != null)
    {
      tableDataObj = browserDataBean.getTableData();
    }
    else
    {
      tableDataObj = null;      
    }
    
    return tableDataObj;     
  }
 
  public String getTipText()
  {
    String tipText = "";
    if(browserDataBean != null)
    {
      tipText   = browserDataBean.getColorTipText();
    }
    return tipText;
  }
 
  public void setBrowserDataBean(TxnPlayBackResults browserData)
  {
     this.browserDataBean = browserData;
  }
    
  /**
   * Must run before prepareUIData, because populateData reads traceResults, params and
   * detailPageUrl set here. Null results or a null ECID are rejected before any state changes.
   */
  public void setTraceResults(TraceResults results)
  	throws Exception
  {
    if ( m_log.isDebugEnabled())
    {   
      m_log.debug("Inside setTraceResults ");
    }

  	if (( results == null) || (results.getECID() == null))
  	{
  		throw new Exception ( "Invalid Arguments: Trace Results Object " );
  	}

  	traceResults = results;
  	
    // This map is kept in the field and reused by populateData, which adds urlIndex and overwrites
    // j2eecomp for each per-URL link.
    params = new HashMap();    
    params.put("txnName", txnName);
    params.put("ecid", traceResults.getECID());	
    
    if (!getNonTgtTxn())
    {      
      params.put("target", tgtName);
      params.put("type", tgtType);
      params.put("ctxType", "Web Applications");
    }
    else
    {
      params.put("isNonTgtTxn", "true");
    }
    
  	detailPageUrl = basePath+
  	                "webapp/e2e/trace/tracedetails";
  	// Each link is built right after j2eecomp is set, so the three links differ only in that
  	// parameter. The map keeps the last value, "jdbc", afterwards.
  	params.put("j2eecomp", "svltjsp");
  	svltDetailsLink = URLUtil.getDestination(detailPageUrl, params); 
    
    params.put("j2eecomp", "ejb");
    ejbDetails      = URLUtil.getDestination(detailPageUrl, params); 
  
    params.put( "j2eecomp", "jdbc");
    jdbcDetails     = URLUtil.getDestination(detailPageUrl, params);      
  
    if ( m_log.isDebugEnabled())
    {
      m_log.debug("*****Calling populateData ");    
    }
    
  	// Invalid or truncated data switches the page to the error node. The message lists the
  	// incomplete URLs when there are any, and a generic message when there are none.
  	if ((traceResults.getIsInvalidData())  ||
        (traceResults.getIsTraceTruncated()) )
  	{
  		String msg = null;

      // Check for incomplete list. If list is empty then treat as
      // no ECID info, else list of URLs
      ArrayList incompleteList = traceResults.getIncompleteURLList();

      if ((incompleteList == null) || (incompleteList.size() == 0))
      {
        msg = WebappStr.getMessage (request,
                                    "INVALID_TRACE_DATA_MSG1");
      }
  		else
  		{        
        int incompleteSize = incompleteList.size();

        String urlList[] = new String[incompleteSize];
        
        for ( int i = 0; i < incompleteSize; i++ )
        {
          urlList[i] = ((URLDataItem)incompleteList.get(i)).getURL();
        }

        // Get message based on truncated or invalid
        if (traceResults.getIsInvalidData())
        {
          msg = WebappStr.getMessage(request,
                                     "INVALID_TRACE_DATA_MSG2",
                                     urlList);
        }
        else
        {
          msg = WebappStr.getMessage(request,
                                     "TRUNCATED_TRACE_DATA_MSG",
                                     urlList);
        }
      } 
  		
      setErrorMsg(msg);
  	}  	  	
  }
  
  /**
   * A null request keeps the one already held, so messages and number formats still use the
   * earlier request's locale.
   */
  public void prepareUIData(HttpServletRequest request)
  {
    if ( request != null )
    {
      this.request = request;
    }  
        
    populateData();
  }

	public String getSvltDetailsLink()
	{
		return svltDetailsLink;		
	}
	
	public String getEjbDetailsLink()
	{
		return ejbDetails;		
	}
	
	public String getJdbcDetailsLink()
	{
		return jdbcDetails;		
	}
    
  public String getTxnPlayBackResultsHeader()
  {
    String headerStr = null;
    if (header == null)
    {
      headerStr = "";
    }
    else
    {
      headerStr = header;
    }
    return headerStr;
  }
          
  public DataObject getTableData ()
  {    
    return urlE2ETableData;
  }
     
  public UINode getE2eUrlTableLegend ()
  {
    return e2eUrlTableLegend;
  }
 
  /**
   * Truncate the URL. The truncation process starts at the filename part of the URL.
   * If the filename is within the limit (maxLength) then the truncation process starts
   * at the upper level parts of the directory path of the URL and so on.
   * As a last resort (and by default), truncation may take place within the 
   * lowest directory or within the filename part of the URL. The initialization of the
   * function prepends "..." to the truncated URL.
   * @param url Fully qualified URL.
   * @param maxLength (optional) maximum permitted size to be returned in the string.
   *   The value is defaulted to 180 if maxLength is disregarded.
   * @return String containing the truncated URL. If url param is a null or empty string, then null is returned.
   * When maxLength is negative or equals zero, the value is set to 180.
   */
  public static String truncURL(String url, int maxLength) {
    // The result always starts with "..." when the URL is parsed, even if nothing was cut. Only
    // the fallback branch may return the URL unchanged. Example with maxLength 10 and file
    // "/aa/bbbb/cccc" (13 chars): the last directory is removed, giving "/aa/bbbb" (8), and the
    // result is ".../aa/bbbb". A single segment longer than the limit, such as "/abcdefghijkl",
    // has its only slash at index 0, so it is cut to "/abcdefghi" and becomes ".../abcdefghi".
    String retVal = null;
    if (url != null && !url.equals("")) {
      // Zero or a negative maxLength falls back to 180.
      if (maxLength <= 0) {
        maxLength = TABLE_URL_TRUNC_SIZE;
      }
      try {
        // make sure the URL string is prefaced with the protocol
        if (!url.startsWith("http://") && 
            !url.startsWith("https://")) {
          url = "http://" + url;
        }
        URL urlObj = URLUtil.getURL(url);
        retVal = urlObj.getFile();
        if (retVal == null || retVal.equals("")) {
          // File and Path is null or empty
          // set it to the root if it is null or empty (as per URL class doc behavior).
          retVal = "/";
        }
        if (retVal.length() > maxLength) {
          // Truncation works on the path only, so a query string is dropped whenever the file part
          // exceeds the limit.
          String dirPath = urlObj.getPath();
          if (dirPath == null || dirPath.equals("")) {
            // Path is null or empty
            // set it to the root if it is null or empty (as per URL class doc behavior).
            dirPath = "/";
          }
          String separator = "/";
          // keep removing the last directory in the Path until its length is less than or equal
          // to maxLength.
          while (dirPath.length() > maxLength) {
            // find last "/"
            int lastSlash = dirPath.lastIndexOf( separator );
            // If last "/" cannot be found or is positioned at the first then dont allow further truncation.
            // Just truncate in this directory based in maxLength 
            if ( lastSlash <= 0 ) {
              dirPath = dirPath.substring(0, maxLength);
              break;
            } else {
              dirPath = dirPath.substring(0, (lastSlash));
            }
          }
          // dirPath is now as close to the maxLength as possible without loosing any complete directory in the path;
          // or dirPath was truncated as per maxLength in the directory path.
          retVal = dirPath + "...";
        }
      } catch (Exception e) {
        // Use Java routine. This is mainly so to handle the corner cases in which URLUtil 
        // cannot parse the url correctly. Throwing an exception at this point does not make
        // much sense. Build truncated url thruogh plain String manip.

        // Determine number of chars to truncate
        int truncLength = url.length() - maxLength;

        // If truncLength <= 0 then just return whole String
        if (truncLength > 0) {
          // Keep the last maxLength chars; "..." is prepended below
          retVal = url.substring (truncLength);
        }  else {
          return url;
        }
      }
      retVal = "..." + retVal;
    }
    
    return(retVal);
  }
  
  private void populateData()
  {
    if ( m_log.isDebugEnabled())
    {
      m_log.debug("*****Inside populateData ");
    }
    GenDataObjectList tableData = new GenDataObjectList();
    // Set up column info for sorting
    this.populateColHeaderData (tableData);

    // traceResults must be non-null here. With a null URL list no table or legend is built, but
    // the aggregate charts below are still prepared.
    ArrayList urlList = traceResults.getURLList();    
    if (urlList != null)
    {
      int urlListSize  = urlList.size();

      // per-URL component times for the cigar graph
      ArrayList serTimeList = new ArrayList();
      // table rows, one per URL
      ArrayList rowList = new ArrayList();
      double[] listItem;

      // Columns 0, 1 and 2 are Servlet/JSP, EJB and JDBC, in the same order as listItem and the
      // legend entries. A slot stays null when that time is 0, so the segment gets no link.
      EmChartImageMapItem mapItem[][] = new EmChartImageMapItem[urlListSize][3];

      for(int index = 0; index < urlListSize; index++)
      {
        DictionaryData data = new DictionaryData();
        // The same DictionaryData objects go into both rowList and tableData, so the cigar added
        // to rowList later appears in the table rows.
        rowList.add(data);
        URLDataItem urlItem = (URLDataItem)urlList.get(index);

        String url = (urlItem.getURL()).trim();

        // Assign execution sequences
        putData (data, "execSeqKey", Integer.toString(index + 1));

        // Use truncURL to reduce the size of the String
        putData(data, "urlKey",       truncURL (url, TABLE_URL_TRUNC_SIZE));
        putData(data, "urlDesc",      url);
        
        if ( m_log.isDebugEnabled())
        {
          m_log.debug("Adding Results for URL = " + url);
        }
        
        //  Total Server Response Time
        putData(data, "totalServRespKey", Long.toString(urlItem.getTotalServerTime()));
        if ( m_log.isDebugEnabled())
        {          
          m_log.debug( "Total Server Time = " + urlItem.getTotalServerTime());
        }        
        // Overwrites the shared params map. urlIndex and j2eecomp keep the values of the last URL
        // after the loop.
        params.put("urlIndex", Integer.toString(index));
        
        // Servlet/JSP Time
        putData(data, "svltJSPTimeKey",  Long.toString(urlItem.getTotalSvltJSPTime()));
        if (urlItem.getTotalSvltJSPTime() > 0)
        {
          params.put("j2eecomp", "url_svltjsp");

          String destination = URLUtil.getDestination(detailPageUrl, params);
          putData (data, "svltJSPCompDestKey", destination);

          // image map entry for the Servlet/JSP segment of the cigar graph
          mapItem[index][0] = new EmChartImageMapItem(WebappStr.getMessage(request, "SVLT_JSP_TIME_LEG_HDR") + ": " + 
                                                      WebappUtil.formatNumber(request.getLocale(), urlItem.getTotalSvltJSPTime()) + 
                                                      WebappStr.getMessage(request, "UNIT_MS"),
                                                      destination);
        }
        if ( m_log.isDebugEnabled())
        {          
          m_log.debug( "Total Servlet/JSP Time = " + urlItem.getTotalSvltJSPTime());
        }
        
        // EJB Time
        putData(data, "ejbTimeKey",  Long.toString(urlItem.getTotalEJBTime()));
        if (urlItem.getTotalEJBTime() > 0)
        {
          params.put("j2eecomp", "url_ejb");

          String destination = URLUtil.getDestination(detailPageUrl, params);
          putData (data, "ejbCompDestKey", destination);

          // image map entry for the EJB segment of the cigar graph
          mapItem[index][1] = new EmChartImageMapItem(WebappStr.getMessage(request, "EJB_TIME_LEG_HDR") + ": " + 
                                                      WebappUtil.formatNumber(request.getLocale(), urlItem.getTotalEJBTime()) +
                                                      WebappStr.getMessage(request,"UNIT_MS"),
                                                      destination);
        }
        if ( m_log.isDebugEnabled())
        {
          m_log.debug( "Total EJB Time = " + urlItem.getTotalEJBTime());
        }
        
        // JDBC Time
        putData(data, "jdbcTimeKey",  Long.toString(urlItem.getTotalJDBCTime()));
        if (urlItem.getTotalJDBCTime() > 0)
        {
          params.put("j2eecomp", "url_jdbc");
          String destination = URLUtil.getDestination(detailPageUrl, params);
          putData (data, "jdbcCompDestKey", destination);

          // image map entry for the JDBC segment of the cigar graph
          mapItem[index][2] = new EmChartImageMapItem(WebappStr.getMessage(request, "JDBC_TIME_LEG_HDR") + ": " + 
                                                      WebappUtil.formatNumber(request.getLocale(), urlItem.getTotalJDBCTime()) +
                                                      WebappStr.getMessage(request, "UNIT_MS"),
                                                      destination);
        }
        if ( m_log.isDebugEnabled())
        {
          m_log.debug( "Total JDBC Time = " + urlItem.getTotalJDBCTime());
        }
                
        // Servlet/JSP, EJB and JDBC times for the graph list serTimeList
        listItem = new double[] {urlItem.getTotalSvltJSPTime(),
                                 urlItem.getTotalEJBTime(),
                                 urlItem.getTotalJDBCTime()};
        serTimeList.add(listItem);
        
        tableData.addItem(data);
      }
      StackedCigar cigar = new StackedCigar (serTimeList);

      ArrayList tmpSerColumns = new ArrayList();
      tmpSerColumns.add (new ChartLegendEntry(WebappStr.getMessage(request,
                                                                     "SVLT_JSP_TIME_LEG_HDR"),
                                                                     null,
                                                                     null));
      tmpSerColumns.add (new ChartLegendEntry(WebappStr.getMessage(request,
                                                                     "EJB_TIME_LEG_HDR"),
                                                                     null,
                                                                     null));
      tmpSerColumns.add (new ChartLegendEntry(WebappStr.getMessage(request,
                                                                     "JDBC_TIME_LEG_HDR"),
                                                                     null,
                                                                     null));
      cigar.setColumns (tmpSerColumns);
      cigar.setSegmentDescriptors(mapItem);
      cigar.setColumnWidth (250);

      // The cigar index follows URL list order, which matches the row order only because this runs
      // before any sort().
      int index = 0;
      Iterator iter = rowList.iterator ();
      while (iter.hasNext ())
      {
        DictionaryData ddata = (DictionaryData) iter.next ();
        // Set cigar into the last cell item
        ddata.put (CIGAR, cigar.getCigar (index++));
      }
      // sort() and getColumnHeaderData look the list up under this key.
      urlE2ETableData = new DictionaryData("tableDataKey", tableData);

      //Set URL Table legend
      e2eUrlTableLegend = cigar.getLegend ();
    }
    // Both charts read the totals from traceResults, not from the URL list.
    prepareTotalSrvTimeAggChart();
    prepareTotalRespAggChart();        
  }
  
  /**
   * A null key or null data is ignored, and a null value is stored as "" so table cells never hold
   * null.
   */
  void putData(DictionaryData data, String key, Object value)
  {
    if(data == null || key == null)
    {
      return;
    }
     
    if(value == null)
    {
      data.put(key,"");      
    }
    else
    {
      data.put(key,value);
    }
    if ( m_log.isDebugEnabled())
    {
      m_log.debug( key + " = " + value );
    }
  }

  /**
   * Called where the column header is clicked. This routine sorts the data
   * for only the specified column.
   * @param column
   *        The index of the column that the sort is for.
   * @param direction
   *        The sort direction, passed to getIsAscendingRequired.
   */
  public void sort (String column, String direction)
  {
    int index = -1;
    try
    {
      // A value that cannot be parsed leaves index at -1, and the request is ignored.
      index = Integer.parseInt (column);
    }
    catch (Exception e)
    {
    }
    if ((index < 0) || (index == 1) || (index > 6))
    {
      // No sort on invalid arguments or URL column
      return;
    }

    // Needs populateData to have run with a non-null URL list, otherwise urlE2ETableData is null.
    GenDataObjectList tableData = (GenDataObjectList)urlE2ETableData.selectValue (null, "tableDataKey");
    tableData.sort (index, getIsAscendingRequired (direction));
  }


  /**
   * Determine the sort order flag
   * @param direction
   *        String containing a string indicating "ascending" or
   *        "descending".
   * @return False if direction is null or "ascending", true otherwise
   */
  public static boolean getIsAscendingRequired (String direction)
  {
    if (direction == null)
    {
      return false;
    }
    else
    {
      if ("ascending".equals (direction) )
      {
        return false;
      }
    }

    return true;
  }

  private void prepareTotalRespAggChart()
  {
    totRespChData             = new Vector(1);
    Object[] data  = new Object[2];
    data[0]        = WebappStr.getMessage(request,"TOTAL_SERVER_TIME_LEG_HDR");
    data[1]        = getTotalServerTime();
    totRespChData.add(data);

    Object[] data1  = new Object[2];
    data1[0]        = WebappStr.getMessage(request,"OTHER_TIME_LEG_HDR");
    data1[1]        = getTotalNetworkTime();
    totRespChData.add(data1);
  }

  /**
   * Each server component with zero total time removes 20 px from the chart. For example, with no
   * EJB and no JDBC time the height is 220 - 40 = 180, and with all three at zero it is 160.
   */
  private void prepareTotalSrvTimeAggChart()
  {    
    int reduceZones = 0;
    if (traceResults.getTotalSvltJSPTime() == 0)
    {
      reduceZones ++;      
    }
    if (traceResults.getTotalEJBTime() == 0)
    {
      reduceZones ++;      
    }
    if (traceResults.getTotalJDBCTime() == 0)
    {
      reduceZones ++;      
    }
      
    int reducePixels = reduceZones * 20;
        
    srvTimeHeight       = SRV_RESP_CHART_HT - reducePixels;
    totalRespChartHeight = TOTAL_RESP_CHART_HT;
    
    totSrvTimeChData        = new Vector();
    
    Object[] data  = new Object[2];
    data[0]        = WebappStr.getMessage(request,"SVLT_JSP_TIME_LEG_HDR");
    data[1]        = getTotalSvltJSPTime();
    totSrvTimeChData.add(data);

    Object[] data1  = new Object[2];
    data1[0]        = WebappStr.getMessage(request,"EJB_TIME_LEG_HDR");
    data1[1]        = getTotalEJBTime();
    totSrvTimeChData.add(data1);

    Object[] data2  = new Object[2];
    data2[0]        = WebappStr.getMessage(request,"JDBC_TIME_LEG_HDR");
    data2[1]        = getTotalJDBCTime();    
    totSrvTimeChData.add(data2);
  }
  
  /**
   * Returns null if the chart data source cannot be built, for example before prepareUIData has
   * run.
   */
  public SimpleChartDataSource getTotalRespAggChartData()
  {
    SimpleChartDataSource chartData = null;
    try
    {
      chartData = new SimpleChartDataSource(totRespChData);
    }
    catch(Exception ex)
    {
      // leave the chart data null
    }
    return chartData;    
  }
 
  public String getSrvTimeChHeight()
  {
    return Integer.toString(srvTimeHeight);
  }  
  
  public String getTotalTimeChHeight()
  {
    return Integer.toString(totalRespChartHeight);
  }  
 
  public SimpleChartDataSource getSrvRespAggChartData()
  {
    SimpleChartDataSource chartData = null;    
    try
    {
      chartData = new SimpleChartDataSource(totSrvTimeChData);        
    }
    catch(Exception ex)
    {
      // leave the chart data null
    }
    return chartData;
  }  

  /**
   * Get the CSSStyle for a row from its response time status.
   * Red for critical, blue for warnings.
   * @param res_time
   *        The response time status: "0" normal, "1" warning, "2" critical.
   * @return The style to be applied to this row, or null for normal
   *         or unknown status.
   */
  public static CSSStyle getRowStyle (String res_time)
  {
    // The styles are created on first use and shared by all instances. Status values other than
    // "1" and "2" get no style.
    if (res_time == null)
      return null;

    if (res_time.equals ("0"))
    {
      // No style, return null.
      return null;
    }

    if (res_time.equals("1"))
    {
      if (s_warningStyle == null)
      {
        s_warningStyle = new CSSStyle ();
        s_warningStyle.setProperty("color", "#0000CC");  // blue        
      }
      return s_warningStyle;
    }
    else if (res_time.equals("2"))
    {
      if (s_criticalStyle == null)
      {
        s_criticalStyle = new CSSStyle ();
        s_criticalStyle.setProperty("color", "#FF0000");      // red        
      }
      return s_criticalStyle;
    }

    return null;
  }
  
  public String getColorTipText()
  {
    return colorTipText;
  }

  public void setTxnName(String name)
  {
    // A null or empty name leaves txnName unchanged. Otherwise the name replaces it.
    txnName = ( ( name != null ) && (name.length() > 0) ) ?
            name : txnName;
  }
  	
	public String getTotalOtherTime()
  {
		if(traceResults == null)
			return "";
		
		return Long.toString(traceResults.getTotalOtherTime());		
	}
	
	public String getTotalJDBCTime()
  {
		if(traceResults == null)
			return "";
		
		return Long.toString(traceResults.getTotalJDBCTime());		
	}
	
	public String getTotalEJBTime()
  {
		if(traceResults == null)
			return "";
		
		return Long.toString(traceResults.getTotalEJBTime());		
	}

	public String getTotalSvltJSPTime()
  {
		if(traceResults == null)
			return "";
		
		return Long.toString(traceResults.getTotalSvltJSPTime());		
	}
	
	public String getTotalServerTime()
  {
		if(traceResults == null)
			return "";
		
		return Long.toString(traceResults.getTotalServerTime());		
	}
	
	public String getTotalNetworkTime()
  {
		if(traceResults == null)
			return "";
		
		return Long.toString(traceResults.getTotalNetworkTime());		
	}
	
	public String getMaxResponseTime()
  {
		if(traceResults == null)
			return "";
		
		return Long.toString(traceResults.getMaxResponseTime());		
	}
	
	public String getAvgRespTime()
  {
		if(traceResults == null)
			return "";
		
		return Long.toString(traceResults.getAvgResponseTime());		
	}
	
	public String getNumberOfUrls()
  {
		if(traceResults == null)
			return "";
		
		return Integer.toString(traceResults.getURLList().size());		
	}
	
	/**
	 * 20 px with no URLs, otherwise 100 px plus 30 px per extra URL. For example, 4 URLs give 100
	 * + 3 x 30 = 190.
	 */
	public String getUrlChartHeight()
  {
		if(traceResults == null)
			return "20";
		
    if(traceResults.getURLList().size() == 0)
    {
      return "20";
    }
    else
    {
      int pixels = 100; 
      int urls   = traceResults.getURLList().size();
      if(urls == 1)
      {
        return Integer.toString(pixels);
      }
      else
      {
        pixels += (urls - 1 ) * (PER_URL_CHART_HEIGHT);
        return Integer.toString(pixels);        
      }
    }      
	}

	public String getTotalRespTime()
  {
		if(traceResults == null)
			return "";
		
		return Long.toString(traceResults.getTotalResponseTime());		
	}
    
  public String getTxnName()
  {
    return txnName;    
  }

  /**
   * Sets the node to the error node. Whichever of setErrorMsg or setWarnMsg is called last decides
   * the node shown. A null message is stored as "".
   */
  public void setErrorMsg(String msg)
  {
    this.nodeValue = "errNode";    
    if(msg == null)
    {
      this.errorMessage = "";
    }
    else
    {
       this.errorMessage = msg;
    }
  }
  
  public void setWarnMsg(String msg)
  {
    this.nodeValue = "warnNode";    
    if(msg == null)
    {
      this.warnMessage = "";
    }
    else
    {
       this.warnMessage = msg;
    }
  }
  
  
  public String getNodeValue()
  {
    return nodeValue;    
  }
  
  public String getErrorMessage()
  {
    return errorMessage;    
  }
  
  public String getTargetName()
  {
    return tgtName;
  }

  public void setTargetName(String tgtName)
  {
    this.tgtName = tgtName;    
  }
  
  public String getTargetType()
  {
    return tgtType;
  }

  public void setTargetType(String tgtType)
  {
    this.tgtType = tgtType;    
  }
  
  public String getWarnMessage()
  {
    return warnMessage;    
  }
  
   public void setNonTgtTxn(boolean nonTgtTxn)
  {
      this.isNonTgtTxn = nonTgtTxn;
  }

  public boolean getNonTgtTxn()
  {
      return isNonTgtTxn;
  }
  
  public static void main(String[] args)
  {
    String url = TraceResultsOverview.truncURL (args[0], TABLE_URL_TRUNC_SIZE);
  }
}  // end of class TraceResultsOverview
