/*
 * Table UI adapter over a TwoDDataSource. Column, row, cell, edit, sort and format calls are
 * forwarded unchanged to the wrapped source. Every presentation hook returns a fixed default:
 * null, false, true or a constant number. The only state of its own is the show-all flag and the
 * first visible row index, and both are handled through plain getters and setters that never touch
 * the wrapped source.
 */
package oracle.sysman.emSDK.data;

import java.text.DateFormat;

public class AbstractTableUIDataSource implements TableUIDataSource
{
  /**
   * Starts as the string "no"; this class only stores and returns it and never interprets it.
   */
  protected String showAll = "no";
  /**
   * Stays -1 until a caller sets an index, and no forwarding method reads it.
   */
  protected int indexOfFirstVisibleRow = -1;

  protected TwoDDataSource twoDDataSource = null;

  /**
   * This is the only constructor and there is no setter, so this source is used for the object's
   * lifetime. Passing null makes every forwarding method throw NullPointerException.
   */
  public AbstractTableUIDataSource(TwoDDataSource tdDataSource)
  {
    twoDDataSource = tdDataSource;
  }

  public TwoDDataSource getTwoDDataSource()
  {
    return twoDDataSource;
  }

  public int getColumnCount()
  {
    return twoDDataSource.getColumnCount();
  }

  public int getColumnType(int column)
  {
    return twoDDataSource.getColumnType(column);
  }

  public String[] getColumnNames()
  {
    return twoDDataSource.getColumnNames();
  }

  public int getColumnSortingStatus(int column)
  {
    return twoDDataSource.getColumnSortingStatus(column);
  }

  public int getRowCount()
  {
    return twoDDataSource.getRowCount();
  }

  public Object getDataAt(int row, int column)
  {
    return twoDDataSource.getDataAt(row, column);
  }

  public void setDataAt(int row, int column, Object data)
  {
    twoDDataSource.setDataAt(row, column, data);
  }

  public boolean isReadOnly(int row, int column)
  {
    return twoDDataSource.isReadOnly(row, column);
  }

  public void addRows(int numberOfRows)
  {
    twoDDataSource.addRows(numberOfRows);
  }

  public void insertRowAt(int index)
  {
    twoDDataSource.insertRowAt(index);
  }

  public void removeRowAt(int rows)
  {
    twoDDataSource.removeRowAt(rows);
  }

  public void removeAllRows()
  {
    twoDDataSource.removeAllRows();
  }

  public void moveRow(int selectedRow, int toIndex)
  {
    twoDDataSource.moveRow(selectedRow, toIndex);
  }

  public void sort(int columnIndex, boolean ascending)
  {
    twoDDataSource.sort(columnIndex, ascending);
  }

  public int getMaximumLength(int column)
  {
    return twoDDataSource.getMaximumLength(column);
  }

  public DateFormat getDateFormat(int column)
  {
    return twoDDataSource.getDateFormat(column);
  }

  public String[] getEnumValues(int column)
  {
    return twoDDataSource.getEnumValues(column);
  }

  /**
   * The same fixed value for every column, regardless of the wrapped source.
   */
  public int getColumnAlignment(int column)
  {
    return 200;
  }

  public String getUrlAt(int row, int column)
  {
    return null;
  }

  public String getImageAt(int row, int column)
  {
    return null;
  }

  public String getImageWidthAt(int row, int column)
  {
    return null;
  }

  public String getShortDescAt(int row, int column)
  {
    return null;
  }

  public String getStyleClassAt(int row, int column)
  {
    return null;
  }

  public Object getInlineStyleAt(int row, int column)
  {
    return null;
  }

  public String getOnClickAt(int row, int column)
  {
    return null;
  }

  public String getImageHeightAt(int row, int column)
  {
    return null;
  }

  public String getFormValueName(int column)
  {
    return null;
  }
  
   /**
    * By default every column is visible and every row is selectable.
    */
   public boolean isColumnHidden(int column)
   {
     return false;
   }

   public boolean isRowSelectable(int row)
   {
     return true;
   }

  /**
   * Returns the stored value only; the wrapped source is not consulted.
   */
  public int getIndexOfFirstVisibleRow()
  {
    return indexOfFirstVisibleRow;
  }

  public void setIndexOfFirstVisibleRow(int indexOfFirstVisibleRow)
  {
    this.indexOfFirstVisibleRow = indexOfFirstVisibleRow;
  }

  public String getShowAll()
  {
    return showAll;
  }

  public void setShowAll(String showAll)
  {
    this.showAll = showAll;
  }

  /**
   * Reports two items for every column, while the item-level accessors below return null or type
   * 0. These defaults hold until a subclass overrides them.
   */
  public int getItemCount(int column)
  {
    return 2;
  }

  public int getItemLayout(int column)
  {
    return 500;
  }

  public int getItemSpacing(int column)
  {
    return 5;
  }

  public int getItemType(int column, int item)
  {
    return 0;
  }

  /**
   * Item-level data is never read from the wrapped source; only the row-and-column overload
   * forwards.
   */
  public Object getDataAt(int row, int column, int item)
  {
    return null;
  }

  public String getImageAt(int row, int column, int item)
  {
    return null;
  }

  public String getImageWidthAt(int row, int column, int item)
  {
    return null;
  }

  public String getImageHeightAt(int row, int column, int item)
  {
    return null;
  }

  public String getShortDescAt(int row, int column, int item)
  {
    return null;
  }

  public String getStyleClassAt(int row, int column, int item)
  {
    return null;
  }

  public Object getInlineStyleAt(int row, int column, int item)
  {
    return null;
  }

  public String getOnClickAt(int row, int column, int item)
  {
    return null;
  }

  public String getUrlAt(int row, int column, int item)
  {
    return null;
  }


}
