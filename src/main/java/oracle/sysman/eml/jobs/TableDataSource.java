/*
 * Holds a table's rows as a list of maps and serves them one block at a time, or all at once, for
 * rendering. Paging uses a 1-based row index and a block size, both changed through the setters
 * and setIndexValue. Sorting uses comparators registered per column name. It reorders the list
 * passed to the constructor in place, then resets the index to the first row. getSortedState and
 * getSortable report each column's sort state.
 */
package oracle.sysman.eml.jobs;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class TableDataSource
{
    /**
     * Orders rows by one column's value with a locale Collator; the values must be Strings, since
     * Collator.compare(Object, Object) casts both arguments.
     */
    private class JobsTableStringComparator
        implements Comparator
    {

        public int compare(Object first, Object second)
        {
            Map firstRow = (Map)first;
            Map secondRow = (Map)second;
            Object firstValue = firstRow.get(m_columnName);
            Object secondValue = secondRow.get(m_columnName);
            // Null values sort first; two null values compare as equal.
            if(firstValue == null)
                return secondValue == null ? 0 : -1;
            if(secondValue == null)
                return 1;
            else
                return m_collator.compare(firstValue, secondValue);
        }

        private static final int COLUMN1_GREATER = 1;
        private static final int COLUMN2_GREATER = -1;
        private final String m_columnName;
        private final Collator m_collator;

        public JobsTableStringComparator(String columnName, Locale locale)
        {
            m_columnName = columnName;
            m_collator = Collator.getInstance(locale);
        }
    }

    /**
     * Orders rows by the Date stored under sortColumn, which may differ from the column name the
     * comparator is registered under; null dates sort first, as in the string comparator.
     */
    private class JobsTableDateComparator
        implements Comparator
    {

        public int compare(Object first, Object second)
        {
            Map firstRow = (Map)first;
            Map secondRow = (Map)second;
            Date firstDate = (Date)firstRow.get(m_sortColumn);
            Date secondDate = (Date)secondRow.get(m_sortColumn);
            if(firstDate == null)
                return secondDate == null ? 0 : -1;
            if(secondDate == null)
                return 1;
            else
                return firstDate.compareTo(secondDate);
        }

        private static final int COLUMN1_GREATER = 1;
        private static final int COLUMN2_GREATER = -1;
        private final String m_columnName;
        private final String m_sortColumn;

        public JobsTableDateComparator(String columnName, String sortColumn)
        {
            m_columnName = columnName;
            m_sortColumn = sortColumn;
        }
    }


    /**
     * Starts on row 1 with blocks of 25, paging on and hasAllData true; the list is stored by
     * reference, not copied.
     */
    public TableDataSource(String name, List tableData)
    {
        m_comparators = new HashMap();
        m_rowIndex = 1;
        m_blockSize = 25;
        m_showAll = false;
        m_hasAllData = true;
        m_name = name;
        m_tableData = tableData;
    }

    /**
     * Also seeds the sorted column and its state, which getSortedState reports for that column
     * until sort replaces them.
     */
    public TableDataSource(String name, List tableData, String sortedColumn, String sortedColumnState)
    {
        m_comparators = new HashMap();
        m_rowIndex = 1;
        m_blockSize = 25;
        m_showAll = false;
        m_hasAllData = true;
        m_name = name;
        m_tableData = tableData;
        m_sortedColumn = sortedColumn;
        m_sortedColumnState = sortedColumnState;
    }

    public void setBlockSize(int blockSize)
    {
        m_blockSize = blockSize;
    }

    public void setHasAllData(boolean hasAllData)
    {
        m_hasAllData = hasAllData;
    }

    public boolean hasAllData()
    {
        return m_hasAllData;
    }

    public void setComparator(String columnName, Comparator comparator)
    {
        m_comparators.put(columnName, comparator);
    }

    /**
     * Moving to an explicit row turns show-all off.
     */
    public void setRowIndex(int rowIndex)
    {
        m_rowIndex = rowIndex;
        m_showAll = false;
    }

    /**
     * all shows every row from row 1, and null or empty is ignored with a warning. Any other text
     * must parse as an int, or Integer.parseInt throws NumberFormatException.
     */
    public void setIndexValue(String value)
    {
        if(value == null || value.length() == 0)
        {
            if(s_log.isEnabledFor(Priority.WARN))
                s_log.warn("value in table setValue is null or empty, not adjusting index");
        } else
        if("all".equals(value))
        {
            m_rowIndex = 1;
            m_showAll = true;
        } else
        {
            m_rowIndex = Integer.parseInt(value);
            m_showAll = false;
        }
    }

    /**
     * Throws when no comparator is registered for the column. Descending order is the ascending
     * sort reversed, so nulls, which come first ascending, end up last. Show-all is left as it
     * was.
     */
    public void sort(String columnName, boolean ascending)
    {
        Comparator comparator = (Comparator)m_comparators.get(columnName);
        if(comparator == null)
            throw new RuntimeException((new StringBuffer()).append("No comparator set for column name ").append(columnName).toString());
        Collections.sort(m_tableData, comparator);
        if(!ascending)
            Collections.reverse(m_tableData);
        m_sortedColumnState = ascending ? "ascending" : "descending";
        m_sortedColumn = columnName;
        m_rowIndex = 1;
    }

    /**
     * Paged mode returns a subList view from m_rowIndex through m_rowIndex + blockSize - 1,
     * clipped to the list end. For example, index 26, block 25 and 30 rows give start 25 and end
     * 30, the last five rows. An index below 1 or above size + 1 makes subList throw
     * IndexOutOfBoundsException.
     */
    public List getTableData()
    {
        List rows;
        if(m_showAll)
        {
            rows = m_tableData;
        } else
        {
            // m_rowIndex is 1-based
            int start = m_rowIndex - 1;
            int end = Math.min(start + m_blockSize, m_tableData.size());
            rows = m_tableData.subList(start, end);
        }
        return rows;
    }

    public int getValue()
    {
        return m_rowIndex;
    }

    public int getBlockSize()
    {
        return m_blockSize;
    }

    /**
     * The total row count, not the last row of the current block.
     */
    public int getMaxValue()
    {
        return m_tableData.size();
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * Returns the stored state for the sorted column, yes for other columns with a comparator, and
     * no for null names or columns without one.
     */
    public String getSortedState(Object columnName)
    {
        if(columnName == null)
            return "no";
        if(columnName.equals(m_sortedColumn))
            return m_sortedColumnState;
        Comparator comparator = (Comparator)m_comparators.get(columnName);
        if(comparator == null)
            return "no";
        else
            return "yes";
    }

    /**
     * Wraps getSortedState as a DataObject keyed by column name; the rendering context is not
     * used.
     */
    public DataObject getSortable()
    {
        return new DataObject() {

            public Object selectValue(RenderingContext renderingcontext, Object key)
            {
                return getSortedState(key);
            }
        };
    }

    public void setStringComparator(String columnName, Locale locale)
    {
        setComparator(columnName, new JobsTableStringComparator(columnName, locale));
    }

    public void setDateComparator(String columnName, String sortColumn)
    {
        setComparator(columnName, new JobsTableDateComparator(columnName, sortColumn));
    }

    private static final Category s_log = Category.getInstance(TableDataSource.class);
    private String m_name;
    private List m_tableData;
    private Map m_comparators;
    private int m_rowIndex;
    private String m_sortedColumn;
    private String m_sortedColumnState;
    public static final int SMALL_BLOCK_SIZE = 10;
    public static final int LARGE_BLOCK_SIZE = 25;
    private int m_blockSize;
    private boolean m_showAll;
    private boolean m_hasAllData;

}
