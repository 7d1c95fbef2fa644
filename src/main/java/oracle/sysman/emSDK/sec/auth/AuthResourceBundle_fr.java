/*
 * French translations of the login texts, chosen by ResourceBundle.getBundle for French locales.
 * The class extends ListResourceBundle directly and lists every key; keys missing here fall back
 * through the parent chain to the base bundle.
 */
package oracle.sysman.emSDK.sec.auth;

import java.util.ListResourceBundle;

public class AuthResourceBundle_fr extends ListResourceBundle
{

  /**
   * Public no-argument constructor required for reflective creation by getBundle.
   */
  public AuthResourceBundle_fr() {}

  /**
   * Returns the static French table unchanged.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Apostrophes are doubled only in the three entries carrying {0}, matching MessageFormat quoting
   * where two apostrophes print as one; entries without a placeholder keep single apostrophes, so
   * adding {0} to one of those means doubling its apostrophes too.
   */
  static final Object[][] contents =
      { { AuthResourceBundleID.USER_NAME,       "Nom utilisateur" },
        { AuthResourceBundleID.PASSWORD,        "Mot de passe" },
        { AuthResourceBundleID.LOGON_HEADER,    "Connexion à Oracle Enterprise Manager"},
        { AuthResourceBundleID.LOGON,           "Se connecter"},
        { AuthResourceBundleID.HELP,            "Aide"},
        { AuthResourceBundleID.LOGOFF_MSG,      "Vous avez été déconnecté d'Enterprise Manager."},
        { AuthResourceBundleID.CANNOT_LOGON_AS_SUPERUSER,
                                                "Vous ne pouvez pas utiliser l''accès avec "+
                                                "connexion unique (SSO) pour accéder à "+
                                                "Enterprise Manager en tant que super-utilisateur "+
                                                "par défaut. {0}" },
        { AuthResourceBundleID.EMPUBLIC_USER_NOT_FOUND,
                                                "Aucun administrateur Enterprise Manager "+
                                                "n''est configuré pour utiliser l''accès avec "+
                                                "connexion unique (SSO) pour {0}. Vous "+
                                                "pouvez procéder de l''une des manières suivantes :" },
        { AuthResourceBundleID.EMPUBLIC_USER_NOT_ENABLED,
                                                "L''authentification SSO (accès avec "+
                                                "connexion unique) n''est pas configurée "+
                                                "pour OMS. {0}" },
        { AuthResourceBundleID.LOGOUT_SSO_LINK_TEXT,
                                                "Connectez-vous sous le nom d'un autre "+
                                                "utilisateur SSO (accès avec connexion unique)."},
        { AuthResourceBundleID.LOGIN_AS_LOCAL_USER,
                                                "Connectez-vous à Enterprise Manager à "+
                                                "l'aide de l'authentification du référentiel "+
                                                "Enterprise Manager ci-dessous."},
        { AuthResourceBundleID.LOGON_HEADER_EMBEDDED_DB,    "Se connecter à la base de données"},
        { AuthResourceBundleID.USER_ROLE,      "Se connecter en tant que"}

    };
}
