/*
 * Loads a beacon's home-page data with one PL/SQL call keyed by the target name, returning an
 * error code and message, a sync flag, and a cursor of name/value rows that carry proxy settings.
 * initialize must run before the getters are useful; if it never succeeds, the proxy values read
 * "N/A" and needSync reports false. On a non-zero error code or a SQLException it records an error
 * marker and message instead of throwing. The statement and cursor are closed in every case.
 */
package oracle.sysman.eml.beacon.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.eml.chronos.data.MetricBaseObject;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class BeaconHomePage extends MetricBaseObject
{
  private static final Category m_log =  Category.getInstance("console.csm.beacon");
    private String syncBtnStr = null;
    /**
     * Cleared only when the procedure returns a sync flag of 0; needSync reports the inverse.
     */
    private boolean in_sync = true;
    /**
     * Set to "errNode" on any failure in initialize; stays null on success.
     */
    private String errValue = null;
    private String errMsg = null;

    /**
     * Property names matched case-insensitively against the first cursor column in populateProps.
     */
    private String BCN_PROXY_PORT = "proxyPort";
    private String BCN_PROXY_HOST = "proxyHost";
    private String BCN_DONT_PROXY_FOR = "dontProxyFor";

    /**
     * These stay "N/A" unless the cursor holds a matching row.
     */
    private String bcnProxyPort = "N/A";
    private String bcnProxyHost = "N/A";
    private String bcnDontProxyFor = "N/A";


    public String getString(String bundle, String key)
    { return super.getString(bundle, key); }

    public boolean needSync(){
      return !in_sync;
    }

  public void initialize(ServletContext servletContext,HttpServletRequest httpServletRequest,OracleConnection conn)
  {
      java.sql.ResultSet rs = null;
      OracleCallableStatement oraclecallablestatement = null;
      // Running parameter index: after binding, i is 5, and the reads below count back from it.
      int i = 1;
      try
      {
        oraclecallablestatement = (OracleCallableStatement)conn.prepareCall("BEGIN   emd_bcntxn.emd_bcn_get_bcn_hp_home_data(?, ?, ?, ?, ?); END;");
        
          oraclecallablestatement.clearParameters();
          oraclecallablestatement.setString(i++, this.getTargetName());
          
          oraclecallablestatement.registerOutParameter(i++, OracleTypes.INTEGER);
          oraclecallablestatement.registerOutParameter(i++, OracleTypes.CURSOR);
          oraclecallablestatement.registerOutParameter(i++, OracleTypes.INTEGER);
          oraclecallablestatement.registerOutParameter(i, OracleTypes.VARCHAR);
          
          Date before = new Date(System.currentTimeMillis());
          if (m_log.isInfoEnabled ()) {
          m_log.info("Executing the query*****");
          m_log.info("==================================");
          m_log.info("PL/SQL statment GET_BCN_HP_HOME_DATA:  BEGIN   emd_bcntxn.emd_bcn_get_bcn_hp_home_data(?, ?, ?, ?, ?); END;");
          }
          int errCode;
          oraclecallablestatement.execute();
          
          if(m_log.isInfoEnabled()) {
          Date after = new Date(System.currentTimeMillis());            
          // Converts milliseconds to seconds, e.g. 1500 ms gives 1.5.
          float deltaTime =  
          (float)(after.getTime()-before.getTime())/1000.0f; 
          m_log.info("   Elapsed Time:  "+deltaTime+" seconds");
          m_log.info("==================================");
          }

          // Out parameters are read backwards: message, error code, cursor, sync flag
          int o = i-1;
          errMsg = oraclecallablestatement.getString(i);
          // With i at 5, o is 4 (error code) and p_in_sync is 3, which indexes the cursor; the
          // sync flag is read at p_in_sync-1, index 2.
          int p_in_sync = o-1;

          errCode = oraclecallablestatement.getInt(o);
          // A non-zero code skips the cursor and sync flag entirely, so the proxy values stay
          // "N/A" and in_sync stays true.
          if(errCode != 0)
          {
            m_log.error("errCode: "+errCode+"; errMsg: "+errMsg);
            errValue = "errNode";
          }
          else
          {
            if(m_log.isDebugEnabled()) m_log.debug("No error from DB.");

            try
            {
              rs = (ResultSet)oraclecallablestatement.getCursor(p_in_sync);

              int in_Sync = oraclecallablestatement.getInt(p_in_sync-1);
              // Only 0 marks the beacon out of sync; any other value leaves in_sync true.
              if(in_Sync == 0) this.in_sync = false;

              populateProps(rs);
            }
            catch(SQLException e)
            {
              errValue = "errNode";
              errMsg = e.toString();
              e.printStackTrace();
            }
          }
      }
      catch (SQLException sqlexception)
      {
        errValue = "errNode";
        errMsg = sqlexception.toString();
        sqlexception.printStackTrace();
      }
      finally
      {
        // Runs on success and failure alike; rs is still null if the failure came before the
        // cursor was read.
        JDBCUtil.close(oraclecallablestatement, rs);
      }
  }

    /**
     * Walks every row, taking column 1 as the name and column 2 as the value; names other than the
     * three proxy keys are ignored, and a repeated name keeps the last row's value. A null cursor
     * leaves every value at "N/A".
     */
    private void populateProps(ResultSet rs) throws SQLException
    {
        String nm = null;
        String val = null;

      if(rs == null) return;
      while(rs.next())
      {
        nm = rs.getString(1);
        val = rs.getString(2);
       if(nm.equalsIgnoreCase(BCN_PROXY_PORT))
        {
          this.bcnProxyPort = val; 
        }
        else if(nm.equalsIgnoreCase(BCN_PROXY_HOST))
        {
          this.bcnProxyHost = val; 
        }
        else if(nm.equalsIgnoreCase(BCN_DONT_PROXY_FOR))
        {
          this.bcnDontProxyFor = val; 
        }
      }
    }
 
    public String getProxyPortVal()
    {
      return bcnProxyPort;
    }
    public String getProxyHostVal()
    {
      return bcnProxyHost;
    }

    public String getDontProxyForVal()
    {
      return bcnDontProxyFor;
    }

}
