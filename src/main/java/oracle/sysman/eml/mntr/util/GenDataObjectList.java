package oracle.sysman.eml.mntr.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;

/**
 * A list of DataObjects having the same structure, with the ability to:
 * <ol>
 * <li>show one page (block) of items at a time, or all items at once</li>
 * <li>sort the list using comparators configured per column, and report on
 * the current sort</li>
 * <li>name the columns and provide column header data for a table</li>
 * </ol>
 * <p>
 * Page-relative indices are translated to actual list indices using the
 * start index of the current page and the minimum index (startIdx - minIdx + idx).
 */
public class GenDataObjectList implements DataObjectList
{
  /** the default # of rows to present per page in a table */
  public static final int DEFAULT_BLOCK_SIZE = 25;

  /** the default # of rows to present per page in a table within a wizard */
  public static final int DEF_WIZ_BLOCK_SIZE = 10;

  // Instance data members

  /** the list data structure */
  private ArrayList list;

  /** the (translated) idx for the first adjacent row being retrieved */
  private int startIdx;

  /** the (translated) idx for the first adjacent row to be presented */
  private int minIdx;

  /** the number of rows to present in one glance */
  private int blockSize;

  /** whether to implement paging; the default is <code>true</code> */
  private boolean pieceMeal = true;

  /** whether to show all of the rows of a table */
  private boolean showAll = false;

  /** configuration data about structural information on the columns, where
   * the columns are parallel in order to the attributes, which are consistent
   * throughout the actual rows
   */
  private ColumnInfo[] columnInfo = null;

  /**  the index of the column that has the list sorted in it, or the invalid value */
  private int sortedColumnIndex = -1;

  /**  the sort direction of the comparator on the sorted-on column, or the invalid value */
  private boolean ascending = true;

  /**
   * the default constructor, doing piecemeal with the default block size
   */
  public GenDataObjectList()
  {
	  this( true);
  }

  /**
   * constructor with a specified piecemeal-ness and the default block size
   * 
   * @param b the desired piecemeal-ness
   */
  public GenDataObjectList( boolean b)
  {
    this( b, DEFAULT_BLOCK_SIZE);
  }

  /**
   * constructor with a specified piecemeal-ness and block size
   *
   * @param b the desired piecemeal-ness
   * @param i block size
   */
  public GenDataObjectList( boolean b, int i) {
	  minIdx = 0;

	  	// Paging on forces showAll off.
	  	setPieceMeal( b);

	  blockSize = i;
	  startIdx = minIdx;
	  list = new ArrayList();

	  // ensure that showAll does not go off
	  if (pieceMeal) {
		  this.showAll = false;
	  }
  }

  /**
   * display one block/page at a time?  If true (the default), only one page
   * worth of rows are retrieved at a time from the backend.  When false, all
   * rows in the sublist being processed are retrieved.  It makes no sense to
   * have this parameter set true and then assume show all rows at a time.
   * Thus, this method ensures that at least one is false, letting paging take
   * precedence.
   * 
   * @param b whether to prepare the list to do pieceMeal
   */
  public void setPieceMeal( boolean b) {
	  pieceMeal = b;

	  // ensure that showAll does not go off
	  if (pieceMeal) {
		  showAll = false;
	  }
  }

  /**
   * show all rows if set true.  The page start is reset, and paging is
   * turned off when showing all rows and on otherwise.
   * 
   * @param b whether to show all rows
   */
  public void setShowAll( boolean b) {
	  startIdx = minIdx;
	  showAll = b;

	  // paging is the opposite of showing all rows
	  pieceMeal = !showAll;
  }

  /**
   * show all rows if true
   * 
   * @return b whether all rows will be shown at once
   */
  public boolean getShowAll() {
	  return showAll;
  }

  // interface to storing the sort state as if the list is already sorted
  // according to the comparator and in-memory chunk to be sorted

  /**
   * store the current state of sorting the list
   * 
   * @param col the index of the column that has the list sorted in it, or the invalid value
   * @param sortDir the comparator's sort direction, or the invalid value
   */
  public void setSortState( int col, boolean sortDir) {
	  sortedColumnIndex = col;
	  ascending = sortDir;
  }

  /**
   * sort the list using the supplied column's info, given a column ordnl
   * 
   * @param col the ordnl of the column to be sorted
   */
  public void sort( int col) {
	  // Ignored unless column info exists and col is in range. It then sorts in the column's own
	  // default direction.
	  if (columnInfo == null || col < 0 || col >= columnInfo.length) {
		  return;
	  }

	  // get the sort direction employed when the comparator was designed
	  sort( col, columnInfo[col].ascending);
  }

  /**
   * get the index of the column that has the list sorted in it, or the
   * invalid value (-1).
   * 
   * @return the index of the column that has the list sorted in it, or the
   * invalid value
   */
  public int getSortedColumnIndex() {
	  return sortedColumnIndex;
  }

  /**
   * tell whether the list of data is sorted or not
   * 
   * @return <code>true</code> if the list is sorted
   */
  public boolean isSorted()
  {
    return (0<=sortedColumnIndex);
  }

  /**
   * the sort direction relative to the comparator designed for the column
   * 
   * @return the comparator's sort direction
   */
  public boolean isSortedColumnAscending() {
	  return ascending;
  }

  /**
   * sort the list using the supplied column info, given a column ordnl and
   * desired sort state of the comparator designed for the column
   * 
   * @param col the ordnl of the column to be sorted
   * @param sortDir the desired sort direction relative to the comparator designed for the column
   */
  public void sort( int col, boolean sortDir) {
	  // A col of -1 or out of range does nothing. If columnInfo is null, a non-negative col still
	  // passes this check but only sorts when it equals the current sorted column.
	  if (col < 0 || (columnInfo != null && col >= columnInfo.length)) {
		  return;
	  }

	  // sort direction relative to the comparator designed for the column
	  if (col == sortedColumnIndex) {
		  // no need to resort if the actual sort order is unchanged
		  if (ascending == sortDir) {
			  return;
		  }
		  // reverse the sort order if that's all that is changing
		  Collections.reverse( list);
		  // store the current state of sorting the list
		  setSortState( col, sortDir);
	  } else if (columnInfo != null && columnInfo[col].comparator != null) {
		  // use the provided comparator on the requested sort Column
		  Collections.sort( list, columnInfo[col].comparator);
		  // reverse the sort order if the reverse field is being set
		  if (!sortDir) {
			  Collections.reverse( list);
		  }
		  // store the current state of sorting the list for the new field
		  setSortState( col, sortDir);
	  }
  }

  /**
   * resort the list based on the current sorted column and its direction
   */
  public void resort() {
	  // Requires columnInfo to be set whenever sortedColumnIndex is at least 0. setSortState can
	  // set the index without it.
	  if (isSorted()) {
		  Collections.sort( list, columnInfo[sortedColumnIndex].comparator);
		  if (!ascending) {
			  Collections.reverse( list);
		  }
	  }
  }

  /**
   * convert a column name or display label to an ordnl based on the importer's
   * array of column info records
   * 
   * @param s column name or display label for which to get column ordnl
   * @return integer value for the ordnl index of the column, or -1 if not found
   */
  public int getColumnIndex( String s) {
	  if (columnInfo != null) {
		  for( int k=0; k<columnInfo.length; ++k) {
			  // Compares against both name and label, and the first match wins. s must not be
			  // null.
			  if (s.equals( columnInfo[k].name) || s.equals( columnInfo[k].label)) {
				  return k;
			  }
		  }
	  }
	  return -1;
  }

  /**
   * convert a column ordnl to a column name based on the importer's array of 
   * column info records, returning null if the request is invalid
   * 
   * @param col ordnl of the column for which to get the name
   * @return the name of the specified column, or null if invalid
   */
  public String getColumnName( int col) {
	  if (columnInfo == null || col < 0 || col >= columnInfo.length) {
		  return null;
	  }
	  return columnInfo[col].name;
  }

  /**
   * get the comparator for a column, given its ordnl on the subject list.
   * 
   * @param columnIndex ordnl for the column whose comparator is to be returned
   * @return the comparator for the desired column
   */
  protected Comparator getColumnComparator( int columnIndex) {
    return (columnInfo[columnIndex].comparator);
  }

  /**
   * get the array of column info records for the columns of this list or null
   * if none
   * 
   * @return array of column info records
   */
  public ColumnInfo[] getColumnInfo() {
	  return columnInfo;
  }

  /**
   * set the array of column info records for the columns of this list (a null
   * array is OK)
   * 
   * @param theInfo array of column info records
   */
  public void setColumnInfo( ColumnInfo[] theInfo) {
	  columnInfo = theInfo;
  }

  /**
   * get the dataObjectList of column header records for the columns of this
   * list, to be used by a table
   * 
   * @return a list with one record per column, showing the column label and sortable state,
   * or null if there is no column info
   */
  public DataObjectList getColumnData() {
    if (columnInfo == null) {
      return null;
    }
    DictionaryData ddata = null;

    // one record per column; the attribute names are those used by a table's column headers
    ddata = new DictionaryData();
    GenDataObjectList DOList = new GenDataObjectList( false);
    String[] labelNames = new String[] {
      UIConstants.TEXT_ATTR.getAttributeName(),
      UIConstants.SORTABLE_ATTR.getAttributeName()
    };
    for( int k=0; k<columnInfo.length; ++k) {
      ArrayMap data = new ArrayMap( labelNames.length, labelNames.length);
      data.put( labelNames[0], columnInfo[k].label);
      String sortable = "no";
      if (columnInfo[k].comparator != null) {
        sortable = "yes";
        // The sorted column reports its direction in place of "yes" so the table can show the sort
        // indicator.
        if (k == sortedColumnIndex) {
          // record the direction
          sortable = (ascending ? "ascending" : "descending");
        }
      }
      data.put( labelNames[1], sortable);
      ddata = new DictionaryData( data);
      DOList.addItem( ddata);
    }
    return (DOList);
  }

  /**
   * get the length of the list for this page
   * 
   * @return the number of elements on the current page, or the whole list size if not paging
   */
  public int getLength() {
	  if (!pieceMeal) {
		  return list.size();
	  }
	  // adjust the blockSize if less than there are left in the list, to represent those
	  int i = list.size() - (startIdx - minIdx);
	  if( i > blockSize) {
		  i = blockSize;
	  }
	  return (i);
  }

  /**
   * get the size of the cached rows (physical number of elements)
   * 
   * @return the number of cached physical elements
   */
  public int getMax() {
	  return list.size();
  }

  /**
   * get the block size if doing pieces or showing all; otherwise return the cache size
   * 
   * @return the block size if doing pieces or showing all; the cached size if not
   */
  public int getBlockSize() {
	  int i = list.size();
	  if( !pieceMeal && !showAll) {
		  return( i);
	  }
	  return( blockSize);
  }

  /**
   * set the blockSize used for paging
   * 
   * @param i block size
   */
  public void setBlockSize( int i) {
	  // recheck that blockSize is sensible, defaulting to the built-in if not
	  if( i < 0) {
		  i = GenDataObjectList.DEFAULT_BLOCK_SIZE;
	  }
	  blockSize = i;
  }

  /**
   * recover the item, given the offset from the page start
   * 
   * @param idx the offset from the start of the current page
   * @return the item at the offset
   */
  public DataObject getItem(int idx) {
	  // for a start of minIdx, getting idx 0 of the current page will recover idx 0 of the cached array
	  return ( (DataObject) list.get( startIdx - minIdx + idx));
  }

  /**
   * this method gets an item based on direct slotting
   * 
   * @param idx the offset from the start of the list
   * @return the item at the offset
   */
  public DataObject getActualItem(int idx) {
    return ( (DataObject) list.get(idx));
  }

  /**
   * Return an iterator over this list. Intended for subclasses that wish to
   * override the behavior of certain methods such as getItem.
   * 
   * @return List iterator
   */
  protected Iterator iterator() {
    return list.iterator();
  }

  /**
   * Add to the end of this list
   * 
   * @param data
   */
  public void addItem( DataObject data) {
    list.add( data);
  }

  /**
   * Add all of the supplied objects to this list
   * 
   * @param col a Collection of DataObjects
   * @return true if this list changed as a result of the call
   */
  public boolean addMultipleItems( Collection col) {
    // Appended items are re-sorted into the current sort order, if there is one.
    boolean returnStatus = list.addAll( col);

    // when the list has been sorted on a column and items are added,
    //   reapply the prior sort order
    resort();

    return ( returnStatus);
  }

  /**
   * clear the contents of the list
   */
  public void clear() {
    list.clear();
  }

  /**
   * Remove this actual position (not adjusted to a page)
   * 
   * @param idx
   */
  public void removeActualItem(int idx) {
    list.remove( idx);
  }

  /**
   * Remove this page-relative row
   * 
   * @param idx
   */
  public void removeItem( int idx) {
    list.remove( startIdx - minIdx + idx);
  }

  /**
   * eliminate the pre-referenced set of page-relative rows, adjusting each
   * index for the rows already removed before it.
   * 
   * @param idxList array of page-relative rows in strictly ascending order
   * @throws IllegalArgumentException if duplicate or not ascending
   */
  public void removeItems( int[] idxList) {
	  int prevIdx = -1;
	  for( int k=0; k<idxList.length; ++k) {
		  // Indices must be strictly ascending. Each earlier removal shifts later rows down by
		  // one, so k is subtracted. For example, [2,5] removes page rows 2 then 4. Rows already
		  // removed before an exception stay removed.
		  if ((k > 0) && (idxList[k-1] >= idxList[k])) {
			  throw new IllegalArgumentException( "index["+(k-1)+"]="+idxList[k-1]+" >= index["+k+"]="+idxList[k]);
		  }
		  int newIdx = idxList[k] - k;
		  removeItem( newIdx);
	  }
  }

  /**
   * insert this item into the list at the given actual position
   * 
   * @param data the item to be placed into the list
   * @param idx the slot into which the item is to be placed
   */
  public void insertActualItem( DataObject data, int idx) {
    list.add( idx, data);
  }

  /**
   * Insert this item into the correct slot on the current page, as described by the
   * calling numbering
   * 
   * @param data
   * @param idx
   */
  public void insertItem( DataObject data, int idx) {
    list.add( startIdx - minIdx + idx, data);
  }

  /**
   * Set this item at the given actual position (not adjusted to a page)
   * 
   * @param data
   * @param idx
   */
  public void setItem( DataObject data, int idx) {
    list.set( idx, data);
  }

  /**
   * get the start index for the currently displayed page
   * 
   * @return current page start index
   */
  public int getStart() {
	return startIdx;
  }

  /**
   * set the minimum index for the first available actual row, moving the
   * start index up to it if needed
   * 
   * @param idx the lowest authorized index value (actual row slot)
   */
  public void setMin( int idx) {
	  minIdx = idx;
	  // Moves the start up so page offsets never point below the minimum.
	  if (startIdx < minIdx) {
		  startIdx = minIdx;
	  }
  }

  /**
   * get the low end actual slot idx for row 0 on the current page
   * 
   * @return the low end actual slot idx for row 0 on the current page
   */
  public int getMin() {
	return minIdx;
  }

  /**
   * set the start index for the subset of rows to be retrieved.
   * 
   * @param idx the starting index
   * @throws IllegalStateException if the start index is below the minimum index
   */
  public void setStart( int idx) {
	  // The start is stored before the check, so after the exception it still holds the rejected
	  // value.
	  startIdx = idx;
	  if (startIdx < minIdx) {
		  throw new IllegalStateException( "startIdx="+startIdx+" < minIdx="+minIdx);
	  }
  }

}
