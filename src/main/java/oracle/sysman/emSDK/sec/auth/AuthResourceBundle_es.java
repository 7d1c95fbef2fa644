/*
 * Spanish translations of the login texts, chosen by ResourceBundle.getBundle for Spanish locales.
 * Like the other translated tables it extends ListResourceBundle directly and lists every key
 * itself; any key missing here falls back through the parent chain to the base English bundle.
 */
package oracle.sysman.emSDK.sec.auth;

import java.util.ListResourceBundle;

public class AuthResourceBundle_es extends ListResourceBundle
{

  /**
   * Needed public and without arguments so getBundle can create the bundle reflectively.
   */
  public AuthResourceBundle_es() {}

  /**
   * Returns the static Spanish table that ListResourceBundle indexes by key.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Single Sign On is rendered throughout as Conexión Única; the three entries with {0} keep it at
   * the end, and the trailing blank lines inside the array initializer add no rows.
   */
  static final Object[][] contents =
      { { AuthResourceBundleID.USER_NAME,       "Usuario" },
        { AuthResourceBundleID.PASSWORD,        "Contraseña" },
        { AuthResourceBundleID.LOGON_HEADER,    "Conexión a Oracle Enterprise Manager"},
        { AuthResourceBundleID.LOGON,           "Conectar"},
        { AuthResourceBundleID.HELP,            "Ayuda"},
        { AuthResourceBundleID.LOGOFF_MSG,      "Ha sido desconectado de Enterprise Manager."},
        { AuthResourceBundleID.CANNOT_LOGON_AS_SUPERUSER,
                                                "No puede utilizar la Conexión Única "+
                                                "para acceder a Enterprise Manager "+
                                                "como superusuario por defecto. {0}" },
        { AuthResourceBundleID.EMPUBLIC_USER_NOT_FOUND,
                                                "No hay ningún administrador de "+
                                                "Enterprise Manager configurado para "+
                                                "utilizar la Conexión Única para {0}. "+
                                                "Puede:"},
        { AuthResourceBundleID.EMPUBLIC_USER_NOT_ENABLED,
                                                "No está configurada la autenticación "+
                                                "con Conexión Única para este OMS. {0}"},
        { AuthResourceBundleID.LOGOUT_SSO_LINK_TEXT,
                                                "Conectarse como un usuario de Conexión "+
                                                "Única diferente."},
        { AuthResourceBundleID.LOGIN_AS_LOCAL_USER,
                                                "Conectarse a Enterprise Manager mediante "+
                                                "la siguiente autenticación de "+
                                                "repositorio de Enterprise Manager."},
        { AuthResourceBundleID.LOGON_HEADER_EMBEDDED_DB,    "Conectar a Base de Datos"},
        { AuthResourceBundleID.USER_ROLE,      "Conectar como"}


    };
}
