// Stand-in for the charting library's label description: the text, font and colour of a label.
package oracle.charts.types;

import java.awt.Color;
import java.awt.Font;

public class LabelDesc
{
    private String m_text;
    private Font m_font;
    private Color m_color;

    public void setText(String text) { m_text = text; }
    public String getText() { return m_text; }
    public void setFont(Font font) { m_font = font; }
    public Font getFont() { return m_font; }
    public void setColor(Color color) { m_color = color; }
    public Color getColor() { return m_color; }
}
