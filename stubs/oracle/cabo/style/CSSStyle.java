// Stand-in for the UI framework's CSSStyle: CSS properties, written as an inline style.
package oracle.cabo.style;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import oracle.bali.share.collection.ImmutableArray;

public class CSSStyle implements Style
{
  private final Map _props = new LinkedHashMap();

  public CSSStyle()
  {
  }

  public CSSStyle(Properties props)
  {
    _props.putAll(props);
  }

  public void setProperty(String name, String value)
  {
    if (value == null)
      _props.remove(name);
    else
      _props.put(name, value);
  }

  public String getProperty(String name)
  {
    return (String)_props.get(name);
  }

  public Object getParsedProperty(Object key)
  {
    String v = getProperty(String.valueOf(key));
    if (v == null || !FONT_FAMILIES_KEY.equals(key))
      return v;
    String[] names = v.split(",");
    for (int i = 0; i < names.length; i++)
      names[i] = names[i].trim().replace("\"", "").replace("'", "");
    return new ImmutableArray(names);
  }

  /** The inline form, "name:value;name:value". */
  public String toInlineString()
  {
    StringBuffer b = new StringBuffer();
    for (Iterator it = _props.entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry e = (Map.Entry)it.next();
      b.append(e.getKey()).append(':').append(e.getValue()).append(it.hasNext() ? ";" : "");
    }
    return b.toString();
  }

  public String toString()
  {
    return toInlineString();
  }
}
