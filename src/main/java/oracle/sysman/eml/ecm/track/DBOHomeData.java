/*
 * Builds data objects for a host's configuration home page from rendering callbacks: a dictionary
 * of wizard and snapshot navigation URLs, a row list of the targets installed in one Oracle home
 * on a host, and a count of those targets. Each method reads its inputs from page properties. The
 * two query methods get a repository connection through TrackUtilities, bind the target and
 * location properties into similar SQL, and close the connection, statement and result set in a
 * finally block. createHostECMLinks also writes display names and wizard return points into the
 * HTTP session.
 */
package oracle.sysman.eml.ecm.track;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.track.compare.SnapshotComparisonConstants;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

// Data callbacks for the DBO home pages
public class DBOHomeData implements Constants
{
   /**
    * The debug lines in getHomeTargetsInfo are guarded by isDebugEnabled, so their strings are not
    * built when debug is off.
    */
   private static final Category s_log = Category.getInstance(DBOHomeData.class.getName());

   /**
    * With both target and type set, the links open wizards in the context of that one target;
    * otherwise the multiple-host path saves compare wizard return points in the session and builds
    * links with no fixed target. importSnapshot is added in both cases.
    */
   public static DataObject createHostECMLinks(RenderingContext rctx, String path, String type)
   {
      //get the BajaContext
      BajaContext baja_context = BajaRenderingContext.getBajaContext(rctx);

      //get the data from the page.
      Page page = BajaRenderingContext.getPage(rctx);
      String targetName = page.getProperty("target");
      String targetType = page.getProperty("type");
      // May be null; it is passed as is to getCompareFileNameURL for the file-based compare links.
      String importedFileName = page.getProperty("importedFilename");

      //create the date object to hold the links
      DictionaryData dict = new DictionaryData();

      //Get the display target name and display type
      if (targetName != null && targetType != null)
      {
         // display[0] is used as the display name and display[1] as the display type; each is
         // stored only when non-null, so a null leaves any earlier session value in place.
         String [] display = TargetUtil.getDisplayNames(baja_context, targetName, targetType);

         String disp_tname = display[0];
         String disp_ttype = display[1]; 

         // getSession(true) creates a session when none exists, so the attributes below always
         // have somewhere to go.
         HttpSession session = (baja_context.getServletRequest()).getSession(true);
         if (disp_tname!=null)
            session.setAttribute("DISPLAY_TARGET_NAME", disp_tname);
         if (disp_ttype!=null)
           session.setAttribute("DISPLAY_TARGET_TYPE", disp_ttype);
      }

	  // Built before the null check, so it can hold the text null, but it is used only in the
	  // branch where both values are set. Example: type host and target h1 give
	  // $type=host$target=h1.
	  String comparePageData = "$type="+targetType+"$target="+targetName;
      // Page parameters follow the page path as $name=value pairs, while event and compareWhatName
      // go into the query string after the question mark; the three compare links differ in start
      // page, comparisonsource and compareWhatName (livelive, filelive, filefile).
      if (targetName != null && targetType != null)
      {
           //New Update Targets Wizard
           dict.put("launchUpdateInContext", BajaUtil.getContextPath(baja_context,
				"console/ecm/track/update/updateWiz_Targets$type="+
				targetType+"$target="+targetName+"$"+"track_wizard_type"+"="+"UpdateInventoryCacheWizard"+
				"$action_type="+"capture_snapshot"));
      
        //plain old comparison case: live snapshot vs a live snapshot
        dict.put("launchCompareInContext", BajaUtil.getContextPath(baja_context,
                 "console/ecm/track/compare/compareWiz_SelectSTarget"+comparePageData+"$comparisonsource=secondtarget"+"?"+"event=incontext"+"&compareWhatName=livelive"));
        //plain old comparison case: file vs its host's live snapshot

        dict.put("launchCompareFileToHCInContext", BajaUtil.getContextPath(baja_context,
                 "console/ecm/track/compare/compareWiz_SelectSTarget"+comparePageData+TrackUtilities.getCompareFileNameURL(importedFileName,0)+"$comparisonsource=secondtarget"+"?"+"event=incontext"+"&compareWhatName=filelive"));
        //plain old comparison case: file vs another file
        dict.put("launchCompareFileToFileInContext", BajaUtil.getContextPath(baja_context,
                 "console/ecm/track/compare/compareWiz_SelectSFile"+comparePageData+"$comparisonsource=secondfile"+TrackUtilities.getCompareFileNameURL(importedFileName,0)+"?"+"event=incontext"+"&compareWhatName=filefile"));

        // configuration details of the target
        dict.put("viewSnapshot", SnapshotUrls.getSummaryPageURL(baja_context, targetName, targetType,null,null));

        dict.put("unimplemented", BajaUtil.getContextPath(baja_context, "console/unimpl"));
      }
      // Multiple host case
      else
      {
         // plain old comparison case: live snapshot vs a live snapshot
         // Set the session information for the Cancel button first.
         //
         CommonUtility.setSessionData(baja_context,
									  SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_CANCEL_BUTTON_DESTINATION_INFO,
									  new Object[] { page.getName(), page.getProperties(), "getListOfHostTargets" } );

         // Cancel and back receive the same return point: this page's name, its properties and the
         // event getListOfHostTargets, stored under the compare wizard's session keys.
         CommonUtility.setSessionData(baja_context,
									  SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_BACK_BUTTON_DESTINATION_INFO,
									  new Object[] { page.getName(), page.getProperties(), "getListOfHostTargets" } );

		 HashMap paramsForWizard=new HashMap();
		 paramsForWizard.put("event", "getListOfHostTargets");
		 // The first-target page URL is built from the current page properties plus
		 // event=getListOfHostTargets and is then turned into a servlet-context path.
		 String wizardURL = EcmUIUtil.constructURLWithPageProperties(baja_context, "ecm/track/compare/compareWizardSelectFirstTarget", null, paramsForWizard);
		 String navigateAwayURL = ServletUtil.getServletContextPath(baja_context.getServletRequest(), wizardURL);
        dict.put("launchCompareInContext",  navigateAwayURL);


        Hashtable params =  new Hashtable();
        params.put("multiSnapshotsComparisonCaseFlag", "true");
        // Same first-target page, with multiSnapshotsComparisonCaseFlag=true added and the event
        // passed as its own argument.
        dict.put("launchMultiHostsComparisonWizard", EcmUIUtil.constructURLWithPagePropertiesAndEvent(baja_context, "ecm/track/compare/compareWizardSelectFirstTarget", params, "getListOfHostTargets"));

        // With no fixed target, the update link carries only the wizard type, with no type, target
        // or action_type.
        dict.put("launchUpdateInContext", BajaUtil.getContextPath(baja_context,
            "console/ecm/track/update/updateWiz_Targets$track_wizard_type=UpdateInventoryCacheWizard"));
      }

      dict.put("importSnapshot", BajaUtil.getContextPath(baja_context,
           "console/ecm/track/impInventory?event=Load&action_type="+"import_inv"));

      return dict;
   }


  /**
   * Returns a dictionary whose row entry lists one dictionary per target found, holding display
   * values and drill-down URLs; any exception in the query or the row loop returns EcmUtil's error
   * data object instead.
   */
  public static DataObject getHomeTargetsInfo(RenderingContext rctx, String path, String type)
   {
     if (s_log.isDebugEnabled())
      s_log.debug("ECM: DBOHome.getHomeTargetsInfo: IN");

     BajaContext baja_context = BajaRenderingContext.getBajaContext(rctx);

     ServletContext servletContext = (ServletContext)baja_context.getService(ServletContext.class, null);
     HttpServletRequest req = baja_context.getServletRequest();

     //get the data from the page.
     Page page = BajaRenderingContext.getPage(rctx);
     //get the DictionaryData objects
     DictionaryData data = new DictionaryData();

     //get the parameter from the page.
     String targetName = page.getProperty("target");
     String targetType = page.getProperty("type");
     String location = page.getProperty("location");

     if (s_log.isDebugEnabled())
     {
        s_log.debug("ECM: target name: " + targetName);
        s_log.debug("ECM: target type: " + targetType);
     }

     ResultSet resultSet = null;
     OracleConnection oracleConnection = null;
     PreparedStatement preparedStatement = null;

     String SQL_QUERY_HOST_TARGETS = "";

     GenDataObjectList list = null;
     // Localized text for the request, shown in place of a negative availability.
     String NotAvailable = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), req).getString("NOT_AVAILABLE");

     try
     {
       // Obtain the connection to the database
       oracleConnection = TrackUtilities.getConnection(baja_context);

       //Initialize the GenDataObjectList
       list = new GenDataObjectList(true);
       list.setPieceMeal(false);

       // Picks targets whose host_name equals bind 1, whose name differs from bind 2 and whose
       // OracleHome property equals bind 3, ordered by type display name and then name. The inline
       // view counts severity codes 20 and 25 as warning_count and critical_count, and the UNION
       // ALL with memberships adds each member's severities to its composite target. The outer
       // join plus NVL gives 0 to targets with no severity rows. Column order must match the rsi
       // reads below.
       SQL_QUERY_HOST_TARGETS = "SELECT  tgt.target_name,  tgt.target_type,  tgt.type_display_name,  ROUND(mgmt_target.get_avail_pct_value(tgt.target_guid, 1), 0),  mgmt_target.get_avail_current_status(tgt.target_guid),  NVL(alltgt.warning_count, 0),  NVL(alltgt.critical_count, 0) FROM  mgmt_targets tgt,  mgmt_target_properties p,  (    SELECT      targs.target_guid as target_guid,      SUM(DECODE(targs.severity_code,20,1,0))  AS warning_count,      SUM(DECODE(targs.severity_code,25,1,0))  AS critical_count    FROM      (        (           SELECT            sev.target_guid as target_guid,            sev.severity_code as severity_code          FROM            mgmt_current_severity sev        )        UNION ALL        (          SELECT            mem.composite_target_guid,            sev.severity_code          FROM            mgmt_current_severity sev,            mgmt_flat_target_memberships mem          WHERE            mem.member_target_guid = sev.target_guid        )      ) targs    GROUP by targs.target_guid  )alltgt  WHERE  tgt.target_guid = alltgt.target_guid (+)  AND tgt.host_name=?  AND tgt.target_name!=?  AND tgt.target_guid=p.target_guid  AND p.property_name='OracleHome'  AND p.property_value=?  ORDER BY tgt.type_display_name, tgt.target_name";
       // Prepare for execution
       preparedStatement = oracleConnection.prepareStatement(SQL_QUERY_HOST_TARGETS);
       preparedStatement.clearParameters();

       // Set bind variables
       preparedStatement.setString(1, targetName);
       // The page target name fills both host_name and the excluded target_name, so targets on a
       // host of that name are listed, less any target sharing the name; bind 3 is the Oracle home
       // location.
       preparedStatement.setString(2, targetName);
       preparedStatement.setString(3, location);

       // Execute the query
       resultSet = preparedStatement.executeQuery();

       // Loop through the result set
       while (resultSet.next())
       {
          DictionaryData rowdata = new DictionaryData();

          String targetStatusSrc = "";
          String warningCountName = "";
          String criticalCountName = "";

          String availName = "" ;
          String currentStatusSrc = null;

          String targetDest;
          String warningDest;
          String criticalDest;
          String availDest;
          // rsi walks columns 1 to 7 in SELECT order, so adding a column to the query shifts every
          // later read.
          int rsi = 1;  //Resultset Iterator

          int tAvailPct = 0;
          int tWarningCount = 0;
          int tCriticalCount = 0;

          String host_tgt_name = resultSet.getString(rsi++);
          String host_tgt_type = resultSet.getString(rsi++);
          String host_tgt_type_dn = resultSet.getString(rsi++);

          // JDBC getInt returns 0 for SQL NULL, so a missing availability shows as 0 rather than
          // as the not-available text.
          tAvailPct = resultSet.getInt(rsi++);

          int current_status = resultSet.getInt(rsi++);
          tWarningCount  = resultSet.getInt(rsi++);
          tCriticalCount = resultSet.getInt(rsi++);


          // Get the display type
          String disp_ttype = TargetMetricUtil.getLocalizedTargetTypeLabel(req, host_tgt_type);
          // The localized label is preferred, and the type_display_name column is the fallback
          // when no label is found.
          host_tgt_type_dn = (disp_ttype != null) ? disp_ttype : host_tgt_type_dn;
          
          //get the attributes from the database
          rowdata.put("targetName", host_tgt_name);
          rowdata.put("typeName", host_tgt_type_dn);

          // Negative availability is shown as not available
          if (tAvailPct>=0)
             rowdata.put("availName", ""+tAvailPct+"");
           else
             rowdata.put("availName", ""+NotAvailable+"");

          // Counts are put into the row only for status 1; a row with status 0 and 3 warnings has
          // no warningCountName or criticalCountName key at all.
          if (current_status == 1) {    //Up
              rowdata.put("warningCountName", "" + tWarningCount + "");
              rowdata.put("criticalCountName", "" + tCriticalCount + "");

          }
          rowdata.put("currentStatusSrc", MetricUtil.getAvailShortIconDest(req, current_status));

          targetDest = TargetUtil.getTargetDest(servletContext, req, page, host_tgt_name, host_tgt_type,null);
          HashMap paramsforwarns = new HashMap();
          paramsforwarns.put("alertType", "warning");
          HashMap paramsforcrits = new HashMap();
          paramsforcrits.put("alertType", "critical");
          // Warning and critical links open the same monitoring/statusCurrent page with current,
          // differing only in alertType.
          warningDest = TargetUtil.getDestination(req,page, host_tgt_name, host_tgt_type, paramsforwarns, "monitoring/statusCurrent","current");
          criticalDest = TargetUtil.getDestination(req,page, host_tgt_name, host_tgt_type, paramsforcrits, "monitoring/statusCurrent","current");
          availDest = TargetUtil.getDestination(req,page, host_tgt_name, host_tgt_type, null, "monitoring/availOverview","byDay");

          rowdata.put("targetDest", targetDest);
          rowdata.put("warningDest", warningDest);
          rowdata.put("criticalDest", criticalDest);
          rowdata.put("availDest", availDest);
          
          // Set the new value
          list.addItem(rowdata);
       }

     }
     catch(Exception e)
     {
        // Returning from the catch drops the partial list, and the finally block still closes the
        // JDBC resources first.
        return EcmUtil.createErrorDataObject(e);

     }
     finally
     {
        JDBCUtil.close(oracleConnection, preparedStatement, resultSet);
     }


     // Set the list
     data.put("row", list);

     //get the data back to the call back funtion
     return data;
   }


   /**
    * Counts targets with the same host, excluded-name and Oracle home filters as
    * getHomeTargetsInfo. Unlike that method, it rethrows any exception to the caller once finally
    * has closed the resources.
    */
   public static int getOracleHomeTargetsCount(Page page, BajaContext baja_context)
      throws Exception
   {
      // Get the host name
      String homeLocation = page.getProperty("target");

      // Get the target type
      String targetType = page.getProperty("type");

      // Get the oracle home location
      String oracleHomeLocation = page.getProperty("location");

      PreparedStatement preparedStatement = null;
      ResultSet resultSet      = null;
      OracleConnection oracleConnection = null;

      // Stays 0 if no row comes back.
      int numOracleHomeTargets = 0;

      String SQL_QUERY_SELECT_ORACLE_HOME_TARGETS = "";

      try
      {
         // Open the connection to get the data
         oracleConnection = TrackUtilities.getConnection(baja_context);

         // The severity view is limited to the bound host and grouped by target_guid, so it has
         // one row per target and the outer join to it neither drops nor repeats targets; only the
         // tgt and p filters decide the count.
         SQL_QUERY_SELECT_ORACLE_HOME_TARGETS = " SELECT count(*) FROM mgmt_targets tgt, mgmt_target_properties p,   (SELECT sev.target_guid,       SUM(DECODE(sev.severity_code,20,1,0))  AS warning_count,       SUM(DECODE(sev.severity_code,25,1,0))  AS critical_count    FROM mgmt_current_severity sev, mgmt_targets t    WHERE t.host_name = ?    AND sev.target_guid = t.target_guid    GROUP BY sev.target_guid ) sev_detail WHERE tgt.target_guid = sev_detail.target_guid (+) AND tgt.host_name=? AND tgt.target_name!=? AND tgt.target_guid=p.target_guid AND p.property_name='OracleHome' AND p.property_value=?";

         // Prepare the statement that counts the Oracle Home targets
         preparedStatement = oracleConnection.prepareStatement(SQL_QUERY_SELECT_ORACLE_HOME_TARGETS);

         // Clear the accumulated parameters
         preparedStatement.clearParameters();

         // Set bind variables
         preparedStatement.setString(1, homeLocation);
         // Bind 1 gives the same name to the severity view's host filter, and binds 2 and 3 repeat
         // it for host_name and the excluded target_name.
         preparedStatement.setString(2, homeLocation);
         preparedStatement.setString(3, homeLocation);
         preparedStatement.setString(4, oracleHomeLocation);

         // Get the resultset
         resultSet = preparedStatement.executeQuery();

         // There is only one item in this result set: the number of oracle home targets
         while (resultSet.next())
         {
            // COUNT(*) with no GROUP BY returns exactly one row, so the loop runs once.
            numOracleHomeTargets = resultSet.getInt(1);
         }

      }
      catch(Exception e)
      {
         // Rethrow exception
         throw e;
      }
      finally
      {
         // close the connection
         JDBCUtil.close(oracleConnection, preparedStatement, resultSet);
      }

      // Return the number of Oracle Home targets
      return numOracleHomeTargets;
   }
}
