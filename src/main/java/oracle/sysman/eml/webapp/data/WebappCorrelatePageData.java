package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.chart.EmChartUtils;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.eml.webapp.WebappDataAccessException;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.eml.webapp.controller.WebappComponentAvailHandler;
import oracle.sysman.util.chronos.CacheHelper;

/**
 * Page data for the correlate metrics page.
 * 
 */
public class WebappCorrelatePageData implements oracle.sysman.eml.webapp.WebappConstants {
    /**
     * The logging category.
     */
    private static final org.apache.log4j.Category s_log = org.apache.log4j.Category.getInstance(WebappCorrelatePageData.class);
    
    /** Holds state information that need to be cached */
    private PageSettings pageSettings;

    /** The type and name of the supported categories to choose from to see the metrics */
    private static String[][] categoryChoices = { {"COMMON","COMMON_METRICS"},
                                                  {"SUMMARY", "COMPONENT_SUMMARY_METRICS"}, 
                                                  {"ALL","ALL_METRICS"} };
                                                  

    /** The initial category type before the type is set. */
    private String catType = "COMMON";
    
    /** The index of the default in the category choices. */
    private int catTypeIndex;
    
    /** The lists of choices to get the different metric catgories */
    private ListDataObjectList categoryChoiceData;
    
    /** All the categories to choose from for metrics */
    private ArrayList correlateCategories;
    
    /** The list of metric categories to choose from */
    private StackLayoutBean correlateCategoriesList;
    
    /** The metrics to be displayed */
    private HashMap metricTable;
    /**
     * Filled in the same order as the check boxes, so metrics are processed in display order.
     */
    private ArrayList metricList;
    
    /** The check boxes keyed by metric key */
    private HashMap metricCheckBoxTable;
    
    /** The metric data containing the metric and the chart data. */
    private ArrayList correlateMetricData;
    
    /** Text to explain that the metrics can be selected */
    private String selectTip;
    
    /** Link to the time selection page */
    private String timeSelectorDestination;
    
    /** Cached state used to decide whether the page data must be recalculated */
    class PageSettings {
        /**
         * Together with webapp and correlateItem, this decides whether cached settings are still
         * valid for the request.
         */
        String timeContextId;
        String webapp;
        Object correlateItem;
        ArrayList enabledMetrics;
        String catType;
    }
    
    /**
     * Key for the correlate page data.
     */
    public static final String CORRELATE_PAGE_DATA = "correlatePageData";

    /**
     * Constructor.  This class requires a time context to be able to be
     * constructed.
     *
     * @param info Variable describing page context.
     * @param webapp The webapp object.
     * @param timeParamsToCarryOverInLink The query parameters to carry over into the time selector link.
     * 
     * @throws ServletException If something goes wrong.
     * @throws IOException If something goes wrong.
     */
    public WebappCorrelatePageData( PageInfo info, Webapp webapp, String[] timeParamsToCarryOverInLink ) throws ServletException, IOException {
 
        WebappTimeContext timeContext;
        timeContext = WebappTimeContext.getTimeContext(info, webapp);

        // forceResetDefault is passed but has no effect on prepare.
        prepare( info, webapp, timeContext, timeParamsToCarryOverInLink, true );
    }
    
    /**
     * Prepares the pagedata using the current time context and webapp.
     * 
     * @param info Variable describing page context.
     * @param webapp The webapp object.
     * @param timeContext The current time context.
     * @param timeParamsToCarryOverInLink The query parameters to carry over into the time selector link.
     * @param forceResetDefault Not used.
     * 
     * @throws IOException If something goes wrong.
     * @throws ServletException If the metric data cannot be read.
     */
    public void prepare( PageInfo info, 
                         Webapp webapp, 
                         WebappTimeContext timeContext,
                         String[] timeParamsToCarryOverInLink,
                         boolean forceResetDefault ) throws IOException, ServletException {

        Object correlateItem = info.getServletRequest().getAttribute("correlateId");
        //get the pagesettings from the cache
        getCachedPageSettings(info,webapp,timeContext,correlateItem);

        String svgTipHtml = null;
        //check to see if we have svg.
        Map queryParams = info.getQueryParams();
        // The SVG tip is shown only when the SVG parameter is present and the session has the
        // plugin; otherwise the raster tip is used.
        if ( queryParams.get( "SVG" ) != null && EmChartUtils.hasSvgPlugin(info.getServletRequest().getSession()) ) {
            //svg tip
            svgTipHtml = WebappStr.getMessage(info,"SELECT_METRICS_TIP_SVG");
            
        } else {
            //raster tip
            svgTipHtml = WebappStr.getMessage(info,"SELECT_METRICS_TIP_RASTER");
        }
        selectTip = WebappStr.getMessage(info,"CORRELATE_TIP", new Object[] { svgTipHtml } );
        
        //prepares the time selection by setting the states and looking at the values in the params
        prepareTimeSelection( info, webapp, timeContext );
        
        //prepares the categories for selecting correlate metrics (this should be done after the time selection has been set)
        prepareCorrelateCategories( info, webapp, timeContext );

        //get the correlate metrics that have been clicked on in the metric category list
        //or from the save chosen metrics
        ArrayList enabledMetrics = null;
        queryParams = info.getQueryParams();
        // On a correlate event the checked ids in the query become the enabled set. Otherwise the
        // cached set is used, which may be null.
        if ( queryParams.get("event") != null && queryParams.get("event").equals("correlate") ) {
            //The metrics have been clicked on 
            //setup the enable box states.
            enabledMetrics = new ArrayList();
            for (Iterator i = metricList.iterator(); i.hasNext();) {
                WebappCorrelateMetric metric = (WebappCorrelateMetric) i.next();
                if ( WebappUtil.getQueryParam(info, metric.getId() ) != null ) {
                    enabledMetrics.add(metric);
                }
            }
            //event is no longer needed here
            info.getQueryParams().remove("event");
        } else {
            //These are the metrics that came in from the cache
            enabledMetrics = pageSettings.enabledMetrics;
        }
        //create the correlate metric data for each of the metrics that are flagged to be included.
        correlateMetricData = new ArrayList();
        try {
            for ( Iterator j = metricList.iterator(); j.hasNext(); ) {
                WebappCorrelateMetric metric = (WebappCorrelateMetric) j.next();
                String mode = WebappUtil.getQueryParam(info, metric.getId());
                // A REMOVE request for a metric that is not enabled, or with no enabled list
                // (the ALL type has no defaults), leaves the list as it is.
                if ( mode != null && mode.equals("REMOVE") && enabledMetrics != null ) {
                    //remove the metric from the enabled metric list
                    enabledMetrics.remove(metric);
                }
                // With no enabled metrics at all, every metric is explicitly disabled so stale
                // flags from earlier requests do not stay set.
                if ( enabledMetrics != null && enabledMetrics.size() > 0 ) {
                    metric.setEnabled(enabledMetrics.contains(metric));
                } else {
                    metric.setEnabled(false);
                }
                CheckBoxBean checkBox = (CheckBoxBean)metricCheckBoxTable.get(metric.getId());
                checkBox.setChecked(metric.isEnabled());
                // The metric ids are removed so they are not carried into later links.
                queryParams.remove(metric.getId());
            }
            pageSettings.enabledMetrics = enabledMetrics;
            
            //construct the time selector link, carrying over the given params and the enabled metrics.
            timeSelectorDestination = getTimeSelectorDestination( timeParamsToCarryOverInLink, enabledMetrics, info );
            if (enabledMetrics != null) {
                for ( Iterator i = enabledMetrics.iterator(); i.hasNext(); ) {
                    WebappCorrelateMetric metric = (WebappCorrelateMetric) i.next();
                    if (! metric.isExternal() ) {
                        //External metrics are skipped.
                        WebappCorrelateMetricData metricData;
                        metricData = metric.prepareData( info, timeContext, timeSelectorDestination );
                        correlateMetricData.add( metricData );
                        //store the data in the request under its key
                        info.getServletRequest().setAttribute(metricData.getDataKey(),metricData);
                    }
                }
            }
            setupTargetList( info, webapp );
            //prepare the availability status lists
            WebappComponentAvailHandler.getHandler().prepareComponentAvailabilityData( info, webapp, timeContext, false );  
        } catch ( WebappDataAccessException ex) {
            // Only the message is kept; the cause is not chained.
            throw new ServletException(ex.getMessage());
        }
        //the event is no longer needed
        info.getQueryParams().remove("event");
        //cache the page settings
        setCachedPageSettings(info,webapp,timeContext);
    }

    /**
     * Gets the time dependent state information from the cache.  If it is not there then
     *  default information will be set.
     * 
     * @param info Variable describing page context.
     * @param webapp The webapp whose state data we are after.
     * @param timeContext The current time context.
     * @param correlateItem The correlate item taken from the request.
     */
    private void getCachedPageSettings( PageInfo info, Webapp webapp, WebappTimeContext timeContext, Object correlateItem ) {
        if ( webapp != null ) {
            // If webapp is null, pageSettings keeps its old value, and webapp.getName() below then
            // throws.
            pageSettings = (PageSettings) CacheHelper.getCachedObject(info.getServletContext(), info.getServletRequest(), getCachedPageSettingsKey( webapp ) );
        }
        //If the time context, webapp or correlate item have changed then we need to recalculate.
        if ( pageSettings != null ) {
            // A null item is stored when the request has no correlateId; it matches only another
            // null item.
            if ( !pageSettings.timeContextId.equals( timeContext.getId() ) ||
                 !pageSettings.webapp.equals( webapp.getName() )  ||
                 !( pageSettings.correlateItem == null ? correlateItem == null : pageSettings.correlateItem.equals( correlateItem ) )  ) {
                pageSettings = null;
            }
        }
        if ( pageSettings == null ) {
            //settings have not been cached so we need to start anew.
            pageSettings = new PageSettings();
            pageSettings.timeContextId = timeContext.getId();
            pageSettings.webapp = webapp.getName();
            pageSettings.correlateItem = correlateItem;
            // New settings always start on the COMMON type with no enabled metrics.
            pageSettings.catType = "COMMON";
        }
    }
    
    /**
     * Gets the key used to retrieve (obviously store as well) the page settings.
     * 
     * @param webapp The webapp object.
     * 
     * @return The string key.
     */
    private  String getCachedPageSettingsKey(Webapp webapp) {
        // The key is the PageSettings class name for every webapp; the webapp name check when
        // settings are read keeps one webapp's settings from being used for another.
        return WebappCorrelatePageData.PageSettings.class.getName();
    }
    
    /**
     * Sets the page settings so they can be used again if someone has to refresh the page.
     * 
     * @param info Variable describing page context.
     * @param webapp The current webapp.
     * @param timeContext The current time cotext.
     */
    private void setCachedPageSettings( PageInfo info, Webapp webapp, WebappTimeContext timeContext ) {
        if ( webapp == null ) {
            //there is no webapp so there is no reason to cache it.
            return;
        }
        //put this entry in the cache.
        CacheHelper.setCachedObject(info.getServletContext(), info.getServletRequest(), getCachedPageSettingsKey(webapp), pageSettings, 300000L );
    }
    
    /**
     * Returns the URI destination of the time selector.  The link carries over the given
     * query params found on the current page and the ids of the enabled metrics.
     */
    private String getTimeSelectorDestination( String[] params, ArrayList metrics, PageInfo info  ) {
        Map queryParams = info.getQueryParams();
        
        HashMap paramsToCarryOverInLink = new HashMap(20);
        String key,value;
        //copy in the params passed in
        for ( int i = 0; i < params.length; i++ ) {
            key = params[i];
            value = (String)queryParams.get(key);
            if ( value != null ) {
                paramsToCarryOverInLink.put(key,value);
            }
        }
        //carry over the enabled metrics as simple ids.
        if (metrics != null) {
            for ( Iterator i = metrics.iterator(); i.hasNext(); ) {
                WebappCorrelateMetric metric = (WebappCorrelateMetric) i.next();
                // Each enabled metric goes into the link as id=on, which the correlate handling
                // reads back as checked.
                paramsToCarryOverInLink.put(metric.getId(),"on");
            }
        }
        String destination = HomeUtil.getPageLink(info.getFileName(), info, paramsToCarryOverInLink );
        return destination;
    }
    
    /**
     * Prepares the metric category list.
     * 
     * @param info Variable describing page context.
     * @param webapp The webapp object.
     * @param timeContext The time context
     * 
     * @throws ServletException If something goes wrong. 
     */
    private void prepareCorrelateCategories( PageInfo info, Webapp webapp, WebappTimeContext timeContext ) throws ServletException {
        //get and prepare the category type choices
        String catType = prepareCategoryChoices(info);
        
        //If the category type has not change and the category
        //list is already created then there is nothing to do
        if ( catType.equals(this.catType) &&
             correlateCategoriesList != null &&
             pageSettings.enabledMetrics != null ) {
            return;
        }

        this.catType = catType;

        //Set the state information
        pageSettings.enabledMetrics = WebappCorrelateMetricFactory.getDefaultMetrics( info, webapp, catType );
        
        correlateCategoriesList = new StackLayoutBean();
        
        correlateCategories = WebappCorrelateMetricFactory.getCorrelateCategories( info, webapp,catType );
        
        //add each category to the select metric image list
        metricTable = new HashMap();
        metricList = new ArrayList();
        metricCheckBoxTable = new HashMap();
        for ( Iterator i = correlateCategories.iterator(); i.hasNext(); ) {
            WebappCorrelateMetricCategory category = (WebappCorrelateMetricCategory) i.next();
            HeaderBean header = new HeaderBean( category.getLabel(info) );
            correlateCategoriesList.addIndexedChild(header);
            StackLayoutBean metricLayout = new StackLayoutBean();
            header.addIndexedChild(metricLayout);
            Collection metrics = category.getCorrelateMetrics(info);
            for ( Iterator j = metrics.iterator(); j.hasNext(); ) {
                WebappCorrelateMetric metric = ( WebappCorrelateMetric )j.next();
                // The initial checked state comes from each metric's current enabled flag; prepare
                // sets it again afterwards.
                CheckBoxBean metricCheckBox = new CheckBoxBean( metric.getId(), metric.getLabel(info), metric.isEnabled() );
                metricLayout.addIndexedChild(metricCheckBox);
                //Store the checkboxes in a way that we can grab them at time
                metricCheckBoxTable.put( metric.getId(),   metricCheckBox );
                //Store the metrics in a way that we can easily get them if needed
                metricTable.put( metric.getId(), metric );
                metricList.add(metric);
            }
        }
        
    }
    
    /**
     * Sets up the catTypeIndex and the categoryChoice data to work with the categories.
     * 
     * @param info Variable describing page context.
     */
    private String prepareCategoryChoices( PageInfo info ) {
        //get the category type that just came in
        //if it did not come in use the cached one
        String catType = WebappUtil.getQueryParam(info,"catType");

        // The value from the query wins, then the cached type. The choice is stored back so it
        // lasts across refreshes.
        if ( catType == null ) {
            //catType was not passed on so assume defualt
            catType = pageSettings.catType;
        }
        
        pageSettings.catType = catType;
        
        categoryChoiceData = new ListDataObjectList();
        for( int i = 0; i < categoryChoices.length; i++ ) {
            String type = categoryChoices[i][0];
            String messageKey = categoryChoices[i][1];
            //use the message file to translate
            WebappUtil.addChoiceItem( categoryChoiceData, WebappStr.getMessage(info,messageKey), type );
            //to set the default catType
            if ( type.equals(catType) ) {
                // If the type matches no choice, catTypeIndex keeps its previous value, which
                // starts at 0.
                catTypeIndex = i;
            }
        }
        //get rid of this because we dont want it to go on the next page
        info.getQueryParams().remove("catType");

        return catType;
    }

    /**
     * Sets up the time selection choices.  As well as the default time selection value.
     * @param info Variable describing page context.
     * @param webapp The webapp.
     * @param timeContext The timecontext used to set the time selectin settings.
     */
    private void prepareTimeSelection( PageInfo info, Webapp webapp, WebappTimeContext timeContext ) {

        //default the time selection index value
        String strTimeSelectionIndex = "maximumIndex";
        String timeSelectionIndex = WebappUtil.getQueryParam( info, "tbsi" );
        
        if ( timeSelectionIndex != null ) {
            //If we have an index get it now.
            strTimeSelectionIndex = timeSelectionIndex;
        }
        
        Date timeSelectionValues[] = new Date[2];
        
        //get the values
        String strTimeSelectionValue1 = WebappUtil.getQueryParam( info, "tbsvs" );
        String strTimeSelectionValue2 = WebappUtil.getQueryParam( info, "tbsve" );

        // Both ends are needed; otherwise the selection array is passed with null entries. The
        // values are milliseconds, parsed as double so fractional strings are accepted, e.g.
        // "1.5E12" gives 1500000000000.
        if ( strTimeSelectionValue1 != null && strTimeSelectionValue2 != null ) {
            long timeSelectionValue1 = (long)Double.parseDouble( strTimeSelectionValue1 );
            timeSelectionValues[0] = new Date( timeSelectionValue1 );
            long timeSelectionValue2 = (long)Double.parseDouble( strTimeSelectionValue2 );
            timeSelectionValues[1] = new Date( timeSelectionValue2 );
        }
        //Set the time selection values and remove the params so they do not go on to the next page
        timeContext.setTimeSelection(strTimeSelectionIndex, timeSelectionValues);
        // Removed so the time selection does not carry over into the next page's links.
        info.getQueryParams().remove("tbsi");
        info.getQueryParams().remove("tbsvs");
        info.getQueryParams().remove("tbsve");
    }

    /**
     * Adds the types of the components whose availability metric is enabled to the request.
     * @param info Variable describing page context.
     * @param webapp The webapp object.
     */
    private void setupTargetList( PageInfo info, Webapp webapp ) {
        ArrayList targetList = new ArrayList();
        ArrayList componentTypes = webapp.getComponentTargetTypes();
        if (componentTypes != null) {
            for ( Iterator i = componentTypes.iterator(); i.hasNext(); ) {
                WebappTargetType targetType = (WebappTargetType) i.next();
                // Availability metrics are looked up under the target type followed by
                // "AVAILABILITY".
                WebappCorrelateMetric metric = (WebappCorrelateMetric)metricTable.get(targetType.getType() + "AVAILABILITY");
                if ( metric != null ) {
                    if ( metric.isEnabled() ) {
                        targetList.add(targetType.getType());
                    }
                }
            }
        }
        // The attribute is set only when at least one type is found, so readers must handle it
        // being absent.
        if ( targetList.size() > 0  ) {
            info.getServletRequest().setAttribute( "memTypeList", targetList );
        }
    }

    
    /**
     * Gets whether the passed in metric is enabled or not.
     * 
     * @param metricName The name of the metric in question.
     * 
     * @return TRUE if the metric is enabled, or FALSE if not.
     */
    private Boolean getMetricEnabled( String metricName ) {
        // An unknown name counts as not enabled.
        WebappCorrelateMetric metric = (WebappCorrelateMetric)metricTable.get(metricName);
        if (metric == null) {
            return Boolean.FALSE;
        }
        return metric.isEnabled()?Boolean.TRUE:Boolean.FALSE;
    }

    /**
     * Returns the UI node listing the metric categories with their check boxes.
     * 
     * @return The correlate metric category list.
     */
    public UINode getCorrelateCategoriesList() {
        return correlateCategoriesList;
    }
    
    /**
     * Returns the correlate metric data being used to display the metric on the correlate page.
     * 
     * @return The correlate metric data.
     */
    public ArrayList getCorrelateMetricData() {
        return correlateMetricData;
    }
    
    /**
     * Returns the default selection index for the category selection list.
     * 
     * @return The index of the currently selected item.
     */
    public int getCatTypeIndex() {
        return catTypeIndex;
    }
    
    /**
     * Returns the current category type that we are displaying now.
     * 
     * @return The type of category selected such as COMMON,SUMMARY,ALL
     */
    public String getCatType() {
        return catType;
    }
    
    
    /**
     * Returns the list of category choices.
     * 
     * @return The ListDataObject list of category choices.
     */
    public ListDataObjectList getCategoryChoiceData() {
        return categoryChoiceData;
    }
    
    /**
     * Returns the link to the time selection page.
     * 
     * @return The link to the time selection page.
     */
    public String getTimeSelectorDestination() {
        return timeSelectorDestination;
    }
    
    /**
     * Convenience method to give direction to the user.
     * 
     * @return The text used to direct the user to the metric selection panel.
     */
    public String getSelectTip() {
        return selectTip; 
    }

}
