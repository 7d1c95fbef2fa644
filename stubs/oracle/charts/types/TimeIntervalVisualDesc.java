// Stand-in for the charting library's drawn time interval: an interval and the box that shows it.
package oracle.charts.types;

public class TimeIntervalVisualDesc
{
    private final TimeIntervalDesc m_interval;
    private final BevelRectIconDesc m_box = new BevelRectIconDesc();

    public TimeIntervalVisualDesc(TimeIntervalDesc interval) { m_interval = interval; }
    public TimeIntervalDesc getTimeIntervalDesc() { return m_interval; }
    public BevelRectIconDesc getBevelRectIconDesc() { return m_box; }
}
