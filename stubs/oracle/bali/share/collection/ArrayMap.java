// Stand-in for the UI framework's ArrayMap: a small Dictionary keeping its entries in the order
// they were put.
package oracle.bali.share.collection;

import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.LinkedHashMap;

public class ArrayMap extends Dictionary implements Cloneable
{
  private final LinkedHashMap _map;

  public ArrayMap()
  {
    _map = new LinkedHashMap();
  }

  public ArrayMap(int size)
  {
    _map = new LinkedHashMap(Math.max(1, size));
  }

  public ArrayMap(int size, int increment)
  {
    this(size);
  }

  public int size() { return _map.size(); }
  public boolean isEmpty() { return _map.isEmpty(); }
  public Object get(Object key) { return _map.get(key); }
  /** A null value removes the key, as a Dictionary holds no null values. */
  public Object put(Object key, Object value) { return value == null ? _map.remove(key) : _map.put(key, value); }
  public Object remove(Object key) { return _map.remove(key); }
  public Enumeration keys() { return Collections.enumeration(_map.keySet()); }
  public Enumeration elements() { return Collections.enumeration(_map.values()); }
  public boolean containsKey(Object key) { return _map.containsKey(key); }
  public void clear() { _map.clear(); }
  public String toString() { return _map.toString(); }

  public Object clone()
  {
    ArrayMap copy = new ArrayMap(_map.size());
    copy._map.putAll(_map);
    return copy;
  }
}
