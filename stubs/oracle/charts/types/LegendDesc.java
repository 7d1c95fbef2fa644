// Stand-in for the charting library's legend description: where and how the legend of a chart is
// drawn, and the image map areas of its entries and buttons.
package oracle.charts.types;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Map;

public class LegendDesc
{
    private boolean m_disabled, m_singleSeries;
    private int m_alignment = 3;
    private Color m_background = Color.white, m_edge = Color.white, m_foreground = Color.black;
    private Font m_font = new Font("SansSerif", Font.PLAIN, 12);
    private double m_maxWidthFraction = 0.4, m_maxHeightFraction = 0.4;
    private ButtonDesc[] m_buttons;
    private int m_offsetY;
    private ImageMapAreaDesc m_areas = new ImageMapAreaDesc(0), m_buttonAreas = new ImageMapAreaDesc(0);

    public void setLegendDisable() { m_disabled = true; }
    public boolean isLegendDisabled() { return m_disabled; }
    public void setLegendDisplaySingleSeries() { m_singleSeries = true; }
    public boolean getLegendDisplaySingleSeries() { return m_singleSeries; }

    /** 2 west, 3 east, 4 south, 7 north; -1 lets the chart choose; others are not drawn here. */
    public void setLegendAlignment(int alignment) throws ChartException
    {
        if (alignment < -1 || alignment > 9)
            throw new ChartException("invalid legend alignment " + alignment);
        m_alignment = alignment;
    }
    public int getLegendAlignment() { return m_alignment; }

    public void setLegendBackground(Color c) { m_background = c; }
    public Color getLegendBackground() { return m_background; }
    public void setLegendEdgeColor(Color c) { m_edge = c; }
    public Color getLegendEdgeColor() { return m_edge; }
    public void setLegendFont(Font f) { if (f != null) m_font = f; }
    public Font getLegendFont() { return m_font; }
    public void setLegendForeground(Color c) { if (c != null) m_foreground = c; }
    public Color getLegendForeground() { return m_foreground; }

    public void setLegendTextAttributes(Map attributes)
    {
        if (attributes.get(TextAttribute.FONT) instanceof Font)
            m_font = (Font)attributes.get(TextAttribute.FONT);
        if (attributes.get(TextAttribute.FOREGROUND) instanceof Color)
            m_foreground = (Color)attributes.get(TextAttribute.FOREGROUND);
    }

    public void setLegendMaxWidthFraction(double f) { m_maxWidthFraction = f; }
    public double getLegendMaxWidthFraction() { return m_maxWidthFraction; }
    public void setLegendMaxHeightFraction(double f) { m_maxHeightFraction = f; }
    public double getLegendMaxHeightFraction() { return m_maxHeightFraction; }
    public void setLegendButtons(ButtonDesc[] buttons) { m_buttons = buttons; }
    public ButtonDesc[] getLegendButtons() { return m_buttons; }

    public int getLegendOffsetY() { return m_offsetY; }
    public void setLegendOffsetY(int y) { m_offsetY = y; }
    public ImageMapAreaDesc getLegendImageMapAreaDesc() { return m_areas; }
    public ImageMapAreaDesc getLegendButtonImageMapAreaDesc() { return m_buttonAreas; }

    /** Starts a new drawing: forgets the areas of the last one. */
    public void clearAreas()
    {
        m_areas = new ImageMapAreaDesc(0);
        m_buttonAreas = new ImageMapAreaDesc(0);
    }
}
