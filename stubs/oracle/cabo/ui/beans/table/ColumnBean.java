// Stand-in for the UI framework's ColumnBean: a column of a table: its header, and the cell stamped out each row.
package oracle.cabo.ui.beans.table;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class ColumnBean extends oracle.cabo.ui.beans.MarlinBean
{
  public ColumnBean()
  {
    super("column");
  }

  private UINode _header;
  private Object _format;

  public void setColumnHeader(UINode header) { _header = header; }
  public UINode getColumnHeader() { return _header; }
  public void setColumnFormat(Object format) { _format = format; }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.writeRawText("<td>");
    renderChildren(context, "", "");
    out.writeRawText("</td>");
  }
}
