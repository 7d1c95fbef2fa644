/*
 * Host-credential form bean whose credential type defaults to "host" and whose default credential
 * set defaults to "HostCredsNormal". Either value can be replaced through the three-argument
 * constructor or the four-argument initCreds. Both of these assign the fields before running the
 * inherited initCreds.
 */
package oracle.sysman.emSDK.creds;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.creds.CredsException;

public class HostCredsBean extends CredsBean {
  private String credType;
  private String  defCredSet;

  /**
   * Default constructor
   */
  public HostCredsBean() {
    super();
    credType = "host";
    defCredSet = "HostCredsNormal";
  }
  
  public HostCredsBean(PageInfo pageInfo, String formBeanName)
  {
    super(pageInfo, formBeanName);
    credType = "host";
    defCredSet = "HostCredsNormal";
  }
  
  public HostCredsBean(PageInfo pageInfo, String formBeanName, String logType)
  {
    // Uses the no-argument superclass constructor and sets the fields before initCreds, whereas
    // the two-argument constructor assigns them only after the superclass constructor returns.
    super();
    credType = logType;
    defCredSet = "HostCredsNormal";
    initCreds(pageInfo, formBeanName);
  }  

  public void initCreds(PageInfo pageInfo, String formBeanName,String ct, String defCred) {
    credType = ct;
    defCredSet = defCred;
    initCreds(pageInfo, formBeanName);
  } 

  public String getCredType() {
    return credType;
  }
  
  public void setCredType(String s) {
    credType = s;
  }

  public String getDefaultCredSet() {
    return defCredSet;
  }

  public boolean getDBLogin () {
    return false;
  } 
  
  protected void validateTypeCreds() throws CredsException {
    // The boolean returned by the inherited host check is not stored, so no error text is kept
    // here.
    validateHostCreds(new String[] {getUserName(), getPassword() });
  }      
}
