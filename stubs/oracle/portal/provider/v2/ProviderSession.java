// Stand-in for the portal's provider framework: a portal user's session with the provider, kept in the servlet session.
package oracle.portal.provider.v2;

import javax.servlet.http.HttpSession;

public class ProviderSession
{
	private HttpSession mSession;

	public ProviderSession(HttpSession session)
	{
		mSession = session;
	}

	public Object getAttribute(String name)
	{
		return mSession.getAttribute(name);
	}

	public void setAttribute(String name, Object value)
	{
		mSession.setAttribute(name, value);
	}
}
