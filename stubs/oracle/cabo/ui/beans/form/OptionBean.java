// Stand-in for the UI framework's OptionBean: an option of a choice.
package oracle.cabo.ui.beans.form;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class OptionBean extends oracle.cabo.ui.beans.MarlinBean
{
  public OptionBean()
  {
    super("option");
  }
  public OptionBean(String text)
  {
    super("option");
    setText(text);
    setValue(text);
  }
  public OptionBean(String text, String value)
  {
    super("option");
    setText(text);
    setValue(value);
  }

  public void setSelected(boolean selected) { set(SELECTED_ATTR, Boolean.valueOf(selected)); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("option", new Object[] { "value", attr(context, VALUE_ATTR),
                                              "selected", Boolean.TRUE.equals(getAttributeValue(context, SELECTED_ATTR)) ? "selected" : null });
    out.writeText(getAttributeValue(context, TEXT_ATTR));
    out.endElement("option");
  }
}
