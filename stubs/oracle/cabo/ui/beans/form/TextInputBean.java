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
    String rows = attr(context, ROWS_ATTR);
    if (rows != null && Integer.parseInt(rows) > 1)
    {
      out.startElement("textarea", new Object[] { "name", attr(context, NAME_ATTR), "cols", attr(context, COLUMNS_ATTR), "rows", rows });
      out.writeText(getAttributeValue(context, VALUE_ATTR));
      out.endElement("textarea");
    }
    else
      out.startElement("input", new Object[] { "type", "text", "name", attr(context, NAME_ATTR), "value", attr(context, VALUE_ATTR),
                                               "size", attr(context, COLUMNS_ATTR), "id", getID() });
  }
}
