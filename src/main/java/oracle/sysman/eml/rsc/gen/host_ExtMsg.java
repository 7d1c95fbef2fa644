/*
 * Maps host credential message keys to display strings through a ListResourceBundle that has no
 * locale suffix. That makes it the base bundle that getBundle falls back to for this base name.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class host_ExtMsg extends ListResourceBundle
{
  /**
   * Public no-argument constructor so ResourceBundle.getBundle can create the bundle by
   * reflection.
   */
  public host_ExtMsg()
  {
  }

  /**
   * Returns the shared static key/value rows that ListResourceBundle loads into its lookup table.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Several values just repeat their key, so getString on those keys returns the key text itself.
   * Each key matches a constant in host_ExtMsgID.
   */
  static final Object[][] contents =
  { 
    { "CREDS_HOST_USERNAME", "CREDS_HOST_USERNAME" },
    { "CREDS_HOST_PASSWORD", "CREDS_HOST_PASSWORD" },
    { "CREDS_HOST_HOSTCREDS", "CREDS_HOST_HOSTCREDS" },

    { "CREDS_NORMAL_USER", "Normal Username"
    },
    { "CREDS_NORMAL_PASSWORD", "Normal Password"
    },
    { "CREDS_PRIV_USER", "Privileged Username"
    },
    { "CREDS_PRIV_PASSWORD", "Privileged Password"
    },
    { "CREDS_HOST_NORMAL", "CREDS_HOST_NORMAL" },
    { "CREDS_HOST_PRIV", "CREDS_HOST_PRIV" },

    {
      "CREDS_OH_USER", "Oracle Home User"},
    {
        "CREDS_OH_PASSWORD", "Oracle Home Password"},
    {
        "CREDS_OH", "Oracle Home Credentials"}
  };
}
