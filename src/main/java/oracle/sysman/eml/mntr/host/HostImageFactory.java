/*
 * Renders host and application monitoring charts as in-memory GIF images wrapped in DynamicImage
 * objects. getImage is the only public method: it reads imageName and numeric values from a
 * Properties map and hands them to one private builder, either a pie chart (CPU split, memory,
 * disk, request states) or a time-series chart. Most time-series builders read recent samples from
 * the mgmt_* repository tables over a connection obtained for the request, append the live values
 * they were given, and store the rows in a per-session cache under a key built from target name
 * and type, so that later calls extend the same series. The host summary chart builds its SQL
 * through a set of small helpers keyed on the time period. Errors raised while querying or
 * rendering are logged and leave the returned image null.
 */
package oracle.sysman.eml.mntr.host;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.charts.piechart.PieChart;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.chart.ChartDataSource;
import oracle.sysman.emSDK.chart.EMChart;
import oracle.sysman.emSDK.chart.EMPieChart;
import oracle.sysman.emSDK.chart.EMTimeSeriesChart;
import oracle.sysman.emSDK.chart.SQLChartDataSource;
import oracle.sysman.emSDK.chart.SQLChartTarget;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.conf.Platform;
import oracle.sysman.emSDK.img.DynamicImage;
import oracle.sysman.emSDK.img.DynamicImageContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.host.HostResourceBundle;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Holds only static members, so no instance is ever needed; each call builds its chart from its
 * arguments, the session cache and the repository, and keeps no state of its own between calls
 * apart from the shared cache entries.
 */
public class HostImageFactory implements Constants
{
	/**
	 * Every debug call is guarded by isDebugEnabled so that the string concatenation is skipped
	 * when debug logging is off.
	 */
	private static final Category m_log = Category.getInstance(HostImageFactory.class);

	/**
	 * Width handed to setLineWidth on every time-series chart and to addThresholdLine for the
	 * warning and critical lines in the summary chart.
	 */
	private static int _sLINE_THICKNESS = 2;

	private static final float SATURATION = 0.6F;
	private static final float BRIGHTNESS = 0.9F;
	private static final float BRIGHTNESS_LOW = 0.5F;
	private static final float BRIGHTNESS_MEDIUM = 0.66F;


	/**
	 * Builds a four-slice pie of kernel, user, I/O wait (or interrupt) and idle CPU, and appends
	 * each slice's share to its label. The inputs are treated as percentages, because idle is
	 * derived as the remainder up to 100.
	 */
	private static DynamicImage createCPUPieChart(ServletContext sc, HttpServletRequest req,
			int cpuUtil, int cpuKernel, int cpuUser, int cpuIOWait)
	{
		if (m_log.isDebugEnabled()) m_log.debug("HostImageFactory.createCPUPieChart: IN");

		DynamicImage di = null;
		ByteArrayOutputStream img = null;
		int cpuIdle = 0;
		int total = 0;

		// Sometimes we don't get back cpuUtil. If that happens, sum the parts.
		int sum = cpuKernel + cpuUser + cpuIOWait;
		// The choice of total feeds only the debug log. Example: cpuUtil 55 with kernel 20, user
		// 30 and I/O wait 10 gives a sum of 60, which differs from 55, so total becomes 60.
		if (cpuUtil != sum)
			total = sum;
		else
			total = cpuUtil;

		// The idle slice fills the pie to 100. With kernel 20, user 30 and I/O wait 10, idle is
		// 100 - 60 = 40.
		cpuIdle = 100 - (cpuKernel + cpuUser + cpuIOWait);

		if (m_log.isDebugEnabled()) m_log.debug("cpuUtil: "+cpuUtil);
		if (m_log.isDebugEnabled()) m_log.debug("cpuKernel: "+cpuKernel);
		if (m_log.isDebugEnabled()) m_log.debug("cpuUser: "+cpuUser);
		if (m_log.isDebugEnabled()) m_log.debug("cpuIOWait: "+cpuIOWait);
		if (m_log.isDebugEnabled()) m_log.debug("cpuIdle: "+cpuIdle);
		if (m_log.isDebugEnabled()) m_log.debug("total: "+total);

		// The client locale picks the HostResourceBundle variant, so the slice labels come out in
		// the user's language.
		Locale l = NLSUtil.getClientLocale(req);
		ResourceBundle rb = ResourceBundle.getBundle(HostResourceBundle.class.getName(), l);

		try
		{
			// Each row is [label, value as a String]. Column 0 becomes the key and column 1 the
			// numeric slice value once the data source is configured below.
			Object[][] data = new Object[4][2];
			data[0][0] = rb.getString("CPU_IN_SYSTEM_MODE");
			data[0][1] = cpuKernel+"";
			data[1][0] = rb.getString("CPU_IN_USER_MODE");
			data[1][1] = cpuUser+"";
			// Platform 912 reports interrupt time in place of I/O wait
			if(Platform.getCurPlatform() != 912) {
				data[2][0] = rb.getString("CPU_ON_IO_WAIT");
			}
			else {
				data[2][0] = rb.getString("CPU_INTERRUPT");
			}
			data[2][1] = cpuIOWait+"";
			data[3][0] = rb.getString("CPU_IDLE");
			data[3][1] = cpuIdle+"";

			// Now let's create the chart
			// Calculate percentage
			double cpuSystem = Double.valueOf((String)data[0][1]).doubleValue();
			double cpuUs     = Double.valueOf((String)data[1][1]).doubleValue();
			double cpuWait   = Double.valueOf((String)data[2][1]).doubleValue();
			double cpuIdle1  = Double.valueOf((String)data[3][1]).doubleValue();

			// Because idle was derived as the remainder, sum1 is normally 100. Example: 20 + 30 +
			// 10 + 40 = 100, giving 20%, 30%, 10% and 40%.
			double sum1 = (cpuSystem + cpuUs + cpuWait + cpuIdle1);
			double dSystem = (cpuSystem / sum1) * 100;
			double dUs     = (cpuUs / sum1)     * 100;
			double dWait   = (cpuWait / sum1)   * 100;
			double dIdle   = (cpuIdle1 / sum1)  * 100;

			// Add the percentage to the label
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(2);
			String buf;
			buf = nf.format(dSystem);
			data[0][0] = data[0][0] + " (" + buf + "%)";

			buf = nf.format(dUs);
			data[1][0] = data[1][0] + " (" + buf + "%)";

			buf = nf.format(dWait);
			data[2][0] = data[2][0] + " (" + buf + "%)";

			buf = nf.format(dIdle);
			data[3][0] = data[3][0] + " (" + buf + "%)";

			// Column 0 is declared as the String key and column 1 as the Number column; this
			// layout has to match the Object[][] built above.
			SimpleChartDataSource dataSource = new SimpleChartDataSource(data);
	      	dataSource.setKey(0, "Label", "String");
			dataSource.addColumn(1, "" , "Number");
			EMPieChart pieChart = new EMPieChart(dataSource);
			// The pie is drawn at 500x150 with no title, and the first slice starts at angle 90 on
			// the underlying PieChart.
			pieChart.setSize(500, 150);
			pieChart.setTitle((String)null);
			pieChart.setExternalLabel(false, false);
        	((PieChart)pieChart.getChart()).setStartAngle(90);
			// As in every builder here, getData runs before getRenderer, so the data source has
			// been read by the time the GIF is produced.
			pieChart.getData();

			// The GIF is rendered into a ByteArrayOutputStream, and DynamicImage wraps those
			// bytes; nothing is written to disk here.
			img = pieChart.getRenderer("cpu.gif").getChartGIF();
			di = new DynamicImage(img);
		}
		catch(FileNotFoundException nf)
		{
			m_log.error(nf.getMessage(), nf);
		}
		catch(IOException io)
		{
			m_log.error(io.getMessage(), io);
		}
		catch(Exception e)
		{
			m_log.error(e.getMessage(), e);
		}

		if (m_log.isDebugEnabled()) m_log.debug("HostImageFactory.createCPUPieChart: OUT");

		return di;
	}


	// TODO: should include swap in the output
	private static DynamicImage createMemoryChart(ServletContext sc, HttpServletRequest req,
			int totalMemory, int availMemory)
	{
		// Builds a two-slice used/available pie; totalMemory and availMemory are used as plain
		// integers and shown with an "Mb" unit in the labels.
		if (m_log.isDebugEnabled()) m_log.debug("HostImageFactory.createMemoryChart: IN");

		DynamicImage di = null;
		ByteArrayOutputStream img = null;

		// Used memory is the difference. Example: realMem 4096 and freeMem 1024 give 3072 used,
		// drawn as 75% used and 25% available.
		int usedMemory = totalMemory - availMemory;

		if (m_log.isDebugEnabled()) m_log.debug("availMemory: "+availMemory);
		if (m_log.isDebugEnabled()) m_log.debug("usedMemory: "+usedMemory);
		if (m_log.isDebugEnabled()) m_log.debug("totalMemory: "+totalMemory);

		Locale l = NLSUtil.getClientLocale(req);
		ResourceBundle rb = ResourceBundle.getBundle(HostResourceBundle.class.getName(), l);

		try
		{
			// Row 0 must be the used slice and row 1 the available slice, because the slice
			// colours below are assigned by row index.
			Object[][] data = new Object[2][2];

			data[0][0] = rb.getString("MEMORY_USED")+" ("+usedMemory+" Mb) ";
			data[0][1] = usedMemory+"";
			data[1][0] = rb.getString("MEMORY_AVAILABLE")+" ("+availMemory+" Mb) ";
			data[1][1] = availMemory+"";

			// Now let's create the chart
			// Calculate percentage
			double dUsed  = Double.valueOf((String)data[0][1]).doubleValue();
			double dAvailable = Double.valueOf((String)data[1][1]).doubleValue();
			double totMem = dUsed + dAvailable;
			dUsed  = (dUsed/totMem)  * 100;
			dAvailable = (dAvailable/totMem) * 100;

			if (m_log.isDebugEnabled()) m_log.debug("dUsed: "+dUsed);
			if (m_log.isDebugEnabled()) m_log.debug("dAvailable: "+dAvailable);

			SimpleChartDataSource dataSource = new SimpleChartDataSource(data);
	      	dataSource.setKey(0, "Label", "String");
			dataSource.addColumn(1, "" , "Number");
			EMPieChart pieChart = new EMPieChart(dataSource);
			pieChart.setSize(300, 140);
			pieChart.setTitle((String)null);
			// Unlike the CPU pie, this chart shows a legend, and the amounts already appear in the
			// labels rather than as percentages.
			pieChart.setExternalLabel(true, true);
			pieChart.setShowLegend(true);
			// Used memory is drawn in red and available memory in green, by row index 0 and 1.
			pieChart.setSliceColor(0, Color.red);
			pieChart.setSliceColor(1, Color.green);
			pieChart.getData();

			img = pieChart.getRenderer("memory.gif").getChartGIF();
			di = new DynamicImage(img);
		}
		catch(FileNotFoundException nf)
		{
			m_log.error(nf.getMessage(), nf);
		}
		catch(IOException io)
		{
			m_log.error(io.getMessage(), io);
		}
		catch(Exception e)
		{
			m_log.error(e.getMessage(), e);
		}

		if (m_log.isDebugEnabled()) m_log.debug("HostImageFactory.createMemoryChart: OUT");

		return di;
	}


	private static DynamicImage createDiskChart(ServletContext sc, HttpServletRequest req,
			int diskTotalSize, int diskAvailSize, int diskUsedSize)
	{
		// Builds a used/available disk pie in the same layout and colours as the memory chart,
		// with sizes labelled in "Gb".
		if (m_log.isDebugEnabled()) m_log.debug("HostImageFactory.createDiskChart: IN");

		DynamicImage di = null;
		ByteArrayOutputStream img = null;

		// If the total size doesn't match the parts, use the sum of the parts.
		int sum = diskAvailSize + diskUsedSize;
		int total = 0;
		// As in the CPU pie, the parts win when they disagree with the total, and the result is
		// only logged. Example: total 100, used 60 and available 30 give a sum of 90, so total
		// becomes 90.
		if (diskTotalSize != sum)
			total = sum;
		else
			total = diskTotalSize;

		if (m_log.isDebugEnabled()) m_log.debug("diskTotalSize: "+diskTotalSize);
		if (m_log.isDebugEnabled()) m_log.debug("diskAvailSize: "+diskAvailSize);
		if (m_log.isDebugEnabled()) m_log.debug("diskUsedSize: "+diskUsedSize);
		if (m_log.isDebugEnabled()) m_log.debug("total: "+total);

		Locale l = NLSUtil.getClientLocale(req);
		ResourceBundle rb = ResourceBundle.getBundle(HostResourceBundle.class.getName(), l);

		try
		{
			// Row 0 is used space (red) and row 1 is available space (green); the colours are
			// assigned by row index, so the rows must stay in this order.
			Object[][] data = new Object[2][2];

			data[0][0] = rb.getString("USED_DISK_SIZE")+" ("+diskUsedSize+" Gb)   ";
			data[0][1] = diskUsedSize+"";
			data[1][0] = rb.getString("AVAILABLE_DISK_SIZE")+" ("+diskAvailSize+" Gb)  ";
			data[1][1] = diskAvailSize+"";

			// Now let's create the chart
			// Calculate percentage
			double dUsed  = Double.valueOf((String)data[0][1]).doubleValue();
			double dAvailable = Double.valueOf((String)data[1][1]).doubleValue();
			// Only logged; the slices come from the raw used and available values.
			double totMem = dUsed + dAvailable;
			dUsed  = (dUsed/totMem)  * 100;
			dAvailable = (dAvailable/totMem) * 100;

			if (m_log.isDebugEnabled()) m_log.debug("dUsed: "+dUsed);
			if (m_log.isDebugEnabled()) m_log.debug("dAvailable: "+dAvailable);

			SimpleChartDataSource dataSource = new SimpleChartDataSource(data);
	      	dataSource.setKey(0, "Label", "String");
			dataSource.addColumn(1, "" , "Number");
			EMPieChart pieChart = new EMPieChart(dataSource);
			pieChart.setSize(300, 140);
			pieChart.setTitle((String)null);
			pieChart.setExternalLabel(true, true);
			pieChart.setShowLegend(true);
			pieChart.setSliceColor(0, Color.red);
			pieChart.setSliceColor(1, Color.green);
			pieChart.getData();

			img = pieChart.getRenderer("cpu.gif").getChartGIF();
			di = new DynamicImage(img);
		}
		catch(FileNotFoundException nf)
		{
			m_log.error(nf.getMessage(), nf);
		}
		catch(IOException io)
		{
			m_log.error(io.getMessage(), io);
		}
		catch(Exception e)
		{
			m_log.error(e.getMessage(), e);
		}

		if (m_log.isDebugEnabled()) m_log.debug("HostImageFactory.createDiskChart: OUT");

		return di;
	}


	/**
	 * Draws total, user, system and I/O wait (or interrupt) CPU lines for one host. It seeds the
	 * series from about two hours of stored samples when the session has none cached, then adds
	 * the live values and caches the grown series for the next call.
	 */
	private static DynamicImage createCPUTimeSeries(ServletContext sc, HttpServletRequest req,
			String targetName, String targetType, Date ts, 
			double dCPUUtil, double dCPUUser, double dCPUIOWait, double dCPUSystem)
	{
		DynamicImage di = null;
		ByteArrayOutputStream img = null;

		// In single-node mode the repository is never queried, so the series begins with only the
		// live values appended below.
		boolean statelessMode = EMServletUtil.isSingleNodeMode(sc);
		Locale l = NLSUtil.getClientLocale(req);
		ResourceBundle rb = ResourceBundle.getBundle(HostResourceBundle.class.getName(), l);
		CacheManager cm = (CacheManager)ServiceUtil.getService(sc, "oracle.sysman.emSDK.svc.cache.CacheManager");
		/* cache name looks like */
		/* monitoring/hostCPUDetail$targetName=myhost.example$targetType=host */
		String key = "monitoring/hostCPUDetail"+"$targetName="+targetName+"$targetType="+targetType;
		if (m_log.isDebugEnabled()) m_log.debug("cacheName: "+key);
		// getSession creates a session when none exists; the cache entry is scoped to this
		// session.
		HttpSession session = req.getSession();

		/* Check if vector is already in cached objects hashtable */
		Vector dataVector = (Vector)cm.getCachedObject(session, key);
		// A missing or empty cached vector triggers a fresh query; otherwise the cached rows are
		// reused without touching the database.
		if ((dataVector == null) || (dataVector.size() == 0))
		{
			Connection conn = null;
			PreparedStatement pStmt = null;
			ResultSet rSet = null;
			dataVector = new Vector();
			if(!statelessMode)
			{
				ConnectionService cs = (ConnectionService)ServiceUtil.getService(sc, ConnectionService.class.getName());
				// Selects the Load metric columns for this target from mgmt_metrics_raw. The lower
				// bound is the target's local time minus 1/12 day, which is two hours. Platform
				// code 912 asks for cpuIntr in place of cpuIOWait. Each category_prop must match
				// the target's value or be a single space. Rows are ordered by timestamp.
				String sql = "SELECT met.metric_column, data.collection_timestamp, data.value "+
					"FROM "+
					"mgmt_metrics_raw data, "+
					"mgmt_metrics met, "+
					"mgmt_targets tgt  "+
					"WHERE "+
					"tgt.target_name=? AND "+
					"tgt.target_type=? AND "+
					"  tgt.target_type = met.target_type AND "+
					"met.metric_name='Load' AND "+
					"  met.metric_column IN ('cpuUtil','cpuKernel', "+
					((Platform.getCurPlatform() != 912) ? "'cpuIOWait'" : "'cpuIntr'")+", 'cpuUser') AND "+
					"  met.metric_guid = data.metric_guid "+
					" AND "+
					"  tgt.target_guid = data.target_guid "+
					" AND "+
					"  data.collection_timestamp >= (CAST(SYSTIMESTAMP at time zone tgt.timezone_region as DATE)-1/12 )   "+
					" AND met.type_meta_ver = tgt.type_meta_ver "+
					"  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') "+
					"  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') "+
					"  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') "+
					"  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') "+
					"  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')"+
					"ORDER BY data.collection_timestamp, met.metric_column, data.value";

				if (m_log.isDebugEnabled()) m_log.debug(">>> sql = " + sql);

				try
				{
					String column = "";
					// The connection comes from ConnectionService for this request and is released
					// in the finally block below.
					conn = (Connection)cs.getConnection(req);
					pStmt = conn.prepareStatement(sql);
					pStmt.setString(1, targetName);
					pStmt.setString(2, targetType);
	            
					rSet = pStmt.executeQuery();

					// Raw metric column names are turned into the same localized labels used for
					// the live rows, so stored and live samples form one series per label. A
					// column name that is not listed keeps its raw name.
					while(rSet.next())
					{
						Object[] dataArray = new Object[3];
						column = rSet.getString(1);

						/* Metric series labels for this result set */
						if (column.equals("cpuIOWait")) 			/* percentage of time the CPU is idle AND there is an outstanding disk I/O request */
						{
							column = rb.getString("IO_WAIT");
						}
						else if (column.equals("cpuKernel")) 		/* percentage of CPU utilization that occurred while executing at the system level */
						{
							column = rb.getString("SYSTEM");
						}
						else if (column.equals("cpuUser")) 			/* percentage of CPU utilization that occurred while executing at the user level */
						{
							column = rb.getString("USER");
						}
						else if (column.equals("cpuUtil")) 		/* percentage of total CPU capacity utilized */
						{
							column = rb.getString("TOTAL");
						}
						else if (column.equals("cpuIntr"))          /* percentage of time the CPU was servicing an interrupt */
						{
							column = rb.getString("CPU_INTERRUPT");
						}

						// Each row has the shape [series label, Timestamp, value as a String],
						// which is the layout the time-series data source expects.
						dataArray[0] = column;
						dataArray[1] = rSet.getTimestamp(2);
						dataArray[2] = rSet.getString(3);
						dataVector.add(dataArray);
					}
				}
				catch(SQLException sqe)
				{
					// On a query failure, the rows read before the error stay in the vector and
					// the chart is still drawn with the live values added.
					m_log.error(sqe.getMessage(), sqe);
				}
				catch(Exception e)
				{
					m_log.error(e.getMessage(), e);
				}
				finally
				{
					// JDBCUtil.close releases the connection, statement and result set whether or
					// not the query succeeded.
					JDBCUtil.close(conn, pStmt, rSet);
				}
			}
		}



		/* Now we add the current data to our vector */
		Object[] dataArray = new Object[3];
		if(Platform.getCurPlatform() != 912) {
			dataArray[0] = rb.getString("IO_WAIT");
		}
		else {
			dataArray[0] = rb.getString("CPU_INTERRUPT");
		}
		dataArray[1] = new Timestamp(ts.getTime());
		dataArray[2] = dCPUIOWait+"";
		dataVector.add(dataArray);

		/* Now we add the current data to our vector */
		dataArray = new Object[3];
		dataArray[0] = rb.getString("SYSTEM");
		dataArray[1] = new Timestamp(ts.getTime());
		dataArray[2] = dCPUSystem+"";
		dataVector.add(dataArray);

		/* Now we add the current data to our vector */
		dataArray = new Object[3];
		dataArray[0] = rb.getString("USER");
		dataArray[1] = new Timestamp(ts.getTime());
		dataArray[2] = dCPUUser+"";
		dataVector.add(dataArray);

		/* Now we add the current data to our vector */
		dataArray = new Object[3];
		dataArray[0] = rb.getString("TOTAL");
		dataArray[1] = new Timestamp(ts.getTime());
		dataArray[2] = dCPUUtil+"";
		dataVector.add(dataArray);

		/* Now we create Object[][] data array from vector */
		Object[][] data = new Object[dataVector.size()][3];
		dataVector.copyInto(data);

		/* testing */
		if (m_log.isDebugEnabled()) 
		{
			int dataSize = dataVector.size();
			for (int p=0; p<dataSize; p++)
			{
				m_log.debug("-"+data[p][0]+"-"+data[p][1]+"-"+data[p][2]+"-");				
			}
		}

		// The grown vector is cached with no expiry argument. Each later call in this session
		// skips the query and adds four more rows. Example: 24 stored rows become 28 on the first
		// call and 32 on the second.
		cm.setCachedObject(session, key, dataVector);

		try
		{
			// Column 0 is the series key, column 1 the time axis and column 2 the value column
			// named "Mode"; the setSeriesColor, setSeriesLabel and setSeriesLineAttributes calls
			// below refer to that same column name.
			SimpleChartDataSource dataSource = new SimpleChartDataSource(data);
			dataSource.setKey(0, "", "String");
			dataSource.setTimeSeriesColumn(1, "", "String", null);
			dataSource.addColumn(2, "Mode" , "Number");

			EMTimeSeriesChart tsChart = new EMTimeSeriesChart(dataSource, 13);
			if (tsChart != null)
			{
				tsChart.setSize(560, 200);
				tsChart.setTitle(rb.getString("TIME_SERIES"), false);
				tsChart.setBackgroundColor(Color.white);
				tsChart.setLegendPosition(4);
				tsChart.setLineWidth(_sLINE_THICKNESS);
				tsChart.setShowLegend(true);
				// Fixed colours: system yellow, I/O wait or interrupt red, user green, total blue.
				// The series keys are the localized labels, so they depend on the client locale.
				tsChart.setSeriesColor(rb.getString("SYSTEM"), "Mode", Color.yellow, false);
				if(Platform.getCurPlatform() != 912) {
					tsChart.setSeriesColor(rb.getString("IO_WAIT"), "Mode", Color.red, false);
				}
				else {
					tsChart.setSeriesColor(rb.getString("CPU_INTERRUPT"), "Mode", Color.red, false);
				}
				tsChart.setSeriesColor(rb.getString("USER"), "Mode", Color.green, false);
				tsChart.setSeriesColor(rb.getString("TOTAL"), "Mode", Color.blue, false);

				tsChart.setSeriesLabel(rb.getString("USER"), "Mode", rb.getString("USER"));
				if(Platform.getCurPlatform() != 912) {
					tsChart.setSeriesLabel(rb.getString("IO_WAIT"), "Mode", rb.getString("IO_WAIT"));
				}
				else {
					tsChart.setSeriesLabel(rb.getString("CPU_INTERRUPT"), "Mode", rb.getString("CPU_INTERRUPT"));
				}
				tsChart.setSeriesLabel(rb.getString("SYSTEM"), "Mode", rb.getString("SYSTEM"));
				tsChart.setSeriesLabel(rb.getString("TOTAL"), "Mode", rb.getString("TOTAL"));

				// GIF_DIRECTORY is a static field on EMChart; every builder here sets it to the
				// web application's root path before getData, so the value is shared by all
				// charts.
				EMChart.GIF_DIRECTORY = sc.getRealPath("/");
				tsChart.getData();

				// After getData the line attributes are applied again with width 2, in the same
				// colours that were set before getData.
				tsChart.setSeriesLineAttributes(rb.getString("SYSTEM"), "Mode", Color.yellow, 2);
				if(Platform.getCurPlatform() != 912) {
					tsChart.setSeriesLineAttributes(rb.getString("IO_WAIT"), "Mode", Color.red, 2);
				}
				else {
					tsChart.setSeriesLineAttributes(rb.getString("CPU_INTERRUPT"), "Mode", Color.red, 2);
				}
				tsChart.setSeriesLineAttributes(rb.getString("USER"), "Mode", Color.green, 2);
				tsChart.setSeriesLineAttributes(rb.getString("TOTAL"), "Mode", Color.blue, 2);

				img = tsChart.getRenderer("foo.gif").getChartGIF();
				di = new DynamicImage(img);  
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
		return di;
	}


	/**
	 * Draws one metric line for each target named in compareTargets. The series come from a cursor
	 * returned by the repository procedure emd_mntr_host.get_group_summary_timeseries; nothing is
	 * cached.
	 */
	private static DynamicImage createGroupSummaryChart(ServletContext sc, HttpServletRequest req, Properties p)
	{
		DynamicImage di = null;
		ByteArrayOutputStream img = null;

		boolean statelessMode = EMServletUtil.isSingleNodeMode(sc);	
		CacheManager cm = (CacheManager)ServiceUtil.getService(sc, "oracle.sysman.emSDK.svc.cache.CacheManager");

		// Missing properties default to an empty string, and pageType defaults to "byDay", so
		// every bind parameter receives a non-null string.
		String targetName = p.getProperty("target");
		String targetType = p.getProperty("type");
		String pageType = p.getProperty("pageType");
		String metric = p.getProperty("metric");
		String metricColumn = p.getProperty("metricColumn");
		String targetNames = p.getProperty("compareTargets");

		Vector targetsVector = new Vector();
		Hashtable rowsVector = new Hashtable();
		if (pageType == null)
		{
			pageType = "byDay";
		}
		if (targetName == null)
		{
			targetName = "";
		}
		if (targetType == null)
		{
			targetType = "";
		}
		if (metric == null)
		{
			metric = "";
		}
		if (metricColumn == null)
		{
			metricColumn = "";
		}

		// Without compareTargets there is no series to draw, and the method returns null before
		// any database access.
		if (targetNames != null)
		{
			// Determine the number of targets represented in the compareTargets string
			StringTokenizer targetSt = new StringTokenizer(targetNames, ";");
			while (targetSt.hasMoreTokens())
			{
				targetsVector.addElement(targetSt.nextToken());
			}

			ConnectionService cs = 
				(ConnectionService)ServiceUtil.getService(sc, ConnectionService.class.getName());
			// Binds 1 to 5 are target, type, metric, metricColumn and period; bind 6 is the member
			// array and bind 7 the returned ref cursor.
			String sql = " begin emd_mntr_host.get_group_summary_timeseries(?,?,?,?,?,?,?); end; ";
			OracleConnection conn = null;
			OracleCallableStatement ocs = null;
			OracleResultSet ors = null;
			// Each member becomes a name/value pair [targetName, "host"], so every compared target
			// is passed with the type "host".
			Object[][] targetNamesArray = new Object[targetsVector.size()][2];

			// Now we create this array which holds the target names
			for (int p1=0; p1<targetNamesArray.length; p1++)
			{
				targetNamesArray[p1] = new Object[2];
				targetNamesArray[p1][0] = (String)targetsVector.elementAt(p1);
				targetNamesArray[p1][1] = ("host");
				if (m_log.isDebugEnabled()) 
				{
					m_log.debug("Member target: "+targetNamesArray[p1][0]);
				}
			}

			try
			{
				conn = (OracleConnection)cs.getConnection(req);

				ocs = (OracleCallableStatement)conn.prepareCall(sql);
				if (m_log.isDebugEnabled()) m_log.debug("Query: "+sql);
				if (m_log.isDebugEnabled()) m_log.debug("timePeriod: "+pageType);

				ocs.setString(1, targetName);
				ocs.setString(2, targetType);
				ocs.setString(3, metric);
				ocs.setString(4, metricColumn);
				ocs.setString(5, pageType);

				// The descriptor for SMP_EMD_NVPAIR_ARRAY is resolved on this connection, and each
				// Object[2] row becomes one element of that collection type.
				ArrayDescriptor desc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
				ocs.setARRAY(6, new ARRAY(desc, conn, targetNamesArray));

				// The cursor has to be registered as an OUT parameter before execute; getCursor(7)
				// is then read from the executed statement.
				ocs.registerOutParameter(7 , oracle.jdbc.OracleTypes.CURSOR);

				ocs.execute();
				ors = (OracleResultSet)ocs.getCursor(7);

				// The chart pulls its rows directly from the open cursor, so the connection and
				// cursor must stay open until rendering has finished; they are closed only in the
				// finally block.
				SQLChartTarget target = new SQLChartTarget(conn);
				ChartDataSource dataSource = new SQLChartDataSource(target, null, ors);
				dataSource.setKey(0, "", "String");
				dataSource.setTimeSeriesColumn(1, "", "String", null);
				dataSource.addColumn(2, "Value", "Number");

				EMTimeSeriesChart tsChart = null;
				// The "byDay" period and every other period pass different chart-type constants to
				// EMTimeSeriesChart.
				if("byDay".equals(pageType))
				{
					tsChart = new EMTimeSeriesChart(dataSource, 12);
				}
				else
				{
					tsChart = new EMTimeSeriesChart(dataSource, 10);
				}

				if (tsChart != null)
				{
					tsChart.setSize(300, 200);
					tsChart.setBackgroundColor(Color.white);
					tsChart.setLineWidth(_sLINE_THICKNESS);
					tsChart.setLegendPosition(4);
					tsChart.setShowLegend(true);
					// Colours are assigned automatically because the number of compared targets
					// varies; only the labels are set explicitly.
					tsChart.setSeriesColorsAutomatic(true);

					// Label each series with its target name
					int colorInt=0;

					// Each target token is used as both the series key and its legend label in the
					// "Value" column.
					Enumeration keys = targetsVector.elements();
					while(keys.hasMoreElements())
					{
						String thisTarget = (String)keys.nextElement();
						tsChart.setSeriesLabel(thisTarget, "Value", thisTarget);
					}

					EMChart.GIF_DIRECTORY = sc.getRealPath("/");
					tsChart.getData();

					img = tsChart.getRenderer("foo.gif").getChartGIF();
					di = new DynamicImage(img);  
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
			finally
			{
				// The connection, statement and cursor are closed only after the GIF has been
				// rendered.
				JDBCUtil.close(conn, ocs, ors);
			}
		}
		else
		{
			if (m_log.isDebugEnabled()) m_log.debug("No target names available. aborting.");
			return null;
		}

		return di;
	}


	/**
	 * Draws one host summary metric (CPU, load, memory, swap, paging or I/O) for the chosen
	 * period. It can add the live value, cache the current-period series for 30 minutes, and
	 * overlay warning and critical threshold lines.
	 */
	private static DynamicImage createSummaryChart(ServletContext sc, HttpServletRequest req, Properties p)
	{
		DynamicImage di = null;
		ByteArrayOutputStream img = null;

		boolean statelessMode = EMServletUtil.isSingleNodeMode(sc);	
		CacheManager cm = (CacheManager)ServiceUtil.getService(sc, "oracle.sysman.emSDK.svc.cache.CacheManager");

		String targetName = p.getProperty("target");
		String targetType = p.getProperty("type");
		String pageType = p.getProperty("pageType");
		String metric = p.getProperty("selChoice");
		// This chart reads the "timestamp" property (lower-case s); when it is missing or
		// unparsable, NLSUtil.parseDate is given the current time as the fallback.
		Date ts = NLSUtil.parseDate(sc, req, p.getProperty("timestamp"), new Date());
		String warning = p.getProperty("warning");
		String critical = p.getProperty("critical");
		// -1 marks a threshold as absent. A null or non-numeric property makes parseDouble throw,
		// and the catch turns that into -1. Example: "85" becomes 85.0, and a missing value
		// becomes -1.
		double warningThreshold = -1, criticalThreshold = -1;
		try
		{
			warningThreshold = Double.parseDouble(warning);
		}
		catch (Exception e)
		{
			warningThreshold = -1;
		}
		try
		{
			criticalThreshold = Double.parseDouble(critical);
		}
		catch (Exception e)
		{
			criticalThreshold = -1;
		}
		if (m_log.isDebugEnabled()) m_log.debug("Warning threshold: " +warningThreshold);
		if (m_log.isDebugEnabled()) m_log.debug("Critical threshold: " +criticalThreshold);
		
		/* cache name looks like */
		/* monitoring/hostSummary$targetName=myhost.example$targetType=host$timePeriod=byDay$chartType=hostSummaryCpuUtil */
		String key = "monitoring/hostSummary"+"$targetName="+targetName+"$targetType="
			+targetType+"$timePeriod="+pageType +"$chartType=" + metric;
		// Only the "current" period adds a live value and writes the cache; the other periods rely
		// on stored data alone.
		boolean isCurrent = "current".equals(pageType);

		if (m_log.isDebugEnabled()) m_log.debug("cacheName: "+key);
		HttpSession session = req.getSession();

		/* Check if vector is already in cached objects hashtable */
		Vector dataVector = (Vector)cm.getCachedObject(session, key);
		// The cache key includes period and chart type, so each combination keeps its own series.
		if ((dataVector == null) || (dataVector.size() == 0))
		{
			Connection conn = null;
			PreparedStatement pStmt = null;
			ResultSet rSet = null;
			dataVector = new Vector();
			if(!statelessMode)
			{
				ConnectionService cs = (ConnectionService)ServiceUtil.getService(sc, ConnectionService.class.getName());

				// The query depends on both period and metric choice; see getSummaryQuery. Its
				// bind 1 is the target name and bind 2 the target type.
				String sql = getSummaryQuery(pageType, metric);

				if (m_log.isDebugEnabled()) m_log.debug(">>> sql = " + sql);


				try
				{
					conn = (Connection)cs.getConnection(req);
					pStmt = conn.prepareStatement(sql);
					pStmt.setString(1, targetName);
					pStmt.setString(2, targetType);
					rSet = pStmt.executeQuery();

					while(rSet.next())
					{
						Object[] dataArray = new Object[3];
						// Column 0 keeps the raw metric column name, such as cpuUtil, because the
						// series labels below are keyed by those raw names.
						dataArray[0] = rSet.getString(1);
						dataArray[1] = rSet.getTimestamp(2);
						dataArray[2] = rSet.getString(3);
						dataVector.add(dataArray);
					}
				}
				catch(SQLException sqe)
				{
					m_log.error(sqe.getMessage(), sqe);
				}
				catch(Exception e)
				{
					m_log.error(e.getMessage(), e);
				}
				finally
				{
					JDBCUtil.close(conn, pStmt, rSet);
				}
			}
		}

		// The live value is named by the same raw metric column as the query rows, so it extends
		// that series. A value of -1 is not added. The property for the chosen metric must be
		// present, because parseDouble(null) throws here outside any try block.
		if (isCurrent)
		{
			/* Now we add the current data to our vector */
			Object[] dataArray = new Object[3];
			double chartData = -1;
			// The CPU-utilization and CPU-load checks stand alone, while the checks from I/O wait
			// through total I/O form one else-if chain; hostSummaryMemUtil has no live-value
			// branch.
			if ("hostSummaryCpuUtil".equals(metric) || "hostSummaryCpuUtilOnly".equals(metric))
			{
				chartData = Double.parseDouble(p.getProperty("cpuUtil"));
				if (chartData != -1)
				{
					dataArray[0] = "cpuUtil";
					dataArray[1] = new Timestamp(ts.getTime());
					dataArray[2] = chartData + "";
					dataVector.addElement(dataArray);
				}				
			}
			if ("hostSummaryCpuLoad".equals(metric))
			{
				chartData = Double.parseDouble(p.getProperty("cpuLoad"));
				if (chartData != -1)
				{
					dataArray[0] = "cpuLoad";
					dataArray[1] = new Timestamp(ts.getTime());
					dataArray[2] = chartData + "";
					dataVector.addElement(dataArray);
				}				
			}
			if ("hostSummaryCpuIOWait".equals(metric))
			{
				chartData = Double.parseDouble(p.getProperty("cpuIOWait"));
				if (chartData != -1)
				{
					dataArray[0] = "cpuIOWait";
					dataArray[1] = new Timestamp(ts.getTime());
					dataArray[2] = chartData + "";
					dataVector.addElement(dataArray);
				}				
			}
			else if ("hostSummaryPgScanRate".equals(metric))
			{
				chartData = Double.parseDouble(p.getProperty("pgScanRate"));
				if (chartData != -1)
				{
					dataArray[0] = "pgScanRate";
					dataArray[1] = new Timestamp(ts.getTime());
					dataArray[2] = chartData + "";
					dataVector.addElement(dataArray);
				}								
			}
			else if ("hostSummaryMemUtilOnly".equals(metric))
			{
				chartData = Double.parseDouble(p.getProperty("memUsedPct"));
				if (chartData != -1)
				{
					dataArray[0] = "memUsedPct";
					dataArray[1] = new Timestamp(ts.getTime());
					dataArray[2] = chartData + "";
					dataVector.addElement(dataArray);
				}								
			}
			else if ("hostSummarySwapUtil".equals(metric))
			{
				chartData = Double.parseDouble(p.getProperty("swapUtil"));
				if (chartData != -1)
				{
					dataArray[0] = "swapUtil";
					dataArray[1] = new Timestamp(ts.getTime());
					dataArray[2] = chartData + "";
					dataVector.addElement(dataArray);
				}								
			}
			else if ("hostSummaryLongestServ".equals(metric))
			{
				chartData = Double.parseDouble(p.getProperty("longestServ"));
				if (chartData != -1)
				{
					dataArray[0] = "longestServ";
					dataArray[1] = new Timestamp(ts.getTime());
					dataArray[2] = chartData + "";
					dataVector.addElement(dataArray);
				}								
			}
			else if ("hostSummaryTotIO".equals(metric))
			{
				chartData = Double.parseDouble(p.getProperty("totIO"));
				if (chartData!= -1)
				{
					dataArray[0] = "totIO";
					dataArray[1] = new Timestamp(ts.getTime());
					dataArray[2] = chartData + "";
					dataVector.addElement(dataArray);
				}								
			}
		}

		// The vector holds only Object[3] rows, so data is a rectangular array with exactly
		// dataSize rows.
		int dataSize = dataVector.size();
		Object[][] data = new Object[dataSize][3];
		dataVector.copyInto(data);

		/* testing */
		if (m_log.isDebugEnabled()) 
		{
			for (int q=0; q<dataSize; q++)
			{
				m_log.debug("-"+data[q][0]+"-"+data[q][1]+"-"+data[q][2]+"-");				
			}
		}
		// The cache entry lives for 30*60*1000 = 1,800,000 ms. This method writes the key only for
		// the current period, and every call then adds one more live row until the entry expires.
		if (isCurrent)
			cm.setCachedObject(session, key, dataVector, 30*60*1000L);

		try
		{
			SimpleChartDataSource dataSource = new SimpleChartDataSource(data);

			dataSource.setKey(0, "", "String");
			dataSource.setTimeSeriesColumn(1, "", "String", null);
			dataSource.addColumn(2, "Mode" , "Number");
			EMTimeSeriesChart tsChart = null;
			// The current period, "byDay" and all other periods each pass a different chart-type
			// constant.
			if (isCurrent)
				tsChart = new EMTimeSeriesChart(dataSource, 13);
			else if("byDay".equals(pageType))
				tsChart = new EMTimeSeriesChart(dataSource, 12);
			else
				tsChart = new EMTimeSeriesChart(dataSource, 10);

			if (tsChart != null)
			{
				ResourceBundle rb = NLSUtil.getBundle(HostResourceBundle.class.getName(), req);
				// The em2go application gets a smaller 200x150 chart in PDA display mode; every
				// other client gets 300x150.
				if (EMServletUtil.isEm2goApp(req))
				{
					tsChart.setSize(200, 150);
					tsChart.setPdaDisplay(true);
				}
				else
					tsChart.setSize(300, 150);
				tsChart.setBackgroundColor(Color.white);
				tsChart.setLineWidth(_sLINE_THICKNESS);
				tsChart.setLegendPosition(4);
				tsChart.setShowLegend(true);
				tsChart.setSeriesColorsAutomatic(true);

				// Labels are keyed by raw metric column names. For hostSummaryCpuUtil the
				// cpuIOWait line is labelled only outside the current period, because the
				// current-period query asks for cpuUtil alone.
				if ("hostSummaryCpuUtil".equals(metric) || "hostSummaryCpuUtilOnly".equals(metric))
				{
					tsChart.setSeriesLabel("cpuUtil", "Mode", rb.getString("CPU_UTILIZATION"));
					if ("hostSummaryCpuUtil".equals(metric) && !isCurrent)
						tsChart.setSeriesLabel("cpuIOWait", "Mode", rb.getString("CPU_IO_WAIT"));				
				}
				else if ("hostSummaryCpuIOWait".equals(metric))
				{
					tsChart.setSeriesLabel("cpuIOWait", "Mode", rb.getString("CPU_IO_WAIT"));				
				}
				else if ("hostSummaryCpuLoad".equals(metric))
				{
					tsChart.setSeriesLabel("cpuLoad", "Mode", rb.getString("CPU_LOAD"));
				}
				else if ("hostSummaryMemUtil".equals(metric))
				{
					tsChart.setSeriesLabel("memUsedPct", "Mode", rb.getString("MEM_UTIL"));
					tsChart.setSeriesLabel("swapUtil", "Mode", rb.getString("SWAP_UTIL"));								
				}
				else if ("hostSummaryMemUtilOnly".equals(metric))
				{
					tsChart.setSeriesLabel("memUsedPct", "Mode", rb.getString("MEM_UTIL"));								
				}
				else if ("hostSummarySwapUtil".equals(metric))
				{
					tsChart.setSeriesLabel("swapUtil", "Mode", rb.getString("SWAP_UTIL"));								
				}
				else if ("hostSummaryPgScanRate".equals(metric))
				{
					tsChart.setSeriesLabel("pgScanRate", "Mode", rb.getString("MEM_SCAN_RATE"));								
				}
				else if ("hostSummaryLongestServ".equals(metric))
				{
					tsChart.setSeriesLabel("longestServ", "Mode", rb.getString("AVG_IO"));								
				}
				else if ("hostSummaryTotIO".equals(metric))
				{
					tsChart.setSeriesLabel("totIO", "Mode", rb.getString("TOTAL_IO"));													
				}
				// Threshold lines appear only for values that parsed, and
				// disableThresholdsInLegend keeps them out of the legend.
				if (warningThreshold != -1)
					tsChart.addThresholdLine("Warning", warningThreshold, Color.yellow, _sLINE_THICKNESS);
				if (criticalThreshold != -1)
					tsChart.addThresholdLine("Critical", criticalThreshold, Color.red, _sLINE_THICKNESS);
				tsChart.disableThresholdsInLegend();

				EMChart.GIF_DIRECTORY = sc.getRealPath("/");
				tsChart.getData();

				img = tsChart.getRenderer("foo.gif").getChartGIF();
				di = new DynamicImage(img);  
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
		return di;
	}


	/**
	 * Builds a three-slice pie of pending, running and standby requests; each label carries the
	 * count and its share in percent.
	 */
	private static DynamicImage createRequestPieChart(ServletContext sc, HttpServletRequest req,
			int pendingReq, int runningReq, int standByReq)
	{
		if (m_log.isDebugEnabled()) m_log.debug("HostImageFactory.createRequestPieChart: IN");

		DynamicImage di = null;
		ByteArrayOutputStream img = null;

		Locale l = NLSUtil.getClientLocale(req);
		ResourceBundle rb = ResourceBundle.getBundle(HostResourceBundle.class.getName(), l);

		try
		{
			Object[][] data = new Object[3][2];
			data[0][0] = rb.getString("PENDING_REQUEST")+" "+pendingReq;
			data[0][1] = pendingReq+"";
			data[1][0] = rb.getString("RUNNING_REQUEST")+" "+runningReq;
			data[1][1] = runningReq+"";
			data[2][0] = rb.getString("STANDBY_REQUEST")+" "+standByReq;
			data[2][1] = standByReq+"";

			double dPending = Double.valueOf((String)data[0][1]).doubleValue();
			double dRunning = Double.valueOf((String)data[1][1]).doubleValue();
			double dStandBy = Double.valueOf((String)data[2][1]).doubleValue();

			// Example: 1 pending, 2 running and 1 standby give a total of 4, so the slices are
			// 25%, 50% and 25%.
			double total = (dPending + dRunning + dStandBy);

			// All three values may be zero; avoid dividing by zero
			if (total == 0)
				total = 1.0;

			// When all three counts are 0, the total of 1.0 makes every share 0%, so the labels
			// read "(0%)".
			dPending = (dPending/total) * 100;
			dRunning = (dRunning/total) * 100;
			dStandBy = (dStandBy/total) * 100;

			// Add the percentage to the label
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(2);
			String buf;
			buf = nf.format(dPending);
			data[0][0] = data[0][0] + " (" + buf + "%)";

			buf = nf.format(dRunning);
			data[1][0] = data[1][0] + " (" + buf + "%)";

			buf = nf.format(dStandBy);
			data[2][0] = data[2][0] + " (" + buf + "%)";

			SimpleChartDataSource dataSource = new SimpleChartDataSource(data);
	      	dataSource.setKey(0, "Label", "String");
			dataSource.addColumn(1, "" , "Number");
			EMPieChart pieChart = new EMPieChart(dataSource);
			pieChart.setSize(300, 120);
			pieChart.setTitle((String)null);
			pieChart.setExternalLabel(false, false);
			// Colours follow the row order: pending green, running blue, standby yellow.
			pieChart.setSliceColor(0, Color.green);
			pieChart.setSliceColor(1, Color.blue);
			pieChart.setSliceColor(2, Color.yellow);
			pieChart.getData();

			img = pieChart.getRenderer("requests.gif").getChartGIF();
			di = new DynamicImage(img);
		}
		catch(FileNotFoundException nf)
		{
			m_log.error(nf.getMessage(), nf);
		}
		catch(IOException io)
		{
			m_log.error(io.getMessage(), io);
		}
		catch(Exception e)
		{
			m_log.error(e.getMessage(), e);
		}

		if (m_log.isDebugEnabled()) m_log.debug("HostImageFactory.createRequestPieChart: OUT");

		return di;
	}


	/**
	 * Draws standby, pending and running concurrent-request lines for one target from about two
	 * hours of stored samples plus the live counts, and caches the series in the session like the
	 * CPU time series.
	 */
	private static DynamicImage createActiveReqTimeSeries(ServletContext sc, HttpServletRequest req,
			String targetName, String targetType, Date ts, 
			int pendingReq, int runningReq, int standByReq, int currFormSessions)
	{
		DynamicImage di = null;
		ByteArrayOutputStream img = null;

		boolean statelessMode = EMServletUtil.isSingleNodeMode(sc);
		CacheManager cm = (CacheManager)ServiceUtil.getService(sc, "oracle.sysman.emSDK.svc.cache.CacheManager");

		/* cache name looks like */
		/* monitoring/ebsOverview/req$targetName=myhost.example$targetType=oracle_emd */
		String key = "monitoring/ebsOverview/req"+"$targetName="+targetName+"$targetType="+targetType;
		if (m_log.isDebugEnabled()) m_log.debug("cacheName: "+key);
		HttpSession session = req.getSession();
		Locale l = NLSUtil.getClientLocale(req);
		ResourceBundle rb = ResourceBundle.getBundle(HostResourceBundle.class.getName(), l);

		/* Check if vector is already in cached objects hashtable */
		Vector dataVector = (Vector)cm.getCachedObject(session, key);
		if ((dataVector == null) || (dataVector.size() == 0))
		{
			Connection conn = null;
			PreparedStatement pStmt = null;
			ResultSet rSet = null;
			dataVector = new Vector();
			if(!statelessMode)
			{
				String metricName = "Form Sessions and Concurrent Requests";
				ConnectionService cs = (ConnectionService)ServiceUtil.getService(sc, ConnectionService.class.getName());

				// The metric name is a fixed literal inside the SQL text; only the target name and
				// type are bound. The time window is 1/12 day, or two hours.
				String sql = "SELECT met.metric_column, data.collection_timestamp, data.value "+
					"FROM "+
					"mgmt_metrics_raw data, "+
					"mgmt_metrics met, "+
					"mgmt_targets tgt  "+
					"WHERE "+
					"tgt.target_name=? AND "+
					"tgt.target_type=? AND "+
					"  tgt.target_type = met.target_type AND "+
					"  met.metric_name='"+metricName+"' AND "+
					"  met.metric_column IN ('Standby Requests','Pending Requests',"+
					"                         'Running Requests', 'Number of Current Form Sessions') AND "+
					"  met.metric_guid = data.metric_guid "+
					" AND "+
					"  tgt.target_guid = data.target_guid "+
					" AND "+
					"  data.collection_timestamp >= (CAST(SYSTIMESTAMP at time zone tgt.timezone_region as DATE)-1/12 )   "+
					" AND met.type_meta_ver = tgt.type_meta_ver "+
					"  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') "+
					"  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') "+
					"  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') "+
					"  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') "+
					"  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')"+
					"ORDER BY data.collection_timestamp, met.metric_column, data.value";

				if (m_log.isDebugEnabled()) m_log.debug(">>> sql = " + sql);

				try
				{
					String column = "";
					conn = (Connection)cs.getConnection(req);
					pStmt = conn.prepareStatement(sql);
					pStmt.setString(1, targetName);
					pStmt.setString(2, targetType);
	            
					rSet = pStmt.executeQuery();

					while(rSet.next())
					{
						Object[] dataArray = new Object[3];

						/* Metric series labels for this result set */
						column = rSet.getString(1);

						// Request columns get localized labels so they join the live rows appended
						// below, and form-session rows are dropped with continue. Any other column
						// keeps its raw name.
						if (column.equals("Standby Requests"))
						{
							column = rb.getString("STANDBY_REQUEST");
						}
						else if (column.equals("Pending Requests"))
						{
							column = rb.getString("PENDING_REQUEST");
						}
						else if (column.equals("Running Requests"))
						{
							column = rb.getString("RUNNING_REQUEST");
						}
						else if (column.equals("Number of Current Form Sessions"))
						{
							/* form sessions are charted separately */
							continue;
						}

						dataArray[0] = column;
						dataArray[1] = rSet.getTimestamp(2);
						dataArray[2] = rSet.getString(3);
						dataVector.add(dataArray);
					}
				}
				catch(SQLException sqe)
				{
					m_log.error(sqe.getMessage(), sqe);
				}
				catch(Exception e)
				{
					m_log.error(e.getMessage(), e);
				}
				finally
				{
					JDBCUtil.close(conn, pStmt, rSet);
				}
			}
		}

		/* Now we add the current data to our vector */
		Object[] dataArray = new Object[3];
		// Three live rows are added per call, all stamped with ts, so the cached vector grows by
		// three rows each time.
		dataArray[0] = rb.getString("STANDBY_REQUEST");
		dataArray[1] = new Timestamp(ts.getTime());
		dataArray[2] = standByReq+"";
		dataVector.add(dataArray);

		/* Now we add the current data to our vector */
		dataArray = new Object[3];
		dataArray[0] = rb.getString("PENDING_REQUEST");
		dataArray[1] = new Timestamp(ts.getTime());
		dataArray[2] = pendingReq+"";
		dataVector.add(dataArray);

		/* Now we add the current data to our vector */
		dataArray = new Object[3];
		dataArray[0] = rb.getString("RUNNING_REQUEST");
		dataArray[1] = new Timestamp(ts.getTime());
		dataArray[2] = runningReq+"";
		dataVector.add(dataArray);

		/* Now we create Object[][] data array from vector */
		Object[][] data = new Object[dataVector.size()][3];
		dataVector.copyInto(data);

		/* testing */
		if (m_log.isDebugEnabled()) 
		{
			int dataSize = dataVector.size();
			for (int p=0; p<dataSize; p++)
			{
				m_log.debug("-"+data[p][0]+"-"+data[p][1]+"-"+data[p][2]+"-");				
			}
		}

		cm.setCachedObject(session, key, dataVector);

		try
		{
			SimpleChartDataSource dataSource = new SimpleChartDataSource(data);
			dataSource.setKey(0, "", "String");
			dataSource.setTimeSeriesColumn(1, "", "String", null);
			// The value column name is the empty string, so the series colour and line calls below
			// use "" as the column name as well.
			dataSource.addColumn(2, "" , "Number");

			EMTimeSeriesChart tsChart = new EMTimeSeriesChart(dataSource, 12);
			if (tsChart != null)
			{
				tsChart.setSize(560, 150);
				tsChart.setTitle("Time Series", false);
				tsChart.setBackgroundColor(Color.white);
				tsChart.setLegendPosition(4);
				tsChart.setLineWidth(_sLINE_THICKNESS);
				tsChart.setShowLegend(true);

				// Colours are standby yellow, pending green and running blue, keyed by the
				// localized labels that match both stored and live rows.
				tsChart.setSeriesColor(rb.getString("STANDBY_REQUEST"), "", Color.yellow, false);
				tsChart.setSeriesColor(rb.getString("PENDING_REQUEST"), "", Color.green, false);
				tsChart.setSeriesColor(rb.getString("RUNNING_REQUEST"), "", Color.blue, false);

				EMChart.GIF_DIRECTORY = sc.getRealPath("/");
				tsChart.getData();

				tsChart.setSeriesLineAttributes(rb.getString("STANDBY_REQUEST"), "", Color.yellow, 2);
				tsChart.setSeriesLineAttributes(rb.getString("PENDING_REQUEST"), "", Color.green, 2);
				tsChart.setSeriesLineAttributes(rb.getString("RUNNING_REQUEST"), "", Color.blue, 2);

				img = tsChart.getRenderer("foo.gif").getChartGIF();
				di = new DynamicImage(img);  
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
		return di;
	}


	/**
	 * Draws the current form-session count over time for one target in the same way as the request
	 * chart: it seeds from two hours of stored samples, appends the live count and caches the
	 * series under its own key.
	 */
	private static DynamicImage createFormSessionsTimeSeries(ServletContext sc, HttpServletRequest req,
			String targetName, String targetType, Date ts, int currFormSessions)
	{
		DynamicImage di = null;
		ByteArrayOutputStream img = null;

		boolean statelessMode = EMServletUtil.isSingleNodeMode(sc);
		CacheManager cm = (CacheManager)ServiceUtil.getService(sc, "oracle.sysman.emSDK.svc.cache.CacheManager");

		/* cache name looks like */
		/* monitoring/ebsOverview/forms$targetName=myhost.example$targetType=oracle_emd */
		String key = "monitoring/ebsOverview/forms"+"$targetName="+targetName+"$targetType="+targetType;
		if (m_log.isDebugEnabled()) m_log.debug("cacheName: "+key);
		HttpSession session = req.getSession();
		Locale l = NLSUtil.getClientLocale(req);
		ResourceBundle rb = ResourceBundle.getBundle(HostResourceBundle.class.getName(), l);

		/* Check if vector is already in cached objects hashtable */
		Vector dataVector = (Vector)cm.getCachedObject(session, key);
		if ((dataVector == null) || (dataVector.size() == 0))
		{
			Connection conn = null;
			PreparedStatement pStmt = null;
			ResultSet rSet = null;
			dataVector = new Vector();
			if(!statelessMode)
			{
				String metricName = "Form Sessions and Concurrent Requests";
				ConnectionService cs = (ConnectionService)ServiceUtil.getService(sc, ConnectionService.class.getName());

				// Same metric and two-hour window as the request chart, but limited to the "Number
				// of Current Form Sessions" column.
				String sql = "SELECT met.metric_column, data.collection_timestamp, data.value "+
					"FROM "+
					"mgmt_metrics_raw data, "+
					"mgmt_metrics met, "+
					"mgmt_targets tgt  "+
					"WHERE "+
					"tgt.target_name=? AND "+
					"tgt.target_type=? AND "+
					"  tgt.target_type = met.target_type AND "+
					"  met.metric_name='"+metricName+"' AND "+
					"  met.metric_column = 'Number of Current Form Sessions' AND "+
					"  met.metric_guid = data.metric_guid "+
					" AND "+
					"  tgt.target_guid = data.target_guid "+
					" AND "+
					"  data.collection_timestamp >= (CAST(SYSTIMESTAMP at time zone tgt.timezone_region as DATE)-1/12 )   "+
					" AND met.type_meta_ver = tgt.type_meta_ver "+
					"  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') "+
					"  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') "+
					"  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') "+
					"  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') "+
					"  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')"+
					"ORDER BY data.collection_timestamp, met.metric_column, data.value";

				if (m_log.isDebugEnabled()) m_log.debug(">>> sql = " + sql);

				try
				{
					conn = (Connection)cs.getConnection(req);
					pStmt = conn.prepareStatement(sql);
					pStmt.setString(1, targetName);
					pStmt.setString(2, targetType);
	            
					rSet = pStmt.executeQuery();

					while(rSet.next())
					{
						Object[] dataArray = new Object[3];

						// Matching rows are relabelled with the localized NUM_CURRENT_FORM_SESSION
						// text so they join the live row appended below into a single line.
						if (rSet.getString(1).equals("Number of Current Form Sessions"))
						{
							dataArray[0] = rb.getString("NUM_CURRENT_FORM_SESSION");
							dataArray[1] = rSet.getTimestamp(2);
							dataArray[2] = rSet.getString(3);
							dataVector.add(dataArray);
						}
					}
				}
				catch(SQLException sqe)
				{
					m_log.error(sqe.getMessage(), sqe);
				}
				catch(Exception e)
				{
					m_log.error(e.getMessage(), e);
				}
				finally
				{
					JDBCUtil.close(conn, pStmt, rSet);
				}
			}
		}

		/* Now we add the current data to our vector */
		Object[] dataArray = new Object[3];
		// One live row per call, so the cached series grows by one sample each time.
		dataArray[0] = rb.getString("NUM_CURRENT_FORM_SESSION");
		dataArray[1] = new Timestamp(ts.getTime());
		dataArray[2] = currFormSessions+"";
		dataVector.add(dataArray);

		/* Now we create Object[][] data array from vector */
		Object[][] data = new Object[dataVector.size()][3];
		dataVector.copyInto(data);

		/* testing */
		if (m_log.isDebugEnabled()) 
		{
			int dataSize = dataVector.size();
			for (int p=0; p<dataSize; p++)
			{
				m_log.debug("-"+data[p][0]+"-"+data[p][1]+"-"+data[p][2]+"-");				
			}
		}

		cm.setCachedObject(session, key, dataVector);

		try
		{
			SimpleChartDataSource dataSource = new SimpleChartDataSource(data);
			dataSource.setKey(0, "", "String");
			dataSource.setTimeSeriesColumn(1, "", "String", null);
			dataSource.addColumn(2, "" , "Number");

			EMTimeSeriesChart tsChart = new EMTimeSeriesChart(dataSource, 12);
			if (tsChart != null)
			{
				tsChart.setSize(560, 150);
				tsChart.setTitle(rb.getString("TIME_SERIES"), false);
				tsChart.setBackgroundColor(Color.white);
				tsChart.setLegendPosition(4);
				tsChart.setLineWidth(_sLINE_THICKNESS);
				tsChart.setShowLegend(true);
				// The only series is drawn in red, both before getData and again through
				// setSeriesLineAttributes afterwards.
				tsChart.setSeriesColor(rb.getString("NUM_CURRENT_FORM_SESSION"), "", Color.red, false);

				EMChart.GIF_DIRECTORY = sc.getRealPath("/");
				tsChart.getData();

				tsChart.setSeriesLineAttributes(rb.getString("NUM_CURRENT_FORM_SESSION"), "", Color.red, 2);

				img = tsChart.getRenderer("foo.gif").getChartGIF();
				di = new DynamicImage(img);  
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
		return di;
	}


	/**
	 * Draws the cpuUtil line of each host that belongs to the given composite target, over the
	 * last two hours. The series is rebuilt from the repository on every call and is never cached.
	 */
	private static DynamicImage createMemberHostCpuTimeSeries(ServletContext sc, HttpServletRequest req,
			String targetName, String targetType, Date ts)
	{
		DynamicImage di = null;
		ByteArrayOutputStream img = null;

		boolean statelessMode = EMServletUtil.isSingleNodeMode(sc);

		// A fresh vector is used on every call, so in single-node mode the chart has no rows at
		// all.
		Vector dataVector = new Vector();
		Locale l = NLSUtil.getClientLocale(req);
		ResourceBundle rb = ResourceBundle.getBundle(HostResourceBundle.class.getName(), l);

			Connection conn = null;
			PreparedStatement pStmt = null;
			ResultSet rSet = null;
			if(!statelessMode)
			{
				String metricName = "Load";
				ConnectionService cs = (ConnectionService)ServiceUtil.getService(sc, ConnectionService.class.getName());

				// mgmt_target_memberships limits the rows to host members of the composite target,
				// and column 4 returns each member's name to use as its series label. The rows are
				// ordered by member GUID and then by time, so each member's rows come out
				// together.
				String sql = "SELECT met.metric_column, data.collection_timestamp, data.value, comp.member_target_name "+
					"FROM "+
					"mgmt_metrics_raw data, "+
					"mgmt_metrics met, "+
					"mgmt_targets tgt, "+
					"mgmt_target_memberships comp  "+
					"WHERE "+
					"comp.composite_target_name=? AND "+
					"comp.composite_target_type=? AND "+
					"  comp.member_target_type='host' AND "+
					"  comp.member_target_guid = tgt.target_guid AND "+
					"  met.target_type = tgt.target_type AND "+
					"  met.metric_name='"+metricName+"' AND "+
					"  met.metric_column = 'cpuUtil' AND "+
					"  met.metric_guid = data.metric_guid "+
					" AND "+
					"  tgt.target_guid = data.target_guid "+
					" AND "+
					"  data.collection_timestamp >= (CAST(SYSTIMESTAMP at time zone tgt.timezone_region as DATE)-1/12 )   "+
					" AND met.type_meta_ver = tgt.type_meta_ver "+
					"  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') "+
					"  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') "+
					"  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') "+
					"  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') "+
					"  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')"+
					"ORDER BY comp.member_target_guid, data.collection_timestamp";

					if (m_log.isDebugEnabled()) m_log.debug(">>> sql = " + sql);

					try
					{
						conn = (Connection)cs.getConnection(req);
						pStmt = conn.prepareStatement(sql);
						pStmt.setString(1, targetName);
						pStmt.setString(2, targetType);
	            
						rSet = pStmt.executeQuery();

						while(rSet.next())
						{
							Object[] dataArray = new Object[3];

							if (rSet.getString(1).equals("cpuUtil")) 		/* percentage of total CPU capacity utilized */
							{
								// The member host name becomes the series key, which gives one
								// line per host.
								dataArray[0] = rSet.getString(4);
								dataArray[1] = rSet.getTimestamp(2);
								dataArray[2] = rSet.getString(3);
								dataVector.add(dataArray);
							}
					}
				}
				catch(SQLException sqe)
				{
					m_log.error(sqe.getMessage(), sqe);
				}
				catch(Exception e)
				{
					m_log.error(e.getMessage(), e);
				}
				finally
				{
					JDBCUtil.close(conn, pStmt, rSet);
				}
			}

			// Now we create Object[][] data array from vector
			Object[][] data = new Object[dataVector.size()][3];
			dataVector.copyInto(data);

			// Now let's see how many series we have in the result set and
			// create a set of series labels in a vector
			Vector seriesLabels = new Vector();
			String prevSeries = "";
			int dataSize = dataVector.size();
			for (int p=0; p<dataSize; p++)
			{
				if (m_log.isDebugEnabled()) m_log.debug("-"+data[p][0]+"-"+data[p][1]+"-"+data[p][2]+"-");				
				String aLabel = data[p][0]+"";
				if (!aLabel.equals(prevSeries))
				{
					seriesLabels.addElement(aLabel);
					prevSeries = aLabel;
				}
			}

			try
			{
				SimpleChartDataSource dataSource = new SimpleChartDataSource(data);
				dataSource.setKey(0, "", "String");
				dataSource.setTimeSeriesColumn(1, "", "String", null);
				dataSource.addColumn(2, "" , "Number");

				EMTimeSeriesChart tsChart = new EMTimeSeriesChart(dataSource, 12);
				if (tsChart != null)
				{
					tsChart.setSize(560, 180);
					tsChart.setTitle(rb.getString("TIME_SERIES"), false);
					tsChart.setBackgroundColor(Color.white);
					tsChart.setLegendPosition(4);
					tsChart.setLineWidth(_sLINE_THICKNESS);
					tsChart.setShowLegend(true);

					// Set the colors
					Color[] tsColors = {Color.blue, Color.green, Color.yellow, Color.cyan,
										Color.red, Color.magenta, Color.black, Color.orange,
										Color.pink, Color.gray, Color.darkGray, Color.lightGray};

					for (int i=0; i<seriesLabels.size(); i++)
					{
						// Series at index 12 or beyond, that is from the thirteenth host onwards,
						// are all drawn in blue.
						Color color = (i < tsColors.length) ? tsColors[i] : Color.blue;
						tsChart.setSeriesColor((String)seriesLabels.elementAt(i), "", color, false);
					}

					EMChart.GIF_DIRECTORY = sc.getRealPath("/");
					tsChart.getData();

					for (int i=0; i<seriesLabels.size(); i++)
					{
						Color color = (i < tsColors.length) ? tsColors[i] : Color.blue;
						tsChart.setSeriesLineAttributes((String)seriesLabels.elementAt(i), "", color, 2);
					}

					img = tsChart.getRenderer("foo.gif").getChartGIF();
					di = new DynamicImage(img);  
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
		
		return di;
	}


	/**
	 * Chooses the chart by the imageName property, which must be present. Numeric properties are
	 * parsed here, and a missing or non-numeric value makes Integer.parseInt or Double.parseDouble
	 * throw, which is not caught in this method. An unrecognized name returns null.
	 */
	public static DynamicImage getImage(DynamicImageContext ctx, Properties p)
	{
		String imageName = p.getProperty("imageName");
		if (imageName.equals("hostGroupSummaryImage"))
		{
			return (createGroupSummaryChart(ctx.getServletContext(), ctx.getHttpServletRequest(), p));			
		}
		else if (imageName.equals("hostSummaryImage"))
		{
			return (createSummaryChart(ctx.getServletContext(), ctx.getHttpServletRequest(), p));			
		}
		else if (imageName.equals("cpu"))
		{			
			// Platform code 912 reads cpuIntr in place of cpuIOWait, and the value goes into the
			// pie's I/O-wait slot, whose label also switches on the same platform check.
			int cpuUtil = Integer.parseInt(p.getProperty("cpuUtil"));
			int cpuKernel = Integer.parseInt(p.getProperty("cpuKernel"));
			int cpuUser = Integer.parseInt(p.getProperty("cpuUser"));
			int cpuIOWait = 0;
			if(Platform.getCurPlatform() != 912) {
				cpuIOWait = Integer.parseInt(p.getProperty("cpuIOWait"));
			}
			else {
				cpuIOWait = Integer.parseInt(p.getProperty("cpuIntr"));
			}

			return (createCPUPieChart(ctx.getServletContext(), ctx.getHttpServletRequest(), cpuUtil, cpuKernel, cpuUser, cpuIOWait));

		}
		else if (imageName.equals("memory"))
		{
			// realMem and freeMem become the total and available memory for the pie.
			int totalMemory = Integer.parseInt(p.getProperty("realMem"));
			int availMemory = Integer.parseInt(p.getProperty("freeMem"));
			return(createMemoryChart(ctx.getServletContext(), ctx.getHttpServletRequest(), totalMemory, availMemory));
		}
		else if (imageName.equals("disk"))
		{
			int diskTotalSize = Integer.parseInt(p.getProperty("diskTotalSize"));
			int diskAvailSize = Integer.parseInt(p.getProperty("diskAvailSize"));
			int diskUsedSize = Integer.parseInt(p.getProperty("diskUsedSize"));

			return(createDiskChart(ctx.getServletContext(), ctx.getHttpServletRequest(),
					diskTotalSize, diskAvailSize, diskUsedSize));
		}
		else if (imageName.equals("cpuTimeSeries"))
		{
			double dCPUUtil = 0;
			double dCPUUser = 0;
			double dCPUIOWait = 0;
			double dCPUSystem = 0;
			String targetName = p.getProperty("target");
			String targetType = p.getProperty("type");
			// The time-series branches read the "timeStamp" property (capital S); when it is
			// missing or unparsable, the current time is used.
			Date ts = NLSUtil.parseDate(ctx.getServletContext(), ctx.getHttpServletRequest(), 
					p.getProperty("timeStamp"), new Date());
			// cpuKernel supplies the "system" line of the time series.
			dCPUUtil = Double.parseDouble(p.getProperty("cpuUtil"));
			dCPUUser = Double.parseDouble(p.getProperty("cpuUser"));
			if(Platform.getCurPlatform() != 912) {
				dCPUIOWait = Double.parseDouble(p.getProperty("cpuIOWait"));
			}
			else {
				dCPUIOWait = Double.parseDouble(p.getProperty("cpuIntr"));
			}		
			dCPUSystem = Double.parseDouble(p.getProperty("cpuKernel"));

			return(createCPUTimeSeries(ctx.getServletContext(), 
						ctx.getHttpServletRequest(), targetName, targetType, ts,
						dCPUUtil, dCPUUser, dCPUIOWait, dCPUSystem));
		}
		else if (imageName.equals("requestChart"))
		{
			int pendingReq = Integer.parseInt(p.getProperty("pendingReq"));
			int runningReq = Integer.parseInt(p.getProperty("runningReq"));
			int standByReq = Integer.parseInt(p.getProperty("standbyReq"));
			return (createRequestPieChart(ctx.getServletContext(), ctx.getHttpServletRequest(), 
					pendingReq, runningReq, standByReq));
		}
		else if (imageName.equals("activeReqImage"))
		{
			String targetName = p.getProperty("target");
			String targetType = p.getProperty("type");
			Date ts = NLSUtil.parseDate(ctx.getServletContext(), ctx.getHttpServletRequest(), 
					p.getProperty("timeStamp"), new Date());
			int pendingReq = Integer.parseInt(p.getProperty("pendingReq"));
			int runningReq = Integer.parseInt(p.getProperty("runningReq"));
			int standByReq = Integer.parseInt(p.getProperty("standbyReq"));
			// totalReq is parsed and passed as the last argument, in the currFormSessions
			// position, of the request time-series builder.
			int totalReq = Integer.parseInt(p.getProperty("totalReq"));

			return(createActiveReqTimeSeries(ctx.getServletContext(), 
					ctx.getHttpServletRequest(), targetName, targetType, ts, 
					pendingReq, runningReq, standByReq, totalReq));
		}
		else if (imageName.equals("formSessionsImage"))
		{
			String targetName = p.getProperty("target");
			String targetType = p.getProperty("type");
			Date ts = NLSUtil.parseDate(ctx.getServletContext(), ctx.getHttpServletRequest(), 
					p.getProperty("timeStamp"), new Date());
			int formSessions = Integer.parseInt(p.getProperty("formSessions"));

			return(createFormSessionsTimeSeries(ctx.getServletContext(), 
					ctx.getHttpServletRequest(), targetName, targetType, ts, formSessions));
		}
		else if (imageName.equals("memberHostCpuImage"))
		{
			String targetName = p.getProperty("target");
			String targetType = p.getProperty("type");
			Date ts = NLSUtil.parseDate(ctx.getServletContext(), ctx.getHttpServletRequest(), 
					p.getProperty("timeStamp"), new Date());

			return(createMemberHostCpuTimeSeries(ctx.getServletContext(), 
					ctx.getHttpServletRequest(), targetName, targetType, ts));
		}
		return null;
	}


	// Builds the summary metric query for the given time period and chart choice
	private static String getSummaryQuery(String timePeriod, String choice)
	{
		// Assembles the summary SQL from the period helpers. Example for "byWeek": table
		// mgmt_metrics_1hour, columns data.rollup_timestamp and data.value_average, and a window
		// of 7 days. The two '?' binds are target name and then target type, which
		// createSummaryChart sets in that order.
		String tableName = getSummaryTableName(timePeriod);
		String timestampColumnName = getSummaryTimestampColumnName(timePeriod);
		String valueColumnName = getSummaryValueColumnName(timePeriod);
		String timeDiff = getSummaryTimeDifference(timePeriod);
		String metricColumnClause = getSummaryMetricColumnClause(timePeriod, choice);
		StringBuffer sbQuery = new StringBuffer();

		// The selected columns are the metric column, the timestamp and the value, in the same
		// order createSummaryChart reads with getString(1), getTimestamp(2) and getString(3).
		sbQuery.append("select met.metric_column, "+timestampColumnName+", "+valueColumnName+"\n");
		sbQuery.append("from mgmt_targets tgt, mgmt_metrics met,"+tableName+" data\n");
		sbQuery.append("where tgt.target_name=? and tgt.target_type=? and\n");
		sbQuery.append("met.target_type = tgt.target_type and\n");
		sbQuery.append("met.metric_name = 'Load' and\n");
		// The metric clause decides which series the chart receives; for an unrecognized choice it
		// matches only a single-space column.
		sbQuery.append(metricColumnClause+" and\n");
		sbQuery.append("met.type_meta_ver = tgt.type_meta_ver AND\n");
		sbQuery.append("(met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') AND\n");
		sbQuery.append("(met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') AND\n");
		sbQuery.append("(met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') AND\n");
		sbQuery.append("(met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') AND\n");
		sbQuery.append("(met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ') AND\n");
		sbQuery.append("data.metric_guid = met.metric_guid and\n");
		sbQuery.append("data.target_guid = tgt.target_guid and\n");
		// The window runs from mgmt_global.SYSDATE_TZRGN, evaluated for the target's
		// timezone_region, minus the day count from getSummaryTimeDifference; the string is
		// spliced directly into the SQL, for example "-1/24".
		sbQuery.append(timestampColumnName+" >= mgmt_global.SYSDATE_TZRGN(tgt.timezone_region)-"+timeDiff+" ");
		// Rows are ordered only by timestamp, so rows for two metric columns are interleaved by
		// time.
		sbQuery.append("order by "+timestampColumnName);

		return sbQuery.toString();
	}


	/**
	 * "byWeek" reads hourly rollups and "byMonth" daily rollups; "byDay", "current" and any other
	 * value read raw samples.
	 */
	private static String getSummaryTableName(String timePeriod)
	{
		if ("byWeek".equals(timePeriod))
		{
			return "mgmt_metrics_1hour";
		}					
		else if ("byMonth".equals(timePeriod))
		{
			return "mgmt_metrics_1day";
		}
		else
		{
			return "mgmt_metrics_raw";
		}			
	}


	/**
	 * The rollup tables hold value_average, while the raw table holds value; this choice has to
	 * pair with getSummaryTableName for the same period.
	 */
	private static String getSummaryValueColumnName(String timePeriod)
	{
		if ("byWeek".equals(timePeriod) || "byMonth".equals(timePeriod))
		{
			return "data.value_average";
		}
		else
		{
			return "data.value";
		}
	}


	/**
	 * The rollup tables are stamped with rollup_timestamp and raw samples with
	 * collection_timestamp; the same column is used for the select list, the window filter and the
	 * ordering.
	 */
	private static String getSummaryTimestampColumnName(String timePeriod)
	{
		if ("byWeek".equals(timePeriod) || "byMonth".equals(timePeriod))
		{
			return "data.rollup_timestamp";
		}
		else
		{
			return "data.collection_timestamp";
		}
	}


	/**
	 * The returned values are day counts in Oracle date arithmetic: 7 for a week, 31 for a month
	 * and 1 for a day. "1/24" is one hour, which covers "current" and any other period.
	 */
	private static String getSummaryTimeDifference(String timePeriod)
	{
		if ("byWeek".equals(timePeriod))
		{
			return "7";
		}
		else if ("byMonth".equals(timePeriod))
		{
			return "31";
		}
		else if ("byDay".equals(timePeriod))
		{
			return "1";
		}
		else
		{
			return "1/24";
		}
	}


	/**
	 * Maps the chart choice to the metric columns to fetch. hostSummaryCpuUtil adds cpuIOWait to
	 * cpuUtil except for the current period, and hostSummaryMemUtil fetches both memUsedPct and
	 * swapUtil.
	 */
	private static String getSummaryMetricColumnClause(String timePeriod, String choice)
	{
		if ("hostSummaryCpuUtil".equals(choice))
		{
			if ("current".equals(timePeriod))
			{
				return "met.metric_column = 'cpuUtil'";
			}
			else
			{
				return "met.metric_column IN ('cpuUtil', 'cpuIOWait')";
			}
		}
		else if ("hostSummaryCpuUtilOnly".equals(choice))
		{
			return "met.metric_column = 'cpuUtil'";
		}
		else if ("hostSummaryCpuIOWait".equals(choice))
		{
			return "met.metric_column = 'cpuIOWait'";
		}
		else if ("hostSummaryCpuLoad".equals(choice))
		{
			return "met.metric_column = 'cpuLoad'";
		}
		else if ("hostSummaryMemUtil".equals(choice))
		{
			return "met.metric_column IN ('memUsedPct', 'swapUtil')";			
		}
		else if ("hostSummaryPgScanRate".equals(choice))
		{
			return "met.metric_column = 'pgScanRate'";
		}
		else if ("hostSummaryMemUtilOnly".equals(choice))
		{
			return "met.metric_column = 'memUsedPct'";			
		}
		else if ("hostSummarySwapUtil".equals(choice))
		{
			return "met.metric_column = 'swapUtil'";
		}
		else if ("hostSummaryLongestServ".equals(choice))
		{
			return "met.metric_column = 'longestServ'";
		}
		else if ("hostSummaryTotIO".equals(choice))
		{
			return "met.metric_column = 'totIO'";
		}
		// An unrecognized choice gets a clause that matches only a metric column equal to a single
		// space.
		return "met.metric_column = ' '";
	}

}
