package oracle.sysman.eml.mntr.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

/**
 * This class is used to order rows in descending order according
 * to the number of critical and warning alerts currently on a
 * target.  This class makes use of the ordering defined in the
 * TargetNameComparator.
 */
public class
  AlertComparator
    implements Comparator, Serializable
{
  private TargetNameComparator m_nameComparator;

  /**
   * Default constructor. It builds and store a TargetNameComparator
   * object.
   * 
   */
  public AlertComparator()
  {
    m_nameComparator = new TargetNameComparator();
  }

  /**
   * Compares its two arguments for order. Returns a negative integer,
   * zero, or a positive integer as the first argument is less than,
   * equal to, or greater than the second. 
   * 
   * Comparison is done based on the number of alerts.
   *
   * @param iObject1 - object one to compare.
   * @param iObject2 - object two to compare.
   */
  public int
    compare( Object iObject1, Object iObject2 )
  {
    DataObject do1 = (DataObject) iObject1;
    DataObject do2 = (DataObject) iObject2;

    int  value1 = 0;
    //
    // sort by number of critical alerts ...
    //
    try
    {
      // A missing value gives a null string, which parseInt rejects with NumberFormatException, so
      // it sorts as -1, below a real count of 0.
      String str1 = (String) do1.selectValue(null,
                           "criticalCountName"); 
      value1 = Integer.parseInt(str1);
    }
    catch (NumberFormatException nfExp)
    {
      value1 = -1;
    }

    int  value2 = 0;
    try
    {
      String str2 = (String) do2.selectValue(null,
                        "criticalCountName"); 
      value2 = Integer.parseInt(str2);
    }
    catch (NumberFormatException nfExp)
    {
      value2 = -1;
    }

    // Reversed subtraction yields descending order, so more critical alerts come first. Counts are
    // non-negative or -1, so the difference cannot overflow.
    int diff = (value2 - value1);  // NOT a typo!

    if ( diff != 0 )
      return diff;

    //
    // sort by number of warning alerts ...
    //
    value1 = 0;
    try
    {
      String warnStr1 = (String) do1.selectValue(null,
                           "warningCountName"); 
      value1 = Integer.parseInt(warnStr1);
    }
    catch (NumberFormatException nfExp)
    {
      value1 = -1;
    }

    value2 = 0;
    try
    {
      String warnStr2 = (String) do2.selectValue(null,
                           "warningCountName"); 
      value2 = Integer.parseInt(warnStr2);
    }
    catch (NumberFormatException nfExp)
    {
      value2 = -1;
    }

    // Warning counts break ties on critical counts, again in descending order, and the target name
    // breaks any remaining tie.
    diff = (value2 - value1);  // NOT a typo!

    if ( diff == 0 )
    {
      // sort by name
      diff = m_nameComparator.compare(iObject1,iObject2);
    }

    return diff;
  }

}
