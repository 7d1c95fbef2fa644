package oracle.sysman.eml.pref;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.NotifMsg;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

/**
* This Flow Engine class generates the data required for
* indicating the previous, current and next pages in
* a notification rule wizard.
*/
public class NotifRuleFlowEngine implements Constants {
  /**
   * The labels for the pages in a notification rule wizard
   */
  private static String[] s_pageLabels = {
       "PROPERTIES"          ,
       "TARGETS"         ,
       "AVAILABILITY_STATES" ,
       "METRICS" ,
       "INDEXES"  ,
       "METHODS"      ,
       "REVIEW"          
  };

  /**
   * The names of the JSP pages in a notification rule wizard
   */
  private static String[] s_pageNames = {
    "pref/notifRuleInfo","pref/notifRuleTargets",
    "pref/notifRuleAvail","pref/notifRuleMetrics",
    "pref/notifRuleIndexes",
    "pref/notifRuleActions","pref/notifRuleReview"
  } ;

  /**
   * Labels and page names are parallel arrays; index i of one must match index i of the other.
   */
  private static final Category m_log = Category.getInstance(NotifRuleFlowEngine.class);

  /**
   *
   * Build the information to be displayed on the UI.
   * This builds the list of pages of the notification rule
   * wizard along with the currently selected step.
   */

  public static DataObject getFlowData (RenderingContext context, String type, String property)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request  = bajaContext.getServletRequest();
    String page = BajaRenderingContext.getPage(context).getName();

    // Language NLS Files for eml/ui translations 
    ResourceBundle bundle = NLSUtil.getBundle(NotifMsg.class.getName(),request);
    int currentStep = 0;

    /**
     * GenDataObjectList represents a constructed piece of content
     * needed for the UI.
     */
    GenDataObjectList initPages = new GenDataObjectList(false);

    DictionaryData aPage;
   
    for(int i=0; i<s_pageNames.length; i++)
    {
      /**
       * This represents the basic item to be added to the list
       */
      aPage = new DictionaryData();
      /**
       * We set the titles of the pages according to the language
       * for the current session 
       */
      aPage.put("text",bundle.getString(s_pageLabels[i]));
      aPage.put("destination",s_pageNames[i]);
      /**
       * Here we add this to our constructed list
       */
      initPages.addItem(aPage);
      /**
       * We compare the page name, to figure out which page we
       * are on through the flow
       */
      if(page.equals(s_pageNames[i]))
      {
        // If the page is not one of the wizard pages, step 0 stays selected.
        currentStep = i;
      }
    }

    /**
     * Add the list of page items to the object which
     * will contain all the remaining information for the UI
     */
    aPage = new DictionaryData();
    aPage.put ("pages", initPages);
    // selectedIndex is zero-based while selectedStep is one-based, e.g. the third page gives "2"
    // and "3".
    aPage.put ("selectedIndex", currentStep + "");
    aPage.put ("selectedStep", (currentStep + 1) + "");
    return aPage;
  }
   

  /**
   * Return the page for the given step index.
   */
  public static Page getNewPage (Page page,
          int newStepIndex)
  {
    // newStepIndex must lie between 0 and 6; the passed page is not used.
    Page retVal = new Page(s_pageNames[newStepIndex]);
    return retVal;
  }

  /**
   * Return the URL of the notification rules page to return to
   */
  public static DataObject getReturnUrl ( RenderingContext context, 
                                          String type, 
                                          String property)
  {
     if(m_log.isDebugEnabled())
         m_log.debug("NotifRuleFlowEngine.getReturnUrl(): IN");

     DictionaryData dict = new DictionaryData();

     String returnUrl = null;

     // reconstruct url
     returnUrl = PageUtil.getDestination(BajaUtil.getServletContextPath(BajaRenderingContext.getBajaContext(context),
                                                                   "pref/configNotifRules"),
                                         null,
                                         null);
         
     if(m_log.isDebugEnabled())
         m_log.debug("returnUrl: "+returnUrl);

     dict.put("returnUrl", returnUrl);

     if(m_log.isDebugEnabled())
         m_log.debug("NotifRuleFlowEngine.getReturnUrl(): OUT");
     return dict;
  }
}
