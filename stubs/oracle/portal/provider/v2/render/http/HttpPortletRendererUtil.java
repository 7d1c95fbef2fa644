// Stand-in for the portal's provider framework: sends the browser on from a portlet page.
package oracle.portal.provider.v2.render.http;

import java.io.IOException;

import oracle.portal.provider.v2.render.PortletRenderRequest;

public class HttpPortletRendererUtil
{
	public static void sendRedirect(PortletRenderRequest pr, String url) throws IOException
	{
		pr.getResponse().sendRedirect(url);
	}
}
