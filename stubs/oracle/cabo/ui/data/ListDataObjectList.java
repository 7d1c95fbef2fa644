// Stand-in for the UI framework's ListDataObjectList: a growable list of DataObjects.
package oracle.cabo.ui.data;

import java.util.ArrayList;
import java.util.List;

public class ListDataObjectList implements DataObjectList
{
  private final List _items;

  public ListDataObjectList()
  {
    _items = new ArrayList();
  }

  public ListDataObjectList(List items)
  {
    _items = items;
  }

  public void addItem(Object item)
  {
    _items.add(item);
  }

  public void addItem(int index, Object item)
  {
    _items.add(index, item);
  }

  public DataObject removeItem(int index)
  {
    return (DataObject)_items.remove(index);
  }

  public int getLength()
  {
    return _items.size();
  }

  public DataObject getItem(int index)
  {
    return (DataObject)_items.get(index);
  }
}
