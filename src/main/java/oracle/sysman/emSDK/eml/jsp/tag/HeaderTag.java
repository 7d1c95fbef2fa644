package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.HeaderBean;

/**
 * A section of the page under a header text; the beans of its body are its content.
 */
public class HeaderTag extends MutableUINodeTag {

    String text;

    public UINode createBean() {
	return new HeaderBean();
    }

    public void initializeProperties() {
	super.initializeProperties();
	if (text != null)
	    ((HeaderBean) getBean()).setText(text);
    }

    public void setText(String text) {
	this.text = text;
    }

    public void releaseBean() {
	super.releaseBean();
	text = null;
    }
}
