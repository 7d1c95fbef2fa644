// Stand-in for the charting library's value axis description: font, colour, range, label format
// and fixed width of a numeric axis.
package oracle.charts.types;

import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;

public class NumAxisDesc
{
    private Font m_font;
    private Color m_color = Color.black;
    private Integer m_fixedWidth;
    private Double m_min, m_max, m_increment;
    private String m_prefix = "", m_suffix = "";
    private NumberFormat m_format;
    private boolean m_drawLabels = true;

    public void setFont(Font f) { m_font = f; }
    public Font getFont() { return m_font; }
    public void setColor(Color c) { m_color = c; }
    public Color getColor() { return m_color; }
    public void setFixedColumnWidthPixels(Integer w) { m_fixedWidth = w; }
    public Integer getFixedColumnWidthPixels() { return m_fixedWidth; }
    public void setAxisMin(Double min) { m_min = min; }
    public Double getAxisMin() { return m_min; }
    public void setAxisMax(Double max) { m_max = max; }
    public Double getAxisMax() { return m_max; }
    public void setLabelIncrement(Double inc) { m_increment = inc; }
    public Double getLabelIncrement() { return m_increment; }
    public void setPrefix(String p) { m_prefix = p == null ? "" : p; }
    public void setSuffix(String s) { m_suffix = s == null ? "" : s; }
    public void setNumberFormat(NumberFormat f) { m_format = f; }
    public void setDrawLabel(boolean b) { m_drawLabels = b; }
    public boolean getDrawLabel() { return m_drawLabels; }

    /** The label of a tick value, in the number format, with prefix and suffix. */
    public String formatLabel(double v)
    {
        NumberFormat f = m_format;
        if (f == null)
        {
            f = NumberFormat.getInstance();
            f.setMaximumFractionDigits(2);
        }
        return m_prefix + f.format(v) + m_suffix;
    }
}
