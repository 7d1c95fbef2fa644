package oracle.sysman.emSDK.jsp;

import oracle.cabo.ui.BaseMutableUINode;

/**
 * Wraps the node whose destination needs a licence: the renderer registered for
 * this bean (eml.license.LicenseCheckRenderer) clears the destination of its first
 * child when the pages behind it are not licensed.
 */
public class LicenseCheckBean extends BaseMutableUINode
{
  public static final String NAMESPACE = "http://xmlns.oracle.com/oem/ui/beans";
  public static final String LOCALNAME = "licenseCheck";

  public LicenseCheckBean()
  {
    super(NAMESPACE, LOCALNAME);
  }
}
