/*
 * Reads the advanced jobs UI setting when the servlet context starts and stores it as a context
 * attribute. Then, only in enterprise or embedded DB console mode, it binds the jobs page names to
 * their controllers. In enterprise mode it also adds a global link to the jobs table. When the
 * advanced UI is on, it adds a second library link and a flag that shows the library subtab.
 */
package oracle.sysman.eml.jobs.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.nav.LinkUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.eml.app.AboutApplicationController;
import oracle.sysman.eml.jobs.AccessController;
import oracle.sysman.eml.jobs.CreateController;
import oracle.sysman.eml.jobs.JobsController;
import oracle.sysman.eml.jobs.ResultsController;
import oracle.sysman.eml.jobs.RunDetailsController;

import org.apache.log4j.Category;

/**
 *	Registers the Jobs global links and page handlers.
 */
public class JobsIntegration extends Integration {
//------------------------------------------------------------------------------
// Static
//------------------------------------------------------------------------------

  private static final Category m_log = Category.getInstance(JobsIntegration.class);

//------------------------------------------------------------------------------
// Integration
//------------------------------------------------------------------------------

  public void init(ServletContext context) {
    if (m_log.isDebugEnabled()) {
      m_log.debug("JobsIntegration.init()");
    }

    //  Advanced UI
    Boolean advancedUI = ConfigManager.getInstance(context).getBooleanProperty("em.jobs.ui.advanced", Boolean.TRUE);
    // The attribute is stored before the mode check, so pages can read it in every mode; a missing
    // property yields TRUE.
    context.setAttribute("em.jobs.ui.advanced", advancedUI);

    if (EMServletUtil.isEnterpriseMode(context) || EMServletUtil.isEmbeddedDBConsoleMode(context)) {
      // Only enterprise mode gets global links; embedded DB console mode gets the page handlers
      // alone.
      if (EMServletUtil.isEnterpriseMode(context)) {
        if (m_log.isDebugEnabled()) {
          m_log.debug("JobsIntegration.addGlobalLink()");
        }
        // Both links resolve to the same /jobs/jobsTable path; the library link differs by its
        // ctxType=ctxLibrary destination and a last argument of 2 instead of 1.
        LinkUtil.addGlobalLink(
          context,
          "all",
          oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
          "ALL_JOBS",
          "jobs/jobsTable",
          "/jobs/jobsTable",
          1
          );
        // Boolean.TRUE.equals treats a null value as off.
        if (Boolean.TRUE.equals(advancedUI)) {
          LinkUtil.addGlobalLink(
            context,
            "library",
            oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
            "LIBRARY_JOBS",
            "jobs/jobsTable$ctxType=ctxLibrary",
            "/jobs/jobsTable",
            2
            );
          // This is the only place the flag is set, so with the advanced UI off or outside
          // enterprise mode it stays unset.
          context.setAttribute("em.jobs.ui.showLibrarySubtab", Boolean.TRUE);
        }
      }
      if (m_log.isDebugEnabled()) {
        m_log.debug("JobsIntegration.setPageHandler()");
      }

      // Each page name gets its own new controller instance, even where two names share a
      // controller class.
      PageHandlerManager pageHandlerManager = PageHandlerManager.getInstance(context);
      pageHandlerManager.setPageHandler("aboutApplication", new AboutApplicationController());
      //jobs
      pageHandlerManager.setPageHandler("jobs/parametersPage", new CreateController());
      pageHandlerManager.setPageHandler("jobs/jobScheduleDef", new CreateController());
      pageHandlerManager.setPageHandler("jobs/jobsTable", new JobsController());
      pageHandlerManager.setPageHandler("jobs/accessPage", new AccessController());
      pageHandlerManager.setPageHandler("jobs/addAccessPage", new AccessController());
      pageHandlerManager.setPageHandler("jobs/largeParam", new JobsController());
      pageHandlerManager.setPageHandler("jobs/results", new ResultsController());
      pageHandlerManager.setPageHandler("jobs/runDetails", new RunDetailsController());
    }
  }

  public void destroy(ServletContext context) {
  }
}
