package oracle.sysman.eml.admin.rep;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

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
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class RolePrivsData implements Constants, RepConstants

{
    private static String      	   	   cacheStr              = "role_cache";


    /**
     * Finishes the role wizard. It builds the system, target and attribute privilege rows, the
     * granted roles and the grantees from the cached data, then calls mgmt_user.modify_role or
     * create_role in one transaction.
     */
    public static EventResult doFinish(BajaContext ctx, Page p, PageEvent pE) throws Throwable

    {
        int              ind     = 0;
        int              count   = 0;
        Page             nextPage = null;
        Hashtable        rtnData =null;
        HttpServletRequest req2 = null;
        if(m_log.isInfoEnabled())
        {
            m_log.info("entry");
        }
        Hashtable data = getCachedObject(ctx);
        // "done" is set only after a successful save. A second finish event on the same cached
        // data therefore just redirects to the role list instead of creating or modifying the role
        // again.
        if((String)data.get("done") != null)
        {
            nextPage  =new Page("admin/rep/rolePrivsAdmin");
            nextPage  = RedirectUtils.getRedirectPage(ctx, nextPage);
            return new EventResult(nextPage);
        }

        req2 = ctx.getServletRequest();
        HttpSession session = req2.getSession();
        ResourceBundle resB = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req2);
        String[] attrList = (String[])data.get("userPrivs");
        Collator.getInstance(Locale.getDefault()).getCollationKey("");
        ConnectionService conService = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());

        // checkPage returns p itself when the page passes its checks. Any other page skips the
        // save.
        nextPage = checkPage(ctx, p, pE);
        if(nextPage.equals(p))
        {
            if(m_log.isInfoEnabled())
            {
                m_log.info("checkpage ok");
            }
            String operation = PageUtil.getDecodedProperty(p, "operation");
            // colSize is the width of each selected target row and decides which columns hold
            // group privileges.
            int    colSize   = getColumnSize(ctx, data);

            String[][] roleGranted = (String[][])data.get("roles");
            if(roleGranted == null)
            {
                if(m_log.isInfoEnabled())
                {
                    m_log.info("No roles defined");
                }
                // With no roles, an empty roles array is passed rather than null.
                roleGranted = new String[0][2];
            }
            if(m_log.isInfoEnabled())
            {
                m_log.info("roles length = " + roleGranted.length);
            }

            String[] sysPriv = (String[])data.get("sys_privs");
            if(sysPriv == null)
            {
                // The defaults are copied into a new array. Entries equal to "true" are granted
                // below.
                sysPriv = new String[RepConstants.SYS_PRIV_LEN];
                System.arraycopy(RepConstants.DEFAULT_SYSTEM_PRIVS, 0, sysPriv, 0, RepConstants.SYS_PRIV_LEN);
            }

            String[][] selectedRow = (String[][])data.get("selected_target_privs");
            if(selectedRow == null)
            {
                selectedRow = new String[0][colSize];
            }

            String roleName  = PageUtil.getDecodedProperty(p, "roleName");
            String updateResult = PageUtil.getDecodedProperty(p, "updateResult");
            String errMsg   = (String)data.get("errMsg");
            if(errMsg == null)
            {
                // Empty rather than null, so messages can be appended and the length test below
                // works.
                errMsg = "";
            }

            String[] userList = (String[])data.get("selected_users");
            if(userList == null)
            {
                userList = new String[0];
            }

            String roleDescription = (String)data.get("roleDescription");
            String oracleText = "";

            if(roleDescription == null)
            {
                oracleText = "";
            }
            else
            {
                oracleText = AdminUtil.oracleizeText(roleDescription);
            }

            if(!AdminUtil.verifyName(roleName))
            {
                // An invalid name adds an error, which skips the database call below.
                errMsg = errMsg + MessageFormat.format(resB.getString("ERROR_NAME_INVALID"), roleName);
            }


            // The database is called only when no error has been collected, including one carried
            // over in the cached errMsg.
            if(errMsg == null || errMsg.length() < 1)
            {
                Connection                  conErrless = null;
                Vector     		    tp = new Vector();
                OracleCallableStatement     hstmt = null;
                boolean                     commit = false;

                String checkbox = "true";
                Object[] arg = new Object[0];
                Object[] args = new Object[0];

                    try
                    {
                        conErrless = conService.getConnection(ctx.getServletRequest());

                        if(conErrless == null)
                        {
                           m_log.error("Connection is null");
                           errMsg = errMsg + resB.getString("NULL_CONNECTION");
                        }
                        else
                        {
                           String callStm = "";

                           // Any operation other than "edit", including "createLike", creates a
                           // new role.
                           if(operation.equals("edit"))
                           {
                               callStm = "begin mgmt_user.modify_role(?,?,?,?,?); end; ";
                           }
                           else
                           {
                               callStm = "begin mgmt_user.create_role(?,?,?,?,?); end; ";
                           }

                           hstmt = (OracleCallableStatement)conErrless.prepareCall(callStm);
                           /* granting the system privileges */
                           for(int j=0;j<sysPriv.length;j++)
                           {
                               if(sysPriv[j] != null && sysPriv[j].equals(checkbox))
                               {
                                   // Each row follows the attribute order of MGMT_USER_PRIVILEGES.
                                   // TYPE is 0 for a system privilege, 1 for a target privilege
                                   // and 2 for a target group privilege. IS_USER is 1 only for
                                   // attrList privileges.
                                   Object temp2[] = new Object[6];
                                   temp2[1] = new Integer(0); // TYPE
                                   temp2[2] = RepConstants.NULL_GUID; // AGENT_GUID
                                   temp2[3] = null;            // HOST_NAME
                                   temp2[4] = null;       // INSTANCE
                                   temp2[5] = new Integer(0);   // IS_USER
                                   // The position in sysPriv picks the privilege name, so the
                                   // order of the sys_privs entries must match this mapping.
                                   if(j == 0)
                                   {
                                       temp2[0] = "VIEW_ANY_TARGET";  // PRIV_NAME
                                   }
                                   else if(j == 1)
                                   {
                                       temp2[0] = "CREATE_TARGET";
                                   }
                                   else if(j == 2)
                                   {
                                       temp2[0] = "USE_ANY_BEACON";
                                   }
                                   else if(j == 3)
                                   {
                                       temp2[0] = "EM_MONITOR";
                                   }
                                   tp.addElement(temp2);
                               }
                           }

                           for(int temp=0; temp<selectedRow.length;temp++)
                           {
                               // Layout of a selected target row: column 0 is the host name and
                               // column 1 the instance. Columns 5 to 7 are TARGET_PRIVS, the last
                               // two are TARGET_GROUP_PRIVS, and the columns between map to
                               // attrList starting at index 8. For colSize 12: columns 5-7 are
                               // target privileges, 8 and 9 are attrList[0] and attrList[1], and
                               // 10 and 11 are group privileges.
                               for(int ind2=5; ind2<colSize; ind2++)
                               {
                                   if(selectedRow[temp][ind2].equals(checkbox))
                                   {
                                       Object temp2[] = new Object[6];
                                       // The ind2 < 8 test runs first, so columns 5 to 7 are
                                       // always treated as target privileges, even when colSize is
                                       // small enough that they are also among the last two.
                                       if(ind2 < 8)
                                       {
                                           if(m_log.isInfoEnabled())
                                           {
                                               m_log.info("Granting privilege " + RepConstants.TARGET_PRIVS[ind2-5] + " on target " +
                                                      selectedRow[temp][2] + " " + selectedRow[temp][3] +
                                                      " to " + roleName);
                                           }
                                           temp2[0] = RepConstants.TARGET_PRIVS[ind2-5];  // PRIV_NAME
                                           temp2[1] = new Integer(1); // TYPE
                                           temp2[5] = new Integer(0);   // IS_USER
                                       }
                                       else if(ind2 >= colSize-2)
                                       {
                                           if(m_log.isInfoEnabled())
                                           {
                                               m_log.info("Granting privilege " + RepConstants.TARGET_GROUP_PRIVS[ind2-(colSize-2)] + " on target " +
                                                      selectedRow[temp][2] + " " + selectedRow[temp][3] + " to " + roleName);
                                           }
                                           temp2[0] = RepConstants.TARGET_GROUP_PRIVS[ind2-(colSize-2)];  // PRIV_NAME
                                           temp2[1] = new Integer(2); // TYPE
                                           temp2[5] = new Integer(0);   // IS_USER
                                       }
                                       else
                                       {
                                           if(ind2-8>attrList.length)
                                           {
                                               continue;
                                           }
                                           // Columns with no name in attrList are skipped.
                                           if(attrList[ind2-8] == null)
                                           {
                                               continue;
                                           }
                                           if(m_log.isInfoEnabled())
                                           {
                                               m_log.info("Adding privilege" + attrList[ind2-8] + " to " + roleName);
                                           }
                                           temp2[0] = attrList[ind2-8];   // PRIV_NAME
                                           temp2[1] = new Integer(1); // TYPE
                                           temp2[5] = new Integer(1);   // IS_USER
                                       }
                                       // Target and attribute privileges all use NULL_GUID. The
                                       // target is identified by host name and instance.
                                       temp2[2] = RepConstants.NULL_GUID; // AGENT_GUID
                                       temp2[3] = selectedRow[temp][0];   // HOST_NAME
                                       temp2[4] = selectedRow[temp][1];   // INSTANCE
                                       tp.addElement(temp2);
                                   }
                               }
                           }
                           // Added roles
                           Object role[] = new Object[roleGranted.length];
                           for(int temp2=0; temp2<role.length;temp2++)
                           {
                               if(m_log.isInfoEnabled())
                               {
                                   m_log.info("Adding role " + roleGranted[temp2][0] + " to " + roleName);
                               }
                               // Only the role name in column 0 is passed.
                               role[temp2] = roleGranted[temp2][0];
                           }


                           Object whoThey[] = new Object[userList.length];
                           for(int temp2=0; temp2<whoThey.length;temp2++)
                           {
                               if(m_log.isInfoEnabled())
                               {
                                   m_log.info("Adding user " + userList[temp2] + " to " + roleName);
                               }
                               whoThey[temp2] = userList[temp2];
                           }


                           // The MGMT_USER_PRIVILEGES array takes one Object[] of six attributes
                           // per element, so the Vector is copied into a two-dimensional array.
                           Object[][] temp3 = new Object[tp.size()][6];
                           for(int temp4=0; temp4<temp3.length;temp4++)
                           {
	  	               temp3[temp4] = (Object[])tp.elementAt(temp4);
	                  }

                          // Descriptors are looked up by database type name on the open
                          // connection. Roles and grantees both use SMP_EMD_STRING_ARRAY.
                          ArrayDescriptor newFgMems_d =
                                                  ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY",conErrless);

                          ARRAY roles = new ARRAY(newFgMems_d,conErrless,role);
                          ArrayDescriptor newFgMems_d2 =
                                                  ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY",conErrless);

                          ARRAY grantees = new ARRAY(newFgMems_d2,conErrless,whoThey);
		          ArrayDescriptor newFgMems_d3 =
	                                               ArrayDescriptor.createDescriptor("MGMT_USER_PRIVILEGES",conErrless);
	                  ARRAY privs = new ARRAY(newFgMems_d3,conErrless,temp3);
                          // Parameter order must match the procedure: name, description, roles,
                          // privileges, grantees.
                          hstmt.clearParameters();
                          hstmt.setString(1,roleName);
                          hstmt.setString(2,oracleText);
                          hstmt.setARRAY(3,roles);
                          hstmt.setARRAY(4,privs);
                          hstmt.setARRAY(5,grantees);
                          hstmt.execute(); // execute stored procedure
                          // commit is set only after execute returns, so any exception leaves it
                          // false and the finally block rolls back.
                          commit = true;
                       }
                    }
                    catch (SQLException e)
                    {
                        m_log.error(e.getMessage());
                        errMsg = errMsg + MessageFormat.format(resB.getString("SQL_ERROR"), e.getMessage());
                    }
                    catch (Exception e)
                    {
                        m_log.error(e.getMessage(), e);
                        errMsg = errMsg + MessageFormat.format(resB.getString("SYSTEM_ERROR"), e.getMessage());
                    }
                    finally
                    {
                        // Commit or rollback happens only once a statement was prepared. When
                        // getConnection or prepareCall fails, nothing is rolled back here.
                        if (hstmt != null)
                        {
                            JDBCUtil.close(hstmt);
                            try
                            {
                                if (commit == true)
                                {
                                    conErrless.commit();
                                }
                                else
                                {
                                    conErrless.rollback();
                                }
                            }
                            catch (SQLException e)
                            {
                                m_log.error(e.getMessage());
                                // A failed commit still counts as a failure and sends the user
                                // back to the edit page with the message.
                                errMsg = errMsg + MessageFormat.format(resB.getString("SQL_ERROR"), e.getMessage());
                            }
                            catch (Exception e)
                            {
                                m_log.error(e.getMessage(), e);
                                errMsg = errMsg + MessageFormat.format(resB.getString("SYSTEM_ERROR"), e.getMessage());
                            }
                        }
                    }
                }

                nextPage  =new Page("admin/rep/rolePrivsAdmin");
                nextPage  = RedirectUtils.getRedirectPage(ctx, nextPage);
                if (errMsg != null && errMsg.length() > 0)
                {
                    // On failure the user returns to rolePrivsSystem with the name, operation and
                    // description kept. createLike also needs oldRole.
                    nextPage = new Page("admin/rep/rolePrivsSystem");    
                    nextPage.setProperty("updateResult", "updateFailed");
                    nextPage.setProperty("operation", operation);
                    nextPage.setProperty("roleName", roleName);
                    nextPage.setProperty("roleDescription", oracleText);
                    if(operation.equals("createLike"))
                    {
                        nextPage.setProperty("oldRole", (String)data.get("oldRole"));
                    }
                    // These entries are removed from the cached data, and the error is stored
                    // there for the next page.
                    data.remove("availRole");
                    data.remove("roles");
                    data.remove("availTargets");
                    data.remove("selected_target_privs");
                    data.remove("init");
                    data.put("errMsg", errMsg);
                    setCachedObject(ctx, data);
                    m_log.warn("errMsg=" + errMsg);
                }
                else
                {
                    ((CacheManager)ServiceUtil.getService(ctx, "oracle.sysman.emSDK.svc.cache.CacheManager")).resetCachedObject(session, cacheStr);
                    nextPage.setProperty("updateResult", "updateSucceeded");
                    // Read again after the reset, so "done" goes into the data returned after the
                    // reset rather than into the old table.
                    data = getCachedObject(ctx);
                    data.put("done", "done");
                    setCachedObject(ctx, data);
                    return new EventResult(nextPage);
                }
        }
        // Reached when checkPage chose another page or when the save failed.
        return doNull(ctx, nextPage, pE);
    }

}
