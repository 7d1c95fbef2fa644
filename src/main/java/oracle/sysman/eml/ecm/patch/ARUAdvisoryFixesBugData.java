package oracle.sysman.eml.ecm.patch;

import java.util.ArrayList;

/**
 * Pairs one bug id with the OUI components that bug touches.
 */
public class ARUAdvisoryFixesBugData
{
  /**
   * Construct a advisory fixes bug data object
   *
   * @param bugId                   Bug ID
   * @param ouiComponents           List of components
   *
   */
  public ARUAdvisoryFixesBugData(int bugId,
                               ArrayList ouiComponents)
  {
        m_bugId        = bugId;
        // Stored by reference; it is not copied.
        m_ouiComponents = ouiComponents;
  }

  /**
   * @return the bug id
   */
  public int getBugId()
  {
    return m_bugId;
  }

  /**
   * @return the array list of OUI components
   */
  public ArrayList getOuiComponents()
  {
    return m_ouiComponents;
  }

  //Advisory fixes bug data variables
  private int     m_bugId;
  private ArrayList   m_ouiComponents;
}
