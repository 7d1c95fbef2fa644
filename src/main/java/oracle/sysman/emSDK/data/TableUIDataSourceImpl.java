/*
 * Holds an in-memory grid for a table UI: a fixed array of Column settings chosen at construction
 * and a Vector of rows, each row a Cell[] with one Cell per column. Columns carry display and sort
 * settings, while cells carry data plus link, image, style and click attributes. Cells of column
 * type 103 also hold Item entries, reached through an extra itemIndex. A row must be created with
 * addRows or insertRowAt before any cell accessor is used at its index. Sorting, moving, inserting
 * and removing all reorder the row Vector in place, so the row indices held by callers shift.
 */
package oracle.sysman.emSDK.data;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class TableUIDataSourceImpl implements TableUIDataSource
{
  protected String showAll = "no";

  /**
   * Each element is a Cell[] of length columns.length built by createRow, and its position in this
   * Vector is the rowIndex every cell accessor takes.
   */
  protected Vector rows = new Vector();
  /**
   * Set once by the constructor, and no method adds or removes columns, so its length fixes the
   * width of every row created later.
   */
  protected Column[] columns = null;
  /**
   * Starts at -1 and is only stored and returned; nothing here checks it against the row count.
   */
  protected int indexOfFirstVisibleRow = -1;

  /**
   * Builds one Column per entry of columnTypes, in the same order; a zero-length array gives a
   * table whose rows are empty Cell arrays.
   */
  public TableUIDataSourceImpl(int[] columnTypes)
  {
    columns = new Column[columnTypes.length];
    for(int j = 0; j < columnTypes.length; j++)
    {
      columns[j] = new Column();
      columns[j].type = columnTypes[j];
    }
  }

  public int getColumnCount()
  {
    return this.columns.length;
  }

  public int getColumnType(int colIndex)
  {
    return this.columns[colIndex].type;
  }

  public void setColumnName(int colIndex, String colName)
  {
    this.columns[colIndex].name = colName;
  }

  public void setColumnNames(String[] colNames)
  {
    // Names are assigned by position: a longer colNames throws ArrayIndexOutOfBoundsException, and
    // a shorter one leaves the remaining columns' names as they were.
    for(int i = 0; i < colNames.length; i++)
    {
      this.columns[i].name = colNames[i];
    }
  }

  public String[] getColumnNames()
  {
    String[] colNames = new String[this.columns.length];
    boolean nullNames = true;
    for(int i = 0; i < this.columns.length; i++)
    {
      colNames[i] = this.columns[i].name;
      if(colNames[i] != null)
        nullNames = false;
    }

    // With three columns and only column 1 named, the result is {null, name, null}; with no column
    // named, null is returned instead of an all-null array.
    return nullNames ? null : colNames;
  }

  public void setComparator(int colIndex, Comparator comparator)
  {
    this.columns[colIndex].comparator = comparator;
  }

  public void setColumnSortingStatus(int colIndex, int sortingStatus)
  {
    this.columns[colIndex].sortingStatus = sortingStatus;
  }

  public int getColumnSortingStatus(int colIndex)
  {
    return this.columns[colIndex].sortingStatus;
  }

  public int getRowCount()
  {
    return this.rows.size();
  }

  public void setDataAt(int rowIndex, int colIndex, Object data)
  {
    // Only the upper bound is checked here, to direct callers to addRows; a negative index still
    // fails inside Vector.elementAt, as it does in every other cell accessor.
    if(rowIndex >= this.rows.size())
      throw new RuntimeException("rowIndex out of bounds: call addRows(n) first");
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    row[colIndex].data = data;
  }

  public Object getDataAt(int rowIndex, int colIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    return row[colIndex].data;
  }

  public void setReadOnly(int rowIndex, int colIndex, boolean readOnly)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    row[colIndex].readOnly = readOnly;
  }

  public boolean isReadOnly(int rowIndex, int colIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    return row[colIndex].readOnly;
  }

  protected Cell[] createRow()
  {
    // Type is read at the moment the row is built, so a column's type and itemCount must be set
    // before addRows or insertRowAt for its cells to get the right shape; rows made earlier keep
    // the item count they were built with.
    Cell[] row = new Cell[this.columns.length];
    for(int i = 0; i < this.columns.length; i++)
    {
      // column type 103 holds several items per cell
      if(this.columns[i].type == 103)
        row[i] = new Cell(this.columns[i].itemCount);
      else
        row[i] = new Cell();
    }

    return row;
  }

  public void addRows(int numRows)
  {
    for(int i = 0; i < numRows; i++)
      this.rows.addElement(createRow());
  }

  public void insertRowAt(int rowIndex)
  {
    // rowIndex may equal getRowCount() to append, and rows at or after it move down by one.
    this.rows.insertElementAt(createRow(), rowIndex);
  }

  public void removeRowAt(int rowIndex)
  {
    this.rows.removeElementAt(rowIndex);
  }

  public void removeAllRows()
  {
    this.rows.removeAllElements();
  }

  public void moveRow(int rowAtStartingIndex, int rowAtNewIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowAtStartingIndex);
    // Removal happens before insertion, so rowAtNewIndex counts positions in the shortened list:
    // with rows A,B,C,D, moveRow(0, 2) gives B,C,A,D.
    this.rows.removeElementAt(rowAtStartingIndex);
    this.rows.insertElementAt(row, rowAtNewIndex);
  }

  // sorting status: 0 = not sortable, 1 = unsorted, 2 = ascending, 3 = descending
  public void sort(int colIndex, boolean sortAsc)
  {
    // Collections.sort hands this comparator whole rows, each a Cell[], not the data of one
    // column, so it must pick out the column it compares itself.
    Comparator c = this.columns[colIndex].comparator;
    if(c == null)
      throw new RuntimeException("No comparator set for column index " + colIndex);
    // A column refuses to sort while its status is 0, even if it has a comparator.
    if(this.columns[colIndex].sortingStatus == 0)
      throw new RuntimeException("Column " + colIndex + " is not sortable.");

    // Every sort runs ascending over the rows held now, rows added or changed since the last sort
    // included, and is recorded as 2, so the reverse step below can derive the descending order
    // from it.
    Collections.sort(this.rows, c);
    this.columns[colIndex].sortingStatus = 2;

    // The status was just set to 2, so the reverse runs exactly when sortAsc is false, turning the
    // fresh ascending order into descending.
    boolean currSortedByAsc = this.columns[colIndex].sortingStatus == 2;
    if(sortAsc != currSortedByAsc)
      Collections.reverse(this.rows);

    // Every other sortable column drops back to 1 so that only one column shows a direction:
    // statuses [0,2,1] after sort(2, false) become [0,1,3].
    for(int i = 0; i < this.columns.length; i++)
    {
      if(this.columns[i].sortingStatus != 0)
        this.columns[i].sortingStatus = 1;
    }
    // Recorded after the reset loop, which would otherwise overwrite this column's new status with
    // 1.
    this.columns[colIndex].sortingStatus = sortAsc ? 2 : 3;
  }

  public void setMaximumLength(int colIndex, int maximumLength)
  {
    this.columns[colIndex].maximumLength = maximumLength;
  }

  public int getMaximumLength(int colIndex)
  {
    return this.columns[colIndex].maximumLength;
  }

  public void setDateFormat(int colIndex, DateFormat formatter)
  {
    this.columns[colIndex].dateFormat = formatter;
  }

  public DateFormat getDateFormat(int colIndex)
  {
    return this.columns[colIndex].dateFormat;
  }

  public void setEnumValues(int colIndex, String[] enumValues)
  {
    this.columns[colIndex].enumValues = enumValues;
  }

  public String[] getEnumValues(int colIndex)
  {
    return this.columns[colIndex].enumValues;
  }

  public void setColumnAlignment(int colIndex, int alignment)
  {
    this.columns[colIndex].alignment = alignment;
  }

  public int getColumnAlignment(int colIndex)
  {
    return this.columns[colIndex].alignment;
  }

  public void setUrlAt(String url, int rowIndex, int colIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    row[colIndex].url = url;
  }

  public String getUrlAt(int rowIndex, int colIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    return row[colIndex].url;
  }

  public void setImageAt(String image, int rowIndex, int colIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    row[colIndex].image = image;
  }

  public String getImageAt(int rowIndex, int colIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    return row[colIndex].image;
  }

  public void setShortDescAt(String shortDesc, int rowIndex, int colIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    row[colIndex].shortDesc = shortDesc;
  }

  public String getShortDescAt(int rowIndex, int colIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    return row[colIndex].shortDesc;
  }

  public void setStyleClassAt(String styleClass, int rowIndex, int colIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    row[colIndex].styleClass = styleClass;
  }

  public String getStyleClassAt(int rowIndex, int colIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    return row[colIndex].styleClass;
  }

  public void setInlineStyleAt(Object style, int rowIndex, int colIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    row[colIndex].inlineStyle = style;
  }

  public Object getInlineStyleAt(int rowIndex, int colIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    return row[colIndex].inlineStyle;
  }

  public void setOnClickAt(String onClick, int rowIndex, int colIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    row[colIndex].onClick = onClick;
  }

  public String getOnClickAt(int rowIndex, int colIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    return row[colIndex].onClick;
  }

  public void setImageWidthAt(String imageWidth, int rowIndex, int colIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    row[colIndex].imageWidth = imageWidth;
  }

  public String getImageWidthAt(int rowIndex, int colIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    return row[colIndex].imageWidth;
  }

  public void setImageHeightAt(String imageHeight, int rowIndex, int colIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    row[colIndex].imageHeight = imageHeight;
  }

  public String getImageHeightAt(int rowIndex, int colIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    return row[colIndex].imageHeight;
  }

  public int getIndexOfFirstVisibleRow()
  {
    return this.indexOfFirstVisibleRow;
  }
  
  /**
   * Accepts any value, including ones beyond the current row count.
   */
  public void setIndexOfFirstVisibleRow(int indexOfFirstVisibleRow)
  {
    this.indexOfFirstVisibleRow = indexOfFirstVisibleRow;
  }

  public String getShowAll()
  {
    return this.showAll;
  }
  
  public void setShowAll(String showAll)
  {
    this.showAll = showAll;
  }
  
  public void setFormValueName(int colIndex, String formValueName)
  {
    this.columns[colIndex].formValueName = formValueName;
  }
  
  public String getFormValueName(int colIndex)
  {
    return this.columns[colIndex].formValueName;
  }
  
  public void setColumnHidden(int colIndex, boolean hidden)
  {
    this.columns[colIndex].hidden = hidden;
  }
  
  public boolean isColumnHidden(int colIndex)
  {
    return this.columns[colIndex].hidden;
  }
  
  /**
   * Every row reports selectable here; the method is not final, so a subclass can narrow it per
   * row.
   */
  public boolean isRowSelectable(int rowIndex)
  {
    return true;
  }
  
  public void setItemCount(int colIndex, int itemCount)
  {
    // Read by createRow and by setItemType's first allocation, so changing it later leaves both
    // existing rows and an already allocated itemTypes array at their old size.
    this.columns[colIndex].itemCount = itemCount;
  }

  public int getItemCount(int colIndex)
  {
    return this.columns[colIndex].itemCount;
  }

  public void setItemLayout(int colIndex, int layout)
  {
    this.columns[colIndex].layout = layout;

  }
  
  public int getItemLayout(int colIndex)
  {
    return this.columns[colIndex].layout;
  }
  
  public void setItemSpacing(int colIndex, int itemSpacing)
  {
    this.columns[colIndex].itemSpacing = itemSpacing;
  }
  
  public int getItemSpacing(int colIndex)
  {
    return this.columns[colIndex].itemSpacing;
  }

  public void setItemType(int colIndex, int itemIndex, int itemType)
  {
    // itemTypes is allocated lazily on the first call, sized by the column's itemCount at that
    // moment.
    if(this.columns[colIndex].itemTypes == null)
    {
      int itemCount = this.columns[colIndex].itemCount;
      // A column whose itemCount is still -1 refuses to allocate item types, so setItemCount must
      // come first.
      if(itemCount == -1)
        throw new RuntimeException("item count must be set for column " + colIndex);

      this.columns[colIndex].itemTypes = new int[itemCount];
    }
    // itemIndex must be below the itemCount used at allocation, or this throws
    // ArrayIndexOutOfBoundsException.
    this.columns[colIndex].itemTypes[itemIndex] = itemType;
  }

  public int getItemType(int colIndex, int itemIndex)
  {
    // Before any setItemType call for this column, itemTypes is still null and this lookup throws
    // NullPointerException.
    return this.columns[colIndex].itemTypes[itemIndex];
  }

  public void setDataAt(Object data, int rowIndex, int colIndex, int itemIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    // Items come from the Cell that createRow built for this row, so itemIndex is bounded by the
    // column's item count when the row was created, not by its current setting.
    Item[] items = row[colIndex].items;
    items[itemIndex].data = data;
  }

  public Object getDataAt(int rowIndex, int colIndex, int itemIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    // Same item lookup as the setter, so it fails the same way on an out-of-range itemIndex.
    Item[] items = row[colIndex].items;
    return items[itemIndex].data;
  }

  public void setImageAt(String image, int rowIndex, int colIndex, int itemIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    Item[] items = row[colIndex].items;
    items[itemIndex].image = image;
  }

  public String getImageAt(int rowIndex, int colIndex, int itemIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    Item[] items = row[colIndex].items;
    return items[itemIndex].image;
  }

  public void setShortDescAt(String shortDesc, int rowIndex, int colIndex, int itemIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    Item[] items = row[colIndex].items;
    items[itemIndex].shortDesc = shortDesc;
  }

  public String getShortDescAt(int rowIndex, int colIndex, int itemIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    Item[] items = row[colIndex].items;
    return items[itemIndex].shortDesc;
  }

  public void setStyleClassAt(String styleClass, int rowIndex, int colIndex, int itemIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    Item[] items = row[colIndex].items;
    items[itemIndex].styleClass = styleClass;
  }

  public String getStyleClassAt(int rowIndex, int colIndex, int itemIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    Item[] items = row[colIndex].items;
    return items[itemIndex].styleClass;
  }

  public void setInlineStyleAt(Object style, int rowIndex, int colIndex, int itemIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    Item[] items = row[colIndex].items;
    items[itemIndex].inlineStyle = style;
  }

  public Object getInlineStyleAt(int rowIndex, int colIndex, int itemIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    Item[] items = row[colIndex].items;
    return items[itemIndex].inlineStyle;
  }

  public void setOnClickAt(String onClick, int rowIndex, int colIndex, int itemIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    Item[] items = row[colIndex].items;
    items[itemIndex].onClick = onClick;
  }

  public String getOnClickAt(int rowIndex, int colIndex, int itemIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    Item[] items = row[colIndex].items;
    return items[itemIndex].onClick;
  }

  public void setImageWidthAt(String imageWidth, int rowIndex, int colIndex, int itemIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    Item[] items = row[colIndex].items;
    items[itemIndex].imageWidth = imageWidth;
  }

  public String getImageWidthAt(int rowIndex, int colIndex, int itemIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    Item[] items = row[colIndex].items;
    return items[itemIndex].imageWidth;
  }

  public void setImageHeightAt(String imageHeight, int rowIndex, int colIndex, int itemIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    Item[] items = row[colIndex].items;
    items[itemIndex].imageHeight = imageHeight;
  }

  public String getImageHeightAt(int rowIndex, int colIndex, int itemIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    Item[] items = row[colIndex].items;
    return items[itemIndex].imageHeight;
  }

  public void setUrlAt(String url, int rowIndex, int colIndex, int itemIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    Item[] items = row[colIndex].items;
    items[itemIndex].url = url;
  }

  public String getUrlAt(int rowIndex, int colIndex, int itemIndex)
  {
    Cell[] row = (Cell[]) this.rows.elementAt(rowIndex);
    Item[] items = row[colIndex].items;
    // Like the other per-item accessors, this reaches the item through the row's Cell, so the row
    // must exist and the column must have been built with items.
    return items[itemIndex].url;
  }
}
