package oracle.sysman.eml.ecm.patch;

/**
 * Wraps a single OUI component id.
 */
public class ARUAdvisoryOUIComponentData
{

  /**
   * Construct a advisory OUI component data object
   *
   * @param ouiComponentId          Component ID
   *
   */
  public ARUAdvisoryOUIComponentData(int ouiComponentId)
  {
        m_ouiComponentId        = ouiComponentId;
  }

  /**
   * @return the component id
   */
  public int getOuiComponentId()
  {
    return m_ouiComponentId;
  }

  //Advisory OUI Component data variables
  private int     m_ouiComponentId;
}
