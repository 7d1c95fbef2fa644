// Stand-in for the charting library's category axis description: font and colour of its labels.
package oracle.charts.types;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Map;

public class StringAxisDesc
{
    private Font m_font;
    private Color m_color = Color.black;

    public void setFont(Font f) { m_font = f; }
    public Font getFont() { return m_font; }
    public void setColor(Color c) { m_color = c; }
    public Color getColor() { return m_color; }

    /** Takes the font and foreground of the attributes (the rest is not drawn). */
    public void setTextAttributes(Map attributes)
    {
        if (attributes.get(TextAttribute.FONT) instanceof Font)
            m_font = (Font)attributes.get(TextAttribute.FONT);
        if (attributes.get(TextAttribute.FOREGROUND) instanceof Color)
            m_color = (Color)attributes.get(TextAttribute.FOREGROUND);
    }
}
