package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;

/**
 * Lays out the beans of its body (usually cellFormat tags) as one table row.
 */
public class RowLayoutTag extends MutableUINodeTag {

    String rendered;

    public UINode createBean() {
	return new RowLayoutBean();
    }

    public void initializeProperties() {
	super.initializeProperties();
	if (rendered != null)
	    ((BaseWebBean) getBean()).setRendered(rendered.equalsIgnoreCase("true"));
    }

    public void setRendered(String rendered) {
	this.rendered = rendered;
    }

    public void releaseBean() {
	super.releaseBean();
	rendered = null;
    }
}
