// Stand-in for the UI framework's DefaultingBoundValue: a bound value, or a default when it is null.
package oracle.cabo.ui.data.bind;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

public class DefaultingBoundValue implements BoundValue
{
  private final BoundValue _value;
  private final Object _default;

  public DefaultingBoundValue(BoundValue value, Object defaultValue)
  {
    _value = value;
    _default = defaultValue;
  }

  public Object getValue(RenderingContext context)
  {
    Object v = _value.getValue(context);
    return (v == null) ? _default : v;
  }
}
