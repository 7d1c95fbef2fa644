package oracle.sysman.emSDK.sec.auth;

/**
 * A way of checking a user's credentials, plugged into the login servlet by its class name
 * (MGMT_LOGIN_ASSISTANTS); the servlet tries each in turn.
 */
public interface LoginAssistant
{
  /**
   * @return true if the assistant can be used for authentication.
   */
  public boolean init();

  /**
   * @param principal user name
   * @param credential password
   * @param context the role the user logs in as, or null
   * @param message message[0] receives the reason when the login fails
   * @return true if the credentials are valid
   */
  public boolean authenticate(String principal, String credential, String context, String[] message);
}
