/*
 * Supplies the data for the four beacon target home page tabs: home, performance, websites and
 * administration. prepareDataByPage uses the page index to build the matching data beans against
 * the repository connection. It stores them as request attributes for the views and loads the
 * beacon message bundle on first use. The other overrides supply the sync status row, the alert
 * key column and the sub tabs. getGeneralMetrics and getKeyColumns use the bundle, and
 * getGeneralMetrics also reads the defaultBean attribute, so both depend on prepareDataByPage
 * having run first on the same instance and request.
 */
package oracle.sysman.eml.beacon.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.GeneralMetrics;
import oracle.sysman.emSDK.tgt.home.HomeAlertKeyInfo;
import oracle.sysman.emSDK.tgt.home.HomePageModel;
import oracle.sysman.emSDK.tgt.home.RelatedLinks;
import oracle.sysman.emSDK.tgt.home.SubTabs;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.beacon.data.BeaconHPPerfData;
import oracle.sysman.eml.beacon.data.BeaconHomePage;
import oracle.sysman.eml.beacon.data.BeaconMetricTables;
import oracle.sysman.eml.beacon.data.BeaconWebsites;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.util.chronos.ControllerUtil;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class BeaconHomepageModel extends HomePageModel
{
  /**
   * Indexed by hp_page: 0 is home, 1 performance, 2 websites and 3 administration; each entry is
   * the help topic set for that page.
   */
  private static String[] BEACON_HOME_PAGES  = {"monitoring/beacon/beaconHomePg",
                                     "monitoring/beacon/beaconPerfPage",
                                     "monitoring/beacon/beaconWebsitesPage",
                                     "monitoring/beacon/beaconAdminPage"};
  private static final Category  m_log       = Category.getInstance("console.csm.beacon");
  /**
   * Loaded once per model instance in prepareDataByPage and reused by getGeneralMetrics and
   * getKeyColumns.
   */
  private ResourceBundle  m_bcnBundle        = null;
  private BeaconSubTabs   m_subTabs;
  private GeneralMetrics  m_generalMetrics;
  private Locale          m_locale           = Locale.getDefault();
  private static BeaconHomePageController s_bcnHomePageController = new BeaconHomePageController();                         
  
  public BeaconHomepageModel(PageInfo pageInfo)
  {
    super(pageInfo);
  }
  
  protected void prepareDataByPage(PageInfo pageInfo, OracleConnection repConn, int hp_page)
    throws Exception
  {
    // An hp_page outside 0..3 throws ArrayIndexOutOfBoundsException here, so the final else branch
    // only serves index 3.
    String szPage    = BEACON_HOME_PAGES[hp_page];
    ServletContext servletContext = pageInfo.getServletContext();
    HttpServletRequest servletRequest = pageInfo.getServletRequest();
    // The console servlet path serves both as the form target of the metric tables and as the
    // prefix of their next-page link.
    final String tableFDest = EMServletUtil.getConsoleServletPath(servletContext);

    WebappHelpTopics.setHelpTopic( pageInfo, szPage );

    if (m_bcnBundle == null) 
    {
      m_bcnBundle =
        NLSUtil.getBundle(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), servletRequest);
    }
    // Set on every page so each view can read the beacon messages, even when an earlier call on
    // this instance loaded the bundle.
    servletRequest.setAttribute("BeaconMsgBundle", new BundleDataObject(m_bcnBundle));


    if ( hp_page == 0 )
    {
      if ( m_log.isDebugEnabled() )
      {
        m_log.debug("Beacon Homepage data will be retrieved");
      }
      
      BeaconHomePage bcnHp = new BeaconHomePage();
      ControllerUtil.setRequestProperties(bcnHp, pageInfo);
  
      bcnHp.initialize(servletContext, servletRequest, repConn);
  
      // getGeneralMetrics reads this attribute back and casts it to BeaconHomePage.
      servletRequest.setAttribute("defaultBean", bcnHp);
    }
    else if ( hp_page == 1 )
    {
      if ( m_log.isDebugEnabled() )
      {
        m_log.debug("Beacon Home Performance data will be retrieved");
      }
      
      BeaconMetricTables bmt = new BeaconMetricTables();        
      BeaconHPPerfData   bcnHpData  = new BeaconHPPerfData();

      // Request properties are copied into each bean before any table or data is built from it.
      ControllerUtil.setRequestProperties(bmt, pageInfo);
      ControllerUtil.setRequestProperties(bcnHpData, pageInfo);

      bmt.setIPTableFormDestination(tableFDest);
      bmt.setURLTableFormDestination(tableFDest);
        
      bmt.CreateTables(servletRequest.getContextPath(),repConn);

      // Form submissions return to the current page: a servlet path of /console and path info
      // /monitoring/beacon/beaconPerfPage give /console/monitoring/beacon/beaconPerfPage.
      bmt.setNextPage(tableFDest + servletRequest.getPathInfo());
        
      servletRequest.setAttribute("defaultBean", bcnHpData);
      servletRequest.setAttribute("beaconMetricTables" , bmt);
    } 
    else if ( hp_page == 2 )
    {
      if ( m_log.isDebugEnabled() )
      {
        m_log.debug("Beacon Home Website components  data will be retrieved");
      }
      
      BeaconWebsites bcnWebsites = new BeaconWebsites();
      ControllerUtil.setRequestProperties(bcnWebsites, pageInfo);

      bcnWebsites.populateBcnWebsites(pageInfo.getServletContext(), pageInfo.getServletRequest(), repConn);
      pageInfo.getServletRequest().setAttribute("beaconWebsites", bcnWebsites);
    } 
    else
    {
      if ( m_log.isDebugEnabled() )
      {
        m_log.debug("Beacon Home Administration page data will be retrieved");
      }
      
      // Same table setup as the performance page, but built with the constructor argument 2 and
      // without a defaultBean attribute.
      BeaconMetricTables bmt = new BeaconMetricTables(2);
      ControllerUtil.setRequestProperties(bmt, pageInfo);
        
      bmt.setIPTableFormDestination(tableFDest);
      bmt.setURLTableFormDestination(tableFDest);
        
      bmt.CreateTables(servletRequest.getContextPath(),repConn);

      bmt.setNextPage(tableFDest + servletRequest.getPathInfo());
        
      servletRequest.setAttribute("beaconMetricTables" , bmt);
    } 
  }

  /**
   * Method to return the sync status metric with a sync button
   * when the beacon is out of sync
   * @return GeneralMetrics, or null if no sync is needed
   */
  protected GeneralMetrics getGeneralMetrics(PageInfo pageInfo)
  {
    // Relies on the home page bean that prepareDataByPage stores under defaultBean; the bundle
    // used below is also loaded there.
    BeaconHomePage hp = (BeaconHomePage)pageInfo.getServletRequest().getAttribute("defaultBean");
    
    if (!hp.needSync())
    {
      return null;
    }
    else
    {
      m_generalMetrics = new GeneralMetrics(pageInfo);
      // The sync button leads to the beacon confirmation page, with the target name, type, id and
      // a beacon_sync event encoded as query parameters.
      String confirmationPage = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) +
          "/" + "monitoring/beacon/targetBeaconsConfirmation";
      HashMap params = new HashMap();
      params.put("target", hp.getTargetName());
      params.put("type", hp.getTargetType());
      params.put("BeaconTargetId", hp.getTargetId());
      params.put("event", "beacon_sync");

      String confirmLink = URLUtil.getDestination(confirmationPage, params);

      HashMap props = new HashMap();
      props.put("buttonLabel", m_bcnBundle.getString("SYNC"));
      props.put("buttonLink", confirmLink);

      // One row: SYNCSTATUS label and NOTINSYNC value, with the button label and link carried in
      // props.
      m_generalMetrics.addGeneralMetric(
        m_bcnBundle.getString("SYNCSTATUS"),
        m_bcnBundle.getString("NOTINSYNC"),
        null,
        props);
      return m_generalMetrics;
    }
  }

  /**
   * Method to return the target sub tabs
   * @return BeaconSubTabs
   */
  protected SubTabs getSubTabs(PageInfo pageInfo)
  {
    // Built once per model instance and reused on later calls.
    if (m_subTabs == null)
    {
      m_subTabs = new BeaconSubTabs(pageInfo);
    }
    return m_subTabs;
  }

  /**
   * Beacon pages have no related links
   * @return null
   */
  protected RelatedLinks getRelatedLinks(PageInfo pageInfo) {
    return null;
  }

  // Overrides the default method from HomePageModel
  // to use the transaction as the alert key column.
  protected ArrayList getKeyColumns(PageInfo pageInfo, String[] m_Values)
  {
    ArrayList keyInfo = new ArrayList();

    String itemHeader=null;

    itemHeader = m_bcnBundle.getString("TRANSACTION");
    // Only the first value becomes the key, under the transaction heading; an empty array throws
    // ArrayIndexOutOfBoundsException.
    keyInfo.add(new HomeAlertKeyInfo(itemHeader,m_Values[0],null));

    return keyInfo;
  }
}
