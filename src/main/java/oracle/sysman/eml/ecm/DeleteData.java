/*
 * Builds the data for a delete confirmation page from properties of the current page. Only the
 * "deletePatch" method gets a header, a message and "patchCacheTable" as noDest; for any other
 * method these stay null or empty, but the confirmation header is always loaded. deleteMethod and
 * deleteObjHandle are passed on under the same names that DeleteHandler.doDelete reads from its
 * event.
 */
package oracle.sysman.eml.ecm;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;

public class DeleteData
{   
  public static DataObject populateConfirmMessage(RenderingContext rc,String docRootPath,
                                                  String imageServletPrefix)
  {
    BajaContext bc = BajaRenderingContext.getBajaContext(rc);
    String MSG_CONFHDR  = null;
    String MSG_DELHDR   = null;
    String MSG_CONFDEL  = null;
    String MSG_DELMSG   = null;
    String noDest = "";

    DictionaryData dd = new DictionaryData();
    Page catPage = BajaRenderingContext.getPage(rc);
    String delItem = catPage.getProperty("deleteName");
    String whatDelete = catPage.getProperty("deleteMethod");
    String objHandle = catPage.getProperty("deleteObjHandle");

    // deleteMethod must be set on the page; a null value throws here.
    if(whatDelete.equals("deletePatch"))
    {
      MSG_DELHDR  = NLSUtil.getBundle(PatchResourceBundle.class.getName(),bc.getServletRequest()).getString("HDR_DELPATCH");
      MSG_CONFDEL =  NLSUtil.getBundle(PatchResourceBundle.class.getName(),bc.getServletRequest()).getString("MSG_DELPATCH");
      noDest = "patchCacheTable";
    }
    MSG_CONFHDR =  NLSUtil.getBundle(PatchResourceBundle.class.getName(),bc.getServletRequest()).getString("HDR_CONFDEL");

    dd.put("confHeader",MSG_CONFHDR);
    dd.put("hdrMsg",MSG_DELHDR);
    dd.put("confDeleteMsg",MSG_CONFDEL);
    dd.put("delItem",delItem+"?");
    dd.put("deleteMethod",whatDelete);
    dd.put("deleteObjHandle",objHandle);
    dd.put("confirmIcon",EcmSessionUtil.getImageContextPath(rc,"/ecm/images/confirmicon_pagetitle.gif"));
	dd.put("noDest",noDest);

    return dd;
  }
}
