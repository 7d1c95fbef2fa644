// Stand-in for the portal's provider framework: what the portal tells a portlet about the page it
// renders on, and the servlet objects of the request ("oracle.portal.ServletContext",
// "oracle.portal.HttpServletRequest").
package oracle.portal.provider.v2.render;

import java.util.HashMap;
import java.util.Map;

public class RenderContext
{
	private Map mAttributes = new HashMap();
	private String mPageURL;
	private String mBackURL;
	private String mLoginServerURL;

	public RenderContext(String pageURL, String backURL, String loginServerURL)
	{
		mPageURL = pageURL;
		mBackURL = backURL;
		mLoginServerURL = loginServerURL;
	}

	public Map getAttributes() { return mAttributes; }
	public String getPageURL() { return mPageURL; }
	public String getBackURL() { return mBackURL; }
	public String getLoginServerURL() { return mLoginServerURL; }
}
