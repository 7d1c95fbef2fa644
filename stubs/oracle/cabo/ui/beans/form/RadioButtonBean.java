// Stand-in for the UI framework's RadioButtonBean: a radio button; it is on when its value is the group's selected value.
package oracle.cabo.ui.beans.form;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class RadioButtonBean extends oracle.cabo.ui.beans.MarlinBean
{
  public RadioButtonBean()
  {
    super("radioButton");
  }

  public void setSelectedValue(String value) { set(SELECTED_VALUE_ATTR, value); }
  public void setSelectedValueBinding(Object select) { bind(SELECTED_VALUE_ATTR, select); }
  public void setSelected(boolean selected) { set(SELECTED_ATTR, Boolean.valueOf(selected)); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    Object selected = getAttributeValue(context, SELECTED_ATTR);
    String value = attr(context, VALUE_ATTR);
    boolean on = Boolean.TRUE.equals(selected) || "true".equals(selected)
                 || (selected == null && value != null && value.equals(attr(context, SELECTED_VALUE_ATTR)));
    out.startElement("input", new Object[] { "type", "radio", "name", attr(context, NAME_ATTR), "value", value,
                                             "checked", on ? "checked" : null });
    out.writeText(getAttributeValue(context, TEXT_ATTR));
  }
}
