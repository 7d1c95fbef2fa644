package oracle.sysman.eml.ecm.track.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotStaleException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Static helpers that read snapshot data from the repository through TrackUtilities statement
 * helpers.
 */
public final class PersistenceUtil  {

   /**
    * stmt must bind one argument, the snapshot guid, and return a string column then a timestamp
    * column.
    */
   public static void appendCommonSnapshotHeader( BajaContext bjctx, OracleConnection conn,
   DictionaryData data, String stmt, String snapshotGuidStr, String targetNameOverride,
       String targetNameKey, String jobStartDateKey )
       throws SQLException, ParseException, SnapshotStaleException, RepositoryOperationException
    {
        int[]     argTypes;
        ArrayList inArgVals;

        // here are the shared between views snapshot summary data items that we need
        Object hostTargetName;
        Timestamp jobStartDate;

        // bind snapshotGuidStr into the prepared statement
        argTypes = new int[] { 1 };
        inArgVals = new ArrayList(1);
        inArgVals.add(new Object[] { snapshotGuidStr });
        
        // set up to retrieve the snapshot information columns we are interested in
        int[] retDataTypes = {
                                1,
                                4
                             };
        int[] retDataLens = { 4000, 0 };


        // run the statement to get the displayTargetName and the startTimestamp from the mgmt_ecm_snapshot table
        ArrayList rows = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck( conn, stmt, argTypes, inArgVals,
            retDataTypes, retDataLens, false, snapshotGuidStr );

        // A caller-supplied name wins over the name stored with the snapshot.
        if (targetNameOverride == null)
        {
            // Assumes at least one row; an empty result throws here.
            hostTargetName = ((Object[])rows.get(0))[0];
            data.put(targetNameKey,hostTargetName);
        }
        else
            data.put(targetNameKey,targetNameOverride);
        
        // The start timestamp is always taken from the first row, even when the name is
        // overridden.
        jobStartDate = (Timestamp) (((Object[])rows.get(0))[1]);
        data.put(jobStartDateKey,NLSUtil.getFormattedDate(bjctx,jobStartDate));
        
    }

	public static String getTargetName(OracleConnection conn, String snapshotGuidStr)
			throws SQLException, RepositoryOperationException,
			SnapshotStaleException {
		// need a prepared statement to run this query
		final String getCurrentSnapshotInformationStmt = " SELECT s.display_target_name, s.start_timestamp "
				+ " FROM MGMT_ECM_SNAPSHOT s "
				+ " WHERE s.snapshot_guid = ? ";

		// bind snapshotGuidStr into the prepared statement
		int[] argTypes = new int[] { 1 };
		ArrayList inArgVals = new ArrayList(1);
		inArgVals.add(new Object[] { snapshotGuidStr });

		// set up to retrieve the snapshot information columns we are interested
		// in
		int[] retDataTypes = { 1, 4 };
		int[] retDataLens = { 4000, 0 };

		// run the statement to get the displayTargetName and the startTimestamp
		// from the mgmt_ecm_snapshot table
		ArrayList rows = TrackUtilities
				.executePreparedStatementWithStaleSnapshotCheck(conn,
						getCurrentSnapshotInformationStmt, argTypes, inArgVals,
						retDataTypes, retDataLens, false, snapshotGuidStr);


		String hostTargetName = null;
		// A null result gives a null name; an empty list still throws.
		if (rows != null)
			hostTargetName = (String) (((Object[]) rows.get(0))[0]);

		return hostTargetName;
	}
    
    public static String executeQueryReturningSingleStringResultForASnapshot( OracleConnection conn, String query, String snapshotGuidStr )
    throws SQLException, RepositoryOperationException, SnapshotStaleException
    {
        // bind snapshotGuidStr into the query
        int[] argTypes = new int[] { 1 };
        ArrayList inArgVals = new ArrayList(1);
        inArgVals.add(new Object[] { snapshotGuidStr });
        
        // set up to retrieve the one item column we are interested in
        int[] retDataTypes = { 1 };
        int[] retDataLens = { 4000 }; 
        
        // run the query and populate return value as appropriate
        ArrayList rows = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(
                conn, query, argTypes, inArgVals, retDataTypes, retDataLens, false, snapshotGuidStr ); 
        
        // extract the one piece of data of interest
        String result = (String) ((Object[])rows.get(0))[0];
       
        return result;
    }

	public static RAW getSnapshotGuid(OracleConnection conn,
			String displayTargetName, String targetTypeName,
			String snapshotName, String snapshotGuidStr, RAW snapshotGuid)
			throws SQLException, RepositoryOperationException {
		final String getHostConfigGuidStmt = "begin ? := host_config_comparison.get_curr_host_or_file_guid( ?, ? ); end;";
		int[] argTypes = new int[] { 1, 5 };
		int[] retArgTypes = new int[] { 2, 3 };
		int[] retArgLens = new int[] { 5 };
		int[] setArgTypes = new int[] { 1 };

		RAW hostConfigGuid = null;
		// The guid is looked up only when a name or a guid string is given; otherwise null is
		// returned.
		if (displayTargetName != null || snapshotGuidStr != null) {

			ResultSet rs = null;
			try {
				// The call binds displayTargetName and the snapshotGuid RAW, not snapshotGuidStr.
				Object[] callableStatementRet = TrackUtilities
						.executeCallableStatement(conn,
								getHostConfigGuidStmt, argTypes,
								new Object[] { displayTargetName, snapshotGuid },
								retArgTypes, retArgLens, setArgTypes);
				hostConfigGuid = (RAW) callableStatementRet[0];
			} catch (SQLException sqe) {
				// SQL failures are reported as a null guid rather than thrown.
				return null;
			} finally {
				// rs is never assigned, so this close has nothing to release.
				JDBCUtil.close(rs);
			}
		}
		return hostConfigGuid;
	}
    public static ArrayList getVendorSoftwareProductsList(OracleConnection conn, String vendorDisplayName)
    throws SQLException, RepositoryOperationException , SnapshotStaleException                   
    {
        // set up up to bind in one query parameter
        final int[] queryParmTypes = new int[] { 
                                                 1 
                                               };
        ArrayList queryParmVals = new ArrayList(1);
        queryParmVals.add( new Object[] { vendorDisplayName } );
        
        
        // set up to retrieve 5 items 
        final int[] retDataTypes = new int[] { 
                                               1,
                                               1,
                                               1,
                                               1,
                                               1
                                             }; 
        final int[] retDataLens = new int[] {
                                              4000,
                                              4000,
                                              4000,
                                              4000,
                                              0
                                            };
        // execute the query returning the list of products defined for the specified vendor
        ArrayList rows = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck( 
                conn, SqlConstants.getVendorSoftwareProductsListStmt, queryParmTypes,
                queryParmVals, retDataTypes, retDataLens, false, vendorDisplayName );
        return rows;
    }

    public static RAW getRAWSnapshotGuid( OracleConnection conn, 
                                           String hexSnapshotGuid, 
                                           String displayTargetName, 
                                           String targetTypeName, 
                                           String snapshotName, 
                                           String filePath) 
                                        throws RepositoryOperationException, SQLException, SnapshotStaleException
    {
        RAW config = null;

        // Retrieve the RAW snapshot guid based on file or host data 
        if (hexSnapshotGuid != null && !hexSnapshotGuid.equals(""))
        {
            config = TrackUtilities.convertHexToRaw(conn, hexSnapshotGuid);
        }
        else if (filePath != null && !filePath.equals(""))
        {
            // A file path without a snapshot guid means stale information. Return the error to user
            String errMsg = EcmUIUtil.getResourceString((HttpServletRequest)null, TrackResourceBundle.class.getName(), "STALE_FILE_SNAPSHOT", null);
            SnapshotStaleException sse = new SnapshotStaleException(errMsg);
            throw sse;
        }
        else
        {
            // Issue new query for pre-defined snapshot/host config
            config = getSnapshotGuid(conn, displayTargetName, targetTypeName, snapshotName, null, null);
        }
           
        // A null from either lookup path is turned into a not-found error, so callers never get
        // null.
        if (config == null)
        {
          // If host configuration has no guid, display error            
          throw new RepositoryOperationException("Host Configuration not found.", TrackResourceBundle.class.getName(), "HOSTCONFIG_NOT_FOUND", null, null);                
        }
        
        return config;
    }
    
}
