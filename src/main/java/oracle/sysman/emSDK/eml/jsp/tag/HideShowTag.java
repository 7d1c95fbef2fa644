package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.nav.HideShowBean;

/**
 * A "show/hide" link whose content, the beans of its body, is shown when disclosed="true"; the
 * link goes to its destination.
 */
public class HideShowTag extends MutableUINodeTag {

    String text;
    String disclosed;
    String destination;

    public UINode createBean() {
	return new HideShowBean();
    }

    public void initializeProperties() {
	super.initializeProperties();

	HideShowBean bean = (HideShowBean) getBean();
	if (text != null)
	    bean.setText(text);
	if (disclosed != null)
	    bean.setDisclosed(disclosed.equalsIgnoreCase("true"));
	if (destination != null)
	    bean.setDestination(destination);
    }

    public void setText(String text) {
	this.text = text;
    }

    public void setDisclosed(String disclosed) {
	this.disclosed = disclosed;
    }

    public void setDestination(String destination) {
	this.destination = destination;
    }

    public void releaseBean() {
	super.releaseBean();
	text = null;
	disclosed = null;
	destination = null;
    }
}
