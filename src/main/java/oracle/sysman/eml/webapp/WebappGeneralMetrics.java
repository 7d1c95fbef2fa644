/*
 * Fills the general-metrics section of a web application home page from one database procedure
 * call. The constructor first runs prepareData, which calls
 * EMD_MNTR_WEBSITE.GETWEBAPPGENERALMETRICDATA for the current target and stores the returned
 * timestamp, home page URL and down and out-of-sync counts in fields. Only after that are the
 * metric rows added from those fields. Any failure is logged and leaves the section without the
 * rows added here.
 */
package oracle.sysman.eml.webapp;

import java.sql.Types;
import java.util.Date;
import java.util.Map;

import javax.servlet.ServletException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.GeneralMetrics;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.util.chronos.ControllerUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class WebappGeneralMetrics 
    extends GeneralMetrics
{
  private static final Category m_log =
    Category.getInstance(WebappGeneralMetrics.class);

  private String homepageUrl;
  private Date currentStatusTimestamp;
  private int componentsDown;
  private int beaconsDown;
  private int beaconsOutOfSync; 
  
  /**
   * Nine placeholders: two IN values, target name and type, then seven OUT values that end with an
   * error code and an error message.
   */
  private static final String GETWEBAPPGENERALMETRICDATA =
      "BEGIN " + "  EMD_MNTR_WEBSITE.GETWEBAPPGENERALMETRICDATA(?, ?, ?, ?, ?, ?, ?, ?, ?);" +
      "END;";

  public WebappGeneralMetrics(PageInfo pageInfo, WebappHomepageModel model)
  {
    super(pageInfo);

    try
    {
      prepareData(pageInfo);

      // If prepareData throws, control goes straight to the catch, and none of the rows below is
      // added.
      addStatusSinceMetric(model, currentStatusTimestamp);

      addGeneralMetric(WebappStr.getMessage(pageInfo, "HOMEPAGE_URL"),
                       homepageUrl, null);

      // beacons are out of sync
      if (beaconsOutOfSync > 0)
      {
        // Count rows appear only when their count is nonzero, and both beacon rows link to the
        // beacon management page.
        addGeneralMetric(WebappStr.getMessage(pageInfo, "BEACONS_OUT_OF_SYNC"),
                         Integer.toString(beaconsOutOfSync),
                         HomeUtil.getPageLink("webapp/manageBeacons", 
                                              pageInfo));
      }

      // beacons are down
      if (beaconsDown > 0)
      {
        addGeneralMetric(WebappStr.getMessage(pageInfo, "BEACONS_DOWN"),
                         Integer.toString(beaconsDown),
                         HomeUtil.getPageLink("webapp/manageBeacons", 
                                              pageInfo));
      }

      // components are down
      if (componentsDown > 0)
      {
        addGeneralMetric(WebappStr.getMessage(pageInfo, "COMPONENTS_DOWN"),
                         Integer.toString(componentsDown),
                         HomeUtil.getPageLink("webapp/webappComponents", 
                                              pageInfo));
      }
    }
    catch (Exception e)
    {
      m_log.error(e, e);
    }
  }

  private void prepareData(PageInfo pageInfo)
      throws ServletException
  {
    pageInfo.getServletRequest();
    pageInfo.getServletContext();
    Map props = pageInfo.getProperties();

    // Target name/type
    String targetName = (String) props.get("target");
    String targetType = (String) props.get("type");

    OracleCallableStatement callStmt = null;
    OracleConnection conn = null;
    try
    {
      conn = ControllerUtil.getConnection(pageInfo);

      callStmt =
          (OracleCallableStatement) conn.prepareCall(GETWEBAPPGENERALMETRICDATA);
      
      // Index trace: the IN values take 1 and 2, and OUT registration starts at tempIndex 3. It
      // ends at 9 without a final increment, so pIndex is 9 after registration.
      int pIndex = 1;
      // Clear out any old stuff on the stmt
      callStmt.clearParameters();

      // Set the IN parameters.
      callStmt.setString(pIndex++, targetName);
      callStmt.setString(pIndex++, targetType);

      // Register OUT parameters:
      int tempIndex = pIndex;
      callStmt.registerOutParameter(pIndex++, Types.DATE); // CURRENT_STATUS_TIMESTAMP
      callStmt.registerOutParameter(pIndex++, Types.VARCHAR); // HOMEPAGEURL
      callStmt.registerOutParameter(pIndex++, Types.INTEGER); // COMPONENTSDOWN
      callStmt.registerOutParameter(pIndex++, Types.INTEGER); // BEACONSDOWN
      callStmt.registerOutParameter(pIndex++, Types.VARCHAR); // beaconsoutofsyncvalue
      callStmt.registerOutParameter(pIndex++, Types.INTEGER); // error code
      callStmt.registerOutParameter(pIndex, Types.VARCHAR); // error message

      callStmt.execute();

      
      // The error message at 9 and the error code at 8 are read before any data. pIndex is then
      // reset to 3 to read the data values at 3 through 7.
      String errMsg = callStmt.getString(pIndex);

      int errCode = callStmt.getInt(--pIndex);
      pIndex = tempIndex;
      
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Error Code " + errCode);
        m_log.debug("Error Message " + errMsg);
      }
      
      // A nonzero code means failure. The exception thrown here is caught by the catch below,
      // logged and passed to getPrepareDataException again.
      if (errCode != 0)
      {
        throw ControllerUtil.getPrepareDataException(pageInfo, errCode, errMsg);
      }
      
      currentStatusTimestamp = callStmt.getTimestamp(pIndex++);
      homepageUrl = callStmt.getString(pIndex++);
      componentsDown = callStmt.getInt(pIndex++);
      beaconsDown = callStmt.getInt(pIndex++);
      beaconsOutOfSync = callStmt.getInt(pIndex++);
    }
    catch (Exception e)
    {
      m_log.error("Failed executing SQL.", e);
      throw ControllerUtil.getPrepareDataException(pageInfo, e);
    }
    finally
    {
      // The statement and the connection are closed on success and on failure alike.
      JDBCUtil.close(callStmt);
      JDBCUtil.close(conn);
    }

  }
}
