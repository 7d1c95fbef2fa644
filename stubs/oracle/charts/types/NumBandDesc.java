// Stand-in for the charting library's value band: a range of the value axis shaded in a colour,
// with border lines (side 0 bottom, 1 top).
package oracle.charts.types;

import java.awt.Color;

public class NumBandDesc
{
    private double m_low = Double.NEGATIVE_INFINITY, m_high = Double.POSITIVE_INFINITY;
    private Color m_color = Color.lightGray;
    private final int[] m_borderWidth = new int[2];
    private final Color[] m_borderColor = new Color[2];

    public void setLowBand(double v) { m_low = Double.NEGATIVE_INFINITY; m_high = v; }
    public void setHighBand(double v) { m_low = v; m_high = Double.POSITIVE_INFINITY; }
    public void setRangeBand(double low, double high) { m_low = low; m_high = high; }
    public double getLow() { return m_low; }
    public double getHigh() { return m_high; }
    public void setColor(Color c) { m_color = c; }
    public Color getColor() { return m_color; }
    public void setBorderWidth(int width, int side) { m_borderWidth[side] = width; }
    public int getBorderWidth(int side) { return m_borderWidth[side]; }
    public void setBorderColor(Color c, int side) { m_borderColor[side] = c; }
    public Color getBorderColor(int side) { return m_borderColor[side]; }
}
