package oracle.sysman.emSDK.sec.auth;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;

/**
 * EventListner used to handle incompatible data during first login
 */
public class IncompatibleData
{

	/**
	 * No instances may be created. This is a pure utility class.
	 */
	private
	IncompatibleData() {}


	/**
	 * Return user to the page the was on at the time of login
	 *
	 * @param bajaContext		BAJA handler context
	 * @param currentPage		current page
	 * @param event				page event
	 * @return					event result
	 * @throws Throwable		to report handling error
	 */
	public static EventResult
	doContinue(BajaContext bajaContext, Page currentPage, PageEvent event) throws
			Throwable
		{
			// get the servlet context
			ServletContext context = (ServletContext) bajaContext.getService(ServletContext.class, null);
			//get the request object
			HttpServletRequest request =  bajaContext.getServletRequest();
			// Sends the user to the URL doLogon saved before login, or to the home URL when none
			// was saved.
			HttpSession session = request.getSession();
			String redirectURL = (String) session.getAttribute("EM_redirectURL");
			// get the response object
			HttpServletResponse response =  bajaContext.getServletResponse();
			
			EMBaseLoginAdapterImpl ssfw = (EMBaseLoginAdapterImpl) EMBaseLoginAdapterImpl.instance();
			// Set default in case we don't have one
			if (redirectURL == null)
			{
				redirectURL = ssfw.getHomeUrl(request);
			}
			// Redirect the user to the url.
			response.sendRedirect(response.encodeRedirectURL(redirectURL));
			// The redirect is the whole outcome, so no EventResult is returned.
			return null;
		}
}
