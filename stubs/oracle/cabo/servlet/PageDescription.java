// Stand-in for the UI framework's PageDescription: the event handler and renderer of one page.
package oracle.cabo.servlet;

import oracle.cabo.servlet.event.EventHandler;

public interface PageDescription
{
  public EventHandler getEventHandler(BajaContext context);

  public PageRenderer getPageRenderer(BajaContext context);

  public Object getProperty(String name, Object defaultValue);
}
