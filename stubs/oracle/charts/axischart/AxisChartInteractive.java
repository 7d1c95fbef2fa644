// Stand-in for the charting library's interactive axis chart: an axis chart that also gives the
// image map areas of its time band and keeps SVG event scripts for its series.
package oracle.charts.axischart;

import java.util.HashMap;

import oracle.charts.types.ImageMapAreaDesc;

public class AxisChartInteractive extends AxisChart
{
    private boolean m_timeBandImageMap;
    private final HashMap m_legendScripts = new HashMap(), m_seriesScripts = new HashMap();

    public void setEnableTimeBandImageMapArea(boolean b) { m_timeBandImageMap = b; }
    public ImageMapAreaDesc getTimeBandImageMapAreaDesc() { return m_timeBandAreas; }
    public ImageMapAreaDesc getTimeBandSideImageMapAreaDesc() { return m_timeBandSideAreas; }
    public void setSVGScriptLegend(String series, String script) { m_legendScripts.put(series, script); }
    public void setSVGScriptSeries(String series, String script) { m_seriesScripts.put(series, script); }
}
