/*
 * Supplies the Preferences pages with rendering data taken from the current page's name and the
 * login context. isPreferencesPage answers with one of two shared boolean data objects, true when
 * the page name is one of eight fixed preference page names. getPreferencesData fills a fresh
 * dictionary with several kinds of entries: destination paths for the preference tabs,
 * "true"/"false" visibility flags, a Boolean flag marking the selected tab, and the tab indexes
 * "sel" or "selNotif". Embedded DB console mode, DB-admin-only login and user privilege decide
 * which tabs appear and which indexes are used.
 */
package oracle.sysman.eml.pref;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.util.cabo.BajaUtil;

import org.apache.log4j.Category;

public class PreferencesData implements Constants {
  
  /**
   * This dictionary includes the information
   * need to populate common data for the Preferences page.
   */
  
    private static final Category m_log = Category.getInstance(PreferencesData.class);
    /**
     * Public data-provider form: it reads the page name from the rendering context and hands it to
     * the private string overload, ignoring type and property.
     */
    public static DataObject isPreferencesPage(RenderingContext context, String type, String property) {
        String name = BajaRenderingContext.getPage(context).getName();
        if (isPreferencesPage(name)) {
            // The two results are shared instances, so no object is allocated per call.
            return BooleanDataObject.getTrueInstance();
        } 
        else {
            return BooleanDataObject.getFalseInstance();
        }
    }
    /**
     * Each call builds a new dictionary; pages not matched by the chain below get only the common
     * paths and flags, with no selection keys.
     */
    public static DataObject getPreferencesData (RenderingContext context, String type, String property)
    {
      if(m_log.isDebugEnabled())
          m_log.debug("PreferencesData.getPreferencesData(): IN");
      BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
     
      Page page = BajaRenderingContext.getPage(context);
      
      DictionaryData preferencePageData = new DictionaryData();
      
      String pageName = page.getName();
      if(m_log.isDebugEnabled())
          m_log.debug("page name: "+pageName);
  
      // The owner is used only in the debug message that follows.
      String owner = NotifRulesPref.getCurrentOwner(bajaContext);    
      if(m_log.isDebugEnabled())
          m_log.debug("CURRENT USER NAME FROM SESSION: "+owner);   

      // Stored as the strings "true"/"false" rather than Boolean, like the other show flags.
      if (!LoginUtil.isUserPrivileged(context)) {
        preferencePageData.put("privilegedUser", "false");
      } else {
        preferencePageData.put("privilegedUser", "true");
      }
      
      ServletContext servletCtx = (ServletContext) bajaContext.getService( ServletContext.class, null );
      HttpServletRequest request = bajaContext.getServletRequest();
      boolean isEmbeddedDBConsoleMode = EMServletUtil.isEmbeddedDBConsoleMode(servletCtx);
      boolean dbAdminOnly = LoginUtil.isDBAdminOnly(servletCtx,request);
      // The credentials tab is hidden for DB-admin-only logins, and its absence shifts the later
      // "sel" indexes down by one.
      boolean showPrefCredentialsPage = !dbAdminOnly;
      // In embedded DB console mode the target tab is hidden and no targetListDestPage entry is
      // added; the metric-columns tab below follows the same rule.
      if (!isEmbeddedDBConsoleMode) {
        preferencePageData.put("showTargetPage", "true");
        preferencePageData.put("targetListDestPage", 
          BajaUtil.getServletContextPath(bajaContext, "pref/customTab"));
      } else {
        preferencePageData.put("showTargetPage", "false");
      }
      preferencePageData.put("myNrDestPage", 
        BajaUtil.getServletContextPath(bajaContext, "pref/configNotifRules"));
      preferencePageData.put("publicNrDestPage", 
        BajaUtil.getServletContextPath(bajaContext, "pref/publicNotifRules"));
      preferencePageData.put("userPrefDestPage", 
        BajaUtil.getServletContextPath(bajaContext, "pref/userPreferences"));
      // prefCredsPage is only put when the tab is shown.
      if (showPrefCredentialsPage) {
        preferencePageData.put("prefCredsPage", 
          BajaUtil.getServletContextPath(bajaContext, "pref/prefCredentials"));
        preferencePageData.put("showCredsPage", "true");
      } else {
        preferencePageData.put("showCredsPage", "false");
      }
      preferencePageData.put("scheduleDest", 
        BajaUtil.getServletContextPath(bajaContext, "pref/schedule"));

      if (!isEmbeddedDBConsoleMode) {
        preferencePageData.put("custColDestPage", 
          BajaUtil.getServletContextPath(bajaContext, "pref/customDenseUIColumns"));
        preferencePageData.put("showMetricPage", "true");
      } else {
        preferencePageData.put("showMetricPage", "false");
      }
      
      // At most one branch matches, so at most one selection flag and index pair is set.
      if (pageName.equals("pref/customMetricDetails")) {
          if(m_log.isDebugEnabled())
              m_log.debug("Setting to true for dbMetricsSelected");
          // This page sets a Boolean flag but no "sel" index.
          preferencePageData.put("dbMetricsSelected", Boolean.TRUE);
          
      } else if (pageName.equals("pref/customTab")) {
          if(m_log.isDebugEnabled())
              m_log.debug("Setting selected to true for subtabCustomizeSelected");
          preferencePageData.put("subtabCustomizeSelected", Boolean.TRUE);
          // With the credentials tab at index 1, customTab sits at 3; without it, at 2.
          if (showPrefCredentialsPage) {
            preferencePageData.put("sel", "3");
          } else {
            preferencePageData.put("sel", "2");
          }
      } else if (pageName.equals("pref/configNotifRules")) {
          if(m_log.isDebugEnabled())
              m_log.debug("Setting selected to true for configNotifRulesSelected");
          preferencePageData.put("configNotifRulesSelected", Boolean.TRUE);
          // configNotifRules is always the first notification tab, index 0.
          preferencePageData.put("selNotif", "0");
      } else if (pageName.equals("pref/schedule")) {
          if(m_log.isDebugEnabled())
              m_log.debug("Setting selected to true for notifScheduleSelected");
          preferencePageData.put("notifScheduleSelected", Boolean.TRUE);
          // Privilege swaps the order of the schedule and public-rules tabs: schedule is 1 for
          // privileged users and 2 otherwise, while publicNotifRules gets the opposite value.
          if (LoginUtil.isUserPrivileged(context)){
            preferencePageData.put("selNotif", "1");
          } else {
            preferencePageData.put("selNotif", "2");
          }
      } else if (pageName.equals("pref/publicNotifRules")) {
          if(m_log.isDebugEnabled())
              m_log.debug("Setting selected to true for publicNotifRulesSelected");
          preferencePageData.put("publicNotifRulesSelected", Boolean.TRUE);
          if (LoginUtil.isUserPrivileged(context)){
            preferencePageData.put("selNotif", "2");
          } else {
            preferencePageData.put("selNotif", "1");
          }
      } else if (pageName.equals("pref/userPreferences")) {
          if(m_log.isDebugEnabled())
              m_log.debug("Setting selected to true for userPreferencesSelected");
          preferencePageData.put("userPreferencesSelected", Boolean.TRUE);
          // userPreferences is always "sel" 0, ahead of the credentials tab.
          preferencePageData.put("sel", "0");
      } else if (pageName.equals("pref/customDenseUIColumns")) {
          if(m_log.isDebugEnabled())
              m_log.debug("Setting selected to true for userPreferencesSelected");
          preferencePageData.put("columnCustomizeSelected", Boolean.TRUE);
          // Same one-step shift as customTab: 4 with credentials shown, 3 without.
          if (showPrefCredentialsPage) {
            preferencePageData.put("sel", "4");
          } else {
            preferencePageData.put("sel", "3");
          }
      } 
      else if (pageName.equals("pref/prefCredentials")) {
        // The credentials page sets only its index, 1, and no selection flag.
        preferencePageData.put("sel", "1");
      }

      if(m_log.isDebugEnabled())
          m_log.debug("PreferencesData.getPreferencesData(): OUT");

      return preferencePageData;
    }

  /**
   * These are the same eight names that getPreferencesData branches on; the page name must be
   * non-null, since equals is called on it.
   */
  private static boolean isPreferencesPage(String name) {
      if (name.equals("pref/customMetricDetails") ||
          name.equals("pref/customTab") ||
          name.equals("pref/configNotifRules") ||
          name.equals("pref/schedule") ||
          name.equals("pref/publicNotifRules") ||
          name.equals("pref/userPreferences") ||
          name.equals("pref/customDenseUIColumns") ||
          name.equals("pref/prefCredentials")) {
          return true;
      } else 
          return false;
  }

    /**
     * Read-only boolean data object: selectValue ignores the context and the key and always
     * returns the Boolean for the stored value.
     */
    private static class BooleanDataObject implements DataObject {
        private boolean _value;

        private BooleanDataObject() {
        }
        private BooleanDataObject(boolean value) {
            _value = value;
        }

        public static DataObject getTrueInstance() {
            return _TRUE;
        }
        public static DataObject getFalseInstance() {
            return _FALSE;
        }
        public Object selectValue(RenderingContext context, Object key) {
            return (_value ? Boolean.TRUE : Boolean.FALSE);
        }

        /**
         * Both instances are created once, at class initialisation, and returned by the static
         * getters.
         */
        private static final DataObject _TRUE = new BooleanDataObject(true);
        private static final DataObject _FALSE = new BooleanDataObject(false);
    }

}
