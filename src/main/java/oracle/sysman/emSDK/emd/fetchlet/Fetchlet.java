package oracle.sysman.emSDK.emd.fetchlet;

import java.util.Properties;

import oracle.sysman.emSDK.emd.dtd.MetricResult;

/**
 * What the agent loads to collect a metric: given the metric's properties from its metadata, it
 * returns the rows of values.
 */
public interface Fetchlet
{
  public MetricResult getMetric(Properties metricDef) throws FetchletException;
}
