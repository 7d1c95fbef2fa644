/*
 * Gates every request on the console init status attribute of the servlet context before passing
 * it down the filter chain. A null status means initialization is still running, so the request is
 * rejected with a STATUS-OMS header and an UnavailableException. The INVALID_REPOS_VER status
 * makes each request re-verify the repository through the connection service. A passing check
 * resets the status so later requests skip it, while a failing one rejects the request with a
 * header code naming the cause. Any other non-null status passes straight through, and init must
 * run first because doFilter reads the context from the saved config.
 */
package oracle.sysman.eml.app;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svc.conn.RepositoryVerificationException;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.resources.MntrResourceBundle;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Filter to ensure that the servlet context initialization criteria has
 * been met. 
 *
 */
public class ContextInitFilter implements Filter {
    private static final Category m_log	= Category.getInstance("eml");

	/**
	 * Name of the response header set on every rejected request; the string codes below are its
	 * values, and "1" and "2" are also stored in the context status attribute.
	 */
	public static final String STATUS_OMS_HEADER_NAME = "STATUS-OMS"; 
    public static final String INCOMPLETE_CONTEXT_INIT = "1";
    public static final String INVALID_REPOS_VER = "2";
	public static final String INVALID_CONN_SVC = "3";
    public static final String INVALID_REPOS_MODE = "4";
    /**
     * Set only in init; doFilter dereferences it with no null check.
     */
    private FilterConfig m_config = null;

    /**
     * Initializes the Filter
     * @param config the filter configuration
     * @throws ServletException  
     * 
     */
    public void init(FilterConfig config) throws ServletException {
        m_config = config;
    }

    /**
     * Entrance point of the request
     */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
      throws IOException, ServletException {
        ServletContext servletContext = m_config.getServletContext();
        
       
        // check status attr
        String status = (String) servletContext.getAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus");
        String url = ((HttpServletRequest) request).getRequestURL().toString();
        
        if (status == null) {
 			// context initialization is still in progress.
            //throwing a failure back instead of just passing on... 
            ResourceBundle rb = NLSUtil.getBundle( MntrResourceBundle.class.getName(), (HttpServletRequest)request );
            if(m_log.isEnabledFor(Priority.INFO)) {
                m_log.info("Context not fully initialized - rejecting request: " + url);
            }
            ((HttpServletResponse) response).addHeader(STATUS_OMS_HEADER_NAME, INCOMPLETE_CONTEXT_INIT);
            // The one-second estimate marks the rejection as temporary, since initialization is
            // expected to finish soon.
            throw new UnavailableException(rb.getString("CONTEXT_INIT_NOT_COMPLETE"), 1);
       } else {
			// check status to see if we initialized but as 'invalid-but-available'  
         // either an invalid repos version or connection service failure.
			if (status.equals(INVALID_REPOS_VER)) {
                if(m_log.isEnabledFor(Priority.INFO)) {
    				m_log.info("Context not correctly initialized - verifying conn service");
                }
                ConnectionService cSvc = (ConnectionService) ServiceUtil.getService(servletContext,
                                                                               ConnectionService.class.getName());
                // Stays 0 when no connection service is registered, so a missing service is
                // handled exactly like a passing verification and resets the status.
                int errorystatus = 0;
                 String errormsg = null;
                 if (cSvc != null ) {
                    try  {
                       // Zero means the repository verified; a non-zero code comes either from
                       // this return value or from the exception below.
                       errorystatus = cSvc.verifyRepositoryEx();
                     }
                    catch (RepositoryVerificationException repVerifex) {
                         errorystatus = repVerifex.getErrorCode() ; 
                         // errormsg is only filled from the exception, so a non-zero code returned
                         // directly leaves it null when it is formatted into the messages below.
                         errormsg = repVerifex.getErrorMsg();
                    }
                }    
			    if (errorystatus != 0) {
			      // 1: invalid repository version
			      if(errorystatus == 1) {
			            if(m_log.isEnabledFor(Priority.INFO)) {
			                m_log.info("Connection Service invalid (bad repos version) - rejecting request: " + url);
			            }
			            ResourceBundle rb = NLSUtil.getBundle( MntrResourceBundle.class.getName(), (HttpServletRequest)request );
			            String emver = VersionUtil.getVersion("oracle.sysman.eml.app");
			            String txt = MessageFormat.format(rb.getString("CONTEXT_INIT_COMPLETE_INVALID_REPOS_VER"), emver, errormsg);
                         ((HttpServletResponse) response).addHeader(STATUS_OMS_HEADER_NAME, INVALID_REPOS_VER);
			            // An estimate of 0 seconds tells the container the outage length is
			            // unknown, unlike the one-second estimates used elsewhere in this filter.
			            throw new UnavailableException(txt, 0);
			      }
			      // 3: invalid repository mode
			      else if( errorystatus == 3) {
                      	     if(m_log.isEnabledFor(Priority.INFO)) {
                            m_log.info("Connection Service invalid (bad repos mode) - rejecting request: " + url);
                        }
                	       // Left empty when the context is in neither enterprise nor embedded DB
                	       // console mode; errormsg supplies the repository side of the message.
                	       String emOmsMode = "";
					      if (EMServletUtil.isEnterpriseMode(servletContext)) {
						        emOmsMode = "CENTRAL";
					      }
					  	else if (EMServletUtil.isEmbeddedDBConsoleMode(servletContext)) {
							emOmsMode = "SYSAUX";
						}
                            ResourceBundle rb = NLSUtil.getBundle( MntrResourceBundle.class.getName(), (HttpServletRequest)request );
					  	String logString = "OMS mode is " + emOmsMode + ", repository mode is " +errormsg ;
					  	((HttpServletResponse) response).addHeader(STATUS_OMS_HEADER_NAME, INVALID_REPOS_MODE);
                               throw new UnavailableException(logString, 0);
			      }
			    else  {
				  // In this mode any other non-zero code lets the request through without
				  // resetting the status, so the verification repeats on the next request.
				  if(EMServletUtil.isEmbeddedDBConsoleMode(servletContext)) {

				  // in embedded DB console mode the request is let through
				  chain.doFilter(request, response);
				  return;
		     	  }	  	

			    if(m_log.isEnabledFor(Priority.INFO)) {
				m_log.info("Connection Service invalid - rejecting request: " + url);
			    }
                ResourceBundle rb = NLSUtil.getBundle( MntrResourceBundle.class.getName(), (HttpServletRequest)request );
                ((HttpServletResponse) response).addHeader(STATUS_OMS_HEADER_NAME,
                                                           INVALID_CONN_SVC);
                throw new UnavailableException(rb.getString("CONTEXT_INIT_COMPLETE_INVALID_CONN_SVC"), 1);
            }
        }   
			else {
                if(m_log.isEnabledFor(Priority.INFO)) {
                    m_log.info("Connection service: valid - continuing request processing: " + url);
                }
                // correct the 'invalid-but-available' attr value
	       	  servletContext.setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", INCOMPLETE_CONTEXT_INIT);
	       }
 	   }
	   // Reached for any non-null status other than INVALID_REPOS_VER, and after a successful
	   // re-verification.
	   chain.doFilter(request, response);
   }
   }
   
   /**
    * Only the config reference is held, so there is nothing to release.
    */
   public void destroy() {
       //no-op
    }
}
