/*
 * Models one call of a component inside a request's call tree: its total, own and callout times,
 * its invocation count, a parent link and a list of child calls. The tree is built with
 * setParentInvocation and addInvocation, and the display path is derived from the parent links on
 * first request. Sorting the children remembers the last key and direction, so asking again with
 * the same key only reverses the list. Per-hit figures divide by the hit count of the component's
 * owning URL. A static table maps each sort-key string to one shared
 * WebappJ2eeUrlInvocationComparator.
 */
package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.servlet.ServletException;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;

public class WebappJ2eeUrlComponentInvocation implements WebappConstants {

  private WebappJ2eeUrlComponent component;
  private WebappJ2eeUrlComponentInvocation parent;
  private ArrayList invocations;
  private String key;
  private String parentKey;
  private String displayPath;
  /**
   * Times and count for this call; subComponentTime is set once in the constructor as total time
   * minus component time.
   */
  double totalTime, componentTime, subComponentTime, invocationCount;
  /**
   * Key and direction the invocations list was last left in by getInvocations(comp, asc); they are
   * what lets a repeat request reverse instead of re-sort.
   */
  private String lastSortKey;
  private boolean lastSortAsc;
  /**
   * Position set from outside through setRank and shown by getRankString.
   */
  int rank;

  /**
   * i is this call's key and p its parent's key; e.g. tt 10 and ct 4 store a subComponentTime of
   * 6.
   */
  public WebappJ2eeUrlComponentInvocation(WebappJ2eeUrlComponent c, String i, String p, double tt, double ct, double ic) {
    component = c;
    key = i;
    parentKey = p;
    totalTime = tt;
    componentTime = ct;
    subComponentTime = tt - ct;
    invocationCount = ic;
  }

  /* Returns the component's display label prefixed with an ellipsis. */
  public String getShortPath(PageInfo pageInfo) throws ServletException, IOException {
    return WebappStr.getMessage(pageInfo, "LEADING_ELLIPSE", new Object[] {component.getDisplayLabel(pageInfo)});
  }

  /* This returns a human readable path to a component. It is only
     created the first time it is called so should be called AFTER
     the invocation entire structure has been populated. */
  public String getDisplayPath(PageInfo pageInfo) throws ServletException, IOException {
    if (displayPath == null) generateDisplayPath(pageInfo);
    return displayPath;
  }

  /**
   * Gathers this call and its ancestors child-first, stopping before any ancestor whose key is
   * URI_MD5_KEY, so that node's label never appears. The labels are then written root-first after
   * the URL header, e.g. ancestors A then B above this call C give "header > A > B > C".
   */
  private void generateDisplayPath(PageInfo pageInfo) throws ServletException, IOException {
    ArrayList returnpath = new ArrayList();

    WebappJ2eeUrlComponentInvocation cur = this;
    while (cur != null) {
      returnpath.add(cur);
      cur = cur.getParentInvocation(pageInfo);

      // If the URL_MD5 is the root of the ancestry, then
      // terminate the path.
      if (cur != null && cur.getKey().equals(WebappJ2eeUrl.URI_MD5_KEY)) cur = null;
    }

    StringBuffer displayPathBuff = new StringBuffer(WebappStr.getMessage(pageInfo, "URL_HDR") + " > ");

    // Walks backwards because the list was filled from this call upwards.
    for (int i = returnpath.size()-1; i >= 0; i--) {
      displayPathBuff.append(((WebappJ2eeUrlComponentInvocation)returnpath.get(i)).getComponent().getDisplayLabel(pageInfo));
      if (i != 0) displayPathBuff.append(" > ");
    }

    displayPath = displayPathBuff.toString();
  }


  public ArrayList getInvocations() {
    return invocations;
  }

  /**
   * Sorts the child list in place and returns that same list object. With a null comparator or an
   * empty list nothing is reordered.
   */
  public ArrayList getInvocations(WebappJ2eeUrlInvocationComparator comp, boolean asc) {
    if (comp != null && invocations != null && invocations.size() > 0) {
      // if the list is already sorted by the specified
      // comparator, just reverse the list
      if (comp.key.equals(lastSortKey)) {
        if (lastSortAsc != asc) {
          lastSortAsc = asc;
          Collections.reverse(invocations);
        }
        // otherwise sort the list forward and reverse it if
        // necessary
      } else {
        Collections.sort(invocations, comp);
        if (!asc) Collections.reverse(invocations);
      }
    }

    // keep track of the last comparator used
    if (comp != null) lastSortKey = comp.key;
    // The direction is recorded even when nothing was sorted, and the next call with the same key
    // compares against it.
    lastSortAsc = asc;

    return invocations;
  }


  /**
   * The list is created on the first add, so getInvocations() returns null for a call with no
   * children.
   */
  public void addInvocation(WebappJ2eeUrlComponentInvocation inv) {
    if (invocations == null) invocations = new ArrayList();
    invocations.add(inv);
  }

  public void setParentInvocation(WebappJ2eeUrlComponentInvocation p) {
    parent = p;
  }


  /**
   * pageInfo is not used; the result is whatever setParentInvocation stored, or null.
   */
  public WebappJ2eeUrlComponentInvocation getParentInvocation(PageInfo pageInfo) {
    return parent;
  }

  public String getKey() {
    return key;
  }

  public String getParentKey() {
    return parentKey;
  }

  public WebappJ2eeUrlComponent getComponent() {
    return component;
  }

  protected double getTotalHits() {
    return invocationCount;
  }

  protected double getTotalTime() {
    return totalTime;
  }

  protected double getComponentTime() {
    return componentTime;
  }

  /**
   * Recomputed from the two stored times, giving the same value the constructor stored.
   */
  protected double getSubComponentTime() {
    return totalTime - componentTime;
  }

  /**
   * Each average divides by the owning URL's total hits and returns 0 when there are none, e.g. a
   * total time of 50 over 10 hits gives 5.
   */
  public double getAvgTotalTimePerHit() {
    return (component.getURLParent().getTotalHits() > 0)? totalTime / component.getURLParent().getTotalHits() : 0;
  }

  public double getAvgComponentTimePerHit() {
    return (component.getURLParent().getTotalHits() > 0)? componentTime / component.getURLParent().getTotalHits() : 0;
  }

  public double getAvgSubComponentTimePerHit() {
    return (component.getURLParent().getTotalHits() > 0)? subComponentTime / component.getURLParent().getTotalHits() : 0;
  }

  public double getAvgInvocationsPerHit() {
    return (component.getURLParent().getTotalHits() > 0)? invocationCount / component.getURLParent().getTotalHits() : 0;
  }

  public int getRank() {
    return rank;
  }

  public void setRank(int r) {
    rank = r;
  }

  /**
   * Fills the CALL_RANK_POSITION message with this rank and the URL's total invocation count for
   * the given time context.
   */
  public String getRankString(PageInfo pageInfo, WebappTimeContext time) throws ServletException, IOException {
    return WebappStr.getMessage(pageInfo, "CALL_RANK_POSITION", new Object[] {
      Integer.toString(rank),
      Integer.toString(getComponent().getURLParent().getTotalInvocations(pageInfo, time))
    });
  }

  /**
   * Average own time per hit as a share of the URL's average time, e.g. 2 against 8 gives 25.
   */
  public double getPercentOfRequest() {
    double componentPercent = (getAvgComponentTimePerHit() / component.getURLParent().getAvgTime()) * 100;
    return componentPercent;
  }

  // statics

  protected static String ID_KEY                = "ID_KEY";
  protected static String TOTAL_TIME_KEY        = "TOTAL_TIME_KEY";
  protected static String HITS_KEY              = "HITS_KEY";
  protected static String EXCLUSIVE_KEY         = "EXCLUSIVE_KEY";
  protected static String CALLOUT_KEY           = "CALLOUT_KEY";
  protected static String TYPE_KEY              = "TYPE_KEY";
  protected static String RANK_PERC_KEY         = "RANK_PERC_KEY";


  /**
   * Holds one comparator per sort key, filled by the static block below; getComparator returns
   * null for any key not put here.
   */
  private static HashMap comparators   = new HashMap();

  // register the comparators
  static {
    comparators.put(ID_KEY, new WebappJ2eeUrlInvocationComparator(ID_KEY));
    comparators.put(TOTAL_TIME_KEY, new WebappJ2eeUrlInvocationComparator(TOTAL_TIME_KEY));
    comparators.put(HITS_KEY, new WebappJ2eeUrlInvocationComparator(HITS_KEY));
    comparators.put(CALLOUT_KEY, new WebappJ2eeUrlInvocationComparator(CALLOUT_KEY));
    comparators.put(EXCLUSIVE_KEY, new WebappJ2eeUrlInvocationComparator(EXCLUSIVE_KEY));
    comparators.put(TYPE_KEY, new WebappJ2eeUrlInvocationComparator(TYPE_KEY));
    comparators.put(RANK_PERC_KEY, new WebappJ2eeUrlInvocationComparator(RANK_PERC_KEY));
  }

  protected static WebappJ2eeUrlInvocationComparator getComparator(String id) {
    return (WebappJ2eeUrlInvocationComparator)comparators.get(id);
  }
}
