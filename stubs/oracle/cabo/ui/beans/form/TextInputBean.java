// Stand-in for the UI framework's TextInputBean: a text field.
package oracle.cabo.ui.beans.form;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class TextInputBean extends oracle.cabo.ui.beans.MarlinBean
{
  public TextInputBean()
  {
    super("textInput");
  }
  public TextInputBean(String name, String value, int columns, int rows)
  {
    super("textInput");
    setName(name);
    setValue(value);
    setColumns(columns);
    set(ROWS_ATTR, String.valueOf(rows));
  }

  public void setColumns(int columns) { set(COLUMNS_ATTR, String.valueOf(columns)); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    // a text binding (as table columns set) gives the value; read only fields show it as text
    String value = (getAttributeValue(VALUE_ATTR) != null) ? attr(context, VALUE_ATTR) : attr(context, TEXT_ATTR);
    Object readOnly = getAttributeValue(context, READ_ONLY_ATTR);
    if (Boolean.TRUE.equals(readOnly) || "true".equals(readOnly))
    {
      out.writeText(value);
      return;
    }
    String rows = attr(context, ROWS_ATTR);
    if (rows != null && Integer.parseInt(rows) > 1)
    {
      out.startElement("textarea", new Object[] { "name", attr(context, NAME_ATTR), "cols", attr(context, COLUMNS_ATTR), "rows", rows });
      out.writeText(value);
      out.endElement("textarea");
    }
    else
      out.startElement("input", new Object[] { "type", "text", "name", attr(context, NAME_ATTR), "value", value,
                                               "size", attr(context, COLUMNS_ATTR), "id", getID() });
  }
}
