// Stand-in for the UI framework's TableLayoutBean: children as the rows of a table.
package oracle.cabo.ui.beans.layout;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class TableLayoutBean extends oracle.cabo.ui.beans.MarlinBean
{
  public TableLayoutBean()
  {
    super("tableLayout");
  }

  public void setCellSpacing(int spacing) { set(oracle.cabo.ui.AttributeKey.getAttributeKey("cellSpacing"), String.valueOf(spacing)); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("table", new Object[] { "width", attr(context, WIDTH_ATTR), "cellspacing", attr(context, oracle.cabo.ui.AttributeKey.getAttributeKey("cellSpacing")) });
    Object saved = context.getLocalProperty(0, TableLayoutBean.class, null);
    context.setLocalProperty(TableLayoutBean.class, Boolean.TRUE);
    try
    {
      renderChildren(context, "", "");
    }
    finally
    {
      context.setLocalProperty(TableLayoutBean.class, saved);
    }
    out.endElement("table");
  }
}
