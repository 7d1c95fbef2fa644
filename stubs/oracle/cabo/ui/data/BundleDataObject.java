// Stand-in for the UI framework's BundleDataObject: selects the strings of a resource bundle.
package oracle.cabo.ui.data;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;

public class BundleDataObject implements DataObject
{
  private final ResourceBundle _bundle;

  public BundleDataObject(ResourceBundle bundle)
  {
    _bundle = bundle;
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    try
    {
      return _bundle.getObject(String.valueOf(select));
    }
    catch (MissingResourceException e)
    {
      return null;
    }
  }
}
