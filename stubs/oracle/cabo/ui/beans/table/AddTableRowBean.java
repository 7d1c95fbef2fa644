// Stand-in for the UI framework's AddTableRowBean: a link adding rows to a table.
package oracle.cabo.ui.beans.table;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class AddTableRowBean extends oracle.cabo.ui.beans.MarlinBean
{
  public AddTableRowBean()
  {
    super("addTableRow");
  }

  public void setRows(int rows) { set(ROWS_ATTR, String.valueOf(rows)); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    renderText(context, out);
  }
}
