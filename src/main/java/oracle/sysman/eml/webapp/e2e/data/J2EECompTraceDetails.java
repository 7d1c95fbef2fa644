/*
 * Builds the data for a page that shows one traced call of a J2EE component. It provides a
 * numbered list of calls, a call-stack tree around the selected component, link and form
 * destinations, and, for SQL statement details, the data source and schema. The constructor picks
 * the row's component list and the URL data. init() must run next: it builds the stack-page
 * parameters and URL, the call list, the tree and the connection details, and the getters then
 * read those cached fields. The tree starts at the selected component and its direct children,
 * then is wrapped by each ancestor in turn, and each ancestor also gets a summary node for its
 * other children.
 */
package oracle.sysman.eml.webapp.e2e.data;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.SimpleTreeData;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * Page data container for transaction Call details table and Call stack tree data
 */
public class J2EECompTraceDetails extends TraceResultDetails
{
	/**
	 * One logger is shared by all instances; each debug message is guarded by isDebugEnabled so
	 * the string concatenation is skipped when debug logging is off.
	 */
	private static final Category m_log = Category.getInstance("console.csm.target");

	// Page header
	private String         header              = "";


	/**
	 * Filled by initCallNumbersList during init with one entry per component in
	 * j2eeParentCompList; it stays null until init runs.
	 */
	GenDataObjectList callNumList;

	// List of J2EE references for the selected table entry
	private ArrayList      j2eeParentCompList  = null;

	// Name value pair which is passed to the next page
	private HashMap        params              = null;

	// Current row index
	private int            rowIdx              = 0;

	// The current J2EE comp index under current row
	private int            j2eeCompIdx         = 0;

	// The destination string set to the table
	private String         compTableDest       = null;

	// Destination URL of the call stack page
	private String         detailPageUrl           = null ;

	// The data model for the call stack
	private SimpleTreeData j2eeCompStackData   = null;

	// List of URLs traced under a given ECID and Time
	private ArrayList      urlList             = null;

	// Data for a selected URL
	private URLDataItem    urlData             = null;

	// JDBC Datasource & Schema name
	private String         connDataSource      = null;
	/**
	 * Both are set only by populateConnDetails, which runs only for detailType 6. Otherwise they
	 * stay null and the getters return the localized not-available message.
	 */
	private String         schema              = null;

	// Constructor
	public J2EECompTraceDetails(String inTxnName, HttpServletRequest inRequest,
						 String inBasePath, TraceResults inTraceResults,
						 int inDrillDownSrc, int inDetailType, int inRowIdx,
						 int inJ2eeCompIdx, ArrayList inJ2eeTableEntryList, int inUrlIndex)
				throws Exception
	{
		// Fields read later, such as traceResults, txnName, detailType, drillDownSrc, urlIndex,
		// basePath and request, are inherited from TraceResultDetails rather than declared here.
		super(inRequest, inTxnName, inTraceResults, inDrillDownSrc, inDetailType, inBasePath, inRowIdx, inJ2eeTableEntryList, inUrlIndex);

		rowIdx      = inRowIdx;
		j2eeCompIdx = inJ2eeCompIdx;

		// The row index must address an existing entry: a list of 3 rows with rowIdx 3 throws
		// here. A negative index is not checked here and would fail inside get instead.
		if ((inJ2eeTableEntryList == null) || (inJ2eeTableEntryList.size()<=rowIdx))
			throw new Exception("Invalid argument : inJ2eeTableEntryList ");

		// Each row entry is itself a list of components, one per call in that row; j2eeCompIdx
		// later picks one of them.
		j2eeParentCompList = (ArrayList) inJ2eeTableEntryList.get(rowIdx);

		// The URL list is read only when trace results were passed in; inUrlIndex must be within
		// that list or get throws.
		if (inTraceResults != null)
		{
			urlList = traceResults.getURLList();
			urlData = (URLDataItem) traceResults.getURLList().get(inUrlIndex);
		}
	}

	/**
	 * Must be called after construction and before getDestination, getCallsList,
	 * getJ2EECompStackData or the connection getters, or those return null or the not-available
	 * message.
	 */
	public void init()
	{
		super.init();

		// Name value pairs
		params = new HashMap();
		params.put("txnName", txnName);
		params.put("ecid",traceResults.getECID());
		params.put("j2eecomp", TraceResultDetails.getTxnPlayBackDetailType(detailType));
		params.put("rowIndex",Integer.toString(rowIdx));
		params.put("drillDownSrc", getDrillDownSrcStr(drillDownSrc));
		if(!getNonTgtTxn())
		{
			params.put("target", getTargetName());
			params.put("type", getTargetType());
			params.put("ctxType", "Web Applications");
		}
		else
		{
			params.put("isNonTgtTxn", "true");
		}
		// The result is cached in detailPageUrl and returned as is by getDestination.
		detailPageUrl = URLUtil.getDestination(basePath + "webapp/e2e/trace/traceNodeStack", params);

		// Both steps rely on j2eeParentCompList from the constructor and do nothing when it is
		// null or empty.
		initCallNumbersList();
		populateHGridData();

		// Retrieve connection details for SQL Statement
		if (detailType == 6)
			populateConnDetails();

	}

	// Initialises call numbers list
	private void initCallNumbersList()
	{
		// Display text is 1-based and value is 0-based: 3 components give the pairs ("1","0"),
		// ("2","1"), ("3","2"). A null component list leaves this list empty rather than null.
		callNumList = new GenDataObjectList(false);

		if (j2eeParentCompList == null)
			return;

		DictionaryData temp = null;
		for (int i=0; i < j2eeParentCompList.size(); i++)
		{
			temp = new DictionaryData();
			temp.put("text", Integer.toString(i+1));
			temp.put("value",  Integer.toString(i));
			callNumList.addItem(temp);
		}
	}

	public DataObjectList getCallsList()
	{
		return (DataObjectList) callNumList;
	}

	public String getUrlName()
	{
		// Drill-down source 10 is the specific-URL case: the URL at urlIndex is shown; every other
		// source shows the localized all-URLs message.
		if (drillDownSrc == 10) // Specific URL display
			return ((URLDataItem) traceResults.getURLList().get(urlIndex)).getURL();
		else
			return WebappStr.getMessage(request, "ALL_URLS");
	 }

	public String getShowUrlName()
	{
		// Flag that pairs with getUrlName: the page shows the URL name only for drill-down source
		// 10.
		if (drillDownSrc == 10) // Specific URL display
			return "show";
		else
			return "hide";
	 }

	public void setPageHeader(String newStr)
	{
		header = newStr;
	}

	private void populateConnDetails()
	{
		// This guard repeats the caller's check, so the method does nothing for any other detail
		// type.
		if (detailType != 6)
			return;

		if ((j2eeParentCompList == null) || (j2eeParentCompList.size() == 0))
			return;

		JDBCStatement tempStmt = null;

		try
		{
			// A selected element that is not a JDBCStatement is logged and ignored, leaving both
			// fields null. An out-of-range j2eeCompIdx is not caught and propagates out of init.
			tempStmt = (JDBCStatement) j2eeParentCompList.get(j2eeCompIdx);
			if (tempStmt == null)
				return;
		}
		catch (ClassCastException ce)
		{
			m_log.error("JDBCStatement object is expected!!");
			return;
		}

		connDataSource = tempStmt.getConnDataSource();
		schema = tempStmt.getConnSchema();
		if (m_log.isDebugEnabled())
			m_log.debug("Datasource = " + connDataSource + "; Schema = " + schema);
	}

	public String getConnectionDataSource()
	{
		if (m_log.isDebugEnabled())
			m_log.debug("Datasource " + connDataSource);

		if (connDataSource == null)
			return WebappStr.getMessage(request, "NOT_AVAILABLE_MSG");
		else
			return connDataSource;
	}

	public String getConnectionSchema()
	{
		if (m_log.isDebugEnabled())
			m_log.debug("Schema " + schema);

		// Availability is judged by connDataSource: when it is set, schema is returned as stored.
		if (connDataSource == null)
			return WebappStr.getMessage(request, "NOT_AVAILABLE_MSG");
		else
			return schema;
	}
	public String getComponentsTableDest()
	{
		// The destination is built once and cached, so later changes to rowIdx or target data do
		// not affect it. It starts from the inherited getTraceDetailPageParams map and adds the
		// row and component indexes.
		if (compTableDest == null)
		{
			HashMap hashMap = getTraceDetailPageParams();
			String baseDest = basePath + "webapp/e2e/trace/traceNodeStack";

			hashMap.put("rowIndex", Integer.toString(rowIdx));
			hashMap.put("j2eeCompIdx", Integer.toString(j2eeCompIdx));
			if(!getNonTgtTxn())
			{
				hashMap.put("target", getTargetName());
				hashMap.put("type", getTargetType());
				hashMap.put("ctxType", "Web Applications");
			}
			else
			{
				hashMap.put("isNonTgtTxn", "true");
			}
			compTableDest = URLUtil.getDestination(baseDest, hashMap);
		}

		return compTableDest;
	}

	public String getComponentsPageDest()
	{
		// compPageDest is inherited and cached after the first build, so the URL is built at most
		// once.
		if (compPageDest == null)
		{
			HashMap hashMap = getTraceDetailPageParams();
			String baseDest = basePath + "webapp/e2e/trace/tracedetails";
			String j2eeCompType = null;

			// Detail types 6, 7 and 8 map to playback types 3, 4 and 5 for the specific-URL source
			// (10), which also adds urlIndex, and to 0, 1 and 2 for any other source. Any other
			// detail type leaves j2eeCompType null, and that null is still put into the map.
			if (drillDownSrc == 10)
			{
				hashMap.put("urlIndex", Integer.toString(urlIndex));
				if (detailType == 6)
					j2eeCompType = TraceResultDetails.getTxnPlayBackDetailType(3);
				else if (detailType == 7)
					j2eeCompType = TraceResultDetails.getTxnPlayBackDetailType(4);
				else if (detailType == 8)
					j2eeCompType = TraceResultDetails.getTxnPlayBackDetailType(5);
			}
			else // Other drill down sources
			{
				if (detailType == 6)
					j2eeCompType = TraceResultDetails.getTxnPlayBackDetailType(0);
				else if (detailType == 7)
					j2eeCompType = getTxnPlayBackDetailType(1);
				else if (detailType == 8)
					j2eeCompType = getTxnPlayBackDetailType(2);
			}
			if(!getNonTgtTxn())
			{
				hashMap.put("target", getTargetName());
				hashMap.put("type", getTargetType());
				hashMap.put("ctxType", "Web Applications");
			}
			else
			{
				hashMap.put("isNonTgtTxn", "true");
			}
			hashMap.put("j2eecomp", j2eeCompType);
			compPageDest = URLUtil.getDestination(baseDest, hashMap);
		}
		return compPageDest;
	}

	private void populateHGridData()
	{
		// An empty or missing list leaves j2eeCompStackData null, so getJ2EECompStackData returns
		// null.
		if ((j2eeParentCompList == null) || (j2eeParentCompList.size()==0))
			return;
		if(m_log.isDebugEnabled())
			m_log.debug("Populating data for detail type ");
		if(m_log.isDebugEnabled())
			m_log.debug("Number of J2EE References = " + j2eeParentCompList.size());

		// The selected element is cast to J2EEComponent; an element of another type throws
		// ClassCastException out of init.
		j2eeCompStackData = getHGridData((J2EEComponent) j2eeParentCompList.get(j2eeCompIdx));
	}

	/**
	 * Returns the topmost ancestor's node rather than the selected node. The selected node is
	 * expandable only when it has children, and only this node is tagged with selectedCompMsg.
	 */
	private SimpleTreeData getHGridData(J2EEComponent inComp)
	{
		if(m_log.isDebugEnabled())
			m_log.debug("Inside getHGridData **");

		if (inComp == null)
			return null;

		SimpleTreeData rootNodeData  = null;

		if (m_log.isDebugEnabled())
			m_log.debug("Creating Tree Node for the given J2EEComponent");

		ArrayList childNodeList = inComp.getChildNodeList();
		if ((childNodeList != null) && (childNodeList.size()>0 ))
			rootNodeData = createTreeNode(inComp, "expanded");
		else
			rootNodeData = createTreeNode(inComp, "no"); // No child nodes

		// Selected Node text
		putData(rootNodeData, "selectedCompMsg", WebappStr.getMessage(request, "SELECTED_COMP_MSG"));

		if (m_log.isDebugEnabled())
			m_log.debug("Adding child nodes to the current node ");

		// Populate child nodes for this root node
		addChildNodes(rootNodeData, inComp);

		if (m_log.isDebugEnabled())
			m_log.debug("Adding parent nodes to the current node ");

		// Now add all its parent nodes till the topmost parent
		return addParentNodes(rootNodeData, inComp);
	}

	/**
	 * Adds a single level: each direct child becomes a non-expandable node, and grandchildren are
	 * not shown.
	 */
	private void addChildNodes(SimpleTreeData currNodeData, J2EEComponent inComp)
	{
		if ((currNodeData == null) || (inComp==null))
			return;

		ArrayList childList = inComp.getChildNodeList();
		if ((childList == null) || (childList.size() == 0))
			return;

		SimpleTreeData childNodeData = null;
		if (m_log.isDebugEnabled())
			m_log.debug("Adding chiuldren ");
		for (int i=0; i<childList.size(); i++)
		{
			childNodeData = createTreeNode((J2EEComponent) childList.get(i), "no");
			currNodeData.addChild(childNodeData);
		}
		return;
	}
	private SimpleTreeData createTreeNode(J2EEComponent inComp, String expandable)
	{
		if (inComp == null)
			return null;

		if(m_log.isDebugEnabled())
			m_log.debug("Creating Node " + inComp.getTypeString());

		SimpleTreeData currNode = new SimpleTreeData();
		String nodeText = "";

		// RequestBegin gets the URL header label. Other types are uppercased and matched by prefix
		// to localized labels, and an unmatched type shows its raw type string.
		if (inComp.getTypeString().equals("RequestBegin"))
			nodeText = WebappStr.getMessage(request,"URL_HDR");
		else
		{
			String type = inComp.getTypeString();
			if (type == null)
				nodeText = "";
			else if ((type = type.toUpperCase()).startsWith("OC4J_SERVLET"))
				nodeText = WebappStr.getMessage(request,"SERVLET_COMP_TYPE");
			else if (type.startsWith("OC4J_JSP"))
				nodeText = WebappStr.getMessage(request,"JSP_COMP_TYPE");
			else if (type.startsWith("OC4J_EJB"))
				nodeText = WebappStr.getMessage(request,"EJB_METHOD_COMP_TYPE");
			else if (type.startsWith("JDBC_STATEMENT"))
				nodeText = WebappStr.getMessage(request,"SQL_COMP_TYPE");
			else if (type.startsWith("JDBC_DRIVER"))
				nodeText = WebappStr.getMessage(request,"JDBC_DRIVER_COMP_TYPE");
			else if (type.startsWith("JDBC_CONNECTIONSOURCE") ||
					 type.startsWith("JDBC_DATASOURCE"))
				nodeText = WebappStr.getMessage(request,"JDBC_DATASOURCE_COMP_TYPE");
			else if (type.startsWith("JDBC_CONNECTION"))
				nodeText = WebappStr.getMessage(request,"JDBC_CONN_COMP_TYPE");
			else
				nodeText = inComp.getTypeString();
		}

		currNode.setText(nodeText);
		currNode.setExpandable(expandable);
		setCompStackTableData(currNode, inComp);

		return currNode;
	}

	// Adds all parent nodes
	private SimpleTreeData addParentNodes(SimpleTreeData childNodeData, J2EEComponent currCompNode)
	{
		if ((childNodeData == null) || (currCompNode==null))
			return null;

		// Only the selected component is tested for RequestBegin; when it matches, its node is
		// returned with no ancestors. The loop below tests no type and stops only at a null
		// parent.
		if(currCompNode.getTypeString().equals("RequestBegin"))
			return childNodeData;

		if(m_log.isDebugEnabled())
			m_log.debug("Adding parent Node for "  + currCompNode.getName());

		J2EEComponent parentCompNode = (J2EEComponent) currCompNode.getParent();

		SimpleTreeData parentNodeData = null;
		SimpleTreeData currNodeData = childNodeData;
		J2EEComponent tempChild = currCompNode;
		while (parentCompNode != null)
		{
			parentNodeData = createTreeNode(parentCompNode, "expanded");
			parentNodeData.addChild(currNodeData);
			addChildrenRepNode(parentNodeData, parentCompNode, tempChild, true);
			tempChild = parentCompNode;
			parentCompNode = (J2EEComponent) parentCompNode.getParent();
			currNodeData = parentNodeData;
		}

		return currNodeData;
	}

	// Adds a summary node representing the other child nodes of the current parent
	private void addChildrenRepNode(SimpleTreeData currNodeData, J2EEComponent currCompNode, J2EEComponent childComp, boolean flag)
	{
		if ((currNodeData == null) || (currCompNode==null))
			return;

		ArrayList childList = currCompNode.getChildNodeList();
		int totalChild = 0;
		long time = currCompNode.getTotalTime() - currCompNode.getPureNodeTime();

		if(m_log.isDebugEnabled())
			m_log.debug("Inside addChildrenRepNode");
		if (childList != null && childList.size()>0)
			totalChild = childList.size();

		if(m_log.isDebugEnabled())
			m_log.debug("Total Children count " +totalChild);
		String nodeText = null;
		boolean otherCmpFlag = false;

		if (flag) // Consider only Other children nodes
		{
			if(m_log.isDebugEnabled())
				m_log.debug("Add only Siblings");
			if (childComp == null)
				return;

			time -= childComp.getTotalTime(); // exclude the current child's time
			nodeText = WebappStr.getMessage(request,"OTHER_CHILD_NODES_STR");

			otherCmpFlag = true;

			// Decrementing only a positive count keeps the count from going negative when the
			// child list is null or empty.
			if (totalChild > 0)
				totalChild -= 1; // exclude the current child

			if (m_log.isDebugEnabled())
				m_log.debug("Updated Child Count " +totalChild);
	    }
	    else
		    nodeText = WebappStr.getMessage(request,"CHILD_NODES_STR");

		if (m_log.isDebugEnabled())
			m_log.debug("Node Text " + nodeText);

		if (totalChild > 0)
		{
			SimpleTreeData childRepforCurrentComp = null;
			// The other-children summary is marked expanded and the plain children summary is not.
			// The only call in this class passes flag true.
			if (otherCmpFlag)
				childRepforCurrentComp = createTreeNode(nodeText, "expanded");
			else
				childRepforCurrentComp = createTreeNode(nodeText, "no");

			if (m_log.isDebugEnabled())
				m_log.debug("Total Time " + time);

			// Blank name and pure-time cells make the summary row show only its count and combined
			// time.
			putData(childRepforCurrentComp, "j2eeCompName", " ");
			putData(childRepforCurrentComp, "count", Integer.toString(totalChild));
			putData(childRepforCurrentComp, "pureNodeTime", " ");
			putData(childRepforCurrentComp, "totalTime", Long.toString(time));
			currNodeData.addChild(childRepforCurrentComp);
		}
	}

	/**
	 * Overload for label-only nodes such as summaries: no table data is attached, and a null text
	 * or expandable value returns null.
	 */
	private SimpleTreeData createTreeNode(String nodeText, String expandable)
	{
		if ((nodeText == null) || (expandable == null))
			return null;

		if(m_log.isDebugEnabled())
			m_log.debug("Creating Node "  + nodeText);

		SimpleTreeData currNode = new SimpleTreeData();
		currNode.setText(nodeText);
		currNode.setExpandable(expandable);

		return currNode;
	}
	private void setCompStackTableData(SimpleTreeData currTableRow, J2EEComponent inComp)
	{
		if ((currTableRow == null) || (inComp==null))
			return;
		if(m_log.isDebugEnabled())
			m_log.debug("Inside Table data ");

		// For component type code 5, the stored SQL text looked up by the component name replaces
		// the trimmed name when one is found.
		String text = inComp.getName().trim();
		if (J2EEComponent.getType(inComp.getTypeString()) == 5)
		{
			String sqlStmt = traceResults.getSQLStmt(inComp.getName());
			if (sqlStmt != null)
				text = sqlStmt;
		}

		putData(currTableRow, "j2eeCompName", text);
		putData(currTableRow, "count", Integer.toString(inComp.getCount()));
		putData(currTableRow, "pureNodeTime", Long.toString(inComp.getPureNodeTime()));
		putData(currTableRow, "totalTime", Long.toString(inComp.getTotalTime()));
	}

	/**
	 * A null value is stored as a single space so the cell renders blank. A null row or name is
	 * ignored.
	 */
	private void putData(SimpleTreeData currTableRow, String name, Object value)
	{

		if ((currTableRow == null) || (name==null))
			return;
		if(value == null)
			currTableRow.put(name," ");
		else
			currTableRow.put(name,value);

		if (m_log.isDebugEnabled())
			m_log.debug(name + " = " + value);
	}

	/**
	 * The entries are positional: the first is a text column that may wrap and the next three are
	 * numeric. Their count and order must match getCompStackColumnHeaderData.
	 */
	public DataObjectList getCompStackColumnFormats()
	{
		GenDataObjectList compStackColFormat = new GenDataObjectList(false);
		DictionaryData temp = new DictionaryData();
		temp.put("columnDataFormat", "textFormat");
		temp.put("cellNoWrapFormat", "false");
		compStackColFormat.addItem(temp);

		temp = new DictionaryData();
		temp.put("columnDataFormat", "numberFormat");
		compStackColFormat.addItem(temp);

		temp = new DictionaryData();
		temp.put("columnDataFormat", "numberFormat");
		compStackColFormat.addItem(temp);

		temp = new DictionaryData();
		temp.put("columnDataFormat", "numberFormat");
		compStackColFormat.addItem(temp);

		return (DataObjectList) compStackColFormat;
	}

	/**
	 * The four headers, in order, are name, count, total time and component time, matching the
	 * four format entries.
	 */
	public DataObjectList getCompStackColumnHeaderData()
	{
		String colHeaderText = "";
		GenDataObjectList compStackColData = new GenDataObjectList(false);
		DictionaryData temp = new DictionaryData();

	    colHeaderText = WebappStr.getMessage(request,"COMP_NAME_HDR");
		temp.put("cellNoWrapFormat", "false");
		temp.put("text",colHeaderText);
		compStackColData.addItem(temp);

		temp = new DictionaryData();
		colHeaderText = WebappStr.getMessage(request,"COUNT_HDR");
		temp.put("text",colHeaderText);
		compStackColData.addItem(temp);

		temp = new DictionaryData();
		colHeaderText = WebappStr.getMessage(request,"TOTAL_TIME_HDR");
		temp.put("text",colHeaderText);
		compStackColData.addItem(temp);

		temp = new DictionaryData();
		colHeaderText = WebappStr.getMessage(request,"COMPONENT_TIME_HDR");
		temp.put("text",colHeaderText);
		compStackColData.addItem(temp);

		return (DataObjectList) compStackColData;

	}

	/**
	 * A null header, set through setPageHeader(null), is returned as an empty string.
	 */
	public String getTxnPlayBackResultsHeader()
	{
		if (header == null)
			return "";
		else
			return header;
	}

	public DataObject getJ2EECompStackData()
	{
		return j2eeCompStackData;
	}

	/**
	 * This replaces the name. Empty or null input is ignored.
	 */
	public void setTxnName(String inTxnName)
	{
		if ((inTxnName != null) && (inTxnName.length()>0))
			txnName = inTxnName ;
	}

	public String getTxnName()
	{
		return txnName;
	}

	public String getDestination()
	{
		return detailPageUrl;
	}

	/**
	 * Returns an empty string when there are no trace results.
	 */
	public String getECID()
	{
		if (traceResults != null)
			return traceResults.getECID();
		else
			return "";
	}


	/**
	 * Form posts go to the same stack-page path as detailPageUrl but without the query parameters.
	 */
	public String getFormDest()
	{
		return basePath + "webapp/e2e/trace/traceNodeStack";
	}

	public String getDrillDownSrc()
	{
		return getDrillDownSrcStr(drillDownSrc);
	}

	public String getRowIndex()
	{
		return Integer.toString(rowIdx);
	}

	public String getJ2eeCompIdx()
	{
		return Integer.toString(j2eeCompIdx);
	}

	public String getDetailType()
	{
		return TraceResultDetails.getTxnPlayBackDetailType(detailType);
	}

	/**
	 * The call number is 1-based: j2eeCompIdx 0 shows as call 1.
	 */
	public String getJ2eeCompDetailHeader()
	{
		String[] args = new String[1];
		args[0] = Integer.toString(j2eeCompIdx+1);
		return WebappStr.getMessage(request, "J2EECOMP_CALL_DETAIL_HEADER",args);
	}

	/**
	 * Reads the selected component with no null or range check. For SQL details, empty SQL text
	 * falls back to the component name.
	 */
	public String getJ2EEComponentName()
	{
		J2EEComponent tempComp = (J2EEComponent) j2eeParentCompList.get(j2eeCompIdx);
		String name = tempComp.getName();

		// For SQL statement, return the SQL text if available
		if (detailType == 6)
		{
			String sqlStmt = traceResults.getSQLStmt(tempComp.getName());
			if (sqlStmt != null && sqlStmt.length() > 0)
				return sqlStmt;
		}
		return name;
	}
}
