/*
 * Models one J2EE URL of a web application. It holds that URL's total hits and its servlet, JSP,
 * EJB, JDBC and leftover time totals, and derives per-request and per-invocation averages from
 * them. The constructor fixes the totals, and setComponentCounts supplies invocation counts
 * afterwards. getPerformanceHistory reads per-interval averages from a summary table chosen by the
 * time context. The detailed call tree is built on demand and cached, and every component, count
 * and sort method goes through getCallTree, so they share one tree and its last sort state.
 */
package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.ServletException;

import oracle.cabo.ui.UINode;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.util.chronos.CacheHelper;
import oracle.sysman.util.jdbc.JDBCUtil;

public class WebappJ2eeUrl extends WebappURL implements WebappConstants {
    /**
     * Key handed to the URL's own component and invocation objects built in the constructor; kept
     * as given and not derived here.
     */
    protected static String URI_MD5_KEY = "336D5EBC5436534E61D16E63DDFCA327";
    /**
     * Sums each metric over the selected target GUIDs for one URI per rollup interval and divides
     * by the summed hit count, giving per-hit averages; {0} is the table name and {1} the IN-list
     * text, both filled by MessageFormat before the statement is prepared, while the day offset
     * and URI are bound parameters.
     */
    private static final String GET_HIST_SQL =
        "SELECT   uri, rollup_timestamp, sum(hit_count), sum(total_time)/sum(hit_count), " +
        "         sum(servlet_time)/sum(hit_count), sum(jsp_time)/sum(hit_count), " +
        "         sum(ejb_time)/sum(hit_count), sum(jdbc_time)/sum(hit_count) " +
        "FROM      {0} " +
        "WHERE     target_guid in ({1}) " +
        "  AND     rollup_timestamp >= (sysdate-?) " +
        "  AND     uri = ? " +
        "GROUP BY (uri, rollup_timestamp) " +
        "ORDER BY rollup_timestamp asc";
    /**
     * Same shape as the rollup query but grouped and filtered on collection_timestamp instead of
     * rollup_timestamp.
     */
    private static final String GET_RAW_HIST_SQL =
        "SELECT   uri, collection_timestamp, sum(hit_count), sum(total_time)/sum(hit_count), " +
        "         sum(servlet_time)/sum(hit_count), sum(jsp_time)/sum(hit_count), " +
        "         sum(ejb_time)/sum(hit_count), sum(jdbc_time)/sum(hit_count) " +
        "FROM      {0} " +
        "WHERE     target_guid in ({1}) " +
        "  AND     collection_timestamp >= (sysdate-?) " +
        "  AND     uri = ? " +
        "GROUP BY (uri, collection_timestamp) " +
        "ORDER BY collection_timestamp asc";
    /**
     * One-based JDBC column positions in the select lists above; column 1 is the URI and column 4
     * the average total time.
     */
    private static final int TIMESTAMP_IDX = 2;
    private static final int HITS_IDX = 3;
    private static final int TOTAL_IDX = 4;
    private static final int SERVLET_IDX = 5;
    private static final int JSP_IDX = 6;
    private static final int EJB_IDX = 7;
    private static final int JDBC_IDX = 8;
    /**
     * Zero-based positions inside each Object[] row that getPerformanceHistory returns.
     */
    private static final int CHT_TIMESTAMP_IDX = 0;
    private static final int CHT_URL_IDX = 1;
    private static final int CHT_HITS_IDX = 2;
    private static final int CHT_SERVLET_IDX = 3;
    private static final int CHT_JSP_IDX = 4;
    private static final int CHT_EJB_IDX = 5;
    private static final int CHT_JDBC_IDX = 6;
    private static final int NUM_CHT_COLUMNS = 8;

    /**
     * Thirty minutes in milliseconds (30 * 60 * 1000 = 1,800,000), passed to CacheHelper when a
     * call tree is cached.
     */
    private static final long CALLTREE_CACHE_TIMEOUT = 30*60*1000L;

    private double totalServletTime;
    private double totalJSPTime;
    private double totalEJBTime;
    private double totalJDBCTime;

    private double totalHits;
    private double totalTime;
    private double jspCount;
    private double ejbCount;
    private double servletCount;
    private String vhost;
    private double maxTime;
    private double minTime;
    /**
     * Total time not accounted for by the four component totals; set once in the constructor and
     * never negative.
     */
    private double totalOtherTime;

    /**
     * Creation time of this object; a cached call tree is reused only if it was loaded after this
     * moment.
     */
    private Date loaded;
    /**
     * Load time of the last call tree that this instance built itself; it stays null while only
     * cached trees from the cache have been returned.
     */
    private Date callTreeLoadedTime;
    
    private WebappJ2eeUrlComponent urlComponent;
    private WebappJ2eeUrlComponentInvocation urlInvocation;

    /**
     * Boxed variant that unboxes each argument, so every Double must be non-null or a
     * NullPointerException is thrown before delegating.
     */
    protected WebappJ2eeUrl(Webapp webapp, String url,
                            Double totalTime,
                            Double totalHits,
                            Double totalServletTime,
                            Double totalJSPTime,
                            Double totalEJBTime,
                            Double totalJDBCTime) {
        this(webapp, url, totalTime.doubleValue(), 
                          totalHits.doubleValue(),
                          totalServletTime.doubleValue(),
                          totalJSPTime.doubleValue(),
                          totalEJBTime.doubleValue(),
                          totalJDBCTime.doubleValue());
    }

    public WebappJ2eeUrl(Webapp webapp, String url,
                         double totalTime,
                         double totalHits,
                         double totalServletTime,
                         double totalJSPTime,
                         double totalEJBTime,
                         double totalJDBCTime) {
        super(webapp,url);

        this.totalServletTime = totalServletTime;
        this.totalJSPTime = totalJSPTime;
        this.totalEJBTime = totalEJBTime;
        this.totalJDBCTime = totalJDBCTime;
        
        this.totalTime = totalTime;
        this.totalHits = totalHits;
        
        // Example: total 100, servlet 30, JSP 20, EJB 10, JDBC 25 gives other = 15. If the
        // component sums exceed the total, the next line clamps the result to 0.
        this.totalOtherTime = this.totalTime - this.totalServletTime - this.totalJSPTime
        	- this.totalEJBTime - this.totalJDBCTime;
        
        if (this.totalOtherTime < 0) this.totalOtherTime = 0;

        loaded = new Date();
        
        // Builds this URL's own component of type "uri" and an invocation wrapping it, both
        // carrying the URL's total time and hit count.
        urlComponent = new WebappJ2eeUrlComponent(this, null, URI_MD5_KEY,
        	url, "uri",
        	this.totalTime, 0, totalHits);
        
        urlInvocation = new WebappJ2eeUrlComponentInvocation(urlComponent, URI_MD5_KEY,
        	null, this.totalTime, 0, totalHits);
    }

    /**
     * Returns one Object[] row per interval, oldest first. Each row holds the timestamp, the URL,
     * and the hits plus the servlet, JSP, EJB and JDBC average times as Doubles, placed at the
     * CHT_ positions. The 1-hour table serves byDay and byWeek, and the 1-day table serves
     * byMonth.
     */
    public ArrayList getPerformanceHistory(PageInfo pi, WebappTimeContext timeCtx)
        throws ServletException, IOException {
        OracleConnection conn = null;
        OraclePreparedStatement ps = null;
        ResultSet rs        = null;
        
        SQLException pe = null;

        ArrayList retVal = new ArrayList();

        try {
            conn = HomeUtil.getConnection(pi);

            // The first element is spliced into the IN clause as text, and the remaining elements
            // are bound to the placeholders it contains.
            String[] guids = getWebapp().getGuidsInList("oc4j");
            
            String gTable = null;
            String sql = null;
            
            if (timeCtx.getSelectedContext().equals("byDay") ||
                timeCtx.getSelectedContext().equals("byWeek")) {
                sql = GET_HIST_SQL;
                gTable = "mgmt_e2e_summary_1hour";
            } else if (timeCtx.getSelectedContext().equals("byMonth")) {
                sql = GET_HIST_SQL;
                gTable = "mgmt_e2e_summary_1day";
            }

            Webapp.getDeltaTime(timeCtx);

            ps = (OraclePreparedStatement)conn.prepareStatement(MessageFormat.format(sql,
                                                                                     gTable,
                                                                                     guids[0]));          

            int idx = 0;

            // Parameters are bound in SQL order. The remaining GUIDs go first, then the look-back
            // in days, then the URL. With three GUIDs, indexes 1 and 2 get guids[1] and guids[2],
            // index 3 gets the delta and index 4 gets the URL.
            for (int i = 1 ; i < guids.length ; i++) {
                ++idx;
                ps.setString(idx, guids[i]);

            }

            ++idx;
            // Oracle date arithmetic subtracts days, so this value is a day count measured back
            // from the current database time.
            ps.setInt(idx, Webapp.getDeltaTime(timeCtx));
            ++idx;
            ps.setString(idx, getURL());
            	
            rs = ps.executeQuery();
                
            Object[] rec = null;
            
            while (rs.next()) {
                	
                // Rows arrive in ascending time order, so the first row past the context's end
                // date ends the scan; every later row would be past it too.
                if (rs.getTimestamp(TIMESTAMP_IDX).getTime() > 
                	timeCtx.getEndDate().getTime()) break;
                	
                rec = new Object[NUM_CHT_COLUMNS];
               
                retVal.add(rec);
                
                rec[CHT_TIMESTAMP_IDX] = rs.getTimestamp(TIMESTAMP_IDX);
                rec[CHT_URL_IDX]       = getURL();
                rec[CHT_SERVLET_IDX]   = new Double(rs.getDouble(SERVLET_IDX));
                rec[CHT_JSP_IDX]       = new Double(rs.getDouble(JSP_IDX));
                rec[CHT_JDBC_IDX]      = new Double(rs.getDouble(JDBC_IDX));
                rec[CHT_EJB_IDX]       = new Double(rs.getDouble(EJB_IDX));
                rec[CHT_HITS_IDX]      = new Double(rs.getDouble(HITS_IDX));
            }
        } catch (SQLException e) {
            // The exception is held rather than thrown so the finally block closes the connection,
            // statement and result set first. It is then rethrown as a ServletException carrying a
            // localized message.
            pe = e;
            
        } finally {
            JDBCUtil.close(conn, ps, rs);
        }

        if (pe != null) {
            throw new ServletException(WebappStr.getMessage(pi, "ERR_LOADING_J2EE_URL_HIST",
                                                            new Object[] { pe.toString() }));
        }
        return retVal;
    }
    
    /** Get the url call tree for this url
     *
     */
    public WebappJ2eeUrlCallTree getCallTree(PageInfo pi, WebappTimeContext timeCtx)
    	throws ServletException, IOException {
    	// The cache slot key is the call-tree class name, so it is the same for every URL. A tree
    	// cached for a different URL fails the URL check below and is replaced.
    	WebappJ2eeUrlCallTree ct = null;
    	
    	// try to get the cached version for this url
    	
    	String ctId = WebappJ2eeUrlCallTree.class.getName();
    	
    	WebappJ2eeUrlCallTree cct = 
    	    (WebappJ2eeUrlCallTree) CacheHelper.getCachedObject(pi.getServletContext(),
                										pi.getServletRequest(), ctId);
    	
    	// Reuse needs the same URL, the same time-context id, and a load time later than this
    	// object's creation. Otherwise a fresh tree is built, recorded in callTreeLoadedTime and
    	// cached for thirty minutes.
    	if (cct != null &&
    		cct.loadedDate != null &&
     		cct.url.equals(getURL()) &&
     		cct.loadedDate.after(loaded) &&
     		cct.timeContextId.equals(timeCtx.getId())) {
    		ct = cct;
    	} else {
    		
    		ct = new WebappJ2eeUrlCallTree(this, timeCtx, pi);
    		callTreeLoadedTime = ct.loadedDate;
    		
    		// cache the object
    		CacheHelper.setCachedObject(pi.getServletContext(), 
                						pi.getServletRequest(), 
                						ctId, ct, CALLTREE_CACHE_TIMEOUT);
    	}
    	
    	return ct;
    }
    
    /**
     * Gets the componentByType attribute
     */
    public ArrayList getComponentsByType(PageInfo pi, String type,
    	WebappTimeContext timeCtx)
    	throws ServletException, IOException {
    	WebappJ2eeUrlCallTree ctree = getCallTree(pi, timeCtx);
    	if (type == null) {
    	    // With a null type the full component list is returned; otherwise the tree's per-type
    	    // list is returned, which is whatever the map holds for that type.
    	    return ctree.allComponents;
    	}
    	return (ArrayList) ctree.allComponentsByType.get(type);
    }    

    /**
     * Gets the callTreeMaxRows attribute
     */
    public boolean isCallTreeMaxRows(PageInfo pi, WebappTimeContext timeCtx)
    	throws ServletException, IOException {
    	return getCallTree(pi, timeCtx).maxRowsReached;
    }

    public Date getDetailsLoadTime(PageInfo pi, WebappTimeContext timeCtx)
    	throws ServletException, IOException {
    	// Does not consult the cache, so the value reflects only trees built by this instance; see
    	// callTreeLoadedTime.
    	return callTreeLoadedTime;
    }
        
    /**
     * Sorts the tree's own list in place, so the order persists for later callers of the same
     * cached tree. The type, sort key and direction are recorded on the tree so a repeat call can
     * skip the full sort.
     */
    public ArrayList getComponentsByType(PageInfo pi, String type,
    	WebappTimeContext timeCtx, WebappJ2eeUrlComponentComparator comparator,
    	boolean isAscending)
    	throws ServletException, IOException {
    	
    	WebappJ2eeUrlCallTree ctree = getCallTree(pi, timeCtx);

    	ArrayList comps = null;
    	
    	if (type == null) {
    	    comps = ctree.allComponents;
    	} else {
    	    comps = (ArrayList) ctree.allComponentsByType.get(type);
    	}

    	// no need to sort the components again if the comparator is the same.
    	if (comparator != null && comps != null) {
    	    // Same type and same comparator key as the previous call means the list is already
    	    // sorted by that key. Only a change of direction is needed, and a reverse does it.
    	    if (((type == null && ctree.lastSelType == null) ||
    	    	(type != null && type.equals(ctree.lastSelType))) &&
    	    	comparator.key.equals(ctree.lastSortKey)) {
    	    	
    	    	if (ctree.lastSortAsc != isAscending) {
	    	    	ctree.lastSortAsc = isAscending;
    	    	    Collections.reverse(comps);
    	    	}
    	    } else {
    	    	// A new type or key triggers a full sort by the comparator, then a reverse when
    	    	// descending order is requested.
    	    	Collections.sort(comps, comparator);
    	    	if (isAscending == false) Collections.reverse(comps);
    	    }
    	}
    	
    	ctree.lastSelType = type;
    	// A null comparator stores a null key, so the next call with a comparator always performs
    	// a full sort.
    	ctree.lastSortKey = comparator != null ? comparator.key : null;
    	ctree.lastSortAsc = isAscending;
    	
    	return comps;
    }
    
    public WebappJ2eeUrlComponent getUrlComponentByKey(PageInfo pi, String key, 
    	String compId, WebappTimeContext timeCtx)
    	throws ServletException, IOException {
    	WebappJ2eeUrlCallTree ctree = getCallTree(pi, timeCtx);
    	
    	return (WebappJ2eeUrlComponent) ctree.allComponentsMap.get(key);
    }

    public int getTotalInvocations(PageInfo pi, WebappTimeContext timeCtx)
        throws ServletException, IOException {
        return getCallTree(pi, timeCtx).allInvocationsMap.size();
    }
    
    public int getTotalComponents(PageInfo pi, WebappTimeContext timeCtx)
        throws ServletException, IOException {
        return getCallTree(pi, timeCtx).allComponentsMap.size();
    }
 
    /**
     * type must be non-null; an unrecognized type returns null. Each row is a localized label and
     * a formatted value. The ejb, jsp and servlet cases use this URL's counters, while the jdbc
     * cases aggregate the supplied list.
     */
    public Object[][] getSummaryMetrics(PageInfo pi, String type, Object data) {
    	Object[][] retVal = null;
    	
    	if (type.equals("jdbc")) {
    	    double execCount = 0d;
    	    double execTime = 0d;
    	    double fetchCount = 0d;
    	    double fetchTime = 0d;
    	    
    	    // data is an ArrayList of WebappJ2eeUrlSql; null leaves all four sums at zero.
    	    if (data != null) {
    	        Iterator i = ((ArrayList)data).iterator();
    	            
    	        while (i.hasNext()) {
    	            WebappJ2eeUrlSql sc = (WebappJ2eeUrlSql) i.next();
    	            
    	            fetchCount += sc.getFetchCount();
    	            fetchTime += sc.getFetchTime();
    	            execCount += sc.getExecCount();
    	            execTime += sc.getExecTime();
    	        }
    	    }
    	    
    	    // Totals become per-request values only when there are hits. Example: 120 executions
    	    // over 40 hits gives 3 per request. With zero hits the raw sums, all zero for an empty
    	    // list, are shown.
    	    if (getTotalHits() > 0) {
    	    	execCount = execCount / getTotalHits();
    	    	execTime = execTime / getTotalHits();
    	    	fetchCount = fetchCount / getTotalHits();
    	    	fetchTime = fetchTime / getTotalHits();
    	    }
    	    	
    	    retVal = new Object[][] {
    	    	{ WebappStr.getMessage(pi, "SQL_EXEC_PER_REQUEST"),
    	    	  WebappUtil.formatNumber(pi, execCount) },
    	    	{ WebappStr.getMessage(pi, "SQL_EXEC_TIME_PER_REQUEST"),
    	    	  WebappUtil.formatNumber(pi, execTime) },
    	    	{ WebappStr.getMessage(pi, "FETCHES_PER_REQUEST"),
    	    	  WebappUtil.formatNumber(pi, fetchCount) },
    	    	{ WebappStr.getMessage(pi, "FETCH_TIME_PER_REQUEST"),
    	    	  WebappUtil.formatNumber(pi, fetchTime) }
    	    };
    	} else if (type.equals("jdbcConn")) {
    	    double conns = 0d;
    	    double totTime = 0d;
    	    
    	    if (data != null) {
    	        Iterator i = ((ArrayList)data).iterator();
    	            
    	        while (i.hasNext()) {
    	            WebappJ2eeUrlJDBCConnection sc = (WebappJ2eeUrlJDBCConnection) i.next();

    	            // These values are already per hit, so they are summed without dividing by the
    	            // hit count.
    	            conns += sc.getInvocationsPerHit();
    	            totTime += sc.getComponentTimePerHit();
    	        }
    	    }
    	    
    	    // Blank label and value rows pad the result to four rows, as in the jdbc case.
    	    retVal = new Object[][] {
    	    	{ WebappStr.getMessage(pi, "CONNECTS_PER_REQUEST"),
    	    	  WebappUtil.formatNumber(pi, conns) },
    	    	{ "",
    	    	  "" },	
    	    	{ WebappStr.getMessage(pi, "CONNECT_TIME_PER_REQUEST"),
    	    	  WebappUtil.formatNumber(pi, totTime) },
    	    	{ "",
    	    	  "" } };
    	} else if (type.equals("ejb")) {
    	    retVal = new Object[][] {
    	    	{ WebappStr.getMessage(pi, "INVOCATIONS_PER_REQUEST"),
    	    	  WebappUtil.formatNumber(pi, getAvgEJBCount()) },
    	    	{ "",
    	    	  "" },	
    	    	{ WebappStr.getMessage(pi, "EJB_TIME_PER_REQUEST"),
    	    	  WebappUtil.formatNumber(pi, getAvgEJBTime()) },
    	    	{ "",
    	    	  "" },
    	   		{ WebappStr.getMessage(pi, "TIME_PER_EJB"),
   	    	  	  WebappUtil.formatNumber(pi, getAvgEJBTimePerInv()) }
    	    };
    	} else if (type.equals("jsp")) {
    	    retVal = new Object[][] {
    	    	{ WebappStr.getMessage(pi, "INVOCATIONS_PER_REQUEST"),
    	    	  WebappUtil.formatNumber(pi, getAvgJSPCount()) },
    	    	{ "",
    	    	  "" },	
    	    	{ WebappStr.getMessage(pi, "JSP_TIME_PER_REQUEST"),
    	    	  WebappUtil.formatNumber(pi, getAvgJSPTime()) },
    	    	{ "",
    	    	  "" },
    	   		{ WebappStr.getMessage(pi, "TIME_PER_JSP"),
   	    	  	  WebappUtil.formatNumber(pi, getAvgJSPTimePerInv()) }
    	    };
    	} else if (type.equals("servlet")) {
    	    retVal = new Object[][] {
    	    	{ WebappStr.getMessage(pi, "INVOCATIONS_PER_REQUEST"),
    	    	  WebappUtil.formatNumber(pi, getAvgServletCount()) },
    	    	{ "",
    	    	  "" },	
    	    	{ WebappStr.getMessage(pi, "SERVLET_TIME_PER_REQUEST"),
    	    	  WebappUtil.formatNumber(pi, getAvgServletTime()) },
    	    	{ "",
    	    	  "" },
    	   		{ WebappStr.getMessage(pi, "TIME_PER_SERVLET"),
   	    	  	  WebappUtil.formatNumber(pi, getAvgServletTimePerInv()) }
    	    };
    	}
    	
    	return retVal;
    }    
    
    /**
     * The stacked chart shows average servlet, JSP, JDBC and EJB time per request. Each segment
     * links to the performance details page for this URL with a detailBy value naming its
     * component type.
     */
    public UINode getComponentTimeCigar(PageInfo pi, int width) {
		String pageUrl =
			HomeUtil.getPageLink("webapp/webappURLPerfDetails", pi);
		
		// The URL is encoded so that characters such as & or = in it cannot break the query
		// string.
		pageUrl += "&" + "url" + "=" +
			URLUtil.encode(getURL());
	    
    	// Labels come from COMPONENT_TYPES by index. The segments below are filled in servlet,
    	// JSP, JDBC, EJB order at indexes 0 to 3, so that array needs at least four entries in
    	// matching order.
    	String[] colLabels = new String[WebappJ2eeUrlComponent.COMPONENT_TYPES.length];

	    for (int i = 0 ; i < WebappJ2eeUrlComponent.COMPONENT_TYPES.length ; i++) {
	    	colLabels[i] = WebappStr.getMessage(pi, "ITEM_TIME_NOUNITS",
	    	    new Object[] { WebappJ2eeUrlComponent.getTypeString(pi, WebappJ2eeUrlComponent.COMPONENT_TYPES[i]) });
	    }

	    EmChartImageMapItem[][] mitems = new EmChartImageMapItem[1][colLabels.length];
	    mitems[0][0] = new EmChartImageMapItem(colLabels[0]+": "+
	    	WebappUtil.formatNumber(pi, getAvgServletTime()) + 
	    	WebappStr.getMessage(pi, "UNIT_MS"),
	    	pageUrl + "&" + "detailBy" + "=" + "servlet");
	    mitems[0][1] = new EmChartImageMapItem(colLabels[1]+": "+
	    	WebappUtil.formatNumber(pi, getAvgJSPTime()) +
			WebappStr.getMessage(pi, "UNIT_MS"),
			pageUrl + "&" + "detailBy" + "=" + "jsp");
	    mitems[0][2] = new EmChartImageMapItem(colLabels[2]+": "+
	    	WebappUtil.formatNumber(pi, getAvgJDBCTime()) +
			WebappStr.getMessage(pi, "UNIT_MS"),
			pageUrl + "&" + "detailBy" + "=" + "jdbc");
	    mitems[0][3] = new EmChartImageMapItem(colLabels[3]+": "+
	    	WebappUtil.formatNumber(pi, getAvgEJBTime()) +
			WebappStr.getMessage(pi, "UNIT_MS"),
			pageUrl + "&" + "detailBy" + "=" + "ejb");

	    ArrayList segmentMetricValues = new ArrayList();
	    
	    // A single stacked bar whose values follow the same order as the image-map items and
	    // labels.
	    segmentMetricValues.add(new double[] {
	    		getAvgServletTime(),
	    		getAvgJSPTime(),
	    		getAvgJDBCTime(),
	    		getAvgEJBTime() });
	
	    StackedCigar scigar = new StackedCigar(segmentMetricValues);
	
	    ArrayList cols = new ArrayList();
	    
	    for (int i = 0; i < colLabels.length; i++) {
			cols.add(new ChartLegendEntry(colLabels[i], null, null));
	    }
	
	    scigar.setColumns(cols);
	    scigar.setSegmentDescriptors(mitems);
	    scigar.setColumnWidth(width);
	    
	    return scigar.getCigar(0);
    }

    /**
     * Until this is called the counts stay 0, and every per-request count and per-invocation time
     * average then returns 0.
     */
    protected void setComponentCounts(double servlet, double jsp, double ejb) {
        servletCount = servlet;
        jspCount = jsp;
        ejbCount = ejb;
    }
    
    public double getTotalHits() {
        return totalHits;
    }

    public double getTotalTime() {
        return totalTime;
    }

    /**
     * Example: 1200 ms total over 40 hits gives 30 ms. Zero hits returns 0 instead of dividing.
     */
    public double getAvgTime() {
        return totalHits > 0 ? totalTime / totalHits : 0;
    }

    public double getOtherTime() {
        return totalOtherTime;
    }

    public double getAvgOtherTime() {
        return totalHits > 0 ? totalOtherTime / totalHits : 0;
    }
    
    public double getTotalServletTime() {
        return totalServletTime;
    }

    public double getAvgServletTime() {
        return totalHits > 0 ? totalServletTime / totalHits : 0.0;
    }

    public double getServletCount() {
        return servletCount;
    }

    public double getAvgServletCount() {
        return totalHits > 0 ? servletCount / totalHits : 0.0;
    }

    /**
     * Time per invocation rather than per request. Example: 600 ms over 20 servlet invocations
     * gives 30 ms. A zero count returns 0.
     */
    public double getAvgServletTimePerInv() {
        return servletCount > 0d ? totalServletTime / servletCount : 0;
    }

    public double getTotalJSPTime() {
        return totalJSPTime;
    }

    public double getAvgJSPTime() {
        return totalHits > 0 ? totalJSPTime / totalHits : 0.0;
    }

    public double getJSPCount() {
        return jspCount;
    }

    public double getAvgJSPCount() {
        return totalHits > 0 ? jspCount / totalHits : 0.0;
    }

    public double getAvgJSPTimePerInv() {
        return jspCount > 0d ? totalJSPTime / jspCount : 0;
    }
    
    public double getTotalEJBTime() {
        return totalEJBTime;
    }

    public double getAvgEJBTime() {
        return totalHits > 0 ? totalEJBTime / totalHits : 0.0;
    }

    public double getEJBCount() {
        return ejbCount;
    }

    public double getAvgEJBCount() {
        return totalHits > 0 ? ejbCount / totalHits : 0.0;
    }

    public double getAvgEJBTimePerInv() {
        return ejbCount > 0d ? totalEJBTime / ejbCount : 0;
    }

    public double getTotalJDBCTime() {
        return totalJDBCTime;
    }

    public double getAvgJDBCTime() {
        return totalHits > 0 ? totalJDBCTime / totalHits : 0.0;
    }
    
    public void setVHost(String vhost) {
        this.vhost = vhost;
    }
    
    public String getVHost() {
        return vhost;
    }
    
    /**
     * Stored as given; nothing in this class computes or checks it against the totals.
     */
    public void setMaxTime(double time) {
        maxTime = time;
    }   
    
    public double getMaxTime() {
        return maxTime;
    }
    
    public void setMinTime(double time) {
        minTime = time;
    }   
    
    public double getMinTime() {
        return minTime;
    }
     
    /**
     * Returns the URL-level component built in the constructor, not a member of the call tree.
     */
    public WebappJ2eeUrlComponent getComponent() {
    	return urlComponent;
    }
    
    public WebappJ2eeUrlComponentInvocation getInvocation() {
    	return urlInvocation;
    }
}
