/*
 * Presents a window of rows from a TwoDDataSource as a list for the table, shifting each list
 * index by the first visible row and capping the length by the block size unless showAll is "yes".
 * Each item is a new RowDataProxy built on demand, carrying the copy parameters and request.
 */
package oracle.sysman.emSDK.jsp;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.emSDK.data.TwoDDataSource;

public class TableDataProxy implements DataObjectList
{
  public TableDataProxy(int rowCount, int blockSize, int indexOfFirstVisibleRow, TwoDDataSource dataSource)
  {
    // Shorter constructors default copyParams and request to null and showAll to "no".
    this(rowCount, blockSize, indexOfFirstVisibleRow, dataSource, null, null);
  }

  public TableDataProxy(int rowCount, int blockSize, int indexOfFirstVisibleRow, TwoDDataSource dataSource, 
                        String copyParams, HttpServletRequest request)
  {
    this(rowCount, blockSize, indexOfFirstVisibleRow, dataSource, copyParams, request, "no");
  }

  public TableDataProxy(int rowCount, int blockSize, int indexOfFirstVisibleRow, TwoDDataSource dataSource, 
                        String copyParams, HttpServletRequest request, String showAll)
  {
    this.rowCount = rowCount;
    this.blockSize = blockSize;
    this.indexOfFirstVisibleRow = indexOfFirstVisibleRow;
    this.dataSource = dataSource;
    this.copyParams = copyParams;
    this.request = request;
    this.showAll = showAll;
  }

  public DataObject getItem(int index) 
  {
    // For example, with offset 20, list item 0 reads data row 20; the index is not checked against
    // rowCount.
    return new RowDataProxy(index + indexOfFirstVisibleRow, dataSource, copyParams, request);
  }

  public int getLength() 
  {
    // With showAll "yes" the length is every row from the offset on. For example, with
    // rowCount 10 and offset 5, items 0 through 4 ask for rows 5 through 9.
    if("yes".equals(showAll))
    {
      return rowCount - indexOfFirstVisibleRow;
    }
    else
    {
      final int rowsLeft = rowCount - indexOfFirstVisibleRow;
      // For example, with 45 rows, offset 40 and block size 10, only 5 rows are left, so the
      // length is 5.
      return (rowsLeft < blockSize) ? rowsLeft : blockSize;
    }
  }

  private int rowCount;
  private int blockSize;
  private int indexOfFirstVisibleRow;
  private TwoDDataSource dataSource;
  private String copyParams;
  private HttpServletRequest request;
  private String showAll;
}
