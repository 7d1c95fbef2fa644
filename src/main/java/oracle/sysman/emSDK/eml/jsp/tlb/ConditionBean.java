package oracle.sysman.emSDK.eml.jsp.tlb;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * ConditionBean is used to implement boolean expressions used as a
 * <i>test</i> in the <i>if</i> tag and its variants.
 *
 * @see oracle.sysman.emSDK.eml.jsp.tlb.CompoundConditionBean
 * @see oracle.sysman.emSDK.eml.jsp.tlb.ConditionTag
 * @see oracle.sysman.emSDK.eml.jsp.tlb.IfTag
 */

public class ConditionBean 
{
    // Use immediate or indirect value
    private boolean immediate = false;

    // immediate value, if used
    private boolean immediateValue;

    // bean for indirect value, if used
    private Object bean = null;

    // method for indirect value, if used
    private Method method = null;

    /**
     * Sets the bean so that the boolean expression that it represents will evaluate
     * to a given boolean value directly.
     *
     * @param value Value directly used in evaluating this bean
     */
    public void setImmediateValue(boolean value)
    {
	// Overrides any earlier indirect setting; the stored bean and method are kept but ignored.
	immediateValue = value;
	immediate = true;
    }

    /**
     * Sets the bean so that its boolean expression will be evaluated by calling the
     * method specified by <i>method</i> in its parent <i>bean</i> to find the boolean
     * value that it represents.
     *
     * @param bean Reference to the parent bean that is used in find the value
     * @param method Reference to the parent bean's method that is used in find the value
     */
    public void setIndirectValue(Object bean,
				 Method method)
    {
	this.bean = bean;
	this.method = method;
	immediate = false;
    }

    /**
     * Returns the boolean value of this bean.  This is used to implement the <code>if</code>
     * tag.
     *
     * @return Boolean value of this condition
     */
    public boolean getValue()
	throws IllegalAccessException,
	       InvocationTargetException
    {
	// An immediate value wins without invoking anything.
	if (immediate)
	    return immediateValue;
	Object retval = method.invoke(bean, new Object[] {});
	// A null return or any non-Boolean value is a RuntimeException, so the read method must return
	// a boolean.
	if (!(retval instanceof Boolean))
	    throw new RuntimeException(bean.getClass().getName() + "." +
				       method.getName() +
				       " did not return a boolean value");
	return ((Boolean) retval).booleanValue();
    }
}
