package oracle.sysman.eml.webapp.data;

import java.util.ArrayList;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappStr;

/**
 * Groups one or more correlate metrics within a category.
 */
public class WebappCorrelateMetricCategory {


    /**
     * @param labelId Id for vertical label of the category. References a message from WebappStr.
     * @param type   Category type.
     */
    public WebappCorrelateMetricCategory(String labelId, String type){
        this(labelId, null, type);
    }


    /**
     * @param labelId Id for vertical label of the category. References a message from WebappStr.
     * @param labelArgs Optional arguments for the message.
     * @param type   Category type.
     */
    public WebappCorrelateMetricCategory(String labelId, String labelArgs[], String type){
        this.labelId = labelId;
        this.labelArgs = labelArgs;
        this.type = type;
        this.metrics = new ArrayList();
    }


    public String getLabel(PageInfo pageInfo){
        String label = null;
        // Without a labelId the label is null. labelArgs chooses between the plain message and the
        // formatted one.
        if(labelId != null)
            if(labelArgs == null)
                label = WebappStr.getMessage(pageInfo, labelId);
            else
                label = WebappStr.getMessage(pageInfo, labelId, labelArgs);
        return label;
    }


    public void setLabelId(String labelId){
        this.labelId = labelId;
    }


    public void setLabelArgs(String[] labelArgs){
        this.labelArgs = labelArgs;
    }


    /**
     * The live internal list is returned, so changes made by callers affect this category.
     */
    public ArrayList getCorrelateMetrics(PageInfo pageInfo){
        return metrics;
    }


    public void setCorrelateMetrics(ArrayList metrics){
        this.metrics = metrics;
    }


    public void addMetric(WebappCorrelateMetric metric){
        // Calling setCorrelateMetrics(null) makes this method throw NullPointerException.
        metrics.add(metric);
    }


    public String getType(){
        return type;
    }


    public void setType(String type){
        this.type = type;
    }


    /**
     * Id of a message from WebappStr to be used as a vertical metric category label.
     */
    private String labelId;

    /**
     * Arguments for the label.
     */
    private String[] labelArgs;

    /**
     * List of correlate metrics belonging to this category,
     */
    private ArrayList metrics;

    /**
     * Category type.
     */
    private String type;
}
