// Stand-in for the UI framework's DataObjectListNodeList: one node stamped out a row of a list;
// while a row's node renders, the row is the current DataObject.
package oracle.cabo.ui.collection;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

public class DataObjectListNodeList implements UINodeList
{
  private final UINode _stamp;
  private final BoundValue _list;

  public DataObjectListNodeList(UINode stamp, BoundValue list)
  {
    _stamp = stamp;
    _list = list;
  }

  public int size(RenderingContext context)
  {
    DataObjectList list = (DataObjectList)_list.getValue(context);
    return (list == null) ? 0 : list.getLength();
  }

  public UINode getUINode(RenderingContext context, int index)
  {
    final DataObject row = ((DataObjectList)_list.getValue(context)).getItem(index);
    return new TextNode((String)null)
    {
      public void render(RenderingContext c, UINode node) throws IOException
      {
        DataObject saved = c.getCurrentDataObject();
        c.setCurrentDataObject(row);
        try
        {
          _stamp.render(c);
        }
        finally
        {
          c.setCurrentDataObject(saved);
        }
      }
    };
  }

  public void addUINode(int index, UINode node)
  {
    throw new UnsupportedOperationException("The nodes of a data list are its rows");
  }

  public void removeUINode(int index)
  {
    throw new UnsupportedOperationException("The nodes of a data list are its rows");
  }

  public void clearUINodes()
  {
    throw new UnsupportedOperationException("The nodes of a data list are its rows");
  }
}
