package oracle.sysman.eml.admin.rep;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * These are event handlers and data providers for the role create, edit and delete pages. Work in
 * progress between steps is kept in the session cache.
 */
public class RolePrivsData implements Constants, RepConstants
{
    /**
     * This is the cache key shared by doBatch and doRefresh for this session's role data.
     */
    private static String cacheStr = "role_cache";

    public static EventResult doGoTo(BajaContext context, Page page, PageEvent event) throws Throwable
    {
        if (m_log.isInfoEnabled())
        {
            m_log.info("Entry");
        }
        // A null event is handled before any parameter is read from it.
        if (event == null)
            return doNull(context, page, event);
        if (m_log.isDebugEnabled())
        {
            Enumeration props = event.getParameterNames();
            String value = null;
            while (props.hasMoreElements())
            {
                String name = (String) props.nextElement();
                value = (String) event.getParameter(name);
                m_log.debug("Event parameter =" + name + " value=" + value);
            }
        }

        String typeChoice = null;
        String operation = null;
        Page ourPage;
        PageUtil.decodePageProperties(page);
        String pageName = page.getName();
        String value = event.getParameter("value");
        String size = null;
        String source = event.getParameter("source");
        operation = PageUtil.getDecodedProperty(page, "operation");

        if (m_log.isInfoEnabled())
            m_log.info("Operation=" + operation + " pageName=" + pageName);

        CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context,
                "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpServletRequest request = context.getServletRequest();
        HttpSession session = request.getSession();
        String roleName = new String();
        String roleDesc = new String();

        String errMsg = "";

        typeChoice = PageUtil.getDecodedProperty(page, "typeChoice");

        Hashtable m_params = getCachedObject(context);
        //initialize resourcebundle and bundle name
        ResourceBundle resourcebundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

        // A missing value cannot be mapped to a step, so this reports ERROR_NO_OPERATION on the
        // first step before size or source are read.
        if (value == null)
        {
            Page pageNew = new Page("admin/rep/rolePrivsSystem");
            m_params.put("errMsg", resourcebundle.getString("ERROR_NO_OPERATION"));
            setCachedObject(context, m_params);
            pageNew.setProperty("updateResult", "updateFailed");
            return doNull(context, pageNew, event);
        }

        size = (String) event.getParameter("size");
        if (m_log.isInfoEnabled())
            m_log.info("pageName=" + pageName + " value=" + value + " size=" + size);

        // When source is "adminNav", this whole block is skipped and the value is treated purely
        // as a step number.
        if ((source == null) || !source.equals("adminNav"))
        {
            if (pageName.equals("admin/rep/rolePrivsTargetPriv"))
            {
                // On the target-privileges page the submitted data is saved before anything else.
                // A failure redirects to the first step instead of navigating.
                errMsg += setData(context, page, event);
                if ((errMsg != null) && (errMsg.length() > 0))
                {
                    page = new Page("admin/rep/rolePrivsSystem");
                    m_params.put("errMsg", errMsg);
                    setCachedObject(context, m_params);
                    m_log.warn("errMsg=" + errMsg);
                    page.setProperty("updateResult", "updateFailed");
                }
                else
                {
                    page.setProperty("privTableValue", value);
                }
            }
            else if (source != null)
            {
                if (source.equals("roleRoleTable"))
                    page.setProperty("roleTableValue", value);
                else if (source.equals("roleUserTable"))
                    page.setProperty("userTableValue", value);
                else if (source.equals("roleAdminTargetPrivsTable"))
                    page.setProperty("privTableValue", value);
                else
                    page.setProperty("value", value);
            }
            else
                page.setProperty("value", value);

            if ((size != null) && (size.length() > 0))
                page.setProperty("size", size);

            // Only a null or empty source goes on to step navigation. Any other source except
            // "adminNav" returns here, so the current page is redisplayed with the table's value
            // property set.
            if ((source == null) || (source.length() <= 0))
                ;
            else
                return doNull(context, page, event);
        }

        // An operation is needed by every later step, so without one the user is redirected to the
        // first step with an error.
        if (operation == null)
        {
            ourPage = new Page("admin/rep/rolePrivsSystem");
            ourPage = RedirectUtils.getRedirectPage(context, ourPage);
            m_params.put("errMsg", resourcebundle.getString("ERROR_NO_OPERATION"));
            setCachedObject(context, m_params);
            ourPage.setProperty("updateResult", "updateFailed");
            return new EventResult(ourPage);
        }

        errMsg += init(context, page);

        // Step numbers run from 1 to 7. Any other value falls back to the first step rather than
        // failing.
        if (value.equals("1"))
            ourPage = new Page("admin/rep/rolePrivsSystem");
        else if (value.equals("2"))
            ourPage = new Page("admin/rep/rolePrivsRoles");
        else if (value.equals("3"))
            ourPage = new Page("admin/rep/rolePrivsSystemPriv");
        else if (value.equals("4"))
            ourPage = new Page("admin/rep/rolePrivsTarget");
        else if (value.equals("5"))
            ourPage = new Page("admin/rep/rolePrivsTargetPriv");
        else if (value.equals("6"))
            ourPage = new Page("admin/rep/rolePrivsUsers");
        else if (value.equals("7"))
            ourPage = new Page("admin/rep/rolePrivsSummary");
        else
            ourPage = new Page("admin/rep/rolePrivsSystem");

        Page pageNew = ourPage;
        // checkPage decides whether this step may proceed. If it returns a page other than the
        // current one, that page is shown as is and the current step's data is neither validated
        // nor saved here.
        pageNew = checkPage(context, page, event);
        if (pageNew.equals(page))
        {
            if (pageName.equals("admin/rep/rolePrivsSystem"))
            {
                String roleDescription = event.getParameter("roleDescription");

                // In edit mode the name comes from the page property, so it cannot be changed. For
                // other operations it comes from the request and must pass AdminUtil.verifyName.
                if (operation.equals("edit"))
                {
                    roleName = PageUtil.getDecodedProperty(page, "roleName");
                }
                else
                {
                    roleName = event.getParameter("roleName");
                    if (!AdminUtil.verifyName(roleName))
                    {
                        ourPage = page;
                        errMsg += MessageFormat.format(resourcebundle.getString("ERROR_NAME_INVALID"),
                                new Object[] { roleName });
                        ourPage.setProperty("updateResult", "updateFailed");
                        m_params.put("errMsg", errMsg);
                        m_log.warn("roleName is invalid");
                    }
                }

                if (roleDescription == null)
                {
                    roleDescription = "";
                }
                else if (roleDescription.length() > 256)
                {
                    ourPage = page;
                    errMsg += MessageFormat.format(resourcebundle.getString("ERROR_NAME_INVALID"),
                            new Object[] { roleDescription });
                    ourPage.setProperty("updateResult", "updateFailed");
                    m_params.put("errMsg", errMsg);
                    m_log.warn("description is too long");
                }

                if (m_log.isInfoEnabled())
                    m_log.info("roleName=" + roleName + " roleDesc=" + roleDescription);
                // The description is cached so that later steps can read it back from m_params.
                m_params.put("roleDescription", roleDescription);
                setCachedObject(context, m_params);
            }
            else
            {
                roleName = PageUtil.getDecodedProperty(page, "roleName");
                roleDesc = (String) m_params.get("roleDescription");
                if (m_log.isInfoEnabled())
                    m_log.info("roleName=" + roleName + " roleDesc=" + roleDesc);
                if (pageName.equals("admin/rep/rolePrivsRoles"))
                {
                    // Each step saves its data only when moving forward to the next step number (2
                    // to 3, 3 to 4, 4 to 5, 5 to 6, 6 to 7). Going back or jumping elsewhere
                    // leaves the step unsaved.
                    if (value.equals("3"))
                        errMsg += setData(context, page, event);
                    else
                        ourPage.setProperty("roleDescription", roleDesc);
                }
                else if (pageName.equals("admin/rep/rolePrivsSystemPriv"))
                {
                    if (value.equals("4"))
                        errMsg += setData(context, page, event);
                }
                else if (pageName.equals("admin/rep/rolePrivsTarget"))
                {
                    if (value.equals("5"))
                        errMsg += setData(context, page, event);
                }
                else if (pageName.equals("admin/rep/rolePrivsTargetPriv"))
                {
                    if (value.equals("6"))
                        errMsg += setData(context, page, event);
                }
                else if (pageName.equals("admin/rep/rolePrivsUsers"))
                {
                    if (value.equals("7"))
                        errMsg += setData(context, page, event);
                }
                else if (m_log.isDebugEnabled())
                    m_log.debug("from summary page");

                // Errors collected here, including any from init, send the user back to the first
                // step with updateFailed.
                if ((errMsg != null) && (errMsg.length() > 0))
                {
                    ourPage = new Page("admin/rep/rolePrivsSystem");
                    m_params.put("errMsg", errMsg);
                    setCachedObject(context, m_params);
                    m_log.warn("errMsg=" + errMsg);
                    ourPage.setProperty("updateResult", "updateFailed");
                }
                else
                {
                    ourPage.setProperty("updateResult", "updateSucceeded");
                }
            }
            ourPage.setProperty("typeChoice", typeChoice);
            ourPage.setProperty("roleName", roleName);
            // For createLike the source role name is carried forward so later steps still know
            // which role is being copied.
            if (operation.equals("createLike"))
                ourPage.setProperty("oldRole", PageUtil.getDecodedProperty(page, "oldRole"));
        }
        else
            ourPage = pageNew;

        // The operation is set on every outgoing page so that the next event can decode it again.
        ourPage.setProperty("operation", operation);

        return doNull(context, ourPage, event);
    }

    public static EventResult doGoType(BajaContext context, Page page, PageEvent event) throws Throwable
    {
        Page ourPage = page;
        Hashtable m_params = getCachedObject(context);
        String typeChoice = null;

        // The current data is saved first. The shuttle's trailing items and the new typeChoice are
        // only taken when saving produced no error.
        String errMsg = setData(context, page, event);

        if ((errMsg != null) && (errMsg.length() > 0))
        {
            ourPage = new Page("admin/rep/rolePrivsSystem");
            m_params.put("errMsg", errMsg);
            m_log.warn("errMsg=" + errMsg);
            ourPage.setProperty("updateResult", "updateFailed");
        }
        else
        {
            typeChoice = event.getParameter("typeChoice");
            m_params.put("selectedList", putItemsInList(event.getParameter("targetShuttle:trailing:items")));
            ourPage.setProperty("typeChoice", typeChoice);
        }
        // The cache is written back on both paths, so either the error message or the new
        // selection is kept.
        setCachedObject(context, m_params);
        return doNull(context, ourPage, event);
    }

    public static EventResult doSort(BajaContext context, Page page, PageEvent event) throws Throwable
    {
        if (m_log.isDebugEnabled())
        {
            Enumeration props = event.getParameterNames();
            while (props.hasMoreElements())
            {
                String name = (String) props.nextElement();
                m_log.debug("Event parameter =" + name);
            }
        }

        Hashtable m_params = getCachedObject(context);
        String errMsg = null;
        errMsg = setData(context, page, event);

        if ((errMsg != null) && (errMsg.length() > 0))
        {
            Page ourPage = new Page("admin/rep/rolePrivsSystem");
            m_params.put("errMsg", errMsg);
            ourPage.setProperty("updateResult", "updateFailed");
            m_log.warn("errMsg=" + errMsg);
            return doNull(context, ourPage, event);
        }
        PageUtil.decodePageProperties(page);
        String valueStr = event.getParameter("value");
        String state = event.getParameter("state");

        String targetPrivSortIndex = valueStr;

        String temp = "true";
        // The stored flag is the reverse of the current state. For example, state "ascending"
        // stores "false", and any other state, including null, stores "true". Both the flag and
        // the index are kept as strings in the session cache.
        if ("ascending".equals(state))
        {
            temp = "false";
        }

        String targetPrivSortAscending = temp;
        m_params.put("targetPrivSortIndex", targetPrivSortIndex);
        m_params.put("targetPrivSortAscending", targetPrivSortAscending);
        setCachedObject(context, m_params);

        return doNull(context, page, event);
    }

    public static EventResult doBatch(BajaContext context, Page page, PageEvent event)
    {
        return doGenericBatch(context, page, event, cacheStr);
    }

    public static EventResult doSearch(BajaContext context, Page page, PageEvent event)
    {
        if (m_log.isInfoEnabled())
        {
            m_log.info("Entry");
        }
        String searchNameStr = null;
        if (event != null)
        {
            searchNameStr = (String) event.getParameter("searchName");

        }

        String searchName = "";
        if (searchNameStr != null)
        {
            // A missing search name becomes an empty string, and surrounding blanks are removed.
            searchName = searchNameStr.trim();
        }

        page.setProperty("searchName", searchName);

        return doNull(context, page, event);
    }

    public static EventResult doRefresh(BajaContext context, Page page, PageEvent event)
    {
        if (m_log.isInfoEnabled())
        {
            m_log.info("Entry");
        }
        HttpServletRequest request = context.getServletRequest();
        HttpSession session = request.getSession();
        CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context,
                "oracle.sysman.emSDK.svc.cache.CacheManager");

        // This discards everything cached under role_cache for this session, including wizard
        // state and error messages.
        cacheManager.resetCachedObject(session, cacheStr);
        return doNull(context, page, event);
    }

    /**
     * Every event handler returns through here so that each page gets the same help topic.
     */
    public static EventResult doNull(BajaContext context, Page page, PageEvent event)
    {
        //Set the help topic for the page
        Help.setHelpTopic(context, "oem_admin_cs_cfg_roles");
        return new EventResult(page);
    }

    public static GenDataObjectList getSysPrivs(BajaContext context)
    {
        if (m_log.isInfoEnabled())
        {
            m_log.info("Entry");
        }
        String privName = new String();
        String privDesc = new String();

        Hashtable m_params = getCachedObject(context);
        ResourceBundle resourcebundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                context.getServletRequest());
        String[] selectedSysPrivData = (String[]) m_params.get("sys_privs");

        if (selectedSysPrivData == null)
        {
            if (m_log.isInfoEnabled())
                m_log.info("selectedSysPrivData.length is null");
            selectedSysPrivData = new String[SYS_PRIV_LEN];
            // The defaults are copied because the loop below writes "false" into null slots, and
            // that must not change DEFAULT_SYSTEM_PRIVS. DEFAULT_SYSTEM_PRIVS must hold at least
            // SYS_PRIV_LEN entries. A cached array, in contrast, is changed in place.
            System.arraycopy(DEFAULT_SYSTEM_PRIVS, 0, selectedSysPrivData, 0, SYS_PRIV_LEN);
        }
        else if (m_log.isInfoEnabled())
            m_log.info("selectedSysPrivData.length=" + selectedSysPrivData.length);

        GenDataObjectList genDataObjectList = new GenDataObjectList(true);

        DictionaryData entry;
        for (int i = 0; i < selectedSysPrivData.length; i++)
        {
            entry = new DictionaryData();
            // The bundle keys are 1-based, so index 0 reads SYS_PRIV_1 and SYS_PRIV_DESC_1. Every
            // index needs both keys, otherwise getString throws MissingResourceException.
            privName = resourcebundle.getString("SYS_PRIV_" + (new Integer(i + 1)).toString());
            privDesc = resourcebundle.getString("SYS_PRIV_DESC_" + (new Integer(i + 1)).toString());

            // A null entry is stored as "false", i.e. not selected.
            if (selectedSysPrivData[i] == null)
            {
                selectedSysPrivData[i] = "false";
            }

            // The privilege description is stored under the "roleDescription" key.
            entry.put("value", privName);
            entry.put("roleDescription", privDesc);
            entry.put("selected", selectedSysPrivData[i]);
            genDataObjectList.addItem(entry);
        }

        return genDataObjectList;
    }

    private static String deleteRole(String roleName, BajaContext context)
    {
        Connection conn = null;
        OracleCallableStatement callStmt = null;
        String proc = null;
        boolean success = false;
        Hashtable m_params = getCachedObject(context);
        // This starts from any message already in the cache, so a non-empty result does not by
        // itself mean this drop failed.
        String errMsg = (String) m_params.get("errMsg");
        if (errMsg == null)
            errMsg = "";
        //initialize resourcebundle and bundle name
        ResourceBundle resourcebundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                context.getServletRequest());

        ConnectionService connservice = (ConnectionService) ServiceUtil.getService(context,
                ConnectionService.class.getName());
        try
        {
            conn = connservice.getConnection(context.getServletRequest());
            // A null connection is reported as an error, and neither commit nor rollback is
            // attempted.
            if (conn == null)
            {
                m_log.error("Connection is null");
                errMsg += resourcebundle.getString("NULL_CONNECTION");
            }
            else
            {
                //Run sql
                proc = "begin mgmt_user.drop_role" + "(?); " + "end; ";
                callStmt = (OracleCallableStatement) conn.prepareCall(proc);
                callStmt.clearParameters();
                callStmt.setString(1, roleName);
                callStmt.execute();
                success = true;
            }
        }
        catch (SQLException sQLexc)
        {
            m_log.error(sQLexc.getMessage());
            errMsg += MessageFormat.format(resourcebundle.getString("SQL_ERROR"),
                    new Object[] { sQLexc.getMessage() });
        }
        catch (Exception e)
        {
            m_log.error(e.getMessage(), e);
            errMsg += MessageFormat.format(resourcebundle.getString("SYSTEM_ERROR"), new Object[] { e.getMessage() });
        }
        finally
        {
            // The statement is closed before the commit or rollback. An error from either of those
            // is appended to errMsg, not thrown.
            if (callStmt != null)
            {
                JDBCUtil.close(callStmt);
            }

            try
            {
                // success is set only after execute returns, so conn is non-null here. The role is
                // committed only when the call completed, and any other outcome with a connection
                // rolls back.
                if (success)
                    conn.commit();
                else if (conn != null)
                    conn.rollback();
            }
            catch (SQLException sQLexc)
            {
                m_log.error(sQLexc.getMessage());
                errMsg += MessageFormat.format(resourcebundle.getString("SQL_ERROR"),
                        new Object[] { sQLexc.getMessage() });
            }
            catch (Exception e)
            {
                m_log.error(e.getMessage(), e);
                errMsg += MessageFormat
                        .format(resourcebundle.getString("SYSTEM_ERROR"), new Object[] { e.getMessage() });
            }
        }

        // Errors are written back to the cache so that the next page can display them.
        if ((errMsg != null) && (errMsg.length() > 0))
        {
            m_params.put("errMsg", errMsg);
            setCachedObject(context, m_params);
            m_log.warn("errMsg=" + errMsg);
        }

        return errMsg;
    }

    /**
     * Creates the URL which will open the Add Role page.
     * @param pContext the BajaContext.
     * @param pCopyRoleName the value passed to the page as the roleName property.
     * @param pOperation the operation that should be peformed on the new Role.
     * @return the URL that will open the Add Role page.
     */
    private static String getAddRoleUrl(BajaContext pContext, String pCopyRoleName, String pOperation)
    {
        // pCopyRoleName becomes the roleName property of the new page, and the doLoad event is
        // raised when it opens.
        ArrayMap parameters = new ArrayMap(6);
        String strDest = BajaUtil.getServletContextPath(pContext, "admin/rep/rolePrivsSystem");
        parameters.put("roleName", pCopyRoleName);
        parameters.put("operation", pOperation);
        ArrayMap events = new ArrayMap(1);
        events.put("event", "doLoad");
        return PageUtil.getDestination(strDest, parameters, events);
    }

    /**
     * Creates the URL which will open the View Role page.
     * @param pContext the BajaContext.
     * @param pRoleName the name of the Role to view.
     * @param pReturnUrl the URL to return to. If null, default to the rolePrivsAdmin page.
     * @return the URL that will open the View Role page.
     */
    protected static String getViewRoleUrl(BajaContext pContext, String pRoleName, String pReturnUrl)
    {
        ArrayMap parameters = new ArrayMap(6);
        String strDest = BajaUtil.getServletContextPath(pContext, "admin/rep/viewRolePrivs");

        // With no return URL given, the View Role page returns to rolePrivsAdmin.
        if (pReturnUrl == null)
        {
            pReturnUrl = BajaUtil.getServletContextPath(pContext, "admin/rep/rolePrivsAdmin");
        }

        parameters.put("roleName", pRoleName);
        parameters.put("operation", "viewTargets");
        parameters.put("returnUrl", pReturnUrl);

        if (m_log.isInfoEnabled())
            m_log.info("returnUrl=" + pReturnUrl);
        ArrayMap events = new ArrayMap(1);
        events.put("event", "doLoad");
        return PageUtil.getDestination(strDest, parameters, events);
    }

    /**
     * Creates the URL which will open the View Role page.
     * @param pContext the BajaContext.
     * @param pRoleName the name of the Role to view.
     * @return the URL that will open the View Role page.
     */
    protected static String getViewRoleUrl(BajaContext pContext, String pRoleName)
    {
        // Unlike the three-argument form, this one sends no returnUrl parameter at all.
        ArrayMap parameters = new ArrayMap(6);
        String strDest = BajaUtil.getServletContextPath(pContext, "admin/rep/viewRolePrivs");
        parameters.put("roleName", pRoleName);
        parameters.put("operation", "viewTargets");
        ArrayMap events = new ArrayMap(1);
        events.put("event", "doLoad");
        return PageUtil.getDestination(strDest, parameters, events);
    }

}
