package oracle.sysman.eml.webapp.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappDataAccessException;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.util.chronos.CacheHelper;

/**
 * A factory class that constructs a set of default correlate metrics to use when a webapp is selected.
 * This class manages the creation and initialization that collects and categorizes the metrics so they
 * can be used by the correlate page.
 * The factory is cached and should only be accessed through the static methods.
 * 
 */
public class WebappCorrelateMetricFactory implements oracle.sysman.eml.webapp.WebappConstants {
    /**
     * The logging category.
     */
    private static final org.apache.log4j.Category s_log = org.apache.log4j.Category.getInstance(WebappCorrelateMetricFactory.class);

    /** The categories collected by this factory */
    private ArrayList categories = null;
    
    /** The categories categorized by type  */
    private java.util.HashMap categoryTypeMap = null;

    /** The time this instance was last loaded. Used to know when the collected metrics should be reloaded */
    private Date loaded = null;

    /** The name of the webapp to which this factory was constructed for */
    private String webappName = null;

    /**
     * Constructs the factory from a webapp object.  This constructor is private since the factory
     *  should be accessed via static method.
     * 
     * @param webapp The webapp object.
     */
    private WebappCorrelateMetricFactory( Webapp webapp ) {
        this.webappName = webapp.getName();
    }

    /**
     * Creates a metric object given the id of the metric.  Not implemented; always returns null.
     * 
     * @param info Variable describing page context.
     * @param metricId The id of the metric.
     * 
     * @return Always null.
     * @throws WebappDataAccessException Declared for callers.
     */
    private WebappCorrelateMetric getMetric( PageInfo info, String metricId ) throws WebappDataAccessException {
        return null;
    }

    /**
     * Gets the default metrics associated with the given category type, loading the
     * categories first if needed.
     * 
     * @param info Variable describing page context.
     * @param webapp The webapp object.
     * @param catType The category type.
     * 
     * @return The list containing the default metrics.
     */
    private ArrayList getDefaultCorrelateMetrics( PageInfo info, Webapp webapp, String catType ) {
        // Loads on first use only. Later calls return the cached map even when the webapp has been
        // reloaded since.
        if ( categoryTypeMap == null ) {
            getCategories(info,webapp);
        }
        // Returns null for a type with no entry, such as ALL.
        return (ArrayList)categoryTypeMap.get(catType);
    }
    
    
    /**
     * Returns the categories containing all the correlate metrics.
     * 
     * @param info Variable describing page context.
     * @param webapp The webapp object.
     * 
     * @return The array list of categories used to construct the list of default metrics.
     */
    private ArrayList getCategories( PageInfo info, Webapp webapp ) {
        
        // Reuses the loaded categories only while they are newer than the webapp's own load time.
        // Reloading the webapp makes loaded no longer after it, which forces a rebuild.
        if ( loaded != null && loaded.after( webapp.getLoadedTime() ) ) {
            //already loaded. Return.
            return categories;
        }

        //Flag that these metrics have been loaded 
        //this is used to ensure that the same metrics are
        //not loaded over and over.    
        loaded = new Date();

        //This is the beginning of loading up all the correlate metrics.
        //Each new metric will be added in the categories Array with the associated category passed in.

        categories = new ArrayList();

        // Replaced together with categories so the type map never holds metrics from an earlier
        // load.
        categoryTypeMap = new HashMap();

        //Get the common metrics
        WebappCorrelateMetricCategory cat = new WebappCorrelateMetricCategory("COMPONENT_RESOURCE_UTIL", "COMMON" );
        categories.add(cat);
        
        ArrayList catList = new ArrayList();
        // Only metrics added to catList become default metrics of type COMMON; IO below is a
        // category member but is not a default.
        categoryTypeMap.put("COMMON",catList);

        WebappCorrelateMetric cpuMetric = null;
        cpuMetric = new WebappResourceUsageMetric( webapp, "CPU", WebappStr.getMessage(info, "CPU_USE") );
        catList.add( cpuMetric );
        cat.addMetric( cpuMetric );

        WebappCorrelateMetric memMetric = new WebappResourceUsageMetric( webapp, "MEMORY", WebappStr.getMessage(info, "MEMORY_USE") );
        catList.add(memMetric);
        cat.addMetric( memMetric );
        
        cat.addMetric( new WebappResourceUsageMetric( webapp, "IO", WebappStr.getMessage(info, "IO_USE") ) );

        //Response time and load metrics are not in the default list
        WebappCorrelateMetricCategory respCat = new WebappCorrelateMetricCategory("COMPONENT_RESP_AND_LOAD","COMMON");
        // Response and load metrics are added to their category only, so they never appear in any
        // default list.
        categories.add(respCat);
        WebappCorrelateMetric rtMetric = null;
        rtMetric = new WebappResourceUsageMetric( webapp, "RESPONSE", WebappStr.getMessage(info, "RESPONSE_TIME_CAT") );
        respCat.addMetric( rtMetric );
        
        WebappCorrelateMetric loadMetric = null;
        loadMetric = new WebappResourceUsageMetric( webapp, "LOAD", WebappStr.getMessage(info, "LOAD_CAT") );
        respCat.addMetric( loadMetric );

        //Add the component performance category
        ArrayList componentTargetTypes = webapp.getComponentTargetTypes();
        // The component performance category is added even when componentTargetTypes is null.
        categories.add( new WebappCorrelateComponentPerf( componentTargetTypes ) );

        //Add the component metrics
        if ( componentTargetTypes == null ) {
            //nothing more to do. Return with the categories we have at this point.
            return categories;
        } 
        // SUMMARY stays empty: summary metrics go into their categories but are never added to
        // this list. When there are no component types this key is absent and a SUMMARY lookup
        // returns null.
        categoryTypeMap.put("SUMMARY",new ArrayList());
        //cycle through the components to create their metrics.
        for ( Iterator i = componentTargetTypes.iterator(); i.hasNext(); ) {
            WebappTargetType targetType = (WebappTargetType) i.next();
            WebappCorrelateMetricCategory componentSummaryMetrics = null;
            // A failure for one component type is logged and skipped, so the other types still get
            // their categories.
            try {
                ArrayList summaryDefaultMetrics = targetType.getSummaryMetrics(info);
                if ( summaryDefaultMetrics != null && summaryDefaultMetrics.size() > 0) {
                    //create the summary metrics category
                    componentSummaryMetrics = new WebappCorrelateMetricCategory("SUMMARY_METRICS", new String[] {targetType.getLabel()}, "SUMMARY" );
                    // The category is added before its metrics are built, so if a later call
                    // throws, an empty or partial category stays in the list.
                    categories.add( componentSummaryMetrics );
                    //get the list of target instances 
                    ArrayList compList = webapp.getComponentsOfType(info,targetType.getType(), true);
                    for ( Iterator j = summaryDefaultMetrics.iterator(); j.hasNext(); ) {
                        //create the summary metrics
                        WebappKeyMetric keyMetric = (WebappKeyMetric) j.next();
                        componentSummaryMetrics.addMetric(new WebappStandardMetric( webapp, targetType, compList, keyMetric ) );
                    }
                }
            } catch ( Exception ex ) {
                //cannot load any metrics for this component so skip it.
                s_log.error(ex);
            }
        }
        
        return categories;
    }

    /**
     * Gets the key under which the factory is cached.
     * 
     * @param webapp The webapp object.
     * 
     * @return The cache key, which is the name of this class.
     */
    private static String getCacheKey( Webapp webapp ) {
        // The key does not depend on the webapp, so one cache slot is shared by every webapp and a
        // different webapp replaces the cached factory.
        return WebappCorrelateMetricFactory.class.getName();
    }

    /**
     * Gets the factory that is used to get the correlate categories.  It will
     *  be gotten from the cache if it is there, otherwise is will be rebuilt.
     * 
     * @param info Variable describing page context.
     * @param webapp The webapp object.
     * 
     * @return The metric factory. 
     */
    private static WebappCorrelateMetricFactory getFactory( PageInfo info, Webapp webapp ) {
        WebappCorrelateMetricFactory factory = (WebappCorrelateMetricFactory ) CacheHelper.getCachedObject(info.getServletContext(), info.getServletRequest(), getCacheKey(webapp) );
        // A cached factory built for another webapp name is discarded and replaced.
        if ( factory == null || ( factory != null && !factory.webappName.equals(webapp.getName() ) ) ) {
            factory = new WebappCorrelateMetricFactory(webapp);
            // Cached for 300000 ms, which is five minutes.
            CacheHelper.setCachedObject(info.getServletContext(), info.getServletRequest(), getCacheKey(webapp), factory, 300000L );
        }
        return factory;
    }

    /**
     * Gets the metrics associated with the type of metrics that we want in the default list.
     * 
     * @param info Variable describing page context.
     * @param webapp The webapp object.
     * @param catType The category type.
     * 
     * @return The list containing the default metrics.
     */
    public static ArrayList getDefaultMetrics( PageInfo info, Webapp webapp, String catType ) {
        return getFactory( info, webapp ).getDefaultCorrelateMetrics(info, webapp, catType);
    }

   
    /**
     * Returns the categories of the given type, or all categories for "ALL".
     * 
     * @param info Variable describing page context.
     * @param webapp The webapp object.
     * @param categoryType The category type.
     * 
     * @return The array list of categories.
     */
    public static ArrayList getCorrelateCategories( PageInfo info, Webapp webapp, String categoryType ) {
        ArrayList categories = getFactory( info, webapp ).getCategories(info,webapp);
        // A null type is treated the same as "ALL" and returns the cached list itself, not a copy.
        if ( categoryType == null || categoryType.equals("ALL") ) {
            return categories;
        } else {
            ArrayList returnCategories = new ArrayList();
            for ( Iterator i = categories.iterator(); i.hasNext(); ) {
                WebappCorrelateMetricCategory category = (WebappCorrelateMetricCategory) i.next();
                    if ( categoryType.equals( category.getType() ) ) {
                        returnCategories.add(category);
                    }
            }
            return returnCategories;
        }
    }

    /**
     * Gets the correlate metric given the metric id for the webapp.
     * 
     * @param info Variable describing page context.
     * @param webapp The webapp object.
     * @param metricId The id of the desired metric.
     * 
     * @return The desired correlate metric given the metric id and the webapp.
     */
    public static WebappCorrelateMetric getCorrelateMetric( PageInfo info, Webapp webapp, String metricId ) throws WebappDataAccessException {
        // Always returns null, because getMetric is not implemented.
        return getFactory( info, webapp ).getMetric(info, metricId);
    }

}
