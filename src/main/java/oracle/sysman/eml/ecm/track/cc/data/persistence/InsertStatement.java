package oracle.sysman.eml.ecm.track.cc.data.persistence;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.BaseTrackUtilities;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.xml.parser.v2.XMLNode;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/*
 * This class is used to generate insert statement for a table.
 */
class InsertStatement
{
	/**
	 * Starts both halves of the SQL; columns are appended one by one and
	 * finishInsertStatementCreation closes them. GMTinfo must not be null.
	 */
	InsertStatement(String tableName, Hashtable relationshipMappingInfo, HashMap GMTinfo)
	{
		_tableName = tableName;
		_insertStmtFirstHalf.append("insert into ");
		_insertStmtFirstHalf.append(tableName);
		_insertStmtFirstHalf.append("( ");
		_insertStmtSecondHalf.append(" values ("); 
		_isClobInsertionCase = SchemaMapping.isClobCase(tableName);

		_relationshipMappingInfo = relationshipMappingInfo;
		_GMTinfo = GMTinfo;
		_GMToffset = (String)_GMTinfo.get("GMT_OFFSET");
	}


	boolean isGenerationFinished() 
	{ 
		return _insertStmtGenerationCompleted; 
	}
	
	boolean isClobInsertionCase() 
	{ 
		return _isClobInsertionCase; 
	}

	/**
	 * Each generated ID column takes its next sequence value as a RAW. For CLOB tables that value
	 * also becomes the where clause used to reselect the row.
	 */
	void appendGeneratedColumnsAndValuesIfAny(OracleConnection dbConn)
	throws QueryFailureException, InsertStatementCreationException
	{
		Vector generatedIDColumns = SchemaMapping.getGeneratedIDInfoList(_tableName);
		String[] generatedIDInfoArray;
		for (int i = 0; i < generatedIDColumns.size(); i++) {
			generatedIDInfoArray = (String[])generatedIDColumns.elementAt(i);
			String generatedIDColumnName = generatedIDInfoArray[GENERATED_ID_COLUMN_NAME_INDEX];
			RAW columnValue = DBOperations.getSequenceValue(dbConn, generatedIDInfoArray[GENERATED_ID_COLUMN_SEQUENCE_INFO_INDEX]);
			this.append(generatedIDColumnName, columnValue, "-2");
			
			if (_isClobInsertionCase) {
				// This will be used to construct the following query to select the CLOB for update
				// select <CLOB-columnName> from <tableName> where <generatedIDColumnName>='columnValue' for update
				_appendToClobSelectionCriteria(generatedIDColumnName, columnValue.stringValue());
			}
		}
	}

	/**
	 * Valid only after appendGeneratedColumnsAndValuesIfAny has recorded a criterion; otherwise
	 * the query contains the text "null".
	 */
	String getClobSelectionQuery()
	{
		StringBuffer query = new StringBuffer();
		query.append("select ");
		query.append(_clobColumnName);
		query.append(" from ");
		query.append(_tableName);
		query.append(" ");
		query.append((Object)_clobSelectionCriteria);
		query.append(" for update");
		return query.toString();
	}


	void appendRAWColumnValues(Object[][] columnValues)
	throws InsertStatementCreationException
	{
		if (columnValues == null) return;

		for (int i = 0; i < columnValues.length; i++) {
			this.append((String)columnValues[i][0], (RAW)columnValues[i][1], (String)columnValues[i][2]);
		}
	}


	/**
	 * Must be called exactly once, after the last append, because a later append would go after
	 * the closing parentheses.
	 */
	void finishInsertStatementCreation() 
	{
		_insertStmtFirstHalf.append(")");
		_insertStmtSecondHalf.append(")");
		_insertStmtGenerationCompleted = true;
	}


	/*
	 * ASSUMPTIONS:
	 * This method must be called only after all the columns and their corresponding values have been appended.
	 */
	Object[] getColumnValueAndDataTypeInfo(String columnName)
	{
		Object[] columnValueAndDataTypeInfo = new Object[2];
		int numOfColumns = _columnNames.size();
		for (int i = 0; i < numOfColumns; i++) {
			if (_columnNames.get(i).equals(columnName)) {
				columnValueAndDataTypeInfo[COLUMN_VALUE_INDEX] = _columnValues.get(i);
				columnValueAndDataTypeInfo[COLUMN_DATA_TYPE_INDEX] = _columnDataTypes.get(i);
				break;
			}
		}
		return columnValueAndDataTypeInfo;
	}

	// Used for getting the name of the clob column so that we can construct the select statement
	// to get the clob object for insertion.
	String getClobColumnName()
	{
		return _clobColumnName;
	}

	String getClobColumnValue()
	{
		return _clobColumnValue;
	}

	//--------------------------------------------------------------------------
	// ALL THE METHODS UNDER THIS BANNER TAKE UP THE VALUE FOR THE COLUMN THAT
	// IS USED IN THE ACTUAL INSERT  
	//--------------------------------------------------------------------------
	void append(String columnName, Object columnValue, String columnDataType)
	throws InsertStatementCreationException
	{
		// If the column value is empty and the column has a default value, the column is left out of the insert
		if (columnValue.equals("") && 
			PersistenceUtil.getColumnDefaultValue(_tableName + "." + columnName) != null) {
			// A column is dropped only when it is empty and has a default, so the database default
			// applies; an empty column without a default is bound as null.
			return;
		}

		// The leading comma is written only from the second column on, keeping both halves aligned
		// one placeholder per column.
		if (_atLeastOneColumnAppended) {
			_insertStmtFirstHalf.append(",");
		}
		_insertStmtFirstHalf.append(columnName);
		if (_atLeastOneColumnAppended) {
			_insertStmtSecondHalf.append(",");
		}
		else {
			_atLeastOneColumnAppended = true;
		}

		// If more than one CLOB column is appended, only the last one is remembered.
		if (columnDataType.equals("2005")) {
			_clobColumnName = new String(columnName);
		}

		_appendColumnValue(columnName, columnDataType, columnValue);
	}
	
	void append(String tagName, String tagValue)
	throws InsertStatementCreationException
	{
		String columnDataType = SchemaMapping.getColumnDataType(tagName);
		String columnName = SchemaMapping.getColumnName(tagName);
		String columnNameFullName = _tableName + "." + columnName;

		this.append(columnName, (Object)tagValue, columnDataType);
	}

	public String getInsertStatementString()
	{
		StringBuffer sb = new StringBuffer(_getFirstHalf());
		sb.append(" ");
		sb.append(_getSecondHalf());
		return sb.toString();
	}

	public String toString()
	{
		return this.getInsertStatementString();
	}

	/**
	 * Binds parameters in append order, so index i+1 matches the i-th column name in the first
	 * half.
	 */
	void setValuesInOraclePreparedStatement(OracleConnection dbConn, OraclePreparedStatement ops)
	throws InsertFailureException
	{
		String insertStmtString = this.getInsertStatementString();

		try {
			ArrayList tempColumnValues = _columnValues;

			_setStatementParameters(dbConn, ops, _columnNames, _columnDataTypes, _columnValues);
		} catch (SQLException e) {
			String formatMsgPattern = CommonUtility.getHCResourceBundle(null).getString("ERROR_SETTING_PREP_STMT_VALUES"); 
			String excMsg = EcmUtil.formatMessage(formatMsgPattern, new String[] {insertStmtString});
			throw new InsertFailureException(excMsg, e);
		}			
	}

	/*
	 * Data members
	 */
	private static final Category s_logger = Category.getInstance(PersistenceUtil.EML_TRACK_HC_PERSISTENCE_LOGGER_CATEGORY_NAME);

	private static final int GENERATED_ID_COLUMN_NAME_INDEX = 0;
	private static final int GENERATED_ID_COLUMN_SEQUENCE_INFO_INDEX = 1;

	private static final int COLUMN_VALUE_INDEX = 0;
	private static final int COLUMN_DATA_TYPE_INDEX = 1;

	private String _tableName;
	private String _clobColumnName;
	private String _clobColumnValue;

	private HashMap _GMTinfo = new HashMap(3);
	private String _GMToffset = null;

	/*
	 * This object is written out in three steps and in the final output, columnName1, columnName2, ... 
	 * will be followed by one placeholder per column.
	 *
	 * This (_insertStmtFirstHalf) generates ->  "insert into tableName (columnName1, columnName2, ....,"
	 * This (_insertStmtSecondHalf) generates -> "values (?, ?, ....,"
	 *
	 * finishInsertStatementCreation writes out ")" to both of these strings
	 */
	private StringBuffer _insertStmtFirstHalf = new StringBuffer();
	private StringBuffer _insertStmtSecondHalf = new StringBuffer();
	
	private Hashtable _listOfColumnsAndTheirValues = new Hashtable();

	private boolean _insertStmtGenerationCompleted;
	private boolean _atLeastOneColumnAppended;
	private boolean _isClobInsertionCase;

	private String _clobValueIfAny;
	private StringBuffer _clobSelectionCriteria;

	private Hashtable _relationshipMappingInfo;  // Used to keep track of foreign keys 

	// These lists will be used to extract data once all the columns have been appended. 
	private ArrayList _columnNames = new ArrayList();
	private ArrayList _columnValues = new ArrayList();
	private ArrayList _columnMaxLengths = new ArrayList();
	private ArrayList _columnDataTypes = new ArrayList();

	/*
	 * Helper methods
	 */

	private void _setStatementParameters(OracleConnection dbConn, 
	     									    OraclePreparedStatement validOracleStmt, 
												ArrayList columnNamesListForTheStmt, 
												ArrayList columnDataTypesListForTheStmt, 
												ArrayList columnValuesListForTheStmt)
	throws SQLException
	{
	 	// Parameters are bound per data type code; a code outside the handled set leaves that
	 	// parameter unbound.
	 	if (columnValuesListForTheStmt == null || validOracleStmt == null) return;

		int listSize = columnValuesListForTheStmt.size();
		
		for (int i = 0; i < listSize; i++) {
			// The empty-string check comes first, so an empty value of any type is bound as a
			// typed null.
			if (columnValuesListForTheStmt.get(i).equals("")) { // Value is empty, just set the parameter to be null
				validOracleStmt.setNull(i+1, Integer.parseInt((String)columnDataTypesListForTheStmt.get(i)));
			}
			else if (columnDataTypesListForTheStmt.get(i).equals("12")) {
				// TODO: we should probably log out exactly which column is being truncated and what the old value was
				String columnValue = (String)columnValuesListForTheStmt.get(i);
				// Values are sometimes passed in with \n or \r which we do not want to store in the db
				columnValue = CommonUtility.removeAllOccurrancesOfCharacter(columnValue, '\n');
				columnValue = CommonUtility.removeAllOccurrancesOfCharacter(columnValue, '\r');
				String columnFullName = _tableName + "." + columnNamesListForTheStmt.get(i);
				int maxColumnWidth = PersistenceUtil.getMaxLengthForVarchar2Column(columnFullName);
				// Newlines are removed before truncating to the column width, so the removed
				// characters do not count toward the limit.
				columnValue = TrackUtilities.truncate(columnValue, maxColumnWidth);
				validOracleStmt.setString(i+1, columnValue.trim());
			}
			else if (columnDataTypesListForTheStmt.get(i).equals("2")) {
				String valueString = ((String)columnValuesListForTheStmt.get(i)).trim();
				double valueToInsert = 0.0;
				try {
					valueToInsert = new Double(valueString).doubleValue();
					validOracleStmt.setDouble(i+1, valueToInsert);
				}
				catch (NumberFormatException e) {
					// Value is not a number: log a warning and set the parameter to null
					InsertStatement._logWarningAndSetValueToNull(_tableName, columnNamesListForTheStmt.get(i), valueString, validOracleStmt, columnDataTypesListForTheStmt.get(i), i, false);
				}
			}
			else if (columnDataTypesListForTheStmt.get(i).equals("91")) {
				String dateValue = (String)columnValuesListForTheStmt.get(i);
				Timestamp timestampToSet = null;
				try {
					timestampToSet = BaseTrackUtilities.convertStringToTS(dateValue, _GMToffset);
					validOracleStmt.setTimestamp(i+1, timestampToSet);
				} catch (ParseException e) {
					// The "IS_LOGGED" flag in the shared GMTinfo map limits the date parse warning
					// to the first failure across every statement that shares the map.
					InsertStatement._logWarningAndSetValueToNull(_tableName, columnNamesListForTheStmt.get(i), dateValue, validOracleStmt, columnDataTypesListForTheStmt.get(i), i, _GMTinfo.containsKey("IS_LOGGED"));
					_GMTinfo.put("IS_LOGGED", "1");
				}
			}
			else if (columnDataTypesListForTheStmt.get(i).equals("-2")) {
				validOracleStmt.setRAW(i+1, (RAW)columnValuesListForTheStmt.get(i));
			}
			else if (columnDataTypesListForTheStmt.get(i).equals("2005")) {
				// The literal "EMPTY_CLOB()" is bound here; the CLOB content itself is stored in
				// _clobColumnValue.
				validOracleStmt.setString(i+1, "EMPTY_CLOB()");
			}
		}
	}

	/*
	 * Logs a warning about the unparseable value unless it was already logged,
	 * and sets the prepared statement parameter to null.
	 */
	private static void _logWarningAndSetValueToNull(String tableName, Object columnNameObject, String failedString, OraclePreparedStatement validOracleStmt, Object columnNameDataTypeObject, int oracleStatementIndex, boolean isAlreadyLogged)
	throws SQLException
	{
		// The parameter is set to null even when the warning is suppressed or logging is off.
		if (s_logger.isEnabledFor(Priority.WARN) &&
			!isAlreadyLogged) {

			StringBuffer buf = new StringBuffer();
			buf.append(tableName);
			buf.append(".");
			buf.append(columnNameObject);
			String columnName = buf.toString();
			String subcomponentName = SchemaMapping.getSubcomponentNameFromColumnName(columnName);
			String tagName = SchemaMapping.getTagNameFromColumnName(columnName);

			buf = new StringBuffer();
			buf.append(subcomponentName);
			buf.append(".");
			buf.append(tagName);
			String excMsg = "Exception caught while parsing value <" + failedString + "> for the tag " + buf.toString() + " - setting value to null";
			s_logger.warn(excMsg);
		}
		validOracleStmt.setNull(oracleStatementIndex+1, Integer.parseInt((String)columnNameDataTypeObject));
	}

	private void _appendToTheColumnValueListForThisInsertStmt(String columnName, String stringVersionOfColumnValue, String columnDataType)
	{
		String[] valueInfo = new String[2];
		valueInfo[0] = stringVersionOfColumnValue;
		valueInfo[1] = columnDataType;
		_listOfColumnsAndTheirValues.put(_tableName + "." + columnName, valueInfo);
	}

	private void _appendToClobSelectionCriteria(String columnName, String columnValue)
	{
		// Each further criterion is appended with no separator, so the where clause is well formed
		// only with a single generated column.
		if (_clobSelectionCriteria == null) {
			_clobSelectionCriteria = new StringBuffer("where ");	
		}
		_clobSelectionCriteria.append(columnName);
		_clobSelectionCriteria.append("='");
		_clobSelectionCriteria.append(columnValue + "'");
	}


	private String _getFirstHalf()
	{
		return _insertStmtFirstHalf.toString();
	}
	
	private String _getSecondHalf()
	{
		return _insertStmtSecondHalf.toString();
	}

	// The value is passed as an object since its type depends on the column data type.
	// For a CLOB column the value is XML text, which is also converted into the clob column value.
	private void _appendColumnValue(String columnName, String columnDataType, Object columnArgument)
	throws InsertStatementCreationException
	{
		_insertStmtSecondHalf.append("?");
		this._columnNames.add(columnName);
		this._columnValues.add(columnArgument);
		this._columnDataTypes.add(columnDataType);

		if (columnDataType.equals("2005")) {
			this._setClobColumnValue((String)columnArgument);
		}
	}

	/**
	 * Keeps the first child of the root element, serialized without newlines or carriage returns.
	 * Any failure, including a non-XML value, becomes an InsertStatementCreationException.
	 */
	private void _setClobColumnValue(String xmlText)
	throws InsertStatementCreationException
	{
		String value;
		try {
			Document doc = CommonUtility.convertToXml(xmlText);
			Element rootElement = doc.getDocumentElement();
			Node firstChild = rootElement.getFirstChild();
			String text = CommonUtility.convertToString(CommonUtility.getDocumentWithNodeAsRoot((XMLNode)firstChild));
			// Values are sometimes passed in with \n or \r which we do not want to store in the db
			value = CommonUtility.removeAllOccurrancesOfCharacter(text, '\n');
			value = CommonUtility.removeAllOccurrancesOfCharacter(value, '\r');
		} catch (Exception e) {
			String excMsg = "Failed to set clob value for column";
			throw new InsertStatementCreationException(excMsg, e);
		}
		
		this._clobColumnValue = value;
	}
}
