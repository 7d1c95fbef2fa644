// Stand-in for the UI framework's LovFieldBean: a text field whose value may be picked from a list.
package oracle.cabo.ui.beans.form;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class LovFieldBean extends oracle.cabo.ui.beans.MarlinBean
{
  public LovFieldBean()
  {
    super("lovInput");
  }

  public void setColumns(int columns) { set(COLUMNS_ATTR, String.valueOf(columns)); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("input", new Object[] { "type", "text", "name", attr(context, NAME_ATTR), "value", attr(context, VALUE_ATTR), "size", attr(context, COLUMNS_ATTR) });
  }
}
