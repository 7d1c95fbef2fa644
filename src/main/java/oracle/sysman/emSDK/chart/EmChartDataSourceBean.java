package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.util.ArrayList;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;

import org.apache.log4j.Category;

/**
 * Base for chart data sources. Subclasses fill the ChartDataSource in initDataSource, and a data
 * source must be set before addColumn is called.
 */
public abstract class EmChartDataSourceBean
    extends BaseWebBean
    implements EmChartConstants {

  private static final Category s_log = Category.getInstance(EmChartDataSourceBean.class);

  private EmChartBean m_chartBean;
  private ChartDataSource m_chartDataSource;

  public EmChartDataSourceBean() {
    this(null);
  }

  /**
   * Null name from the default constructor is passed straight to the base bean.
   */
  public EmChartDataSourceBean(String s) {
    super("http://emchart.us.oracle.com/ui", s, null);
  }

  public abstract void initDataSource(RenderingContext rc) throws Exception;

  /**
   * Add a column described by the given node to the chart's datasource
   *
   * @param rc
   * @param inode
   */
  public void addColumn(RenderingContext rc, UINode inode) {
    // Every attribute except the two lists is cast to String, so a non-String value throws
    // ClassCastException.
    addColumn((String)inode.getAttributeValue(rc, ISKEYCOLUMN_ATTR),
              (String)inode.getAttributeValue(rc, ISTIMECOLUMN_ATTR),
              (String)inode.getAttributeValue(rc, ITEMCOLOR_ATTR),
              (String)inode.getAttributeValue(rc, DISPLAYLABEL_ATTR),
              (String)inode.getAttributeValue(rc, SOURCEINDEX_ATTR),
              (String)inode.getAttributeValue(rc, METRICNAME_ATTR),
              (String)inode.getAttributeValue(rc, SOURCENAME_ATTR),
              (String)inode.getAttributeValue(rc, TARGETTYPE_ATTR),
              (String)inode.getAttributeValue(rc, MINCOLINDEX_ATTR),
              (String)inode.getAttributeValue(rc, MAXCOLINDEX_ATTR),
              (String)inode.getAttributeValue(rc, ISSUBCHART_ATTR),
              (Object)inode.getAttributeValue(rc, SOURCENAMELIST_ATTR),
              (Object)inode.getAttributeValue(rc, KEYVALUELIST_ATTR),
              (String)inode.getAttributeValue(rc, ISYAXIS2_ATTR));
  }

  /**
   * Add a column to the chart's datasource
   *
   * @param sIsKey Is the column a key column?
   * @param sIsTimeColumn Is this a time column?
   * @param sItemColor Color of the column
   * @param sDisplayLabel Text label for the column
   * @param sSourceIndex What is the (numeric) sourceIndex of the column?
   * @param sMetricName Metric name of the column
   * @param sSourceName Source name of the column
   */
  private void addColumn(String sIsKey,
                        String sIsTimeColumn,
                        String sItemColor,
                        String sDisplayLabel,
                        String sSourceIndex,
                        String sMetricName,
                        String sSourceName,
                        String sTargetType,
                        String sMinColIndex,
                        String sMaxColIndex,
                        String sIsSubchart,
                        Object oSourceNameList,
                        Object oKeyValList,
                        String sIsYAxis2) {
    boolean bKeyColumn = false;
    boolean bIsTimeColumn = false;
    Color clrItemColor = null;
    boolean bIsYAxis2 = false;
    ChartColumn chartColumn = null;
    int iSourceIndex = -1;
    String sDataType = "Number";

    // Default display label
    if (sDisplayLabel == null) sDisplayLabel = "";

    // Convert column attributes
    bKeyColumn = Boolean.valueOf(sIsKey).booleanValue();        // is key?
    // Boolean.valueOf(null) is false, so a missing attribute means not a key and not on the second
    // axis.
    bIsYAxis2 = Boolean.valueOf(sIsYAxis2).booleanValue();      // on 2nd yaxis?
    if (sIsTimeColumn != null) bIsTimeColumn = Boolean.valueOf(sIsTimeColumn).booleanValue(); // time values?
    clrItemColor = ChartColorTable.getColorFromString(sItemColor);  // color
      // A non-numeric index throws NumberFormatException. Any index of 0 or more selects
      // positional lookup over the name-based source.
      if (sSourceIndex != null) iSourceIndex = Integer.parseInt(sSourceIndex);
      // Add the Column
      if (bKeyColumn) {
        // Key column
        if (iSourceIndex >= 0) {
          // The positional key branch does not keep the returned column, so the key-value list and
          // second axis are never applied to it.
          getChartDataSource().setKey(iSourceIndex, sDisplayLabel, "String");
        }
        else {
          if (sSourceName != null) {
            chartColumn = getChartDataSource().setKey(sSourceName, sDisplayLabel, "String");
          }
          else if (oSourceNameList != null && oSourceNameList instanceof ArrayList) {
            chartColumn = getChartDataSource().setKey((ArrayList)oSourceNameList, sDisplayLabel, "String");
          }
          else {
            s_log.error("EmChartDataSourceBean.addColumn: KEY COLUMN DECLARED WITH NO SOURCE SPECIFIED!!!");
          }
          if (chartColumn != null && oKeyValList != null && oKeyValList instanceof ArrayList) {
            chartColumn.setKeyValueList((ArrayList)oKeyValList);
          }
        }
      }
      else if (bIsTimeColumn) {
        if (iSourceIndex >= 0) {
          getChartDataSource().setTimeSeriesColumn(iSourceIndex, sDisplayLabel, "String", null);
        }
        else {
          // With no index, sSourceName may be null; it is passed through unchecked.
          getChartDataSource().setTimeSeriesColumn(sSourceName, sDisplayLabel, "String", null);
        }
        // The column is fetched back from the data source so the second-axis flag below can apply
        // to it.
        chartColumn = getChartDataSource().getTimeSeriesColumn();
      }
      else {
        if (iSourceIndex >= 0) {
          chartColumn = getChartDataSource().addColumn(iSourceIndex, sDisplayLabel, sDataType, clrItemColor);
        }
        else {
          chartColumn = getChartDataSource().addColumn(sMetricName, sSourceName, sTargetType, sDisplayLabel, sDataType, clrItemColor);
        }

        // Subchart?
        if (sIsSubchart != null) {
          if (sIsSubchart.compareToIgnoreCase("line") == 0) {
            chartColumn.setSubChart("TaglibSubchartLine");
          }
          else if ((sIsSubchart.compareToIgnoreCase("true") == 0) ||
                   (sIsSubchart.compareToIgnoreCase("bar") == 0)) {
            chartColumn.setSubChart("TaglibSubchart");
          }
          else if (sIsSubchart != null) {
            chartColumn.setSubChart(sIsSubchart);
          }
        }

        // Set min-max columns which represent the min and max values visible along with the chartitem
        if ((sMinColIndex != null) && (sMaxColIndex != null)) {
          chartColumn.setMinColIndex(sMinColIndex);
          chartColumn.setMaxColIndex(sMaxColIndex);
        }
      }

      // Is this column on the 2nd y-axis?
      if (chartColumn != null && bIsYAxis2) {
        chartColumn.setIsYAxis2(bIsYAxis2);
      }
  }

  public void setChartDataSource(ChartDataSource chartdatasource) {
    m_chartDataSource = chartdatasource;
  }

  public ChartDataSource getChartDataSource() {
    return m_chartDataSource;
  }

  protected void setChartBean(EmChartBean chartBean) {
    m_chartBean = chartBean;
  }

  protected EmChartBean getChartBean() {
    return m_chartBean;
  }

  /**
   * Targetname of the data source for which we want the data.
   *
   * @param s targetname
   */
  public void setTarget(String s) {
    setAttributeValue(TARGET_ATTR, s);
  }

  public String getTarget() {
    return (String)getAttributeValue(TARGET_ATTR);
  }

  protected String getTarget(RenderingContext rc) {
    return (String)getAttributeValue(rc, TARGET_ATTR);
  }

  /**
   * Type of the data source for which we want the data.
   *
   * @param s targettype
   */
  public void setTargetType(String s) {
    setAttributeValue(TARGETTYPE_ATTR, s);
  }

  public String getTargetType() {
    return (String)getAttributeValue(TARGETTYPE_ATTR);
  }

  protected String getTargetType(RenderingContext rc) {
    return (String)getAttributeValue(rc, TARGETTYPE_ATTR);
  }

}
