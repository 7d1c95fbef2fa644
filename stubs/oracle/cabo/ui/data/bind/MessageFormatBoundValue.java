// Stand-in for the UI framework's MessageFormatBoundValue: formats a bound pattern with bound
// arguments through java.text.MessageFormat.
package oracle.cabo.ui.data.bind;

import java.text.MessageFormat;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

public class MessageFormatBoundValue implements BoundValue
{
  private final BoundValue _pattern;
  private final BoundValue[] _args;

  public MessageFormatBoundValue(BoundValue pattern, BoundValue[] args)
  {
    _pattern = pattern;
    _args = args;
  }

  public Object getValue(RenderingContext context)
  {
    Object pattern = _pattern.getValue(context);
    if (pattern == null)
      return null;
    Object[] values = new Object[_args.length];
    for (int i = 0; i < values.length; i++)
      values[i] = _args[i].getValue(context);
    return MessageFormat.format(pattern.toString(), values);
  }
}
