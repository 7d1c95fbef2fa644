package oracle.sysman.emSDK.uiBeans;

import java.util.ArrayList;

import oracle.sysman.emSDK.nav.Link;

/**
 * The settings and the result of a target search page, kept in the cache
 * under the search id: which views and target types it offers, the
 * privilege the chosen targets need, the train of steps it is part of, the
 * page to return to and the targets the user chose.
 */
public class TargetSearchUIBean
{
  private boolean m_isMultipleSelection = false;
  private boolean m_showByNone = true;
  private boolean m_showByMembership = false;
  private boolean m_showByMembers = false;
  private boolean m_showByHosts = false;
  private TargetTypesOption m_targetTypesOption = new TargetTypesOption();
  private TargetTypesOption m_parentTypesOption = new TargetTypesOption();
  private TargetTypesOption m_childTypesOption = new TargetTypesOption();
  private String m_privilegeLevel = "VIEW_TARGET";
  private ArrayList m_trainData = null;
  private String m_returnURL = null;
  private Link[] m_navPath = new Link[0];
  private ArrayList m_selectedTargetsList = null;

  public boolean getIsMultipleSelection()
  {
    return m_isMultipleSelection;
  }

  public boolean getShowByNone()
  {
    return m_showByNone;
  }

  public boolean getShowByMembership()
  {
    return m_showByMembership;
  }

  public boolean getShowByMembers()
  {
    return m_showByMembers;
  }

  public boolean getShowByHosts()
  {
    return m_showByHosts;
  }

  public TargetTypesOption getTargetTypesOption()
  {
    return m_targetTypesOption;
  }

  public TargetTypesOption getParentTypesOption()
  {
    return m_parentTypesOption;
  }

  public TargetTypesOption getChildTypesOption()
  {
    return m_childTypesOption;
  }

  public String getPrivilegeLevel()
  {
    return m_privilegeLevel;
  }

  /**
   * Element 0 is the name of the current step, element 1 the Link[] of all
   * steps.
   */
  public ArrayList getTrainData()
  {
    return m_trainData;
  }

  public void setTrainData(ArrayList trainData)
  {
    m_trainData = trainData;
  }

  public String getReturnURL()
  {
    return m_returnURL;
  }

  public Link[] getNavPath()
  {
    return m_navPath;
  }

  public void setSelectedTargetsList(ArrayList selectedTargetsList)
  {
    m_selectedTargetsList = selectedTargetsList;
  }
}
