package oracle.sysman.wbem;

import java.util.ListResourceBundle;

/**
 * Messages of the WBEM provider, by number.
 */
public class WbemResource extends ListResourceBundle
{
  private static final Object[][] contents = {
    { "9006", "Unable to connect to the repository database" },
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
