/*
 * Routes beacon home and performance page requests and turns interactive diagnostic choices into
 * page forwards. handleEvent accepts only the two known paths and hands them to handleForwardPage,
 * throwing ServletException for any other path. handleForwardPage reads the event query parameter,
 * and on the home page an empty event defaults to an interactive event. For an interactive event
 * it picks a ping, traceroute or HTTP check page from the interactive_values parameter, passing on
 * the user's input and the current page properties. Every other event is only logged, and the
 * method returns null.
 */
package oracle.sysman.eml.beacon.controller;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappHelpTopics;

import org.apache.log4j.Category;

public class BeaconHomePageController extends PageHandler
{
  /**
   * Name of the query parameter that carries the requested event, followed by event values that
   * handleForwardPage recognises but only logs.
   */
  static final String      EVENT="event";
  static final String      SYNC="sync";
  static final String      REMOVE="remove";
  private static final Category         m_log = Category.getInstance("console.csm.beacon");


  
  public PageForward handleEvent(PageInfo pageInfo)
    throws IOException, ServletException
  {
    String        szPath             = pageInfo.getPath();
    Map           pageProperties     = pageInfo.getProperties();
    Map           queryParams        = pageInfo.getQueryParams();
    StringBuffer  sbError            = null;
    ServletContext servletContext     = pageInfo.getServletContext();
    HttpServletRequest servletRequest        = pageInfo.getServletRequest();
    HttpServletResponse servletResponse       = pageInfo.getServletResponse();

    if ( m_log.isDebugEnabled() )
    {
      m_log.debug("Inside BeaconHomePageController()");
      m_log.debug("Inside handleRequest()");
      m_log.debug("Path = " + szPath);
    }
    
    // Exact, case-sensitive match on the two handled paths; equals is called on szPath, so the
    // path must be non-null.
    if (szPath.equals("monitoring/beacon/beaconHomePage")
        || szPath.equals("monitoring/beacon/beaconPerfPage"))
    {
        return handleForwardPage( pageInfo );
    }
    throw new ServletException( "Invalid URL: No controller for corresponding path \"" + szPath + "\"");
  }
    
  private PageForward handleForwardPage(PageInfo pageInfo)
    throws ServletException, IOException
  {
    PageForward  forward = null;
    
    Map pageProperties = pageInfo.getProperties();
    Map queryParams = pageInfo.getQueryParams();
    ServletContext servletContext = pageInfo.getServletContext();
    HttpServletRequest servletRequest = pageInfo.getServletRequest();
    String event = (String) queryParams.get(EVENT);
    
    if ( m_log.isDebugEnabled() )
    {
      m_log.debug("Event [" + event + "]");
    }
    
    // Only the home page gets a default: an absent or empty event there is treated as an
    // interactive request, so interactive_values alone still reaches a diagnostic page. On the
    // performance page an absent event ends in null.
    if ( pageInfo.getPath().equals("monitoring/beacon/beaconHomePage") &&
         (event == null || event.length() == 0 ))
    {
      if ( m_log.isDebugEnabled() )
      {
        m_log.debug("Setting event interactive_event");
      }
      event = "interactive_event";
    }
    
    if ( event != null )
    {
      if ( event.equals(SYNC) )
      {
        if ( m_log.isDebugEnabled() )
        {
          m_log.debug("Needs sync!");
        }

      }
      else if ( event.equals(REMOVE) )
      {
        if ( m_log.isDebugEnabled() )
        {
          m_log.debug("Needs remove!");
        }
      } // end remove
      else if ( event.equals("interactive_event") )
      {
        // If the interactive event is sent without "interactive_values", this is null and
        // matches none of the labels below.
        String szInteractiveValues = (String) queryParams.get("interactive_values");

        // Calling equals on the constant keeps a null value from throwing; each label picks one
        // target page and sets the help topic to match it.
        if ( "Network Response".equals(szInteractiveValues) )
        {
          if ( m_log.isDebugEnabled() )
          {
            m_log.debug("GoToInteractivePage for ping!");
          }

          forward = new PageForward("monitoring/beacon/beaconPing");
          WebappHelpTopics.setHelpTopic( pageInfo, "monitoring/beacon/beaconPing");
          // The free-text user_input becomes the hostname parameter of the ping page.
          forward.setForwardQueryParam("hostname", (String) queryParams.get("user_input"));
          forward.setForwardProperties(pageProperties);
          return forward;
        }
        else if ( "Network Route".equals(szInteractiveValues) )
        {
          if ( m_log.isDebugEnabled() )
          {
            m_log.debug("GoToInteractivePage for traceroute!");
          }

          forward = new PageForward("monitoring/beacon/beaconPing");
          WebappHelpTopics.setHelpTopic( pageInfo, "monitoring/beacon/beaconPing");
          forward.setForwardQueryParam("hostname", (String) queryParams.get("user_input"));
          // This uses the same page and hostname as the ping case; only this added event parameter
          // sets the traceroute request apart.
          forward.setForwardQueryParam("event", "event_traceroute");
          forward.setForwardProperties(pageProperties);
          return forward;
        }
        else if ( "HTTP Response".equals(szInteractiveValues) )
        {
          if ( m_log.isDebugEnabled() )
          {
            m_log.debug("GoToInteractivePage!");
          }
          
          forward = new PageForward("monitoring/beacon/beaconPingHttp");
          WebappHelpTopics.setHelpTopic( pageInfo, "monitoring/beacon/beaconPingHttp");
          // For HTTP checks the same user_input is sent to a separate page as url rather than
          // hostname.
          forward.setForwardQueryParam("url", (String) queryParams.get("user_input"));
          forward.setForwardProperties(pageProperties);
          return forward;
        }
      }
      else if (event.equals("applyCreateIP") || event.equals("applyCreateURL") || event.equals("applyEditIP") || event.equals("applyEditURL") ||
          event.equals("delete") || event.equals("toHomepage"))
      {
          if ( m_log.isDebugEnabled() )
          {
            m_log.debug("Event in BeaconHomePageController was: " + event);
          }
      }
      else
      {
        if ( m_log.isDebugEnabled() )
        {
          m_log.debug("Event:" + event);
        }
      }
    }
    
    
    // Reached for every case other than the three interactive labels, including an interactive
    // event whose label is unknown or missing.
    return null;
  }
  
}
