// Stand-in for the UI framework's AttributeKey: the name of a node attribute; one instance a name.
package oracle.cabo.ui;

import java.util.HashMap;
import java.util.Map;

public class AttributeKey
{
  private static final Map _keys = new HashMap();
  private final String _name;

  private AttributeKey(String name)
  {
    _name = name;
  }

  public static synchronized AttributeKey getAttributeKey(String name)
  {
    AttributeKey key = (AttributeKey)_keys.get(name);
    if (key == null)
      _keys.put(name, key = new AttributeKey(name));
    return key;
  }

  public String getAttributeName()
  {
    return _name;
  }

  public String toString()
  {
    return _name;
  }
}
