package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.beans.BaseWebBean;

/**
 * Attributes that every form element tag has: whether the element is rendered, disabled or
 * read only ("true"/"false"), and its short description.
 */
public abstract class FormElementTag extends MutableUINodeTag {

    String rendered;
    String disabled;
    String readOnly;
    String shortDesc;

    public void initializeProperties() {
	super.initializeProperties();

	BaseWebBean bean = (BaseWebBean) getBean();
	if (getName() != null)
	    bean.setName(getName());
	if (rendered != null)
	    bean.setRendered(rendered.equalsIgnoreCase("true"));
	if (disabled != null)
	    bean.setDisabled(disabled.equalsIgnoreCase("true"));
	if (readOnly != null)
	    bean.setReadOnly(readOnly.equalsIgnoreCase("true"));
	if (shortDesc != null)
	    bean.setShortDesc(shortDesc);
    }

    public void setRendered(String rendered) {
	this.rendered = rendered;
    }

    public void setDisabled(String disabled) {
	this.disabled = disabled;
    }

    public void setReadOnly(String readOnly) {
	this.readOnly = readOnly;
    }

    public void setShortDesc(String shortDesc) {
	this.shortDesc = shortDesc;
    }

    public void releaseBean() {
	super.releaseBean();
	rendered = null;
	disabled = null;
	readOnly = null;
	shortDesc = null;
    }
}
