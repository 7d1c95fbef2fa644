package oracle.sysman.eml.license;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RendererFactory;
import oracle.sysman.emSDK.jsp.LicenseCheckBean;

/**
 * The renderers of the license check nodes: a licenseCheck node is drawn by
 * LicenseCheckRenderer.
 */
class LicenseCheckRendererFactory implements RendererFactory
{
  private static final LicenseCheckRendererFactory s_instance = new LicenseCheckRendererFactory();
  private static final Renderer s_renderer = new LicenseCheckRenderer();

  public static RendererFactory sharedInstance()
  {
    return s_instance;
  }

  public Renderer getRenderer(String localName)
  {
    if (LicenseCheckBean.LOCALNAME.equals(localName))
      return s_renderer;
    return null;
  }
}
