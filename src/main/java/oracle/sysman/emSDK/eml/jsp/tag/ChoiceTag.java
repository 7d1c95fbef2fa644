package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.ChoiceBean;

/**
 * Drop-down choice whose options come from OptionContainerTag handling.
 */
public class ChoiceTag extends OptionContainerTag {

    String required;
    
    ChoiceBean bean = null;
    
    public ChoiceTag() {
    }

    public UINode createBean() {
        return new ChoiceBean();        
    }
	
    /**
     * Initialize bean's properties based on the tag's
     * properties.
     */
    public void initializeProperties() {
        super.initializeProperties();
        
        ChoiceBean choice = (ChoiceBean) getBean();
            
        if (required != null) {
            // The required value is passed on as the raw string.
            choice.setRequired(required);
        }
    }    

    
    public String getRequired() {
        return required;
    }

    public void setRequired(String newRequired) {
        required = newRequired;
    }

    /**
     * Clear all the properties that are retrieved from the tag
     * but are not reseted.
     */
    public void releaseBean() {
        super.releaseBean();

        // Make sure to reset subclass properties!
        required = null;

    }
    
}
