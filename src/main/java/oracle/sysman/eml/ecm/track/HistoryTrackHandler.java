/*
 * Handles the history-page events by storing the user's choice as page properties: the sort column
 * and direction, the start row, or the date filter. HistoryTrackData.loadHistory reads these on
 * the next render. The "init" property decides what that render does: doSort and tableGoto set
 * "false" so the cached table is reused, and filterWithDate sets "true" so rows are queried again.
 */
package oracle.sysman.eml.ecm.track;

import java.text.MessageFormat;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.UIConstants;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.HelpNoTopicFoundException;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.ecm.util.Trace;

public class HistoryTrackHandler
{
	
      /**
       * Toggles the direction: an incoming "ascending" becomes "descending", and anything else, a
       * missing state included, becomes "ascending". The returned EventResult carries the column
       * and the new state, which tells loadHistory a sort happened on this request.
       */
      public static EventResult doSort(BajaContext context, 
			Page page, 
			PageEvent event)
	{
		String state;
		EventResult erNew = new EventResult(page);


		String value =event.getParameter("value");
			erNew.setProperty("value", value);
			if ("ascending".equals(event.getParameter("state"))) 
			{
				state = "descending";
			} 
			else 
			{
				state = "ascending";
			}
			erNew.setProperty("state", state);
				
			page.setProperty("value", value);
			page.setProperty("state", state);
			page.setProperty("init", "false");
			
			return erNew;
	}

	
	/**
	 * Stores the 1-based start row sent by the table navigation. A missing help topic is only
	 * traced; any other failure shows the unexpected-error message with a link back to the
	 * previous page.
	 */
	public static EventResult tableGoto(BajaContext context, 
    		Page page, PageEvent event) 

	{
		try
		{	
			String nextIndex =  event.getParameter(UIConstants.VALUE_ATTR
                                                .getAttributeName());

			page.setProperty("rowNum",nextIndex);
			page.setProperty("init", "false");

			try
			{
				OnlineHelp.setHistoryHelpTopic(context, page);
			}
			catch(HelpNoTopicFoundException hExc)
			{
				Trace.println(hExc.getMessage());
			}
		}
	        catch(Exception ee)
		{
			Object args[] = new Object[1];
				
			args[0] = "tableGoto";
				
                        String prevPage = EcmSessionUtil.getPreviousPage(context,page);

			return EcmUtil.displayError(MessageFormat.format
                             (NLSUtil.getBundle(oracle.sysman.eml.ecm.EcmEngNotTransBundle.class.getName(), context.getServletRequest())
                             .getString("ERRMSG_UNEXPECTED"),args),
                                                     prevPage,ee,
                                                     context.getServletRequest());
		}
		return new UIEventResult(page);
	}


	/**
	 * Stores the chosen day filter, forces a new query and resets paging to row 1. Errors are
	 * handled as in tableGoto.
	 */
	public static EventResult filterWithDate(BajaContext context, 
    		Page page, PageEvent event) 

	{
		try
		{	
			String nextIndex =  event.getParameter("dateFilter");

			page.setProperty("filterValue",nextIndex);
			page.setProperty("init", "true");
			page.setProperty("rowNum", "1");
	
			try
			{
				OnlineHelp.setHistoryHelpTopic(context, page);
			}
			catch(HelpNoTopicFoundException hExc)
			{
				Trace.println(hExc.getMessage());
			}
		}
	        catch(Exception ee)
		{
			Object args[] = new Object[1];
				
			args[0] = "filterWithDate";
				
                        String prevPage = EcmSessionUtil.getPreviousPage(context,page);

			return EcmUtil.displayError(MessageFormat.format
                             (NLSUtil.getBundle(oracle.sysman.eml.ecm.EcmEngNotTransBundle.class.getName(), context.getServletRequest())
                             .getString("ERRMSG_UNEXPECTED"),args),
                                                     prevPage,ee,
                                                     context.getServletRequest());
		}
		return new UIEventResult(page);
	}

}
