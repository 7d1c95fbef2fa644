// Stand-in for the UI framework's LookAndFeel: holds the registered renderers and the named styles
// that rendering reads (the font family that server-drawn images use).
package oracle.cabo.ui.laf;

import java.util.HashMap;
import java.util.Map;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.style.Style;
import oracle.cabo.style.StyleMap;
import oracle.cabo.ui.RendererManager;

public class LookAndFeel
{
  private final RendererManager _renderers = new RendererManager();
  private final Map _styles = new HashMap();

  public LookAndFeel()
  {
    CSSStyle serverFont = new CSSStyle();
    serverFont.setProperty(Style.FONT_FAMILIES_KEY, "Arial, Helvetica, SansSerif");
    _styles.put("DefaultServerFontFamily", serverFont);
  }

  public RendererManager getRendererManager()
  {
    return _renderers;
  }

  public StyleMap getStyleMap()
  {
    return new StyleMap()
    {
      public Style getStyleByName(Object styleContext, String name)
      {
        return (Style)_styles.get(name);
      }
    };
  }
}
