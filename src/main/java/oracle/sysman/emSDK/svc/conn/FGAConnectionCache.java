package oracle.sysman.emSDK.svc.conn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.sysman.util.jdbc.ConnectionCache;
import oracle.sysman.util.jdbc.ConnectionListener;
import oracle.sysman.util.jdbc.DefaultConnectionListener;

/**
 * The FGAConnection cache class.
 * This cache will create instances of the class FGAConnection which eventually
 * disables some the features of the connection. Fro eg. close() on the connection will
 * not close the connection but just return it to the pool for future reuse.
 *
 **/
class FGAConnectionCache extends ConnectionCache
{
  /**
   * Default constructor. Will create a new FGA Connection Cache.
   *
   * @param url the database url.
   * @param user the database user.
   * @param password the database password.
   * @param cacheSize The cache size
   */
  public FGAConnectionCache( String url, String user,
                             String password, int cacheSize)
                             throws SQLException
  {
    // Uses a DefaultConnectionListener when the caller supplies none.
    this(url, user, password,  cacheSize,
         new DefaultConnectionListener());               // listener
  }

  /**
   *  Constructor
   * @param url the database url.
   * @param user The database user.
   * @param password the database password.
   * @param cacheSize The cache size
   * @param connectionListener A user defined listener
   */
  public FGAConnectionCache( String url, String user,
                             String password, int cacheSize,
                             ConnectionListener connectionListener)
                             throws SQLException
  {
    // Starts with empty connection properties.
    this(url, user, password, new Properties(),  cacheSize,
         connectionListener);
  }

  /**
   * Constructor
   * @param url String db url
   * @param user String db user
   * @param password Strin db password
   * @param connProps connection properties
   * @param cacheSize int - Size of cache
   * @param connectionListener to use with the cache
   * @throws SQLException if the cache could not be created
   */
  public FGAConnectionCache(String url, String user,
                             String password,
                             Properties connProps,
                             int cacheSize,
                             ConnectionListener connectionListener)
                             throws SQLException
  {
    super (url,
           user, password,
           connProps,
           cacheSize,
           false,
           connectionListener);
  }


  // This Hashtable will have PCObject is mapped to String i.e PCObject -> "em user"
  private  Hashtable contextHash     = new Hashtable();
  // This Hashtable will have context for every PCObject i.e PCObject -> FULL/VIEW
  private Hashtable contextTypeHash = new Hashtable();
  // constant for view context
  private String viewType = new String("VIEW");
  // constant for full context
  private String fullType = new String("FULL");


  /**
   * Gets a cached connection.
   *
   * @return a connection
   * @exception a SQLException when an error occurs
   */
  public FGAConnection getFGAConnection(String emUser,
                                        boolean setContext) throws SQLException
  {
  _printConnectionStat();

  String tmp = null;

  Connection oraConn = getUnwrappedConnection();

  // A null from the pool means no connection is available. The caller gets an error asking it to
  // retry.
  if (oraConn == null)
    throw new SQLException("Server Busy, Unable to store request. Retry");

  String pcObject = ((OracleConnection) oraConn)._getPC().toString();
  // If there is no old pc available then pc object will be null

   tmp = null;
   String contextType = null;
   if(pcObject != null)
   {
     tmp =(String) contextHash.get(pcObject);
     contextType = (String) contextTypeHash.get(pcObject);
   }

  // If the PCObject is not present or there are consecutive
  // operations of different type then we need to set the identifier
  // for first requests of each type (irrespecitve of ful or view)
  // The first time we get here there is and will be no entry for present object in the cache
  // map. In that case we will have to set the identifier.
  // Suppose in the next request we get the same pc object but different emuser then we will have to
  // again set the identifier.

   if(tmp == null)
   {
     if(pcObject != null)
     {
        contextHash.put(pcObject,emUser);
        contextTypeHash.put(pcObject,fullType);
     }

     return new FGAConnection((OracleConnection) oraConn, this,
                              emUser, setContext);
   }
   // If the existing is same as new one and no consectuive different operations
   // have been done.
   else if( (tmp.equals(emUser)) && (fullType.equals(contextType))
          )
   {
      // The same user with a FULL context is already on this session, so the procedure call is
      // skipped.
      return new FGAConnection((OracleConnection) oraConn, this,
                               emUser, setContext, false, null, null, false);
   }
   // else we have a different emUser in the cache map that to a different type of connection
   else
   {
      // A different user, or a VIEW context last set, so the entry is overwritten and the context
      // is set again.
      contextHash.put(pcObject,emUser);
      contextTypeHash.put(pcObject,fullType);

      return new FGAConnection((OracleConnection) oraConn, this,
                               emUser, setContext);
   }
  }// end of getFGAConnection

  /**
   * Gets a cached view connection.
   *
   * @return a connection
   * @exception a SQLException when an error occurs
   */
  public FGAConnection getFGAViewConnection(String emUser,
                                            String viewUser,
                                            String viewPwd)
                                            throws SQLException
  {
    _printConnectionStat();

     String tmp = null;
    Connection oraConn = getUnwrappedConnection();

    if (oraConn == null)
      throw new SQLException("Server Busy, Unable to store request. Retry");

    String pcObject = ((OracleConnection) oraConn)._getPC().toString();
    // If there is no old pc available then pc object will be null

     tmp = null;
     String contextType = null;
     if(pcObject != null)
     {
       tmp =(String) contextHash.get(pcObject);
       contextType = (String) contextTypeHash.get(pcObject);
     }

    // If the PCObject is not present or there are consecutive
    // operations of different type then we need to set the identifier
    // for first requests of each type (irrespecitve of ful or view)
    // The first time we get here there is and will be no entry for present object in the cache
    // map. In that case we will have to set the identifier.
    // Suppose in the next request we get the same pc object but different emuser then we will have to
    // again set the identifier.

     if(tmp == null)
     {
       if(pcObject != null)
       {
          contextHash.put(pcObject,emUser);
          contextTypeHash.put(pcObject,viewType);
       }

       // View connections always pass overrideClose as false, so close() really closes them.
       return new FGAConnection((OracleConnection) oraConn, this,
                                emUser, false, true,
                                viewUser, viewPwd);
     }
     // If the existing is same as new one and no consectuive different operations
     // have been done.
     else if( (tmp.equals(emUser)) && (viewType.equals(contextType)) )
     {
        // Same user and still a VIEW context, so the procedure call is skipped. The view
        // credentials are still stored on the wrapper.
        return new FGAConnection((OracleConnection) oraConn, this,
                                 emUser, false, true,
                                 viewUser, viewPwd, false);
     }
     // else we have a different emUser in the cache map that to a different type of connection
     else
     {
        contextHash.put(pcObject,emUser);
        contextTypeHash.put(pcObject,viewType);
        return new FGAConnection((OracleConnection) oraConn, this,
                                 emUser, false, true,
                                 viewUser, viewPwd);
     }
  }// end of getFGAViewConnection
} // end of class
