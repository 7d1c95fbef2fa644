package oracle.sysman.emSDK.emd.rt;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

import org.apache.log4j.Category;

/**

A MetricCollectorTargetMetric class used to collect metrics for an agent target
*/

public class EmdTargetMetric 
	extends MetricCached {

	/**
	Constructor
	@param metricId The metric Id
	@param collectorThread The thread executing this metric
	*/
	public EmdTargetMetric(String metricId, MetricCollectorThread collectorThread) {
		super(metricId, collectorThread);
	}


	/**
	* Method used to get the metric data
	* @param collectionTime The collection time for this data
	* @param context The context required for the collection
	* @return MetricResult used to store the data
	* @exception Exception
	*/
	protected MetricResult 
	getData(Date collectionTime, Object context) 
	throws Exception {
		MetricCollectorThread collectorThread = getCollectorThread();
		Date interval = (Date)collectorThread.getThreadState("COLLECT_DATE");
		
		Vector queries = null;
		boolean newInterval = false;
		EmdTargetMetric[] metricArray = null;
		if (collectorThread.isAlive()) {

			// if we've already gotten the results for this interval, get them out of the 
			// thread state, no need to re-query
			if (interval == null || !interval.equals(collectionTime)) {
	
				Vector metricVector = collectorThread.getMetrics();
				MetricCollectorTarget target = getCollectorThread().getTarget();
				// If we have more than one metric, create the metric queries Vector
				// necessary to do multi-metric query
				if (metricVector.size() > 1) {
					metricArray = new EmdTargetMetric[metricVector.size()];
					for (int i = 0; i < metricVector.size(); i++) {
						MetricCached m = (MetricCached)metricVector.elementAt(i);
						metricArray[i] = (EmdTargetMetric)m;
						if (i == 0) {
							queries = new Vector();
						}
						MetricQuery query = new MetricQuery(target.getTargetType(), target.getTargetName(), m.getMetricId());
						queries.addElement(query);
					}
				}
				// COLLECT_DATE is stored only after the query succeeds, so the other metrics of
				// this interval find the BATCH_RESULTS written for it.
				newInterval = true;
			}	// interval != collection time
			else {
				// This assumes an earlier metric in this interval stored BATCH_RESULTS with an
				// entry for this metric.
				MetricResult batchResult = (MetricResult)((Hashtable)collectorThread.getThreadState("BATCH_RESULTS")).get(this);
				setResultHeader(batchResult);
				setMetricResult(batchResult);
				return batchResult;
			}
		} // if collector thread is alive
	
		// The cached flag is true only on this metric's first call on the thread, and false after
		// that.
		Boolean b = (Boolean)getCollectorThread().getThreadState("CACHED_" + getMetricId());
		if (b == null) {
			b = Boolean.TRUE;
			// only want to get cached metric once
			getCollectorThread().setThreadState("CACHED_" + getMetricId(), Boolean.FALSE);
		}
		MetricResult metricResult = new MetricResult();
				
		try {			
			if (queries == null && m_metricQuery == null) {
				MetricCollectorTarget target = getCollectorThread().getTarget();
				m_metricQuery = new MetricQuery(target.getTargetType(), target.getTargetName(), getMetricId());
			}
			EMDClient emdClient = (EMDClient)getCollectorThread().getDedicatedConnection();			

			if (queries == null) {
				metricResult = emdClient.getMetric(m_metricQuery, b.booleanValue());				
			}
			else {
				MetricResultSet metricResults = emdClient.getMetrics(queries, b.booleanValue());
				Hashtable resultsTable = new Hashtable(metricArray.length);
				for (int i = 0; i< metricArray.length; i++) {
					EmdTargetMetric m = metricArray[i];
					// Results are matched to metrics by position, so getResults(i) must come back
					// in the same order as the queries vector.
					MetricResult mr = metricResults.getResult(i);
					resultsTable.put(m, mr);
					if (this.equals(m)) {
						// it is me, set return result
						metricResult = mr;
					}
				}
				collectorThread.setThreadState("BATCH_RESULTS", resultsTable);
			}
			if (newInterval) {
				collectorThread.setThreadState("COLLECT_DATE", collectionTime);
			}
			
			// set metric's result header, data
			setResultHeader(metricResult);
			setMetricResult(metricResult);
			return metricResult;
		}
		catch (Exception e) {
	    	m_log.error("ERROR in EmdTargetMetric.getData(): " + e.toString());
	    	throw e;
		}
	}


	protected void setResultHeader(MetricResult mres) {

		// convert query metric col types back to MetricColTypes so we can pull metric
		// attributes

		Vector colTypes = mres.getTypeHdr().getColTypes();
		TypeHeader hdr = new TypeHeader();
		for (int i = 0; i < colTypes.size(); i++) {
			ColType col = (ColType)colTypes.elementAt(i);
			// Columns of the first metric type are swapped for MetricColType instances so that
			// precision can be read later.
			if (col.getType().equals(Metric.TYPES[0])) {
				hdr.addColType(getColType(col.getName()));
			}
			else {
				hdr.addColType(col);
			}
		}

		mres.setTypeHdr(hdr);
		Vector valueRows = mres.getValueRows();
		if (valueRows != null) {
			for (int i = 0; i < valueRows.size(); i++) {
				ValueRow valueRow = (ValueRow)valueRows.elementAt(i);
				// Each row is pointed back at this result so that it resolves columns against the
				// rewritten header.
				valueRow.setResult(mres);
			}  // for each value row
		}
	}  // setResultHeader


	private MetricColType getColType(String name) {
		MetricColType colType = null;
		if (m_colTypes != null) {
			colType = (MetricColType)m_colTypes.get(name);
		}

		if (colType == null) {
			// Unknown columns get the default precision. The instance is reused so the same column
			// keeps the same object.
			colType = new MetricColType(name, Metric.TYPES[0], MetricCached.DEFAULT_PRECISION);		
			if (m_colTypes == null) {
				m_colTypes = new Hashtable();
			}
			m_colTypes.put(name, colType);
		}
		return colType;

	}

private MetricQuery m_metricQuery = null;
private Hashtable m_colTypes = null;


private static Category m_log = Category.getInstance(EmdTargetMetric.class);

}
