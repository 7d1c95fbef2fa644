// Stand-in for the UI framework's state manager: makes the States of a session (kept in it).
package oracle.cabo.servlet.state;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

public class StateManager implements Serializable
{
  private static final String KEY = StateManager.class.getName();

  public static StateManager getStateManager(HttpSession session)
  {
    if (session == null)
      return null;
    synchronized (session)
    {
      StateManager m = (StateManager)session.getAttribute(KEY);
      if (m == null)
        session.setAttribute(KEY, m = new StateManager());
      return m;
    }
  }

  public MutableState getNewState()
  {
    return new MapState();
  }

  static class MapState implements MutableState, Serializable
  {
    private final Map _values = new HashMap();

    public boolean isExpired()
    {
      return false;
    }

    public synchronized Object getValue(String key)
    {
      return _values.get(key);
    }

    public synchronized void putValue(String key, Object value)
    {
      _values.put(key, value);
    }
  }
}
