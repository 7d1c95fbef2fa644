package oracle.sysman.eml.ecm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.help.OracleHelpProvider;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.track.Constants;
import oracle.sysman.eml.ecm.track.Home;
import oracle.sysman.eml.ecm.track.TrackComparator;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.util.EcmResourceBundle;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.eml.ecm.util.VectorDOL;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.resources.HostResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Every member is static, so the class keeps no per-request state; all per-request data travels
 * through the rendering context, the page properties and the returned dictionaries.
 */
public class FunctionsData implements Constants
{
   /**
    * Shared log4j category for the class; in the code here it is written only when
    * getOracleHomeDetails cannot obtain a connection.
    */
   private static final org.apache.log4j.Category s_log = org.apache.log4j.Category.getInstance(FunctionsData.class.getName());

   /***
    * Collects the host snapshot counts and the view mode options for the functions page.
    * @return DataObject, a Dictionary containing the counts, destinations and view modes
    */
   public static DataObject populateFunctionsData(RenderingContext rc, String data, String id)
   {

      // Result dictionary; on success it ends with node set to okNode, on a query error it is
      // returned early with only the page mode, node and ERROR_MESSAGE set.
      DictionaryData ttDict = new DictionaryData();

      // The Baja context gives access to the servlet request (for connections and resource
      // bundles), and the page gives access to the properties stored by refreshFunctionsPage.
      BajaContext bc = BajaRenderingContext.getBajaContext(rc);
      Page trkPage = BajaRenderingContext.getPage(rc);
      
      // For now initialize the page mode to default value
      String pageMode = "0";
      // viewConfigMode holds "0" (installed software), "1" (operating systems) or "2" (hardware);
      // it is null on a first visit because only refreshFunctionsPage sets it.
      pageMode = trkPage.getProperty("viewConfigMode");
      
      // Null or empty falls back to "0", so pageMode is never null after this block, which
      // getSelectedConfigMode and getSelectedConfigModeHeader rely on since they call equals on
      // it.
      if(pageMode == null || "".equals(pageMode))
      {
          // Set the Installed Software mode as default
          pageMode = "0";
          ttDict.put("viewFunctionsPageMode", "0");
      }
      else
      {
          ttDict.put("viewFunctionsPageMode", pageMode);
      }

      // Counts are kept as strings seeded with "0", so if a count query returns no row the
      // dictionary still receives "0" rather than null.
      String refreshedFiltered = "0";
      String NotRefreshedFiltered = "0";
      String refreshedFilteredCritUpdates = "0";
      String refreshedFilteredNonCompliant = "0";
      
      // Get a db connection
      ConnectionService connService = null;
      // The connection is taken from the ConnectionService registered for this rendering context,
      // bound to the current servlet request.
      connService = ( ConnectionService )
      ServiceUtil.getService(rc, ConnectionService.class.getName());
      Connection conn = null;

      try
      {

         // A failure to get a connection is only traced here; no error node is produced at this
         // point and the method carries on to the queries.
         conn = connService.getConnection(bc.getServletRequest());
         if (conn == null)
         {
             Trace.diagnostic("DB connection is null");
         }
      }
      catch (Exception   e)
      {
          Trace.println(e.getMessage());
      }

      PreparedStatement pstmt = null;
      String sqlStatement = null;

      // The mode picks which snapshot component must have been collected; the three queries are
      // identical except for component_name, so a change to the join or filters has to be made in
      // all three. Each counts current host_configuration snapshots of host targets that still
      // exist in mgmt_targets and whose component row is not marked COLLECTION_FAILED. Example:
      // mode "1" counts hosts with a usable os_software component, mode "2" hosts with a usable
      // hardware component.
      if(pageMode != null && pageMode.equals("1"))
      {
          //
          // OS MODE
          // Get the total number of hosts whose os snapshots are refreshed
          //

              sqlStatement = ( " SELECT count(*) " +
                               " FROM mgmt_ecm_snapshot s, " +
                               " mgmt_ecm_snap_component_info c, " +
                               " mgmt_targets t " +
                      " WHERE s.is_current = 'Y' " +
                      " and   s.target_type = 'host' " +
                      " and   s.snapshot_type = 'host_configuration' " +
                      " and   s.target_name = t.target_name " +
                      " and   s.target_type = t.target_type " +
                      " and   s.snapshot_guid = c.snapshot_guid " +
                      " and   c.component_name = 'oracle.os_software' " +
                      " and   c.collection_status != 'COLLECTION_FAILED' ");
         
          
      }
      else if(pageMode != null && pageMode.equals("2"))
      {

          //
          // HW MODE
          // Get the total number of hosts whose hw snapshots are refreshed
          //
          
              sqlStatement = ( " SELECT count(*) " +
                               " FROM mgmt_ecm_snapshot s, " +
                               " mgmt_ecm_snap_component_info c, " +
                               " mgmt_targets t " +
                      " WHERE s.is_current = 'Y' " +
                      " and   s.target_type = 'host' " +
                      " and   s.snapshot_type = 'host_configuration' " +
                      " and   s.target_name = t.target_name " +
                      " and   s.target_type = t.target_type " +
                      " and   s.snapshot_guid = c.snapshot_guid " +
                      " and   c.component_name = 'oracle.hardware' " +
                      " and   c.collection_status != 'COLLECTION_FAILED' ");
        

      }
      else if(pageMode == null || (pageMode != null && pageMode.equals("0")))
      {
          //
          // DEFAULT STATE - INSTALLED SOFTWARE MODE
          // Get the total number of hosts whose inventory snapshots are refreshed
          //
              sqlStatement = ( " SELECT count(*) " +
                               " FROM mgmt_ecm_snapshot s, " +
                               " mgmt_ecm_snap_component_info c, " +
                               " mgmt_targets t " +
                      " WHERE s.is_current = 'Y' " +
                      " and   s.target_type = 'host' " +
                      " and   s.snapshot_type = 'host_configuration' " +
                      " and   s.target_name = t.target_name " +
                      " and   s.target_type = t.target_type " +
                      " and   s.snapshot_guid = c.snapshot_guid " +
                      " and   c.component_name = 'oracle.oracle_inventory' " +
                      " and   c.collection_status != 'COLLECTION_FAILED' ");
         
          
      }
      

      
      // The refreshed-count and host-count statements use separate statement and result-set
      // variables so the finally block can close both pairs whichever query fails.
      ResultSet rs = null;
      PreparedStatement pstmtHostCount = null;
      // Total number of host targets, used as the baseline from which hosts lacking a usable
      // snapshot are derived.
      String sqlStatementHostCount = "select count(*) from mgmt_targets where target_type = 'host'" ;
      ResultSet rsHostCount = null;
      int iHostCount = 0;
      int iRefreshedCount = 0;

      try
      {
          // sqlStatement was set by one of the three mode branches above; since pageMode is
          // defaulted to "0", the third branch covers every value other than "1" and "2" only when
          // it is exactly "0".
          pstmt = conn.prepareStatement(sqlStatement);            
          rs = pstmt.executeQuery();
          
          // count(*) yields a single row, so the loop runs once and leaves both the int and its
          // string form set to that count.
          while ( rs.next() )
          {
              iRefreshedCount = rs.getInt(1);
              refreshedFiltered = String.valueOf(iRefreshedCount);
          }

          // The host count runs only after the refreshed count succeeded; a SQLException from
          // either query jumps to the catch block with no counts published.
          pstmtHostCount = conn.prepareStatement(sqlStatementHostCount);
          rsHostCount = pstmtHostCount.executeQuery();

          while (rsHostCount.next())
          {
              iHostCount = rsHostCount.getInt(1);
              NotRefreshedFiltered = String.valueOf(iHostCount);
          }
      } 
      catch (SQLException e)
      {
          // On a SQL error the caller gets errNode plus a message built from the exception text
          // and none of the count, destination or view-mode keys.
          Trace.displayException(e);
          ttDict.put("node", "errNode");
          ttDict.put("ERROR_MESSAGE", "Error retrieving information from database." +
                                    "\n Exception: " + e.toString());
          return ttDict;
      } 
      finally
      {
         // The finally block runs on both the normal path and the early error return, so both
         // statement and result-set pairs are released either way.
         JDBCUtil.close(pstmt, rs);
         JDBCUtil.close(pstmtHostCount, rsHostCount);
      }

      // Compute the HostsMissingConfig
      int iHostsMissingConfig = iHostCount - iRefreshedCount;

      // Clamp a negative difference to 0.
      if(iHostsMissingConfig < 0)
      {
          // Example: 10 host targets and 7 refreshed gives 3 missing; 10 host targets and 12
          // refreshed gives -2, which becomes 0 here so the page never shows a negative count.
          iHostsMissingConfig = 0;
      }

      // Missing count is published as a string like the other counts because every value in the
      // dictionary is read as text by the page.
      String missingCount = String.valueOf(iHostsMissingConfig);

      // Set a flag to indicate if there are any hosts missing config or not.
      String allHostsPresent = "0";
      // If the missing count is 0, then all hosts are present. Set the flag appropriately.
      if(iHostsMissingConfig == 0)
      {
          // allHostsPresent is "1" exactly when the clamped missing count is 0, which also covers
          // the case where the refreshed count exceeded the host count.
          allHostsPresent = "1";
      }

           // hostNotRefreshedCount carries the total host count, while the real difference is
           // published separately as hostMissingConfigCount.
           ttDict.put("hostRefreshedCount",  refreshedFiltered);
           ttDict.put("hostNotRefreshedCount",  NotRefreshedFiltered);
           ttDict.put("hostMissingConfigCount", missingCount);
           ttDict.put("hostAllPresent", allHostsPresent);
           // Fixed destination paths for the functions on the page; the part after "$" is a page
           // property passed as part of the path string.
           ttDict.put("FUNC_CLONING_INSTANCE", "ecm/clone/cloneWiz_TargetType");
           ttDict.put("FUNC_PATCHING_APPLY", "ecm/patch/patchWiz_Patch$init=patchFirst");
           ttDict.put("FUNC_PATCHING_VIEW", "ecm/patch/patchCacheTable");
           ttDict.put("FUNC_CLONING_HOME", "ecm/cloneHome/cloneWiz_SourceSelect$init=srcFirst");
           ttDict.put("FUNC_UNIMPL", "unimpl");           

           // The view-mode list is built in the order installed software, operating systems,
           // hardware, matching modes 0, 1 and 2; refreshFunctionsPage maps a choice back by its
           // label text, not by its position.
           VectorDOL dolTemp = new VectorDOL();
           DictionaryData dataDic1 = new DictionaryData();
           // The installed-software label comes from EcmResourceBundle while the OS and hardware
           // labels come from the track message bundle; getSelectedConfigMode,
           // getSelectedConfigModeHeader and refreshFunctionsPage use the same bundle for each
           // label, and the choice only round-trips if all of them stay in step.
           ResourceBundle bundle = NLSUtil.getBundle(EcmResourceBundle.class.getName(), bc.getServletRequest());

           dataDic1.put("option", bundle.getString("FUNC_INSTALLED_SOFTWARE_LBL"));
           dolTemp.addItem(dataDic1);
           dataDic1 = new DictionaryData();


           HttpServletRequest httpServletRequest = bc.getServletRequest();
           ResourceBundle res = EcmUtil.getTrkMsgBundle(httpServletRequest);

           dataDic1.put("option", res.getString("ENTERPRISE_OPERATING_SYSTEMS"));
           dolTemp.addItem(dataDic1);
           dataDic1 = new DictionaryData();
           dataDic1.put("option", res.getString("ENTERPRISE_HARDWARE"));
           dolTemp.addItem(dataDic1);    
           ttDict.put("viewModes", dolTemp);
           // setConfigMode is the label of the current mode, so the selector shows the choice that
           // produced this page.
           ttDict.put("setConfigMode", getSelectedConfigMode(bc, pageMode, httpServletRequest));
           // The header text embeds the same mode label into a message template.
           ttDict.put("taskPageModeHeader", getSelectedConfigModeHeader(bc, pageMode, httpServletRequest));
           // okNode is set last, only after every other key is in place.
           ttDict.put("node",    "okNode"  );
      
      
      return ttDict;
   }


   /**
    * Builds the page title by passing the FUNC_INTRO_HDR text, read from EcmResourceBundle for the
    * request locale, through EcmUIUtil.getPageTitle, and returns it under titleStr.
    */
   public static DataObject getTitle(RenderingContext rc, String data, String id)
   {
      DictionaryData dictionary = new DictionaryData();
      BajaContext bc = BajaRenderingContext.getBajaContext(rc);
      String title = EcmUIUtil.getPageTitle(bc, NLSUtil.getBundle(EcmResourceBundle.class.getName(), bc.getServletRequest()).getString("FUNC_INTRO_HDR"));
      dictionary.put("titleStr",  title);
      return dictionary;
   }

   /**
    * Maps a mode to its label: "1" gives the operating systems label, "2" the hardware label, and
    * any other value, "0" included, the installed software label. pageMode must not be null
    * because equals is called on it.
    */
   private static String getSelectedConfigMode(BajaContext bc, String pageMode, HttpServletRequest httpRequest)
   {
       ResourceBundle res = EcmUtil.getTrkMsgBundle(httpRequest);

       if(pageMode.equals("1"))
       {
           return res.getString("ENTERPRISE_OPERATING_SYSTEMS");
       } 
       else if(pageMode.equals("2"))
       {
           return res.getString("ENTERPRISE_HARDWARE");
       } 
       else
       {
           //Default case - Installed Software Mode
           return NLSUtil.getBundle(EcmResourceBundle.class.getName(), bc.getServletRequest()).getString("FUNC_INSTALLED_SOFTWARE_LBL");
       }
   }

   /**
    * Selects the mode label in the same way as getSelectedConfigMode and inserts it as argument
    * {0} of the FUNC_INVENTORY_INSTALL_HDR template. Example: mode "2" places the hardware label
    * into the header text.
    */
   private static String getSelectedConfigModeHeader(BajaContext bc, String pageMode, HttpServletRequest httpRequest)
   {
       ResourceBundle res = EcmUtil.getTrkMsgBundle(httpRequest);

       // MessageFormat takes an argument array; only index 0 is filled, so the template may
       // reference only {0}.
       Object arguments[] = new Object[1];

       if(pageMode.equals("1"))
       {
           arguments[0] = res.getString("ENTERPRISE_OPERATING_SYSTEMS");
       }
       else if(pageMode.equals("2"))
       {
           arguments[0] = res.getString("ENTERPRISE_HARDWARE");
       }
       else
       {
           //Default case - Installed Software Mode
           arguments[0] = NLSUtil.getBundle(EcmResourceBundle.class.getName(), bc.getServletRequest()).getString("FUNC_INSTALLED_SOFTWARE_LBL");
       }

       // The template comes from EcmResourceBundle even when the argument came from the track
       // bundle.
       String headerTemplate = NLSUtil.getBundle(EcmResourceBundle.class.getName(), bc.getServletRequest()).getString("FUNC_INVENTORY_INSTALL_HDR");
       String updatedTemplate = headerTemplate;

       // MessageFormat treats a single quote in the template as a quoting character, so any
       // literal apostrophe in the bundle text has to be doubled for it to appear.
       return  MessageFormat.format(updatedTemplate , arguments);
   }
           

   /**
    * Handles a change of the view-mode selector: it builds a fresh functions page and sets
    * viewConfigMode to "0", "1" or "2" by comparing the posted label with the three localized
    * labels. A label that matches none leaves the property unset, which populateFunctionsData then
    * treats as "0". The posted selectedViewConfigMode parameter must be present, as equals is
    * called on it.
    */
   public static EventResult refreshFunctionsPage(BajaContext bc, Page page, PageEvent event)
   {
       Page functionsPage = new Page("functions");
       // The track bundle resolved for this request supplies the OS and hardware labels, so
       // matching depends on the same locale that rendered the selector.
       ResourceBundle res = EcmUtil.getTrkMsgBundle((HttpServletRequest) bc.getServletRequest());

       String selectedConfigMode = event.getParameter("selectedViewConfigMode");
       String swConfigMode = NLSUtil.getBundle(EcmResourceBundle.class.getName(), bc.getServletRequest()).getString("FUNC_INSTALLED_SOFTWARE_LBL");
       // Installed software is tested first; if two localized labels were ever equal, the earlier
       // branch wins.
       if( selectedConfigMode.equals(swConfigMode) )
       {
           functionsPage.setProperty("viewConfigMode", "0");
       }
       else if( selectedConfigMode.equals(res.getString("ENTERPRISE_OPERATING_SYSTEMS")) )
       {
           functionsPage.setProperty("viewConfigMode", "1");
       }
       else if( selectedConfigMode.equals(res.getString("ENTERPRISE_HARDWARE")) )
       {
           functionsPage.setProperty("viewConfigMode", "2");
       }

       // The result targets the new page object, so only viewConfigMode is carried to the next
       // render.
       EventResult result = new EventResult(functionsPage);
       return result;
   }

   /**
    * Lists the operating systems found on the hosts with their host counts
    * and whether OS patches are present.
    */
   public static DataObject getOSInfo(RenderingContext rc, String data, String id)
   {
       BajaContext bc               = BajaRenderingContext.getBajaContext(rc);
       Page currentPage        = BajaRenderingContext.getPage(rc);
       DictionaryData osInfoDict   = new DictionaryData();


       // The redirect context of the current page is copied into every link's parameter map below,
       // so the destination pages keep the same navigation context.
       Map redirectContext = ContextUtil.getContext(currentPage);
       // isHW is "false" here and "true" in getHWInfo, letting a shared page tell which summary it
       // is showing.
       osInfoDict.put("isHW", "false");
       GenDataObjectList softwareObjList = new GenDataObjectList(false);
       DictionaryData softwareDict = new DictionaryData();

       PreparedStatement pstmt  = null;
       ResultSet rs             = null;
       String swName            = null;
       String swInstances       = null;

       try
       {
           // Obtains the repository connection through TrackUtilities; any failure lands in the
           // catch block below and produces errNode.
           Connection conn = TrackUtilities.getConnection(bc);


           //
           // Query to fetch OS Info (count of each OS and its versions on each of the hosts)
           //
           
           String query = " select osname " +
                                  " || " +
                                  " '' " +
                                  " || " +
                                  "osversion " +
                                  " || " +
                                  " ' ' " +
                                  " || " +
                                  "  oslevel," +
                                  "  count(distinct tguid)," +
                                  " osname," +  //3
                                  " osversion," + //4
                                  " oslevel," + //5
                                  " count(patchid) " + //6
                                  "  from  " +
                                  "  (    select osname, osversion, oslevel, tguid, patchid    from    (       select o.name as osname,       o.base_version as osversion," +
                                  "              o.update_level as oslevel," +
                                  "              s.snapshot_guid as tguid " +
                                  "       from   mgmt_hc_os_summary  o, " +
                                  "              mgmt_targets t, " +
                                  "              mgmt_ecm_snapshot s " +
                                  "         where " +
                                  "              s.snapshot_guid = o.snapshot_guid and   " +
                                  "              s.target_name = t.target_name and " +
                                  "              s.target_type = t.target_type and " +
                                  "              s.is_current = 'Y' and   " +
                                  "              s.snapshot_type = 'host_configuration' and " +
                                  "              s.target_type = 'host' " +
                                  "       ) P,  " +
                                  "       (         select s.snapshot_guid as xguid, " +
                                  "                c.name as patchid " +
                                  "         from mgmt_hc_os_summary  o, " +
                                  "              mgmt_targets t, " +
                                  "              mgmt_ecm_snapshot s, " +
                                  "              mgmt_hc_os_components c " +
                                  "          where " +
                                  "              s.snapshot_guid = o.snapshot_guid and   " +
                                  "              s.snapshot_guid = c.snapshot_guid and   " +
                                  "              s.target_name = t.target_name and " +
                                  "              s.target_type = t.target_type and " +
                                  "              s.is_current = 'Y' and   " +
                                  "              s.snapshot_type = 'host_configuration' and   " +
                                  "              s.target_type = 'host' and " +
                                  "              c.type = 'Patch' " + 
                                  "       ) Q  " +
                                  "       where " + 
                                  "         P.tguid = Q.xguid (+) " +        
                                  "    ) " +
                                  "    group by osname, osversion, oslevel "; 

           // The query builds P, one row per current host_configuration snapshot of a host target
           // with its OS name, base version and update level, and Q, one row per snapshot and
           // Patch-type OS component. The outer join keeps snapshots without patches, and grouping
           // by the OS triple gives a display string, count(distinct tguid) as the host count, the
           // raw triple, and count(patchid), which skips the nulls from the outer join. Example: 4
           // hosts on one OS, two with 2 patches each: 6 joined rows, host count 4, patch count 4.
           pstmt = conn.prepareStatement(query);
           rs = pstmt.executeQuery();
           // A single map is passed to every URL build in this loop rather than a new one per row.
           HashMap mergedURLParamMap = new HashMap();

           // The track bundle supplies the yes/no text for the patch column.
           ResourceBundle bundle = EcmUtil.getTrkMsgBundle(bc.getServletRequest());
           
           while  ( rs.next() )
           {

               // Column 1 is the display name shown in the table; column 2 is the host count kept
               // as a string for the instances key.
               swName = rs.getString(1);
               swInstances = rs.getString(2);
               
               String swOsName = rs.getString(3);
               String swVersion = rs.getString(4);
               String swPatchlevel = rs.getString(5);
               // Columns 3 to 5 carry the separate OS name, version and level used as link
               // parameters; column 6 only decides whether patches exist.
               int iNumOsPatches = rs.getInt(6);


              

               DictionaryData tempDict = new DictionaryData();
               tempDict.put("software",     swName);
               tempDict.put("instances", swInstances);
               String osPatchesUserReadable = null;
               // Any non-zero patch count shows YES1, zero shows NO1; the exact number is not
               // displayed.
               if(iNumOsPatches > 0)
               {
                   osPatchesUserReadable = bundle.getString("YES1");
               }
               else
               {
                   osPatchesUserReadable = bundle.getString("NO1");
               }
               
               tempDict.put("ospatches", osPatchesUserReadable);
               // URL parameters for the host list of this OS
               HashMap osIdUrlParamMap = new HashMap();
               // Each row gets its own parameter map seeded with the redirect context, so the
               // parameters of one row never leak into the next.
               ContextUtil.setContext(osIdUrlParamMap, redirectContext);

               // These keys are read back as page properties by the destination; getOSPatchesInfo
               // reads os, osVersion and patchlevel under the same names.
               osIdUrlParamMap.put("os", swOsName);
               osIdUrlParamMap.put("osVersion", swVersion);
               osIdUrlParamMap.put("patchlevel", swPatchlevel);
               osIdUrlParamMap.put("isHW", "false");

               // The host-count link leads to the host group inventory page filtered by this OS
               // triple.
               String instDestPath = "monitoring/hostGroupInventory";
               String dDestUrl = EcmUIUtil.constructURLWithPageProperties(bc,
                                                                            instDestPath, osIdUrlParamMap, mergedURLParamMap);
               tempDict.put("instDest", dDestUrl);

               // The patches link is built only when the OS has at least one patch row, so rows
               // without patches carry no osPatchesDest key.
               if(iNumOsPatches > 0)
               {
                   // This destination is served by getOSPatchesInfo, which rebuilds the OS filter
                   // from the three parameters put below.
                   String osPatchesPath = "ecm/track/osPatchesInventory";
                   HashMap osPatchUrlParamMap = new HashMap();
                   ContextUtil.setContext(osPatchUrlParamMap, redirectContext);

                   osPatchUrlParamMap.put("os", swOsName);
                   osPatchUrlParamMap.put("osVersion", swVersion);
                   osPatchUrlParamMap.put("patchlevel", swPatchlevel);

                   String osPatchesDestUrl =  EcmUIUtil.constructURLWithPageProperties(bc,
                                                                                osPatchesPath, osPatchUrlParamMap, mergedURLParamMap);
                   tempDict.put("osPatchesDest", osPatchesDestUrl);
               }
                   
               
               softwareObjList.addItem(tempDict);


           }
       }
       catch(Exception e)
       {
           // Any exception, SQL or otherwise, returns errNode and the message without column info
           // or rows; isHW stays set.
           Trace.displayException(e);
           osInfoDict.put("node", "errNode");
           osInfoDict.put("ERROR_MESSAGE", "Error retrieving information from database." +
                                         "\n Exception: " + e.toString());
           return osInfoDict;
       }
       finally
       {
          JDBCUtil.close(pstmt, rs);
       }

       // The OS name and host-count headers come from HostResourceBundle while the patch header
       // comes from the track bundle.
       ResourceBundle hostNRes = NLSUtil.getBundle(HostResourceBundle.class.getName(), bc.getServletRequest()); 
       ColumnInfo[] columns = new ColumnInfo[3];
       // Each comparator is keyed by the same dictionary key that the row loop wrote, so renaming
       // a row key requires changing its comparator too.
       columns[0] = new ColumnInfo(hostNRes.getString("OPERATING_SYSTEM"), new NamedStringComparator("software"), true);
       columns[1] = new ColumnInfo(hostNRes.getString("NO_OF_HOSTS"), new TrackComparator(1, "instances"), true);

       ResourceBundle bundle = EcmUtil.getTrkMsgBundle(bc.getServletRequest());
       columns[2] = new ColumnInfo(bundle.getString("OS_PATCHES_LBL"), new NamedStringComparator("ospatches"), true);

       softwareObjList.setColumnInfo(columns);

       // value (column number) and state (sort direction) are stored on the page by doInvSort;
       // with no value the rows keep query order.
       String value = currentPage.getProperty("value");
       String state = currentPage.getProperty("state");
       if (value != null)
       {
           // A non-numeric value gives -1 from getSortColumn and is passed on to the sort as is.
           int iColumnNumber  = getSortColumn(value);
           boolean ascending;
           // The direction is inverted: state "ascending" sorts descending, and any other
           // non-blank state sorts ascending. Example: state "descending" gives getAscending
           // false, then true.
           ascending = getAscending(state);
           ascending = !ascending;
           // With a blank or missing state the one-argument sort is used, leaving the direction to
           // GenDataObjectList.
           if(state != null && !"".equals(state.trim()))
           {
               softwareObjList.sort(iColumnNumber, ascending);
           }
           else
           {
               softwareObjList.sort(iColumnNumber);
           }
       }

       // Column data and rows are published under column and swrow for the table binding.
       osInfoDict.put("column", softwareObjList.getColumnData());
       osInfoDict.put("swrow", softwareObjList);
       return osInfoDict;    
   }


   /**
    * Lists the hardware configurations found on the hosts with their host counts.
    */
   public static DataObject getHWInfo(RenderingContext rc, String data, String id)
   {
       BajaContext bc               = BajaRenderingContext.getBajaContext(rc);
       Page currentPage        = BajaRenderingContext.getPage(rc);
       DictionaryData hwInfoDict   = new DictionaryData();


       Map redirectContext = ContextUtil.getContext(currentPage);
       // isHW is "true" here so a page shared with getOSInfo can switch to the hardware layout.
       hwInfoDict.put("isHW", "true");
       GenDataObjectList hardwareObjList = new GenDataObjectList(false);
       DictionaryData hardwareDict = new DictionaryData();

       PreparedStatement pstmt  = null;
       ResultSet rs             = null;
       String hwConfigName            = null;
       String instances       = null;

       try
       {
           // Same connection source as getOSInfo; a failure goes to the catch block and yields
           // errNode.
           Connection conn = TrackUtilities.getConnection(bc);

           //
           // Query to fetch HW Info (count of each Config on each of the hosts)
           //
           String query = "select hardware, sc, ma, count(hardware) " +
                          "from " +
                          " (" +
                          "  select hw.system_config  || '  '  || machine_architecture as hardware," +
                          "         hw.system_config sc," +
                          "         hw.machine_architecture as ma " +
                          "    from mgmt_hc_hardware_master hw," +
                          "         mgmt_targets t," +
                          "         mgmt_ecm_snapshot s " +
                          "    where " +
                          "        s.snapshot_guid = hw.snapshot_guid and " +
                          "        s.target_name = t.target_name and" + 
                          "        s.target_type = t.target_type and" + 
                          "        s.is_current = 'Y' and   " +
                          "        s.snapshot_type = 'host_configuration' and " +
                          "        s.target_type = 'host'" +
                          " )" +
                          " group by hardware, sc, ma ";
           
           // The inner select joins current host_configuration snapshots of host targets to their
           // hardware master rows and forms a label of system config and machine architecture
           // separated by two spaces. Grouping by the label and its two parts gives one row per
           // distinct configuration, with count(hardware) as the number of matching hardware rows,
           // shown as the host count. Example: three hosts with the same config and architecture
           // and one hardware row each produce one row with count 3.
           pstmt = conn.prepareStatement(query);

           rs = pstmt.executeQuery();
           HashMap mergedURLParamMap = new HashMap();

           while  ( rs.next() )
           {

               // Columns 2 and 3 give the raw system config and architecture, used as link
               // parameters instead of the combined label.
               hwConfigName = rs.getString(1);
               String hwSystemconfig = rs.getString(2);
               String hwMachineIdentifier = rs.getString(3);
               instances = rs.getString(4);
               

              

               // Row keys hardware and instances are the ones the comparators below sort on.
               DictionaryData tempDict = new DictionaryData();
               tempDict.put("hardware", hwConfigName);
               tempDict.put("instances", instances);
               

               // URL parameters for the host list of this hardware configuration
               HashMap osIdUrlParamMap = new HashMap();
               // A fresh map per row, seeded with the redirect context, keeps row parameters
               // separate.
               ContextUtil.setContext(osIdUrlParamMap, redirectContext);

               
               // The host group inventory page receives systemConfig and machineArchitecture plus
               // isHW "true", unlike the OS filter keys set by getOSInfo.
               osIdUrlParamMap.put("systemConfig", hwSystemconfig);
               osIdUrlParamMap.put("machineArchitecture", hwMachineIdentifier);
               osIdUrlParamMap.put("isHW", "true");

               String instDestPath = "monitoring/hostGroupInventory";
               String dDestUrl = EcmUIUtil.constructURLWithPageProperties(bc,
                                                                            instDestPath, osIdUrlParamMap, mergedURLParamMap);
               tempDict.put("instDest", dDestUrl);             
               
               hardwareObjList.addItem(tempDict);
               


           }
       }
       catch(Exception e)
       {
           // Any exception returns errNode and the message with no rows.
           Trace.displayException(e);
           hwInfoDict.put("node", "errNode");
           hwInfoDict.put("ERROR_MESSAGE", "Error retrieving information from database." +
                                         "\n Exception: " + e.toString());
           return hwInfoDict;
       }
       finally
       {
          JDBCUtil.close(pstmt, rs);
       }

       ResourceBundle hostNRes = NLSUtil.getBundle(HostResourceBundle.class.getName(), bc.getServletRequest());
       // Two columns only: the hardware summary has no patch column.
       int swColumns = 2;
    
       ColumnInfo[] columns = new ColumnInfo[swColumns];
       columns[0] = new ColumnInfo(hostNRes.getString("HARDWARE"), new NamedStringComparator("hardware"), true);
       columns[1] = new ColumnInfo(hostNRes.getString("NO_OF_HOSTS"), new TrackComparator(1, "instances"), true);
    
       hardwareObjList.setColumnInfo(columns);

       String value = currentPage.getProperty("value");
       String state = currentPage.getProperty("state");
       if (value != null)
       {
           // Same inverted direction rule as in getOSInfo: state "ascending" sorts descending.
           int iColumnNumber  = getSortColumn(value);
           boolean ascending;
           ascending = getAscending(state);
           ascending = !ascending;
           if(state != null && !"".equals(state.trim()))
           {
               hardwareObjList.sort(iColumnNumber, ascending);
           }
           else
           {
               hardwareObjList.sort(iColumnNumber);
           }
       }
       
       // Rows go under hwrow rather than swrow, so the hardware table binds to a different key
       // than the OS table.
       hwInfoDict.put("column", hardwareObjList.getColumnData());
       hwInfoDict.put("hwrow", hardwareObjList);

       return hwInfoDict;
   }

    /**
     * Parses the stored column number; any non-numeric text, null included, gives -1. Example: "2"
     * gives 2, "abc" gives -1.
     */
    public static int getSortColumn(String sVal)
    {
        int def = -1;
        try
        {
            def = Integer.parseInt(sVal);
        }
        catch (NumberFormatException e) { }
        return def;
    }


   /**
    * Returns true only for the exact, case-sensitive text "ascending"; null, blank or any other
    * text gives false.
    */
   public static boolean getAscending(String state)
   {
       boolean ascending = false;

       if("ascending".equals(state))
       {
           ascending = true;
       }
       return ascending;
   }

   /**
    * Sort event handler: copies the value and state parameters onto the current page's properties
    * and re-renders that page, where the data methods read them back. Missing parameters are
    * stored as the null values the event returns.
    */
   public static EventResult doInvSort(BajaContext bc, Page page, PageEvent event)
    {
        String value = event.getParameter("value");
        String state = event.getParameter("state");

        page.setProperty("value", value);
        page.setProperty("state", state);

        EventResult result = new EventResult(page);
        return result;

    }


   public static DataObject getOSPatchesInfo(RenderingContext rc, String data, String id)
   {
       // The OS triple comes from the page properties set by the links built in getOSInfo.
       BajaContext bc                     = BajaRenderingContext.getBajaContext(rc);
       Page currentPage              = BajaRenderingContext.getPage(rc);
       DictionaryData osInventoryDict   = new DictionaryData();
       Map redirectContext = ContextUtil.getContext(currentPage);
       
       // This list is created with true, unlike the summary lists, and is paged below through
       // setStart, getMax and getBlockSize.
       GenDataObjectList trkBeans = new GenDataObjectList(true);

       PreparedStatement pstmt  = null;
       ResultSet rs             = null;

       String osVersion = null;
       String patchLevel = null;
       

       String os            = currentPage.getProperty("os");
       osVersion            = currentPage.getProperty("osVersion");
       patchLevel           = currentPage.getProperty("patchlevel");
       String group         = currentPage.getProperty("group");
       String groupType     = currentPage.getProperty("groupType");
       // Group context needs both group and groupType; with only one of them present the non-group
       // queries are used.
       boolean isGroupContext = ((group != null) && (groupType != null)) ? true : false;

       try
       {
           Connection conn = TrackUtilities.getConnection(bc);
           String query = null;
           if( ! isGroupContext)
           {
               // The derived table has one row per current host_configuration snapshot whose OS
               // matches the triple, each carrying x, the total number of such snapshots from a
               // scalar subquery with the same filter. Joining to Patch-type components and
               // grouping by patch name gives count(*) as the hosts with the patch and x -
               // count(*) as those without. Example: 5 hosts on the OS and a patch on 2 of them
               // gives 2 and 3. The triple is bound twice: 1 to 3 for the subquery and 4 to 6 for
               // the outer filter.
               query = " select c.name, count(*), snapshot.x - count(*) " +
                       "   from ( " +
                       "     select s.snapshot_guid as guid, " +                       
                       "        (select count(*) as totalcount " +
                       "           from mgmt_ecm_snapshot s,    " +
                       "                mgmt_targets t, " +
                       "                mgmt_hc_os_summary o" +
                       "           where  " +
                       "              s.is_current = 'Y' and  " +
                       "              s.snapshot_type = 'host_configuration' and " +
                       "              s.target_name = t.target_name and " +
                       "              s.target_type = t.target_type and " +
                       "              s.snapshot_guid = o.snapshot_guid and" +
                       "              o.name=? and" +
                       "              o.base_version=? and" +
                       "              o.update_level=?) as x" + 
                       "  from mgmt_ecm_snapshot s, " +
                       "           mgmt_targets t, " +
                       "           mgmt_hc_os_summary o " +
                       "         where  " + 
                       "          s.is_current = 'Y' and  " +
                       "          s.snapshot_type = 'host_configuration' and" +
                       "           s.target_name = t.target_name and" +
                       "          s.target_type = t.target_type and" +
                       "          s.snapshot_guid = o.snapshot_guid and " +
                       "          o.name=? and" +
                       "          o.base_version=? and" +
                       "          o.update_level=?" + 
                       "  ) snapshot," +
                       "         mgmt_hc_os_components c" +
                       "   where " +
                       "     snapshot.guid = c.snapshot_guid and" +
                       "     c.type = 'Patch'" +
                       "   group by c.name, snapshot.x ";
           
           }
           else
           {
               // In group context, snapshots are reached through the member targets of the named
               // composite: each member's host_name leads to the host target and its current
               // host_configuration snapshot with the chosen OS. The inner select is grouped by
               // snapshot to give x per snapshot, then joined to Patch-type components and grouped
               // by patch name and x. Placeholders 1 to 3 take the OS triple and 4 to 5 the
               // composite name and type.
               query =
                       "select " +
                       "    c.name, " +
                       "    count(*), " +
                       "    snapshot.x - count(*) " + 
                       "  from " + 
                       "  ( " + 
                       "  select snapshot_guid as guid, count(*) as x from " +
                       "  (" +
                       "     select unique" +
                       "        composite_target_type," +
                       "        composite_target_name," +
                       "        aa.target_name," +
                       "        aa.snapshot_guid" +
                       "      from" +
                       "        mgmt_target_memberships composite," +
                       "        mgmt_targets target," +
                       "        mgmt_targets host," +
                       "        mgmt_ecm_snapshot aa," +
                       "        mgmt_hc_os_summary o" +
                       "      where composite.member_target_guid = target.target_guid" +
                       "        and target.host_name = host.target_name" +
                       "        and host.target_type = 'host'" +
                       "        and host.target_name = aa.target_name" +
                       "        and host.target_type = aa.target_type" +
                       "        and aa.snapshot_type = 'host_configuration'" +
                       "        and aa.is_current = 'Y'" +
                       "        and aa.snapshot_guid = o.snapshot_guid" +
                       "        and o.name= ?" +
                       "        and o.base_version= ?" +
                       "        and o.update_level= ?" +
                       "        and composite.composite_target_name = ?" +
                       "        and composite.composite_target_type = ?" +
                       "  ) " +
                       "  group by snapshot_guid " +
                       "  ) snapshot,     " +
                       "    mgmt_hc_os_components c" +
                       "  where " +
                       "    snapshot.guid = c.snapshot_guid and " +
                       "    c.type = 'Patch' " +
                       "    group by c.name, snapshot.x ";
           }
           
           // clearParameters runs before binding so the positions set below are the only values in
           // effect.
           pstmt = conn.prepareStatement(query);
           pstmt.clearParameters();

           if (! isGroupContext)
           {
               // Binding order follows the placeholders in the non-group query: OS name, version
               // and level for the scalar count, then the same three for the outer filter.
               pstmt.setString(1, os);
               pstmt.setString(2, osVersion);
               pstmt.setString(3, patchLevel);
               pstmt.setString(4, os);
               pstmt.setString(5, osVersion);
               pstmt.setString(6, patchLevel);
           }
           else
           {
               // Group binding: the OS triple first, then composite name and composite type,
               // matching the placeholder order of the group query.
               pstmt.setString(1, os);
               pstmt.setString(2, osVersion);
               pstmt.setString(3, patchLevel);
               pstmt.setString(4, group);
               pstmt.setString(5, groupType);
           }
 
           rs = pstmt.executeQuery();

           DictionaryData oracleHomeBean = null;
           // One map is shared by every URL build in the loop, as in the summary methods.
           HashMap mergedURLParamMap = new HashMap();
           String crossLaunchNameUrl = null;

           String patchInstances = null;
           String patchNotInstances = null;
           while(rs.next())
           {
               // Counts are read as strings and parsed with Integer.parseInt below to decide
               // whether each link is built.
               String patchName = rs.getString(1);
               patchInstances = rs.getString(2);
               patchNotInstances = rs.getString(3);

               DictionaryData tempDict = new DictionaryData();

               tempDict.put ( "osPatchName" , patchName);
               tempDict.put ( "osPatchInstCount" , patchInstances);
               tempDict.put ( "osPatchNotInstCount" , patchNotInstances);

               // The installed-hosts link carries the OS triple, the patch name and
               // showosPatchDetails set to instOSPatchDetails, so the destination can tell which
               // host list to show.
               HashMap osInstUrlParamMap = new HashMap();
               ContextUtil.setContext(osInstUrlParamMap, redirectContext);

               osInstUrlParamMap.put("os", os);
               osInstUrlParamMap.put("osVersion", osVersion);
               osInstUrlParamMap.put("patchlevel", patchLevel); 
               osInstUrlParamMap.put("osPatchName", patchName);

               // Passing group and groupType keeps the destination within the same group.
               if (isGroupContext)
               {
                   osInstUrlParamMap.put("group", group);
                   osInstUrlParamMap.put("groupType",groupType);
               }

               osInstUrlParamMap.put("showosPatchDetails", "instOSPatchDetails");
               crossLaunchNameUrl = null;

               // Provide Destination links iff there are associated hosts.

               if( (Integer.parseInt(patchInstances) > 0) )
               {
                   // showInstDestLink is set on the whole result, not the row: it becomes "true"
                   // once any row has installed hosts, and rows with zero installed hosts lack the
                   // osPatchesInstDest key.
                   osInventoryDict.put("showInstDestLink", "true");
                   String instDestPath = "monitoring/hostGroupInventory";
                   crossLaunchNameUrl = EcmUIUtil.constructURLWithPageProperties(bc, instDestPath, 
                                                                                osInstUrlParamMap, mergedURLParamMap);
                   tempDict.put( "osPatchesInstDest" , crossLaunchNameUrl);                   
               }

               // The not-installed link repeats the filter with notInstOSPatchDetails so the same
               // destination page shows the complementary host list.
               HashMap osNotInstUrlParamMap = new HashMap();
               ContextUtil.setContext(osNotInstUrlParamMap, redirectContext);

               osNotInstUrlParamMap.put("os", os);
               osNotInstUrlParamMap.put("osVersion", osVersion);
               osNotInstUrlParamMap.put("patchlevel", patchLevel);
               osNotInstUrlParamMap.put("osPatchName", patchName);

               if (isGroupContext)
               {
                   osNotInstUrlParamMap.put("group", group);
                   osNotInstUrlParamMap.put("groupType",groupType);
               }

               osNotInstUrlParamMap.put("showosPatchDetails", "notInstOSPatchDetails");
               // Provide Destination links iff there are associated hosts.

               if( (Integer.parseInt(patchNotInstances) > 0) )
               {
                   // As with the installed flag, showNotInstDestLink turns "true" for the whole
                   // table once any row has hosts without the patch.
                   osInventoryDict.put("showNotInstDestLink", "true");
                   String notInstDestPath = "monitoring/hostGroupInventory";

                   crossLaunchNameUrl = EcmUIUtil.constructURLWithPageProperties(bc, notInstDestPath, 
                                                                                osNotInstUrlParamMap, 
                                                                                mergedURLParamMap);
                   tempDict.put( "osPatchesNotInstDest" , crossLaunchNameUrl);

               }
                              
               // Every patch row is added whether or not it received any links.
               trkBeans.addItem(tempDict);
               
           }
       }
       catch(Exception e)
       {
           // Any exception, including a failed count parse, returns errNode and the message with
           // no rows or paging data.
           Trace.displayException(e);
           osInventoryDict.put("node", "errNode");
           osInventoryDict.put("ERROR_MESSAGE", "Error retrieving information from repository. " +
                                              "\n Exception: " + e.toString());
           return osInventoryDict;
       }
       finally
       {
          JDBCUtil.close(pstmt, rs);
       }

       // start_value is a 1-based page property; it is turned into a 0-based start for the list,
       // and start is written back 1-based. Example: start_value "11" gives index 10 and start
       // "11". Without the property the list's own start plus one is published.
       int startIndex = 0;
       String attrValue = currentPage.getProperty("start_value");
       if (attrValue != null)
       {
           startIndex = Integer.parseInt(attrValue)-1;
           trkBeans.setStart(startIndex);
       }
       else
       {
           startIndex = trkBeans.getStart();
       }

       osInventoryDict.put("start", Integer.toString(startIndex+1));
       // max and size come from the list itself, giving the page the total and the block size for
       // its range navigation.
       osInventoryDict.put("max",   Integer.toString(trkBeans.getMax()));
       osInventoryDict.put("size",  Integer.toString(trkBeans.getBlockSize()));


       ResourceBundle bundle = EcmUtil.getTrkMsgBundle(bc.getServletRequest());

       // The help text receives the OS triple joined with single spaces as both {0} and {1} of
       // OS_PATCHES_HELP_LBL.
       String helpOsNameVersionLogLevel = os+" "+osVersion+" "+patchLevel;
       Object[] helpArgs = new Object[2];
       helpArgs[0] = helpOsNameVersionLogLevel;
       helpArgs[1] = helpOsNameVersionLogLevel;
       String helpText = EcmUtil.formatMessage(bundle.getString("OS_PATCHES_HELP_LBL"), helpArgs );
    
      
       osInventoryDict.put("helpTxt", helpText); 
       
       // Add column info
       int swColumns = 3;
       
       // Three columns: patch name sorted as text, installed and not-installed counts sorted
       // through TrackComparator on their count keys.
       ColumnInfo[] columns = new ColumnInfo[swColumns];

       columns[0] = new ColumnInfo(bundle.getString("OS_PATCHNAME_LBL"), new NamedStringComparator("osPatchName"),true);
       columns[1] = new ColumnInfo(bundle.getString("OS_PATCHINST_LBL"),new TrackComparator(1,"osPatchInstCount"),true);
       columns[2] = new ColumnInfo(bundle.getString("OS_PATCHNOTINST_LBL"),new TrackComparator(1, "osPatchNotInstCount"),true);

       trkBeans.setColumnInfo(columns);

       // Same inverted direction rule as the other tables: state "ascending" sorts descending.
       String value = currentPage.getProperty("value");
       String state = currentPage.getProperty("state");
       if (value != null)
       {
          int iColumnNumber  = getSortColumn(value);
          boolean ascending;
          ascending = getAscending(state);
          ascending = !ascending;
          if(state != null && !"".equals(state.trim()))
          {
              trkBeans.sort(iColumnNumber, ascending);
          }
          else
          {
              trkBeans.sort(iColumnNumber);
          }
       }

       // The patch rows go under swrow, the same key the OS summary uses.
       osInventoryDict.put("column", trkBeans.getColumnData());
       osInventoryDict.put("swrow", trkBeans);

       return osInventoryDict;
   }


    
    
   public static DataObject getOraclePatchesInfo(RenderingContext rc, String data, String id)
   {
       BajaContext bc                     = BajaRenderingContext.getBajaContext(rc);
       Page currentPage              = BajaRenderingContext.getPage(rc);
       DictionaryData interimPatchInventoryDict   = new DictionaryData();
       Map redirectContext = ContextUtil.getContext(currentPage);
       
       // A paged list, like the one in getOSPatchesInfo.
       GenDataObjectList trkBeans = new GenDataObjectList(true);

       PreparedStatement pstmt  = null;
       ResultSet rs             = null;

       String version = null;
       String component = null;

       // component and version come from the links that lead to this page and are both bound as
       // query parameters.
       component            = currentPage.getProperty("component");
       version            = currentPage.getProperty("version");

       String group            = currentPage.getProperty("group");
       String groupType            = currentPage.getProperty("groupType");

       // Both group and groupType must be set for the group queries; otherwise all matching homes
       // are counted.
       boolean isGroupContext = ((group != null) && (groupType != null)) ? true : false;

       try 
       {
           Connection conn = TrackUtilities.getConnection(bc);
           String query = null;
           if( ! isGroupContext)
           {
               // The derived table holds distinct container and patch id pairs for current
               // host_configuration snapshots whose container has a component with the given
               // external name and version and a mapped component name. totalhomes is a scalar
               // count of distinct such containers. Grouping by patch id and totalhomes gives
               // count(*) as the homes with the patch and totalhomes - count(*) as those without.
               // Example: 6 homes with the component and a patch in 4 gives 4 and 2.
               query =   " SELECT patches.patchid , count(*), patches.totalhomes - count(*) " +
                         "      from       " + 
                         "      (          select distinct cont.container_guid, " +
                         "                 patch.id as patchid, " +
                         "                 (select count(distinct cont2.container_guid) as totalcount " +
                         "          from mgmt_inv_container cont2, " +
                         "               em$inv_component comp2,       " + 
          	                                   "                      mgmt_ecm_snapshot s2, " +
                         "                      mgmt_target_type_component_map map2, " +
          	                                   "                      mgmt_targets t2 " +
          	                                   "                 where " +
	                     "                     s2.is_current = 'Y' and " +
                         "                     s2.snapshot_type = 'host_configuration' and  " +
                         "                      s2.target_name = t2.target_name and  " +
                         "                      s2.target_type = t2.target_type and " +
	    								         "	  		  cont2.snapshot_guid = s2.snapshot_guid and " +
	    								         "	  		cont2.container_guid=comp2.container_guid and " + 
                         "                      comp2.name = map2.component_name and " +
	    								         "	  		comp2.external_name=? and " +
	    								         "	  		comp2.version=? " + 
	    								         "                 ) as totalhomes " +
	    								         "          from             " + 
	    								         "              MGMT_INV_CONTAINER cont, " +
	    								         "              MGMT_INV_PATCH patch, " +
	                "              em$inv_component  component, " +
	    								         "              mgmt_target_type_component_map map, " +
	    								         "              mgmt_ecm_snapshot s, " +
	    								         "              mgmt_targets t          " +
	    								         "          WHERE " +
	    								         "             s.is_current = 'Y' and  " +
	    								         "             s.snapshot_type = 'host_configuration' and  " +
	    								         "              s.target_name = t.target_name and  " + 
	    								         "              s.target_type = t.target_type and  " + 
	    								         "              s.snapshot_guid = cont.snapshot_guid and  " + 
	    								         "              cont.container_guid = patch.container_guid and  " + 
	                                         "              cont.container_guid = component.container_guid and  " +
                         "              component.name = map.component_name and " +
	    								         "	  		component.external_name=? and " +
	    								         "	  		component.version=? " + 
	    								         "        ) patches  " +      
	    								         "     group by patches.patchid, patches.totalhomes ";  
           }
           
           else                                                                                                 
           {                                                                                                    
               // In group context the inner select finds current host_configuration snapshots of
               // hosts running members of the named composite whose containers hold the component
               // and a patch; it is grouped per snapshot to give x. The outer part joins those
               // snapshots back to containers with the component and groups by patch id and x,
               // counting distinct containers. Placeholders 1 to 2 take component and version, 3
               // to 4 the composite name and type, and 5 to 6 component and version again.
               query = "  select     " +                                                                     
		               		           "    patch1.id, " + //1                                                  
	               		                 "    count (distinct cont1.container_guid) as count, " + //2            
	               		                 "    x - count (distinct cont1.container_guid) "+ //3         
	               		                 "  from   " +                                                          
	               		                 "  (       " +                                                        
	               		                 "       select      " +                                                
	               		                 "          snapshot_guid, " +                                          
	               		                 "           count (*) as x " +                                         
	               		                 "       from       " +                                               
	               		                 "       (              " +                                              
	               		                 "          select            " +                                       
	               		                 "             unique aa.snapshot_guid, " +                               
	               		                 "             aa.target_name " +                                         
	               		                 "          from              " +                                       
	               		                 "             mgmt_target_memberships composite, " +                     
	               		                 "             mgmt_targets target, " +                                   
	               		                 "             mgmt_targets host, " +                                     
	               		                 "             mgmt_ecm_snapshot aa, " +                                  
	               		                 "             mgmt_inv_container cont, " +                               
	               		                 "             mgmt_inv_patch patch, " +                                  
	                		                 "             em$inv_component  component, " +                           
	               		                 "             mgmt_target_type_component_map map " +                     
	               		                 "          where composite.member_target_guid = target.target_guid          " +
	               		                 "             and target.host_name = host.target_name " +                     
               		                  	 "             and host.target_type = 'host'   " +                     
                		                 "             and host.target_name = aa.target_name " +                   
                		                 "             and host.target_type = aa.target_type " +                   
                		                 "             and aa.snapshot_type = 'host_configuration' " +             
               		                  	 "             and aa.is_current = 'Y' " +                                
	               		                 "             and aa.snapshot_guid = cont.snapshot_guid " +               
	               		                 "             and cont.container_guid = patch.container_guid " +          
	               		                 "             and cont.container_guid = component.container_guid " +                  
                		                 "             and component.name = map.component_name " +                 
	               		                 "             and component.external_name= ? " +                        
	               		                 "             and component.version= ? " +                               
	               		                 "             and composite.composite_target_name = ? " +                 
	               		                 "             and composite.composite_target_type = ? " +                  
                                           "  )  "+                                   
                                           "   group by snapshot_guid " +                                        
                                           "   ) snapshot, " +                                                   
                                           "    mgmt_inv_container cont1, " +                                     
                                           "    mgmt_inv_patch patch1,  " +                                              
                                           "    em$inv_component component1, " +                                          
                                           "    mgmt_target_type_component_map map1, " +                          
                                           "    mgmt_ecm_snapshot s1 " +                                          
                                           "   where" +                                                           
                                           "    snapshot.snapshot_guid = cont1.snapshot_guid and " +              
                                           "    snapshot.snapshot_guid = s1.snapshot_guid and " +                 
                                           "    cont1.container_guid = patch1.container_guid and " +              
                                           "    cont1.container_guid = component1.container_guid and " +          
                                           "    component1.name = map1.component_name and " +                     
                                           "    component1.external_name= ? and " +                              
                                           "    component1.version= ? " +                                       
                                           "  group by  " +                                                     
                                           "    patch1.id,  " +                                                  
                                           "    snapshot.x ";                                                   
                                       }   
           
           pstmt = conn.prepareStatement(query);

           // clearParameters runs before binding so only the values set below are in effect.
           pstmt.clearParameters();

           if(! isGroupContext ) 
           {
               // Non-group binding: component and version for the scalar total, then the same pair
               // for the outer filter.
               pstmt.setString(1, component);
               pstmt.setString(2, version);
               pstmt.setString(3, component);
               pstmt.setString(4, version);
           }             
           else                                         
           {                                            
               // Group binding follows the query text: component, version, composite name,
               // composite type, then component and version for the outer join.
               pstmt.setString(1, component);           
               pstmt.setString(2, version);             
               pstmt.setString(3, group);          
               pstmt.setString(4, groupType);        
               pstmt.setString(5, component);           
               pstmt.setString(6, version);             
           }                                            
 

           rs = pstmt.executeQuery();

           DictionaryData oracleHomeBean = null;
           HashMap mergedURLParamMap = new HashMap();
           String crossLaunchNameUrl = null;

           String patchInstances = null;
           String patchNotInstances = null;
           while(rs.next())
           {
               // The patch id is shown as the patch name; both counts are kept as strings and
               // parsed below.
               String patchName = rs.getString(1);
               patchInstances = rs.getString(2);
               patchNotInstances = rs.getString(3);

               DictionaryData tempDict = new DictionaryData();

               tempDict.put ( "interimPatchName" , patchName);
               tempDict.put ( "interimPatchInstCount" , patchInstances);
               tempDict.put ( "interimPatchNotInstCount" , patchNotInstances);

               // The destination page lists homes; getOracleHomeDetails reads component, version,
               // interimPatchName and showinterimPatchDetails under these keys, and
               // instInterimPatchDetails selects its query for homes having the patch.
               HashMap instUrlParamMap = new HashMap();
               ContextUtil.setContext(instUrlParamMap, redirectContext);

               instUrlParamMap.put( "component", component);
               instUrlParamMap.put( "version", version);
               instUrlParamMap.put( "interimPatchName", patchName);
               instUrlParamMap.put( "showinterimPatchDetails", "instInterimPatchDetails");

               // Group keys are added only in group context, so getOracleHomeDetails picks its
               // group queries only for links built from a group page.
               if( isGroupContext )
               {
                   instUrlParamMap.put ( "group", group );
                   instUrlParamMap.put ( "groupType", groupType );
               }                                            
               // Provide Destination links iff there are associated targets.

               if( (Integer.parseInt(patchInstances) > 0) )
               {
                   // The flag is table-wide: it becomes "true" once any row has homes with the
                   // patch, and rows with zero homes lack the interimPatchesInstDest key.
                   interimPatchInventoryDict.put("showInstDestLink", "true");
                   String instDestPath = "ecm/track/OracleHomesList";
                   crossLaunchNameUrl = null;

                   crossLaunchNameUrl = EcmUIUtil.constructURLWithPageProperties(bc, instDestPath, 
                                                                                instUrlParamMap, mergedURLParamMap);
                   tempDict.put( "interimPatchesInstDest" , crossLaunchNameUrl);                   
               }

               // The complementary link uses notInstInterimPatchDetails, which makes
               // getOracleHomeDetails run its not-exists query.
               HashMap notInstUrlParamMap = new HashMap();
               ContextUtil.setContext(notInstUrlParamMap, redirectContext);

               notInstUrlParamMap.put("component", component);
               notInstUrlParamMap.put("version", version);
               notInstUrlParamMap.put("interimPatchName", patchName);
               notInstUrlParamMap.put("showinterimPatchDetails", "notInstInterimPatchDetails");

               if( isGroupContext )
               {
                   notInstUrlParamMap.put ( "group", group );
                   notInstUrlParamMap.put ( "groupType", groupType );
               }                                            
               // Provide Destination links iff there are associated targets.

               if( (Integer.parseInt(patchNotInstances) > 0) )
               {
                   // Like the installed flag, showNotInstDestLink becomes "true" for the whole
                   // table once any row has homes without the patch.
                   interimPatchInventoryDict.put("showNotInstDestLink", "true");
                   String notInstDestPath = "ecm/track/OracleHomesList";
                   crossLaunchNameUrl = null;

                   crossLaunchNameUrl = EcmUIUtil.constructURLWithPageProperties(bc, notInstDestPath, 
                                                                                notInstUrlParamMap, 
                                                                                mergedURLParamMap);
                   tempDict.put( "interimPatchesNotInstDest" , crossLaunchNameUrl);

               }
                              
               // Each patch row is added whether or not it received links.
               trkBeans.addItem(tempDict);
               
           }
       }
       catch(Exception e)
       {
           // Any exception, a failed count parse included, returns errNode and the message without
           // rows.
           Trace.displayException(e);
           interimPatchInventoryDict.put("node", "errNode");
           interimPatchInventoryDict.put("ERROR_MESSAGE", "Error retrieving information from repository. " +
                                              "\n Exception: " + e.toString());
           return interimPatchInventoryDict;
       }
       finally
       {
          JDBCUtil.close(pstmt, rs);
       }

       // Paging follows the same 1-based start_value rule as getOSPatchesInfo: "11" sets index 10
       // and publishes start "11".
       int startIndex = 0;
       String attrValue = currentPage.getProperty("start_value");
       if (attrValue != null)
       {
           startIndex = Integer.parseInt(attrValue)-1;
           trkBeans.setStart(startIndex);
       }
       else
       {
           startIndex = trkBeans.getStart();
       }

       interimPatchInventoryDict.put("start", Integer.toString(startIndex+1));
       interimPatchInventoryDict.put("max",   Integer.toString(trkBeans.getMax()));
       interimPatchInventoryDict.put("size",  Integer.toString(trkBeans.getBlockSize()));


       ResourceBundle bundle = EcmUtil.getTrkMsgBundle(bc.getServletRequest());

       // The component name and version, joined by a space, fill both {0} and {1} of
       // INTERIM_PATCHES_HELP_LBL.
       String componentnameversion = component+" "+version;
       Object[] helpArgs = new Object[2];
       helpArgs[0] = componentnameversion;
       helpArgs[1] = componentnameversion;
       String helpText = EcmUtil.formatMessage(bundle.getString("INTERIM_PATCHES_HELP_LBL"), helpArgs );
    
      
       interimPatchInventoryDict.put("helpTxt", helpText); 
       
       // Add column info
       int componentColumns = 3;
       
       // Three columns keyed to interimPatchName and the two count keys written in the row loop.
       ColumnInfo[] columns = new ColumnInfo[componentColumns];

       columns[0] = new ColumnInfo(bundle.getString("INTERIM_PATCHNAME_LBL"), new NamedStringComparator("interimPatchName"),true);
       columns[1] = new ColumnInfo(bundle.getString("INTERIM_PATCHINST_LBL"),new TrackComparator(1,"interimPatchInstCount"),true);
       columns[2] = new ColumnInfo(bundle.getString("INTERIM_PATCHNOTINST_LBL"),new TrackComparator(1, "interimPatchNotInstCount"),true);

       trkBeans.setColumnInfo(columns);

       // Same inverted direction rule as the other tables: state "ascending" sorts descending.
       String value = currentPage.getProperty("value");
       String state = currentPage.getProperty("state");
       if (value != null)
       {
          int iColumnNumber  = getSortColumn(value);
          boolean ascending;
          ascending = getAscending(state);
          ascending = !ascending;
          if(state != null && !"".equals(state.trim()))
          {
              trkBeans.sort(iColumnNumber, ascending);
          }
          else
          {
              trkBeans.sort(iColumnNumber);
          }
       }

       // Rows go under swrow, as in getOSPatchesInfo.
       interimPatchInventoryDict.put("column", trkBeans.getColumnData());
       interimPatchInventoryDict.put("swrow", trkBeans);

       return interimPatchInventoryDict;
   }

    /**
     * Lists the homes, with their host, that have (instInterimPatchDetails) or lack (any other
     * value, null included) a given interim patch among homes holding the given component and
     * version, optionally limited to one group. All inputs come from page properties set by the
     * links built in getOraclePatchesInfo.
     */
    public static DataObject getOracleHomeDetails(RenderingContext rc, String data, String id)
    {
        BajaContext bc                     = BajaRenderingContext.getBajaContext(rc);
        Page currentPage              = BajaRenderingContext.getPage(rc);
        DictionaryData dataDict   = new DictionaryData();

        Connection dataConn = null;

        try
        {
            // A connection failure is only logged; no error node is returned by this method.
            dataConn = TrackUtilities.getConnection(bc);
            
        }
        catch(Exception e)
        {
            s_log.error("ECM: " + e.getMessage());
        }       
        
        // Created with false: this home list is not paged like the patch tables.
        GenDataObjectList persistBeans = new GenDataObjectList(false);
        DictionaryData tempDict = new DictionaryData();
        PreparedStatement pstmt  = null;
        String query = "";
        ResultSet rs             = null;



        String loc_str = "";

        ResourceBundle bundle = EcmUtil.getTrkMsgBundle((HttpServletRequest)bc.getServletRequest());

        String component = null;
        String version = null;
        String componentVersion = null;
        String interimPatchName = null;

        component              = currentPage.getProperty("component");
        version                = currentPage.getProperty("version");
        // componentVersion joins component and version with a space for display use.
        componentVersion       = component + " " + version;

        String group            = currentPage.getProperty("group");
        String groupType            = currentPage.getProperty("groupType");

        // Group context requires both group and groupType, matching the rule in
        // getOraclePatchesInfo.
        boolean isGroupContext = ((group != null) && (groupType != null)) ? true : false;



        String showinterimPatchDetails    = currentPage.getProperty("showinterimPatchDetails");

        String additionalHdr = "";
        String initActionLabel = "";

        interimPatchName                  = currentPage.getProperty("interimPatchName");


        // Only the exact text instInterimPatchDetails selects the homes that have the patch; every
        // other value, null included, selects the homes that lack it.
        if( showinterimPatchDetails != null && showinterimPatchDetails.equals("instInterimPatchDetails") )
        {

            if ( ! isGroupContext )
            {
                // Selects distinct home location, home name, host target name and host display
                // name for current host_configuration snapshots whose container holds the
                // component with this external name and version, keeping only containers where an
                // mgmt_inv_patch row with the given patch id exists.
                query = " select distinct cont.container_location, cont.container_name, s.target_name, s.display_target_name " +
                        " from     mgmt_inv_container cont,    " +
                        "     em$inv_component  comp, " +
                        "     mgmt_target_type_component_map map,    " + 
                        "     mgmt_targets t,    " +
                        "     mgmt_ecm_snapshot s  " + 
                        "  where        s.target_name = t.target_name and   " +
                        "       s.target_type = t.target_type and      " + 
                        "     s.is_current = 'Y' and      " +
                        "     s.snapshot_type = 'host_configuration' and       " +
                        "       cont.snapshot_guid=s.snapshot_guid and   " +
                        "       cont.container_guid=comp.container_guid and  " +
                        "       comp.name = map.component_name and   " +
                        "       comp.external_name=? and   " + 
                        "       comp.version=? and   " +
                        "       exists ( select *  " +
                        "                 from mgmt_inv_patch patch  " +                      
                        "                 where patch.id =? and  " +                               
                        "                       cont.container_guid = patch.container_guid ) ";
            }
            else
            {
                // Group variant: the same columns, reached through the member targets of the named
                // composite and their hosts, with the same exists test on the patch id;
                // placeholders are component, version, group name, group type, patch id.
                query  = " select    " + 
                         "    distinct cont.container_location, " +
                         "    cont.container_name, " +
                         "    s.target_name, " +
                         "    s.display_target_name " +
                         "   from          " +
                         "        mgmt_target_memberships composite,  " +
                         "        mgmt_targets t,  " +
                         "        mgmt_targets host,  " +
                         "        mgmt_ecm_snapshot s,  " +
                         "        mgmt_inv_container cont,  " +
                         "        em$inv_component  comp,  " + 
                         "        mgmt_target_type_component_map map  " +
                         "  where composite.member_target_guid = t.target_guid " +
                         "        and t.host_name = host.target_name " +
                         "        and host.target_type = 'host' " +
                         "        and host.target_name = s.target_name " +
                         "        and host.target_type = s.target_type " + 
                         "        and s.snapshot_type = 'host_configuration' " +
                         "        and s.is_current = 'Y' " +  
                         "        and cont.snapshot_guid = s.snapshot_guid " +
                         "        and cont.container_guid = comp.container_guid " + 
                         "        and comp.name = map.component_name " + 
                         "        and comp.external_name= ? " + 
                         "        and comp.version= ? " + 
                         "        and composite.composite_target_name = ?   " +
                         "        and composite.composite_target_type = ? " +
                         "        and exists   " + 
                         "        ( select   " +
                         "            * " + 
                         "          from       " + 
                         "            mgmt_inv_patch patch     " +          
                         "          where        " + 
                         "            patch.id = ? and  " +                               
                         "            cont.container_guid = patch.container_guid " +
                         "        ) ";
                                       
                         
            }
        }                                    
        else                                 
        {
            if( ! isGroupContext )
            {
                // Same selection as the installed case, but not exists keeps only containers
                // holding the component that have no row for this patch id.
                query = " select distinct cont.container_location,cont.container_name, s.target_name, s.display_target_name " +
                        " from     mgmt_inv_container cont,     " + 
                        "     em$inv_component  comp, " +
                        "     mgmt_target_type_component_map map,  " + 
                        "     mgmt_targets t,  " +
                        "     mgmt_ecm_snapshot s  " + 
                        "  where        s.target_name = t.target_name and  " + 
                        "       s.target_type = t.target_type and  " + 
                        "     s.is_current = 'Y' and  " + 
                        "     s.snapshot_type = 'host_configuration' and  " + 
                        "       cont.snapshot_guid=s.snapshot_guid and  " +
                        "       cont.container_guid=comp.container_guid and  " + 
                        "       comp.name = map.component_name and  " + 
                        "       comp.external_name=? and  " + 
                        "       comp.version=? and  " + 
                        "       not exists ( select *  " +   
                        "                 from mgmt_inv_patch patch   " +                     
                        "                 where patch.id =? and   " +                              
                        "                       cont.container_guid = patch.container_guid ) ";   
            }
            else
            {
                // Group variant of the not-installed query; placeholder order is again component,
                // version, group name, group type, patch id.
                query = "  select     " +
                        "    distinct cont.container_location, " +
                        "    cont.container_name, " +
                        "    s.target_name, " +
                        "    s.display_target_name " +
                        "   from          " +
                        "        mgmt_target_memberships composite,  " +
                        "        mgmt_targets t,  " +          
                        "        mgmt_targets host,  " +
                        "        mgmt_ecm_snapshot s,  " +
                        "        mgmt_inv_container cont,  " +
                        "        em$inv_component  comp,  " + 
                        "        mgmt_target_type_component_map map  " +
                        "  where composite.member_target_guid = t.target_guid  " +
                        "        and t.host_name = host.target_name  " +
                        "        and host.target_type = 'host'  " +
                        "        and host.target_name = s.target_name  " +
                        "        and host.target_type = s.target_type   " + 
                        "        and s.snapshot_type = 'host_configuration'  " +
                        "        and s.is_current = 'Y'  " +  
                        "        and cont.snapshot_guid = s.snapshot_guid  " +
                        "        and cont.container_guid = comp.container_guid  " + 
                        "        and comp.name = map.component_name  " + 
                        "        and comp.external_name= ?  " + 
                        "        and comp.version= ?  " + 
                        "        and composite.composite_target_name = ?    " +
                        "        and composite.composite_target_type = ?   " +
                        "        and not exists    " + 
                        "        ( select    " +
                        "            *  " + 
                        "          from        " + 
                        "            mgmt_inv_patch patch      " +          
                        "          where         " + 
                        "            patch.id = ? and   " +                               
                        "            cont.container_guid = patch.container_guid  " +
                        "        ) ";
            }
        }                                    
        
        try
        {
            // The query was chosen above from two flags, group context and installed or not,
            // giving four possible statements with two binding layouts.
            pstmt = dataConn.prepareStatement(query);
           

            if ( ! isGroupContext )
            {
                // Non-group binding: component, version, then the patch id in the exists or
                // not-exists subquery.
                pstmt.setString(1, component);
                pstmt.setString(2, version);
                pstmt.setString(3, interimPatchName);
            }
            else
            {
                // Group binding: component and version, the composite name and type, then the
                // patch id last, matching the placeholder order of both group queries.
                pstmt.setString(1, component );
                pstmt.setString(2, version );
                pstmt.setString(3, group );
                pstmt.setString(4, groupType );
                pstmt.setString(5, interimPatchName );
            }
            rs = pstmt.executeQuery();

            // rows counts the homes read, one increment per result row.
            int rows = 0;
            String lhome_loc = null;

            while ( rs.next() )
            {

                String target = null;

                // Column order is location, home name, host target name, host display name, as in
                // all four queries.
                lhome_loc = rs.getString(1);
                String oracleHome = rs.getString(2);
                target = rs.getString(3);
                String targetDisplayName = rs.getString (4);
                // The host link path is built by concatenating the host target name into the
                // overview page path and passing it to BajaUtil.getContextPath.
                String hostDestinationURL = BajaUtil.getContextPath(bc, 
                                                                    "console/monitoring/hostOverview$type=host$target=" +
                                                                    target + "?event=doLoad");

                // The home link is built by SnapshotUrls from the host target, target type host
                // and the home location.
                String location_destination = SnapshotUrls.getOracleHomePageURL(bc, target, "host", null, null, lhome_loc);
                

                rows++;
                tempDict = new DictionaryData();
                
                // The shown location comes from Home.getHomeLocationDisplayName, which combines
                // the home name and its location.
                String locationDisplay = Home.getHomeLocationDisplayName(oracleHome, lhome_loc);

                
                // ohome and host are the keys the column comparators below sort on; the display
                // name, not the target name, fills host.
                tempDict.put("ohome", oracleHome );
                tempDict.put("location", locationDisplay);
                tempDict.put( "locationDestination", location_destination);

                tempDict.put("host", targetDisplayName);
                tempDict.put( "host_destination", hostDestinationURL);

                persistBeans.addItem(tempDict);

                
            }
        }
        catch (SQLException e) { }
        finally
        {
            // The finally block closes the statement and result set whether the loop completed or
            // a SQLException ended it.
            JDBCUtil.close(pstmt, rs);
        }        
        
        // Two sortable columns, home and host; the location is carried in each row but has no
        // column entry here.
        ColumnInfo[] columns = new ColumnInfo[2];
        columns[0] = new ColumnInfo(bundle.getString("OHOME"), new NamedStringComparator("ohome"), true);        
        columns[1] = new ColumnInfo(bundle.getString("HOST"), new NamedStringComparator("host"), true);
        persistBeans.setColumnInfo(columns);

        // Same inverted direction rule as the other tables: state "ascending" sorts descending.
        String value = currentPage.getProperty("value");
        String state = currentPage.getProperty("state");
        if (value != null)
       {
          int iColumnNumber  = getSortColumn(value);
          boolean ascending;
           ascending = getAscending(state);
           ascending = !ascending;
            if(state != null && !"".equals(state.trim()))
            {
              persistBeans.sort(iColumnNumber, ascending);
            }
            else
            {
               persistBeans.sort(iColumnNumber);
            }
       }

        // Rows go under OracleHomeDetailsData together with the column data.
        dataDict.put("column", persistBeans.getColumnData());
        dataDict.put("OracleHomeDetailsData", persistBeans);

        return dataDict;
    }


   /**
    * Builds the header, title and help text for the home list page from the same properties
    * getOracleHomeDetails reads. The header names the patch and whether homes with or without it
    * are listed, the title wraps the header in GENERAL_PAGE_TTL, and the help text fills {0} with
    * the patch name and {1} with the component and version.
    */
   public static DataObject getOracleHomesPageHdrAndTitle(RenderingContext rc, String data, String id)
   {
       BajaContext bc                     = BajaRenderingContext.getBajaContext(rc);
       Page currentPage              = BajaRenderingContext.getPage(rc);
       DictionaryData hdrAndTitle   = new DictionaryData();

       String component = currentPage.getProperty("component");
       String version = currentPage.getProperty("version");
       String componentVersion = component + " " + version;
       String interimPatchName = currentPage.getProperty("interimPatchName");
       ResourceBundle bundle = EcmUtil.getTrkMsgBundle((HttpServletRequest) bc.getServletRequest());
       String showinterimPatchDetails    = currentPage.getProperty("showinterimPatchDetails");
       String headerStr = null;
       String additionalHdr = "";
       String additionalHelpId = "";

       HttpServletRequest httpRequest  = bc.getServletRequest();
       String interimPatch = currentPage.getProperty("interimPatchName");

       // getInterimPatchHdr calls equals on showinterimPatchDetails, so this page needs that
       // property to be set.
       headerStr = getInterimPatchHdr(showinterimPatchDetails, interimPatch, httpRequest);

       if( showinterimPatchDetails != null && showinterimPatchDetails.equals("instInterimPatchDetails") )
       {
           // The help template is chosen by the same flag as the header: one text for homes having
           // the patch, another for homes lacking it.
           additionalHelpId = bundle.getString("OHOMES_HAVING_INTERIMPATCH_APPLIED_HELP_LBL"); 
       }
       else if ( showinterimPatchDetails != null &&  showinterimPatchDetails.equals("notInstInterimPatchDetails") )                              
       {
           additionalHelpId = bundle.getString("OHOMES_NOTHAVING_INTERIMPATCH_APPLIED_HELP_LBL");
       }

       String[] helpIdArg = new String[1];
       helpIdArg[0] = headerStr;

       // The title takes the finished header as its only argument {0}.
       String titleStr = EcmUtil.formatMessage(bundle.getString("GENERAL_PAGE_TTL"), helpIdArg);

       Object[] helpArgs = new Object[2];
       helpArgs[0] = interimPatchName;
       helpArgs[1] = componentVersion;

       // Example: patch name P1 and component text "Server 10.2" become {0} and {1} of the
       // selected help template.
       String helpTxt = EcmUtil.formatMessage(additionalHelpId, helpArgs);

       hdrAndTitle.put("header_str", headerStr);
       hdrAndTitle.put("title_str", titleStr);
       hdrAndTitle.put("helpTxt", helpTxt);
  
      return hdrAndTitle;
   }


   /**
    * Fills INSTALLATION_PAGE_LBL from the track bundle with the given name as {0}; used for the
    * titles of both patch inventory pages.
    */
   public static String getInstallationHdr(String name, HttpServletRequest httpServletRequest)

   {

       ResourceBundle bundle = EcmUtil.getTrkMsgBundle(httpServletRequest); 

       String[] helpArg = new String[1];

       helpArg[0] = name;

       String helpTxt = EcmUtil.formatMessage(bundle.getString("INSTALLATION_PAGE_LBL"), helpArg);

       return helpTxt;

   }    
 
   /**
    * Formats in two steps: the patch name goes into INTERIM_PATCHNAME as {0}, and that result
    * becomes {0} of INSTALLATION_PAGE_LBL when the flag is exactly instInterimPatchDetails, or of
    * NOTINSTALLATION_PAGE_LBL for any other value. The flag must not be null.
    */
   public static String getInterimPatchHdr(String showDetailsPropVal, String interimPatchName, HttpServletRequest httpServletRequest)
   {
       ResourceBundle bundle = EcmUtil.getTrkMsgBundle(httpServletRequest);

       String[] helpArg = new String[1];

       helpArg[0] = interimPatchName;

       String interimPatch = EcmUtil.formatMessage(bundle.getString("INTERIM_PATCHNAME"), helpArg);

       String[] helpArg2 = new String[1];
       String installationHdr = "";

       helpArg2[0] = interimPatch;
       if (showDetailsPropVal.equals("instInterimPatchDetails"))
       {
           installationHdr = bundle.getString("INSTALLATION_PAGE_LBL");
       }
       else
       {
           installationHdr = bundle.getString("NOTINSTALLATION_PAGE_LBL");
      
       }

       String helpTxt = EcmUtil.formatMessage(installationHdr, helpArg2);

       return helpTxt;
   }  

   /**
    * Title for the interim patch inventory page: component and version joined by a space become
    * the installation header, which is wrapped in GENERAL_PAGE_TTL and returned under title_str.
    */
   public static DataObject getOraclePatchesInventoryPageHdrAndTitle(RenderingContext rc, String data, String id)
   {
       BajaContext bc                     = BajaRenderingContext.getBajaContext(rc);
       Page currentPage              = BajaRenderingContext.getPage(rc);
       DictionaryData hdrAndTitle   = new DictionaryData();

       ResourceBundle bundle = EcmUtil.getTrkMsgBundle((HttpServletRequest) bc.getServletRequest());

       String component = currentPage.getProperty("component");
       String version   = currentPage.getProperty("version");                 

       String componentVersion = component + " " + version;

       // The header is built only as the argument of the title and is not published separately.
       String headerStr = getInstallationHdr(componentVersion, (HttpServletRequest)bc.getServletRequest());

       String[] titleArgs = new String[1];
       titleArgs[0] = headerStr;

       String titleStr = EcmUtil.formatMessage(bundle.getString("GENERAL_PAGE_TTL"), titleArgs);

       hdrAndTitle.put("title_str", titleStr);
  
      return hdrAndTitle;
   }                                                                               

   /**
    * Title for the OS patch inventory page: the OS name, version and patch level joined by spaces
    * become the installation header, which is wrapped in GENERAL_PAGE_TTL and returned under
    * title_str.
    */
   public static DataObject getOSPatchesInventoryPageHdrAndTitle(RenderingContext rc, String data, String id)
   {
       BajaContext bc                     = BajaRenderingContext.getBajaContext(rc);
       Page currentPage              = BajaRenderingContext.getPage(rc);
       DictionaryData hdrAndTitle   = new DictionaryData();

       ResourceBundle bundle = EcmUtil.getTrkMsgBundle((HttpServletRequest)bc.getServletRequest()); 

       String os         = currentPage.getProperty("os");
       String osVersion   = currentPage.getProperty("osVersion");    
       String patchlevel = currentPage.getProperty("patchlevel");

       String osName = os + " " + osVersion + " " + patchlevel;

       String headerStr = getInstallationHdr(osName, bc.getServletRequest());

       String[] titleArgs = new String[1];
       titleArgs[0] = headerStr;

       String titleStr = EcmUtil.formatMessage(bundle.getString("GENERAL_PAGE_TTL"), titleArgs);

       hdrAndTitle.put("title_str", titleStr);
  
      return hdrAndTitle;
   }



   /**
    * Returns the info icon URL and a help link for a fixed topic id; the help provider is read
    * from a Configuration stored as a servlet-context attribute, through
    * Configuration.HELP_PROVIDER.
    */
   public static DataObject getHelpData( RenderingContext rc, String name, String id )
   {


      DictionaryData dataDic1 = new DictionaryData();
      BajaContext bc = BajaRenderingContext.getBajaContext(rc);
      Page currentPage = BajaRenderingContext.getPage(rc);
      String helpImgUrl = BajaUtil.getContextPath(bc, "images/infoicon_active.gif");
      dataDic1.put("helpImage", helpImgUrl);

      ServletContext sc = (ServletContext) bc.getService
      (ServletContext.class, null);

      HttpServletRequest hr = bc.getServletRequest();
      // The help Configuration is taken from the servlet context, so it is shared by every request
      // of the application rather than looked up per request.
      Configuration config = (Configuration) sc.getAttribute("ORACLE_HELP");
      OracleHelpProvider helpProvider = (OracleHelpProvider)config.getProperty(Configuration.HELP_PROVIDER);
      String helpLink = (String)helpProvider.selectHelpTopicsValue(rc, "invabout_the_targets_not_included_message");
      
      dataDic1.put("helpLink", helpLink);

      return dataDic1;
   }

   /**
    * Returns only the URL of the metric error icon, resolved through BajaUtil.getContextPath and
    * published under errorImage.
    */
   public static DataObject getErrorData( RenderingContext rc, String name, String id )
   {
     DictionaryData dataDic1 = new DictionaryData();
     BajaContext bc = BajaRenderingContext.getBajaContext(rc);
     Page currentPage = BajaRenderingContext.getPage(rc);
      String helpImgUrl = BajaUtil.getContextPath(bc, "images/metricError.gif");
      dataDic1.put("errorImage", helpImgUrl);
      return dataDic1;
   }


}
