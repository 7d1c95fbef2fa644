// Stand-in for the charting library's threshold line: a labelled horizontal line at a value.
package oracle.charts.types;

import java.awt.Color;

public class NumThresholdDesc
{
    private double m_y;
    private Color m_color = Color.red;
    private int m_width = 1;
    private final LabelDesc m_label = new LabelDesc();

    public void setY(Double y) { m_y = y.doubleValue(); }
    public double getY() { return m_y; }
    public void setColor(Color c) { m_color = c; }
    public Color getColor() { return m_color; }
    public void setWidth(int w) { m_width = w; }
    public int getWidth() { return m_width; }
    public LabelDesc getLabelDesc() { return m_label; }
}
