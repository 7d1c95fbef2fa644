package oracle.sysman.eml.webapp.data;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappDataAccessException;
import oracle.sysman.eml.webapp.WebappStr;

/**
 * External availability metric for a component type.
 */
class WebappComponentPerfMetric extends WebappCorrelateMetric{

    /**
     * The metric starts disabled. The base constructor runs first, so enabled is false on both
     * counts.
     */
    public WebappComponentPerfMetric(WebappTargetType type){
        this.type = type;
        this.enabled = false;
    }


    /**
     * See base class definition.
     */
    public boolean isExternal(){
        return true;
    }


    /**
     * Get ID to uniquely identify this metric.
     */
    public String getId(){
        StringBuffer result = new StringBuffer();
        // The id is the type name followed by "AVAILABILITY". For example, a type "host" gives
        // "hostAVAILABILITY", so ids are unique only per type.
        result.append(type.getType()).append("AVAILABILITY");
        return result.toString();
    }


    /**
     * Get short description for the metric. Will be displayed on the Correlate page next to the
     * metric's checkbox.
     */
    public String getLabel(PageInfo pageInfo){
        // The type's label is passed as the single argument of the COMPONENT_TYPE_AVAILABILITY
        // message.
        return WebappStr.getMessage(pageInfo, "COMPONENT_TYPE_AVAILABILITY", new String[] {type.getLabel()});
    }


    /**
     * Get detailed information for the metric. Will be displayed as a tooltip for metric label.
     */
    public String getDescription(PageInfo pageInfo){
        // The tooltip reuses the label text.
        return getLabel(pageInfo);
    }


    /**
     * No data is prepared for this metric; always returns null.
     */
    public WebappCorrelateMetricData prepareData(PageInfo pageInfo, WebappTimeContext timeContext,
                                                 String correlateLevel)
                                                 throws WebappDataAccessException{
        // External metrics supply no correlate data, so callers must handle a null result.
        WebappCorrelateMetricData data = null;
        return data;
    }


    private WebappTargetType type;
    
}
