package oracle.sysman.emSDK.chart;

import java.util.Date;
import java.util.Random;

/**
 * Generate random data for a simple chart.
 */
public class RandomDataSource
{
  private int m_rangeHours;
  private int m_deltaTimeMinutes;
  private String[] m_keys;
  private String[] m_dataColumns;
  private Date m_startDate = null;
  private boolean m_spread = true;
  private double m_dataMin;
  private double m_dataMax;

  /**
   * Static entry point
   * Generate data for a chart.  Each row will be a timestamp.  There can be more
   * than one timestamp per chart, and the lines on the chart are called series.
   * Each key represents a series on the chart.  Within each row of data the
   * chart will be built using the data from each column as a part, with one part
   * per subseries.
   *  
   * @param rangeHours      : number of hours
   * @param deltaTimeMinutes: number of minutes between data points
   * @param keys            : list of series
   * @param dataColumns     : list of data columns
   * @param dataMin         : minimum value
   * @param dataMax         : maximum value
   * @return the data source
   */
  static public SimpleChartDataSource
  getData(int rangeHours, int deltaTimeMinutes, String [] keys, String [] dataColumns, double dataMin, double dataMax)
  {
    RandomDataSource d = new RandomDataSource(rangeHours, deltaTimeMinutes, keys, dataColumns, dataMin, dataMax);
    return d.getDataSource();
  }
  
  /**
   * constructor:
   *   Initialize random data spread by setting up the range but not generating the data
   * @param rangeHours
   * @param deltaTimeMinutes
   * @param keys
   * @param dataColumns
   * @param dataMin
   * @param dataMax
   */
  public RandomDataSource(int rangeHours, int deltaTimeMinutes, String [] keys, String [] dataColumns, double dataMin, double dataMax)
  {
    m_rangeHours = rangeHours;
    m_deltaTimeMinutes = deltaTimeMinutes;
    m_keys = keys;
    m_dataColumns = dataColumns;
    m_dataMin = dataMin;
    m_dataMax = dataMax;
  }
  
  
  /**
   * Initialize random data spread over the time and row ranges and return a data source.
   * @return data source
   */
  public SimpleChartDataSource getDataSource()
  {
    // Despite its name, this is the number of time steps; for example, 15 minute steps over 2
    // hours give 60 / 15 * 2 = 8. Integer division means steps that do not divide 60 evenly round
    // down, and a step of zero throws ArithmeticException.
    final int hours = 60 / m_deltaTimeMinutes * m_rangeHours;
    final int nRows = m_keys.length;
    final int nColumns = m_dataColumns.length;
    final int nDataRows = nRows * nColumns;
    
    Date start = (m_startDate == null ? new Date() : m_startDate);
    // Each output row holds the timestamp, the key, then one value per data column.
    Object[][] data = new Object[hours * nRows][2 + nColumns];
    
    // Create an array with one number for each key and column; each number is an
    // offset from the base minimum.
    double scale = (m_dataMax - m_dataMin) / nDataRows;
    double[] limits = new double[nDataRows]; 
    double limitOffset = m_dataMin - scale;
    for(int limit = 0; limit < nDataRows; limit++)
    {
      limitOffset += scale;
      limits[limit] = limitOffset;
    }
    
    // Random number generator
    Random r = new Random();
    
    // Output data range; rows and columns
    int indx = 0;
    int dataOffset = 0;
    for(int h = 0; h < hours; h++)
    {
      for(int key = 0; key < nRows; key++)
      {
        data[indx][0] = start;
        data[indx][1] = m_keys[key];
        for(int col = 0; col < nColumns; col++)
        {
          data[indx][col+2] = new Double(limits[dataOffset] + r.nextDouble() * scale);
          // Cycles through the bands so each key and column pair keeps drawing from the same band
          // in every time step.
          dataOffset = (dataOffset == nDataRows - 1 ? 0 : dataOffset + 1);
        }
        indx++;
      }
      // The timestamp advances only after all keys for a time step are written, so each step
      // shares one date.
      start = new Date(start.getTime() + m_deltaTimeMinutes * 60000);
    }
    
    return new SimpleChartDataSource(data);
  }
}
