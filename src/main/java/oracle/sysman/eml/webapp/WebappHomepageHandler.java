/*
 * Supplies the web application home page model and intercepts page events before the generic
 * home-page handling runs. Events on the transaction-performance page first run the
 * all-transactions handler and then continue to the base class. Events on the redirect page are
 * answered with a forward built to the transaction-performance page.
 */
package oracle.sysman.eml.webapp;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletException;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomePageHandler;
import oracle.sysman.emSDK.tgt.home.HomePageModel;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.chronos.ControllerUtil;

import org.apache.log4j.Category;

public class WebappHomepageHandler extends HomePageHandler {
   private static final Category m_log = Category.getInstance(WebappHomepageHandler.class);

   public HomePageModel getHomePageModel(PageInfo pi) {
      return new WebappHomepageModel(pi);
   }

   /*
    * This overrides HomePageHandler class so we can execute additional
    * code when user clicks a button or link
    */
   protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException {
      try {
         pageInfo.getServletRequest();
         String fileName = pageInfo.getFileName();
         // Any throwable raised here, including one from handleRedirect, is logged, and the event
         // then falls through to super.handleEvent.
         if (fileName.equals("webapp/webappTransPerf")) {
            WebappAllTransactions.handleAllTransactionsEvent(pageInfo);
         }
         else if (fileName.equals("webapp/webappRedirect")) {
            return handleRedirect(pageInfo);
         }
      }
      catch (Throwable e) {
         m_log.error("Exception message: " + e.getMessage(), e);
      }

      return super.handleEvent(pageInfo);
   }

   public PageForward handleRedirect(PageInfo pi) throws ServletException, IOException {
        pi.getServletRequest();
        Map properties = pi.getQueryParams();
        Map properties2 = pi.getProperties();
        Hashtable props = new Hashtable();
        String pivot = (String) properties.get("pivot");
        String destination = ControllerUtil.getBasePath(pi) + "/" + "webapp/webappTransPerf";
        
        // target and type come from the page properties, while pivot comes from the query
        // parameters. Each is copied only when non-null, so a missing value is left out of the
        // destination's parameters.
        if (properties2.get("target") != null) props.put("target", (String) properties2.get("target"));
        if (properties2.get("type") != null) props.put("type", (String) properties2.get("type"));
        if (pivot != null) props.put("pivot", pivot);

        destination = PageUtil.getDestination(destination, props, null);
        
        return new PageForward(destination, true);
    }
}
