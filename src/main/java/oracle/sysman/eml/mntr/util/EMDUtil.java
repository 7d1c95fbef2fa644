package oracle.sysman.eml.mntr.util;

/**
 * <p>
 * Title: EMDUtil
 * </p>
 * <p>
 * Description: Common utility methods and data for the EMD framework
 * </p>
 */
public class EMDUtil
{
  /**
   * Relation codes for compareByOperator. Other values make it return false.
   */
  public static final int GT = 0;

  public static final int EQ = 1;

  public static final int LT = 2;

  public static final int LE = 3;

  public static final int GE = 4;

  public static final int CONTAINS = 5;

  public static final int NE = 6;

  /**
   * Compare "lhs" with "rhs" using the specified relation. "CONTAINS" is supported for strings
   * only. A type of 0 compares the values as doubles, 1 compares them as strings. Return false
   * for any other type, or if a numeric comparison is requested and a value can not be
   * converted to a double value
   */
  public static boolean compareByOperator(String lhs, String rhs, int relation, int type)
  {

    // Null or empty operands always compare false, including for NE, so "" NE "x" is false.
    if (lhs == null || rhs == null)
    {
      return false;
    }
    else if (lhs.equals("") || rhs.equals(""))
    {
      return false;
    }
    else if (relation == CONTAINS)
    {
      return (lhs.indexOf(rhs) >= 0);
    }
    else
    {
      double result = 0;

      if (type == 0)
      {
        try
        {

          // Numeric compare through subtraction, for example "10" GT "9" is true. With type 1 the
          // same pair compares as strings, and "10" GT "9" is false.
          result = ( (Double.valueOf(lhs)).doubleValue() - (Double.valueOf(rhs))
              .doubleValue());
        }
        catch (Exception e)
        {
          return false;
        }
      }
      else if (type == 1)
      {
        result = lhs.compareTo(rhs);
      }
      else
      {
        return false;
      }

      switch (relation)
      {
      case GT:
        return (result > 0);

      case EQ:
        return (result == 0);

      case LT:
        return (result < 0);

      case LE:
        return (result <= 0);

      case GE:
        return (result >= 0);

      case NE:
        return (result != 0);

      }

    }

    return false;
  }

}
