// Stand-in for the UI framework's SpacerBean: empty space of a size.
package oracle.cabo.ui.beans.layout;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class SpacerBean extends oracle.cabo.ui.beans.MarlinBean
{
  public SpacerBean()
  {
    super("spacer");
  }
  public SpacerBean(int width, int height)
  {
    super("spacer");
    setWidth(width);
    setHeight(height);
  }

  public void setWidth(int width) { set(WIDTH_ATTR, String.valueOf(width)); }
  public void setHeight(int height) { set(HEIGHT_ATTR, String.valueOf(height)); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("span", new Object[] { "style", "display:inline-block;width:" + attr(context, WIDTH_ATTR) + "px;height:" + attr(context, HEIGHT_ATTR) + "px" });
    out.endElement("span");
  }
}
