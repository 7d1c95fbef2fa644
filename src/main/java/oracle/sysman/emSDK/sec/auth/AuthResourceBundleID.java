/*
 * Holds the string keys that every AuthResourceBundle table uses, each constant's value being
 * identical to its name. The locale tables must use these same keys, since a mismatch makes lookup
 * fall back to the base text or fail.
 */
package oracle.sysman.emSDK.sec.auth;

public final class AuthResourceBundleID
{
  /**
   * Private so the class holds only constants and is never instantiated.
   */
  private AuthResourceBundleID() {}

  public static final String USER_NAME = "USER_NAME";
  public static final String PASSWORD = "PASSWORD";
  public static final String LOGON_HEADER = "LOGON_HEADER";
  public static final String LOGON = "LOGON";
  public static final String HELP = "HELP";
  public static final String LOGOFF_MSG = "LOGOFF_MSG";
  public static final String CANNOT_LOGON_AS_SUPERUSER = "CANNOT_LOGON_AS_SUPERUSER";
  public static final String EMPUBLIC_USER_NOT_FOUND = "EMPUBLIC_USER_NOT_FOUND";
  public static final String EMPUBLIC_USER_NOT_ENABLED = "EMPUBLIC_USER_NOT_ENABLED";
  public static final String LOGOUT_SSO_LINK_TEXT = "LOGOUT_SSO_LINK_TEXT";
  public static final String LOGIN_AS_LOCAL_USER = "LOGIN_AS_LOCAL_USER";
  public static final String LOGON_HEADER_EMBEDDED_DB ="LOGON_HEADER_EMBEDDED_DB";
  public static final String USER_ROLE = "USER_ROLE";

}
