package oracle.sysman.emSDK.emd.dtd;

/**
 * Reads a MetricResult document.
 */
public class MetricResultHandler extends DtdHandler
{
  public MetricResultHandler()
  {
    super("MetricResult");
  }

  public MetricResult getResult()
  {
    return (MetricResult)getParsedObject("MetricResult");
  }
}
