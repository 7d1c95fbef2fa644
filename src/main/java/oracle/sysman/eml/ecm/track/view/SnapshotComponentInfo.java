/*
 * Holds a component's internal name, external name, status and message, fixed at construction. The
 * fields start as "", but the constructor overwrites all four, so a null argument stays null.
 */
package oracle.sysman.eml.ecm.track.view;

public class SnapshotComponentInfo {
  public SnapshotComponentInfo(String compName, String compExternalName, String compStatus,
      String compMessage) {
    m_compName = compName;
    m_compExternalName = compExternalName;
    m_compStatus = compStatus;
    m_compMessage = compMessage;
  }

  public String getCompName() {
    return m_compName;
  }

  public String getCompExternalName() {
    return m_compExternalName;
  }

  public String getCompStatus() {
    return m_compStatus;
  }

  public String getCompMessage() {
    return m_compMessage;
  }

  private String m_compName = "";
  private String m_compExternalName = "";
  private String m_compStatus = "";
  private String m_compMessage = "";
}
