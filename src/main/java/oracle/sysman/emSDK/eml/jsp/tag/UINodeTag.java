/*
 * Base tag handler that creates a UINode in doStartTag and lets subclasses configure it in
 * initializeProperties. In doEndTag it then either adds the node, under this tag's name, to the
 * nearest ancestor of getContainerClass, or renders it straight into the page. releaseBean drops
 * the node and name so every use starts from a fresh bean.
 */
package oracle.sysman.emSDK.eml.jsp.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public abstract class UINodeTag extends TagSupport implements
	CaboBeanTagInterface {
    protected UINode uinode = null;
    protected String sName;

    public UINodeTag() {
	super();
    }

    abstract public UINode createBean();

    public void initializeProperties() {

    }

    public void releaseBean() {
	uinode = null; // Force a new bean

	sName = null;
    }

    public void setName(String sName) {
	this.sName = sName;
    }

    public String getName() {
	return sName;
    }

    /**
     * Properties are applied first so the node is fully configured before it is added or rendered.
     */
    public int doEndTag() throws JspException {
	initializeProperties();

	// see whether we're inside a container
	MutableUINodeTag ancestor = (MutableUINodeTag) findAncestorWithClass(
		this, getContainerClass());
	if (ancestor != null) {
	    addToContainer(ancestor, uinode);
	} else {
	    // not in a container; create a new rendering context and
	    // render this bean!
	    try {
		RenderingContext rc = CaboUtil.getCaboRenderingContext(
			pageContext, this);
		uinode.render(rc);
	    } catch (Exception e) {
		throw new JspException(e.getLocalizedMessage());
	    }
	}

	return super.doEndTag();
    }

    /**
     * Subclasses may override this, but the result must be MutableUINodeTag or a subclass, or the
     * cast in doEndTag fails.
     */
    protected Class getContainerClass() {
	return MutableUINodeTag.class;

    }

    protected void addToContainer(MutableUINodeTag mtag, UINode node) {
	mtag.addChildNode(getName(), node);
    }

    public void release() {
	releaseBean();
	super.release();
    }

    public UINode getBean() {
	return uinode;
    }

    /**
     * doEndTag relies on this having run, because uinode stays null otherwise.
     */
    public int doStartTag() throws JspException {

	uinode = createBean();

	return super.doStartTag();
    }
}
