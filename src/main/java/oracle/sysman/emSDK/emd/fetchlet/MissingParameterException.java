package oracle.sysman.emSDK.emd.fetchlet;

/**
 * A property the fetchlet needs is not in the metric's definition.
 */
public class MissingParameterException extends FetchletException
{
  public MissingParameterException(String msg)
  {
    super(msg);
  }
}
