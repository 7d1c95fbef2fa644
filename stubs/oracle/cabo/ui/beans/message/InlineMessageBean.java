// Stand-in for the UI framework's InlineMessageBean: a prompt, its children (the field) and a message under them.
package oracle.cabo.ui.beans.message;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;

public class InlineMessageBean extends oracle.cabo.ui.beans.MarlinBean
{
  private static final AttributeKey PROMPT_ATTR = AttributeKey.getAttributeKey("prompt");

  public InlineMessageBean()
  {
    super("inlineMessage");
  }

  public void setPrompt(String prompt) { set(PROMPT_ATTR, prompt); }
  public void setMessage(String message) { set(MESSAGE_ATTR, message); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("div", new Object[] { "class", "inlineMessage" });
    out.startElement("label");
    out.writeText(getAttributeValue(context, PROMPT_ATTR));
    out.endElement("label");
    renderChildren(context, " ", "");
    if (getAttributeValue(context, MESSAGE_ATTR) != null)
    {
      out.startElement("div", new Object[] { "class", "message" });
      out.writeText(getAttributeValue(context, MESSAGE_ATTR));
      out.endElement("div");
    }
    out.endElement("div");
  }
}
