package oracle.sysman.eml.admin.rep;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

/**
 * The user data class that interacts with the admin repository and that
 * keeps the intermediate values in a cached Hashtable.
 */
public class UserData extends Object implements Constants, RepConstants
{
    private static final Category m_log=Category.getInstance(UserData.class);

    /**
     * This key names the cached entries in the cache manager, and the same key is reset at the end
     * of viewUserData.
     */
    private static String cacheStr="user_cache";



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
        if(m_log.isInfoEnabled())
            m_log.info("entry");

        long t1=System.currentTimeMillis();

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

        // A null or empty name yields a failed result with ERROR_NO_NAME. The cache is still reset
        // below.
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

             targetTypes = RolePrivsData.getTargetTypes (cony, cacheObject, cacheStr);

             long t_getTargetTypes1 = System.currentTimeMillis ();
             if(m_log.isDebugEnabled())
                 m_log.debug ("time in getTargetTypes=" + (t_getTargetTypes1 - t_getTargetTypes));

             // The cached table is fetched again before each step, and any "errMsg" it carries is
             // added to the accumulated message.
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
             // Stores the target-privilege column count as ten plus one per user target privilege.
             // For example, three privileges give 13.
             int allTargets = 10 + userTargetPrivs.length;
             targetPrivilegesSizeObj = new Integer(allTargets);
             htTargetTypes.put("targetPrivColumns", targetPrivilegesSizeObj);
             htTargetTypes.put("userPrivs", userTargetPrivs);
             htTargetTypes.put("availRole", availRoles);
               // The target types, column count, user privileges and available roles must be
               // written back before getColumnSize reads htTargetTypes below.
               setCachedObject(cony,htTargetTypes);

            roleList = new GenDataObjectList(true);

            long t_gsr = System.currentTimeMillis ();
            v = getSelectedRoles (cony, userName);
            long t_gsr1 = System.currentTimeMillis ();
            if(m_log.isDebugEnabled())
                m_log.debug ("time in getSelectedRoles=" + (t_gsr1 - t_gsr));

            targetPrivilegesSize = RolePrivsData.getColumnSize(cony, htTargetTypes);

            // An empty default leaves the target-privilege section reporting "false" when the
            // selected roles came back without user data.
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
                // The selected target privileges go into a freshly fetched cached table. That
                // table is saved below together with the "init" marker.
                htTargetTypes.put("selected_target_privs", targetsPriv1);
            }
            result = ((String)v.lastElement());
            errMsg += result;
            if (errMsg == null)
                errMsg = "";
            htTargetTypes.put("init","init");

            setCachedObject(cony,htTargetTypes);

            // A missing flag counts as "false". Any value other than exactly "false" is treated as
            // super administrator, which skips the roles, system privilege and target privilege
            // sections.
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

                for(int k3=0;k3 < roles.length; k3++)
                {
                    // Rows without a role name are skipped. A missing description is shown as an
                    // empty string.
                    if(roles[k3][0] != null)
                    {
                        if(roles[k3][1] == null)
                            roles[k3][1] = "";
                        DictionaryData d1 = new DictionaryData();
                        d1.put("value", roles[k3][0]);
                        d1.put("roleDescription", roles[k3][1]);

                        String theUrl =
                                RolePrivsData.getViewRoleUrl(cony, roles[k3][0],returnUrl);

                        if(m_log.isInfoEnabled())
                            m_log.info("theUrl="+theUrl);
                        d1.put("roleDestination", theUrl);

                        roleList.addItem(d1);
                    } // end of roles [k3][0] !=null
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
                 int start=0;
                // Paging values are published only when there are more rows than one block holds.
                // The page value is 1-based and the list start is zero-based. A roleTableValue of
                // "11" starts the list at 10 and is sent back as "11". A value that is zero,
                // negative or unparseable starts at 0.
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
                        // Privilege position j maps to 1-based resource keys. For example,
                        // sysPriv[0] equal to "true" shows SYS_PRIV_1 with SYS_PRIV_DESC_1. Only
                        // the exact string "true" counts as granted.
                        arr[0] = oRb.getString("SYS_PRIV_" + (new Integer(j + 1)).toString());
                        arr[1] = oRb.getString("SYS_PRIV_DESC_" + (new Integer(j + 1)).toString());
                        newV.addElement(arr);
                    }
                }
            }

            if( (newV.size()) > 0)
            {
                // Reusing roleList is harmless here because the roles list is already stored in d
                // under "roleValue".
                roleList = new GenDataObjectList(true);

                d.put("hasSysPrivs", "true");

                for(int k3=0;k3 < newV.size(); k3++)
                {
                    DictionaryData d1 = new DictionaryData();
                    String[] arr = (String[]) newV.elementAt(k3);

                    d1.put("value", arr[0]);
                    d1.put("roleDescription", arr[1]);
                    roleList.addItem(d1);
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

            // The first five columns get no rendered-header flag. For example, a column size of 13
            // marks tarPriRen1 through tarPriRen8.
            int headerLen = targetPrivilegesSize - 5;

            for(int k4 = 1; k4 <= headerLen; k4++)
                d.put("tarPriRen" + (new Integer(k4)).toString(), "true");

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

            // The role table may already have set val, so it is reset before the privilege table's
            // own value is read.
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
            // Same 1-based to zero-based paging as the roles table. For example, privTableValue
            // "6" starts the rows at 5.
            if(rowList.getMax() > rowList.getBlockSize())
            {
                int val1=0;
                if(val > 0)
                    val1 = val -1;
                rowList.setStart(val1);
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

            // Any accumulated error marks the update as failed, even though the page data above
            // has already been filled in.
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
 	    // The session is needed to clear everything cached under cacheStr once the page data is
 	    // built. This runs on both the valid and the missing-name paths, so cached tables do not
 	    // build up in the cache manager.
 	    HttpSession sessionX = theRequestX.getSession();

        // Get cacheManager
        CacheManager theCache =
        (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");

        //Reset the cached level here to avoid buildup in Cache Manager
        theCache.resetCachedObject(sessionX,cacheStr);

        // A user type of "2" shows SSO and "3" shows enterprise user. Any other value shows the
        // OMS authentication text.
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

        long t2=System.currentTimeMillis();
        if(m_log.isDebugEnabled())
            {
            m_log.debug("total time="+(t2-t1));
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

        if(m_log.isInfoEnabled())
            m_log.info("Entry");

	    // With no event, the current page is passed through unchanged.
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

         // The selected row index is part of the parameter name. For example, a selection of "3"
         // reads "userAdminTable:userName:3".
         selName = event.getParameter("userAdminTable:userName"+":"+selValue);

        String theAuth = null;
        String useSSO = null;
        //Set a place holder
        String[] theP1 = new String[]{"",""};
        String exAuth = (String) PageUtil.getDecodedProperty(page, "isExAuth");
        String authT = (String) PageUtil.getDecodedProperty(page, "authType");

        if(m_log.isDebugEnabled())
            m_log.debug("operation=" +operation + ",isExAuth=" + exAuth + ", event="+ event.getName() + ", authType=" + authT + ", selected=" + selName +", selectedIndex="+selValue);
        // A missing page flag is treated as "false" and is copied unchanged onto the page used for
        // add.
        if (exAuth == null)
          exAuth = "false";
        //Need to get the authentication type and update the page property
        //based on the login of the user.
        HttpServletRequest theRequest = cony.getServletRequest();
        if(operation.equals("createLike"))
        {

        //Update the authentication information
        if(OSSOLogin.isExternAuthEnabled())
          {
            // User type "2" maps to sso and "3" maps to euser, both with isExAuth "true". Any
            // other type stays oms with "false".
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
           // The new user starts with a blank name, and oldUser carries the name of the user being
           // copied.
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

            String allSplats = oRb.getString("SPLATS");
            theP1 = new String[]{allSplats,allSplats};
        }
        else if(operation.equals("add"))
        {
          if(OSSOLogin.isExternAuthEnabled())
          {
            String extAuthType = OSSOLogin.getExternalAuthType();
            theAuth ="oms";
            // With SSO or enterprise-user authentication, add goes to the selectUser page instead
            // of editUser. Otherwise the type stays oms.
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
             // An unknown operation still stores the password placeholder and goes to the editUser
             // page without an operation property.
             m_log.error("editUser: unknow operation:" + operation);
        }
        //Need to store the password in the CACHE
        htTargetRoles.put("userPassword", theP1);

        // The placeholder must be saved into the cache before navigating, because the password
        // entries are kept there rather than on the page.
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
        if(m_log.isInfoEnabled())
            m_log.info("entry");


        if (event==null)
          return doNull(cony, page, event);

        PageUtil.getDecodedProperty(page, "userAdminTable");
        String selValue = event.getParameter("userAdminTable:selected");
        Page theP = new Page("admin/rep/confirmUser");

        // get the new user name

        String selName = event.getParameter("userAdminTable:userName"+":"+selValue);

        // With no selected name, the flow returns to the user list marked as failed, and
        // ERROR_NO_NAME is placed in the cached table under "errMsg".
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

       if (event==null)
         return doNull(cony, page, event);

	   PageUtil.getDecodedProperty(page, "userAdminTable");
	    String selValue = (String) event.getParameter("userAdminTable:selected");
	    Page theP = new Page("admin/rep/viewUsers");

	    String selName = (String) event.getParameter("userAdminTable:userName"+":"+selValue);

        // The selected name is passed on as read, with no null or empty check, unlike deleteUser.
        theP.setProperty("userName", selName);

        return doNull(cony, theP, event);
    }

} // end of class UserData
