/*
 * Holds one session's state for the SQL query page: the query text, the page info and client
 * bundle set by the controller, the SqlQueryResultUI built by execQuery, the text-area size and
 * the export link. setPageInfo must be called before execQuery, because execQuery reads the
 * servlet request from m_pageInfo.
 */
package oracle.sysman.eml.ecm.sql;

import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;

public class SqlQueryBean
{
    /**
     * Overrides the field initializers 5 and 25, so a new bean reports 10 rows by 120 columns.
     */
    public SqlQueryBean()
    {
        setTextRows(S_TEXT_ROWS);
        setTextColumns(S_TEXT_COLUMNS);
    }

    public void setPageInfo(PageInfo pageInfo)
    {
        m_pageInfo = pageInfo;
    }

    public void setClientBundle(ResourceBundle clientBundle)
    {
        m_clientBundle = clientBundle;
    }

    public SqlQueryResultUI getSqlQueryResult()
    {
        return m_sqlQueryResultUI;
    }

    public void setSqlQueryResult(SqlQueryResultUI sqlQueryResult)
    {
        m_sqlQueryResultUI = sqlQueryResult;
    }

    /**
     * Each call builds a fresh SqlQueryResult from the current text and replaces the previous UI.
     * The errors table is shared with the result and published as the request attribute "errors".
     * The first visible row starts at 0 when the row count is non-negative and at -1 otherwise;
     * the controller's onSort leaves -1 unchanged.
     */
    public void execQuery()
    {
        Hashtable errors = new Hashtable();
        SqlQueryResult sqlQueryResult = new SqlQueryResult(m_pageInfo, m_sqlQueryText, errors,
                                                           m_clientBundle);
        m_sqlQueryResultUI = new SqlQueryResultUI(sqlQueryResult);

        HttpServletRequest request = m_pageInfo.getServletRequest();
        if (errors != null)
        {
            request.setAttribute("errors", errors);
        }
        if (sqlQueryResult.getRowCount() >= 0)
        {
            m_sqlQueryResultUI.setIndexOfFirstVisibleRow(0);
        }
        else
        {
            m_sqlQueryResultUI.setIndexOfFirstVisibleRow(-1);
        }
    }

    public String getSqlQueryText()
    {
        return m_sqlQueryText;
    }

    public void setSqlQueryText(String sqlQueryText)
    {
        m_sqlQueryText = sqlQueryText;
    }

    public String getContextPath()
    {
        return m_contextPath;
    }

    public void setContextPath(String path)
    {
        m_contextPath = path;
    }

    public int getTextRows()
    {
        return m_textRows;
    }

    public void setTextRows(int rows)
    {
        m_textRows = rows;
    }

    public int getTextColumns()
    {
        return m_textColumns;
    }

    public void setTextColumns(int columns)
    {
        m_textColumns = columns;
    }

    /**
     * Appends a fixed relative path to the context path, so "/em/console/" gives
     * "/em/console/ecm/search/export/exportSearch$searchType=searchSQLQuery".
     */
    public String getExportSearch()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getContextPath());
        buffer.append("ecm/search/export/exportSearch$searchType=searchSQLQuery");
        return buffer.toString();
    }

    private SqlQueryResultUI m_sqlQueryResultUI = null;
    private String m_sqlQueryText = null;
    private PageInfo m_pageInfo = null;
    private String m_contextPath = null;
    private int m_textRows = 5;
    private int m_textColumns = 25;
    private ResourceBundle m_clientBundle = null;
    public static final int S_TEXT_ROWS = 10;
    public static final int S_TEXT_COLUMNS = 120;
}  // End of SqlQueryBean
