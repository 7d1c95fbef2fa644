package oracle.sysman.emSDK.data;

import java.text.DateFormat;

/**
 * A two dimensional table of data: rows of cells under typed, named columns.
 * Column types: 0 string, 1 number, 2 date (see TableUIDataSourceImpl for more).
 * Sorting status: 0 not sortable, 1 sortable, 2 sorted ascending, 3 sorted descending.
 */
public interface TwoDDataSource
{
  public int getColumnCount();
  public int getColumnType(int column);
  public String[] getColumnNames();
  public int getColumnSortingStatus(int column);
  public int getRowCount();
  public Object getDataAt(int row, int column);
  public void setDataAt(int row, int column, Object data);
  public boolean isReadOnly(int row, int column);
  public void addRows(int numberOfRows);
  public void insertRowAt(int index);
  public void removeRowAt(int index);
  public void removeAllRows();
  public void moveRow(int selectedRow, int toIndex);
  public void sort(int columnIndex, boolean ascending);
  public int getMaximumLength(int column);
  public DateFormat getDateFormat(int column);
  public String[] getEnumValues(int column);
}
