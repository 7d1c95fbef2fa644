/*
 * Builds a downtime-details table for the members of one composite target. The constructor applies
 * customization defaults, then lets request parameters override them, then loads the composite's
 * member targets into TargetAvailData objects. Only when at least one member is found does it call
 * the inherited getData. getSQL supplies the downtime query for those members, and handleData
 * files each returned row under the member whose guid matches. generateTable(Vector) turns a list
 * of intervals into a four-column table whose localized headers were built in initDefaults.
 */
package oracle.sysman.emportlets.beans.monitoring;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emportlets.beans.util.PortletUtil;
import oracle.sysman.emportlets.beans.util.conn.ConnectionEngine;
import oracle.sysman.emportlets.beans.util.dataSource.DownDetailsData;
import oracle.sysman.emportlets.beans.util.dataSource.TargetAvailData;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Priority;

/**
 * This is the bean for the downtime details portlet. The downtimes of all of the member targets
 * of the selected composite target are collected per member target. This bean
 * is associated with the DownDetailsCustomization.java object.
 *
 *
 */
public class DownDetailsRender extends BaseRender {
    
    // cust params
    //
    private String m_strInternalTarget = null;
    private String m_guid = null;
    private String m_strInternalType = null;
    private String m_strTimeframe = null;
    /**
     * Defaults to 1 day; it is replaced only by a nonzero customization value, then copied into
     * every member target and passed to the downtime query.
     */
    private int m_iTimeframe = 1;
    private Vector m_vMemberTargets = null;

    // EM returned data
    private Vector m_headerLbl = null;

    // miscellaneous
    private boolean m_noCustEverSet = true;

    /**
     * Stays null when the three-argument constructor is used, which leaves the target name and
     * type unset.
     */
    private DownDetailsCustomization m_cust;

    // logging
    private static final String cat = 
        "emportlets.beans.monitoring.DownDetailsRender";

    /**
     * This constructor takes a DownDetailsCustomization object and
     * the parameters sent to initialize the renderer.
     *
     * @param cust The customization object for the portlet.
     * @param app
     * @param session
     * @param request
     */
    public DownDetailsRender(DownDetailsCustomization cust,  ServletContext app,HttpSession session, ServletRequest request) {

        super(app, session, request);

        // The order matters: initDefaults runs first so that the request parameters read in
        // initPageParams override customized values, and it also builds the header labels that
        // getColumnTypes sizes its array from.
        initDefaults(cust);
        initPageParams(cust);

        // The member lookup uses the target name and type resolved by both init steps.
        m_vMemberTargets = getMemberTargets();

        //invoke the overall load of downtime information for this composite
        if (m_vMemberTargets != null && m_vMemberTargets.size() > 0) {
            // getSQL builds its query from this member vector, so loading is skipped when it is
            // empty.
            getData();
        }
        
    }

    public DownDetailsRender(ServletContext app,HttpSession session, ServletRequest request) {
        // With a null customization the name and type stay null, so the membership query binds
        // nulls; in SQL "= NULL" matches no rows, the member vector comes back empty, and no
        // downtime is loaded.
        this ((DownDetailsCustomization)null,app,session,request);
    }

    protected void handleData(ResultSet results) {
       //for each result from the query, add the downtime to its member target
       try {
           while (results != null  &&  results.next() ) {
                // A row whose guid matches no loaded member is silently dropped by
                // addIntervalToMemberTarget.
                addIntervalToMemberTarget(new DownDetailsData(results.getString(1), results.getString(2), results.getString(3), results.getInt(5), results.getInt(4), null), m_vMemberTargets );

           }
        }
        catch (SQLException se) {
            log(Priority.ERROR, cat, "Error in handling: " + se.toString());
            log(Priority.ERROR, cat, "Error in handling: " + se.fillInStackTrace());
        }
        finally {
            // The result set is closed here on every path, so the caller must not read it after
            // this returns.
            JDBCUtil.close(results);
        }
    }

    protected String getSQL() {
        return getSQL(m_vMemberTargets    );
    }

    protected void initDefaults(DownDetailsCustomization cust) {
        super.initDefaults(cust);

        m_cust = cust;
        m_headerLbl =         new Vector();
        m_headerLbl.addElement(PortletUtil.getString(m_rb,"STATE"));
        m_headerLbl.addElement(PortletUtil.getString(m_rb,"START_DATE"));
        m_headerLbl.addElement(PortletUtil.getString(m_rb,"END_DATE"));
        m_headerLbl.addElement(PortletUtil.getString(m_rb,"DURATION"));
        // The headers are built before this early return, so getColumnTypes always has four
        // columns even without a customization.
        if (m_cust == null) return;

        if (m_cust.getInternalTargetName() != null) {
            m_strInternalTarget = m_cust.getInternalTargetName();
        }
        if (m_cust.getInternalTargetType() != null) {
            m_strInternalType = m_cust.getInternalTargetType();
        }
        // Zero is treated as "not set" and keeps the current value.
        if (m_cust.getSelectedTimeframeDays() != 0) {
            m_iTimeframe = m_cust.getSelectedTimeframeDays();
        }
        // This reflects only the customization; target values arriving later through request
        // parameters do not clear the flag.
        if (m_strInternalTarget == null && m_strInternalType == null) {
            m_noCustEverSet = true;
        } else {
            m_noCustEverSet = false;
        }
        // Any value other than exactly "true" hides the legend.
        if (!m_cust.getShowLegend().equals("true")) {
            setShowLegend(false);
        }
    }

    protected void initPageParams(DownDetailsCustomization cust) {
        // Without a customization, request parameters are ignored entirely.
        if (cust == null) return;

        super.initPageParams( cust);

        String str;
        str=PortletUtil.getParameter(m_request, "em1191dd_tgt");
        // Blank or whitespace-only parameters are ignored, so the customized value is kept.
        if ((str!=null) && (str.trim().length()>0)) {
            m_strInternalTarget = str;
        }

        str=PortletUtil.getParameter(m_request, "em1191dd_type");
        if ((str!=null) && (str.trim().length()>0)) {
            m_strInternalType = str;
        }


        str=PortletUtil.getParameter(m_request, "em1191timepd");
        if ((str!=null) && (str.trim().length()>0)) {
            m_iTimeframe        = m_cust.getSelectedTimeframeDays();
        }

        str=PortletUtil.getParameter(m_request, "em1191dd_showlegend");
        // Only a parameter that is present and not "true" hides the legend; a missing one leaves
        // the earlier setting unchanged.
        if (str != null && !str.equals("true")) {
            setShowLegend(false);
        }
    }
    
    /**
     * This method is used to determine if this portlet has yet to be customized
     * 
     * @return boolean The value of beans m_noCustEverSet variable (has this been customized yet)
     */
    public boolean noCustomizationsSet() {
        return m_noCustEverSet;
    }

    public String getSelectedTimeframeStr() {
        return m_strTimeframe;
    }

    public int getTimeframeInt() {
        return m_iTimeframe;
    } 

    
    
    
    /**
     * Returns an int array of the column types.
     *
     */
    public int[] getColumnTypes() {
        // One zero type per header label, giving {0,0,0,0} for the four headers.
        int[] iTypes = new int[m_headerLbl.size()];
        for (int i=0; i<iTypes.length; i++)
            iTypes[i] = 0;
        return iTypes;
    }

    /**
     * Does nothing; the table is built by generateTable(Vector).
     *
     */
    public void generateTable() {
    }
    
    /**
     * Maps the given downtime intervals into a TableUIDataSourceImpl,
     * one row per interval.
     *
     */
    public void generateTable(Vector vTargetInterval) {
        // Each call replaces m_table. Row indexes follow vector positions, so the third interval
        // fills row 2, and addRows(1) creates that row before setDataAt writes to it.
        m_table = new TableUIDataSourceImpl(getColumnTypes());
        for (int targets = 0; targets < vTargetInterval.size(); targets++) {
            m_table.addRows(1);

            DownDetailsData data = (DownDetailsData)vTargetInterval.elementAt(targets);

            m_table.setDataAt(targets, 0, data.getCurrentStatusStr(m_request));
            m_table.setDataAt(targets, 1, data.getStartDateStr());
            m_table.setDataAt(targets, 2, data.getEndDateStr());
            m_table.setDataAt(targets, 3, data.getHrsAndMinsString(data.getDuration(), true));
        }
        String[] columnNames = new String[m_headerLbl.size()];
        // The header order State, Start Date, End Date, Duration lines up with the column indexes
        // 0 to 3 written above.
        m_headerLbl.copyInto(columnNames);
        m_table.setColumnNames(columnNames);
    }

    private void addIntervalToMemberTarget (DownDetailsData anInterval, Vector targets) {
        TargetAvailData aTarget = null;

        // This is a linear search, and only the first member with an equal guid receives the
        // interval.
        for (int i=0; i<targets.size(); i++) {
            aTarget = (TargetAvailData)targets.elementAt(i);
            if (anInterval.getGuid().equals(aTarget.getGuid())) {
                aTarget.addADowntimeInternal(anInterval);
                return;  
            }

        }
    }

    public Vector getMemberTargets() {
        Vector vTargets = new Vector();

        // used in helper methods
        TargetAvailData holderData = null;
        Connection records = null;
        PreparedStatement memberDataStmt = null;
        ResultSet memberDataRes = null;

        try {
            records = ConnectionEngine.getConnection(m_app, m_session, m_request);

            // The join to mgmt_targets on the member guid adds the target name and type display
            // name. The five selected columns feed the TargetAvailData constructor in this order.
            String memberDataQuery = "select tm.member_target_name, tm.member_target_type, tm.member_target_guid, t.target_name, t.type_display_name from mgmt_target_memberships tm, mgmt_targets t where tm.composite_target_name = ? and tm.composite_target_type = ? and tm.member_target_guid = t.target_guid";
            log(memberDataQuery);
            log(m_strInternalTarget);
            log(m_strInternalType);

            memberDataStmt = records.prepareStatement(memberDataQuery);

            // The composite name binds to the first placeholder and the composite type to the
            // second.
            memberDataStmt.setString(1, m_strInternalTarget);
            memberDataStmt.setString(2, m_strInternalType);
            memberDataRes = memberDataStmt.executeQuery();

            while (memberDataRes != null &&  memberDataRes.next() ) {
                    holderData = new TargetAvailData(memberDataRes.getString(1), memberDataRes.getString(2), memberDataRes.getString(3), memberDataRes.getString(4), memberDataRes.getString(5));

                    //set the designated timeframe
                    holderData.setTimeframe(m_iTimeframe);

                    //add the data to the vector
                    vTargets.addElement(holderData);
            }

        }
        catch (SQLException e) { if (m_app != null) {
                // Both catch blocks log to the servlet context only when it exists and swallow the
                // error. The method then returns whatever was collected, possibly an empty vector
                // but never null, so the constructor's size check skips loading.
                m_app.log("-- SQL exception:" + e.getMessage());
            }
        }
        catch (Exception e2) {
            if (m_app != null) { m_app.log("-- SQL exception:" + e2.toString()); }
        } finally { JDBCUtil.close(records, memberDataStmt, memberDataRes); }

        return vTargets;
    }

    private String getSQL(Vector targets) {
        // The query text depends on both the timeframe in days and the member list, and it is
        // logged at DEBUG.
        String strSQL = SQLStatements.getDowntimeDetails(m_iTimeframe, targets);
        log(Priority.DEBUG, cat, strSQL);
        return strSQL;
    } 
    
    public Vector getTargetVector() {
        // Returns the same TargetAvailData objects that handleData attached downtimes to; after
        // construction it is a vector, possibly empty.
        return m_vMemberTargets;
    }
}
