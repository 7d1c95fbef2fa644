/*
 * Loads time-series metric history for a chart from the repository database and caches it through
 * the inherited cache accessors. getData returns the cached Vector unless a refresh is asked for;
 * otherwise getMetricHistory builds one SQL statement from three fragments (targets, metric
 * columns from the inherited column list, and key values from getKey()), binds the parameters in
 * that same order, and folds each result row into time rows. The rollup table and time window come
 * from timeContext, and groupByTarget switches between per-target rows and averages across
 * targets. The column lookup map and the single-type flag are computed lazily once and reused on
 * later calls.
 */
package oracle.sysman.emSDK.chart;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
* Get the data for the time series chart from the repository. The data will be derived
* by metrics and column.
*/
public class MetricHistoryDataSource extends ChartDataSource
{
   private static final Category s_log = Category.getInstance(MetricHistoryDataSource.class);
  
  /**
   * Built on first use by getChartColumnIndexByMetric and never rebuilt, so columns added after
   * the first query are not found by later lookups.
   */
  private java.util.HashMap columnMap;
  private ArrayList targetList = null;
  /**
   * Null until isOneTargetType first scans the targets; it then holds the answer for the life of
   * the object.
   */
  private Boolean oneTargetType;
  /**
   * Rewritten by getMetricHistory: a null value becomes byDay there, so the default sticks for
   * later refreshes.
   */
  private String timeContext;
  /**
   * Can be forced to false by getMetricHistory for current, by2hr and byDay, and that change
   * persists in the field.
   */
  private boolean groupByTarget;
  /**
   * @param targets       The targets for which to get the data.
   * @param timeContext   The extent of history desired: byDay, byWeek, or by month for any other value
   * @param groupByTarget Set true if the data values need to be averaged across the targets.
   */  
  public MetricHistoryDataSource(ArrayList targets, String timeContext, boolean groupByTarget)
  {
    // Keeps the caller's list object itself, so later changes to that list affect the next query.
    targetList = targets;
    this.timeContext = timeContext;
    this.groupByTarget = groupByTarget;
  }
  
  /**
   * Synchronized on the instance, so only one thread at a time checks the cache, runs the query
   * and replaces the cached data.
   */
  protected synchronized Vector getData(boolean refresh, ServletContext application, HttpServletRequest request) throws Exception
  {
    if(s_log.isDebugEnabled())
    {
      s_log.debug("MetricHistoryDataSource.getData");
    }
    // The cache check comes before the target check, so an already-loaded source keeps serving
    // data even if the target list has since been emptied.
    if((refresh == false) && (getCachedData() != null))
    {
      return getCachedData();
    }
    
    if((targetList == null) ||(targetList.size() == 0))
    {
      throw new IllegalArgumentException();
    }

    // Load all the repository data.
    getMetricHistory(application, request);    
    // getMetricHistory logs its own failures instead of throwing, so this may return an empty or
    // partial history rather than raising an error.
    return getCachedData();
  }
  
  
  /**
   * Obtain a repository SQL connection that can be used to read the chart data.
   * 
   * @param application
   * @param request
   * @return a Connection
   * @throws Exception
   */
  private Connection getConnection(ServletContext application, HttpServletRequest request) throws Exception
  {
    ConnectionService connService = (ConnectionService)ServiceUtil.getService(application, ConnectionService.class.getName());    
    // A null connection is only logged here; the caller then fails at prepareStatement, and that
    // exception is caught and logged in getMetricHistory, which leaves an empty history cached.
    Connection dbConn = connService.getConnection(request);
    if(dbConn == null)
    {
      s_log.error("ERROR! unable to obtain a repository connection to obtain chart data.  Chart will be empty.");
    }
    
    return dbConn;
    
  }
  /**
   * Get the metric values by time for the chart. The will load data into the cache.
   */
  private void getMetricHistory(ServletContext application, HttpServletRequest request)
  {
    Connection      conn = null;
    java.sql.PreparedStatement stmt   = null;
    ResultSet       rs   = null;
    Vector history = new Vector();
    try
    {
      // A null key list is treated as empty, which adds no key_value filter to the query.
      ArrayList tzs = getKey().getKeyValueList();
      if(tzs == null)
      {
        tzs = new ArrayList();
      }
      
      // Determine the key setup for this chart;
      boolean multipleKeys = false;
      // Two or more key values produce an OR group of key filters; exactly one produces a single
      // equality.
      if(tzs.size() > 1)
      {
        multipleKeys = true;
      }
      
      if(timeContext == null)
      {
        timeContext = "byDay";
      } 

      // Force the data to match the components of the chart if it will be with respect to time.
      if(timeContext.equals("current") ||
         timeContext.equals("by2hr") ||
         timeContext.equals("byDay"))
      {
        // For these short contexts the data is never averaged across targets. Only byDay and
        // byWeek have their own query branches below; any other value, including current and
        // by2hr, goes to the daily-rollup branch.
        groupByTarget = false;
      }
      

      StringBuffer sql    = new StringBuffer();
      
      ChartTarget target = null;
      StringBuffer targetstr = new StringBuffer();
      
      // With one target both name and type are bound. With several targets of one type, the names
      // are ORed and the type is bound once at the end; for example three such targets need four
      // placeholders. With mixed types, each target adds a name/type pair, so three targets need
      // six.
      if(targetList.size() == 1)
      {
        targetstr.append(" tgt.target_name = ? and tgt.target_type = ?");
      }
      else
      {
        targetstr.append("(");
        boolean t = true;
        Iterator iter = targetList.iterator();
        while(iter.hasNext())
        {
          target = (ChartTarget)iter.next();
          if(t)
            t = false;
          else 
            targetstr.append(" OR ");
          
          if(isOneTargetType())
          {
            targetstr.append(" tgt.target_name = ? ");
          } 
          else
          {
            targetstr.append("(tgt.target_name = ? AND tgt.target_type = ?)");
          }
        }
        targetstr.append(") ");
        
        if(isOneTargetType())
        {
          targetstr.append(" and tgt.target_type = ?");        
        }
        
      }
      
      StringBuffer keysstr = new StringBuffer();
      // For two keys this yields " and ( data.key_value = ? OR  data.key_value = ?) "; with no
      // keys nothing is appended.
      if(tzs.size() == 1)
      {
        keysstr.append(" and data.key_value = ? ");
      }
      else if(multipleKeys)
      {
        keysstr.append(" and (");
        boolean t = true;
        Iterator iter = tzs.iterator();
        while(iter.hasNext())
        {
          iter.next();
          if(t)
            t = false;
          else 
            keysstr.append(" OR ");
          keysstr.append(" data.key_value = ?");
        }
        keysstr.append(") ");
      }

      StringBuffer metricstr = new StringBuffer();
      // Each chart column contributes one metric_name/metric_column placeholder pair, in
      // column-index order, matching the binding loop further down.
      if(getColumnCount() == 1)
      {
        metricstr.append("and met.metric_name = ? and met.metric_column = ? ");
      }
      else
      {
        
        metricstr.append("and (");
        boolean t = true;
        for(int i = 0; i < this.getColumnCount(); i++)
        {
          ChartColumn column = this.getColumn(i);
          if(t)
            t = false;
          else 
            metricstr.append(" OR ");
          
          metricstr.append( "( met.metric_name = ? and met.metric_column = ?)");
        }
        metricstr.append(") ");
        
      }

      
      // The day chart reads hourly rollups and selects only value_average, with no grouping, so it
      // always returns one row per target, key and hour.
      if("byDay".equals(timeContext))
      {
        sql.append("select tgt.target_name, tgt.target_type, data.rollup_timestamp, ");
        sql.append("data.value_average, data.key_value, ");
        sql.append("met.num_keys, met.metric_name, met.metric_column, comp.* ");
        sql.append("from mgmt_targets tgt, mgmt_metrics met, mgmt_metrics_1hour data, mgmt_metrics_composite_keys comp ");
       
        sql.append("where " );
        sql.append(targetstr);
        sql.append(" and tgt.target_type = met.target_type ");
        sql.append(metricstr);
        sql.append(" and met.type_meta_ver = tgt.type_meta_ver ");
        // A metric row whose category property is a single space matches any target value for that
        // property; otherwise the metric and target values must be equal.
        sql.append(" and (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') ");
        sql.append(" and (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') ");
        sql.append(" and (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') ");
        sql.append(" and (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') ");
        sql.append(" and (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ') ");
        sql.append(" and met.metric_guid = data.metric_guid ");
        sql.append(" and tgt.target_guid = data.target_guid ");
        // The (+) marks Oracle outer joins, so data rows without a composite-key row are still
        // returned, with the comp columns null.
        sql.append(" and data.target_guid = comp.target_guid (+) ");
        sql.append(" and data.key_value = comp.composite_key (+) ");

        // In Oracle date arithmetic, subtracting 1 from SYSDATE means one day, so the window is
        // the last 24 hours.
        sql.append(" and data.rollup_timestamp >= SYSDATE - 1 ");
        sql.append(keysstr);
        sql.append(" order by data.rollup_timestamp, tgt.target_name, data.key_value");
      }
      // The following is for the week chart
      else if("byWeek".equals(timeContext))
      {
        // When grouping, the target columns are left out of the select and the three values are
        // averaged per timestamp, key and metric across all matched targets.
        if(groupByTarget)
        {
          sql.append("select avg(data.value_maximum), avg(data.value_minimum), avg(data.value_average), ");
          sql.append("data.rollup_timestamp, data.key_value, met.num_keys, met.metric_name, met.metric_column, ");
          sql.append("comp.key_part1_value, comp.key_part2_value, comp.key_part3_value, comp.key_part4_value, comp.key_part5_value ");  
        }
        else
        {
          sql.append("select tgt.target_name, tgt.target_type, data.rollup_timestamp, ");
          sql.append("data.value_maximum, data.value_minimum, ");
          sql.append("data.value_average, data.key_value, ");
          sql.append("met.num_keys, met.metric_name, met.metric_column, comp.* ");
        }
        sql.append("from mgmt_targets tgt, mgmt_metrics met, mgmt_metrics_1hour data, mgmt_metrics_composite_keys comp ");

        sql.append("where " );
        sql.append(targetstr);
        sql.append(" and tgt.target_type = met.target_type ");
        sql.append(metricstr);
        sql.append(" and met.type_meta_ver = tgt.type_meta_ver ");
        sql.append(" and (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') ");
        sql.append(" and (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') ");
        sql.append(" and (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') ");
        sql.append(" and (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') ");
        sql.append(" and (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ') ");
        sql.append(" and met.metric_guid = data.metric_guid ");
        sql.append(" and tgt.target_guid = data.target_guid ");
        sql.append(" and data.target_guid = comp.target_guid (+) ");
        sql.append(" and data.key_value = comp.composite_key (+) ");
        
        // The week chart uses the same hourly rollup table as the day chart over a seven-day
        // window.
        sql.append(" and data.rollup_timestamp >= SYSDATE-7 ");
        sql.append(keysstr);
        if(groupByTarget)
        {
          sql.append(" group by  (data.rollup_timestamp, data.key_value, met.num_keys, met.metric_name, met.metric_column, ");
          sql.append("comp.key_part1_value, comp.key_part2_value, comp.key_part3_value, comp.key_part4_value, comp.key_part5_value) ");
          sql.append("order by data.rollup_timestamp, data.key_value");
        }
        else
        {
          sql.append(" order by data.rollup_timestamp, tgt.target_name, data.key_value");        
        }
      }
      // the month chart
      else
      {
        if(groupByTarget)
        {
          sql.append("select avg(data.value_maximum), avg(data.value_minimum), avg(data.value_average), ");
          sql.append("data.rollup_timestamp, data.key_value, met.num_keys, met.metric_name, met.metric_column, ");
          sql.append("comp.key_part1_value, comp.key_part2_value, comp.key_part3_value, comp.key_part4_value, comp.key_part5_value ");  
        }
        else
        {
          sql.append("select tgt.target_name, tgt.target_type, data.rollup_timestamp, ");
          sql.append("data.value_maximum, data.value_minimum, ");
          sql.append("data.value_average, data.key_value, ");
          sql.append("met.num_keys, met.metric_name, met.metric_column, comp.* ");
        }

        // The month chart, and any unrecognized context, uses daily rollups over the last 31 days.
        sql.append("from mgmt_targets tgt, mgmt_metrics met, mgmt_metrics_1day data, mgmt_metrics_composite_keys comp ");

        sql.append("where " );
        sql.append(targetstr);
        sql.append(" and tgt.target_type = met.target_type ");
        sql.append(metricstr);
        sql.append(" and met.type_meta_ver = tgt.type_meta_ver ");
        sql.append(" and (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') ");
        sql.append(" and (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') ");
        sql.append(" and (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') ");
        sql.append(" and (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') ");
        sql.append(" and (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ') ");
        sql.append(" and met.metric_guid = data.metric_guid ");
        sql.append(" and tgt.target_guid = data.target_guid ");
        sql.append(" and data.target_guid = comp.target_guid (+) ");
        sql.append(" and data.key_value = comp.composite_key (+) ");
        
        sql.append(" and data.rollup_timestamp >= SYSDATE-31 ");
        sql.append(keysstr);
        if(groupByTarget)
        {
          sql.append(" group by  (data.rollup_timestamp, data.key_value, met.num_keys, met.metric_name, met.metric_column, ");
          sql.append("comp.key_part1_value, comp.key_part2_value, comp.key_part3_value, comp.key_part4_value, comp.key_part5_value) ");
          // Unlike the other branches, grouped month rows are ordered by key first and timestamp
          // second.
          sql.append("order by data.key_value, data.rollup_timestamp");
        }
        else
        {
          sql.append(" order by data.rollup_timestamp, tgt.target_name, data.key_value");        
        }
      }      
   
      if(s_log.isDebugEnabled())
      {
        s_log.debug(new StringBuffer().append("NEW SQL:").append(sql.toString()).toString());
      }
      
      
      // Get a repository connection:
      conn = getConnection(application, request);

      // Bind the query parameters.
      stmt = conn.prepareStatement(sql.toString());
      // JDBC parameters are 1-based and must be bound in the order the fragments were appended:
      // targets, then metrics, then keys. For example, two same-type targets, one column and two
      // keys bind names at 1-2, the type at 3, metric and column at 4-5, and keys at 6-7.
      int cnt = 1;
      if(targetList.size() == 1)
      {
        ChartTarget chartTarget = (ChartTarget)targetList.get(0);
        stmt.setString(cnt++, chartTarget.getName());
        stmt.setString(cnt++, chartTarget.getType());
      }
      else
      {
        Iterator iter = targetList.iterator();
        while(iter.hasNext())
        {
          target = (ChartTarget)iter.next();
          stmt.setString(cnt++, target.getName());
          if(isOneTargetType() == false)
          {
            stmt.setString(cnt++, target.getType());
          }
        }
        
        if(isOneTargetType())
        {
          // target still refers to the last list element from the loop above; since all targets
          // share one type here, its type stands for all of them.
          stmt.setString(cnt++, target.getType());
        }
        
      }

      for(int i = 0; i < getColumnCount(); i++)
      {
        ChartColumn column = getColumn(i);
        stmt.setString(cnt++, column.getSourceMetricName());
        stmt.setString(cnt++, column.getSourceColumnName());
      }
      
      // Set the key
      if(tzs.size() == 1)
      {
        stmt.setString(cnt++, (String)tzs.get(0));
        if(s_log.isDebugEnabled())
          s_log.debug("Binding key value...");
      }
      else if(multipleKeys)
      {
        Iterator keyIter = tzs.iterator();
        while(keyIter.hasNext())
        {
          stmt.setString(cnt++, (String)keyIter.next());
        }
      }
      // Iterate over the data and put it into the chart data object:
      rs = stmt.executeQuery();

      String[] keysAsLabels;
      

      // Keep track of the positions of the data columns from the query 
      int key_value;
      int keycols[];

      keysAsLabels = new String[5];
      int target_name_value = -1;
      int target_type_value = -1;
      // Target name and type columns exist only in the ungrouped select lists, so they are looked
      // up only then and stay -1 otherwise.
      if(groupByTarget == false)
      {
        target_name_value = rs.findColumn("target_name");
        target_type_value = rs.findColumn("target_type");
      }
      int metric_name_value = rs.findColumn("metric_name");
      int metric_column_value = rs.findColumn("metric_column");
      key_value = rs.findColumn("key_value");
      int num_keys_value = rs.findColumn("num_keys");

      keycols = new int[5];
      // key_part1_value to key_part5_value come from comp.* or the explicit grouped list, so all
      // five are present in every branch.
      for(int i = 0; i < 5; i++)
      {
        keycols[i] = rs.findColumn("key_part"+(i+1)+"_value");
      }
      
      int subdata1 = -1;
      int subdata2 = -1;
      int subdata3 = -1;
      int data_value = -1;

      // The day select has no minimum or maximum columns, so only the average is located; the
      // other contexts also locate max in subdata3 and min in subdata2.
      if(timeContext.equals("byDay"))
      {
        data_value = rs.findColumn("rollup_timestamp");
        subdata1 = rs.findColumn("value_average");  
      }
      else 
      {
        data_value = rs.findColumn("rollup_timestamp");        
        if(groupByTarget == false)
        {
          subdata3 = rs.findColumn("value_maximum");
          subdata2 = rs.findColumn("value_minimum");
          subdata1 = rs.findColumn("value_average");
        }
        else
        {
          // The grouped select gives the aggregates no aliases, so they are located by their
          // expression text.
          subdata3 = rs.findColumn("avg(data.value_maximum)");
          subdata2 = rs.findColumn("avg(data.value_minimum)");
          subdata1 = rs.findColumn("avg(data.value_average)");          
        }
      }
      Object[]  arItemViews;
      
      Object maxData[] = null;
      Object minData[] = null;

      String targetName;
      String metricName;
      String metricColumn;

      String targetType;
      int chartColumnIndex =0;
      while(rs.next())
      {
        targetName = null;
        targetType = null;
        metricName = null;
        metricColumn = null;
        String key_value_str = null;
        // Get the data:
        if(groupByTarget) 
        {
          // Grouped rows carry no target name, so every averaged row gets this fixed series name.
          targetName = "Average For All Targets";
        }
        else
        {
          targetName = rs.getString(target_name_value);
          targetType = rs.getString(target_type_value);
        }

        metricName = rs.getString(metric_name_value);
        metricColumn = rs.getString(metric_column_value);

        // Maps the row back to a chart column; rows for metrics that were not asked for return -1
        // and are skipped.
        chartColumnIndex = getChartColumnIndexByMetric(targetName, targetType, metricName, metricColumn);

        if(chartColumnIndex < 0)
        {
          if(s_log.isDebugEnabled())
          {
            s_log.debug(new StringBuffer().append("Data found for column[")
              .append(targetName).append(".").append(targetType).append(".").append(metricName).append(".").append(metricColumn)
              .append("] not specified in desired column list...").toString());
          }
          continue;
        }
        
        key_value_str = rs.getString(key_value);

        Timestamp key = rs.getTimestamp(data_value);
        String item = rs.getString(subdata1);  
        
        // A fresh array is built per row with one slot per chart column, and only the matched
        // column's slot is filled; the rest stay null.
        arItemViews = new Object[this.getColumnCount()];
        if(timeContext.equals("byDay") == false)
        {
          // Min/max arrays are reallocated per row only for non-day charts with a single target or
          // at most one key; in the day chart they stay null.
          if((targetList.size() == 1) || (multipleKeys == false))
          {
            maxData = new Object [this.getColumnCount()];
            minData = new Object [this.getColumnCount()];
          }
        }

        // This branch covers day charts and any multi-target or multi-key chart, where only the
        // average is stored. The else branch, a non-day chart with one target and at most one key,
        // also stores minimum and maximum.
        if(timeContext.equals("byDay") == true || (targetList.size() > 1 || multipleKeys == true))
        {
          String label = null;

          if(multipleKeys == false) 
          {
            label = targetName;
          }
          else
          {
            // Get the num keys from the data and parse it properly!
            int numKeys = rs.getInt(num_keys_value);
            if(numKeys == 1)
            {
              label = key_value_str;
            }
            else if(numKeys > 1)
            {
              StringBuffer keybuff = new StringBuffer();
              // Parse the keys out.
              for(int i = 0; i < numKeys; i++)
              {
                keysAsLabels[i] = rs.getString(keycols[i]);
                if(i != 0)
                  keybuff.append(";");
                keybuff.append(keysAsLabels[i]);
              }
              label = keybuff.toString();
            }

          }
          
          arItemViews[chartColumnIndex] = item;
        }
        else
        {

          ChartTarget dc = (ChartTarget)targetList.get(0);
          String label = dc.getName();

          // maxData and minData are always allocated for this case by the check above, so these
          // writes have arrays to fill.
          maxData[chartColumnIndex] = rs.getString(subdata3);
          minData[chartColumnIndex] = rs.getString(subdata2);

          arItemViews[chartColumnIndex] = item;

        }
        
        // Tracks the earliest and latest timestamp across all accepted rows; skipped rows do not
        // affect the range.
        if((getFirstDate() == null) || (key.before(getFirstDate())))
        {
          setFirstDate(key);
        }
        if((getLastDate() == null) || (key.after(getLastDate())))
        {
          setLastDate(key);
        }
        // Every row is looked up with the same key argument, and rows sharing a timestamp update
        // one ChartTimeRow instead of adding duplicates.
        ChartDataByKey dataByKey = getDataForKey("",history);
        ChartTimeRow row = dataByKey.getTimeRow(key);
        if(row == null)
        {
          ChartTimeRow ctr = new ChartTimeRow(key);
          ctr.setData(arItemViews, minData, maxData);
          dataByKey.addTimeRow(ctr);
        }
        else
        {
          row.updateData(arItemViews, minData, maxData);
        }   
      }
    }
    catch(java.io.IOException ex)
    {
      // Errors are logged and swallowed, not rethrown, so callers cannot tell a failed load from
      // an empty result.
      s_log.error(ex.getMessage(), ex);
    }
    catch(java.sql.SQLException ex)
    {
      s_log.error(ex.getMessage(), ex);
    }
    catch(Exception ex)
    {
      s_log.error(ex.getMessage(), ex);
    }
    finally
    {
      // Connection, statement and result set are released on every path, including when an
      // exception was logged above.
      JDBCUtil.close(conn, stmt, rs);
    }

    // Runs even after a caught failure, so whatever rows were gathered, possibly none, replace the
    // previous cache.
    setCachedData(history); 
  }
  
  /**
   * Get the zero-based index of a given metric column.
   * @param targetName
   * @param targetType
   * @param metricName
   * @param metricColumn
   * @return the chart column index, or -1 if no column matches
   */
  private int getChartColumnIndexByMetric(String targetName, String targetType, String metricName, String metricColumn)
  {
    // The map is keyed by type:metric:column from each column's source fields. If two columns
    // share that key, the later index overwrites the earlier one, so lookups return the highest
    // index.
    ChartColumn columnFound = null;
    
    if(columnMap == null)
    {
      columnMap = new java.util.HashMap();
      for(int i=0; i < this.getColumnCount(); i++)
      {
        ChartColumn column = this.getColumn(i);
        columnMap.put(getColumnKey(column), column);
      }          
    } 
    
    // Try to match the target with the column:
    columnFound = (ChartColumn)columnMap.get(getColumnKey(targetName, targetType, metricName, metricColumn));
    // A lookup with the target name is tried first, then one without it, and -1 is returned if
    // neither key is present.
    if(columnFound != null)
      return columnFound.getChartColumnIndex();
    
    // Try to match the target group with the column:
    columnFound = (ChartColumn)columnMap.get(getColumnKey(null, targetType, metricName, metricColumn));
    if(columnFound != null)
      return columnFound.getChartColumnIndex();
    
    return -1;
  }
  
  private String getColumnKey(ChartColumn column)
  {
    return getColumnKey(null, column.getSourceTargetType(), column.getSourceMetricName(), column.getSourceColumnName());
  }
  /**
   * The key joins parts with colons; for example type "t", metric "m" and column "c" give "t:m:c",
   * and a target name "n" gives "n:t:m:c". A null type or other part is appended as the text
   * "null".
   */
  private String getColumnKey(String targetName, String targetType, String metricName, String metricColumn)
  {
    if(targetName == null)
      return new StringBuffer().append(targetType).append(":").append(metricName).append(":").append(metricColumn).toString();
    
    return new StringBuffer().append(targetName).append(":").append(targetType).append(":").append(metricName).append(":").append(metricColumn).toString();
  }
  
  /**
   * Is the set of targets of one type exclusively.
   * @return
   */
  private boolean isOneTargetType()
  {
    // An empty target list yields true. The first target's type sets the reference, and any later
    // type that differs from it sets false and stops the scan.
    if(oneTargetType != null)
      return oneTargetType.booleanValue();
    
    oneTargetType = Boolean.TRUE;
    String type = null;
    Iterator iter = targetList.iterator();
    while(iter.hasNext())
    {
      ChartTarget target = (ChartTarget)iter.next();
      if(type == null)
      {  
        type = target.getType();
      } 
      else
      {
        if(type.equals(target.getType()) == false)
        {
          oneTargetType = Boolean.FALSE;
          break;
        }
      }
    }
    
        
    return oneTargetType.booleanValue();
  }
}
