// Stand-in for the UI framework's DataBoundValue: selects a key from the DataObject that is
// current while rendering (a table row, or the page's data).
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public class DataBoundValue implements BoundValue
{
  private final DataObject _data;
  private final Object _select;

  public DataBoundValue(Object select)
  {
    this(null, select);
  }

  public DataBoundValue(DataObject data, Object select)
  {
    _data = data;
    _select = select;
  }

  public Object getValue(RenderingContext context)
  {
    DataObject data = (_data != null) ? _data
                      : (context == null ? null : context.getCurrentDataObject());
    return (data == null) ? null : data.selectValue(context, _select);
  }
}
