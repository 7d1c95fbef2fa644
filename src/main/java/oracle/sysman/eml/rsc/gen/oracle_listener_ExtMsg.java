/*
 * Base English bundle holding the label for the listener password credential; it is the fallback
 * for its locale variants.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_listener_ExtMsg extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    { "CREDS_LISTENER_PASSWORD", "Listener Password" }
  };
}
