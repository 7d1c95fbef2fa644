// Stand-in for the UI framework's SubmitButtonBean: a button that submits the form, sending its name and value.
package oracle.cabo.ui.beans.form;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class SubmitButtonBean extends oracle.cabo.ui.beans.MarlinBean
{
  public SubmitButtonBean()
  {
    super("submitButton");
  }
  public SubmitButtonBean(String text)
  {
    super("submitButton");
    setText(text);
  }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("button", new Object[] { "type", "submit", "name", attr(context, NAME_ATTR), "value", attr(context, VALUE_ATTR) });
    out.writeText(getAttributeValue(context, TEXT_ATTR));
    out.endElement("button");
  }
}
