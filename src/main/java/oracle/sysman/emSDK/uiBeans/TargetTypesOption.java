package oracle.sysman.emSDK.uiBeans;

import java.util.ArrayList;

/**
 * The target types a target search offers: the listed types (all types when
 * none are listed) less the excluded ones.
 */
public class TargetTypesOption
{
  private ArrayList m_targetTypes = new ArrayList();
  private ArrayList m_excludeTypes = new ArrayList();
  private boolean m_showAllTargetTypes = true;

  public ArrayList getTargetTypes()
  {
    return m_targetTypes;
  }

  public ArrayList getExcludeTypes()
  {
    return m_excludeTypes;
  }

  public boolean showAllTargetTypes()
  {
    return m_showAllTargetTypes;
  }
}
