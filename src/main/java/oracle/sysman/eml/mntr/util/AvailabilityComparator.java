package oracle.sysman.eml.mntr.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

/**
 * This class is used to order rows by current status.  This
 * class makes use of the ordering defined in TargetNameComparator.
 */
public class
  AvailabilityComparator
    implements Comparator, Serializable
{
  private TargetNameComparator m_nameComparator;

  /**
   * Higher values sort later: UP (-7) sorts first and ERROR (-1) last. Unknown codes (-100) sort
   * before everything.
   */
  private static int ERROR_AVAIL_ORDER = -1;
  private static int AGENT_UNREACHABLE_AVAIL_ORDER = -2;
  private static int AGENT_DOWN_AVAIL_ORDER = -3;
  private static int DOWN_AVAIL_ORDER = -4;
  private static int STATUS_PENDING_AVAIL_ORDER = -5;
  private static int BLACKOUT_AVAIL_ORDER = -6;
  private static int UP_AVAIL_ORDER = -7;
  private static int UNDEFINED_AVAIL_ORDER = -100;
  
  /**
   * Default constructor. It builds and stores a TargetNameComparator
   * object.
   */
  public AvailabilityComparator()
  {
    m_nameComparator = new TargetNameComparator();
  } 

  /**
   * Compares its two arguments for order. Returns a negative integer,
   * zero, or a positive integer as the first argument is less than,
   * equal to, or greater than the second. 
   * 
   * The comparison loosely follows this hierarchy:
   * 1. Availability.
   * 2. Availability percentage.
   * 3. Target name.
   *
   * @param iObject1 - object one to compare.
   * @param iObject2 - object two to compare.
   */
  public int
    compare( Object iObject1, Object iObject2 )
  {
    DataObject do1 = (DataObject) iObject1;
    DataObject do2 = (DataObject) iObject2;

    // Any failure, including a missing value, a non-String value or bad text, becomes -1. That
    // hits the default branch, so such rows group with undefined states.
    int availAlert1 = -1;
    try
    {
      String availAlert1Str = (String) do1.selectValue(null,
                                    "currentStatusCode"); 
      availAlert1 = Integer.parseInt(availAlert1Str);
    }
    catch (Exception e)
    {
      availAlert1 = -1;
    }

    int availAlert2 = -1;
    try
    {
      String availAlert2Str = (String) do2.selectValue(null,
                                    "currentStatusCode"); 
      availAlert2 = Integer.parseInt(availAlert2Str);
    }
    catch (Exception e)
    {
      availAlert2 = -1;
    }

    // map each availability state code to its sort order
    //
    int value1 = 0;
    switch (availAlert1)
    {
      case 0:  // DOWN
        value1 = DOWN_AVAIL_ORDER;
        break;
      case 1:  // UP
        value1 = UP_AVAIL_ORDER;
        break;
      case 2:  // ERROR
        value1 = ERROR_AVAIL_ORDER;
        break;
      case 3:  // AGENT_DOWN
        value1 = AGENT_DOWN_AVAIL_ORDER;
        break;
      case 4:  // AGENT_UNREACHABLE
        value1 = AGENT_UNREACHABLE_AVAIL_ORDER;
        break;
      case 5:  // BLACKOUT
        value1 = BLACKOUT_AVAIL_ORDER;
        break;
      case 6:  // STATUS_PENDING
        value1 = STATUS_PENDING_AVAIL_ORDER;
        break;
      default:
        value1 = UNDEFINED_AVAIL_ORDER;
        break;
    } 

    int value2 = 0;
    switch (availAlert2)
    {
      case 0:  // DOWN
        value2 = DOWN_AVAIL_ORDER;
        break;
      case 1:  // UP
        value2 = UP_AVAIL_ORDER;
        break;
      case 2:  // ERROR
        value2 = ERROR_AVAIL_ORDER;
        break;
      case 3:  // AGENT_DOWN
        value2 = AGENT_DOWN_AVAIL_ORDER;
        break;
      case 4:  // AGENT_UNREACHABLE
        value2 = AGENT_UNREACHABLE_AVAIL_ORDER;
        break;
      case 5:  // BLACKOUT
        value2 = BLACKOUT_AVAIL_ORDER;
        break;
      case 6:  // STATUS_PENDING
        value2 = STATUS_PENDING_AVAIL_ORDER;
        break;
      default:
        value2 = UNDEFINED_AVAIL_ORDER;
        break;
    } 

    if ( value1 != value2)
    {
      // Both values lie between -100 and -1, so this subtraction cannot overflow.
      return (value1 - value2);
    }

    // if the availability states of the two objects are the same
    // sort them by Availablity percentage ...
    //
    String avail1 = (String) do1.selectValue(null,
                               "availName"); 
    String avail2 = (String) do2.selectValue(null,
                               "availName"); 

    // A missing or unparsable percentage becomes -1, so it sorts before a real 0%. Ascending order
    // puts lower availability first.
    double dval1 = 0;
    double dval2 = 0;
    try
    {
      dval1 = (avail1 == null? -1 : Double.parseDouble(avail1));
    }
    catch (Exception e)
    {
      dval1 = -1;  
    }

    try
    {
      dval2 = (avail2 == null? -1 : Double.parseDouble(avail2));
    }
    catch (Exception e)
    {
      dval2 = -1; 
    }

    // Returns only -1, 0 or 1 rather than a scaled difference, so fractional gaps such as 99.5
    // against 99.4 are not truncated to 0.
    double diff = dval1 - dval2;

    if (diff > 0)
    {
       return 1;
    }
    else if (diff < 0)
    {
       return -1;
    }

    // if the availability percentage of the two objects are the same
    // sort them by name ...
    //
    return m_nameComparator.compare(iObject1,iObject2);
  }
}
