package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.log4j.Category;

/**
 * This is a utility class, which describes an individual chart column,
 * row, etc.<br><br>
 * 
 */

public class ChartColumn
{
    // Log4J Category for logging debug and error messages
    private static final Category s_log = Category.getInstance(ChartColumn.class);
  
    // raw retrieval data column name/number
    private String m_sourceColumnName = null;
    private String m_sourceMetricName = null;
    private String m_sourceTargetType;
    private int m_sourceColumnIndex = -1;

    // chart (destination) column number
    private int m_chartColumnIndex;

    // charts name
    private String m_name;

    // true if this is a key column
    private boolean m_isKey;

    // true if this is a second y axis
    private boolean m_isYAxis2 = false;

    // min/max column for this column
    private int m_minColIndex = -1;
    private int m_maxColIndex = -1;

    // TYPE_STRING, TYPE_NUMBER currently
    private String m_type;

    // sub-chart to which this data applies
    private String m_subchart = DEFAULT_SUBCHART;

    // color for this row/column
    private Color m_color;

    public static final String TYPE_STRING = "String";
    public static final String TYPE_NUMBER = "Number";
    public static final String DEFAULT_SUBCHART = "";
    public static final String COMPOSITE_KEY_SEPARATOR = ".";

    // cached name with whitespace runs replaced by underscores
    public String m_nameInMap = null;

    //Used to sanity check the class of Objects that will be used to match
    //ArrayList indicies to ChartColumns.
    public Class m_indexSourceClass;

    // Most keys are single column, but composite keys
    // provide multiple values for one key.
    public ArrayList m_sourceColumnNameList;

    public ArrayList m_keyValueList;


    public ChartColumn(int chartColIndex, String sourceMetricName, String sourceColName,
                       String name, String type, boolean isKey)
    {
        setChartColumnIndex(chartColIndex);
        setSourceColumnName(sourceColName);
        setSourceMetricName(sourceMetricName);
        setName(name);
        setType(type);
        setIsKey(isKey);
    }

    public ChartColumn(int chartColIndex, String sourceColName,
                       String name, String type, boolean isKey)
    {
        setChartColumnIndex(chartColIndex);
        setSourceColumnName(sourceColName);
        setName(name);
        setType(type);
        setIsKey(isKey);
    }

    public ChartColumn(int chartColIndex, int sourceColIndex, String name,
                       String type, boolean isKey)
    {
        setChartColumnIndex(chartColIndex);
        setSourceColumnIndex(sourceColIndex);
        setName(name);
        setType(type);
        setIsKey(isKey);
    }

    public ChartColumn(ArrayList keyList, String name, String type, boolean isKey)
    {
        // The isKey argument is ignored and the key flag is always set. Chart column index -1 and
        // a null source column name mark the column as taking its values from the composite list
        // instead.
        this(-1, null, name, type, true);  //All colums using this version of ctor will be keys.

        setSourceColumnNameList(keyList);
    }

    public ChartColumn(int chartColIndex, String sourceColumnName,
                       String name, String type, Color color)
    {
        this(chartColIndex, sourceColumnName, name, type,
             false); // this is NOT a key column
        setColor(color);
    }

    public ChartColumn(int chartColIndex, String sourceMetricName, String sourceColName,
                       String name, String type, Color color)
    {
        this(chartColIndex, sourceMetricName, sourceColName, name, type,false); // this is NOT a key column
       setColor(color);
    }

    public ChartColumn(int chartColIndex, String sourceMetricName, String sourceColName, String sourceTarget,
                       String name, String type, Color color)
    {
        this(chartColIndex, sourceMetricName, sourceColName, name, type,false); // this is NOT a key column
       setColor(color);
       setSourceTargetType(sourceTarget);
    }

    public ChartColumn(int chartColIndex, int sourceColIndex, String name,
                       String type, Color color)
    {
        this(chartColIndex, sourceColIndex, name, type,
             false); // this is NOT a key column
        setColor(color);
    }

    public void setName(String name)
    {
        m_name = name;
        // Clearing the cache makes getNameInMap rebuild from the new name, so the cached name
        // never lags behind m_name.
        m_nameInMap = null; // need to recompute when asked for
    }

    public String getName()
    {
        return m_name;
    }

    /**
	  return the name that will appear in the Map (datapoint)
	  strging.  Name will have spaces replaced by underscores.
	**/
    public String getNameInMap()
    {

        // we woudl have set m_nameInMap to null to indicate that
        // it needs to be created or recomputed that have  changed
        // name.  Not called very often, so not a big hit.
        if (m_nameInMap == null) {
            // drop leading, trailing blanks; each run of blanks becomes one underscore
            // First, check for null or empty source string
		    StringBuffer sb = new StringBuffer();
		    // Null or empty m_name leaves m_nameInMap null, so the caller gets null and the next
		    // call tries again. StringTokenizer splits on space, tab, newline, carriage return and
		    // form feed, so "  CPU  Load " becomes "CPU_Load".
		    if (m_name != null && m_name.length() > 0) {
		       StringTokenizer  stk = new StringTokenizer(m_name);
		       while (stk.hasMoreTokens()) {
    			  sb.append(stk.nextToken());
    			  if (stk.hasMoreTokens() ) {
    			     sb.append("_");
    			  }
		       }
		       m_nameInMap = new String(sb);
		    }
        }
        return m_nameInMap;
    }

    public void setChartColumnIndex(int chartColIndex)
    {
        m_chartColumnIndex = chartColIndex;
    }

    public int getChartColumnIndex()
    {
        return m_chartColumnIndex;
    }

    // is this column a key for a chart row?
    public void setIsKey(boolean isKey)
    {
        m_isKey = isKey;
    }

    public boolean isKey()
    {
        return m_isKey;
    }

    // true if this column has valid max/min columns
    public boolean showMinMax()
    {
        // Both indexes must be set; a single valid min or max index is not enough to show the
        // range.
        if (m_maxColIndex >= 0 && m_minColIndex >= 0)
            return true;
        else
            return false;
    }

    public int getMaxColIndex()
    {
        return m_maxColIndex;
    }

    public void setMaxColIndex(int inMaxColIndex)
    {
        m_maxColIndex = inMaxColIndex;
    }

    // convert string to maxColIndex
    public void setMaxColIndex(String inMaxColIndex)
    {
        try {
            // Values that cannot be parsed, null included, are logged and become -1, which makes
            // showMinMax return false.
            m_maxColIndex = Integer.parseInt(inMaxColIndex);
        } catch (Exception e) {
            s_log.error("ChartColumn.setMaxColIndex(" + inMaxColIndex +
                        ") ERROR converting to int: " + e.toString());
            m_maxColIndex = -1; // indicates maxcolmn not defined
        }
    }

    public int getMinColIndex()
    {
        return m_minColIndex;
    }

    public void setMinColIndex(int inMinColIndex)
    {
        m_minColIndex = inMinColIndex;
    }

    // convert string to minColIndex
    public void setMinColIndex(String inMinColIndex)
    {
        try {
            // Values that cannot be parsed, null included, are logged and become -1, which makes
            // showMinMax return false.
            m_minColIndex = Integer.parseInt(inMinColIndex);
        } catch (Exception e) {
            s_log.error("ChartColumn.setMinColIndex(" + inMinColIndex +
                        ") ERROR converting to int: " + e.toString());
            m_minColIndex = -1; // indicates mincolmn not defined
        }
    }

    public void setType(String type)
    {
        m_type = type;
    }

    public String getType()
    {
        return m_type;
    }

    public void setSourceColumnIndex(int inIndex)
    {
        m_sourceColumnIndex = inIndex;
    }

    public int getSourceColumnIndex()
    {
        return m_sourceColumnIndex;
    }

    public void setSourceMetricName(String inSourceMetricName)
    {
        m_sourceMetricName = inSourceMetricName;
    }

    public String getSourceMetricName()
    {
        return m_sourceMetricName;    
    }

    public void setSourceTargetType(String inSourceTargetType)
    {
        m_sourceTargetType = inSourceTargetType;
    }

    public String getSourceTargetType()
    {
        return m_sourceTargetType;
    }

    public void setSourceColumnName(String inName)
    {
        m_sourceColumnName = inName;
    }

    public String getSourceColumnName()
    {
        return m_sourceColumnName;
    }

    /**
   * If this is a composite key (which will be a key for a ChartRow)
   * then this list will contain the names of the columns (in the order
   * specified) so that a key column value may be constructed.
   */
    public void setSourceColumnNameList(ArrayList inList)
    {
        m_sourceColumnNameList = inList;
    }

    public ArrayList getSourceColumnNameList()
    {
        return m_sourceColumnNameList;
    }

    /**
  * Set the list of key values. If the entries are lists themselves, each
  * one is a composite key and is joined into a single key string.
  */
    public void setKeyValueList(ArrayList inList)
    {
        // Only the first entry decides the form: if it is an ArrayList, every entry is cast to
        // ArrayList and a ClassCastException follows when a later one is not. A null or empty list
        // is stored as given.
        if(inList == null || inList.size() <= 0 || !(inList.get(0) instanceof ArrayList)){
            m_keyValueList = inList;
        }else{
            // Build the compositeKey(s) in the list
            ArrayList newList = new ArrayList();
            for(int i=0;i<inList.size();i++){
                // An empty or null inner list yields a null entry, so the result keeps one entry
                // per input entry, in the same order.
                newList.add(getCompositeKey((ArrayList)inList.get(i)));
            }
            m_keyValueList = newList;
        }
    }

    /**
     * Utility method to return a string representation of a given compositeKey when provided an
     * ArrayList of multiple values that represent the composite key. If there is a problem then
     * a null will be returned. The values of the ArrayList are pieced into one
     * string in the same order present in the ArrayList and separated with a period (.)
     *
     */
    protected static String getCompositeKey(ArrayList inList){
        // Do some bounds checks first
        String compositeKey = null;
        // A single value is cast to String rather than appended, so a one-element list holding a
        // non-String throws ClassCastException.
        if(inList == null || inList.size() == 0)return null;
        if(inList.size() == 1){
            compositeKey = (String)inList.get(0);
        }else{    
            // Piece together
            StringBuffer sb = new StringBuffer();
            for(int i=0;i<inList.size();i++){
                // Values are appended through their string form, so ["db1", 3] gives "db1.3". A
                // value that already holds a period cannot be told apart afterwards: ["a.b","c"]
                // and ["a","b.c"] both give "a.b.c".
                sb.append(inList.get(i));
                if((i+1) < inList.size())sb.append(ChartColumn.COMPOSITE_KEY_SEPARATOR);
            }
            compositeKey = sb.toString();
        }
        return compositeKey; 
    }

    public ArrayList getKeyValueList()
    {
        return m_keyValueList;
    }

    public void setColor(Color newColor)
    {
        m_color = newColor;
    }

    public Color getColor()
    {
        return m_color;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("ChartColumn[");
        sb.append(m_name + ",");
        sb.append(m_type + ",");

        // The source name is shown when set; otherwise the numeric source index is shown, which
        // stays -1 for columns built by name.
        if (m_sourceColumnName != null)
            sb.append(m_sourceColumnName + ",");
        else
            sb.append(m_sourceColumnIndex + ",");

        sb.append(m_minColIndex + ",");
        sb.append(m_maxColIndex + ",");

        sb.append(m_color);
        sb.append("]");
        return sb.toString();
    }

    /** what subchart does this go into */
    public void setSubChart(String subchartAttr)
    {
        m_subchart = subchartAttr;
    }

    /** what subchart does this go into */
    public String getSubChart()
    {
        return m_subchart;
    }

    /** true if the data from this column goes to the secondary y axis. */
    public void setIsYAxis2(boolean  inIsYaxis2)
    {
        m_isYAxis2 = inIsYaxis2;
    }

    /** true if the data from this column goes to the secondary y axis. */
    public boolean isYAxis2()
    {
        return m_isYAxis2;
    }

    /**
  * Remember the class of the source object whose data is matched to the
  * ChartColumns by index.
  */
    protected void setIndexSourceClass(Object sourceObj)
    {
        // sourceObj must not be null, or a NullPointerException is thrown. Only the exact runtime
        // class is kept, not its supertypes.
        m_indexSourceClass = sourceObj.getClass();
    }

    /**
  * Return the source class that chart data will be sampled from.
  * @see setIndexSourceClass above.
  */
    protected Class getIndexSourceClass()
    {
        return m_indexSourceClass;
    }

    /**
  * Verify the source object class and the member variable are the same.
  */
    protected boolean sameIndexSourceClass(Object testObj){
        if(testObj == null)return true; // null matches any class
        // The match is on exact class equality, so a subclass of the stored class does not match.
        // When no class was stored yet, any non-null object fails.
        if(testObj.getClass().equals(m_indexSourceClass))return true;
        return false;
    }

}
