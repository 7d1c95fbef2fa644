// Stand-in for the UI framework's RawTextBean: HTML written as it is.
package oracle.cabo.ui.beans;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class RawTextBean extends oracle.cabo.ui.beans.MarlinBean
{
  public RawTextBean()
  {
    super("rawText");
  }
  public RawTextBean(String text)
  {
    super("rawText");
    setText(text);
  }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.writeRawText(attr(context, TEXT_ATTR));
  }
}
