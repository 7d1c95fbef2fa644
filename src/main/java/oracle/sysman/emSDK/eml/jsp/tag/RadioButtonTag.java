package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.RadioButtonBean;

/**
 * A radio button: the buttons of one group share the tag's name; it sends its value when
 * selected ("true"/"false").
 */
public class RadioButtonTag extends FormElementTag {

    String text;
    String value;
    String selected;

    public UINode createBean() {
	return new RadioButtonBean();
    }

    public void initializeProperties() {
	super.initializeProperties();

	RadioButtonBean bean = (RadioButtonBean) getBean();
	if (text != null)
	    bean.setText(text);
	if (value != null)
	    bean.setValue(value);
	if (selected != null)
	    bean.setAttributeValue(UIConstants.SELECTED_ATTR, Boolean.valueOf(selected.equalsIgnoreCase("true")));
    }

    public void setText(String text) {
	this.text = text;
    }

    public String getValue() {
	return value;
    }

    public void setValue(String value) {
	this.value = value;
    }

    public void setSelected(String selected) {
	this.selected = selected;
    }

    public void releaseBean() {
	super.releaseBean();
	text = null;
	value = null;
	selected = null;
    }
}
