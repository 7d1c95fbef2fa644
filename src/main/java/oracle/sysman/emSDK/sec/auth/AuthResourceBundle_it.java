/*
 * Italian translations of the login texts, chosen by ResourceBundle.getBundle for Italian locales.
 * The class extends ListResourceBundle directly and repeats every key; keys missing here fall back
 * through the parent chain to the base bundle.
 */
package oracle.sysman.emSDK.sec.auth;

import java.util.ListResourceBundle;

public class AuthResourceBundle_it extends ListResourceBundle
{

  /**
   * Must stay public and argument-free so getBundle can create the bundle reflectively.
   */
  public AuthResourceBundle_it() {}

  /**
   * Returns the static Italian table for ListResourceBundle to index.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * As in the French table, the apostrophe is doubled only where the entry carries {0}, namely the
   * SSO-not-configured text, while LOGIN_AS_LOCAL_USER has no placeholder and keeps a single
   * apostrophe.
   */
  static final Object[][] contents =
      { { AuthResourceBundleID.USER_NAME,       "Nome utente" },
        { AuthResourceBundleID.PASSWORD,        "Password" },
        { AuthResourceBundleID.LOGON_HEADER,    "Login a Oracle Enterprise Manager"},
        { AuthResourceBundleID.LOGON,           "Login"},
        { AuthResourceBundleID.HELP,            "?"},
        { AuthResourceBundleID.LOGOFF_MSG,      "È stato eseguito il logout da Enterprise Manager."},
        { AuthResourceBundleID.CANNOT_LOGON_AS_SUPERUSER,
                                                "Impossibile utilizzare Single Sign On "+
                                                "per accedere a Enterprise Manager come "+
                                                "utente privilegiato predefinito. {0}" },
        { AuthResourceBundleID.EMPUBLIC_USER_NOT_FOUND,
                                                "Non esiste un amministratore di "+
                                                "Enterprise Manager configurato "+
                                                "per poter utilizzare Single Sign On "+
                                                "per {0}. È possibile effettuare "+
                                                "una delle due seguenti operazioni."},
        { AuthResourceBundleID.EMPUBLIC_USER_NOT_ENABLED,
                                                "L''autenticazione con Single Sign On "+
                                                "non è configurata per questo OMS. {0}" },
        { AuthResourceBundleID.LOGOUT_SSO_LINK_TEXT,
                                                "Collegarsi come un altro utente Single Sign On."},
        { AuthResourceBundleID.LOGIN_AS_LOCAL_USER,
                                                "Collegarsi a Enterprise Manager utilizzando l'autenticazione del "+
                                                "repository di Enterprise Manager qui di seguito."},
        { AuthResourceBundleID.LOGON_HEADER_EMBEDDED_DB,    "Login al database"},
        { AuthResourceBundleID.USER_ROLE,      "Connetti come"}

    };
}
