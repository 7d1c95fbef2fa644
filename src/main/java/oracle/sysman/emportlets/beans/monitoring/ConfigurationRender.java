/*
 * Builds and caches a sortable table of host configuration data for the host configuration
 * portlet. The constructor records the customization, builds nine localized column headings and
 * picks the selected targets, first from the customization and then from the "em1191cfg_tgts"
 * request parameter, which takes precedence. If initTable() returns false it calls getData().
 * getSQL supplies a query built from the selected targets, and handleData copies each nine-column
 * row into m_config. generateTable turns m_config into a TableUIDataSourceImpl, or into a one-cell
 * message table when there are no rows, sets the column comparators and caches a newly built
 * table.
 */
package oracle.sysman.emportlets.beans.monitoring;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emportlets.beans.util.FloatComparator;
import oracle.sysman.emportlets.beans.util.PortletUtil;
import oracle.sysman.emportlets.beans.util.StringComparator;
import oracle.sysman.emportlets.beans.util.URLUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Priority;

/**
 * This bean is the data container for the host configuration portlet. The portlet displays information on
 * the configuration of the hosts in Enterprise Manager.
 *
 **/
public class ConfigurationRender extends BaseRender {

    /**
     * Column type code that getColumnTypes assigns to every column.
     */
    public static final int DEFAULT = 0;
    public static final int MULTI_ROW = 1;

    /**
     * Rows read by handleData, each an ArrayList of nine strings in heading order; null until
     * handleData runs, and generateTable treats null the same as empty.
     */
    private ArrayList  m_config;
    /**
     * Localized column headings; their count fixes the column count of getColumnTypes and of the
     * built table.
     */
    private Vector m_headerLbl;
    /**
     * Stays null when neither the customization nor the request supplies targets, and is passed to
     * SQLStatements.getHostConfig as it is.
     */
    private Vector    m_selectedTgts;   // the customized targets we want to pass to query

    private ConfigurationCustomization m_cust;  // the customization object


    private String cat = "emportlets.beans.monitoring.ConfigurationRender";


    /**
     * This constructor takes a ConfigurationCustomization object and
     * the parameters sent to initialize the renderer.
     *
     * @param cust The customization object for the portlet.
     * @param app
     * @param session
     * @param request
     */
    public ConfigurationRender(ConfigurationCustomization cust,  ServletContext app,HttpSession session, ServletRequest request) {

        // The base constructor runs before initDefaults, which reads m_rb for the heading labels.
        super(app, session, request);

        initDefaults(cust);
        // Page parameters are applied after the defaults, so a target list in the request replaces
        // the customized selection.
        initPageParams(cust);


        if (!initTable()) {
            // generate the table data only if it does not exist in the session
            getData();
        }
    }

    public ConfigurationRender(ServletContext app,HttpSession session, ServletRequest request) {
        // With a null customization, initDefaults leaves the selection null and initPageParams
        // returns at once, so request targets are ignored.
        this ((ConfigurationCustomization)null,app,session,request);
    }

    protected void initDefaults( ConfigurationCustomization cust) {
        m_cust = cust;
        super.initDefaults(cust);

        log(cat, "initDefaults start");
        if ( m_cust != null )
        {
            // An empty customized selection leaves m_selectedTgts null rather than empty.
            if ( m_cust.getSelectedTargets() != null && m_cust.getSelectedTargets().size() > 0) {
                m_selectedTgts = m_cust.getSelectedTargets();
            }
        }

        // Label order must match the result-set column order in handleData and the comparator
        // indexes in generateTable.
        m_headerLbl         = new Vector();

        m_headerLbl.addElement(PortletUtil.getString(m_rb, "HOST"));
        m_headerLbl.addElement(PortletUtil.getString(m_rb, "SYSTEM_CONFIGURATION"));
        m_headerLbl.addElement(PortletUtil.getString(m_rb, "HARDWARE_PROVIDER"));
        m_headerLbl.addElement(PortletUtil.getString(m_rb, "NUMBER_CPU"));
        m_headerLbl.addElement(PortletUtil.getString(m_rb, "MEMORY_SIZE"));
        m_headerLbl.addElement(PortletUtil.getString(m_rb, "OPERATING_SYSTEM"));
        m_headerLbl.addElement(PortletUtil.getString(m_rb, "OS_VERSION"));
        m_headerLbl.addElement(PortletUtil.getString(m_rb, "PACKAGES"));
        m_headerLbl.addElement(PortletUtil.getString(m_rb, "PATCHES"));
    }

    protected void initPageParams( ConfigurationCustomization custParam)
    {
        if (custParam == null) return;

        super.initPageParams(custParam);

        String str;
        // The value is split on commas into target tokens; a blank or whitespace-only value is
        // ignored.
        str=PortletUtil.getParameter(m_request, "em1191cfg_tgts");
        if ((str!=null) && (str.trim().length()>0))
        {
            m_selectedTgts = new Vector();
            BaseCustomization.parseTokensToVector(m_selectedTgts, str, ",");
            // The flag makes generateTable show the NO_DATA_PAGE_PARAMS_SET message when the query
            // returns no rows.
            setPageParamsFlag(true);
        }
    }

    protected String getSQL()
    {
        return SQLStatements.getHostConfig(m_selectedTgts);
    }


    protected void handleData(ResultSet resRS)
    {
        ArrayList  rowData;
        int            count=0;

        // A fresh list on each call keeps rows from an earlier call from being appended to.
        m_config = new ArrayList();

        log(cat, "Handling Data");
        try
        {

            resRS.setFetchSize(10);

            while (resRS != null)
            {
                if ( resRS.next() == false) {break;}

                count++;
                rowData = new ArrayList();

                // Every column, including the CPU count and memory, is read as a string; numeric
                // ordering comes only from the comparators set in generateTable.
                rowData.add(resRS.getString(1));  // host
                rowData.add(resRS.getString(2));  // config
                rowData.add(resRS.getString(3));  // hardware provider
                rowData.add(resRS.getString(4));  // cpu count
                rowData.add(resRS.getString(5));  // memory
                rowData.add(resRS.getString(6));  // OS
                rowData.add(resRS.getString(7));  // OS ver
                rowData.add(resRS.getString(8));  // packages
                rowData.add(resRS.getString(9));  // patches

                // add the row to the configuration collection
                m_config.add(rowData);
            }
            log(cat, "Closing Result Set");
        }
        catch (SQLException se)
        {
            // Rows read before the failure stay in m_config, so the table can show a partial
            // result.
            log(Priority.ERROR, cat, "Error in handling: " + se.toString());
            log(Priority.ERROR, cat, "Error in handling: " + se.fillInStackTrace());
        }
        finally
        {
            // The result set is closed whether or not reading failed.
            JDBCUtil.close(resRS);
        }
        log(cat, "Total Rows: " + count);

        return;
    }


    /**
     * Returns an array with types for the columns.
     *
     * @return int[] an array with types for the columns
     */
    public int[] getColumnTypes() {
        int[] iTypes = new int[m_headerLbl.size()];
        for (int i=0; i<iTypes.length; i++)
            iTypes[i] = DEFAULT;
        return iTypes;
    }


    public void generateTable() {
        // use the existing table or build a new one from the data
        boolean tableExists=true;

        // An existing table is reused as it is; only the comparators, event handling and sorting
        // setup below are reapplied.
        if (m_table == null)
        {
            tableExists=false;

            m_table = new TableUIDataSourceImpl(getColumnTypes());


            if (m_config != null && m_config.size() > 0) 
            {
                this.setBaseLink (URLUtil.getLink(m_request));

                // Rows must be allocated before setDataAt fills them by row and column index.
                m_table.addRows(m_config.size());


                for (int i = 0; i < m_config.size(); i++) {

                    ArrayList row = (ArrayList) m_config.get(i);

            for (int y=0; y<row.size(); y++)
                    {
                       String str = (String) row.get(y);
                       // Null values become an HTML non-breaking space, so the cell still renders.
                       if (str == null)
                          str = "&nbsp;";
                       m_table.setDataAt(i, y, str);
                    }
                } // end for loop

                String [] columnNames = new String[m_headerLbl.size()];
                m_headerLbl.copyInto(columnNames);

                m_table.setColumnNames(columnNames);

                this.setDataFound(true);

            } else {
                this.setDataFound(false);
                // The message table has one column; the message is chosen with page parameters
                // first, then customization, then the plain NO_DATA text.
                int[] icolType = new int[1];
                icolType[0] = DEFAULT;
                m_table = new TableUIDataSourceImpl(icolType);
                StringBuffer sbPortletContent = new StringBuffer(120);
                if (isPageParamsSet()){
                    sbPortletContent.append(PortletUtil.getString(m_rb, "NO_DATA_PAGE_PARAMS_SET"));
                } else if (m_cust != null && m_cust.isCustomized()){
                    sbPortletContent.append(PortletUtil.getString(m_rb, "NO_DATA_CUSTOMIZED"));
                } else{
                    sbPortletContent.append(PortletUtil.getString(m_rb, "NO_DATA"));
                }
                m_table.addRows(1);
                m_table.setDataAt(0, 0, sbPortletContent.toString());
                // Returning here skips sorting setup and caching, so the message table is never
                // cached.
                return;
            }
        }

        String paramState = PortletUtil.getParameter(m_request, "state");
        int state = 1;
        if (paramState != null && paramState.equalsIgnoreCase("ascending")) {
            state = 0;
        }

        // Columns 3, 4, 6, 7 and 8 (CPU count, memory, OS version, packages, patches) get a
        // FloatComparator; columns 0, 1, 2 and 5 (host, configuration, provider, OS) get a
        // StringComparator.
        for (int k=0; k < getColumnTypes().length; k++) {
            // numeric comparison from the cpu count column on, except for the OS column
            if ((k >=3 ) && (k != 5))
                m_table.setComparator(k, new FloatComparator(k, true));
            else
        m_table.setComparator(k, new StringComparator(k, true));
            m_table.setColumnSortingStatus(k, 1);
        }

        // Runs after the comparators are installed, so they are in place when the request's event
        // is handled.
        handleEvent();

        if (tableExists == false)
        {
            // Only a table built during this call is cached; a reused table is not cached again.
            cacheTable(m_table);
        }
    }

}
