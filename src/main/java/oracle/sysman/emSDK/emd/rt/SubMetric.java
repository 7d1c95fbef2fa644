package oracle.sysman.emSDK.emd.rt;

import java.util.Date;

/**
 * This class provides the mechanism for metric collectors to have multiple
 * metrics share get separate cached responses for shared get data
 *
 */
public abstract class SubMetric
{
	public SubMetric(MetricCollectorThread irCollTh)
	{
		m_lastCollectedTimestamp = -1L;
		m_thread = irCollTh;
	}

	protected MetricCollectorThread getCollectorThread()
	{
		return m_thread;
	}

	/**
	 * Fetches at most once per distinct timestamp, so all metrics in one sweep share one getSample
	 * call.
	 */
	public void sample(Date irCollDate)
		throws Exception
	{
		if (m_lastCollectedTimestamp != irCollDate.getTime())
		{
			getSample(irCollDate);
			// Recorded only after getSample succeeds, so a failed fetch is tried again on the next
			// call with the same date.
			m_lastCollectedTimestamp = irCollDate.getTime();
		}
	}

	// This gets a cached value for the sub collection
	protected abstract void getSample(Date irCollDate)
		throws Exception;

	private long m_lastCollectedTimestamp;
	private MetricCollectorThread m_thread;
}
