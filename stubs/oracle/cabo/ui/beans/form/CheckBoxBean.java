// Stand-in for the UI framework's CheckBoxBean: a check box (in a table's row named TABLE:NAME:ROW).
package oracle.cabo.ui.beans.form;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class CheckBoxBean extends oracle.cabo.ui.beans.MarlinBean
{
  public CheckBoxBean()
  {
    super("checkBox");
  }
  public CheckBoxBean(String name, String value, boolean checked)
  {
    super("checkBox");
    setName(name);
    setValue(value);
    setChecked(checked);
  }

  public void setChecked(boolean checked) { set(CHECKED_ATTR, Boolean.valueOf(checked)); }
  public void setChecked(Boolean checked) { set(CHECKED_ATTR, checked); }
  public void setCheckedBinding(Object select) { bind(CHECKED_ATTR, select); }
  public void setSelectedValue(String value) { set(SELECTED_VALUE_ATTR, value); }
  public void setAccessKey(char key) { set(oracle.cabo.ui.AttributeKey.getAttributeKey("accessKey"), String.valueOf(key)); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    Object checked = getAttributeValue(context, CHECKED_ATTR);
    String value = attr(context, VALUE_ATTR);
    boolean on = Boolean.TRUE.equals(checked) || "true".equals(checked)
                 || (value != null && value.equals(attr(context, SELECTED_VALUE_ATTR)));
    out.startElement("input", new Object[] { "type", "checkbox", "name", oracle.cabo.ui.beans.table.TableBean.stampedName(context, attr(context, NAME_ATTR)), "value", value,
                                             "checked", on ? "checked" : null,
                                             "disabled", Boolean.TRUE.equals(getAttributeValue(context, DISABLED_ATTR)) ? "disabled" : null });
    out.writeText(getAttributeValue(context, TEXT_ATTR));
  }
}
