// Stand-in for the UI framework's RadioButtonBean: a radio button; the buttons of a group share its name.
package oracle.cabo.ui.beans.form;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;

public class RadioButtonBean extends oracle.cabo.ui.beans.MarlinBean
{
  public RadioButtonBean()
  {
    super("radioButton");
  }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    Object selected = getAttributeValue(context, SELECTED_ATTR);
    out.startElement("input", new Object[] { "type", "radio", "name", attr(context, NAME_ATTR), "value", attr(context, VALUE_ATTR),
                                             "checked", (Boolean.TRUE.equals(selected) || "true".equals(selected)) ? "checked" : null,
                                             "disabled", Boolean.TRUE.equals(getAttributeValue(context, DISABLED_ATTR)) ? "disabled" : null });
    out.writeText(getAttributeValue(context, TEXT_ATTR));
  }
}
