package oracle.sysman.emSDK.chart;

import java.awt.Color;

/**
 * ChartDataSourceColumn is a column in a chart data source.
 */
public class ChartDataSourceColumn
{
    /**
     * Holds a plain value container; no check is made that the indexes are unique or in range.
     */
    private int    m_sourceColumnIndex;
    private int    m_chartColumnIndex;
    private String m_name;
    private boolean m_isKey;
    private String m_type;
    private Color   m_color;

    /**
     * Constructor for ChartDataSourceColumn.
     * Combined all the parameters to identify the column.
     *
     * @param chartColumnIndex the order of the column in the data source, independent of column count
     * @param sourceColumnIndex the source index which is normally 0-based unique identifier of this column
     * @param name the name of the column -- user-readable description
     * @param type the column type: text, number, date
     * @param isKey whether this this is a key column for the data source
     */
    public ChartDataSourceColumn(int chartColumnIndex, int sourceColumnIndex, String name, String type, boolean isKey)
    {
        // Fields are set through the setters, so a subclass that overrides a setter also affects
        // construction.
        setChartColumnIndex(chartColumnIndex);
        setSourceColumnIndex(sourceColumnIndex);
        setName(name);
        setType(type);
        setIsKey(isKey);
    }

    /**
     * Sets name of the column.
     *
     * @param name the name of the column
     */
    public void setName(String name)
    {
        m_name = name;
    }

    /**
     * Gets name of the column.
     *
     * @return the name of the column
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Sets the index value of the column relative to the resulting select statement.
     * This index value is unique but may not be 0-based.
     *
     * @param index select index value
     */
    public void setChartColumnIndex(int index)
    {
        // ChartDataSource passes -1 for key and time columns and the current column count for data
        // columns.
        m_chartColumnIndex = index;
    }

    /**
     * Gets index value of the column relative to the resulting select statement.
     * This index value is unique but may not be 0-based.
     *
     * @return index value of the column relative to the resulting select statement
     */
    public int getChartColumnIndex()
    {
        return m_chartColumnIndex;
    }

    /**
     * Sets whether this is a key column for the data source.
     * Key columns are used for grouping data.
     * Chart data source should have at least one key column.
     *
     * @param key true if this is a key column for the data source
     */
    public void setIsKey(boolean key)
    {
        m_isKey = key;
    }

    /**
     * Gets whether thie is a key column for the data source.
     *
     * @return true if this is a key column for the data source
     */
    public boolean isKey()
    {
        return m_isKey;
    }

    /**
     * Sets type description of this column.
     *
     * @param type the user readable data type of the column, for example: number, text date
     */
    public void setType(String type)
    {
        m_type = type;
    }

    /**
     * Gets type description of this column.
     *
     * @return type the user readable data type of the column, for example: number, text date
     */
    public String getType()
    {
        return m_type;
    }

    /**
     * Sets the source column index,
     * This translates the query result set row index for a column to the index used by a chart data source.
     *
     * @param index the chart index for the column
     */
    public void setSourceColumnIndex(int index)
    {
        m_sourceColumnIndex = index;
    }

    /**
     * Gets the source (i.e - query) index value of the column relative to the twhole select statement,
     *  not just the subset in the current query/table.
     * This index value is unique.
     * This value is not 0-based if it came directly from a data source query.
     *
     * @return the source (i.e - query) index value of the column relative to the select statement
     */
    public int getSourceColumnIndex()
    {
        return m_sourceColumnIndex;
    }

    /**
     * Sets the chart color of the column.
     *
     * @param color the wanted chart color of the column
     */
    public void setColor(Color color)
    {
        // No color is set by the constructor, so this stays null unless setColor is called.
        m_color = color;
    }

    /**
     * Gets the defined chart color of the column.  May be null, and there is no guarantee this will be used.
     *
     * @return the defined chart color of the column
     */
    public Color getColor()
    {
        return m_color;
    }

}
