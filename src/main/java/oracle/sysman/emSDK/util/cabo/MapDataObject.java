/*
 * Lets Baja read any Map as a DataObject. selectValue looks the key up directly and ignores the
 * rendering context. Every Map operation forwards to the single wrapped map, so a change made
 * through either view shows in the other.
 */
package oracle.sysman.emSDK.util.cabo;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

/**
 * A wrapper that constructs a {@link java.util.Map} from a {@link TreeMap}-
 * or {@link Map}-constructor and treats it as a {@link DataObject} for use
 * in Baja.
 */
public class MapDataObject implements DataObject, Map
{
  protected final Map m_map;


  public MapDataObject()
  {
    // A TreeMap keeps keys sorted, so keys put into a default instance must be mutually
    // comparable.
    this(new TreeMap());
  }


  public MapDataObject(Map map)
  {
    // Keeps the caller's map itself rather than a copy.
    m_map = map;
  }


  public Object selectValue(RenderingContext ignore, Object key)
  {
    return m_map.get(key);
  }


  public int size()
  {
    return m_map.size();
  }


  public boolean isEmpty()
  {
    return m_map.isEmpty();
  }


  public boolean containsKey(Object key)
  {
    return m_map.containsKey(key);
  }


  public boolean containsValue(Object value)
  {
    return m_map.containsValue(value);
  }


  public Object get(Object key)
  {
    return m_map.get(key);
  }


  public Object put(Object key, Object value)
  {
    return m_map.put(key, value);
  }


  public Object remove(Object key)
  {
    return m_map.remove(key);
  }


  public void putAll(Map map)
  {
    m_map.putAll(map);
  }


  public void clear()
  {
    m_map.clear();
  }


  public Set keySet()
  {
    return m_map.keySet();
  }


  public Collection values()
  {
    return m_map.values();
  }


  public Set entrySet()
  {
    return m_map.entrySet();
  }


  /**
   * Equality and hash are those of the wrapped map, so this object equals any Map with the same
   * entries.
   */
  public boolean equals(Object other)
  {
    return m_map.equals(other);
  }


  public int hashCode()
  {
    return m_map.hashCode();
  }
}
