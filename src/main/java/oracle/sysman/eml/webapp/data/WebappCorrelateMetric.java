package oracle.sysman.eml.webapp.data;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappDataAccessException;
import oracle.sysman.eml.webapp.WebappStr;

/**
 * Class for retrieving and managing metric data.
 */
public abstract class WebappCorrelateMetric {

    /**
     * Metrics start combined, with no split button shown and disabled. The label stays null until
     * prepareSplitLabel runs.
     */
    public WebappCorrelateMetric(){
        showSplitCombine = Boolean.FALSE;
        split = false;
        splitCombineLabel = null;
        enabled = false;
    }


    /**
     * Get ID to uniquely identify this metric.
     */
    public abstract String getId();


    /**
     * Get short description for the metric. Will be displayed on the Correlate page next to the
     * metric's checkbox.
     */
    public abstract String getLabel(PageInfo pageInfo);


    /**
     * Indicates whether this metric is external.
     */
    public boolean isExternal(){
        return false;
    }


    /**
     * Get detailed information for the metric. Will be displayed as a tooltip for metric label.
     */
    public abstract String getDescription(PageInfo pageInfo);


    /**
     * Retrieve data for this metric.
     */
    public abstract WebappCorrelateMetricData prepareData(PageInfo pageInfo, WebappTimeContext timeContext,
                                                          String correlateLevel) throws WebappDataAccessException;


    public String getSplitCombineLabel(){
        return splitCombineLabel;
    }


    public Boolean getShowSplitCombine(){
        return showSplitCombine;
    }


    public void toggleSplitCombine(PageInfo pageInfo){
        // The label is recomputed after the flip, so it always names the action that reverses the
        // current state.
        split = !split;
        prepareSplitLabel(pageInfo);
    }


    public void prepareSplitLabel(PageInfo pageInfo){
        // When split, the button offers to combine the lines again, and when combined it offers to
        // split them.
        if(split)
            splitCombineLabel = WebappStr.getMessage(pageInfo, "COMBINE_LINES");
        else
            splitCombineLabel = WebappStr.getMessage(pageInfo, "SPLIT_LINES");
    }


    public boolean isEnabled(){
        return enabled;
    }


    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }


    /**
     * Whether or not metric Split/Combine button should be displayed on the page next to the metric's
     * checkbox.  
     */
    protected Boolean showSplitCombine;

    /**
     * Current state of the metric: split into several plots or combined into one.
     */
    protected boolean split;

    private String splitCombineLabel;

    /**
     * Whether or not the metric is currently enabled for correlate.
     */
    protected boolean enabled;
    
}
