/*
 * Holds one target property as a name, a type and a value. All three are set in the constructor
 * and are read back through the getters.
 */
package oracle.sysman.eml.admin.rep.emdConfig;

public class TargetPropertyObject
{
    private String m_propName;
    private String m_propType;    
    private String m_propValue;
    
    // constructor
    public TargetPropertyObject(String propName, String propType, String propValue)
    {
        m_propName = propName;
        m_propType = propType;
        m_propValue = propValue;
    }
    public String getPropertyName()
    {
        return m_propName;
    }
    public String getPropertyType()
    {
        return m_propType;
    }
    public String getPropertyValue()
    {
        return m_propValue;
    }
}
