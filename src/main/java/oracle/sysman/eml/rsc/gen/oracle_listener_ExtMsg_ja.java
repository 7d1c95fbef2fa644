/*
 * Japanese listener-password label, picked by getBundle for Japanese locales over the base bundle.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_listener_ExtMsg_ja extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    { "CREDS_LISTENER_PASSWORD", "リスナー・パスワード" }
  };
}
