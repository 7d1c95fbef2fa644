// Stand-in for the UI framework's ConfigurationImpl: settings held in a map.
package oracle.cabo.share.config;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationImpl extends Configuration
{
  private final Map _props = new HashMap();

  public synchronized Object getProperty(Object key)
  {
    return _props.get(key);
  }

  public synchronized void putProperty(Object key, Object value)
  {
    _props.put(key, value);
  }
}
