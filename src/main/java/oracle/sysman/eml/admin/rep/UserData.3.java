package oracle.sysman.eml.admin.rep;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Builds the data objects for the user summary and user roles pages from a per-session Hashtable
 * cache read through getCachedObject and written back through setCachedObject.
 */
public class UserData implements Constants, RepConstants {

    private static final Category m_log = Category.getInstance(UserData.class);
    private static String cacheStr = "user_cache";
    
    /**
     * Returns the summary page data for the user named by the page's "userName" property.
     * "operation" must be non-null past the self-edit check, and "userName" must be non-null
     * before the database user lookup, or the calls on them throw.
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
	 // The compare ignores case. When the user is viewing their own account, only the edit-self
	 // data plus operation and userName are returned, and init() and the cache error handling
	 // never run.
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

        // Read again after init() instead of reusing the earlier table, so the reads below see the
        // cache as it stands after init().
        cache = getCachedObject(context);

        String typeChoice = PageUtil.getDecodedProperty(page, "typeChoice");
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

        if ((embeddedSet != null) && (embeddedSet.length() > 0)) {
            dd.put("hasEmail", "true");
            dd.put("emailAddress", embeddedSet);
        } else {
            dd.put("hasEmail", "false");
        }
        dd.put("operation", operation);
        dd.put("isSuper", isSuper);
        if (operation.equals("edit")) {
            dd.put("editHeader", MessageFormat.format((String) rb.getString("EDIT_USER_SUMMARY_HEADER"), new String[]{userName}));
        } else {
            dd.put("editHeader", rb.getString("CREATE_USER_SUMMARY_HEADER"));
        }
        // Roles, system privileges and target privileges are listed only when the cached "isSuper"
        // is exactly "true"... no, only when it is not; a missing or empty value counts as
        // "false".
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
                
                String tableValue = page.getProperty("roleTableValue");
                int sv = 0;
                if (tableValue != null && tableValue.length() > 0) {
                    try {
                        sv = Integer.parseInt(tableValue);
                    } catch (NumberFormatException nfe) {
                        // An unparsable page value adds to the error text and falls back to the
                        // first block.
                        errMsg += rb.getString("ERROR_NO_OPERATION");
                        m_log.warn("errMsg=" + errMsg + " " + "roleTableValue" + "=" + tableValue);
                    }
                }
                
                // Paging values are set only when there are more rows than one block. The page
                // value is 1-based and start is 0-based, so a value of 11 gives start 10 and
                // echoes back 11. A missing or unparsable value leaves start at 0.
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

            if (sPriv != null) {

                // Each array slot is a flag, and only "true" counts. Slot j maps to the 1-based
                // resource keys, so slot 0 reads SYS_PRIV_1 and SYS_PRIV_DESC_1.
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
            int cols = RolePrivsData.getColumnSize(bContext, cache);

            if (sTargetPriv != null && sTargetPriv.length > 0) {
                // One render flag per column beyond the first five. With 8 columns this sets
                // tarPriRen1 to tarPriRen3, and with 5 or fewer it sets none.
                for (int j = 1; j <= cols-5; j++) {
                    dd.put("tarPriRen" + new Integer(j).toString(), "true");
                }
                GenDataObjectList gdolTarPri = RolePrivsData.getTargetPrivilegesList(bContext,
                                                                               page,
                                                                               cache, cacheStr);
                // Read again because the RolePrivsData calls are handed the cache key and may have
                // stored changes under it.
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

        // Any collected error text marks the update as failed. The message is then removed from
        // the cache and the cache is stored back, so the message is shown only once.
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

        if (OSSOLogin.isExternAuthEnabled()) {

            String authType_tmp = rb.getString("AUTHENTICATION_OMS");
            // Any authType other than "sso" or "euser", including null, shows the OMS label.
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
        boolean isexist = isExistingDBUser(bContext, userName.toUpperCase());
        
        if(isEmbeddedDB) dd.put("isEmbeddedDB", "true");
        else dd.put("isEmbeddedDB", "false");
        
        boolean toGrantDBPriv = false;
        dd.put("toGrantDBPriv", "false");
        dd.put("toGrantMgmtRole", "false");
        
        // Grant notices are worked out only for "add" and "createLike" in embedded DB console
        // mode. A new database user always gets both notices. An existing one gets the MGMT USER
        // notice and the privilege notice only if it lacks SELECT ANY DICTIONARY.
        if(operation.equals("add")||operation.equals("createLike")) {
            if(isEmbeddedDB && isexist) {
            	
                // A cached non-empty value skips the query. Only "true" counts as privileged, and
                // any other cached value means not privileged.
                if (isPrivileged != null && !isPrivileged.equals("")) {
                    if (isPrivileged.equals("true")) {
                        isPrivilegedDBUser = true;
                    }
                } else {
                    Connection c = null;
                    OraclePreparedStatement ops = null;
                    ResultSet result_set = null;
                    // Counts the privilege whether it is held directly or through a role granted
                    // to the user.
                    String     task_sql =
                        "SELECT count(grantee) FROM sys.dba_sys_privs WHERE " +
                        "(grantee IN (SELECT granted_role FROM sys.dba_role_privs WHERE grantee=?) OR grantee=?) " +
                        "AND privilege='SELECT ANY DICTIONARY'";
                    
                    try {
                        c = ((ConnectionService) ServiceUtil.getService(bContext, ConnectionService.class.getName())).getConnection(bContext.getServletRequest());
                        ops = (OraclePreparedStatement) c.prepareStatement(task_sql);
                        
                        ops.clearParameters();
                        // Both binds use the upper-cased name, since unquoted Oracle identifiers
                        // are stored in upper case in the dictionary views.
                        ops.setString(1, userName.toUpperCase());
                        ops.setString(2, userName.toUpperCase());
                        
                        result_set = ops.executeQuery();
                        
                        // The count query returns a single row, so only the first row is read.
                        while (result_set.next()) {
                            if(result_set.getInt(1) > 0) {
                                isPrivilegedDBUser = true;
                                // Only a positive result is cached. A false result is not stored,
                                // so the query runs again on the next render.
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
     * Returns the role shuttle data. The available list is every known role not already selected
     * for the user.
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
            // Same self-edit early return as the summary: init() and the error handling are
            // skipped.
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

        // Only "add", "createLike" and "edit" get a header. Any other operation leaves editHeader
        // unset.
        if (operation.equals("add") || operation.equals("createLike")) {
            dd.put("editHeader", MessageFormat.format((String) rb.getString("CREATE_USER_STEP_1A_HEADER"), new String[] { userName }));
        }

        if (operation.equals("edit")) {
            dd.put("editHeader", MessageFormat.format((String) rb.getString("EDIT_USER_STEP_1A_HEADER"), new String[] { userName }));
        }

        String[][] selRole = new String[0][2];
        String[] row;
        Vector<String[]>         avail         = new Vector<String[]>();

        avail = new Vector<String[]>();
        String[][] availRoles = (String[][]) cache.get("availRole");
        try {
            // If the cached value is not a String[][], the error is logged and the empty selection
            // is kept.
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
            
        // The full role list is fetched only when the cache has none under "availRole".
        if(availRoles == null) {
            availRoles=RolePrivsData.getAvailableRoles(bContext, cache, cacheStr);
        }

        // A role is available when no selected entry has the same name in column 0. The match is
        // exact and case-sensitive, and selected entries with a null name never match.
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

            row = (String[]) avail.elementAt(k);
            ddRole.put("availRole", (String) row[0]);

            // A null description is shown as an empty string. The same applies to selected roles
            // below.
            if (row[1] != null)
                ddRole.put("availDesc", row[1]);
            else
                ddRole.put("availDesc", "");
            allRole.addItem(ddRole);
        }

        for (int k = 0; k < selRole.length; k++) {
            // Selected entries with a null role name are left out of the assigned list.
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

        // The role lists are put only when at least one of them has rows. Otherwise the page gets
        // "noData" and no lists.
        if (allRole.getLength() < 1 && assignedRole.getLength() < 1) {
            dd.put("displayShuttle", "noData");
        } else {
            dd.put("displayShuttle", "hasData");
            dd.put("availableRoles", allRole);
            dd.put("selectedRoles", assignedRole);
        }

        // The incoming updateResult property is always replaced here. Error text is shown once and
        // then removed from the cache.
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

}
