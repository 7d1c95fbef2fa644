// Stand-in for the UI framework's LocaleContext: the locale pages render in.
package oracle.cabo.share.nls;

import java.util.Locale;

public class LocaleContext
{
  private final Locale _locale;

  public LocaleContext(Locale locale)
  {
    _locale = (locale == null) ? Locale.getDefault() : locale;
  }

  public Locale getLocale()
  {
    return _locale;
  }
}
