// Stand-in for the portal's provider framework: helpers for portlet pages: the instance's
// customization, and request parameters qualified by the instance name.
package oracle.portal.provider.v2.render;

import java.io.IOException;

import oracle.portal.provider.v2.PortletNotFoundException;
import oracle.portal.provider.v2.security.AccessControlException;

public class PortletRendererUtil
{
	public static Object getEditData(PortletRenderRequest pr)
	throws IOException, PortletNotFoundException, AccessControlException
	{
		return pr.getPortletInstance().getEditData(pr.getUser(), pr.getLocale(), pr.getRenderContext());
	}

	public static void submitEditData(PortletRenderRequest pr, Object data)
	throws IOException, AccessControlException
	{
		pr.getPortletInstance().submitEditData(pr.getUser(), pr.getLocale(), pr.getRenderContext(), data);
	}

	public static String portletParameter(PortletRenderRequest pr, String name)
	{
		return pr.getPortletInstance().getInstanceName() + "." + name;
	}

	// the parameter that carries the edit form's button (OK, APPLY, ...)
	public static String getEditFormParameter(PortletRenderRequest pr)
	{
		return portletParameter(pr, "editForm");
	}
}
