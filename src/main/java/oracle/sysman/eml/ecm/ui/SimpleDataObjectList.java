package oracle.sysman.eml.ecm.ui;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.util.IntegerUtils;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

/**
 * A utility class that will encapsulate a list of DataObjects as well as
 * be able to to provide a way to view it in segments as well as sort it
 * if required.
 */

public class SimpleDataObjectList
  implements DataObject, DataObjectList
{
  /**
   * Key Being Referenced by the jsp page to get the start of the current block of DataObjects,
   * if this object is set as a variable
   */
  public static final String START_KEY           = "start";

  /**
   * Key Being Referenced by the jsp page to get the total size of the DataObjects list,
   * if this object is set as a variable
   */
  public static final String MAX_VALUE_KEY       = "max";

  /**
   * Key Being Referenced by the jsp page to get the size of the current block of DataObjects,
   * if this object is set as a variable
   */
  public static final String SIZE_KEY            = "size";

  /**
   * Key Being Referenced by the jsp page to get the current DataObject block,
   * if this object is set as a variable
   */
  public static final String ROWS_KEY            = "rows";

  /**
    * Key Being Referenced by the jsp page to get the single select enabled flag,
    * if this object is set as a variable
    */
  public static final String IS_SINGLE_SELECT_ENABLED_KEY    = "singleSelectEnabled";

  /**
   * Key Being Referenced by the jsp page to get the multiple select option enabled flag,
   * if this object is set as a variable
   */
  public static final String IS_MULTIPLE_SELECT_ENABLED_KEY    = "multipleSelectEnabled";

  /**
   * Indicated that the entire list should be included
   */
  public static final int    SHOW_ALL_START_VALUE = -2577;

  /**
   * Creates an empty list with the default block size.
   */
  public SimpleDataObjectList()
  {
    _list = new Vector();
    _colInfo = null;
    _size = _defaultSize;
  }

   /**
   * A constructor method, subclasses should pass it this information
   * @param list - the list of DataObjects for the ChoiceList
   */
  public SimpleDataObjectList(Vector list)
  {
    _list = list;
    _colInfo = null;
    _size = _defaultSize;
  }

  /**
   * A constructor method, subclasses should pass it this information
   * @param list - the list of DataObjects for the ChoiceList
   * @param size - how large each grouping should be
   */
  public SimpleDataObjectList(Vector list, int size)
  {
    _list = list;
    _colInfo = null;
    _size = size;
  }

   /**
   * A constructor method, subclasses should pass it this information
   * @param list - the list of DataObjects for the ChoiceList
   * @param colInfo - the column information
   */
  public SimpleDataObjectList(Vector list, ColumnInfo colInfo)
  {
    _list = list;
    _colInfo = colInfo;
    _size = _defaultSize;
  }

  /**
   * A constructor method, subclasses should pass it this information
   * @param list - the list of DataObjects for the ChoiceList
   * @param colInfo - the column information
   * @param block - how large each grouping should be
   */
  public SimpleDataObjectList(Vector list, ColumnInfo colInfo, int block)
  {
    _list = list;
    _colInfo = colInfo;
    _size = block;
  }

  /**
  * A constructor method, subclasses should pass it this information
  * @param list - the list of DataObjects for the ChoiceList
  * @param colInfo - the column information
  * @param block - how large each grouping should be
  * @param isSingleSelectOptionEnabled - indicating if the interface should display the selection choice radio buttons
  */
  public SimpleDataObjectList(Vector list, ColumnInfo colInfo, int block, boolean isSingleSelectOptionEnabled)
  {
    this.m_isSingleSelectOptionEnabled = isSingleSelectOptionEnabled;
    _list = list;
    _colInfo = colInfo;
    _size = block;
  }

  /**
   * Return true if this DataObjectList supports single select functionality.
   * @return true if the DataObjectList contains "selctionChoices".
   **/
  public boolean isSingleSelectEnabled(){
      return m_isSingleSelectOptionEnabled;
  }

  /**
   * Used to indicate that the underlying object contains "selectionChoices"
   * that will be used for the single select capability of this list.
   **/
  public void setSingleSelectOptionEnabled(boolean enabled){
      m_isSingleSelectOptionEnabled = enabled;
  }

  /**
  * Return true if this DataObjectList supports multiple select functionality.
  * @return true if the DataObjectList contains "selctionChoices".
  **/
   public boolean isMultipleSelectEnabled(){
       return m_isMultipleSelectOptionEnabled;
   }

   /**
    * Used to indicate that the underlying object contains "selectionChoices"
    * that will be used for the multiple select capability of this list.
    **/
   public void setMultipleSelectOptionEnabled(boolean enabled){
       m_isMultipleSelectOptionEnabled = enabled;
   }

  /**
   * Add DataObject to be displayed in table.
   * @param item The Object that you want displayed in the table
   */
  public void addItem(DataObject item)
  {
    _list.add(item);
  }

  /**
   * Modify existing displayed DataObject.
   * @param oldItem The item that you want changed in the table
   * @param newItem The new item that you want displayed in the table
   */
  public void modifyItem(DataObject oldItem, DataObject newItem)
  {
    int ndx = _list.indexOf(oldItem);
    // If oldItem is absent, indexOf returns -1 and set throws.
    _list.set(ndx, newItem);
  }

  /**
   * Delete item from table.
   * @param index The location of the item you want removed from the table
   */
  public DataObject removeItem(int index)
  {
    return (DataObject) _list.remove(index);
  }

  public void clear()
  {
    _list.clear();
  }

  public void setColumnInfo(ColumnInfo columnInfo)
  {
    _colInfo = columnInfo;
  }

  public ColumnInfo getColumnInfo()
  {
    return _colInfo;
  }

  public int indexOf(Object obj)
  {
    return _list.indexOf(obj);
  }

  public Object[] toArray(Object[] array)
  {
    return _list.toArray(array);
  }

  public List getList() { return _list; }

  public void setList(List list)
  {
    _list = list;
  }

  public String getTableName()
  {
    return _tableName;
  }

  public void setTableName(String tableName)
  {
    _tableName = tableName;
  }

  /**
   * Set the starting position for the subset of the elements to retrieve.
   * @param start The starting position of the subset.
   */
  public void setStart(int start)
  {
    _start = start;
  }

  /**
   * Set the startindex based on an event (uses the "value" parameter from
   * form's request).
   */
  public static int getStart(PageEvent event)
  {
     if (!event.getParameter(VALUE).equals("all")) {
       // The request value counts from 1, so "1" gives start 0; "all" selects show-all mode, and a
       // missing value throws NullPointerException.
       return (Integer.parseInt(event.getParameter(VALUE)) - 1);
     } else {
       return SHOW_ALL_START_VALUE;
    }
  }

  /**
   * Set the number of elements in each block to retrieve.
   * @param size The block size of each chunk.
   */
  public void setBlockingSize(int size)
  {
    _size = size;
  }

  public int getLength()
  {
    int listSize = _list.size();
    // In show-all mode every item is one block and the block size is ignored.
    if (SHOW_ALL_START_VALUE == _start)
      return listSize;
    else
    {
      // The last block is cut short: 30 items with start 25 and size 25 give a length of 5.
      int remaining = listSize - _start;
      return _size < remaining ? _size : remaining;
    }
  }

  public String getSortedColumnIndex() {
    return _sortedColumnIndex;
  }

  public boolean getSortState() {
    return _sortState;
  }

  public int getSize()
  {
    return _list.size();
  }

  public void setSorted(String index, boolean state) {

    // Stores the key the page will query for sort direction, e.g. index "name" gives "nameSort".
    _sortedColumnKey = index + "Sort";

    _ascending = state;
    // reset _start back to position 0
    _start = 0;
  }

  protected int getIndex(int index)
  {
    // Row indexes are relative to the current block: start 25 and index 2 read list item 27.
    return (SHOW_ALL_START_VALUE == _start) ? index : _start + index;
  }

  public DataObject getItem(int index)
  {
    // Index follows block offset; getActualItem reads the raw list index instead.
    return (DataObject) _list.get(getIndex(index));
  }

  /**
   * Return the DataObject assuming this is not a grouping DataObject that the developer is
   * using getItem to, for some reason, derive. Useful for cases where the developer
   * is using this object to store all the data but is just using it currently to
   * derive a grouping object based on this data.
   * @param index the location within the _list to retrieve "from"
   */
  public DataObject getActualItem(int index)
  {
    return (DataObject) _list.get(index);
  }

  public Object selectValue(RenderingContext rc, Object obj)
  {
    if (START_KEY.equals(obj))
      return (SHOW_ALL_START_VALUE != _start) ? IntegerUtils.getInteger(_start + 1) : IntegerUtils.getInteger(1);
    else if (MAX_VALUE_KEY.equals(obj))
      return IntegerUtils.getInteger(_list.size());
    else if (SIZE_KEY.equals(obj))
        return IntegerUtils.getInteger(_size);
    else if(IS_SINGLE_SELECT_ENABLED_KEY.equals(obj))
      return m_isSingleSelectOptionEnabled + "";
    else if(IS_MULTIPLE_SELECT_ENABLED_KEY.equals(obj))
      return m_isMultipleSelectOptionEnabled + "";
    else if (ROWS_KEY.equals(obj))
        return this;
    else if ((_sortedColumnKey != null) && (_sortedColumnKey.equals(obj)))
       return _ascending ? "ascending" : "descending";
    else
      return null;
  }

  public void sort(String sortedColumnIndex, boolean sortState)
  {
    _sortedColumnIndex = sortedColumnIndex;
    _sortState = sortState;
    String key = _colInfo.getColumnInternalName(sortedColumnIndex);
    Comparator comp = _colInfo.getColumnComparator(sortedColumnIndex);
    // Columns with no comparator of their own are sorted by case-insensitive string comparison of
    // their internal name.
    if (comp == null)
        comp = new KeyedLexicalComparator(key);
    _sort(comp, sortedColumnIndex, sortState);
  }

  public SimpleDataObjectList getColumnDetails(HttpServletRequest req)
  {
    return _colInfo.getColumnDetails(req);
  }

  //////////////////////////////////////////////////////////////
  // BEGIN Private Methods
  //////////////////////////////////////////////////////////////

  private void _sort(Comparator comp, String sortedColumnIndex, boolean sortState)
  {
    // Ascending sorts the list in place with the comparator; descending sorts it in place with the
    // reversed comparator.
    if (sortState) {
      Collections.sort(_list, comp);
      _colInfo.setColumnState(sortedColumnIndex, "ascending");
    } else {
      Collections.sort(_list, Collections.reverseOrder(comp));
      _colInfo.setColumnState(sortedColumnIndex, "descending");
    }
  }

  /* data members */
  private int _start   = 0;

  /**
   * Used in determining the size of each segment
   */
  private int _size;


  private List _list;
  private String _sortedColumnIndex;
  private boolean _sortState;
  /**
   * Shared by all instances; used by the constructors that take no block size.
   */
  private static int _defaultSize=25;
  private ColumnInfo _colInfo;
  private String _sortedColumnKey;
  private boolean _ascending;
  private static final String VALUE = "value";
  private boolean m_isSingleSelectOptionEnabled;
  private boolean m_isMultipleSelectOptionEnabled;
  private String _tableName;
}
