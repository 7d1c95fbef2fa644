package oracle.sysman.emSDK.jsp;

import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.bind.BundleBoundValue;

/**
 * Page refreshed tag whose format text is the "data retrieved" message.
 */
public class DataRetrievedTag extends PageRefreshedTag 
{
  static Class sdkUIMsgClass;
  
  /**
   * Builds the format text from the bundle's DATA_RETRIEVED key, using the bundle class's name as
   * the bundle base name.
   */
  protected BoundValue getFormatBoundValue()
  {
    // The message bundle class is looked up lazily and cached
    return new BundleBoundValue(((sdkUIMsgClass == null)
             ? (sdkUIMsgClass = classForName("oracle.sysman.emSDK.eml.SDKUIMsg")) : sdkUIMsgClass).getName(),
             "DATA_RETRIEVED");
  }
  
  static Class classForName(String s)
  {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      // A missing bundle class becomes an Error, so callers do not need to handle a checked
      // exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
