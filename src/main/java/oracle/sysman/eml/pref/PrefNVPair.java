/*
 * Holds a name, a value and an additional string, fixed at construction and read through getters.
 */
package oracle.sysman.eml.pref;

public class PrefNVPair
{
	private String m_name = null;
	private String m_value = null;
	private String m_additional = null;

	PrefNVPair(String sName, String sValue)
	{
		m_name = sName;
		m_value = sValue;
		// Without an additional value, an empty string is stored instead of null.
		m_additional = "";
	}

	PrefNVPair(String sName, String sValue, String sAdditional) 
	{
		m_name = sName;
		m_value = sValue;
		m_additional = sAdditional;
	}


	public String getName() { return m_name; }
	public String getValue() { return m_value; }
	public String getAdditional() { return m_additional; }
}
