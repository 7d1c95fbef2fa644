package oracle.sysman.emSDK.eml.jsp.tlb;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 * CompoundConditionBean is used to implement boolean expressions used as a
 * <i>test</i> in the <i>if</i> tag and its variants.  CompoundCondition's
 * could have as their children either the atomic <code>ConditionBean</code>'s
 * or <code>CompoundConditionBean</code>'s.
 *
 * @see oracle.sysman.emSDK.eml.jsp.tlb.ConditionBean
 * @see oracle.sysman.emSDK.eml.jsp.tlb.ConditionTag
 * @see oracle.sysman.emSDK.eml.jsp.tlb.IfTag
 */

public class CompoundConditionBean extends ConditionBean 
{
    /**
     * Child conditions combined by this bean
     */
    protected Vector conditions = null;
    

    /**
     * Boolean expression operation
     */
    protected int op = -1;

    /**
     * Invalid operation
     *
     * @see oracle.sysman.emSDK.eml.jsp.tlb.CompoundConditionTag
     */
    static public final int INVALID = -1;

    /**
     * Not operation
     *
     * @see oracle.sysman.emSDK.eml.jsp.tlb.CompoundConditionTag
     */
    static public final int NOT = 0;

    /**
     * And operation
     *
     * @see oracle.sysman.emSDK.eml.jsp.tlb.CompoundConditionTag
     */
    static public final int AND = 1;

    /**
     * Or operation
     *
     * @see oracle.sysman.emSDK.eml.jsp.tlb.CompoundConditionTag
     */
    static public final int OR = 2;

    public CompoundConditionBean()
    {
	conditions = new Vector();
    }

    /**
    * Add a child condition that is combined into the value of this bean.
    *
    * @param condition A <code>ConditionBean</code> evaluated as part of this one
    */
    public void addCondition(ConditionBean condition)
    {
	conditions.addElement(condition);
    }

    /**
    * Set the condition operation used by this bean.  The specified value must
    * be one of <code>CompoundConditionBean.AND</code>,
    * <code>CompoundConditionBean.OR</code>, or
    * <code>CompoundConditionBean.NOT</code>.
    *
    * @param  op New condition operation
    */
    public void setOp(int op)
    {
	this.op = op;
    }

    /**
    * Returns the boolean value of this bean, based on the value of the child beans,
    * if any.  This is used to implement the <code>if</code> tag.
    *
    * @return Boolean value of this compound condition
    */
    public boolean getValue()
	throws IllegalAccessException,
	       InvocationTargetException
    {
	// Holds the result for the OR case when no child is true, including when there are no
	// children.
	boolean retval = false;
	int size = conditions.size();
	switch (op) {
	case NOT:
	    // NOT needs exactly one child; zero or several children are an error rather than a silent
	    // default.
	    if (size != 1)
		throw new RuntimeException("\"not\" condition has " + size +
					   " children");
	    retval = !(((ConditionBean) conditions.elementAt(0)).getValue());
	    break;
	// Stops at the first true child, so later children are not evaluated; an empty OR is false.
	case OR:
	    for (int i = 0; i < size; i++)
		if (((ConditionBean) conditions.elementAt(i)).getValue()) {
		    retval = true;
		    break;
		}
	    break;
	// Stops at the first false child; an empty AND is true.
	case AND:
	    retval = true;
	    for (int i = 0; i < size; i++)
		if (!(((ConditionBean) conditions.elementAt(i)).getValue())) {
		    retval = false;
		    break;
		}
	    break;
	// Reached when op was never set (still INVALID) or holds an unknown value.
	default:
	    throw new RuntimeException("invalid compound condition");
	}
	return retval;
    }

}
