/*
 * Orders data objects by the value under one key, read in one of three ways chosen at
 * construction: as a string compared without case, as a string parsed to a double, or as a
 * FormattedNumber compared by its raw value. compare dispatches on the type code and returns 0 for
 * any code other than the three constants.
 */
package oracle.sysman.eml.webapp;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

class WebappComparator
  implements Comparator, Serializable
{
  public static final int COMP_STRING = 0;
  public static final int COMP_NUMBER = 1;
  public static final int COMP_FMTNUM = 2;
  

  private String key = null;
  /**
   * Set only by the boolean constructor; compare reads only type.
   */
  private boolean string = true;
  private int type = COMP_STRING;

  public WebappComparator(String nKey, int nType)
  {
    key = nKey;
    type = nType;
  }


  /**
   * Selects string comparison when nString is true, numeric comparison
   * otherwise; the constructor with an int parameter allows more value types.
   * @param nKey
   * @param nString
   */
  public WebappComparator(String nKey, boolean nString)
  {
    key = nKey;
    string = nString;

    if (string)
      type = COMP_STRING;
    else
      type = COMP_NUMBER;
  }

  public int compare(Object o1, Object o2)
  {
    if (type == COMP_STRING)
    {
      return compareString((String)((DataObject)o1).selectValue(null, key), (String)((DataObject)o2).selectValue(null, key));
    }
    else if (type == COMP_NUMBER)
    {
      return compareNumber((String)((DataObject)o1).selectValue(null, key), (String)((DataObject)o2).selectValue(null, key));
    }
    else if (type == COMP_FMTNUM)
    {
      return compareFormattedNumber((FormattedNumber)((DataObject)o1).selectValue(null, key),
                                    (FormattedNumber)((DataObject)o2).selectValue(null, key));
    }
    else
    {
      return 0;
    }
  }

  private static int compareNumber(String o1, String o2)
  {
    // Worked case: "abc" against "5" gives -1 - 5 = -6 and returns -1, while "abc" against "-1"
    // compares as equal. A null string also fails to parse, because the catch takes any exception,
    // and it keeps -1.
    double a = -1;
    double b = -1;

    // If parsing fails, that value stays as -1; each value is parsed on its own.
    try
    {
      a = Double.parseDouble(o1);
    }
    catch (Exception e)
    {
    }
    try
    {
      b = Double.parseDouble(o2);
    }
    catch (Exception e)
    {
    }


    // if either one failed - it will be -1.

    double result = a - b;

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

  private static int compareFormattedNumber(FormattedNumber a, FormattedNumber b)
  {
    // Returns the sign of the difference, as compareNumber does.
    double result = a.getNumber() - b.getNumber();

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
  

  private static int compareString(String a, String b)
  {
    // Null strings sort first, and non-null strings are compared ignoring case.
    if (a == null && b == null)
    {
      return 0;
    }
    else if (a == null && b != null)
    {
      return -1;
    }
    else if (a != null && b == null)
    {
      return 1;
    }


    return String.CASE_INSENSITIVE_ORDER.compare(a, b);
  }
}
