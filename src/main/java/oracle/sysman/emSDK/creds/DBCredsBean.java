package oracle.sysman.emSDK.creds;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.eml.creds.CredsException;

/**
 * DB credentials management Bean.
 */
public class DBCredsBean extends CredsBean {
	
  /**
   * "oracle_database" is the default. getTargetTypeLC treats every other type as a RAC database.
   */
  private String credType = "oracle_database";

  public static final String DB_CREDS_SYSDBA = "DBCredsSYSDBA";
  public static final String DB_CREDS_NORMAL = "DBCredsNormal";
  public static final String ROLE_SWITCH_EVENT = "roleSwitch";

  private String defCredSet;
  protected String dbaError;
  private boolean saveConn;
  private boolean roleSwitch = false;     
  private boolean passwordChanged;
  private boolean userChanged;
  private String connectString;
  private boolean showNormal = true;

  /**
   * Default constructor. Default credential set is DB_CREDS_NORMAL.
   */
  public DBCredsBean() { }
  
  /**
   * Constructor that takes a target name.
   * Default credential set is DB_CREDS_NORMAL.
   */  
  public DBCredsBean(PageInfo pageInfo, String targetName) {
    // While the superclass constructor runs initCreds, this class's field initializers have not
    // run yet. credType is therefore still null during that load and becomes "oracle_database"
    // afterwards. The type-taking constructors avoid this by setting credType and then calling
    // initCreds themselves.
    super(pageInfo, targetName);
  }  

  /**
   * Constructor that takes the target type.
   */  
  public DBCredsBean(PageInfo pageInfo, String targetName, String credType) {
    this.credType = credType;
    initCreds(pageInfo, targetName);
  }

  /**
   * Constructor that takes the target type and default credential set name.
   */  
  public DBCredsBean(PageInfo pageInfo, String targetName, String credType, String credSet) {
    this.credType = credType;
    // Must come before initCreds, which reads the default set. A SYSDBA default also selects the
    // sysdba role. A null credSet throws NullPointerException.
    setDefaultCredSet(credSet);
    initCreds(pageInfo, targetName);
  }
  
  /**
   * Initializes the bean with a target name and target type.
   */
  public void initCreds(PageInfo pageInfo, String targetName, String credType) {
    this.credType = credType;
    initCreds(pageInfo, targetName);
  }
  
  /**
   * Initializes the bean with a target name, target type and default credential set name.
   */
  public void initCreds(PageInfo pageInfo, String targetName, String credType, String credSet) {
    this.credType = credType;
    setDefaultCredSet(credSet);
    initCreds(pageInfo, targetName);
  }  
  
  /**
   * Get target type
   */
  public String getCredType() {
    return credType;
  }

  /**
   * Set target type
   */
  public void setCredType(String credType) {
    this.credType = credType;
  }
  
  /**
   * Get credential set name
   * @return credential set name - DBCredsBean.DB_CREDS_SYSDBA or DBCredsBean.DB_CREDS_NORMAL
   */
  public String getDefaultCredSet() {
    // Lazy default, so a default set chosen earlier is never overwritten.
    if (defCredSet == null) {
      defCredSet = DB_CREDS_NORMAL;
    }
    return defCredSet;
  }

  /**
   * Set credential set name
   * @param defCredSet credential set name - DBCredsBean.DB_CREDS_SYSDBA or DBCredsBean.DB_CREDS_NORMAL
   */
  public void setDefaultCredSet(String defCredSet) {
    this.defCredSet = defCredSet;
    // Only SYSDBA changes the role; any other set leaves selectedRole as it is.
    if (defCredSet.equals(DB_CREDS_SYSDBA)) {
      setRole("sysdba");
    }
  }
    
  /**
   * Check if the creds set allow user login - false for host credentials
   */
  public boolean getDBLogin() {
    return true;
  }  
  

  /**
   * Set whether to keep the DB connection after validation
   */  
  public void saveDBConnection(boolean saveConn) {
    // Read by the next validateCreds(PageInfo). validateCreds(PageInfo, boolean) overwrites it.
    this.saveConn = saveConn;  
  }
  
  /**
   * Validates collected credentials and saves DB connection.  Connection can be retrieved
   * using getDBConnection() method.
   *
   * @param pageInfo page info
   * @param saveConn whether to keep the DB connection after validation
   */
  public String validateCreds(PageInfo pageInfo, boolean saveConn) {
    this.saveConn = saveConn;
    return validateCreds(pageInfo);
  }

  /**
   * Performs DB credentials validations.
   */ 
  protected void validateTypeCreds() throws CredsException {
    validateDBCreds(saveConn);
  }

  /**
   * Get the DBA verification error, or null if none.
   */
  public String verifyIsDBA() {
    return dbaError;
  }  
  
  /**
   * Get target type (lowercase).
   */	
  public String getTargetTypeLC() {
    // A null credType throws NullPointerException here.
    if (credType.equals("oracle_database")) {
	  return msgBundle.getString("DB_TARGET_LC");
    } else { // rac database
	  return msgBundle.getString("DB_RAC_TARGET_LC");
	}
  }

  
  /**
   * Get connect string.
   * @return connect string.
   */
  public String getConnectString() {
    return connectString;
  }

  
  /**
   * Set connect string.
   */
  public void setConnectString(String connectString) {
      this.connectString = connectString;
  }

  /**
   * Reload saved creds of the selected role on a role switch
   * if user has not modified user name / password since.
   */
  public void reloadCreds(PageInfo pageInfo) {
    // DB-admin-only logins never use saved credentials, so nothing is reloaded.
    if (LoginUtil.isDBAdminOnly(pageInfo)) return;
    setSavePrefCredsDisabled(false);
    // Set before the early return, so the next getSecretPassword call sees the switch even when no
    // reload happens.
    roleSwitch = true;
    String userRole = getRole();    
    // Edits the user has made win over saved credentials. loadCreds clears these flags.
    if  ((userRole == null) || userChanged || passwordChanged) {
      return;      
    } 
    if (userRole.equalsIgnoreCase("sysdba")) {
      setCredSet(DB_CREDS_SYSDBA);
      loadCreds(pageInfo);
    } else if (userRole.equalsIgnoreCase("normal")) {
      setCredSet(DB_CREDS_NORMAL);      
      loadCreds(pageInfo);
    } else if (userRole.equalsIgnoreCase("sysoper")) {
      setSavePrefCreds(false);
      setSavePrefCredsDisabled(true);
    }
  }
  
  /**
   * Returns the unmasked password right after a role switch if the password was changed.
   */
  public String getSecretPassword() {
    String pwd;
    // One read clears roleSwitch on both paths, so only the first render after a role switch can
    // return the real typed password instead of the mask.
    if  (roleSwitch && passwordChanged) {
      roleSwitch = false;
      pwd = getPassword();
    } else {
      pwd = super.getSecretPassword();
    }
    roleSwitch=false;
    return pwd;
  }
  
  /**
   * Sets the password and tracks whether it was changed.
   */
  public void setSecretPassword(String password) {
	// The mask and null are ignored, as in the base class. A change is recorded when a non-empty
	// value replaces null or a value differs from the current one.
	if ((password != null) && !password.equals("**********")) {
	  if  ((getPassword() == null) && !password.equals("") || 
		  (getPassword() != null) && !password.equals(getPassword())) { 
	    passwordChanged = true;
	  }		  
      super.setSecretPassword(password);
	}
  }
   
  /**
   * Sets the user name and tracks whether it was changed.
   */
  public void setUserName(String userName) {
    // Setting null never counts as a change. Clearing the field to "" counts only when a name was
    // already set.
    if  ((getUserName() == null) && (userName != null) && !userName.equals("") || 
	(getUserName() != null) && (userName != null) && !userName.equals(getUserName())) { 
	  userChanged = true;
	}     
    super.setUserName(userName);
  }
  
  /**
   * Should show link to normal creds.
   */
  public boolean getShowNormal() {
	  return showNormal;
  }
  
  /**
   * Set whether to show link to normal creds.
   */
  public void setShowNormal(boolean showNormal) {
	  this.showNormal = showNormal;
  }
        
  /**
   * Reset change flags.
   */
  public void loadCreds(PageInfo pageInfo) {
    // Values that come from the saved credentials are not user edits, so both flags are cleared
    // after loading.
    super.loadCreds(pageInfo);
    userChanged = false;
    passwordChanged = false;  
  }   

  
  /**
   * Reload DB credentials preserving user changes.
   */
  public static void reloadCreds(PageInfo pageInfo, DBCredsBean dbCredsBean) {
    HttpServletRequest req = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    // Binds the posted form values first, so the change flags reflect what the user typed. The
    // reload happens only if binding reported no errors.
    BeanUtil.setPropertiesFromRequest(dbCredsBean, req, errors);
    if (errors.isEmpty()) {
      dbCredsBean.reloadCreds(pageInfo);
    }
  }  
}
