// Stand-in for the charting library's axis chart: line, area, bar and high-low-close series over
// category labels or a time range, with value bands, thresholds, time bands, grid and axes, drawn
// with Java2D. Graph types: 1 line, 2 area, 3 stacked area, 4 bar, 5 stacked bar, 6 high-low-close.
// Orientation 0 draws categories along x, 1 along y (horizontal bars).
package oracle.charts.axischart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import oracle.charts.Chart;
import oracle.charts.svg.SVGXLinkArrayDesc;
import oracle.charts.svg.SVGXLinkDesc;
import oracle.charts.types.AreaDesc;
import oracle.charts.types.AxisChartStyleDesc;
import oracle.charts.types.AxisTitleDesc;
import oracle.charts.types.BarDesc;
import oracle.charts.types.ChartException;
import oracle.charts.types.GridDesc;
import oracle.charts.types.ImageMapAreaDesc;
import oracle.charts.types.LineDesc;
import oracle.charts.types.NumAxisDesc;
import oracle.charts.types.NumBandDesc;
import oracle.charts.types.NumThresholdDesc;
import oracle.charts.types.StringAxisDesc;
import oracle.charts.types.SubChartSeparatorStyleDesc;
import oracle.charts.types.TimeAxisDesc;
import oracle.charts.types.TimeBandDesc;
import oracle.charts.types.TimeIntervalVisualDesc;

public class AxisChart extends Chart
{
    /** One series: its values, optional times, and how it is drawn. */
    protected static class Series
    {
        String name;
        double[] y, hi, lo;
        Date[] x;
        int type = 1, width = 1;
        Color color;
        Object graphic;
        boolean inLegend = true, axis2;
        String subChart;
        ImageMapAreaDesc areas = new ImageMapAreaDesc(0);
        Object links;
    }

    protected final LinkedHashMap m_series = new LinkedHashMap();
    private String[] m_xLabels;
    private Date[] m_xDates;
    private Date m_xMin, m_xMax;
    private int m_orientation;
    private NumAxisDesc m_numAxis = new NumAxisDesc(), m_numAxis2, m_numAxisX;
    private TimeAxisDesc m_timeAxis = new TimeAxisDesc();
    private StringAxisDesc m_stringAxis = new StringAxisDesc();
    private AxisChartStyleDesc m_style = new AxisChartStyleDesc();
    protected TimeBandDesc m_timeBand;
    private final HashMap m_titles = new HashMap();
    private final HashMap m_grids = new HashMap();
    private final LinkedHashMap m_subCharts = new LinkedHashMap();
    private SubChartSeparatorStyleDesc m_separator;
    private String m_subChart;
    private final ArrayList m_bands = new ArrayList(), m_thresholds = new ArrayList(), m_annotations = new ArrayList();
    private final HashMap m_subAxes = new HashMap();
    private int m_barLabelType;
    private double m_barWidthFraction = 0.7;
    private Color m_plotBackground = Color.white, m_plotEdge = Color.white;
    private Font m_font = new Font("SansSerif", Font.PLAIN, 11);
    protected ImageMapAreaDesc m_timeBandAreas = new ImageMapAreaDesc(0), m_timeBandSideAreas = new ImageMapAreaDesc(0);

    public AxisChart()
    {
        GridDesc y = new GridDesc();
        y.setDrawGrid(true);
        m_grids.put(new Integer(2), y);
        m_grids.put(new Integer(1), new GridDesc());
    }

    // ---- data

    public void setXSeries(String[] labels) { m_xLabels = labels; m_xDates = null; m_xMin = m_xMax = null; }
    public void setXSeries(Date[] dates) { m_xDates = dates; m_xLabels = null; m_xMin = m_xMax = null; }
    public void setXSeries(Date min, Date max) { m_xMin = min; m_xMax = max; m_xLabels = null; m_xDates = null; }

    private Series series(String name)
    {
        Series s = (Series)m_series.get(name);
        if (s == null)
        {
            s = new Series();
            s.name = name;
            s.subChart = m_subChart;
            m_series.put(name, s);
        }
        return s;
    }

    public void setYSeries(String name, double[] values) { Series s = series(name); s.y = values; s.x = null; }
    public void setYSeriesSparse(String name, Date[] times, double[] values) { Series s = series(name); s.y = values; s.x = times; }
    public void setYSeriesEmpty(String name) { Series s = series(name); s.y = new double[0]; s.inLegend = false; }
    public void setDeleteYSeries(String name) { m_series.remove(name); }

    public void setHiLoCloseSeriesSparse(String name, Date[] times, double[] hi, double[] lo, double[] close)
    {
        Series s = series(name);
        s.x = times; s.hi = hi; s.lo = lo; s.y = close; s.type = 6;
    }

    public void setSeriesGraphType(String name, int type) { series(name).type = type; }
    public int getSeriesGraphType(String name) { return series(name).type; }
    public void setSeriesColor(String name, Color c) { series(name).color = c; }
    public void setSeriesWidth(String name, int w) { series(name).width = w; }
    public void setSeriesInLegend(String name, boolean b) { series(name).inLegend = b; }
    public void setYSeriesAxis2(String name) { series(name).axis2 = true; }
    public void setSeriesGraphic(String name, AreaDesc d) { series(name).graphic = d; }
    public void setSeriesGraphic(String name, BarDesc d) { series(name).graphic = d; }
    public void setSeriesGraphic(String name, LineDesc d) { series(name).graphic = d; }
    public void setSVGAttributesSeries(String name, SVGXLinkDesc d) { series(name).links = d; }
    public void setSVGAttributesSeries(String name, SVGXLinkArrayDesc d) { series(name).links = d; }

    public ImageMapAreaDesc getSeriesImageMapAreaDesc(String name) throws ChartException
    {
        Series s = (Series)m_series.get(name);
        if (s == null)
            throw new ChartException("no series " + name);
        return s.areas;
    }

    /** The subchart that series set from now on belong to. */
    public void setSubChart(String name)
    {
        m_subChart = name;
        if (name != null && !m_subCharts.containsKey(name))
            m_subCharts.put(name, new Double(0.3));
    }
    public String[] getSubChartNames() { return (String[])m_subCharts.keySet().toArray(new String[0]); }
    public void setSubChartHeightFraction(String name, double d) { m_subCharts.put(name, new Double(d)); }
    public void setSubChartSeparatorStyleDesc(SubChartSeparatorStyleDesc d) { m_separator = d; }

    // ---- appearance

    /** Labels drawn on bars: 0 none, 1 value, 2 percent of the category total, 3 both. */
    public void setBarLabelType(int type) { m_barLabelType = type; }
    /** Share of its slot that the bars of a category fill. */
    public void setBarWidthFraction(double f) { if (f > 0 && f <= 1) m_barWidthFraction = f; }
    /** A text marked on the x axis at a time. */
    public void addAnnotation(Date at, String text) { m_annotations.add(new Object[] { at, text }); }
    /** A text marked on the x axis at the point of that index. */
    public void addAnnotation(int index, String text) { m_annotations.add(new Object[] { new Integer(index), text }); }

    public void setChartOrientation(int orientation) throws ChartException
    {
        if (orientation != 0 && orientation != 1)
            throw new ChartException("invalid orientation " + orientation);
        m_orientation = orientation;
    }

    public void setPlotBackground(Color c) { m_plotBackground = c; }
    public void setPlotEdgeColor(Color c) { m_plotEdge = c; }
    public void setNumBand(NumBandDesc d) { m_bands.add(d); }
    public void setNumThreshold(NumThresholdDesc d) { m_thresholds.add(d); }
    public NumAxisDesc getNumAxisDesc() { return m_numAxis; }
    public TimeAxisDesc getTimeAxisDesc() { return m_timeAxis; }
    public StringAxisDesc getStringAxisDesc() { return m_stringAxis; }
    public void setChartAttributes(NumAxisDesc d) { m_numAxis = d; }
    public void setChartAttributes(String subChart, NumAxisDesc d) { m_subAxes.put(subChart, d); }
    public void setChartAttributesXAxis(NumAxisDesc d) { m_numAxisX = d; }
    public void setChartAttributesYAxis2(NumAxisDesc d) { m_numAxis2 = d; }
    public void setChartAttributes(TimeAxisDesc d) { m_timeAxis = d; }
    public void setChartAttributes(StringAxisDesc d) { m_stringAxis = d; }
    public void setChartAttributes(AxisChartStyleDesc d) { m_style = d; }
    public void setChartAttributes(TimeBandDesc d) { m_timeBand = d; }
    /** Axis 1 is x, 2 is y. */
    public void setChartAttributes(int axis, AxisTitleDesc d) { m_titles.put(new Integer(axis), d); }
    public void setChartAttributes(int axis, GridDesc d) { d.setDrawGrid(true); m_grids.put(new Integer(axis), d); }

    public GridDesc getGridDesc(int axis)
    {
        GridDesc g = (GridDesc)m_grids.get(new Integer(axis));
        if (g == null)
            m_grids.put(new Integer(axis), g = new GridDesc());
        return g;
    }
    public GridDesc getGridDesc(String subChart)
    {
        GridDesc g = (GridDesc)m_grids.get(subChart);
        if (g == null)
            m_grids.put(subChart, g = new GridDesc());
        return g;
    }

    protected List getLegendEntries()
    {
        ArrayList l = new ArrayList();
        for (Iterator i = m_series.values().iterator(); i.hasNext();)
        {
            Series s = (Series)i.next();
            if (s.inLegend)
                l.add(new Object[] { s.name, seriesColor(s) });
        }
        return l;
    }

    public String getChartState()
    {
        StringBuffer b = new StringBuffer("AxisChart " + getWidth() + "x" + getHeight() + " orientation " + m_orientation);
        for (Iterator i = m_series.values().iterator(); i.hasNext();)
        {
            Series s = (Series)i.next();
            b.append("\n  series ").append(s.name).append(" type ").append(s.type).append(" points ").append(s.y == null ? 0 : s.y.length);
        }
        return b.toString();
    }

    // ---- drawing

    private static Color seriesColor(Series s)
    {
        if (s.graphic instanceof AreaDesc && ((AreaDesc)s.graphic).getAreaColor() != null)
            return ((AreaDesc)s.graphic).getAreaColor();
        if (s.graphic instanceof BarDesc && ((BarDesc)s.graphic).getBarColor() != null)
            return ((BarDesc)s.graphic).getBarColor();
        if (s.graphic instanceof LineDesc && ((LineDesc)s.graphic).getLineColor() != null)
            return ((LineDesc)s.graphic).getLineColor();
        return s.color == null ? Color.blue : s.color;
    }

    private boolean isTime() { return m_xLabels == null; }

    private long[] timeRange()
    {
        if (m_xMin != null && m_xMax != null)
            return new long[] { m_xMin.getTime(), m_xMax.getTime() };
        long min = Long.MAX_VALUE, max = Long.MIN_VALUE;
        if (m_xDates != null)
            for (int i = 0; i < m_xDates.length; i++)
            {
                min = Math.min(min, m_xDates[i].getTime());
                max = Math.max(max, m_xDates[i].getTime());
            }
        for (Iterator i = m_series.values().iterator(); i.hasNext();)
        {
            Series s = (Series)i.next();
            for (int j = 0; s.x != null && j < s.x.length; j++)
            {
                min = Math.min(min, s.x[j].getTime());
                max = Math.max(max, s.x[j].getTime());
            }
        }
        if (min > max)
            min = max = System.currentTimeMillis();
        return new long[] { min, max };
    }

    private int pointCount()
    {
        if (m_xLabels != null)
            return m_xLabels.length;
        return m_xDates == null ? 0 : m_xDates.length;
    }

    /** Value range of the series of one axis, with nice ends; {min, max, step}. */
    private double[] valueRange(boolean axis2, NumAxisDesc d)
    {
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        boolean zero = false;
        HashMap stacks = new HashMap();
        for (Iterator i = m_series.values().iterator(); i.hasNext();)
        {
            Series s = (Series)i.next();
            if (s.axis2 != axis2 || s.y == null)
                continue;
            zero |= s.type >= 2 && s.type <= 5;
            for (int j = 0; j < s.y.length; j++)
            {
                double v = s.y[j];
                if (s.type == 3 || s.type == 5)
                {
                    Double k = new Double(s.x == null ? j : s.x[j].getTime());
                    Double acc = (Double)stacks.get(k);
                    v += acc == null ? 0 : acc.doubleValue();
                    stacks.put(k, new Double(v));
                }
                min = Math.min(min, v);
                max = Math.max(max, v);
                if (s.hi != null) max = Math.max(max, s.hi[j]);
                if (s.lo != null) min = Math.min(min, s.lo[j]);
            }
        }
        for (int i = 0; !axis2 && i < m_thresholds.size(); i++)
        {
            min = Math.min(min, ((NumThresholdDesc)m_thresholds.get(i)).getY());
            max = Math.max(max, ((NumThresholdDesc)m_thresholds.get(i)).getY());
        }
        if (min > max)
            min = max = 0;
        if (zero || min > 0 && min < max * 0.5)
            min = Math.min(min, 0);
        if (d != null && d.getAxisMin() != null) min = d.getAxisMin().doubleValue();
        if (d != null && d.getAxisMax() != null) max = d.getAxisMax().doubleValue();
        if (max <= min)
            max = min + (min == 0 ? 1 : Math.abs(min) * 0.1);
        double step = d != null && d.getLabelIncrement() != null ? d.getLabelIncrement().doubleValue() : niceStep((max - min) / 5);
        if (d == null || d.getAxisMin() == null) min = Math.floor(min / step) * step;
        if (d == null || d.getAxisMax() == null) max = Math.ceil(max / step) * step;
        if (max <= min) max = min + step;
        return new double[] { min, max, step };
    }

    private static double niceStep(double raw)
    {
        double p = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / p;
        return (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * p;
    }

    /** Maps a category position (0..1) and a value position (0..1) to a pixel of the plot. */
    private Point pt(Rectangle p, double c, double v)
    {
        if (m_orientation == 1 && !isTime())
            return new Point(p.x + (int)Math.round(v * p.width), p.y + (int)Math.round(c * p.height));
        return new Point(p.x + (int)Math.round(c * p.width), p.y + p.height - (int)Math.round(v * p.height));
    }

    protected void drawPlot(Graphics2D g, Rectangle r)
    {
        g.setFont(m_font);
        FontMetrics fm = g.getFontMetrics(m_numAxis.getFont() != null ? m_numAxis.getFont() : m_font);
        FontMetrics cfm = g.getFontMetrics(m_stringAxis.getFont() != null ? m_stringAxis.getFont() : m_font);
        boolean horizontal = m_orientation == 1 && !isTime();
        boolean hasAxis2 = false;
        for (Iterator i = m_series.values().iterator(); i.hasNext();)
            hasAxis2 |= ((Series)i.next()).axis2;
        double[] range = valueRange(false, m_numAxis), range2 = hasAxis2 ? valueRange(true, m_numAxis2) : null;

        // margins for tick labels and axis titles
        int valueLabelW = 0;
        for (double v = range[0]; v <= range[1] + range[2] / 2; v += range[2])
            valueLabelW = Math.max(valueLabelW, fm.stringWidth(m_numAxis.formatLabel(v)));
        if (m_numAxis.getFixedColumnWidthPixels() != null)
            valueLabelW = m_numAxis.getFixedColumnWidthPixels().intValue();
        int catLabelW = 0;
        for (int i = 0; m_xLabels != null && i < m_xLabels.length; i++)
            catLabelW = Math.max(catLabelW, cfm.stringWidth(String.valueOf(m_xLabels[i])));
        catLabelW = Math.min(catLabelW, r.width / 3);
        AxisTitleDesc xt = (AxisTitleDesc)m_titles.get(new Integer(1)), yt = (AxisTitleDesc)m_titles.get(new Integer(2));
        int left = (horizontal ? catLabelW : valueLabelW) + GAP + (yt != null && yt.getTitle() != null ? fm.getHeight() + GAP : 0);
        int bottom = fm.getHeight() + GAP + (xt != null && xt.getTitle() != null ? fm.getHeight() + GAP : 0);
        if (isTime() && !m_timeAxis.getDrawLabel())
            bottom = 0;
        int right = hasAxis2 ? valueLabelW + GAP : fm.stringWidth("00:00") / 2;
        Rectangle p = new Rectangle(r.x + left, r.y + fm.getAscent() / 2, r.width - left - right, r.height - bottom - fm.getAscent() / 2);
        if (p.width < 10 || p.height < 10)
            return;

        g.setColor(m_plotBackground);
        g.fillRect(p.x, p.y, p.width, p.height);

        // value bands
        for (int i = 0; i < m_bands.size(); i++)
        {
            NumBandDesc b = (NumBandDesc)m_bands.get(i);
            double lo = Math.max(b.getLow(), range[0]), hi = Math.min(b.getHigh(), range[1]);
            if (lo >= hi)
                continue;
            Point a = pt(p, 0, (lo - range[0]) / (range[1] - range[0])), z = pt(p, 1, (hi - range[0]) / (range[1] - range[0]));
            Rectangle br = new Rectangle(Math.min(a.x, z.x), Math.min(a.y, z.y), Math.abs(z.x - a.x), Math.abs(z.y - a.y));
            g.setColor(b.getColor());
            g.fill(br);
            for (int side = 0; side < 2; side++)
                if (b.getBorderWidth(side) > 0 && b.getBorderColor(side) != null)
                {
                    g.setColor(b.getBorderColor(side));
                    g.setStroke(new BasicStroke(b.getBorderWidth(side)));
                    int y = side == 1 ? br.y : br.y + br.height;
                    g.drawLine(br.x, y, br.x + br.width, y);
                    g.setStroke(new BasicStroke(1));
                }
        }
        if (m_timeBand != null && !m_timeBand.getRenderInForeground())
            drawTimeBand(g, p);

        // grid and value labels
        GridDesc yg = getGridDesc(2), xg = getGridDesc(1);
        g.setFont(fm.getFont());
        for (double v = range[0]; v <= range[1] + range[2] / 2; v += range[2])
        {
            Point a = pt(p, 0, (v - range[0]) / (range[1] - range[0])), z = pt(p, 1, (v - range[0]) / (range[1] - range[0]));
            if (yg.getDrawGrid())
            {
                g.setColor(yg.getColor());
                g.setStroke(yg.getGridStyle() == 2 ? new BasicStroke(1, 0, 0, 1, new float[] { 1, 2 }, 0) : new BasicStroke(1));
                g.drawLine(a.x, a.y, z.x, z.y);
                g.setStroke(new BasicStroke(1));
            }
            if (m_numAxis.getDrawLabel())
            {
                String s = m_numAxis.formatLabel(v);
                g.setColor(m_numAxis.getColor());
                if (horizontal)
                    g.drawString(s, a.x - fm.stringWidth(s) / 2, p.y + p.height + fm.getAscent() + 2);
                else
                    g.drawString(s, p.x - GAP - fm.stringWidth(s), a.y + fm.getAscent() / 2 - 1);
            }
        }
        if (range2 != null)
            for (double v = range2[0]; v <= range2[1] + range2[2] / 2; v += range2[2])
            {
                Point a = pt(p, 1, (v - range2[0]) / (range2[1] - range2[0]));
                g.setColor(Color.black);
                g.drawString((m_numAxis2 != null ? m_numAxis2 : m_numAxis).formatLabel(v), p.x + p.width + GAP, a.y + fm.getAscent() / 2 - 1);
            }

        // category or time labels
        g.setFont(cfm.getFont());
        int n = pointCount();
        if (!isTime())
        {
            for (int i = 0; i < n; i++)
            {
                double c = (i + 0.5) / n;
                Point a = pt(p, c, 0);
                String s = String.valueOf(m_xLabels[i]);
                g.setColor(m_stringAxis.getColor());
                if (horizontal)
                    g.drawString(s, p.x - GAP - Math.min(cfm.stringWidth(s), catLabelW), a.y + cfm.getAscent() / 2 - 1);
                else
                    g.drawString(s, a.x - cfm.stringWidth(s) / 2, p.y + p.height + cfm.getAscent() + 2);
            }
        }
        else if (m_timeAxis.getDrawLabel())
        {
            long[] t = timeRange();
            DateFormat df = t[1] - t[0] > 2L * 24 * 3600 * 1000 ? DateFormat.getDateInstance(DateFormat.SHORT, getChartLocale())
                : DateFormat.getTimeInstance(DateFormat.SHORT, getChartLocale());
            int ticks = Math.max(1, Math.min(6, p.width / 80));
            g.setFont(m_timeAxis.getFont() != null ? m_timeAxis.getFont() : m_font);
            for (int i = 0; i <= ticks; i++)
            {
                Point a = pt(p, (double)i / ticks, 0);
                if (xg.getDrawGrid() && i > 0 && i < ticks)
                {
                    g.setColor(xg.getColor());
                    g.drawLine(a.x, p.y, a.x, p.y + p.height);
                }
                String s = df.format(new Date(t[0] + (t[1] - t[0]) * i / ticks));
                g.setColor(m_timeAxis.getColor());
                int w = g.getFontMetrics().stringWidth(s);
                g.drawString(s, Math.max(r.x, Math.min(a.x - w / 2, r.x + r.width - w)), p.y + p.height + g.getFontMetrics().getAscent() + 2);
            }
        }

        Rectangle clip = g.getClipBounds();
        g.clipRect(p.x, p.y - 1, p.width + 1, p.height + 2);
        drawSeries(g, p, range, range2);
        g.setClip(clip);
        for (int i = 0; i < m_annotations.size(); i++)
        {
            Object[] a = (Object[])m_annotations.get(i);
            double c;
            if (a[0] instanceof Date)
            {
                long[] t = timeRange();
                c = t[1] == t[0] ? 0.5 : (double)(((Date)a[0]).getTime() - t[0]) / (t[1] - t[0]);
            }
            else
                c = isTime() ? (double)((Integer)a[0]).intValue() / Math.max(1, n - 1) : (((Integer)a[0]).intValue() + 0.5) / Math.max(n, 1);
            Point lo = pt(p, c, 0), hi = pt(p, c, 1);
            g.setColor(Color.darkGray);
            g.setStroke(new BasicStroke(1, 0, 0, 1, new float[] { 2, 2 }, 0));
            g.drawLine(lo.x, lo.y, hi.x, hi.y);
            g.setStroke(new BasicStroke(1));
            g.setFont(m_font);
            g.drawString((String)a[1], hi.x + 2, hi.y + g.getFontMetrics().getAscent());
        }
        if (m_timeBand != null && m_timeBand.getRenderInForeground())
            drawTimeBand(g, p);

        for (int i = 0; i < m_thresholds.size(); i++)
        {
            NumThresholdDesc t = (NumThresholdDesc)m_thresholds.get(i);
            Point a = pt(p, 0, (t.getY() - range[0]) / (range[1] - range[0])), z = pt(p, 1, (t.getY() - range[0]) / (range[1] - range[0]));
            g.setColor(t.getColor());
            g.setStroke(new BasicStroke(t.getWidth()));
            g.drawLine(a.x, a.y, z.x, z.y);
            g.setStroke(new BasicStroke(1));
            if (t.getLabelDesc().getText() != null)
            {
                g.setColor(t.getLabelDesc().getColor() != null ? t.getLabelDesc().getColor() : t.getColor());
                g.drawString(t.getLabelDesc().getText(), a.x + GAP, a.y - 2);
            }
        }

        // axes and titles
        g.setColor(m_plotEdge);
        g.drawRect(p.x, p.y, p.width, p.height);
        if (m_style.getEnableAxisLines())
        {
            g.setColor(Color.black);
            g.drawLine(p.x, p.y, p.x, p.y + p.height);
            g.drawLine(p.x, p.y + p.height, p.x + p.width, p.y + p.height);
        }
        g.setFont(m_font);
        if (xt != null && xt.getTitle() != null)
        {
            g.setFont(xt.getFont() != null ? xt.getFont() : m_font);
            g.setColor(xt.getColor());
            g.drawString(xt.getTitle(), p.x + (p.width - g.getFontMetrics().stringWidth(xt.getTitle())) / 2, r.y + r.height - 2);
        }
        if (yt != null && yt.getTitle() != null)
        {
            Graphics2D g2 = (Graphics2D)g.create();
            g2.setFont(yt.getFont() != null ? yt.getFont() : m_font);
            g2.setColor(yt.getColor());
            g2.rotate(-Math.PI / 2);
            g2.drawString(yt.getTitle(), -(p.y + (p.height + g2.getFontMetrics().stringWidth(yt.getTitle())) / 2), r.x + g2.getFontMetrics().getAscent());
            g2.dispose();
        }
    }

    private void drawSeries(Graphics2D g, Rectangle p, double[] range, double[] range2)
    {
        int n = pointCount();
        long[] t = isTime() ? timeRange() : null;
        int bars = 0, barIndex = 0;
        boolean stackedBars = false;
        for (Iterator i = m_series.values().iterator(); i.hasNext();)
        {
            Series s = (Series)i.next();
            if (s.type == 4) bars++;
            if (s.type == 5) stackedBars = true;
        }
        if (stackedBars) bars++;
        HashMap stackTop = new HashMap();
        Stroke plain = g.getStroke();
        for (Iterator i = m_series.values().iterator(); i.hasNext();)
        {
            Series s = (Series)i.next();
            s.areas = new ImageMapAreaDesc(0);
            if (s.y == null || s.y.length == 0)
                continue;
            double[] rg = s.axis2 && range2 != null ? range2 : range;
            Color color = seriesColor(s);
            int m = s.y.length;
            double[] c = new double[m], v = new double[m], base = new double[m];
            for (int j = 0; j < m; j++)
            {
                if (s.x != null)
                    c[j] = t[1] == t[0] ? 0.5 : (double)(s.x[j].getTime() - t[0]) / (t[1] - t[0]);
                else if (isTime() && m_xDates != null && j < m_xDates.length)
                    c[j] = t[1] == t[0] ? 0.5 : (double)(m_xDates[j].getTime() - t[0]) / (t[1] - t[0]);
                else if (isTime())
                    c[j] = m <= 1 ? 0.5 : (double)j / (m - 1);
                else
                    c[j] = (j + 0.5) / Math.max(n, 1);
                Object k = new Double(s.x == null ? j : s.x[j].getTime());
                Double acc = (Double)stackTop.get(s.type == 3 ? "a" + k : "b" + k);
                base[j] = (s.type == 3 || s.type == 5) && acc != null ? acc.doubleValue() : Math.max(rg[0], Math.min(0, rg[1]));
                double val = s.type == 3 || s.type == 5 ? base[j] + s.y[j] : s.y[j];
                if (s.type == 3 || s.type == 5)
                    stackTop.put(s.type == 3 ? "a" + k : "b" + k, new Double(val));
                v[j] = (val - rg[0]) / (rg[1] - rg[0]);
                base[j] = (base[j] - rg[0]) / (rg[1] - rg[0]);
            }
            if (s.type == 4 || s.type == 5)
            {
                double slot = isTime() ? Math.max(4.0 / Math.max(p.width, 1), Math.min(0.1, 0.8 / Math.max(m, 1))) : 1.0 / Math.max(n, 1);
                double bw = slot * m_barWidthFraction / Math.max(bars, 1);
                if (s.graphic instanceof BarDesc && ((BarDesc)s.graphic).getBarWidth() > 0)
                    bw = (double)((BarDesc)s.graphic).getBarWidth() / (m_orientation == 1 && !isTime() ? p.height : p.width);
                int idx = s.type == 5 ? bars - 1 : barIndex++;
                for (int j = 0; j < m; j++)
                {
                    double c0 = c[j] - slot * m_barWidthFraction / 2 + idx * bw;
                    Point a = pt(p, c0, base[j]), z = pt(p, c0 + bw, v[j]);
                    Rectangle br = new Rectangle(Math.min(a.x, z.x), Math.min(a.y, z.y), Math.max(1, Math.abs(z.x - a.x)), Math.abs(z.y - a.y));
                    g.setColor(color);
                    g.fill(br);
                    g.setColor(color.darker());
                    g.draw(br);
                    s.areas.addArea(new int[] { br.x, br.y, br.x + br.width, br.y + br.height });
                    if (m_barLabelType > 0)
                        drawBarLabel(g, br, s.y[j], categoryTotal(j));
                }
            }
            else if (s.type == 2 || s.type == 3)
            {
                Polygon poly = new Polygon();
                for (int j = 0; j < m; j++) { Point a = pt(p, c[j], v[j]); poly.addPoint(a.x, a.y); }
                for (int j = m - 1; j >= 0; j--) { Point a = pt(p, c[j], base[j]); poly.addPoint(a.x, a.y); }
                g.setColor(color);
                g.fillPolygon(poly);
                g.setColor(s.graphic instanceof AreaDesc && ((AreaDesc)s.graphic).getLineColor() != null ? ((AreaDesc)s.graphic).getLineColor().darker() : color.darker());
                g.setStroke(new BasicStroke(s.graphic instanceof AreaDesc ? ((AreaDesc)s.graphic).getLineWidth() : 1));
                for (int j = 0; j < m; j++)
                {
                    Point a = pt(p, c[j], v[j]);
                    if (j > 0) { Point b = pt(p, c[j - 1], v[j - 1]); g.drawLine(b.x, b.y, a.x, a.y); }
                    s.areas.addArea(new int[] { a.x - 3, a.y - 3, a.x + 3, a.y + 3 });
                }
                g.setStroke(plain);
            }
            else
            {
                g.setColor(color);
                g.setStroke(new BasicStroke(Math.max(1, s.width)));
                LineDesc ld = s.graphic instanceof LineDesc ? (LineDesc)s.graphic : null;
                for (int j = 0; j < m; j++)
                {
                    Point a = pt(p, c[j], v[j]);
                    if (s.type == 6)
                    {
                        Point hi = pt(p, c[j], (s.hi[j] - rg[0]) / (rg[1] - rg[0])), lo = pt(p, c[j], (s.lo[j] - rg[0]) / (rg[1] - rg[0]));
                        g.drawLine(hi.x, hi.y, lo.x, lo.y);
                        g.drawLine(a.x, a.y, a.x + 3, a.y);
                    }
                    else if (j > 0)
                    {
                        Point b = pt(p, c[j - 1], v[j - 1]);
                        g.drawLine(b.x, b.y, a.x, a.y);
                    }
                    if (ld != null && ld.getMarkerType() != 0)
                        drawMarker(g, a, ld, color);
                    s.areas.addArea(new int[] { a.x - 3, a.y - 3, a.x + 3, a.y + 3 });
                }
                g.setStroke(plain);
            }
        }
    }

    private double categoryTotal(int j)
    {
        double t = 0;
        for (Iterator i = m_series.values().iterator(); i.hasNext();)
        {
            Series s = (Series)i.next();
            if ((s.type == 4 || s.type == 5) && s.y != null && j < s.y.length)
                t += s.y[j];
        }
        return t;
    }

    private void drawBarLabel(Graphics2D g, Rectangle br, double v, double total)
    {
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance(getChartLocale());
        nf.setMaximumFractionDigits(1);
        String pct = total == 0 ? "" : nf.format(100 * v / total) + "%";
        String s = m_barLabelType == 1 ? nf.format(v) : m_barLabelType == 2 ? pct : nf.format(v) + " (" + pct + ")";
        g.setFont(m_font);
        g.setColor(Color.black);
        FontMetrics fm = g.getFontMetrics();
        if (m_orientation == 1 && !isTime())
            g.drawString(s, br.x + br.width + 2, br.y + (br.height + fm.getAscent()) / 2);
        else
            g.drawString(s, br.x + (br.width - fm.stringWidth(s)) / 2, br.y - 2);
    }

    private static void drawMarker(Graphics2D g, Point a, LineDesc ld, Color color)
    {
        int h = Math.max(2, (int)(4 * ld.getMarkerScale()));
        g.setColor(ld.getMarkerColor() != null ? ld.getMarkerColor() : color);
        switch (ld.getMarkerType())
        {
            case 1: g.fillOval(a.x - h, a.y - h, 2 * h, 2 * h); break;
            case 2: g.fillRect(a.x - h, a.y - h, 2 * h, 2 * h); break;
            case 3: g.fillPolygon(new int[] { a.x, a.x + h, a.x, a.x - h }, new int[] { a.y - h, a.y, a.y + h, a.y }, 4); break;
            case 5: g.drawLine(a.x - h, a.y, a.x + h, a.y); g.drawLine(a.x, a.y - h, a.x, a.y + h); break;
            default: g.drawLine(a.x - h, a.y - h, a.x + h, a.y + h); g.drawLine(a.x - h, a.y + h, a.x + h, a.y - h);
        }
        g.setColor(color);
    }

    /** Shades the intervals of the time band over the full height of the plot. */
    private void drawTimeBand(Graphics2D g, Rectangle p)
    {
        m_timeBandAreas = new ImageMapAreaDesc(0);
        m_timeBandSideAreas = new ImageMapAreaDesc(0);
        if (!isTime())
            return;
        long[] t = timeRange();
        TimeIntervalVisualDesc[] iv = m_timeBand.getTimeBandIntervalsVisual();
        for (int i = 0; iv != null && i < iv.length; i++)
        {
            if (iv[i] == null)
                continue;
            double a = t[1] == t[0] ? 0 : (double)(iv[i].getTimeIntervalDesc().getStartDate().getTime() - t[0]) / (t[1] - t[0]);
            double z = t[1] == t[0] ? 1 : (double)(iv[i].getTimeIntervalDesc().getEndDate().getTime() - t[0]) / (t[1] - t[0]);
            Point pa = pt(p, Math.max(0, a), 0), pz = pt(p, Math.min(1, z), 1);
            Rectangle br = new Rectangle(pa.x, pz.y, Math.max(1, pz.x - pa.x), pa.y - pz.y);
            if (iv[i].getBevelRectIconDesc().getFillEdgeDesc().getColor() != null)
            {
                g.setColor(iv[i].getBevelRectIconDesc().getFillEdgeDesc().getColor());
                g.fill(br);
            }
            if (iv[i].getBevelRectIconDesc().getFillEdgeDesc().getEdgeColor() != null)
            {
                g.setColor(iv[i].getBevelRectIconDesc().getFillEdgeDesc().getEdgeColor());
                g.draw(br);
            }
            if (iv[i].getBevelRectIconDesc().getIcon() != null)
                g.drawImage(iv[i].getBevelRectIconDesc().getIcon(), br.x + (br.width - iv[i].getBevelRectIconDesc().getIcon().getWidth()) / 2, br.y, null);
            m_timeBandAreas.addArea(new int[] { br.x, br.y, br.x + br.width, br.y + br.height });
        }
        if (m_timeBand.getSideIconDesc() != null)
        {
            int w = Math.max(m_timeBand.getSideIconDesc().getWidth(), 1);
            if (m_timeBand.getSideIconDesc().getLeftBevelRectIconDesc() != null)
                m_timeBandSideAreas.addArea(new int[] { p.x - w, p.y, p.x, p.y + p.height });
            if (m_timeBand.getSideIconDesc().getRightBevelRectIconDesc() != null)
                m_timeBandSideAreas.addArea(new int[] { p.x + p.width, p.y, p.x + p.width + w, p.y + p.height });
        }
    }
}
