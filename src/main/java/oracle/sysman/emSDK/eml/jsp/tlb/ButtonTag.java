package oracle.sysman.emSDK.eml.jsp.tlb;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * This class extends the button tag of oracle.sysman.emSDK to gain properties
 * which dereference data to find values for them, including destinations.
 */
public class ButtonTag extends oracle.sysman.emSDK.eml.jsp.tag.ButtonTag {
    private String beanKey;
    private String textProp;
    private String textKey;
    private String destinationProp;
    private String destinationKey;
    private String renderedProp;
    private String renderedKey;
    private String disabledKey;

    private String msgBundleKey;
    private String textNLS;

    /**
     * Reset at construction and release.
     */
    protected void init() {
	// Defaults let pages omit the bean and bundle keys. Every other source stays null and is
	// therefore skipped.
	beanKey = "defaultBean";
	textProp = null;
	textKey = null;
	destinationProp = null;
	destinationKey = null;
	renderedProp = null;
	renderedKey = null;
	disabledKey = null;
	msgBundleKey = "defaultMsgBundle";
	textNLS = null;
    }

    public ButtonTag() {
	super();
	init();
    }

    public void release() {
	super.release();
	init();
    }

    /**
     * Each property comes from at most one source. For each one, the bean property is preferred
     * over the request attribute key. textNLS is applied last, so localized text overrides text
     * taken from textProp or textKey.
     */
    public int doEndTag() throws JspException {
	// If "text" property set, then it's the name of a bean property
	// that is the button text, otherwise, it's a request scope
	// attribute key whose value is the text for it.

	if (textProp != null) {
	    HttpServletRequest req = (HttpServletRequest) this.pageContext
		    .getRequest();
	    Object o = req.getAttribute(beanKey);
	    if (o == null) {
		throw new JspException("bean \"" + beanKey
			+ "\" not found in request scope");
	    }

	    Object property = Utils.readBeanProperty(o, textProp);

	    if (property == null) {
		throw new JspException("Property \"" + textProp + "\" of "
			+ o.getClass().getName() + " is null");
	    }
	    // set the text into the superclass property

	    setText(property.toString());
	} else if (textKey != null) {
	    HttpServletRequest req = (HttpServletRequest) this.pageContext
		    .getRequest();
	    Object o = req.getAttribute(textKey);

	    if (o == null) {
		throw new JspException("attribute \"" + textKey
			+ "\" not found in request scope");
	    }

	    // set the text into the superclass property

	    setText(o.toString());
	}

	// If destination property set, then it's the name of a bean property
	// that is the destination, otherwise, it's a request scope
	// attribute key whose value is the destination

	if (destinationProp != null) {
	    HttpServletRequest req = (HttpServletRequest) this.pageContext
		    .getRequest();
	    Object o = req.getAttribute(beanKey);

	    if (o == null) {
		throw new JspException("bean \"" + beanKey
			+ "\" not found in request scope");
	    }

	    Object property = Utils.readBeanProperty(o, destinationProp);

	    if (property == null) {
		throw new JspException("Property \"" + destinationProp
			+ "\" of " + o.getClass().getName() + " is null");
	    }
	    // set the destination into the superclass property

	    setDestination(property.toString());

	} else if (destinationKey != null) {
	    HttpServletRequest req = (HttpServletRequest) this.pageContext
		    .getRequest();

	    Object o = req.getAttribute(destinationKey);

	    if (o == null) {
		throw new JspException("attribute \"" + destinationKey
			+ "\" not found in request scope");
	    }

	    // set the destination into the superclass property

	    setDestination(o.toString());
	}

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

	    Object o = req.getAttribute(renderedKey);

	    if (o == null) {
		throw new JspException("Attribute \"" + renderedKey
			+ "\" not found in request scope");
	    }

	    setRendered(o.toString().equals("true") ? "true" : "false");
	} // need to get rendered attrib?

	if (disabledKey != null) {
	    HttpServletRequest req = (HttpServletRequest) this.pageContext
		    .getRequest();
	    Object o = req.getAttribute(disabledKey);

	    if (o == null) {
		throw new JspException("Attribute \"" + disabledKey
			+ "\" not found in request scope");
	    }

	    setDisabled(o.toString().equals("true") ? "true" : "false");
	}

	if (textNLS != null) {
	    HttpServletRequest req = (HttpServletRequest) this.pageContext
		    .getRequest();

	    String bundleName = (String) req.getAttribute(msgBundleKey);

	    if (bundleName == null) {
		throw new JspException("Can't find \"" + msgBundleKey
			+ "\" in request scope");
	    }

	    // getBundle throws MissingResourceException rather than returning null, so a missing
	    // bundle surfaces as that exception.
	    ResourceBundle bundle = ResourceBundle.getBundle(bundleName, req
		    .getLocale());
	    if (bundle == null) {
		throw new JspException("Resource bundle (" + bundleName + ", "
			+ req.getLocale() + ") not found");
	    }

	    // A missing key also throws MissingResourceException, so the null check below does not
	    // catch that case.
	    String text = bundle.getString(textNLS);

	    if (text == null) {
		throw new JspException("Can't find \"" + textNLS + "\" in "
			+ bundle.getClass().getName());
	    }

	    setText(text);
	}

	return super.doEndTag();
    }

    public void setBeanKey(String beanKey) {
	this.beanKey = beanKey;
    }

    public void setTextProp(String textProp) {
	this.textProp = textProp;
    }

    public void setTextKey(String textKey) {
	this.textKey = textKey;
    }

    public void setDestinationProp(String destinationProp) {
	this.destinationProp = destinationProp;
    }

    public void setDestinationKey(String destinationKey) {
	this.destinationKey = destinationKey;
    }

    /**
     * No setter is shown for renderedKey, so it stays null after init unless a subclass assigns
     * it.
     */
    public void setRenderedProp(String renderedProp) {
	this.renderedProp = renderedProp;
    }

    public void setDisabledKey(String disabledKey) {
	this.disabledKey = disabledKey;
    }

    public void setMsgBundleKey(String msgBundleKey) {
	this.msgBundleKey = msgBundleKey;
    }

    public void setTextNLS(String textNLS) {
	this.textNLS = textNLS;
    }

}
