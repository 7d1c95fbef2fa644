/*
 * Loads one policy rule's text and its violation rows for a single target from the repository, and
 * turns them into a sortable, paged table with an ignore checkbox on each row. A caller first sets
 * the target name and type, the rule name and, optionally, an Oracle home location and the
 * show-ignored choice. initialize(PageInfo) then runs three queries: rule text, date range and
 * per-column violation values. It pivots the value rows into one DictionaryData per violation,
 * builds column metadata via initializeTableInfo, and resolves link templates through
 * getValueUrlDest. getTableBean renders from that shared state, processCheckBoxAt edits the
 * "ignored" flags, and updateViolationIgnoreState writes changed flags back and calls initialize
 * again.
 */
package oracle.sysman.eml.ecm.policy;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.collection.DataObjectListNodeList;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.policy.util.PolicyMsg;
import oracle.sysman.eml.ecm.policy.util.PolicyUtil;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Shared state runs in one direction: setters fill the filters, initialize fills the rule fields,
 * m_violationlist and the column arrays, and the table, paging and checkbox methods read them;
 * setStartIndex, getViolationListColHeaderData and updateViolationIgnoreState dereference
 * m_violationlist without a null check, so initialize must run first.
 */
public class RuleDrilldownBean {
  private Locale    m_locale                        = null;
  /**
   * m_showIgnoredChoice is the user's pending choice; only m_showIgnored feeds the queries, and
   * syncShowIgnored copies the choice across before the next initialize.
   */
  private boolean   m_showIgnoredChoice             = false;
  private boolean   m_showIgnored                   = false;
  private String    m_ruleName                      = "";
  private String    m_targetName                    = "";
  private String    m_targetType                    = "";
  /**
   * Null or empty means no home filter; any other value adds a join that keeps only violation rows
   * whose HOME_LOCATION value equals it.
   */
  private String    m_oracleHomeLocation            = "";
  private String    m_category                      = "";

  // these are Rule members
  public  String    rule_name                       = "";
  public  int       priority                        = 0;
  /**
   * Both dates hold the raw strings the driver returns for the MAX/MIN query; getFormattedDate
   * parses them again on each read.
   */
  public  String    last_evaluation                 = "";  // date
  public  String    non_compliant_since             = "";  // date
  public  String    description                     = "";
  public  String    impact_of_problem               = "";
  public  String    recommendation                  = "";

  // impacted targets table
  public  int       numColumns                      = 0;
  /**
   * initializeTableInfo allocates these arrays with numColumns entries; entries 0 to numColumns -
   * EXTRA_COLUMNS - 1 describe value columns in column-position order.
   */
  public  String[]  names                           = null;
  public  String[]  displayNames                    = null;
  public  int[]     types                           = null;
  public  String[]  urls                            = null;
  public  boolean[] isVisibleFlags                  = null;
  public  Vector    values                          = new Vector ();
  /**
   * For 3 value columns initializeTableInfo sets ignored_col 3, ignored_by_col 4 and row_id_col 5;
   * the first two are the sort indexes of the checkbox and ignored-by columns.
   */
  public  int       ignored_col                     = 0;
  public  int       ignored_by_col                  = 0;
  public  int       row_id_col                      = 0;
  /**
   * Keys are column name + saved-row index + token index, for example "HOST" + 2 + 0 gives
   * "HOST20", and values are single comma-separated tokens; getValueUrlDest reads them to fill
   * link placeholders.
   */
  private HashMap   m_urlMap                        = null;
  /**
   * One-based first row shown; list start indexes are this value minus one.
   */
  private int       m_currentViolationlistTableVal  = 1;
  private GenDataObjectList m_violationlist         = null;
  private ColumnInfo[] columnInfoArray              = null;

  private static Category logger = Category.getInstance("em.ecm.policy.drilldownbean");

  /**
   * The ignore checkbox column and the ignored-by column, appended after the value columns.
   */
  private static final int EXTRA_COLUMNS = 2;

  /**
   * Logs the stacktrace for an exception/error without raising any exceptions
   */
  protected static void logException(Throwable e)
  {
    // The stack trace goes into an in-memory buffer so it is logged as one error entry instead of
    // being written to standard error.
    StringWriter sw = new StringWriter(1000);
    e.printStackTrace(new PrintWriter(sw));
    logger.error(sw.toString());
  }

  public RuleDrilldownBean(Locale locale)
  {
    m_locale = locale;
  }

  public String getTitle()
  {
    // Formats the localized title pattern with the rule's display name, which stays empty until
    // initialize finds the rule.
    ResourceBundle rb = ResourceBundle.getBundle(PolicyMsg.class.getName(), m_locale);
    MessageFormat mf = new MessageFormat(rb.getString("POLICY_RULEDRILLOWN_TITLE"));
    return mf.format(new String [] { getRuleName() });
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setRuleName(String ruleName) { m_ruleName = ruleName; }

  public void setOracleHomeLocation(String OracleHomeLocation) { m_oracleHomeLocation = OracleHomeLocation; }

  public String getOracleHomeLocation() { return m_oracleHomeLocation; }

  public void setCategory(String category) { m_category = category; }

  public String getCategory() { return m_category; }

  public void setStartIndex(int startIndex, boolean paginated)
  {
    // startIndex is one-based; when paginated is false the block is 10 rows, when true the block
    // spans every row in the list.
    m_currentViolationlistTableVal = startIndex;
    m_violationlist.setStart(m_currentViolationlistTableVal - 1);
    if (!paginated)
      m_violationlist.setBlockSize(10);
    else
      m_violationlist.setBlockSize(m_violationlist.getMax());
  }

  public DataObjectList getViolationListData()   { return m_violationlist; }

  public DataObjectList getViolationListColHeaderData()   { return m_violationlist.getColumnData(); }

  public void initialize(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext servletContext = pageInfo.getServletContext();
    OracleConnection connection = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    // Each call replaces the list, so sort order and checkbox edits not yet saved by
    // updateViolationIgnoreState are dropped.
    m_violationlist = new GenDataObjectList();
    m_currentViolationlistTableVal = 1;

    try
    {
      connection = TrackUtilities.getConnection(servletContext, request);
      
      // When no rule matches, the rule fields keep their previous values.
      ps = connection.prepareStatement
        ("SELECT r.display_id, r.rule_name, r.priority, r.description, r.impact_of_problem, r.recommendation " +
         "FROM mgmt_policy_rule r " +
         "WHERE r.rule_name = ? ");
      ps.setString(1, m_ruleName);
      rs = ps.executeQuery();
      if (rs.next())
      {
        String displayid = rs.getString(1);
        // Each text column goes through PolicyUtil.getPolicyDisplayText with the display id and a
        // suffix, so the four fields can come back localized for m_locale.
        rule_name = PolicyUtil.getPolicyDisplayText(rs.getString(2), displayid, "_NAME", m_locale);
        priority = rs.getInt(3);
        description = PolicyUtil.getPolicyDisplayText(rs.getString(4), displayid, "_DESC", m_locale);
        impact_of_problem = PolicyUtil.getPolicyDisplayText(rs.getString(5), displayid, "_IMPACT", m_locale);
        recommendation = PolicyUtil.getPolicyDisplayText(rs.getString(6), displayid, "_RECOM", m_locale);
      }
      rs.close();
      ps.close();

      // The same test picks the third query's SQL text, so parameter 6 is bound exactly when the
      // SQL contains a sixth placeholder.
      boolean hasOracleHome = (getOracleHomeLocation() != null) && !getOracleHomeLocation().equals("");
      // Aggregates over every matching violation row: the newest last_date becomes the last
      // evaluation and the oldest initial_date the non-compliant-since date.
      ps = connection.prepareStatement
        ("SELECT max(vr.last_date) as last_date, min(vr.initial_date) as initial_date " +
         "FROM mgmt_targets t, mgmt_policy_rule r, mgmt_policy_violations v, mgmt_policy_violation_rows vr" +
         (hasOracleHome ? ", mgmt_policy_violation_values vv" : "") +
         " WHERE t.target_name = ? and t.target_type = ? " +
         "and r.rule_name = ? " +
         "and v.rule_id = r.rule_id " +
         "and v.target_guid = t.target_guid " +
         "and v.violation_id = vr.violation_id " +
           "and nvl(ignored_flag, 'N') in (?, ?)" +
         (hasOracleHome ? " and vr.row_id = vv.row_id " +
                          "and vv.column_name = 'HOME_LOCATION' " +
                          "and vv.column_value = ?" : "")
        );

      ps.clearParameters();
      ps.setString(1, m_targetName);
      ps.setString(2, m_targetType);
      ps.setString(3, m_ruleName);
      // Binding "N" twice keeps only non-ignored rows; with m_showIgnored the pair is "N","Y" and
      // ignored rows are included too.
      ps.setString(4, "N");
      ps.setString(5, m_showIgnored ? "Y" : "N");
      if (hasOracleHome)
        ps.setString(6, getOracleHomeLocation());

      rs = ps.executeQuery();
      // MAX and MIN without GROUP BY yield a row even when nothing matches, with null values, and
      // getFormattedDate then returns null unchanged.
      if (rs.next())
      {
        last_evaluation = rs.getString(1);
          non_compliant_since = rs.getString(2);
      }
      else   // handle case when last_evaluation and non_compliant_since dates are not available
      {
        priority = 0;
        last_evaluation = "";
        non_compliant_since = "";
      }

      rs.close();
      ps.close();

      // table of impacted targets
      // The query returns one row per violation value, ordered by violation row and
      // column position. Display name, format, url and visibility describe the column;
      // ignored flag, ignored-by user and row id describe the violation row.
      ps = connection.prepareStatement
        (
         getOracleHomeLocation() != null && !getOracleHomeLocation().equals("") ?
             
              "SELECT c.column_position, vv.column_value, vv.column_name, c.display_name,  c.display_format, c.url, " +
              "    decode(nvl(c.is_visible, 'Y'), 'Y', 1, 0), nvl(vr.ignored_flag, 'N'), vr.ignored_by, vv.row_id " +
              "FROM mgmt_targets t, mgmt_policy_rule r, mgmt_policy_violation_values vv, mgmt_policy_violation_values hvv, mgmt_policy_violation_rows vr, " +
              "    mgmt_policy_rule_def_columns c, mgmt_policy_violations v " +
              "WHERE t.target_name = ? and t.target_type = ? and r.rule_name = ? " +
              "and v.rule_id = r.rule_id " +
              "and v.target_guid = t.target_guid " +
              "and v.violation_id = vr.violation_id " +
              "and vr.row_id = vv.row_id " +
              "and v.rule_id = c.rule_id " +
              "and vv.column_name = c.column_name " +
              "and nvl(vr.ignored_flag, 'N') in (?, ?) " +
              "and hvv.row_id = vv.row_id " +
              "and hvv.column_name = 'HOME_LOCATION' " +
              "and hvv.column_value = ? "
              + "ORDER BY  " +
              "vv.row_id, " +
              "c.column_position " 
         
          : "SELECT c.column_position, vv.column_value, vv.column_name, c.display_name,  c.display_format, c.url, " +
          "    decode(nvl(c.is_visible, 'Y'), 'Y', 1, 0), nvl(vr.ignored_flag, 'N'), vr.ignored_by, vv.row_id " +
          "FROM mgmt_targets t, mgmt_policy_rule r, mgmt_policy_violation_values vv, mgmt_policy_violation_rows vr, " +
          "    mgmt_policy_rule_def_columns c, mgmt_policy_violations v " +
          "WHERE t.target_name = ? and t.target_type = ? and r.rule_name = ? " +
          "and v.rule_id = r.rule_id " +
          "and v.target_guid = t.target_guid " +
          "and v.violation_id = vr.violation_id " +
          "and vr.row_id = vv.row_id " +
          "and v.rule_id = c.rule_id " +
          "and vv.column_name = c.column_name " +
          "and nvl(vr.ignored_flag, 'N') in (?, ?) "
          + "ORDER BY  " +
          "vv.row_id, " +
          "c.column_position "
        );
      ps.clearParameters();
      ps.setString(1, m_targetName);
      ps.setString(2, m_targetType);
      ps.setString(3, m_ruleName);
      ps.setString(4, "N");
      ps.setString(5, m_showIgnored ? "Y" : "N");
      if (hasOracleHome)
        ps.setString(6, getOracleHomeLocation());

      rs = ps.executeQuery();
      int pos = 1;
      int prevPos = 0;
      boolean readColumnData = true;
      String colValue = "";
      String valueName = "";
      String iby = "";
      String ib = "";
      String rid = "";
      String columnName = "";
      // These vectors are filled only while readColumnData is true, that is from the first
      // violation row, and hold one entry per column position.
      Vector columnNames       = new Vector (10, 10);
      Vector columnDisplayNames= new Vector (10, 10);
      Vector columnTypes       = new Vector (10, 10);
      Vector columnUrls        = new Vector (10, 10);
      Vector columnVisible     = new Vector (10, 10);
      // Highest column position seen in the current violation row; a drop in position marks the
      // start of the next row.
      int currentTargetVal = 0;
      // Count of violation rows saved so far, used as the row part of m_urlMap keys; it matches
      // each row's index in m_violationlist until the sort at the end.
      int k =0;
      m_urlMap = new HashMap ();

      // Collects one violation row: a "valuelistN" list per column position plus the ignored,
      // checkboxkey, ignored_by and rowid entries.
      DictionaryData scriptData = new DictionaryData ();
      GenDataObjectList valueEl;
      while (rs.next()) 
      {
        pos = rs.getInt(1);          
        // Covers one-column rules: with positions 1,1,1 the second row sees currentTargetVal ==
        // pos, prevPos becomes 1 and stays 1, so every later row goes to the save branch.
        if (readColumnData && prevPos == 0)
          prevPos = (currentTargetVal == pos)?1:0;
            
        // Multi-column case: positions 1,2,3,1 raise currentTargetVal to 3, then 3 <= 1 fails and
        // the row is saved before the fourth value is handled.
        if (currentTargetVal <= pos && prevPos == 0)
        {
            currentTargetVal = pos;
        }
        else
        {
            // The first row boundary means every column of a row has been seen once, so the
            // metadata is complete and is frozen here.
            if (readColumnData)
            {
                initializeTableInfo(currentTargetVal, columnNames, columnDisplayNames, 
                                    columnTypes, columnUrls, columnVisible);
                readColumnData = false;
            }

         
            //save values
            scriptData.put("ignored", (iby!=null && iby.equalsIgnoreCase("Y")) ? Boolean.TRUE : Boolean.FALSE);
            // The checkbox key is currentTargetVal at save time, that is the last column position
            // read for that row.
            scriptData.put("checkboxkey", String.valueOf(currentTargetVal));
            scriptData.put("ignored_by", ib);
            scriptData.put("rowid", rid);

            //add to resultset
            m_violationlist.addItem(scriptData);
            k++;
            scriptData = new DictionaryData (); 
            // Resets to 1 because the value about to be processed starts the next row at position
            // 1 in the ascending order the query returns.
            currentTargetVal = 1;
        }
        // A value such as "a,b,c" becomes three list entries under key "value" + pos; an empty
        // value gives an empty list.
        colValue = PolicyUtil.checkNull(rs.getString(2));
        valueName = rs.getString(3);
        int l = 0;

        valueEl = new GenDataObjectList ();
        StringTokenizer st = new StringTokenizer(colValue, ",");
        while (st.hasMoreTokens()) 
        {
            DictionaryData data = new DictionaryData ();            
            String s = st.nextToken();
            data.put("value"+pos, s);
            valueEl.addItem(data);

            // A "..." token is kept as a display entry but ends the list and gets no URL map
            // entry, so it is never a link value.
            if (s.equals("..."))
                break;

            //store url
            columnName = valueName + k + l;
            // The token index l runs 0, 1, 2 across this value, giving keys such as "HOST00",
            // "HOST01" for row 0.
            m_urlMap.put (columnName, s);
            l++;
        }
        scriptData.put("valuelist"+pos, valueEl);
        //save column data only the first time
        if (readColumnData)
        {
          columnNames.addElement(valueName);
          columnDisplayNames.addElement(PolicyUtil.getPolicyDisplayText(rs.getString(4), valueName, null, m_locale));
          // Type 1 later selects numeric sorting; types 0 and 2 render as text, others as numbers.
          Integer typeInteger = new Integer(rs.getInt(5)); 
          columnTypes.addElement( typeInteger);
          columnUrls.addElement(rs.getString(6));
          Boolean visibleBoolean = new Boolean(rs.getBoolean(7));
          columnVisible.addElement(visibleBoolean);
        }
        // Row-level data (ignored flag, ignored-by user, row id) comes from the position-1 value
        // of each violation row, so it is read once per row.
        if (pos==1)
        {
            // get target values 
            iby = rs.getString(8);
            ib  = PolicyUtil.checkNull(rs.getString(9));
            rid = rs.getString(10);
        }
      } //-- end of while 
    
      //save last row 
      if (currentTargetVal > 0)
      {
        // Only one violation row was read, so no boundary ever froze the metadata; it is built
        // here from that row.
        if (readColumnData)
        {
            initializeTableInfo(currentTargetVal, columnNames, columnDisplayNames, 
                                columnTypes, columnUrls, columnVisible);
        }
            
        //save values
        scriptData.put("ignored", (iby!=null && iby.equalsIgnoreCase("Y")) ? Boolean.TRUE : Boolean.FALSE);
        scriptData.put("checkboxkey", String.valueOf(currentTargetVal));
        scriptData.put("ignored_by", ib);
        scriptData.put("rowid", rid);
            
        //add to resultset
        m_violationlist.addItem(scriptData);
      }
    }
    catch (SQLException se)
    {
      // Errors are logged only; the bean keeps whatever was read before the failure, and the rest
      // of this method still runs.
      logException(se);
    }
    catch (Exception e)
    {
      logException(e);
    }
    finally
    {
      JDBCUtil.close(connection, ps, rs);
    }

    // console servlet path, prefixed to relative URLs
    String contextPath = EMServletUtil.getConsoleServletPath(servletContext) + "/";

    // postprocess the column URLs
    {
      // Replaces each link value's template with a concrete destination stored under "valuedestN"
      // in that value's own dictionary.
      String baseUrl = "";
      // With no rows the arrays may never have been allocated, so the URL pass is skipped.
      int numDrilldownRows = m_violationlist.getMax();

      if (numDrilldownRows > 0)
      {
          int numValueCols = numColumns - EXTRA_COLUMNS;
          for (int i = 0; i < numValueCols; i++)
          {
              baseUrl = urls[i];
              if (baseUrl != null)
              {
                for (int j = 0; j < numDrilldownRows; j++)
                {
                  // "valuelist" + (i+1) assumes column positions run 1..n, matching the pos-based
                  // keys stored during the pivot.
                  String columnId  = "valuelist" + (i+1);
                
                  DictionaryData dictionaryData = (DictionaryData) m_violationlist.getItem(j); 

                  GenDataObjectList valuelist = (GenDataObjectList)dictionaryData.selectValue(null, columnId);
                  int len = valuelist.getLength();
                  for (int k = 0; k < len; k++)
                  {
                      dictionaryData = (DictionaryData) valuelist.getItem(k);
                      String value = (String) dictionaryData.selectValue(null, "value" + (i+1));
                      if (value.equals("..."))
                        break;
                      // j and k are the row and token indexes used when m_urlMap was filled, which
                      // is why this pass runs before the list is sorted.
                      String columnDest = getValueUrlDest( contextPath, baseUrl, names[i], value, j, k );
                      dictionaryData.put("valuedest" + (i+1), columnDest);
                  }
                }
              }
          }
      }
    }

    // Sorting only after URL resolution keeps row indexes aligned with the m_urlMap keys built
    // during the pivot.
    m_violationlist.sort (0, true);
    m_violationlist.setBlockSize(10);
    m_violationlist.setStart(m_currentViolationlistTableVal - 1);

  }

  public void sortPolicyList(int colIdx, boolean ascending)
  {
    // colIdx indexes columnInfoArray, so 0..numColumns-3 are value columns, ignored_col the
    // checkbox and ignored_by_col the ignored-by column.
    m_violationlist.sort(colIdx, ascending);
  }

  public UINode getTableBean()
  {
    final String DATA_BOUND_NAME = "ruleDrilldownTable";
    // The table name must match the "ruleDrilldownTable:" prefix built in addColumnCheckboxNames
    // so submitted checkbox names line up.
    TableBean localtable = new TableBean(DATA_BOUND_NAME, m_violationlist);
    localtable.setShowAll("yes");
    String[] attrs = {UIConstants.TEXT_ATTR.getAttributeName(), UIConstants.SORTABLE_ATTR.getAttributeName()};
    final ResourceBundle rb = ResourceBundle.getBundle(PolicyMsg.class.getName(), m_locale); 
    int visibleColumn = 0;
    // columnInfoArray is built in initializeTableInfo once initialize has read a row; without one
    // the table shows only the empty text.
    if (columnInfoArray == null)
    {
      localtable.setAlternateText(rb.getString("NO_RESULT_FOUND"));
      return localtable;
    }
    // columnInfoArray has value columns followed by the two extra ones, so this counts value
    // columns only.
    int numValueCols = columnInfoArray.length - EXTRA_COLUMNS;

    for (int i = 0; i < numValueCols; i++)
    {
      ColumnBean col = new ColumnBean();

      // Hidden columns are still built so column indexes keep matching columnInfoArray and the
      // sort index.
      col.setRendered(isVisibleFlags[i]);

      // Counts every value column, rendered or not, for the width choice below.
      visibleColumn++;

      SortableHeaderBean sh = new SortableHeaderBean();
      sh.setText(columnInfoArray[i].label);

      // The current sort column shows its direction; every other column is offered as sortable.
      if(m_violationlist.getSortedColumnIndex() == i)
          sh.setSortable(m_violationlist.isSortedColumnAscending()?"ascending":"descending");
      else
          sh.setSortable("yes");

      col.setColumnHeader(sh);
      
      DictionaryData dictionary = new DictionaryData();

      if ( types[i] == 0 || types[i] == 2 )
          dictionary.put( "columnDataFormat", "textFormat" );
      else
          dictionary.put( "columnDataFormat", "numberFormat" );

      col.setColumnFormat(dictionary);
      
      
      FlowLayoutBean flowLayout = new FlowLayoutBean();
      SpacerBean spacer = new SpacerBean();
      spacer.setWidth(3);

      flowLayout.setSeparator( spacer );
      LinkBean linkBean = new LinkBean();
      // Each token in the row's "valuelistN" list renders as a link bound to its "valueN" text,
      // separated by 3-pixel spacers; a destination is bound only when the column has a URL
      // template.
      linkBean.setTextBinding("value" + (i+1));
      if (urls[i] != null)
          linkBean.setDestinationBinding("valuedest" + (i+1));

      DataBoundValue dataBoundValue = new DataBoundValue("valuelist" + (i+1));
      flowLayout.setIndexedNodeList(new DataObjectListNodeList(linkBean, dataBoundValue));

      col.addIndexedChild(flowLayout);
      localtable.addIndexedChild(col);
    }

    ColumnBean col = new ColumnBean();

    SortableHeaderBean sh = new SortableHeaderBean();

    // checkbox
    String labelSrt = columnInfoArray[columnInfoArray.length - 2].label;
    // length - 2 equals ignored_col, the "Ignore" label set in initializeTableInfo.
    sh.setText(labelSrt);
    visibleColumn++;

    if(m_violationlist.getSortedColumnIndex() == ignored_col)
        sh.setSortable(m_violationlist.isSortedColumnAscending()?"ascending":"descending");
    else
        sh.setSortable("yes");

    col.setColumnHeader(sh);
    
    DictionaryData dictionary = new DictionaryData();
    dictionary.put("columnDataFormat", "iconButtonFormat");
    dictionary.put("width", "10%");
    dictionary.put("cellNoWrapFormat", Boolean.TRUE);

    col.setColumnFormat(dictionary);
    
    CheckBoxBean checkBox = new CheckBoxBean();
    // The checkbox reflects each row's "ignored" flag and is named by its "checkboxkey".
    checkBox.setCheckedBinding("ignored"); 

    checkBox.setNameBinding("checkboxkey"); 

    checkBox.setShortDesc(labelSrt);        // short desc

    // "on" is the value submitted for a checked box.
    checkBox.setValue("on"); // value returned when submitted and checked 

    col.addIndexedChild(checkBox);
    localtable.addIndexedChild(col);

    col = new ColumnBean();

    // The ignored-by column is rendered only in showIgnored mode and only then counts toward the
    // width.
    if (getViolationsShownSetting().equals("default"))
    {
      col.setRendered(false);
    } 
    else
    {
      visibleColumn++;
    }
    
    sh = new SortableHeaderBean();
    sh.setText(columnInfoArray[columnInfoArray.length - 1].label);
    if(m_violationlist.getSortedColumnIndex() == ignored_by_col)
        sh.setSortable(m_violationlist.isSortedColumnAscending()?"ascending":"descending");
    else
        sh.setSortable("yes");
    col.setColumnHeader(sh);
    
    dictionary = new DictionaryData();
    dictionary.put( "columnDataFormat", "textFormat");

    col.setColumnFormat(dictionary);
    
      StyledTextBean styledText = new StyledTextBean();
      styledText.setTextBinding( "ignored_by");
      col.addIndexedChild( styledText);
      localtable.addIndexedChild(col);

    localtable.setMinValue(1);
    localtable.setMaxValue(m_violationlist.getMax());
    localtable.setValue(m_currentViolationlistTableVal);
    // When the block already covers every row, the pager still uses 10; otherwise it uses the
    // list's block size.
    if (m_violationlist.getBlockSize() != m_violationlist.getMax())
        localtable.setBlockSize(m_violationlist.getBlockSize());
    else
        localtable.setBlockSize(10);

    localtable.setFormSubmitted(true);
    String tableWidth = "100%";
    // Narrow tables get narrower widths: 2 or fewer counted columns use 50%, 3 or 4 use 80%, more
    // use 100%.
    if (visibleColumn <= 2)
    {
        tableWidth = "50%";
    }
    else if (visibleColumn <= 4)
    {
        tableWidth = "80%";
    }
    localtable.setWidth(tableWidth);
    dictionary = new DictionaryData();

    dictionary.put("tableBanding", "rowBanding");
    localtable.setTableFormat(dictionary);
    localtable.setAlternateText(rb.getString("NO_RESULT_FOUND"));

    return localtable;
  }

  /**
   *  Gets the starting row index at which results are displayed.
   *
   *  @return Table start value.  -1 if the table is not yet initialized
   */
  public int getStart()
  {
    // Returns the zero-based start held by the list, one less than m_currentViolationlistTableVal
    // after initialize.
    if (m_violationlist == null)
      return -1;
    else
      return (m_violationlist.getStart());
  }

  public void processCheckBoxAt(int i, String val)
  {
    if (m_violationlist == null)
        return; 
    // i is a direct list index; only a case-insensitive "true" sets the flag, and null or anything
    // else clears it.
    DictionaryData dict = getRow(i, true);
    dict.updateValue(null, "ignored", (val != null && val.equalsIgnoreCase("true"))?Boolean.TRUE:Boolean.FALSE);
  }

  /**
   * directIndex = true: index is the bean index
   *             = false: index is for not ignored bean
   */
  public DictionaryData getRow(int index, boolean directIndex)
  {
    // Returns null when the list is missing or empty, or when an indirect index finds no match.
    if (m_violationlist == null)
       return null;

    int len = m_violationlist.getLength();
    int realIndex = 0;
    DictionaryData scriptData = null;
    
    if (len == 0) return scriptData;

    if (directIndex)
    {
        scriptData = (DictionaryData) m_violationlist.getItem(index);
    }
    else
    {
        // Counting starts at -1 and rises on each non-ignored row: for rows [ignored, kept, kept],
        // index 1 returns the third row.
        realIndex = -1;
        for (int i = 0; i < len; i++)
        {
            scriptData = (DictionaryData) m_violationlist.getItem(i);
            boolean ignore = Boolean.valueOf(((Boolean)scriptData.selectValue(null, "ignored")).toString()).booleanValue();
            if (ignore == false)
               realIndex++;

            if (index == realIndex) return scriptData;

            scriptData = null;
        }
    }

    return scriptData;
  }

  public void updateViolationIgnoreState(PageInfo pageInfo)
  {
    // Writes the ignore state of every row whose flag differs from what was loaded, commits, and
    // then re-runs initialize so the page reflects the stored state.
    int numRows = m_violationlist.getMax();
    //fetch flag column index
    int fCol = ignored_col;
    int vCol = row_id_col;

    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext servletContext = pageInfo.getServletContext();
    OracleConnection connection = null;
    OraclePreparedStatement ps = null;
    OracleCallableStatement cs = null;

    try
    {
        connection = TrackUtilities.getConnection(servletContext, request);
        // The PL/SQL function gives the current EM user, recorded as ignored_by for newly ignored
        // rows.
        cs = (OracleCallableStatement)connection.prepareCall("begin ? := mgmt_user.get_current_em_user(); end; ");
        cs.clearParameters();
        cs.registerOutParameter(1, Types.VARCHAR);
        cs.execute();
        String user = cs.getString(1);
        cs.close();

        ps = (OraclePreparedStatement)connection.prepareStatement
                ("UPDATE mgmt_policy_violation_rows SET ignored_flag = ?, ignored_by = ? " +                
                 "WHERE row_id = ? ");
        
        // Oracle update batching queues executes and sends them 30 at a time.
        ps.setExecuteBatch(30);
  
        for (int i = 0; i < numRows; i++)
        {
            DictionaryData dictionaryData = (DictionaryData) m_violationlist.getActualItem(i); 
                       
            boolean ignored = Boolean.valueOf(((Boolean)dictionaryData.selectValue(
                                              null, "ignored")).toString()).booleanValue();
                        
            // A row counts as changed when it is checked but has no ignored-by user, or unchecked
            // but has one; other rows are left alone.
            String ignoredBy = (String) dictionaryData.selectValue(null, "ignored_by");

            //only update changed flags
            if (((ignored == true) && ignoredBy.equals("")) || ((ignored == false) && !ignoredBy.equals("")))
            {
                String rowId = (String) dictionaryData.selectValue(null, "rowid");

                ps.clearParameters();

                // Clearing the flag also nulls ignored_by, which keeps the change test above
                // consistent on the next load.
                ps.setString(1, ignored ? "Y" : "N");
                ps.setString(2, ignored ? user : null);
                ps.setString(3, rowId);
                ps.execute();

            }
        }

        // The statement is closed before commit so any queued batched updates reach the database
        // inside this transaction.
        ps.close();
        connection.commit();
    }
    catch (SQLException se)
    {
      logException(se);
      // Only SQL errors roll back; other exceptions are logged, and the connection is closed in
      // finally either way.
      JDBCUtil.forceTransactionRollback(connection);
    }
    catch (Exception e)
    {
      logException(e);
    }
    finally
    {
      JDBCUtil.close(ps);
      JDBCUtil.close(cs);
      JDBCUtil.close(connection);
    }

    //refresh page
    initialize(pageInfo);
  }

  /** 
   * Returns whether default or all/ignored violations should be shown.
   */
  public String getViolationsShownSetting()
  {
    // Returns the pending choice, which may differ from the setting the last query used.
    return(m_showIgnoredChoice ? "showIgnored" : "default");
  }

  /**
   * Sets whether default or "show all/ignored" violations should be shown.
   */
  public void setViolationsShownSetting(String str)
  {
    // Anything other than exactly "showIgnored", including null, selects the default view.
    m_showIgnoredChoice = false;

    if(null != str && str.equals("showIgnored")) {
      m_showIgnoredChoice = true;
    }
  }

  public void syncShowIgnored()
  {
    m_showIgnored = m_showIgnoredChoice;
  }

  public boolean getShowIgnored() { return m_showIgnored; }

  public String getRuleName() { return rule_name; }

  public String getLastEvaluation() { return getFormattedDate(last_evaluation); }

  public String getNonCompliantSince() { return getFormattedDate(non_compliant_since); }

  public int getPriority() { return priority; }

  public String getPriorityImageSrc() { return PolicyUtil.getPriorityImageSrc(getPriority()); }

  public String getPriorityImageAltText() { return PolicyUtil.getPriorityImageAltText(getPriority(), m_locale); }

  public String getDescription() { return description; }

  public String getImpactOfProblem() { return impact_of_problem; }

  public String getRecommendation() { return recommendation; }

  /**
   * Count of all rows in the list, as text; 0 before initialize.
   */
  public String getViolationCount() { return Integer.toString(m_violationlist == null ? 0 : m_violationlist.getMax()); }

  public int getRowCount()  { return m_violationlist == null ? 0 : m_violationlist.getLength(); }
    
  /**
   * When ignored rows are shown the index is direct; otherwise it counts only non-ignored rows.
   */
  public DictionaryData getRow(int i)  { return getRow(i, getShowIgnored()); }

  public void addColumnCheckboxNames(Vector checkboxes, int column)
  {
    if (m_violationlist == null)
        return;
    
    int length = m_violationlist.getLength();
    int realRow = 0;
    for ( int row=0; row<length; row++ )
    {
      // realRow advances for every row, so a name carries the row's direct index even when ignored
      // rows are skipped.
      DictionaryData dictionaryData = getRow( row, true );
      Boolean ignoredBoolean = (Boolean) dictionaryData.selectValue( null, "ignored" );
      boolean ignored = Boolean.valueOf( ignoredBoolean.toString() ).booleanValue();
      if (getShowIgnored() || !ignored)
      {
        // For column 3 and row 0 the name is "ruleDrilldownTable:3:0".
        checkboxes.addElement( new StringBuffer ("ruleDrilldownTable:").
                               append(column).
                               append(":").
                               append(realRow).toString ());
      }
      realRow++;
    }
  }

  public Vector getCheckboxNames()
  {
    Vector checkboxes = new Vector();

    // Names are built for the checkbox column only.
    addColumnCheckboxNames(checkboxes, ignored_col);

    return checkboxes;
  }

  private void initializeTableInfo(int ncolumn, Vector columnNames, Vector columnDisplayNames, 
                                   Vector columnTypes, Vector columnUrls, Vector columnVisible)
  {
    ResourceBundle rb = ResourceBundle.getBundle(PolicyMsg.class.getName(), m_locale); 

    // For ncolumn 3: ignored 3, ignored-by 4, row id 5, numColumns 5, so the arrays hold indexes
    // 0..4.
    int k = ncolumn;
    int iby = k++;
    int ib = k++;
    int ri = k++;

    ignored_col = iby;
    ignored_by_col = ib;
    row_id_col = ri;
    numColumns = ncolumn + EXTRA_COLUMNS;
    names            = new String[numColumns];
    displayNames     = new String[numColumns];
    types            = new int[numColumns];
    urls             = new String[numColumns];
    isVisibleFlags   = new boolean[numColumns];
    columnInfoArray     = new ColumnInfo[numColumns];
    Integer typeInteger = null;

    for (int i = 0; i < ncolumn; i++)
    {
        typeInteger = (Integer)columnTypes.get( i );

        // Type 1 columns sort numerically on their first token; all others sort as concatenated
        // text.
        if (typeInteger.intValue() == 1)
            columnInfoArray[i] = new ColumnInfo((String)columnDisplayNames.get(i), new CommonIntegerComparator("valuelist" + (i+1), "value" + (i+1)), true);
        else
            columnInfoArray[i] = new ColumnInfo((String)columnDisplayNames.get(i), new CommonStringComparator("valuelist" + (i+1), "value" + (i+1)), true);
                                   
        
        names[i]          = (String)columnNames.get( i );
        displayNames[i]   = (String)columnDisplayNames.get( i );
        types[i]          = typeInteger.intValue();
        urls[i]           = (String)columnUrls.get( i );
        Boolean visibleBoolean = (Boolean) columnVisible.get( i );
        isVisibleFlags[i] = visibleBoolean.booleanValue();
  
    }
    // The two extra columns sort on the row's "ignored" flag and on its "ignored_by" text.
    columnInfoArray[iby] = new ColumnInfo(rb.getString("IGNORE"), new BooleanComparator(), true);
    columnInfoArray[ib] = new ColumnInfo(rb.getString("IGNORED_BY"), new NamedStringComparator("ignored_by"), true);
    // The list's sort indexes follow this array's order from here on.
    m_violationlist.setColumnInfo(columnInfoArray);
  }

  private String getValueUrlDest( String ctx, String diagUrl, String column, String value, int counterLn, int counterCol )
  {
        // A column without a template gets an empty destination.
        if ( diagUrl == null )
            return "";

        final char URL_VAR_ESCAPE = '^';       
        int firstIndex  = 0;
        int secondIndex = 0;

        // Each pass replaces the first ^NAME^ pair: "q?t=^TARGET_NAME^" with target "db1" becomes
        // "q?t=db1", and the loop ends when no caret is left.
        while( (firstIndex = diagUrl.indexOf( URL_VAR_ESCAPE )) >= 0 )
        {
            // An unmatched opening caret makes the whole URL empty.
            if( (secondIndex = diagUrl.indexOf( URL_VAR_ESCAPE, (firstIndex + 1) )) < 0)
            {
                // the ending escape was not found
                return "";        
            }
            else
            {
                String leftStr = diagUrl.substring( 0, firstIndex );
                String varName = diagUrl.substring( firstIndex + 1, secondIndex );

                // A placeholder naming this column is replaced by the current token itself.
                if (varName.equals( column ) )
                {
                    varName = leftStr + value;
                }
                else if (varName.equals("TARGET_NAME"))
                {
                    varName = leftStr + m_targetName;
                }
                else if (varName.equals("TARGET_TYPE"))
                {
                    varName = leftStr + m_targetType;
                }
                else if (varName.equals("CANCEL_URL"))
                {
                    StringBuffer dest = new StringBuffer( 200 );

                    // CANCEL_URL expands to a drilldown URL for this rule and target, encoded as
                    // UTF-8 so it can sit inside a query parameter.
                    dest.append("/em/console/ecm/policy?rule=");
                    dest.append(m_ruleName);
                    dest.append("&ignored=N");
                    dest.append("&type=");
                    dest.append(m_targetType);
                    dest.append("&pageName=/ecm/policy/ruleDrilldown");
                    dest.append("&target=");
                    dest.append(m_targetName);
                    dest.append("&event=ruleDrilldown");

                    varName = leftStr + URLUtil.encode( dest.toString(), "UTF-8" );
                }
                else
                {
                    // Other names resolve to the same row's value of that column: first the same
                    // token index, then token 0 of that column.
                    String lookupKey = varName + counterLn + counterCol;
                    String lookupValue = (String) m_urlMap.get( lookupKey );
                    if (lookupValue == null)
                    {
                        lookupKey = varName + counterLn + "0";
                        lookupValue = (String) m_urlMap.get( lookupKey );
                    }
                    
                    // HOME_LOCATION values get page-property encoding before insertion.
                    if ( varName.equals("HOME_LOCATION") )
                    {
                        StringBuffer encodedHomeLocation = new StringBuffer();
                        PageUtil._appendPagePropertyEncodedForm( encodedHomeLocation, lookupValue, true );
                        String fixedURL = PageUtil.__encodePathInfoWorkaround( encodedHomeLocation.toString() );
                        varName = leftStr + fixedURL;
                    }
                    else
                        varName = leftStr + lookupValue;
                }

                diagUrl = varName + diagUrl.substring( secondIndex + 1 );
            }
        }

        if( diagUrl.toLowerCase().startsWith("http://") )
        {
            // the result url is a full one
            return diagUrl;
        }
        else
        {
            return ctx + diagUrl;
        }
  }

  /**
   * Compares the rows' "ignored" flags by their text, so ascending order puts false before true,
   * and rows with no flag come first.
   */
  public class BooleanComparator implements Comparator, Serializable
  {
    public int compare(Object obj1, Object obj2)
    {
        DataObject dictionaryData1 = (DataObject)obj1;
        DataObject dictionaryData2 = (DataObject)obj2;

        Boolean ignored1 = (Boolean) dictionaryData1.selectValue( null, "ignored" );
        Boolean ignored2 = (Boolean) dictionaryData2.selectValue( null, "ignored" );

        if ( ignored1 == null && ignored2 == null )
            return 0;

        if ( ignored1 == null )
            return -1;

        if ( ignored2 == null )
            return 1;

        return String.CASE_INSENSITIVE_ORDER.compare(ignored1.toString(), ignored2.toString());
    }
  }

  /**
   * Sorts rows by the first token of a column's value list parsed as an int; a missing list sorts
   * first, and an empty or non-numeric first token counts as -1.
   */
  public class CommonIntegerComparator implements Comparator, Serializable
  {
    String compareKey = "";
    String compareListKey = "";
    public CommonIntegerComparator(String compareListKey, String compareKey)
    {
        this.compareListKey = compareListKey;
        this.compareKey = compareKey;
    }

    public int compare(Object obj1, Object obj2)
    {
        DataObject dictionaryData1 = (DataObject)obj1;
        DataObject dictionaryData2 = (DataObject)obj2;

        GenDataObjectList value1 = (GenDataObjectList) dictionaryData1.selectValue( null, compareListKey );
        GenDataObjectList value2 = (GenDataObjectList) dictionaryData2.selectValue( null, compareListKey );

        if ( value1 == null && value2 == null )
            return 0;

        if ( value1 == null )
            return -1;

        if ( value2 == null )
            return 1;

        // With tokens "10" and "9", down is 10 and up is 9, so the result 1 puts 10 after 9,
        // unlike text order.
        int down = -1;
        int up = -1;
        DataObject data = value1.getLength() > 0 ? value1.getItem(0) : null;
        try
        {
            if (data != null)
                down = Integer.parseInt((String) data.selectValue( null, compareKey ));
        }
        catch (NumberFormatException nfe)
        {
            // non-numeric values sort as -1
        }

        data = value2.getLength() > 0 ? value2.getItem(0) : null;
        try
        {
            if (data != null)
                up = Integer.parseInt((String) data.selectValue( null, compareKey ));
        }
        catch (NumberFormatException nfe)
        {
           // non-numeric values sort as -1
        }
       
        return down - up;
    }
  }

  /**
   * Joins every token of each row's list, "..." included, and compares the results
   * case-insensitively; a missing list sorts first.
   */
  public class CommonStringComparator implements Comparator, Serializable
  {
    String compareKey = "";
    String compareListKey = "";
    public CommonStringComparator(String compareListKey, String compareKey)
    {
        this.compareListKey = compareListKey;
        this.compareKey = compareKey;
    }

    public int compare(Object obj1, Object obj2)
    {
        DataObject dictionaryData1 = (DataObject)obj1;
        DataObject dictionaryData2 = (DataObject)obj2;

        GenDataObjectList value1 = (GenDataObjectList) dictionaryData1.selectValue( null, compareListKey );
        GenDataObjectList value2 = (GenDataObjectList) dictionaryData2.selectValue( null, compareListKey );

        if ( value1 == null && value2 == null )
            return 0;

        if ( value1 == null )
            return -1;

        if ( value2 == null )
            return 1;

        StringBuffer s1 = new StringBuffer();
        for (int i =0; i < value1.getLength(); i++)
        {
            DataObject data = value1.getItem(i);
            s1.append((String)data.selectValue(null, compareKey));
        }
        StringBuffer s2 = new StringBuffer();
        for (int i =0; i < value2.getLength(); i++)
        {
            DataObject data = value2.getItem(i);
            s2.append((String)data.selectValue(null, compareKey));
        }
        return String.CASE_INSENSITIVE_ORDER.compare(s1.toString(), s2.toString());
    }
  }

  /**
   * Null or empty strings pass through unchanged; others must fit Timestamp.valueOf's yyyy-mm-dd
   * hh:mm:ss[.f] form, or it throws IllegalArgumentException.
   */
  private String getFormattedDate( String date )
  {
      String ret = date;
      if ( date != null && date.length() != 0 )
      {
          Timestamp ts = Timestamp.valueOf( date );
          ret = NLSUtil.getFormattedDate( m_locale, ts );
      }
      return ret;
  }

}
