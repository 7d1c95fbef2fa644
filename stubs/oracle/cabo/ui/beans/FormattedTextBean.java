// Stand-in for the UI framework's FormattedTextBean: text that may hold simple markup (b, i, br), written as it is.
package oracle.cabo.ui.beans;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class FormattedTextBean extends oracle.cabo.ui.beans.MarlinBean
{
  public FormattedTextBean()
  {
    super("formattedText");
  }
  public FormattedTextBean(String text)
  {
    super("formattedText");
    setText(text);
  }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("span", new Object[] { "class", attr(context, STYLE_CLASS_ATTR) });
    out.writeRawText(attr(context, TEXT_ATTR));
    out.endElement("span");
  }
}
