// Stand-in for the charting library's axis chart style: whether the axis lines are drawn.
package oracle.charts.types;

public class AxisChartStyleDesc
{
    private boolean m_axisLines = true;

    public void setEnableAxisLines(boolean b) { m_axisLines = b; }
    public boolean getEnableAxisLines() { return m_axisLines; }
}
