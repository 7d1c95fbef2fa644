/*
 * Brazilian Portuguese listener-password label, used for pt_BR locales, with the base bundle
 * further up the chain.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_listener_ExtMsg_pt_BR extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    { "CREDS_LISTENER_PASSWORD", "Senha do Listener" }
  };
}
