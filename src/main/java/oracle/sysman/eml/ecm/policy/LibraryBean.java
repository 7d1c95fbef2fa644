/*
 * Loads the policy rules from mgmt_policy_rule into an in-memory, sortable, paged list of
 * DictionaryData rows and builds a UIX table over it, with a checkbox per rule for disabling it.
 * initialize creates the list, so it must run before the table, paging, sort and update methods,
 * which dereference m_librarylist. initialize registers a comparator for each column index in
 * initLibraryTableColumns, and getTableBean adds header columns in the same index order, so a sort
 * index means the same column in both places. The 1-based table position is kept in
 * m_currentLibrarylistTableVal and copied into the list's 0-based start. Checkbox edits come in
 * through processCheckBoxAt; updateDisableState writes the changed rows back, runs a
 * violation-deletion procedure, commits and then calls initialize again to reload.
 */
package oracle.sysman.eml.ecm.policy;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Comparator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.ecm.policy.util.PolicyUtil;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.eml.mntr.util.TargetTypeComparator;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Request-scoped view state for the policy rule library page: the rule rows, the table position,
 * and the column indices shared by the table and the comparators.
 */
public class LibraryBean
{
  /**
   * Used for every resource bundle lookup and for the localized rule, category and priority texts
   * built in initialize.
   */
  private Locale m_locale                   = null;  
  /**
   * Replaced by a new list on each call to initialize, so any sort or paging set on the old list
   * is lost.
   */
  protected GenDataObjectList m_librarylist = null;

  /**
   * 1-based index of the first row shown; the list start is always set to this value minus one.
   */
  private int m_currentLibrarylistTableVal  = 1;
  /**
   * Column positions, 0 to 7. They must match both the order in which getTableBean adds columns
   * and the array slots in initLibraryTableColumns, because the list's sorted column index is
   * compared against them.
   */
  public int PRIORITY_IDX    = 0;
  public int POLICY_RULE_IDX = 1;
  public int CATEGORY_IDX    = 2;
  public int TARGET_TYPE_IDX = 3;
  public int DESCRIPTION_IDX = 4;
  public int DISABLE_IDX     = 5;
  public int DISABLED_BY_IDX = 6;
  public int RULEID_IDX      = 7;
  /**
   * Equals the count of index fields above, 0 through 7.
   */
  public static final int NUM_COLUMNS = 8;
  
  
  // logger
  private static Category logger = Category.getInstance("em.ecm.library.bean");

  /*=========================================================================
   * NAME         - logException
   *
   * DESCRIPTION  - internal
   *
   *=======================================================================*/
  protected static void logException(Throwable e)
  {                                                                                                                                  
    // Prints the stack trace into an in-memory buffer so the whole trace is written as a single
    // error entry.
    StringWriter sw = new StringWriter(1000);
    e.printStackTrace(new PrintWriter(sw));
    logger.error(sw.toString());
  }    
  
  /*=========================================================================
   * NAME         - LibraryBean
   *
   * DESCRIPTION  - 
   *
   * PARAMETERS   - 
   *
   *=======================================================================*/
  public LibraryBean(Locale locale)
  {
    m_locale = locale;
  }
  
  /*=========================================================================
   * NAME         - getTitle
   *
   * DESCRIPTION  - 
   *
   * PARAMETERS   - 
   *
   *=======================================================================*/
  public String getTitle()
  {
    // The bundle is looked up on every call, so the title follows m_locale.
    ResourceBundle emMessages = ResourceBundle
                                .getBundle(oracle.sysman.eml.ecm.EcmEnglishMessages.class.getName(), m_locale);
    return emMessages.getString("LIBRARY_HEADER");
  }
  
  /*=========================================================================
   * NAME         - getLibraryListData
   *
   * DESCRIPTION  - 
   *
   *=======================================================================*/
  public DataObjectList getLibraryListData()
  {
    return m_librarylist;
  }
  
  /*=========================================================================
   * NAME         - getTableBean
   *
   * DESCRIPTION  - 
   *
   *=======================================================================*/
  public UINode getTableBean()
  {
    // Page size the table falls back to when the list's block size equals its row count.
    final int DEFAULT_PAGE_SIZE =  25;

    // The table name "libraryTable" is also the prefix of the checkbox names built in
    // addColumnCheckboxNames, so the two must stay the same.
    TableBean table            = new TableBean(
      "libraryTable",m_librarylist);
    
    // Paired with the block size logic near the end of this method.
    table.setShowAll("yes");
      
    String[] uiElementKeys = new String[]{
      UIConstants.TEXT_ATTR.getAttributeName(),
      UIConstants.SORTABLE_ATTR.getAttributeName(),
    }; 
       
    ResourceBundle resource = ResourceBundle
                                .getBundle(oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), m_locale);
                                             
    ResourceBundle emMessages = ResourceBundle
                                .getBundle(oracle.sysman.eml.ecm.EcmEnglishMessages.class.getName(), m_locale);
    // PRIORITY 
    ColumnBean col1 =new ColumnBean();
    col1.setRendered(true);
    SortableHeaderBean shb1=new SortableHeaderBean();
    shb1.setText(resource.getString("PRIORITY"));        
    // The priority header also shows a sort direction when no column is sorted (-1), since
    // priority is the default sort column set in initialize.
    if(m_librarylist.getSortedColumnIndex() == -1 || (m_librarylist.getSortedColumnIndex() != -1
                                                    && m_librarylist.getSortedColumnIndex() == PRIORITY_IDX))               
      shb1.setSortable(m_librarylist.isSortedColumnAscending()?"ascending":"descending");
    else
      shb1.setSortable("yes");

    col1.setColumnHeader(shb1);
    
    // Icon column with a fixed 10% width and no wrapping, so the priority image does not wrap.
    DictionaryData uiElement2 = new DictionaryData();
    uiElement2.put("columnDataFormat", "iconButtonFormat");
    uiElement2.put("width", "10%");
    uiElement2.put("cellNoWrapFormat", Boolean.TRUE);
    col1.setColumnFormat(uiElement2);
    
    ImageBean imageBean = new ImageBean();
      // Image source and tooltip are read from the per-row keys priorityImg and priorityShortDesc,
      // which initialize puts into each row.
      imageBean.setSourceBinding("priorityImg");
    imageBean.setAttributeValue(UIConstants.SHORT_DESC_ATTR, 
      new DataBoundValue("priorityShortDesc"));   
    col1.addIndexedChild(imageBean);
    
    table.addIndexedChild(col1);
    
    // POLICY RULE 
    col1=new ColumnBean();
    col1.setRendered(true);
    shb1=new SortableHeaderBean();
    shb1.setText(resource.getString("POLICY_RULE"));
    // Like the other headers below, this one shows ascending or descending only when it is the
    // sorted column, and otherwise just "yes" (sortable).
    if(m_librarylist.getSortedColumnIndex() == POLICY_RULE_IDX)
      shb1.setSortable(m_librarylist.isSortedColumnAscending()?"ascending":"descending");
    else
      shb1.setSortable("yes");
    col1.setColumnHeader(shb1);
    
    uiElement2 = new DictionaryData();
    uiElement2.put("columnDataFormat", "textFormat");
    col1.setColumnFormat(uiElement2);
    
    StyledTextBean stb=new StyledTextBean();
    // Each text binding key must match a key that initialize puts into every row, or the cell
    // renders empty.
    stb.setTextBinding("rule_name");
    col1.addIndexedChild(stb);
    
    table.addIndexedChild(col1);
    
    // CATEGORY 
    col1 = new ColumnBean();
    col1.setRendered(true);
    shb1 = new SortableHeaderBean();
    shb1.setText(resource.getString("CATEGORY"));
    if(m_librarylist.getSortedColumnIndex() == CATEGORY_IDX)
      shb1.setSortable(m_librarylist.isSortedColumnAscending()?"ascending":"descending");
    else
      shb1.setSortable("yes");
    col1.setColumnHeader(shb1);
    
    uiElement2 = new DictionaryData();
    uiElement2.put("columnDataFormat", "textFormat");
    col1.setColumnFormat(uiElement2);
    
    stb = new StyledTextBean();
    stb.setTextBinding("category");
    col1.addIndexedChild(stb);
    
    table.addIndexedChild(col1);
    
    // TARGET TYPE   
    col1=new ColumnBean();
    col1.setRendered(true);
    shb1=new SortableHeaderBean();
    shb1.setText(resource.getString("TARGET_TYPE"));
    if(m_librarylist.getSortedColumnIndex() == TARGET_TYPE_IDX)
      shb1.setSortable(m_librarylist.isSortedColumnAscending()?"ascending":"descending");
    else
      shb1.setSortable("yes");
    col1.setColumnHeader(shb1);
    
    uiElement2=new DictionaryData();
    uiElement2.put("columnDataFormat", "textFormat");
    col1.setColumnFormat(uiElement2);
    
    stb=new StyledTextBean();
    stb.setTextBinding("typeName");
    col1.addIndexedChild(stb);   
    
    table.addIndexedChild(col1);
		
    // DESCRIPTION 
    col1 = new ColumnBean();
    col1.setRendered(true);
    shb1 = new SortableHeaderBean();
    shb1.setText(resource.getString("DESCRIPTION"));
    if(m_librarylist.getSortedColumnIndex() == DESCRIPTION_IDX)
      shb1.setSortable(m_librarylist.isSortedColumnAscending()?"ascending":"descending");
    else
      shb1.setSortable("yes");
    col1.setColumnHeader(shb1);
    
    uiElement2 = new DictionaryData();
    uiElement2.put("columnDataFormat", "textFormat");
    // Unlike the priority column, description cells may wrap.
    uiElement2.put("cellNoWrapFormat", Boolean.FALSE);
    col1.setColumnFormat(uiElement2);
    
    stb = new StyledTextBean();
    stb.setTextBinding("description");
    col1.addIndexedChild(stb);
    
    table.addIndexedChild(col1);
    
    // DISABLE COLUMN 
    col1=new ColumnBean();
    col1.setRendered(true);
    shb1=new SortableHeaderBean();
    // The same string serves as the column header and as the checkbox tooltip.
    String disable = emMessages.getString("DISABLE");
    shb1.setText(disable);
    if(m_librarylist.getSortedColumnIndex() == DISABLE_IDX)
      shb1.setSortable(m_librarylist.isSortedColumnAscending()?"ascending":"descending");
    else
      shb1.setSortable("yes");
    col1.setColumnHeader(shb1);
    
    uiElement2 = new DictionaryData();
    uiElement2.put("columnDataFormat", "iconButtonFormat");
    uiElement2.put("width", "10%");
    uiElement2.put("cellNoWrapFormat", Boolean.TRUE);
    col1.setColumnFormat(uiElement2);
    
    CheckBoxBean checkBox = new CheckBoxBean();
    // Checked state is bound to the row's Boolean "disabled"; the name binding reads
    // "checkboxkey", which initialize sets to the DISABLE_IDX value "5" for every row.
    checkBox.setCheckedBinding("disabled");
    checkBox.setNameBinding("checkboxkey");
    // A checked box submits the value "on".
    checkBox.setValue("on");
    checkBox.setShortDesc(disable);
    
    col1.addIndexedChild(checkBox);
    
    table.addIndexedChild(col1);

    // DISABLED BY COLUMN 
    col1 = new ColumnBean();
    col1.setRendered(true);
    shb1 = new SortableHeaderBean();
    shb1.setText(emMessages.getString("DISABLED_BY"));
    if(m_librarylist.getSortedColumnIndex() == DISABLED_BY_IDX)
      shb1.setSortable(m_librarylist.isSortedColumnAscending()?"ascending":"descending");
    else
      shb1.setSortable("yes");
    col1.setColumnHeader(shb1);
    
    uiElement2 = new DictionaryData();
    uiElement2.put("columnDataFormat", "textFormat");
    col1.setColumnFormat(uiElement2);
    
    stb = new StyledTextBean();
    stb.setTextBinding("disabled_by");
    col1.addIndexedChild(stb);
    
    table.addIndexedChild(col1);
        
    // POLICY RULE ID (hidden) - columns are added in the order of the
    // indexes defined in this class, as initLibraryTableColumns uses them.
    col1 = new ColumnBean();
    // The rule id column is not rendered, but it is still added so that its position, 7, lines up
    // with RULEID_IDX.
    col1.setRendered(false);
    shb1 = new SortableHeaderBean();
    shb1.setText(emMessages.getString("POLICY_RULE_ID"));
    if(m_librarylist.getSortedColumnIndex() == RULEID_IDX)
      shb1.setSortable(m_librarylist.isSortedColumnAscending()?"ascending":"descending");
    else
      shb1.setSortable("yes");
    col1.setColumnHeader(shb1);
    
    uiElement2 = new DictionaryData();
    uiElement2.put("columnDataFormat", "textFormat");
    col1.setColumnFormat(uiElement2);
    
    stb = new StyledTextBean();
    stb.setTextBinding("ruleid");
    col1.addIndexedChild(stb);
    
    table.addIndexedChild(col1);
    
    // The table's value range is 1..getMax(), matching getLibraryListMinValue and
    // getLibraryListMaxValue.
    table.setMinValue(1);
    table.setMaxValue(m_librarylist.getMax());
    table.setValue(m_currentLibrarylistTableVal);
    // Show-all sets the block size to getMax() in setStartIndex, and then this branch gives the
    // table 25. For example, with 60 rows and a block size of 25, the table pages by 25 starting
    // at m_currentLibrarylistTableVal.
    if(m_librarylist.getBlockSize() != m_librarylist.getMax())
      table.setBlockSize(m_librarylist.getBlockSize());
    else  
      table.setBlockSize(DEFAULT_PAGE_SIZE);
    // Marks the table as part of a submitted form so navigation and checkbox values post back.
    table.setFormSubmitted(true);
    table.setWidth("100%");
    
    DictionaryData uiElement0 = new DictionaryData();
    uiElement0.put("tableBanding", "rowBanding");
    table.setTableFormat(uiElement0);
    
  	// Text shown when the list has no rows, for example when the query failed and only the logged
  	// exception remains.
  	table.setAlternateText(resource.getString("NO_RESULT_FOUND"));

    return table;
  }
  
  /*=========================================================================
   * NAME         - getLibraryListColHeaderData
   *
   * DESCRIPTION  - 
   *
   * PARAMETERS   - 
   *
   *=======================================================================*/
  public DataObjectList getLibraryListColHeaderData()
  {
    // Header data built from the ColumnInfo array registered in initLibraryTableColumns.
    return m_librarylist.getColumnData();
  }
  
  /*=========================================================================
   * NAME         - initialize
   *
   * DESCRIPTION  - 
   *
   * PARAMETERS   - 
   *
   *=======================================================================*/
  public void initialize(PageInfo pageInfo)
  {    
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext servletContext = pageInfo.getServletContext();
    // A fresh list is created before the query, so a failed query leaves an empty list that is not
    // null.
    m_librarylist = new GenDataObjectList();
    
    OracleConnection conn = null;
    PreparedStatement getLibraryDetailsStmt = null;
    ResultSet getLibraryDetailsRS = null;
    
    try 
    {
      conn = TrackUtilities.getConnection(servletContext, request);
    
      // Selects nine columns read by position 1..9 below. The rows come back with the highest
      // priority first and then by category, which matches the default sort state set after the
      // loop.
      getLibraryDetailsStmt = 
        conn.prepareStatement(
          "SELECT r.priority, r.display_id, r.rule_name, " +
          "r.category, r.target_type, r.description, " +
          "r.disabled_flag, r.disabled_by, r.rule_id " +
          "FROM mgmt_policy_rule r "  +
          " ORDER BY r.priority DESC, r.category ASC"
       );
                                
      getLibraryDetailsRS = getLibraryDetailsStmt.executeQuery();
  
      // Columns are registered before any row is added, so sorting works on every row added.
      initLibraryTableColumns();
  
      while (getLibraryDetailsRS.next()) 
      {
        DictionaryData row = new DictionaryData();
        int priority = getLibraryDetailsRS.getInt(1);
        String displayId = getLibraryDetailsRS.getString(2);
        // Rule name and description are localized with the display id plus the suffix "_NAME" or
        // "_DESC"; the category uses the key "CATEGORY_" plus the category in upper case, for
        // example "security" becomes "CATEGORY_SECURITY".
        String policyName = PolicyUtil.getPolicyDisplayText(getLibraryDetailsRS.getString(3),
                                                            displayId, "_NAME", m_locale);
                                                             
        String category = getLibraryDetailsRS.getString(4);
        String categoryDisplayText = PolicyUtil.getPolicyDisplayText(category, "CATEGORY_" + category.toUpperCase(), null, m_locale);

        // Target type and disabled_by go through PolicyUtil.checkNull before use;
        // updateDisableState later compares disabled_by to "" to tell whether a rule is stored as
        // disabled.
        String targetType = PolicyUtil.checkNull(getLibraryDetailsRS.getString(5));
        String targetTypeName = TargetMetricUtil
                                .getLocalizedTargetTypeLabel(request, targetType);
        
        String desc = PolicyUtil.getPolicyDisplayText(getLibraryDetailsRS.getString(6),  
                                                      displayId, "_DESC", m_locale);
        String disabledFlag = getLibraryDetailsRS.getString(7);
        String disabledBy = PolicyUtil.checkNull(getLibraryDetailsRS.getString(8));
        String policyRuleIdStr = getLibraryDetailsRS.getString(9);
        // The priority is stored as a String, with the image and tooltip derived from the same
        // int.
        row.put("priority", String.valueOf(priority));         //priority 
        row.put("priorityImg", PolicyUtil.getPriorityImageSrc(priority));
        row.put("priorityShortDesc", PolicyUtil.getPriorityImageAltText(priority, m_locale));
        row.put("rule_name", policyName); //policy_rule
        row.put("category", categoryDisplayText);              // category 
        row.put("typeName", targetTypeName);                    // target_type
        row.put("description", desc);           // description
        // Only the flag "Y", in any case, counts as disabled; any other value or null gives FALSE.
        row.put("disabled", "Y".equalsIgnoreCase(disabledFlag) ? Boolean.TRUE : Boolean.FALSE); // disabled?
        // Every row gets the same key "5", the DISABLE_IDX column position.
        row.put("checkboxkey", String.valueOf(DISABLE_IDX)); // checkbox key
        row.put("disabled_by", disabledBy);
        // The rule id kept here is what updateDisableState uses in its WHERE clause.
        row.put("ruleid", policyRuleIdStr);
                
        m_librarylist.addItem(row);
      }
    } 
    catch(SQLException exception) 
    {
      // The error is only logged; rows added before the failure stay in the list and the sort and
      // paging setup below still runs.
      logException(exception);
    }
    catch (Exception e)
    {
      logException(e);
    } 
    finally 
    {
      // Closes the result set, statement and connection whether or not the loop completed.
      JDBCUtil.close(conn, getLibraryDetailsStmt, getLibraryDetailsRS);
    } 
    
    // default sort order
    m_librarylist.setSortState(0, false);
    
    // Default page of 25 rows; the position is kept from the previous table value.
    m_librarylist.setBlockSize(25);
    
    // Converts the 1-based table value to the list's 0-based start; for example, value 26 gives
    // start 25.
    m_librarylist.setStart(
      m_currentLibrarylistTableVal - 1);
  }
  
  /*=========================================================================
   * NAME         - setStartIndex
   *
   * DESCRIPTION  - 
   *
   * PARAMETERS   - 
   *
   *=======================================================================*/
  public void setStartIndex(int currentNumValue, boolean isShowAll)
  {
    // Both the bean's position and the list start change together, so getLibraryListValue stays in
    // step with the list.
    m_currentLibrarylistTableVal = currentNumValue;
    m_librarylist.setStart(m_currentLibrarylistTableVal - 1);
    if (!isShowAll)
    {
      // Normal paging uses 25 rows; show-all makes one block that holds every row.
      m_librarylist.setBlockSize(25);
    }
    else
    {
      m_librarylist.setBlockSize(m_librarylist.getMax());
    }
  }
  
  /*=========================================================================
   * NAME         - getLibraryListBlockSize
   *
   * DESCRIPTION  - 
   *
   * PARAMETERS   - 
   *
   *=======================================================================*/
  public int getLibraryListBlockSize()
  {
    // Returns either 25 or getMax(), depending on the last show-all choice.
    return m_librarylist.getBlockSize();
  }
  
  /*=========================================================================
   * NAME         - getLibraryListValue
   *
   * DESCRIPTION  - 
   *
   * PARAMETERS   - 
   *
   *=======================================================================*/
  public int getLibraryListValue()
  {
    return m_currentLibrarylistTableVal;
  }

  /*=========================================================================
   * NAME         - getLibraryListMinValue
   *
   * DESCRIPTION  - 
   *
   * PARAMETERS   - 
   *
   *=======================================================================*/
  public int getLibraryListMinValue()
  {
    // The table range is 1-based, to match setMinValue(1) in getTableBean.
    return 1;
  }
  
  /*=========================================================================
   * NAME         - getLibraryListMaxValue
   *
   * DESCRIPTION  - 
   *
   * PARAMETERS   - 
   *
   *=======================================================================*/
  public int getLibraryListMaxValue()
  {
    // Number of rows loaded by the last initialize.
    return m_librarylist.getMax();
  }
  
  /*=========================================================================
   * NAME         - initLibraryTableColumns
   *
   * DESCRIPTION  - 
   *
   * PARAMETERS   - 
   *
   *=======================================================================*/
  private void initLibraryTableColumns()
  {
    // This local value hides the static field of the same name and value.
    final int NUM_COLUMNS = 8;
    ResourceBundle resource = ResourceBundle
                              .getBundle(oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), m_locale);
                                             
    ResourceBundle emMessages = ResourceBundle
                                .getBundle(oracle.sysman.eml.ecm.EcmEnglishMessages.class.getName(), m_locale);
    
    // Each slot pairs a header label with the comparator the list uses when that index is sorted;
    // the slot positions are the index fields.
    ColumnInfo[] columnInfoArray = new ColumnInfo[NUM_COLUMNS];
    columnInfoArray[PRIORITY_IDX] = 
        new ColumnInfo(resource.getString("PRIORITY"), 
                       new NamedValueComparator("priority"), true);
    columnInfoArray[POLICY_RULE_IDX] = 
      new ColumnInfo(resource.getString("POLICY_RULE"), 
                     new NamedStringComparator("rule_name"), true);
    columnInfoArray[CATEGORY_IDX] = new ColumnInfo(resource.getString("CATEGORY"), 
                                       new NamedStringComparator("category"), true);
    // Target type uses its own comparator instead of a key-based one.
    columnInfoArray[TARGET_TYPE_IDX] = new ColumnInfo(resource.getString("TARGET_TYPE"),
                                       new TargetTypeComparator(),true);
    columnInfoArray[DESCRIPTION_IDX] = new ColumnInfo(resource.getString("DESCRIPTION"), 
                                       new NamedStringComparator("description"), true);
    columnInfoArray[DISABLE_IDX] = new ColumnInfo(new String(emMessages.getString("DISABLE")),
                                       new BooleanComparator(), true);
    columnInfoArray[DISABLED_BY_IDX] = new ColumnInfo(new String(emMessages.getString("DISABLED_BY")),
                                       new NamedStringComparator("disabled_by"), true);                                                            
    // The hidden rule id column sorts by value on "ruleid".
    columnInfoArray[RULEID_IDX] = new ColumnInfo(new String(emMessages.getString("POLICY_RULE_ID")),
                                      new NamedValueComparator("ruleid"), true);
    m_librarylist.setColumnInfo(columnInfoArray);
  }
     
  /*=========================================================================
   * NAME         - sortLibraryList
   *
   * DESCRIPTION  - 
   *
   *=======================================================================*/
  public void sortLibraryList(int sorteColumnIdx, boolean isAsc)
  {
    // Sorts in place; getTableBean reads the resulting sort index and direction back for the
    // header arrows.
    m_librarylist.sort(sorteColumnIdx, isAsc);
  }
  
  /*=========================================================================
   * NAME         - processCheckBoxAt
   *
   * DESCRIPTION  - 
   *
   *=======================================================================*/
  public void processCheckBoxAt(int index1, String index2)
  {
    // Does nothing when the list was never built or has no rows.
    if(m_librarylist == null || m_librarylist.getLength() == 0)
      return;

    // index1 is passed straight to getItem, so it addresses the list as getItem sees it.
    DictionaryData obj = (DictionaryData) m_librarylist.getItem(index1);
    // Only the string "true", in any case, checks the box; any other value, including null,
    // unchecks it. The change stays in memory until updateDisableState runs.
    obj.updateValue(null, "disabled", 
                    "true".equalsIgnoreCase(index2) ? Boolean.TRUE : Boolean.FALSE);  
  }
  
  /*=========================================================================
   * NAME         - addColumnCheckboxNames
   *
   * DESCRIPTION  - 
   *
   *=======================================================================*/
  public void addColumnCheckboxNames(Vector vector, int columnIndex)
  {
    if(m_librarylist == null)
      return;

    // Builds one name per row in list order: with column 5 and three rows, the names are
    // "libraryTable:5:0", "libraryTable:5:1" and "libraryTable:5:2".
    int length = m_librarylist.getLength();
    for(int i = 0; i < length; i++)
    {
      DictionaryData data = (DictionaryData)m_librarylist.getItem(i);
      Boolean booleanCheckbox = (Boolean)data.selectValue(null, "disabled");
      String checkboxName = "libraryTable" + ":" + columnIndex + ":" + i;
      vector.addElement(checkboxName);
    }
  }
  
  /*=========================================================================
   * NAME         - getCheckboxNames
   *
   * DESCRIPTION  - 
   *
   *=======================================================================*/
  public Vector getCheckboxNames()
  {
    // Returns the checkbox names of the disable column for every row currently in the list.
    Vector vector = new Vector();
    addColumnCheckboxNames(vector, DISABLE_IDX);
    return vector;
  }

  /*=========================================================================
   * NAME         - updateDisableState
   *
   * DESCRIPTION  - 
   *
   *=======================================================================*/
  public void updateDisableState(PageInfo pageInfo)
  {
    // Walks every loaded row, not only the visible page.
    int maxRows = m_librarylist.getMax();
    
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext servletContext = pageInfo.getServletContext();
    
    OracleConnection conn = null;
    PreparedStatement updateStmt = null;
    OracleCallableStatement callStmt = null;
    
    try 
    {
      // The username lookup, all updates and the violation deletion run on this one connection and
      // are committed together at the end.
      conn = TrackUtilities.getConnection(servletContext, request);

      // Get current username before doing the update
      callStmt = (OracleCallableStatement) conn.prepareCall(
                     "begin ? := mgmt_user.get_current_em_user(); end; ");
      
      // Reads the current user first, so disabled_by can record who disabled each rule.
      callStmt.clearParameters();

      callStmt.registerOutParameter(1, Types.VARCHAR);

      callStmt.execute();
      
      String userName = callStmt.getString(1);
      // This statement is closed here so that callStmt can be reused for the procedure call below.
      callStmt.close();

      // One statement is prepared once and rebound for each changed row.
      updateStmt = conn.prepareStatement(
        "UPDATE mgmt_policy_rule SET disabled_flag = ?, disabled_by = ? WHERE rule_id = ? ");
    
      for(int i = 0; i < maxRows; i++)
      {
        // Rows are read with getActualItem over the range 0..getMax()-1.
        DictionaryData row = (DictionaryData)m_librarylist.getActualItem(i);
        //get the checkbox value
        String checbox = ((Boolean)row.selectValue(null, "disabled")).toString();
        boolean disabled = "true".equalsIgnoreCase(checbox);
        String disabledBy = (String)row.selectValue(null, "disabled_by");

        // Rows whose checkbox already matches the stored state are skipped. A checked row with a
        // non-empty disabled_by is already disabled, and an unchecked row with an empty one is
        // already enabled.
        if ((disabled && !disabledBy.equals("")) ||
            (!disabled && disabledBy.equals("")))
          continue;

        // Only changed rows reach this point. For example, a checked row with disabled_by "" is
        // written as "Y" with the current user, and an unchecked row with a name is written as "N"
        // with a null disabled_by.
        String ruleId = (String)row.selectValue(null, "ruleid");
        
        updateStmt.clearParameters();
        updateStmt.setString(1, disabled? "Y" : "N");
        updateStmt.setString(2, disabled? userName : null);
        updateStmt.setString(3, ruleId);
        updateStmt.execute();
      }
      updateStmt.close();

      // Runs once after all flag changes, before the commit, so its work is part of the same
      // transaction.
      callStmt = (OracleCallableStatement) conn.prepareCall(
                     "begin mgmt_ecm_policy.policy_rule_violation_deletion(); end; ");
      
      callStmt.clearParameters();
      
      callStmt.execute();
      
      callStmt.close();

      // Nothing is made permanent until the updates and the procedure have all succeeded.
      conn.commit();
    } 
    catch(SQLException exception) 
    {
      // Don't want to commit any updates if error occurred!
      JDBCUtil.forceTransactionRollback(conn);
      // Logged after the rollback, so the stored rule flags are left as they were before this
      // call.
      logException(exception);
    }
    catch (Exception e)
    {
      logException(e);
    } 
    finally 
    {
      // Each resource is closed separately, so a statement that was never opened does not stop the
      // others from being closed.
      JDBCUtil.close(updateStmt);
      JDBCUtil.close(callStmt);
      JDBCUtil.close(conn);
    } 

    //need to reload the whole library table in order to show the changes
    initialize(pageInfo);
  }
  
  /*=========================================================================
   * NAME         - BooleanComparator
   *
   * DESCRIPTION  - 
   *
   *=======================================================================*/
  public class BooleanComparator implements Comparator, Serializable
  {
    /**
     * Orders rows by their "disabled" Boolean so the disable column can be sorted.
     */
    public BooleanComparator()
    {
    }
    
    /**
     * Both arguments must be DataObjects; a row without "disabled" is treated as null.
     */
    public int compare(Object o1, Object o2)
    {
      DataObject dataObj1 = (DataObject) o1;
      DataObject dataObj2 = (DataObject) o2;
  
      Boolean value1 = (Boolean)dataObj1.selectValue(null, "disabled");
      Boolean value2 = (Boolean)dataObj2.selectValue(null, "disabled");

      // Null values sort first: two nulls compare equal, and a single null is the smaller value.
      if(value1 == null && value2 == null)
        return 0;
  
      if(value1 == null)
        return -1;
  
      if(value2 == null)
        return 1;
  
      // Compares the text "false" and "true" without regard to case, so in ascending order enabled
      // rules come before disabled ones.
      return String.CASE_INSENSITIVE_ORDER.compare(value1.toString(), 
                                                   value2.toString());
    }
  }

}
