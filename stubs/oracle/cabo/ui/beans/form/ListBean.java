// Stand-in for the UI framework's ListBean: a list box of its option children; several may be selected.
package oracle.cabo.ui.beans.form;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class ListBean extends oracle.cabo.ui.beans.MarlinBean
{
  public ListBean()
  {
    super("list");
  }
  public ListBean(String name)
  {
    super("list");
    setName(name);
  }

  public void setMultiple(boolean multiple) { set(oracle.cabo.ui.AttributeKey.getAttributeKey("multiple"), Boolean.valueOf(multiple)); }
  public void setSize(int size) { set(oracle.cabo.ui.AttributeKey.getAttributeKey("size"), String.valueOf(size)); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("select", new Object[] { "name", attr(context, NAME_ATTR), "id", getID(),
                                              "size", attr(context, oracle.cabo.ui.AttributeKey.getAttributeKey("size")),
                                              "multiple", Boolean.FALSE.equals(getAttributeValue(context, oracle.cabo.ui.AttributeKey.getAttributeKey("multiple"))) ? null : "multiple" });
    renderChildren(context, "", "");
    out.endElement("select");
  }
}
