// Stand-in for the charting library's chart base: size, colours, title, subtitle, footnote and
// legend of a chart, drawn with Java2D; subclasses draw the plot in the space that is left.
package oracle.charts;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.charts.svg.SVGChartDocument;
import oracle.charts.types.ButtonDesc;
import oracle.charts.types.LegendDesc;

public abstract class Chart
{
    /** A line of text of the chart: title, subtitle or footnote (alignment 0 left, 1 center, 2 right). */
    public static class ChartLabel
    {
        private String m_text = "";
        private Font m_font;
        private Color m_color = Color.black;
        private int m_alignment = 1;

        ChartLabel(Font font) { m_font = font; }
        public void setText(String text) { m_text = text; }
        public String getText() { return m_text; }
        public void setFont(Font font) { if (font != null) m_font = font; }
        public Font getFont() { return m_font; }
        public void setColor(Color color) { m_color = color; }
        public void setAlignment(int alignment) { m_alignment = alignment; }
        public int getAlignment() { return m_alignment; }
    }

    protected static final int CHIP = 10, GAP = 5;

    private int m_width = 400, m_height = 300;
    private Color m_background = Color.white, m_edge = Color.white;
    private final ChartLabel m_title = new ChartLabel(new Font("SansSerif", Font.BOLD, 14));
    private final ChartLabel m_subtitle = new ChartLabel(new Font("SansSerif", Font.PLAIN, 12));
    private final ChartLabel m_footnote = new ChartLabel(new Font("SansSerif", Font.PLAIN, 10));
    private final LegendDesc m_legend = new LegendDesc();
    private Locale m_locale = Locale.getDefault();
    private SVGChartDocument m_svg;
    private boolean m_imageMap;
    protected int m_borderTop = 5, m_borderRight = 5, m_borderBottom = 5, m_borderLeft = 5;

    public void setSize(int width, int height) { m_width = width; m_height = height; }
    public int getWidth() { return m_width; }
    public int getHeight() { return m_height; }
    public void setBackground(Color c) { m_background = c; }
    public Color getBackground() { return m_background; }
    public void setEdgeColor(Color c) { m_edge = c; }
    public ChartLabel getTitle() { return m_title; }
    public ChartLabel getSubtitle() { return m_subtitle; }
    public ChartLabel getFootnote() { return m_footnote; }
    public LegendDesc getLegendDesc() { return m_legend; }
    public void setChartLocale(Locale l) { if (l != null) m_locale = l; }
    public Locale getChartLocale() { return m_locale; }
    public void setEnableImageMapArea() { m_imageMap = true; }
    public boolean isImageMapAreaEnabled() { return m_imageMap; }
    public void setBorderTop(int pixels) { m_borderTop = pixels; }
    public void setBorderTop(Integer pixels) { m_borderTop = pixels.intValue(); }
    public void setBorderRight(int pixels) { m_borderRight = pixels; }
    public int getBorderRight() { return m_borderRight; }
    public void setBorderBottom(int pixels) { m_borderBottom = pixels; }

    public SVGChartDocument getSVGChartDocument()
    {
        if (m_svg == null)
            m_svg = new SVGChartDocument();
        return m_svg;
    }

    /** The legend entries: each an Object[] {label, colour}. */
    protected abstract List getLegendEntries();

    /** Draws the plot into the space left by titles and legend. */
    protected abstract void drawPlot(Graphics2D g, Rectangle r);

    /** A short text of what the chart holds, for tracing. */
    public abstract String getChartState();

    /**
     * Draws the whole chart onto g. When SVG is enabled the chart is also kept, as a picture, in
     * the SVG document.
     */
    public void drawBuffer(Graphics2D g)
    {
        if (m_svg != null && m_svg.isEnableSVG())
        {
            BufferedImage img = new BufferedImage(m_width, m_height, BufferedImage.TYPE_INT_RGB);
            Graphics2D ig = img.createGraphics();
            draw(ig);
            ig.dispose();
            g.drawImage(img, 0, 0, null);
            m_svg.setImage(img);
        }
        else
            draw(g);
    }

    private void draw(Graphics2D g)
    {
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setColor(m_background);
        g.fillRect(0, 0, m_width, m_height);
        g.setColor(m_edge);
        g.drawRect(0, 0, m_width - 1, m_height - 1);
        m_legend.clearAreas();

        Rectangle r = new Rectangle(m_borderLeft, m_borderTop, m_width - m_borderLeft - m_borderRight,
                                    m_height - m_borderTop - m_borderBottom);
        drawLabel(g, m_title, r, true);
        drawLabel(g, m_subtitle, r, true);
        drawLabel(g, m_footnote, r, false);
        drawLegend(g, r);
        if (r.width > 10 && r.height > 10)
            drawPlot(g, r);
    }

    /** Draws a label at the top (or bottom) of r and takes its height from r. */
    private void drawLabel(Graphics2D g, ChartLabel l, Rectangle r, boolean top)
    {
        if (l.getText() == null || l.getText().length() == 0)
            return;
        g.setFont(l.getFont());
        FontMetrics fm = g.getFontMetrics();
        int w = fm.stringWidth(l.getText());
        int x = l.getAlignment() == 0 ? r.x : l.getAlignment() == 2 ? r.x + r.width - w : r.x + (r.width - w) / 2;
        int y = top ? r.y + fm.getAscent() : r.y + r.height - fm.getDescent();
        g.setColor(l.m_color);
        g.drawString(l.getText(), x, y);
        if (top)
            r.y += fm.getHeight() + GAP;
        r.height -= fm.getHeight() + GAP;
    }

    private void drawLegend(Graphics2D g, Rectangle r)
    {
        List entries = getLegendEntries();
        ButtonDesc[] buttons = m_legend.getLegendButtons();
        if (m_legend.isLegendDisabled() || entries.size() == 0
            || (entries.size() == 1 && !m_legend.getLegendDisplaySingleSeries()))
            return;
        g.setFont(m_legend.getLegendFont());
        FontMetrics fm = g.getFontMetrics();
        int lh = Math.max(fm.getHeight(), CHIP) + 2;
        int alignment = m_legend.getLegendAlignment();
        boolean horizontal = alignment == 4 || alignment == 5 || alignment == 6 || alignment == 7 || alignment == 8 || alignment == 9;
        ArrayList places = new ArrayList();
        int lw, lhTotal;
        if (!horizontal)
        {
            lw = 0;
            for (int i = 0; i < entries.size(); i++)
                lw = Math.max(lw, fm.stringWidth((String)((Object[])entries.get(i))[0]));
            lw = Math.min(lw + CHIP + 3 * GAP, (int)(r.width * m_legend.getLegendMaxWidthFraction()));
            int y = 0;
            for (int i = 0; i < entries.size(); i++, y += lh)
                places.add(new int[] { GAP, GAP + y });
            lhTotal = y + 2 * GAP;
        }
        else
        {
            lw = r.width;
            int x = GAP, y = GAP;
            for (int i = 0; i < entries.size(); i++)
            {
                int ew = CHIP + GAP + fm.stringWidth((String)((Object[])entries.get(i))[0]) + 3 * GAP;
                if (x > GAP && x + ew > lw)
                {
                    x = GAP;
                    y += lh;
                }
                places.add(new int[] { x, y });
                x += ew;
            }
            lhTotal = Math.min(y + lh + GAP, (int)(r.height * m_legend.getLegendMaxHeightFraction()));
        }
        int bh = buttons == null ? 0 : buttons.length * (lh + GAP);
        Rectangle box;
        if (alignment == 7 || alignment == 8 || alignment == 9)
        {
            box = new Rectangle(r.x, r.y, lw, lhTotal);
            r.y += lhTotal + GAP;
            r.height -= lhTotal + GAP;
        }
        else if (horizontal)
        {
            box = new Rectangle(r.x, r.y + r.height - lhTotal, lw, lhTotal);
            r.height -= lhTotal + GAP;
        }
        else if (alignment == 2)
        {
            box = new Rectangle(r.x, r.y, lw, lhTotal + bh);
            r.x += lw + GAP;
            r.width -= lw + GAP;
        }
        else
        {
            box = new Rectangle(r.x + r.width - lw, r.y, lw, lhTotal + bh);
            r.width -= lw + GAP;
        }
        m_legend.setLegendOffsetY(box.y);
        g.setColor(m_legend.getLegendBackground());
        g.fillRect(box.x, box.y, box.width, box.height);
        g.setColor(m_legend.getLegendEdgeColor());
        g.drawRect(box.x, box.y, box.width - 1, box.height - 1);
        Rectangle clip = g.getClipBounds();
        g.clipRect(box.x, box.y, box.width, box.height);
        for (int i = 0; i < entries.size(); i++)
        {
            Object[] e = (Object[])entries.get(i);
            int[] p = (int[])places.get(i);
            int x = box.x + p[0], y = box.y + p[1];
            g.setColor(e[1] == null ? Color.gray : (Color)e[1]);
            g.fillRect(x, y + (lh - CHIP) / 2, CHIP, CHIP);
            g.setColor(m_legend.getLegendForeground());
            g.drawString((String)e[0], x + CHIP + GAP, y + (lh + fm.getAscent() - fm.getDescent()) / 2);
            m_legend.getLegendImageMapAreaDesc().addArea(new int[] { x, y, x + CHIP + GAP + fm.stringWidth((String)e[0]), y + lh });
        }
        g.setClip(clip);
        for (int i = 0; buttons != null && i < buttons.length; i++)
        {
            int x = box.x + GAP, y = box.y + lhTotal + i * (lh + GAP);
            g.setColor(buttons[i].getBackgroundColor());
            g.fillRect(x, y, lw - 2 * GAP, lh);
            g.setColor(Color.darkGray);
            g.drawRect(x, y, lw - 2 * GAP, lh);
            if (buttons[i].getLabelDesc().getText() != null)
                g.drawString(buttons[i].getLabelDesc().getText().trim(), x + GAP, y + fm.getAscent());
            m_legend.getLegendButtonImageMapAreaDesc().addArea(new int[] { x, y, x + lw - 2 * GAP, y + lh });
        }
    }
}
