package oracle.sysman.eml.webapp.data;

import java.util.Comparator;

/**
 * Orders components or invocations by descending time per hit; nulls come first.
 */
class WebappInvocationComparator implements Comparator
{
  /**
   * Public and not final, so these selector values can be reassigned, which changes how existing
   * comparators dispatch.
   */
  public static int COMPONENT_COMPARATOR = 1;
  public static int INVOCATION_COMPARATOR = 2;

  // Invocations: specify what column to order by.
  public static int EXCLUSIVE_TIME_PER_HIT = 1;

  /**
   * The column is stored but is not used when comparing.
   */
  public WebappInvocationComparator(int type, int column)
  {
    this.type = type;
    this.column = column;
  }

  /**
   * Compares two objects, which are WebappJ2eeUrlComponent or
   * WebappJ2eeUrlComponentInvocation objects depending on the comparator
   * type, in descending order of time per hit. Nulls sort first. Objects of
   * the wrong type cause a ClassCastException.
   *
   * @param o1 first object
   * @param o2 second object
   * @return 0,1 or -1
   */
  public int compare(Object o1, Object o2)
  {
    if (o1 == null && o2 == null)
    {
      return 0;
    }
    if (o1 == null && o2 != null)
    {
      return -1;
    }
    else if (o1 != null && o2 == null)
    {
      return 1;
    }

    if (type == COMPONENT_COMPARATOR)
    {
      return compareComponents( (WebappJ2eeUrlComponent)o1,
                               (WebappJ2eeUrlComponent)o2);
    }
    if (type == INVOCATION_COMPARATOR)
    {
      return compareInvocations( (WebappJ2eeUrlComponentInvocation)o1,
                                (WebappJ2eeUrlComponentInvocation)o2);
    }
    // An unknown type makes every pair of non-null objects compare as equal.
    return 0;
  }

  private static int compareComponents(WebappJ2eeUrlComponent component1, WebappJ2eeUrlComponent component2)
  {
      double timePerHit1 = component1.getComponentTimePerHit();
      double timePerHit2 = component2.getComponentTimePerHit();

	  // Compares through the difference, e.g. 3.0 vs 1.5 gives 1.5 > 0 and returns -1. A NaN
	  // difference fails both tests and returns 1, so results involving NaN are not consistent.
	  if(((timePerHit1-timePerHit2)) == 0)
	  {
		  return 0;
	  }
	  else if((timePerHit1-timePerHit2) > 0)
	  { 
		  // descending order
		  return -1;
	  }
	  else
	  {
		  return 1;
	  }
  }

  private static int compareInvocations(WebappJ2eeUrlComponentInvocation inst1,
                                        WebappJ2eeUrlComponentInvocation inst2)
  {
    double timePerHit1 = inst1.getAvgComponentTimePerHit();
    double timePerHit2 = inst2.getAvgComponentTimePerHit();

    if (( (timePerHit1 - timePerHit2)) == 0)
    {
      return 0;
    }
    else if ( (timePerHit1 - timePerHit2) > 0)
    {
      return -1;
    }
    else
    {
      return 1;
    }
  }

  private int type;
  private int column;
}
