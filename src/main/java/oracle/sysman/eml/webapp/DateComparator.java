/*
 * Orders data objects by a Date selected under a configured key. Rows with no date sort before
 * rows that have one, and ties, including two missing dates, go to an optional secondary
 * comparator.
 */
package oracle.sysman.eml.webapp;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

import oracle.cabo.ui.data.DataObject;

public class DateComparator
  implements Comparator, Serializable
{
  /**
   * Selection key; it stays the empty string when the key given is null or the no-argument
   * constructor is used.
   */
  private String name = "";
  private Comparator delegate;

  public DateComparator()
  {
  }

  public DateComparator(String key,
                        Comparator delegateComparator)
  {
    if (key != null)
      name = key;
    
    delegate = delegateComparator;
  }

  public int compare(Object o1, Object o2)
  {
    DataObject data1 = ((DataObject)o1);
    DataObject data2 = ((DataObject)o2);

    Date value1 = (Date)data1.selectValue(null, name);
    Date value2 = (Date)data2.selectValue(null, name);
    
    if (value1 == null && value2 == null)
    {
      return (delegate == null) ? 0 : delegate.compare(o1, o2);
    }
    else if (value1 == null && value2 != null)
    {
      return -1;      
    }
    else if (value1 != null && value2 == null)
    {
      return 1;
    }
    else
    {
      int result = value1.compareTo(value2);

      // Equal dates are passed to the delegate when one is set, so a second sort column breaks the
      // tie; without a delegate the result is 0.
      return (result == 0) ? ((delegate == null) ? result : delegate.compare(o1, o2)) : result;
    }
  }
}
