/*
 * Reads host, Oracle home and platform data from the repository for cloning Oracle homes. Most
 * methods prepare one of the private query strings, bind a host or target name, read only the
 * first row and close the statement and result set in a finally block. getClonableHomes calls a
 * stored function that returns a cursor and turns each row into a DictionaryData inside a
 * TableDOL. isHomeClonable then searches that list for a host. The maps these methods return use
 * the public key constants, no state is kept between calls, and the caller's Connection is never
 * closed here.
 */
package oracle.sysman.eml.ecm.cloneHome.repaccess;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleTypes;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.ecm.util.TableDOL;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class enumerates all SQL related calls. 
 */
public class CloneHomeSql
{

   // Host and home map keys
   public static final String HOSTNAME = "HostName";
   /**
    * Key for the oracle_home value in the map returned by getHostHomeforTarget.
    */
   public static final String ORACLEHOMELOC = "Location";
   public static final String EMDURL = "EmdURL";
   // Platform Propoerties
   public static final String OSNAME = "OSName";
   public static final String ADDRLEN = "AddrLen";
   /**
    * Key for the address_size column in the map returned by getHostPlatformInfo.
    */
   public static final String BITLEN = "BitLen";
   
   // Queries
   
   // get platform type 
   private static final String getPlatformType =
      "SELECT tp.property_value " +
      "FROM mgmt_target_properties tp, mgmt_targets tgt " +
      "WHERE (tp.property_name = 'OS') " +
      "  AND (tgt.target_type = 'host') AND (tgt.target_name = ?) " +
      "  AND (tgt.target_guid = tp.target_guid) ";

   /**
    * The same name is bound to both placeholders, so a host can be found by its target name or its
    * display name.
    */
   private static final String getTargetName =
      "SELECT tgt.target_name " +
      "FROM mgmt_targets tgt " +
      "WHERE (tgt.target_type = 'host') AND (tgt.target_name = ? OR tgt.display_name = ?) ";

   /**
    * Both placeholders receive the same host name, and the query keeps only current
    * host_configuration snapshots.
    */
   private static final String getTargetEmdURL =
      "SELECT t.emd_url as emd_url " +
      "FROM mgmt_targets t, mgmt_ecm_snapshot s, mgmt_hc_os_summary os " +
      "WHERE (t.target_type = 'host' AND (t.target_name = ? OR t.display_name = ?) " +
      "AND s.snapshot_type = 'host_configuration' AND s.target_type = 'host' " +
      "AND s.is_current = 'Y' "+
      "AND s.snapshot_guid = os.snapshot_guid) ";
                                                                                                                                               
   /**
    * Looks up the host and Oracle home of the target with the given name and type.
    */
   private static final String getTargetHostHome =
         "SELECT host, oracle_home " +
         "FROM em$ecm_targets_view " +
         "WHERE (target_name = ?) AND (target_type = ?)";

   /**
    * replace strips the "-bit" suffix, so "64-bit" is returned as "64". upper on both sides makes
    * the host name match ignore case.
    */
   private static final String getTargetPlatformInfo =
      "select os.name as platform, replace(os.address_length_in_bits, '-bit','') as address_size from mgmt_ecm_snapshot s, mgmt_hc_os_summary os where s.target_type = 'host' and s.snapshot_type = 'host_configuration' and s.is_current = 'Y' and os.snapshot_guid = s.snapshot_guid and upper(s.target_name) = upper(?) ";


   /**
    * getPlatformType: returns the OS property of the given host target.
    */
   public static String getPlatformType(
      Connection  connection,
      String      targetName)
   {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      String platform = null;
      String sql = getPlatformType;

      try {
         // An SQLException is caught below and never rethrown, so any query failure makes this
         // method return null, the same as when no row is found.
         pstmt = connection.prepareStatement(sql);
         pstmt.setString(1, targetName);
         rs = pstmt.executeQuery();
         if ((rs != null) && (rs.next())) {
            platform = rs.getString(1);
         }
      }
      catch (SQLException e) {}
      finally {
         JDBCUtil.close(pstmt, rs);
      }
      return platform;
   }

   /**
    * Returns the stored target_name of the host whose name or display name equals targetName, or
    * null when none matches. An SQLException is caught and also gives null, so passing a display
    * name yields the canonical target name.
    */
   public static String getHostExists(
         Connection  conn,
         String targetName)
   {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      String target = null;
      String sql = getTargetName;

      try {
         pstmt = conn.prepareStatement(sql);
         pstmt.setString(1, targetName);
         pstmt.setString(2, targetName);
         rs = pstmt.executeQuery();
         if (rs.next()) {
            target = rs.getString(1);
         }
      }
      catch (SQLException e) {}
      finally {
         JDBCUtil.close(pstmt, rs);
      }
      return target;
   }
   
   /**
    * Returns null when the host has no current host configuration snapshot. Only the first row is
    * read, and the statement and result set are closed before returning.
    */
   public static HashMap getHostPlatformInfo (
         Connection  conn,
         String      hostName)
   throws SQLException 
   {
      ResultSet   rs = null;
      String      sql = null;
      
      HashMap     hashMap = null;
      
      sql = getTargetPlatformInfo;

      // The statement is prepared before the try block, so an SQLException here reaches the caller
      // and leaves nothing open.
      PreparedStatement pstmt  = conn.prepareStatement(sql);
      try {
      pstmt.setString(1, hostName);
      rs = pstmt.executeQuery();
                               
      String         osName;
      String         addrLength;
        
      // should have only 1 row, if not what?
      if ( rs.next() )
      {
       osName =    rs.getString(1);
       addrLength =    rs.getString(2);

       // Created only when a row exists, which is why the method returns null when there are no
       // rows.
       hashMap   = new HashMap(2);
       hashMap.put(OSNAME, osName);
       hashMap.put(BITLEN, addrLength);
      }
      } finally {
         JDBCUtil.close(pstmt, rs);
      }
  
      return hashMap;
   }    

   /**
    * Returns the first matching row's emd_url, or null when no row matches; SQL errors reach the
    * caller and the statement is closed.
    */
   public static String getHostEmdURL(
         Connection  conn,
         String      hostName)
       throws SQLException
         {
            ResultSet   rs = null;
            String      sql = null;
            
            
            String         emdURL = null;
            
            sql = getTargetEmdURL;
            
            // Prepared outside the try block, so a prepare failure propagates before there is
            // anything to close.
            PreparedStatement pstmt  = conn.prepareStatement(sql);
            try {
            pstmt.setString(1, hostName);
            pstmt.setString(2, hostName);
            rs = pstmt.executeQuery();
                        
            // should have only 1 row, if not what?
            if ( rs.next() )
            {
              emdURL =  rs.getString(1);
              
            }
            
            } finally {
               JDBCUtil.close(pstmt, rs);
            }
            return emdURL;
         }
   /**
    * getHostHome: determines host and oracle home.
    */
   public static HashMap getHostHomeforTarget(
         Connection  connection,
         String      targetName,
         String      targetType)
   throws SQLException 
   {
      // Unlike getPlatformType, this method lets SQLExceptions reach the caller. It returns null
      // when no target matches.
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      String sql = getTargetHostHome;
      String location = null;
      String host = null;
      HashMap  hashMap = null;

      try {
         pstmt = connection.prepareStatement(sql);
         pstmt.setString(1, targetName);
         pstmt.setString(2, targetType);
         rs = pstmt.executeQuery();                               
         if ((rs != null) && (rs.next())) {
            host = rs.getString(1);
            location = rs.getString(2);
            hashMap   = new HashMap(2);
            hashMap.put(HOSTNAME, host);
            hashMap.put(ORACLEHOMELOC, location);
         }
      }   
      finally {
         JDBCUtil.close(pstmt, rs);
      }
      return hashMap;
   }



   /**
    * Lists the homes whose HOME_LOCATION filter matches stageHost, then returns true if any listed
    * row's trimmed host equals targetHost exactly, case included. A null or empty list returns
    * false. targetHost must be non-null once the list has rows.
    */
   public static boolean isHomeClonable(Connection connection, String stageHost, String targetHost) throws SQLException{
	   TableDOL clonableHomes= null;
	   clonableHomes = getClonableHomes(connection,null,"HOME_LOCATION",stageHost);
	   if(clonableHomes == null || (clonableHomes.getLength() == 0)){
		   return false;
	   }
	   
	   for(int i = 0; i < clonableHomes.getMax(); i++){
		   DataObject dobject = clonableHomes.getItem(i);
		   String clonableHome = (String)dobject.selectValue(null, EXTCONST_LOCHOME);
		   clonableHome = clonableHome.trim();
		   // getClonableHomes stores a blank string in place of any null, so neither trim call can
		   // meet null.
		   String clonableHostName = (String)dobject.selectValue(null, "host");
		   clonableHostName = clonableHostName.trim();
		   if(targetHost.equals(clonableHostName)) return true;
	   }
	   return false;   
   }

   
   /**
    * getClonableHomes: retrieve list of clonable homes.
    *
    * filter (filterType, filterValue) is used to get subset of data of all
    * clonable homes.
    *
    */
	public static TableDOL getClonableHomes(
		Connection connection,
		BajaContext bcontext,
		String filterType,
		String filterValue) throws SQLException {
		// Stays empty and is returned as is when the cursor has no rows.
		TableDOL clonableHomes = new TableDOL();
		CallableStatement callableStatement = null;
		ResultSet rs = null;
		// With no filter value, both filter arguments are sent as empty strings, so ("HOST", null)
		// becomes ("", "").
		if (filterValue == null || filterValue.length() == 0) {
			filterType = "";
			filterValue = "";
		}
		
		String nlsFilterValue = filterValue;
		// Only the escaped form returned by EcmUtil is bound; the unescaped value is kept in
		// nlsFilterValue.
		filterValue = EcmUtil.getStringWithEscapeChars(
				nlsFilterValue,true);
		String procedureName = new StringBuffer()
		.append("ecm_util").append(".")
		.append("get_clone_source").toString();

		// Produces "{ ? = call ecm_util.get_clone_source(?, ?)}": parameter 1 is the returned
		// value and parameters 2 and 3 are the filter type and value.
		String sql = new StringBuffer()
		.append("{ ? = call ").append(procedureName).append("(?, ?)}")
		.toString();
		try {
			callableStatement = connection.prepareCall(sql);
			// Registering the return as a cursor lets getObject(1) below be cast to a ResultSet.
			callableStatement.registerOutParameter(1, OracleTypes.CURSOR);
			callableStatement.setString(2, filterType);
			callableStatement.setString(3, filterValue);
			callableStatement.execute();

			// Columns are read by position 1 to 12, so their order must match the function's
			// select list.
			rs = (ResultSet) (callableStatement .getObject(1));
			while (rs.next()) {
				String locHome = rs.getString(1);
				String release = rs.getString(2);
				String hostName = rs.getString(3);
				String platform = rs.getString(4);
				String bit = rs.getString(5);
				String targets = rs.getString(6);
				String products = rs.getString(7);
				String emdURL = rs.getString(8);
				String biplatform = rs.getString(9); 
				String homekind = rs.getString(10);
				String adHocClonable = rs.getString(11);
				String productVersions = rs.getString(12);
				// If a value is null, set it to blank
				if (locHome == null) {
					locHome = "";
				}
				if (release == null) {
					release = "";
				}

				if (hostName == null) {
					hostName = "";
				}
				if (platform == null) {
					platform = "";
				}
				if (bit == null) {
					bit = "";
				}
				if (targets == null) {
					targets = "";
				}
				if (products == null) {
					products = "";
				}
				if (emdURL == null) {
					emdURL = "";
				}
				if (biplatform == null) {
					biplatform = "";
				}
				if (homekind == null) {
					homekind = "";
				}
				if (adHocClonable == null) {
					adHocClonable = "";
				}
				if (productVersions == null) {
					productVersions = "";
				}
				DictionaryData dict = new DictionaryData();
				// The display value joins the path and the release, for example "/u01/home" and
				// "10.2" become "/u01/home (10.2)". The plain path is kept under "directory".
				dict.put(EXTCONST_LOCHOME, locHome + " ("+ release+ ")");
				dict.put("host", hostName);
				// The home page link is built only when a BajaContext is given. isHomeClonable
				// passes null, so it gets no "dest" entries.
				if (bcontext != null) {
					String newURL = SnapshotUrls.getOracleHomePageURL(
							bcontext, hostName, "host", null, null,locHome);
					if (newURL != null)
						dict.put("dest", newURL);
				}
				dict.put("platform", platform);
				dict.put("bitLength", bit);
				dict.put("targets", targets);
				dict.put("products", products);
				dict.put("emdURL", emdURL);
				dict.put("ouiPlatform", biplatform);
				dict.put("homeKind",homekind);
				dict.put("adHocClonable",adHocClonable);
				dict.put("productVersions",productVersions);
				dict.put("directory",locHome);
				clonableHomes.addItem(dict);
			}
		} catch (SQLException e) {
			// Rethrowing still runs the finally block, which closes the cursor before the
			// statement.
			throw e;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (callableStatement != null) {
				callableStatement.close();
			}
		}
		return clonableHomes;
	}
	
   /**
    * Shared key that getClonableHomes writes and isHomeClonable reads for the combined location
    * and release text.
    */
   private static final String EXTCONST_LOCHOME = "locHome";
}
