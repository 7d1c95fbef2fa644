/*
 * Serves the beacon console pages that define, edit, try out and delete IP (ping) and URL (HTTP)
 * transactions. handleEvent picks a handler by page path, and each path handler then picks an
 * action from the event query parameter. A handler either stores a bean in request attributes and
 * returns null, so the base PageHandler renders the requested page, or returns a PageForward to
 * another path. setTransactionData validates form input and builds the TransactionData used for
 * saving and for interactive runs. Interactive runs keep that object in the HTTP session under an
 * objId, which the create and edit handlers read back.
 */
package oracle.sysman.eml.beacon.controller;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.beacon.BeaconIntegration;
import oracle.sysman.eml.beacon.data.TransactionDefinition;
import oracle.sysman.eml.beacon.data.TransactionDeletionStatus;
import oracle.sysman.eml.chronos.admin.WebsiteTargetWizardHandler;
import oracle.sysman.eml.chronos.data.TransactionData;
import oracle.sysman.eml.chronos.data.TxnDBEMDPushObj;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.resources.beacon.BeaconResourceBundle;
import oracle.sysman.util.chronos.ControllerUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class TransactionDefinitionController extends PageHandler
{
	/**
	 * Log4j category that receives all debug and error output from this class; debug lines are
	 * wrapped in isDebugEnabled so their strings are not built when debug is off.
	 */
	private static final Category m_log=Category.getInstance("console.csm.beacon");
	/**
	 * Bundle class name passed to each ControllerUtil.getString lookup in this class, so every
	 * localized message resolves against BeaconResourceBundle.
	 */
	private static final String className=BeaconResourceBundle.class.getName();
	/**
	 * These defaults go straight into a fresh form bean when no earlier data exists. They are
	 * strings because the bean holds raw form text. The interval, packet count, time to live and
	 * timeout defaults must parse as integers to pass setTransactionData.
	 */
	private static final String DEFAULT_INTERVAL="5";
	private static final String DEFAUT_RESPONSE_TIME_WARNING_THRESHOLD="250.0";
	private static final String DEFAUT_RESPONSE_TIME_CRITICAL_THRESHOLD="500.0";
	/**
	 * The average and maximum URL response defaults are in the form's unit. setTransactionData
	 * multiplies them by 1000 when saving, so 8.0 is stored as 8000.0, and the URL form loaders
	 * divide by 1000 to show them again.
	 */
	private static final String DEFAUT_AVERAGE_RESPONSE_TIME_WARNING_THRESHOLD="8.0";
	private static final String DEFAUT_AVERAGE_RESPONSE_TIME_CRITICAL_THRESHOLD="15.0";
	private static final String DEFAUT_MAXIMUM_RESPONSE_TIME_WARNING_THRESHOLD="8.0";
	private static final String DEFAUT_MAXIMUM_RESPONSE_TIME_CRITICAL_THRESHOLD="15.0";
	private static final String DEFAUT_PACKET_LOSS_WARNING_THRESHOLD="20.0";
	private static final String DEFAUT_PACKET_LOSS_CRITICAL_THRESHOLD="50.0";
	private static final String DEFAULT_NUMBER_OF_PACKETS="1";
	private static final String DEFAUT_MAXIMUM_TIME_TO_LIVE="10";
	private static final String DEFAULT_TIMEOUT="5";



	/**
	 * Routes by exact page path. IPtransaction and URLtransaction go to their event dispatchers,
	 * transactionDeletionStatus goes to the deletion dispatcher, and any other path raises a
	 * ServletException.
	 */
	public PageForward handleEvent(PageInfo pageInfo)
	  throws IOException, ServletException
	{
		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.handleEvent: IN");

		try
		{			
			PageForward pgf = null;
			String path = pageInfo.getPath();
			
			// Trace the parameters
			ControllerUtil.traceParams(pageInfo);
			
			if (path.equals("monitoring/beacon/IPtransaction"))
			{
				pgf = handleIPTransactionOperations(pageInfo);
			} else if (path.equals("monitoring/beacon/URLtransaction"))
			{
				pgf = handleURLTransactionOperations(pageInfo);
			} else if (path.equals("monitoring/beacon/transactionDeletionStatus"))
			{
				pgf = handleTransactionDeletionOperations(pageInfo);
			} else
			{
				String errStr = "Invalid URL: No controller for corresponding path \"" + path + "\"";
				m_log.error(errStr);
				throw new ServletException(errStr);
			}
						
			if (m_log.isDebugEnabled())
				m_log.debug("TransactionDefinitionController.handleEvent: OUT");
			
			// A null forward means the handler prepared request attributes for the current path,
			// so the help topic is keyed to that path and the base class renders it. Otherwise the
			// help topic follows the forward's target path.
			if (pgf == null)
			{
				WebappHelpTopics.setHelpTopic(pageInfo, path);
				return super.handleEvent(pageInfo);
			} else
			{
				WebappHelpTopics.setHelpTopic(pageInfo, pgf.getPath());
				return pgf;
			}
			
		}catch (Throwable t)
		{
			// Every throwable lands here, including the unknown-path exception and the
			// ServletExceptions raised inside the handlers. Callers therefore only ever see a
			// ServletException carrying the localized INTERNAL_ERR text, and the original cause
			// survives only in the log.
			m_log.error("Fatal Error! Caught unexpected exception", t);
			String intErr = ControllerUtil.getString("INTERNAL_ERR",className, pageInfo);
			throw new ServletException(intErr);
		}

	}


	/**
	 * Always returns null, so no page-level validation happens in this hook; the input checks for
	 * saves and interactive runs are in setTransactionData.
	 */
	protected PageForward validate(PageInfo pageInfo) throws IOException, ServletException
	{
		PageForward pgf = null;
		
		return pgf;
	}
	

    //----------------------------------------------------//
	//		handle*Operation() methods defined here		  //
	//----------------------------------------------------//
	
	private PageForward handleIPTransactionOperations(PageInfo pageInfo) throws ServletException, IOException
	{
		// Chooses the IP form action from the event and mode query parameters. A missing or blank
		// event, revertCreateIP, or back in create mode shows the create form. editIP,
		// revertEditIP, or back in edit mode shows the edit form. Events that match no branch
		// return null, which handleEvent renders as the IPtransaction page with no bean prepared
		// here.
		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.handleIPTransactionOperations: IN");
		
		PageForward pgf = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		Map pageProperties = pageInfo.getProperties();
		Map queryParams = pageInfo.getQueryParams();
		
		// Get the event parameter
		String event = (String) queryParams.get("event");
		String mode = (String) queryParams.get("mode");
		if (m_log.isDebugEnabled())
		{
			m_log.debug("handleIPTransactionOperations, event = " + event);
			m_log.debug("handleIPTransactionOperations, forwardedMode = " + mode);
		}
		
		if (event == null || event.trim().length() == 0 || 	event.equals("revertCreateIP") || 
				(event.equals("back") && mode.equals("create")))
		{
			if (m_log.isDebugEnabled())
				m_log.debug("Create/Revert Create IP transaction event");
			pgf = handleGoToCreateIPTransaction(pageInfo);

		} else if (event.equals("editIP") || event.equals("revertEditIP")||
				(event.equals("back") && mode.equals("edit")))
		{
			if (m_log.isDebugEnabled())
				m_log.debug("Edit/Revert Edit IP transaction event");
			pgf = handleGoToEditIPTransaction(pageInfo, event, mode);

		} else if (event.equals("deleteConfirmation"))
		{
			if (m_log.isDebugEnabled())
				m_log.debug("Delete Confirmation event for IP table");
			
			// The confirmation page is not built here. The request is forwarded to the deletion
			// status path with all its query parameters, and deleteFromTable tells
			// handleDeleteConfirmation which table's selected row to confirm. The copied event is
			// still deleteConfirmation, so the deletion dispatcher routes it there.
			pgf = new PageForward("monitoring/beacon/transactionDeletionStatus");
			pgf.setForwardProperties(pageProperties);
			pgf.setForwardQueryParams(queryParams);
			pgf.setForwardQueryParam("deleteFromTable", "BeaconPingTable");

		} else if (event.equals("applyCreateIP"))
		{
			if(m_log.isDebugEnabled())
				m_log.debug("Apply Create event for IP transaction");
			
			// One save method serves both IP cases. The type string selects the IP validation
			// branch in setTransactionData, and the mode string decides whether the push object
			// creates or modifies the definition.
			pgf = handleCreateTransaction(pageInfo,"ip", "create");
		} else if (event.equals("applyEditIP"))
		{
			if(m_log.isDebugEnabled())
				m_log.debug("Apply Edit event for IP transaction");
			
			pgf = handleCreateTransaction(pageInfo,"ip", "edit");
		} else if (event.equals("event_ping") || event.equals("event_traceroute"))
		{
			if (m_log.isDebugEnabled())
				m_log.debug("Interactive event for IP transaction, mode is: " + request.getParameter("mode"));
			
			// An interactive ping or traceroute started from the form is validated like a save,
			// but its data is only kept in the session.
			pgf = handleInteractiveEvent(pageInfo, event);
		} else if (event.equals("event_inter_ping") || event.equals("event_inter_traceroute"))
		{
			// Interactive run started from a selected table row rather than the form. The event is
			// rewritten to event_ping or event_traceroute and the selected row value goes as
			// txnId. Unlike the delete branch, the incoming query parameters are not copied onto
			// this forward.
			pgf = new PageForward("monitoring/beacon/beaconInteractive");
			pgf.setForwardProperties(pageProperties);
			if (event.equals("event_inter_ping"))
    			pgf.setForwardQueryParam("event", "event_ping");
    		else
    			pgf.setForwardQueryParam("event", "event_traceroute");

			pgf.setForwardQueryParam("txnId", ControllerUtil.getSelectedTblVal(queryParams,
						"BeaconPingTable"));
		}
		
		return pgf;
	}//handleIPTransactionOperations()
	
	
	private PageForward handleURLTransactionOperations(PageInfo pageInfo) throws ServletException, IOException
	{
		// Mirrors the IP dispatcher for URL transactions, using the URL event names and
		// BeaconHTTPTable as the table whose selection is read. The only interactive action is an
		// HTTP ping, so each interactive branch has one event instead of two.
		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.handleURLTransactionOperations: IN");
		
		PageForward pgf = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		Map pageProperties = pageInfo.getProperties();
		Map queryParams = pageInfo.getQueryParams();
		
		// Get the event parameter
		String event = (String) queryParams.get("event");
		String mode = (String) queryParams.get("mode");
		if (m_log.isDebugEnabled())
		{
			m_log.debug("handleURLTransactionOperations, event = " + event);
			m_log.debug("handleURLTransactionOperations, forwardedMode = " + mode);
		}
		
		if (event == null || event.trim().length()==0 || event.equals("revertCreateURL") ||
				(event.equals("back") && mode.equals("create")))
		{
			if (m_log.isDebugEnabled())
				m_log.debug("Create/Revert Create URL transaction event");
			pgf = handleGoToCreateURLTransaction(pageInfo);
			
		}else if (event.equals("editURL") || event.equals("revertEditURL")||
				(event.equals("back") && mode.equals("edit")))
		{
			if (m_log.isDebugEnabled())
				m_log.debug("Edit/Revert Edit URL transaction event");
			pgf = handleGoToEditURLTransaction(pageInfo, event, mode);
			
		}else if (event.equals("deleteConfirmation"))
		{
			if (m_log.isDebugEnabled())
				m_log.debug("Delete Confirmation event for URL table");
			
			// With deleteFromTable set to BeaconHTTPTable, handleDeleteConfirmation chooses the
			// URL confirmation texts and the deleteURL ok event.
			pgf = new PageForward("monitoring/beacon/transactionDeletionStatus");
			pgf.setForwardProperties(pageProperties);
			pgf.setForwardQueryParams(queryParams);
			pgf.setForwardQueryParam("deleteFromTable", "BeaconHTTPTable");
			
		}else if (event.equals("applyCreateURL"))
		{
			if(m_log.isDebugEnabled())
				m_log.debug("Apply Create event for URL transaction");
			
			pgf = handleCreateTransaction(pageInfo, "url", "create");
		}else if (event.equals("applyEditURL"))
		{
			if(m_log.isDebugEnabled())
				m_log.debug("Apply Edit event for BeaconConstants.URL transaction");
			
			pgf = handleCreateTransaction(pageInfo, "url", "edit");			
		}else if (event.equals("event_http_ping"))
		{
			if (m_log.isDebugEnabled())
				m_log.debug("Interactive event for URL transaction, mode is: " + request.getParameter("mode"));
			
			pgf = handleInteractiveEvent(pageInfo, event);
		}else if (event.equals("event_inter_http_ping"))
		{
			// Row-based HTTP ping: the event becomes event_http_ping and the selected
			// BeaconHTTPTable value goes as txnId.
			pgf = new PageForward("monitoring/beacon/beaconInteractive");
			pgf.setForwardProperties(pageProperties);
			pgf.setForwardQueryParam("event", "event_http_ping");
			
			pgf.setForwardQueryParam("txnId", ControllerUtil.getSelectedTblVal(queryParams,
					"BeaconHTTPTable"));
		}
		
		return pgf;
	}//handleURLTransactionOperations()
	
	
	private PageForward handleTransactionDeletionOperations(PageInfo pageInfo) throws ServletException, IOException
	{
		// Dispatches requests on the deletion status path. Besides confirmation and deletion, this
		// path receives forwards from the edit loaders and handleCreateTransaction after a load or
		// push failure. Their original events, such as applyCreateIP or editURL, are still in the
		// query parameters, so those requests land in handleInternalError. Any other event returns
		// null.
		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.handleTransactionDeletionOperations: IN");
		
		PageForward pgf = null;
		Map queryParams = pageInfo.getQueryParams();
		
		// Get the event parameter
		String event = (String) queryParams.get("event");
		if (event.equals("deleteConfirmation"))
		{
			if (m_log.isDebugEnabled())
				m_log.debug("Delete Confirmation event");
			pgf = handleDeleteConfirmation(pageInfo);
			
		}else if (event.equals("deleteIP") || event.equals("deleteURL"))
		{
			if (m_log.isDebugEnabled())
				m_log.debug("Delete IP/URL event");
			
			pgf = handleDeleteTransaction(pageInfo);
		}else if (event.equals("applyCreateIP") || event.equals("applyEditIP") ||
					event.equals("applyCreateURL") || event.equals("applyEditURL")
					|| event.equals("editIP") || event.equals("editURL"))
		{
				if (m_log.isDebugEnabled())
					m_log.debug("Hande Internal error");
				pgf = handleInternalError(pageInfo);

		}
		
		return pgf;
	}
	
	
	private PageForward handleGoToCreateIPTransaction(PageInfo pageInfo) 
		throws ServletException, IOException
	{		
		// Prepares the IP create form and returns null so the IPtransaction page renders from the
		// defaultBean request attribute. The form posts back to IPtransaction, and its cancel
		// button leads to beaconAdminPage. With a non-blank objId the values come from the session
		// object stored by handleInteractiveEvent; without one, the class defaults fill the form.
		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.handleGoToCreateIPTransaction: IN");
		
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext servletContext = pageInfo.getServletContext();
		Map queryParams = pageInfo.getQueryParams();
		
		TransactionData transactionData = null;		
		TransactionDefinition transactionDefinition = null;
		
		transactionDefinition = new TransactionDefinition();
		
		
		// Populate all the common properties of the TransactionDefinition bean
		if (m_log.isDebugEnabled())
			m_log.debug("Before setRequestProperties");
		
		ControllerUtil.setRequestProperties(transactionDefinition, pageInfo);
		
		transactionDefinition.setFormDestination(EMServletUtil.getConsoleServletPath(servletContext),
				"monitoring/beacon/IPtransaction");

		transactionDefinition.setCancelButtonDestination(EMServletUtil.getConsoleServletPath(servletContext),
																	"monitoring/beacon/beaconAdminPage");
		
		transactionDefinition.setHeaderAndTitle("create","ip");
		transactionDefinition.setMode("create");
		transactionDefinition.setTransactionType("ip");
		
		/*---------- Transaction Data ------------*/
		String transactionDataId = (String) queryParams.get("objId");
		if (transactionDataId!= null && transactionDataId.trim().length() != 0)
		{
			HttpSession session = request.getSession(true);
			// This session attribute is the TransactionData that handleInteractiveEvent stored
			// under this key. setTransactionData built it with a single step, so step 0 holds all
			// the ping settings.
			transactionData = (TransactionData) session.getAttribute(transactionDataId);
			
			transactionDefinition.setTransactionName(transactionData.getName());
			
			TransactionData.Step step = transactionData.getStepAt(0);
			// Ping mode 2 is the value setTransactionData writes when the hops box was ticked, so
			// it gates restoring the hop thresholds below.
			int ipMode  = step.getPingMode();
			transactionDefinition.setIPAddress(step.getPingHostname());
			transactionDefinition.setInterval(transactionData.getDefaultInterval());
			transactionDefinition.setNumberOfPackets(String.valueOf(step.getPingNumPackets()));
			transactionDefinition.setMaximumTimeToLive(String.valueOf(step.getPingMaxTtl()));
			transactionDefinition.setTimeout(String.valueOf(step.getPingTimeout()));
			
			ArrayList metricArray =  transactionData.getMetricArray();
			TransactionData.Metric metric = null;
			
			String metricName = "";
			String metricColumn = "";
			String responseTimeWarningThreshold = "";
			String responseTimeCriticalThreshold = "";
			String packetLossWarningThreshold = "";
			String packetLossCriticalThreshold = "";
			String numberOfHopsWarningThreshold = "";
			String numberOfHopsCriticalThreshold = "";

			// Maps stored metrics back to form fields by column: avg fills response time,
			// drop_rate fills packet loss, and number_of_hops is used only in mode 2, where it
			// also ticks the hops box. The host_status metric matches none of these and is skipped
			// without a message. A metric not named ping is logged at error level.
			for(int i = 0; i < metricArray.size(); i++)
			{
				metric = (TransactionData.Metric) metricArray.get(i);

				metricName = metric.getName();
				
				if (metricName.equals("ping")){
					metricColumn = metric.getColumn();
					if (metricColumn.equals("avg"))
					{
						responseTimeWarningThreshold = String.valueOf(metric.getWarningThresh());
						responseTimeCriticalThreshold = String.valueOf(metric.getCriticalThresh());
						transactionDefinition.setResponseTimeWarningThreshold(responseTimeWarningThreshold);
						transactionDefinition.setResponseTimeCriticalThreshold(responseTimeCriticalThreshold);
					}else if (metricColumn.equals("drop_rate"))
					{
						packetLossWarningThreshold = String.valueOf(metric.getWarningThresh());
						packetLossCriticalThreshold = String.valueOf(metric.getCriticalThresh());
						transactionDefinition.setPacketLossWarningThreshold(packetLossWarningThreshold);
						transactionDefinition.setPacketLossCriticalThreshold(packetLossCriticalThreshold);
					} else if ((metricColumn.equals("number_of_hops")) && (ipMode == 2))
					{
						numberOfHopsWarningThreshold = String.valueOf(metric.getWarningThresh());
						numberOfHopsCriticalThreshold = String.valueOf(metric.getCriticalThresh());
						transactionDefinition.setNumberOfHopsWarningThreshold(numberOfHopsWarningThreshold);
						transactionDefinition.setNumberOfHopsCriticalThreshold(numberOfHopsCriticalThreshold);
						transactionDefinition.setNumberOfHopsSelection(true);
					}
				}else{
					m_log.error("Invalid metric name!");
				}
			}

		}else
		{		
			// Without earlier data the defaults fill the form. The hop thresholds get no default,
			// and the hops box stays unticked.
			transactionDefinition.setInterval(DEFAULT_INTERVAL);

			transactionDefinition.setResponseTimeWarningThreshold(DEFAUT_RESPONSE_TIME_WARNING_THRESHOLD);

			transactionDefinition.setResponseTimeCriticalThreshold(DEFAUT_RESPONSE_TIME_CRITICAL_THRESHOLD);

			transactionDefinition.setPacketLossWarningThreshold(DEFAUT_PACKET_LOSS_WARNING_THRESHOLD);

			transactionDefinition.setPacketLossCriticalThreshold(DEFAUT_PACKET_LOSS_CRITICAL_THRESHOLD);

			transactionDefinition.setNumberOfPackets(DEFAULT_NUMBER_OF_PACKETS);

			transactionDefinition.setMaximumTimeToLive(DEFAUT_MAXIMUM_TIME_TO_LIVE);

			transactionDefinition.setTimeout(DEFAULT_TIMEOUT);
		}
		// Every page-preparing handler in this class sets these same two attributes, defaultBean
		// and defaultMsgBundle.
		request.setAttribute("defaultBean", transactionDefinition);				
		request.setAttribute("defaultMsgBundle", BeaconResourceBundle.class.getName());
		
		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.handleGoToCreateIPTransaction: OUT");
		
		return null;
	}//handleGoToCreateIPTransaction()
	
	
	private PageForward handleGoToEditIPTransaction(PageInfo pageInfo, String event, String mode) 
		throws ServletException
	{
		// Prepares the IP edit form. The data comes from the session when objId is present;
		// otherwise it is loaded by GUID through TxnDBEMDPushObj.retrieveTxnDetails on the open
		// connection. A load failure forwards to the deletion status path with the error text. On
		// success the bean is filled and null is returned, so the IPtransaction page renders. The
		// connection is closed in the finally block on every path.
		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.handleGoToEditIPTransaction: IN");
		
		HttpServletRequest request = pageInfo.getServletRequest();
		Map queryParams = pageInfo.getQueryParams();
		ServletContext servletContext = pageInfo.getServletContext();
		
		TransactionData transactionData = null;		
		TransactionDefinition transactionDefinition = null;
		String selectedGUID = "";
		boolean fromPingTable = false;
		Hashtable errorTable = null;
						
		OracleConnection conn = null;
		
		PageForward pgf = null;
		
		transactionDefinition = new TransactionDefinition();
		
		// Populate all the common properties of the TransactionDefinition bean
		ControllerUtil.setRequestProperties(transactionDefinition, pageInfo);

		try
		{
			conn = ControllerUtil.getConnection(pageInfo);
		
			// editIP comes from the table, so the GUID is the selected row value. revertEditIP and
			// back in edit mode carry the GUID as the transactionGuid parameter. If neither case
			// matches, the GUID stays empty.
			if(event.equals("editIP"))
			{
				selectedGUID = ControllerUtil.getSelectedTblVal(queryParams, "BeaconPingTable");	
				
			}else if (event.equals("revertEditIP") || mode.equals("edit"))
			{
				selectedGUID = (String) queryParams.get("transactionGuid");
			}

			transactionDefinition.setTransactionGUID(selectedGUID);
			
			/*---------- Transaction Data ------------*/
			String transactionDataId = (String) queryParams.get("objId");			
			
			if (transactionDataId!= null && transactionDataId.trim().length() != 0)
			{
				HttpSession session = request.getSession(true);
				transactionData = (TransactionData) session.getAttribute(transactionDataId);
			}else
			{
				if (m_log.isDebugEnabled())
					m_log.debug("Selected GUID from Ping table: " + selectedGUID);
				fromPingTable = true;
				// A fresh TransactionData holding only the GUID, target context and request locale
				// is filled by retrieveTxnDetails. That call returns a table of errors, and a null
				// or empty table counts as success.
				transactionData = new TransactionData();
				transactionData.setId(selectedGUID);
				transactionData.setTargetContext(transactionDefinition.getTargetContext());
				transactionData.setLocaleFromRequest(request);				
				TxnDBEMDPushObj pushObj = new TxnDBEMDPushObj(transactionData);
				errorTable = pushObj.retrieveTxnDetails(conn);		
			}
			
			// A failure is either a database load that reported errors or a session lookup that
			// found nothing under objId. The first case shows the loader's mainText, and the
			// second shows the generic INTERNAL_ERR text.
			if ((fromPingTable && errorTable != null && !errorTable.isEmpty()) 
					|| (!fromPingTable && transactionData == null))
			{
				String mainText = "";
				
				if (fromPingTable)
					mainText = (String) errorTable.get("mainText") ;
				else
					mainText = ControllerUtil.getString("INTERNAL_ERR",className, pageInfo);
				
				// The forward carries an empty property map but all query parameters, with event
				// set again. For editIP it therefore reaches handleInternalError, which titles the
				// page FAILED_TO_EDIT_IP_ERROR. mainText is added only when it has non-blank text.
				pgf = new PageForward("monitoring/beacon/transactionDeletionStatus");
				pgf.setForwardProperties(new HashMap());
				pgf.setForwardQueryParams(queryParams);
				pgf.setForwardQueryParam("event",(String) queryParams.get("event"));
				if (mainText!=null && mainText.trim().length()>0)
					pgf.setForwardQueryParam("mainText",mainText);
			}else
			{
				transactionDefinition.setFormDestination(EMServletUtil.getConsoleServletPath(servletContext), 
																	"monitoring/beacon/IPtransaction");
				transactionDefinition.setCancelButtonDestination(EMServletUtil.getConsoleServletPath(servletContext),
																	"monitoring/beacon/beaconAdminPage");
				transactionDefinition.setHeaderAndTitle("edit","ip");
				transactionDefinition.setMode("edit");
				transactionDefinition.setTransactionType("ip");
				
				transactionDefinition.setTransactionName(transactionData.getName());
				
				
				TransactionData.Step step = transactionData.getStepAt(0);
				int ipMode  = step.getPingMode();
				// Unlike the create form, the edit form ticks the hops box from the step's ping
				// mode, and it reads the hop thresholds below whatever the mode is.
				if (ipMode == 2) {
					transactionDefinition.setNumberOfHopsSelection(true);
				}

				if (m_log.isDebugEnabled())
					m_log.debug("PING MODE = "+ ipMode);

				transactionDefinition.setIPAddress(step.getPingHostname());

				transactionDefinition.setInterval(transactionData.getDefaultInterval());
				
				transactionDefinition.setNumberOfPackets(String.valueOf(step.getPingNumPackets()));
				transactionDefinition.setMaximumTimeToLive(String.valueOf(step.getPingMaxTtl()));
				transactionDefinition.setTimeout(String.valueOf(step.getPingTimeout()));
				
				ArrayList metricArray =  transactionData.getMetricArray();
				TransactionData.Metric metric = null;

				String metricName = "";
				String metricColumn = "";
				String responseTimeWarningThreshold = "";
				String responseTimeCriticalThreshold = "";
				String packetLossWarningThreshold = "";
				String packetLossCriticalThreshold = "";
				String numberOfHopsWarningThreshold = "";
				String numberOfHopsCriticalThreshold = "";

				// Uses the same column mapping as the create form, but hop thresholds are cast to
				// int, so a stored 12.0 shows as 12 and 12.7 also shows as 12. Any other ping
				// column reaches the final else and is logged at error level without changing the
				// bean. This includes the host_status metric that setTransactionData adds to each
				// IP definition it builds.
				for(int i = 0; i < metricArray.size(); i++)
				{
					metric = (TransactionData.Metric) metricArray.get(i);

					metricName = metric.getName();
					if (metricName.equals("ping")){
						metricColumn = metric.getColumn();
						if (m_log.isDebugEnabled())
							m_log.debug("Column is: " + metricColumn);
						if (metricColumn.equals("avg"))
						{
							responseTimeWarningThreshold = String.valueOf(metric.getWarningThresh());
							responseTimeCriticalThreshold = String.valueOf(metric.getCriticalThresh());
							transactionDefinition.setResponseTimeWarningThreshold(responseTimeWarningThreshold);
							transactionDefinition.setResponseTimeCriticalThreshold(responseTimeCriticalThreshold);
						}else if (metricColumn.equals("drop_rate"))
						{
							packetLossWarningThreshold = String.valueOf(metric.getWarningThresh());
							packetLossCriticalThreshold = String.valueOf(metric.getCriticalThresh());
							transactionDefinition.setPacketLossWarningThreshold(packetLossWarningThreshold);
							transactionDefinition.setPacketLossCriticalThreshold(packetLossCriticalThreshold);
						} else if (metricColumn.equals("number_of_hops"))
						{
							if (m_log.isDebugEnabled())
								m_log.debug("Adding hops!!!!!");
							numberOfHopsWarningThreshold = String.valueOf((int)metric.getWarningThresh());
							numberOfHopsCriticalThreshold = String.valueOf((int)metric.getCriticalThresh());
							transactionDefinition.setNumberOfHopsWarningThreshold(numberOfHopsWarningThreshold);
							transactionDefinition.setNumberOfHopsCriticalThreshold(numberOfHopsCriticalThreshold);
						}
						else{
							m_log.error("Invalid metric name!");
						}
					}
				}
						
				request.setAttribute("defaultBean", transactionDefinition);
				request.setAttribute("defaultMsgBundle", BeaconResourceBundle.class.getName());
			}
		}catch(SQLException sx)
		{
			// A SQL failure while opening the connection or loading data is logged and replaced by
			// the localized internal error; handleEvent then wraps it once more with the same
			// text.
			m_log.error("Failed executing SQL.", sx);
			String intErr = ControllerUtil.getString("INTERNAL_ERR",className, pageInfo);
			throw new ServletException(intErr);	
		}finally
		{
			if (conn != null)
				JDBCUtil.close(conn);
		}
				
		if (m_log.isDebugEnabled())			
			m_log.debug("TransactionDefinitionController.handleGoToEditIPTransaction: OUT");
			
		return pgf;
	}//handleGoToEditIPTransaction()
	
	
	private PageForward handleGoToCreateURLTransaction(PageInfo pageInfo) 
	throws ServletException
	{		
		// Prepares the URL create form and returns null so the URLtransaction page renders. With
		// an objId, the unsaved data from the interactive run is restored from the session.
		// Otherwise the URL field gets the DEFAULT_URL_FORMAT text from the bundle, and the timing
		// fields get the class defaults.
		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.handleGoToCreateURLTransaction: IN");
		
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext servletContext = pageInfo.getServletContext();
		Map queryParams = pageInfo.getQueryParams();
		
		TransactionDefinition transactionDefinition = new TransactionDefinition();
		TransactionData transactionData = null;
		
		String transactionDataId = (String) queryParams.get("objId");
	
		// Populate all the common properties of the TransactionDefinition bean
		ControllerUtil.setRequestProperties(transactionDefinition, pageInfo);
		
		transactionDefinition.setFormDestination(EMServletUtil.getConsoleServletPath(servletContext),
				"monitoring/beacon/URLtransaction");

		transactionDefinition.setCancelButtonDestination(EMServletUtil.getConsoleServletPath(servletContext),
				"monitoring/beacon/beaconAdminPage");

		transactionDefinition.setHeaderAndTitle("create","url");
		transactionDefinition.setTransactionType("url");
		transactionDefinition.setMode("create");
		
		/*---------- Transaction Data ------------*/
		if (transactionDataId!= null && transactionDataId.trim().length() != 0)
		{
			HttpSession session = request.getSession(true);
			transactionData = (TransactionData) session.getAttribute(transactionDataId);
			transactionDefinition.setTransactionName(transactionData.getName());
			transactionDefinition.setInterval(transactionData.getDefaultInterval());
			
			ArrayList steps =  transactionData.getSteps();
			TransactionData.Step step = null;
			String url = "";
			// Each pass overwrites url, so it ends holding the final step's value; with no steps
			// the field stays empty. Data built by setTransactionData always has exactly one step.
			for(int i = 0; i < steps.size(); i++)
			{
				step = (TransactionData.Step) steps.get(i);
				url = step.getURL();
			}
			
			// The URL of the last step is shown
			transactionDefinition.setURL(url);
			
			ArrayList metricArray =  transactionData.getMetricArray();
			TransactionData.Metric metric = null;

			String metricName = "";
			String metricColumn = "";
			String averageResponseTimeWarningThreshold = "";
			String averageResponseTimeCriticalThreshold = "";
			String maximumResponseTimeWarningThreshold = "";
			String maximumResponseTimeCriticalThreshold = "";

			{
				if (m_log.isDebugEnabled())
					m_log.debug("metricArray.size(): "+metricArray.size());

				// Stored response thresholds are divided by 1000 for display, reversing the
				// multiplication in setTransactionData, so a stored 8000.0 shows as 8.0. Only the
				// avg_response_time and max_response_time columns fill fields. The status metric
				// is skipped silently, and a metric not named http_response is logged at error
				// level.
				for(int i = 0; i < metricArray.size(); i++)
				{
					metric = (TransactionData.Metric) metricArray.get(i);
					if (m_log.isDebugEnabled())
						m_log.debug("metric.getColumn(): "+metric.getColumn());
					metricName = metric.getName();
					if (metricName.equals("http_response")){




						metricColumn = metric.getColumn();
						if (metricColumn.equals("avg_response_time"))
						{
							averageResponseTimeWarningThreshold = String.valueOf(metric.getWarningThresh()/1000);
							averageResponseTimeCriticalThreshold = String.valueOf(metric.getCriticalThresh()/1000);
							transactionDefinition.setAverageResponseTimeWarningThreshold(averageResponseTimeWarningThreshold);
							transactionDefinition.setAverageResponseTimeCriticalThreshold(averageResponseTimeCriticalThreshold);
						}else if (metricColumn.equals("max_response_time"))
						{
							maximumResponseTimeWarningThreshold = String.valueOf(metric.getWarningThresh()/1000);
							maximumResponseTimeCriticalThreshold = String.valueOf(metric.getCriticalThresh()/1000);
							transactionDefinition.setMaximumResponseTimeWarningThreshold(maximumResponseTimeWarningThreshold);
							transactionDefinition.setMaximumResponseTimeCriticalThreshold(maximumResponseTimeCriticalThreshold);
						}
					}else{
						m_log.error("Invalid metric name!");
					}
				}
			}
		}else
		{
			transactionDefinition.setURL(ControllerUtil.getString("DEFAULT_URL_FORMAT",className, pageInfo));
			transactionDefinition.setInterval(DEFAULT_INTERVAL);
			transactionDefinition.setAverageResponseTimeWarningThreshold(DEFAUT_AVERAGE_RESPONSE_TIME_WARNING_THRESHOLD);
			transactionDefinition.setAverageResponseTimeCriticalThreshold(DEFAUT_AVERAGE_RESPONSE_TIME_CRITICAL_THRESHOLD);
			transactionDefinition.setMaximumResponseTimeWarningThreshold(DEFAUT_MAXIMUM_RESPONSE_TIME_WARNING_THRESHOLD);
			transactionDefinition.setMaximumResponseTimeCriticalThreshold(DEFAUT_MAXIMUM_RESPONSE_TIME_CRITICAL_THRESHOLD);
		} 

		request.setAttribute("defaultBean", transactionDefinition);
		request.setAttribute("defaultMsgBundle", BeaconResourceBundle.class.getName());
		
		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.handleGoToCreateURLTransaction: OUT");
		
		return null;
	}
	
	private PageForward handleGoToEditURLTransaction(PageInfo pageInfo, String event, String mode) 
	throws ServletException
	{
		// URL counterpart of the IP edit loader, with the same GUID selection, session-or-load
		// choice and failure forward. There are two differences: the GUID is set on the bean only
		// after the data is known to be usable, and a metric not named http_response is logged
		// only at debug level.
		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.handleGoToEditURLTransaction: IN");
		
		HttpServletRequest request = pageInfo.getServletRequest();
		Map queryParams = pageInfo.getQueryParams();
		ServletContext servletContext = pageInfo.getServletContext();
		
		TransactionData transactionData = null;		
		TransactionDefinition transactionDefinition = null;
		String selectedGUID = "";
		boolean fromHTTPTable = false;
		Hashtable errorTable = null;
							
		OracleConnection conn = null;
		
		PageForward pgf = null;
		
		transactionDefinition = new TransactionDefinition();
		
		// Populate all the common properties of the TransactionDefinition bean
		ControllerUtil.setRequestProperties(transactionDefinition, pageInfo);
		
		try
		{
			conn = ControllerUtil.getConnection(pageInfo);
		
			// The GUID comes from the selected BeaconHTTPTable row for editURL, and from
			// transactionGuid for revertEditURL or back in edit mode. Without braces, the else-if
			// guards only the single assignment that follows it.
			if(event.equals("editURL"))
			{
			selectedGUID = ControllerUtil.getSelectedTblVal(queryParams, "BeaconHTTPTable");			
			
			}else if (event.equals("revertEditURL") || mode.equals("edit"))

				selectedGUID = (String) queryParams.get("transactionGuid");	
			
			/*---------- Transaction Data ------------*/
			String transactionDataId = (String) queryParams.get("objId");			
			
			if (transactionDataId!= null && transactionDataId.trim().length() != 0)
			{
				HttpSession session = request.getSession(true);
				transactionData = (TransactionData) session.getAttribute(transactionDataId);
			}else
			{
				fromHTTPTable = true;
				if (m_log.isDebugEnabled())
					m_log.debug("Selected GUID from HTTP Table : " + selectedGUID);
				
				transactionData = new TransactionData();
				transactionData.setId(selectedGUID);				
				transactionData.setTargetContext(transactionDefinition.getTargetContext());
				transactionData.setLocaleFromRequest(request);
				TxnDBEMDPushObj pushObj = new TxnDBEMDPushObj(transactionData);
				errorTable = pushObj.retrieveTxnDetails(conn);				
			}
			
			if ((fromHTTPTable && errorTable != null && !errorTable.isEmpty()) 
					|| (!fromHTTPTable && transactionData == null))
			{
				String mainText = "";
				
				if (fromHTTPTable)
					mainText = (String) errorTable.get("mainText") ;
				else
					mainText = ControllerUtil.getString("INTERNAL_ERR",className, pageInfo);
				
				// The event is not set again here, but it is already among the forwarded query
				// parameters. An editURL failure therefore still reaches handleInternalError, with
				// FAILED_TO_EDIT_URL_ERROR as the title.
				pgf = new PageForward("monitoring/beacon/transactionDeletionStatus");
				pgf.setForwardProperties(new HashMap());
				pgf.setForwardQueryParams(queryParams);
				if (mainText!=null && mainText.trim().length()>0)
					pgf.setForwardQueryParam("mainText",mainText);
		}else
		{
				transactionDefinition.setFormDestination(EMServletUtil.getConsoleServletPath(servletContext), 
						"monitoring/beacon/URLtransaction");
				transactionDefinition.setCancelButtonDestination(EMServletUtil.getConsoleServletPath(servletContext),
						"monitoring/beacon/beaconAdminPage");
				transactionDefinition.setHeaderAndTitle("edit","url");
				transactionDefinition.setMode("edit");
				transactionDefinition.setTransactionGUID(selectedGUID);
				transactionDefinition.setTransactionName(transactionData.getName());
				transactionDefinition.setTransactionType("url");				
				transactionDefinition.setInterval(transactionData.getDefaultInterval());
				
				ArrayList steps =  transactionData.getSteps();
				TransactionData.Step step = null;
				String url = "";
				
				for(int i = 0; i < steps.size(); i++)
				{
					step = (TransactionData.Step) steps.get(i);
					url = step.getURL();
				}
				
				// The URL of the last step is shown
				transactionDefinition.setURL(url);
				
				ArrayList metricArray =  transactionData.getMetricArray();
				TransactionData.Metric metric = null;

				String metricName = "";
				String metricColumn = "";
				String averageResponseTimeWarningThreshold = "";
				String averageResponseTimeCriticalThreshold = "";
				String maximumResponseTimeWarningThreshold = "";
				String maximumResponseTimeCriticalThreshold = "";

				if (m_log.isDebugEnabled())
					m_log.debug("metricArray.size(): "+metricArray.size());

				// Thresholds are divided by 1000 for display, so a stored 15000.0 shows as 15.0;
				// the status column fills no field.
				for(int i = 0; i < metricArray.size(); i++)
				{
					metric = (TransactionData.Metric) metricArray.get(i);
					if (m_log.isDebugEnabled())
						m_log.debug("metric.getColumn(): "+metric.getColumn());
					metricName = metric.getName();
					if (metricName.equals("http_response"))
					{
						metricColumn = metric.getColumn();
						if (metricColumn.equals("avg_response_time"))
						{
							averageResponseTimeWarningThreshold = String.valueOf(metric.getWarningThresh()/1000);
							averageResponseTimeCriticalThreshold = String.valueOf(metric.getCriticalThresh()/1000);
							transactionDefinition.setAverageResponseTimeWarningThreshold(averageResponseTimeWarningThreshold);
							transactionDefinition.setAverageResponseTimeCriticalThreshold(averageResponseTimeCriticalThreshold);
						}else if (metricColumn.equals("max_response_time"))
						{
							maximumResponseTimeWarningThreshold = String.valueOf(metric.getWarningThresh()/1000);
							maximumResponseTimeCriticalThreshold = String.valueOf(metric.getCriticalThresh()/1000);
							transactionDefinition.setMaximumResponseTimeWarningThreshold(maximumResponseTimeWarningThreshold);
							transactionDefinition.setMaximumResponseTimeCriticalThreshold(maximumResponseTimeCriticalThreshold);
						}
					}else
					{
						if (m_log.isDebugEnabled())
							m_log.debug("Invalid metric name!");
					}
				}

						
				request.setAttribute("defaultBean", transactionDefinition);
				request.setAttribute("defaultMsgBundle", BeaconResourceBundle.class.getName());
			}
		} catch(SQLException sx)
		{
			m_log.error("Failed executing SQL.", sx);
			String intErr = ControllerUtil.getString("INTERNAL_ERR",className, pageInfo);
			throw new ServletException(intErr);
		}finally
		{
			if (conn != null)
				JDBCUtil.close(conn);
		}
				
		m_log.debug("TransactionDefinitionController.handleGoToEditURLTransaction: OUT");
		
		return pgf;
	}//handleGoToEditURLTransaction()
	
	
	private PageForward handleCreateTransaction(PageInfo pageInfo, String transactionType, String mode) 
		throws ServletException
	{		
		// Saves a submitted IP or URL form. setTransactionData validates the input and fills
		// either data or errTable. A validation error re-renders the form through handleUIError
		// and returns null. Otherwise the push object creates the definition in create mode or
		// modifies it in edit mode, and the outcome picks the next page.
		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.handleCreateTransaction: IN");

		ServletContext servletContext = pageInfo.getServletContext();
		Map pageProperties = pageInfo.getProperties();
		Map queryParams = pageInfo.getQueryParams();
		PageForward pgf = null;

		TransactionDefinition transactionDefinition = new TransactionDefinition();
		TransactionData data = new TransactionData();
		// errTable starts as an empty table that setTransactionData writes into only on failure,
		// so emptiness rather than null is the no-error signal at this stage.
		Hashtable errTable = new Hashtable();
		String pushResult = null;
		OracleConnection conn = null;
		
		// Populate all the common properties of the TransactionDefinition bean
		ControllerUtil.setRequestProperties(transactionDefinition, pageInfo);

		try
		{			
			// The connection is taken before validation and is closed in the finally block whether
			// validation, the push or the message lookup fails.
			conn = ControllerUtil.getConnection(pageInfo);
			// Validate the page
			setTransactionData(pageInfo, transactionDefinition, transactionType, mode, errTable, data);	
			
			if (errTable!= null && !errTable.isEmpty())
			{	//UI ERROR!
				m_log.error("***UI ERROR");
				// handleUIError puts the submitted values back into the bean and sets the request
				// attributes. pgf stays null, so handleEvent re-renders the form page that was
				// posted to.
				handleUIError(pageInfo, transactionDefinition, errTable, transactionType, mode);
			
				} else
			{	
				// Page validated successfully, push the transaction data
				TxnDBEMDPushObj pushObj = new TxnDBEMDPushObj(data);
				pushObj.setContext(servletContext);
				
				if (mode.equals("create"))
				{
					errTable = pushObj.createAndPush(conn);
					
				}else if (mode.equals("edit"))
				{
					errTable = pushObj.modifyTxnData(conn);
					if (m_log.isDebugEnabled())
						m_log.debug("Edit mode, modifyTxnData");
				}
				
				// The push message is fetched only when the push returned no error table. A null
				// table with a null message means success, and a null table with a message shows
				// that message. A non-empty table shows its mainText entry. An empty, non-null
				// table also counts as success, because no message is looked up.
				if (errTable == null)
				{
					pushResult = pushObj.getPushMessage(data.getTargetId());
				}
				
				if ((errTable != null && !errTable.isEmpty()) || pushResult != null)
				{
					//NOT A UI ERROR!!!!!
					if (m_log.isDebugEnabled())
						m_log.debug("NOT A UI ERROR");
					
					/*------- Go to Delete Status Page as confirmation message ---------*/
					pgf = new PageForward("monitoring/beacon/transactionDeletionStatus");
					// The forward keeps all query parameters, including the apply event, so on the
					// deletion status path handleInternalError titles the page from that event and
					// shows mainText.
					pgf.setForwardProperties(pageProperties);
					pgf.setForwardQueryParams(queryParams);
					
					if (pushResult == null) {
						pushResult = (String) errTable.get("mainText");
					}
					if (pushResult!=null && pushResult.trim().length()>0)
						pgf.setForwardQueryParam("mainText",pushResult);
					
				}else
				{
					if (m_log.isDebugEnabled())
						m_log.debug("Successful creation");
					
					/*------- Go to beaconAdminPage as success message ---------*/
					pgf = new PageForward("monitoring/beacon/beaconAdminPage");
					pgf.setForwardProperties(pageProperties);
					pgf.setForwardQueryParams(queryParams);
				}
			}
		}catch(SQLException sx)
		{
			m_log.error("Failed executing SQL.", sx);
			String intErr = ControllerUtil.getString("INTERNAL_ERR",className, pageInfo);
			throw new ServletException(intErr);
		}finally
		{		
			if (conn!= null)
				JDBCUtil.close(conn);
		}
			
		
		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.handleCreateTransaction: OUT");
		
		return pgf;
	}//handleCreateTransaction()

	
	private PageForward handleDeleteTransaction(PageInfo pageInfo)
	  throws ServletException, IOException
	{
		// Deletes the transaction whose GUID arrives as transactionGuid. It is reached with
		// deleteIP or deleteURL, the ok events that handleDeleteConfirmation sets. Success and
		// failure follow the same outcome rules as handleCreateTransaction. A failure renders the
		// deletion status page itself with an error header, and success forwards to
		// beaconAdminPage.
		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.handleDeleteTransaction: IN");

		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext servletContext = pageInfo.getServletContext();
		Map pageProperties = pageInfo.getProperties();
		Map queryParams = pageInfo.getQueryParams();
		String pushResult = null;
		PageForward pgf = null;
		Hashtable errTable = null;
		OracleConnection conn = null;
		
		try
		{
			conn = ControllerUtil.getConnection(pageInfo);

			String transactionGUID = (String) queryParams.get("transactionGuid");
			if (m_log.isDebugEnabled())
				m_log.debug("Transaction GUID from request:"+transactionGUID);
			
			TransactionData transactionData = new TransactionData();
			ControllerUtil.setRequestProperties(transactionData, pageInfo);
			transactionData.setId(transactionGUID);
			transactionData.setLocaleFromRequest(request);
			
			TxnDBEMDPushObj pushObj = new TxnDBEMDPushObj(transactionData);
			pushObj.setContext(servletContext);
			
			errTable = pushObj.processStopDelete(2, conn);
			
			if (errTable == null)
				pushResult = pushObj.getPushMessage(transactionData.getTargetId());
			
			if ((errTable != null && !errTable.isEmpty()) || pushResult != null)
			{
				TransactionDeletionStatus transactionDeletionStatus = new TransactionDeletionStatus();
				ControllerUtil.setRequestProperties(transactionDeletionStatus, pageInfo);
				
				String event = (String) queryParams.get("event");
				if (m_log.isDebugEnabled())
					m_log.debug("in handleDelete, event = " + event);
				
				// The failure header depends on the event; for any event other than deleteIP or
				// deleteURL it stays unset.
				if ((event != null) && (event.equals("deleteIP")))
					transactionDeletionStatus.setHeaderAndTitle(ControllerUtil.getString("FAILED_TO_DELETE_IP_ERROR",
							className, pageInfo));
				else if ((event != null) && (event.equals("deleteURL")))
					transactionDeletionStatus.setHeaderAndTitle(ControllerUtil.getString("FAILED_TO_DELETE_URL_ERROR",
							className, pageInfo));
				
				// The error table's mainText is used only when no push message was fetched, that
				// is, when processStopDelete returned a table.
				if (pushResult == null) {
					pushResult = (String) errTable.get("mainText");
				}
				if (pushResult!=null && pushResult.trim().length()>0){
					transactionDeletionStatus.setInformationMessageBox(ControllerUtil.getString("ERROR", className, pageInfo), pushResult);
					m_log.error("ERROR MESSAGE: "+pushResult);
				}

				// okEvent and operation are blanked here, unlike on the confirmation page, which
				// sets deleteIP or deleteURL and deleteTransaction. pgf stays null, so the
				// deletion status page renders with the message box data published as errTable.
				transactionDeletionStatus.setFormDestination(EMServletUtil.getConsoleServletPath(servletContext));
				transactionDeletionStatus.setButtonDestination(EMServletUtil.getConsoleServletPath(servletContext),
																		"monitoring/beacon/beaconAdminPage");
				transactionDeletionStatus.setMessageType("error");
				transactionDeletionStatus.setConfirmationType("afterOperation");
				transactionDeletionStatus.setOkEvent("");
				transactionDeletionStatus.setOperation("");
				
				request.setAttribute("errTable",
						transactionDeletionStatus.getInformationMessageBoxData());
				request.setAttribute("defaultBean", transactionDeletionStatus);
				request.setAttribute("defaultMsgBundle", BeaconResourceBundle.class.getName());
				
			}else
			{
				/*------- Go to beaconAdminPage as success message ---------*/
				pgf = new PageForward("monitoring/beacon/beaconAdminPage");
				pgf.setForwardProperties(pageProperties);
				pgf.setForwardQueryParams(queryParams);
			}
			
		}catch (SQLException sx)
		{
			m_log.error("Failed executing SQL.", sx);
			String intErr = ControllerUtil.getString("INTERNAL_ERR",className, pageInfo);
			throw new ServletException(intErr);
		} finally
		{
			if (conn != null)
				JDBCUtil.close(conn);
		}
		
		if (m_log.isDebugEnabled())								
			m_log.debug("TransactionDefinitionController.handleDeleteTransaction: OUT");
		
		return pgf;
	}//handleDeleteTransaction()
	
	
	private PageForward handleDeleteConfirmation(PageInfo pageInfo)
	   throws ServletException, IOException
	{
		// Builds the before-operation confirmation page for the row selected in the table named by
		// deleteFromTable, which the IP and URL dispatchers set when forwarding. The ok event,
		// deleteIP or deleteURL, is one of the events the deletion dispatcher sends to
		// handleDeleteTransaction. Returns null, so the deletion status page renders from the
		// request attributes.
		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.handleDeleteConfirmation: IN");

		HttpServletRequest request = pageInfo.getServletRequest();
		Map queryParams = pageInfo.getQueryParams();
		ServletContext servletContext = pageInfo.getServletContext();
		
		TransactionDeletionStatus transactionDeletionStatus = new TransactionDeletionStatus();
		ControllerUtil.setRequestProperties(transactionDeletionStatus, pageInfo);
				
		String tableName = (String)queryParams.get("deleteFromTable");
		if (m_log.isDebugEnabled())
			m_log.debug("tableName: " +tableName);
		
		// Only BeaconPingTable and BeaconHTTPTable are recognised. For any other name the header,
		// message box and ok event stay unset, while the remaining fields are still filled.
		if (tableName.equals("BeaconPingTable"))
		{
			transactionDeletionStatus.setHeaderAndTitle(ControllerUtil.getString("DELETE_HOST_IP_CONFIRMATION",
																						className,pageInfo));
			transactionDeletionStatus.setInformationMessageBox(ControllerUtil.getString("CONFIRM_DELETE_TITLE",className,pageInfo),
																				ControllerUtil.getString("CONFIRM_DELETE_HOST_IP_MESSAGE", className, pageInfo));
			transactionDeletionStatus.setOkEvent("deleteIP");
			
		}else if (tableName.equals("BeaconHTTPTable"))
		{
			transactionDeletionStatus.setHeaderAndTitle(ControllerUtil.getString("DELETE_URL_CONFIRMATION",
																						className,pageInfo));
			transactionDeletionStatus.setInformationMessageBox(ControllerUtil.getString("CONFIRM_DELETE_TITLE",className,pageInfo),
																				ControllerUtil.getString("CONFIRM_DELETE_URL_MESSAGE", className, pageInfo));
			transactionDeletionStatus.setOkEvent("deleteURL");
		}
		
		// The GUID is the selected row value of whichever table was named, and it is stored on the
		// bean for the deletion step.
		String txnGUID = ControllerUtil.getSelectedTblVal(queryParams, tableName);
		
		if (m_log.isDebugEnabled())		
			m_log.debug("txnGUID: " + txnGUID);
		
		transactionDeletionStatus.setTransactionGUID(txnGUID);
		
		transactionDeletionStatus.setFormDestination(EMServletUtil.getConsoleServletPath(servletContext));
		transactionDeletionStatus.setButtonDestination(EMServletUtil.getConsoleServletPath(servletContext),
				"monitoring/beacon/beaconAdminPage");
		transactionDeletionStatus.setOperation("deleteTransaction");
		transactionDeletionStatus.setConfirmationType("beforeOperation");
		transactionDeletionStatus.setMessageType("info");
		
		
		// The message box data goes out under messageTable here, whereas the error pages publish
		// theirs under errTable.
		request.setAttribute("messageTable", transactionDeletionStatus.getInformationMessageBoxData());
		request.setAttribute("defaultBean", transactionDeletionStatus);
		request.setAttribute("defaultMsgBundle", BeaconResourceBundle.class.getName());

		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.handleDeleteConfirmation: OUT");
		
		return null;
	}
	
	private PageForward handleInternalError(PageInfo pageInfo)
	   throws ServletException, IOException
	{
		// Shows an error page on the deletion status path for failures forwarded from the edit
		// loaders and handleCreateTransaction. The title comes from the event: applyCreate events
		// give FAILED_TO_ADD, and applyEdit and edit events give FAILED_TO_EDIT, each for IP or
		// URL. Any other event gets an empty title.
		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.handleInternalError: IN");

		HttpServletRequest request = pageInfo.getServletRequest();
		Map queryParams = pageInfo.getQueryParams();
		ServletContext servletContext = pageInfo.getServletContext();
		
		String event = (String) queryParams.get("event");
		
		TransactionDeletionStatus transactionDeletionStatus = new TransactionDeletionStatus();
		ControllerUtil.setRequestProperties(transactionDeletionStatus, pageInfo);
		
		if (event.equals("applyCreateIP"))
			transactionDeletionStatus.setHeaderAndTitle(ControllerUtil.getString("FAILED_TO_ADD_IP_ERROR",
																						className,pageInfo));
		else if (event.equals("applyCreateURL"))
			transactionDeletionStatus.setHeaderAndTitle(ControllerUtil.getString("FAILED_TO_ADD_URL_ERROR",
																						className,pageInfo));
		else if (event.equals("applyEditIP"))
			transactionDeletionStatus.setHeaderAndTitle(ControllerUtil.getString("FAILED_TO_EDIT_IP_ERROR",
																						className,pageInfo));
		else if (event.equals("applyEditURL"))
			transactionDeletionStatus.setHeaderAndTitle(ControllerUtil.getString("FAILED_TO_EDIT_URL_ERROR",
																						className,pageInfo));
		else if (event.equals("editIP"))
			transactionDeletionStatus.setHeaderAndTitle(ControllerUtil.getString("FAILED_TO_EDIT_IP_ERROR",
																						className,pageInfo));
		else if (event.equals("editURL"))
			transactionDeletionStatus.setHeaderAndTitle(ControllerUtil.getString("FAILED_TO_EDIT_URL_ERROR",
																						className,pageInfo));
		else
			transactionDeletionStatus.setHeaderAndTitle("");
		
		// mainText is the message the forwarding handler attached; when it is non-blank it fills
		// the message box and is logged at error level.
		String mainText = (String)queryParams.get("mainText");
		
		if (mainText != null && mainText.trim().length()>0)
		{
			transactionDeletionStatus.setInformationMessageBox(ControllerUtil.getString("ERROR",className,pageInfo),
																				mainText);
			m_log.error("ERROR MESSAGE: "+mainText);
		}	
		
		// Uses the same closing setup as the deletion failure page: error type, after-operation
		// confirmation, blank ok event and operation, and a button back to beaconAdminPage.
		transactionDeletionStatus.setFormDestination(EMServletUtil.getConsoleServletPath(servletContext));
		transactionDeletionStatus.setButtonDestination(EMServletUtil.getConsoleServletPath(servletContext),
				"monitoring/beacon/beaconAdminPage");
		transactionDeletionStatus.setMessageType("error");
		transactionDeletionStatus.setConfirmationType("afterOperation");
		transactionDeletionStatus.setOkEvent("");
		transactionDeletionStatus.setOperation("");		

		request.setAttribute("errTable", transactionDeletionStatus.getInformationMessageBoxData());
		request.setAttribute("defaultBean", transactionDeletionStatus);
		request.setAttribute("defaultMsgBundle", BeaconResourceBundle.class.getName());

		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.handleInternalError: OUT");
		
		return null;		
	}

private String handleUIError(PageInfo pageInfo, TransactionDefinition transactionDefinition, Hashtable errTable, String transactionType, String mode)
{
	// Rebuilds the form bean from the raw submitted values so the user sees what they typed next
	// to the message that setTransactionData stored under errMsg. The parameter keys must match
	// those read in setTransactionData. The trailing number is the threshold table row: for IP, 0
	// is response time, 1 is packet loss and 2 is hops; for URL, 0 is average and 1 is maximum.
	// Always returns null, and callers ignore the value.
	HttpServletRequest request = pageInfo.getServletRequest();
	ServletContext servletContext = pageInfo.getServletContext();
	Map queryParams = pageInfo.getQueryParams();
	
	String nonOraWarning = (String) errTable.get("errMsg");
	
	transactionDefinition.setCancelButtonDestination(EMServletUtil.getConsoleServletPath(servletContext),
			BeaconIntegration.BEACON_HOMEPAGE);
	transactionDefinition.setError(true, nonOraWarning);
	transactionDefinition.setMode(mode);
	transactionDefinition.setTransactionType(transactionType);
	transactionDefinition.setHeaderAndTitle(mode,transactionType);
	// Copied as submitted, so a re-rendered edit form keeps its GUID; setTransactionData and
	// handleInteractiveEvent read the same transactionGuid parameter in edit mode.
	transactionDefinition.setTransactionGUID((String)queryParams.get("transactionGuid")); //used in edit mode
	transactionDefinition.setTransactionName((String)queryParams.get("transactionName"));
	transactionDefinition.setInterval((String)queryParams.get("interval"));
	
	if (transactionType.equals("ip"))
	{
		transactionDefinition.setFormDestination(EMServletUtil.getConsoleServletPath(servletContext),
				"monitoring/beacon/IPtransaction");

		transactionDefinition.setIPAddress((String) queryParams.get("ipAddress")); //only IP
		transactionDefinition.setResponseTimeWarningThreshold((String) queryParams.get("IPThresholdsTable:responseWarningThreshold:0")); //only IP
		transactionDefinition.setResponseTimeCriticalThreshold((String) queryParams.get("IPThresholdsTable:responseCriticalThreshold:0")); //only IP
		String hops_x0 = (String) queryParams.get("IPThresholdsTable:numberOfHops:2"); //hops selection - 2
		// The hops box is ticked only for the checkbox value on; the hop thresholds below are
		// copied either way.
		if (hops_x0 != null && hops_x0.equals("on")) {
			transactionDefinition.setNumberOfHopsSelection(true);
		}
		transactionDefinition.setNumberOfHopsWarningThreshold((String) queryParams.get("IPThresholdsTable:hopsWarningThreshold:2")); //only IP
		transactionDefinition.setNumberOfHopsCriticalThreshold((String) queryParams.get("IPThresholdsTable:hopsCriticalThreshold:2")); //only IP
		transactionDefinition.setPacketLossWarningThreshold((String) queryParams.get("IPThresholdsTable:packetsWarningThreshold:1")); //only IP
		transactionDefinition.setPacketLossCriticalThreshold((String) queryParams.get("IPThresholdsTable:packetsCriticalThreshold:1")); //only IP
		transactionDefinition.setNumberOfPackets((String) queryParams.get("numberOfPackets")); //only IP
		transactionDefinition.setMaximumTimeToLive((String) queryParams.get("maximumTimeToLive")); //only IP
		transactionDefinition.setTimeout((String) queryParams.get("timeout")); //only IP
	}else if (transactionType.equals("url"))
	{
		transactionDefinition.setFormDestination(EMServletUtil.getConsoleServletPath(servletContext), 
				"monitoring/beacon/URLtransaction");

		transactionDefinition.setURL((String) queryParams.get("url")); //only URL
		transactionDefinition.setAverageResponseTimeWarningThreshold((String) queryParams.get("URLThresholdsTable:averageResponseTimeWarningThreshold:0")); // only URL
		transactionDefinition.setAverageResponseTimeCriticalThreshold((String) queryParams.get("URLThresholdsTable:averageResponseTimeCriticalThreshold:0")); // only URL
		transactionDefinition.setMaximumResponseTimeWarningThreshold((String) queryParams.get("URLThresholdsTable:maximumResponseTimeWarningThreshold:1")); // only URL
		transactionDefinition.setMaximumResponseTimeCriticalThreshold((String) queryParams.get("URLThresholdsTable:maximumResponseTimeCriticalThreshold:1")); // only URL
	}
	
	// The bean's error table, not the errTable argument, is published under the errTable
	// attribute.
	request.setAttribute("errTable", transactionDefinition.getErrorTable());
	request.setAttribute("defaultMsgBundle", BeaconResourceBundle.class.getName());
	request.setAttribute("defaultBean", transactionDefinition);

	return null;
}//handleUIError()

	
	private PageForward handleInteractiveEvent(PageInfo pageInfo, String event)
	   throws ServletException, IOException
	{
		// Validates the form for an interactive ping, traceroute or HTTP ping exactly as a save
		// would, but keeps the resulting TransactionData in the session instead of pushing it. The
		// type comes from the event name, and the mode from the query parameters decides whether
		// the GUID travels on. A validation error re-renders the form through handleUIError, and
		// null is returned.
		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.handleInteractiveEvent: IN");
		
		HttpServletRequest request = pageInfo.getServletRequest();
		Map pageProperties = pageInfo.getProperties();
		Map queryParams = pageInfo.getQueryParams();
		PageForward pgf = null;

		// Obtain the page element ID
		String transactionType = null;

		TransactionDefinition transactionDefinition = new TransactionDefinition();
		TransactionData data = new TransactionData();
		Hashtable errTable = new Hashtable();
		
		// Populate all the common properties of the TransactionDefinition bean
		ControllerUtil.setRequestProperties(transactionDefinition, pageInfo);

		// Get the tranaction type and mode-----------------------------------------------------
		String mode = (String) queryParams.get("mode");

		// transactionType stays null for any other event; the dispatchers call this method only
		// with these three events.
		if(event.equals("event_ping") ||
				event.equals("event_traceroute"))
			transactionType = "ip";
		else if(event.equals("event_http_ping"))
			transactionType = "url";


		setTransactionData(pageInfo, transactionDefinition, transactionType, mode, errTable, data);

		if(data == null)
			m_log.error("*******TransactionData is NULL!!!!!");	

		if (errTable!= null && !errTable.isEmpty())
		{	//UI ERROR!
			if (m_log.isDebugEnabled())
				m_log.debug("UI ERROR");
			handleUIError(pageInfo, transactionDefinition, errTable, transactionType, mode);
		}else
		{	// Page validated successfully, keep the data in the session for the interactive page
			HttpSession session = request.getSession(true);
			String transactionDataId = "";
			if(transactionType.equals("ip"))
				transactionDataId = (String) queryParams.get("ipAddress");
			else if(transactionType.equals("url"))
				transactionDataId = (String) queryParams.get("url");
			// The session key is the host or URL text followed by the target request parameter;
			// for example, host1 with target siteA gives host1siteA. A later run for the same pair
			// replaces the stored object.
			transactionDataId = transactionDataId+request.getParameter("target");
			if (m_log.isDebugEnabled())
				m_log.debug("transactionDataId: "+transactionDataId);
			session.setAttribute(transactionDataId, data);

			pgf = new PageForward("monitoring/beacon/beaconInteractive");
			pgf.setForwardProperties(pageProperties);

			pgf.setForwardQueryParams(queryParams);
			// The key travels as objId. The create and edit form handlers look up a non-blank
			// objId in the session and restore this object from it.
			pgf.setForwardQueryParam("objId", transactionDataId);

			// In edit mode the GUID is set explicitly so the edit form can still identify the
			// transaction after the interactive run.
			if(mode.equals("edit"))
				pgf.setForwardQueryParam("transactionGuid", (String)queryParams.get("transactionGuid")); //used in edit mode

		}

		if (m_log.isDebugEnabled())		
			m_log.debug("TransactionDefinitionController.handleInteractiveEvent: OUT");

		return pgf;
	}//handleInteractiveEvent()


//-----------------------------//
//		 helper methods			//
//----------------------------//

	private void setTransactionData(PageInfo pageInfo, TransactionDefinition transactionDefinition,String transactionType, String mode, Hashtable errTable, TransactionData data)
	{
		// Validates the submitted form and fills data with the name, interval, one step and its
		// metrics only when every check passes. errMsg stays null until the first failure; each
		// failure turns null into an empty string and appends its bundle message, so two failures
		// give two messages joined without a separator. A non-null errMsg at the end puts errTitle
		// and errMsg into errTable, which is the signal callers test.
		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.setTransactionData: IN");
		
		Map queryParams = pageInfo.getQueryParams();
		String errMsg = null;
		
		// Get the event parameter
		String event = (String) queryParams.get("event");
		
		//Population part
		data.setTargetContext(transactionDefinition.getTargetContext());
		// In edit mode the id comes from transactionGuid, the same parameter the edit forms and
		// handleUIError carry; in create mode the id is left unset here.
		if(mode.equals("edit"))
			data.setId((String) queryParams.get("transactionGuid"));
		
		String name = (String) queryParams.get("transactionName");
		// The name is required for saves but not for the three interactive events, whose data is
		// only kept in the session.
		if (!event.equals("event_ping")
				&& !event.equals("event_traceroute")
				&& !event.equals("event_http_ping"))
		{
			if (name == null ||name.trim().length() == 0)
			{
				errMsg = ControllerUtil.getString("NAME_CANNOT_BE_EMPTY_ERROR",className, pageInfo);	
			}
		}
		
		String intervalStr = (String) queryParams.get("interval");
		if(intervalStr == null || intervalStr.trim().length() == 0)
		{
			if(errMsg == null)
				errMsg="";
			errMsg += ControllerUtil.getString("INTERVAL_CANNOT_BE_EMPTY_ERROR",className,pageInfo);
		} else
		{
			try
			{
				// Only integer syntax is checked here. The parsed value is discarded, and the
				// interval string is stored later exactly as typed.
				Integer.parseInt(intervalStr);	
			} catch (NumberFormatException nfe)
			{
				if(errMsg == null)
					errMsg="";
				errMsg += ControllerUtil.getString("INVALID_INTERVAL_VALUE_ERROR",className,pageInfo);
			}
		}
		
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Transaction GUID from setTransactionData(): "+ (String) queryParams.get("transactionGuid"));
			m_log.debug("Transaction Name from setTransactionData(): "+ (String) queryParams.get("transactionName"));
			m_log.debug("Interval from setTransactionData():" + intervalStr);
		}
		
		if (transactionType.equals("ip")) 
		{
			boolean isIpHops = false;
			
			String ipAddress = (String) queryParams.get("ipAddress");
			if (ipAddress == null || ipAddress.trim().length()== 0) 
			{
				if(errMsg == null)
					errMsg="";
				errMsg += ControllerUtil.getString("IP_CANNOT_BE_EMPTY_ERROR",className,pageInfo);
			}
			
			String numberOfPackets = (String) queryParams.get("numberOfPackets");
			String mtlStr = (String) queryParams.get("maximumTimeToLive");
			String timeoutStr = (String) queryParams.get("timeout");
			
			// np, mtl and to start at values that fail the positive check, so a blank field adds
			// both its empty message and its invalid-value message. A non-integer adds only the
			// invalid message, because parseInt throws before the range check runs. For example,
			// blank packets give NUMBER_OF_PACKETS_CANNOT_BE_EMPTY_ERROR then
			// INVALID_NUMBER_OF_PACKETS_VALUE, while 0 gives only the second.
			int np = 0;
			float mtl = -1;
			float to = -1;
			
			try
			{
				if(numberOfPackets == null || numberOfPackets.trim().length() <=0)
				{
					if(errMsg == null)
						errMsg="";
					errMsg += ControllerUtil.getString("NUMBER_OF_PACKETS_CANNOT_BE_EMPTY_ERROR",className,pageInfo);
				} else
					np = Integer.parseInt(numberOfPackets);
				
				if (np <= 0)
				{
					if(errMsg == null)
						errMsg="";
					errMsg += ControllerUtil.getString("INVALID_NUMBER_OF_PACKETS_VALUE",className,pageInfo);
				}
			}catch (NumberFormatException nfe)
			{
				if(errMsg == null)
					errMsg="";
				errMsg += ControllerUtil.getString("INVALID_NUMBER_OF_PACKETS_VALUE",className,pageInfo);

			}
			
			try
			{
				if(mtlStr == null || mtlStr.trim().length() <=0)
				{
					if(errMsg == null)
						errMsg="";
					errMsg += ControllerUtil.getString("MAXIMUM_TIME_TO_LIVE_CANNOT_BE_EMPTY_ERROR",className,pageInfo);
				} else
					mtl = Integer.parseInt(mtlStr);
				
				if (mtl <= 0)
				{
					if(errMsg == null)
						errMsg="";
					errMsg += ControllerUtil.getString("INVALID_MAXIMUM_TIME_TO_LIVE_ERROR",className,pageInfo);
				}
			}catch (NumberFormatException nfe)
			{
				if(errMsg == null)
					errMsg="";
				errMsg += ControllerUtil.getString("INVALID_MAXIMUM_TIME_TO_LIVE_ERROR",className,pageInfo);

			}
			
			
			try
			{
				if(timeoutStr == null || timeoutStr.trim().length() <=0)
				{
					if(errMsg == null)
						errMsg="";
					errMsg += ControllerUtil.getString("TIMEOUT_CANNOT_BE_EMPTY_ERROR",className,pageInfo);
				} else
					to = Integer.parseInt(timeoutStr);
				
				if (to <= 0)
				{
					if(errMsg == null)
						errMsg="";
					errMsg += ControllerUtil.getString("INVALID_TIMEOUT_ERROR",className,pageInfo);
				}
			}catch (NumberFormatException nfe)
			{
				if(errMsg == null)
					errMsg="";
				errMsg += ControllerUtil.getString("INVALID_TIMEOUT_ERROR",className,pageInfo);

			}
						
			if (m_log.isDebugEnabled())
			{
				m_log.debug("ipAddress:"+ipAddress);
				m_log.debug("numberOfPackets:"+numberOfPackets);
				m_log.debug("maximumTimeToLive:"+mtlStr);
				m_log.debug("timeout:" + timeoutStr);
			}	

			String hops_x0 = (String) queryParams.get("IPThresholdsTable:numberOfHops:2"); //hops selection - 2
			String responseTimeWarningThreshold = (String) queryParams.get("IPThresholdsTable:responseWarningThreshold:0");
			String responseTimeCriticalThreshold = (String) queryParams.get("IPThresholdsTable:responseCriticalThreshold:0");
			
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Response Time warning: "+responseTimeWarningThreshold);
				m_log.debug("Response Time critical: "+responseTimeCriticalThreshold);
			}
			
			String packetLossWarningThreshold = (String)queryParams.get("IPThresholdsTable:packetsWarningThreshold:1");
			String packetLossCriticalThreshold = (String)queryParams.get("IPThresholdsTable:packetsCriticalThreshold:1");
			
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Packets warning: "+packetLossWarningThreshold);
				m_log.debug("Packets critical: "+packetLossCriticalThreshold);
			}
			
			String numberOfHopsWarningThreshold = (String)queryParams.get("IPThresholdsTable:hopsWarningThreshold:2");
			String numberOfHopsCriticalThreshold = (String)queryParams.get("IPThresholdsTable:hopsCriticalThreshold:2");
			
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Number of Hops warning: "+numberOfHopsWarningThreshold);
				m_log.debug("Number of Hops critical: "+numberOfHopsCriticalThreshold);
			}
			
			// The hops checkbox sends on when ticked and nothing otherwise. Leaving it unticked
			// while filling either hop threshold is an error, and any value other than on leaves
			// hops off without an error.
			if (hops_x0 == null )
			{
				if (m_log.isDebugEnabled())
					m_log.debug("Number of Hops was not selected");
				if(!((numberOfHopsWarningThreshold == null || numberOfHopsWarningThreshold.trim().length() <= 0) && 
						(numberOfHopsCriticalThreshold == null || numberOfHopsCriticalThreshold.trim().length() <= 0))){
					if(errMsg == null)
						errMsg = "";
					errMsg += ControllerUtil.getString("NUMBER_OF_HOPS_ERROR",className,pageInfo);
				}
			}else if (hops_x0.equals("on"))
			{
				if (m_log.isDebugEnabled())
					m_log.debug("Number of Hops was selected");

				isIpHops = true;
			}
			
			// Threshold pairs are checked in order: response time, then packet loss, then hops
			// when ticked. A null result from validateThresholds lets the chain go on, and the
			// first non-null result stops it, so at most one threshold message is appended.
			String thresholdsError = ControllerUtil.validateThresholds(responseTimeWarningThreshold, 
																	responseTimeCriticalThreshold);
			if (m_log.isDebugEnabled())
				m_log.debug("Validate response thresholds: "+thresholdsError);
			
			if (thresholdsError == null)
			{
				thresholdsError = ControllerUtil.validateThresholds(packetLossWarningThreshold, 
																			packetLossCriticalThreshold);
				if (m_log.isDebugEnabled())
					m_log.debug("Validate packets thresholds: "+thresholdsError);
			}
			
			if (isIpHops && thresholdsError == null)
			{
				thresholdsError = ControllerUtil.validateThresholds(numberOfHopsWarningThreshold, 
																			numberOfHopsCriticalThreshold);
				if (m_log.isDebugEnabled())
					m_log.debug("Validate hops thresholds: "+thresholdsError);
			}
			
			if (thresholdsError != null && thresholdsError.trim().length()>0)
			{
				if(errMsg == null)
						errMsg = "";
				
				errMsg += thresholdsError;
			}

			if(errMsg != null){
				
				errTable.put("errTitle", ControllerUtil.getString("ERROR_HEADER", className, pageInfo));
				errTable.put("errMsg", errMsg);
				
				if (m_log.isDebugEnabled())
					m_log.debug("UI ERROR from setTransactionData");

			}else{
				// Population runs only while errMsg is still null. The single step carries every
				// ping setting, and the create and edit forms read these back from step 0.
				data.setName(name.trim());
				
				data.setDefaultInterval(intervalStr);
				
				TransactionData.Step step = new TransactionData.Step();
				data.addStep(step);
				
				// Mode 2 marks hop tracking and mode 1 marks plain ping; the form loaders test for
				// 2 to tick the hops box and restore the hop thresholds.
				if(isIpHops) {
					step.setPingMode(2);
				}else {
					step.setPingMode(1);
				}
				data.setMetricType(2); // This metric standard to ping metric
				step.setPingHostname(ipAddress);
				
				if(numberOfPackets.trim().length() > 0 && numberOfPackets != null)
					step.setPingNumPackets(Integer.parseInt(numberOfPackets));
				// The time to live is validated as an int above, so a value such as "2.5" is
				// rejected there and never reaches this line.
				if(mtlStr.trim().length() > 0 && mtlStr != null)
					step.setPingMaxTtl(Integer.parseInt(mtlStr));
				// The timeout is also validated as an int above, so a fractional timeout is
				// rejected there.
				if(timeoutStr.trim().length() > 0 && timeoutStr != null)
					step.setPingTimeout(Integer.parseInt(timeoutStr));
					
				data.truncateMetricArray();
				
				// A threshold metric is added only when both its warning and critical values are
				// non-blank; a pair with either side blank adds no metric.
				if(responseTimeWarningThreshold != null && responseTimeWarningThreshold.trim().length() > 0
						&& responseTimeCriticalThreshold != null && responseTimeCriticalThreshold.trim().length() > 0)
				{
					
					TransactionData.Metric m = data.new Metric();
					m.setName("ping");
					m.setColumn("avg");
					m.setWarningThresh(Float.parseFloat(responseTimeWarningThreshold));
					m.setCriticalThresh(Float.parseFloat(responseTimeCriticalThreshold));
					m.setOperator("GT");// This means greater than.
					data.addMetric(m);
				}
				
				if(packetLossWarningThreshold != null && packetLossWarningThreshold.trim().length() > 0
						&& packetLossCriticalThreshold != null && packetLossCriticalThreshold.trim().length() > 0)
				{
					TransactionData.Metric m = data.new Metric();
					m.setName("ping");
					m.setColumn("drop_rate");
					m.setWarningThresh(Float.parseFloat(packetLossWarningThreshold));
					m.setCriticalThresh(Float.parseFloat(packetLossCriticalThreshold));
					m.setOperator("GT"); // This means greater than.
					data.addMetric(m);
				}
				
				if(isIpHops) {
					if (m_log.isDebugEnabled())
						m_log.debug("Creating hops metric");
					if(numberOfHopsWarningThreshold !=  null && numberOfHopsWarningThreshold.trim().length() > 0
							&& numberOfHopsCriticalThreshold !=  null && numberOfHopsCriticalThreshold.trim().length() > 0)
					{
						TransactionData.Metric m = data.new Metric();
						m.setName("ping");
						m.setColumn("number_of_hops");
						m.setWarningThresh(Float.parseFloat(numberOfHopsWarningThreshold));
						m.setCriticalThresh(Float.parseFloat(numberOfHopsCriticalThreshold));
						m.setOperator("GT");
						data.addMetric(m);
					}

				}else{
					if (m_log.isDebugEnabled())
						m_log.debug("Not creating hops metric");
				}
				
				// host_status is always added with thresholds of 0 and operator EQ, independent of
				// the form; the form loaders map it to no field.
				TransactionData.Metric m = data.new Metric();
				m.setName("ping");
				m.setColumn("host_status");
				m.setWarningThresh(0);
				m.setCriticalThresh(0);
				m.setOperator("EQ");
				data.addMetric(m);
			}
		}else if (transactionType.equals("url")){
			
			// A non-blank URL must also pass WebsiteTargetWizardHandler.validateURL, and a null
			// result from that check counts as invalid.
			String url = (String) queryParams.get("url");
			if (url == null || url.trim().length() == 0)
			{
				if(errMsg==null)
					errMsg="";
				errMsg+=ControllerUtil.getString("URL_CANNOT_BE_EMPTY_ERROR",className,pageInfo);
			} else if(WebsiteTargetWizardHandler.validateURL(url) == null) {
				if (errMsg==null)
					errMsg="";
				errMsg+=ControllerUtil.getString("INVALID_URL_ERROR",className,pageInfo);
			}
					
			String averageResponseTimeWarningThreshold = (String) queryParams.get("URLThresholdsTable:averageResponseTimeWarningThreshold:0");
			String averageResponseTimeCriticalThreshold = (String) queryParams.get("URLThresholdsTable:averageResponseTimeCriticalThreshold:0");
			
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Average Response Time warning: "+averageResponseTimeWarningThreshold);
				m_log.debug("Average Response Time critical: "+averageResponseTimeCriticalThreshold);
			}
			
			String maximumResponseTimeWarningThreshold = (String)queryParams.get("URLThresholdsTable:maximumResponseTimeWarningThreshold:1");
			String maximumResponseTimeCriticalThreshold = (String)queryParams.get("URLThresholdsTable:maximumResponseTimeCriticalThreshold:1");
			
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Maximum Response Time warning: "+maximumResponseTimeWarningThreshold);
				m_log.debug("Maximum Response Time critical: "+maximumResponseTimeCriticalThreshold);
			}

			// Validating the thresholds.
			
			String thresholdsError = ControllerUtil.validateThresholds(averageResponseTimeWarningThreshold, 
																	averageResponseTimeCriticalThreshold);
			if (m_log.isDebugEnabled())
				m_log.debug("Validate average response thresholds: "+thresholdsError);
			
			if (thresholdsError == null)
			{
				thresholdsError = ControllerUtil.validateThresholds(maximumResponseTimeWarningThreshold, 
																			maximumResponseTimeCriticalThreshold);
				if (m_log.isDebugEnabled())
					m_log.debug("Validate maximum response thresholds: "+thresholdsError);
			}
			
			if (thresholdsError != null && thresholdsError.trim().length()>0)
			{
				if(errMsg == null)
						errMsg = "";
				
				errMsg += thresholdsError;
			}
			
			if(errMsg != null){
				
				errTable.put("errTitle", ControllerUtil.getString("ERROR_HEADER", className, pageInfo));
				errTable.put("errMsg", errMsg);
				if (m_log.isDebugEnabled())
					m_log.debug("URL UI ERROR from setTransactionData");
			}else
			{
				// Unlike the IP branch, the name is stored untrimmed.
				data.setName(name);
				data.setDefaultInterval(intervalStr);

				// URL definitions use metric type 1, whereas the IP branch sets 2.
				data.setMetricType(1);

				TransactionData.Step step = new TransactionData.Step();
				step.setURL(url);
				// One step holds the URL; the URL form loaders display the URL of the final step.
				data.addStep(step);

				data.truncateMetricArray();
				
				if(averageResponseTimeWarningThreshold != null 
						&& averageResponseTimeWarningThreshold.trim().length() > 0
						&& averageResponseTimeCriticalThreshold != null 
						&& averageResponseTimeCriticalThreshold.trim().length() > 0)
				{
				
					TransactionData.Metric m = data.new Metric();
					m.setName("http_response");
					m.setColumn("avg_response_time");
					// Thresholds are stored as the form value times 1000, so an average warning of
					// 8.0 becomes 8000.0, which the URL form loaders divide back to 8.0.
					m.setWarningThresh(Float.parseFloat(averageResponseTimeWarningThreshold)*1000);
					m.setCriticalThresh(Float.parseFloat(averageResponseTimeCriticalThreshold)*1000);
					m.setOperator("GT");
					data.addMetric(m);
				}

				if(maximumResponseTimeWarningThreshold != null 
						&& maximumResponseTimeWarningThreshold.trim().length() > 0
						&& maximumResponseTimeCriticalThreshold != null 
						&& maximumResponseTimeCriticalThreshold.trim().length() > 0)
				{

					TransactionData.Metric m = data.new Metric();
					m.setName("http_response");
					m.setColumn("max_response_time");
					m.setWarningThresh(Float.parseFloat(maximumResponseTimeWarningThreshold)*1000);
					m.setCriticalThresh(Float.parseFloat(maximumResponseTimeCriticalThreshold)*1000);
					m.setOperator("GT");
					data.addMetric(m);
				}

				// The status metric is always added with thresholds of 0 and operator EQ, like
				// host_status for IP, and the URL form loaders skip it.
				TransactionData.Metric m = data.new Metric();
				m.setName("http_response");
				m.setColumn("status");
				m.setWarningThresh(0);
				m.setCriticalThresh(0);
				m.setOperator("EQ");
				data.addMetric(m);
			}
		}
		
		if (m_log.isDebugEnabled())
			m_log.debug("TransactionDefinitionController.setTransactionData: OUT");
	}//setTransactionData
	
}//TransactionDefinitionController
