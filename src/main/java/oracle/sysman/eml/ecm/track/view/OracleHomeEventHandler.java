package oracle.sysman.eml.ecm.track.view;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.CommonSnapshotInterface;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.patch.critical.PatchAdvisories;
import oracle.sysman.eml.ecm.track.Constants;
import oracle.sysman.eml.ecm.track.DBOHomeData;
import oracle.sysman.eml.ecm.track.Home;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotFactory;
import oracle.sysman.eml.ecm.track.SnapshotStaleException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.track.util.PersistenceUtil;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.ecm.ui.ColumnInfo;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.ui.KeyedDisplayItem;
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.util.cabo.PageUtil;

/**

 * Data handler for tracked snapshot Oracle home page

 */

public class OracleHomeEventHandler implements Constants {

  // --- METHODS -------------------------------------------------------------

  /**

   * Load handler for snapshot Oracle home page.

   * This method takes the parameters that were passed along the URL request

   * to the Oracle home page and uses them to query the data about components,

   * interim patches, patchsets for this Oracle home.

   *

   * @param bc    BajaContext

   * @param page  Page

   * @param event PageEvent

   */

  public static EventResult doLoad(BajaContext bc, Page page,

                                   PageEvent event) {

    OracleConnection con       = null;

    String     homeName        = null;

    String     target          = null;

    String     type            = null;

    String     importedFilename= null;

    String     location        = null;

    CommonSnapshotInterface snapshot = null;

    String     snapshotGuid    = null;



    HttpServletRequest request = bc.getServletRequest();



    try {

      PageUtil.decodePageProperties(page);
      // Set up the online help

      OnlineHelp.setHelpTopic(bc, page);

      // Page properties are decoded above, so these reads see decoded values.
      target = (String)page.getProperty("target");

      type   = (String)page.getProperty("type");

      importedFilename = (String)page.getProperty("importedFilename");

      String     snapshotGuidRaw = (String)page.getProperty("snapshotguid");

      location = (String)page.getProperty("location");



      con = TrackUtilities.getConnection(bc);

      SnapshotPageInfo spi = new SnapshotPageInfo(page,con,bc,"host_configuration");

      // The guid is resolved from the raw guid, or from the target, type and imported file name.
      RAW snapshotGuidRAW = PersistenceUtil.getRAWSnapshotGuid(con,

        snapshotGuidRaw,target,type,"host_configuration",importedFilename);

      // The guid is carried on as a string; the queries turn it back to RAW with HEXTORAW.
      snapshotGuid = snapshotGuidRAW.stringValue();



      DictionaryData data = new DictionaryData();



      snapshot = SnapshotFactory.getSnapshotWithoutComponentsFromRepository(snapshotGuidRAW, spi.getSessionId(), con);

      String timestamp = snapshot.getTimestamp();

      data.put("capturedTime",

               TrackUtilities.convertTimetoUIFormat(request, timestamp));



      // Query the DB for the home

      homeName = TrackUtilities.getContainerName(bc, snapshotGuid, location);



      // If the name lookup fails, a combined lookup is tried, which may also replace the location
      // used by every later query.
      if (homeName == null) {

        // Fall back to looking up the container name and location together

        String[] containerInfoArray = TrackUtilities.getContainerNameAndLocation(bc, snapshotGuid, location);

        if (containerInfoArray != null) {

          homeName = containerInfoArray[0];

          location = containerInfoArray[1];

        }

      }

      // With no home found the page cannot be built, so an error names the target and capture time
      // and points back to the previous page.
      if(homeName==null) {

          String homeNotFoundArg[] = { target, timestamp };

          String homeNotFoundMsg = EcmUIUtil.getResourceString(bc, trackResourceBundleClass.getName(),"HOME_NOT_FOUND",homeNotFoundArg);



          return EcmUtil.displayError(

                              EcmUIUtil.getResourceString(bc, trackResourceBundleClass.getName(), "ERROR_VIEWING_COMPONENT",null),

                              EcmSessionUtil.getPreviousPage(bc, page),

                              homeNotFoundMsg);

          }

      data.put("oracleHomeName", homeName);



      // Stick home name in session

      HttpSession session = request.getSession();

      // The home name is stored in the session after the null check, so only a resolved name is
      // stored.
      session.setAttribute("home", homeName);



      // Now Build all the queries

      ArrayList components = getOracleHomeTopLevelProductsForContainer(bc, snapshotGuid, location);

      data.put("componentsTable", getComponents(bc, target, type, snapshotGuid, importedFilename, location, components));

      data.put("componentsFound",

         EcmUIUtil.getResourceString(bc, trackResourceBundleClass.getName(), "ORACLE_PRODUCTS", null));



      // Let's get the home header

      String homeHeader = getHomeHeader(bc.getServletRequest(), homeName, location);

      data.put("hTxt", homeHeader);



      // Get the patchsets within Oracle Home

      data.put("patchHdr",

               EcmUIUtil.getResourceString(bc, trackResourceBundleClass.getName(),

                                           "PATCHSET_HDR", null));

      ArrayList patchsetInOracleHome=getPatchSetsInContainer(bc, snapshotGuid, location);

      SimpleDataObjectList patchsets  = getPatchSetsList(bc, target, type,
                                                         snapshotGuid, importedFilename ,location, patchsetInOracleHome);

      // The table is only shown when rows were actually returned; an empty list still gives
      // "false".
      if( patchsets!=null && patchsetInOracleHome!=null && patchsetInOracleHome.size()>0) {

        data.put("patchesFound","true");

        data.put("ouipatchesTable", patchsets);

      } else {

        data.put("patchesFound","false");

      }

      // Get the interim patches within Oracle Home

      data.put("oneoffpatchHdr",

               EcmUIUtil.getResourceString(bc, trackResourceBundleClass.getName(),

                                           "INTERIM_PATCHES_LBL", null));

      ArrayList interimPatchesInOracleHome = getInterimPatchesInContainer(bc, snapshotGuid, location);

      SimpleDataObjectList interimPatches  = getInterimPatchesList(bc, target, type,

                                                                   snapshotGuid, importedFilename, location, interimPatchesInOracleHome);

      if( interimPatches!=null && interimPatchesInOracleHome!=null &&

         interimPatchesInOracleHome.size()>0) {

        data.put("oneoffpatchesFound","true");

        data.put("oneoffpatchesTable", interimPatches);

      } else {

        data.put("oneoffpatchesFound","false");

      }



      data.put("title_str", EcmUIUtil.getPageTitle(bc, homeHeader));



      int oracleHomeTargetsCount;

      // Get a count of Oracle home targets first

      oracleHomeTargetsCount=DBOHomeData.getOracleHomeTargetsCount(page, bc);

        // The header for the targets region is only looked up when at least one target exists.
        if(oracleHomeTargetsCount > 0){

          data.put("oracleHomeTargets",     "true");

          data.put("oraclehomeTargetsHdr",  EcmUIUtil.getResourceString(bc,

                                                                     trackResourceBundleClass.getName(),

                                                                     "OHOME_TARGETS",null));

	}else{

            data.put("oracleHomeTargets",     "false");

         }

      //Put stuff in messaging for critical patches advisories

      if(PatchAdvisories.hasCriticalPatchAdvisory(con,target, location)){

        // Only for snapshots of source 2

        if(snapshot.getSource() == 2){

          ResourceBundle rb = NLSUtil.getBundle(ecmInvResourceBundleClass.getName(), request);

          String numadvisory = PatchAdvisories.getCriticalPatchAdvisoryCount(con, target, location);

          MessageFormat mf = new MessageFormat(rb.getString("CRITICAL_PATCHES_WARNING_MSG"));

          // The count string fills placeholder {0} of the bundle message.
          String advisorymsg = mf.format(new Object[]{numadvisory});

          data.put("patchadvisoriesexist", Boolean.TRUE);

          data.put("patchadvmsg", advisorymsg);

          String advisoryDrillDownPage = "/ecm/policy/ruleDrilldown";

          String vRuleDrilldownPageName = "ruleDrilldown";

          HashMap params = new HashMap();

          params.put("rule","Critical Patch Advisories for Oracle Homes");

          params.put("location",location);

          params.put("target",target);

          params.put("type",type);

          params.put("ignored","N");

          params.put("pageName", advisoryDrillDownPage);

          params.put("event", vRuleDrilldownPageName);

          // The drill-down URL points at the policy console with the rule, home location and
          // target as query parameters.
          data.put("patchadvdest", URLUtil.getURL(request.getContextPath()+"/console/ecm/policy", params));

        }

      }





      // Stick the dictionary data in the session

      CommonUtility.setSessionData

              (bc, "dataHandlerResult" + page.getName(), data);

      data.put("node", "okNode");

      return new UIEventResult(page);

    } catch (SnapshotStaleException sse) {

      // This data object is never stored, so setting "node" here does not reach the page.
      DictionaryData data = new DictionaryData();

      data.put("node", "errNode");

      // A stale snapshot sends the user to an error destination built from the target and imported
      // file, not to the previous page.
      String url = SnapshotUrls.getDestinationOnError(request, target, type, importedFilename);

      return EcmUtil.displayError

      (EcmUIUtil.getResourceString(bc, trackResourceBundleClass.getName(),

                                   "ERROR_VIEWING_COMPONENT",null),

       url,

       sse, bc.getServletRequest());



    } catch (Exception e) {

      DictionaryData data = new DictionaryData();

      data.put("node", "errNode");

      return EcmUtil.displayError

        (EcmUIUtil.getResourceString(bc, trackResourceBundleClass.getName(),

                                     "ERROR_VIEWING_COMPONENT",null),

         EcmSessionUtil.getPreviousPage(bc, page),

         e, bc.getServletRequest());

    }

  }



   /**

   * Get the list of components in this Oracle home snapshot.

   * The list is created based on the results of the passed in

   * ArrayList (components parameter), which has already been

   * retrieved prior to calling this method

   *

   * @param bc             BajaContext

   * @param target         String -> target name

   * @param type           String -> target type

   * @param snapshotGuid   String -> Snapshot ID

   * @param importedFilename String -> Imported Filename

   * @param location        String -> Installed location

   * @param components     ArrayList -> Component list from the query

   * @return      SimpleDataObjectList -> sorted and ready to display

   *

   */

  public static SimpleDataObjectList getComponents

    (BajaContext bc, String target, String type, String snapshotGuid,

     String importedFilename, String location, ArrayList components) {

    String name             = null;

    String externalName     = null;

    String version          = null;

    String baseVersion      = null;

    String description      = null;

    Timestamp timestamp     = null;

    String installedLocation= null;

    String containerLocation= null;



    SimpleDataObjectList dataObjectList = new SimpleDataObjectList();

    if (components != null) {

      for (int i = 0; i < components.size(); i++) {

        Hashtable h = new Hashtable();

        Object[] row = (Object[])components.get(i);

        name = (String)row[0];

        externalName = (String)row[1];

        version = (String)row[2];

        baseVersion = (String)row[3];

        description = (String)row[4];

        // Row indexes follow the SELECT column order in getOracleHomeTopLevelProductsForContainer;
        // index 7 is the timestamp, and indexes 5 and 6 (installer versions) are fetched but not
        // shown here.
        timestamp = (Timestamp)row[7];

        installedLocation = (String)row[8];

        containerLocation =  (String)row[9];

        // Component name and version are joined with a space, e.g. "Oracle Database 10.2.0.1.0",
        // and the result is the sort key for the table.
        h.put("compName", externalName + " " + version);

        h.put("compInstallTime",

              TrackUtilities.convertValidTimetoUIFormat(bc.getServletRequest(),

                                                   timestamp));

        // The drill-down link uses the internal name and the base version, not the displayed
        // version, and the container location returned in the row.
        h.put("destination", SnapshotUrls.getOracleCompPageURL(bc, target,

          type, snapshotGuid, importedFilename, name, baseVersion, containerLocation));

        dataObjectList.addItem(new KeyedDisplayItem(h));

      }

    }



    ColumnInfo columnInfo =

        ColumnInfo.createColumnInfo(new String[][] {

          { "compName", trackResourceBundleClass.getName(),

            "COMPONENT_NAME", "yes" },

          { "compInstallTime", trackResourceBundleClass.getName(),

            "INSTALLTIME", "yes" }

        });



      // Column 0 is compName, so its comparator is the one used by sort("0", ...) below.
      columnInfo.setColumnComparator(0,

            new NamedStringComparator("compName"));

      dataObjectList.setColumnInfo(columnInfo);

      // Sort on component name

      dataObjectList.setSorted("compName", true);

      // This is ascending order

      dataObjectList.sort("0",true);

      return dataObjectList;



  }





    /**

     * Get the list of Patchsets for an Oracle home snapshot.

     * The list is created based on the results of the passed in

     * ArrayList (patchsets parameter), which has already been retrieved so that the  result

     * of getPatchsetsInContainer can be passed to this method.

     *

     * @param bc             BajaContext

     * @param target         String -> target name

     * @param type           String -> target type

     * @param snapshotGuid   String -> Snapshot ID

     * @param importedFilename String -> Imported Filename

     * @param location       String -> the Oracle home location

     * @param patchsets      ArrayList -> Patchset list from the query

     *

     * @return      SimpleDataObjectList -> ready to display

     *

     */

    public static SimpleDataObjectList getPatchSetsList(BajaContext bc, String target, String type,

             String snapshotGuid, String importedFilename, String location, ArrayList patchsets)

    {

        String name             = null;

        String externalName     = null;

        String version          = null;

        String description      = null;

        Timestamp timestamp     = null;



        SimpleDataObjectList dataObjectList = new SimpleDataObjectList();

        // An empty or null list still yields a list with column info, so the page can render an
        // empty table.
        if (patchsets != null &&  patchsets.size()>0) {

          for (int i = 0; i < patchsets.size(); i++) {

            Hashtable h = new Hashtable();

            Object[] row = (Object[])patchsets.get(i);

            name = (String)row[0];

            externalName = (String)row[1];

            version = (String)row[2];

            description = (String)row[3];

            // Index 6 is the timestamp, the last column of the patchset query; indexes 4 and 5
            // (installer versions) are not used here.
            timestamp = (Timestamp)row[6];

            h.put("patchName", externalName);

            h.put("patchVersion", version );

            h.put("patchInstallTime",

                  TrackUtilities.convertValidTimetoUIFormat(bc.getServletRequest(),

                                                       timestamp));

            h.put("destination", SnapshotUrls.getOraclePatchsetPageURL(bc, target,

              type, snapshotGuid, importedFilename, name, version, location));

            dataObjectList.addItem(new KeyedDisplayItem(h));

          }

        }



        ColumnInfo columnInfo =

          ColumnInfo.createColumnInfo(new String[][] {

            { "patchName", trackResourceBundleClass.getName(), "PATCH_NAME", "yes" },

            { "patchVersion", trackResourceBundleClass.getName(), "PATCH_VERSION", "yes" },

            { "patchInstallTime", trackResourceBundleClass.getName(), "INSTALLTIME", "yes" }

          });



          dataObjectList.setColumnInfo(columnInfo);

          return dataObjectList;

    }





  /**

   * Get the list of interim patches in this Oracle home snapshot.

   * The list is created based on the results of the passed in

   * ArrayList (patches parameter), which has already been

   * retrieved prior to calling this method

   *

   * @param bc             BajaContext

   * @param target         String -> target name

   * @param type           String -> target type

   * @param snapshotGuid   String -> Snapshot ID

   * @param importedFilename String -> Imported Filename

   * @param location        String -> home location

   * @param patches        ArrayList -> Interim patches list from the query

   * @return               SimpleDataObjectList -> sorted and ready to display

   *

   */

  public static SimpleDataObjectList getInterimPatchesList

    (BajaContext bc, String target, String type, String snapshotGuid,

     String importedFilename, String location, ArrayList patches) {

    String patchName        = null;

    Timestamp timestamp     = null;

    String description      = null;



    SimpleDataObjectList dataObjectList = new SimpleDataObjectList();

    if (patches != null && patches.size()>0) {

      for (int i = 0; i < patches.size(); i++) {

        Hashtable h = new Hashtable();

        Object[] row        = (Object[])patches.get(i);

        // Indexes match the interim patch query: 0 is the patch id, 1 the timestamp, 2 the
        // description; index 3 (is_rollbackable) is not read.
        patchName           = (String)row[0];

        timestamp           = null;

        // A null timestamp is left null and passed on as null to the UI time converter.
        if (row[1] != null) {

           timestamp        = (Timestamp)row[1];

        }

        description         = (String)row[2];

        // Name and description are only put when present, so missing values leave the cell empty
        // instead of storing a null in the Hashtable, which rejects null values.
        if (patchName != null) {

          h.put("oneoffpatchName", patchName);

        }

        if (description != null) {

          h.put("oneoffpatchDescription", description);

        }

        h.put("oneoffpatchInstallTime",

              TrackUtilities.convertValidTimetoUIFormat(bc.getServletRequest(),

                                                   timestamp));

        h.put("destination", SnapshotUrls.getOracleInterimPatchPageURL(

          bc, target, type, snapshotGuid, importedFilename, patchName, location));

        dataObjectList.addItem(new KeyedDisplayItem(h));

      }

    }



    ColumnInfo columnInfo =

      ColumnInfo.createColumnInfo(new String[][] {

        { "oneoffpatchName", trackResourceBundleClass.getName(),

          "ONEOFFPATCH_NAME", "yes" },

        { "oneoffpatchDescription", trackResourceBundleClass.getName(),

          "COMP_DESCRIPTION", "yes" },

        { "oneoffpatchInstallTime", trackResourceBundleClass.getName(),

          "INSTALLTIME", "yes" }

      });

    // Column 0 is oneoffpatchName; the comparator must match the key the sort uses.
    columnInfo.setColumnComparator(0,

        new NamedValueComparator("oneoffpatchName"));

    dataObjectList.setColumnInfo(columnInfo);

    // Sort on patch name

    dataObjectList.setSorted("oneoffpatchName", true);

    // This is ascending order

    dataObjectList.sort("0",true);



    return dataObjectList;

  }





  /**

   * Do the query for list of components within Oracle Home

   *

   * @param bc           BajaContext

   * @param snapshotGuid String -> Snapshot UUID

   * @param containerLocation String -> Oracle Home location

   *

   * @return ArrayList  of Top-level components within the container

   *

   * @throws SnapshotStaleException

   */

  public static ArrayList getOracleHomeTopLevelProductsForContainer

    (BajaContext bc, String snapshotGuid, String containerLocation)

    throws RepositoryOperationException, SQLException, SnapshotStaleException {



    ArrayList parameters= new ArrayList(1);

    parameters.add(new Object[]{snapshotGuid, containerLocation});



    String descriptionQuery =

    " SELECT" +

    "    p.name," +

    "    p.external_name," +

    "    decode(patch.version, NULL, p.version, patch.version) as version," +

    "    p.version as base_version," +

    "    p.description," +

    "    p.installer_version, p.min_deinstaller_version," +

    "    p.timestamp, p.INSTALLED_LOCATION, c.container_location" +

    "  FROM MGMT_INV_CONTAINER c, MGMT_INV_COMPONENT p, MGMT_INV_VERSIONED_PATCH patch " +

      " WHERE" +

      "    p.is_top_level='Y'" +

      "    AND c.snapshot_guid = HEXTORAW(?)" +

      "    AND c.container_location = ?" +

      "    AND c.container_guid = p.container_guid" +

    "    AND p.component_guid = patch.component_guid(+) ";



    // One type code per selected column, in SELECT order; 1 is used for text columns and 4 for the
    // timestamp. Adding or reordering a column means updating this array, maxBuffer and the row
    // indexes in getComponents together.
    int d_types[] = {

      1,      // CMP_NAME

      1,      // CMP_EXTERNAL_NAME

      1,      // CMP_VERSION

      1,      // CMP_BASE_VERSION

      1,      // CMP_DESCRIPTION

      1,      // CMP_INSTALLER_VERSION

      1,      // CMP_MIN_DEINSTALLER_VERSION

      4,      // CMP_TIMESTAMP

      1,      // CMP_INSTALLED_LOCATION

      1,      // CONTAINER_LOCATION

    };

    // Buffer sizes line up with d_types by position; the timestamp entry is 0.
    int maxBuffer[] = {

      128,     // CMP_NAME

      128,     // EXT_NAME

      64,      // VERSION

      64,      // BASE_VERSION

      1024,    // DESCRIPTION

      64,      // INSTALLER_VERSION

      64,      // MIN_INSTALLER

      0,       // TIMESTAMP

      1024,    // INSTALLED LOCATION

      1024,    // CONTAINER_LOCATION

    };

    // Each query helper gets its own connection from TrackUtilities, separate from the one opened
    // in doLoad.
    OracleConnection csCon = TrackUtilities.getConnection(bc);

    // Both bind parameters are of type 1

    ArrayList dataItems = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(

      csCon, descriptionQuery, new int[] {1, 1}, parameters, d_types,

      maxBuffer, false, snapshotGuid);



    return dataItems;

  }



  /**

   * Do the query for list of interim patches within Oracle Home

   *

   * @param bc           BajaContext

   * @param snapshotGuid String -> UUID of snapshot

   * @param containerLocation String -> Oracle Home location

   * @return ArrayList   -> List of interim patches for an ORacle Home

   * @throws SnapshotStaleException

   */

  public static ArrayList getInterimPatchesInContainer(BajaContext bc, String snapshotGuid, String containerLocation)

    throws RepositoryOperationException, SQLException, SnapshotStaleException {



      ArrayList parameters= new ArrayList(1);

      parameters.add(new Object[]{snapshotGuid, containerLocation});



    // Get the applied interim patches for Oracle Home

    String descriptionQuery =

    " SELECT p.id, p.timestamp, p.description, p.is_rollbackable" +

      "  FROM MGMT_INV_PATCH p, MGMT_INV_CONTAINER home" +

      "  WHERE home.snapshot_guid = HEXTORAW(?) and " +

      "home.container_location = ? and " +

      "      p.container_guid = home.container_guid ";



    // Must stay in step with the SELECT list and with the row indexes read in
    // getInterimPatchesList.
    int d_types[] = {

      1,      // ID

      4,      // TIMESTAMP

      1,      // COMMENTS

      1,      // IS_ROLLBACKABLE

    };

    int maxBuffer[] = {

      128,     // ID

      0,       // TIMESTAMP

      1024,    // COMMENTS

      1,       // IS_ROLLBACKABLE

    };

    OracleConnection csCon = TrackUtilities.getConnection(bc);

    ArrayList dataItems = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(

      csCon, descriptionQuery, new int[] {1, 1}, parameters, d_types, maxBuffer,

      false, snapshotGuid);



    return dataItems;

  }



  /**

   * Do the query for list of patch sets within Oracle Home

   *

   * @param bc           BajaContext

   * @param snapshotGuid String -> UUID of snapshot

   * @param containerLocn String -> Oracle Home location

   * @return ArrayList   -> List of patch sets for an ORacle Home

   * @throws SnapshotStaleException

   */

  public static ArrayList getPatchSetsInContainer(BajaContext bc, String snapshotGuid, String containerLocn)

    throws RepositoryOperationException, SQLException, SnapshotStaleException {



      ArrayList parameters= new ArrayList(1);

      parameters.add(new Object[]{snapshotGuid, containerLocn});



    // Get the applied patchsets for Oracle Home

    String descriptionQuery =

    " SELECT p.name," +

      "p.external_name," +

      " p.version, p.description," +

      "   p.installer_version, p.min_deinstaller_version, p.timestamp" +

      "   FROM MGMT_INV_PATCHSET p, MGMT_INV_CONTAINER home" +

      "   WHERE home.snapshot_guid = HEXTORAW(?) and " +

      "home.container_location = ? and " +

      "         p.container_guid = home.container_guid ";



    // Must stay in step with the SELECT list and with the row indexes read in getPatchSetsList.
    int d_types[] = {

      1,      // NAME

      1,      // EXTERNAL NAME

      1,      // VERSION

      1,      // DESCRIPTION

      1,      // INSTALLER VERSION

      1,      // Min De-installer version

      4,      // TIMESTAMP

    };



    int maxBuffer[] = {

      128,     // NAME

      128,     // EXTERNAL NAME

      64,      // VERSION

      1024,    // DESCRIPTION

      64,      // INSTALLER_VERSION

      64,      // MIN_DEINSTALLER

      0,       // TIMESTAMP

    };

    OracleConnection csCon = TrackUtilities.getConnection(bc);

    ArrayList dataItems = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(

      csCon, descriptionQuery, new int[] {1, 1}, parameters, d_types, maxBuffer,

      false, snapshotGuid);



    return dataItems;

  }



  /**

   * Creates a header including the home name and location

   *

   * @param request HttpServletRequest

   * @param snapshotContainerName String name of the home

   * @param snapshotContainerLocation String location of the home

   *

   * @return String Home Header

   */

  public static String getHomeHeader(HttpServletRequest request,

                                     String snapshotContainerName,

                                     String snapshotContainerLocation) {



    // The display name combines home name and location, and it is inserted as the single argument
    // of OHOME_TITLE.
    String homeLocationDisplayName =

      Home.getHomeLocationDisplayName(snapshotContainerName,

                                      snapshotContainerLocation);



    String resString = EcmUIUtil.getResourceString(

      request, trackResourceBundleClass.getName(),

      "OHOME_TITLE", new String[] {homeLocationDisplayName});



    return resString;

  }







     // Resource bundle class for track messages

          static Class trackResourceBundleClass ;

          static{

            try {

              trackResourceBundleClass =

                 Class.forName("oracle.sysman.eml.ecm.resources.TrackResourceBundle");

            } catch (ClassNotFoundException e) {

              // A missing bundle class fails class initialisation outright, so every later use of
              // this handler fails with NoClassDefFoundError instead of running with a null bundle
              // name.
              throw new NoClassDefFoundError(e.getMessage());

            }

          }

   // Resource bundle class for inventory messages

          static Class ecmInvResourceBundleClass ;

          static{

            try {

              ecmInvResourceBundleClass =

                 Class.forName("oracle.sysman.eml.ecm.inv.EcmInvResourceBundle");

            } catch (ClassNotFoundException e) {

              // Same rule as the track bundle: a missing inventory bundle makes the whole class
              // unusable rather than failing only the advisory message.
              throw new NoClassDefFoundError(e.getMessage());

            }

          }



}
