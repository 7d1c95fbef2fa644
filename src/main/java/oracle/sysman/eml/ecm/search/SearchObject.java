package oracle.sysman.eml.ecm.search;

import java.io.IOException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.policy.util.PolicyResourceBundle;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.ecm.util.Formatter;
import oracle.sysman.eml.ecm.util.Tokenizer;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * SearchObject
 *
 * Description:
 * ------------
 *
 * This class encapsulates all sql generating logic for the search controls
 * and user actions.
 *
 * It constructs the sql statement from the column information and
 * operator semantics needed to process filter and search user actions.
 * The search object itself is kept on the HttpSession.
 *
 *  Attributes kept on the search object:
 *  -------------------------------------
 *
 *  1. Search column lists
 *     Controls which columns have values put into the table querying
 *     mechanism when the table rows are built.
 *
 *  2. Search icon lists
 *     Controls which icons get displayed for icon columns.
 *
 *  3. Searchcond lists
 *     Controls semantics of operators, such as "exact", "begins with", "ends with"
 *     for text and numerics.
 *
 *  4. Search user filter fields
 *     Holds the user entered filter operators and values used when
 *     building the query.
 *
 *  5. Search column keys, origcolumn keys
 *     Controls which columns are returned from the query and sent to
 *     SearchDataObject instances
 */
public class SearchObject
{
  /**
   * Keyed by column key; each value maps filterOp and filterVal for that column.
   */
  private HashMap m_uixFilterControlsInfo = null ;// Info from html form widgets i.e. filter[0].filterVal
  public static final String S_SEARCHOBJECT = "EMSEARCHOBJECT";                  // Session attribute key for search object

  // These fields are searchcond string keys used for query semantic value lookup.
  protected static final String m_Contains            = "ContainsOperator";
  protected static final String m_NotContains         = "NotContainsOperator";
  protected static final String s_strExact            = "OPT_EXACT";
  protected static final String s_strNotExact         = "OPT_NOTEXACT";
  protected static final String s_strContains         = "OPT_CONTAINS";
  protected static final String s_strNotContains      = "OPT_NOTCONTAINS";
  protected static final String s_strBeginsWith       = "OPT_BEGINSWITH";
  protected static final String s_strEndsWith         = "OPT_ENDSWITH";
  protected static final String s_strNotBeginsWith    = "OPT_NOTBEGINSWITH";
  protected static final String s_strNotEndsWith      = "OPT_NOTENDSWITH";
  protected static final String s_strBegin            = "LBL_BEGINDATE";
  protected static final String s_strEnd              = "LBL_ENDDATE";
  protected static final String s_strDays             = "OPT_DAYS";
  protected static final String s_strMinutes          = "OPT_MINS";
  protected static final String s_strHours            = "OPT_HOURS"; 
  protected static final String s_strLT               = "OPT_LT";
  protected static final String s_strGT               = "OPT_GT";
  protected static final String s_strEQ               = "OPT_EQ";
  protected static final String s_strLTE              = "OPT_LTE";
  protected static final String s_strGTE              = "OPT_GTE";
  protected static final String s_strNE               = "OPT_NE";
  protected static final String s_strLT_TEXT_NUM      = "OPT_LT_TEXT_NUM";
  protected static final String s_strGT_TEXT_NUM      = "OPT_GT_TEXT_NUM";
  protected static final String s_strLTE_TEXT_NUM     = "OPT_LTE_TEXT_NUM";
  protected static final String s_strGTE_TEXT_NUM     = "OPT_GTE_TEXT_NUM";
  protected static final String s_all                 = "OPT_ALL";                    // Value for entire column

  protected static final String s_textFormat          = "textFormat";
  protected static final String s_numberFormat        = "numberFormat";
  protected static final String s_dateFormat          = "dateFormat";

  protected static final String s_iconStatusUnknown = "images/blank.gif";

  /**
   * _searchObject.m_innerQuery
   *
   * The query without sort, additional column widening or filtering to be wrapped
   * by filter requests, i.e. select &lt;columns&gt; from
   * (realInnerQuery) [ where... ].
   */
  private String m_innerQuery = null;

  /**
   * _searchObject.m_fullSqlStmt
   *
   * The original sql query.
   */
  private String m_fullSqlStmt    = null;

  /**
   * _searchObject.m_distinct
   *
   * Whether or not to apply distinct in the filter phase of the
   * query.
   */
  private boolean m_distinct      = false;

  /**
   * _searchObject.colum_keys
   *
   * Column keys list to fill in table query.
   */
  private String[] m_columnKeys    = null;

  /**
   * _searchObject.origColumnKeys
   *
   * Column keys in original query.
   */
  private String[] m_origColumnKeys = null;

  /**
   * _searchObject.m_columnListInfo
   *
   * Holds internal info about particular columns of interest.
   *
   * The column names are used as keys, and the values are maps
   * with column information, e.g. "selectColumn", "iconColumn",
   * "nlsIdColumn", "valFormat", and per filter operator the
   * searchcond key to use.
   **/
  private HashMap m_columnListInfo = null;

  /**
   * _searchObject.m_condListInfo
   *
   * This is used so operator dependent conditions can be resolved
   * in query generation routines.
   */
  private HashMap  m_condListInfo = null;
  /**
   * Keyed by a column value; each entry's "iconImage" gives the image path for that value.
   */
  private HashMap  m_iconListInfo = null;


  static final String FILTER_OP    = "filterOp";
  static final String FILTER_VAL   = "filterVal";
  static final String VAL_FORMAT   = "valFormat";
  static final String DISPLAY_NAME = "displayName";
  static final String NAME         = "name";
  static final String VALUE        = "value";
  static final String DEST_LINK    = "destLink";
  static final String SELECT_COLUMN     = "selectColumn";
  static final String ICON_COLUMN       = "iconColumn";
  static final String NLSID_COLUMN      = "nlsIdColumn";

  private String m_sortOrder            = null;
  private String m_sortBy               = null;
  private String m_TSBegin              = null;
  private String m_TSEnd                = null;

  private String m_DisplayBegin         = null;
  private String m_DisplayEnd           = null;

  private String m_sqlStmt              = null;

  private ArrayList m_LookupResults;

  private ResourceBundle m_clientBundle = null;

  /**
   * SearchObject
   *
   * Constructor
   */
  public SearchObject()
{
  m_LookupResults    = new ArrayList();
  m_uixFilterControlsInfo = new HashMap();
  m_columnListInfo   = new HashMap();
  m_condListInfo     = new HashMap();
  m_iconListInfo     = new HashMap();
}

  /**
   * createNew
   *
   * Allocates a new, empty search object and stores it on the session,
   * replacing any previous one.
   *
   * Arguments:
   *
   * HttpSession         The session we want to store the search on.
   */
  public static SearchObject createNew(HttpSession pageSession)
{
  // Any previous search object is dropped before the new one is stored, so the session holds at
  // most one.
  SearchObject s = new SearchObject();
  String key = S_SEARCHOBJECT;

  // Cleanup the previous object, if any
  cleanup(pageSession);

  // Store the new object on the session
  pageSession.setAttribute(key, s);
  return s;
}

  /**
   * getHandle
   *
   * Get handle to the search object stored on the session, creating
   * a new one if there is none.
   *
   * Arguments:
   *
   * Context        The session.
   */
  public static SearchObject getHandle(HttpSession pageSession) {
  SearchObject s = null;

  s = (SearchObject) pageSession.getAttribute(S_SEARCHOBJECT);
  // Created lazily, so this never returns null.
  if (s == null)
    s = createNew(pageSession);

  return s;
}

  /**
   * exists
   *
   * Checks for existence of a search session object.
   *
   * Arguments:
   *
   * Context        The session.
   */
  public static boolean exists(HttpSession pageSession)
{
  SearchObject iSearchObject = (SearchObject)pageSession.getAttribute(S_SEARCHOBJECT);
  if (iSearchObject == null)
    return false;

  return true;
}

  /**
   * cleanup
   *
   * Arguments:
   *
   * Context        The session to clean on.
   */
  private static void cleanup(HttpSession pageSession)
{
  pageSession.removeAttribute(S_SEARCHOBJECT);
}

  /**
   * getLookupResults
   *
   * This method was placed here as the session
   * persistence lifetime of the data is also that of a search object.
   */
  public ArrayList getLookupResults()
{
  return m_LookupResults;
}

  /**
   * setLookupResults
   *
   * arList             - new results; null clears the current results
   */
  public void setLookupResults(ArrayList arList)
{
  // null empties the current list in place, so callers still holding it see it empty. Any other
  // list replaces the reference without a copy.
  if (arList == null)
    m_LookupResults.clear();
  else
    m_LookupResults = arList;
}

  /**
   * _searchObject.setInnerQuery(arg1)
   *
   * Set the query that gets wrapped by the column selection,
   * filtering and sorting.
   *
   * @param  innerQuery   the new inner query
   *
   */
  public void setInnerQuery(String innerQuery)
{
  m_innerQuery = innerQuery;
}

  /**
   * _searchObject.getInnerQuery()
   *
   * Get the query that gets wrapped by the column selection,
   * filtering and sorting.
   *
   * @return      the inner query
   */
  public String getInnerQuery()
{
  return m_innerQuery;
}

  /**
   * _searchObject.setFullSqlStmt(arg1)
   *
   * Set the original sql query.
   */
  public void setFullSqlStmt(String sql)
{
  m_fullSqlStmt = sql;
}

  /**
   * _searchObject.getFullSqlStmt()
   *
   * Get the original sql query.
   */
  public String getFullSqlStmt()
{
  return m_fullSqlStmt;
}

  /**
   * setDistinct
   *
   * set to true if the filter clause should be distinct
   */
  public void setDistinct(boolean bool)
{
  m_distinct = bool;
}

  /**
   * getDistinct
   *
   * Returns true if the filter clause is distinct.
   */
  public boolean getDistinct()
{
  return m_distinct;
}

  /**
   * _searchObject.setColumnKeys(arg1)
   *
   * Set the column keys to be used in subsequent SQL query
   * constructions. The column keys passed in is a list
   * of SQL-compliant columns.
   *
   * @param  columnKeys   the new columns keys
   *
   */
  public void setColumnKeys (String[] columnKeys)
{
  m_columnKeys = columnKeys;
}

  /**
   * _searchObject.updateColumnKeys(arg1)
   *
   * Update the column keys The column keys passed in is a
   * list of SQL-compliant columns. To distinguish from
   * setColumnKeys, we record the original keys for the column
   * in case we need them later.
   *
   * @param  columnKeys   the new columns keys
   *
   */
  public void updateColumnKeys (String[] columnKeys)
{
  // Only the first update records the originals; later updates keep those first keys.
  if (m_origColumnKeys == null)
    m_origColumnKeys = m_columnKeys;
  m_columnKeys = columnKeys;
}

  /**
   * _searchObject.getOrigColumnKeys()
   *
   * Get the original column keys. See _searchObject.updateColumnKeys
   * for details. This can be null.
   *
   * @return      orig column keys
   */
  public String[] getOrigColumnKeys()
{
  return m_origColumnKeys;
}

  /**
   * _searchObject.clearColumnListColumnInfo(arg1)
   *
   * Replaces the column info of the given column with a new, empty
   * map and returns that map.
   *
   * @param  columnName   is the column
   */
  public HashMap clearColumnListColumnInfo(String columnName)
{
  // The returned map is the live entry; callers fill it after this call.
  HashMap clInfo = new HashMap();

  m_columnListInfo.remove(columnName);
  m_columnListInfo.put(columnName, clInfo);

  return clInfo;
}

  /**
   * _searchObject.clearCondListInfo(arg1)
   *
   * Replaces the condition info of the given name with a new, empty
   * map and returns that map.
   *
   * @param  columnName   is the condition name
   */
  public HashMap clearCondListInfo(String columnName)
{
  HashMap clInfo = new HashMap();

  m_condListInfo.remove(columnName);
  m_condListInfo.put(columnName, clInfo);

  return clInfo;
}

  /**
   * _searchObject.clearIconListInfo(arg1)
   *
   * Replaces the icon info of the given name with a new, empty
   * map and returns that map.
   *
   * @param  columnName   is the icon name
   */
  public HashMap clearIconListInfo(String columnName)
{
  HashMap clInfo = new HashMap();

  m_iconListInfo.remove(columnName);
  m_iconListInfo.put(columnName, clInfo);

  return clInfo;
}

  /**
   * _searchObject.getColumnListInfo(arg1,arg2)
   *
   * @param  propName   is the property to retrieve
   */
  public Object getColumnListInfo(String columnName, String propName)
{
  Object prop = null;
  HashMap hash = (HashMap) m_columnListInfo.get(columnName);

  if (hash != null)
    prop = hash.get(propName);

  return prop;
}

  /**
   * _searchObject.getCondListInfo(arg1,arg2)
   *
   * @param  propName   is the property to retrieve
   */
  public Object getCondListInfo(String condName, String propName)
{
  Object prop = null;
  HashMap hash = (HashMap) m_condListInfo.get(condName);

  if (hash != null)
    prop = hash.get(propName);

  return prop;
}

  /**
   * _searchObject.getIconListInfo(arg1,arg2)
   *
   * @param  propName   is the property to retrieve
   */
  public Object getIconListInfo(String iconListselectOneName, String propName)
{
  Object prop = null;
  HashMap hash = (HashMap) m_iconListInfo.get(iconListselectOneName);

  if (hash != null)
    prop = hash.get(propName);

  return prop;
}

  /**
   * _searchObject.clearFilters()
   *
   * Clear out the filter choice list.  Reflects removal of all atoms
   * or "filters" on the search conditions form.
   */
  public void clearFilters()
{
  m_uixFilterControlsInfo = new HashMap();
}

  /**
   * _searchObject.addFilter(arg1,arg2,arg3)
   *
   * @param  colKey      column in the filter user interface
   * @param  filterOp    operator, i.e. constraint, used to compose a test
   *                     between the column name and the filter value
   * @param  filterVal   the filter value
   */
  public void addFilter(String colKey, String filterOp, String filterVal)
{
  // A column holds at most one filter, so a second call for the same key replaces the first.
  HashMap filterEntryTuple = new HashMap();

  filterEntryTuple.put(FILTER_OP, filterOp);
  filterEntryTuple.put(FILTER_VAL, filterVal);
  m_uixFilterControlsInfo.put(colKey, filterEntryTuple);
}

  /**
   * _searchObject.getUIXControlInfo(arg1,arg2)
   */
  public Object getUIXControlInfo(String colKey, String propName)
{
  Object prop = null;
  HashMap hash = (HashMap) m_uixFilterControlsInfo.get(colKey);

  if (hash != null)
    prop = hash.get(propName);

  return prop;
}

  /**
   * getColumnKeys
   *
   * The column keys to be used in subsequent query processing.
   *
   * @return      the column keys
   */
  public String[] getColumnKeys()
{
  return m_columnKeys;
}

  /**
   * _searchObject.getSQLFilter(arg1)
   *
   * Return constraint for query filtering given operator. This is
   * a shallow method. No conversions to upper case are considered here.
   *
   * @param  op          operator, i.e. constraint, used to compose a test
   */
  private static String getSQLFilter(String op)
{
  // Returns null for operators not listed here, such as OPT_BETWEEN and the interval operators;
  // getFilterClausePiece handles those without this method. Begin and end dates map to >= and <=.
  String filter = null;

  if (op.equals(SearchObject.s_strExact) || op.equals(SearchObject.s_strEQ))
    filter = "=";
  else if (op.equals(SearchObject.s_strContains) || op.equals(SearchObject.s_strBeginsWith) ||
           op.equals(SearchObject.s_strEndsWith))
    filter = "like";
  else if (op.equals(SearchObject.s_strNotContains) || op.equals(SearchObject.s_strNotBeginsWith) ||
           op.equals(SearchObject.s_strNotEndsWith))
    filter = "not like";
  else if (op.equals(SearchObject.s_strNE) || op.equals(SearchObject.s_strNotExact))
    filter = "<>";
  else if (op.equals(SearchObject.s_strBegin) || op.equals(SearchObject.s_strGTE) || 
      op.equals(s_strGTE_TEXT_NUM))
    filter = ">=";
  else if (op.equals(SearchObject.s_strEnd) || op.equals(SearchObject.s_strLTE) ||
      op.equals(s_strLTE_TEXT_NUM))
    filter = "<=";
  else if (op.equals(SearchObject.s_strGT) || op.equals(SearchObject.s_strGT_TEXT_NUM))
    filter = ">";
  else if (op.equals(SearchObject.s_strLT) || op.equals(s_strLT_TEXT_NUM))
    filter = "<";

  return filter;
}

  /**
   * _searchObject.getSQLType(arg1)
   *
   * Return appropriate SQL representation for type of column,
   * namely VARCHAR2, NUMBER, TIMESTAMP for query processing of
   * filter formatters.
   *
   * @param  op          operator, i.e. constraint, used to compose a test
   */
  private static String getSQLType(String op)
{
  // Only the NUMBER result is tested in this class; it decides whether values are quoted.
  String sqlType = "VARCHAR2";  // Default

  if (op.equals(SearchObject.s_strEQ) || op.equals(SearchObject.s_strNE) || 
      op.equals(SearchObject.s_strLTE) || op.equals(SearchObject.s_strGTE) || 
      op.equals(SearchObject.s_strLT) || op.equals(SearchObject.s_strGT) ||
      op.equals(s_strLTE_TEXT_NUM) || op.equals(s_strGTE_TEXT_NUM) ||
      op.equals(s_strLT_TEXT_NUM) || op.equals(s_strGT_TEXT_NUM))
    sqlType = "NUMBER";
  else if (op.equals(SearchObject.s_strBegin) || op.equals(SearchObject.s_strEnd))
    sqlType = "TIMESTAMP";

  return sqlType;
}

  /**
   * isTextNumeric
   *
   * Returns true for the text numeric operators, namely
   * OPT_LTE_TEXT_NUM, OPT_GTE_TEXT_NUM, OPT_LT_TEXT_NUM and
   * OPT_GT_TEXT_NUM.
   *
   * @param  op          operator, i.e. constraint, used to compose a test
   */
  private static boolean isTextNumeric(String op)
{
  boolean retVal = false;

  if (op.equals(SearchObject.s_strLTE_TEXT_NUM) || op.equals(SearchObject.s_strGTE_TEXT_NUM) || 
      op.equals(SearchObject.s_strLT_TEXT_NUM) || op.equals(SearchObject.s_strGT_TEXT_NUM))
    retVal = true;

  return retVal;
}

  /**
   * _searchObject.getDisplayColumn(arg1,arg2)
   *
   * Decides whether or not a column is displayed. A column is displayed
   * unless its column info explicitly marks it as not selected.
   *
   * @param  searchObject is this
   * @param  columnName   is the column
   */
  public static boolean getDisplayColumn(SearchObject searchObject,
                                  String columnName)
{
  // A column is displayed unless its info holds Boolean false under SELECT_COLUMN.
  boolean display = true;

  HashMap clInfo = (HashMap) searchObject.m_columnListInfo.get(columnName);

  if (clInfo == null)
    display = true;
  else
  {
    Boolean  displayColumn = (Boolean)clInfo.get(SELECT_COLUMN);

    if (displayColumn == null)
      display = true;
    else
      display = displayColumn.booleanValue();
  }

  return display;
}

  public ResourceBundle getClientBundle()
{
  return m_clientBundle;
}

  public void setClientBundle(ResourceBundle rBundle)
{
  m_clientBundle = rBundle;
}

  /**
   * _searchObject.getSearchSqlStatement(arg1)
   *
   * Builds the filtered and sorted query around the inner query and
   * stores it on the search object.
   *
   * @param  searchObject is this
   */
  public static String getSearchSqlStmt(BajaContext bajaContext,
                                        Connection conn,
                                        SearchObject searchObject)
{
  String sql = null;

  /** Get the columnKeys */
  String[] columnKeys = searchObject.getColumnKeys();
  Tokenizer filterValTokenizer = null;

  /** Create SELECT statement using pure outer select */
  StringBuffer sqlBuffer = new StringBuffer("SELECT ");
  if (searchObject.getDistinct())
    sqlBuffer.append("DISTINCT ");

  for (int i = 0; i < columnKeys.length; i++)
    {
      if (getDisplayColumn(searchObject, columnKeys[i]))
        {
          // The previous character is a space only right after "SELECT " or "DISTINCT ", so no
          // comma goes before the first selected column and one goes before every later one. For
          // keys A, B, C with B not selected this gives "SELECT A,C". This relies on no column key
          // ending in a space.
          if (sqlBuffer.charAt(sqlBuffer.length() - 1) != ' ') sqlBuffer.append(',');
          sqlBuffer.append(columnKeys[i]);
        }
    }
  sqlBuffer.append(" FROM (");
  sqlBuffer.append(searchObject.getInnerQuery());
  sqlBuffer.append(") ");

  sql = sqlBuffer.toString();

  /** Process WHERE clause */
  ArrayList searchValues  = new ArrayList(2);
  HashMap filterEntryTuple = null;

  // Filters come from a HashMap, so the order of the ANDed clauses is unspecified.
  Set __uixFilterControlsInfo = searchObject.m_uixFilterControlsInfo.entrySet();
  Iterator __uixFilterControlsInfoIterator = __uixFilterControlsInfo.iterator();
  while (__uixFilterControlsInfoIterator.hasNext())
  {
    Map.Entry mapEntry = (Map.Entry) __uixFilterControlsInfoIterator.next();
    filterEntryTuple = (HashMap) mapEntry.getValue();

    String searchValue = (String) filterEntryTuple.get(FILTER_VAL);
    String colKey  = (String) mapEntry.getKey();
    String filterOp  = (String) filterEntryTuple.get(FILTER_OP);

    // Null, blank and OPT_ALL values add no predicate, so such a filter leaves the column
    // unconstrained.
    if ((searchValue != null) && (!searchValue.trim().equals("")) && (!searchValue.equals(s_all)))
      searchValues.add(getFilterClause(bajaContext, searchObject, colKey, filterOp, searchValue));
    }

  searchValues.trimToSize();

  if (searchValues.size() > 0)
  {
    String whereClause = "";
    for (int i = 0; i < searchValues.size(); i++)
    {
      // Every clause after the first is joined with "AND ", so all filters must hold.
      if (i == 0)
        whereClause = new StringBuffer().append("WHERE ").append(searchValues.get(i)).toString();
      else
        whereClause = new StringBuffer().append(whereClause).append("AND ").append(searchValues.get(i)).toString();
    }
    sql = new StringBuffer().append(sql).append(whereClause).toString();
  }

  // A sort order is appended only together with a sort column; a sort order without a column is
  // ignored.
  if (searchObject.getSortBy() != null) {
    sql = new StringBuffer().append(sql).append(" ORDER BY ").append(searchObject.getSortBy()).toString();
    if (searchObject.getSortOrder() != null) {
      sql = new StringBuffer().append(sql).append(" ").append(searchObject.getSortOrder()).toString();
    }
  }

  Trace.println(new StringBuffer().append("SQL: ").append(sql).toString());

  /** Update the search object to reflect what we've done */
  searchObject.setSql(sql);

  return sql;
}

  /**
   * getFilterClause
   */
  private static String getFilterClause(BajaContext bajaContext,
                                        SearchObject searchObject,
                                        String colKey,
                                        String filterOp,
                                        String s)
{
  StringBuffer sqlBuffer = new StringBuffer();
  String concatenator        = " OR ";
  String filterClause    = null;
  Tokenizer tokenizer    = null;
  int p = 0;

  tokenizer = new Tokenizer(s.trim());

  // Column info keyed by the operator name can name a searchcond entry. When it does, the joined
  // pieces replace "disjunction" in that entry's "predicate" template, and the concatenator stays
  // " OR ".
  String containsPredKey = (String)searchObject.getColumnListInfo(colKey, filterOp);
  // With no searchcond template, negative operators join their tokens with AND and positive ones
  // with OR. For example, OPT_NOTCONTAINS "a b" keeps a row only if it avoids both a and b, while
  // OPT_CONTAINS "a b" keeps it if it has either.
  if (containsPredKey == null)
      if (filterOp.equals(s_strNotExact) || filterOp.equals(s_strNotContains) || filterOp.equals(s_strNE) ||
          filterOp.equals(s_strNotBeginsWith) || filterOp.equals(s_strNotEndsWith))
          concatenator = " AND ";

  // Text and equality-style operators split the value on spaces, commas, semicolons and the word
  // "or" in each of its four case spellings. Each token becomes one piece. Other operators are not
  // given these delimiters.
  if (filterOp.equals(s_strExact) ||
          filterOp.equals(s_strNotExact)       ||
          filterOp.equals(s_strContains)       ||
          filterOp.equals(s_strBeginsWith)     ||
          filterOp.equals(s_strEndsWith)       ||
          filterOp.equals(s_strNotBeginsWith)  ||
          filterOp.equals(s_strNotEndsWith)    ||
          filterOp.equals(s_strNotContains)    ||
          filterOp.equals(SearchObject.s_strEQ)             || 
          filterOp.equals(SearchObject.s_strNE)             || 
          filterOp.equals(SearchObject.s_strLT_TEXT_NUM)    || 
          filterOp.equals(SearchObject.s_strGT_TEXT_NUM)    ||
          filterOp.equals(SearchObject.s_strLTE_TEXT_NUM)   ||
          filterOp.equals(SearchObject.s_strGTE_TEXT_NUM))
  {
          HashSet operatorSet = new HashSet();
          operatorSet.add("or");
          operatorSet.add("oR");
          operatorSet.add("Or");
          operatorSet.add("OR");
          tokenizer.setWordDelimiters(operatorSet);
          tokenizer.setCharacterDelimiters(" ,;");
  }


  // A value made of one or two double quotes bypasses the tokenizer and becomes a single piece
  // built from the quote characters themselves. Setting p to 1 keeps that piece unparenthesized.
  if ((s.trim().equals("\"")) || (s.trim().equals("\"\"")))
  {
    sqlBuffer.append(getFilterClausePiece(bajaContext, searchObject, colKey, filterOp, s.trim()));
    p++;
  }
  else
    while ((filterClause = tokenizer.nextToken()) != null)
    {
      if (p > 0)
        sqlBuffer.append(concatenator);
      // The piece comes from getToken(). The return value of nextToken() only serves as the
      // end-of-input test.
      sqlBuffer.append(getFilterClausePiece(bajaContext, searchObject, colKey, filterOp, tokenizer.getToken()));
      ++p;
    }

  filterClause = sqlBuffer.toString();

  // Parentheses are added only around two or more pieces. Without them, OR-joined pieces would
  // bind wrongly once the WHERE clause ANDs this clause with the other filters.
  if (p > 1)
    filterClause = new StringBuffer().append("( ").append(sqlBuffer).append(" )").toString();

    if (containsPredKey != null)
        filterClause = substVal ((String)searchObject.getCondListInfo(containsPredKey, "predicate"), "disjunction", filterClause);

  return filterClause;
}

  /**
   * getFilterClausePiece
   */
  private static String getFilterClausePiece(BajaContext bajaContext,
                                             SearchObject searchObject,
                                             String colKey,
                                             String filterOp,
                                             String s)
{
  StringBuffer sqlBuffer = new StringBuffer(200);

  // The OPT_BETWEEN value must be "begin,end", as produced by getBetweenValues, and is split at
  // the first comma. A value without a comma makes substring throw.
  if (filterOp.equals("OPT_BETWEEN"))
  {
    int dPos = s.indexOf(',');
    String begin = s.substring(0, dPos);
    String end = s.substring(dPos + 1);

    begin =  Formatter.toDateSQL(bajaContext, begin);
    end   =  Formatter.toDateSQL(bajaContext, end);

    sqlBuffer.append(colKey);
    sqlBuffer.append(" >= ");
    sqlBuffer.append(begin);
    sqlBuffer.append("  AND ");
    sqlBuffer.append(colKey);
    sqlBuffer.append(" <= ");
    sqlBuffer.append(end);
    sqlBuffer.append(" ");
  }
  else if (filterOp.equals(SearchObject.s_strDays) ||
          filterOp.equals(SearchObject.s_strMinutes) || 
          filterOp.equals(SearchObject.s_strHours))
  {
    // The column key is not passed here; CSAHandler builds the whole interval predicate from the
    // operator and value.
    sqlBuffer.append(CSAHandler.getWhereInterval(filterOp, s));
  }
  else
  {
    String sValue     = s;
    String containsPredKey = (String)searchObject.getColumnListInfo(colKey, filterOp);

    if (containsPredKey != null)
    {
        // Searchcond keys containing the contains or not-contains marker are escaped in the same
        // mode as the LIKE operators below; all other templates use the plain mode.
        if ((containsPredKey.indexOf(SearchObject.m_Contains) != -1) ||
            (containsPredKey.indexOf(SearchObject.m_NotContains) != -1))
        {
          if (sValue != null)
            sValue = EcmUtil.getStringWithEscapeChars (sValue, true);
        }
        else
          if (sValue != null)
            sValue = EcmUtil.getStringWithEscapeChars (sValue, false);

      // The condition's "disjunction" template must contain "filterVal". Its first occurrence is
      // replaced by the escaped value.
      sqlBuffer.append(substVal ((String)searchObject.getCondListInfo(containsPredKey, "disjunction"), "filterVal", sValue));
    }
    else
    {
    if (filterOp.equals(s_strContains) ||
          filterOp.equals(s_strNotContains) ||
          filterOp.equals(s_strBeginsWith) ||
          filterOp.equals(s_strEndsWith) ||
          filterOp.equals(s_strNotBeginsWith) ||
          filterOp.equals(s_strNotEndsWith))
      {
        if (sValue != null)
          sValue = EcmUtil.getStringWithEscapeChars (sValue, true);

      // NLS_UPPER on both sides makes the match case-insensitive. Begins-with leaves out the
      // leading '%' and ends-with leaves out the trailing one. For example, OPT_BEGINSWITH "ab"
      // gives NLS_UPPER(col) like NLS_UPPER('ab%') {escape '#'}.
      sqlBuffer.append("NLS_UPPER(");
      sqlBuffer.append(colKey);
      sqlBuffer.append(") ");
      sqlBuffer.append(getSQLFilter(filterOp));

      if (filterOp.equals(s_strBeginsWith) || filterOp.equals(s_strNotBeginsWith))
        sqlBuffer.append(" NLS_UPPER('");
      else
        sqlBuffer.append(" NLS_UPPER('%");

      sqlBuffer.append(sValue);

      if (filterOp.equals(s_strEndsWith) || filterOp.equals(s_strNotEndsWith))
        sqlBuffer.append("') ");
      else
        sqlBuffer.append("%') ");

      // This declares '#' as the LIKE escape character through the JDBC escape syntax. The value
      // escaped above in mode true must use that same character for escaped wildcards to match
      // literally.
      sqlBuffer.append(" {escape '#'} ");
    }
    else
    {
      // This is the quote placed around the value. Operators of NUMBER type start with no quote,
      // so numeric literals stay unquoted.
      String filterVal = "'";
      String filterColKey = colKey;
      if (getSQLType(filterOp).equals("NUMBER"))
      {
        filterVal = "";

        // Text numeric operators compare only rows whose datatype column is 'NUMBER'; other rows
        // become NULL and fail every comparison. The inner query must therefore expose a column
        // named datatype.
        if(isTextNumeric(filterOp))
        {
          //Verifies that value in DB is a number format
          filterColKey = new StringBuffer()
                               .append("case datatype when 'NUMBER' then ")
                               .append(colKey)
                               .append(" else NULL end")
                               .toString();
        }
      }

      String rawColumnKey = (String) searchObject.getColumnListInfo(colKey, VAL_FORMAT);
      // Date-format columns skip quoting. Formatter.toDateSQL returns the SQL text that is
      // appended as it stands.
      if ((rawColumnKey == null) || (!rawColumnKey.equals(s_dateFormat)))
      {
        if (sValue != null)
           sValue = EcmUtil.getStringWithEscapeChars (sValue, false);

        // Values that are not plain numeric literals are passed as quoted text
        if ((filterVal.length() == 0) && (sValue != null) && !isNumberLiteral(sValue))
          filterVal = "'";

        sqlBuffer.append(filterColKey);
        sqlBuffer.append(" ");
        sqlBuffer.append(getSQLFilter(filterOp));
        sqlBuffer.append(" ");
        sqlBuffer.append(filterVal);
        sqlBuffer.append(sValue);
        sqlBuffer.append(filterVal);
        sqlBuffer.append(" ");
      }
      else
      {
        sValue =  Formatter.toDateSQL(bajaContext, sValue);

        sqlBuffer.append(filterColKey);
        sqlBuffer.append(" ");
        sqlBuffer.append(getSQLFilter(filterOp));
        sqlBuffer.append(" ");
        sqlBuffer.append(sValue);
        sqlBuffer.append(" ");
      }
    } // if date / non date final formatting

    // A comparison with a NULL column is unknown and would drop the row. The IS NULL test keeps
    // rows with no value for OPT_NOTCONTAINS and OPT_NE. Only these two operators are wrapped this
    // way.
    if (filterOp.equals(s_strNotContains) || filterOp.equals(s_strNE))
      {
        String originalSQLClause = sqlBuffer.toString();
        sqlBuffer.setLength (0);
        sqlBuffer.append ("( ");
        sqlBuffer.append (colKey);
        sqlBuffer.append (" IS NULL OR ");
        sqlBuffer.append (originalSQLClause);
        sqlBuffer.append (" )");
      }
    } // if contains pred key null
  }

  return sqlBuffer.toString();
}

  /**
   * isNumberLiteral
   *
   * Returns true if the value is a plain numeric literal.
   */
  private static boolean isNumberLiteral(String s)
{
  // Matches "12", "-3.5", ".5", "7." and "1e10", but not "1,000", "abc" or "".
  return s.matches("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][+-]?\\d+)?");
}

  /**
   * Only the first occurrence of src is replaced. src must occur in aString; otherwise indexOf
   * gives -1 and substring throws.
   */
  private static String substVal (String aString, String src, String repl)
{
  int startPos = aString.indexOf(src);
  int endPos = startPos + src.length();
  return new StringBuffer(aString.substring(0, startPos))
            .append(repl)
            .append(aString.substring(endPos))
            .toString();
}

  /**
   * _searchObject.getSearchDataAll(arg1,arg2,arg3,arg4,arg5)
   *
   * @param  bajaContext  is the bajamaps context
   * @param  req          is the page
   * @param  reqSess      is the session holding the search object
   * @param  conn         is the database connection
   * @param  searchObject is the search object being used this pass
   */
  public static ArrayList getSearchDataAll(BajaContext bajaContext,
                                           Page req,
                                           HttpSession reqSess,
                                           Connection conn,
                                           SearchObject searchObject)
throws SQLException
{
  ArrayList alRet            = new ArrayList();
  PreparedStatement ps       = null;
  ResultSet rs               = null;
  HashSet uniqueNames        = null;
  Set uniqueNamesIterator    = null;

  /** Get the columnKeys */
  String[] columnKeys      = searchObject.getColumnKeys();
  SearchObject curSearchObject = getHandle(reqSess);
  // This bundle follows the request locale and is used only to resolve nlsId columns.
  ResourceBundle resBundle     =
    NLSUtil.getBundle(PolicyResourceBundle.class.getName(),
                      bajaContext.getServletRequest());

  // Null column keys produce an empty list without any query being run.
  if (columnKeys != null)
  {
    String sql = getSearchSqlStmt(bajaContext, conn, searchObject);
    SearchDataObject ei = null;
    ResultSetMetaData mdRSet = null;

    try
    {
      ps = conn.prepareStatement(sql);
      rs = ps.executeQuery();
      mdRSet = rs.getMetaData();


      while (rs.next())
      {
      ArrayMap row = new ArrayMap();
      // rsCol counts only selected columns, just as getSearchSqlStmt puts only selected columns
      // into the SELECT list. This keeps result set positions aligned with the column keys.
      // Columns marked as not selected never reach the row map.
      int rsCol = 0;

        for (int i = 0; i < columnKeys.length; i++)
        {
          HashMap clInfo = (HashMap) searchObject.m_columnListInfo.get(columnKeys[i]);
          if (clInfo == null)
            clInfo = new HashMap();
                Boolean  displayColumn        = (Boolean) clInfo.get(SELECT_COLUMN);
                Boolean  iconColumn           = (Boolean) clInfo.get(ICON_COLUMN);
                Boolean  nlsIdColumn          = (Boolean) clInfo.get(NLSID_COLUMN);
                String valFormat              = (String)  clInfo.get(VAL_FORMAT);

          if ((displayColumn == null) || (displayColumn.booleanValue()))
          {
                        String colVal         = null;
                rsCol++;
                // A CLOB is read whole, starting at position 1. The int cast limits it to 2^31-1
                // characters.
                if (mdRSet.getColumnType(rsCol) == java.sql.Types.CLOB)
                {
                  Clob cValue = rs.getClob(rsCol);
                  colVal      = (cValue == null) ? null : cValue.getSubString(1, (int)cValue.length());
                }
                else
                {
                    colVal      = rs.getString(rsCol);
                }

                if ((iconColumn != null) && (iconColumn.booleanValue()))
                {
                  // For icon columns, the column value is the key into the icon list, and a
                  // missing "iconImage" falls back to the blank image.
                  String iconImage = (String)searchObject.getIconListInfo(colVal, "iconImage");
                  if (iconImage == null)
                    iconImage = s_iconStatusUnknown;

                  String imageContextPath = BajaUtil.getContextPath(bajaContext, iconImage);
                  row.put (columnKeys[i], imageContextPath);

                }
                else if ((valFormat != null) && (valFormat.equals(s_dateFormat)))
                {
                            // A date-format value must be in Timestamp.valueOf form, "yyyy-mm-dd
                            // hh:mm:ss[.f...]"; any other form throws IllegalArgumentException.
                            if (colVal != null)
                            colVal = NLSUtil.getFormattedDate(bajaContext,
                                                              java.sql.Timestamp.valueOf(colVal));
                     row.put(columnKeys[i], colVal);

                }
                else if ((nlsIdColumn != null) && (nlsIdColumn.booleanValue()))
                {
                  // the text before '%' is a resource bundle key
                  int index = colVal.indexOf('%');
                  // When a '%' is present, the text before it is looked up and the found string
                  // replaces the whole value. A missing key leaves the raw value, including the
                  // '%' part. A value without '%' is kept as it is.
                  if (index >= 0)
                  {
                    String bundlePrefix = colVal.substring(0, index);
                    try{
                            colVal = resBundle.getString(bundlePrefix);
                       } catch(MissingResourceException mre){
                    }

                  }
                    row.put(columnKeys[i], colVal);
                }
                else
                    row.put(columnKeys[i], colVal);
                }

              }

                ei = new SearchDataObject(row, searchObject);
                alRet.add(ei);
            }
          }
        finally
        {
          // Closes the statement and result set even when reading a row throws.
          JDBCUtil.close(ps, rs);
        }
       }


  return alRet;
}

  /**
   * selectedHostsSearchRows
   *
   * @param  alSearchRows        the list of rows
   * @param  htlocationSelection the currently selected
   * @param  searchObject        the search object attached to it
   */
  private static ArrayList selectedHostSearchRows(ArrayList alSearchRows,
                                                  Vector htlocationSelection,
                                                  SearchObject searchObject)
{
  // Null input gives null. IS_SELECTED holds the string "true" or "false", from an equals test
  // against the selected host names.
  ArrayList alRet = new ArrayList();
  SearchDataObject ei = null;
  ArrayMap attrValues = null;

  if (alSearchRows != null)
  {
    /**
     * Build one row per host with the host name, the operating system
     * and whether the host is currently selected.
     */
    for (int i = 0; i < alSearchRows.size(); i++)
    {
      attrValues = new ArrayMap();

      ei = (SearchDataObject) alSearchRows.get(i);
      String hostNameVal = (String) ei.selectValue(null, "LBL_HOSTNAME");
      String osVal = (String) ei.selectValue(null, "LBL_OPERATINGSYSTEM");
      attrValues.put("LBL_HOSTNAME", hostNameVal);
      attrValues.put("LBL_OPERATINGSYSTEM", osVal);
      attrValues.put("IS_SELECTED", new StringBuffer().append("").append(htlocationSelection
                                                                         .contains(hostNameVal)).toString());

      alRet.add(new SearchDataObject(attrValues, searchObject));
  }
  }
  else
    alRet = null;

  return alRet;
}

  /**
   * _searchObject.static getFirstKey(arg1)
   *
   * Parse pair of keys packed in one string. The separator is assumed to be a comma.
   *
   * @param  keys
   */
  public static String getFirstKey(String keys)
{
  // The value must contain a comma. "a,b,c" gives "a".
  return keys.substring(0, keys.indexOf(','));
}

  /**
   * _searchObject.static getSecondKey(arg1)
   *
   * Parse pair of keys packed in one string. The separator is assumed to be a comma.
   *
   * @param  keys
   */
  public static String getSecondKey(String keys)
{
  // Everything after the first comma: "a,b,c" gives "b,c". Without a comma the whole string is
  // returned, since indexOf gives -1.
  return keys.substring(keys.indexOf(',') + 1);
}

  /**
   * _searchObject.getBeginVal(arg1)
   * @param  colKey the filtered column
   */
  public String getBeginVal(String colKey)
{
  // Requires a filter with a value on colKey. Without a comma, the whole value counts as the begin
  // date only under LBL_BEGINDATE; otherwise "" is returned.
  String val = "";
  String realKey = (String) getUIXControlInfo(colKey, FILTER_VAL);
  int dPos = realKey.indexOf(',');

  if (dPos >= 0)
    val = realKey.substring(0, dPos);
  else if (((String) getUIXControlInfo(colKey, FILTER_OP)).equals(s_strBegin))
    val = realKey;
  return val;
}

  /**
   * _searchObject.getEndVal(arg1)
   * @param  colKey the filtered column
   */
  public String getEndVal(String colKey)
{
  // Requires a filter with a value on colKey. Without a comma, the whole value counts as the end
  // date only under LBL_ENDDATE; otherwise "" is returned.
  String val = "";
  String realKey = (String) getUIXControlInfo(colKey, FILTER_VAL);
  int dPos = realKey.indexOf(',');

  if (dPos >= 0)
    val = realKey.substring(dPos + 1);
  else if (((String) getUIXControlInfo(colKey, FILTER_OP)).equals(s_strEnd))
    val = realKey;
  return val;
}

  /**
   * _searchObject.static getBetweenValues(arg1,arg2)
   *
   * Pack begin and end values into one comma separated string.
   * Returns null when both are empty.
   *
   * @param  Begin Date value
   * @param  End Date value
   */
  public static String getBetweenValues(String beginVal, String endVal)
{
  String values = null;

  // ("a","b") gives "a,b", ("a","") gives "a", ("","b") gives "b", and two empty values give null.
  // getBetweenOperator returns OPT_BETWEEN, LBL_BEGINDATE or LBL_ENDDATE for the same inputs.
  if (((beginVal != null) && (!beginVal.equals("")))
      || ((endVal != null) && (!endVal.equals(""))))
  {
    if ((beginVal != null) && (!beginVal.equals("")))
      if ((endVal != null) && (!endVal.equals("")))
        values = new StringBuffer().append(beginVal).append(',').append(endVal).toString();
      else
        values = beginVal;
    else
      values = endVal;
  }

  return values;
}

  /**
   * _searchObject.static getBetweenOperator(arg1,arg2)
   *
   * Maps Begin and End values to the "between" condition, or to the
   * begin or end operator when only one bound is given.
   *
   * @param  Begin Date value
   * @param  End Date value
   */
  public static String getBetweenOperator(String beginVal, String endVal)
{
  // Two empty values still yield OPT_BETWEEN, but getBetweenValues then gives null and
  // getSearchSqlStmt skips that filter.
  String operator = "OPT_BETWEEN";

  if ((((beginVal == null) || (beginVal.equals("")))
       && ((endVal != null) && (!endVal.equals(""))))
      /* If the values mean this is really one date bound */
      || (((endVal == null) || (endVal.equals("")))
          && ((beginVal != null) && (!beginVal.equals("")))))
    if ((beginVal == null) || (beginVal.equals("")))
      operator = s_strEnd;
    else
      operator = s_strBegin;

  return operator;
}

  /**
   * _searchObject.static getEnumerationOperator(arg1)
   *
   * Returns the equality operator for number formats, else the
   * exact text match operator.
   */
  public static String getEnumerationOperator(String typeFormat)
{
  String operator = "OPT_EXACT";

  if ((typeFormat != null) && (typeFormat.equals(SearchObject.s_numberFormat)))
    operator = "OPT_EQ";

  return operator;
}

  /**
   * _searchObject.setSortAscending(arg1)
   *
   * Set primary key sort order ascending flag
   *
   * @param  whether or not retrieval should be sorted order ascending
   */
  public void setSortAscending (boolean bool)
{
  if (bool)
     m_sortOrder = "ASC";
  else
     m_sortOrder = "DESC";
}

  /**
   * _searchObject.setSortBy(arg1)
   *
   * Set primary key sort order by value
   *
   * @param  colName
   */
  public void setSortBy(String colName)
{
  m_sortBy = colName;
}

  /**
   * _searchObject.getSortOrder
   *
   * Returns ASC or DESC of primary sort key
   */
  public String getSortOrder ()
{
  return m_sortOrder ;
}

  /**
   * _searchObject.getSortBy
   *
   * Returns column key association of primary sort key
   */
  public String getSortBy ()
{
  return m_sortBy ;
}

  /**
   * _searchObject.setSql(arg1)
   *
   * @param  sqlStatement,        the current sqlStatement for the search
   */
  public void setSql (String sqlStatement)
{
  m_sqlStmt = sqlStatement;
}

  /**
   * _searchObject.getSql()
   *
   * Returns the current sqlStatement for the search
   *
   */
  public String getSql ()
{
  return m_sqlStmt;
}

  /**
   * setTSBeginDate
   *
   * Create a SQL-compliant Timestamp out of the long 64-bit value. If
   * the value is -1, a null is put in place in the search context.
   */
  public void setTSBeginDate(long arg)
{
  // -1 means no bound. Otherwise Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.f..." in the JVM
  // default time zone.
  if (arg == -1)
    m_TSBegin = null;
  else
  {
    m_TSBegin = new java.sql.Timestamp(arg).toString();
  }
}

  /**
   * getTSBeginDate
   *
   * Returns the begin Timestamp as a string, or null
   */
  public String getTSBeginDate()
{
  return m_TSBegin;
}

  /**
   * setTSEndDate
   *
   * Create a SQL-compliant Timestamp out of the long 64-bit value. If
   * the value is -1, a null is put in place in the search context.
   */
  public void setTSEndDate(long arg)
{
  if (arg == -1)
    m_TSEnd = null;
  else
  {
    // Uses the same -1 rule and format as the begin date.
    m_TSEnd = new java.sql.Timestamp(arg).toString();
  }
}

  /**
   * getTSEndDate
   *
   * Returns the end Timestamp as a string, or null
   */
  public String getTSEndDate()
{
  return m_TSEnd;
}

  /**
   * setDisplayBeginDate
   *
   * Set the user visible begin date.
   */
  public void setDisplayBeginDate(String val)
{
  m_DisplayBegin = val;
}

  /**
   * getDisplayBeginDate
   *
   * Returns the user visible begin date.
   */
  public String getDisplayBeginDate()
{
  return m_DisplayBegin ;
}

  /**
   * setDisplayEndDate
   *
   * Set the user visible end date.
   */
  public void setDisplayEndDate(String val)
{
  m_DisplayEnd = val;
}

  /**
   * getDisplayEndDate
   *
   * Get the user visible end date.
   */
  public String getDisplayEndDate()
{
  return m_DisplayEnd;
}

  /**
   * _searchObject.static main(arg1)
   *
   * @param  args
   */
  public static void main(String[] args)
throws IOException
{
  Tokenizer tokenizer = null;
  String filterClause = null;
  HashSet    operatorSet = new HashSet();
  operatorSet.add("or");

  // args[0] is overwritten, so at least one argument must be given.
  args[0] = "\" foor baerssd  sdf\" or bizzle";

  for (int i = 0; i < args.length; i++)
  {
    tokenizer = new Tokenizer(args[i]);

    tokenizer.setWordDelimiters(operatorSet);
    tokenizer.setCharacterDelimiters(" ,;");
    System.out.println(new StringBuffer().append("Original String: ").append(args[i]).toString());

    while (( filterClause = tokenizer.nextToken()) != null)
    {
      System.out.println (tokenizer.getToken());
    }
    System.out.println("   done");
  }
}

}
