// Stand-in for the UI framework's ArrayDataSet: a list of DataObjects over an array; as a
// DataObject it selects from its first row.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public class ArrayDataSet implements DataObject, DataObjectList
{
  private final DataObject[] _items;

  public ArrayDataSet(DataObject[] items)
  {
    _items = (items == null) ? new DataObject[0] : items;
  }

  /** One row a value, each holding the value under the given key. */
  public ArrayDataSet(Object[] values, Object key)
  {
    _items = new DataObject[values == null ? 0 : values.length];
    for (int i = 0; i < _items.length; i++)
      _items[i] = new DictionaryData(key, values[i]);
  }

  public int getLength()
  {
    return _items.length;
  }

  public DataObject getItem(int index)
  {
    return _items[index];
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    return (_items.length == 0) ? null : _items[0].selectValue(context, select);
  }
}
