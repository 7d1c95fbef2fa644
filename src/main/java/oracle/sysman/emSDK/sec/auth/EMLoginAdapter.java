package oracle.sysman.emSDK.sec.auth;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Signs users on and off the console.
 */
public interface EMLoginAdapter
{
  /**
   * Privileges of a user before they are read: {privileged, emrep, emd_view, repository user}.
   */
  public static final boolean[] DEFAULT_PRIV = {false, false, false, false};

  /**
   * @return the signed-on user's name, or null when the request was sent on to the login page
   */
  public String login(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException;

  public void logoff(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException;
}
