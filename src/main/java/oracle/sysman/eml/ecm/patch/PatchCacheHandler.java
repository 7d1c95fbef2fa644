/*
 * Handles the events of the cached-patch table page: applying, deleting, viewing or opening the
 * readme of the selected patch, sorting by a column, and moving between pages. Each action that
 * needs a patch first calls getSelectedPatch, which reads the TableDOL that PatchCacheData stored
 * in the session. It turns the selected row on the shown page plus the page's 1-based "rowNum"
 * into an index into the whole list. Handlers move to another page by returning a UIEventResult
 * and report problems as error messages built from the patch resource bundle. doSort and tableGoto
 * write "value", "state", "rowNum" and "INIT" on the page, and the table data code reads these on
 * the next render.
 */
package oracle.sysman.eml.ecm.patch;

import java.sql.Connection;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.HelpNoTopicFoundException;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.patch.repaccess.ARUSearchCriteriaSql;
import oracle.sysman.eml.ecm.patch.repaccess.ParametersSql;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.TableDOL;
import oracle.sysman.eml.ecm.util.Trace;

public class PatchCacheHandler {

/*************************
*  Button Handlers  *
**************************/

	public static EventResult applySelectedPatch(BajaContext ctx, Page page,
			PageEvent event)
	{
		EventResult result = null; 
		ResourceBundle rb = NLSUtil.getBundle(PatchResourceBundle.class.getName(), ctx.getServletRequest());
		try
		{	
			HttpSession session = EcmSessionUtil.getHttpSession(ctx);
			PatchWizardObject pwObj = null;
			Connection conn = EcmSessionUtil.getConnection(ctx); 
			String pageName = "ecm/patch/patchWiz_Targets";
			Page applyPatchPage = new Page(pageName);
			CachePatchData toApply = getSelectedPatch(ctx, page, event);
			// No patch selected
			if(toApply == null)
			{
				// getSelectedPatch gives null only when no table is cached in the session, so the
				// user gets a lookup error instead of the wizard.
				return EcmSessionUtil.createErrorMessage(page, null, 
					rb.getString("ERRHDR_LOOKUP"),
					rb.getString("ERRMSG_APPLYSELECTEDPATCH"),
					null);
			}
			pwObj = PatchWizardObject.getHandle(session);
			String target;
			String generateResponseFile = null;
			// The wizard gets the patch's target type only when the product lookup returns one; it
			// is then set to start with the patch ("patchFirst") before the target page is shown.
			target = ARUSearchCriteriaSql.getTargetType(conn, toApply.getProduct());
			if (target != null)
				pwObj.setPatchTargetType(target);
			pwObj.setWizardSequence("patchFirst");
			pwObj.setARUPatchToApply(conn, toApply);
			try
			{
				// A missing help topic is only traced, so navigation still goes ahead without it.
				OnlineHelp.setPatchHelpTopic(ctx, applyPatchPage);
			}
			catch (HelpNoTopicFoundException helperror)
			{
				Trace.println(helperror.getMessage());
			}
			result = new UIEventResult(applyPatchPage);
		}
		catch(Throwable t)
		{
			String msgHdr = rb.getString("ERRHDR_APPLYSELECTEDPATCH");
			String msg = rb.getString("ERRMSG_APPLYSELECTEDPATCH");
			result = EcmSessionUtil.createErrorMessage(page, null, msgHdr, msg, t);
		}
		return result;
	}

	public static EventResult deletePatchConfirm(BajaContext ctx, Page page,
			PageEvent event)
	{
		EventResult result = null; 
		CachePatchData del_data = null;
		HttpSession session = EcmSessionUtil.getHttpSession(ctx);
		ResourceBundle rb = NLSUtil.getBundle(PatchResourceBundle.class.getName(), ctx.getServletRequest());
		try
		{
			del_data = getSelectedPatch(ctx,page,event); 
			if(del_data == null)
			{
				return EcmSessionUtil.createErrorMessage(page, null, 
					rb.getString("ERRHDR_LOOKUP"),
					rb.getString("ERRMSG_APPLYSELECTEDPATCH"),
					null);
			}
			String tmp = "confirmSelPatch";
			// The patch is stored in the session under "confirmSelPatch". The generic confirm page
			// receives that key as "deleteObjHandle", "deletePatch" as the method to run, and the
			// bug number as the name to show, so nothing is deleted by this handler itself.
			session.setAttribute(tmp , (Object) del_data);
			String pageName = "ecm/ecmConfirmDelete";
			Page delPage = new Page(pageName);
			delPage.setProperty("deleteName", Long.toString(del_data.getBugNo()));	
			delPage.setProperty("deleteObjHandle",tmp );
			delPage.setProperty("deleteMethod", "deletePatch");
			try
			{
				OnlineHelp.setPatchHelpTopic(ctx, delPage);
			}
			catch (HelpNoTopicFoundException helperror)
			{
				Trace.println(helperror.getMessage());
			}
			result = new UIEventResult(delPage);
		}
		catch(Throwable t)
		{
			String msgHdr = rb.getString("ERRHDR_DELCONF");
			String msg = rb.getString("ERRMSG_DELCONF");
			result = EcmSessionUtil.createErrorMessage(page, null, msgHdr, msg, t);
		}
		return result;
	}

	/**
	 * Returns null only when the session holds no cached table. Otherwise, it adds the row
	 * selected on the shown page to the page's 1-based first row; for example, selected 2 on a
	 * page starting at row 11 gives 2 + 11 - 1 = 12.
	 */
	public static CachePatchData getSelectedPatch(BajaContext ctx, Page page,
			PageEvent event)
	{
		String selPatchStr;
		String patchId;
		Vector selectedPatches = new Vector();
		CachePatchData prodata = null;
		Connection conn = null;

		HttpSession session = EcmSessionUtil.getHttpSession(ctx);
		TableDOL tdol = (TableDOL) session.getAttribute("PATCH_CacheTable");
		if (tdol != null)
		{
		
			int currPage = 0;
			int index = 0;

			try
			{
				currPage = Integer.parseInt(event.getParameter("cacheTable:selected"));
				index = currPage;
				// If a parse fails, including on a missing parameter, the index keeps what was
				// reached: a bad selection gives 0, and a bad rowNum leaves just the selected row.
				index += Integer.parseInt(page.getProperty("rowNum")) - 1;
			}
			catch(Exception nfe)
			{
				// Catch a NFE from parseInt().
			}
			prodata = ((PatchCacheDataObject) tdol.getItem(index)).getEntry(); 
			patchId = Long.toString(prodata.getBugNo());
		}
		return prodata;
	}

	public static EventResult doSort(BajaContext ctx, Page page,
			PageEvent event)
	{
		// A plain EventResult on the same page carries "value" and "state", which loadCache and
		// the sort header read through EventResult.getEventResult.
		EventResult result = new EventResult(page);
		String sortColumn = event.getParameter("value");
		result.setProperty("value", sortColumn);
		String sortState = event.getParameter("state");
		// toggle between ascending and descending
		sortState = "ascending".equals(sortState) ? "descending" : 
				"ascending";
		result.setProperty("state", sortState);
		// The same values are also kept on the page, so later paging requests keep the sort after
		// the event is gone.
		page.setProperty("value",sortColumn);
		page.setProperty("state",sortState);
		// Page is caching INIT so need to reset so any refresh won't re-load table
		page.setProperty("INIT","false");
		return result;
	}

	public static EventResult tableGoto(BajaContext ctx, Page page, PageEvent event)
	{
		EventResult result = null;
		ResourceBundle rb = NLSUtil.getBundle(PatchResourceBundle.class.getName(), ctx.getServletRequest());
		try
		{
			String rowNum = "1";
			// Only a "goto" event supplies the row; a null event or any other event name resets
			// the table to row 1.
			if(event != null && "goto".equals(event.getName()) )
			{
				rowNum = event.getParameter("value");
			}
			 
			page.setProperty("rowNum", rowNum);
			// The sort column and direction are written back unchanged, so the page shown next
			// keeps its sort.
			page.setProperty("value", page.getProperty("value"));
			page.setProperty("state", page.getProperty("state"));
			result = new UIEventResult(page);
			try
			{
				OnlineHelp.setPatchHelpTopic(ctx, page);
			}
			catch (HelpNoTopicFoundException helperror)
			{
				Trace.println(helperror.getMessage());
			}
			// INIT is cleared so loadCache reuses the cached list instead of reloading it from the
			// database.
			page.setProperty("INIT","false");	
		}
		catch(Throwable t)
		{
			String msgHdr = rb.getString("ERRHDR_TABLEGOTO");
			String msg = rb.getString("ERRMSG_TABLEGOTO");
			result = EcmSessionUtil.createErrorMessage(page, null, msgHdr, msg, t);
		}
		return result;
	}
	
	public static EventResult viewDetails(BajaContext ctx, Page page,
			PageEvent event)
	{
		EventResult result = null; 
		CachePatchData patchtoview = null;

		HttpServletResponse response = EcmSessionUtil.getHttpServletResponse(ctx);
		HttpSession session = EcmSessionUtil.getHttpSession(ctx);
		PatchWizardObject pwObj = null;
		ResourceBundle rb = NLSUtil.getBundle(PatchResourceBundle.class.getName(), ctx.getServletRequest());
		
		try
		{
			pwObj = PatchWizardObject.getHandle(session);
			patchtoview = getSelectedPatch(ctx, page, event);
			if(patchtoview == null)
			{
				return EcmSessionUtil.createErrorMessage(page, null, 
					rb.getString("ERRHDR_LOOKUP"),
					rb.getString("ERRMSG_APPLYSELECTEDPATCH"),
					null);
			}
			String pageName = "ecm/patch/patchViewCriteria";
			Page viewPatchPage = new Page(pageName);
			viewPatchPage.setProperty("entryId", Long.toString(patchtoview.getAruId()));
			viewPatchPage.setProperty("patch", Long.toString(patchtoview.getBugNo()));

			// "caller" is set only when the current page name contains "patchCacheTable";
			// otherwise the view page gets no caller property.
			String caller = page.getName();
			int found = caller.indexOf("patchCacheTable");
			if(found >= 0)
				viewPatchPage.setProperty("caller", "patchCache");
			try
			{
				OnlineHelp.setPatchHelpTopic(ctx, viewPatchPage);
			}
			catch (HelpNoTopicFoundException helperror)
			{
				Trace.println(helperror.getMessage());
			}
			result = new UIEventResult(viewPatchPage);
		}
		catch(Throwable t)
		{
			String msgHdr = rb.getString("ERRHDR_LOOKUP");
			String msg = rb.getString("ERRMSG_APPLYSELECTEDPATCH");
			result = EcmSessionUtil.createErrorMessage(page, null, msgHdr, msg, t);
		}
		return result;
	}
	
	public static EventResult viewARUReadme(BajaContext ctx, Page page,
			PageEvent event)
	{
		EventResult result = null; 

		HttpServletResponse respObj = EcmSessionUtil.getHttpServletResponse(ctx);
		HttpSession session 		= EcmSessionUtil.getHttpSession(ctx);
		CachePatchData prodata 		= null;
		String readmeURL 			= null;
		Connection conn 			= null;
		ResourceBundle rb 			= NLSUtil.getBundle(PatchResourceBundle.class.getName(), ctx.getServletRequest());
		
		try
		{
			conn = EcmSessionUtil.getConnection(ctx);
			PatchWizardObject pwObj = PatchWizardObject.getHandle(session);
			prodata = getSelectedPatch(ctx, page, event);
			if (prodata == null)
			{
				return EcmSessionUtil.createErrorMessage(page, null, 
					rb.getString("ERRHDR_LOOKUP"),
					rb.getString("ERRMSG_APPLYSELECTEDPATCH"),
					null);
			}
			readmeURL = prodata.getReadmeUrl();
			// A null readme, or the text "undefined" in any letter case, yields an error instead
			// of a redirect.
			if(readmeURL == null || readmeURL.equalsIgnoreCase("undefined"))
			{
				result = EcmSessionUtil.createErrorMessage(page, null,
					rb.getString("ERRHDR_GETREADME"), 
					rb.getString("ERR_READMEUNAVAIL"), null);
			}
			else
			{
				// prepend the metalink ARU URL from database to the readmeURL from prodata
				String metalink_privlink = ParametersSql.getParameterValue(conn, "Patch_Search_URL");
				if(metalink_privlink != null)
				{
					// The readme path is appended directly to the stored "Patch_Search_URL" value;
					// on a redirect the response is already sent and result stays null.
					String redirectURL = metalink_privlink + readmeURL;
					respObj.sendRedirect(redirectURL);
				}
				else
				{
					// Without the stored URL, the same page is shown again with "configError"
					// holding a bundle key for the page to display.
					page.setProperty("configError", "ERR_GETSEARCHURL");
					result = new UIEventResult(page);
				}
			}
		}
		catch(Exception e)
		{
			String msg = e.getMessage();
			result = EcmSessionUtil.createErrorMessage(page, null, 
				rb.getString("ERR_GETREADME"), msg, null);
		}
		return result;
	}
}
