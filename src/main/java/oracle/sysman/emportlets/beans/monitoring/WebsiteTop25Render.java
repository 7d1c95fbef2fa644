/*
 * Builds a portlet table of URLs for the selected targets, ranked by average response time, hit
 * count or total usage time. Settings are layered in order: class defaults, then the customization
 * object, then request parameters. Data is fetched only when initTable returns false; getData runs
 * a stored procedure, and handleData turns its cursor into rows of six strings that include a bar
 * width. generateTable lays those rows into a TableUIDataSourceImpl whose columns follow
 * m_headerLbl, which setHeaders must rebuild whenever m_selectedCol changes. showWebsiteColumn
 * decides whether the website column appears, and column types, layout and title all follow its
 * answer.
 */
package oracle.sysman.emportlets.beans.monitoring;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emportlets.beans.util.FloatComparator;
import oracle.sysman.emportlets.beans.util.PortletUtil;
import oracle.sysman.emportlets.beans.util.StringComparator;
import oracle.sysman.emportlets.beans.util.URLUtil;
import oracle.sysman.emportlets.beans.util.conn.ConnectionEngine;
import oracle.sysman.emportlets.beans.util.html.HTMLImage;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Priority;

public class WebsiteTop25Render extends BaseRender {

  /**
   * These three values only name the selected metric and are compared against m_selectedCol; they
   * are not column indices.
   */
  private static final int COL_AVG         = 0;
  private static final int COL_TOTAL       = 1;
  private static final int COL_HITS        = 2;
  /**
   * Written as the HEIGHT property of every bar image.
   */
  private static final int BAR_HEIGHT      = 15;
  /**
   * Width given to a row whose value equals the first fetched row's value; other rows scale
   * linearly against it.
   */
  private static final int BAR_WIDTH       = 150;

  /**
   * One entry per fetched row, each an ArrayList of six strings: display name, url, average
   * response, hits, total time and computed bar width.
   */
  private ArrayList        m_tgtTable;
  /**
   * Target names passed to the procedure as a string array; its size also decides whether the
   * website column can be hidden.
   */
  private Vector           m_tgts          =  new Vector();
  private Vector<String>   m_headerLbl;
  private int              m_selectedCol   = COL_AVG;
  private String           m_timeframe     = "byDay";
  private int              m_rowNum        = 25;
  private WebsiteTop25Customization m_cust;
  private String cat="emportlets.beans.monitoring.WebsiteTop25Render";
  
  public WebsiteTop25Render( WebsiteTop25Customization cust,
  		                       ServletContext app, HttpSession session, ServletRequest request) {
  		  		  	
  	super(app, session, request);
    initDefaults(cust);
    initPageParams(cust);

    // getData runs only when initTable returns false, after both settings passes have run, so the
    // query sees the final targets, timeframe and sort choice.
    if( initTable() == false) {
      getData();
    }
  }

  public WebsiteTop25Render( ServletContext app, HttpSession session, ServletRequest request) {
  	this(null, app, session, request);
  }
  
  /**
   * Customization values replace the field defaults only when non-null. A non-numeric row count
   * makes Integer.valueOf throw NumberFormatException out of the constructor.
   */
  protected void initDefaults(WebsiteTop25Customization cust) {
  	m_cust = cust;
    super.initDefaults(m_cust);
    setSortColumn(3);
    setSortColumn(1);
    if (m_cust != null) {
      if(m_cust.getSelectedColumn() != null) {
        setSortColumnString(m_cust.getSelectedColumn());
      }
      if(m_cust.getSelectedTargets() != null) {
        m_tgts = m_cust.getSelectedTargets();
      }
      if(m_cust.getSelectedTimeframePageType() != null) {
        m_timeframe = m_cust.getSelectedTimeframePageType();
      }
      if(m_cust.getNumRowsDisplay() != null) {
        m_rowNum = (Integer.valueOf(m_cust.getNumRowsDisplay())).intValue();
      }
    }
    // Headers are rebuilt last because setSortColumnString may have changed m_selectedCol.
    setHeaders();
  }

  protected void initPageParams( WebsiteTop25Customization cust) {
    // With a null customization no request parameters are read and the base class pass is skipped,
    // so the three-argument constructor uses defaults only.
    if (cust == null) return;
    super.initPageParams(cust);

    String tmp = PortletUtil.getParameter(m_request, "em1191ws_sortby");
    // An unrecognised sort value leaves m_selectedCol unchanged, and the sort parameter never sets
    // the page-params flag.
    if (tmp != null) {
      if (tmp.equals("showAvg")) {
        m_selectedCol = COL_AVG;
      }else if (tmp.equals("showTotalTime")) {
        m_selectedCol = COL_TOTAL;
      }else if (tmp.equals("showMostHits")) {
        m_selectedCol = COL_HITS;
      }
      setHeaders();
    }

    tmp = PortletUtil.getParameter(m_request, "em1191ws_tgts");
    if (tmp != null && tmp.trim().length() > 0) {
      m_tgts = new Vector();
      // The comma-separated parameter replaces the whole target list rather than adding to it.
      BaseCustomization.parseTokensToVector(m_tgts, tmp, ",");
      setPageParamsFlag(true);
    }

    tmp = PortletUtil.getParameter(m_request, "em1191ws_rows");
    if (tmp != null && tmp.trim().length() > 0) {
      // Integer.valueOf throws NumberFormatException here for a non-numeric value; it is not
      // caught.
      m_rowNum = (Integer.valueOf(tmp)).intValue();
      setPageParamsFlag(true);
    }
    tmp = PortletUtil.getParameter(m_request, "em1191timepd");
    if (tmp != null && tmp.trim().length() > 0) {
      m_timeframe = tmp;
      setPageParamsFlag(true);
    }
  }

  /**
   * Produces six labels in display order: website, url, the selected metric, an empty label for
   * the bar column, then the other two metrics. generateTable writes cells in this same order for
   * each metric choice.
   */
  private void setHeaders() {
    m_headerLbl = new Vector<String>();
    m_headerLbl.addElement(PortletUtil.getString(m_rb, "WEBSITE"));
    m_headerLbl.addElement(PortletUtil.getString(m_rb, "URL"));
    if (m_selectedCol == COL_AVG) {
      m_headerLbl.addElement(PortletUtil.getString(m_rb, "AVG_RESPONSE_TIME_SEC"));
      m_headerLbl.addElement("");
      m_headerLbl.addElement(PortletUtil.getString(m_rb, "NUMBER_HITS"));
      m_headerLbl.addElement(PortletUtil.getString(m_rb, "TOTAL_USAGE_TIME_MIN"));
    }else if (m_selectedCol == COL_HITS) {
      m_headerLbl.addElement(PortletUtil.getString(m_rb, "NUMBER_HITS"));
      m_headerLbl.addElement("");
      m_headerLbl.addElement(PortletUtil.getString(m_rb, "AVG_RESPONSE_TIME_SEC"));
      m_headerLbl.addElement(PortletUtil.getString(m_rb, "TOTAL_USAGE_TIME_MIN"));
    }else {
      m_headerLbl.addElement(PortletUtil.getString(m_rb, "TOTAL_USAGE_TIME_MIN"));
      m_headerLbl.addElement("");
      m_headerLbl.addElement(PortletUtil.getString(m_rb, "AVG_RESPONSE_TIME_SEC"));
      m_headerLbl.addElement(PortletUtil.getString(m_rb, "NUMBER_HITS"));
    }
  }

  /**
   * Any value other than the hit or total keys, including an unknown one, falls back to COL_AVG,
   * unlike the request-parameter path, which keeps the current value.
   */
  private void setSortColumnString(String selectedColumn) {
    if(selectedColumn.equals("showMostHits")) {
      m_selectedCol = COL_HITS;
    } else {
      if(selectedColumn.equals("showTotalTime")) {
        m_selectedCol = COL_TOTAL;
      } else {
        m_selectedCol = COL_AVG;
      }
    }
  }

  protected String getSQL() {
    // The ten placeholders are bound by position in getData; parameters 9 and 10 are out
    // parameters.
    return "begin emd_mntr_user.getRowsByObjAndStat(?,?,?,?,?,?,?,?,?,?); end;";
  }

  /**
   * Any failure, including a non-String target in m_tgts, is only logged; m_tgtTable then stays
   * null and generateTable shows the no-data message.
   */
  protected void getData() {
    Connection conn = null;
    OracleCallableStatement sp = null;
    ResultSet rs = null;
    try {
      conn = ConnectionEngine.getConnection(m_app, m_session, m_request);
      String sql = getSQL();
      log(Priority.DEBUG, cat, "Generating SQL: " + sql);
      sp = (OracleCallableStatement) conn.prepareCall(sql);
      sp.clearParameters();
      String[] tmpTgts = new String[m_tgts.size()];
      for (int i=0; i<m_tgts.size(); i++) {
        tmpTgts[i] = (String)m_tgts.elementAt(i);
      }
      ArrayDescriptor desc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
      sp.setARRAY(1, new ARRAY(desc, conn, tmpTgts) );
      sp.setString(2, "website");
      sp.setString(3, m_timeframe);
      sp.setString(4, "latency");
      sp.setString(5, "byUrl");
      // Maps the selected metric to the procedure's sort key: average to showPerf, total to
      // showPerfTotalTime, hits to showLoad.
      String sortBy = "showPerf";
      if (m_selectedCol == COL_TOTAL) {
        sortBy = "showPerfTotalTime";
      }else if (m_selectedCol == COL_HITS) {
        sortBy = "showLoad";
      }
      sp.setString(6, sortBy);
      sp.setString(7, null);
      sp.setInt(8, 0);
      sp.registerOutParameter(9, OracleTypes.INTEGER);
      sp.registerOutParameter(10, OracleTypes.CURSOR);
      sp.executeQuery();
      rs = sp.getCursor(10);
      handleData(rs);
    }catch (Exception e) {
      log(Priority.ERROR, cat,"-- sql exception:" + e.toString());
      log(Priority.ERROR, cat,"-- sql exception:" + e.fillInStackTrace());
    }finally {
      JDBCUtil.close(conn, sp, rs);
    }
    log(cat, "Data fetch completed");
  }

  /**
   * Cursor columns are read by position; values are stored as strings, so a SQL null stays null in
   * the row.
   */
  protected void handleData(ResultSet rs) {
    m_tgtTable = new ArrayList();
    int rowCount = 0;
    int max = BAR_WIDTH;
    float tmpMax = new Float(0).floatValue();
    log(cat,"Handling Data");
    try {
	    rs.setFetchSize (100);
      // Reading stops once m_rowNum rows are kept; with the default of 25, any later cursor rows
      // are ignored.
      while (rs != null && rs.next() && rowCount < m_rowNum) {
        rowCount++;
        ArrayList row = new ArrayList();

        row.add(rs.getString(10));//target display name
        row.add(rs.getString(2));//url
        row.add(rs.getString(5));//avg response
        row.add(rs.getString(4));//num hits
        row.add(rs.getString(9));//total response time
        // bar width is scaled against the first (top) row's value
        if (m_selectedCol == COL_AVG) {
          // tmpMax is set from the first row's value of the selected metric. For example, if the
          // first value is 4.0, a later value of 1.0 gives (1/4)*150 = 37.5, cast to 37. If the
          // first value is 0, the division is 0/0, which gives NaN and casts to width 0. tmpMax
          // stays 0 and is captured again on the next row.
          if (tmpMax == new Float(0).floatValue()) tmpMax = rs.getFloat(5);
          row.add(String.valueOf(((int)((rs.getFloat(5)/tmpMax)*max))));
        }else if (m_selectedCol == COL_HITS) {
          if (tmpMax == new Float(0).floatValue()) tmpMax = rs.getFloat(4);
          row.add(String.valueOf(((int)((rs.getFloat(4)/tmpMax)*max))));
        }else {
          if (tmpMax == new Float(0).floatValue()) tmpMax = rs.getFloat(9);
          row.add(String.valueOf(((int)((rs.getFloat(9)/tmpMax)*max))));
        }
        m_tgtTable.add(row);
      }
      log(cat, "Closing Result Set");
    }catch (SQLException e) {
      log(Priority.ERROR, cat,"Error in handling: " + e.toString());
      log(Priority.ERROR, cat,"Error in handling: " + e.fillInStackTrace());
    }finally {
      JDBCUtil.close(rs);
    }
  }

  public int[] getColumnTypes() {
    // Six columns normally, five when the website column is hidden; every type is 0 except the bar
    // column, which gets 101.
    int[] types = new int[m_headerLbl.size()];
    if (!showWebsiteColumn()) {
      types = new int[m_headerLbl.size()-1];
    }
    for (int i=0; i<types.length; i++) {
    	types[i] = 0;
    }
    // the bar image column follows the url and value columns
    if (showWebsiteColumn()) {
    	types[3] = 101;
    }else {
    	types[2] = 101;
    }
  	return types;
  }

  /**
   * ready is false only when the table is built in this call; only that newly built table is
   * cached at the end.
   */
  public void generateTable() {
    boolean ready = true;

    if (m_table == null) {
      ready = false;
      m_table = new TableUIDataSourceImpl(getColumnTypes());
      // With no rows, the freshly made table is replaced by a one-column table holding a message.
      // The method returns before comparators are set or the table is cached.
      if (m_tgtTable == null || m_tgtTable.size() <= 0) {
        setDataFound(false);
        m_table = new TableUIDataSourceImpl(new int[] {0});
        StringBuffer errorMsg = new StringBuffer(120);
        // Message priority: page parameters set, then a customized portlet, then the generic
        // message.
        if(isPageParamsSet()) {
          errorMsg.append(PortletUtil.getString(m_rb, "NO_DATA_PAGE_PARAMS_SET"));
        } else {
          if(m_cust != null && m_cust.isCustomized()) {
            errorMsg.append(PortletUtil.getString(m_rb, "NO_DATA_CUSTOMIZED"));
          } else {
            errorMsg.append(PortletUtil.getString(m_rb, "NO_DATA"));
          }
        }
        m_table.addRows(1);
        m_table.setDataAt(0,0,errorMsg.toString());
        return;
      }
      setBaseLink(URLUtil.getLink(m_request));
      m_table.addRows(m_tgtTable.size());
      for (int i=0; i<m_tgtTable.size(); i++) {
        ArrayList row = (ArrayList)m_tgtTable.get(i);
        int idx = 0;
        if (showWebsiteColumn()) {
          m_table.setDataAt(i, idx++, row.get(0));//website
        }
        m_table.setDataAt(i, idx++, row.get(1));//url
        String imageText = "";
        String valueText = "";
        String valueText2 = "";
        HTMLImage img;
        if (m_selectedCol == COL_AVG) {
          imageText = (String)row.get(2);
          valueText = (String)row.get(3);
          valueText2 = (String)row.get(4);
          img = new HTMLImage(ImageFilenames.getFilePath("bar2.gif", getBaseLink()));
          img.setProperty("HEIGHT", String.valueOf(BAR_HEIGHT));
          img.setProperty("WIDTH", (String)row.get(5));
        }else if (m_selectedCol == COL_HITS) {
          imageText = (String)row.get(3);
          valueText = (String)row.get(2);
          valueText2 = (String)row.get(4);
          img = new HTMLImage(ImageFilenames.getFilePath("bar2.gif", getBaseLink()));
          img.setProperty("HEIGHT", String.valueOf(BAR_HEIGHT));
          img.setProperty("WIDTH", (String)row.get(5));
        }else {
          imageText = (String)row.get(4);
          valueText = (String)row.get(2);
          valueText2 = (String)row.get(3);
          img = new HTMLImage(ImageFilenames.getFilePath("bar2.gif", getBaseLink()));
          img.setProperty("HEIGHT", String.valueOf(BAR_HEIGHT));
          img.setProperty("WIDTH", (String)row.get(5));
        }
        // The selected metric's text goes in its own column and again in the bar column beside the
        // image, whose width was computed in handleData.
        m_table.setDataAt(i,idx++, imageText);
        m_table.setImageAt(img.getSource(), i, idx);
        m_table.setDataAt(i,idx++, imageText);
        m_table.setDataAt(i,idx++, valueText);
        m_table.setDataAt(i,idx++, valueText2);
      }
      // The website label is dropped only after the rows are written, so the header count matches
      // the four or five cells written per row.
      if (!showWebsiteColumn()) {
        m_headerLbl.remove(0);
      }
      String[] headerText = new String[m_headerLbl.size()];
      m_headerLbl.copyInto(headerText);
      m_table.setColumnNames(headerText);
      setDataFound(true);
    }
    // The first two columns get string comparators and the later ones float comparators; each
    // column is also given sorting status 1.
    int idx = 0;
    m_table.setComparator(idx++, new StringComparator(0, true));
    m_table.setColumnSortingStatus(idx-1, 1);
    m_table.setComparator(idx++, new StringComparator(1, true));
    m_table.setColumnSortingStatus(idx-1, 1);
    for (int i=2; i<getColumnTypes().length; i++) {
      m_table.setComparator(idx++, new FloatComparator(i, true));
      m_table.setColumnSortingStatus(idx-1, 1);
    }
    handleEvent();
    if (ready == false) {
      cacheTable(m_table);
    }
  }

  /**
   * Hidden when exactly one target is selected or nothing was fetched. An empty fetched table
   * shows it. Otherwise it is shown only if some row's name differs from the first row's; for
   * example, names A, A, B return true at the third row.
   */
  public boolean showWebsiteColumn() {

    if (m_tgts.size() == 1) {
      return false;
    }
    if (m_tgtTable == null) {
      return false;
    }
    String websiteName = "";
    if (m_tgtTable.size() > 0) {
      websiteName = (String)((ArrayList)m_tgtTable.get(0)).get(0);
      for (int i=1; i<m_tgtTable.size(); i++) {
        String myName = (String)((ArrayList)m_tgtTable.get(i)).get(0);
        if (websiteName.equals(myName) == false) {
          return true;
        }
      }
    }else {
      return true;
    }
    return false;
  }

  /**
   * When the website column is hidden, the shared website name becomes the title instead;
   * otherwise the title is empty.
   */
  public String getTableTitle() {
    if (m_tgtTable == null) {
      return "";
    }
    if (showWebsiteColumn() == false && m_tgtTable.size() > 0) {
      return (String)((ArrayList)m_tgtTable.get(0)).get(0);
    }
    return "";
  }
}
