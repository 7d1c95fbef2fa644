// Stand-in for the UI framework's ButtonBean: a button that goes to its destination.
package oracle.cabo.ui.beans.nav;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class ButtonBean extends oracle.cabo.ui.beans.MarlinBean
{
  public ButtonBean()
  {
    super("button");
  }
  public ButtonBean(String text)
  {
    super("button");
    setText(text);
  }
  public ButtonBean(String text, String destination)
  {
    super("button");
    setText(text);
    setDestination(destination);
  }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    String dest = attr(context, DESTINATION_ATTR);
    out.startElement("button", new Object[] { "type", "button", "disabled", Boolean.TRUE.equals(getAttributeValue(context, DISABLED_ATTR)) ? "disabled" : null,
                                              "onclick", dest != null ? "location.href='" + dest.replace("'", "\\'") + "'" : attr(context, ON_CLICK_ATTR) });
    out.writeText(getAttributeValue(context, TEXT_ATTR));
    out.endElement("button");
  }
}
