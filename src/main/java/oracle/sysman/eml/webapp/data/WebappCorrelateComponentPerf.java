package oracle.sysman.eml.webapp.data;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class to group component performance metrics for correlation.
 */
class WebappCorrelateComponentPerf extends WebappCorrelateMetricCategory {

    /**
     * Adds one availability metric per target type.
     */
    public WebappCorrelateComponentPerf(ArrayList types){
        // The label id and category type are fixed. Each entry of types must be a
        // WebappTargetType, or the cast fails.
        super("COMPONENT_AVAILABILITY", "COMMON");
        if(types != null) {
        	Iterator iterator = types.iterator();
        	while (iterator.hasNext()) {
        		WebappTargetType type = (WebappTargetType) iterator.next();
        		addMetric(new WebappComponentPerfMetric(type));
        	}
        }
    }


    /**
     * This field is never assigned. The metrics are stored in the superclass list through
     * addMetric.
     */
    private ArrayList metrics;
    
}
