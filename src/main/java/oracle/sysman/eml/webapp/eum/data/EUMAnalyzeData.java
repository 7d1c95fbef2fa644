/*
 * Gathers filter values per report axis, passes them with the target name, target type, report
 * axis and search string to a database stored procedure, and turns the returned cursor into a
 * GenDataObjectList of DictionaryData rows. Filters must be added with addFilterValue before
 * generateAnalyzeData is called. The filter lists and the fields holding the timestamps, row limit
 * and table data are per-instance state: generateAnalyzeData fills the last three, and their
 * getters return them afterwards. The PageInfo overload opens and closes its own connection, while
 * the connection overload leaves the caller's connection open. main runs one query from the
 * command line, with results going only to a log file.
 */
package oracle.sysman.eml.webapp.eum.data;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.log4j.FileAppender;
import org.apache.log4j.PatternLayout;

/**
 * The class implementing fetching the data from the Chronos
 * repository and massaging it into a DataObjectList 
 * suitable for displaying on the table. 
 *
 */
public class EUMAnalyzeData
{

  // Logger object
  private static final Category m_log = Category.getInstance("console.apm.eum");
  /**
   * Axis values are used directly as indices into filterValueArrays, so each must stay distinct
   * and within 0 to NUM_AXES - 1.
   */
  public static int AXIS_URL = 0;
  public static int AXIS_DOMAIN = 1;
  public static int AXIS_VISITOR = 2;
  public static int AXIS_REGION = 3;
  public static int AXIS_WEBSERVER = 4;
  public static int NUM_AXES = 5;
  /**
   * Only one expression type exists, so addFilterValue accepts only 0, which is EXPRTYPE_EQUALS.
   */
  public static int EXPRTYPE_EQUALS = 0;
  public static int NUM_EXPRTYPES = 1;


  /**
   * Non-static inner class, so each instance needs an enclosing EUMAnalyzeData; addFilterValue
   * stores plain two-element arrays rather than instances of this class.
   */
  public class FilterValue
  {
    private String value = null;
    private int expressionType = 0;
    

    public FilterValue(String value, int expressionType)
    {
         this.value = value;
         this.expressionType = expressionType;
    }
  }

  // The range of data to be fetched
  private String minCollTimeStamp;
  /**
   * Filled by generateAnalyzeData from the procedure's out parameters as a locale-formatted
   * string; null until that call succeeds.
   */
  private String maxCollTimeStamp;
  /**
   * Row limit reported by the procedure; 0 until generateAnalyzeData has run.
   */
  private int maxRows;

  /**
   * One list per axis, indexed by the AXIS_ values. Each entry is an Object[]{String value,
   * Integer expressionType}. Nothing here clears the lists, so filters stay in place across
   * repeated generateAnalyzeData calls.
   */
  private ArrayList[] filterValueArrays = new ArrayList[NUM_AXES];

  /**
   * Replaced with a new list on every generateAnalyzeData call.
   */
  private GenDataObjectList tableData;

  /**
   * Constructor
   */

  public EUMAnalyzeData()
  {
      // Each axis starts with an empty list, so generateAnalyzeData can call toArray on every axis
      // without a null check.
      for (int i = 0; i < NUM_AXES; i++)
      {
          this.filterValueArrays[i] = new ArrayList();
      }
  }
  
    
    /**
     * Validates both indices before storing anything, so a rejected call leaves the filters
     * unchanged. pageInfo is used only to look up the error message. For example, axisType 5 fails
     * because 5 >= NUM_AXES, and expressionType 1 fails because 1 >= NUM_EXPRTYPES.
     */
    public void addFilterValue(PageInfo pageInfo,
        int  axisType,
        String  value,
        int  expressionType) throws Exception    
  
    {
        // Bounds-check inputs.
        if ((axisType < 0) ||
            (axisType >= NUM_AXES))
        {
            throw new Exception(WebappStr.getMessage(pageInfo,
                "ANALYZE_ADD_BAD_AXIS",
                new Object[]{new Integer(axisType), 
                value,
                new Integer(expressionType)}));
        }
        if ((expressionType < 0) ||
            (expressionType >= NUM_EXPRTYPES))
        {
            throw new Exception(WebappStr.getMessage(pageInfo,
                "ANALYZE_BAD_EXPRTYPE",
                new Object[]{new Integer(axisType), 
                value,
                new Integer(expressionType)}));
        }
    
        // Add value to array list: [value,expr-type].
        Object[] filterEntry = new Object[2];
        // Element order is value first and type second; this array later becomes one element of
        // the database collection, so the order must match that type's layout.
        filterEntry[0] = value;
        filterEntry[1] = new Integer(expressionType);
        this.filterValueArrays[axisType].add(filterEntry);
    }
    
    /**
     * Get the maximum collection timestamp
     *
     */
    public String getMaxCollectionTimestamp()
    {
      return this.maxCollTimeStamp;
    }

    /**
     * get the minimum collection timestamp
     *
     */    
    public String getMinCollectionTimestamp()
    {
      return this.minCollTimeStamp;
    }

    /**
      * returns the max rows  
      */
    public int getMaxRows()
    {
      return this.maxRows;
    }
    
    public static int numCols = 9;
    
    /**
    * Get data using a repository connection obtained from the page context.
    * Returns null if a database error occurs.
    */
    
    public GenDataObjectList generateAnalyzeData(PageInfo ctx,
                      String reportAxis,
                      String targetName,
                      String targetType,
                      ArrayList itemsWhichAreSelected,
                      String searchString)
    throws Exception
    {
        // Stays null if a SQLException is caught, which gives the documented null return. Other
        // exceptions pass to the caller, and the connection is still closed.
        GenDataObjectList o = null;
        OracleConnection conn=null;
        try
        {
            // Connection owned by this method and released in the finally block, whichever way the
            // call ends.
            conn = HomeUtil.getConnection(ctx);
            o = generateAnalyzeData(ctx,
                reportAxis,
                targetName,
                targetType,
                conn,
                itemsWhichAreSelected,
                searchString);
            
        }
        catch (SQLException e)
        {
            m_log.error("Got exception ", e);
        }
        finally
        {
            if (conn != null)
            {
                JDBCUtil.close(conn);
            }
        }
        return o;
    }
    
    
    
    /**
     * The caller owns conn: the finally block below closes only the result set and the statement.
     */
    public GenDataObjectList generateAnalyzeData(PageInfo ctx,
                      String reportAxis,
                      String targetName,
                      String targetType,
                      OracleConnection conn,
                      ArrayList itemsWhichAreSelected,
                      String searchString)
    throws Exception
    {
        Object  collTimestamp = null;

        Object[][] rawData = (Object[][]) null;

        // A fresh list on each call, so a list returned by an earlier call is not changed by this
        // one.
        this.tableData = new GenDataObjectList(true);

        OracleCallableStatement stmt = null;
        ResultSet               rs = null;
    
        try
        {
            ARRAY filterArray = null;
            Object[] filterendex = null;
             
            // Describes the database collection type that each axis's filter entries are packed
            // into.
            ArrayDescriptor arrVarcharDesc =
                ArrayDescriptor.createDescriptor("MGMT_CHRONOS_ANALYZE_ARRAY", conn);

            // Fifteen placeholders: two target strings, five filter arrays, report axis and search
            // string as inputs, then six out parameters.
            stmt = (OracleCallableStatement)
                conn.prepareCall("begin EMD_CHRONOS_ANALYZE.CHRONOS_GET_ANALYZE_DATA(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;");

            // Each set call takes the next position and then increments it, so the order of the
            // set and register calls below must match the procedure's parameter order exactly.
            int iBind = 1;
    
            if (m_log.isDebugEnabled())
            {
                m_log.debug("target = " + targetName);
                m_log.debug("targetType = " + targetType);
                m_log.debug("reportAxis = " + reportAxis);
            }
    
            stmt.setString(iBind++, targetName);
            stmt.setString(iBind++, targetType);
    
            Object domainArray = null;
    
            // /////////////////////////////////////////////
            // Set WHERE clause criteria for DOMAIN axis //
            // //////////////////////////////////////////
            if (m_log.isDebugEnabled())
            {
                m_log.debug("Setting domain axis filters ");
            }
    
            // Get rules for axis.
    
            filterendex = this.filterValueArrays[AXIS_DOMAIN].toArray();
            // An axis with no filters passes null as the element array instead of an empty array.
            // Axes are bound in the order domain, webserver, region, URL, visitor, which differs
            // from the order of the AXIS_ values.
            filterArray = new ARRAY(
                arrVarcharDesc,
                conn,
                (filterendex.length) == 0 ? null : filterendex);
            stmt.setARRAY(iBind++, filterArray);
    
            // /////////////////////////////////////////////
            // Set WHERE clause criteria for WEBSERVER axis
            // //////////////////////////////////////////
            if (m_log.isDebugEnabled())
            {
                m_log.debug("Setting Webserver axis filters ");
            }
            // Filter on webserver.
            // Get rules for axis.
            Object[] sourceArray = this.filterValueArrays[AXIS_WEBSERVER].toArray();

            filterArray =
                new ARRAY(arrVarcharDesc, conn, 
                sourceArray.length == 0 ? null
                    : sourceArray);
        
            stmt.setARRAY(iBind++, filterArray);
        
            // /////////////////////////////////////////////
            // Set WHERE clause criteria for REGION axis //
            // //////////////////////////////////////////
            if (m_log.isDebugEnabled())
            {
                m_log.debug("Setting Region axis filters ");
            }
            // Filter on Visitor region.
            // Get rules for axis.
            sourceArray = this.filterValueArrays[AXIS_REGION].toArray();
            filterArray =
                new ARRAY(arrVarcharDesc, conn, 
                (sourceArray.length) == 0 ? null
                    : sourceArray);
            stmt.setARRAY(iBind++, filterArray);
        
            // /////////////////////////////////////////////
            // Set WHERE clause criteria for URL axis //
            // //////////////////////////////////////////
            if (m_log.isDebugEnabled())
            {
                m_log.debug("Setting URL axis filters ");
            }    
        
            // Get rules for axis.
            sourceArray = this.filterValueArrays[AXIS_URL].toArray();
                        
            filterArray =
                new ARRAY(arrVarcharDesc, conn, 
                sourceArray.length == 0 ? null
                    : sourceArray);
        
            stmt.setARRAY(iBind++, filterArray);
    
            // /////////////////////////////////////////////
            // Set WHERE clause criteria for VISITOR axis //
            // //////////////////////////////////////////
            if (m_log.isDebugEnabled())
            {
                m_log.debug("Setting Visitor axis filters ");
            }  
        
            // Filter on visitor.
            // Get rules for axis.
            sourceArray = this.filterValueArrays[AXIS_VISITOR].toArray();
        
            filterArray =
                new ARRAY(arrVarcharDesc, conn, 
                sourceArray.length == 0 ? null
                    : sourceArray);
                    
            stmt.setARRAY(iBind++, filterArray);
        
            if (m_log.isDebugEnabled())
            {
                m_log.debug("Setting reporting axis " + reportAxis);
            }
    
            stmt.setString(iBind++, reportAxis);
    
            if (m_log.isDebugEnabled())
            {
                m_log.debug("Setting search string " + searchString);
            }
            stmt.setString(iBind++, searchString);
    
    
            // At this point iBind is 10, so out parameters occupy 10 (maxRows) through 15
            // (returnMsg). The last register call does not increment, so iBind stays at 15 for the
            // reads below.
            stmt.registerOutParameter(iBind++, Types.INTEGER); // maxRows
            stmt.registerOutParameter(iBind++, Types.DATE); // maxCollectionTimestamp
            stmt.registerOutParameter(iBind++, Types.DATE); // minCollectionTimestamp
            stmt.registerOutParameter(iBind++, OracleTypes.CURSOR); // resultSet
            stmt.registerOutParameter(iBind++, Types.INTEGER); // returnStatus
            stmt.registerOutParameter(iBind, Types.VARCHAR); // returnMsg
    
            if (m_log.isDebugEnabled())
            {
                m_log.debug("last iBind = " + iBind);
            }
            stmt.execute();
    
            // Reads run from 15 down: message 15, status 14, cursor 13, minimum date 12, maximum
            // date 11, maxRows 10.
            String retMsg = stmt.getString(iBind); // Return message
            iBind--;
            int retStatus = stmt.getInt(iBind); // Return status
            iBind--;
    
            // Only status 1 counts as success. On any other value this throws before the cursor is
            // read, and the finally block still closes the statement.
            if (retStatus != 1) // Failure.
            {
                m_log.error(retMsg);
                throw new Exception(retMsg);
        
            }
    
        
            // Out parameters are read back in reverse bind order.
            rs = (ResultSet) stmt.getCursor(iBind--);
            // main passes no ctx: the dates are then in the default locale.
            this.minCollTimeStamp = NLSUtil.getFormattedDate(null,
                                                            ctx == null ? null : ctx.getServletRequest(),
                                                            stmt.getTimestamp(iBind--));
            
            if (m_log.isDebugEnabled())
            {
                m_log.debug("minCollTimeStamp = " + this.minCollTimeStamp);            
            }
            this.maxCollTimeStamp = NLSUtil.getFormattedDate(null,
                                                            ctx == null ? null : ctx.getServletRequest(),
                                                            stmt.getTimestamp(iBind--));
            
            if (m_log.isDebugEnabled())
            {
                m_log.debug("maxCollTimeStamp = " + this.maxCollTimeStamp);                        
            }
            this.maxRows = stmt.getInt(iBind--); 
            if (m_log.isDebugEnabled())
            {
                m_log.debug("maxRows = " + this.maxRows);
            }
        
            // A successful status with no cursor is treated as an error with a localized message.
            if (rs == null)
            {
                throw new Exception(WebappStr.getMessage(ctx,
                    "ANALYZE_PLSQL_NORESULT"));
            }
            
            // The map is used only as a set of selected names. Duplicates in the input collapse,
            // so the map can be smaller than the list, which the debug output below shows.
            HashMap selectedItems = null;
            if (itemsWhichAreSelected != null && 
                itemsWhichAreSelected.size() > 0)
            {
                selectedItems = new HashMap();
                String tempStr = "";
                for (int j=0;j<itemsWhichAreSelected.size();j++)
                {
                    selectedItems.put(itemsWhichAreSelected.get(j), null);
                    
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("selected item = " + 
                            (String) itemsWhichAreSelected.get(j));
                    }
                }
                
                if (m_log.isDebugEnabled())
                {
                    m_log.debug("Input list size = " + itemsWhichAreSelected.size() +
                        ", converted map size = " + selectedItems.size());
                }                
            }
            
            if (m_log.isDebugEnabled())
            {
                m_log.debug("Fetching results ");                            
            }
            
            while (true)
            {
        
                if (rs.next() == false)
                {
                  break;
                }

                // Keys and value types here match AnalyzeReportsDataComparator: itemName holds a
                // String, samples an Integer and the other keys Doubles. That lets any of these
                // keys be used as its sort key.
                DictionaryData dodata = new DictionaryData();
 
                int i = 1;
      
                // Cursor column order is fixed: 1 is the item name, 2 the sample count and 3 to 8
                // the six response-time figures.
                String itemName = rs.getString(i++);
                if (m_log.isDebugEnabled())
                {
                    m_log.debug("Item " + itemName);
                }
                
                // A matching name is removed from the map after it is marked, so if the cursor
                // returns the same item name twice, only the first row gets selected set to TRUE.
                dodata.put("itemName", itemName);
                
                // Check if this item is in the list of 
                // items which are already selected
                if (selectedItems != null && selectedItems.size() > 0 &&
                    selectedItems.containsKey(itemName))
                {
                    // Mark this item as being selected
                    dodata.put("selected", Boolean.TRUE);                    
                    // Remove the entry
                    selectedItems.remove(itemName);        
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("Item found, itemName = " + itemName);           
                    }            
                }
      
                // Under JDBC, a SQL NULL in these columns reads as 0 or 0.0 rather than null, so
                // the comparator's casts always find a value.
                dodata.put("samples", new Integer(rs.getInt(i++)));
                dodata.put("avgRespTime", new Double(rs.getDouble(i++)));
                dodata.put("maxRespTime", new Double(rs.getDouble(i++)));
                dodata.put("stdDev", new Double(rs.getDouble(i++)));
                dodata.put("avgSrvRespTime", new Double(rs.getDouble(i++)));
                dodata.put("maxSrvRespTime", new Double(rs.getDouble(i++)));
                dodata.put("stdDevSrvTime", new Double(rs.getDouble(i++)));

                if (m_log.isDebugEnabled())
                {
                    m_log.debug(
                        dodata.selectValue(null, "itemName") +
                        " " +
                        dodata.selectValue(null, "samples") +
                        " samples. Max: " +
                        dodata.selectValue(null, "maxRespTime") +
                        " Avg: " + 
                        dodata.selectValue(null, "avgRespTime") + 
                        "  Std. dev: " + 
                        dodata.selectValue(null, "stdDev") + 
                        "  Srv Avg: "+ 
                        dodata.selectValue(null, "avgSrvRespTime") + 
                        "  Srv Max: "+ 
                        dodata.selectValue(null, "maxSrvRespTime") + 
                        " Srv Std Dev: " + 
                        dodata.selectValue(null, "stdDevSrvTime")
                    );
                }   
                this.tableData.addItem(dodata);
            }
        
        }
        finally
        {
            // Only the cursor and statement are closed here. The connection stays with the caller.
            if (rs != null)
            {
                JDBCUtil.close(rs);
            }
            if (stmt != null)
            {
                JDBCUtil.close(stmt);
            }
        }
        // The same object is held in tableData, so later changes through either reference affect
        // both.
        return this.tableData;
    }

  /** 
   * Print out the usage parameters
   */
  private static void usage()
  {
       // Prints only through the logger at debug level, so without debug logging enabled main
       // exits with no message.
       if (m_log.isDebugEnabled())
        {
            m_log.debug("java EUMAnalyzeData <connect-string> <username> <password> <logfile>");
        }
  }

  /** 
   * Standalone client, for testing
   */
  public static void main(String[] args)
  {
         // Exactly four arguments are required: the connect-string suffix, user name, password and
         // log file path.
         if (args.length != 4)
         {
             usage();
             System.exit(1);
         }
        
         String logf = args[3];
         
         OracleConnection oconn = null;

         try
         {
            
             FileAppender appender = null;
             // Logging configuration
             PatternLayout    patternLayout = new PatternLayout("%m \n");
            
             // The appender is added to the shared category, so all later logging under it in this
             // process also goes to this file.
             appender = new FileAppender(patternLayout,logf);
             m_log.addAppender(appender);
            
             // Create new connection
             DriverManager.registerDriver(new OracleDriver());

               // args[0] is appended directly to "jdbc:oracle:thin", so it must supply the rest of
               // the URL, starting with the colon.
               oconn = (OracleConnection) DriverManager.getConnection(
                         "jdbc:oracle:thin" + args[0],
                         args[1],
                         args[2]);

                // Runs one URL-axis report filtered on "/" with equals, with no page context, so
                // dates are formatted with a null request and the returned list is discarded.
                EUMAnalyzeData data = new EUMAnalyzeData();
                data.addFilterValue(null, AXIS_URL, "/",  EXPRTYPE_EQUALS);
                data.generateAnalyzeData(
                    null,
                    "url",
                    "analyze_test",
                    "oracle_webcache",
                    oconn,
                    null,
                    null);
              
              }
              catch (Exception e)
              {
                  // Any failure, including a procedure error status, is only logged, and main then
                  // returns normally.
                  m_log.error(e);
              }
          }
}
