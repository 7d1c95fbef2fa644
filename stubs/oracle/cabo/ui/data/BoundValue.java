// Stand-in for the UI framework's BoundValue: a value worked out at rendering time.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public interface BoundValue
{
  public Object getValue(RenderingContext context);
}
