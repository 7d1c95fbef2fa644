package oracle.sysman.emportlets.beans.monitoring;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;

import oracle.portal.provider.v2.personalize.PortletReference;
import oracle.sysman.emportlets.beans.util.conn.ConnectionEngine;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

// SimpleAvailabilityPortlet customization pojo for persistence

public class AvailTimelineCustomization extends BaseCustomization
{
  //-------------------------------------------------------------------
  /**
   *  Logger instance for this class
   */

  private static Category m_log =
    Category.getInstance("emportlets.beans.monitoring.AvailTimelineCustomization");

  public AvailTimelineCustomization()
  {
  }

  public void init(PortletReference ref)
  {
    super.init(ref);
  }

  public String getDisplayTargetType()
  {
    // Returns "composite" when no display type has been stored.
    String dType = getString("DISP_TARGET_TYPE_KEY");

    // default is composite

    if( dType == null )
    {
      dType = "composite";
    }

    return dType;
  }

  // Stores the selected target guid and looks up its name and type
  public void setCompositeGuidTypeTarget(String targetGuid, ServletContext context, HttpSession session, ServletRequest request)
  {
    // The guid is stored before the lookup, so it persists even if the query fails or finds no
    // row.
    putString("GUID_KEY", targetGuid);

    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try
    {
      // Any database failure is only logged; name and type then keep their earlier values.
      conn = ConnectionEngine.getConnection(context, session, request);

      stmt = conn.prepareStatement("select target_name, target_type, target_name, type_display_name from mgmt_targets where target_guid = ?");
      stmt.setString(1, targetGuid);
      rset = stmt.executeQuery();

      // With no matching row, the internal target name and type are left unchanged.
      if (rset != null && rset.next())
      {
        setInternalTargetName(rset.getString(1));
        setInternalTargetType(rset.getString(2));
      }
    }
    catch (Exception e)
    {
      m_log.error(e);
    }
    finally
    {
      // Closes connection, statement and result set on every path, including after a logged
      // exception.
      JDBCUtil.close(conn, stmt, rset);
    }
  }

  //-------------------------------------------------------------------
  /**
   * Return the flag to indicate if only show composite.
   *
   * @return the flag, 0 if not set
   */

  public int getOnlyCompositesFlag()
  {
    Integer val = getInteger("ONLY_SHOW_COMPOSITES_KEY");
    int cflag = 0;
    // An unset flag reads as 0, meaning all targets are shown.
    return val == null ? cflag : val.intValue ();

  }

  //-------------------------------------------------------------------
  /**
   * Return the String of CompositeOnly.
   *
   * @return "on" if only composites are shown, otherwise null
   */

  public String getOnlyCompositesStr()
  {
    String cStr = null;

    // Any non-zero flag maps to "on", matching the checkbox value the bean tests for.
    if (getOnlyCompositesFlag() == 0)
    {
      cStr = null;
    }
    else
    {
      cStr = "on";
    }
    return cStr;
  }

  //-------------------------------------------------------------------
  /**
   * Set the flag to indicate if only show composite.
   *
   * @param onlyCompositesFlag  the flag value
   */

  public void setCompositeOnly(int    onlyCompositesFlag)
  {
    Integer val = new Integer(onlyCompositesFlag);
    putInteger("ONLY_SHOW_COMPOSITES_KEY", val);
  }
}
// AvailTimelineCustomization
