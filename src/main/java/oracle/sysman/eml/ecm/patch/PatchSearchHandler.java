package oracle.sysman.eml.ecm.patch;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.HelpNoTopicFoundException;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.patch.critical.PatchAdvisorySql;
import oracle.sysman.eml.ecm.patch.repaccess.ARUSearchCriteriaSql;
import oracle.sysman.eml.ecm.patch.repaccess.TargetsSql;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.ui.EcmUIConstants;
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.ecm.util.Formatter;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.util.cabo.PageUtil;

import org.xml.sax.SAXException;

/**
 * Static event handlers for the patch search wizard. Wizard state lives in the session's
 * PatchWizardObject, and page properties such as "init", "searchType" and "rowNum" steer the next
 * render.
 */
public class PatchSearchHandler
{
  
  /*
   * Validate the since and until dates and then store them in the transient
   * session data
   */
  private static EventResult validateDates(BajaContext bajaContext,
      PatchWizardObject patchObject, Page page, PageEvent event)
  {
    EventResult result = null;
    Date sinceDate = null;
    Date untilDate = null;

    // Bundles are resolved against the servlet request, so messages follow the caller's locale.
    ResourceBundle resBundle = NLSUtil.getBundle(oracle.sysman.eml.ecm.util.EcmResourceBundle.class.getName(),
        bajaContext.getServletRequest());
    ResourceBundle patchResBundle = NLSUtil.getBundle(oracle.sysman.eml.ecm.patch.util.PatchResourceBundle.class.getName(),
        bajaContext.getServletRequest());
    Locale locale = bajaContext.getLocaleContext().getLocale();

    try
    {
      String errMsg = "";
      String errField = null;
      String sinceTimeStampStr = null;
      String untilTimeStampStr = null;

      // Clearing "init" keeps a redisplay of this page from running the wizard initialisation
      // again.
      page.setProperty("init", "");

      String since = event.getParameter("since");
      String until = event.getParameter("until");

      // Clear old values from session data
      patchObject.removeItemSearchCriteria("sinceTS");
      // Old timestamps are removed first, so a field left blank this time does not keep the bound
      // from an earlier search.
      patchObject.removeItemSearchCriteria("untilTS");

      // Get the long date tip to display in error messages
      String dateTip;
      dateTip = Formatter.getDateTip(bajaContext);

      DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
      // Strict parsing rejects impossible days or months instead of rolling them into the next
      // month.
      df.setLenient(false);

      // Validate the since date string
      if (since != null && since.trim().length() > 0)
      {
        try
        {
          sinceDate = df.parse(since);
          // The Timestamp string form (yyyy-mm-dd hh:mm:ss.f) is stored because doLookup reads it
          // back with Timestamp.valueOf. A different format here would make that lookup fail.
          sinceTimeStampStr = (new Timestamp(sinceDate.getTime())).toString();
          patchObject.setItemSearchCriteria("sinceTS", sinceTimeStampStr);
        }
        catch (ParseException pe)
        {
          Object[] aArgs = new Object[]{since, dateTip};
          String errMsg1 = resBundle.getString("XERR_INVDATEFORMAT");
          // Errors for both fields are collected into one message, separated by spaces. errField
          // keeps only the last field that failed, and that is the field the page highlights.
          errMsg = errMsg + MessageFormat.format(errMsg1, aArgs) + " ";
          errField = "since";
        }
      }
      Object errorInDateObj = null;

      // Validate the until date string
      if (until != null && until.trim().length() > 0)
      {
        try
        {
          untilDate = df.parse(until);
          untilTimeStampStr = (new Timestamp(untilDate.getTime())).toString();
          patchObject.setItemSearchCriteria("untilTS", untilTimeStampStr);
        }
        catch (ParseException pe)
        {
          Object[] aArgs = new Object[]{until, dateTip};
          String errMsg1 = resBundle.getString("XERR_INVDATEFORMAT");
          errMsg = errMsg + MessageFormat.format(errMsg1, aArgs) + " ";
          errField = "until";
        }
      }

      // Make sure the since date is less than the until date
      if ((sinceDate != null) && (untilDate != null) && (sinceDate.getTime() > untilDate.getTime()))
      {
        errMsg = errMsg + patchResBundle.getString("ERR_DATESEQ");
        errField = "until";
      }

      // A null result means both dates are valid or blank. Callers treat null as "continue".
      if (errMsg != null && errMsg.trim().length() > 0)
      {
        result = EcmSessionUtil.createErrorMessage(page, errField,
            resBundle.getString("ERRHDR_INVDATE"), errMsg, null);
      }

    }
    catch (Exception e)
    {
      Object[] aArgs = new Object[]{"validateDates"};
      result = EcmUtil.displayError(MessageFormat.format(NLSUtil.getBundle(oracle.sysman.eml.ecm.EcmEngNotTransBundle.class.getName(),
          bajaContext.getServletRequest()).getString("ERRMSG_UNEXPECTED"), aArgs),
          EcmSessionUtil.getPreviousPage(bajaContext, page), e, bajaContext.getServletRequest());
    }

    return result;
  }

  /*
   * Set the Target Information that was selected and store in the search data
   * that was retrieved from the ECM Repository.
   */
  private static void setSelTargetInfo(Connection conn, PatchWizardObject patchObject,
      boolean entryPoint)
  {
    // Target-derived criteria always produce an advanced search.
    String searchType = "advanced";
    String prodFamilyAlias = null;
    String productAlias = "";
    String productName = "";
    String productId = null;
    String platformId = null;
    String releaseId = null;
    String prodFamilyId = null;
    String prodFamilyName = "";

    // Get the target to patch from session data
    TargetsSql target = patchObject.getTargetToPatch();
    String targetRelease = target == null ? null : target.getTargetRelease();
    String targetPlatform = target == null ? null : target.getTargetPlatform();
    String targetName = target == null ? null : target.getTargetName();
    String targetType = target == null ? null : target.getTargetType();
    long prodFamily = -1;
    long product = -1;
    long platform = -1;
    long release = -1;

    if (target != null)
      patchObject.getDisplayTargetType(conn, targetType);
    String productMapTableName = "Unknown";

    // The bit length of the target is part of the platform lookup. The same platform name can map
    // to different ids for different bit lengths.
    String targetBitLen = target == null ? null : TargetsSql.getKnownTargetBitLen(conn, targetName, targetType);

    if (targetPlatform != null)
      platform = ARUSearchCriteriaSql.getPlatformId(conn, targetPlatform, targetBitLen);

    // Get targetPlatformName
    String platformName = ARUSearchCriteriaSql.getPlatformName(conn, platform);

    if (target != null)
    {

      // If called from selecting a target then derive the family and
      // product from the target type
      if (entryPoint == true)
      {
        // With entryPoint true, family and product come from the target-type mapping and not from
        // earlier user selections.
        prodFamilyAlias = PatchSearchData.getFamilyNameByTargetType(targetType);
        if (prodFamilyAlias != null)
        {
          prodFamily = ARUSearchCriteriaSql.getFamilyId(conn, prodFamilyAlias);
          prodFamilyId = (new Long(prodFamily)).toString();
        }
        productAlias = PatchSearchData.getProductNameByTargetType(targetType);

        if (productAlias != null)
        {
          product = ARUSearchCriteriaSql.getProductId(conn, productAlias);
          // This alias is shown as "any" and productId stays null, so the search is not narrowed
          // to a single product id.
          if (productAlias.equals("Oracle Application Server Products (iAS)"))
            productAlias = "any";
          else
            productId = (new Long(product)).toString();
        }
      }
      else
      // Still has prodFamily and product information that needs to be reset
      {
        // Get the original family id
        prodFamilyId = patchObject.getItemSearchCriteria("product_family");
        if (prodFamilyId != null)
        {
          prodFamilyName = ARUSearchCriteriaSql.getFamilyName(conn, Long.parseLong(prodFamilyId));
        }

        productId = patchObject.getItemSearchCriteria("product");
        product = Long.parseLong(productId);

        if (productId != null)
        {
          productAlias = ARUSearchCriteriaSql.getProductName(conn, product);
        }

      }
      if (targetPlatform != null)
      {
        platform = ARUSearchCriteriaSql.getPlatformId(conn, targetPlatform, targetBitLen);
        platformId = (new Long(platform)).toString();
      }

      if (targetRelease != null)
      {
        // Release ids are resolved within a product. When no product was found, product is still
        // -1 here.
        release = ARUSearchCriteriaSql.getReleaseId(conn, targetRelease, product);
        releaseId = (new Long(release)).toString();
      }
    }
    // Now set the current search information for the wizard
    patchObject.setSearchCriteria(searchType, patchObject.getItemSearchCriteria("bugNo"), prodFamilyId,
        productId, productAlias, platformId, patchObject.getItemSearchCriteria("language"), releaseId,
        targetRelease, patchObject.getItemSearchCriteria("since"), patchObject.getItemSearchCriteria("until"));
  }

  // Get the details for the target selected as the starting point for
  // the patching wizard
  private static PatchWizardObject initTargetFirst(BajaContext context, Page page,
      Connection conn, HttpSession session)
  {
    PatchWizardObject patchObject = null;
    // Page properties must be decoded before getProperty returns the plain "type" and "target"
    // values.
    PageUtil.decodePageProperties(page);

    patchObject = PatchWizardObject.getHandle(session);

    DictionaryData psgData = null;

    PageUtil.getDecodedProperty(page, "type");

    String targetType = page.getProperty("type");

    String targetName = page.getProperty("target");

    // createNew starts a fresh wizard object in the session. The handle fetched above is replaced,
    // so no state carries over from a previous wizard run.
    patchObject = PatchWizardObject.createNew(session);
    patchObject.setReturnURL(EcmSessionUtil.getPreviousPage(context, page));
    patchObject.setPatchTargetType(targetType);
    patchObject.setWizardSequence("targetFirst");
    TargetsSql targetObject = null;

    try
    {
      // A lookup failure is ignored. The wizard still opens, but the target to patch may be left
      // unset.
      targetObject = TargetsSql.getTargetByName(conn, targetName);
      patchObject.setTargetToPatch(conn, targetObject);
    }
    catch (Exception e)
    {
    }

    // Set the default search screen type
    patchObject.setSearchType("advanced");
    page.setProperty("searchType", "advanced");

    // Fill in the search criteria from the selected target
    setSelTargetInfo(conn, patchObject, true);

    return patchObject;
  } // end initTargetFirst()

  private static ArrayList getAffectedHostDirList(BajaContext context, String patchGuid)
  {
    DictionaryData psgData = new DictionaryData();

    ArrayList hostDirList = new ArrayList();

    // Get the table data of the critical patch advisories page from the session
    psgData = (DictionaryData) CommonUtility.getSessionData(context,
        "dataHandlerResultecm/patch/critical/patchAdvisoriesCriticalPatch");
    // The session data holds the table name under PAGE_TABLE_NAME, and the rows are stored under
    // that name.
    SimpleDataObjectList xgridResult = (SimpleDataObjectList) psgData
        .selectValue(null,
            (String) psgData.selectValue(null, EcmUIConstants.PAGE_TABLE_NAME));

    if (xgridResult != null)
    {
      int rows = xgridResult.getSize();

      // Iterate over rows
      for (int i = 0; i < rows; i++)
      {
        DataObject row = xgridResult.getItem(i);

        String isSelected = (String) row.selectValue(null, "IS_SELECTED");

        // Only rows whose IS_SELECTED value is exactly the string "true" are used.
        if (isSelected != null && isSelected.equals("true"))
        {
          String dupKey = (String) row.selectValue(null, "locHome");
          String host = (String) row.selectValue(null, "host");
          String dir = (String) row.selectValue(null, "location");
          DictionaryData hostDir = new DictionaryData();
          hostDir.put("hostName", host);
          hostDir.put("directory", dir);
          // Each entry has the same shape initPatchFirst builds for a single host: hostName and
          // directory.
          hostDirList.add(hostDir);
        }
      } // end for-loop on rows in xgrid
    } // end if null check on xgridResult

    return hostDirList;

  } // end GetAffectedHostDirList

  /**
   * Initialize the search form
   * 
   * @param bajaContext
   * @param page
   * @param conn
   * @param session
   */
  public static PatchWizardObject initPatchFirst(BajaContext bajaContext, Page page,
      Connection conn, HttpSession session, PageEvent e) throws SQLException
  {
    PatchWizardObject patchObject = null;
    String bugNo = null;
    String prodFamilyId = null;
    String prodFamilyName = null;
    String prodId = null;
    String productName = null;
    String platformId = null;
    String languageCode = null;
    String releaseId = null;
    String releaseName = null;
    String since = null;
    String until = null;
    HashMap patchData = null;
    String searchType = "simple";
    String dataGuid = null;

    PageUtil.decodePageProperties(page);
    patchObject = PatchWizardObject.createNew(session);
    patchObject.setWizardSequence("patchFirst");

    // Set the default search screen type
    patchObject.setSearchType(searchType);
    page.setProperty("searchType", searchType);

    // Get the patch advisory guid from the page object
    dataGuid = page.getProperty("guid");

    if (dataGuid != null)
    {
      patchData = PatchAdvisorySql.getPatchParams(conn, dataGuid);

      bugNo = (String) patchData.get("bugNo");
      languageCode = (String) patchData.get("language");
      // An advisory without a language code falls back to "0".
      if (languageCode == null)
        languageCode = "0";
      platformId = (String) patchData.get("platform");
      prodId = (String) patchData.get("patchProduct");
      releaseId = (String) patchData.get("patchRelease");
    }

    // Now set the host directory information
    String host = page.getProperty("host");
    String dir = page.getProperty("dir");
    ArrayList hostDirList = new ArrayList();

    // If a host has been passed in then add it and its directory
    // into the hostDirList
    if (host != null)
    {
      DictionaryData hostDir = new DictionaryData();
      hostDir.put("hostName", host);
      hostDir.put("directory", dir);
      hostDirList.add(hostDir);
      // A host passed on the page takes precedence over the hosts selected in the advisory table.
      patchObject.setWizStep2("ecm/patch/patchWiz_Dest");
    }
    // Otherwise use the hosts selected for the patch advisory
    else if (dataGuid != null)
    {
      hostDirList = getAffectedHostDirList(bajaContext, dataGuid);
      patchObject.setWizStep2("ecm/patch/patchWiz_Dest");
    }

    // If there are directory names select, then set the number of rows
    int numRows = hostDirList.size();

    if (numRows > 0)
    {
      patchObject.setHostDirList(hostDirList);

      // Default to 10 rows
      if (numRows < 10)
        numRows = 10;

      patchObject.setHostDirRowCount(numRows);
    }

    // Criteria are cleared before setting them, so nothing from an earlier search survives. Family
    // and product name stay null on this path.
    patchObject.clearSearchCriteria();
    patchObject.setSearchCriteria(searchType, bugNo, prodFamilyId, prodId, productName,
        platformId, languageCode, releaseId, releaseName, since, until);

    return patchObject;
  }

  /**
   * Run the patch search for the current page event
   * 
   * @param bajaContext
   * @param page
   * @param e
   */
  public static EventResult doSearch(BajaContext bajaContext, Page page, PageEvent e)
  {
    EventResult result = null;

    HttpSession session = EcmSessionUtil.getHttpSession(bajaContext);
    PatchWizardObject patchObject = PatchWizardObject.getHandle(session);

    Connection conn = EcmSessionUtil.getConnection(bajaContext);

    ResourceBundle resBundle = NLSUtil.getBundle(
        oracle.sysman.eml.ecm.patch.util.PatchResourceBundle.class.getName(),
        bajaContext.getServletRequest());

    PageUtil.decodePageProperties(page);

    String init = page.getProperty("init");
    String searchType = page.getProperty("searchType");
    String bugNo = page.getProperty("bugNo");
    String dataGuid = page.getProperty("guid");

    try
    {
      // The initialisation paths run only on the first arrival, when "searchType" is not yet a
      // page property. Later submits take the final else branch.
      if (init != null && init.equalsIgnoreCase("targetFirst") && searchType == null)
      {
        patchObject = initTargetFirst(bajaContext, page, conn, session);
        result = validateSelectedTarget(patchObject.getTargetToPatch(), bajaContext, page);
      }
      else if (init != null && init.equalsIgnoreCase("patchFirst") && searchType == null
          && (bugNo != null || dataGuid != null))
      {
        patchObject.setSearchType("simple");
        page.setProperty("searchType", "simple");

        // If a patch advisory guid was given and its table data is in the
        // session then initialize the wizard from it
        if (dataGuid != null)
        {
          DictionaryData psgData = null;
          psgData = (DictionaryData) CommonUtility.getSessionData(bajaContext,
              "dataHandlerResultecm/patch/critical/patchAdvisoriesCriticalPatch");

          if (psgData != null)
          {
            // This runs only when the advisory table data is still in the session. Otherwise the
            // existing wizard object from the handle is used as it is.
            patchObject = initPatchFirst(bajaContext, page, conn, session, e);
          }
        }
      }
      else
      {
        // On a normal submit, the form fields decide the search type: a bug number selects simple,
        // anything else selects advanced.
        searchType = saveSearchSelections(conn, patchObject, page, e);

        // Earlier lookup results and the chosen patch are cleared, so a failed validation cannot
        // leave stale rows on display.
        patchObject.setARULookupPatches(null);

        patchObject.setARUPatchToApply(conn, null);

        // Validate the stuff that needs validation. The checks are different
        // depending on whether it is an advanced search or a simple (patch number)
        // one
        if (e != null && searchType.equalsIgnoreCase("advanced"))
        {
          // Selections are checked before dates. Dates are only validated once the selections
          // pass, so at most one error message is shown.
          result = validateSearchSelections(patchObject, bajaContext, page, e);
          if (result == null)
            result = validateDates(bajaContext, patchObject, page, e);
        }
        // If doing a simple search then it needs to be a number
        else if (e != null)
        {
          try
          {
            // get bugNo
            bugNo = e.getParameter("bugNo");

            // This parse only checks that the value is numeric, and the number is discarded. The
            // stored criteria keep the string, which doLookup parses again.
            if (bugNo != null)
              Long.parseLong(bugNo.trim());
          }
          catch (NumberFormatException e1)
          {

            String errMsg = resBundle.getString("ERRMSG_INVPATCHNAME");
            String errHdr = resBundle.getString("ERRHDR_INVALIDDATA");
            result = EcmSessionUtil.createErrorMessage(page, "bugNo", errHdr, errMsg, null);
          }
        }
      }

      // Add the result events and do the lookup of patch information
      if (result == null)
      {
        // A new search always starts the result table at the first row.
        page.setProperty("rowNum", "1");
        result = doLookup(patchObject, bajaContext, page);
      }

      if (result == null)
      {
        try
        {
          OnlineHelp.setPatchHelpTopic(bajaContext, page);
        }
        catch (HelpNoTopicFoundException e1)
        {
          Trace.println(e1.getMessage());
        }

        result = new UIEventResult(page);
      }

      // "init" is cleared again because the paths above may have set it during initialisation.
      page.setProperty("init", "");

    }
    catch (Throwable e1)
    {
      Object[] aArgs = new Object[]{"doSearch"};
      result = EcmUtil.displayError(MessageFormat.format(NLSUtil.getBundle(oracle.sysman.eml.ecm.EcmEngNotTransBundle.class.getName(),
          bajaContext.getServletRequest()).getString("ERRMSG_UNEXPECTED"), aArgs),
          EcmSessionUtil.getPreviousPage(bajaContext, page), e1, bajaContext.getServletRequest());
    }

    return result;
  }

  /*
   * Do a lookup of the patch information and add rows to the table model
   */
  private static EventResult doLookup(PatchWizardObject patchObject, BajaContext bajaContext,
      Page page)
  {
    UIEventResult result = null;

    // Get the connection
    Connection conn = EcmSessionUtil.getConnection(bajaContext);

    ResourceBundle resBundle = NLSUtil.getBundle(oracle.sysman.eml.ecm.patch.util.PatchResourceBundle.class.getName(), bajaContext.getServletRequest());
    // Messages for the XML and parse errors
    ResourceBundle ecmMsgBundle = NLSUtil.getBundle(oracle.sysman.eml.ecm.EcmEnglishMessages.class.getName(),
        bajaContext.getServletRequest());

    // Get the aru connection
    ARUConnection aruConnection = null;

    // Initialize variables
    String baseErrorMsg = "";
    String errorMsg = "";
    String errorHdr = resBundle.getString("ERRHDR_SEARCHERR");
    ArrayList categoryObjs = null;

    // Initialize page properties
    page.setProperty("init", "");

    // A value of -1 means "not specified" and is passed to ARU unchanged.
    int prodFamily = -1;
    int product = -1;
    int release = -1;
    int platform = -1;
    int language = -1;
    int patchNumber = -1;
    ArrayList patchListArray = null;
    String scope = "all";

    String searchType = patchObject.getSearchType();

    String patchNumberStr = patchObject.getItemSearchCriteria("bugNo");

    if (patchNumberStr != null && patchNumberStr.trim().length() > 0)
    {
      // Integer.parseInt throws for values outside the int range. That exception is not caught
      // here, so it reaches the caller.
      patchNumber = Integer.parseInt(patchNumberStr.trim());
    }

    String prodFamilyStr = patchObject.getItemSearchCriteria("product_family");

    if (prodFamilyStr != null && prodFamilyStr.trim().length() > 0)
    {
      prodFamily = Integer.parseInt(prodFamilyStr.trim());
    }

    String prodStr = patchObject.getItemSearchCriteria("product");

    if (prodStr != null && prodStr.trim().length() > 0)
    {
      product = Integer.parseInt(prodStr.trim());
    }

    String platformStr = patchObject.getItemSearchCriteria("platform");

    if (platformStr != null && platformStr.trim().length() > 0)
    {
      platform = Integer.parseInt(platformStr.trim());
    }

    String languageStr = patchObject.getItemSearchCriteria("language");

    if (languageStr != null && languageStr.trim().length() > 0)
    {
      language = Integer.parseInt(languageStr.trim());
    }

    String releaseStr = patchObject.getItemSearchCriteria("release");

    if (releaseStr != null && releaseStr.trim().length() > 0)
    {
      release = Integer.parseInt(releaseStr.trim());
    }

    // Connect to ARU
    aruConnection = EcmSessionUtil.getARUConnection(bajaContext, conn, page);

    // Without an ARU connection the page is redrawn with no results and no search error.
    if (aruConnection == null)
    {
      return new UIEventResult(page);
    }

    if (aruConnection != null)
    {
      patchListArray = new ArrayList();

      // First look to see if the simple radio button is on
      if (searchType.equalsIgnoreCase("simple"))
      {
        try
        {
          patchListArray = aruConnection.getPatchData(patchNumber, platform,
              language, release);
        }
        catch (Throwable e)
        {
          errorMsg = resBundle.getString("ERR_ARUGET");
          return EcmSessionUtil.createErrorMessage(page, "tabledata", errorHdr, errorMsg, e);
        }
      }
      // If advanced, then contact ARU with the appropriate lookup information
      else
      {
        Timestamp fromTs = null;
        Timestamp toTs = null;

        try
        {
          String fromsince = patchObject.getItemSearchCriteria("sinceTS");

          String untilSince = patchObject.getItemSearchCriteria("untilTS");

          // Calculate time stamps from the given input data
          if (fromsince != null && fromsince.trim().length() > 0)
          {
            // When only the start date is given, the range ends at the current time.
            fromTs = Timestamp.valueOf(fromsince);

            if (untilSince == null)
              toTs = new Timestamp(new Date().getTime());
          }

          if (untilSince != null && untilSince.trim().length() > 0)
          {
            toTs = Timestamp.valueOf(untilSince);

            // When only the end date is given, this fixed timestamp serves as the lower bound.
            if (fromsince == null)
              fromTs = Timestamp.valueOf("1988-01-01 00:00:00");
          }

          ArrayList asetList = null;

          if (release != -1)
          {
            // A concrete release narrows the scope to "patch" and adds a second query over that
            // release's patchsets.
            scope = "patch";

            // First get the patch patchset information
            asetList = ARUSearchCriteriaSql.getPatchsetIds(conn, prodFamily, product, release);

          } // end if (release != -1)

          ArrayList relArray = new ArrayList();
          // With no release chosen, the list holds "-1" and the scope stays "all".
          relArray.add(Long.toString(release));

          // Get the patches for the release, then those for its patchsets
          patchListArray = aruConnection.getPatchData(prodFamily, product, relArray, platform,
              language, scope, fromTs, toTs);

          if (asetList != null && asetList.size() > 0)
          {
            ArrayList patchsetPatchList = null;

            patchsetPatchList = aruConnection.getPatchData(prodFamily, product, asetList,
                platform, language, "patchset", fromTs, toTs);

            if (patchsetPatchList != null && patchsetPatchList.size() > 0)
            {
              // Append the release patches after the patchset patches
              if (patchListArray != null && patchListArray.size() > 0)
              {
                // The combined list puts patchset patches first, then the release patches in their
                // original order.
                for (int i = 0; i < patchListArray.size(); i++)
                {
                  patchsetPatchList.add(patchListArray.get(i));
                }
              }
              patchListArray = patchsetPatchList;
            }

          } // end if (asetList != null && asetList.size() > 0)

        }
        // Process the XML classes areas
        catch (SAXException se)
        {
          baseErrorMsg = ecmMsgBundle.getString("ERRMSG_SAXERROR");
          return EcmSessionUtil.createErrorMessage(page, "tabledata", errorHdr, baseErrorMsg
              + getMoreErrMsg(aruConnection), se);
        }
        // Process the parse errors
        catch (ParseException pe)
        {
          baseErrorMsg = ecmMsgBundle.getString("ERRMSG_PARSEERROR");

          return EcmSessionUtil.createErrorMessage(page, "tabledata", errorHdr, baseErrorMsg
              + getMoreErrMsg(aruConnection), pe);
        }
        catch (IOException ie)
        {
          // An I/O failure is reported through the "configError" property, not through an error
          // message box.
          page.setProperty("configError", "ERR_ARUCONNECT");
          return new UIEventResult(page);
        }
        // Process all of the other errors
        catch (Throwable e)
        {
          baseErrorMsg = resBundle.getString("ERR_ARUGET");
          return EcmSessionUtil.createErrorMessage(page, "tabledata", errorHdr, baseErrorMsg
              + getMoreErrMsg(aruConnection), e);
        }

      }

      // Now work on the return results
      if (result == null)
      {
        if (patchListArray != null && patchListArray.size() > 0)
        {
          // 500 or more patches trigger a warning, but the full list is still stored and shown.
          if (patchListArray.size() > 499)
          {
            String title = resBundle.getString("MAXDATA");
            String message = resBundle.getString("MAXPATCHWARN");

            MessageData messageData = new MessageData();
            messageData.addWarning(title, message, null);

            result = new UIEventResult(page);
            result.setDataProvider(messageData.toDataProvider());
          }

          patchObject.setARULookupPatches(patchListArray);
        }
        else
        {
          // An empty result is shown as an information message, with any ARU errors appended.
          errorMsg = getMoreErrMsg(aruConnection);
          return EcmSessionUtil.createInfoMessage(page, "tabledata",
              resBundle.getString("MSG_EMPTYSEARCH"), errorMsg, null);
        }
      }
    }
    return result;
  }

  /**
   * Get more error messages
   * 
   * @param aruConnection
   * 
   * @return the distinct ARU error messages joined together
   */
  private static String getMoreErrMsg(ARUConnection aruConnection)
  {
    String errorMsg = "";
    String lastMsg = "";
    ArrayList problems = null;

    if (aruConnection != null)
    {
      try
      {
        problems = aruConnection.getErrorList();

        // See if there were problems with getting data from ARU
        if (!problems.isEmpty())
        {
          for (int element = 0; element < problems.size(); element++)
          {
            // Only print an error if it is not the same as the last one processed
            if (!lastMsg.equals((String) problems.get(element)))
            {
              lastMsg = (String) problems.get(element);
              errorMsg = errorMsg + lastMsg;
            }
          }
        }
      }
      catch (Exception es)
      {
      }

    }

    return errorMsg;
  }

  /*
   * Validate the selected target information
   */
  private static EventResult validateSelectedTarget(TargetsSql target, BajaContext bajaContext,
      Page page)
  {
    EventResult result = null;
    String errorMsg = null;
    String errField = null;

    Connection conn = EcmSessionUtil.getConnection(bajaContext);
    ResourceBundle resBundle = NLSUtil.getBundle(oracle.sysman.eml.ecm.patch.util.PatchResourceBundle.class.getName(), bajaContext.getServletRequest());

    try
    {
      // Clear the init page property
      page.setProperty("init", "");

      String targetName = target.getTargetName();
      String targetType = target.getTargetType();
      String targetPlatformName = target.getTargetPlatform();
      String targetReleaseName = target.getTargetRelease();
      String targetBitLeng = "";
      long prodFamilyId = -1;
      long productId = -1;
      long platformId = -1;
      long releaseId = -1;
      boolean error = false;

      String productFamilyName = PatchSearchData.getFamilyNameByTargetType(targetType);

      targetBitLeng = TargetsSql.getKnownTargetBitLen(conn, targetName, targetType);

      // Get the prodFamilyId
      if (productFamilyName != null)
      {
        prodFamilyId = ARUSearchCriteriaSql.getFamilyId(conn, productFamilyName);
      }

      String productAlias = PatchSearchData.getProductNameByTargetType(targetType);

      // Get the product id
      if (productAlias != null)
      {
        productId = ARUSearchCriteriaSql.getProductId(conn, productAlias);
      }

      // Get the platform
      if (targetPlatformName != null)
      {
        platformId = ARUSearchCriteriaSql.getPlatformId(conn, targetPlatformName, targetBitLeng);
      }

      // A platform that cannot be resolved stops the release lookup, because that lookup runs only
      // while errorMsg is null.
      if (platformId == -1)
      {
        errField = "platform";
        errorMsg = resBundle.getString("MSG_PLATFORMREQ");
      }

      // Get the releaseId
      if (errorMsg == null)
      {
        releaseId = ARUSearchCriteriaSql.getReleaseId(conn, targetReleaseName, productId);
      }

      if (errorMsg == null && releaseId == -1)
      {
        errField = "releaseLov";
        errorMsg = resBundle.getString("ERR_NORELEASE");
      }

      // The releaseId is a valid one but it doesn't belong to the productId
      if (errorMsg == null)
      {
        // isReleaseinProduct returns true when the release is valid for the product. Despite its
        // name, the "error" flag holds that result.
        error = ARUSearchCriteriaSql.isReleaseinProduct(conn, releaseId, productId);

        if (!error)
        {
          errField = "releaseLov";
          errorMsg = resBundle.getString("ERR_NORELEASEINPRODUCT");
        }
      }

      if (errorMsg != null)
      {
        result = EcmSessionUtil.createErrorMessage(page, errField,
            resBundle.getString("ERRHDR_SEARCHERR"), errorMsg, null);
      }

    }
    catch (Exception e)
    {
      Object[] aArgs = new Object[]{"validateSelectedTarget"};
      result = EcmUtil.displayError(MessageFormat.format(NLSUtil.getBundle(oracle.sysman.eml.ecm.EcmEngNotTransBundle.class.getName(),
          bajaContext.getServletRequest()).getString("ERRMSG_UNEXPECTED"), aArgs),
          EcmSessionUtil.getPreviousPage(bajaContext, page), e, bajaContext.getServletRequest());
    }

    return result;
  }

  /*
   * Validate the selections that were saved in the advanced search
   */
  private static EventResult validateSearchSelections(PatchWizardObject patchObject,
      BajaContext bajaContext, Page page, PageEvent e)
  {
    EventResult result = null;
    String searchType = patchObject.getSearchType();
    String baseErrorMsg = null;
    String errField = null;

    Connection conn = EcmSessionUtil.getConnection(bajaContext);
    ResourceBundle resBundle = NLSUtil.getBundle(oracle.sysman.eml.ecm.patch.util.PatchResourceBundle.class.getName(), bajaContext.getServletRequest());

    try
    {
      // Clear the init page property
      page.setProperty("init", "");

      long prodFamily = -1;
      long product = -1;
      long platform = -1;
      long release = -1;
      boolean anyProduct = false;
      boolean anyPlatform = false;
      boolean anyRelease = false;

      // Validate the Advanced Search information
      if (searchType.equalsIgnoreCase("advanced"))
      {
        // Validate the product family
        String prodFamilyId = e.getParameter("product_family");

        // Get the product family id
        if (prodFamilyId != null)
        {
          prodFamily = Long.parseLong(prodFamilyId.trim());
          patchObject.setItemSearchCriteria("product_family", prodFamilyId);
        }

        // Validate the product selection. If the "any" product has been
        // selected then the product will be set equal to that of the
        // product family
        String productAlias = e.getParameter("productLov");

        if (productAlias != null)
        {
          productAlias = productAlias.trim();

          // Get the productId if the productAlias was not equal to any
          if (productAlias.equalsIgnoreCase("any"))
          {
            anyProduct = true;
            // For "any" product, the family id stands in for the product id, so the required-field
            // check below passes. "-1" is what gets stored as the product.
            product = prodFamily;
          }
          else
          {
            // The typed name is normalised to the name known in the repository before its id is
            // looked up.
            String verifiedName = ARUSearchCriteriaSql.validateProductName(conn, productAlias);
            if (verifiedName == null)
            {
              Object[] aArgs = new Object[]{productAlias};
              baseErrorMsg = MessageFormat.format(resBundle.getString("ERR_PRODEXISTS"), aArgs);
            }

            if (baseErrorMsg == null)
            {
              productAlias = verifiedName;
              product = ARUSearchCriteriaSql.getProductId(conn, productAlias);
              if (product == -1)
              {
                baseErrorMsg = resBundle.getString("ERR_NOPRODUCT");
              }
            }
          }

        }

        // See if the prodFamily and product were selected
        if (baseErrorMsg == null)
        {
          if (anyProduct)
          {
            patchObject.setItemSearchCriteria("product", "-1");
            patchObject.setItemSearchCriteria("productName", productAlias);
          }
          else
          {
            patchObject.setItemSearchCriteria("product", Long.toString(product));
            patchObject.setItemSearchCriteria("productName", productAlias);
          }

          // Validate the platform selected
          String platformString = e.getParameter("platform");

          if (platformString != null)
          {
            if (platformString.equalsIgnoreCase("any"))
              anyPlatform = true;
            else
              platform = Long.parseLong(platformString.trim());
          }
          else
          {
            String targetPlatformName = e.getParameter("targetPlatformName");

            if (targetPlatformName != null)
            {
              String targetBitLeng = TargetsSql.platformBitLen(conn, targetPlatformName);

              platform = ARUSearchCriteriaSql
                  .getPlatformId(conn, targetPlatformName, targetBitLeng);
            }
          }

          // See if the prodFamily and product were selected
          if (prodFamily == -1 || product == -1 || (platform == -1 && !anyPlatform))
          {
            // Has the prodFamily field been filled in?
            if (prodFamily == -1)
            {
              errField = "product_family";
              baseErrorMsg = resBundle.getString("MSG_PRODUCTFAMILYREQ");
            }
            else if (product == -1)
            {
              errField = "productLov";
              baseErrorMsg = resBundle.getString("MSG_PRODUCTREQ");
            }
            else if (platform == -1)
            {
              errField = "platform";
              baseErrorMsg = resBundle.getString("MSG_PLATFORMREQ");
            }
          }

        } // end if baseErrorMsg == null

        // Now verify that the product belongs to the product family
        if (baseErrorMsg == null)
        {
          // This membership check also runs for "any" product, where product equals the family id.
          boolean goodProduct = ARUSearchCriteriaSql.isProductinProductFamily(conn, product,
              prodFamily);

          if (!goodProduct)
          {
            baseErrorMsg = resBundle.getString("ERR_NOPRODUCTINFAMILY");
            errField = "productLov";
          }
        }

        // Now verify the Release information
        if (baseErrorMsg == null)
        {
          String releaseName = e.getParameter("releaseLov");

          // When the release list parameter is absent, the release name comes from the
          // releaseLovName field.
          if (releaseName == null)
            releaseName = e.getParameter("releaseLovName");
          patchObject.setItemSearchCriteria("releaseName", releaseName);

          if (releaseName != null && releaseName.length() > 0)
          {
            releaseName = releaseName.trim();

            // For "any" release, "-1" is stored and the release-in-product check below is skipped.
            if (releaseName.equalsIgnoreCase("any"))
            {
              anyRelease = true;
              release = -1;
              patchObject.setItemSearchCriteria("release", Long.toString(release));
            }
            else
            {
              release = ARUSearchCriteriaSql.getReleaseId(conn, releaseName, product);

              if (release == -1)
              {
                baseErrorMsg = resBundle.getString("ERR_NORELEASE");
                errField = "releaseLov";
              }
              else
              {
                patchObject.setItemSearchCriteria("release", Long.toString(release));
              }
            }
          }
        }

        // The releaseId is a valid one but it doesn't belong to the productId
        if ((baseErrorMsg == null) && (release != -1))
        {
          boolean goodRelease = ARUSearchCriteriaSql.isReleaseinProduct(conn, release, product);

          if (!goodRelease)
          {
            baseErrorMsg = resBundle.getString("ERR_NORELEASEINPRODUCT");
            errField = "releaseLov";
          }
        }

        if (baseErrorMsg != null)
        {
          String errHdr = resBundle.getString("ERRHDR_MISSINGDATA");
          result = EcmSessionUtil.createErrorMessage(page, errField, errHdr, baseErrorMsg, null);
        }
      }

    }
    catch (Exception e1)
    {
      Object[] aArgs = new Object[]{"validateSearchSelections"};
      result = EcmUtil.displayError(MessageFormat.format(NLSUtil.getBundle(oracle.sysman.eml.ecm.EcmEngNotTransBundle.class.getName(),
          bajaContext.getServletRequest()).getString("ERRMSG_UNEXPECTED"), aArgs),
          EcmSessionUtil.getPreviousPage(bajaContext, page), e1, bajaContext.getServletRequest());
    }

    return result;
  }

  /*
   * Save the search fields of the event in the wizard object and return the
   * resulting search type ("simple" when a bug number was given, otherwise
   * "advanced")
   */
  public static String saveSearchSelections(Connection conn, PatchWizardObject patchObject,
      Page page, PageEvent e)
  {
    String bugNo = null;
    String family = null;
    String product = null;
    String productLov = null;
    String platform = null;
    String language = null;
    String releaseId = null;
    String releaseLov = null;
    String since = null;
    String until = null;
    String newSearchType = null;

    // Set the patchIdx to null since it is not known how that will be affected by
    // new selections
    patchObject.setPatchIdx(null);
    patchObject.setPatchStart(null);
    patchObject.setARULookupPatches(null);

    // Get the wizard sequence
    String wizardSequence = patchObject.getWizardSequence();
    boolean targetFirst = false;

    if (wizardSequence.equalsIgnoreCase("targetFirst"))
    {
      targetFirst = true;
    }

    PageUtil.decodePageProperties(page);
    String inTarget = page.getProperty("target");
    String origSearchType = page.getProperty("searchType");

    // Read the search fields from the event
    if (e != null)
    {
      bugNo = e.getParameter("bugNo");
      family = e.getParameter("product_family");
      String productId = e.getParameter("productId");
      productLov = e.getParameter("productLov");
      platform = e.getParameter("platform");
      language = e.getParameter("language");
      // Release fields are read only when the page was already in advanced mode. Otherwise they
      // stay null.
      if (origSearchType != null && origSearchType.equalsIgnoreCase("advanced"))
      {
        releaseLov = e.getParameter("releaseLov");
        releaseId = e.getParameter("releaseId");
      }
      since = e.getParameter("since");
      until = e.getParameter("until");

      // The presence of a bugNo parameter, even an empty one, selects simple mode.
      if (bugNo != null)
        newSearchType = "simple";
      else
        newSearchType = "advanced";

      // Clear out anything that was previously in the search object
      patchObject.clearSearchCriteria();
      // Now set the current search information for the wizard
      patchObject.setSearchCriteria(newSearchType, bugNo, family, productId, productLov, platform,
          language, releaseId, releaseLov, since, until);
    }
    else
      newSearchType = "advanced";

    page.setProperty("searchType", newSearchType);
    patchObject.setSearchType(newSearchType);

    return newSearchType;
  }

  /*
   * Select the row to move to in the table model
   */
  public static EventResult tableGoto(BajaContext bajaContext, Page page, PageEvent e)
  {
    EventResult result = null;

    DictionaryData targetDetailsData = null;

    page.setProperty("init", "");

    try
    {
      // Get parameters
      String rowNum = e.getParameter(UIConstants.VALUE_ATTR.getAttributeName());

      // The row number comes from the event's value attribute, and the table renders from that
      // row.
      page.setProperty("rowNum", rowNum);

      try
      {
        OnlineHelp.setPatchHelpTopic(bajaContext, page);
      }
      catch (HelpNoTopicFoundException e1)
      {
        Trace.println(e1.getMessage());
      }

      result = new UIEventResult(page);

    }
    catch (Exception e1)
    {
      Object[] aArgs = new Object[]{"tableGoto"};
      result = EcmUtil.displayError(MessageFormat.format(NLSUtil.getBundle(oracle.sysman.eml.ecm.EcmEngNotTransBundle.class.getName(),
          bajaContext.getServletRequest()).getString("ERRMSG_UNEXPECTED"), aArgs),
          EcmSessionUtil.getPreviousPage(bajaContext, page), e1, bajaContext.getServletRequest());
    }

    return result;
  }

}
