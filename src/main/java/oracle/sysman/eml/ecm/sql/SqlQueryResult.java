/*
 * Runs one query string against a view connection and exposes the result as a two-dimensional data
 * source of strings, with localized column headers, per-column type codes and in-place sorting.
 * The constructor does all the work: it checks the text, executes it, fills the column arrays from
 * metadata, reads every row through getRows, copies the rows into the session's search object
 * through saveLookupResults, and reports failures by putting titleText and mainText into the
 * caller's errorInfo table. Afterwards the table reads rows, column types and sorting status, and
 * sort reorders the shared rows list with the inner Comparator, recording the result in
 * setSortState.
 */
package oracle.sysman.eml.ecm.sql;

import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.EcmEngNotTransBundle;
import oracle.sysman.eml.ecm.search.SearchDataObject;
import oracle.sysman.eml.ecm.search.SearchObject;
import oracle.sysman.eml.ecm.search.util.SearchResourceBundle;
import oracle.sysman.eml.ecm.util.EcmResourceBundle;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.util.jdbc.JDBCUtil;

public class SqlQueryResult extends AbstractTwoDDataSource {
  
  /**
   * Starts at 1 so that, when the constructor returns before running a query, the count agrees
   * with the single fallback header from getColumnNames.
   */
  private int m_columnCount = 1;
  /**
   * Display headers, possibly translated; m_columnKeys holds the raw database column names, used
   * as map keys and to detect columns whose name ends in TIME.
   */
  private String [] m_columnNames;
  private String [] m_columnKeys; 
  /**
   * Type codes per column: 1 number, 2 date, 0 text; they select the Comparator branch.
   */
  private int [] m_columnTypes;
  /**
   * Per-column status for the table: 1 both directions, 2 ascending only, 3 descending only.
   */
  protected int m_sortingStatus[];
  /**
   * -1 means no column is sorted yet, so the first sort call on any column always runs a full
   * sort.
   */
  protected int m_sortedColumnIndex = -1;
  protected boolean m_sortedColumnAscending = true;
  protected Comparator m_comparator = new Comparator();
  /**
   * Each element is a String[] of m_columnCount cells, one result row; sort reorders this list in
   * place.
   */
  private List rows = new ArrayList();



  private ResourceBundle m_bundle = null;
  private ResourceBundle m_srchBundle = null;
  private ResourceBundle m_clientBundle = null;

   

  SqlQueryResult (PageInfo info, String sRam, Hashtable errorInfo, ResourceBundle clientBundle)
  {

    ServletContext context = info.getServletContext();
    ConnectionService connService = (ConnectionService) ServiceUtil.getService( context, ConnectionService.class.getName() );
    OracleConnection conn = null;
    HttpServletRequest req = info.getServletRequest();
    Locale clientLocale = NLSUtil.getClientLocale(req);
    setLocale(clientLocale);
    HttpSession session = req.getSession(true);
    m_bundle = NLSUtil.getBundle(EcmResourceBundle.class.getName(), req);
    m_srchBundle = NLSUtil.getBundle(SearchResourceBundle.class.getName(), req);
    m_clientBundle = clientBundle;

    String sqlStr = null;
    // An empty or null query is replaced by a one-row query from DUAL that returns the localized
    // no-query message under the SQL_RESULT header.
    if ((sRam == null) || (sRam.equals(""))) {
      sqlStr = "select '"+getString("SQL_NO_QUERY")+"' as "+getString("SQL_RESULT")+" from DUAL";
    }else {
      // at least 6 characters
      sqlStr = sRam.trim();  
      String authCheck = "SELECT";
      // The trimmed text must begin with SELECT in any letter case; e.g. ' select 1 from dual'
      // passes, while 'SEL' or 'update t' fail and the constructor returns with errorInfo filled
      // and no rows.
      if ((sqlStr.length()< authCheck.length()) || 
	  (!sqlStr.substring(0,authCheck.length()).toUpperCase().equals(authCheck))){
	errorInfo.put("titleText",getString("SQL_AUTHORIZATION_ERROR"));
	errorInfo.put("mainText",getString("SQL_NOT_AUTHORIZED"));
	return; 
      }
      
    }
    Statement stmt = null;
    ResultSet rs = null;
    SQLException err = null;
    try {
        conn = (OracleConnection)connService.getViewConnection( info.getServletRequest() );
        stmt = conn.createStatement();
        rs = stmt.executeQuery(sqlStr);
        ResultSetMetaData rsmd = rs.getMetaData();
        m_columnCount = rsmd.getColumnCount();
        m_columnNames = new String[m_columnCount];   
        m_columnKeys = new String[m_columnCount];
        m_columnTypes = new int[m_columnCount];
        m_sortingStatus = new int[m_columnCount];
        
        for (int ii= 1;ii<=m_columnCount;ii++) {
	  // n.b. count starts with 1... 
	  m_columnKeys[ii-1] = rsmd.getColumnName(ii);
	  
	  // to get NLS language version of column names
	  try {

	    // Header lookup order: the search bundle first; only when it lacks the key does the raw
	    // name become the header, after which an entry from the untranslated bundle and then one
	    // from the client bundle override it, the last one found winning.
	    m_columnNames[ii-1] = m_srchBundle.getString(rsmd.getColumnName(ii));

	    
	  } catch (Exception e) {

	    m_columnNames[ii-1] = rsmd.getColumnName(ii); // backup the original names 

	    
	    // then try to see if this resourcebundle defined in EcmEngNotTransBundle_xx
	    try {
		
		ResourceBundle m_engNotTransBundle = NLSUtil.getBundle(EcmEngNotTransBundle.class.getName(), req);
		m_columnNames[ii-1] = m_engNotTransBundle.getString(rsmd.getColumnName(ii));
	      }catch(Exception ee) {
		
		
	      }
	    if (m_clientBundle != null) {
	      try {
		m_columnNames[ii-1] = m_clientBundle.getString(rsmd.getColumnName(ii));
		
	      }catch (Exception clientException) {
	      }
	    }
	    
          }

          int type = rsmd.getColumnType(ii);
	  // Only NUMERIC counts as a number and only DATE or TIMESTAMP as a date; every other JDBC
	  // type, CLOB included, sorts as text.
	  if (type == Types.NUMERIC) { // from number type
	    m_columnTypes[ii-1] = 1; // number column
          } else if (
                     ((Types.DATE == type) || (Types.TIMESTAMP == type))){
	    m_columnTypes[ii-1] = 2; // date column
	  }else {
	    m_columnTypes[ii-1] = 0; // text column
          }
          m_sortingStatus[ii-1] = 1; // ascending and descending
        }
        
        
        // getRows consumes the ResultSet, so it must run before the finally block closes it.
        rows = getRows(context, req, rs, rsmd, m_columnCount);
	saveLookupResults(session, (ArrayList) rows); 
	
    } catch (SQLException e) {
      // On failure rows stays the empty list set at construction, and the caller learns of the
      // error only through errorInfo.
      Trace.println("ReportTableDataSource SQLException:"+e.getMessage());
      err = e;
      errorInfo.put("titleText",getString("SQL_DATABASE_ERROR"));
      errorInfo.put("mainText", e.getMessage());
       
    } finally {
        // Closes connection, statement and result set whether or not the query succeeded.
        JDBCUtil.close( conn, stmt, rs );
    }
      
  }


  /**
   * Publishes the rows to the session's SearchObject as SearchDataObject wrappers, each holding a
   * map from raw column key to cell value, e.g. {OWNER=SYS, NAME=T1} for a two-column row. When
   * there are no rows the search object is not touched, so earlier lookup results stay in the
   * session.
   */
  private void saveLookupResults(HttpSession session, ArrayList rows)
  {

    oracle.sysman.eml.ecm.search.SearchObject srhObject = null;
    ArrayList lookup_results = new ArrayList();

    if (rows != null && rows.size() > 0) 
      {
	
	srhObject = oracle.sysman.eml.ecm.search.SearchObject.getHandle(session);
	srhObject.updateColumnKeys(m_columnKeys); 
        // Existing results are cleared before the new list is built and set.
        srhObject.setLookupResults(null);

	for(int i = 0; i < rows.size(); i++)
	  {
	    ArrayMap key_value_map = new ArrayMap();
	    String[] row_values = (String[]) rows.get(i);

	    for(int j = 0; j < m_columnCount; j++)
	      {
		key_value_map.put(m_columnKeys[j], row_values[j]);
	      }

	    lookup_results.add(new SearchDataObject(key_value_map, srhObject));

        }
	
	srhObject.setLookupResults(lookup_results);

	if (m_clientBundle != null) 
	  srhObject.setClientBundle(m_clientBundle); 
      }

  }

  public int getColumnCount()
  {
    return m_columnCount;
  }
  
  public int getRowCount(){
    if (rows == null)
      return 0; 
    else
      return rows.size();
  }
  
  public String[]  getColumnNames() {
    // When no query ran, a single SQL_RESULT header is returned, matching the default column count
    // of 1.
    if ((m_columnNames == null) ||
        (m_columnNames.length == 0)) {
      m_columnNames = new String[1];
      m_columnNames[0] = getString("SQL_RESULT");
    }
    return m_columnNames;
      
  }
  
  public int getColumnType(int col) {
    if ((m_columnTypes == null) ||
        (m_columnTypes.length == 0)) {
      // Text is the default type when no query ran.
      return 0;
    } else {
      return m_columnTypes[col];
    }
  }
  
  public int getColumnSortingStatus(int column) {
    if ((m_sortingStatus == null) ||
        (m_sortingStatus.length == 0)) {
      return 1;
    } else {
      return m_sortingStatus[column];
    }
  }

  public Object getDataAt(int row, int col) {
    // Row and column are zero-based indices into the rows list and its String[] cells.
    String [] r = (String [])rows.get(row);
    return r[col];
  }
  
  
  
  /**
   * Reads every remaining row, converting each cell to a String: CLOBs are read whole through
   * getSubString from position 1, columns whose name ends in TIME are parsed as JDBC timestamp
   * text and reformatted for the client locale, and all others come from getString. A TIME value
   * not in timestamp form, e.g. '10:15', makes Timestamp.valueOf throw and is kept as returned.
   */
  private List getRows(ServletContext context, HttpServletRequest req, ResultSet rs, 
                       ResultSetMetaData rsmd, int count)
    throws SQLException
  {
    
    List r = new ArrayList();
    while(rs.next()) {
      
      String data[] = new String[count];
      for(int i = 0 ; i < count ; i++) {
	if (rsmd.getColumnType(i+1) == Types.CLOB) { 
	  Clob clob = rs.getClob(i+1);
	  // An SQL NULL CLOB stays a null cell.
	  data[i] = (clob == null) ? null : clob.getSubString(1, (int) clob.length());
	}else { 
	  if (rsmd.getColumnName(i+1).endsWith("TIME")) {
	    String tsStr = rs.getString(i+1);
	    if (tsStr == null) {
	      data[i] = null;
	    } else {
	      try {
	        Timestamp tsData = Timestamp.valueOf(tsStr); 
	        long timeData = tsData.getTime(); 
	        data[i] = NLSUtil.getFormattedDate(getLocale(), new Date(timeData)); 
	      } catch (IllegalArgumentException iae) {
	        data[i] = tsStr;
	      }
	    }
	  }
	  else 
	    data[i] = rs.getString(i+1);
	}
      }
      r.add(data);
    }
    return r;
  }
  
  
  
  /**
   * Looks the key up in the ECM bundle chosen for the request; ResourceBundle.getString throws
   * MissingResourceException when the key is absent.
   */
  public String getString(String key) {
    return getBundle().getString(key);
  }
  
  private ResourceBundle getBundle(){
    return m_bundle;
  }


  /**
   * Asking again for the same column and direction changes nothing; the same column in the other
   * direction only reverses the list, e.g. ascending [null, 1, 2] becomes [2, 1, null], which
   * matches the descending order with nulls last.
   */
  public void sort( int col, boolean asc )
  { 
    if ( col == m_sortedColumnIndex  )
    {
      if ( m_sortedColumnAscending == asc ) return;

      // resort, reverse order
      Collections.reverse( rows );

    }
    else // sort by another column, do resorting
    {
      // The Comparator is reconfigured for the column's type, index, direction and locale before
      // each full sort.
      m_comparator.setVals( m_columnTypes[col], col, asc, this.getLocale());
      Collections.sort( rows, m_comparator ); 
       
    }

    setSortState( col, asc );
  }




  public void setSortState( int col, boolean asc ) 
  {
    m_sortedColumnIndex = col;
    m_sortedColumnAscending = asc;

    // Every column is reset to allow both directions before the sorted one is narrowed; e.g.
    // sort(2, true) on three columns leaves [1, 1, 2].
    for ( int ii = 0, max = m_sortingStatus.length; ii < max; ii ++)
      m_sortingStatus[ii] = 1; // ascending and descending

    // 2 = ascending only, 3 = descending only
    m_sortingStatus[ col ] = asc ? 
        2 : 3;
  }


  /**
   * Orders String[] rows by one cell; as an inner class it reads the enclosing instance's
   * m_columnKeys in setVals, which must be called before any comparison.
   */
  class Comparator 
    implements java.util.Comparator
  {
    int m_compType;
    int m_columnIndex;
    boolean m_ascending;
    private DateFormat m_dateFormatter;

    public void setVals( int compType, int columnIndex, boolean ascending, Locale locale )
    {
      m_compType = compType;
      m_columnIndex = columnIndex;
      m_ascending = ascending;

      // a column named ...TIME holds the dates getRows formatted in the locale
      m_dateFormatter = m_columnKeys[columnIndex].endsWith("TIME") ?
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale) :
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Null cells come first when ascending and last when descending; non-null cells compare as
     * dates, numbers or plain strings according to m_compType.
     */
    public int compare( Object o, Object o1 )
    {
      String s1[] = (String[])o;
      String s2[] = (String[])o1;

      String scmp0 = s1[m_columnIndex];
      String scmp1 = s2[m_columnIndex];

    
      if (scmp0 == null && scmp1 == null) return 0;
      if ((scmp0 != null) && (scmp1 != null)){
	if ( m_compType == 2 ) // date column
	  {
	    Date scmp10 = null; 
	    Date scmp11 = null;
	    
	    try {
	      // A value that fails to parse leaves its Date null and the catch block orders by which
	      // Date is null; when ascending, an unparsable first value returns -1 and an unparsable
	      // second value returns 1.
	      scmp10 = m_dateFormatter.parse(scmp0);
	      scmp11 = m_dateFormatter.parse(scmp1);
	     
	      if ( m_ascending ) 
		return scmp10.compareTo( scmp11 );
	      else
		return scmp11.compareTo( scmp10 );
	      
	    } catch (Exception ee) {
	      if (m_ascending){
		if ((scmp10 != null) && (scmp11 != null))
		  return scmp0.compareTo( scmp1);
		else
		  return (scmp10 == null) ? -1:1;
	      }else{
		if ((scmp10 != null) && (scmp11 != null))
		  return scmp1.compareTo( scmp0 );
		else
		  return (scmp11 == null) ? -1:1;
	      }
	    }    
	  }  
	if ( m_compType == 1 ) { // number column
          
          BigDecimal bd0 = null, bd1 = null;
          try
          {
            // Numeric comparison avoids string order: '12' against '9' compares 12 > 9, while
            // plain strings would put '12' first. If the first parse fails, neither BigDecimal is
            // set, and the null checks below decide the order.
            bd0 = new BigDecimal(scmp0.trim());
            bd1 = new BigDecimal(scmp1.trim());
          }
          catch ( NumberFormatException e)
          {
            Trace.println("DatabaseObjectsDataSource NumberFormatException:"+e.getMessage());
          }


	  if ( m_ascending )
	    if (( bd0 != null) && (bd1 != null))
              return bd0.compareTo( bd1 );
	    else
	      return (bd0 == null) ? -1:1;  
	  else
	    if (( bd1 != null) && ( bd0 != null))
              return bd1.compareTo( bd0 );
	    else
	      return (bd1 == null) ? -1:1; 
	  }    
	// Text columns use String.compareTo, which orders by UTF-16 code units, so uppercase letters
	// sort before lowercase ones.
	if ( m_ascending )
	  return scmp0.compareTo( scmp1 );
	else
	  return scmp1.compareTo( scmp0 );
      }else 
	if (m_ascending){
	  
	  return (scmp0 == null) ? -1:1;
	}else{
	  
	  return (scmp1 == null) ? -1:1 ;
	}
    }
  }
}
