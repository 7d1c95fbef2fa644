// Stand-in for the UI framework's FormBean: a form around its children, sent by POST to its destination.
package oracle.cabo.ui.beans.form;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;

public class FormBean extends oracle.cabo.ui.beans.MarlinBean
{
  public FormBean()
  {
    super("form");
  }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("form", new Object[] { "name", attr(context, NAME_ATTR), "id", attr(context, NAME_ATTR),
                                            "method", "post", "action", attr(context, DESTINATION_ATTR) });
    renderChildren(context, "", "\n");
    out.endElement("form");
  }
}
