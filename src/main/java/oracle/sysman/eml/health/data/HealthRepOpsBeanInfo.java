/*
 * Builds the data for a repository-operations health page. Each getData call takes two metric
 * tables, job status and notification performance, from a per-session cache, and fetches them
 * again when they are missing or when the request carries event=Refresh. It then runs two SQL
 * queries for each job's latest error date and next run date and merges them into the job rows by
 * name. It also converts notification delivery averages into seconds, minutes or hours and sets
 * link, table and timestamp request attributes. The getters read state that getData sets, so they
 * belong after it.
 */
package oracle.sysman.eml.health.data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.cabo.MapDataObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.health.HealthConstants;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Page bean on top of SystemHealthBeanBase; header, description, selectedTab, faintTab,
 * errorMessage, systemErrorsLink and the image names used below are inherited fields.
 */
public class HealthRepOpsBeanInfo extends SystemHealthBeanBase implements Constants, HealthConstants
{
   //the bean class instance for logging purposes
    private static final Category m_log = Category.getInstance(HealthRepOpsBeanInfo.class);

    /**
     * Six localized column headings, filled on each getData call and read through gettableHeaders.
     */
    private String[]       tableHeaders;
	private String[]       tableHeaders1;
    public  Object             errorTableData;
    /**
     * List of job status rows; getData rewrites its rows in place and may replace or append
     * placeholder rows.
     */
    public  Object             tableData;
	/**
	 * List of notification rows; only the first row is read by the notification getters.
	 */
	public  Object             tableData1;
    public  String         totalErrors = "0";
    private String         errorValue = "1";
    private String         errorBlockSize = "10";
    /**
     * Kept as text and parsed on demand by geterrorMaxValueInt.
     */
    private String         errorMaxValue = "1";
    private String         errorTableLabel = "";

    public HealthRepOpsBeanInfo(HttpServletRequest request)
    {
        if ( m_log.isInfoEnabled())
        {
            m_log.info("Entry");
        }

		// The bundle comes from the request, so header and description follow the caller's locale.
		ResourceBundle healthResourceBundle = NLSUtil.getBundle(oracle.sysman.resources.health.HealthResourceBundle.class.getName()
														   ,request
														   );

        this.header = healthResourceBundle.getString("OMS_AND_REP");
        this.description = healthResourceBundle.getString("REP_OPS_DESCRIPTION");
        this.selectedTab = 1;
    }


    /*
     * @param request The request being processed
     * @param context The servlet context
     * @param connection The database connection
     * @param pageInfo The state of the page that is being presented
     */
    public void getData(HttpServletRequest request, ServletContext context, Connection connection, PageInfo pageInfo)
    {
        if ( m_log.isInfoEnabled())
        {
            m_log.info("Entry");
        }

        // The target name is only logged here.
        String targetName = getTargetName( connection, request );

		if ( m_log.isInfoEnabled() ) {
			m_log.info( "targetname=" + targetName );
		}

        tableHeaders = new String[6];

        Map queryParams = pageInfo.getQueryParams();

        // The Hashtable copy gives an Enumeration over the query parameters; Hashtable accepts no
        // null keys or values.
        Hashtable table = new Hashtable(queryParams);

        Enumeration keys = table.keys();
        String event="";
        String source="";
        String value="";
        boolean refresh = false;
		OraclePreparedStatement pstmt = null;
		ResultSet rs = null;
		int tableSize = 0;
		Vector errorData = new Vector();
		Vector schedData = new Vector();
		boolean addData = false;

        // The tab marker also goes into the session below, so later requests in the session can
        // read it.
        faintTab = HealthConstants.REP_OP_TAB;
		HttpSession session = request.getSession();
		CacheManager cacheManager =
			(CacheManager)ServiceUtil.getService(context,"oracle.sysman.emSDK.svc.cache.CacheManager");
		Hashtable cacheTable = null;


        try
        {
			// Any failure of the cache lookup, including a wrong type, counts as a cache miss.
			cacheTable = (Hashtable)cacheManager.getCachedObject(session,"repOps");
        }
        catch(Exception ex)
        {
			cacheTable = null;
        }
        
		// A fresh table lets the puts below run even on the first request of a session.
		if ( cacheTable == null ) {
			cacheTable = new Hashtable();
		}

        try
        {
			this.tableData = cacheTable.get("DBMS_Job_Status");	
        }
		catch(Exception ex)
		{
			this.tableData = null;

		}


        try
        {
			this.tableData1 = cacheTable.get("Notification_Performance");	
        }
		catch(Exception ex)
		{
			this.tableData1 = null;

		}

		session.setAttribute("faintTab",faintTab);

		// The same two-decimal, default-locale format both parses the raw delivery averages and
		// formats the converted values.
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);

        // Only event changes the behaviour below; value and source are collected but not used.
        while ( keys.hasMoreElements() )
        {
            String key = (String)keys.nextElement();
            String value_   = (String)table.get(key);

			if ( m_log.isInfoEnabled() ) {
				m_log.info( "parameter =" + key + " value=" + value_ );
			}

            if (key.equals("event"))
            {
                if ( m_log.isInfoEnabled() )
                {
                    m_log.info("Event parameter found: value=" + value_);
                }
                event = value_;
            }
            else if (key.equals("value"))
            {
                value = value_;
            }
            else if (key.equals("source"))
            {
                source = value_;
            }
        }

        // Page properties are enumerated only so they can be logged.
        Map props = pageInfo.getProperties();
        Hashtable props_ = new Hashtable( props );

        Enumeration propsKeys = props_.keys();
        while ( propsKeys.hasMoreElements() )
        {
			String key = (String) propsKeys.nextElement();
            String value_ = (String) props_.get( key );

            if ( m_log.isInfoEnabled() )
            {
                m_log.info("property =" + key + " value=" + value_);
            }
        }
        // The match is exact and case-sensitive; it is the value the refresh link below sends.
        if ( event.equals("Refresh") )
        {
            refresh = true;
        }
	

		ResourceBundle healthResourceBundle = NLSUtil.getBundle(oracle.sysman.resources.health.HealthResourceBundle.class.getName()
														   ,request
														   );

        // Keys run JOBS_TABLE_HEADER_1 to JOBS_TABLE_HEADER_6, one per column.
        for (int i=0;i<6;i++)
		{
			tableHeaders[i] = healthResourceBundle.getString("JOBS_TABLE_HEADER_"+new Integer(i+1).toString());

			if ( m_log.isInfoEnabled() ) {
				m_log.info( "Header " + i + " = " + tableHeaders[i] );
			}
		}

		//For the last 2 attributes cached
        if (this.tableData == null || refresh)
		{
           this.tableData   = (Object)getMetricData(request,context,connection,"DBMS_Job_Status",refresh);
		   addData = true;
		}
        if (this.tableData1 == null || refresh)
		{
           this.tableData1 = (Object)getMetricData(request,context,connection,"Notification_Performance",refresh);
		   addData = true;
		}

		// Both tables are stored together, so the cache entry always holds a pair; the lifetime
		// argument is 5*60*1000 = 300000.
		if ( addData )
		{
			cacheTable.put("DBMS_Job_Status",tableData);	
			cacheTable.put("Notification_Performance",tableData1);	
			cacheManager.setCachedObject(session,"repOps",cacheTable,5*60*1000);
		}
		
       // Pass 0 collects error dates into errorData and pass 1 collects next run dates into
       // schedData. A failure in one pass is logged and stored in errorMessage, and the other pass
       // still runs.
       for ( int i = 0; i < 2; i++)
       {

			try
			{
				if (i == 0)
				{
				   // Latest ERROR log date for each DBMS-job display name.
				   pstmt = (OraclePreparedStatement)connection.prepareStatement(
						   "SELECT a.display_name, MAX(b.occur_date) "+
						   "FROM mgmt_performance_names a, mgmt_system_error_log b " +
						   "WHERE a.job_name = b.module_name "+
						   "AND b.log_level='ERROR'  AND a.is_dbmsjob = 'Y' GROUP BY a.display_name"); 
				}
				else
				{
				   // Next run date of each DBMS job, matched where the job text starts with
				   // dbms_jobname; display_name falls back to job_name.
				   pstmt = (OraclePreparedStatement)connection.prepareStatement(
						   "SELECT NVL(a.display_name,a.job_name), b.next_date "+
						   "FROM mgmt_performance_names a, user_jobs b " +
						   "WHERE a.is_dbmsjob = 'Y'  AND b.what LIKE (a.dbms_jobname||'%')"); 
				}


				rs = pstmt.executeQuery();
				if ( rs != null )
				{
					while ( rs.next() )
					{
						String job = rs.getString(1);
						Timestamp ts = rs.getTimestamp(2);
						// Every row becomes a pair of job name and locale-formatted date, which
						// the merge below compares against the row's jobName.
						Date dt = new Date(ts.getTime());
						String format = NLSUtil.getFormattedDate( context,
																  request,
																  dt );
						String [] tableRow = new String[2];
						tableRow[0] = job;
						tableRow[1] = format;
						if (i == 0)
						{
							errorData.addElement(tableRow);
							if ( m_log.isDebugEnabled() )
							{
								m_log.debug("Added  error for "+ job + " "+ format);
							}
						}
						else
						{
							schedData.addElement(tableRow);
							if ( m_log.isDebugEnabled() )
							{
								m_log.debug("Added schedule for "+ job + " "+ format);
							}
						}
					}
				}
			}
			catch( Exception ex )
			{
				errorMessage = ex.getMessage();
				m_log.error( errorMessage,ex );
			}
			finally
			{
				// The statement is closed and cleared in each pass so the next pass starts with a
				// fresh one.
				if ( pstmt != null )
				{
					JDBCUtil.close( pstmt );
					pstmt = null;
				}
			}
        }


		// The size is read once, so placeholder rows appended in the loop are not visited by it.
		tableSize = ((ListDataObjectList)this.tableData).getLength();

		if ( m_log.isInfoEnabled() ) {
			m_log.info( "REP_OPS_JOBS_METRIC size=" + tableSize );
		}

		String lastErrorKey = "lasterror";
		String lastErrorDestKey = "lasterrordestination";

		if ( tableSize > 0 )
		{
			for ( int i = 0 ; i < tableSize ; i++ )
			{
				MapDataObject row = (MapDataObject)((ListDataObjectList)this.tableData).getItem(i);

	 			if ( row != null )
				{
					String jobName = null;
					try {
						 jobName = (String)row.get("jobName");
					}
					catch(Exception ex)
					{
						m_log.error(ex.getMessage());
					}

					// A row without a job name is taken out and a placeholder row is appended at
					// the end of the list.
					if ( jobName == null || jobName.length() < 1)
					{
						if ( m_log.isInfoEnabled() ) {
							m_log.info("jobname is null - generating unknown row replacing item "+i);
						}

						row.put("jobName",healthResourceBundle.getString("METRIC_NOT_AVAILABLE"));	
						((ListDataObjectList)this.tableData).removeItem(i);	
						((ListDataObjectList)this.tableData).addItem( getDummyRow(healthResourceBundle) );
					}
					else
					{
						// Known English job names are swapped for their localized labels, and the
						// merge below compares these labels against the names from the SQL
						// results.
						if ( jobName.equals("Maintenance (Analysis)"))
						{
							jobName = healthResourceBundle.getString("ANALYZE");
						}
						else if ( jobName.equals("Rollup"))
						{
							jobName = healthResourceBundle.getString("ROLLUP");
						}
						else if ( jobName.equals("Beacon Availability Computation"))
						{
							jobName = healthResourceBundle.getString("BCN_AVAIL");
						}
						else if ( jobName.equals("Chronos Rollup"))
						{
							jobName = healthResourceBundle.getString("RTROLLUP");
						}
						else if ( jobName.equals("Repository Metrics"))
						{
							jobName = healthResourceBundle.getString("EMD_COLLECTION");
						}
						else if ( jobName.equals("Job Purge"))
						{
							jobName = healthResourceBundle.getString("JOB_PURGE");
						}
						else if ( jobName.equals("Notification Check"))
						{
							jobName = healthResourceBundle.getString("EMD_NOTIFICATION_SEVERITIES");
						}
						else if ( jobName.equals("Severity Evaluation Sub system"))
						{
							jobName = healthResourceBundle.getString("SEV_EVAL");
						}
						else if ( jobName.equals("Agent Ping"))
						{
							jobName = healthResourceBundle.getString("AGENT_STATUS_MARKER");
						}
						else if ( jobName.equals("SQL Evaluation"))
						{
							jobName = healthResourceBundle.getString("SQL_EVAL");
						}
						try {
							String mlasterror = (String)row.get(lastErrorKey);
							// For "No errors", the first matching error date replaces the text and
							// the matched entry is removed, so each SQL row fills at most one job.
							// Any other text gets the system-errors link instead. A missing
							// lasterror throws and ends in the METRIC_NOT_AVAILABLE text.
							if ((mlasterror).equals("No errors"))
							{
								for (int j = 0 ; j < errorData.size() ; j++ )
								{
									String [] tableRow;
									tableRow = (String[])errorData.elementAt(j);
									if ( jobName.equals(tableRow[0]))
									{
										errorData.removeElementAt(j);
										if ( m_log.isDebugEnabled() )
										{
											m_log.debug("Found job for "+ tableRow[0] + " "+ tableRow[1]);
										}
										row.remove(lastErrorKey);
										row.put(lastErrorKey,tableRow[1]);
										break;
									}
								}
							}
							else
							{
								row.put(lastErrorDestKey,(Object)this.systemErrorsLink);
								if ( m_log.isInfoEnabled() ) {
									m_log.info("Added error link");
								}
							}
						} catch(Exception ex)
						{
							row.put(lastErrorKey,healthResourceBundle.getString("METRIC_NOT_AVAILABLE"));
							m_log.error(ex.getMessage());
						}
						try{
							String jobUD = (String)row.get("jobUpDown");
							// Only the exact text UP gives the up image; any other value gives the
							// down image, and a missing value is just logged.
							if (jobUD.equals("UP"))
							{
								row.put("jobUpDownImage",(Object)this.upImage);
							}
							else
							{
								row.put("jobUpDownImage",(Object)this.downImage);
							}
						} catch(Exception ex)
						{
							m_log.error(ex.getMessage());
						}
						try {
							// The first schedule entry with the same name sets scheduled and is
							// consumed, as the error dates are above.
							for (int j = 0 ; j < schedData.size() ; j++ )
							{
								String [] tableRow;
								tableRow = (String[])schedData.elementAt(j);
								if ( jobName.equals(tableRow[0]))
								{
									schedData.removeElementAt(j);
									if ( m_log.isDebugEnabled() )
									{
										m_log.debug("Found job for "+ tableRow[0] + " "+ tableRow[1]);
									}
									row.remove("scheduled");
									row.put("scheduled",tableRow[1]);
									break;
								}
							}
						} catch(Exception ex)
						{
							m_log.error(ex.getMessage());
						}
					}
				}
	 			else
				{
					// A null row is left where it is, and a placeholder is appended.
					if ( m_log.isInfoEnabled() ) {
						m_log.info( "row is null" );
					}

					((ListDataObjectList)this.tableData).addItem( getDummyRow(healthResourceBundle) );
				}
			}
		}
		else
		{
			// An empty job table shows a single placeholder row.
			if ( m_log.isInfoEnabled() ) {
				m_log.info( "tableSize is 0" );
			}

			((ListDataObjectList)this.tableData).addItem( getDummyRow(healthResourceBundle) );
		}


		//Notification 

		tableSize = ((ListDataObjectList)this.tableData1).getLength();

		if ( m_log.isInfoEnabled() )
		{
			m_log.info( "NOTIFICATION_DELIVERY size=" + tableSize );
		}

		// A row is converted only while delivery_avg_string is unset, so a cached row converted on
		// an earlier request is not divided again.
		for ( int i = 0 ; i < tableSize ; i++ )
		{
			MapDataObject row = (MapDataObject)((ListDataObjectList)this.tableData1).getItem(i);

	 		if ( row != null )
			{
				 String text = (String)row.get("delivery_avg");
				 String units = "";

				 if ( text != null && text.length() > 0 && row.get("delivery_avg_string") == null )
				 {
					 double dval = 0.0D;
					 try
					 {
						// Text that cannot be parsed counts as 0 and is shown as 0.00 in the
						// seconds unit.
						dval = nf.parse( text ).doubleValue();
					 }
					 catch( ParseException pe) 
					 {
						 m_log.error("Invorrect delivery average received: " + text
						    + " error=" + pe.getMessage() );

						 dval = 0.0D;
					 }

					 // Example: 90000 becomes 90 after division by 1000; that is at least 60 and
					 // below 3600, so it shows as 1.50 with the MINUTES label.
					 dval = dval / 1000D;

					 if ( dval < 60.0D)
					 {
						text = nf.format(dval);
						units = healthResourceBundle.getString("SECONDS");
					 }
					 else if ( dval < 3600D )
					 {
						 text = nf.format(dval / 60.0D);
						 units = healthResourceBundle.getString("MINUTES");
					 }
					 else
					 {
						text = nf.format(dval / 3600D);
						units = healthResourceBundle.getString("HOURS");
					 }

					 // The converted number replaces the raw text, and the unit label doubles as
					 // the marker that the row is done.
					 row.put("delivery_avg",text);
					 row.put("delivery_avg_string",units);

					 if ( m_log.isInfoEnabled() )
					 {
						 m_log.info("end: delivery_avg=" + text
									+ " units=" 
									+ units 
									);
					 }
				}
			}
		}


        // Both links point back to this page; the refresh link adds event=Refresh, which sets
        // refresh in the next getData call.
        String path = EMServletUtil.getConsoleServletPath(context)
                    + "/"
                    + "health/healthRepOp";

        HashMap qpm1 = new HashMap();
        request.setAttribute("destination", URLUtil.getURL(path,qpm1));

        HashMap qpm = new HashMap();
        qpm.put("event","Refresh");


        request.setAttribute("refreshDestination", URLUtil.getURL(path,qpm1,qpm));
        request.setAttribute("tableData",this.tableData);

        request.setAttribute("timestamp", NLSUtil.getFormattedDate( context, request, new java.util.Date() ) );
	}

	public String [] gettableHeaders()
    { return this.tableHeaders; }

	public Object gettableData()
    { return this.tableData; }

	/**
	 * Returns the waiting value of the first notification row, or the localized not-available text
	 * when the table is absent or empty.
	 */
	public String getnotificationBacklog(HttpServletRequest request)
	{
		ResourceBundle healthResourceBundle = NLSUtil.getBundle(oracle.sysman.resources.health.HealthResourceBundle.class.getName(),request);
                        
		String ret = healthResourceBundle.getString("METRIC_NOT_AVAILABLE") ;
		if ( this.tableData1 != null && ((ListDataObjectList)this.tableData1).getLength() > 0)
		{
			 MapDataObject row = (MapDataObject)((ListDataObjectList)this.tableData1).getItem(0);
			 ret = (String)row.get("waiting");
		}
		return ret;
	}

	/**
	 * Returns null when there is no notification row.
	 */
	public String getnotificationBacklogImage()
	{
		String ret = ""; 
		if ( this.tableData1 != null && ((ListDataObjectList)this.tableData1).getLength() > 0)
		{
			 MapDataObject row = (MapDataObject)((ListDataObjectList)this.tableData1).getItem(0);
			 ret = (String)row.get("waitingimage");
		}
		else
		{
			ret = null;
		}
		return ret;
	}

	/**
	 * Returns an empty string when there is no notification row.
	 */
	public String getnotificationBacklogdestination()
	{
		String ret = ""; 
		if ( this.tableData1 != null && ((ListDataObjectList)this.tableData1).getLength() > 0)
		{
			 MapDataObject row = (MapDataObject)((ListDataObjectList)this.tableData1).getItem(0);
			 ret = (String)row.get("waitingdestination");
		}
		return ret;
	}

	/**
	 * Returns the unit label that getData stored in the first row, or the not-available text when
	 * the table is absent or empty.
	 */
	public String getdelivery_avgString(HttpServletRequest request)
	{
		ResourceBundle healthResourceBundle = NLSUtil.getBundle(oracle.sysman.resources.health.HealthResourceBundle.class.getName(),request);
                        
			 String ret = healthResourceBundle.getString("METRIC_NOT_AVAILABLE");
		
		if ( this.tableData1 != null && ((ListDataObjectList)this.tableData1).getLength() > 0)
		{
			 MapDataObject row = (MapDataObject)((ListDataObjectList)this.tableData1).getItem(0);
			 ret = (String)row.get("delivery_avg_string");
		}

		return ret;
	}

	/**
	 * Returns the number that getData converted into the unit of getdelivery_avgString.
	 */
	public String getdelivery_avg(HttpServletRequest request)
	{
			ResourceBundle healthResourceBundle = NLSUtil.getBundle(oracle.sysman.resources.health.HealthResourceBundle.class.getName(),request);
                        
			 String ret = healthResourceBundle.getString("METRIC_NOT_AVAILABLE");
		if ( this.tableData1 != null && ((ListDataObjectList)this.tableData1).getLength() > 0)
		{
			 MapDataObject row = (MapDataObject)((ListDataObjectList)this.tableData1).getItem(0);
			 ret = (String)row.get("delivery_avg");
		}

		return ret;
	}

	/**
	 * Maps the row's clickable critical, warning or OK image to its no-click form, and any other
	 * image to metricErrorImage. It returns null when the image is empty or there are no rows.
	 */
	public String getdelivery_avgImage()
	{
		String ret = ""; 
		if ( this.tableData1 != null && ((ListDataObjectList)this.tableData1).getLength() > 0)
		{
			 MapDataObject row = (MapDataObject)((ListDataObjectList)this.tableData1).getItem(0);
			 String image = (String)row.get("delivery_avgimage");
			 if ( image != null && image.length() > 0 )
			 {
				 if ( image.equals(criticalImage))
				 {
					 ret = criticalImageNoClick;
				 }
				 else if ( image.equals(warningImage))
				 {
					 ret = warningImageNoClick;
				 }
				 else if ( image.equals(okImage))
				 {
					 ret = okImageNoClick;
				 }
				 else
				 {
					 ret = metricErrorImage;
				 }
			 }
			 else
			 {
				 ret = null;
			 }
		 } 
		 else
		 {
			 ret = null;
		 }

		 return ret;
	}

	/**
	 * Returns an empty string when there is no notification row.
	 */
	public String getdelivery_avgdestination()
	{
		String ret = ""; 
		if ( this.tableData1 != null && ((ListDataObjectList)this.tableData1).getLength() > 0)
		{
			 MapDataObject row = (MapDataObject)((ListDataObjectList)this.tableData1).getItem(0);
			 ret = (String)row.get("delivery_avgdestination");
		}

		return ret;
	}

	/**
	 * Parses errorMaxValue, which defaults to "1"; text that is not an integer throws
	 * NumberFormatException.
	 */
	public int geterrorMaxValueInt() 
	{
		return new Integer(this.errorMaxValue).intValue();
	}

   /**
    * Placeholder row with the same keys the job table uses: the not-available text as job name and
    * empty text in every other column.
    */
   private MapDataObject getDummyRow(ResourceBundle resources )
   {
	   if ( m_log.isInfoEnabled() ) {
		   m_log.info("adding dummy row");
	   }
	  
	   MapDataObject dummyRow = new MapDataObject();

	   dummyRow.put("jobName", resources.getString("METRIC_NOT_AVAILABLE"));
	   dummyRow.put("jobUpDown", "");
	   dummyRow.put("lasterror", "");
	   dummyRow.put("jobthroughput", "");
	   dummyRow.put("jobprocessing", "");
	   dummyRow.put("scheduled", "");
	   
	   return dummyRow;
   }
}
