package oracle.sysman.emd.admin;

import java.util.ListResourceBundle;

/**
 * Messages of the agent's administration pages.
 */
public class EmdResourceBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return new Object[][] {};
  }
}
