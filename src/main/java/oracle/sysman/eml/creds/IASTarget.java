package oracle.sysman.eml.creds;

import javax.servlet.http.HttpServletRequest;

/**
 * Preferred-credential page for application servers.
 */
public class IASTarget extends DefaultTarget
{
  public IASTarget(HttpServletRequest request, String emUser)
  {
    super(request, emUser);
  }

  public String getTargetType()
  {
    return prefBundle.getString("IAS_TARGET");
  }

  public String getTargetTypePlural()
  {
    return prefBundle.getString("IAS_TARGET_PLURAL");
  }
}
