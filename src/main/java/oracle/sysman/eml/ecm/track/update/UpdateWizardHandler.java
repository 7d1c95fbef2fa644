package oracle.sysman.eml.ecm.track.update;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.comm.ecm.trk.hc.BaseHostConfigurationType;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.track.Constants;
import oracle.sysman.eml.ecm.track.SnapshotFactory;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.capture.CaptureData;
import oracle.sysman.eml.ecm.track.capture.CaptureDataInfo;
import oracle.sysman.eml.ecm.track.capture.ShuttleData;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;

/**
 * This class serves as a set up class to any project using the wizard controller
 * for the finish event only. This class also handles all other wizard events.
 */

public class UpdateWizardHandler
               implements Constants
{    
    /**
     * This method is called when this wizard page is refreshed from URL 
     */
    public static EventResult refresh(BajaContext bc, Page page, PageEvent e) throws Throwable
    {
       UIEventResult returnVal = null;
       
       //Save the page data, then finish if no other page has to be shown
       returnVal = savePageData(0, bc, page, e, null);
       // A null result means the save asked for no other page, so the wizard submits directly.
       if (returnVal == null)
       {
          return finish(bc, page, e);
       }
       else
       {
          return returnVal;
       }
    } //refresh

    // Event handler for Wizard Pane nav pane events
    public static EventResult stepNext(BajaContext bc, Page page, PageEvent e)
    {
        UIEventResult returnVal = null;
        
        int treeNodeIndex = -1;

        /*
        * e.getParameter("value")=<1-based index of next page> 
        */
        String nextPageId = page.getProperty("value");

        // The event value is 1-based; a non-numeric value throws here, outside the try, and
        // escapes the handler.
        int nextPageIndex = Integer.parseInt(e.getParameter("value"));
        // Convert to 0-based so it indexes S_WIZARDPAGES, e.g. value 2 becomes index 1.
        nextPageIndex = nextPageIndex - 1;
          
        try
        {
            String currentPageId = page.getName();
            int currentPageIndex = -1;
            
            String [] childPages = UpdateConstants.S_WIZARDPAGES;
            for (int i = 0; i < childPages.length; i++)
            {
               // Compare current page to child pages 
               if (currentPageId.equals(childPages[i]))
               {
                  // Determine current page's index in page list
                  currentPageIndex = i;
                  break;
               }
            }
            
            // Runs the same match again; j ends equal to currentPageIndex and picks the save
            // branch.
            for (int j = 0; j < childPages.length; j++)
            {
               // Compare current page to child pages 
               if (currentPageId.equals(childPages[j]))
               {
                  // Set name of next page
                  nextPageId = childPages[nextPageIndex];
                  Page nextPage = new Page(nextPageId);

                  // Track_wizard_type property need to set on page triggering the wizard
                  // and all pages inside the wizard.
                  page.setProperty("track_wizard_type", "UpdateInventoryCacheWizard");
                  // Both the current and next page carry the wizard type so every page in the flow
                  // sees it.
                  nextPage.setProperty("track_wizard_type", "UpdateInventoryCacheWizard");

                  // If user is advancing to next page, save data for current page
                  if (currentPageIndex < nextPageIndex)
                  {
                     // Save data for current page
                     returnVal = savePageData(j, bc, page, e, nextPage);
                  }
                  else //previous
                  {
                     returnVal = new UIEventResult(nextPage);
                  }
                  break;

               } //end of if        
            }

       } // try
       catch(Throwable ee)
       {}

       // Null if the current page is not a wizard page or any step threw.
       return returnVal;
    } //stepNext

    private static UIEventResult savePageData(int thisIndex, BajaContext bc, Page page, 
    PageEvent e, Page nextPage)
    {
        UIEventResult returnVal = null;
    
        // Call respective Data class for a page to save data on that page
        switch (thisIndex)
        {
            // Duplicate for all pages in flow to save data
            case 0 :
                returnVal = ShuttleData.savePageData(bc, page, e, nextPage);
                break;

        }

        // Set online help topic for current page
        OnlineHelp.setHelpTopic(bc, page);

        return returnVal;
    } //savePageData

    /**
     * This method returns a String to indicate job name.
     * @return String  job name
     */
    public static String getJobName(BajaContext bc)
    {
       ResourceBundle bundle = EcmUtil.getTrkMsgBundle(bc.getServletRequest());
       String jobName = bundle.getString("CREATE_NEW_SNAPSHOT");
       
       Date date = new Date();
       String sDate = DateFormat.getDateInstance(DateFormat.SHORT, bc.getLocaleContext().getLocale()).format(date);
       // The date uses the request locale but the time uses the default locale, so mixed formats
       // are possible.
       String sTime = DateFormat.getTimeInstance().format(date);
       
       // For example "<CREATE_NEW_SNAPSHOT text> 1/2/24 3:04:05 PM"; it also serves as the
       // snapshot id.
       return jobName + " " + sDate + " " + sTime;
    } //end method

    public static EventResult finish(BajaContext bc, Page page, PageEvent e) throws Throwable
    {
        ResourceBundle bundle = EcmUtil.getTrkMsgBundle(bc.getServletRequest());
        String errMsg = null;

        try
        {
            
            // Retrieve targets and functional components user wants to include in to-be collected snapshots
            CaptureDataInfo tab1Data = CaptureData.getCaptureInfoObject(bc, page);

            // Set snapshot's display name
            tab1Data.setSnapshotId(getJobName(bc));
           
            // clear success/failure
            tab1Data.getSuccessTargets().clear();
            // Results from an earlier submit are cleared so this run reports only its own targets.
            tab1Data.getFailedTargets().clear();
            
            Target[] selectedDtdTargets = tab1Data.getSelectedDtdTargets();

            String successfulTargetArray  = null;
            // Submit a job collecting snapshots of the selected targets
            successfulTargetArray = SnapshotFactory.submitSnapshotCollectionJob(
                                            TrackUtilities.getConnection(bc), tab1Data.getSnapshotId(), 
                                            null, selectedDtdTargets,
                                            BaseHostConfigurationType.getInstance().getInternalName(),
                                            "current");

            // Null from the submit call means the job was not created.
            if(successfulTargetArray == null)
               errMsg = bundle.getString("JOB_FAILED_MSG");
            
            if(errMsg != null && !errMsg.equals(""))
            {
                return EcmUtil.displayError(bundle.getString("JOB_FAILED_HDR"), 
                                   EcmSessionUtil.getPreviousPage(bc, page), errMsg);
            }
         }

        catch(SQLException sqlex)
        {
            // A SQL failure is reported as a failed job with its message.
            String sqle = sqlex.getMessage();
            return EcmUtil.displayError(bundle.getString("JOB_FAILED_HDR"), 
                               EcmSessionUtil.getPreviousPage(bc, page), sqle);
        }
        finally
        {
            // Runs on every exit, including the error return, so the selection and refresh list
            // never carry over.
            cleanUp(bc, page);
        }

       
        // On successful job submission, redirect to jobs status page
        String jobStatusPage =  EcmSessionUtil.getJobsStatusPage(bc);

        // Display success page
        return EcmUtil.displayInformation(bundle.getString("JOB_SUCCESS_HDR"), jobStatusPage, bundle.getString("JOB_SUCCESS_MSG"));

    } //finish

    public static EventResult returnToCaller(BajaContext bc, Page page, PageEvent e)
    {
        Page callerPage = null;
        
        CaptureDataInfo tab1Data = CaptureData.getCaptureInfoObject(bc, page);
        String returnURL = tab1Data.getReturnURL();
      
        try
        {
           cleanUp(bc, page);               
        }
        catch (Throwable ex)
        {
           // Navigation still happens when cleanup fails, and the original failure is then
           // rethrown.
           EcmUtil.returnToCaller(bc, page, e, returnURL);
           throw ex;
        }

        return  EcmUtil.returnToCaller(bc, page, e, returnURL);  
    }
    
    /**
     * Tolerates missing capture info or selection; the selection Vector is emptied in place, not
     * replaced.
     */
    private static void cleanUp(BajaContext bc, Page page)
    {
        CaptureDataInfo tab1Data = CaptureData.getCaptureInfoObject(bc, page);
        
        // Clear target list
        if (tab1Data != null)
        {
           Vector selectedTargets = tab1Data.getSelectedTargets();
           if (selectedTargets != null)
              selectedTargets.removeAllElements();
        }
        
        // Remove the target list kept for incremental refresh
        HttpSession ses = bc.getServletRequest().getSession();
        // This key must match the one read in loadMissing.
        ses.removeAttribute("oracle.sysman.eml.ecm.track.REFRESH_TARGET_LIST");        
    } 

    public static EventResult loadMissing(BajaContext bc, Page page, PageEvent e)
    {
        DictionaryData data = new DictionaryData();
        HttpSession ses = bc.getServletRequest().getSession();
        String targetNames = (String)ses.getAttribute("oracle.sysman.eml.ecm.track.REFRESH_TARGET_LIST");
        
        if (targetNames != null)
        {           
            CaptureDataInfo tab1Data = CaptureData.getCaptureInfoObject(bc, page);
                        
            // Parse string list of targets and save to wizard page data for re-populating tables
            Vector vTargets = new Vector();
            // The list is comma-separated; blank entries are skipped and names are trimmed, so "a,
            // ,b" gives [a, b].
            StringTokenizer stTargetNames = new StringTokenizer(targetNames, ",");
            
            String targetName = null;
            while (stTargetNames.hasMoreTokens())
            {
                targetName = stTargetNames.nextToken();
                if (targetName != null && targetName.trim().length() != 0)
                {
                    vTargets.add(targetName.trim());
                }
            }
            
            // Add targets to wizard page data
            tab1Data.setSelectedTargets(vTargets);
        }

        // Set page help topic
        OnlineHelp.setHelpTopic(bc, page);
        
        // The same page is redisplayed whether or not a list was found.
        return new EventResult(page);
    }



}
