// Stand-in for the UI framework's FormValueBean: a hidden form value.
package oracle.cabo.ui.beans.form;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class FormValueBean extends oracle.cabo.ui.beans.MarlinBean
{
  public FormValueBean()
  {
    super("formValue");
  }
  public FormValueBean(String name)
  {
    super("formValue");
    setName(name);
  }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("input", new Object[] { "type", "hidden", "name", attr(context, NAME_ATTR), "value", attr(context, VALUE_ATTR) });
  }
}
