// Stand-in for the charting library's fill description: interior and edge colour of a shape.
package oracle.charts.types;

import java.awt.Color;

public class FillEdgeDesc
{
    private Color m_color, m_edgeColor;

    public void setColor(Color c) { m_color = c; }
    public Color getColor() { return m_color; }
    public void setEdgeColor(Color c) { m_edgeColor = c; }
    public Color getEdgeColor() { return m_edgeColor; }
}
