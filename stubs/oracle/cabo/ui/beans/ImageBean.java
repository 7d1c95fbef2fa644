// Stand-in for the UI framework's ImageBean: an image, in a link when it has a destination.
package oracle.cabo.ui.beans;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class ImageBean extends oracle.cabo.ui.beans.MarlinBean
{
  public ImageBean()
  {
    super("image");
  }
  public ImageBean(String source)
  {
    super("image");
    setSource(source);
  }
  public ImageBean(String source, String shortDesc)
  {
    super("image");
    setSource(source);
    setShortDesc(shortDesc);
  }

  public void setSource(String source) { set(SOURCE_ATTR, source); }
  public void setSourceBinding(Object select) { bind(SOURCE_ATTR, select); }
  public void setWidth(int width) { set(WIDTH_ATTR, String.valueOf(width)); }
  public void setHeight(int height) { set(HEIGHT_ATTR, String.valueOf(height)); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    String dest = attr(context, DESTINATION_ATTR);
    if (dest != null)
      out.startElement("a", new Object[] { "href", dest });
    out.startElement("img", new Object[] { "src", attr(context, SOURCE_ATTR), "alt", attr(context, SHORT_DESC_ATTR),
                                           "width", attr(context, WIDTH_ATTR), "height", attr(context, HEIGHT_ATTR) });
    if (dest != null)
      out.endElement("a");
  }
}
