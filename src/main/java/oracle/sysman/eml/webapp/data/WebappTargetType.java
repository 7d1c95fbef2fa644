package oracle.sysman.eml.webapp.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletException;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.xml.ReaderFactory;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Represents the summary and key metrics for a particular webapp target type,
 * as configured in WEB-INF/config/webappTargetTypes.xml.<p>
 *
 * <b>Note:</b> portions of this object are lazy loaded due to the overhead
 * to load these in the constructor<p>
 *
 * @see oracle.sysman.eml.webapp.data.Webapp
 * @see oracle.sysman.eml.webapp.data.WebappKeyMetric
 * @see oracle.sysman.eml.webapp.data.WebappKeyMetricData
 *
 */
public class WebappTargetType
{
  private static final Category log = Category.getInstance(WebappTargetType.class);

  /**
   * Used only when the user has no metric preferences; newer metadata versions come first, so the
   * guid check in getSummaryMetrics keeps the newest row for each metric.
   */
  private static final String GET_SUMMARY_METRICS_SQL =
    "SELECT " +
    "  distinct metric_guid, metric_name, metric_column, metric_label_nlsid, column_label_nlsid, " +
    "  short_name_nlsid, description_nlsid, type_meta_ver " +
    "FROM " +
    "  mgmt_metrics " +
    "WHERE " +
    "  target_type = ? AND " +
    "  is_for_summary = 1 AND " +
    "  metric_type = 0 " +
    "ORDER BY type_meta_ver DESC";

  /**
   * The user name is resolved through a preference alias, so the rows may be stored under a
   * different user. The order follows the user's chosen display order and then the newest metadata
   * version.
   */
  private static final String GET_SEL_SUMMARY_METRICS_SQL =
    "SELECT " +
    "  distinct met.metric_guid, metric_name, metric_column, metric_label_nlsid, column_label_nlsid, " +
    "  short_name_nlsid, description_nlsid, pref.display_order, type_meta_ver " +
    "FROM " +
    "  mgmt_metrics met, mgmt_user_type_metric_prefs pref " +
    "WHERE " +
    "  pref.target_type = ? AND " +
    "  pref.user_name = mgmt_user.get_metric_prefs_alias(?, ?) AND " +
    "  pref.metric_guid = met.metric_guid AND " +
    "  is_for_summary = 1 AND " +
    "  metric_type = 0 " +
    "ORDER BY pref.display_order, type_meta_ver DESC";

  /**
   * {0} is filled with one "(metric_name = ? AND metric_column = ?)" group per key metric, joined
   * by OR. Older versions come first, so when several rows exist the last one read, the newest,
   * overwrites the labels.
   */
  private static final String GET_KEY_METRIC_LABELS_SQL =
    "SELECT " +
    "  distinct metric_guid, metric_name, metric_column, metric_label_nlsid, column_label_nlsid, " +
    "  short_name_nlsid, description_nlsid, type_meta_ver " +
    "FROM " +
    "  mgmt_metrics " +
    "WHERE " +
    "  target_type = ? AND ({0}) " +
    "ORDER BY type_meta_ver ASC";

  // run through MessageFormat, so literal single quotes are doubled
  private static final String GET_METRIC_DETAIL_SQL =
    "SELECT " +
    "  tgt.target_guid, met.metric_name, met.metric_column, met.metric_label_nlsid, met.column_label_nlsid, " +
    "  met.short_name_nlsid, met.description_nlsid, "+
    "        NVL(sev.severity_code,?), cur.value, NVL(thr.key_value,?) " +
    "FROM " +
    "  mgmt_metrics met, mgmt_targets tgt, mgmt_current_severity sev, mgmt_current_metrics cur, " +
    "  mgmt_metric_thresholds thr " +
    "WHERE " +
    "  tgt.target_guid in ({0}) " +
    "  AND " +
    "  ( (met.metric_name = ? AND met.metric_column = ?) " +
    "   OR " +
    "    (met.metric_name = ? AND met.metric_column = ?) " +
    "   OR " +
    "    (met.metric_name = ? AND met.metric_column = ?) " +
    "  ) " +
    "  AND " +
    "  cur.target_guid = tgt.target_guid " +
    "  AND " +
    "  cur.metric_guid = met.metric_guid " +
    "  AND " +
    "  tgt.target_type = met.target_type " +
    "  AND " +
    "  tgt.type_meta_ver = met.type_meta_ver " +
    "  AND " +
    "  (tgt.category_prop_1 = met.category_prop_1 OR met.category_prop_1 = '' '') " +
    "  AND " +
    "  (tgt.category_prop_2 = met.category_prop_2 OR met.category_prop_2 = '' '') " +
    "  AND " +
    "  (tgt.category_prop_3 = met.category_prop_3 OR met.category_prop_3 = '' '') " +
    "  AND " +
    "  (tgt.category_prop_4 = met.category_prop_4 OR met.category_prop_4 = '' '') " +
    "  AND " +
    "  (tgt.category_prop_5 = met.category_prop_5 OR met.category_prop_5 = '' '') " +
    "  AND " +
    "  cur.target_guid = sev.target_guid (+) " +
    "  AND " +
    "  cur.metric_guid = sev.metric_guid (+) " +
    "  AND " +
    "  cur.target_guid = thr.target_guid (+) " +
    "  AND " +
    "  cur.metric_guid = thr.metric_guid (+) " +
    "ORDER BY  tgt.target_guid asc"; 

  /**
   * The result column positions in GET_METRIC_DETAIL_SQL are 1-based and must follow its select
   * list.
   */
  private static final int TARGET_GUID_IDX = 1;
  private static final int METRIC_NAME_IDX = 2;
  private static final int METRIC_COLUMN_IDX = 3;
  private static final int METRIC_LABEL_NLSID_IDX = 4;
  private static final int COLUMN_LABEL_NLSID_IDX = 5;
  private static final int SHORT_NAME_NLSID_IDX = 6;
  private static final int DESCRIPTION_NLSID_IDX = 7;
  private static final int SEVERITY_IDX = 8;
  private static final int VALUE_IDX = 9;
  private static final int THRESHOLD_KEY_IND_IDX = 10;

  /**
   * This covers three name/column pairs, which is two binds per metric times MAX_KEY_METRICS. The
   * detail query always has exactly this many binds for metrics.
   */
  private static final int MET_PARAMS = 6;

  /**
   * This is bound as the NVL default for the threshold key, so a returned value equal to it means
   * no threshold row was joined.
   */
  private static final String NO_THRESHOLD_IND = "$NOTHRESHOLD$";
  /**
   * This fills unused metric name/column pairs, which match no metric while every placeholder is
   * still bound.
   */
  private static final String NO_METRIC_IND = "$NOMETRIC$";

  private String type;
  private String label;
  private Webapp webapp;
  private ArrayList summaryMetrics;
  private ArrayList keyMetrics;
  private ArrayList componentSummaryMetrics;
  /**
   * The key metrics for every target type are shared across instances, loaded once from the XML
   * file, and guarded by keyMetricsByTypeLock.
   */
  private static HashMap keyMetricsByType;
  /**
   * new String gives a distinct object to lock on, rather than a shared literal.
   */
  private static String keyMetricsByTypeLock = new String("WebappTargetType.keyMetricsByTypeLock");

  public static final int MAX_KEY_METRICS = 3;

  /**
   * Creates a new WebappTargetType instance for the specified targetType.
   *
   * @param webapp Webapp instance
   * @param targetType type of webapp target
   * @param targetTypeLabel display name of the target type
   */
  public WebappTargetType( Webapp webapp, String targetType, String targetTypeLabel )
  {
    type = targetType;
    label = targetTypeLabel;
    this.webapp = webapp;
  }

  /**
   * @param targetType the targetType to set
   */
  public void setType(String targetType) {
    this.type = targetType;
  }

  /**
   * @return the targetType
   */
  public String getType() {
    return type;
  }

  /**
   * @param label display name of target type
   */
  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * @return the targetType Display Name
   */
  public String getLabel() {
    return label;
  }

  /**
   * @return the parent webapp object
   */
  public Webapp getWebapp()
  { return webapp; }


  /**
   * Gets the metrics that are summary metrics for this target type from
   * DB.
   *
   * @param pageInfo PageInfo with global page information (request/response, session, db connection, etc)
   * @return ArrayList of metrics
   * @throws ServletException
   */
  public ArrayList getSummaryMetrics( PageInfo pageInfo ) throws ServletException
  {
    // The result is cached per instance. An empty list is cached too, so a query is never repeated
    // after it has run.
    if( summaryMetrics != null )
      return summaryMetrics;

    OracleConnection connection = null;
    OraclePreparedStatement stmt = null;
    ResultSet rowSet = null;
    Exception sqlException = null;

    summaryMetrics = new ArrayList();
    ArrayList metricList = new ArrayList();

    try
    {
      connection = HomeUtil.getConnection( pageInfo );

      // first get the user preference for summary metrics of this target type
      stmt = (OraclePreparedStatement) connection.prepareStatement( GET_SEL_SUMMARY_METRICS_SQL );
      stmt.setString( 1, getType() );
      stmt.setString( 2, LoginUtil.getUserName( pageInfo.getServletRequest() ) );
      stmt.setString( 3, getType() );
      rowSet = stmt.executeQuery();

      while( rowSet.next() )
      {
        String metricGuid = rowSet.getString( 1 );
        // DISTINCT covers whole rows, so one guid can appear once for each type_meta_ver. Only the
        // first row is kept, which given the ORDER BY is the newest version.
        if( !metricList.contains( metricGuid ) )
        {
          metricList.add( metricGuid );
          WebappKeyMetric metric =
            new WebappKeyMetric( getType(), rowSet.getString( 2 ), rowSet.getString( 3 ) );
          metric.setMetricLabelId( rowSet.getString( 4 ) );
          metric.setColumnLabelId( rowSet.getString( 5 ) );
          metric.setShortNameId( rowSet.getString( 6 ) );
          metric.setDescriptionId( rowSet.getString( 7 ) );
          summaryMetrics.add( metric );
        }
      } // end while

      // if no metric preference was set, then we need
      // to get the default metrics for this target type
      if( summaryMetrics.size() == 0 )
      {
        stmt = (OraclePreparedStatement)
          connection.prepareStatement( GET_SUMMARY_METRICS_SQL );
        stmt.setString( 1, getType() );
        rowSet = stmt.executeQuery();

        while( rowSet.next() )
        {
          String metricGuid = rowSet.getString( 1 );
          if( !metricList.contains( metricGuid ) )
          {
            metricList.add( metricGuid );
            WebappKeyMetric metric =
              new WebappKeyMetric( getType(), rowSet.getString( 2 ), rowSet.getString( 3 ) );
            metric.setMetricLabelId( rowSet.getString( 4 ) );
            metric.setColumnLabelId( rowSet.getString( 5 ) );
            metric.setShortNameId( rowSet.getString( 6 ) );
            metric.setDescriptionId( rowSet.getString( 7 ) );
            summaryMetrics.add( metric );
          }
        } // end while
      }
    }
    catch(SQLException e)
    {
      sqlException = e;
    }
    finally
    {
      // These are closed whether or not the query failed. The SQLException is rethrown only after
      // cleanup, wrapped for the servlet layer.
      JDBCUtil.close( connection, stmt, rowSet );
    }

    // On failure summaryMetrics has already been assigned, possibly partly filled, so the next
    // call returns it without querying again.
    if( sqlException != null )
      throw new ServletException( WebappStr.getMessage(pageInfo,
        "ERR_LOADING_SUMMARY_METRICS", new Object[]{ sqlException.toString() } ) );

    return summaryMetrics;
  } // end getSummaryMetrics()

  /**
   * Gets the metadata labels for each of the key metrics listed in this
   * object.
   *
   * @param pageInfo PageInfo with global page information (request/response, session, db connection, etc)
   * @throws ServletException
   */
  private void getKeyMetricLabels( PageInfo pageInfo ) throws ServletException
  {
    // The labels are treated as loaded once the first metric has a column label id. One query
    // fills every metric.
    if( keyMetrics == null || keyMetrics.size() == 0 )
      return;
    // check if the labels are already loaded
    if( ( ( WebappKeyMetric )keyMetrics.get( 0 ) ).getColumnLabelId() != null )
      return;

    OracleConnection connection = null;
    OraclePreparedStatement stmt = null;
    ResultSet rowSet = null;
    Exception sqlException = null;

    try
    {
      int index = 0;
      connection = HomeUtil.getConnection( pageInfo );

      StringBuffer metPairs = new StringBuffer();
      for( int i = 0; i<keyMetrics.size(); i++ )
      {
        if( i > 0 )
          metPairs.append( "OR " );
        metPairs.append( "(metric_name = ? AND metric_column = ?)" );
      }
      stmt = ( OraclePreparedStatement ) connection.prepareStatement(
        MessageFormat.format( GET_KEY_METRIC_LABELS_SQL, new Object[]{ new String( metPairs ) } ) );
      stmt.setString( ++index, getType() );
      for( Iterator i = keyMetrics.iterator(); i.hasNext(); )
      {
        WebappKeyMetric metric = ( WebappKeyMetric )i.next();
        stmt.setString( ++index, metric.getMetricName() );
        stmt.setString( ++index, metric.getColumnName() );
      }
      rowSet = stmt.executeQuery();

      while( rowSet.next() )
      {
        // Rows are matched back by name and column. Every returned pair came from keyMetrics, so
        // the lookup finds a metric there.
        WebappKeyMetric metric = getKeyMetricById( rowSet.getString( 2 ), rowSet.getString( 3 ) );
        metric.setGuid( rowSet.getString( 1 ) );
        metric.setMetricLabelId( rowSet.getString( 4 ) );
        metric.setColumnLabelId( rowSet.getString( 5 ) );
        metric.setShortNameId( rowSet.getString( 6 ) );
        metric.setDescriptionId( rowSet.getString( 7 ) );
      } // end while
    }
    catch(SQLException e)
    {
      sqlException = e;
    }
    finally
    {
      JDBCUtil.close( connection, stmt, rowSet );
    }

    if( sqlException != null )
      throw new ServletException( WebappStr.getMessage(pageInfo,
        "ERR_LOADING_WEBAPP_COMP_MET", new Object[]{ sqlException.toString() } ) );
  } // end getKeyMetricLabels()

  /**
   * Gets the key metric (summary's) value for the target and metric
   * listed in the key metrics metadata and builds a WebappKeyMetricData
   * object containing that information. It is then put inside a list and
   * returned.<p>
   *
   * Note: only targets of the particular type are loaded (multiple
   * targets are loaded in some cases to get the key metrics all
   * at once).<p>
   * 
   * @param pageInfo PageInfo with global page information (request/response, session, db connection, etc)
   * @param date date passed on to the returned list
   * @param targetStatusType status type passed on to the returned list
   * @return WebappKeyMetricList of WebappKeyMetricData objects that represent the key metricdata for
   * each target of this target type, or null if this target type has no component summary metrics
   * @throws ServletException
   * @throws IOException
   */
  public WebappKeyMetricList getKeyMetricData( PageInfo pageInfo, Date date,
    String targetStatusType ) throws ServletException, IOException
  {
    // Only component-summary metrics are queried. Up to MAX_KEY_METRICS pairs fit into the fixed
    // three OR groups of the detail SQL.
    ArrayList keyMetrics = getComponentSummaryMetrics( pageInfo );
    // no key metrics for this target type, just return null
    if( keyMetrics == null || keyMetrics.size() == 0 )
      return null;

    OracleConnection connection = null;
    OraclePreparedStatement stmt = null;
    ResultSet rowSet = null;
    Exception sqlException = null;

    WebappKeyMetricList keyMetricDataList = new WebappKeyMetricList( webapp, date, targetStatusType );

    try
    {
      int nextParam = 0;
      connection = HomeUtil.getConnection( pageInfo );

      // Element 0 is spliced into the IN clause text. Any further elements are bound in order,
      // after the two NVL defaults, as parameters that the IN text refers to.
      String[] targetNames = webapp.getGuidsInList( getType() );
      String strTargetNames = targetNames[0];

      // the first entry holds the target list for the IN clause
      stmt = ( OraclePreparedStatement ) connection.prepareStatement(
        MessageFormat.format( GET_METRIC_DETAIL_SQL, new Object[]{ strTargetNames } ) );

      // defaults for rows without severity or threshold data
      stmt.setInt( ++nextParam, 15 );

      stmt.setString( ++nextParam, NO_THRESHOLD_IND );

      // if more than one target, set those after the first one
      for( int i=1; i<targetNames.length; i++ )
        stmt.setString( ++nextParam, targetNames[i] );

      // This marks where the metric binds end. For example, with nextParam at 3 this is 9, and two
      // metrics bind 4 to 7, leaving 8 and 9 for NO_METRIC_IND.
      int lastArrayParam = nextParam + MET_PARAMS;

      for( Iterator i = keyMetrics.iterator(); i.hasNext(); )
      {
        WebappKeyMetric metric = ( WebappKeyMetric )i.next();
        stmt.setString( ++nextParam, metric.getMetricName() );
        stmt.setString( ++nextParam, metric.getColumnName() );
      }

      // fill the unused metric name/column pairs
      for( int i=nextParam; i<lastArrayParam; i++ )
        stmt.setString( ++nextParam, NO_METRIC_IND );

      rowSet = stmt.executeQuery();

      WebappGenericComponent component = null;
      WebappKeyMetric metric = null;
      WebappKeyMetricData metricData = null;

      while( rowSet.next() )
      {

          // Rows come ordered by target guid, so the data for each component arrives together.
          component = webapp.getComponentByGuid( rowSet.getString( TARGET_GUID_IDX ) );

        // find key name for this name/column (metric guid could have changed
        // between releases [ie: we only have name/column guid we can rely on]).
        metric = getKeyMetricById(
          rowSet.getString( METRIC_NAME_IDX ),
          rowSet.getString( METRIC_COLUMN_IDX ) );
        // The labels come from the row's own metadata version, which matches the target's
        // type_meta_ver, and they overwrite the shared metric's labels.
        metric.setMetricLabelId( rowSet.getString( METRIC_LABEL_NLSID_IDX ) );
        metric.setColumnLabelId( rowSet.getString( COLUMN_LABEL_NLSID_IDX ) );
        metric.setShortNameId( rowSet.getString( SHORT_NAME_NLSID_IDX ) );
        metric.setDescriptionId( rowSet.getString( DESCRIPTION_NLSID_IDX ) );


        // check if the metric has a threshold
        boolean hasThreshold =
          !NO_THRESHOLD_IND.equals( rowSet.getString( THRESHOLD_KEY_IND_IDX ) );


        metricData = new WebappKeyMetricData( component, metric,
          rowSet.getDouble( VALUE_IDX ), hasThreshold, rowSet.getInt( SEVERITY_IDX ) );
          keyMetricDataList.addData( metricData );
      } // end while

    }
    catch( Exception e )
    {
      sqlException = e;
    }
    finally
    {
      JDBCUtil.close( connection, stmt, rowSet );
    }

    if( sqlException != null )
    {
      throw new ServletException( WebappStr.getMessage(pageInfo,
        "ERR_LOADING_WEBAPP_COMP_MET", new Object[]{ getType(), sqlException.toString() } ) );
    }

    return keyMetricDataList;
  } // end getKeyMetricData()


  /**
   * Gets the key metrics that are applicable to this target type.
   *
   * @param pageInfo PageInfo with global page information (request/response, session, db connection, etc)
   * @return key metrics as an ArrayList of WebappKeyMetric
   * @throws ServletException
   */
  public ArrayList getKeyMetrics( PageInfo pageInfo ) throws ServletException
  {
    // The key metrics are shared with the static table, so the labels loaded into them apply to
    // every instance of this type.
    if( keyMetrics == null )
    {
      keyMetrics = getKeyMetricsByType( pageInfo, getType() );
      // now that we have the list of metricnames/columns, query for their guids and labels
      getKeyMetricLabels( pageInfo );
    }
    return keyMetrics;
  }

  /**
   * Gets the key metrics that summarize this component for display.
   *
   * @param pageInfo PageInfo with global page information (request/response, session, db connection, etc)
   * @return key metrics as an ArrayList of WebappKeyMetric
   */
  public ArrayList getComponentSummaryMetrics( PageInfo pageInfo )
    throws ServletException, IOException
  {
    // lazy load this up
    if( componentSummaryMetrics != null )
      return componentSummaryMetrics;

    // The result is cached even when it is empty, including when the XML defines no metrics for
    // this type.
    ArrayList allKeyMetrics = getKeyMetrics( pageInfo );

    componentSummaryMetrics = new ArrayList();

    if( allKeyMetrics == null )
      return componentSummaryMetrics;

    for( Iterator i = allKeyMetrics.iterator(); i.hasNext(); )
    {
      WebappKeyMetric metric = (WebappKeyMetric) i.next();
      if( metric.isComponentSummary() )
        componentSummaryMetrics.add( metric );
    } // end for

    return componentSummaryMetrics;
  }

  /**
   * Gets the key metric assigned to this category. If no category specified or if
   * none was found, a null is returned.
   *
   * @param pageInfo PageInfo with global page information (request/response, session, db connection, etc)
   * @param category category of the key metric to return
   * @return WebappKeyMetric
   */
  public WebappKeyMetric getKeyMetricByCategory( PageInfo pageInfo, String category )
    throws ServletException, IOException
  {
    if( category == null )
      return null;

    ArrayList allKeyMetrics = getKeyMetrics( pageInfo );

    if( allKeyMetrics == null )
      return null;

    for( Iterator i = allKeyMetrics.iterator(); i.hasNext(); )
    {
      WebappKeyMetric metric = ( WebappKeyMetric ) i.next();
      if( category.equals( metric.getCategory() ) )
        return metric;
    }
    return null;
  } // end getKeyMetricByCategory()

  /**
   * Gets the key metric for the id specified (ie: metric_name&column
   * combination). Key metrics are lazy loaded and <code>getKeyMetrics()</code>
   * should be called before using this if lazy loading has not already
   * occured by a call to <code>getKeyMetricData()</code>.
   *
   * @param name name of metric
   * @param column which metric in multi-valued metric (only one in single
   * valued) must be specified here
   * @return WebappKeyMetric
   */
  public WebappKeyMetric getKeyMetricById( String name, String column )
  {
    // This returns null until getKeyMetrics has filled keyMetrics.
    if( keyMetrics == null || keyMetrics.size() == 0 )
      return null;
    // iterate over each of the keys and return the one that matches
    // the key passed by the user
    for( Iterator i = keyMetrics.iterator(); i.hasNext(); )
    {
      WebappKeyMetric metric = ( WebappKeyMetric ) i.next();
      // A metric with a null name or column would throw here.
      if( metric.getMetricName().equals( name ) &&
          metric.getColumnName().equals( column ) )
        return metric;
    }
    return null;
  } // end getKeyMetricById()

  /**
   * Gets the key metrics for the target type specified. If the list has not
   * been loaded, load it and return the key metrics for the target type.
   *
   * @return ArrayList of WebappKeyMetric objects for this target type
   */
  private static ArrayList getKeyMetricsByType( PageInfo pageInfo, String targetType )
  {
    // The first caller parses the XML while holding the lock. If loading fails the table stays
    // null, so each later call tries again.
    synchronized(  keyMetricsByTypeLock )
    {
      if( keyMetricsByType == null )
      {
        // load up the key metrics list for all target types
        keyMetricsByType = loadKeyMetrics( pageInfo );
      }
      // This returns null for types that are not in the file.
      return keyMetricsByType == null ? null : ( ArrayList ) keyMetricsByType.get( targetType );
    }
  }

  protected static HashMap loadKeyMetrics( PageInfo pageInfo )
  {
    ReaderFactory factory = null;
    XMLReader reader = null;
    FileInputStream fis = null;
    String sep = File.separator;
    String configDir = new StringBuffer().
      append( sep ). append( "WEB-INF" ).
      append( sep ).append( "config" ).toString();
    // getRealPath can return null when the application is not expanded on disk. In that case the
    // built path fails and the error is only logged.
    String realDir = pageInfo.getServletContext().getRealPath( configDir );

    String keyMetricFile = new StringBuffer().append( realDir ).append( sep ).
      append( "webappTargetTypes.xml" ).toString();
    try
    {
      WebappTargetTypeContentHandler handler = new WebappTargetTypeContentHandler();
      factory = ReaderFactory.instance();
      reader = factory.getReader();
      reader.setContentHandler( handler );
      fis = new FileInputStream( keyMetricFile );
      InputSource is = new InputSource( fis );
      // parse the file. if everything goes well, the handler should have
      // the key metrics for each target type.
      reader.parse( is );
      // This can be null if the file contains no targetType element.
      return handler.getKeyMetricTable();

    }
    catch(Exception e)
    {
      log.error( e );
    }
    finally
    {
      try
      {
        // The reader goes back to the factory pool, and the close errors are deliberately ignored.
        if( reader != null )
          factory.returnReader( reader );
        if( fis != null )
          fis.close();
      }
      catch( Exception e )
      {}
    }
    return null;
  } // end loadKeyMetrics()
} // end class WebappTargetType
