/*
 * Handles requests for the jobs results and jobs table pages under the "jobs/em2go/..." paths: it
 * builds the navigation trail, prepares confirmation dialogs and sends each request event to a
 * destination page. Control enters through prepareData and doHandleEvent. prepareData stores the
 * action list and a summary bean on the request, then hands over to the inherited preparation.
 * doHandleEvent reads the event, rechecks restricted actions, branches on the action name, then
 * turns the chosen page and its collected parameters into a PageForward. For confirm events it
 * calls confirmJobAction, which stores a confirmation dictionary under a key it also writes into
 * the caller's parameter table. The session attributes selectedExecId, selectedJobId,
 * showAdvSearch and runsOrExecutionsChoice carry choices across requests.
 */
package oracle.sysman.eml.jobs.em2go;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.job.dtd.UriSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.jobs.JobLinkFactory;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.jobs.JobsListBean;
import oracle.sysman.eml.jobs.PageData;
import oracle.sysman.eml.jobs.ResultsController;
import oracle.sysman.eml.jobs.SummaryBean;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * Em2go variant of the jobs results controller.
 */
public class ResultsControllerEm2go extends ResultsController
{
    /**
     * Shared logger; each debug call is guarded by isDebugEnabled, so the message strings are
     * built only when debug output is on.
     */
    private static final Category m_log = Category.getInstance(ResultsControllerEm2go.class);

    /**
     * doHandleEvent checks for this event name after the confirm, retry and resume checks, and
     * sends it to the same confirmation handling as confirm events.
     */
    private static final String GOTO_EM2GO = "gotoEm2go";
    
    // properties to map to page control parameter names in the summary tables
    static String[] summaryPageParamsEm2go = 
    {
        "JOBS_TABLE_VIEW_BUTTON",
        "JOBS_TABLE_SUSPEND_BUTTON",
        "JOBS_TABLE_RESUME_BUTTON",
        "JOBS_TABLE_RETRY_BUTTON",
        "JOBS_TABLE_STOP_BUTTON"
    };

    //
    // methods that override base class
    //
    
    /**
     * Builds the navigation path for the page of the given request.
     */
    public Link[] getNavigatorPath(PageInfo info)
    {
        // Hands the servlet context, the request and the page path to the three-argument overload,
        // which does all the work.
        HttpServletRequest request = info.getServletRequest();
        return getNavigatorPath(info.getServletContext(), request,
            info.getPath());
    }

    /**
     * Builds the navigation path: the job links followed by the
     * Em2go jobs table link.
     */
    public Link[] getNavigatorPath(ServletContext ctx,
        HttpServletRequest request, String dispatchUri)
    {
        new JobLinkFactory();
        // The base job links go in first, and the jobs table link is appended after them, so it is
        // always the last entry of the returned array.
        Vector links = new Vector();
        JobLinkFactory.addJobLinks(links);

        Link link;
        NLSUtil.getBundle(JobsResource.class.getName(), request);

        link = new Link();
        link.setName("Jobs");

        // The destination is absolute under the web application's context path: a context path of
        // "/em" gives "/em/console/jobs/em2go/jobsTable".
        link.setDestination(request.getContextPath() + "/console/" + "jobs/em2go/jobsTable");
        // The link text is a fixed literal and is not looked up in a resource bundle.
        link.setText("Configuration Jobs");

        links.addElement(link);

        // The array is sized to the Vector's element count, so copyInto fills it exactly with no
        // trailing nulls.
        Link[] retVal = new Link[links.size()];
        links.copyInto(retVal);

        return retVal;
    }
    
    
    /**
     * confirmJobAction returns this value as its destination page, so every confirmation built
     * here ends on the page EcmUtil names.
     */
    protected String getConfirmURI() {
        //Overridden so that we can redirect to our own confirmation page.
        return EcmUtil.getConfirmURIEm2go();
    }
    
    /**
     * Gets the string representation for the jobs list page (used when
     *         returning back to this page).
     */
    protected String getJobsListPage() {
        // The same literal is compared directly in confirmJobAction and doHandleEvent, so a change
        // here must be matched there.
        return "jobs/em2go/jobsTable";
    }
    
    /**
     * Creates the list bean for the Em2go jobs table.
     */
    protected JobsListBean getJobsListBean() {
        // A new bean is created on each call; no instance is shared between requests.
        return new JobsListBeanEm2go();
    }
    
    /**
     * Gets the string representation for the Job execution details page.
     */
    protected String getResultsPage()
    {
        // doHandleEvent sends the viewDetails event and the View option here, and pages with this
        // path are built with URLUtil rather than PageUtil.
        return "jobs/em2go/results";
    }
    
    /** confirmation page bindings */
    public String confirmJobAction(HttpServletRequest request, ServletContext ctx, 
            ConnectionService connectionService, String origPage, String jobName, String execId,
            String ctxType, Hashtable destParms, String event) throws SQLException {
        
        if (m_log.isDebugEnabled())
            m_log.debug("confrim: " + event);
        
        ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
        ResourceBundle jobsRb = NLSUtil.getBundle(JobsResource.class.getName(), request);
        ResourceBundle commonRb = NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);
        // The dialog title comes from the common bundle, not the jobs bundle used for the messages
        // and button texts.
        String title = commonRb.getString("CONFIRMATION");
        
        // destination set includes the event handling the stop/suspend button
        Hashtable destSet2 = new Hashtable(5);
        // destSet2 holds the parameters of the buttons that act on the job. Hashtable rejects null
        // values, so execId and jobName must be non-null here.
        destSet2.put("execId", execId);
        destSet2.put("jobName", jobName);
        if (ctxType != null) {
            destSet2.put("ctxType", ctxType);
        }
        
        // destination set for no button
        Hashtable destSet3 = new Hashtable(1, 1.0f);
        // destSet3 feeds the cancel destination. execId is added only when returning to a page
        // other than either jobs table, so a single-execution page reopens on the same execution.
        if (!"jobs/jobsTable".equals(origPage) &&
            !"jobs/em2go/jobsTable".equals(origPage))
        {
            // disambiguate for single job execution
            destSet3.put("execId", execId);
        }
        if (ctxType != null) {
            destSet3.put("ctxType", ctxType);
        }
        
        String message2 = null;
        // optionChoice names the table button that was pressed; the request must carry it, since
        // it is compared with equals below.
        String jobAction = request.getParameter("optionChoice");
        // Flags derived from the event name. For "confirmStopRun", indexOf("Run") is 11, so
        // jobIsRun is true. Because the test is 0 < index, a match at position 0 does not count.
        boolean jobIsRepeating = event.endsWith("Repeating");
        boolean jobIsRun = (0 < event.indexOf("Run"));
        boolean jobIsPartialRun = (0 < event.indexOf("PartialRun"));
        boolean jobIsMultiple = event.endsWith("Multiple");
        
        boolean isStop = (jobAction.equals("JOBS_TABLE_STOP_BUTTON"));
        boolean isSuspend = (jobAction.equals("JOBS_TABLE_SUSPEND_BUTTON"));
        boolean isRetry = (jobAction.equals("JOBS_TABLE_RETRY_BUTTON"));
        boolean isView = (jobAction.equals("JOBS_TABLE_VIEW_BUTTON"));
        boolean isResume = (jobAction.equals("JOBS_TABLE_RESUME_BUTTON"));
        
        // The delete-all warning applies only to confirmDelete events whose job repeats, or that
        // cover several executions and are not runs.
        boolean warn = event.startsWith("confirmDelete") &&
            (jobIsRepeating || (jobIsMultiple && !jobIsRun));
        
        String eventStr = null;
        String message;
        String alertType = "confirmation";
        
        // The pressed button picks both the event the confirm button will post and the message
        // key. For example, Stop on a run gives doStopAll with STOP_CONFIRM_FMT, and Stop on a
        // single execution gives doStop.
        if (isStop)
        {
            
            if (jobIsRun)
            {                           
                eventStr = "doStopAll";
                message = bundle.getString("STOP_CONFIRM_FMT");
            } 
            else
            {
                eventStr = "doStop";
                message = jobsRb.getString("STOP_ONE_EXEC_CONFIRM_FMT");
            }
        } 
        else if (isSuspend)
        {
            // Suspend is the only choice besides Retry that adds a second message line.
            message2 = jobsRb.getString("SUSPEND_CONFIRM2");              
            if (jobIsRun)
            {
                eventStr = "doSuspendAll";
                message = bundle.getString("SUSPEND_CONFIRM_FMT");
            } 
            else{
                eventStr = "doSuspend";
                message = jobsRb.getString("SUSPEND_ALL_CONFIRM_FMT");                  
            }              
        }
        else if (isRetry)
        {
            eventStr = "doRetry";
            message = bundle.getString("RETRY_CONFIRM_WARN_FMT");
            message2 = bundle.getString("RETRY_CONFIRM_WARN2");
        }
        else
        {
            // Any other option choice, including View and Resume, ends here. Inside doHandleEvent
            // this exception is caught and reported as the page's mainText error.
            throw new IllegalStateException("Unsupported event " + event );
        }
        
        // Puts jobName into placeholder {0} of the pattern read from the bundle.
        message = MessageFormat.format(message, new Object[] { jobName });
        
        
        // destination event 
        Hashtable destEvent = new Hashtable(1);
        // The confirm button posts eventStr back to the original page along with the destSet2
        // parameters.
        destEvent.put("event", eventStr);        
        // url and altorigPage resolve the same origPage to the same context path; one feeds the
        // action buttons and the other the cancel button.
        String url = ServletUtil.getServletContextPath(request, origPage);
        String altorigPage = ServletUtil.getServletContextPath(request, origPage);
        
        String buttonText1 = null;
        String dest1 = null;
        // dest2 performs the single-job action. dest3 returns to the original page with no event.
        String dest2 = URLUtil.getURL(url, destSet2, destEvent);
        String dest3 = URLUtil.getURL(altorigPage, destSet3, null);
        String buttonText2 = null;
        String buttonText3 = null;
        
        // A first button appears only with the delete warning, or with Suspend or Stop on a
        // non-run, where it applies the action to all executions. Otherwise buttonText1 and dest1
        // stay null.
        if (warn) 
        {            
            Hashtable destEvent1 = new Hashtable(1);
            destEvent1.put("event", "doDeleteAll");
            dest1 = URLUtil.getURL(url, destSet2, destEvent1);
            
            buttonText1 = bundle.getString("JOBS_TABLE_DELETE_ALL_BUTTON");
            buttonText2 = bundle.getString("JOBS_TABLE_DELETE_BUTTON");
            buttonText3 = bundle.getString("CREATE_JOB_CANCEL_BUTTON");
        }        
        else if (!jobIsRun)
        {   
            if (isSuspend)
            {
                Hashtable destEvent1 = new Hashtable(1);
                destEvent1.put("event", "doSuspendAll");
                dest1 = URLUtil.getURL(url, destSet2, destEvent1);       
                
                buttonText1 = jobsRb.getString("JOBS_TABLE_SUSPEND_All_BUTTON");
                buttonText2 = bundle.getString("JOBS_TABLE_SUSPEND_BUTTON");                
                buttonText3 = bundle.getString("CREATE_JOB_CANCEL_BUTTON");
            }                          
            else if (isStop)
            {
                 Hashtable destEvent1 = new Hashtable(1);
                 destEvent1.put("event", "doStopAll");
                 dest1 = URLUtil.getURL(url, destSet2, destEvent1);       
                    
                 buttonText1 = jobsRb.getString("JOBS_TABLE_STOP_ALL_BUTTON");
                 buttonText2 = bundle.getString("JOBS_TABLE_STOP_BUTTON");
                 buttonText3 = bundle.getString("CREATE_JOB_CANCEL_BUTTON");
            }
        }

        // The confirmation key is derived from the request's hash code. It is also written into
        // destParms, which in doHandleEvent is the table whose entries become the redirect
        // parameters.
        String id = "jobsEvent" + request.hashCode();
        destParms.put("confirmSessionKey", id);
        
        // EcmUtil.confirm receives the session, the key, the title, three button texts with their
        // destinations and both message lines. It returns the dictionary that the lines below
        // extend.
        DictionaryData confInfo = EcmUtil.confirm(request.getSession(), id,
                title, null, buttonText1, dest1, buttonText2, dest2, 
                buttonText3, dest3, message, message2);
        
        confInfo.put("ALERT_TYPE", alertType);
        // Add the deleteWarning in the dictionary if there is one
        String jobType = (String)destParms.get("jobType");
        // jobType is present only when doHandleEvent found it on the request and put it into the
        // parameter table.
        if (jobType != null)
        {
            ResourceBundle bundle1 =
                JobUtil.getJobTypeResourceBundle(request, ctx, jobType);
            String deleteWarning = JobUtil.getJobTypeString(
                bundle1, jobType, "Job_Delete_Warning");
            // A delete-warning value equal to the key name itself is treated as absent and is not
            // added.
            if (deleteWarning != null &&
                !deleteWarning.equals("Job_Delete_Warning"))
            {
                confInfo.put("deleteWarning", deleteWarning);
            }
        }
        
        return getConfirmURI();
    }
    
    /**
     * Sets the Em2go request attributes before the base class prepares the page.
     */
    protected PageForward prepareData(PageInfo info)
    throws ServletException, IOException
    {   
    	// The Em2go attributes are set before the inherited preparation runs, so it and the
    	// rendered page can read them.
    	setEm2goAttributes(info);
        
        HttpServletRequest request = info.getServletRequest();
        // Both statements write the same attribute, so the request is left holding "SUM".
        request.setAttribute("FLAG_LS", "LOG");
        request.setAttribute("FLAG_LS", "SUM");
        return super.prepareData(info);        
    }  
    
    /**
     * Sets the job actions and the summary bean used by the Em2go pages.
     */
    protected void setEm2goAttributes(PageInfo info)
    {
    HttpServletRequest request = info.getServletRequest();
    // names of the job actions offered on the page
    request.setAttribute("jobAction", summaryPageParamsEm2go);
    // A new summary bean is filled from this page's info on every request.
    SummaryBean summaryBean = new SummaryBean();
    summaryBean.prepareData(info);
    request.setAttribute("summaryBean", summaryBean);
    }
    
    /**
     * Handles the event taken from the request and computes the page to forward to.
     */
    protected PageForward doHandleEvent(PageInfo info, String event, String returnPage, String ctxType,
        String runsOrExecutionsChoice, String execId, String backTarget, String showStepsets) 
    throws IOException, ServletException
    {
            
      if (m_log.isDebugEnabled())
      {
          m_log.debug("eventName=" + event);
      }
            
      HttpServletRequest request = info.getServletRequest();
      ServletContext ctx = info.getServletContext();
      HttpSession session = request.getSession();
      // optionChoice may be absent here. In that case the View and Resume flags stay false, and
      // only the event name decides the branch.
      String optionChoice = request.getParameter("optionChoice");
      String action = Em2goUtil.getParameterFromRequest(request, "event");
      boolean isView = false;
      boolean isResume = false;
      if (optionChoice != null)
      {
          isView = optionChoice.equals("JOBS_TABLE_VIEW_BUTTON");
          isResume = optionChoice.equals("JOBS_TABLE_RESUME_BUTTON");
      }
      
      // drop the cached jobs table unless this is a table event
      if (!isTableEvent(action))
      {
          // Except for table events, this removes the session's AllJobsTable entry, so the next
          // lookup of that key in the session misses.
          CacheManager svcBean = (CacheManager) ServiceUtil.getService(ctx,
                          "oracle.sysman.emSDK.svc.cache.CacheManager");
          svcBean.removeCachedObject(session, "AllJobsTable");
      }
      
      // With no event, the method returns null before building a destination, after the cache step
      // above has already run.
      if (action == null)
      {
            PageData.getPageData(info.getPath());
            // no event to handle
            return null;
      }
      String destPage = null;
      Boolean activeDest = null;
      // errors collects messages from the branches and from the catch block; they are merged into
      // the request's errors table after the try block.
      Hashtable errors = new Hashtable();
      // destSet1 collects the redirect parameters. It is also passed to the helpers, and
      // confirmJobAction adds confirmSessionKey and reads jobType from it.
      Hashtable destSet1 = new Hashtable(4, 4.0f);
      Hashtable destEvent = new Hashtable(1, 1.0f);
      // The library context decides which restriction check applies and which confirmation helper
      // handles confirm events.
      boolean libraryJobs = "ctxLibrary".equals(ctxType);
      
      PageForward pageForward = null;
      
      ConnectionService connectionService = (ConnectionService) ServiceUtil.getService(ctx,
        "oracle.sysman.emSDK.svc.conn.ConnectionService");
      try {              
          // Restricted actions are rechecked, and the check returns the action to go on with. A
          // null result falls into the nothing-to-do branch below.
          if (isEventRestricted(action))
          {
              if(libraryJobs)
              {
                  action = isLibEventAllowed(info, action, request, ctx, connectionService,
                                  backTarget);
              }
              else
              {
                  action = isActiveEventAllowed(info, action, request, ctx,
                                  connectionService, execId);
              }
          }

          // The job identity is read from request attributes, not parameters, and any of these
          // values may be null.
          String jobName = (String) request.getAttribute("jobName");
          String jobOwner = (String) request.getAttribute("jobOwner");
          String jobId = (String) request.getAttribute("jobId");
          String jobType = (String) request.getAttribute("jobType");
          if (jobType != null)
          {
              destSet1.put("jobType", jobType);
          }
          // remember the selection in the session
          session.setAttribute("selectedExecId", execId);
          session.setAttribute("selectedJobId", jobId);
          if (action == null || action.equals("sort"))
          {
              // nothing to do
          }
          else if (action.equals("doRunsOrExecutions") || 
        		  action.equals("doJobFilter"))
          {
              NLSUtil.getBundle(JobsResource.class
                      .getName(), request);

              // The choice is kept on both the request and the session, and it is also added to
              // the redirect parameters at the end.
              request.setAttribute("runsOrExecutionsChoice",
                      runsOrExecutionsChoice);
              session.setAttribute("runsOrExecutionsChoice",
                      runsOrExecutionsChoice);
              destPage = returnPage;

              {
                  // The current filters are carried over, and startRow is reset to 1, so a changed
                  // filter or choice always reopens at the first row.
                  destSet1.putAll(JobsListBean.getFilters(info));
                  destSet1.put("startRow", "1");
                  if (ctxType != null)
                      destSet1.put("ctxType", ctxType);

                  {
                      // A missing or empty showAdvSearch property is stored as "false" in both the
                      // parameters and the session.
                      String advSearchCheckBox = JobUtil.getProperty(info,
                                      "showAdvSearch");                    
                      if (advSearchCheckBox != null && advSearchCheckBox.length() > 0)
                      {
                          destSet1.put("showAdvSearch", advSearchCheckBox);
                          session
                                          .setAttribute("showAdvSearch",
                                                          advSearchCheckBox);
                      }
                      else
                      {
                          destSet1.put("showAdvSearch", "false");
                          session.setAttribute("showAdvSearch",
                                          "false");
                      }
                  }
              }
          }       
          else if (action.equals("showSimpleSearch"))
          {
              destPage = returnPage;
              // The literal compared is the non-Em2go table path; for any other return page the
              // execution, stepset and context parameters are kept.
              if(!"jobs/jobsTable".equals(destPage)) {
                  if(execId!=null) destSet1.put("execId", execId);
                  if(showStepsets!=null) destSet1.put("showStepsets", showStepsets);
                  if(ctxType!=null) destSet1.put("ctxType", ctxType);
              }
              
              destSet1.put("showAdvSearch", "false");
              session.setAttribute("showAdvSearch", "false");     
              
              // The request holds Boolean flags, while the session and the redirect parameters
              // hold the strings "true" and "false".
              request.setAttribute("showAdvSearch", Boolean.FALSE);
              request.setAttribute("showDefSearch", Boolean.TRUE);
          }
          else if (action.equals("showAdvancedSearch"))
          {
              destPage = returnPage;
              if(!"jobs/jobsTable".equals(destPage)) {
                  if(execId!=null) destSet1.put("execId", execId);
                  if(showStepsets!=null) destSet1.put("showStepsets", showStepsets);
                  if(ctxType!=null) destSet1.put("ctxType", ctxType);
              }
              
              destSet1.put("showAdvSearch", "true");
              session.setAttribute("showAdvSearch", "true");
              request.setAttribute("showAdvSearch", Boolean.TRUE);
              request.setAttribute("showDefSearch", Boolean.FALSE);
          }
          else if (action.startsWith("em.jobs.ui.advanced"))
          {
              {
                  /*
                   * Handle the advanced or show parameters here.
                   */
                  int propPrefixLen = "em.jobs.ui.advanced"
                                  .length();
                  String value = null;
                  // With "em.jobs.ui.advanced.true", the prefix is 19 characters, so substring(20)
                  // gives "true". new Boolean gives true only for "true" in any case; anything
                  // else, or null, gives false. The value is stored on the servlet context, so
                  // every session sees it, and destPage stays null, so no forward is built.
                  if (action.length() > propPrefixLen + 1)
                  {
                      // assumption, prefix is followed by char delimiter
                      value = action.substring(propPrefixLen + 1);
                  }
                  else
                  {
                      value = JobUtil.getProperty(info, "show");
                  }
                  ctx.setAttribute("em.jobs.ui.advanced",
                                  new Boolean(value));
              }
          }
          else if (action.equals("viewDetails") || isView)
          {
              // The View button takes the same path as viewDetails.
              destPage = getResultsPage();
              if(execId!=null) destSet1.put("execId", execId);
              if(showStepsets!=null) destSet1.put("showStepsets", showStepsets);
          }
          else if (action.equals("viewDetailsRun"))
          {
              destPage = getRunDetailsPage();
              if(execId!=null) destSet1.put("execId", execId);
              if(showStepsets!=null) destSet1.put("showStepsets", showStepsets);
          }
          else if (action.equals("createNew") || action.equals("createLike")
                  || action.equals("editJob") || action.equals("viewJob")
                  || "viewLibraryJob".equals(action))
          {
              // Only createNew takes its job type from the newJobChoice property; the other
              // actions keep the type read from the request.
              if (action.equals("createNew"))
              {
                  /*
                   * Get the job type chosen for the create new action.
                   */
                  jobType = JobUtil.getProperty(info, "newJobChoice");
              }
              
              UriSource createUri = getCreateUri(info, jobType, action);
              if (m_log.isDebugEnabled())
              {
                  m_log.debug("create URI=" + createUri);
              }
              // When no create URI is found, editJob, viewJob and viewLibraryJob fall back to
              // jobCreateDef. createNew and createLike record CREATE_LIKE_UNSUPPORTED_ERROR and
              // leave destPage null, so no forward is made.
              if (createUri != null && createUri.getUri() != null)
              {
                  /*
                   * Redirect to the identified servlet/jsp
                   */
                  activeDest = new Boolean(createUri.isJsp());
                  destPage = createUri.getUri();
              }
              else
              {
                  if (action.equals("editJob") 
                   || action.equals("viewJob") 
                   || "viewLibraryJob".equals(action)) 
                  {
                      destPage = "jobs/jobCreateDef";
                  }
                  else
                  {
                      errors.put("mainText", NLSUtil.getBundle(
                                      JobsResource.class.getName(), request)
                                      .getString("CREATE_LIKE_UNSUPPORTED_ERROR"));
                  }

              }
              // jobCreateDef, whether reached by fallback or returned as the URI, is always
              // replaced by jobScheduleDef and marked active.
              if ("jobs/jobCreateDef".equals(destPage))
              {
                  destPage = "jobs/jobScheduleDef";
                  activeDest = Boolean.TRUE;
              }
              if ("viewLibraryJob".equals(action)) { // library jobs are viewed with the viewJob event
                  destEvent.put("event", "viewJob");
              }
              else
              {
                  destEvent.put("event", action);
              }
              if (jobType != null)
              {
                  destSet1.put("jobType", jobType);
              }
              // Every action except createNew carries a returnDest URL that rebuilds the return
              // page with its identifying parameters, unless the return page is the plain jobs
              // table.
              if (!action.equals("createNew"))
              {
                  if (!"jobs/jobsTable".equals(returnPage))
                  {
                      Hashtable table = new Hashtable();
                      if(execId!=null) table.put("execId", execId);                
                      if(showStepsets!=null) table.put("showStepsets", showStepsets);
                      if(ctxType!=null) table.put("ctxType", ctxType);
                      if(jobType!=null) table.put("jobType", jobType);
                      if(jobName!=null) table.put("jobName", jobName);
                      if(jobId!=null) table.put("jobId", jobId);
                      destSet1.put(
                           "returnDest", URLUtil.getURL(returnPage, table));
                  }
                  if(jobType!=null) destSet1.put("jobType", jobType);   
                  if(execId!=null) destSet1.put("execId", execId);
                  if(jobId!=null) destSet1.put("jobId", jobId);
              }
          }
          else if (action.startsWith("doRetry"))
          {
              // The inherited doRetry chooses the page, and the stepset and context parameters are
              // added only when that page is not the plain jobs table.
              destPage = doRetry(request, connectionService,
                  returnPage, jobName, execId, jobId, destSet1, action);
              if(!"jobs/jobsTable".equals(destPage)) {
                  if(showStepsets!=null) destSet1.put("showStepsets", showStepsets);
                  if(ctxType!=null) destSet1.put("ctxType", ctxType);
              }                
          }
          else if (action.startsWith("confirm") || "confirmSubmitLibJob".equals(action))
          {
              NLSUtil.getBundle(JobsResource.class
                      .getName(), request);
              // Library jobs go to the library delete confirmation; all others go to
              // confirmJobAction, which returns the confirmation URI.
              if (libraryJobs)
                  destPage = confirmDeleteLibraryJob(request, connectionService,
                      returnPage, jobName, jobOwner, jobId, ctxType, destSet1, action);
              else
                  destPage = confirmJobAction(request, ctx, connectionService,
                          returnPage, jobName, execId, ctxType, destSet1, action);                
          }
          else if (action.startsWith("doResume") || isResume)
          {
              destPage = doResume(request, connectionService,
                  returnPage, jobName, jobOwner, execId, jobId, destSet1, action);
              if(!"jobs/jobsTable".equals(destPage)) {
                  if(showStepsets!=null) destSet1.put("showStepsets", showStepsets);
                  if(ctxType!=null) destSet1.put("ctxType", ctxType);
              }                
          }
          else if (action.equals(GOTO_EM2GO)) {
              NLSUtil.getBundle(JobsResource.class
                      .getName(), request);
              if (libraryJobs)
                  destPage = confirmDeleteLibraryJob(request, connectionService,
                      returnPage, jobName, jobOwner, jobId, ctxType, destSet1, action);
              else
                  destPage = confirmJobAction(request, ctx, connectionService,
                          returnPage, jobName, execId, ctxType, destSet1, action); 
          }
          else if (action.startsWith("doDelete") || action.startsWith("doStop") || action.startsWith("doSuspend"))
          {
              // doRetry and doResume are tested earlier, so only delete, stop and suspend events
              // reach this branch, including their All variants.
              destPage = doDeleteJob(request, connectionService,
                      returnPage, jobName, execId, jobId, ctxType, action, destSet1); 
          }
      }
      catch (Throwable th)
      {
          // Any Throwable, runtime errors included, is logged and shown through mainText. The
          // forward is still built from whatever destPage was set before the failure.
          m_log.error("Error in JobsController.handleParentEvent", th);
          errors.put("mainText", th.toString());
      }
      if (errors != null && !errors.isEmpty())
      {
          // Errors are merged into the table that JobUtil returns for the request key "errors", so
          // earlier entries there are kept unless a key matches.
          Hashtable savedReqErrors = JobUtil.getHashtable(request, "errors");
          savedReqErrors.putAll(errors);
      }
      if (destPage != null)
      {
          String destPath = ServletUtil.getServletContextPath(request, destPage);
          if(ctxType!=null) destSet1.put("ctxType", ctxType);
          // Hashtable rejects null values, so runsOrExecutionsChoice must be non-null whenever a
          // destination page is set.
          destSet1.put("runsOrExecutionsChoice", runsOrExecutionsChoice);  
          String dest;
          // Active destinations and the four table and results pages get a URL from URLUtil; every
          // other page gets its destination from PageUtil.
          if (Boolean.TRUE.equals(activeDest) || destPage.equals("jobs/em2go/jobsTable") || destPage.equals("jobs/em2go/results")
                  || destPage.equals("jobs/jobsTable") || destPage.equals("jobs/results"))
          {
              dest = URLUtil.getURL(destPath, destSet1, destEvent);
          }
          else
          {
              dest = PageUtil.getDestination(destPath, destSet1, destEvent);
          }
          if (m_log.isDebugEnabled())
          {
              m_log.debug("destPage  =" + dest);
          }
          // A forward exists only when some branch set destPage; otherwise null is returned.
          pageForward = new PageForward(dest, true);
      }
      return pageForward;
    }   
}
