/*
 * Handles the logoff page. doLoad hands the request and response to the login adapter's logoff and
 * then renders the same page. getLogonDest supplies the target for the sign-on link shown
 * afterwards: the absolute path "/em" in standalone DB mode, and the relative page name "logon" in
 * every other mode.
 */
package oracle.sysman.emSDK.sec.auth;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.eml.mntr.Constants;

/**
 *
 * Performs program logoff.
 *
 */

public class Logoff implements Constants
{

  // ----------------------------------------------------------------------
  // PUBLIC CONSTRUCTORS
  // ----------------------------------------------------------------------

  public Logoff()
  {

  } // end public Logoff() constructor



   // ----------------------------------------------------------------------
   // EVENT HANDLERS
   // ----------------------------------------------------------------------

    public static EventResult doLoad(
        BajaContext baja,
        Page page,
        PageEvent event)
        throws Throwable
    {
      HttpServletRequest req = baja.getServletRequest();
      HttpServletResponse res = baja.getServletResponse();
      // The response is passed along with the request so the adapter's logoff can act on the
      // outgoing reply as well as the request.
      EMBaseLoginAdapterImpl.instance().logoff(req,res);

      // The same page is rendered after logoff, with no redirect.
      return new EventResult(page);
    }

  // ----------------------------------------------------------------------
  // GUI METHODS
  // ----------------------------------------------------------------------

    public static DataObject getLogonDest(RenderingContext ctx, String id, String theme)
    {
        DictionaryData dict = new DictionaryData();
        BajaContext baja =
            BajaRenderingContext.getBajaContext(ctx);
        ServletContext servletContext = (ServletContext)
        baja.getService(ServletContext.class, null);
        // For example, a standalone DB deployment links to "/em", while enterprise or embedded
        // console mode links to "logon" relative to the current page.
        if ( EMServletUtil.isDBStandaloneMode(servletContext)) {
            dict.put("logon", "/em");
        } else
            dict.put("logon", "logon");
        return dict;
    } // end getLogonDest
} // end class Logoff
