/*
 * Orders DataObjects by a numeric string read under a configurable key and parsed as a double.
 * Missing or unparsable text counts as -1, so such rows sort together with rows whose value really
 * is -1, and below non-negative values.
 */
package oracle.sysman.eml.mntr.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class NamedNumericComparator
    implements Comparator, Serializable
{
    private String name;

    public NamedNumericComparator()
    {
        name = "";
    }

    public NamedNumericComparator(String name)
    {
        this.name = "";
        this.name = name;
        if(this.name == null)
            this.name = "";
    }

    public int compare(Object first, Object second)
    {
        DataObject firstObject = (DataObject)first;
        DataObject secondObject = (DataObject)second;
        String firstText = (String)firstObject.selectValue(null, name);
        double firstNumber;
        try
        {
            // For example "2.5" parses to 2.5, while "n/a" and null both become -1.
            firstNumber = firstText == null ? -1D : Double.parseDouble(firstText);
        }
        catch(NumberFormatException numberformatexception)
        {
            firstNumber = -1D;
        }
        String secondText = (String)secondObject.selectValue(null, name);
        double secondNumber;
        try
        {
            secondNumber = secondText == null ? -1D : Double.parseDouble(secondText);
        }
        catch(NumberFormatException numberformatexception1)
        {
            secondNumber = -1D;
        }
        // Only the sign of the difference is returned, so a fractional gap such as 0.2 still gives
        // 1.
        double difference = firstNumber - secondNumber;
        if(difference > 0.0D)
            return 1;
        if(difference < 0.0D)
            return -1;
        return 0;
    }
}
