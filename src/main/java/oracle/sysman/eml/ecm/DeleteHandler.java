/*
 * Carries out a confirmed delete. doDelete gets a database connection, reads the delete parameters
 * from the event and dispatches on deleteMethod, and deletePatch removes a cached patch that it
 * looks up in the HTTP session by the passed handle. On success the patch cache table page opens
 * with INIT set; on failure an error result built from the patch resource bundle is returned.
 */
package oracle.sysman.eml.ecm;

import java.sql.Connection;
import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.patch.CachePatchData;
import oracle.sysman.eml.ecm.patch.PatchCache;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.Trace;

public class DeleteHandler
{
  public static EventResult doDelete(BajaContext ctx,Page page,PageEvent evt)
  {
    EventResult evtResult = null;
    String MSG_ERRHDR = null;
    String MSG_ERROR = null;
    Connection conn = null;
    HttpSession session = EcmSessionUtil.getHttpSession(ctx);

    try
    {
      ConnectionService cs = (ConnectionService)ServiceUtil.getService(ctx,ConnectionService.class.getName());
      conn = cs.getConnection(ctx.getServletRequest());
      // A null connection is only traced, and the delete still runs with it.
      if (conn == null)
      {
         Trace.diagnostic( "DB connection is null" );
      }
    }
    catch( Throwable e )
    {
      String errMessage = e.getMessage();
      ResourceBundle bundle = NLSUtil.getBundle(PatchResourceBundle.class.getName(),ctx.getServletRequest());
      MSG_ERROR = bundle.getString("ERRMSG_DELFAILED");
      MSG_ERRHDR = bundle.getString("ERRHDR_DELFAILED");
      // This error result is kept only if no delete runs below; a deletePatch call replaces it.
      evtResult = EcmSessionUtil.createErrorMessage (page, "", MSG_ERRHDR,MSG_ERROR,e);
    }

    String delItem = evt.getParameter("deleteName");
    String whatDelete = evt.getParameter("deleteMethod");
    String objHandle = evt.getParameter("deleteObjHandle");

    // Only "deletePatch" is handled; any other method returns the connection error result or null.
    if(whatDelete.equals("deletePatch"))
    {
      evtResult = deletePatch(ctx,page,evt, session,conn, objHandle);
    }

    return evtResult;
  }



  public static EventResult deletePatch(BajaContext ctx,Page page,PageEvent evt,HttpSession session,Connection conn,String objHandle)
  {
    UIEventResult evtResult = null;
    String MSG_ERRHDR = null;
    String MSG_ERROR = null;
    // The handle names a session attribute holding the CachePatchData. If that attribute is
    // missing, the null value fails inside the try and produces the error result.
    CachePatchData cpd = (CachePatchData)session.getAttribute(objHandle);
    try
    {
      PatchCache.deletePatch(conn,Long.toString(cpd.getAruId()));
      // The session copy of the patch cache table is dropped once the delete succeeds.
      session.removeAttribute("PATCH_CacheTable");
      Page nextPage = new Page("ecm/patch/patchCacheTable");
      nextPage.setProperty("INIT","true");
      evtResult = new UIEventResult(nextPage);
    }
    catch( Throwable e )
    {
      String errMessage = e.getMessage();
      ResourceBundle bundle = NLSUtil.getBundle(PatchResourceBundle.class.getName(),ctx.getServletRequest());
      MSG_ERROR = bundle.getString("ERRMSG_DELFAILED");
      MSG_ERRHDR = bundle.getString("ERRHDR_DELFAILED");
      evtResult = EcmSessionUtil.createErrorMessage (page, "", MSG_ERRHDR,MSG_ERROR,e);
    }
    return evtResult;
  }
}
