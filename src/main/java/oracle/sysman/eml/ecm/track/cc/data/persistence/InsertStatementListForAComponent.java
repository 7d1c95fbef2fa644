/*
 * Builds and groups the insert statements for one component. createInsertStatement turns one
 * subcomponent's tag values into an InsertStatement and files it under its table name in a
 * Hashtable of Vectors, in creation order. Foreign key values are copied from the first statement
 * already filed for the parent table, so a parent subcomponent must be created before its detail
 * subcomponents.
 */
package oracle.sysman.eml.ecm.track.cc.data.persistence;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.util.EcmUtil;

/*
 * Collects the insert statements for a component, grouped by table name.
 */
class InsertStatementListForAComponent
{
	InsertStatementListForAComponent(HashMap GMTinfo)
	{
		_GMTinfo = GMTinfo;
	}

	/**
	 * Steps run in a fixed order: mapped tags, snapshot ID, filing in the table list, generated
	 * IDs, foreign keys, and finishInsertStatementCreation last, which closes both column and
	 * value lists.
	 */
	void createInsertStatement(OracleConnection dbConn, RAW snapshotID, String subcomponentName, Hashtable tagValuePairs, Hashtable relationshipMappingInfo)
	throws InsertStatementCreationException
	{
		String tableName = SchemaMapping.getTableNameFromSubcomponentName(subcomponentName);
		// Create an insert statement object for this
		InsertStatement currentInsertStmt = new InsertStatement(tableName, relationshipMappingInfo, _GMTinfo);

		// Every mapped tag is appended, even if absent from the XML. A missing tag becomes "",
		// which InsertStatement either leaves out when the column has a default or later binds as
		// SQL null.
		Vector allPossibleTagsForThisSubcomponent = SchemaMapping.getOrderedListOfAllTagsForSubcomponent(subcomponentName);
		int numOfTags = allPossibleTagsForThisSubcomponent.size();
		for (int tagIndex = 0; tagIndex < numOfTags; tagIndex++) {
			String tagNameUnderCurrentSubcomponent = (String)allPossibleTagsForThisSubcomponent.elementAt(tagIndex);
			String tagValueExtracted = (String)tagValuePairs.get(tagNameUnderCurrentSubcomponent);
			if (tagValueExtracted == null) tagValueExtracted = "";

			String columnName = SchemaMapping.getColumnName(tagNameUnderCurrentSubcomponent);
			String columnNamespaceQualifiedName = tableName + "." + columnName;
			currentInsertStmt.append(tagNameUnderCurrentSubcomponent, tagValueExtracted);
		}

		currentInsertStmt.appendRAWColumnValues(_getColumnValuesPassedFromOutside(snapshotID, subcomponentName));

		// Filed before generated IDs are appended. The IDs are added to the same object, so later
		// detail statements still see them through getFirstInsertStatement.
		this._appendToListOfInsertStatementsForTheTable(tableName, currentInsertStmt);

		try {
			currentInsertStmt.appendGeneratedColumnsAndValuesIfAny(dbConn);
		} catch (QueryFailureException e) {
			String formatMsgPattern = CommonUtility.getHCResourceBundle(null).getString("ERROR_APPENDING_GENERATED_COL_VALUES");
			String excMsg = EcmUtil.formatMessage(formatMsgPattern, new String[] {tableName});
			throw new InsertStatementCreationException(excMsg, e);
		}
		// Runs after the generated IDs, because foreign key values are read from parent statements
		// whose own generated IDs were appended when they were created.
		this._appendForeignKeysIfAny(currentInsertStmt, tableName);
		currentInsertStmt.finishInsertStatementCreation();	
	}

	Hashtable getInsertStatements()
	{
		return _insertStatements;
	}	

	/**
	 * Assumes at least one statement exists for tableName. Otherwise the Hashtable lookup yields
	 * null.
	 */
	InsertStatement getFirstInsertStatement(String tableName)
	{
		Vector vectorOfInsertStmts = (Vector)_insertStatements.get(tableName);
		InsertStatement firstInsertStmt = (InsertStatement)vectorOfInsertStmts.elementAt(0);
		return firstInsertStmt;
	}

	public String toString()
	{
		Object tableName;
		String tableList = new String();
		Enumeration e = _insertStatements.keys();
		if (e != null) {
			while (e.hasMoreElements()) {
				tableName = e.nextElement();
				tableList = tableList + tableName + ":" + _insertStatements.get(tableName) + '\n';
			}
		}
		return tableList;
	}

	/*
	 * Data
	 */
	private Hashtable _insertStatements = new Hashtable(); // Table name -> vector of insert statements for that table
	/**
	 * The same map is handed to every InsertStatement. The "IS_LOGGED" key that one statement
	 * writes after a date parse warning suppresses that warning for the others.
	 */
	private HashMap _GMTinfo = new HashMap(3);

	
	/*
	 * Helper methods
	 */
	private void _appendForeignKeysIfAny(InsertStatement currentInsertStmt, String tableName)
	throws InsertStatementCreationException
	{
		Vector foreignKeys = SchemaMapping.getDetailTableForeignKeys(tableName);
		for (int i = 0; i < foreignKeys.size(); i++) {
			String[] foreignKeyInfo = (String[]) foreignKeys.elementAt(i);
			String foreignKeyColumnName = foreignKeyInfo[0];
			String parentTableName = foreignKeyInfo[1];
			String parentTableColumnName = foreignKeyInfo[2];
			// Each entry holds the detail column, the parent table and the parent column. The
			// parent column's value and type code are copied verbatim.
			Object[] parentColumnInfo = this.getFirstInsertStatement(parentTableName).getColumnValueAndDataTypeInfo(parentTableColumnName);
			currentInsertStmt.append(foreignKeyColumnName, parentColumnInfo[0], (String)parentColumnInfo[1]);
		}
	}

	private void _appendToListOfInsertStatementsForTheTable(String tableName, InsertStatement insertStmt)
	{
		Vector vectorOfInsertStmts = (Vector)_insertStatements.get(tableName); 
		if (vectorOfInsertStmts == null) {
			vectorOfInsertStmts = new Vector();
			_insertStatements.put(tableName, vectorOfInsertStmts);
		}
		vectorOfInsertStmts.add(insertStmt);	
	}

	/**
	 * For the vendor software component this returns null, so appendRAWColumnValues adds nothing.
	 * Every other subcomponent gets one row of snapshot ID column name, snapshotID and type "-2",
	 * which InsertStatement binds with setRAW.
	 */
	private static Object[][] _getColumnValuesPassedFromOutside(RAW snapshotID, String subcomponentName)
	{
		if (subcomponentName.equals(SchemaMapping.VENDOR_SOFTWARE_COMPONENT_TAG)) {
			return (Object[][])null;
		}

		Object[][] tmp = new Object[1][3];
		tmp[0][0] = SchemaMapping.SNAPSHOT_ID_COLUMN_NAME;
		tmp[0][1] = snapshotID;
		tmp[0][2] = "-2";
		return tmp;
	}
}
