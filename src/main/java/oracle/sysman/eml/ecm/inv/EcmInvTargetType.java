/*
 * Holds a target type with an optional property name and value. The one-argument setter changes
 * only the type and keeps any property name and value set earlier.
 */
package oracle.sysman.eml.ecm.inv;

public class EcmInvTargetType implements EcmInvTargetTypeInterface
{
	private String m_targetType;
  private String m_propName;
  private String m_propValue;

	public void setTargetType(String targetType,String propName,String propValue)
	{
		m_targetType = targetType;
		m_propName = propName;
		m_propValue = propValue;
	}

	public void setTargetType(String targetType)
	{
		m_targetType = targetType;
	}

	public String getTargetType()
	{
		return m_targetType;
	}

	public String getPropName()
	{
		return m_propName;
	}

	public String getPropValue()
	{
		return m_propValue;
	}

}
