// Stand-in for the UI framework's DataProvider: hands out DataObjects by namespace and name.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public interface DataProvider
{
  public DataObject getDataObject(RenderingContext context, String namespace, String name);
}
