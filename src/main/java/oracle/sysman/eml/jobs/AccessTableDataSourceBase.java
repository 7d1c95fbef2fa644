package oracle.sysman.eml.jobs;

import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

/**
 * The rows of an access table, shown a block at a time: as a list each item
 * selects its row and answers the column keys of the subclass.
 */
public abstract class AccessTableDataSourceBase implements DataObject, DataObjectList
{
    private Vector m_rowVector = new Vector();
    private int m_selectedIndex = 0;
    private int m_startIndex = 1;
    private int m_blockSize = 10;

    public abstract Object selectValue(RenderingContext context, Object key);

    protected abstract Object getDataAt(int index, int column);

    public abstract void setDataAt(int index, int column, Object data);

    protected Vector getRowVector()
    {
        return m_rowVector;
    }

    protected void setRowVector(Vector rows)
    {
        m_rowVector = rows;
    }

    protected void addRow(AccessTableRow row)
    {
        m_rowVector.addElement(row);
    }

    /** The row that the column keys answer for */
    protected int getSelectedIndex()
    {
        return m_selectedIndex;
    }

    /** The first row shown, counted from 1 */
    protected int getStartIndex()
    {
        return m_startIndex;
    }

    protected void setStartIndex(int startIndex)
    {
        m_startIndex = startIndex < 1 ? 1 : startIndex;
    }

    public int getRowCount()
    {
        return m_rowVector.size();
    }

    /** More rows than a block holds */
    protected Boolean getMultiCols()
    {
        return Boolean.valueOf(getRowCount() > m_blockSize);
    }

    /** The number of rows in the block shown */
    public int getLength()
    {
        return Math.max(0, Math.min(m_blockSize, getRowCount() - (m_startIndex - 1)));
    }

    public DataObject getItem(int index)
    {
        m_selectedIndex = m_startIndex - 1 + index;
        return this;
    }
}
