/*
 * Registers, at servlet startup, the monitoring link factory for EM2go and three page handlers
 * keyed by page path in the managers of the given context; destroy releases nothing.
 */
package oracle.sysman.eml.em2go.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.eml.app.AboutApplicationController;
import oracle.sysman.eml.jobs.em2go.JobsControllerEm2go;
import oracle.sysman.eml.jobs.em2go.ResultsControllerEm2go;
import oracle.sysman.eml.mntr.em2go.MntrLinkFactoryEm2go;

/**
 * Integration for EM2go
 */
public class Em2GoIntegration extends Integration
{
  /**
   * Required method to initialize Integration
   * Adds linkfactory and pagehandlers. 
   * 
   * @param context  The servlet context
   */
  public void init(ServletContext context)
  {
    // The link factory and the handlers are registered per servlet context through each manager's
    // getInstance.
    LinkFactoryManager.getInstance(context).addLinkFactory(new MntrLinkFactoryEm2go());
    
    PageHandlerManager pageManager = PageHandlerManager.getInstance(context);    
    pageManager.setPageHandler("em2go/aboutApplication", new AboutApplicationController());
    pageManager.setPageHandler("jobs/em2go/jobsTable", new JobsControllerEm2go());
    pageManager.setPageHandler("jobs/em2go/results", new ResultsControllerEm2go());
  }


  public void destroy(ServletContext context)
  {
  }
}
