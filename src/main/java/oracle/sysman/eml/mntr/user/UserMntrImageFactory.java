/*
 * Turns user-monitoring data into DictionaryData attribute maps that a chart renderer reads.
 * getTimeSeriesChartData gets a connection from the ConnectionService and calls one of three
 * emd_mntr_user stored procedures, chosen by imgType. It copies the returned cursor into a
 * SimpleChartDataSource and sets the column, granularity and threshold keys. getPieChartData and
 * getBarChartData build the same kind of map from rows the caller supplies, with no database
 * access. All three call hideDataCols to blank the unused "dataColN" slots, and they log errors
 * and return the partly filled map instead of throwing.
 */
package oracle.sysman.eml.mntr.user;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.chart.SQLChartTarget;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Builds the chart data for the user monitoring images
 *
 */
public class UserMntrImageFactory {


	/**
	 * Maximum number of each chart data columns (time col, data col, etc)
	 */
    private static final int MAX_DATA_COLUMNS = 10;
    /**
     * Passed as the integer distribution-type argument of getResponseDist; it is the only value
     * this class sends.
     */
    private static final int DIST_TYPE_RESPONSE_TIME = 0;

	  private static final Category m_log = Category.getInstance("eml.mntr.user.UserMntrImageFactory");

/**
 * Builds the chart attributes for the performance, load, metrics or
 * distribution chart
 *
 * @return the chart attributes; partially filled if an error occurred
 */
public static DictionaryData getTimeSeriesChartData(ServletContext ctxt, HttpServletRequest req, String targetName, String targetType, String timeRange, String sliceValue, String imgType, String sliceType, String imgWidth,
        String timeHeader,String warnThrehold, String critThreshold, String imgTitle,int chartWidth,int chartHeight,boolean showAverage, boolean showHits, boolean showTitle) {
	int granularity = 10;
	Connection conn = null;
	SQLChartTarget serviceTarget = null; //wwa target for chart building
	DictionaryData arg = new DictionaryData();
    // load and server time images are drawn from the performance data
    if (imgType.equals("showLoad")
        || imgType.equals("showServTime")) {
      // After this rewrite, load and server time requests take every later "showPerf" path, so
      // they also get the average series, the hits sub-column and the thresholds.
      imgType = "showPerf";
    }


	NumberFormat intFormat = NumberFormat.getInstance();
	intFormat.setParseIntegerOnly(true);

  NumberFormat floatFormat = NumberFormat.getInstance();
  floatFormat.setMaximumFractionDigits(2);
  floatFormat.setMinimumFractionDigits(1);
  // The three labels come from the request's locale bundle and become the legend names of the data
  // series.
  String strAverage = NLSUtil.getBundle(UserMntrMsg.class.getName(), req).getString("AVERAGE_TEXT");
  String strNumTrans = NLSUtil.getBundle(UserMntrMsg.class.getName(), req).getString("HITS_TEXT");
  String strWebServerAverage = NLSUtil.getBundle(UserMntrMsg.class.getName(), req).getString("AVG_SERVER_TIME");
  ConnectionService  m_oraCS   = null;

  m_oraCS   = (ConnectionService)ServiceUtil.getService(ctxt, ConnectionService.class.getName());

		// Declared before the try so the finally block can close whatever was opened; each stays
		// null until its step succeeds.
		ResultSet resultSet = null; // resultset used to build the SimpleChartDataSource
        OracleCallableStatement callstmt  =  null;

  try {
    // Getting the connection inside the try means a failure here is logged and the empty map is
    // returned.
    conn =  m_oraCS.getConnection(req);
	serviceTarget = new SQLChartTarget(conn);

	Vector rowList = null; // rows of the SimpleChartDataSource
    java.util.Date sTime = null;

    // The performance and load variants send six inputs to getResponseTimeseries and read the rows
    // from the cursor registered as parameter 7.
    if (imgType.equals("showPerf") || imgType.equals("showLoad") || imgType.equals("showWebfarmPerf") || imgType.equals("showWebfarmLoad")  ) {
      if ( (imgType.equals("showWebfarmPerf")|| imgType.equals("showWebfarmLoad") ) && sliceType.equals("byUrl") )
      {
          // Webfarm images sliced by URL send the slice type "byWebserverbyUrl" to the procedure
          // in place of "byUrl".
          sliceType = "byWebserverbyUrl";
      }

	    callstmt = (OracleCallableStatement) conn.prepareCall(
    "begin emd_mntr_user.getResponseTimeseries(?,?,?,?,?,?,?); end; "
);
		callstmt.clearParameters();
    int paramIdx = 1;
		callstmt.setString(paramIdx++, targetName);
		callstmt.setString(paramIdx++, targetType);
		callstmt.setString(paramIdx++, timeRange);
		callstmt.setString(paramIdx++, sliceValue);
		callstmt.setString(paramIdx++, sliceType);
		callstmt.setString(paramIdx++, timeHeader);
		callstmt.registerOutParameter(paramIdx++, OracleTypes.CURSOR);


      // Takes wall-clock times before and after execute and logs the gap in seconds at info level,
      // e.g. 1500 ms becomes "1.5 seconds".
      java.util.Date sTime2 = new java.util.Date(System.currentTimeMillis());
    m_log.info( "==================================");
       m_log.info ( "PL/SQL statment getResponseTimeseries :  "
      + sliceType
      +  " " + imgType);
      boolean sta=callstmt.execute();
      sTime = new java.util.Date(System.currentTimeMillis());
       float fsecs = (sTime.getTime() - sTime2.getTime()) / 1000.0F;

      m_log.info ( "   Elapsed Time:  " + fsecs + " " + "seconds");
       m_log.info( "==================================");
		// The index 7 must match the position of the registerOutParameter call above.
		resultSet = (ResultSet) callstmt.getCursor(7);
    } else if (imgType.equals("showMetrics")) {
      // The metrics procedure takes only name, type and time range. It returns the warning
      // threshold, critical threshold and cursor at positions 4, 5 and 6, and it ignores
      // sliceValue, sliceType and timeHeader.
      callstmt = (OracleCallableStatement)conn.prepareCall(
    "begin emd_mntr_user.getMetricsResponseTimeseries(?,?,?,?,?,?); end; "
);
		callstmt.clearParameters();
		int paramIdx = 1;
		callstmt.setString(paramIdx++, targetName);
		callstmt.setString(paramIdx++, targetType);
		callstmt.setString(paramIdx++, timeRange);
		callstmt.registerOutParameter(paramIdx++, OracleTypes.VARCHAR);
		callstmt.registerOutParameter(paramIdx++, OracleTypes.VARCHAR);
		callstmt.registerOutParameter(paramIdx++, OracleTypes.CURSOR);


      java.util.Date sTime2 = new java.util.Date(System.currentTimeMillis());
    m_log.info( "==================================");
       m_log.info ( "PL/SQL statment getMetricsResponseTimeseries :  "
      + sliceType
      +  " " + imgType);
      boolean sta=callstmt.execute();
      sTime = new java.util.Date(System.currentTimeMillis());
       float fsecs = (sTime.getTime() - sTime2.getTime()) / 1000.0F;

      m_log.info ( "   Elapsed Time:  " + fsecs + " " + "seconds");
       m_log.info( "==================================");
		// the thresholds come from the metrics procedure
		int outIdx = 4;
		// The thresholds the caller passed are replaced here, so a null out value later leaves
		// that threshold key unset.
		warnThrehold = callstmt.getString(outIdx++);
		critThreshold = callstmt.getString(outIdx++);
		resultSet = (ResultSet) callstmt.getCursor(outIdx);
    } else if (imgType.equals("showDist")) {
      int dist_type=DIST_TYPE_RESPONSE_TIME;

      callstmt = (OracleCallableStatement)conn.prepareCall(
    "begin emd_mntr_user.getResponseDist(?,?,?,?,?,?,?,?); end; "
);
		callstmt.clearParameters();
		int paramIdx = 1;
		callstmt.setString(paramIdx++, targetName);
		callstmt.setString(paramIdx++, targetType);
		callstmt.setString(paramIdx++, timeRange);
		callstmt.setString(paramIdx++, sliceValue);
		callstmt.setString(paramIdx++, sliceType);
		callstmt.setString(paramIdx++, timeHeader);
		callstmt.setInt(paramIdx++, dist_type);
		callstmt.registerOutParameter(paramIdx++, OracleTypes.CURSOR);


       java.util.Date sTime2 = new java.util.Date(System.currentTimeMillis());
     m_log.info( "==================================");
        m_log.info ( "PL/SQL statment getResponseDist :  "
      + sliceType
      +  " " + imgType);
      boolean sta=callstmt.execute();
      sTime = new java.util.Date(System.currentTimeMillis());
       float fsecs = (sTime.getTime() - sTime2.getTime()) / 1000.0F;

      m_log.info ( "   Elapsed Time:  " + fsecs + " " + "seconds");
       m_log.info( "==================================");


	  // The cursor is the eighth parameter because dist_type takes position 7.
	  resultSet = (ResultSet) callstmt.getCursor(8);
    }

      // increase time stamp precision according to granularity
      if (timeRange.equals("byDay"))   granularity = Calendar.MINUTE;

      /*
       * Add necessary parameters for chart refreshing
       */

      arg.put("showTimeCol", "false");
      arg.put("showChart", "true");
      arg.put("showSubCol", "false");
      // Counts the extra "dataColN" series already used; hideDataCols blanks from this index
      // upward. For showPerf dataCol0 is set and i becomes 1, so slots 1 to 9 are hidden.
      int i = 0;
      if(showTitle)
      	arg.put("showTitle", "true");
      else
      	arg.put("showTitle", "false");

      // If imgType matches neither this branch nor showDist, no query was run and resultSet is
      // null, so the map gets no chartType or chartData.
      if (imgType.equals("showPerf") || imgType.equals("showWebfarmPerf") || imgType.equals("showLoad") || imgType.equals("showWebfarmLoad") || imgType.equals("showMetrics") )
      {
        // Each row built below is [key, timestamp, average, server time, hits], at indexes 0 to 4,
        // and the Idx values point into that order.
        arg.put("keyCol","");
        arg.put("keyColIdx","0");
        arg.put("timeCol","");
        arg.put("timeColIdx","1");
        arg.put("showTimeCol", "true");
        // do no display respons time for webfarm and load
        if( !imgType.equals("showWebfarmLoad") && !imgType.equals("showLoad"))
        {
            // Response-time images plot the average from column 2 and add the server time from
            // column 3 as the first extra series.
            arg.put("dataCol",strAverage);
            arg.put("dataColIdx","2");

            // allow multiple data series to be charted simultaneously
            arg.put("dataCol"+i+"Idx","3");
            arg.put("dataCol"+i,strWebServerAverage);
            arg.put("showDataCol"+i,"true");
            i++;
        } else {
            // Webfarm load images plot only the hit count from column 4.
            arg.put("dataCol",strNumTrans);
            arg.put("dataColIdx","4");
        }

        // Only this value adds hits as a secondary series, and after the rewrite above it covers
        // the load and server time images too.
        if (imgType.equals("showPerf")) {
          arg.put("subCol", strNumTrans);
          arg.put("subColIdx","4");
          arg.put("showSubCol", "true");
        }

        // JDBC columns start at 1. colIndex is reset after every row so each row reads columns 1
        // to 5 again.
        int colIndex = 1;
        rowList = new Vector();
        // An empty cursor gives an empty SimpleChartDataSource, not an error.
        while(resultSet.next())
        {
          // populate the data for the wwa SimpleChartDataSource
          rowList.add(new Object[] {
              resultSet.getString(colIndex++)
              , resultSet.getTimestamp(colIndex++)
              , resultSet.getString(colIndex++)
              , resultSet.getString(colIndex++)
              , resultSet.getString(colIndex++)
			});
          colIndex = 1;
        }  // end while records in result set
        // create and populate the SimpleChartDataSource
        arg.put("chartData", new SimpleChartDataSource(rowList));

		arg.put("chartType", "timeSeriesChart");
      // byWeek and byMonth both chart hourly. Any other timeRange sets no granularity key.
      if(timeRange.equals("byDay"))
        arg.put("granularity", "MINUTE");
      else if (timeRange.equals("byWeek"))
        arg.put("granularity", "HOUR");      
	  else if (timeRange.equals("byMonth"))
        arg.put("granularity", "HOUR");
      }
      else if (imgType.equals("showDist")) {
      // Distribution rows are [bucket label, count], read from cursor columns 1 and 2 as strings.
      arg.put("granularity", "HOUR");
      arg.put("chartType", "barChart");
      arg.put("keyCol",strAverage);
      arg.put("keyColIdx","0");
      arg.put("dataCol","Number of Occurences per Wait Time in Seconds");
      arg.put("dataColIdx","1");

      rowList = new Vector();

	  while( resultSet.next() ) {
		// populate the data for the wwa SimpleChartDataSource
		rowList.add(new Object[] {
		  resultSet.getString(1),
		  resultSet.getString(2),
		});
	  }  // end while records in result set

      // create and populate the SimpleChartDataSource
      arg.put("chartData", new SimpleChartDataSource(rowList));
    }

	arg.put("chartWidth", Integer.toString(chartWidth));
	arg.put("chartHeight", Integer.toString(chartHeight));
    // A null title is replaced by fixed text, so the chartTitle key is always set when this point
    // is reached.
    if(imgTitle != null)
    {
    	  arg.put("chartTitle", imgTitle);
    }
    else
    {
    	  arg.put ("chartTitle", "Chart With No Title");
    }

 	arg.put("legendPos", "south");
	arg.put("showLegend", "true");
      // Thresholds apply only to response-time charts. A null threshold is skipped, not stored.
      if(imgType.equals("showPerf")  || imgType.equals("showWebfarmPerf")  || imgType.equals("showMetrics")) {
        try {
    		if(critThreshold != null)
    		  arg.put("critThresh", critThreshold);
    		if(warnThrehold != null)
    		  arg.put("warnThresh", warnThrehold);
        } catch (Exception e) {
          m_log.debug( "exception encountered setting chart attributes " + e.toString());
        }
      }
  /*
   * Set blanks for unused columns
   */
  hideDataCols(i,arg);

    } catch (SQLException e) {
      // Returns the map with whatever keys were already set; hideDataCols has not run, so the
      // extra series slots may be missing.
      if (m_log.isDebugEnabled())
        m_log.debug("SQL Exception generating image");
      m_log.error("SQLException message: "
                             + e.getMessage(), e);
      return arg;
    } catch (Exception e) {
      if (m_log.isDebugEnabled())
        m_log.debug( "Exception encountered generating image" + e.toString());
      return arg;
    } finally {
      // Runs on normal and error returns alike and closes the connection, statement and cursor
      // opened for this call.
      JDBCUtil.close(conn, callstmt, resultSet);
    } // end try/catch

	return arg;
  }

/**
 * Each dataCols element must be an Object[] of [label, value]. A null list or a non-array element
 * throws, is caught, and leaves an empty or partial map.
 */
public static DictionaryData getPieChartData(ServletContext ctxt, HttpServletRequest req, ArrayList dataCols, String targetName, String targetType, String timeRange, String imgTitle, int chartWidth,int chartHeight, boolean showLegend)
{
  DictionaryData arg = new DictionaryData();
  int i = 0;
  try {
      // Copies the list into a two-dimensional array, one chart row per element, in iteration
      // order.
      Object [][]data = new Object[dataCols.size()][];
      Iterator dataIter = dataCols.iterator();

      int cnt = 0;
      while(dataIter.hasNext())
      {
		data[cnt] = (Object[])dataIter.next();
		cnt++;
      }
      SimpleChartDataSource scds = new SimpleChartDataSource(data);

  	arg.put("chartType", "pieChart");
  	arg.put("chartTitle", imgTitle);
  	arg.put("chartWidth", Integer.toString(chartWidth));
  	arg.put("chartHeight", Integer.toString(chartHeight));
  	arg.put("showChart", "true");
  	arg.put("chartData", scds);
  	arg.put("showTimeCol", "false");
  	arg.put("showSubCol", "false");
  	arg.put("keyColIdx","0");//it is index of data column to be used for naming range
  	arg.put("keyCol","Label");
  	arg.put("dataColIdx","1");//it is index of data column used by pie chart
  	arg.put("dataCol"," ");

      if(!showLegend)
      {
        arg.put("showLegend","false");
      }
      else
      {
        arg.put("showLegend","true");
      }

  	// i is still 0 here, so all ten dataCol slots are written as hidden blanks.
  	hideDataCols(i,arg);
  } catch (Exception e) {
    m_log.debug( "exception encountered setting chart attributes " + e.toString());
  }
    finally{

    }
  return arg;
}

/**
 * Turns a list of [label, value] pairs into one chart row with one column per pair. For (A,5),
 * (B,7), (C,2): keyCols is [" ",A,B,C] and data is [[" ",5,7,2]]. A is the main series at index 1,
 * and B and C become dataCol0 and dataCol1 at indexes 2 and 3. An empty list throws at keyCols[1],
 * which is caught and leaves a partial map.
 */
public static DictionaryData getBarChartData(ServletContext ctxt, HttpServletRequest req, ArrayList dataCols, String targetName, String targetType, String timeRange, String othersDescription,String imgTitle, int chartWidth,int chartHeight, boolean showLegend)
{
  DictionaryData arg = new DictionaryData();
  try {
      Object []keyCols = new Object[dataCols.size()+1];
      Object [][]data = new Object[1][dataCols.size()+1];
      data[0][0] = " ";
      keyCols[0] = " ";

      for(int j=0; j<dataCols.size();j++)
      {
          Object [] value = (Object[])dataCols.get(j);
          keyCols[j+1] = value[0];
          data[0][j+1] = value[1];
      }

      SimpleChartDataSource scds = new SimpleChartDataSource(data);

  	arg.put("chartType", "barChart");
  	arg.put("chartTitle", imgTitle);
  	arg.put("chartWidth", Integer.toString(chartWidth));
  	arg.put("chartHeight", Integer.toString(chartHeight));
  	arg.put("showChart", "true");
  	arg.put("chartData", scds);
  	arg.put("showTimeCol", "false");
  	arg.put("showSubCol", "false");
  	arg.put("keyColIdx","0");//it is index of data column to be used for naming range
  	arg.put("keyCol",keyCols[0]);
  	arg.put("dataColIdx","1");//it is index of data column used by bar chart
  	arg.put("dataCol",keyCols[1]);
  	arg.put("showDataCol","true");

  	int k = 0;
  	for(int j=2; j < keyCols.length ;j++){
  	    arg.put("dataCol"+k+"Idx", Integer.toString(j));
  	    // Labels after the first must be Strings, or the cast throws and the remaining keys are
  	    // not set.
  	    arg.put("dataCol"+k,(String)keyCols[j]);
  	    arg.put("showDataCol"+k,"true");
  	    k++;
  	}
     // k is the number of extra series added. With eleven or more pairs, k reaches
     // MAX_DATA_COLUMNS and nothing is blanked.
     hideDataCols(k,arg);
      if(!showLegend)
      {
        arg.put("showLegend","false");
      }
      else
      {
        arg.put("showLegend","true");
      }
  } catch (Exception e) {
    m_log.debug( "Exception creating bar chart "+e.toString());
  }
    finally{

    }
  return arg;
}
/**
 * For each slot from startIndex through MAX_DATA_COLUMNS - 1, writes a blank label and
 * showDataColN "false" so the renderer skips it. A startIndex of 10 or more writes nothing.
 */
private static void hideDataCols(int startIndex, DictionaryData args)
{
  for(int j=startIndex; j<MAX_DATA_COLUMNS;j++)
  {
    args.put("dataCol"+j+"Idx", Integer.toString(j));
    args.put("dataCol"+j," ");
    args.put("showDataCol"+j,"false");
  }
}

}
