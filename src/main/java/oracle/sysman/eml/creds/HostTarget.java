package oracle.sysman.eml.creds;

import javax.servlet.http.HttpServletRequest;

/**
 * Preferred-credential page for hosts (and clusters).
 */
public class HostTarget extends DefaultTarget
{
  public HostTarget(HttpServletRequest request, String emUser)
  {
    super(request, emUser);
  }

  public String getTargetType()
  {
    return prefBundle.getString("HOST_TARGET");
  }

  public String getTargetTypePlural()
  {
    return prefBundle.getString("HOST_TARGET_PLURAL");
  }
}
