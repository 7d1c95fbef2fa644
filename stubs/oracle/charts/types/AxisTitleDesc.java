// Stand-in for the charting library's axis title: text, font and colour drawn beside an axis.
package oracle.charts.types;

import java.awt.Color;
import java.awt.Font;

public class AxisTitleDesc
{
    private String m_title;
    private Font m_font;
    private Color m_color = Color.black;

    public void setTitle(String t) { m_title = t; }
    public String getTitle() { return m_title; }
    public void setFont(Font f) { m_font = f; }
    public Font getFont() { return m_font; }
    public void setColor(Color c) { m_color = c; }
    public Color getColor() { return m_color; }
}
