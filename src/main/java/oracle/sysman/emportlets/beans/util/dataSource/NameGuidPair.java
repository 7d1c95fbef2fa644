/*
 * Carries a name, type, guid, display name and display type, each with a getter and setter, and
 * builds a name&type key in its three- and five-argument constructors. The setters never touch
 * that key, so it keeps the name and type given at construction.
 */
package oracle.sysman.emportlets.beans.util.dataSource;

public class NameGuidPair
{
  public NameGuidPair(String targetStr, String targetType, String targetGuid)
  {
    m_targetName = targetStr;
    m_targetType = targetType;
    m_targetGuid = targetGuid;
    // Joins name and type with an ampersand, e.g. "db1" and "host" give "db1&host".
    StringBuffer sb = new StringBuffer(targetStr);
    sb.append("&");
    sb.append(targetType);
    m_key = sb.toString();
  }

  /**
   * The two-argument form copies the name into the display name and leaves type, display type and
   * key null.
   */
  public NameGuidPair(String targetStr, String targetGuid)
  {
    m_targetName = targetStr;
    m_displayName = targetStr;
    m_targetGuid = targetGuid;
  }

  public NameGuidPair(String targetStr, String targetType, String targetGuid, String dispTargetStr, String dispTargetType)
  {
    m_targetName = targetStr;
    m_targetType = targetType;
    m_targetGuid = targetGuid;
    // The display strings set here may differ from the name and type used in the key.
    m_displayName = dispTargetStr;
    m_displayType = dispTargetType;
    StringBuffer sb = new StringBuffer(targetStr);
    sb.append("&");
    sb.append(targetType);
    m_key = sb.toString();
  }    

  /**
   * Every field stays null until a setter is called.
   */
  public NameGuidPair()
  {
  }

  public String getName()
  {
    return m_targetName;
  }

  public void setName(String name)
  {
    m_targetName = name;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setDisplayName(String name)
  {
    m_displayName = name;
  }

  public String getType()
  {
    return m_targetType;
  }

  public void setType(String type)
  {
    m_targetType = type;
  }

  public String getDisplayType()
  {
    return m_displayType;
  }

  public void setDisplayType(String type)
  {
    m_displayType = type;
  }

  public String getGuid()
  {
    return m_targetGuid;
  }

  public void setGuid(String guid)
  {
    m_targetGuid = guid;
  }

  private String m_targetName = null;
  private String m_targetType = null;
  private String m_displayName = null; // this will not be part of the key
  private String m_displayType = null; // this will not be part of the key
  private String m_targetGuid = null; //NOTE: the key is targetName and targetType, guid will not play any part as key
  private String m_key = null;
}
