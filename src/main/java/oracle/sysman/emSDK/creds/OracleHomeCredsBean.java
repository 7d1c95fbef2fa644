/*
 * Oracle home credential bean that keeps a credential type (default "host"), always uses the
 * "OHCreds" credential set and asks for no database login. validateTypeCreds runs the inherited
 * Oracle-home check on the current user name and password. When that check fails it stores a
 * message in dirError, which verifyRWPermission then returns.
 */
package oracle.sysman.emSDK.creds;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.creds.CredsException;

/**
 * OracleHome credential
 */
public class OracleHomeCredsBean extends CredsBean {
  private String credType;
  /**
   * Null until validateTypeCreds runs, and cleared again on every successful check.
   */
  private String   dirError;  

  /**
   * Default constructor
   */
  public OracleHomeCredsBean() {
    super();
    credType = "host";
  }
  
  public OracleHomeCredsBean(PageInfo pageInfo, String formBeanName, String homeName)
  {
    super(pageInfo, formBeanName, homeName);
    credType = "host";
  }
  
  
  public OracleHomeCredsBean(PageInfo pageInfo, String formBeanName, String ct, String homeName)
  {
    super();
    credType = ct;
    initCreds(pageInfo, formBeanName, homeName);
  }
  
  public void initCreds(PageInfo pageInfo, String formBeanName, String homeName) {
    super.initCreds(pageInfo, formBeanName, homeName);  
  }
  
  public void initCreds(PageInfo pageInfo, String formBeanName, String ct, String homeName) {
    // Set before initialization, so the new type is already in place when the inherited initCreds
    // runs.
    credType = ct;
    initCreds(pageInfo, formBeanName, homeName);  
  }  
  
  public String getCredType() {
    return credType;  
  }
  
  public void setCredType(String s) {
    credType = s;  
  }
  
  
  public String getDefaultCredSet() {
    return "OHCreds";
  } 
  
  public boolean getDBLogin() {
    return false;  
  }
  
  /**
   * Returns null unless the last validateTypeCreds failed the read/write check.
   */
  public String verifyRWPermission() {
    return dirError;  
  }
  
  protected void validateTypeCreds() throws CredsException {
    if (!validateOHCreds(new String[] {getUserName(), getPassword() }))
      dirError = msgBundle.getString("NO_RW_ERROR");
    else
      dirError = null;
  }
}
