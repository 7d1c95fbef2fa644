package oracle.sysman.eml.ecm.patch;

import HTTPClient.HttpURLConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.BLOB;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.ecm.patch.repaccess.ParametersSql;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.HTTPProxyUtil;

import org.xml.sax.SAXException;

/**
 * ECM class for facilitating caching of patches
 * This class provides the functionality to cache and clean patches for ECM
 * 
 */
public class PatchCache 
{
  /**
   * Sums free extents of the depot tablespace only, so free space elsewhere in the schema is not
   * counted here.
   */
  private static final String GET_FREE_SPACE = "SELECT SUM(bytes) FROM USER_FREE_SPACE WHERE tablespace_name = 'MGMT_ECM_DEPOT_TS'";
  /**
   * The patch being cached, manually posted patches and rows with an empty or null file are left
   * out of the total, so only automatically cached files count toward the limit.
   */
  private static final String GET_USED_SPACE = "SELECT SUM(file_size) FROM MGMT_ECM_PATCH_CACHE WHERE aru_id <> ? and manually_posted = 'N' and " +
                                               "      DBMS_LOB.getLength( file_contents ) > 0";
  /**
   * Only non-manual patches last referenced more than three days ago can be evicted; the first row
   * is the least recently referenced one.
   */
  private static final String GET_OLDEST_PATCH = "SELECT aru_id FROM MGMT_ECM_PATCH_CACHE WHERE aru_id <> ? and manually_posted = 'N' and " +
                                                 "      last_referenced < (SYSTIMESTAMP - 3) ORDER BY last_referenced ASC";
  private static final String UPDATE_LAST_REFERENCED = "UPDATE MGMT_ECM_PATCH_CACHE SET last_referenced = SYSTIMESTAMP WHERE aru_id = ?";
  private static final String DELETE_PATCH = "DELETE FROM MGMT_ECM_PATCH_CACHE WHERE aru_id = ?";
  /**
   * The seventeenth column is stamped with SYSTIMESTAMP, so a new row starts as just referenced
   * and is not an eviction candidate for three days.
   */
  private static final String POST_PATCH = "INSERT INTO MGMT_ECM_PATCH_CACHE ( aru_id, bug_no, type, manually_posted, platform_id, language_id, " + 
                                           "abstract, product_id, release, patch_date, status, readme_url, patch_url, comments, automated, file_size, " +
                                           "last_referenced ) VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,SYSTIMESTAMP ) ";
  /**
   * All six columns must match for a row to count as a duplicate of a manually posted patch.
   */
  private static final String DUPLICATE_PATCH = "SELECT aru_id FROM MGMT_ECM_PATCH_CACHE WHERE (bug_no = ?)  AND (type = ?)  AND " +
                                                "(platform_id = ?)  AND (language_id = ?)  AND (product_id = ?)  AND (release = ?)";
  /**
   * Parameter 1 is the ARU ID; parameter 2 returns the path appended to the base URL; parameter 3
   * returns the BLOB that the file is written into.
   */
  private static final String INSERT_PATCH_BLOB = "begin ECM_DEPOT.INSERT_PATCH_ZIP(?, ?, ?); end;";
  /**
   * The last column is 'Y' only when the stored file has a length above zero, so a null or empty
   * BLOB reads as not downloaded.
   */
  private static final String SELECT_PATCH_ALL = "SELECT aru_id, status, type, bug_no, product_id, platform_id, language_id, release, abstract, " +
                                                 "patch_date, readme_url, patch_url, comments, file_size, automated, manually_posted, last_referenced, " +
                                                 "DECODE(DBMS_LOB.getLength(file_contents),NULL,'N',0,'N','Y') FROM MGMT_ECM_PATCH_CACHE";
  private static final String SELECT_PATCH = "SELECT aru_id, status, type, bug_no, product_id, platform_id, language_id, release, abstract, " +
                                             "patch_date, readme_url, patch_url, comments, file_size, automated, manually_posted, last_referenced, " +
                                             "DECODE(DBMS_LOB.getLength(file_contents),NULL,'N',0,'N','Y') FROM MGMT_ECM_PATCH_CACHE WHERE aru_id = ?";

  /**
   * Post patch meta data to database
   *
   * @param         dbConnection         database connection
   * @param         patchData            patch meta data object
   * @param         manual               true if the patch is a manually uploaded patch
   * @return                             the ARU ID (the existing ID if a manually posted patch is a duplicate)
   * @throws        PatchCacheUniquenessException
   *                SQLException
   */
  public static long postPatch( Connection dbConnection, ARUPatchData patchData, boolean manual )
    throws PatchCacheUniquenessException, SQLException
  {
    OracleCallableStatement ocs = null;

    long aruId = patchData.getAruId();
    String manualStr = "N";

    // The duplicate check runs only for manual posts; automatic posts go straight to the insert
    // and rely on the unique constraint.
    if( manual )
    {
      manualStr = "Y";

      long manualId = checkDuplicate( dbConnection, patchData );

      if( manualId != -1 )
      {
        // The insert below still runs with the existing ID, so a manual duplicate normally ends in
        // PatchCacheUniquenessException rather than a second row.
        aruId = manualId;
      }
    }

    try
    {
      ocs = (OracleCallableStatement) dbConnection.prepareCall( POST_PATCH );

      ocs.setLong( 1, aruId );
      ocs.setLong( 2, patchData.getBugNo() );
      ocs.setString( 3, patchData.getType() );
      ocs.setString( 4, manualStr );
      ocs.setLong( 5, patchData.getPlatform() );
      ocs.setLong( 6, patchData.getLanguage() );
      ocs.setString( 7, patchData.getAbstract() );
      ocs.setLong( 8, patchData.getProduct() );
      ocs.setString( 9, patchData.getRelease() );
      ocs.setTimestamp( 10, patchData.getPatchDate() );
      ocs.setString( 11, patchData.getStatus() );
      ocs.setString( 12, patchData.getReadmeUrl() );
      ocs.setString( 13, patchData.getPatchUrl() );
      ocs.setString( 14, patchData.getComments() );
      ocs.setString( 15, patchData.getAutomated() );
      ocs.setLong( 16, patchData.getSize() );

      ocs.executeUpdate();
    }
    catch( SQLException se )
    {
      // unique constraint violation
      if( se.getErrorCode() == 1 )
      {
        throw new PatchCacheUniquenessException();
      }
      else
      {
        throw se;
      }
    }
    finally
    {
      JDBCUtil.close( ocs );
    }

    return aruId;
  }

  /**
   * Insert patch file into database
   * 
   *     If the stream is null the URL will be used to download the patch file from the base ARU site to the database.
   *     Otherwise the stream will be used as the source for the patch file.
   *
   * @param   dbConnection         database connection
   * @param   aruId                the ARU ID (key for patch cache)
   * @param   baseUrl              the base ARU URL from which the patch file will be downloaded
   * @param   userPassword         the password for Metalink authentication
   * @param   stream               the stream from which the patch file will be obtained
   * @param   connection           connection to ARU site
   * @param   patchSize            size of the patch to be cached
   * @param   cacheMaxSize         maximum size of the patch cache in bytes
   * @throws  SQLException
   *          IOException
   */
  public static void cachePatchFile( Connection dbConnection, long aruId, String baseUrl, String userPassword, InputStream stream,
                                     ARUConnection connection, long patchSize, long cacheMaxSize )
    throws SQLException, IOException, Exception
  {
    OracleCallableStatement ocs = null;

    try
    {
      // Eviction happens only before a download from the ARU site; a patch supplied as a stream is
      // written without checking space.
      if( stream == null )
      {
        checkTableSpace( dbConnection, aruId, patchSize, cacheMaxSize );
      }

      ocs = (OracleCallableStatement) dbConnection.prepareCall( INSERT_PATCH_BLOB );

      ocs.setLong( 1, aruId );

      ocs.registerOutParameter( 2, Types.VARCHAR );
      ocs.registerOutParameter( 3, OracleTypes.BLOB );

      // The call has to run before the BLOB and the URL path can be read from the out parameters.
      ocs.execute();

      BLOB blob = ocs.getBLOB( 3 );
      OutputStream bos = blob.getBinaryOutputStream();

      if( stream == null )
      {
        String patchUrl = baseUrl + ocs.getString( 2 );

        // The password is appended only when the returned URL ends with the empty password
        // parameter; otherwise it is ignored.
        if( userPassword != null && patchUrl.endsWith( ";user_password=" ) )
        {
          patchUrl = patchUrl + userPassword;
        }

        savePatchZip( dbConnection, patchUrl, bos, connection );
      }
      else
      {
        writeZip( stream, bos );
      }

      // The flush and close run only on success; if the copy throws, only the statement is closed.
      bos.flush();
      bos.close();
    }
    finally
    {
      JDBCUtil.close( ocs );
    }
  }

  /**
   * Delete patch from cache with transactional awareness
   *
   * @param         dbConnection         database connection
   * @param         aruid                the ARU ID (key for patch cache)
   */
  public static void deletePatch( Connection dbConnection, String aruid ) 
    throws SQLException
  {
    // Auto-commit is turned off so the delete and the commit are one step; the caller's setting is
    // restored even on failure.
    boolean retValAutoCommit = dbConnection.getAutoCommit();
    dbConnection.setAutoCommit( false );

    try
    {
      removePatch( dbConnection, aruid );

      dbConnection.commit();
    }
    catch( SQLException se )
    {
      try
      {
        // A rollback failure is swallowed so that the original exception is the one thrown.
        dbConnection.rollback();
      }
      catch( SQLException se1 )
      {
      }

      throw se;
    }
    finally
    {
      dbConnection.setAutoCommit( retValAutoCommit );
    }
  }

  /*
   * Delete patch from cache
   *
   * @param         dbConnection         database connection
   * @param         aruid                the ARU ID (key for patch cache)
   */
  private static void removePatch( Connection dbConnection, String aruid ) 
    throws SQLException
  {
    PreparedStatement ps = null;
    String patchSelectSql = DELETE_PATCH;

    try
    {
      ps = dbConnection.prepareStatement( patchSelectSql );
      ps.setString( 1, aruid );

      ps.executeUpdate();
    }
    finally
    {
      JDBCUtil.close( ps );
    }
  }

  /**
   * Empties a cache patch's patch file from the database
   *
   * @param         dbConnection         database connection
   * @param         aruId                the ARU ID (key for patch cache)
   */
  public static void emptyPatchFile( Connection dbConnection, long aruId )
  {
    // This reruns the insert procedure without writing to the returned BLOB, which leaves the file
    // empty. Any SQL error is ignored.
    OracleCallableStatement ocs = null;

    try
    {
      ocs = (OracleCallableStatement) dbConnection.prepareCall( INSERT_PATCH_BLOB );

      ocs.setLong( 1, aruId );

      ocs.registerOutParameter( 2, Types.VARCHAR );
      ocs.registerOutParameter( 3, OracleTypes.BLOB );

      ocs.execute();
    }
    catch( SQLException e )
    {
    }
    finally
    {
      JDBCUtil.close( ocs );
    }
  }

  /**
   * Gets patches meta data in bulk from cache
   *
   * @param         dbConnection         database connection
   */
  public static Vector getPatchAll( Connection dbConnection ) 
    throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Vector patches = new Vector();

    String patchSelectSql = SELECT_PATCH_ALL;

    try
    {
      ps = dbConnection.prepareStatement( patchSelectSql );
      rs = ps.executeQuery();

      while( rs != null && rs.next() )
      {
        // Column order must match SELECT_PATCH_ALL; column 18 is the 'Y'/'N' flag for whether the
        // file is present.
        patches.addElement( new CachePatchData( rs.getLong( 1 ), rs.getString( 2 ), rs.getString( 3 ), rs.getLong( 4 ), rs.getLong( 5 ), 
                                                rs.getLong( 6 ), rs.getLong( 7 ), rs.getString( 8 ), rs.getString( 9 ), rs.getTimestamp( 10 ),
                                                rs.getString( 11 ), rs.getString( 12 ), rs.getString( 13 ), rs.getLong( 14 ), rs.getString( 15 ), 
                                                rs.getString( 16 ), rs.getTimestamp( 17 ), rs.getString( 18 ).equals( "Y" ) ) );
      }
    }
    finally
    {
      JDBCUtil.close( ps, rs );
    }

    return patches;
  }

  /**
   * Get patch from cache using the ARU ID
   *
   * @param         dbConnection         database connection
   * @param         aruId                the ARU ID (key for patch cache)
   * @return                             CachePatchData object or null if patch is not found
   */
  public static CachePatchData getCachePatchData( Connection dbConnection, long aruId )
    throws SQLException
  {
    PreparedStatement ps = null;
    String patchSelectSql = SELECT_PATCH;

    ResultSet rs = null;
    CachePatchData patchData = null;

    try
    {
      ps = dbConnection.prepareStatement( patchSelectSql );
      ps.setLong( 1, aruId );

      rs = ps.executeQuery();

      // The ARU ID selects at most one row; if several rows match, the last one is kept.
      while( rs != null && rs.next() )
      {
        patchData = new CachePatchData( rs.getLong( 1 ), rs.getString( 2 ), rs.getString( 3 ), rs.getLong( 4 ), rs.getLong( 5 ), rs.getLong( 6 ), 
                                        rs.getLong( 7 ), rs.getString( 8 ), rs.getString( 9 ), rs.getTimestamp( 10 ), rs.getString( 11 ), 
                                        rs.getString( 12 ), rs.getString( 13 ), rs.getLong( 14 ), rs.getString( 15 ), rs.getString( 16 ), 
                                        rs.getTimestamp( 17 ), rs.getString( 18 ).equals( "Y" ) );
      }
    }
    finally
    {
      JDBCUtil.close( ps, rs );
    }

    return patchData;
  }

  /**
   * Check if a patch is cached, if not cache it
   *
   * @param         aruConnection        connection to ARU site
   * @param         dbConnection         database connection
   * @param         baseUrl              the base ARU URL from which the patch file will be downloaded
   * @param         aruId                the ARU ID (key for patch cache)
   * @param         userPassword         the password for Metalink authentication
   */
  public static void checkAndDownload( ARUConnection aruConnection, Connection dbConnection, String baseUrl, long aruId, String userPassword )
    throws SQLException, SAXException, IOException, Exception
  {
    long patchSize = 0;
    long cacheMaxSize = 0;

    // get patch metadata
    CachePatchData retPatch = getCachePatchData( dbConnection, aruId );

    // if doesn't exist get meta data from ARU site
    if( retPatch == null )
    {
      ARUPatchData newPatch = aruConnection.getPatchData( aruId );
      // No such patch: the reason is in the connection's error list
      if( newPatch == null )
        return;

      // Metadata is posted before the download, so a failed download leaves a row whose file reads
      // as not downloaded; the next call then retries only the file.
      postPatch( dbConnection, newPatch, false );

      patchSize = newPatch.getSize();
    }
    else
    {
      patchSize = retPatch.getSize();
    }

    // if doesn't exist download patch
    if( retPatch == null || !retPatch.getFileDownloaded() )
    {
      // The limit is stored in megabytes with a default of 300; for example, 300 * 1048576 =
      // 314572800 bytes.
      String s_cacheMaxSize = getParameterValue( dbConnection, "Patch_Cache_Max", "300" );

      // A non-numeric parameter value throws NumberFormatException here.
      cacheMaxSize = Long.parseLong( s_cacheMaxSize );

      cachePatchFile( dbConnection, aruId, baseUrl, userPassword, null, aruConnection, patchSize, cacheMaxSize * 1048576 );
    }

    // update patch last referenced timestamp
    updateLastReferenced( dbConnection, aruId );
  }

  /*
   * Saves a zip stream to an output stream
   * 
   * @param    is    input stream
   * @param    os    output stream
   * @exception      IOException
   */
  private static void writeZip( InputStream is, OutputStream os )
    throws IOException
  {
    byte buffer[] = new byte[ 100000 ];
    int length;

    // The copy runs in 100000-byte chunks until end of stream; only the input stream is closed
    // here.
    while( ( length = is.read( buffer, 0, buffer.length ) ) != -1 )
    {
      os.write( buffer, 0, length );
    }

    is.close();
  }

  /**
   * Saves patch zip file via a URL to a database file (BLOB)
   *
   * @param         baseUrl              the URL from which the patch file will be downloaded
   * @param         os                   the output stream to which the ZIP file will be written
   * @exception     IOException
   */
  private static void savePatchZip( Connection dbConnection, String baseUrl, OutputStream os, ARUConnection aruConnection )
    throws IOException, Exception
  {
    // The URL is decoded before use, so percent-encoded characters in the ARU path are sent
    // literally.
    URL url = new URL( URLDecoder.decode( baseUrl ) );

    HttpURLConnection connection = new HttpURLConnection( url );
    // Authentication must be set before getInputStream opens the request.
    aruConnection.authentication( connection );
    
    InputStream is = connection.getInputStream();
    writeZip( is, os);
  }
  
  /**
   * Returns total table free space
   *
   * @param         dbConnection         database connection
   * @return                             the total available free space
   */
  private static long getTableFree( Connection dbConnection )
  {
    PreparedStatement ps = null;
    String patchSelectSql = GET_FREE_SPACE;

    ResultSet rs = null;
    long freeSpace = 0;

    try
    {
      ps = dbConnection.prepareStatement( patchSelectSql );

      rs = ps.executeQuery();

      if( rs != null && rs.next() )
      {
        freeSpace = rs.getLong( 1 );
      }
    }
    catch( SQLException se )
    {
      // On a SQL error, or when SUM returns null for no rows, the result is 0.
      return freeSpace;
    }
    finally
    {
      JDBCUtil.close( ps, rs );
    }

    return freeSpace;
  }

  /**
   * Returns total used space
   *
   * @param         dbConnection         database connection
   * @param         aruId                the ARU ID (key for patch cache)
   * @return                             the total used space
   */
  private static long getUsedSpace( Connection dbConnection, long aruId )
  {
    PreparedStatement ps = null;
    String patchSelectSql = GET_USED_SPACE;

    ResultSet rs = null;
    long usedSpace = 0;

    try
    {
      ps = dbConnection.prepareStatement( patchSelectSql );

      ps.setLong( 1, aruId );

      rs = ps.executeQuery();

      if( rs != null && rs.next() )
      {
        usedSpace = rs.getLong( 1 );
      }
    }
    catch( SQLException se )
    {
      // A failure reports 0 used bytes, which can end eviction early.
      return usedSpace;
    }
    finally
    {
      JDBCUtil.close( ps, rs );
    }

    return usedSpace;
  }

  /**
   * Find the oldest cached patch
   *
   * @param         dbConnection         database connection
   * @param         aruId                the ARU ID (key for patch cache)
   * @return                             the ARU ID of the oldest patch
   */
  private static long getOldestPatch( Connection dbConnection, long aruId )
  {
    PreparedStatement ps = null;
    String patchSelectSql = GET_OLDEST_PATCH;

    ResultSet rs = null;
    long oldestPatch = 0;

    try
    {
      ps = dbConnection.prepareStatement( patchSelectSql );
      ps.setLong( 1, aruId );

      rs = ps.executeQuery();

      if( rs != null && rs.next() )
      {
        oldestPatch = rs.getLong( 1 );
      }
    }
    catch( SQLException se )
    {
      // 0 means there is no candidate to evict; checkTableSpace stops on it.
      return oldestPatch;
    }
    finally
    {
      JDBCUtil.close( ps, rs );
    }

    return oldestPatch;
  }

  /**
   * Update the last time a patch was referenced
   *
   * @param         dbConnection         database connection
   * @param         aruId                the ARU ID (key for patch cache)
   */
  private static void updateLastReferenced( Connection dbConnection, long aruId )
  {
    PreparedStatement ps = null;
    String patchSelectSql = UPDATE_LAST_REFERENCED;

    try
    {
      ps = dbConnection.prepareStatement( patchSelectSql );
      ps.setLong( 1, aruId );

      ps.executeUpdate();
    }
    catch( SQLException se )
    {
    }
    finally
    {
      JDBCUtil.close( ps );
    }
  }

  private static String getParameterValue( Connection dbConnection, String key, String defVal )
  {
    String value = null;

    try
    {
      // A failed lookup is treated the same as a missing value and falls back to the default.
      value = ParametersSql.getParameterValue( dbConnection, key );
    }
    catch( SQLException e )
    {
    }

    if( value == null )
    {
      value = defVal;
    }

    return value;
  }

  /*
   * Check table space, removing the oldest cached patches until the new patch fits
   *
   * @param         dbConnection         database connection
   * @param         aruId                the ARU ID (key for patch cache)
   * @param         patchSize            size of the patch to be cached
   * @param         cacheMaxSize         maximum size of the patch cache in bytes
   */
  private static void checkTableSpace( Connection dbConnection, long aruId, long patchSize, long cacheMaxSize )
  {
    long usedSpace = getUsedSpace( dbConnection, aruId );
    long oldestPatch = 0;

    // Evicts one patch per pass and then recomputes usage. The loop stops when the patch fits,
    // when nothing is old enough to evict, or when a delete fails. The download goes ahead in
    // every case.
    while( usedSpace + patchSize > cacheMaxSize )
    {
      oldestPatch = getOldestPatch( dbConnection, aruId );

      if( oldestPatch == 0 )
      {
        break;
      }

      try
      {
        deletePatch( dbConnection, new Long( oldestPatch ).toString() );
      }
      catch( SQLException e )
      {
        return;
      }

      // Usage is re-read rather than reduced by hand, because the deleted row's size is not known
      // here.
      usedSpace = getUsedSpace( dbConnection, aruId );
    }
  }

  /**
   * Check to see if a manually uploaded patch is already in cache
   * 
   * @param   dbConnection         database object
   * @param   patchData            ARU patch data
   * @return                       -1 indicates no duplicate, otherwise the id
   */
  private static long checkDuplicate( Connection dbConnection, ARUPatchData patchData )
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    long aruId = -1;

    try
    {
      ps = dbConnection.prepareStatement( DUPLICATE_PATCH );

      ps.setLong( 1, patchData.getBugNo() );
      ps.setString( 2, patchData.getType() );
      ps.setLong( 3, patchData.getPlatform() );
      ps.setLong( 4, patchData.getLanguage() );
      ps.setLong( 5, patchData.getProduct() );
      ps.setString( 6, patchData.getRelease() );

      rs = ps.executeQuery();

      if( rs != null && rs.next() )
      {
        aruId = rs.getLong( 1 );
      }
    }
    catch( SQLException se )
    {
      // A query failure is reported as "no duplicate", and the insert then goes ahead with the
      // caller's ID.
      return aruId;
    }
    finally
    {
      JDBCUtil.close( ps, rs );
    }

    return aruId;
  }
  
  /**
   * PatchCache main method
   */
  public static void main( String[] args )
  {
    Trace.trace("PatchCache.main(): Version " + Trace.formatVersion( m_header ) );

    Connection dbConnection = null;
    int numArgs = args.length;
    int argIndex = 0;

    // Default search value used when no positional argument is given.
    int search = 2072050;
    String username = "";
    String password = "";
    String userPassword = "";

    if( numArgs > 0 )
    {
      // An optional leading "-d" sets the trace level from the next argument, or turns on debug
      // tracing when it is the only argument. Note that it consumes whatever follows, even the
      // search value.
      if( args[ argIndex ].equalsIgnoreCase( "-d" ) )
      {
        if( numArgs > 1 )
        {
          argIndex++;
          Trace.setTraceLevel( Integer.parseInt( args[ argIndex ] ) );
        }
        else
        {
          Trace.enableDebugTracing();
        }

        argIndex++;
      }

      if( argIndex < numArgs )
      {
        search = Integer.parseInt( args[ argIndex++ ] );
      }

      if( argIndex < numArgs )
      {
        username = args[ argIndex++ ];
      }

      if( argIndex < numArgs )
      {
        password = args[ argIndex++ ];
      }

      if( argIndex < numArgs )
      {
        userPassword = args[ argIndex++ ];
      }

      try
      {
        ConnectionService service = new ConnectionService();
        // i.e. connect as SYSMAN and set repository connection parameters
        String host = System.getProperty( "EM_REPOS_HOST", "repos-host.example" );
        String port =  System.getProperty( "EM_REPOS_PORT", "1521" );
        String sid = System.getProperty( "EM_REPOS_SID", "d901" );
        service.initialize( "SYSMAN", "SYSMAN", host, Integer.parseInt( port ), sid, 10, "PatchCache" );
        dbConnection = service.getPrivateConnection();

        String baseUrl = getParameterValue( dbConnection, "Patch_Search_URL", "http://updates.example" );

        HTTPProxyUtil.setProxyInfo( "proxy.example", 80, null, null, null, "localhost" );

        ARUConnection aruConnection = new ARUConnection( baseUrl, username, password );

        ArrayList foundPatches = aruConnection.getPatchData( search, -1, -1, -1 );

        if( foundPatches != null )
        {
          for( Iterator it = foundPatches.iterator(); it.hasNext(); )
          {
            ARUPatchData newPatch = (ARUPatchData) it.next();
            // postPatch is called again for each found patch; if the patch is already cached, the
            // uniqueness exception ends the whole loop in the catch below.
            checkAndDownload( aruConnection, dbConnection, baseUrl, postPatch( dbConnection, newPatch, false ), userPassword );
          }
        }

        // Fixed ARU ID used to exercise the cached-patch path after the search results.
        checkAndDownload( aruConnection, dbConnection, baseUrl, 514510, userPassword );
        dbConnection.commit();
      }
      catch( Throwable t )
      {
        Trace.displayException( t );
      }
      finally
      {
        JDBCUtil.close( dbConnection );
      }
    }

    Trace.trace( "PatchCache.main(): Done!" );
  }

  /**
   * The version header
   */
  private static final String m_header = "$Header: PatchCache.java 15-dec-2004.17:25:19 devuser Exp $";
}
