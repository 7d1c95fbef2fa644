// Stand-in for the UI framework's DataTextNode: text taken from the current DataObject.
package oracle.cabo.ui.data;

import oracle.cabo.ui.TextNode;

public class DataTextNode extends TextNode
{
  public DataTextNode(String select)
  {
    super(new DataBoundValue(select));
  }
}
