package oracle.sysman.eml.ecm.track.cc.data.persistence;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Walks an XML document and turns each known subcomponent element into one insert statement, then
 * runs all inserts for the component together.
 */
public class InsertComponent 
{
	/**
	 * Manual test entry point that parses a local XML file and inserts it under a testing snapshot
	 * ID.
	 */
	public static void main(String[] args)
	throws Exception
	{
		OracleConnection connection = PersistenceUtil.getTestingConnection("dbhost.example:1521:orcl9i");
		RAW snapID = DBOperations.getTestingSnapshotID(connection);
		DOMParser parser = new DOMParser();
		parser.parse(XMLUtil.createURL(args.length > 0 ? args[0] : "D:\\tmp\\hw.xml"));
		InsertComponent.insertXMLDocIntoSchema(connection, parser.getDocument(), snapID, new HashMap(3));
		connection.commit();
	}

	/**
	 * GMTinfo must contain "GMT_OFFSET", because every InsertStatement built from it reads that
	 * key in its constructor.
	 */
	public static void insertXMLDocIntoSchema(OracleConnection dbConn, XMLDocument xmlDoc, RAW snapshotID, HashMap GMTinfo)
	throws InsertFailureException
	{
		// Shared by every insert statement built for this document so child tables can look up
		// keys generated for parent tables.
		Hashtable relationshipMappingInfo = new Hashtable();	// Initialize the hashtable for keeping foreign keys
		Element parentElement;
		parentElement = xmlDoc.getDocumentElement(); 
		InsertComponent.insertComponentIntoSchema(dbConn, parentElement, snapshotID, relationshipMappingInfo, GMTinfo);
	}

	/**
	 * Column metadata is loaded before any statement is built, because append consults column
	 * defaults and varchar widths.
	 */
	static void insertComponentIntoSchema(OracleConnection dbConn, Node parentElement, RAW snapshotID, Hashtable relationshipMappingInfo, HashMap GMTinfo)
	throws InsertFailureException
	{
		try {
			PersistenceUtil.setMetaDataForAllTableColumns(dbConn);
		}			
		catch (SQLException e1) {
			String excMsg = CommonUtility.getHCResourceBundle(null).getString("ERROR_SETTING_COL_METADATA"); 
			throw new InsertFailureException(excMsg, e1);
		}

		InsertStatementListForAComponent insertStmtListForComp = new InsertStatementListForAComponent(GMTinfo);
		NodeList childSubcomponents = parentElement.getChildNodes(); 

		// Look through the nodes two levels below the parent element and handle the known subcomponents among them.
		// We are assuming in the following code that each subcomponent is one hierarchical level below the component node.
		
		int i, j;
		// Only nodes exactly two levels below the parent are examined; a subcomponent nested
		// deeper is never inserted.
		for (i = 0; i < childSubcomponents.getLength(); i++) {
			NodeList grandChildTags = childSubcomponents.item(i).getChildNodes();
			for (j = 0; j < grandChildTags.getLength(); j++) {
				Node tag = grandChildTags.item(j);
				// Text and whitespace nodes fall through here as unknown names, so they are
				// skipped.
				if (SchemaMapping.isKnownSubcomponent(tag.getNodeName())) {
					try {
						InsertComponent._appendInsertStmtsForSubcomponent(dbConn, snapshotID, tag, insertStmtListForComp, relationshipMappingInfo);
					}
					catch (InsertStatementCreationException e) {
						String excMsg = CommonUtility.getHCResourceBundle(null).getString("ERROR_CREATING_INSERT_STMT");
						throw new InsertFailureException(excMsg, e);
					}
				}
			} // End of looping through all the tags under this hier level 3 node
		} // End of looping through all this hier 3 nodes present
		
		// Execute insert operations
		DBOperations.carryOutInsertOperations(dbConn, insertStmtListForComp.getInsertStatements());
	}

	/*
	 * For appending insert statements for a subcomponent
	 */
	private static void _appendInsertStmtsForSubcomponent(OracleConnection dbConn, RAW snapshotID, Node subcomponentNode, InsertStatementListForAComponent insertStmtListForSubcomp, Hashtable relationshipMappingInfo)
	throws InsertStatementCreationException
	{
		String subcomponentName = null;
		Hashtable tagValuePairs = new Hashtable();
		NodeList subcomponentChildTags = subcomponentNode.getChildNodes();

		// Only the direct children of the subcomponent are read, and each one is keyed as
		// "subcomponent.tag".
		for (int i = 0; i < subcomponentChildTags .getLength(); i++) {
			// Each of the sub child is a tag named <tagName>..</tagName> under the subcomponent tag <subcomponentName>
			// We will extract values from these child tags if they are known tags. We build a hashtable to keep all this info
			Node subcomponentChildTag = subcomponentChildTags.item(i);

			// This assignment sits inside the loop, so a subcomponent with no child nodes passes a
			// null name on to createInsertStatement.
			subcomponentName = subcomponentNode.getNodeName();	
			StringBuffer buf = new StringBuffer();
			buf.append(subcomponentName);
			buf.append(".");
			buf.append(subcomponentChildTag.getNodeName());
			String tagFullName = buf.toString();
			
			if (SchemaMapping.isKnownTag(tagFullName)) {
				String tagName = null;
				String tagValue = null;
				try {
					tagValue = _getNodeValue(subcomponentChildTag);
				} catch (XMLNodeToStringConversionException e) {
					String msg = "null";
					Node nullOrNot = subcomponentChildTag;
					if (nullOrNot != null) {
						msg = subcomponentChildTag.getNodeName();
					}
					String formatMsgPattern = CommonUtility.getHCResourceBundle(null).getString("ERROR_GETTING_NODE_VALUE");
					String excMsg = EcmUtil.formatMessage(formatMsgPattern, new String[] {msg});
					throw new InsertStatementCreationException(excMsg, e);
				}
				
				// A tag with no content yields a null value and is left out of the map;
				// createInsertStatement then treats it as "".
				if (tagFullName != null && tagValue != null) {
					tagValuePairs.put(tagFullName, tagValue);
				}
			}
		}

		// Create the insert statement for this subcomponent from the collected tag values
		insertStmtListForSubcomp.createInsertStatement(dbConn, snapshotID, subcomponentName, tagValuePairs, relationshipMappingInfo);
	}

	/*
	 * Gets node values appropriately.
	 */
	private static String _getNodeValue(Node node)
	throws XMLNodeToStringConversionException
	{
		String nodeValue = null;
		Node firstChild = node.getFirstChild();
		if (firstChild != null) {
			// Only the first child is inspected, so for mixed content the result depends on what
			// comes first.
			if (firstChild.getChildNodes().getLength() == 0) {
				nodeValue = firstChild.getNodeValue();
			}
			else {
				nodeValue = XMLUtil.convertToString((XMLNode)node);
			}
		}
		return nodeValue;
	}
}
