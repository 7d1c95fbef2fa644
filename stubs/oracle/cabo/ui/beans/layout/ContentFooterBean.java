// Stand-in for the UI framework's ContentFooterBean: the footer of a page region.
package oracle.cabo.ui.beans.layout;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class ContentFooterBean extends oracle.cabo.ui.beans.MarlinBean
{
  public ContentFooterBean()
  {
    super("contentFooter");
  }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("div", new Object[] { "class", "contentFooter", "style", attr(context, WIDTH_ATTR) == null ? null : "width:" + attr(context, WIDTH_ATTR) });
    renderChildren(context, "", "");
    out.endElement("div");
  }
}
