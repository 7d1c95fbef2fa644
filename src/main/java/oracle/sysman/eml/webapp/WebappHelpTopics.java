/*
 * Resolves a page name to its online help topic and records that topic on a servlet request. The
 * pairs table below is copied into a HashMap on the first lookup, and every later lookup reads
 * that map. setHelpTopic substitutes DEFAULT_TOPIC when a page has no entry and then hands the
 * topic to Help.setHelpTopic. A command-line main prints the table as two aligned columns.
 */
package oracle.sysman.eml.webapp;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.eml.PageNames;

/**
 * Maps page names to their help topics.
 */

public class WebappHelpTopics implements PageNames, WebappPageNames {
   /**
    * Each row is a pair {page name, help topic}: column 0 becomes the map key and column 1 its
    * value. Keys may repeat, as rows 06 and 27 do, and the map keeps the later row's topic, so a
    * repeated key must carry the same topic in both rows or the earlier one is silently lost. One
    * topic may serve several pages, as the byUrl and TablebyUrl pages share wbsite_cs_url_metrics.
    */
   static final Object[][] helpTopics = {
/*[01]*/{"webapp/webappHomepage",		  "wbsite_cs_website_home_page"},
/*[02]*/{"webapp/webappEndUserPerf",		  "wbsite_cs_performance_page"},
/*[03]*/{"webapp/webappTransPerf",		  "wbsite_cs_trans_performance_page"},
/*[04]*/{"webapp/webappComponents",		  "wbsite_cs_components_page"},
/*[05]*/{"webapp/webappAdministration",	      "wbsite_cs_admin_page"},
/*[06]*/{"monitoring/website/defineAvailability", "wbsite_cs_define_availability"},
/*[07]*/{"monitoring/website/txn/manageTransactions", "wbsite_cs_manage_transactions"},
/*[08]*/{"webapp/manageBeacons", "wbsite_cs_manage_beacons"},
/*[09]*/{"monitoring/watchlistmain", "wbsite_cs_manage_watch_list"},
/*[10]*/{"monitoring/watchlistdetail", "wbsite_cs_watch_list_detail"},
/*[11]*/{"monitoring/userPerfDetail", "wbsite_cs_url_performance"},
/*[12]*/{"monitoring/userUrlHits", "wbsite_cs_hit_details"},
/*[13]*/{"monitoring/userFilter", "wbsite_cs_apply_filter"},
/*[14]*/{"monitoring/userPerfWebserver", "wbsite_cs_wbsite_metrics"},
/*[15]*/{"monitoring/regionmain", "wbsite_cs_manage_regions"},
/*[16]*/{"monitoring/regiondetail", "wbsite_cs_region_detail"},
/*[17]*/{"monitoring/userPerfBybyUrl", "wbsite_cs_url_metrics"},
/*[18]*/{"monitoring/userPerfBybyDom", "wbsite_cs_domain_metrics"},
/*[19]*/{"monitoring/userPerfBybyReg", "wbsite_cs_region_metrics"},
/*[20]*/{"monitoring/userPerfBybyIp", "wbsite_cs_visitor_metrics"},
/*[21]*/{"monitoring/userPerfTablebyUrl", "wbsite_cs_url_metrics"},
/*[22]*/{"monitoring/userPerfTablebyDom", "wbsite_cs_domain_metrics"},
/*[23]*/{"monitoring/userPerfTablebyReg", "wbsite_cs_region_metrics"},
/*[24]*/{"monitoring/userPerfTablebyIp", "wbsite_cs_visitor_metrics"},
/*[25]*/{"monitoring/website/txnDataDisplaybcn", "wbsite_cs_beacon_data"},
/*[26]*/{"monitoring/website/txnDataDisplaytxn", "wbsite_cs_transaction_data"},
/*[27]*/{"monitoring/website/defineAvailability", "wbsite_cs_define_availability"},
/*[28]*/{"monitoring/website/txn/manageTransactions", "wbsite_cs_manage_transactions"},
/*[29]*/{"monitoring/website/txn/txnView", "wbsite_cs_view_transaction"},
/*[30]*/{"monitoring/website/txn/transactionSettings", "wbsite_cs_edit_collection_settings"},
/*[31]*/{"monitoring/website/txn/txnGenProps", "wbsite_cs_create_trans_wiz_general"},
/*[32]*/{"monitoring/website/txn/txnRecord", "wbsite_cs_create_trans_wiz_record"},
/*[33]*/{"monitoring/website/txn/txnRecResults", "wbsite_cs_create_trans_wiz_record_results"},
/*[34]*/{"monitoring/website/txn/txnDefaultColl", "wbsite_cs_create_trans_wiz_def_collect"},
/*[35]*/{"monitoring/website/txn/txnSummary", "wbsite_cs_create_trans_wiz_summary"},
/*[36]*/{"monitoring/beacon/targetBeaconsManage", "wbsite_cs_select_beacon"},
/*[37]*/{"monitoring/beacon/targetBeaconsConfirmation", "wbsite_cs_confirm_add_beacon"},
/*[38]*/{"monitoring/beacon/beaconPing", "wbsite_cs_network_test"},
/*[39]*/{"monitoring/beacon/IPtransaction", "wbsite_cs_add_network_watchlist_item"},
/*[40]*/{"monitoring/beacon/URLtransaction", "wbsite_cs_add_url_watchlist_item"},
/*[41]*/{"monitoring/beacon/beaconPingHttp", "wbsite_cs_url_test"},
/*[42]*/{"monitoring/website/txn/txnPushResults", "wbsite_cs_start_stop_monitoring"},
/*[43]*/{"monitoring/beacon/transactionDeletionStatus", ""},
/*[44]*/{"monitoring/beacon/beaconInteractiveevent_ping", "wbsite_cs_test_response"},
/*[45]*/{"monitoring/beacon/beaconInteractiveevent_traceroute", "wbsite_cs_test_route"},
/*[46]*/{"monitoring/beacon/beaconInteractiveevent_http_ping", "wbsite_cs_response_url"},
/*[47]*/{"monitoring/beacon/beaconHomePg", "wbsite_cs_beacon_home_page"},
/*[48]*/{"monitoring/beacon/beaconPerfPage", "wbsite_cs_beacon_perf_page"},
/*[49]*/{"monitoring/beacon/beaconAdminPage", "wbsite_cs_beacon_admin_page"},
/*[50]*/{"monitoring/beacon/beaconWebsitesPage", "wbsite_cs_beacon_targets_page"},
/*[51]*/{"webapp/admin/websiteMain", "oem_admin_cs_webapplication_gen"},
/*[52]*/{"webapp/admin/websiteGenProps", "oem_admin_cs_webapplication_gen"},
/*[53]*/{"webapp/admin/websiteTargetList", "oem_admin_cs_webapplication_component"},
/*[54]*/{"webapp/admin/websiteAgents", "oem_admin_cs_webapplication_m_host"},
/*[55]*/{"webapp/admin/websiteSummary", "oem_admin_cs_webapplication_summary"},
/*[56]*/{"webapp/admin/websiteRemoveConfirmation", ""},
/*[57]*/{"webapp/admin/websiteRemoveResults", ""},
/*[58]*/{"webapp/e2e/trace/showresults", "wbsite_cs_transaction_playback"},
/*[59]*/{"monitoring/website/txn/playbackresults", "wbsite_cs_playback_results"},
/*[60]*/{"webapp/e2e/trace/iasdmsloginpage", "wbsite_cs_appserver_credentials"},
/*[61]*/{"webapp/e2e/trace/mainresults", "wbsite_cs_trace_results_overview"},
/*[62]*/{"webapp/e2e/trace/tracedetails", "wbsite_cs_trace_results_comps"},
/*[63]*/{"webapp/e2e/trace/traceNodeStack", "wbsite_cs_trace_results_comps_detail"},
/*[64]*/{"webapp/webappURLPerf", "wbsite_cs_performance_page"},
/*[65]*/{"webapp/webappURLConforacle_webcache", "wbsite_cs_config_wbcache"},
/*[66]*/{"webapp/webappURLConfoc4j", "wbsite_cs_config_webapp_oc4js"},
/*[67]*/{"webapp/topServletsJspsservlet", "wbsite_cs_servlet_performance"},
/*[68]*/{"webapp/topServletsJspsjsp", "wbsite_cs_jsp_performance"},
/*[69]*/{"webapp/webappURLPerfDetails", "wbsite_cs_url_mid_tier_perf"},
/*[70]*/{"webapp/webappURLPerfList", "wbsite_cs_midtier_comp_perf"},
/*[71]*/{"webapp/webappAllJ2EEURLs", "wbsite_cs_all_mid_tier_urls"},
/*[72]*/{"webapp/webappURLComponentPerf", "wbsite_cs_midtier_invocation_details"},
/*[73]*/{"webapp/webappURLSqlPerf", "wbsite_cs_midtier_invocation_details"},
/*[74]*/{"webapp/webappURLCallStack", "wbsite_cs_url_process_call_stack"},
/*[75]*/{"webapp/webappCorrelatePerf", "wbsite_cs_correlate_app_perf"},

// The remaining topics are PageNames that cannot be directly accessed from the browser

/*[76]*/{"OBSOLETE?", "********* The Remainder Are PageNames that Are Not Directly Accessible *********"},
/*[77]*/{"monitoring/beacon/beaconHomePage", ""},
/*[78]*/{"monitoring/beacon/targetBeacons", ""},
/*[79]*/{"monitoring/website/systemComponents", ""},
/*[80]*/{"webapp/admin/websiteThresholds", ""},
/*[81]*/{"webapp/admin/websiteView", ""},
/*[82]*/{"monitoring/website/txn/playbackdata", ""},
/*[83]*/{"monitoring/website/txn/txnRecorder", ""},
/*[84]*/{"monitoring/website/txnResponseChart", ""},
/*[85]*/{"monitoring/website/repTxnPerfDetails", ""},
/*[86]*/{"monitoring/website/csmPerfLinks", ""},
/*[87]*/{"monitoring/website/watchListPerfTable", ""},
/*[88]*/{"monitoring/website/unlockTgt", ""},
   };

   /**
    * Used only when a page name has no row at all; a row whose topic is empty is returned as it
    * stands and is never replaced by this value.
    */
   private static final String DEFAULT_TOPIC = "";

   /**
    * Null until the first getHelpTable call fills it through initHelpTable; after that the same
    * map serves every lookup.
    */
   private static HashMap s_helpTable; 

   /**
    * Returns the topic for pageName, or null when the table has no row for it, which is the signal
    * setHelpTopic uses to fall back to the default.
    */
   public final static String getHelpTopic(String pageName) {
      return (String) getHelpTable().get(pageName);
   }

   /**
    * Resolves the request from the PageInfo and delegates to the request-based overload, so both
    * forms apply the same fallback.
    */
   public final static void setHelpTopic(final PageInfo pageInfo, final String pageName) {
      setHelpTopic(pageInfo.getServletRequest(), pageName);
   }

   public final static void setHelpTopic(final HttpServletRequest request, final String pageName) {
      String topic = getHelpTopic(pageName);

      // A null here means the page is unknown; substituting the default keeps Help.setHelpTopic
      // from receiving null.
      if (topic == null) 
         topic = DEFAULT_TOPIC;

      Help.setHelpTopic(request, topic);
   }

   /**
    * Lookups must go through this accessor rather than reading s_helpTable directly, because the
    * field stays null until this first call populates it.
    */
   private final static HashMap getHelpTable() {
      if (s_helpTable == null)
         initHelpTable();

      return s_helpTable;
   }

   private final static void initHelpTable() {
      s_helpTable = new HashMap();

      if (helpTopics == null)
         return;

      // Rows are inserted in table order, so when a key repeats, the last row's topic overwrites
      // the earlier one.
      for (int i = 0; i < helpTopics.length; i++) {
         s_helpTable.put(helpTopics[i][0], helpTopics[i][1]);
      }
   }

   public final static void main(String [] argv) {
      final String blanks = "                                                                 ";
      int len,i;

      System.out.println("WebappHelpTopics Dump");
      for (i=0; i < helpTopics.length; i++) {
         // Pads each key out to column 60. For example, the 21-character key webapp/webappHomepage
         // gets 39 blanks before the arrow. This assumes every key is at most 60 characters; the
         // blanks string holds 65 spaces.
         len = 60 - ((String) helpTopics[i][0]).length();
         System.out.println(((String) helpTopics[i][0]) + blanks.substring(0, len) + " => " + 
                            ((String) helpTopics[i][1]));
      }
      // Ends the process with status 0 once every row has been printed.
      System.exit(0);
   }
}
