/*
 * Keeps a rolling window of timestamped samples taken from metric results and draws them as a GIF
 * chart. Each addDatapoint call asks every plot value for its series-to-value table, gives each
 * new series a slot, and appends one value per series plus one timestamp. writeImage copies that
 * data under the object's lock and renders either a line chart over time or a horizontal bar chart
 * with one bar per series.
 */
package oracle.sysman.emSDK.emd.graph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.BitSet;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.charts.axischart.AxisChart;
import oracle.charts.codec.GIFEncoder;
import oracle.charts.types.ChartException;
import oracle.sysman.emSDK.emd.dtd.MetricResult;

public class Graph
{

    /**
     * Chart type for a time-series line chart; the same value is also passed to the chart as each
     * series' graph type.
     */
    public final static int VERTICAL_LINE = 1;

    /**
     * Chart type for a horizontal bar chart; writeImage draws any type other than VERTICAL_LINE
     * this way.
     */
    public final static int HORIZ_BAR = 2;

    private final static int DFLT_WIDTH = 400;

    private final static int DFLT_HEIGHT = 300;

    private Vector m_plotValues  = null;

    private String m_title       = null;
    private String m_subtitle    = null;
    private String m_footnote    = null;
    private int    m_chartType   = 0;
    /**
     * Largest number of time points kept; addDatapoint drops the oldest point once this is
     * exceeded.
     */
    private int    m_numSamples  = 0;
    private int    m_width       = DFLT_WIDTH;
    private int    m_height      = DFLT_HEIGHT;

    /**
     * Maps each series name to an Integer index into m_sampleList; indexes are assigned in
     * first-seen order and entries are never removed.
     */
    private Hashtable m_sampleHash = new Hashtable();
    /**
     * One Vector of Double per series, padded and trimmed alongside m_xAxis.
     */
    private Vector    m_sampleList = new Vector();
    private Vector    m_xAxis      = new Vector();

    /**
     * Picked by series index modulo the array length, so an eleventh series reuses the first
     * colour.
     */
    private Color[]   m_colors     =  { Color.green, Color.blue, Color.orange,
                                        Color.pink, Color.magenta, Color.gray,
                                        Color.black, Color.cyan, Color.pink,
                                        Color.white };

    private static final Color  ALERT_COLOR      = Color.red;
    private static final Color  WARN_COLOR       = Color.yellow;

    private static final String WARN_LABEL       = "Warning Level";
    private static final String ALERT_LABEL      = "Alert Level";
    /**
     * A threshold of 0.0 means unset: writeImage draws no line for it, so a threshold of exactly
     * zero cannot be shown.
     */
    private double              m_warningThreshold = 0.0;
    private double              m_alertThreshold = 0.0;

    public Graph(String title, String subtitle, String footnote, 
                 Vector plotValues, int chartType, int numSamples)
    {
        m_title      = title;
        m_subtitle   = subtitle;
        m_footnote   = footnote;
        m_plotValues = plotValues;
        m_chartType  = chartType;
        m_numSamples = numSamples;
    }

    public void addPlotValue(PlotValue plotVal)
    {

        // The constructor may have been given a null vector, so it is created on first use.
        if (m_plotValues == null)
            m_plotValues = new Vector();
        m_plotValues.addElement(plotVal);
    }

    public int getWidth()             { return m_width; }
    public int getHeight()            { return m_height; }
    public double  getWarningThreshold() { return m_warningThreshold;   }
    public double  getAlertThreshold()   { return m_alertThreshold;     }
    public void setWidth(int width)
    {            m_width  = width ;     }

    public void setHeight(int height)
    {             m_height = height;    }

    public void setWarningThreshold(double threshold)
    {  m_warningThreshold =  threshold;  }

    public void setAlertThreshold(double threshold)
    { m_alertThreshold =  threshold;     }

    /**
     * Returns true only if the GIF was written; it returns false for a line chart with fewer than
     * three time points, a chart library error, or a file error.
     */
    public boolean writeImage(String fileName)
    {
        Object tmp = null;
        double[][] yValues = (double[][])tmp;
        int i;

        // A line chart needs at least three samples.
        if ((m_chartType == VERTICAL_LINE) && (m_xAxis.size() < 3))
            return false;

        try
        {
            int numSeries = 0;
            Date[] xValues = null;

            // Copies the series and time axis into arrays under the lock so addDatapoint cannot
            // change them while the chart is built.
            synchronized(this) // copy the data to a local structure for the graph
            {
                numSeries = m_sampleList.size();
                xValues   = new Date[m_xAxis.size()];
                m_xAxis.copyInto(xValues);

                yValues = new double[numSeries][];

                for (i=0; i<numSeries; i++)
                {
                    Vector yVals = (Vector)m_sampleList.elementAt(i);
                    yValues[i] = new double[yVals.size()];
                    for (int j=0; j<yVals.size(); j++)
                        yValues[i][j] = ((Double)yVals.elementAt(j)).doubleValue();
                }
            }

            AxisChart chart = new AxisChart();
            chart.setSize(m_width, m_height);

            if (m_chartType == VERTICAL_LINE)
            {    
                chart.setXSeries(xValues);

                // Series are added in the hash table's enumeration order, not first-seen order;
                // the stored index still picks the matching data row and colour.
                Enumeration keys = m_sampleHash.keys();

                while (keys.hasMoreElements())
                {
                    String ser = (String)keys.nextElement();
                    i = ((Integer)m_sampleHash.get(ser)).intValue();
                    chart.setYSeries(ser, yValues[i]);
                    chart.setSeriesGraphType(ser, VERTICAL_LINE);
                    chart.setSeriesColor(ser, m_colors[i % m_colors.length]);
                }
                // Add the warning, alert lines if the thresholds are set.
                if ((m_warningThreshold != 0.0) || (m_alertThreshold != 0.0)) {
                    double warn[], alrt[];
                    warn = new double[xValues.length];
                    alrt = new double[xValues.length];
                    for (i = 0;  i < xValues.length;  i++) {
                        warn[i] = m_warningThreshold;
                        alrt[i] = m_alertThreshold;
                    }
                    if (m_warningThreshold != 0.0) {
                        chart.setYSeries(WARN_LABEL, warn);
                        chart.setSeriesGraphType(WARN_LABEL, VERTICAL_LINE);
                        chart.setSeriesColor(WARN_LABEL, WARN_COLOR);
                    }
                    if (m_alertThreshold != 0.0) {
                        chart.setYSeries(ALERT_LABEL, alrt);
                        chart.setSeriesGraphType(ALERT_LABEL, VERTICAL_LINE);
                        chart.setSeriesColor(ALERT_LABEL, ALERT_COLOR);
                    }
                }
            }
            else  // horiz bar graph
            {
                int curSer = 0;

                String serList[] = new String[numSeries];
                double serData[] = new double[numSeries];

                chart.setChartOrientation(1);

                Enumeration keys = m_sampleHash.keys();

                while (keys.hasMoreElements())
                {
                    String ser = (String)keys.nextElement();
                    i = ((Integer)m_sampleHash.get(ser)).intValue();
                    serList[curSer] = ser;
                    // Each bar takes element 0, the oldest value still in the window for that
                    // series.
                    serData[curSer++] = yValues[i][0];
                }

                chart.setXSeries(serList);

                chart.setYSeries("Values", serData);
                chart.setSeriesGraphType("Values", 4);
            }

            chart.getTitle().setText(m_title);
            chart.getSubtitle().setText(m_subtitle);
            chart.getFootnote().setText(m_footnote);

            BufferedImage image = new BufferedImage(m_width, m_height,
                                                    BufferedImage.TYPE_BYTE_INDEXED);
            Graphics2D graphics = image.createGraphics();

            chart.drawBuffer(graphics);

            if (encodeGifFile(image, fileName))
                return true;
            else
                return false;
        }
        catch (ChartException ce)
        {
            System.out.println(ce.getMessage());
            ce.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false if the file cannot be opened or encoding fails; once the stream is open it is
     * closed in every case.
     */
    private boolean encodeGifFile(BufferedImage image,
                                  String fileName)
    {
        Object tmp = null;
        FileOutputStream outs;

        try
        {
            File outFile = new File(fileName);
            outs = new FileOutputStream(outFile);
        }
        catch (IOException e)
        {
            System.err.println("Cannot create "+fileName);
            e.printStackTrace();
            return false;
        }
        try
        {
            GIFEncoder encoder = new GIFEncoder(outs);

            encoder.encode(image);
            return true;
        }
        catch (IOException e)
        {
            System.err.println("I/O exception");
            e.printStackTrace();
            return false;
        }
        finally
        {
            try
            {
                outs.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
   }

    /**
     * Example: with two time points stored and series A known, a result yielding A=5 and a new B=7
     * makes A [a1,a2,5], creates B as [0,0,7] at the next index, and adds a third Date.
     */
    public synchronized void addDatapoint(MetricResult result)
    {
        int i, numVals, numSeries;
        Integer idx;

        BitSet touchedIdxs = new BitSet();

        numSeries = (m_plotValues != null ? m_plotValues.size() : 0);

        for (i=0; i<numSeries; i++)
        {
            Hashtable seriesVals = 
                ((PlotValue)m_plotValues.elementAt(i)).getGraphVals(result);

            Enumeration keys = seriesVals.keys();

            while (keys.hasMoreElements())
            {
                String valName = (String)keys.nextElement();
                Double value = (Double)seriesVals.get(valName);

                Vector  vec    = null;
                int     idxVal = -1;

                // A new series is padded with one 0.0 per existing time point so its vector lines
                // up with m_xAxis before its value is appended.
                if ((idx = (Integer)m_sampleHash.get(valName)) == null) // first time for this item
                {    
                    idxVal = m_sampleList.size();
                    vec = new Vector();
                    m_sampleList.addElement(vec);
                    numVals = m_xAxis.size();
                    for (int j=0; j<numVals; j++)
                        vec.addElement(new Double(0.0));

                    m_sampleHash.put(valName, new Integer(idxVal));
                }    
                else
                {
                    idxVal = idx.intValue();
                    vec = (Vector)m_sampleList.elementAt(idxVal);
                }

                // Marks the series as given a value this pass so the zero-fill loop below skips
                // it.
                touchedIdxs.set(idxVal);
                vec.addElement(value);
            }
        }

        // Add some zeros for series we didn't touch this pass.
        numSeries = m_sampleList.size();
        for (i = 0;  i < numSeries;  i++) {
            if (!touchedIdxs.get(i))
                ((Vector)m_sampleList.elementAt(i)).addElement(new Double(0.0));
        }
        m_xAxis.addElement(new Date());

        // Each call adds one time point, so removing one from the front of the axis and of every
        // series holds the window at m_numSamples; with m_numSamples 5 the sixth call drops the
        // first point.
        if (m_xAxis.size() > m_numSamples)
        {
            m_xAxis.removeElementAt(0);

            for (i=0; i<numSeries; i++)
                ((Vector)m_sampleList.elementAt(i)).removeElementAt(0);
        }
    }
}
