/*
 * UI bean describing one chart column. Each setter stores its value, mostly as a string, under an
 * attribute key from EmChartConstants, and each getter reads it back.
 * EmChartDataSourceBean.addColumn reads the same keys from the node to build the ChartColumn, so
 * the string forms are parsed there, not here.
 */
package oracle.sysman.emSDK.chart;

import java.util.ArrayList;

import oracle.cabo.ui.beans.BaseWebBean;

public class EmChartColumnBean extends BaseWebBean implements EmChartConstants {

  public EmChartColumnBean() {
    super("http://emchart.us.oracle.com/ui", "chartColumn", null);
  }

  /**
   * Stored as text; the data source bean reads it with Boolean.valueOf, so only true in any letter
   * case marks a key column, and null counts as false.
   */
  public void setIsKey(String isKey) {
    setAttributeValue(ISKEYCOLUMN_ATTR, isKey);
  }
  public String getIsKey() {
    return (String)getAttributeValue(ISKEYCOLUMN_ATTR);
  }
  public void setDisplayLabel(String displayLabel) {
    setAttributeValue(DISPLAYLABEL_ATTR, displayLabel);
  }
  public String getDisplayLabel() {
    return (String)getAttributeValue(DISPLAYLABEL_ATTR);
  }
  /**
   * Parsed with Integer.parseInt when the column is added, so a non-number throws there; a value
   * of 0 or more is used in place of the source name.
   */
  public void setSourceIndex(String sourceColIndex) {
    setAttributeValue(SOURCEINDEX_ATTR, sourceColIndex);
  }
  public String getSourceIndex() {
    return (String)getAttributeValue(SOURCEINDEX_ATTR);
  }
  public void setItemColor(String itemColor) {
    setAttributeValue(ITEMCOLOR_ATTR, itemColor);
  }
  public String getItemColor() {
    return (String)getAttributeValue(ITEMCOLOR_ATTR);
  }
  public void setIsTimeColumn(String isTimeColumn) {
    setAttributeValue(ISTIMECOLUMN_ATTR, isTimeColumn);
  }
  public String getIsTimeColumn() {
    return (String)getAttributeValue(ISTIMECOLUMN_ATTR);
  }
  /**
   * Stored under SOURCENAME_ATTR, which the data source bean reads as the column's source name.
   */
  public void setColumnName(String sourceName) {
    setAttributeValue(SOURCENAME_ATTR, sourceName);
  }
  public String getColumnName() {
    return (String)getAttributeValue(SOURCENAME_ATTR);
  }
  public void setMetricName(String metricName) {
    setAttributeValue(METRICNAME_ATTR, metricName);
  }
  public String getMetricName() {
    return (String)getAttributeValue(METRICNAME_ATTR);
  }
  public void setTargetType(String targetType) {
    setAttributeValue(TARGETTYPE_ATTR, targetType);
  }
  public String getTargetType() {
    return (String)getAttributeValue(TARGETTYPE_ATTR);
  }
  public void setColumnNames(ArrayList sourceNameList) {
    setAttributeValue(SOURCENAMELIST_ATTR, sourceNameList);
  }
  /**
   * Returns null both when the attribute is unset and when it holds something other than an
   * ArrayList.
   */
  public ArrayList getColumnNames() {
    Object colnames = getAttributeValue(SOURCENAMELIST_ATTR);
    if (colnames != null && colnames instanceof ArrayList)
      return (ArrayList)colnames;
    else
      return null;
  }
  public void setKeyValueList(ArrayList keyVals) {
    setAttributeValue(KEYVALUELIST_ATTR, keyVals);
  }
  public ArrayList getKeyValueList() {
    Object keyValues = getAttributeValue(KEYVALUELIST_ATTR);
    if (keyValues != null && keyValues instanceof ArrayList)
      return (ArrayList)keyValues;
    else
      return null;
  }

  /**
   * The data source bean applies min and max only when both are set and the column is neither a
   * key nor a time column.
   */
  public void setMaxColIndex(String maxColIndex) {
    setAttributeValue(MAXCOLINDEX_ATTR, maxColIndex);
  }
  public String getMaxColIndex() {
    return (String)getAttributeValue(MAXCOLINDEX_ATTR);
  }
  public void setMinColIndex(String minColIndex) {
    setAttributeValue(MINCOLINDEX_ATTR, minColIndex);
  }
  public String getMinColIndex() {
    return (String)getAttributeValue(MINCOLINDEX_ATTR);
  }
  /**
   * Read when the column is added: line maps to one built-in subchart name, true or bar to
   * another, in any letter case, and any other text is used as the subchart name as it is.
   */
  public void setIsSubchart(String isSubchart) {
    setAttributeValue(ISSUBCHART_ATTR, isSubchart);
  }
  public String getIsSubchart() {
    return (String)getAttributeValue(ISSUBCHART_ATTR);
  }
  public void setIsYAxis2(String isAxis2) {
    setAttributeValue(ISYAXIS2_ATTR, isAxis2);
  }
  public String getIsYAxis2() {
    return (String)getAttributeValue(ISYAXIS2_ATTR);
  }
}
