/*
 * Adapts one CachePatchData to the DataObject interface, so that each table column can ask for its
 * cell value by key. selectValue matches the key by suffix. It reads most values straight from the
 * patch, looks up the target type and platform display names through the request's database
 * connection, and builds a link to the patch view page. Any failure becomes the string "Error: "
 * plus the message instead of an exception.
 */
package oracle.sysman.eml.ecm.patch;

import java.sql.Connection;
import java.util.HashMap;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.patch.repaccess.ARUSearchCriteriaSql;
import oracle.sysman.eml.ecm.patch.repaccess.TargetsSql;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.util.cabo.BajaUtil;

public class PatchCacheDataObject implements DataObject
{
	private CachePatchData m_patch;
	/**
	 * Holds the connection from the latest selectValue call; it is fetched again on each call.
	 */
	private Connection m_conn;

	public PatchCacheDataObject(CachePatchData prods)
	{
		m_patch 		= prods;
	}

	public CachePatchData getEntry()
	{
		return m_patch;
	}

	/**
	 * Keys are matched with endsWith, so a prefixed key such as "cacheTable:patchId" still
	 * matches; the checks run in order, the first matching suffix wins, and an unknown key gives
	 * null.
	 */
	public Object selectValue(RenderingContext ctx,Object Key)
	{
		Object val;
		try
		{
			BajaContext bajaCtx = BajaRenderingContext.getBajaContext(ctx);
			m_conn = EcmSessionUtil.getConnection(ctx, bajaCtx);

			if (Key.toString().endsWith("patchEntryDate")) 
			{
				val = m_patch.getPatchDisplayDate(bajaCtx);
				return val;
			}
			if (Key.toString().endsWith("patchId")) 
			{
				// The numeric bug number is returned as a string for display.
				val = Long.toString(m_patch.getBugNo());
				return val;
			}
			if (Key.toString().endsWith("patchType")) 
			{
				val = m_patch.getType();
				return val;
			}
			if (Key.toString().endsWith("patchRelease")) 
			{
				val = m_patch.getRelease();
				return val;
			}
			if (Key.toString().endsWith("patchTargetType")) 
			{
				val = TargetsSql.getTargetDisplayName(m_conn, m_patch.getProduct());
				return val;
			}
			if (Key.toString().endsWith("patchPlatform")) 
			{
				val = ARUSearchCriteriaSql.getPlatformName(m_conn, m_patch.getPlatform());
				return val;
			}
			if (Key.toString().endsWith("patchDescription")) 
			{
				val = m_patch.getAbstract();
				return val;
			}
			if (Key.toString().endsWith("patchStatus")) 
			{
				val = m_patch.getStatus();
				return val;
			}
			if (Key.toString().endsWith("viewPatchAttr"))
			{
				// Create the target URL relative to the servlet context.
				String servletURL = BajaUtil.getServletContextPath(
					bajaCtx, "ecm/patch/patchViewCriteria");
			
				// The "patch" and "entryId" parameters carry the bug number and ARU id, the same
				// keys that viewDetails sets on the view page.
				HashMap params = new HashMap();
				params.put("patch", (new Long(m_patch.getBugNo())).toString());
				params.put("entryId", (new Long(m_patch.getAruId())).toString());
				params.put("caller", "PatchCache");
				
				// Get the rewritten UIX URL
				val = URLUtil.getUixURL(bajaCtx, servletURL, params, null);
				return val;
			}
			return null;
		}
		catch(Throwable t)
		{
			return ("Error: "+ t.getMessage());
		}
	}
}
