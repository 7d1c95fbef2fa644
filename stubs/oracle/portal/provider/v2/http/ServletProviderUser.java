// Stand-in for the portal's provider framework: a portal user whose provider session is the servlet request's session.
package oracle.portal.provider.v2.http;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.portal.provider.v2.ProviderSession;
import oracle.portal.provider.v2.ProviderUser;

public class ServletProviderUser extends ProviderUser
{
	private HttpServletRequest mRequest;

	public ServletProviderUser(String name, HttpServletRequest request)
	{
		super(name);
		mRequest = request;
	}

	public ProviderSession getSession()
	{
		return getSession(false);
	}

	public ProviderSession getSession(boolean create)
	{
		HttpSession session = mRequest.getSession(create);
		return session == null ? null : new ProviderSession(session);
	}
}
