package oracle.sysman.emSDK.chart;

import java.util.Date;

/**
 * Exactly one of the date, index or double position arrays is set, depending on the constructor
 * used. The other two stay null, so callers check which getter is non-null.
 */
public class EmChartAnnotationItem
{
  private String m_columnName;
  private String m_keyName;
  private Date[] m_xAxisValuesDate;
  private int[] m_xAxisIndices;
  private double[] m_xAxisValuesDouble;

  private String[] m_annotationText;

  /**
   * The EmChartAnnotationItem must be injected into an EmChart so
   * that the correct location for the annotation can be determined.
   *
   * An EmChartAnnotationItem contains the information necessary to inject an Annotation
   * onto an EmChart.
   *
   * Use of this constructor implies that the annotation will be placed based on a
   * time line.
   *
   * @param columnName   the name of the column in the DataSource from which the annotation originated
   * @param keyName      the name of the Key value give in the ResultSet
   * @param xAxisValues  the positions along the X-Axis to place the annotation text
   * @param annotations  the texts to be placed along the X-Axis of the Chart
   */
  public EmChartAnnotationItem(String columnName, String keyName,
                               Date[] xAxisValues, String[] annotations)
  {
    m_columnName = columnName;
    m_keyName = keyName;
    // The caller's array is stored without a copy, so later changes to it show through here.
    m_xAxisValuesDate = xAxisValues;
    m_annotationText = annotations;
  }

  /**
   * The EmChartAnnotationItem must be injected into an EmChart so
   * that the correct location for the annotation can be determined.
   *
   * An EmChartAnnotationItem contains the information necessary to inject an Annotation
   * onto an EmChart.
   *
   * Use of this constructor implies that the annotation will be placed based on a
   * discrete index of points.
   *
   * @param columnName    the name of the column in the DataSource from which the annotation originated
   * @param keyName       the name of the Key value give in the ResultSet
   * @param xAxisIndices  the indices along the X-Axis to place the annotation text
   * @param annotations   the texts to be placed along the X-Axis of the Chart
   */
  public EmChartAnnotationItem(String columnName, String keyName,
                               int[] xAxisIndices, String[] annotations)
  {
    m_columnName = columnName;
    m_keyName = keyName;
    m_xAxisIndices = xAxisIndices;
    m_annotationText = annotations;
  }


  /**
   * Positions are unboxed into a primitive array. A null array or a null element throws
   * NullPointerException.
   */
  public EmChartAnnotationItem(String columnName, String keyName,
                               Double[] xAxisValues, String[] annotations)
  {
    m_columnName = columnName;
    m_keyName = keyName;
    m_annotationText = annotations;

    m_xAxisValuesDouble = new double[xAxisValues.length];
    for (int i=0;i<xAxisValues.length;i++)
    {
      m_xAxisValuesDouble[i] = xAxisValues[i].doubleValue();
    }
  }

  public String getColumnName()
  {
    return m_columnName;
  }

  public String getKeyName()
  {
    return m_keyName;
  }

  public Date[] getXAxisDates()
  {
    return m_xAxisValuesDate;
  }

  public int[] getXAxisIndices()
  {
    return m_xAxisIndices;
  }

  public double[] getXAxisDoubles()
  {
    return m_xAxisValuesDouble;
  }

  public String[] getAnnotationText()
  {
    return m_annotationText;
  }
}
