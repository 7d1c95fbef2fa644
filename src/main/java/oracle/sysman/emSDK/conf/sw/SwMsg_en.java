package oracle.sysman.emSDK.conf.sw;

/**
 * Inherits the default table unchanged.
 */
public class SwMsg_en extends SwMsg
{
  // English is default
}
