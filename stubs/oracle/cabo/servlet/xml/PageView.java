// Stand-in for the UI framework's page views: one properties file a page (see README),
//   title=REF                  the page's title
//   event.NAME=CLASS.METHOD    public static EventResult METHOD(BajaContext, Page, PageEvent);
//                              event.null handles a request that sends no event
//   data.NAME=CLASS.METHOD     public static Object METHOD(RenderingContext, String page, String NAME)
//   show=ITEM ITEM ...         what the page shows, in order; an ITEM is a REF (NAME or NAME.KEY:
//                              a UINode renders itself, a list (also a java.util.List of data
//                              objects) as a table (a cell that is a list or a UINode as such), a
//                              DataObject as its keys and values, anything else as text), or a form field
//                              KIND:FIELD:LABELREF[:VALUEREF] (KIND text, password, hidden,
//                              checkbox, submit; a | in FIELD posts as :; a list VALUEREF: its rows'
//                              first show.VALUEREF key, each and a ;, as a shuttle holds them), or link:TEXTREF:DESTREF
//   switch=REF, show[VALUE]=...  the items shown where REF's value is VALUE (a switcher's case; else show=)
//   show.REF=KEY,KEY           the columns or keys shown of REF; KEY>DESTKEY shows KEY as a link to
//                              the row's DESTKEY; a cell that is a list (its columns show.KEY) or a
//                              bean renders itself
//   session.NAME, page.NAME    a REF to the session's attribute, the page's property NAME (where no
//                              data is named session, page)
//   form.action=REF            where the page's form posts (default: the page)
//   form.enctype=TYPE          how the form is encoded (multipart/form-data for a file field)
//   chart.KEY=TYPE             a list's cells KEY (chart data) render as a chart of TYPE (e.g.
//                              timeSeriesChart), sized by the row's width and height; also a
//                              DataObject's KEY; TYPE,WIDTH,HEIGHT,GRANULARITY,COLUMN may name its
//                              keys (COLUMN: the value column's index, default the first)
//   image.KEY=TEXT             a list's cells KEY (an image's URL) render as that image, TEXT its
//                              alternative text; also a DataObject's KEY
//   raw.KEY=true               a list's cells KEY written as the markup they hold (as the raw text
//                              bean writes it); also a shown item REF (KEY=REF)
//   select.REF=TABLE:KEY,KEY   a list REF's rows can be chosen, as the table bean posts them: a
//                              radio button TABLE:selected (the row's index) after the list, and
//                              each row's KEY values as hidden fields TABLE:KEY:INDEX (FIELD=KEY:
//                              the KEY value as TABLE:FIELD:INDEX; +FIELD=KEY a text field to change it)
//   inline.NAME.KEY=TEXT       the page's own data NAME (any namespace): KEY's text (true, false a
//                              Boolean); KEY[]=K:V K:V;K:V ... a list of rows
//   check.REF=TABLE:FIELD=KEY,..  a checkbox TABLE:FIELD:INDEX a row of REF and FIELD (checked where
//                              its KEY is true), and TABLE:length
//   radio.REF=FIELD=KEY,CURRENT  a radio button FIELD of each row of REF posting its KEY, checked
//                              where that is CURRENT's value (none checked posts no FIELD)
// A REF that names no data stands for itself. The page renders as plain HTML: title, messages,
// its items in a form, one button an event.
package oracle.cabo.servlet.xml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import javax.servlet.ServletException;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.PageDescription;
import oracle.cabo.servlet.PageRenderer;
import oracle.cabo.servlet.event.EventHandler;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DataProvider;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.KeyedDataObject;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.MessageData;

public class PageView implements PageDescription, EventHandler, PageRenderer
{
  private final String _name;
  private final Properties _props = new Properties();

  public PageView(String name, InputStream in) throws IOException
  {
    _name = name;
    _props.load(in);
  }

  public EventHandler getEventHandler(BajaContext context)
  {
    return this;
  }

  public PageRenderer getPageRenderer(BajaContext context)
  {
    return this;
  }

  public Object getProperty(String name, Object defaultValue)
  {
    return _props.getProperty(name, defaultValue == null ? null : defaultValue.toString());
  }

  /** Calls the handler the view names for the event; an event it names not leaves the page as is. */
  public EventResult handleEvent(BajaContext context, Page page, PageEvent event) throws Throwable
  {
    String target = _props.getProperty("event." + (event.getName() == null ? "null" : event.getName()));
    if (target == null)
      return null;
    return (EventResult)_invoke(target, new Class[] { BajaContext.class, Page.class, PageEvent.class },
                                new Object[] { context, page, event });
  }

  public void renderPage(BajaContext context, Page page) throws IOException, ServletException
  {
    final BajaRenderingContext rc = new BajaRenderingContext(context, page);
    rc.addDataProvider(new DataProvider()
    {
      public DataObject getDataObject(RenderingContext c, String namespace, String name)
      {
        return _inline(name);
      }
    });
    EventResult result = EventResult.getEventResult(context);
    if (result instanceof UIEventResult && ((UIEventResult)result).getDataProvider() != null)
      rc.addDataProvider(((UIEventResult)result).getDataProvider());
    context.getServletResponse().setContentType("text/html; charset=UTF-8");
    OutputMethod out = rc.getOutputMethod();
    Object title = _ref(rc, page, _props.getProperty("title", _name));
    out.writeRawText("<html><head><title>");
    out.writeText(title);
    out.writeRawText("</title></head>\n<body><h1>");
    out.writeText(title);
    out.writeRawText("</h1>\n");
    DataObject messages = rc.getDataObject(MessageData.MESSAGES_NAMESPACE, "messages");
    if (messages != null)
      _renderMessages(out, (DataObjectList)messages.selectValue(rc, "messages"));
    String action = _props.getProperty("form.action");
    out.startElement("form", new Object[] { "method", "post", "action", (action == null)
                                            ? context.getPageEncoder().encodePageURL(page) : _ref(rc, page, action),
                                            "enctype", _props.getProperty("form.enctype") });
    String show = _props.getProperty("show", "");
    if (_props.getProperty("switch") != null)
      show = _props.getProperty("show[" + _ref(rc, page, _props.getProperty("switch")) + "]", show);
    for (Iterator it = _split(show, " ").iterator(); it.hasNext(); )
    {
      String item = (String)it.next();
      String[] f = item.split(":");
      out.writeRawText("<div>");
      if (f.length >= 3 && "link".equals(f[0]))
        out.startElement("a", new Object[] { "href", _ref(rc, page, f[2]) });
      else if (f.length >= 3)
      {
        out.startElement("label");
        out.writeText(_ref(rc, page, f[2]));
        out.endElement("label");
        String type = "submit".equals(f[0]) ? "submit" : f[0];
        Object value = (f.length > 3) ? _ref(rc, page, f[3]) : null;
        if (value instanceof DataObjectList)
          value = _items(rc, (DataObjectList)value, _split(_props.getProperty("show." + f[3], ""), ","));
        out.startElement("input", new Object[] { "type", type, "name", f[1].replace('|', ':'), "value",
                                                 "checkbox".equals(type) ? "true" : value,
                                                 "checked", ("checkbox".equals(type) && "true".equals(value)) ? "checked" : null });
      }
      if (f.length >= 3 && "link".equals(f[0]))
      {
        out.writeText(_ref(rc, page, f[1]));
        out.endElement("a");
      }
      else if (f.length < 3)
      {
        Object value = _ref(rc, page, item);
        if (value != null && _props.getProperty("raw." + item) != null)
          out.writeRawText(value.toString());
        else
          _render(rc, out, value, _split(_props.getProperty("show." + item, ""), ","));
        if (_props.getProperty("select." + item) != null)
          _renderSelection(rc, out, value, _props.getProperty("select." + item));
        if (_props.getProperty("check." + item) != null)
          _renderChecks(rc, out, value, _props.getProperty("check." + item));
        String[] radio = _props.getProperty("radio." + item, "").split("[=,]");
        if (radio.length == 3)
          _renderRadios(rc, out, value, radio[0], radio[1], _ref(rc, page, radio[2]));
      }
      out.writeRawText("</div>\n");
    }
    for (Iterator it = new TreeSet(_props.keySet()).iterator(); it.hasNext(); )
    {
      String key = (String)it.next();
      if (key.startsWith("event.") && !key.equals("event.null"))
      {
        out.startElement("button", new Object[] { "type", "submit", "name", "event",
                                                  "value", key.substring(6) });
        out.writeText(key.substring(6));
        out.endElement("button");
      }
    }
    out.writeRawText("</form></body></html>\n");
    out.flush();
  }

  /** NAME or NAME.KEY of the page's data, page.NAME a property of the page; a REF naming no data is the text itself. */
  private Object _ref(RenderingContext rc, Page page, String ref) throws ServletException
  {
    if (ref.startsWith("page.") && _props.getProperty("data.page") == null)
      return page.getProperty(ref.substring(5));
    int dot = ref.indexOf('.');
    String name = (dot < 0) ? ref : ref.substring(0, dot);
    if (dot > 0 && "session".equals(name) && _props.getProperty("data.session") == null)
      return BajaRenderingContext.getBajaContext(rc).getServletRequest().getSession().getAttribute(ref.substring(dot + 1));
    if (_props.getProperty("data." + name) == null && rc.getDataObject(null, name) == null)
      return ref;
    Object value = _data(rc, page, name);
    if (dot >= 0 && value instanceof DataObject)
      value = ((DataObject)value).selectValue(rc, ref.substring(dot + 1));
    return (value instanceof List && !((List)value).isEmpty() && ((List)value).get(0) instanceof DataObject)
      ? new ListDataObjectList((List)value) : value;
  }

  private Object _data(RenderingContext rc, Page page, String name) throws ServletException
  {
    String target = _props.getProperty("data." + name);
    if (target == null)
      return rc.getDataObject(null, name);
    Object value = rc.getProperty(PageView.class, name);
    if (value == null)
    {
      value = _invoke(target, new Class[] { RenderingContext.class, String.class, String.class },
                      new Object[] { rc, page.getName(), name });
      rc.setProperty(PageView.class, name, value);
    }
    return value;
  }

  private DataObject _inline(String name)
  {
    DictionaryData d = null;
    for (Iterator it = _props.keySet().iterator(); it.hasNext(); )
    {
      String key = (String)it.next();
      if (!key.startsWith("inline." + name + "."))
        continue;
      d = (d == null) ? new DictionaryData() : d;
      String k = key.substring(name.length() + 8);
      if (!k.endsWith("[]"))
      {
        d.put(k, _value(_props.getProperty(key)));
        continue;
      }
      ListDataObjectList rows = new ListDataObjectList();
      for (Iterator r = _split(_props.getProperty(key), ";").iterator(); r.hasNext(); )
      {
        DictionaryData row = new DictionaryData();
        for (Iterator a = _split((String)r.next(), " ").iterator(); a.hasNext(); )
        {
          String[] kv = ((String)a.next()).split(":", 2);
          row.put(kv[0], _value(kv[1]));
        }
        rows.addItem(row);
      }
      d.put(k.substring(0, k.length() - 2), rows);
    }
    return d;
  }

  private static Object _value(String v)
  {
    return ("true".equals(v) || "false".equals(v)) ? (Object)Boolean.valueOf(v) : v;
  }

  private static void _renderMessages(OutputMethod out, DataObjectList list) throws IOException
  {
    out.writeRawText("<ul class=\"messages\">");
    for (int i = 0; list != null && i < list.getLength(); i++)
    {
      DataObject m = list.getItem(i);
      out.startElement("li", new Object[] { "class", m.selectValue(null, "type") });
      out.writeText(m.selectValue(null, "text"));
      out.endElement("li");
    }
    out.writeRawText("</ul>\n");
  }

  private void _render(RenderingContext rc, OutputMethod out, Object value, List keys)
    throws IOException
  {
    if (value instanceof UINode)
      ((UINode)value).render(rc);
    else if (value instanceof DataObjectList)
    {
      DataObjectList list = (DataObjectList)value;
      if (keys.isEmpty() && list.getLength() > 0)
        keys = _keys(rc, list.getItem(0));
      out.writeRawText("<table border=\"1\"><tr>");
      for (int k = 0; k < keys.size(); k++)
      {
        out.writeRawText("<th>");
        out.writeText(((String)keys.get(k)).split(">")[0]);
        out.writeRawText("</th>");
      }
      out.writeRawText("</tr>\n");
      for (int i = 0; i < list.getLength(); i++)
      {
        out.writeRawText("<tr>");
        for (int k = 0; k < keys.size(); k++)
        {
          out.writeRawText("<td>");
          String[] key = ((String)keys.get(k)).split(">");
          Object v = list.getItem(i).selectValue(rc, key[0]);
          Object dest = (key.length > 1) ? list.getItem(i).selectValue(rc, key[1]) : null;
          if (dest != null)
            out.startElement("a", new Object[] { "href", dest });
          if (v instanceof UINode || v instanceof DataObjectList)
            _render(rc, out, v, _split(_props.getProperty("show." + key[0], ""), ","));
          else if (v != null && _props.getProperty("chart." + key[0]) != null)
            _chart(rc, list.getItem(i), v, _props.getProperty("chart." + key[0]));
          else if (v != null && _props.getProperty("image." + key[0]) != null)
            out.startElement("img", new Object[] { "src", v, "alt", _props.getProperty("image." + key[0]) });
          else if (v != null && _props.getProperty("raw." + key[0]) != null)
            out.writeRawText(v.toString());
          else
            out.writeText(v);
          if (dest != null)
            out.endElement("a");
          out.writeRawText("</td>");
        }
        out.writeRawText("</tr>\n");
      }
      out.writeRawText("</table>");
    }
    else if (value instanceof DataObject)
    {
      if (keys.isEmpty())
        keys = _keys(rc, (DataObject)value);
      out.writeRawText("<table>");
      for (int k = 0; k < keys.size(); k++)
      {
        out.writeRawText("<tr><th>");
        out.writeText(keys.get(k));
        out.writeRawText("</th><td>");
        Object v = ((DataObject)value).selectValue(rc, keys.get(k));
        if (v instanceof UINode || v instanceof DataObjectList)
          _render(rc, out, v, new ArrayList());
        else if (v != null && _props.getProperty("chart." + keys.get(k)) != null)
          _chart(rc, (DataObject)value, v, _props.getProperty("chart." + keys.get(k)));
        else if (v != null && _props.getProperty("image." + keys.get(k)) != null)
          out.startElement("img", new Object[] { "src", v, "alt", _props.getProperty("image." + keys.get(k)) });
        else
          out.writeText(v);
        out.writeRawText("</td></tr>\n");
      }
      out.writeRawText("</table>");
    }
    else
      out.writeText(value);
  }

  /**
   * A cell of chart data (a ChartDataSource: key column 0, for a time series the time in column 1,
   * values after them) as the chart of TYPE, its image from the image servlet, sized by the row's
   * width and height, drawing the value column the row's COLUMN names.
   */
  private static void _chart(RenderingContext rc, DataObject row, Object data, String spec)
    throws IOException
  {
    try
    {
      String[] given = spec.split(","), keys = "type,width,height,timeGranularity,column".split(",");
      System.arraycopy(given, 0, keys, 0, given.length);
      Object t = row.selectValue(rc, keys[0]);
      String type = (t == null) ? keys[0] : t.toString();
      oracle.sysman.emSDK.chart.EmChartBean chart = new oracle.sysman.emSDK.chart.EmChartBean();
      // each chart of the page a bean of its own id, as the page's chart elements name one
      Integer n = (Integer)rc.getProperty(PageView.class, "chart#");
      n = Integer.valueOf((n == null) ? 0 : n.intValue() + 1);
      rc.setProperty(PageView.class, "chart#", n);
      chart.setID("chart" + n);
      chart.setChartType(type);
      Object width = row.selectValue(rc, keys[1]), height = row.selectValue(rc, keys[2]);
      if (width != null)
        chart.setWidth(width.toString());
      if (height != null)
        chart.setHeight(height.toString());
      Object granularity = row.selectValue(rc, keys[3]);
      if (granularity != null)
        chart.setTimeGranularity(granularity.toString());
      oracle.sysman.emSDK.chart.EmChartBoundDataSourceBean source = new oracle.sysman.emSDK.chart.EmChartBoundDataSourceBean();
      source.setChartDataSource((oracle.sysman.emSDK.chart.ChartDataSource)data);
      chart.addIndexedChild(source);
      boolean timeSeries = "timeSeriesChart".equals(type);
      Object value = row.selectValue(rc, keys[4]);
      for (int c = 0; c < (timeSeries ? 3 : 2); c++)
      {
        oracle.sysman.emSDK.chart.EmChartColumnBean column = new oracle.sysman.emSDK.chart.EmChartColumnBean();
        column.setSourceIndex((c == (timeSeries ? 2 : 1) && value != null) ? value.toString() : String.valueOf(c));
        if (c == 0)
          column.setIsKey("true");
        else if (c == 1 && timeSeries)
          column.setIsTimeColumn("true");
        chart.addIndexedChild(column);
      }
      chart.render(rc);
    }
    catch (Exception e)
    {
      throw new IOException(e);
    }
  }

  private static void _renderSelection(RenderingContext rc, OutputMethod out, Object value, String select)
    throws IOException
  {
    if (!(value instanceof DataObjectList))
      return;
    DataObjectList list = (DataObjectList)value;
    String table = select.substring(0, select.indexOf(':'));
    List keys = _split(select.substring(select.indexOf(':') + 1), ",");
    for (int i = 0; i < list.getLength(); i++)
    {
      out.startElement("label");
      out.startElement("input", new Object[] { "type", "radio", "name", table + ":selected", "value", String.valueOf(i),
                                               "checked", (i == 0) ? "checked" : null });
      out.writeText(list.getItem(i).selectValue(rc, ((String)keys.get(0)).replaceAll(".*=", "")));
      out.endElement("label");
      for (int k = 0; k < keys.size(); k++)
      {
        String spec = (String)keys.get(k);
        String[] key = spec.replace("+", "").split("=");
        out.startElement("input", new Object[] { "type", spec.startsWith("+") ? "text" : "hidden", "name", table + ":" + key[0] + ":" + i,
                                                 "value", list.getItem(i).selectValue(rc, key[key.length - 1]) });
      }
    }
  }

  private static void _renderRadios(RenderingContext rc, OutputMethod out, Object value, String field, String key, Object current)
    throws IOException
  {
    for (int i = 0; value instanceof DataObjectList && i < ((DataObjectList)value).getLength(); i++)
    {
      Object v = ((DataObjectList)value).getItem(i).selectValue(rc, key);
      out.startElement("label");
      out.startElement("input", new Object[] { "type", "radio", "name", field, "value", v,
                                               "checked", (v != null && v.equals(current)) ? "checked" : null });
      out.writeText(v);
      out.endElement("label");
    }
  }

  private static void _renderChecks(RenderingContext rc, OutputMethod out, Object value, String check)
    throws IOException
  {
    if (!(value instanceof DataObjectList))
      return;
    DataObjectList list = (DataObjectList)value;
    String table = check.substring(0, check.indexOf(':'));
    List keys = _split(check.substring(check.indexOf(':') + 1), ",");
    out.startElement("input", new Object[] { "type", "hidden", "name", table + ":length", "value", String.valueOf(list.getLength()) });
    for (int i = 0; i < list.getLength(); i++)
      for (int k = 0; k < keys.size(); k++)
      {
        String[] key = ((String)keys.get(k)).split("=");
        out.startElement("label");
        out.startElement("input", new Object[] { "type", "checkbox", "name", table + ":" + key[0] + ":" + i, "value", "true",
                                                 "checked", "true".equals(list.getItem(i).selectValue(rc, key[key.length - 1])) ? "checked" : null });
        out.writeText(key[0] + " " + i);
        out.endElement("label");
      }
  }

  /** A list as a shuttle's field holds it: each row's first shown key's value and a ';'. */
  private static String _items(RenderingContext rc, DataObjectList list, List keys)
  {
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < list.getLength(); i++)
    {
      List k = keys.isEmpty() ? _keys(rc, list.getItem(i)) : keys;
      if (!k.isEmpty())
        b.append(list.getItem(i).selectValue(rc, ((String)k.get(0)).split(">")[0])).append(';');
    }
    return b.toString();
  }

  private static List _keys(RenderingContext rc, DataObject d)
  {
    List keys = new ArrayList();
    if (d instanceof KeyedDataObject)
      for (Enumeration e = ((KeyedDataObject)d).keys(rc); e.hasMoreElements(); )
        keys.add(e.nextElement());
    return keys;
  }

  private static List _split(String s, String sep)
  {
    List l = new ArrayList();
    String[] parts = s.trim().split(sep);
    for (int i = 0; i < parts.length; i++)
      if (parts[i].trim().length() > 0)
        l.add(parts[i].trim());
    return l;
  }

  /** Calls CLASS.METHOD (a public static method); what it throws is thrown as a ServletException. */
  private static Object _invoke(String target, Class[] types, Object[] args) throws ServletException
  {
    int dot = target.lastIndexOf('.');
    try
    {
      Method m = Class.forName(target.substring(0, dot).trim()).getMethod(target.substring(dot + 1).trim(), types);
      return m.invoke(null, args);
    }
    catch (InvocationTargetException e)
    {
      throw new ServletException(target + ": " + e.getCause(), e.getCause());
    }
    catch (ReflectiveOperationException e)
    {
      throw new ServletException("Page view names " + target + ", which is not there: " + e, e);
    }
  }
}
