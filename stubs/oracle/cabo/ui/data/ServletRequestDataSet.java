// Stand-in for the UI framework's ServletRequestDataSet: the rows a table posted back. Row i's
// value for KEY comes from the parameter NAME:KEY:i; the selection from NAME:selected.
package oracle.cabo.ui.data;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;

public class ServletRequestDataSet implements DataObject, DataObjectList
{
  private final Map _params;
  private final String _name;
  private final int _length;

  public ServletRequestDataSet(HttpServletRequest request, String name)
  {
    this(request.getParameterMap(), name);
  }

  /** params: parameter name to String[] values. */
  protected ServletRequestDataSet(Map params, String name)
  {
    _params = params;
    _name = name;
    _length = _length(params, name);
  }

  public static int getDataSetLength(HttpServletRequest request, String name)
  {
    return _length(request.getParameterMap(), name);
  }

  public String getName()
  {
    return _name;
  }

  /** The values of the parameter NAME:key, or null. */
  public String[] getValues(String key)
  {
    return (String[])_params.get(_name + ":" + key);
  }

  public int getLength()
  {
    return _length;
  }

  public DataObject getItem(final int index)
  {
    return new DataObject()
    {
      public Object selectValue(RenderingContext context, Object select)
      {
        return _first(_params.get(_name + ":" + select + ":" + index));
      }
    };
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    return _first(_params.get(_name + ":" + select));
  }

  private static Object _first(Object values)
  {
    if (values instanceof String[])
      return ((String[])values).length == 0 ? null : ((String[])values)[0];
    return values;
  }

  private static int _length(Map params, String name)
  {
    int length = 0;
    String prefix = name + ":";
    for (Iterator it = params.keySet().iterator(); it.hasNext(); )
    {
      String key = (String)it.next();
      int last = key.lastIndexOf(':');
      if (!key.startsWith(prefix) || last < prefix.length())
        continue;
      try
      {
        length = Math.max(length, Integer.parseInt(key.substring(last + 1)) + 1);
      }
      catch (NumberFormatException e)
      {
      }
    }
    return length;
  }
}
