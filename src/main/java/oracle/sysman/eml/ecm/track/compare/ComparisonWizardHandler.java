/*
 * Runs the multi-step wizard that compares one host, or one imported file, against other hosts and
 * then submits or schedules a comparison job for them. Handlers redirect from page to page by
 * building URLs that carry page properties plus an event name, so the target page runs the
 * matching data-preparation handler in this class. Each page keeps its model in the session under
 * "dataHandlerResult" plus the page name. The comparison-hosts page's model holds the chosen host
 * list that the header, summary, job-description and submit methods all read. A missing model for
 * that page surfaces as SnapshotStaleException, and the session value "firstCompareFile" switches
 * labels and job parameters between host and file comparison.
 */
package oracle.sysman.eml.ecm.track.compare;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.DateTimePageHandler;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.SubmitJobDateException;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.track.Constants;
import oracle.sysman.eml.ecm.track.SnapshotStaleException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.ui.ColumnInfo;
import oracle.sysman.eml.ecm.ui.EcmUIConstants;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.ui.KeyedDisplayItem;
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.ecm.util.EcmResourceBundle;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.util.cabo.BajaUtil;

/**
 * Class that handles all page data handling associated with the compare wizard type page instances.
 */

public class ComparisonWizardHandler implements Constants
{

    /**
     * Column descriptors for the host tables: each row gives the column key, the resource bundle
     * class, the bundle key for the heading, and a yes/no flag. The rows are passed to
     * ColumnInfo.createColumnInfo and to SnapshotComparisonUtil.constructUITableOfListOfHosts.
     */
    private final static String[][] s_listOfHostTargetsUITableColumns =
    {
        {
            "displayName", TrackResourceBundle.class.getName(), "HOST", "yes"
        },
        {
            "remove", TrackResourceBundle.class.getName(), "Remove","no"
        }
    };

    /**
     * Start Inventory and Compare wizard
     */
    public static  EventResult initialiseComparison(BajaContext   ctx,
        Page          nextPage,
        PageEvent     event)  throws Exception
    {
        Page            gotoPage;

        // Any failure while building the redirect becomes an error page that points back to the
        // previous page, rather than an exception thrown from the handler.
        try
        {

            // Clears session pages left by an earlier run so the new wizard starts without stale
            // page state.
            EcmSessionUtil.removeSessionPages(ctx);

          OracleConnection cxn = TrackUtilities.getConnection(ctx);
          SnapshotComparisonPageInfo pageInfo = new SnapshotComparisonPageInfo(cxn, ctx, nextPage, event);


            String multiSnapshotsComparisonCaseFlag = event.getParameter("multiSnapshotsComparisonCaseFlag");
            String detailURL  =  null;
            HashMap pageProperties = new HashMap();
            HashMap evtParams = new HashMap();

            // The event name travels in the URL, so the first-target page runs
            // getListOfHostTargets when it loads.
            evtParams.put("event",  "getListOfHostTargets" );
            // The multi-snapshot flag is forwarded only when the caller supplied it; without it
            // the first-target page treats the run as a two-target comparison.
            if ( multiSnapshotsComparisonCaseFlag != null )
            {
                evtParams.put( "multiSnapshotsComparisonCaseFlag", multiSnapshotsComparisonCaseFlag );
            }
            // The page properties map is empty here, so only the event parameters shape the URL.
            detailURL = pageInfo.getPagePathWithPagePropertiesAndEvent (ctx, "ecm/track/compare/compareWizardSelectFirstTarget", pageProperties, evtParams);

            gotoPage = RedirectUtils.getRedirectPage(detailURL);

            OnlineHelp.setHelpTopic(ctx, gotoPage);

        }
        catch (Exception e)
        {
            return(EcmUtil.displayError(EcmUtil.getTrkMsgBundle(ctx.getServletRequest()).getString("ERROR_SHOWING_COMPARISON_DETAILS"), EcmSessionUtil.getPreviousPage(ctx, nextPage), e, ctx.getServletRequest()));
        }

        return(new UIEventResult(gotoPage));
    }


    /**
     * Entry point from a host or imported-file view that goes straight to the comparison-hosts
     * page in multi-host mode. The view's "target", "snapshotguid" and "importedFilename"
     * properties are renamed to firstCompareTarget, fileGUID and firstCompareFile, which the later
     * wizard pages read.
     */
    public static  EventResult gotoPageForSchedulingHostToHostsComparison (BajaContext   ctx,
        Page          nextPage,
        PageEvent     event)  throws Exception
    {
        Page            gotoPage;

        try
        {
            EcmSessionUtil.removeSessionPages(ctx);
         OracleConnection cxn = TrackUtilities.getConnection(ctx);
         SnapshotComparisonPageInfo pageInfo = new SnapshotComparisonPageInfo(cxn, ctx, nextPage, event);

            String     detailURL = null;
            String targetHostName = nextPage.getProperty ("target");
            String fileGUID       = nextPage.getProperty ("snapshotguid");
            String importedFilename = nextPage.getProperty ("importedFilename");

            HashMap pageProperties = new HashMap();
            // Forces multi-host mode, so getPageHeader and the navigation logic pick the
            // host-to-hosts wording and page sequence.
            pageProperties.put ("multiSnapshotsComparisonCaseFlag", "true");
            // Each property is added only when present; a missing fileGUID keeps the run in
            // host-comparison mode, and the job is then submitted without that property.
            if(targetHostName != null)
                pageProperties.put ("firstCompareTarget", targetHostName);
            if(fileGUID != null)
                pageProperties.put ("fileGUID", fileGUID);
            if(importedFilename != null)
                pageProperties.put ("firstCompareFile", importedFilename);
            HashMap evtParams = new HashMap();

            // The comparison-hosts page loads through getMultiListOfHostTargets, which builds its
            // model only the first time.
            evtParams.put("event",  "getMultiListOfHostTargets" );
            detailURL = pageInfo.getPagePathWithPagePropertiesAndEvent (ctx, "ecm/track/compareWizard/compareWiz_ComparisonHosts", pageProperties, evtParams);
            gotoPage = RedirectUtils.getRedirectPage(detailURL);

            OnlineHelp.setHelpTopic(ctx, gotoPage);
        }
        catch (Exception e)
        {
            return(EcmUtil.displayError(EcmUtil.getTrkMsgBundle(ctx.getServletRequest()).getString("ERROR_SHOWING_COMPARISON_DETAILS"), EcmSessionUtil.getPreviousPage(ctx, nextPage), e, ctx.getServletRequest()));
        }

        return(new UIEventResult(gotoPage));
    }

    /**
     * Validates and stores the current page's input before navigation. A null result means the
     * caller may move on, and a non-null result is an error page to redraw. Only the
     * comparison-hosts and schedule pages are checked; any other page yields null.
     */
    public static  UIEventResult savePageData(BajaContext    ctx,
        Page           cp,
        PageEvent      ev) throws Throwable
    {
        UIEventResult  result = null;
        String         pn = cp.getName();

        //Validate the user's selection
        if (pn.equals("ecm/track/compareWizard/compareWiz_ComparisonHosts") &&
            !isBack (cp, ev))
        {
            // Asking for at most one name is enough to test for emptiness: an empty or missing
            // list gives "", which trims to zero length. A missing page model throws
            // SnapshotStaleException, which reaches continueNext's catch.
            String hostNameList = getHostNameList (ctx,1/*only get 1*/);
            if (hostNameList.trim().length()==0)
            {
                ResourceBundle messages = EcmUtil.getTrkMsgBundle(ctx.getServletRequest());
                String msg = messages.getString("MSG_NOSELECT");

                return(EcmSessionUtil.createErrorMessage(
                    cp,
                    null,
                    messages.getString("MSGHDR_NOSELECT"),
                    msg, null));
            }
        }

        // The schedule page copies the typed job name and description into its session model, so
        // getJobName and getJobDesc prefer them over the generated defaults.
        if (pn.equals("ecm/track/compareWizard/compareWiz_Schedule"))
        {
            //The Schedule page
            DictionaryData formData = null;

            // Reuses the page's existing model when there is one, so other values stored on it are
            // kept; otherwise a fresh model holds the two fields.
            formData = (DictionaryData)CommonUtility.getSessionData(ctx, "dataHandlerResult" + cp.getName());
            if (formData == null)
            {
                formData = new DictionaryData();
            }
            String jobName = (String) ev.getParameter("jobName");
            String jobDesc = (String) ev.getParameter("jobDesc");
            formData.put("jobName", jobName);
            formData.put("jobDesc", jobDesc);

            CommonUtility.setSessionData (ctx, "dataHandlerResult" + cp.getName(), formData);


        // The date/time handler decides the returned result, so a date error on the schedule page
        // stops navigation, while null lets it proceed.
        result = DateTimePageHandler.handleDateTimeData(ctx, cp, ev) ;
        }

        OnlineHelp.setHelpTopic(ctx, cp);
        return(result);
    }

    /**
     * Called when 'Next >>' button is clicked on any of the wizard's pages.
     * Generate next page in process
     */
    public static  EventResult continueNext(BajaContext    ctx,
        Page           cp,
        PageEvent      ev)
    {
        UIEventResult      result = null;
        Page               nextPage = null;


        try
        {
          // The flag is read from the page properties, which getListOfHostTargets sets when the
          // run is in multi-host mode.
          String multiSnapshotsComparisonCaseFlag = cp.getProperty("multiSnapshotsComparisonCaseFlag");

            //Check for save errors first
            String pn = cp.getName();

            // Saving must come first: a non-null result means validation failed, and the page is
            // redrawn before any redirect is built.
            result = ComparisonWizardHandler.savePageData(ctx, cp, ev);
            if (result != null)
            {
                //Return page with errors for redraw.
                return(result); //return error message page
            }


            StringBuffer url = null;
            if ( pn.equals( "ecm/track/compare/compareWizardSelectFirstTarget" ) )
            {
                // Any value other than absent or "false" counts as multi-host mode, so the
                // wizard's page sequence decides the next page.
                if ( multiSnapshotsComparisonCaseFlag != null && !multiSnapshotsComparisonCaseFlag.equals("false") )
                {
                    url = getNextPage(ctx, cp, ev);
                }
                else
                {
                    // Two-target mode: the host chosen in the first-target table becomes
                    // firstCompareTarget on the second-target page. If nothing was selected, the
                    // property is simply left off.
                    String selectedHostTarget = (String)EcmUIUtil.getSelectedTableItemFromSession (ctx, cp, ev, "listOfHostTargetsTable", "displayName");
                    HashMap pageProperties = new HashMap();
                    HashMap evtParams = new HashMap();

                    if(selectedHostTarget != null)
                   pageProperties.put ("firstCompareTarget", selectedHostTarget);
                    evtParams.put("event",  "getListOfHostTargets" );
                    String detailURL  = EcmUIUtil.constructURLWithPageProperties( ctx, "ecm/track/compare/compareWizardSelectSecondTarget", pageProperties, evtParams );
                    url = new StringBuffer( detailURL );
                }
            }
            else
            {
                url = getNextPage(ctx, cp, ev);
            }

            // getNextPage can return null (no "value" parameter or an unmatched page name);
            // toString then throws, and the catch below turns that into the failed-save message.
            nextPage = RedirectUtils.getRedirectPage(url.toString());

            OnlineHelp.setHelpTopic(ctx, nextPage);
            result = new UIEventResult(nextPage);

        }
        catch (Throwable e)
        {
            ResourceBundle messages = NLSUtil.getBundle(EcmResourceBundle.class.getName(), ctx.getServletRequest());
            result = EcmSessionUtil.createErrorMessage(
                cp,
                null,
                messages.getString("ERRHDR_FAILEDSAVE"),
                messages.getString("ERRMSG_FAILEDSAVE"), e);

        }
        return(result);
    }

    /**
     * Blanks the stored job name and description on the schedule page's model. getJobName and
     * getJobDesc treat an empty string as unset, so they regenerate defaults after the user
     * restarts or changes the host selection. Nothing happens if that page has no model yet.
     */
    private static void clearJobInfo (BajaContext ctx)
    {
        DictionaryData formData =(DictionaryData)CommonUtility.getSessionData(ctx, "dataHandlerResult" + "ecm/track/compareWizard/compareWiz_Schedule");
        if (null!=formData)
        {
            formData.put("jobName","");
            formData.put("jobDesc","");
            CommonUtility.setSessionData(ctx, "dataHandlerResult" + "ecm/track/compareWizard/compareWiz_Schedule", formData);
        }
    }
    /**
     * Copies fileGUID and firstCompareFile from the given page into the outgoing properties, so
     * file-to-hosts mode survives every redirect. A property that is absent stays absent.
     */
    private static void _setFileToHostsComparisonProperties (HashMap pageProperties, Page a_nextPage)
    {
        String fileGUID = a_nextPage.getProperty ("fileGUID");
        if (null!=fileGUID)
        {
            pageProperties.put ("fileGUID", fileGUID);
        }
        String firstCompareFile = a_nextPage.getProperty ("firstCompareFile");
        if (null!=firstCompareFile)
        {
            pageProperties.put ("firstCompareFile", firstCompareFile);
        }
    }

    /**
     * Progress to next page in wizard process
     *  Get input value for actual page to return
     */
    public static  StringBuffer getNextPage(BajaContext ctx, Page cp,
        PageEvent ev) throws Throwable
    {
        String pi = null, pn = null;
        int npi = -1, cpi = -1;
        StringBuffer url = null;
        Page gotoPage = null;
        int vpn = 0;

        String s = (String)ev.getParameter("value");
        if (s != null)
        {
            // Backward navigation is resolved first and returns at once, so the branches below
            // only build forward URLs.
            boolean back = isBack (cp, ev);
            if (back)
        {
            return(new StringBuffer (EcmSessionUtil.getPreviousPageURL (ctx, cp)));
        }

        // A non-numeric value throws NumberFormatException, and a value below 1 or past the
        // sequence length throws an index exception; continueNext reports either as a failed save.
        int nextPageNumber = Integer.parseInt(s);

        // Find the next page instance
          String nextPage =   S_WIZARDCOMPARESEQ[nextPageNumber-1];

          // Returning to the first-target page restarts host selection in multi-host mode and
          // blanks the job fields, so their defaults are rebuilt from the new selection.
          if (nextPage.equals("ecm/track/compare/compareWizardSelectFirstTarget"))
          {
            HashMap pageProperties = new HashMap();
            pageProperties.put ("multiSnapshotsComparisonCaseFlag", "true");
            String detailURL      = EcmUIUtil.constructURLWithPageProperties(ctx, "ecm/track/compare/compareWizardSelectFirstTarget", pageProperties, null);
            url = new StringBuffer (detailURL);
            clearJobInfo (ctx);
          }
        else if(nextPage.equals("ecm/track/compareWizard/compareWiz_ComparisonHosts"))
            {
          HashMap pageProperties = new HashMap();
          HashMap evtParams = new HashMap();
            if (!back)
            {

          // The first call's result is discarded; the second call's value becomes
          // firstCompareTarget, so the comparison-hosts page knows which host the others are
          // compared against.
          EcmUIUtil.getSelectedTableItemFromSession   (ctx, cp, ev, "listOfHostTargetsTable", "displayName");
          pageProperties.put ("firstCompareTarget", (String)EcmUIUtil.getSelectedTableItemFromSession (ctx, cp, ev, "listOfHostTargetsTable", "displayName"));

            // A new first host changes the default job name and description, so the stored ones
            // are blanked.
            clearJobInfo (ctx);
            }
          pageProperties.put ("multiSnapshotsComparisonCaseFlag", "true");
            if ( !back )
              evtParams.put("event",  "getMultiListOfHostTargets" );
          String detailURL      = EcmUIUtil.constructURLWithPageProperties(ctx, nextPage, pageProperties, evtParams);
            url = new StringBuffer (detailURL);

            }
        else if(nextPage.equals("ecm/track/compareWizard/compareWiz_Schedule"))
            {
          HashMap pageProperties = new HashMap();
              pageProperties.put ("multiSnapshotsComparisonCaseFlag", "true");
              // Forwards the file-comparison properties from the current page, so the schedule
              // page and the later job still know the source file.
              _setFileToHostsComparisonProperties ( pageProperties, cp );

            HashMap evtParams = new HashMap();
            // getScheduleData fills in the job name, description and schedule defaults when the
            // page loads.
            if ( !back )
              evtParams.put("event",  "getScheduleData" );
                String detailURL      = EcmUIUtil.constructURLWithPageProperties(ctx, nextPage, pageProperties, evtParams);
            url = new StringBuffer (detailURL);
            }
        else if(nextPage.equals("ecm/track/compareWizard/compareWiz_Review"))
            {
          HashMap pageProperties = new HashMap();
              pageProperties.put ("multiSnapshotsComparisonCaseFlag", "true");
              // The review page needs the same file-comparison properties, because doSubmitJob
              // reads fileGUID and firstCompareFile from it.
              _setFileToHostsComparisonProperties ( pageProperties, cp );

          HashMap evtParams = new HashMap();
            // getReviewData gathers the summary, schedule time and job details for display.
            if ( !back )
              evtParams.put("event",  "getReviewData" );
              String detailURL      = EcmUIUtil.constructURLWithPageProperties(ctx, nextPage, pageProperties, evtParams);
            url = new StringBuffer (detailURL);
          }
    }
        return (url);
    }

  /**
   * Decides whether the requested page lies before the current page in S_WIZARDCOMPARESEQ. It
   * compares the indexes of the two page names: with the current page at index 2 and value "1"
   * (index 0), 2 > 0 gives true. With no "value" parameter, or when the current page is not in the
   * sequence (index stays -1), it returns false. The same numeric errors as getNextPage apply to a
   * bad value.
   */
  private static boolean isBack (Page cp, PageEvent ev)
  {
    String pn = null, pi = null;
    int cpi = -1;
    int npi = -1;

    String s = (String)ev.getParameter("value");
    if (null==s)
      return (false);

    int nextPageNumber = Integer.parseInt(s);

    pn = cp.getName();

    pi = S_WIZARDCOMPARESEQ[nextPageNumber-1];

    // The loop does not stop early; if a name appeared twice, its last position would win.
    for (int i = 0; i < S_WIZARDCOMPARESEQ.length; i++)
    {
      if ( pn.equals( S_WIZARDCOMPARESEQ[i] ) )
      {
        cpi = i;
      }
      if ( pi.equals( S_WIZARDCOMPARESEQ[i] ) )
      {
        npi = i;
      }
    }

    if (cpi > npi)
    {
      return (true);
    }

    return (false);
  }


    /**
     * Called when 'Back' button is clicked on dialog
     */
    public static  EventResult back(BajaContext ctx,
                                    Page        page,
                                    PageEvent   event)
        {
            // The destination was saved by getListOfHostTargets as {page name, parameter table,
            // event name}, keyed by the page it was saved on. With none saved, the user goes back
            // to the functions page.
            Object[] saveObj = (Object[])CommonUtility.getSessionData(ctx, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_BACK_BUTTON_DESTINATION_INFO + page.getName());
            if (saveObj == null)
            {
            return(EcmUtil.returnToFunctions(ctx, page));
            }


            // Rebuilds the saved page together with its parameters and load event, so the earlier
            // view reopens with the same data.
            Page gotoPage = EcmUIUtil.constructPage(ctx,(String)saveObj[0],(Dictionary)saveObj[1], (String)saveObj[2]);
            // This remove call uses the key without the page-name suffix.
            CommonUtility.removeSessionData(ctx, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_BACK_BUTTON_DESTINATION_INFO);
            OnlineHelp.setHelpTopic(ctx, gotoPage);


            return(new UIEventResult(gotoPage));
        }


    /**
     * Called when 'Cancel' button clicked on any of the dialog's pages
     */
    public static  EventResult cancel(BajaContext ctx, Page cp,
        PageEvent ev)
    {

            // The cancel destination is stored under one fixed key rather than one per page.
            // getListOfHostTargets fills it with the functions page when unset.
            Object[] saveObj = (Object[])CommonUtility.getSessionData(ctx, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_CANCEL_BUTTON_DESTINATION_INFO);
      // Session pages are cleared before leaving, so reopening the wizard starts from fresh state
      // whichever branch runs.
      EcmSessionUtil.removeSessionPages(ctx);

            if (saveObj == null)
            {
        OnlineHelp.setHelpTopic(ctx,cp);
            return(EcmUtil.returnToFunctions(ctx, cp));
            }

            // saveObj holds {page name, parameter table, event name}; the functions default stores
            // nulls for the last two.
            Page gotoPage = EcmUIUtil.constructPage(ctx, (String)saveObj[0], (Dictionary)saveObj[1], (String)saveObj[2] );
            CommonUtility.removeSessionData(ctx, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_CANCEL_BUTTON_DESTINATION_INFO);
            OnlineHelp.setHelpTopic(ctx, gotoPage);
            return(new UIEventResult (gotoPage));

    }


    /**
     * Get the host targets for first target selection.
     */
    public static  EventResult getListOfHostTargets(BajaContext ctx,
        Page        cp,
        PageEvent   ev) throws Throwable
    {
    OracleConnection cxn = null;
    SimpleDataObjectList        dol= null;
    DictionaryData              wizModel = null;
    HttpSession                 session = null;
    String                      cancelName = "cancelTo";

        try
        {

          String               sp = null;
             Hashtable                   hsParams = null;
          String               firstCompareFile = null;
          boolean              fileCase = false;

      // The returned previous-page URL is ignored here.
      EcmSessionUtil.getPreviousPageURL (ctx, cp);

          //Get db connection
          cxn = TrackUtilities.getConnection(ctx);
            new SnapshotComparisonPageInfo(cxn, ctx, cp, ev);

            wizModel = new DictionaryData();

           // The event parameter wins over the page property, so a flag passed on the redirect URL
           // takes effect even when the page was created without it.
           sp = ev.getParameter("multiSnapshotsComparisonCaseFlag");
           if ( sp == null )
             sp = cp.getProperty("multiSnapshotsComparisonCaseFlag");

           if ( sp != null && sp.equals("true") )
           {
                wizModel.put ("multiSnapshotsComparisonCaseFlag", "true");
            // Writing the flag onto the page lets continueNext see multi-host mode on the
            // following Next click.
            cp.setProperty("multiSnapshotsComparisonCaseFlag", sp);
           }

        // A file comparison is recorded in the session as well as in the model, because
        // getPageHeader, getJobDesc and getSummaryHeader read the session values on later pages.
        firstCompareFile = cp.getProperty ("firstCompareFile");
        if ( null!=firstCompareFile )
        {
          CommonUtility.setSessionData( ctx, "fileComparisonCase", "true");
          CommonUtility.setSessionData( ctx, "firstCompareFile", firstCompareFile );
          wizModel.put         ("firstCompareFile", firstCompareFile );
          wizModel.put         ("fileComparisonCase", "true" );
          fileCase = true;
        }
        else
                wizModel.put         ("fileComparisonCase", "false");

          wizModel.put ("pageTitle", getPageTitle( ctx, cp, sp ));
          wizModel.put ("pageHeader", getPageHeader( ctx, cp, sp ));

              String firstCompareTarget = cp.getProperty("firstCompareTarget");
              // Back and cancel destinations are only recorded when the wizard started with a
              // known first host.
              if ( null!=firstCompareTarget )
              {
              wizModel.put("firstCompareTarget", firstCompareTarget);

              String countQuery = "";
              String displayName = "";
                String evtPage = null;
                String evtType = null;
                String fguid = cp.getProperty( "fguid" );
                // With a non-empty fguid, Back leads to the host configuration summary: host mode
                // passes type "host", and file mode passes the imported file name and snapshot
                // guid instead. Otherwise Back reloads this first-target page through its own
                // event.
                if ( fguid != null && !fguid.equals("") )
                {
                    evtPage = "ecm/track/view/hostConfigSummary";
                  evtType = EcmUIConstants.DOLOAD_EVENT;
                  hsParams = new Hashtable();
                  hsParams.put         ("target", firstCompareTarget);
                  if ( !fileCase )
                    hsParams.put( "type", "host" );
                  else
                  {
                    hsParams.put( "importedFilename", firstCompareFile );
                    hsParams.put( "snapshotguid", fguid );
                  }
                }
                else
                {
                    evtPage = "ecm/track/compare/compareWizardSelectFirstTarget";
                  evtType = "getListOfHostTargets";
                }
                // Stored only once per page, so the first recorded origin stays the Back target
                // even after this page reloads for a search.
                if ((Object[])CommonUtility.getSessionData(ctx, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_BACK_BUTTON_DESTINATION_INFO + cp.getName()) ==null)
                {
                    CommonUtility.setSessionData(ctx, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_BACK_BUTTON_DESTINATION_INFO +cp.getName(), new Object[] {evtPage, hsParams, evtType});
                }

                // The cancel target defaults to the functions page, with null parameters and
                // event, unless another handler already stored one.
                if ((Object[])CommonUtility.getSessionData(ctx, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_CANCEL_BUTTON_DESTINATION_INFO) ==null)
                {
                    CommonUtility.setSessionData(ctx, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_CANCEL_BUTTON_DESTINATION_INFO, new Object[] {"functions", null, null});
                }

              }

            CommonUtility.setSessionData (ctx, "dataHandlerResult" + cp.getName(), wizModel);

        //Get any other search details
        sp = ev.getParameter("searchName");
            // A search typed in this request wins; otherwise the page keeps its earlier search
            // name.
            if (null==sp)
            {
                sp = cp.getProperty("searchName");
            }


        //Construct the list of targets.
        dol = SnapshotComparisonUtil.constructUITableOfListOfHosts(ctx, cxn,"select target_type, display_name, target_name  from mgmt_targets where target_type = ? ", sp, s_listOfHostTargetsUITableColumns, false, 10);

        // The search name is kept only when non-empty, so the search box stays filled on redraw.
        if (null!=sp && sp.length() > 0)
            {
                wizModel.put ("searchName", sp);
            }

        wizModel.put("listOfHostTargetsTable", dol);

            session = EcmSessionUtil.getHttpSession(ctx);
            String cancelTo =(String)session.getAttribute(cancelName);

            // The cancel URL is fixed on first use for the whole HTTP session and is only computed
            // when the attribute is missing or empty.
            if ((null==cancelTo) || cancelTo.equals(""))
            {
                cancelTo = EcmSessionUtil.getPreviousPageURL(ctx ,cp);
                session.setAttribute(cancelName, cancelTo);
            }
            wizModel.put("cancelTo", cancelTo);

        OnlineHelp.setHelpTopic(ctx,cp);


        }
        catch (Exception e)
        {
            return(EcmUtil.displayError(EcmUtil.getTrkMsgBundle(ctx.getServletRequest()).getString("ERROR_SHOWING_COMPARISON_DETAILS"), EcmSessionUtil.getPreviousPage(ctx, cp), e, ctx.getServletRequest()));
        }

        return(null);
    }

  /**
   * Prepares the comparison-hosts page, which shows the first host or file and the list of hosts
   * it will be compared with. The model is built only once: if one is already in the session it
   * returns at once, so hosts added via doUpdateHostTable survive revisits and Back. The list
   * starts empty and is filled from the add-hosts page.
   */
  public static  EventResult getMultiListOfHostTargets(BajaContext ctx,
        Page        cp,
        PageEvent   ev) throws Throwable
    {
    SimpleDataObjectList        dol= null;
    DictionaryData              wizModel = null;
    ResourceBundle              messages = EcmUtil.getTrkMsgBundle(ctx.getServletRequest());

    String                      firstCompareTarget = null;
    String                      compareMsg = "";
   String   cancelName = "cancelTo";
   HttpSession session = null;
    String                      firstCompareFile = null;


        try
        {
      EcmSessionUtil.getPreviousPageURL (ctx, cp);

          wizModel = (DictionaryData)CommonUtility.getSessionData(ctx, "dataHandlerResult" + cp.getName());
      if (null!=wizModel )
          {
            //wizModel is the key to indicate if below stuff has been done before.
        return (null);
          }

            wizModel = new DictionaryData();

            wizModel.put ("pageTitle", getPageTitle( ctx, cp, "true"));
            wizModel.put ("pageHeader", getPageHeader( ctx, cp, "true"));
        firstCompareTarget = cp.getProperty("firstCompareTarget");
        firstCompareFile = cp.getProperty("firstCompareFile");

            //Prepare comparison message for display
        wizModel.put ("hostName", firstCompareTarget);
        {
          Object strs[] = null;
          // The message names the file when one is being compared, otherwise the first host; for
          // example, file "hosts.xml" fills {0} of LBL_COMPARISONHOST with that name.
          if ( firstCompareFile == null || firstCompareFile.equals("") )
            strs = new Object[] {firstCompareTarget};
          else
            strs = new Object[] {firstCompareFile};
          compareMsg = MessageFormat.format(messages.getString("LBL_COMPARISONHOST"), strs);
        }

            wizModel.put ("firstCompareTarget", firstCompareTarget);
            wizModel.put ("compareMsg", compareMsg);
            wizModel.put ("multiSnapshotsComparisonCaseFlag", "true");
        wizModel.put ( EcmUIConstants.PAGE_TABLE_NAME, "multiListOfHostTargets" );

        // Stored before the table is added, so an exception partway through still leaves a model
        // that stops later visits from rebuilding it.
        CommonUtility.setSessionData (ctx, "dataHandlerResult" + cp.getName(), wizModel);


      //Prepare list of hosts
          dol = new SimpleDataObjectList(new Vector(), ColumnInfo.createColumnInfo(s_listOfHostTargetsUITableColumns),
                                             10, true);
            wizModel.put("multiListOfHostTargets",dol);

        session = EcmSessionUtil.getHttpSession(ctx);
            String cancelTo =(String)session.getAttribute(cancelName);
            if ((null==cancelTo) || cancelTo.equals(""))
            {
                cancelTo = EcmSessionUtil.getPreviousPageURL(ctx ,cp);
                session.setAttribute(cancelName, cancelTo);
            }

        wizModel.put("cancelTo", cancelTo);
            // Each row's remove action uses the delete icon, with the localized "Remove" text as
            // its tooltip.
            String deleteImg = BajaUtil.getContextPath(ctx, "images/deleteicon_enabled.gif");
            wizModel.put("resultImage", deleteImg);
            wizModel.put("resultImageToolTip", messages.getString("Remove"));

            OnlineHelp.setHelpTopic(ctx,cp);

        }
        catch (Exception e)
        {
            return(EcmUtil.displayError(messages.getString("ERROR_SHOWING_COMPARISON_DETAILS"), EcmSessionUtil.getPreviousPage(ctx, cp), e, ctx.getServletRequest()));
        }

       return(null);
    }

  /**
   * Prepares the add-hosts page with a multi-select table of hosts, leaving out those already on
   * the comparison list. The previous model is reused when no search was given or the search name
   * has not changed; a new search starts a fresh model and a new query. It needs the
   * comparison-hosts page model in the session, and without it shows the page-invalid screen.
   */
  public static  EventResult getMultiSelectListOfHostTargets(BajaContext ctx,
        Page        cp,
        PageEvent   ev) throws Throwable
    {
    SimpleDataObjectList      dol = null;
    DictionaryData            wizModel = null;
    ResourceBundle            messages = EcmUtil.getTrkMsgBundle(ctx.getServletRequest());
    OracleConnection cxn = null;
    String                    overallPageName = "";
    String                      pn = null;

        try
        {
      wizModel = new DictionaryData();

      pn = cp.getName();
          DictionaryData returnData = (DictionaryData)CommonUtility.getSessionData(ctx, "dataHandlerResult" + pn);

      String          searchName = null;
      String          prevSearchName = null;
      HttpSession      session = null;
      String           cancelName = "calledFrom";

        searchName = ev.getParameter("searchName");
      if (null!=returnData)
      {
          prevSearchName = (String)returnData.selectValue(null, "searchName");
      }
      // Example: with "web" stored and a request searching "web", or with no search parameter, the
      // cached table is kept; searching "db" instead discards it.
      if ((null!=returnData) &&
          ((null==searchName) || ((null!=prevSearchName) && prevSearchName.equals(searchName))))
      {
          wizModel = returnData;
      }
      else
      {
          wizModel = new DictionaryData();
      }

      session = EcmSessionUtil.getHttpSession( ctx );
            String calledFrom =(String)session.getAttribute(cancelName);

            // Like cancelTo elsewhere, calledFrom is fixed on first use for the HTTP session.
            if ((null==calledFrom) || calledFrom.equals(""))
            {
              calledFrom = EcmSessionUtil.getPreviousPageURL(ctx ,cp);
                session.setAttribute(cancelName, calledFrom);
            }

      wizModel.put("calledFrom", calledFrom );

      if ( null != searchName )
        wizModel.put ("searchName", searchName);

      wizModel.put ("pageTitle", getPageTitle( ctx, cp, "true"));
      wizModel.put ("pageHeader", getPageHeader( ctx, cp, "true"));
      wizModel.put (EcmUIConstants.PAGE_TABLE_NAME, "listOfHosts_multiSel" );
      wizModel.put ("rowSelectCountTip", EcmUIUtil.getCountMultiSelectTip (ctx, null));

      //Prepare list of hosts
      dol = new SimpleDataObjectList(new Vector(), ColumnInfo.createColumnInfo(s_listOfHostTargetsUITableColumns),
                   10);

      // The cached table replaces the one built just above. The database is queried only when the
      // model has no table yet, which is after a new search or on first entry.
      dol = (SimpleDataObjectList)wizModel.selectValue(null, "listOfHosts_multiSel");
      if ( null ==  dol )
      {

        //Get db connection
        cxn = TrackUtilities.getConnection(ctx);

        //Construct the list of targets.
        dol = SnapshotComparisonUtil.constructUITableOfListOfHosts(ctx, cxn,"select target_type, display_name, target_name  from mgmt_targets where target_type = ? ", searchName, s_listOfHostTargetsUITableColumns, false, 10);
      }




        SimpleDataObjectList dol_first = null;
        String listName = "multiListOfHostTargets";

        // The comparison-hosts model supplies the hosts already chosen, which must not be offered
        // again.
        DictionaryData model = (DictionaryData)CommonUtility.getSessionData(ctx, "dataHandlerResult" + "ecm/track/compareWizard/compareWiz_ComparisonHosts");

        if ( null!= model )
        {
          dol_first = (SimpleDataObjectList)model.selectValue(null, listName );
        }
        else
        {
          return(EcmSessionUtil.showPageInvalid(ctx));
        }

        //Remove the selected ones in the first list from the current full list
        if ( dol_first != null )
        {
          List aList = dol_first.getList();
          int selected = aList.size();
          int targetSize = -1;
          Vector thoseRemoved = (Vector)wizModel.selectValue(null, "listOfHostsRemoved");
          if ( thoseRemoved == null )
        thoseRemoved = new Vector();
          boolean isFound = false;

          // Moves every host already on the comparison list out of the offered table into
          // thoseRemoved. For example, with offered A, B, C and chosen B, the table becomes A, C
          // and B goes into thoseRemoved.
          for ( int i = 0; i < selected; i++ )
          {
          DataObject aSel = null;
        String sn = (String)((DataObject)aList.get(i)).selectValue(null, "name");
        for ( int j=0; j<dol.getSize(); j++ )
          {
          isFound = false;
          aSel = dol.getItem(j);
      String full =  (String)aSel.selectValue(null, "name");
          if ( full.equals(sn) )
          {
          isFound = true;
          break;
          }
        }
        // dol.indexOf locates the matched row again so removeItem can take it out by position.
        if ( isFound )
        {
              thoseRemoved.add( dol.removeItem(dol.indexOf(aSel)) );
            }
          }

          //Put back the removed ones that are no longer in the first list
          targetSize = thoseRemoved.size();
          // Adds back any host in thoseRemoved that is no longer on the comparison list, so a host
          // deleted from that list can be picked again.
          for ( int i = 0; i < targetSize; i++ )
          {
          String sn =
          null;
          DataObject ton = (DataObject)thoseRemoved.get(i);
          sn = (String)ton.selectValue(null, "name");
        for ( int j=0; j<aList.size(); j++ )
          {
          isFound = false;
          if ( ((String)((DataObject)aList.get(j)).selectValue(null, "name")).equals(sn) )
          {
          isFound = true;
          break;
          }
          }
        if ( !isFound )
              dol.addItem(ton);
          }

        }

        // Multi-select and the table name match the PAGE_TABLE_NAME set above, which
        // doUpdateHostTable uses to read the selected rows back.
        dol.setMultipleSelectOptionEnabled(true);
        dol.setTableName("listOfHosts_multiSel");
        wizModel.put("listOfHosts_multiSel",dol);
        CommonUtility.setSessionData (ctx, "dataHandlerResult" + pn, wizModel);


        OnlineHelp.setHelpTopic(ctx,cp);

      }
      catch (Exception e)
      {
         return(EcmUtil.displayError(messages.getString("ERROR_SHOWING_COMPARISON_DETAILS"), EcmSessionUtil.getPreviousPage(ctx, cp), e, ctx.getServletRequest()));
      }

      return(null);
    }

    /**
     * Get the host name across wizard to other functions.
     */
    public static String getHostName (BajaContext ctx) throws SnapshotStaleException
  {
    String                txt = null;

        DictionaryData model = (DictionaryData)CommonUtility.getSessionData(ctx, "dataHandlerResult" + "ecm/track/compareWizard/compareWiz_ComparisonHosts");
    if ( null==model )
      throw new SnapshotStaleException("SQLException: Invalid page error.",
                                       TrackResourceBundle.class.getName(),
                                       "INVALID_PAGE_ERROR", null, null);

          txt = (String)model.selectValue(null, "hostName");
        return(txt);
    }

    /**
     * Append a padded host name to the hItem entry
     */
    private static void addDetails (DictionaryData hostInf, String template, int maxPad)
    {
    String tempL = null;
        if (null==hostInf)
        {
            return;
        }
      tempL = (String)hostInf.selectValue(null, "hItem");
        if (null==tempL)
        {
          tempL = new String("");
        }

        hostInf.put("hItem", TrackUtilities.createPaddedString(maxPad, template, tempL));

    }


    /**
     * Get the host names entered across wizard as a padded table entry for the other pages
     */
    public static DictionaryData getHostNameTable (BajaContext ctx) throws SnapshotStaleException
  {
    ArrayList nameL = new ArrayList();
    int listSize = 0, maxLength = 0;
    Hashtable hostT = new Hashtable();
    SimpleDataObjectList dol  = null;

        DictionaryData model = (DictionaryData)CommonUtility.getSessionData(ctx, "dataHandlerResult" + "ecm/track/compareWizard/compareWiz_ComparisonHosts");
    if ( null==model )
      throw new SnapshotStaleException("SQLException: Invalid page error.",
                                       TrackResourceBundle.class.getName(),
                                       "INVALID_PAGE_ERROR", null, null);


        dol = (SimpleDataObjectList)model.selectValue(null, "multiListOfHostTargets");
        if ( null==dol )
          return (null);
        listSize = dol.getSize();

        DataObject dob = null;
        // Resets the list's start position before reading by index, as the other readers of this
        // list do.
        dol.setStart(0);
        StringBuffer hosts = new StringBuffer();

      for ( int i = 0; i < listSize; i++ )
      {
          dob = dol.getItem(i);
          nameL.add((String)dob.selectValue(null, "name"));
        }

    //Calculate length of longest host name
    maxLength = TrackUtilities.computeMaxLength (nameL);

      DictionaryData hostInf = null;
     for (int i = 0; i < listSize; i++)
        {
            if (hostT.containsKey("hostTable"))
    {
                hostInf = (DictionaryData)hostT.get("hostTable");
    }
            else
    {
                hostInf = new DictionaryData();
            //put in dummy to initialise
            hostInf.put("hItem", "");
    }

            addDetails(hostInf, (String)nameL.get(i), maxLength);

            hostT.put("hostTable", hostInf);

        }


        hostInf = (DictionaryData)hostT.get("hostTable");

        return (hostInf);
    }

  /**
   * Counts the hosts on the comparison-hosts list, returning 0 when no list exists yet.
   * getSummaryHeader uses the count to choose between listing names and showing a total.
   */
  public static int getHostListSize (BajaContext ctx) throws SnapshotStaleException
  {
    SimpleDataObjectList   dol = null;
    int listSize = 0;


        DictionaryData model = (DictionaryData)CommonUtility.getSessionData(ctx, "dataHandlerResult" + "ecm/track/compareWizard/compareWiz_ComparisonHosts");
    if ( null==model )
      throw new SnapshotStaleException("SQLException: Invalid page error.",
                                       TrackResourceBundle.class.getName(),
                                       "INVALID_PAGE_ERROR", null, null);


        dol = (SimpleDataObjectList)model.selectValue(null, "multiListOfHostTargets");
        if ( null==dol )
          return(0);

        listSize = dol.getSize();

    return(listSize);
  }

    /**
     * Get the host name list specially designed for job description
     */
    public static String getHostNameList (BajaContext ctx, int maxHosts) throws SnapshotStaleException
  {
    int listSize = 0;
    SimpleDataObjectList dol  = null;


        DictionaryData model = (DictionaryData)CommonUtility.getSessionData(ctx, "dataHandlerResult" + "ecm/track/compareWizard/compareWiz_ComparisonHosts");
    if ( null==model )
      throw new SnapshotStaleException("SQLException: Invalid page error.",
                                       TrackResourceBundle.class.getName(),
                                       "INVALID_PAGE_ERROR", null, null);


        dol = (SimpleDataObjectList)model.selectValue(null, "multiListOfHostTargets");
        if ( null==dol )
          return ("");
        listSize = dol.getSize();

        DataObject dob = null;
        dol.setStart(0);
        StringBuffer hosts = new StringBuffer();
        String hnc = "";
        int count2 = listSize;


        if ( maxHosts != -1 && listSize > maxHosts )
        {
          count2 = maxHosts;
          hnc = "...";
        }

        for ( int i = 0; i <= count2-1; i++ )
        {
        dob = dol.getItem(i);
          hosts.append((String)dob.selectValue(null, "name"));
          // The comma goes only between names, so the last name is followed directly by any "..."
          // marker.
          if ( i < count2-1 )
            hosts.append(",");
        }

        hosts.append(hnc);

        return (hosts.toString());

    }

    /**
     * Returns the job description typed on the schedule page, or otherwise formats COMPARE_JOBDESC
     * with {0} as the first host or file name and {1} as up to five hosts from getHostNameList. An
     * empty stored description counts as unset, which is what clearJobInfo relies on.
     */
    public static String getJobDesc (BajaContext ctx) throws SnapshotStaleException
    {
    DictionaryData jd = new DictionaryData();
        DictionaryData formData = null;
        String jDesc = "";


        formData = (DictionaryData)CommonUtility.getSessionData(ctx, "dataHandlerResult" + "ecm/track/compareWizard/compareWiz_Schedule");
        if (null!=formData)
            jDesc = (String)formData.selectValue(null, "jobDesc");
        if (null!=jDesc && jDesc.length() > 0)
            return (jDesc);

      String hostOrFileName = "";
      // The file name recorded by getListOfHostTargets takes priority over the host name; without
      // it, getHostName can throw SnapshotStaleException.
      String firstCompareFile = (String) CommonUtility.getSessionData(ctx, "firstCompareFile");
      if ( firstCompareFile == null || firstCompareFile.equals("") )
        hostOrFileName = getHostName (ctx);
      else
        hostOrFileName = firstCompareFile;

    String hosts = getHostNameList (ctx, 5/*display only 5*/);

      ResourceBundle messages = EcmUtil.getTrkMsgBundle(ctx.getServletRequest());

    Object[] strsForHosts = {
      hostOrFileName, hosts
    };

        jDesc = MessageFormat.format(messages.getString("COMPARE_JOBDESC"), strsForHosts);
        return(jDesc);
    }

    /**
     * Returns the typed job name, or otherwise formats COMPARE_JOBNAME with the current time,
     * rendered in the request locale as "MM/dd/yyyy h:mm a". Without a stored name, each call
     * takes a fresh timestamp.
     */
    public static String getJobName (BajaContext ctx)
    {
    DictionaryData formData = new DictionaryData();

        String jName = "";

        formData = (DictionaryData)CommonUtility.getSessionData(ctx, "dataHandlerResult" + "ecm/track/compareWizard/compareWiz_Schedule");
        if (null!=formData)
            jName = (String)formData.selectValue(null, "jobName");
        if (null!=jName && jName.length() > 0)
            return (jName);
        Date dt = new Date();
        String curTime = NLSUtil.getFormattedDate (ctx.getLocaleContext().getLocale(), dt, "MM/dd/yyyy h:mm a");

        ResourceBundle messages = EcmUtil.getTrkMsgBundle(ctx.getServletRequest());

    Object[] strs = {
      curTime
    };
      jName = MessageFormat.format(messages.getString("COMPARE_JOBNAME"), strs);

        return(jName);
    }

    /**
     * Prepare the data of the schedule page
     */
    public static EventResult getScheduleData (BajaContext ctx, Page cp, PageEvent ev) throws Throwable
    {
    DictionaryData wizModel = new DictionaryData();
        HttpSession session = null;
        String cancelName = "cancelTo";


        try
        {
      EcmSessionUtil.getPreviousPageURL (ctx, cp);

          // The new model replaces any earlier schedule model in the session before getJobName and
          // getJobDesc read that same session key.
          CommonUtility.setSessionData (ctx, "dataHandlerResult" + cp.getName(), wizModel);

          wizModel.put ("pageTitle", getPageTitle( ctx, cp, "true"));
          wizModel.put ("pageHeader", getPageHeader( ctx, cp, "true"));

            wizModel.put("jobName",    getJobName(ctx));
            wizModel.put("jobDesc",    getJobDesc  (ctx));

        session = EcmSessionUtil.getHttpSession( ctx);
            String cancelTo =(String)session.getAttribute(cancelName);
            if ((null==cancelTo) || cancelTo.equals(""))
            {
                cancelTo = EcmSessionUtil.getPreviousPageURL(ctx ,cp);
                session.setAttribute(cancelName, cancelTo);
            }
          wizModel.put("cancelTo", cancelTo);

        }
        catch (Exception e)
        {
            return(EcmUtil.displayError(EcmUtil.getTrkMsgBundle(ctx.getServletRequest()).getString("ERROR_SHOWING_COMPARISON_DETAILS"), EcmSessionUtil.getPreviousPage(ctx, cp), e, ctx.getServletRequest()));
        }

        OnlineHelp.setHelpTopic(ctx,cp);

        return(null);
    }


    /**
     * Get the host summary header entered across wizard to the review page
     */
    public static String getSummaryHeader (BajaContext ctx) throws SnapshotStaleException
  {
    String tempText="";
    String hostsP = "";
    int count = 0;

        ResourceBundle messages = EcmUtil.getTrkMsgBundle(ctx.getServletRequest());

    count = getHostListSize (ctx);

        // This check is why getReviewData stores its model in the session before calling this
        // method; without it, the stale-page exception is thrown.
        DictionaryData formData = (DictionaryData)CommonUtility.getSessionData(ctx, "dataHandlerResult" + "ecm/track/compareWizard/compareWiz_Review");
    if ( null==formData )
      throw new SnapshotStaleException("SQLException: Invalid page error.",
                                       TrackResourceBundle.class.getName(),
                                       "INVALID_PAGE_ERROR", null, null);

    boolean fileCase = false;
      String hostOrFileName = "";
      String firstCompareFile = (String) CommonUtility.getSessionData(ctx, "firstCompareFile");
      if ( firstCompareFile == null || firstCompareFile.equals("") )
    {
      hostOrFileName = getHostName (ctx);
    }
      else
    {
      hostOrFileName = firstCompareFile;
      fileCase = true;
    }


        //If there are more than 5 hosts above, only show the count
        if (count > 5)
        {
      Object[] objs = new Object[] {
        hostOrFileName, Integer.toString (count)
      };
      if ( fileCase )
          hostsP = messages.getString("SUMMARYCOUNTFILETOHOSTS");
      else
          hostsP = messages.getString("SUMMARYCOUNTHOSTS");

          tempText =
          MessageFormat.format(hostsP, objs);
        }
        else
        {
          //Get 5 hosts only
          String hosts = getHostNameList (ctx, 5/*display only 5*/);

      Object[] objs = new Object[] {
        hostOrFileName, hosts
      };
      if ( fileCase )
          hostsP = messages.getString("SUMMARYDISPLAYFILETOHOSTS");
      else
          hostsP = messages.getString("SUMMARYDISPLAYHOSTS");

          tempText =
          MessageFormat.format(hostsP, objs);


        }

        return(tempText);
    }

    /**
     * Get the information across wizard to the review page
     */
    public static EventResult getReviewData (BajaContext ctx, Page cp, PageEvent ev) throws Throwable
    {
    DictionaryData wizModel = new DictionaryData();
        HttpSession session = null;
        String cancelName = "cancelTo";


        try
        {
      EcmSessionUtil.getPreviousPageURL (ctx, cp);

          // Must precede getSummaryHeader, which throws unless a review-page model is in the
          // session.
          CommonUtility.setSessionData (ctx, "dataHandlerResult" + cp.getName(), wizModel);

        wizModel.put ("pageTitle", getPageTitle( ctx, cp, "true"));
          wizModel.put ("pageHeader", getPageHeader( ctx, cp, "true"));

            wizModel.put("hostName",    getHostName(ctx));
            wizModel.put("hdrSummary",
                   getSummaryHeader (ctx));


            // The display time is read from the schedule page's stored date/time data, which
            // DateTimePageHandler.handleDateTimeData saved when that page was left.
            wizModel.put("schedDate",    DateTimePageHandler.getExecuteDisplayTime(ctx, "ecm/track/compareWizard/compareWiz_Schedule"));
            wizModel.put("jobName",    getJobName(ctx));
            wizModel.put("jobDesc",    getJobDesc  (ctx));

        session = EcmSessionUtil.getHttpSession( ctx);
            String cancelTo =(String)session.getAttribute(cancelName);
            if ((null==cancelTo) || cancelTo.equals(""))
            {
                cancelTo = EcmSessionUtil.getPreviousPageURL(ctx ,cp);
                session.setAttribute(cancelName, cancelTo);
            }
          wizModel.put("cancelTo", cancelTo);

        }
        catch (SnapshotStaleException e)
        {
            return(EcmSessionUtil.showPageInvalid (ctx));
        }
        catch (Exception e)
        {
            return(EcmUtil.displayError(EcmUtil.getTrkMsgBundle(ctx.getServletRequest()).getString("ERROR_SHOWING_COMPARISON_DETAILS"), EcmSessionUtil.getPreviousPage(ctx, cp), e, ctx.getServletRequest()));
        }

        OnlineHelp.setHelpTopic(ctx,cp);

        return(null);
    }


    /**
     * Get page title
     */
    public static String getPageTitle(BajaContext ctx, Page cp, String multiSnapshots)
  {
        String                     tempStr = "";

        tempStr = getPageHeader(ctx, cp, multiSnapshots);
        tempStr = EcmUIUtil.getPageTitle(ctx, tempStr);
        return(tempStr);
    }

    /**
     * Get page header
     */
    public static String getPageHeader(BajaContext ctx, Page cp, String multiSnapshots)
  {
        ResourceBundle             messages = EcmUtil.getTrkMsgBundle(ctx.getServletRequest());
        String                     tempStr = "";
    String                     nextPage = null;
    String firstCompareFile = (String) CommonUtility.getSessionData( ctx, "firstCompareFile");

       nextPage = cp.getName();

    tempStr = null;

        //Choose the header prefix, then append the part of the page being displayed.
        if ((null!=multiSnapshots)&&multiSnapshots.equals("true"))
        {
      if ( firstCompareFile == null || firstCompareFile.equals("") )
      {
        tempStr = new StringBuffer (messages.getString("PAGEHDR_WIZCOMPAREHOST")).append(": ").toString();
      }
      else
      {
        tempStr = new StringBuffer (messages.getString("PAGEHDR_WIZCOMPAREFILE")).append(": ").toString();
      }
        }
        else if ( firstCompareFile == null || firstCompareFile.equals("") )
        {
            tempStr = new StringBuffer (messages.getString("COMPARE_INVENTORIES")).append(": ").toString();
        }
        else
        {
            tempStr = new StringBuffer (messages.getString("COMPARE_FILEINVENTORIES")).append(": ").toString();
        }


        if (nextPage.equals("ecm/track/compare/compareWizardSelectFirstTarget"))
        {
        // The first-target page is the only one whose suffix also depends on the mode.
        if ((null!=multiSnapshots)&&multiSnapshots.equals("true"))
        {
          tempStr += messages.getString("PAGEHDR_HOST");
        }
        else
        {
        tempStr += messages.getString("COW_SELECTFIRSTTARGET");
        }
        }
        else if (nextPage.equals("ecm/track/compare/compareWizardSelectSecondTarget"))
        {
        tempStr += messages.getString("COW_SELECTSECONDTARGET");
        }
        else if (nextPage.equals("ecm/track/compareWizard/compareWiz_ComparisonHosts"))
        {
            tempStr += messages.getString("PAGEHDR_COMPARISONHOSTS");
        }
        else if (nextPage.equals("ecm/track/compareWizard/compareWiz_Schedule"))
        {
            tempStr += messages.getString("PAGEHDR_SCHEDULE");
        }
        else if (nextPage.equals("ecm/track/compareWizard/compareWiz_Review"))
        {
            tempStr += messages.getString("PAGEHDR_REVIEW");
        }
        else if (nextPage.equals("ecm/track/compareWizard/compareWiz_AddMultHosts"))
        {
            tempStr += messages.getString("PAGEHDR_MULTHOSTS");
        }

        return(tempStr);
    }


  /**
   * Opens the add-hosts page in multi-host mode and carries along the file-comparison properties.
   * The event named in the URL is getListOfHostTargets.
   */
  public static EventResult doAddMultipleHosts (BajaContext ctx, Page cp, PageEvent ev)
    {
    Page      nextPage = null;
    String  detailURL      = null;
    HttpSession session = null;

    session = EcmSessionUtil.getHttpSession (ctx);


        HashMap pageProperties = new HashMap();

       pageProperties.put ("multiSnapshotsComparisonCaseFlag", "true");
       _setFileToHostsComparisonProperties (pageProperties, cp);
          HashMap evtParams = new HashMap();
          evtParams.put("event",  "getListOfHostTargets" );
      detailURL = EcmUIUtil.constructURLWithPageProperties(ctx, "ecm/track/compareWizard/compareWiz_AddMultHosts", pageProperties, evtParams);
      nextPage = RedirectUtils.getRedirectPage(new StringBuffer(detailURL).toString());

        OnlineHelp.setHelpTopic(ctx, nextPage);
      return(new UIEventResult (nextPage));
    }

  /**
   * Adds every row the user ticked on the add-hosts table to the comparison-hosts list, skipping
   * names already present. Each new entry gets a remove URL that fires doDelete on the
   * comparison-hosts page for that row. It then saves the list, drops the add-hosts model, and
   * redirects back to the comparison-hosts page with the first host and file properties.
   */
  public static EventResult doUpdateHostTable(BajaContext ctx,
                                              Page       cp,
                                              PageEvent  ev) throws Throwable, SnapshotStaleException
  {
    DataObject              dob = null;
    SimpleDataObjectList     dol = null;
    SimpleDataObjectList     dol_first = null;
    SimpleDataObjectList     dol_full = null;

    String modePName = null;
    List inSrc = null;
    String hostNameFull = null;


    ResourceBundle              messages = EcmUtil.getTrkMsgBundle(ctx.getServletRequest());


    // Applies the request's selections to the session table before reading it, so "IS_SELECTED"
    // reflects what was just submitted.
    EcmUIUtil.setMultipleSelection (ctx, cp, ev );
    dol = EcmUIUtil.getTableDataFromSession(ctx, cp, ev);
    dol.setStart(0);
    modePName = cp.getProperty("selectMode");


    DictionaryData model = (DictionaryData)CommonUtility.getSessionData(ctx, "dataHandlerResult" + "ecm/track/compareWizard/compareWiz_ComparisonHosts");
    // Without the comparison-hosts model there is no list to add to, so the stale-page exception
    // propagates to the caller.
    if ( null==model )
      throw new SnapshotStaleException("SQLException: Invalid page error.",
                                       TrackResourceBundle.class.getName(),
                                       "INVALID_PAGE_ERROR", null, null);

    String listName = "multiListOfHostTargets";
    // Both variables read the same model key; inSrc is that list's contents and is used for the
    // duplicate check.
    dol_full = (SimpleDataObjectList)model.selectValue(null, listName);
    dol_first = (SimpleDataObjectList)model.selectValue(null, listName);
    inSrc =  dol_first.getList();


    //start to add target
      if ( dol != null )
      {
        int s = dol.getSize();
        boolean isFound = false;
      for ( int i = 0; i < s; i++ )
        {
          dob = dol.getItem(i);
          hostNameFull = (String)dob.selectValue(null, "name");

          String sel = (String)dob.selectValue(null, "IS_SELECTED");


          // Only rows flagged "true" in IS_SELECTED are added; unticked rows are ignored.
          if ( sel != null && sel.equals("true") )
          {

            for ( int j = 0; j < inSrc.size(); j++ )
            {
            isFound = false;
            if ( ((String)((DataObject)inSrc.get(j)).selectValue(null, "name")).equals(hostNameFull) )
            {
                  isFound = true;
                  break;
                }
            }
        if ( !isFound )
          {
              HashMap pageProperties = new HashMap();
          HashMap evtParams = new HashMap();
          pageProperties.put ("multiSnapshotsComparisonCaseFlag", "true");

              //Delete key name and value preparation
              evtParams.put("multiListOfHostTargets:selected", hostNameFull);
          evtParams.put("deleteByRowValue", "true");
          evtParams.put("event",  "doDelete" );
              String deletePage     = EcmUIUtil.constructURLWithPageProperties(ctx, "ecm/track/compareWizard/compareWiz_ComparisonHosts", pageProperties, evtParams);

              Hashtable deleteMap = new Hashtable();
              deleteMap.put("name", hostNameFull);
              deleteMap.put("removeURL", deletePage);
              DataObject v = new KeyedDisplayItem(deleteMap);
              dol_full.addItem(v);
            }
          }
        }
      }

      model.put(listName, dol_full);
      CommonUtility.setSessionData(ctx, "dataHandlerResult" + "ecm/track/compareWizard/compareWiz_ComparisonHosts", model);
      // Dropping the add-hosts model makes the next visit build a fresh table, which again leaves
      // out the hosts just added.
      CommonUtility.removeSessionData(ctx, "dataHandlerResult" + "ecm/track/compareWizard/compareWiz_AddMultHosts");

    //redirect back to the previous page, Above is saving of the selected ones
    String selectedHostTarget = (String)EcmUIUtil.getDataItemFromSession (ctx, "ecm/track/compareWizard/compareWiz_ComparisonHosts", "firstCompareTarget");
    HashMap pageProperties = new HashMap();
    pageProperties.put ("multiSnapshotsComparisonCaseFlag", "true");
    pageProperties.put ("firstCompareTarget", selectedHostTarget);
    _setFileToHostsComparisonProperties (pageProperties, cp);
    String detailURL      = EcmUIUtil.constructURLWithPageProperties(ctx, "ecm/track/compareWizard/compareWiz_ComparisonHosts", pageProperties, null);
    Page gotoPage = RedirectUtils.getRedirectPage(new StringBuffer(detailURL).toString());
    OnlineHelp.setHelpTopic(ctx, gotoPage);
    return(new UIEventResult (gotoPage));

  }

  /**
   * Submits or schedules the comparison job for the first host or file against every chosen host,
   * clears the wizard's session pages, and redirects to the job results page using the execution
   * id. A missing schedule date shows the invalid-date message; any other failure shows the
   * generic submit error on the current page.
   */
  public static EventResult doSubmitJob (BajaContext ctx, Page cp, PageEvent ev)
  {

    UIEventResult   result        = null;
    Page            selectPage    = null;
    HttpServletRequest req    = ctx.getServletRequest();

    try
    {
      String[] res_main = null;
      // A fileGUID property on the page switches the job's first target from the host name to the
      // imported file name. getHostName still runs first and throws if the session is stale.
      String hostNameOrFile = getHostName(ctx);
      String fileGUID = cp.getProperty("fileGUID");
      if ( fileGUID != null )
      {
        hostNameOrFile = cp.getProperty("firstCompareFile");
      }

      res_main = _scheduleMultiHostsComparisonJob( ctx, hostNameOrFile, _getListOfAllSelectedHosts(ctx),  fileGUID );

    EcmSessionUtil.removeSessionPages (ctx);
    // res_main[1] is the execution id from JobManager; the job name is looked up again for display
    // on the results page.
    selectPage = RedirectUtils.getRedirectPage (SnapshotComparisonUtil.getUrlDestination (req, "jobs/results", new String[][]    {{"execId", res_main[1]}, {"jobName", getJobName(ctx)}}, (String[][])null));
    result = new UIEventResult (selectPage);

    }
    catch (SubmitJobDateException sde)
    {
      ResourceBundle messages = NLSUtil.getBundle(EcmResourceBundle.class.getName(), ctx.getServletRequest());
      result =  EcmSessionUtil.createErrorMessage(cp, null, messages.getString("ERRHDR_INVDATE"), messages.getString("ERRMSG_SUBMITERR"), null);
    }
    catch (Throwable t)
    {
      ResourceBundle messages = NLSUtil.getBundle(EcmResourceBundle.class.getName(), ctx.getServletRequest());
      result = EcmSessionUtil.createErrorMessage(cp, null, messages.getString("ERRHDR_SUBMITERR"), messages.getString("ERRMSG_SUBMITERR"), t);
    }
    return(result);
  }

  //Build the job confirmation page
  private static Page _getJobConfirmPage(BajaContext ctx, Page cp, String[] resJob)
  {
    Page confirmPage = new Page("ecm/ecmConfirmJobMsg");
    String jobName = resJob[2];

    String calledFrom = null;

    //Set the properties to be sent to the confirmation page
    confirmPage.setProperty("jobName", jobName);
    confirmPage.setProperty("jobId", resJob[0]);
    confirmPage.setProperty("jobType", "HostComparison");
    confirmPage.setProperty("calledFrom", calledFrom);

    return(confirmPage);
  }



   /*
     * Schedules job to compare 1 host or file with other hosts.
    */
  private static   String[] _scheduleMultiHostsComparisonJob (BajaContext      ctx,
                                                              String           firstCompareTarget,
                                                              String[]         listOfAllSelectedHosts,
                                                              String           fileGUID
                                                              ) throws SQLException, ParseException, SnapshotStaleException, SubmitJobDateException
  {
    OracleConnection cxn = null;

    String jobName                    = null;
    String jobType                    = null;
    String jobDesc                    = null;

    int                       j = 0;

    Target[]                  targets = null;


    //Get the connection
    cxn = (OracleConnection)EcmSessionUtil.getConnection (ctx);
    jobName = getJobName( ctx );
    jobType   =  "HostComparison";
    jobDesc   =  getJobDesc  (ctx);


    // With an empty host list the array has length zero and the job is submitted with no targets.
    targets = new Target[listOfAllSelectedHosts.length];

    for (j = 0; j < listOfAllSelectedHosts.length; j++)
    {
      targets[j] = new Target(listOfAllSelectedHosts[j], "host");
    }

    String[] resultString = new String[2];  //0-jobId;1-JobExec Id

    // Host mode has no fileGUID, so "A" is passed in its place.
    if ( null==fileGUID )
      fileGUID = "A";

        if(DateTimePageHandler.schedImmediate (ctx, "ecm/track/compareWizard/compareWiz_Schedule" ))
        {
        resultString = JobManager.instance().submitJob(cxn,
                                                       jobName,
                                                       jobType,
                                                       jobDesc,
                                                       targets,
                                                       new Parameter[] {
                                                                         new Parameter ("firstCompareTarget", firstCompareTarget),
                         new Parameter ("fileGUID", fileGUID)
                                                                       });
        }
    else
      {
        Date sdate =   DateTimePageHandler.getExecuteTime(ctx, "ecm/track/compareWizard/compareWiz_Schedule");

      // A null date means the schedule page stored no usable execution time; doSubmitJob turns
      // this exception into the invalid-date message.
      if (null==sdate)
      {
          throw new SubmitJobDateException();
      }
      //Obtain the timezone for which the date-time has to be created
      int offset = DateTimePageHandler.getTimeZoneOffset (ctx, "ecm/track/compareWizard/compareWiz_Schedule");
      // The timestamp comes from the stored execution date, and the offset read from the schedule
      // page is passed to TimeZoneInfo.
      Schedule sch = new Schedule(new Timestamp(sdate.getTime()),  new TimeZoneInfo(3, offset));
        resultString = JobManager.instance().scheduleJob(cxn,
                                                        jobName,
                                                        jobType,
                                                        jobDesc,
                                                        targets,
            new Parameter[] {
              new Parameter ("firstCompareTarget", firstCompareTarget),
              new Parameter ("fileGUID", fileGUID)
            },
                                                        sch);
      }



    // The JobManager result supplies elements 0 and 1; the name and description are appended so
    // callers can show them without calling getJobName and getJobDesc again.
    String[] returnString = new String[4];
    returnString[0] = resultString[0];
    returnString[1] = resultString[1];
    returnString[2] = jobName;
    returnString[3] = jobDesc;

    return returnString;
  }



  /**
   * Reads every host name from the comparison-hosts list into an array, in list order. Returns an
   * empty array when the list is missing and throws SnapshotStaleException when the page model is
   * missing.
   */
  private static String[]  _getListOfAllSelectedHosts ( BajaContext ctx ) throws SnapshotStaleException


  {
    SimpleDataObjectList     dol = null;
    DataObject dob = null;

    DictionaryData model = (DictionaryData)CommonUtility.getSessionData(ctx, "dataHandlerResult" + "ecm/track/compareWizard/compareWiz_ComparisonHosts");
    if ( null==model )
      throw new SnapshotStaleException("SQLException: Invalid page error.",
                                       TrackResourceBundle.class.getName(),
                                       "INVALID_PAGE_ERROR", null, null);


    dol = (SimpleDataObjectList)model.selectValue(null, "multiListOfHostTargets");

    //get the data list from the UI table
    int size = dol == null ? 0 : dol. getSize();
    String[] hostsSelected = new String[size];
    if ( dol == null )
      return (hostsSelected);
    dol.setStart(0);
    for ( int i = 0; i < size; i++ )
    {
      dob = dol.getItem(i);
      hostsSelected[i] = (String)dob.selectValue(null, "name");
    }


    return(hostsSelected);
  }

} //end of class
