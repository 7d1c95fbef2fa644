// Stand-in for the charting library's SVG links of a series: one address for each drawn point.
package oracle.charts.svg;

public class SVGXLinkArrayDesc
{
    private String[] m_hrefs;

    public void setHRef(String[] hrefs) { m_hrefs = hrefs; }
    public String[] getHRef() { return m_hrefs; }
}
