// Stand-in for the UI framework's UIExtension: registers renderers and parsers of a namespace.
package oracle.cabo.ui;

import oracle.cabo.share.xml.ParserManager;
import oracle.cabo.ui.laf.LookAndFeel;

public interface UIExtension
{
  public void registerSelf(LookAndFeel lookAndFeel);

  public void registerSelf(ParserManager parserManager);
}
