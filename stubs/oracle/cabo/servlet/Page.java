// Stand-in for the UI framework's Page: a page name with its properties (the state a page URL
// carries, in an ArrayMap as the framework keeps them), and an optional State.
package oracle.cabo.servlet;

import java.util.Dictionary;
import java.util.Enumeration;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.state.State;

public class Page
{
  private final String _name;
  private final ArrayMap _props = new ArrayMap();
  private State _state;

  public Page(String name)
  {
    _name = name;
  }

  public Page(String name, Dictionary properties)
  {
    _name = name;
    if (properties != null)
      for (Enumeration e = properties.keys(); e.hasMoreElements(); )
      {
        Object key = e.nextElement();
        Object value = properties.get(key);
        if (value != null)
          _props.put(key, value.toString());
      }
  }

  public String getName()
  {
    return _name;
  }

  public String getProperty(String key)
  {
    return (String)_props.get(key);
  }

  /** A null value removes the property. */
  public void setProperty(String key, String value)
  {
    if (value == null)
      _props.remove(key);
    else
      _props.put(key, value);
  }

  public Dictionary getProperties()
  {
    return _props;
  }

  public State getState()
  {
    return _state;
  }

  public void setState(State state)
  {
    _state = state;
  }

  public String toString()
  {
    return _name + _props;
  }
}
