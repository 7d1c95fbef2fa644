/*
 * Builds the model for a page that breaks one URL's processing time down by component. It produces
 * a tree table of component invocations, a bar chart of average servlet, JSP, EJB, JDBC and other
 * time with hover text and drill-down links, color chips, a legend, column headers and formatted
 * hit and average-time figures. The constructor does all the work in a fixed order: the header,
 * the tree data (through getHGridData and initData), the column headers, the return link, then the
 * links before the chart. A null invocation gives an empty tree, zero chart values and "0" totals.
 * The static event handler runs on its own per request and leaves a grid proxy in a request
 * attribute.
 */
package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.ChartExternalLegend;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.FormattedNumber;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;

import org.apache.log4j.Category;

public class WebappProcessingDetailsData implements WebappConstants
{
  private static final Category s_log =
    Category.getInstance(
    WebappProcessingDetailsData.class);
    
  //---------------------------------------------------------------------------
  // Instance data
  //---------------------------------------------------------------------------

  // Links to the per-component detail pages
  private String servletDetailsLink;
  /**
   * Each link stays null unless the URL's matching average time is positive. A null link makes the
   * corresponding bar in the image map carry no link.
   */
  private String jspDetailsLink;
  private String jdbcDetailsLink;
  private String ejbDetailsLink;

  /**
   * Localized labels set in initDetailsChartDataSource. They serve both as legend entries and as
   * the prefix of the bar hover text.
   */
  private String servletLabel;  
  private String jspLabel;
  private String jdbcLabel;
  private String ejbLabel;
  private String otherLabel;

  /**
   * Color chips taken from the default chart color table by component index, so each chip lines up
   * with the bar of the same series.
   */
  private String servletChip;
  private String jspChip;
  private String jdbcChip;
  private String ejbChip;
  private String otherChip;

  // Bar chart
  private SimpleChartDataSource urlResponseBarDataSource;
  /**
   * A single row of five hover items, parallel to the five value columns of
   * urlResponseBarDataSource.
   */
  private EmChartImageMapDataSource urlResponseBarImageMap;
  private UINode barChartLegend;

  private String url;

  /**
   * Root of the tree table data. It is an empty DictionaryData when there is no root invocation.
   */
  private DataObject processingDetailsData;

  /**
   * Link back to this page that carries only the "url" query parameter; any other parameters are
   * dropped.
   */
  private String destination;
  
  private String sourceFile;

  /**
   * May be null. The constructor then falls back to the unknown-type header, zero chart values and
   * "0" totals.
   */
  private WebappJ2eeUrlComponentInvocation rootInvocation;

  private String pageHeader;
  private String processingDetailsHeader;  
  /**
   * Total hits are formatted with zero fraction digits. Both figures are the literal "0" when
   * there is no root invocation.
   */
  private String urlHits;
  private String urlAvgTime;  
  /**
   * Four header entries, in the same order as the four formats returned by getColumnFormats.
   */
  private GenDataObjectList columnHeaders;

  // flag to show max rows error message on page in the component list
  private Boolean showMaxRowsMessage;
  /**
   * Set only when initData finds the call tree hit its row limit; otherwise it stays null.
   */
  private String maxRowsMessage;

  
  public static final String PROCESSING_DETAILS_DATA = "processingDetailsData";
  /**
   * Request attribute name under which handleProcessingDetailsEvent stores the grid proxy for the
   * page to read.
   */
  public static final String PROCESSING_DETAILS_PROXY = "processingDetailsProxy";
  public static final String PROCESSING_DETAILS_GRID_ID="processingDetails";

  //---------------------------------------------------------------------------
  // Number of components shown in the chart
  //---------------------------------------------------------------------------
  private static final int NUM_COMPONENTS = 5;

  //---------------------------------------------------------------------------
  // Index for each component
  //---------------------------------------------------------------------------
  private static final int SERVLET_IDX=0;
  /**
   * These indices follow the column order of the chart data row (servlet, JSP, EJB, JDBC, other)
   * and select the matching chart colors.
   */
  private static final int JSP_IDX=1;
  private static final int EJB_IDX=2;
  private static final int JDBC_IDX=3;
  private static final int OTHER_IDX=4;
  
  //---------------------------------------------------------------------------
  // Class methods
  //---------------------------------------------------------------------------

  /**
   * Constructor from page info and params.
   */
  public WebappProcessingDetailsData(
    PageInfo pageInfo, WebappJ2eeUrlComponentInvocation invocation,
                                       WebappTimeContext timeContext)
    throws ServletException, IOException
  {
    pageInfo.getServletContext();
    pageInfo.getServletRequest();
    
    // The casts assume the page info returns HashMap instances; any other Map implementation would
    // throw ClassCastException here.
    HashMap queryParams = (HashMap)pageInfo.getQueryParams();
    HashMap properties = (HashMap)pageInfo.getProperties();
    
    // Taken straight from the request and may be null.
    url= (String)queryParams.get("url");
    rootInvocation=invocation;
    
    sourceFile = pageInfo.getFileName();
    pageHeader = getPageHeader(pageInfo, url, false);
    if(rootInvocation !=null){
      // The header message takes the root component's type string as its argument; without a root,
      // the localized unknown-type text is used.
      processingDetailsHeader=WebappStr.getMessage(pageInfo, "PROCESSING_DETAILS_HDR", new
              Object[]{rootInvocation.getComponent().getTypeString(pageInfo)});
    }else{
      processingDetailsHeader=WebappStr.getMessage(pageInfo, "PROCESSING_DETAILS_HDR", new
              Object[]{WebappStr.getMessage(pageInfo, "UNKNOWN_COMP_TYPE")});
    }
    // Runs initData first, so the call tree is requested and showMaxRowsMessage is set before the
    // tree nodes are built.
    processingDetailsData=getHGridData(pageInfo, timeContext);
    
    prepareColumnHeaders(pageInfo);
	
  	HashMap targetQueryParams = new HashMap();
	  targetQueryParams.put("url", pageInfo.getQueryParams().get("url"));
	  // Links to the same file name as this page, so the link reloads this page for the same URL.
	  destination = HomeUtil.getPageLink(pageInfo.getFileName(), pageInfo, targetQueryParams);
      
    if (rootInvocation !=null){
      // prepareLinks must run before initDetailsChartDataSource. The image map items copy the link
      // fields when they are created, so the reverse order would leave every bar without a link.
      prepareLinks(pageInfo, rootInvocation.getComponent().getURLParent());
      initDetailsChartDataSource(pageInfo, rootInvocation.getComponent().getURLParent());
      urlHits = WebappUtil.formatNumber(pageInfo, 
        rootInvocation.getComponent().getURLParent().getTotalHits(), 0);
      urlAvgTime = WebappUtil.formatNumber(pageInfo, 
        rootInvocation.getComponent().getURLParent().getAvgTime());
        
    } else {
      prepareLinks(pageInfo, null );
      initDetailsChartDataSource(pageInfo, null);
      urlHits ="0";
      urlAvgTime="0";
    }
  }

  /**
   * Returns the same localized call-stack message whatever url and protocolErrorMessage are.
   */
  public static String getPageHeader(PageInfo pageInfo, String url, boolean protocolErrorMessage)
  {
    String retString=WebappStr.getMessage(pageInfo, "URL_PROCESSING_CALL_STACK");    
    return retString;
  }

  /**
   * prepare and store link for charts page
   */
  private void prepareLinks(PageInfo pageInfo, WebappJ2eeUrl parentUrl )
    throws ServletException
  {
	  // One map is reused for every link. Each put replaces "detailBy", and the link is built
	  // right after, so every link carries "url" plus only its own detailBy value.
	  HashMap targetQueryParams = new HashMap();
	  targetQueryParams.put("url", pageInfo.getQueryParams().get("url"));

	  if(parentUrl !=null){
        // The test is strictly greater than zero, so a component with zero average time gets no
        // drill-down link.
        if(parentUrl.getAvgServletTime() > 0.0){
		  targetQueryParams.put("detailBy", "servlet");
		  servletDetailsLink= HomeUtil.getPageLink(pageInfo.getFileName(), pageInfo, targetQueryParams);          
        }
        if(parentUrl.getAvgJSPTime() > 0.0){
		  targetQueryParams.put("detailBy", "jsp");
		  jspDetailsLink= HomeUtil.getPageLink(pageInfo.getFileName(), pageInfo, targetQueryParams);
        }
        if(parentUrl.getAvgJDBCTime() > 0.0){
		  targetQueryParams.put("detailBy", "jdbc");          
		  jdbcDetailsLink= HomeUtil.getPageLink(pageInfo.getFileName(), pageInfo, targetQueryParams);
        }
        if(parentUrl.getAvgEJBTime() > 0.0){
		  targetQueryParams.put("detailBy", "ejb");          
		  ejbDetailsLink= HomeUtil.getPageLink(pageInfo.getFileName(), pageInfo, targetQueryParams);
        }
      }
  }
  
  /**
  * init datasource for bar chart
  */
  private void initDetailsChartDataSource(PageInfo pageInfo, WebappJ2eeUrl parentUrl)
  {
    pageInfo.getServletRequest();

    // stuff values into array	
    Object[][] data = new Object[1][6];
    // The chart row holds six columns: five series values in index order and a single-space label
    // in column 5. For example, averages of servlet 12.5, JSP 3, EJB 0, JDBC 4 and other 1 give
    // {12.5, 3.0, 0.0, 4.0, 1.0, " "}. EJB comes before JDBC here, unlike the order used in
    // prepareLinks.
    if(parentUrl != null){
      data[0][0] = new Double(parentUrl.getAvgServletTime()); 
      data[0][1] = new Double(parentUrl.getAvgJSPTime());
      data[0][2] = new Double(parentUrl.getAvgEJBTime());
      data[0][3] = new Double(parentUrl.getAvgJDBCTime());
      data[0][4] = new Double(parentUrl.getAvgOtherTime());
      data[0][5] = " ";	
    }else{
      // Without a URL all five values are zero, so the chart still gets a full row.
      data[0][0] = new Double(0.0); 
      data[0][1] = new Double(0.0);
      data[0][2] = new Double(0.0);
      data[0][3] = new Double(0.0);
      data[0][4] = new Double(0.0);
      data[0][5] = " ";	
    }

	servletLabel = WebappStr.getMessage(pageInfo, "AVG_SERVLET");
    jspLabel = WebappStr.getMessage(pageInfo, "AVG_JSP");
    ejbLabel = WebappStr.getMessage(pageInfo, "AVG_EJB");
    jdbcLabel = WebappStr.getMessage(pageInfo, "AVG_JDBC");
    otherLabel = WebappStr.getMessage(pageInfo, "AVG_DISPATCH_TIME");

    urlResponseBarDataSource = new SimpleChartDataSource(data);
				
    // stuff the values into strings for the image map hover text
    
    String servletTimeStr=(parentUrl != null)?WebappUtil.formatNumber(pageInfo,parentUrl.getAvgServletTime()):"0";
    String jspTimeStr=(parentUrl != null)?WebappUtil.formatNumber(pageInfo,parentUrl.getAvgJSPTime()):"0";
    String ejbTimeStr=(parentUrl != null)?WebappUtil.formatNumber(pageInfo,parentUrl.getAvgEJBTime()):"0";
    String jdbcTimeStr=(parentUrl != null)?WebappUtil.formatNumber(pageInfo,parentUrl.getAvgJDBCTime()):"0";
    String otherTimeStr=(parentUrl != null)?WebappUtil.formatNumber(pageInfo,parentUrl.getAvgOtherTime()):"0";
			     
    // Each hover text is the label, a space and the formatted average. The "other" bar never has a
    // link, and a bar whose average was not positive gets the null link left by prepareLinks.
    EmChartImageMapItem[][] mapData = 
    {{ new EmChartImageMapItem(servletLabel+" "+servletTimeStr,servletDetailsLink),
	 new EmChartImageMapItem(jspLabel+" "+jspTimeStr,jspDetailsLink),
	 new EmChartImageMapItem(ejbLabel+" "+ejbTimeStr,ejbDetailsLink),
	 new EmChartImageMapItem(jdbcLabel+" "+jdbcTimeStr,jdbcDetailsLink), 
	 new EmChartImageMapItem(otherLabel+" "+otherTimeStr,null)
	}};
		
    urlResponseBarImageMap = new EmChartImageMapDataSource(mapData);
		
    // Create chips and legend, must come from chart color table
    ChartColorTable colors = ChartColorTable.getDefault();
			
    // Chips are read by the same index as the data columns, so each chip's color matches its bar.
    servletChip = colors.getColorChip(SERVLET_IDX);
    jspChip     = colors.getColorChip(JSP_IDX);
    ejbChip     = colors.getColorChip(EJB_IDX);
    jdbcChip    = colors.getColorChip(JDBC_IDX);
    otherChip   = colors.getColorChip(OTHER_IDX);
			
    // Legend entries follow the data column order, so legend text lines up with the chip and bar
    // colors.
    String[] legendStrings = {servletLabel, jspLabel, ejbLabel, jdbcLabel, otherLabel};
    ArrayList list = new ArrayList();
		
    for (int i=0; i<legendStrings.length; i++)
      list.add(new ChartLegendEntry(legendStrings[i], null, null));
		
    barChartLegend = ChartExternalLegend.getLegend(null, list, true);
  }

  //---------------------------------------------------------------------------
  // Event handlers
  //---------------------------------------------------------------------------

  /**
   * Event handler for the processing details event.
   * Set the event parameters to the HGrid data proxy.
   */
  public static void handleProcessingDetailsEvent(PageInfo pageInfo)
  {

    HttpServletRequest request     = pageInfo.getServletRequest();
    ClientStateHGridDataProxy proxy;

    // Reads the HGrid client-state parameters posted by the tree table.
    String event = request.getParameter("event");
    String state = request.getParameter("state");
    String root = request.getParameter("root");
    String node = request.getParameter("node");
    request.getParameter("source");
    // get the root explicitly from the "_root" parameter.
    if (root == null) root = request.getParameter("_root");

    // An expand uses state, root and node. A focus uses only state and root. expandAll and
    // collapseAll pass true or false. Any other or missing event gets a default proxy with no
    // client state.
    if ("expand".equals(event))
    {
      proxy = new ClientStateHGridDataProxy(state, root, node);
    }
    else if ("focus".equals(event))
    {
      proxy = new ClientStateHGridDataProxy(state, root);
    }
    else if ("expandAll".equals(event))
    {
      proxy = new ClientStateHGridDataProxy(state, root, true);
    }
    else if ("collapseAll".equals(event))
    {
      proxy = new ClientStateHGridDataProxy(state, root, false);
    }
    else{
      proxy = new ClientStateHGridDataProxy();
     }
     // Breadcrumbs are switched off on every proxy before it is stored for the page under
     // PROCESSING_DETAILS_PROXY.
     proxy.setBreadCrumbsEnabled(false); // disable breadcrumbs and focus.      
     request.setAttribute(PROCESSING_DETAILS_PROXY,proxy);
  }
  
  public String getDestination()
  {
	return destination;
  }
  
  //---------------------------------------------------------------------------
  // Bean methods
  //---------------------------------------------------------------------------
	
  public String getPageHeader()
  { 
	return pageHeader;
  }
  
  public DataObjectList getColumnFormats()
  {
    // Builds a new list on each call. The first column is text and the other three are numbers,
    // matching the four headers built in prepareColumnHeaders.
    GenDataObjectList objlist = new GenDataObjectList(false);
    // first column - left justified
    DictionaryData dict = new DictionaryData();
    dict.put("columnDataFormat", "textFormat");
    objlist.addItem(dict);
    // second column - right justified
    dict =  new DictionaryData();
    dict.put("columnDataFormat", "numberFormat");
    objlist.addItem(dict);
    // third column - right justified
    dict =  new DictionaryData();
    dict.put("columnDataFormat", "numberFormat");
    objlist.addItem(dict);
    // fourth column - right justified
    dict =  new DictionaryData();
    dict.put("columnDataFormat", "numberFormat");
    objlist.addItem(dict);

    return objlist;
  }

  private void prepareColumnHeaders(PageInfo pageInfo)
  {
    // The order of these headers must match getColumnFormats: component type, percent of request,
    // average exclusive time, average callout time.
    GenDataObjectList objlist = new GenDataObjectList(false);
    DictionaryData dict = new DictionaryData();
    dict.put("text", WebappStr.getMessage(pageInfo, "COMP_TYPE_HDR"));
    objlist.addItem(dict);
    
    dict =  new DictionaryData();
    dict.put("text", WebappStr.getMessage(pageInfo, "REQUEST_PERCENT"));
    objlist.addItem(dict);

    dict =  new DictionaryData();
    dict.put("text", WebappStr.getMessage(pageInfo, "AVG_EXCLUSIVE_TIME"));
    objlist.addItem(dict);

    dict =  new DictionaryData();
    dict.put("text", WebappStr.getMessage(pageInfo, "AVG_CALLOUT_TIME"));
    objlist.addItem(dict);

    columnHeaders = objlist;
  }

  public String getKeyHeader()
  {
	// Returns a fixed literal instead of a message-bundle lookup.
	return "Component";
  }

  /**
   * Creates and returns the data object for the tree table.<br>
   */
  private DataObject getHGridData(PageInfo pageInfo, WebappTimeContext timeContext)
    throws ServletException, IOException
  {
    // Initialize
    WebappJ2eeUrlComponentInvocation invocation=initData(pageInfo, timeContext);
    // The root node is built with noDest true, so it has no destination link and is marked
    // "expanded" when it has children. Its subtree is then added recursively.
    DictionaryData data = null;
	// create data
	if(invocation != null ) {
      data = createNodeData( invocation, true, pageInfo);
      addChildrenData( invocation, data, pageInfo );
    }else{
      // With no root invocation the grid gets an empty node with no children.
      data = new DictionaryData();
    }
    return data;
  }

  /**
   * Creates and adds child data to the given tree node.
   */
  private void addChildrenData(WebappJ2eeUrlComponentInvocation parentCompInvocation,
                               DictionaryData parentNode, PageInfo pageInfo)
        throws ServletException, IOException
  {
    DictionaryData node = null;
    // The limit applies to each call, that is, to the direct children of one parent, not to the
    // whole tree. With 250 children, 200 are added with their full subtrees, then a single
    // non-expandable node reports "50" and the loop returns.
    int maxRows = 200; // hardcoded for now
    int rowCount = 0;
    
    ArrayList compInvocations = parentCompInvocation.getInvocations();

    // A null or empty child list means a leaf, so nothing is added.
    if (compInvocations == null || compInvocations.size() <= 0)
      return;

    Iterator invocations = compInvocations.iterator(); 
    // Counts only the omitted direct children. It is negative when there are 200 or fewer
    // children, but then the value is never used.
    int descendants=compInvocations.size()-maxRows;

    WebappJ2eeUrlComponentInvocation childCompInvocation = null;
    while (invocations.hasNext())
    {
      if(rowCount < maxRows){
        childCompInvocation = (WebappJ2eeUrlComponentInvocation)invocations.next();
        node = createNodeData(childCompInvocation, false, pageInfo);
        addChildToParent(parentNode,node);
        // Depth-first: each child's whole subtree is built before the next sibling is visited.
        addChildrenData(childCompInvocation, node, pageInfo);
        rowCount++;
      }else{
        node = new DictionaryData();
        putData(node, "text", WebappStr.getMessage(pageInfo, "MAX_NODES", new
          Object[] {Integer.toString(descendants)}));
        putData(node, "expandable", "no");
        addChildToParent(parentNode,node);
        // Sets a page-level info message. A later parent that also hits the limit replaces the
        // attribute.
        pageInfo.getServletRequest().setAttribute("pageLevelError",
          new WebappPageLevelError("info",
          WebappStr.getMessage(pageInfo, "MAX_NODES_ERROR")));
        return;
      }
    }
  }

  /**
   * Adds this child node to parent's children data.
   */
  private void addChildToParent(DictionaryData parentNode, DictionaryData childNode)
  {
    // The "nodes" list is the one createNodeData put on any node with children, so the child is
    // appended to that list in place.
    GenDataObjectList nodeList =
        (GenDataObjectList)parentNode.selectValue(null, "nodes");
    if(nodeList== null ){
      nodeList = new GenDataObjectList(false);
    }
    nodeList.addItem(childNode);
  }
  
  /**
   * Returns the details link for the component of the given invocation.
   */
  private static String getNodeDestination
      (PageInfo pageInfo, WebappJ2eeUrlComponentInvocation invocation)
   {
     // Delegates to WebappURLPerfDetailsData.getDetailsLink. It passes the URL parent, the
     // component type and key, and the invocation key.
     WebappJ2eeUrl url = invocation.getComponent().getURLParent();
     return WebappURLPerfDetailsData.getDetailsLink(pageInfo,
           				url,
           				invocation.getComponent().getType(),
           				invocation.getComponent().getKey(),
           				invocation.getKey());
  }


  /**
   * Creates and returns a new node data object to be added to the parent node.
   */
  private DictionaryData createNodeData(WebappJ2eeUrlComponentInvocation invocation, boolean noDest, PageInfo pageInfo)
    throws ServletException, IOException
  {
    DictionaryData nodeData = new DictionaryData();

    //Add text and short desc values.
    if(invocation.getComponent() instanceof WebappJ2eeUrlSql){
      putData(nodeData, "text", 
              ((WebappJ2eeUrlSql) invocation.getComponent()).getShortSqlText(pageInfo));
    }else if(invocation.getComponent() instanceof WebappJ2eeUrlJDBCConnection){
      putData(nodeData, "text", 
      ((WebappJ2eeUrlJDBCConnection) invocation.getComponent()).getShortConnectString(pageInfo));
    }else{
      putData(nodeData, "text", invocation.getComponent().getShortId());
    }

    if(invocation.getComponent() instanceof WebappJ2eeUrlSql){
      putData(nodeData, "shortDesc", 
              ((WebappJ2eeUrlSql) invocation.getComponent()).getSqlText(pageInfo));
    }else if(invocation.getComponent() instanceof WebappJ2eeUrlJDBCConnection){
      putData(nodeData, "shortDesc", 
      ((WebappJ2eeUrlJDBCConnection) invocation.getComponent()).getConnectString(pageInfo));
    }else if(invocation.getComponent().getType().equals("ejb")){
      putData(nodeData, "shortDesc", ((WebappJ2eeUrlEjbMethod) invocation.getComponent()).getLongName());
    }else{
      putData(nodeData, "shortDesc", invocation.getComponent().getId());
    }

    //Add destination link if present.
    String destination = getNodeDestination(pageInfo, invocation);
    if (destination != null && !noDest){
      putData(nodeData, "destination", destination);
    }
    //Set if the node is expandable or not.
    ArrayList compInvocations = invocation.getInvocations();
    // A node with children gets an empty "nodes" list here, which addChildToParent later fills.
    // The root opens as "expanded", other parents as "collapsed", and leaves get "no".
    if (compInvocations != null && compInvocations.size() > 0){
      if(noDest == true ){
        putData(nodeData, "expandable", "expanded");
      }else{        
        putData(nodeData, "expandable", "collapsed");
      }
      putData(nodeData, "nodes", new GenDataObjectList(false));
    }else{
      putData(nodeData, "expandable", "no");
    }
    

    String typeString=invocation.getComponent().getTypeString(pageInfo);
    // jdbc components are shown as SQL statements
    if( invocation.getComponent().getType().equals("jdbc")){
    	typeString=WebappStr.getMessage(pageInfo, "SQL_STATEMENT");
    }
    putData(nodeData, "type", typeString);
    
    // Rank is stored as a FormattedNumber object, while the two time columns are stored as already
    // formatted strings.
    putData(nodeData, "rank", new FormattedNumber(pageInfo, invocation.getPercentOfRequest()));
    putData(nodeData, "componentTime", WebappUtil.formatNumber(pageInfo, invocation.getAvgComponentTimePerHit()));
    putData(nodeData, "subComponentTime", WebappUtil.formatNumber(pageInfo, invocation.getAvgSubComponentTimePerHit()));
    
    return nodeData;
  }
  
  /**
   * Utility to add data to DictionaryData object.
   */
  private void putData(DictionaryData dictData, String key, Object value)
  {
    // A null dictionary or key is ignored. A null value is stored as a single space, so the cell
    // shows blank instead of the key being missing.
    if(dictData == null || key == null)
      return;
    if( value == null ){
      dictData.put(key, " ");
    } else {
      dictData.put(key, value);    
    }
  }

  /**
   * Initialize the object class member data.<br>
   * @param  pageInfo  An wrapper class containing additional info about the pg
   * @param  urlTimeContext  The URL time context (settings, metadata, etc) 
   *         for this page interrogation
   */
  private WebappJ2eeUrlComponentInvocation initData
     (PageInfo pageInfo, WebappTimeContext urlTimeContext)
    throws ServletException, IOException
  {
    if(rootInvocation != null){
	  // Calls getCallTree on the URL parent before the row-limit check and before getHGridData
	  // reads the root's invocations.
	  rootInvocation.getComponent().getURLParent().getCallTree(pageInfo, urlTimeContext);
      if (rootInvocation.getComponent().getURLParent().isCallTreeMaxRows(pageInfo, urlTimeContext))
      {
        // Every branch sets showMaxRowsMessage, so after construction it is never null. The
        // message text is built only in the TRUE branch.
        showMaxRowsMessage = Boolean.TRUE;
        String rowType = WebappStr.getMessage(pageInfo, "COMPONENTS");
        maxRowsMessage = SearchUtil.getMaxRowsExceededMsg(pageInfo.getServletContext(),
                                                          pageInfo.getServletRequest(),
                                                          rowType, false); 
      }
      else
        showMaxRowsMessage = Boolean.FALSE;
    }else {
      showMaxRowsMessage = Boolean.FALSE;
	}
	// Returns the field unchanged, so getHGridData builds the tree from the same root the
	// constructor stored.
	return rootInvocation;
  }

  /**
   * Returns null when the servlet average time was not positive or there was no root invocation.
   */
  public String getServletDetailsLink()
  {  
    return servletDetailsLink; 
  }
  
  public String getJspDetailsLink() 
  { 
    return jspDetailsLink; 
  }
  
  public String getJdbcDetailsLink()
  { 
    return jdbcDetailsLink; 
  }
  
  public String getEjbDetailsLink() 
  { 
    return ejbDetailsLink; 
  }
		
  public String getServletLabel()
  { 
    return servletLabel; 
  }
  
  public String getJspLabel()     
  { 
    return jspLabel; 
  }
  
  public String getJdbcLabel()    
  { 
    return jdbcLabel; 
  }
  
  public String getEjbLabel()     
  { 
    return ejbLabel; 
  }
  
  public String getOtherLabel()   
  { 
    return otherLabel; 
  }
		
  public String getServletChip()  
  { 
    return servletChip; 
  }
  
  public String getJspChip()      
  { 
    return jspChip; 
  }
  
  public String getJdbcChip()     
  { 
    return jdbcChip; 
  }
  
  public String getEjbChip()      
  { 
    return ejbChip; 
  }
  
  public String getOtherChip()    
  { 
    return otherChip; 
  }
		
  /**
   * Holds one row: five series values and a label column.
   */
  public SimpleChartDataSource getUrlResponseBarDataSource()
  { 
    return urlResponseBarDataSource; 
  }
  
  public EmChartImageMapDataSource getUrlResponseBarImageMap()
  { 
    return urlResponseBarImageMap; 
  }
  
  public UINode getBarChartLegend()
  { 
    return barChartLegend; 
  }

  /**
   * An empty node when there was no root invocation; otherwise the root of the tree.
   */
  public DataObject getProcessingDetailsData()
  {
    return processingDetailsData;
  }
  
  public String getProcessingDetailsHeader()
  {
    return processingDetailsHeader;    
  }

  public String getHits()
  {
    return urlHits;
  }

  public String getAvgTime()
  {
    return urlAvgTime;
  }

  public DataObjectList getColumnHeaderData()
  {
    return columnHeaders;
  }
  
  /**
   * TRUE only when the call tree reported its row limit.
   */
  public Boolean getShowMaxRowsMessage()
  {
    return  showMaxRowsMessage;
  }
  /**
   * Null unless getShowMaxRowsMessage returns TRUE.
   */
  public String getMaxRowsMessage()
  {
    return maxRowsMessage;
  }

}
