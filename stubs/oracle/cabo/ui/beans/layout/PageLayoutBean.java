// Stand-in for the UI framework's PageLayoutBean: a page's title, its children, and its named parts
// (cobranding above, contentFooter and bottom below).
package oracle.cabo.ui.beans.layout;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class PageLayoutBean extends oracle.cabo.ui.beans.MarlinBean
{
  public PageLayoutBean()
  {
    super("pageLayout");
  }

  public void setTitle(String title) { set(TITLE_ATTR, title); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    renderNamed(context, "cobranding");
    out.startElement("h1");
    out.writeText(getAttributeValue(context, TITLE_ATTR));
    out.endElement("h1");
    renderChildren(context, "", "\n");
    renderNamed(context, "contentFooter");
    renderNamed(context, "bottom");
  }

  private void renderNamed(RenderingContext context, String name) throws IOException
  {
    UINode child = getNamedChild(context, name);
    if (child != null)
      child.render(context);
  }
}
