// Stand-in for the charting library's subchart separator: the strip drawn between subcharts.
package oracle.charts.types;

import java.awt.Color;

public class SubChartSeparatorStyleDesc
{
    private Color m_background = Color.lightGray, m_edge = Color.black;

    public void setBackgroundColor(Color c) { m_background = c; }
    public Color getBackgroundColor() { return m_background; }
    public void setEdgeColor(Color c) { m_edge = c; }
    public Color getEdgeColor() { return m_edge; }
}
