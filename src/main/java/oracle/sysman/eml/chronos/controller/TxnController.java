/*
 * Handles requests for the website-monitoring and beacon pages by choosing a handler from the page
 * path. handleEvent sends each path to a handler: a redirect to a user-performance page, the
 * beacon list, the availability form (showing it, or saving it on the "apply" event) or a
 * transaction data view; any other path is rendered as is. Each handler opens a repository
 * connection through ControllerUtil, fills data beans, stores them as request attributes and
 * closes the connection. handleEvent then sets the help topic and session bundle. It returns the
 * handler's PageForward, or one found in the "pageForward" request attribute, or else sets the
 * page file name and returns null.
 */
package oracle.sysman.eml.chronos.controller;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.beacon.BeaconConstants;
import oracle.sysman.eml.beacon.controller.BeaconController;
import oracle.sysman.eml.beacon.data.TargetBeacons;
import oracle.sysman.eml.beacon.data.TransactionDeletionStatus;
import oracle.sysman.eml.chronos.ChronosIntegration;
import oracle.sysman.eml.chronos.data.TxnDataDisplay;
import oracle.sysman.eml.chronos.data.WebsiteAvailability;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.chronos.ControllerUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/** This is a page controller class for the CSM application.
   This class is responsible for determining where to forward the flow for the
   pages part of the CSM application. This class also generates the data needed
   to drive the UI.
*/
public class TxnController extends PageHandler {
	// ------------------------------- Static Variables ---------------------------
	private static final Category m_log = Category.getInstance("console.csm.target");
	/**
	 * Bundle that supplies the SELECT_ONE_BEACON message when an availability definition is saved
	 * with no beacons checked.
	 */
	private static final String websiteBundleClassName = oracle.sysman.resources.website.WebsiteResourceBundle.class.getName();
	/**
	 * Request attribute read as a fallback forward when no handler returned one.
	 */
	private static final String PAGE_FORWARD_ATTR = "pageForward";

	private static final String EVENT = "event";

	private static final String APPLY = "apply";
	/**
	 * Prefix of the availability table's request parameters; with CHECKBOX it forms checkbox names
	 * and with PARAMETER_NAME it forms beacon GUID names.
	 */
	private static final String AVAILABILITY_TABLE = "availabilityTable:";
	private static final String PARAMETER_NAME = "TblForm:";
	private static final String CHECKBOX = "checkBox";

	private static final String MESSAGE_TYPE_ERROR = "error";

	private static final String MESSAGE_TYPE_INFORMATION = "information";

	private static final String BEACON_RESOURCE_BUNDLE = "BeaconResourceBundle";
	private static final String WEBSITE_RESOURCE_BUNDLE = "WebsiteResourceBundle";

	private static final String websiteOverviewPage = "monitoring/website/websiteOverview";

	protected PageForward validate(PageInfo pageinfo)
			throws IOException, ServletException {
		// Returns null for every request, so this class does no validation of its own.
		return null;
	}

	/**
	 * Handles events for the CSM console pages. This includes deciding where to
	 * forward the user to complete the appropriate action, and reading and
	 * writing the appropriate request attributes.
	 * 
	 * @param pageinfo
	 *            Information about the current page and request.
	 * @throws ServletException
	 *             Thrown when handling the request fails.
	 * @throws IOException
	 *             Thrown when an I/O error occurs.
	 * @return The place into which PageHandler should forward.
	 */
	protected PageForward handleEvent(PageInfo pageinfo)
			throws ServletException, IOException {
		if (this.m_log.isDebugEnabled())
			this.m_log.debug("Inside TxnController.handleEvent****");

		HttpServletRequest request = pageinfo.getServletRequest();
		ServletContext cntx = pageinfo.getServletContext();
		PageForward forward = null;
		String fileName = null;
		ControllerUtil.traceParams(pageinfo);

		String path = pageinfo.getPath();
		if (this.m_log.isDebugEnabled()) {
			this.m_log
					.debug(new StringBuffer().append("path = ").append(path).toString());
		}
		// The cast maps are the page's live parameter maps; handlers later put values into the
		// query map, and those values can reach a forward.
		HashMap qParms = (HashMap) pageinfo.getQueryParams();
		HashMap reqParms = (HashMap) pageinfo.getProperties();
		ControllerUtil.getEventParameters(qParms);
		// Only one branch runs; redirect sets forward, while the other branches set fileName.
		if (path.equals("monitoring/website/websiteRedirect")) {
			forward = handleWebsiteRedirect(pageinfo);
		}
		else if (path.equals("webapp/manageBeacons")) {
			fileName = handleManageBeacons(pageinfo);
		}else if (path.equals("monitoring/website/defineAvailability")) {

			// No event means the form is being shown, and "apply" means it was submitted. Any
			// other value leaves fileName and forward null, so only the request-attribute forward
			// can decide the outcome.
			String event_define = request.getParameter("event");
			if (event_define == null) {
				if (this.m_log.isDebugEnabled())
					this.m_log.debug("Page is Get Availability");
				fileName = handleGetWebsiteAvailabilityDefinition(pageinfo);
			}
			else if (event_define.equals("apply")) {
				if (this.m_log.isDebugEnabled()) {
					this.m_log.debug("Page is Define Availability");
				}
				// A non-null forward means the save succeeded. Null means the handler has already
				// stored the form beans and error table, so the same form page is rendered again.
				if ((forward = handleDefineWebsiteAvailability(pageinfo)) != null) {
					return forward;
				}
				fileName = "monitoring/website/defineAvailability";
			}

		} else if (path.equals("monitoring/website/txnDataDisplay")) {
			fileName = handleTxnDataDisplay(pageinfo);
		} else {
			// Paths with no handler are rendered directly, using the path as the file name.
			fileName = path;
		}

		// Chooses the help topic. For the data display it is the path with staticAxis appended,
		// e.g. "bcn" gives "monitoring/website/txnDataDisplaybcn".
		if (path.equals("monitoring/website/txnDataDisplay")) {
			String event_txnDataDisplay = (String)qParms
					.get("staticAxis");
			WebappHelpTopics.setHelpTopic(pageinfo, new StringBuffer().append("monitoring/website/txnDataDisplay")
					.append(event_txnDataDisplay).toString());
		} else if (path.equals("monitoring/website/websiteRedirect")) {
			String metricDrillDown = (String)qParms
					.get("drillMetricDropDown");
			// drillMetricDropDown must be present here; a null value would throw
			// NullPointerException. "webserverMet" maps to "monitoring/userPerfWebserver", and any
			// other value X maps to "monitoring/userPerfByX".
			if (metricDrillDown.equals("webserverMet"))
				WebappHelpTopics.setHelpTopic(pageinfo,
						"monitoring/userPerfWebserver");
			else
				WebappHelpTopics.setHelpTopic(pageinfo, new StringBuffer()
						.append("monitoring/userPerfBy").append(metricDrillDown)
						.toString());
		} else if (forward != null) {
			WebappHelpTopics.setHelpTopic(pageinfo, forward.getPath());
		} else {
			WebappHelpTopics.setHelpTopic(pageinfo, fileName);
		}

		ControllerUtil.setSessionBundle(request, "website_csm_resource_bundle");

		if (this.m_log.isDebugEnabled())
			this.m_log.debug("Handled the event ");
		request = pageinfo.getServletRequest();
		// A forward returned by a handler takes priority over one left in the request attribute.
		if (forward == null) {
			forward = (PageForward) request.getAttribute(PAGE_FORWARD_ATTR);
		}
		if (forward != null) {
			if (this.m_log.isDebugEnabled()) {
				this.m_log
						.debug(new StringBuffer().append("Page Forward ")
								.append(forward.getPath()).toString());
			}

			return forward;
		}
		else {
			if (this.m_log.isDebugEnabled()) {
				this.m_log.debug(new StringBuffer()
						.append("Setting the page name ").append(fileName)
						.toString());
			}

			// When fileName is null, for example after an unknown define event, no file name is
			// set and the framework's default applies.
			if (fileName != null)
				pageinfo.setFileName(fileName);
			return null;
		}
	}

	/**
	 * Builds the request's fatal error table under "errors": a localized ERROR_TEXT title, the
	 * message, and fatal set to "true". A null message becomes "" because Hashtable rejects null
	 * values.
	 */
	private static void setFatalErrorTblInRequest(
			HttpServletRequest servletrequest, String message) {
		String errorTitle = NLSUtil.getBundle(
				oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), servletrequest).getString("ERROR_TEXT");

		if (message == null) {
			message = "";
		}
		Hashtable errorTable = new Hashtable();
		errorTable.put("titleText", errorTitle);
		errorTable.put("mainText", message);
		errorTable.put("fatal", "true");
		servletrequest.setAttribute("errors", errorTable);
	}

	/**
	 * Builds a redirect to a user-performance page for the current target. The target and type
	 * come from the page properties, and metric and page type are fixed to latency and byDay. For
	 * a drill value other than "webserverMet", e.g. "Page", the destination is basePath +
	 * "/monitoring/userPerfBy" with objType=Page added. Target and type must be non-null, since
	 * Hashtable.put rejects null values.
	 */
	public PageForward handleWebsiteRedirect(PageInfo pageinfo)
			throws ServletException, IOException {
		HttpServletRequest servletrequest = pageinfo.getServletRequest();
		Map qParms = pageinfo.getQueryParams();
		Map reqParms = pageinfo.getProperties();
		String pagePath = null;
		Hashtable destParams = new Hashtable();
		String metricDrillDown = (String) qParms
				.get("drillMetricDropDown");

		String basePath = new StringBuffer().append(ControllerUtil.getBasePath(pageinfo))
				.append("/").toString();

		destParams.put("target",
				(String) reqParms.get("target"));
		destParams.put("type",
				(String) reqParms.get("type"));
		destParams.put("metric", "latency");
		destParams.put("pageType", "byDay");

		if (metricDrillDown.equals("webserverMet"))
		{
			pagePath = new StringBuffer().append(basePath)
					.append("monitoring/userPerfWebserver").toString();
		}
		else {
			pagePath = new StringBuffer().append(basePath).append("monitoring/userPerfBy")
					.toString();
			destParams.put("objType", metricDrillDown);
		}
		String dest = PageUtil.getDestination(pagePath, destParams, null);

		return new PageForward(dest, true);
	}

	/**
	 * Prepares the availability form. It loads the beacons in define mode, lets
	 * TxnWizardController fill the transaction list with simple_manage_txn set, and publishes the
	 * form bean as "defaultBean" and the beacons as "targetBeacons". An SQLException becomes a
	 * ServletException carrying the localized INTERNAL_ERR text.
	 */
	private String handleGetWebsiteAvailabilityDefinition(PageInfo pageinfo)
			throws ServletException, IOException {
		if (this.m_log.isDebugEnabled()) {
			this.m_log.debug("TxnController.handleGetWebsiteAvailabilityDefinition: IN");
		}
		HttpServletRequest servletrequest = pageinfo.getServletRequest();
		ServletContext servletcontext = pageinfo.getServletContext();
		Map qParms = pageinfo.getQueryParams();

		OracleConnection connection = null;
		// Set before handleManageTxns runs, which receives the same PageInfo.
		qParms.put("simple_manage_txn", "true");
		WebsiteAvailability websiteAvailability = new WebsiteAvailability();
		TargetBeacons beacons = new TargetBeacons(
				"defineMode");

		ControllerUtil.initialize(beacons, pageinfo);

		ControllerUtil.initialize(websiteAvailability, pageinfo);

		try {
			connection = ControllerUtil.getConnection(pageinfo);

			beacons.initialize(connection);

			TxnWizardController.handleManageTxns(pageinfo, connection);
		} catch (SQLException sqlexception) {
			this.m_log.error("Failed executing SQL.", sqlexception);

			String error_text = ControllerUtil.getString(
					"INTERNAL_ERR", BeaconConstants.BEACON_RESOURCE_BUNDLE,
					pageinfo);
			throw new ServletException(error_text);
		} finally {
			if (connection != null) {
				JDBCUtil.close(connection);
			}
		}

		// The form posts back to this same path, where the "apply" event routes it to
		// handleDefineWebsiteAvailability.
		String formDest = "monitoring/website/defineAvailability";
		websiteAvailability.setFormDestination(
				EMServletUtil.getConsoleServletPath(servletcontext), formDest);
		websiteAvailability
				.setCancelButtonDestination(EMServletUtil
						.getConsoleServletPath(servletcontext),
						"webapp/webappAdministration");

		servletrequest.setAttribute("defaultBean", websiteAvailability);

		servletrequest
				.setAttribute("targetBeacons", beacons);

		if (this.m_log.isDebugEnabled()) {
			this.m_log.debug("TxnController.handleGetWebsiteAvailabilityDefinition: OUT");
		}
		return formDest;
	}

	/**
	 * Loads the target's beacons in view mode for the beacon management page. It exposes the
	 * WebappMsg bundle as "WebappMsgBundle" and the beacon bean as "bcnData", through
	 * BeaconController's request attributes. It always returns the same page name; an SQLException
	 * becomes a ServletException.
	 */
	private String handleManageBeacons(PageInfo pageinfo)
			throws ServletException {

		HttpServletRequest request = pageinfo.getServletRequest();
		ServletContext cntx = pageinfo.getServletContext();
		Map reqParms = pageinfo.getProperties();
		Map qParms = pageinfo.getQueryParams();
		OracleConnection connection = null;
		ResourceBundle bundle = null;
		bundle = NLSUtil.getBundle(oracle.sysman.eml.webapp.WebappMsg.class.getName(), pageinfo.getServletRequest());
		pageinfo.getServletRequest().setAttribute("WebappMsgBundle",
				new BundleDataObject(bundle));

		try {
			connection = ControllerUtil.getConnection(pageinfo);

			TargetBeacons beacons = new TargetBeacons(
					"view");

			// initialize the target beacons
			ControllerUtil.initialize(beacons, pageinfo);
			// The bean is initialised from the page first and then from the database; this order
			// matches the other handlers.
			beacons.initialize(connection);
			BeaconController.setTgtBcnsRequestAttrs(request, beacons);

			pageinfo.getServletRequest().setAttribute("bcnData", beacons);

		} catch (SQLException sqlex) {
			this.m_log.error("Failed retrieving connection.", sqlex);
			throw new ServletException("Failed retrieving connection.");
		} finally {
			if (connection != null) {
				JDBCUtil.close(connection);
			}
		}

		return "webapp/manageBeacons";
	}

	/**
	 * Saves the availability definition from the checked beacon rows and the selected transaction.
	 * It returns a forward to the administration page on success. It returns null after
	 * re-populating the form with an error when no beacon is checked or when the definition call
	 * returns a non-empty message. Only SQLException is converted to ServletException.
	 */
	private PageForward handleDefineWebsiteAvailability(PageInfo pageinfo)
			throws ServletException, IOException {
		if (this.m_log.isDebugEnabled()) {
			this.m_log.debug("TxnController.handleDefineWebsiteAvailability: IN");
		}
		HttpServletRequest servletrequest = pageinfo.getServletRequest();
		ServletContext servletcontext = pageinfo.getServletContext();
		Map reqParms = pageinfo.getProperties();
		Map qParms = pageinfo.getQueryParams();
		PageForward f = null;
		OracleConnection connection = null;
		WebsiteAvailability websiteAvailability = new WebsiteAvailability();
		TargetBeacons beacons = new TargetBeacons(
				"defineMode");
		TransactionDeletionStatus transactiondeletionstatus = new TransactionDeletionStatus();
		String target = (String)qParms
				.get("target");
		String type = (String)qParms
				.get("type");
		ControllerUtil.initialize(beacons, pageinfo);
		ControllerUtil.initialize(transactiondeletionstatus, pageinfo);
		ControllerUtil.initialize(websiteAvailability, pageinfo);
		String tblName = "TransactionTable";

		String availabilityTableCount = (String) qParms.get("availabilityTable:length");
		// availabilityTable:length must be a number; a missing or non-numeric value throws
		// NumberFormatException, which this method does not catch.
		int q = Integer.parseInt(availabilityTableCount);
		if (this.m_log.isDebugEnabled())
		{
			this.m_log.debug(new StringBuffer().append("Availability table has ").append(q).append(" rows").toString());
		}
		String checkBoxName = "";
		String checkBoxVal = "";
		String beaconGUID = "";
		ArrayList selectedBeacons = new ArrayList();
		// Each row i is checked under "availabilityTable:checkBoxi:i". For example, length 3 with
		// rows 0 and 2 checked reads GUIDs from "availabilityTable:TblForm:0" and
		// "availabilityTable:TblForm:2".
		for (int i = 0; i < q; i++) {
			String row = String.valueOf(i);
			checkBoxName = new StringBuffer().append(AVAILABILITY_TABLE)
					.append(CHECKBOX).append(row).append(":").append(row)
					.toString();
			if (this.m_log.isDebugEnabled())
			{
				this.m_log.debug(new StringBuffer().append("Checkbox name: ").append(checkBoxName).toString());
			}
			checkBoxVal = (String)qParms
					.get(new StringBuffer().append(AVAILABILITY_TABLE)
							.append(CHECKBOX).append(row).append(":")
							.append(row).toString());
			// Only the value "on" counts as checked; an absent or different value skips the row.
			if ((checkBoxVal != null) && (checkBoxVal
					.equals("on"))) {
				// The checkbox is read from the query map, but the GUID is read from the raw
				// request parameter; an absent GUID adds null to the list.
				beaconGUID = getBeaconGUID(servletrequest, AVAILABILITY_TABLE,
						row);
				if (this.m_log.isDebugEnabled())
				{
					this.m_log.debug(new StringBuffer().append("Got beacon GUID: ").append(beaconGUID).toString());
				}
				selectedBeacons.add(beaconGUID);
			}

		}

		try
		{
			connection = ControllerUtil.getConnection(pageinfo);
			// With no beacon checked, the form is rebuilt as in the GET handler, but with the
			// SELECT_ONE_BEACON error and define-mode error flag set, and the error table exposed
			// as "errTable".
			if (selectedBeacons.size() == 0) {
				if (this.m_log.isDebugEnabled())
				{
					this.m_log.debug(new StringBuffer().append("No beacons selected: ").append(ControllerUtil.getString("SELECT_ONE_BEACON", websiteBundleClassName, pageinfo)).toString());
				}
				String formDest = "monitoring/website/defineAvailability";
				String cancelDest = ChronosIntegration.WEBAPP_HOMEPAGE;
				websiteAvailability.setFormDestination(
						EMServletUtil.getConsoleServletPath(servletcontext),
						formDest);
				websiteAvailability.setCancelButtonDestination(
						EMServletUtil.getConsoleServletPath(servletcontext),
						cancelDest);
				websiteAvailability.setError(ControllerUtil.getString(
						"SELECT_ONE_BEACON", websiteBundleClassName, pageinfo));
				beacons.setDefineModeError(true);

				beacons.initialize(connection);

				qParms.put("simple_manage_txn", "true");

				TxnWizardController.handleManageTxns(pageinfo, connection);

				servletrequest.setAttribute("errTable",
						websiteAvailability.getErrorHashTable());
				servletrequest.setAttribute("defaultBean", websiteAvailability);
				servletrequest.setAttribute(
						"targetBeacons", beacons);
				// f is still null here, which tells handleEvent to render the form page again.
				return f;
			}

			// The chosen transaction comes from the TransactionTable selection in the query
			// parameters.
			String selectedTxn = ControllerUtil.getSelectedTblVal(qParms, tblName);
			String errorText = beacons.defineWebsiteAvailability(selectedBeacons, selectedTxn,
					connection);
			// An empty string from defineWebsiteAvailability means success; any other text is
			// shown as the form error. A null return would throw NullPointerException here.
			if (!(errorText.equals(""))) {
				String formDest = "monitoring/website/defineAvailability";
				String cancelDest = ChronosIntegration.WEBAPP_HOMEPAGE;
				websiteAvailability
						.setFormDestination(
								EMServletUtil
										.getConsoleServletPath(servletcontext),
								formDest);
				websiteAvailability
						.setCancelButtonDestination(EMServletUtil
								.getConsoleServletPath(servletcontext),
								cancelDest);
				websiteAvailability.setError(errorText);
				beacons.setDefineModeError(true);

				beacons.initialize(connection);

				qParms.put("simple_manage_txn", "true");

				TxnWizardController.handleManageTxns(pageinfo, connection);

				servletrequest.setAttribute("errTable",
						websiteAvailability.getErrorHashTable());
				servletrequest.setAttribute("defaultBean", websiteAvailability);
				servletrequest.setAttribute(
						"targetBeacons", beacons);
				return f;
			} else {
				if (this.m_log.isDebugEnabled())
				{
					this.m_log.debug("***Availability successfully defined");
				}
				// On success the forward carries the current properties and query parameters to
				// the administration page.
				f = new PageForward("webapp/webappAdministration");
				f.setForwardProperties(reqParms);
				f.setForwardQueryParams(qParms);
			}
		}
		catch (SQLException sqlexception) {
			this.m_log.error("Failed retrieving connection.", sqlexception);
			throw new ServletException("Failed retrieving connection.");
		} finally {
			if (connection != null) {
				JDBCUtil.close(connection);
			}
		}

		if (this.m_log.isDebugEnabled()) {
			this.m_log.debug("TxnController.handleDefineWebsiteAvailability: OUT");
		}
		return f;
	}

	/**
	 * Builds the GUID parameter name from the table prefix, "TblForm:" and the row, e.g.
	 * "availabilityTable:TblForm:4" for row 4. It returns null when the request has no such
	 * parameter.
	 */
	private String getBeaconGUID(HttpServletRequest request,
			String tableName, String rowNumber) {
		String val = null;

		String paramName = new StringBuffer().append(tableName).append(PARAMETER_NAME)
				.append(rowNumber).toString();

		val = request.getParameter(paramName);

		return val;
	}

	/**
	 * Builds the transaction data view bean from query parameters and loads its data. metNm,
	 * txnId, bcnId and staticAxis are required, and each missing one throws a ServletException.
	 * The column, period, value and date filters are applied only when present.
	 */
	private String handleTxnDataDisplay(PageInfo pageinfo)
			throws ServletException, IOException {
		HttpServletRequest servletrequest = pageinfo.getServletRequest();
		TxnDataDisplay txnDataDisplay = new TxnDataDisplay();

		ControllerUtil.initialize(txnDataDisplay, pageinfo);

		Map qParms = pageinfo.getQueryParams();
		String metricName = (String) qParms.get("metNm");
		if (metricName == null) {
			this.m_log.error("Metric Name missing!");
			throw new ServletException("Metric name missing!");
		}
		txnDataDisplay.setMetricName(metricName);

		String txn_id = (String) qParms.get("txnId");
		if (txn_id == null) {
			throw new ServletException("Txn id missing!");
		}
		txnDataDisplay.setTxnSelectedId(txn_id);

		String bcn_id = (String) qParms.get("bcnId");
		if (bcn_id == null) {
			throw new ServletException("Bcn id missing!");
		}
		txnDataDisplay.setBcnSelectedId(bcn_id);

		String static_axis = (String) qParms.get("staticAxis");
		if (static_axis == null) {
			throw new ServletException("Static axis missing!");
		}
		// Only the exact value "bcn" makes the beacon axis static; any other value makes the
		// transaction axis static.
		if (static_axis.equals("bcn"))
			txnDataDisplay.setBcnStatic();
		else
			txnDataDisplay.setTxnStatic();

		String metricCol = (String) qParms.get("metCol");
		if (metricCol != null)
			txnDataDisplay.setMetricColSelected(metricCol);

		String period = (String) qParms.get("period");
		if (period != null)
			txnDataDisplay.setPeriodSelected(period);

		String maxFilter = (String) qParms.get("maxFilter");
		if (maxFilter != null)
			txnDataDisplay.setMaxFilter(maxFilter);

		String minFilter = (String) qParms.get("minFilter");
		if (minFilter != null)
			txnDataDisplay.setMinFilter(minFilter);

		String maxDate = (String) qParms.get("maxDateFilter");
		if (maxDate != null)
			txnDataDisplay.setMaxDate(maxDate);

		String minDate = (String) qParms.get("minDateFilter");
		if (minDate != null)
			txnDataDisplay.setMinDate(minDate);

		OracleConnection connection = null;
		try {
			connection = ControllerUtil.getConnection(pageinfo);

			txnDataDisplay.initialize(connection);
		}

		catch (SQLException sqlexception) {
			this.m_log.error("Failed executing SQL.", sqlexception);
			String error_text = ControllerUtil.getString(
					"INTERNAL_ERR", BeaconConstants.BEACON_RESOURCE_BUNDLE,
					pageinfo);
			throw new ServletException(error_text);
		} finally {
			// Closed in finally, so the connection is released on both success and SQL failure.
			JDBCUtil.close(connection);
		}

		// The loaded bean is published as "defaultBean" for the data display page.
		servletrequest.setAttribute("defaultBean", txnDataDisplay);

		return "monitoring/website/txnDataDisplay";
	}
}
