package oracle.sysman.emSDK.emd.dtd;

/**
 * The Description element of a display or result.
 */
public class Description extends DtdText
{
  String tag()
  {
    return "Description";
  }
}
