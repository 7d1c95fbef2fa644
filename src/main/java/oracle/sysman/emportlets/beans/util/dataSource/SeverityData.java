/*
 * Holds a severity's display name, value, image string and a boolean state, each with a getter and
 * setter.
 */
package oracle.sysman.emportlets.beans.util.dataSource;

/**
 * This class represents the base severity data.
 */

public class SeverityData
{
  /**
   * Strings start null and the state false until set.
   */
  public SeverityData()
  {
  }

  public SeverityData(String name, String value, String image, boolean disabled)
  {
    m_displayName = name;
    m_value       = value;
    m_image       = image;
    // The disabled argument is stored as the state, so getState returns true for a disabled entry;
    // setState stores its argument the same way.
    m_state       = disabled;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setDisplayName(String name)
  {
    m_displayName = name;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  public String getImage()
  {
    return m_image;
  }

  public void setImage(String image)
  {
    m_image = image;
  }

  public boolean getState()
  {
    return m_state;
  }

  public void setState(boolean disabled)
  {
    m_state = disabled;
  }

  private String m_displayName = null; 
  private String m_value       = null; 
  private String m_image       = null; 
  private boolean m_state      = false; 
}
