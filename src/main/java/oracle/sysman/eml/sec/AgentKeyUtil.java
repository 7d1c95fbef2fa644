/*
 * Command-line tool that stores an agent identity key in one of two places: a repository PL/SQL
 * procedure reached over an Oracle thin JDBC connection, or a file under the agent's wallet
 * directory. main picks the action from the first argument and decyphers the key argument with
 * Verifier. It then either opens a connection through getConnection and calls storeInRepository,
 * or finds the wallet directory through getWalletDestination and calls storeOnAgent. Connection
 * and wallet details come only from system properties and the files they name. The two get methods
 * return null, and the matching main branches do nothing.
 */
package oracle.sysman.eml.sec;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Properties;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.util.crypt.Verifier;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.pref.PrefUtil;

/*
*  This is a very small utility for the Enterprise Console project
*  to help store the agent Identity keys to the agent
*  or to the Management Repository.
*/
public class AgentKeyUtil implements SecConstants {
  
   /**
    * Option names are matched against args[0] with equalsIgnoreCase, so -StoreInRep selects the
    * same branch as -storeinrep.
    */
   private static final String STORE_IN_REP_OPTION = "-storeinrep";
   private static final String GET_FROM_REP_OPTION = "-getfromrep";
   private static final String STORE_TO_AGENT_OPTION = "-storetoagent";
   private static final String GET_FROM_AGENT_OPTION = "-getfromagent";
  
  /**
   * Store Identity key in repository
   * through EM_SEC.SET_AGENT_KEY
   */
   public static boolean storeInRepository(Connection conn, String agentNameOrGuid, String keyName, String aescryptedKey) 
      throws SQLException {

      int status = 0;
      OracleCallableStatement stm = null;
      try {
           // The anonymous PL/SQL block binds three positional parameters in order: agent name or
           // GUID, key name, key value. The cast requires conn to come from the Oracle JDBC
           // driver, or a ClassCastException is thrown.
           stm = (OracleCallableStatement) conn.prepareCall("BEGIN EM_SEC.SET_AGENT_KEY(?,?,?); END;");
           stm.clearParameters();
           stm.setString(1, agentNameOrGuid);
           stm.setString(2, keyName);
           stm.setString(3, aescryptedKey);
           stm.execute();
      } finally {
           // Closing in finally releases the statement even when execute throws, and the
           // SQLException still reaches the caller.
           JDBCUtil.close(stm);
      }
      // Every normal return gives true, so failure shows only as the thrown SQLException.
      return true;
   }

   /**
   * Not implemented; always returns null.
   */
   public static String getFromRepository() {
      
      return null;
   }

  /**
   * Store agent key on agent
   * pass the key to Obfuscate.storeObfuscatedKey()
   */
   public static boolean storeOnAgent(String walletDest, String unencryptedKey) 
      throws Exception {
     
      boolean success = false;
      String keyStoreLocation = walletDest;

      if (keyStoreLocation != null) {
         // The key file path is the wallet directory plus a fixed repoconn.ora name, joined with a
         // forward slash; for example, wallet directory w becomes w/repoconn.ora.
         success = Obfuscate.storeObfuscatedKey(keyStoreLocation + "/repoconn.ora", unencryptedKey);
      } else {
         System.out.println("storeOnAgent: no key store location.");
      }
      
      return success;
   }

   public static String getFromAgent() {

       return null;
   }

   /**
    * Builds a thin-driver URL from the repository properties file named by the
    * repositoryPropertiesFile system property. It logs in as emdRepUser with the password from the
    * rootPassword system property. A plain Exception is thrown when either system property is
    * missing or empty.
    */
   private static Connection getConnection() throws SQLException, Exception {

      String m_host = null;
	   String m_port = null;
	   String m_sid = null;
	   String m_host_port_sid = null;
      String m_pwd = null;
	   String m_user = null;
      String m_con_nametag = null;
      String m_dburl = null;
	   Connection m_jdbc_conn = null;
      
      String repProperties = (String)System.getProperties().get("repositoryPropertiesFile");  
      if (repProperties == null || repProperties.length() <= 0)
      {
            throw new Exception("Repository details not provided");      
      }

	  Properties prop = PrefUtil.readRepositoryInfo( repProperties );
	  String connectDescriptor = prop.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");

      // no descriptor given: build one from server, port and SID
      if (connectDescriptor == null || connectDescriptor.length() < 1) {
         m_host = prop.getProperty("oracle.sysman.eml.mntr.emdRepServer");
	      m_port = prop.getProperty("oracle.sysman.eml.mntr.emdRepPort");
         m_sid = prop.getProperty("oracle.sysman.eml.mntr.emdRepSID");
	      String [] rep_desc = {m_host, m_port, m_sid} ;
         // MessageFormat fills {0}, {1} and {2} with host, port and SID in that order, and a
         // missing property appears as the text null inside the descriptor.
         connectDescriptor = MessageFormat.format("(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})))", (Object[]) rep_desc);
        
      } 
      m_user = prop.getProperty("oracle.sysman.eml.mntr.emdRepUser");
      String pwd = System.getProperty("rootPassword");

      if (pwd != null && pwd.length() > 0) {
         // The rootPassword value is passed through Verifier.decypher, and the result is used as
         // the login password.
         pwd = Verifier.decypher( pwd );
      }
      else
      {
           throw new Exception("EM repository password not provided");      
      }     
      // Loads the Oracle driver class so that DriverManager can resolve the jdbc:oracle:thin URL.
      Class.forName("oracle.jdbc.driver.OracleDriver");
		String sConnectionURL = "jdbc:oracle:thin:@" + connectDescriptor;
      return (OracleConnection) DriverManager.getConnection(sConnectionURL, 
                                                            m_user, 
                                                            pwd);
   }
   
   
   /**
    * Loads the Java properties file named by the propertiesFile system property, reads
    * emdWalletDest and removes a trailing ewallet.p12 file name. A missing propertiesFile property
    * or file makes the File or FileInputStream constructor throw. A missing emdWalletDest key
    * makes endsWith throw NullPointerException, and main reports either case as a failed store.
    */
   private static String getWalletDestination() throws Exception {
      Properties props = new Properties();
		FileInputStream fis = null;
      String xmlFile = System.getProperty("propertiesFile");
		File propFile = new File(xmlFile);

		fis = new FileInputStream(propFile);
		props.load(fis);
		fis.close();
			
		String ewalletLocation = (String)props.get("emdWalletDest");
		
		if (ewalletLocation.endsWith("ewallet.p12")) {
			// strip the file name together with the separator before it
			ewalletLocation = ewalletLocation.substring(0, ewalletLocation.length()-12);	
		}
      return ewalletLocation;
   }
   
   public static void main(String args[]) {
      
      String agentGUID = null;
      String keyName = null;
      String aescryptedKey = null;
      String unencryptedKey = null;
      Connection conn = null;

      // Exit status is 1 for any usage or storage error, while the two get options and a
      // successful store end normally with status 0.
      if (args.length == 0) {
         System.out.println("AgentKeyUtil : missing parameters");
         System.exit(1);
      } else if (STORE_IN_REP_OPTION.equalsIgnoreCase(args[0])) {
         // Needs the option, agent name or GUID, key name and encrypted key, and arguments past
         // the fourth are ignored.
         if (args.length >= 4) {

            agentGUID = args[1];
            keyName = args[2];
            aescryptedKey = args[3];

            try {
               // The key argument is decyphered here, and storeInRepository binds the decyphered
               // value, not the argument as given.
               unencryptedKey = Verifier.decypher(aescryptedKey);
               conn = getConnection();

               storeInRepository(conn, agentGUID, keyName, unencryptedKey);
            } catch (Exception e) {
               System.out.print("Exception while storing agent key to rep: " + e.getMessage());
               System.exit(1);
            } finally {
               JDBCUtil.close(conn);
            }
         } else {
            System.out.println("AgentKeyUtil : invalid parameters");
            System.exit(1);
         }
      }
      else if  (GET_FROM_REP_OPTION.equalsIgnoreCase(args[0])) { 
         // TODO ...implement when needed
      }
      else if (STORE_TO_AGENT_OPTION.equalsIgnoreCase(args[0])) {
         // Needs the option and the encrypted key, and the wallet directory comes from
         // getWalletDestination, not from the arguments.
         if (args.length >= 2) {
            aescryptedKey = args[1];
            try
            {
               unencryptedKey = Verifier.decypher(aescryptedKey);
               // Any exception from decyphering, reading the properties file or writing the key is
               // caught below and ends with status 1.
               storeOnAgent(getWalletDestination(),unencryptedKey);
            }
            catch (Exception e) {
               System.out.print("Exception while storing agent key to agent: " + e.getMessage());
               System.exit(1);  
            }
         }
         else  {
            System.out.println("AgentKeyUtil : invalid parameters");
            System.exit(1);
         }
      }
      else if (GET_FROM_AGENT_OPTION.equalsIgnoreCase(args[0])) {
         // TODO ... implement when needed 
      } else {
            System.out.println("AgentKeyUtil : invalid parameters");
            System.exit(1);
      }   

   }

}
