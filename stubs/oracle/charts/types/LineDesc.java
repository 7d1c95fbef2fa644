// Stand-in for the charting library's line graphic: line colour and the marker drawn at each point
// (type 0 none, 1 circle, 2 square, 3 diamond, 5 plus, 6 x).
package oracle.charts.types;

import java.awt.Color;

public class LineDesc
{
    private Color m_lineColor, m_markerColor;
    private int m_markerType;
    private float m_markerScale = 1.0f;

    public void setLineColor(Color c) { m_lineColor = c; }
    public Color getLineColor() { return m_lineColor; }
    public void setMarkerColor(Color c) { m_markerColor = c; }
    public Color getMarkerColor() { return m_markerColor; }
    public void setMarkerType(int t) { m_markerType = t; }
    public int getMarkerType() { return m_markerType; }
    public void setMarkerScale(float s) { m_markerScale = s; }
    public float getMarkerScale() { return m_markerScale; }
}
