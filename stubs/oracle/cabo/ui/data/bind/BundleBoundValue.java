// Stand-in for the UI framework's BundleBoundValue: a string of a resource bundle, looked up in
// the rendering locale.
package oracle.cabo.ui.data.bind;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

public class BundleBoundValue implements BoundValue
{
  private final String _bundle;
  private final String _key;

  public BundleBoundValue(String bundleName, String key)
  {
    _bundle = bundleName;
    _key = key;
  }

  public Object getValue(RenderingContext context)
  {
    Locale locale = (context == null || context.getLocaleContext() == null)
                    ? Locale.getDefault() : context.getLocaleContext().getLocale();
    try
    {
      return ResourceBundle.getBundle(_bundle, locale).getObject(_key);
    }
    catch (MissingResourceException e)
    {
      return null;
    }
  }
}
