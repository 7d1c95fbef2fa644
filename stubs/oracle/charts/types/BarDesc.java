// Stand-in for the charting library's bar graphic: colour and width in pixels of a bar series.
package oracle.charts.types;

import java.awt.Color;

public class BarDesc
{
    private Color m_color;
    private int m_width;

    public void setBarColor(Color c) { m_color = c; }
    public Color getBarColor() { return m_color; }
    public void setBarWidth(int w) { m_width = w; }
    public int getBarWidth() { return m_width; }
}
