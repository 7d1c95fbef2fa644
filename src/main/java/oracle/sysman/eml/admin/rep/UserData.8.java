package oracle.sysman.eml.admin.rep;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;


/**
 * Static handler for the finish event of the user add, edit and createLike pages. Page state is
 * kept in a per-session cache under cacheStr.
 */
public class UserData implements Constants, RepConstants

{
    private static final Category m_log = Category.getInstance(UserData.class);

    private static String cacheStr = "user_cache";

    /**
     * doFinish() -- called to perform action when user clicks finish button on any of the edit pages
     */
    public static EventResult doFinish(BajaContext bajaContext, Page page, PageEvent pe) throws Throwable
    {
        if (m_log.isInfoEnabled())
            m_log.info("entry");
        // A finish repeated after a successful update finds "done" and only redirects to the user
        // list.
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

        // An own account is never updated here. The match ignores case, and the edit page comes
        // back marked updateFailed.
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


        // checkPage returns the same page only when every page is valid. Any other page is
        // returned unchanged at the end, with nothing written.
        if (resultPage.equals(page))
        {


            roles = (String[][]) user_cache.get("roles");
            if (roles == null)
                roles = new String[0][2];

            sysPrivs = (String[]) user_cache.get("sys_privs");
            if (sysPrivs == null)
                sysPrivs = new String[0];

            selectedTargetPrivs = (String[][]) user_cache.get("selected_target_privs");
            // No cached selection means no target privilege rows. The width comes from columnSize
            // so the row shape stays consistent.
            if (selectedTargetPrivs == null)
                selectedTargetPrivs = new String[0][columnSize];

            // cached as { password, verify password }
            String[] passwords = (String[]) user_cache.get("userPassword");
            // A missing entry or one with fewer than two entries is treated as two empty
            // passwords.
            if (passwords == null || passwords.length < 2)
                passwords = new String[]{"", ""};
            // Only the password that is sent passes through AdminUtil.removeSplats. The verify
            // copy is kept as entered for redisplay.
            passwordStr = AdminUtil.removeSplats(passwords[0]);
            verifyPasswordStr = passwords[1];

            // retrieve from the cache if this user is a super user
            isSuper = (String)user_cache.get("isSuper");
            // A missing flag means a normal user.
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
                // Addresses are split on commas and spaces, and the first occurrence order is
                // kept. For example, "a@x, b@y a@x" gives [a@x, b@y]. Empty tokens from ",," are
                // not produced.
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

                    // A super user gets a single SUPER_USER row. System privileges, target
                    // privileges and roles are all ignored, so rolesArray stays empty.
                    if (isSuper.equals("true"))
                    {
                        if (m_log.isDebugEnabled())
                            m_log.debug("Adding superuser");
                        // Each privilege row has six slots: name, scope (0 system, 1 target, 2
                        // group), guid, two target descriptors, and a flag that is 1 only for
                        // custom privileges.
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
                        // Index 0 to 3 of sysPrivs select the four names below. sysPrivs is read
                        // up to SYS_PRIV_LEN.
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
                            // Worked example with columnSize 12: columns 5 to 7 map to
                            // TARGET_PRIVS[0..2], columns 8 and 9 to userPrivs[0..1], and columns
                            // 10 and 11 to TARGET_GROUP_PRIVS[0..1]. The j < 8 test comes first,
                            // so basic privileges win any overlap when columnSize is 10 or less.
                            for(int j=5;j<columnSize;j++)
                            {
                                // Every cell from column 5 up to columnSize must be non-null. Only
                                // the exact string "true" grants a privilege.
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
                                            // A group privilege on a row whose column 4 is not "1"
                                            // is logged and skipped, not sent.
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
                                        // Null entries in userPrivs produce no row.
                                        if(((j-8)>userPrivs.length)||(userPrivs[j-8]== null))
                                            continue;

                                        if (m_log.isDebugEnabled())
                                            m_log.debug("Adding privilege"+userPrivs[j-8]+" to "+username);

                                        // we're working with custom priv
                                        privsArray[0] = userPrivs[j-8];
                                        privsArray[1] = (Object) new Integer(1);
                                        privsArray[5] = new Integer(1);
                                    }


                                    // Every target or group row uses NULL_GUID. The target is
                                    // identified only by columns 0 and 1 of its row.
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

                    // The ARRAY constructor takes a plain array, so the Vector rows are copied
                    // into one.
                    Object[][] privsArray = new Object[privsVector.size()][6];
                    for(int i=0;i<privsArray.length;i++)
                        privsArray[i] = (Object[]) privsVector.elementAt(i);

                    ArrayDescriptor rolesDesc;
                    ARRAY rolesArrayRef;

                    ArrayDescriptor privsDesc;
                    ARRAY privsArrayRef;

                    ArrayDescriptor emailAddrDesc;
                    ARRAY emailAddrArrayRef;

                    // The roles and email lists share the SMP_EMD_STRING_ARRAY type. Descriptors
                    // are looked up through the live connection, so a null connection never
                    // reaches here.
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
                    if(operation.equals("edit"))
                    {
                         // Edit always uses modify_user, whatever the mode.
                         updateStmt = (OracleCallableStatement) con.prepareCall("begin mgmt_user.modify_user(?,?,?,?,?); end; ");
                    }
                    else
                    {
                        // Only adds and createLike reach this branch. The database lookup is made
                        // only in embedded mode.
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


                    // Parameter 1 is the user name in every procedure variant.
                    updateStmt.clearParameters();
                    updateStmt.setString(1, username);

                    // For an external-auth add or createLike, the statement prepared above is
                    // replaced by the six-argument create_user. The password sent is "dummy", and
                    // a failed add redisplays that value.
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
                        // An existing database user made into an EM user in embedded mode uses the
                        // four-argument call. It has no password, so every array shifts down one
                        // position.
                        if (operation.equals("add") && embeddedMode && debug_user)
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


                    updateStmt.execute();

                    // Set only after execute returns normally. The finally block commits when it
                    // is true and rolls back otherwise.
                    didUpdate = true;
                }
            }
            catch(SQLException sqle)
            {
                String str = sqle.getMessage();


            	// In embedded mode, ORA-20230 makes the handler drop the user and run the same
            	// prepared statement again. If that retry throws, the exception leaves doFinish
            	// after the finally block has rolled back, because didUpdate is still false.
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

                errMsg += MessageFormat.format(bundle.getString("SQL_ERROR"), sqle.getMessage());
            }
            catch(Exception e)
            {
                m_log.error(e.getMessage(), e);

                errMsg += MessageFormat.format(bundle.getString("SYSTEM_ERROR"), e.getMessage());
            }
            finally
            {


            	// Statements are closed before commit or rollback. Commit or rollback happens only
            	// if an update statement was prepared, so a null connection leaves nothing to end.
            	if (delStmt != null) JDBCUtil.close(delStmt);
                if (updateStmt != null)
                {
                    JDBCUtil.close(updateStmt);
                    try
                    {
                        // Failures while ending the transaction are appended to errMsg, so they
                        // also count as a failed update.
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

            resultPage = RedirectUtils.getRedirectPage(bajaContext, new Page("admin/rep/userAdmin"));
            // Any non-empty errMsg is treated as failure, whichever step produced it.
            if (errMsg != null && errMsg.length() >= 1)
            {
                if(m_log.isInfoEnabled())
                    m_log.info("error in update setting operation="+operation);
                Hashtable user_cache2 = getCachedObject(bajaContext);

                // For an edit failing with ORA-20217, control goes back to the user list, and the
                // cached user list is dropped so it is read again.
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

                // Cached selections are cleared so the edit page rebuilds them. The message is
                // stored in the cache for that page to show.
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
                // On success the whole user cache is reset first, and only then is "done" put into
                // a fresh cache. Reversing these two steps would wipe the flag, and a repeated
                // finish would run the update a second time.
                cm.resetCachedObject(session,(String)cacheStr);

                // mark as done
                user_cache = getCachedObject(bajaContext);
                user_cache.put("done", "done");
                setCachedObject(bajaContext,user_cache);
            }
        }
        else
            m_log.warn("error in checkpage");
        // This is reached with the redirect page after success, or with checkPage's page when
        // validation failed.
        return new EventResult(resultPage);
    }


}
