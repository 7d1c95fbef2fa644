// Stand-in for the charting library's SVG document of a chart: header, definitions, the drawn chart
// (kept as an embedded PNG picture) and trailer.
package oracle.charts.svg;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

public class SVGChartDocument
{
    private boolean m_enabled;
    private String m_encoding = "UTF-8";
    private String m_header, m_definitions = "";
    private String m_body = "";
    private int m_width, m_height;

    public void setEnableSVG(boolean b) { m_enabled = b; }
    public boolean isEnableSVG() { return m_enabled; }
    public void setXMLEncoding(String enc) { m_encoding = enc; }
    public void setSVGHeader(String header) { m_header = header; }
    public void setSVGDefinitions(String defs) { m_definitions = defs == null ? "" : defs; }
    public String getSVGDefinitions() { return m_definitions; }
    public String getSVGTrailer() { return "</svg>\n"; }

    public String getSVGHeader()
    {
        if (m_header != null)
            return m_header;
        return "<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" width=\""
            + m_width + "\" height=\"" + m_height + "\">";
    }

    /** Keeps the drawn chart as the picture of the document. */
    public void setImage(BufferedImage img)
    {
        m_width = img.getWidth();
        m_height = img.getHeight();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try
        {
            ImageIO.write(img, "png", png);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e.toString());
        }
        m_body = "<image x=\"0\" y=\"0\" width=\"" + m_width + "\" height=\"" + m_height
            + "\" xlink:href=\"data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"/>\n";
    }

    /** The chart's group of elements, ending in its closing tag. */
    public char[] getSVGElements()
    {
        return ("<g >\n" + m_body + "</g>\n").toCharArray();
    }

    public char[] getDocumentFragment()
    {
        return (getSVGHeader() + "\n" + m_definitions + new String(getSVGElements()) + getSVGTrailer()).toCharArray();
    }

    public char[] getXMLDocument()
    {
        return ("<?xml version=\"1.0\" encoding=\"" + m_encoding + "\"?>\n" + new String(getDocumentFragment())).toCharArray();
    }
}
