// Stand-in for the UI framework's Renderer: writes a node of a given type as HTML.
package oracle.cabo.ui;

import java.io.IOException;

public interface Renderer
{
  public void render(RenderingContext context, UINode node) throws IOException;
}
