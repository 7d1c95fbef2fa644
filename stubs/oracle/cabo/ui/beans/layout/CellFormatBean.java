// Stand-in for the UI framework's CellFormatBean: a table cell.
package oracle.cabo.ui.beans.layout;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class CellFormatBean extends oracle.cabo.ui.beans.MarlinBean
{
  public CellFormatBean()
  {
    super("cellFormat");
  }
  public CellFormatBean(String hAlign)
  {
    super("cellFormat");
    setHAlign(hAlign);
  }
  public CellFormatBean(String hAlign, String width)
  {
    super("cellFormat");
    setHAlign(hAlign);
    setWidth(width);
  }

  public void setHAlign(String align) { set(H_ALIGN_ATTR, align); }
  public void setVAlign(String align) { set(V_ALIGN_ATTR, align); }
  public void setWrappingDisabled(boolean disabled) { set(oracle.cabo.ui.AttributeKey.getAttributeKey("wrappingDisabled"), Boolean.valueOf(disabled)); }
  public void setColumnSpan(int span) { set(oracle.cabo.ui.AttributeKey.getAttributeKey("columnSpan"), String.valueOf(span)); }
  public void setRowSpan(int span) { set(oracle.cabo.ui.AttributeKey.getAttributeKey("rowSpan"), String.valueOf(span)); }
  public void setHeaders(String headers) { set(oracle.cabo.ui.AttributeKey.getAttributeKey("headers"), headers); }
  public void setShortText(String text) { set(oracle.cabo.ui.AttributeKey.getAttributeKey("shortText"), text); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("td", new Object[] { "align", attr(context, H_ALIGN_ATTR), "valign", attr(context, V_ALIGN_ATTR),
                                          "width", attr(context, WIDTH_ATTR), "height", attr(context, HEIGHT_ATTR),
                                          "colspan", attr(context, oracle.cabo.ui.AttributeKey.getAttributeKey("columnSpan")),
                                          "rowspan", attr(context, oracle.cabo.ui.AttributeKey.getAttributeKey("rowSpan")) });
    renderChildren(context, "", "");
    out.endElement("td");
  }
}
