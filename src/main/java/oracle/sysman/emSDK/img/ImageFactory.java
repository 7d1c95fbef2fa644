package oracle.sysman.emSDK.img;

import java.util.Properties;

/**
 * Makes dynamic images; registered by name with the ImageFactoryManager and
 * called by the ImageServlet for /image/&lt;name&gt; requests.
 */
public interface ImageFactory
{
  public String getName();

  public DynamicImage getImage(DynamicImageContext ctx, Properties props);
}
