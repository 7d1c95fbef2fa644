package oracle.sysman.emSDK.eml.jsp.tag;

import javax.servlet.jsp.JspException;

import oracle.cabo.ui.UINode;

/**
 * Has no bean of its own: the bean of the tag in its body becomes the child of the enclosing
 * container under this tag's name (e.g. a table's "columnFooter"). With no enclosing
 * container the child is rendered where the tag stands.
 */
public abstract class NameChildContainerTag extends MutableUINodeTag {

    public UINode createBean() {
	return null;
    }

    /** The last child wins: a named child holds one node. */
    public void addChildNode(String propName, UINode node) {
	uinode = node;
    }

    public int doEndTag() throws JspException {
	if (uinode == null) {
	    initializeProperties();
	    return EVAL_PAGE;
	}
	return super.doEndTag();
    }
}
