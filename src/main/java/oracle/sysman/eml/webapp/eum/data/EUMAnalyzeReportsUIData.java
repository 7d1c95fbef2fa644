/*
 * Keeps the state of a drill-down analyze-reports page: the target, the axis being reported on,
 * one entry of selected items per earlier drill level, and the table of result rows handed to the
 * UI. generateData is the central step. It resolves display names and headers, builds the list of
 * axes still open for a new report and the return URL, and turns every recorded selection into an
 * equals filter on an EUMAnalyzeData query. It stores the returned rows in tableData and wraps
 * them with column headers in analyzeReportData. The level, axis, comp1 and setAxisData state must
 * be set before generateData, because it reads all of them. Paging, selection, sorting and search
 * then work on tableData, and search either reruns the query or filters originalTableData in
 * memory.
 */
package oracle.sysman.eml.webapp.eum.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.util.jdk.URLUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class EUMAnalyzeReportsUIData 
{

  private static final Category m_log = Category.getInstance("console.apm.eum");
// report types
public static final String ALL = "tableSingleSelTypeReport";
public static final String ONE = "labelFieldReport"; 
public static final String MULTI = "tableMultiSelTypeReport";
/**
 * Rows per page, applied to tableData after each generation and in gotoEvent; also returned as the
 * block size when no table exists yet.
 */
public static final int BLOCK_SIZE = 25;
/**
 * How many selections of a collapsed axis getHideShowHdrData lists before the remaining ones are
 * hidden.
 */
private static final int SELECTION_SHOW_LIMIT = 3;

private String target;
private String type;
private String ctxType;
private String returnURL;
private String reportAxis;
private String comp1;
private String compAxis1;
private String compAxis1DisplayName;
/**
 * One-based drill level; the AxisData for a level is kept at index reportLevel - 1 of
 * axisDataList.
 */
private int reportLevel;
private String reportType;
private String reportAxisHeader;
private String reportAxisDisplayName;
private DictionaryData analyzeReportData; 

// Follwing are the data which will set to the page.
private GenDataObjectList tableData;
/**
 * tableData is the list currently shown, either the full result or a search subset, while this
 * keeps the full result so that clearing the search can restore it.
 */
private GenDataObjectList originalTableData; // contains the results from the repository
private GenDataObjectList columnFormatsData; // stores the column formats
private GenDataObjectList newReportsChoiceList;
/**
 * AxisData entries ordered by level; entry 0 holds comp1 on compAxis1, later entries hold the rows
 * picked in the table.
 */
private ArrayList    axisDataList;
/**
 * Set only for a level 1 report of type ONE, as the first result row decorated with comp1.
 */
private DictionaryData comp1DataObj;


private String urlShowHdr;
private String domainShowHdr;
private String regionShowHdr;
private String visitorShowHdr;
private String webserverShowHdr;

private String urlDispName;
private String domainDispName;
private String regionDispName;
private String visitorDispName;
private String webserverDispName;
private String formDest;
private String tableDestination;


private String   maxCollTimeStamp;
private String   minCollTimeStamp;
private String timePeriodMsg;
private String searchStr;
private String isLargeMsg;
/**
 * Row cap reported by the last query; a result of this size is treated as possibly truncated by
 * search and getIsLargeResultSet.
 */
private int maxRows;

public EUMAnalyzeReportsUIData(String targetName, String targetType, String targetCtxType)
 throws Exception
{
  // Name and type must be non-empty, while the context type may be null.
  if(targetName == null || targetName.equals("") ||targetType == null || targetType.equals(""))
    throw new Exception("Invalid Arguments: target = " + targetName + ", type = " + targetType);

  if(m_log.isDebugEnabled())
    m_log.debug("Creating EUMAnalyzeReportsUIData object");

  target = targetName;
  type = targetType;
  ctxType = targetCtxType;
}

public String getTargetName()
{
  return target;
}

public String getTargetType()
{
  return type;
}

public String getCtxType()
{
  return ctxType;
}

public String getReturnURL()
{
  return returnURL;
}
public void setReturnURL(String url)
{
  returnURL = url;
}

public void setReportAxis(String axis)
{
  reportAxis = axis;
}

public String  getReportAxis()
{
  return reportAxis;
}

public void setReportLevel(int level)
{
  reportLevel = level;
}


/**
 * Returned as text, so level 2 becomes "2".
 */
public String getReportLevel()
{
  return Integer.toString(reportLevel);
}

public String getComp1()
{
  return comp1;
}

public void setComp1(String comp)
{
  comp1 = comp;
}

public String getCompAxis1DisplayName()
{
  return compAxis1DisplayName;
}

public String getCompAxis1()
{
  return compAxis1;
}

public void setCompAxis1(String compAxs1)
{
  compAxis1  = compAxs1;
}

/**
 * Drops entries from the end of axisDataList down to index reportLevel - 1, skipping index 0, and
 * returns the selections of the last entry removed, which is the lowest removed index. Example:
 * with 4 entries and reportLevel 2, indexes 3, 2 and 1 go and the selections of index 1 are
 * returned, leaving only entry 0. At reportLevel 1 the loop reaches index 0, skips it and still
 * clears everything above it. Returns null when nothing was removed.
 */
public ArrayList removeAxesData()
{
  if(axisDataList == null || axisDataList.size() == 0)
    return null;

  if(m_log.isDebugEnabled())
  {
    m_log.debug("AxisDataList size = " + axisDataList.size() + ", reportLevel=" + reportLevel);
  }

  // A level beyond the list size has no entry, so nothing is removed.
  if(reportLevel > axisDataList.size())
    return null;

  AxisData axisDataTmp = null;

  for(int i = axisDataList.size() - 1; i >= reportLevel - 1; i--)
  {
    // do not remove the first axes
    if(i == 0)
      continue;
    else
    {
      if(m_log.isDebugEnabled())
        m_log.debug("Removing index " + i);
      axisDataTmp = (AxisData)axisDataList.remove(i);
    }
  }

  if(axisDataTmp != null)
    return axisDataTmp.selItems;
  else
    return null;


}

public ArrayList getAxisData()
{
  return axisDataList;
}

public DataObject getPerfReportsTableData()
{
  return analyzeReportData;
}

/**
 * Builds the collapsible header rows for the earlier levels, indexes 0 to reportLevel - 2. Each
 * value is keyed by a name plus the one-based suffix i + 1, such as hdr1, comp1, showAll2 or
 * selectionAxis2. Returns null when no axes are recorded, or at level 1 when the compared axis
 * equals the reported one.
 */
public DataObject getHideShowHdrData()
{
  if(m_log.isDebugEnabled())
    m_log.debug("Inside getHideShowHdrData");

  DictionaryData mainData = null;

  if(m_log.isDebugEnabled())
    m_log.debug("reportLevel = " + reportLevel + ", reportAxis = " + reportAxis + ", compAxis1= " + compAxis1);

  if(axisDataList != null && axisDataList.size() != 0)
  {
    // At level 1 the loop below runs zero times, so this branch yields an empty map rather than
    // null; compAxis1 must be non-null here when reportLevel is 1.
    if( reportLevel > 1 || ( reportLevel == 1 && !(compAxis1.equals(reportAxis))))
    {
      mainData = new DictionaryData();
      AxisData axisDataTmp = null;
      String headerText  = "";
      for(int i = 0; i < reportLevel - 1; i++)
      {
        if(m_log.isDebugEnabled())
          m_log.debug("populating data for header " + i);
        axisDataTmp = (AxisData)axisDataList.get(i);
        int index = i + 1;
        if(m_log.isDebugEnabled())
          m_log.debug("Show Index = " + index + ", axis = " + axisDataTmp.axis);
        mainData.put("showHdr" + index, "show");
        headerText = "";

        // assuming that there is atleast one selection for each axis
        if( i == 0)
          headerText = compAxis1DisplayName;
        else
        {
          if((axisDataTmp.axis).equals("url"))
            headerText = urlShowHdr;
          else if((axisDataTmp.axis).equals("domain"))
            headerText = domainShowHdr;
          else if((axisDataTmp.axis).equals("region"))
            headerText = regionShowHdr; 
          else if((axisDataTmp.axis).equals("visitor"))
            headerText = visitorShowHdr;
          else if((axisDataTmp.axis).equals("webcache"))
            headerText = webserverShowHdr;
        }
        mainData.put("hdr" + index, headerText);
        if(m_log.isDebugEnabled())
            m_log.debug("show header = " + headerText);
        // Key names here must match the names the page looks up exactly, including their spelling.
        mainData.put("expnandHdr" + index, Boolean.TRUE);

        if(i == 0)
        {
          if(axisDataTmp.selItems != null)
            mainData.put("comp" + index,  axisDataTmp.selItems.get(0));
        }
        else
        {
          DictionaryData tableData  = new DictionaryData();
          GenDataObjectList tableDataObj = new GenDataObjectList(false);
          if(axisDataTmp.selItems != null)
          {
            int size = axisDataTmp.selItems.size();
            // Collapsed axes list at most SELECTION_SHOW_LIMIT items: with 5 selections the size
            // is 3 and showAll is FALSE, with 2 selections the size is 2 and showAll is TRUE. With
            // exactly 3 the limit is not greater, so all 3 show but showAll is still FALSE.
            if(!axisDataTmp.getShowAll())
            {
              // show only the first three selections
              if(SELECTION_SHOW_LIMIT > axisDataTmp.selItems.size())
              {
                size =  axisDataTmp.selItems.size();
                mainData.put("showAll" + index, Boolean.TRUE);
              }
              else
              {
                size = SELECTION_SHOW_LIMIT;
                mainData.put("showAll" + index, Boolean.FALSE);
              }
            }
            else
              mainData.put("showAll" + index, Boolean.TRUE);
            DictionaryData itemData = null;
            for(int j = 0; j < size;j++)
            {
              itemData = new DictionaryData();
              itemData.put("itemName", axisDataTmp.selItems.get(j));
              if (m_log.isDebugEnabled())
                m_log.debug("item name = " + (String)(axisDataTmp.selItems.get(j)));
              tableDataObj.addItem(itemData);
            }
          }
          // Each later level's items are wrapped as a list under tableDataKey inside selectionAxis
          // plus its suffix.
          tableData.put("tableDataKey", tableDataObj);
          mainData.put("selectionAxis" + index, tableData);
        }
      }
    }
  }

  return mainData;
}

public void setReportType(String rptType)
{
  reportType = rptType;
}

public String getPerfDetailReportType()
{
  if(reportLevel > 1)
    return MULTI;
  else
    return reportType;
  
}


public String getFormDest()
{
  return formDest;
}


/**
 * Never returns null, so callers can print it directly.
 */
public String getSearchString()
{
  if(searchStr == null)
    return "";
  else
    return searchStr;
}

public int getTableDataBlockSize()
{
  if(tableData != null)
    return  tableData.getBlockSize();
  else
    return BLOCK_SIZE;
}

public void  setTableStartPos(int start)
{
  if(tableData != null)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("start: " + start);
    tableData.setStart(start);
  }
}

/**
 * nextPos is a one-based row number, which is turned into a zero-based start; an unparsable value
 * becomes 0 and so passes -1 as the start. tableData must already exist, since the block size and
 * piecemeal mode are set on it without a check.
 */
public void gotoEvent(String nextPos)
{
  int nextPosInt = 0;
  try
  {
    nextPosInt = (Integer.parseInt(nextPos));
  }
  catch (NumberFormatException nfe)
  {
    nextPosInt = 0;
  }

  setTableStartPos(nextPosInt - 1);

  tableData.setBlockSize(BLOCK_SIZE);
  // setting piece meal
  tableData.setPieceMeal(true);
}

/**
 * First clears the selected flag on each item of the current block, then sets it on each listed
 * index. The bound check adds the one-based offset from getTableDataCurPos: on the second page,
 * with start 25, index 0 is checked as 26 against getMax. The item itself is fetched with the
 * index as passed. Does nothing when the list is empty or there is no table.
 */
public void setSelectedItemsList(int[] selectList)
{
  if(selectList == null || selectList.length == 0)
    return; 

  if(tableData == null)
    return;

  DictionaryData  data = null;

  // resetting all the values
  for(int i = 0; i < tableData.getLength(); i++)
  {
    if(m_log.isDebugEnabled())
     m_log.debug("Seeting the index "+ i);
    data = (DictionaryData)tableData.getItem(i);
    data.put("selected", Boolean.FALSE);
  }

  // assuming the total size of the GenDataObjectList is grater then 
  // or equal to the current package size
  int  tableDataOffset = getTableDataCurPos();

  if(m_log.isDebugEnabled())
    m_log.debug("Start Index = " + tableDataOffset);

  for(int i =0; i < selectList.length; i++)
  {
    int index  = selectList[i];
    index = index + tableDataOffset;
    if(index <= tableData.getMax())
    {
      data = (DictionaryData)tableData.getItem(selectList[i]);
      data.put("selected", Boolean.TRUE);
      if(m_log.isDebugEnabled())
        m_log.debug("Selected index = " + selectList[i] + ", Selected Atual index " + (selectList[i] + tableDataOffset));
    }
  }
}

/**
 * Total row count of the shown list, not only the current page, or 0 without a table.
 */
public int getTableDataSize()
{
  if(tableData != null)
    return tableData.getMax();
  else
    return 0;
}

/**
 * One-based position of the first row on the current page: start 0 gives 1. Returns 0 when there
 * is no table.
 */
public int getTableDataCurPos()
{
  if(tableData != null)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("Get start: " + (tableData.getStart() + 1));

    return (tableData.getStart() + 1);
  }
  else
    return 0;
}


public String getReportAxisHeader()
{
  return reportAxisHeader;
}

public String getMaxCollectionTimestamp()
{
  return maxCollTimeStamp;
}

public String getMinCollectionTimestamp()
{
  return minCollTimeStamp;
}

public String getTimePeriodMsg()
{
  return timePeriodMsg;
}

/**
 * For each of the five axis keys, stores the localized display name and a "show selections" header
 * message that takes that name as its one argument. The same argument array is reused, which works
 * because each getMessage call reads it before the next overwrite.
 */
private void initHeaders(PageInfo pi)
{
 String  msgArgs[] = new String[1];

 msgArgs[0] = getReportAxisDisplayName(pi, "webcache");
 webserverDispName  = msgArgs[0];
 webserverShowHdr = WebappStr.getMessage(pi, "SHOW_AXIS_SELECTIONS_HEADER", msgArgs);

 msgArgs[0] = getReportAxisDisplayName(pi, "visitor");
 visitorDispName = msgArgs[0];
 visitorShowHdr  = WebappStr.getMessage(pi, "SHOW_AXIS_SELECTIONS_HEADER", msgArgs);

 msgArgs[0] = getReportAxisDisplayName(pi, "region");
 regionDispName = msgArgs[0];
 regionShowHdr = WebappStr.getMessage(pi, "SHOW_AXIS_SELECTIONS_HEADER", msgArgs);

 msgArgs[0] = getReportAxisDisplayName(pi, "domain");
 domainDispName = msgArgs[0];
 domainShowHdr = WebappStr.getMessage(pi, "SHOW_AXIS_SELECTIONS_HEADER", msgArgs);

 msgArgs[0] = getReportAxisDisplayName(pi, "url");
 urlDispName = msgArgs[0];
 urlShowHdr = WebappStr.getMessage(pi, "SHOW_AXIS_SELECTIONS_HEADER", msgArgs);
}

/**
 * Records the selection for the current level. At level 1 the selection is comp1 and compAxis1
 * becomes the given axis. At deeper levels it is the itemName of every row flagged selected across
 * all pages of tableData, and nothing is recorded when there is no table.
 */
public void setAxisData(String axis)
{
  if(m_log.isDebugEnabled())
  {
    m_log.debug("setAxisData level = " + reportLevel + "axis = " + axis );
  }

  if(axisDataList == null)
    axisDataList = new ArrayList();

  DictionaryData selData = null;
  AxisData newData = null;
  ArrayList itemsList = new ArrayList();

  if(reportLevel == 1)
  {
    compAxis1 = axis;
    itemsList.add(comp1);
  }
  else
  {
    if(tableData == null)
      return;
    int size = tableData.getMax();

    for(int i = 0; i < size; i++)
    {
      selData = (DictionaryData)tableData.getActualItem(i);
      Boolean selected = (Boolean)(selData.selectValue(null, "selected"));
      if( selected != null && selected.equals(Boolean.TRUE))
        itemsList.add((String)(selData.selectValue(null, "itemName")));
    }
  }

  // AxisData is an inner class, so each entry is bound to this instance.
  newData = new AxisData(reportLevel, axis, itemsList );

  // Appends when the list is shorter than the level and otherwise replaces the entry. Size 1 at
  // level 2 appends at index 1; size 3 at level 2 replaces index 1. Size 1 at level 3 also
  // appends, and the entry lands at index 1.
  if(axisDataList.size() <= (reportLevel - 1))
    axisDataList.add(newData);
  else
  {
    axisDataList.remove(reportLevel - 1);
    axisDataList.add(reportLevel - 1, (Object)newData);
  }
}

/**
 * Generate the view data
 *
 * @param  pi
  */
public void generateData(PageInfo pi, ArrayList visitorGroups) throws Exception
 {
   // Runs a fresh query with no search string and resets the saved full result.
   generateData(pi, visitorGroups, false);
}

public void generateData(PageInfo pi, ArrayList visitorGroups, boolean cacheFlag) throws Exception
 {
  if(m_log.isDebugEnabled())
    m_log.debug("Inside generateData");

  if(m_log.isDebugEnabled())
  {
    m_log.debug("Comp1 = " + comp1);
    m_log.debug("CompAxis1 = " + compAxis1);
  }

  // Both display names are needed later: column 1's header uses the report axis name, and
  // getHideShowHdrData and the ONE report use the compared axis name.
  reportAxisDisplayName = getReportAxisDisplayName(pi, reportAxis);
  compAxis1DisplayName = getReportAxisDisplayName(pi, compAxis1);

  String msgArgs[] = new String[1];
  msgArgs[0] = reportAxisDisplayName;
  reportAxisHeader = WebappStr.getMessage(pi, "REPORT_AXIS_HEADER", msgArgs);
  formDest  = ServletUtil.getServletContextPath(pi.getServletRequest(),"webapp/analyzeReports");
  initHeaders(pi);
  // The choice list is built from axisDataList as it stands, so setAxisData for the current level
  // must run first for its axis to be excluded.
  prepareNewReportAxisChoiceList(pi);
  prepareTableDestination(pi);


  // set the filter for the above data
  EUMAnalyzeData analyzeData = new EUMAnalyzeData();
  // Every selection of every level becomes a separate equals filter on its axis, so three selected
  // URLs add three filters on AXIS_URL. Each selItems list must be non-null, which setAxisData
  // always provides.
  if(axisDataList != null)
  {
    int axis = 0;
    AxisData axisData = null;
    for(int i=0; i < axisDataList.size(); i++)
    {
      axisData = (AxisData)axisDataList.get(i);
      for (int j=0; j < axisData.selItems.size(); j++)
      {
        axis = EUMAnalyzeReportsUIData.getAxis(axisData.axis);
        if(m_log.isDebugEnabled())
          m_log.debug("Adding filter axis = " + axis + ", val =" + ((String)axisData.selItems.get(j)));
        analyzeData.addFilterValue(pi, axis, (String)axisData.selItems.get(j), EUMAnalyzeData.EXPRTYPE_EQUALS);
      }
    }
  }

  if(m_log.isDebugEnabled())
     m_log.debug("invoking generateAnalyzeData");

  if(m_log.isDebugEnabled())
    m_log.debug("Reporting Level = " + reportLevel + " , reportType = " + reportType);

  // When called from search, the stored search string goes to the query and originalTableData
  // stays unchanged. A normal call clears the search and replaces originalTableData, so a fresh
  // generation drops any earlier search.
  if(cacheFlag)
  {
    tableData = analyzeData.generateAnalyzeData(pi, reportAxis, target, type, visitorGroups, searchStr);
  }
  else
  {
    searchStr ="";
    tableData = analyzeData.generateAnalyzeData(pi, reportAxis, target, type, visitorGroups, null);
    originalTableData = tableData;
  }

  minCollTimeStamp = analyzeData.getMinCollectionTimestamp();
  maxCollTimeStamp = analyzeData.getMaxCollectionTimestamp();
  maxRows = analyzeData.getMaxRows();

  String[] text  = new String[1];
  text[0] = Integer.toString(maxRows);
  // Message telling the user the result stops at maxRows rows; getLargeResultSetMsg returns it
  // only when that cap is reached.
  isLargeMsg = WebappStr.getMessage(pi, "ANALYZE_SEARCH_MAX_ROWS_MSG", text);

  if(m_log.isDebugEnabled())
    m_log.debug("minCollTimeStamp = " + minCollTimeStamp + ", maxCollTimeStamp=" + maxCollTimeStamp);

  String args[] = new String[2];
  args[0] = minCollTimeStamp;
  args[1] = maxCollTimeStamp;

  timePeriodMsg = WebappStr.getMessage(pi, "TIMESTAMP_RANGE_TXT", args);

  tableData.setBlockSize(BLOCK_SIZE);

  if(m_log.isDebugEnabled())
    m_log.debug("Number of table rows" + tableData.getLength());

  // For a single-item report, the first result row is decorated with comp1 and its display name,
  // and getComp1DataObject serves it.
  if(reportLevel == 1 && reportType.equals(ONE) && tableData != null && tableData.getLength() > 0)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("Getting the values for label value pairs");
    comp1DataObj = (DictionaryData)tableData.getItem(0);

    if(m_log.isDebugEnabled())
    {
      m_log.debug( comp1DataObj.selectValue( null, "itemName" ) + " " +
                  comp1DataObj.selectValue( null, "samples" ) + " samples. Max: " +
                  comp1DataObj.selectValue( null, "maxRespTime" ) + " Avg: " +
                  comp1DataObj.selectValue( null, "avgRespTime" ) + "  Std. dev: " +
                  comp1DataObj.selectValue( null, "stdDev" ) +
                  "  Srv Avg: " + comp1DataObj.selectValue( null, "avgSrvRespTime" ) + "  Srv Max: "
                  + comp1DataObj.selectValue( null, "maxSrvRespTime" )+ " Srv Std Dev: "+ comp1DataObj.selectValue( null, "stdDevSrvTime" ));
    }
    comp1DataObj.put("comp1", comp1);
    comp1DataObj.put("compAxis1DisplayName",compAxis1DisplayName);
    if(m_log.isDebugEnabled())
      m_log.debug(comp1DataObj.selectValue(null, "comp1" ) + " " + comp1DataObj.selectValue( null, "compAxis1DisplayName" ));
  }

  // set column headers
  ColumnInfo[] columnData = getColumnHeaderData(pi);

  // An empty list is substituted so that column info can still be attached and the page gets a
  // table.
  if(tableData == null)
    tableData = new GenDataObjectList();

  if (m_log.isDebugEnabled())
    m_log.debug("Column length " + columnData.length);

  tableData.setColumnInfo(columnData);

  // The table is published under tableDataKey, with the selected row reset to 0 on every
  // generation.
  analyzeReportData = new DictionaryData("tableDataKey", tableData);
  Integer selectedItem = new Integer(0);
  analyzeReportData.put("selectedItem", selectedItem);

}

/**
 * comp1DataObj is set only in the level 1 ONE case of generateData; with debug logging on it is
 * read before being wrapped.
 */
public DataObject getComp1DataObject()
{
  if((m_log.isDebugEnabled()))
  {
    m_log.debug("Inside getComp1DataObject");
    m_log.debug( comp1DataObj.selectValue( null, "itemName" ) + " " +
                  comp1DataObj.selectValue( null, "samples" ) + " samples. Max: " +
                  comp1DataObj.selectValue( null, "maxRespTime" ) + " Avg: " +
                  comp1DataObj.selectValue( null, "avgRespTime" ) + "  Std. dev: " +
                  comp1DataObj.selectValue( null, "stdDev" ) +
                  "  Srv Avg: " + comp1DataObj.selectValue( null, "avgSrvRespTime" ) + "  Srv Max: "
                  + comp1DataObj.selectValue( null, "maxSrvRespTime" )+ " Srv Std Dev: "+ comp1DataObj.selectValue( null, "stdDevSrvTime" ));

    m_log.debug(comp1DataObj.selectValue(null, "comp1" ) + " " + comp1DataObj.selectValue( null, "compAxis1DisplayName" ));
  }

  return  new DictionaryData("comp1Data", comp1DataObj);
}

/**
 * Builds the "goBack" URL back to the analyzeReports servlet, carrying the level, axes, comp value
 * and report type. compAxis1 and comp1 are added only when they are non-null.
 */
private void prepareTableDestination(PageInfo pi)
{
  HashMap map = new HashMap();
  map.put("target",target );
  map.put("type", type );
  map.put("type", ctxType );
  map.put("reportingLevel", Integer.toString(reportLevel));
  map.put("reportsBy", reportAxis);
  if( compAxis1 != null)
    map.put("compAxis1", compAxis1);
  if( comp1 != null)
    map.put("comp1", comp1);
  map.put("perfDetailReportType", reportType);
  map.put("event", "goBack");
 
  tableDestination  = URLUtil.getDestination(ServletUtil.getServletContextPath(pi.getServletRequest(),"webapp/analyzeReports"), map);
}

public String getTableDestination()
{
  return tableDestination;
}

public DataObjectList getReportTableColHeaders()
{

  if(m_log.isDebugEnabled())
    m_log.debug("Inside getReportTableColHeaders");

  if(tableData != null)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("Column Length = "+ tableData.getLength());
      return tableData.getColumnData();
  }
  else
    return null;
}

/**
 * Built once and reused. It has nine entries matching the nine columns of getColumnHeaderData: no
 * format for the blank first column, text for the item name, and numbers for the seven metrics.
 */
public DataObjectList getReportTableColFormats()
{

  if(columnFormatsData == null)
  {
    columnFormatsData = new GenDataObjectList(false);
    DictionaryData formatData = new DictionaryData();
    columnFormatsData.addItem(formatData);
    formatData = new DictionaryData();
    formatData.put("columnDataFormat", "textFormat");
    columnFormatsData.addItem(formatData);
    for (int i = 0; i < 7; ++i)
    {
      formatData = new DictionaryData();
      formatData.put("columnDataFormat", "numberFormat");
      columnFormatsData.addItem(formatData);
    }
  }

  return columnFormatsData;
}

/**
 * Nine columns: a blank one, the item name sorted on itemName, and seven metric columns, each
 * sorted by a comparator on its row key. The metric labels come from the user-monitoring bundle
 * for the request's locale.
 */
private ColumnInfo[] getColumnHeaderData(PageInfo pageInfo)
{
  int index = 0;
  ColumnInfo[] columns = new ColumnInfo[9];

  columns[index++] = new ColumnInfo("", null, false);
  columns[index++] = new ColumnInfo(reportAxisDisplayName, new AnalyzeReportsDataComparator("itemName"), false);


  ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.eml.mntr.user.UserMntrMsg.class.getName(),
                                            pageInfo.getServletRequest());
  String colName = rb.getString("OVERALL_HITS_COL");
  columns[index++] = new ColumnInfo(colName, new AnalyzeReportsDataComparator("samples"), false);
  colName =   rb.getString("OVERALL_AVG_COL");
  columns[index++] = new ColumnInfo(colName, new AnalyzeReportsDataComparator("avgRespTime"), false);
  colName = rb.getString("MAX_SEC_TEXT");
  columns[index++] =  new ColumnInfo(colName, new AnalyzeReportsDataComparator("maxRespTime"), false);
  colName = rb.getString("STDDEV_SEC_COL");
  columns[index++] = new ColumnInfo(colName, new AnalyzeReportsDataComparator("stdDev"), false);
  colName = rb.getString("AVG_SERVER_TIME");
  columns[index++] = new ColumnInfo(colName, new AnalyzeReportsDataComparator("avgSrvRespTime"), false);
  colName = rb.getString("MAX_SERVER_TIME");
  columns[index++] =  new ColumnInfo(colName, new AnalyzeReportsDataComparator("maxSrvRespTime"), false);
  colName = rb.getString("STDDEV_SERVER_TIME");
  columns[index++] =  new ColumnInfo(colName, new AnalyzeReportsDataComparator("stdDevSrvTime"), false);

  return columns;
}
/**
 * Null, empty and unknown keys all fall back to AXIS_URL.
 */
public static int getAxis(String axis)
{
  if(axis == null || axis.equals(""))
    return EUMAnalyzeData.AXIS_URL;
  if(axis.equals("url"))
    return EUMAnalyzeData.AXIS_URL;
  else if(axis.equals("domain"))
    return EUMAnalyzeData.AXIS_DOMAIN;
  else if(axis.equals("visitor"))
    return EUMAnalyzeData.AXIS_VISITOR;
  else if(axis.equals("region"))
    return EUMAnalyzeData.AXIS_REGION;
  else if(axis.equals("webcache"))
    return EUMAnalyzeData.AXIS_WEBSERVER;
  else
    return EUMAnalyzeData.AXIS_URL;
}

public DataObjectList getNewReportsChoiceList()
{
  return newReportsChoiceList;
}

/**
 * Expands the selection list of one earlier level. Only list indexes 1 to size - 1 are accepted,
 * so entry 0 (comp1) is never expanded, and unknown ids, which map to -1, are ignored.
 */
public void show(String selId)
{
  if(m_log.isDebugEnabled())
    m_log.debug("Inside show. source = " + selId);

  if(selId == null)
    return;

  if(axisDataList == null || axisDataList.size() == 0)
    return;

  int index = getIndex(selId);
  AxisData tmpAxisData = null;

  if( index <= 0 || index > (axisDataList.size() - 1))
    return;

  tmpAxisData = (AxisData)axisDataList.get(index);
  tmpAxisData.setShowAll(true);
}

/**
 * Collapses a level with the same index rules as show; getHideShowHdrData then lists at most
 * SELECTION_SHOW_LIMIT items for it.
 */
public void hide(String selId)
{
  if(m_log.isDebugEnabled())
    m_log.debug("Inside hide. source = " + selId);

  if(selId == null)
    return;

  if(axisDataList == null || axisDataList.size() == 0)
    return;

  int index = getIndex(selId);
  AxisData tmpAxisData = null;
  if( index <= 0 || index > (axisDataList.size() - 1))
    return;

  tmpAxisData = (AxisData)axisDataList.get(index);
  tmpAxisData.setShowAll(false);
}

/**
 * Maps "selection_1" to "selection_3" to list indexes 1 to 3; any other id gives -1.
 */
private int getIndex(String selId)
{
  int index = -1;
  if(selId == null)
    return index;

  if(selId.equals("selection_1"))
    index = 1;
  else if(selId.equals("selection_2"))
    index = 2;
  else if(selId.equals("selection_3"))
    index = 3;

  if(m_log.isDebugEnabled())
    m_log.debug("Index " + index);
  return index;
}

/**
 * An unparsable column index stays -1 and nothing is sorted. Only columns 1 to 8 sort, so the
 * blank column 0 never does. The direction comes from getIsAscendingRequired.
 */
public void sort(String colIndex, String currSortState)
{
  int columnIndex = -1;
  try
  {
    columnIndex = Integer.parseInt(colIndex);
  }
  catch (Exception nfe)
  {
  }

  if(tableData == null)
    return;

  if(m_log.isDebugEnabled())
  {
    m_log.debug("Column Index " + columnIndex + " , currSortState = " + currSortState);
  }

  if(columnIndex >=1 && columnIndex <= 8)
  {
    boolean isAscending     = true;
    isAscending = EUMAnalyzeReportsUIData.getIsAscendingRequired(columnIndex, currSortState);
    if(m_log.isDebugEnabled())
      m_log.debug("Is ascending = " + isAscending);
    tableData.sort(columnIndex, isAscending);
  }
}


/**
 * The string is stored before any check so that both paths use it. If the full result filled the
 * row cap and the string is non-empty, the query is rerun with the string, because rows beyond the
 * cap were never fetched; visitorGroups is passed as null then. Example: with maxRows 500, a
 * 500-row result requeries, while a 120-row result is filtered in memory.
 */
public void search(PageInfo pageInfo, String srchStr) throws Exception
{
  if(m_log.isDebugEnabled())
    m_log.debug("Search String = " + srchStr);

  searchStr = srchStr;
  if(tableData == null)
    return;

  if( originalTableData != null && originalTableData.getMax() == maxRows && srchStr != null && !srchStr.equals(""))
  {
    if(m_log.isDebugEnabled())
      m_log.debug("Retrieving data from the repository");
    generateData(pageInfo, null, true);
  }
  else
  {
    if(m_log.isDebugEnabled())
      m_log.debug("Searching for the search string in the existing result set");
    createSerchResultsTable();
  }
}


/**
 * "large" once the shown rows reach maxRows; tableData must exist.
 */
public String getIsLargeResultSet()
{
  if(tableData.getMax() < maxRows)
    return "notLarge";
  else
    return "large";
}

public String getLargeResultSetMsg()
{
  if(tableData.getMax() < maxRows)
    return "";
  else
    return isLargeMsg;
}

/**
 * An empty search restores the full result. Otherwise each row of originalTableData whose itemName
 * contains the string is added to a new list as the same row object. Example: "abc" matches
 * "xABCy" on the domain axis but not on the url axis.
 */
private void createSerchResultsTable()
{
  String itemName = null;
  GenDataObjectList resultsTableData = null;
  DictionaryData  tableData1  = null;
  DictionaryData selectedData = null;
  
  if(m_log.isDebugEnabled())
    m_log.debug("search string " + searchStr);

  if(searchStr == null || searchStr.equals(""))
  {
    if(originalTableData != null)
      tableData = originalTableData;
    analyzeReportData  = new DictionaryData("tableDataKey", tableData);

    Integer selectedItem = new Integer(0);
    analyzeReportData.put("selectedItem", selectedItem);
    return;
  }

  resultsTableData = new GenDataObjectList(true);

  String upperCaseSearchStr = searchStr.toUpperCase();

  if(m_log.isDebugEnabled())
    m_log.debug("search string upper " + upperCaseSearchStr + ", reportAxis = " + reportAxis);

  // This path needs originalTableData, which only a normal generateData call sets.
  int origTableDataSize = originalTableData.getMax();
  for(int i = 0; i < origTableDataSize; i++)
  {
    tableData1 = (DictionaryData)originalTableData.getActualItem(i);
    itemName = (String)(tableData1.selectValue(null, "itemName"));
    if(m_log.isDebugEnabled())
      m_log.debug("Item in the list " + itemName);

    int startPos = -1;
    // domain and visitor names are matched case-insensitively
    if(reportAxis.equals("domain") || reportAxis.equals("visitor"))
    {
      startPos = ((itemName.toUpperCase()).indexOf(upperCaseSearchStr));
    }
    else
     startPos = (itemName.indexOf(searchStr));


    if(startPos != -1)
    {
      resultsTableData.addItem(tableData1);
      if(m_log.isDebugEnabled())
        m_log.debug("Item found " + itemName);
    }
  }

  // The loop below only logs the matched names.
  tableData = resultsTableData;
  itemName = null;
  for(int i = 0; i < tableData.getMax(); i++)
  {
    selectedData = (DictionaryData)tableData.getActualItem(i);
    itemName = (String)(selectedData.selectValue(null, "itemName" ));
    if(m_log.isDebugEnabled())
      m_log.debug("Item found " + itemName);
  }

  analyzeReportData  = new DictionaryData("tableDataKey", tableData);

  Integer selectedItem = new Integer(0);
  analyzeReportData.put("selectedItem", selectedItem);
}

/**
 * With no current state, column 1 (the item name) starts ascending and the metric columns start
 * descending. Otherwise the direction toggles: "ascending" gives false and any other value gives
 * true.
 */
public static boolean getIsAscendingRequired(int columnIndex, String currSortState)
{
  if(currSortState == null || currSortState.equals(""))
  {
    if(columnIndex == 1)
      return true;
    else
      return false;
  }

  if("ascending".equals(currSortState))
    return false;
  else
    return true;
}

/**
 * Starts from the five axis keys and removes the reported axis and every axis already drilled; the
 * rest become text and value pairs. Example: reporting by domain after drilling url leaves region,
 * visitor and webcache. Removing a key that is absent changes nothing.
 */
public void prepareNewReportAxisChoiceList(PageInfo pageInfo)
{
  if(m_log.isDebugEnabled())
    m_log.debug("Inside prepareNewReportAxisChoiceList");
  // prepare the new report, allowed axes
  ArrayList tmpChoiceList = new ArrayList();
  tmpChoiceList.add("url");
  tmpChoiceList.add("domain");
  tmpChoiceList.add("region");
  tmpChoiceList.add("visitor");
  tmpChoiceList.add("webcache");

  // remove the axis based on which current report is build
  tmpChoiceList.remove(reportAxis);

  // remove all axes which are previously selected
  if(axisDataList != null)
  {
    AxisData tmpAxisData = null;
    for (int i = 0; i< axisDataList.size(); i++)
    {
      tmpAxisData = (AxisData)axisDataList.get(i);
      if(m_log.isDebugEnabled())
        m_log.debug("Previous selected axis" + tmpAxisData.axis);

      tmpChoiceList.remove(tmpAxisData.axis);
    }
  }

  newReportsChoiceList = new GenDataObjectList();

  for(int i = 0; i < tmpChoiceList.size();i++)
  {
    DictionaryData tmpData = new DictionaryData();
    String tmpName = getReportAxisDisplayName(pageInfo, (String)tmpChoiceList.get(i));
    tmpData.put("text", tmpName);
    if(m_log.isDebugEnabled())
      m_log.debug("Adding choice " + tmpChoiceList.get(i) );
    tmpData.put("value", (String)tmpChoiceList.get(i));
    newReportsChoiceList.addItem(tmpData);
  }

}
public static String getReportAxisDisplayName(PageInfo pageInfo,String axis)
{
  return getReportAxisDisplayName(pageInfo.getServletRequest(), axis);
}

/**
 * Null gives null, and an unknown key is returned unchanged as its own display name.
 */
public static String getReportAxisDisplayName(HttpServletRequest request, String axis)
{
  if(axis == null)
    return null;

  if(axis.equals("url"))
    return WebappStr.getMessage(request, "URL");
  else if(axis.equals("webcache"))
    return WebappStr.getMessage(request, "WEBSERVER");
  else if(axis.equals("region"))
    return WebappStr.getMessage(request, "REGION");
  else if(axis.equals("domain"))
    return WebappStr.getMessage(request, "DOMAIN");
  else if(axis.equals("visitor"))
    return WebappStr.getMessage(request, "VISITOR");
  return axis;
}



/**
 * Produces the same header text that generateData stores in reportAxisHeader, without needing an
 * instance.
 */
public static String getReportTableHeader(PageInfo pageInfo, String reportAxis)
{
  String reportAxisDisplayName = getReportAxisDisplayName(pageInfo, reportAxis);

  String msgArgs[] = new String[1];
  msgArgs[0] = reportAxisDisplayName;
  return WebappStr.getMessage(pageInfo, "REPORT_AXIS_HEADER", msgArgs);
}

/**
 * One drill level: its number, axis key, selected item names, and whether all selections are
 * listed, which show and hide toggle.
 */
public class AxisData
{
 int level;
 String axis;
 ArrayList selItems;
 boolean showAll = false;

 AxisData(int lvl, String axs, ArrayList items)
 {
   level = lvl;
   axis = axs; 
   selItems = items;
 }

 public int getLevel()
 {
  return level;
 }

 public String getReportAxis()
 {
  return axis;
 }

 public boolean getShowAll()
 {
  return showAll;
 }

 public void setShowAll(boolean val)
 {
  showAll = val;
 }
}

}
