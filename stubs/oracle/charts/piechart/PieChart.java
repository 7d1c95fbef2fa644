// Stand-in for the charting library's pie chart: slices with their colours and labels, drawn with
// Java2D (style 0 flat, 1 shadow, 2 three-dimensional).
package oracle.charts.piechart;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.charts.Chart;
import oracle.charts.svg.SVGXLinkArrayDesc;
import oracle.charts.types.ChartException;
import oracle.charts.types.ImageMapAreaDesc;
import oracle.charts.types.PieSliceDesc;
import oracle.charts.types.PieStyleDesc;

public class PieChart extends Chart
{
    private static final Color[] COLORS = { Color.blue, Color.red, Color.green, Color.orange, Color.magenta, Color.cyan };

    private PieSliceDesc[] m_slices = new PieSliceDesc[0];
    private int m_startAngle = 90;
    private boolean m_clockwise;
    private boolean m_pct, m_val;
    private PieStyleDesc m_style = new PieStyleDesc();
    private Font m_font = new Font("SansSerif", Font.PLAIN, 11);
    private ImageMapAreaDesc m_areas = new ImageMapAreaDesc(2);
    private SVGXLinkArrayDesc m_links;

    public void setSeries(PieSliceDesc[] slices) { m_slices = slices; }
    public void setStartAngle(int degrees) { m_startAngle = degrees; }
    /** true draws the slices clockwise. */
    public void setSeriesDirection(boolean clockwise) { m_clockwise = clockwise; }
    public void setLabelInteriorPct() throws ChartException { m_pct = true; m_val = false; }
    public void setLabelInteriorVal() { m_val = true; m_pct = false; }
    public void setLabelInteriorPctOff() { m_pct = false; }
    public void setLabelInteriorValOff() { m_val = false; }
    public void setExternalLabelsOff() { m_pct = m_val = false; }
    public void setChartAttributes(PieStyleDesc style) { m_style = style; }
    public void setFont(Font f) { if (f != null) m_font = f; }
    public void setSVGAttributes(SVGXLinkArrayDesc links) { m_links = links; }
    public ImageMapAreaDesc getImageMapAreaDesc() { return m_areas; }

    protected List getLegendEntries()
    {
        ArrayList l = new ArrayList();
        for (int i = 0; i < m_slices.length; i++)
            if (m_slices[i].getLabel() != null && m_slices[i].getLabel().length() > 0)
                l.add(new Object[] { m_slices[i].getLabel(), color(i) });
        return l;
    }

    private Color color(int i)
    {
        return m_slices[i].getBackground() != null ? m_slices[i].getBackground() : COLORS[i % COLORS.length];
    }

    public String getChartState()
    {
        StringBuffer b = new StringBuffer("PieChart " + getWidth() + "x" + getHeight());
        for (int i = 0; i < m_slices.length; i++)
            b.append("\n  slice ").append(m_slices[i].getLabel()).append(" = ").append(m_slices[i].getValue());
        return b.toString();
    }

    protected void drawPlot(Graphics2D g, Rectangle r)
    {
        m_areas = new ImageMapAreaDesc(2);
        int depth = m_style.getStyleType() == 0 ? 0 : Math.max(4, Math.min(r.width, r.height) / 15);
        int d = Math.min(r.width, r.height - depth) - 2 * GAP;
        if (d < 10)
            return;
        int x = r.x + (r.width - d) / 2, y = r.y + (r.height - depth - d) / 2;
        double total = 0;
        for (int i = 0; i < m_slices.length; i++)
            total += Math.max(0, m_slices[i].getValue());
        if (total <= 0)
            return;
        for (int layer = depth; layer >= 0; layer -= Math.max(1, depth))
        {
            double a = m_startAngle;
            for (int i = 0; i < m_slices.length; i++)
            {
                double ext = 360.0 * Math.max(0, m_slices[i].getValue()) / total * (m_clockwise ? -1 : 1);
                Arc2D arc = new Arc2D.Double(x, y + layer, d, d, a, ext, Arc2D.PIE);
                Color c = color(i);
                g.setColor(layer > 0 ? (m_style.getStyleType() == 1 ? Color.gray : c.darker()) : c);
                g.fill(arc);
                if (layer == 0)
                {
                    g.setColor(c.darker());
                    g.draw(arc);
                    m_areas.addArea(polygon(x + d / 2.0, y + d / 2.0, d / 2.0, a, ext));
                }
                a += ext;
            }
            if (depth == 0)
                break;
        }
        if (!m_pct && !m_val)
            return;
        g.setFont(m_font);
        FontMetrics fm = g.getFontMetrics();
        NumberFormat nf = NumberFormat.getInstance(getChartLocale());
        nf.setMaximumFractionDigits(1);
        double a = m_startAngle;
        for (int i = 0; i < m_slices.length; i++)
        {
            double v = Math.max(0, m_slices[i].getValue());
            double ext = 360.0 * v / total * (m_clockwise ? -1 : 1);
            if (v > 0)
            {
                String s = m_pct ? nf.format(100 * v / total) + "%" : nf.format(v);
                double mid = Math.toRadians(a + ext / 2);
                int lx = (int)(x + d / 2.0 + Math.cos(mid) * d * 0.33), ly = (int)(y + d / 2.0 - Math.sin(mid) * d * 0.33);
                g.setColor(Color.black);
                g.drawString(s, lx - fm.stringWidth(s) / 2, ly + fm.getAscent() / 2);
            }
            a += ext;
        }
    }

    /** The slice as a polygon, for its image map area. */
    private static int[] polygon(double cx, double cy, double rad, double start, double ext)
    {
        Polygon p = new Polygon();
        p.addPoint((int)cx, (int)cy);
        int steps = Math.max(2, (int)Math.abs(ext) / 10);
        for (int k = 0; k <= steps; k++)
        {
            double t = Math.toRadians(start + ext * k / steps);
            p.addPoint((int)(cx + Math.cos(t) * rad), (int)(cy - Math.sin(t) * rad));
        }
        int[] c = new int[2 * p.npoints];
        for (int k = 0; k < p.npoints; k++)
        {
            c[2 * k] = p.xpoints[k];
            c[2 * k + 1] = p.ypoints[k];
        }
        return c;
    }
}
