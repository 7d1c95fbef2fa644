// Stand-in for the UI framework's HeaderBean: a titled section.
package oracle.cabo.ui.beans.layout;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class HeaderBean extends oracle.cabo.ui.beans.MarlinBean
{
  public HeaderBean()
  {
    super("header");
  }
  public HeaderBean(String text)
  {
    super("header");
    setText(text);
  }

  public void setIcon(String icon) { set(ICON_ATTR, icon); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("h2");
    out.writeText(getAttributeValue(context, TEXT_ATTR));
    out.endElement("h2");
    renderChildren(context, "<div>", "</div>\n");
  }
}
