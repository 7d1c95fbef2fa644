/*
 * Logs an external-application principal into EM and returns the resulting login cookies. The name
 * and password must be non-empty, or an AuthenticationException is thrown with a message from the
 * PortletMsg resource bundle. If the provider session already holds AUTH_SEED, the method returns
 * null without logging in again. Otherwise EMLoginServlet supplies the cookies and a map of
 * attributes, which are copied into the session. Only after that succeeds does the parent
 * initSession run, and the cookies are returned with path "/".
 */
package oracle.sysman.emportlets.provider;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.servlet.http.Cookie;

import oracle.portal.provider.v2.ProviderException;
import oracle.portal.provider.v2.ProviderInstance;
import oracle.portal.provider.v2.ProviderSession;
import oracle.portal.provider.v2.ProviderUser;
import oracle.portal.provider.v2.externalApp.ExternalPrincipal;
import oracle.portal.provider.v2.http.ServletProviderUser;
import oracle.portal.provider.v2.security.AuthenticationException;
import oracle.sysman.emSDK.sec.auth.EMLoginServlet;

import org.apache.log4j.Category;

public class ExternalProvider extends ProviderInstance
{

	public Object[] initSession(ProviderUser provideruser, ExternalPrincipal externalprincipal)
	throws ProviderException, AuthenticationException
	{
		String userName = externalprincipal.toString();
		String password = externalprincipal.getPassword();
		Cookie colCookie[] = {null};
		ResourceBundle resourcebundle = ResourceBundle.getBundle(oracle.sysman.resources.emportlets.PortletMsg.class.getName());
		if (userName == null || userName.length() == 0)
		{
			m_log.error("ExternalProvider.initSession: no EM username");
			throw new AuthenticationException(resourcebundle.getString("NO_EM_USERNAME"));
		}
		if (password == null || password.length() == 0)
		{
			m_log.error("ExternalProvider.initSession: no EM password");
			throw new AuthenticationException(resourcebundle.getString("NO_EM_PASSWORD"));
		}
		EMLoginServlet emloginservlet = new EMLoginServlet();
		ServletProviderUser servletprovideruser = (ServletProviderUser)provideruser;
		ProviderSession session = provideruser.getSession();
		// A missing session is created; an existing one carrying AUTH_SEED counts as already
		// logged in.
		if (session == null)
			session = provideruser.getSession(true);
		else
		if (session.getAttribute("AUTH_SEED") != null)
			return null;
		try {
			HashMap hm = new HashMap();
			colCookie = emloginservlet.getExtAppCookie(userName, password, hm);
			// A null cookie array is reported with the IS_REPOSITORY_DOWN message.
			if (colCookie == null)
				throw new ProviderException(resourcebundle.getString("IS_REPOSITORY_DOWN"));
			// copy the login attributes into the provider session
			for (Iterator iterator = hm.keySet().iterator(); iterator.hasNext(); )
			{
				Object key = iterator.next();
				session.setAttribute((String) key, hm.get(key));
			}
		}
		catch(SQLException e) {
			// A SQLException from the login is reported as an invalid username or password.
			throw new AuthenticationException(resourcebundle.getString("INVALID_EM_USERNAME_PASSWORD"));
		}
		super.initSession(provideruser, externalprincipal);
		// Setting each cookie's path to "/" scopes it to the whole host.
		for(int i = 0; i < colCookie.length; i++)
			colCookie[i].setPath("/");
		return colCookie;
	}

	private static Category m_log;

	static
	{
		m_log = Category.getInstance("emportlets.provider.ExternalProvider");
	}
}
