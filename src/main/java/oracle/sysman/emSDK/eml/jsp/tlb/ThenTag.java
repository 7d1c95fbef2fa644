package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Body tag for the "then" branch of an if tag. It must be nested directly inside IfTag.
 */
public class ThenTag extends TagSupport {

    /**
     * called when the start tag of <code>&lt;then&gt;</code> is encountered,
     * this method checks if its parent tag, <code>&lt;if&gt;</code> is
     * required to skip or evaluate its body
     *
     * @return whether to evaluate the body of this tag.
     */
    public int doStartTag()
            throws JspException {
        int retVal = EVAL_BODY_INCLUDE;

        // retrieve the parent tag, <if>
        IfTag ifTag = (IfTag) getParent();

        // if <if> is ready to evaluate the body of this tag, do it.
        if (ifTag.isConditionMet()) {
            retVal = EVAL_BODY_INCLUDE;
        } else {
            retVal = SKIP_BODY;
        }

        return retVal;
    }
}
