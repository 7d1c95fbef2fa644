package oracle.sysman.emSDK.data;

/**
 * A TwoDDataSource with what a table on a page needs to show it: column
 * alignment and visibility, form values, the first visible row and the
 * layout of the items that a cell of a multi-item column holds, and each
 * cell's (or item's) url, image, short description, style and onclick script.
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
  public Object getDataAt(int row, int column, int item);
  public String getUrlAt(int row, int column);
  public String getUrlAt(int row, int column, int item);
  public String getImageAt(int row, int column);
  public String getImageAt(int row, int column, int item);
  public String getImageWidthAt(int row, int column);
  public String getImageWidthAt(int row, int column, int item);
  public String getImageHeightAt(int row, int column);
  public String getImageHeightAt(int row, int column, int item);
  public String getShortDescAt(int row, int column);
  public String getShortDescAt(int row, int column, int item);
  public String getStyleClassAt(int row, int column);
  public String getStyleClassAt(int row, int column, int item);
  public String getOnClickAt(int row, int column);
  public String getOnClickAt(int row, int column, int item);
  public Object getInlineStyleAt(int row, int column);
  public Object getInlineStyleAt(int row, int column, int item);
}
