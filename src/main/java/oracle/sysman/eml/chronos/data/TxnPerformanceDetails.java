/*
 * Builds the data for a page showing performance of one transaction on a target. prepareData calls
 * a PL/SQL procedure with the page's target name and type, checks its error code, and passes the
 * returned cursors to populateAvilTxnPerfData. That method groups metric rows by source in a map
 * of lists. A source is either the target itself or one beacon. populateTableData then lays the
 * groups out as one table row per source and copies the target's own values into summary fields,
 * while a chart source is built from another cursor. Failures set the error flag read by
 * getErrorNode and return a title/text table that the caller turns into the page error.
 */
package oracle.sysman.eml.chronos.data;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.beacon.BeaconIntegration;
import oracle.sysman.eml.chronos.admin.InvalidArgumentException;
import oracle.sysman.eml.chronos.admin.TargetContext;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.chronos.ControllerUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * Holds per-page state. The constructor creates the table source, and prepareData fills it along
 * with the chart source and the summary fields that the getters expose.
 */
public class TxnPerformanceDetails extends MetricBaseObject
{

	private static final Category m_log = Category.getInstance("console.csm.target");
	
	/**
	 * One hour in milliseconds. getNetworkLatency treats collection timestamps older than this, or
	 * further apart than this, as not usable.
	 */
	private static final long VALID_TIME_PERIOD_MS = 3600000;
	
	private static final String WEBSITE_HP_CACHE_PREFIX = "oem_website_homepage_";
	/**
	 * Resolves to "oem_website_homepage_rep_txn_data", the default prefix used by the two-argument
	 * getCacheName.
	 */
	private static final String REP_TXN_DATA_CACHE_NAME =  WEBSITE_HP_CACHE_PREFIX+"rep_txn_data";
	/**
	 * Five minutes in milliseconds.
	 */
	public static final long CACHE_TIMEOUT_MS = 300000;

    private  static final int AVAIL_CURR_METRICS_DS_CACHE = 1;
    private  static final int AVAIL_CHART_DS_CACHE = 2;
    /**
     * Anonymous PL/SQL block with ten binds: two inputs (target name, type), then eight outputs
     * that prepareData registers and reads back in order. The outputs are three cursors, two
     * strings, two integers and a final string.
     */
    private static final String GETWEBAPPAVAILTRANSACTIONDATA = "BEGIN " + 
                                                                "  EMD_MNTR_WEBSITE.GETWEBAPPAVAILTRANSACTIONDATA(?, ?, ?, ?, ?, ?, ?, ?, ?, ?);" + 
                                                                "END;";
    
  	boolean isRepTxn = false;
  	String txnName = null;
  	String txnId = null;
	String txnViewDest = null;
	String imageWidth = null;
	String imageHeight = null;
	String imageURL = null;
	String allTxnPerfDetLink = null;
	private SimpleChartDataSource repTxnPerfChartData = null;
	private HashMap metricData = null;
	private String avgRespTime;
	private String maxRespTime;
	private String totRespTime;
	private String status;
	private String avgRespTimeDest;
	private String maxRespTimeDest;
	private String totRespTimeDest;
	private String statusDest;
	private String statusDesc;
	private String connTime;
	private String firstByteTime;
	private String basePageTime;
	private String rate;
	private String collTimeStamp;
	/**
	 * Set on each failure path in populateAvilTxnPerfData and by getMainErrorData; getErrorNode
	 * maps it to "error" or "OK".
	 */
	private boolean error;
	private String wAlerts;
	private String cAlerts;
	private String localAlertsLink;
	private TableUIDataSourceImpl repTxnDataSource = null;
	/**
	 * One type code per table column, so its length of six fixes the column count used by
	 * setupColNames and the table source. Positions follow the *_COL_IDX constants below.
	 */
	private static final int txnTableColTypes[] = {107, 107,
	107, 107, 102, 107};
	/**
	 * Column positions in repTxnDataSource. populateTableData's header loop runs from 0 through
	 * COLLTM_COL_IDX, so that index must stay the highest.
	 */
	public static final int NAME_COL_IDX = 0;
	public static final int TOTRESP_COL_IDX = 1;
	public static final int AVGRESP_COL_IDX = 2;
	public static final int MAXRESP_COL_IDX = 3;
	public static final int STATUS_COL_IDX = 4;
	public static final int COLLTM_COL_IDX = 5;
	
	public TxnPerformanceDetails()
	{
		super();
		// The table source must exist before prepareData, which sets its column names and then
		// adds rows.
		initDataSource();
	}

	private void initDataSource()
	{
		repTxnDataSource = new TableUIDataSourceImpl(txnTableColTypes);
    	// Only the three response-time columns and the status column get an alignment code; the
    	// name and collection time columns keep the default.
    	repTxnDataSource.setColumnAlignment(AVGRESP_COL_IDX, 202);
    	repTxnDataSource.setColumnAlignment(MAXRESP_COL_IDX, 202);
    	repTxnDataSource.setColumnAlignment(TOTRESP_COL_IDX, 202);
    	repTxnDataSource.setColumnAlignment(STATUS_COL_IDX, 203);
    	repTxnPerfChartData = null;
	}
	
	public void setRepTxnType()
	{
		isRepTxn = true;
	}
	
	public void setTxnName(String txn)
	{
		// Null or empty names are ignored, leaving the previous name in place.
		if(txn!=null && txn.length()>0)
			txnName=txn;
	}
	
	public String getTxnName()
	{
		return txnName;
	}
		
	public String getTxnViewDest()
	{
		return txnViewDest;
	}
	
	public String getTxnId()
	{
		return txnId;
	}

	/**
	 * Resource header text followed directly by the transaction name, with no separator added
	 * here.
	 */
	public String getTxnNameHeader()
	{
		StringBuffer sb = new StringBuffer().append(getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "AVAIL_TXN_HEADER"));
		sb.append(txnName);
		return sb.toString();
	}

	public String getTxnHeader()
	{
		return getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "AVAIL_TXN_HEADER");
	}
		
	public String getImageWidth()
	{
		// Chart size is fixed here: width "600" and, below, height "200".
		return Integer.toString(600);
	}
	
	public String getImageHeight()
	{
		return Integer.toString(200);
	}
	
	public String getImageURL()
	{
		return imageURL;
	}
	
	/**
	 * Stays null until populateAvilTxnPerfData finds at least one source.
	 */
	public SimpleChartDataSource getRepTxnPerfChartData()
	{
		return repTxnPerfChartData;
	}
	
	public TableUIDataSourceImpl getRepTxnDataSource()
	{
		return repTxnDataSource;
	}

	/**
	 * Runs the procedure and then takes one of two paths. If the procedure reports a nonzero error
	 * code, a page exception is built from the code and message. Otherwise this object is filled
	 * through populateAvilTxnPerfData. Any exception along the way is logged and rethrown as a
	 * page exception.
	 */
	public void prepareData(PageInfo pageInfo) throws ServletException
    {
        // Initialize this controller
        ControllerUtil.initialize(this, pageInfo);
        // Column names are set before any rows are added, from six resource strings.
        setupColNames();
        
        HttpServletRequest servletRequest = pageInfo.getServletRequest();
        ServletContext servletContext = pageInfo.getServletContext();
        Map propMap = pageInfo.getProperties();
        // Target name and type come from the page properties.
        String targetname = (String)propMap.get("target");
        String targetType = (String)propMap.get("type");
        OracleCallableStatement cstmt = null;
        ResultSet rs_pivotlist = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        // These locals shadow the fields of the same names; the fields are assigned inside
        // populateAvilTxnPerfData.
        String txnId = null;
        String txnName = null;
        // Stays 0 when the procedure returns null for the eighth bind.
        int tgtCutoffHrs = 0;
        float etime;
        OracleConnection conn = null;
        try
        {
            conn = ControllerUtil.getConnection(pageInfo);

            cstmt = (OracleCallableStatement) conn.prepareCall(GETWEBAPPAVAILTRANSACTIONDATA);
            
                
            int index = 1;

            cstmt.clearParameters();
            cstmt.setString(index++, targetname);
            cstmt.setString(index++, targetType);
            // rsIndex remembers bind 3, the first output, so the outputs can be read back in
            // registration order.
            int rsIndex = index;
            cstmt.registerOutParameter(index++, OracleTypes.CURSOR);
            cstmt.registerOutParameter(index++, OracleTypes.CURSOR);
            cstmt.registerOutParameter(index++, OracleTypes.CURSOR);
            cstmt.registerOutParameter(index++, Types.VARCHAR);
            cstmt.registerOutParameter(index++, Types.VARCHAR);
            cstmt.registerOutParameter(index++, Types.INTEGER);
            cstmt.registerOutParameter(index++, Types.INTEGER);
            // No post-increment here, so index is left at 10 for the error reads below.
            cstmt.registerOutParameter(index, Types.VARCHAR);



            // Elapsed time is only logged and does not affect the result.
            Date queryStart = new Date(System.currentTimeMillis());
            
            if(m_log.isInfoEnabled())
            {
                m_log.info("==================================");
                m_log.info("PL/SQL statment :  " + GETWEBAPPAVAILTRANSACTIONDATA);    
            }
            
            cstmt.execute();
            // Elapsed seconds are taken from these two instants, e.g. 1500 ms apart gives 1.5.
            Date queryFinish = new Date(System.currentTimeMillis());
            
            //calculate the elapsed time 
            etime = (queryFinish.getTime() - queryStart.getTime())/1000f;
           
            if(m_log.isInfoEnabled())
            {
                m_log.info("   Elapsed Time:  " + etime + " seconds");
                m_log.info("==================================");    
            }
            // last parameter is the error message, the one before it the error code
            String errorMessage = cstmt.getString(index--);
            int errorNumber = cstmt.getInt(index);
            int rsIndex2 = rsIndex;
            
            if (m_log.isDebugEnabled())
            {
                m_log.debug("Error Code " + errorNumber);
                m_log.debug("Error Message " + errorMessage);    
            }

            // check for error condition
            if (errorNumber != 0)
            {
                // A nonzero code from the procedure becomes the page exception, and no cursor is
                // read.
                throw ControllerUtil.getPrepareDataException(pageInfo, errorNumber, errorMessage);
            }
            else
            {
                // Binds 3 to 5 are the three cursors: the first feeds the table rows and the third
                // the chart. Binds 6 to 8 give the transaction id, the name and the cutoff value.
                rs_pivotlist = cstmt.getCursor(rsIndex2++);
                rs = cstmt.getCursor(rsIndex2++);
                rs2 = cstmt.getCursor(rsIndex2++);
                txnId = cstmt.getString(rsIndex2++);
                txnName = cstmt.getString(rsIndex2++);
                // Read as BigDecimal so a null can be detected, which leaves tgtCutoffHrs at 0.
                BigDecimal bd = cstmt.getBigDecimal(rsIndex2++);
                if(bd!=null)
                    tgtCutoffHrs = bd.intValue();
    
                //Populate Object using resultset data
                Hashtable erData = populateAvilTxnPerfData(servletContext, servletRequest,rs_pivotlist,rs, rs2,txnName,txnId,tgtCutoffHrs);
                // populateAvilTxnPerfData returns null on success, or a title/text table on
                // failure, which becomes the page exception.
                if((erData!=null) && (erData.size()>0))
                    throw ControllerUtil.getPrepareDataException(pageInfo, erData);
            }    

        }
        catch(Exception e)
        {
            m_log.error("Failed executing SQL.", e);
            throw ControllerUtil.getPrepareDataException(pageInfo, e);
        }
        finally
        {
        	// Runs on success and failure alike, releasing the cursors before the statement and
        	// the connection.
        	JDBCUtil.close(rs2);
        	JDBCUtil.close(rs);
            JDBCUtil.close(rs_pivotlist);
            JDBCUtil.close(cstmt);
            JDBCUtil.close(conn);
        }
        
    }
	
	/**
	 * Builds the View link to the transaction-management page from the current target, type,
	 * context type and transaction id; this class passes null for targetId.
	 */
	private void setTxnViewDest(ServletContext ctx, HttpServletRequest request, String targetId, String txnId)
	{
 		String baseURL_ = ServletUtil.getServletContextPath(request, "monitoring/website/txn/manageTransactions");
 		HashMap oprParams = new HashMap();
 		oprParams.put("target",this.getTargetName());
 		oprParams.put("type",this.getTargetType());
 		oprParams.put("ctxType",getContextType());
        oprParams.put("event", "View");
        oprParams.put("txnId", txnId);
        oprParams.put("tgtId", targetId);
        txnViewDest = URLUtil.getURL(baseURL_, oprParams);
	}

	/**
	 * Turns the main cursor into a map from source key to a list of MetricData, then builds the
	 * table and chart. Returns null on success, or an error table from getMainErrorData; the error
	 * flag is set on both failure returns.
	 */
	public Hashtable populateAvilTxnPerfData(ServletContext servletContext, HttpServletRequest servletRequest, ResultSet resultSet_main, ResultSet resultSet_pivotlist, ResultSet resultSet_pivot,String txnName, String txnId, int tgtCutoffHrs) throws Exception
	{
		// Any missing cursor means the transaction was not found; no fields are changed in that
		// case.
		if(resultSet_main==null || resultSet_pivot == null || resultSet_pivotlist == null)
	    {
			if(m_log.isDebugEnabled())
				m_log.debug("Invalid result set ");
			error = true;
			return getMainErrorData(getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "TXN_NOT_FOUND_MSG"));
		}

		// Stored on the instance so getMetricDetailLink can add txnId to each cell link.
		this.txnName = txnName;
		this.txnId = txnId;
		setTxnViewDest(servletContext, servletRequest, null, txnId);
		if(m_log.isDebugEnabled())
			m_log.debug("Executed query ");
		// Up to three fraction digits with no grouping, e.g. 1234.5678 becomes "1234.568" and 2.0
		// becomes "2".
		DecimalFormat df = new DecimalFormat("####.###");
		metricData = new HashMap();
		// The key is the source: the target's name plus "THIS_TARGET_DATA" for the target's own
		// rows, or the beacon name. Each value is that source's list of MetricData.
		HashMap metricValues = new HashMap();
		
		while(resultSet_main.next())
		{
			// Columns read: 1 target name, 2 key value, 3 collection time, 4 source flag, 5 metric
			// name, 6 numeric value, 7 text value, 8 current flag.
			String metricName = resultSet_main.getString(5);
			// Only the four metrics that have table columns are kept here. Rows with a null metric
			// name go to the branch below, and any other name is dropped.
			if(showMetricType(metricName))
			{	
				MetricData md_ = new MetricData();
				md_.setMetricName(metricName);
				String tempTarget_ = resultSet_main.getString(1);
				md_.setTgtName(tempTarget_);
				md_.setKeyValue(resultSet_main.getString(2));
				String ts_ = NLSUtil.getFormattedDate(servletContext, servletRequest, resultSet_main.getTimestamp(3));
   				md_.setCollTimeStamp(ts_);
   				if(m_log.isDebugEnabled())
   					m_log.debug(new StringBuffer().append("Collection Timestamp ").append(ts_).append(" | ").toString());
				String targetId_ = null;
   				// A source flag of "0" marks the target's own measurement; every other value is a
   				// beacon's.
   				if(resultSet_main.getString(4).equals("0"))
   				{
   					targetId_ = new StringBuffer().append(getTargetName()).append("THIS_TARGET_DATA").toString();
   					md_.setIsTgtData(true);
   					md_.setTgtType(getTargetType());
   				}
   				else
   				{
   					if(m_log.isDebugEnabled())
   						m_log.debug("Beacon Data  | ");
					targetId_ = tempTarget_;
					md_.setIsTgtData(false);
					md_.setTgtType("oracle_beacon");
   				}
   				if(m_log.isDebugEnabled())
   					m_log.debug(new StringBuffer().append("Key ").append(targetId_).append(" | ").toString());

   				ArrayList mclist_ = null;
  				// The source's list is created on first sight, so rows from one source accumulate
  				// in arrival order.
  				if(metricValues.get(targetId_)==null)
				{
					mclist_ = new ArrayList();
					metricValues.put(targetId_, mclist_);
				}
				else
					mclist_ = (ArrayList)metricValues.get(targetId_);
				
				String metricValue_ = null;
   				if(metricName.equals("status_description"))
   					metricValue_=resultSet_main.getString(7);
   				else
   				{
   					try
   					{
   						BigDecimal bd = resultSet_main.getBigDecimal(6);
   						if(metricName.equals("status"))
   						{
   							// Status codes become image paths under the web context: 0 down, 1 up,
   							// 2 unknown. Any other code leaves just the context path.
   							int status_ = bd.intValue();
							String ctxPath_ = EMServletUtil.getContextPath(servletContext);
							metricValue_ = ctxPath_;
							switch(status_)
		   					{
								case 0:
									metricValue_ = new StringBuffer().append(ctxPath_).append("/").append("images/down.gif").toString();
									break;
								case 1:
									metricValue_ = new StringBuffer().append(ctxPath_).append("/").append("images/up.gif").toString();
									break;
								case 2:
									metricValue_ = new StringBuffer().append(ctxPath_).append("/").append("images/unknown.gif").toString();
									break;
		   					}
   						}
   						else
   							metricValue_ = df.format(bd.floatValue());
   					}
   					catch(NumberFormatException nfe)
   					{
   						// A number format failure leaves an empty value rather than aborting the
   						// page.
   						metricValue_ = "";
   					}
   				}
				m_log.debug(new StringBuffer().append("Metric value ").append(metricValue_).append(" | ").toString());
   				md_.setValue(metricValue_);
   				
  				String current_ = resultSet_main.getString(8);
   				// Column 8 equal to "N" sets current to true; any other value sets it to false.
   				if(current_.equals("N"))
					md_.setCurrent(true);
   				else
   					md_.setCurrent(false);
   				m_log.debug(new StringBuffer().append("Current ").append(current_).append(" | ").toString());
   				mclist_.add(md_);
   				metricValues.put(targetId_, mclist_);
			}
			else if(metricName==null)
			{
   				// A row with no metric name still registers its source, so that source gets a
   				// table row. Its MetricData keeps an empty value and timestamp, and getColIndex
   				// skips it.
   				MetricData md_ = new MetricData();
   				md_.setMetricName(metricName);
				String targetName_ = resultSet_main.getString(1);
				// Rows with neither a metric nor a target have nothing to show and are skipped.
				if(targetName_==null)
					continue;
				m_log.debug("Beacon with no data ****");
				md_.setTgtName(targetName_);
				m_log.debug(new StringBuffer().append("Target ").append(targetName_).append(" | ").toString());
   				String targetId_ = null;
   				if(resultSet_main.getString(4).equals("0"))
   				{
   					targetId_ = new StringBuffer().append(getTargetName()).append("THIS_TARGET_DATA").toString();
   					md_.setIsTgtData(true);
  					md_.setTgtType(getTargetType());
   				}
   				else
   				{
 					targetId_ = targetName_;
					md_.setIsTgtData(false);
					md_.setTgtType("oracle_beacon");
   				}
   				// Added only when the source has no list yet; metric rows for that source arriving
   				// later append after this entry.
   				if(metricValues.get(targetId_)==null)
   				{
   					ArrayList mclist_ = new ArrayList();
   					mclist_.add(md_);
   					metricValues.put(targetId_, mclist_);
   				}
			}
		}
		HashMap currentValuesCache_ = new HashMap();
		// Table and chart are built only when at least one source was found; otherwise the page
		// shows the no-data error.
		if(metricValues.size()>0)
		{
			m_log.debug("populateTableData*******");
			populateTableData(servletContext, servletRequest, metricValues, 
					tgtCutoffHrs, currentValuesCache_);
			// The chart is built from the third cursor, independently of the table grouping.
			repTxnPerfChartData = new SimpleChartDataSource(TxnDataDisplay.retrieveChartData(resultSet_pivot,getTargetName(),getLocale()));
		}
		else
		{
			error = true;
			m_log.debug("NO DATA AVAILABLE *******");
			return getMainErrorData("No data Available");
		}
		return null;
	}
	
	/**
	 * Link from a status cell to the day view of the http_response status column for this row's
	 * key value, with a doLoad event.
	 */
	private String getStatusLink(ServletContext servletContext, MetricData md)
	{
		String path = new StringBuffer().append(EMServletUtil.getConsoleServletPath(servletContext)).append("/").append("monitoring/metricDetail").toString();	
		Hashtable qParams = new Hashtable();
		qParams.put("target",this.getTargetName());
		qParams.put("type",this.getTargetType());
		qParams.put("metric","http_response");
		qParams.put("metricColumn","status");
		qParams.put("pageType", "byDay");
		qParams.put("keyValue",md.getKeyValue());
		Hashtable oprParams = new Hashtable();
		oprParams.put("event","doLoad");
		return PageUtil.getDestination(path, qParams, oprParams);
	}
	
	/**
	 * Same shape as getStatusLink but aimed at the current status page, with no column or period.
	 */
	private String getAlertsLink(ServletContext servletContext, MetricData md)
	{
		String path = new StringBuffer().append(EMServletUtil.getConsoleServletPath(servletContext)).append("/").append("monitoring/statusCurrent").toString();	
		Hashtable qParams = new Hashtable();
		qParams.put("target",this.getTargetName());
		qParams.put("type",this.getTargetType());
		qParams.put("metric","http_response");
		qParams.put("keyValue",md.getKeyValue());
		Hashtable oprParams = new Hashtable();
		oprParams.put("event","doLoad");
		return PageUtil.getDestination(path, qParams, oprParams);
	}
	
	/**
	 * Writes one table row per source key, in HashMap iteration order. Row 0 is added first with
	 * the local header, and the target's own cells land there. One more row is added for each key
	 * that has a successor, so N keys give N rows. Example with keys iterated as B1, local, B2: B1
	 * adds a row and fills row 1. Local adds a row, fills row 0 and restores tgtRow to 2. B2 fills
	 * row 2, giving three rows.
	 */
	private void populateTableData(ServletContext servletContext, HttpServletRequest servletRequest, HashMap metricValues, int tgtCutoffHrs, HashMap currentValuesCache)
	{
		if(metricValues==null || metricValues.size()==0)
			return;
		if(m_log.isDebugEnabled())
			m_log.debug("Inside populateTableData*****");
		Iterator mapIterator = metricValues.keySet().iterator();
		// Row 0 is the local target's row; its cells use the strong text style except the status
		// image cell.
		repTxnDataSource.addRows(1);
		for(int c=0;c<=COLLTM_COL_IDX;c++)
		{
			if(c!=STATUS_COL_IDX)
				repTxnDataSource.setStyleClassAt("OraInstructionTextStrong",0,c);
		}
		repTxnDataSource.setDataAt(0,NAME_COL_IDX,getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "LOCAL_HEADER"));
		int tgtRow = 1;
		int row = 1;
		while(mapIterator.hasNext())
		{
			ArrayList mclist = (ArrayList)metricValues.get((String)mapIterator.next());
			boolean isTarget = false;
			// Saved so the next beacon resumes at the right row after a local list sets tgtRow to
			// 0.
			int tgtstvl = tgtRow;
			for(int c=0;c<mclist.size();c++)
			{
				MetricData md = (MetricData)mclist.get(c);
				// The target's own values also fill the summary fields read by the getters.
				if(md.getIsTgtData())
				{
					tgtRow = 0;
					setMetricData(md);
				}
				// Per-row cells (beacon link, collection time) are written once, from the first
				// MetricData in the list.
				if(!isTarget)
				{
					HashMap qParams = new HashMap();
					qParams.put("target",md.getTgtName());
					qParams.put("type","oracle_beacon");
					String dest = oracle.sysman.util.jdk.URLUtil.getDestination(new StringBuffer().append(EMServletUtil.getConsoleServletPath(servletContext)).append("/").append(BeaconIntegration.BEACON_HOMEPAGE).toString(), qParams);
					if(m_log.isDebugEnabled())
					{
						m_log.debug("Adding a new row");
						m_log.debug(new StringBuffer().append("Beacon ").append(md.getTgtName()).toString());
						m_log.debug(new StringBuffer().append("Collection TS ").append(md.getCollTimeStamp()).toString());
					}
					// Rows grow by one for each remaining key, keeping the row count equal to the
					// number of sources.
					if(mapIterator.hasNext())
					{
						repTxnDataSource.addRows(1);
					}
					// Row 0 keeps the local header text instead of a beacon name and link.
					if(tgtRow!=0)
					{
						repTxnDataSource.setUrlAt(dest, tgtRow,NAME_COL_IDX);
						repTxnDataSource.setDataAt(tgtRow,NAME_COL_IDX,md.getTgtName());
					}
					repTxnDataSource.setDataAt(tgtRow,COLLTM_COL_IDX,md.getCollTimeStamp());
					isTarget = true;
				}
				// Each cell links to the per-metric detail page. getColIndex picks the cell, and
				// metrics without a column write nothing.
				String link = getMetricDetailLink(servletRequest,md.getTgtId(),md.getMetricName());
				int colIndx = getColIndex(md);
				if(colIndx != -1)
				{
					// Status cells show the image path as an image and link to the status day
					// view; other metrics show their formatted value.
					if(md.getMetricName().equals("status"))
					{
						String value = md.getValue();
						repTxnDataSource.setImageAt(value,tgtRow,colIndx);		
						repTxnDataSource.setUrlAt(getStatusLink(servletContext, md),tgtRow,colIndx);		
					}
					else 
					{
						repTxnDataSource.setUrlAt(link,tgtRow,colIndx);		
						repTxnDataSource.setDataAt(tgtRow,colIndx,md.getValue());		
					}
				}
			}
			// After a local list, go back to the saved beacon row; after a beacon list, move to
			// the next row.
			if(isTarget)
			{
				if(tgtRow==0)
					tgtRow=tgtstvl;
				else
					tgtRow++;
			}
		}
	}
	
	
	/**
	 * Returns null unless both the beacon id and the metric name are given. Otherwise links to the
	 * transaction data page with period p24h, adding target and type only when they are set.
	 */
	public String getMetricDetailLink(HttpServletRequest req, String targetId,String metricName)
	{
		if(targetId!=null && metricName!=null)
		{
			HashMap evtParams = new HashMap();
			if(getTargetName()!=null)
		   		evtParams.put("target",getTargetName());
			if(getTargetType()!=null)
				evtParams.put("type",getTargetType());
			evtParams.put("bcnId",targetId);
			evtParams.put("txnId",txnId);
			evtParams.put("metCol", metricName);
			evtParams.put("period","p24h");
			evtParams.put("staticAxis","bcn");
			evtParams.put("metNm","http_response");
			// Built from the request's context and servlet path, while the status and alert links
			// use the console servlet path.
			String dest = oracle.sysman.util.jdk.URLUtil.getDestination(new StringBuffer().append(req.getContextPath()).append(req.getServletPath()).append("/").append("monitoring/website/txnDataDisplay").toString(), evtParams);
			if(m_log.isDebugEnabled())
				m_log.debug(new StringBuffer().append("Link = ").append(dest).toString());
			return dest;
		}
		else
			return null;
	}
	
	/**
	 * Names are written in column-index order, so this sequence must match the *_COL_IDX
	 * constants; they come from two resource bundles.
	 */
	private void setupColNames()
	{
		String resb1 = oracle.sysman.resources.website.WebsiteResourceBundle.class.getName();
		String resb2 = oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName();
		String[] colNames = new String[txnTableColTypes.length];
		int i = 0;
		colNames[i++] = getString(resb2, "BEACON");
		colNames[i++] = getString(resb1, "TOTAL_RESPONSE_TIME");
		colNames[i++] = getString(resb1, "AVG_RESPONSE_TIME");
		colNames[i++] = getString(resb1, "MAX_RESPONSE_TIME");
		colNames[i++] = getString(resb1, "TRANSACTION_STATUS");
        colNames[i++] = getString(resb2, "COLLTIMESTAMP");
		
        repTxnDataSource.setColumnNames(colNames);
	}
	
	/**
	 * Copies one of the target's own values into the matching summary field. A null name returns
	 * first. Names outside the list change no value field but still update collTimeStamp.
	 */
	private void setMetricData(MetricData md)
	{
		String metricName = md.getMetricName();
		if(metricName==null)
			return;
		String value = md.getValue();
		if(metricName.equals("avg_response_time"))
			avgRespTime=value;
		else if(metricName.equals("max_response_time"))
			maxRespTime=value;
		else if(metricName.equals("total_response_time"))
			totRespTime=value;
		else if(metricName.equals("status"))
			status=value;
		else if(metricName.equals("status_description"))
			statusDesc=value;
		else if(metricName.equals("connect_time"))
			connTime=value;
		else if(metricName.equals("first_byte_time"))
			firstByteTime=value;
		else if(metricName.equals("rate"))
			rate=value;
		collTimeStamp = md.getCollTimeStamp();
	}

	// Beacon response time minus the local response time, or the not-available text
	// when values are missing or the timestamps are too far apart.
	private String getNetworkLatency(MetricData md, int tgtCutoffHrs)
	{
		if(m_log.isDebugEnabled())
			m_log.debug("Inside getNetworkLatency ****");
		String beaconAvgRespTime = md.getValue();
		String naVal = getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "NOT_AVAILABLE");
		// Not available unless the beacon value, the stored local timestamp and the beacon
		// timestamp are all non-empty.
		if(beaconAvgRespTime == null || beaconAvgRespTime.equals(""))
			return naVal;
		else if(collTimeStamp == null || collTimeStamp.equals(""))
			return naVal;
		else if(md.getCollTimeStamp()==null || md.getCollTimeStamp().equals(""))
			return naVal;
		if(m_log.isDebugEnabled())
		{
			m_log.debug("Inside getNetworkLatency ****");
			m_log.debug(new StringBuffer().append("Timezone in minutes ").append(tgtCutoffHrs).toString());
		}
		// tgtCutoffHrs is scaled as minutes to milliseconds, e.g. 330 gives 19,800,000, the raw
		// offset used to look up a zone ID.
		int timezone = tgtCutoffHrs*60*1000;
		if(m_log.isDebugEnabled())
			m_log.debug(new StringBuffer().append("Timezone in MS ").append(timezone).toString());
		// With no zone ID for that raw offset the times cannot be related, so the result is not
		// available.
		String tzones[] = TimeZone.getAvailableIDs(timezone);
		if(tzones==null || tzones.length==0)
		{
			if(m_log.isDebugEnabled())
				m_log.debug("Timezone in NULL ");
			return naVal;
		}
		if(m_log.isDebugEnabled())
			m_log.debug(new StringBuffer().append("Timezone in MS ").append(timezone).toString());
	    // Both timestamps must follow this year-month-day, 24-hour time and fraction pattern; they
	    // are parsed in the JVM's default zone.
	    SimpleDateFormat sdfGmt1 = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss.S");
	
        TimeZone targetTz = new SimpleTimeZone(tgtCutoffHrs, tzones[0]);
        Calendar c_T = Calendar.getInstance(targetTz);
        // This is the current instant in epoch milliseconds; the calendar's zone does not change
        // it.
        long targetCurrTS = c_T.getTime().getTime();
        if(m_log.isDebugEnabled())
			m_log.debug(new StringBuffer().append("Target Current Time ").append(targetCurrTS).toString());
		ParsePosition p = new ParsePosition(0);		
		if(m_log.isDebugEnabled())
			m_log.debug(new StringBuffer().append("Target Collection Timestamp ").append(collTimeStamp).toString());
		long localCollTS = sdfGmt1.parse (collTimeStamp, p).getTime();
		if(m_log.isDebugEnabled())
			m_log.debug(new StringBuffer().append("Local Collection Timestamp ").append(localCollTS).toString());
		// A local collection older than VALID_TIME_PERIOD_MS (one hour) counts as stale.
		if((targetCurrTS - localCollTS) > VALID_TIME_PERIOD_MS)
		{
			if(m_log.isDebugEnabled())
				m_log.debug("Target Collection Timestamp is older ");
			return naVal;
		}
		
		if(m_log.isDebugEnabled())
			m_log.debug(new StringBuffer().append("Beacon Collection Timestamp ").append(md.getCollTimeStamp()).toString());
		p = new ParsePosition(0);	
		long beaconCollTS = sdfGmt1.parse(md.getCollTimeStamp(), p).getTime();
		if(m_log.isDebugEnabled())
			m_log.debug(new StringBuffer().append("Beacon Collection Timestamp ").append(beaconCollTS).toString());
		// Beacon and local collections more than an hour apart in either direction are not
		// compared.
		if((localCollTS - beaconCollTS) > VALID_TIME_PERIOD_MS || (beaconCollTS - localCollTS) > VALID_TIME_PERIOD_MS)
		{
			if(m_log.isDebugEnabled())
				m_log.debug(new StringBuffer().append("Return value = ").append(naVal).toString());
			return naVal;
		}	
		int beaconInt = -1;
		try
		{
			// Values must be whole numbers. A formatted value such as "12.5" fails to parse and is
			// treated as missing.
			beaconInt = Integer.parseInt(beaconAvgRespTime);
			if(m_log.isDebugEnabled())
				m_log.debug(new StringBuffer().append("Beacon Response Time").append(beaconInt).toString());
		}
		catch (NumberFormatException ne)
		{
			// not a number; beaconInt stays -1
		}
		if(beaconInt <= 0)
		{
			if(m_log.isDebugEnabled())
				m_log.debug(new StringBuffer().append("Return value = ").append(naVal).toString());
			return naVal;
		}
		int localInt = -1;
		try
		{
			localInt = Integer.parseInt(avgRespTime);
			if(m_log.isDebugEnabled())
				m_log.debug(new StringBuffer().append("Local Response Time").append(localInt).toString());
		}
		catch (NumberFormatException ne)
		{
			// not a number; localInt stays -1
		}
		if(localInt <= 0)
		{
			if(m_log.isDebugEnabled())
				m_log.debug(new StringBuffer().append("Return value = ").append(naVal).toString());
			return naVal;
		}
		// Latency is beacon minus local, e.g. 450 and 300 give "150"; zero or negative results
		// show as not available.
		long netLat = (beaconInt-localInt);
		if(m_log.isDebugEnabled())
			m_log.debug(new StringBuffer().append("Return value = ").append(netLat).toString());
		if (netLat <= 0)
			return naVal;
		return Long.toString(netLat);
	}
	
	/**
	 * Maps a metric to its table column, or to -1 for null, empty or any other name, which
	 * populateTableData then skips.
	 */
	private int getColIndex(MetricData md)
	{
		String metricName = md.getMetricName();
		if(metricName==null || metricName.equals(""))
			return -1;
		if(metricName.equals("avg_response_time"))
			return AVGRESP_COL_IDX;
		else if(metricName.equals("max_response_time"))
			return MAXRESP_COL_IDX;
		else if(metricName.equals("total_response_time"))
			return TOTRESP_COL_IDX;
		else if(metricName.equals("status"))
			return STATUS_COL_IDX;

		return -1;
	}
	
	public String getAvgRespTimeDest()
	{
		return avgRespTimeDest;
	}

	public String getMaxRespTimeDest()
	{
		return maxRespTimeDest;
	}

	public String getTotRespTimeDest()
	{
		return totRespTimeDest;
	}

	public String getStatusDest()
	{
		return statusDest;
	}	
	
	public String getCollTimeStamp()
	{
		return collTimeStamp;
	}	
	
	public String getAvgRespTime()
	{
		return avgRespTime;
	}

	public String getMaxRespTime()
	{
		return maxRespTime;
	}

	public String getTotRespTime()
	{
		return totRespTime;
	}

	public String getStatus()
	{
		return status;
	}

	public String getStatusDesc()
	{
		// Falls back to "None" when no status description was stored.
		if(statusDesc==null)
			return "None";
		return statusDesc;
	}
	
	public String getConnTime()
	{
		return connTime;
	}
	
	public String getFirstByteTime()
	{
		return firstByteTime;
	}

	public String getBasePageTime()
	{
		return basePageTime;
	}
	public String getRate()
	{
		return rate;
	}

	/**
	 * Only these four metrics, the ones with table columns, are kept by populateAvilTxnPerfData.
	 */
	private boolean showMetricType(String metricName)
	{
		if(metricName==null)
			return false;
			
			
		if(metricName.equals("avg_response_time") 
		|| metricName.equals("max_response_time")
		|| metricName.equals("total_response_time")
		|| metricName.equals("status")   )
			return true;
		else 
			return false;
	}

	public String getChartTitle()
	{
		return getString(oracle.sysman.eml.mntr.user.UserMntrMsg.class.getName(), "RESPONSE_HEADER");
	}
	public String getAllTxnPerfDetText()
	{
		return getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "ALL_TXN_PERF_DET_TEXT");
	}
	public String getAllTxnPerfDetLink()
	{
		return allTxnPerfDetLink;
	}
	public String getRepTxnPerfheader()
	{
		return getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "REP_TXN_PERF_HEADER");
	}
	public String getPerformanceHeader()
	{
		return getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "PERFORMANCE_HEADER");
	}
	public String getLocalHeader()
	{
		return getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "LOCAL_HEADER");
	}
	public String getResponseLabel()
	{
		return getString(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), "RESPONSETIME"); 
	}
	public String getAvgRespLabel()
	{
		return getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "AVG_RESPONSE_TIME"); 
	}
	public String getMaxRespLabel()
	{
		return getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "MAX_RESPONSE_TIME"); 
	}
	public String getTotRespLabel()
	{
		return getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "TOTAL_RESPONSE_TIME"); 
	}
	public String getStatusLabel()
	{
		return getString(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), "STATUS"); 
	}	
	public String getStatusDescLabel()
	{
		return getString(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), "ERRORDESC"); 
	}
	public String getCollTimeStampLabel()
	{
		return getString(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), "COLLTIMESTAMP"); 
	}
	public String getBeaconsHeader()
	{
		return getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "BEACONS_HEADER"); 
	}
	public String getEndUserHeader()
	{
		return getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "END_USER_HEADER"); 
	}
	public String getRepTxnRespChartTitle()
	{
		return getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "REP_TXN_RESP_CHART_TITLE");
	}
	public String getWarnAlerts()
	{
		return wAlerts;
	}
	public String getCritAlerts()
	{
		return cAlerts;
	}
	public String getLocalAlertsDest()
	{
		return localAlertsLink;
	}
	public String getAlertsLabel()
	{
		return getString(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), "SEVERITY"); 
	}

	/**
	 * Returns "error" after a failed populate and "OK" otherwise, including before prepareData has
	 * run.
	 */
	public String getErrorNode()
	{
		if(m_log.isDebugEnabled())
			m_log.debug("Inside getErrorNode***");
		if(error)
		{
			if(m_log.isDebugEnabled())
				m_log.debug("Found Error ***error");
			return "error";
		}
		else
		{
			if(m_log.isDebugEnabled())
				m_log.debug("Found OK ***OK");
			return "OK";
		}
	}
	
	/**
	 * set the attributes for the Error ContentGroup
	 */
    private Hashtable getMainErrorData(String mainText)
    {
    	// Sets the error flag itself, so every caller returning this table leaves the page in the
    	// error state.
    	error = true;
		if(m_log.isDebugEnabled())
			m_log.debug(new StringBuffer().append("ERROR ").append(mainText).toString());
		// The keys titleText and mainText hold the localized error title and the given message.
		Hashtable errData = new Hashtable();
		errData.put("titleText", getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "ERROR_TEXT") );
		errData.put("mainText", mainText);
		return errData;
    }
    
	 
	 /**
	  * Default cache name for a target, using the transaction data prefix.
	  */
	 public static String getCacheName(String target, String targetType)
	 {
		 return getCacheName(target, targetType, REP_TXN_DATA_CACHE_NAME);
	 }
	 
	 /**
	  * Joins the pieces with colons, e.g. "c", "T1" and "ty1" give "c:T1:ty1". Returns null when
	  * the target or the type is null.
	  */
	 public static String getCacheName(String target, String targetType, String cacheName)
	 {
		 if(target==null || targetType==null)
			 return null;
		 return new StringBuffer().append(cacheName).append(":").append(target).append(":").append(targetType).toString();
	 }
	 
	 /**
	  * One metric value from one source, plus that source's identity. It is an inner class, so it
	  * logs through the outer logger. String fields start empty, not null, so an unset timestamp
	  * or value reads as empty.
	  */
	 public class MetricData
	 {
		private TargetContext tgt = new TargetContext();
        private String collTimeStamp = "";
        private String metricName = "";
		private String value = "";
		private boolean current = false;
		private boolean isTgtData = false;
		private String keyValue = "";
		public void setTgtName(String tname)
	   	{
	   		// Target name and type go through TargetContext; a rejected value is logged and not
	   		// rethrown.
	   		try
	   		{
	   			tgt.setTargetName(tname);
	   		}
	   		catch(InvalidArgumentException iae)
	   		{
	   			m_log.error("InvalidArgumentException!", iae);
	   		}
	   	}
	   	public String getTgtName()
	   	{
	   		return tgt.getTargetName();
	   	}
	   	public void setTgtType(String type)
	   	{
	   		try
	   		{
	   			tgt.setTargetType(type);
	   		}
	   		catch(InvalidArgumentException iae)
	   		{
	   			m_log.error("InvalidArgumentException!", iae);
	   		}
	   	}
	   	public String getTgtType()
	   	{
	   		return tgt.getTargetType();
	   	}
	   	public void setTgtId(String id)
	   	{
	   		tgt.setTargetId(id);
	   	}
	   	public String getTgtId()
	   	{
	   		return tgt.getTargetId();
	   	}
	   	public void setCollTimeStamp(String ts)
	   	{
	   		collTimeStamp = ts;
	   	}
	   	public String getCollTimeStamp()
	   	{
	   		return collTimeStamp;
	   	}
		public void setMetricName(String metric)
	   	{
	   		metricName = metric;
	   	}
	   	public String getMetricName()
	   	{
	   		return metricName;
	   	}
		public void setValue(String val)
	   	{
	   		value = val;
	   	}
	   	public String getValue()
	   	{
	   		return value;
	   	}
		 public void setCurrent(boolean cur)
	   	{
	   		current = cur;
	   	}
	   	public boolean getCurrent()
	   	{
	   		return current;
	   	}
		 public void setIsTgtData(boolean bool)
	   	{
	   		isTgtData = bool;
	   	}
	   	public boolean getIsTgtData()
	   	{
	   		return isTgtData;
	   	}

		public  String getKeyValue()
		{
			return keyValue;
		}
		public  void setKeyValue(String key)
		{
			keyValue = key;
		}
	 }
}
