package oracle.sysman.emSDK.emd.comm;

/**
 * A name and value passed with a metric query to the agent.
 */
public class NVProperty
{
  private String m_name;
  private String m_value;

  public NVProperty(String name, String value)
  {
    m_name = name;
    m_value = value;
  }

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }
}
