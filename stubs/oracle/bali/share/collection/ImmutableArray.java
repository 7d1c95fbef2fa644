// Stand-in for the UI framework's ImmutableArray: a read-only list over an array.
package oracle.bali.share.collection;

public class ImmutableArray
{
  private final Object[] _items;

  public ImmutableArray(Object[] items)
  {
    _items = items.clone();
  }

  public int size()
  {
    return _items.length;
  }

  public Object get(int index)
  {
    return _items[index];
  }
}
