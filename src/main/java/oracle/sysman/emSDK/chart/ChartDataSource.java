package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

/**
 * ChartDataSource is the abstract class that interfaces chart data with charts.
 * <p>
 * Every chart data source has a set of columns that hold data used in the chart.
 * Charts also have a special column called a key.
 * The key is the column whose value is used to chart the data.
 * Non-time series charts generally have only one key.
 * Time series charts have one key for each data source.
 */
public abstract class ChartDataSource {
    private static final Category s_log = Category.getInstance(ChartDataSource.class);

    /**
     * Holds whatever Vector a subclass stores through setCachedData; this class only reads and
     * writes the reference and never fills or clears it on its own, except in init.
     */
    private Vector m_cachedData;
    private ChartTarget m_target;
    /**
     * Columns keyed by name. Adding a second column with an existing name replaces the first here,
     * while m_indexedColumns keeps both, so the two maps can then disagree in size.
     */
    private Hashtable m_columns = new Hashtable();
    /**
     * Same columns keyed by their chart column index, for positional lookup by getColumn(int).
     */
    private HashMap m_indexedColumns = new HashMap();
    private ChartColumn m_key;
    private Double m_minYAxisValue = null;
    private Double m_maxYAxisValue = null;

    // time series data
    private ChartColumn m_timeColumn;
    private DateFormat m_timeColumnFormat;
    private Date m_firstDate;
    private Date m_lastDate;

    /**
     * Not read or written by any method shown here.
     */
    private boolean m_defaultKey = false;

    /**
     * Resets per-query state. Target, Y-axis bounds, first/last dates and the time format are
     * kept, so a reused source still reports the previous min/max unless those are reset
     * separately.
     */
    protected void init()
    {
        m_cachedData = null;
        m_key = null;
        m_timeColumn = null;
        m_columns = new Hashtable();
        m_indexedColumns = new HashMap();
    }

    /**
     * Sets the chart target ("owner") using this source data.
     *
     * @param target the chart target ("owner") using this source data
     */
    public void setTarget(ChartTarget target)
    {
        m_target = target;
    }

    /**
     * Gets the chart target ("owner") using this source data.
     *
     * @return the chart target ("owner") using this source data
     */
    public ChartTarget getTarget()
    {
        return m_target;
    }

    /**
     * Returns the non-time series source data.
     * The resulting table is in the form [X][Y],
     * where X is the column and Y the data source.
     *
     * @param data the <code>Vector</code> of <code>ChartDataByKey</code> rows
     *
     * @return the double data in the form [X][Y]
     */
    public Double[][] getDataByObjectsColumn(Vector data)
    {
        // Outer size is the column count, so a row whose getData() is longer than the column table
        // throws ArrayIndexOutOfBoundsException; shorter rows leave null cells, which stand for
        // missing values.
        Double row[][] = new Double[getColumnTable().size()][data.size()];

        for (int i=0; i<data.size(); i++) {
            Object[] columnData = ((ChartDataByKey) data.elementAt(i)).getData();

            for (int j=0; j<columnData.length; j++) {
                // Transposes: row i, column j becomes row[j][i]. With 2 columns and 3 rows the
                // result is 2 arrays of 3 values.
                row[j][i] = getDouble(columnData[j]);
            }
        }

        return row;
    }

    /**
     * Returns the time series data.
     * The resulting table is in the form [X][Y],
     * where X is the column and Y the data source.
     *
     * @param data the list of <code>ChartTimeRow</code> rows
     *
     * @return the double data in the form [X][Y]
     */
    public Double[][] getDataObjectsByColumn(ArrayList data, boolean amMrtgDataCt)
    {
        // Same transpose as getDataByObjectsColumn, but over ChartTimeRow entries from an
        // ArrayList.
        Double row[][] = new Double[getColumnTable().size()][data.size()];

        for (int i=0; i<data.size(); i++) {
            Object[] columnData = ((ChartTimeRow) data.get(i)).getData();

            for (int j=0; j<columnData.length; j++) {
                row[j][i] = getDouble(columnData[j]);
            }
        }

        return row;
    }

    /**
     * Returns the non-time series source data.
     * The resulting table is in the form [X][Y],
     * where X is the column and Y the data.
     *
     * @param data the <code>Vector</code> of <code>ChartDataByKey</code> rows
     *
     * @return the double data in the form [X][Y]
     */
    protected double[][] getDataByColumn(Vector data)
    {
        double row[][] = new double[getColumnTable().size()][data.size()];

        for (int i=0; i<data.size(); i++) {
            Object[] columnData = ((ChartDataByKey) data.elementAt(i)).getData();

            for (int j=0; j<columnData.length; j++)
                row[j][i] = toDouble(columnData[j]);
        }


        return row;
    }

    /**
     * Null passes through as null; Double is returned as is; other Numbers are widened; Strings
     * are parsed. Anything unparseable or of another type is logged and yields null.
     */
    private Double getDouble(Object data)
    {
        if ((data == null) || data instanceof Double)
            return (Double) data;

        if (data instanceof Number)
            return new Double(((Number) data).doubleValue());
        else if (data instanceof String) {
            Double d = null;
            try {
                d = new Double((String) data);
            } catch (NumberFormatException e) {
                s_log.error("ChartDataSource.getDouble: unable to convert String to Double: " + e.toString(), e);
            }

            return d;
        }

        s_log.error("ChartDataSource.getDouble: data is not Number or String!");
        return null;
    }

    /**
     * Returns the non-time series source data.
     * The resulting table is in the form [X][Y],
     * where X is the column and Y the data.
     *
     * @param data the <code>Vector</code> of <code>ChartDataByKey</code> rows
     *
     * @return the double data in the form [X][Y]
     */
    protected Double[][] getDataObjectsByColumn(Vector data)
    {
        // Vector-of-ChartDataByKey counterpart of the ArrayList time-series overload; the two
        // differ only in container and row type.
        Double row[][] = new Double[getColumnTable().size()][data.size()];

        for (int i=0; i<data.size(); i++) {
            Object[] columnData = ((ChartDataByKey) data.elementAt(i)).getData();

            for (int j=0; j<columnData.length; j++) {
                row[j][i] = getDouble(columnData[j]);
            }
        }

        return row;
    }

    /**
     * Returns the time series data.
     * The resulting table is in the form [X][Y],
     * where X is the column and Y the data.
     *
     * @param data the <code>Vector</code> of <code>ChartTimeRow</code> rows
     *
     * @return the double data in the form [X][Y]
     */
    protected double[][] getDataByColumn(Vector data, boolean timeSeries)
    {
        double row[][] = new double[getColumnTable().size()][data.size()];

        for (int i=0; i<data.size(); i++) {
            Object[] columnData = ((ChartTimeRow) data.elementAt(i)).getData();

            for (int j=0; j<columnData.length; j++)
                row[j][i] = toDouble(columnData[j]);
        }

        return row;
    }

    /**
     * Returns the time series data for a two dimensional chart.
     * The data is organized by time because the time data is not singly dimensioned.
     * This returns the data in a form that allows two values to be combined and graphed vs the same X/time axis.
     *
     * @param data the <code>Vector</code> of <code>ChartDataByKey</code> sources
     *
     * @return the data by time index
     */
    public ArrayList get2DTimeSeries(Vector data)
    {
        if (data == null || data.size() == 0)
            return null;

        ArrayList timeRows = new ArrayList();

        int chartColumnCount = getColumnTable().size();
        int columnCount = chartColumnCount * data.size();

        ChartDataByKey dbk = (ChartDataByKey) data.elementAt(0);
        // Only a capacity hint taken from the first source; later sources may add more rows.
        if (dbk.getTimeRows() != null && dbk.getTimeRows().size() > 0)
            timeRows.ensureCapacity(dbk.getTimeRows().size());

        for (int sourceIndex=0; sourceIndex<data.size(); sourceIndex++) {
            dbk = (ChartDataByKey) data.elementAt(sourceIndex);

            ArrayList l = dbk.getTimeRows();

            // Restarts at 0 for each source. Within one source the scan resumes where the previous
            // row landed, which assumes each source's rows are in ascending time order; unsorted
            // input can insert rows out of order.
            int lastInsertionIndex = 0;

            if (l != null) {
                for (int rowIndex=0; rowIndex<l.size(); rowIndex++) {
                    ChartTimeRow timeRow = (ChartTimeRow) l.get(rowIndex);

                    ChartTimeRow newTimeRow = null;

                    int index = 0;
                    // An empty merged list skips this loop, so index stays at lastInsertionIndex
                    // (0) and the first row is appended.
                    for (index=lastInsertionIndex; index<timeRows.size(); index++) {
                        newTimeRow = (ChartTimeRow) timeRows.get(index);

                        int timeComparison = newTimeRow.getTime().compareTo(timeRow.getTime());

                        // A later time marks the insertion point before it; an equal time reuses
                        // that row; reaching the end appends after it (index++).
                        if (timeComparison > 0) {
                            // insertion point for the new TimeRow
                            newTimeRow = null;
                            break;
                        } else if (timeComparison == 0) {
                            // we found a matching TimeRow, so we'll quit
                            break;
                        } else if (index == timeRows.size() - 1) {
                            // we got to the last point; we need to insert at the end of the list
                            newTimeRow = null;
                            index++;
                            break;
                        }
                    }

                    // The next row of this source starts its search here, because its time cannot
                    // come before this one in sorted input.
                    lastInsertionIndex = index;

                    if (newTimeRow == null) {
                        // if nothing was found, construct a new ChartTimeRow
                        newTimeRow = new ChartTimeRow(timeRow.getTime());
                        // New rows start all-null, so a source with no sample at this time leaves
                        // null in its slots.
                        newTimeRow.setData(new Object[columnCount]);
                        timeRows.add(index, newTimeRow);
                    }

                    // insert the data into the rows
                    int insertionIndex = chartColumnCount * sourceIndex;

                    Object data1[] = timeRow.getData();
                    Object data2[] = newTimeRow.getData();

                    // Copies this source's values into its own slot range of the merged row,
                    // overwriting any earlier value from the same source at the same time.
                    for (int k=0; k<data1.length; k++, insertionIndex++)
                        data2[insertionIndex] = data1[k];

                }
            }
        }

        return timeRows;
    }

    /**
     * Returns a date array that has the dates from sourceData across the first row.
     *
     * @param sourceData sorted (ascending) by date array list to extract dates from
     *
     * @return date array from source data across first row
     */
    public Date[] getTimes(ArrayList sourceData)
    {
        // One date per row, in list order; the result is sorted only if sourceData is.
        Date[] dates = new Date[sourceData.size()];
        for (int col=0; col<dates.length; col++) {
            dates[col] = ((ChartTimeRow) sourceData.get(col)).getTime();
        }
        return dates;
    }

    /**
     * Must be implemented by derived classes.  Accesses data and returns <code>Vector</code>
     * so subclasses don't have to cast.  Subclasses can store their data in the cached data
     * <code>Vector</code> for efficiency.
     *
     *  @param refresh <code>true</code> if data should be re-queried; <code>false</code> if
     *                 cached data should be read
     *  @param oc   the servlet context of the rendering servlet
     *  @param req  the servlet request of the rendering servlet
     *
     *  @return the data <code>Vector</code>
     *      this vector can be a <code>Vector</code> of <code>ChartDataByKey</code> objects
     *          or a <code>Vector</code> of <code>ChartTimeRow</code> objects
     * @throws Exception
     */
    protected abstract Vector getData(boolean refresh, ServletContext oc, HttpServletRequest req) throws Exception;

    /**
     * Public method to user <code>getData()</code> method
     *      Retrieves the <code>Vector</code> of data by calling the <code>getData()</code>
     *      method.
     *
     *
     * @return the data <code>Vector</code>
     *          this vector can be a <code>Vector</code> of <code>ChartDataByKey</code> objects
     *              or a <code>Vector</code> of <code>ChartTimeRow</code> objects
     * @throws Exception
     *
     */
    public Vector getData() throws Exception
    {
        // Uses cached data if the subclass keeps any (refresh=false), and passes no servlet
        // context or request.
        return getData(false, null, null);
    }

    /**
     * Protected method to user <code>getData()</code> method
     *      Retrieves the <code>Vector</code> of data by calling the <code>getData()</code>
     *      method.
     *
     *  @param oc   the servlet context of the rendering servlet
     *  @param req  the servlet request of the rendering servlet
     *
     * @return the data <code>Vector</code>
     *          this vector can be a <code>Vector</code> of <code>ChartDataByKey</code> objects
     *              or a <code>Vector</code> of <code>ChartTimeRow</code> objects
     * @throws Exception
     *
     */
    protected Vector getData(ServletContext oc, HttpServletRequest req) throws Exception
    {
        return getData(false, oc, req);
    }

    /**
     *  Gets cached data <code>Vector</code>.
     *
     * @return the cached data <code>Vector</code>
     */
    protected Vector getCachedData()
    {
        return m_cachedData;
    }

    /**
     * Sets cached data <code>Vector</code>.
     *
     *  @param data the data <code>Vector</code> to set to the internal cache
     */
    protected void setCachedData(Vector data)
    {
        m_cachedData = data;
    }

    /**
     *  Returns the data row with the given key
     *      If the key is not found, it is created.
     *
     *  @param key the key value to find
     *  @param data the data parent <code>Vector</code> to look for the key
     *
     * @return the data row
     */
    protected ChartDataByKey getDataForKey(Object key, Vector data)
    {
        // For non-time-series data no search is made, so every call appends a new ChartDataByKey
        // even if the key already exists.
        ChartDataByKey cdb = null;

        if (isTimeSeries()) {
            for (int i=0; i<data.size(); i++) {
                cdb = (ChartDataByKey) data.elementAt(i);

                // Time-series keys must be Strings, or this cast throws ClassCastException. A null
                // key throws NullPointerException.
                if (((String) cdb.getKey()).compareTo((String) key) == 0)
                    break;
                cdb = null;
            }
        }

        if (cdb == null) {
            cdb = new ChartDataByKey(key);
            data.addElement(cdb);
        }

        return cdb;
    }

    /**
     * Sets time series column.
     *
     * @param index the source column index of the time series column
     * @param name the chart column name of the time series column
     * @param type the type of the time series column: number, text date
     * @param timeFormat the format to convert the time data
     */
    public void setTimeSeriesColumn(int index, String name, String type, DateFormat timeFormat)
    {
        // Chart column index -1 keeps the time column outside the positional data columns.
        setTimeSeriesColumn(new ChartColumn(-1, index, name, type, false), timeFormat);
    }

    /**
     * Sets time series column.
     *
     * @param sourceName the source column name of the time series column
     * @param name the chart column name of the time series column
     * @param type the type of the time series column: number, text date
     * @param timeFormat the format to convert the time data
     */
    public void setTimeSeriesColumn(String sourceName, String name, String type, DateFormat timeFormat)
    {
        setTimeSeriesColumn(new ChartColumn(-1, sourceName, name, type, false), timeFormat);
    }

    /**
     * Sets time series column.
     *
     * @param column the time series column
     * @param timeFormat the format to convert the time data
     */
    public void setTimeSeriesColumn(ChartColumn column, DateFormat timeFormat)
    {
        m_timeColumn = column;
        m_timeColumnFormat = timeFormat;
    }

    /**
     * Gets time series column.
     *
     * @return the time series column
     */
    public ChartColumn getTimeSeriesColumn()
    {
        return m_timeColumn;
    }

    /**
     * Gets the time format of the time series column.
     *
     * @return the time format of the time series column
     */
    public DateFormat getTimeSeriesFormat()
    {
        return m_timeColumnFormat;
    }

    /**
     * Returns whether this data set represents a timeseries.
     *
     * @return <code>true</code> if this data set represents a timeseries.
     */
    public boolean isTimeSeries()
    {
        // A data source counts as a time series exactly when a time column has been set;
        // getDataForKey branches on this.
        return m_timeColumn != null;
    }

    /**
     * Gets the date of the first point in the time series.
     *
     * @return the date of the first point in the time series
     */
    public Date getFirstDate()
    {
        return m_firstDate;
    }

    /**
     * Gets the date of the last point in the time series.
     *
     * @return the date of the last point in the time series
     */
    public Date getLastDate()
    {
        return m_lastDate;
    }

    /**
     * Sets the date of the first point in the time series.
     *
     * @param date the date of the first point in the time series
     */
    public void setFirstDate(Date date)
    {
        m_firstDate = date;
    }

    /**
     * Sets the date of the last point in the time series.
     *
     * @param date the date of the last point in the time series
     */
    public void setLastDate(Date date)
    {
        m_lastDate = date;
    }

    /**
     * Tracks minimum amd maximum Y values in a data series.
     * Assumes that string values passed are actual numbers, and will be converted to Double.
     * If the string value cannot be converted, it is ignored.
     *
     * @param value the string value to set
     */
    public void setYAxisValue(String value)
    {
        // Nulls and unparseable strings leave the bounds unchanged, so both getters return null
        // until one valid number has been seen.
        if (value == null) return;

        try {
            Double nd = new Double(value);

            if (m_maxYAxisValue == null)
                m_maxYAxisValue = nd;
            else if (nd.floatValue() > m_maxYAxisValue.floatValue())
                m_maxYAxisValue = nd;

            if (m_minYAxisValue == null)
                m_minYAxisValue = nd;
            else if (nd.floatValue() < m_minYAxisValue.floatValue())
                m_minYAxisValue = nd;
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Gets the minimum value from the data.
     *
     * @return the minimum value from the data
     */
    public Double getMinYAxisValue()
    {
        return m_minYAxisValue;
    }

    /**
     * Gets the maximum value from the data.
     *
     * @return the maximum value from the data
     */
    public Double getMaxYAxisValue()
    {
        return m_maxYAxisValue;
    }

    /**
     *  Utility method which converts Object types to double primitives
     *
     *  @param value the object to convert
     *
     * @return double value of the object
     *          returns 0.0 on cast exception or if object value is null
     */
    protected static double toDouble(Object value)
    {
        // Null, unparseable Strings and other types all give 0.0; only the last two are logged,
        // since null is not a Number or String and falls into the else branch.
        double result = 0.0;

        if (value instanceof Number)
            result = ((Number) value).doubleValue();
        else if (value instanceof String)
            try {
                result = new Double((String) value).doubleValue();
            } catch (NumberFormatException e) {
                s_log.error("ChartDataSource.toDouble: unable to convert String to Double: " + e.toString(), e);
            }
        else
            s_log.error("ChartDataSource.toDouble: data is not Number or String!");

        return result;
    }

    /**
     * Utility method which converts array of Objects to an array of double primitives.
     *
     * @param values the array of objects to convert to doubles
     *
     * @return array of objects values to doubles
     */
    public static double[] toDouble(Object values[])
    {
        // Returns null, not an empty array, for null or empty input.
        if (values == null || values.length == 0)
            return null;

        double d[] = new double[values.length];
        for (int i=0; i<values.length; i++)
            d[i] = toDouble(values[i]);

        return d;
    }

    /**
     *  Utility method which converts array of Objects to an array of String objects.
     *  Logs an error and returns null if the array is empty or its first value is not a String.
     *
     *  @param values the array of objects to convert to Strings
     *
     *  @return array of objects values to String
     */

    public static String[] toStrings(Object values[])
    {
        // Only the first element is type-checked; a later non-String element throws
        // ClassCastException in the copy loop.
        if ((values == null) || (values.length == 0) || !(values[0] instanceof String)) {
            s_log.error("ChartDataSource.toStrings: data is NOT instanceof String: " + values);
            return null;
        }

        String s[] = new String[values.length];
        for (int i=0; i<values.length; i++)
            s[i] = (String) values[i];

        return s;
    }

    /**
     * Utility method which converts array of pointers into a column vector
     *
     * @param values input array of array of objects
     * @param columnIndex column index of column to return
     *
     * @return array of objects values from colIndex column
     */
    public static Object[] getColumnData(Object values[][], int columnIndex)
    {
        // values is indexed [row][column]; each row must have more than columnIndex entries.
        if ((values == null) || (values.length == 0))
            return null;

        Object[] objs = new Object[values.length];
        for (int i=0; i<values.length; i++)
            objs[i] = values[i][columnIndex];

        return objs;
    }

    /**
     * Adds a column to the data source that is treated like a non-key.
     * Can be used in any chart, including those that do not have any keys.
     * Used for case where a data source is a single column of unlabeled data, resulting in an unlabeled chart.
     *
     * @param sourceIndex the source 0-based column number
     * @param name the column description
     * @param type the the type of the column: number, text date
     *
     * @return the newly created chart column
     */
    public ChartColumn addColumn(int sourceIndex, String name, String type)
    {
        // The new column's chart index equals the current column count, so indexes run 0, 1, 2… in
        // the order columns are added, as long as no name is repeated.
        return addColumn(new ChartColumn(getColumnTable().size(), sourceIndex, name, type, false));
    }

    /**
     * Adds a column to the data source that is treated like a non-key.
     * Can be used in any chart, including those that do not have any keys.
     * Used for case where a data source is a single column of unlabeled data, resulting in an unlabeled chart.
     *
     * @param fieldName  the name of the column in the source
     * @param name the column description
     * @param type the the type of the column: number, text date
     *
     * @return the newly created chart column
     */
    public ChartColumn addColumn(String fieldName, String name, String type)
    {
        return addColumn(new ChartColumn(getColumnTable().size(), fieldName, name, type, false));
    }

    /**
     * Adds a column to the data source that is treated like a non-key.
     * Can be used in any chart, including those that do not have any keys.
     * Used for case where a data source is a single column of unlabeled data, resulting in an unlabeled chart.
     *
     * @param sourceIndex the source 0-based column number
     * @param name the column description
     * @param type the the type of the column: number, text date
     * @param color chart color for this column
     *
     * @return the newly created chart column
     */
    public ChartColumn addColumn(int sourceIndex, String name, String type, Color color)
    {
        return addColumn(new ChartColumn(getColumnTable().size(), sourceIndex, name, type, color));
    }

    /**
     * Adds a column to the data source that is treated like a non-key.
     * Can be used in any chart, including those that do not have any keys.
     * Used for case where a data source is a single column of unlabeled data, resulting in an unlabeled chart.
     *
     * @param fieldName  the name of the column in the source
     * @param name the column description
     * @param type the the type of the column: number, text date
     * @param color chart color for this column
     *
     * @return the newly created chart column
     */
    public ChartColumn addColumn(String fieldName, String name, String type, Color color)
    {
        return addColumn(new ChartColumn(getColumnTable().size(), fieldName, name, type, color));
    }

    /**
     * Adds a column to the data source that is treated like a non-key.
     * Can be used in any chart, including those that do not have any keys.
     * Used for case where a data source is a single column of unlabeled data, resulting in an unlabeled chart.
     *
     * @param fieldName  the name of the column in the source
     * @param name the column description
     * @param type the the type of the column: number, text date
     * @param format the format of the column value (if appropriate)
     * @param color chart color for this column
     *
     * @return the newly created chart column
     */
    public ChartColumn addColumn(String fieldName, String name, String type, String format, Color color)
    {
        return addColumn(new ChartColumn(getColumnTable().size(), fieldName, name, type, format, color));
    }

    /**
     * Adds a column to the data source that is treated like a non-key.
     * Can be used in any chart, including those that do not have any keys.
     * Used for case where a data source is a single column of unlabeled data, resulting in an unlabeled chart.
     *
     * @param fieldName  the name of the column in the source
     * @param name the column description
     * @param type the the type of the column: number, text date
     * @param format the format of the column value (if appropriate)
     * @param unit the unit of the column value (if appropriate)
     * @param color chart color for this column
     *
     * @return the newly created chart column
     */
    public ChartColumn addColumn(String fieldName, String name, String type, String format, String unit, Color color)
    {
        return addColumn(new ChartColumn(getColumnTable().size(), fieldName, name, type, format, unit, color));
    }

    /**
     * Adds a column to the data source that is treated like a non-key.
     * Can be used in any chart, including those that do not have any keys.
     * Used for case where a data source is a single column of unlabeled data, resulting in an unlabeled chart.
     *
     * @param column The column to add
     *
     * @return the added chart column
     */
    public ChartColumn addColumn(ChartColumn column)
    {
        m_columns.put(column.getName(), column);
        // A reused chart index replaces the earlier column in this map only.
        m_indexedColumns.put(new Integer(column.getChartColumnIndex()), column);
        if (s_log.isDebugEnabled())
            s_log.debug("ChartDataSource.addColumn: " + column.toString());
        return column;
    }

    /**
     * Sets the key column of the data source.  This is the column used to label the chart.
     *
     * @param sourceIndex the source 0-based column number
     * @param name the column description
     * @param type the the type of the column: number, text date
     *
     * @return the newly created chart column
     */
    public ChartColumn setKey(int sourceIndex, String name, String type)
    {
        // Keys use chart index -1 and are not added to the column tables, so they do not count in
        // getColumnCount or in the data arrays.
        return setKey(new ChartColumn(-1, sourceIndex, name, type, true));
    }

    /**
     * Sets the key column of the data source.  This is the column used to label the chart.
     *
     * @param fieldName the column name
     * @param name the column description
     * @param type the the type of the column: number, text date
     *
     * @return the newly created chart column
     */
    public ChartColumn setKey(String fieldName, String name, String type)
    {
        return setKey(new ChartColumn(-1, fieldName, name, type, true));
    }

    /**
     * Sets the key column of the data source.  This is the column used to label the chart.
     * Used when a key is based on two or more source columns, like a date and a host name.
     *
     * @param sourceIndexes the source 0-based column numbers
     * @param name the column description
     * @param type the the type of the column: number, text date
     *
     * @return the newly created chart column
     */
    public ChartColumn setKey(ArrayList sourceIndexes, String name, String type)
    {
        return setKey(new ChartColumn(sourceIndexes, name, type, true));
    }

    /**
     * Sets the key column of the data source.  This is the column used to label the chart.
     *
     * @param column the column that is the key
     *
     * @return the key column
     */
    public ChartColumn setKey(ChartColumn column)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("ChartDataSource.setKey: " + column.toString());

        // Replaces any previous key; only one key is held per data source.
        m_key = column;

        return m_key;
    }

    /**
     * Gets the key column of the data source.  This is the column used to label the chart.
     *
     * @return the key column of the data source
     */
    public ChartColumn getKey()
    {
        return m_key;
    }

    /**
     * Gets the table of columns for this data.
     *
     * @return the table of columns for this data
     */
    public Hashtable getColumnTable()
    {
        // Returns the live table, not a copy; changes made through it bypass m_indexedColumns.
        return m_columns;
    }

    /**
     * Gets the column with the given column index.
     *
     * @param chartColumnIndex the chart column index of the wanted column
     *
     * @return the column with the given column index
     */
    public ChartColumn getColumn(int chartColumnIndex)
    {
        return (ChartColumn) m_indexedColumns.get(new Integer(chartColumnIndex));
    }

    /**
     * Gets the column with the given column name (label).
     *
     * @param columnName the column name of the wanted column
     *
     * @return the column with the given column name (label)
     */
    public ChartColumn getColumn(String columnName)
    {
        return (ChartColumn) m_columns.get(columnName);
    }

    /**
     * Gets the count of columns in the data source.
     *
     * @return the count of columns in the data source
     */
    public int getColumnCount()
    {
        return m_columns.size();
    }

}
