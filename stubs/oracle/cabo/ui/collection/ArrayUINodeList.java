// Stand-in for the UI framework's list of child nodes, held in an ArrayList.
package oracle.cabo.ui.collection;

import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class ArrayUINodeList implements UINodeList
{
  private final List _nodes = new ArrayList();

  public int size(RenderingContext context) { return _nodes.size(); }
  public UINode getUINode(RenderingContext context, int index) { return (UINode)_nodes.get(index); }
  public void addUINode(int index, UINode node) { _nodes.add(index < 0 ? _nodes.size() : index, node); }
  public void removeUINode(int index) { _nodes.remove(index); }
  public void clearUINodes() { _nodes.clear(); }
}
