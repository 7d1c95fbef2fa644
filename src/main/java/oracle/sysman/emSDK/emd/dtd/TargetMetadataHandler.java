package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.AlreadyRegisteredException;
import oracle.sysman.emSDK.xml.MultiHandler;

/**
 * Reads a TargetMetadata document.
 */
public class TargetMetadataHandler extends DtdHandler
{
  public TargetMetadataHandler()
  {
    super("TargetMetadata");
  }

  public TargetMetadata getMetadata()
  {
    return (TargetMetadata)getParsedObject("TargetMetadata");
  }

  public static MultiHandler createMetaDataHandler()
  {
    MultiHandler m = new MultiHandler();
    try
    {
      m.registerHandler(new TargetMetadataHandler());
    }
    catch (AlreadyRegisteredException e)
    {
    }
    return m;
  }
}
