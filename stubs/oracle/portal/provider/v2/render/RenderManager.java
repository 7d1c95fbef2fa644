// Stand-in for the portal's provider framework: renders a portlet: the container (a titled table)
// when asked, around the page that the provider set for the request's mode.
package oracle.portal.provider.v2.render;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import oracle.portal.provider.v2.PortletException;
import oracle.portal.provider.v2.security.AccessControlException;

public class RenderManager
{
	public interface Page
	{
		void render(PortletRenderRequest pr) throws Exception;
	}

	private boolean mRenderContainer = true;
	private Map mPages = new HashMap();

	public void setRenderContainer(boolean b) { mRenderContainer = b; }
	public boolean getRenderContainer() { return mRenderContainer; }

	public void setPage(int mode, Page page)
	{
		mPages.put(new Integer(mode), page);
	}

	public void render(PortletRenderRequest pr) throws PortletException, AccessControlException
	{
		Page page = (Page)mPages.get(new Integer(pr.getMode()));
		if (page == null)
			throw new PortletException("portlet " + pr.getPortletInstance().getPortletDefinition().getId() + " has no page for mode " + pr.getMode());
		try
		{
			PrintWriter out = pr.getResponse().getWriter();
			if (mRenderContainer)
				out.print("<TABLE CLASS=\"portlet\"><TR><TH>" + pr.getPortletInstance().getPortletDefinition().getName() + "</TH></TR><TR><TD>");
			page.render(pr);
			if (mRenderContainer)
				out.print("</TD></TR></TABLE>");
			out.flush();
		} catch(AccessControlException e) {
			throw e;
		} catch(Exception e) {
			PortletException pe = new PortletException(e.toString());
			pe.initCause(e);
			throw pe;
		}
	}
}
