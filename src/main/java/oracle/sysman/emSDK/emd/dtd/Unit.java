package oracle.sysman.emSDK.emd.dtd;

/**
 * The Unit element of a display or result.
 */
public class Unit extends DtdText
{
  String tag()
  {
    return "Unit";
  }
}
