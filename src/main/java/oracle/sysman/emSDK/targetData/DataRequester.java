package oracle.sysman.emSDK.targetData;

/**
 * DataRequester builds a tree of Targets, with their metrics and
 * alerts, from the repository for a DataRequest.
 *
 */

public interface DataRequester
{
	public Target[] getMetricValues( DataRequest request )
		throws DataRequestException;

	public Target[] getAlerts( DataRequest request )
		throws DataRequestException;

	public Target[] getTargets( DataRequest request )
		throws DataRequestException;
}
