/*
 * Orders WebappJ2eeUrlComponentInvocation objects by the field picked by the key string. Strings
 * compare case-insensitively with null first, and numbers compare by the sign of their difference.
 * A null argument or an unrecognised key gives -1.
 */
package oracle.sysman.eml.webapp.data;

import java.util.Comparator;

public class WebappJ2eeUrlInvocationComparator implements Comparator {
  /**
   * Public because WebappJ2eeUrlComponentInvocation.getInvocations reads it to tell whether its
   * list is already sorted this way.
   */
  public String key;

  WebappJ2eeUrlInvocationComparator(String k) {
    key = k;
  }

  public int compare(Object o1, Object o2) {
    if (o1 == null || o2 == null) return -1;
    WebappJ2eeUrlComponentInvocation c1 = (WebappJ2eeUrlComponentInvocation) o1;
    WebappJ2eeUrlComponentInvocation c2 = (WebappJ2eeUrlComponentInvocation) o2;

    if (key.equals(WebappJ2eeUrlComponentInvocation.ID_KEY)) {
        return compareString(c1.getComponent().getId(), c2.getComponent().getId());
    }
    if (key.equals(WebappJ2eeUrlComponentInvocation.TOTAL_TIME_KEY)) {
        return compareNumber(c1.getTotalTime(), c2.getTotalTime());
    }
    if (key.equals(WebappJ2eeUrlComponentInvocation.HITS_KEY)) {
        return compareNumber(c1.getTotalHits(), c2.getTotalHits());
    }
    if (key.equals(WebappJ2eeUrlComponentInvocation.EXCLUSIVE_KEY)) {
        return compareNumber(c1.getComponentTime(), c2.getComponentTime());
    }
    if (key.equals(WebappJ2eeUrlComponentInvocation.CALLOUT_KEY)) {
        return compareNumber(c1.getSubComponentTime(), c2.getSubComponentTime());
    }
    if (key.equals(WebappJ2eeUrlComponentInvocation.TYPE_KEY)) {
        return compareString(c1.getComponent().getType(), c2.getComponent().getType());
    }
    // The percentage is recomputed from the URL's averages on every comparison.
    if (key.equals(WebappJ2eeUrlComponentInvocation.RANK_PERC_KEY)) {
        return compareNumber(c1.getPercentOfRequest(), c2.getPercentOfRequest());
    }

    return -1;
  }

  /**
   * Only the sign of o1 - o2 is returned, e.g. 1 against 4 gives a difference of -3 and so -1.
   */
  private static int compareNumber(double o1, double o2) {
    double diff = o1 - o2;
    if (diff == 0) return 0;
    if (diff > 0) return 1;
    return -1;
  }

  /**
   * Two nulls are equal, a null comes before any string, and case is ignored otherwise.
   */
  private static int compareString(String o1, String o2) {
    if (o1 == null && o2 == null) return 0;
    if (o1 == null && o2 != null) return -1;
    if (o1 != null && o2 == null) return 1;

    return String.CASE_INSENSITIVE_ORDER.compare(o1, o2);
  }
}
