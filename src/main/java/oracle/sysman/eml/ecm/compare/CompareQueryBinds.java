/*
 * Maps column names to CompareQueryAttributeBindData and holds one return flag for a collection
 * type's comparison. getAttributeBinds never yields null, because a column with no entry gets a
 * shared default with no rule, no ids and no flags.
 */
package oracle.sysman.eml.ecm.compare;

import java.util.HashMap;

public class CompareQueryBinds extends HashMap
{
    public CompareQueryBinds(short returnFlag)
    {
        m_returnFlag = returnFlag;
    }

    /**
     * Defaults to RETURN_DIFFS, which getDiffQueries sends as the number 1.
     */
    public CompareQueryBinds()
    {
        m_returnFlag = RETURN_DIFFS;
    }

    /**
     * True only for RETURN_ALL (3); RETURN_DIFFS (1) and RETURN_NONE (0) both give false, and so
     * does any other value set through setReturnFlag.
     */
    public boolean getReturnSame()
    {
        return (m_returnFlag == RETURN_ALL);
    }

    public short getReturnFlag()
    {
        return m_returnFlag;
    }

    public void setReturnFlag(short returnFlag)
    {
        m_returnFlag = returnFlag;
    }

    public void putAttributeBindData(String attribute,
                                     CompareQueryAttributeBindData bind)
    {
        put(attribute, bind);
    }

    public CompareQueryAttributeBindData getAttributeBinds(String attribute)
    {
        CompareQueryAttributeBindData attributeBinds = (CompareQueryAttributeBindData)get(attribute);
        if (attributeBinds == null)
            attributeBinds = defaultCQABD;

        return attributeBinds;
    }

    private short                           m_returnFlag = RETURN_DIFFS;
    /**
     * One instance shared by every map; it has no setters, so handing it out cannot change it.
     */
    private static final CompareQueryAttributeBindData defaultCQABD = new CompareQueryAttributeBindData(null, false, null, null);
    
    public static final short               RETURN_NONE     = 0x00;
    public static final short               RETURN_DIFFS    = 0x01;
    public static final short               RETURN_ALL      = 0x03;
}
