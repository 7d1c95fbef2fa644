/*
 * Holds the description of one metric column: its names, display labels with their NLS ids, type
 * codes, key count, and up to five key column descriptors stored by position. The label getters
 * fall back to the column or metric name when no label is set. Setting the metric label, its NLS
 * id or the metric type also pushes the value into every key column stored at that moment. Key
 * columns added afterwards do not receive earlier values, so they should be added before those
 * setters are called.
 */
package oracle.sysman.eml.mntr.metrics;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class MetricColumnMetadata
{
  private String targetType = null;
  private String metricName = null;
  private String metricColumnName = null;
  private int numKeys= 0;
  private String keyColumn = null;
  private String label;   // Column Label
  private String labelNLSId;
  private String metricLabel; //Metric Label
  private String metricLabelNLSId;
  private int type = 0;
  private int metricType = 0;
  private String shortName; //Metric Short Name
  private String shortNameNLSId;
  private int isForSummary = 0;
  private int keyOrder = 0;
  
  /**
   * Maps the string form of a key position ("1" to "5") to that key column's metadata.
   */
  private HashMap keyColumns =  new HashMap();


public MetricColumnMetadata(String targetType, String metricName, String metricColumnName)
{
  this.targetType = targetType;
  this.metricName = metricName;
  this.metricColumnName = metricColumnName;
}


public String getMetricName() {return metricName;}
public void setMetricName(String s) {
  metricName = s;
}

public String getName() {return metricColumnName;}
public void setName(String s) {
  metricColumnName = s;
}

/**
 * For example, with no label set, a column named "pctUsed" is shown as "pctUsed".
 */
public String getLabel() {return (label == null) ? metricColumnName : label;}
public void setLabel(String s) {
  label = s;
}

public String getLabelNLSId() {return (labelNLSId == null) ? metricColumnName : labelNLSId;}
public void setLabelNLSId(String s) {
  labelNLSId = s;
}

public String getMetricLabel() {return (metricLabel == null) ? metricName : metricLabel;}
/**
 * The update reaches each stored key column through its own setMetricLabel, so it also reaches any
 * key columns they hold.
 */
public void setMetricLabel(String s) {
  metricLabel = s;

  // If we have any key columns, ensure their metric label is updated, too
  if (keyColumns == null)
    return;

  Collection entries = keyColumns.values();
  Iterator itr = entries.iterator();
  MetricColumnMetadata colDef = null;

  while(itr.hasNext())
  {
    colDef = (MetricColumnMetadata)itr.next();
    if (colDef != null)
      colDef.setMetricLabel(s);
  }
}

/**
 * Unlike the other label getters, this has no fallback and returns null when unset.
 */
public String getMetricLabelNLSId() {return (metricLabelNLSId == null)?null:metricLabelNLSId;}
public void setMetricLabelNLSId(String s) {
  metricLabelNLSId = s;

  // If we have any key columns, ensure their metric label is updated, too
  if (keyColumns == null)
    return;

  Collection entries = keyColumns.values();
  Iterator itr = entries.iterator();
  MetricColumnMetadata colDef = null;

  while(itr.hasNext())
  {
    colDef = (MetricColumnMetadata)itr.next();
    if (colDef != null)
      colDef.setMetricLabelNLSId(s);
  }

}

public String getKeyColumn () {return keyColumn;}
public void setKeyColumn(String s){keyColumn = s;}

public int getType() {return type;}
public void setType(int s) {
  type = s;
}

public int getMetricType() {return metricType;}
public void setMetricType(int s) {
  metricType = s;

  // If we have any key columns, ensure their type is updated, too
  if (keyColumns == null)
    return;

  Collection entries = keyColumns.values();
  Iterator itr = entries.iterator();
  MetricColumnMetadata colDef = null;

  while(itr.hasNext())
  {
    colDef = (MetricColumnMetadata)itr.next();
    if (colDef != null)
      colDef.setMetricType(s);
  }

}

public int getNumKeys(){return numKeys;}
public void setNumKeys(int numKeys){this.numKeys=numKeys;}

public String getShortName(){return shortName;}
public void setShortName(String set){this.shortName=set;}

public String getShortNameNLSId(){return shortNameNLSId;}
public void setShortNameNLSId(String set){this.shortNameNLSId=set;}

public int isForSummary(){isForSummary = 1; return 1;}
public void setIsForSummary(int isForSummary){this.isForSummary = isForSummary;}

public int getKeyOrder(){return keyOrder;}
public void setKeyOrder(int keyOrder){this.keyOrder = keyOrder;}

/**
 * Returns null for positions outside 1..5 or positions never added. The map is looked up by
 * string, so 3 becomes "3".
 */
public MetricColumnMetadata getKeyColumnMetadata(int colNum)
{
  if ((keyColumns == null) || (colNum < 1) || (colNum > 5))
  {
    return null;
  }

  return (MetricColumnMetadata)keyColumns.get(colNum + "");
}

/**
 * A number outside 1..5 or a null column throws IllegalArgumentException. Adding at an occupied
 * position replaces the earlier column.
 */
public void addKeyColumnMetadata(MetricColumnMetadata col, int num)
{
  if ((num < 1) || (num > 5))
    throw new IllegalArgumentException("Key Column number has to between 1 & 5");

  if (col == null)
    throw new IllegalArgumentException("Key Column Metadata is null");

  if (keyColumns == null)
    keyColumns = new HashMap();

  keyColumns.put(num + "", col);

}

}
