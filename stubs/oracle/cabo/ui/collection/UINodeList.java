// Stand-in for the UI framework's node lists: the indexed children of a node.
package oracle.cabo.ui.collection;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public interface UINodeList
{
  public int size(RenderingContext context);

  public UINode getUINode(RenderingContext context, int index);

  public void addUINode(int index, UINode node);

  public void removeUINode(int index);

  public void clearUINodes();
}
