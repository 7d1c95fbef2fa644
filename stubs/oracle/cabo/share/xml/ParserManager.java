// Stand-in for the UI framework's ParserManager: the node types registered by namespace.
package oracle.cabo.share.xml;

import java.util.HashMap;
import java.util.Map;

public class ParserManager
{
  private final Map _factories = new HashMap();

  public synchronized void registerFactory(Class type, String namespace, Object factory)
  {
    _factories.put(namespace + ":" + type.getName(), factory);
  }

  public synchronized Object getFactory(Class type, String namespace)
  {
    return _factories.get(namespace + ":" + type.getName());
  }
}
