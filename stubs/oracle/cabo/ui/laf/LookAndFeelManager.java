// Stand-in for the UI framework's LookAndFeelManager: the one look and feel, and the UI extensions
// registered with it.
package oracle.cabo.ui.laf;

import oracle.cabo.share.xml.ParserManager;
import oracle.cabo.ui.UIExtension;

public class LookAndFeelManager
{
  private static final LookAndFeelManager s_default = new LookAndFeelManager();
  private final LookAndFeel _laf = new LookAndFeel();
  private final ParserManager _parsers = new ParserManager();

  public static LookAndFeelManager getDefaultLookAndFeelManager()
  {
    return s_default;
  }

  public LookAndFeel getLookAndFeel()
  {
    return _laf;
  }

  public void registerUIExtension(UIExtension extension)
  {
    extension.registerSelf(_laf);
    extension.registerSelf(_parsers);
  }
}
