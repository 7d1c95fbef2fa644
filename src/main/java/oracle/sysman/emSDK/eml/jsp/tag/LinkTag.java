package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.nav.LinkBean;

/**
 * A link: its text, destination and onclick script; rendered unless rendered="false", inactive
 * when disabled="true".
 */
public class LinkTag extends UINodeTag {

    String text;
    String destination;
    String onClick;
    String rendered;
    String disabled;

    public UINode createBean() {
	return new LinkBean();
    }

    public void initializeProperties() {
	super.initializeProperties();

	BaseWebBean bean = (BaseWebBean) getBean();
	if (text != null)
	    bean.setText(text);
	if (destination != null)
	    bean.setDestination(destination);
	if (onClick != null)
	    bean.setOnClick(onClick);
	if (rendered != null)
	    bean.setRendered(rendered.equalsIgnoreCase("true"));
	if (disabled != null)
	    bean.setDisabled(disabled.equalsIgnoreCase("true"));
    }

    public void setText(String text) {
	this.text = text;
    }

    public void setDestination(String destination) {
	this.destination = destination;
    }

    public void setOnClick(String onClick) {
	this.onClick = onClick;
    }

    public void setRendered(String rendered) {
	this.rendered = rendered;
    }

    public void setDisabled(String disabled) {
	this.disabled = disabled;
    }

    public void releaseBean() {
	super.releaseBean();
	text = null;
	destination = null;
	onClick = null;
	rendered = null;
	disabled = null;
    }
}
