// Stand-in for the UI framework's GlobalButtonBean: a global button: a link with its text
// (and icon), made as its caller makes it (text, icon, destination).
package oracle.cabo.ui.beans.nav;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class GlobalButtonBean extends oracle.cabo.ui.beans.MarlinBean
{
  public GlobalButtonBean()
  {
    super("globalButton");
  }
  public GlobalButtonBean(String text, String icon, String destination)
  {
    super("globalButton");
    set(ICON_ATTR, icon);
    setDestination(destination);
    setText(text);
  }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    renderText(context, out);
  }
}
