// Stand-in for the UI framework's PagedDataObjectList: a window of rows of another list.
package oracle.cabo.ui.data;

public class PagedDataObjectList implements DataObjectList
{
  private final DataObjectList _list;
  private final int _start;
  private final int _size;

  /** The rows from start (from 0), size of them (the callers' order: list, block size, start). */
  public PagedDataObjectList(DataObjectList list, int size, int start)
  {
    _list = list;
    _start = start;
    _size = size;
  }

  public int getLength()
  {
    return Math.max(0, Math.min(_size, _list.getLength() - _start));
  }

  public DataObject getItem(int index)
  {
    return _list.getItem(_start + index);
  }
}
