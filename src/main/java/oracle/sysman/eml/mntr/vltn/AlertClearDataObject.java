/*
 * Drives the confirmation page for manually clearing alerts, sharing one session cache entry keyed
 * by "monitoring/alertClearConfirm" plus the page's returnUrl property. getConfirmData builds the
 * page data and flags when that entry is gone. doOK turns each cached string into a RAW and passes
 * them as a MGMT_USER_GUID_ARRAY to emd_mntr.clear_metric_severity, along with the comment and the
 * localized "Manually Cleared" text, then commits. On success it drops the cache entry and
 * redirects to returnUrl. doCancel drops the entry and redirects without touching the database.
 */
package oracle.sysman.eml.mntr.vltn;

import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.migration.v41.v92.util.StringUtil;

import org.apache.log4j.Category;

public class AlertClearDataObject {
	/**
	 * Only doOK logs through this, recording the exception before it rolls back.
	 */
	private static final Category m_log = Category.getInstance(AlertClearDataObject.class);

	/**
	 * OK button event
	 * 
	 * @param inContext
	 * @param inPage
	 * @param inEvent
	 * @return EventResult EventResult
	 */
	public static EventResult doOK(BajaContext inContext, Page inPage, PageEvent inEvent) {

		//access page property
		ServletContext context = (ServletContext) inContext.getService(javax.servlet.ServletContext.class,
		                                                               null);
		HttpServletRequest request = inContext.getServletRequest();
		HttpSession session = request.getSession();
		String returnUrl = inPage.getProperty("returnUrl");

		//access cached metric guids
		CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
		// This key must match the one built in doCancel and getConfirmData; a returnUrl of "/x"
		// gives "monitoring/alertClearConfirm/x".
		String confirmPage = "monitoring/alertClearConfirm" + returnUrl;
		Vector cachedVector = (Vector) cacheMgr.getCachedObject(session, confirmPage);
		// With no cached list, for example after the session expired or a completed OK removed it,
		// the same page is shown again and no database call is made.
		if (cachedVector == null) {
			return new EventResult(inPage);
		}

		//retrieve comment
		String comment = inEvent.getParameter("commentInput");
		// A comment of only spaces becomes null, so the procedure gets SQL NULL. A missing
		// parameter is already null and passes through as is.
		if (comment != null && comment.trim().length() == 0) {
			comment = null;
		}

		//retrieve i18n string : "Manually Cleared"
		String manuallyCleared_value;
		ResourceBundle rb = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
		// The text is looked up in the request's locale and sent as the procedure's third
		// argument.
		manuallyCleared_value = rb.getString("ALERT_MANUALLY_CLEARED");

		//get connection from connectionService and clear alerts
		ConnectionService connectionService = (ConnectionService) ServiceUtil.getService(context,
		                                                                                 ConnectionService.class.getName());
		String sql = "begin emd_mntr.clear_metric_severity(?,?,?); end;";

		OracleConnection dbConn = null;
		OracleCallableStatement callableStmt = null;
		try {
			dbConn = (OracleConnection) connectionService.getConnection(request);

			callableStmt = (OracleCallableStatement) dbConn.prepareCall(sql);
			// The array holds one RAW per cached entry, in cache order. A non-String element fails
			// the cast here, and the catch below handles that.
			RAW[] rawArray = new RAW[cachedVector.size()];
			for (int i = 0; i < cachedVector.size(); i++) {
				String rawString = (String) cachedVector.elementAt(i);
				byte[] byteArray = StringUtil.asciiStringToByteArray(rawString);
				rawArray[i] = new RAW(byteArray);
			}

			//send and bind values to procedure
			ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("MGMT_USER_GUID_ARRAY", dbConn);
			ARRAY guid_array = new ARRAY(descriptor, dbConn, rawArray);

			// The parameters are cleared and then bound in the order of the three placeholders in
			// the PL/SQL block.
			callableStmt.clearParameters();
			callableStmt.setARRAY(1, guid_array);
			callableStmt.setString(2, comment);
			callableStmt.setString(3, manuallyCleared_value);

			callableStmt.execute();

			// The commit runs only after execute succeeds. Any exception before it, including a
			// failed connection, leads to the catch.
			dbConn.commit();
		} catch (Exception e) {
			m_log.error(e.getMessage(), e);
			// A failed rollback is swallowed so the page can still be shown again. The cache entry
			// is kept, so the user can retry OK.
			try {
				if (dbConn != null) {
					dbConn.rollback();
				}
			} catch (SQLException ee) {
			}
			return new EventResult(inPage);
		} finally {
			// This runs on both paths, including the early return from the catch, so the
			// connection and statement are always released.
			JDBCUtil.close(dbConn, callableStmt);
		}

		// remove cached metric guids
		cacheMgr.resetCachedObject(session, confirmPage);

		//re-direct to return url
		Page page;
		// returnUrl is resolved against the servlet context path before the redirect is built.
		page = RedirectUtils.getRedirectPage(BajaUtil.getServletContextPath(inContext, returnUrl));

		return new EventResult(page);
	}

	/**
	 * cancel button event
	 * 
	 * @param inContext
	 * @param inPage
	 * @param inEvent
	 * @return EventResult EventResult
	 */
	public static EventResult doCancel(BajaContext inContext, Page inPage, PageEvent inEvent) {

		ServletContext context = (ServletContext) inContext.getService(javax.servlet.ServletContext.class,
		                                                               null);
		HttpServletRequest request = inContext.getServletRequest();
		HttpSession session = request.getSession();

		String returnUrl = inPage.getProperty("returnUrl");
		//remove cached metric guids
		CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
		String confirmPage = "monitoring/alertClearConfirm" + returnUrl;
		// Cancel discards the cached GUIDs whether or not they exist and never opens a connection.
		cacheMgr.resetCachedObject(session, confirmPage);

		//re-direct to return url
		Page page;
		page = RedirectUtils.getRedirectPage(BajaUtil.getServletContextPath(inContext, returnUrl));

		return new EventResult(page);
	}

	/**
	 * get blank comment page
	 * 
	 * @param inContext
	 * @return DataObject Blank comment page
	 */
	public static DataObject getConfirmData(RenderingContext inContext, String namespace, String name) {
		BajaContext bContext = BajaRenderingContext.getBajaContext(inContext);
		ServletContext context = (ServletContext) bContext.getService(javax.servlet.ServletContext.class,
		                                                              null);

		HttpServletRequest request = bContext.getServletRequest();
		HttpSession session = request.getSession();
		Page page = BajaRenderingContext.getPage(inContext);

		ResourceBundle rb = NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

		String pageName = page.getProperty("pageName");
		String returnUrl = page.getProperty("returnUrl");

		//set Private data
		DictionaryData dataObject = new DictionaryData();
		String titleKey = "CONFIRMATION";
		String title_value = rb.getString(titleKey);

		// The title comes from the CONFIRMATION key in the common bundle and is formatted for this
		// request.
		title_value = MntrUtil.getFormattedPageTitle(request, title_value);
		dataObject.put("title", title_value);

		// pageName is exposed as a request attribute rather than put into the returned data
		// object.
		request.setAttribute("pageName", pageName);

		//assume it's session expired
		CacheManager cacheMgr;
		Vector cachedVector;
		cacheMgr = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
		String confirmPage = "monitoring/alertClearConfirm" + returnUrl;
		cachedVector = (Vector) cacheMgr.getCachedObject(session, confirmPage);
		// noCache is set only when the entry is missing; otherwise the returned data holds just
		// the title.
		if (cachedVector == null) // means session expired
		{
			dataObject.put("noCache", "true");
		}

		return dataObject;
	}
}
