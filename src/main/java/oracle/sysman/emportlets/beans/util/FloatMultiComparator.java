package oracle.sysman.emportlets.beans.util;

import oracle.sysman.emSDK.data.Cell;

/**
 * Compares two columns meant to be considered numbers, using the
 * first item of each cell.
 */
public class FloatMultiComparator extends BaseComparator
{

    /**
     * Constructor. The given column will be used to perform
     * the comparison.
     *
     * @param columnIndex         column index to use in performing comparison
     * @param ascending           true if sort should be in ascending order
     */
    public FloatMultiComparator(int columnIndex, boolean ascending)
    {
        super(columnIndex, ascending);
    }

    public FloatMultiComparator (int columnIndex)
    {
         super (columnIndex, true);
    }

    
    public void setAscending(boolean ascending)
    {
        this.ascending = ascending;
    }
    
    
    /**
     * Compares two objects of type Cell[]. Falls back to a string
     * comparison when the values cannot be parsed as numbers.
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
    public int compare(Object anObject1, Object anObject2)
    {
        Cell c1[] = (Cell[]) anObject1;
        Cell c2[] = (Cell[]) anObject2;

        Cell cA = c1[columnIndex];
        Cell cB = c2[columnIndex];       

        try
        {
            // Only the first item of each cell is compared; any other items never affect the
            // order.
            Float fA = Float.valueOf((String) cA.getItemAt(0));
            Float fB = Float.valueOf((String) cB.getItemAt(0));
            
            // Reparses both values in swapped order; the swap gives descending order without
            // negating the result.
            if (!this.ascending)
            {
                fB = Float.valueOf((String)cA.getItemAt(0));
                fA = Float.valueOf((String)cB.getItemAt(0));
            }
            return fA.compareTo(fB);
        } catch (Exception e)
        {
            // Fallback for values that fail to parse, such as an empty string: as in
            // FloatComparator, nulls sort first, then numbers, then text.
            String strA = (String) cA.getItemAt(0);
            String strB = (String) cB.getItemAt(0);
            
                        if (!this.ascending)
                        {
                            strB = (String)cA.getItemAt(0);
                            strA = (String)cB.getItemAt(0);
                        }
            int rankA = FloatComparator.rank(strA);
            int rankB = FloatComparator.rank(strB);
            if (rankA != rankB)
            {
                return rankA - rankB;
            }
            if (strA == null)
            {
                return 0;
            }
            return strA.compareTo(strB);
        }
    }
    

}
