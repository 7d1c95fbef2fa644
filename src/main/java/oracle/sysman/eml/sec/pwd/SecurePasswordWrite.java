/*
 * Stores a password in one of two ways, chosen by the number of arguments given to main. With one
 * argument it writes the administrator password to sysman/j2ee/config/password.md5 under the
 * EMDROOT directory. It writes either an MD5 digest or, when the system property
 * sysman.usermanager.authtype is "clear", the raw password bytes. With realm, user and password
 * arguments it sets that user's credentials in the JAZN XML realm without touching the file.
 */
package oracle.sysman.eml.sec.pwd;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.spi.xml.XMLRealmUser;
import oracle.security.jazn.spi.xml.XMLUserManager;

public class SecurePasswordWrite
{

   private String      m_fingerPrint           = null;
   /**
    * Stays null when the constructor gets true or EMDROOT is unset; hashAdministratorPassword then
    * only prints a message.
    */
   private String      m_password_file         = null;
   /**
    * True only when sysman.usermanager.authtype equals "clear", ignoring case; it makes
    * getHashedPassword return the password unhashed.
    */
   private boolean     m_clear_pwd             = false;

    //  when we're updating a "real" jaz user, we don't want to be writing
    //  oracle admin passwords.  if the object is constructed with the
    //  true param, we won't be creating the m_password_file.

   public SecurePasswordWrite( boolean not_admin_password)
   {
      if( !not_admin_password)
      {
         // we just grab emdRoot
         String emrootdir = System.getProperty("EMDROOT");
         if(emrootdir != null)
         {
            m_password_file = emrootdir +
               "/sysman/j2ee/config/password.md5";
            System.out.println("SecurePasswordWrite: file [" + m_password_file +
               "]");
         }
         else
            System.out.println("SecurePasswordWrite: cannot determine password file!");
      }

      String authtype = System.getProperty("sysman.usermanager.authtype");
      if(authtype != null)
      {
         // Any other value, such as "md5", leaves hashing on.
         m_clear_pwd = authtype.equalsIgnoreCase("clear");
         System.out.println("SecurePasswordWrite: password auth type is " +
            authtype + "]");
      }
   }

   public SecurePasswordWrite()  {  this( false); }

   public void hashAdministratorPassword( String password)
      throws Exception
   {
      if(m_password_file != null)
      {
         try {
            File pwdfile= new File(m_password_file);
            // FileOutputStream truncates an existing file, so each call replaces the stored value
            // rather than appending.
            FileOutputStream ostream = new  FileOutputStream(pwdfile);
            MessageDigest msgd =  MessageDigest.getInstance("MD5");
            ostream.write( getHashedPassword( msgd, password) );
            System.out.println("SecurePasswordWrite - writing adminPassword");
         }
         catch(Exception e) { e.printStackTrace(); }
      }
      else
      {
         System.out.println("getAdminFingerprint: no file!");
      }
   }

   public boolean storeJAZNPassword(
         String password, String userName, String realmName)
      throws Exception
   {
      boolean result = false;
      JAZNConfig jaznConfig = JAZNConfig.getJAZNConfig();
      // Finds the named realm's user manager and casts it to the XML implementation.
      XMLUserManager xmlUserManager = (XMLUserManager) jaznConfig.getRealmManager().getRealm
                          (realmName).getUserManager();

      if ( xmlUserManager != null )
      {
            try
            {
               XMLRealmUser usr = (XMLRealmUser) xmlUserManager.getUser(userName);
               if(usr != null)
               {
                  // The new password goes straight to the user record; a missing user only
                  // produces the message below.
                  usr.setCredentialsNoCheck(password);
               }
               else
                  System.out.println("There is no user identified by " +
                  userName + " in " + realmName);

            }
            catch(Exception e) {
               System.out.println("Exception " + e.getMessage());
               e.printStackTrace();
            }
         result = true;
      }
      else
         System.out.println("doSubmitPasswd: XMLUserManager is null");

      return result;
   }

   private byte[] getHashedPassword(MessageDigest msgd, String password)
   {
      byte[] bytes = null;
      if(m_clear_pwd == false)
      {
         // An MD5 digest is always 16 bytes whatever the password length; getBytes uses the
         // platform default charset.
         bytes = msgd.digest(password.getBytes());
      }
      else
      {
         // In clear mode the digest object is not used and the file receives the password bytes
         // as-is.
         bytes = password.getBytes();
      }

      return bytes;
   }

   public static void main(String[] args)
   {
      if(args.length == 1)
      {
         try
         {
            String password = args[0];
            // The no-argument constructor resolves the password.md5 path from EMDROOT, so this
            // branch writes only the file.
            SecurePasswordWrite iasAdmin = new SecurePasswordWrite();
            iasAdmin.hashAdministratorPassword(password);
         }
         catch(Exception e) { e.printStackTrace();}
      }
      else if(args.length == 3)
      {
         try
         {
            String realm = args[0];
            String user  = args[1];
            String pwd   = args[2];
            // do not open up password file, since the user isn't
            // necessarily the ias_admin user.
            SecurePasswordWrite pwdManager = new SecurePasswordWrite(true);
            pwdManager.storeJAZNPassword( pwd, user, realm);
         }
         catch(Exception e) { e.printStackTrace();}
      }
      else
         System.out.println("SecurePasswordWrite: wrong args!");
   }

}
