package oracle.sysman.emSDK.chart;

/**
 * The legend that a chart keeps (EMChart.setLegend/getLegend); the entries drawn in the chart
 * image are ChartLegendEntry objects of the chart itself.
 */
public class ChartLegend
{
}
