// Stand-in for the UI framework's KeyedDataObject: a DataObject that can list its keys.
package oracle.cabo.ui.data;

import java.util.Enumeration;

import oracle.cabo.ui.RenderingContext;

public interface KeyedDataObject extends DataObject
{
  public Enumeration keys(RenderingContext context);
}
