/*
 * Builds the data that a paged, sortable table of cached patches renders from. populateCacheTable
 * creates a new wizard object for the session, copying the previous object's cache-update flag
 * onto it. It then calls loadCache, which fills or reuses a TableDOL kept in the session under
 * "PATCH_CacheTable", applies the sort chosen by the latest event or remembered on the page, and
 * wraps the list in a PagedDataObjectList. The page properties "INIT", "rowNum", "value" and
 * "state" are shared with the event handlers that set them.
 */
package oracle.sysman.eml.ecm.patch;

import java.sql.Connection;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.PagedDataObjectList;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.TableDOL;

public class PatchCacheData {
	String m_state = null;
	String m_key = null;


	public static DataObject populateCacheTable(RenderingContext ctx, String dd,
			String obj_handle)
	{
		
		int null_row = 0;
		DictionaryData data 	= new DictionaryData();
		String rowNum 			= BajaRenderingContext.getPage(ctx).getProperty("rowNum");
		HttpSession session 	= EcmSessionUtil.getHttpSession(ctx);
		PatchWizardObject ev1 	= PatchWizardObject.getHandle(session);
		// The flag is read before createNew so it carries over to the new wizard object; a missing
		// previous object counts as false.
		boolean update_proself 	= ev1 != null && ev1.getCacheUpdate();
		PatchWizardObject ev = PatchWizardObject.createNew(session);
		ev.setCacheUpdate(update_proself);

		if (rowNum != null)
		{
			try 
			{
				int tmp = Integer.parseInt(rowNum);
				// rowNum is 1-based, so "11" gives 10; a non-numeric value leaves 0, and this
				// value is then passed to loadCache.
				null_row = tmp - 1;
			}
			catch(Exception n)
			{}
		}
		return loadCache(null_row,ctx);
	}

	public static DataObject getSortColumnHeader(RenderingContext ctx, 
			String dd, String obj_handle)
	{
		// One shared instance serves every request; its answer depends only on the current
		// request's event.
		return _SORT_COLUMN_HEADER;
	}

	private static final DataObject _SORT_COLUMN_HEADER = new DataObject()
	{
		public Object selectValue(RenderingContext ctx, Object column_name)
		{

			BajaContext bajaCtx = BajaRenderingContext.getBajaContext(ctx);
			EventResult evt = EventResult.getEventResult(bajaCtx);
			Object state = null;

			if (evt != null)
			{
				if (evt.getProperty("value") != null)
				{
					// Only the column named by the current sort event gets a state such as
					// "ascending"; every other column gets null, so a single header shows a sort
					// indicator.
					if (column_name.equals(evt.getProperty("value")))
					{
						state = evt.getProperty("state");
						return state;
					}
				}
			}
			return null;
		}
	};

	/**
	 * Returns a DictionaryData holding the paged rows and the pager attributes, with "status" set
	 * to "success"; if any step throws, "status" becomes "failure" and any keys already put stay
	 * as they were.
	 */
	private static DataObject loadCache(int currRow, RenderingContext ctx)
	{
		DataObject result 			= null;
		DictionaryData data 		= new DictionaryData();
		CachePatchData prodata 		= null;
		Object current_sort_column 	= null;
		BajaContext bajaCtx 		= BajaRenderingContext.getBajaContext(ctx);
		EventResult evt 			= EventResult.getEventResult(bajaCtx);
		Page page 					= BajaRenderingContext.getPage(ctx);
		Connection conn 			= EcmSessionUtil.getConnection(ctx, bajaCtx);

		try
		{
			TableDOL tdol 		= new TableDOL();
			// The block size is read from a default TableDOL before the variable is replaced by
			// the session copy.
			int recs_per_page 	= tdol.getBlockSize();
			HttpSession session = EcmSessionUtil.getHttpSession(ctx);
			String obj_key 		= "PATCH_CacheTable";
			PatchWizardObject ev = PatchWizardObject.getHandle(session);
			String init 		= page.getProperty("INIT");

			// A missing INIT property is treated as "false", meaning the cached list may be
			// reused.
			if (init == null)
				init = "false";
			tdol = (TableDOL) session.getAttribute(obj_key);

			// The patch list is reloaded from the database when nothing is cached yet, when the
			// page asks for initialisation, or when the wizard marked the cache as changed;
			// otherwise the session copy is reused with the order it already has.
			if (tdol == null || init.equals("true") || ev.getCacheUpdate() == true)
			{
				Vector all = PatchCache.getPatchAll(conn);
				tdol = new TableDOL(all.size());
				if ((all != null ) && (all.size() != 0))
				{
					for (int i=0; i < all.size(); i++)
					{
						prodata = (CachePatchData) all.elementAt(i);
						tdol.addItem(new PatchCacheDataObject(prodata));
					}
				}
			}

			current_sort_column = (evt != null) ? evt.getProperty("state") : null;
			Object current_sort_value = (evt != null) ? evt.getProperty("value") : null;
			// A new sort event stores its column and direction on the page, so that later paging
			// requests keep them, and then sorts the list.
			if (current_sort_column != null)
			{
				page.setProperty("value", (String) current_sort_value);
				page.setProperty("state", (String) current_sort_column);
				tdol.sort(ctx);
			}
			else
			{
				String sortCol = page.getProperty("value");
				String sortState = page.getProperty("state");
				if (sortCol != null )
				{
					// With no new sort event, the remembered column name minus its first three
					// characters is paired with the state; for example, column "abcDate" with
					// "ascending" puts "SORTDate" = "ascending".
					String str = sortCol.substring(3); 
					data.put("SORT" + str , sortState);
				}
			}

			// Clearing the flag after the reload stops the next request from reloading the list
			// again.
			ev.setCacheUpdate(false);
			session.setAttribute(obj_key,tdol);

			String rowNum = page.getProperty("rowNum");
			if (rowNum == null)
				rowNum = "1";
			
			int startValue = Integer.parseInt(rowNum);
			// The 1-based row becomes a 0-based start index, and the pager value is reported back
			// as startRow + 1, so "11" starts at index 10 and shows 11.
			int startRow = startValue -1;
			PagedDataObjectList pagedData = new PagedDataObjectList(tdol,
					recs_per_page, startRow);
			data.put("tabledata", pagedData);

			data.put("selected","0");
			data.put(UIConstants.VALUE_ATTR.getAttributeName(), Integer.toString(startRow+1));
			data.put(UIConstants.BLOCK_SIZE_ATTR.getAttributeName(),Integer.toString(recs_per_page));
			data.put(UIConstants.MAX_VALUE_ATTR.getAttributeName(),Integer.toString(tdol.getMax()));
			data.put("status", "success");
			
		} 
		catch (Exception exception) 
		{
			if (data == null) 
			{
				data = new DictionaryData();
			}
			exception.getMessage();
			data.put("status", "failure");
		}
		return data;
	}
}
