// Stand-in for the UI framework's EventResult: what an event handler returns, the page to show
// next and properties for its rendering; the servlet keeps it in the BajaContext.
package oracle.cabo.servlet.event;

import java.util.HashMap;
import java.util.Map;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;

public class EventResult
{
  private static final String RESULT_KEY = "eventResult";

  private final Object _result;
  private final Map _props = new HashMap();

  public EventResult(Page page)
  {
    _result = page;
  }

  /** The result as handed in: the next page. */
  public Object getResult()
  {
    return _result;
  }

  public Page getPage()
  {
    return (_result instanceof Page) ? (Page)_result : null;
  }

  public Object getProperty(Object key)
  {
    return _props.get(key);
  }

  public void setProperty(Object key, Object value)
  {
    _props.put(key, value);
  }

  /** The result of the event handled in this request, or null. */
  public static EventResult getEventResult(BajaContext context)
  {
    return (EventResult)context.getProperty(EventResult.class.getName(), RESULT_KEY);
  }

  public static void setEventResult(BajaContext context, EventResult result)
  {
    context.setProperty(EventResult.class.getName(), RESULT_KEY, result);
  }
}
