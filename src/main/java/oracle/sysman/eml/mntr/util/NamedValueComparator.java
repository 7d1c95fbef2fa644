/*
 * Orders DataObjects by an integer stored as a string under a configurable key, returning the
 * difference of the parsed values.
 */
package oracle.sysman.eml.mntr.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class NamedValueComparator
    implements Comparator, Serializable
{
    private String name;
    private TargetNameComparator m_nameComparator;

    public NamedValueComparator()
    {
        name = "";
        m_nameComparator = new TargetNameComparator();
    }

    public NamedValueComparator(String name)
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
        String firstText = null;
        int firstValue;
        try
        {
            // Integer.parseInt throws NumberFormatException for null as well as for bad text, so a
            // missing value also becomes -1 through the catch.
            firstText = (String)firstObject.selectValue(null, name);
            firstValue = Integer.parseInt(firstText);
        }
        catch(NumberFormatException numberformatexception)
        {
            firstValue = -1;
        }
        String secondText = null;
        int secondValue;
        try
        {
            secondText = (String)secondObject.selectValue(null, name);
            secondValue = Integer.parseInt(secondText);
        }
        catch(NumberFormatException numberformatexception1)
        {
            secondValue = -1;
        }
        // For example "12" against "5" gives 7, and "x" against "0" gives -1.
        return firstValue - secondValue;
    }
}
