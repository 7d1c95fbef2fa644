// Stand-in for the UI framework's SortableHeaderBean: a column header, a link that sorts by the column when it is sortable.
package oracle.cabo.ui.beans.table;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class SortableHeaderBean extends oracle.cabo.ui.beans.MarlinBean
{
  public SortableHeaderBean()
  {
    super("sortableHeader");
  }
  public SortableHeaderBean(String text)
  {
    super("sortableHeader");
    setText(text);
  }

  /** "ascending", "descending", "yes" or "no". */
  public void setSortable(String sortable) { set(SORTABLE_ATTR, sortable); }
  public void setSortableBinding(Object select) { bind(SORTABLE_ATTR, select); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    String sortable = attr(context, SORTABLE_ATTR);
    renderText(context, out);
    if ("ascending".equals(sortable))
      out.writeRawText(" &#9650;");
    else if ("descending".equals(sortable))
      out.writeRawText(" &#9660;");
  }
}
