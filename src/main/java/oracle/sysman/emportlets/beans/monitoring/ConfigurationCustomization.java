package oracle.sysman.emportlets.beans.monitoring;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;

import oracle.portal.provider.v2.personalize.PortletReference;
import oracle.sysman.emportlets.beans.util.conn.ConnectionEngine;
import oracle.sysman.emportlets.beans.util.dataSource.NameGuidPair;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Customization object for the host configuration portlet. Saves and returns the list of
 * targets selected by the user and provides the list of hosts that have configuration data.
 *
 **/
public class ConfigurationCustomization extends BaseCustomization {

    public ConfigurationCustomization() {
        super();
    }

    /**
     * Initializes the customization object by delegating to the superclass.
     * @param reference
     */
    @Override
    public void init( PortletReference reference ) {
        super.init( reference );
    }

    /**
     * Returns the stored display target type, or "Host" if none is stored.
     * @return
     */
    public String getDisplayTargetType() {
        String strDispType = getString("DISP_TARGET_TYPE_KEY");
        if (strDispType == null)
            strDispType="Host";

        return strDispType;
    }


    /**
     * Uses the targetType passed in to populate the NameGuidPair ArrayList of available targets
     * for the bean. This list is used to present the user with a choice on the customize page
     * on what target to see the data for.
     * @param targetType
     * @param app
     * @param session
     * @param request
     * @return
     */
    public static ArrayList getAllTargetsAndGuids(final String targetType, ServletContext app, HttpSession session, ServletRequest request) {
        ArrayList  vTargets = null;
        Connection conn = null;
        PreparedStatement psGetTargets = null;
        ResultSet  resRS=null;
        String strTargetName;
        String strTargetGuid;
        String strTargetDisplayName;
        String strTypeDisplayName;

        vTargets=new ArrayList();

        try {
            conn = ConnectionEngine.getConnection(app, session, request);
            String strStmt = "select s.target_name, t.target_guid, t.target_name, t.type_display_name from mgmt_ecm_snapshot s, mgmt_targets t where s.target_type = 'host' and s.target_type = t.target_type and s.target_name = t.target_name ";
            psGetTargets = conn.prepareCall(strStmt);

            resRS = psGetTargets.executeQuery();
            while (resRS != null)
            {
                if ( !resRS.next() ) {break;}
                strTargetName = resRS.getString(1); // target name
                strTargetGuid = resRS.getString(2); // target guid
                strTargetDisplayName = resRS.getString(3); // target display name
                strTypeDisplayName   = resRS.getString(4); // type display name
                vTargets.add( new NameGuidPair(strTargetName, targetType, strTargetGuid, strTargetDisplayName, strTypeDisplayName)    );
            }
            if (resRS != null)
                resRS.close();
            if (psGetTargets  != null)
                psGetTargets.close();
        }
        catch (java.sql.SQLException e) {
            return vTargets;
        }
        catch (Exception e) {
            return vTargets;
        }
        finally {
            JDBCUtil.close(conn, psGetTargets, resRS);
        }

        return vTargets;
    }
}
