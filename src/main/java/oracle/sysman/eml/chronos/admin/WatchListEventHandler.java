/*
 * Serves the watchlist administration pages: event handlers add, modify and delete watchlist items
 * for one target, and render-time data providers feed the detail page, the watchlist table and the
 * delete-warning page. Every handler reads the target name and type from page properties, opens a
 * connection that its finally block closes, maps MetaDataException error codes to bundle messages
 * and sends an error page on failure. Handlers pass the chosen item to the render methods through
 * "chronos.admin" properties on the BajaContext, written by addInputToContext; the detail and
 * delete-warning providers reset those properties after reading them. The expected flow is
 * showAddPage or showModifyPage, then the detail page, then addModifyWatchListItem; and
 * deleteWatchListWarning, then the warning page, then deleteWatchListItem.
 */
package oracle.sysman.eml.chronos.admin;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.eml.chronos.data.UrlPerfTable;
import oracle.sysman.eml.chronos.data.WatchListData;
import oracle.sysman.eml.mntr.user.UserMntrUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class WatchListEventHandler implements MetaDataConstants
{
  /**
   * Log output goes under the category string given here rather than this class's own name, so
   * that category must be enabled to see the debug lines below.
   */
  private static final Category m_log = Category.getInstance("eml.chronos.admin.WatchListDBHelper");
  /**
   * Only the class name is kept, as the resource bundle base name for the column titles.
   */
  private static final String CLASS_NAME = oracle.sysman.eml.mntr.user.UserMntrMsg.class.getName();
  /**
   * The class name serves as the bundle base name for every error message this class shows.
   */
  private static final String CH_RES_BUNDLE = ChronosResourceBundle.class.getName();

  /**
   * Adds or modifies a watchlist item using the values entered on the
   * watchlist detail page. On failure the entered values are put back into
   * the context and an error page is sent.
   * 
   * @param oldContext
   * @param applicationPage
   * @param event
   * @return EventResult
   */
  public static EventResult addModifyWatchListItem(BajaContext oldContext, Page applicationPage, PageEvent event)
    throws Throwable
  {
    m_log.debug("********************************");
    m_log.debug("Got the request addModifyWatchListItem");
    m_log.debug("Next Page : " + applicationPage.getName());
    m_log.debug("********************************");

    // Target name and type come from the page properties; if either is missing there is no target
    // to resolve, and the error page is sent with no page or error key.
    String targetName = PageUtil.getDecodedProperty(applicationPage, "target");
    String targetType = PageUtil.getDecodedProperty(applicationPage, "type");
    String targetId = null;
    if (targetName == null || targetType == null)
    {
      return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE,
          "TGT_NAME_TYPE_MISSING_MSG"), null, null);
    }

    // The success result is built before any work so that, after a save, control lands on the
    // watchlist main page; error paths instead return to the requesting page.
    Page wlistPage = MetaDataCaboUtil.getPageWithMntrProps(applicationPage, "monitoring/watchlistmain");
    UIEventResult eventResult = new UIEventResult(wlistPage);

    String id = event.getParameter("WLIId");
    String name = event.getParameter("WLIName");
    String url = event.getParameter("WLIUrl");
    String description = event.getParameter("WLIDesc");
    // OperationType decides add versus modify; isAdd starts true so that a missing or unknown
    // value falls back to the add path when field values are restored.
    String operationType = event.getParameter("OperationType");
    boolean isAdd = true;
    WatchListItem item = null;
    Connection conn = null;

    m_log.debug("Id = " + id);
    m_log.debug("Name = " + name);
    m_log.debug("Url = " + url);
    m_log.debug("desc = " + description);
    m_log.debug("opType = " + operationType);

    try
    {
      // The URL is validated against the resolved target before the operation type is checked, so
      // a storage failure here reaches the MetaDataException catch while item is still null.
      conn = MetaDataUtil.getConnection(oldContext);
      targetId = MetaDataUtil.getTargetId(targetName, targetType, conn);
      boolean isValidUrl = MetaDataUtil.validateURL(conn, targetId, url);
      // retains the field values must the user enter invalid information
      item = new WatchListItem(targetName, targetType, targetId, id, name, url, description);
      // If unable to get operation type then display error page
      if (operationType == null)
      {
        // With no operation type the entered values are still stored, marked as Add, so the detail
        // page can show them again beside the error.
        addInputToContext(oldContext, true, item);
        return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE,
            "INVALID_OPERATION_TYPE"), applicationPage,
            "ProcessingError");
      }

      // Only "Modify" in any letter case switches to modify; for example "modify" or "MODIFY"
      // modify, while "Add" or any other text adds.
      if (operationType.equalsIgnoreCase("Modify"))
      {
        isAdd = false;
      }

      // An invalid URL is reported only after isAdd is known, so the restored form keeps the
      // operation the user chose.
      if (!isValidUrl)
      {
        addInputToContext(oldContext, isAdd, item);
        return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE,
            "INVALID_WATCHLIST_ITEM_MSG"), applicationPage,
            "ProcessingError");
      }

      m_log.debug("Id = " + item.getId());
      m_log.debug("Name = " + item.getName());
      m_log.debug("Url = " + item.getUrl());
      m_log.debug("Description = " + item.getDescription());

      // The helper shares this method's connection, which the finally block closes after add or
      // modify returns or throws.
      WatchListDBHelper helper = new WatchListDBHelper(conn);
      if (isAdd)
      {
        helper.add(item);
      }
      else
      {
        helper.modify(item);
      }

      // Both the watchlist data and the URL performance table for this target are invalidated
      // after a successful save, so neither keeps showing the state from before the change.
      WatchListData.invalidateWatchListData(oldContext, targetName, targetType);
      UrlPerfTable.invalidateUrlPerfTable(oldContext, targetName, targetType);
    }
    catch (MetaDataException mde)
    {
      mde.printStackTrace();
      String errorMsg = null;
      // Error code 4 gets the duplicate-item message, 6 the insufficient-privileges message, 1 the
      // item-not-available message, and any other code the generic storage message.
      if (mde.getErrorCode() == 4)
      {
        errorMsg = UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE,
            "DUPLICATE_WATCHLIST_ITEM_MSG");
      }
      else if (mde.getErrorCode() == 6)
      {
        errorMsg = UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE,
            "INSUFFICIENT_PRIVILEGES_MSG");
      }
      else if (mde.getErrorCode() == 1)
      {
        errorMsg = UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE,
            "ITEM_NOT_AVAILABLE_MSG");
      }
      else
      {
        errorMsg = UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE, "STORAGE_ERROR_MSG");
      }

      // The item is null when the failure happened before it was built, in getConnection,
      // getTargetId or validateURL; it is rebuilt from the request values so the form is refilled,
      // with targetId possibly still null.
      if (item == null)
        item = new WatchListItem(targetName, targetType, targetId, id, name, url, description);
      addInputToContext(oldContext, isAdd, item);
      return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage, "ProcessingError");
    }
    catch (InvalidArgumentException iae)
    {
      m_log.error(iae);
      String errorMsg = UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE, "UNKNOWN_ERROR");
      // If the failure came before the item was built, item is null and addInputToContext stores
      // empty strings, so the form comes back blank.
      addInputToContext(oldContext, isAdd, item);
      return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage, "ProcessingError");
    }
    catch (Exception e)
    {
      m_log.error(e);
      String errorMsg = UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE, "UNKNOWN_ERROR");
      addInputToContext(oldContext, isAdd, item);
      // Unlike the other failures, the generic one shows its error against the watchlist main page
      // rather than the requesting page.
      return MetaDataCaboUtil.sendErrorPage(errorMsg, wlistPage, "ProcessingError");
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    // Reached only when the save succeeded; every failure returned from a catch block before this
    // point.
    WebappHelpTopics.setHelpTopic(oldContext.getServletRequest(), wlistPage.getName());
    return eventResult;
  }

  /**
   * This method is called to obtain the data for a particular watchlist Item
   * 
   * @param rc
   * @param objName
   * @param propName
   * @return DataObject
   * @throws Exception
   */
  public static DataObject getWatchListItemDetail(RenderingContext rc, String objName, String propName)
    throws Exception
  {
    m_log.debug("****getWatchListItemDetail***********");
    m_log.debug("Name Space URI " + objName);
    m_log.debug("Name" + propName);

    // Every value is read from the "chronos.admin" context properties that addInputToContext wrote
    // during the preceding event; a missing value becomes an empty string so each field renders
    // blank instead of null.
    BajaContext ctx = BajaRenderingContext.getBajaContext(rc);
    String pageHeader = (String) ctx
        .getProperty("chronos.admin", "WLCTXId");
    if (pageHeader == null)
      pageHeader = "";
    String id = (String) ctx.getProperty("chronos.admin", "WLCTXId");
    if (id == null)
      id = "";
    String name = (String) ctx.getProperty("chronos.admin", "WLCTXName");
    if (name == null)
      name = "";
    String url = (String) ctx.getProperty("chronos.admin", "WLCTXUrl");
    if (url == null)
      url = "";
    String desc = (String) ctx.getProperty("chronos.admin", "WLCTXDesc");
    if (desc == null)
      desc = "";
    String opType = (String) ctx.getProperty("chronos.admin",
        "CTXOperationType");
    if (opType == null)
      opType = "";

    m_log.debug("header = " + pageHeader);
    m_log.debug("Id = " + id);
    m_log.debug("Name = " + name);
    m_log.debug("Url = " + url);
    m_log.debug("desc = " + desc);
    m_log.debug("opType = " + opType);
    m_log.debug("*************************************");

    // Each key here is bound by the detail page's fields, such as WLINameValue to the name input
    // and OperationTypeValue to the add/modify marker.
    DictionaryData data = new DictionaryData();
    data.put("PageHeader", pageHeader);
    data.put("WLIIdValue", id);
    data.put("WLINameValue", name);
    data.put("WLIUrlValue", url);
    data.put("WLIDescValue", desc);
    data.put("OperationTypeValue", opType);
    // After the values are copied into the returned data, the context properties are reset to
    // empty strings with operation Modify, so later renders do not pick up stale item values.
    addInputToContext(ctx, false, null);
    return data;
  }

  /**
   * Retrieves the watchlist items of the current target as table data.
   * 
   * @param rc
   *          rendering context
   * @param rs_uri
   *          resource string uri
   * @param rs_id
   *          resource string identification name
   * @return Data object representing the data
   * @throws Exception
   */
  public static DataObject getAllWatchListItems(RenderingContext rc, String rs_uri, String rs_id)
    throws Exception
  {
    BajaContext ctx = BajaRenderingContext.getBajaContext(rc);
    Page currentPage = BajaRenderingContext.getPage(rc);
    // Without a target name or type there is nothing to list, and the caller gets null instead of
    // table data.
    String targetName = PageUtil.getDecodedProperty(currentPage, "target");
    if (targetName == null)
      return null;
    String targetType = PageUtil.getDecodedProperty(currentPage, "type");
    if (targetType == null)
      return null;
    // The connection is opened outside the try, so a failure to obtain it propagates to the caller
    // instead of producing the ProcessingError entry, and there is then nothing for finally to
    // close.
    Connection conn = MetaDataUtil.getConnection(ctx);
    try
    {
      TargetContext tgtContext = new TargetContext(targetName, targetType);
      WatchListDBHelper helper = new WatchListDBHelper(conn);
      // An empty result gives a zero-length array and so a table with no rows; for example three
      // stored items yield three row objects in the order retrieveAll returns them.
      WatchListItem[] wlItems = (WatchListItem[]) helper.retrieveAll(tgtContext);
      DataObject[] dataObjects = new DataObject[wlItems.length];
      // The table selection always starts on the first row.
      String selectedIndex = "0";
      
      ServletContext servletCtx = (ServletContext)ctx.getService(ServletContext.class, null);
      
      // Each row's name link points at the watchlist main page under the console servlet path,
      // with the extra event parameter set in ht.
      String destinationBase = EMServletUtil.getConsoleServletPath(servletCtx) + "/" + "monitoring/watchlistmain";

      Hashtable ht = new Hashtable(1);
      ht.put("event", "modifywatchlistitem");

      m_log.debug("Number of Watch List Items = " + wlItems.length);
      for (int i = 0; i < wlItems.length; i++)
      {

        Hashtable urlData = new Hashtable();
        // The representative flag is stored as a Boolean object so the table can bind it directly.
        if (wlItems[i].isRepresentative())
          urlData.put("WLIIsRepresentative", Boolean.TRUE);
        else
          urlData.put("WLIIsRepresentative", Boolean.FALSE);
        urlData.put("WLINameValue", wlItems[i].getName());
        urlData.put("WLIUrlValue", wlItems[i].getUrl());
        urlData.put("WLIIdValue", wlItems[i].getId());
        // A missing description becomes a single space instead of null, so the description cell
        // always has a value.
        if (wlItems[i].getDescription() != null)
          urlData.put("WLIDescValue", wlItems[i].getDescription());
        else
          urlData.put("WLIDescValue", " ");
        // The row link is built from the page properties with WLIId set to this row's id, so each
        // generated destination names a different item; showModifyPage later reads that WLIId
        // property first.
        Dictionary p = currentPage.getProperties();
        p.put("WLIId", wlItems[i].getId());
        String dest = PageUtil.getDestination(destinationBase, p, ht);
        urlData.put("WLINameDest", dest);
        dataObjects[i] = new DictionaryData(urlData);
      }
      // Rows sit under "row" as an ArrayDataSet; column titles, the selected index and the URL
      // base are added to the same dictionary for the table to bind.
      DictionaryData dd = new DictionaryData("row", new ArrayDataSet(dataObjects));
      populateColumnTitles(ctx, dd);
      dd.put("WLSelectedIndex", selectedIndex);
      dd.put("WLBaseURL", MetaDataUtil.getURLBase(conn, targetName, targetType));
      return dd;
    }
    catch (MetaDataException mde)
    {
      m_log.error(mde);
      String errorMsg = null;
      // Error code 5 is reported with the missing target name/type message; any other code gets
      // the generic table error.
      if (mde.getErrorCode() == 5)
      {
        errorMsg = UserMntrUtil.getStr(rc, CH_RES_BUNDLE, "TGT_NAME_TYPE_MISSING_MSG");
      }
      else
      {
        errorMsg = UserMntrUtil.getStr(rc, CH_RES_BUNDLE, "WL_TABLE_ERROR_MSG");
      }

      // On any failure the caller receives a dictionary holding only the ProcessingError message,
      // with no row data.
      Hashtable ht = new Hashtable();
      ht.put("ProcessingError", errorMsg);
      return new DictionaryData(ht);
    }
    catch (InvalidArgumentException iae)
    {
      m_log.error(iae);
      String errorMsg = UserMntrUtil.getStr(rc, CH_RES_BUNDLE, "WL_TABLE_ERROR_MSG");
      Hashtable ht = new Hashtable();
      ht.put("ProcessingError", errorMsg);
      return new DictionaryData(ht);
    }
    catch (Exception e)
    {
      m_log.error(e);
      String errorMsg = UserMntrUtil.getStr(rc, CH_RES_BUNDLE, "WL_TABLE_ERROR_MSG");
      Hashtable ht = new Hashtable();
      ht.put("ProcessingError", errorMsg);
      return new DictionaryData(ht);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * This method populates the column headings for the Watchlisttable
   * 
   * @param ctx
   * @param dd
   */
  private static void populateColumnTitles(BajaContext ctx, DictionaryData dd)
  {
    // A null dictionary has nowhere to put the titles, so nothing is added.
    if (dd == null)
    {
      return;
    }
    // The two lists are filled in step: the n-th format entry gives the data format and width of
    // the n-th title, in the order name, relative URL, description.
    GenDataObjectList colList = new GenDataObjectList(false);
    GenDataObjectList colFormatList = new GenDataObjectList(false);
    DataObject[] objList = null;

    DictionaryData colFData = new DictionaryData();
    colFData.put("columnDataFormat", "textFormat");
    colFData.put("width", "15%");
    colFormatList.addItem(colFData);
    DictionaryData colData = new DictionaryData();
    colData.put("columnName", UserMntrUtil.getStr(ctx, CLASS_NAME, "WATCHLIST_NAME_TEXT"));
    colList.addItem(colData);

    colFData = new DictionaryData();
    colFData.put("columnDataFormat", "textFormat");
    colFData.put("width", "30%");
    colFormatList.addItem(colFData);
    colData = new DictionaryData();
    colData.put("columnName", UserMntrUtil.getStr(ctx, CLASS_NAME, "RELATIVE_URL"));
    colList.addItem(colData);

    colFData = new DictionaryData();
    colFData.put("columnDataFormat", "textFormat");
    // The widths add up to 100%: 15% for the name, 30% for the URL and 55% for the description.
    colFData.put("width", "55%");
    colFormatList.addItem(colFData);
    colData = new DictionaryData();
    colData.put("columnName", UserMntrUtil.getStr(ctx, CLASS_NAME, "MNG_TRANS_DESCRIPTION"));
    colList.addItem(colData);

    dd.put("column", colList);
    dd.put("columnFormats", colFormatList);
    // The alternateText entry holds the NO_WATCHLIST_URLS string for a table without rows.
    dd.put("alternateText", UserMntrUtil.getStr(ctx, CLASS_NAME, "NO_WATCHLIST_URLS"));
  }

  /**
   * This method displays a warning before deleting a watchlist Item 1. First
   * checks whether the user is Authorized to delete the item 2. Checks
   * whether an item is selected for deletion. This is done by looking up the
   * properties. 3. Gets the watchlist item details. 4. Sends the confirm
   * deletion page
   * 
   * @param bajaContext
   * @param applicationPage
   * @param event
   * @return EventResult
   * @throws Throwable
   */
  public static EventResult deleteWatchListWarning(BajaContext bajaContext, Page applicationPage,
      PageEvent event) throws Throwable
  {
    // A missing target name or type stops the flow before any privilege or selection check.
    String targetName = PageUtil.getDecodedProperty(applicationPage, "target");
    String targetType = PageUtil.getDecodedProperty(applicationPage, "type");
    if (targetName == null || targetType == null)
    {
      return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(bajaContext, CH_RES_BUNDLE,
          "TGT_NAME_TYPE_MISSING_MSG"), null, null);
    }
    Connection conn = null;
    // Check for privileges
    try
    {
      conn = MetaDataUtil.getConnection(bajaContext);
      // Any result other than 0 from the privilege check is treated as not allowed, and the error
      // is shown on the current page.
      int privLevel = MetaDataUtil.getHasPrivilege(targetName, targetType, 11, conn);
      if (privLevel != 0)
      {
        String errorMsg = UserMntrUtil.getStr(bajaContext, CH_RES_BUNDLE,
            "INSUFFICIENT_PRIVILEGES_MSG");
        return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
            "ProcessingError");
      }
    }
    catch (MetaDataException mde)
    {
      // Storage failures during the privilege check are reported without being logged, unlike the
      // generic failure below.
      String errorMsg = UserMntrUtil.getStr(bajaContext, CH_RES_BUNDLE, "STORAGE_ERROR_MSG");
      return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
          "ProcessingError");
    }
    catch (Exception e)
    {
      m_log.error(e);
      String errorMsg = UserMntrUtil.getStr(bajaContext, CH_RES_BUNDLE, "UNKNOWN_ERROR");
      return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
          "ProcessingError");
    }
    finally
    {
      // This connection is closed here; the item lookup below opens a fresh one, which its own
      // finally closes.
      JDBCUtil.close(conn);
    }

    // The id comes from the row selected in WatchListTable; an empty or absent selection means
    // nothing was picked.
    String selectedItem = MetaDataUtil.getSelectedItem(bajaContext, "WatchListTable", "WLIId");
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Selected Item id = " + selectedItem);
    }
    if (selectedItem == null || selectedItem.equals(""))
    {
      String errorMsg = UserMntrUtil.getStr(bajaContext, CH_RES_BUNDLE,
          "SELECT_ITEM_FOR_ACTION_MSG");
      return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
          "ProcessingError");
    }

    Page wlDeleteWarnPage = MetaDataCaboUtil.getPageWithMntrProps(applicationPage,
        "monitoring/wlistdeletewarn");
    UIEventResult eventResult = new UIEventResult(wlDeleteWarnPage);
    WatchListItem item = new WatchListItem();
    // TargetId is taken from the request and may be null; only the target name, type and selected
    // id are certain to be set.
    String targetId = event.getParameter("TargetId");
    try
    {
      item.setTargetName(targetName);
      item.setTargetType(targetType);
      item.setTargetId(targetId);
      item.setId(selectedItem);
      conn = MetaDataUtil.getConnection(bajaContext);
      WatchListDBHelper helper = new WatchListDBHelper(conn);
      WatchListItem wlItem = (WatchListItem) helper.retrieve(item);
      // The loaded item is stored in the context marked as Modify, which is where
      // getWatchlistDeleteWarningData finds its id and name.
      addInputToContext(bajaContext, false, wlItem);
    }
    catch (MetaDataException mde)
    {
      m_log.error(mde);
      // Error code 1 makes the handler return null instead of an error page; code 6 shows
      // insufficient privileges and every other code the storage error.
      if (mde.getErrorCode() == 1)
      {
        return null;
      }
      else if (mde.getErrorCode() == 6)
      {
        String errorMsg = UserMntrUtil.getStr(bajaContext, CH_RES_BUNDLE,
            "INSUFFICIENT_PRIVILEGES_MSG");
        return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
            "ProcessingError");
      }
      else
      {
        String errorMsg = UserMntrUtil
            .getStr(bajaContext, CH_RES_BUNDLE, "STORAGE_ERROR_MSG");
        return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
            "ProcessingError");
      }
    }
    catch (InvalidArgumentException iae)
    {
      m_log.error(iae);
      String errorMsg = UserMntrUtil.getStr(bajaContext, CH_RES_BUNDLE, "UNKNOWN_ERROR");
      return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
          "ProcessingError");
    }
    catch (Exception e)
    {
      m_log.error(e);
      String errorMsg = UserMntrUtil.getStr(bajaContext, CH_RES_BUNDLE, "UNKNOWN_ERROR");
      return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
          "ProcessingError");
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    WebappHelpTopics.setHelpTopic(bajaContext.getServletRequest(), wlDeleteWarnPage.getName());
    return eventResult;

  }

  /**
   * This method is called to set the fields on a Watchlist Delete Warn Page:
   * 1. The item id. 2. Confirmation question. 3. The display image
   * 
   * @param rc
   * @param objName
   * @param propName
   * @return DataObject
   * @throws Exception
   */
  public static DataObject getWatchlistDeleteWarningData(RenderingContext rc, String objName,
      String propName) throws Exception
  {

    BajaContext ctx = BajaRenderingContext.getBajaContext(rc);
    BajaRenderingContext.getPage(rc);
    // The id and name come from the item that deleteWatchListWarning stored in the context.
    String id = (String) ctx.getProperty("chronos.admin", "WLCTXId");
    String name = (String) ctx.getProperty("chronos.admin", "WLCTXName");

    // Only unset properties give null here; the empty strings left by a reset pass this check and
    // produce a prompt with an empty name.
    if (id == null || name == null)
      return null;

    DictionaryData data = new DictionaryData();
    data.put("image", BajaUtil.getContextPath(ctx, "images/warning.gif"));
    data.put("WLIIdValue", id);
    Locale lCale = rc.getLocaleContext().getLocale();
    // The item name is the only format argument, so it fills the {0} slot of the prompt text,
    // which is looked up in the rendering context's locale.
    String[] replaceStr = new String[1];
    replaceStr[0] = name;
    String message = MessageFormat.format(ResourceBundle.getBundle(CH_RES_BUNDLE, lCale).getString("WL_DEL_WARN_PMPT"), replaceStr);
    data.put("WLdeleteWarnMsg", message);
    // Once the prompt is built the context properties are reset, so the item does not linger for
    // the next page.
    addInputToContext(ctx, false, null);
    return data;

  }

  /**
   * This method is used to delete the selected watchList Item.
   * 
   * @param bajaContext
   * @param applicationPage
   * @param event
   * @return EventResult
   * @throws Throwable
   */
  public static EventResult deleteWatchListItem(BajaContext bajaContext, Page applicationPage,
      PageEvent event) throws Throwable
  {
    String targetName = PageUtil.getDecodedProperty(applicationPage, "target");
    String targetType = PageUtil.getDecodedProperty(applicationPage, "type");
    if (targetName == null || targetType == null)
    {
      return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(bajaContext, CH_RES_BUNDLE,
          "TGT_NAME_TYPE_MISSING_MSG"), null, null);
    }
    // The confirmation button's event name decides the action: only an exact, case-sensitive "Yes"
    // deletes, and any other event skips straight to the main page.
    String confirmDel = event.getName();
    // if user selects "yes" then delete the item
    if (confirmDel.equals("Yes"))
    {
      // On confirmation the id comes from the WLIId request parameter, which the warning page
      // carries from WLIIdValue; an empty value means no item to delete.
      String selectedItem = event.getParameter("WLIId");
      m_log.debug("Selected Item id = " + selectedItem);
      if (selectedItem == null || selectedItem.equals(""))
      {
        String errorMsg = UserMntrUtil.getStr(bajaContext, CH_RES_BUNDLE,
            "SELECT_ITEM_FOR_ACTION_MSG");
        return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
            "ProcessingError");
      }

      WatchListItem item = new WatchListItem();
      Connection conn = null;
      String targetId = event.getParameter("TargetId");
      try
      {
        item.setTargetName(targetName);
        item.setTargetType(targetType);
        item.setTargetId(targetId);
        item.setId(selectedItem);
        conn = MetaDataUtil.getConnection(bajaContext);
        WatchListDBHelper helper = new WatchListDBHelper(conn);
        // The delete is keyed by the target and the selected id; TargetId may be null when the
        // request does not carry it.
        helper.delete(item);
        // Only after a successful delete is the target's cached watchlist data invalidated, so the
        // main page does not keep listing the removed item.
        WatchListData.invalidateWatchListData(bajaContext, targetName, targetType);
      }
      catch (MetaDataException mde)
      {
        mde.getMessage();
        mde.printStackTrace();
        // if the item is not available then return null
        if (mde.getErrorCode() == 1)
        {
          return null;
        }
        else if (mde.getErrorCode() == 6)
        {
          String errorMsg = UserMntrUtil.getStr(bajaContext, CH_RES_BUNDLE,
              "INSUFFICIENT_PRIVILEGES_MSG");
          return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
              "ProcessingError");
        }
        else
        {
          String errorMsg = UserMntrUtil.getStr(bajaContext, CH_RES_BUNDLE,
              "STORAGE_ERROR_MSG");
          return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
              "ProcessingError");
        }
      }
      catch (InvalidArgumentException iae)
      {
        m_log.error(iae);
        String errorMsg = UserMntrUtil.getStr(bajaContext, CH_RES_BUNDLE, "UNKNOWN_ERROR");
        return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
            "ProcessingError");
      }
      catch (Exception e)
      {
        m_log.error(e);
        String errorMsg = UserMntrUtil.getStr(bajaContext, CH_RES_BUNDLE, "UNKNOWN_ERROR");
        return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
            "ProcessingError");
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }

    // Both a completed delete and a declined confirmation end on the watchlist main page.
    Page wlMainPage = MetaDataCaboUtil.getPageWithMntrProps(applicationPage, "monitoring/watchlistmain");
    UIEventResult eventResult = new UIEventResult(wlMainPage);
    WebappHelpTopics.setHelpTopic(bajaContext.getServletRequest(), wlMainPage.getName());
    return eventResult;
  }

  /**
   * This method is called from the main WatchList Page when the user clicks
   * on the update link for a URL. It is used to display the page for
   * modifying a watch list item 1. Gets the value of the selected Item from
   * the table. 2. Gets the data for the selected item and set them into the
   * context.
   * 
   * @param oldContext
   * @param applicationPage
   * @param event
   * @return EventResult
   */
  public static EventResult showModifyPage(BajaContext oldContext, Page applicationPage, PageEvent event)
    throws Throwable
  {
    m_log.debug("********************************");
    m_log.debug("Got the request showModifyPage");
    m_log.debug("Next Page : " + applicationPage.getName());
    m_log.debug("********************************");

    String targetName = PageUtil.getDecodedProperty(applicationPage, "target");
    String targetType = PageUtil.getDecodedProperty(applicationPage, "type");
    if (targetName == null || targetType == null)
    {
      return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE,
          "TGT_NAME_TYPE_MISSING_MSG"), null, null);
    }
    Page wlDetailPage = MetaDataCaboUtil.getPageWithMntrProps(applicationPage, "monitoring/watchlistdetail");
    UIEventResult eventResult = new UIEventResult(wlDetailPage);
    // Get the selected item ID. If not available get it from the selected
    // rows
    String selectedItem = PageUtil.getDecodedProperty(applicationPage, "WLIId");
    if (selectedItem == null)
    {
      selectedItem = MetaDataUtil.getSelectedItem(oldContext, "WatchListTable", "WLIId");
    }
    m_log.debug("Selected Item id = " + selectedItem);
    if (selectedItem == null || selectedItem.equals(""))
    {
      String errorMsg = UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE,
          "SELECT_ITEM_FOR_ACTION_MSG");
      return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
          "ProcessingError");
    }

    WatchListItem item = new WatchListItem();
    Connection conn = null;
    String targetId = event.getParameter("TargetId");
    try
    {
      item.setTargetName(targetName);
      item.setTargetType(targetType);
      item.setTargetId(targetId);
      item.setId(selectedItem);
      conn = MetaDataUtil.getConnection(oldContext);
      // The privilege check shares the connection and the try block with the lookup, so its
      // storage failures fall into the same error mapping; any nonzero result is refused.
      int privLevel = MetaDataUtil.getHasPrivilege(targetName, targetType, 11, conn);
      if (privLevel != 0)
      {
        String errorMsg = UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE,
            "INSUFFICIENT_PRIVILEGES_MSG");
        return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
            "ProcessingError");
      }
      WatchListDBHelper helper = new WatchListDBHelper(conn);
      // The loaded item is stored in the context marked as Modify, so the detail page opens filled
      // in and in modify mode.
      WatchListItem wlItem = (WatchListItem) helper.retrieve(item);
      addInputToContext(oldContext, false, wlItem);
    }
    catch (InvalidArgumentException iae)
    {
      m_log.error(iae);
      String errorMsg = UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE, "UNKNOWN_ERROR");
      return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
          "ProcessingError");
    }
    catch (MetaDataException mde)
    {
      m_log.error(mde);
      String errorMsg = null;
      int errCode = mde.getErrorCode();
      // Error code 1 gets the item-not-available message, code 2 the inconsistent-storage message,
      // and every other code the generic storage message.
      if (errCode == 1)
      {
        errorMsg = UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE,
            "ITEM_NOT_AVAILABLE_MSG");

      }
      else if (errCode == 2)
      {
        errorMsg = UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE,
            "INCONSISTENT_DATA_STORAGE_MSG");
      }
      else
        errorMsg = UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE, "STORAGE_ERROR_MSG");
      return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
          "ProcessingError");
    }
    catch (Exception e)
    {
      m_log.error(e);
      String errorMsg = UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE, "UNKNOWN_ERROR");
      return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
          "ProcessingError");
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    WebappHelpTopics.setHelpTopic(oldContext.getServletRequest(), wlDetailPage.getName());
    return eventResult;
  }

  /**
   * This method is called from the main watchlist page prior to adding a
   * watch list item It makes a call to reset the parameters in the context
   * 
   * @param oldContext
   * @param applicationPage
   * @param event
   * @return EventResult
   */
  public static EventResult showAddPage(BajaContext oldContext, Page applicationPage, PageEvent event)
    throws Throwable
  {
    String targetName = PageUtil.getDecodedProperty(applicationPage, "target");
    String targetType = PageUtil.getDecodedProperty(applicationPage, "type");
    if (targetName == null || targetType == null)
    {
      return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE,
          "TGT_NAME_TYPE_MISSING_MSG"), null, null);
    }

    Connection conn = null;
    // Check for privileges
    try
    {
      conn = MetaDataUtil.getConnection(oldContext);
      // Adding requires the same privilege check as modify and delete; any nonzero result is
      // refused before the detail page is shown.
      int privLevel = MetaDataUtil.getHasPrivilege(targetName, targetType, 11, conn);
      if (privLevel != 0)
      {
        String errorMsg = UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE,
            "INSUFFICIENT_PRIVILEGES_MSG");
        return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
            "ProcessingError");
      }
    }
    catch (MetaDataException mde)
    {
      String errorMsg = UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE, "STORAGE_ERROR_MSG");
      return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
          "ProcessingError");
    }
    catch (Exception e)
    {
      m_log.error(e);
      String errorMsg = UserMntrUtil.getStr(oldContext, CH_RES_BUNDLE, "UNKNOWN_ERROR");
      return MetaDataCaboUtil.sendErrorPage(errorMsg, applicationPage,
          "ProcessingError");
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    Page wlDetailPage = MetaDataCaboUtil.getPageWithMntrProps(applicationPage, "monitoring/watchlistdetail");
    UIEventResult eventResult = new UIEventResult(wlDetailPage);
    // Resetting the context with a null item and Add makes getWatchListItemDetail render empty
    // fields and the operation type Add.
    addInputToContext(oldContext, true, null);
    WebappHelpTopics.setHelpTopic(oldContext.getServletRequest(), wlDetailPage.getName());
    return eventResult;
  }

  /**
   * This method is used to set the parameters in the BajaContext These
   * parameters are queried from the pages that render the data. This method is
   * called from various events in the system.
   * 
   * @param ctx
   * @param add
   * @param item
   */
  private static void addInputToContext(BajaContext ctx, boolean add, WatchListItem item)
  {
    // Fields start as empty strings, so a null item clears every context value instead of leaving
    // the previous item's values behind.
    String id = "";
    String name = "";
    String url = "";
    String desc = "";
    String targetName = "";
    if (item != null)
    {
      id = item.getId();
      name = item.getName();
      url = item.getUrl();
      desc = item.getDescription();
      targetName = item.getTargetName();
    }

    ctx.setProperty("chronos.admin", "WLCTXId", targetName);
    // WLCTXId ends up holding the item id, the value that getWatchListItemDetail and
    // getWatchlistDeleteWarningData read back as the id.
    ctx.setProperty("chronos.admin", "WLCTXId", id);
    ctx.setProperty("chronos.admin", "WLCTXName", name);
    ctx.setProperty("chronos.admin", "WLCTXUrl", url);
    ctx.setProperty("chronos.admin", "WLCTXDesc", desc);

    // The add flag becomes the text "Add" or "Modify", which the detail page returns as its
    // operation type.
    if (add)
      ctx.setProperty("chronos.admin", "CTXOperationType",
          "Add");
    else
      ctx.setProperty("chronos.admin", "CTXOperationType",
          "Modify");
  }
}
