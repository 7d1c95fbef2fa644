package oracle.sysman.eml.ecm.patch;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.sysman.eml.ecm.HelpNoTopicFoundException;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.Trace;

/**
 * Controller for the PatchViewCriteria page flow.
 */

public class PatchCriteriaHandler
{

   /**
    * Handler for "View Details" button. What this simple method does is direct
    * the user to a new screen that contains all of the details for the
    * selected patch.
    *
    * @param inCtx BajaContext object
    * @param inPage  Page object
    * @param inEvent PageEvent object
    *
    * @return EventResult object
    *
    * @see oracle.cabo.servlet.BasePageFlow
    * @see oracle.cabo.servlet.event.PageEvent
    * @see oracle.cabo.servlet.event.EventResult
    */

   public static EventResult viewDetails(BajaContext inCtx,
                                         Page        inPage,
                                         PageEvent   inEvent)
   {
      // result pointing to the patch details page
      UIEventResult   uIEventResult = null;

      EcmSessionUtil.getHttpServletResponse(inCtx);

      // The patch data is stacked in the session object
      HttpSession             hs     = EcmSessionUtil.getHttpSession(inCtx);

      // The wizard object kept in the session holds the patch selected on the results page.
      PatchWizardObject       pu     = PatchWizardObject.getHandle(hs);

      // Maintain the selections of Patch results table across posts
      PatchWizardHandler.preservePatchResultsSelection(inCtx, inEvent);

      // The selection is preserved before this read, so the selected patch is what the details
      // page shows.
      ARUPatchData  aruPatchData    = pu.getARUPatchToApply();

      // The details page locates its data by the entryId and patch properties set below.
      Page          page            = new Page("ecm/patch/patchViewCriteria");

      // Get the details of the patch selected and fill it as page object
      // properties

      // #1 Enter the entryID
      page.setProperty("entryId", Long.toString(aruPatchData.getAruId()));

      // #2 - Enter the Patch Number
      page.setProperty("patch", Long.toString(aruPatchData.getBugNo()));


      try
      {
         // A missing help topic is only traced, and the details page is still shown.
         OnlineHelp.setPatchHelpTopic(inCtx, page);
      }
      catch (HelpNoTopicFoundException mue_ntfe)
      {
         Trace.println(mue_ntfe.getMessage());
      }

      uIEventResult   = new UIEventResult(page);

      return uIEventResult;
   } // end of viewDetails


}  // end of PatchCriteriaHandler controller
