package oracle.sysman.emSDK.targetData;

/**
 * MetricColumnRequest is a request for a specific column of a specific metric
 *
 */

public class MetricColumnRequest
	extends Column
{
	/**
	 * A column named only for the request; it holds no values here.
	 */
	public MetricColumnRequest( String name )
	{
		super(name);
	}
}
