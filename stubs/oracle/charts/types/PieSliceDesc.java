// Stand-in for the charting library's pie slice: label, value and colour of one slice.
package oracle.charts.types;

import java.awt.Color;

public class PieSliceDesc
{
    private final String m_label;
    private final double m_value;
    private Color m_background;

    public PieSliceDesc(String label, double value)
    {
        m_label = label;
        m_value = value;
    }

    public String getLabel() { return m_label; }
    public double getValue() { return m_value; }
    public void setBackground(Color c) { m_background = c; }
    public Color getBackground() { return m_background; }
}
