/*
 * Creates the "ias_admin" account in the "enterprise-manager" realm of the XML-backed JAZN store
 * and grants it the "administrators" role. main takes the password, skips creation if the user
 * already exists, then creates the user, looks up the new user and the role, and grants the role.
 * The instance field roleGranted carries the outcome of the grant back to main. Each helper
 * fetches its user or role manager from JAZNConfig again, and catches, prints and swallows
 * exceptions, returning null or false, so callers decide by return values. The process exits with
 * 0 on success, 2 if the user already exists, and 1 otherwise.
 */
package oracle.sysman.eml.sec.pwd;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.realm.RealmPrincipal;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.spi.xml.XMLRoleManager;
import oracle.security.jazn.spi.xml.XMLUserManager;

public class CreateAdminUser
{
    // the Administration user is named "ias_admin" in the "enterprise-manager"
    // realm, and part of group "administrators"
    public static final String IAS_ADMIN_REALM = "enterprise-manager";
    public static final String IAS_ADMIN_USER = "ias_admin";
    public static final String ADMINISTRATORS = "administrators";

    /**
     * Starts false for each instance and is set only after grantRole returns without an exception;
     * main reads it directly, since grantAdminRole returns nothing.
     */
    private boolean roleGranted = false;

    /**
     * Returns null when the user manager cannot be obtained or when the lookup throws, so callers
     * cannot tell those cases apart from an absent user.
     */
    public RealmUser getRealmUser( String name )
    {
        RealmUser rlmUser = null;
        XMLUserManager xmlUserManager = getXMLUserManager();
        if ( xmlUserManager != null )
        {
            try
            {
                rlmUser = xmlUserManager.getUser(name);
            }
            catch(Exception e)
            {
                System.out.println("getRealmUser:Exception "+e.getMessage());
                e.printStackTrace();
            }
        }
        else
            System.out.println("getRealmUser: XMLUserManager is null");
        return rlmUser;
    }

    public RealmRole getRealmRole( String name )
    {
        RealmRole roleUser = null;
        XMLRoleManager xmlRoleManager = getXMLRoleManager();
        if ( xmlRoleManager != null )
        {
            try
            {
                roleUser = xmlRoleManager.getRole(name);
            }
            catch(Exception e)
            {
                System.out.println("getRealmRole:Exception "+e.getMessage());
                e.printStackTrace();
            }
        }
        else
            System.out.println("getRealmRole: XMLRoleManager is null");
        return roleUser;
    }

    /**
     * Reduces getRealmUser to a boolean, so a manager that cannot be obtained also reads as "no
     * such user".
     */
    public boolean isUserExist( String userName )
    {
        boolean result = false;
        if( getRealmUser( userName ) != null )
            result = true;
        return result;
    }

    /**
     * Always creates the fixed IAS_ADMIN_USER name; it returns true only when createUser completes
     * without throwing.
     */
    public boolean createUserWithPwd( String pw )
    {
        boolean result = false;
        XMLUserManager xmlUserManager = getXMLUserManager();
        if ( xmlUserManager != null )
        {
            try
            {
                xmlUserManager.createUser(IAS_ADMIN_USER, pw);
                result = true;
            }
            catch(Exception e)
            {
                System.out.println("createUserWithPwd:Exception "+e.getMessage());
                e.printStackTrace();
            }
        }
        else
            System.out.println("createUserWithPwd: XMLUserManager is null");
        return result;
    }

    /**
     * Success is reported only through roleGranted; on any failure the flag keeps its previous
     * value.
     */
    public void grantAdminRole( RealmPrincipal rlmUser, RealmRole roleUser )
    {
        XMLRoleManager xmlRoleManager = getXMLRoleManager();
        if ( xmlRoleManager != null )
        {
            try
            {
                xmlRoleManager.grantRole( rlmUser, roleUser );
                roleGranted = true;
            }
            catch(Exception e)
            {
                System.out.println("createAdminRole:Exception "+e.getMessage());
                e.printStackTrace();
            }
        }
        else
            System.out.println("createUserWithPwd: XMLUserManager is null");
    }

    /**
     * The realm's user manager is cast to the XML implementation; a failed lookup or cast is
     * caught here and yields null.
     */
    private XMLUserManager getXMLUserManager()
    {
        XMLUserManager xmlUserManager = null;
        JAZNConfig jaznConfig = JAZNConfig.getJAZNConfig();
        if (jaznConfig != null)
        {
            try
            {
                xmlUserManager = (XMLUserManager) jaznConfig.getRealmManager().getRealm
                                 (IAS_ADMIN_REALM).getUserManager();
            }
            catch(Exception e)
            {
                System.out.println("getXMLUserManager:Exception "+e.getMessage());
                e.printStackTrace();
            }
        }
        else
            System.out.println("getXMLUserManager:JAZNConfig is null");
        return xmlUserManager;
    }

    /**
     * Same lookup as getXMLUserManager but for the realm's role manager, returning null on any
     * exception.
     */
    private XMLRoleManager getXMLRoleManager()
    {
        XMLRoleManager xmlRoleManager = null;
        JAZNConfig jaznConfig = JAZNConfig.getJAZNConfig();
        if (jaznConfig != null)
        {
            try
            {
                xmlRoleManager = (XMLRoleManager) jaznConfig.getRealmManager().getRealm
                                 (IAS_ADMIN_REALM).getRoleManager();
            }
            catch(Exception e)
            {
                System.out.println("getXMLRoleManager:Exception "+e.getMessage());
                e.printStackTrace();
            }
        }
        else
            System.out.println("getXMLRoleManager:JAZNConfig is null");
        return xmlRoleManager;
    }

    public static void main(String args[])
    {
        // Starts at 1, so every path that neither grants the role nor finds an existing user exits
        // with 1.
        int retCode = 1;
        if (args.length == 1)
        {
            try
            {
                String pw = args[0];
                CreateAdminUser iasAdmin = new CreateAdminUser();
                if ( iasAdmin != null )
                {
                    // An existing admin user is left unchanged, and the exit code is set to 2.
                    if ( iasAdmin.isUserExist(IAS_ADMIN_USER) == false )
                    {
                        boolean result = iasAdmin.createUserWithPwd( pw );
                        if( result )
                        {
                            // The user is read back after creation because grantRole takes a
                            // RealmPrincipal, not the name.
                            RealmPrincipal rlmUser = iasAdmin.getRealmUser(IAS_ADMIN_USER);
                            RealmRole roleUser = iasAdmin.getRealmRole(ADMINISTRATORS);
                            // The grant is attempted only when both lookups succeeded; otherwise
                            // roleGranted stays false and the failure message below is printed.
                            if ( rlmUser != null && roleUser != null )
                                iasAdmin.grantAdminRole( rlmUser, roleUser );
                            if ( iasAdmin.roleGranted )
                                retCode = 0;
                            else
                                System.out.println("CreateAdminUser: granting role failed");
                        }
                    }
                    else
                        retCode = 2;
               }
           }
           catch(Exception e)
           {
               retCode = 1;
               e.printStackTrace();
           }
        }
        else
            System.out.println("CreateAdminUser: wrong args!");

        // The exit status is the only result returned to the caller: 0, 1 or 2 as set above.
        System.exit( retCode );
    }
}
