package oracle.sysman.eml.webapp.e2e.data;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Category;

/**
 * The server trace of one transaction playback (one ECID): its URLs in request order, the SQL
 * texts of its statements, and, once the browser's timings are merged in, the aggregate times
 * of the whole transaction.
 */
public class TraceResults {

	private static final Category m_log = Category
			.getInstance("console.csm.target");

	private String ECID = null;
	private ArrayList urlList = new ArrayList();
	private ArrayList incompleteUrlList = new ArrayList();
	private HashMap sqlStmts = new HashMap();
	private ArrayList browserData = null;
	private boolean isInvalidData = false;
	private boolean isTruncatedData = false;

	private long totalServerTime = 0;
	private long totalSvltJSPTime = 0;
	private long totalEJBTime = 0;
	private long totalJDBCTime = 0;
	private long totalOtherTime = 0;
	private long totalNetworkTime = 0;
	private long totalResponseTime = 0;
	private long maxResponseTime = 0;
	private long avgResponseTime = 0;

	public void setECID(String ecid) {
		ECID = ecid;
	}

	public String getECID() {
		return ECID;
	}

	public void addURLItem(URLDataItem item) {
		urlList.add(item);
	}

	public void removeLastURLItem() {
		if (urlList.size() > 0)
			urlList.remove(urlList.size() - 1);
	}

	public ArrayList getURLList() {
		return urlList;
	}

	public void addToIncompleteURLList(URLDataItem item) {
		if (!incompleteUrlList.contains(item))
			incompleteUrlList.add(item);
	}

	public ArrayList getIncompleteURLList() {
		return incompleteUrlList;
	}

	/**
	 * Keys are "noun;guid" as TraceXMLHandler builds them.
	 */
	public void addSQLStmt(String key, String sqlText) {
		sqlStmts.put(key, sqlText);
	}

	public String getSQLStmt(String key) {
		return (String) sqlStmts.get(key);
	}

	public void setIsInvalidData(boolean invalid) {
		isInvalidData = invalid;
	}

	public boolean getIsInvalidData() {
		return isInvalidData;
	}

	public void setTraceTruncated(boolean truncated) {
		isTruncatedData = truncated;
	}

	public boolean getIsTraceTruncated() {
		return isTruncatedData;
	}

	/**
	 * The BrowserResults of the playback, one a page the browser fetched.
	 */
	public void setBrowserData(ArrayList browserData) {
		this.browserData = browserData;
	}

	/**
	 * Sums the component times of all URLs, and merges the browser's timings: each URL takes the
	 * first unmerged browser result with its trace context (or, without one, its URL). A merged
	 * URL's response time is the browser's, and what the browser waited beyond the server time is
	 * network time; an unmerged URL's response time is its server time.
	 */
	public void computeResponseAgg() {
		totalServerTime = totalSvltJSPTime = totalEJBTime = totalJDBCTime = totalOtherTime = 0;
		totalNetworkTime = totalResponseTime = maxResponseTime = avgResponseTime = 0;
		if (browserData != null)
			for (int i = 0; i < browserData.size(); i++)
				((BrowserResults) browserData.get(i)).setIsMerged(false);

		for (int i = 0; i < urlList.size(); i++) {
			URLDataItem item = (URLDataItem) urlList.get(i);
			long serverTime = item.getTotalServerTime();
			totalServerTime += serverTime;
			totalSvltJSPTime += item.getTotalSvltJSPTime();
			totalEJBTime += item.getTotalEJBTime();
			totalJDBCTime += item.getTotalJDBCTime();
			totalOtherTime += item.getTotalOtherTime();

			long responseTime = serverTime;
			BrowserResults browser = findBrowserResult(item);
			if (browser != null) {
				browser.setIsMerged(true);
				responseTime = browser.getResponseTime();
				if (responseTime > serverTime)
					totalNetworkTime += responseTime - serverTime;
			}
			totalResponseTime += responseTime;
			if (responseTime > maxResponseTime)
				maxResponseTime = responseTime;
		}
		if (urlList.size() > 0)
			avgResponseTime = totalResponseTime / urlList.size();
	}

	private BrowserResults findBrowserResult(URLDataItem item) {
		if (browserData == null)
			return null;
		String context = item.getTraceContext();
		for (int i = 0; i < browserData.size(); i++) {
			BrowserResults browser = (BrowserResults) browserData.get(i);
			if (browser.getIsMerged())
				continue;
			if (context != null ? context.equals(browser.getTraceContext())
					: browser.getURL().equals(item.getURL()))
				return browser;
		}
		return null;
	}

	public long getTotalServerTime() {
		return totalServerTime;
	}

	public long getTotalSvltJSPTime() {
		return totalSvltJSPTime;
	}

	public long getTotalEJBTime() {
		return totalEJBTime;
	}

	public long getTotalJDBCTime() {
		return totalJDBCTime;
	}

	public long getTotalOtherTime() {
		return totalOtherTime;
	}

	public long getTotalNetworkTime() {
		return totalNetworkTime;
	}

	public long getTotalResponseTime() {
		return totalResponseTime;
	}

	public long getMaxResponseTime() {
		return maxResponseTime;
	}

	public long getAvgResponseTime() {
		return avgResponseTime;
	}

	public void dump(Category log) {
		if (log == null)
			log = m_log;
		if (!log.isDebugEnabled())
			return;

		log.debug("Trace Results Start");
		log.debug(" ECID = " + ECID);
		log.debug(" isInvalidData = " + isInvalidData + ", isTraceTruncated = " + isTruncatedData);
		log.debug(" totalResponseTime = " + totalResponseTime + ", maxResponseTime = " + maxResponseTime
				+ ", avgResponseTime = " + avgResponseTime);
		log.debug(" totalServerTime = " + totalServerTime + ", totalNetworkTime = " + totalNetworkTime);
		log.debug(" totalSvltJSPTime = " + totalSvltJSPTime + ", totalEJBTime = " + totalEJBTime
				+ ", totalJDBCTime = " + totalJDBCTime + ", totalOtherTime = " + totalOtherTime);
		for (int i = 0; i < urlList.size(); i++)
			((URLDataItem) urlList.get(i)).dump(log);
		if (browserData != null)
			for (int i = 0; i < browserData.size(); i++)
				((BrowserResults) browserData.get(i)).dump(log);
		log.debug("Trace Results End");
	}
}
