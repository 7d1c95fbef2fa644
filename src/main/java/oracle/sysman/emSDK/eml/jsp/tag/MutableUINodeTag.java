package oracle.sysman.emSDK.eml.jsp.tag;

import javax.servlet.jsp.JspException;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.UINode;

/**
 * A tag whose bean holds the beans of the tags in its body: the body is evaluated, and each
 * nested tag hands its bean to addChildNode when it ends. A named child goes in under its
 * name, any other one as the next indexed child.
 */
public abstract class MutableUINodeTag extends UINodeTag {

    /** The bean that takes the children; the tag's own bean unless a subclass sets another. */
    protected MutableUINode container = null;

    public MutableUINode getContainer() {
	return (container != null) ? container : (MutableUINode) getBean();
    }

    public void addChildNode(String propName, UINode node) {
	if (propName != null)
	    getContainer().setNamedChild(propName, node);
	else
	    getContainer().addIndexedChild(node);
    }

    public int doStartTag() throws JspException {
	super.doStartTag();
	return EVAL_BODY_INCLUDE;
    }

    public void releaseBean() {
	super.releaseBean();
	container = null;
    }
}
