/*
 * Holds a metric's descriptive metadata for one target name, type and metric, together with
 * per-column MetricColumnMetadata objects kept in two maps. Key columns are keyed by their number
 * 1 to 5 as a string; other columns are keyed by column name. Setting the label, label NLS id or
 * metric type copies the value into every column object already added, so columns added later do
 * not receive it unless the setter is called again. The map getters return the live maps, so
 * changes made through them affect this object.
 */
package oracle.sysman.eml.mntr.metrics;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This class stores all the metadata used by a metric
 */
public class MetricMetadata
{
    /**
     * Target and metric identity are fixed at construction; of the three, only the metric name has
     * a setter.
     */
    private String targetName = null;  
    private String targetType = null;  
    private String metricName = null;    
  
    /**
     * Stored as given and not checked against the number of entries in keyColumns.
     */
    private int numKeys = 0; 
    private String keyColumn = null; 
    private String metricLabel; 
    private String metricLabelNLSId;     
    private int metricType = 0; 
    private String shortName; 
    private String shortNameNLSId; 

    /**
     * Keyed by the key number converted to a string, so key 2 is stored under "2".
     */
    private HashMap keyColumns = new HashMap();   
    /**
     * Keyed by the column name exactly as passed to addColumnMetadata.
     */
    private HashMap columns = new HashMap();
    
    public MetricMetadata(String theTargetName, 
                          String theTargetType, 
                          String theMetricName)
    {
      this.targetName = theTargetName;
      this.targetType = theTargetType;          
      this.metricName = theMetricName;         
    }

    public String getMetricName()
    {
        return metricName;
    }

    /**
     * @param metricName The metricName to set.
     */
    public void setMetricName(String metricName)
    {
        this.metricName = metricName;
    }

    /**
     * @return the metric label, or the metric name if no label is set
     */
    public String getMetricLabel()
    {
        // Falls back to the metric name, so callers get a displayable label even when none was
        // set.
        if (metricLabel == null)
        {
          return metricName;  
        }
        else
        {
          return metricLabel;  
        }
    }
    
    /**
     * @param metricLabel The metricLabel to set.
     */
    public void setMetricLabel(String metricLabel)
    {
        // Pushes the label into each non-null column object already in either map. Values are
        // copied one by one, so later additions are not updated.
        this.metricLabel = metricLabel;
        MetricColumnMetadata columnMetadata = null;
        
        for (Iterator metricIterator = keyColumns.values().iterator(); 
            metricIterator.hasNext(); )
        {
            columnMetadata = (MetricColumnMetadata)metricIterator.next();
            if(columnMetadata != null)
            {
              columnMetadata.setMetricLabel(metricLabel);    
            }
        }
        
        for (Iterator metricIterator = columns.values().iterator(); 
            metricIterator.hasNext(); )
        {
            columnMetadata = (MetricColumnMetadata)metricIterator.next();
            if(columnMetadata != null)
            {
              columnMetadata.setMetricLabel(metricLabel);    
            }                
        }        
    }

    public String getMetricLabelNLSId()
    {
        if (metricLabelNLSId == null)
        {
          return null;  
        }
        else
        {
          return metricLabelNLSId;  
        }
    }

    public void setMetricLabelNLSId(String metricLabelNLSId)
    {
        // Propagated to the column objects already added, in the same way as the label.
        this.metricLabelNLSId = metricLabelNLSId;
        MetricColumnMetadata columnMetadata = null;
        
        for (Iterator metricIterator = keyColumns.values().iterator(); 
            metricIterator.hasNext(); )
        {
            columnMetadata = (MetricColumnMetadata)metricIterator.next();
            if(columnMetadata != null)
            {
              columnMetadata.setMetricLabelNLSId(metricLabelNLSId);    
            }
        }
        
        for (Iterator metricIterator = columns.values().iterator(); 
            metricIterator.hasNext(); )
        {
            columnMetadata = (MetricColumnMetadata)metricIterator.next();
            if(columnMetadata != null)
            {
              columnMetadata.setMetricLabelNLSId(metricLabelNLSId);    
            }                
        }        
    }

    public String getKeyColumn()
    {
        return keyColumn;
    }

    /**
     * @param keyColumn The keyColumn to set.
     */
    public void setKeyColumn(String keyColumn)
    {
        this.keyColumn = keyColumn;
    }

    public int getMetricType()
    {
        return metricType;
    }

    /**
     * @param metricType The metricType to set.
     */
    public void setMetricType(int metricType)
    {
        // Pushes the metric type to existing key and non-key columns, like setMetricLabel.
        this.metricType = metricType;
        MetricColumnMetadata columnMetadata = null;
        
        for (Iterator metricIterator = keyColumns.values().iterator(); 
            metricIterator.hasNext(); )
        {
            columnMetadata = (MetricColumnMetadata)metricIterator.next();
            if(columnMetadata != null)
            {
              columnMetadata.setMetricType(metricType);    
            }
        }
        
        for (Iterator metricIterator = columns.values().iterator(); 
            metricIterator.hasNext(); )
        {
            columnMetadata = (MetricColumnMetadata)metricIterator.next();
            if(columnMetadata != null)
            {
              columnMetadata.setMetricType(metricType);    
            }                
        }        
    }

    public int getNumKeys()
    {
        return numKeys;
    }

    /**
     * @param numKeys The numKeys to set.
     */
    public void setNumKeys(int numKeys)
    {
        this.numKeys = numKeys;
    }

    public String getShortName()
    {
        return shortName;
    }

    /**
     * @param shortName The shortName to set.
     */
    public void setShortName(String shortName)
    {
        this.shortName = shortName;
    }

    public String getShortNameNLSId()
    {
        return shortNameNLSId;
    }

    /**
     * @param shortNameNLSId The shortNameNLSId to set.
     */
    public void setShortNameNLSId(String shortNameNLSId)
    {
        this.shortNameNLSId = shortNameNLSId;
    }

    public HashMap getKeyColumnMetadata()
    {
        return keyColumns;
    }
    
    /**
     * Returns MetricColumnMetadata corresponding to the input key column
     *
     */
    public MetricColumnMetadata getKeyColumnMetadata(int keyColumn)
    {
      // Numbers outside 1 to 5 return null without touching the map. Otherwise the int becomes the
      // same string key that addKeyColumnMetadata uses, so 3 looks up "3".
      if(keyColumns == null || keyColumn < 1 || keyColumn > 5)
        return null;
      else
        return (MetricColumnMetadata)keyColumns.get(keyColumn+"");
    }

    /**
     * Adds the metadata for the given key column (1 to 5).
     */
    public void addKeyColumnMetadata(MetricColumnMetadata columnData, int keyColumn)
    {
      // Rejects key numbers outside 1 to 5 and null metadata with IllegalArgumentException. A
      // second add for the same number replaces the earlier entry.
      if(keyColumn < 1 || keyColumn > 5)
        throw new IllegalArgumentException("Key Column number has to between 1 & 5");
        
      if (columnData == null)
        throw new IllegalArgumentException("Key Column Metadata is null");
        
      if (keyColumns == null)
          keyColumns = new HashMap();
        
      keyColumns.put(keyColumn+"", columnData);
    }

    public HashMap getColumnMetadata()
    {
        return columns;
    }
    
    /**
     * Returns MetricColumnMetadata corresponding to the input column
     *
     */
    public MetricColumnMetadata getColumnMetadata(String column)
    {
      // Null or blank names return null, so an entry added under a blank or null name can never be
      // fetched through this method.
      if(columns == null || column == null || column.trim().length() == 0)
        return null;
      else
        return (MetricColumnMetadata)columns.get(column);
    }

    /**
     * Adds the metadata for the given column.
     */
    public void addColumnMetadata(MetricColumnMetadata columnData, String column)
    {
      // Only null metadata is rejected. The column name is not checked, and a repeated name
      // overwrites the previous entry.
      if (columnData == null)
        throw new IllegalArgumentException("Column Metadata is null");
        
      if (columns == null)
          columns = new HashMap();
        
      columns.put(column, columnData);
    }

}
