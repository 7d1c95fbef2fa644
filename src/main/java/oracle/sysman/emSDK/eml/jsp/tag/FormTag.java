package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.FormBean;

/**
 * A form around the beans of its body, sent by POST to its destination under its name.
 */
public class FormTag extends MutableUINodeTag {

    String destination;

    public UINode createBean() {
	return new FormBean();
    }

    public void initializeProperties() {
	super.initializeProperties();

	FormBean bean = (FormBean) getBean();
	if (getName() != null)
	    bean.setName(getName());
	if (destination != null)
	    bean.setDestination(destination);
    }

    public void setDestination(String destination) {
	this.destination = destination;
    }

    public void releaseBean() {
	super.releaseBean();
	destination = null;
    }
}
