package oracle.sysman.emportlets.beans.util;

import oracle.sysman.emSDK.data.Cell;

/**
 * Compares two columns meant to be considered numbers.
 */
public class FloatComparator extends BaseComparator
{
    /**
     * Constructor. The given column will be used to perform
     * the comparison.
     *
     * @param columnIndex         column index to use in performing comparison
     * @param ascending           true if sort should be in ascending order
     */
    public FloatComparator(int columnIndex, boolean ascending)
    {
        super(columnIndex, ascending);
    }

    public FloatComparator (int columnIndex)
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
            // A value that cannot be parsed, or a null data field, throws here and drops into the
            // branch below, where nulls sort first, then numbers, then text.
            Float fA = Float.valueOf((String) cA.data);
            Float fB = Float.valueOf((String) cB.data);
            
                // Descending is done by swapping the operands rather than negating the result, so
                // Float.compareTo still sees two valid values.
                if (!this.ascending)
                {
                    fB = Float.valueOf((String)cA.data);
                    fA = Float.valueOf((String)cB.data);
                }
            return fA.compareTo(fB);
        } catch (Exception e)
        {
            // A null data field sorts before numbers, and numbers sort before text, so mixed
            // columns keep one consistent order.
            String strA = (String) cA.data;
            String strB = (String) cB.data;
            if (!this.ascending)
            {
                strB = (String)cA.data;
                strA = (String)cB.data;
            }
            int rankA = rank(strA);
            int rankB = rank(strB);
            if (rankA != rankB)
            {
                return rankA - rankB;
            }
            if (strA == null)
            {
                return 0;
            }
            // Text order is not numeric order: "9" sorts after "10" because '9' > '1'.
            return strA.compareTo(strB);
        }
    }

    static int rank(String value)
    {
        if (value == null)
        {
            return 0;
        }
        try
        {
            Float.valueOf(value);
            return 1;
        } catch (NumberFormatException e)
        {
            return 2;
        }
    }

}
