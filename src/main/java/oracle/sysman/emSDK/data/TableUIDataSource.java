package oracle.sysman.emSDK.data;

/**
 * A TwoDDataSource with what a table on a page needs to show it: column
 * alignment and visibility, form values, the first visible row and the
 * layout of the items that a cell of a multi-item column holds.
 */
public interface TableUIDataSource extends TwoDDataSource
{
  public int getColumnAlignment(int column);
  public String getFormValueName(int column);
  public boolean isColumnHidden(int column);
  public boolean isRowSelectable(int row);
  public int getIndexOfFirstVisibleRow();
  public String getShowAll();
  public int getItemCount(int column);
  public int getItemLayout(int column);
  public int getItemSpacing(int column);
  public int getItemType(int column, int item);
}
