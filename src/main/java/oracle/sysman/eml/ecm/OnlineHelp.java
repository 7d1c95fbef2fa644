/*
 * Maps the name of the page being shown to an online help topic id and records it with
 * Help.setHelpTopic, so that the page's help opens the matching topic. Each load...HelpTopic
 * method is a page event handler: it calls the set...HelpTopic dispatcher for its group of pages,
 * then wraps the same page in a new EventResult. If anything is thrown, the handler only traces
 * the message and returns null. The dispatchers compare the page name against fixed paths with
 * exact, case-sensitive equals. A few also read a page property or request parameter to choose
 * between two topics. A null name sets nothing, and so does an unmatched name, except in
 * setPatchHelpTopic, which throws HelpNoTopicFoundException for names it does not know.
 */
package oracle.sysman.eml.ecm;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.eml.ecm.util.Trace;

/**
 * Provides event handlers for managing online help
 */
public class OnlineHelp {

   /**
    * Topic ids from here down are the strings handed to Help.setHelpTopic; a dispatcher below
    * picks one per page name. Editing a value changes which topic a page opens, not which pages
    * match. Several constants hold identical text, so different pages can open the same topic.
    */
   private static final String SM_PAGE_HELP = "invhardware_and_software_configuration_page";
   private static final String SNAPSHOT_SUMMARY_PAGE_FILE_HELP = "invview_saved_host_configuration_page";
   private static final String INVENTORY_VIEWER_OH_PAGE_HELP = "invoracle_home_page";
   private static final String ORA_COMPONENT_PAGE_HELP = "invoracle_component_page";
   private static final String INVENTORY_VIEWER_DEPENDEE_PAGE_HELP = "invdepends_on_components_list_page";
   private static final String INVENTORY_VIEWER_REFERENCER_PAGE_HELP = "invused_by_components_list_page";
   private static final String HW_VIEW_PAGE_HELP = "invhardware_details_page";
   private static final String OS_VIEW_GENERAL_PAGE_HELP = "invoperating_system_details_general_page";
   private static final String OS_VIEW_FILE_SYS_PAGE_HELP = "invoperating_system_details_file_systems_page";
   private static final String OS_VIEW_PATCHES_PAGE_HELP = "invoperating_system_details_patches_page";
   private static final String OS_VIEW_PACKAGES_PAGE_HELP = "invoperating_system_details_packages_page";
   private static final String OS_VIEW_COMPONENTS_PAGE_HELP = "invoperating_system_details_components_page";
   private static final String VENDOR_VIEW_PAGE_HELP = "invthird_party_software_details_page";
   private static final String HARDWARE_COMPARE_PAGE_HELP = "invcomparison_results_hardware_page";
   private static final String OS_COMPARE_FS_PAGE_HELP = "invcomparison_results_operating_system_file_systems_page";
   private static final String OS_COMPARE_GENERAL_PAGE_HELP = "invcomparison_results_operating_system_software_general_page";
   private static final String OS_COMPARE_PACKAGES_PAGE_HELP = "invcomparison_results_operating_system_software_packages_page";
   private static final String OS_COMPARE_PATCHES_PAGE_HELP = "invcomparison_results_operating_system_software_patches_page";
   private static final String OS_COMPARE_COMPONENTS_PAGE_HELP = "invcomparison_results_operating_system_software_components_page";
   private static final String VENDOR_COMPARE_PAGE_HELP = "invcomparison_results_third_party_software_page";
   private static final String COMPARE_PRODUCTS_PAGE_HELP = "invcompare_oracle_products_page";
   private static final String INVENTORY_COMPARISON_DETAIL_PAGE_HELP = "invsoftware_component_differences_page";
   private static final String COMP_DETAILS_PAGE_HELP = "invcomponent_properties_page";
   private static final String COMPARE_WIZ_FILE_FILE_CS_HELP = "invcompare_host_configuration_second_host_configuration_file";
   private static final String COMPARE_OS_COMP_WITH_VERSION_PAGE_HELP = "invpackages_with_different_versions_page";
   /**
    * Holds the same text as the constant above, so the OS and vendor "different versions" pages
    * share one topic.
    */
   private static final String COMPARE_VENDOR_COMP_WITH_VERSION_PAGE_HELP = "invpackages_with_different_versions_page";
   private static final String HELP_PAGE_MISSING_CONFIG = "invconfiguration_collection_status_page";
   private static final String MANAGE_POLICY_VIOLATION_PAGE_HELP = "invmanage_policy_violations_page";
   private static final String CSA_CLIENT_SEARCH_TOPIC = "inv_cs_client_configurations_page";

   // Compare Hosts Wizard
   private static final String HELP_PAGE_HOST = "invcompare_host_configuration_first_host_page";
   /**
    * Used by setHelpTopic for the compareWizardSelectFirstTarget and
    * compareWizardSelectSecondTarget pages; the 1N constants that follow serve the
    * compareWizard/compareWiz_* pages.
    */
   private static final String HELP_PAGE_SECONDHOST = "invcompare_host_configuration_second_host_page";
   private static final String HELP_PAGE_1N_COMPARISONHOSTS = "invcompare_host_to_multiple_hosts_comparison_hosts_page";
   private static final String HELP_PAGE_1N_MULTHOSTS = "invcompare_host_to_multiple_hosts_host_page";
   private static final String HELP_PAGE_1N_SCHEDULE = "invcompare_host_to_multiple_hosts_schedule_page";
   private static final String HELP_PAGE_1N_REVIEW = "invcompare_host_to_multiple_hosts_review_page";

   // Home Cloning Wizard
   public static final String HELP_PAGE_CH_SOURCESELECT = "invclone_oracle_home_source_type_page";
   /**
    * These clone home topic ids, and the one above, are public, unlike the rest, so other classes
    * can refer to them; setCloneHomeHelpTopic maps each cloneWiz page to one of these eight.
    */
   public static final String HELP_PAGE_CH_SOURCE = "invclone_oracle_home_source_page";
   public static final String HELP_PAGE_CH_SOURCESETTINGS = "invclone_oracle_home_source_settings_page";
   public static final String HELP_PAGE_CH_WORKINGDIR = "invclone_oracle_home_working_directory_page";
   public static final String HELP_PAGE_CH_DESTINATION = "invclone_oracle_home_destination_page";
   public static final String HELP_PAGE_CH_CUSTOMIZEPARAMS = "invclone_oracle_home_parameters_page";
   public static final String HELP_PAGE_CH_SCHEDULE = "invclone_oracle_home_schedule_page";
   public static final String HELP_PAGE_CH_REVIEW = "invclone_oracle_home_review_page";

   // Patch Manager Wizard
   private static final String HELP_PAGE_PATCH = "patstage_patch_select_patch_page";
   /**
    * Patch wizard ids start with "pat" rather than "inv" and are picked only by setPatchHelpTopic.
    */
   private static final String HELP_PAGE_TARGETS = "patstage_patch_select_targets_page";
   private static final String HELP_PAGE_DEST = "patpatch_select_destination_host_and_dir_page";
   private static final String HELP_PAGE_CREDENTIALS = "patstage_patch_set_credentials_page";
   private static final String HELP_PAGE_STAGEORAPPLY = "patpatch_stage_or_apply_page";
   private static final String HELP_PAGE_SCHEDULE = "patstage_patch_schedule_page";
   private static final String HELP_PAGE_SUMMARY = "patstage_patch_summary_page";

   // Other patching pages
   private static final String HELP_PAGE_MULTIHOST = "patadd_multiple_hosts_page";
   /**
    * Patch cache, confirmation, setup, view-criteria and job pages outside the wizard;
    * setPatchHelpTopic maps these too.
    */
   private static final String HELP_PAGE_CACHEADD = "patadd_patch_file_to_patch_cache_page";
   private static final String HELP_PAGE_CACHETABLE = "patpatch_cache_page";
   private static final String HELP_PAGE_CONFJOB = "patconfirmation_page";
   private static final String HELP_PAGE_CONFIGPARAMS = "patsoftware_management_setup_page";
   private static final String HELP_PAGE_VIEWCRITERIA = "patview_patch_details_page";
   private static final String HELP_PAGE_STAGERESULTS = "patjob_patch_job_page";

   /**
    * History topics, all picked by setHistoryHelpTopic, including the file system and host
    * configuration history constants whose names follow a different pattern.
    */
   private static final String HELP_PAGE_HIST_KERNELPARAM = "invhistory_of_kernel_parameters_page";
   private static final String OS_FS_HIST_PAGE_HELP = "invhistory_of_file_systems_page";
   private static final String HOST_CONFIG_HIST_PAGE_HELP = "invhistory_of_host_configuration_page";
   private static final String HELP_PAGE_HIST_COMPONENTS = "invhistory_of_components_page ";
   private static final String HELP_PAGE_HIST_PATCHES = "invhistory_of_patches_page";
   private static final String HELP_PAGE_HIST_ORACLEHARDWARE = "invhistory_of_hardware_page";
   private static final String HELP_PAGE_HIST_ORACLESOFTWARE = "invhistory_of_oracle_software_page";
   private static final String HELP_PAGE_HIST_ORACLEOTHER = "invhistory_of_other_software_page";

   /**
    * Search topics picked by setSearchHelpTopic. HELP_PAGE_SEARCH_INTPATCHHOMES and
    * HELP_PAGE_SEARCH_ONEOFF hold the same text, so searchIntPatchesInHomes and
    * searchOneOffPatches open one topic.
    */
   private static final String HELP_PAGE_SEARCH_FSHOST = "invsearch_file_systems_on_hosts_page";
   private static final String HELP_PAGE_SEARCH_INTPATCHHOMES = "invsearch_oracle_1off_patches_applied_to_all_oracle_homes_page";
   private static final String HELP_PAGE_SEARCH_OSHWSUMMARIES = "invsearch_host_operating_system_and_hardware_summaries_page";
   private static final String HELP_PAGE_SEARCH_OTHERSW = "invsearch_other_software_installed_on_hosts_page";
   private static final String HELP_PAGE_SEARCH_PATCHSETSHOMES = "invsearch_patchsets_installed_in_homes_page";
   private static final String HELP_PAGE_SEARCH_CONFIGHOSTS = "invsearch_nic_configurations_on_hosts_page";
   private static final String HELP_PAGE_SEARCH_CONFIG = "invsearch_configurations_page";
   private static final String HELP_PAGE_SEARCH_PRODUCTS = "invsearch_oracle_products_installed_on_all_oracle_homes_page";
   private static final String HELP_PAGE_SEARCH_ONEOFF = "invsearch_oracle_1off_patches_applied_to_all_oracle_homes_page";
   private static final String HELP_PAGE_SEARCH_INITORA = "invsearch_init_ora_settings_on_all_databases_page";
   private static final String HELP_PAGE_SEARCH_OSCOMP = "invsearch_operating_system_components_installed_on_all_hosts_page";
   private static final String HELP_PAGE_SEARCH_OSPATCH = "invsearch_operating_system_patches_installed_on_all_hosts_page";
   private static final String HELP_PAGE_SEARCH_KERNELPARAM = "invsearch_kernel_parameter_settings_on_all_hosts_page";
   private static final String HELP_PAGE_SEARCH_KERNELCHANGE = "invsearch_kernel_parameter_changes_on_all_hosts_page";

   //SQL simple search
   private static final String HELP_PAGE_SEARCH_SQLQUERY = "invsql_search_page";

   // Policy search pages
   private static final String HELP_PAGE_POLICY_DB_ROLLUP = "invsearch_databases_for_policy_non_compliance_rollup_page";
   /**
    * Policy searches come in pairs per target type, a rollup page and a details page, each with
    * its own topic; the rules library page has a separate one.
    */
   private static final String HELP_PAGE_POLICY_DB_DETAILS = "invsearch_databases_for_policy_non_compliance_details_page";
   private static final String HELP_PAGE_POLICY_HOST_ROLLUP = "invsearch_hosts_for_policy_non_compliance_rollup_page";
   private static final String HELP_PAGE_POLICY_HOST_DETAILS = "invsearch_hosts_for_policy_non_compliance_details_page";
   private static final String HELP_PAGE_POLICY_LIBRARY = "invsearch_for_policy_rules_page";
   
   /**
    * Critical patch advisory topics, reached through setHelpTopic from the ecm/patch/critical
    * pages rather than through setPatchHelpTopic.
    */
   private static final String HELP_PAGE_PATCH_ADVISORIES = "invcritical_patch_advisory_page";
   private static final String HELP_PAGE_CRITICAL_PATCH = "invcritical_patch_page";
   
   /**
    * General inventory, viewer and compare topics, picked by setHelpTopic.
    */
   private static final String SNAPSHOT_COMPARISON_SUMMARY_PAGE_HELP = "invcomparison_results_summary_page";
   private static final String SNAPSHOT_SUMMARY_PAGE_HELP = "invhost_configuration_page";
   private static final String COMPONENT_INSTALLATIONS_PAGE_HELP = "invinstallations_page";
   private static final String INSTANCE_INSTALLATIONS_PAGE_HELP = "invinstances_page";
   private static final String UPDATE_WIZ_HELP = "invrefresh_host_configuration_select_hosts_page";
   private static final String ONE_OFF_PATCH_DETAILS = "inv1_off_patch_details_page";
   private static final String PATCH_DETAILS = "invpatch_details_page";
   private static final String PATCHSET_PATCHES = "invpatch_set_patches_page";
   /**
    * Interim patch and OS patch topics come in installed and not-installed variants; setHelpTopic
    * chooses between them from a page property.
    */
   private static final String INTERIM_PATCHES_PAGE_HELP = "invinstallations_interim_patches_page";
   private static final String INTERIM_PATCH_PAGE_HELP = "invinstallations_interim_patch_page";
   private static final String INTERIM_PATCH_NOT_INST_PAGE_HELP = "invinstallations_interim_patch_not_installed_page";
   private static final String OS_PATCHES_PAGE_HELP = "invinstallations_patches_for_an_operating_system";
   private static final String OS_PATCH_PAGE_HELP = "invinstallations_operating_system_patch";
   private static final String OS_PATCH_NOT_INSTALLED_PAGE_HELP = "invinstallations_operating_system_patch_not_installed";

   /**
    * Handler for events that need no work: it records no topic and returns a null EventResult.
    */
   public static EventResult nullEventHandler(BajaContext fba_context,
                                              Page fba_page,
                                              PageEvent fba_event) {
      return null;
   }

   /**
    * load the help topic
    * @param fba_context BajaContext context
    * @param fba_page Page
    * @param fba_event PageEvent fba_event
    * @return EventResult EventResult instance
    */
   public static final EventResult loadHelpTopic(BajaContext fba_context,
                                                 Page fba_page,
                                                 PageEvent fba_event) {
      // Stays null if setting the topic throws, so the caller receives null instead of an
      // exception.
      EventResult fba_EventResult = null;

      try {
         // Routes general inventory pages. setHelpTopic declares no checked exception, so the
         // catch below handles runtime failures such as a NullPointerException when the page
         // itself is null.
         setHelpTopic(fba_context, fba_page);
         // The result points back at the same page, after its help topic has been recorded.
         fba_EventResult = new EventResult(fba_page);
      } catch (Throwable fba_t) {
         // Catching Throwable also covers errors. Only the message is traced, without a stack
         // trace, and null is returned.
         Trace.diagnostic(fba_t.getMessage());
      }

      return fba_EventResult;

   }

   /**
    * load the help topic for clone Home
    * @param fba_context BajaContext context
    * @param fba_page Page
    * @param fba_event PageEvent fba_event
    * @return EventResult EventResult instance
    */
   public static final EventResult loadCloneHomeHelpTopic(BajaContext fba_context,
                                                 Page fba_page,
                                                 PageEvent fba_event) {
      EventResult fba_EventResult = null;

      try {
         // An unmatched cloneWiz page name sets no topic but still yields a normal EventResult.
         setCloneHomeHelpTopic(fba_context, fba_page);
         fba_EventResult = new EventResult(fba_page);
      } catch (Throwable fba_t) {
         Trace.diagnostic(fba_t.getMessage());
      }

      return fba_EventResult;

   }

   /**
    * load the help topic in compare module
    * @param fba_context BajaContext context
    * @param fba_page Page
    * @param fba_event PageEvent fba_event
    * @return EventResult EventResult instance
    */
   public static final EventResult loadCompareHelpTopic(BajaContext fba_context,
                                                 Page fba_page,
                                                 PageEvent fba_event) {
      EventResult fba_EventResult = null;

      try {
         // Compare events go through setHelpTopic, which holds the branches for the hc/compare,
         // compare and compareWizard pages.
         setHelpTopic(fba_context, fba_page);
         fba_EventResult = new EventResult(fba_page);
      } catch (Throwable fba_t) {
         Trace.diagnostic(fba_t.getMessage());
      }

      return fba_EventResult;
   }

   /**
    * load the help topic for patching
    * @param fba_context BajaContext context
    * @param fba_page Page
    * @param fba_event PageEvent fba_event
    * @return EventResult EventResult instance
    */
   public static final EventResult loadPatchHelpTopic(BajaContext fba_context,
                                                 Page fba_page,
                                                 PageEvent fba_event) {
      EventResult fba_EventResult = null;

      try {
         // Unlike the other dispatchers, this one throws for an unknown page. For example,
         // "ecm/patch/other" throws HelpNoTopicFoundException("No topic for ecm/patch/other.").
         // The catch traces that message, and the handler returns null instead of an EventResult.
         setPatchHelpTopic(fba_context, fba_page);
         fba_EventResult = new EventResult(fba_page);
      } catch (Throwable fba_t) {
         Trace.diagnostic(fba_t.getMessage());
      }

      return fba_EventResult;

   }

   /**
    * load the help topic for History Module
    * @param fba_context BajaContext context
    * @param fba_page Page
    * @param fba_event PageEvent fba_event
    * @return EventResult EventResult instance
    */
   public static final EventResult loadHistoryHelpTopic(BajaContext fba_context,
                                                        Page fba_page,
                                                        PageEvent fba_event){
      EventResult fba_EventResult = null;
      try{
         // Routes ecm/track/history pages; other names set nothing and the handler returns a
         // normal result.
         setHistoryHelpTopic(fba_context,fba_page);
         fba_EventResult=new EventResult(fba_page);
      }catch (Throwable fba_t){
         Trace.diagnostic(fba_t.getMessage());
      }
      return fba_EventResult;
   }
   
   /**
    * load the help topic for Search Module
    * @param fba_context BajaContext context
    * @param fba_page Page
    * @param fba_event PageEvent fba_event
    * @return EventResult EventResult instance
    */
   public static final EventResult loadSearchHelpTopic(BajaContext fba_context,
                                                        Page fba_page,
                                                        PageEvent fba_event){
      EventResult fba_EventResult = null;
      try{
         // Routes ecm/search pages, including the policy and client configuration searches.
         setSearchHelpTopic(fba_context,fba_page);
         fba_EventResult=new EventResult(fba_page);
      }catch (Throwable fba_t){
         Trace.diagnostic(fba_t.getMessage());
      }
      return fba_EventResult;
   }

   /**
    *  Sets the topic id appropriate to the given page
    * for the clone home wizard pages
    * @param fba_context BajaContext
    * @param fba_page Page
    * @exception HelpNoTopicFoundException HelpNoTopicFoundException
    */
   public static void setCloneHomeHelpTopic(BajaContext fba_context,
                                     Page fba_page) throws HelpNoTopicFoundException {

      // A null name returns before any equals call; no topic is set and nothing is thrown.
      String fba_pageName = fba_page.getName();
      if (fba_pageName == null)
         return;

      // Matches are exact and case-sensitive: "ecm/cloneHome/cloneWiz_review" with a lowercase r
      // falls through every branch and sets no topic.
      if (fba_pageName.equals("ecm/cloneHome/cloneWiz_SourceSelect")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_CH_SOURCESELECT);

      } else if (fba_pageName.equals("ecm/cloneHome/cloneWiz_SourceHome")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_CH_SOURCE);

      } else if (fba_pageName.equals("ecm/cloneHome/cloneWiz_SourceSettings")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_CH_SOURCESETTINGS);

      } else if (fba_pageName.equals("ecm/cloneHome/cloneWiz_WorkingDir")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_CH_WORKINGDIR);

      } else if (fba_pageName.equals("ecm/cloneHome/cloneWiz_SelectDestination")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_CH_DESTINATION);

      } else if (fba_pageName.equals("ecm/cloneHome/cloneWiz_CustomizeParams")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_CH_CUSTOMIZEPARAMS);

      } else if (fba_pageName.equals("ecm/cloneHome/cloneWiz_Schedule")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_CH_SCHEDULE);

      }else if (fba_pageName.equals("ecm/cloneHome/cloneWiz_Review")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_CH_REVIEW);
      }

   }
   
   /**
    *  Sets the topic id appropriate to the given page for the compare pages
    * @param fba_context BajaContext
    * @param fba_page Page
    * @exception HelpNoTopicFoundException HelpNoTopicFoundException
    */
   public static void setCompareHelpTopic(BajaContext fba_context,
                                          Page fba_page) throws HelpNoTopicFoundException {

      String fba_pageName = fba_page.getName();
      if (fba_pageName == null)
         return;

   }
   
   /**
    *  Sets the topic id appropriate to the given page for the history pages
    * @param fba_context BajaContext
    * @param fba_page Page
    * @exception HelpNoTopicFoundException HelpNoTopicFoundException
    */
   public static void setHistoryHelpTopic(BajaContext fba_context,
                                          Page fba_page) throws HelpNoTopicFoundException{
      String fba_pageName=fba_page.getName();
      if (fba_pageName == null)
         return;
      // Each history page has its own topic. For example, "ecm/track/history/historyFileSystems"
      // selects OS_FS_HIST_PAGE_HELP, and an unlisted history page sets nothing.
      if(fba_pageName.equals("ecm/track/history/historyOSKernel")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_HIST_KERNELPARAM);

      }else if(fba_pageName.equals("ecm/track/history/historyOSComponents")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_HIST_COMPONENTS);

      }else if(fba_pageName.equals("ecm/track/history/historyOSPatches")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_HIST_PATCHES);

      }else if(fba_pageName.equals("ecm/track/history/historyOracleOther")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_HIST_ORACLEOTHER);

      }else if(fba_pageName.equals("ecm/track/history/historyOracleSoftware")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_HIST_ORACLESOFTWARE);

      }else if(fba_pageName.equals("ecm/track/history/historyOracleHardware")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_HIST_ORACLEHARDWARE);
      }else if(fba_pageName.equals("ecm/track/history/historyFileSystems")){
      	 Help.setHelpTopic(fba_context,OS_FS_HIST_PAGE_HELP);
      }else if(fba_pageName.equals("ecm/track/history/historyHostConfig")){
      	 Help.setHelpTopic(fba_context,HOST_CONFIG_HIST_PAGE_HELP);
      }

   }

   /**
    *  Sets the topic id appropriate to the given JSP page
    * @param pageInfo PageInfo of the JSP page
    * @exception HelpNoTopicFoundException HelpNoTopicFoundException
    */
   public static void setJSPHelpTopic(PageInfo pageInfo)
         throws HelpNoTopicFoundException {
      // JSP pages have no BajaContext, so they are identified by PageInfo's file name, and the
      // topic is recorded on the servlet request through the request-based Help.setHelpTopic.
      String fba_pageName = pageInfo.getFileName();
      HttpServletRequest req = pageInfo.getServletRequest();

      if (fba_pageName == null)
         return;
      // The file name is compared whole, with leading slash and .jsp extension; the missingConfig
      // name below is compared without an extension, so only exactly that string matches.
      if (fba_pageName.equals("/ecm/sql/sqlQuery.jsp")) {

         Help.setHelpTopic(req, HELP_PAGE_SEARCH_SQLQUERY);

      }
      else if (fba_pageName.equals("/ecm/track/missingConfig")) {

         Help.setHelpTopic(req, HELP_PAGE_MISSING_CONFIG);
      }  
      
   }
   
   /**
    *  Sets the topic id appropriate to the given page for the various search page
    * @param fba_context BajaContext
    * @param fba_page Page
    * @exception HelpNoTopicFoundException HelpNoTopicFoundException
    */
   public static void setSearchHelpTopic(BajaContext fba_context,
                                          Page fba_page) throws HelpNoTopicFoundException {
      String fba_pageName=fba_page.getName();
      if (fba_pageName == null)
         return;
      // One topic per search page. An unlisted name under ecm/search sets nothing and throws
      // nothing, despite the declared exception.
      if(fba_pageName.equals("ecm/search/searchConfiguration")){
         Help.setHelpTopic(fba_context,HELP_PAGE_SEARCH_CONFIG);
      }else if(fba_pageName.equals("ecm/search/searchOracleProducts")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_SEARCH_PRODUCTS);
      }else if(fba_pageName.equals("ecm/search/searchOneOffPatches")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_SEARCH_ONEOFF);
      }else if(fba_pageName.equals("ecm/search/searchinitoraSettings")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_SEARCH_INITORA);
      }else if(fba_pageName.equals("ecm/search/searchOSComponents")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_SEARCH_OSCOMP);
      }else if(fba_pageName.equals("ecm/search/searchOSPatches")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_SEARCH_OSPATCH);
      }else if(fba_pageName.equals("ecm/search/searchKernelParamSettings")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_SEARCH_KERNELPARAM);
      }else if(fba_pageName.equals("ecm/search/searchKernelParamChanges")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_SEARCH_KERNELCHANGE);
      }else if(fba_pageName.equals("ecm/search/searchFileSysOnHosts")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_SEARCH_FSHOST);
      }else if(fba_pageName.equals("ecm/search/searchIntPatchesInHomes")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_SEARCH_INTPATCHHOMES);
      }else if(fba_pageName.equals("ecm/search/searchOSHWSummaries")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_SEARCH_OSHWSUMMARIES);
      }else if(fba_pageName.equals("ecm/search/searchOtherSWOnHosts")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_SEARCH_OTHERSW);
      }else if(fba_pageName.equals("ecm/search/searchPatchsetsInHomes")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_SEARCH_PATCHSETSHOMES);
      }else if(fba_pageName.equals("ecm/search/searchConfigOnHosts")){
      	 Help.setHelpTopic(fba_context,HELP_PAGE_SEARCH_CONFIGHOSTS);
      }else if(fba_pageName.equals("ecm/search/searchPolicyOnDatabases")){
         // Database and host policy searches each map their rollup page and details page to
         // separate topics.
         Help.setHelpTopic(fba_context,HELP_PAGE_POLICY_DB_ROLLUP);
      }else if(fba_pageName.equals("ecm/search/searchPolicyDetailsOnDatabases")){
         Help.setHelpTopic(fba_context,HELP_PAGE_POLICY_DB_DETAILS);
      }else if(fba_pageName.equals("ecm/search/searchPolicyOnHosts")){
         Help.setHelpTopic(fba_context,HELP_PAGE_POLICY_HOST_ROLLUP);
      }else if(fba_pageName.equals("ecm/search/searchPolicyDetailsOnHosts")){
         Help.setHelpTopic(fba_context,HELP_PAGE_POLICY_HOST_DETAILS);
      }else if(fba_pageName.equals("ecm/search/searchPolicyRules")){
         Help.setHelpTopic(fba_context,HELP_PAGE_POLICY_LIBRARY);
      }else if(fba_pageName.equals("ecm/search/searchCSAClients")){
          Help.setHelpTopic(fba_context,CSA_CLIENT_SEARCH_TOPIC);
       }

   }
   
      /**
      *  Sets the topic id appropriate to the given page for the patching
      * pages
      * @param fba_context BajaContext
      * @param fba_page Page
      * @exception HelpNoTopicFoundException if the page has no help topic
      */
   public static void setPatchHelpTopic(BajaContext fba_context,
                                   Page fba_page) throws HelpNoTopicFoundException {

      // A null name returns quietly; only non-null unknown names reach the throwing else branch
      // below.
      String fba_pageName = fba_page.getName();
      if (fba_pageName == null)
         return;

      // Wizard steps map one to one onto the HELP_PAGE_* patch wizard topics, from patch selection
      // through summary.
      if (fba_pageName.equals("ecm/patch/patchWiz_Patch")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_PATCH);
      } else if (fba_pageName.equals("ecm/patch/patchWiz_Targets")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_TARGETS);
      } else if (fba_pageName.equals("ecm/patch/patchWiz_Dest")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_DEST);
      } else if (fba_pageName.equals("ecm/patch/patchWiz_Credentials")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_CREDENTIALS);
      } else if (fba_pageName.equals("ecm/patch/patchWiz_Operation")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_STAGEORAPPLY);
      } else if (fba_pageName.equals("ecm/patch/patchWiz_Schedule")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_SCHEDULE);
      } else if (fba_pageName.equals("ecm/patch/patchWiz_Summary")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_SUMMARY);
      } else if (fba_pageName.equals("ecm/patch/patchViewCriteria")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_VIEWCRITERIA);
      } else if (fba_pageName.equals("ecm/patch/patchAddMultipleHosts")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_MULTIHOST);
      } else if (fba_pageName.equals("ecm/patch/patchCacheTable")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_CACHETABLE);
      } else if (fba_pageName.equals("ecm/patch/patchCacheAdd")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_CACHEADD);
      } else if (fba_pageName.equals("ecm/patch/patchViewCriteria")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_VIEWCRITERIA);
      } else if (fba_pageName.equals("ecm/ecmConfirmJob")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_CONFJOB);
      } else if (fba_pageName.equals("ecm/patch/patchStageResults")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_STAGERESULTS);
      } else if (fba_pageName.equals("ecm/patch/patchConfigParams")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_CONFIGPARAMS);
      } else {
	  // Reached for any non-null name not listed above; the message embeds the page name, which
	  // loadPatchHelpTopic passes to Trace.diagnostic.
	  throw new HelpNoTopicFoundException("No topic for "+fba_pageName+".");
      }
      
   }

   /**
    *  Sets the topic id appropriate to the given Inventory page
    *
    * @param fba_context  BajaContext
    * @param fba_page Page
    */
    public static void setHelpTopic(BajaContext fba_context,
                                   Page fba_page) {

      // No checked exception is declared here, so an unmatched name simply leaves the topic unset.
      String fba_pageName = fba_page.getName();
      if (fba_pageName== null) {
         return;
      }

      // The "functions" page takes the hardware and software configuration topic, as the inline
      // note calls it context-free help.
      if (fba_pageName.equals("functions")) {
         Help.setHelpTopic(fba_context,SM_PAGE_HELP); //Context Free HELP
      } else if (fba_pageName.equals("ecm/track/InstalledComponent")) {
         Help.setHelpTopic(fba_context, COMPONENT_INSTALLATIONS_PAGE_HELP);
      } else if (fba_pageName.equals("ecm/track/InstancesPerComponent")) {
         Help.setHelpTopic(fba_context, INSTANCE_INSTALLATIONS_PAGE_HELP);
      }

   //Snapshot Summary Page
      else if (fba_pageName.equals("ecm/track/view/hostConfigSummary")) {
         fba_page.getProperty("importedFilename");

         // The host configuration summary always gets SNAPSHOT_SUMMARY_PAGE_HELP, whatever the
         // property read above holds.
         Help.setHelpTopic(fba_context, SNAPSHOT_SUMMARY_PAGE_HELP);
      }     
     //Saved host configuration page
      else if(fba_pageName.equals("ecm/track/impInventory")){

               // Imported (saved) host configurations use a separate topic from the summary page
               // above.
               Help.setHelpTopic(fba_context,SNAPSHOT_SUMMARY_PAGE_FILE_HELP);
      }
      else if(fba_pageName.equals("ecm/search/managePolicyViolations")){

         Help.setHelpTopic(fba_context,MANAGE_POLICY_VIOLATION_PAGE_HELP);
      }     
      
       //Hardware viewer
      else if (fba_pageName.equals("ecm/track/hc/view/hardware")) {
         Help.setHelpTopic(fba_context, HW_VIEW_PAGE_HELP);
      }

      //OS viewer
      else if (fba_pageName.equals("ecm/track/hc/view/osGeneral")) {
         Help.setHelpTopic(fba_context, OS_VIEW_GENERAL_PAGE_HELP);
      }
      else if (fba_pageName.equals("ecm/track/hc/view/osFileSystems")) {
         Help.setHelpTopic(fba_context, OS_VIEW_FILE_SYS_PAGE_HELP);
      }
      else if (fba_pageName.equals("ecm/track/hc/view/osComponents")) {
         // One page name serves both packages and patches, so the topic is chosen from the
         // osComponentType request parameter.
         String fba_type = fba_context.getServletRequest().getParameter("osComponentType");

         // Only the exact value "Package" picks the packages topic. A missing parameter (null) or
         // any other value, such as "Patch" or "package", falls to the patches topic.
         if (fba_type != null && fba_type.equals("Package")) {
            Help.setHelpTopic(fba_context, OS_VIEW_PACKAGES_PAGE_HELP);
         }
         else {
            Help.setHelpTopic(fba_context, OS_VIEW_PATCHES_PAGE_HELP);
         }
      }
      else if (fba_pageName.equals("ecm/track/hc/view/vendorSoftware")) {
         Help.setHelpTopic(fba_context, VENDOR_VIEW_PAGE_HELP);
      }

      //Oracle home viewer
      else if (fba_pageName.equals("ecm/track/view/oracleHome")) {
         Help.setHelpTopic(fba_context,INVENTORY_VIEWER_OH_PAGE_HELP);
      }

      //Oracle component viewer
      else if (fba_pageName.equals("ecm/track/view/oracleComp")) {
         Help.setHelpTopic(fba_context,ORA_COMPONENT_PAGE_HELP);
      }

      //Oracle component view
      else if (fba_pageName.equals("ecm/track/view/oraclecompDetails")) {
         // A non-null patchName property means the details page is showing a patch, so the patch
         // details topic is used; otherwise the component properties topic applies.
         String patchNo = fba_page.getProperty("patchName");
         if (patchNo != null) {
            Help.setHelpTopic(fba_context,PATCH_DETAILS);
         }else	 {
            Help.setHelpTopic(fba_context,COMP_DETAILS_PAGE_HELP);
         }
      }


      //Installed Oracle Products(Compare)
      else if (fba_pageName.equals("ecm/track/compareOracleProducts")) {
         Help.setHelpTopic(fba_context, COMPARE_PRODUCTS_PAGE_HELP);
      }

      //OS Compare
      else if (fba_pageName.equals("ecm/track/hc/compare/osComponents")) {

         // Same rule as the OS viewer above: exactly "Package" selects the packages comparison
         // topic, and anything else, null included, selects the patches comparison topic.
         String fba_type = fba_context.getServletRequest().getParameter("osComponentType");

         if (fba_type != null && fba_type.equals("Package")) {
            Help.setHelpTopic(fba_context, OS_COMPARE_PACKAGES_PAGE_HELP);
         }
         else {
            Help.setHelpTopic(fba_context, OS_COMPARE_PATCHES_PAGE_HELP);
         }
      }
      
      //Compare Wizard Snapshot to File
      else if (fba_pageName.equals("ecm/track/compare/compareWiz_SelectSFile")) {
         // This page and compareWizardSelectSecondFile below share COMPARE_WIZ_FILE_FILE_CS_HELP.
         Help.setHelpTopic(fba_context, COMPARE_WIZ_FILE_FILE_CS_HELP);
      }

      //Refresh Wizard - select target
      else if (fba_pageName.equals("ecm/track/update/updateWiz_Targets")) {
         Help.setHelpTopic(fba_context, UPDATE_WIZ_HELP);
      }

      //One-off Patch details
      else if (fba_pageName.equals("ecm/track/view/oneoffDetails")) {
         Help.setHelpTopic(fba_context, ONE_OFF_PATCH_DETAILS);
      }

      //PatchSet Patch details
      else if (fba_pageName.equals("ecm/track/view/patchsetpatches")) {
         Help.setHelpTopic(fba_context, PATCHSET_PATCHES);
      }

      //Compare Wizard - select second file
      else if (fba_pageName.equals("ecm/track/compare/compareWizardSelectSecondFile")) {
         Help.setHelpTopic(fba_context, COMPARE_WIZ_FILE_FILE_CS_HELP);
      }

      //Oracle products on both hosts (Compare)
      else if (fba_pageName.equals("ecm/track/hc/compare/listOfOracleProductsOnBothHostsForComparison")) {
         // Shares COMPARE_PRODUCTS_PAGE_HELP with the compareOracleProducts page above.
         Help.setHelpTopic(fba_context, COMPARE_PRODUCTS_PAGE_HELP);
      }

      //Hardware Compare
      else if (fba_pageName.equals("ecm/track/hc/compare/hardware")) {
         Help.setHelpTopic(fba_context, HARDWARE_COMPARE_PAGE_HELP);
      }

      //OS General Compare
      else if (fba_pageName.equals("ecm/track/hc/compare/osGeneral")) {
         Help.setHelpTopic(fba_context, OS_COMPARE_GENERAL_PAGE_HELP);
      }

      //OS File Systems Compare
      else if (fba_pageName.equals("ecm/track/hc/compare/osFileSystems")) {
         Help.setHelpTopic(fba_context, OS_COMPARE_FS_PAGE_HELP);
      }

      //Comparison results summary
      else if (fba_pageName.equals("ecm/track/compare/snapshotComparisonSummaryPage")) {
         // Comparison summary page; the individual hardware, OS and product comparison pages above
         // have their own topics.
         Help.setHelpTopic(fba_context, SNAPSHOT_COMPARISON_SUMMARY_PAGE_HELP);
      }

      else if(fba_pageName.equals("ecm/track/oraclePatchesInventory")){
         Help.setHelpTopic(fba_context,INTERIM_PATCHES_PAGE_HELP);
      }

      else if(fba_pageName.equals("ecm/track/OracleHomesList")){

         // The showinterimPatchDetails property decides the variant: "instInterimPatchDetails"
         // selects the installed interim patch topic, and null or any other value selects the
         // not-installed topic.
         String fba_oHomeName= fba_page.getProperty("showinterimPatchDetails");
         if (fba_oHomeName!=null && fba_oHomeName.equals("instInterimPatchDetails")) {
            Help.setHelpTopic(fba_context,INTERIM_PATCH_PAGE_HELP);
         }
         else{
            Help.setHelpTopic(fba_context,INTERIM_PATCH_NOT_INST_PAGE_HELP);
         }
      }

      else if(fba_pageName.equals("ecm/track/osPatchesInventory")){
         Help.setHelpTopic(fba_context,OS_PATCHES_PAGE_HELP);
      }
      else if(fba_pageName.equals("monitoring/hostGroupInventory")){

         // Same pattern for OS patches: only "instOSPatchDetails" in showosPatchDetails selects
         // the installed OS patch topic; anything else, null included, selects the not-installed
         // topic.
         String fba_osPatchName= fba_page.getProperty("showosPatchDetails");
         if (fba_osPatchName!=null && fba_osPatchName.equals("instOSPatchDetails")) {
            Help.setHelpTopic(fba_context,OS_PATCH_PAGE_HELP);
         }
         else{
            Help.setHelpTopic(fba_context,OS_PATCH_NOT_INSTALLED_PAGE_HELP);
         }
      }
      //Compare Selected Oracle Products
      else if (fba_pageName.equals("ecm/track/hc/compare/selectedOracleComponentsComparisonDetails")) {
         // The detailed difference view for selected Oracle components, separate from the product
         // list comparison topic.
         Help.setHelpTopic(fba_context, INVENTORY_COMPARISON_DETAIL_PAGE_HELP);
      }

      //Compare Wizard - select first and second targets
      else if (fba_pageName.equals("ecm/track/compare/compareWizardSelectFirstTarget")) {
         // First and second target steps of the host compare wizard take separate topics.
         Help.setHelpTopic(fba_context, HELP_PAGE_HOST);
      }
      else if (fba_pageName.equals("ecm/track/compare/compareWizardSelectSecondTarget")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_SECONDHOST);
      }

      //Compare Wizard 1:N - Comparison Targets
      else if (fba_pageName.equals("ecm/track/compareWizard/compareWiz_ComparisonHosts")) {
         // The one-to-many compare wizard pages under ecm/track/compareWizard each map to one
         // HELP_PAGE_1N_* topic, ending with the review step.
         Help.setHelpTopic(fba_context, HELP_PAGE_1N_COMPARISONHOSTS);
      }

      //Compare Wizard 1:N - Add Multiple Hosts
      else if (fba_pageName.equals("ecm/track/compareWizard/compareWiz_AddMultHosts")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_1N_MULTHOSTS);
      }

      //Compare Wizard 1:N - Schedule
      else if (fba_pageName.equals("ecm/track/compareWizard/compareWiz_Schedule")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_1N_SCHEDULE);
      }

      //Compare Wizard 1:N - Review
      else if (fba_pageName.equals("ecm/track/compareWizard/compareWiz_Review")) {
         Help.setHelpTopic(fba_context, HELP_PAGE_1N_REVIEW);
      }
      //Critical patch advisories page
      else if (fba_pageName.equals("ecm/patch/critical/patchAdvisories")){
         // Critical patch pages are matched here, not in setPatchHelpTopic. Any name that reaches
         // the end of this chain without a match sets no topic and returns normally.
         Help.setHelpTopic(fba_context, HELP_PAGE_PATCH_ADVISORIES);
      }
      //Critical patch page
      else if (fba_pageName.equals("ecm/patch/critical/patchAdvisoriesCriticalPatch")){
         Help.setHelpTopic(fba_context,HELP_PAGE_CRITICAL_PATCH);
      }
   }
}
