// Stand-in for the UI framework's PageEventFlattenedDataSet: the table rows an event posted,
// named like those of ServletRequestDataSet.
package oracle.cabo.servlet.ui.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.data.ServletRequestDataSet;

public class PageEventFlattenedDataSet extends ServletRequestDataSet
{
  public PageEventFlattenedDataSet(PageEvent event, String name)
  {
    super(_values(event), name);
  }

  private static Map _values(PageEvent event)
  {
    Map values = new HashMap();
    for (Iterator it = event.getParameters().keySet().iterator(); it.hasNext(); )
    {
      String key = (String)it.next();
      values.put(key, event.getParameterValues(key));
    }
    return values;
  }
}
