// Stand-in for the UI framework's RenderingContext: what rendering needs (output, data, locale,
// properties, URL encoding).
package oracle.cabo.ui;

import oracle.cabo.share.config.Configuration;
import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.ui.data.DataObject;

public interface RenderingContext
{
  public OutputMethod getOutputMethod();

  public LocaleContext getLocaleContext();

  public Configuration getConfiguration();

  public URLEncoder getURLEncoder();

  public Object getStyleContext();

  public Object getProperty(Object namespace, Object key);

  public void setProperty(Object namespace, Object key, Object value);

  /** A property set while rendering; depth is ignored by this stand-in. */
  public Object getLocalProperty(int depth, Object key, Object defaultValue);

  public void setLocalProperty(Object key, Object value);

  /** The DataObject of the given namespace and name from the page's data providers, or null. */
  public DataObject getDataObject(String namespace, String name);

  /** The DataObject that bound values select from (a table row while one renders). */
  public DataObject getCurrentDataObject();

  public void setCurrentDataObject(DataObject data);
}
