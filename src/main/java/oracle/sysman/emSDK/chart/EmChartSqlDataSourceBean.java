package oracle.sysman.emSDK.chart;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.cabo.ui.RenderingContext;

/**
 * This class defines an emChart SQL data source bean, which gets data from
 * execution of {@link java.sql.PreparedStatement} or {@link java.sql.ResultSet}
 * SQL values.
 */
public class EmChartSqlDataSourceBean extends EmChartDataSourceBean {

    // the current RenderingContext
    private RenderingContext m_rCtx;

    /**
     * Basic constructor.
     * 
     * @throws Exception
     */
    public EmChartSqlDataSourceBean() throws Exception {
	super("sqlChartDataSource");
    }

    /**
     * Initialize the actual data source underlying the emChart data source bean
     * 
     * @param rCtx
     *            The rendering context
     */
    public void initDataSource(RenderingContext rCtx) throws Exception {
        // m_rCtx is only valid while this method runs; it is cleared in finally.
        try {
            // store the render context in a member variable for easy access by
            // accessors and mutators
            m_rCtx = rCtx;
    
            // set the SQL connection property if the value is a connection
            setSqlConnection(getSqlConnection());
    
            // set the SQL prepared statement property if the value is a
            // supported prepared statement
            setSqlPreparedStatement(getSqlPreparedStatement());
    
            // Each set(get()) pair re-stores the resolved value, keeping only values of a
            // supported type, so later reads no longer depend on the rendering context.
            setSqlResultSet(getSqlResultSet());
            
            // if both the prepared statement and result set are null throw an exception
            if (getSqlPreparedStatement() == null && getSqlResultSet() == null)
            {
                // A chart needs at least a prepared statement or a result set; the connection
                // alone is not enough.
                throw new Exception("No PreparedStatement or ResultSet provided.");
            }
    
            // create an Emchart persistence target for accessing a database
            SQLChartTarget target = new SQLChartTarget(getSqlConnection());
    
            // set the chart data source to be a new SQL chart data source
            setChartDataSource(new SQLChartDataSource(target,
                                                      getSqlPreparedStatement(),
                                                      getSqlResultSet()));
        }
        finally {
            // no matter what, nullify m_rCtx the renderer context
            m_rCtx = null;
        }
    }
     
    // Java accessor methods
    /**
     * Set the SQL connection property
     * 
     * @param conn
     *            the new {@link Connection} to the SQL database
     */
    public void setSqlConnection(Connection conn) {
                setAttributeValue(SQLCONNECTION_ATTR, conn);
    }
    
    /**
     * Get the SQL connection property
     * 
     * @return the current {@link Connection} to the SQL database
     */
    public Connection getSqlConnection() {
        // A value of any other type is treated as no connection and yields null.
        Object conn = getAttributeValue(m_rCtx, SQLCONNECTION_ATTR);
        // only return the value if it is a Connection
        if( conn instanceof java.sql.Connection ) {
            return (Connection)conn;
        }
        // return a null connection
        return null;
        }
        
    /**
     * Set the SQL prepared statement property
     *
     * @param preparedStatement
     *            the new {@link java.sql.PreparedStatement} to execute
     */
    public void setSqlPreparedStatement(Object preparedStatement) {
        // Values of other types, including null, are ignored silently and leave the previous value
        // in place.
        if( preparedStatement instanceof java.sql.PreparedStatement ||
            preparedStatement instanceof oracle.sysman.emSDK.chart.EmChartPreparedStatement ) {
            setAttributeValue(SQLPREPAREDSTATEMENT_ATTR, preparedStatement);
        }
    }

    /**
     * Get the SQL prepared statement property
     *
     * @return the current {@link PreparedStatement} to execute
     */
    public Object getSqlPreparedStatement() {
        // Accepts either a JDBC PreparedStatement or an EmChartPreparedStatement; anything else
        // reads as null.
        Object preparedStatement =  getAttributeValue(m_rCtx, SQLPREPAREDSTATEMENT_ATTR);
        // if the value is not a PreparedStatement, return null
        if( preparedStatement instanceof java.sql.PreparedStatement ||
            preparedStatement instanceof oracle.sysman.emSDK.chart.EmChartPreparedStatement ) {
            return preparedStatement;
        }
        return null;
    }
        
    /**
     * Set the SQL result set property
     *
     * @param resultSet
     *            the new {@link ResultSet} to get data from
     *
     */
    public void setSqlResultSet(ResultSet resultSet)
    {
                setAttributeValue(SQLRESULTSET_ATTR, resultSet);
    }

    /**
     * Get the SQL result set property
     *
     * @return the current {@link ResultSet} to get data from
     */
    public ResultSet getSqlResultSet()
    {
        Object tempRs = getAttributeValue(m_rCtx, SQLRESULTSET_ATTR);
        // A value that is not a ResultSet yields null, the same as no value.
        if (tempRs instanceof java.sql.ResultSet)
        {
            return (ResultSet)tempRs;
        }
        
        return null;
    }
}
