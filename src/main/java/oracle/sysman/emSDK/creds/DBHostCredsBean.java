package oracle.sysman.emSDK.creds;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.creds.CredsException;

/**
 * Uses the "DBHostCreds" credential set unless another is given, and never asks for a database
 * login; only host credentials are validated.
 */
public class DBHostCredsBean extends DBCredsBean {
  private String hostUserName;
  private String hostPassword;
  private String defCredSet;

  /**
   * The constructors 
   */
   public DBHostCredsBean() {
        super();
   }
   
   /**
    *  default credential set is "DBHostCreds".
    */  
   public DBHostCredsBean(PageInfo pageInfo, String formBeanName) {
       super(pageInfo, formBeanName);
   }  

   public DBHostCredsBean(PageInfo pageInfo, String formBeanName, String defCredSet) {
       super();
       this.defCredSet = defCredSet;
       initCreds(pageInfo, formBeanName);
   }
  
   public String getDefaultCredSet() {
        return defCredSet != null ? defCredSet : "DBHostCreds";
   }

   public boolean getDBLogin () {
        return false;
   }
   
   protected void validateTypeCreds() throws CredsException 
   {
        // A failed host check is not thrown; it only records the OSDBA_REQUIRED message in
        // dbaError, so callers must read that field.
        if (!validateHostCreds(new String[] {getUserName(), getPassword() }))
           dbaError = msgBundle.getString("OSDBA_REQUIRED");
        else
           dbaError = null;
   }  
}
