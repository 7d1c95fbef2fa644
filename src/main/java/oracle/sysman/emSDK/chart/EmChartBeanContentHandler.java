/*
 * Collects the elements of a chart's XML description during a SAX parse and turns them into a
 * dictionary for a text version of the chart. startElement records the chart attributes from the
 * emChart element, one header per columnHeader, and rows built from columnData values.
 * getChartDescTable is called after parsing to build a table bean over those rows, plus title,
 * subtitle, type, orientation and header text localized through the ChartMsg bundle. All headers
 * must arrive before any rowData, since each row is sized to the header count at that moment.
 */
package oracle.sysman.emSDK.chart;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataTextNode;
import oracle.cabo.ui.data.DictionaryData;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class EmChartBeanContentHandler extends DefaultHandler
  implements EmChartConstants
{
  private ArrayList m_headers = new ArrayList();
  private ArrayList m_data   = new ArrayList();

  private String    m_title;
  private String    m_subtitle;
  private String    m_chartType;
  private String    m_orientation;
  private String    m_dataAvailable;

  private Locale    m_locale;

  private Object[]  m_row;
  private int       m_colIndex;

  public EmChartBeanContentHandler(Locale locale)
  {
    m_locale = locale;
  }

  public DictionaryData getChartDescTable()
  {
    DictionaryData[] ddArr  = null;
    DictionaryData   chartDescDD = new DictionaryData();
    // The bundle is looked up for the locale passed to the constructor.
    ResourceBundle rb = ResourceBundle.getBundle(ChartMsg.class.getName(), m_locale);

    if ((m_data == null) || (m_data.size() == 0))
    {
      // With no rows, the data set gets one slot that stays null.
      ddArr = new DictionaryData[1];
    }
    else
    {
      ddArr = new DictionaryData[m_data.size()];

      for (int i=0;i<m_data.size();i++)
      {
        ddArr[i] = new DictionaryData();
        Object[] objArr = (Object[])m_data.get(i);
        for (int j=0;j<objArr.length;j++)
        {
          if (objArr[j] == null) {
            // A null cell is replaced by a single space so that every column key is present in
            // each row.
            ddArr[i].put("col"+j, " "); // anything but null!
          } else {
            ddArr[i].put("col"+j, objArr[j]);
          }
        }
      }
    }

    ArrayDataSet ads = new ArrayDataSet(ddArr);

    TableBean tb = new TableBean("chartDataTable", ads);

    DataObject[] colFormats = null;
    TableStyle textColFormat = TableStyle.getTextFormat();
    TableStyle numColFormat = TableStyle.getNumberFormat();

    String[] tmpStr = new String[m_headers.size()];
    colFormats = new DataObject[m_headers.size()];

    for (int i=0;i<m_headers.size();i++)
    {
      tmpStr[i] = (String)m_headers.get(i);
      // The first column is formatted as text and every later one as a number; with headers A, B
      // and C, column 0 is text and columns 1 and 2 are numeric.
      if (i > 0)
        colFormats[i] = numColFormat;
      else
        colFormats[i] = textColFormat;

      // Each child node shows the value stored under colN, matching the keys written into the row
      // dictionaries above.
      tb.addIndexedChild(new DataTextNode("col"+i));
    }

    tb.setColumnHeaderData(new ArrayDataSet(tmpStr, "text"));
    tb.setColumnHeaderStamp(new DataTextNode("text"));

    tb.setColumnFormats(new ArrayDataSet(colFormats));

    chartDescDD.put("chartDataTable", tb);
    if (m_title == null)
      chartDescDD.put("title", " ");
    else
      chartDescDD.put("title", m_title);
    if (m_subtitle == null)
      chartDescDD.put("subtitle", " ");
    else
      chartDescDD.put("subtitle", m_subtitle);
    // Requires the emChart element to have supplied dataAvailable, chartType and orientation,
    // since all three are compared without a null check; any value other than false, ignoring
    // case, counts as true.
    if (m_dataAvailable.equalsIgnoreCase("false"))
      chartDescDD.put("dataAvailable", "false");
    else
      chartDescDD.put("dataAvailable", "true");

    if (m_chartType.equals("timeSeriesChart"))
      chartDescDD.put("chartType", rb.getString("TIME_SERIES_CHART"));
    else if (m_chartType.equals("barChart"))
      chartDescDD.put("chartType", rb.getString("BAR_CHART"));
    else if (m_chartType.equals("pieChart"))
      chartDescDD.put("chartType", rb.getString("PIE_CHART"));
    else if (m_chartType.equals("timeSeriesBarChart"))
      chartDescDD.put("chartType", rb.getString("TIME_SERIES_BAR_CHART"));
    else
      chartDescDD.put("chartType", " ");

    // Any orientation other than horizontal is reported as vertical.
    if (m_orientation.equals("horizontal"))
      chartDescDD.put("orientation", rb.getString("HORIZONTAL"));
    else
      chartDescDD.put("orientation", rb.getString("VERTICAL"));

    // With a title, the bundle message is formatted with the title as its first argument.
    if (m_title == null)
      chartDescDD.put("pageHeaderText", rb.getString("TEXT_DESCRIPTION_NO_TITLE"));
    else
      chartDescDD.put("pageHeaderText", MessageFormat.format(rb.getString("5005"), new String[] {m_title}));

    return chartDescDD;
  }
  public void startElement(java.lang.String namespaceURI, java.lang.String eName, java.lang.String qName, Attributes attrs)
  {
    if (qName.equals("emChart"))
    {
      m_title = attrs.getValue("title");
      m_subtitle = attrs.getValue("subtitle");
      m_chartType = attrs.getValue("chartType");
      m_orientation = attrs.getValue("orientation");
      m_dataAvailable = attrs.getValue("dataAvailable");
    }
    else if (qName.equals("chartColumn"))
    {
      // ignored
    }
    else if (qName.equals("columnHeader"))
    {
      m_headers.add(attrs.getValue("displayLabel"));
    }
    else if (qName.equals("rowData"))
    {
      // Starts a new row array sized to the current header count; columnData fills it from left to
      // right.
      m_row = new Object[m_headers.size()];
      m_colIndex = 0;
    }
    else if (qName.equals("columnData"))
    {
      m_row[m_colIndex] = attrs.getValue("value");
      m_colIndex++;
      // A row is stored only when it is full. With three headers, the third columnData brings the
      // index to 3 and appends the row; a row with fewer values is never added.
      if (m_colIndex == m_headers.size())
      {
        m_data.add(m_row);
      }
    }
    else if (qName.equals("threshold"))
    {
      // The threshold's label and value are logged at info level and not kept.
      s_log.info(attrs.getValue("displayLabel"));
      s_log.info(attrs.getValue("value"));
    }
  }

  public void endElement(String namespaceURI, String sName, String qName)
  {
  }

  /**
   * Each of these three methods logs the exception at error level and returns without rethrowing.
   */
  public void warning(SAXException exception)
  {
    s_log.error("EmChartBeanContentHandler.warning: EXCEPTION = " + exception.toString(), exception);
  }

  public void error(SAXException exception)
  {
    s_log.error("EmChartBeanContentHandler.error: EXCEPTION = " + exception.toString(), exception);
  }

  public void fatalError(SAXException exception)
  {
    s_log.error("EmChartBeanContentHandler.fatalError: EXCEPTION = " + exception.toString(), exception);
  }

  private static final Category s_log =
    Category.getInstance(EmChartBeanContentHandler.class);
}
