/*
 * Builds the options of a choice control at the end of the tag from a bean stored as a request
 * attribute under beanKey, calling its property read methods through Utils. Options come from
 * optionsProp, each becoming an OptionBean appended to the ChoiceBean from getBean(); when
 * textNLSProp is set, a parallel enumeration of message keys supplies their labels from a resource
 * bundle named by the msgBundleKey request attribute. The disabled and rendered flags are set from
 * a bean property or request attributes before super.doEndTag runs. init restores the defaults
 * from both the constructor and release.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.OptionBean;

/**
 * Choice tag corresponding to <code>ChoiceBean</code>
 */

public class ChoiceTag extends oracle.sysman.emSDK.eml.jsp.tag.ChoiceTag
{
    /**
     * Request attribute name of the bean whose properties are read; defaults to "defaultBean".
     */
    private String beanKey;
    /**
     * Bean property whose value Utils.getEnumeration turns into option values; when null, no
     * options are added.
     */
    private String optionsProp;
    private String disabledProp;
    /**
     * Request attribute whose string form decides the disabled flag; consulted only when
     * disabledProp is null.
     */
    private String disabledKey;
    private String renderedKey;
    private String selectedValueProp;
    /**
     * Request attribute holding the resource bundle base name used for option labels; defaults to
     * "defaultMsgBundle".
     */
    private String msgBundleKey;
    /**
     * Bean property giving one message key per option, in the same order as the options.
     */
    private String textNLSProp;

    void init()
    {
	beanKey = "defaultBean";
	optionsProp = null;
	disabledProp = null;
	disabledKey = null;
	renderedKey = null;
	selectedValueProp = null;
	msgBundleKey = "defaultMsgBundle";
	textNLSProp = null;
    }

    public ChoiceTag()
    {
	init();
    }

    /**
     * Resets the attributes after the inherited release so a reused handler does not carry values
     * from its previous use.
     */
    public void release()
    {
	super.release();
	init();
    }

    public int doEndTag() throws JspException
    {
	if (disabledProp != null) {
	    Object theBean = 
		((HttpServletRequest) pageContext.getRequest()).
		getAttribute(beanKey);
	    if (theBean == null)
		throw new JspException("bean " + "\"" + beanKey + "\"" + " " +
				       "not found in request scope");
	    Object value = null;
	    Object retval;
	    try {
		retval =
		    (Utils.getReadMethod(theBean.getClass(), disabledProp).
		    invoke(theBean, new Object[] {}));
	    }
	    catch (Exception e) {
		throw new JspException(e.toString());
	    }
	    // Only the exact string "true" disables: Boolean.TRUE gives "true", while "TRUE" or "yes"
	    // give "false".
	    if (retval.toString().equals("true"))
		setDisabled("true");
	    else
		setDisabled("false");
	    
	}
	Enumeration nlsVals = null;
	ResourceBundle bundle = null;
	// Resolved before the options loop, which takes one key from nlsVals for each option.
	if (textNLSProp != null) {
	    HttpServletRequest req = 
		(HttpServletRequest) pageContext.getRequest();
	    Object theBean = req.getAttribute(beanKey);
	    if (theBean == null)
		throw new JspException("bean " + "\"" + beanKey + "\"" + " " +
				       "not found in request scope");
	    
	    Object value = null;
	    try {
		value =
		    (Utils.getReadMethod(theBean.getClass(), textNLSProp).
		    invoke(theBean, new Object[] {}));
	    }
	    catch (Exception e) {
		throw new JspException(e.toString());
	    }
	    nlsVals = Utils.getEnumeration(value);
	    if (msgBundleKey == null)
		throw new JspException("textNLSProp specified but " + 
				       "msgBundleKey not specified");
	    String bundleName = 
		(String) req.getAttribute(msgBundleKey);
	    if (bundleName == null)
	        throw new JspException("Can't find " + "\"" + msgBundleKey + "\"" +
				       " in request scope");
	    // The bundle is looked up for the request's locale, so labels follow the client's
	    // language.
	    bundle = 
		ResourceBundle.getBundle(bundleName, req.getLocale());
	    if (bundle == null)
		throw new JspException("Resource bundle (" + 
				       bundleName + ", " +  
				       req.getLocale() + ")" +
				       " not found");
	}
	if (optionsProp != null) {
	    Object theBean = 
		((HttpServletRequest) pageContext.getRequest()).
		getAttribute(beanKey);
	    if (theBean == null)
		throw new JspException("bean " + "\"" + beanKey + "\"" + " " +
				       "not found in request scope");
	    Object value = null;
	    Object retval;
	    try {
		retval = 
		(Utils.getReadMethod(theBean.getClass(), optionsProp).
		 invoke(theBean, new Object[] {}));
	    }
	    catch (Exception e) {
		throw new JspException(e.toString());
	    }
	    // Stays null when selectedValueProp is unset or its property returns null, and then no
	    // option is selected.
	    String selectedVal = null;
	    if (selectedValueProp != null) {
		try {
		    Object tmpSF = 
		    (Utils.getReadMethod(theBean.getClass(), selectedValueProp).
     		     invoke(theBean, new Object[] {}));
		    if (tmpSF != null)
			selectedVal = tmpSF.toString();
		}
		catch (Exception e) {
		    throw new JspException(e.toString());
		}
	    }
	    ChoiceBean choice = (ChoiceBean) getBean();
	    Enumeration options = Utils.getEnumeration(retval);
	    while (options.hasMoreElements()) {
		OptionBean tmpBean = null;		
		String optionValue = options.nextElement().toString();
		if (nlsVals == null)
		    tmpBean = new OptionBean(optionValue);
		else {
		    // The i-th message key labels the i-th option, while the option value itself stays
		    // unchanged.
		    String res = (String) nlsVals.nextElement();
		    if (res == null)
			throw new JspException("Too few values in " + "\"" + 
					       textNLSProp + "\"" + " property");
		    String label = bundle.getString(res);
		    if (label == null)
			throw new JspException("Can't find " + "\"" + res + "\"" + " in " +
					       bundle.getClass().getName());
		    tmpBean = new OptionBean(label, optionValue);
		}
		// Comparison is on string forms, so a selected value of Integer 3 matches an option whose
		// value prints as "3"; every equal option is marked.
		if (selectedVal != null && optionValue.equals(selectedVal))
		    tmpBean.setSelected(true);
		choice.addIndexedChild(tmpBean);		    
	    }
	}
	// disabledProp takes precedence over disabledKey; here a null property value raises a
	// JspException naming the bean class.
	if (disabledProp != null) {
	    Object theBean = 
		((HttpServletRequest) pageContext.getRequest()).
		getAttribute(beanKey);
	    if (theBean == null)
		throw new JspException("bean " + "\"" + beanKey + "\"" + " " +
				       "not found in request scope");
	    Object value =  Utils.readBeanProperty(theBean, disabledProp);
	    if (value == null)
		throw new JspException("Property " + "\"" + disabledProp + "\"" + " of " +
				       theBean.getClass().getName() + " returned null");
	    setDisabled(value.toString().equals("true") ? 
			"true" : "false");
	}
	else if (disabledKey != null) {
	    Object theBean = 
		((HttpServletRequest) pageContext.getRequest()).
		getAttribute(disabledKey);
	    if (theBean == null)
		throw new JspException("Attribute " + "\"" + disabledKey + "\"" + " " +
				       "not found in request scope");
	    setDisabled(theBean.toString().equals("true") ? 
			"true" : "false");
	}
	// Only an attribute whose string form is exactly "true" sets rendered to "true"; a missing
	// attribute is an error.
	if (renderedKey != null) {
	    Object theBean = 
		((HttpServletRequest) pageContext.getRequest()).
		getAttribute(renderedKey);
	    if (theBean == null)
		throw new JspException("Attribute " + "\"" + renderedKey + "\"" + " " +
				       "not found in request scope");
	    setRendered(theBean.toString().equals("true") ? 
			"true" : "false");
	}
	return super.doEndTag();
    }
    
    // Property accessors
    public void setBeanKey(String beanKey)
    {
	this.beanKey = beanKey;
    }

    public void setOptionsProp(String optionsProp)
    {
	this.optionsProp = optionsProp;
    }

    public void setDisabledProp(String disabledProp)
    {
	this.disabledProp = disabledProp;
    }

    public void setDisabledKey(String disabledKey)
    {
	this.disabledKey = disabledKey;
    }

    public void setRenderedKey(String renderedKey)
    {
	this.renderedKey = renderedKey;
    }

    public void setSelectedValueProp(String v)
    {
	selectedValueProp = v;
    }

    public void setMsgBundleKey(String msgBundleKey)
    {
	this.msgBundleKey = msgBundleKey;
    }

    public void setTextNLSProp(String textNLSProp)
    {
	this.textNLSProp = textNLSProp;
    }

}
