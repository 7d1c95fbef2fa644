/*
 * Orders DataObjects by three keys in turn: severity, then current value, then target name through
 * TargetNameComparator. Severity and current value are strings stored under keys formed by adding
 * "severity" and "currentValue" to a configurable prefix. A missing or unparsable severity or
 * value counts as -1, so it sorts below non-negative ones.
 */
package oracle.sysman.eml.mntr.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class NamedValueAndSevComparator
    implements Comparator, Serializable
{
    private String name;
    /**
     * Tie-breaker, used when both severity and current value are equal.
     */
    private TargetNameComparator m_nameComparator;

    public NamedValueAndSevComparator()
    {
        name = "";
        m_nameComparator = new TargetNameComparator();
    }

    public NamedValueAndSevComparator(String name)
    {
        this.name = "";
        m_nameComparator = new TargetNameComparator();
        this.name = name;
        if(this.name == null)
            this.name = "";
    }

    public int compare(Object first, Object second)
    {
        DataObject firstObject = (DataObject)first;
        DataObject secondObject = (DataObject)second;
        String firstSeverityText = null;
        int firstSeverity = -1;
        // The prefix is joined directly to the suffix; for example the prefix "cpu" reads the key
        // "cpuseverity".
        firstSeverityText = (String)firstObject.selectValue(null, name + "severity");
        if(firstSeverityText != null)
            try
            {
                firstSeverity = Integer.parseInt(firstSeverityText);
            }
            catch(NumberFormatException numberformatexception)
            {
                firstSeverity = -1;
            }
        int secondSeverity = -1;
        String secondSeverityText = null;
        secondSeverityText = (String)secondObject.selectValue(null, name + "severity");
        if(secondSeverityText != null)
            try
            {
                secondSeverity = Integer.parseInt(secondSeverityText);
            }
            catch(NumberFormatException numberformatexception1)
            {
                secondSeverity = -1;
            }
        // Severity decides first: severities 25 and 20 return 5, and the current values are never
        // read.
        if(firstSeverity != secondSeverity)
            return firstSeverity - secondSeverity;
        double firstValue = 0.0D;
        String firstValueText = null;
        try
        {
            firstValueText = (String)firstObject.selectValue(null, name + "currentValue");
            if(firstValueText == null)
                firstValue = -1D;
            else
                firstValue = Double.parseDouble(firstValueText);
        }
        catch(NumberFormatException numberformatexception2)
        {
            firstValue = -1D;
        }
        double secondValue = 0.0D;
        String secondValueText = null;
        try
        {
            secondValueText = (String)secondObject.selectValue(null, name + "currentValue");
            if(secondValueText == null)
                secondValue = -1D;
            else
                secondValue = Double.parseDouble(secondValueText);
        }
        catch(NumberFormatException numberformatexception3)
        {
            secondValue = -1D;
        }
        // Only the sign of the value difference counts; an exact tie, including both values
        // missing, falls through to the name comparison.
        double difference = firstValue - secondValue;
        if(difference > 0.0D)
            return 1;
        if(difference < 0.0D)
            return -1;
        else
            return m_nameComparator.compare(first, second);
    }
}
