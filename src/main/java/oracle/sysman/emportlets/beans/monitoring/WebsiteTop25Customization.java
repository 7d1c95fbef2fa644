/*
 * Stores the Website Top 25 portlet's row count and ranking column as string entries, with
 * defaults when nothing is stored. It also loads every website target from the repository as
 * name/GUID records for the edit page's target lists. The getters and setters share the same keys,
 * so a value set here is what the edit bean reads back.
 */
package oracle.sysman.emportlets.beans.monitoring;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;

import oracle.portal.provider.v2.personalize.PortletReference;
import oracle.sysman.emportlets.beans.util.conn.ConnectionEngine;
import oracle.sysman.emportlets.beans.util.dataSource.NameGuidPair;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 *  This class implements the user options to have the customizations already saved in session or
 * determine what the user wants to view on the portlet 
 */
public class WebsiteTop25Customization extends BaseCustomization
{
  public void init(PortletReference portletReference) {
        super.init(portletReference);
        return;
  }

  public String getNumRowsDisplay()
  {
     // A missing entry gives "25". A stored value is returned as it is, with no check that it is a
     // number.
     String strRowsDisplay = getString( "ROWSDISPLAY_KEY" );
     if (strRowsDisplay == null)
      return "25";

     return strRowsDisplay;
  }
  
  public void setNumRowsDisplay( String strRowsDisplay)
  {
    putString("ROWSDISPLAY_KEY", strRowsDisplay);
    return;
  }
  
  public String getSelectedColumn()
  {
   String strColSelVal = getString( "SELCOLUMN_KEY" );
   // A missing entry gives "showAvg", the first of the edit bean's axis values.
   if (strColSelVal == null)
      return "showAvg";

    return strColSelVal;    
  }

  public void setSelectedColumn(String selectedColumn){
    putString("SELCOLUMN_KEY", selectedColumn);
    return;
  }

  /**
   * This method returns all website targets as NameGuidPair objects of the given target type
   */
  public static ArrayList getAllTargetsAndGuids(String targetType, ServletContext servletContext,
                                         HttpSession httpSession, ServletRequest request
                                       )
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    ArrayList vTgtNameAndGuid = new ArrayList();
    
    try
    {
      con = ConnectionEngine.getConnection( servletContext, httpSession, request );

      // prepareCall returns a CallableStatement, which is a PreparedStatement, so it fits in ps.
      ps = con.prepareCall( SQLStatements.getAllWebsites() );

      rs = ps.executeQuery();
      while ( rs != null && rs.next() )
      {
        String targetName = rs.getString( 1 );
        String targetGuid = rs.getString( 2 );
        String targetDispName = rs.getString( 3 );
        String targetNumId = rs.getString( 4 );
        
        //add this to the list as a NameGuidPair Object
        vTgtNameAndGuid.add( new NameGuidPair(targetName, targetType, targetGuid, targetDispName, targetNumId) );
      }
    }
    catch (Exception e)
    {
      // On any exception, the error is logged and whatever was collected so far is returned, so
      // the result is never null, only possibly empty or partial.
      m_log.error(e);
    }
    finally
    {
      JDBCUtil.close( con, ps, rs );
    }

    return vTgtNameAndGuid;
  }

}
