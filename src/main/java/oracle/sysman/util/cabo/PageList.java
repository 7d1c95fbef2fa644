/*
 * Holds an ordered list of page entries, each with a display name, a page name and an optional
 * nested PageList, and exposes it to UIX rendering as both a DataObject and a DataObjectList. At
 * list level, selectValue answers "pages" with the list itself. It answers "selectedIndex" and
 * "selectedStep" by matching the current page's name against the entries, including pages held in
 * nested lists, and falls back to a default index when nothing matches. Each entry answers "text"
 * with its display name and "destination" with an encoded URL built through
 * BajaUtil.getServletContextPath. getPageListContainingPage walks the nesting depth-first to find
 * the innermost list that holds a page.
 */
package oracle.sysman.util.cabo;

import java.util.ArrayList;

import oracle.bali.share.util.IntegerUtils;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

public final class PageList implements DataObject, DataObjectList {
  private static final org.apache.log4j.Category m_log = org.apache.log4j.Category.getInstance(
      (PageList.classPageList == null ? (PageList.classPageList = classForName(
          "oracle.sysman.util.cabo.PageList")) : PageList.classPageList));
  /**
   * These keys are compared with equals in selectValue, and the static block sets them to plain
   * strings.
   */
  public static final Object PAGES_KEY;
  public static final Object TEXT_KEY;
  public static final Object DESTINATION_KEY;
  public static final Object SELECTED_INDEX_KEY;
  public static final Object SELECTED_STEP_KEY;
  /**
   * Holds PageListItem objects in insertion order; getItem hands them out as DataObject, while the
   * lookup methods cast them back to PageListItem.
   */
  private final ArrayList _items;
  /**
   * This index is used when the current page matches no entry; -1, which the no-argument
   * constructor passes, means nothing is selected.
   */
  private final int _defaultSelectedIndex;
  static Class classPageList;

  public PageList(int defaultSelectedIndex) {
    _items = new ArrayList(10);

    this._defaultSelectedIndex = defaultSelectedIndex;
  }

  public PageList() {
    this(-1);
  }

  /**
   * An item's child list is searched before the item's own name, so the deepest list that holds a
   * matching page wins. For example, if item "home" has children containing "perf", the page
   * "/em/console/perf" yields that child list rather than this one. Returns null when no entry
   * matches at any depth.
   */
  public PageList getPageListContainingPage(Page page) {
    String pageName = page.getName();
    int size = this._items.size();
    for (int i = 0; i < size; i++) {
      PageListItem item = (PageListItem) this._items.get(i);
      PageList children = item.getChildren();
      if (children != null) {
        PageList containing = children.getPageListContainingPage(page);
        if (containing != null) {
          return containing;
        }
      }
      if (!item.isPage(pageName)) {
        continue;
      }
      return this;
    }
    return null;
  }

  /**
   * The index must lie from 0 to getLength()-1, or ArrayList throws IndexOutOfBoundsException; the
   * returned Page carries only the item's name.
   */
  public Page getPage(Page page, int index) {
    PageListItem item = (PageListItem) this._items.get(index);
    return item.getPage(page);
  }

  public void addPage(String displayName, String pageName) {
    addPage(displayName, pageName, null);
  }

  /**
   * No duplicate check is made, so the same page name can be added twice; getPageIndex then
   * reports the first one.
   */
  public void addPage(String displayName, String pageName, PageList children) {
    if (m_log.isDebugEnabled()) {
      m_log.debug(new StringBuffer().append(displayName).append(" ").
                  append(pageName).append(" ").toString());
    }
    PageListItem item = new PageListItem(displayName, pageName, children);
    this._items.add(item);
  }

  public DataObject getItem(int index) {
    return (DataObject) this._items.get(index);
  }

  public int getLength() {
    return this._items.size();
  }

  /**
   * selectedStep is one-based: if the current page matches the item at index 2, selectedIndex
   * gives 2 and selectedStep gives 3. Any other key, including text and destination at list level,
   * yields null, and so does any key when both the match and the default are negative.
   */
  public Object selectValue(RenderingContext context, Object key) {
    if (PAGES_KEY.equals(key)) {
      return this;
    }
    Page page = BajaRenderingContext.getPage(context);
    String pageName = page.getName();
    int index = getPageIndex(pageName);
    if (index < 0) {
      index = this._defaultSelectedIndex;
    }
    if (index >= 0) {
      if (SELECTED_INDEX_KEY.equals(key)) {
        return IntegerUtils.getInteger(index);
      }
      if (SELECTED_STEP_KEY.equals(key)) {
        return IntegerUtils.getInteger(index + 1);
      }
    }
    return null;
  }

  /**
   * Matching is a suffix test, so item "home" also matches "/em/myhome". An item also counts when
   * the page is found anywhere in its children, through containsPage, which calls back into this
   * method on the child list.
   */
  public int getPageIndex(String pageName) {
    int size = this._items.size();
    for (int i = 0; i < size; i++) {
      PageListItem item = (PageListItem) this._items.get(i);
      if ((!item.isPage(pageName)) && (!item.containsPage(pageName))) {
        continue;
      }
      return i;
    }

    return -1;
  }

  static {
    PAGES_KEY = "pages";
    TEXT_KEY = "text";
    DESTINATION_KEY = "destination";
    SELECTED_INDEX_KEY = "selectedIndex";
    SELECTED_STEP_KEY = "selectedStep";
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * One entry of the list; its children, when present, form a separate PageList searched
   * recursively.
   */
  private static final class PageListItem implements DataObject {
    private String _pageName;
    private String _displayName;
    private PageList _children;

    public PageListItem(String displayName, String pageName, PageList children) {
      this._displayName = displayName;
      this._pageName = pageName;
      this._children = children;
    }

    public Object selectValue(RenderingContext context, Object key) {
      if (key.equals(PageList.TEXT_KEY)) {
        return this._displayName;
      }
      if (key.equals(PageList.DESTINATION_KEY)) {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        // getServletContextPath returns names that begin with "/" or "http" unchanged and
        // otherwise prefixes the context and servlet paths.
        Page page = new Page(BajaUtil.getServletContextPath(bajaContext, this._pageName));
        if (bajaContext != null) {
          if (PageList.m_log.isDebugEnabled()) {
            PageList.m_log.debug(new StringBuffer().append("selectValue... ").
                                 append(bajaContext.getPageEncoder()
                .encodePage(page)).toString());
          }
          // The destination is the page encoder's form of that Page; without a BajaContext, null
          // is returned.
          return bajaContext.getPageEncoder().encodePage(page);
        }
        return null;
      }
      return null;
    }

    /**
     * The argument is not used; a new Page with only this entry's name is returned.
     */
    public Page getPage(Page page) {
      return new Page(this._pageName);
    }

    /**
     * True when the given name ends with this entry's page name, so a full path matches a short
     * entry name.
     */
    public boolean isPage(String name) {
      return name.endsWith(this._pageName);
    }

    public boolean containsPage(String name) {
      if (this._children != null) {
        return this._children.getPageIndex(name) >= 0;
      }
      return false;
    }

    public PageList getChildren() {
      return this._children;
    }
  }
}
