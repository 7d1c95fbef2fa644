/*
 * Supplies the base English login-page texts as a ListResourceBundle, keyed by the constants in
 * AuthResourceBundleID. The locale classes in this package share its base name with a language
 * suffix, so ResourceBundle.getBundle picks the matching subclass and falls back here for keys or
 * locales that have no translation.
 */
package oracle.sysman.emSDK.sec.auth;

import java.util.ListResourceBundle;

public class AuthResourceBundle extends ListResourceBundle
{

  /**
   * ResourceBundle.getBundle creates class-based bundles by reflection, which needs this public
   * no-argument constructor.
   */
  public AuthResourceBundle() {}

  /**
   * Returns the shared static table itself; ListResourceBundle reads it to build its key lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its text; entries containing {0} expect the caller to substitute one
   * argument, and any new key should be added here so every locale has a fallback.
   */
  static final Object[][] contents =
      { { AuthResourceBundleID.USER_NAME,       "User Name" },
        { AuthResourceBundleID.PASSWORD,        "Password" },
        { AuthResourceBundleID.LOGON_HEADER,    "Login to Oracle Enterprise Manager"},
        { AuthResourceBundleID.LOGON,           "Login"},
        { AuthResourceBundleID.HELP,            "Help"},
        { AuthResourceBundleID.LOGOFF_MSG,      "You have been logged out of Enterprise Manager."},
        { AuthResourceBundleID.CANNOT_LOGON_AS_SUPERUSER,
                                                "You cannot use Single Sign On "+
                                                "to access Enterprise Manager "+
                                                "as the default Super User. {0}"},
        { AuthResourceBundleID.EMPUBLIC_USER_NOT_FOUND,
                                                "There is no Enterprise Manager "+
                                                "administrator configured to use "+
                                                "Single Sign On for {0}. You can either:"},
        { AuthResourceBundleID.EMPUBLIC_USER_NOT_ENABLED,
                                                "Authentication with Single Sign On "+
                                                "is not configured for this OMS. {0}"},
        { AuthResourceBundleID.LOGOUT_SSO_LINK_TEXT,
                                                "Log on as a different Single Sign On user."},
        { AuthResourceBundleID.LOGIN_AS_LOCAL_USER,
                                                "Log On to Enterprise Manager using Enterprise "+
                                                "Manager repository authentication below."},
        { AuthResourceBundleID.LOGON_HEADER_EMBEDDED_DB,    "Login to Database"},
        { AuthResourceBundleID.USER_ROLE,      "Connect As"}
    };
}
