/*
 * Exposes one visible block of a TwoDDataSource as a list of rows. Positions in the list are
 * offset by indexOfFirstVisibleRow, and each item is a RowDataProxy over the shared data source.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.emSDK.data.TwoDDataSource;

/**
 * Technology adapter between the TwoDDataSource and Cabo
 */
class TableDataProxy
   implements DataObjectList
{
   private int		    rowCount;
   private int		    blockSize;
   private int		    indexOfFirstVisibleRow;
   private TwoDDataSource	    dataSource;

   public
   TableDataProxy(int rowCount, int blockSize, int indexOfFirstVisibleRow,
		  TwoDDataSource dataSource)
   {
      this.rowCount = rowCount;
      this.blockSize = blockSize;
      this.indexOfFirstVisibleRow = indexOfFirstVisibleRow;
      this.dataSource = dataSource;
   }

   public DataObject
   getItem(int index)
   {
      // Index 0 maps to absolute row indexOfFirstVisibleRow.
      return new RowDataProxy(index+indexOfFirstVisibleRow, dataSource);
   }

   public int
   getLength()
   {
      int	length = rowCount - indexOfFirstVisibleRow;

      // Caps the length at both blockSize and the rows left: rowCount 45 from row 40 with
      // blockSize 10 gives 5, while rowCount 100 gives 10.
      return (length < blockSize) ? length : blockSize;
   }
}
