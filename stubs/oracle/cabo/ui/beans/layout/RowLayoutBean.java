// Stand-in for the UI framework's RowLayoutBean: children in the cells of one table row.
package oracle.cabo.ui.beans.layout;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class RowLayoutBean extends oracle.cabo.ui.beans.MarlinBean
{
  public RowLayoutBean()
  {
    super("rowLayout");
  }
  public RowLayoutBean(String id)
  {
    super("rowLayout");
    setID(id);
  }

  public void setHAlign(String align) { set(H_ALIGN_ATTR, align); }
  public void setVAlign(String align) { set(V_ALIGN_ATTR, align); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    boolean inTable = Boolean.TRUE.equals(context.getLocalProperty(0, TableLayoutBean.class, null));
    if (!inTable)
      out.writeRawText("<table><tr>");
    else
      out.writeRawText("<tr>");
    for (int i = 0; i < getIndexedChildCount(context); i++)
    {
      UINode child = getIndexedChild(context, i);
      boolean cell = child instanceof CellFormatBean;
      if (!cell)
        out.startElement("td", new Object[] { "align", attr(context, H_ALIGN_ATTR), "valign", attr(context, V_ALIGN_ATTR) });
      child.render(context);
      if (!cell)
        out.endElement("td");
    }
    out.writeRawText(inTable ? "</tr>\n" : "</tr></table>");
  }
}
