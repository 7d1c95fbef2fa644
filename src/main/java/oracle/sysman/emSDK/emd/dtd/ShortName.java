package oracle.sysman.emSDK.emd.dtd;

/**
 * The ShortName element of a display or result.
 */
public class ShortName extends DtdText
{
  String tag()
  {
    return "ShortName";
  }
}
