/*
 * Serves the console pages for web transactions: listing them, creating and editing them through a
 * multi-page wizard, viewing, playing back, starting or stopping monitoring, synchronizing,
 * removing, and editing per-beacon thresholds. handleEvent routes each request by page path and
 * then by the "event" parameter to a private handler. The handler puts beans on the request and
 * returns either the page name to render or a PageForward. Wizard state lives across requests in
 * CacheHelper entries keyed by the create or edit cache name, with collection and table data under
 * that name plus a suffix. Handlers open their own database connections and close them in finally
 * blocks, and most failures end on the manage transactions page with an error table on the
 * request.
 */
package oracle.sysman.eml.chronos.controller;

import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.chronos.admin.InvalidArgumentException;
import oracle.sysman.eml.chronos.admin.MetaDataUtil;
import oracle.sysman.eml.chronos.admin.TargetContext;
import oracle.sysman.eml.chronos.data.CollectionUIData;
import oracle.sysman.eml.chronos.data.ManageTransactions;
import oracle.sysman.eml.chronos.data.TransactionData;
import oracle.sysman.eml.chronos.data.TransactionSettings;
import oracle.sysman.eml.chronos.data.TxnDBEMDPushObj;
import oracle.sysman.eml.chronos.data.TxnPlayBackResults;
import oracle.sysman.eml.chronos.data.TxnPushResults;
import oracle.sysman.eml.chronos.data.TxnRecorderData;
import oracle.sysman.eml.chronos.data.TxnRecorderUtil;
import oracle.sysman.eml.chronos.data.TxnWizTableData;
import oracle.sysman.eml.chronos.data.TxnWizTextData;
import oracle.sysman.eml.chronos.data.TxnWizardNavData;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.e2e.data.ShowResultsData;
import oracle.sysman.util.chronos.CacheHelper;
import oracle.sysman.util.chronos.ControllerUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Error tables handed to pages are Hashtables with "titleText" and "mainText" keys, built by
 * getErrors, getNoPrivsError and parseTxnDetails; pages receive them through the "errors" request
 * attribute.
 */
public class TxnWizardController extends PageHandler
{
	/**
	 * Log4j category shared by all handlers, the static ones included; debug messages are guarded
	 * by isDebugEnabled so their string concatenation is skipped when debug logging is off.
	 */
	private final static Category m_log = Category.getInstance("console.csm.target");

	/**
	 * Only class names are stored here; NLSUtil.getBundle and ControllerUtil.getString resolve
	 * them per request, so messages follow the client's locale.
	 */
	private static final String beaconBundleClassName =
		oracle.sysman.resources.beacon.BeaconResourceBundle.class
		.getName();
	private static final String websiteBundleClassName =
		oracle.sysman.resources.website.WebsiteResourceBundle.class
		.getName();

	/**
	 * handleEvent reads this request attribute after dispatch; when a PageForward is present
	 * there, it is returned in place of any file name the handler chose.
	 */
	static final String PAGE_FORWARD_ATTR = "pageForward";
	/**
	 * Request modes passed to getNoPrivsError to pick which privilege message is shown;
	 * checkUserPrivs passes only the first two.
	 */
	static final int OPERATOR_REQ = 0;
	static final int USE_BCN_REQ = 1;
	static final int VIEW_REQ = 2;

	// Sesion attributes

	static final String TXN_CREATE_WIZARD_CACHE = "txnCreateWizardCache";
	/**
	 * Separate cache names let a create and an edit in progress hold separate TransactionData.
	 * Derived keys append '_' and a data object name, e.g.
	 * "txnEditWizardCache_txnWizardCollectionData".
	 */
	static final String TXN_EDIT_WIZARD_CACHE = "txnEditWizardCache";

	// Data Object Names
	static final String COLLECTION_UI_DATA = "txnWizardCollectionData";

	// Text Data Object Names
	public static final String TXN_WIZ_EDIT_TEXT_DATA = "txnEditWizardTextData";
	/**
	 * Cache keys for the wizard's text data, one per mode; getTxnWizTextData stores them as they
	 * stand, without a cache-name prefix.
	 */
	public static final String TXN_WIZ_CREATE_TEXT_DATA = "txnCreateWizardTextData";
	/**
	 * Suffix for a wizard's cached table data; handlers read and write it under cacheName + '_' +
	 * this value, e.g. "txnCreateWizardCache_txnWizardTableData".
	 */
	public static final String TXN_WIZ_TABLE_DATA = "txnWizardTableData";

	// Text and Table Tags
	private static final String TXN_TABLE_NAME = "TransactionsTable";
	private static final String TXN_ID_PARAM_NAME = "TblForm";

	private static final String SELECTED = ":selected";
	private static final String TABLE = "table";
	private static final String TRANSACTIONS_TABLE = "TransactionsTable";
	/**
	 * Prefix of the settings form fields. A field name is this prefix, the threshold name, the
	 * beacon index and a row suffix, so beacon 2's average warning threshold arrives as
	 * "settingsTable:averageResponseTimeWarningThreshold2:0", while the maximum thresholds end in
	 * ":1".
	 */
	private static final String SETTINGS_TABLE = "settingsTable:";

	private static final String AVERAGE_RESPONSE_WARNING_THRESHOLD = "averageResponseTimeWarningThreshold";
	private static final String AVERAGE_RESPONSE_CRITICAL_THRESHOLD = "averageResponseTimeCriticalThreshold";
	private static final String MAXIMUM_RESPONSE_WARNING_THRESHOLD = "maximumResponseTimeWarningThreshold";
	private static final String MAXIMUM_RESPONSE_CRITICAL_THRESHOLD = "maximumResponseTimeCriticalThreshold";
	private static final String INTERVAL = "interval";
	/**
	 * The "old" fields carry the values the settings page was shown with, indexed by beacon, e.g.
	 * "oldInterval0"; the apply handler reads them next to the submitted values when deciding
	 * which beacons to save.
	 */
	private static final String OLD_AVERAGE_RESPONSE_WARNING_THRESHOLD = "oldAverageResponseTimeWarningThreshold";
	private static final String OLD_AVERAGE_RESPONSE_CRITICAL_THRESHOLD = "oldAverageResponseTimeCriticalThreshold";
	private static final String OLD_MAXIMUM_RESPONSE_WARNING_THRESHOLD = "oldMaximumResponseTimeWarningThreshold";
	private static final String OLD_MAXIMUM_RESPONSE_CRITICAL_THRESHOLD = "oldMaximumResponseTimeCriticalThreshold";
	private static final String OLD_INTERVAL = "oldInterval";

	/**
	 * Keys inside the recorder's "rec_txn" string; step-level keys get the step index appended, so
	 * the first step's URL is "url0" and its request mode "mod0".
	 */
	private static final String NUM_OF_STEPS = "nsteps";
	private static final String URL = "url";
	private static final String REQ_MODE = "mod";
	private static final String HEADER = "hdr";
	private static final String POSTDATA = "pd";
	private static final String TGT_FRAME = "frm";
	private static final String ANC_HINT = "anhi";
	private static final String HIDD_HINT = "hihi";

	/**
	 * Hook run before any event handling; a non-null result is returned at once. In this class it
	 * returns null, so every request goes on to dispatch.
	 */
	protected PageForward validate(PageInfo pageInfo) throws java.io.IOException, ServletException
	{
		return null;
	}

	/**
	 * Returns a localized header only when the manage transactions page handles a playback event
	 * ("pbEvent" or "pbTraceEvent"), and an empty string otherwise; handlePlayRequest stores the
	 * result on ShowResultsData.
	 */
	protected String getPageHeader(final PageInfo pageInfo)
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside TraceController getPageHeader");
		}

		String path = pageInfo.getPath();
		final HttpServletRequest request = pageInfo.getServletRequest();
		final Map params = pageInfo.getQueryParams();
		String event = request.getParameter("event");

		String headerStr = "";

		if (path.equals("monitoring/website/txn/manageTransactions")
			&& ((event != null) && (event.equals("pbEvent") || event.equals("pbTraceEvent"))))
		{
			headerStr = WebappStr.getMessage(request, "SHOW_RESULTS_PAGE_HDR");
		}

		return headerStr;
	}

	/**
	 * Dispatches one request by page path, then by the "event" parameter. Handlers either return a
	 * page name, which is applied through pageInfo.setFileName together with the matching help
	 * topic, or return a PageForward that is handed back directly. A null return with no file name
	 * set leaves pageInfo as it was.
	 */
	protected PageForward handleEvent(final PageInfo pageInfo) throws ServletException, IOException
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside TxnWizardController.handleEvent");
		}

		final HttpServletRequest request = pageInfo.getServletRequest();

		ControllerUtil.traceParams(pageInfo);

		String fileName = null;

		PageForward pageForward = validate(pageInfo);

		if (pageForward != null)
		{
			WebappHelpTopics.setHelpTopic(pageInfo, pageForward.getPath());

			return pageForward;
		}

		String event = request.getParameter("event");

		final String source = request.getParameter("source");

		pageForward = null;

		final String path = pageInfo.getPath();
		final Map props = pageInfo.getProperties();
		final Map params = pageInfo.getQueryParams();
		// "forwardedEvent" arrives as a query parameter when handleTransactionSettingsApplyEvent
		// forwards here after a successful save; it lets the manage page run a sync even though
		// the forwarded event itself is not "sync".
		String forwardedEvent = (String) params.get("forwardedEvent");

		if (m_log.isDebugEnabled())
		{
			m_log.debug("Path = " + path);
			m_log.debug("Event = " + event);
			m_log.debug("Source = " + source);
			m_log.debug("forwardedEvent = " + forwardedEvent);
		}

		if (path.equals("monitoring/website/txn/manageTransactions"))
		{
			if (event.equals("doLoad"))
			{
				fileName = handleManageTxns(pageInfo);
			}

			else if (event.equals("doReturn"))
			{
				// "doReturn" on the manage page abandons a wizard; the "edit" query parameter
				// decides which wizard's cache handleCancel clears.
				final String cacheName = getCacheName(pageInfo.getQueryParams());

				if (m_log.isDebugEnabled())
				{
					m_log.debug("cache Name " + cacheName);
				}

				fileName = handleCancel(pageInfo, cacheName);
			}

			else if (event.equals("Create"))
			{
				fileName = handleCreate(pageInfo);
			}

			else if (event.equals("View"))
			{
				fileName = handleView(pageInfo);
			}

			else if (event.equals("pbEvent"))
			{
				// "pbEvent" and "pbTraceEvent" differ only in the trace flag that
				// handlePlayRequest passes to TxnRecorderData.
				fileName = handlePlayRequest(pageInfo, false);
			}

			else if (event.equals("pbTraceEvent"))
			{
				fileName = handlePlayRequest(pageInfo, true);
			}

			else if (event.equals("playback"))
			{
				fileName = handlePlayBack(pageInfo);
			}

			else if (event.equals("Edit"))
			{
				fileName = handleEdit(pageInfo);
			}

			else if (event.equals("monitor"))
			{
				fileName = handleTxnOperations(pageInfo, event);
			}

			else if (event.equals("stopMonitor"))
			{
				fileName = handleTxnOperations(pageInfo, event);
			}

			else if (event.equals("confirm_before_remove"))
			{
				fileName = handleConfirmBeforeRemove(pageInfo);
			}

			else if (event.equals("remove"))
			{
				fileName = handleTxnOperations(pageInfo, event);
			}

			else if (event.equals("sync") || ((forwardedEvent != null) && forwardedEvent.equals("sync")))
			{
				// Reached for an explicit "sync" and for a forward from the settings apply; in the
				// forwarded case event keeps its forwarded value, and handleTxnOperations picks
				// its page header from that value.
				fileName = handleTxnOperations(pageInfo, event);
			}

			else if (event.equals("setRepTxn"))
			{
				fileName = handleTxnOperations(pageInfo, event);
			}

			else if (event.equals("manageSettings"))
			{
				fileName = handleShowTransactionSettings(pageInfo);
			}

			// Performance details icon: forward to the transaction data display page.
			else if (event.equals("perf_details"))
			{
				// The beacon id comes from a TargetContext built from the target name and type,
				// and the transaction id from the selected row of the transactions table; the
				// chart settings passed along are fixed values.
				TargetContext targetCtxt = null;

				final PageForward txnDataDisplPg = new PageForward("monitoring/website/txnDataDisplay");

				WebappHelpTopics.setHelpTopic(pageInfo, "monitoring/website/txnDataDisplay");

				final String target = request.getParameter("target");
				final String type = request.getParameter("type");

				try
				{
					targetCtxt = new TargetContext(target, type);
				}

				catch (final InvalidArgumentException e)
				{
					;
				}

				txnDataDisplPg.setForwardQueryParam("bcnId", targetCtxt.getTargetId());
				txnDataDisplPg.setForwardQueryParam("txnId", ControllerUtil.getSelectedTblVal(params, TXN_TABLE_NAME));
				txnDataDisplPg.setForwardQueryParam("target", target);
				txnDataDisplPg.setForwardQueryParam("type", type);
				txnDataDisplPg.setForwardQueryParam("metCol", "avg_response_time");
				txnDataDisplPg.setForwardQueryParam("period", "p24h");
				txnDataDisplPg.setForwardQueryParam("staticAxis", "txn");
				txnDataDisplPg.setForwardQueryParam("metNm", "http_response");
				txnDataDisplPg.setForwardProperty("target", target);
				txnDataDisplPg.setForwardProperty("type", type);

				return txnDataDisplPg;
			}
		}

		else if (path.equals("monitoring/website/txn/txnRecorder"))
		{
			// The cache name follows the "edit" parameter; when that wizard already holds a
			// transaction, its name is handed to the recorder data.
			final String cacheName = getCacheName(pageInfo.getQueryParams());
			final TransactionData txnData =
				(TransactionData) CacheHelper.getCachedObject(pageInfo.getServletContext(), request, cacheName);
			TxnRecorderData txnRecorderData = null;
			final String recServletURL = request.getRequestURL().toString();
			final Locale clientLocale = NLSUtil.getClientLocale(request);

			try
			{
				txnRecorderData =
					new TxnRecorderData(clientLocale, cacheName, recServletURL,
										EMServletUtil.getContextPath(pageInfo.getServletContext()));

				if (txnData != null)
				{
					txnRecorderData.setTxnName(txnData.getName());
				}
			}

			catch (final MalformedURLException e)
			{
				// An invalid recorder URL stops the request with a ServletException that carries
				// the localized message.
				final ResourceBundle websiteMsgBundle2 =
					NLSUtil.getBundle(
										oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);

				throw new ServletException(websiteMsgBundle2.getString("INVALID_URL_RECORDER_MSG"));
			}

			if (m_log.isDebugEnabled())
			{
				m_log.debug("cache Name " + cacheName);
			}

			request.setAttribute("txnRecorderData", txnRecorderData);
			fileName = "monitoring/website/txn/txnRecorder";
		}

		else if (path.equals("monitoring/website/txn/txnSummary") && !event.equals("goto"))
		{
			// Only the three finish events are handled for the summary page here; a "goto" posted
			// from the summary page is handled by the wizard navigation branch below instead.
			if (event.equals("finishEditWithPush") || event.equals("finishEditWithoutPush")
				|| event.equals("finishCreate"))
			{
				if (m_log.isDebugEnabled())
				{
					m_log.debug("Calling handleWizardEvents");
				}

				fileName = handleWizardEvents(pageInfo, event);
			}
		}

		else if ((event.equals("goto") && (source != null) && source.equals("txnWizNav")) || event.equals("doReturn")
				 || event.equals("finish"))
		{
			// Wizard navigation from any wizard page (a "goto" from the navigation bar, a return
			// or a finish) goes through handleWizardEvents; every such request also gets recorder
			// data built with cache name "na" and the website message bundle.
			fileName = handleWizardEvents(pageInfo, event);

			request.setAttribute("WebsiteMsgBundle",
								 new BundleDataObject(NLSUtil.getBundle(websiteBundleClassName, request)));

			TxnRecorderData txnRecorderData = null;
			String recServletURL = null;

			try
			{
				final Locale clientLocale = NLSUtil.getClientLocale(request);

				recServletURL = request.getRequestURL().toString();
				txnRecorderData =
					new TxnRecorderData(clientLocale, "na", recServletURL,
										EMServletUtil.getContextPath(pageInfo.getServletContext()));
			}

			catch (final MalformedURLException e)
			{
				final ResourceBundle websiteMsgBundle1 =
					NLSUtil.getBundle(
										oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);

				throw new ServletException(websiteMsgBundle1.getString("INVALID_URL_RECORDER_MSG"));
			}

			request.setAttribute("txnRecorderData", txnRecorderData);

			// A return from the wizard forwards to the manage page with target, type and the event
			// as forward properties; the file name chosen by handleWizardEvents is not used on
			// this path.
			if (event.equals("doReturn"))
			{
				final PageForward manageTxnPg = new PageForward("monitoring/website/txn/manageTransactions");

				// Set Help Topic
				WebappHelpTopics.setHelpTopic(pageInfo, "monitoring/website/txn/manageTransactions");

				final String target = request.getParameter("target");
				final String type = request.getParameter("type");

				manageTxnPg.setForwardProperty("target", target);
				manageTxnPg.setForwardProperty("type", type);
				manageTxnPg.setForwardProperty("event", event);

				return manageTxnPg;
			}
		}

		else if (path.equals("monitoring/website/txn/transactionSettings"))
		{
			// The apply result is returned directly, skipping the forward attribute and file name
			// handling below; any other event on the settings page falls through with no file
			// name.
			if (event.equals("apply"))
			{
				if (m_log.isDebugEnabled())
				{
					m_log.debug("Apply event for Transaction Thresholds page");
				}

				return handleTransactionSettingsApplyEvent(pageInfo);
			}
		}

		if (m_log.isDebugEnabled())
		{
			m_log.debug("Handled the event ");
		}

		// Checked before the file name, so a forward placed on the request wins over it.
		pageForward = (PageForward) (pageInfo.getServletRequest()).getAttribute(PAGE_FORWARD_ATTR);

		if (pageForward != null)
		{
			WebappHelpTopics.setHelpTopic(pageInfo, pageForward.getPath());

			if (m_log.isDebugEnabled())
			{
				m_log.debug("Page Forward " + pageForward.getPath());
			}

			return pageForward;
		}

		if (fileName != null)
		{
			WebappHelpTopics.setHelpTopic(pageInfo, fileName);

			if (m_log.isDebugEnabled())
			{
				m_log.debug("Setting the page name " + fileName);
			}

			pageInfo.setFileName(fileName);
		}

		return null;
	}

	/**
	 * Starts the edit wizard: loads the selected transaction from the repository into a new
	 * TransactionData, seeds the edit cache and its collection data from it, prepares the edit
	 * text data, and opens the general properties page. When nothing is selected, the privilege is
	 * missing or the load fails, the manage page is rebuilt with the errors.
	 */
	private String handleEdit(final PageInfo pageInfo) throws ServletException, IOException
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside TxnWizardController.handleEdit****");
		}

		final HttpServletRequest request = pageInfo.getServletRequest();
		final ServletContext context = pageInfo.getServletContext();
		TransactionData txnData = new TransactionData();
		Hashtable errors = retrieveSelectedTxnData(pageInfo, txnData);

		if ((errors != null) && !errors.isEmpty())
		{
			m_log.error("Found errors. Setting errors in request");
			request.setAttribute("errors", errors);
			handleManageTxns(pageInfo);

			return "monitoring/website/txn/manageTransactions";
		}

		final TxnWizardNavData navData = getTxnWizNavData(pageInfo, true);

		// setTxnWizData stores txnData in the edit cache, where later wizard requests look it up,
		// and puts navData on the request; it must run before navData.setTxnData.
		setTxnWizData(context, request, txnData, navData, getCacheName(true, navData));

		getTxnWizTextData(context, request, true);
		navData.setTxnData(txnData);

		return "monitoring/website/txn/txnGenProps";
	}

	/**
	 * Starts the create wizard after the privilege check. Stale create-wizard state is cleared
	 * first, so getTransactionData finds no cached transaction and builds a new one from the
	 * request properties.
	 */
	private String handleCreate(final PageInfo pageInfo) throws ServletException, IOException
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside TxnWizardController.handleCreate");
		}

		final HttpServletRequest request = pageInfo.getServletRequest();
		final ServletContext context = pageInfo.getServletContext();

		final Hashtable errors = checkUserPrivs(pageInfo, null);

		if ((errors != null) && (errors.size() > 0))
		{
			request.setAttribute("errors", errors);
			handleManageTxns(pageInfo);

			return "monitoring/website/txn/manageTransactions";
		}

		final TxnWizardNavData navData = getTxnWizNavData(pageInfo, false);
		// Must precede getTransactionData; otherwise a transaction left in the cache by an earlier
		// create would be reused.
		cleanCachedData(pageInfo.getServletContext(), pageInfo.getServletRequest(), TXN_CREATE_WIZARD_CACHE);
		getTxnWizTextData(context, request, false);

		final TransactionData txnData = getTransactionData(pageInfo, navData, getCacheName(false, navData));

		navData.setTxnData(txnData);

		if (m_log.isDebugEnabled())
		{
			m_log.debug("Returning the page monitoring/website/txn/txnGenProps");
		}

		return "monitoring/website/txn/txnGenProps";
	}

	/**
	 * Checks the privilege needed by the current event against the target and type in the page
	 * properties. Returns null for events without a privilege rule, a privilege error table when
	 * the check result is nonzero, and an error table with the exception message when the check
	 * throws. A connection passed in by the caller is left open; one opened here is closed here.
	 */
	private Hashtable checkUserPrivs(final PageInfo pageInfo, OracleConnection dbConn)
	{
		final Map params = pageInfo.getQueryParams();
		final String event = (String) params.get("event");
		final Map props = pageInfo.getProperties();
		int neccPriv = 0;
		int reqMode = 0;

		if (event == null)
		{
			return null;
		}

		// Privilege codes passed to MetaDataUtil.getHasPrivilege
		if (event.equals("Edit"))
		{
			neccPriv = 4;
			reqMode = USE_BCN_REQ;
		}

		else if (event.equals("playback") || event.equals("pbEvent") || event.equals("pbTraceEvent"))
		{
			neccPriv = 16;
			reqMode = OPERATOR_REQ;
		}

		else if (event.equals("Create"))
		{
			neccPriv = 3;
			reqMode = OPERATOR_REQ;
		}

		else
		{
			return null;
		}

		// Only a connection opened here is closed here
		boolean closeConn = false;

		Hashtable errors = null;

		try
		{
			if (dbConn == null)
			{
				closeConn = true;
				dbConn = ControllerUtil.getConnection(pageInfo.getServletContext(), pageInfo.getServletRequest());
			}

			// Any nonzero result counts as a missing privilege; reqMode decides which message
			// getNoPrivsError shows.
			if (MetaDataUtil.getHasPrivilege((String) (props.get("target")), (String) (props.get("type")), neccPriv,
											 dbConn) != 0)
			{
				errors = getNoPrivsError(pageInfo.getServletRequest(), reqMode);
			}
		}

		catch (final Exception e)
		{
			m_log.error("Caught exception!", e);

			String value = ControllerUtil.getString("TXN_RETRIEVE_MSG", websiteBundleClassName, pageInfo);

			value = value + ": " + e.getMessage();
			errors = getErrors(pageInfo, value);
		}

		finally
		{
			if ((dbConn != null) && (closeConn == true))
			{
				if (m_log.isDebugEnabled())
				{
					m_log.debug("Closing connection ");
				}

				JDBCUtil.close(dbConn);
			}
		}

		return errors;
	}

	/**
	 * Looks for the transaction id in order: the selected row of the transactions table, the
	 * "txnId" parameter, then "editTxnId". Returns null when txnData is null, a not-selected error
	 * when no id is found, and otherwise the result of populateTxnDetails.
	 */
	private Hashtable retrieveSelectedTxnData(final PageInfo pageInfo, final TransactionData txnData)
	{
		if (txnData == null)
		{
			return null;
		}

		final HttpServletRequest request = pageInfo.getServletRequest();
		final Map params = pageInfo.getQueryParams();
		final ServletContext context = pageInfo.getServletContext();
		Hashtable errors = null;

		try
		{
			String id = ControllerUtil.getSelectedTblVal(params, TXN_TABLE_NAME);

			if (id == null)
			{
				id = (String) params.get("txnId");
			}

			if (id == null)
			{
				id = (String) params.get("editTxnId");
			}

			if (id == null)
			{
				errors = getTxnNotSelectedError(pageInfo);
			}

			else
			{
				txnData.setId(id);
				errors = populateTxnDetails(pageInfo, txnData);
			}
		}

		catch (final Exception e)
		{
			m_log.error("Caught exception!", e);

			String value = ControllerUtil.getString("TXN_RETRIEVE_MSG", websiteBundleClassName, pageInfo);

			value = value + ": " + e.getMessage();
			errors = getErrors(pageInfo, value);
		}

		return errors;
	}

	/**
	 * Loads a transaction's details from the repository into txnData, which must already carry its
	 * id. The connection opened here is passed to checkUserPrivs, so the privilege check reuses it
	 * and only this method closes it. Privilege errors are returned before anything is loaded.
	 */
	private Hashtable populateTxnDetails(final PageInfo pageInfo, final TransactionData txnData)
	{
		final HttpServletRequest request = pageInfo.getServletRequest();
		final ServletContext context = pageInfo.getServletContext();
		OracleConnection connection = null;

		if (txnData == null)
		{
			return null;
		}

		if (txnData.getId() == null)
		{
			return getTxnNotSelectedError(pageInfo);
		}

		Hashtable errors = null;

		try
		{
			ControllerUtil.initialize(txnData, pageInfo);

			txnData.setLocaleFromRequest(request);

			final TxnDBEMDPushObj dbTxnPush = new TxnDBEMDPushObj(txnData);

			dbTxnPush.setLocaleFromRequest(request);

			connection = ControllerUtil.getConnection(context, request);

			errors = checkUserPrivs(pageInfo, connection);

			if ((errors != null) && (errors.size() > 0))
			{
				return errors;
			}

			errors = dbTxnPush.retrieveTxnDetails(connection);
			// copyAuthFromStep runs only after the details are retrieved; handleFinish calls
			// addAuthToSteps on the same object before saving.
			txnData.copyAuthFromStep();
		}

		catch (final Exception e)
		{
			m_log.error("Caught exception!", e);

			String value = ControllerUtil.getString("TXN_RETRIEVE_MSG", websiteBundleClassName, pageInfo);

			value = value + ": " + e.getMessage();
			errors = getErrors(pageInfo, value);
		}

		finally
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Closing connection ");
			}

			if (connection != null)
			{
				JDBCUtil.close(connection);
			}
		}

		return errors;
	}

	/**
	 * Opens the show results page for playing the selected transaction, after checking for a
	 * selection and the playback privilege. The hidden parameters carry event "playback" with the
	 * target and type, which is the event handleEvent routes to handlePlayBack. Any exception
	 * shows the manage page with the internal error message.
	 */
	private String handlePlayRequest(final PageInfo pageInfo, final boolean isTrace) throws ServletException, IOException
	{
		ShowResultsData showResultsData = null;
		final HttpServletRequest request = pageInfo.getServletRequest();
		final ServletContext context = pageInfo.getServletContext();
		final Map params = pageInfo.getQueryParams();
		Hashtable errors = null;

		try
		{
			final String txnId = ControllerUtil.getSelectedTblVal(params, TXN_TABLE_NAME);

			if (txnId == null)
			{
				errors = getTxnNotSelectedError(pageInfo);
				m_log.error("No Transaction selected to play");
				request.setAttribute("errors", errors);
				handleManageTxns(pageInfo);

				return "monitoring/website/txn/manageTransactions";
			}

			errors = checkUserPrivs(pageInfo, null);

			if ((errors != null) && (errors.size() > 0))
			{
				request.setAttribute("errors", errors);
				handleManageTxns(pageInfo);

				return "monitoring/website/txn/manageTransactions";
			}

			String target = request.getParameter("target");
			String type = request.getParameter("type");
			HashMap hiddenParams = null;
			hiddenParams = new HashMap();
			hiddenParams.put("event", "playback");
			hiddenParams.put("target", target);
			hiddenParams.put("type", type);

			final String recServletURL = request.getRequestURL().toString();
			final TxnRecorderData txnRecorderData = new TxnRecorderData(request.getLocale(), recServletURL,
																		getConsoleServletPath(pageInfo),
																		EMServletUtil.getContextPath(pageInfo.getServletContext()),
																		hiddenParams, isTrace);

			showResultsData = new ShowResultsData(request, txnId, txnRecorderData,
												  EMServletUtil.getConsoleServletPath(context)
												  + "/");
			showResultsData.setTargetName(target);
			showResultsData.setTargetType(type);

			// Set the page header in showResultsData.
			showResultsData.setHeader(getPageHeader(pageInfo));

			request.setAttribute("showResults", showResultsData);

			final ResourceBundle webappMsgBundle = NLSUtil.getBundle(oracle.sysman.eml.webapp.WebappMsg.class.getName(), request);

			request.setAttribute("WebappMsgBundle", new BundleDataObject(webappMsgBundle));

			return "webapp/e2e/trace/showresults";
		}

		catch (final Exception e)
		{
			m_log.error("Caught exception!", e);
			errors = getErrors(pageInfo, ControllerUtil.getString("INTERNAL_ERR", beaconBundleClassName, pageInfo));
			request.setAttribute("errors", errors);
			handleManageTxns(pageInfo);

			return "monitoring/website/txn/manageTransactions";
		}
	}

	/**
	 * Shows a read-only view of the selected transaction: table data summarizing it, and text data
	 * whose OK button returns to the manage page and whose Edit button targets the same
	 * transaction id.
	 */
	private String handleView(final PageInfo pageInfo) throws ServletException, IOException
	{
		final HttpServletRequest request = pageInfo.getServletRequest();
		final ServletContext context = pageInfo.getServletContext();
		Hashtable errors = null;

		try
		{
			final TransactionData txnData = new TransactionData();

			errors = retrieveSelectedTxnData(pageInfo, txnData);

			if ((errors != null) && !errors.isEmpty())
			{
				m_log.error("Found errors. Setting errors in request");
				request.setAttribute("errors", errors);
				handleManageTxns(pageInfo);

				return "monitoring/website/txn/manageTransactions";
			}

			final TxnWizTableData txnTblData = new TxnWizTableData(NLSUtil.getClientLocale(request));

			if (m_log.isDebugEnabled())
			{
				m_log.debug("Preparing the talbe for summary.");
			}

			txnTblData.initTransactionTableData(getConsoleServletPath(pageInfo), txnData);
			request.setAttribute("txnWizTableData", txnTblData);

			final TxnWizTextData txnTextData = new TxnWizTextData(NLSUtil.getClientLocale(request));
			String target = request.getParameter("target");
			String type = request.getParameter("type");
			String ctxType = request.getParameter("ctxType");

			txnTextData.setOkButtonDestination(target, type, getConsoleServletPath(pageInfo),
											   "monitoring/website/txn/manageTransactions");
			txnTextData.setEditButtonDestination(target, type, ctxType, txnData.getId(),
												 getConsoleServletPath(pageInfo),
												 "monitoring/website/txn/manageTransactions");
			request.setAttribute("defaultBean", txnTextData);
			request.setAttribute("txnData", txnData);

			return "monitoring/website/txn/txnView";
		}

		catch (final Exception e)
		{
			m_log.error("Caught exception!", e);

			String excMsg = ControllerUtil.getString("TXN_RETRIEVE_MSG", websiteBundleClassName, pageInfo);

			excMsg = excMsg + ": " + e.getMessage();

			errors = getErrors(pageInfo, excMsg);
			request.setAttribute("errors", errors);
			handleManageTxns(pageInfo);

			return "monitoring/website/txn/manageTransactions";
		}
	}

	/**
	 * Supplies chart data from the TxnPlayBackResults bean that must already be on the request as
	 * "playBackResultsBean". It is static and takes the request from the rendering context. A
	 * missing bean gives null; any other failure is logged and rethrown.
	 */
	public static Vector getPlaybackResChartData(final RenderingContext ctx, final EmChartBean chartBean) throws Throwable
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside getPlaybackResChartData()");
		}

		try
		{
			TxnPlayBackResults txnPlayBackBean = null;

			final HttpServletRequest request = ServletRenderingContext.getServletRequest(ctx);

			txnPlayBackBean = (TxnPlayBackResults) (request.getAttribute("playBackResultsBean"));

			if (txnPlayBackBean == null)
			{
				m_log.error("Couldn't find repTxnPerfBean");

				return null;
			}

			final Vector displayData = txnPlayBackBean.getChartData();

			if (m_log.isDebugEnabled())
			{
				m_log.debug("Leaving getRepTxnPerfData()");
			}

			return displayData;
		}

		catch (final Throwable t)
		{
			m_log.error("Caught exception!" + t.getMessage(), t);
			throw t;
		}
	}

	/**
	 * Serves the playback data for one transaction, taking the id from the "txnId" request
	 * parameter rather than the table selection. After the privilege check and the load,
	 * TxnRecorderUtil.formatPlayBackTxn writes the transaction into a buffer that becomes the
	 * "txnData" attribute as a string; a false result shows an invalid-data error on the manage
	 * page.
	 */
	private String handlePlayBack(final PageInfo pageInfo) throws ServletException, IOException
	{
		final HttpServletRequest request = pageInfo.getServletRequest();
		final ServletContext context = pageInfo.getServletContext();

		try
		{
			final TransactionData txnData = new TransactionData();
			final String txnId = request.getParameter("txnId");

			if (txnId == null)
			{
				request.setAttribute("errors", getTxnNotSelectedError(pageInfo));
				handleManageTxns(pageInfo);

				return "monitoring/website/txn/manageTransactions";
			}

			Hashtable tmpErrors = checkUserPrivs(pageInfo, null);

			if ((tmpErrors != null) && (tmpErrors.size() > 0))
			{
				request.setAttribute("errors", tmpErrors);
				handleManageTxns(pageInfo);

				return "monitoring/website/txn/manageTransactions";
			}

			txnData.setId(txnId);

			tmpErrors = populateTxnDetails(pageInfo, txnData);

			if ((tmpErrors != null) && !tmpErrors.isEmpty())
			{
				m_log.error("Found errors. Setting errors in request");
				request.setAttribute("errors", tmpErrors);
				handleManageTxns(pageInfo);

				return "monitoring/website/txn/manageTransactions";
			}

			final StringBuffer txnDataBuff = new StringBuffer();

			if (!TxnRecorderUtil.formatPlayBackTxn(txnData, txnDataBuff))
			{
				tmpErrors =
					getErrors(pageInfo,
							  ControllerUtil.getString("INVALID_TXN_DATA_PB_MSG", websiteBundleClassName, pageInfo));
				request.setAttribute("errors", tmpErrors);
				handleManageTxns(pageInfo);

				return "monitoring/website/txn/manageTransactions";
			}

			request.setAttribute("txnData", txnDataBuff.toString());

			return "monitoring/website/txn/playbackdata";
		}

		catch (final Exception e)
		{
			m_log.error("Caught exception!", e);

			String excMsg = ControllerUtil.getString("TXN_RETRIEVE_MSG", websiteBundleClassName, pageInfo);

			excMsg = excMsg + ": " + e.getMessage();

			request.setAttribute("errors", getErrors(pageInfo, excMsg));
			handleManageTxns(pageInfo);

			return "monitoring/website/txn/manageTransactions";
		}
	}

	/**
	 * Shows the per-beacon threshold page for the selected transaction. setCollectionDetails loads
	 * the settings, then each beacon's table is published as "table" plus its index, so three
	 * beacons give "table0", "table1" and "table2". SQL failures become a ServletException
	 * carrying the localized internal error, and the connection is closed in every case.
	 */
	private String handleShowTransactionSettings(final PageInfo pageInfo) throws ServletException, IOException
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("TxnWizardController.handleShowTransactionSettings: IN");
		}

		final Map params = pageInfo.getQueryParams();
		final Map props = pageInfo.getProperties();
		OracleConnection dbConn = null;
		final HttpServletRequest request = pageInfo.getServletRequest();
		final ServletContext context = pageInfo.getServletContext();
		final String path = pageInfo.getPath();

		String txnGuid = ControllerUtil.getSelectedTblVal(params, TXN_TABLE_NAME);
		TransactionSettings tSettings = new TransactionSettings();
		ControllerUtil.setRequestProperties(tSettings, pageInfo);

		try
		{
			dbConn = ControllerUtil.getConnection(pageInfo);

			tSettings.setFormDestination(getConsoleServletPath(pageInfo));
			tSettings.setTransactionGUID(ControllerUtil.getSelectedTblVal(params, TXN_TABLE_NAME));
			tSettings.setCancelButtonDestination(getConsoleServletPath(pageInfo),
												 "monitoring/website/txn/manageTransactions");

			tSettings.setCollectionDetails(dbConn);

			int numberOfBeacons = tSettings.getNumberOfBeacons();

			if (m_log.isDebugEnabled())
			{
				m_log.debug("In Controller, number of beacons is: " + numberOfBeacons);
			}

			for (int i = 0; i < numberOfBeacons; i++)
			{
				request.setAttribute(TABLE + i, tSettings.getSettingsTable(i));
			}

			request.setAttribute("defaultMsgBundle",
								 oracle.sysman.resources.beacon.BeaconResourceBundle.class
								 .getName());
			request.setAttribute("defaultBean", tSettings);
		}

		catch (final SQLException e)
		{
			m_log.error("Failed executing SQL.", e);

			final String internalErr = ControllerUtil.getString("INTERNAL_ERR", beaconBundleClassName, pageInfo);

			throw new ServletException(internalErr);
		}

		finally
		{
			if (dbConn != null)
			{
				JDBCUtil.close(dbConn);
			}
		}

		if (m_log.isDebugEnabled())
		{
			m_log.debug("TxnWizardController.handleShowTransactionSettings: OUT");
		}

		return "monitoring/website/txn/transactionSettings";
	}

	/**
	 * Validates the per-beacon thresholds and intervals and saves the changed ones. On success forwards to the
	 * manage transactions page with a sync event; on validation errors redisplays the settings page.
	 */
	private PageForward handleTransactionSettingsApplyEvent(final PageInfo pageInfo) throws ServletException, IOException
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("TxnWizardController.handleTransactionSettingsApplyEvent: IN");
		}

		PageForward pageForward = null;
		OracleConnection dbConn = null;
		final HttpServletRequest request = pageInfo.getServletRequest();
		final ServletContext context = pageInfo.getServletContext();
		final Map props = pageInfo.getProperties();
		final Map params = pageInfo.getQueryParams();
		final String path = pageInfo.getPath();
		TransactionSettings tSettings = new TransactionSettings();
		int oldInterval = 0;
		String beaconGUID = "";
		int j = 0;

		if (m_log.isDebugEnabled())
		{
			m_log.debug("***From Apply event, target name = " + request.getParameter("target"));
			m_log.debug("***From Apply event, target type = " + request.getParameter("type"));
			m_log.debug("***From Apply event, beaconGUID = " + request.getParameter("beaconGUID"));
		}

		ControllerUtil.setRequestProperties(tSettings, pageInfo);

		try
		{
			dbConn = ControllerUtil.getConnection(pageInfo);

			String error = null;
			String averageResponseTimeWarningThresholds = "";
			String averageResponseTimeCriticalThresholds = "";
			String maximumResponseTimeWarningThresholds = "";
			String maximumResponseTimeCriticalThresholds = "";
			int intervals = 0;
			String oldAverageResponseTimeWarningThresholds = "";
			String oldAverageResponseTimeCriticalThresholds = "";
			String oldMaximumResponseTimeWarningThresholds = "";
			String oldMaximumResponseTimeCriticalThresholds = "";
			int numberOfBeacons = 0;
			String transactionGUID = "";
			String firstParam = "";
			String secondParam = "";
			String thirdParam = "";
			String fourthParam = "";

			transactionGUID = (String) params.get("transactionGuid");
			// Sets how many beacons' fields are read, indexed from 0.
			numberOfBeacons = Integer.parseInt((String) params.get("numberOfBeacons"));

			// The four lists stay parallel: each beacon that is saved adds two rows at the same
			// index in every list, first its average response thresholds, then its maximum
			// response thresholds, both with the beacon's interval.
			ArrayList beaconGUIDArray = new ArrayList();
			ArrayList warningThresholdArray = new ArrayList();
			ArrayList criticalThresholdArray = new ArrayList();
			ArrayList intervalArray = new ArrayList();

			firstParam = SETTINGS_TABLE + AVERAGE_RESPONSE_WARNING_THRESHOLD;
			secondParam = SETTINGS_TABLE + AVERAGE_RESPONSE_CRITICAL_THRESHOLD;
			thirdParam = SETTINGS_TABLE + MAXIMUM_RESPONSE_WARNING_THRESHOLD;
			fourthParam = SETTINGS_TABLE + MAXIMUM_RESPONSE_CRITICAL_THRESHOLD;

			// Beacons are validated one by one; the first beacon with an error ends the method and
			// redisplays the page. Because setThresholds runs only after this loop, nothing is
			// saved when any beacon fails.
			for (int i1 = 0; i1 < numberOfBeacons; i1++)
			{
				if (m_log.isDebugEnabled())
				{
					m_log.debug("In for loop, i = " + i1 + ", j = " + j);
				}

				beaconGUID = (String) params.get("beaconGUID" + i1);

				averageResponseTimeWarningThresholds = (String) params.get(firstParam + i1 + ":0");
				averageResponseTimeCriticalThresholds = (String) params.get(secondParam + i1 + ":0");
				maximumResponseTimeWarningThresholds = (String) params.get(thirdParam + i1 + ":1");
				maximumResponseTimeCriticalThresholds = (String) params.get(fourthParam + i1 + ":1");

				// The maximum thresholds are checked only when the average ones pass, so at most
				// one threshold message is reported.
				error = ControllerUtil.validateThresholds(averageResponseTimeWarningThresholds,
														  averageResponseTimeCriticalThresholds);

				if (error == null)
				{
					error = ControllerUtil.validateThresholds(maximumResponseTimeWarningThresholds,
															  maximumResponseTimeCriticalThresholds);
				}

				// An interval that is not an integer or is below 1 is an error. Its message is
				// appended to any threshold error after "; ", so a bad threshold plus interval "0"
				// gives the threshold message, "; ", then the interval message.
				boolean intervalError = false;

				try
				{
					intervals = Integer.parseInt((String) params.get(INTERVAL + i1));

					if (intervals < 1)
					{
						intervalError = true;
					}
				}

				catch (final NumberFormatException e)
				{
					intervalError = true;
				}

				if (intervalError)
				{
					if (error == null)
					{
						error = "";
					}

					else
					{
						error = error + "; ";
					}

					error = error
							+ ControllerUtil.getString("INVALID_INTERVAL_VALUE_ERROR", beaconBundleClassName, pageInfo);
				}

				if (error != null)
				{
					if (m_log.isDebugEnabled())
					{
						m_log.debug("Thresholds not validated!!: " + error);
					}

					// To redisplay the page with what the user entered, every beacon's submitted
					// and old values are copied from the request parameters into arrays, not only
					// the failing beacon's.
					String[] beaconGUIDArr = new String[numberOfBeacons];
					String[] beaconNameArr = new String[numberOfBeacons];
					String[] averageResponseTimeWarningThresholdsArr = new String[numberOfBeacons];
					String[] averageResponseTimeCriticalThresholdsArr = new String[numberOfBeacons];
					String[] maximumResponseTimeWarningThresholdsArr = new String[numberOfBeacons];
					String[] maximumResponseTimeCriticalThresholdsArr = new String[numberOfBeacons];
					String[] intervalArr = new String[numberOfBeacons];
					String[] oldAverageResponseTimeWarningThresholdsArr = new String[numberOfBeacons];
					String[] oldAverageResponseTimeCriticalThresholdsArr = new String[numberOfBeacons];
					String[] oldMaximumResponseTimeWarningThresholdsArr = new String[numberOfBeacons];
					String[] oldMaximumResponseTimeCriticalThresholdsArr = new String[numberOfBeacons];
					String[] oldIntervalArr = new String[numberOfBeacons];

					for (int k = 0; k < numberOfBeacons; k++)
					{
						beaconGUIDArr[k] = (String) params.get("beaconGUID" + k);
						beaconNameArr[k] = (String) params.get("beaconName" + k);
						averageResponseTimeWarningThresholdsArr[k] =
							(String) params.get(firstParam + k + ":0");
						averageResponseTimeCriticalThresholdsArr[k] =
							(String) params.get(secondParam + k + ":0");
						maximumResponseTimeWarningThresholdsArr[k] = (String) params.get(thirdParam + k + ":1");
						maximumResponseTimeCriticalThresholdsArr[k] = (String) params.get(fourthParam + k + ":1");
						intervalArr[k] = (String) params.get(INTERVAL + k);

						if (m_log.isDebugEnabled())
						{
							m_log.debug("beacon name parameter: " + (String) params.get("beaconName" + k));
							m_log.debug("interval parameter: " + (String) params.get(INTERVAL + k));
							m_log.debug("averageResponseTimeWarningThresholds parameter: "
										+ (String) params.get(firstParam + k + ":0"));
							m_log.debug("averageResponseTimeCriticalThresholds parameter: "
										+ (String) params.get(secondParam + k + ":0"));
							m_log.debug("maximumResponseTimeWarningThresholds parameter: "
										+ (String) params.get(thirdParam + k + ":1"));
							m_log.debug("maximumResponseTimeCriticalThresholds parameter: "
										+ (String) params.get(fourthParam + k + ":1"));
						}

						oldAverageResponseTimeWarningThresholdsArr[k] =
							(String) params.get(OLD_AVERAGE_RESPONSE_WARNING_THRESHOLD + k);
						oldAverageResponseTimeCriticalThresholdsArr[k] =
							(String) params.get(OLD_AVERAGE_RESPONSE_CRITICAL_THRESHOLD + k);
						oldMaximumResponseTimeWarningThresholdsArr[k] =
							(String) params.get(OLD_MAXIMUM_RESPONSE_WARNING_THRESHOLD + k);
						oldMaximumResponseTimeCriticalThresholdsArr[k] =
							(String) params.get(OLD_MAXIMUM_RESPONSE_CRITICAL_THRESHOLD + k);
						oldIntervalArr[k] = (String) params.get(OLD_INTERVAL + k);
					}

					if (m_log.isDebugEnabled())
					{
						for (int k = 0; k < numberOfBeacons; k++)
						{
							m_log.debug("beacon " + k + ": " + beaconNameArr[k]);
							m_log.debug("averageResponseTimeWarningThresholds " + k + ": "
										+ averageResponseTimeWarningThresholdsArr[k]);
							m_log.debug("averageResponseTimeCriticalThresholds " + k + ": "
										+ averageResponseTimeCriticalThresholdsArr[k]);
							m_log.debug("maximumResponseTimeWarningThresholds " + k + ": "
										+ maximumResponseTimeWarningThresholdsArr[k]);
							m_log.debug("maximumResponseTimeCriticalThresholds " + k + ": "
										+ maximumResponseTimeCriticalThresholdsArr[k]);
							m_log.debug("intervals " + k + ": " + intervalArr[k]);
						}
					}

					tSettings.setFormDestination(getConsoleServletPath(pageInfo));
					tSettings.setCancelButtonDestination(getConsoleServletPath(pageInfo),
														 "monitoring/website/txn/manageTransactions");

					tSettings.setError(error);

					tSettings.setTransactionGUID((String) params.get("transactionGuid"));
					tSettings.setTransactionName((String) params.get("transactionName"));

					tSettings.setNumberOfBeacons(numberOfBeacons);
					tSettings.setBeaconGUIDs(beaconGUIDArr);
					tSettings.setBeaconNames(beaconNameArr);
					tSettings.setAverageResponseTimeWarningThresholds(averageResponseTimeWarningThresholdsArr);

					tSettings.setAverageResponseTimeCriticalThresholds(averageResponseTimeCriticalThresholdsArr);
					tSettings.setMaximumResponseTimeWarningThresholds(maximumResponseTimeWarningThresholdsArr);
					tSettings.setMaximumResponseTimeCriticalThresholds(maximumResponseTimeCriticalThresholdsArr);
					tSettings.setIntervals(intervalArr);
					tSettings.setOldAverageResponseTimeWarningThresholds(oldAverageResponseTimeWarningThresholdsArr);
					tSettings.setOldAverageResponseTimeCriticalThresholds(oldAverageResponseTimeCriticalThresholdsArr);
					tSettings.setOldMaximumResponseTimeWarningThresholds(oldMaximumResponseTimeWarningThresholdsArr);
					tSettings.setOldMaximumResponseTimeCriticalThresholds(oldMaximumResponseTimeCriticalThresholdsArr);
					tSettings.setOldIntervals(oldIntervalArr);

					for (int k = 0; k < numberOfBeacons; k++)
					{
						request.setAttribute(TABLE + k, tSettings.getSettingsTable(k));
					}

					request.setAttribute("errTable", tSettings.getErrorTable());

					request.setAttribute(
										 "defaultMsgBundle",
										 oracle.sysman.resources.beacon.BeaconResourceBundle.class
									 .getName());
					request.setAttribute("defaultBean", tSettings);

					// handleEvent returns this null directly, so no forward and no file name are
					// set; the page gets only the request attributes above.
					return null;
				}

				else
				{
					// oldInterval must parse as an integer here; it and the old thresholds are
					// read for the same beacon index as the submitted values.
					oldInterval = Integer.parseInt((String) params.get(OLD_INTERVAL + i1));

					oldAverageResponseTimeWarningThresholds =
						(String) params.get(OLD_AVERAGE_RESPONSE_WARNING_THRESHOLD + i1);

					oldAverageResponseTimeCriticalThresholds =
						(String) params.get(OLD_AVERAGE_RESPONSE_CRITICAL_THRESHOLD + i1);

					oldMaximumResponseTimeWarningThresholds = (String) params
																	   .get(OLD_MAXIMUM_RESPONSE_WARNING_THRESHOLD
																			+ i1);

					oldMaximumResponseTimeCriticalThresholds = (String) params
																		.get(OLD_MAXIMUM_RESPONSE_CRITICAL_THRESHOLD
																			 + i1);

					if ((intervals != oldInterval)
						|| (averageResponseTimeWarningThresholds != oldAverageResponseTimeWarningThresholds)
						|| (averageResponseTimeCriticalThresholds != oldAverageResponseTimeCriticalThresholds)
						|| (maximumResponseTimeWarningThresholds != oldMaximumResponseTimeWarningThresholds)
						|| (maximumResponseTimeCriticalThresholds != oldMaximumResponseTimeCriticalThresholds))
					{
						beaconGUIDArray.add(j, beaconGUID);

						// Thresholds are scaled by 1000 before saving, so "2.5" becomes "2500.0";
						// a missing or blank threshold is saved as an empty string.
						if ((averageResponseTimeWarningThresholds == null)
							|| (averageResponseTimeWarningThresholds.trim().length() <= 0))
						{
							warningThresholdArray.add(j, "");
						}

						else
						{
							float warning =
								Float.parseFloat(averageResponseTimeWarningThresholds) * 1000;

							warningThresholdArray.add(j, String.valueOf(warning));
						}

						if ((averageResponseTimeCriticalThresholds == null)
							|| (averageResponseTimeCriticalThresholds.trim().length() <= 0))
						{
							criticalThresholdArray.add(j, "");
						}

						else
						{
							float critical =
								Float.parseFloat(averageResponseTimeCriticalThresholds) * 1000;

							criticalThresholdArray.add(j, String.valueOf(critical));
						}

						intervalArray.add(j, new Integer(intervals));

						// j advances once per row, so a beacon's maximum row follows its average
						// row; two saved beacons give four rows at indexes 0 to 3, each GUID
						// appearing twice.
						j++;
						beaconGUIDArray.add(j, beaconGUID);

						if ((maximumResponseTimeWarningThresholds == null)
							|| (maximumResponseTimeWarningThresholds.trim().length() <= 0))
						{
							warningThresholdArray.add(j, "");
						}

						else
						{
							float warning =
								Float.parseFloat(maximumResponseTimeWarningThresholds) * 1000;

							warningThresholdArray.add(j, String.valueOf(warning));
						}

						if ((maximumResponseTimeCriticalThresholds == null)
							|| (maximumResponseTimeCriticalThresholds.trim().length() <= 0))
						{
							criticalThresholdArray.add(j, "");
						}

						else
						{
							float critical =
								Float.parseFloat(maximumResponseTimeCriticalThresholds) * 1000;

							criticalThresholdArray.add(j, String.valueOf(critical));
						}

						intervalArray.add(j, new Integer(intervals));

						j++;
					}
				}
			}

			// toArray fills the presized arrays; the interval list holds Integer objects, so the
			// loop below unboxes them one by one.
			String[] beaconGUIDArray1 = new String[beaconGUIDArray.size()];
			String[] warningThresholdArray1 = new String[warningThresholdArray.size()];
			String[] criticalThresholdArray1 = new String[criticalThresholdArray.size()];
			int[] intervalArray1 = new int[intervalArray.size()];

			beaconGUIDArray1 = (String[]) (beaconGUIDArray.toArray(beaconGUIDArray1));
			warningThresholdArray1 = (String[]) (warningThresholdArray.toArray(warningThresholdArray1));
			criticalThresholdArray1 = (String[]) (criticalThresholdArray.toArray(criticalThresholdArray1));

			if (m_log.isDebugEnabled())
			{
				m_log.debug("beaconGUIDArray.length: " + beaconGUIDArray1.length);
				m_log.debug("warningThresholdArray.length: " + warningThresholdArray1.length);
				m_log.debug("criticalThresholdArray.length: " + criticalThresholdArray1.length);
				m_log.debug("intervalArray.length: " + (intervalArray1.length));
			}

			for (int k = 0; k < intervalArray1.length; k++)
			{
				intervalArray1[k] = ((Integer) intervalArray.get(k)).intValue();
			}

			String saveResults =
				tSettings.setThresholds(transactionGUID, beaconGUIDArray1, warningThresholdArray1, criticalThresholdArray1,
										intervalArray1, dbConn);

			// A null or blank result from setThresholds means the save worked. The forward carries
			// all properties and query parameters plus forwardedEvent "sync", so the manage page
			// runs the sync branch of handleTxnOperations.
			if ((saveResults == null) || (saveResults.trim().length() == 0))
			{
				if (m_log.isDebugEnabled())
				{
					m_log.debug("DB save was successfull, trying the SYNC...");
				}

				PageForward manageTxnPg = new PageForward("monitoring/website/txn/manageTransactions");

				// Set the help topic
				WebappHelpTopics.setHelpTopic(pageInfo, "monitoring/website/txn/manageTransactions");

				manageTxnPg.setForwardProperties(props);
				manageTxnPg.setForwardQueryParams(params);
				manageTxnPg.setForwardQueryParam("forwardedEvent", "sync");

				return manageTxnPg;
			}

			else
			{
				if (m_log.isDebugEnabled())
				{
					m_log.debug("DB save failed: " + saveResults);
				}

				tSettings.setFormDestination(getConsoleServletPath(pageInfo));
				tSettings.setCancelButtonDestination(getConsoleServletPath(pageInfo),
													 "monitoring/website/txn/manageTransactions");
				tSettings.setTransactionGUID((String) params.get("transactionGuid"));
				// On a failed save the bean gets only the destinations, the transaction id and the
				// error key; the method then returns the null pageForward.
				tSettings.setError("OPERATION_FAILED");
				request.setAttribute("defaultBean", tSettings);
			}
		}

		catch (final SQLException e)
		{
			m_log.error("Failed executing SQL.", e);

			final String internalErr = ControllerUtil.getString("INTERNAL_ERR", beaconBundleClassName, pageInfo);

			throw new ServletException(internalErr);
		}

		finally
		{
			if (dbConn != null)
			{
				JDBCUtil.close(dbConn);
			}
		}

		if (m_log.isDebugEnabled())
		{
			m_log.debug("TxnWizardController.handleTransactionSettingsApplyEvent: OUT");
		}

		return pageForward;
	}

	/**
	 * Builds the two-entry error table used throughout: the localized ERROR_TEXT title and the
	 * given main text.
	 */
	private Hashtable getErrors(final PageInfo pageInfo, final String value)
	{
		final Hashtable errors = new Hashtable();

		errors.put("titleText", ControllerUtil.getString("ERROR_TEXT", websiteBundleClassName, pageInfo));
		errors.put("mainText", value);

		return errors;
	}

	private Hashtable getTxnNotSelectedError(final PageInfo pageInfo)
	{
		return getErrors(pageInfo, ControllerUtil.getString("TXN_NOT_SELECTED_MSG", websiteBundleClassName, pageInfo));
	}

	/**
	 * Prepares the remove confirmation page. The warning text is formatted with the selected
	 * transaction's name, read through the "TxNameForm" column, as its only argument, and the
	 * selected id goes to the page as "transactionGuid", which handleTxnOperations prefers over
	 * the table selection.
	 */
	private String handleConfirmBeforeRemove(final PageInfo pageInfo)
	{
		final HttpServletRequest request = pageInfo.getServletRequest();
		final ServletContext context = pageInfo.getServletContext();
		final Map params = pageInfo.getQueryParams();
		String value =
			ControllerUtil.getString("REMOVE_TXN_WARN_MSG", websiteBundleClassName, pageInfo);

		value = MessageFormat.format(value,
									 new Object[]
									 {
										 ControllerUtil.getSelectedTblVal(params, TXN_TABLE_NAME, "TxNameForm")
									 });

		final String destination =
			EMServletUtil.getConsoleServletPath(context)
			+ "/" + "monitoring/website/txn/manageTransactions";
		String txnGuid = ControllerUtil.getSelectedTblVal(params, TXN_TABLE_NAME);

		String title = ControllerUtil.getString("EM_TITLE", websiteBundleClassName, pageInfo);

		title = title + " - " + ControllerUtil.getString("WARNING", websiteBundleClassName, pageInfo);

		request.setAttribute("confirmation", value);
		request.setAttribute("destination", destination);
		request.setAttribute("title", title);
		request.setAttribute("transactionGuid", txnGuid);

		return "monitoring/website/txn/txnRemoveConfirmation";
	}

	/**
	 * Runs one repository operation (monitor, stopMonitor, remove, setRepTxn or sync) on one
	 * transaction through TxnDBEMDPushObj. Operation errors show the manage page with them; a
	 * successful setRepTxn also returns to the manage page; the others show the push results page
	 * with an operation-specific header. Exceptions are logged and give null, so handleEvent sets
	 * no file name.
	 */
	private String handleTxnOperations(final PageInfo pageInfo, final String op)
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Entering handleTxnOperations");
		}

		final HttpServletRequest request = pageInfo.getServletRequest();
		final ServletContext context = pageInfo.getServletContext();
		OracleConnection dbConn = null;
		final Map props = pageInfo.getProperties();
		final Map params = pageInfo.getQueryParams();
		String forwardedEvent = (String) params.get("forwardedEvent");
		Hashtable errors = null;
		String txnGuidParam = (String) (params.get("transactionGuid"));

		try
		{
			String tblVal = "";

			// The "transactionGuid" parameter, sent by the remove confirmation and carried along
			// by the settings forward, wins over the table selection.
			if (txnGuidParam == null)
			{
				tblVal = ControllerUtil.getSelectedTblVal(params, TXN_TABLE_NAME);
			}

			else
			{
				tblVal = txnGuidParam;
			}

			final TransactionData txnData = new TransactionData();

			final TxnPushResults txnPushResults = new TxnPushResults();
			String okButton =
				ControllerUtil.getString("OK",
										 oracle.sysman.resources.CommonResourceBundle.class.getName(), pageInfo);

			if (m_log.isDebugEnabled())
			{
				m_log.debug("OK Button" + okButton);
			}

			txnPushResults.setOkButtonLabel(okButton);

			String noCollText = ControllerUtil.getString("NO_COLL_PUSHED", websiteBundleClassName, pageInfo);

			if (m_log.isDebugEnabled())
			{
				m_log.debug("No PushColl Text " + noCollText);
			}

			txnPushResults.setNoCollPushText(noCollText);

			ControllerUtil.initialize(txnData, pageInfo);

			txnData.setId(tblVal);

			TxnDBEMDPushObj txnDbEMDPush = new TxnDBEMDPushObj(txnData);

			txnDbEMDPush.setLocaleFromRequest(request);
			txnDbEMDPush.setContext(context);

			// Opened after the beans are prepared and closed in finally, on the success, error and
			// exception returns alike.
			dbConn = ControllerUtil.getConnection(pageInfo);

			// processStopDelete action: 1 stops monitoring, 2 deletes
			if (op.equals("monitor"))
			{
				errors = txnDbEMDPush.processStartMonitor(dbConn);
			}

			else if (op.equals("stopMonitor"))
			{
				errors = txnDbEMDPush.processStopDelete(1, dbConn);
			}

			else if (op.equals("remove"))
			{
				errors = txnDbEMDPush.processStopDelete(2, dbConn);
			}

			else if (op.equals("setRepTxn"))
			{
				errors = txnDbEMDPush.setRepTxn(dbConn);
			}

			else if (op.equals("sync") || ((forwardedEvent != null) && forwardedEvent.equals("sync")))
			{
				errors = txnDbEMDPush.processTxnSync(dbConn);
			}

			if ((errors != null) && !errors.isEmpty())
			{
				if (m_log.isDebugEnabled())
				{
					m_log.debug("Found errors. Setting errors in request");
				}

				request.setAttribute("errors", errors);
				handleManageTxns(pageInfo);

				return "monitoring/website/txn/manageTransactions";
			}

			if (m_log.isDebugEnabled())
			{
				m_log.debug("Setting the attribute txnPushResults");
			}

			// "txnPushResults" holds the push object itself, while "defaultBean" below holds the
			// TxnPushResults with the button label, header and destination.
			request.setAttribute("txnPushResults", txnDbEMDPush);

			if (op.equals("setRepTxn"))
			{
				handleManageTxns(pageInfo);

				return "monitoring/website/txn/manageTransactions";
			}

			String value = "";

			// The header follows op alone, so a forwarded sync whose op is "apply" gets the
			// settings header rather than the sync one.
			if (op.equals("sync"))
			{
				value = ControllerUtil.getString("SYNCHRONIZE_TRANSACTION", websiteBundleClassName, pageInfo);
			}

			else if (op.equals("monitor"))
			{
				value = ControllerUtil.getString("START_MONITORING_TRANSACTION", websiteBundleClassName, pageInfo);
			}

			else if (op.equals("stopMonitor"))
			{
				value = ControllerUtil.getString("STOP_MONITORING_TRANSACTION", websiteBundleClassName, pageInfo);
			}

			else if (op.equals("remove"))
			{
				value = ControllerUtil.getString("DELETE_TRANSACTION", websiteBundleClassName, pageInfo);
			}

			else if (op.equals("apply"))
			{
				value = ControllerUtil.getString("MANAGE_TRANSACTION_SETTINGS", websiteBundleClassName, pageInfo);
			}

			final String target = (String) props.get("target");
			final String type = (String) props.get("type");

			txnPushResults.setHeaderAndTitle(value);
			txnPushResults.setOkButtonDestination(target, type,
												  getConsoleServletPath(pageInfo),
												  "monitoring/website/txn/manageTransactions");
			request.setAttribute("defaultBean", txnPushResults);

			return "monitoring/website/txn/txnPushResults";
		}

		catch (final Exception e)
		{
			m_log.error("Caught exception!", e);

			return null;
		}

		finally
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Closing connection ");
			}

			if (dbConn != null)
			{
				JDBCUtil.close(dbConn);
			}
		}
	}

	/**
	 * Variant that owns its connection: opens one, builds the manage page with it and closes it. A
	 * SQLException from either step is logged and null is returned; the private handlers ignore
	 * the result and return the manage page name themselves.
	 */
	public static String handleManageTxns(final PageInfo pageInfo) throws ServletException, IOException
	{
		OracleConnection dbConn = null;
		String fileName = null;

		try
		{
			dbConn = ControllerUtil.getConnection(pageInfo);

			fileName = handleManageTxns(pageInfo, dbConn);
		}

		catch (final SQLException e)
		{
			m_log.error("Caught SQL exception!", e);
		}

		finally
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Closing connection ");
			}

			if (dbConn != null)
			{
				JDBCUtil.close(dbConn);
			}
		}

		return fileName;
	}

	/**
	 * Builds the transaction list only when "txnListBean" is not already on the request, so a
	 * second call in the same request does not query the list again. Always returns the manage
	 * page name.
	 */
	public static String handleManageTxns(final PageInfo pageInfo, final OracleConnection dbConn)
								   throws ServletException, IOException, SQLException
	{
		final HttpServletRequest request = pageInfo.getServletRequest();

		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside handleManageTxns");
		}

		final ManageTransactions txnsData = (ManageTransactions) (request.getAttribute("txnListBean"));

		if (txnsData == null)
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Creating Txn List data");
			}

			final ManageTransactions tmpTxns = new ManageTransactions();

			ControllerUtil.initialize(tmpTxns, pageInfo);

			renderManageTxnPage(pageInfo, tmpTxns, dbConn);
		}

		return "monitoring/website/txn/manageTransactions";
	}

	/**
	 * Fills the list bean and publishes it as "txnListBean". Browsers that isIEBrowser rejects get
	 * the recorder controls disabled and an info message; "simple_manage_txn=true" switches to the
	 * simple table. Errors from populateTransactionList are set as "errors", replacing any error
	 * table the caller set; exceptions are logged and not rethrown.
	 */
	private static void renderManageTxnPage(final PageInfo pageInfo, final ManageTransactions txnsData,
											final OracleConnection dbConn) throws ServletException, IOException
	{
		final HttpServletRequest request = pageInfo.getServletRequest();

		try
		{
			boolean isIE = ControllerUtil.isIEBrowser(pageInfo.getServletRequest());

			if (!isIE)
			{
				txnsData.setDisableRecorderCtrl(true);

				final Hashtable infoMessage = new Hashtable();

				infoMessage.put("titleText",
								ControllerUtil.getString("IE_REQ_INFO_TITLE_TEXT", websiteBundleClassName, pageInfo));
				infoMessage.put("mainText",
								ControllerUtil.getString("IE_REQ_INFO_MAIN_TEXT", websiteBundleClassName, pageInfo));
				request.setAttribute("infoMsg", infoMessage);
			}

			else
			{
				txnsData.setDisableRecorderCtrl(false);
			}

			final Map params = pageInfo.getQueryParams();

			if (m_log.isDebugEnabled())
			{
				m_log.debug("Enetering renderManageTxnPage");
			}

			txnsData.setAllTxnFormDest(getConsoleServletPath(pageInfo));

			final String txnTmpTbl = (String) (params.get("simple_manage_txn"));

			if ((txnTmpTbl != null) && txnTmpTbl.equals("true"))
			{
				txnsData.setShowSimpleTable(true);
			}

			final Hashtable errMsg = txnsData.populateTransactionList(dbConn);

			if ((errMsg != null) && !errMsg.isEmpty())
			{
				request.setAttribute("errors", errMsg);
			}

			request.setAttribute("txnListBean", txnsData);

			return;
		}

		catch (final Exception e)
		{
			m_log.error("Caught exception!", e);

			return;
		}
	}

	/**
	 * Central wizard handler. The "edit" parameter picks the create or edit cache, and the cached
	 * transaction (or a new one) is put on the request. Finish events then save; "goto" with Next
	 * lets the handler of the page being left validate it; "goto" otherwise moves to the selected
	 * page after restoring that page's data. Other events return null, and every exception becomes
	 * a ServletException.
	 */
	private String handleWizardEvents(final PageInfo pageInfo, final String event) throws ServletException, IOException
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside handleWizardEvents****");
		}

		String fileName = null;
		final HttpServletRequest request = pageInfo.getServletRequest();
		final ServletContext context = pageInfo.getServletContext();

		try
		{
			String path = pageInfo.getPath();
			boolean editWiz = false;
			String editStr = request.getParameter("edit");

			if ((editStr != null) && editStr.equals("true"))
			{
				editWiz = true;
			}

			TxnWizardNavData navData = getTxnWizNavData(pageInfo, editWiz);
			String cacheName = getCacheName(editWiz, navData);

			TransactionData txnData = getTransactionData(pageInfo, navData, cacheName);
			TxnWizTextData textData = getTxnWizTextData(context, request, editWiz);
			request.setAttribute("txnData", txnData);

			if (m_log.isDebugEnabled())
			{
				m_log.debug("handleWizardEvents: setting txnData");
			}

			if (event.equals("finishEditWithPush") || event.equals("finishEditWithoutPush")
				|| event.equals("finishCreate"))
			{
				// Finish events are handled before the "goto" check, whichever page posted them.
				return handleFinish(pageInfo, cacheName, navData, txnData, textData);
			}

			if (!event.equals("goto"))
			{
				return fileName;
			}

			// With Next, each page handler validates its input and returns the selected page, or
			// the current page when validation fails.
			if (navData.isNextSelected())
			{
				if (path.equals("monitoring/website/txn/txnGenProps"))
				{
					return handlePropertiesPage(pageInfo, cacheName, navData, txnData, textData);
				}

				if (path.equals("monitoring/website/txn/txnRecord"))
				{
					return handleRecordPage(pageInfo, cacheName, navData, txnData, textData);
				}

				if (path.equals("monitoring/website/txn/txnRecResults"))
				{
					return handleRecordResultsPage(pageInfo, cacheName, navData);
				}

				if (path.equals("monitoring/website/txn/txnDefaultColl"))
				{
					return handleDefCollectionsPage(pageInfo, cacheName, navData, txnData, textData);
				}

				return navData.getSelectedPage();
			}

			// Back and direct navigation skip validation; from the default collections page the
			// results table is put back on the request, and from the summary page the cached
			// collection data is.
			fileName = navData.getSelectedPage();

			if (path.equals("monitoring/website/txn/txnDefaultColl"))
			{
				addTxnResultsDataToRequest(context, request, cacheName, txnData);

				return fileName;
			}

			if (!path.equals("monitoring/website/txn/txnSummary"))
			{
				return fileName;
			}

			// Without cached collection data the wizard cannot continue and ends on the manage
			// page with the session cache error.
			CollectionUIData uiWrapper = (CollectionUIData) (getCacheCollectionData(context, request, cacheName));

			if (uiWrapper != null)
			{
				request.setAttribute("txnWizDefCollectionData", uiWrapper);

				return fileName;
			}

			return noSessionCacheError(request, navData);
		}

		catch (final Exception e)
		{
			m_log.error("Caught exception!", e);
			throw new ServletException(e.toString());
		}
	}

	/**
	 * General properties page: the description is always taken from the request, the name only in
	 * the create wizard, where validateGenProps checks it. On success the properties summary table
	 * and the transaction are written back to the cache; on errors the wizard stays on the current
	 * page.
	 */
	private String handlePropertiesPage(final PageInfo pageInfo, final String cacheName,
										final TxnWizardNavData navData, final TransactionData txnData,
										final TxnWizTextData textData) throws ServletException, IOException
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside handlePropertiesPage****");
		}

		final HttpServletRequest request = pageInfo.getServletRequest();
		final ServletContext context = pageInfo.getServletContext();

		try
		{
			final String description = request.getParameter("txnDescription");
			final String name = request.getParameter("txnName");
			Hashtable errors = null;

			if (txnData != null)
			{
				if (m_log.isDebugEnabled())
				{
					if (description != null)
					{
						m_log.debug("Description " + description + " ; length = " + description.length());
					}

					else
					{
						m_log.debug("Description is NULL");
					}
				}

				txnData.setDescription(description);

				if (m_log.isDebugEnabled())
				{
					if (navData.getIsEdit())
					{
						m_log.debug("Edit Wizard ****");
					}

					else
					{
						m_log.debug("Create Wizard ****");
					}
				}

				if (!navData.getIsEdit())
				{
					if (m_log.isDebugEnabled())
					{
						m_log.debug("Checking the preopreties in Create Wizard ****");
					}

					txnData.setName(name);
					errors = txnData.validateGenProps();
				}

				if ((errors != null) && !errors.isEmpty())
				{
					if (m_log.isDebugEnabled())
					{
						m_log.debug("Find errors. Setting errors in request");
					}

					request.setAttribute("errors", errors);
					navData.setSelectedPage(navData.getCurrentPage());
					return navData.getCurrentPage();
				}

				// One table data object is cached per wizard; this page initializes its general
				// properties source on it and stores it back under the same key.
				TxnWizTableData txnTblData =
					(TxnWizTableData) (CacheHelper
									   .getCachedObject(context, request,
														cacheName + '_' + TxnWizardController.TXN_WIZ_TABLE_DATA));

				if (txnTblData == null)
				{
					txnTblData = new TxnWizTableData(NLSUtil.getClientLocale(request));
				}

				txnTblData.initTxnGenPropSumDataSource(txnData);
				CacheHelper.setCachedObject(context, request,
											cacheName + '_' + TxnWizardController.TXN_WIZ_TABLE_DATA, txnTblData);
				CacheHelper.setCachedObject(context, request, cacheName, txnData);
				request.setAttribute("txnWizTableData", txnTblData);

				return navData.getSelectedPage();
			}

			else
			{
				return noSessionCacheError(request, navData);
			}
		}

		catch (final Exception e)
		{
			m_log.error("Caught exception!", e);
			textData.setErrorText(e.getMessage());
			throw new ServletException(e.toString());
		}
	}

	/**
	 * Recording page: parses the recorder output into the transaction and validates its steps. A
	 * failure blocks the wizard only when the transaction has no steps. When parseTxnDetails fails
	 * on the recording status, before clearing anything, the steps recorded earlier stay, the
	 * wizard moves on with them and the errors are not set on the request.
	 */
	private String handleRecordPage(final PageInfo pageInfo, final String cacheName, final TxnWizardNavData navData,
									final TransactionData txnData, final TxnWizTextData textData)
							 throws ServletException, IOException
	{
		final HttpServletRequest request = pageInfo.getServletRequest();
		final ServletContext context = pageInfo.getServletContext();

		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside handleRecordPage****");
		}

		if (txnData == null)
		{
			return noSessionCacheError(pageInfo.getServletRequest(), navData);
		}

		Hashtable errors = null;
		int recorderFail = 0;

		errors = parseTxnDetails(pageInfo, txnData);

		if ((errors != null) && !errors.isEmpty())
		{
			recorderFail = 1;
		}

		else
		{
			errors = txnData.validateTxnSteps();

			if ((errors != null) && !errors.isEmpty())
			{
				recorderFail = 1;
			}
		}

		// Failures that clear the steps, such as a step without a URL, leave haveSteps false and
		// keep the wizard on this page.
		if ((recorderFail == 1) && (txnData.haveSteps() == false))
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug("No transaction Recorded ");
			}

			request.setAttribute("errors", errors);
			navData.setSelectedPage(navData.getCurrentPage());
			return navData.getCurrentPage();
		}

		else
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Transaction Recorded ");
			}

			CacheHelper.setCachedObject(context, request, cacheName, txnData);
			addTxnResultsDataToRequest(context, request, cacheName, txnData);
			return navData.getSelectedPage();
		}
	}

	/**
	 * Refreshes the results source on the cached table data and publishes it as "txnWizTableData";
	 * called after recording and when going back from the default collections page.
	 */
	private void addTxnResultsDataToRequest(final ServletContext context, final HttpServletRequest request,
											final String cacheName, final TransactionData txnData)
	{
		TxnWizTableData txnTblData =
			(TxnWizTableData) (CacheHelper.getCachedObject(context, request,
														   cacheName + '_' + TxnWizardController.TXN_WIZ_TABLE_DATA));

		if (txnTblData == null)
		{
			txnTblData = new TxnWizTableData(NLSUtil.getClientLocale(request));
		}

		txnTblData.initTxnResultsDataSource(txnData);
		CacheHelper.setCachedObject(context, request,
									cacheName + '_' + TxnWizardController.TXN_WIZ_TABLE_DATA, txnTblData);
		request.setAttribute("txnWizTableData", txnTblData);

		if (m_log.isDebugEnabled())
		{
			m_log.debug("Recorded transaction ");
		}
	}

	/**
	 * Leaving the recording results page only needs the cached collection data for the next page;
	 * without it the wizard ends on the manage page with the session cache error.
	 */
	private String handleRecordResultsPage(final PageInfo pageInfo, String cacheName, final TxnWizardNavData navData)
									throws ServletException, IOException
	{
		final HttpServletRequest request = pageInfo.getServletRequest();

		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside handleRecordPage****");
		}

		CollectionUIData uiWrapper =
			(CollectionUIData) (getCacheCollectionData(pageInfo.getServletContext(), pageInfo.getServletRequest(),
													   cacheName));

		if (uiWrapper == null)
		{
			return noSessionCacheError(pageInfo.getServletRequest(), navData);
		}

		request.setAttribute("txnWizDefCollectionData", uiWrapper);

		return navData.getSelectedPage();
	}

	/**
	 * Default collections page: the interval and the four thresholds must all be present, the
	 * failure string may be absent. They and any accepted credentials go into the cached
	 * collection data, then setCollectionDefaults validates them into the transaction. On success
	 * the summary table is prepared and the finish event chosen: a changed transaction gets
	 * "finishEditWithPush" or "finishCreate", an unchanged one "finishEditWithoutPush". Exceptions
	 * keep the wizard on this page.
	 */
	private String handleDefCollectionsPage(final PageInfo pageInfo, final String cacheName,
											final TxnWizardNavData navData, final TransactionData txnData,
											final TxnWizTextData textData) throws ServletException, IOException
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside handleDefCollectionsPage****");
		}

		final HttpServletRequest request = pageInfo.getServletRequest();
		final ServletContext context = pageInfo.getServletContext();

		if (txnData == null)
		{
			return noSessionCacheError(request, navData);
		}

		try
		{
			final String intervalStr = request.getParameter("txnDefInterval");
			final String avgWarnThresholdStr = request.getParameter("txnAvgDefWarnThreshold");
			final String avgCritThresholdStr = request.getParameter("txnAvgDefCritThreshold");
			final String maxWarnThresholdStr = request.getParameter("txnMaxDefWarnThreshold");
			final String maxCritThresholdStr = request.getParameter("txnMaxDefCritThreshold");
			final String failureStr = request.getParameter("txnFailureString");

			if ((intervalStr == null) || (avgWarnThresholdStr == null) || (avgCritThresholdStr == null)
				|| (maxWarnThresholdStr == null) || (maxCritThresholdStr == null))
			{
				textData.setErrorText("TXN_EMPTY_COLLECTION_PARAMS_MSG");
				navData.setSelectedPage(navData.getCurrentPage());
				return navData.getCurrentPage();
			}

			if (m_log.isDebugEnabled())
			{
				if (failureStr != null)
				{
					m_log.debug("failureStr " + failureStr + " ; length = " + failureStr.length());
				}

				else
				{
					m_log.debug("failureStr is NULL");
				}

				m_log.debug("Interval = " + intervalStr);
				m_log.debug("avgWarnThres = " + avgWarnThresholdStr);
				m_log.debug("avgCritThres = " + avgCritThresholdStr);
				m_log.debug("maxWarnThres = " + maxWarnThresholdStr);
				m_log.debug("maxCritThres = " + maxCritThresholdStr);
				m_log.debug("failureStr = " + failureStr);
			}

			CollectionUIData uiWrapper =
				(CollectionUIData) (getCacheCollectionData(pageInfo.getServletContext(),
														   pageInfo.getServletRequest(), cacheName));

			if (uiWrapper == null)
			{
				return noSessionCacheError(request, navData);
			}

			uiWrapper.setInterval(intervalStr);
			uiWrapper.setAvgWarnThreshold(avgWarnThresholdStr);
			uiWrapper.setAvgCritThreshold(avgCritThresholdStr);
			uiWrapper.setMaxWarnThreshold(maxWarnThresholdStr);
			uiWrapper.setMaxCritThreshold(maxCritThresholdStr);
			uiWrapper.setFailureString(failureStr);

			String authRealm = request.getParameter("authrealm");
			String authUser = request.getParameter("authuser");
			String authPasswd = request.getParameter("authpwd");

			// The credentials are copied to the collection data only when setAuthCredentials
			// returns true; the password itself is not put there, only whether one exists.
			if (txnData.setAuthCredentials(authRealm, authUser, authPasswd))
			{
				uiWrapper.setAuthRealm(authRealm);
				uiWrapper.setAuthUser(authUser);
				uiWrapper.setHaveAuthPasswd(txnData.haveAuthPasswd());
			}

			// The wrapper is cached and put on the request before validation, so it is available
			// on the current page even when errors send the wizard back.
			setCacheCollectionData(pageInfo.getServletContext(), pageInfo.getServletRequest(), uiWrapper, cacheName);

			request.setAttribute("txnWizDefCollectionData", uiWrapper);

			Hashtable errors = null;

			if (m_log.isDebugEnabled())
			{
				m_log.debug("Setting the collection defaults");
			}

			errors = txnData.setCollectionDefaults(uiWrapper);

			if ((errors != null) && !errors.isEmpty())
			{
				if (m_log.isDebugEnabled())
				{
					m_log.debug("Got errors");
				}

				request.setAttribute("errors", errors);
				navData.setSelectedPage(navData.getCurrentPage());
				return navData.getCurrentPage();
			}

			else
			{
				if (m_log.isDebugEnabled())
				{
					m_log.debug("The entered values are correct.");
				}

				navData.setTxnData(txnData);

				setTxnWizTableData(pageInfo, txnData, cacheName);

				if (txnData.getDirty())
				{
					if (navData.getIsEdit())
					{
						navData.setFinishEvent("finishEditWithPush");
					}

					else
					{
						navData.setFinishEvent("finishCreate");
					}
				}

				else
				{
					navData.setFinishEvent("finishEditWithoutPush");
				}

				return navData.getSelectedPage();
			}
		}

		catch (final Exception e)
		{
			m_log.error("Caught exception!", e);
			textData.setErrorText(e.getMessage());

			navData.setSelectedPage(navData.getCurrentPage());
			return navData.getCurrentPage();
		}
	}

	/**
	 * Refreshes the default collections summary source on the cached table data and publishes it;
	 * handleFinish calls it again to redisplay the summary after a failed save.
	 */
	private void setTxnWizTableData(final PageInfo pageInfo, final TransactionData txnData, final String cacheName)
	{
		final HttpServletRequest request = pageInfo.getServletRequest();
		final ServletContext context = pageInfo.getServletContext();
		TxnWizTableData txnTblData =
			(TxnWizTableData) (CacheHelper.getCachedObject(context, request,
														   cacheName + '_' + TxnWizardController.TXN_WIZ_TABLE_DATA));

		if (txnTblData == null)
		{
			txnTblData = new TxnWizTableData(NLSUtil.getClientLocale(request));
		}

		if (m_log.isDebugEnabled())
		{
			m_log.debug("Preparing the table for summary.");
		}

		txnTblData.initTxnDefCollSumDataSource(txnData);
		CacheHelper.setCachedObject(context, request, cacheName + '_' + TxnWizardController.TXN_WIZ_TABLE_DATA,
									txnTblData);
		request.setAttribute("txnWizTableData", txnTblData);
	}

	/**
	 * Saves the wizard's transaction. An edit with changes calls modifyTxnData and shows the push
	 * results; an unchanged edit writes nothing; a create calls createTxn. Both non-push outcomes
	 * rebuild the manage page on the same connection and clear the wizard cache. Save errors
	 * redisplay the summary page; exceptions return to the current page with the message in the
	 * text data. The connection is closed in every case.
	 */
	private String handleFinish(final PageInfo pageInfo, final String cacheName, final TxnWizardNavData navData,
								final TransactionData txnData, final TxnWizTextData textData)
						 throws ServletException, IOException
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside handleFinish****");
		}

		final HttpServletRequest request = pageInfo.getServletRequest();
		final ServletContext context = pageInfo.getServletContext();
		OracleConnection dbConn = null;

		try
		{
			Hashtable errors = null;
			boolean manageTxnPage = false;

			if (txnData != null)
			{
				// The credentials are put back on the steps before any save.
				txnData.addAuthToSteps();

				dbConn = ControllerUtil.getConnection(pageInfo.getServletContext(), request);

				final TxnDBEMDPushObj txnDbEMDPush = new TxnDBEMDPushObj(txnData);

				txnDbEMDPush.setLocaleFromRequest(request);
				txnDbEMDPush.setContext(context);

				if (navData.getIsEdit())
				{
					if (txnData.getDirty())
					{
						if (m_log.isDebugEnabled())
						{
							m_log.debug("Transaction modified: Saving the transaction");
						}

						// manageTxnPage is set only here, after a modifying save, and selects the
						// push results page below instead of the manage page.
						errors = txnDbEMDPush.modifyTxnData(dbConn);
						manageTxnPage = true;
					}

					else if (m_log.isDebugEnabled())
					{
						m_log.debug("Transaction not modified");
					}
				}

				else
				{
					errors = txnDbEMDPush.createTxn(dbConn);
				}

				if ((errors != null) && !errors.isEmpty())
				{
					if (m_log.isDebugEnabled())
					{
						m_log.debug("Found errors. Setting errors in request");
					}

					request.setAttribute("errors", errors);
					setTxnWizTableData(pageInfo, txnData, cacheName);
					// The summary page becomes both the current and the selected page, so the
					// redisplay returns to it.
					navData.setCurrentPage(navData.getSummaryPageDest());

					navData.setSelectedPage(navData.getSummaryPageDest());

					if (m_log.isDebugEnabled())
					{
						m_log.debug("Returning page " + navData.getCurrentPage());
					}

					navData.setTxnData(txnData);
					request.setAttribute("txnWizNavData", navData);
					setTxnWizTableData(pageInfo, txnData, cacheName);

					CollectionUIData uiWrapper =
						(CollectionUIData) (getCacheCollectionData(context, request, cacheName));

					if (uiWrapper == null)
					{
						return noSessionCacheError(request, navData);
					}

					request.setAttribute("txnWizDefCollectionData", uiWrapper);

					// The finish event is chosen by the same rule as in handleDefCollectionsPage,
					// so a retry from the summary page repeats the same kind of save.
					if (txnData.getDirty())
					{
						if (navData.getIsEdit())
						{
							navData.setFinishEvent("finishEditWithPush");
						}

						else
						{
							navData.setFinishEvent("finishCreate");
						}
					}

					else
					{
						navData.setFinishEvent("finishEditWithoutPush");
					}

					return navData.getCurrentPage();
				}

				if (!manageTxnPage)
				{
					final ManageTransactions txnsData =
						new ManageTransactions(EMServletUtil.getContextPath(pageInfo.getServletContext()));

					ControllerUtil.initialize(txnsData, pageInfo);
					txnsData.setTargetName(txnData.getTargetName());

					if (m_log.isDebugEnabled())
					{
						m_log.debug("Target name is set " + txnsData.getTargetName());
					}

					txnsData.setTargetType(txnData.getTargetType());

					if (m_log.isDebugEnabled())
					{
						m_log.debug("Target type is set " + txnsData.getTargetType());
					}

					renderManageTxnPage(pageInfo, txnsData, dbConn);
					// The wizard cache is cleared only on this path; the push results and error
					// paths leave it in place.
					cleanCachedData(pageInfo.getServletContext(), request, cacheName);

					return "monitoring/website/txn/manageTransactions";
				}

				else
				{
					final TxnPushResults txnPushResults = new TxnPushResults();

					String okButton =
						ControllerUtil.getString("OK",
												 oracle.sysman.resources.CommonResourceBundle.class.getName(), pageInfo);

					if (m_log.isDebugEnabled())
					{
						m_log.debug("OK Button" + okButton);
					}

					txnPushResults.setOkButtonLabel(okButton);

					final String noCollText = ControllerUtil.getString("NO_COLL_PUSHED", websiteBundleClassName, pageInfo);

					if (m_log.isDebugEnabled())
					{
						m_log.debug("No PushColl Text " + noCollText);
					}

					txnPushResults.setNoCollPushText(noCollText);

					String value = ControllerUtil.getString("EDIT_TRANSACTION_HEADER",
															websiteBundleClassName, pageInfo);

					txnPushResults.setHeaderAndTitle(value);
					txnPushResults.setOkButtonDestination(txnData.getTargetName(), txnData.getTargetType(),
														  getConsoleServletPath(pageInfo),
														  "monitoring/website/txn/manageTransactions");

					request.setAttribute("defaultBean", txnPushResults);
					request.setAttribute("txnPushResults", txnDbEMDPush);

					return "monitoring/website/txn/txnPushResults";
				}
			}

			// Reached when txnData is null, i.e. the cache held no transaction for this wizard.
			return noSessionCacheError(request, navData);
		}

		catch (final Exception e)
		{
			m_log.error("Caught exception!", e);
			textData.setErrorText(e.getMessage());
		}

		finally
		{
			if (dbConn != null)
			{
				JDBCUtil.close(dbConn);
			}
		}

		// Reached only after an exception, which leaves the wizard on the page it was on.
		navData.setSelectedPage(navData.getCurrentPage());
		return navData.getCurrentPage();
	}

	/**
	 * Clears the given wizard cache and returns to a freshly built manage page.
	 */
	private String handleCancel(final PageInfo pageInfo, final String cacheName) throws ServletException, IOException
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside handleCancel****");
		}

		cleanCachedData(pageInfo.getServletContext(), pageInfo.getServletRequest(), cacheName);

		handleManageTxns(pageInfo);

		return "monitoring/website/txn/manageTransactions";
	}

	/**
	 * Removes one wizard's three cache entries: the transaction under the cache name, and the
	 * collection and table data under the name with '_' and their suffix. The text data uses its
	 * own keys and is not removed.
	 */
	private void cleanCachedData(final ServletContext context, final HttpServletRequest req, final String cacheName)
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside cleanCachedData****");
		}

		CacheHelper.cleanCache(context, req, cacheName);

		// Clear the collection data cache
		CacheHelper.cleanCache(context, req, cacheName + '_' + TxnWizardController.COLLECTION_UI_DATA);

		// Clear the table data cache
		CacheHelper.cleanCache(context, req, cacheName + '_' + TxnWizardController.TXN_WIZ_TABLE_DATA);
	}

	private void setCacheCollectionData(final ServletContext context, final HttpServletRequest request,
										final Object col, final String cacheName)
	{
		CacheHelper.setCachedObject(context, request, cacheName + '_' + TxnWizardController.COLLECTION_UI_DATA, col);
	}

	private Object getCacheCollectionData(final ServletContext context, final HttpServletRequest request,
										  final String cacheName)
	{
		return CacheHelper.getCachedObject(context, request, cacheName + '_' + TxnWizardController.COLLECTION_UI_DATA);
	}

	/**
	 * Maps the "edit" query parameter to a cache name: exactly "true" selects the edit cache, any
	 * other value the create cache.
	 */
	private String getCacheName(final Map params)
	{
		boolean editWiz = false;
		final String editStr = (String) (params.get("edit"));

		if (editStr.equals("true"))
		{
			editWiz = true;
		}

		if (editWiz == false)
		{
			return TXN_CREATE_WIZARD_CACHE;
		}

		else
		{
			return TXN_EDIT_WIZARD_CACHE;
		}
	}

	/**
	 * Same mapping, for a flag already read from the request.
	 */
	private String getCacheName(final boolean editWiz, final TxnWizardNavData navData)
	{
		if (editWiz == false)
		{
			return TxnWizardController.TXN_CREATE_WIZARD_CACHE;
		}

		else
		{
			return TxnWizardController.TXN_EDIT_WIZARD_CACHE;
		}
	}

	/**
	 * Shows the manage page with the navigation data's session cache error when it has one;
	 * handlers return this when the wizard's cached objects are missing.
	 */
	public String noSessionCacheError(final HttpServletRequest request, final TxnWizardNavData navData)
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside noSessionCacheError****");
		}

		final Hashtable errors = navData.getNoSessionCacheError();

		if ((errors != null) && !errors.isEmpty())
		{
			request.setAttribute("errors", errors);
		}

		return "monitoring/website/txn/manageTransactions";
	}

	/**
	 * Reuses navigation data already on the request as "txnWizNavData"; otherwise builds it from
	 * the page path and the "value" parameter. A missing or non-integer value falls back to step 1
	 * on the general properties page, e.g. "value=abc" leaves -1 and becomes 1. Returns null when
	 * building it throws.
	 */
	private TxnWizardNavData getTxnWizNavData(final PageInfo pageInfo, boolean editWiz)
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside getTxnWizNavData****");
		}

		TxnWizardNavData navData = null;
		final HttpServletRequest request = pageInfo.getServletRequest();
		String path = pageInfo.getPath();
		navData = (TxnWizardNavData) (request.getAttribute("txnWizNavData"));

		boolean isIEBrowser = ControllerUtil.isIEBrowser(pageInfo.getServletRequest());

		if (navData == null)
		{
			final String valueStr = request.getParameter("value");

			if (m_log.isDebugEnabled())
			{
				m_log.debug("valueStr = " + valueStr);
			}

			int value = -1;

			try
			{
				if (valueStr != null)
				{
					value = Integer.parseInt(valueStr);
				}

				if (m_log.isDebugEnabled())
				{
					m_log.debug("value= " + value);
				}
			}

			catch (final NumberFormatException e)
			{
				if (m_log.isDebugEnabled())
				{
					m_log.debug("Invalid Value " + valueStr);
				}
			}

			if (value == -1)
			{
				if (m_log.isDebugEnabled())
				{
					m_log.debug("value= " + value);
				}

				value = 1;
				path = "monitoring/website/txn/txnGenProps";
			}

			else if (m_log.isDebugEnabled())
			{
				m_log.debug("Value is not -1 " + value);
			}

			if (m_log.isDebugEnabled())
			{
				m_log.debug("value= " + value);
			}

			try
			{
				navData = new TxnWizardNavData(path, value, editWiz);
				ControllerUtil.initialize(navData, pageInfo);

				if (isIEBrowser == false)
				{
					navData.setDisableRecorder(true);
				}

				else
				{
					navData.setDisableRecorder(false);
				}
			}

			catch (final Exception e)
			{
				m_log.error("Caught exception!", e);
			}
		}

		return navData;
	}

	/**
	 * Stores txnData as the wizard's cached transaction and replaces the cached collection data
	 * with one built from the transaction's interval, thresholds, failure string and credentials.
	 * When navData is given, it then gets the target, URLs and locale and is published with the
	 * transaction. A null txnData returns before any of this.
	 */
	private void setTxnWizData(final ServletContext context, final HttpServletRequest request,
							   final TransactionData txnData, final TxnWizardNavData navData, final String cacheName)
	{
		try
		{
			if (txnData == null)
			{
				return;
			}

			CacheHelper.initializeCache(context, request, cacheName, txnData);
			// Initialize the collection data
			CollectionUIData col = new CollectionUIData();

			col.setInterval(txnData.getDefaultInterval());
			col.setAvgWarnThresholdFromRep(txnData.getDefaultWarnThreshold("avg_response_time"));
			col.setAvgCritThresholdFromRep(txnData.getDefaultCritThreshold("avg_response_time"));
			col.setMaxWarnThresholdFromRep(txnData.getDefaultWarnThreshold("max_response_time"));
			col.setMaxCritThresholdFromRep(txnData.getDefaultCritThreshold("max_response_time"));
			col.setFailureString(txnData.getFailureString());
			col.setAuthRealm(txnData.getAuthRealm());
			col.setAuthUser(txnData.getAuthUser());
			col.setHaveAuthPasswd(txnData.haveAuthPasswd());
			setCacheCollectionData(context, request, col, cacheName);
		}

		catch (final Exception e)
		{
			m_log.error("Caught exception!", e);
		}

		if (navData == null)
		{
			return;
		}

		final String targetName = txnData.getTargetName();
		final String targetType = txnData.getTargetType();

		if (m_log.isDebugEnabled())
		{
			m_log.debug("Setting the target name on TxnWizNavData " + targetName);
			m_log.debug("Setting the target type on TxnWizNavData " + targetType);
		}

		// An invalid target name or type is only logged; the URLs are still prepared and the
		// navigation data still published.
		try
		{
			navData.setTargetName(targetName);
			navData.setTargetType(targetType);
		}

		catch (final InvalidArgumentException e)
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Invalid target name or type " + targetName + "; " + targetType);
			}
		}

		if (m_log.isDebugEnabled())
		{
			m_log.debug("TxnWizNavData Target" + navData.getTargetName());
			m_log.debug("TxnWizNavData Type" + navData.getTargetType());
		}

		navData.prepareURLs(EMServletUtil.getConsoleServletPath(context));
		navData.setLocaleFromRequest(request);

		request.setAttribute("txnWizNavData", navData);
		request.setAttribute("txnWizTransactionData", txnData);
	}

	/**
	 * Returns the wizard's cached transaction, or a new one built from the request properties and
	 * locale. Either way setTxnWizData runs, so each call also rebuilds the cached collection data
	 * from the transaction.
	 */
	private TransactionData getTransactionData(final PageInfo pageInfo, final TxnWizardNavData navData,
											   final String cacheName) throws ServletException
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside getTransactionData****");
		}

		final HttpServletRequest request = pageInfo.getServletRequest();
		final ServletContext context = pageInfo.getServletContext();
		TransactionData txnData =
			(TransactionData) (CacheHelper.getCachedObject(context, request, cacheName));

		if (txnData == null)
		{
			txnData = new TransactionData();
			ControllerUtil.setRequestProperties(txnData, pageInfo);
			txnData.setLocaleFromRequest(request);
		}

		setTxnWizData(context, request, txnData, navData, cacheName);

		return txnData;
	}

	/**
	 * Text data is cached per mode under a fixed key and created only when absent; each call
	 * publishes it as "txnWizardTextData" with the website bundle as the default message bundle.
	 */
	private TxnWizTextData getTxnWizTextData(final ServletContext context, final HttpServletRequest request,
											 final boolean isEdit)
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside getTxnWizTextData****");
		}

		TxnWizTextData txnWizTextData = null;
		String textDataObjName = null;

		if (isEdit)
		{
			textDataObjName = TXN_WIZ_EDIT_TEXT_DATA;
		}

		else
		{
			textDataObjName = TXN_WIZ_CREATE_TEXT_DATA;
		}

		txnWizTextData = (TxnWizTextData) (CacheHelper.getCachedObject(context, request, textDataObjName));

		if (txnWizTextData == null)
		{
			txnWizTextData = new TxnWizTextData(NLSUtil.getClientLocale(request), isEdit);
			CacheHelper.setCachedObject(context, request, textDataObjName, txnWizTextData);
		}

		request.setAttribute("txnWizardTextData", txnWizTextData);
		request.setAttribute("defaultMsgBundle",
							 oracle.sysman.resources.website.WebsiteResourceBundle.class.getName());

		return txnWizTextData;
	}

	private static String getConsoleServletPath(final PageInfo pageInfo)
	{
		return EMServletUtil.getConsoleServletPath(pageInfo.getServletContext());
	}

	/**
	 * Parses the recorded transaction from the request into txnData.
	 *
	 * @return the error table, or null when the transaction was parsed
	 *
	 * @throws ServletException if pageInfo or txnData is null
	 */
	private Hashtable parseTxnDetails(final PageInfo pageInfo, final TransactionData txnData)
							   throws ServletException, IOException
	{
		if ((pageInfo == null) || (txnData == null))
		{
			m_log.error("Exception: Invalid args");
			throw new ServletException("Invalid Args");
		}

		final HttpServletRequest request = pageInfo.getServletRequest();
		final ResourceBundle resourceBundle =
			NLSUtil.getBundle(websiteBundleClassName, request);
		final Hashtable errors = new Hashtable();

		errors.put("titleText", resourceBundle.getString("ERROR_TEXT"));

		// A status of "0" means a completed recording; any other integer maps to a message in the
		// switch below, and a missing or non-integer status gives the unknown error.
		final String recStatus = request.getParameter("rec_status");

		if (recStatus == null)
		{
			m_log.error("Exception: Invalid Recording Args (rec_status)");
			errors.put("mainText", resourceBundle.getString("TXN_REC_ERR_UNK_ERR"));
			return errors;
		}

		else if (recStatus.equals("0"))
		{
			final String recTxn = request.getParameter("rec_txn");

			if ((recTxn == null) || (recTxn.length() == 0))
			{
				errors.put("mainText", resourceBundle.getString("TXN_NAME_EMPTY_MSG"));
				return errors;
			}

			final Map queryParams = pageInfo.getQueryParams();
			// "rec_txn" is split on '&' into name=value pairs, and each value is URL-decoded into
			// the query parameters, e.g. "nsteps=1&mod0=0". Pairs without a value are skipped, and
			// a later pair with the same name overwrites an earlier one.
			final StringTokenizer toks = new StringTokenizer(recTxn, "&");

			while (toks.hasMoreTokens())
			{
				final String tok = toks.nextToken();
				final StringTokenizer st = new StringTokenizer(tok, "=");
				String attr = null;

				if (st.hasMoreTokens())
				{
					attr = st.nextToken();

					if (st.hasMoreTokens())
					{
						queryParams.put(attr, URLUtil.decode(st.nextToken()));
					}
				}
			}

			String numOfStepStr = null;
			int numOfSteps = 0;

			// A missing "nsteps" makes parseInt throw NumberFormatException, so it gets the same
			// interrupted-recording error as a non-numeric or non-positive count.
			numOfStepStr = (String) (queryParams.get(NUM_OF_STEPS));

			try
			{
				numOfSteps = Integer.parseInt(numOfStepStr);
			}

			catch (final NumberFormatException e)
			{
				m_log.error("Exception: numOfSteps is not valid");
				errors.put("mainText", resourceBundle.getString("TXN_REC_ERR_INTERRUPTED"));
				return errors;
			}

			if (numOfSteps <= 0)
			{
				m_log.error("Exception: numOfSteps is <= 0");
				errors.put("mainText", resourceBundle.getString("TXN_REC_ERR_INTERRUPTED"));
				return errors;
			}

			// Steps are cleared before parsing and again on any step error, so the transaction
			// never keeps a partly parsed recording.
			txnData.clearSteps();

			for (int i = 0; i < numOfSteps; i++)
			{
				String url = (String) (queryParams.get(URL + i));
				final String rMode = (String) (queryParams.get(REQ_MODE + i));
				final String hdr = (String) (queryParams.get(HEADER + i));
				final String pd = (String) (queryParams.get(POSTDATA + i));
				final String frm = (String) (queryParams.get(TGT_FRAME + i));
				final String anhi = (String) (queryParams.get(ANC_HINT + i));
				final String hihi = (String) (queryParams.get(HIDD_HINT + i));

				// Step errors append the step index to the message, so step 3 without a URL gives
				// the invalid-URL message followed by "3".
				if ((url == null) || (url.length() == 0))
				{
					m_log.error("Exception: No URL defined for step " + i);
					errors.put("mainText", resourceBundle.getString("TXN_REC_STEP_INVALID_URL") + i);
					txnData.clearSteps();
					return errors;
				}

				if ((rMode == null) || (rMode.length() == 0))
				{
					m_log.error("Exception: No Request Moe defined for step " + i);
					errors.put("mainText", resourceBundle.getString("TXN_REC_STEP_INVALID_REQMODE") + i);
					txnData.clearSteps();
					return errors;
				}

				int requestMode = 0;

				try
				{
					requestMode = Integer.parseInt(rMode);
				}

				catch (final NumberFormatException e)
				{
					m_log.error("Exception: No Request Mode is not valid  for step " + i);
					errors.put("mainText",
							   resourceBundle.getString("TXN_REC_STEP_INVALID_REQMODE") + i + " : "
							   + rMode);
					txnData.clearSteps();
					return errors;
				}

				TransactionData.Step s = null;

				try
				{
					s = new TransactionData.Step(url, requestMode);
				}

				catch (final Exception e)
				{
					m_log.error("Exception: " + i + e.getMessage(), e);
					errors.put("mainText", resourceBundle.getString("TXN_REC_STEP_INVALID_URL") + i);
					txnData.clearSteps();
					return errors;
				}

				if ((hdr != null) && (hdr.length() > 0))
				{
					s.setHeaders(hdr);
				}

				// Steps with post data use method 'P', all others 'G'; only the first character of
				// the anchor hint is kept.
				if ((pd != null) && (pd.length() > 0))
				{
					s.setPostData(pd);
					s.setMethod('P');
				}

				else
				{
					s.setMethod('G');
				}

				if ((frm != null) && (frm.length() > 0))
				{
					s.setTargetFrame(frm);
				}

				if ((anhi != null) && (anhi.length() > 0))
				{
					s.setAnchorHint(anhi.charAt(0));
				}

				if ((hihi != null) && (hihi.length() > 0))
				{
					s.setHiddenInputHint(hihi);
				}

				txnData.addStep(s);
			}

			// null signals success; handleRecordPage treats it as no errors and goes on to
			// validateTxnSteps.
			txnData.setIsTxnDefined(true);

			return null;
		}

		else
		{
			int recStat = 0;

			try
			{
				recStat = Integer.parseInt(recStatus);
			}

			catch (final NumberFormatException e)
			{
				m_log.error("Exception: rec_status is not valid");
				errors.put("mainText", resourceBundle.getString("TXN_REC_ERR_UNK_ERR"));
				return errors;
			}

			switch (recStat)
			{
				case -1:
					errors.put("mainText", resourceBundle.getString("TXN_REC_ERR_1"));
					break;

				case -2:
					errors.put("mainText", resourceBundle.getString("TXN_REC_ERR_2"));
					break;

				case -3:
					errors.put("mainText", resourceBundle.getString("TXN_REC_ERR_3"));
					break;

				case -4:
					errors.put("mainText", resourceBundle.getString("TXN_REC_ERR_4"));
					break;

				case -5:
					errors.put("mainText", resourceBundle.getString("TXN_REC_ERR_5"));
					break;

				case -6:

					// For status -6 the message is the sub-header followed by the recorder's
					// "rec_errtxt", or by the unknown-step text when that is missing or empty.
					String subHdr = resourceBundle.getString("TXN_REC_ERR_6");
					String ste = request.getParameter("rec_errtxt");

					if ((ste == null) || (ste.length() <= 0))
					{
						ste = subHdr + resourceBundle.getString("TXN_REC_ERR_UNK_STEP");
					}

					else
					{
						ste = subHdr + ste;
					}

					errors.put("mainText", ste);
					break;

				case -7:
					errors.put("mainText", resourceBundle.getString("TXN_REC_ERR_7"));
					break;

				case -100:
					errors.put("mainText", resourceBundle.getString("TXN_REC_ERR_INTERRUPTED"));
					break;

				default:
					errors.put("mainText", resourceBundle.getString("TXN_REC_ERR_UNK_ERR"));
					break;
			}

			return errors;
		}
	}

	/**
	 * Error table for a missing privilege; nPoint picks the operator, use-beacon or view message,
	 * and any other value leaves only the title.
	 */
	private static Hashtable getNoPrivsError(final HttpServletRequest request, final int nPoint)
	{
		final Hashtable errors = new Hashtable();
		final ResourceBundle resourceBundle =
			NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);

		errors.put("titleText", resourceBundle.getString("ERROR_TEXT"));

		if (nPoint == TxnWizardController.OPERATOR_REQ)
		{
			errors.put("mainText", resourceBundle.getString("OPERATOR_PRIV_REQ_MSG"));
		}

		else if (nPoint == TxnWizardController.USE_BCN_REQ)
		{
			errors.put("mainText", resourceBundle.getString("USE_BCN_PRIV_REQ_MSG"));
		}

		else if (nPoint == TxnWizardController.VIEW_REQ)
		{
			errors.put("mainText", resourceBundle.getString("VIEW_PRIV_REQ_MSG"));
		}

		return errors;
	}
}
