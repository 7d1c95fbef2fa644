/*
 * Supplies the data objects and event handlers behind the repository user administration pages.
 * These are the user list, a multi-step add, edit and create-like wizard (credentials, roles,
 * system privileges, targets, target privileges, summary), the read-only view and user deletion.
 * Wizard state lives in one Hashtable kept per session by the CacheManager under cacheStr: each
 * step reads it with getCachedObject, changes it and writes it back with setCachedObject, and init
 * fills it from the repository once per wizard run. Event handlers such as doGoTo, finish and
 * doGoType save the submitted page into that table through setData and pick the next page via
 * checkPage, and the data providers then render from the table. doFinish turns the table into
 * calls to the mgmt_user PL/SQL package, and a successful finish or delete clears the session
 * table.
 */
package oracle.sysman.eml.admin.rep;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.NotifMsg;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import org.apache.log4j.Category;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import java.util.StringTokenizer;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.bali.share.collection.ArrayMap;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.util.help.Help;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Locale;
import oracle.sysman.util.jdk.SortVector;

/*
 * Builds the data for the user administration pages: the user list,
 * user details and system privileges.
 */
public class UserData implements Constants, RepConstants {
    private static final Category m_log = Category.getInstance(UserData.class);

    /**
     * Session cache key shared by every method here and passed to the RolePrivsData helpers, so
     * all of them read and write the same per-session Hashtable; resetting this key through the
     * CacheManager discards every piece of wizard state at once.
     */
    private static String cacheStr = "user_cache";

    /**
      * Get DataObject graph for the users list
      *
      * @param rc rendering context
      * @param property not used
      * @param xpath not used
      * @return DataObject for the users list page
      */
    public static DataObject getAttributes(RenderingContext rc, final String property, final String xpath) {
        // Renders the user list: a header, the filtered user table with its range-navigator
        // values, and either a failed state with the pending message or a success state. The
        // searchName and value page properties drive filtering and paging; the message comes from
        // the session table.
        if (m_log.isInfoEnabled())
            m_log.info("Entry");

        //----------------
        // Get context
        //----------------
        final BajaContext context = BajaRenderingContext.getBajaContext(rc);
        final Page page = BajaRenderingContext.getPage(rc);
        BajaUtil.getServletContextPath(context, page.getName());
        final DictionaryData data = new DictionaryData();

        //----------------
        // Get Error message  and user Data from Hashtable
        //----------------

        context.getServletRequest().getSession();
        PageUtil.getDecodedProperty(page, "updateResult");

        final String bundleClass = AdminResourceBundle.class.getName();
        final ResourceBundle bundle = NLSUtil.getBundle(bundleClass, context.getServletRequest());
        String errMsg ="";

        Hashtable hash = getCachedObject(rc);
        // Removes the marker doFinish leaves after a successful save, so a Finish in a later
        // wizard run is not mistaken for a repeat of the earlier one.
        hash.remove("done");

        // A message left by an earlier handler, for example deleteUser with no row selected or
        // getAvailableUsers after a query failure, is shown on this page and then removed from the
        // table further down.
        errMsg = (String) hash.get("errMsg");
        if (errMsg == null) {
            errMsg = "";
        }

        String searchName = (String) page.getProperty("searchName");
        if (m_log.isInfoEnabled())
            m_log.info("searchName = "+searchName);
        data.put("header", bundle.getString("USER_ADMIN_TITLE"));
        data.put("node", "okNode");
        data.put("table", "okTable");
        // A missing search term means no filter: the empty string is contained in every name in
        // getAvailableUsersList, and the searchName field is then left out of the page data.
        if(searchName==null)
            searchName = "";
        else
            data.put("searchName", searchName);

        // Names come from the cached availableUsers entry when it holds any, otherwise from the
        // repository; only names containing the upper-cased search text are turned into rows.
        GenDataObjectList userList = getAvailableUsersList(context, searchName, bundle);
        // If userList is empty, disable the table and show a message instead
        if (userList.getLength() < 1) {
            // The placeholder row added next carries only a message in its value column, so the
            // whole table is disabled to keep selection actions off it.
            data.put(UIConstants.DISABLED_ATTR.getAttributeName(), "true");
            DictionaryData ddata=new DictionaryData();
            ddata.put("value", bundle.getString("USER_TABLE_DOES_NOT_EXIST"));
            userList.addItem(ddata);
        }

        data.put("row", userList);
        String val = page.getProperty("value");

        // value is the 1-based position chosen in the table's range navigator; 0 means none was
        // given. A non-numeric value adds ERROR_NO_OPERATION to the message instead of failing the
        // render.
        int pageNo = 0;
        if (val != null && val.length() > 0) {
            try {
                pageNo = Integer.parseInt(val);
            } catch (NumberFormatException t) {
                errMsg += bundle.getString("ERROR_NO_OPERATION");
                m_log.warn("errMsg=" + errMsg + " val=" + val);
            }
        }

        // Range controls are needed only when the list holds more rows than one block. With value
        // 11 the list starts at index 10 and the page reports 11 back; with no value setStart is
        // not called.
        if (userList.getMax() > userList.getBlockSize()) {
            // A page number was given: move to that block
            if (pageNo > 0) {
                userList.setStart(pageNo - 1);
            }

            data.put("blockSize", "" + userList.getBlockSize());
            data.put("minValue", "1");
            data.put("maxValue", "" + userList.getMax());
            data.put("value", "" + (userList.getStart() + 1));
        }

        // errMsg is never null at this point; any text, from the cache or from the paging parse,
        // marks the result failed, and the cached copy is removed so the message appears only
        // once.
        if (errMsg != null && errMsg.length() > 0) {
            data.put("updateResult", "updateFailed");
            data.put("errMsg", errMsg);
            m_log.warn("errMsg=" + errMsg);
            // The table is fetched again instead of reusing hash, then stored without its errMsg
            // entry.
            Hashtable ht = getCachedObject(rc);
            ht.remove("errMsg");
            setCachedObject(context, ht);
        }
        else
            data.put("updateResult", "updateSucceeded");

        // add the description for embedded DB console
        String desc="";
        ServletContext sc = (ServletContext) context.getService(ServletContext.class, null);
        boolean isEmbedded = EMServletUtil.isEmbeddedDBConsoleMode(sc);
        // Embedded DB console mode selects a different page description and is passed to the page
        // as isEmbeddedDB so it can hide controls.
        if(!isEmbedded){
            data.put("isEmbeddedDB", "false");
            desc=bundle.getString("USER_MANAGER_DESCRIPTION");
        } else {
            data.put("isEmbeddedDB", "true");
            desc=bundle.getString("USER_MANAGER_DESCRIPTION_EMBEDDEDDB");
        }

        data.put("userManagerDesc", desc);


        return data;
    }


    /**
      * Get DataObject graph for the first step of the user wizard
      *
      * @param rc rendering context
      * @param property not used
      * @param xpath not used
      * @return DataObject for wizard
      */
    public static DataObject getUserData(RenderingContext rc, final String property, final String xpath) {
        // Renders the first wizard step: name, password pair, email, super-user flag and
        // authentication type. Values come from page properties set by the handlers and from the
        // session table filled by init and setData; the resolved operation and auth type are
        // written back to the page at the end.
        if (m_log.isInfoEnabled())
            m_log.info("Entry");

        //----------------
        // Get context
        //----------------
        final BajaContext context = BajaRenderingContext.getBajaContext(rc);
        final Page page = BajaRenderingContext.getPage(rc);
        final DictionaryData data = new DictionaryData();
        //----------------
        // Get data that been set earlier
        //----------------
        final HttpServletRequest request = context.getServletRequest();
        final HttpSession session = request.getSession();
        String currentName = PageUtil.getDecodedProperty(page, "userName");
        String operation = PageUtil.getDecodedProperty(page, "operation");
        String exAuth = PageUtil.getDecodedProperty(page, "authType");
        String isExAuth = PageUtil.getDecodedProperty(page, "isExAuth");
        final String loginUserName = LoginUtil.getUserName(session);
        //----------------
        // Get Error message  and user Data from Hashtable
        //----------------
        final String bundleClass = AdminResourceBundle.class.getName();
        final ResourceBundle bundle = NLSUtil.getBundle(bundleClass, request);
        final String notifBundleClass = NotifMsg.class.getName();
        ResourceBundle notifBundle = NLSUtil.getBundle(notifBundleClass, request);

        // An administrator may not change their own account here; the comparison ignores case.
        // getEditSelf records the self-edit error and the method returns before init, so no wizard
        // data is loaded for that account.
        if (currentName !=null && currentName.toUpperCase().equals(loginUserName.toUpperCase())){
            getEditSelf(context, data);
            data.put("operation", operation);
            data.put("userName", currentName);
            return data;
        }
        // Page-level auth type codes: sso and euser are the two external kinds, oms is the
        // repository's own password check.
        final String SSO = "sso", EMUSER="euser", OMS="oms";

        if (m_log.isDebugEnabled()) {
                StringBuffer msg = new StringBuffer();
                msg.append("operation=").append(operation).append(", authType=")
                        .append(exAuth).append(", isExAuth=").append(isExAuth);
                m_log.debug(msg.toString());
        }
        // Defaults: a missing auth type means repository authentication, a missing isExAuth means
        // not external, and a missing operation means adding a new user.
        if (exAuth == null)
            exAuth = OMS;
        if (isExAuth==null)
            isExAuth="false";
        if (operation == null)
            operation = "add";


        String updateResult = PageUtil.getDecodedProperty(page, "updateResult");
        String errMsg ="";
        String errorMsg ="";

        Hashtable hash = getCachedObject(rc);
        errMsg = (String) hash.get("errMsg");

        if (errMsg == null)
            errMsg = "";

        // init loads roles, privileges and target data into the session table the first time it
        // runs in this wizard, and returns any error text; that text is appended to the message
        // cached before it ran.
        errorMsg = errMsg + init(context, page);

        // Re-read because init stores its own copy of the table.
        hash = getCachedObject(rc);

        // userPassword is a two-element {password, verify} array. For edit, editUser stores the
        // SPLATS text in both slots, so the form is prefilled with that text instead of a stored
        // password.
        String[] up = (String[]) hash.get("userPassword");
        if(up==null || up.length<2){
            up = new String[] {"",""};
        }

        String password = up[0];
        String verifyPassword = up[1];

        String emailAddress = (String) hash.get("emailAddress");

        // super user
        ServletContext sc = (ServletContext) context.getService(ServletContext.class, null);

        boolean isEmbedded = EMServletUtil.isEmbeddedDBConsoleMode(sc);

        String isSuper="false";
        // In embedded DB console mode every user is made a super user; otherwise the flag saved
        // from an earlier visit to this step is reused.
        if(!isEmbedded){
            data.put("isEmbeddedDB", "false");
            isSuper = (String) hash.get("isSuper");
        } else {
            data.put("isEmbeddedDB", "true");
            isSuper = "true";
        }

        String oldUserName ="";
        // Create-like keeps the source user in the table as oldUser so later steps and init can
        // copy that user's grants.
        if (operation.equals("createLike")) {
            oldUserName = PageUtil.getDecodedProperty(page, "oldUser");
            hash.put("oldUser", oldUserName);
        }

        if (isSuper==null)
            isSuper = "false";

        if (currentName==null)
            currentName = "";

        if (updateResult==null)
            updateResult = "updateSucceeded";

        if (emailAddress == null)
            emailAddress = "";


        // For edit the header names the user. With external authentication on, the stored user
        // type chooses the mode: type 2 is SSO and gets a change-password link built from the
        // current URL, type 3 keeps the password in the directory, anything else is a repository
        // user.
        if (operation.equals("edit")) {
            data.put("editHeader", MessageFormat.format(bundle.getString("EDIT_USER_STEP_0_HEADER"), currentName));
            if (OSSOLogin.isExternAuthEnabled()){
                String exType = OSSOLogin.getUserType(request, currentName);
                if(exType.equals("2")){
                    String from = request.getRequestURL().toString();
                    String link = OSSOLogin.getChangePasswordUrl(rc, from);
                    data.put("changeSsoPasswdLink", link);
                    exAuth=SSO;
                    isExAuth="true";
                } else if(exType.equals("3")){
                    if (m_log.isDebugEnabled())
                        m_log.debug("password maintained in the Directory");
                    exAuth=EMUSER;
                    isExAuth="true";
                } else {
                    exAuth=OMS;
                    isExAuth="false";
                }
                if (m_log.isDebugEnabled())
                        m_log.debug("edit authtype=" + exAuth + ", isExAuth=" + isExAuth);
            }
        } else if (operation.equals("createLike")) {
            // Create-like only needs the directory search link and host domain when the copied
            // auth type is one of the external kinds.
            data.put("editHeader", MessageFormat.format(bundle.getString("CREATE_LIKE_USER_PRIV_SYS_HEADER"), oldUserName));
            if (OSSOLogin.isExternAuthEnabled()){
                if ((exAuth.equals(SSO)) || (exAuth.equals(EMUSER))){
                    String from = OSSOLogin.getDASSearchUrl(rc);
                    data.put("dasSearchUrl", from);
                    String domain = OSSOLogin.getHostDomain(rc);
                    data.put("hostDomain", domain);
                }
            }
        } else {
            // Plain add: external users get the directory search URL and host domain. A missing
            // domain is shown as a single blank and replaces errorMsg with the
            // missing-security-property message.
            data.put("editHeader", bundle.getString("CREATE_USER_STEP_0_HEADER"));
            if(exAuth.equals(SSO) || exAuth.equals(EMUSER)){
                String from = OSSOLogin.getDASSearchUrl(rc);
                if (m_log.isDebugEnabled())
                    m_log.debug("edit authtype=" + exAuth + ", isExAuth=" + isExAuth + " DASSearchUrl=" + from);
                data.put("dasSearchUrl", from);
                String domain = OSSOLogin.getHostDomain(rc);
                    if (m_log.isDebugEnabled())
                        m_log.debug("edit authtype=" + exAuth + ", isExAuth=" + isExAuth + " DASHostDomain=" + domain);
                if (domain == null || domain.length() < 1) {
                    domain = " ";
                    errorMsg = bundle.getString("MISSING_SEC_PROP");
                }
                data.put("hostDomain", domain);
            }
        }

        data.put("operation", operation);
        data.put("userName", currentName);
        data.put("userPassword", password);
        data.put("verifyPassword", verifyPassword);
        data.put("updateResult", updateResult);
        data.put("isSuper", isSuper);
        data.put("isExAuth", isExAuth);
        data.put("authType", exAuth);

        data.put("emailAddress", emailAddress);
        data.put("emailMessage", notifBundle.getString("EMAIL_ADDRESS_INLINE_MSG"));


        // errorMsg already holds the cached message plus init's text; once shown, errMsg is
        // removed from the table so it does not repeat on the next step.
        if (errorMsg != null && errorMsg.length() > 0) {
            data.put("updateResult", "updateFailed");
            data.put("errMsg", errorMsg);
            m_log.warn("errMsg=" + errorMsg);
            hash.remove("errMsg");
            setCachedObject(context, hash);
        }
        else
            data.put("updateResult", "updateSucceeded");

        // Writing the resolved defaults back to the page keeps later steps, doGoTo and checkPage
        // reading the same operation and auth type.
        page.setProperty("operation", operation);
        page.setProperty("userName", currentName);
        page.setProperty("isExAuth", isExAuth);
        page.setProperty("authType", exAuth);

        return data;
    }

    /**
     * Get DataObject graph for selecting password type
     * @param rc rendering context
     * @param property not used
     * @param xpath not used
     * @return DataObject for wizard
     */
    public static DataObject selectUserType(RenderingContext rc, final String property, final String xpath) {
        // Renders the step where the administrator chooses an external or a repository user when
        // adding with external authentication on. It shares the session table, the init call and
        // the message handling of getUserData.
        final BajaContext context = BajaRenderingContext.getBajaContext(rc);
        final Page page = BajaRenderingContext.getPage(rc);
        final DictionaryData data = new DictionaryData();
        //----------------
        // Get data that been set earlier
        //----------------
        final HttpServletRequest request = context.getServletRequest();
        request.getSession();
        final String exAuth = PageUtil.getDecodedProperty(page, "isExAuth");
        final String authType = PageUtil.getDecodedProperty(page, "authType");
        final String operation = PageUtil.getDecodedProperty(page, "operation");
        final String bundleClass = AdminResourceBundle.class.getName();
        NLSUtil.getBundle (bundleClass, request);
        //----------------
        // Get Error message  and user Data from Hashtable
        //----------------

        String updateResult = PageUtil.getDecodedProperty(page, "updateResult");


        String errMsg ="";
        String errorMsg ="";

        Hashtable hash = getCachedObject(rc);
        errMsg = (String) hash.get("errMsg");

        if (m_log.isDebugEnabled())
                m_log.debug("selectUserType: isExAuth=" + exAuth + ", authType="+authType + ", operation=" +operation
                    + ", result=" + updateResult + ", errMsg=" + errMsg);

        if (errMsg == null)
            errMsg = "";

        errorMsg = errMsg + init(context, page);

        hash = getCachedObject(rc);


        // The platform's configured external auth type picks the label: SSO maps to sso, anything
        // else to euser. The authType entry is written again below with the page's own value.
        String externAuth = OSSOLogin.getExternalAuthType();

        if (m_log.isDebugEnabled())
            m_log.debug("externAuth=" + externAuth);

        if (externAuth.equals("SSO"))
            data.put("authType", "sso");
        else
            data.put("authType", "euser");

        String isExAuth = exAuth;
        String authT = authType;
        // With no prior choice the page starts in external mode while the auth type starts as oms.
        if (isExAuth == null)
            isExAuth = "true";
        if (authT == null)
            authT = "oms";

        if (updateResult==null)
            updateResult = "updateSucceeded";

        data.put("operation", operation);
        data.put("updateResult", updateResult);
        data.put("isExAuth", isExAuth);
        data.put("authType", authT);


        if (errorMsg != null && errorMsg.length() > 0) {
            data.put("updateResult", "updateFailed");
            data.put("errMsg", errorMsg);
            m_log.warn("selectUserType: errMsg=" + errorMsg);
            hash.remove("errMsg");
            setCachedObject(context, hash);
        }
        else
            data.put("updateResult", "updateSucceeded");

        page.setProperty("operation", operation);
        page.setProperty("isExAuth", isExAuth);
        page.setProperty("authType", authT);
        return data;
    }


    /**
      * Get DataObject graph for system privileges management
      * @param rc rendering context
      * @param property not used
      * @param xpath not used
      * @return DataObject for wizard
      */
    public static DataObject getSystemPrivs(RenderingContext rc, final String property, final String xpath) {
        // Renders the system privilege step as one row per privilege, holding its localized name,
        // description and checked state from the cached sys_privs array.
        if (m_log.isInfoEnabled())
            m_log.info("Entry");

        int RoleNumber = 0;
        int x=0;
        //----------------
        // Get context
        //----------------
        final BajaContext context = BajaRenderingContext.getBajaContext(rc);
        final Page page = BajaRenderingContext.getPage(rc);
        page.getName();
        final String currentName = PageUtil.getDecodedProperty(page, "userName");
        final String operation = PageUtil.getDecodedProperty(page, "operation");
        //---------------
        // Get Error message  and user Data from Hashtable
        //---------------
        String errMsg ="";
        String errorMsg ="";
        String expinac ="";
        DictionaryData data=new DictionaryData();
        String user="";
        GenDataObjectList ptDataList = new GenDataObjectList(true);
        Hashtable hash = getCachedObject(rc);
        errMsg = (String) hash.get("errMsg");

        if (errMsg == null)
            errMsg = "";

        final HttpServletRequest request = context.getServletRequest();
        final HttpSession session = request.getSession();
        final String loginUserName = LoginUtil.getUserName(session);
        final String bundleClass = AdminResourceBundle.class.getName();
        final ResourceBundle bundle = NLSUtil.getBundle(bundleClass, request);
        // Same self-edit guard as getUserData; it runs before init, so nothing is loaded for the
        // administrator's own account.
        if (currentName !=null && currentName.toUpperCase().equals(loginUserName.toUpperCase())){
            getEditSelf(context, data);
            data.put("operation", operation);
            data.put("userName", currentName);
            return data;
        }

        errorMsg = errMsg + init(context, page);

        hash = getCachedObject(rc);

        if (operation.equals("edit"))
            data.put("editHeader", MessageFormat.format(bundle.getString("EDIT_USER_STEP_2_HEADER"), currentName));
        else
            data.put("editHeader", bundle.getString("CREATE_USER_STEP_2_HEADER"));

        String oldUser ="";
        if (operation.equals("createLike")) {
            oldUser = PageUtil.getDecodedProperty(page, "oldUser");
        }


        // sys_privs is filled by init (defaults for add, the user's grants for edit and
        // create-like) or by setData from the submitted checkboxes; each entry is the text true or
        // false and its length sets the number of rows.
        String[] values = (String[]) hash.get("sys_privs");
        for (int i = 0; i < values.length; i++) {
            DictionaryData ddata=new DictionaryData();
            // bundle keys are numbered from 1
            String aRole= "SYS_PRIV_" + (i + 1);
            String role=bundle.getString (aRole);
            aRole= "SYS_PRIV_DESC_" + (i + 1);
            String roleDesc=bundle.getString (aRole);
            // A null entry is shown unchecked and written back as false in the cached array.
            if(values[i]==null)
                values[i]="false";
            ddata.put("value", role);
            ddata.put("roleDescription", roleDesc);
            ddata.put("selected", values[i]);
            if (m_log.isDebugEnabled())
                m_log.debug("privName=" + role + " privDesc=" + roleDesc + " selected=" + values[i]);
            ptDataList.addItem(ddata);
        }

        if (errorMsg != null && errorMsg.length() > 0) {
            data.put("updateResult", "updateFailed");
            data.put("errMsg", errorMsg);
            m_log.warn("errMsg=" + errorMsg);
            hash.remove("errMsg");
            setCachedObject(context, hash);
        }
        else
            data.put("updateResult", "updateSucceeded");

        data.put("row", ptDataList);

        return data;
    }

  /**
   * Renders the target selection step: a target type filter, a shuttle of available targets and
   * the already selected targets labeled name(type). All lists come from RolePrivsData using the
   * session table, filtered by the typeChoice page property.
   */
  public static DataObject getUserTargets  (RenderingContext ctx, String namespace, String name)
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

    String errMsg = (String)cacheObj.get("errMsg");
    String initErrMsg = "";
    if (errMsg != null)
      initErrMsg = errMsg;
    String loginUser = LoginUtil.getUserName(session);
    // Self-edit guard, checked before init so nothing is loaded for the administrator's own
    // account.
    if (userName != null && userName.toUpperCase().equals(loginUser.toUpperCase()))
    {
      getEditSelf(context, pageData);
      pageData.put("operation", operation);
      pageData.put("userName", userName);
      return pageData;
    }

    // init's error text is appended to the message found in the table before init ran.
    errMsg = initErrMsg + init(context, page);

    cacheObj = getCachedObject(ctx);
    // Column count of a selected-target row; used to size the empty array when no target has been
    // chosen yet.
    int columnSize = RolePrivsData.getColumnSize(context, cacheObj);

    pageData.put("userName", userName);
    pageData.put("operation", operation);
    GenDataObjectList tgtItems = RolePrivsData.getTargetTypeList(ctx, typeChoice, cacheObj, cacheStr);

    // Fetched again after getTargetTypeList, and any errMsg found in it is appended as well.
    Hashtable cacheObjP = getCachedObject(ctx);

    String errMsgP = (String)cacheObjP.get("errMsg");
    if (errMsgP != null)
      errMsg = errMsg + errMsgP;
    pageData.put("tgt", tgtItems);
    if (operation.equals("edit"))
      pageData.put("editHeader", MessageFormat.format(rb.getString("EDIT_USER_STEP_3A_HEADER"), new Object[] { userName }));
    else
    {
      pageData.put("editHeader", MessageFormat.format(rb.getString("CREATE_USER_STEP_3A_HEADER"), new Object[] { userName }));
    }
    pageData.put("displayShuttle", "hasData");
    // Each selected row keeps its display name in column 2 and type in column 3, shown as
    // name(type), e.g. host1(Host).
    String[][] selectedTargetsObjs = (String[][])cacheObjP.get("selected_target_privs");
    if (selectedTargetsObjs == null)
      selectedTargetsObjs = new String[0][columnSize];
    // Available targets are filtered by typeChoice and offered next to the selected rows; the
    // helper gets the latest table copy.
    GenDataObjectList availableTargetList = RolePrivsData.getAvailableTargetList(ctx, selectedTargetsObjs, typeChoice, cacheObjP, cacheStr);

    Hashtable cacheObjT = getCachedObject(ctx);
    GenDataObjectList selectedTargetList = new GenDataObjectList(false);
    for (int i = 0; i < selectedTargetsObjs.length; ++i) {
      DictionaryData targetData = new DictionaryData();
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

      cacheObjT.remove("errMsg");
      setCachedObject(context, cacheObjT);
    } else {
      pageData.put("updateResult", "updateSucceeded");
    }

    return pageData;
  }

  /**
   * Renders the target privilege step as a grid: one row per selected target, one checkbox column
   * per privilege, plus an optional add-to-group choice. Without selected targets neither the grid
   * nor the group choice is shown.
   */
  public static DataObject getUserTargetPrivs(RenderingContext ctx, String namespace, String name)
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
    // Only a non-empty selection gets a grid and batch controls.
    if ((selectedTargetsObjs != null) && (selectedTargetsObjs.length >= 1)) {
      pageData.put("displayShuttle", "hasData");
      pageData.put("batchPriv", "hasData");
      // Two less than the row column count, leaving out the two group columns. With two custom
      // privileges a row has 12 columns, so this is 10 and the loop marks tarPriRen1 to
      // tarPriRen5.
      int columnSize = RolePrivsData.getColumnSize(context, cacheObjP) - 2;

      for (int i = 1; i <= columnSize - 5; ++i) {
        pageData.put("tarPriRen" + new Integer(i).toString(), "true");
      }
      pageData.put("tarPriRen5", "true");
      // Row, header and format lists are built by RolePrivsData from the same table, which is
      // re-read between calls so each one sees what the previous one stored.
      GenDataObjectList row = RolePrivsData.getTargetPrivilegesList(context, page, cacheObjP, cacheStr);
      Hashtable cacheObjr = getCachedObject(context);
      pageData.put("row", row);
      GenDataObjectList col = RolePrivsData.getTargetPrivilegesHeaderList(context, cacheObjr, cacheStr);
      cacheObjP = getCachedObject(context);
      pageData.put("column", col);
      GenDataObjectList format = RolePrivsData.getTargetPrivilegesFormatList(context, cacheObjP);
      pageData.put("columnFormats", format);
      // privTableValue is the 1-based navigator position while setStart is 0-based; a non-number
      // adds an error and keeps the first block.
      row.setStart(0);
      String value = page.getProperty("privTableValue");
      int intValue = 0;
      if ((value != null) && (value.length() > 0)) {
        try {
          intValue = Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
          errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
          m_log.warn("errMsg=" + errMsg + " " + "value" + "=" + value);
        }
      }

      if (row.getMax() > row.getBlockSize()) {
        if (intValue > 0) {
          row.setStart(intValue - 1);
        }
        pageData.put("privTableBlockSize", "" + row.getBlockSize());
        pageData.put("privTableMinValue", "1");
        pageData.put("privTableMaxValue", "" + row.getMax());
        pageData.put("privTableValue", "" + (row.getStart() + 1));
      }
      // Groups the selected targets can be added to; a null or empty list hides the add-to-group
      // choice.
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
    // The message is removed from the latest table copy, cacheObjP, before it is stored.
    if ((errMsg != null) && (errMsg.length() > 0)) {
      pageData.put("updateResult", "updateFailed");
      pageData.put("errMsg", errMsg);
      m_log.warn("errMsg=" + errMsg);

      cacheObjP.remove("errMsg");
      setCachedObject(context, cacheObjP);
    } else {
      pageData.put("updateResult", "updateSucceeded");
    }

    if (m_log.isInfoEnabled())
      m_log.info("exiting");
    return pageData;
  }
    
    /**
     * Renders the summary step from the session table: email, super-user flag, roles, enabled
     * system privileges and target privileges, each table with its own paging, plus the auth type
     * and, in embedded DB console mode, which database grants Finish will make.
     */
    public static DataObject getSummary(RenderingContext context, String region, String order) {
        if (m_log.isInfoEnabled()) {
            m_log.info("entry");
        }

        boolean grant_mgmt_user_role = false;

        BajaContext bContext = BajaRenderingContext.getBajaContext(context);
        Page page = BajaRenderingContext.getPage(context);
        HttpServletRequest request = bContext.getServletRequest();

        DictionaryData dd = new DictionaryData();

        
        String pagename = page.getName();
        Vector avail = new Vector();
        GenDataObjectList gdol = new GenDataObjectList(true);
        String userName = PageUtil.getDecodedProperty(page, "userName");
        String operation = PageUtil.getDecodedProperty(page, "operation");
        String isExAuth = PageUtil.getDecodedProperty(page, "isExAuth");
        String authType = PageUtil.getDecodedProperty(page, "authType");
        Hashtable cache = getCachedObject(context);
        String errMsg = (String) cache.get("errMsg");
	// Cached result of the privileged-database-user check further down; null or empty means it has
	// not been answered yet.
	String isPrivileged = (String) cache.get("isPrivilegedDBUser");
	
	boolean isPrivilegedDBUser = false;
        if (errMsg == null)
            errMsg = "";
        
        if (m_log.isInfoEnabled()) {
            m_log.info("userName=" + userName + " errMsg=" + errMsg + ", isExAuth=" + isExAuth + ", authType=" + authType);
        }

        //the logged-in user viewing his own account gets the edit-self page
        HttpServletRequest req = bContext.getServletRequest();
        String currentUser=LoginUtil.getUserName(req.getSession());
	 // Self-edit guard, as in the other steps, placed before init.
	 if (userName != null && userName.toUpperCase().equals(currentUser.toUpperCase())) {
		  getEditSelf(bContext, dd);
                 dd.put("operation", operation);
                 dd.put("userName", userName);
		 return dd;
	   }
        
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);

        //init() returns error text, if any
        errMsg += init(bContext, page);

        boolean isEmbeddedDB = false;

        cache = getCachedObject(context);

        String typeChoice = PageUtil.getDecodedProperty(page, "typeChoice");
        // Any non-empty cached value is used as is; only a missing or empty value falls back to
        // false.
        String temp = (String) cache.get("isSuper");
        String embeddedSet = (String) cache.get("emailAddress");

        String isSuper = null;
        if ((temp != null) && (temp.length() >= 1))
            isSuper = temp;
        else
            isSuper = "false";
        if (m_log.isInfoEnabled()) {
            m_log.info("isSuper is " + isSuper);
        }
        dd.put("userName", userName);

        // hasEmail decides whether the address row is shown; the cached value is the raw text from
        // the first step, which doFinish later splits on commas and spaces.
        if ((embeddedSet != null) && (embeddedSet.length() > 0)) {
            dd.put("hasEmail", "true");
            dd.put("emailAddress", embeddedSet);
        } else {
            dd.put("hasEmail", "false");
        }
        dd.put("operation", operation);
        dd.put("isSuper", isSuper);
        if (operation.equals("edit")) {
            dd.put("editHeader", MessageFormat.format(rb.getString("EDIT_USER_SUMMARY_HEADER"), new String[]{userName}));
        } else {
            dd.put("editHeader", rb.getString("CREATE_USER_SUMMARY_HEADER"));
        }
        // Super users hold every privilege, so role and privilege tables are only listed for other
        // users.
        if (!isSuper.equals("true")) {
            String[][] sRole = (String[][]) cache.get("roles");

            if (sRole != null && sRole.length >= 1) {
                GenDataObjectList gdolRole = new GenDataObjectList(true);

                dd.put("hasRoles", "true");
                for (int j = 0; j < sRole.length; j++) {
                    DictionaryData ddRole = new DictionaryData();
                    ddRole.put("value", sRole[j][0]);
                    ddRole.put("roleDescription", sRole[j][1]);
                    gdolRole.addItem(ddRole);
                }
                gdolRole.setStart(0);
                
                // roleTableValue is the 1-based start chosen in the role table's navigator; e.g.
                // 11 starts the list at index 10. A non-number adds ERROR_NO_OPERATION.
                String tableValue = page.getProperty("roleTableValue");
                int sv = 0;
                if (tableValue != null && tableValue.length() > 0) {
                    try {
                        sv = Integer.parseInt(tableValue);
                    } catch (NumberFormatException nfe) {
                        errMsg += rb.getString("ERROR_NO_OPERATION");
                        m_log.warn("errMsg=" + errMsg + " " + "roleTableValue" + "=" + tableValue);
                    }
                }
                
                if (gdolRole.getMax() > gdolRole.getBlockSize()) {
                    if(sv > 0)  gdolRole.setStart(sv - 1);
                    dd.put("roleTableBlockSize", "" + gdolRole.getBlockSize());
                    dd.put("roleTableMinValue", "1");
                    dd.put("roleTableMaxValue", "" + gdolRole.getMax());
                    dd.put("roleTableValue", "" + (gdolRole.getStart()+1));
                }
                
                dd.put("roleValue", gdolRole);
            } else {
                dd.put("hasRoles", "false");
            }

            String[] sPriv = (String[]) cache.get("sys_privs");

            // Only privileges marked true are listed; index j reads bundle keys numbered j+1,
            // matching getSystemPrivs.
            if (sPriv != null) {

                for (int j = 0; j < sPriv.length; j++) {
                    if (sPriv[j] != null && sPriv[j].equals("true")) {
                        String[] sRow = new String[2];
                        sRow[0] = rb.getString("SYS_PRIV_" + new Integer(j + 1).toString());

                        sRow[1] = rb.getString("SYS_PRIV_DESC_" + new Integer(j + 1).toString());

                         avail.addElement(sRow);
                    }
                }
            }


            if (avail.size() > 0) {
                GenDataObjectList gdolPriv = new GenDataObjectList(true);

                dd.put("hasSysPrivs", "true");
                for (int j = 0; j < avail.size(); j++) {
                    DictionaryData ddPriv = new DictionaryData();
                    String[] sPrivDesc = (String[]) avail.elementAt(j);
                    ddPriv.put("value", sPrivDesc[0]);
                    ddPriv.put("roleDescription", sPrivDesc[1]);
                    gdolPriv.addItem(ddPriv);
                }
                dd.put("sysPrivsValue", gdolPriv);
            } else {
                dd.put("hasSysPrivs", "false");
            }


            String[][] sTargetPriv = (String[][]) cache.get("selected_target_privs");
            // With N custom privileges this is 10+N, so the loop marks header flags tarPriRen1 to
            // tarPriRen(5+N).
            int cols = RolePrivsData.getColumnSize(bContext, cache);

            if (sTargetPriv != null && sTargetPriv.length > 0) {
                for (int j = 1; j <= cols-5; j++) {
                    dd.put("tarPriRen" + new Integer(j).toString(), "true");
                }
                GenDataObjectList gdolTarPri = RolePrivsData.getTargetPrivilegesList(bContext,
                                                                               page,
                                                                               cache, cacheStr);
                // Re-read after each RolePrivsData call so the next one gets the table it stored.
                cache = getCachedObject(bContext);

                dd.put("row", gdolTarPri);

                GenDataObjectList gdolTarPriCol = RolePrivsData.getTargetPrivilegesHeaderList(bContext, cache, cacheStr);
                cache = getCachedObject(bContext);
                dd.put("column", gdolTarPriCol);

                dd.put("columnFormats", RolePrivsData.getTargetPrivilegesFormatList(bContext, cache));

                gdolTarPri.setStart(0);

                String tableValue = page.getProperty("privTableValue");
                int sv = 0;
                if (tableValue != null && tableValue.length() > 0) {
                    try {
                        sv = Integer.parseInt(tableValue);
                    } catch (NumberFormatException nfe) {
                        errMsg += rb.getString("ERROR_NO_OPERATION");
                        m_log.warn("errMsg=" + errMsg + " " + "privTableValue" + "=" + tableValue);
                    }
                }

                if (gdolTarPri.getMax() > gdolTarPri.getBlockSize()) {
                    if(sv > 0)  gdolTarPri.setStart(sv - 1);
                    dd.put("privTableBlockSize", "" + gdolTarPri.getBlockSize());
                    dd.put("privTableMinValue", "1");
                    dd.put("privTableMaxValue", "" + gdolTarPri.getMax());
                    dd.put("privTableValue", "" + (gdolTarPri.getStart()+1));
                }

                dd.put("hasTargetPrivs", "true");
            } else {
                dd.put("hasTargetPrivs", "false");
            }


        }

        String updateStatus = null;

        if (errMsg != null && errMsg.length() > 0) {
            updateStatus = "updateFailed";
            dd.put("updateResult", updateStatus);
            dd.put("errMsg", errMsg);
            m_log.warn("errMsg=" + errMsg);
            cache.remove("errMsg");
            setCachedObject(bContext, cache);
        } else {
            updateStatus = "updateSucceeded";
            dd.put("updateResult", updateStatus);
        }

        // With external authentication on, the auth type is shown as text; anything other than sso
        // or euser, including null, reads as repository authentication.
        if (OSSOLogin.isExternAuthEnabled()) {

            String authType_tmp = rb.getString("AUTHENTICATION_OMS");
            if (authType != null && authType.equals("sso")) {
                authType_tmp = rb.getString("AUTHENTICATION_SSO");
            } else if(authType != null && authType.equals("euser")) {
                authType_tmp = rb.getString("AUTHENTICATION_EUSER");

            }
            
            dd.put("isExAuth", "true");
            dd.put("authType", authType_tmp);
        }

        if (EMServletUtil.isEmbeddedDBConsoleMode((ServletContext)bContext.getService(ServletContext.class, null))) {
            isEmbeddedDB = true;
        }
        // Looks up the upper-cased name in dba_users; an error or missing connection counts as not
        // existing.
        boolean isexist = isExistingDBUser(bContext, userName.toUpperCase());
        
        if(isEmbeddedDB) dd.put("isEmbeddedDB", "true");
        else dd.put("isEmbeddedDB", "false");
        
        boolean toGrantDBPriv = false;
        dd.put("toGrantDBPriv", "false");
        dd.put("toGrantMgmtRole", "false");
        
        // Grants only apply when a new EM user is made in embedded DB console mode. An existing
        // database account gets SELECT ANY DICTIONARY only when it lacks it, a new account always
        // gets it, and both get the MGMT USER role.
        if(operation.equals("add")||operation.equals("createLike")) {
            if(isEmbeddedDB && isexist) {
            	
                if (isPrivileged != null && !isPrivileged.equals("")) {
                    if (isPrivileged.equals("true")) {
                        isPrivilegedDBUser = true;
                    }
                } else {
                    Connection c = null;
                    OraclePreparedStatement ops = null;
                    ResultSet result_set = null;
                    // Counts SELECT ANY DICTIONARY grants held by the account directly or through
                    // a role granted to it; both binds carry the same upper-cased name.
                    String     task_sql =
                        "SELECT count(grantee) FROM sys.dba_sys_privs WHERE " +
                        "(grantee IN (SELECT granted_role FROM sys.dba_role_privs WHERE grantee=?) OR grantee=?) " +
                        "AND privilege='SELECT ANY DICTIONARY'";
                    
                    try {
                        c = ((ConnectionService) ServiceUtil.getService(bContext, ConnectionService.class.getName())).getConnection(bContext.getServletRequest());
                        ops = (OraclePreparedStatement) c.prepareStatement(task_sql);
                        
                        ops.clearParameters();
                        ops.setString(1, userName.toUpperCase());
                        ops.setString(2, userName.toUpperCase());
                        
                        result_set = ops.executeQuery();
                        
                        // The count query yields one row, so only the first is read. A positive
                        // count marks the user privileged and caches true; a zero count leaves the
                        // entry unset, so the query runs again on the next render. A SQL error is
                        // logged and the user is treated as not privileged.
                        while (result_set.next()) {
                            if(result_set.getInt(1) > 0) {
                                isPrivilegedDBUser = true;
                                cache.put("isPrivilegedDBUser", "true");
                            }
                            break;
                        }
                        setCachedObject(bContext, cache);
                    } catch (SQLException e) {
                        m_log.error(e.getMessage());
                    } catch (Exception e) {
                        m_log.error(e.getMessage(), e);
                    } finally {
                        JDBCUtil.close(ops, result_set);
                    }
                }
                
                if(isPrivilegedDBUser) dd.put("isPrivilegedDBUser", "true");
                else {
                    toGrantDBPriv = true;
                    dd.put("isPrivilegedDBUser", "false");
                }
                
                grant_mgmt_user_role = true;
            }
            else if(isEmbeddedDB) {
                toGrantDBPriv = true;
                grant_mgmt_user_role = true;
            }
        }
        
        // Texts telling the administrator what Finish will grant in the database.
        if(toGrantDBPriv) {
            dd.put("toGrantDBPriv", "true");
            dd.put("dbSysPrivSummary", MessageFormat.format(rb.getString("DB_SYS_PRIV_GRANTED"), new String[] {"SELECT ANY DICTIONARY"}));
        }
        
        if(grant_mgmt_user_role) {
            dd.put("toGrantMgmtRole", "true");
            dd.put("dbRoleSummary", MessageFormat.format(rb.getString("DB_ROLE_GRANTED"), new String[] {"MGMT USER"}));
        }
        
        return dd;
    }

    /**
     * Renders the role shuttle: available roles not yet selected on the left, selected roles on
     * the right, with empty text for missing descriptions. Selected roles come from the cached
     * roles entry set by init or setData.
     */
    public static DataObject getUserRoles(RenderingContext context, String region, String order) {
        if (m_log.isInfoEnabled()) {
            m_log.info("entry");
        }

        BajaContext bContext = BajaRenderingContext.getBajaContext(context);
        Page page = BajaRenderingContext.getPage(context);

        String pageName = page.getName();
        String userName = PageUtil.getDecodedProperty(page, "userName");
        String operation = PageUtil.getDecodedProperty(page, "operation");
        DictionaryData dd = new DictionaryData();
        String updateStatus = PageUtil.getDecodedProperty(page, "updateResult");

        Hashtable cache = getCachedObject(context);

        String errMsg = (String) cache.get("errMsg");

        if (errMsg == null)
            errMsg = "";

        //the logged-in user viewing his own account gets the edit-self page
        HttpServletRequest req = bContext.getServletRequest();
        String currentUser=LoginUtil.getUserName(req.getSession());
	 if (userName != null && userName.toUpperCase().equals(currentUser.toUpperCase())) {
            getEditSelf(bContext, dd);
                 dd.put("operation", operation);
                 dd.put("userName", userName);
		 return dd;
	   }

        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);

        errMsg += init(bContext, page);

        dd.put("userName", userName);
        dd.put("operation", operation);

        cache = getCachedObject(context);

        // Add and create-like share the create header and edit has its own; any other operation
        // gets no header.
        if (operation.equals("add") || operation.equals("createLike")) {
            dd.put("editHeader", MessageFormat.format(rb.getString("CREATE_USER_STEP_1A_HEADER"), new String[] { userName }));
        }

        if (operation.equals("edit")) {
            dd.put("editHeader", MessageFormat.format(rb.getString("EDIT_USER_STEP_1A_HEADER"), new String[] { userName }));
        }

        String[][] selRole = new String[0][2];
        String[] row;
        Vector<String[]>         avail         = new Vector<String[]>();

        avail = new Vector<String[]>();
        // availRole is normally filled by init; when absent it is loaded through RolePrivsData.
        String[][] availRoles = (String[][]) cache.get("availRole");
        try {
            selRole = (String[][]) cache.get("roles");
        } catch (Exception e) {
            m_log.error(e.getMessage(), e);
        }

        if(selRole == null) {
            if (m_log.isInfoEnabled()) {
                m_log.info("selectedRoles is null");
            }
            selRole = new String[0][2];
        }
            
        if(availRoles == null) {
            availRoles=RolePrivsData.getAvailableRoles(bContext, cache, cacheStr);
        }

        // A role stays available only if no selected row has the same name; each available role
        // scans the whole selected list. Example: available {A, B, C} with selected {B} leaves {A,
        // C}.
        for (int i = 0; i < availRoles.length; i++) {
            int j = 0;

            while ((j < selRole.length) &&
                   !((selRole[j][0] != null) && selRole[j][0].equals(availRoles[i][0]))
                  ) {
                j++;
            }

            if (j >= selRole.length) {
                if (m_log.isDebugEnabled()) {
                    m_log.debug("Adding role " + availRoles[i][0] + " to available roles");
                }

                avail.addElement(availRoles[i]);
            } else {
		if (m_log.isDebugEnabled()) {
		    m_log.debug("not adding role " + availRoles[i][0] + " j="+j + " userName="+userName);
		}
            }
        }

        GenDataObjectList allRole = new GenDataObjectList(false);

        GenDataObjectList assignedRole = new GenDataObjectList(false);

        for (int k = 0; k < avail.size(); k++) {
            DictionaryData ddRole = new DictionaryData();

            row = avail.elementAt(k);
            ddRole.put("availRole", row[0]);

            if (row[1] != null)
                ddRole.put("availDesc", row[1]);
            else
                ddRole.put("availDesc", "");
            allRole.addItem(ddRole);
        }

        for (int k = 0; k < selRole.length; k++) {
            // Selected rows with a null name are not shown.
            if (selRole[k][0] != null) {

                DictionaryData ddRole = new DictionaryData();

                ddRole.put("selRole", selRole[k][0]);

                if (selRole[k][1] != null)
                    ddRole.put("selDesc", selRole[k][1]);
                else
                    ddRole.put("selDesc", "");
                assignedRole.addItem(ddRole);
            }
        }

        // The shuttle is hidden only when both sides are empty.
        if (allRole.getLength() < 1 && assignedRole.getLength() < 1) {
            dd.put("displayShuttle", "noData");
        } else {
            dd.put("displayShuttle", "hasData");
            dd.put("availableRoles", allRole);
            dd.put("selectedRoles", assignedRole);
        }

        if (errMsg != null && errMsg.length() > 0) {

            updateStatus = "updateFailed";
            dd.put("updateResult", updateStatus);
            dd.put("errMsg", errMsg);
            m_log.warn("errMsg=" + errMsg);
            cache.remove("errMsg");
            setCachedObject(bContext, cache);
        } else {
            updateStatus = "updateSucceeded";
            dd.put("updateResult", updateStatus);
        }
        return dd;
    }

   //
   // *********************************************************************************
   // ********************** Data Object Route Methods *******************************
   // *********************************************************************************
   //

  
  public static DataObject deleteUserData(RenderingContext context, String tag, String data) {
    
    // Renders the delete confirmation: it refuses self-deletion, otherwise lists the user's jobs
    // (paged and cached per user) and picks a confirmation text by user type. A missing user name
    // shows USER_NAME_NOT_SPECIFIED.
    if(m_log.isInfoEnabled()){
      m_log.info("Entry");
    }
    
     Hashtable objectCache = null;
     
     objectCache = getCachedObject(context);
     BajaContext bajaCtx = BajaRenderingContext.getBajaContext(context); 

     Page page = BajaRenderingContext.getPage(context);
     
     BajaUtil.getServletContextPath(bajaCtx,page.getName());
 
     String userName = PageUtil.getDecodedProperty(page,"userName");
 
     DictionaryData deleteUserDict = new DictionaryData();
     
     String errMsg = (String)objectCache.get("errMsg");
     
     String sImage = BajaUtil.getContextPath(bajaCtx,"images/confirmation.gif");

     ConnectionService connectionService = (ConnectionService)ServiceUtil.getService(bajaCtx,ConnectionService.class.getName());
     Connection connection = null;
     OraclePreparedStatement pSQLStmt = null;
     int index = 1;
     ResultSet rs = null;
     // Job rows cached by an earlier render of this page, owned by the name stored under
     // jobTableUser.
     GenDataObjectList jobTable = (GenDataObjectList)objectCache.get("jobTable");
     
     String start = page.getProperty("value");
     int iStart = 0;
     
     deleteUserDict.put("displayShuttle","noData");     
     deleteUserDict.put("cancelDestination", getCancelDest(bajaCtx));
     
     ResourceBundle bundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaCtx.getServletRequest());
     
     if(errMsg == null)
       errMsg = "";
     
     if (userName != null){
      // Compares exactly, including case, against the logged-in name.
      if(userName.equals(LoginUtil.getUserName(bajaCtx.getServletRequest().getSession()))){
         
       String errMsg2 = errMsg + bundle.getString("ERROR_SELF_DELETE");
       deleteUserDict.put("updateResult","updateFailed");
       deleteUserDict.put("errMsg", errMsg2);
       m_log.warn("errMsg="+errMsg2);
       objectCache.remove("errMsg");
       setCachedObject(bajaCtx, objectCache);
      }
      else {
       // value is the 1-based start from the job table's navigator; a bad number is logged and
       // treated as 0, which means no jump.
       if((start != null) && start.length() > 0) {
         try
         {
           iStart = Integer.parseInt(start);
         }
          catch(NumberFormatException e)
         {
           m_log.warn("Exception "+e.getMessage() + " parsing start "+ start);
           iStart =0;
         }
         if (m_log.isDebugEnabled())
           m_log.debug("start is " + iStart);
         
       }	
       // A cached job table is reused only when it belongs to the same user and holds more than one
       // row, so paging through a long list does not re-run the query. Otherwise the jobs are
       // queried again.
       if(jobTable != null && jobTable.getLength() >1 && userName.equals(objectCache.get("jobTableUser"))) {
	 if (m_log.isDebugEnabled())
	   m_log.debug("jobList is not null");
       }
       else {
	 if (m_log.isDebugEnabled())
	   m_log.debug("jobList is null");
         jobTable = new GenDataObjectList(true);
	 try {
	                    
	                    connection = connectionService.getConnection(bajaCtx.getServletRequest());
	                    if(connection == null){
                             m_log.error("Connection is null");
                             errMsg  = errMsg + bundle.getString("NULL_CONNECTION");
                             
                    }else{
                     
                      // Jobs owned by the user, ordered by name; the owner is bound as given,
                      // without upper-casing.
                      pSQLStmt = (OraclePreparedStatement)connection.prepareStatement("SELECT job_name, job_type, job_description, is_library " +
                      " FROM mgmt_job WHERE job_owner=? ORDER BY job_name");
                      pSQLStmt.clearParameters();
 		      pSQLStmt.setString(index++,userName);
  		      rs = pSQLStmt.executeQuery();

	              if(rs != null) {
			String active = bundle.getString("ACTIVE");
			String library = bundle.getString("LIBRARY");

  	              while(rs.next()) {
	          	DictionaryData dict = new DictionaryData();
 	                    String name = rs.getString(1);
			    String type = rs.getString(2);
			    String description = rs.getString(3);
			    String is_library = rs.getString(4);
	          	    
			    dict.put("jobName", name);
			    dict.put("jobType",type);
			    // Long descriptions are cut to 96 characters plus an ellipsis once they exceed
			    // 100, so a 150-character text shows 99 characters.
			    if(description == null)
				description = "";
			    if(description.length() > 100)
				description = description.substring(0,96)+"...";
			    dict.put("jobDescription", description);
			    // is_library 0 shows as an active job; any other value, including null, shows as a
			    // library job.
			    if("0".equals(is_library))
			    	dict.put("jobIsLib", active);
			    else
				dict.put("jobIsLib", library);

      	                    if(m_log.isDebugEnabled())
        	                    m_log.debug("Added " + name + " " + type + " " + description + " " + is_library +  " to " + "userJob" + " table");

	                    jobTable.addItem(dict);
        	     }
		   }
                    }   
	   
	 } catch(SQLException sqle) {
	          m_log.error(sqle.getMessage());
	          errMsg  = errMsg + MessageFormat.format(bundle.getString("SQL_ERROR"), sqle.getMessage());
         }
         catch(Exception e) {
	          m_log.error(e.getMessage(), e);
	          errMsg  = errMsg + MessageFormat.format(bundle.getString("SYSTEM_ERROR"), e.getMessage());
	 } finally {
	            JDBCUtil.close(pSQLStmt,rs);
        }
      }
      // Only a non-empty job list is shown and cached; an empty result leaves the cache as it was,
      // so the query runs again next time.
      if(jobTable != null && (jobTable.getLength() >0)) {
        deleteUserDict.put("displayShuttle", "hasData");
        deleteUserDict.put("row",jobTable);
        deleteUserDict.put("deleteJobsMessage",MessageFormat.format(bundle.getString("DELETE_USER_JOB_LIST"),userName));
        if(jobTable.getMax() > jobTable.getBlockSize())
        {
         if (iStart > 0)
          jobTable.setStart(iStart - 1);

     	 deleteUserDict.put("blockSize", ""+jobTable.getBlockSize());
	 deleteUserDict.put("minValue","1");
       	 deleteUserDict.put("maxValue",""+jobTable.getMax());
	 deleteUserDict.put("value", "" + (jobTable.getStart()+1));
		
	 }
        objectCache.put("jobTable",jobTable);
        objectCache.put("jobTableUser",userName);
        setCachedObject(bajaCtx, objectCache);
      }	
     
     String msg = "USER_DELETE_CONFIRM_MESSAGE";
 
     // User type 2 selects the SSO confirmation text and 3 the enterprise-user text; anything else
     // uses the default.
     String userType = OSSOLogin.getUserType(bajaCtx.getServletRequest(), userName);
     
     if(userType.equals("2"))
      msg = "SSO_USER_DELETE_CONFIRM_MESSAGE";
     else if (userType.equals("3"))
      msg = "EUSER_USER_DELETE_CONFIRM_MESSAGE";
     
     deleteUserDict.put("userName", userName);
     deleteUserDict.put("message",MessageFormat.format(bundle.getString(msg),userName));
     deleteUserDict.put("confirmation",sImage);
     deleteUserDict.put("updateResult","updateSucceeded");
     }
    } 
    else {
        String errMsg2 =  errMsg + bundle.getString("USER_NAME_NOT_SPECIFIED");
        deleteUserDict.put("updateResult","updateFailed");
        deleteUserDict.put("errMsg", errMsg2);
        m_log.warn("errMsg="+errMsg2);
        objectCache.remove("errMsg");
        setCachedObject(bajaCtx, objectCache);
    }
    return deleteUserDict;
  }
  
  /**
   * Chooses the step train: the external-auth train, with its extra selectUser step, only for
   * adding users when external authentication is on; otherwise the repository train.
   */
  public static DataObject getSteps(RenderingContext context, String tag, String data) {
    DataObject dataObject = null;
    
    Page page = BajaRenderingContext.getPage(context);
    String operation = PageUtil.getDecodedProperty(page, "operation");
    
    if(OSSOLogin.isExternAuthEnabled() && (operation != null) && operation.equals("add"))
	dataObject = getStepsExternAuth(context, tag, data);
    else
	dataObject = getStepsRepo(context, tag, data);

      return dataObject;
  }
  
  /**
   * Maps the current page to its place in the repository train; selectedIndex is 1-based and
   * selectedItem is the same step 0-based. Unlisted pages count as the summary, step 6. In
   * embedded DB console mode no position is set.
   */
  public static DataObject getStepsRepo(RenderingContext context, String tag, String data) {
 
    BajaContext bajaCtx = BajaRenderingContext.getBajaContext(context);

     // get the current page
     Page page = BajaRenderingContext.getPage(context);
     String pageName = page.getName();
 
     DictionaryData dataObject = new DictionaryData();
     String cancelDest = getCancelDest(bajaCtx);
     
     ServletContext servletContext = (ServletContext) bajaCtx.getService(ServletContext.class, null);
     boolean isEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);

     if(m_log.isDebugEnabled())
      m_log.debug("getStepsRepo: pageName="+pageName);
    
     dataObject.put("isExAuth","false");
     dataObject.put("cancelDestination",cancelDest);
     
	if(isEmbeddedDB) {
     		dataObject.put("isEmbeddedDB","true");
	}
	else {
     		dataObject.put("isEmbeddedDB","false");

         	if(pageName.equals("admin/rep/editUser")){
                  dataObject.put("selectedIndex","1");
                  dataObject.put("selectedItem","0");
         	}else if(pageName.equals("admin/rep/editUserChoice")){
                  dataObject.put("selectedIndex","2");
                  dataObject.put("selectedItem","1");
         	}else if(pageName.equals("admin/rep/editUserSysPriv")){
                  dataObject.put("selectedIndex","3");
                  dataObject.put("selectedItem","2");
         	}else if(pageName.equals("admin/rep/editUserTargets")){
                  dataObject.put("selectedIndex","4");
                  dataObject.put("selectedItem","3");
         	}else if(pageName.equals("admin/rep/editUserTargetPrivs")){
                  dataObject.put("selectedIndex","5");
                  dataObject.put("selectedItem","4");
         	}else{
                  dataObject.put("selectedIndex","6");
                  dataObject.put("selectedItem","5");
         	}
	}
	

    return dataObject;
  }

  /**
   * External-auth train: selectUser is step 1 and each repository step moves down one, so the
   * summary is step 7. In embedded DB console mode the train has three steps: select, edit, then
   * everything else.
   */
  private static DataObject getStepsExternAuth(RenderingContext context, String tag, String data) {
 
    BajaContext bajaCtx = BajaRenderingContext.getBajaContext(context);

     // get the current page
     Page page = BajaRenderingContext.getPage(context);
     String pageName = page.getName();
 
     DictionaryData dataObject = new DictionaryData();
     String cancelDest = getCancelDest(bajaCtx);
     ServletContext servletContext = (ServletContext) bajaCtx.getService(ServletContext.class,null);
     boolean isEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);
     if(m_log.isDebugEnabled())
      m_log.debug("getStepsSSO: pageName="+pageName);
    
     dataObject.put("isExAuth","true");
     dataObject.put("cancelDestination",cancelDest);
	
	if(isEmbeddedDB) {
     		dataObject.put("isEmbeddedDB","true");

         	if(pageName.equals("admin/rep/selectUser")){
                  dataObject.put("selectedIndex","1");
                  dataObject.put("selectedItem","0");
         	}else if(pageName.equals("admin/rep/editUser")){
                  dataObject.put("selectedIndex","2");
                  dataObject.put("selectedItem","1");
         	}else {
                  dataObject.put("selectedIndex","3");
                  dataObject.put("selectedItem","2");
         	}
	}
	else {
     		dataObject.put("isEmbeddedDB","false");
         	if(pageName.equals("admin/rep/selectUser")){
                  dataObject.put("selectedIndex","1");
                  dataObject.put("selectedItem","0");
         	}else if(pageName.equals("admin/rep/editUser")){
                  dataObject.put("selectedIndex","2");
                  dataObject.put("selectedItem","1");
         	}else if(pageName.equals("admin/rep/editUserChoice")){
                  dataObject.put("selectedIndex","3");
                  dataObject.put("selectedItem","2");
         	}else if(pageName.equals("admin/rep/editUserSysPriv")){
                  dataObject.put("selectedIndex","4");
                  dataObject.put("selectedItem","3");
         	}else if(pageName.equals("admin/rep/editUserTargets")){
                  dataObject.put("selectedIndex","5");
                  dataObject.put("selectedItem","4");
         	}else if(pageName.equals("admin/rep/editUserTargetPrivs")){
                  dataObject.put("selectedIndex","6");
                  dataObject.put("selectedItem","5");
         	} else{
                  dataObject.put("selectedIndex","7");
                  dataObject.put("selectedItem","6");
         	}
	}

    return dataObject;
  }



    /**
     * Gets the data to be displayed on the view user page.
     *
     * @param context  DCT for this invocation
     * @param values   unused
     * @param key      unused
     *
     * @return Dictionary The data to be shown
     */
    public static DataObject viewUserData( RenderingContext context, String values, String key)
    {
        // Builds the read-only user view. It loads target types, privilege columns and roles into
        // the session table, reads the user's grants with getSelectedRoles, fills the role, system
        // privilege and target privilege tables, and resets the session cache at the end so no
        // view data outlives the request.
        if(m_log.isInfoEnabled())
            m_log.info("entry");

        long startTime=System.currentTimeMillis();

        DictionaryData d=null;

        BajaContext cony = BajaRenderingContext.getBajaContext(context);
        Page page = BajaRenderingContext.getPage(context);

        String pageName=page.getName();
        String errMsg="";
        String result=null;
        int val = 0;

        String userName = PageUtil.getDecodedProperty(page, "userName");

        if(m_log.isInfoEnabled())
            m_log.info("userName="+userName+" userName.length()="+userName.length());

        d = new DictionaryData();

        // getting the resource bundle
        ResourceBundle oRb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                               cony.getServletRequest());

        d.put("cancelDestination", getCancelDest(cony));

        // Without a user name the page only shows an error; the role, privilege and email sections
        // are skipped, though the cache reset below still runs.
        if (userName ==null || userName.length() < 1)
        {
            m_log.warn("userName is null");

            d.put("updateResult", "updateFailed");
            d.put("errMsg", oRb.getString("ERROR_NO_NAME"));
        } // end of no userName selected check
        else //  if valid userName selected
        {
            if(m_log.isInfoEnabled())
                m_log.info("userName="+userName);

            PageUtil.getDecodedProperty(page, "operation");

            String num = null;
            Vector v = new Vector();
            Vector newV = new Vector();
            GenDataObjectList roleList=null;
            GenDataObjectList columnList =null;
            GenDataObjectList rowList = null;
            String[][] roles = new String[0][2];
            String[] sysPriv = new String[0];

            int targetPrivilegesSize = 0;
            String utility = "false";

            String[][] targetsPriv1;
            String emailAddr = "";
            Integer targetPrivilegesSizeObj = null;

            Hashtable userPrivs;

            Hashtable htTargetTypes;
            Hashtable htAvailableRoles;

            String[][] targetTypes;

            Hashtable cacheObject=getCachedObject(context);

            long t_getTargetTypes = System.currentTimeMillis ();

             // Each loader below may record an error in the session table; the table is re-read
             // after each one and its errMsg appended.
             targetTypes = RolePrivsData.getTargetTypes (cony, cacheObject, cacheStr);

             long t_getTargetTypes1 = System.currentTimeMillis ();
             if(m_log.isDebugEnabled())
                 m_log.debug ("time in getTargetTypes=" + (t_getTargetTypes1 - t_getTargetTypes));

             userPrivs = getCachedObject(cony);
             result = (String) userPrivs.get("errMsg");
             if(null != result) errMsg += result;

             long t_getUserTargetPrivs = System.currentTimeMillis ();

             String[] userTargetPrivs = RolePrivsData.getUserTargetPrivs (cony, userPrivs, cacheStr);
             long t_getUserTargetPrivs1 = System.currentTimeMillis ();
             if(m_log.isDebugEnabled())
                 m_log.debug ("time in getUserTargetPrivs=" + (t_getUserTargetPrivs1 - t_getUserTargetPrivs));

             htAvailableRoles = getCachedObject(cony);
             result = (String) htAvailableRoles.get("errMsg");
             if(null != result) errMsg += result;

             long t_getAvailableRoles = System.currentTimeMillis ();

             String[][] availRoles = RolePrivsData.getAvailableRoles (cony, htAvailableRoles, cacheStr);
             long t_getAvailableRoles1 = System.currentTimeMillis ();
             if(m_log.isDebugEnabled())
                 m_log.debug ("time in getAvailableRoles=" + (t_getAvailableRoles1 - t_getAvailableRoles));

             htTargetTypes = getCachedObject(cony);
             result = (String) htTargetTypes.get("errMsg");
             if(null != result) errMsg += result;

             htTargetTypes.put("target_type", targetTypes);
             // Row width for the target privilege grid, matching init: ten fixed columns plus one
             // per custom privilege, e.g. 3 custom privileges give 13.
             int allTargets = 10 + userTargetPrivs.length;
             targetPrivilegesSizeObj = new Integer(allTargets);
             htTargetTypes.put("targetPrivColumns", targetPrivilegesSizeObj);
             htTargetTypes.put("userPrivs", userTargetPrivs);
             htTargetTypes.put("availRole", availRoles);
               setCachedObject(cony,htTargetTypes);

            roleList = new GenDataObjectList(true);

            long t_gsr = System.currentTimeMillis ();
            // On success the Vector holds roles, system privileges, target rows, the super flag,
            // email and then the error text; a shorter Vector means the read stopped early, and
            // only its last element is used.
            v = getSelectedRoles (cony, userName);
            long t_gsr1 = System.currentTimeMillis ();
            if(m_log.isDebugEnabled())
                m_log.debug ("time in getSelectedRoles=" + (t_gsr1 - t_gsr));

            targetPrivilegesSize = RolePrivsData.getColumnSize(cony, htTargetTypes);

            targetsPriv1 = new String[0][targetPrivilegesSize];
            //the last element of the selected roles holds the error message, if any
            if (v.size() == (new Integer(6)).intValue())
            {
                //otherwise there was a valid user found
                //and we got back the priv info
                htTargetTypes = getCachedObject(cony);

                roles = ((String[][])v.elementAt(0));
                sysPriv = ((String[])v.elementAt(1));
                targetsPriv1 = ((String[][])v.elementAt(2));
                utility = ((String) v.elementAt(3));
                emailAddr = ((String) v.elementAt(4));
                htTargetTypes.put("selected_target_privs", targetsPriv1);
            }
            // The last element is always the error text, empty after a clean read.
            result = ((String)v.lastElement());
            errMsg += result;
            if (errMsg == null)
                errMsg = "";
            // Marks the table as initialized, the same flag init checks before loading.
            htTargetTypes.put("init","init");

            setCachedObject(cony,htTargetTypes);

            if ((utility == null) || (utility.length() < 1))
                utility = "false";

            d.put("isSuper", utility);
                //set view user page header.
            MessageFormat fmt = new MessageFormat(oRb.getString("VIEW_USER_HEADER"));
            String pageHeader = userName;
            String title = fmt.format(new Object[] {pageHeader});
            d.put("editHeader",title);
            //Set the valud for the email address
            if((null != emailAddr) && (0 < emailAddr.length()))
            {
                d.put("hasEmail", "true");
                d.put("emailAddress", emailAddr);
            }
            else    // no email value
            {
                d.put("hasEmail", "false");
            }

            d.put("userName", userName);

            // Super users hold everything, so only their name, email and auth type are shown.
            if(utility.equals("false"))  //user is not super administrator
            {
            //----------------Roles------------------------------
            //Set up the roles area
            //if the user has roles set
            if (roles != null && (roles.length >= 1) )
            {
                //set up the roles area
                String returnUrl = getReturnUrl(cony, pageName, "doLoad",
                                       userName, "viewTargets");

                if(m_log.isInfoEnabled())
                    m_log.info("returnUrl="+returnUrl);

                roleList = new GenDataObjectList(true);

                d.put("hasRoles", "true");

                for(int i=0;i < roles.length; i++)
                {
                    if(roles[i][0] != null)
                    {
                        if(roles[i][1] == null)
                            roles[i][1] = "";
                        DictionaryData roleRow = new DictionaryData();
                        roleRow.put("value", roles[i][0]);
                        roleRow.put("roleDescription", roles[i][1]);

                        // Each role name links to its view page, which returns here through
                        // returnUrl with event doLoad and operation viewTargets.
                        String theUrl =
                                RolePrivsData.getViewRoleUrl(cony, roles[i][0],returnUrl);

                        if(m_log.isInfoEnabled())
                            m_log.info("theUrl="+theUrl);
                        roleRow.put("roleDestination", theUrl);

                        roleList.addItem(roleRow);
                    } // end of roles [i][0] !=null
                 }
                 roleList.setStart(0);

                Page newPage = page;

                num = newPage.getProperty("roleTableValue");

                if( (num != null) && (num.length() >0) )
                {
                    val = 0;

                    try
                    {
                        val = (Integer.parseInt(num));
                    }
                    catch (NumberFormatException e)
                    {
                        errMsg += oRb.getString("ERROR_NO_OPERATION");
                        m_log.warn("errMsg="+errMsg+" "+"roleTableValue"+"="+num);

                    }
                }//end of case that roleTable value is not null
                 // With no navigator value the list starts at 0; value N starts it at N-1, and the
                 // page is told N back.
                 int start=0;
                if(roleList.getMax() > roleList.getBlockSize())
                {
                    if(val > 0)
                        start = val -1;

                    roleList.setStart(start);
                    d.put("roleTableBlockSize", ""+roleList.getBlockSize());
                    d.put("roleTableMinValue", "1");
                    d.put("roleTableMaxValue", ""+roleList.getMax());
                    //screen starts 1 based, db starts zero based
                    d.put("roleTableValue", ""+(roleList.getStart()+1));

                }
                d.put("roleValue", roleList);
            }//user has roles
            else
            {
                d.put("hasRoles", "false");
            }

            //-------------System Privileges-----------------------
            //System Privileges Table

            if (sysPriv != null)
            {
                for(int j = 0; j < sysPriv.length; j++)
                {
                    if((sysPriv[j] != null)  && sysPriv[j].equals("true"))
                    {
                        String[] arr = new String[2];
                        arr[0] = oRb.getString("SYS_PRIV_" + (new Integer(j + 1)).toString());
                        arr[1] = oRb.getString("SYS_PRIV_DESC_" + (new Integer(j + 1)).toString());
                        newV.addElement(arr);
                    }
                }
            }

            if( (newV.size()) > 0)
            {
                roleList = new GenDataObjectList(true);

                d.put("hasSysPrivs", "true");

                for(int i=0;i < newV.size(); i++)
                {
                    DictionaryData privRow = new DictionaryData();
                    String[] arr = (String[]) newV.elementAt(i);

                    privRow.put("value", arr[0]);
                    privRow.put("roleDescription", arr[1]);
                    roleList.addItem(privRow);
                }
                d.put("sysPrivsValue", roleList);
            }
            else
                d.put("hasSysPrivs", "false");

            //only do target privs if the targetType table has values
            if ( (targetsPriv1 != null) && (targetsPriv1.length > 0) )
            {
            //----------Table Target Privs-------------------------
            //Mark the target privilege column headers tarPriRen1..n as rendered

            d.put("hasTargetPrivs", "true");

            // Header flags tarPriRen1 to tarPriRen(size-5), the same rule getSummary uses.
            int headerLen = targetPrivilegesSize - 5;

            for(int i = 1; i <= headerLen; i++)
                d.put("tarPriRen" + (new Integer(i)).toString(), "true");

            long t_getTargetPrivilegesList = System.currentTimeMillis ();

            rowList = RolePrivsData.getTargetPrivilegesList(cony, page, htTargetTypes, cacheStr);

            long t_getTargetPrivilegesList1 = System.currentTimeMillis ();
            if(m_log.isDebugEnabled())
                m_log.debug ("time in getTargetPrivilegesList=" + (t_getTargetPrivilegesList1 - t_getTargetPrivilegesList));

            Hashtable colmn = getCachedObject(cony);

            d.put( "row" , rowList );

            columnList = RolePrivsData.getTargetPrivilegesHeaderList(cony, colmn, cacheStr);

            Hashtable format = getCachedObject(cony);

            d.put("column", columnList);
            d.put("columnFormats", RolePrivsData.getTargetPrivilegesFormatList(cony, format));


            rowList.setStart(0);
            num = page.getProperty("privTableValue");

            val = 0;
            if( (num != null) && (num.length() >0) )
            {
                try
                {
                    val = (Integer.parseInt(num));
                }
                catch (NumberFormatException e)
                {
                    errMsg += oRb.getString("ERROR_NO_OPERATION");
                    m_log.warn("errMsg="+errMsg+" "+"privTableValue"+"="+num);


                }
            }//end of case that privTable value is not null
            if(rowList.getMax() > rowList.getBlockSize())
            {
                int privStart=0;
                if(val > 0)
                    privStart = val -1;
                rowList.setStart(privStart);
                d.put("privTableBlockSize", ""+rowList.getBlockSize());
                d.put("privTableMinValue", "1");
                d.put("privTableMaxValue", ""+rowList.getMax());
                //screen starts 1 based, db starts zero based
                d.put("privTableValue", ""+(rowList.getStart()+1));

            }
            }//end of dealing with target privs
            else  // no target privs for this user
            {
                    d.put("hasTargetPrivs", "false");
            }

            } //end of the non super administrator case

            if((null != errMsg)&&(errMsg.length() > 0))
            {
                d.put("updateResult", "updateFailed");
                d.put("errMsg", errMsg);
                                 m_log.warn("errMsg"+"="+errMsg);
                }
            } //has a valid user name

        // Purpose is to display appropriate user authentication
        // type if SSO enabled

        HttpServletRequest theRequestX = cony.getServletRequest();
 	    // The session table is cleared after the view is built, so the data loaded for it is not
 	    // reused by a later wizard run.
 	    HttpSession sessionX = theRequestX.getSession();

        // Get cacheManager
        CacheManager theCache =
        (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");

        //Reset the cached level here to avoid buildup in Cache Manager
        theCache.resetCachedObject(sessionX,cacheStr);

        // User type 2 shows as SSO, 3 as enterprise user, anything else as repository
        // authentication.
        if (OSSOLogin.isExternAuthEnabled())
            {
            //Set user authentication type
            String authKey = "AUTHENTICATION_OMS";
            String authType = OSSOLogin.getUserType(theRequestX, userName);
            if(authType.equals("2"))
              authKey = "AUTHENTICATION_SSO";
            else if (authType.equals("3"))
              authKey = "AUTHENTICATION_EUSER";

            d.put("isExAuth", "true");
            d.put("authType", oRb.getString(authKey));
          }

        long endTime=System.currentTimeMillis();
        if(m_log.isDebugEnabled())
            {
            m_log.debug("total time="+(endTime-startTime));
            }
        return d;
      }

    /**
     * This method dispatches to the appropriate page depending on the operation
     * which can be one of "add" "edit" or "createLike".
     * @param cony      The baja context
     * @param page      the current page
     * @param event     Page event
     * @return EventResult  the result leading to the next page
     */
    public static EventResult editUser(BajaContext cony, Page page, PageEvent event)throws Throwable
    {

        // Starts the wizard from the user list. The event name is the operation, and the row index
        // from userAdminTable:selected picks that row's name from userAdminTable:userName:<index>.
        // It prepares editUser, or selectUser for external adds, and seeds the cached password
        // pair.
        if(m_log.isInfoEnabled())
            m_log.info("Entry");

	    if (event==null)
	    {
	      return doNull(cony, page, event);
	    }

        Hashtable htTargetRoles = getCachedObject(cony);

        String selName=null;
         PageUtil.getDecodedProperty(page, "userAdminTable");
         String selValue = event.getParameter("userAdminTable:selected");

         Page theP = new Page("admin/rep/editUser");
        String operation = event.getName();

         // Example: selected index 3 reads parameter userAdminTable:userName:3.
         selName = event.getParameter("userAdminTable:userName"+":"+selValue);

        String theAuth = null;
        String useSSO = null;
        //Set a place holder
        String[] theP1 = new String[]{"",""};
        String exAuth = PageUtil.getDecodedProperty(page, "isExAuth");
        String authT = PageUtil.getDecodedProperty(page, "authType");

        if(m_log.isDebugEnabled())
            m_log.debug("operation=" +operation + ",isExAuth=" + exAuth + ", event="+ event.getName() + ", authType=" + authT + ", selected=" + selName +", selectedIndex="+selValue);
        if (exAuth == null)
          exAuth = "false";
        //Need to get the authentication type and update the page property
        //based on the login of the user.
        HttpServletRequest theRequest = cony.getServletRequest();
        // Create-like copies the selected user's auth type when external authentication is on; the
        // new name starts empty and the selected user is kept as oldUser.
        if(operation.equals("createLike"))
        {

        //Update the authentication information
        if(OSSOLogin.isExternAuthEnabled())
          {
            String authType = OSSOLogin.getUserType(theRequest, selName);
            theAuth = "oms";
           useSSO = "false";
           if(authType.equals("2"))
           {
            theAuth = "sso";
            useSSO = "true";
           }
            else if (authType.equals("3"))
            {
             theAuth = "euser";
             useSSO = "true";
            }
           theP.setProperty("authType", theAuth);
           theP.setProperty("isExAuth", useSSO);
          }
           theP.setProperty("operation", "createLike");
           theP.setProperty("oldUser", selName);
           theP.setProperty("userName", "");
        }
        else if(operation.equals("edit"))
        {
           theP.setProperty("operation", "edit");
           theP.setProperty("userName", selName);
                            ResourceBundle oRb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                               cony.getServletRequest());

            // For edit both password fields start with the SPLATS text; later steps strip it with
            // AdminUtil.removeSplats, so an untouched pair passes verifyUser as no password
            // entered.
            String allSplats = oRb.getString("SPLATS");
            theP1 = new String[]{allSplats,allSplats};
        }
        else if(operation.equals("add"))
        {
          // With external authentication on, adding starts at selectUser for the SSO and
          // EnterpriseUser types; other types stay on editUser as repository users.
          if(OSSOLogin.isExternAuthEnabled())
          {
            String extAuthType = OSSOLogin.getExternalAuthType();
            theAuth ="oms";
            if(extAuthType.equals("SSO"))
            {
              theAuth ="sso";
              theP = new Page("admin/rep/selectUser");
            }
            else if (extAuthType.equals("EnterpriseUser"))
            {
              theAuth ="euser";
              theP = new Page("admin/rep/selectUser");
            }
            theP.setProperty("authType", theAuth);
            theP.setProperty("isExAuth", exAuth);
          }
         theP.setProperty("operation", "add");
         theP.setProperty("userName", "");
        }
        else
        {
             m_log.error("editUser: unknow operation:" + operation);
        }
        //Need to store the password in the CACHE
        htTargetRoles.put("userPassword", theP1);

        // The pair is stored for every operation, so a password left from an earlier run never
        // reaches the new form.
        setCachedObject(cony,htTargetRoles);

        return doNull(cony, theP, event);
    }

    /**
     * Delete a user
     *
     * @param cony      The baja context
     * @param page      the current page
     * @param event     Page event
     *
     *
     * @return EventResult  the result leading to the confirmation page
     */
    public static EventResult deleteUser(BajaContext cony, Page page,
                                         PageEvent event) throws Throwable
    {
        // Moves from the user list to the delete confirmation for the selected row; with no
        // selection it returns to the list with ERROR_NO_NAME left in the session table for
        // getAttributes to show.
        if(m_log.isInfoEnabled())
            m_log.info("entry");


        if (event==null)
          return doNull(cony, page, event);

        PageUtil.getDecodedProperty(page, "userAdminTable");
        String selValue = event.getParameter("userAdminTable:selected");
        Page theP = new Page("admin/rep/confirmUser");

        // get the new user name

        String selName = event.getParameter("userAdminTable:userName"+":"+selValue);

        if ((selName == null) || (selName.length() < 1))
        {
           theP = new Page("admin/rep/userAdmin");
           theP.setProperty("updateResult", "updateFailed");
           Hashtable htTargetRoles = getCachedObject(cony);

           ResourceBundle oRb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                               cony.getServletRequest());

                 htTargetRoles.put("errMsg",  oRb.getString("ERROR_NO_NAME"));
           setCachedObject(cony,htTargetRoles);

        }
        else
           theP.setProperty("userName", selName);

        return doNull(cony, theP, event);
    }




    /**
     * view user
     *
     * @param cony      The baja context
     * @param page      the current page
     * @param event     Page event
     *
     * @return EventResult  the result leading to the view user page
     */
    public static EventResult viewUser(BajaContext cony, Page page,
                                         PageEvent event) throws Throwable
    {

       // Opens the view page for the selected row; the name is passed even when missing, and
       // viewUserData then reports the error.
       if (event==null)
         return doNull(cony, page, event);

	   PageUtil.getDecodedProperty(page, "userAdminTable");
	    String selValue = (String) event.getParameter("userAdminTable:selected");
	    Page theP = new Page("admin/rep/viewUsers");

	    String selName = (String) event.getParameter("userAdminTable:userName"+":"+selValue);

        theP.setProperty("userName", selName);

        return doNull(cony, theP, event);
    }
  
  
  /**
   * Handles the confirmation page. An update event calls mgmt_user.drop_user and commits only when
   * the call returned; a goto event pages the job table on the same page. On success the session
   * table is cleared and the user list is shown.
   */
  public static EventResult deleteUserConfirm(final BajaContext ctx, Page page, final PageEvent ev) throws Throwable {
    boolean committed = false;
    if (ev == null) {
      return UserData.doNull(ctx, page, ev);
    }
    final String eventName = ev.getName();
    final String value = ev.getParameter("value");
    final String source = ev.getParameter("source");
    final String size = ev.getParameter("size");
    String errMsg = "";
    Hashtable cache = getCachedObject(ctx);
    // Redirect to the user list by default; goto events replace it with the current page.
    Page newPage = RedirectUtils.getRedirectPage(ctx, new Page("admin/rep/userAdmin"));
    String userName = PageUtil.getDecodedProperty(page, "userName");
    committed = false;
    ResourceBundle bReso = NLSUtil.getBundle(AdminResourceBundle.class.getName(), ctx.getServletRequest());
    if (userName != null) {
      // Trimmed, so a name of only spaces counts as missing.
      userName = userName.trim();
    }
    if (userName != null && userName.length() >= 1) {
      if (UserData.m_log.isInfoEnabled())
        UserData.m_log.info("UserName=" + userName + " event=" + eventName);
      if (eventName.equals("update")) {
        Connection con = null;
        OracleCallableStatement stmt = null;
        int count = 0;
        int status = -1;
        String query = null;
        ConnectionService cs = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());
        try 
        {
          con = cs.getConnection(ctx.getServletRequest());
          if (con == null) {
            UserData.m_log.error("connection is null");
            errMsg = errMsg + bReso.getString("NULL_CONNECTION");
          }
          else {
            // drop_user runs inside the request's transaction and is committed or rolled back in
            // the finally block.
            query = "begin mgmt_user.drop_user(?); end; ";
            stmt = (OracleCallableStatement)con.prepareCall(query);
            stmt.clearParameters();
            stmt.setString(1, userName);
            stmt.execute();
            // Set only after execute returns; any exception leaves it false and the finally block
            // rolls back.
            committed = true;
          }
        }
        catch (SQLException ex) {
          UserData.m_log.error(ex.getMessage());
          errMsg = errMsg + MessageFormat.format(bReso.getString("SQL_ERROR"), new Object[] { ex.getMessage() });
        }
        catch (Exception ex) {
          UserData.m_log.error(ex.getMessage());
          errMsg = errMsg + MessageFormat.format(bReso.getString("SYSTEM_ERROR"), new Object[] { ex.getMessage() });
        }
        finally {
          if (stmt != null) {
            JDBCUtil.close(stmt);
          }
          try {
            if (committed)
              con.commit();
            else
              con.rollback();
          }
          catch (SQLException ex) {
            UserData.m_log.error(ex.getMessage());
            // A commit or rollback failure replaces, rather than adds to, the earlier message.
            errMsg = MessageFormat.format(bReso.getString("SQL_ERROR"), new Object[] { ex.getMessage() });
          }
          catch (Exception ex) {
            UserData.m_log.error(ex.getMessage(), ex);
            errMsg = MessageFormat.format(bReso.getString("SYSTEM_ERROR"), new Object[] { ex.getMessage() });
          }
        }
      }
      else if (eventName.equals("goto")) {
        if (UserData.m_log.isDebugEnabled())
          UserData.m_log.debug("goto event");
        if (size != null && size.length() > 0) {
          if (UserData.m_log.isDebugEnabled())
            UserData.m_log.debug("Setting size=" + size);
          page.setProperty("size", size);
        }
        // The navigator's value and size are written to the current page, where deleteUserData
        // reads them to page the job table.
        if (value != null) {
          if (UserData.m_log.isDebugEnabled())
            UserData.m_log.debug("Setting value=" + value);
          page.setProperty("value", value);
        }
        newPage = page;
      }
      if (errMsg != null && errMsg.length() > 0) {
        newPage.setProperty("updateResult", "updateFailed");
        newPage.setProperty("errMsg", errMsg);
        UserData.m_log.warn("errMsg=" + errMsg);
      }
    }
    else {
      newPage.setProperty("updateResult", "updateFailed");
      // With no name the error goes to the session table, where getAttributes shows it on the user
      // list.
      cache.put("errMsg", bReso.getString("ERROR_NO_NAME"));
      setCachedObject(ctx, cache);
    }
    if (UserData.m_log.isDebugEnabled())
      UserData.m_log.debug("Returning to " + newPage.getName());
    // After a successful drop the cached user list is stale, so the whole session table is
    // cleared; the result is built directly, without the help topic doNull sets.
    if (committed) {
      HttpSession session = ctx.getServletRequest().getSession();
      CacheManager cm = (CacheManager)ServiceUtil.getService(ctx, "oracle.sysman.emSDK.svc.cache.CacheManager");
      cm.resetCachedObject(session, UserData.cacheStr);
      return new EventResult(newPage);
    }
    return UserData.doNull(ctx, newPage, ev);
  }
  
  /**
   * Handles the wizard train and the table range navigators. value is the target step number or a
   * table position, and source tells which control sent it. Table paging stays on the same page;
   * train moves validate, save the current page through setData and choose the next page by step
   * number.
   */
  public static EventResult doGoTo(BajaContext ctx, Page page, PageEvent ev) throws Throwable {
    Page newPage = null;
    String errMsg = "";
    String newName = "";
    String pageName = page.getName();
    String newName2 = ev.getParameter("value");
    String origName = ev.getParameter("source");
    String operation = PageUtil.getDecodedProperty(page, "operation");
    String size = ev.getParameter("size");
    String externalAuth = PageUtil.getDecodedProperty(page, "authType");
    String exAuthEnabled = PageUtil.getDecodedProperty(page, "isExAuth");
    if (UserData.m_log.isDebugEnabled())
      UserData.m_log.debug("doGoTo: operation=" + operation + ", value=" + newName2 + ", isExAuth=" + exAuthEnabled + ", authType=" + externalAuth);
    // On selectUser the externAuthGroup radio chooses the kind: 1 means an external user whose
    // type follows the platform's configured external auth, anything else a repository user.
    if (pageName != null && pageName.equals("admin/rep/selectUser")) {
      String authName = ev.getParameter("externAuthGroup");
      if (authName != null && authName.equals("1")) {
        exAuthEnabled = new String("true");
        String authType = OSSOLogin.getExternalAuthType();
        if (authType.equals("SSO"))
          externalAuth = "sso";
        else
          externalAuth = "euser";
      }
      else {
        exAuthEnabled = new String("false");
        externalAuth = "oms";
      }
      if (UserData.m_log.isDebugEnabled())
        UserData.m_log.debug("selExternAuth=" + authName + ", authType=" + externalAuth);
    }
    if (exAuthEnabled == null)
      exAuthEnabled = "false";
    String userType = PageUtil.getDecodedProperty(page, "typeChoice");
    HttpServletRequest req = ctx.getServletRequest();
    HttpSession session = req.getSession();
    Hashtable cache = getCachedObject(ctx);
    String setDataError = "";
    String userName = LoginUtil.getUserName(session);
    ResourceBundle bReso = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);
    // Without a value there is nothing to navigate to; the wizard restarts on editUser with an
    // error.
    if (newName2 == null) {
      newPage = RedirectUtils.getRedirectPage(ctx, new Page("admin/rep/editUser"));
      cache.put("errMsg", bReso.getString("ERROR_NO_OPERATION"));
      setCachedObject(ctx, cache);
      newPage.setProperty("updateResult", "updateFailed");
      return new EventResult(newPage);
    }
    if (UserData.m_log.isInfoEnabled())
      UserData.m_log.info("pageName=" + pageName + " value=" + newName2 + " operation=" + operation);
    // Any source other than adminNav is a range navigator. On the target privilege page the
    // checkboxes are saved first; on a save error the page switches to rolePrivsSystem with the
    // error cached.
    if (origName == null || !origName.equals("adminNav")) {
      if (pageName.equals("admin/rep/editUserTargetPrivs")) {
        setDataError += setData(ctx, page, ev);
        if (setDataError != null && setDataError.length() > 0) {
          page = new Page("admin/rep/rolePrivsSystem");
          cache.put("errMsg", setDataError);
          setCachedObject(ctx, cache);
          page.setProperty("updateResult", "updateFailed");
        }
        else {
          page.setProperty("privTableValue", newName2);
        }
      }
      else if (origName != null) {
        // The source names the table whose position property changes, e.g. roleRoleTable sets
        // roleTableValue and roleAdminTargetPrivsTable sets privTableValue.
        if (origName.equals("roleRoleTable"))
          page.setProperty("roleTableValue", newName2);
        else if (origName.equals("roleAdminTargetPrivsTable"))
          page.setProperty("privTableValue", newName2);
        else
          page.setProperty("value", newName2);
      }
      else
        page.setProperty("value", newName2);
      if (size != null && size.length() > 0)
        page.setProperty("size", size);
      // A named source means pure paging: the same page is redrawn at its new position and no
      // further checks run.
      if (origName != null && origName.length() > 0) {
        return doNull(ctx, page, ev);
      }
    }
    if (operation == null) {
      newPage = new Page("admin/rep/editUser");
      cache.put("errMsg", bReso.getString("ERROR_NO_OPERATION"));
      newPage.setProperty("updateResult", "updateFailed");
      setCachedObject(ctx, cache);
      return doNull(ctx, newPage, ev);
    }
    // Errors from the paging save, reached here only when source is null, are combined with
    // init's.
    errMsg = setDataError + init(ctx, page);
    boolean addExAuth = OSSOLogin.isExternAuthEnabled();
    // External-auth adds use seven steps with selectUser first; every other case uses six. Value 3
    // is editUserSysPriv in the six-step numbering and editUserChoice in the seven-step one.
    if (addExAuth && operation.equals("add")) {
      newPage = getDoGoToNewPageEx(newName2, cache);
    }
    else {
      newPage = getDoGoToNewPage(newName2, cache);
    }
    // checkPage returns the current page object itself when the operation, name and password
    // checks pass, and another page otherwise.
    Page checkedPage = checkPage(ctx, page, ev);
    if (checkedPage.equals(page)) {
      if (operation.equals("createLike"))
        newName = PageUtil.getDecodedProperty(page, "oldUser");
      String editName;
      // On the first step the fields come from the request; for edit the name comes from the page,
      // since its field is disabled.
      if (pageName.equals("admin/rep/editUser")) {
        if (operation.equals("edit"))
          editName = PageUtil.getDecodedProperty(page, "userName");
        else
          editName = ev.getParameter("userName");
        // Self-edit is refused; with a null dictionary getEditSelf only logs and clears the cached
        // message.
        if (editName != null && editName.toUpperCase().equals(userName.toUpperCase())) {
          getEditSelf(ctx, null);
          newPage = new Page("admin/rep/editUser");
          newPage.setProperty("updateResult", "updateFailed");
          newPage.setProperty("operation", operation);
          newPage.setProperty("userName", editName);
          return doNull(ctx, newPage, ev);
        }
        String pswd = ev.getParameter("userPassword");
        String pswd2 = ev.getParameter("verifyPassword");
        if (pswd == null)
          pswd = "";
        if (pswd2 == null)
          pswd2 = "";
        String email = ev.getParameter("emailAddress");
        if (email == null)
          email = "";
        String suParam = "false";
        // Embedded DB console mode always makes a super user; otherwise any non-empty isSuper
        // value sends the wizard straight to the summary, because super users skip roles and
        // privileges.
        boolean directoryMode = EMServletUtil.isEmbeddedDBConsoleMode((ServletContext)ctx.getService(ServletContext.class, null));
        if (directoryMode) {
          suParam = "true";
        }
        else {
          suParam = ev.getParameter("isSuper");
        }
        if (suParam != null && suParam.length() >= 1) {
          newPage = new Page("admin/rep/editUserSummary");
        }
        else
          suParam = "false";
        if (UserData.m_log.isInfoEnabled())
          UserData.m_log.info("Superuser=" + suParam);
        // The first-step check is skipped only when an external-auth add goes back to step 1,
        // selectUser.
        if (!OSSOLogin.isExternAuthEnabled() || !operation.equals("add") || !newName2.equals("1")) {
          errMsg += verifyUser(editName, operation, pswd, pswd2, ctx, exAuthEnabled);
        }
        // On error the first step is redrawn; the entered values are cached either way so the form
        // keeps them.
        if (errMsg != null && errMsg.length() > 0) {
          newPage = page;
          UserData.m_log.warn("errMsg=" + errMsg);
          newPage.setProperty("updateResult", "updateFailed");
          cache.put("errMsg", errMsg);
        }
        else {
          newPage.setProperty("updateResult", "updateSucceeded");
        }
        cache.put("userPassword", new String[] { pswd, pswd2 });
        cache.put("emailAddress", email);
        cache.put("isSuper", suParam);
        setCachedObject(ctx, cache);
      }
      else {
        // Later steps read the name from the page.
        editName = PageUtil.getDecodedProperty(page, "userName");
        if (editName != null && editName.toUpperCase().equals(userName.toUpperCase())) {
          getEditSelf(ctx, null);
          newPage = new Page("admin/rep/editUser");
          newPage.setProperty("updateResult", "updateFailed");
          newPage.setProperty("operation", operation);
          return doNull(ctx, newPage, ev);
        }
        String email = (String)cache.get("emailAddress");
        boolean addExtAuth = OSSOLogin.isExternAuthEnabled();
        // Input is saved only when moving to the step right after the current page: its repository
        // number, or with external authentication on, the external number, which is one higher.
        // From editUserSysPriv, value 4 or 5 saves; any other move leaves the page's changes out.
        if (pageName.equals("admin/rep/editUserChoice")) {
          if (newName2.equals("3"))
            errMsg += setData(ctx, page, ev);
          else if (addExtAuth && newName2.equals("4"))
            errMsg += setData(ctx, page, ev);
        }
        else if (pageName.equals("admin/rep/editUserSysPriv")) {
          if (newName2.equals("4"))
            errMsg += setData(ctx, page, ev);
          else if (addExtAuth && newName2.equals("5"))
            errMsg += setData(ctx, page, ev);
        }
        else if (pageName.equals("admin/rep/editUserTargets")) {
          if (newName2.equals("5"))
            errMsg += setData(ctx, page, ev);
          else if (addExtAuth && newName2.equals("6"))
            errMsg += setData(ctx, page, ev);
        }
        else if (pageName.equals("admin/rep/editUserTargetPrivs")) {
          if (newName2.equals("6"))
            errMsg += setData(ctx, page, ev);
          else if (addExtAuth && newName2.equals("7")) {
            errMsg += setData(ctx, page, ev);
          }
        }
        else if (pageName.equals("admin/rep/selectUser")) {
          if (UserData.m_log.isDebugEnabled())
            UserData.m_log.debug("setData: admin sso user select page");
        }
        else if (UserData.m_log.isInfoEnabled())
          UserData.m_log.info("From summary page");
      }
      // Any error restarts at the first step with the message cached for getUserData.
      if (errMsg != null && errMsg.length() > 0) {
        newPage = new Page("admin/rep/editUser");
        cache.put("errMsg", errMsg);
        setCachedObject(ctx, cache);
        newPage.setProperty("updateResult", "updateFailed");
      }
      else {
        newPage.setProperty("updateResult", "updateSucceeded");
      }
      newPage.setProperty("userName", editName);
      newPage.setProperty("typeChoice", userType);
      if (operation.equals("createLike"))
        newPage.setProperty("oldUser", newName);
    }
    else {
      newPage = checkedPage;
    }
    // Operation and auth settings travel on every returned page, since each step reads them from
    // page properties.
    newPage.setProperty("operation", operation);
    newPage.setProperty("isExAuth", exAuthEnabled);
    newPage.setProperty("authType", externalAuth);
    if (UserData.m_log.isInfoEnabled())
      UserData.m_log.info("newpage=" + newPage.getName());
    return doNull(ctx, newPage, ev);
  }
  
  /**
   * Handles a change of the target type filter: the shuttle selection is saved with setData, the
   * trailing shuttle items are cached as selectedList, and the page is redrawn with the new
   * typeChoice. A save error restarts at editUser.
   */
  public static EventResult doGoType(BajaContext ctx, Page page, PageEvent ev) throws Throwable {
    String setDataError = "";
    if (UserData.m_log.isInfoEnabled())
      UserData.m_log.info("entry");
    Page newPage = page;
    Hashtable cache = getCachedObject(ctx);
    setDataError = setData(ctx, page, ev);
    if (setDataError != null && setDataError.length() > 0) {
      newPage = new Page("admin/rep/editUser");
      cache.put("errMsg", setDataError);
      newPage.setProperty("updateResult", "updateFailed");
    }
    else {
      String newName = ev.getParameter("typeChoice");
      cache.put("selectedList", RolePrivsData.putItemsInList(ev.getParameter("targetShuttle:trailing:items")));
      newPage.setProperty("typeChoice", newName);
    }
    setCachedObject(ctx, cache);
    return doNull(ctx, newPage, ev);
  }
  
  /**
   * Entry point for links such as the edit URL from getAddUserUrl: userName and operation are
   * validated with PageUtil.checkParams, and a true result shows the error page with the collected
   * messages; otherwise the properties are decoded and the page is shown.
   */
  public static EventResult doLoad(BajaContext ctx, Page page, PageEvent ev) throws Throwable {
    if (UserData.m_log.isInfoEnabled())
      UserData.m_log.info("entry");
    EventResult newEvent = null;
    MessageData messageData = null;
    String[] propertyNames = {
          "userName", 
          "operation" };
    messageData = new MessageData();
    if (PageUtil.checkParams(page, propertyNames, messageData)) {
      UserData.m_log.error("Error occured in edit user page property validation ");
      Page errorPage = new Page("error");
      UIEventResult uiResult = new UIEventResult(errorPage);
      uiResult.setDataProvider(messageData.toDataProvider());
      newEvent = uiResult;
    }
    else {
      PageUtil.decodePageProperties(page);
      newEvent = doNull(ctx, page, ev);
    }
    return newEvent;
  }

  /**
   * ******************************************************************************
   * This is finish information on add/edit user from the intermediary page of
   * summary info to the select or edit pages. If this is called on the edit page
   * then we verify the information before going to the summary page. For any
   * other page we record the data and assume all values are set.
   *
   */
  public static EventResult finish(BajaContext context, Page pgArg,
          PageEvent event) throws Throwable
  {
    // Handles Finish on a step page by moving to the summary; nothing is written to the repository
    // here. From editUser it caches and verifies the fields, from other steps it saves the page
    // with setData, and checkPage may send the wizard elsewhere instead.
    Page page = pgArg;
    if(m_log.isInfoEnabled())
      m_log.info("entry");
    String userType = PageUtil.getDecodedProperty(page, "typeChoice");
    String userName = PageUtil.getDecodedProperty(page, "userName");
    String operation = PageUtil.getDecodedProperty(page, "operation");
    String isExAuth = PageUtil.getDecodedProperty(page, "isExAuth");
    Page nextPage = new Page("admin/rep/editUserSummary");
    Hashtable info = getCachedObject(context);
    String errStart = "";
    HttpServletRequest request = context.getServletRequest();
    String username = LoginUtil.getUserName(request.getSession());
    // Self-edit is refused before anything is cached.
    if(userName != null && userName.toUpperCase().equals(username.toUpperCase()))
    {
      UserData.getEditSelf(context, null);
      Page errPage = new Page("admin/rep/editUser");
      errPage.setProperty("updateResult", "updateFailed");
      errPage.setProperty("operation", operation);
      errPage.setProperty("userName", userName);
      return doNull(context, errPage, event);
    }
    PageUtil.decodePageProperties(page);
    CacheManager cMgr = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    String prevPageName = page.getName();
    if(page.getName().equals("admin/rep/editUser"))
    {
      if(!operation.equals("edit"))
        userName = event.getParameter("userName");
      String userPassword = event.getParameter("userPassword");
      if(userPassword == null || userPassword.length() < 1)
        userPassword = "";
      // The SPLATS text is removed, so an untouched edit form caches empty passwords.
      userPassword = AdminUtil.removeSplats(userPassword);
      String verifyPassword = event.getParameter("verifyPassword");
      if(verifyPassword == null || verifyPassword.length() < 1)
        verifyPassword = "";
      verifyPassword = AdminUtil.removeSplats(verifyPassword);
      String emailAddress = event.getParameter("emailAddress");
      if(emailAddress == null || emailAddress.length() < 1)
        emailAddress = "";
      boolean jdbcThin = EMServletUtil.isEmbeddedDBConsoleMode((ServletContext) context.getService(ServletContext.class,
              null));
      // Embedded DB console mode forces a super user.
      String isSuper = (jdbcThin) ? "true" : event.getParameter("isSuper");
      if(isSuper == null || isSuper.length() < 1)
        isSuper = "false";
      info.put("userPassword", new String[] {userPassword, verifyPassword});
      info.put("emailAddress", emailAddress);
      info.put("isSuper", isSuper);
      setCachedObject(context, info);
      Page nextP = UserData.checkPage(context, page, event);
      // isSuper is read again after checkPage, which stores the table back.
      isSuper = (String) (getCachedObject(context).get("isSuper"));
      if(!nextP.equals(page))
      { // need to go to some other page
        if(m_log.isInfoEnabled())
          m_log.info("checkPage failed returning to "+nextPage.getName());
        nextPage = nextP;
      } // nextP
      else
      {
        String userError = verifyUser(userName, operation, userPassword, verifyPassword, context, isExAuth);
        if(userError != null && userError.length() >= 1)
        {
          if(m_log.isInfoEnabled())
            m_log.info("Finish found error "+userError);
          nextPage = new Page("admin/rep/editUser");
          nextPage.setProperty("updateResult", "updateFailed");
          Hashtable userInfo = getCachedObject(context);
          userInfo.put("errMsg", userError);
          setCachedObject(context, userInfo);
        } // userError
        else
        {
          nextPage.setProperty("updateResult", "updateSucceeded");
        } // no userError
      } // ok, verified everything, go to summary
    } // edit user page
    else
    { // any page except edit user
      if(m_log.isInfoEnabled())
        m_log.info("not editUser page");
      userName = PageUtil.getDecodedProperty(page, "userName");
      Page nextP = UserData.checkPage(context, page, event);
      if(!nextP.equals(page))
      {
        nextPage = nextP;
      } // setpage
      else
      {
        // Finish from selectUser is refused because no user name is known yet.
        if(prevPageName.equals("admin/rep/selectUser"))
        {
          m_log.warn("Cannot go from select page to finish page");
          nextPage = nextP;
          nextPage.setProperty("updateResult", "updateFailed");
          ResourceBundle bundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
          String errMsg = bundle.getString("ERROR_NO_NAME");
          errMsg = errStart + errMsg;
        } // select user
        else
        { // not select user or edit user
          setData(context, page, event);
          nextPage.setProperty("updateResult", "updateSucceeded");
        } // any other user
      } // user checkpage passed
    } // any page but edit user
    // Operation, oldUser, name, type filter and, with external authentication, auth properties are
    // carried to the summary page.
    if(operation != null)
    {
      nextPage.setProperty("operation", operation);
      if(operation.equals("createLike"))
      {
        String oldUser = PageUtil.getDecodedProperty(page, "oldUser");
        nextPage.setProperty("oldUser", oldUser);
      } // if createLike
    }
    if(userName != null)
      nextPage.setProperty("userName", userName);
    if(userType != null)
      nextPage.setProperty("typeChoice", userType);
    if(OSSOLogin.isExternAuthEnabled())
    {
      String authType = PageUtil.getDecodedProperty(page, "authType");
      if(m_log.isDebugEnabled())
        m_log.debug("finish: isExAuth="+isExAuth+", authType="+authType);
      nextPage.setProperty("isExAuth", isExAuth);
      nextPage.setProperty("authType", authType);
    } // if external auth is enabled
    return UserData.doNull(context, nextPage, event);
  }

    /**
     * doFinish() -- called to perform action when user clicks finish button on any of the edit pages
     */
    public static EventResult doFinish(BajaContext bajaContext, Page page, PageEvent pe) throws Throwable
    {
        // Saves the wizard to the repository. It checks the pages with checkPage, turns cached
        // roles, system privileges and target privilege rows into database arrays, and calls the
        // matching mgmt_user procedure. Success clears the session table and leaves a done marker;
        // failure returns to the first step with the error.
        if (m_log.isInfoEnabled())
            m_log.info("entry");
        Hashtable user_cache = getCachedObject(bajaContext);
        Page resultPage = null;
        //
        // an earlier finish may already have done the update; in that case
        // "done" is set in the cache and nothing is done again.
        //

        if ((String)user_cache.get("done") != null)
        {
            //
            // its done. return to the mainpage
            //

            if(m_log.isDebugEnabled())
                m_log.info ("Found DONE - returning");
            // A repeated Finish after success goes straight back to the user list without a second
            // save.
            resultPage = RedirectUtils.getRedirectPage(bajaContext, new Page("admin/rep/userAdmin"));
            return new EventResult(resultPage);
        }

        String isSuper = (String)user_cache.get("isSuper");
        OracleCallableStatement updateStmt = null;
        OracleCallableStatement delStmt = null;
        boolean didUpdate = false;
        Connection con = null;
        String[][] roles = null;
        String[] sysPrivs = null;
        String errMsg = null;
        HttpServletRequest req = bajaContext.getServletRequest();
        HttpSession session = req.getSession();

        String operation = PageUtil.getDecodedProperty(page, "operation");

        ConnectionService connectionService = (ConnectionService) ServiceUtil.getService(bajaContext,ConnectionService.class.getName());

        errMsg = "";
        int columnSize = RolePrivsData.getColumnSize(bajaContext, user_cache);
        String[][] selectedTargetPrivs = null;
        String passwordStr;
        String verifyPasswordStr;
        Object rolesArray[] = new Object[0];
        Object[] userRolesToRemoveBeforeRename=new Object[0];
        String username = PageUtil.getDecodedProperty(page,"userName");
        String strExtAuth = PageUtil.getDecodedProperty(page, "isExAuth");
        // only update if the username selected is not the username of the one currently logged in

        String currUsername = LoginUtil.getUserName(session);

        // Self-edit is refused before any database work.
        if(username!=null && username.toUpperCase().equals(currUsername.toUpperCase()))
        {
            getEditSelf(bajaContext, null);
            Page curPage = new Page("admin/rep/editUser");
            curPage.setProperty("updateResult", "updateFailed");
            curPage.setProperty("operation", operation);
            curPage.setProperty("userName", username);
            return doNull(bajaContext, curPage, pe);

        }

        // first, lets check all the pages were filled correctly
        resultPage = checkPage(bajaContext, page, pe);
        // now lets get back all the session stored data
        user_cache = getCachedObject(bajaContext);

        // retrieve Resource Bundle
        ResourceBundle bundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(),req);


        // Only when every check passes on the current page is anything written; otherwise the page
        // checkPage returned is shown.
        if (resultPage.equals(page))
        {


            roles = (String[][]) user_cache.get("roles");
            if (roles == null)
                roles = new String[0][2];

            sysPrivs = (String[]) user_cache.get("sys_privs");
            if (sysPrivs == null)
                sysPrivs = new String[0];

            selectedTargetPrivs = (String[][]) user_cache.get("selected_target_privs");
            // Missing entries become empty arrays, so a summary with nothing selected grants
            // nothing.
            if (selectedTargetPrivs == null)
                selectedTargetPrivs = new String[0][columnSize];

            // cached as { password, verify password }
            String[] passwords = (String[]) user_cache.get("userPassword");
            if (passwords == null || passwords.length < 2)
                passwords = new String[]{"", ""};
            // Only the password is stripped of SPLATS here; the verify value is kept to refill the
            // form on error.
            passwordStr = AdminUtil.removeSplats(passwords[0]);
            verifyPasswordStr = passwords[1];

            // retrieve from the cache if this user is a super user
            isSuper = (String)user_cache.get("isSuper");
            if (isSuper == null)
            {
                isSuper = "false";
            }

            PageUtil.getDecodedProperty(page, "typeChoice");

            String emailAddrStr = (String)user_cache.get("emailAddress");
            String oldEmailAddrStr = null;
            Vector emailAddrVector=new Vector();

            if (operation.equals("edit"))
               oldEmailAddrStr = (String)user_cache.get("oldEmailAddress");

            if (emailAddrStr == null)
               emailAddrStr = "";
            else {
                // The address text is split on commas and spaces, trimmed and deduplicated in
                // order; e.g. the text "a, b a" gives [a, b].
                for(StringTokenizer stLine =new StringTokenizer(emailAddrStr,", ");stLine!=null && stLine.hasMoreTokens();) {
                    String address =(stLine.nextToken()).trim();
                    if (emailAddrVector.contains(address)==false) {
                        emailAddrVector.addElement(address);
                        if (m_log.isDebugEnabled())
                       		m_log.debug("adding email address "+address+" to "+currUsername);
                    }
                }
            }

            Object[] emailAddrArray = new Object[emailAddrVector.size()];
            for(int ei=0;ei<emailAddrVector.size();ei++)
               emailAddrArray[ei]=emailAddrVector.elementAt(ei);
            if (oldEmailAddrStr == null)
               oldEmailAddrStr = "";

            String[] userPrivs=(String[])user_cache.get("userPrivs");

            boolean embeddedMode = false;
            try
            {
                con = connectionService.getConnection(bajaContext.getServletRequest());

                if (con == null)
                {
                    m_log.error("Connection is null");
                    errMsg += bundle.getString("NULL_CONNECTION");
                }
                else
                {

                    Vector privsVector = new Vector();

                    // A super user gets a single SUPER_USER entry and no roles. Each entry is
                    // {privilege, kind, object guid, target name, target type, custom flag}: kind
                    // 0 is system, 1 target, 2 group, and custom flag 1 marks a custom privilege.
                    if (isSuper.equals("true"))
                    {
                        if (m_log.isDebugEnabled())
                            m_log.debug("Adding superuser");
                        Object[] privsArray = new Object[6];
                        privsArray[0] = (Object) "SUPER_USER";
                        privsArray[1] = (Object) new Integer(0);
                        privsArray[2] = (Object) NULL_GUID;
                        privsArray[3] = null;
                        privsArray[4] = null;
                        privsArray[5] = new Integer(0);
                        privsVector.addElement(privsArray);
                    }
                    else
                    {
                        // the system privileges go in as six-element Object arrays


                        int i=0;
                        // System privilege indexes 0 to 3 map to these names; getSelectedRoles
                        // reads them back in the same order.
                        for(i=0; i<RepConstants.SYS_PRIV_LEN;i++)
                        {
                            if(sysPrivs[i] != null && sysPrivs[i].equals("true"))
                            {
                                Object[] privsArray = new Object[6];

                                // our sys privs do not have a particular object
                                privsArray[1] = (Object) new Integer(0);
                                privsArray[2] = (Object) NULL_GUID;
                                privsArray[3] = null;
                                privsArray[4] = null;
                                privsArray[5] = new Integer(0);

                                if (i == 0)
                                {
                                    if (m_log.isDebugEnabled())
                                        m_log.debug("Adding VIEW_ANY_TARGET");
                                    privsArray[0] = "VIEW_ANY_TARGET";
                                }
                                else if (i == 1)
                                {
                                    if (m_log.isDebugEnabled())
                                        m_log.debug("Adding CREATE_TARGET");
                                    privsArray[0] = "CREATE_TARGET";
                                }
                                else if (i == 2)
                                {
                                    if (m_log.isDebugEnabled())
                                        m_log.debug("Adding USE_ANY_BEACON");
                                    privsArray[0] = "USE_ANY_BEACON";
                                }
                                else if (i == 3)
                                {
                                    if (m_log.isDebugEnabled())
                                        m_log.debug("Adding EM_MONITOR");
                                    privsArray[0] = "EM_MONITOR";
                                }
                                privsVector.addElement(privsArray);
                            }
                        }

                        // now we have to come up with target privs arrays

                        // each row of selectedTargetPrivs is one target; columns 0 and 1 name it,
                        // column 4 is "1" for a group target. Columns 5-7 are the basic target privs,
                        // the last two columns the group privs, and the columns between them
                        // the custom privs listed in userPrivs.

                        for(i=0;i<selectedTargetPrivs.length;i++)
                        {
                            // Columns from 5 up are privilege flags; with one custom privilege and
                            // 11 columns, 5-7 are basic, 8 is custom and 9-10 are group.
                            for(int j=5;j<columnSize;j++)
                            {
                                if( selectedTargetPrivs[i][j].equals("true"))
                                {
                                    Object[] privsArray = new Object[6];

                                    if (j < 8)
                                    {
                                        if (m_log.isDebugEnabled())
                                            m_log.debug("Granting privilege "+RepConstants.TARGET_PRIVS[j-5]+" on target "+selectedTargetPrivs[i][0]+" "+selectedTargetPrivs[i][1]+" to "+username);

                                        // we're working with basic target_privs
                                        privsArray[0] = RepConstants.TARGET_PRIVS[j-5];
                                        privsArray[1] = (Object) new Integer(1);
                                        privsArray[5] = new Integer(0);
                                    }
                                    else if (j >= columnSize-2)
                                    {
                                        // group privs are only valid on group targets
                                        if (!selectedTargetPrivs[i][4].equals("1"))
                                        {
                                            // A group flag on a non-group target is logged and
                                            // left out of the call.
                                            m_log.error("Found group privilege "+RepConstants.TARGET_GROUP_PRIVS[j-(columnSize-2)]+ " for non-group target "+selectedTargetPrivs[i][2]+" "+selectedTargetPrivs[i][3]);
                                            continue;
                                        }
                                        if (m_log.isDebugEnabled())
                                            m_log.debug("Granting privilege "+RepConstants.TARGET_GROUP_PRIVS[j-(columnSize-2)]+ " on target "+selectedTargetPrivs[i][0]+" "+selectedTargetPrivs[i][1]+" to "+username);

                                        // we're working with group privs
                                        privsArray[0] = RepConstants.TARGET_GROUP_PRIVS[j-(columnSize-2)];
                                        privsArray[1] = (Object) new Integer(2);
                                        privsArray[5] = new Integer(0);
                                    }
                                    else
                                    {
                                        // Custom columns map to userPrivs by j-8; a null name is
                                        // left out.
                                        if(((j-8)>userPrivs.length)||(userPrivs[j-8]== null))
                                            continue;

                                        if (m_log.isDebugEnabled())
                                            m_log.debug("Adding privilege"+userPrivs[j-8]+" to "+username);

                                        // we're working with custom priv
                                        privsArray[0] = userPrivs[j-8];
                                        privsArray[1] = (Object) new Integer(1);
                                        privsArray[5] = new Integer(1);
                                    }


                                    privsArray[2] = (Object) NULL_GUID;

                                    // if we have type id of 1 or 2 we have to set the type_name descriptor and type_name_display descriptor
                                    privsArray[3] = (Object) selectedTargetPrivs[i][0];
                                    privsArray[4] = (Object) selectedTargetPrivs[i][1];
                                    privsVector.addElement(privsArray);

                                }
                            }
                        }

                        // now add the selected roles
                        rolesArray = new Object[roles.length];
                        for (i=0;i<rolesArray.length;i++)
                        {
                            if (m_log.isDebugEnabled())
                                m_log.debug("Adding role "+roles[i][0]+" to "+username);
                            rolesArray[i] = roles[i][0];
                        }
                    }

                    // The Vector of six-element rows becomes the 2-D array the
                    // MGMT_USER_PRIVILEGES collection is built from.
                    Object[][] privsArray = new Object[privsVector.size()][6];
                    for(int i=0;i<privsArray.length;i++)
                        privsArray[i] = (Object[]) privsVector.elementAt(i);

                    ArrayDescriptor rolesDesc;
                    ARRAY rolesArrayRef;

                    ArrayDescriptor privsDesc;
                    ARRAY privsArrayRef;

                    ArrayDescriptor emailAddrDesc;
                    ARRAY emailAddrArrayRef;

                    // Roles and email addresses go as SMP_EMD_STRING_ARRAY and privileges as
                    // MGMT_USER_PRIVILEGES; each descriptor is looked up on this connection.
                    rolesDesc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY",con);
                    rolesArrayRef = new ARRAY(rolesDesc,con,rolesArray);

                    privsDesc = ArrayDescriptor.createDescriptor("MGMT_USER_PRIVILEGES",con);
                    if (m_log.isDebugEnabled())
                        m_log.debug("privsDesc.getBaseType="+new Integer(privsDesc.getBaseType()).toString()+" privsDesc.getBaseName="+privsDesc.getBaseName()+" privsDesc.getArrayType="+new Integer(privsDesc.getArrayType()).toString());
                    privsArrayRef = new ARRAY(privsDesc,con,privsArray);

                    emailAddrDesc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY",con);
                    emailAddrArrayRef = new ARRAY(emailAddrDesc,con,emailAddrArray);

                    embeddedMode = EMServletUtil.isEmbeddedDBConsoleMode((ServletContext)bajaContext.getService(ServletContext.class,null));
                    boolean debug_user=false;
                    // Procedure choice: edit calls modify_user; add and create-like call
                    // create_user, and in embedded DB console mode an existing database account is
                    // turned into an EM user by make_em_user_dbconsole, while a new one uses
                    // create_user_dbconsole.
                    if(operation.equals("edit"))
                    {
                         updateStmt = (OracleCallableStatement) con.prepareCall("begin mgmt_user.modify_user(?,?,?,?,?); end; ");
                    }
                    else
                    {
                        if (embeddedMode)
                            debug_user=isExistingDBUser(bajaContext,username.toUpperCase());

                        if (!embeddedMode)
                        {
                            //  add: normal easy case, by em sec mode only


                            updateStmt = (OracleCallableStatement) con.prepareCall("begin mgmt_user.create_user(?,?,?,?,?); end; ");
                        }
                        else
                        {
                            if (!debug_user)
                            {
                                //  add: normal easy case in dbc console mode only
                                updateStmt = (OracleCallableStatement) con.prepareCall("begin mgmt_user.create_user_dbconsole(?,?,?,?,?); end; ");

                            }
                            else
                            {
                                updateStmt = (OracleCallableStatement) con.prepareCall("begin mgmt_user.make_em_user_dbconsole(?,?,?,?); end; ");
                            }

                        }

                    }


                    // Argument 1 is always the user name; the rest depend on the procedure chosen
                    // above.
                    updateStmt.clearParameters();
                    updateStmt.setString(1, username);

                    // With external authentication, add and create-like use the six-argument
                    // create_user, which replaces the statement prepared above; the password is
                    // the fixed text dummy and argument 6 carries the user type.
                    if(OSSOLogin.isExternAuthEnabled() &&
                       (operation.equals("add") || operation.equals("createLike"))
                      )
                    {

                        // special case when we are doing ext auth user
                        // check authType and add either as "sso" OR "euser" type

                        String authType = PageUtil.getDecodedProperty(page, "authType");

                        if(m_log.isDebugEnabled())
                            m_log.debug("doFinish: add ex authType="+authType);
                        // change add user string
                        updateStmt = (OracleCallableStatement) con.prepareCall("begin mgmt_user.create_user(?,?,?,?,?,?); end; ");
                        passwordStr = "dummy";
                        updateStmt.clearParameters();
                        updateStmt.setString(1, username);
                        updateStmt.setString(2, passwordStr);
                        updateStmt.setString(3, emailAddrStr);
                        updateStmt.setARRAY(4, rolesArrayRef);
                        updateStmt.setARRAY(5, privsArrayRef);

                        // user type 0 -> em user, 2 -> sso, 3 -> euser
                        if (authType == null )
                        {
                            // no authType: non external user
                            updateStmt.setInt(6, 0);
                        }
                        else if (authType.equals("sso") )
                        {
                            updateStmt.setInt(6, 2);
                        }
                        else if (authType.equals("euser"))
                        {
                            updateStmt.setInt(6, 3);
                        }
                        else
                        {
                            //all else case,if authtype other than sso,euser,null -> 0 non external
                            updateStmt.setInt(6, 0);
                        }

                    }
                    else
                    {
                        // The four-argument make_em_user_dbconsole takes no password, so its
                        // arguments move left by one.
                        if (!operation.equals("edit") && embeddedMode && debug_user)
                        {
                            updateStmt.setARRAY(2, emailAddrArrayRef);
                            updateStmt.setARRAY(3, rolesArrayRef);
                            updateStmt.setARRAY(4, privsArrayRef);
                        }
                        else
                        {
                            updateStmt.setString(2, passwordStr);
                            updateStmt.setARRAY(3, emailAddrArrayRef);
                            updateStmt.setARRAY(4, rolesArrayRef);
                            updateStmt.setARRAY(5, privsArrayRef);
                        }

                    }


                    // didUpdate marks that the procedure returned, which decides commit versus
                    // rollback.
                    updateStmt.execute();

                    didUpdate = true;
                }
            }
            catch(SQLException sqle)
            {
                String str = sqle.getMessage();


            	// In embedded DB console mode an ORA-20230 error leads to dropping the user and
            	// running the same prepared call again; didUpdate then keeps the first error out
            	// of the message.
            	if(str!=null&&str.indexOf("ORA-20230")!=-1&&embeddedMode)
	    		{

	            	delStmt=(OracleCallableStatement) con.prepareCall("begin mgmt_user.drop_user(?); end; ");
	            	delStmt.clearParameters();
	            	delStmt.setString(1,username);
	            	delStmt.execute();

	            	// if you come to this point it means the user was re-created - true
	            	updateStmt.execute();
	            	didUpdate = true;

	    		}
                m_log.error(sqle.getMessage());

                if (!didUpdate)
                    errMsg += MessageFormat.format(bundle.getString("SQL_ERROR"), sqle.getMessage());
            }
            catch(Exception e)
            {
                m_log.error(e.getMessage(), e);

                errMsg += MessageFormat.format(bundle.getString("SYSTEM_ERROR"), e.getMessage());
            }
            finally
            {


            	if (delStmt != null) JDBCUtil.close(delStmt);
                if (updateStmt != null)
                {
                    JDBCUtil.close(updateStmt);
                    try
                    {
                        // Commit only after a returned call; any failure rolls back the whole user
                        // change.
                        if (didUpdate)
                        {

                            con.commit();

                        }
                        else
                            con.rollback();
                    }
                    catch(SQLException sqle)
                    {
                        m_log.error(sqle.getMessage());

                        errMsg += MessageFormat.format(bundle.getString("SQL_ERROR"), sqle.getMessage());
                    }
                    catch(Exception e)
                    {
                        m_log.error(e.getMessage(), e);

                        errMsg += MessageFormat.format(bundle.getString("SYSTEM_ERROR"), e.getMessage());
                    }
                }
            }

            // Default next page after a save is the user list.
            resultPage = RedirectUtils.getRedirectPage(bajaContext, new Page("admin/rep/userAdmin"));
            if (errMsg != null && errMsg.length() >= 1)
            {
                if(m_log.isInfoEnabled())
                    m_log.info("error in update setting operation="+operation);
                Hashtable user_cache2 = getCachedObject(bajaContext);

                // An edit failing with ORA-20217 returns to the user list and drops the cached
                // name list so it reloads; other failures refill the first step from the values
                // used.
                if(operation.equals("edit") && (errMsg.indexOf("ORA-20217") >= 0))
                {
                    resultPage = new Page("admin/rep/userAdmin");
                    user_cache2.remove("availableUsers");
                }
                else
                {
                    resultPage = new Page("admin/rep/editUser");
                    resultPage.setProperty("operation", operation);
                    resultPage.setProperty("userName", username);
                    resultPage.setProperty("userPassword", passwordStr);
                    resultPage.setProperty("verifyPassword", verifyPasswordStr);
                    resultPage.setProperty("emailAddress", emailAddrStr);
                    resultPage.setProperty("isSuper", isSuper);
                    resultPage.setProperty("isExAuth", strExtAuth);
                }
                //Add back olduser
                if(operation.equals("createLike"))
                    resultPage.setProperty("oldUser", (String)user_cache2.get("oldUser"));

                // Removing init and the loaded lists makes init rebuild them from the repository
                // when the wizard shows again.
                user_cache2.remove("availRole");
                user_cache2.remove("roles");
                user_cache2.remove("availTargets");
                user_cache2.remove("selected_target_privs");
                user_cache2.remove("init");
                resultPage.setProperty("updateResult", "updateFailed");
                m_log.warn("errMsg="+errMsg);
                user_cache2.put("errMsg",errMsg);
                setCachedObject(bajaContext,user_cache2);
                return doNull(bajaContext, resultPage, pe);
            }
            else
            {
                if(m_log.isInfoEnabled())
                    m_log.info("Success - setting DONE");
                resultPage.setProperty("updateResult", "updateSucceeded");
                CacheManager cm = (CacheManager)ServiceUtil.getService(bajaContext,"oracle.sysman.emSDK.svc.cache.CacheManager");
                // Success clears every wizard entry; the fresh table then holds only the done
                // marker.
                cm.resetCachedObject(session,cacheStr);

                // mark as done
                user_cache = getCachedObject(bajaContext);
                user_cache.put("done", "done");
                setCachedObject(bajaContext,user_cache);
            }
        }
        else
            m_log.warn("error in checkpage");
        return new EventResult(resultPage);
    }

    private static boolean isExistingDBUser(BajaContext ctx, String user)
    {
        // Reports whether dba_users has an account with exactly this name. A null connection or
        // any error yields false, with the error logged.
        boolean result = false;

        String m = "";

        Connection conn = null;
        OraclePreparedStatement smt = null;

        ResultSet res = null;

        HttpServletRequest request = ctx.getServletRequest();

        ConnectionService svc =
        (ConnectionService)ServiceUtil.getService(ctx,
                  (ConnectionService.class).getName());

        ResourceBundle resource =
    NLSUtil.getBundle((AdminResourceBundle.class).getName(), request);

    Hashtable cache  = getCachedObject(ctx);

    String errMsg = (String)cache.get("errMsg");

    if (errMsg != null)
        m += errMsg;

        try
        {
            conn = svc.getConnection(ctx.getServletRequest());

      if (conn == null)
      {
        m_log.error("Connection is null");

                m += resource.getString("NULL_CONNECTION");
      }
            else
            {
        smt = (OraclePreparedStatement)conn.prepareStatement
            ("select username from dba_users where username=?");
        smt.clearParameters();

        smt.setString(1, user);

        res = smt.executeQuery();

        if (res.next())
                    result = true;
            }
        }
    catch (SQLException e)
    {
      m_log.error(e.getMessage());

      m += MessageFormat.format(resource.getString("SQL_ERROR"),
        e.getMessage());
    }
    catch (Exception e)
    {
      m_log.error(e.getMessage(), e);

      m += MessageFormat.format(resource.getString("SYSTEM_ERROR"),
        e.getMessage());
    }
    finally
    {
      JDBCUtil.close(res);
      if (smt != null)
        JDBCUtil.close(smt);
    }

    return result;
    }//end of method isExistingDBUser()

  public static EventResult doSort(BajaContext ctx, Page pg,
                                   PageEvent pe)
    throws Throwable
  {
    // Handles a column sort on the target privilege grid. The visible checkboxes are saved first,
    // and setData keeps every visible row for a sort event. A current state of ascending stores
    // false, so the next order is descending; any other state stores true.
    if (m_log.isInfoEnabled())
      m_log.info("entry");

    Hashtable cache  = getCachedObject(ctx);
    setData(ctx, pg, pe);
    PageUtil.decodePageProperties(pg);
    String sIndex = (String)pe.getParameter("value"),
           state = (String)pe.getParameter("state");

    String sAscending = "true";

    if ("ascending".equals(state))
      sAscending = "false";

    cache.put("targetPrivSortIndex", sIndex);
    cache.put("targetPrivSortAscending", sAscending);

    setCachedObject(ctx, cache);

    return UserData.doNull(ctx, pg, pe);
  }

  public static EventResult doBatch(BajaContext ctx, Page pg,
                                    PageEvent pe)
  {
    // Batch privilege changes are handled by the shared RolePrivsData code on this session table.
    return RolePrivsData.doGenericBatch(ctx, pg, pe, cacheStr);
  }

  public static EventResult doSearch(BajaContext ctx, Page pg, PageEvent evt)
  {
    // Stores the trimmed search text on the page; getAttributes filters the list with it. No event
    // or no parameter stores the empty string, which clears the filter.
    if (m_log.isInfoEnabled())
      m_log.info("Entry");

    String search_name = null;

    Hashtable cache = null;

    if (evt != null)
      search_name = (String)(evt.getParameter("searchName"));

    if (search_name != null)
      search_name = search_name.trim();
    else
      search_name = "";

    pg.setProperty("searchName", search_name);

    return doNull(ctx, pg, evt);
  }

  public static EventResult doRefresh(BajaContext ctx, Page pg, PageEvent event)
  {
    // Drops the whole session table, so the next render reloads users and wizard data from the
    // repository.
    if (m_log.isInfoEnabled())
      m_log.info("entry");

    HttpSession session = ctx.getServletRequest().getSession();

    CacheManager cacheMgr =
      (CacheManager)ServiceUtil.getService(ctx, CacheManager.class.getName());
    cacheMgr.resetCachedObject(session, cacheStr);

    return doNull(ctx, pg, event);
  }

  public static EventResult doNull(BajaContext ctx, Page pg, PageEvent event)
  {
    // Every handler returns through here to set the help topic for the next page.
    Help.setHelpTopic(ctx, "oem_admin_cs_cfg_admin");

    return new EventResult(pg);
  }

  /**
   * Maps a six-step train number to its page. Step 5 becomes editUser for super users, who have no
   * target privileges, and unknown values go to editUser.
   */
  private static Page getDoGoToNewPage(String step, Hashtable currpagePgData)
    throws Throwable
  {
    if (m_log.isDebugEnabled())
      m_log.debug("getDoGoToNewPage: value="+ step);

    Page pg = null;

    if (step.equals("1"))
      pg = new Page("admin/rep/editUser");
    else if (step.equals("2"))
      pg = new Page("admin/rep/editUserChoice");
    else if (step.equals("3"))
      pg = new Page("admin/rep/editUserSysPriv");
    else if (step.equals("4"))
      pg = new Page("admin/rep/editUserTargets");
    else if (step.equals("5"))
    {
      pg = new Page("admin/rep/editUserTargetPrivs");

      String s = (String)currpagePgData.get("isSuper");

      if (s != null && s.equals("true"))
      {
        pg = new Page("admin/rep/editUser");
      }
    }
    else if (step.equals("6"))
      pg = new Page("admin/rep/editUserSummary");
    else
      pg = new Page("admin/rep/editUser");

    return pg;
  }//end of method getDoGoToNewPage()

  /**
   * Same mapping for the seven-step external-auth train, shifted by one with selectUser as step 1.
   */
  private static Page getDoGoToNewPageEx(String step, Hashtable currPgData)
    throws Throwable
  {
    if (m_log.isDebugEnabled())
      m_log.debug("getDoGoToNewPageEx: value=" + step);

    Page pg = null;

    if (step.equals("1"))
      pg = new Page("admin/rep/selectUser");
    else if (step.equals("2"))
      pg = new Page("admin/rep/editUser");
    else if (step.equals("3"))
      pg = new Page("admin/rep/editUserChoice");
    else if (step.equals("4"))
      pg = new Page("admin/rep/editUserSysPriv");
    else if (step.equals("5"))
      pg = new Page("admin/rep/editUserTargets");
    else if (step.equals("6"))
    {
      pg = new Page("admin/rep/editUserTargetPrivs");

      String s = (String)currPgData.get("isSuper");

      if (s != null && s.equals("true"))
      {
        pg = new Page("admin/rep/editUser");
      }
    }
    else if (step.equals("7"))
      pg = new Page("admin/rep/editUserSummary");
    else
      pg = new Page("admin/rep/editUser");

    return pg;
  }//end of method getDoGoToNewPageEx()

  private static String getAddUserUrl(BajaContext ctx, String name, String op)
  {
    // Link to the first wizard step for the given user and operation, fired through doLoad so the
    // page properties are checked.
    ArrayMap destPathParamMap = new ArrayMap(6);
    String pageName = BajaUtil.getServletContextPath(ctx,
                                                     "admin/rep/editUser");

    destPathParamMap.put("userName", name);
    destPathParamMap.put("operation", op);

    ArrayMap destParamMap = new ArrayMap(1);
    destParamMap.put("event", "doLoad");

    return PageUtil.getDestination(pageName, destPathParamMap,
                                   destParamMap);
  }//end of method getAddUserUrl()

  protected static String getCancelDest(BajaContext ctx)
  {
    // Link back to the user list with the refresh event.
    ArrayMap destPathParamMap = new ArrayMap(0);
    String pageName = BajaUtil.getServletContextPath(ctx,
                                                     "admin/rep/userAdmin");

    ArrayMap destParamMap = new ArrayMap(1);
    destParamMap.put("event", "refresh");

    return PageUtil.getDestination(pageName, destPathParamMap,
                                   destParamMap);
  }//end of method getCancelDest()

  protected static String getReturnUrl(BajaContext ctx, String pageName,
                                       String eventName,
                                       String userName, String flowType)
  {
    // Builds a link to pageName, or the user list when null, with optional userName and event. Any
    // non-null flowType adds operation=viewTargets regardless of its value.
    ArrayMap destParmMap    = new ArrayMap(1);
    ArrayMap destPathParMap = new ArrayMap(2);
    String   pName          = "";

    if (pageName == null)
      pageName = BajaUtil.getServletContextPath(ctx,
                                                "admin/rep/userAdmin");
    else
      pageName = BajaUtil.getServletContextPath(ctx, pageName);

    if (m_log.isInfoEnabled())
      m_log.info("pageName="+pageName);

    if (userName != null)
      destPathParMap.put("userName", userName);

    if (flowType != null)
      destPathParMap.put("operation", "viewTargets");

    if (eventName != null)
      destParmMap.put("event", eventName);

    return PageUtil.getDestination(pageName, destPathParMap,
                                   destParmMap);
  }//end of method getReturnUrl()

  public static String updateUser(String userName, String[] roles, String operation,
      String passwd, String passwd_v, BajaContext ctx)
  {
    // Creates or changes a user with only a password and roles: the name is upper-cased and
    // checked with verifyUser, then create_user (for add) or modify_user runs with three
    // arguments. Returns the error text, empty on success.
    if (m_log.isInfoEnabled())
      m_log.info("Entry userName="+userName+" operation="+operation);

    Connection conn = null;
    OracleCallableStatement smt = null;

    String m = "",
    cleanPasswd = AdminUtil.removeSplats(passwd);
    String cleanPasswdV = AdminUtil.removeSplats(passwd_v);
    String u = userName.toUpperCase();

    boolean result = false;

    m = verifyUser(u, operation, cleanPasswd, cleanPasswdV, ctx, "false");

    if (m != null && m.length() >= 1)
      return m;

    ResourceBundle r =
    NLSUtil.getBundle((AdminResourceBundle.class).getName(),
                      ctx.getServletRequest());

    ConnectionService svc =
    (ConnectionService)ServiceUtil.getService(ctx,
                                              (ConnectionService.class).getName());
    m = "";
    try
    {
      conn = svc.getConnection(ctx.getServletRequest());

      if (conn == null)
      {
        m_log.error("Connection is null");

        m += r.getString("NULL_CONNECTION");
      }
      else
      {
        //update user name & roles
        if (operation.equals("add"))
          smt = (OracleCallableStatement)
          conn.prepareCall("begin mgmt_user.create_user(?,?,?); end; ");
        else
          smt = (OracleCallableStatement)
          conn.prepareCall("begin mgmt_user.modify_user(?,?,?); end; ");

        smt.clearParameters();

        smt.setString(1, u);
        smt.setString(2, cleanPasswd);

        // A null or empty role list is sent as an empty array.
        if (roles == null || roles.length < 1)
          roles = new String[0];;

        ArrayDescriptor arrDescriptor = ArrayDescriptor.
                                        createDescriptor("SMP_EMD_STRING_ARRAY",
                                                         conn);

        ARRAY oraArr = new ARRAY(arrDescriptor, conn, roles);

        smt.setARRAY(3, oraArr);
        smt.execute();

        result = true;
      }
    }
    catch (SQLException e)
    {
      m_log.error(e.getMessage());

      m += MessageFormat.format(r.getString("SQL_ERROR"),
          e.getMessage());
    }
    catch (Exception e)
    {
      m_log.error(e.getMessage(), e);

      m += MessageFormat.format(r.getString("SYSTEM_ERROR"),
          e.getMessage());
    }
    finally
    {
      if (smt != null)
      {
        JDBCUtil.close(smt);

        try
        {
          if (result)
            conn.commit();
          else
            conn.rollback();
        }
        catch (SQLException e)
        {
          m_log.error(e.getMessage());

          m += MessageFormat.format(r.getString("SQL_ERROR"),
                                    e.getMessage());
        }
        catch (Exception e)
        {
          m_log.error(e.getMessage(), e);

          m += MessageFormat.format(r.getString("SYSTEM_ERROR"),
                                    e.getMessage());
        }
      }
    }

    return m;
  }//end of method updateUser()

  public static String verifyUser(String userName, String operation,
    String passwd, String passwd_v,
    BajaContext ctx, String isExAuth)
  {
    // Returns localized validation errors for a name and password, empty when all pass. Names are
    // checked only for add and create-like; password checks are skipped for external users and for
    // adding an existing database account in embedded DB console mode.
    if (m_log.isInfoEnabled())
      m_log.info("Entry userName=" + userName + " operation=" + operation
      + ", isExAuth=" + isExAuth);

    String m = "";

    String cleanPasswd = "";

    cleanPasswd = AdminUtil.removeSplats(passwd);

    passwd_v = AdminUtil.removeSplats(passwd_v);

    ResourceBundle r =
    NLSUtil.getBundle((AdminResourceBundle.class).getName(),
                      ctx.getServletRequest());

    if (operation.equals("add") || operation.equals("createLike"))
    {
      if (userName != null && userName.trim().length() >= 1)
      {
        userName = userName.trim();

        // Names over 30 characters are rejected, and AdminUtil.verifyName can add its own message,
        // so both may appear.
        if (userName.length() > 30)
          m = MessageFormat.format(r.getString("ERROR_USERNAME_TOO_LONG"),
                                   userName);

        if (!AdminUtil.verifyName(userName))
          m += MessageFormat.format(r.getString("ERROR_NAME_INVALID"),
                                    userName);
      }
      else
      {
        // A missing or blank name for add or create-like.
        m = r.getString("ERROR_NO_NAME");
      }
    }//end of if Operation equals add || equals createLike

    // Mode needed for the existing-account exemption below.
    boolean isEmbeddedConsoleMode =
    EMServletUtil.isEmbeddedDBConsoleMode( (ServletContext)ctx.getService(ServletContext.class, null) );

    // externally authenticated users, and existing DB users added in embedded console mode, need no password
    if ((isExAuth != null && isExAuth.equals("true")) || (operation.equals("add") && isEmbeddedConsoleMode && isExistingDBUser(ctx,userName.toUpperCase())))
      return m;
    // check the password when adding or creating like, or when a password was entered
    else if (operation.equals("add") || operation.equals("createLike") ||
        (cleanPasswd != null &&
         (cleanPasswd.length() > 0 || passwd_v.length() > 0)))
    {
      //password
      if (cleanPasswd == null || cleanPasswd.length() < 1)
      {
        // Password rules, each message on its own line: required, verify required, at most 32
        // characters, both equal, and AdminUtil.verifyName must accept it. For edit they apply
        // only when either field holds something after SPLATS removal, so an untouched SPLATS pair
        // passes.
        if (m.length() > 0)
          m += "\n";

        m += r.getString("ERROR_NO_PASSWORD");
      }

      //verify password
      if (passwd_v == null || passwd_v.length() < 1)
      {
        if (m.length() > 0)
          m += "\n";

        m += r.getString("ERROR_NO_PASSWORD_VERIFY");
      }

      if (cleanPasswd != null)
      {
        if (cleanPasswd.length() > 32)
        {
          if (m.length() > 0)
            m += "\n";

          m += r.getString("ERROR_PASSWORD_TOO_LONG");
        }

        if (passwd_v != null)
        {
          if (!cleanPasswd.equals(passwd_v))
          {
            if (m.length() > 0)
              m += "\n";

            m += r.getString("ERROR_PASSWORD_DOESNT_MATCH");
          }
        }//end of if passwd_v != null

        if (!AdminUtil.verifyName(cleanPasswd))
        {
          if (m.length() > 0)
            m += "\n";

          m += r.getString("ERROR_PASSWORD_INVALID");
        }
      } //end of if passwd != null
    }  //end of if add || createLike

    return m;
  }//end of method verifyUser()

  public static String[] getAvailableUsers(BajaContext ctx)
  {
    // Returns all user names: from the cached availableUsers entry when it holds any, else from
    // get_users, or get_users_dbconsole in embedded DB console mode, through a cursor out
    // parameter. On error the message goes to errMsg and the list is not cached, so the next call
    // retries.
    if (m_log.isInfoEnabled())
      m_log.info("Entry");

    Connection conn = null;
    OracleCallableStatement smt = null;
    ResultSet res = null;

    ConnectionService svc =
    (ConnectionService)ServiceUtil.getService(ctx,
                                              (ConnectionService.class).getName());

    String[] arrAvailUsers = null;
    Hashtable cache  = getCachedObject(ctx);

    String m = "";

    arrAvailUsers = (String[])cache.get("availableUsers");

    if (arrAvailUsers == null || arrAvailUsers.length < 1)
    {
      ResourceBundle r =
      NLSUtil.getBundle((AdminResourceBundle.class).getName(),
                        ctx.getServletRequest());

      String sJob = r.getString("JOB_DELETING");

      try
      {
        conn = svc.getConnection(ctx.getServletRequest());

        if (conn == null)
        {
          m_log.error("Connection is null");

          m += r.getString("NULL_CONNECTION");
        }
        else
        {  // get the list of users

          ServletContext servletContext = null;
          
          servletContext = (ServletContext)ctx.getService(ServletContext.class, null);

          boolean runningAsEMDBConsole =
          EMServletUtil.isEmbeddedDBConsoleMode(servletContext);

          if (!runningAsEMDBConsole)
            smt = (OracleCallableStatement)conn.prepareCall
            ("begin mgmt_user.get_users(?); end; ");
          else
            smt = (OracleCallableStatement)conn.prepareCall
            ("begin mgmt_user.get_users_dbconsole(?); end; ");

          smt.clearParameters();
          // The cursor rows hold the name and a deleting flag.
          smt.registerOutParameter(1, OracleTypes.CURSOR);

          smt.execute();

          String name;

          Vector arr = new Vector();

          res = smt.getCursor(1);

          while (res.next())
          {
            name = res.getString(1);

            // A flag of 1 marks a user being deleted; the localized JOB_DELETING text is appended
            // to the name, which getAvailableUsersList later detects with endsWith.
            if (res.getInt(2) == 1)
              name += sJob;

            arr.addElement(name);

            if (m_log.isDebugEnabled())
              m_log.debug("name="+name);
          }

          arrAvailUsers = new String[arr.size()];
          arr.copyInto(arrAvailUsers);
        }
      }
      catch (SQLException e)
      {
        m_log.error(e.getMessage());

        m = MessageFormat.format(r.getString("SQL_ERROR"), e.getMessage());
      }
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);

        m = MessageFormat.format(r.getString("SYSTEM_ERROR"), e.getMessage());
      }
      finally
      {
        if (smt != null)
          JDBCUtil.close(smt, res);
      }

      if (m != null && m.length() > 0)
      {
        cache.put("errMsg", m);
      }
      else
      {
        cache.put("availableUsers", arrAvailUsers);
      }

      setCachedObject(ctx, cache);
    }

    return arrAvailUsers;
  }

  // Get the list of all users for the details table
  public static GenDataObjectList getAvailableUsersList(BajaContext bc,
                                                        ResourceBundle bundle) {
    // Unfiltered list: the empty string is contained in every name.
    return getAvailableUsersList(bc, "", bundle);
  }

  // Get the list of the users whose name contains the filter
  public static GenDataObjectList getAvailableUsersList(BajaContext bc,
                                                        String filter_name,
                                                        ResourceBundle bundle) {
    // The filter is trimmed and upper-cased, then matched as a substring of each name,
    // case-sensitively against the names as returned.
    if (m_log.isInfoEnabled())
      m_log.info("Entry: searchName=" + filter_name);

    String[] user = UserData.getAvailableUsers(bc);
    GenDataObjectList obj_list = new GenDataObjectList(true);
    String currUser = LoginUtil.getUserName(bc.getServletRequest().getSession());
    String searchName = filter_name.trim().toUpperCase();
    String del_string = bundle.getString("JOB_DELETING");

    if (user != null) {
      if (user.length > 0) {
        for (int i = 0; i < user.length; i++) {
          DictionaryData data = new DictionaryData();

          if (user[i].indexOf(searchName) >= 0) {
            data.put("value", user[i]);

            // Together the two tests add an edit link only for names that are not the current user
            // and not being deleted; deleting users are also disabled.
            if (!(currUser.equals(user[i])) || user[i].endsWith(del_string)) {
              if (!(user[i].endsWith(del_string))) {
                data.put("userDestination",
                         UserData.getAddUserUrl(bc, user[i], "edit"));
              }
            }

            if (user[i].endsWith(del_string)) {
              data.put("disabled", "true");

              if (m_log.isDebugEnabled())
                m_log.debug("Set disabled");
            }

            obj_list.addItem(data);
          }
        }
      }
    }

    return obj_list;
  }
  
  private static String setData(BajaContext bc, 
									Page page, 
									PageEvent e) {
		// Copies the submitted fields of the current wizard page into the session table:
		// credentials for editUser, chosen roles for editUserChoice, system privilege flags for
		// editUserSysPriv, chosen targets for editUserTargets and privilege checkboxes for
		// editUserTargetPrivs. Returns error text, empty on success.
		if (m_log.isInfoEnabled())
		  m_log.info("Entry");

		// Decode the page properties so that we can retreive them later
		PageUtil.decodePageProperties(page);	  
	
		String errMsg = "";
		String pageName = page.getName();
		String op = PageUtil.getDecodedProperty(page, "operation");
		CacheManager cm = (CacheManager)ServiceUtil.getService(bc, "oracle.sysman.emSDK.svc.cache.CacheManager");
		HttpServletRequest req 	= bc.getServletRequest();
		req.getSession();

		// Get the properties from the Page
		String userName	= "";
		String password = "";
		String verifyPassword = "";
		String supervisor = "";
		String externalAuth = "";
		String emailAddress = "";

		String user_type = PageUtil.getDecodedProperty(page,"typeChoice");
		String isSuper = PageUtil.getDecodedProperty(page,"isExAuth");
		ResourceBundle bundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);

		//Get the hashtable that is used to store values in the cache
		Hashtable hash = getCachedObject(bc);
		String event = e.getName();
        // Row width read before any change and used for every new or rebuilt target row.
        int prev_priv_column_size = RolePrivsData.getColumnSize(bc,hash);

		// Get the event source, this tells whether the user navigated
		// via the nav parts at the top of the page
		String src = e.getParameter("source");

		if (m_log.isDebugEnabled()) {
			// Enumerate the event parameters
			for (Enumeration en = e.getParameterNames(); en.hasMoreElements();)
			{
				String childEvtNav = (String)en.nextElement();
				String childEvtNavValue = e.getParameter(childEvtNav);
				m_log.debug("Event parameter =" + childEvtNav + " value=" + childEvtNavValue);
			}
		}

		if (m_log.isInfoEnabled())
		  m_log.info("pageName=" + pageName);

		// From edit user main page
        if (pageName.equals("admin/rep/editUser")) {
			if (op.equals("edit")) {
				// Disabled field so must get from decoded properties
				userName = PageUtil.getDecodedProperty(page, "userName");
	        } else{
			    userName = e.getParameter("userName");
			}

			password = e.getParameter("userPassword");

			if (password == null)
				password = "";

			verifyPassword = e.getParameter("verifyPassword");

			if (verifyPassword == null)
				verifyPassword = "";

			emailAddress = e.getParameter("emailAddress");

			if ((emailAddress == null) || (emailAddress.length()<1))
				emailAddress = "";

			supervisor = e.getParameter("isSuper");

			if ((supervisor == null) || (supervisor.length()<1))
				supervisor = "false";

			// The password pair and flags overwrite the cached values each time this page is
			// saved.
			hash.put("userPassword",new String [] {password, verifyPassword});
			hash.put("emailAddress",emailAddress);
			hash.put("isSuper",supervisor);
		}
		else {
			//From edit/select user choice page
			userName = PageUtil.getDecodedProperty(page,"userName");
			emailAddress	= (String)hash.get("emailAddress");

			if (m_log.isInfoEnabled())
			  m_log.info("userName=" + userName);

			//From edit user choice page
			if (pageName.equals("admin/rep/editUserChoice")) {
				String[][] availRoles = (String[][])hash.get("availRole");
				// Load the list of available roles if it is not cached yet
				String[] tempTemp_selected_list = null;		

				// Available roles are loaded once and cached, since the merge below needs their
				// descriptions.
				if(availRoles == null) {
					availRoles = RolePrivsData.getAvailableRoles(bc, hash, cacheStr);
					hash.put("availRole",availRoles);
				}
				
				tempTemp_selected_list = e.getParameterValues("roleShuttle:trailing:items");

				Vector temp_selected_vector = new Vector();

				if(tempTemp_selected_list == null) {
					tempTemp_selected_list = new String[0];

					if (m_log.isDebugEnabled())
						m_log.debug("tempRoles is null");
				}

				for(int i=0;i<tempTemp_selected_list.length;i++) {		 
					if (m_log.isDebugEnabled())
					  m_log.debug("tempRoles[" + i + "]=" + tempTemp_selected_list[i]);

					// A shuttle parameter value may hold several items; getShuttleItems adds each
					// one to the vector.
					temp_selected_vector = AdminUtil.getShuttleItems(tempTemp_selected_list[i], temp_selected_vector);
				}

				tempTemp_selected_list = new String[temp_selected_vector.size()];

				temp_selected_vector.copyInto(tempTemp_selected_list);

				// We must sort tempTemp_selected_list and the available roles.
				Collator col = Collator.getInstance(Locale.getDefault());
				// Both lists are sorted with the same locale collator so one merge pass can match
				// them.
				CollationKey[] temp_keys = new CollationKey[tempTemp_selected_list.length];
				CollationKey empty = col.getCollationKey("");

				for (int i=0; i<tempTemp_selected_list.length; i++) {
				  temp_keys[i] = col.getCollationKey(tempTemp_selected_list[i]);

					if(temp_keys[i] == null)
						temp_keys[i] = empty;
				}

				// Sort the collation keys. 
				SortVector.quickSortItemsByCollKey(temp_keys, tempTemp_selected_list);

				CollationKey[] temp_avail_keys = new CollationKey[availRoles.length];

				for (int i=0; i<availRoles.length; i++) {
				  temp_avail_keys[i] = col.getCollationKey(availRoles[i][0]);

					if (temp_avail_keys[i] == null) 
						temp_avail_keys[i] = empty; 
				}

				// Sort the collation keys. 
				SortVector.quickSortItemsByCollKey(temp_avail_keys, availRoles);

				String[][] role_privs = new String[tempTemp_selected_list.length][2];
				// Merge walk: equal names take the available entry with its description; a chosen
				// name sorting first has no match and gets an empty description; an available name
				// sorting first is passed over. Chosen {B, D} against available {A, B, C} gives {B
				// with its text, D with empty text}.
				int count = 0, i=0;

				// Iterate through the arrays and mark the rolePrivs that have 
				// been selected.
				while (i<tempTemp_selected_list.length && count<availRoles.length) {
					if (m_log.isDebugEnabled())
						m_log.debug("comparing temp " + tempTemp_selected_list[i] + " to " + availRoles[count][0]);

					// Compare collation keys.
					int result = col.compare(tempTemp_selected_list[i], availRoles[count][0]);

					if(result == 0) {
						if (m_log.isDebugEnabled())
							m_log.debug("found a match");
						// A match takes the available role entry
						role_privs[i] = availRoles[count];

						i++;
						count++;
					}
					else if (result < 0) {
						if (m_log.isDebugEnabled())
							m_log.debug("temp < avail");

						role_privs[i][0] = tempTemp_selected_list[i];
						role_privs[i][1] = "";

						i++;
					}
					else {
						if (m_log.isDebugEnabled())
							m_log.debug("temp > avail");

						count++;
					}
				}

				// Determine whether any of the elements still need to be updated.
				while (i<tempTemp_selected_list.length) {
					// Chosen names left after the available list runs out also get empty
					// descriptions.
					role_privs[i][0] = tempTemp_selected_list[i];
					role_privs[i][1] = "";
					i++;
				}

				hash.put("roles",role_privs);
			}
			//From edit user roles sys privs
			else if (pageName.equals("admin/rep/editUserSysPriv")) {
				int privLen = SYS_PRIV_LEN;
				int finalValue = 0;

				try {
					String [] sysPrivs = new String[privLen];
					// Starts from the default flags, then sets true for each box the request sent,
					// so an unchecked box keeps its default.
					System.arraycopy(DEFAULT_SYSTEM_PRIVS,0,sysPrivs,0,privLen);
					
					// A missing or non-numeric length makes the save fail with ERROR_NO_OPERATION
					// and keeps the previous flags.
					String numPrivsStr	= e.getParameter("roleAdminSysPrivsTable:length");
					int numPrivs 		= Integer.parseInt(numPrivsStr);
				
					for (int j=0; j<sysPrivs.length; j++) {
						// A row's checkbox parameter is present only when checked; e.g.
						// roleAdminSysPrivsTable:sysPriv:2 sets index 2.
						String value		= e.getParameter("roleAdminSysPrivsTable:value:"+new Integer(j).toString());
					    String privSel		= e.getParameter("roleAdminSysPrivsTable:sysPriv:"+new Integer(j).toString());

						if (privSel != null) {
							if (m_log.isDebugEnabled())
								m_log.debug("found system priv " + value + " privSel " + privSel);

							sysPrivs[j] = "true";
						}
					}

					
					hash.put("sys_privs",sysPrivs);
				}
				catch (NumberFormatException nfe) {
					errMsg += bundle.getString("ERROR_NO_OPERATION");
					hash.put("errMsg",errMsg);
				}
			}
			//From edit user roles targets
			else if (pageName.equals("admin/rep/editUserTargets")) {
				String [][] selected_target_privs = null;
				String [][] avail_target_priv = null;

				String[] tempTarget_selected_list = null;
	  
				tempTarget_selected_list = e.getParameterValues("targetShuttle:trailing:items");
	  
				Vector temp_selected_vector = new Vector();
	  
				if(tempTarget_selected_list == null) {
					// Use an empty list so that no null checks are needed below.
					tempTarget_selected_list = new String [0];
				}

				for(int i=0;i<tempTarget_selected_list.length;i++) {		 
					if (m_log.isDebugEnabled())
					  m_log.debug("tempTargets[" + i + "]=" + tempTarget_selected_list[i]);

					// Items are decoded into {name, type} pairs by getNestedShuttleItems.
					temp_selected_vector = AdminUtil.getNestedShuttleItems(tempTarget_selected_list[i], 
																			   temp_selected_vector);
				}
				
				if (m_log.isInfoEnabled()) {
				  m_log.info("temp_selected_vector.size()=" + temp_selected_vector.size());
				  m_log.info("tempTargets.length=" + tempTarget_selected_list.length);
				}

				// Chosen targets as {name, type}
				String[][] tempTargets = new String[temp_selected_vector.size()][2];	 
				temp_selected_vector.copyInto(tempTargets);

				avail_target_priv = 
					(String [][])hash.get("availTargets");
							

				// Available targets are cached as five-column rows; they supply columns 0, 1 and 4
				// of new selected rows.
				if (avail_target_priv == null) {		
					temp_selected_vector 
						= RolePrivsData.getAvailableTargets(bc, hash, cacheStr);

					hash = getCachedObject(bc);

					avail_target_priv = new String[temp_selected_vector.size()][5];
				  
					temp_selected_vector.copyInto(avail_target_priv);
				  
					//Store the available target privs
					hash.put("availTargets",avail_target_priv);
				}

				//Selected target privs
				selected_target_privs = 
					(String [][])hash.get("selected_target_privs");

				if (selected_target_privs == null) {
					selected_target_privs 
						= new String[0][prev_priv_column_size];
				}	  


				// Sort the cached and the chosen targets by type and name
				Collator col = Collator.getInstance(Locale.getDefault());
				// Both sides sort on type followed by name: columns 3 and 2 of cached rows, 1 and
				// 0 of chosen pairs.
				CollationKey[] temp_selected_keys 
					= new CollationKey[selected_target_privs.length];

				CollationKey[] temp_avail_keys 
					= new CollationKey[tempTargets.length];
				CollationKey empty = col.getCollationKey("");

				temp_selected_vector = new Vector();
	


				for (int i=0; i<selected_target_privs.length; i++) {
					temp_selected_keys[i] = col.getCollationKey(
															selected_target_privs[i][3]
															+selected_target_privs[i][2]);

					if(temp_selected_keys[i] == null)
						temp_selected_keys[i] = empty;
				}


				// Sort the collation keys. 
				SortVector.quickSortItemsByCollKey(temp_selected_keys, 
												selected_target_privs);

				for (int j=0; j<tempTargets.length; j++) {
					temp_avail_keys[j] = col.getCollationKey(
														tempTargets[j][1]
														+tempTargets[j][0]);

					if(temp_avail_keys[j] == null)
						temp_avail_keys[j] = empty;
				}

				// Sort the collation keys. 
				SortVector.quickSortItemsByCollKey(temp_avail_keys, 
												tempTargets);



				// Iterate through the arrays and mark the rolePrivs that have 
				// been selected.
				int count = 0, i=0;
  
				// Merge walk: a match keeps the cached row with its privileges; a cached row
				// sorting first was removed from the shuttle and is dropped; a chosen pair sorting
				// first is new and gets a fresh row. Cached rows left after the chosen list ends
				// are dropped too.
				while (i<selected_target_privs.length && count<tempTargets.length) {
					// Compare collation keys.
					int result = col.compare(
										 selected_target_privs[i][3]
										 +selected_target_privs[i][2],
										 tempTargets[count][1]
										 +tempTargets[count][0]);

					if(result == 0) {
						if (m_log.isDebugEnabled())
						  m_log.debug("Found selected target " + selected_target_privs[i][2]);

						temp_selected_vector.addElement(
													selected_target_privs[i]);

						i++;
						count++;
					}
					else if (result < 0) {
						i++;
					}
					else { 
						// Newly chosen target: build its privilege row
						String [] newSelPrivs = new String[prev_priv_column_size];
						// Columns 2 and 3 take the chosen name and type; 0, 1 and 4 are copied
						// from the matching available row and stay null when none matches. Column
						// 5, the first basic privilege, starts on and the rest off.
						newSelPrivs[2] = tempTargets[count][0];
						newSelPrivs[3] = tempTargets[count][1];

						for (int k=0; k<avail_target_priv.length; k++) {
							if (newSelPrivs[2].equals(avail_target_priv[k][2])
								&& newSelPrivs[3].equals(avail_target_priv[k][3])) {
								newSelPrivs[0] = avail_target_priv[k][0];
								newSelPrivs[1] = avail_target_priv[k][1];
								newSelPrivs[4] = avail_target_priv[k][4];
								break;
							}
						}

						newSelPrivs[5] = "true";

						for (int k=6; k<prev_priv_column_size; k++)
							newSelPrivs[k] = "false";

						temp_selected_vector.addElement(
													newSelPrivs);

						if (m_log.isDebugEnabled())
							m_log.debug("Adding selected target " + tempTargets[count][0] + " " + tempTargets[count][1]);


						count++;
					}
				}

				// Determine whether any of the elements still need to be updated.
				while (count<tempTargets.length) {
					String [] newSelPrivs = new String[prev_priv_column_size];
					newSelPrivs[2] = tempTargets[count][0];
					newSelPrivs[3] = tempTargets[count][1];


					for (int k=0; k<avail_target_priv.length; k++) {
						if (newSelPrivs[2].equals(avail_target_priv[k][2])
							&& newSelPrivs[3].equals(avail_target_priv[k][3])) {
							newSelPrivs[0] = avail_target_priv[k][0];
							newSelPrivs[1] = avail_target_priv[k][1];
							newSelPrivs[4] = avail_target_priv[k][4];
							break;
						}
					}

					newSelPrivs[5] = "true";
					for (int k=6; k<prev_priv_column_size; k++)
						newSelPrivs[k] = "false";

					temp_selected_vector.addElement(newSelPrivs);

					if (m_log.isDebugEnabled())
						m_log.debug("Adding selected target " + tempTargets[count][0] + " " + tempTargets[count][1]);

					count++;
					i++;
				}

				// copyInto replaces the rows, so each row keeps its own length rather than the 9
				// given here.
				selected_target_privs = new String[temp_selected_vector.size()][9];
				temp_selected_vector.copyInto(selected_target_privs);
		
				// Save the initial selected targets
				hash.put("selected_target_privs",
					 selected_target_privs);
			}
			//From edit user add, remove, editTargetprivs
			else if (pageName.equals("admin/rep/editUserTargetPrivs")) {
				Vector temp_selected_vector 	= new Vector();
				String [][] selected_target_privs = (String[][])hash.get("selected_target_privs");

				// Get if we have set group target
				String groupPriv = e.getParameter("groupKey");

				if (m_log.isInfoEnabled())
					m_log.info("groupPriv is " + groupPriv);

				// Column that marks adding the target to the group
				int group_index				= prev_priv_column_size-2;

				// Get the size and value properties to determine which targets are in view
				String propSize				= page.getProperty("size");
				String propValue			= page.getProperty("privTableValue");
				String eventSize			= e.getParameter("size");
				String eventValue			= e.getParameter("privTableValue");
				int startIndex 				= 0;
				int privsIndex 				= 0;
				int notFromNav 				= 0;

				// Create a new selected privs to store the select state of the targets
				if (selected_target_privs == null)
					selected_target_privs = new String[0][prev_priv_column_size];

				// Unless the user came via the nav parts, keep every target in view
				if (src == null || !src.equals("adminNav"))
					notFromNav = 1;

				// The first visible row is privTableValue-1 when a size is set, clamped at 0; a
				// bad number adds an error and keeps 0.
				if (propSize != null && propSize.length() > 0) {
					if (propValue != null) {
						try {
							startIndex	= Integer.parseInt(propValue)-1;
						}
						catch (NumberFormatException nfe) {
							errMsg += bundle.getString("ERROR_NO_OPERATION");
						}
					}
					if (startIndex<0)
						startIndex = 0;
				}

	
				int reTableLen	= 0;
				String numPrivsStr	=  e.getParameter("roleAdminTargetPrivsTable:length");

				try {
					// Visible rows run from startIndex up to startIndex plus the submitted table
					// length; start 10 and length 10 cover rows 10 to 19, whose checkboxes are
					// numbered 0 to 9 by privsIndex.
					reTableLen	= Integer.parseInt(numPrivsStr);
				}
				catch (NumberFormatException nfe) {     
					// Treat as an empty table
				}

		
				reTableLen += startIndex;

				boolean foundTargetPriv = false;
				
				String targetPrivSel 	= null;

				if (m_log.isInfoEnabled()) {
					m_log.info("roleAdminTargetPrivsTable:length=" + (reTableLen - startIndex));
					m_log.info("eventVal=" + eventValue + " eventSize=" + eventSize);
					m_log.info("privLen=" + reTableLen + " start=" + startIndex
							+ " val=" + propValue + " privData.length=" + selected_target_privs.length);
				}

				for (int i=0; i<selected_target_privs.length; i++) {
					// Visible rows are rebuilt from the request; a row with nothing checked is
					// removed only when the event came from adminNav and is not a sort. Rows
					// outside the view are kept unchanged.
					if (i >= startIndex && i < reTableLen) {
						foundTargetPriv = false;

						int index = 5;

						// Checkbox tarPri1 maps to column 5, tarPri2 to column 6 and so on to the
						// last column; an absent parameter means unchecked.
						for (int j=1; index<prev_priv_column_size; j++) {
							String checkStr = (new Integer(j)).toString();

							targetPrivSel 	= e.getParameter("roleAdminTargetPrivsTable:tarPri"+checkStr+":"+new Integer(privsIndex).toString());

							if (targetPrivSel != null) {
								if (m_log.isInfoEnabled())
									m_log.info("Setting privData[" + i + "][" + index + "] true");

								foundTargetPriv = true;
								selected_target_privs[i][index++] = "true";
							}
							else {
								if (m_log.isDebugEnabled())
									m_log.debug("Setting privData[" + i + "][" + index + "] false");

								selected_target_privs[i][index++] = "false";
							}
						}


						// The row whose column 0 equals the groupKey choice gets its add-to-group
						// column set.
						if (selected_target_privs[i][0] != null && selected_target_privs[i][0].equals(groupPriv)) {
							selected_target_privs[i][group_index] = "true";
							foundTargetPriv = true;
						
							if (m_log.isInfoEnabled())
						  		m_log.info("Set add target to group for " + selected_target_privs[i][0] + " " + selected_target_privs[i][2]);
						}
						else if (m_log.isInfoEnabled())
							m_log.info("name=" + selected_target_privs[i][0] + " groupPriv=" + groupPriv);
						  

						// If the target was selected add it to the list
						if (foundTargetPriv || event.equals("sort") || notFromNav != 0)
							temp_selected_vector.addElement(selected_target_privs[i]);

						privsIndex++;
					}
					else {
						temp_selected_vector.addElement(selected_target_privs[i]);
					}
				}

				selected_target_privs = new String[temp_selected_vector.size()][prev_priv_column_size];
				temp_selected_vector.copyInto(selected_target_privs);

				//Put the target privs in the cache
				hash.put("selected_target_privs",selected_target_privs);
			}
			//From select user page
			else if (pageName.equals("admin/rep/selectUser")) {	
				if (m_log.isDebugEnabled())
					m_log.debug("setData: ADMIN_SSO_USE_SELECT_PAGE page");
			}
			else //From summary page
			{
				if (m_log.isDebugEnabled())
					m_log.debug("from summary page");
			}
		}

		// Store the cache
		setCachedObject(bc,hash);
		
		return errMsg;
	}

    /**
     * Reads one user's grants and returns a Vector: sorted {name, description} roles, system
     * privilege flags, target privilege rows, the super flag as text, the notification email list
     * and finally the error text. Callers treat six elements as complete; a missing connection or
     * an exception leaves only the parts built so far plus the error.
     */
    public static Vector getSelectedRoles(BajaContext baja,
            String userId) {
        if (m_log.isInfoEnabled())
            m_log.info("Entry userName=" + userId);

        Object returnObject = null;

        OracleCallableStatement stmt = null;
        OraclePreparedStatement ps = null;
        ResultSet rset = null;
        ResultSet userPrivsCursor = null;
        ResultSet userRolesCursor = null;

        // Get a repository connection
        ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(baja, ConnectionService.class.getName());
        Object conn = null;

        Vector<String> roleNames = new Vector<String>();
        Vector<String> generalPrivs = new Vector<String>();
        Vector targets = new Vector();
        Vector targetArray = new Vector();
        Object selectedRoles = null;
        int notMember = 0;
        int j;
        String rolenames = null;
        Vector selRoles = new Vector();
        ResultSet emailRset = null;
        String errMsg = "";
        Hashtable cachedObject = getCachedObject(baja);
        int colSize = RolePrivsData.getColumnSize(baja, cachedObject);
        String availRole[][] = (String[][]) cachedObject.get("availRole");
        String userPrivs[] = (String[]) cachedObject.get("userPrivs");
        // Target privilege columns follow the five descriptive columns of a row
        int targetStart = 5;
        // Row layout: columns 0-4 descriptive, basic privileges from 5, then one column per custom
        // privilege, then two group columns; with 2 custom privileges and 12 columns, custom are
        // 8-9 and group 10-11.
        int userPrivStart = colSize - (userPrivs.length + 2);
        int groupPrivStart = colSize - 2;
        Collator localCollator = Collator.getInstance(Locale.getDefault());
        CollationKey emptyKey = localCollator.getCollationKey("");
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), baja.getServletRequest());

        // Loads the available roles when absent and collects any error the loader recorded.
        if (availRole == null) {
            availRole = RolePrivsData.getAvailableRoles(baja, cachedObject,
                    cacheStr);
            cachedObject = getCachedObject(baja);
            String cachedErr = (String) cachedObject.get("errMsg");
            if (cachedErr != null)
                errMsg = errMsg + cachedErr;
        }

        try {
            Connection c = connSvc.getConnection(baja
                    .getServletRequest());

            if (c == null) {
                m_log.error("Connection is null");
                errMsg = errMsg + rb.getString("NULL_CONNECTION");
            } else {
                // This is used to get the roles the user is a member of
                stmt = (OracleCallableStatement) c
                        .prepareCall("begin mgmt_user.GET_USER_ROLES(?, ?); end; ");
                stmt.clearParameters();
                stmt.setString(1, userId);
                stmt.registerOutParameter(2, OracleTypes.CURSOR);
                stmt.execute();
                // Cursor of the user's role names in column 1.
                userRolesCursor = stmt.getCursor(2);
                while (userRolesCursor != null && userRolesCursor.next())
                    roleNames.addElement(userRolesCursor.getString(1));

                String[][] roleResourceArray = new String[roleNames.size()][2];
                for (int i = 0; i < roleNames.size(); i++) {
                    roleResourceArray[i][0] = roleNames.elementAt(i);
                    if (m_log.isInfoEnabled())
                        m_log.info("roleNames=" + roleResourceArray[i][0]);
                }

                // Sort roleResourceArray by Role name
                CollationKey[] roleNameKeys = new CollationKey[roleResourceArray.length];
                for (int y = 0; y < roleResourceArray.length; y++) {
                    roleNameKeys[y] = localCollator
                            .getCollationKey(roleResourceArray[y][0]);
                    if (roleNameKeys[y] == null)
                        roleNameKeys[y] = emptyKey;
                }
                // Both role lists are sorted by the same collator so descriptions can be filled in
                // one pass; roles missing from the available list keep a null description.
                SortVector.quickSortItemsByCollKey(roleNameKeys, roleResourceArray);

                // Sort availRole by Role name
                CollationKey[] availRoleKeys = new CollationKey[availRole.length];
                for (int y = 0; y < availRole.length; y++) {
                    availRoleKeys[y] = localCollator.getCollationKey(availRole[y][0]);
                    if (availRoleKeys[y] == null)
                        availRoleKeys[y] = emptyKey;
                }
                SortVector.quickSortItemsByCollKey(availRoleKeys, availRole);

                // Merge the two lists
                int outerCursor = 0; // points to availRole
                int innerCursor = 0; // points to roleResourceArray
                while (outerCursor < availRole.length
                        && innerCursor < roleResourceArray.length) {
                    if (m_log.isDebugEnabled())
                        m_log.debug("comparing " + availRole[outerCursor][0]
                                + " to " + roleResourceArray[innerCursor][0]);
                    int temp_compareResult = localCollator.compare(
                            availRole[outerCursor][0],
                            roleResourceArray[innerCursor][0]);

                    if (temp_compareResult == 0) { // found the object
                        roleResourceArray[innerCursor][1] = availRole[outerCursor][1]; // description
                        if (m_log.isDebugEnabled())
                            m_log.debug("inserted " + roleResourceArray[innerCursor][0]
                                    + " " + roleResourceArray[innerCursor][1]);
                        outerCursor++;
                        innerCursor++;
                    } else if (temp_compareResult < 0) // moving "forwards" in
                                                       // the array
                        outerCursor++;
                    else
                        // moving "forwards" in the array
                        innerCursor++;
                }

                if (roleResourceArray == null)
                    roleResourceArray = new String[0][2];
                selRoles.addElement(roleResourceArray);
                // The roles statement is closed before the variable is reused for the privileges
                // call.
                JDBCUtil.close(stmt);
                // This is used to get the privileges a user has
                stmt = (OracleCallableStatement) c
                        .prepareCall("begin mgmt_user.GET_USER_PRIVS(?, -1, 0, ?); end; ");
                stmt.clearParameters();
                stmt.setString(1, userId);
                stmt.registerOutParameter(2, OracleTypes.CURSOR);
                stmt.execute();
                // Each privilege row gives the privilege name, kind, context type, target name and
                // target type.
                userPrivsCursor = stmt.getCursor(2);

                int k;
                int l;
                while (userPrivsCursor != null && userPrivsCursor.next()) {
                    String privName = userPrivsCursor.getString(1);
                    int privType = userPrivsCursor.getInt(2);
                    int contexttype = userPrivsCursor.getInt(3);
                    String name = userPrivsCursor.getString(4);
                    String type = userPrivsCursor.getString(5);
                    boolean found = false;

                    // Kind 0 is a system privilege; kinds 1 and 2 with a target name and type are
                    // target or group privileges; nameless rows are logged and skipped.
                    if (privName == null || privName.length() < 1) {
                        if (m_log.isDebugEnabled())
                            m_log.debug("Found a privilege with no name. privType=" + privType);
                    } else if (privType == 0) { // General Priv for target type
                        generalPrivs.addElement(privName);
                    } else if ((privType == 1 || privType == 2) && name != null && name.length() >= 1
                            && type != null && type.length() >= 1) { // Target
                                                                     // Priv
                                                                     // for an
                                                                     // Instance

                        for (j = 0; j < targets.size(); j++) {
                            // targets stays in descending String order of name+type: the scan
                            // stops at the first row with a smaller key, and that position is
                            // where a new row goes. With rows keyed B then A, a new key C stops at
                            // 0 and is inserted first.
                            String[] a = (String[]) targets.elementAt(j);
                            if (((name + type).compareTo(
                                    (a[0] + a[1])) > 0))
                                break;
                            if (name.equals(a[0]) && type.equals(a[1])) {
                                found = true;
                                boolean didAddPriv = false;
                                // Existing row: a context type other than 0 looks only among
                                // custom columns; 0 looks at basic columns, then group columns.
                                if (contexttype != 0) {
                                    for (k = userPrivStart, l = 0; k < groupPrivStart; k++, l++) {
                                        if (userPrivs[l].equals(privName)) {
                                            a[k] = "true";
                                            didAddPriv = true;
                                            break;
                                        }
                                    }
                                } else {
                                    for (k = targetStart, l = 0; k < userPrivStart; k++, l++) {
                                        if (RepConstants.TARGET_PRIVS[l].equals(privName)) {
                                            didAddPriv = true;
                                            a[k] = "true";
                                            break;
                                        }
                                    }
                                    if (!didAddPriv) {
                                        for (k = groupPrivStart, l = 0; k < colSize; k++, l++) {
                                            if (RepConstants.TARGET_GROUP_PRIVS[l].equals(privName)) {
                                                didAddPriv = true;
                                                a[k] = "true";
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (m_log.isDebugEnabled()) {
                                    if (didAddPriv)
                                        m_log.debug("added " + name + " " + type
                                                + " " + privName);
                                    else
                                        m_log.debug("did not add " + name + " "
                                                + type + " " + privName);
                                }
                                break;
                            }
                        }

                        // New row: basic and group columns can be set only when the context type
                        // is not 1, custom columns only when it is 1; the first match wins and a
                        // row with no match is not added. Columns 2-4 stay null until the merge
                        // below.
                        if (!found) {
                            String[] a = new String[colSize];
                            boolean didAddPriv = false;
                            a[0] = name;
                            a[1] = type;
                            for (k = targetStart, l = 0; k < userPrivStart; k++, l++) {
                                if (contexttype != 1
                                        && RepConstants.TARGET_PRIVS[l].equals(privName)) {
                                    didAddPriv = true;
                                    a[k] = "true";
                                } else {
                                    a[k] = "false";
                                }
                            }
                            for (k = userPrivStart, l = 0; k < groupPrivStart; k++, l++) {
                                if (!didAddPriv
                                        && contexttype == 1
                                        && userPrivs[l].equals(privName)) {
                                    didAddPriv = true;
                                    a[k] = "true";
                                } else {
                                    a[k] = "false";
                                }
                            }
                            for (k = groupPrivStart, l = 0; k < colSize; k++, l++) {
                                if (!didAddPriv
                                        && contexttype != 1
                                        && RepConstants.TARGET_GROUP_PRIVS[l].equals(privName)) {
                                    didAddPriv = true;
                                    a[k] = "true";
                                } else {
                                    a[k] = "false";
                                }
                            }
                            if (didAddPriv) {
                                if (m_log.isDebugEnabled())
                                    m_log.debug("added " + name + " " + type
                                            + " " + privName);
                                targets.insertElementAt(a, j);
                            } else {
                                if (m_log.isDebugEnabled())
                                    m_log.debug("Did not add " + name + " " + type
                                            + " " + privName);
                            }
                        } // if (!found)
                    }

                } // while (userPrivsCursor != null && userPrivsCursor.next())

                // Flags start from the defaults; the four known privileges set indexes 0-3, and
                // SUPER_USER only sets the super flag.
                String[] generalPrivsArray = new String[RepConstants.SYS_PRIV_LEN];
                System.arraycopy(RepConstants.DEFAULT_SYSTEM_PRIVS, 0, generalPrivsArray, 0,
                        RepConstants.SYS_PRIV_LEN);
                String superRoleFound = "false";

                for (k = 0; k < generalPrivs.size(); k++) {
                    if ("VIEW_ANY_TARGET".equals((String) generalPrivs.elementAt(k))) {
                        generalPrivsArray[0] = "true";
                    } else if ("CREATE_TARGET".equals((String) generalPrivs.elementAt(k))) {
                        generalPrivsArray[1] = "true";
                    } else if ("USE_ANY_BEACON".equals((String) generalPrivs.elementAt(k))) {
                        generalPrivsArray[2] = "true";
                    } else if ("EM_MONITOR".equals((String) generalPrivs.elementAt(k))) {
                        generalPrivsArray[3] = "true";
                    } else if ("SUPER_USER".equals((String) generalPrivs.elementAt(k))) {
                        superRoleFound = "true";
                    }
                }

                selRoles.addElement(generalPrivsArray);

                rolenames = superRoleFound;

                String[][] targetArrayRsrcArray = new String[targets.size()][colSize];
                targets.copyInto(targetArrayRsrcArray);
                String[][] availRoleArray = (String[][]) cachedObject
                        .get("availTargets");

                // Available targets are loaded and cached when missing; they provide columns 2-4.
                if (cachedObject.get("availTargets") == null) {
                    Vector targetVector = RolePrivsData.getAvailableTargets(baja,
                            cachedObject, cacheStr);
                    Hashtable cachedObjectTemp = getCachedObject(baja);
                    availRoleArray = new String[targetVector.size()][5];
                    targetVector.copyInto(availRoleArray);
                    cachedObjectTemp.put("availTargets", availRoleArray);

                }

                // Sort targetArrayRsrcArray by Target name
                CollationKey[] targetKeys = new CollationKey[targetArrayRsrcArray.length];
                for (int y = 0; y < targetArrayRsrcArray.length; y++) {
                    targetKeys[y] = localCollator
                            .getCollationKey(targetArrayRsrcArray[y][0]
                                    + targetArrayRsrcArray[y][1]);
                    if (targetKeys[y] == null)
                        targetKeys[y] = emptyKey;
                }
                SortVector.quickSortItemsByCollKey(targetKeys, targetArrayRsrcArray);

                // Sort availRoleArray by Target name
                CollationKey[] availTargetKeys = new CollationKey[availRoleArray.length];
                Vector matchedRows = new Vector();
                for (int y = 0; y < availRoleArray.length; y++) {
                    availTargetKeys[y] = localCollator
                            .getCollationKey(availRoleArray[y][0]
                                    + availRoleArray[y][1]);
                    if (availTargetKeys[y] == null)
                        availTargetKeys[y] = emptyKey;
                }
                SortVector.quickSortItemsByCollKey(availTargetKeys, availRoleArray);

                // Merge the two lists
                outerCursor = 0; // points to targetArrayRsrcArray
                innerCursor = 0; // points to availRoleArray
                // Only target rows found among the available targets are kept, with columns 2-4
                // copied from it; targets no longer available drop out.
                while (outerCursor < targetArrayRsrcArray.length
                        && innerCursor < availRoleArray.length) {
                    if (m_log.isDebugEnabled())
                        m_log.debug("Comparing "
                                + targetArrayRsrcArray[outerCursor][0]
                                + targetArrayRsrcArray[outerCursor][1] + " to "
                                + availRoleArray[innerCursor][0]
                                + availRoleArray[innerCursor][1]);
                    int temp_compareResult = localCollator.compare(
                            targetArrayRsrcArray[outerCursor][0]
                                    + targetArrayRsrcArray[outerCursor][1],
                            availRoleArray[innerCursor][0]
                                    + availRoleArray[innerCursor][1]);

                    if (temp_compareResult == 0) { // found the object
                        if (m_log.isDebugEnabled())
                            m_log.debug("Found a match");
                        targetArrayRsrcArray[outerCursor][2] = availRoleArray[innerCursor][2];
                        targetArrayRsrcArray[outerCursor][3] = availRoleArray[innerCursor][3];
                        targetArrayRsrcArray[outerCursor][4] = availRoleArray[innerCursor][4];
                        matchedRows.addElement(targetArrayRsrcArray[outerCursor]);
                        outerCursor++;
                        innerCursor++;
                    } else if (temp_compareResult < 0) { // moving "forwards" in
                                                         // the array
                        if (m_log.isDebugEnabled())
                            m_log.debug("Did not find "
                                    + targetArrayRsrcArray[outerCursor][0]
                                    + targetArrayRsrcArray[outerCursor][1]
                                    + " in current available target array - skipping");
                        outerCursor++;
                    } else { // moving "forwards" in the array
                        innerCursor++;
                    }

                }

                targetArrayRsrcArray = new String[matchedRows.size()][colSize];
                matchedRows.copyInto(targetArrayRsrcArray);

                // Sort targetArrayRsrcArray by Target description
                CollationKey[] targetDescKeys = new CollationKey[targetArrayRsrcArray.length];
                for (int y = 0; y < targetArrayRsrcArray.length; y++) {
                    targetDescKeys[y] = localCollator
                            .getCollationKey(targetArrayRsrcArray[y][2]
                                    + targetArrayRsrcArray[y][3]);
                    if (targetDescKeys[y] == null)
                        targetDescKeys[y] = emptyKey;
                }
                // Final order follows columns 2 and 3, the values the pages display.
                SortVector.quickSortItemsByCollKey(targetDescKeys, targetArrayRsrcArray);

                if (targetArrayRsrcArray == null)
                    targetArrayRsrcArray = new String[0][colSize];
                selRoles.addElement(targetArrayRsrcArray);
                selRoles.addElement(rolenames);
                JDBCUtil.close(stmt);

                // Get Notification Emails
                ps = (OraclePreparedStatement) c
                        .prepareStatement("select email_address from MGMT_NOTIFY_DEVICES  WHERE profile_name = ? and type IN (1, 5) ");
                // Notification emails of device types 1 and 5 for the profile named like the user,
                // joined with ", "; none gives the empty string.
                ps.clearParameters();
                ps.setString(1, userId);
                emailRset = ps.executeQuery();
                String devicesStr = null;
                if (emailRset != null) {
                    boolean doFirstLine = true;
                    String str = "";
                    while (emailRset.next()) {
                        if (doFirstLine) {
                            doFirstLine = false;
                            devicesStr = emailRset.getString(1);
                        } else {
                            str = devicesStr + ", ";
                            devicesStr = str + emailRset.getString(1);
                        }
                    }
                }
                if (devicesStr == null)
                    devicesStr = "";
                selRoles.addElement(devicesStr);
                if (m_log.isInfoEnabled())
                    m_log.info("isSuper=" + rolenames + " email="
                            + devicesStr);
            }
        } catch (SQLException e) {
            m_log.error(e.getMessage());
            errMsg = errMsg
                    + MessageFormat.format(rb.getString("SQL_ERROR"),
                            new Object[] { e.getMessage() });
        } catch (Exception e) {
            m_log.error(e.getMessage(), e);
            errMsg = errMsg
                    + MessageFormat.format(rb.getString("SYSTEM_ERROR"),
                            new Object[] { e.getMessage() });
        } finally { // Clean up objects
            JDBCUtil.close(userPrivsCursor);
            JDBCUtil.close(userRolesCursor);
            JDBCUtil.close(emailRset);
            JDBCUtil.close(stmt);
            if (ps != null)
                JDBCUtil.close(ps, rset);
        }

        if (m_log.isInfoEnabled())
            m_log.info("errMsg=" + errMsg);
        // The error text is always the last element, even when empty.
        selRoles.addElement(errMsg);
        return selRoles;
    }

    private static Hashtable getCachedObject(RenderingContext rc) {
        // RenderingContext form of the lookup below.
        return getCachedObject(BajaRenderingContext.getBajaContext(rc));
    }

    /**
     * Returns the session's table under cacheStr, or a new empty table when none is stored; a new
     * table is kept only once setCachedObject stores it, which is why handlers write back after
     * changing it.
     */
    private static Hashtable getCachedObject(BajaContext baja) {
        Hashtable returnHashtable = (Hashtable) ((CacheManager) ServiceUtil.getService(
                baja, "oracle.sysman.emSDK.svc.cache.CacheManager")).getCachedObject(
                baja.getServletRequest().getSession(), cacheStr);
        if (returnHashtable == null)
            returnHashtable = new Hashtable();
        return returnHashtable;
    }

    private static void setCachedObject(RenderingContext rc, Hashtable ht) {
        setCachedObject(BajaRenderingContext.getBajaContext(rc), ht);
    }

    /**
     * Stores the table under cacheStr in the caller's session with Long.MAX_VALUE as the lifetime
     * argument; the next store replaces it and resetCachedObject removes it.
     */
    private static void setCachedObject(BajaContext baja, Hashtable ht) {
        ((CacheManager) ServiceUtil.getService(baja,
                "oracle.sysman.emSDK.svc.cache.CacheManager")).setCachedObject(baja
                .getServletRequest().getSession(), cacheStr, ht, Long.MAX_VALUE);
    }

  /**
   * Loads the wizard's reference data into the session table once per run and checks
   * preconditions, returning error text that is also cached as errMsg. The init marker guards the
   * loading of target types, custom privileges, available roles and either the edited or copied
   * user's grants or the defaults; the password check runs on every call.
   */
  private static String init(BajaContext ctx, Page page)
  {

    String errMsg = "";
    String retVal = "";

    String operation = PageUtil.getDecodedProperty(page, "operation");
    String isExAuth = PageUtil.getDecodedProperty(page, "isExAuth");

    if (m_log.isDebugEnabled())
    {
      m_log.debug("init: operation=" + operation + ", isExAuth=" + isExAuth);
    }

    Hashtable cache = getCachedObject(ctx);
    ResourceBundle AdminResource = NLSUtil.getBundle(
      AdminResourceBundle.class.getName(), ctx.getServletRequest());

    // Without an operation nothing is loaded; the error is cached and returned at once.
    if (operation == null)
    {
      errMsg = AdminResource.getString("ERROR_NO_OPERATION");
      cache.put("errMsg", AdminResource.getString("ERROR_NO_OPERATION"));
      setCachedObject(ctx, cache);
      m_log.warn("errMsg=" + errMsg);
      return errMsg;
    }

      String bInitialized = (String) cache.get("init");
      if (bInitialized == null)
      {
        // get all target types
        String[][] target_types = RolePrivsData.getTargetTypes(ctx, cache, cacheStr);
        // Each RolePrivsData loader may store the table with an errMsg; re-reading picks that up.
        cache = getCachedObject(ctx);

        errMsg = (String) cache.get("errMsg");
        if (errMsg != null)
        {
          retVal += errMsg;
        }

        // Get all available target privileges
        String[] allTargetPrivs = RolePrivsData.getUserTargetPrivs(ctx, cache, cacheStr);
        cache = getCachedObject(ctx);

        errMsg = (String) cache.get("errMsg");
        if (errMsg != null)
        {
          retVal += errMsg;
        }

        // Get available roles
        String[][] roles = RolePrivsData.getAvailableRoles(ctx, cache, cacheStr);
        cache = getCachedObject(ctx);

        // Create an user
        if (operation.equals("add"))
        {
          // A new user starts with only the PUBLIC role, with its description, when that role
          // exists.
          String[][] tmpRole = new String[1][2];
          for (int i = 0; i < roles.length; i++)
          {
            if (roles[i][0].equals("PUBLIC"))
            {
              tmpRole[0][0] = roles[i][0];
              tmpRole[0][1] = roles[i][1];
              cache.put("roles", tmpRole);
              if (m_log.isDebugEnabled())
              {
                m_log.debug("Added PUBLIC role");
              }
              break;
            }
          }
        }

        errMsg = (String) cache.get("errMsg");
        if (errMsg != null)
        {
          retVal += errMsg;
        }

        cache.put("target_type", target_types);
        // Row width for target privileges: ten fixed columns plus one per custom privilege, e.g. 4
        // custom give 14.
        cache.put("targetPrivColumns", new Integer(10 + allTargetPrivs.length));
        cache.put("userPrivs", allTargetPrivs);
        cache.put("availRole", roles);
        setCachedObject(ctx, cache);
        cache = getCachedObject(ctx);
        // Edit loads the user's own grants and create-like the source user's. A six-element result
        // fills roles, system privileges, target rows and super flag; edit also keeps the original
        // rows and email.
        if (operation.equals("edit") || operation.equals("createLike"))
        {
          String userName = null;
          if (operation.equals("edit"))
          {
            userName = PageUtil.getDecodedProperty(page, "userName");
          }
          else
          {
            userName = PageUtil.getDecodedProperty(page, "oldUser");
          }
          if (userName != null && userName.length() >= 1)
          {
             // Retrieve the role privileges for the user
            Vector v = getSelectedRoles(ctx, userName);
            if (v.size() == 6)
            {
              cache.put("roles", v.elementAt(0));
              cache.put("sys_privs", v.elementAt(1));
              Object selectedTargetPrivs = v.elementAt(2);
              cache.put("selected_target_privs", selectedTargetPrivs);
              cache.put("isSuper", v.elementAt(3));
              if (operation.equals("edit"))
              {
                cache.put("orig_selected_target_privs", selectedTargetPrivs);
                Object emailAddress = v.elementAt(4);
                cache.put("oldEmailAddress", emailAddress);
                cache.put("emailAddress", emailAddress);
              }
            }
            errMsg = (String) v.lastElement();
            retVal += errMsg;
          }
          else
          {
            errMsg = AdminResource.getString("ERROR_NO_NAME");
            retVal += errMsg;
          }
        }
        else
        {
          // Other operations use the default system privileges
          String[] sys_privs = new String[SYS_PRIV_LEN];

          System.arraycopy(DEFAULT_SYSTEM_PRIVS, 0, sys_privs, 0, SYS_PRIV_LEN);

          cache.put("sys_privs", sys_privs);
          cache.put("isSuper", "false");
        }

        // Set even when loading failed, so init does not load again until the marker is removed,
        // as doFinish's failure path does.
        cache.put("init", "init");
      }

    String[] strArr = (String[]) cache.get("userPassword");
    if (strArr == null || strArr.length < 2)
    {
      strArr = new String[2];
      strArr[0] = "";
      strArr[1] = "";
    }
    String userPwd = strArr[0];

    // check for embedded DB EM Console standalone mode
    ServletContext svltContext = (ServletContext) ctx.getService(ServletContext.class, null);
    boolean isEmbeddedDBEmGridCntlMode = EMServletUtil.isEmbeddedDBConsoleMode(svltContext);

    // For user add and createLike operations, the password is mandatory
    if ((operation.equals("add") || operation.equals("createLike")) &&
	(userPwd == null || userPwd.length() < 1) &&
	!page.getName().equals("admin/rep/editUser") && 
        !page.getName().equals("admin/rep/selectUser") &&
        (isExAuth == null || !isExAuth.equals("true") ) 
    )
    {
           // For EmbeddedDB EM Console Stand alone mode password requirement
           // will be ignored for existing users

          if(!( operation.equals("add") && 
              isEmbeddedDBEmGridCntlMode && 
              isExistingDBUser(ctx, (PageUtil.getDecodedProperty(page, "userName")).toUpperCase())) 
           )
          {
                  errMsg = AdminResource.getString("ERROR_NO_PASSWORD");
              retVal += errMsg;
          }     
    }

    // The accumulated text replaces the cached errMsg, so the next render shows it.
    if (retVal != null && retVal.length() > 0)
    {
      cache.put("errMsg", retVal);
    }

    setCachedObject(ctx, cache);

    return retVal;
  }

  // Checks the operation, user name and password and picks the next page
  private static Page checkPage(BajaContext ctx, Page currentPage, PageEvent ce)
  {
    // Returns currentPage itself when all checks pass, and callers compare with equals to tell.
    // Otherwise it returns userAdmin (bad operation, or edit without a name) or editUser (missing
    // name or password) with updateResult failed and the form values set.
    Page nextPage = null;
    String userName = null;
    String oldUserName = null;
    String emailAddress = null;
    String isSuper = null;
    nextPage = currentPage;

    Hashtable cache = getCachedObject(ctx);

    isSuper = (String) cache.get("isSuper");

    String errMsg = "";
    String retVal = "";
    if (isSuper == null)
    {
      isSuper = "false";
    }
    emailAddress = (String) cache.get("emailAddress");
    if (emailAddress == null)
    {
      emailAddress = "";
    }

    ResourceBundle AdminResource = NLSUtil.getBundle(
      AdminResourceBundle.class.getName(), ctx.getServletRequest());

    String operation = PageUtil.getDecodedProperty(currentPage, "operation");
    String isExAuth = PageUtil.getDecodedProperty(currentPage, "isExAuth");
    String authType = PageUtil.getDecodedProperty(currentPage, "authType");

    if (m_log.isDebugEnabled())
    {
      m_log.debug("checkPage: page=" + currentPage.getName() +
        ", operation=" + operation + ", isSuper=" + isSuper +
        ", isExAuth=" + isExAuth + ", authType=" + authType);
    }

    // Check operation parameter
    if (operation != null && (operation.equals("add") || operation.equals("edit") ||
        operation.equals("createLike")))
    {
      if (operation.equals("createLike"))
      {
        oldUserName = PageUtil.getDecodedProperty(currentPage, "oldUser");
        if (oldUserName == null || oldUserName.length() < 1)
        {
          errMsg = AdminResource.getString("ERROR_NO_OPERATION");
          retVal += errMsg;
          oldUserName = "";
          m_log.warn("CreateLike found with no old user name");
        }
      }

      String passwd = null;
      String verifyPwd = null;

      // On the first step of add and create-like the name is a request parameter; every other case
      // reads the page property.
      if (operation.equals("edit") || !currentPage.getName().equals("admin/rep/editUser"))
      {
        userName = PageUtil.getDecodedProperty(currentPage, "userName");
      }
      else
      {
        userName = ce.getParameter("userName");
      }

      if (userName != null)
      {
        userName = userName.trim();
      }

      // A missing name is an error except on the first step of add and create-like and on
      // selectUser.
      if ((userName == null || userName.length() < 1) &&
          (operation.equals("edit") || !currentPage.getName().equals("admin/rep/editUser")) &&
          !currentPage.getName().equals("admin/rep/selectUser"))
      {
             if (operation.equals("edit"))
             {
               nextPage = new Page("admin/rep/userAdmin");
             }
             else
             {
               if (!currentPage.equals("admin/rep/editUser"))
               {
                 nextPage = new Page("admin/rep/editUser");
                 nextPage.setProperty("operation", operation);
                 nextPage.setProperty("userName", userName);
                 nextPage.setProperty("isSuper", isSuper);
                 nextPage.setProperty("emailAddress", emailAddress);
                 if (operation.equals("createLike"))
                 {
                   nextPage.setProperty("oldUser", oldUserName);
                 }
               }
             }
        nextPage.setProperty("updateResult", "updateFailed");
        errMsg = AdminResource.getString("ERROR_NO_NAME");
        retVal += errMsg;
        m_log.warn("username is null");
      }
       // check for embedded DB EM Console standalone mode
      ServletContext svltContext = (ServletContext) ctx.getService(ServletContext.class, null);
      boolean isEmbeddedDBEmGridCntlMode = EMServletUtil.isEmbeddedDBConsoleMode(svltContext);

      // For user add and createLike operation, username and password is mandatory
      if ((operation.equals("add") ||  operation.equals("createLike") ) &&
          !currentPage.getName().equals("admin/rep/editUser") && 
          !currentPage.getName().equals("admin/rep/selectUser") &&
          (isExAuth == null || isExAuth.equals("false")))
      {

         // For EmbeddedDB EM Console Stand alone mode password requirement
         // will be ignored for existing users

        if(!( operation.equals("add") &&
             isEmbeddedDBEmGridCntlMode &&
            isExistingDBUser(ctx, userName.toUpperCase())))
        {
        
              // Later steps of add and create-like for repository users need a cached non-blank
              // password, unless the name is an existing database account in embedded DB console
              // mode; otherwise the wizard goes back to editUser.
              String[] strArr = (String[]) cache.get("userPassword");
          if (strArr == null || strArr.length < 2)
          {
            strArr = new String[2];
            strArr[0] = "";
            strArr[1] = "";
          }
          // Check that a password was entered
          passwd = strArr[0];
          verifyPwd = strArr[1];
          passwd = passwd.trim();
     
          if (passwd.length() < 1)
          {
              nextPage = new Page("admin/rep/editUser");
              nextPage.setProperty("updateResult", "updateFailed");
              errMsg = AdminResource.getString("ERROR_NO_PASSWORD");
              retVal += errMsg;
              m_log.warn("No password");
              nextPage.setProperty("operation", operation);
              nextPage.setProperty("userName", userName);
              nextPage.setProperty("isSuper", isSuper);
              nextPage.setProperty("emailAddress", emailAddress);
              if (operation.equals("createLike"))
              {
                nextPage.setProperty("oldUser", oldUserName);
              }
              nextPage.setProperty("userPassword", passwd);
              nextPage.setProperty("verifyPassword", verifyPwd);
          }
        }
      }
    }
    else
    {
      nextPage = new Page("admin/rep/userAdmin");
      nextPage.setProperty("updateResult", "updateFailed");
      errMsg = AdminResource.getString("ERROR_NO_OPERATION");
      retVal += errMsg;
      m_log.warn("op error - operation=" + operation);
    }

    // Auth properties are copied to whichever page is returned.
    nextPage.setProperty("authType", authType);
    nextPage.setProperty("isExAuth", isExAuth);

    setCachedObject(ctx, cache);

    if (m_log.isInfoEnabled())
    {
      m_log.info("checkPage: returning page " + nextPage.getName());
    }

    return nextPage;
  }

  private static void getEditSelf(BajaContext ctx, DictionaryData dictData)
  {
    // Records the self-edit error in dictData when one is given, and in the log; any pending
    // cached message is shown with it and then removed from the session table.
    Hashtable cache = getCachedObject(ctx);

    String errMsg = (String) cache.get("errMsg");
    if (errMsg == null)
    {
      errMsg = "";
    }
    ResourceBundle AdminResource
       = NLSUtil.getBundle(
       AdminResourceBundle.class.getName(), ctx.getServletRequest()
    );

    errMsg += AdminResource.getString("ERROR_SELF_EDIT");
    if (dictData != null)
    {
      dictData.put("updateResult", "updateFailed");
      dictData.put("errMsg", errMsg);
    }

    m_log.warn("errMsg=" + errMsg);

    cache.remove("errMsg");
    setCachedObject(ctx, cache);
  }
}
