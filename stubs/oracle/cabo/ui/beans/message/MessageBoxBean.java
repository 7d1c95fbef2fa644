// Stand-in for the UI framework's MessageBoxBean: a box of messages of one type (error, warning, info, confirmation).
package oracle.cabo.ui.beans.message;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class MessageBoxBean extends oracle.cabo.ui.beans.MarlinBean
{
  public MessageBoxBean()
  {
    super("messageBox");
  }
  public MessageBoxBean(String messageType, String message)
  {
    super("messageBox");
    setMessageType(messageType);
    setMessage(message);
  }

  public void setMessage(String message) { set(MESSAGE_ATTR, message); }
  public void setMessageType(String type) { set(MESSAGE_TYPE_ATTR, type); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("div", new Object[] { "class", "messageBox " + attr(context, MESSAGE_TYPE_ATTR) });
    if (getAttributeValue(context, TEXT_ATTR) != null)
    {
      out.startElement("b");
      out.writeText(getAttributeValue(context, TEXT_ATTR));
      out.endElement("b");
    }
    out.startElement("p");
    out.writeText(getAttributeValue(context, MESSAGE_ATTR));
    out.endElement("p");
    renderChildren(context, "", "");
    out.endElement("div");
  }
}
