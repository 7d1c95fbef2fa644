/*
 * Supplies a Comparator that orders table rows by severity code, and being Serializable it can be
 * serialized along with whatever holds it.
 */
package oracle.sysman.eml.mntr.metrics;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

//------------------------------------------------------------------------
// Compares DataObjects by their numeric "severityCode" value; a missing or
// non-numeric value counts as -1.
//------------------------------------------------------------------------
class SeverityComparator implements Serializable, Comparator
{
    public int compare(Object o1, Object o2)
    {
        DataObject pLeft = (DataObject) o1;
        DataObject pRight = (DataObject) o2;
        int srcSev = -1;
        int dstSev = -1;
        int answer = 0;
        try
        {
            String srcSevStr =
                (String) (pLeft.selectValue(null, "severityCode"));
            srcSev = Integer.parseInt(srcSevStr);
        } catch (Exception e)
        {
            srcSev = -1;
        }
        try
        {
            String dstSevStr =
                (String) (pRight.selectValue(null, "severityCode"));
            dstSev = Integer.parseInt(dstSevStr);
        } catch (Exception e)
        {
            dstSev = -1;
        }        
        // The sign of the difference gives the order: left 5 and right 2 return 3, placing the
        // left row after the right in ascending order, and a missing code against 0 returns -1, so
        // it sorts first.
        answer = srcSev - dstSev;
        return answer;
    }
}
