package oracle.sysman.eml.creds;

import javax.servlet.http.HttpServletRequest;

/**
 * Preferred-credential page for Oracle homes: each home with the host it is installed on.
 */
public class OracleHomeTarget extends DefaultTarget
{
  public OracleHomeTarget(HttpServletRequest request, String emUser)
  {
    super(request, emUser);
  }

  public String getTargetType()
  {
    return prefBundle.getString("OH_TARGET");
  }

  public String getTargetTypePlural()
  {
    return prefBundle.getString("OH_TARGET_PLURAL");
  }

  public boolean showHostCol()
  {
    return true;
  }
}
