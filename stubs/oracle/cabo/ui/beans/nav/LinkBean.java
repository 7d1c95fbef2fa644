// Stand-in for the UI framework's LinkBean: a link.
package oracle.cabo.ui.beans.nav;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class LinkBean extends oracle.cabo.ui.beans.MarlinBean
{
  public LinkBean()
  {
    super("link");
  }
  public LinkBean(String text, String destination)
  {
    super("link");
    setText(text);
    setDestination(destination);
  }

  public void setTargetFrame(String frame) { set(TARGET_FRAME_ATTR, frame); }
  public void setSelected(boolean selected) { set(SELECTED_ATTR, Boolean.valueOf(selected)); }
  public void setSelected(Boolean selected) { set(SELECTED_ATTR, selected); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    renderText(context, out);
  }
}
