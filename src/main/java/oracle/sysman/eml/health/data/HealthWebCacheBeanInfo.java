/*
 * Builds the data for a health page table that pairs web cache monitoring run rows with the
 * websites or agents related to one target. The constructor loads a localized header and keeps the
 * request and properties. getData reads query parameters and page properties and settles the sort
 * and page state. It then loads the chronos_run metric rows through the base class and may query
 * the repository for related targets, keeping those rows in targetVector between calls on the same
 * bean. Finally it adds header columns, links, a websites list and formatted dates to the rows and
 * publishes rows, headers, a refresh URL and page values as request attributes.
 */
package oracle.sysman.eml.health.data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.cabo.MapDataObject;
import oracle.sysman.emSDK.util.jdk.DateTimeParser;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.health.HealthConstants;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.resources.health.HealthResourceBundle;
import oracle.sysman.resources.website.WebsiteResourceBundle;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Implements Constants and HealthConstants so their constants are usable unqualified. getData
 * relies on getMetricData, header, errorMessage, m_request and m_properties, which this class
 * assigns or calls without declaring, so they come from SystemHealthBeanBase.
 */
public class HealthWebCacheBeanInfo extends SystemHealthBeanBase implements Constants, HealthConstants 
{
  
    /**
     * One log4j category shared by all instances. Most calls sit inside isInfoEnabled or
     * isDebugEnabled checks, so their message strings are only built when that level is on.
     */
    private static final Category m_log = Category.getInstance(HealthWebCacheBeanInfo.class);
    
    private String webCacheTableLabel = "";
    /**
     * Cached repository rows, each a String[4] in the SELECT column order: name and display name
     * of the first target type, then name and display name of the second. getData replaces it when
     * it requeries, and calls that skip the query reuse it.
     */
    private Vector targetVector = new Vector();
    /**
     * Holds the metric rows returned by getMetricData. After getData annotates them, the same list
     * object is stored back here and published as the webCacheTableData request attribute.
     */
    public Object tableData;
    /**
     * Time in milliseconds of the last repository query attempt. It starts at 0, and getData
     * compares it with the current time to decide whether to requery.
     */
    private long webCacheGetTime = 0;
    
    /**
     * Standard constructor
     */
    public HealthWebCacheBeanInfo(HttpServletRequest request, Map properties)
    {
        if (m_log.isInfoEnabled())
        {
            m_log.info("Entry");
        }
        
        // Load the header value
        ResourceBundle rb = NLSUtil.getBundle(HealthResourceBundle.class.getName(), request);
        // The header text comes from the health bundle in the locale of the request passed to the
        // constructor; getData later works from its own request argument.
        header = rb.getString("WEBSITE_MINING");

        m_request = request;
        m_properties = properties;
    }
    
	/**
	 * Does all the work for one page view in a fixed order: gather parameters, settle sort and
	 * page state, load metric rows, optionally requery related targets, build headers and per-row
	 * values, then set request attributes. Number parse errors and query exceptions are caught and
	 * reported through errorMessage, and the method carries on with default values.
	 */
	public void getData(HttpServletRequest request, ServletContext application, Connection conn, PageInfo pinfo)
    {
		// Initialize some local variables
		int tableIndex = 1;
		// oldSortIndex is the header column, 0 to 10, marked as sorted; oldSortValueBoolean is
		// true for ascending and false for descending.
		int oldSortIndex = 0;
		String oldSortIndexString = "";
		String oldSortValue = "";
		String sizeString = "";
		String valueString = "";
		String sourceString = "";
		String stateString = "";
		String typeString = "";
		String targetString = "";
		String tableType = "";
		String tableType2 = "";
		String event = "";
		boolean refreshElements = false;
		boolean sort = false;
		boolean oldSortValueBoolean = true;
        // Attribute names used as keys in each header column map: the text key holds the column
        // label, and the sortable key holds yes, ascending or descending.
        String textKey = UIConstants.TEXT_ATTR.getAttributeName();
        String sortableKey = UIConstants.SORTABLE_ATTR.getAttributeName();

        OraclePreparedStatement pstmt = null;
        String query = null;
        ResultSet rset = null;
		
        /**
         * Get the localized resource bundle
         */
        ResourceBundle metricResourceBundle = NLSUtil.getBundle(HealthResourceBundle.class.getName(), request);
        // The health bundle supplies labels and error texts; the website bundle is used only for
        // the target-not-found message.
        ResourceBundle webappBundle = NLSUtil.getBundle(WebsiteResourceBundle.class.getName(), request);
        
        if (m_log.isInfoEnabled())
        {
            m_log.info("Entry");
        }
        String key = null;
        String value = null;

        Map parameterMap = pinfo.getQueryParams();
        // Copying into a Hashtable makes a null key or value in the query map throw
        // NullPointerException here, and each value is cast to String below.
        Hashtable parameter_ht = new Hashtable(parameterMap);
        ListDataObjectList webCacheDataObjectList1 = new ListDataObjectList();
        ListDataObjectList webCacheDataObjectList2 = new ListDataObjectList();

		
        /**
         * Get url parameters names and values
         */
        Enumeration elements = parameter_ht.keys();
        // Only the keys tested below are taken; any other parameter is ignored.
        while (elements.hasMoreElements()) 
        {
            key = (String)elements.nextElement();
            value = (String)parameter_ht.get(key);
            if (m_log.isInfoEnabled())
            {
                m_log.info("parameter ="+key+" value="+value);
            }

            
            // Get the parameter values
            if (key.equals("event"))
            {
            	if (m_log.isInfoEnabled())
                {
                	m_log.info("Event parameter found: value="+value);
                }
            	event=value;
            }
            else 
            if (key.equals("size"))
            {
            	sizeString=value;
            }
            else 
            if (key.equals("value"))
            {
            	valueString=value;
            }
            else 
            if (key.equals("source"))
            {
            	sourceString=value;
            }
            else 
            if (key.equals("state"))
            {
            	stateString=value;
            }
            else 
            if (key.equals("type"))
            {
            	typeString=value;
            }
            else 
            if (key.equals("target"))
            {
            	targetString=value;
            }
        }
        
		/**
		 * Get the page properties
		 */
        Map property_map = pinfo.getProperties();
        Hashtable property_ht = new Hashtable(property_map);
        elements = property_ht.keys();
        while (elements.hasMoreElements()) 
        {
        	key = (String)elements.nextElement();
            value = (String)property_ht.get(key);
            if (m_log.isInfoEnabled())
            {
                m_log.info("property ="+key+" value="+value);
            }
            if (key.equals("oldSortIndex"))
            {
            	oldSortIndexString=value;
            }
            else
            if (key.equals("oldSortValue"))
            {
            	oldSortValue=value;
            }
            else 
            if (key.equals("type"))
            {
            	typeString=value;
            }
            else 
            if (key.equals("target"))
            {
            	targetString=value;
            }
        }

        /**
         * Handle sorting
         */
        if (event.equals("sort"))
        {
            try 
            {
            	sort = true;
                oldSortIndex = Integer.parseInt(valueString);
                if (m_log.isInfoEnabled())
                {
                	m_log.info("set sortIndex to "+oldSortIndex);
                }
            } catch (NumberFormatException nfe) {
                m_log.error("Table index value is illegal - must be numeric - received: "+valueString);
                errorMessage = metricResourceBundle.getString("ERROR_INVALID_NUMBER");
            }
            if (oldSortIndex >= 11) 
            {
                m_log.error("Table index value is illegal - must be less than 11: received: "+valueString);
                errorMessage = metricResourceBundle.getString("SORT") + valueString + " " + metricResourceBundle.getString("ERROR_INVALID_NUMBER");
                if (oldSortIndex >= 11) oldSortIndex = 0;
            }
            if (oldSortIndex < 0)
    		{
    			oldSortIndex = 0;
    		}
            // Sorting always resets the page value to 1.
            tableIndex = 1;
            // Clicking the column that is already sorted flips the direction; any other column
            // starts ascending because oldSortValueBoolean defaults to true. Example: properties
            // oldSortIndex=3 and oldSortValue=true with value=3 give descending; value=5 gives
            // ascending on column 5. The comparison is on strings, so 03 would not match 3.
            if (oldSortIndexString.equals(new Integer(oldSortIndex).toString()))
            {
            	if (m_log.isInfoEnabled())
        		{
            		m_log.info("flipping the ascending bit");
        		}
            	if (oldSortValue.equals(new Boolean(true).toString()))
            	{
            		oldSortValueBoolean = false;
            	}
            	else
            	{
            		oldSortValueBoolean = true;
            	}
            }
            
        } 
        /**
         * Process a refresh
         */
        else 
        {

        	/**
        	 * Handle refresh
        	 */
        	if (event.equals("Refresh"))
        	{
        		// A Refresh event is passed to getMetricData and also forces the repository query
        		// below to run.
        		refreshElements = true;
        	}
        	
        	/**
             * Set some default table row data and error message
             */
        	if (valueString != null && valueString.length() >0)
            {
                try 
                {
                    tableIndex = Integer.parseInt(valueString);
                } catch (NumberFormatException nfe) {
                    if (m_log.isInfoEnabled())
                    {
                        m_log.info("Table index value is illegal - must be numeic - received: "+valueString);
                    }
                    errorMessage = metricResourceBundle.getString("ERROR_INVALID_NUMBER");
                }
            }
            if (tableIndex < 1)
    		{
    			tableIndex = 1;
    		}
            
            // The sort column is restored from the properties unchanged, falling back to column 0
            // when it is empty or not a number.
            if (oldSortIndexString != null && oldSortIndexString.length() > 0)
            {
                try 
                {
                    oldSortIndex = Integer.parseInt(oldSortIndexString);
                } catch (NumberFormatException nfe) {
                    m_log.warn("oldSortIndex index value is illegal - must be numeric - received: "+oldSortIndexString);
                    oldSortIndex = 0;
                    errorMessage = metricResourceBundle.getString("REFRESH") + metricResourceBundle.getString("ERROR_INVALID_NUMBER");
                }
            } 
            else
            {
        		oldSortIndex  = 0;
            }
            String tempS = new Integer(oldSortIndex).toString();
            // Boolean.valueOf treats only true, in any case, as true, so any other non-empty value
            // gives descending; an empty value keeps the ascending default.
            if (oldSortValue != null && oldSortValue.length() > 0)
            {
            	oldSortValueBoolean = Boolean.valueOf(oldSortValue).booleanValue();
            }
        }
        /**
         * Get some RefreshManager data
         */
        tableData = this.getMetricData(request, application, conn, "chronos_run", refreshElements);
        
        /**
         * Get the website target lists
         */
        long timeNow = System.currentTimeMillis();
        long time = 0;
        /**
         * If not an EMD, then the code just querys for website information for another type of target
         * The target will typically be a website (all agents) or a webcache
         */
        if (typeString.equals("oracle_emd"))
        {
            // For an agent: web caches sharing the agent's emd_url, each paired with a website
            // that has that web cache as a member.
            query =
                   "SELECT NVL(a.target_name,'None') website_name," +
                   "    NVL(a.display_name,'None') website_display_name," +
                   "    NVL(b.target_name,'None') webcache_name," +
                   "    NVL(b.display_name,'None') webcache_display_name " +
                   "   FROM mgmt_targets a," +
                   "      mgmt_targets b," +
                   "      mgmt_targets c," +
                   "      mgmt_target_memberships d " +
                   "   WHERE a.target_type = 'website' " +
                   "    AND b.target_type = 'oracle_webcache' " +
                   "    AND c.target_name = ? " +
                   "     AND c.target_type = 'oracle_emd' " +
                   "    AND b.emd_url = c.emd_url " +
                   "     AND d.composite_target_guid = a.target_guid " +
                   "     ANd d.member_target_guid = b.target_guid " +
                   "     ORDER BY b.target_name ";
            tableType = "website";
            tableType2 = "oracle_webcache";
        }
        else if (typeString.equals("website"))
        {
        	// For a website: web caches that are members of the named website and share its
        	// emd_url, with agent names and display names in the first two columns.
        	query =
                 "SELECT NVL(a.target_name,'None') agent_name," +
                 "    NVL(a.display_name,'None') agent_display_name," +
                 "    NVL(b.target_name,'None') webcache_name," +
                 "    NVL(b.display_name,'None') webcache_display_name " +
                 "   FROM mgmt_targets a," +
                 "      mgmt_targets b," +
                 "      mgmt_targets c," +
                 "      mgmt_target_memberships d " +
                 "   WHERE a.target_type = 'oracle_emd' " +
                 "    AND b.target_type = 'oracle_webcache' " +
                 "    AND c.target_name = ? " +
                 "     AND c.target_type = 'website' " +
                 "    AND b.emd_url = c.emd_url " +
                 "     AND d.composite_target_guid = c.target_guid " +
                 "     ANd d.member_target_guid = b.target_guid " +
                 "     ORDER BY b.target_name ";
    		tableType = "oracle_emd";
        	tableType2 = "oracle_webcache";
        }
        else if (typeString.equals("oracle_webcache"))
        {
        	// For a web cache: websites that contain it and share its emd_url, with agent names
        	// and display names in the first two columns.
        	query =
                "SELECT NVL(a.target_name,'None') agent_name," +
                "    NVL(a.display_name,'None') agent_display_name," +
                "    NVL(b.target_name,'None') website_name," +
                "    NVL(b.display_name,'None') website_display_name " +
                "   FROM mgmt_targets a," +
                "      mgmt_targets b," +
                "      mgmt_targets c," +
                "      mgmt_target_memberships d " +
                "   WHERE a.target_type = 'oracle_emd' " +
                "    AND b.target_type = 'website' " +
                "    AND c.target_name = ? " +
                "     AND c.target_type = 'oracle_webcache' " +
                "    AND b.emd_url = c.emd_url " +
                "     AND d.composite_target_guid = b.target_guid " +
                "     ANd d.member_target_guid = c.target_guid " +
                "     ORDER BY b.target_name ";
    		tableType = "oracle_emd";
        	tableType2 = "website";
        }

        if (m_log.isInfoEnabled())
        {
        	m_log.info("Executing "+query);
        }

        // Requeries on a Refresh, or on a non-sort request when targetVector is empty or the last
        // query ran under 300000 ms (five minutes) ago; a sort request never requeries. Example:
        // on the first non-sort call targetVector is empty and webCacheGetTime is 0, so the query
        // runs.
        if (refreshElements || (!sort && (targetVector.size() < 1 || (timeNow-webCacheGetTime) < 300000)))
        {
        	// Only the oracle_emd and website types with a non-empty target run the query; any
        	// other type, oracle_webcache included, sets the not-found error and keeps the
        	// previous targetVector.
        	if ((typeString.equals("oracle_emd") || typeString.equals("website"))
        			&& targetString != null && targetString.length() >0)
        	{
        		time = timeNow-webCacheGetTime;
        		// The timestamp moves forward before the query runs, so it advances even when the
        		// query fails.
        		webCacheGetTime = timeNow;
	        	try
                {
                	pstmt = (OraclePreparedStatement)conn.prepareStatement(query);
                    long start = System.currentTimeMillis();
                    pstmt.setString(1, targetString);
                    rset  = pstmt.executeQuery();  
                    long diff = System.currentTimeMillis() - start;
                    if (m_log.isInfoEnabled())
                    {
                    	m_log.info("Time in metric query="+diff);
                    }

                    /*
                     * Now load up a vector of results
                     */
                    if(rset != null)
                    {
                    	// The old rows are dropped only when a result set comes back. Rows with a
                    	// null first or second column are skipped, while null web cache columns
                    	// are kept.
                    	targetVector = new Vector();
                    	while(rset.next())
                        {
                    		String[] row = new String[4];
                    		row[0] = rset.getString(1);
                       		row[1] = rset.getString(2);
                        	row[2] = rset.getString(3);
                    		row[3] = rset.getString(4);
                        	if ((row[0] != null) && (row[1] != null))
                           	{
                                targetVector.addElement(row);
                           	}
                        	if (m_log.isInfoEnabled())
                            {
                        		m_log.info(tableType+row[0]+" found for "+tableType2+row[2]);
                            }
                        }
                    }
                    else
                    {
                        if (m_log.isInfoEnabled())
                        {
                        	m_log.info("No " + tableType + " or " + tableType2 + " found");
                        }
                    }
                    
                }
                catch (Exception e)
                {
		        	// A failure is logged and its message becomes the page error; rows read before
		        	// the failure stay in targetVector.
		        	m_log.error(e.getMessage(), e);
                	errorMessage = e.getMessage();
                }
                finally 
                {
                    if (pstmt != null) 
                    {
                        // JDBCUtil.close is given both the statement and the result set, and both
                        // locals are then cleared.
                        JDBCUtil.close(pstmt, rset);
                        rset = null;
                        pstmt = null;
                    }
                }
        	}
        	else
        	{
        		errorMessage = webappBundle.getString("TARGET_NAME_TYPE_FOUND_MSG");
                m_log.error(errorMessage+" target="+targetString+" type="+typeString);
        	}
        }
		
        /**
         * Now walk the website list and add website names to the website list if required
         */
        webCacheDataObjectList1 = (ListDataObjectList)tableData;
        MapDataObject row = null;
        int listlen = targetVector.size();
        int tlistlen = webCacheDataObjectList1.getLength();
        if (m_log.isInfoEnabled())
        {
        	m_log.info("webCacheDataObjectList length="+tlistlen);
        }
        // With metric rows, each row gets links, a websites list and formatted dates; with none,
        // one placeholder row and fallback headers are added instead.
        if (tlistlen > 0)
        {
	        for (int i = 0;i<tlistlen;i++)
	        {
	        	MapDataObject headerCol;
	        	String websites = "";
	        	/**
	        	 * Get the first web cache agent target row
	        	 */
            	row = (MapDataObject)webCacheDataObjectList1.getItem(i);
            	if (row != null)
            	{
    	        	String website="";
    	        	String website2="";
    	        	String webcacheTarg = "";
    	        	
    	    		/**
    	    		 * Add the table header values if this is the first row
    	    		 */
            		if (i == 0)
        			{
        	        	for (int j = 0; j < 11; j++)
        	        	{
        	        		headerCol = new MapDataObject();
            				String status = null;	
            				
            				switch (j)
            				{
            					case 0:
            						status = TargetMetricUtil.getLocalizedTargetTypeLabel(request, tableType2);
                    	            if (status == null)
                                    {
                                        if (m_log.isDebugEnabled())
                                        {
                                        	m_log.debug("label is null for "+tableType2);
                                        }
                    					status = metricResourceBundle.getString("WEBCACHE_AGENTS_TABLE_HEADER_1");
                                    }
            						break;
            						
            					case 1:
            						status = TargetMetricUtil.getLocalizedTargetTypeLabel(request, tableType);
                    	            if (status == null)
                                    {
                                        if (m_log.isDebugEnabled())
                                        {
                                        	m_log.debug("label is null for "+tableType);
                                        }
                    					status = metricResourceBundle.getString("WEBCACHE_AGENTS_TABLE_HEADER_2");
                                    }
            	            		break;

            					// Columns 2 to 10 each try the localized label from the row's
            					// Label and NLSID entries, then the raw Label value, then a fixed
            					// bundle header. The bundle numbers do not follow the column
            					// order: column 2 falls back to header 7 and column 4 to header 3.
            					case 2:
		                            String status2 = (String)row.get("START_RUN_TIMELabel");
		                            status = TargetMetricUtil.getLocalizedLabel(request,"oracle_webcache",status2,(String)row.get("START_RUN_TIMENLSID"));
		                            if (status == null)
		                            {
		                            	status = status2;
		                            }
		                            if (status == null)
		                            {
		                            	status = metricResourceBundle.getString("WEBCACHE_AGENTS_TABLE_HEADER_7");
		                            }
		            	            break;

            	        		case 3:
		                            String status3 = (String)row.get("STOP_RUN_TIMELabel");
		                            status = TargetMetricUtil.getLocalizedLabel(request,"oracle_webcache",status3, (String)row.get("STOP_RUN_TIMENLSID"));
		                            if (status == null)
		                            {
		                            	status = status3;
		                            }
		                            if (status == null)
		                            {
		                            	status = metricResourceBundle.getString("WEBCACHE_AGENTS_TABLE_HEADER_8");
		                            }
		            	            break;

		            			case 4: 
    	                            String status4 = (String)row.get("NO_LOG_LINESLabel");
    	                            status = TargetMetricUtil.getLocalizedLabel(request,"oracle_webcache",status4,(String)row.get("NO_LOG_LINESNLSID"));
    	                            if (status == null)
    	                            {
    	                            	status = status4;
    	                            }
    	                            if (status == null)
    	                            {
    	                            	status = metricResourceBundle.getString("WEBCACHE_AGENTS_TABLE_HEADER_3");
    	                            }
    	            	            break;

            	        		case 5: 
    	                            String status5 = (String)row.get("NO_OUTPUT_LINESLabel");
    	                            status = TargetMetricUtil.getLocalizedLabel(request,"oracle_webcache",status5,(String)row.get("NO_OUTPUT_LINESNLSID"));
    	                            if (status == null)
    	                            {
    	                            	status = status5;
    	                            }
    	                            if (status == null)
    	                            {
    	                            	status = metricResourceBundle.getString("WEBCACHE_AGENTS_TABLE_HEADER_4");
    	                            }
    	            	            break;	

            			        case 6: 
    	                            String status6 = (String)row.get("NO_OUTPUT_PAGESLabel");
    	                            status = TargetMetricUtil.getLocalizedLabel(request,"oracle_webcache",status6,(String)row.get("NO_OUTPUT_PAGESNLSID"));
    	                            if (status == null)
    	                            {
    	                            	status = status6;
    	                            }
    	                            if (status == null)
    	                            {
    	                            	status = metricResourceBundle.getString("WEBCACHE_AGENTS_TABLE_HEADER_5");
    	                            }
    	            	            break;

            	        		case 7: 
    	                            String status7 = (String)row.get("TOTAL_NO_PAGESLabel");
    	                            status = TargetMetricUtil.getLocalizedLabel(request,"oracle_webcache",status7,(String)row.get("TOTAL_NO_PAGESNLSID"));
    	                            if (status == null)
    	                            {
    	                            	status = status7;
    	                            }
    	                            if (status == null)
    	                            {
    	                            	status = metricResourceBundle.getString("WEBCACHE_AGENTS_TABLE_HEADER_6");
    	                            }
    	            	            break;

            			        case 8:
		                            String status8 = (String)row.get("START_LOG_TIMELabel");
		                            status = TargetMetricUtil.getLocalizedLabel(request,"oracle_webcache",status8,(String)row.get("START_LOG_TIMENLSID"));
		                            if (status == null)
		                            {
		                            	status = status8;
		                            }
		                            if (status == null)
		                            {
		                            	status = metricResourceBundle.getString("WEBCACHE_AGENTS_TABLE_HEADER_9");
		                            }
		            	            break;

		            			case 9:
		                            String status9 = (String)row.get("END_LOG_TIMELabel");
		                            status = TargetMetricUtil.getLocalizedLabel(request,"oracle_webcache",status9,(String)row.get("END_LOG_TIMENLSID"));
		                            if (status == null)
		                            {
		                            	status = status9;
		                            }
		                            if (status == null)
		                            {
		                            	status = metricResourceBundle.getString("WEBCACHE_AGENTS_TABLE_HEADER_10");
		                            }
		            	            break;

            	        		case 10:
		                            String status10 = (String)row.get("CPU_USAGE_TIMELabel");
		                            status = TargetMetricUtil.getLocalizedLabel(request,"oracle_webcache",status10,(String)row.get("CPU_USAGE_TIMENLSID"));
		                            if (status == null)
		                            {
		                            	status = status10;
		                            }
		                            if (status == null)
		                            {
		                            	status = metricResourceBundle.getString("WEBCACHE_AGENTS_TABLE_HEADER_11");
		                            }
		            	            break;
		            			
		            			// Only reached if the loop bound grows past the cases above.
		            			default:
	                    			status="Unknown";
		                    		m_log.error("Need to fix the column headers in HealthWebCacheBeanInfo");
		                    		break;
            				}

            				headerCol.put(textKey,status);		
        	            	// The column equal to oldSortIndex shows the current direction, and
        	            	// every other column is marked yes. Example: oldSortIndex 2 with
        	            	// oldSortValueBoolean false marks column 2 descending and the other
        	            	// ten columns yes.
        	            	if (j == oldSortIndex)
        	        		{
        	                	if (oldSortValueBoolean)
        	                	{
        	                		if (m_log.isDebugEnabled())
        	            			{
        	                			m_log.debug("Setting column "+j+" sortable ascending"+" "+oldSortIndex);
        	            			}
					        		headerCol.put(sortableKey,"ascending");
        	                	}
        	                	else
        	                	{
        	                		if (m_log.isDebugEnabled())
        	            			{
        	                			m_log.debug("Setting column "+j+" sortable descending"+" "+oldSortIndex);
        	            			}
					        		headerCol.put(sortableKey,"descending");
        	                	}
        	        		}
        	        		else
        	        		{
	                			if (m_log.isDebugEnabled())
	            				{
	                				m_log.debug("Setting column "+j+" sortable"+" "+oldSortIndex);
	            				}
        	        			headerCol.put(sortableKey,"yes");
        	        		}
        	            	webCacheDataObjectList2.addItem(headerCol);
        	        	}
        			}
                    // The row's type value serves as the name of the tableType2 target: it builds
                    // the type2destination link and is matched against column 2 of targetVector. A
                    // null value skips linking and matching, so the row shows the no-websites
                    // text.
                    String comparison = (String)row.get("type");
    	           	if (m_log.isInfoEnabled())
    	            {
    	               	m_log.info("thisTarget="+comparison+" cacheCount="+listlen);
    	            }
    	           	if (comparison != null)
    	           	{
    	           		String destination = null;

                        /**
                         * Create the empty properties map
                         */
                        ArrayMap event_hashmap = new ArrayMap(0);
                    	
                        /**
                         * Create the context hashmap
                         */
                        ArrayMap context_hashmap = new ArrayMap(3);

                        /**
                         * Add standard entries
                         */
                        context_hashmap.put("target",comparison);
                        context_hashmap.put("type",tableType2);
                        context_hashmap.put("ctxType", "All Targets");

        	        	// The console page path depends on the target type, and
        	        	// PageUtil.getDestination adds the target, type and context entries.
        	        	if (tableType2.equals("oracle_emd"))
        	        	{
        	                destination = EMServletUtil.getConsoleServletPath(application) + "/"+"admin/rep/emdConfig/emdTargetsMain";
        	        	}
        				else if (tableType2.equals("website"))
                    	{
                            destination = EMServletUtil.getConsoleServletPath(application) + "/"+"webapp/webappHomepage";
                    	}
        				else if (tableType2.equals("oracle_webcache"))
        	        	{
        	                destination = EMServletUtil.getConsoleServletPath(application) + "/"+"ias/webCache/home";
        	        	}
        	        	
        	            destination = PageUtil.getDestination(destination, context_hashmap, event_hashmap);
        	            row.put("type2destination",destination);
        	            
        	            /**
        	             * We now know the webcache target, so lets see which agents use it
        	             */
                        for (int k=0; k < listlen; k++)
                        {
                        	String[] thisTargetRow = (String[])targetVector.elementAt(k);
                			if (m_log.isDebugEnabled())
                            {
                				m_log.debug("thisTarget="+comparison+" thisTargetRow[2]="+thisTargetRow[2]);
                           	}
                            if (comparison.trim().equals(thisTargetRow[2].trim()))
                            {
                        		if (websites.length() > 0)
                            	{
                                    websites = websites + ", " + thisTargetRow[1];
                            	}
                            	else
                            	{
                                    /**
                                     * Create the empty properties map
                                     */
                                	event_hashmap = new ArrayMap(0);
                                	
                                    /**
                                     * Create the context hashmap
                                     */
                                    context_hashmap = new ArrayMap(3);
                                    websites = websites + thisTargetRow[1];
                	        		  
                                    /**
                                     * Add standard entries
                                     */
                                    context_hashmap.put("target",thisTargetRow[0]);
                                    context_hashmap.put("type",tableType);
                                    context_hashmap.put("ctxType", "All Targets");
                	        		
                	        		if (tableType.equals("oracle_emd"))
                	        		{
                	                    destination = EMServletUtil.getConsoleServletPath(application) + "/"+"admin/rep/emdConfig/emdTargetsMain";
                	        		}
                	        		else if (tableType.equals("website"))
                                	{
                	        			destination = EMServletUtil.getConsoleServletPath(application) + "/"+"webapp/webappHomepage";
                                	}
                	        		else if (tableType.equals("oracle_webcache"))
                	        		{
                	                    destination = EMServletUtil.getConsoleServletPath(application) + "/"+"ias/webCache/home";
                	        		}

                                    destination = PageUtil.getDestination(destination, context_hashmap, event_hashmap);
                	        		row.put("type1destination",destination);
                            	}
                            }
                        }
    	            }
                    // Rows with no match get the localized NO_WEBSITES text. target1 repeats the
                    // type value, which may be null.
                    if (websites.length() > 0)
	                {
                        if (m_log.isInfoEnabled())
                        {
                        	m_log.info("Adding websites value="+websites);
                        }
                    	row.put("websites", websites);
	                }
                    else
                    {
                        if (m_log.isInfoEnabled())
                        {
                        	m_log.info("Adding websites value= No websites");
                        }
    	                row.put("websites",metricResourceBundle.getString("NO_WEBSITES"));
                    }
            		row.put("target1",comparison);

                    /**
                     * Format the date columns
                     */
            		String urt = "";
                    // Each of the four date columns is parsed and rewritten in the format for the
                    // request's locale. If parsing or formatting throws, only a warning is logged
                    // and the stored value stays as it was.
                    String key1 = "START_LOG_TIME";
                    urt = (String)row.get(key1);
                    try
                    {
                    	Date testDate = DateTimeParser.parseDateTime(urt);
                    	String formattedDate = NLSUtil.getFormattedDate(application, request, testDate);
                    	row.put("START_LOG_TIME", formattedDate);
                    }
                    catch (Exception e)
                    {
                    	m_log.warn("Error parsing "+urt);
                    }

                    key1 = "START_RUN_TIME";
                    urt = (String)row.get(key1);
                    try
                    {
                    	Date testDate = DateTimeParser.parseDateTime(urt);
                    	String formattedDate = NLSUtil.getFormattedDate(application, request, testDate);
                    	row.put("START_RUN_TIME", formattedDate);
                    }
                    catch (Exception e)
                    {
                    	m_log.warn("Error parsing "+urt);
                    }

                    key1 = "END_LOG_TIME";
                    urt = (String)row.get(key1);
                    try
                    {
                    	Date testDate = DateTimeParser.parseDateTime(urt);
                    	String formattedDate = NLSUtil.getFormattedDate(application, request, testDate);
                    	row.put("END_LOG_TIME", formattedDate);
                    }
                    catch (Exception e)
                    {
                    	m_log.warn("Error parsing "+urt);
                    }

                    key1 = "END_RUN_TIME";
                    urt = (String)row.get(key1);
                    try
                    {
                    	Date testDate = DateTimeParser.parseDateTime(urt);
                    	String formattedDate = NLSUtil.getFormattedDate(application, request, testDate);
                    	row.put("END_RUN_TIME", formattedDate);
                    }
                    catch (Exception e)
                    {
                    	m_log.warn("Error parsing "+urt);
                    }
	           }
        	}    	        	
        }
        else
        {
        	// With no metric rows, one placeholder row holding only the no-websites text is added.
        	// The 11 headers then come straight from the bundle, with no sortable attribute.
        	if (m_log.isInfoEnabled())
            {
        		m_log.info("adding dummy row");
            }
	    	row = new MapDataObject();
			row.put("websites",metricResourceBundle.getString("NO_WEBSITES"));
			webCacheDataObjectList1.addItem(row);
	    	for (int j = 0; j < 11; j++)
	    	{
	    		MapDataObject headerCol = new MapDataObject();
				if (j < 2)
				{
					// Bundle header numbers by column: 0 and 1 use j+1, 2 and 3 use j+5, and 4 to
					// 10 use j-1. For example, j=3 gives header 8 and j=6 gives header 5.
					headerCol.put(textKey,metricResourceBundle.getString("WEBCACHE_AGENTS_TABLE_HEADER_"+(new Integer(j+1)).toString()));
				}
				else if (j < 4)
				{
					headerCol.put(textKey,metricResourceBundle.getString("WEBCACHE_AGENTS_TABLE_HEADER_"+(new Integer(j+5)).toString()));
				}
				else
				{
					headerCol.put(textKey,metricResourceBundle.getString("WEBCACHE_AGENTS_TABLE_HEADER_"+(new Integer(j-1)).toString()));
				}
	            webCacheDataObjectList2.addItem(headerCol);
	    	}
        }
        
        /**
         * Check if there are any websites that don't deploy to any webcache
         */
        for (int p=0;p < listlen; p++)
        {
			String[] targRow = (String[])targetVector.elementAt(p);
	        int q = 0;
	        for (q = 0; q < tlistlen; q++)
	        {
            	row = (MapDataObject)webCacheDataObjectList1.getItem(q);
	            if (((String)row.get("type")).trim().equals(targRow[1].trim()))
	        	{
	            	break;
	        	}
	        }
	        if (q > tlistlen)
	        {
	        	row = new MapDataObject();
				row.put("websites",metricResourceBundle.getString("NO_WEBSITES"));
				webCacheDataObjectList1.addItem(row);
	        }    
        }
		// Stores the annotated list back in the field; it is the same object that getMetricData
		// returned.
		this.tableData = webCacheDataObjectList1;
        /**
         * Add table data to request for JSPF 
         */
        request.setAttribute("webCacheTableData", tableData);
        // The timestamp is the current time, formatted for the request's locale.
        request.setAttribute("timestamp", NLSUtil.getFormattedDate(application, request, new Date()));

		/**
		 * Create the "Refresh" destination URL
		 */
		String destPath = EMServletUtil.getConsoleServletPath(application)+"/"+"health/healthWebCache";
        HashMap event_hashmap2 = new HashMap();		
        HashMap context_hashmap2 = new HashMap();

        event_hashmap2.put("event","Refresh");

        context_hashmap2.put("type",typeString);
        context_hashmap2.put("target",targetString);
        // Example: after column 3 is sorted ascending, the link holds oldSortIndex=3 and
        // oldSortValue=true. If those come back as properties and column 3 is clicked again, the
        // sort branch flips to descending.
        context_hashmap2.put("oldSortIndex",new Integer(oldSortIndex).toString());
        context_hashmap2.put("oldSortValue",new Boolean(oldSortValueBoolean).toString());
        
        String dest = URLUtil.getURL(destPath, context_hashmap2, event_hashmap2);

        request.setAttribute("refreshDestination", dest);
        
		/**
         * Add page nav values to request for JSPF
         */
        request.setAttribute("webCacheTableValue", new Integer(tableIndex));
        request.setAttribute("webCacheTableMaxValue", new Integer(webCacheDataObjectList1.getLength()));
        request.setAttribute("webCacheTableHeaderData", webCacheDataObjectList2);
        // destination holds the same refresh URL as refreshDestination.
        request.setAttribute("destination", dest);
    }
}
