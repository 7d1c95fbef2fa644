package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.SubmitButtonBean;

/**
 * A button that submits the enclosing form, sending its name and value; with a destination
 * the form goes there.
 */
public class SubmitButtonTag extends FormElementTag {

    String text;
    String value;
    String destination;

    public UINode createBean() {
	return new SubmitButtonBean();
    }

    public void initializeProperties() {
	super.initializeProperties();

	SubmitButtonBean bean = (SubmitButtonBean) getBean();
	if (text != null)
	    bean.setText(text);
	if (value != null)
	    bean.setValue(value);
	if (destination != null)
	    bean.setDestination(destination);
    }

    public void setText(String text) {
	this.text = text;
    }

    public void setValue(String value) {
	this.value = value;
    }

    public void setDestination(String destination) {
	this.destination = destination;
    }

    public void releaseBean() {
	super.releaseBean();
	text = null;
	value = null;
	destination = null;
    }
}
