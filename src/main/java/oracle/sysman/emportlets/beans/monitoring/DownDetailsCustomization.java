/*
 * Keeps the composite target chosen for the downtime details portlet. setCompositeGuidTypeTarget
 * stores the selected guid, then looks up that guid in mgmt_targets and records the target name
 * and type through setInternalTargetName and setInternalTargetType. getDisplayTargetType returns
 * the stored display type or falls back to "composite".
 */
package oracle.sysman.emportlets.beans.monitoring;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;

import oracle.portal.provider.v2.personalize.PortletReference;
import oracle.sysman.emportlets.beans.util.conn.ConnectionEngine;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Customization object for the downtime details portlet. Saves and returns the
 * composite target selected by the user.
 *
 **/
public class DownDetailsCustomization extends BaseCustomization {

    public DownDetailsCustomization() {
        super();
    }

    @Override
    public void init( PortletReference reference ) {
        super.init( reference );
    }

    public String getDisplayTargetType() {

        String strDispType=
        getString("DISP_TARGET_TYPE_KEY");
        // "composite" is used when no display type has been stored.
        if (strDispType == null)
            strDispType="composite";


        return strDispType;
    }

    public void setCompositeGuidTypeTarget(String strParamTargetID, ServletContext app,HttpSession session, ServletRequest request) {
        // The guid is stored before the lookup, so it is kept even when the query fails or finds
        // no row.
        putString("GUID_KEY", strParamTargetID);

        // look up the target name and type for the selected guid
        Connection conn = null;
        PreparedStatement psGetTargets = null;
        ResultSet  resRS=null;
        String strTarget;
        String strTargType;

        try {
            conn = ConnectionEngine.getConnection(app, session, request);
            String strStmt = "select target_name, target_type, target_name, type_display_name from mgmt_targets where target_guid = ?";
            psGetTargets = conn.prepareStatement(strStmt);
            // The guid is bound as a parameter rather than concatenated into the SQL text.
            psGetTargets.setString(1, strParamTargetID);
            resRS = psGetTargets.executeQuery();
            resRS.setFetchSize(100);
            // If several rows match, the last one sets the name and type; with no row, the earlier
            // name and type stay unchanged.
            while (resRS != null)
            {
                if ( !resRS.next() ) {break;}
                strTarget = resRS.getString(1);  // target name
                setInternalTargetName(strTarget);
                strTargType = resRS.getString(2);  // target type
                setInternalTargetType(strTargType);
            }

            if (resRS != null)
                resRS.close();
            if (psGetTargets  != null)
                psGetTargets.close();
        }
        catch (java.sql.SQLException e) {
            // Errors are written to the servlet context log only when a context was passed; the
            // method then returns, and the finally block still runs.
            if (app != null) {
                app.log("-- SQL exception:" + e.getMessage());
            }
            return;
        }
        catch (Exception e) {
            if (app != null) {
                app.log("-- Exception:" + e.toString());
            }
            return;
        }
        finally {
            // Connection, statement and result set are closed on success and on every error path.
            JDBCUtil.close(conn, psGetTargets, resRS);
        }


    }
}
