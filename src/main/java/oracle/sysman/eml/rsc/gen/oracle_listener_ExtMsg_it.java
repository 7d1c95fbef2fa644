/*
 * Italian listener-password label; getBundle chooses it for Italian locales, with the base bundle
 * as parent.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_listener_ExtMsg_it extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    { "CREDS_LISTENER_PASSWORD", "Password del listener" }
  };
}
