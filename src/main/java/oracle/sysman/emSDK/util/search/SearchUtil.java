package oracle.sysman.emSDK.util.search;

import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * A utility class of functions generic to many search implementations 
 */
public class SearchUtil {

    public SearchUtil() {
    }

    /**
     * Converts a user specified search string into a SQL LIKE pattern:
     *   1. '*' is treated like '%'
     *   2. The pattern always has a leading and a trailing '%'
     *   3. Search string is case insensitive
     * Returns null for a null, empty, "%" or "*" search string.
     * 
     * @param asSearch the user specified search string
     */
    public static String getDBSearchPattern(String asSearch)
    {
        // Example: "ab*c" gives "%AB%C%", and "x%" gives "%X%".
        String result = null;
        
        if (asSearch != null && asSearch.length() != 0)
        {
            // A bare wildcard would match everything, so it yields null rather than a pattern.
            if (!(asSearch.equals("%") || asSearch.equals("*")))
            {
                // replace asterisks with percentage characters
                result = asSearch.replace('*', '%');
                
                // trim trailing '%' characters
                while (result.endsWith("%") && result.length() != 1)
                {
                    // The length check stops a single "%" from being trimmed away to an empty
                    // string. Example: "ab**" becomes "ab%%" and is trimmed to "ab".
                    result = result.substring(0, result.length() - 1);
                }

                // we always append '%' to end since trailing % trimmed above
                result += "%";

                // since we always want case-insensitive searching convert to upper case
                result = result.toUpperCase();

                // if user didn't specify a leading % we prepend one
                if (!result.startsWith("%"))
                    result = "%" + result;
            }
        }
        else
        {
            result = null;
        }
        
        return result;
    }
    
    /**
     * Retrieves the max number of rows to display in search results
     * @param context The servlet context
     * @return The max number of rows to display
     */
    public static int getMaxNumRows(ServletContext context)
    {
        String maxRowProp = ConfigManager.getInstance(context).getProperty("oracle.sysman.emSDK.eml.maxRows");
        // -1 stands for an unset or unparsable property, and both fall back to 2000 below. A
        // configured -1 also becomes 2000. Zero or other negative values are returned unchanged.
        int maxRows = -1;
        if (maxRowProp != null) {
            try {
                maxRows = Integer.parseInt(maxRowProp);
            } catch (Exception e) {
                // Ignore
                maxRows = -1;
            }
        }
        if (maxRows == -1)
            maxRows = 2000;
        return maxRows;
    }
    
    /**
     * Gets a formatted message indicating that the search result set has been
     * limited to the maximum number of results
     * @param context The servlet context
     * @param request The servlet request 
     * @param search The search term
     */
    public static String getMaxRowsExceededMsg(ServletContext context, HttpServletRequest request, String search)
    {
        // Same as the four-argument form with includeFixedStr true.
        return getMaxRowsExceededMsg(context, request, search, true);
    }

    /**
     * Gets a formatted message indicating that the search result set has been
     * limited to the maximum number of results
     * @param context The servlet context
     * @param request The servlet request 
     * @param search The search term
     * @param includeFixedStr If false, the "_NO_SEARCH" variant of the message is used.
     */
    public static String getMaxRowsExceededMsg(ServletContext context, HttpServletRequest request, String search, boolean includeFixedStr)
    {
        String msg = null;
        ResourceBundle bundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

        // Without a search term, the FIXED keys get only the row limit as argument {0}. With a
        // term, the keys also get the term as {1}. includeFixedStr false selects the "_NO_SEARCH"
        // variant of each key.
        if (search == null)
            if (includeFixedStr)
                msg = java.text.MessageFormat.format(bundle.getString("ROW_LIMIT_MSG_FIXED"), new Object[] { new Integer(SearchUtil.getMaxNumRows(context)) });
            else
                msg = java.text.MessageFormat.format(bundle.getString("ROW_LIMIT_MSG_FIXED_NO_SEARCH"), new Object[] { new Integer(SearchUtil.getMaxNumRows(context)) });
        else
        {
            if (includeFixedStr)
                msg = java.text.MessageFormat.format(bundle.getString("ROW_LIMIT_MSG"), new Object[] {new Integer(SearchUtil.getMaxNumRows(context)), search }); 
            else
                msg = java.text.MessageFormat.format(bundle.getString("ROW_LIMIT_MSG_NO_SEARCH"), new Object[] {new Integer(SearchUtil.getMaxNumRows(context)), search }); 
        }
        return msg;
    }
}
