/*
 * Builds the data for a target's overview page and its tab folder, driven by the page's "target"
 * and "type" properties. doLoad checks that both properties are present and sends the request to
 * an error page otherwise. getEBSInfo reads summary figures from the repository through one
 * stored-procedure call. It then lets the agent's "Configuration" metric override a few of them
 * and fills a DictionaryData with labels, links and chart-image URLs. If the repository call
 * fails, it returns early with node "errNode". getFoldersInfo works out the selected tab and the
 * two tab links; the methods share only the logger and the NUM_UNAVAILABLE value.
 */
package oracle.sysman.eml.mntr.target;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.host.HostUtil;
import oracle.sysman.eml.mntr.util.EMDLocator;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Holds only static members, so calls share no per-instance state and can run for any page without
 * setup.
 */
public class EBSOverviewDataObject implements Constants
{

    /**
     * Logger for this class.
     */
    private static final Category m_log = Category.getInstance(EBSOverviewDataObject.class);
	/**
	 * Marker value -1, compared against availInfo, numAlerts and severityCode to decide whether a
	 * figure is shown or replaced by a "not available" or "not applicable" label.
	 */
	private static int NUM_UNAVAILABLE = -1;

	/**
	 * Returns either the same page with its properties decoded, or a new "error" page whose data
	 * provider carries the messages gathered while checking for the required "target" and "type"
	 * properties.
	 */
	public static EventResult doLoad(BajaContext pContext, Page pPage, PageEvent pEvent)
	{
		if (m_log.isEnabledFor(Priority.DEBUG)) {
            m_log.debug("EBSOverviewDataObject.doLoad: IN");
        }
		EventResult localEventResult = null;
		String[] arrayOfString = { "target", "type" };
		MessageData localMessageData = new MessageData();
		// A true result from checkParams is treated as a failed check, so the error page gets the
		// messages collected into localMessageData.
		if (PageUtil.checkParams(pPage, arrayOfString, localMessageData))
		{
			Page localPage = new Page("error");
			UIEventResult localUIEventResult = new UIEventResult(localPage);
			localUIEventResult.setDataProvider(localMessageData.toDataProvider());
			localEventResult = localUIEventResult;
		}
		else
		{
			// Properties are decoded only on the success path, before the page is handed back for
			// rendering.
			PageUtil.decodePageProperties(pPage);
			localEventResult = new EventResult(pPage);
		}
		if (m_log.isEnabledFor(Priority.DEBUG)) {
            m_log.debug("EBSOverviewDataObject.doLoad: OUT");
        }
		return localEventResult;
	}

	/**
	 * Collects everything the overview page shows into one DictionaryData keyed by the names the
	 * page reads. The repository result is the base, agent metric values override a few fields,
	 * and the remaining keys are derived from these values.
	 */
	public static DataObject getEBSInfo(RenderingContext pRenderCtx, String pKey, String pNode)
	{
		if (m_log.isEnabledFor(Priority.DEBUG)) {
            m_log.debug("EBSOverviewDataObject.getEBSInfo: IN");
        }
		BajaContext localBajaContext = BajaRenderingContext.getBajaContext(pRenderCtx);
		ServletContext localServletContext = (ServletContext)localBajaContext.getService(ServletContext.class, null);
		HttpServletRequest localHttpServletRequest = localBajaContext.getServletRequest();
		Page localPage = BajaRenderingContext.getPage(pRenderCtx);
		Map localMap = ContextUtil.getContext(localPage);
		DictionaryData localDictionaryData = new DictionaryData();
		String targetName = localPage.getProperty("target");
		String targetType = localPage.getProperty("type");
		if (m_log.isEnabledFor(Priority.DEBUG)) {
            m_log.debug("target name: " + targetName);
        }
		if (m_log.isEnabledFor(Priority.DEBUG)) {
            m_log.debug("target type: " + targetType);
        }
		// Copies the page context so that adding target and type for the metrics link does not
		// change the map later passed to TargetUtil.
		HashMap<String,String> localHashMap = new HashMap<String, String>(localMap);
		localHashMap.put("target", targetName);
		localHashMap.put("type", targetType);
		localDictionaryData.put("targetDest", URLUtil.getURL(ServletUtil.getServletContextPath(localHttpServletRequest, "metrics/allMetrics"), localHashMap));
		localDictionaryData.put("addMembersUrl", TargetUtil.getDestination(localHttpServletRequest, localPage, targetName, targetType, localMap, "monitoring/ebsAddMembers", null));
		localDictionaryData.put("crmBusMetHourURL", TargetUtil.getAvgMetricColumnDest(localHttpServletRequest, localPage, targetName, targetType, localMap, "CRM Business Metrics", "TotalRec", "byDay", "Business Metric", false));
		localDictionaryData.put("availDest", TargetUtil.getDestination(localHttpServletRequest, localPage, targetName, targetType, localMap, "target/compTargetAvailability", null));
		ResourceBundle localResourceBundle1 = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), localHttpServletRequest);
		ResourceBundle localResourceBundle2 = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), localHttpServletRequest);
		// Shown as the alert count when either the alert count or the severity code equals
		// NUM_UNAVAILABLE.
		String notAvailStr = localResourceBundle1.getString("NOT_AVAILABLE");
		OracleConnection localConnection = null;
		OracleCallableStatement localStatement = null;
		ConnectionService localConnectionService = (ConnectionService)ServiceUtil.getService(localBajaContext, ConnectionService.class.getName());
		// These defaults survive only on the success path for values the procedure does not
		// overwrite. Under standard JDBC a SQL NULL comes back as null for getString and 0 for
		// getInt and getDouble, so a NULL availability yields 0, not -1.
		String tdName = "Unknown";
		int numAlerts = 0;
		int severityCode = 0;
		String severityStr = "N";
		String hasChronosData = "";
		String lastLoadTime = "";
		double availInfo = NUM_UNAVAILABLE;
		GenDataObjectList localGenDataObjectList = new GenDataObjectList(true);
		localGenDataObjectList.setPieceMeal(false);
		Exception localException = null;
		String appsVersion = "";
		long startTime = 0L;
		long endTime = 0L;
		int forms = 0;
		int standbyReq = 0;
		int pendingReq = 0;
		int runningReq = 0;
		int wAlert = 0;
		int cAlert = 0;
		int prodInstalled = 0;
		int reqSuccessful = 0;
		int reqWarning = 0;
		int reqError = 0;
		int invalidObject = 0;
		int patches = 0;
		try
		{
			localConnection = (OracleConnection)localConnectionService.getConnection(localBajaContext.getServletRequest());
			startTime = System.currentTimeMillis();
			// The block has 17 placeholders: positions 1 and 2 are the target name and type
			// inputs, and positions 3 to 17 are outputs read back by position below.
			String query = "begin emd_mntr.get_ebs_sitemap_info(?,?,?,?,?,?,?,?,?,?,?,?,?" + ",?,?,?,?); end; ";
			localStatement = (OracleCallableStatement)localConnection.prepareCall(query);
			if (m_log.isEnabledFor(Priority.DEBUG)) {
                m_log.debug("Query: " + query);
            }
			// Clears any earlier bindings on the prepared call before the two inputs are set.
			localStatement.clearParameters();
			localStatement.setString(1, targetName);
			localStatement.setString(2, targetType);
			localStatement.registerOutParameter(3, OracleTypes.VARCHAR);
			localStatement.registerOutParameter(4, OracleTypes.VARCHAR);
			localStatement.registerOutParameter(5, OracleTypes.NUMBER);
			localStatement.registerOutParameter(6, OracleTypes.NUMBER);
			localStatement.registerOutParameter(7, OracleTypes.NUMBER);
			localStatement.registerOutParameter(8, OracleTypes.NUMBER);
			localStatement.registerOutParameter(9, OracleTypes.INTEGER);
			localStatement.registerOutParameter(10, OracleTypes.INTEGER);
			localStatement.registerOutParameter(11, OracleTypes.INTEGER);
			localStatement.registerOutParameter(12, OracleTypes.INTEGER);
			localStatement.registerOutParameter(13, OracleTypes.VARCHAR);
			localStatement.registerOutParameter(14, OracleTypes.INTEGER);
			localStatement.registerOutParameter(15, OracleTypes.INTEGER);
			localStatement.registerOutParameter(16, OracleTypes.INTEGER);
			localStatement.registerOutParameter(17, OracleTypes.VARCHAR);
			// The boolean from execute is only logged; all results come from the registered OUT
			// parameters.
			boolean bool = localStatement.execute();
			if (m_log.isEnabledFor(Priority.DEBUG)) {
                m_log.debug("ignore: " + bool);
            }
			endTime = System.currentTimeMillis();
			// Each getter index must match the OUT registration above and the procedure's
			// parameter order; reading a slot with the wrong type or index would mislabel the
			// figure.
			tdName = localStatement.getString(3);
			lastLoadTime = localStatement.getString(4);
			severityStr = localStatement.getString(5);
			availInfo = localStatement.getDouble(6);
			severityCode = localStatement.getInt(7);
			numAlerts = localStatement.getInt(8);
			forms = localStatement.getInt(9);
			standbyReq = localStatement.getInt(10);
			pendingReq = localStatement.getInt(11);
			runningReq = localStatement.getInt(12);
			appsVersion = localStatement.getString(13);
			prodInstalled = localStatement.getInt(14);
			invalidObject = localStatement.getInt(15);
			patches = localStatement.getInt(16);
			hasChronosData = localStatement.getString(17);
		}
		catch (Exception ex)
		{
			localException = ex;
			if (m_log.isEnabledFor(Priority.ERROR)) {
                m_log.error(ex.getMessage(), ex);
            }
			localDictionaryData.put("node", "errNode");
			localDictionaryData.put("errMsg", "Error in retrieving information from the repository" + "\n Exception: " + localException.toString());
			return localDictionaryData;
		}
		finally
		{
			// Runs on both the normal path and the early return from the catch block, so the
			// connection and statement are released either way.
			JDBCUtil.close(localConnection, localStatement);
		}
		if (m_log.isEnabledFor(Priority.DEBUG))
		{
			m_log.debug("End database access ...");
			m_log.debug("lastLoadTime: " + lastLoadTime);
			m_log.debug("currentStatus: " + severityStr);
			m_log.debug("availInfo: " + availInfo);
			m_log.debug("severityCode: " + severityCode);
			m_log.debug("numAlerts: " + numAlerts);
			m_log.debug("tdName: " + tdName);
			m_log.debug("reqSuccessful: " + reqSuccessful);
			m_log.debug("reqWarning: " + reqWarning);
			m_log.debug("reqError: " + reqError);
			m_log.debug("forms: " + forms);
			m_log.debug("standbyReq: " + standbyReq);
			m_log.debug("pendingReq: " + pendingReq);
			m_log.debug("runningReq: " + runningReq);
			m_log.debug("wAlert: " + wAlert);
			m_log.debug("cAlert: " + cAlert);
			m_log.debug("No.of milliseconds for executing query: " + (endTime - startTime));
			m_log.debug("Begin EMD Access..");
		}
		String emdUrl = null;
		try
		{
			// A failure here is only recorded in localException. Because the repository catch
			// already returned, localException is non-null below only when this lookup failed, and
			// then the agent query is skipped.
			emdUrl = EMDLocator.locateEMD(localBajaContext, targetName, targetType);
		}
		catch (Exception ex)
		{
			localException = ex;
			if (m_log.isEnabledFor(Priority.ERROR)) {
                m_log.error(localException.getMessage(), localException);
            }
		}
		if (m_log.isEnabledFor(Priority.DEBUG)) {
            m_log.debug("Using EMD: " + emdUrl);
        }
		EMDClient localEMDClient = EMDClient.createRemoteEMDClient(emdUrl);
		Vector<MetricQuery> localVector = new Vector<MetricQuery>();
		// Asks for a single metric, "Configuration", and reads only result 0 from the response.
		localVector.addElement(new MetricQuery(targetType, targetName, "Configuration"));
		if (localException == null) {
            try
            {
                MetricResult localMetricResult = localEMDClient.getMetrics(localVector, false).getResult(0);
                if (localMetricResult != null)
                {
                    Hashtable localHashtable = HostUtil.getMetricColumnValues(localMetricResult);
                    String columnValue;
                    // Agent values replace repository values only when present and not blank.
                    // Numeric columns are parsed as doubles and truncated, so "12.0" becomes 12.
                    if (localHashtable.containsKey("Version"))
                    {
                        columnValue = (String)localHashtable.get("Version");
                        if (!columnValue.trim().equals("")) {
                            appsVersion = columnValue;
                        }
                    }
                    if (localHashtable.containsKey("Products Installed"))
                    {
                        columnValue = (String)localHashtable.get("Products Installed");
                        if (!columnValue.trim().equals("")) {
                            prodInstalled = (int)Double.parseDouble(columnValue);
                        }
                    }
                    if (localHashtable.containsKey("Invalid Objects"))
                    {
                        columnValue = (String)localHashtable.get("Invalid Objects");
                        if (!columnValue.trim().equals("")) {
                            invalidObject = (int)Double.parseDouble(columnValue);
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                if (m_log.isEnabledFor(Priority.ERROR)) {
                    m_log.error(ex.getMessage(), ex);
                }
            }
        }
		if (m_log.isEnabledFor(Priority.DEBUG))
		{
			m_log.debug("End EMD Access..");
			m_log.debug("appsVersion: " + appsVersion);
			m_log.debug("prodInstalled: " + prodInstalled);
			m_log.debug("invalidObject: " + invalidObject);
			m_log.debug("patches: " + patches);
			m_log.debug("hasChronosData: " + hasChronosData);
		}
		// getString returns null for a NULL procedure output, so the version label falls back to
		// "Unknown".
		if (appsVersion == null) {
            appsVersion = "Unknown";
        }
		localDictionaryData.put("appsVersion", appsVersion);
		localDictionaryData.put("prodInstalled", "" + prodInstalled);
		localDictionaryData.put("prodInstalledURL", ConManagerOverviewDataObject.getMetricRealTimeUrl(pRenderCtx, "Installed Products"));
		localDictionaryData.put("invalidObject", "" + invalidObject);
		localDictionaryData.put("invalidObjectURL", ConManagerOverviewDataObject.getMetricRealTimeUrl(pRenderCtx, "Invalid Objects"));
		localDictionaryData.put("patches", patches + "");
		localDictionaryData.put("patchesURL", HostUtil.getMetricDetailUrl(pRenderCtx, "Patches", "Patches Applied in Last Week"));
		localDictionaryData.put("hasChronosData", hasChronosData);
		// The header is prefixed with the name from the repository when one is present, for
		// example "Finance" and "ebs1" give "Finance: ebs1"; otherwise it is just the target name.
		if ((tdName == null) || (tdName.trim().equals(""))) {
            localDictionaryData.put("header", targetName);
        } else {
            localDictionaryData.put("header", tdName + ": " + targetName);
        }
		// The "timestamp" key is set only when a non-blank load time exists, and "showtime" tells
		// the page whether to display it.
		if ((lastLoadTime == null) || (lastLoadTime.trim().length() == 0)) {
            localDictionaryData.put("showtime", "false");
        } else {
            localDictionaryData.put("showtime", "true");
            localDictionaryData.put("timestamp", lastLoadTime);
        }
		// The status arrives as a string; a null or non-numeric value makes parseInt throw, and
		// the code then falls back to 6 before the label and icon lookups.
		int availStatus = 6;
		try
		{
			availStatus = Integer.parseInt(severityStr);
		}
		catch (Exception ex)
		{
			availStatus = 6;
		}
		localDictionaryData.put("trafficStatusStr", MetricUtil.getAvailabilityLabel(localHttpServletRequest, availStatus));
		localDictionaryData.put("trafficImage", MetricUtil.getAvailTrafficIconDest(localHttpServletRequest, availStatus));
		// Whole percentages are shown without decimals. For 100.0, (int)(10000.0) % 100 is 0,
		// giving "(100 %)"; for 99.5 it is 50, giving "(99.5 %)". Because the check truncates to
		// two places, 99.004 also prints as "(99 %)".
		if (availInfo == NUM_UNAVAILABLE) {
            localDictionaryData.put("trafficAvailStr", "(" + localResourceBundle2.getString("NOT_APPLICABLE") + ")");
        } else if (((int)(availInfo * 100.0D)) % 100 == 0) {
            localDictionaryData.put("trafficAvailStr", "(" + (int)availInfo + " %)");
        } else {
            localDictionaryData.put("trafficAvailStr", "(" + availInfo + " %)");
        }
		// A zero code, which includes a NULL from the procedure, is replaced with 15 before the
		// severity icon is looked up.
		if (severityCode == 0) {
            severityCode = 15;
        }
		// When either figure equals the marker, only the plain text is shown. Otherwise the icon,
		// the count and two links to the current status page are added.
		if ((numAlerts == NUM_UNAVAILABLE) || (severityCode == NUM_UNAVAILABLE))
		{
			localDictionaryData.put("severity", notAvailStr);
		}
		else
		{
			localDictionaryData.put("statusSrc", MetricUtil.getSeverityIconDest(localHttpServletRequest, severityCode));
			localDictionaryData.put("statusDest", TargetUtil.getDestination(localHttpServletRequest, localPage, targetName, targetType, localMap, "monitoring/statusCurrent", null));
			localDictionaryData.put("severity", numAlerts + "");
			localDictionaryData.put("severityDest", TargetUtil.getDestination(localHttpServletRequest, localPage, targetName, targetType, localMap, "monitoring/statusCurrent", null));
		}
		localDictionaryData.put("forms", "" + forms);
		localDictionaryData.put("standbyReq", "" + standbyReq);
		localDictionaryData.put("pendingReq", "" + pendingReq);
		localDictionaryData.put("runningReq", "" + runningReq);
		localDictionaryData.put("boldStyle", HostUtil.getBoldStyle());
		// Each chart is an image-servlet URL under "monitoring/host". Its parameters carry the
		// target, the chart's imageName, the load time and the values to plot. For example,
		// pending 3, running 2 and standby 1 give totalReq 6.
		ArrayMap localArrayMap = new ArrayMap(9);
		localArrayMap.put("type", targetType);
		localArrayMap.put("target", targetName);
		localArrayMap.put("imageName", "activeReqImage");
		localArrayMap.put("timeStamp", lastLoadTime);
		localArrayMap.put("pendingReq", Integer.toString(pendingReq));
		localArrayMap.put("runningReq", Integer.toString(runningReq));
		localArrayMap.put("standbyReq", Integer.toString(standbyReq));
		localArrayMap.put("totalReq", Integer.toString(pendingReq + runningReq + standbyReq));
		localDictionaryData.put("activeReqChartAvailable", "okNode");
		// Looks up the same ServletContext service as the start of the method; it is used only to
		// build the image servlet path for the three chart URLs.
		ServletContext imageServletContext = (ServletContext)localBajaContext.getService(ServletContext.class, null);
		localDictionaryData.put("activeReqImage", PageUtil.getDestination(ImageUtil.getImageServletPath(imageServletContext, localBajaContext.getServletRequest()) + "/" + "monitoring/host", null, localArrayMap));
		// A fresh map is built for each chart so the request counts from the previous chart are
		// not sent with it.
		localArrayMap = new ArrayMap(5);
		localArrayMap.put("type", targetType);
		localArrayMap.put("target", targetName);
		localArrayMap.put("imageName", "formSessionsImage");
		localArrayMap.put("timeStamp", lastLoadTime);
		localArrayMap.put("formSessions", Integer.toString(forms));
		localDictionaryData.put("formsChartAvailable", "okNode");
		localDictionaryData.put("formSessionsImage", PageUtil.getDestination(ImageUtil.getImageServletPath(imageServletContext, localBajaContext.getServletRequest()) + "/" + "monitoring/host", null, localArrayMap));
		localArrayMap = new ArrayMap(4);
		localArrayMap.put("type", targetType);
		localArrayMap.put("target", targetName);
		localArrayMap.put("imageName", "memberHostCpuImage");
		localArrayMap.put("timeStamp", lastLoadTime);
		localDictionaryData.put("memberHostCpuChartAvailable", "okNode");
		localDictionaryData.put("memberHostCpuImage", PageUtil.getDestination(ImageUtil.getImageServletPath(imageServletContext, localBajaContext.getServletRequest()) + "/" + "monitoring/host", null, localArrayMap));
		// "okNode" marks the success path for the page; the repository failure path sets "errNode"
		// instead.
		localDictionaryData.put("node", "okNode");
		if (m_log.isEnabledFor(Priority.DEBUG)) {
            m_log.debug("EBSOverviewDataObject.getEBSInfo: OUT");
        }
		return localDictionaryData;
	}

	/**
	 * Picks the active tab from the "selTab" property. Without that property, it uses "1" on the
	 * "monitoring/ebsSummary" page and "0" elsewhere. It returns that value along with links to
	 * the summary tab and the overview tab.
	 */
	public static DataObject getFoldersInfo(RenderingContext pRenderCtx, String pKey, String pNode)
	{
		m_log.debug("EBSOverviewDataObject.getFolderInfo: IN");
		BajaContext localBajaContext = BajaRenderingContext.getBajaContext(pRenderCtx);
		ServletContext localServletContext = (ServletContext)localBajaContext.getService(ServletContext.class, null);
		HttpServletRequest localHttpServletRequest = localBajaContext.getServletRequest();
		Page localPage = BajaRenderingContext.getPage(pRenderCtx);
		Map localMap = ContextUtil.getContext(localPage);
		DictionaryData localDictionaryData = new DictionaryData();
		String targetName = localPage.getProperty("target");
		String targetType = localPage.getProperty("type");
		String selectedTab;
		if ((selectedTab = localPage.getProperty("selTab")) == null)
		{
			if ("monitoring/ebsSummary".equals(localPage.getName())) {
                selectedTab = "1";
            } else {
                selectedTab = "0";
            }
		}
		m_log.debug("target name: " + targetName);
		m_log.debug("target type: " + targetType);
		// Sized for the four fixed entries plus the page context that TargetUtil also receives.
		ArrayMap localArrayMap = new ArrayMap(4 + localMap.size());
		localArrayMap.put("type", targetType);
		localArrayMap.put("target", targetName);
		localArrayMap.put("selTab", "1");
		localArrayMap.put("pageType", "current");
		// The summary link is built while the map holds selTab "1" and pageType "current". It must
		// be computed before the map is changed below, because the same map is reused for the
		// overview link.
		String perfOverviewDest = TargetUtil.getDestination(localHttpServletRequest, localPage, "monitoring/ebsSummary", localArrayMap, null, localMap);
		localDictionaryData.put("selectedTab", selectedTab);
		localDictionaryData.put("perfOverviewDest", perfOverviewDest);
		// Reuses the map for the overview link with selTab "0" and no pageType, leaving only type,
		// target and selTab.
		localArrayMap.put("selTab", "0");
		localArrayMap.remove("pageType");
		BajaUtil.getServletContextPath(localBajaContext, "monitoring/ebsOverview");
		String targetDest = TargetUtil.getDestination(localHttpServletRequest, localPage, "monitoring/ebsOverview", localArrayMap, null, localMap);
		localDictionaryData.put("targetDest", targetDest);
		m_log.debug("ebsOverviewDataObject.getFolderInfo: OUT");
		return localDictionaryData;
	}
}
