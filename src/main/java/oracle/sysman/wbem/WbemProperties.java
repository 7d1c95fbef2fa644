package oracle.sysman.wbem;

import java.io.InputStream;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Settings of the WBEM provider (the repository it reads: DATABASE_CONNECT_STRING, DATABASE_USER,
 * DATABASE_USER_PASSWORD), read from wbem.properties on the class path; a system property of the
 * same name overrides the file.
 */
public class WbemProperties
{
  private static Properties props = new Properties();

  public static String getProperty(String name)
  {
    return System.getProperty(name, props.getProperty(name));
  }

  public static WbemResource getBundle()
  {
    return (WbemResource)ResourceBundle.getBundle("oracle.sysman.wbem.WbemResource");
  }

  static {
    try
    {
      InputStream in = WbemProperties.class.getResourceAsStream("/wbem.properties");
      if (in != null) {
        props.load(in);
        in.close();
      }
    }
    catch (java.io.IOException ex)
    {
    }
  }
}
