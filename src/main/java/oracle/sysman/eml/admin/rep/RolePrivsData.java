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

/**
 * Builds the data instances used to display the available roles
 * and to confirm the deletion of a role
 */
public class RolePrivsData implements Constants, RepConstants 
{
    private static final Category m_log = Category.getInstance(RolePrivsData.class);
    private static String cacheStr = "role_cache";

    /**
     * Builds the data for the role list page
     */
    public static DataObject getRoleAttributes(RenderingContext context,
                                                  String eventID,
                                                  String eventData)
    {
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
        // The default "" keeps later concatenation from producing "null" and lets the length check
        // below decide failure.
        if (errMsg == null) {
            errMsg = "";
        } 
        /*
         * Get the appropriate resource bundle
         */
        ResourceBundle bundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                                  bajaCtx.getServletRequest());
        CacheManager mgr;
        mgr = (CacheManager)ServiceUtil.getService(context,
                                                   "oracle.sysman.emSDK.svc.cache.CacheManager");
        
        HttpSession session = bajaCtx.getServletRequest().getSession();
        /*
         * Get the search name
         */
        String searchName = (String)page.getProperty("searchName");
        dict.put("header", bundle.getString("ROLE_ADMIN_HEADER"));
        /*
         * Build the node name 
         */
        String nodeName = "okNode";
        String status = page.getName();
        dict.put("node", nodeName);
        String _updateResult = (String) PageUtil.getDecodedProperty(page,
                                                                    "updateResult");
        // A missing search name becomes "" for the role lookup. Only a name that was actually
        // given is put into the dictionary.
        if (searchName == null) {
            searchName = "";
        }
        else {
            dict.put("searchName", 
                     searchName);
        }
        GenDataObjectList available = getAvailableRolesList(bajaCtx,
                                                            profileData,
                                                            searchName);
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
            // The placeholder row is added only after the length check, so the table is disabled
            // because the list is really empty. It then shows this one message row instead of
            // nothing.
            DictionaryData attrDict = new DictionaryData();
            String attrValue = bundle.getString("ROLE_TABLE_DOES_NOT_EXIST");
            attrDict.put("value",
                         attrValue);
            available.addItem(attrDict);
        }
        dict.put("table",
                 "okTable");
        dict.put("row",
                 available);
        String val = (String)page.getProperty("value");
        int value = 0;
        if ((val != null) && (val.length() > 0)) {
            try {
                value = Integer.parseInt(val);
            }
            catch (NumberFormatException e) {
                // The parse error is appended, so a message left over from an earlier request is
                // shown along with it. The value stays 0, so the page start is not moved.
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
                // The page field is one-based and the table start is zero-based. For example, page
                // 3 gives start 2. A value of 0 or less keeps the current start.
                available.setStart(value-1);
            }
            // Paging attributes are passed as strings. For example, a block size of 25 becomes
            // "25".
            dict.put("blockSize", 
                     new StringBuffer().append("").append(available.getBlockSize()).toString());
            dict.put("minValue", 
                     "1");
            dict.put("maxValue", 
                     new StringBuffer().append("").append(available.getMax()).toString());
            // The start is turned back into a one-based page number, so start 2 is shown as "3". A
            // value that is too large is echoed as the start that the list ends up with.
            dict.put("value", 
                     new StringBuffer().append("").append(available.getStart()+1).toString());
        }
        // Any message, whether pending or from the parse above, marks the update as failed. errMsg
        // was defaulted to "" above, so only the length decides this.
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
     * Builds the data for the role deletion confirmation page
     */
    public static DataObject deleteRoleData(RenderingContext context,
                                            String eventID,
                                            String eventData)
    {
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
        String cancelOperation = (String) PageUtil.getDecodedProperty(page,
                                                                      "operation");
        String _updateResult = (String) PageUtil.getDecodedProperty(page,
                                                                    "updateResult");
        /*
         * Get any pending error message
         */
        Hashtable roleData = getCachedObject(context);
        String errMsg = (String)roleData.get("errMsg");
        // The default "" keeps a missing cached message from being shown as "null" when the
        // role-name error is appended.
        if (errMsg == null) {
            errMsg = "";
        } 
        /*
         * Get the role name
         */
        String roleName = (String) PageUtil.getDecodedProperty(page,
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
        // Without a role name, no message or confirmation image is set. The page instead shows the
        // error added here and is marked as failed.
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
            message = bundle.getString("ROLE_DELETE_CONFIRM_MESSAGE");
            String args[] = new String[1];                         
            args[0] = roleName; 
            // The role name replaces {0} in the bundle text. Under MessageFormat rules, a single
            // quote in that text must be doubled to appear literally.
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
}
