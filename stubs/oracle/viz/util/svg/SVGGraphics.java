// Stand-in for the SVG toolkit's graphics: draws rectangles and text into a raster graphics buffer
// (which gives the font metrics) and records the same drawing as an SVG document.
package oracle.viz.util.svg;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import oracle.viz.util.svg.internal.Util;

public class SVGGraphics
{
    private Graphics2D m_buffer;
    private Color m_color = Color.black;
    private Font m_font = new Font("SansSerif", Font.PLAIN, 12);
    private int m_width, m_height;
    private final StringBuffer m_elements = new StringBuffer();

    public void setGraphicsBuffer(Graphics2D g)
    {
        m_buffer = g;
        m_buffer.setFont(m_font);
        if (g.getDeviceConfiguration() != null)
        {
            m_width = g.getDeviceConfiguration().getBounds().width;
            m_height = g.getDeviceConfiguration().getBounds().height;
        }
    }

    public void setColor(Color c) { m_color = c; m_buffer.setColor(c); }
    public void setFont(Font f) { m_font = f; m_buffer.setFont(f); }
    public FontMetrics getFontMetrics() { return m_buffer.getFontMetrics(m_font); }

    public void fillRect(int x, int y, int w, int h)
    {
        m_buffer.fillRect(x, y, w, h);
        m_elements.append("<rect x=\"").append(x).append("\" y=\"").append(y).append("\" width=\"").append(w)
            .append("\" height=\"").append(h).append("\" fill=\"").append(Util.colorToString(m_color)).append("\"/>\n");
    }

    public void drawString(String s, int x, int y)
    {
        m_buffer.drawString(s, x, y);
        m_elements.append("<text x=\"").append(x).append("\" y=\"").append(y).append("\" fill=\"").append(Util.colorToString(m_color))
            .append("\" font-family=\"").append(m_font.getFamily()).append("\" font-size=\"").append(m_font.getSize()).append("\">")
            .append(s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</text>\n");
    }

    public char[] getXMLDocument()
    {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + m_width
                + "\" height=\"" + m_height + "\">\n<g >\n" + m_elements + "</g>\n</svg>").toCharArray();
    }
}
