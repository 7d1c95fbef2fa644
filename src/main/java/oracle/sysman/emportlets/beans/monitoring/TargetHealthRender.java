package oracle.sysman.emportlets.beans.monitoring;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emportlets.beans.util.FloatMultiComparator;
import oracle.sysman.emportlets.beans.util.PortletUtil;
import oracle.sysman.emportlets.beans.util.StringComparator;
import oracle.sysman.emportlets.beans.util.URLUtil;
import oracle.sysman.emportlets.beans.util.dataSource.MetricColumnData;
import oracle.sysman.emportlets.beans.util.dataSource.TargetData;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Priority;

/**
 * This Renderer is responsible for handling the Target Health data and display
 * 
 */
public class TargetHealthRender extends BaseRender
{

  /** Default target type on which the metrics need to be displayed. */
  private static final String         DEFAULT_TARGET_TYPE = "oracle_database";

  /** Metric Headers */
  private Vector                      m_headerLbl;

  /** Target GUIDs */
  private Vector                      m_tgts;

  /** Metrics to be reported. */
  private Vector                      m_metrics;

  /** Columns within Metrics to be reported. */
  private Vector                      m_columns;

  /** Target Type */
  private String                      m_ttype;

  private TargetHealthCustomization   m_cust;

  /** Logging identifier */
  private String                      cat                   = "emportlets.beans.monitoring.TargetHealthRender";

  /** Constructor to initialize with no customization data. */
  public TargetHealthRender(ServletContext ctxt, HttpSession ses, ServletRequest req)
  {
    super(ctxt, ses, req);
  }

  /** Constructor to initialize with the customization data. */
  public TargetHealthRender(TargetHealthCustomization cust, ServletContext ctxt, HttpSession ses, ServletRequest req)
  {
    // initDefaults must run before initPageParams so that request parameters override the saved
    // customization values it loads.
    super(ctxt, ses, req);
    initDefaults(cust);
    initPageParams(cust);
    // Data is queried only when initTable() returns false and the customization is marked as
    // customized.
    if (initTable() == false)
    {
      if (cust.isCustomized())
        getData();
    }
  }

  /**
   * Get the name of the target type selected for display.
   * 
   * @return target type selected for display.
   */
  public String getSelectedTargetType()
  {
    return m_ttype;
  }

  /**
   * Get the list of targets currently selected for display.
   * 
   * @return list of targets currently selected for display.
   */
  public Vector getSelectedTargets()
  {
    return m_tgts;
  }

  /**
   * Get the list of metrics selected for display. Uses the column name in
   * parentheses.
   * 
   * @return list of metricColumns currently selected for display.
   */
  public Vector getSelectedMetrics()
  {
    // m_metrics and m_columns are index-aligned, so entry i of both forms one pair; for example
    // "Load" and "cpu" give "Load (cpu)".
    Vector rv = new Vector();
    StringBuffer sb = null;
    for (int i = 0; i < m_metrics.size(); i++)
    {
      // <metric_name> (<column name>)
      sb = new StringBuffer(((String) m_metrics.elementAt(i)).length() + ((String) m_columns.elementAt(i)).length() + 4);
      sb.append((String) m_metrics.elementAt(i));
      sb.append(" (");
      sb.append((String) m_columns.elementAt(i));
      sb.append(")");
      rv.addElement(sb.toString());
    }
    return rv;
  }

  public TargetHealthCustomization getTargetHealthCustomization()
  {
    TargetHealthCustomization cust = new TargetHealthCustomization();
    cust.setSelectedTargets(m_tgts);
    cust.setSelectedMetrics(getSelectedMetrics());
    return cust;
  } // getTargetHealthCustomization()

  /** Initialize the default values for Target Health portlet Render */
  protected void initDefaults(TargetHealthCustomization cust)
  {
    m_cust = cust;
    super.initDefaults(cust);
    // Starts as an empty vector, so an absent target list means no target restriction.
    m_tgts = new Vector();
    if ((cust != null) && (cust.getSelectedTargets() != null))
      m_tgts = cust.getSelectedTargets();

    if ((cust != null) && (cust.getInternalTargetType() != null))
      m_ttype = cust.getInternalTargetType();
    else
      m_ttype = DEFAULT_TARGET_TYPE;

    // To be on the safer side, allocate the vector first and then check
    m_metrics = new Vector();
    m_columns = new Vector();
    m_headerLbl = new Vector();

    Vector mets = null;
    if (cust != null && cust.getSelectedMetrics() != null)
      mets = cust.getSelectedMetrics();
    if ((mets != null) && (mets.size() > 0))
    {
      String disp = null;
      String m = null;
      String c = null;
      for (int i = 0; i < mets.size(); i++)
      {
        disp = (String) mets.elementAt(i);
        m = BaseCustomization.getMetricFromDisplay(disp).trim();
        c = BaseCustomization.getColumnFromDisplay(disp).trim();

        m_metrics.addElement(m);
        m_columns.addElement(c);
      }
      addColumnHeaders();
    }

    // Any value other than "true" hides the legend; without a customization the inherited default
    // stays.
    if (cust != null && !cust.getShowLegend().equals("true"))
      setShowLegend(false);
  }

  /** Override the customization values with the page parameters */
  protected void initPageParams(TargetHealthCustomization cust)
  {
    // Nothing to do without customization
    if (cust == null)
      return;

    // Get the Common Page params first
    super.initPageParams(cust);

    // Assign values for all customizatiion parameters
    String tgts = PortletUtil.getParameter(m_request, "em1191th_tgts");

    // The targets parameter is comma-separated and replaces the customized list only when it is
    // not blank.
    if (tgts != null && tgts.trim().length() > 0)
    {
      m_tgts = new Vector();
      BaseCustomization.parseTokensToVector(m_tgts, tgts, ",");
    }
    tgts = PortletUtil.getParameter(m_request, "em1191th_type");
    // An absent type parameter keeps the customized type, while a present but blank one resets it
    // to the default.
    if (tgts != null)
    {
      if (tgts.trim().length() > 0)
        m_ttype = tgts;
      else
        m_ttype = DEFAULT_TARGET_TYPE;
    }

    String mets = PortletUtil.getParameter(m_request, "em1191th_mets");
    String colm = PortletUtil.getParameter(m_request, "em1191th_metcols");

    // Metrics and columns are replaced together and only when both are non-blank, keeping the
    // vectors aligned. The two lists pair up by position, so they must have the same number of
    // entries.
    if ((mets != null && colm != null) && (mets.trim().length() > 0 && colm.trim().length() > 0))
    {
      m_metrics = new Vector();
      m_columns = new Vector();
      m_headerLbl = new Vector();

      BaseCustomization.parseTokensToVector(m_metrics, mets, ",");
      BaseCustomization.parseTokensToVector(m_columns, colm, ",");
      addColumnHeaders();
    }

    String showLegendStr = PortletUtil.getParameter(m_request, "em1191th_showlegend");
    if (showLegendStr != null && !showLegendStr.equals("true"))
    {
      setShowLegend(false);
    }
  } // initPageParams

  /** Obtain the SQL Statement to get the Target Health Information */
  protected String getSQL()
  {
    return SQLStatements.getTargetMetricView(m_ttype, m_tgts, m_metrics, m_columns);
  } // getSQL()

  /** The Result set SQL statement should generate data in the Appropriate format */
  protected void handleData(ResultSet rset)
  {
    log(cat, "Handling Data");
    int iCntr = 0;
    // Starts as " " so that the first row always opens a new target.
    String before = " ";
    int mCounter = 0;
    int tCounter = 0;
    try
    {
      TargetData target = null;
      rset.setFetchSize(100);
      // Rows must arrive grouped by target GUID. A new TargetData is started whenever the GUID
      // differs from the previous row, so an ungrouped result would add the same target more than
      // once.
      while ((rset != null) && (rset.next()))
      {
        iCntr++;

        String tgtGUID = rset.getString(3);
        MetricColumnData mData = new MetricColumnData(rset.getString(6));
        mData.setDisplayName(rset.getString(7));
        mData.setGuid(rset.getString(8));
        mData.setMetricName(rset.getString(9));
        mData.setMetricDisplayName(rset.getString(10));
        mData.setCurStatus(rset.getInt(13));
        String val = rset.getString(14);
        if (val != null)
          val = val.trim();
        mData.setCurValue(val);
        mData.setShortName(rset.getString(11));
        mData.setIsForSummary(rset.getString(12));
        mData.setWarningThreshold(rset.getString(16));
        mData.setCriticalThreshold(rset.getString(17));

        // Check if this metric is already there, if not add
        boolean add = true;
        // Metric/column pairs returned by the query but not yet known are appended, so their cells
        // get a header. A pair that is already present is never added twice.
        for (int i = 0; i < m_metrics.size(); i++)
        {
          if (m_metrics.elementAt(i).equals(mData.getMetricName()) && m_columns.elementAt(i).equals(mData.getName()))
          {
            add = false;
          }
        }
        if (add)
        {
          m_metrics.addElement(mData.getMetricName());
          m_columns.addElement(mData.getName());
          m_headerLbl.addElement(mData.getShortName());
        }

        if (before.equals(tgtGUID))
        {
          // Values that are null or the literal text "null" are not attached, so the cell later
          // shows "-".
          if (mData.getCurValue() != null && !mData.getCurValue().equalsIgnoreCase("null"))
          {
            target.addMetric(mData);
            mCounter++;
          }
        }
        else
        {
          tCounter++;
          target = new TargetData(rset.getString(1));
          target.setGuid(tgtGUID);
          target.setType(rset.getString(2));
          target.setDisplayName(rset.getString(4));
          target.setDisplayType(rset.getString(5));
          target.setCurStatus(rset.getInt(15));
          if (mData.getCurValue() != null && !mData.getCurValue().equalsIgnoreCase("null"))
          {
            target.addMetric(mData);
          }
          m_targets.addRow(target);
          before = tgtGUID;
        }
      }
      log(cat, "Closing Result Set");
    }
    catch (SQLException e)
    {
      log(Priority.ERROR, cat, "Error in handling: " + e.toString());
      log(Priority.ERROR, cat, "Error in handling: " + e.fillInStackTrace());
    }
    finally
    {
      // The result set is closed even after an SQLException. Targets already added by then stay in
      // m_targets.
      JDBCUtil.close(rset);
    }
    log("Total Rows: " + iCntr + ", Targets: " + tCounter + ", Metrics: " + mCounter);
  } // handleData()

  /**
   * Get the default column types in an array. For Target Health, the first two
   * columns hold the target name and status, the rest hold the metric values.
   */
  public int[] getColumnTypes()
  {
    // Create a flexible number of columns
    int nCol = 2 + m_metrics.size();
    int[] ct = new int[nCol];

    ct[0] = 100;
    ct[1] = 101;
    for (int i = 2; i < ct.length; i++)
      ct[i] = 103;

    return ct;
  } // getColumnTypes()

  /** Generate the Table Data for the target. Use this if you are caching the table. */
  public void generateTable()
  {
    boolean fromCache = true;
    // A non-null m_table is a cached table. Only the comparators and the event handler run on it,
    // and it is not cached again.
    if (m_table == null)
    {
      fromCache = false;
      // Create a flexible number of columns
      if (m_targets != null)
      {
        // When more targets came back than were selected, the list is rebuilt from the result
        // names in the row loop.
        if (m_targets.getTargetCount() > m_tgts.size())
          m_tgts = new Vector();
        m_table = new TableUIDataSourceImpl(getColumnTypes());
        // Every metric column holds two items: the value at item 0 and the severity icon at item
        // 1.
        for (int i = 2; i < getColumnTypes().length; i++)
        {
          m_table.setItemCount(i, 2);
          m_table.setItemType(i, 0, 100);
          m_table.setItemType(i, 1, 102);
        }
      }

      // With no targets, a one-column message table is returned uncached. The page-parameter
      // message takes priority over the customized one.
      if (m_targets == null || m_targets.getTargetCount() <= 0)
      {
        setDataFound(false);
        // No Data found for the targets of this type
        // Generate Error Table with just one column
        int[] ct = new int[1];
        ct[0] = 0;
        m_table = new TableUIDataSourceImpl(ct);
        StringBuffer sb = new StringBuffer(120);
        if (isPageParamsSet())
        {
          sb.append(PortletUtil.getString(m_rb, "NO_DATA_PAGE_PARAMS_SET"));
        }
        else if (m_cust.isCustomized())
        {
          sb.append(PortletUtil.getString(m_rb, "TARGET_SUMMARY_NO_DATA", new String[] { m_ttype }));
        }
        else
        {
          sb.append(PortletUtil.getString(m_rb, "NO_DATA"));
        }
        m_table.addRows(1);
        m_table.setDataAt(0, 0, sb.toString());
        return;
      }

      setBaseLink(URLUtil.getLink(m_request));

      // And Populate it with the data stored
      String guid = null;
      String curVal = null;
      int status;
      int k = 0;
      int mc = 0;
      boolean showRow = true;
      Iterator it = m_targets.getTargets().keySet().iterator();

      while (it.hasNext())
      {
        // A row is added for every target, but k advances only for kept rows. A dropped row is
        // removed, and the next target reuses index k.
        m_table.addRows(1);
        guid = (String) it.next();
        TargetData tData = m_targets.getTarget(guid);
        // m_tgts grows by one name per target until it matches the target count.
        if (m_targets.getTargetCount() > m_tgts.size())
          m_tgts.add(tData.getName());

        mc = 0;
        //Column: 0
        m_table.setDataAt(k, mc, tData.getDisplayName());
        if (isShowLinks())
          m_table.setUrlAt(getTargetLink(tData), k, mc);
        //Column: 1
        mc++;
        m_table.setImageAt(ImageFilenames.getFilePath(MetricUtil.getAvailShortIconSource(tData.getCurStatus()), getBaseLink(), ""), k, mc);
        m_table.setShortDescAt(MetricUtil.getAvailabilityLabel((HttpServletRequest) m_request, tData.getCurStatus()), k, mc);
        m_table.setDataAt(k, mc, String.valueOf(tData.getCurStatus()));
        //Col: 2 onwards
        mc++;
        int desc = -1;
        boolean goForAlert = false;
        // Every branch advances mc exactly once, so metric i always lands in column i + 2.
        for (int i = 0; i < m_metrics.size(); i++)
        {
          String m = (String) m_metrics.elementAt(i);
          String col = (String) m_columns.elementAt(i);
          MetricColumnData tmpdata = null;

          try
          {
            tmpdata = m_targets.getMetric(guid, m, col);
          }
          catch (NullPointerException npe)
          {
            // A NullPointerException from the lookup is treated as the metric not being reported
            // for this target.
            tmpdata = null;
          }

          // Target status is 0, leave all metric columns empty
          if (tData.getCurStatus() == 0)
          {
            m_table.setDataAt("", k, mc, 0);
            mc++;
            if (tmpdata != null)
            {
              m_headerLbl.setElementAt(tmpdata.getShortName(), i);
            }
          }
          else if (tmpdata != null)
          {
            desc = -1;
            String link = null;
            if (isShowLinks())
              link = getMetricLink(tmpdata, tData);
            // Update the display stubs
            m_headerLbl.setElementAt(tmpdata.getShortName(), i);

            // Tooltip: target, metric, short name and current value
            StringBuffer tip = new StringBuffer(tData.getDisplayName().length() + tmpdata.getMetricDisplayName().length() + tmpdata.getShortName().length()
                + tmpdata.getCurValue().length() + 5);
            tip.append(tData.getDisplayName());
            tip.append(" \n");
            tip.append(tmpdata.getMetricDisplayName());
            tip.append("(");
            tip.append(tmpdata.getShortName());
            tip.append("): ");
            tip.append(tmpdata.getCurValue());

            //Updating Status Changes
            status = tmpdata.getCurStatus();
            // Statuses 20 and 25 mark the row as having an alert for the alert-only filter.
            if (status == 20 || status == 25)
              goForAlert = true;
            curVal = tmpdata.getCurValue();

            desc++;
            m_table.setDataAt(curVal, k, mc, desc);
            if (isShowLinks())
              m_table.setUrlAt(link, k, mc, desc);
            desc++;
            m_table.setImageAt(ImageFilenames.getFilePath(MetricUtil.getSeverityIconSource(status), getBaseLink(), ""), k, mc, desc);
            m_table.setImageWidthAt("16", k, mc, desc);
            m_table.setImageHeightAt("16", k, mc, desc);
            m_table.setShortDescAt(tip.toString(), k, mc, desc);
            if (isShowLinks())
              m_table.setUrlAt(link, k, mc, desc);
            mc++;
          }
          else
          {
            //Does Not Report this value
            m_table.setDataAt("-", k, mc, 0);
            mc++;
          }
        }
        showRow = showRowInTable(goForAlert);

        // Rows that are not shown are removed again
        if (showRow)
          k++;
        else
          m_table.removeRowAt(k);
      } // while(targets)

      // If there are no rows created eventually
      if (m_table.getRowCount() <= 0)
      {
        setDataFound(false);
        // No Data row found for the targets of this type with the requested condition
        StringBuffer sb = new StringBuffer(120);
        sb.append(PortletUtil.getString(m_rb, "TARGET_SUMMARY_NO_ALERTS", new String[] { m_ttype }));
        // Generate Error Table with just one column
        int[] ct = new int[1];
        ct[0] = 0;
        m_table = new TableUIDataSourceImpl(ct);
        m_table.addRows(1);
        m_table.setDataAt(0, 0, sb.toString());
        return;
      }

      // Inserted only after all setElementAt(i) calls, because inserting earlier would shift the
      // metric header indexes by two.
      m_headerLbl.insertElementAt(PortletUtil.getString(m_rb, "TARGET_NAME"), 0);
      m_headerLbl.insertElementAt(PortletUtil.getString(m_rb, "STATUS"), 1);

      // Update the Headers
      String[] mH = new String[m_headerLbl.size()];
      m_headerLbl.copyInto(mH);
      m_table.setColumnNames(mH);
      // Flag that the data was found
      setDataFound(true);
    } // !fromCache

    // Set the comparator and sorting status of each column
    for (int i = 0; i < m_table.getColumnCount(); i++)
    {
      // The name and status columns sort as strings, and the metric columns use
      // FloatMultiComparator.
      if (i < 2)
        m_table.setComparator(i, new StringComparator(i, true));
      else
        m_table.setComparator(i, new FloatMultiComparator(i, true));
      m_table.setColumnSortingStatus(i, 1);
    }

    // Invoke the EventHandler
    handleEvent();

    if (!fromCache)
      cacheTable(m_table);
  } // generateTable()

  /*
   * Decide whether a row is shown. If the "only targets in alerts" option is
   * selected, only rows with alerts are shown, else all rows are shown.
   * 
   * @param hasAlertsCurrent Flag indicating if the row has a critical or
   *            warning alert.
   * @return showRow Flag that indicates if the row should be displayed.
   */
  private boolean showRowInTable(boolean hasAlertsCurrent)
  {
    boolean showRow = true;
    // Returns true for flag 1 with an alert, for no customization, for flag 0 and for any other
    // flag value. Only flag 1 without an alert hides the row.
    if (m_cust != null && m_cust.getOnlyTargetsInAlertFlag() == 1 && hasAlertsCurrent)
    {
      return true;
    }
    else if (m_cust == null || m_cust.getOnlyTargetsInAlertFlag() == 0)
    {
      return true;
    }
    else if (m_cust.getOnlyTargetsInAlertFlag() == 1 && !hasAlertsCurrent)
    {
      return false;
    } // end of else if

    return showRow;
  } // showRowInTable()

  /** Add a column label to the Header Vector */
  private void addColumnHeaders()
  {
    for (int i = 0; i < m_metrics.size(); i++)
    {
      String m = (String) m_metrics.elementAt(i);
      String c = (String) m_columns.elementAt(i);
      // At most 4 characters
      int x = 4;
      int y = 4;
      if (m.length() < 4)
        x = m.length();
      if (c.length() < 4)
        y = c.length();
      // Calculate Stubs and update into the headers vector
      StringBuffer hLbl = new StringBuffer(m.substring(0, x) + ":" + c.substring(0, y));
      m_headerLbl.addElement(hLbl.toString());
    }
  }

  /**
   * Generate the link to the metric details page for the metric column and
   * related target.
   *
   * @param metric Metric Data Object for which the link is to be generated
   * @param target Target Data Object to which this metric belongs
   * @return URL to the Metric details page
   */
  public String getMetricLink(MetricColumnData metric, TargetData target)
  {
    HashMap params = new HashMap();

    params.put("metricColumn", metric.getName());
    params.put("metric", metric.getMetricName());
    params.put("type", target.getType());
    params.put("target", target.getName());
    // The link always asks for the daily time period.
    params.put("timePeriod", "byDay");
    String webserver = URLUtil.getWebserver(m_request);
    // The console link is made absolute by prefixing the web server, then passed through
    // getSSOLink.
    StringBuffer sb = new StringBuffer(webserver.length() + 35);
    sb.append(webserver);
    sb.append(URLUtil.getConsoleLink(m_app, m_request, "METRIC_DETAILS", params));
    return URLUtil.getSSOLink(m_request, sb.toString());
  }

} // end TargetHealthRender
