// Stand-in for the UI framework's BorderLayoutBean: children in a block.
package oracle.cabo.ui.beans.layout;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class BorderLayoutBean extends oracle.cabo.ui.beans.MarlinBean
{
  public BorderLayoutBean()
  {
    super("borderLayout");
  }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    renderChildren(context, "<div>", "</div>");
  }
}
