// Stand-in for the UI framework's HideShowBean: a "show"/"hide" link, and its children when disclosed.
package oracle.cabo.ui.beans.nav;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;

public class HideShowBean extends oracle.cabo.ui.beans.MarlinBean
{
  private static final AttributeKey DISCLOSED_ATTR = AttributeKey.getAttributeKey("disclosed");

  public HideShowBean()
  {
    super("hideShow");
  }

  public void setDisclosed(boolean disclosed) { set(DISCLOSED_ATTR, Boolean.valueOf(disclosed)); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    boolean disclosed = Boolean.TRUE.equals(getAttributeValue(context, DISCLOSED_ATTR));
    Object text = getAttributeValue(context, TEXT_ATTR);
    out.startElement("a", new Object[] { "href", attr(context, DESTINATION_ATTR) });
    out.writeText((disclosed ? "Hide" : "Show") + (text == null ? "" : " " + text));
    out.endElement("a");
    if (disclosed)
      renderChildren(context, "<div>", "</div>\n");
  }
}
