package oracle.sysman.util.cabo;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;

public class BajaUtil {
	/**
	 * Looks up the Servlet service from the context and returns one of its servlet init
	 * parameters.
	 */
	public static String getInitParameter(BajaContext context, String parameterName) {
		Servlet servlet = (Servlet) context.getService(
				Servlet.class,
				null);
		ServletConfig servletConfig = servlet.getServletConfig();

		return servletConfig.getInitParameter(parameterName);
	}

	/**
	 * Returns the request context path followed by "/" and the sub-application name, for example
	 * "/em" and "home" give "/em/home".
	 */
	public static String getContextPath(BajaContext context, String subAppName) {
		HttpServletRequest request = context.getServletRequest();

		return new StringBuffer().append(request.getContextPath()).append("/").append(subAppName).toString();
	}

	/**
	 * Like getContextPath, but with the servlet path inserted, for example "/em" + "/console" +
	 * "/" + "home" gives "/em/console/home". A path that is whole already (as the URL generators
	 * give it, "/em/console/targets..." or "http...") is returned as it is.
	 */
	public static String getServletContextPath(BajaContext context, String subAppName) {
		HttpServletRequest request = context.getServletRequest();
		if (subAppName != null && (subAppName.startsWith("/") || subAppName.startsWith("http")))
			return subAppName;

		return new StringBuffer().append(request.getContextPath()).append(request.getServletPath()).append("/").append(subAppName).toString();
	}

	private BajaUtil() {
	}
}
