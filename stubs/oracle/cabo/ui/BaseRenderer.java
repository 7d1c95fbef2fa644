// Stand-in for the UI framework's BaseRenderer: renders a node's indexed children in order.
package oracle.cabo.ui;

import java.io.IOException;

public class BaseRenderer implements Renderer
{
  public void render(RenderingContext context, UINode node) throws IOException
  {
    renderContent(context, node);
  }

  protected void renderContent(RenderingContext context, UINode node) throws IOException
  {
    int count = node.getIndexedChildCount(context);
    for (int i = 0; i < count; i++)
    {
      UINode child = node.getIndexedChild(context, i);
      if (child != null)
        child.render(context);
    }
  }
}
