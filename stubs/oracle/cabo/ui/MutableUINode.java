// Stand-in for the UI framework's MutableUINode: a UINode whose attributes and children can be set.
package oracle.cabo.ui;

public interface MutableUINode extends UINode
{
  public void setAttributeValue(AttributeKey key, Object value);

  public void addIndexedChild(UINode child);

  public void addIndexedChild(int index, UINode child);

  public void setNamedChild(String name, UINode child);

  public void clearIndexedChildren();
}
