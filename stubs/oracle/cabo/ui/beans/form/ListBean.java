// Stand-in for the UI framework's ListBean: a list box of its option children, several selectable.
package oracle.cabo.ui.beans.form;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;

public class ListBean extends oracle.cabo.ui.beans.MarlinBean
{
  public ListBean()
  {
    super("list");
  }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("select", new Object[] { "name", attr(context, NAME_ATTR), "multiple", "multiple", "id", getID() });
    renderChildren(context, "", "");
    out.endElement("select");
  }
}
