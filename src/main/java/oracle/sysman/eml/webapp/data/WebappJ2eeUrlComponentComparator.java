/*
 * Orders WebappJ2eeUrlComponent objects by the one field picked by the key string given at
 * construction. String fields compare case-insensitively, with null before any value, and numeric
 * fields compare by the sign of their difference. A null argument, an unrecognised key or a schema
 * lookup that throws all give -1.
 */
package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.util.Comparator;

import javax.servlet.ServletException;

public class WebappJ2eeUrlComponentComparator implements Comparator {
  public String key;

  WebappJ2eeUrlComponentComparator(String k) {
    key = k;
  }

  public int compare(Object o1, Object o2) {
    // A null on either side gives -1 in both argument orders, so nulls are not placed at a fixed
    // end.
    if (o1 == null || o2 == null) return -1;
    WebappJ2eeUrlComponent c1 = (WebappJ2eeUrlComponent) o1;
    WebappJ2eeUrlComponent c2 = (WebappJ2eeUrlComponent) o2;

    if (key.equals(WebappJ2eeUrlComponent.ID_KEY)) {
      return compareString(c1.getId(), c2.getId());
    }
    if (key.equals(WebappJ2eeUrlComponent.NODE_ATTRIBUTE_KEY)) {
      return compareString(c1.getNodeAttribute(), c2.getNodeAttribute());
    }
    if (key.equals(WebappJ2eeUrlComponent.TOTAL_TIME_KEY)) {
      return compareNumber(c1.getTotalTime(), c2.getTotalTime());
    }
    if (key.equals(WebappJ2eeUrlComponent.HITS_KEY)) {
      return compareNumber(c1.getTotalInvocations(), c2.getTotalInvocations());
    }
    if (key.equals(WebappJ2eeUrlComponent.COMPONENT_TIME_KEY)) {
      return compareNumber(c1.getComponentTime(), c2.getComponentTime());
    }
    if (key.equals(WebappJ2eeUrlComponent.SUBCOMPONENT_TIME_KEY)) {
      return compareNumber(c1.getSubComponentTime(), c2.getSubComponentTime());
    }
    if (key.equals(WebappJ2eeUrlComponent.TYPE_KEY)) {
      return compareString(c1.getType(), c2.getType());
    }
    if (key.equals(WebappJ2eeUrlComponent.PERC_RANK_KEY)) {
      return compareNumber(c1.getPercentOfRequest(), c2.getPercentOfRequest());
    }
    if (key.equals(WebappJ2eeUrlComponent.APPLICATION_KEY)) {
      return compareString(c1.getApplication(), c2.getApplication());
    }
    // Schema ordering casts both components to WebappJ2eeUrlJDBCConnection and asks for the schema
    // with a null PageInfo; a ServletException or IOException from that lookup is dropped and the
    // result falls through to -1.
    if (key.equals(WebappJ2eeUrlComponent.SCHEMA_KEY)) {
      try {
        WebappJ2eeUrlJDBCConnection jc1 = (WebappJ2eeUrlJDBCConnection) c1;
        WebappJ2eeUrlJDBCConnection jc2 = (WebappJ2eeUrlJDBCConnection) c2;
        return compareString(jc1.getSchema(null), jc2.getSchema(null));
      } catch (ServletException e) {
      } catch (IOException e) {
      }
      return -1;
    }

    return -1;
  }

  /**
   * Returns only the sign of o1 - o2, e.g. 3.5 against 2.0 gives a difference of 1.5 and so 1.
   */
  private static int compareNumber(double o1, double o2) {
    double diff = o1 - o2;
    if (diff == 0) return 0;
    if (diff > 0) return 1;
    return -1;
  }

  /**
   * Two nulls are equal and a null sorts before any string; otherwise case is ignored, so "Abc"
   * against "abc" gives 0.
   */
  private static int compareString(String o1, String o2) {
    if (o1 == null && o2 == null) return 0;
    if (o1 == null && o2 != null) return -1;
    if (o1 != null && o2 == null) return 1;

    return String.CASE_INSENSITIVE_ORDER.compare(o1, o2);
  }

}
