/*
 * Fills this form value tag's value before the parent tag starts, then hands off to the parent's
 * doStartTag. The value comes either from a getter on a bean in request scope or from a request
 * attribute. release() puts the lookup keys back to their defaults.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class FormValueTag extends oracle.sysman.emSDK.eml.jsp.tag.FormValueTag
{
    protected String beanKey;
    protected String valueProp;
    protected String valueKey;

    protected void init()
    {
        beanKey = "defaultBean";
        valueProp  = null;
        valueKey = null;
    }

    public FormValueTag()
    {
        init();
    }

    /** release() is called by JSP engine when reusing the tag
     */
    public void release()
    {
        super.release();
        init();
    }

    public int doStartTag() throws JspException
    {
        // valueProp wins over valueKey when both are set. With neither set, whatever value the
        // parent tag already has is left alone.
        if (valueProp != null) {
            Object o = ((HttpServletRequest)pageContext.getRequest()).getAttribute(beanKey);
            if (o == null)
                throw new JspException("bean \"" + beanKey + "\" not found in request scope");

            Object prop = null;
            try {
                // Any failure finding or calling the getter, such as an unknown property name, is
                // rethrown as a JspException carrying only the cause's text.
                prop = Utils.getReadMethod(o.getClass(), valueProp).invoke(o, null);
            }   catch (Exception e) {
                throw new JspException(e.toString());
            }

            // Unlike the other branches, a null result is not an error: the value is simply not
            // set.
            if (prop != null)
                setValue(prop.toString());
        } else if (valueKey != null)  {
            Object o = ((HttpServletRequest)pageContext.getRequest()).getAttribute(valueKey);
            if (o == null)
                throw new JspException("key \"" + valueKey + "\" not found in request scope");

            setValue(o.toString());
        }

        return super.doStartTag();
    }

    public void setBeanKey(String beanKey)
    {
        this.beanKey = beanKey;
    }

    public void setValueProp(String valueProp)
    {
        this.valueProp = valueProp;
    }

    public void setValueKey(String valueKey)
    {
        this.valueKey = valueKey;
    }

}
