package oracle.sysman.emportlets.beans.util;

import oracle.sysman.emSDK.data.Cell;

/**
 * Compares two columns meant to be considered strings.
 */
public class StringComparator extends BaseComparator
{
    /**
     * Constructor. The given column will be used to perform
     * the comparison.
     *
     * @param columnIndex         column index to use in performing comparison
     * @param ascending           true if sort should be in ascending order
     */
    public StringComparator(int columnIndex, boolean ascending)
    {
        super(columnIndex, ascending);
    }

    public StringComparator(int columnIndex)
    {
        super(columnIndex, true);
    }

    public void setAscending(boolean ascending)
    {
        this.ascending = ascending;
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
    public int compare ( Object anObject1, Object anObject2 )
    {

        Cell c1[] = (Cell[]) anObject1;
        Cell c2[] = (Cell[]) anObject2;

        Cell cA = c1[columnIndex];
        Cell cB = c2[columnIndex];

        String strA = (String)cA.data;
        String strB = (String)cB.data;
        
        if (!this.ascending)
        {
            strB = (String)cA.data;
            strA = (String)cB.data;
        }
        // A null data field in either cell throws NullPointerException; case matters, so "B" sorts
        // before "a".
        return strA.compareTo(strB);
    }
}
