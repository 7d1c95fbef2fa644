package oracle.sysman.eml.license;

import oracle.cabo.share.xml.ParserManager;
import oracle.cabo.ui.RendererFactory;
import oracle.cabo.ui.UIExtension;
import oracle.cabo.ui.laf.LookAndFeel;

/**
 * Registers the license check renderers and parsers as a cabo UI extension.
 */

public class LicenseCheckUIExtension
    implements UIExtension
{
  /**
   * Both registerSelf overloads are needed: this one supplies the renderers, the other the parsers
   * for the same extension.
   */
  public void registerSelf(LookAndFeel lookAndFeel)
  {
    RendererFactory factory = LicenseCheckRendererFactory.sharedInstance();
    // The first argument is the URI of the namespace for which
    // the renderers should be registered.
    lookAndFeel.getRendererManager().registerFactory("http://xmlns.oracle.com/oem/ui/beans", factory);
  }

  public void registerSelf(ParserManager parserManager)
  {
    new LicenseCheckParseFactory().registerSelf(parserManager);
  }
}
