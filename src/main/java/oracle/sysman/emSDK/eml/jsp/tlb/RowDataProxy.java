/*
 * Presents one row of a TwoDDataSource as a UIX DataObject, so bound UI attributes can fetch data
 * for each cell. selectValue expects every key to be a SelectKey. Its selectWhat chooses which
 * aspect to return, and columnIndex chooses the cell. When itemIndex is not -1, it also chooses an
 * item within that cell.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

class RowDataProxy implements DataObject
{
  /**
   * Both fields are fixed at construction, so one proxy serves exactly one row.
   */
  private int rowIndex;
  private TwoDDataSource dataSource;
  
  public RowDataProxy(int rowIndex, TwoDDataSource dataSource)
  {
    super();
    this.rowIndex = rowIndex;
    this.dataSource = dataSource;
  }
  
  public Object selectValue(RenderingContext env, Object key)
  {
    // A key of any other type throws ClassCastException. Most branches also cast the source to
    // TableUIDataSource and so need that subtype. Only read-only, disabled, and plain data with
    // itemIndex -1 work on a bare TwoDDataSource.
    SelectKey sKey = (SelectKey)key;
    switch (sKey.selectWhat) 
    {
      case 1: // url
        if (sKey.itemIndex == -1)
          return ((TableUIDataSource)dataSource).getUrlAt(rowIndex, sKey.columnIndex);
        return ((TableUIDataSource)dataSource).getUrlAt(rowIndex, sKey.columnIndex, sKey.itemIndex);         
      case 2: // read only
        return new Boolean(dataSource.isReadOnly(rowIndex, sKey.columnIndex));
      case 3: // image
        if (sKey.itemIndex == -1)
          return ((TableUIDataSource)dataSource).getImageAt(rowIndex, sKey.columnIndex);  
        return ((TableUIDataSource)dataSource).getImageAt(rowIndex, sKey.columnIndex, sKey.itemIndex);
      case 4: // image width
        if (sKey.itemIndex == -1)
          return ((TableUIDataSource)dataSource).getImageWidthAt(rowIndex, sKey.columnIndex);   
        return ((TableUIDataSource)dataSource).getImageWidthAt(rowIndex, sKey.columnIndex, sKey.itemIndex); 
      case 5: // image height
        if (sKey.itemIndex == -1)
          return ((TableUIDataSource)dataSource).getImageHeightAt(rowIndex, sKey.columnIndex);  
        return ((TableUIDataSource)dataSource).getImageHeightAt(rowIndex, sKey.columnIndex, sKey.itemIndex);  
      case 6: // short description
        if (sKey.itemIndex == -1)
          return ((TableUIDataSource)dataSource).getShortDescAt(rowIndex, sKey.columnIndex);   
        return ((TableUIDataSource)dataSource).getShortDescAt(rowIndex, sKey.columnIndex, sKey.itemIndex);
      case 7: // style class
        if (sKey.itemIndex == -1)
          return ((TableUIDataSource)dataSource).getStyleClassAt(rowIndex, sKey.columnIndex);         
        return ((TableUIDataSource)dataSource).getStyleClassAt(rowIndex, sKey.columnIndex, sKey.itemIndex);
      case 8: // disabled
        // Disabled is the inverse of row selectability, so a selectable row yields FALSE. A source
        // that is not a TableUIDataSource reports every row as disabled.
        if (dataSource instanceof TableUIDataSource)
          return new Boolean(!((TableUIDataSource)dataSource).isRowSelectable(rowIndex));
        return new Boolean(true);
      case 9: // onclick
        if (sKey.itemIndex == -1)
          return ((TableUIDataSource)dataSource).getOnClickAt(rowIndex, sKey.columnIndex);         
        return ((TableUIDataSource)dataSource).getOnClickAt(rowIndex, sKey.columnIndex, sKey.itemIndex);            
      // Any selectWhat outside 1 to 9 falls back to the cell's data.
      default:
        if (sKey.itemIndex == -1)
          return dataSource.getDataAt(rowIndex, sKey.columnIndex);       
        return ((TableUIDataSource)dataSource).getDataAt(rowIndex, sKey.columnIndex, sKey.itemIndex); 
    }
  }
}
