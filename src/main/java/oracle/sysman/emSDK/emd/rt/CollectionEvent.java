package oracle.sysman.emSDK.emd.rt;

/**
 * Class used to encapsulate a MetricCollector thread at collection event time
 */
public class CollectionEvent {
	/**
	 * CollectionEvent constructor
	 * @param thread MetricCollectorThread for which this collection event
	 *		  occurred.
	 */
	public CollectionEvent(MetricCollectorThread thread) {
		// This holds the thread passed in, which may be null.
		m_thread = thread;
	}

	public MetricCollectorThread getThread() {
		return m_thread;
	}

	private MetricCollectorThread m_thread;
}
