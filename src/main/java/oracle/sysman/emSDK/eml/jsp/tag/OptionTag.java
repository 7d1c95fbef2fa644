package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.OptionBean;

/**
 * One option of the enclosing choice: its text, its value (the text when none is given) and
 * whether it is selected ("true"/"false").
 */
public class OptionTag extends UINodeTag {

    String text;
    String value;
    String selected;

    public UINode createBean() {
	return new OptionBean();
    }

    public void initializeProperties() {
	super.initializeProperties();

	OptionBean bean = (OptionBean) getBean();
	if (text != null)
	    bean.setText(text);
	if (getValue() != null)
	    bean.setValue(getValue());
	if (selected != null)
	    bean.setSelected(selected.equalsIgnoreCase("true"));
    }

    public void setText(String text) {
	this.text = text;
    }

    public String getValue() {
	return (value != null) ? value : text;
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
