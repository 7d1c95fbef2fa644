/*
 * At the end of the tag, wraps the read method for valueProp of the request-scope bean named by
 * beanKey in a ConditionBean, which calls it only when the condition is evaluated, and passes that
 * bean to an enclosing CompoundConditionTag or IfTag.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * The <code>ConditionTag</code> implements the atomic boolean expressions
 * that can be used in the <i>test</i> of an <i>if</i> tag and its variants.
 *
 * @see oracle.sysman.emSDK.eml.jsp.tlb.ConditionBean
 * @see oracle.sysman.emSDK.eml.jsp.tlb.CompoundConditionBean
 * @see oracle.sysman.emSDK.eml.jsp.tlb.CompoundConditionTag
 * @see oracle.sysman.emSDK.eml.jsp.tlb.IfTag
 */

public class ConditionTag extends TagSupport
{
    /**
     * Set to "defaultBean" by init.
     */
    String beanKey;
    String valueProp;

    void init()
    {
	valueProp = null;
	beanKey = "defaultBean";
    }

    public ConditionTag()
    {
	init();
    }

    public void release()
    {
	super.release();
	init();
    }

    public int doEndTag() throws JspException
    {
	Object theBean = 
	    ((HttpServletRequest) pageContext.getRequest()).
	    getAttribute(beanKey);
	if (theBean == null)
	    throw new JspException("bean " + "\"" + beanKey + "\"" + " " +
				   "not found in request scope");
	try {
	    Method method = Utils.getReadMethod(theBean.getClass(), valueProp);
	    ConditionBean condition = new ConditionBean();
	    condition.setIndirectValue(theBean, method);
	    // Under any other parent the condition is built but not attached.
	    Tag parent = getParent();
	    if (parent instanceof CompoundConditionTag)
		((CompoundConditionTag) parent).addCondition(condition);
	    else if (parent instanceof IfTag)
		((IfTag) parent).setCondition(condition);
	}
	catch (Exception e) {
	    // Failures are rethrown as a JspException carrying only the original exception's text.
	    throw new JspException(e.toString());
	}
	return super.doEndTag();
    }

    // Property accessors
    public void setValueProp(String valueProp)
    {
	this.valueProp = valueProp;
    }
    
    // Property accessors
    public void setBeanKey(String beanKey)
    {
	this.beanKey = beanKey;
    }
    

}
