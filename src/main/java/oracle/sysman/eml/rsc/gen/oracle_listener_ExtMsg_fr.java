/*
 * French listener-password label; getBundle chooses it for French locales, with the base bundle as
 * its parent.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_listener_ExtMsg_fr extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    { "CREDS_LISTENER_PASSWORD", "Mot de passe du processus d'écoute" }
  };
}
