package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import javax.servlet.ServletException;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.qsma.QsmaSql;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.StringEncoder;

/**
 * This class contains data for a single SQL statement component of a J2eeUrl.
 */
public class WebappJ2eeUrlSql extends WebappJ2eeUrlComponent implements WebappConstants
{

  /*-------------------------------------------------------------------
    F i e l d s
    -------------------------------------------------------------------*/

  private double execTime;                  // total time executing sql for this url, excludes fetch time
  private double execCount;                 // total number of sql executions per url
  private double fetchTime;                 // total fetch time per url
  private double fetchCount;                // total number of fetches per url
  private String formattedSql;              // formatted SQL statement text, cached after the first formatting

  private String databaseHome;              // url for the database home page
  private ArrayList jdbcConnections;        // list of all JDBC connections that executed this SQL statement
  private String schema;                    // single schema of all executions or "varies" if different
  private String connectString;             // single connect string of all executions, or "varies" if different

  private static final int FULL_DISPLAY_COLUMNS = 100;

  /*-------------------------------------------------------------------
    C o n s t r u c t o r
    -------------------------------------------------------------------*/

  /**
   * Constructor
   */
  public WebappJ2eeUrlSql(String sectionId, String id,
                          String name, String description,
                          WebappJ2eeUrl url)
  {
    super(sectionId, id, name, description, url);
  }

  public WebappJ2eeUrlSql(WebappJ2eeUrl url, WebappJ2eeUrlComponent parentComponent,
                          String sectionId, String id, String name,
                          double totalHits, double totalTime, double maxTime)
  {
    super(url, parentComponent, sectionId, id, name, totalHits, totalTime, maxTime);
  }

  /*-------------------------------------------------------------------
    P u b l i c
    -------------------------------------------------------------------*/

  public WebappJ2eeUrlComponentInvocation addInvocation(String componentInvocationId,
                                                        String jdbcConnectionId,
                                                        double invocationHits,
                                                        double totalTime,
                                                        double maxTime)
  {
    return (addInvocation(new WebappJ2eeUrlSqlInvocation(this, componentInvocationId,
                                                         jdbcConnectionId,
                                                         invocationHits, totalTime, maxTime)));
  }

  /**
   * @return the localized advice paragraphs for SQL statement components
   */
  public String[] getComponentAdvice(PageInfo pageInfo)
  {
    return (new String[] { WebappStr.getMessage(pageInfo, "JDBC_ADVICE_PARA1"),
                           WebappStr.getMessage(pageInfo, "JDBC_ADVICE_PARA2"),
                           WebappStr.getMessage(pageInfo, "JDBC_ADVICE_PARA3"),
                           WebappStr.getMessage(pageInfo, "JDBC_ADVICE_PARA4") });
  }


  /**
   * @return the title and the address of the best practices document for the advice
   */
  public String[] getAdviceLink(PageInfo pageInfo)
  {
    return (new String[] { WebappStr.getMessage(pageInfo, "IAS_BEST_PRACTICES_TITLE"),
                           "http://technet.oracle.com/products/ias/ohs/collateral/r2/bp-core-v2.PDF" });
  }

  /**
   * @return a short version of the SQL text of this statement.
   */
  public String getShortSqlText(PageInfo pageInfo)
    throws ServletException, IOException
  {
    String text = getSqlText(pageInfo);
    if (text == null)
    {
      // no text was found for this statement, so return an unknown item message
      text = WebappStr.getMessage(pageInfo, "UNKNOWN_ITEM", new Object[] { getKey() });
    }
    else
    {
      // if this text is over 60 characters chop it here and return
      if (text.length() > 60)
      {
        // Texts longer than 60 characters are cut to their first 60 and given "...", so a
        // 75-character statement is shown as 63 characters; an absent text yields the localized
        // unknown-item message instead.
        return(new StringBuffer(text.substring(0,60)).append("...").toString());
      }
    }

    return text;
  }

  /**
   * This method overrides super to return the value of getShortSqlText()
   *
   * @return the text to display to the user,
   */
  public String getDisplayLabel(PageInfo pageInfo)
    throws ServletException, IOException
  {
    return(getShortSqlText(pageInfo));
  }

  /**
   * @return the cached text of this sql statement, null if it has not been loaded yet
   */
  public String getSqlText()
  {
    // Reads only the shared cache and never queries the repository, so it returns null until
    // getSqlText(pageInfo) has loaded this id.
    return((String)sqlTextTable.get(getId()));
  }

  /**
   * This utility method formats SQL text into lines of no greater than FULL_DISPLAY_COLUMNS
   */
  public String getFormattedSqlText()
  {
    // return formatted SQL statement, if already formatted
    if (formattedSql != null)
    {
      return formattedSql;
    }

    String sqlStmt = getSqlText();
    int columns = getFullDisplayColumns();

    // use QSMA if available
    try
    {
      // The QSMA pretty printer is tried first; any exception it throws, including one from a
      // missing class, falls back to the plain tokenizer below.
      formattedSql = new QsmaSql().prettyPrint(sqlStmt, 0, columns);
    }
    catch (Exception e)
    {
      // remove all new lines
      StringBuffer sb = new StringBuffer();
      // A null statement text reaches this line with no check, so callers must load the text first
      // through getSqlText(pageInfo).
      int len = sqlStmt.length();
      for (int i = 0; i < len; i++)
      {
        char ch = sqlStmt.charAt(i);
        if (ch != '\n')
        {
          sb.append(ch);
        }
      }

      // Newlines are removed before wrapping so that the tokenizer alone decides where lines break
      // at the column limit.
      formattedSql = StringEncoder.SQLStringTokenizer(sb.toString(), columns, true);
    }

    return(formattedSql);
  }

  /**
   * @return the number of columns to display when returning the detailed statement text
   */
  public int getFullDisplayColumns()
  {
    return FULL_DISPLAY_COLUMNS;
  }

  /**
   * @return the schema in which this statement was executed in all invocations
   */
  public String getSchema(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Schema, connect string and connection list are resolved together on the first call; later
    // calls reuse the cached values.
    if (schema == null)
    {
      // resolves and caches schema and connection string details
      resolveInvocationConnectDetails(pageInfo);
    }

    return(schema);
  }

  /**
   * This method makes the assumption that <TT>getSchema(pageInfo)</TT> has already been
   * called and resolved any invocation details
   *
   * @return the schema in which this statement was executed in all invocations
   */
  public String getSchema()
  {
    return(schema);
  }

  /**
   * Returns a substring of the connect string for tabular display
   * @param pageInfo the Emgc pageInfo object
   * @return a substring of the connect string for tabular display
   *
   */
  public String getShortConnectString(PageInfo pageInfo)
    throws ServletException, IOException
  {
    String connectionString = getConnectString(pageInfo);
    if (connectionString == null)
    {
      connectionString = WebappStr.getMessage(pageInfo, "NOT_AVAILABLE_MSG");
    }
    else
    {
      if (connectionString.length() > 120)
      {
        // The cut point is 120 characters, twice the SQL text limit, so a 130-character string is
        // shown as 123 characters ending in "...".
        return (new StringBuffer(connectionString.substring(0,120)).append("...").toString());
      }
    }

    return connectionString;
  }

  /**
   * @return the connect string used by this statement in all invocations
   */
  public String getConnectString(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (connectString == null)
    {
      // resolves and caches schema and connection string details
      resolveInvocationConnectDetails(pageInfo);
    }

    return(connectString);
  }

  /**
   * This method makes the assumption that <TT>getConnectString(pageInfo)</TT> has already been
   * called and resolved any invocation details
   *
   * @return the connect string used by this statement in all invocations
   */
  public String getConnectString()
  {
    return(connectString);
  }

  /**
   * @return an ArrayList of all JDBC connections that executed this statement
   */
  protected ArrayList getJDBCConnections(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (jdbcConnections == null)
    {
      // resolves and caches jdbc components
      resolveInvocationConnectDetails(pageInfo);
    }

    return(jdbcConnections);
  }

  /**
   * Resolves the component details for each of the invocations of this sql text.
   * Stores the schema and connection string, if they are the same for all invocations
   */
  protected void resolveInvocationConnectDetails(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // get all invocations and resolve the schema and connection string
    ArrayList invocations = getInvocations(pageInfo, null);

    String schema1, connectId1;
    schema1 = connectId1 = null;
    WebappJ2eeUrlJDBCConnection jdbcConnectionInvocation = null;
    // The connection list is rebuilt on every resolve, so calling this again does not duplicate
    // entries.
    jdbcConnections = new ArrayList();

    for (Iterator it = invocations.iterator(); it.hasNext();)
    {
      // get parent jdbc connection for each invocation
      WebappJ2eeUrlSqlInvocation invoc = (WebappJ2eeUrlSqlInvocation)it.next();
      // Each SQL invocation's parent invocation is assumed to belong to a JDBC connection
      // component; any other component type fails this cast.
      jdbcConnectionInvocation = (WebappJ2eeUrlJDBCConnection)invoc.getParentInvocation(pageInfo).getComponent();
      jdbcConnections.add(jdbcConnectionInvocation);

      schema1 = jdbcConnectionInvocation.getSchema(pageInfo);
      connectId1 = jdbcConnectionInvocation.getConnectString(pageInfo);

      // The cached fields still hold any value from an earlier resolve and act as the running
      // value; once one differs it becomes the localized "varies" text, and any later mismatch
      // sets it to that text again.
      if ((this.schema != null) && (this.schema.compareTo(schema1) != 0))
      {
        // schema varies so set the schema string as varies
        this.schema = WebappStr.getMessage(pageInfo, "VARIES_PER_INVOCATION");
      }
      else
      {
        // first invocation initializes the schema string, or schema is the same as all previous invocations
        this.schema = schema1;
      }

      if ((this.connectString != null) && (this.connectString.compareTo(connectId1) != 0))
      {
        // connection varies so set the string as varies
        this.connectString = WebappStr.getMessage(pageInfo, "VARIES_PER_INVOCATION");
      }
      else
      {
        // first invocation initializes the connect string, or connect string is the same as all previous invocations
        this.connectString = connectId1;
      }
    }

    // create database home page link if the execution is the same for all invocations and the connection is managed
    if (!connectString.equals(WebappStr.getMessage(pageInfo, "VARIES_PER_INVOCATION")) && jdbcConnectionInvocation.isManagedDatabase())
    {
      databaseHome  = HomeUtil.getHomePageLink(pageInfo, jdbcConnectionInvocation.getConnectString(pageInfo), "oracle_database");
    }
    else
    {
      databaseHome = null;
    }
  }

  public String getSqlText(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // The cache is static and shared by all instances, keyed by statement id, so each statement's
    // text is fetched from the repository at most once per process.
    String sqlStmt = (String)sqlTextTable.get(getId());
    if (sqlStmt != null)
    {
      return sqlStmt;
    }
    else
    {
      OracleConnection dbConn = null;
      OraclePreparedStatement pstmt = null;
      ResultSet rset = null;
      SQLException exception = null;

      try
      {
        // get repository connection
        dbConn  = HomeUtil.getConnection(pageInfo);
        // load sql text
        pstmt   = (OraclePreparedStatement)dbConn.prepareStatement("SELECT   stmt_text " +
                                                                   "FROM     mgmt_e2e_sql_stmt " +
                                                                   "WHERE    stmt_guid = HEXTORAW(?)");

        // The id is passed as a hex string and converted by HEXTORAW to match the raw guid column.
        pstmt.setString(1, getId());
        rset = pstmt.executeQuery();
        while (rset.next())
        {
          // If several rows match, the last one read wins.
          sqlStmt = rset.getString(1);
        }
      }
      catch (SQLException e)
      {
        // The exception is held until the resources are closed in finally, then rethrown as a
        // localized ServletException.
        exception = e;
      }
      finally
      {
        JDBCUtil.close(dbConn, pstmt, rset);
      }

      if (exception != null)
      {
        throw(new ServletException(WebappStr.getMessage(pageInfo, "ERR_LOADING_SQL_DETAILS", new Object[] {exception.toString()})));
      }

      // Null results are not cached, so a statement with no stored text is queried again on each
      // call.
      if (sqlStmt != null)
      {
        // cache text in hashtable for other instances of this class
        sqlTextTable.put(getId(), sqlStmt);
      }

      // return loaded text. 'null' will be returned if no text was available
      return sqlStmt;
    }
  }

  /**
   * @return other time for this sql statement, includes rows processed, parsing and app specific time
   */
  public double getOtherTime()
  {
    // Other time is the remainder after exec and fetch time, floored at 0; for example total 10,
    // exec 6, fetch 5 gives -1, which becomes 0.
    double otherTime = (totalTime - execTime - fetchTime);
    if (otherTime < 0) { otherTime = 0; }

    return otherTime;
  }

  /**
   * @return other time per execution for this sql statement
   */
  public double getAvgOtherTime()
  {
    // Averages return 0 rather than dividing when there are no hits.
    return ((totalHits > 0) ? getOtherTime()/totalHits: 0);
  }

  /**
   * @return other time per url execution for this sql statement
   */
  public double getAvgOtherTimePerHit()
  {
    return ((url.getTotalHits() > 0) ? getOtherTime()/url.getTotalHits(): 0);
  }

  /**
   * @return total sql execution time per url, excludes fetch time
   */
  public double getExecTime()
  {
    return execTime;
  }

  /**
   * @return average execution time per execution of this statement
   */
  public double getAvgExecTime()
  {
    return ((totalHits > 0) ? execTime/totalHits : 0);
  }

  public void setExecTime(double execTime)
  {
    this.execTime = execTime;
  }

  /**
   * @return average execution time per url request for this statement
   */
  public double getAvgExecTimePerHit()
  {
    return ((url.getTotalHits() > 0) ? execTime/url.getTotalHits() : 0);
  }

  /**
   * @return total fetch time per url for this sql statement
   */
  public double getFetchTime()
  {
    return fetchTime;
  }

  /**
   * @return average fetch time per execution of this statement
   */
  public double getAvgFetchTime()
  {
    return ((totalHits > 0) ? fetchTime/totalHits : 0);
  }

  public void setFetchTime(double fetchTime)
  {
    this.fetchTime = fetchTime;
  }

  /**
   * @return average fetch time per request for this statement
   */
  public double getAvgFetchTimePerHit()
  {
    return ((url.getTotalHits() > 0) ? fetchTime/url.getTotalHits() : 0);
  }

  /**
   * @return total number of fetches per url for the sql statement
   */
  public double getFetchCount()
  {
    return fetchCount;
  }

  /**
   * @return average number of fetches per execution of this sql statement
   */
  public double getAvgFetchCount()
  {
    return ((totalHits > 0) ? fetchCount/totalHits : 0);
  }

  public void setFetchCount(double fetchCount)
  {
    this.fetchCount = fetchCount;
  }

  /**
   * @return average number of fetches per url for this statement
   */
  public double getAvgFetchCountPerHit()
  {
    return ((url.getTotalHits() > 0) ? fetchCount/url.getTotalHits() : 0);
  }

  /**
   * @return number of executions per url of the sql statement
   */
  public double getExecCount()
  {
    return execCount;
  }

  /**
   * @return average number of execs per execution of this sql statement
   */
  public double getAvgExecCount()
  {
    return ((totalHits > 0) ? execCount/totalHits : 0);
  }

  public void setExecCount(double execCount)
  {
    this.execCount = execCount;
  }

  /**
   * @return average number of times query was executed per url
   */
  public double getAvgExecCountPerHit()
  {
    return ((url.getTotalHits() > 0) ? execCount/url.getTotalHits() : 0);
  }

  /**
   * @return URI to get the database home page of the single database of all executions
   */
  public String getDatabaseHome()
  {
    return databaseHome;
  }

  protected void setSqlStats(double fetchCount, double fetchTime, double execCount, double execTime)
  {
    // These accumulate rather than assign, because each invocation adds its own totals to this
    // statement.
    this.fetchCount     += fetchCount;
    this.fetchTime      += fetchTime;
    this.execCount      += execCount;
    this.execTime       += execTime;
  }

  /*-------------------------------------------------------------------
    P r i v a t e
    -------------------------------------------------------------------*/

  private static Hashtable sqlTextTable = new Hashtable();

}
