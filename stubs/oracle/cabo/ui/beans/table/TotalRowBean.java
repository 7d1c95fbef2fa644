// Stand-in for the UI framework's TotalRowBean: the total row at the foot of a table, with a button recalculating it.
package oracle.cabo.ui.beans.table;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class TotalRowBean extends oracle.cabo.ui.beans.MarlinBean
{
  public TotalRowBean()
  {
    super("totalRow");
  }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.writeRawText("<tr><td colspan=\"100\">");
    renderText(context, out);
    out.writeRawText("</td></tr>");
  }
}
