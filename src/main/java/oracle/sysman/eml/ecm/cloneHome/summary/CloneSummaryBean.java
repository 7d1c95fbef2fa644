package oracle.sysman.eml.ecm.cloneHome.summary;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.IncludedPageHandler;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.cloneHome.util.CloneHomeResourceBundle;
import oracle.sysman.eml.ecm.patch.PatchStageResults;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.eml.ecm.ui.ColumnInfo;
import oracle.sysman.eml.ecm.ui.KeyedDisplayItem;
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.jobs.JobUtil;

import org.apache.log4j.Category;

/**
 * Bean class for the Clone Summary Page
 */
public class CloneSummaryBean extends IncludedPageHandler
{

   // private variables

   private ServletContext       m_context            = null;
   /**
    * Set again on every prepareData and handleEvent call, so the bean always works on the current
    * request.
    */
   private HttpServletRequest   m_request            = null;
   private String               m_consoleServletPath = null;
   private String               m_contextPath        = null;

   private String               m_targetType         = null;
   private Vector               m_sourceHostInfo     = new Vector();

   private String               m_sourceHostName     = null;
   private String               m_sourceHostLoc      = null;
   
   private String               m_sortValue          = null;
   private String               m_sortState          = null;
   /**
    * One-based index of the first row on the table page, kept as the raw request string.
    */
   private String               m_value              = "1";
   private String               m_statusValue        = null;
   private String               m_errMsg             = null;
   private String               m_errHdr             = null;
   private Vector               m_tableResultsData   = new Vector();
   private SimpleDataObjectList m_columnHeaders;
   private SimpleDataObjectList m_stageResultsTable;
   private Boolean              m_renderDBTargets    = Boolean.TRUE;
   private Boolean              m_renderListenerTargets = Boolean.TRUE;
   private ColumnInfo           m_columnInfo         = null;


   // Log4J Category
   private static final Category m_log =
      Category.getInstance(CloneSummaryBean.class);

   public static final String GOTO     = "goto";
   public static final String SORT     = "sort";
   public static final String CLONE_SUMMARY_BEAN = "cloneSummaryBean";

   private ResourceBundle m_patchRB = null;
   private ResourceBundle m_cloneRB = null;
   // Object that holds the column names and its resource bundle info
   // these values should be kept in sync with the resource string 
   // files for CloneSummaryPage
   private static final String[][] m_cloneResultsTableColumns = new String[][]
   {
      { "stageLoc",     CloneHomeResourceBundle.class.getName(), "HDR_LOCHOME",    "no" },
      { "hostName",     CloneHomeResourceBundle.class.getName(), "HDR_HOST",   "no" },
      { "sevStatus",    CloneHomeResourceBundle.class.getName(), "LBL_STATUS",  "no" },
      { "telnetImage",  CloneHomeResourceBundle.class.getName(), "LBL_TELNET",  "no" },
   };

   /**
    * init performs all the neccessary initialisation.
    */
   private void init (
      PageInfo pInfo)
    {
      m_context = pInfo.getServletContext();
      m_request = pInfo.getServletRequest();
      m_consoleServletPath = new StringBuffer()
                                .append(EMServletUtil.getConsoleServletPath(m_context))
                                .append("/")
                                .toString();
      m_contextPath        = new StringBuffer()
                                .append(EMServletUtil.getContextPath(m_context))
                                .append("/")
                                .toString();
      // The bean outlives a request, so the source rows are cleared before getCloneSource adds two
      // new ones.
      m_sourceHostInfo.clear();

      m_patchRB = NLSUtil.getBundle(PatchResourceBundle.class.getName(), m_request);
      m_cloneRB = NLSUtil.getBundle(CloneHomeResourceBundle.class.getName(), m_request);

      // Must run before the table below is built, since it sets m_columnInfo and
      // m_tableResultsData.
      initCloneSummaryData(pInfo);

      // Creating a proxy data objects list to store the table data for the
      // page. 
      m_stageResultsTable =  new SimpleDataObjectList(m_tableResultsData,
                                    m_columnInfo, 10);
      // The headers are read only when the column info was created.
      if(m_stageResultsTable!=null && m_columnInfo!=null){
    	  m_columnHeaders = m_stageResultsTable.getColumnInfo().getColumnDetails(m_request);
      }
   }


   /**
    * prepareData prepares and binds the data values in the bean to be rendered by the object.
    */
   public boolean prepareData(
      PageInfo pInfo)
   {
      init(pInfo);
      // Published so the page can reach the bean under this name.
      m_request.setAttribute(CLONE_SUMMARY_BEAN, this);
      return true;
   }

   /**
    * handleEvent handles the sort and goto events of the page.
    */
   public PageForward handleEvent (
      PageInfo    pInfo,
      PageForward pForward)
   {
      // Only the request state is refreshed here; the data is rebuilt when prepareData next runs.
      m_context         = pInfo.getServletContext();
      m_request         = pInfo.getServletRequest();

      String state      = m_request.getParameter("event");

      if (state != null) {
         if (state.equals(SORT)) {
            handleSort();
         }
         else if (state.equals(GOTO)) {
            handleGoto();
         }
      }

      return pForward;
   }


   public      SimpleDataObjectList getColumnHeaders(){
	      return m_columnHeaders;
   }
   
   /**
    * Helper function used to store the table row's label and associated data
    */
   private DictionaryData getRowData(
      String m_label,
      String m_text)
   {
      // build the data structure
      DictionaryData data = new DictionaryData();
      data.put("label", m_label);
      data.put("text", m_text);
      return data;
   }

   /**
    * getSourceHostInfo retrieves the sourcehost information to be displayed in the page's table at the top of the page.
    */
   public Vector getSourceHostInfo()
   {
      return m_sourceHostInfo;
   }

   /**
    * getStatus retrieves the status of populating the summary results.
    */

   public String getStatus()
   {
      return m_statusValue;
   }

   /**
    * getErrMsg retreives error messages associated with an error that occured in a try catch loop
    */
   public String getErrMsg()
   {
      return m_errMsg;
   }

   /**
    * getErrHdr retreives error headers associated with an error that occured in a try catch loop.
    */
   public String getErrHdr()
   {
      return m_errHdr;
   }

   /**
    * getTableResultsData retrieves the table results data to be displayed in the page's table.
    */
   public SimpleDataObjectList getTableResultsData()
   {
      return m_stageResultsTable;
   }

   /**
    * getRenderDBTargets retrieves a boolean value indicating whether database targets are to be rendered.
    */
   public Boolean getRenderDBTargets()
   {
      return m_renderDBTargets;
   }

   /**
    * getRenderListenerTargets retrieves a boolean value indicating whether listener targets are to be rendered.
    */
   public Boolean getRenderListenerTargets()
   {
      return m_renderListenerTargets;
   }

   /**
    * it sort the DataObjectList on based on sort state and which column we want to sort on.
    * @param datalist - DataObjectList which we want to sort.
    */
   private void doSort(SimpleDataObjectList datalist)
   {

      if (m_sortValue != null) {
         if (m_sortState != null && !m_sortState.trim().equals("")) {
            if (datalist != null) {
               // Any state other than "ascending" sorts in descending order.
               boolean desc = !m_sortState.equals("ascending");
               datalist.sort(m_sortValue, desc);
            }
         }
      }
   }

   /**
    *
    * handleGoto retrieves values from the request, and sets the specific bean variable
    */
   private void handleGoto()
   {
      // Null when the parameter is missing; initCloneSummaryData then keeps its default of 1 when
      // parsing fails.
      m_value = m_request.getParameter("value");
   }

   /**
    * handlesort retrieves sort values from the request, and sets the specific bean variable
    */
   private void handleSort()
   {
      m_sortValue = m_request.getParameter("value");
      m_sortState = m_request.getParameter("state");
      //If the sort value is not null and has a value,
      //reset m_value back to 1 since we want to display the
      //first page and because it could be bigger than the block
      //size (number of result rows)
      if (m_sortValue != null && m_sortValue.trim().length() > 0) {
         m_value = "1";
      }
   }

   /**
    * getCloneSource gets the clone source host and host location based on the job guid and execution guid of the page in question.
    * It populates the class variables: m_sourceHostName, m_sourceHostLoc and m_sourceHostInfo
    */
   private void getCloneSource(
      OracleConnection conn,
      String           jobGUID,
      String           execGUID) throws Throwable
   {

      ArrayList cloneSrcList = PatchStageResults.getCloneSummarySource(conn, jobGUID,
                                                                     execGUID);

      if (cloneSrcList != null && cloneSrcList.size() > 0){
    	  // Every pass reads elements 0 and 1, so only the first two entries are used, whatever
    	  // the list size. If the list is empty the fields keep their earlier values, and two rows
    	  // are still added.
    	  for(int k = 0; k < cloneSrcList.size(); k++ ){
    		  m_sourceHostName = (String)cloneSrcList.get(0);
    		  m_sourceHostLoc  = (String)cloneSrcList.get(1);
    	  }
      }
      

      m_sourceHostInfo.add(getRowData(m_cloneRB.getString("LBL_SRCHOST"),
                                      m_sourceHostName));
      
      m_sourceHostInfo.add(getRowData(m_cloneRB.getString("LBL_SRCLOC"),
                                      m_sourceHostLoc));

   }


   private Vector getTableResults(
      OracleConnection conn,
      String           jobGUID,
      String           execGUID)
      throws Throwable
   {
      ArrayList stageResultsList = new ArrayList();
      Vector    results          = new Vector();
      ArrayList cloneDisplayList = null;     
      int       hostType         = 0;
      int       listenerType     = 0;
      Hashtable hashTable        = null;      
      
		
		cloneDisplayList = PatchStageResults.getCloneSummaryDest(m_patchRB,
				m_request, conn, jobGUID, execGUID);

      // if cloneDisplayList is null or zero, there is noting to display
      if (cloneDisplayList != null && cloneDisplayList.size() > 0) {
         String hostName          = null;
         String stageLoc          = null;
         String stageImage        = null;
         String cloneStatus       = null;
         String healthStatus      = "";


         int max = cloneDisplayList.size();
         for (int i = 0; i < max; i++) {
        	 // Each entry is laid out as host, stage location, image path, status, in that order.
        	 ArrayList entry = (ArrayList)cloneDisplayList.get(i);
             hostName   = (String)entry.get(0);
             stageLoc           = (String)entry.get(1);
             stageImage         = (String)entry.get(2);
             cloneStatus        = (String)entry.get(3);
             healthStatus = "";
             hashTable = new Hashtable();
             hashTable.put("hostName", hostName);
            
             hashTable.put("stageLoc", stageLoc);
            
             if ((stageImage != null) && (stageImage.length() > 0)) {
                 // The image path is joined straight onto m_contextPath, which already ends in
                 // "/".
                 hashTable.put("severityImage", new StringBuffer().append(m_contextPath).append(stageImage).toString());
              }
             
             if (cloneStatus!= null) {
            	 hashTable.put("sevStatus", cloneStatus);
             }

            // telnet link to the host
            String telnetUrl =
               new StringBuffer().append("telnet://").append(hostName).toString();
            hashTable.put("telnetImage", new StringBuffer().append(
               m_contextPath).append("/ecm/images/telnet.gif").toString());
            hashTable.put("telnetDest", telnetUrl);

            KeyedDisplayItem keyItem = new KeyedDisplayItem(hashTable);
            results.addElement(keyItem);
         }
      }
      return results;
   }



   private void initCloneSummaryData(
      PageInfo pInfo)
   {
      // Makes sure a session exists before anything else runs.
      m_request.getSession();

      ConnectionService connectionService = null;
      OracleConnection  conn              = null;
      
      int startIndex                      = 0;
      int blockSize                       = 10;
      int value                           = 1;

      String jobGUID 	         = "";
      String execGUID 	         = "";
      String jobType             = "";

     
      try {
         connectionService = (ConnectionService)ServiceUtil.getService(
            m_context, ConnectionService.class.getName());
         conn = (OracleConnection)connectionService.getConnection(m_request);
         execGUID = JobUtil.getProperty(pInfo, "execId");
         String jobName           = JobUtil.getProperty(pInfo, "jobName");
         jobType           = JobUtil.getProperty(pInfo, "jobType");
         jobGUID           = JobUtil.getProperty(pInfo, "jobId");
         // Looks up the job type only when the page did not pass one, and only when a job id is
         // known.
         if (jobGUID != null && jobType == null) {
           jobType = PatchStageResults.getJobType(conn,jobGUID);    
         }
         getCloneSource(conn, jobGUID, execGUID);

         Vector results = getTableResults(conn, jobGUID, execGUID);
         m_columnInfo  = ColumnInfo.createColumnInfo(m_cloneResultsTableColumns);
         SimpleDataObjectList datalist = new SimpleDataObjectList(results, m_columnInfo,
                                            blockSize);
     
         // Sorted before paging, so each page slices the sorted order.
         this.doSort(datalist);         
         if (results != null && results.size() > 0) {
            try {
               // A value that does not parse keeps value at 1; 1 maps to start index 0.
               value = Integer.parseInt(m_value);

            }
            catch (NumberFormatException e) {
            }
        
            // The value is used as a row index, not a page number: value 11 with block size 10
            // shows rows 11 to 20.
            startIndex = value - 1;
         }
         Vector tmpvector = new Vector();
         int startrow = startIndex;
         int endrow = startIndex + blockSize;
         // Caps the end row at the result count, e.g. 23 results from start 20 give rows 20 to 22.
         endrow = Math.min(endrow, results.size());
         for (int i = startrow; i < endrow; i++) {
            tmpvector.addElement(datalist.getItem(i));
         }

         // Set the table data to be rendered on the page
         m_tableResultsData = tmpvector;

         // Set the request attributes needed for the objects to be used on the page (mid-tier)
         m_request.setAttribute(UIConstants.VALUE_ATTR.getAttributeName(), new Integer(value));
         // These attributes drive the table's navigation: the current one-based value, the rows
         // per page, and the total row count.
         m_request.setAttribute(UIConstants.BLOCK_SIZE_ATTR.getAttributeName(), new Integer(blockSize));
         m_request.setAttribute(UIConstants.MAX_VALUE_ATTR.getAttributeName(), new Integer(results.size()));

     
         m_statusValue = "success";
      }
      catch (Throwable e) {
         // Any failure, even an unchecked one, is logged and reported through status, message and
         // header, and the page still renders.
         m_log.error(e.getMessage(), e);
         m_statusValue = "failure";
         m_errMsg      = new StringBuffer()
                            .append(m_cloneRB.getString("ERRMSG_POPULATESUMMARYRESULTS"))
                            .append(" ")
                            .append(e.getMessage())
                            .toString();
         m_errHdr      = new StringBuffer()
                            .append(m_cloneRB.getString("ERRHDR_POPULATESUMMARYRESULTS"))
                            .append(" ")
                            .append(e.getMessage())
                            .toString();
      }
   }
}
