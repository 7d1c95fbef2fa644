package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * The <code>CompoundConditionTag</code> implements compound boolean expressions
 * that can be used in the <i>test</i> of an <i>if</i> tag and its variants.  Its
 * children may be <code>ConditionTag</code>s or nested
 * <code>CompoundConditionTag</code>s; the resulting
 * <code>CompoundConditionBean</code> is passed to the enclosing
 * <code>CompoundConditionTag</code> or <code>IfTag</code>.
 *
 * @see oracle.sysman.emSDK.eml.jsp.tlb.CompoundConditionBean
 * @see oracle.sysman.emSDK.eml.jsp.tlb.ConditionBean
 * @see oracle.sysman.emSDK.eml.jsp.tlb.ConditionTag
 * @see oracle.sysman.emSDK.eml.jsp.tlb.IfTag
 */

public class CompoundConditionTag extends TagSupport
{
    /**
     * Boolean expression operation
     *
     * @see oracle.sysman.emSDK.eml.jsp.tlb.ConditionBean
     * @see oracle.sysman.emSDK.eml.jsp.tlb.CompoundConditionBean
     */
    private String op;

    /**
     * Internal boolean expression containing the evaluated condition
     *
     * @see oracle.sysman.emSDK.eml.jsp.tlb.CompoundConditionBean
     */
    private CompoundConditionBean compoundCondition;

    /**
     * Shared by the constructor and release() so a reused tag starts with no operator and no bean.
     */
    void init()
    {
	op = null;
	compoundCondition = null;
    }

    public CompoundConditionTag()
    {
	init();
    }

    public void release()
    {
	super.release();
	init();
    }

    public int doStartTag() throws JspException
    {
	// A fresh bean per use; children add to it while the body runs, so it must exist before
	// EVAL_BODY_INCLUDE.
	compoundCondition = new CompoundConditionBean();
	// Case-insensitive match. An unknown word leaves the op INVALID, which fails only later in
	// getValue(); a missing op attribute throws NullPointerException here.
	if (op.equalsIgnoreCase("and"))
	    compoundCondition.setOp(CompoundConditionBean.AND);
	else if (op.equalsIgnoreCase("or"))
	    compoundCondition.setOp(CompoundConditionBean.OR);
	else if (op.equalsIgnoreCase("not"))
	    compoundCondition.setOp(CompoundConditionBean.NOT);
	return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException
    {
	// Hands the finished expression up: a nested compound adds it as a child, an if tag takes it
	// as its test. Any other parent drops it.
	Tag parent = getParent();
	if (parent instanceof CompoundConditionTag)
	    ((CompoundConditionTag) parent).addCondition(compoundCondition);
	else if (parent instanceof IfTag)
	    ((IfTag) parent).setCondition(compoundCondition);
	return super.doEndTag();
    }

    // Property accessors
    public void setOp(String op)
    {
	this.op = op;
    }

    // public methods
    public void addCondition(ConditionBean condition)
    {
	compoundCondition.addCondition(condition);
    }
}
