// Stand-in for the portal's provider framework: the portal's request to render one portlet
// instance, wrapping the servlet request; it puts itself in the request as
// "oracle.portal.PortletRenderRequest" and the servlet objects in the render context.
package oracle.portal.provider.v2.render;

import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import oracle.portal.provider.v2.DefaultPortletInstance;
import oracle.portal.provider.v2.ProviderUser;
import oracle.portal.provider.v2.personalize.PortletReference;

public class PortletRenderRequest extends HttpServletRequestWrapper
{
	private HttpServletResponse mResponse;
	private DefaultPortletInstance mInstance;
	private ProviderUser mUser;
	private RenderContext mContext;
	private int mMode;

	public PortletRenderRequest(HttpServletRequest request, HttpServletResponse response, ServletContext app, DefaultPortletInstance instance, ProviderUser user, RenderContext context, int mode)
	{
		super(request);
		mResponse = response;
		mInstance = instance;
		mUser = user;
		mContext = context;
		mMode = mode;
		request.setAttribute("oracle.portal.PortletRenderRequest", this);
		context.getAttributes().put("oracle.portal.ServletContext", app);
		context.getAttributes().put("oracle.portal.HttpServletRequest", request);
	}

	public int getMode() { return mMode; }
	public DefaultPortletInstance getPortletInstance() { return mInstance; }
	public ProviderUser getUser() { return mUser; }
	public RenderContext getRenderContext() { return mContext; }
	public HttpServletResponse getResponse() { return mResponse; }

	public Locale getLocale()
	{
		return mInstance.getLocale();
	}

	public PortletReference getPortletReference()
	{
		return mInstance.getPortletReference(mUser, getLocale(), mContext);
	}
}
