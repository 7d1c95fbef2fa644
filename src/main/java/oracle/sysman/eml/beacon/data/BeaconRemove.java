/*
 * Decides whether a beacon target can be removed by finding the other targets that use this beacon
 * for availability. initialize runs the query. It returns true when no such target exists, and
 * otherwise fills allRows with one name, type-label and link row per referencing target. If any
 * referencing row has no target name, the whole list is set to null instead. getShowTgts,
 * getErrMsg and getTableData all read allRows, so they reflect the last initialize call.
 */
package oracle.sysman.eml.beacon.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.eml.chronos.data.MetricBaseObject;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * BeaconRemove
 * 
 * Checks whether a beacon target can be removed. If the given beacon is
 * available to other targets, a list of all targets to which the beacon is
 * available is shown to the user.
 */
public class BeaconRemove extends MetricBaseObject
{

    private static final Category m_log = Category.getInstance("console.csm.beacon");

    private static final String className = oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName();

    /**
     * A path relative to the base path; the OK button leads back to it.
     */
    private String returnUrl = null;

    private String tgtTpDisp = null;

    /**
     * Null means no target list is shown, either because nothing references the beacon or because
     * a name was missing.
     */
    private GenDataObjectList allRows = null;

    private Map fwdQParams = null;

    public String getString(String key)
    {
        return (super.getString(className, key));
    }

    public String getWarnImg()
    {
        // The image path is built from the context path.
        return (getContextPath() + "/" + "images/confirmation.gif");
    }

    public void setFwdQParams(Map fwdQParams)
    {
        this.fwdQParams = fwdQParams;
    }

    public String getErrMsg()
    {
        // user has admin privilege for some targets
        if (allRows != null)
        {
            return (getString("BCN_RM_FAIL_PRIV"));
        }

        // user does not have privilege on any target
        return (getString("BCN_RM_FAIL_NO_PRIV"));
    }

    public String getOkBtnDest()
    {
        // The OK button destination is the base path followed by the stored return path.
        return (getBasePath() + returnUrl);
    }

    public void setReturnUrl(String returnUrl)
    {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl()
    {
        return (returnUrl);
    }

    public String getShowTgts()
    {
        if (allRows != null)
        {
            return ("true");
        }

        return ("false");
    }

    public DataObjectList getColumnHeaderData()
    {
        // The two headers match the name and type columns of each row.
        GenDataObjectList colHeaderArr = new GenDataObjectList(false);
        colHeaderArr.addItem(new DictionaryData("text", getString("TARGET")));
        colHeaderArr.addItem(new DictionaryData("text", getString("TYPE")));
        return (colHeaderArr);
    }

    public DictionaryData getTableData()
    {
        // Wraps allRows under "tableKey"; the value is null when no list is to be shown.
        DictionaryData table = new DictionaryData("tableKey", allRows);
        return (table);
    }

    public boolean initialize(OracleConnection dbCon, HttpServletRequest request,
            ServletContext context)
    {

        PreparedStatement stmt = null; // statement to get all the references to
                                       // this beacon target
        ResultSet rs = null;
        String targetName, tgtType, tgtTypeDisp;
        // Stays true only while the query has returned no rows.
        boolean privAllTgts = true; // true when no other target references
                                    // this beacon
        tgtTpDisp = TargetUtil.getTypeDisplayLabel(context, request, "oracle_beacon");

        try
        {
            // Lists targets that take part in the beacon's availability, excluding the beacon
            // itself. The outer join keeps a reference even when no matching mgmt_targets row is
            // returned, which leaves its name null.
            stmt = dbCon
                    .prepareStatement("WITH avail_tgts AS ( "
                            + "  SELECT avail.target_guid target_guid "
                            + "    FROM mgmt_bcn_target avail "
                            + "    WHERE participates_avail = 'Y' "
                            + "      AND beacon_target_guid != target_guid "
                            + "      AND beacon_target_guid = "
                            + "           ( "
                            + "            SELECT target_guid "
                            + "              FROM mgmt_targets "
                            + "              WHERE target_name = ? "
                            + "                AND target_type = 'oracle_beacon' "
                            + "          ) "
                            + ") "
                            + "SELECT avail.target_guid, tgt.target_name, tgt.target_type "
                            + "  FROM avail_tgts avail LEFT OUTER JOIN mgmt_targets tgt "
                            + "  ON avail.target_guid = tgt.target_guid ");

            // Binds the beacon's own target name; the subquery turns it into the beacon's GUID.
            stmt.setString(1, getTargetName());

            rs = stmt.executeQuery();

            // A fresh list on each call, so rows from an earlier call are never kept.
            allRows = new GenDataObjectList(false);

            while (rs.next())
            {
                // Any returned row means the beacon is still referenced, so the method returns
                // false.
                privAllTgts = false;

                DictionaryData row = new DictionaryData();

                targetName = rs.getString(2);

                // A null name comes from the outer join when no target row is returned.
                if (targetName == null)
                {
                    // user doesn't have privilege to the target
                    allRows = null;
                    // Stopping here still returns false, and the null list makes getErrMsg choose
                    // BCN_RM_FAIL_NO_PRIV.
                    break;
                }

                tgtType = rs.getString(3);
                // The type is shown by its display label, not by its internal name.
                tgtTypeDisp = TargetUtil.getTypeDisplayLabel(context, request, tgtType);

                String link = TargetUtil.getTargetDest(context, request, null, targetName,
                        tgtType, null);

                // Setup each row to show
                row.put("BeaconTargetName", targetName);
                row.put("BeaconTargetType", tgtTypeDisp);
                row.put("BeaconTargetLink", link);
                allRows.addItem(row);
            }

            if (privAllTgts)
            {
                // no other target references this beacon
                allRows = null;
            }

            // true means no other target references this beacon.
            return (privAllTgts);
        }
        catch (SQLException e)
        {
            m_log.error("SQLException", e);
            // If the query fails, the inherited internal error is set, and privAllTgts is returned
            // as it was when the failure happened, so it is true if no row had been read.
            setInternalError();
            return (privAllTgts);
        }
        finally
        {
            // Closes the statement and result set on every path, including the early returns.
            JDBCUtil.close(stmt, rs);
        }
    }
}
