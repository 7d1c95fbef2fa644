package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.FormValueBean;

/**
 * A hidden value that the enclosing form sends under the tag's name.
 */
public class FormValueTag extends UINodeTag {

    String value;

    public UINode createBean() {
	return new FormValueBean();
    }

    public void initializeProperties() {
	super.initializeProperties();

	FormValueBean bean = (FormValueBean) getBean();
	if (getName() != null)
	    bean.setName(getName());
	if (value != null)
	    bean.setValue(value);
    }

    public void setValue(String value) {
	this.value = value;
    }

    public void releaseBean() {
	super.releaseBean();
	value = null;
    }
}
