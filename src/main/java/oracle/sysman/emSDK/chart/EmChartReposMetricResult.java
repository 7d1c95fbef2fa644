package oracle.sysman.emSDK.chart;

import oracle.sysman.emSDK.emd.dtd.MetricResult;

/**
 * A metric result built from the rows of the repository's metric history rather than from an
 * agent's response; EMDChartDataSource fills in its header, time and rows.
 */
public class EmChartReposMetricResult extends MetricResult
{
}
