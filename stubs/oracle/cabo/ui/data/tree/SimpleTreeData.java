// Stand-in for the UI framework's SimpleTreeData: a tree node holding its values (text,
// expandable) and its children under "children".
package oracle.cabo.ui.data.tree;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;

public class SimpleTreeData extends DictionaryData
{
  private final ListDataObjectList _children = new ListDataObjectList();

  public SimpleTreeData()
  {
    put("children", _children);
  }

  public void addChild(SimpleTreeData child)
  {
    _children.addItem(child);
  }

  public void setText(String text)
  {
    put("text", text);
  }

  public void setExpandable(String expandable)
  {
    put("expandable", expandable);
  }
}
