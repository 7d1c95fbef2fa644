package oracle.sysman.emSDK.emd.rt;

/**
 * Exception signalling a warning raised during metric collection.
 *
 */
public class MetricCollectorWarningException extends Exception
{
	public MetricCollectorWarningException(String irString)
	{
		super(irString);
	}
}
