/*
 * Resolves checkbox attributes from request scope before delegating to the base tag's doEndTag.
 * Each *Prop field names a property read with Utils.readBeanProperty from the bean stored under
 * beanKey, each *Key field names a request attribute read directly, and textNLS names a message
 * looked up in a resource bundle. Resolution runs in a fixed order: checked, rendered, disabled,
 * value, then text. The results go into the base-class setters, so the base processing sees them.
 * A missing bean, attribute or null property stops the tag with a JspException.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * This class extends the checkbox knob and adds properties to get values
 * from the data model.
 */
public class CheckBoxTag extends oracle.sysman.emSDK.eml.jsp.tag.CheckBoxTag {
    /**
     * Request attribute name of the data bean; init resets it to "defaultBean".
     */
    private String beanKey;
    private String checkedProp;
    private String renderedProp;
    private String renderedKey;
    private String disabledProp;
    private String disabledKey;
    /**
     * Request attribute whose value is the resource bundle base name; it defaults to
     * "defaultMsgBundle".
     */
    private String msgBundleKey;
    private String textNLS;
    private String valueProp;

    /**
     * Called from both the constructor and release, so a reused handler starts with the same
     * defaults as a new one.
     */
    protected void init() {
	beanKey = "defaultBean";
	checkedProp = null;
	renderedProp = null;
	renderedKey = null;
	disabledProp = null;
	disabledKey = null;
	valueProp = null;
	msgBundleKey = "defaultMsgBundle";
	textNLS = null;
    }

    public CheckBoxTag() {
	super();
	init();
    }

    public void release() {
	super.release();
	init();
    }

    public int doEndTag() throws JspException {
	// Booleans are normalized by exact string match: a Boolean.TRUE property gives "true", while
	// "TRUE" or "yes" gives "false".
	if (checkedProp != null) {
	    HttpServletRequest req = (HttpServletRequest) this.pageContext
		    .getRequest();

	    // The bean is fetched again in each branch below rather than shared, so every branch
	    // checks it for null itself.
	    Object beanObj = req.getAttribute(beanKey);

	    // found the bean?

	    if (beanObj == null) {
		throw new JspException("bean \"" + beanKey
			+ "\" not found in request scope");
	    }

	    // Get the bean property

	    Object checked = Utils.readBeanProperty(beanObj, checkedProp);

	    // found the property?

	    if (checked == null) {
		throw new JspException("Property \"" + checkedProp + "\" of "
			+ beanObj.getClass().getName() + " returned null");
	    }

	    // set the property into the superclass property

	    setChecked(checked.toString().equals("true") ? "true" : "false");
	}

	// When both are set, the bean property wins over the renderedKey attribute, since the Key
	// branch is only an else.
	if (renderedProp != null) {
	    HttpServletRequest req = (HttpServletRequest) this.pageContext
		    .getRequest();

	    Object beanObj = req.getAttribute(beanKey);

	    // found the bean?

	    if (beanObj == null) {
		throw new JspException("bean \"" + beanKey
			+ "\" not found in request scope");
	    }

	    // Get the bean property

	    Object rendered = Utils.readBeanProperty(beanObj, renderedProp);

	    // found the property?

	    if (rendered == null) {
		throw new JspException("Property \"" + renderedProp + "\" of "
			+ beanObj.getClass().getName() + " returned null");
	    }

	    // set the property into the superclass property

	    setRendered(rendered.toString().equals("true") ? "true" : "false");
	} // neded to get property for rendered?
	else if (renderedKey != null) {
	    HttpServletRequest req = (HttpServletRequest) this.pageContext
		    .getRequest();

	    // The attribute is used as-is through toString, without reading any bean property.
	    Object o = req.getAttribute(renderedKey);

	    if (o == null) {
		throw new JspException("Attribute \"" + renderedKey
			+ "\" not found in request scope");
	    }

	    setRendered(o.toString().equals("true") ? "true" : "false");
	} // need to get rendered attrib?

	// Same precedence as rendered: disabledProp is tried first and disabledKey only when it is
	// null.
	if (disabledProp != null) {
	    HttpServletRequest req = (HttpServletRequest) this.pageContext
		    .getRequest();

	    Object beanObj = req.getAttribute(beanKey);

	    // found the bean?

	    if (beanObj == null) {
		throw new JspException("bean \"" + beanKey
			+ "\" not found in request scope");
	    }

	    // Get the bean property

	    Object disabled = Utils.readBeanProperty(beanObj, disabledProp);

	    // found the property?

	    if (disabled == null) {
		throw new JspException("Property \"" + disabledProp + "\" of "
			+ beanObj.getClass().getName() + " returned null");
	    }

	    // set the property into the superclass property

	    setDisabled(disabled.toString().equals("true") ? "true" : "false");
	} // neded to get property for disabled?
	else if (disabledKey != null) {
	    HttpServletRequest req = (HttpServletRequest) this.pageContext
		    .getRequest();
	    Object o = req.getAttribute(disabledKey);

	    if (o == null) {
		throw new JspException("Attribute \"" + disabledKey
			+ "\" not found in request scope");
	    }

	    setDisabled(o.toString().equals("true") ? "true" : "false");
	}

	// Any property type is accepted and turned into text via toString, e.g. an Integer 5 becomes
	// "5".
	if (valueProp != null) {
	    HttpServletRequest req = (HttpServletRequest) this.pageContext
		    .getRequest();

	    Object beanObj = req.getAttribute(beanKey);

	    // found the bean?

	    if (beanObj == null) {
		throw new JspException("bean \"" + beanKey
			+ "\" not found in request scope");
	    }

	    // Get the bean property

	    Object value = Utils.readBeanProperty(beanObj, valueProp);

	    // found the property?

	    if (value == null) {
		throw new JspException("Property \"" + valueProp + "\" of "
			+ beanObj.getClass().getName() + " returned null");
	    }

	    // set the property into the superclass property

	    setValue(value.toString());
	}

	// This runs after every other attribute, so the localized text is the last value set before
	// the base class processes the tag.
	if (textNLS != null) {
	    HttpServletRequest req = (HttpServletRequest) this.pageContext
		    .getRequest();

	    // The bundle is chosen for the request's locale, and the base name is the string stored
	    // under msgBundleKey.
	    ResourceBundle bundle = ResourceBundle.getBundle((String) req
		    .getAttribute(msgBundleKey), req.getLocale());
	    if (bundle == null) {
		throw new JspException("Can't find \"" + msgBundleKey
			+ "\" in request scope");
	    }

	    // ResourceBundle.getString throws MissingResourceException when the bundle has no entry
	    // for textNLS.
	    String text = bundle.getString(textNLS);

	    if (text == null) {
		throw new JspException("Can't find \"" + textNLS + "\" in "
			+ bundle.getClass().getName());
	    }

	    setText(text);
	}

	// The base class runs last, after all the setters above.
	return super.doEndTag();
    }

    public void setBeanKey(String beanKey) {
	this.beanKey = beanKey;
    }

    public void setCheckedProp(String checkedProp) {
	this.checkedProp = checkedProp;
    }

    public void setRenderedProp(String renderedProp) {
	this.renderedProp = renderedProp;
    }

    public void setDisabledProp(String disabledProp) {
	this.disabledProp = disabledProp;
    }

    public void setValueProp(String valueProp) {
	this.valueProp = valueProp;
    }

    public void setMsgBundleKey(String msgBundleKey) {
	this.msgBundleKey = msgBundleKey;
    }

    public void setTextNLS(String textNLS) {
	this.textNLS = textNLS;
    }

}
