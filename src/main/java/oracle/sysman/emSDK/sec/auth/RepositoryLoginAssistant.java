package oracle.sysman.emSDK.sec.auth;

import java.sql.SQLException;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 * This is an example of using the LoginAssistant interface for authentication.
 * an embedded applicatoin can plug in a LoginAssistant class during the 
 * initialization phase of the LoginAdapter.
 * 
 * @see oracle.sysman.emSDK.sec.auth.LoginAdapter
 * @see oracle.sysman.emSDK.sec.auth.LoginAssistant
 */

public class RepositoryLoginAssistant implements LoginAssistant
{
   public RepositoryLoginAssistant()
   {

   }

   /**
    * Initialize the assistant.  
    * 
    * @returns true if the assistant can be used for authentication, else  false.
    */
   public boolean init()
   {
       return true;
   }

   /**
    * This method uses the ConnectionService to authenticate the login against
    * the repository.
    *
    * @param principal a String object, can be the user name, DN etc.
    * @param message:  messages[0] will contain an error message if the login failed.
    *
    * @return true if login succeeds. otherwise, return false.
    */
   public boolean authenticate(String principal, String credential, String cntxt, String[] message  )
   {
      try
      {
         // The service is looked up by the ConnectionService class name, so it must have been
         // registered in the servlet context under that exact name; if it is absent connSvc is
         // null and the call below throws NullPointerException, not SQLException.
         ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(((EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance()).getAppServletContext(),
            ConnectionService.class.getName());
              // A non-null context selects the three-argument validation; either form signals
              // failure only by throwing.
              if(cntxt != null){
                  connSvc.validateCredential(principal, credential, cntxt);
              }else{                        
                  connSvc.validateCredential(principal, credential);
             }
         return true;
      }
      catch(SQLException e)
      {
         // ConnectionService throws SQLException on failure.
         // Additional processing can be performed here based on the SQL Error
         // Code if necessary.
         message[0] = e.getMessage();
         // The caller must pass a message array of length at least one, or this line throws
         // instead of returning false.
         return false;
      }
   }
}
