/*
 * Orders data objects by the raw value of the FormattedNumber each one holds under a single key.
 * Instances are created through FormattedNumber.getComparator.
 */
package oracle.sysman.eml.webapp;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

class FormattedNumberComparator
  implements Comparator, Serializable
{
  private String key = null;

  public FormattedNumberComparator(String nKey)
  {
    key = nKey;
  }

  public int compare(Object o1, Object o2)
  {
    // Null rows sort before non-null rows, and two null rows count as equal.
    if (o1 == null && o2 == null)
    {
      return 0;
    }
    else if (o1 == null && o2 != null)
    {
      return -1;
    }
    else if (o1 != null && o2 == null)
    {
      return 1;
    }

    DataObject od1 = (DataObject)o1;
    DataObject od2 = (DataObject)o2;


    FormattedNumber a = (FormattedNumber)od1.selectValue(null, key);
    FormattedNumber b = (FormattedNumber)od2.selectValue(null, key);

    double result = a.getNumber() - b.getNumber();

    // Only the sign of the difference is returned, so a gap of 0.25 yields 1 and is not cut to 0
    // by an int cast.
    if (result == 0)
    {
      return 0;
    }
    else if (result > 0)
    {
      return 1;
    }
    else
    {
      return -1;
    }
  }
}
