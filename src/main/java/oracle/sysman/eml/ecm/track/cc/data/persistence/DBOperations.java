package oracle.sysman.eml.ecm.track.cc.data.persistence;

import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleStatement;
import oracle.sql.CLOB;
import oracle.sql.RAW;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class contains all the interactions with the database.
 */
public class DBOperations{

	/**
	 * Method for carrying out the insert operations for the table data stored for a snapshot. The tables are
	 * processed in insertion order, and prepared statements are used to carry out the inserts.
	 *
	 * @param connection            The Oracle connection to be used
	 * @param valuesOfProcessedHCOS The table of rows to be inserted, keyed by table name
	 *
	 * @throws InsertFailureException  Thrown in case the insert operations cannot be successfully carried out.
	 */
	static void carryOutInsertOperations(OracleConnection connection, Hashtable valuesOfProcessedHCOS)throws InsertFailureException{
		// Tables are visited by insertion order rather than hash order, so rows of a table that
		// others depend on go in first.
		int loopCount = SchemaMapping.getTotalNumberOfSubcomponents();
		int i;
		String tableName;
		Vector v;

		for(i = 0; i < loopCount ; i++){
			tableName = SchemaMapping.getTableNameAsPerInsertionOrder(i);

			v = (Vector)valuesOfProcessedHCOS.get(tableName);

			// Tables with no entry in the Hashtable are skipped.
			if(v != null)
				_insertAllRowsInOneTable(connection,  tableName, v);
		}
	}

	/**
	 * Method for fetching the value of a sequence
	 *
	 * @param connection          The database connection
	 * @param sequenceName        The name of the sequence
	 *
	 * @return the value of the sequence as a RAW
	 *
	 * @throws QueryFailureException   Thrown if the query execution fails
	 */
	static RAW getSequenceValue(OracleConnection connection, String sequenceName)throws QueryFailureException{
		ResultSet rs = null;
		Statement statement = null;
		// The sequence expression is pasted into the SQL text as given, so it must be a complete
		// expression such as a NEXTVAL reference.
		String query = "Select " + sequenceName + " from dual";
		String errorMessage;

		try{
			statement = connection.createStatement();
			((OracleStatement)statement).defineColumnType(1, Types.BINARY);
			rs = statement.executeQuery(query);
			// The result of next() is not checked; an empty result makes the getBytes call below
			// throw, and that surfaces as a QueryFailureException.
			rs.next();
			return new RAW(rs.getBytes(1));
		}
		catch (SQLException e) {
			errorMessage = EcmUtil.formatMessage(CommonUtility.getHCResourceBundle(null).getString("ERROR_EXECUTING_QUERY"), new String[]{query});
			throw (new QueryFailureException(errorMessage, e));
		}
		finally{
			JDBCUtil.close(statement, rs);
		}
	}

        /*
         * To get the GMT offset for the snapshotid passed into this method based upon the timezone
         * of the target to which the snapshot belongs
         */
	public static String getGMToffset(OracleConnection connection, RAW snapshotID) {

	  OraclePreparedStatement opstmt = null;
	  OracleResultSet ors = null;
	  String gmtOffset = null;

	  String stmt =
	    "SELECT TZ_OFFSET(t.timezone_region)  FROM mgmt_ecm_snapshot s, mgmt_targets t  WHERE (s.snapshot_guid = ?)    AND (s.target_name = t.target_name)    AND (s.target_type = t.target_type) ";

	  try
	  {
	    opstmt = (OraclePreparedStatement)connection.prepareStatement(stmt);
		opstmt.setRAW(1, snapshotID);
		opstmt.defineColumnType(1, Types.VARCHAR);
	    ors = (OracleResultSet)opstmt.executeQuery();

	    // The offset comes from the target's timezone region, for example "-08:00", which gives
	    // "GMT-08:00".
	    if(ors != null)
	    {
	      ors.next();
	      String offset = ors.getString(1);

	      if(offset != null && offset.length() > 0)
	      {
	    	//Strip a trailing NUL character
	    	int sLen = offset.length()-1;
	    	// A character with code zero at the end of the returned string is dropped before the
	    	// prefix is added.
	    	if (offset.charAt(sLen) == 0)
	    		offset = offset.substring(0, sLen);
	        gmtOffset = "GMT"
	                  + offset;
	      }
	    }
	  }
	  catch (Throwable e){
		  return gmtOffset;
	  }
	  finally
	  {
	    JDBCUtil.close(opstmt, ors);
	  }
	  return gmtOffset;
	}

	/**
	 * Method for fetching the value of the snapshotId that is to be used in the data insertion test scenario.
	 *
	 * @param connection          The database connection
	 *
	 * @return the snapshot Id to be used during testing
	 *
	 * @throws Exception   Thrown in case of any errors
	 */
	public static RAW getTestingSnapshotID(OracleConnection connection)throws Exception{
		
		ResultSet rs = null;
		Statement statement = null;
		String query = "Select snapshot_guid from mgmt_hc_system_summary";

		try{
			statement = connection.createStatement();
			((OracleStatement)statement).defineColumnType(1, Types.BINARY);
			rs = statement.executeQuery(query);
			rs.next();
			return new RAW(rs.getBytes(1));
		}
		finally{
			JDBCUtil.close(statement, rs);
		}
	}

	private static int CLOB_UPDATE_BUFFER_SIZE = 1024;

	//For each thread, a separate Hashtable of OraclePreparedStatements can be stored
	private static ThreadLocal _listOfOraclePreparedStatements = new ThreadLocal(){
		protected synchronized Object initialValue(){
			return new Hashtable();
		}
	};

	/**
	 * Oracle-style batching: executeUpdate queues rows and sends them to the server after every 30
	 * rows, or when sendBatch is called.
	 */
	private static int BATCH_SIZE = 30;

	/**
	 * Method for updating the column of type CLOB in the DB schema, with the appropriate value.
	 *
	 * @param connection  The connection beign used
	 * @param statement  The statement which contains the data regarding the column of type CLOB being updated
	 *
	 * @throws CLOBUpdateFailureException  Thrown in case of any errors
	 */
	private static void _updateClobColumnWithAppropriateValue(OracleConnection connection, InsertStatement statement)throws CLOBUpdateFailureException{
		String clobQueryString = statement.getClobSelectionQuery();
		Statement tmpStmt = null;
		ResultSet rs = null;
		String errorMessage;

		try{
			tmpStmt = connection.createStatement();
			((OracleStatement) tmpStmt).defineColumnType(1, Types.CLOB);
			rs = tmpStmt.executeQuery(clobQueryString);

			// When the selection query finds no row, the method does nothing and raises no error.
			if(rs.next()){
				CLOB clob = (CLOB) ((OracleResultSet) rs).getCLOB(1);
				int chunkSize;
				char data[];
				// The value is written as characters through the character stream in
				// 1024-character chunks.
				StringReader in = new StringReader(statement.getClobColumnValue());

				Writer outStream = clob.getCharacterOutputStream();
				data = new char[CLOB_UPDATE_BUFFER_SIZE];
				chunkSize = 0;

				while((chunkSize = in.read(data)) != -1)
					outStream.write(data, 0, chunkSize);

				in.close();
				// Closing the stream writes any remaining data into the CLOB.
				outStream.close();
			}
		}
		catch (SQLException e) {
			errorMessage = EcmUtil.formatMessage(CommonUtility.getHCResourceBundle(null).getString("ERROR_EXECUTING_QUERY"), new String[]{clobQueryString});
			throw (new CLOBUpdateFailureException(errorMessage, e));
		} catch (IOException e) {
			errorMessage = EcmUtil.formatMessage(CommonUtility.getHCResourceBundle(null).getString("ERROR_UPDATING_CLOB"), new String[]{clobQueryString});
			throw (new CLOBUpdateFailureException(errorMessage, e));
		}
		finally{
			JDBCUtil.close(tmpStmt, rs);
		}
	}

	/**
	 * Method for fetching an appropriate OraclePreparedStatement from the list managed for each thread depending on the table name and the type of the insert statement
	 *
	 * @param connection  The connection beign used
	 * @param tableName  Name of the table & whether its a snapshot table or global table
	 * @param insertStatementString The insert statement
	 *
	 * @return OraclePreparedStatement that can be used for the corresponding table
	 *
	 * @exception java.sql.SQLException  Thrown in case of errors
	 */
	private static OraclePreparedStatement _getOraclePreparedStatement
		(OracleConnection connection, String tableName, String insertStatementString)throws java.sql.SQLException{
		Hashtable ht = null;
		OraclePreparedStatement oraclePrepStmt;

		// The cache is per thread and per table, and it is cleared when the insert of that table
		// ends.
		ht = (Hashtable) ((Hashtable) _listOfOraclePreparedStatements.get()).get(tableName);

		if(ht == null){
			ht = new Hashtable();
			((Hashtable) _listOfOraclePreparedStatements.get()).put(tableName, ht);
		}
		
		oraclePrepStmt = (OraclePreparedStatement) ht.get(insertStatementString);
		
		if(oraclePrepStmt == null){
			oraclePrepStmt = (OraclePreparedStatement) connection.prepareStatement(insertStatementString);
			// Each new statement gets the batch size, so executeUpdate may return 0 until the
			// batch is sent.
			oraclePrepStmt.setExecuteBatch(BATCH_SIZE);
			ht.put(insertStatementString, oraclePrepStmt);
		}

		return oraclePrepStmt;
	}

	/**
	 * Method for carrying out the insert operations for the records in a particular table
	 * @param connection  Database connection
	 * @param tableName  Name of table in which the operation is to be carried out
	 * @param v  The vector containing the data to be inserted in the table
	 *
	 * @exception InsertFailureException  Thrown in case of errors
	 */
	private static void _insertAllRowsInOneTable(OracleConnection connection,  String tableName, Vector v)throws InsertFailureException{
		int loopCount = v.size();
		// With batching on, this count may be 0 for queued rows; those rows are counted later from
		// sendBatch.
		int rowCount; //The update is for insert, anyway a return value will be got
		int executeBatchCount;
		int totalNumberOfRowsInserted = 0;
		InsertStatement insertStatementObject = null;
		OraclePreparedStatement oraclePrepStmt = null;
		String errorMessage;

		// An empty vector returns before any statement is prepared, so the finally block never
		// runs with a null statement.
		if(loopCount == 0)
			return;

		try{
			for(int i = 0; i < loopCount ; i++){
				insertStatementObject = (InsertStatement) v.elementAt(i);
				oraclePrepStmt = _getOraclePreparedStatement(connection, tableName, insertStatementObject.getInsertStatementString());
				insertStatementObject.setValuesInOraclePreparedStatement(connection, oraclePrepStmt);
				rowCount = oraclePrepStmt.executeUpdate();

				totalNumberOfRowsInserted += rowCount;

				if(insertStatementObject.isClobInsertionCase()){
					//Fire off the SQL before updating CLOB
					executeBatchCount = oraclePrepStmt.sendBatch();
					totalNumberOfRowsInserted += executeBatchCount;

					//Update the CLOB Columns
					_updateClobColumnWithAppropriateValue(connection, insertStatementObject);
				}
			}

			// This sends the queued rows of every statement cached for this table.
			Enumeration pending = ((Hashtable) ((Hashtable) _listOfOraclePreparedStatements.get()).get(tableName)).elements();
			while(pending.hasMoreElements()){
				executeBatchCount = ((OraclePreparedStatement) pending.nextElement()).sendBatch();
				totalNumberOfRowsInserted += executeBatchCount;
			}
		}
		catch (SQLException sqlException) {
			// Names the insert SQL of the row being processed when the error occurred.
			errorMessage = EcmUtil.formatMessage(CommonUtility.getHCResourceBundle(null).getString("ERROR_REPOSITORY_OPERATION"), new String[]{insertStatementObject.getInsertStatementString()});
			errorMessage = errorMessage + "->" + "Error Code: " + sqlException.getErrorCode() + " Error Message: " + sqlException.getMessage();
			throw (new InsertFailureException(errorMessage, sqlException));
		}
		catch(CLOBUpdateFailureException e){
			errorMessage = EcmUtil.formatMessage(CommonUtility.getHCResourceBundle(null).getString("ERROR_UPDATING_CLOB"), new String[]{insertStatementObject.getInsertStatementString()});
			throw (new InsertFailureException(errorMessage, e));
		}
		finally{
			/**
			 * We have to close and cleanup the statements
			 */
			Hashtable ht;

	    	// Every statement cached for this table is closed and the table's map is emptied, even
	    	// on failure, so the next call prepares new statements.
	    	ht = (Hashtable) ((Hashtable) _listOfOraclePreparedStatements.get()).get(tableName);

	    	if(ht != null){
	    		Enumeration en = ht.elements();

	    		if(en != null){
	    			while(en.hasMoreElements()){
	    				JDBCUtil.close((OraclePreparedStatement) en.nextElement());
	    			}
	    		}

	    		ht.clear();
	    	}
		}
	}
}
