// Stand-in for the charting library's time band: intervals shaded over the time axis.
package oracle.charts.types;

public class TimeBandDesc
{
    private boolean m_foreground;
    private TimeIntervalVisualDesc[] m_intervals = new TimeIntervalVisualDesc[0];
    private SideIconDesc m_sideIcons;

    public void setRenderInForeground(boolean b) { m_foreground = b; }
    public boolean getRenderInForeground() { return m_foreground; }
    public void setTimeBandIntervalsVisual(TimeIntervalVisualDesc[] v) { m_intervals = v; }
    public TimeIntervalVisualDesc[] getTimeBandIntervalsVisual() { return m_intervals; }
    public void setSideIconDesc(SideIconDesc d) { m_sideIcons = d; }
    public SideIconDesc getSideIconDesc() { return m_sideIcons; }
}
