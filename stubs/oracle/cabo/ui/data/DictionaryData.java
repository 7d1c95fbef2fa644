// Stand-in for the UI framework's DictionaryData: a mutable DataObject holding key/value pairs.
package oracle.cabo.ui.data;

import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.cabo.ui.RenderingContext;

public class DictionaryData implements KeyedDataObject
{
  private final Map _map = new LinkedHashMap();

  public DictionaryData()
  {
  }

  public DictionaryData(Dictionary values)
  {
    for (Enumeration e = values.keys(); e.hasMoreElements(); )
    {
      Object key = e.nextElement();
      _map.put(key, values.get(key));
    }
  }

  public DictionaryData(Object key, Object value)
  {
    put(key, value);
  }

  public Object get(Object key)
  {
    return _map.get(key);
  }

  /** A null value removes the key. */
  public void put(Object key, Object value)
  {
    if (value == null)
      _map.remove(key);
    else
      _map.put(key, value);
  }

  public Object remove(Object key)
  {
    return _map.remove(key);
  }

  public int size()
  {
    return _map.size();
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    return _map.get(select);
  }

  public void updateValue(RenderingContext context, Object select, Object value)
  {
    put(select, value);
  }

  public Enumeration keys(RenderingContext context)
  {
    return Collections.enumeration(_map.keySet());
  }

  public String toString()
  {
    return _map.toString();
  }
}
