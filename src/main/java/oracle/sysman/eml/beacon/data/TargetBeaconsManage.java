/*
 * Loads and labels the data for a beacon shuttle screen tied to one target. initialize runs one
 * query over every oracle_beacon target and splits the names into beacons already attached to the
 * current target and all remaining ones. Header and button labels come from the beacon resource
 * bundle and are cached after first use. The form and cancel destinations embed the current target
 * name and type as URL parameters.
 */
package oracle.sysman.eml.beacon.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.eml.chronos.data.MetricBaseObject;
import oracle.sysman.resources.beacon.BeaconResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
*  TargetBeaconsManage MetricBaseObject class
 */


public class TargetBeaconsManage
  extends MetricBaseObject
{
  private static final Category m_log =
      Category.getInstance("console.csm.beacon");
  /**
   * Beacons not attached to the target; null until initialize runs.
   */
  private Vector allBeacons = null;
  private Vector targetBeacons = null;
  private String okBtnStr = null;
  private String cancelBtnStr = null;
  private String formDestStr = null;
  private String cancelBtnDestStr = null;
  private String shuttleHeader = null;
  private String shuttleLeadingHeader = null;
  private String shuttleTrailingHeader = null;

  private String className = BeaconResourceBundle.class.getName();

  public String getString(String key)
  {
    // Resolves the key against BeaconResourceBundle through the base class lookup.
    return super.getString(className,key);
  }

  public String getShuttleHeader()
  {
    if (shuttleHeader == null)
    {
      shuttleHeader = getString("MNGBCN");
    }

    return shuttleHeader;
  }

  public String getShuttleLeadingHeader()
  {

     if (shuttleLeadingHeader == null)
     {
       shuttleLeadingHeader = getString("AVAILABLE_BEACONS");
     }
     return shuttleLeadingHeader;
  }

  public String getShuttleTrailingHeader()
  {

     if (shuttleTrailingHeader == null)
     {
       shuttleTrailingHeader = getString("MEMBER_BEACONS");
     }
     return shuttleTrailingHeader;
  }


  public String getOkBtnStr()
  {
    if (okBtnStr == null)
    {
      okBtnStr   = getString("OK");
    }
    return okBtnStr;
   }

  public String getCancelBtnStr()
  {
    if (cancelBtnStr == null)
    {
      cancelBtnStr = getString("CANCEL");
    }
    return cancelBtnStr;
  }


   public String getFormDestStr()
   {
     if (formDestStr ==null) {
        // Built once and cached, so it keeps the target name and type current at the first call.
        String destPath=getBasePath()+"monitoring/beacon/targetBeaconsConfirmation";
        HashMap params = new HashMap();
        params.put("target", getTargetName());
        params.put("type", getTargetType());
	params.put("event", "addRm");
        formDestStr= URLUtil.getDestination(destPath, params);
     }
     return formDestStr;
   }



    /**
     * Rebuilt on every call; getCancelBtnDestStr returns null until this has been called.
     */
    public void setCancelBtnDestStr(String path)
   {
          if (m_log.isDebugEnabled())
             m_log.debug("Cancel BUTTON PATH"+path);

          HashMap params =new HashMap();
          params.put("target",getTargetName());
          params.put("type",getTargetType());
          cancelBtnDestStr =URLUtil.getDestination(path,params);
   }

   public String getCancelBtnDestStr()
   {
     return cancelBtnDestStr;
   }


  public void initialize(OracleConnection connection)
  {
    Vector allListTemp = new Vector();
    Vector targetBeaconsTemp = new Vector();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // The outer join keeps every oracle_beacon row, and NVL turns a missing match into 0. So a
      // beacon linked to the target through mgmt_bcn_target yields 1 and any other beacon yields
      // 0. For example, beacons B1 and B2 with only B1 linked give rows (B1, 1) and (B2, 0).
      stmt = connection.prepareStatement(
      "SELECT tgt2.target_name, NVL(tgt_bcn.present, 0)  "+
      "FROM mgmt_targets tgt2,    (      "+
      "SELECT bcn.beacon_target_guid, '1' present        "+
      "FROM mgmt_targets tgt1, mgmt_bcn_target bcn        "+
      "WHERE tgt1.target_name = ?          "+
      "AND tgt1.target_type = ?          "+
      "AND tgt1.target_guid = bcn.target_guid    "+
      ") tgt_bcn  WHERE tgt2.target_type = 'oracle_beacon'    "+
      "AND tgt2.target_guid = tgt_bcn.beacon_target_guid (+)");
      stmt.setString(1, this.getTargetName());
      stmt.setString(2, this.getTargetType());

      rs=stmt.executeQuery();
      while (rs.next())
      {
       // The literal '1' is read back as a short, so only linked beacons land in the target list.
       if (rs.getShort(2) ==1)
       {
         targetBeaconsTemp.add(rs.getString(1));
       }
       else
       {
         allListTemp.add(rs.getString(1));
       }
      } //Do datareading for vector formation

      /**
       * Call the trimToSize() method on both vectors to minimize the amount of
       * storage used by this Vector instance.
       */

      targetBeaconsTemp.trimToSize();
      allListTemp.trimToSize();

    }
    catch (SQLException e)
    {
      // Rows read before the failure stay in the temporary lists, which are still assigned below.
      m_log.error("SQLException",e);
      this.setInternalError();
    }
    finally
    {
      // Runs on both success and failure, so the statement and result set are closed either way.
      JDBCUtil.close(stmt, rs);
    }

    /**
     * Set the instance fields of this managed target.
     */

    this.allBeacons       = allListTemp;
    // Both fields are set even after an SQLException, so after initialize they are never null,
    // though they may be empty or partial.
    this.targetBeacons       = targetBeaconsTemp;
  }

   /**
    * Returns null if initialize has not run.
    */
   public Vector getAllBeacons()
   {
     return this.allBeacons;
   }

   public Vector getTargetBeacons()
   {
     return this.targetBeacons;
   }

}
