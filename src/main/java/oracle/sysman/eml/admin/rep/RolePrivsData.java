/*
 * Supplies the data dictionaries for the role administration pages and handles their page events:
 * the role list, a seven-step create, edit and create-like wizard, a read-only role view, user
 * assignment and role deletion. All methods share one Hashtable kept per HTTP session by the
 * CacheManager under the key in cacheStr. init loads target types, privileges, roles and existing
 * grants once per wizard run, guarded by the cached "init" entry. Handlers run checkPage, fold
 * posted form values into the cache through setData and switch steps; doFinish sends the result to
 * the mgmt_user stored procedures and clears the cache on success. Errors collect in the cached
 * "errMsg", which the next data provider shows and then removes.
 */
package oracle.sysman.eml.admin.rep;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import org.apache.log4j.Category;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Locale;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.util.jdk.SortVector;
import java.util.Enumeration;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import java.sql.Connection;
import java.sql.SQLException;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.driver.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;
import java.sql.Types;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.data.MessageData;
import oracle.bali.share.collection.ArrayMap;
import oracle.sysman.emSDK.util.help.Help;
import java.sql.ResultSet;
import java.util.StringTokenizer;
import java.sql.PreparedStatement;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Builds the data instances used to display the available roles
 * and to confirm the deletion of a role
 */
public class RolePrivsData implements Constants, RepConstants 
{
    /**
     * Shared log4j category for every method; most messages are built only after an isInfoEnabled
     * or isDebugEnabled check, so the string concatenation is skipped when that level is off.
     */
    private static final Category m_log = Category.getInstance(RolePrivsData.class);
    /**
     * Session cache key used by every overload that takes no explicit cache name. getCachedObject,
     * setCachedObject and the resetCachedObject calls in viewRoleData, doFinish, updateUsers and
     * doRefresh all address this one entry, so a reset discards every piece of wizard state at
     * once, including the "init" marker that makes init load data again.
     */
    private static String cacheStr = "role_cache";

    /**
     * Builds the data for the role list page
     */
    public static DataObject getRoleAttributes(RenderingContext context,
                                                  String eventID,
                                                  String eventData)
    {
        // Builds the role list page: reads the search text, filters the roles through
        // getAvailableRolesList, adds paging attributes when the rows span more than one block,
        // and reports any pending cached error as updateFailed. The eventID and eventData
        // arguments are not read. When no role matches, the table is disabled and gets one
        // placeholder row carrying the ROLE_TABLE_DOES_NOT_EXIST text.
        if (m_log.isInfoEnabled()) {
            m_log.info("entry");
        }
        /*
         * Get the bajaContext reference
         */
        BajaContext bajaCtx = BajaRenderingContext.getBajaContext(context);
        /*
         * Get the rendering context and obtain the page name and current status 
         */
        Page page = BajaRenderingContext.getPage(context);
        String pageName = page.getName();
        /*
         * Create a dictionary in which we build up attributes 
         */
        DictionaryData dict = new DictionaryData();
        /*
         * Get the cached role data 
        */
        Hashtable profileData = getCachedObject(context);
        /*
         * Remove the object if it is there from previous pages
         *
         */
        profileData.remove("done");
        /*
         * Get any pending error message
         */
        String errMsg = (String)profileData.get("errMsg");
        // A missing pending message becomes empty text, so later steps can append to it and the
        // final length test decides between updateSucceeded and updateFailed.
        if (errMsg == null) {
            errMsg = "";
        } 
        /*
         * Get the appropriate resource bundle
         */
        ResourceBundle bundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                                  bajaCtx.getServletRequest());
        // The CacheManager, session, page name, status and update result fetched around here are
        // not read again in this method; the cache is reached through getCachedObject instead.
        CacheManager mgr;
        mgr = (CacheManager)ServiceUtil.getService(context,
                                                   "oracle.sysman.emSDK.svc.cache.CacheManager");
        
        HttpSession session = bajaCtx.getServletRequest().getSession();
        /*
         * Get the search name
         */
        String searchName = (String)page.getProperty("searchName");
        // Fixed attribute names for the page template: the header text, and the "okNode" and
        // "okTable" identifiers set below, which getRoleSystem and getRoleTargetPrivs also use.
        dict.put("header", bundle.getString("ROLE_ADMIN_HEADER"));
        /*
         * Build the node name 
         */
        String nodeName = "okNode";
        String status = page.getName();
        dict.put("node", nodeName);
        String _updateResult = PageUtil.getDecodedProperty(page,
                                                                    "updateResult");
        // An absent search name becomes empty text, which getAvailableRolesList treats as matching
        // every role because indexOf of an empty string is 0; only a real search name is echoed
        // back into the dictionary so the search field keeps it.
        if (searchName == null) {
            searchName = "";
        }
        else {
            dict.put("searchName", 
                     searchName);
        }
        // profileData is passed so getAvailableRoles can append a connection or SQL error to it
        // and store it in the session cache under cacheStr.
        GenDataObjectList available = getAvailableRolesList(bajaCtx,
                                                            profileData,
                                                            searchName);
        // A second read of the cached table, taken after getAvailableRoles may have written to the
        // cache; this is the copy that is saved back when the shown message is cleared below.
        Hashtable roleData = getCachedObject(bajaCtx);
        /*
         * Disable the table if no roles have been defined
         */
        if (available.getLength() < 1) {
            /*
             * Show a single row telling the user that the role table does not exist
             */
            dict.put(UIConstants.DISABLED_ATTR.getAttributeName(),
                     "true");
            // Placeholder row for an empty list; together with DISABLED_ATTR above it shows the
            // "does not exist" text instead of role rows.
            DictionaryData attrDict = new DictionaryData();
            String attrValue = bundle.getString("ROLE_TABLE_DOES_NOT_EXIST");
            attrDict.put("value",
                         attrValue);
            available.addItem(attrDict);
        }
        // The table is handed over as the GenDataObjectList itself, so the setStart call below
        // changes what the page shows even though it runs after this put.
        dict.put("table",
                 "okTable");
        dict.put("row",
                 available);
        // value carries the 1-based position recorded by doGoTo when the role table pages. A
        // non-numeric value adds ERROR_NO_OPERATION to the message and leaves value at 0, so the
        // start is not moved.
        String val = (String)page.getProperty("value");
        int value = 0;
        if ((val != null) && (val.length() > 0)) {
            try {
                value = Integer.parseInt(val);
            }
            catch (NumberFormatException e) {
                errMsg = errMsg + bundle.getString("ERROR_NO_OPERATION");
                m_log.warn("errMsg=" + errMsg + " val="+val);
            }
        }
        /*
         * Added the page number support to this table
         * if we are displaying more than one page-full of data
         */
        if (available.getMax() > available.getBlockSize()) {
            /*
             * Set the starting index to be one less than the page number
             * because we have a zero-based index in the Table object
             */
            if (value > 0) {
                // Converts the 1-based value to the list's 0-based start; for example value "3"
                // gives setStart(2), and the "value" attribute written below reports getStart()+1.
                // A value of 0 or less leaves the start unchanged.
                available.setStart(value-1);
            }
            // Paging attributes are produced only when getMax() exceeds getBlockSize(); for a list
            // that fits in one block none of blockSize, minValue, maxValue or value is set. The
            // numbers are converted to strings by appending them to an empty StringBuffer.
            dict.put("blockSize", 
                     new StringBuffer().append("").append(available.getBlockSize()).toString());
            dict.put("minValue", 
                     "1");
            dict.put("maxValue", 
                     new StringBuffer().append("").append(available.getMax()).toString());
            dict.put("value", 
                     new StringBuffer().append("").append(available.getStart()+1).toString());
        }
        // Any pending message marks the result updateFailed. It is then removed from the cached
        // table and stored back, so the same message is shown only once.
        if (errMsg != null && errMsg.length() > 0) {
            dict.put("updateResult",
                     "updateFailed");
            dict.put("errMsg",
                     errMsg);
            m_log.warn("errMsg=" + errMsg);
            /*
             * Remove the error message for the next time
             */
            roleData.remove("errMsg");
            // Stores roleData, the second read of the cache, so an error written by the role query
            // is saved back together with the removal of errMsg.
            setCachedObject(bajaCtx,
                            roleData);
        }
        else {
            dict.put("updateResult",
                     "updateSucceeded");
        }
        return(dict);
    }

    /**
     * Builds the data for the role deletion confirmation page
     */
    public static DataObject deleteRoleData(RenderingContext context,
                                            String eventID,
                                            String eventData)
    {
        // Builds the delete confirmation page. The role name from the page properties is placed
        // into ROLE_DELETE_CONFIRM_MESSAGE with MessageFormat, and the path of the confirmation
        // image is added. A missing role name adds ROLE_NAME_NOT_SPECIFIED to the error instead,
        // and no message or image is set. Pending cached errors are reported and cleared as on the
        // role list.
        if (m_log.isInfoEnabled()) {
            m_log.info("entry");
        }
        /*
         * Get the bajaContext reference
         */
        BajaContext bajaCtx = BajaRenderingContext.getBajaContext(context);
        /*
         * Get the appropriate resource bundle
         */
        ResourceBundle bundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                                  bajaCtx.getServletRequest());
        /*
         * Get the rendering context and obtain the page name and current status 
         */ 
        Page page = BajaRenderingContext.getPage(context);
        String pageName = page.getName();
        // The operation and update result properties are read but not used below; only the role
        // name decides what the dictionary holds.
        String cancelOperation = PageUtil.getDecodedProperty(page,
                                                                      "operation");
        String _updateResult = PageUtil.getDecodedProperty(page,
                                                                    "updateResult");
        /*
         * Get any pending error message
         */
        Hashtable roleData = getCachedObject(context);
        String errMsg = (String)roleData.get("errMsg");
        if (errMsg == null) {
            errMsg = "";
        } 
        /*
         * Get the role name
         */
        String roleName = PageUtil.getDecodedProperty(page,
                                                               "roleName");
        if (m_log.isInfoEnabled()) {
            m_log.info("roleName=" + roleName);
        }
        /*
         * Set the image name
         */
        String imageName = BajaUtil.getContextPath(bajaCtx,"images/confirmation.gif");
        /*
         * Build the dictionary for rendering
         */
        DictionaryData dict = new DictionaryData();
        // A null role name leaves both "message" and "confirmation" unset, so the page receives
        // only the error and updateFailed.
        if (roleName == null) {
            /*
             * Null value for role name -- inform user about this
             */
            errMsg = errMsg + bundle.getString("ROLE_NAME_NOT_SPECIFIED");
            String message = "";
        }
        else {
            /*
             * Build message to tell user to confirm deletion of the row
             */
            String message = "";
            // Example: with role name HR the single argument fills {0} of the resource text with
            // HR. MessageFormat treats single quotes in the resource pattern as quoting, so
            // literal quotes in that text have to be doubled.
            message = bundle.getString("ROLE_DELETE_CONFIRM_MESSAGE");
            String args[] = new String[1];                         
            args[0] = roleName; 
            message = MessageFormat.format(message, args); 
            dict.put("message",                                                  
                     message);
            dict.put("confirmation", 
                     imageName);                             
        }
        if (errMsg != null && errMsg.length() > 0) {
            dict.put("updateResult",
                     "updateFailed");
            dict.put("errMsg",
                     errMsg);
            m_log.warn("errMsg=" + errMsg);
            /*
             * Remove the error message for the next time
             */
            roleData.remove("errMsg");
            setCachedObject(bajaCtx,
                            roleData);
        }
        else {
            dict.put("updateResult",
                     "updateSucceeded");
        }
        return(dict);
    }

    /**
     * Builds the read-only view of one role: its description, granted roles, system privileges,
     * target privileges and users, each as an optional table with its own paging property. It also
     * maintains a list of {roleName, url} entries under "returnUrl" from which the back link is
     * chosen. Role data is loaded directly through getTargetTypes, getUserTargetPrivs,
     * getAvailableRoles and getSelectedRoles rather than through init. The namespace and name
     * arguments are not read.
     */
    public static DataObject viewRoleData(RenderingContext rc, String namespace, String name)
    {
        if(m_log.isInfoEnabled())
            m_log.info("entry");
        BajaContext bajacontext = BajaRenderingContext.getBajaContext(rc);
        Page page = BajaRenderingContext.getPage(rc);
        HttpServletRequest httpservletrequest = bajacontext.getServletRequest();
        ResourceBundle resourcebundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), httpservletrequest);
        String pageName = page.getName();
        String roleName = PageUtil.getDecodedProperty(page, "roleName");
        String returnUrl = PageUtil.getDecodedProperty(page, "returnUrl");
        DictionaryData dictionarydata = new DictionaryData();
        Hashtable cache = getCachedObject(rc);
        String availableRoles[][] = null;
        String sysPrivs[] = null;
        String roles[][] = null;
        // Stack of {roleName, url} pairs used to navigate back through viewed roles
        Vector returnUrls = (Vector)cache.get("returnUrl");
        if(returnUrls == null)
            returnUrls = new Vector();
        if(m_log.isInfoEnabled())
            m_log.info((new StringBuffer()).append("roleName=").append(roleName).toString());
        String userPrivs[] = null;
        if(m_log.isInfoEnabled())
            m_log.info((new StringBuffer()).append("returnURLs.size()=").append(returnUrls.size()).toString());
        // Debug listing of the stored back-link entries; each entry is a two-element array of role
        // name and URL.
        for(int i = 0; i < returnUrls.size(); i++)
        {
            String entry[] = (String[])returnUrls.elementAt(i);
            if(m_log.isDebugEnabled())
                m_log.debug((new StringBuffer()).append("returnURLs ").append(i).append("=").append(entry[0]).append(" ").append(entry[1]).toString());
        }

        // No returnUrl on the page: the back link comes from the stored entries, and falls back to
        // the role list link built by getReturnUrl with all parts empty when no usable entry
        // remains.
        if(returnUrl == null || returnUrl.length() < 1)
        {
            if(returnUrls != null && returnUrls.size() >= 1)
            {
                // The labelled block only computes the default back link; it is replaced below
                // when an entry remains after this role's entries are removed.
                s6ReturnDefault:
                {
                    returnUrl = getReturnUrl(bajacontext, "", "", "", "");
                }
                boolean done = false;
                // Drop every entry that points back to this role, then pop the most recent one
                for(int j = 0; !done;)
                {
                    // j advances only when the current entry is kept, because removeElementAt
                    // shifts the next entry into slot j; the loop ends once j reaches the
                    // shrinking size. Example: entries [A, B, A] while viewing A leave [B]. If
                    // every entry is removed, the size becomes 0 and the loop stops at once.
                    String entry[] = (String[])returnUrls.elementAt(j);
                    if(m_log.isDebugEnabled())
                        m_log.debug((new StringBuffer()).append("thisReturnURL=").append(entry[0]).append(" ").append(entry[1]).toString());
                    if(entry[0].equals(roleName))
                    {
                        if(m_log.isDebugEnabled())
                            m_log.debug("removing our URL");
                        returnUrls.removeElementAt(j);
                    } else
                    {
                        j++;
                    }
                    if(j >= returnUrls.size())
                        done = true;
                }

                // After the removal the newest entry is popped and becomes the back link. Example:
                // with [B, C] left, the back link is C's URL and only [B] remains stored.
                if(!returnUrls.isEmpty())
                {
                    String last[] = (String[])returnUrls.elementAt(returnUrls.size() - 1);
                    returnUrl = last[1];
                    if(m_log.isInfoEnabled())
                        m_log.info((new StringBuffer()).append("removing and setting returnURL to ").append(last[0]).append(" ").append(last[1]).toString());
                    returnUrls.removeElementAt(returnUrls.size() - 1);
                }
                // The shortened list is put back into the local table; it reaches the session only
                // through a later setCachedObject call with this table.
                cache.put("returnUrl", returnUrls);
            } else
            {
                returnUrl = getReturnUrl(bajacontext, "", "", "", "");
            }
        } else
        {
                // A returnUrl was passed: the role name between "Name=" and the next "?" is
                // extracted and pushed with the URL. Example: for a URL containing ...Name=SALES?x
                // the entry is {SALES, url}. If "Name=" is missing or at position 0, or no "?"
                // follows it, nothing is pushed and the URL is used as given.
                int nameStart = returnUrl.indexOf("Name=");
                if(nameStart > 0)
                {
                    int nameEnd = returnUrl.indexOf("?", nameStart + 5);
                    if(nameEnd > nameStart)
                    {
                        String returnName = returnUrl.substring(nameStart + 5, nameEnd);
                        String entry[] = new String[2];
                         entry[0] = returnName;
                        entry[1] = returnUrl;
                        if(m_log.isDebugEnabled())
                            m_log.debug((new StringBuffer()).append("returnName=").append(returnName).append(" returnURL=").append(returnUrl).toString());
                        returnUrls.addElement(entry);
                        cache.put("returnUrl", returnUrls);
                    }
                }
            }
        if(m_log.isInfoEnabled())
            m_log.info((new StringBuffer()).append("returnUrl=").append(returnUrl).toString());
        // The back link chosen above is always placed in the dictionary, even when the role name
        // is missing.
        dictionarydata.put("returnUrl", returnUrl);
        // Without a role name the page is flagged updateFailed and ERROR_NO_NAME is stored in the
        // cache; none of the role tables is built.
        if(roleName == null)
        {
            page.setProperty("updateResult", "updateFailed");
            cache.put("errMsg", resourcebundle.getString("ERROR_NO_NAME"));
            setCachedObject(bajacontext, cache);
        } else
        {
            String errMsg = "";
            String cachedErr = "";
            PageUtil.getDecodedProperty(page, "operation");
            Vector sysPrivList = new Vector();
            // Empty defaults so the table-building code below works when getSelectedRoles returns
            // an incomplete result.
            roles = new String[0][2];
            sysPrivs = new String[0];
            // Each loader may store an error in the session cache, so the cache is read again
            // after each call and its message appended to errMsg before the next loader runs.
            String targetTypes[][] = getTargetTypes(bajacontext, cache);
            cache = getCachedObject(bajacontext);
            cachedErr = (String)cache.get("errMsg");
            if(cachedErr != null)
                errMsg = (new StringBuffer()).append(errMsg).append(cachedErr).toString();
            userPrivs = getUserTargetPrivs(bajacontext, cache);
            cache = getCachedObject(bajacontext);
            cachedErr = (String)cache.get("errMsg");
            if(cachedErr != null)
                errMsg = (new StringBuffer()).append(errMsg).append(cachedErr).toString();
            availableRoles = getAvailableRoles(bajacontext, cache);
            cache = getCachedObject(bajacontext);
            cachedErr = (String)cache.get("errMsg");
            if(cachedErr != null)
                errMsg = (new StringBuffer()).append(errMsg).append(cachedErr).toString();
            // The description comes from the "availRole" rows just loaded; an unknown role gives
            // empty text, which later leaves hasRoleDescription "false".
            String description = getDescription(bajacontext, roleName);
            cache.put("target_type", targetTypes);
            cache.put("roleDescription", description);
            // Column count of a target privilege row: 5 descriptive columns, 3 target privileges,
            // one per user privilege and 2 group privileges. Example: 4 user privileges give 14
            // columns. getColumnSize reads this value back.
            cache.put("targetPrivColumns", new Integer(10 + userPrivs.length));
            cache.put("userPrivs", userPrivs);
            cache.put("availRole", availableRoles);
            setCachedObject(bajacontext, cache);
            // The width must be cached before this call because getColumnSize reads
            // "targetPrivColumns" from the table; the empty targetPrivs below has that width.
            int columnSize = getColumnSize(bajacontext, cache);
            String targetPrivs[][] = new String[0][columnSize];
            Vector selectedRoles = getSelectedRoles(bajacontext, roleName);
            // A complete result holds roles, system privileges, target privileges and an error message
            if(selectedRoles.size() == 4)
            {
                // Only a complete four-part result is used; the target rows are also cached under
                // "selected_target_privs", where getTargetPrivilegesList reads them.
                cache = getCachedObject(rc);
                roles = (String[][])selectedRoles.elementAt(0);
                sysPrivs = (String[])selectedRoles.elementAt(1);
                targetPrivs = (String[][])selectedRoles.elementAt(2);
                cache.put("selected_target_privs", targetPrivs);
            }
            // The error text is always the last element of the getSelectedRoles vector, whatever
            // its size, so it is read even when the data parts are missing.
            cachedErr = (String)selectedRoles.lastElement();
            errMsg = (new StringBuffer()).append(errMsg).append(cachedErr).toString();
            if(errMsg == null)
                errMsg = "";
            // Marks the cache as initialised, so an init call made before the reset below would
            // not reload the role data.
            cache.put("init", "init");
            setCachedObject(bajacontext, cache);
            String users[] = null;
            try
            {
                // Element 1 of getSelectedUsers holds the users granted the role. Any exception it
                // throws is logged and its message appended, so a failed user lookup still lets
                // the other tables render.
                users = (String[])getSelectedUsers(bajacontext, roleName).elementAt(1);
            }
            catch(Exception exception)
            {
                m_log.error(exception.getMessage(), exception);
                errMsg = (new StringBuffer()).append(errMsg).append(exception.getMessage()).toString();
            }
            // A user lookup that failed with a SQL error stores its message in the session cache
            // rather than throwing, so the local cache copy is checked here as well.
            cachedErr = (String)cache.get("errMsg");
            if(cachedErr != null)
                errMsg = (new StringBuffer()).append(errMsg).append(cachedErr).toString();
            // The header pattern gets the role name as its {0} argument.
            dictionarydata.put("editHeader", (new MessageFormat(resourcebundle.getString("VIEW_ROLE_PRIVS_HEADER"))).format(new Object[] {
                roleName
            }));
            dictionarydata.put("roleName", roleName);
            if(description != null && description.length() > 0)
            {
                dictionarydata.put("roleDescription", description);
                dictionarydata.put("hasRoleDescription", "true");
            } else
            {
                dictionarydata.put("hasRoleDescription", "false");
            }
            // Granted roles become rows whose link opens this same view for the granted role, with
            // a back URL that reloads this role's view through the doLoad event and operation
            // viewTargets.
            if(roles != null && roles.length >= 1)
            {
                returnUrl = getReturnUrl(bajacontext, pageName, "doLoad", roleName, "viewTargets");
                if(m_log.isDebugEnabled())
                    m_log.debug((new StringBuffer()).append("back=").append(returnUrl).toString());
                GenDataObjectList roleList = new GenDataObjectList(true);
                dictionarydata.put("hasRoles", "true");
                for(int i = 0; i < roles.length; i++)
                {
                    DictionaryData row = new DictionaryData();
                    row.put("value", roles[i][0]);
                    row.put("roleDescription", roles[i][1]);
                    row.put("roleDestination", getViewRoleUrl(bajacontext, roles[i][0], returnUrl));
                    roleList.addItem(row);
                }

                // roleTableValue, recorded by doGoTo when the source is roleRoleTable, is 1-based;
                // it moves the start only when the role list exceeds one block, and a non-numeric
                // value adds ERROR_NO_OPERATION.
                roleList.setStart(0);
                int roleStart = 0;
                String roleTableValue = page.getProperty("roleTableValue");
                if(roleTableValue != null && roleTableValue.length() > 0)
                {
                    try
                    {
                        roleStart = Integer.parseInt(roleTableValue);
                    }
                    catch(NumberFormatException numberformatexception)
                    {
                        errMsg = (new StringBuffer()).append(errMsg).append(resourcebundle.getString("ERROR_NO_OPERATION")).toString();
                        m_log.warn((new StringBuffer()).append("errMsg=").append(errMsg).append(" ").append("roleTableValue").append("=").append(roleTableValue)
                                .toString());
                    }
                }
                if(roleList.getMax() > roleList.getBlockSize())
                {
                    if(roleStart > 0)
                        roleList.setStart(roleStart - 1);
                    dictionarydata.put("roleTableBlockSize", (new StringBuffer()).append("").append(roleList.getBlockSize()).toString());
                    dictionarydata.put("roleTableMinValue", "1");
                    dictionarydata.put("roleTableMaxValue", (new StringBuffer()).append("").append(roleList.getMax()).toString());
                    dictionarydata.put("roleTableValue", (new StringBuffer()).append("").append(roleList.getStart() + 1).toString());
                }
                dictionarydata.put("row", roleList);
                // The role rows are placed under both "row" and "roleValue"; "row" is overwritten
                // later when target privileges exist, while "roleValue" keeps the role list.
                dictionarydata.put("roleValue", roleList);
            } else
            {
                dictionarydata.put("hasRoles", "false");
            }
            if(m_log.isInfoEnabled())
                m_log.info((new StringBuffer()).append("sysPrivs.length=").append(sysPrivs.length).append(" SYS_PRV_LEN=").append(SYS_PRIV_LEN).toString());
            // The flags are read only when there are at least SYS_PRIV_LEN of them. Flag i, when
            // "true", maps to the resource keys SYS_PRIV_(i+1) and SYS_PRIV_DESC_(i+1); for
            // example index 0 uses SYS_PRIV_1 and SYS_PRIV_DESC_1.
            if(sysPrivs != null && sysPrivs.length >= SYS_PRIV_LEN)
            {
                for(int i = 0; i < sysPrivs.length; i++)
                    if(sysPrivs[i] != null && sysPrivs[i].equals("true"))
                    {
                        String priv[] = new String[2];
                        priv[0] = resourcebundle.getString((new StringBuffer()).append("SYS_PRIV_").append((new Integer(i + 1)).toString()).toString());
                        priv[1] = resourcebundle.getString((new StringBuffer()).append("SYS_PRIV_DESC_").append((new Integer(i + 1)).toString()).toString());
                        sysPrivList.addElement(priv);
                    }

            }
            // Each collected privilege becomes a row with its label under "value" and its
            // description under "roleDescription", the same keys the role rows use.
            if(sysPrivList.size() > 0)
            {
                GenDataObjectList sysPrivRows = new GenDataObjectList(true);
                dictionarydata.put("hasSysPrivs", "true");
                for(int i = 0; i < sysPrivList.size(); i++)
                {
                    DictionaryData row = new DictionaryData();
                    String priv[] = (String[])sysPrivList.elementAt(i);
                    row.put("value", priv[0]);
                    row.put("roleDescription", priv[1]);
                    sysPrivRows.addItem(row);
                }

                dictionarydata.put("sysPrivsValue", sysPrivRows);
            } else
            {
                dictionarydata.put("hasSysPrivs", "false");
            }
            // One tarPriRen flag is set per privilege column from index 5 to the end. Example: 14
            // columns give tarPriRen1 to tarPriRen9.
            if(targetPrivs != null && targetPrivs.length > 0)
            {
                dictionarydata.put("hasTargetPrivs", "true");
                for(int i = 1; i <= columnSize - 5; i++)
                    dictionarydata.put((new StringBuffer()).append("tarPriRen").append((new Integer(i)).toString()).toString(), "true");

                // Rows, headers and column widths all come from the same cached column count and
                // sort settings; the cache is read again between calls because each may store an
                // error. The later put under "row" replaces the role list stored there earlier.
                GenDataObjectList privList = getTargetPrivilegesList(bajacontext, page, cache);
                cache = getCachedObject(bajacontext);
                dictionarydata.put("row", privList);
                GenDataObjectList headerList = getTargetPrivilegesHeaderList(bajacontext, cache);
                cache = getCachedObject(bajacontext);
                dictionarydata.put("column", headerList);
                GenDataObjectList formatList = getTargetPrivilegesFormatList(bajacontext, cache);
                dictionarydata.put("columnFormats", formatList);
                privList.setStart(0);
                int privStart = 0;
                // privTableValue is the 1-based start recorded by doGoTo for the target privilege
                // table; it is applied only when the rows exceed one block.
                String privTableValue = page.getProperty("privTableValue");
                if(privTableValue != null && privTableValue.length() > 0)
                {
                    try
                    {
                        privStart = Integer.parseInt(privTableValue);
                    }
                    catch(NumberFormatException numberformatexception)
                    {
                        errMsg = (new StringBuffer()).append(errMsg).append(resourcebundle.getString("ERROR_NO_OPERATION")).toString();
                        m_log.warn((new StringBuffer()).append("errMsg=").append(errMsg).append(" ").append("privTableValue").append("=").append(privTableValue)
                                .toString());
                    }
                }
                if(privList.getMax() > privList.getBlockSize())
                {
                    if(privStart > 0)
                        privList.setStart(privStart - 1);
                    dictionarydata.put("privTableBlockSize", (new StringBuffer()).append("").append(privList.getBlockSize()).toString());
                    dictionarydata.put("privTableMinValue", "1");
                    dictionarydata.put("privTableMaxValue", (new StringBuffer()).append("").append(privList.getMax()).toString());
                    dictionarydata.put("privTableValue", (new StringBuffer()).append("").append(privList.getStart() + 1).toString());
                }
                dictionarydata.put("row", privList);
            } else
            {
                dictionarydata.put("hasTargetPrivs", "false");
            }
            // Users are sorted with the default locale's collator: a CollationKey is built per
            // name and SortVector reorders the names together with their keys.
            if(users != null && users.length > 0)
            {
                GenDataObjectList userList = new GenDataObjectList(true);
                dictionarydata.put("hasUsers", "true");
                Collator collator = Collator.getInstance(Locale.getDefault());
                CollationKey keys[] = new CollationKey[users.length];
                // A null key is replaced by the key of the empty string so the sort never compares
                // against null.
                CollationKey emptyKey = collator.getCollationKey("");
                for(int i = 0; i < users.length; i++)
                {
                    keys[i] = collator.getCollationKey(users[i]);
                    if(keys[i] == null)
                        keys[i] = emptyKey;
                }

                SortVector.quickSortItemsByCollKey(keys, users);
                for(int i = 0; i < users.length; i++)
                {
                    DictionaryData row = new DictionaryData();
                    row.put("value", users[i]);
                    userList.addItem(row);
                }

                userList.setStart(0);
                int userStart = 0;
                // userTableValue is the 1-based start recorded by doGoTo when the source is
                // roleUserTable.
                String userTableValue = page.getProperty("userTableValue");
                if(userTableValue != null && userTableValue.length() > 0)
                {
                    try
                    {
                        userStart = Integer.parseInt(userTableValue);
                    }
                    catch(NumberFormatException numberformatexception)
                    {
                        errMsg = resourcebundle.getString("ERROR_NO_OPERATION");
                        m_log.warn((new StringBuffer()).append("errMsg=").append(errMsg).append(" ").append("userTableValue").append("=").append(userTableValue)
                                .toString());
                    }
                }
                if(userList.getMax() > userList.getBlockSize())
                {
                    if(userStart > 0)
                        userList.setStart(userStart - 1);
                    dictionarydata.put("userTableBlockSize", (new StringBuffer()).append("").append(userList.getBlockSize()).toString());
                    dictionarydata.put("userTableMinValue", "1");
                    dictionarydata.put("userTableMaxValue", (new StringBuffer()).append("").append(userList.getMax()).toString());
                    dictionarydata.put("userTableValue", (new StringBuffer()).append("").append(userList.getStart() + 1).toString());
                }
                dictionarydata.put("userValue", userList);
            } else
            {
                dictionarydata.put("hasUsers", "false");
            }
            // The message is shown here but not removed from the cache; the cache reset below
            // discards it anyway.
            if(errMsg != null && errMsg.length() > 0)
            {
                dictionarydata.put("updateResult", "updateFailed");
                dictionarydata.put("errMsg", errMsg);
                m_log.warn((new StringBuffer()).append("errMsg=").append(errMsg).toString());
            }
        }
        HttpSession httpsession = bajacontext.getServletRequest().getSession();
        CacheManager cachemanager = (CacheManager)ServiceUtil.getService(rc, "oracle.sysman.emSDK.svc.cache.CacheManager");
        // Resets the whole session cache entry, discarding the loaded role data, the "init" marker
        // and the return-URL list, so a wizard opened afterwards loads fresh data through init.
        cachemanager.resetCachedObject(httpsession, cacheStr);
        return dictionarydata;
    }

    /**
     * Supplies the header, name and description for a wizard page according to the operation
     * property: edit shows the role name, createLike names the source role, and any other
     * operation uses the create header. init runs first so the cache is loaded, and its message is
     * reported together with any pending cached one, which is then removed. The operation and role
     * name are written back onto the page properties. The namespace and name arguments are not
     * read.
     */
    public static DataObject getRoleData(RenderingContext rc, String namespace, String name)
    {
        if(m_log.isInfoEnabled())
            m_log.info("Entry");
        BajaContext bajacontext = BajaRenderingContext.getBajaContext(rc);
        Page page = BajaRenderingContext.getPage(rc);
        HttpServletRequest httpservletrequest = bajacontext.getServletRequest();
        ResourceBundle resourcebundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), httpservletrequest);
        DictionaryData dictionarydata = new DictionaryData();
        page.getName();
        String roleName = PageUtil.getDecodedProperty(page, "roleName");
        // A missing role name becomes empty text so the dictionary and the page property written
        // at the end never hold null.
        if(roleName == null)
            roleName = "";
        String operation = PageUtil.getDecodedProperty(page, "operation");
        if(m_log.isInfoEnabled())
            m_log.info((new StringBuffer()).append("operation=").append(operation).toString());
        PageUtil.getDecodedProperty(page, "updateResult");
        String cachedErr = (String)getCachedObject(rc).get("errMsg");
        if(cachedErr == null)
            cachedErr = "";
        PageUtil.getDecodedProperty(page, "typeChoice");
        // The pending cached message comes first, then init's message; init may also have written
        // its own error into the cache, which is read again next.
        String errMsg = (new StringBuffer()).append(cachedErr).append(init(bajacontext, page)).toString();
        Hashtable cache = getCachedObject(rc);
        if(m_log.isInfoEnabled())
            m_log.info((new StringBuffer()).append("operation=").append(operation).toString());
        dictionarydata.put("operation", operation);
        // The description is the one init loaded for edit or createLike, or the one saved by
        // setData from step 1; an absent one becomes empty text.
        String description = (String)cache.get("roleDescription");
        if(description == null)
            description = "";
        if(operation.equals("edit"))
        {
            dictionarydata.put("editHeader", (new MessageFormat(resourcebundle.getString("EDIT_ROLE_PRIV_SYS_HEADER"))).format(new Object[] {
                roleName
            }));
        } else
        if(operation.equals("createLike"))
        {
            // createLike takes the source role first from the "oldRole" cache entry written by
            // assignTargets, then from the page property. With neither, ERROR_NO_OPERATION is
            // added and the header is formatted with an empty name.
            String oldRole = (String)cache.get("oldRole");
            if(oldRole == null || oldRole.length() < 1)
                oldRole = PageUtil.getDecodedProperty(page, "oldRole");
            if(oldRole == null || oldRole.length() < 1)
            {
                errMsg = (new StringBuffer()).append(errMsg).append(resourcebundle.getString("ERROR_NO_OPERATION")).toString();
                m_log.warn((new StringBuffer()).append("errMsg=").append(errMsg).toString());
                oldRole = "";
            }
            if(m_log.isInfoEnabled())
                m_log.info((new StringBuffer()).append("oldRole=").append(oldRole).toString());
            dictionarydata.put("editHeader", (new MessageFormat(resourcebundle.getString("CREATE_LIKE_ROLE_PRIV_SYS_HEADER"))).format(new Object[] {
                oldRole
            }));
        } else
        {
            dictionarydata.put("editHeader", resourcebundle.getString("CREATE_NEW_PRIV_ROLE_HEADER"));
        }
        dictionarydata.put("roleDescription", description);
        dictionarydata.put("roleName", roleName);
        if(errMsg != null && errMsg.length() > 0)
        {
            dictionarydata.put("updateResult", "updateFailed");
            dictionarydata.put("errMsg", errMsg);
            m_log.warn((new StringBuffer()).append("errMsg=").append(errMsg).toString());
            cache.remove("errMsg");
            setCachedObject(bajacontext, cache);
        } else
        {
            dictionarydata.put("updateResult", "updateSucceeded");
        }
        // Writing the values back keeps them on the page properties for the next event, where
        // checkPage and setData read them.
        page.setProperty("operation", operation);
        page.setProperty("roleName", roleName);
        return dictionarydata;
    }

	/**
	 * Supplies step 1 of the wizard (name, description and system privileges). It runs init,
	 * builds the target type choice list, chooses the edit or create header and lists the system
	 * privileges from getSysPrivs, paged by the value property. Errors from the cache, init, the
	 * target type list and paging are joined; when any exists the result is updateFailed and the
	 * cached message is removed.
	 */
	public static DataObject getRoleSystem(RenderingContext renderingContext,
			String value, String varName) {
		if (m_log.isInfoEnabled()) {
			m_log.info("entry");
		}
		int tgtBlockSize = 0;
		int startRow = 0;
		BajaContext bajaContext = BajaRenderingContext
				.getBajaContext(renderingContext);
		Page page = BajaRenderingContext.getPage(renderingContext);
		HttpServletRequest httpServletRequest = bajaContext.getServletRequest();
		ResourceBundle bundle = NLSUtil
				.getBundle(AdminResourceBundle.class.getName(),
						httpServletRequest);
		DictionaryData dictionaryData = new DictionaryData();
		String pageName = page.getName();
		String alternative = "Incomplete parameters";
		String errMsg = "";
		String roleName = PageUtil.getDecodedProperty(page, "roleName");
		if (roleName == null) {
			roleName = "";
		}
		String operation = PageUtil.getDecodedProperty(page, "operation");
		String updateResult = PageUtil.getDecodedProperty(page, "updateResult");
		// The pending message is read before init, because init and the loaders it calls may write
		// a new one into the cache.
		String cachedErr = (String) getCachedObject(bajaContext).get("errMsg");
		if (cachedErr == null) {
			cachedErr = "";
		}
		errMsg = cachedErr + init(bajaContext, page);
		// Success is set first and replaced below when any message has been gathered.
		dictionaryData.put("updateResult", "updateSucceeded");
		Hashtable cachedObject = getCachedObject(bajaContext);
		if (m_log.isInfoEnabled()) {
			m_log.info("roleName=" + roleName + " operation="
					+ operation);
		}
		String choice = PageUtil.getDecodedProperty(page, "typeChoice");
		dictionaryData.put("operation", operation);
		// getTargetTypeList caches the built list and the type table, so the cache is read again
		// afterwards and its error, if any, appended.
		GenDataObjectList targetTypeList = getTargetTypeList(
				renderingContext, choice, cachedObject);
		Hashtable updatedCache = getCachedObject(bajaContext);
		String targetTypeErr = (String) updatedCache.get("errMsg");
		if (targetTypeErr != null) {
			errMsg += targetTypeErr;
		}
		dictionaryData.put("tgt", targetTypeList);
		// Only edit names the role in the header; add and createLike share the create header.
		if (operation.equals("edit")) {
			dictionaryData
					.put("editHeader", MessageFormat.format(bundle
							.getString("EDIT_ROLE_PRIV_HEADER_1"),
							new Object[] { roleName }));
			if (m_log.isDebugEnabled()) {
				m_log
						.debug("editHeader="
								+ MessageFormat
										.format(
												bundle
														.getString("EDIT_ROLE_PRIV_HEADER_1"),
												new Object[] { roleName }));
			}
		} else {
			dictionaryData.put("editHeader",
					bundle.getString("CREATE_NEW_PRIV_ROLE_HEADER_1"));
			if (m_log.isDebugEnabled()) {
				m_log.debug("editHeader="
						+ bundle.getString("CREATE_NEW_PRIV_ROLE_HEADER_1"));
			}
		}
		dictionaryData.put("roleName", roleName);
		dictionaryData.put("node", "okNode");
		dictionaryData.put("table", "okTable");
		// The description comes from the cache as init or setData stored it; none becomes empty
		// text.
		String roleDescription = (String) updatedCache.get("roleDescription");
		if (roleDescription == null) {
			roleDescription = "";
		}
		dictionaryData.put("roleDescription", roleDescription);
		// Rows are built from the cached "sys_privs" flags, or from the defaults when none are
		// cached.
		GenDataObjectList sysPrivList = getSysPrivs(bajaContext);
		if (m_log.isInfoEnabled()) {
			m_log.info("list.length()=" + sysPrivList.getLength());
		}
		dictionaryData.put("row", sysPrivList);
		// A non-numeric value adds ERROR_NO_OPERATION to the message and leaves startRow at 0, so
		// the start row is not moved.
		final String valueProperty = page.getProperty("value");
		if (valueProperty != null && valueProperty.length() > 0) {
			try {
				startRow = Integer.parseInt(valueProperty);
			} catch (NumberFormatException ex) {
				errMsg += bundle.getString("ERROR_NO_OPERATION");
				m_log.warn("errMsg=" + errMsg + " " + "value" + "="
						+ valueProperty);
			}
		}
		// As on the role list, paging attributes appear only when the rows exceed one block;
		// startRow 3 would give setStart(2).
		if (sysPrivList.getMax() > sysPrivList.getBlockSize()) {
			if (startRow > 0) {
				sysPrivList.setStart(startRow - 1);
			}
			dictionaryData.put("blockSize", "" + sysPrivList.getBlockSize());
			dictionaryData.put("minValue", "1");
			dictionaryData.put("maxValue", "" + sysPrivList.getMax());
			dictionaryData.put("value", ""
					+ (sysPrivList.getStart() + 1));
		}
		if (errMsg != null && errMsg.length() > 0) {
			dictionaryData.put("updateResult", "updateFailed");
			dictionaryData.put("errMsg", errMsg);
			m_log.warn("errMsg=" + errMsg);
			updatedCache.remove("errMsg");
			setCachedObject(bajaContext, updatedCache);
		}
		return dictionaryData;
	}

	/**
	 * Supplies the users step of the wizard: a shuttle whose selected side is the cached
	 * "selected_users" and whose available side is the cached "availUser" list less those
	 * selected, both loaded by init. displayShuttle is "noData" only when both sides are empty.
	 * Errors from the cache and init are shown and cleared before the lists are built. The value
	 * and varName arguments are not read.
	 */
	public static DataObject getUsers(RenderingContext renderingContext,
			String value, String varName) {
		if (m_log.isInfoEnabled()) {
			m_log.info("entry");
		}
		int tgtBlockSize = 0;
		int value_ = 0;
		BajaContext context = BajaRenderingContext
				.getBajaContext(renderingContext);
		Page m_page = BajaRenderingContext.getPage(renderingContext);
		HttpServletRequest httpServletRequest = context.getServletRequest();
		ResourceBundle bundle = NLSUtil
				.getBundle(AdminResourceBundle.class.getName(),
						httpServletRequest);
		DictionaryData dictionaryData = new DictionaryData();
		String pageName = m_page.getName();
		String alternative = "Incomplete parameters";
		String roleName = PageUtil.getDecodedProperty(m_page, "roleName");
		String operation = PageUtil.getDecodedProperty(m_page, "operation");
		String updateResult = PageUtil.getDecodedProperty(m_page, "updateResult");
		Hashtable cache = getCachedObject(renderingContext);
		String errMsg = (String) cache.get("errMsg");
		if (errMsg == null) {
			errMsg = "";
		}
		// init runs here so that the user lists exist in the cache even when this step is the
		// first one opened.
		errMsg += init(context, m_page);
		if (errMsg != null && errMsg.length() > 0) {
			dictionaryData.put("updateResult", "updateFailed");
			dictionaryData.put("errMsg", errMsg);
			m_log.warn("errMsg=" + errMsg);
			cache.remove("errMsg");
			setCachedObject(context, cache);
		} else {
			dictionaryData.put("updateResult", "updateSucceeded");
		}
		// Read after init and the error clearing so the lists reflect what init stored.
		Hashtable cachedObject = getCachedObject(context);
		dictionaryData.put("roleName", roleName);
		dictionaryData.put("operation", operation);
		if (operation.equals("edit")) {
			dictionaryData
					.put("editHeader", MessageFormat.format(bundle
							.getString("EDIT_ROLE_PRIVS_USERS_HEADER"),
							new Object[] { roleName }));
		} else {
			dictionaryData.put("editHeader",
					bundle.getString("CREATE_ROLE_PRIVS_USERS_HEADER"));
		}
		String[] selectedUsers = (String[]) cachedObject.get("selected_users");
		if (selectedUsers == null) {
			selectedUsers = new String[0];
		}
		if (m_log.isInfoEnabled()) {
			m_log.info("selectedUsers length=" + selectedUsers.length);
		}
		GenDataObjectList selectedUserList = new GenDataObjectList(false);
		// getAvailableUsers reads "availUser" itself and removes the names given here; roleName is
		// passed but not read by it.
		GenDataObjectList availableUserList = getAvailableUsers(context, selectedUsers,
				roleName);
		if (selectedUsers.length > 0) {
			for (int i = 0; i < selectedUsers.length; ++i) {
				DictionaryData userRow = new DictionaryData();
				userRow.put("selUser", selectedUsers[i]);
				selectedUserList.addItem(userRow);
			}
		}
		// The shuttle is shown when either side has entries; an empty pair shows the no-data state
		// instead.
		if (availableUserList.getLength() > 0 || selectedUserList.getLength() > 0) {
			dictionaryData.put("displayShuttle", "hasData");
		} else {
			dictionaryData.put("displayShuttle", "noData");
		}
		dictionaryData.put("availableUsers", availableUserList);
		dictionaryData.put("selectedUserList", selectedUserList);
		dictionaryData.put("availableUsersHeader", bundle
				.getString("AVAILABLE_USERS"));
		dictionaryData.put("selectedTargetsHeader", bundle
				.getString("SELECTED_USERS"));
		return dictionaryData;
	}

	/**
	 * Supplies the standalone assign-users page reached through assignUsers. Available and
	 * selected users come from getSelectedUsers, which returns the lists assignUsers cached or
	 * queries mgmt_user.get_role_users when either is missing. Unlike getUsers it does not call
	 * init, always uses the edit header, and adds a cancel link back to the role list. The value
	 * and varName arguments are not read.
	 */
	public static DataObject getUserUpdate(
			RenderingContext renderingContext, String value, String varName) {
		if (m_log.isInfoEnabled()) {
			m_log.info("entry");
		}
		int tgtBlockSize = 0;
		int value_ = 0;
		BajaContext bajaContext = BajaRenderingContext
				.getBajaContext(renderingContext);
		Page m_page = BajaRenderingContext.getPage(renderingContext);
		HttpServletRequest httpServletRequest = bajaContext.getServletRequest();
		ResourceBundle bundle = NLSUtil
				.getBundle(AdminResourceBundle.class.getName(),
						httpServletRequest);
		DictionaryData dictionaryData = new DictionaryData();
		String pageName = m_page.getName();
		String alternative = "Incomplete parameters";
		String updateResult = PageUtil.getDecodedProperty(m_page, "updateResult");
		Hashtable cache = getCachedObject(bajaContext);
		String errMsg = (String) cache.get("errMsg");
		if (errMsg == null) {
			errMsg = "";
		}
		String roleName = PageUtil.getDecodedProperty(m_page, "roleName");
		String operation = PageUtil.getDecodedProperty(m_page, "operation");
		if (m_log.isInfoEnabled()) {
			m_log.info("roleName=" + roleName);
		}
		dictionaryData.put("roleName", roleName);
		dictionaryData.put("operation", operation);
		// The header always uses the edit form with the role name, because this page only serves
		// existing roles.
		dictionaryData.put("editHeader", MessageFormat.format(bundle
				.getString("EDIT_ROLE_PRIVS_USERS_HEADER"),
				new Object[] { roleName }));
		String[] selectedUsers = null;
		String[] availUsers = null;
		try {
			// element 0 holds the available users, element 1 the selected ones
			final Vector users = getSelectedUsers(bajaContext,
					roleName);
			availUsers = (String[]) users.elementAt(0);
			selectedUsers = (String[]) users.elementAt(1);
		} catch (Exception ex) {
			m_log.error(ex.getMessage(), ex);
			errMsg += ex.getMessage();
		}
		// A message from the cache or from the user lookup marks the result updateFailed; the
		// cached copy is removed after it is read.
		if (errMsg != null && errMsg.length() > 0) {
			dictionaryData.put("updateResult", "updateFailed");
			dictionaryData.put("errMsg", errMsg);
			m_log.warn("errMsg=" + errMsg);
			cache.remove("errMsg");
			setCachedObject(bajaContext, cache);
			final Hashtable refreshedCache = getCachedObject(bajaContext);
		} else {
			dictionaryData.put("updateResult", "updateSucceeded");
		}
		// A failed lookup leaves selectedUsers null; it becomes empty so the loop below and
		// getAvailableUsers work on an empty list.
		if (selectedUsers == null) {
			selectedUsers = new String[0];
		}
		if (m_log.isInfoEnabled()) {
			m_log.info("selectedUsers length=" + selectedUsers.length);
		}
		GenDataObjectList selectedUserList = new GenDataObjectList(false);
		// The available side is built from the cached "availUser" list minus the selected users,
		// not from the availUsers array fetched above.
		GenDataObjectList availableUserList = getAvailableUsers(bajaContext, selectedUsers,
				roleName);
		if (selectedUsers != null && selectedUsers.length > 0) {
			for (int i = 0; i < selectedUsers.length; ++i) {
				DictionaryData userRow = new DictionaryData();
				userRow.put("selUser", selectedUsers[i]);
				selectedUserList.addItem(userRow);
				if (m_log.isDebugEnabled()) {
					m_log.debug("adding user " + selectedUsers[i]
							+ " to selected list");
				}
			}
		}
		if (availableUserList.getLength() > 0 || selectedUserList.getLength() > 0) {
			dictionaryData.put("displayShuttle", "hasData");
		} else {
			dictionaryData.put("displayShuttle", "noData");
		}
		dictionaryData.put("availableUsers", availableUserList);
		dictionaryData.put("selectedUserList", selectedUserList);
		dictionaryData.put("availableUsersHeader", bundle
				.getString("AVAILABLE_USERS"));
		dictionaryData.put("selectedTargetsHeader", bundle
				.getString("SELECTED_USERS"));
		// Cancel returns to the role list through the "refresh" event built by getCancelDest.
		dictionaryData.put("cancelDestination", getCancelDest(bajaContext));
		return dictionaryData;
	}

	/**
	 * Supplies the summary step. After init succeeds it lists the cached description, granted
	 * roles, system privileges, target privilege rows and users, each as an optional table with
	 * its own paging property. When the pending cached message plus init's message is not empty,
	 * it returns at once with only updateFailed and the message, leaving every table out. The
	 * tables show the wizard's cached state, not the database.
	 */
	public static DataObject getSummary(RenderingContext context,
			String value, String varName) {
		if (m_log.isInfoEnabled()) {
			m_log.info("entry");
		}
		int tgtBlockSize = 0;
		int privBlockSize = 0;
		final int roleBlockSize = 0;
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page content = BajaRenderingContext.getPage(context);
		HttpServletRequest httpServletRequest = bajaContext.getServletRequest();
		ResourceBundle bundle = NLSUtil.getBundle(
				AdminResourceBundle.class.getName(), httpServletRequest);
		DictionaryData dictionaryData = new DictionaryData();
		String pageName = content.getName();
		final Vector sysPrivList = new Vector();
		new GenDataObjectList(true);
		String name = PageUtil.getDecodedProperty(content, "roleName");
		String operation = PageUtil.getDecodedProperty(content, "operation");
		String updateResult = PageUtil.getDecodedProperty(content,
				"updateResult");
		int privTableSize = 0;
		GenDataObjectList dataObjectList = null;
		Hashtable cache = getCachedObject(context);
		String cachedErr = (String) cache.get("errMsg");
		if (cachedErr == null) {
			cachedErr = "";
		}
		String errMsg;
		// The assignment inside the condition joins the pending message and init's result; the
		// combined text can never be null, so the length test alone decides.
		if ((errMsg = cachedErr + init(bajaContext, content)) != null
				&& errMsg.length() > 0) {
			dictionaryData.put("updateResult", "updateFailed");
			dictionaryData.put("errMsg", errMsg);
			m_log.warn("errMsg=" + errMsg);
			cache.remove("errMsg");
			setCachedObject(bajaContext, cache);
			return dictionaryData;
		}
		dictionaryData.put("updateResult", "updateSucceeded");
		Hashtable currentCache = getCachedObject(context);
		dictionaryData.put("roleName", name);
		dictionaryData.put("operation", operation);
		// The name is passed as the MessageFormat argument, so {0} in the header becomes the role
		// name.
		if (operation.equals("edit")) {
			dictionaryData.put("editHeader",
					MessageFormat.format(bundle
							.getString("EDIT_ROLE_PRIVS_SUMMARY_HEADER"),
							name));
		} else {
			dictionaryData.put("editHeader", bundle
					.getString("CREATE_ROLE_PRIVS_SUMMARY_HEADER"));
		}
		String description;
		if ((description = (String) currentCache.get("roleDescription")) != null
				&& description.length() > 0) {
			dictionaryData.put("roleDescription", description);
			dictionaryData.put("hasRoleDescription", "true");
		} else {
			dictionaryData.put("hasRoleDescription", "false");
		}
		// "roles" holds the [name, description] rows saved by setData from step 2 or loaded by
		// init.
		final String[][] roles = (String[][]) currentCache.get("roles");
		if (roles != null && roles.length >= 1) {
			final GenDataObjectList roleList = new GenDataObjectList(true);
			dictionaryData.put("hasRoles", "true");
			for (int i = 0; i < roles.length; ++i) {
				final DictionaryData roleRow = new DictionaryData();
				roleRow.put("value", roles[i][0]);
				roleRow.put("roleDescription", roles[i][1]);
				roleList.addItem(roleRow);
				if (m_log.isDebugEnabled()) {
					m_log.debug("roleDescription adding role "
							+ roles[i][0] + " description="
							+ roles[i][1]);
				}
			}
			roleList.setStart(0);
			final String roleTableValue;
			// roleTableValue is the 1-based start recorded by doGoTo; the parsed number is kept in
			// privBlockSize, which stays 0 when the property is absent.
			if ((roleTableValue = content.getProperty("roleTableValue")) != null
					&& roleTableValue.length() > 0) {
				try {
					privBlockSize = Integer.parseInt(roleTableValue);
				} catch (NumberFormatException ex) {
					errMsg += bundle
							.getString("ERROR_NO_OPERATION");
					m_log.warn("errMsg=" + errMsg + " "
							+ "roleTableValue" + "=" + roleTableValue);
				}
			}
			if (roleList.getMax() > roleList.getBlockSize()) {
				if (privBlockSize > 0) {
					roleList.setStart(privBlockSize - 1);
				}
				dictionaryData.put("roleTableBlockSize", ""
						+ roleList.getBlockSize());
				dictionaryData.put("roleTableMinValue", "1");
				dictionaryData.put("roleTableMaxValue", ""
						+ roleList.getMax());
				dictionaryData.put("roleTableValue", ""
						+ (roleList.getStart() + 1));
			}
			dictionaryData.put("roleValue", roleList);
		} else {
			dictionaryData.put("hasRoles", "false");
		}
		final String[] sysPrivs;
		// System privileges are listed only when the cached array has exactly SYS_PRIV_LEN flags;
		// each "true" flag at index j shows the resource entries numbered j+1.
		if ((sysPrivs = (String[]) currentCache.get("sys_privs")) != null
				&& sysPrivs.length == RepConstants.SYS_PRIV_LEN) {
			for (int j = 0; j < sysPrivs.length; ++j) {
				if (sysPrivs[j] != null && sysPrivs[j].equals("true")) {
					// resource keys for the system privileges are numbered from 1
					String[] priv = new String[2];
					priv[0] = bundle.getString("SYS_PRIV_"
							+ new Integer(j + 1).toString());
					priv[1] = bundle.getString("SYS_PRIV_DESC_"
							+ new Integer(j + 1).toString());
					sysPrivList.addElement(priv);
				}
			}
		}
		if (sysPrivList.size() > 0) {
			final GenDataObjectList sysPrivRows = new GenDataObjectList(true);
			dictionaryData.put("hasSysPrivs", "true");
			for (int k = 0; k < sysPrivList.size(); ++k) {
				final DictionaryData privRow = new DictionaryData();
				final String[] sysPriv = (String[]) sysPrivList.elementAt(k);
				privRow.put("value", sysPriv[0]);
				privRow.put("roleDescription", sysPriv[1]);
				sysPrivRows.addItem(privRow);
			}
			dictionaryData.put("sysPrivsValue", sysPrivRows);
		} else {
			dictionaryData.put("hasSysPrivs", "false");
		}
		final String[][] targetPrivs = (String[][]) currentCache
				.get("selected_target_privs");
		// The column count is read before the rows are used so the tarPriRen loop matches the
		// width stored by init.
		final int columnSize = getColumnSize(bajaContext, currentCache);
		if (targetPrivs != null && targetPrivs.length > 0) {
			dictionaryData.put("hasTargetPrivs", "true");
			// One flag per privilege column from index 5 to the end, e.g. tarPriRen1 to tarPriRen7
			// for 12 columns.
			for (int l = 1; l <= columnSize - 5; ++l) {
				dictionaryData.put("tarPriRen"
						+ new Integer(l).toString(), "true");
			}
			// Each helper may store an error in the cache, so the table is read again between the
			// calls.
			final GenDataObjectList privList = getTargetPrivilegesList(
					bajaContext, content, currentCache);
			final Hashtable privCache = getCachedObject(bajaContext);
			dictionaryData.put("row", privList);
			final GenDataObjectList targetPrivilegesHeaderList = getTargetPrivilegesHeaderList(
					bajaContext, privCache);
			currentCache = getCachedObject(bajaContext);
			dictionaryData.put("column", targetPrivilegesHeaderList);
			final GenDataObjectList targetPrivilegesFormatList = getTargetPrivilegesFormatList(
					bajaContext, currentCache);
			dictionaryData.put("columnFormats", targetPrivilegesFormatList);
			privList.setStart(0);
			final String privTableValue;
			if ((privTableValue = content.getProperty("privTableValue")) != null
					&& privTableValue.length() > 0) {
				try {
					privTableSize = Integer.parseInt(privTableValue);
				} catch (NumberFormatException ex) {
					errMsg += bundle
							.getString("ERROR_NO_OPERATION");
					m_log.warn("errMsg=" + errMsg + " "
							+ "privTableValue" + "=" + privTableValue);
				}
			}
			if (privList.getMax() > privList.getBlockSize()) {
				if (privTableSize > 0) {
					privList.setStart(privTableSize - 1);
				}
				dictionaryData.put("privTableBlockSize", ""
						+ privList.getBlockSize());
				dictionaryData.put("privTableMinValue", "1");
				dictionaryData.put("privTableMaxValue", ""
						+ privList.getMax());
				dictionaryData.put("privTableValue", ""
						+ (privList.getStart() + 1));
			}
			dictionaryData.put("row", privList);
		} else {
			dictionaryData.put("hasTargetPrivs", "false");
		}
		final String[] users;
		// Users are listed in their cached order; unlike viewRoleData, this table does not sort
		// them.
		if ((users = (String[]) currentCache.get("selected_users")) != null
				&& users.length > 0) {
			final GenDataObjectList userList = new GenDataObjectList(true);
			dictionaryData.put("hasUsers", "true");
			for (int n = 0; n < users.length; ++n) {
				final DictionaryData userRow = new DictionaryData();
				userRow.put("value", users[n]);
				userList.addItem(userRow);
			}
			userList.setStart(0);
			final String userTableValue;
			if ((userTableValue = content.getProperty("userTableValue")) != null
					&& userTableValue.length() > 0) {
				try {
					tgtBlockSize = Integer.parseInt(userTableValue);
				} catch (NumberFormatException ex) {
					errMsg += bundle
							.getString("ERROR_NO_OPERATION");
					m_log.warn("errMsg=" + errMsg + " "
							+ "userTableValue" + "=" + userTableValue);
				}
			}
			if (userList.getMax() > userList.getBlockSize()) {
				if (tgtBlockSize > 0) {
					userList.setStart(tgtBlockSize - 1);
				}
				dictionaryData.put("userTableBlockSize", ""
						+ userList.getBlockSize());
				dictionaryData.put("userTableMinValue", "1");
				dictionaryData.put("userTableMaxValue", ""
						+ userList.getMax());
				dictionaryData.put("userTableValue", ""
						+ (userList.getStart() + 1));
			}
			dictionaryData.put("userValue", userList);
		} else {
			dictionaryData.put("hasUsers", "false");
		}
		// Paging errors found after the early return are reported here, and the cached message is
		// removed.
		if (errMsg != null && errMsg.length() > 0) {
			dictionaryData.put("updateResult", "updateFailed");
			dictionaryData.put("errMsg", errMsg);
			m_log.warn("errMsg=" + errMsg);
			currentCache.remove("errMsg");
			setCachedObject(bajaContext, currentCache);
		}
		return dictionaryData;
	}

    /**
     * Returns the data for the target step of the role pages.
     * Available targets are built from the target types, selected targets are read from cache.
     *
     * @param  context RenderingContext created from ServletRequest
     * @param  ns not used
     * @param  node not used
     * @return DataObject DictionaryData dictionary containing all informations for the target step
     */
    public static DataObject getRoleTargets(RenderingContext context, String ns, String node) {

    // Supplies step 4, target selection. After init it builds the target type choice list and a
    // shuttle: the selected side lists each cached target privilege row as display name with type
    // label in parentheses, and the available side holds targets of the chosen type not yet
    // selected. displayShuttle is always "hasData" here. Errors from the cache and init are shown
    // and cleared at the start.
    if (m_log.isInfoEnabled()) m_log.info("entry");
	int   selTargetSize = 0;
	int   availSize = 0;
	int   i=0;
	// grab references to the context and page
	BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
	Page compPage = BajaRenderingContext.getPage(context);

    HttpServletRequest request = bajaContext.getServletRequest();
    ResourceBundle res_bundle = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(
                AdminResourceBundle.class
                   .getName(),request);

    // Fetch local values
    int columnSize = 0;
    DictionaryData model = new DictionaryData();

    String operation = compPage.getName();
    String event_value        = PageUtil.getDecodedProperty(compPage, "updateResult");

    Hashtable cachedObject = getCachedObject(context);
    // If the init fails or if store to cache fails then we want to let the user know - so add error to stack
    // errors stored in cache
    String str = (String)cachedObject.get("errMsg");
    if(str==null) str="";
    // init may write an error into the cache, which is why the table is read again after this
    // point.
    str+=init(bajaContext, compPage);
    if((str != null) && (str.length()>0)) {
        model.put("updateResult", "updateFailed");
        model.put("errMsg", str);
        m_log.warn("errMsg="+str);
        cachedObject.remove("errMsg");
        setCachedObject(bajaContext, cachedObject);
    } else {
        model.put("updateResult", "updateSucceeded");
    }

    // The width comes from "targetPrivColumns" set by init, and sizes the empty row array used
    // when no targets are selected yet.
    cachedObject = getCachedObject(bajaContext);
    columnSize =  getColumnSize(bajaContext,cachedObject);
    // get information from previous page
    String roleName = PageUtil.getDecodedProperty(compPage, "roleName");
    // The page name read above is replaced here by the operation property, which decides the
    // header.
    operation = PageUtil.getDecodedProperty(compPage, "operation");
    String typeSelected = PageUtil.getDecodedProperty(compPage, "typeChoice");


    model.put("roleName", roleName);
    model.put("operation", operation);
    // typeSelected decides which type row is marked selected and which targets are offered on the
    // available side.
    GenDataObjectList targetTypes = getTargetTypeList(context, typeSelected,cachedObject);

    cachedObject = getCachedObject(context);
    String tmps = (String) cachedObject.get("errMsg");
    if(tmps!=null) tmps=str+tmps;

    model.put("tgt", targetTypes);


    // Determine name of page for user
	if (operation.equals("edit")) {
        //message format is Edit Role {0} layered on message
		model.put("editHeader", MessageFormat.format(
            res_bundle.getString(
            "EDIT_ROLE_STEP_3_HEADER"), new Object[] {roleName}));
	}
	else {
		model.put("editHeader", res_bundle.getString(
             "CREATE_ROLE_STEP_3_HEADER") );
	}


	model.put("displayShuttle", "hasData");

	String[][] selTargetMerged;

	selTargetMerged = (String[][])cachedObject.get("selected_target_privs");

  // With no rows yet an empty array is used, so the available list excludes nothing.
  if (selTargetMerged == null) {
		selTargetMerged = new String[0][columnSize];
	}

    //Make availables list
    GenDataObjectList oaTargets = getAvailableTargetList(context,selTargetMerged,typeSelected,cachedObject);
	// getAvailableTargetList caches its filtered targets under "availTargets", so the table is
	// read again after it.
	cachedObject = getCachedObject(context);
	GenDataObjectList oTarget = new GenDataObjectList(false);
	int arrayLength = selTargetMerged.length;

	// Example: a row with display name db1 and type label Database is shown as "db1(Database)".
	for(int j=0;j< arrayLength ;j++) {
        DictionaryData tempData =  new DictionaryData();
		tempData.put("selTarget",selTargetMerged[j][2]+"("+selTargetMerged[j][3] +")");
		oTarget.addItem(tempData);
	}

	model.put("availableTargets", oaTargets);
	model.put("selectedTargets", oTarget);
	model.put("availableTargetsHeader",res_bundle.getString("AVAILABLE_TARGETS"));
	model.put("selectedTargetsHeader",res_bundle.getString("SELECTED_TARGETS"));
    return model;
    }

    /**
     * Method used for get targets/target privileges data from rolePrivs pages
     *
     * @param  context RenderingContext created from ServletRequest
     * @param  ns not used
     * @param  node not used
     * @return DataObject containing all model data
     */
    public static DataObject getRoleTargetPrivs(RenderingContext context, String ns, String node) {

   // Supplies step 5, the target privilege grid. After init it builds the type list; when target
   // rows are cached it fills the rows, headers, column widths and paging for the privilege table
   // and enables the batch controls. A group choice list from getGroupList is added when composite
   // group targets exist. Errors from the cache, init, the type list and paging are joined, and
   // the cached message is removed on failure.
   if (m_log.isInfoEnabled()) m_log.info("entry");
	int   selsize = 0;
	int   availSize = 0;
	int   i=0;
	// grab references to the context and page
	BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
	Page compPage = BajaRenderingContext.getPage(context);

    HttpServletRequest request = bajaContext.getServletRequest();
	ResourceBundle res_bundle = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(
                AdminResourceBundle.class
                   .getName(),request);

    DataObject OFR_model;  // Data model to send back

    OFR_model = new DictionaryData();
    DictionaryData model = (DictionaryData)OFR_model;
    // get information from previous page
    String operation = compPage.getName();
    String operations="Incomplete parameters";
    String event_value        = PageUtil.getDecodedProperty(compPage, "updateResult");

    String  errStack = "";
    String cachedErr =(String)getCachedObject(bajaContext).get("errMsg");
    if(cachedErr==null) cachedErr="";
    // The pending cached message is read before init, since init may write its own message into
    // the cache.
    errStack =  cachedErr+init(bajaContext, compPage);

    Hashtable cachedObject = getCachedObject(context);
    String roleName = PageUtil.getDecodedProperty(compPage, "roleName");
    operation = PageUtil.getDecodedProperty(compPage, "operation");
    String typeSelected = PageUtil.getDecodedProperty(compPage, "typeChoice");

    model.put("roleName", roleName);
    model.put("operation", operation);

    GenDataObjectList targetTypes = getTargetTypeList(context,typeSelected,cachedObject);

    // Read again after getTargetTypeList, whose error is appended to errStack.
    cachedObject = getCachedObject(bajaContext);
    String tmps = (String) cachedObject.get("errMsg");
     if(tmps!=null) errStack=errStack+tmps;
	model.put("tgt", targetTypes);


	if (operation.equals("edit")) {

		model.put("editHeader", MessageFormat.format(
			res_bundle.getString(
        "EDIT_ROLE_STEP_4_HEADER"), new Object[] {roleName}));
	}
	else {
            model.put("editHeader", res_bundle.getString(
           "CREATE_ROLE_STEP_4_HEADER"));
	}
	model.put("node", "okNode");
	model.put("table", "okTable");
	GenDataObjectList targets = new GenDataObjectList(true);
	String[][] selTargetData;

     selTargetData = (String[][])cachedObject.get("selected_target_privs");
	// No selected targets means there is no grid to show; the displayShuttle flag tells the page
	// so.
	if (selTargetData == null || selTargetData.length < 1) {
		model.put("displayShuttle", "noData");
	}
	else {
		model.put("displayShuttle", "hasData");
		model.put("batchPriv","hasData");
		// Example: a cached width of 12 gives 10 here, so tarPriRen1 to tarPriRen5 are set.
		// tarPriRen5 is also set on its own below, so it is "true" even when the loop stops
		// earlier, as with the default width of 10, where the loop sets only tarPriRen1 to
		// tarPriRen3.
		int columnSize =  getColumnSize(bajaContext,cachedObject) - 2;//for target name and Type and rem. . First col is for Type and snd is for Delete

        for (int j=1;j<=(columnSize-5);j++) {  //last column has the column specific
			model.put("tarPriRen"+new Integer(j).toString(),"true");
		}
        model.put("tarPriRen5","true");

        //since select target has selected targets
		targets = getTargetPrivilegesList(bajaContext, compPage,cachedObject);
		Hashtable cache = getCachedObject(bajaContext);
		model.put("row", targets);
		GenDataObjectList columnHeader =  getTargetPrivilegesHeaderList(bajaContext,cache);
		cachedObject = getCachedObject(bajaContext);
		model.put("column", columnHeader);
		model.put("columnFormats", getTargetPrivilegesFormatList(bajaContext,cachedObject));
        String val = compPage.getProperty("privTableValue");
		int curr=0;
		model.put("column", columnHeader);
        // The start is reset to the first block before the posted privTableValue, if any, moves
        // it.
        targets.setStart(0);
		if((val!=null)&&(val.length()>0)) {
			try{
				curr = Integer.parseInt(val);
			}catch(NumberFormatException numfex) {
                errStack += res_bundle.getString("ERROR_NO_OPERATION");
                m_log.warn("errMsg="+errStack +" "+"privTableValue" + "="+val);
            }
		}

        // Paging attributes appear only when the rows exceed one block; a non-numeric
        // privTableValue adds ERROR_NO_OPERATION and leaves the first block shown.
        if(targets.getMax() > targets.getBlockSize()) {
            if(curr > 0) {
                targets.setStart(curr-1);
            }

            model.put("privTableBlockSize", ""+targets.getBlockSize());
            model.put("privTableMinValue", ""+1);
            model.put("privTableMaxValue", ""+targets.getMax());
            model.put("privTableValue", ""+ (targets.getStart() + 1));
        }
	}


    // getGroupList may also set the selected index on model. With no composite group rows the
    // add-to-group control gets "noData".
    GenDataObjectList groups = getGroupList(bajaContext,cachedObject,model);
    if (groups == null || groups.getLength() < 1) {
        model.put("displayAddToGroup", "noData");
    }
    else {
        model.put("displayAddToGroup", "hasData");
        model.put("groupKey", groups);
    }


    // The cached message is removed only on failure; a success leaves the cache as it is.
    if((errStack != null) && (errStack.length()>0)) {
        model.put("updateResult", "updateFailed");
        model.put("errMsg", errStack);
        cachedObject.remove("errMsg");
        setCachedObject(bajaContext, cachedObject);
    } else {
        model.put("updateResult", "updateSucceeded");
    }

    return OFR_model;
    }

    /**
     * Method used for get role data from rolePrivs pages
     *
     * @param  context RenderingContext created from ServletRequest
     * @param  ns not used
     * @param  node not used
     * @return DataObject containing all model data
     */
    public static DataObject getRoleRoles(RenderingContext context, String ns, String node) {
    // Supplies step 2, granted roles. After init it builds a shuttle whose selected side is the
    // cached "roles" rows and whose available side is every role in "availRole" that is neither
    // selected nor the role being edited. Descriptions fill availDesc and selDesc, with empty text
    // for null. When both sides are empty only displayShuttle "noData" is set and neither list is
    // added.
    if (m_log.isInfoEnabled()) m_log.info("Entry");
	BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
	Page compPage = BajaRenderingContext.getPage(context);


	String operation = compPage.getName();
    ResourceBundle res_bundle = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(
                AdminResourceBundle.class
                   .getName(),bajaContext.getServletRequest());
    String roleName = PageUtil.getDecodedProperty(compPage, "roleName");

	operation = PageUtil.getDecodedProperty(compPage, "operation");

    DictionaryData model = new DictionaryData();
	String event_value        = PageUtil.getDecodedProperty(compPage, "updateResult");
    String  errStack = "";
    Hashtable cachedObject = getCachedObject(context);
    errStack     = (String)cachedObject.get("errMsg");
    if(errStack==null) errStack="";
    // init runs before the lists are read so that "availRole" and, for edit or createLike, "roles"
    // are in the cache.
    errStack += init(bajaContext, compPage);
    if((errStack != null) && (errStack.length()>0)) {
        model.put("updateResult", "updateFailed");
        model.put("errMsg", errStack);
        m_log.warn("errMsg="+errStack);
        cachedObject.remove("errMsg");
        setCachedObject(bajaContext, cachedObject);
    } else {
        model.put("updateResult", "updateSucceeded");
    }


    cachedObject = getCachedObject(context);
	if (operation.equals("edit")) {

		model.put("editHeader", MessageFormat.format(
			res_bundle.getString("ROLE_PRIVS_ROLE_EDIT_HEADER"), new Object[] {roleName}));
	}
	else {
            model.put("editHeader", res_bundle.getString(
            "ROLE_PRIVS_ROLE_CREATE_HEADER"));
	}

	String[][] availRoleArray=new String[0][2];
	String[][] mySelArray;
	Vector sOne            = new Vector();
	Vector tempVector                    = new Vector();
	String[][] availArray = (String[][])cachedObject.get("availRole");
	// "availRole" normally comes from init; if missing it is loaded and cached here.
	if(availArray==null) {
		availArray = getAvailableRoles(bajaContext,cachedObject);
        cachedObject.put("availRole",availArray);
        setCachedObject(bajaContext, cachedObject);
        cachedObject = getCachedObject(bajaContext);
	}
	mySelArray= (String[][]) cachedObject.get("roles");
	if (mySelArray==null) {
            if (m_log.isInfoEnabled()) m_log.info("selectedRoles is null");
    }
    else {
        if (m_log.isDebugEnabled()) {
            for (int l = 0; l < mySelArray.length; l++) {
                m_log.debug("selected role from cache="+mySelArray[l][0]+" "+mySelArray[l][1]);
            }
        }
    }
	// take our selected and make a vector/list of them
	// then use this to compare with the available ones and
	// build up a final array to form the select multi list
	// containing candidates for selection
	boolean alreadySelected = false;
	int sSelected;
    // Empty arrays replace missing ones so the comparison loops below need no null checks.
    if (mySelArray == null) mySelArray = new String[0][2];
    if (availArray == null) availArray = new String[0][2];
	// A linear search per available role, so the cost grows as available times selected. Example:
	// with A, B and C available, B selected and the role itself named C, only A is offered.
	for (int k=0;k<availArray.length;k++) {

		alreadySelected = false;
		sSelected = 0;
		while (!alreadySelected && sSelected < mySelArray.length) {
			if (mySelArray[sSelected][0] != null &&
				mySelArray[sSelected][0].equals(availArray[k][0]))
				alreadySelected = true;
			else sSelected++;
		}
		// Excluding roleName keeps a role from being offered to itself as a granted role.
		if (!alreadySelected && !roleName.equals(availArray[k][0])) {

			if (m_log.isDebugEnabled())
				m_log.debug("Adding role " + availArray[k][0]
					+ " to available roles - description " + availArray[k][1]);
			sOne.addElement(availArray[k]);

		}
		else {
			if (m_log.isDebugEnabled())
				m_log.debug("not adding role " + availArray[k][0]
					+ " j=" + sSelected + " roleName=" + roleName);
		}
	} // outer for loop


    GenDataObjectList aTargets = new GenDataObjectList(false);
    GenDataObjectList sTargets = new GenDataObjectList(false);
	for (int h=0;h<sOne.size();h++) {
        DictionaryData data = new DictionaryData();
		String[] temp = (String[]) sOne.elementAt(h);

        data.put("availRole", temp[0]);
		if (temp[1] != null) {
			if (m_log.isDebugEnabled())
				m_log.debug("decription for " + temp[0] + "=" + temp[1]);
            data.put("availDesc", temp[1]);
		}
		else {
			if (m_log.isDebugEnabled())
				m_log.debug("decription for " + temp[0] + " is null");
            data.put("availDesc", "");
		}
		aTargets.addItem(data);
	}

	// format the selected list as the candidate list
	// using the decription as non-option labels

	for (int j=0;j<mySelArray.length;j++) {
		// Rows with a null name are not shown on the selected side.
		if (mySelArray[j][0] != null) {
            DictionaryData data = new DictionaryData();
            data.put("selRole", mySelArray[j][0]);
			if (mySelArray[j][1] != null) {
				if (m_log.isDebugEnabled())
					m_log.debug("decription for " + mySelArray[j][0] + "=" + mySelArray[j][1]);
                    data.put("selDesc", mySelArray[j][1]);
			} // if we have a description for this option value...
			else {
				if (m_log.isDebugEnabled())
					m_log.debug("decription for " + mySelArray[j][0] + " is null");
                    data.put("selDesc", "");
			}
            sTargets.addItem(data);
		} // ignore null option values in the selected array
	}//  for (int j=0; ...
	if (m_log.isInfoEnabled())
		m_log.info("aTargets.getLength = " + aTargets.getLength()
			+ " sTargets.getlength=" + sTargets.getLength());
	// The shuttle is shown when either side has entries.
	if (aTargets.getLength() < 1 && sTargets.getLength() < 1)
		model.put("displayShuttle", "noData");
	else {
		model.put("displayShuttle", "hasData");
		model.put("availableRoles", aTargets);
		model.put("selectedRoles", sTargets);
	}

    return model;
    }

    /**
     * Method used as display steps pages
     *
     * @param  context RenderingContext created from ServletRequest
     * @param  ns not used
     * @param  node not used
     * @return DataObject containing the steps data
     */
    public static DataObject getSteps(RenderingContext context, String ns, String node) {

		// grab references to the context and page
		BajaContext bajaContext    = BajaRenderingContext.getBajaContext(context);

		// Maps the current page name to the train's selectedIndex (1-based step) and selectedItem
		// (0-based), and adds the cancel link; any page not listed, such as the summary, maps to
		// step 7. The numbering matches the value codes that doGoTo turns back into pages. The ns
		// and node arguments are not read.
		Page compPage    = BajaRenderingContext.getPage(context);
		String operation = compPage.getName();
        DictionaryData OFR_model = new DictionaryData();
		OFR_model.put("cancelDestination", getCancelDest(bajaContext));

        if (operation.equals("admin/rep/rolePrivsSystem")) {
            OFR_model.put("selectedIndex", "1");
            OFR_model.put("selectedItem", "0");
        }
        else if (operation.equals("admin/rep/rolePrivsRoles")) {
            OFR_model.put("selectedIndex", "2");
            OFR_model.put("selectedItem", "1");
        }
        else if (operation.equals("admin/rep/rolePrivsSystemPriv")) {
            OFR_model.put("selectedIndex", "3");
            OFR_model.put("selectedItem", "2");
        }
        else if (operation.equals("admin/rep/rolePrivsTarget")) {
            OFR_model.put("selectedIndex", "4");
            OFR_model.put("selectedItem", "3");
        }
        else if (operation.equals("admin/rep/rolePrivsTargetPriv")) {
            OFR_model.put("selectedIndex", "5");
            OFR_model.put("selectedItem", "4");
        }
        else if (operation.equals("admin/rep/rolePrivsUsers")) {
            OFR_model.put("selectedIndex", "6");
            OFR_model.put("selectedItem", "5");
        }
        else  {
            OFR_model.put("selectedIndex", "7");
            OFR_model.put("selectedItem", "6");
        }
      return OFR_model;
    }


    /**
     * Method used for navigation from page to page from rolePrivs pages
     *
     * @param  bajaContext BajaContext
     * @param  compPage
     * @param  event
     * @return an EventResult
     *
     */
    public static EventResult finish(BajaContext bajaContext, Page compPage, PageEvent event) throws Throwable {
        // Handles the action that leads from a wizard step to the summary. When checkPage accepts
        // the page it captures the role name and, on step 1, the description, saves the page's
        // form values through setData and targets the summary page; a setData error sends the user
        // back to step 1 with updateFailed. The role name, type choice and operation are copied
        // onto the target page so the next data provider finds them. When checkPage rejects the
        // page, the page it returned is shown instead.
        int i=0;
        int j=0;
        if (m_log.isDebugEnabled()){
            m_log.debug("entry");
            Enumeration ev_en = event.getParameterNames();
            while(ev_en.hasMoreElements()) {
                String ev_paramName=(String)ev_en.nextElement();
                String ev_val=event.getParameter(ev_paramName);
                m_log.debug("Event parameter ="+ev_paramName + " value="+ev_val);
            }
        }

        Hashtable cachedData = getCachedObject(bajaContext);

        String name = compPage.getName();
        String operation = PageUtil.getDecodedProperty(compPage, "operation");
        

        String nextPage = new String();
        String thisPage = new String();

        String typeSelected = PageUtil.getDecodedProperty(compPage, "typeChoice");
        // Check that we have all the necessary data and handle if not
        Page errorPage = checkPage(bajaContext, compPage, event);

        // checkPage returns the same page object when the operation and role name pass; any other
        // page is where it wants the user to go, with the error already cached.
        if (errorPage.equals(compPage)) { // was okay
            if (m_log.isInfoEnabled()) m_log.info("checkpage OK");
            errorPage = new Page("admin/rep/rolePrivsSummary");
            String roleName;
            // On step 1 a new or copied role takes its name from the posted form field; an edit
            // takes it from the page property. The posted description is cached here before
            // setData stores it again.
            if (compPage.getName().equals("admin/rep/rolePrivsSystem")) {
                if (!operation.equals("edit")) {
                    roleName = event.getParameter("roleName");
                } else {
                    roleName = PageUtil.getDecodedProperty(compPage, "roleName");
                }
                String sTmp = event.getParameter("roleDescription");
                if (sTmp == null) sTmp = "";
                cachedData.put("roleDescription",sTmp);
                setCachedObject(bajaContext, cachedData);

            } else {
                roleName = PageUtil.getDecodedProperty(compPage, "roleName");
            }
            // For createLike the source role travels on as a page property so getRoleData can
            // still name it in the header.
            if (operation.equals("createLike")) {
                String value = PageUtil.getDecodedProperty(compPage, "oldRole");
                errorPage.setProperty("oldRole",value);
                if (m_log.isInfoEnabled()) m_log.info("Setting OLD_ROLE_NAME_PROPERTY to " + value);
            }

            // setData reads only the page that posted; a non-empty result means the form values
            // could not be saved.
            String result = setData(bajaContext, compPage, event);
            if ((result != null) && (result.length()>0)) {
                cachedData = getCachedObject(bajaContext);
                errorPage = new Page("admin/rep/rolePrivsSystem");
                cachedData.put("errMsg", result);
                m_log.warn("errMsg="+result);
                setCachedObject(bajaContext, cachedData);
                errorPage.setProperty("updateResult", "updateFailed");
            }

            // make sure info re: role is there
            errorPage.setProperty("roleName", roleName);
            if (typeSelected != null) {
                errorPage.setProperty("typeChoice", typeSelected);
            }
            errorPage.setProperty("operation", operation);

        }

        else {
            m_log.warn("Error in check page");
        }

         return doNull(bajaContext, errorPage, event);
    }


    /**
     * Saves the wizard. After checkPage and name validation it turns the cached roles, system
     * privileges, target privilege rows and users into arrays and calls mgmt_user.modify_role for
     * edit or mgmt_user.create_role otherwise, committing on success and rolling back on failure.
     * Success resets the session cache, marks it "done" and redirects to the role list; failure
     * returns to step 1 with the message. A "done" marker already present redirects at once
     * without calling the database.
     */
    public static EventResult doFinish(BajaContext ctx, Page p, PageEvent pE) throws Throwable

    {
        int              ind     = 0;
        int              count   = 0;
        Page             nextPage = null;
        Hashtable        rtnData =null;
        HttpServletRequest request = null;
        if(m_log.isInfoEnabled())
        {
            m_log.info("entry");
        }
        Hashtable data = getCachedObject(ctx);
        // A cache still marked "done" by an earlier successful save is not saved again; the user
        // is sent to the role list.
        if((String)data.get("done") != null)
        {
            nextPage  =new Page("admin/rep/rolePrivsAdmin");
            nextPage  = RedirectUtils.getRedirectPage(ctx, nextPage);
            return new EventResult(nextPage);
        }

        request = ctx.getServletRequest();
        HttpSession session = request.getSession();
        ResourceBundle resB = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
        // userPrivs gives the names for the user privilege columns of each target row; entry 0
        // belongs to column 8.
        String[] attrList = (String[])data.get("userPrivs");
        Collator.getInstance(Locale.getDefault()).getCollationKey("");
        ConnectionService conService = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());

        nextPage = checkPage(ctx, p, pE);
        if(nextPage.equals(p))
        {
            if(m_log.isInfoEnabled())
            {
                m_log.info("checkpage ok");
            }
            String operation = PageUtil.getDecodedProperty(p, "operation");
            int    colSize   = getColumnSize(ctx, data);

            String[][] roleGranted = (String[][])data.get("roles");
            if(roleGranted == null)
            {
                if(m_log.isInfoEnabled())
                {
                    m_log.info("No roles defined");
                }
                roleGranted = new String[0][2];
            }
            if(m_log.isInfoEnabled())
            {
                m_log.info("roles length = " + roleGranted.length);
            }

            // With no cached flags the defaults are copied into a new array, so the shared
            // DEFAULT_SYSTEM_PRIVS array is never written.
            String[] sysPriv = (String[])data.get("sys_privs");
            if(sysPriv == null)
            {
                sysPriv = new String[RepConstants.SYS_PRIV_LEN];
                System.arraycopy(RepConstants.DEFAULT_SYSTEM_PRIVS, 0, sysPriv, 0, RepConstants.SYS_PRIV_LEN);
            }

            // An empty array with the cached width is used when no target was chosen, so no target
            // privilege rows are sent.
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
                errMsg = "";
            }

            String[] userList = (String[])data.get("selected_users");
            if(userList == null)
            {
                userList = new String[0];
            }

            // The description is converted by AdminUtil.oracleizeText before it is bound; a
            // missing one is sent as empty text.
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

            // Only the name is validated here; an invalid name adds ERROR_NAME_INVALID. Any
            // message, including one still pending in the cache, skips the database call below.
            if(!AdminUtil.verifyName(roleName))
            {
                errMsg = errMsg + MessageFormat.format(resB.getString("ERROR_NAME_INVALID"), roleName);
            }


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
                        // A null connection adds NULL_CONNECTION and skips the call; commit stays
                        // false and the finally block does nothing because no statement was
                        // prepared.
                        conErrless = conService.getConnection(ctx.getServletRequest());

                        if(conErrless == null)
                        {
                           m_log.error("Connection is null");
                           errMsg = errMsg + resB.getString("NULL_CONNECTION");
                        }
                        else
                        {
                           String callStm = "";

                           // The same five-parameter call shape serves both procedures: role name,
                           // description, granted roles, privilege rows and grantees.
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
                               // System privilege index j maps to a name in the same order
                               // getSelectedRoles uses when reading grants back: 0
                               // VIEW_ANY_TARGET, 1 CREATE_TARGET, 2 USE_ANY_BEACON and 3
                               // EM_MONITOR. TYPE 0 is used here, while target rows use 1 and
                               // group rows 2.
                               if(sysPriv[j] != null && sysPriv[j].equals(checkbox))
                               {
                                   Object privRow[] = new Object[6];
                                   privRow[1] = new Integer(0); // TYPE
                                   privRow[2] = RepConstants.NULL_GUID; // AGENT_GUID
                                   privRow[3] = null;            // HOST_NAME
                                   privRow[4] = null;       // INSTANCE
                                   privRow[5] = new Integer(0);   // IS_USER
                                   if(j == 0)
                                   {
                                       privRow[0] = "VIEW_ANY_TARGET";  // PRIV_NAME
                                   }
                                   else if(j == 1)
                                   {
                                       privRow[0] = "CREATE_TARGET";
                                   }
                                   else if(j == 2)
                                   {
                                       privRow[0] = "USE_ANY_BEACON";
                                   }
                                   else if(j == 3)
                                   {
                                       privRow[0] = "EM_MONITOR";
                                   }
                                   tp.addElement(privRow);
                               }
                           }

                           // Each "true" cell of a target row becomes one privilege row. Columns 5
                           // to 7 map to TARGET_PRIVS[0..2] with TYPE 1, the last two columns to
                           // TARGET_GROUP_PRIVS with TYPE 2, and the columns between to user
                           // privilege names with TYPE 1 and IS_USER 1. Example with 12 columns:
                           // column 9 maps to attrList[1] and column 11 to TARGET_GROUP_PRIVS[1].
                           for(int row=0; row<selectedRow.length;row++)
                           {
                               for(int col=5; col<colSize; col++)
                               {
                                   if(selectedRow[row][col].equals(checkbox))
                                   {
                                       Object privRow[] = new Object[6];
                                       // The col < 8 test runs first, so columns 5 to 7 are
                                       // always treated as target privileges, even when colSize is
                                       // small enough that they are also among the last two.
                                       if(col < 8)
                                       {
                                           if(m_log.isInfoEnabled())
                                           {
                                               m_log.info("Granting privilege " + RepConstants.TARGET_PRIVS[col-5] + " on target " +
                                                      selectedRow[row][2] + " " + selectedRow[row][3] +
                                                      " to " + roleName);
                                           }
                                           privRow[0] = RepConstants.TARGET_PRIVS[col-5];  // PRIV_NAME
                                           privRow[1] = new Integer(1); // TYPE
                                           privRow[5] = new Integer(0);   // IS_USER
                                       }
                                       else if(col >= colSize-2)
                                       {
                                           if(m_log.isInfoEnabled())
                                           {
                                               m_log.info("Granting privilege " + RepConstants.TARGET_GROUP_PRIVS[col-(colSize-2)] + " on target " +
                                                      selectedRow[row][2] + " " + selectedRow[row][3] + " to " + roleName);
                                           }
                                           privRow[0] = RepConstants.TARGET_GROUP_PRIVS[col-(colSize-2)];  // PRIV_NAME
                                           privRow[1] = new Integer(2); // TYPE
                                           privRow[5] = new Integer(0);   // IS_USER
                                       }
                                       else
                                       {
                                           if(col-8>attrList.length)
                                           {
                                               continue;
                                           }
                                           // A column whose user privilege name is null produces
                                           // no privilege row.
                                           if(attrList[col-8] == null)
                                           {
                                               continue;
                                           }
                                           if(m_log.isInfoEnabled())
                                           {
                                               m_log.info("Adding privilege" + attrList[col-8] + " to " + roleName);
                                           }
                                           privRow[0] = attrList[col-8];   // PRIV_NAME
                                           privRow[1] = new Integer(1); // TYPE
                                           privRow[5] = new Integer(1);   // IS_USER
                                       }
                                       privRow[2] = RepConstants.NULL_GUID; // AGENT_GUID
                                       // Columns 0 and 1 of the row, target name and target type,
                                       // fill the two target slots of the privilege entry; the
                                       // agent slot always gets NULL_GUID.
                                       privRow[3] = selectedRow[row][0];   // HOST_NAME
                                       privRow[4] = selectedRow[row][1];   // INSTANCE
                                       tp.addElement(privRow);
                                   }
                               }
                           }
                           // Added roles
                           Object role[] = new Object[roleGranted.length];
                           // Only the role names are sent; the descriptions held in column 1 of
                           // each row are not part of the call.
                           for(int i=0; i<role.length;i++)
                           {
                               if(m_log.isInfoEnabled())
                               {
                                   m_log.info("Adding role " + roleGranted[i][0] + " to " + roleName);
                               }
                               role[i] = roleGranted[i][0];
                           }


                           // The user list is sent in full, so the call receives the complete set
                           // of grantees chosen in the wizard.
                           Object whoThey[] = new Object[userList.length];
                           for(int i=0; i<whoThey.length;i++)
                           {
                               if(m_log.isInfoEnabled())
                               {
                                   m_log.info("Adding user " + userList[i] + " to " + roleName);
                               }
                               whoThey[i] = userList[i];
                           }


                           // Each element is the six-value row built above, passed as one element
                           // of the MGMT_USER_PRIVILEGES array.
                           Object[][] privRows = new Object[tp.size()][6];
                           for(int i=0; i<privRows.length;i++)
                           {
	  	               privRows[i] = (Object[])tp.elementAt(i);
	                  }

                          // Role and grantee names travel as SMP_EMD_STRING_ARRAY collections;
                          // each descriptor is looked up on the same connection the call runs on.
                          ArrayDescriptor newFgMems_d =
                                                  ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY",conErrless);

                          ARRAY roles = new ARRAY(newFgMems_d,conErrless,role);
                          ArrayDescriptor newFgMems_d2 =
                                                  ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY",conErrless);

                          ARRAY grantees = new ARRAY(newFgMems_d2,conErrless,whoThey);
		          ArrayDescriptor newFgMems_d3 =
	                                               ArrayDescriptor.createDescriptor("MGMT_USER_PRIVILEGES",conErrless);
	                  ARRAY privs = new ARRAY(newFgMems_d3,conErrless,privRows);
                          hstmt.clearParameters();
                          hstmt.setString(1,roleName);
                          hstmt.setString(2,oracleText);
                          hstmt.setARRAY(3,roles);
                          hstmt.setARRAY(4,privs);
                          hstmt.setARRAY(5,grantees);
                          hstmt.execute(); // execute stored procedure
                          // commit becomes true only after execute returns, so any exception
                          // thrown before this point leads to a rollback.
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
                        // Commit or rollback runs only when the statement was prepared; errors
                        // from them are appended like the call's own errors.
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

                // The role list is the default destination; it is replaced by step 1 when any
                // message exists.
                nextPage  =new Page("admin/rep/rolePrivsAdmin");
                nextPage  = RedirectUtils.getRedirectPage(ctx, nextPage);
                // Failure goes back to step 1 with the role name, the processed description and,
                // for createLike, the source role. Cached available roles, selected roles, targets
                // and the "init" marker are removed, so init runs again on the next page load.
                if (errMsg != null && errMsg.length() > 0)
                {
                    nextPage = new Page("admin/rep/rolePrivsSystem");    
                    nextPage.setProperty("updateResult", "updateFailed");
                    nextPage.setProperty("operation", operation);
                    nextPage.setProperty("roleName", roleName);
                    nextPage.setProperty("roleDescription", oracleText);
                    if(operation.equals("createLike"))
                    {
                        nextPage.setProperty("oldRole", (String)data.get("oldRole"));
                    }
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
                    // After the reset a fresh table holding only "done" is stored, so a repeated
                    // submit of this action is caught by the check at the top.
                    nextPage.setProperty("updateResult", "updateSucceeded");
                    data = getCachedObject(ctx);
                    data.put("done", "done");
                    setCachedObject(ctx, data);
                    return new EventResult(nextPage);
                }
        }
        // Reached when checkPage rejected the page, with nextPage as its error page, or when the
        // save failed, with nextPage as step 1.
        return doNull(ctx, nextPage, pE);
    }

    /*
     * EVENT HANDLERS
     */

    /*  Purpose: Updates the users assigned to the current role in the database
     *  Inputs: event with the users of the userShuttle trailing list
     *  Outputs: rolePrivsAdmin page, or the current page on error
    */
    public static EventResult updateUsers(BajaContext context, Page page, PageEvent event)
                                          throws Throwable
    {
      // Replaces the users of an existing role. The posted trailing items of the user shuttle are
      // expanded through AdminUtil.getShuttleItems and passed as the grantee array of
      // mgmt_user.modify_role, with the cached description. On success it redirects to the role
      // list; on failure it stays on the current page with the message as a page property. The
      // session cache is reset either way.
      if (event == null) {
        return doNull(context, page, event);
      }

      int i = 0;

      if (m_log.isInfoEnabled())
        m_log.info("entry");

      ConnectionService connSvc = (ConnectionService) 
        ServiceUtil.getService(context, ConnectionService.class.getName());
      
      //build the string message which indicates the output  
      String errMsg =  null;
      String roleDesc = null;

      OracleCallableStatement mgmtUserproc = null;


      //Setup servlet request to read from cache
      HttpServletRequest request = context.getServletRequest();
      HttpSession sess = request.getSession();
      ResourceBundle resbundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
      Hashtable cache = getCachedObject(context);
      
      boolean updateUser = false;
      Connection conn = null;

      Object[] out = new Object[0];

      //ui related objects from pageproperties
      errMsg = (String) cache.get("errMsg");
      
      if (errMsg == null) errMsg = "";
      
      // The description cached by assignUsers is sent back unchanged, so only the user list of the
      // role is replaced.
      roleDesc = (String) cache.get("roleDescription");

      if (roleDesc == null) roleDesc = "";

      if (m_log.isInfoEnabled())
        m_log.info("roleDesc=" + roleDesc);

      //List of users added/removed
      String[] prevUsrs = event.getParameterValues("userShuttle:trailing:items");

      Vector users = new Vector();

      // A missing parameter means no users were left on the selected side, so the role is updated
      // with an empty user list.
      String[] exUsers = prevUsrs;

      if (exUsers == null) {
        exUsers = new String[0];
      }

      int samp = exUsers.length;

      //Add users from all shuttles to total number of users to be updated
      for (i = 0; i < samp; i++) {
        // Each posted item may hold several names; getShuttleItems appends them to users, and the
        // result becomes the complete new grantee list.
        users = AdminUtil.getShuttleItems(exUsers[i], users);
      }

      samp = users.size();

      String[] selexusr = new String[samp];
      users.copyInto(selexusr);

      String roleName = PageUtil.getDecodedProperty(page, "roleName");
  
      if (m_log.isDebugEnabled())
        for (i = 0; i < selexusr.length; i++) {
          m_log.debug("user[" + i + "]=" + selexusr[i]);
        }

      try {

        conn = connSvc.getConnection(context.getServletRequest());
        if (conn == null) {
            m_log.error("Connection is null");
            errMsg += resbundle.getString("NULL_CONNECTION");
        } else {
          // A null connection adds NULL_CONNECTION; updateUser stays false, and since no statement
          // exists the finally block neither commits nor rolls back.
          mgmtUserproc = (OracleCallableStatement)
                           conn.prepareCall("begin mgmt_user.modify_role(?,?,?,?,?); end; ");
  
          Object[] selexusr_ar = new Object[selexusr.length];
          for (i = 0; i < selexusr_ar.length; i++) {
  
            if (m_log.isInfoEnabled())
              m_log.info("Adding user " + selexusr[i] + " to " +
                         roleName);
            selexusr_ar[i] = (Object) selexusr[i];
          }
          ArrayDescriptor adStringArray = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
          ARRAY usersArray = new ARRAY(adStringArray, conn, selexusr_ar);
  
          // UI doesn't mess with the priileges so just pass nulls here.
          mgmtUserproc.clearParameters();
          mgmtUserproc.setString(1, roleName);
          mgmtUserproc.setString(2, roleDesc);
          mgmtUserproc.setNull(3, Types.ARRAY, "SMP_EMD_STRING_ARRAY");
          mgmtUserproc.setNull(4, Types.ARRAY, "MGMT_USER_PRIVILEGES");
          mgmtUserproc.setARRAY(5, usersArray);
          mgmtUserproc.execute();
  
          // set updates==true when successful
          updateUser = true;
        }
        
      } catch (SQLException e) {
        m_log.error(e.getMessage());
        errMsg += MessageFormat.format(resbundle.getString("SQL_ERROR"),
                                       e.getMessage());
      } catch (Exception e) {
        m_log.error(e.getMessage(),e );
        errMsg += MessageFormat.format(resbundle.getString("SYSTEM_ERROR"),
                                       e.getMessage());
      } finally {

        // Commit happens only after execute succeeded; any other outcome with a prepared statement
        // rolls back.
        if (mgmtUserproc != null) {
          JDBCUtil.close(mgmtUserproc);
          try {
            if (updateUser)
              conn.commit();
            else
              conn.rollback();
          } catch (SQLException e) {
            m_log.error(e.getMessage());
            errMsg += MessageFormat.format(resbundle.getString("SQL_ERROR"),
                                           e.getMessage());
          } catch (Exception e) {
            m_log.error(e.getMessage(),e );
            errMsg += MessageFormat.format(resbundle.getString("SYSTEM_ERROR"),
                                           e.getMessage());
          }
        }
      }

      Page confpage = RedirectUtils.getRedirectPage(context,
                                             new Page("admin/rep/rolePrivsAdmin"));
      // Failure keeps the user on the current page with the message as a page property rather than
      // in the cache.
      if (errMsg != null && errMsg.length() > 0) {
        confpage = page;
        confpage.setProperty("updateResult", "updateFailed");
        confpage.setProperty("errMsg", errMsg);
        m_log.warn("errMsg=" + errMsg);
      } else {
        confpage.setProperty("updateResult", "updateSucceeded");
      }

      //Clear the cache for fresh table display
      CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, 
        CacheManager.class.getName());
      // The reset happens on success and failure alike, so the role list reloads from the
      // database.
      cacheMgr.resetCachedObject(sess, cacheStr);

      return new EventResult(confpage); 
    }  //updateUsers

    /*  Purpose: Sets up the page for adding role privilege information to the database
     *  Inputs: null
     *  Outputs: rolePrivsSystem page  
    */

    public static EventResult addRole(BajaContext context, Page page, PageEvent event)
                                      throws Throwable
    {
      // Starts the wizard in add mode on step 1 with an empty role name. A null event redisplays
      // the current page, as in the other handlers that check it.
      if (event == null) {
        return doNull(context, page, event);
      }

      if (m_log.isInfoEnabled())
        m_log.info("entry");

      Page addroles = new Page("admin/rep/rolePrivsSystem");
      addroles.setProperty("roleName", "");
      addroles.setProperty("operation", "add");
      addroles.setProperty("updateResult", "updateSucceeded");
      return doNull(context, addroles, event);
    } //addRole 

    /*  Purpose: Sets up the page for assigning targets to the given role
     *  Inputs: event with the selected role and the operation
     *  Outputs: rolePrivsSystem page  
    */

    public static EventResult assignTargets(BajaContext context,
                                            Page page, PageEvent event)
                                            throws Throwable
    {
      // Starts the wizard for the role selected in the role list table. The event name chooses the
      // mode: createLike blanks the name and records the selected role as oldRole in the page and
      // cache, edit keeps the name, add blanks it, and any other name returns to the role list
      // with ERROR_NO_OPERATION. The selected row's description is cached as the starting
      // description.
      ResourceBundle resbundle = null;

      Hashtable cache = getCachedObject(context);
            
      if (m_log.isInfoEnabled())
        m_log.info("entry");

      if (event == null) {
        return doNull(context, page, event);
      }

      resbundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());
            
      if (m_log.isDebugEnabled()) {
        for (Enumeration e = event.getParameterNames();
             e.hasMoreElements(); ) {
          String key = (String) e.nextElement();
          m_log.debug("event parameter =" + key);
        }
      }

      String selected = PageUtil.getDecodedProperty(page, "roleAdminPrivsTable"); 
      // The selection index comes from the event, replacing the page property read just before.
      // Row fields are posted as roleAdminPrivsTable:roleName:<index>; for index 2 the name is
      // read from roleAdminPrivsTable:roleName:2.
      selected = event.getParameter("roleAdminPrivsTable:selected");
      String role = event.getParameter("roleAdminPrivsTable:roleName:" +
                                       selected);
      String desc = event.getParameter("roleAdminPrivsTable:roleDescription:" + 
                                    selected);
      
      if (desc == null) {
        desc = "";
      }


      if (m_log.isInfoEnabled())
        m_log.info("name=" + role + " description=" + desc);
      

      Page edrole = null;
      String rolename = "";
      
      String name = event.getName();

      // A row must be selected and carry a name; otherwise the role list shows ERROR_NO_NAME.
      if (role != null && role.length() >= 1) {
          edrole = new Page("admin/rep/rolePrivsSystem");
          
          // createLike starts a new role, so the name is blank and the selected role is kept as
          // the source whose grants init copies.
          if(name.equals("createLike")) {
              rolename = "";
              edrole.setProperty("roleName", rolename);
              edrole.setProperty("oldRole", role);
              if (m_log.isInfoEnabled())
                  m_log.info("oldRoleName=" + role);
              cache.put("oldRole", role);
          }
          else if(name.equals("edit")) {
              rolename = role;
              edrole.setProperty("roleName", rolename);
              if (m_log.isInfoEnabled())
                  m_log.info("roleName=" + rolename);            
          }
          else if(name.equals("add")) {
              rolename = "";
              edrole.setProperty("roleName", rolename);
          }
          else {
              edrole = new Page("admin/rep/rolePrivsAdmin");
              edrole.setProperty("updateResult", "updateFailed");
              String errmsg = resbundle.getString("ERROR_NO_OPERATION");
              cache.put("errMsg", errmsg);
          }    
          // The description and operation are set in every branch, including the unknown-event
          // branch that redirects to the role list.
          cache.put("roleDescription",desc);
          edrole.setProperty("operation", name);
          
            setCachedObject(context, cache);        
      }
      else {
        edrole = new Page("admin/rep/rolePrivsAdmin");
        edrole.setProperty("updateResult", "updateFailed");
        String errmsg = resbundle.getString("ERROR_NO_NAME");
        cache.put("errMsg", errmsg);
        setCachedObject(context, cache);
      }
      
      return doNull(context, edrole, event);
    } //assignTargets

    /*  Purpose: Sets up the page for viewing targets privileged to the given role
     *  Inputs: null
     *  Outputs: viewRolePrivs page  
    */

    public static EventResult viewTargets(BajaContext context,
                                            Page page, PageEvent event)
                                            throws Throwable
    {
      // Opens the read-only role view for the role selected in the table, or for a roleName event
      // parameter when no row is selected, and passes any returnUrl parameter on. Without either
      // name it returns to the role list with ERROR_NO_NAME cached.
      ResourceBundle resbundle = null;

      if (m_log.isInfoEnabled())
        m_log.info("entry");

      if (event == null) {
        return doNull(context, page, event);
      }

      Hashtable cache = getCachedObject(context);
      if (m_log.isDebugEnabled()) {
        for (Enumeration e = event.getParameterNames();
             e.hasMoreElements(); ) {
          String key = (String) e.nextElement();
          m_log.debug("event parameter =" + key);
        }
      }

      String selected = PageUtil.getDecodedProperty(page, "roleAdminPrivsTable"); 
      selected = event.getParameter("roleAdminPrivsTable:selected");
      String role = event.getParameter("roleAdminPrivsTable:roleName:" +
                                       selected);
      

      Page viewrole = new Page("admin/rep/viewRolePrivs");

      // A selected table row takes priority over a roleName event parameter.
      if (role != null && role.length() >= 1) {
          viewrole = new Page("admin/rep/viewRolePrivs");
          viewrole.setProperty("roleName", role);
      }
      else
      {
        // check if event contains role name
        role = event.getParameter("roleName");
        // The roleName parameter is how links from the view page itself open another role.
        if ((role == null) || (role.length() < 1))
        {
            resbundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());
            viewrole = new Page("admin/rep/rolePrivsAdmin");
            viewrole.setProperty("updateResult", "updateFailed");
            String errmsg = resbundle.getString("ERROR_NO_NAME");
            cache.put("errMsg", errmsg);
            setCachedObject(context, cache);
            if (role != null)
                viewrole.setProperty("roleName", role);
        }
        else
        {
            viewrole.setProperty("roleName", role);            
        }        
      }
      
      // Check for returnUrl property, if passed then pass it on to viewrole page
      String returnUrl = event.getParameter("returnUrl");
      // The return URL is forwarded as a page property, where viewRoleData pushes it onto its list
      // of back links.
      if(returnUrl != null)
      {
          viewrole.setProperty("returnUrl", returnUrl);
      }
      
      return doNull(context, viewrole, event);
    } //viewTargets

    /*  Purpose: Sets up the page for assigning users privileged to the given role
     *  Inputs: null
     *  Outputs: rolePrivsAddUsers page  
    */

    public static EventResult assignUsers(BajaContext context, Page page, PageEvent event)
        throws Throwable
    {
        // Opens the assign-users page for the selected role. It loads the role's available and
        // granted users through getSelectedUsers and caches them as availUser, selected_users and
        // origUsers, together with the description. A lookup failure switches to the role list
        // with the message cached, but empty user lists are still cached.
        String[] availUser = null;
        String[] selUsers = null;
        String errmsg = null;
      
        if(m_log.isInfoEnabled())
            m_log.info("entry");
      
        if(event == null)
            return doNull(context, page, event);
      
        ResourceBundle res_bundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());
 
      
        String selected = PageUtil.getDecodedProperty(page, "roleAdminPrivsTable"); 
        selected = event.getParameter("roleAdminPrivsTable:selected");
      
        Page edUsers = new Page("admin/rep/rolePrivsAddUsers");
        String role = event.getParameter("roleAdminPrivsTable:roleName:" + selected);
        String desc = event.getParameter("roleAdminPrivsTable:roleDescription:" + selected);
        Hashtable cache  = getCachedObject(context);
        // A row must be selected and carry a name; otherwise ERROR_NO_NAME is cached and the role
        // list is shown.
        if(role != null && role.length() >= 1)
        {
            if(desc == null)
                desc = "";
            
            edUsers.setProperty("roleName", role);
            edUsers.setProperty("operation", "assignUsers");
         
            if(m_log.isInfoEnabled())
                m_log.info("role=" + role + " roleDesc=" + desc);

            selUsers = new String[0];
            availUser = new String[0];
            try
            {
                // getSelectedUsers returns cached lists when both are present; otherwise it
                // queries mgmt_user.get_role_users for this role.
                Vector allUsers = getSelectedUsers(context, role);
                availUser = (String[])allUsers.elementAt(0);
                selUsers = (String[])allUsers.elementAt(1);
            }
            catch(Exception e)
            {
                m_log.error(e.getMessage(),e );
                String msg = e.getMessage();
                edUsers = new Page("admin/rep/rolePrivsAdmin");
                edUsers.setProperty("updateResult", "updateFailed");
                errmsg = msg;
                cache.put("errMsg", errmsg);
            }
            cache.put("selected_users", selUsers);
            cache.put("availUser", availUser);
            cache.put("origUsers", selUsers);
            cache.put("roleDescription", desc);
        }
        else
        {
            edUsers = new Page("admin/rep/rolePrivsAdmin");
            edUsers.setProperty("updateResult", "updateFailed");
            errmsg = res_bundle.getString("ERROR_NO_NAME");
            cache.put("errMsg", errmsg);
        }
        setCachedObject(context, cache);
      
        return doNull(context, edUsers, event);
    }

   /*  Purpose: Sets up the confirmation page for deleting the selected role
    *  Inputs: event
    *  Outputs: confirm page
   */

  public static EventResult deleteRole(BajaContext context, Page page,
                                       PageEvent event)
                                       throws Throwable {
    // Opens the delete confirmation page for the row selected in the role list, passing the role
    // name on. Without a selected name it returns to the role list with ERROR_NO_NAME cached.
    Page confpage = null;

    if (m_log.isInfoEnabled())
      m_log.info("entry");

    if (event == null) {
      return doNull(context, page, event);
    }

    confpage = new Page("admin/rep/confirmPrivsUsers");

    String roleName = PageUtil.getDecodedProperty(page, "roleAdminPrivsTable");
    String selected = event.getParameter("roleAdminPrivsTable:selected");
    String name = event.getParameter("roleAdminPrivsTable:roleName:" +
                                     selected);
    String desc = event.getParameter("roleAdminPrivsTable:roleDescription:" +
                                     selected);

    // The description is read only for logging; the confirmation page receives just the name.
    if (name != null && name.length() >= 1) {
      if (m_log.isInfoEnabled())
        m_log.info("name=" + name + " description=" + desc);

      confpage.setProperty("roleName", name);
    }
    else
    {
        ResourceBundle resbundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());

        confpage = new Page("admin/rep/rolePrivsAdmin");
        confpage.setProperty("updateResult", "updateFailed");
        Hashtable cache = getCachedObject(context);
        String errmsg = resbundle.getString("ERROR_NO_NAME");
        cache.put("errMsg", errmsg);
        setCachedObject(context, cache);
    }
    return doNull(context, confpage, event);
  } //deleteRole

  /*  Purpose: Deletes roles from the Management Repository
   *  Inputs: event
   *  Outputs: rolePrivsAdmin page
  */

  public static EventResult deleteRoleConfirm(BajaContext context, Page page,
                                       PageEvent event) throws Throwable {
    // Performs the delete only for the "update" event; any other event name just redirects to the
    // role list. A failed drop caches the message, which getRoleAttributes then shows and clears.
    String err = null;
    String roleName = null;

    if (event == null) {
      return doNull(context, page, event);
    }

    roleName = PageUtil.getDecodedProperty(page, "roleName");
    if (m_log.isInfoEnabled())
      m_log.info("roleName=" + roleName);

    Page confpage = RedirectUtils.getRedirectPage(context,
                                           new Page("admin/rep/rolePrivsAdmin"));

    // The role name comes from the confirmation page's property, set by deleteRole.
    if (event.getName().equals("update")) {
      err = deleteRole(roleName, context);
      if (err != null && err.length() > 0) {
        Hashtable cache = getCachedObject(context);
        cache.put("errMsg", err);
        setCachedObject(context, cache);          
        m_log.warn("errMsg=" + err);
        confpage.setProperty("updateResult", "updateFailed");
      }
    } // if

    return new EventResult(confpage);
  } //deleteRoleConfirm

  /*  Purpose: Validates and decodes the edit role page properties
   *  Inputs: event, page
   *  Outputs: edit role page, or the error page if validation fails
  */

  public static EventResult doLoad(BajaContext context, Page page,
                                       PageEvent event) throws Throwable {

    // Entry point for links that carry the doLoad event, such as those built by getAddRoleUrl and
    // getViewRoleUrl. PageUtil.checkParams must find roleName and operation on the page; a missing
    // one sends the user to the error page with the collected messages as its data provider.
    // Otherwise the page properties are decoded and the page is shown.
    if (event == null) {
      return doNull(context, page, event);
    }
    EventResult result = null;
    Page rolePrivsAddUserPage = null;

    String[] actionParams = {"roleName", "operation"};
    MessageData md = new MessageData();

    boolean error = PageUtil.checkParams(page, actionParams, md);
    if (error) {
        m_log.error("Error occured in edit role page property validation ");
        rolePrivsAddUserPage = new Page("error");
        UIEventResult uiIeventResult = new UIEventResult(rolePrivsAddUserPage);
        uiIeventResult.setDataProvider(md.toDataProvider());
        result = uiIeventResult;

    } else {
        // Decoding here lets the data providers read the properties through getDecodedProperty.
        PageUtil.decodePageProperties(page);
        rolePrivsAddUserPage = page;
        result = doNull(context, rolePrivsAddUserPage, event);
    }

    return result;

  }

    /**
     * Handles navigation events: paging within a table on the current page and moves between
     * wizard steps. value is the requested position or step number. Paging events from a named
     * source only record the value under the matching table property and redisplay the page. Step
     * moves run checkPage, save the current page with setData when moving exactly one step
     * forward, and open the step page for values 1 to 7.
     */
    public static EventResult doGoTo(BajaContext context, Page page, PageEvent event) throws Throwable
    {
        if (m_log.isInfoEnabled())
        {
            m_log.info("Entry");
        }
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

        // Without a value there is nowhere to go; step 1 is shown with ERROR_NO_OPERATION.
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

        // Anything but the wizard train, whose source is adminNav, is first treated as paging. On
        // the target privilege page the grid is saved through setData before paging, so checkbox
        // changes on the current block are kept when another block is shown.
        if ((source == null) || !source.equals("adminNav"))
        {
            if (pageName.equals("admin/rep/rolePrivsTargetPriv"))
            {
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
                // Each table's paging value goes to its own property: roleRoleTable to
                // roleTableValue, roleUserTable to userTableValue, roleAdminTargetPrivsTable to
                // privTableValue, and any other source to value.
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

            // The posted size travels on the page as a property; setData on the target privilege
            // page checks for it before reading the start position.
            if ((size != null) && (size.length() > 0))
                page.setProperty("size", size);

            // An event with a source returns here; an event without one also has its value read as
            // a step number below.
            if ((source == null) || (source.length() <= 0))
                ;
            else
                return doNull(context, page, event);
        }

        // Step moves need an operation; without one, step 1 is shown through a redirect with
        // ERROR_NO_OPERATION cached.
        if (operation == null)
        {
            ourPage = new Page("admin/rep/rolePrivsSystem");
            ourPage = RedirectUtils.getRedirectPage(context, ourPage);
            m_params.put("errMsg", resourcebundle.getString("ERROR_NO_OPERATION"));
            setCachedObject(context, m_params);
            ourPage.setProperty("updateResult", "updateFailed");
            return new EventResult(ourPage);
        }

        // init ensures the cache is loaded before any page data is saved or a step page is opened.
        errMsg += init(context, page);

        // Values "1" to "7" name the wizard steps in the order getSteps numbers them; any other
        // value opens step 1.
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
        // checkPage validates the page being left, not the target; a different returned page
        // replaces the destination.
        pageNew = checkPage(context, page, event);
        if (pageNew.equals(page))
        {
            if (pageName.equals("admin/rep/rolePrivsSystem"))
            {
                String roleDescription = event.getParameter("roleDescription");

                // On step 1 a new name is checked with AdminUtil.verifyName; an edit keeps the
                // name from the page property.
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

                // The description is limited to 256 characters; a longer one reports
                // ERROR_NAME_INVALID with the description as its argument and keeps the user on
                // step 1.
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
                // The description is cached even when it was rejected above.
                m_params.put("roleDescription", roleDescription);
                setCachedObject(context, m_params);
            }
            else
            {
                roleName = PageUtil.getDecodedProperty(page, "roleName");
                roleDesc = (String) m_params.get("roleDescription");
                if (m_log.isInfoEnabled())
                    m_log.info("roleName=" + roleName + " roleDesc=" + roleDesc);
                // Data is saved only when moving exactly one step forward, for example from step
                // 2, roles, with value 3; moving back or jumping ahead does not store the current
                // page's form values. From the roles page, other moves carry the description on as
                // a page property.
                if (pageName.equals("admin/rep/rolePrivsRoles"))
                {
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

                // Any message collected here sends the user to step 1 with it cached; otherwise
                // the destination gets updateSucceeded.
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
            // The type choice, role name and, for createLike, the source role travel on so the
            // next step and its data provider find them.
            ourPage.setProperty("typeChoice", typeChoice);
            ourPage.setProperty("roleName", roleName);
            if (operation.equals("createLike"))
                ourPage.setProperty("oldRole", PageUtil.getDecodedProperty(page, "oldRole"));
        }
        else
            ourPage = pageNew;

        ourPage.setProperty("operation", operation);

        return doNull(context, ourPage, event);
    }

    /**
     * Handles a change of target type on the targets step. The current shuttle is saved through
     * setData, then the chosen type and the posted trailing shuttle items, split at semicolons by
     * putItemsInList, are recorded and the same page is shown again. A setData error switches to
     * step 1 instead.
     */
    public static EventResult doGoType(BajaContext context, Page page, PageEvent event) throws Throwable
    {
        Page ourPage = page;
        Hashtable m_params = getCachedObject(context);
        String typeChoice = null;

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
            // The trailing items are cached as "selectedList" so the chosen targets are at hand
            // when the page reloads with the new type.
            m_params.put("selectedList", putItemsInList(event.getParameter("targetShuttle:trailing:items")));
            ourPage.setProperty("typeChoice", typeChoice);
        }
        setCachedObject(context, m_params);
        return doNull(context, ourPage, event);
    }

    /**
     * Handles a header click on the target privilege table. The grid is saved through setData
     * first, then the clicked header index and the new direction are cached for getSortIndex and
     * getTargetPrivilegesList. A setData error shows step 1 instead.
     */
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
        // Saving first keeps checkbox changes on the visible block; setData also keeps every row
        // of the block when the event is named sort.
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
        // A header now shown ascending becomes descending: state "ascending" stores "false", and
        // any other state stores "true".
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
        // Delegates to the shared batch handler with this class's session cache key.
        return doGenericBatch(context, page, event, cacheStr);
    }

    /**
     * Records the search text as the searchName page property; getRoleAttributes then filters the
     * role list with it. A null event or missing parameter gives empty text, which matches every
     * role.
     */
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
            // Surrounding spaces are removed here; getAvailableRolesList trims and upper-cases the
            // text again before matching.
            searchName = searchNameStr.trim();
        }

        page.setProperty("searchName", searchName);

        return doNull(context, page, event);
    }

    /**
     * Discards the whole wizard cache and shows the page again. The cancel link built by
     * getCancelDest carries an event named refresh.
     */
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

        cacheManager.resetCachedObject(session, cacheStr);
        return doNull(context, page, event);
    }

    public static EventResult doNull(BajaContext context, Page page, PageEvent event)
    {
        //Set the help topic for the page
        Help.setHelpTopic(context, "oem_admin_cs_cfg_roles");
        // Shared exit for most handlers: sets the role administration help topic and shows the
        // given page as it is.
        return new EventResult(page);
    }

    /**
     * Builds the rows of the system privilege table from the cached "sys_privs" flags, or from
     * DEFAULT_SYSTEM_PRIVS when none are cached. Row i uses the resource keys SYS_PRIV_(i+1) and
     * SYS_PRIV_DESC_(i+1) and carries its flag as "selected". The number of rows follows the array
     * length.
     */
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
            // The defaults are copied into a new array so that writing "false" into null entries
            // below never alters DEFAULT_SYSTEM_PRIVS.
            selectedSysPrivData = new String[SYS_PRIV_LEN];
            System.arraycopy(DEFAULT_SYSTEM_PRIVS, 0, selectedSysPrivData, 0, SYS_PRIV_LEN);
        }
        else if (m_log.isInfoEnabled())
            m_log.info("selectedSysPrivData.length=" + selectedSysPrivData.length);

        GenDataObjectList genDataObjectList = new GenDataObjectList(true);

        DictionaryData entry;
        for (int i = 0; i < selectedSysPrivData.length; i++)
        {
            entry = new DictionaryData();
            privName = resourcebundle.getString("SYS_PRIV_" + (new Integer(i + 1)).toString());
            privDesc = resourcebundle.getString("SYS_PRIV_DESC_" + (new Integer(i + 1)).toString());

            // A null entry is stored as "false", i.e. not selected.
            if (selectedSysPrivData[i] == null)
            {
                selectedSysPrivData[i] = "false";
            }

            entry.put("value", privName);
            entry.put("roleDescription", privDesc);
            entry.put("selected", selectedSysPrivData[i]);
            genDataObjectList.addItem(entry);
        }

        return genDataObjectList;
    }

    /**
     * Drops a role through mgmt_user.drop_role, committing on success and rolling back otherwise.
     * The returned text starts from any message already pending in the cache, so the caller treats
     * a pending message as a failure as well; the full text is also stored back in the cache.
     */
    private static String deleteRole(String roleName, BajaContext context)
    {
        Connection conn = null;
        OracleCallableStatement callStmt = null;
        String proc = null;
        boolean success = false;
        Hashtable m_params = getCachedObject(context);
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
            if (conn == null)
            {
                m_log.error("Connection is null");
                errMsg += resourcebundle.getString("NULL_CONNECTION");
            }
            else
            {
                //Run sql
                proc = "begin mgmt_user.drop_role" + "(?); " + "end; ";
                // The role name is bound as the only parameter of the drop call.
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
            // The statement is closed before the transaction is finished; the connection itself is
            // not closed here.
            if (callStmt != null)
            {
                JDBCUtil.close(callStmt);
            }

            // success is true only when a connection was obtained, so commit never runs on a null
            // connection; rollback checks for null itself.
            try
            {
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

        // Storing the message lets getRoleAttributes show it after the redirect to the role list.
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
        // Builds the link that opens step 1 through the doLoad event with the given roleName and
        // operation; getAvailableRolesList uses it with "edit" for each role row.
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

        // A null return URL defaults to the role list page.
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
        // Same link as the three-argument form, but without a returnUrl parameter.
        ArrayMap parameters = new ArrayMap(6);
        String strDest = BajaUtil.getServletContextPath(pContext, "admin/rep/viewRolePrivs");
        parameters.put("roleName", pRoleName);
        parameters.put("operation", "viewTargets");
        ArrayMap events = new ArrayMap(1);
        events.put("event", "doLoad");
        return PageUtil.getDestination(strDest, parameters, events);
    }

    //------------------getReturnUrl-------------------------------
    protected static String getReturnUrl(BajaContext pBajaContext,
            String pDispatch, String pEvent, String pRoleName, String pCuUser)
    {
        // Builds a link to pDispatch, or to the role list when it is empty, with roleName and
        // operation query parameters and an event parameter, each added only when not empty;
        // pCuUser supplies the operation value. With all four parts empty the result is the plain
        // role list link that viewRoleData uses as its default.
        ArrayMap emParams = new ArrayMap(1);
        ArrayMap emQueryParams = new ArrayMap(2);

        String baseUri = "";
        if (pDispatch == null || pDispatch.length() < 1)
            baseUri = BajaUtil.getServletContextPath(pBajaContext, "admin/rep/rolePrivsAdmin");
        else
            baseUri = BajaUtil.getServletContextPath(pBajaContext, pDispatch);

        if (pRoleName != null && pRoleName.length() > 0)
            emQueryParams.put("roleName", pRoleName);

        if (pCuUser != null && pCuUser.length() > 0)
            emQueryParams.put("operation", pCuUser);

        if (pEvent != null && pEvent.length() > 0)
            emParams.put("event", pEvent);

        String destinationURL = PageUtil.getDestination(baseUri, emQueryParams, emParams);

        return destinationURL;
    }

    //------------------getCancelDest---------------------------
    protected static String getCancelDest(BajaContext pBajaContext)
    {
        ArrayMap emQueryParams = new ArrayMap(0);

        // The cancel link always leads to the role list with the refresh event and no query
        // parameters.
        String baseUri = BajaUtil.getServletContextPath(pBajaContext, "admin/rep/rolePrivsAdmin");
        ArrayMap emParams = new ArrayMap(1);
        emParams.put("event", "refresh");

        String destinationURL = PageUtil.getDestination(baseUri, emQueryParams, emParams);

        return destinationURL;
    }

    //-------------------getTargetTypeList--------------------------
    //fill in Target Type List fields
    private static GenDataObjectList getTargetTypeList(RenderingContext rc,
                                                       String pTargetType, Hashtable pCacheObject)
    {
        // Uses this class's session cache key.
        return getTargetTypeList(rc, pTargetType, pCacheObject, cacheStr);
    }

    //fill in Target Type List fields
    public static GenDataObjectList getTargetTypeList(RenderingContext rc,
            String pTargetType, Hashtable pCacheObject, String sCacheName)
    {
        // Builds the target type choice list: a blank row, an all-types row, then one row per type
        // from getTargetTypes with its label and id, marking the row whose id equals pTargetType
        // as selected. The list and the type table are cached. A cached list with more than two
        // rows is reused, and only its selected flags are updated.
        if (m_log.isDebugEnabled())
            m_log.debug("entry");

        BajaContext bc = BajaRenderingContext.getBajaContext(rc);
        HttpServletRequest request = bc.getServletRequest();
        ResourceBundle _srb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

        //get the collection of target types. They are placed into
        //table[][] where
        //    columns:  0 = target type id string
        //              1 = target type name string
        //      rows:   one per target type

        String[][] table = getTargetTypes(bc, pCacheObject, sCacheName);

        if (m_log.isDebugEnabled())
            m_log.debug("targetTypeNameTable length=" + table.length);

        //get any error message already held in the cache

        String errMsg = (String) pCacheObject.get("errMsg");
        if (errMsg == null)
            errMsg = "";

        //if this list has already been created, simply refresh the selected
        //value
        GenDataObjectList allTargetTypes =
                (GenDataObjectList) pCacheObject.get("allTargetTypes");

        // More than two rows means at least one real type beyond the blank and all-types rows; a
        // list holding only those two is rebuilt, and getTargetTypes then queries again because a
        // failed read was not cached.
        if (allTargetTypes != null && allTargetTypes.getLength() > 2)
        {
            int noTypes = allTargetTypes.getLength();
            for (int i = 0; i < noTypes; i++)
            {
                DictionaryData type = (DictionaryData) allTargetTypes.getItem(i);

                //allTypeId is the target type ID
                String allTypeId = (String) type.selectValue(null, "availID");

                // Only the selected flags change on reuse; labels and ids stay as built.
                if ((allTypeId != null) && (pTargetType != null) &&
                     allTypeId.equals(pTargetType))
                    type.put("selected", "true");
                else
                    type.put("selected", "false");

                if (m_log.isDebugEnabled())
                    m_log.debug("type=" + allTypeId);
            }
            pCacheObject.put("allTargetTypes", allTargetTypes);
            RolePrivsData.setCachedObject(bc, pCacheObject, sCacheName);
            return allTargetTypes;
        }

        GenDataObjectList targetTypeList = new GenDataObjectList(false);
        DictionaryData row = new DictionaryData();

        row.put("available", "");
        row.put("availID", "");
        // The blank row is selected only for an empty, non-null choice; a null choice selects no
        // row.
        if ((pTargetType != null) && (pTargetType.length() < 1))
            row.put("selected", "true");
        else
            row.put("selected", "false");

        targetTypeList.addItem(row);

        //add the "All Target Types" row
        DictionaryData allTypesRow = new DictionaryData();
        // The all-types row uses the ALL_TARGET_TYPE resource text as both label and id;
        // getAvailableTargets recognises that same text as the request for every type.
        allTypesRow.put("available", _srb.getString("ALL_TARGET_TYPE"));
        allTypesRow.put("availID", _srb.getString("ALL_TARGET_TYPE"));
        if ((pTargetType != null) && pTargetType.equals(_srb.getString("ALL_TARGET_TYPE")))
            allTypesRow.put("selected", "true");
        else
            allTypesRow.put("selected", "false");

        targetTypeList.addItem(allTypesRow);

        // Type rows use column 1 of the type table as label and column 0 as id.
        for (int i = 0; i < table.length; i++)
        {
            DictionaryData typeRow = new DictionaryData();
            typeRow.put("available", table[i][1]);
            typeRow.put("availID", table[i][0]);
            if ((pTargetType != null) && pTargetType.equals(table[i][0]))
                typeRow.put("selected", "true");
            else
                typeRow.put("selected", "false");
            targetTypeList.addItem(typeRow);
        }

        //place both the target type list and the target type table into
        //the hash table

        pCacheObject.put("allTargetTypes", targetTypeList);
        // The table is cached next to the list so getSelectedRoles and init can reuse it.
        pCacheObject.put("targetTypeTable", table);

        //if there is an error message, place it into the table

        if ((errMsg != null) && (errMsg.length() > 0))
        {
            // The message read at the start is put back unchanged; getTargetTypes may already have
            // stored its own message in the cache.
            m_log.warn("errMsg=" + errMsg);
            pCacheObject.put("errMsg", errMsg);
        }

        RolePrivsData.setCachedObject(bc, pCacheObject, sCacheName);

        return targetTypeList;
    }
     /**
      * Uses this class's session cache key.
      */
     private static GenDataObjectList getAvailableTargetList(RenderingContext rc,
            String[][] pAssigned, String pListStyle, Hashtable pCacheObject)
   {
        return getAvailableTargetList(rc, pAssigned, pListStyle, pCacheObject, cacheStr);
   }

    //-----------getAvailableTargetList----------------------
    //Available target list. Populated on demand by selection of a target type.
    public static GenDataObjectList getAvailableTargetList(RenderingContext rc,
        String[][] pAssigned, String pListStyle, Hashtable pCacheObject, String sCacheName)
    {
        // Builds the available side of the target shuttle for the chosen type: it loads that
        // type's targets, removes any already in pAssigned and sorts the rest by display name,
        // labelled "name(type label)". A null or empty type choice gives an empty list. The
        // filtered targets are cached as "availTargets", where setData looks up new rows.
        BajaContext bc = BajaRenderingContext.getBajaContext(rc);

        if (m_log.isInfoEnabled())
            m_log.info("Entry");

        String targetName,
                targetType,
                label;
        GenDataObjectList targetList = new GenDataObjectList(false);
        Vector roleAid;
        String[][] assigned = pAssigned;
        String[][] availTargets = null;

        //if no target type has been selected, nothing is added to the target
        //list selection field.

        if (pListStyle == null || pListStyle.length() < 1)
        {
            // Returning early leaves "availTargets" in the cache as it was.
            if (m_log.isDebugEnabled())
                m_log.debug("typeChoice is null");
            return new GenDataObjectList(false);
        }


        // A null assignment list is treated as no assigned targets.
        if (assigned == null)
            assigned = new String[0][10];

        // get the available targets for the selected target type
        roleAid = getAvailableTargets(bc, pListStyle, pCacheObject, sCacheName);

        Vector tempRoleAid = new Vector();
        // getAvailableTargets returns a vector even on error, so this check only guards a null
        // result.
        if (roleAid != null)
        {
            availTargets = new String[roleAid.size()][5];
            roleAid.copyInto(availTargets);

            // The full list is cached first; it is replaced by the filtered list at the end.
            pCacheObject.put("availTargets", availTargets);

            //sort both target lists by concatenated columns [3] and [2]
            Collator collator = Collator.getInstance(Locale.getDefault());
            CollationKey[] coll_assigned = new CollationKey[assigned.length];
            CollationKey[] compositeKey = new CollationKey[availTargets.length];
            CollationKey emptyKey = collator.getCollationKey("");

            // Both arrays are keyed on type label plus display name, columns 3 and 2, so equal
            // targets meet in the merge below.
            for (int i = 0; i < availTargets.length; i++)
            {
                // build the sort key from columns [3] and [2]
                targetName = (availTargets[i][3]);
                targetType = (availTargets[i][2]);

                compositeKey[i] =
                  collator.getCollationKey(targetName + targetType);
                if (compositeKey[i] == null)
                    compositeKey[i] = emptyKey;
            }
            SortVector.quickSortItemsByCollKey(compositeKey, availTargets);

            // build assigned target list for sorting
            for (int i = 0; i < assigned.length; i++)
            {
                targetName = (assigned[i][3]);
                targetType = (assigned[i][2]);

                coll_assigned[i] =
                        collator.getCollationKey(targetName + targetType);
                if (coll_assigned[i] == null)
                    coll_assigned[i] = emptyKey;
            }
            SortVector.quickSortItemsByCollKey(coll_assigned, assigned);

            // keep the available targets that are not already assigned
            int i = 0, j = 0;
            // One forward pass over both sorted arrays: equal keys skip both, a smaller available
            // key is kept, and a smaller assigned key only advances the assigned side. Example:
            // available [X, Y, Z] with Y assigned keeps X and Z.
            while ((i < availTargets.length) && (j < assigned.length))
            {
                if (m_log.isInfoEnabled())
                    m_log.info("Comparing " + availTargets[i][3] + availTargets[i][2] + " to " + assigned[j][3] + assigned[j][2]);
                int result = collator.compare(availTargets[i][3] + availTargets[i][2], assigned[j][3] + assigned[j][2]);

                if (result == 0)
                {
                    if (m_log.isDebugEnabled())
                        m_log.debug("Found selected target " + assigned[j][2]);
                    i++;
                    j++;
                }
                else if (result < 0)
                {
                    label = availTargets[i][2] + "(" + availTargets[i][3] + ")";
                    if (m_log.isInfoEnabled())
                        m_log.info("Found available target " + availTargets[i][0] + " =" + label);
                    tempRoleAid.addElement(availTargets[i]);
                    i++;
                }
                else
                {
                    if (m_log.isDebugEnabled())
                        m_log.debug("Did not find selected target " + assigned[j][2]);
                    j++;
                }
            }

            // Available targets past the last assigned one are all kept.
            for (int loop = i; loop < availTargets.length; loop++)
            {
                label = availTargets[loop][2] + "(" + availTargets[loop][3] + ")";
                tempRoleAid.addElement(availTargets[loop]);
                if (m_log.isInfoEnabled())
                    m_log.info("Found available target " + availTargets[loop][0] + " =" + label);
            }

            availTargets = new String[tempRoleAid.size()][5];
            tempRoleAid.copyInto(availTargets);


            //sort the remaining targets once more, by column [2] only
            CollationKey[] compositeKeyExt = new CollationKey[availTargets.length];
            for (int x1 = 0; x1 < availTargets.length; x1++)
            {
                targetName = availTargets[x1][2];

                compositeKeyExt[x1] =
                  collator.getCollationKey(targetName);
                if (compositeKeyExt[x1] == null)
                    compositeKeyExt[x1] = emptyKey;
            }
            SortVector.quickSortItemsByCollKey(compositeKeyExt, availTargets);


            // Each remaining target is shown as display name followed by its type label in
            // parentheses, e.g. "web1(Web Server)".
            for (int loop = 0; loop < availTargets.length; loop++)
            {
                label = availTargets[loop][2] + "(" + availTargets[loop][3] + ")";
                DictionaryData dd = new DictionaryData();
                dd.put("availTarget", label);
                targetList.addItem(dd);
            }

            // setData matches newly selected targets against this filtered list to copy their type
            // and group flag.
            pCacheObject.put("availTargets", availTargets);
            RolePrivsData.setCachedObject(bc, pCacheObject, sCacheName);
        }
        return targetList;
    }
    /**
      * give a string which contains list items separated by a semicolon,
      * split it into the list
      *
      * @param List: the list contains items separated semicolon
      * @return GenDataObjectList
      */
    public static GenDataObjectList putItemsInList(String List)
    {
        // Splits on semicolons into rows with key "target"; StringTokenizer skips empty tokens, so
        // "a;;b" gives two rows, a and b.
        StringTokenizer st = new StringTokenizer(List, ";");
        GenDataObjectList targetList = new GenDataObjectList(false);
        while (st.hasMoreTokens())
        {
            String token = st.nextToken();
            DictionaryData dd = new DictionaryData();
            dd.put("target", token);
            targetList.addItem(dd);
        }
        return targetList;
    }
    //-------------------------------------------------------------
    //caching handlers

    private static Hashtable getCachedObject(RenderingContext rc)
    {
        // Converts the rendering context and uses the default cache key.
        return getCachedObject(BajaRenderingContext.getBajaContext(rc));
    }

    private static Hashtable getCachedObject(BajaContext pContext)
    {
        return getCachedObject(pContext, cacheStr);
    }
    //gets the cached object from the CacheManager for this package
    private static Hashtable getCachedObject(BajaContext pContext, String pCacheName)
    {
        // Returns the table stored under pCacheName for this session, or a new empty table when
        // none is stored. A new table is not stored by this call, so changes to it last only once
        // setCachedObject is called.
        CacheManager cacheManager = (CacheManager) oracle.sysman.emSDK.svc.ServiceUtil.getService(pContext, CacheManager.class.getName());
        Hashtable cacheObject = (Hashtable) cacheManager.getCachedObject(pContext.getServletRequest().getSession(), pCacheName);
        if (cacheObject == null)
        {
            cacheObject = new Hashtable();
        }
        return cacheObject;
    }

    private static void setCachedObject(RenderingContext pRc, Hashtable pCachedInfo)
    {
        setCachedObject(BajaRenderingContext.getBajaContext(pRc), pCachedInfo);
    }
    private static void setCachedObject(BajaContext pContext, Hashtable pCachedInfo)
    {
        setCachedObject(pContext, pCachedInfo, cacheStr);
    }
    //Store the table in the the CacheManager
    private static void setCachedObject(BajaContext pContext, Hashtable pCachedInfo, String pCacheName)
    {
        // Every change to the shared table is saved through here, under the given cache key in the
        // current session.
        CacheManager cacheManager = (CacheManager) ServiceUtil.getService(pContext, CacheManager.class.getName());
        cacheManager.setCachedObject(pContext.getServletRequest().getSession(), pCacheName, pCachedInfo, Long.MAX_VALUE);
    }



    public static GenDataObjectList getAvailableRolesList(BajaContext pContext, Hashtable pCachedInfo)
    {
        // An empty key keeps every role, because every name contains the empty string.
        return getAvailableRolesList(pContext, pCachedInfo, "");
    }

    private static GenDataObjectList getAvailableRolesList(BajaContext pContext, Hashtable pCachedInfo, String pKey)
    {
        // Uses this class's session cache key.
        return getAvailableRolesList(pContext, pCachedInfo, pKey, cacheStr);
    }

    //--------------------getAvailableRolesList----------------------------------
    public static GenDataObjectList getAvailableRolesList(BajaContext pContext, Hashtable pCachedInfo, String pKey, String pCacheName)
    {
        // Builds the role list rows: loads all roles, sorts them by name with the default locale's
        // collator, and keeps those whose name contains the trimmed, upper-cased search key, each
        // with a link that opens the role for editing. The match is case-sensitive against the
        // stored names, so "hr" finds HR_ADMIN but not hr_admin.
        if (m_log.isInfoEnabled())
            m_log.info("Entry: searchName=" + pKey);

        GenDataObjectList roleList = new GenDataObjectList(true);

        //get the available roles

        String[][] availRoles =  getAvailableRoles(pContext, pCachedInfo, pCacheName);

        roleList = new GenDataObjectList(true);

        // sort the roles by name
        Collator collator = Collator.getInstance(Locale.getDefault());
        CollationKey[] compositeKey = new CollationKey[availRoles.length];
        CollationKey emptyKey = collator.getCollationKey("");

        for (int i = 0; i < availRoles.length; i++)
        {
            compositeKey[i] = collator.getCollationKey(availRoles[i][0]);
            if (compositeKey[i] == null)
                compositeKey[i] = emptyKey;
        }
        // Sorting by collation key orders names by the default locale's rules rather than by raw
        // character codes.
        SortVector.quickSortItemsByCollKey(compositeKey, availRoles);

        String tmpStr = pKey;
        tmpStr = tmpStr.trim();
        tmpStr = tmpStr.toUpperCase();

        if (availRoles != null && availRoles.length > 0)
        {
            int i;
            String tmp;

            for (i = 0; i < availRoles.length; i++)
            {
                // The name is compared as stored while the key was upper-cased, so the search
                // ignores the case of what the user typed only.
                tmp = availRoles[i][0];
                // keep the roles whose name contains the search string
                if (tmp.indexOf(tmpStr) >= 0)
                {
                    DictionaryData dd = new DictionaryData();
                    dd.put("value", availRoles[i][0]);
                    dd.put("roleDescription", availRoles[i][1]);
                    // Each row links to step 1 with operation edit for that role.
                    dd.put("roleDestination",
                            RolePrivsData.getAddRoleUrl(pContext, availRoles[i][0], "edit"));
                    roleList.addItem(dd);
                }
            }
        }

        return roleList;
    }

    private static String[][] getAvailableRoles(BajaContext pContext, Hashtable pCachedInfo)
    {
        return getAvailableRoles(pContext, pCachedInfo, cacheStr);
    }

    /**
     * Fetches every role with its description from the cursor of mgmt_user.get_roles, turning null
     * descriptions into empty text, and returns them sorted by name. Failures are appended to the
     * cached message and stored under cacheName. An empty array is returned instead of null, so
     * callers can read the length directly.
     */
    public static String[][] getAvailableRoles(BajaContext pContext, Hashtable pCachedInfo, String cacheName)
    {
        if (m_log.isInfoEnabled())
            m_log.info("Entry");

        int row = 0;
        String tmp = null;
        String[][] availRoles = null;
        Connection conn = null;
        OracleCallableStatement ps = null;
        ResultSet rs = null;
        ConnectionService cs = (ConnectionService) oracle.sysman.emSDK.svc.ServiceUtil.getService(pContext, ConnectionService.class.getName());
        ResultSet cursor = null;               //holds results from get_roles
        Object[][] binds = new Object[0][1];   //bind to no variables
        Vector roles = new Vector();           //holds all rows of available roles
        String[][] roleNames = new String[0][2];           //row(s) of [role name, description]
        String desc = "";                      //role description
        String[] nameDescRow = null;           //array of [role name, description]
        String errMsg = (String) pCachedInfo.get("errMsg");

        if (errMsg == null)
            errMsg = "";

        ResourceBundle _srb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), pContext.getServletRequest());

        try
        {
            conn = cs.getConnection(pContext.getServletRequest());

            if (conn == null)
            {

                m_log.error("Connection is null");
                errMsg += _srb.getString("NULL_CONNECTION");
            }
            else
            {
                // The procedure returns its rows through a single cursor out parameter, read with
                // getCursor after execute.
                ps = (OracleCallableStatement) conn.prepareCall("begin mgmt_user.get_roles(?); end; ");

                // execute
                ps.clearParameters();
                ps.registerOutParameter(1, oracle.jdbc.driver.OracleTypes.CURSOR);
                ps.execute();
                cursor = (ResultSet) ps.getCursor(1);

                // process results
                while (cursor != null && cursor.next())
                {
                    //get roles and descriptions
                    String role_desc = "";
                    String role_name = cursor.getString(1);
                    desc = cursor.getString(2);

                    if (desc != null)
                        role_desc = desc;

                    //place role name and description into an array, then
                    //into the vector
                    nameDescRow = new String[]{role_name, role_desc};

                    if (m_log.isDebugEnabled())
                        m_log.debug("name=" + role_name + " description=" + role_desc);

                    roles.addElement(nameDescRow);
                }

                // copy the collected rows into the result table
                roleNames = new String[roles.size()][2];
                // The rows reach the result only after the whole cursor was read; an exception
                // part way leaves the empty default array.
                roles.copyInto(roleNames);
                if (m_log.isInfoEnabled())
                    m_log.info("roleNames.length = " + roleNames.length);

            }
        }

        catch (Exception e)
        {
            m_log.error(e.getMessage(), e);
            errMsg += e.getMessage();
        }
        finally
        {
            // The cursor is closed apart from the statement and connection.
            JDBCUtil.close(cursor);
            JDBCUtil.close(conn, ps, rs);
        }

        // Sorting is skipped for zero or one row.
        if (roleNames != null && roleNames.length > 1)
        {
            Collator collator = Collator.getInstance(Locale.getDefault());
            CollationKey[] keys = new CollationKey[roleNames.length];
            CollationKey emptyKey = collator.getCollationKey("");
            for (int i = 0; i < roleNames.length; i++)
            {
                keys[i] = collator.getCollationKey(roleNames[i][0]);
                if (keys[i] == null)
                    keys[i] = emptyKey;
            }
            SortVector.quickSortItemsByCollKey(keys, roleNames);
        }

        if (roleNames == null)
        {
            roleNames = new String[0][2];
        }

        // A message, including one already pending before the call, is written back under the
        // given cache key.
        if ((errMsg != null) && (errMsg.length() > 0))
        {
            pCachedInfo.put("errMsg", errMsg);
            RolePrivsData.setCachedObject(pContext, pCachedInfo, cacheName);
            m_log.warn("errMsg=" + errMsg);
        }

        return roleNames;
    }

  /**
   * Loads the current grants of a role. The returned Vector holds, in order, the granted roles
   * with descriptions, the SYS_PRIV_LEN system privilege flags, the target privilege rows sized to
   * the cached column count, and finally the error text. A failure or missing connection stops
   * before some parts are added, so callers test for exactly four elements and always take the
   * message from the last one.
   */
  public static Vector getSelectedRoles(BajaContext context, String roleName)
  {
    if (m_log.isInfoEnabled())
      m_log.info("Entry roleName=" + roleName);
    String lang = null;
    OracleCallableStatement ogrs = null;
    ResultSet rset = null;
    ResultSet functions = null;
    ConnectionService service = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

    String[][] availRoles = (String[][])null;
    Vector sysPrivs = new Vector();
    Vector histoPrivs = new Vector();
    Vector groupPrivs = new Vector();
    String testRole = new String();

    int userPrivsStart = 0;
    int groupPrivsStart = 0;

    String sql = new String();
    String roleName_ST = new String();
    Vector ret = new Vector();
    String errMsg = "";
    ResultSet subroleset = null;
    ResultSet selectedroleset = null;

    Vector roleset = new Vector();
    Vector arraylist = new Vector();

    Hashtable values = getCachedObject(context);
    String olddName = null; String oldhName = null;

    String[][] availRole = null;
    availRole = (String[][])values.get("availRole");

    // The roles come from the cache when init or another page loaded them, otherwise from the
    // database.
    if (availRole == null)
      availRole = getAvailableRoles(context, values);
    // The type table is loaded and cached as "targetTypeTable" before the column count is read.
    String[][] rolestarget = getTargetTypes(context, getCachedObject(context));
    Hashtable values2 = getCachedObject(context);
    values2.put("targetTypeTable", rolestarget);

    int columns = getColumnSize(context, values2);
    String[] _userPrivs = (String[])values2.get("userPrivs");

    // Offsets into a target row: user privilege columns follow the 5 descriptive and 3 target
    // privilege columns, and the last two are group privileges. Example: 12 columns with 2 user
    // privileges give userPrivsStart 8 and groupPrivsStart 10.
    userPrivsStart = columns - (_userPrivs.length + 2);
    groupPrivsStart = columns - 2;

    if (m_log.isInfoEnabled())
      m_log.info("columns=" + columns);

    // oldRole is set only for createLike and keeps the source role in the narrowed available list
    // below.
    String oldrName = (String)values2.get("oldRole");

    if (m_log.isInfoEnabled()) {
      m_log.info("oldRole=" + oldrName);
    }
    Collator collator = Collator.getInstance(Locale.getDefault());
    CollationKey ckey = collator.getCollationKey("");
    if (_userPrivs == null)
    {
      if (m_log.isInfoEnabled()) {
        m_log.info("userPrivs is null");
      }
      _userPrivs = new String[0];
    } else if (m_log.isDebugEnabled()) {
      for (int i = 0; i < _userPrivs.length; i++)
        m_log.debug("userPrivs[" + i + "]=" + _userPrivs[i]);
    }
    ResourceBundle adminBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());
    try
    {
      Connection emConn = service.getConnection(context.getServletRequest());

      if (emConn == null)
      {
        m_log.error("Connection is null");
        errMsg = errMsg + adminBundle.getString("NULL_CONNECTION");
      } else {
        // GET_ROLES_FOR_ROLE takes the role name and returns two cursors of role names; the second
        // holds the roles granted to roleName, which become element 0 of the result.
        ogrs = (OracleCallableStatement)emConn.prepareCall("begin mgmt_user.GET_ROLES_FOR_ROLE(?, ?, ?); end; ");

        ogrs.clearParameters();
        ogrs.setString(1, roleName);
        ogrs.registerOutParameter(2, OracleTypes.CURSOR);
        ogrs.registerOutParameter(3, OracleTypes.CURSOR);
        ogrs.execute();
        subroleset = ogrs.getCursor(2);
        selectedroleset = ogrs.getCursor(3);

        while ((subroleset != null) && (subroleset.next()))
        {
          roleset.addElement(subroleset.getString(1));
        }
        while ((selectedroleset != null) && (selectedroleset.next()))
        {
          arraylist.addElement(selectedroleset.getString(1));
        }

        String[] availRoleNames = new String[roleset.size()];
        roleset.copyInto(availRoleNames);

        String[] selectedRoleNames = new String[arraylist.size()];
        arraylist.copyInto(selectedRoleNames);

        // When the two cursors name fewer roles than are available, the cached "availRole" is
        // narrowed to roles named in either cursor, plus oldRole. Both lists are sorted with the
        // same collator so one pass finds the matches; e.g. available [A, B, C, D] with cursor
        // names [B, D] keeps B and D.
        if (selectedRoleNames.length + availRoleNames.length < availRole.length) {
          Vector al = new Vector();
          String[] temp = new String[selectedRoleNames.length + availRoleNames.length];
          System.arraycopy(selectedRoleNames, 0, temp, 0, selectedRoleNames.length);
          System.arraycopy(availRoleNames, 0, temp, selectedRoleNames.length, availRoleNames.length);
          CollationKey[] csav2 = new CollationKey[temp.length];
          for (int i = 0; i < temp.length; i++) {
            csav2[i] = collator.getCollationKey(temp[i]);
            if (csav2[i] == null)
              csav2[i] = ckey;
          }
          SortVector.quickSortItemsByCollKey(csav2, temp);

          if (m_log.isDebugEnabled()) {
            for (int i = 0; i < temp.length; i++)
            {
              m_log.debug("temp[" + i + "]=" + temp[i]);
            }
          }

          CollationKey[] csav = new CollationKey[availRole.length];
          for (int i = 0; i < availRole.length; i++) {
            csav[i] = collator.getCollationKey(availRole[i][0]);
            if (csav[i] == null)
              csav[i] = ckey;
          }
          SortVector.quickSortItemsByCollKey(csav, availRole);

          if (m_log.isDebugEnabled()) { for (int i = 0; i < availRole.length; i++)
            {
              m_log.debug("availRoles[" + i + "]=" + availRole[i][0]);
            }
          }
          int j = 0; int i = 0;
          while ((i < availRole.length) && (j < temp.length)) {
            if (m_log.isDebugEnabled())
              m_log.debug("comparing " + availRole[i][0] + " to " + temp[j]);
            int compareVal = collator.compare(availRole[i][0], temp[j]);
            if (compareVal == 0)
            {
              al.addElement(availRole[i]);
              i++;
              j++;
            }
            else
            {
              if (compareVal < 0)
              {
                // A role absent from both cursors is kept only when it is the createLike source
                // role.
                if ((oldrName != null) && (oldrName.equals(availRole[i][0])))
                {
                  al.addElement(availRole[i]);
                }
                i++;
              }
              else
              {
               j++;
              }
            }
          }
          String[][] tempAvActions = new String[al.size()][2];
          al.copyInto(tempAvActions);
          availRole = new String[tempAvActions.length][2];
          availRole = tempAvActions;
          // The narrowed list replaces "availRole" in the cache, so later pages offer only these
          // roles.
          values2.put("availRole", availRole);
          setCachedObject(context, values2);

          values2 = getCachedObject(context);
        }

        // Granted roles start with empty descriptions, which a second sorted merge against
        // availRole fills in; a granted role missing from availRole keeps empty text.
        String[][] availableRoleNames = new String[selectedRoleNames.length][2];
        for (int i = 0; i < selectedRoleNames.length; i++)
        {
          availableRoleNames[i][0] = selectedRoleNames[i];
          availableRoleNames[i][1] = "";
        }

        CollationKey[] csav2 = new CollationKey[availableRoleNames.length];
        for (int i = 0; i < availableRoleNames.length; i++) {
          csav2[i] = collator.getCollationKey(availableRoleNames[i][0]);
          if (csav2[i] == null)
            csav2[i] = ckey;
        }
        SortVector.quickSortItemsByCollKey(csav2, availableRoleNames);

        CollationKey[] csav = new CollationKey[availRole.length];
        for (int i = 0; i < availRole.length; i++) {
          csav[i] = collator.getCollationKey(availRole[i][0]);
          if (csav[i] == null)
            csav[i] = ckey;
        }
        SortVector.quickSortItemsByCollKey(csav, availRole);

        int selIdx = 0; int availIdx = 0;
        while ((availIdx < availRole.length) && (selIdx < availableRoleNames.length)) {
          if (m_log.isDebugEnabled())
            m_log.debug("comparing available" + availRole[availIdx][0] + " to selected " + availableRoleNames[selIdx][0]);
          int compareVal = collator.compare(availRole[availIdx][0], availableRoleNames[selIdx][0]);
          if (compareVal == 0)
          {
            availableRoleNames[selIdx][1] = availRole[availIdx][1];
            availIdx++;
            selIdx++;
          }
          else
          {
            if (compareVal < 0)
            {
              availIdx++;
            }
            else
            {
              selIdx++;
            }
          }
        }
        if (availableRoleNames == null)
          availableRoleNames = new String[0][2];
        ret.addElement(availableRoleNames);

        if (ogrs != null)

        {
          JDBCUtil.close(ogrs);
        }

        // get_role_grants returns the role's grants through its first cursor, one row per
        // privilege: name, privilege type, grantee type, target name and target type.
        ogrs = (OracleCallableStatement)emConn.prepareCall("begin mgmt_user.get_role_grants(?, ?, ?); end; ");

        ogrs.clearParameters();
        ogrs.setString(1, roleName);
        ogrs.registerOutParameter(2, OracleTypes.CURSOR);
        ogrs.registerOutParameter(3, OracleTypes.CURSOR);
        ogrs.execute();

        functions = ogrs.getCursor(2);
        while ((functions != null) && (functions.next())) {
          String privName = functions.getString(1);
          int priv_type = functions.getInt(2);
          int grantee_type = functions.getInt(3);
          String targetName = functions.getString(4);
          String targetType = functions.getString(5);

          boolean found = false; boolean processed = false;

          if (privName == null)
          {
            if (m_log.isDebugEnabled()) {
              m_log.debug("Found a privilege with no name. privType=" + priv_type + " targetName=" + targetName + " targetType=" + targetType);
            }
          }
          else if (priv_type == 0)
          {
            // Privilege type 0 is a system privilege; its name is mapped to a flag after the loop.
            sysPrivs.addElement(privName);
          }
          else if (((priv_type == 1) || (priv_type == 2)) && (targetName != null) && (targetName.length() >= 1) && (targetType != null) && (targetType.length() >= 1))
          {
            // merge the grant into an existing target row, or add a new row at the stop position
            int i = 0;
            // The scan stops at the first row whose name plus type sorts below the new grant's
            // key; a row with the same name and type receives the grant. The rows are sorted by
            // collation key later, so the insertion position does not decide the final order.
            while (i < histoPrivs.size()) {
              String[] checkTarget = (String[])histoPrivs.elementAt(i);
              int compareVal = (targetName + targetType).compareTo(checkTarget[0] + checkTarget[1]);
              if (compareVal <= 0)
              {
                if ((!targetName.equals(checkTarget[0])) || (!targetType.equals(checkTarget[1])))
                {
                  i++;
                }
                else
                {
                  found = true;
                  processed = false;
                  int j;
                  // Grantee type 0 looks the name up among TARGET_PRIVS and then
                  // TARGET_GROUP_PRIVS; any other grantee type looks among the user privileges.
                  // The matching column becomes "true".
                  if (grantee_type == 0) {
                    j = 5;
                    for (int k = 0; j < userPrivsStart; k++) {
                      if (TARGET_PRIVS[k].equals(privName)) {
                        processed = true;
                        checkTarget[j] = "true";
                        break;
                      }
                      j++;
                    }
                    if (!processed) {
                      j = groupPrivsStart;
                      for (int k = 0; j < columns; k++) {
                        if (TARGET_GROUP_PRIVS[k].equals(privName)) {
                          processed = true;
                          checkTarget[j] = "true";
                          break;
                        }
                        j++;
                      }
                    }
                  } else {
                    j = userPrivsStart;
                    for (int k = 0; j < groupPrivsStart; k++) {
                      if (_userPrivs[k].equals(privName)) {
                        processed = true;
                        checkTarget[j] = "true";
                        break;
                      }
                      j++;
                    }
                  }
                  if (m_log.isDebugEnabled()) {
                    if (processed) {
                      m_log.debug("added " + targetName + " " + targetType + " " + privName);
                    }
                    else {
                      m_log.debug("did not add " + targetName + " " + targetType + " " + privName);
                    }

                  }
                  break;
                }
              }
              else
              {
                break;
              }
            }
            if (!found)
            {
              // A new row starts with every privilege "false"; only the column matching the grant
              // is set to "true", and the row is added only if some column matched, so an unknown
              // privilege name adds nothing.
              String[] newTarget = new String[columns];
              processed = false;
              int j;
              newTarget[0] = targetName;
              newTarget[1] = targetType;
              j = 5;
              for (int k = 0; j < userPrivsStart; k++) {
                if ((grantee_type == 1) || (!TARGET_PRIVS[k].equals(privName)))
                  newTarget[j] = "false";
                else {
                  newTarget[j] = "true";
                  processed = true;
                }
                j++;
              }
              j = userPrivsStart;
              for (int k = 0; j < groupPrivsStart; k++) {
                if ((!processed) && (grantee_type == 1) && (_userPrivs[k].equals(privName)))
                {
                  newTarget[j] = "true";
                  processed = true;
                }
                else {
                  newTarget[j] = "false";
                }j++;
              }

              j = groupPrivsStart;
              for (int k = 0; j < columns; k++) {
                if ((!processed) && (grantee_type != 1) && (TARGET_GROUP_PRIVS[k].equals(privName)))
                {
                  newTarget[j] = "true";
                  processed = true;
                }
                else {
                  newTarget[j] = "false";
                }j++;
              }

              if (processed) {
                if (m_log.isDebugEnabled())
                  m_log.debug("added " + targetName + " " + targetType + " " + privName);
                histoPrivs.insertElementAt(newTarget, i);
              }
              else { if (m_log.isDebugEnabled()) {
                  m_log.debug("Did not add " + targetName + " " + targetType + " " + privName);
                }
              }
            }

          }

        }

        // System flags start from the defaults and are switched on by name, in the same index
        // order doFinish uses when it writes them.
        String[] sysp = new String[SYS_PRIV_LEN];
        System.arraycopy(DEFAULT_SYSTEM_PRIVS, 0, sysp, 0, SYS_PRIV_LEN);
        for (int j = 0; j < sysPrivs.size(); j++)
        {
          if ("VIEW_ANY_TARGET".equals((String)sysPrivs.elementAt(j))) {
            sysp[0] = "true";
          } else if ("CREATE_TARGET".equals((String)sysPrivs.elementAt(j))) {
            sysp[1] = "true";
          } else if ("USE_ANY_BEACON".equals((String)sysPrivs.elementAt(j))) {
            sysp[2] = "true";
          } else if ("EM_MONITOR".equals((String)sysPrivs.elementAt(j))) {
            sysp[3] = "true";
          }
        }
        ret.addElement(sysp);

        String[][] histoTargets = new String[histoPrivs.size()][columns];
        histoPrivs.copyInto(histoTargets);

        // Display columns 2 to 4 come from the available targets: the cached "availTargets" when
        // present, otherwise every target loaded here.
        String[][] availActions = (String[][])values2.get("availTargets");
        if (availActions == null)
        {
          Vector availTarget = new Vector();
          availTarget = getAvailableTargets(context, values2, cacheStr);
          Hashtable hashForTargets = getCachedObject(context);

          availActions = new String[availTarget.size()][5];

          availTarget.copyInto(availActions);
          hashForTargets.put("availTargets", availActions);
        }

        CollationKey[] csav3 = new CollationKey[histoTargets.length];
        for (int i = 0; i < histoTargets.length; i++) {
          csav3[i] = collator.getCollationKey(histoTargets[i][0] + histoTargets[i][1]);
          if (csav3[i] == null)
            csav3[i] = ckey;
        }
        SortVector.quickSortItemsByCollKey(csav3, histoTargets);
        Vector avVector = new Vector();
        CollationKey[] csav4 = new CollationKey[availActions.length];
        for (int i = 0; i < availActions.length; i++) {
          csav4[i] = collator.getCollationKey(availActions[i][0] + availActions[i][1]);
          if (csav4[i] == null)
            csav4[i] = ckey;
        }
        SortVector.quickSortItemsByCollKey(csav4, availActions);

        int j = 0; int i = 0;
        // Both arrays are sorted on target name plus type; a matching row takes display name, type
        // label and group flag from the available entry. A granted target missing from the
        // available list is left out of the result.
        while ((i < histoTargets.length) && (j < availActions.length)) {
          if (m_log.isDebugEnabled())
            m_log.debug("Comparing " + histoTargets[i][0] + histoTargets[i][1] + " to " + availActions[j][0] + availActions[j][1]);
          int compareVal = collator.compare(histoTargets[i][0] + histoTargets[i][1], availActions[j][0] + availActions[j][1]);
          if (compareVal == 0) {
            if (m_log.isDebugEnabled())
              m_log.debug("Found a match");
            histoTargets[i][2] = availActions[j][2];
            histoTargets[i][3] = availActions[j][3];
            histoTargets[i][4] = availActions[j][4];
            avVector.addElement(histoTargets[i]);
            i++;
            j++;
          }
          else
          {
            if (compareVal < 0)
            {
              if (m_log.isDebugEnabled())
                m_log.debug("Did not find " + histoTargets[i][0] + histoTargets[i][1] + " in current available target array - skipping");
              i++;
            }
            else {
              j++;
            }
          }
        }
        // The surviving rows are finally ordered by display name plus type label, the order the
        // privilege table shows.
        String[][] avActions = new String[avVector.size()][columns];
        avVector.copyInto(avActions);
        CollationKey[] csav5 = new CollationKey[avActions.length];
        for (int k = 0; k < avActions.length; k++) {
          csav5[k] = collator.getCollationKey(avActions[k][2] + avActions[k][3]);
          if (csav5[k] == null)
            csav5[k] = ckey;
        }
        SortVector.quickSortItemsByCollKey(csav5, avActions);

        if (avActions == null)
          avActions = new String[0][columns];
        ret.addElement(avActions);
      }
    }
    catch (Exception e) {
      m_log.error(e.getMessage(), e);
      errMsg = errMsg + e.getMessage();
    } finally {
      if (functions != null)
        JDBCUtil.close(functions);
      if (ogrs != null) {
        JDBCUtil.close(ogrs, rset);
      }
      if (subroleset != null)
        JDBCUtil.close(subroleset);
      if (selectedroleset != null) {
        JDBCUtil.close(selectedroleset);
      }
    }
    // The message is appended last in every case, which is what lets callers read it with
    // lastElement.
    ret.addElement(errMsg);
    return ret;
  }

  /**
   * Returns two arrays: available users, then users granted the role. Both come from the cache
   * ("availUser" and "selected_users") when both are present; otherwise mgmt_user.get_role_users
   * is called and its two cursors read. A SQL error is appended to the cached message and empty
   * arrays are returned; other exceptions reach the caller. The queried lists are not cached here;
   * callers store them.
   */
  public static Vector getSelectedUsers(BajaContext context, String selectForRole)
    throws Exception
  {
    if (m_log.isInfoEnabled())
      m_log.info("Entry roleName=" + selectForRole);
    int returnArrayLength = 0; int indexCount = 0;

    Hashtable values = getCachedObject(context);
    String[] usersName = (String[])values.get("selected_users");
    String[] availUserNames = (String[])values.get("availUser");
    String lang = null;
    OracleCallableStatement ogrs = null;
    ResultSet rset = null;

    ResultSet roleset = null;
    ResultSet selectedroleset = null;

    ConnectionService service = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

    Vector availUsers = new Vector();
    Vector selectedUsers = new Vector();

    Vector ret = new Vector();
    String errMsg = (String)values.get("errMsg");
    if (errMsg == null) {
      errMsg = "";
    }
    ResourceBundle adminBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());
    // The cached pair is used only when both entries exist; one missing entry triggers a fresh
    // query.
    if ((usersName == null) || (availUserNames == null))
    {
      try
      {
        Connection emConn = service.getConnection(context.getServletRequest());


        if (emConn == null)
        {
          m_log.error("Connection is null");
          errMsg = errMsg + adminBundle.getString("NULL_CONNECTION");
        }
        else
        {
          ogrs = (OracleCallableStatement)emConn.prepareCall("begin mgmt_user.get_role_users(?,?,?); end; ");

          ogrs.clearParameters();
          ogrs.setString(1, selectForRole);
          ogrs.registerOutParameter(2, OracleTypes.CURSOR);
          ogrs.registerOutParameter(3, OracleTypes.CURSOR);
          ogrs.execute();
          // Cursor 2 gives the available users and cursor 3 the users already granted the role.
          roleset = ogrs.getCursor(2);
          selectedroleset = ogrs.getCursor(3);

          while ((roleset != null) && (roleset.next()))
          {
            availUsers.addElement(roleset.getString(1));
          }
          while ((selectedroleset != null) && (selectedroleset.next()))
          {
            selectedUsers.addElement(selectedroleset.getString(1));
          }

          availUserNames = new String[availUsers.size()];
          availUsers.copyInto(availUserNames);

          usersName = new String[selectedUsers.size()];
          selectedUsers.copyInto(usersName);
          if (m_log.isInfoEnabled()) {
            m_log.info("availUsers.length = " + availUserNames.length);
            m_log.info("users.length = " + usersName.length);
          }
        }
      } catch (SQLException e) {
        // The message text is built before logging, so the log shows the whole accumulated
        // message.
        errMsg = errMsg + MessageFormat.format(adminBundle.getString("SQL_ERROR"), new Object[] { e.getMessage() });
        m_log.error(errMsg);
      } finally {
        JDBCUtil.close(roleset);
        JDBCUtil.close(selectedroleset);
        if (ogrs != null) {
          JDBCUtil.close(ogrs, rset);
        }
      }
      if ((errMsg != null) && (errMsg.length() > 0)) {
        values.put("errMsg", errMsg);
        setCachedObject(context, values);
      }
    }
    // Empty arrays replace missing results so both elements are always present.
    if (availUserNames == null)
      availUserNames = new String[0];
    if (usersName == null)
      usersName = new String[0];
    ret.addElement(availUserNames);
    ret.addElement(usersName);
    return ret;
  }


  /**
   * Gets the list of available users for a role/user mapping
   *
   * @param context      context to use
   * @param selectedUserIds the array of selected users
   * @param roleName name of the role
   * @return  generic list data object representing the available users
   */
  public static GenDataObjectList getAvailableUsers(BajaContext context,
                                                    String[] selectedUserIds,
                                                    String roleName)
  {

    // Returns the cached "availUser" names minus selectedUserIds as shuttle rows under
    // "availUser". When both lists are non-empty they are sorted with the default locale's
    // collator and walked once: equal names skip both, a smaller available name is kept, a smaller
    // selected name is passed over. Example: available [ann, bob, cy] with bob selected gives ann
    // and cy. roleName is not read.
    if (m_log.isInfoEnabled()) m_log.info("entry");

    DictionaryData availUserData = null;

    int counterOne = 0, counterTwo=0, counterThree=0;

    // get the cached object
    Hashtable cachedObject = getCachedObject(context);

    // used to hold data objects
    GenDataObjectList sortableNls =
        new GenDataObjectList(false);

    // get the columns of data
    String[] availUserIds =
        (String[])cachedObject.get("availUser");


    if (availUserIds == null)
    {
      // if no data available use an empty array
      availUserIds = new String[0];
    }

    if (selectedUserIds == null)
    {
      // if no data available use an empty array
      selectedUserIds = new String[0];
    }

    // With no selection or no available users nothing needs removing, and the cached list is used
    // as it stands.
    if (selectedUserIds.length > 0 && availUserIds.length > 0)
    {
      // remove selected from available
      Vector newAvail = new Vector();

      // setup sorters
      Collator sorter = Collator.getInstance(Locale.getDefault());
      CollationKey[] availKeys = new CollationKey[availUserIds.length];
      CollationKey[] selectKeys = new CollationKey[selectedUserIds.length];

      // default key
      CollationKey nullKey = sorter.getCollationKey("");

      // build keys for avail
      for(counterTwo = 0; counterTwo < availUserIds.length; counterTwo++)
      {
        availKeys[counterTwo] =
            sorter.getCollationKey(availUserIds[counterTwo]);

        if (availKeys[counterTwo] == null)
        {
          // if no key use empty string as key
          availKeys[counterTwo] = nullKey;
        }
      }

      // sort keys and elements
      SortVector.quickSortItemsByCollKey(availKeys, availUserIds);

      // build keys for select
      for(counterOne = 0; counterOne < selectedUserIds.length; counterOne++)
      {
        selectKeys[counterOne] =
            sorter.getCollationKey(selectedUserIds[counterOne]);

        if (selectKeys[counterOne] == null)
        {
          // if no key use empty string as key
          selectKeys[counterOne] = nullKey;
        }
      }

      // sort keys and elements
      SortVector.quickSortItemsByCollKey(selectKeys, selectedUserIds);

      // The merge relies on both arrays being sorted by the same collator, so equal names line up
      // exactly once.
      for(counterTwo=0, counterOne=0;
          counterTwo < availUserIds.length &&
          counterOne < selectedUserIds.length; )
      {
        int res =
            sorter.compare(availUserIds[counterTwo],
                               selectedUserIds[counterOne]);

        if (res == 0)
        {
          // equal so skip both selected and available
          if (m_log.isDebugEnabled()) m_log.debug("Found selected user " +
                                                      selectedUserIds[counterOne]);
          ++counterTwo;
          ++counterOne;
        }
        else if (res < 0)
        {
          if (m_log.isDebugEnabled()) m_log.debug("Found available user " +
                                                      availUserIds[counterTwo]);

          // add available since comparisom returned less than current available
          newAvail.addElement(availUserIds[counterTwo]);

          // go to next available
          ++counterTwo;
        }
        else
        {
          // go to next selected
          ++counterOne;
        }
      }

      // add and remaining available entires to the new list
      while(counterTwo < availUserIds.length)
      {
        if (m_log.isDebugEnabled()) m_log.debug("Found available user " +
                                                      availUserIds[counterTwo]);

        newAvail.addElement(availUserIds[counterTwo]);
        ++counterTwo;
      }

      // set available array to new array
      availUserIds = new String[newAvail.size()];
      newAvail.copyInto(availUserIds);
    }

    // Each remaining name becomes one shuttle row.
    for(counterThree = 0; counterThree < availUserIds.length; counterThree++)
    {
      availUserData = new DictionaryData();

      // put the user name in dictionary
      availUserData.put("availUser",
                        availUserIds[counterThree]);

      // add to list
      sortableNls.addItem(availUserData);

      if (m_log.isDebugEnabled()) m_log.debug("Adding available user " +
                                                  availUserIds[counterThree]);
    }

    return sortableNls;
  }


/**
 * Used to process data collected from a page.  When called by a handler it performs the following:
 *    <ul>
 *    <li>decodes pageproperties to allow page-state retrieval
 *    <li>retrieves current cached data-structures used to hold data in global DataObject cache
 *    <li>retrieves event parameters and page state property values for processing
 *    <li>stores values in cached data structures according to the page from which the call originated
 *    </ul>
 *
 * @param context  context to use
 * @param page the current page object
 * @param event the current event object determines which page caused action
 *
 * @return will contain error message string (if necessary) if errors occured
 */
  private static String setData(BajaContext context,
                                Page page, PageEvent event)

  {
    // Only the page that posted is read; each branch replaces one cache entry: step 1 the
    // description, step 2 "roles", step 3 "sys_privs", step 4 the rows of "selected_target_privs",
    // step 5 the checkbox values in those rows, and step 6 "selected_users". The summary page
    // changes nothing. The whole table is stored back at the end, and the returned text holds only
    // errors found here.
    if (m_log.isInfoEnabled()) m_log.info("Entry");

    PageUtil.decodePageProperties(page);

    int sysPrivTableLength = 0;

    String thisPage = page.getName();

    String operation = PageUtil.getDecodedProperty(page, "operation");

    // used to collect data for cachd objects
    Hashtable cachedObject = null;
    String[][] tempTwo = null;
    String[][] tempMulti = null;

    int targetPrivLength = 0;

    String[] tempOne = null;

    Vector temp_selected_vector;

    String roleName = "";
    String desStart = "";

    // string used to hold error message content if errors occured during processing
    String errMsg = "";

    CacheManager cacheManager =
        (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");

    HttpServletRequest request = context.getServletRequest();
    request.getSession();

    // retrieve resourceBundle
    ResourceBundle bundle =
        NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

    int selectColumnLength = 0;

    PageUtil.getDecodedProperty(page, "typeChoice");

    String actionCommand = event.getName();

    // retrieve cached data
    cachedObject = getCachedObject(context);

    // The row width comes from "targetPrivColumns", which init set from the number of user
    // privileges.
    selectColumnLength = getColumnSize(context,
                                     cachedObject);

    if (m_log.isInfoEnabled()) m_log.info("pageName=" + thisPage);

    // system page stores the role description
   if (thisPage.equals("admin/rep/rolePrivsSystem"))
    {
      String save = event.getParameter("roleDescription");
        String tempName;
        // On step 1 only the description is stored; the role name is read for logging, and the
        // callers carry it on as a page property.
        if (operation.equals("edit"))
        {
          tempName =
          PageUtil.getDecodedProperty(page, "roleName");
        }
        else
        {
          tempName = event.getParameter("roleName");
        }

        if (save == null)
        {
          save = "";
        }
        if (m_log.isInfoEnabled()) m_log.info("roleName=" + tempName +
                                              " roleDesc=" + save);

        cachedObject.put("roleDescription", save);
    }
    else
    {
          roleName =
          PageUtil.getDecodedProperty(page, "roleName");

        desStart = (String)cachedObject.get("roleDescription");

        if (m_log.isInfoEnabled()) m_log.info("roleName=" + roleName +
                                                  " roleDesc=" + desStart);

        // if current page is role or user page must get appropriate data
        if (thisPage.equals("admin/rep/rolePrivsRoles"))
        {
          // if roles page get role names

          // retrieve available roles
          tempMulti =
              (String[][])cachedObject.get("availRole");

          // availRole normally exists after init; if missing it is loaded, cached and the table
          // read again so this method continues with the stored copy.
          if (tempMulti == null)
          {
            // get available roles and add to cached data
            tempMulti = getAvailableRoles(context,
                                          cachedObject);

            // set cached objects and retrieve them
            Hashtable tempYes = getCachedObject(context);
            tempYes.put("availRole",
                        tempMulti);
            setCachedObject(context,
                            tempYes);
            cachedObject =
                getCachedObject(context);
          }

          // Each trailing item of the role shuttle may hold several names; getShuttleItems
          // collects them all into one vector.
          tempOne =
              event.getParameterValues("roleShuttle:trailing:items");


          temp_selected_vector = new Vector();

          // build an initial list from the posted data
          if (tempOne == null)
          {
            tempOne = new String[0];
          }

          // add to selected stuff
          for (int counterTwo = 0; counterTwo < tempOne.length; counterTwo++)
          {
            temp_selected_vector =
                AdminUtil.getShuttleItems(tempOne[counterTwo],
                                          temp_selected_vector);
          }

          // The selected names are sorted with the same collator as the available rows before the
          // merge.
          tempOne =
              new String[temp_selected_vector.size()];

          // copy results into string array
          temp_selected_vector.copyInto(tempOne);

          // get collator for comparison
          Collator sorter = Collator.getInstance(Locale.getDefault());
          CollationKey[]
              keys = new CollationKey[tempOne.length];

          CollationKey nullKey = sorter.getCollationKey("");

          // build keys for selected
          for(int counterTwo = 0; counterTwo < tempOne.length; counterTwo++)
          {
            keys[counterTwo] =
                sorter.getCollationKey(tempOne[counterTwo]);
            if (keys[counterTwo] == null)
            {
              // if no key use empty string as key
              keys[counterTwo] = nullKey;
            }
          }

          // sort keys and tempOne
          SortVector.quickSortItemsByCollKey(keys, tempOne);

          CollationKey[]
              availRKeys = new CollationKey[tempMulti.length];

          // build keys for avail
          for(int counterTwo = 0; counterTwo < tempMulti.length; counterTwo++)
          {
            availRKeys[counterTwo] =
                sorter.getCollationKey(tempMulti[counterTwo][0]);
            if (availRKeys[counterTwo] == null)
            {
              // if no key use empty string as key
              availRKeys[counterTwo] = nullKey;
            }
          }

          // sort keys and elements
          SortVector.quickSortItemsByCollKey(availRKeys, tempMulti);
           // loop through the data and add to data structure

          tempTwo = new String[tempOne.length][2];

          int counterTwo, counterThree;
          // Merge pass: a selected name found in availRole takes that row and its description; a
          // name not found gets an empty description. Example: selected [A, X] against available
          // [A, B] gives [{A, descA}, {X, ""}]. A matched row is the same array object as the
          // cached available row, not a copy.
          for(counterTwo=0, counterThree=0;
              counterTwo < tempOne.length &&
              counterThree < tempMulti.length; )
          {
            if (m_log.isDebugEnabled()) m_log.debug("comparing temp " +
                                                        tempOne[counterTwo] +
                                                        " to " +
                                                        tempMulti[counterThree][0]);

            // compare the role names
            int res = tempOne[counterTwo].
                compareTo(tempMulti[counterThree][0]);

            if (res == 0)
            {
              // Add to combined array
              tempTwo[counterTwo] = tempMulti[counterThree];

              // equal so skip both
              ++counterTwo;

              // go to next available
              ++counterThree;
            }
            else if (res < 0)
            {
              // the currently selected does not appear in available then build new object
              // with default display name
              tempTwo[counterTwo][0] = tempOne[counterTwo];
              // A name with no available row keeps empty description text.
              tempTwo[counterTwo][1] = "";

              // move to next selected
              ++counterTwo;
            }
            else
            {
              ++counterThree;
            }
          }

          // Names left after the available rows run out get empty descriptions too.
          while(counterTwo < tempOne.length)
          {
            tempTwo[counterTwo][0] = tempOne[counterTwo];
            tempTwo[counterTwo][1] = "";
            ++counterTwo;
          }

          // set form value to combined vector
          cachedObject.put("roles", tempTwo);
        }
        else if (thisPage.equals("admin/rep/rolePrivsSystemPriv"))
        {
          // SYSTEM Privilege PAGE - get system privileges

          try
          {
            // Starts from DEFAULT_SYSTEM_PRIVS and sets "true" for each index whose box
            // roleAdminSysPrivsTable:sysPriv:<i> was posted; an unposted box keeps the default
            // value. The table length parameter must be numeric: a missing or bad one adds
            // ERROR_NO_OPERATION and leaves "sys_privs" unchanged.
            String[] sys_privs = new String[RepConstants.SYS_PRIV_LEN];

            System.arraycopy(RepConstants.DEFAULT_SYSTEM_PRIVS, 0, sys_privs, 0, RepConstants.SYS_PRIV_LEN);

            sysPrivTableLength = Integer.parseInt(event.
                                                  getParameter("roleAdminSysPrivsTable:length"));

            for(int counterTwo = 0; counterTwo < sys_privs.length; counterTwo++)
            {
              String tempfalse_priv =
                  event.getParameter("roleAdminSysPrivsTable:value:" +
                                     new Integer(counterTwo).toString());

              String privSel =
                  event.getParameter("roleAdminSysPrivsTable:sysPriv:" +
                                     new Integer(counterTwo).toString());

              if (privSel != null)
              {
                if (m_log.isDebugEnabled()) m_log.debug("found system priv " +
                                                            tempfalse_priv +
                                                            " privSel "  +
                                                            privSel);
                sys_privs[counterTwo] = "true";
              }
            }

            cachedObject.put("sys_privs", sys_privs);
          }
          catch (NumberFormatException cnf)
          {
            // cannot find table length
            errMsg = errMsg + bundle.getString("ERROR_NO_OPERATION");

            m_log.warn("errMsg=" + errMsg +
                       " len=" + sysPrivTableLength);
          }

        }
        else if (thisPage.equals("admin/rep/rolePrivsTarget"))
        {
          // targets page get selected targets (targets to add or delete)

          tempOne = event.getParameterValues("targetShuttle:trailing:items");

         // Each posted item is expanded by AdminUtil.getNestedShuttleItems and read below as a
         // pair of display name and type label.
         temp_selected_vector = new Vector();

          // build an initial list from the posted data
          if (tempOne == null)
          {
            tempOne = new String[0];
          }

          // add to selected stuff
          for (int counterTwo = 0; counterTwo < tempOne.length; counterTwo++)
          {
            temp_selected_vector =
                AdminUtil.getNestedShuttleItems(tempOne[counterTwo],
                                          temp_selected_vector);
          }

          // New rows take their target name, type and group flag from the cached available
          // targets, loaded here for every type when missing.
          tempMulti =
              (String[][])cachedObject.get("availTargets");

          // retrieve is from cache

          if (tempMulti == null)
          {
            // get available and add to cached data
            Vector tempThree = getAvailableTargets(context);

            // set cached object
            tempMulti = new String[tempThree.size()][5];
            tempThree.copyInto(tempMulti);

            cachedObject.put("availTargets",
                             tempMulti);
          }

          if (m_log.isInfoEnabled()) m_log.info("temp_selected_vector.size()=" + temp_selected_vector.size());
          if (m_log.isInfoEnabled()) m_log.info("tempTargets.length=" + tempOne.length);

          tempTwo = new String[temp_selected_vector.size()][2];
          temp_selected_vector.copyInto(tempTwo);

          // compare the current target privilege rows with the selected targets:
          // rows of targets no longer selected are removed, newly selected targets are added

          // get the list of targets from cached object

          String[][] currentTargetData =
              (String[][])cachedObject.get("selected_target_privs");

          // With no rows yet, every posted target becomes a new row.
          if (currentTargetData == null)
          {
            currentTargetData = new String[0][selectColumnLength];
          }

          // Current rows are keyed on type label plus display name and posted pairs on [1] plus
          // [0], the same order, so the merge below compares like with like.
          Collator sorter = Collator.getInstance(Locale.getDefault());

          // build keys for selected
          CollationKey[]
              selectedKeys = new CollationKey[currentTargetData.length];

          CollationKey[]
              availKeys = new CollationKey[tempTwo.length];

          //default empty key
          CollationKey nullKey = sorter.getCollationKey("");

          Vector currTargets = new Vector();

          // BUILD KEYS FOR CURRENT TARGETS
          for(int counterTwo = 0; counterTwo < currentTargetData.length; counterTwo++)
          {
            selectedKeys[counterTwo] =
                sorter.getCollationKey(currentTargetData[counterTwo][3] +
                                       currentTargetData[counterTwo][2]);
            if (selectedKeys[counterTwo] == null)
            {
              // if no key use empty string as key
              selectedKeys[counterTwo] = nullKey;
            }
          }

          // sort keys and elements
          SortVector.quickSortItemsByCollKey(selectedKeys, currentTargetData);

          // build keys for temp target strings
          for(int counterTwo = 0; counterTwo < tempTwo.length; counterTwo++)
          {
            availKeys[counterTwo] =
                sorter.getCollationKey(tempTwo[counterTwo][1] +
                                       tempTwo[counterTwo][0]);

            if (availKeys[counterTwo] == null)
            {
              // if no key use empty string as key
              availKeys[counterTwo] = nullKey;
            }
          }

          // sort keys and elements
          SortVector.quickSortItemsByCollKey(availKeys, tempTwo);

          // loop through the data and add to data structure
          int counterTwo, counterThree;
          // Merge pass: a current row still posted is kept with its checkboxes, a current row no
          // longer posted is dropped, and a newly posted target gets a new row. Example: current
          // [db1, db2] with [db2, web1] posted gives db2 as it was plus a new web1 row.
          for(counterTwo=0, counterThree=0;
                      counterTwo < currentTargetData.length &&
                      counterThree < tempTwo.length; )
          {
            // compare the target type AND name
            int res = sorter.compare(currentTargetData[counterTwo][3] +
                                                                              currentTargetData[counterTwo][2],
                                                                              tempTwo[counterThree][1] +
                                                                              tempTwo[counterThree][0]);

            if (res == 0)
            {
              // result; current is equal to selected so don't remove
              // add object to VECTOR

              if (m_log.isDebugEnabled()) m_log.debug("Found existing target " +
                                                        tempTwo[counterThree][0] + " " +
                                                        tempTwo[counterThree][1]);
              currTargets.addElement(currentTargetData[counterTwo]);
              counterTwo++;
              counterThree++;
            }
            else if (res < 0)
            {
              // no match found so remove entry
              // since sorted can increment current targets
              ++counterTwo;
            }
            else // IF (res > 0)
            {
              // the selected target does not exist in the list
              // must add using availble list to add other attributes

              // build an array
             String[] availData = new String[selectColumnLength];

             // copy name and type from temp two
             availData[2] = tempTwo[counterThree][0];
             // Name and type label come from the posted pair; the loop below finds the matching
             // available entry for columns 0, 1 and 4.
             availData[3] = tempTwo[counterThree][1];

             // get information from available list
             for(int counterTen =0; counterTen < tempMulti.length; counterTen++)
             {
               // check name/type
               if (availData[2].equals(tempMulti[counterTen][2]) &&
                   availData[3].equals(tempMulti[counterTen][3]))
               {
                 // send data
                 availData[0] = tempMulti[counterTen][0];
                 availData[1] = tempMulti[counterTen][1];

                 availData[4] = tempMulti[counterTen][4];
                 break;
               }
             }

             // build data object with default values for new
             availData[5] = "true";

             // set the rest to false
             for(int counterTen = 6; counterTen < selectColumnLength; counterTen++)
             {
               // Apart from column 5, which starts "true", every privilege of a new row starts
               // "false", so a newly added target begins with the first target privilege only.
               availData[counterTen] = "false";
             }

             // add to vector
             currTargets.addElement(availData);

             if (m_log.isDebugEnabled()) m_log.debug("Adding selected target " +
                                                        tempTwo[counterThree][0] + " " +
                                                        tempTwo[counterThree][1]);
              // increment to next element
              ++counterThree;
            }
          }

          // add and ramaining entries to the vector
          while(counterThree < tempTwo.length)
          {
               // build an array
              String[] availData = new String[selectColumnLength];

              // copy name and type from temp two
              availData[2] = tempTwo[counterThree][0];
              availData[3] = tempTwo[counterThree][1];

              // get information from available list
              for(int counterTen =0; counterTen < tempMulti.length; counterTen++)
              {
                // check name/type
                if (availData[2].equals(tempMulti[counterTen][2]) &&
                    availData[3].equals(tempMulti[counterTen][3]))
                {
                  // send data
                  availData[0] = tempMulti[counterTen][0];
                  availData[1] = tempMulti[counterTen][1];

                  availData[4] = tempMulti[counterTen][4];
                  break;
                }
              }

              availData[5] = "true";

              // set the rest to false
              for(int counterTen = 6; counterTen < selectColumnLength; counterTen++)
              {
                availData[counterTen] = "false";
              }

              // add to vector
              currTargets.addElement(availData);

              // increment to next element
              ++counterThree;
              // Posted targets left after the current rows run out are all new rows built the same
              // way.
              ++counterTwo;
           }

          // set the list of current targets to cached object
          currentTargetData = new String[currTargets.size()][selectColumnLength];
          currTargets.copyInto(currentTargetData);

          // The rebuilt rows replace "selected_target_privs"; dropped targets lose their checkbox
          // values.
          cachedObject.put("selected_target_privs", currentTargetData);

          if (m_log.isInfoEnabled()) m_log.info("Setting SELECTED_TARGET_PRIVS length=" + currentTargetData.length);

        }
         else if (thisPage.equals("admin/rep/rolePrivsTargetPriv"))
        {
          // from target privileges page
          if (m_log.isInfoEnabled()) m_log.info("from target privileges page");
          // groupKey is the target name chosen in the add-to-group list; getGroupList builds that
          // list with column 0 of each row as its value.
          String groupKey = event.getParameter("groupKey");

          if (m_log.isInfoEnabled()) m_log.info("groupPriv is " + groupKey);

          String[][] tempDataF =
              (String[][])cachedObject.get("selected_target_privs");

          String tableLengthValString = page.getProperty("size");
          String startValString = page.getProperty("privTableValue");

          String tableLengthParam = event.getParameter("size");
          String startParam = event.getParameter("privTableValue");

          // A posted size marks a paging event; every row on the current block is then kept even
          // if none of its boxes is ticked.
          boolean targetPrivTableLengthPresent = false;

          if (tableLengthParam != null && tableLengthParam.length() > 0)
          {
            // found
            targetPrivTableLengthPresent = true;
          }

          if (tempDataF == null)
          {
            tempDataF = new String[0][selectColumnLength];
          }

          if (m_log.isInfoEnabled()) m_log.info("size=" + tableLengthValString +
                                                " val=" + startValString +
                                                " eventSize=" + tableLengthParam +
                                                " eventVal=" + startParam);

          if (tableLengthValString != null &&
              tableLengthValString.length() > 0)
          {
            if (startValString != null && startValString.length() > 0)
            {
              try
              {
              // privTableValue is the 1-based number of the first row shown on the current table
              // page, turned here into a 0-based index. It is read only when the size property is
              // also set, and a negative value is clamped to 0.
              targetPrivLength = Integer.parseInt(startValString) - 1;
              }
              catch (NumberFormatException cnf)
              {
                // cannot find start value
                errMsg = errMsg + bundle.getString("ERROR_NO_OPERATION");

                m_log.warn("errMsg=" + errMsg +
                           " val=" + startValString);
              }
            }

            // A start below zero, such as one from a value of "0", is clamped to the first row.
            if (targetPrivLength < 0 )
            {
              targetPrivLength = 0;
            }
          }

          Vector finalRefine = new Vector();

          try
          {

          // The posted table length counts the rows on the current block, so rows from start to
          // start plus length are read from the checkboxes. Example: start 10 and length 10 read
          // rows 10 to 19, where row 12's first box is posted as
          // roleAdminTargetPrivsTable:tarPri1:2.
          int targetMaxLengthReq = Integer.parseInt(event.
                                                  getParameter("roleAdminTargetPrivsTable:length")) + targetPrivLength;

          // index of the group privilege column
          int groupPriv = selectColumnLength - 2;

          if (m_log.isInfoEnabled()) m_log.info("roleAdminTargetPrivsTable:length=" +
                                                Integer.parseInt(event.
                                                               getParameter("roleAdminTargetPrivsTable:length")) +
                                                " privLen=" +
                                                targetMaxLengthReq + " start=" + targetPrivLength + " privData.length=" +
                                                tempDataF.length);
            // pageRow counts the rows shown on the current table page
            for(int counterOne = 0, pageRow = 0; counterOne < tempDataF.length; counterOne++)
            {
               if (counterOne < targetPrivLength || counterOne >= targetMaxLengthReq)
               {
                 // row is not on the current table page, keep it unchanged
                 finalRefine.addElement(tempDataF[counterOne]);
                 continue;
               }

             boolean targetTableInteraction = false;

             String tempPriv;

             // privilege columns start at index 5, their check boxes are numbered from 1
             for(int j = 5, privIndex = 1; j < selectColumnLength; j++, privIndex++)
             {
              tempPriv = event.getParameter("roleAdminTargetPrivsTable:tarPri" +
                                            String.valueOf(privIndex) + ":" + new Integer(pageRow).toString());

              if (m_log.isDebugEnabled()) m_log.debug("found j=" + j + " " + "roleAdminTargetPrivsTable" + ":" +
                                                      "tarPri" + String.valueOf(privIndex) + ":" +
                                                      new Integer(counterOne).toString() + " = " + tempPriv);

              // A posted checkbox means ticked and an absent one means clear, so every privilege
              // on the block is rewritten from the form.
              if (tempPriv != null)
              {
                // add priv
                if (m_log.isDebugEnabled()) m_log.debug("Setting privData[" +
                                                        counterOne +
                                                        "][" + j +
                                                        "] true");

                // since field is not null it must be selected
                tempDataF[counterOne][j] = "true";
                targetTableInteraction = true;
              }
              else
              {
                if (m_log.isDebugEnabled()) m_log.debug("Setting privData[" +
                                                        counterOne +
                                                        "][" + j +
                                                        "] false");
                tempDataF[counterOne][j] = "false";
              }
            }

            // after individual privileges are added/removed set group privilege value
            if (tempDataF[counterOne][0] != null &&
                ( tempDataF[counterOne][0].equals(groupKey)))
            {
              // The group column is set for the row whose target name equals the chosen group; a
              // different choice does not clear an earlier mark.
              tempDataF[counterOne][groupPriv] = "true";

              if (m_log.isInfoEnabled()) m_log.info("Set add target to group for " + tempDataF[counterOne][0] + " " + tempDataF[counterOne][2] +
                                                    " index=" + groupPriv);
              targetTableInteraction = true;
            }
            else
            {
              if (m_log.isInfoEnabled()) m_log.info("name=" + tempDataF[counterOne][0] + " groupPriv=" + groupKey);
            }

            // add to vector
            if (targetTableInteraction || actionCommand.equals("sort") ||
                targetPrivTableLengthPresent)
            {
              // A row on the current block stays only when a box is ticked or it was chosen for a
              // group, unless the event is a sort or a size was posted; clearing every box of a
              // target therefore removes it from the role.
              finalRefine.addElement(tempDataF[counterOne]);
            }

            ++pageRow;
          }

         // Rows outside the current block were already added unchanged, so only rows on the block
         // can be dropped.
         tempDataF = new String[finalRefine.size()][selectColumnLength];
         finalRefine.copyInto(tempDataF);
          }
          catch (NumberFormatException cnf)
          {
            // A missing or non-numeric length empties the whole target list, including rows
            // outside the current block.
            targetPrivLength = 0;
            tempDataF = new String[0][selectColumnLength];
            // ignore - table was empty
          }

          // set final value to cached object
          cachedObject.put("selected_target_privs",
                           tempDataF);

        }
        else if (thisPage.equals("admin/rep/rolePrivsUsers"))
        {
          // users page get selected users
          if (m_log.isInfoEnabled()) m_log.info("from users page");

          // Each trailing item of the user shuttle may hold several names; all of them become the
          // new selected user list.
          tempOne = event.getParameterValues("userShuttle:trailing:items");

          temp_selected_vector = new Vector();

          // build an initial list from the posted data
          if (tempOne == null)
          {
            tempOne = new String[0];
          }

          // add to selected stuff
          for (int counterTwo = 0; counterTwo < tempOne.length; counterTwo++)
          {
            temp_selected_vector =
                AdminUtil.getShuttleItems(tempOne[counterTwo],
                                          temp_selected_vector);
          }

          // copy user selection into string array
          tempOne =
              new String[temp_selected_vector.size()];

          temp_selected_vector.copyInto(tempOne);

          if (m_log.isDebugEnabled())
          {
            for(int counterTwo = 0; counterTwo < tempOne.length; counterTwo++)
            {
              m_log.debug("user[" + counterTwo + "]=" + tempOne[counterTwo]);
            }
          }

          // add selected users to cached object
          cachedObject.put("selected_users", tempOne);
        }
        else
        {
          if (m_log.isDebugEnabled()) m_log.debug("from summary page");
        }
    }

    // store the data back to cached data structures
    setCachedObject(context, cachedObject);

    return errMsg;
  }

  /**
   * <p>Description: Initialize the cached data based on the user request. 
   *   This method is called at the very beginning when page is processing.</p>
   * 
   * If the cache entry "init" is not null, the data is not loaded again.
   *  Should be called in the very beginning.
   * @param ctx - context,
   * @param page - the page processed right now
   *
   * @return  Error Message, empty when there is no error
   */
  private static String init(final BajaContext ctx, final Page page)
  {
    // Runs on every wizard page but loads only while the cache lacks "init": target types, user
    // target privileges and all roles; then the grants of the edited role for edit, of the source
    // role for createLike, or default system privileges for add; and finally the available and
    // granted users. A missing operation caches and returns ERROR_NO_OPERATION without loading.
    // For edit and createLike, the returned text is replaced by getSelectedRoles's message before
    // user errors are appended.
    if (m_log.isInfoEnabled())
    {
      m_log.info("entry");
    }

    String[][] targetTypes;
    String errMsg = "";
    String[] tmpArr;
    String tmpStr;
    ResourceBundle rb = NLSUtil.getBundle(
      AdminResourceBundle.class.getName(),ctx.getServletRequest());
    
    String operation = PageUtil.getDecodedProperty(page, "operation");

    // get the Hashtable from request
    Hashtable dataTable = getCachedObject(ctx);
    
    if(operation == null)
    {
      errMsg = rb.getString("ERROR_NO_OPERATION");
      dataTable.put("errMsg", rb.getString("ERROR_NO_OPERATION"));
      setCachedObject(ctx, dataTable);

      m_log.warn("errMsg=" + errMsg);
      return errMsg;
    }
    // check if already initialized
    if ((String)dataTable.get("init") == null)
    { 
      // init target types
      targetTypes = getTargetTypes(ctx, dataTable);
      // Each loader may write an error into the cache, so the table is read again after every call
      // and its message appended.
      dataTable = getCachedObject(ctx);

      tmpStr = (String)dataTable.get("errMsg");
      if (tmpStr != null)
      {
        errMsg += tmpStr;
      }
      
      // get all user target priv types
      tmpArr = getUserTargetPrivs(ctx, dataTable);
      dataTable = getCachedObject(ctx);

      tmpStr = (String)dataTable.get("errMsg");
      if (tmpStr != null)
      {
        errMsg += tmpStr;        
      }
            
      // init dropdown table
      String[][] availRoles = getAvailableRoles(ctx, dataTable);
      dataTable = getCachedObject(ctx);
      tmpStr = (String)dataTable.get("errMsg");
      if (tmpStr != null)
      {
        errMsg += tmpStr;
      }

      dataTable.put("target_type", targetTypes);
      dataTable.put("userPrivs", tmpArr);
      dataTable.put("availRole", availRoles);
      // Same width rule as viewRoleData: 10 columns plus one per user privilege.
      dataTable.put("targetPrivColumns", new Integer(10 + tmpArr.length));
      setCachedObject(ctx, dataTable);

      String roleName=null;

      // createLike loads the source role's grants, so the new role starts as a copy of it.
      if (operation.equals("edit")||operation.equals("createLike"))
      {
        // role to copy from for createLike, otherwise the edited role
        if(operation.equals("createLike"))
        {
          roleName = PageUtil.getDecodedProperty(page, "oldRole");
        }
        else
        {
          roleName = PageUtil.getDecodedProperty(page, "roleName");
        }

        if (roleName != null && roleName.length() > 0 )
        {
          String roleDescription = getDescription(ctx, roleName);
          Vector selRoles = getSelectedRoles(ctx, roleName);
          // Only a complete four-part result is cached; a partial one leaves roles, privileges and
          // targets unset.
          if (selRoles.size() == 4)
          {
            dataTable = getCachedObject(ctx);
            dataTable.put("roles",                selRoles.elementAt(0) );
            dataTable.put("sys_privs",            selRoles.elementAt(1) ); 
            dataTable.put("selected_target_privs",selRoles.elementAt(2) );

            // Only edit keeps the original target rows as "orig_selected_target_privs" beside the
            // working copy.
            if (operation.equals("edit"))
            {
              // keep the original target privileges
              dataTable.put("orig_selected_target_privs", selRoles.elementAt(2) );
            }
          }
          // This assignment replaces the messages gathered from the loaders above with
          // getSelectedRoles's text.
          errMsg = (String)selRoles.lastElement();
          dataTable.put("roleDescription", roleDescription);
        }
      }
      else // default is add
      {
        // default system privileges
        dataTable = getCachedObject(ctx);

        // For add, the system privileges start as a copy of the defaults, so setData and
        // getSysPrivs never write into the shared array.
        String[] tmp = new String[RepConstants.SYS_PRIV_LEN];
        System.arraycopy(RepConstants.DEFAULT_SYSTEM_PRIVS, 0, tmp, 0, RepConstants.SYS_PRIV_LEN );
        dataTable.put("sys_privs", tmp );
      }

      String[] availUser = new String[0];
      String[] selUser = new String[0];
      try 
      {
        // For add, roleName is still null here; getSelectedUsers returns cached lists when both
        // exist and otherwise queries with a null role.
        Vector v = getSelectedUsers(ctx, roleName);
        availUser = (String[])v.elementAt(0);
        selUser = (String[])v.elementAt(1);
      } 
      catch (Exception exception) 
      {
        m_log.error( exception.getMessage(), exception) ;
        errMsg += exception.getMessage();
      }

      dataTable.put("availUser", availUser );
      dataTable.put("selected_users", selUser);
       
      // Only edit keeps the original user list as "origUsers".
      if (operation.equals("edit"))
      {
        dataTable.put("origUsers", selUser);
      }

      // The marker stops later pages from loading again until it is removed by doFinish on failure
      // or by a cache reset.
      dataTable.put("init", "init"); // mark the object has been init-ed
      setCachedObject(ctx, dataTable);
    }
    
    if(m_log.isInfoEnabled())
    {
      m_log.info("errMsg=" + errMsg);
    }
    
    return errMsg;
  }

  /**
   * <p>Description: Checks if user invokes the pages correctly.</p>
   * 
   * @param ctx - context,
   * @param page - the page processed right now
   * @param pe - the page event
   *
   * @return  Page - new page to be redirected to
   */
  private static Page checkPage(BajaContext ctx, Page page, PageEvent pe)
  {
    // Validates the operation and role name for a wizard page, returning the same page when they
    // pass or the page to show instead with the error cached. The operation must be add, edit or
    // createLike after trimming, else the role list is shown with ERROR_NO_OPERATION. A blank name
    // is allowed only on step 1 for add or createLike; a blank name on edit returns to the role
    // list, elsewhere to step 1. A non-blank name is checked with AdminUtil.verifyName except on
    // step 1.
    if(m_log.isInfoEnabled())
    {
      m_log.info("entry");
    }

    ResourceBundle rb = NLSUtil.getBundle(
     AdminResourceBundle.class.getName(),
      ctx.getServletRequest());
      
    String errMsg = null;
    Hashtable dataTable = null;
    Page retPage = null;

    retPage = page;
    String operation = PageUtil.getDecodedProperty(page, "operation");

    dataTable = getCachedObject(ctx);
    

    errMsg = (String)dataTable.get("roleDescription");
    if (errMsg == null) 
    {
      errMsg = "";
    }

    if (operation != null)
    {
      operation = operation.trim();
    }


    if ( operation == null || !(operation.equals("add") || operation.equals("edit") || operation.equals("createLike") ))
    {
      errMsg = rb.getString("ERROR_NO_OPERATION");

      retPage = new Page("admin/rep/rolePrivsAdmin");
      retPage.setProperty("updateResult", "updateFailed");
      dataTable.put("errMsg", errMsg);
      setCachedObject(ctx, dataTable);

      m_log.warn("operation is null");
    }
    else
    {
      String roleName;

      // On step 1 a new or copied role's name comes from the posted field; an edit and every later
      // page use the page property.
      if(!operation.equals("edit") && page.getName().equals("admin/rep/rolePrivsSystem"))
      {
        roleName = pe.getParameter("roleName");
      }
      else
      {
        roleName = PageUtil.getDecodedProperty(page, "roleName");
      }

      if (roleName != null)
      {
        roleName = roleName.trim();
      }

      // A blank name on step 1 for add or createLike passes here; doGoTo and doFinish check it
      // later with verifyName.
      if(roleName == null || roleName.length() < 1) //user didn't key a roleName
      {
        // an empty roleName is only accepted when adding on rolePrivsSystem
        if(operation.equals("edit") || !page.getName().equals("admin/rep/rolePrivsSystem"))
        {
          errMsg = rb.getString("ERROR_NO_NAME");
          if (operation.equals("edit"))
          {
            retPage = new Page("admin/rep/rolePrivsAdmin");
          }
          else 
          {
            retPage = new Page("admin/rep/rolePrivsSystem"); 
            retPage.setProperty("operation", operation);
            retPage.setProperty("roleName", roleName);
          }
          retPage.setProperty("updateResult", "updateFailed" );
          dataTable.put("errMsg", errMsg);
          setCachedObject(ctx, dataTable);

          m_log.warn("roleName is null");
        }
      }
      else //roleName is not null
      {
        // Step 1 is skipped here because doGoTo checks the typed name itself when leaving that
        // page.
        if(!page.getName().equals("admin/rep/rolePrivsSystem") && !AdminUtil.verifyName(roleName))
        {
            retPage = new Page("admin/rep/rolePrivsSystem");
            errMsg = MessageFormat.format(rb.getString("ERROR_NAME_INVALID"), new Object[]{roleName});
            retPage.setProperty("operation", operation);
            retPage.setProperty("roleName", roleName);
            retPage.setProperty("updateResult", "updateFailed" );
            dataTable.put("errMsg", errMsg);
            setCachedObject(ctx, dataTable);
            
            m_log.warn("roleName is invalid");
        }
      }
    }
    
    return retPage;
  }

  /** 
   * <p>Description: initiate the target type drop down array </p>
   *
   * If the table already holds "targetTypeTable", it is returned. 
   *  Otherwise, this method will get the the target type list.
   * @param ctx - context, 
   *  
   */
  private static String[][] getTargetTypes(BajaContext ctx, Hashtable dataTable)
  {
    // Uses this class's session cache key.
    return getTargetTypes(ctx, dataTable, cacheStr);
  }

  /** 
   * <p>Description: initiate the target type drop down array.</p>
   *
   * If the table already holds "targetTypeTable", it is returned. 
   *  Otherwise, this method will get the the target type list.
   * @param ctx - context, 
   *  
   */
  public static String[][] getTargetTypes(BajaContext ctx, Hashtable dataTable, String cache)
  {
    // Returns [type id, display label, group flag] rows, taken from the cached "targetTypeTable"
    // or read once from the distinct types in mgmt_targets ordered by display name. The label is
    // the localized type label when TargetMetricUtil returns one, else the stored display name,
    // else the type id. Only a successful read is cached; on error the table stays empty and the
    // message is stored, so the next call queries again.
    if (m_log.isInfoEnabled())
    {
      m_log.info("Entry");
    }

    ResourceBundle rb = NLSUtil.getBundle(
      AdminResourceBundle.class.getName(),ctx.getServletRequest());

    String[][] targetTypeTable = (String[][])dataTable.get("targetTypeTable");

    if (targetTypeTable == null)
    {
      targetTypeTable = new String[0][3] ;

      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet  rst = null;
      String errMsg = "";
      String tmp = "";
    
      ConnectionService cs = (ConnectionService)ServiceUtil.getService(ctx,ConnectionService.class.getName());
      String SQL = "select distinct target_type, type_display_name, is_group from mgmt_targets order by type_display_name";

      try
      {
        conn = cs.getConnection(ctx.getServletRequest());
      
        if(conn == null)
        {
          m_log.error("Connection is null");
          errMsg += rb.getString("NULL_CONNECTION");        
        }
        else
        {
          Vector v = null;
        
          v = new Vector();
          pstmt = conn.prepareStatement(SQL);
          rst = pstmt.executeQuery();

          while (rst.next())
          {
            String type        = rst.getString(1);
            String displayName = rst.getString(2);
            // getInt turns SQL NULL into 0, so the group flag is always the decimal text of an
            // integer.
            String is_group = new Integer(rst.getInt(3)).toString();
            String localizedName = null;
          
            localizedName =  TargetMetricUtil.getLocalizedTargetTypeLabel(ctx.getServletRequest(), type);

            displayName = (localizedName != null) ? localizedName : displayName;

            if(displayName == null)
              displayName = type;
            
            if(is_group == null) 
            {
              is_group = "0";
            }
                
            String[] tmpArr = new String[] {type, displayName, is_group};
            v.addElement(tmpArr); 
                
            if(m_log.isDebugEnabled())
            {          
              tmp = "type=" + type + " displayName=" + displayName;
              m_log.debug(tmp);
            }                       
          }

          // The rows are cached in the given table and then stored under the given cache key
          // below.
          targetTypeTable = new String[v.size()][3];
          v.copyInto(targetTypeTable);

          dataTable.put("targetTypeTable", targetTypeTable);
        }       
      }
      catch(SQLException sqlException)
      {
        tmp = MessageFormat.format(rb.getString("SQL_ERROR"), new Object[]{sqlException.getMessage()});
        errMsg += tmp;
        m_log.error(tmp);
      }
      finally
      {
        JDBCUtil.close(conn, pstmt, rst);
      }
    
      // The table is stored whenever a query was attempted, carrying either the rows or the
      // message.
      if(errMsg != null && errMsg.length() > 0)
      {
        dataTable.put("errMsg", errMsg);
      }
      setCachedObject(ctx, dataTable, cache);
    }
    
    return targetTypeTable;
  }

  /**
   * Looks the role up in the cached "availRole" rows, loading and caching them first when missing,
   * and returns the description of the first row with that exact name. An unknown role gives empty
   * text.
   */
  public static String getDescription(BajaContext ctx, String roleName)
  {
    if(m_log.isInfoEnabled())
    {
      m_log.info("Entry roleName=" + roleName);
    }
    
    String description = "";
    Hashtable dataTable = getCachedObject(ctx);

    String[][] roleTab = (String[][])dataTable.get("availRole");

    if (roleTab == null) //pick up things in dropdown for reference
    {
      roleTab = getAvailableRoles(ctx, dataTable);
      Hashtable dataT = getCachedObject(ctx);
      dataT.put("availRole", roleTab);
      setCachedObject(ctx, dataT);
    }

    for (int i = 0; i < roleTab.length; i++)
    {
      if (roleTab[i][0].equals(roleName) )
      {
        description = roleTab[i][1];
        break;
      }
    }
    return description;
  }
  
  /**
   * <p>Description: getAvailableTargets - returns the targets of all target types</p>
   *
   * @param ctx - context
   * @return        - <b>Vector</b> - Vector of target information.
   *               String[0]      = target name
   *               String[1]      = target type
   *               String[2]      = target display name
   *               String[3]      = target type display name
   *               String[4]      = is_group flag
   */
  private static Vector getAvailableTargets(BajaContext ctx)
  {
    if (m_log.isInfoEnabled())
    {
        m_log.info("Entry");
    }
    HttpServletRequest req = ctx.getServletRequest();
    
    ResourceBundle rb = NLSUtil.getBundle(
      AdminResourceBundle.class.getName(),req);
    // The ALL_TARGET_TYPE resource text serves as the type value that removes the type filter in
    // the four-argument form.
    String targetType = rb.getString("ALL_TARGET_TYPE");
    return getAvailableTargets(ctx, targetType, getCachedObject(ctx), cacheStr);
  }
  /** 
   * Description: getAvailableTargets - Given a target type, returns the targets
   *           of that type using the default cache
   * @param ctx - context
   * @return        - <b>Vector</b> - Vector of target information.
   *               String[0]      = target name
   *               String[1]      = target type
   *               String[2]      = target display name
   *               String[3]      = target type display name
   *               String[4]      = is_group flag
   */
  private static Vector getAvailableTargets(BajaContext ctx, String targetType)
  {
    // Uses this class's session cache key and the current session table.
    return getAvailableTargets(ctx, targetType, getCachedObject(ctx), cacheStr);
  }

  /** 
   * Description: getAvailableTargets - returns the targets of all target types
   * @param ctx - context
   * @return        - <b>Vector</b> - Vector of target information.
   *               String[0]      = target name
   *               String[1]      = target type
   *               String[2]      = target display name
   *               String[3]      = target type display name
   *               String[4]      = is_group flag
   */
  public static Vector getAvailableTargets(BajaContext ctx, Hashtable dataTable, String cache)
  {
    HttpServletRequest req = ctx.getServletRequest();
    
    ResourceBundle rb = NLSUtil.getBundle(
      AdminResourceBundle.class.getName(),req);
    // Same all-types request as the one-argument form, but with a caller-supplied table and cache
    // key.
    String targetType = rb.getString("ALL_TARGET_TYPE");
    return getAvailableTargets(ctx, targetType, dataTable, cache);
  }

  /**
   * <p>Description: getAvailableTargets - Given a target type, this method will return all the targets related to the type</p>
   *
   * @param ctx - context
   * @return        - <b>Vector</b> - Vector of target information.
   *               String[0]      = target name
   *               String[1]      = target type
   *               String[2]      = target display name
   *               String[3]      = target type display name
   *               String[4]      = is_group flag
   */
  public static Vector getAvailableTargets(BajaContext ctx, String targetType, Hashtable dataTable, String cache)
  {
    // Rows are [target name, type, display name, type label, group flag]; the display name is the
    // target name itself, and the type label is localized when available. The type filter is bound
    // only for a real type; the ALL_TARGET_TYPE text selects the unfiltered query. Rows come
    // ordered by type, then name. Errors are stored in the table under the given cache key, and an
    // empty or partial vector is returned.
    Vector v = new Vector();
    String targetName;
    String displayName;
    String type;
    
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet  rst = null;

    String SQL = "select target_type, target_name, target_name as display_name, type_display_name, is_group from mgmt_targets where target_type = ? order by target_type, target_name";
    String errMsg = "";

    ResourceBundle rb = NLSUtil.getBundle(
     AdminResourceBundle.class.getName(),
      ctx.getServletRequest());

    ConnectionService cs = (ConnectionService)ServiceUtil.getService(ctx,ConnectionService.class.getName());
    
    if(targetType.equals(rb.getString("ALL_TARGET_TYPE")))
    {
      SQL = "select target_type, target_name, target_name as display_name, type_display_name, is_group from mgmt_targets  order by target_type, target_name";
    }
    
    try
    {
      conn = cs.getConnection(ctx.getServletRequest());
      
      if(conn == null)
      {
        m_log.error("Connection is null");
        errMsg += rb.getString("NULL_CONNECTION");        
      }
      else
      {
        pstmt = conn.prepareStatement(SQL);
        
        // The unfiltered query has no placeholder, so no parameter is bound for it.
        if(!(targetType.equals(rb.getString("ALL_TARGET_TYPE"))))
        {
          pstmt.setString(1, targetType);
        }
        rst = pstmt.executeQuery();

        while(rst.next())
        {
          targetName = rst.getString(2);
          type = rst.getString(1);
          displayName = rst.getString(4);
          String tmpStr =TargetMetricUtil.getLocalizedTargetTypeLabel(ctx.getServletRequest(), type);
          displayName = tmpStr != null ? tmpStr : displayName;
          // The group flag is read with getInt, so a SQL NULL becomes "0".
          String is_group = new Integer(rst.getInt(5)).toString();
          v.addElement(new String[]{targetName, type, rst.getString(3), displayName, is_group});
        }
      }
    }
    catch(Exception exception)
    {
      m_log.error( exception.getMessage(), exception) ;
      errMsg += exception.getMessage();
    }
    finally
    {
      if(pstmt != null)
      {
        JDBCUtil.close(pstmt, rst);
      }
    }
    
    if(errMsg != null && errMsg.length() > 0)
    {
      dataTable.put("errMsg", errMsg);
      setCachedObject(ctx, dataTable, cache);
    }

    return v;
  }

  /**
   * Returns the cached "targetPrivColumns" count; the default of 10 equals 5 descriptive, 3 target
   * privilege and 2 group privilege columns with no user privilege columns.
   */
  protected static int getColumnSize(BajaContext ctx, Hashtable dataTable)
  {
    int columnSize = 10;
    //get col size from the cached data
    Integer colSize = (Integer)dataTable.get("targetPrivColumns");
    if (colSize != null)
    {
      columnSize = colSize.intValue();
    }
    return columnSize;
  }

  /**
   * <p>Description: This method will get the target privileges for a user or a role 
   *     The value will be expected to be sent to GenDataObjectList.
   *     This value will be displayed in a table</p>
   *
   * If selected_target_privs is null or empty, an empty GenDataObjectList is returned. 
   *
   * @param ctx - context
   * @param page - receiving Page obj
   *
   * @return          - <b>GenDataObjectList</b> the wrapper for the data
   */
  private static GenDataObjectList getTargetPrivilegesList( BajaContext ctx, Page page, Hashtable dataTable)
  {
    // Uses this class's session cache key.
    return getTargetPrivilegesList(ctx,page,dataTable,cacheStr);
  }

  /**
   * <p>Description: This method will get the target privileges for a user or a role 
   *     The value will be expected to be sent to GenDataObjectList.
   *     This value will be displayed in a table</p>
   *
   * If selected_target_privs is null or empty, an empty GenDataObjectList is returned. 
   *
   * @param ctx - context
   * @param page - receiving Page obj
   *
   * @return          - <b>GenDataObjectList</b> the wrapper for the data
   */
  protected static GenDataObjectList getTargetPrivilegesList( BajaContext ctx, Page page, Hashtable dataTable, String cacheStr)
  {
    // Turns the cached target rows into table rows with value (display name), TYPE (type label)
    // and tarPri1 onward for data columns 5 onward. When a sort is stored, rows are first sorted
    // by that data column and reversed for descending order; the reversal swaps entries of the
    // cached array itself. Checkboxes are editable only on rolePrivsTargetPriv and
    // editUserTargetPrivs; group columns are editable there only for targets whose group flag is
    // "1". No cached rows gives an empty list.
    String col2;
    String col3;
    int i;
    int j;
    int k;
    int l;
    GenDataObjectList targetPrivileges = new GenDataObjectList(true);
    String[][] targetPriv = (String[][])dataTable.get("selected_target_privs");
    String[] userPrivs = (String[])dataTable.get("userPrivs");

    if (userPrivs == null)
    {
      userPrivs = new String[0];
    }
    
    if (!(targetPriv == null || targetPriv.length <= 0 ))
    {
      String ascending = (String) dataTable.get("targetPrivSortAscending");
      boolean doAscendingSort = (ascending != null && ascending.equals("true") ) ? true : false;
      int userPrivsNum = getColumnSize(ctx, dataTable);
      // getSortIndex maps the stored header index to a data column, or returns -1 when no sort is
      // stored, which skips sorting.
      int colNum = getSortIndex(ctx, dataTable, cacheStr);

      if (colNum >=0 && colNum <= userPrivsNum)
      {

        Collator collator = Collator.getInstance(Locale.getDefault());
        CollationKey[] sortColls = new CollationKey[ targetPriv.length];
        CollationKey defCollKey = collator.getCollationKey("");
        for(i=0;i<targetPriv.length;i++)
        {
          sortColls[i] = collator.getCollationKey( targetPriv[i][colNum] );
          if (sortColls[i] == null)
            sortColls[i] = defCollKey;
        }
        SortVector.quickSortItemsByCollKey(sortColls,targetPriv);

        // Ascending needs no further work; descending reverses the sorted rows by swapping from
        // both ends, e.g. 5 rows swap 0 with 4 and 1 with 3.
        if (doAscendingSort)
        {
          if (m_log.isInfoEnabled()) m_log.info("Sorted ascending");
        }
        else  //reverse the order
        {
          if (m_log.isInfoEnabled()) m_log.info("Sorted descending");
          j = targetPriv.length;
          for (k = 0; k < j/2; k++)
          {
            String[] ss = targetPriv[k];
            targetPriv[k] = targetPriv[j-1-k];
            targetPriv[j-1-k] = ss;
          }
        }
      }

      // j marks the first group column, the column count minus 2, and k numbers the checkboxes
      // from 1. Example: with 12 columns, data columns 5 to 11 become tarPri1 to tarPri7, with
      // tarPri6 and tarPri7 the group ones.
      j = userPrivsNum - 2;
      k = 1;
      String baseid = "";
      for (i = 0; i < targetPriv.length; i++, k = 1)
      {
        DictionaryData options = new DictionaryData();
        col2 = targetPriv[i][2];
        col3 = targetPriv[i][3];
        options.put("value", col2); 
        options.put("TYPE", col3);  
        
        for (l = 5; l < userPrivsNum; l++, k++) //privileges
        {
          baseid = new Integer(k).toString();
          if (l < j) //not group_target columns
          {
            options.put("tarPri" + baseid, targetPriv[i][l]);
            if (!page.getName().equals("admin/rep/rolePrivsTargetPriv") && !page.getName().equals("admin/rep/editUserTargetPrivs"))
            {
              options.put("tarPridisabled" + baseid, "true");
            }
            else
            {
              options.put("tarPridisabled" + baseid, "false");
            }
          }
          else // group_target columns
          {
            // For a target that is not a group, a group column gets only a disabled flag and no
            // checkbox value.
            if (targetPriv[i][4] != null && targetPriv[i][4].equals("1"))
            {
              options.put("tarPri" + baseid, targetPriv[i][l]);
              if(m_log.isInfoEnabled())  m_log.info(targetPriv[i][2] + " group privilege " + l + " is " +  targetPriv[i][l]);

              if ( page.getName().equals("admin/rep/rolePrivsTargetPriv") || page.getName().equals("admin/rep/editUserTargetPrivs")) 
                options.put("tarPridisabled" + baseid, "false");
              else
                options.put("tarPridisabled" + baseid, "true");
            }
            else  // not group target
            {
              options.put("tarPridisabled" + baseid, "true");
            }
          }
        }
        targetPrivileges.addItem(options);
      }
    }
    return targetPrivileges;
  }

  /**
   * <p>Description: This method will get the target privileges.
   *     The value will be expected to be sent to GenDataObjectList.
   *     This value will be displayed in a table header</p>
   *  
   * @param ctx - context
   * @param dataTable - the cached data
   * 
   * @return          - <b>GenDataObjectList</b> - the wrapper for the data
   *
   */
  private static GenDataObjectList getTargetPrivilegesHeaderList(BajaContext ctx, Hashtable dataTable)
  {
    return getTargetPrivilegesHeaderList(ctx, dataTable, cacheStr);
  }


  /**
   * Builds the privilege table headers: target name, type and three target privilege labels, then
   * one header per user privilege, then the two group privilege labels. The stored sort column is
   * marked ascending or descending and every other column sortable. The header count is the column
   * count minus 3, one per displayed column. Headers are produced only when target rows exist.
   */
  protected static GenDataObjectList getTargetPrivilegesHeaderList(BajaContext bajacontext, Hashtable dataTable, String cacheKey)
  {
    if (m_log.isInfoEnabled()) m_log.info("entry");
    ResourceBundle resourcebundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajacontext.getServletRequest());
    GenDataObjectList gendataobjectlist = new GenDataObjectList(false);
    String selectedPrivs[][] = (String[][])dataTable.get("selected_target_privs");
    String userPrivs[] = (String[])dataTable.get("userPrivs");
    String sortAscending = (String)dataTable.get("targetPrivSortAscending");
    // Example: 12 data columns give 9 headers: 5 leading, 2 user privileges and 2 trailing.
    int columnCount = getColumnSize(bajacontext, dataTable) - 3;
    String sortIndexStr = (String)dataTable.get("targetPrivSortIndex");
    int sortIndex = -1;
    // The header index here is compared unconverted; getSortIndex adds the offset only when
    // mapping to data columns.
    if (sortIndexStr != null && sortIndexStr.length() >= 1)
    {
      try
      {
        sortIndex = Integer.parseInt(sortIndexStr);
      }
      catch (NumberFormatException numberformatexception)
      {
        String errorMessage = resourcebundle.getString("ERROR_NO_OPERATION");
        dataTable.put("errMsg", errorMessage);
        setCachedObject(bajacontext, dataTable, cacheKey);
        m_log.warn((new StringBuffer()).append("errMsg=").append(errorMessage).append(" sortIndex=").append(sortIndexStr).toString());
        sortIndex = -1;
      }
    }
    int userPrivIndex = 0;
    if (selectedPrivs != null && selectedPrivs.length > 0)
    {
      String trailingHeaders[] = new String[2];
      trailingHeaders[0] = resourcebundle.getString("TARGET_PRIV_6");
      trailingHeaders[1] = resourcebundle.getString("TARGET_PRIV_7");
      String leadingHeaders[] = new String[5];
      leadingHeaders[0] = resourcebundle.getString("TARGET_NAME");
      leadingHeaders[1] = resourcebundle.getString("TARGET_TYPE");
      leadingHeaders[2] = resourcebundle.getString("TARGET_PRIV_1");
      leadingHeaders[3] = resourcebundle.getString("TARGET_PRIV_2");
      leadingHeaders[4] = resourcebundle.getString("TARGET_PRIV_5");
      int trailingIndex = 0;
      for (int column = 0; column < columnCount; column++)
      {
        String attrNames[] = new String[2];
        attrNames[0] = UIConstants.TEXT_ATTR.getAttributeName();
        attrNames[1] = UIConstants.SORTABLE_ATTR.getAttributeName();
        ArrayMap arraymap = new ArrayMap(attrNames.length, attrNames.length);
        if (column < leadingHeaders.length)
        {
          arraymap.put(attrNames[0], leadingHeaders[column]);
        }
        else
        if (column < columnCount - trailingHeaders.length)
        {
          // A middle column beyond the known user privileges gets the fixed text "DUMMY HEADER" as
          // its title.
          if (userPrivs == null || userPrivIndex >= userPrivs.length)
            arraymap.put(attrNames[0], "DUMMY HEADER");
          else
            arraymap.put(attrNames[0], userPrivs[userPrivIndex++]);
        }
        else
        {
          arraymap.put(attrNames[0], trailingHeaders[trailingIndex++]);
        }
        String sortable = "yes";
        if (column == sortIndex)
          if (sortAscending.equals("true"))
            sortable = "ascending";
          else
            sortable = "descending";
        arraymap.put(attrNames[1], sortable);
        gendataobjectlist.addItem(new DictionaryData(arraymap));
      }

    }
    return gendataobjectlist;
  }

  protected static GenDataObjectList getTargetPrivilegesFormatList(BajaContext bajacontext, Hashtable dataTable)
  {
    GenDataObjectList gendataobjectlist = new GenDataObjectList(false);
    // Produces one width entry per displayed column; width is 100 divided by the column count plus
    // 2, and the first two columns get twice that. Example: 12 data columns give 9 columns and a
    // width of 9, so the first two get 18 and the rest 9, 99 in all.
    int columnCount = getColumnSize(bajacontext, dataTable) - 3;
    int width = 100 / (columnCount + 2);
    String attrNames[] = new String[2];
    attrNames[0] = UIConstants.WIDTH_ATTR.getAttributeName();
    attrNames[1] = "cellNoWrapFormat";
    for (int column = 0; column < columnCount; column++)
    {
      ArrayMap arraymap = new ArrayMap(attrNames.length, attrNames.length);
      // the first two columns get double width
      if (column > 1)
        arraymap.put(attrNames[0], (new Integer(width)).toString());
      else
        arraymap.put(attrNames[0], (new Integer(width * 2)).toString());
      arraymap.put(attrNames[1], "false");
      gendataobjectlist.addItem(new DictionaryData(arraymap));
    }

    return gendataobjectlist;
  }

  /**
   * Lists composite group targets for the add-to-group choice: a "--" entry first, then one entry
   * per row whose group flag is "1" and type is composite, with display name as text and target
   * name as value. A row whose group privilege column is "true" sets the selected value attribute
   * on dictionarydata to its position.
   */
  protected static GenDataObjectList getGroupList(BajaContext bajacontext, Hashtable dataTable, DictionaryData dictionarydata)
  {
    GenDataObjectList gendataobjectlist = new GenDataObjectList(false);
    String selectedPrivs[][] = (String[][])dataTable.get("selected_target_privs");
    int selectedColumn = getColumnSize(bajacontext, dataTable) - 2;
    int groupCount = 0;
    if (selectedPrivs != null)
      for (int row = 0; row < selectedPrivs.length; row++)
      {
        // Rows that are not composite groups are skipped and do not count toward the positions.
        if (selectedPrivs[row][4] == null || selectedPrivs[row][1] == null || !selectedPrivs[row][4].equals("1") || !selectedPrivs[row][1].equals("composite"))
          continue;
        groupCount++;
        // The "--" entry is added only with the first group, so the list stays empty when there
        // are no groups, and group n sits at position n.
        if (groupCount == 1)
        {
          ArrayMap arraymap = new ArrayMap(2);
          arraymap.put(UIConstants.TEXT_ATTR.getAttributeName(), "");
          arraymap.put("value", "--");
          gendataobjectlist.addItem(new DictionaryData(arraymap));
        }
        ArrayMap groupMap = new ArrayMap(2);
        groupMap.put(UIConstants.TEXT_ATTR.getAttributeName(), selectedPrivs[row][2]);
        groupMap.put("value", selectedPrivs[row][0]);
        gendataobjectlist.addItem(new DictionaryData(groupMap));
        // Example: when the second listed group has its group column "true", the selected value
        // becomes "2".
        if (selectedPrivs[row][selectedColumn].equals("true"))
        {
          dictionarydata.put(UIConstants.SELECTED_VALUE_ATTR.getAttributeName(), (new Integer(groupCount)).toString());
          if (m_log.isInfoEnabled()) m_log.info((new StringBuffer()).append("Selected index ").append(groupCount).append(" ").append(UIConstants.SELECTED_VALUE_ATTR.getAttributeName()).toString());
        }
        if (m_log.isInfoEnabled()) m_log.info((new StringBuffer()).append("Added ").append(selectedPrivs[row][2]).append(" to group list").toString());
      }

    return gendataobjectlist;
  }

  private static int getSortIndex(BajaContext bajacontext, Hashtable dataTable)
  {
    return getSortIndex(bajacontext, dataTable, cacheStr);
  }

  /**
   * Converts the stored header index to a data column: headers 0 and 1, name and type, become
   * columns 2 and 3, and later headers shift by 3 to pass the group flag column, so header 2 is
   * column 5. Returns -1 when no index or direction is stored. A non-numeric index caches
   * ERROR_NO_OPERATION and also returns -1.
   */
  public static int getSortIndex(BajaContext bajacontext, Hashtable dataTable, String cacheKey)
  {
    ResourceBundle resourcebundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajacontext.getServletRequest());
    String sortIndexStr = (String)dataTable.get("targetPrivSortIndex");
    String sortAscending = (String)dataTable.get("targetPrivSortAscending");
    int sortIndex = -1;
    if (sortIndexStr != null && sortIndexStr.length() > 0 && sortAscending != null)
      try
      {
        // shift the header index to the matching data column
        sortIndex = Integer.parseInt(sortIndexStr);
        if (sortIndex < 2)
          sortIndex += 2;
        else
          sortIndex += 3;
      }
      catch (NumberFormatException numberformatexception)
      {
        String errorMessage = resourcebundle.getString("ERROR_NO_OPERATION");
        dataTable.put("errMsg", errorMessage);
        setCachedObject(bajacontext, dataTable, cacheKey);
        m_log.warn((new StringBuffer()).append("errMsg=").append(errorMessage).append(" sortIndex=").append(sortIndexStr).toString());
      }
    return sortIndex;
  }

  private static String[] getUserTargetPrivs(BajaContext bajacontext, Hashtable dataTable)
  {
    return getUserTargetPrivs(bajacontext, dataTable, cacheStr);
  }

  /**
   * Fetches the user-level target privilege names from mgmt_user.GET_PRIVS as an
   * SMP_EMD_STRING_ARRAY out parameter; their count sets the number of middle columns in every
   * target row. Failures leave an empty array and append to the cached message.
   */
  public static String[] getUserTargetPrivs(BajaContext bajacontext, Hashtable dataTable, String cacheKey)
  {
    if (m_log.isInfoEnabled()) m_log.info("Entry");
    String privs[] = new String[0];
    String errMsg = (String)dataTable.get("errMsg");
    if (errMsg == null) errMsg = "";
    OracleCallableStatement oraclecallablestatement = null;
    ConnectionService connectionservice = (ConnectionService)ServiceUtil.getService(bajacontext, ConnectionService.class.getName());
    try
    {
      Connection connection = connectionservice.getConnection(bajacontext.getServletRequest());
      if (connection == null)
      {
        m_log.error("Connection is null");
        ResourceBundle resourcebundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajacontext.getServletRequest());
        errMsg = (new StringBuffer()).append(errMsg).append(resourcebundle.getString("NULL_CONNECTION")).toString();
      }
      else
      {
        String sql = "begin mgmt_user.GET_PRIVS(1,1,?); end; ";
        oraclecallablestatement = (OracleCallableStatement)connection.prepareCall(sql);
        oraclecallablestatement.clearParameters();
        oraclecallablestatement.registerOutParameter(1, Types.ARRAY, "SMP_EMD_STRING_ARRAY");
        oraclecallablestatement.execute();
        // Each array element is turned into its string form to give the privilege names in the
        // order the procedure returns them.
        Object privObjects[] = (Object[])oraclecallablestatement.getARRAY(1).getArray();
        privs = new String[privObjects.length];
        if (m_log.isInfoEnabled()) m_log.info((new StringBuffer()).append("privsArray.length = ").append(privs.length).toString());
        for (int index = 0; index < privObjects.length; index++)
        {
          privs[index] = privObjects[index].toString();
          if (m_log.isDebugEnabled()) m_log.debug((new StringBuffer()).append("privsArray[").append(index).append("]=").append(privs[index]).toString());
        }

      }
    }
    catch (Exception exception)
    {
      errMsg = (new StringBuffer()).append(errMsg).append(exception.getMessage()).toString();
      m_log.error(exception.getMessage());
    }
    finally
    {
      if (oraclecallablestatement != null)
        JDBCUtil.close(oraclecallablestatement);
    }
    // An empty array is returned rather than null, so callers can add its length to the base
    // column count.
    if (privs == null) privs = new String[0];
    if (errMsg != null && errMsg.length() > 0)
    {
      dataTable.put("errMsg", errMsg);
      setCachedObject(bajacontext, dataTable, cacheKey);
    }
    return privs;
  }

  /**
   * Sets whole privilege columns in every cached target row, not only the visible block. Each
   * posted parameter named View, Operator or Full selects column 5, 6 or 7, and Manage selects the
   * last column; the event batchClear writes "false" and any other event "true". Example: Operator
   * with batchClear clears column 6 in all rows. Only the parameter names matter, not their
   * values.
   */
  public static EventResult doGenericBatch(BajaContext bajacontext, Page page, PageEvent pageevent, String cacheKey)
  {
    String eventName = pageevent.getName();
    boolean clear = false;
    Vector columnList = new Vector();
    if (eventName.equals("batchClear"))
      clear = true;
    if (m_log.isInfoEnabled()) m_log.info((new StringBuffer()).append("Entry event=").append(eventName).append(" clear=").append(clear).toString());
    Hashtable dataTable = getCachedObject(bajacontext, cacheKey);
    int columnSize = getColumnSize(bajacontext, dataTable);
    // A column selected twice is simply written twice with the same value.
    for (Enumeration enumeration = pageevent.getParameterNames(); enumeration.hasMoreElements();)
    {
      String paramName = (String)enumeration.nextElement();
      String paramValue = pageevent.getParameter(paramName);
      if (m_log.isDebugEnabled()) m_log.debug((new StringBuffer()).append("Event parameter =").append(paramName).append(" value=").append(paramValue).toString());
      if (paramName.equals("View"))
        columnList.addElement(new Integer(5));
      else
      if (paramName.equals("Operator"))
        columnList.addElement(new Integer(6));
      else
      if (paramName.equals("Full"))
        columnList.addElement(new Integer(7));
      else
      if (paramName.equals("Manage"))
        columnList.addElement(new Integer(columnSize - 1));
    }

    NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajacontext.getServletRequest());
    int columns[] = new int[columnList.size()];
    for (int index = 0; index < columnList.size(); index++)
    {
      columns[index] = ((Integer)columnList.elementAt(index)).intValue();
      if (m_log.isDebugEnabled()) m_log.debug((new StringBuffer()).append("Index=").append(columns[index]).toString());
    }

    String selectedPrivs[][] = (String[][])dataTable.get("selected_target_privs");
    // With no cached rows nothing is changed and the table is stored back as it was.
    if (selectedPrivs != null && selectedPrivs.length > 0)
    {
      for (int row = 0; row < selectedPrivs.length; row++)
      {
        for (int col = 0; col < columns.length; col++)
          if (clear)
            selectedPrivs[row][columns[col]] = "false";
          else
            selectedPrivs[row][columns[col]] = "true";

      }

    }
    dataTable.put("selected_target_privs", selectedPrivs);
    setCachedObject(bajacontext, dataTable, cacheKey);
    if (m_log.isInfoEnabled()) m_log.info("Exit");
    return doNull(bajacontext, page, pageevent);
  }    
}
