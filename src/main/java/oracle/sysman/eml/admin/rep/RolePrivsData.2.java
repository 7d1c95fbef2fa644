package oracle.sysman.eml.admin.rep;
import java.text.CollationKey;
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
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdk.SortVector;

/**
 * Builds the data objects for the role view and role edit pages. Values shared between steps live
 * in a per-session Hashtable that is re-read after each helper call.
 */
public class RolePrivsData implements Constants, RepConstants
{
    /**
     * Key of the session cache entry that viewRoleData resets before it returns.
     */
    private static String cacheStr = "role_cache";

    /**
     * Builds the read-only view of one role: its nested roles, system privileges, target
     * privileges and users. It also keeps a per-session stack of return links so that moving
     * between nested roles can be walked back one step at a time.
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
        Hashtable hashtable = getCachedObject(rc);
        String availableRoles[][] = null;
        String sysPrivs[] = null;
        String roles[][] = null;
        // Stack of {roleName, url} pairs used to navigate back through viewed roles
        Vector returnUrls = (Vector)hashtable.get("returnUrl");
        if(returnUrls == null)
            returnUrls = new Vector();
        if(m_log.isInfoEnabled())
            m_log.info((new StringBuffer()).append("roleName=").append(roleName).toString());
        String userPrivs[] = null;
        if(m_log.isInfoEnabled())
            m_log.info((new StringBuffer()).append("returnURLs.size()=").append(returnUrls.size()).toString());
        for(int i = 0; i < returnUrls.size(); i++)
        {
            String entry[] = (String[])returnUrls.elementAt(i);
            if(m_log.isDebugEnabled())
                m_log.debug((new StringBuffer()).append("returnURLs ").append(i).append("=").append(entry[0]).append(" ").append(entry[1]).toString());
        }

        // With no explicit return link, the link comes from the stack. With an explicit one, the
        // role it names is pushed onto the stack instead.
        if(returnUrl == null || returnUrl.length() < 1)
        {
            if(returnUrls != null && returnUrls.size() >= 1)
            {
                s6ReturnDefault:
                {
                    // Computed first so it stays the answer when the stack has no usable entry
                    // after the removals below.
                    returnUrl = getReturnUrl(bajacontext, "", "", "", "");
                }
                boolean done = false;
                // Drop every entry that points back to this role, then pop the most recent one
                for(int j = 0; !done;)
                {
                    // Runs at least once, so the enclosing size check is what keeps elementAt(0)
                    // in range.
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
                    // After a removal j stays put and the size shrinks. If every entry matched,
                    // the size becomes 0 and the loop ends.
                    if(j >= returnUrls.size())
                        done = true;
                }

                if(!returnUrls.isEmpty())
                {
                    String last[] = (String[])returnUrls.elementAt(returnUrls.size() - 1);
                    returnUrl = last[1];
                    if(m_log.isInfoEnabled())
                        m_log.info((new StringBuffer()).append("removing and setting returnURL to ").append(last[0]).append(" ").append(last[1]).toString());
                    // The entry just used is popped, so the next "back" goes one level further up.
                    returnUrls.removeElementAt(returnUrls.size() - 1);
                }
                hashtable.put("returnUrl", returnUrls);
            } else
            {
                returnUrl = getReturnUrl(bajacontext, "", "", "", "");
            }
        } else
        {
                // The role name is the text between "Name=" and the next "?" after it. For
                // "x?roleName=R1?y" the name is "R1". A match at index 0, or no "?" after it,
                // means nothing is pushed.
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
                        hashtable.put("returnUrl", returnUrls);
                    }
                }
            }
        if(m_log.isInfoEnabled())
            m_log.info((new StringBuffer()).append("returnUrl=").append(returnUrl).toString());
        // Stored now, so the later reassignment of returnUrl for role links does not change this
        // page's own back link.
        dictionarydata.put("returnUrl", returnUrl);
        if(roleName == null)
        {
            page.setProperty("updateResult", "updateFailed");
            hashtable.put("errMsg", resourcebundle.getString("ERROR_NO_NAME"));
            setCachedObject(bajacontext, hashtable);
        } else
        {
            String errMsg = "";
            String cachedErr = "";
            PageUtil.getDecodedProperty(page, "operation");
            Vector sysPrivList = new Vector();
            // Empty defaults let the loops below run safely when getSelectedRoles returns an
            // incomplete result.
            roles = new String[0][2];
            sysPrivs = new String[0];
            String targetTypes[][] = getTargetTypes(bajacontext, hashtable);
            // Each helper may store an "errMsg" in the cache, so the cache is re-read and that
            // message appended after every call.
            hashtable = getCachedObject(bajacontext);
            cachedErr = (String)hashtable.get("errMsg");
            if(cachedErr != null)
                errMsg = (new StringBuffer()).append(errMsg).append(cachedErr).toString();
            userPrivs = getUserTargetPrivs(bajacontext, hashtable);
            hashtable = getCachedObject(bajacontext);
            cachedErr = (String)hashtable.get("errMsg");
            if(cachedErr != null)
                errMsg = (new StringBuffer()).append(errMsg).append(cachedErr).toString();
            availableRoles = getAvailableRoles(bajacontext, hashtable);
            hashtable = getCachedObject(bajacontext);
            cachedErr = (String)hashtable.get("errMsg");
            if(cachedErr != null)
                errMsg = (new StringBuffer()).append(errMsg).append(cachedErr).toString();
            String description = getDescription(bajacontext, roleName);
            hashtable.put("target_type", targetTypes);
            hashtable.put("roleDescription", description);
            // Example: 3 user privileges give 13.
            hashtable.put("targetPrivColumns", new Integer(10 + userPrivs.length));
            hashtable.put("userPrivs", userPrivs);
            hashtable.put("availRole", availableRoles);
            // Stored before getColumnSize and the later helpers run, so reads of the cache see the
            // target types, privileges and roles set above.
            setCachedObject(bajacontext, hashtable);
            int columnSize = getColumnSize(bajacontext, hashtable);
            String targetPrivs[][] = new String[0][columnSize];
            Vector selectedRoles = getSelectedRoles(bajacontext, roleName);
            // A complete result holds roles, system privileges, target privileges and an error message
            if(selectedRoles.size() == 4)
            {
                hashtable = getCachedObject(rc);
                roles = (String[][])selectedRoles.elementAt(0);
                sysPrivs = (String[])selectedRoles.elementAt(1);
                targetPrivs = (String[][])selectedRoles.elementAt(2);
                hashtable.put("selected_target_privs", targetPrivs);
            }
            // The error text is always the last element. lastElement throws on an empty Vector, so
            // the result must hold at least that element.
            cachedErr = (String)selectedRoles.lastElement();
            errMsg = (new StringBuffer()).append(errMsg).append(cachedErr).toString();
            if(errMsg == null)
                errMsg = "";
            hashtable.put("init", "init");
            setCachedObject(bajacontext, hashtable);
            String users[] = null;
            try
            {
                // Element 1 holds the user names. Any failure here leaves users null, so the page
                // shows no users and the message is appended.
                users = (String[])getSelectedUsers(bajacontext, roleName).elementAt(1);
            }
            catch(Exception exception)
            {
                m_log.error(exception.getMessage(), exception);
                errMsg = (new StringBuffer()).append(errMsg).append(exception.getMessage()).toString();
            }
            cachedErr = (String)hashtable.get("errMsg");
            if(cachedErr != null)
                errMsg = (new StringBuffer()).append(errMsg).append(cachedErr).toString();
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
            if(roles != null && roles.length >= 1)
            {
                // Points back at this role, so each nested role's page gets a link that returns
                // here. Pushing on the stack happens when that page receives it.
                returnUrl = getReturnUrl(bajacontext, pageName, "doLoad", roleName, "viewTargets");
                if(m_log.isDebugEnabled())
                    m_log.debug((new StringBuffer()).append("back=").append(returnUrl).toString());
                GenDataObjectList roleList = new GenDataObjectList(true);
                dictionarydata.put("hasRoles", "true");
                for(int k2 = 0; k2 < roles.length; k2++)
                {
                    DictionaryData row = new DictionaryData();
                    row.put("value", roles[k2][0]);
                    row.put("roleDescription", roles[k2][1]);
                    row.put("roleDestination", getViewRoleUrl(bajacontext, roles[k2][0], returnUrl));
                    roleList.addItem(row);
                }

                roleList.setStart(0);
                int roleStart = 0;
                String roleTableValue = page.getProperty("roleTableValue");
                if(roleTableValue != null && roleTableValue.length() > 0)
                {
                    try
                    {
                        // The table value is 1-based. "11" starts the list at index 10, and it is
                        // shown again as getStart() + 1. A non-numeric value adds an error and
                        // falls back to the first block.
                        roleStart = Integer.parseInt(roleTableValue);
                    }
                    catch(NumberFormatException numberformatexception)
                    {
                        errMsg = (new StringBuffer()).append(errMsg).append(resourcebundle.getString("ERROR_NO_OPERATION")).toString();
                        m_log.warn((new StringBuffer()).append("errMsg=").append(errMsg).append(" ").append("roleTableValue").append("=").append(roleTableValue)
                                .toString());
                    }
                }
                // Paging properties are emitted only when the rows exceed one block.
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
                dictionarydata.put("roleValue", roleList);
            } else
            {
                dictionarydata.put("hasRoles", "false");
            }
            if(m_log.isInfoEnabled())
                m_log.info((new StringBuffer()).append("sysPrivs.length=").append(sysPrivs.length).append(" SYS_PRV_LEN=").append(SYS_PRIV_LEN).toString());
            // Entries are looked at only when the array has at least SYS_PRIV_LEN slots. Slot i
            // maps to bundle keys with the 1-based number i + 1, e.g. slot 0 to "SYS_PRIV_1" and
            // "SYS_PRIV_DESC_1". ResourceBundle.getString throws when a key is absent.
            if(sysPrivs != null && sysPrivs.length >= SYS_PRIV_LEN)
            {
                for(int l2 = 0; l2 < sysPrivs.length; l2++)
                    if(sysPrivs[l2] != null && sysPrivs[l2].equals("true"))
                    {
                        String priv[] = new String[2];
                        priv[0] = resourcebundle.getString((new StringBuffer()).append("SYS_PRIV_").append((new Integer(l2 + 1)).toString()).toString());
                        priv[1] = resourcebundle.getString((new StringBuffer()).append("SYS_PRIV_DESC_").append((new Integer(l2 + 1)).toString()).toString());
                        sysPrivList.addElement(priv);
                    }

            }
            if(sysPrivList.size() > 0)
            {
                GenDataObjectList sysPrivRows = new GenDataObjectList(true);
                dictionarydata.put("hasSysPrivs", "true");
                for(int i3 = 0; i3 < sysPrivList.size(); i3++)
                {
                    DictionaryData row = new DictionaryData();
                    String priv[] = (String[])sysPrivList.elementAt(i3);
                    row.put("value", priv[0]);
                    row.put("roleDescription", priv[1]);
                    sysPrivRows.addItem(row);
                }

                dictionarydata.put("sysPrivsValue", sysPrivRows);
            } else
            {
                dictionarydata.put("hasSysPrivs", "false");
            }
            if(targetPrivs != null && targetPrivs.length > 0)
            {
                dictionarydata.put("hasTargetPrivs", "true");
                // One flag per privilege column. Example: columnSize 13 sets tarPriRen1 through
                // tarPriRen8.
                for(int k3 = 1; k3 <= columnSize - 5; k3++)
                    dictionarydata.put((new StringBuffer()).append("tarPriRen").append((new Integer(k3)).toString()).toString(), "true");

                GenDataObjectList privList = getTargetPrivilegesList(bajacontext, page, hashtable);
                // The privilege helpers may replace the cached table, so it is re-read after each
                // one.
                hashtable = getCachedObject(bajacontext);
                // Overwrites the "row" entry set from the role list. The roles stay reachable
                // under "roleValue".
                dictionarydata.put("row", privList);
                GenDataObjectList headerList = getTargetPrivilegesHeaderList(bajacontext, hashtable);
                hashtable = getCachedObject(bajacontext);
                dictionarydata.put("column", headerList);
                GenDataObjectList formatList = getTargetPrivilegesFormatList(bajacontext, hashtable);
                dictionarydata.put("columnFormats", formatList);
                privList.setStart(0);
                int privStart = 0;
                String privTableValue = page.getProperty("privTableValue");
                if(privTableValue != null && privTableValue.length() > 0)
                {
                    try
                    {
                        privStart = Integer.parseInt(privTableValue);
                    }
                    catch(NumberFormatException numberformatexception1)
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
            if(users != null && users.length > 0)
            {
                GenDataObjectList userList = new GenDataObjectList(true);
                dictionarydata.put("hasUsers", "true");
                // Sorts with the default locale's collation rules, not by raw character order.
                Collator collator = Collator.getInstance(Locale.getDefault());
                CollationKey keys[] = new CollationKey[users.length];
                CollationKey emptyKey = collator.getCollationKey("");
                for(int i4 = 0; i4 < users.length; i4++)
                {
                    keys[i4] = collator.getCollationKey(users[i4]);
                    // Collator returns a null key for a null name. Using the empty-string key
                    // keeps nulls out of the sort.
                    if(keys[i4] == null)
                        keys[i4] = emptyKey;
                }

                // Reorders users in step with keys, so each name keeps its own key.
                SortVector.quickSortItemsByCollKey(keys, users);
                for(int j4 = 0; j4 < users.length; j4++)
                {
                    DictionaryData row = new DictionaryData();
                    row.put("value", users[j4]);
                    userList.addItem(row);
                }

                userList.setStart(0);
                int userStart = 0;
                String userTableValue = page.getProperty("userTableValue");
                if(userTableValue != null && userTableValue.length() > 0)
                {
                    try
                    {
                        userStart = Integer.parseInt(userTableValue);
                    }
                    catch(NumberFormatException numberformatexception2)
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
            // Messages gathered from every step above are shown together. An empty string means
            // success.
            if(errMsg != null && errMsg.length() > 0)
            {
                dictionarydata.put("updateResult", "updateFailed");
                dictionarydata.put("errMsg", errMsg);
                m_log.warn((new StringBuffer()).append("errMsg=").append(errMsg).toString());
            }
        }
        HttpSession httpsession = bajacontext.getServletRequest().getSession();
        CacheManager cachemanager = (CacheManager)ServiceUtil.getService(rc, "oracle.sysman.emSDK.svc.cache.CacheManager");
        cachemanager.resetCachedObject(httpsession, cacheStr);
        return dictionarydata;
    }

    /**
     * Builds the header and form values for the edit, create-like and create-new role pages. It
     * writes operation and roleName back to the page so the next request sees the same values.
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
        // Normalised to empty so the header formatting and the page property below never receive
        // null.
        if(roleName == null)
            roleName = "";
        String operation = PageUtil.getDecodedProperty(page, "operation");
        if(m_log.isInfoEnabled())
            m_log.info((new StringBuffer()).append("operation=").append(operation).toString());
        PageUtil.getDecodedProperty(page, "updateResult");
        // Read before init runs, so an error left by an earlier request is kept ahead of any error
        // init returns.
        String cachedErr = (String)getCachedObject(rc).get("errMsg");
        if(cachedErr == null)
            cachedErr = "";
        PageUtil.getDecodedProperty(page, "typeChoice");
        String errMsg = (new StringBuffer()).append(cachedErr).append(init(bajacontext, page)).toString();
        // Re-read because init may store a new table for the session.
        Hashtable hashtable = getCachedObject(rc);
        if(m_log.isInfoEnabled())
            m_log.info((new StringBuffer()).append("operation=").append(operation).toString());
        dictionarydata.put("operation", operation);
        String description = (String)hashtable.get("roleDescription");
        if(description == null)
            description = "";
        // operation must be present on the page. A null value throws NullPointerException here.
        if(operation.equals("edit"))
        {
            dictionarydata.put("editHeader", (new MessageFormat(resourcebundle.getString("EDIT_ROLE_PRIV_SYS_HEADER"))).format(new Object[] {
                roleName
            }));
        } else
        if(operation.equals("createLike"))
        {
            // The cached value wins over the page property. If both are missing, an error is added
            // and the header is formatted with an empty name.
            String oldRole = (String)hashtable.get("oldRole");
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
            // Removed once shown, so the same message does not appear again on the next rendering.
            hashtable.remove("errMsg");
            setCachedObject(bajacontext, hashtable);
        } else
        {
            dictionarydata.put("updateResult", "updateSucceeded");
        }
        // Written back so a following request on this page sees the same operation and normalised
        // role name.
        page.setProperty("operation", operation);
        page.setProperty("roleName", roleName);
        return dictionarydata;
    }

}
