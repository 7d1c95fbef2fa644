package oracle.sysman.eml.ecm.patch;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.patch.repaccess.ARUSearchCriteriaSql;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;

/**
 * Data Class for the PatchViewCriteria page flow.
 */
public class PatchCriteriaData
{

   /**
    * Populate the Data object with the patch views criteria
    *
    *  @param inCtx          Baja Context object
    *  @param inConn         Database Connection
    *  @param inPatchData    Patch Data object
    *
    *  @return p_data        returns dictionary data object with patch view criteria
    */
   public static DictionaryData setData(BajaContext           inCtx,
                                        Connection            inConn,
                                        ARUPatchData          inPatchData)
   {
      // Each key is added only when its value is present, so the page must handle missing keys.
      DictionaryData p_data = new DictionaryData();

      // Populate the dictionary data object
      if (inPatchData.getBugNo() >= 0)
      {
         // A negative bug number is treated as not set.
         p_data.put("patch", Long.toString(inPatchData.getBugNo()));
      }

      if (inPatchData.getPatchDate() != null)
      {
         // The date is formatted for the current request context rather than stored raw.
         p_data.put("dt", inPatchData.getPatchDisplayDate(inCtx));
      }

      if (inPatchData.getAbstract() != null)
      {
         p_data.put("abs", inPatchData.getAbstract());
      }

      if (inPatchData.getType() != null)
      {
         p_data.put("type", inPatchData.getType());
      }

      if (inPatchData.getProduct() >= 0)
      {
         // Each product, platform and language id costs one repository lookup to turn it into a
         // display name.
         p_data.put("prod", ARUSearchCriteriaSql.getProductName(inConn,
                                                    inPatchData.getProduct()));
      }

      if (inPatchData.getPlatform() >= 0)
      {
         p_data.put("plat", ARUSearchCriteriaSql.getPlatformName(inConn,
                                                     inPatchData.getPlatform()));
      }

      if (inPatchData.getLanguage() >= 0)
      {
         p_data.put("lang", ARUSearchCriteriaSql.getLanguageName(inConn,
                                                     inPatchData.getLanguage()));
      }

      if (inPatchData.getRelease() != null)
      {
         p_data.put("rel", inPatchData.getRelease());
      }

      if (inPatchData.getAruId() >= 0)
      {
         p_data.put("entryId", Long.toString(inPatchData.getAruId()));
      }

      if (inPatchData.getStatus() != null)
      {
         p_data.put("pstat", inPatchData.getStatus());
      }

      if (inPatchData.getComments() != null)
      {
         p_data.put("comments", inPatchData.getComments());
      }

      String fileDownloaded;

      if (inPatchData.getFileDownloaded())
      {
         fileDownloaded = "Yes";
      }
      else
      {
         fileDownloaded = "No";
      }

      // Unlike most keys, fileDownloaded is always present, as "Yes" or "No".
      p_data.put("fileDownloaded", fileDownloaded);

      // Here != compares object identity, so two distinct Date objects holding the same time still
      // show lastReferenced.
      if (inPatchData.getLastReferenced() != null &&
          inPatchData.getPatchDate() != null &&
          inPatchData.getLastReferenced() != inPatchData.getPatchDate())
      {
         p_data.put("lastReferenced",
                    inPatchData.getLastReferencedDisplayDate(inCtx));
      }

      String manuallyPosted;

      // equalsIgnoreCase accepts null, so a null value yields "No" here. The key is still left out
      // below.
      if ("Y".equalsIgnoreCase(inPatchData.getManuallyPosted()))
      {
         manuallyPosted = "Yes";
      }
      else
      {
         manuallyPosted = "No";
      }

      if (inPatchData.getManuallyPosted() != null)
      {
         p_data.put("manuallyPosted", manuallyPosted);
      }

      return p_data;
   } // end of setData method


   /**
    * This data method returns DictionaryData object with all the patch view criteria
    * details
    *
    * @param patchViewContext  Rendering context object
    * @param unused            Argument Not used
    * @param unused1           Argument Not used
    *
    * @return p_data           DicionaryData object
    */
   public static DataObject populatePatchData(RenderingContext patchViewContext,
                                               String unused,
                                               String unused1) throws Exception
   {
      DictionaryData    p_data  = new DictionaryData();

      // Get the Http Session
      HttpSession   httpSession = EcmSessionUtil.getHttpSession(patchViewContext);

      // Get the Page object
      Page          page        = BajaRenderingContext.getPage(patchViewContext);

      // Get the PatchWizard object from the Session
      PatchWizardObject     patchWizObj = PatchWizardObject.getHandle(httpSession);

      // Get the Servlet context
      BajaContext   bajaCtx     =
               BajaRenderingContext.getBajaContext(patchViewContext);

      // Get the repository connection
      Connection    conn        = EcmSessionUtil.getConnection(patchViewContext, bajaCtx);

      try
      {
         // Get the Entry ID to retrieve the patch for view
         String   entryID     = page.getProperty("entryId");

         page.getProperty("patch");

         // Now get all the look up patches as cached from the search
         ArrayList aruLookupPatches = patchWizObj.getARULookupPatches();

         // Get the ARUPatchData object of the ARU
         ARUPatchData  aruData   = null;

         // Get the index of the search for patch for this entry
         for (int count = 0; count < aruLookupPatches.size(); count++)
         {
            aruData = (ARUPatchData) aruLookupPatches.get(count);

            // Entries are matched by the ARU id written as a decimal string. If nothing matches,
            // p_data stays empty but is still marked success.
            if (Long.toString(aruData.getAruId()).equals(entryID))
            {
               // Get the DictionaryData object back to the JSP page
               p_data =  setData(bajaCtx, conn, aruData);
               break;
            }
         }

         // if there are no look up ararys then may be the user refreshed the page
         // get the patch details from the database
         if (aruLookupPatches.size() == 0)
         {
            // If entryId is null or not numeric, parseLong throws, and the catch below turns that
            // into an error object.
            p_data = setData(bajaCtx, conn,
                             PatchCache.getCachePatchData(conn,
                                                          Long.parseLong(entryID)));
         }

         // The status key is added only after the data was built without throwing.
         p_data.put("status", "success");
      }
      catch(Throwable otherErrors)
      {
         ResourceBundle  patchBundle   =
                           NLSUtil.getBundle(
                                                      PatchResourceBundle.class.getName(),
                                                      bajaCtx.getServletRequest());

         // The error object replaces any partly filled data.
         p_data =
          EcmSessionUtil.createErrorMessage(patchBundle.getString("ERRHDR_GETCRITERIA"),
                                            patchBundle.getString("ERRMSG_GETCRITERIA"),
                                            otherErrors);

      }

      return p_data;
   } // end of populatePatchData  method


   /**
    * Populate the Page Title for this JSP
    *
    * @param patchViewContext  Rendering context object
    * @param unused            Argument Not used
    * @param unused1           Argument Not used
    *
    * @return p_data           DicionaryData object
    */
   public static DataObject getPageTitle(RenderingContext patchViewContext,
                                         String unused,
                                         String unused1)
   {
      DictionaryData    p_data  = new DictionaryData();

      // Patch View Tile
      String        pageTitle;

      // Get the Http Session
      EcmSessionUtil.getHttpSession(patchViewContext);

      // Get the Page object
      Page          page        = BajaRenderingContext.getPage(patchViewContext);

      // Get the mode of operation
      page.getProperty("event");
      String        patchNo     = "";

      patchNo  = page.getProperty("patch");

      // Get the Bundle
      ResourceBundle  patchBundle   =
                          NLSUtil.getBundle(
                                                      PatchResourceBundle.class.getName(),
                                                      BajaRenderingContext.getBajaContext(patchViewContext).
                                                      getServletRequest());

      // If no patch property is set, the title ends in "null". For example, with patch 12345 it
      // reads "<PDR_VIEWPATCH text>: 12345".
      pageTitle   = patchBundle.getString("PDR_VIEWPATCH") + ": " + patchNo;

      p_data.put("pageTitle", pageTitle);

      return p_data;
   } // end of getPageTitle method

}  // end of PatchCritriaData data class
