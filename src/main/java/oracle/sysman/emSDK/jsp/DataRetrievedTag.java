package oracle.sysman.emSDK.jsp;

import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.bind.BundleBoundValue;

/**
 * Page refreshed tag whose format text is the "data retrieved" message.
 */
public class DataRetrievedTag extends PageRefreshedTag 
{
  /**
   * Builds the format text from the bundle's DATA_RETRIEVED key, using the bundle class's name as
   * the bundle base name.
   */
  protected BoundValue getFormatBoundValue()
  {
    return new BundleBoundValue(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
             "DATA_RETRIEVED");
  }
}
