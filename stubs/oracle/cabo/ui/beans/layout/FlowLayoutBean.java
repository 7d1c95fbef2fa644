// Stand-in for the UI framework's FlowLayoutBean: children in a row, with an optional separator between them.
package oracle.cabo.ui.beans.layout;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class FlowLayoutBean extends oracle.cabo.ui.beans.MarlinBean
{
  public FlowLayoutBean()
  {
    super("flowLayout");
  }

  private UINode _separator;

  public void setSeparator(UINode separator) { _separator = separator; }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.writeRawText("<span>");
    for (int i = 0; i < getIndexedChildCount(context); i++)
    {
      if (i > 0 && _separator != null)
        _separator.render(context);
      getIndexedChild(context, i).render(context);
    }
    out.writeRawText("</span>");
  }
}
