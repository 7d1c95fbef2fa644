// Stand-in for the charting library's SVG link: the address a drawn element links to.
package oracle.charts.svg;

public class SVGXLinkDesc
{
    private final String m_href;

    public SVGXLinkDesc(String href) { m_href = href; }
    public String getHRef() { return m_href; }
}
