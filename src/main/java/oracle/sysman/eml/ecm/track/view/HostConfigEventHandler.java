/*
 * Builds the data model for a host configuration snapshot page and for its per-component message
 * page. doLoad registers a DictionaryData in the session under a key named after the page, then
 * fills it with page-level strings and URLs. It then calls loadConfigDataFromRepository, which
 * resolves the snapshot guid, reads each component's status and message, and calls one loader per
 * component type in a fixed order. Each loader writes its fields or table into the shared page
 * dictionary and appends its own block dictionary to the componentblocks list; the block carries
 * the header, displayType and warning or error keys. Failures in doLoad return an error message
 * result, and the session dictionary is left flagged with noerrors "false".
 */
package oracle.sysman.eml.ecm.track.view;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.bean.BeanArrayDataObjectList;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.CommonSnapshotInterface;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.track.Constants;
import oracle.sysman.eml.ecm.track.Home;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotFactory;
import oracle.sysman.eml.ecm.track.SnapshotStaleException;
import oracle.sysman.eml.ecm.track.TrackComparator;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.TypeRegistry;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.track.hc.HCUIUtil;
import oracle.sysman.eml.ecm.track.hc.view.ViewConstants;
import oracle.sysman.eml.ecm.track.util.PersistenceUtil;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.ecm.track.util.SqlConstants;
import oracle.sysman.eml.ecm.ui.ColumnInfo;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.ui.KeyedDisplayItem;
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.ecm.util.VectorDOL;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.resources.HCResourceBundle;
import oracle.sysman.eml.host.HostResourceBundle;

import org.apache.log4j.Category;

/** 
 * Event handler for Host Configuration page in  Track UI
 */
public class HostConfigEventHandler implements Constants
{

  private static final Category s_log = Category.getInstance(HostConfigEventHandler.class.getName());
  private static int[] m_uiMappingTable = null;
  /**
   * Fixed drawing order of the component blocks: hardware, OS, Oracle software, then vendor
   * software. loadConfigDataFromRepository indexes its slot array by position in this list, so
   * reordering it reorders the page. A component type missing from this list is never shown.
   */
  private static final String[] UI_COMPONENT_TYPES = new String[]{"oracle.hardware", "oracle.os_software", "oracle.oracle_inventory", "oracle.vendor_software"};

  /**
   * The public fields below are read by name as bean properties when loadOSInfo wraps an array of
   * instances in a BeanArrayDataObjectList. id holds the row index as a string, e.g. "0" for the
   * first row.
   */
  public String id;
  public String summaryNameStr;
  public String summaryValueStr;
  public String summaryValueLink;
  public String summaryValueImage;
  /**
   * Count of non-null link and image entries in the row, stored as a string from "0" to "2". For
   * example, the warning row has both a link and an image and gets "2".
   */
  public String summaryRowType;

  /**
   * Called to initialize the page on page load
   *
   * @param pageContext the current BajaContext
   * @param currentPage The current Page
   * @param pageEvent   The current PageEvent
   */
  public static EventResult doLoad(
      BajaContext pageContext, Page currentPage, PageEvent pageEvent)

  {
    // init local vars
    OracleConnection repositoryConn = null;
    // doLoad stores the result dictionary in the session before any other work, so the page can
    // read it even when a later step throws. The catch blocks mark it with noerrors "false" and
    // node "errNode", and return an error message result instead of the page.
    String target = null;
    String targetType = null;

    HttpServletRequest request = pageContext.getServletRequest();

    DictionaryData onloadHandlerResults = new DictionaryData();

    // The key joins "dataHandlerResult" with the page name, so each page gets its own result slot,
    // and a reload replaces the earlier dictionary in that slot.
    CommonUtility.setSessionData(pageContext, "dataHandlerResult" + currentPage.getName(), onloadHandlerResults);

    try
    {
      // The help topic is set before any repository call, so it is already in place if loading
      // fails.
      OnlineHelp.setHelpTopic(pageContext, currentPage);
      // get target name
      target = currentPage.getProperty("target");
      targetType = currentPage.getProperty("type");
      // A non-null importedFilename marks a snapshot loaded from a file. It selects the header
      // text, decides whether the refresh icon appears, and is passed along to every detail and
      // message URL built later.
      String importedFilename = currentPage.getProperty("importedFilename");
      // Get the connection from the BAJA context
      repositoryConn = TrackUtilities.getConnection(pageContext);
      // Create an object to cache useful page information for the history forward/backward links to this page(s)
      SnapshotPageInfo spi = new SnapshotPageInfo(currentPage, repositoryConn, pageContext, "host_configuration");

      String headerTarget = "";
      String header = null;
      String resourceString = null;
      // Get initial page title
      if (importedFilename == null)
      {
        resourceString = "HOSTN";
      }
      else
      {
        resourceString = "IMPORTED_FROM";
      }
      String[] args = new String[]{target};
      header = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), resourceString,args );
      // The page title is derived from the header text; the plain header is also stored under the
      // header key further down.
      String pageTitle = EcmUIUtil.getPageTitle(pageContext, header);

      // Set page title
      onloadHandlerResults.put("title_str", pageTitle);

      // Set export collected data url
      String exportCfgDataUrl = SnapshotUrls.getExportConfigURL(pageContext, target, targetType);
      // The export URL is set for live and imported snapshots alike; the import state only affects
      // the filename, the importedSnapshot flag and the refresh icon.
      onloadHandlerResults.put("exportInventoryData", exportCfgDataUrl);

      // Imported snapshots expose the filename and importedSnapshot "true". Otherwise the refresh
      // icon path is built from the request context path and importedSnapshot is "false".
      if (importedFilename != null && !importedFilename.equalsIgnoreCase(""))
      {
        onloadHandlerResults.put("filename", importedFilename);
        onloadHandlerResults.put("importedSnapshot", "true");
      }
      else
      {  
        // Set Refresh icon
        onloadHandlerResults.put("refreshIcon", request.getContextPath() + "/" + "images/refresh.gif");
        onloadHandlerResults.put("importedSnapshot", "false");
      }
      // Set the History dests
      // Non-Oracle
      String histOracleOtherDest = EcmUIUtil.constructURLWithPageProperties(pageContext, "ecm/track/history/historyOracleOther", spi.getBasicPageProperties(), null);
      onloadHandlerResults.put("HistOracleOtherDest", histOracleOtherDest);
      String histOracleSWDest = EcmUIUtil.constructURLWithPageProperties(pageContext, "ecm/track/history/historyOracleSoftware", spi.getBasicPageProperties(), null);
      onloadHandlerResults.put("HistOracleSoftwareDest", histOracleSWDest);
      String histHostConfigDest = EcmUIUtil.constructURLWithPageProperties(pageContext, "ecm/track/history/historyHostConfig", spi.getBasicPageProperties(), null);
      onloadHandlerResults.put("HistHostConfigDest", histHostConfigDest);
      // The refresh URL is keyed by target and type; the import URL is built from the request
      // alone.
      String updateInventoryCacheUrl = SnapshotUrls.getRefreshHostConfigURL(pageContext, target, targetType);
      onloadHandlerResults.put("updateInventoryCache", updateInventoryCacheUrl);
      onloadHandlerResults.put("header", header);
      String importCfgDataUrl = SnapshotUrls.getViewSavedConfigURL(request);
      onloadHandlerResults.put("importSnapshot", importCfgDataUrl);
      
      // enableButtons is "true" only when the repository holds more than one host; with exactly
      // one host, or none, it is "false".
      int hostCount = TrackUtilities.getHostCountInRepository((ServletContext)pageContext.getService(ServletContext.class, null), request);
      if( hostCount > 1 )
      {
       onloadHandlerResults.put("enableButtons", "true");
      }
      else
      {
        onloadHandlerResults.put("enableButtons", "false");
      }
      
      // Runs after the page-level keys are set and adds the snapshot fields and the
      // componentblocks list to the same dictionary. Any exception it throws skips the okNode
      // flags below and lands in the catch blocks.
      loadConfigDataFromRepository(onloadHandlerResults, pageContext, currentPage, pageEvent, spi);

      // Reached only when every step succeeded; node tells the page which branch to render.
      onloadHandlerResults.put("node", "okNode");
      onloadHandlerResults.put("noerrors", "true");
    }
    catch (SnapshotStaleException staleExceptionRead)
    {
      // A stale snapshot gets the title ERROR_READING_MR_SNAPSHOT. Its description is the
      // exception reason, a space, then the RETRY_REFRESH text.
      onloadHandlerResults.put("noerrors", "false");
      onloadHandlerResults.put("node", "errNode");
      String errTitle = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "ERROR_READING_MR_SNAPSHOT", null);
      String errDes = EcmUtil.getWhy(staleExceptionRead, pageContext.getServletRequest());
      String arg = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "RETRY_REFRESH", null);
      errDes += " ";
      errDes += arg;
      EventResult er = null;
      er = EcmSessionUtil.createErrorMessage(currentPage, null, errTitle, errDes, null);
      return er;
    }
    catch (Exception e)
    {
      // Any other failure gives the same title and description layout as the stale case. The
      // variable names are swapped: errDes holds the title text, and errTitle holds the retry text
      // appended to the reason.
      onloadHandlerResults.put("noerrors", "false");
      onloadHandlerResults.put("node", "errNode");
      String errTitle = null;
      String errDes = null;
      errTitle = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "RETRY_REFRESH", null);
      errDes = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "ERROR_READING_MR_SNAPSHOT", null);
      String why = EcmUtil.getWhy(e, pageContext.getServletRequest());
      why += " ";
      why += errTitle;
      EventResult er = null;
      er = EcmSessionUtil.createErrorMessage(currentPage, null, errDes, why, null);
      return er;
    }
    // On success the page itself is returned and renders from the session dictionary filled above.
    return new UIEventResult(currentPage);
  }  // End doLoad

  /**
   * @param dictionaryData  All the output data to be sent to the corresponding jsp page
   * @param pageContext     The current BajaContext
   * @param currentPage     The current Page
   * @param pageEvent       The current PageEvent
   * @param spi The currently set SnapshotPageInfo instance
   *
   */
  private static void loadConfigDataFromRepository(DictionaryData   dictionaryData, 
                                                   BajaContext      pageContext,
                                                   Page             currentPage,
                                                   PageEvent        pageEvent, 
                                                   SnapshotPageInfo spi)
    throws RepositoryOperationException, SQLException, ParseException, SnapshotStaleException
  {
    // The page dictionary goes in as the first block. The componentblocks list is therefore the
    // page data followed by one block per loaded component, in UI_COMPONENT_TYPES order.
    VectorDOL  componentBlocks = new VectorDOL();
    componentBlocks.addItem(dictionaryData);
    dictionaryData.put("componentblocks", componentBlocks);
    
    String snapGuidStr = "";
    String capturedTime = "";
    HttpServletRequest request = pageContext.getServletRequest();
    String targetName = currentPage.getProperty("target");
    String targetType = currentPage.getProperty("type");
    String fileName = currentPage.getProperty("importedFilename");

    OracleConnection repositoryConn = TrackUtilities.getConnection(pageContext);
    // Resolves the snapshot guid from the snapshotguid page property together with target, type,
    // the snapshot type and the imported filename. The string form of the RAW is the key for every
    // query below.
    RAW rawSnapshotGuid =
        PersistenceUtil.getRAWSnapshotGuid(repositoryConn, currentPage.getProperty("snapshotguid"), 
                                           targetName, targetType, "host_configuration", fileName);
    snapGuidStr = rawSnapshotGuid.stringValue();
    // Only the snapshot header is loaded here, for its timestamp; each loader queries its
    // component data separately.
    CommonSnapshotInterface snapshot = SnapshotFactory.getSnapshotWithoutComponentsFromRepository(rawSnapshotGuid, spi.getSessionId(), repositoryConn );
    // The captured time arrives as a string. It is converted to a Timestamp and formatted through
    // NLSUtil before being stored as capturedTime.
    capturedTime = snapshot.getTimestamp();
    String displayTargetName = snapshot.getDisplayTargetName();
    int source = snapshot.getSource();

    // Set the captured time
    dictionaryData.put("capturedTime", NLSUtil.getFormattedDate(pageContext, TrackUtilities.convertStringToTS(capturedTime)));

    // Get the component information for this collection
    ArrayList componentsInfo = TrackUtilities.getSnapshotComponentsInfo(pageContext, snapGuidStr);
    // Create a hashtable
    Hashtable uiComponentsHashtable = new Hashtable();
    // Each component row carries the name, status and message at indexes 0, 1 and 2, and the
    // display name comes from the type registry. Rows are keyed by name, so if a name repeats, the
    // later row replaces the earlier one.
    for (int compCount = 0; compCount < componentsInfo.size(); compCount++)
    {
      Object[] compRow = (Object[])componentsInfo.get(compCount);
      String displayName = null;
      // get values from the component row
      String componentName = (String)compRow[0];
      String componentStatus = (String)compRow[1];
      String componentMessage = (String)compRow[2];
      displayName =  TypeRegistry.getInstance().getSnapshotComponentType(componentName).getExternalName();
      SnapshotComponentInfo sci = new SnapshotComponentInfo(componentName, displayName, componentStatus, componentMessage);
      // Rows whose name is null are not stored in the table.
      if (componentName != null)
        uiComponentsHashtable.put(componentName, sci);
    }
    // Convert the hashtable to an array, in the order in which
    // component display blocks need to be drawn in the UI
    SnapshotComponentInfo[] uiComponents = new SnapshotComponentInfo[UI_COMPONENT_TYPES.length];
    // Slots for types that have no row stay null and are skipped by the next loop. Component rows
    // whose names are not in UI_COMPONENT_TYPES never reach a slot.
    for (int dc = 0; dc < UI_COMPONENT_TYPES.length; dc++)
    {
      String sct = UI_COMPONENT_TYPES[dc];
      SnapshotComponentInfo sci = (SnapshotComponentInfo)uiComponentsHashtable.get(sct);
      if (sci != null)
      {
        uiComponents[dc] = sci;
      }
    }//for
  
    // Each loader appends its own block. For example, with only hardware and vendor software
    // present, the list becomes page data, hardware block, then vendor block.
    for (int dcb = 0; dcb < UI_COMPONENT_TYPES.length; dcb++)
    {
      SnapshotComponentInfo sci = uiComponents[dcb];
      String componentName = (sci == null) ? null : sci.getCompName();
      if (componentName != null)
      {
        String componentStatus = sci.getCompStatus();
        String componentMessage = sci.getCompMessage();
        if (componentName.equals("oracle.hardware"))
        {
          loadHardwareInfo(pageContext, currentPage, pageEvent, componentBlocks, dictionaryData,
                           snapGuidStr, sci);
        }
        else if (componentName.equals("oracle.os_software"))
        {
          loadOSInfo(pageContext, currentPage, pageEvent, componentBlocks, dictionaryData,snapGuidStr, sci);
        }
        else if (componentName.equals("oracle.oracle_inventory"))
        {
          loadOracleSoftwareInfo(pageContext, currentPage, pageEvent, componentBlocks, dictionaryData, snapGuidStr, sci);
        }
        else if (componentName.equals("oracle.vendor_software"))
        {
          loadOtherSoftwareInfo(pageContext, currentPage, pageEvent, componentBlocks, dictionaryData, snapGuidStr, sci);
        }
      }
    }
  }

  /**
   * @param pageContext     The current BajaContext
   * @param currentPage     The current Page
   * @param pageEvent       The current PageEvent
   * @param componentBlocks The groups in which host configuration data is organized
   * @param dictionaryData  All the output data to be sent to the corresponding jsp page
   * @param snapGuidStr     Snapshot guid string
   * @param sci             SnapshotComponentInfo
   */
  public static void loadHardwareInfo(BajaContext            pageContext,
                                      Page                   currentPage, 
                                      PageEvent              pageEvent, 
                                      VectorDOL              componentBlocks, 
                                      DictionaryData         dictionaryData, 
                                      String                 snapGuidStr, 
                                      SnapshotComponentInfo  sci) 
    throws RepositoryOperationException, SQLException, SnapshotStaleException
  {
    // loadHardwareInfo runs one query bound to the snapshot guid and puts the hardware fields
    // straight into the shared page dictionary. It appends a block holding only the header and the
    // status-driven keys.
    DictionaryData componentDictionaryData = new DictionaryData();
    String componentStatus = null;
    String componentMessage = null;
    String target = currentPage.getProperty("target");
    String targetType = currentPage.getProperty("type");
    String importedFilename = currentPage.getProperty("importedFilename");
    String header;
    OracleConnection con = TrackUtilities.getConnection(pageContext);

    // Query to the repository for Hardware Details
    ArrayList bindVariables = new ArrayList(1);
    boolean[] executeResults = null;
    bindVariables.add(new Object[]{snapGuidStr});
    // The type and size arrays describe the four result columns, which are read below in order as
    // two strings and then two integers.
    ArrayList result = 
      TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(con, SqlConstants.getHardwareInfo, new int[]{1}, 
                                                                    bindVariables, new int[]{1, 1, 2, 2}, 
                                                                    new int[]{4000, 128, 0, 0}, false, snapGuidStr);
    String systemConfig = null;
    String hardwareProvider = null;
    Integer numberOfCpus = null;
    Integer memoryInMb = null;
    // Process the result
    if (result != null)
    {
      systemConfig = (String)((Object[])result.get(0))[0];
      hardwareProvider = (String)((Object[])result.get(0))[1];
      numberOfCpus = (Integer)((Object[])result.get(0))[2];
      memoryInMb = (Integer)((Object[])result.get(0))[3];
    }

    // Set the header of the display row (hardware)
    String hardwareExternalName = sci.getCompExternalName();
    
    componentDictionaryData.put("headerStr", hardwareExternalName);

    // Each field key is set only when its value exists, so the page must treat a missing key as no
    // data. The CPU count and memory are stored as decimal strings, e.g. 8 becomes "8".
    if (systemConfig != null)
      dictionaryData.put("systemConfig", systemConfig);     
    if (hardwareProvider != null)
      dictionaryData.put("hardwareProvider", hardwareProvider);
    if (numberOfCpus != null)
      dictionaryData.put("numberofCpus", numberOfCpus.toString());
    if (memoryInMb != null)
      dictionaryData.put("memory", memoryInMb.toString());
    String[] args = new String[]{hardwareExternalName};
    // The link label is the DETAILS resource with the hardware display name as its argument; the
    // link goes to the hardware page for this snapshot and imported file.
    dictionaryData.put("hwRelatedLink", EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "DETAILS", args));
    String detailsLink = SnapshotUrls.getHardwarePageURL(pageContext, target, targetType, snapGuidStr, importedFilename);
    dictionaryData.put("hwRelatedLinkDest", detailsLink);
    componentStatus = sci.getCompStatus();
    componentMessage = sci.getCompMessage();
    // The block is appended before its displayType and error keys are put on it.
    componentBlocks.addItem(componentDictionaryData);
    HttpServletRequest request = pageContext.getServletRequest();
    
    String externalName = hardwareExternalName;
    args = new String[]{externalName};
    String messageURL = SnapshotUrls.getMessageURL(pageContext, target, targetType, snapGuidStr, importedFilename, sci.getCompName());
    // The status decides the block. COLLECTION_FAILED shows an error linking to the message page,
    // while COLLECTED and NOT_FOUND show the hardware display. hwWarnings is "0" for COLLECTED
    // with a message, "2" for COLLECTED without one, and "1" for NOT_FOUND with a message;
    // NOT_FOUND without a message leaves it unset.
    if (componentStatus.equals("COLLECTION_FAILED"))
    {
      header = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "DISPLAY_COLLECTION_ERROR",args );
      componentDictionaryData.put("displayType", "error");
      componentDictionaryData.put("errorMsg", header);
      componentDictionaryData.put("errorLink", messageURL);
    }
    else if (componentStatus != null && componentStatus.equals("COLLECTED"))
    {
      componentDictionaryData.put("displayType", "hardwareDisplay");

      if (componentMessage != null)
      {
        header = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "DISPLAY_COLLECTION_WARNING", args);
        dictionaryData.put("hwWarnings", "0");
        dictionaryData.put("hwwarningLabel", header);
        dictionaryData.put("hwWarningLink", messageURL);
        // The warning image path is resolved against the web application context.
        dictionaryData.put("hwWarningImage", BajaUtil.getContextPath(pageContext, "images/collectionError.gif"));
      }
      else
      {
        dictionaryData.put("hwWarnings", "2");
      }
    }
    else if (componentStatus != null && componentStatus.equals("NOT_FOUND"))
    {
      componentDictionaryData.put("displayType", "hardwareDisplay");

      if (componentMessage != null)
      {
        header = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "DISPLAY_COLLECTION_WARNING", args);
        dictionaryData.put("hwWarnings", "1");
        dictionaryData.put("hwwarningLabel", header);
        dictionaryData.put("hwWarningLink", messageURL);
        dictionaryData.put("hwWarningImage", BajaUtil.getContextPath(pageContext, "images/collectionError.gif"));
      }
    }
  }

  /**
   * @param pageContext     The current BajaContext
   * @param currentPage     The current Page
   * @param pageEvent       The current PageEvent
   * @param componentBlocks The groups in which host configuration data is organized
   * @param dictionaryData  All the output data to be sent to the corresponding jsp page
   * @param snapGuidStr     Snapshot guid string
   * @param sci             SnapshotComponentInfo
   */
  public static void loadOSInfo(BajaContext            pageContext, 
                                Page                   currentPage,
                                PageEvent              pageEvent, 
                                VectorDOL              componentBlocks, 
                                DictionaryData         dictionaryData, 
                                String                 snapGuidStr, 
                                SnapshotComponentInfo  sci)
    throws RepositoryOperationException, SQLException, SnapshotStaleException
  {
    // loadOSInfo builds a table of summary rows, each holding a name, a value, a link and an
    // image, and passes it to the page as osRows. The row array is sized from the status before
    // any row is filled.
    DictionaryData componentDictionaryData = new DictionaryData();
    String componentStatus = null;
    String componentMessage = null;
    String target = currentPage.getProperty("target");
    String targetType = currentPage.getProperty("type");
    String importedFilename = currentPage.getProperty("importedFilename");
    String header = null;
    OracleConnection con = TrackUtilities.getConnection(pageContext);

    // Query to the repository for OS Details
    ArrayList bindVariables = new ArrayList(1);
    ArrayList result = null;
    boolean[] executeResults = null;
    bindVariables.add(new Object[]{snapGuidStr});
    // Reads the single OS display string for the snapshot; a null result leaves it null in the
    // summary row.
    result = 
        TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(con, SqlConstants.getOSSummaryDisplayStringStmt, 
                                                                      new int[]{1}, bindVariables, new int[]{1}, 
                                                                      new int[]{2000}, false, snapGuidStr);
    String osDisplayString = null;
    if (result != null)
      osDisplayString = (String)((Object[])result.get(0))[0];
    // Get an array of OS components that were collected, along with the count of how many of each were collected
    String[][] osComponentsWithCount =
      HCUIUtil.getOSComponentsWithCount(TrackUtilities.getConnection(pageContext), pageContext, SqlConstants.getCountOfEachOSComponentTypeStmt, snapGuidStr);

    // Set the header of the display row (OS)
    String osExternalName = sci.getCompExternalName();
    String[] args = new String[]{osExternalName};
    String detailsLabel = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "DETAILS", args);
    String detailsLink = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "RELATED_LINK", null);

    componentStatus = sci.getCompStatus();
    componentMessage = sci.getCompMessage();
    
    String[][] osRows = null;
    
    // NOT_FOUND reserves one slot for a possible warning row. COLLECTED reserves the summary row,
    // the details row, one row per OS component, and one more when a message exists; for example,
    // three components plus a message give 2 + 3 + 1 = 6 rows. Any other status leaves osRows
    // null.
    if(componentStatus.equals("NOT_FOUND"))
    {
      // room for the warning row only
      osRows = new String[1][4];
    }
    else if(componentStatus.equals("COLLECTED"))
    {
      //Set OS component information.
      int maxRows = 2;
      int componentsCount = 0;
      if(osComponentsWithCount != null)
      {
        componentsCount = osComponentsWithCount.length;
      }  
      if(componentMessage != null)
        osRows = new String[maxRows+componentsCount+1][4];
      else
        osRows = new String[maxRows+componentsCount][4];    
    }
    
    // Fill the summary rows
    int displayLines = 0;
    // Fills rows in this order: the summary row with the OS display string and no link, then one
    // row per component, then the details row. displayLines counts the rows filled so far.
    if(componentStatus.equals("COLLECTED"))
    {
      osRows[displayLines][0] = osExternalName;
      osRows[displayLines][1] = osDisplayString;
      osRows[displayLines][2] = null;
      osRows[displayLines][3] = null;       
      displayLines++;
      if (osComponentsWithCount != null)
        for (int c = 0; c < osComponentsWithCount.length; c++)
        {
          //Fill one row per OS component
          osRows[displayLines][0] = osComponentsWithCount[c][1];
          osRows[displayLines][1] = osComponentsWithCount[c][2];
          // The sub-tab index in each URL starts after the fixed OS view sub tabs, so component c
          // maps to OS_VIEW_SUB_TABS.length + c. With four fixed tabs, the first component would
          // get index 4.
          int num = ViewConstants.OS_VIEW_SUB_TABS.length;
          String URLs = SnapshotUrls.getOSComponentPageURL(pageContext, target, targetType,snapGuidStr, importedFilename,osComponentsWithCount[c][0],num+c);
          osRows[displayLines][2] = URLs;
          osRows[displayLines][3] = null;
          displayLines++;
        }
        // The details row puts the RELATED_LINK label in the name column and the DETAILS text in
        // the value column, and links to the full OS page.
        String osPageURL = SnapshotUrls.getOSPageURL(pageContext, target, targetType, snapGuidStr, importedFilename);
        osRows[displayLines][0] = detailsLink;    
        osRows[displayLines][1] = detailsLabel;
        osRows[displayLines][2] = osPageURL;
        osRows[displayLines][3] = null;
        displayLines++;
    }
    componentDictionaryData.put("headerStr", osExternalName);
    
    String compExtName = osExternalName;
    args = new String[]{compExtName};
    HttpServletRequest request = pageContext.getServletRequest();
    String messageURL = SnapshotUrls.getMessageURL(pageContext, target, targetType, snapGuidStr, importedFilename, sci.getCompName());

    // COLLECTION_FAILED gives an error block and no rows, because osRows was never allocated. For
    // COLLECTED or NOT_FOUND with a message, a warning row fills the slot reserved during sizing.
    if (componentStatus.equals("COLLECTION_FAILED"))
    {
      header = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "DISPLAY_COLLECTION_ERROR", args);
      componentDictionaryData.put("errorMsg", header);
      componentDictionaryData.put("errorLink", messageURL);
      componentDictionaryData.put("displayType", "error");
    }
    else if (componentStatus != null && (componentStatus.equals("COLLECTED") || componentStatus.equals("NOT_FOUND")))
    {
      componentDictionaryData.put("displayType", "osDisplay");

      if (componentMessage != null)
      {
        header = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "DISPLAY_COLLECTION_WARNING", args);
        componentDictionaryData.put("osWarnings", "true");        
        componentDictionaryData.put("osWarningLink", messageURL);  
        osRows[displayLines][0] = header;
        osRows[displayLines][1] = null;
        osRows[displayLines][2] = messageURL;
        osRows[displayLines][3] = BajaUtil.getContextPath(pageContext, "images/collectionError.gif");
        displayLines++;
      }
    }
    else
    {
      // Reached for any status other than the three handled above; osRows is null here, so the
      // table stays empty.
      componentDictionaryData.put("displayType", "osDisplay");
      componentDictionaryData.put("osWarnings", "false");
    }
    // Only filled rows become beans. With NOT_FOUND and no message, the one reserved slot stays
    // empty and the table has zero rows.
    int osSize = (osRows == null) ? 0 : displayLines;
    HostConfigEventHandler[] handler = new HostConfigEventHandler[osSize];
    for (int i = 0; i < osSize; i++)
    {
      DictionaryData dd = new DictionaryData();
      String summaryNameStr = osRows[i][0];
      String summaryValueStr = osRows[i][1];
      String summaryValueLink = osRows[i][2];
      String summaryValueImage = osRows[i][3];
      // row type is the number of link and image entries in the row
      int trans_count = 0;

      // Each row gets a fresh bean, and null values, links or images are left unset on it.
      handler[i] = new HostConfigEventHandler();
      handler[i].id = Integer.toString(i);
      handler[i].summaryNameStr = summaryNameStr;
      if (summaryValueStr != null)
        handler[i].summaryValueStr = summaryValueStr;
      if (summaryValueLink != null)
      {
        handler[i].summaryValueLink = summaryValueLink;
        trans_count = trans_count + 1;
      }
      if (summaryValueImage != null)
      {
        handler[i].summaryValueImage = summaryValueImage;
        trans_count = trans_count + 1;
      }
      // The summary row gives "0", a component or details row gives "1", and the warning row gives
      // "2".
      handler[i].summaryRowType = Integer.toString(trans_count);
    }
    // The bean array goes into the page dictionary, not into the block, so the page reads the OS
    // rows from osRows.
    dictionaryData.put("osRows", new BeanArrayDataObjectList(handler));
    componentBlocks.addItem(componentDictionaryData);
  }

  /**
   * @param pageContext     The current BajaContext
   * @param currentPage     The current Page
   * @param pageEvent       The current PageEvent
   * @param componentBlocks The groups in which host configuration data is organized
   * @param dictionaryData  All the output data to be sent to the corresponding jsp page
   * @param snapGuidStr     Snapshot guid string
   * @param sci             SnapshotComponentInfo
   */
  public static void loadOracleSoftwareInfo(BajaContext            pageContext, 
                                            Page                   currentPage, 
                                            PageEvent              pageEvent, 
                                            VectorDOL              componentBlocks, 
                                            DictionaryData         dictionaryData, 
                                            String                 snapGuidStr, 
                                            SnapshotComponentInfo  sci)
    throws RepositoryOperationException, SQLException, ParseException
  {  
    // loadOracleSoftwareInfo turns the installed Oracle products of the snapshot into a sortable
    // table stored as row in the page dictionary. It then appends a block with the status keys.
    DictionaryData componentDictionaryData = new DictionaryData();
    String componentStatus = null;
    String componentMessage = null;
    String target = currentPage.getProperty("target");
    String targetType = currentPage.getProperty("type");
    String importedFilename = currentPage.getProperty("importedFilename");
    String header = null;

    ArrayList installedOracleProductsArray = TrackUtilities.getInstalledOracleProductsInfo(pageContext, snapGuidStr, target, targetType);
    
    // Set the header of the display row (Oracle software)
    String osExternalName = sci.getCompExternalName();
    componentDictionaryData.put("headerStr", osExternalName);

    // Each item is a KeyedDisplayItem wrapping a per-product hashtable whose keys match the column
    // keys declared below.
    SimpleDataObjectList row = new SimpleDataObjectList();
    row.setBlockingSize(10);
    if (installedOracleProductsArray != null)
    {
      for (int p = 0;p < installedOracleProductsArray.size();p++)
      {
        Hashtable hashtable = new Hashtable();
        // Product row layout: id, display name, displayed version, component directory, location,
        // home id, install time at index 6, and patch count at index 8. Index 7 is not read here.
        Object[] prodRow = (Object[])installedOracleProductsArray.get(p);
        String productId = (String)prodRow[0];
        String productDisplayName = (String)prodRow[1];
        String productDisplayedVersion = (String)prodRow[2];
        String productComponentDir = (String)prodRow[3];
        String productLocation = (String)prodRow[4];
        String productHomeIdValue = (String)prodRow[5];
        Timestamp installedTime = (Timestamp)prodRow[6];
        Integer patchInfoCount = (Integer)prodRow[8];

        // The shown name is the name and version joined by a space; for example, name "X" and
        // version "1.0" give "X 1.0".
        hashtable.put("compName", productDisplayName + " " + productDisplayedVersion);
        // The location column shows the home display name derived from the home id and path, while
        // the link below uses the plain location path.
        hashtable.put("location",Home.getHomeLocationDisplayName(productHomeIdValue, productLocation));
        hashtable.put("compInstallTime",TrackUtilities.convertValidTimetoUIFormat(pageContext.getServletRequest(), installedTime));
        String locationDest = SnapshotUrls.getOracleHomePageURL(pageContext,target,targetType,snapGuidStr,importedFilename,productLocation);
        hashtable.put("locationDestination", locationDest); 

        // A positive patch count adds the warning image and the PATCHADV_WARNING text from the
        // host resource bundle; a count of zero adds neither key.
        if (patchInfoCount.intValue() > 0)
        {
          hashtable.put("patchadvwarning", pageContext.getServletRequest().getContextPath() + "/" + "images/warning.gif");
          String patchAdvWarningDesc = NLSUtil.getBundle(HostResourceBundle.class.getName(), pageContext.getServletRequest()).getString("PATCHADV_WARNING");
          hashtable.put("warningdesc", patchAdvWarningDesc);
        }

        String productDest =
          SnapshotUrls.getOracleCompPageURL(pageContext, target, targetType, snapGuidStr, importedFilename, productId, productComponentDir, productLocation);
        hashtable.put("destination", productDest);
        row.addItem(new KeyedDisplayItem(hashtable));
      }
    }
    
    // Each column entry gives the item key, the bundle and key of its heading, and "yes". Column
    // 2, the install time, gets its own TrackComparator keyed on compInstallTime.
    ColumnInfo columnInfo =
      ColumnInfo.createColumnInfo(new String[][]{{"compName", TrackResourceBundle.class.getName(), "ORACLE_PRODUCT", "yes"},
                                                 {"location", TrackResourceBundle.class.getName(), "OHOME", "yes"},
                                                 {"compInstallTime", TrackResourceBundle.class.getName(), "INSTALLTIME", "yes"}});
    columnInfo.setColumnComparator(2, new TrackComparator(2, "compInstallTime", pageContext));
    row.setColumnInfo(columnInfo);
    // Sorts on column "0", which is the product name column declared first above.
    row.sort("0", true);
    dictionaryData.put("row", row);
    componentStatus = sci.getCompStatus();
    componentMessage = sci.getCompMessage();
    
    String compExtName = osExternalName;
    String[] args = new String[]{compExtName};
    HttpServletRequest request = pageContext.getServletRequest();
    String messageURL = SnapshotUrls.getMessageURL(pageContext, target, targetType, snapGuidStr, importedFilename, sci.getCompName());

    // COLLECTION_FAILED gives an error block. COLLECTED or NOT_FOUND with a message gives the
    // software display with warning text, link and image. Every other case, including a null
    // message, gives the display with oracleWarnings "false". The product table is stored in every
    // case.
    if (componentStatus.equals("COLLECTION_FAILED"))
    {
      header = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "DISPLAY_COLLECTION_ERROR", args);
      componentDictionaryData.put("errorMsg", header);
      componentDictionaryData.put("displayType", "error");
      componentDictionaryData.put("errorLink", messageURL);
    }
    else if (componentStatus != null && componentMessage != null && (componentStatus.equals("COLLECTED") || componentStatus.equals("NOT_FOUND")))
    {
      String warningsStr = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "DISPLAY_COLLECTION_WARNING", args);
      componentDictionaryData.put("displayType", "oracleSoftwareDisplay");
      componentDictionaryData.put("warningMsg", warningsStr);
      componentDictionaryData.put("oracleWarnings", "true");
      componentDictionaryData.put("oracleWarningLink", messageURL);
      componentDictionaryData.put("oracleWarningImage", BajaUtil.getContextPath(pageContext, "images/collectionError.gif"));
    }
    else
    {
      componentDictionaryData.put("displayType", "oracleSoftwareDisplay");
      componentDictionaryData.put("oracleWarnings", "false");
    }
    componentBlocks.addItem(componentDictionaryData);
  }

  /**
   * Builds the vendor software table for the snapshot and stores it as otherSoftwareRows in the
   * page dictionary. It then appends a block that follows the same status rules as the Oracle
   * software block, under otherSW key names.
   */
  public static void loadOtherSoftwareInfo(BajaContext pageContext, Page currentPage, PageEvent pageEvent, VectorDOL componentBlocks, 
                                           DictionaryData dictionaryData, String snapGuidStr, SnapshotComponentInfo sci)
    throws RepositoryOperationException, SQLException, ParseException, SnapshotStaleException
  {
    DictionaryData componentDictionaryData = new DictionaryData();
    String componentStatus = null;
    String componentMessage = null;
    String target = currentPage.getProperty("target");
    String targetType = currentPage.getProperty("type");
    String importedFilename = currentPage.getProperty("importedFilename");
    String header = null;

    ArrayList otherProductsList= null;
    boolean[] executeResults = null;
    ArrayList bindVariables = new ArrayList(1);
    OracleConnection con=TrackUtilities.getConnection(pageContext);
    bindVariables.add(new Object[]{snapGuidStr});
    // The type and size arrays line up with the six columns read below in order: four strings, a
    // patch count and an install timestamp.
    otherProductsList = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(con, SqlConstants.getVendorSoftwareProductsListStmt,
                                                                                      new int[]{1}, bindVariables, 
                                                                                      new int[]{1, 1, 1, 
                                                                                                1, 2, 4},
                                                                                      new int[]{1024, 1024, 1024, 1024, 0, 0}, false, 
                                                                                      snapGuidStr);
    String osExternalName = sci.getCompExternalName();
    componentDictionaryData.put("headerStr", osExternalName);

    SimpleDataObjectList row = new SimpleDataObjectList();
    row.setBlockingSize(10);
    if (otherProductsList != null)
    {
      // The localized NA text replaces missing vendor names and locations, and is also compared
      // against the version.
      String na = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "NA", null);
      for (int i = 0; i < otherProductsList.size(); i++)
      {
        Hashtable hashtable = new Hashtable();
        Object[] proprow = (Object[])otherProductsList.get(i);
        int col = 0;
        String vendorProductName = (String)proprow[col++];
        String vendorName = (String)proprow[col++];
        String vendorVersion = (String)proprow[col++];
        String location = (String)proprow[col++];
        Integer numberOfPatches = (Integer)proprow[col++];
        Timestamp installedTs = (Timestamp)proprow[col++];
        // The version is appended only when it is present, differs from the NA text ignoring case,
        // and is not already the end of the name. For example, "Tool" with "3.1" gives "Tool 3.1",
        // while "Tool 3.1" with "3.1" stays "Tool 3.1". A null product name leaves compName1
        // unset.
        if (vendorProductName != null)
          if ((vendorVersion != null) && (!vendorVersion.equalsIgnoreCase(na)) && (!vendorProductName.endsWith(vendorVersion)))
            hashtable.put("compName1", vendorProductName + " " + vendorVersion);
          else
            hashtable.put("compName1", vendorProductName);
        // Only products with at least one patch get a destination URL; vendorDetailsLink tells the
        // page whether to render the name as a link.
        if (numberOfPatches.intValue() > 0)
        {
          hashtable.put("destination", SnapshotUrls.getOtherSoftwarePageURL(pageContext, target, targetType, snapGuidStr, importedFilename, 
                                                                            vendorProductName, vendorVersion, location, vendorName));
          hashtable.put("vendorDetailsLink", "true");
        }
        else
        {
          hashtable.put("vendorDetailsLink", "false");
        }
        if (vendorName != null)
          hashtable.put("vendorName", vendorName);
        else
          hashtable.put("vendorName", na);
        if (location != null)
          hashtable.put("vendorLocation", location);
        else
          hashtable.put("vendorLocation", na);

        // The install time is formatted for display through TrackUtilities, using the servlet
        // request.
        hashtable.put("vendorInstallTime", TrackUtilities.convertValidTimetoUIFormat(pageContext.getServletRequest(), installedTs));
        row.addItem(new KeyedDisplayItem(hashtable));
      }
    }    
    ColumnInfo columnInfo =
      ColumnInfo.createColumnInfo(new String[][]{{"compName1", TrackResourceBundle.class.getName(), "ORACLE_PRODUCT", "yes"},
                                                 {"vendorName", HCResourceBundle.class.getName(), "VENDOR_SOFTWARE_SUMMARY.VENDOR_NAME", "yes"},
                                                 {"vendorLocation", TrackResourceBundle.class.getName(), "LOCATION", "yes"},
                                                 {"vendorInstallTime", TrackResourceBundle.class.getName(), "INSTALLTIME", "yes"}});

    // Column 0 is compared by its compName1 value and column 3 by install time. The list is marked
    // sorted on compName1 and then sorted on column "0".
    columnInfo.setColumnComparator(0, new NamedStringComparator("compName1"));
    columnInfo.setColumnComparator(3, new TrackComparator(2, "vendorInstallTime", pageContext));

    row.setColumnInfo(columnInfo);
    row.setSorted("compName1", true);
    row.sort("0", true);
    dictionaryData.put("otherSoftwareRows", row);
    componentStatus = sci.getCompStatus();
    componentMessage = sci.getCompMessage();
    HttpServletRequest request = pageContext.getServletRequest();
    String compExtName = osExternalName;
    String[] args = new String[]{compExtName};
    String messageURL = SnapshotUrls.getMessageURL(pageContext, target, targetType, snapGuidStr, importedFilename, sci.getCompName());

    // Follows the same status rules as the Oracle software block: an error block for
    // COLLECTION_FAILED, warning keys only for COLLECTED or NOT_FOUND with a message, and
    // otherSWWarnings "false" otherwise.
    if (componentStatus.equals("COLLECTION_FAILED"))
    {
      header = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "DISPLAY_COLLECTION_ERROR", args);
      componentDictionaryData.put("errorLink", messageURL);
      componentDictionaryData.put("errorMsg", header);
      componentDictionaryData.put("displayType", "error");
    }
    else if (componentStatus != null && componentMessage != null && (componentStatus.equals("COLLECTED") || componentStatus.equals("NOT_FOUND")))
    {
      String warningsStr = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "DISPLAY_COLLECTION_WARNING", args);
      componentDictionaryData.put("displayType", "otherSoftwareDisplay");
      componentDictionaryData.put("warningMsg", warningsStr);
      componentDictionaryData.put("otherSWWarnings", "true");
      componentDictionaryData.put("otherSWWarningsLink", messageURL);
      componentDictionaryData.put("otherSWWarningImage", BajaUtil.getContextPath(pageContext, "images/collectionError.gif"));
    }
    else
    {
      componentDictionaryData.put("displayType", "otherSoftwareDisplay");
      componentDictionaryData.put("otherSWWarnings", "false");
    }
    componentBlocks.addItem(componentDictionaryData);
  }
  
  /**
  * @param pageContext The current BajaContext
  * @param currPage    The current Page
  * @param pEvent      The current PageEvent
  */
 public static EventResult showComponentMessage(BajaContext pageContext, Page currPage, PageEvent pEvent)
 {
   // showComponentMessage shows the stored collection message for one component, named by the
   // compName page property, as an error page that links back to the snapshot summary page.
   OracleConnection con = null;
   
   try {
     
     String compName = currPage.getProperty("compName");
     con = TrackUtilities.getConnection(pageContext);
     SnapshotPageInfo spi = new SnapshotPageInfo(currPage, con, pageContext, "host_configuration");
     String target = spi.getTargetName();
     String targetType = spi.getTargetType();
     String type = "host_configuration";
     RAW sessionId = spi.getSessionId();
     String fileName = spi.getFileName();
     
     RAW rawSnapshotGuid =
         PersistenceUtil.getRAWSnapshotGuid(con, currPage.getProperty("snapshotguid"), target, targetType, type, fileName);
     String snapshotGuid = rawSnapshotGuid.stringValue();
     
     // Reads only the first row, as component name and then message. An empty result makes get(0)
     // throw, and the catch below turns that into the generic error page.
     ArrayList msgResult = TrackUtilities.getSnapshotComponentInfo(pageContext, snapshotGuid, compName);
     Object[] row = (Object[])msgResult.get(0);
     int col = 0;
     String cName = (String)row[col++];
     String message = (String)row[col++];
     
     CommonSnapshotInterface snapshot =
       SnapshotFactory.getSnapshotWithoutComponentsFromRepository(rawSnapshotGuid, sessionId, con);

     String capturedTime = snapshot.getTimestamp();
     
     String errorTitle = "";
     // The title depends on the component name; a name outside the four known types leaves the
     // title empty.
     if (compName.equals("oracle.hardware"))
         errorTitle = EcmUIUtil.getResourceString(pageContext, HCResourceBundle.class.getName(), "HW_SNAPSHOT_COMPONENT_NAME", null);
       else if (compName.equals("oracle.os_software"))
         errorTitle = EcmUIUtil.getResourceString(pageContext, HCResourceBundle.class.getName(), "OS_SNAPSHOT_COMPONENT_NAME", null);
       else if (compName.equals("oracle.oracle_inventory"))
         errorTitle = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "ORACLE_INSTALLED_SOFTWARE", null);
       else if (compName.equals("oracle.vendor_software"))
         errorTitle = EcmUIUtil.getResourceString(pageContext, HCResourceBundle.class.getName(), "VENDOR_SNAPSHOT_COMPONENT_NAME", null);
     
     // PRE_COMP_ERRORMSG takes the component title and the target name as its two arguments.
     String[] args = new String[] {errorTitle , spi.getTargetName()};
     String errorMsg = EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), "PRE_COMP_ERRORMSG", args);
     
     return EcmUtil.displayError(errorTitle,
         SnapshotUrls.getSummaryPageURL(pageContext, target, targetType, snapshotGuid, fileName), errorMsg,
         message);
   }
   catch (Exception e)
   {
     // Any failure, such as an unresolved guid or a missing row, leads to an error page titled
     // ERROR_VIEWING_COMPONENT that returns to the previous page.
     return EcmUtil.displayError(EcmUIUtil.getResourceString(pageContext, TrackResourceBundle.class.getName(), 
         "ERROR_VIEWING_COMPONENT", null), EcmSessionUtil.getPreviousPage(pageContext, currPage), e, pageContext.getServletRequest());
   }
 }

 /**
  * Builds a data object holding only the HWDetailsLink URL, taken from the target and type of the
  * page being rendered; the guid and filename are passed as null.
  */
 public static DataObject createHWDetailsLink(RenderingContext rCtx, String scriptId, String scriptPath)
 {
   BajaContext pageContext = BajaRenderingContext.getBajaContext(rCtx);
   Page page = BajaRenderingContext.getPage(rCtx);
   String target = page.getProperty("target");
   String targetType = page.getProperty("type");

   DictionaryData dd = new DictionaryData();
   String pageURL = SnapshotUrls.getHardwarePageURL(pageContext, target, targetType, null, null);
   dd.put("HWDetailsLink", pageURL);
   return dd;
 }
 
 /**
  * Works like the hardware link builder but targets the OS page and stores the URL under
  * OSDetailsLink.
  */
 public static DataObject createOSDetailsLink(RenderingContext rCtx, String scriptId, String scriptPath)
 {
   BajaContext pageContext = BajaRenderingContext.getBajaContext(rCtx);
   Page page = BajaRenderingContext.getPage(rCtx);
   String target = page.getProperty("target");
   String targetType = page.getProperty("type");

   DictionaryData dd = new DictionaryData();
   String pageURL = SnapshotUrls.getOSPageURL(pageContext, target, targetType, null, null);
   dd.put("OSDetailsLink", pageURL);
   return dd;
 }
}
