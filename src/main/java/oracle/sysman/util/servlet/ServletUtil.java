package oracle.sysman.util.servlet;

import javax.servlet.http.HttpServletRequest;

/**
 * This class provides utility methods for supporting servlet operation. 
 * It builds paths relative to the servlet's context path.
 */
public class ServletUtil
{
    // prevent instantiation
    private ServletUtil() {}
    /**
     * Get name of the context path used by this server on this machine.
     * e.g. /svr or /svr/sysman
     * Concatenate this with other paths to generate absolute paths to
     * subcomponents on this server.
     * @param req - the Httpservletrequest making this request
     * @param servletEmbeddedPath - the path appended after the context path
     */
    public static String getContextPath(HttpServletRequest req, String servletEmbeddedPath)
    {
    	// Exactly one '/' is inserted: "/svr" and "emlogin" give "/svr/emlogin", and the root
    	// context "" gives "/emlogin". A path that already starts with '/' yields "//".
    	return ( new StringBuffer().append(req.getContextPath()).append("/").append(servletEmbeddedPath).toString() );
    }
    /**
     * Get name of the servlet path used by this servlet (includes context path).
     * e.g. /svr/emlogin or /svr/sysman/emlogin
     * Concatenate this with other paths to generate absolute paths to
     * related servlets on this server.
     * @param req - the Httpservletrequest making this request
     * @param servletEmbeddedPath - the path appended after the servlet path
     */
    public static String getServletContextPath(HttpServletRequest req, String servletEmbeddedPath)
    {
    	// For example "/svr" + "/emlogin" + "x" gives "/svr/emlogin/x".
    	return ( new StringBuffer().append(req.getContextPath()).append(req.getServletPath()).append("/").append(servletEmbeddedPath).toString() );
    }
}
