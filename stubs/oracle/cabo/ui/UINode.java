// Stand-in for the UI framework's UINode: a node of a page's UI tree that renders itself.
package oracle.cabo.ui;

import java.io.IOException;
import java.util.Enumeration;

public interface UINode
{
  public String getNamespaceURI();

  public String getLocalName();

  public int getIndexedChildCount(RenderingContext context);

  public UINode getIndexedChild(RenderingContext context, int index);

  public UINode getNamedChild(RenderingContext context, String name);

  public Enumeration getAttributeNames(RenderingContext context);

  public Object getAttributeValue(RenderingContext context, AttributeKey key);

  public void render(RenderingContext context) throws IOException;

  public void render(RenderingContext context, UINode node) throws IOException;
}
