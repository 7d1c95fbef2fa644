/*
 * Produces chart data sources for client hardware and usage analysis pages by calling
 * em_client_config PL/SQL procedures over a connection from the ConnectionService. Each
 * distribution getter passes its procedure call and localized axis labels to getDistDataSource,
 * and the browser and OS getters pass a grouping key to getUseDataSource. Both workers bind the
 * same six filter values taken from BaseBean state (application, group, group type, client node,
 * OS user id and IP address), read back a cursor, and load it into an SQLChartDataSource before
 * the connection is closed. Failures are logged and yield null or a partly built source.
 */
package oracle.sysman.eml.mntr.client;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.chart.ChartDataSource;
import oracle.sysman.emSDK.chart.SQLChartDataSource;
import oracle.sysman.emSDK.chart.SQLChartTarget;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class HWAnalysisBean extends BaseBean
{
   private static final Category m_log = Category.getInstance("eml.mntr.client." + "HWAnalysisBean");

   public void init(PageInfo pageInfo) {
        super.init(pageInfo);
    }

    /**
     * Each distribution getter differs only in the procedure called and the key-column label; all
     * share the client-count label for the value column.
     */
    public ChartDataSource getCPUDistDataSource()
    {
	return getDistDataSource("begin em_client_config.getCPUDistribution(?,?,?,?,?,?,?); end; ",
		getBundle().getString("COL_CLOCK_SPEED"),
		getBundle().getString("COL_NUM_CLIENTS"));
    }

    public ChartDataSource getMemoryDistDataSource()
    {
	return getDistDataSource("begin em_client_config.getMemoryDistribution(?,?,?,?,?,?,?); end; ",
		getBundle().getString("COL_TOTAL_MEMORY"),
		getBundle().getString("COL_NUM_CLIENTS"));
    }

    public ChartDataSource getTotalDiskDistDataSource()
    {
	return getDistDataSource("begin em_client_config.getTotalDiskDistribution(?,?,?,?,?,?,?); end; ",
		getBundle().getString("COL_TOTAL_DISK_SPACE"),
		getBundle().getString("COL_NUM_CLIENTS"));
    }


    public ChartDataSource getFreeDiskDistDataSource()
    {
	return getDistDataSource("begin em_client_config.getFreeDiskDistribution(?,?,?,?,?,?,?); end; ",
		getBundle().getString("COL_FREE_DISK_SPACE"),
		getBundle().getString("COL_NUM_CLIENTS"));
    }

    public ChartDataSource getPctFreeDiskDistDataSource()
    {
	return getDistDataSource("begin em_client_config.getPctFreeDiskDistribution(?,?,?,?,?,?,?); end; ",
		getBundle().getString("COL_FREE_DISK_SPACE"),
		getBundle().getString("COL_NUM_CLIENTS"));
    }


    public ChartDataSource getPctUsedDiskDistDataSource()
    {
	return getDistDataSource("begin em_client_config.getPctUsedDiskDistribution(?,?,?,?,?,?,?); end; ",
		getBundle().getString("COL_USED_DISK_SPACE"),
		getBundle().getString("COL_NUM_CLIENTS"));
    }


    public ChartDataSource getNetLatencyDistDataSource()
    {
	return getDistDataSource("begin em_client_config.getNetLatencyDistribution(?,?,?,?,?,?,?); end; ",
		getBundle().getString("COL_NET_LATENCY"),
		getBundle().getString("COL_NUM_CLIENTS"));
    }

    public ChartDataSource getNetThroughputDistDataSource()
    {
	return getDistDataSource("begin em_client_config.getNetThroughputDistribution(?,?,?,?,?,?,?); end; ",
		getBundle().getString("COL_NET_LATENCY"),
		getBundle().getString("COL_NUM_CLIENTS"));
    }

    /**
     * The statement must take six input binds followed by one cursor out-bind, in that order,
     * because the bind positions below are assigned sequentially.
     */
    private ChartDataSource getDistDataSource(String stmt, String keyLabel, String colLabel)
    {
        SQLChartDataSource  chartDataSource  = null;

	// The connection service is looked up from the servlet context of the current session on every
	// call.
	ConnectionService conSvc = (ConnectionService)ServiceUtil.getService(getRequest().getSession().getServletContext(), ConnectionService.class.getName());

        Connection conn = null;
        OracleCallableStatement ocs = null;
        ResultSet rs = null;

	try
	{
            conn = conSvc.getConnection(getRequest());

    	    SQLChartTarget  chartTarget = new SQLChartTarget(conn);

	    ocs = (OracleCallableStatement) conn.prepareCall(stmt);
	    ocs.clearParameters();
	    // Bind positions are counted up from 1, so after the six filters the counter is 7, the
	    // cursor position.
	    int parm =1;

 	    // The application value is converted by getApplicationBind before binding, while the other
 	    // filters are bound as returned.
 	    ocs.setString(parm++, this.getApplicationBind(getApplication()));
  	    ocs.setString(parm++, getGroup());
  	    ocs.setString(parm++, getGroupType());
  	    ocs.setString(parm++, getSearchClientNode());
  	    ocs.setString(parm++, getSearchOsUserid());
  	    ocs.setString(parm++, getSearchIPAddress());

    	    // The out parameter is registered as a REF CURSOR at position 7, and the same index is
    	    // then used to fetch it.
    	    ocs.registerOutParameter(parm,  OracleTypes.CURSOR);
    	    ocs.execute();

    	    rs = ocs.getCursor(parm);
            chartDataSource = new SQLChartDataSource(chartTarget, null, rs);

    	    // Set Keys
            chartDataSource.setKey(0, keyLabel, "String");
    	    chartDataSource.addColumn(1, colLabel, "Number");
            // Rows are read while the cursor and connection are still open, because the finally
            // block closes all three before the source is returned.
            chartDataSource.getData();

        }
        catch(SQLException se)
        {
            if(m_log.isEnabledFor(Priority.ERROR))
                m_log.error("SQLException generating image:");
        }
        catch(Exception e)
        {
            if(m_log.isEnabledFor(Priority.ERROR))
                m_log.error("Exception encountered generating image:" + e.toString());
        }
        finally
        {
            // Runs on success and on failure alike, releasing the connection, statement and result
            // set obtained here.
            JDBCUtil.close(conn, ocs, rs);
        }
        // Null if an exception occurred before the source was created; otherwise the source,
        // possibly without loaded data if getData failed.
        return chartDataSource;
    }

    public ChartDataSource getBrowserUseDataSource()
    {
	return getUseDataSource("byBrowser");
    }

    public ChartDataSource getOSUseDataSource()
    {
	return getUseDataSource("byOS");
    }

    /**
     * Same flow as getDistDataSource, but the grouping key is passed to one shared procedure
     * instead of choosing a different procedure.
     */
    public ChartDataSource getUseDataSource(String useBy)
    {
	SQLChartDataSource  chartDataSource = null;
	ConnectionService conSvc = (ConnectionService)ServiceUtil.getService(getRequest().getSession().getServletContext(), ConnectionService.class.getName());

        Connection conn = null;
        OracleCallableStatement ocs = null;
        ResultSet rs = null;
	// Eight binds: the six filters, the grouping key at position 7 and the out cursor at position
	// 8.
	String stmt="begin em_client_config.getUseBy(?,?,?,?,?,?,?,?); end; ";

	try
	{
            conn = conSvc.getConnection(getRequest());

    	    SQLChartTarget  chartTarget = new SQLChartTarget(conn);


	    ocs = (OracleCallableStatement) conn.prepareCall(stmt);
	    ocs.clearParameters();
	    int parm =1;

 	    ocs.setString(parm++, this.getApplicationBind(getApplication()));
  	    ocs.setString(parm++, getGroup());
  	    ocs.setString(parm++, getGroupType());
  	    ocs.setString(parm++, getSearchClientNode());
  	    ocs.setString(parm++, getSearchOsUserid());
  	    ocs.setString(parm++, getSearchIPAddress());
  	    ocs.setString(parm++, useBy);
    	    // After seven inputs the counter is 8, which matches the last placeholder of the
    	    // getUseBy call.
    	    ocs.registerOutParameter(parm,  OracleTypes.CURSOR);

    	    ocs.execute();
    	    rs = ocs.getCursor(parm);
            chartDataSource = new SQLChartDataSource(chartTarget, null, rs);

    	    // Set Keys
            chartDataSource.setKey(0, "", "String");
    	    chartDataSource.addColumn(1, "", "Number");
            chartDataSource.getData();

        }
        catch(SQLException se)
        {
            if(m_log.isEnabledFor(Priority.ERROR))
                m_log.error("SQL Exception generating image");
        }
        catch(Exception e)
        {
            if(m_log.isEnabledFor(Priority.ERROR))
                m_log.error("Exception encountered generating image" + e.toString());
        }
        finally
        {
            JDBCUtil.close(conn, ocs, rs);
        }
        return chartDataSource;
    }



}
