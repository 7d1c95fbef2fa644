package oracle.sysman.eml.ecm.track.cc.data.persistence;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.sql.OracleXMLSQLNoRowsException;
import oracle.xml.sql.query.OracleXMLQuery;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class takes in a snapshot ID and converts the data in that snapshot into XML documents.
 */
public class DatabaseSchemaToXML{

	/**
	 * Test driver: prints the XML documents of a subcomponent for the testing snapshot
	 */
	public static void main(String[] args) throws Exception{
		// Defaults can be overridden by the first argument (server) and the second argument
		// (component name, which is upper-cased).
		String server = "testhost.example:15091:smain";
		String compName = "VENDOR_SOFTWARE"; //The name of the subcomponent for which the data is being retrieved
		Vector xmlDocuments = null;  //The XMLDocument version of the XML output retrieved

		if((args.length > 0) && (args[0].length() > 0)){
			server = args[0];
		}

		if((args.length > 1) && (args[1].length() > 0)){
			compName = args[1].toUpperCase();
		}

		try{
			OracleConnection connection = PersistenceUtil.getTestingConnection(server); //The testing connection being used
			RAW rawTestingSnapshotID = DBOperations.getTestingSnapshotID(connection);
			xmlDocuments = DatabaseSchemaToXML.convertToXML(connection, rawTestingSnapshotID, compName);

			for(int i = 0; i < xmlDocuments.size(); i++)
				((XMLDocument)xmlDocuments.get(i)).print(System.out);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Method that returns a Vector of the XMLDocuments corresponding to a snapshotID for the HC data
	 * collection. Each XMLDocument in the Vector corresponds to a singleton or Master-Details data
	 * in the DB.
	 *
	 * @param connection        The connection object to be used
	 * @param snapshotID        The snapshot ID for which the XMLDocuments corresponding to the HC data have to be created
	 * @param pComponentName    The name of the subcomponent for which the data is to be retrieved
	 *
	 * @returns Vector of XMLDocument objects
	 *
	 * @exception java.sql.SQLException  Thrown in case of any errors
	 */
	public static Vector convertToXML(OracleConnection connection, RAW snapshotID, String pComponentName)throws java.sql.SQLException{
		Vector xmlDocumentVector = new Vector(); //The Vector that would contain the list of the XMLDocuments created
		//This would in effect be the Master-Detail information for a particular subcomponent
		Vector listOfTables = SchemaMapping.getListOfDBTablesOfComponent(pComponentName); //The list of tables involved for this subcomponent
		// The first table in the component's list is treated as the root table, and its keys drive
		// one document per row.
		String rootTableName = (String) listOfTables.elementAt(0);
		String primaryKeyColumn = SchemaMapping.getPrimaryKeyColumn(rootTableName);
		// For tables that are not master-detail, this holds only the snapshot ID, so exactly one
		// document is produced.
		Vector primaryKeyValue = _getListOfPrimaryKeyValues(connection, snapshotID, rootTableName, primaryKeyColumn);

		for(int i = 0; i < primaryKeyValue.size(); i++){
			// Each key value is passed to the procedures in the snapshot-ID parameter position.
			xmlDocumentVector.add(_getFinalDocument(connection, (RAW) primaryKeyValue.elementAt(i), pComponentName, listOfTables));
		}

		return xmlDocumentVector;
	}

	/**
	 * Method for creating the XMLdocument for this subcomponent and snapshot id for the tables given in listOfTables
	 *
	 * @param connection  The database connection to be used
	 * @param snapshotID The snapshot whose XMLdocument is sought
	 * @param pComponentName The name of the subcomponent whose XMLDocument is to be created
	 * @param listOfTables The list of tables that correspond to this subcomponent
	 *
	 * @return  An XMLDocument giving the data for this subcomponent for the snapshotID
	 *
	 * @exception java.sql.SQLException Thrown on errors
	 */
	private static XMLDocument _getFinalDocument(OracleConnection connection, RAW snapshotID, String pComponentName, Vector listOfTables)throws java.sql.SQLException{
		// One procedure call is built per table, in the same order as listOfTables; later index
		// matching depends on this order.
		Vector statements = _getStatementsAsStrings(listOfTables);
		Vector resultSetVector = _getResultSets(connection, statements, snapshotID);
		//At this point in time, I have the result sets of the data in the master and the details tables. Convert this data to XML Document form
		Vector xmlDocVector = _getQueryResultsInDocumentForm(connection, resultSetVector);
		return _composeFinalDocument(xmlDocVector, pComponentName, listOfTables);
	}

	/**
	 * Method for getting the list of primary key values for the given table. If the table is not a master-detail
	 * table, the Vector contains only the snapshot ID.
	 *
	 * @param connection  Connection object used for DB interaction
	 * @param snapshotID  snapshotID as a RAW used for the data collection being examined
	 * @param table       Name of the table being examined
	 * @param column      Name of the Primary Key Column
	 *
	 * @return The list of primary key values for all the rows in this table corresponding to the snapshot ID
	 *
	 * @exception java.sql.SQLException Thrown on errors.
	 */
	private static Vector _getListOfPrimaryKeyValues(OracleConnection connection, RAW snapshotID, String table, String column)throws java.sql.SQLException{
		// In the master-detail case, the extra clause sets the key order and therefore the order
		// of the returned documents.
		Vector returnVector = new Vector();

		if(!SchemaMapping.isMasterDetailCase(table)){
			//In case the table does not follow the master-detail pattern, simply add the snapshot_guid
			returnVector.add(snapshotID);
		}
		else{
			String additionalClauseOfQuery = SchemaMapping.getOrderByClauseForPrimaryKeyRetrieval(table);
			String query = "SELECT " + column + " FROM " + table + " WHERE " + SchemaMapping.SNAPSHOT_ID_COLUMN_NAME + " = ? " + additionalClauseOfQuery;

			OraclePreparedStatement oraclePrepStmt = null;
			OracleResultSet orset = null;

			try{
				oraclePrepStmt = (OraclePreparedStatement) connection.prepareStatement(query);
				oraclePrepStmt.setRAW(1, snapshotID);
				oraclePrepStmt.defineColumnType(1, Types.BINARY);
				orset = (OracleResultSet) oraclePrepStmt.executeQuery();

				while(orset.next()){
					returnVector.add(orset.getRAW(1));
				}
			}
			finally{
				JDBCUtil.close(oraclePrepStmt, orset);
			}
		}

		return returnVector;
	}

	/**
	 * Method for instantiating the final xml Document and creating the root element for the documents
	 */
	private static XMLDocument _instantiateFinalDocument(String rootTagName){
		XMLDocument xmlDoc = new XMLDocument();
		Element rootElement;

		rootElement = xmlDoc.createElement(rootTagName);
		xmlDoc.appendChild(rootElement);
		return xmlDoc;
	}

        /**
         * To compose one final Document for a particular subcomponent and snapshot id
         *
         */
	private static XMLDocument _composeFinalDocument(Vector xmlDocsForOneSnapshot, String rootTagName, Vector listOfTables){
		XMLDocument finalDoc;
		Hashtable subComponentDetailsList;
		String subComponentName;
		String tagName;
		int rowCount;
		int colCount;
		String ColValue;
		NodeList rowNodeList;
		NodeList colNodeList;
		Node colNode;
		String finalColumnName;

		//Instantiate the final document
		finalDoc = _instantiateFinalDocument(rootTagName);

		subComponentDetailsList = new Hashtable();

		/*
		 * Vector xmlDocsForOneSnapshot is the vector of xmldocuments for the same snapshot 
		 * but against different details tables, in the same order as listOfTables. We have to take
		 * one document at a time and populate the column names & values appropriately.
		 */

		for(int i = 0; i < xmlDocsForOneSnapshot.size(); i++){
			XMLDocument tempDocument = (XMLDocument)xmlDocsForOneSnapshot.elementAt(i);

			// A null entry stands for a table that returned no rows; it keeps its index so later
			// positions still match listOfTables.
			if(tempDocument == null)
				continue;

			rowNodeList = tempDocument.getElementsByTagName(SchemaMapping.ROW_TAG);

			//Iterate through rows
			for(rowCount = 0; rowCount < rowNodeList.getLength(); rowCount++){
				colNodeList = rowNodeList.item(rowCount).getChildNodes();

				//Iterate through columns
				for(colCount = 0; colCount < colNodeList.getLength(); colCount++){
					colNode = colNodeList.item(colCount);
					// Column keys have the form "TABLE.COLUMN", for example "<table>.NAME", and
					// are looked up in SchemaMapping.
					finalColumnName = listOfTables.elementAt(i) + "." + colNode.getNodeName();
					tagName = SchemaMapping.getTagNameFromColumnName(finalColumnName);

					if(tagName == null){
						//Columns without a tag mapping are ignored
						continue;
					}

					subComponentName = SchemaMapping.getSubcomponentNameFromColumnName(finalColumnName);

					ColValue = ((XMLNode) colNode).getText();

					// Row numbers restart at 0 for each table document, and this index decides
					// which row hashtable receives the value.
					_addToSubcomponentList(rowCount, subComponentDetailsList, subComponentName, tagName, ColValue);
				}
			}
		}

		//subComponentDetailsList is now the hashtable that will have complte info as would be desired in the final XML. Add all the info in it to finalDoc
		_createFinalDoc(finalDoc, subComponentDetailsList);
		return finalDoc;
	}

	/**
	 * Method for converting the ResultSet object into a XMLDocument object
	 *
	 * @param connection  Connection object used for DB interaction
	 * @param v   The vector of result sets for which the XMLDocument objects have to be created
	 *
	 * @return A Vector containing the XMLDocument objects created
	 */
	private static Vector _getQueryResultsInDocumentForm(OracleConnection connection, Vector v){
		Vector v1 = new Vector(); //The Vector to be returned

		OracleXMLQuery xmlQuery = null;
		ResultSet rset = null;
		XMLDocument tmpDoc = null;

		// Expects one result set per table. When a query yields several documents, extra entries
		// shift the alignment with listOfTables.
		for(int i = 0; i < v.size(); i++){
			try{
				rset = (ResultSet) v.elementAt(i);
				xmlQuery = new OracleXMLQuery(connection, rset);
				xmlQuery.setDateFormat("yyyy-MM-dd HH:mm:ss (z)");
				// With no rows, the exception is thrown instead of returning an empty document; it
				// is caught below so a null placeholder can be added.
				xmlQuery.setRaiseNoRowsException(true);
				xmlQuery.setRaiseException(true);

            	xmlQuery.useNullAttributeIndicator(true);

            	//getXMLDOM is called repeatedly, so keep the object open
            	xmlQuery.keepObjectOpen(true);

				//Loop to handle the case of multiple rows being returned from the one query executed
				tmpDoc = null;

				while((tmpDoc = (oracle.xml.parser.v2.XMLDocument) xmlQuery.getXMLDOM()) != null){
					v1.addElement(tmpDoc);
				}
			}
			catch(OracleXMLSQLNoRowsException noRowsException){
				//Ignore the error and continue with the loop.
				if(tmpDoc == null)
					v1.addElement(null);
			}
			finally{
				JDBCUtil.close(rset);
				// This assumes the OracleXMLQuery was created; a failure inside the constructor
				// would leave it null here.
				xmlQuery.close();
			}
		}

		return v1;
	}

	/**
	 * Method for getting the String objects corresponding to the procedure calls that need to be fired off
	 * in order to get the Result Set objects for the tables present in the Vector parameter passed to this
	 * method. The procedures used are the ones on the server itself
	 *
	 * @param listOfDetails the vector containing the names of the tables
	 */
	private static Vector _getStatementsAsStrings(Vector listOfDetails){
		Vector statementStrings = new Vector();

			for(int i = 0; i < listOfDetails.size(); i++){
				//For each of these, a separate SQL needs to be fired off with the corresponding definition for the data for that field
				statementStrings.addElement(
					"BEGIN db2" + "XML." + _tableToProcedureMapping.get(listOfDetails.elementAt(i)) + "(?,?); END;");
			}

		return statementStrings;
	}

	/**
	 * _createFinalDoc() - Method for adding the 'actual' subcomponent details into the final XML view
	 *
	 * @param finalDoc XMLDocument object to which the data needs to be added
	 * @param pSubComponentListTable Hastable that contains the list of values for the various subcomponents
	 */
	private static void _createFinalDoc(XMLDocument finalDoc, Hashtable pSubComponentListTable){
		Vector keyListVector;
		Element subComponentElement;
		Vector subComponentDetailsVector;
		int i;
		int j;
		int m;
		int k;
		Element dataElement;
		Hashtable colHash;
		String	colIndexName;
		String subComponentName;
		String recordValue;
		Vector columnListVector;
		String tagName;

		keyListVector = (Vector) pSubComponentListTable.get(CommonUtility.KEY_FOR_ORDER_LIST_OF_KEYS);
		// The ordered key list is created only when at least one value was added, so a snapshot
		// with no mapped columns has no list here.
		m = (keyListVector == null) ? 0 : keyListVector.size();

		for(i = 0; i < m; i++){
			//For each subcomponent in the list of keys of the subcomponents, add a subcomponent node into the document
			subComponentName = (String) keyListVector.elementAt(i);
			subComponentElement = finalDoc.createElement("SUBCOMPONENT");
			subComponentDetailsVector = (Vector) pSubComponentListTable.get(subComponentName);

			for(j = 0; j < subComponentDetailsVector.size(); j++){
				//Take each of the individual row data and create the corresponding elements and add them into Document
				colHash = (Hashtable) subComponentDetailsVector.elementAt(j);
				columnListVector = (Vector)colHash.get(CommonUtility.KEY_FOR_ORDER_LIST_OF_KEYS); //The vector for the list of columns for this row
				dataElement = null;

				int columnListSize = columnListVector.size();

				for(k = 0; k < columnListSize; k++){
					// A row element is created only when the row has at least one column; a row
					// without columns would append a null.
					if(k == 0)
						dataElement = finalDoc.createElement(subComponentName);

					colIndexName = (String) columnListVector.elementAt(k);

					//At this stage, colIndexName contains the tag of the field and the key for the tag value obtained from hashtable, if any
					tagName = colIndexName;
					Element x = finalDoc.createElement(tagName);

					//Add the value for this tag into the Element if it is there
					recordValue = (String) colHash.get(colIndexName);

					// Columns with empty values still get an empty element, which keeps the tag
					// structure of the row.
					if(recordValue != null && recordValue.length() > 0){
			            x.appendChild(finalDoc.createTextNode(recordValue));
					}

					dataElement.appendChild(x);
				}

				subComponentElement.appendChild(dataElement);
			}

			finalDoc.getDocumentElement().appendChild(subComponentElement);
		}
	}

	/**
	 * _addToSubcomponentList() - Method for addition of an element to the list of subComponentDetailsTable
	 *
	 * This method is used to maintain the list of subcomponents and the various parameter values in which any subcomponent has an entry
	 *
	 * @param  rowCount  The nnumber of the row, in the details table, that corresponds to the current primary key in its master table
	 * @param  subComponentList The hash table that contains the list of subcomponents, along with the list of parameter names.
	 *                 This hashtable is of the format:<br>
	 *                 <component-name, List of subcomponent details><br>
	 *
	 *                 List of subcomponent details = Vector of row Details.<br>
	 *                 Row Details  =  Hashtable with the following entry: <col-index-name, corresponding value  for that row >
	 * @param  pSubcomponentName Name of the subcomponent whose entry is being added
	 * @param  columnIndexName The tag name of the column to be added
	 * @param  columnValue Value of the column being added
	 */
	private static void _addToSubcomponentList(int rowCount, Hashtable subComponentList, String pSubcomponentName, String columnIndexName, String columnValue){
		Vector rowDetailsVector = null;
		Hashtable entriesForOneRowHT = null;
		String strKey;

		//Add or create the entry for the subcomponent if it does not exist
		strKey = pSubcomponentName;
		rowDetailsVector = (Vector)subComponentList.get(strKey);
		if(rowDetailsVector == null){
			rowDetailsVector = new Vector();
			subComponentList.put(strKey, rowDetailsVector);
			//Add to the hashtable - for maintaining order
			CommonUtility.addToListOfKeysInHashtable(subComponentList, strKey);
		}

		//Create the hashtable for the entries if an entry for that row number is not present in the rowDetailsVector
		if(rowDetailsVector.size() == rowCount){
			//For the rowNumber entry, a new Hashtable has to be created
			entriesForOneRowHT = new Hashtable();
			rowDetailsVector.addElement(entriesForOneRowHT);
		}
		else{
			//For the rowNumber entry, the earlier instance of the function call would have created the hashtable object
			entriesForOneRowHT = (Hashtable) rowDetailsVector.lastElement();
		}

		//Add the column details, only if the column is not null. That entry would have to be separately handled.
		if(columnIndexName != null && columnValue != null){
			entriesForOneRowHT.put(columnIndexName, columnValue);

			//Add to the hashtable - for maintaining order
			CommonUtility.addToListOfKeysInHashtable(entriesForOneRowHT, columnIndexName);
		}
	}

	/**
	 * This method is used to build the result sets for the tables by calling the corresponding procedures.
	 *
	 * @param statement The procedure call strings. Each has the snapshot ID as its input parameter and a cursor as its output parameter.
	 *
	 * @param snapshotID  The snapshotID of the data collection for which the record needs to be obtained
	 *
	 * @return  Vector of result Set objects for the corresponding tables specified
	 */
	private static Vector _getResultSets(OracleConnection connection, Vector statement, RAW snapshotID)throws java.sql.SQLException{
		Vector resultSetVector = new Vector();
		ResultSet resultSet = null;
		OracleCallableStatement oracleCallableStatement = null;

		String statementString;

		for(int i = 0; i < statement.size(); i++){
			statementString = (String) statement.elementAt(i);

			try{
				oracleCallableStatement = (OracleCallableStatement) connection.prepareCall(statementString);

				oracleCallableStatement.setRAW(1, snapshotID);
				oracleCallableStatement.registerOutParameter(2, OracleTypes.CURSOR);
				oracleCallableStatement.execute();
				// The cursor stays open after the callable statement is closed; the caller closes
				// it once the XML has been generated.
				resultSet = (ResultSet) oracleCallableStatement.getObject(2);
			}
			catch(SQLException e){
				//In case of any error in fetching the cursor, close all the resultsets returned
				if(resultSet != null)
					resultSet.close();

				for(int j = 0; j < resultSetVector.size(); j++){
					ResultSet tempResultSet = (ResultSet) resultSetVector.elementAt(j);

					if(tempResultSet != null)
						tempResultSet.close();
				}

				throw e;
			}
			finally{
				JDBCUtil.close(oracleCallableStatement);
			}

			resultSetVector.addElement(resultSet);
		}

		return resultSetVector;
	}

	//Hashtable that contains the mapping between the name of the table and the procedure to be invoked for the retrieval of XML. This is a one to one mapping.
	private static Hashtable _tableToProcedureMapping = new Hashtable();

	//String Array containing the mapping of tableNames to procedureNames for hcTables
	private static String[][] _tableToProcedureMappingArray = {
					{SchemaMapping.HC_SYSTEM_SUMMARY_TABLE_NAME		, "getSystemSummary"},
					{SchemaMapping.HC_HARDWARE_MASTER_TABLE_NAME	, "getHardwareInfo"},
					{SchemaMapping.HC_CPU_DETAILS_TABLE_NAME		, "getCPUDetails"},
					{SchemaMapping.HC_IOCARD_DETAILS_TABLE_NAME		, "getIOCardDetails"},
					{SchemaMapping.HC_NIC_DETAILS_TABLE_NAME		, "getNICDetails"},
					{SchemaMapping.HC_OS_SUMMARY_TABLE_NAME			, "getOSSummary"},
					{SchemaMapping.HC_OS_PROPERTIES_TABLE_NAME		, "getOSProperties"},
					{SchemaMapping.HC_OS_COMPONENTS_TABLE_NAME		, "getOSComponents"},
					{SchemaMapping.HC_FS_MOUNT_DETAILS_TABLE_NAME	, "getFSMountDetails"},
					{SchemaMapping.HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME, "getVendorSoftwareSummary"},
					{SchemaMapping.HC_VENDOR_SOFTWARE_COMPONENTS_TABLE_NAME, "getVendorSoftwareComponents"}
	};

	static{
		// Fills the table-to-procedure lookup once, when the class loads.
		for(int i = 0; i < _tableToProcedureMappingArray.length; i++)
			_tableToProcedureMapping.put(_tableToProcedureMappingArray[i][0], _tableToProcedureMappingArray[i][1]);
	}
}
