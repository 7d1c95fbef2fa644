package oracle.sysman.emSDK.creds;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.creds.CredsException;

/**
 * Uses the "DBHostCreds" credential set and never asks for a database login; only host credentials
 * are validated.
 */
public class DBHostCredsBean extends DBCredsBean {
  private String hostUserName;
  private String hostPassword;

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
       super(pageInfo, formBeanName, defCredSet);
   }
  
   public String getDefaultCredSet() {
        return "DBHostCreds";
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
