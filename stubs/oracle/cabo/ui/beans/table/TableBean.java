// Stand-in for the UI framework's TableBean: the rows of a DataObjectList, a block at a time; its
// indexed children are the cells stamped out each row (the row being the current DataObject).
// Rows selected post NAME:selected=ROW; a row's string values post as NAME:KEY:ROW.
package oracle.cabo.ui.beans.table;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;
import java.util.Enumeration;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.MarlinBean;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.KeyedDataObject;

public class TableBean extends MarlinBean
{
  private DataObjectList _data;
  private DataObjectList _headerData;
  private UINode _headerStamp;
  private UINode _rowHeaderStamp;
  private UINode _selection;
  private UINode _footer;
  private Object _tableFormat;
  private Object _rowFormats;
  private DataObjectList _columnFormats;

  public TableBean()
  {
    super("table");
  }

  public TableBean(String name, DataObjectList data)
  {
    super("table");
    setName(name);
    setID(name);
    _data = data;
  }

  public TableBean(String name, DataObjectList data, DataObjectList columnFormats, UINode rowHeaderStamp,
                   UINode columnHeaderStamp, DataObjectList columnHeaderData)
  {
    this(name, data);
    _columnFormats = columnFormats;
    _rowHeaderStamp = rowHeaderStamp;
    _headerStamp = columnHeaderStamp;
    _headerData = columnHeaderData;
  }

  public void setTableData(DataObjectList data) { _data = data; }
  public DataObjectList getTableData() { return _data; }
  public void setColumnHeaderData(DataObjectList data) { _headerData = data; }
  public void setColumnHeaderStamp(UINode stamp) { _headerStamp = stamp; }
  public void setColumnFormats(DataObjectList formats) { _columnFormats = formats; }
  public void setTableFormat(Object format) { _tableFormat = format; }
  public void setRowFormats(Object formats) { _rowFormats = formats; }
  public void setTableSelection(UINode selection) { _selection = selection; }
  public void setColumnFooter(UINode footer) { _footer = footer; }
  public void setBlockSize(int size) { set(BLOCK_SIZE_ATTR, Integer.valueOf(size)); }
  /** The first row shown, counted from 1. */
  public void setValue(int value) { set(VALUE_ATTR, Integer.valueOf(value)); }
  public void setMaxValue(int value) { set(MAX_VALUE_ATTR, Integer.valueOf(value)); }
  public void setMinValue(int value) { set(MIN_VALUE_ATTR, Integer.valueOf(value)); }
  public void setAlternateText(String text) { set(oracle.cabo.ui.AttributeKey.getAttributeKey("alternateText"), text); }
  public void setFormSubmitted(boolean submitted) { set(oracle.cabo.ui.AttributeKey.getAttributeKey("formSubmitted"), Boolean.valueOf(submitted)); }
  public void setShowAll(String showAll) { set(oracle.cabo.ui.AttributeKey.getAttributeKey("showAll"), showAll); }
  public void setPartialRenderMode(String mode) { set(oracle.cabo.ui.AttributeKey.getAttributeKey("partialRenderMode"), mode); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    String name = attr(context, NAME_ATTR);
    out.startElement("table", new Object[] { "id", name, "border", "1", "width", attr(context, WIDTH_ATTR) });
    DataObject saved = context.getCurrentDataObject();
    try
    {
      _renderHeader(context, out);
      int length = (_data == null) ? 0 : _data.getLength();
      if (length == 0)
      {
        out.writeRawText("<tr><td colspan=\"100\">");
        out.writeText(getAttributeValue(context, oracle.cabo.ui.AttributeKey.getAttributeKey("alternateText")));
        out.writeRawText("</td></tr>\n");
      }
      Object first = getAttributeValue(context, VALUE_ATTR);
      Object block = getAttributeValue(context, BLOCK_SIZE_ATTR);
      int start = (first == null) ? 0 : Math.max(0, Integer.parseInt(first.toString()) - 1);
      int end = (block == null || "all".equals(attr(context, oracle.cabo.ui.AttributeKey.getAttributeKey("showAll"))))
                ? length : Math.min(length, start + Integer.parseInt(block.toString()));
      for (int row = start; row < end; row++)
      {
        DataObject item = _data.getItem(row);
        context.setCurrentDataObject(item);
        context.setProperty(TableBean.class, "row", name + ":%s:" + row);
        out.writeRawText("<tr>");
        if (_selection != null)
        {
          out.writeRawText("<td>");
          out.startElement("input", new Object[] { "type", _selection instanceof MultipleSelectionBean ? "checkbox" : "radio",
                                                   "name", name + ":selected", "value", String.valueOf(row) });
          _renderRowValues(context, out, name, row, item);
          out.writeRawText("</td>");
        }
        if (_rowHeaderStamp != null)
        {
          out.writeRawText("<th>");
          _rowHeaderStamp.render(context);
          out.writeRawText("</th>");
        }
        for (int i = 0; i < getIndexedChildCount(context); i++)
        {
          UINode child = getIndexedChild(context, i);
          if (child instanceof ColumnBean)
            child.render(context);
          else
          {
            out.writeRawText("<td>");
            child.render(context);
            out.writeRawText("</td>");
          }
        }
        out.writeRawText("</tr>\n");
      }
      context.setCurrentDataObject(saved);
      context.setProperty(TableBean.class, "row", null);
      if (_footer != null)
        _footer.render(context);
    }
    finally
    {
      context.setCurrentDataObject(saved);
    }
    out.endElement("table");
    if (_selection != null)
      _selection.render(context);
  }

  private void _renderHeader(RenderingContext context, OutputMethod out) throws IOException
  {
    out.writeRawText("<tr>");
    if (_selection != null)
      out.writeRawText("<th></th>");
    if (_rowHeaderStamp != null)
      out.writeRawText("<th></th>");
    if (_headerStamp != null && _headerData != null)
    {
      for (int i = 0; i < _headerData.getLength(); i++)
      {
        context.setCurrentDataObject(_headerData.getItem(i));
        out.writeRawText("<th>");
        _headerStamp.render(context);
        out.writeRawText("</th>");
      }
    }
    else
    {
      for (int i = 0; i < getIndexedChildCount(context); i++)
      {
        UINode child = getIndexedChild(context, i);
        UINode header = (child instanceof ColumnBean) ? ((ColumnBean)child).getColumnHeader() : _headerStamp;
        out.writeRawText("<th>");
        if (header != null)
          header.render(context);
        out.writeRawText("</th>");
      }
    }
    out.writeRawText("</tr>\n");
  }

  /** A form field's name as stamped in a table's row: TABLE:NAME:ROW (the name itself outside a table). */
  public static String stampedName(RenderingContext context, String name)
  {
    Object row = context.getProperty(TableBean.class, "row");
    if (row == null || name == null)
      return name;
    return String.format(row.toString(), name);
  }

  private void _renderRowValues(RenderingContext context, OutputMethod out, String name, int row,
                                DataObject item) throws IOException
  {
    if (!(item instanceof KeyedDataObject))
      return;
    for (Enumeration e = ((KeyedDataObject)item).keys(context); e.hasMoreElements(); )
    {
      Object key = e.nextElement();
      Object value = item.selectValue(context, key);
      if (value instanceof String)
        out.startElement("input", new Object[] { "type", "hidden", "name", name + ":" + key + ":" + row, "value", value });
    }
  }
}
