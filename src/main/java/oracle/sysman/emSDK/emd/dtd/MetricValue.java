package oracle.sysman.emSDK.emd.dtd;

/**
 * The MetricValue element of a display or result.
 */
public class MetricValue extends DtdText
{
  String tag()
  {
    return "MetricValue";
  }

  public String toString()
  {
    return getContents();
  }
}
