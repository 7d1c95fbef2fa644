/*
 * Pairs an inventory column's name with the Comparator that sorts by it; both are fixed at
 * construction and only read afterwards.
 */
package oracle.sysman.eml.ecm.inv;

import java.util.Comparator;

public class ColumnName
{

    private String m_columnName;
    private Comparator m_sortOrder;

    public ColumnName(String columnName, Comparator sortOrder)
    {
        m_columnName = columnName;
        m_sortOrder = sortOrder;
    }

    public String getColumnName()
    {
        return m_columnName;
    }

    public Comparator getSortOrder()
    {
        return m_sortOrder;
    }
}
