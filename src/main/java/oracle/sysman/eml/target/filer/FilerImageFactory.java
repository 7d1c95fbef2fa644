/*
 * Renders a filer performance summary chart as a GIF image for a console page. getImage sends the
 * "filerSummaryImage" request to createSummaryChart. That method reads the target, period and
 * chart choice from the image attributes. It takes rows from a session cache, or from a repository
 * query built by getSummaryQuery and its helpers when the console is not in single-node mode. For
 * the "current" period it also appends the latest sample. The rows feed a SimpleChartDataSource
 * and an EMTimeSeriesChart with optional warning and critical threshold lines.
 */
package oracle.sysman.eml.target.filer;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.chart.EMChart;
import oracle.sysman.emSDK.chart.EMTimeSeriesChart;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.img.DynamicImage;
import oracle.sysman.emSDK.img.DynamicImageContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * The console ImageFactory for NetApp Filers.
 */
public class FilerImageFactory implements FilerConstants, Constants
{
	/**
	 * Every debug call below is guarded by isDebugEnabled, so its message strings are only built
	 * when debug logging is on.
	 */
	private static final Category m_log = Category.getInstance(
            FilerImageFactory.class);
	/**
	 * Line width shared by the data series line and both threshold lines.
	 */
	private static final int _sLINE_THICKNESS = 2;

	// Constants for getting colors of objects
	private static final float SATURATION = .6f;
	private static final float BRIGHTNESS = .9f;
	private static final float BRIGHTNESS_LOW = .5f;   //50%
	private static final float BRIGHTNESS_MEDIUM = .66f; //66%

	/**
	 * Builds the chart image for one request and returns null if rendering throws. SQL and
	 * rendering exceptions are logged rather than propagated, so the chart is drawn from whatever
	 * rows were read before a failure.
	 */
	private static DynamicImage createSummaryChart( ServletContext servletContext,
													HttpServletRequest request,
													Properties beanAttributes ) 
	{
		if( m_log.isDebugEnabled() )
			m_log.debug("FilerImageFactory.createSummaryChart: IN");

		DynamicImage chartImage = null;
		EMTimeSeriesChart eMTimeSeriesChart = null;

		// In single-node mode no repository query is made, so the chart holds only cached rows and
		// the current sample, if any.
		boolean isSingleNode = EMServletUtil.isSingleNodeMode( servletContext );

		CacheManager cacheManager = 
			(CacheManager)ServiceUtil.getService(servletContext, CacheManager.class.getName());

		// Period and chart choice pick both the query's table and metric and the series drawn; the
		// two names also form part of the cache key.
		String targetName = beanAttributes.getProperty("target");
		String targetType = beanAttributes.getProperty("type");
		String pageType = beanAttributes.getProperty("pageType");
		String selectedChoice = beanAttributes.getProperty("selChoice");

		//Timestamp is used only for "current" graph, so if not present, use one right now.
		Date timeStamp = NLSUtil.parseDate (servletContext, request,
											beanAttributes.getProperty("timestamp"), new Date());
		// Threshold strings that are missing or not numeric become -1, which later means "draw no
		// line"; for example "85.5" gives 85.5 and an absent value gives -1. A real threshold of
		// -1 cannot be told apart from an absent one.
		String warning = beanAttributes.getProperty("warning");
		String critical = beanAttributes.getProperty("critical");
		double warningLevel;
		try
		{
			warningLevel = Double.parseDouble(warning);
		}
		catch(Exception e)
		{
			warningLevel = -1;
		}
		if( m_log.isDebugEnabled() )
			m_log.debug("Warning threshold: " + warningLevel);
		double criticalLevel;
		try
		{
			criticalLevel = Double.parseDouble(critical);
		}
		catch(Exception e)
		{
			criticalLevel = -1;
		}
		if( m_log.isDebugEnabled() )
			m_log.debug("Critical threshold: " + criticalLevel);
		// Example key:
		// target/filer/filerPerformanceSummary$targetName=f1$targetType=netapp_filer$timePeriod=current$chartType=filerCpuPercentChart,
		// so each target, period and chart combination is cached separately within the session.
		String cacheName =
			"target/filer/filerPerformanceSummary$targetName=" + targetName +
			"$targetType=" + targetType + "$timePeriod=" + pageType +
			"$chartType=" + selectedChoice;
		boolean isCurrentChart = "current".equals(pageType);
		if( m_log.isDebugEnabled() )
			m_log.debug("cacheName: " + cacheName);
		
		HttpSession session = request.getSession();
		// An empty cached vector is treated like a missing one and triggers a fresh query.
		Vector results = (Vector)cacheManager.getCachedObject(session, cacheName);
		if(results == null || results.size() == 0)
		{

			results = new Vector();

			if( !isSingleNode )
			{
				// Create a new connection and retrieve the data from the repository.
				ConnectionService connectionService = 
					(ConnectionService)ServiceUtil.getService(servletContext,
															  ConnectionService.class.getName());
				String sql = getSummaryQuery(pageType, selectedChoice);
				if( m_log.isDebugEnabled() )
					m_log.debug(">>> sql = " + sql);

				Connection connection = null;
				PreparedStatement preparedStatement = null;
				ResultSet resultSet = null;
				try
				{
					connection = connectionService.getConnection(request);
					preparedStatement = connection.prepareStatement(sql);
					// Bind order must match the two placeholders in getSummaryQuery: target name
					// first, then target type.
					int pos = 1;

					preparedStatement.setString(pos++, targetName);
					preparedStatement.setString(pos++, targetType);
				
					resultSet = preparedStatement.executeQuery();
					
					while(resultSet.next())
					{
						
						// Each row is {metric column name, timestamp, value as string}, in the
						// order of the select list; the chart's data source relies on this layout.
						Object data[] = new Object[3];
						data[0] = resultSet.getString(1);
						data[1] = resultSet.getTimestamp(2);
						data[2] = resultSet.getString(3);

						results.addElement( data );
					}
				}
				catch(SQLException e)
				{
					m_log.error(e.getMessage(), e);
				}
				catch(Exception e)
				{
					m_log.error(e.getMessage(), e);
				}
				finally
				{
					// Runs on success and on failure, so the connection, statement and result set
					// are released even when the query throws.
					JDBCUtil.close(connection, preparedStatement, resultSet);
				}
			}
		}

		// For the current period the sample passed in the attributes is appended as the newest
		// point, stamped with the parsed timestamp or the present time. The attribute for the
		// chosen chart must hold a parseable number, and a value of -1 is skipped.
		if( isCurrentChart )
		{
			Object chosen[] = new Object[3];
			if( "filerCallsRateChart".equals(selectedChoice) )
			{
				double filerCifsCallsRate = Double.parseDouble(beanAttributes.getProperty("CifsCallsRate"));
				if(filerCifsCallsRate != -1)
				{
					// These series keys equal the metric_column values selected by
					// getSummaryMetricColumnClause, so the appended point joins the queried
					// series.
					chosen[0] = "CifsCallsRate";
					chosen[1] = new Timestamp(timeStamp.getTime());
					chosen[2] = filerCifsCallsRate + "";
					results.addElement(chosen);
				}
			}
			else if( "filerBadCallsRateChart".equals(selectedChoice) )
			{
				double filerCifsPercentBadCalls = Double.parseDouble(beanAttributes.getProperty("CifsPercentBadCalls"));
				if(filerCifsPercentBadCalls != -1)
				{
					chosen[0] = "CifsPercentBadCalls";
					chosen[1] = new Timestamp(timeStamp.getTime());
					chosen[2] = filerCifsPercentBadCalls + "";
					results.addElement(chosen);
				}
			}
			else if( "filerCpuPercentChart".equals(selectedChoice) )
			{
				double filerPctBusy = Double.parseDouble(beanAttributes.getProperty("PctBusy"));
				if(filerPctBusy != -1)
				{
					chosen[0] = "PctBusy";
					chosen[1] = new Timestamp(timeStamp.getTime());
					chosen[2] = filerPctBusy + "";
					results.addElement(chosen);
				}
			}
			else if( "filerNfsCallsRateChart".equals(selectedChoice) )
			{
				double filerNfsCallsRate = Double.parseDouble(beanAttributes.getProperty("NfsCallsRate"));
				if(filerNfsCallsRate != -1)
				{
					chosen[0] = "NfsCallsRate";
					chosen[1] = new Timestamp(timeStamp.getTime());
					chosen[2] = filerNfsCallsRate + "";
					results.addElement(chosen);
				}
			}
			else if( "filerNfsBadCallsRateChart".equals(selectedChoice) )
			{
				double filerNfsServPercentBadCalls = Double.parseDouble(beanAttributes.getProperty("NfsServPercentBadCalls"));
				if(filerNfsServPercentBadCalls != -1)
				{
					chosen[0] = "NfsServPercentBadCalls";
					chosen[1] = new Timestamp(timeStamp.getTime());
					chosen[2] = filerNfsServPercentBadCalls + "";
					results.addElement(chosen);
				}
			}
		}

		// copyInto stores each Object[3] row from the vector into the preallocated array; its
		// inner arrays are replaced, so the data rows are the row arrays themselves.
		int dataSize = results.size();
		Object data[][] = new Object[dataSize][3];
		results.copyInto(data);
		for( int i = 0; i < dataSize; i++ )
		{
			if( m_log.isDebugEnabled() )
				m_log.debug("-" + data[i][0] + "-" + data[i][1] + "-" + data[i][2] + "-");
		}

		// Only current-period rows are cached, for 1800000 ms (30 minutes). Because the cached
		// vector already holds earlier appended samples, each later request for the same key adds
		// one more point until the entry expires; other periods query the repository every time.
		if(isCurrentChart)
			cacheManager.setCachedObject(session, cacheName, results, 1800000l);
		try
		{
			// Column 0 is the series key, column 1 the time axis and column 2 the numeric value
			// named "Mode"; setSeriesColor and setSeriesLabel address a series by key plus "Mode".
			SimpleChartDataSource dataSource = new SimpleChartDataSource(data);
			dataSource.setKey(0, "", "String");
			dataSource.setTimeSeriesColumn(1, "", "String", null);
			dataSource.addColumn(2, "Mode", "Number");

			// Current period uses 13, byDay uses 12, and byWeek, byMonth or any other period uses
			// 10.
			if(isCurrentChart)
			{
				eMTimeSeriesChart = new EMTimeSeriesChart(dataSource, 13);
			}
			else if("byDay".equals(pageType))
			{
				eMTimeSeriesChart = new EMTimeSeriesChart(dataSource, 12);
			}
			else
			{
				eMTimeSeriesChart = new EMTimeSeriesChart(dataSource, 10);
			}

			if( eMTimeSeriesChart != null )
			{
				eMTimeSeriesChart.setSize(300, 150);
				eMTimeSeriesChart.setBackgroundColor(Color.white);
				eMTimeSeriesChart.setLineWidth(_sLINE_THICKNESS);
				eMTimeSeriesChart.setLegendPosition (4);
				eMTimeSeriesChart.setShowLegend(true);

				ResourceBundle resourceBundle =
					NLSUtil.getBundle(oracle.sysman.eml.rsc.target.filer.FilerResourceBundle.class.getName(), request);

				// Colour and label are set only for the series key matching the chosen chart; an
				// unrecognised choice keeps the chart's defaults.
				if( "filerCallsRateChart".equals(selectedChoice) )
				{
					eMTimeSeriesChart.setSeriesColor("CifsCallsRate", "Mode", Color.blue, false);
					eMTimeSeriesChart.setSeriesLabel("CifsCallsRate", "Mode", resourceBundle.getString("FILER_CIFS_CALLS_RATE_GRAPH_TEXT"));
				}
				else if( "filerBadCallsRateChart".equals(selectedChoice) )
				{
					eMTimeSeriesChart.setSeriesColor("CifsPercentBadCalls", "Mode", Color.blue, false);
					eMTimeSeriesChart.setSeriesLabel("CifsPercentBadCalls", "Mode", resourceBundle.getString("FILER_CIFS_BAD_CALLS_RATE_GRAPH_TEXT"));
				}
				else if( "filerCpuPercentChart".equals(selectedChoice) )
				{
					eMTimeSeriesChart.setSeriesColor("PctBusy", "Mode", Color.blue, false);
					eMTimeSeriesChart.setSeriesLabel("PctBusy", "Mode", resourceBundle.getString("FILER_CPU_UTILIZATION_GRAPH_TEXT"));
				}
				else if( "filerNfsCallsRateChart".equals(selectedChoice) )
				{
					eMTimeSeriesChart.setSeriesColor("NfsCallsRate", "Mode", Color.blue, false);
					eMTimeSeriesChart.setSeriesLabel("NfsCallsRate", "Mode", resourceBundle.getString("FILER_NFS_CALLS_RATE_GRAPH_TEXT"));
				}
				else if( "filerNfsBadCallsRateChart".equals(selectedChoice) )
				{
					eMTimeSeriesChart.setSeriesColor("NfsServPercentBadCalls", "Mode", Color.blue, false);
					eMTimeSeriesChart.setSeriesLabel("NfsServPercentBadCalls", "Mode", resourceBundle.getString("FILER_NFS_BAD_CALLS_RATE_GRAPH_TEXT"));
				}
				
				// Threshold lines are added only for parsed levels and then hidden from the
				// legend, which shows just the data series.
				if( warningLevel != -1 )
					eMTimeSeriesChart.addThresholdLine("Warning", warningLevel, Color.yellow, _sLINE_THICKNESS);
				if( criticalLevel != -1 )
					eMTimeSeriesChart.addThresholdLine("Critical", criticalLevel, Color.red, _sLINE_THICKNESS);
				eMTimeSeriesChart.disableThresholdsInLegend();
				
				// GIF_DIRECTORY is a static field, so this sets it to the web application root for
				// all charts, not just this one.
				EMChart.GIF_DIRECTORY = servletContext.getRealPath("/");
				if( m_log.isDebugEnabled() )
					m_log.debug( ">>> gif dir =" + EMChart.GIF_DIRECTORY);

				// Data is loaded into the chart before the renderer produces the GIF bytes that
				// the DynamicImage wraps.
				eMTimeSeriesChart.getData();
				ByteArrayOutputStream byteArrayOutputStream =
					eMTimeSeriesChart.getRenderer("foo.gif").getChartGIF();

				chartImage = new DynamicImage(byteArrayOutputStream);
			}
		}
		catch(IOException ioe)
		{
			m_log.error(ioe.getMessage(), ioe);
		}
		catch(Exception e)
		{
			m_log.error(e.getMessage(), e);
		}

		// Null here means either the image could not be rendered or an exception was logged above.
		return chartImage;
	}

	/**
	 * Generate a dynamic image.
	 * @param imageContext An instance of {@link oracle.sysman.emSDK.img.DynamicImageContext}.
	 * @param imageAttributes Attributes set by the HTML tag for the image.
	 * @return An instance of {@link oracle.sysman.emSDK.img.DynamicImage}.
	 */
	public static DynamicImage getImage(
			DynamicImageContext imageContext,
			Properties imageAttributes)
	{
		// Only "filerSummaryImage" is handled; any other image name returns null.
		if(imageAttributes.getProperty("imageName").equals("filerSummaryImage"))
		{
			ServletContext servletContext = imageContext.getServletContext();
			HttpServletRequest request = imageContext.getHttpServletRequest();

			return( createSummaryChart(servletContext,
									   request,
									   imageAttributes) );
		}

		/* This is an error condition. An image with the specified name
		 * is not recognized by this factory. */
		return null;
	}

	/**
	 * Builds the SQL from the period and chart type. For example, byWeek with filerCpuPercentChart
	 * selects data.rollup_timestamp and data.value_average from mgmt_metrics_1hour, where
	 * metric_name = 'CPU' and metric_column = 'PctBusy', over SYSDATE-7, ordered by time. Only the
	 * target name and type are bound; the other parts are fixed strings from the helpers.
	 */
	private static String getSummaryQuery(String summaryPeriod, String filerChartType)
	{
	    //Get the right table
	    String targetTable = getSummaryTableName(summaryPeriod);

		String timestampColumn = getSummaryTimestampColumnName(summaryPeriod);
		String valueColumn = getSummaryValueColumnName(summaryPeriod);
		String timeDifference = getSummaryTimeDifference(summaryPeriod);
		String metricColumn = getSummaryMetricColumnClause(summaryPeriod, filerChartType);
		String metricName = getSummaryMetricName(summaryPeriod, filerChartType);
		if( m_log.isDebugEnabled() )
			m_log.debug("Metric Name: " + metricName + "\n");

		StringBuffer givenSQL = new StringBuffer();

		//Fetch data from repository
		givenSQL.append("select met.metric_column, " + timestampColumn + ", " + valueColumn + "\n");
		// Joins targets to their metric definitions by target type and to the data rows by metric
		// and target GUID.
		givenSQL.append("from mgmt_targets tgt, mgmt_metrics met," + targetTable + " data\n");
   		givenSQL.append("where tgt.target_name=? and tgt.target_type=? and\n");
		givenSQL.append("met.target_type = tgt.target_type and\n");
		givenSQL.append("met.metric_name = " + metricName + " and\n");
		givenSQL.append(metricColumn + " and\n");
		givenSQL.append("data.metric_guid = met.metric_guid and\n");
		givenSQL.append("data.target_guid = tgt.target_guid and\n");
		// Oracle date arithmetic counts in days, so a difference of 1/24 keeps the last hour.
		givenSQL.append(timestampColumn + " >= SYSDATE-" + timeDifference + " ");
		givenSQL.append("order by " + timestampColumn);
		if( m_log.isDebugEnabled() )
			m_log.debug("Given SQL: " + givenSQL);

		return  givenSQL.toString();
	}

	/**
	 * byWeek reads hourly rollups and byMonth reads daily rollups; current, byDay and any other
	 * period read raw samples.
	 */
	private static String getSummaryTableName(String summaryPeriod)
	{
		String targetTable = "mgmt_metrics_raw";
		if("byWeek".equals(summaryPeriod))
			targetTable = "mgmt_metrics_1hour";
		else if("byMonth".equals(summaryPeriod))
			targetTable = "mgmt_metrics_1day";

		return targetTable;	
	}

	/**
	 * Rollup tables hold averages, so their value column differs from the raw table's; this choice
	 * must stay in step with getSummaryTableName.
	 */
	private static String getSummaryValueColumnName(String summaryPeriod)
	{
		return
		   ("byWeek".equals(summaryPeriod) || "byMonth".equals(summaryPeriod)) ?
		   "data.value_average":
		   "data.value";
	}

	/**
	 * Rollup rows are keyed by rollup time and raw rows by collection time; the chosen column is
	 * used in the select list, the window filter and the ordering.
	 */
	private static String getSummaryTimestampColumnName(String summaryPeriod)
	{
		return
		   ("byWeek".equals(summaryPeriod) || "byMonth".equals(summaryPeriod)) ?
		   "data.rollup_timestamp":
		   "data.collection_timestamp";
	}

	/**
	 * Look-back window in days: byMonth 31, byWeek 7, byDay 1, and current or any other period
	 * 1/24, which is one hour.
	 */
	private static String getSummaryTimeDifference(String summaryPeriod)
	{
		//Determine which time difference to use
		String timeDifference = "1/24";
		if("byWeek".equals(summaryPeriod))
			timeDifference = "7";
		else if("byMonth".equals(summaryPeriod))
			timeDifference = "31";
		else if("byDay".equals(summaryPeriod))
			timeDifference = "1";

		return timeDifference;
	}

	/**
	 * Returns a complete comparison on met.metric_column; an unrecognised chart type yields a
	 * comparison with a single-space literal.
	 */
	private static String getSummaryMetricColumnClause(String summaryPeriod, String filerChartType)
	{
		String summaryColumnClause = "";
		if("filerCallsRateChart".equals(filerChartType))
			summaryColumnClause = "met.metric_column = 'CifsCallsRate'";
		else if("filerBadCallsRateChart".equals(filerChartType))
			summaryColumnClause = "met.metric_column = 'CifsPercentBadCalls'";
		else if("filerNfsCallsRateChart".equals(filerChartType))
			summaryColumnClause = "met.metric_column = 'NfsCallsRate'";
		else if("filerNfsBadCallsRateChart".equals(filerChartType))
			summaryColumnClause = "met.metric_column = 'NfsServPercentBadCalls'";
		else if("filerCpuPercentChart".equals(filerChartType))
			summaryColumnClause = "met.metric_column = 'PctBusy'";
		else
			summaryColumnClause = "met.metric_column = ' '";

		return summaryColumnClause;
	}

	/**
	 * Returns a quoted SQL literal. Both CIFS charts share 'CifsOperations' and both NFS charts
	 * share 'NfsOperations', so the column clause alone tells each pair apart.
	 */
	private static String getSummaryMetricName(String summaryPeriod, String filerChartType)
	{
		String summaryMetricName = "' '";

		if("filerCallsRateChart".equals(filerChartType)
		   || "filerBadCallsRateChart".equals(filerChartType))
			summaryMetricName = "'CifsOperations'";
		else if("filerNfsCallsRateChart".equals(filerChartType)
		   || "filerNfsBadCallsRateChart".equals(filerChartType))
			summaryMetricName = "'NfsOperations'";
		else if("filerCpuPercentChart".equals(filerChartType)) 
			summaryMetricName = "'CPU'";
		else
			summaryMetricName = "' '";

		return summaryMetricName;
	}
}
