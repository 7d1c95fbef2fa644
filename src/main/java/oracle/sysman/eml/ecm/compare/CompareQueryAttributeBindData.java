/*
 * Carries per-column settings that getDiffQueries sends with a comparison: a rule and a same-rows
 * request for diff columns, and left and right values plus an only-bind mark for identifier
 * columns. A constructor fills an instance once, and there are no setters, so it is only read
 * afterwards.
 */
package oracle.sysman.eml.ecm.compare;

public class CompareQueryAttributeBindData
{
    /**
     * The four-argument form always leaves onlyBind false, so the identifier value is sent without
     * the B mark.
     */
    public CompareQueryAttributeBindData(String rule,
                                         boolean returnSame,
                                         String leftIdVal,
                                         String rightIdVal)
    {
        m_rule          = rule;
        m_returnSame    = returnSame;
        m_leftIdVal     = leftIdVal;
        m_rightIdVal    = rightIdVal;
        m_onlyBind      = false;
    }

    public CompareQueryAttributeBindData(String rule,
                                         boolean returnSame,
                                         String leftIdVal,
                                         String rightIdVal,
                                         boolean onlyBind)
    {
        m_rule          = rule;
        m_returnSame    = returnSame;
        m_leftIdVal     = leftIdVal;
        m_rightIdVal    = rightIdVal;
        m_onlyBind      = onlyBind;
    }

    public String getRule()
    {
        return m_rule;
    }

    public boolean getReturnSame()
    {
        return m_returnSame;
    }

    public String getLeftIdVal()
    {
        return m_leftIdVal;
    }

    public String getRightIdVal()
    {
        return m_rightIdVal;
    }

    public boolean getOnlyBind()
    {
        return m_onlyBind;
    }

    /**
     * Declared after the constructors, but Java runs these initializers before any constructor
     * body, so the values passed to the constructor always win.
     */
    private String  m_rule = null;
    private boolean m_returnSame = false;
    private String  m_leftIdVal = null;
    private String  m_rightIdVal = null;
    private boolean m_onlyBind = false;
}
