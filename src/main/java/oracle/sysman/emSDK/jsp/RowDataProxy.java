package oracle.sysman.emSDK.jsp;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.eml.jsp.tlb.SelectKey;

/**
 * Exposes one row of a data source to the UI framework; the SelectKey picks the
 * aspect of the cell. URLs get the request values named in copyParams appended.
 */
class RowDataProxy implements DataObject
{
  private int rowIndex;
  private TwoDDataSource dataSource;
  private String copyParams;
  private HttpServletRequest request;

  public RowDataProxy(int rowIndex, TwoDDataSource dataSource, String copyParams,
                      HttpServletRequest request)
  {
    this.rowIndex = rowIndex;
    this.dataSource = dataSource;
    this.copyParams = copyParams;
    this.request = request;
  }

  public Object selectValue(RenderingContext env, Object key)
  {
    SelectKey sKey = (SelectKey)key;
    int col = sKey.columnIndex;
    int item = sKey.itemIndex;
    if (sKey.selectWhat == 2)
      return new Boolean(dataSource.isReadOnly(rowIndex, col));
    if (sKey.selectWhat == 8)
      return new Boolean(!(dataSource instanceof TableUIDataSource)
                         || !((TableUIDataSource)dataSource).isRowSelectable(rowIndex));
    if (!(dataSource instanceof TableUIDataSource))
      return dataSource.getDataAt(rowIndex, col);

    TableUIDataSource ds = (TableUIDataSource)dataSource;
    switch (sKey.selectWhat)
    {
      case 1: // url
        String url = (item == -1) ? ds.getUrlAt(rowIndex, col) : ds.getUrlAt(rowIndex, col, item);
        return (url == null || request == null) ? url : Utils.appendParams(url, copyParams, request);
      case 3: // image
        return (item == -1) ? ds.getImageAt(rowIndex, col) : ds.getImageAt(rowIndex, col, item);
      case 4: // image width
        return (item == -1) ? ds.getImageWidthAt(rowIndex, col) : ds.getImageWidthAt(rowIndex, col, item);
      case 5: // image height
        return (item == -1) ? ds.getImageHeightAt(rowIndex, col) : ds.getImageHeightAt(rowIndex, col, item);
      case 6: // short description
        return (item == -1) ? ds.getShortDescAt(rowIndex, col) : ds.getShortDescAt(rowIndex, col, item);
      case 7: // style class
        return (item == -1) ? ds.getStyleClassAt(rowIndex, col) : ds.getStyleClassAt(rowIndex, col, item);
      case 9: // onclick
        return (item == -1) ? ds.getOnClickAt(rowIndex, col) : ds.getOnClickAt(rowIndex, col, item);
      case 11: // inline style
        return (item == -1) ? ds.getInlineStyleAt(rowIndex, col) : ds.getInlineStyleAt(rowIndex, col, item);
      default: // text, or the UINode (10) the cell holds
        return (item == -1) ? ds.getDataAt(rowIndex, col) : ds.getDataAt(rowIndex, col, item);
    }
  }
}
