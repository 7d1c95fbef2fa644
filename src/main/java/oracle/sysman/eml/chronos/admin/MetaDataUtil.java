package oracle.sysman.eml.chronos.admin;

import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emSDK.emd.GUIDGen;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * Static repository and request helpers; SQL failures are rethrown as MetaDataException with
 * STORAGE_ERROR.
 */
public class MetaDataUtil
  implements MetaDataConstants
{
  private static final Category m_log = Category.getInstance("console.csm.target");

  /**
   Generates and returns a target Id based on the target name and the target type.
   @param pName Name of the target (cannot be null or an empty string)
   @param pType Type of the target  (cannot be null or an empty string)
   @return the guid
   */
  public static String getTargetId(String pName, String pType)
    throws InvalidArgumentException
  {

    // Type is checked before name, so when both are bad the message names the type.
    if (pType == null||pType.equals(""))
    {
      throw new InvalidArgumentException("InvalidArgument: Target Type");
    }
    if (pName == null||pName.equals(""))
    {
      throw new InvalidArgumentException("InvalidArgument: Target Name");
    }

    // The GUID input is "type;name", for example type "host" and name "db1" give "host;db1".
    // Swapping the order or separator changes every id produced.
    StringBuffer targetContext = new StringBuffer().append(pType).append(";").append(pName);
    return GUIDGen.generateGUID(targetContext.toString());
  }
  /**
   Gets the target id of the target from the repository.
   @param pTargetName Name of the target
   @param pTargetType Type of the target
   @param pConnection Jdbc connection to the repository database
   @return The target id or null
   */
  public static String getTargetId(String pTargetName, String pTargetType, Connection pConnection)
    throws InvalidArgumentException, MetaDataException
  {

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    if ( pTargetType == null || pTargetType.equals(""))
    {
      throw new InvalidArgumentException("InvalidArgument: Target Type");
    }
    if ( pTargetName == null ||pTargetName.equals(""))
    {
      throw new InvalidArgumentException("InvalidArgument: Target Name");
    }

    // All three arguments are checked before any JDBC work starts.
    if (pConnection == null )
    {
      throw new InvalidArgumentException("InvalidArgument: Connection Object");
    }

    try
    {
      pstmt = pConnection.prepareStatement("SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME=?  AND TARGET_TYPE=?");
      rs = null;
      pstmt.setString(1, pTargetName);
      pstmt.setString(1 + 1, pTargetType);
      rs = pstmt.executeQuery();
      if (rs.next())
      {
        // Only the first matching row is used.
        return rs.getString(1);
      }
    }
    catch (SQLException sqle)
    {
      throw new MetaDataException(MetaDataException.STORAGE_ERROR);
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(pstmt);
    }

    // Null means no target matched; a SQL failure is thrown instead, so the two cases stay apart.
    return null;
  }

  /**
   * This method gets the current selection from an html page select tag,
   * based on the parameters passed.
   */
  public static String getSelectedItem(BajaContext pContext, String pRowDataProviderID, String pRowSetDataProviderID)
  {
    String selection = null;

    if (pRowDataProviderID == null || pRowDataProviderID.equals("")
        || pContext == null)
    {
      return null;
    }

    if (pRowSetDataProviderID == null || pRowSetDataProviderID.equals(""))
    {
      return null;
    }

    ServletRequestDataSet dataSet = new ServletRequestDataSet(pContext.getServletRequest(), pRowDataProviderID);
    int i = SingleSelectionBean.getSelectedIndex(dataSet);
    // -1 means nothing is selected.
    if (i == -1)
    {
      return null;
    }

    selection = (String)dataSet.getItem(i).selectValue(null, pRowSetDataProviderID);

    return selection;
  }

  /**
   * This method gets the selected items' names from a select tag.
   */

  private static String[] getSelectedNames(BajaContext pContext, String pRowDataProviderID, String pRowSetDataProviderID)
  {
    String[] names = null;

    if (pRowDataProviderID == null || pRowDataProviderID.equals("")
        || pContext == null)
    {
      return null;
    }
    if (pRowSetDataProviderID == null || pRowSetDataProviderID.equals(""))
    {
      return null;
    }

    ServletRequestDataSet dataSet = new ServletRequestDataSet(pContext.getServletRequest(), pRowDataProviderID);
    int s[] = MultipleSelectionBean.getSelectedIndices(dataSet);
    // No selection yields null, not an empty array; callers must test for null.
    if (s.length == 0)
    {
      return names;
    }

    names = new String[s.length];
    for (int i = 0; i < s.length; i++)
    {
      names[i] = (String)dataSet.getItem(s[i]).selectValue(null, pRowSetDataProviderID);
    }

    return names;
  }

  /**
   * Get the base for the target
   */
  public static String  getURLBase(Connection pConn, String pTargetID)
    throws MetaDataException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String urlBase = null;

    // A null connection or empty id gives null rather than an exception.
    if (pConn == null)
      return urlBase;

    if (pTargetID == null || pTargetID.equals(""))
    {
      return null;
    }

    try
    {
      pstmt = pConn.prepareStatement(MetaDataSQL.GET_URL_BASE);

      pstmt.setString(1, pTargetID);

      rs = pstmt.executeQuery();
      if (rs.next())
      {
        urlBase = rs.getString(1);
      }
      
      // When no row is found, urlBase stays null and the string overload returns null.
      return getURLBase(urlBase);
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      throw new MetaDataException(MetaDataException.STORAGE_ERROR);
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(pstmt);
    }
  }

  /** Gets format of (http://host:port) part from EM_ADD_URL string.
   * Example:
   * EM_ADD_URL = http://host.example:8584/u01/oms_foo
   * returnable substring:
   * http://host.example:8584
   */
  public static String getURLBase(String pEMAddURL)
  {
    String urlBase = null;

    if (pEMAddURL == null)
    {
      return null;
    }

    String protocol = null;
    URL urlString = null;
    String urBase = null;
    try
    {
        urlString = URLUtil.getURL(pEMAddURL);
    }
    catch(Exception urlex)
    {
        // An address that cannot be parsed yields null rather than an exception.
        return (null);
    }
    if (urlString.getPort() == -1)
    {
      urlBase = urlString.getProtocol() + "://" + urlString.getHost();
    }
    else
    {
      urlBase = urlString.getProtocol() + "://" + urlString.getHost() + ":" + urlString.getPort();
    }

    return urlBase;
  }
  /**
   * Get the URL base associated with the target
   */
  public static String  getURLBase(Connection pConn, String pTargetName, String pTargetType)
    throws MetaDataException, InvalidArgumentException
  {

    if (pConn == null)
      return null;

    if (pTargetName == null || pTargetName.equals("") || pTargetType == null || pTargetType.equals(""))
    {
      return null;
    }

    // The name and type are resolved to an id in the repository first; an unknown target falls
    // through to a null result.
    return getURLBase(pConn,getTargetId(pTargetName,  pTargetType,  pConn));
  }

  /**
   This is helper method to validate url.  A relative URL is resolved against
   the URL base of the target and checked for validity.  Null, blank and
   absolute http/https values return false.
   
   @param pConn Connection to the repository
   @param pTargetId Target Id
   @param pUrlValue Value of URL field
   @return true if the resolved URL is valid
   
  */
  public static boolean validateURL(Connection pConn, String pTargetId, String pUrlValue)
  throws MetaDataException
  {
    if (pUrlValue == null)
    {
      return false;
    }

    if (pUrlValue.trim().length() == 0)
    {
      return false;
    }
    

    if (!pUrlValue.startsWith("http://") && !pUrlValue.startsWith("https://"))
    {
      String urlBase = MetaDataUtil.getURLBase(pConn, pTargetId);
      if (urlBase == null)
      {
        return false;
      }    
      
      if (m_log.isDebugEnabled())
      {
        m_log.debug ("URL Base " + urlBase);
      }
    
      String urlString = null;
      if (!pUrlValue.startsWith("/"))
      {
        urlString = urlBase + "/" + pUrlValue;
      }
      else
      {
        urlString = urlBase + pUrlValue;
      }

      if (m_log.isDebugEnabled())
      {
        m_log.debug ("Resultant URL " + urlString);
      }

      URL url = null;
      try
      {
        url = URLUtil.getURL(urlString);
      }
      catch(Exception urlex)
      {
        m_log.error("Invalid URL" + pUrlValue);
      }
      
      // A parse failure is logged and then reported as false, not thrown.
      if (url == null)
      {
        return false;
      }

      return true;
    }
    else
    {
      return false;
    }
  
  }

  /**
   * Caches the ConnectionService class after the first lookup; the cache is filled lazily and
   * without locking.
   */
  static Class connectionServiceClass;

  /**
   Gets the database connection object to the repository
   @param pContext BAJA context
   @return the connection to the database
   */
  public static Connection getConnection(BajaContext pContext)
    throws SQLException
  {
    ConnectionService connService = (ConnectionService)
        ServiceUtil.getService(pContext,
                               (connectionServiceClass != null
                                ? connectionServiceClass
                                :
                                (connectionServiceClass =
                                 classForName(
                    "oracle.sysman.emSDK.svc.conn.ConnectionService"))).
                               getName());

    return connService.getConnection(pContext.getServletRequest());
  }

  /**
   * Returns -1 when the name, type or connection is null, before the database is called. Otherwise
   * it returns the procedure's integer result.
   */
  public static int getHasPrivilege(String pTargetName,
                                    String pTargetType,
                                    int pFunction,
                                    Connection pConn)
      throws MetaDataException
  {
    if ( pTargetName == null || pTargetType == null )
    {
      return -1;
    }



    if ( pConn == null )
    {
      return -1;
    }

    CallableStatement  myCall = null;
    
    try
    {
      int i= 0;
      myCall = pConn.prepareCall(
          "BEGIN   ? := EMD_BCNTXN.HAS_TGT_FUNCTION_PRIV ( ?, ?, ?, ? );END;" );
      if ( m_log.isInfoEnabled())
      {
        m_log.info("BEGIN   ? := EMD_BCNTXN.HAS_TGT_FUNCTION_PRIV ( ?, ?, ?, ? );END;");
      }

      myCall.clearParameters();


      // Register our return parameter
      i=1;
      // Bind order: 1 is the returned value, 2 the name, 3 the type, 4 the function, and 5 the
      // output error text read below.
      myCall.registerOutParameter(i, java.sql.Types.INTEGER);

      i++;
      // Set the in values for target name & target type
      myCall.setString(i, pTargetName);

      i++;
      myCall.setString(i, pTargetType);

      i++;
      myCall.setInt(i, pFunction);

      // Register the out values
      i++;
      myCall.registerOutParameter(i, java.sql.Types.VARCHAR);

      // Get the return status
      if ( m_log.isInfoEnabled())
      {
        m_log.info("Executing the query*****");
        m_log.info("==================================");
        m_log.info("PL/SQL statment HAS_TGT_PRIV_TGTNAME_TYPE:  " + "BEGIN   ? := EMD_BCNTXN.HAS_TGT_FUNCTION_PRIV ( ?, ?, ?, ? );END;");
      }

      // Timing is taken here so the logged elapsed seconds cover only execute().
      Date execTime = new Date(System.currentTimeMillis());
      myCall.execute();

      if ( m_log.isInfoEnabled())
      {
        Date currentTime = new Date(System.currentTimeMillis());
        float elaspedTime = ((currentTime.getTime()-execTime.getTime())/1000F);
        m_log.info("   Elapsed Time:  " + elaspedTime + " seconds");
        m_log.info("==================================");
      }

      int result = myCall.getInt(1);

      if ( m_log.isDebugEnabled())
      {
        m_log.debug( "Result " + result);
      }

      // The output error text is logged only and never thrown.
      String err = myCall.getString(5);
      if ( m_log.isDebugEnabled())
      {
        m_log.debug( "Error  " + err);
      }

      return result;

    }
    catch ( SQLException sqle )
    {
      sqle.printStackTrace();
      MetaDataException mde = new MetaDataException(sqle.getMessage(),MetaDataException.STORAGE_ERROR);
      m_log.error("Exception ", sqle);
      throw mde;
    }
    finally
    {
      JDBCUtil.close(myCall);
    }

  }

  /**
   * Variant without a target type; -1 for null name or connection. Positions: 1 is the result, 2
   * the name, 3 the function and 4 the error text.
   */
  public static int getHasPrivilege(String pTargetName,
                                    int pFunction,
                                    Connection pConn)
      throws MetaDataException
  {
    if ( pTargetName == null )
    {
      return -1;
    }




    if ( pConn == null )
    {
      return -1;
    }

    CallableStatement  myCall = null;

    try
    {
      int i= 0;
      myCall = pConn.prepareCall(
          "BEGIN   ? := EMD_BCNTXN.HAS_TGT_FUNCTION_PRIV ( ?, ?, ? );END;");
      if ( m_log.isInfoEnabled())
      {
        m_log.info("BEGIN   ? := EMD_BCNTXN.HAS_TGT_FUNCTION_PRIV ( ?, ?, ? );END;");
      }

      myCall.clearParameters();
      i = 1;
      // Register our return parameter
      myCall.registerOutParameter(i, java.sql.Types.INTEGER);

      i++;
      // Set the in value for target name
      myCall.setString(i, pTargetName);

      i++;
      myCall.setInt(i, pFunction);

      // Register the out values
      i++;
      myCall.registerOutParameter(i, java.sql.Types.VARCHAR);

      // Get the return status
      if ( m_log.isInfoEnabled())
      {
        m_log.info("Executing the query*****");
        m_log.info("==================================");
        m_log.info("PL/SQL statment HAS_TGT_PRIV_TGTNAME_TYPE:  " + "BEGIN   ? := EMD_BCNTXN.HAS_TGT_FUNCTION_PRIV ( ?, ?, ?, ? );END;");
      }

      Date execTime = new Date(System.currentTimeMillis());
      myCall.execute();

      if ( m_log.isInfoEnabled())
      {
        Date currentTime = new Date(System.currentTimeMillis());
        float elaspedTime = ((currentTime.getTime()-execTime.getTime())/1000F);
        m_log.info("   Elapsed Time:  " + elaspedTime + " seconds");
        m_log.info("==================================");
      }

      int result = myCall.getInt(1);

      if ( m_log.isDebugEnabled())
      {
        m_log.debug( "Result " + result);
      }

      String err = myCall.getString(4);
      if ( m_log.isDebugEnabled())
      {
        m_log.debug( "Error  " + err);
      }

      return result;

    }
    catch ( SQLException sqle )
    {
      sqle.printStackTrace();
      MetaDataException mde = new MetaDataException(sqle.getMessage(),MetaDataException.STORAGE_ERROR);
      m_log.error("Exception ", sqle);
      throw mde;
    }
    finally
    {
      JDBCUtil.close(myCall);
    }

  }

   /**
  Gets whether a user has privileges for a particular target
  @param pRequest HttpServletRequest object representing the servlet request
  @param pTargetName Target Name
  @param pTargetType target type
  @param pConn Connection object
  @return the privilege check result; 0 if the request has no user name
  */
  public static int getHasUserPrivilege ( HttpServletRequest pRequest,
                                          String pTargetName,
                                          String pTargetType,
                                          Connection pConn)
    throws MetaDataException
  {
    
    // A missing type, request or connection is an INVALID_DATA error, unlike the -1 returned by
    // getHasPrivilege.
    if ( pTargetType == null || pRequest == null || pConn == null )
    {
      throw new MetaDataException(MetaDataException.INVALID_DATA);
    }
    

    // Get the user name from the servlet request.
    CallableStatement  myCall = null;
    String userName =  LoginUtil.getUserName(pRequest);
    // With no logged-in user name, 0 is returned without calling the database.
    if (userName == null)
    {
        return 0;
    }
  
    try
    {
      int i= 0;
      myCall = pConn.prepareCall( "BEGIN   ? := MGMT_USER.HAS_PRIV(?,?,?); END; ");
      if ( m_log.isInfoEnabled())
      {
        m_log.info("BEGIN   ? := MGMT_USER.HAS_PRIV(?,?,?); END; " );
      }

      myCall.clearParameters();
      i = 1;
      // Register our return parameter
      myCall.registerOutParameter(i,java.sql.Types.INTEGER);

      i++;
      // Set the in values for the user, target type and target name
      myCall.setString(i, userName);

      i++;
      myCall.setString(i, pTargetType);

      // A null target name is bound as SQL NULL so the procedure still receives all three inputs.
      if ( pTargetName == null )
        myCall.setNull(i + 1, java.sql.Types.VARCHAR);
      else
        myCall.setString(i + 1, pTargetName);

      // Get the return status
      if ( m_log.isInfoEnabled())
      {
        m_log.info("Executing the query*****");
        m_log.info("==================================");
        m_log.info("PL/SQL statment HAS_TGT_PRIV_TGTNAME_TYPE:  " + "BEGIN   ? := MGMT_USER.HAS_PRIV(?,?,?); END; " );
      }

      Date execTime = new Date(System.currentTimeMillis());
      myCall.execute();

      if ( m_log.isInfoEnabled())
      {
        Date currentTime = new Date(System.currentTimeMillis());
        float elaspedTime = ((currentTime.getTime()-execTime.getTime())/1000F);
        m_log.info("   Elapsed Time:  " + elaspedTime + " seconds");
        m_log.info("==================================");
      }

      int result = myCall.getInt(1);

      if ( m_log.isDebugEnabled())
      {
        m_log.debug( "Result " + result);
      }

      return result;
    }
    catch ( SQLException sqle )
    {
      MetaDataException mde = new MetaDataException(sqle.getMessage(),MetaDataException.STORAGE_ERROR);
      m_log.error("Exception ", sqle);
      throw mde;
    }
    finally
    {
      JDBCUtil.close(myCall);
    }

  }



  /**
    Gets whether a user has privileges for a particular target
    @param pRequest HttpServletRequest object representing the servlet request
    @param pTargetName Target Name
    @param pTargetType target type
    @param pTargetId - Target Id
    @param pConn Connection object
    @return the privilege check result; 0 if the request has no user name
    */

   public static int getHasUserPrivilege ( HttpServletRequest pRequest,
                                           String pTargetName,
                                           String pTargetType,
                                           String pTargetId,
                                           Connection pConn)
     throws MetaDataException
   {

     // The target id, request and connection are required; a null name or type is handled
     // separately below.
     if ( pTargetId == null || pRequest == null || pConn == null)
     {
       throw new MetaDataException(MetaDataException.INVALID_DATA);
     }

     if (pTargetName == null || pTargetType == null)
     {
        return getHasUserPrivilege(pRequest, null, pTargetId, pConn);
     }
       // Get the user name from the servlet request.
     CallableStatement  myCall = null;
     // As in the overload above, a request with no user name yields 0.
     String userName =  LoginUtil.getUserName(pRequest);
     if (userName == null)
     {
         return 0;
     }

     try
     {
       int i= 0;
       myCall = pConn.prepareCall(
           "BEGIN   ? := MGMT_USER.HAS_PRIV(?,?,?,?); END; "  );
       if ( m_log.isInfoEnabled())
       {
         m_log.info("BEGIN   ? := MGMT_USER.HAS_PRIV(?,?,?,?); END; " );
       }

       myCall.clearParameters();
       i = 1;
       // Register our return parameter
       myCall.registerOutParameter(i,java.sql.Types.INTEGER);

       i++;
       // Set the in values for the user, target id, target name and target type
       myCall.setString(i, userName);

       i++;
       myCall.setString(i, pTargetId);

       i++;
       myCall.setString(i, pTargetName);

       i++;
       myCall.setString(i, pTargetType);

       i++;

       // Get the return status
       if ( m_log.isInfoEnabled())
       {
         m_log.info("Executing the query*****");
         m_log.info("==================================");
         m_log.info("PL/SQL statment HAS_TGT_PRIV_TGTNAME_TYPE:  " + "BEGIN   ? := MGMT_USER.HAS_PRIV(?,?,?,?); END; " );
       }

       Date execTime = new Date(System.currentTimeMillis());
       myCall.execute();

       if ( m_log.isInfoEnabled())
       {
         Date currentTime = new Date(System.currentTimeMillis());
         float elaspedTime = ((currentTime.getTime()-execTime.getTime())/1000F);
         m_log.info("   Elapsed Time:  " + elaspedTime + " seconds");
         m_log.info("==================================");
       }

       int result = myCall.getInt(1);

       if ( m_log.isDebugEnabled())
       {
         m_log.debug( "Result " + result);
       }

       return result;
     }
     catch ( SQLException sqle )
     {
       MetaDataException mde = new MetaDataException(sqle.getMessage(),MetaDataException.STORAGE_ERROR);
       m_log.error("Exception ", sqle);
       throw mde;
     }
     finally
     {
       JDBCUtil.close(myCall);
     }

   }

   /**
    * Turns the checked ClassNotFoundException into NoClassDefFoundError, so a missing class fails
    * as an error rather than a declared exception.
    */
   static Class classForName(String pStr)
  {
    try
    {
      return Class.forName(pStr);
    }
    catch (ClassNotFoundException x)
    {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

}
