// Stand-in for the charting library's grid description: whether and how the grid lines of an axis
// are drawn (style 2 dotted, otherwise solid).
package oracle.charts.types;

import java.awt.Color;

public class GridDesc
{
    private boolean m_draw = false;
    private Color m_color = Color.lightGray;
    private int m_style, m_styleThreshold;

    public boolean getDrawGrid() { return m_draw; }
    public void setDrawGridOff() { m_draw = false; }
    public void setDrawGrid(boolean b) { m_draw = b; }
    public void setColor(Color c) { m_color = c; }
    public Color getColor() { return m_color; }
    public void setGridStyle(int s) { m_style = s; }
    public int getGridStyle() { return m_style; }
    public void setGridStyleThreshold(int t) { m_styleThreshold = t; }
}
