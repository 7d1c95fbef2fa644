/*
 * Names the bundle key as a constant, which Java inlines into compiled callers.
 */
package oracle.sysman.eml.rsc.gen;

public class oracle_listener_ExtMsgID {
  public static final String CREDS_LISTENER_PASSWORD              = "CREDS_LISTENER_PASSWORD";
}
