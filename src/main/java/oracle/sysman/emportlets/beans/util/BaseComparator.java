package oracle.sysman.emportlets.beans.util;

import java.util.Comparator;

/**
 * Compares two columns within a table.
 */
public abstract class BaseComparator implements Comparator
{
    /**
     * Constructor. The given column will be used to perform
     * the comparison.
     *
     * @param columnIndex         column index to use in performing comparison
     * @param ascending           true if sort should be in ascending order
     */
    public BaseComparator(int columnIndex, boolean ascending)
    {
        this.columnIndex = columnIndex;
        this.ascending = ascending;
    }

    /**
     * Constructor sorting in ascending order on the given column.
     *
     * @param columnIndex         column index to use in performing comparison
     */
    public BaseComparator(int columnIndex)
    {
        this(columnIndex, true);
    }

    /**
     * Compares two objects of type Cell[].
     *
     * @param anObject1           first operand
     * @param anObject2           second operand
     * @return a negative number if the data value in anObject1 is less
     * than the data value in anObject2
     * @return a positive number if the data value in anObject1 is greater
     * than the data value in anObject2
     * @return zero if the data value in anObject1 is equal to the data value
     * in anObject2.
     */
    public abstract int compare(Object anObject1, Object anObject2);

    /**
     * Replaces the direction only; the column stays fixed for the life of the comparator.
     */
    public void setAscending (boolean ascending)
    {
        this.ascending = ascending;        
    }

    /**
     * Index into each Cell[] row; every row compared must hold at least columnIndex + 1 cells, or
     * compare throws ArrayIndexOutOfBoundsException.
     */
    protected int columnIndex;
    /**
     * Subclasses read this on every compare, so changing it between sorts reverses the order
     * without a new comparator.
     */
    protected boolean ascending;

}
