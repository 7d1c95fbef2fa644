package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Category;

/** Implements a simple generic "<if>" tag.
 */

public class IfTag extends TagSupport
{
    private static final Category m_log = Category.getInstance(IfTag.class);

    /**
     * Supplies the value that isConditionMet() tests; it must be set before that method is called.
     */
    private ConditionBean condition;
    /**
     * Caches the condition's value so it is read at most once per tag use; release() clears it.
     */
    private Boolean result;


    private void init()
    {
        condition = null;
        result = null;
    }

    public IfTag()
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



    /** Begins the processing of the tag.
     * @return EVAL_BODY_INCLUDE to evaluate the body of the page.
     */
    public int doStartTag() throws JspException
    {
        return EVAL_BODY_INCLUDE;
    }

    public void setCondition(ConditionBean condition)
    {
        this.condition = condition;
        this.result = null;
    }


    /**
     * Throws if no condition was set.
     */
    public boolean isConditionMet() throws JspException
    {
        if (condition == null)
            throw new JspException("condition not specified");


        if (result == null) {
            try {
                // If getValue throws, the error is logged and result stays null, so the next line
                // throws NullPointerException.
                result = new Boolean(condition.getValue());
            } catch(Exception e) {
                m_log.error("Exception message: " + e.getMessage(), e);
            }
        }
        return result.booleanValue();
    }


}
