package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.PageLayoutBean;

/**
 * The layout of a whole page under its title: the beans of its body are its content, and tags
 * such as contentFooter, cobranding and bottom fill its named parts.
 */
public class PageLayoutTag extends MutableUINodeTag {

    String title;

    public UINode createBean() {
	return new PageLayoutBean();
    }

    public void initializeProperties() {
	super.initializeProperties();
	if (title != null)
	    ((PageLayoutBean) getBean()).setTitle(title);
    }

    public void setTitle(String title) {
	this.title = title;
    }

    public void releaseBean() {
	super.releaseBean();
	title = null;
    }
}
