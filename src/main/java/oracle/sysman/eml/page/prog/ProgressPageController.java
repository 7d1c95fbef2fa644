package oracle.sysman.eml.page.prog;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class ProgressPageController extends PageHandler
{
	private static final String RENDER_DATA_KEY = "oracle.sysman.eml.page.prog.ppb";
	private static final String ID_PARAM_NAME = "ipMsgID";
	/**
	 * These values must match what ProcessBean.getProcessingStatus() returns; any other value
	 * keeps the page refreshing.
	 */
	private static final int CANCELED = 0;
	private static final int SUCCESS = 1;
	private static final int ERROR = 2;
	public static final Category log = Category.getInstance("em.console");

	//
	// Method Summary:
	//	Overriden superclass method to handle events sent from the ProgressPage
	//	The only event this handles currently is cancel.
	//
	// When cancel is pressed, the cancel flag is set in the ProcessBean held by
	// the ProgressPageBean in the message body.
	//
	protected PageForward handleEvent(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = request.getParameter("event");
		if("cancel".equals(event))
		{
			ProgressPageBean ppb = (ProgressPageBean)getMessageBody(request);
			// A null message body here throws NullPointerException; the running thread only sees
			// the flag at its next between-step check.
			ppb.getProcessBean().setCancelButtonPressed(true);
		}
		return null;
	}
	
	//
	// Method Summary:
	//	Overriden superclass method to prepare the data to be rendered by the view
	//
	// This method finds out the messageBody of the message sent in. If the message body
	// is of type ProcessBean, then that means we are seeing the page for the very
	// first time. Certain beans need to be initialized and then we start operation.
	//
	// If it is of type ProgressPageBean, then we need to check to see if we are
	// done with executing all operations. It's done by checking the ProcessBean's 
	// processing status. If we aren't done, we just remain on the same page. Else, 
	// we move to one of the result pages
	protected PageForward prepareData(PageInfo pageInfo) throws IOException, ServletException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		Object body = getMessageBody(request);
		if(body == null)
			throw new IllegalStateException("No message body found");
 
		// A ProcessBean body means the first visit; once the operation starts, the body is
		// replaced by a ProgressPageBean so later refreshes take the other branch.
		if(body instanceof ProcessBean)
		{
			handleInitialLoad((ProcessBean)body,request);
			super.prepareData(pageInfo);
			return null;
		}
		if(body instanceof ProgressPageBean)
		{
			PageForward pageForward = handleRefresh((ProgressPageBean)body,request);
			// Data is prepared only when staying on this page; a forward leaves straight away.
			if(pageForward == null)
				super.prepareData(pageInfo);
			return pageForward;
		}
		throw new IllegalStateException("Unexpected message body type");
	}
	
	//
	// Method Summary:	Handles the very first load for this Page.
	// A new ProgressPageBean is created and given the ProcessBean.
	// The pageHeader is set up from the ProcessBean.
	// The operation is set in motion.
	// The bean is stored for rendering and becomes the new message body.
	//
	private void handleInitialLoad(ProcessBean processBean, HttpServletRequest request)
	{
		final ProgressPageBean progressPageBean = new ProgressPageBean();
		progressPageBean.setProcessBean(processBean);
		progressPageBean.setPageHeader(processBean,request);
		// Processing starts before the bean is stored, so the background thread may already be
		// running when the first page renders.
		progressPageBean.startProcessing(processBean.isClientUpdatedStatus());
		request.setAttribute(ProgressPageController.RENDER_DATA_KEY, progressPageBean);
		// Replacing the body is what makes the next refresh go through handleRefresh instead of
		// starting the operation again.
		setMessageBody(request, progressPageBean); 
	}
	
	//
	//	Method Summary:	Handles a refresh of the ProgressPage
	//
	private PageForward handleRefresh(ProgressPageBean progressPageBean, HttpServletRequest request)
	{
		ProcessBean processBean = progressPageBean.getProcessBean();
		int completionStatus = processBean.getProcessingStatus();
		
		// The ProcessBean itself is passed on as the body of the next page's message.
		if(completionStatus == SUCCESS)
		{
			return getPageForward(
				processBean.getSuccessURL(),
				processBean.getSuccessEventName(),
				processBean,
				request
			);
		}

		if(completionStatus == ERROR)
		{
			return getPageForward(
									processBean.getErrorURL(),
									processBean.getErrorEventName(),
									processBean,
				request
			);
		}

		if(completionStatus == CANCELED)
			return getPageForward(
									processBean.getCancelURL(),
									processBean.getCancelEventName(),
									processBean,
			request
			);

		// Still running: the same bean is stored again so the getters below can find it on this
		// render.
		request.setAttribute(ProgressPageController.RENDER_DATA_KEY, progressPageBean);
		return null;
	}

	//
	// Method Summary: 
	// 	Overriden superclass method to return the NavigatoPath.
	//	This extracts the tab of the ProgressPageBean and passes it along
	//
	public Link[] getNavigatorPath(PageInfo pageInfo)
	{
		Link [] paths = new Link[2];
		// Depends on prepareData having stored the bean under RENDER_DATA_KEY on this request;
		// otherwise this throws NullPointerException.
		ProgressPageBean progressPageBean = (ProgressPageBean)pageInfo.getServletRequest().getAttribute(ProgressPageController.RENDER_DATA_KEY);
		ProcessBean processBean= progressPageBean.getProcessBean();
		String selectedTab = processBean.getSelectedGlobalTabOrButton();
		String headerOfTheTab = processBean.getSelectedGlobalHeader();
		paths[0] = new SelectionLink(selectedTab);
		paths[1] = new SelectionLink(headerOfTheTab);
		return paths;
	}

	//
	// Method Summary:  The name of the Page as visible in the Global Area
	//
	protected String getPageHeader(PageInfo pageInfo)
	{
		ProgressPageBean progressPageBean = (ProgressPageBean)pageInfo.getServletRequest().getAttribute(ProgressPageController.RENDER_DATA_KEY);
		return progressPageBean.getPageHeader();
	}

	//
	// Method Summary:  
	// This keeps the ipMsgID parameter among the page properties
	//
	public Map filterPageProperties(String destination, Map properties) throws IllegalArgumentException
	{
		java.util.Map pageProperties = super.filterPageProperties(destination, properties);
		// Keeps ipMsgID so the inter-page message still resolves on the next refresh of this page.
		keepSpecificPageProperties(properties, pageProperties, new Object[]{ID_PARAM_NAME}, false);
		return pageProperties;
	}

	//
	// Method Summary
	// 
	//	Builds a redirect to the given url with the given event, carrying
	//	nextPageBody as the body of an InterPageMessage.
	//
	private PageForward getPageForward(String url, String eventName, Object nextPageBody, HttpServletRequest request)
	{
		String finalURL = appendEventToURL(url, eventName);
		InterPageMessage msg = new InterPageMessage();
		msg.setBody(nextPageBody);
		finalURL = MessageManager.getInstance(request).appendToURL(finalURL, msg);
		return new PageForward(finalURL, true);
	}

	//
	// This appends the event parameter to the URL.
	//
	private String appendEventToURL(String url , String event)
	{
		StringBuffer result = new StringBuffer(url);
		int qIndex = url.indexOf("?");
		if(qIndex >= 0)
		{
			// A URL ending in "?" gets no extra separator, e.g. "a?" becomes "a?event=x", while
			// "a?b=1" becomes "a?b=1&event=x".
			if(qIndex == (url.length() - 1))
				result.append("event=").append(event);
			else
				result.append("&event=").append(event);
		}
		else
			result.append("?event=").append(event);
		return result.toString();
	}

	//
	// Method Summary: Gets the message Body and extract the bean from it. Used inside this class only
	//
	private Object getMessageBody(HttpServletRequest request)
	{
		InterPageMessage message = MessageManager.peekMessage(request);
		if(message == null)
			return null;
		
		return message.getBody();
	}

	//
	// Method Summary: Sets the provided payload into the message body of the InterPageMessage
	//
	private void setMessageBody(HttpServletRequest request, ProgressPageBean body)
	{
		InterPageMessage message = MessageManager.peekMessage(request);
		// Assumes a message is present; prepareData has already made sure a body exists before
		// this is called.
		message.setBody(body);
	}
}
