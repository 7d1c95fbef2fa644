package oracle.sysman.emSDK.eml.jsp.tlb;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import oracle.cabo.ui.beans.nav.BreadCrumbsBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.sysman.emSDK.nav.Link;

/**
 * This class extends the knob that is the breadcrumb tag handler with
 * additonal properties.
 */
public class BreadCrumbsTag
	extends oracle.sysman.emSDK.eml.jsp.tag.BreadCrumbsTag {

    private String beanKey;
    private String linksProp;
    private String linksKey;

    /**
     * Reset at construction and release.
     */
    protected void init() {
	// The default key means pages that name no bean read the "defaultBean" request attribute.
	beanKey = "defaultBean";
	linksProp = null;
	linksKey = null;
    }

    public BreadCrumbsTag() {
	super();
	init();
    }

    public void release() {
	super.release();
	init();
    }

    /**
     * linksProp takes precedence over linksKey. When neither is set, no links are added and only
     * the base class behaviour applies.
     */
    public int doEndTag() throws JspException {
	Enumeration linksEnum = null;

	// if linksProp is set, then it's the name of a bean property
	// that the breadcrumbs are harvested from, otherwise,
	// linksKey is a key whose value is an array or collection
	// of Link objects.

	if (linksProp != null) {
	    HttpServletRequest req = (HttpServletRequest) this.pageContext
		    .getRequest();
	    Object o = req.getAttribute(beanKey);

	    if (o == null) {
		throw new JspException("bean \"" + beanKey
			+ "\" not found in request scope");
	    }

	    Object property = Utils.readBeanProperty(o, linksProp);

	    if (property == null) {
		throw new JspException("Property \"" + linksProp + "\" of "
			+ o.getClass().getName() + " is null");
	    }

	    // get an enumeration of the property
	    linksEnum = Utils.getEnumeration(property);

	} else if (linksKey != null) {
	    HttpServletRequest req = (HttpServletRequest) this.pageContext
		    .getRequest();
	    Object o = req.getAttribute(linksKey);

	    if (o == null) {
		throw new JspException("Key \"" + linksKey
			+ "\" not found in request");
	    }

	    // The attribute may be an array or a collection, and either one is turned into an
	    // enumeration.
	    linksEnum = Utils.getEnumeration(o);
	}

	// OK, if we have a valid enumeration (created by either process above)
	// then iterate thru it. Elements SHOULD be Link objects.

	if (linksEnum != null) {
	    BreadCrumbsBean bean = (BreadCrumbsBean) getBean();

	    while (linksEnum.hasMoreElements()) {
		Object linkObject = linksEnum.nextElement();
		if (linkObject instanceof Link) {

		    Link link = (Link) linkObject;

		    // OK, have the next link, is it rendered?

		    String bstrRendered = link.getProperty("rendered");

		    // Bean string null or set to "true", then render, otherwise
		    // don't render it.

		    if (bstrRendered == null
			    || Boolean.valueOf(bstrRendered).booleanValue()) {
			bean.addIndexedChild(new LinkBean(link.getText(),
				link.getDestination()));
		    } // link to be rendered?
		} // elment was a link?
		else {
		    // A null element fails here with a NullPointerException, because getClass is called on
		    // it.
		    throw new JspException("Expecting Link, found "
			    + linkObject.getClass().getName());
		}
	    } // enum loop
	} // valid enum?

	// Now do processing just like base class

	return super.doEndTag();
    }

    public void setBeanKey(String beanKey) {
	this.beanKey = beanKey;
    }

    public void setLinksProp(String linksProp) {
	this.linksProp = linksProp;
    }

    public void setLinksKey(String linksKey) {
	this.linksKey = linksKey;
    }

}
