package oracle.sysman.eml.mntr.metrics.em2go;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

/**
 * Class to support comparison of metrics based on severity
 */
class SeverityComparator implements Comparator, Serializable
{
    /**
     * Compare two data objects using their severityCode
     * @return +ve if the first object's severity is greater than the second
     */
    public int compare(Object o1, Object o2)
    {
        DataObject dataObject1 = (DataObject) o1;
        DataObject dataObject2 = (DataObject) o2;

        // -1 places a missing code before every real one.
        int severity1 = -1;
        int severity2 = -1;

        try
        {
            // A null rendering context is passed to selectValue.
            severity1 = Integer.parseInt((String) dataObject1.selectValue(null, "severityCode"));
        }
        catch (Exception e)
        {
            // a missing or unparsable code counts as -1
        }

        try
        {
            severity2 = Integer.parseInt((String) dataObject2.selectValue(null, "severityCode"));
        }
        catch (Exception e)
        {
            // a missing or unparsable code counts as -1
        }

        // Subtraction cannot overflow for codes such as 20 and 25 or the default of -1.
        return (severity1 - severity2);
    }
}
