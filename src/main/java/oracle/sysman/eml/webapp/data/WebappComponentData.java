/*
 * Builds the rows and sort state for a web application target's component table, with each
 * component's name, type, status, availability and alert counts. The constructor first loads page
 * settings from a cache and then builds the rows from the components. It then works out the edit
 * link and writes the settings back to the cache, in that order. `prepareComponentTable` turns
 * each component into a `TreeMap` keyed by the private constants and reads the `value` and `state`
 * query parameters to mark which column is sorted. Views read the results through the getters,
 * which return only what the constructor computed.
 */
package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.servlet.ServletException;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.target.TargetData;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.WebappAdminLinksBean;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.util.chronos.CacheHelper;

import org.apache.log4j.Category;

/*
 *  This class is used to prepare the component table for a Webapp target
 *  at runtime in order to display the status, availability and alert
 *  counts of each component.
 *
 */

public class WebappComponentData implements WebappConstants
{
    private final static Category s_log = Category.getInstance(
            WebappComponentData.class);

    private PageSettings    pageSettings;       // Settings for individual page viewing references
    /**
     * One `TreeMap` per component, grouped in the order of the distinct types returned by the
     * webapp, and within a type in the order `getComponentsOfType` returns them.
     */
    private ArrayList       componentTableData = null;
    private String          editComponentsLink = null;
    /**
     * Each of these five holds either "yes" (sortable but not the active column) or the sort
     * direction of the active column.
     */
    private String          targetNameSortable = null;
    private String          targetTypeSortable = null;
    private String          currentStatusSortable = null;
    private String          availabilitySortable = null;
    private String          alertsSortable = null;

    public static final String COMPONENT_DATA = "componentData";

    /**
     * Keys of each row map. `ALERTS` and `AVAILABILITY` also double as accepted values of the
     * `value` query parameter when choosing the sorted column.
     */
    private static final String TARGET_NAME              = "targetName";
    private static final String TARGET_NAME_DEST         = "targetNameDest";
    private static final String TARGET_TYPE              = "targetType";
    private static final String CURRENT_STATUS           = "currentStatus";
    private static final String CURRENT_STATUS_DESC      = "currentStatusDesc";
    private static final String CURRENT_STATUS_DEST      = "currentStatusDest";
    private static final String AVAILABILITY             = "availability";
    private static final String AVAILABILITY_DEST        = "availabilityDest";
    private static final String WARNING_COUNT            = "warningCount";
    private static final String WARNING_STYLE            = "warningStyle";
    private static final String WARNING_COUNT_DEST       = "warningCountDest";
    private static final String WARNING_COUNT_DESC       = "warningCountDesc";
    private static final String CRITICAL_COUNT           = "criticalCount";
    private static final String CRITICAL_STYLE           = "criticalStyle";
    private static final String CRITICAL_COUNT_DEST      = "criticalCountDest";
    private static final String CRITICAL_COUNT_DESC      = "criticalCountDesc";
    private static final String ALERTS                   = "alerts";



    public WebappComponentData(PageInfo pageInfo, Webapp webapp)
            throws ServletException, IOException
    {
        // Settings must be loaded before the table is built and stored after, so the cache entry
        // always reflects this request's webapp.
        getCachedPageSettings(pageInfo, webapp);
        prepareComponentTable(pageInfo, webapp);
        editComponentsLink = WebappAdminLinksBean.getEditWebappLink(pageInfo, "webapp/admin/websiteTargetList", pageInfo.getFileName());
        setCachedPageSettings(pageInfo, webapp);
    }

    private void getCachedPageSettings(PageInfo pageInfo, Webapp webapp)
    {
        // Attempting to retrieve cached page configuration
        if (webapp != null)
        {
            // The key does not depend on the webapp, so entries are told apart only by the name
            // and load-time check that follows.
            pageSettings = (PageSettings) CacheHelper.getCachedObject(pageInfo.getServletContext(),
                                                                      pageInfo.getServletRequest(),
                                                                      getCachedPageSettingsKey(webapp));
        }
        // Invalidating cached value if it is referencing data that is out of date
        if (pageSettings != null &&
            (!pageSettings.webapp.equals(webapp.getName()) || !pageSettings.webappDate.equals(webapp.getLoadedTime())))
        {
            pageSettings = null;
        }

        // Creating new page settings if necessary
        if (pageSettings == null)
        {
            // Fresh settings record the current webapp name and load time so a later request can
            // validate the cached copy.
            pageSettings = new PageSettings();
            pageSettings.webapp = webapp.getName();
            pageSettings.webappDate = webapp.getLoadedTime();
            pageSettings.compTableData = null;
        }
    }


    private  String   getCachedPageSettingsKey(Webapp webapp)
    {
        // Returns the same key for every webapp: the nested class's name.
        return PageSettings.class.getName();
    }

    private void setCachedPageSettings(PageInfo pageInfo, Webapp webapp)
    {
        if (webapp == null)
        {
            return; // Don't cache anything for null webapps
        }
        // Stores the settings under the shared key, with a lifetime value of 300000 passed to
        // `CacheHelper`.
        CacheHelper.setCachedObject(pageInfo.getServletContext(),
                                    pageInfo.getServletRequest(),
                                    getCachedPageSettingsKey(webapp),
                                    pageSettings,
                                    300000L);
    }

    private void prepareComponentTable (PageInfo pi, Webapp webapp)
            throws ServletException, IOException
    {
        // Loads a localized bundle for the request. It supplies the alert description patterns
        // used below.
        ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
                pi.getServletRequest());
        Object distinctTypes[] = webapp.getDistinctComponentTypes(pi);
        componentTableData = new ArrayList();
        for (int i = 0; i < distinctTypes.length; i++)
        {
            ArrayList compList = webapp.getComponentsOfType(pi, (String)distinctTypes[i]);
            Iterator it = null;
            for (it = compList.iterator(); it.hasNext();)
            {
                WebappGenericComponent eachComp = (WebappGenericComponent) it.next();
                // A sorted map per row; the row is added to the list before it is filled, so it is
                // present even if a later lookup throws.
                TreeMap clubMap = new TreeMap();
                componentTableData.add(clubMap);
                clubMap.put(TARGET_NAME, eachComp.getDisplayName());
                clubMap.put(TARGET_NAME_DEST, HomeUtil.getHomePageLink(pi, eachComp.getName(), eachComp.getType()));
                clubMap.put(TARGET_TYPE, eachComp.getDisplayType());
                clubMap.put(CURRENT_STATUS,
                            MetricUtil.getAvailShortIconDest(pi.getServletRequest(), eachComp.getCurrentStatus()));
                clubMap.put(CURRENT_STATUS_DESC,
                            MetricUtil.getAvailabilityLabel(pi.getServletRequest(), eachComp.getCurrentStatus()));
                // -1 means no status data is available
                if (eachComp.getCurrentStatus() != -1)
                    clubMap.put(CURRENT_STATUS_DEST,
                                HomeUtil.getAvailabilityLink(pi, eachComp.getName(), eachComp.getType(), null));
                clubMap.put(AVAILABILITY, eachComp.getAvailabilityPercentage(pi));
                if (eachComp.getCurrentStatus() != -1)
                    clubMap.put(AVAILABILITY_DEST,
                                HomeUtil.getAvailabilityLink(pi, eachComp.getName(), eachComp.getType(), null));
                // Counts are stored as strings and the same string fills the `{0}`-style slot of
                // the localized pattern, so display and description match.
                String warningCount = Integer.toString(eachComp.getWarningCount());
                clubMap.put(WARNING_COUNT, warningCount);
                clubMap.put(WARNING_STYLE, TargetData.getWarningStyle());
                clubMap.put(WARNING_COUNT_DESC, MessageFormat.format(bundle.getString("WARNING_ALERTS_SHORT_DESC"),
                                                                     warningCount));
                // The two alert links differ only in the last boolean: true for the warning page
                // here, false for the critical page below.
                clubMap.put(WARNING_COUNT_DEST,
                            HomeUtil.getAlertStatusPageLink(pi, eachComp.getName(), eachComp.getType(), false, true));
                String criticalCount = Integer.toString(eachComp.getCriticalCount());
                clubMap.put(CRITICAL_COUNT, criticalCount);
                clubMap.put(CRITICAL_STYLE, TargetData.getCriticalStyle());
                clubMap.put(CRITICAL_COUNT_DESC, MessageFormat.format(bundle.getString("CRITICAL_ALERTS_SHORT_DESC"),
                                                                      criticalCount));
                clubMap.put(CRITICAL_COUNT_DEST,
                            HomeUtil.getAlertStatusPageLink(pi, eachComp.getName(), eachComp.getType(), false, false));
            }
        }
        Map qpm = pi.getQueryParams();
        String value = (String)qpm.get("value");
        String state = (String)qpm.get("state");
        // With no parameters at all, the defaults give `value` = `targetType` and `state` =
        // "ascending", so `targetTypeSortable` becomes "ascending" and the other four stay "yes".
        if (value == null)
            value = TARGET_TYPE;
        if (state == null)
        {
            // Name and type columns default to ascending; any other column defaults to descending.
            // For example, `value` = `availability` with no `state` sets `availabilitySortable` to
            // "descending".
            if (value.equals(TARGET_TYPE) || value.equals(TARGET_NAME))
                state = "ascending";
            else
                state = "descending";
        }
        // All columns start as "yes" so that exactly one is overridden below, or none if `value`
        // matches no known column.
        targetNameSortable = targetTypeSortable = currentStatusSortable =
                availabilitySortable = alertsSortable = "yes";
        if (value.equals(TARGET_NAME))
            targetNameSortable = state;
        else
        if (value.equals(TARGET_TYPE))
            targetTypeSortable = state;
        else
        if (value.equals(AVAILABILITY))
            availabilitySortable = state;
        else
        if (value.equals(CURRENT_STATUS))
            currentStatusSortable = state;
        else
        if (value.equals(ALERTS))
        {
            alertsSortable = state;
        }
    }


    public ArrayList getComponentTableData()
    {
        return componentTableData;
    }

    public String getEditComponentsLink()
    {
        return editComponentsLink;
    }

    public String getTargetNameSortable() {
        return targetNameSortable;
    }

    public String getTargetTypeSortable() {
        return targetTypeSortable;
    }

    public String getCurrentStatusSortable() {
        return currentStatusSortable;
    }

    public String getAvailabilitySortable() {
        return availabilitySortable;
    }

    public String getAlertsSortable() {
        return alertsSortable;
    }



    /**
     *  Cached object to hold base properties for displaying a page.
     */
    class PageSettings
    {
        /**
         * Compared against `webapp.getLoadedTime()` to decide whether the cached settings still
         * apply.
         */
        Date webappDate; // Time at which the webapp was loaded
        String webapp; // Webapp name
        /**
         * Set to null whenever new settings are created.
         */
        GenDataObjectList    compTableData;
        Integer              compTableValue;
        Integer              compTableSize;
        Integer              compTableSortIndex;
        Boolean              compTableSortAsc;

    }


}
