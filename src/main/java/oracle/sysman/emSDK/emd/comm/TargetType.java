package oracle.sysman.emSDK.emd.comm;

/**
 * A target type the agent knows, with its display name.
 */
public class TargetType
{
  private String m_typeName;
  private String m_displayName;

  public TargetType(String typeName, String displayName)
  {
    m_typeName = typeName;
    m_displayName = displayName;
  }

  public String getTypeName()
  {
    return m_typeName;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }
}
