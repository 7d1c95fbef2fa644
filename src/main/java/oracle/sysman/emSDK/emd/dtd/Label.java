package oracle.sysman.emSDK.emd.dtd;

/**
 * The Label element of a display or result.
 */
public class Label extends DtdText
{
  String tag()
  {
    return "Label";
  }
}
