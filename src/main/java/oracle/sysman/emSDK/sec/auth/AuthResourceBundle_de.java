/*
 * German translations of the login texts, chosen by ResourceBundle.getBundle for German locales.
 * The class extends ListResourceBundle directly rather than the base bundle, so it repeats every
 * row itself; a key left out here is still found through the parent chain that getBundle sets up
 * to the base bundle.
 */
package oracle.sysman.emSDK.sec.auth;

import java.util.ListResourceBundle;

public class AuthResourceBundle_de extends ListResourceBundle
{

  /**
   * Public no-argument constructor so getBundle can instantiate the class reflectively.
   */
  public AuthResourceBundle_de() {}

  /**
   * Hands back the static German table unchanged.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Rows follow the base table's order and keys; the {0} placeholder stays at the end of each
   * sentence as in English, and no German text contains an apostrophe, so none needs doubling.
   */
  static final Object[][] contents =
      { { AuthResourceBundleID.USER_NAME,       "Benutzername" },
        { AuthResourceBundleID.PASSWORD,        "Kennwort" },
        { AuthResourceBundleID.LOGON_HEADER,    "Anmeldung bei Oracle Enterprise Manager"},
        { AuthResourceBundleID.LOGON,           "Anmeldung"},
        { AuthResourceBundleID.HELP,            "Hilfe"},
        { AuthResourceBundleID.LOGOFF_MSG,      "Sie wurden bei Enterprise Manager abgemeldet."},
        { AuthResourceBundleID.CANNOT_LOGON_AS_SUPERUSER,
                                                "Sie können Single Sign On "+
                                                "nicht benutzen, um auf Enterprise Manager "+
                                                "als Standard-Superuser zuzugreifen. {0}"},
        { AuthResourceBundleID.EMPUBLIC_USER_NOT_FOUND,
                                                "Es ist kein Enterprise Manager-Administrator "+
                                                "zur Benutzung von Single Sign On für {0} konfiguriert. "+
                                                "Sie können folgendermaßen vorgehen:"},
        { AuthResourceBundleID.EMPUBLIC_USER_NOT_ENABLED,
                                                "Berechtigungsprüfung mit Single Sign On "+
                                                "ist für diesen OMS nicht konfiguriert. {0}"},
        { AuthResourceBundleID.LOGOUT_SSO_LINK_TEXT,
                                                "Melden Sie sich als ein anderer "+
                                                "Single Sign On-Benutzer an."},
        { AuthResourceBundleID.LOGIN_AS_LOCAL_USER,
                                                "Melden Sie sich bei Enterprise Manager mit der nachfolgenden "+
                                                "Enterprise Manager Repository-Berechtigungsprüfung an."},
        { AuthResourceBundleID.LOGON_HEADER_EMBEDDED_DB,    "Bei Datenbank anmelden"},
        { AuthResourceBundleID.USER_ROLE,      "Anmelden als"}
    };
}
