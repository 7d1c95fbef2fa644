/*
 * Holds the Version Information portlet's saved settings and finds which target types carry a
 * Version property in the repository. getDisplayTargetType reads one stored string and falls back
 * to a default. The static getTargetTypes runs one query and fills two caller-owned lists in step
 * with each other, leaving out the types the caller has already selected.
 */
package oracle.sysman.emportlets.beans.monitoring;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;

import oracle.portal.provider.v2.personalize.PortletReference;
import oracle.sysman.emportlets.beans.util.conn.ConnectionEngine;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 *This class encloses all the customizable parameters of a Version Information Portlet and 
 *creates database connection for getting eligible interTargetTypes to be viewed on the page. 
 */

public class VersionInfoCustomization extends BaseCustomization
{
  private static Category m_log = Category.getInstance( "emportlets.beans.monitoring.VersionInfoCustomization" );



  /**
   * Get overrides for rendering
   */
  public void init(PortletReference portletReference) {
    super.init(portletReference);
    return;
  }

    
  public String getDisplayTargetType()
  {
    String targetType = getString( "DISP_TARGET_TYPE_KEY" );
    // If nothing is stored under DISP_TARGET_TYPE_KEY, the display type falls back to "Database".
    if (targetType == null)
      return "Database";

    return targetType ;
  }
  
  /**
   * Returns how many types were added. Both lists are cleared first so that index i of the
   * internal list always matches index i of the display list. If either list is null, it returns 0
   * and touches nothing. If any exception occurs, it is logged and the count added so far is
   * returned, so the lists may be partly filled.
   */
  public static int getTargetTypes(ServletContext servletContext,
         HttpSession httpSession, ServletRequest request,
         HashMap hmTargetsSelected, ArrayList vAllInternalTargetTypes,
         ArrayList vAllDisplayTargetTypes)
  {
    if (vAllInternalTargetTypes == null || vAllDisplayTargetTypes == null)
      return 0;
    
    vAllInternalTargetTypes.clear();
    vAllDisplayTargetTypes.clear();
    
    int numTargetsAdded = 0;
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    
    try
    {
      con = ConnectionEngine.getConnection( servletContext, httpSession, request );
      
      // DISTINCT applies to the display-name/type pair. The join keeps only targets that have a
      // property row named Version, so types without one never appear.
      String sql = "select distinct t.type_display_name, t.target_type from " +
      " mgmt_targets t, mgmt_target_properties p where " +
      "t.target_guid = p.target_guid and p.property_name = 'Version'";

      ps = con.prepareStatement( sql );

      rs = ps.executeQuery();

      while ( rs != null && rs.next() )
      {
        String displayTypeName = rs.getString( 1 );
        String internalTypeName = rs.getString( 2 );

        // Skips types that are already keys in hmTargetsSelected, and a null map skips nothing.
        // For example, if the map holds a type's internal name, that row adds nothing and the
        // count stays the same.
        if ( hmTargetsSelected != null && hmTargetsSelected.containsKey( internalTypeName ) )
        {
          continue;
        }  

        vAllInternalTargetTypes.add( internalTypeName );        
        vAllDisplayTargetTypes.add( displayTypeName );
        
        ++numTargetsAdded;        
      }
    }
    catch (Exception e)
    {
      m_log.error(e);
    }
    finally
    {
      // Runs on both success and failure, so the connection, statement and result set are released
      // even after an exception.
      JDBCUtil.close( con, ps, rs );
    }
    
    return numTargetsAdded;
  }
  
}
