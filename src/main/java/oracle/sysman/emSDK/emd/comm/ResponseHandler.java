package oracle.sysman.emSDK.emd.comm;

import oracle.sysman.emSDK.xml.MultiHandler;

/**
 * Reads an EMDResponse with the documents it carries.
 */
public class ResponseHandler extends RequestHandler
{
  public ResponseHandler()
  {
    super(Response.TAGNAME);
  }

  public static MultiHandler getFullResponseHandler()
  {
    return register(new ResponseHandler());
  }
}
