/*
 * Holds the EMD URL given to the constructor and returns it from getEMDURL.
 */
package oracle.sysman.eml.ecm.track;

//implementation for TargetConnection.
public class TargetConnectionImpl implements TargetConnection {
  private String m_emdURL=null;
  public TargetConnectionImpl( String emdUrl) {
    m_emdURL = emdUrl;
  }

  public String getEMDURL() {
    return m_emdURL;
  }
}
