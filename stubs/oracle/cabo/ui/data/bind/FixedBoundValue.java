// Stand-in for the UI framework's FixedBoundValue: always the value it was given.
package oracle.cabo.ui.data.bind;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

public class FixedBoundValue implements BoundValue
{
  private final Object _value;

  public FixedBoundValue(Object value)
  {
    _value = value;
  }

  public Object getValue(RenderingContext context)
  {
    return _value;
  }
}
