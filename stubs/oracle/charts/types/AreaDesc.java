// Stand-in for the charting library's area graphic: line and fill colour of an area series.
package oracle.charts.types;

import java.awt.Color;

public class AreaDesc
{
    private Color m_lineColor, m_areaColor;
    private int m_lineWidth = 1;

    public void setLineColor(Color c) { m_lineColor = c; }
    public Color getLineColor() { return m_lineColor; }
    public void setAreaColor(Color c) { m_areaColor = c; }
    public Color getAreaColor() { return m_areaColor; }
    public void setLineWidth(int w) { m_lineWidth = w; }
    public int getLineWidth() { return m_lineWidth; }
}
