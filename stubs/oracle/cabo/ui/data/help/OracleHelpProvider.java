// Stand-in for the UI framework's help provider: URLs of the help system and its topics, under a
// base URL that may differ by locale.
package oracle.cabo.ui.data.help;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.cabo.share.url.EncoderUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataProvider;

public class OracleHelpProvider implements DataProvider
{
  private final String _baseURL;
  private final Map _byLocale = new HashMap();

  public OracleHelpProvider(String baseURL)
  {
    _baseURL = baseURL;
  }

  public void registerLocaleSpecificServlet(Locale locale, String baseURL)
  {
    _byLocale.put(locale, baseURL);
  }

  /** The URL showing the help topic. */
  public Object selectHelpTopicsValue(RenderingContext context, String topic)
  {
    return _base(context) + "?topic=" + EncoderUtils.encodeString(topic, "UTF-8");
  }

  /** The URL of the help system; key "frontPage" and any other give its front page. */
  public Object selectHelpSystemValue(RenderingContext context, String key)
  {
    return _base(context);
  }

  public DataObject getDataObject(final RenderingContext context, String namespace, String name)
  {
    return new DataObject()
    {
      public Object selectValue(RenderingContext c, Object select)
      {
        return selectHelpTopicsValue(c, String.valueOf(select));
      }
    };
  }

  private String _base(RenderingContext context)
  {
    if (context != null && context.getLocaleContext() != null)
    {
      Locale l = context.getLocaleContext().getLocale();
      String url = (String)_byLocale.get(l);
      if (url == null)
        url = (String)_byLocale.get(new Locale(l.getLanguage(), ""));
      if (url != null)
        return url;
    }
    return _baseURL;
  }
}
