/*
 * Builds a per-target monitoring summary table for a portlet. The constructor settles target
 * GUIDs, timeframe and legend from the customization and then from request page parameters, and
 * fetches data only when initTable returns false. getData runs one PL/SQL call with a GUID array
 * and the timeframe and reads its cursors in order: handleData creates a TargetData for each row
 * of cursor 3 and fills response and alert counts from the later cursors by key. generateTable
 * turns the collected targets into an eight-column table, can drop targets without open alerts,
 * sets comparators and caches a newly built table.
 */
package oracle.sysman.emportlets.beans.monitoring;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.style.CSSStyle;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emportlets.beans.util.PortletUtil;
import oracle.sysman.emportlets.beans.util.StringComparator;
import oracle.sysman.emportlets.beans.util.URLUtil;
import oracle.sysman.emportlets.beans.util.conn.ConnectionEngine;
import oracle.sysman.emportlets.beans.util.dataSource.TargetData;
import oracle.sysman.emportlets.beans.util.dataSource.TargetTwoDDataSource;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Priority;

public class ExecutiveSummaryRender extends BaseRender
{
  //=============================================
  // Class Variables and Constants
  //=============================================
  private static final String DEFAULT_TARGET_TYPE = "oracle_database";
  /**
   * CSS property name that pairs with YELLOW and RED to colour the open warning and open critical
   * count cells in generateTable.
   */
  private static final String COLOR_KEY = "color";
  private static final String YELLOW = "#ff9900";
  private static final String RED     = "#ff0000";

  //=============================================
  // Instance Variables and Constants
  //=============================================
  private Vector                        m_headerLbl   ;
  /**
   * GUIDs bound as the first query argument; set from the customization in initDefaults and
   * possibly replaced by page-parameter targets in initPageParams.
   */
  private Vector                        m_tgtGuids    ;
  /**
   * Set only when both target page parameters are present; null afterwards means no page-parameter
   * targets, which lets the expand-groups parameter take effect.
   */
  private Vector                        m_tgtNames    ;
  private Vector                        m_tgtTypes    ;
  /**
   * Bound as the second query argument; the default is used when neither the customization nor a
   * page parameter supplies one.
   */
  private String                        m_timeFrame = "byDay";
  private boolean                       m_bExpandGroups = false;
  private ExecutiveSummaryCustomization m_cust;

  /**
   * Logging category passed to log in handleData.
   */
  private String cat = "emportlets.beans.monitoring.ExecutiveSummaryRender";

  //=============================================
  // Public Constructors
  //=============================================

  // Constructor for use when we only need to init defaults
  // in some temporary instance of Render
  public ExecutiveSummaryRender(ServletContext servletcontext, HttpSession httpsession , ServletRequest servletrequest )
  {
    super(servletcontext, httpsession, servletrequest);
  }

  /**
   * The call order matters: initDefaults stores m_cust, which initPageParams reads for the
   * timeframe and expand-groups cases, and the page parameters may then override the defaults.
   */
  public ExecutiveSummaryRender( ExecutiveSummaryCustomization customization,
                                 ServletContext   servletcontext,
                                 HttpSession      httpsession   ,
                                 ServletRequest   servletrequest )
  {
    super(servletcontext, httpsession, servletrequest);
    initDefaults(customization);
    initPageParams(customization);

    if(!initTable())
      getData();
  }

  //=============================================
  // Public Method Declarations
  //=============================================

  public Vector getSelectedTargets()
  {
    // Returns the field itself, so callers share the same vector.
    return m_tgtGuids;
  }

  //=============================================
  //  Protected Method Declarations
  //=============================================

  protected void initDefaults(ExecutiveSummaryCustomization customization )
  {
    m_cust = customization;

    // Runs even when the customization is null; the checks below then leave the defaults in place.
    super.initDefaults(m_cust);
    m_tgtGuids = new Vector();

    if (m_cust != null && m_cust.getTargetGuids() != null)
    {
       // Only the exact value "true" expands groups; any other value uses the GUIDs as configured.
       if (m_cust.getExpandGroups().equals("true"))
         m_tgtGuids = expandNestedTargetGuids(m_cust.getTargetGuids());
       else
         m_tgtGuids = m_cust.getTargetGuids();
    }
    if (m_cust != null && m_cust.getSelectedTimeframePageType() != null)
    m_timeFrame = m_cust.getSelectedTimeframePageType();

    // The legend is only ever turned off here; when the value is "true" it keeps its current
    // setting.
    if (m_cust != null && ! m_cust.getShowLegend().equals("true") )
    setShowLegend(false);

    // The header order fixes the column indexes that getColumnTypes marks (0 link, 2 image, 6 and
    // 7 right aligned) and the order in which generateTable fills each row.
    m_headerLbl = new Vector();
    m_headerLbl.addElement(PortletUtil.getString(m_rb, "TARGET_NAME"));
    m_headerLbl.addElement(PortletUtil.getString(m_rb, "TARGET_TYPE"));
    m_headerLbl.addElement(PortletUtil.getString(m_rb, "STATUS"));
    m_headerLbl.addElement(PortletUtil.getString(m_rb, "AVAILABILITY"));
    m_headerLbl.addElement(PortletUtil.getString(m_rb, "CURRENT_RESPONSE"));
    m_headerLbl.addElement(PortletUtil.getString(m_rb, "AVG_RESPONSE"));
    m_headerLbl.addElement(PortletUtil.getString(m_rb, "CRITICAL"));
    m_headerLbl.addElement(PortletUtil.getString(m_rb, "WARNING"));

    // pageParams are initialized in initPageParams
    return;
  }

  protected void initPageParams(ExecutiveSummaryCustomization customization)
  {
    // Without a customization, page parameters are ignored and m_tgtNames stays null.
    if(customization == null)
      return;
  
    super.initPageParams(customization);

    // Both parameters are parallel comma-separated lists; for example "db1,host1" with
    // "oracle_database,host" describes two targets.
    String pageParam_Tgts = PortletUtil.getParameter(m_request, "em1191exec_tgts");
    String pageParam_Types = PortletUtil.getParameter(m_request, "em1191exec_types");
    // get the target, if there is one, from PageParams, if not we can default to customized targets
    if( (pageParam_Tgts != null) && (pageParam_Types != null) && 
       (pageParam_Tgts.trim().length() > 0) && (pageParam_Types.trim().length() > 0) ) 
    {
      m_tgtNames = new Vector();
      BaseCustomization.parseTokensToVector(m_tgtNames, pageParam_Tgts, ",");
      m_tgtTypes= new Vector();
      BaseCustomization.parseTokensToVector(m_tgtTypes,pageParam_Types, ",");
      // make sure we have equal amounts of names and types
      if(m_tgtNames.size() != m_tgtTypes.size())
      {
        // Mismatched lists are discarded; for example "a,b" against "oracle_database" gives 2
        // names and 1 type, so the customization GUIDs remain.
        m_tgtNames = null;
        m_tgtTypes = null;
      }
      else
      {
        Vector tempVector = new Vector();
        // Resolves the name and type pairs into GUIDs; tempVector is passed in and not read
        // afterwards.
        m_tgtGuids = expandNestedTargets(m_tgtNames, m_tgtTypes, tempVector);
           
        setPageParamsFlag(true);
      }
    }
    
    // if a timeframe page param is given, take the timeframe from the customization
    String timeframe_pageParam = PortletUtil.getParameter(m_request, "em1191timepd");
    if (timeframe_pageParam != null && timeframe_pageParam.trim().length() > 0)
    {
      // Only the presence of the parameter is checked; its value is not read.
      m_timeFrame =m_cust.getSelectedTimeframePageType();
      setPageParamsFlag(true);
    }

    String legend_pageParam = PortletUtil.getParameter(m_request, "em1191exec_showlegend");
    // Any value other than "true" hides the legend; an absent parameter leaves the earlier
    // setting.
    if(legend_pageParam != null)
    {
       if(! legend_pageParam.equals("true") )
         setShowLegend(false);
    }

    // If expand groups pageparam is specified then process it and ignore customization
    String expandGroups_pageParam = PortletUtil.getParameter(m_request, "em1191exec_expandgroups");
    // An expand-groups parameter resets m_tgtGuids from the customization, unless targets were
    // taken from target page parameters.
    if (expandGroups_pageParam != null && m_tgtNames == null)
    {
      if(expandGroups_pageParam.equals("true"))
         m_tgtGuids = expandNestedTargetGuids(m_cust.getTargetGuids());
      else
         m_tgtGuids = m_cust.getTargetGuids();
    }
  }

  /**
   * Replaces m_targets before querying, so a failed query leaves an empty data source and
   * generateTable shows a no-data message.
   */
  protected void getData()
  {
    Connection            connection = null;
    OracleCallableStatement        statement = null;
    String                sql        = null;
    ResultSet             results    = null;
    int                   last       = 0;
    int                   first      = 0;

    log("Starting data fetch");
    m_targets = new TargetTwoDDataSource();

    try
    {
      sql = getSQL();
      // A null SQL string skips the database work entirely and leaves m_targets empty.
      if (sql != null)
      {
        connection = ConnectionEngine.getConnection(m_app, m_session, m_request);
        log(Priority.DEBUG, "Generating SQL: " + sql);
        statement = (OracleCallableStatement)connection.prepareCall(sql);
        // Bind layout: 1 is the GUID collection, 2 is the timeframe, and 3 to 9 are out cursors
        // that handleData reads by number.
        JDBCUtil.setArray(connection,statement,1,"MGMT_PTLT_GUID_ARRAY",getGuidArray(m_tgtGuids));
        statement.setString(2, m_timeFrame);
        statement.registerOutParameter(3, OracleTypes.CURSOR);
        statement.registerOutParameter(4, OracleTypes.CURSOR);
        statement.registerOutParameter(5, OracleTypes.CURSOR);
        statement.registerOutParameter(6, OracleTypes.CURSOR);
        statement.registerOutParameter(7, OracleTypes.CURSOR);
        statement.registerOutParameter(8, OracleTypes.CURSOR);
        statement.registerOutParameter(9, OracleTypes.CURSOR);

        statement.execute();

        // Cursor 3 must be handled first because it creates the TargetData rows that cursors 4 to
        // 7 look up by key. Because cursors 8 and 9 are never handled, the occurrence counts keep
        // the "0" set for cursor 3.
        first = 3;
        last  = 7; // cursors 8 and 9 are only closed, not processed
        // all cursors come from a single callable statement
        for(int i = first; i <= last; i++)
        {
          results = statement.getCursor(i);
          handleData(results, i);
          JDBCUtil.close(results);
        }
        results = statement.getCursor(8);
        JDBCUtil.close(results);
        results = statement.getCursor(9);
        JDBCUtil.close(results);
      }
    }
    catch(Exception sqle)
    {
      // Exceptions are logged and not rethrown, so any targets read before the failure are still
      // rendered.
      log(Priority.ERROR, "-- sql exception:" + sqle.toString());
      log(Priority.ERROR, "-- sql exception:" + sqle.fillInStackTrace());
    }
    finally
    {
      // results holds the last cursor obtained and is closed again together with the statement and
      // connection.
      JDBCUtil.close(connection,statement,results);
    }

    log("Data fetch completed");
  }

  protected String getSQL()
  {
    return "begin em_portlets_monitoring.get_executive_summary(?,?,?,?,?,?,?,?,?); end;";
  }
  private Object[] getGuidArray(Vector guids)
  {
    // copyInto gives an Object[] in vector order for the array bind; an empty vector gives an
    // empty array.
    Object[] returnval = new Object[guids.size()];
    guids.copyInto(returnval);
    return returnval;
  }
  
  /**
   * One-argument variant with no body; getData uses the variant that takes a cursor number.
   */
  protected void handleData(ResultSet results)
  {
  }
  
  /**
   * The cursor number selects how each row is applied; column 1 is always the target key.
   */
  protected void handleData(ResultSet results, int cursorNumber)
  {
    log(Priority.DEBUG, cat, "Handling Target Info");
    try
    {
      TargetData target = null;

      // Fetches 100 rows per round trip.
      results.setFetchSize(100);
      while(results!=null && results.next()) 
      { 
        switch(cursorNumber)
        {
        case 3: // target info
           // Column 1 is the key that cursors 4 to 9 use for lookups. The "n/a" and "0" defaults
           // remain when a later cursor has no row for this target.
           target = new TargetData(results.getString(1));
           target.setGuid(results.getString(3));
           target.setType(results.getString(2));                 // raw type
           target.setDisplayName(results.getString(4));          // display name
           target.setDisplayType(results.getString(5));          // display type
           target.setCurStatus(results.getInt(6));               // current status
           target.setAvailability(results.getString(7));         // availability
           target.setCurrentResponse("n/a");
           target.setAverageResponse("n/a");
           target.setOpenCriticals("0");
           target.setOpenWarnings("0");
           target.setCriticalOccurrences("0");
           target.setWarningOccurrences("0");
          m_targets.addRow(target);
        break;

        case 4: // current response
          // Surrounding whitespace is trimmed from response values; a null value is stored as
          // null.
          String strVal = results.getString(2);
          if(strVal != null)
             strVal = strVal.trim();
          // Rows whose key matches no target from cursor 3 are skipped.
          if( (target=m_targets.getTarget(results.getString(1))) != null )
            target.setCurrentResponse(strVal);
        break;

        case 5: // average response
          strVal = results.getString(2);
          if(strVal != null)
             strVal = strVal.trim();
          if( (target=m_targets.getTarget(results.getString(1))) != null )
            target.setAverageResponse(strVal);
          break;

        case 6: // open criticals
          if( (target=m_targets.getTarget(results.getString(1))) != null )
           target.setOpenCriticals(results.getString(2));
          break;

        case 7: // open warnings
          if( (target=m_targets.getTarget(results.getString(1))) != null )
           target.setOpenWarnings(results.getString(2));
          break;

        case 8: // critical occurrences
          if( (target=m_targets.getTarget(results.getString(1))) != null )
          target.setCriticalOccurrences(results.getString(2));
          break;

        case 9: // warning occurrences
          if( (target=m_targets.getTarget(results.getString(1))) != null )
          target.setWarningOccurrences(results.getString(2));
          break;
        }
       
      } 
      
      // Closed here as well as by the caller's JDBCUtil.close.
      if(results != null)
          results.close();
    
    }catch(SQLException sqle){
      log(Priority.ERROR, cat, "Error in handling: "+sqle.toString());
      log(Priority.ERROR, cat, "Error in handling: "+sqle.fillInStackTrace());
    }
  }
   
  /**
   * Plain columns stay 0; with the eight headers the result is {100,0,101,0,0,0,107,107}. This
   * needs at least eight header labels.
   */
  public int[] getColumnTypes()
  {
    int[] types = new int[m_headerLbl.size()];
    for(int i=0; i<types.length; i++)
    {
    	types[i] = 0;
    }
    types[0] = 100; // link
    types[2] = 101; // image
    types[6] = 107; // right aligned
    types[7] = 107; // right aligned

    return types;
  }

  /**
   * The table is built only when m_table is null; a cached table just gets its comparators,
   * sorting status and event handling refreshed.
   */
  public void generateTable()
  {
    boolean tableCached = true;
    if (m_table == null)
    {
      tableCached = false;
      m_table = new TableUIDataSourceImpl(getColumnTypes());
      // With no targets, the result is a one-column table with a single message cell, chosen in
      // order: page parameters set, then customized, then default. The early return also skips
      // comparators and caching.
      if (m_targets.getTargetCount() <= 0)
      {
        setDataFound(false);
        int[] types =  new int[1];
        types[0] = 0;
        m_table = new TableUIDataSourceImpl(types);
        StringBuffer returnVals = new StringBuffer(120);
        if(isPageParamsSet())
          returnVals.append(PortletUtil.getString(m_rb, "NO_DATA_PAGE_PARAMS_SET"));
        else if( m_cust.isCustomized() )
          returnVals.append(PortletUtil.getString(m_rb, "NO_DATA_CUSTOMIZED"));
        else
          returnVals.append(PortletUtil.getString(m_rb, "NO_DATA"));
        m_table.addRows(1);
        m_table.setDataAt(0, 0, returnVals.toString());
        return;
      }

      CSSStyle yellowStyle = new CSSStyle();
      CSSStyle redStyle = new CSSStyle();

      yellowStyle.setProperty(COLOR_KEY, YELLOW);
      redStyle.setProperty(COLOR_KEY, RED);

      // The base link is reused below as the prefix for the status image paths.
      setBaseLink(URLUtil.getLink(m_request));

      int row = 0;
      // Rows follow the iteration order of the targets' key set.
      for (Iterator i = m_targets.getTargets().keySet().iterator(); i.hasNext();)
      {
        // A row is added before the filter decision. A filtered row is removed and row is not
        // advanced, so the next target reuses the same index.
        m_table.addRows(1);
        String key = (String)i.next();
        TargetData curTarget = m_targets.getTarget(key);

        int col = 0;
        m_table.setDataAt(row, col,curTarget.getDisplayName());
        if(isShowLinks())
           m_table.setUrlAt(getTargetLink(curTarget), row, col);
        col++;

        m_table.setDataAt(row, col, curTarget.getDisplayType());
        col++;


        int curStatus = curTarget.getCurStatus();
        m_table.setImageAt(
          ImageFilenames.getFilePath(
            MetricUtil.getAvailShortIconSource(curStatus),getBaseLink(),""
          ),
          row,
          col
        );
        m_table.setShortDescAt(
          MetricUtil.getAvailabilityLabel((HttpServletRequest)m_request, curStatus),
          row,
          col
        );
                // The image cell also receives the numeric status as its data.
                m_table.setDataAt(row, col, String.valueOf(curTarget.getCurStatus()));
        col++;

        m_table.setDataAt(row, col, curTarget.getAvailability());
        col++;

        m_table.setDataAt(row, col, curTarget.getCurrentResponse());
        col++;

        m_table.setDataAt(row, col, curTarget.getAverageResponse());
        col++;

        m_table.setDataAt(row, col, curTarget.getOpenCriticals());
        m_table.setInlineStyleAt(redStyle, row, col);
        col++;

        m_table.setDataAt(row, col, curTarget.getOpenWarnings());
        m_table.setInlineStyleAt(yellowStyle, row, col);
        boolean showRow=false;
        try
        {
            // For example, "2" criticals and "0" warnings show the row, while "n/a" or null fails
            // parsing and counts as no open alerts.
            int num_openCriticals = Integer.valueOf(curTarget.getOpenCriticals()).intValue();
            int num_openWarnings  = Integer.valueOf(curTarget.getOpenWarnings()).intValue();
            if(num_openCriticals>0 || num_openWarnings>0)
                showRow = true;
        }catch(Exception e){
          // if the numbers can't be read, treat the target as having no open alerts
          showRow = false;
        }
        
        if(!showRowInTable(showRow))
        {
          /*
           * Based on checkbox value decide to show all target or targets
           * with open alerts. Remove the current row (no open alerts) if
           * filter is on
           */
          m_table.removeRowAt(row);
          continue;
        }
        else
          row++;
      }


      // If all the data was filtered out, then set no data flag
      if(m_table.getRowCount() <= 0)
      {
        // Filtering removed every row, so the table is replaced with a single NO_ALERTS message
        // cell and returns without caching.
        setDataFound(false);
        int[] types =  new int[1];
        types[0] = 0;
        m_table = new TableUIDataSourceImpl(types);
        StringBuffer returnVals = new StringBuffer(120);
        returnVals.append(PortletUtil.getString(m_rb, "NO_ALERTS"));
        m_table.addRows(1);
        m_table.setDataAt(0, 0, returnVals.toString());
        return;
      }

      // always set the column names
      String[] colNames = new String[m_headerLbl.size()];
      // Column names are set only on a populated table; the message tables have none.
      m_headerLbl.copyInto(colNames);
      m_table.setColumnNames(colNames);

      // will always have data
      setDataFound(true);
    }



    // check state of table; the sort order stays fixed regardless of it
    String state = PortletUtil.getParameter(m_request, "state");
    // sortOrder stays 1 for every column whatever the state parameter holds.
    int sortOrder = 1;

    if((state != null) && (state.equalsIgnoreCase("ascending")))
    {
      int descendingOrder = 0;
    }


    // set Comparators
    for(int i = 0; i < m_headerLbl.size(); i++)
    {
      // Each column gets a StringComparator built with its own index.
      m_table.setComparator(i, new StringComparator(i, true));
      m_table.setColumnSortingStatus(i, sortOrder);
    }

    // Runs after the comparators are in place, for both fresh and cached tables.
    handleEvent();

    // Only a table built in this call is cached; the early returns for empty results skip this
    // step.
    if(!tableCached)
      cacheTable(m_table);
    return ;
  }


  // decides whether the current row is shown: when only targets with open
  // alerts are to be shown, rows without open alerts are filtered out
  private boolean showRowInTable(boolean openAlertsForTarget)
  {
    boolean showRow = true;
    // Filtering applies only when the flag equals 1; with no customization every row is shown.
    if((m_cust!=null) && (m_cust.getOnlyTargetsWOpenAlertFlag() == 1))
    {
      if(!openAlertsForTarget)
        showRow = false;
    }
    return showRow;
  }

}
