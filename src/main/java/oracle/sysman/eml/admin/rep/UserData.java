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

/*
 * Builds the data for the user administration pages: the user list,
 * user details and system privileges.
 */
public class UserData implements Constants, RepConstants {
    private static final Category m_log = Category.getInstance(UserData.class);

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
        hash.remove("done");

        // A message left in the cache by an earlier request is shown on this render and then
        // cleared below.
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
        // With no search name an empty string is passed to the lookup, and "searchName" is only
        // put in the data when the page supplied one.
        if(searchName==null)
            searchName = "";
        else
            data.put("searchName", searchName);

        GenDataObjectList userList = getAvailableUsersList(context, searchName, bundle);
        // If userList is empty, disable the table and show a message instead
        if (userList.getLength() < 1) {
            data.put(UIConstants.DISABLED_ATTR.getAttributeName(), "true");
            DictionaryData ddata=new DictionaryData();
            ddata.put("value", bundle.getString("USER_TABLE_DOES_NOT_EXIST"));
            userList.addItem(ddata);
        }

        data.put("row", userList);
        String val = page.getProperty("value");

        int pageNo = 0;
        if (val != null && val.length() > 0) {
            try {
                // A non-numeric value leaves pageNo at 0, so the list keeps its current start, and
                // the error is added to any cached message.
                pageNo = Integer.parseInt(val);
            } catch (NumberFormatException t) {
                errMsg += bundle.getString("ERROR_NO_OPERATION");
                m_log.warn("errMsg=" + errMsg + " val=" + val);
            }
        }

        // Paging attributes are only set when the list holds more rows than one block; otherwise
        // the page gets no navigation values.
        if (userList.getMax() > userList.getBlockSize()) {
            // A page number was given: move to that block
            if (pageNo > 0) {
                // The page number in "value" counts from 1 while the list start counts from 0. For
                // example, "3" moves the list to start 2, and "value" below reports 3 again.
                userList.setStart(pageNo - 1);
            }

            data.put("blockSize", "" + userList.getBlockSize());
            data.put("minValue", "1");
            data.put("maxValue", "" + userList.getMax());
            data.put("value", "" + (userList.getStart() + 1));
        }

        if (errMsg != null && errMsg.length() > 0) {
            data.put("updateResult", "updateFailed");
            data.put("errMsg", errMsg);
            m_log.warn("errMsg=" + errMsg);
            // Clear the message from the cache and store it back, so an error is shown on one
            // render only.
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
        final String bundleClass1 = NotifMsg.class.getName();
        ResourceBundle bundle1 = NLSUtil.getBundle(bundleClass1, request);

        // Editing your own account is matched without regard to case. It returns early with only
        // the edit-self data, so none of the wizard fields below are filled. loginUserName must be
        // non-null whenever a userName property is present.
        if (currentName !=null && currentName.toUpperCase().equals(loginUserName.toUpperCase())){
            getEditSelf(context, data);
            data.put("operation", operation);
            data.put("userName", currentName);
            return data;
        }
        final String SSO = "sso", EMUSER="euser", OMS="oms";

        if (m_log.isDebugEnabled()) {
                StringBuffer msg = new StringBuffer();
                msg.append("operation=").append(operation).append(", authType=")
                        .append(exAuth).append(", isExAuth=").append(isExAuth);
                m_log.debug(msg.toString());
        }
        // Defaults when the page carries no values: password kept by the OMS, not external, and an
        // "add" operation.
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

        // Messages from init are added after the cached error.
        errorMsg = errMsg + init(context, page);

        // Read the cache again after init, so this step sees it as it stands after init ran.
        hash = getCachedObject(rc);

        String[] up = (String[]) hash.get("userPassword");
        // The cached entry must hold the password and its verification in that order. A missing
        // array or one with fewer than two entries falls back to empty strings.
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
        // In embedded DB console mode the user is always made a super user. Otherwise the cached
        // choice is used, and it falls back to "false" below when absent.
        if(!isEmbedded){
            data.put("isEmbeddedDB", "false");
            isSuper = (String) hash.get("isSuper");
        } else {
            data.put("isEmbeddedDB", "true");
            isSuper = "true";
        }

        String oldUserName ="";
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


        if (operation.equals("edit")) {
            data.put("editHeader", MessageFormat.format(bundle.getString("EDIT_USER_STEP_0_HEADER"), currentName));
            // With external authentication, the user type reported for this user decides the auth
            // type. "2" maps to sso and gets a change-password link, "3" maps to euser, and
            // anything else maps to oms with isExAuth "false". These values replace the ones taken
            // from the page.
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
            data.put("editHeader", MessageFormat.format(bundle.getString("CREATE_LIKE_USER_PRIV_SYS_HEADER"), oldUserName));
            if (OSSOLogin.isExternAuthEnabled()){
                // For createLike the search URL and host domain are only added when external
                // authentication is enabled and the type is sso or euser.
                if ((exAuth.equals(SSO)) || (exAuth.equals(EMUSER))){
                    String from = OSSOLogin.getDASSearchUrl(rc);
                    data.put("dasSearchUrl", from);
                    String domain = OSSOLogin.getHostDomain(rc);
                    data.put("hostDomain", domain);
                }
            }
        } else {
            data.put("editHeader", bundle.getString("CREATE_USER_STEP_0_HEADER"));
            // For a new user the search URL is added whenever the type is sso or euser, without
            // checking isExternAuthEnabled.
            if(exAuth.equals(SSO) || exAuth.equals(EMUSER)){
                String from = OSSOLogin.getDASSearchUrl(rc);
                if (m_log.isDebugEnabled())
                    m_log.debug("edit authtype=" + exAuth + ", isExAuth=" + isExAuth + " DASSearchUrl=" + from);
                data.put("dasSearchUrl", from);
                String domain = OSSOLogin.getHostDomain(rc);
                    if (m_log.isDebugEnabled())
                        m_log.debug("edit authtype=" + exAuth + ", isExAuth=" + isExAuth + " DASHostDomain=" + domain);
                // A missing host domain is replaced by a single space. errorMsg is set to the
                // missing-property message, replacing any earlier message rather than adding to
                // it.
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
        data.put("emailMessage", bundle1.getString("EMAIL_ADDRESS_INLINE_MSG"));


        // Show the error once, then remove it from the cache.
        if (errorMsg != null && errorMsg.length() > 0) {
            data.put("updateResult", "updateFailed");
            data.put("errMsg", errorMsg);
            m_log.warn("errMsg=" + errorMsg);
            hash.remove("errMsg");
            setCachedObject(context, hash);
        }
        else
            data.put("updateResult", "updateSucceeded");

        // Write the chosen values back to the page so the next wizard step starts from these
        // defaults rather than nulls.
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

        // Messages from init are added after the cached error.
        errorMsg = errMsg + init(context, page);

        // Read the cache again after init, so this step sees it as it stands after init ran.
        hash = getCachedObject(rc);


        String externAuth = OSSOLogin.getExternalAuthType();

        if (m_log.isDebugEnabled())
            m_log.debug("externAuth=" + externAuth);

        if (externAuth.equals("SSO"))
            data.put("authType", "sso");
        else
            data.put("authType", "euser");

        String isExAuth = exAuth;
        String authT = authType;
        // Unlike the first wizard step, a missing isExAuth here defaults to "true", with oms as
        // the auth type.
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


        // Show the error once, then remove it from the cache.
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
        // Same early return for the logged-in user's own account. It happens before init, so init
        // does not run in that case.
        if (currentName !=null && currentName.toUpperCase().equals(loginUserName.toUpperCase())){
            getEditSelf(context, data);
            data.put("operation", operation);
            data.put("userName", currentName);
            return data;
        }

        // Messages from init are added after the cached error.
        errorMsg = errMsg + init(context, page);

        // Read the cache again after init, so this step sees it as it stands after init ran.
        hash = getCachedObject(rc);

        // Only "edit" gets the edit header; createLike and add both use the create header.
        if (operation.equals("edit"))
            data.put("editHeader", MessageFormat.format(bundle.getString("EDIT_USER_STEP_2_HEADER"), currentName));
        else
            data.put("editHeader", bundle.getString("CREATE_USER_STEP_2_HEADER"));

        String oldUser ="";
        if (operation.equals("createLike")) {
            oldUser = PageUtil.getDecodedProperty(page, "oldUser");
        }


        // The cache must hold "sys_privs", because the loop reads its length. Entry i maps to the
        // bundle keys SYS_PRIV_(i+1) and SYS_PRIV_DESC_(i+1). For example, three entries need
        // SYS_PRIV_1 to SYS_PRIV_3 and their descriptions, and ResourceBundle.getString throws
        // MissingResourceException for a missing key.
        String[] values = (String[]) hash.get("sys_privs");
        for (int i = 0; i < values.length; i++) {
            DictionaryData ddata=new DictionaryData();
            // bundle keys are numbered from 1
            String aRole= "SYS_PRIV_" + (i + 1);
            String role=bundle.getString (aRole);
            aRole= "SYS_PRIV_DESC_" + (i + 1);
            String roleDesc=bundle.getString (aRole);
            // A null entry is written back into the cached array as "false", so it also stays
            // unselected on later reads.
            if(values[i]==null)
                values[i]="false";
            ddata.put("value", role);
            ddata.put("roleDescription", roleDesc);
            ddata.put("selected", values[i]);
            if (m_log.isDebugEnabled())
                m_log.debug("privName=" + role + " privDesc=" + roleDesc + " selected=" + values[i]);
            ptDataList.addItem(ddata);
        }

        // Show the error once, then remove it from the cache.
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
}
