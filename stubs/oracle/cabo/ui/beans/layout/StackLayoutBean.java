// Stand-in for the UI framework's StackLayoutBean: children one under the other.
package oracle.cabo.ui.beans.layout;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class StackLayoutBean extends oracle.cabo.ui.beans.MarlinBean
{
  public StackLayoutBean()
  {
    super("stackLayout");
  }

  private UINode _separator;

  public void setSeparator(UINode separator) { _separator = separator; }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    for (int i = 0; i < getIndexedChildCount(context); i++)
    {
      if (i > 0 && _separator != null)
        _separator.render(context);
      out.writeRawText("<div>");
      getIndexedChild(context, i).render(context);
      out.writeRawText("</div>\n");
    }
  }
}
