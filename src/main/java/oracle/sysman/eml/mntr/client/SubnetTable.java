/*
 * Builds a per-session cached table of network statistics for one application, grouped by the
 * selected group type. init runs the base initialization and then initSubnetData. initSubnetData
 * first looks for a cached table; on a miss it runs a stored procedure, turns each cursor row into
 * one table row whose first cell links to the application overview page, and caches the result.
 * getColumnNames supplies localized headers in the same order that initSubnetData writes cells,
 * and the length of m_colTypes fixes the column count for both.
 */
package oracle.sysman.eml.mntr.client;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class SubnetTable extends BaseTable {

    public SubnetTable()
    {
    }

    /**
     * The table heading reuses the page header from the base class.
     */
    public String getTableHeader(){
        return getPageHeader();
    }

    public String []getColumnNames(){
        // Headers are built once per instance and then reused. The seven entries must stay in the
        // same order as the cells written in initSubnetData.
        if(m_colNames == null){
            m_colNames = new String[m_colTypes.length];
            int colNameIndex = 0;

            m_colNames[colNameIndex++] = getBundle().getString("COL_GROUP");
            m_colNames[colNameIndex++] = getBundle().getString("COL_NET_LATENCY_AVG");  
            m_colNames[colNameIndex++] = getBundle().getString("COL_NET_LATENCY_STDDEV");  
            m_colNames[colNameIndex++] = getBundle().getString("COL_NET_LATENCY_MIN");  
            m_colNames[colNameIndex++] = getBundle().getString("COL_NET_LATENCY_MAX");      
            m_colNames[colNameIndex++] = getBundle().getString("COL_NET_THROUGHPUT_AVG");
            m_colNames[colNameIndex++] = getBundle().getString("COL_CLIENT_COUNT");
        }
        return m_colNames; 
    }

    public int []getColumnTypes(){
        return m_colTypes;
    }

    public void init(PageInfo pageInfo){
        // The subnet data is loaded during initialization, right after the base class has
        // processed pageInfo.
        super.init(pageInfo);

        initSubnetData();
    }

    private void initSubnetData(){
        // If cache exists for this data, just use it and return.
        String applicationBind = getApplicationBind(getApplication());
        String groupType = getGroupType();
        // The cache key joins the page file name, a fixed tag, the application bind value and the
        // group type, so each application and grouping gets its own entry in the session. The
        // joined text is passed through getCleanFilename before use.
        String cacheId =  ClientUtil.getCleanFilename(getPageInfo().getFileName()+ "subnetTableCache"+applicationBind+groupType);
        ServletContext servletContext = getPageInfo().getServletContext();
        CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext,
                                                  "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpSession session = getRequest().getSession();
        TableUIDataSourceImpl dataSourceCache = (TableUIDataSourceImpl) cacheManager.getCachedObject(session, cacheId);
        // A cache hit replaces the table and skips the database entirely.
        if (dataSourceCache != null) {
           setTable(dataSourceCache);
           return;
	    }


        Connection dbConnection = null;
        OracleCallableStatement dbStatement = null;
        ResultSet rs = null;
        ConnectionService connService =(ConnectionService)ServiceUtil.getService(
                                             getRequest().getSession().getServletContext(),
                                             ConnectionService.class.getName());

        try{
            dbConnection = connService.getConnection(getRequest());
  
            // The procedure takes the application bind value and the group type, and returns the
            // grouped statistics through a ref cursor in its third parameter.
            dbStatement = (OracleCallableStatement)dbConnection.prepareCall("begin em_client_config.getGroupByStats(?,?,?); end; ");
            
            int colNo = 1;
            dbStatement.clearParameters();
            
            dbStatement.setString(colNo++,applicationBind);
            dbStatement.setString(colNo++,groupType);
            dbStatement.registerOutParameter(colNo++,OracleTypes.CURSOR);
            dbStatement.execute();
            // After the three increments colNo is 4, so colNo-1 reads the cursor from parameter 3.
            rs = dbStatement.getCursor(colNo-1);

            int rowId = 0;
            HttpServletRequest request = getRequest();
            String netURL = ClientUtil.getFullPath(request, "monitoring/client/appOverview");
            java.util.Hashtable params = new java.util.Hashtable();
            params.put("statType","IpStatType");
            params.put("application", getApplication());
            params.put("groupType", getGroupType());

            String detailUrl = ClientUtil.getFullPath(request, "monitoring/client/clientOverview");
            java.util.Hashtable params2 = new java.util.Hashtable();
            params2.put("group", getGroup());
            params2.put("groupType", getGroupType());
            params2.put("application", getApplication());
            params2.put("statType","HostStatType");
  
            // Each cursor row adds one table row. The seven columns are read by position: group,
            // average, standard deviation, minimum and maximum latency, average throughput, and
            // client count.
            while(rs.next()){
                getTable().addRows(1);
                colNo = 1;
                String includeToken = rs.getString(colNo++);
                String latencyAvg = rs.getString(colNo++);
                String latencyStddev = rs.getString(colNo++);
                String latencyMin = rs.getString(colNo++);
                String latencyMax = rs.getString(colNo++);
                String throughputAvg = rs.getString(colNo++);
                String clientAddrCount = rs.getString(colNo++);
    
    
                int cellIndex = 0;

                // The group value and the trimmed client count go into the query parameters of the
                // overview link.
                if (includeToken != null){
                    params.put("group",includeToken);
                }

                if(clientAddrCount != null){
                    clientAddrCount = clientAddrCount.trim();
                    params.put ("clientCount", clientAddrCount);
                }
    
                // Only the first cell gets a link, set before cellIndex advances. It points at the
                // application overview with the IP statistic type for this row's group.
                getTable().setUrlAt(PageUtil.getDestination(netURL, null, params), rowId, cellIndex);
                getTable().setDataAt(rowId,cellIndex++, includeToken);
                getTable().setDataAt(rowId,cellIndex++, latencyAvg);
                getTable().setDataAt(rowId,cellIndex++, latencyStddev);
                getTable().setDataAt(rowId,cellIndex++, latencyMin);
                getTable().setDataAt(rowId,cellIndex++, latencyMax);
                getTable().setDataAt(rowId,cellIndex++, throughputAvg);
                getTable().setDataAt(rowId,cellIndex++, clientAddrCount);
        
                rowId++;
            }

            dbStatement.close();
        }catch(SQLException e){
            if (m_log.isEnabledFor(Priority.ERROR)) {
               m_log.error("SQLException:"+e.toString());
            }
        }catch(Throwable t){
            if (m_log.isEnabledFor(Priority.ERROR)) {
               m_log.error("Exception:"+t.toString());
            }
        } finally {
            // Connection, statement and result set are released here whether the query succeeded
            // or failed. Errors from the try block are only logged.
            JDBCUtil.close (dbConnection, dbStatement, rs);
        }

        // The table is stored for this session with the timeout configured for the servlet
        // context, so later calls with the same key take the early return above.
        cacheManager.setCachedObject (session, cacheId,
                                      getTable(), ClientUtil.getCacheTimeoutMS (servletContext));
    }


    private String [] m_colNames = null; 

    /**
     * There is one type code per column; the first column's code differs from the six data
     * columns. The array length sets how many headers getColumnNames builds.
     */
    private final static int [] m_colTypes = {100, 1, 
                                              1, 1, 
                                              1, 1,
                                              1};  

    private final static Category m_log = 
                                  Category.getInstance("eml.mntr.client.SubnetTable");

}
