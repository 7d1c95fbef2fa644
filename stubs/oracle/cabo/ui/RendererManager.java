// Stand-in for the UI framework's renderer manager: the renderer factories by namespace.
package oracle.cabo.ui;

import java.util.HashMap;
import java.util.Map;

public class RendererManager
{
  private final Map _factories = new HashMap();

  public synchronized void registerFactory(String namespace, RendererFactory factory)
  {
    _factories.put(namespace, factory);
  }

  public synchronized Renderer getRenderer(String namespace, String localName)
  {
    RendererFactory factory = (RendererFactory)_factories.get(namespace);
    return (factory == null) ? null : factory.getRenderer(localName);
  }
}
