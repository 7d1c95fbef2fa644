// Stand-in for the charting library's time axis description: font, colour and tick labels of a
// time axis.
package oracle.charts.types;

import java.awt.Color;
import java.awt.Font;

public class TimeAxisDesc
{
    private Font m_font;
    private Color m_color = Color.black;
    private int m_minDimension, m_maxDimension, m_labelAlignment;
    private boolean m_drawLabel = true;

    public void setFont(Font f) { m_font = f; }
    public Font getFont() { return m_font; }
    public void setColor(Color c) { m_color = c; }
    public Color getColor() { return m_color; }
    public void setMinDimension(int d) { m_minDimension = d; }
    public void setMaxDimension(int d) { m_maxDimension = d; }
    public void setLabelAlignment(int a) { m_labelAlignment = a; }
    public void setDrawLabelOff() { m_drawLabel = false; }
    public boolean getDrawLabel() { return m_drawLabel; }
}
