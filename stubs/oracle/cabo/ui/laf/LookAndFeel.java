// Stand-in for the UI framework's LookAndFeel: holds the registered renderers.
package oracle.cabo.ui.laf;

import oracle.cabo.ui.RendererManager;

public class LookAndFeel
{
  private final RendererManager _renderers = new RendererManager();

  public RendererManager getRendererManager()
  {
    return _renderers;
  }
}
