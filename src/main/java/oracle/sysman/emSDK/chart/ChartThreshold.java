/*
 * Describes one threshold line on a chart: its label, numeric value, colour, line width, type and
 * the sub-chart it belongs to. Only the type string decides whether it counts as a warning or a
 * critical threshold.
 */
package oracle.sysman.emSDK.chart;

import java.awt.Color;

public class ChartThreshold
   implements EmChartConstants
{
    public ChartThreshold(String label,
                          double value,
                          Color color,
                          int width,
                          String type)
    {
        m_label = label;
        m_value = value;
        m_color = color;
        m_width = width;
        m_type = type;
    }
    
    public int getWidth()
    {
        return m_width;
    }

    public void setWidth(int width)
    {
        m_width = width;
    }
    
    public double getValue()
    {
        return m_value;
    }

    public String getLabel()
    {
        return m_label;
    }

    public Color getColor()
    {
        return m_color;
    }

    public void setSubChart(String subChartLabel)
    {
        m_subchart = subChartLabel;
    }
    
    public String getSubChart()
    {
        return m_subchart;
    }

    protected void setType(String type)
    {
        m_type = type;
    }
    
    protected String getType()
    {
        return m_type;
    }
    
    /**
     * True only when the type is exactly "warningThreshold". The match is case-sensitive, and a
     * null type gives false because equals is called on the literal.
     */
    protected boolean isWarning()
    {
        return ("warningThreshold".equals(m_type));
    }
    
    protected boolean isCritical()
    {
        return ("criticalThreshold".equals(m_type));
    }
 
    private String m_label;
    private double m_value;
    private Color m_color;
    private int m_width;
    private String m_type;
    /**
     * Starts as the empty DEFAULT_SUBCHART until setSubChart names another sub-chart.
     */
    private String m_subchart = DEFAULT_SUBCHART;
    
    public static final String DEFAULT_SUBCHART = "";
}
