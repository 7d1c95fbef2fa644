/*
 * Stores the target health portlet's persisted settings on top of BaseCustomization and lists the
 * target types that can be chosen. Selected metrics are kept as one string in which each metric is
 * followed by '&', while the all-targets and alerts-only choices are stored as 0/1 integers and
 * read back either as ints or as the checkbox value "on" or null. Target types are read by
 * querying the management repository for types with summary metrics, filling caller-supplied
 * parallel lists of internal type names and display names.
 */
package oracle.sysman.emportlets.beans.monitoring;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;

import oracle.portal.provider.v2.personalize.PortletReference;
import oracle.sysman.emportlets.beans.util.conn.ConnectionEngine;
import oracle.sysman.util.jdbc.JDBCUtil;

public class TargetHealthCustomization extends BaseCustomization
{
    private static final String m_strDefaultTargetType = "oracle_database";

    public void init(PortletReference ref)
    {
        super.init(ref);
    }

    /**
     * Splits the stored string on '&', taking the text before each '&': "a&b&" gives [a, b], and
     * any text after the last '&' is not returned, so the trailing '&' written by
     * setSelectedMetrics is what makes the last metric round-trip.
     */
    public Vector getSelectedMetrics()
    {
        Vector retval = new Vector();

        String metricsStr = getString("METRIC_VECTOR_KEY");

        if (metricsStr != null)
        {
            String currentStr = metricsStr;
            int firstTokenIdx = 0;
            int nextTokenIdx = 0;

            while (currentStr.indexOf('&') != -1)
            {
                nextTokenIdx = currentStr.indexOf('&', firstTokenIdx);

                retval.addElement(currentStr.substring(firstTokenIdx, nextTokenIdx));

                currentStr = currentStr.substring(nextTokenIdx + 1);
            }
        }

        return retval;
    }

    /**
     * Same parsing as getSelectedMetrics but on ';', the separator used in the submitted shuttle
     * value; null or a string without ';' gives an empty vector.
     */
    public Vector getMetricsFromSession(String sessionStr)
    {
        Vector retval = new Vector();

        if (sessionStr != null)
        {
            String currentStr = sessionStr;
            int firstTokenIdx = 0;
            int nextTokenIdx = 0;

            while (currentStr.indexOf(';') != -1)
            {
                nextTokenIdx = currentStr.indexOf(';', firstTokenIdx);

                retval.addElement(currentStr.substring(firstTokenIdx, nextTokenIdx));

                currentStr = currentStr.substring(nextTokenIdx + 1);
            }
        }

        return retval;
    }

    /**
     * Each metric is followed by '&', so an empty vector stores an empty string.
     */
    public void setSelectedMetrics(Vector vec)
    {
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < vec.size(); i++)
        {
            buf.append((String)vec.elementAt(i));

            buf.append("&");
        }

        putString("METRIC_VECTOR_KEY", buf.toString());
    }

    /** Whether all targets of the selected type are used. */

    public int getUseAllTargetsFlag()
    {
        // An unset key reads as 0, i.e. not using all targets.
        Integer allTargetsFlag = getInteger("USE_ALL_TARGETS_OF_TYPE_KEY");

        if (allTargetsFlag == null)
            return 0;

        return allTargetsFlag.intValue();
    }

    /**
     * Returns the checkbox value "on", or null when the flag is 0, so callers can treat it like a
     * submitted checkbox parameter.
     */
    public String getUseAllTargetsStr()
    {
        if (getUseAllTargetsFlag() == 0)
            return null;

        return "on";
    }

    public void setUseAllTargetsFlag(int useAllTargets)
    {
        putInteger("USE_ALL_TARGETS_OF_TYPE_KEY", new Integer(useAllTargets));
    }

    public String getDefaultTargetType()
    {
        return m_strDefaultTargetType;
    }

    public int getOnlyTargetsInAlertFlag()
    {
        Integer onlyAlertsFlag = getInteger("ONLY_TARGETS_IN_ALERT_KEY");

        if (onlyAlertsFlag == null)
            return 0;

        return onlyAlertsFlag.intValue();
    }

    /**
     * Same checkbox-style mapping as getUseAllTargetsStr, for the alerts-only flag.
     */
    public String getOnlyTargetsInAlertStr()
    {
        if (getOnlyTargetsInAlertFlag() == 0)
            return null;

        return "on";
    }

    public void setOnlyTargetsInAlertFlag(int onlyTgtsInAlert)
    {
        putInteger("ONLY_TARGETS_IN_ALERT_KEY", new Integer(onlyTgtsInAlert));
    }
    
    /**
     * Both lists are cleared and then filled at the same index per row, so value i and label i
     * describe the same type; with either list null, nothing is queried and 0 is returned.
     */
    public static int getIsForSummaryTargetTypes(ServletContext application, HttpSession session, ServletRequest request,
                                                  ArrayList targetTypeValues, ArrayList targetTypeStrings)
    {
      if ((targetTypeValues != null) && (targetTypeStrings != null))
      {
        targetTypeValues.clear();
        targetTypeStrings.clear();

        int count = 0;
        Connection conn = null;
        PreparedStatement query = null;
        ResultSet rs = null;
        // Selects each distinct target type that has at least one metric flagged for summary, with
        // its display name.
        final String SQL_QUERY = "select distinct mt.type_display_name, mt.target_type from mgmt_targets mt, mgmt_metrics mm where mt.target_type = mm.target_type AND mm.is_for_summary = 1";

        try
        {
          conn = ConnectionEngine.getConnection(application, session, request);
          query = conn.prepareStatement(SQL_QUERY);
          rs = query.executeQuery();

          while ((rs != null) && rs.next())
          {
            String targetTypeDesc = rs.getString(1);

            targetTypeValues.add(rs.getString(2));

            targetTypeStrings.add(targetTypeDesc);
            count++;
          }
          
        }
        catch (SQLException ex)
        {
          // Errors are only logged, so the returned count and the lists reflect whatever rows were
          // read before the failure.
          m_log.error("-- sql exception:" + ex.getMessage());
        }
        catch (Exception ex)
        {
          m_log.error("-- sql exception:" + ex.toString());
        }
        finally
        {
          // Runs on success and failure alike, so the connection, statement and result set are
          // released in both cases.
          JDBCUtil.close(conn, query, rs);
        }
        return count;
      }
      else // null lists specified
        return 0;
    }
    
    /**
     * Returns only the display names; the matching internal type names are discarded.
     */
    public static Vector getIsForSummaryTargetTypes(ServletContext application, HttpSession session, ServletRequest request)
    {
      ArrayList targetTypeValues = new ArrayList();
      ArrayList targetTypeStrings = new ArrayList();
      
      getIsForSummaryTargetTypes(application, session, request, targetTypeValues, targetTypeStrings);
      
      return new Vector(targetTypeStrings);
    }
}
