package oracle.sysman.eml.admin.rep;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

/**
 * Builds the page data for the user target steps, keeping working state in a session cache table
 * read and written through getCachedObject and setCachedObject.
 */
public class UserData
  implements Constants, RepConstants
{
  private static final Category m_log = Category.getInstance(
      class$oracle$sysman$eml$admin$rep$UserData == null ? (class$oracle$sysman$eml$admin$rep$UserData = class$("oracle.sysman.eml.admin.rep.UserData")) : class$oracle$sysman$eml$admin$rep$UserData);
  /**
   * Cache key passed to every RolePrivsData helper, so both pages share the same cached
   * selections.
   */
  private static String cacheStr = "user_cache";

  static Class class$oracle$sysman$eml$admin$rep$AdminResourceBundle;

  /**
   * Feeds the target shuttle: the available targets of the chosen type and the targets already
   * selected.
   */
  public static DataObject getUserTargets  (RenderingContext ctx, String str1, String str2)
  {
    if (m_log.isInfoEnabled())
      m_log.info("Entry");
    int cnt = 0;
    int cntTar = 0;
    int cntTPvilege = 0;
    BajaContext context = BajaRenderingContext.getBajaContext(ctx);
    Page page = BajaRenderingContext.getPage(ctx);
    HttpServletRequest httpServletRequest = context.getServletRequest();
    DictionaryData pageData = new DictionaryData();
    String pageName = page.getName();
    String details = "Incomplete parameters";
    HttpServletRequest servletReq = context.getServletRequest();
    HttpSession session = servletReq.getSession();
    String userName = PageUtil.getDecodedProperty(page, "userName");
    String operation = PageUtil.getDecodedProperty(page, "operation");
    String typeChoice = PageUtil.getDecodedProperty(page, "typeChoice");
    Hashtable cacheObj = getCachedObject(ctx);
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), servletReq);

    // Keep any message already cached before init runs, so it is shown together with init's own
    // message.
    String errMsg = (String)cacheObj.get("errMsg");
    String initErrMsg = "";
    if (errMsg != null)
      initErrMsg = errMsg;
    String loginUser = LoginUtil.getUserName(session);
    // Case-insensitive match against the signed-in user; loginUser must be non-null. Editing
    // oneself returns only the edit-self data plus operation and userName.
    if (userName != null && userName.toUpperCase().equals(loginUser.toUpperCase()))
    {
      getEditSelf(context, pageData);
      pageData.put("operation", operation);
      pageData.put("userName", userName);
      return pageData;
    }

    errMsg = initErrMsg + init(context, page);

    // Read the cache again after init so the helpers below work on what init left there.
    cacheObj = getCachedObject(ctx);
    int columnSize = RolePrivsData.getColumnSize(context, cacheObj);

    pageData.put("userName", userName);
    pageData.put("operation", operation);
    GenDataObjectList tgtItems = RolePrivsData.getTargetTypeList(ctx, typeChoice, cacheObj, cacheStr);

    Hashtable cacheObjP = getCachedObject(ctx);

    // The target type list may add its own message to the cache; append it to the page error.
    String errMsgP = (String)cacheObjP.get("errMsg");
    if (errMsgP != null)
      errMsg = errMsg + errMsgP;
    pageData.put("tgt", tgtItems);
    // Only "edit" gets the edit header; any other operation gets the create header, and a null
    // operation throws.
    if (operation.equals("edit"))
      pageData.put("editHeader", MessageFormat.format(rb.getString("EDIT_USER_STEP_3A_HEADER"), new Object[] { userName }));
    else
    {
      pageData.put("editHeader", MessageFormat.format(rb.getString("CREATE_USER_STEP_3A_HEADER"), new Object[] { userName }));
    }
    pageData.put("displayShuttle", "hasData");
    String[][] selectedTargetsObjs = (String[][])cacheObjP.get("selected_target_privs");
    if (selectedTargetsObjs == null)
      selectedTargetsObjs = new String[0][columnSize];
    GenDataObjectList availableTargetList = RolePrivsData.getAvailableTargetList(ctx, selectedTargetsObjs, typeChoice, cacheObjP, cacheStr);

    Hashtable cacheObjT = getCachedObject(ctx);
    GenDataObjectList selectedTargetList = new GenDataObjectList(false);
    for (int i = 0; i < selectedTargetsObjs.length; ++i) {
      DictionaryData targetData = new DictionaryData();
      // Each selected row needs at least four columns; shown as column 2 with column 3 in
      // parentheses, e.g. "a(b)".
      targetData.put("selTarget", selectedTargetsObjs[i][2] + "(" + selectedTargetsObjs[i][3] + ")");
      if (m_log.isDebugEnabled()) {
        m_log.debug("Adding selected target " + selectedTargetsObjs[i][2] + " to selected list");
      }
      selectedTargetList.addItem(targetData);
    }

    pageData.put("availableTargets", availableTargetList);

    pageData.put("selectedTargets", selectedTargetList);

    pageData.put("availableTargetsHeader", rb.getString("AVAILABLE_TARGETS"));

    pageData.put("selectedTargetsHeader", rb.getString("SELECTED_TARGETS"));
    if ((errMsg != null) && (errMsg.length() > 0)) {
      pageData.put("updateResult", "updateFailed");
      pageData.put("errMsg", errMsg);
      m_log.warn("errMsg=" + errMsg);

      // Drop the message from the cache so it is shown only once.
      cacheObjT.remove("errMsg");
      setCachedObject(context, cacheObjT);
    } else {
      pageData.put("updateResult", "updateSucceeded");
    }

    return pageData;
  }

  /**
   * Feeds the privilege table for the selected targets, with paging and the add-to-group choice.
   */
  public static DataObject getUserTargetPrivs(RenderingContext ctx, String str1, String str2)
  {
    if (m_log.isInfoEnabled())
      m_log.info("Entry");
    int cnt = 0;
    int cntTar = 0;
    int cntTPvilege = 0;
    BajaContext context = BajaRenderingContext.getBajaContext(ctx);
    Page page = BajaRenderingContext.getPage(ctx);
    HttpServletRequest httpServletRequest = context.getServletRequest();
    DictionaryData pageData = new DictionaryData();
    HttpServletRequest servletReq = context.getServletRequest();
    HttpSession session = servletReq.getSession();
    String pageName = page.getName();
    String userName = PageUtil.getDecodedProperty(page, "userName");
    String operation = PageUtil.getDecodedProperty(page, "operation");
    String typeChoice = PageUtil.getDecodedProperty(page, "typeChoice");
    Hashtable cacheObj = getCachedObject(ctx);
    String errMsg = (String)cacheObj.get("errMsg");
    String initErrMsg = "";
    if (errMsg != null)
      initErrMsg = errMsg;
    String loginUser = LoginUtil.getUserName(session);
    if (userName != null && userName.toUpperCase().equals(loginUser.toUpperCase()))
    {
      getEditSelf(context, pageData);
      pageData.put("operation", operation);
      pageData.put("userName", userName);
      return pageData;
    }
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), servletReq);
    errMsg = initErrMsg + init(context, page);

    cacheObj = getCachedObject(ctx);

    pageData.put("userName", userName);
    pageData.put("operation", operation);
    GenDataObjectList tgtItems = RolePrivsData.getTargetTypeList(ctx, typeChoice, cacheObj, cacheStr);

    Hashtable cacheObjP = getCachedObject(ctx);

    String errMsgP = (String)cacheObjP.get("errMsg");
    if (errMsgP != null)
      errMsg = errMsg + errMsgP;
    pageData.put("tgt", tgtItems);
    if (operation.equals("edit"))
      pageData.put("editHeader", MessageFormat.format(rb.getString("EDIT_USER_STEP_3_HEADER"), new Object[] { userName }));
    else
    {
      pageData.put("editHeader", MessageFormat.format(rb.getString("CREATE_USER_STEP_3_HEADER"), new Object[] { userName }));
    }
    pageData.put("node", "okNode");
    pageData.put("table", "okTable");
    String[][] selectedTargetsObjs = (String[][])cacheObjP.get("selected_target_privs");
    // With no selected rows, the shuttle and add-to-group parts are hidden.
    if ((selectedTargetsObjs != null) && (selectedTargetsObjs.length >= 1)) {
      pageData.put("displayShuttle", "hasData");
      pageData.put("batchPriv", "hasData");
      // Two columns are not privilege columns. With getColumnSize 9, columnSize is 7 and the loop
      // sets tarPriRen1 and tarPriRen2. tarPriRen5 is always set.
      int columnSize = RolePrivsData.getColumnSize(context, cacheObjP) - 2;

      for (int i = 1; i <= columnSize - 5; ++i) {
        pageData.put("tarPriRen" + new Integer(i).toString(), "true");
      }
      pageData.put("tarPriRen5", "true");
      GenDataObjectList row = RolePrivsData.getTargetPrivilegesList(context, page, cacheObjP, cacheStr);
      Hashtable cacheObjr = getCachedObject(context);
      pageData.put("row", row);
      GenDataObjectList col = RolePrivsData.getTargetPrivilegesHeaderList(context, cacheObjr, cacheStr);
      cacheObjP = getCachedObject(context);
      pageData.put("column", col);
      GenDataObjectList format = RolePrivsData.getTargetPrivilegesFormatList(context, cacheObjP);
      pageData.put("columnFormats", format);
      // privTableValue is 1-based; start is 0-based. A value "11" gives start 10 and is shown back
      // as 11.
      row.setStart(0);
      String value = page.getProperty("privTableValue");
      int intValue = 0;
      if ((value != null) && (value.length() > 0)) {
        try {
          intValue = Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
          // A non-numeric value adds an error and the table stays at the first row.
          errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
          m_log.warn("errMsg=" + errMsg + " " + "value" + "=" + value);
        }
      }

      // Paging fields are set only when the rows don't fit in one block; otherwise the table
      // starts at row 0.
      if (row.getMax() > row.getBlockSize()) {
        if (intValue > 0) {
          row.setStart(intValue - 1);
        }
        pageData.put("privTableBlockSize", "" + row.getBlockSize());
        pageData.put("privTableMinValue", "1");
        pageData.put("privTableMaxValue", "" + row.getMax());
        pageData.put("privTableValue", "" + (row.getStart() + 1));
      }
      GenDataObjectList groupList = RolePrivsData.getGroupList(context, cacheObjP, pageData);

      if (m_log.isInfoEnabled()) {
        m_log.info("groupList.getLength()=" + groupList.getLength());
      }

      if ((groupList == null) || (groupList.getLength() < 1))
        pageData.put("displayAddToGroup", "noData");
      else {
        pageData.put("displayAddToGroup", "hasData");
        pageData.put("groupKey", groupList);
      }
    }
    else {
      pageData.put("displayShuttle", "noData");
      pageData.put("displayAddToGroup", "noData");
    }
    if ((errMsg != null) && (errMsg.length() > 0)) {
      pageData.put("updateResult", "updateFailed");
      pageData.put("errMsg", errMsg);
      m_log.warn("errMsg=" + errMsg);

      // Remove the message from the latest cached table so it isn't shown again.
      cacheObjP.remove("errMsg");
      setCachedObject(context, cacheObjP);
    } else {
      pageData.put("updateResult", "updateSucceeded");
    }

    if (m_log.isInfoEnabled())
      m_log.info("exiting");
    return pageData;
  }

}
