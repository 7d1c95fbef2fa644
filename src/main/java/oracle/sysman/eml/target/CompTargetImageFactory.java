package oracle.sysman.eml.target;

import java.util.Properties;

import oracle.sysman.emSDK.img.DynamicImage;
import oracle.sysman.emSDK.img.DynamicImageContext;
import oracle.sysman.emSDK.img.ImageFactory;

/**
 * The image factory of the composite target pages ("target"): the pages ask it for their
 * "composite_performance" chart. No chart builder for composite targets stands in the console,
 * so it has no image to give, and the image servlet answers the request with none.
 */
public class CompTargetImageFactory implements ImageFactory
{
  public String getName()
  {
    return "target";
  }

  public DynamicImage getImage(DynamicImageContext ctx, Properties props)
  {
    return null;
  }
}
