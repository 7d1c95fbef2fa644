package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * The <code>ElseTag</code> corresponds to the <i>else</i> tag of JSP
 * that is meant to execute when conditional <i>if</i> tag does
 * not meet the condition and therefore does not execute its body.
 *
 * @see oracle.sysman.emSDK.eml.jsp.tlb.CompoundConditionTag
 * @see oracle.sysman.emSDK.eml.jsp.tlb.ConditionTag
 * @see oracle.sysman.emSDK.eml.jsp.tlb.IfTag
 */

public class ElseTag extends TagSupport
{
    public int doStartTag() throws JspException
    {
	// The parent must be an IfTag, or this cast fails; the body runs only when the if condition
	// was not met.
	IfTag ifTag = (IfTag) getParent();
	return ifTag.isConditionMet() ? SKIP_BODY : EVAL_BODY_INCLUDE;
    }
}
