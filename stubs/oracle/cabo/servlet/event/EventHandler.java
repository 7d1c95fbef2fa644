// Stand-in for the UI framework's EventHandler: handles an event sent to a page.
package oracle.cabo.servlet.event;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;

public interface EventHandler
{
  public EventResult handleEvent(BajaContext context, Page page, PageEvent event) throws Throwable;
}
