package oracle.sysman.eml.webapp.e2e.data;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class TraceResultDetails
{
   private static final Category m_log           = Category.getInstance( "console.csm.target" );

   private static final Double             zero                     = new Double(0.0);

   private static final int[]    jdbcColumnTypes                   =
         { 107, 107, 107, 107, 107, 107 };

   private static final int[]    ejbColumnTypes                  =
         { 107, 107, 107, 107, 107, 107 };

   private static final int[]    svltColumnTypes                 =
         { 107, 107, 107, 107, 107, 107, 107 };

   /**
    * Transaction name passed to both constructors and sent as the txnName link parameter;
    * setTxnName replaces it only with a non-empty value, and getShowTxnName hides it when it is
    * null or empty.
    */
   protected String txnName                                  = null;

   /**
    * Set by populateTableData to a DictionaryData mapping "tableDataKey" to the component
    * GenDataObjectList; it stays null if init returned early or never ran, which
    * getColumnHeaderData and getTableData pass on as null.
    */
   private   DataObject      j2eeDetailData                   = null;

   /**
    * Connection table in the same "tableDataKey" shape, built only for TXN_JDBC and URL_JDBC by
    * populateConnTableData.
    */
   private DataObject        connDetailTableData             = null;

   /**
    * Lazily built by getColumnFormats and returned as is on every later call.
    */
   private GenDataObjectList columnFormatsData               = null;
   
   /**
    * Position in traceResults.getURLList() of the URL a URL_* view shows; also written into links
    * for URL views.
    */
   protected  int            urlIndex                        = 0;
   
   /**
    * One of the nine detail type constants 0 to 8 (TXN_*, URL_*, *_DETAIL); it selects the
    * component type code, the columns, the formats and the link parameters.
    */
   protected   int           detailType                      = 0;
   
   protected   TraceResults   traceResults                    = null;
   
   /**
    * Prefix placed before every page path this class builds, e.g. basePath followed by
    * "webapp/e2e/trace/tracedetails".
    */
   protected   String    basePath                            = "";

   private     int[]       columnTypes                         = null;

   /**
    * Localized column headers filled by setupColumnNames: 5 entries for JDBC and EJB types, 6 for
    * servlet/JSP types; sort bounds its column index by this length.
    */
   private     String[]    columnNames                         = null;

   /**
    * Aggregated row data, one J2EECompJDBCEJBData per table row in row order; searched by name and
    * type to merge later references to the same component.
    */
   private     ArrayList   j2eeCompDataList                    = null;

   /**
    * For each table row, the list of every J2EEComponent reference merged into that row; index i
    * matches row i of the table and entry i of j2eeCompDataList.
    */
   private     ArrayList   j2eeCompTableEntryList              = null;
   
   /**
    * For the *_DETAIL types, the references of the one row being drilled into, picked by the
    * second constructor; each reference becomes its own table row.
    */
   private     ArrayList j2eeParentCompList                    = null;
   
   /**
    * Tracedetails URL built on the first call to getComponentsPageDest and reused afterwards.
    */
   protected String        compPageDest                        = null;
   
   /**
    * Link parameters built by init and reused for every row link; setTableRowData writes rowIndex
    * and urlIndex into this same map before each link is built.
    */
   private     HashMap     params                              = null;
   
   /**
    * TXN_DRILLDOWN or URL_DRILLDOWN, sent in links as "txn" or "url" through getDrillDownSrcStr.
    */
   protected  int          drillDownSrc                        = TXN_DRILLDOWN;

   /**
    * Path of the traceNodeStack page; init sets it before populateTableData because
    * setTableRowData builds each row link from it.
    */
   private String          detailPageUrl                       = null;
   
   protected   HttpServletRequest request                      = null;
   
   /**
    * Connection totals filled during init by prepareTxnConnDetails or prepareURLConnDetails; they
    * are only ever added to, never reset.
    */
   private  int            totalNumberOfConns                  = 0;
   
   private  int            numberOfNewConns                    = 0;
   
   private   long          totalConnectionTime                 = 0;
   
   /**
    * Header text from setPageHeader; read back as an empty string when unset.
    */
   private  String         header                               = null;
   
   private      String            tgtName                      = null;
   
   private      String            tgtType                      = null;
   
   /**
    * When true, links carry isNonTgtTxn=true instead of target, type and ctxType.
    */
   private      boolean             isNonTgtTxn                = false;

   /**
    * Detail types: TXN_* aggregate over every URL of the trace, URL_* over the single URL at
    * urlIndex, and *_DETAIL list the references behind one row.
    */
   public static final int TXN_JDBC                            = 0;
   public static final int TXN_EJB                             = 1;
   public static final int TXN_SVLTJSP                         = 2;
   public static final int URL_JDBC                            = 3;
   public static final int URL_EJB                             = 4;
   public static final int URL_SVLTJSP                         = 5;
   public static final int JDBC_DETAIL                         = 6;
   public static final int EJB_DETAIL                          = 7;
   public static final int SVLTJSP_DETAIL                      = 8;
   /**
    * Drilldown sources, kept in drillDownSrc rather than in detailType.
    */
   public static final int TXN_DRILLDOWN                       = 9;
   public static final int URL_DRILLDOWN                       = 10;
   public static final int TABLE_DATA                          = 0;
   public static final int TREE_DATA                           = 1;
   
   /**
    * Derives drillDownSrc from detailType: the three TXN_* types give TXN_DRILLDOWN and every
    * other value, including the *_DETAIL types, gives URL_DRILLDOWN. j2eeParentCompList stays
    * null, so this form yields an empty table for *_DETAIL types.
    */
   public TraceResultDetails(HttpServletRequest request, String inName, TraceResults traceResults, int detailType,  String basePath, int urlIndex)
    throws Exception
   {
      this.request = request;
      this.txnName = inName;
      this.detailType = detailType;
      this.basePath = basePath;
      this.traceResults = traceResults;
      this.urlIndex   = urlIndex;
      
      if(detailType == TXN_JDBC || detailType == TXN_EJB || detailType == TXN_SVLTJSP)
         this.drillDownSrc = TXN_DRILLDOWN;
      else
         this.drillDownSrc = URL_DRILLDOWN;
   }
   
   /**
    * Used for *_DETAIL views: inJ2eeTableEntryList is a list of per-row reference lists, shaped
    * like the result of getJ2EECompTableEntryList, and inURLIndex selects the row whose references
    * become j2eeParentCompList. urlIndex is stored separately for links, and drillDownSrc is taken
    * as given rather than derived.
    */
   public TraceResultDetails(HttpServletRequest request, String inName, TraceResults traceResults, int detailType,  int drillDownSrc, String basePath, 
                             int inURLIndex, ArrayList inJ2eeTableEntryList, int urlIndex)
    throws Exception
   {
      this.request = request;
      this.txnName = inName;
      this.detailType = detailType;
      this.basePath = basePath;
      this.traceResults = traceResults;
      this.drillDownSrc = drillDownSrc;
      this.urlIndex   = urlIndex;
      
      // A null list or an index at or past its size throws Exception; a negative index fails
      // inside ArrayList.get instead.
      if(inJ2eeTableEntryList != null && inJ2eeTableEntryList.size() > inURLIndex)
      {
         j2eeParentCompList = (ArrayList)inJ2eeTableEntryList.get(inURLIndex);
      }
      else
      {
         throw new Exception("Invalid Argumemnt: inJ2eeTableEntryList");
      }
   }
   
   /**
    * Must run after setTargetName, setTargetType and setNonTgtTxn, since it copies those into
    * params, and before sort, getColumnHeaderData and the table getters, which read what it
    * builds. It fills params, sets detailPageUrl, builds the component table and, for TXN_JDBC and
    * URL_JDBC, the connection table.
    */
   public void init()
   {
      params = new HashMap();
      params.put("txnName", this.txnName);
      params.put("ecid", this.traceResults.getECID());
      params.put("drillDownSrc",getDrillDownSrcStr(drillDownSrc));
      
      // Row links from TXN_* and URL_* views point at the matching *_DETAIL view, e.g. URL_EJB
      // gives j2eecomp=ejb_detail; the *_DETAIL types leave compType null, so no j2eecomp key is
      // added.
      String compType = null;
      switch(detailType)
      {
         case TXN_JDBC:
         case URL_JDBC:
              compType = "jdbc_detail";
              break;
         case TXN_EJB:
         case URL_EJB:
              compType = "ejb_detail";
              break;
         case TXN_SVLTJSP:
         case URL_SVLTJSP:
              compType = "svltjsp_detail";
              break;        
      }
      
      if(compType != null)
      {
         params.put("j2eecomp",compType);
      }
      
      if(!this.getNonTgtTxn())
      {
         params.put("target",tgtName);
         params.put("type",tgtType);
         params.put("ctxType", "Web Applications");
      }
      else
      {
         params.put("isNonTgtTxn","true");
      }
      
      // Set before populateTableData, which reads it for each row link.
      this.detailPageUrl = new StringBuffer().append(basePath).append("webapp/e2e/trace/traceNodeStack").toString();
      
      populateTableData();
      
      if(detailType == TXN_JDBC || detailType == URL_JDBC)
      this.populateConnTableData();
   }
   
   /**
    * Builds one row per distinct data source and schema pair: TXN_JDBC merges the connections of
    * every URL, URL_JDBC only the URL at urlIndex. Rows are gathered as String[4] {data source,
    * schema, new connection count, total connection time} by populateUrlConnDetails and copied
    * into DictionaryData rows under keys in the same order as getConnTableColHeaders and
    * getConnTableColFormats.
    */
   private void populateConnTableData()
   {
      ArrayList urlList = this.traceResults.getURLList();
      ArrayList tableList = new ArrayList();
      
      if(this.detailType == TXN_JDBC)
      {
        if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Number Of URLs ").append(urlList.size()).toString());        
        
        for(int idx = 0; idx < urlList.size(); idx++)
        {
           populateUrlConnDetails((URLDataItem)urlList.get(idx), tableList);
        }
      }
      else
      {
        // URL_JDBC reads only the URL at urlIndex; an index outside the list throws from
        // ArrayList.get.
        populateUrlConnDetails((URLDataItem)urlList.get(this.urlIndex), tableList);
      }
      
      GenDataObjectList genList = new GenDataObjectList(false);
      
      for(int idx = 0; idx < tableList.size(); idx++)
      {
         String[] rowItems = (String[])tableList.get(idx);
         // Only four-element rows are copied, the shape populateUrlConnDetails creates; a null
         // schema reaches the table as an empty string through putData.
         if(rowItems != null && rowItems.length == 4)
         {
            DictionaryData dd = new DictionaryData();
            putData(dd,"connDataSourceKey", rowItems[0]); 
            putData(dd,"schemaKey",rowItems[1]);
            putData(dd,"newConnKey",rowItems[2]);
            putData(dd,"connTimeKey",rowItems[3]);
            if(m_log.isDebugEnabled()) 
            {
              m_log.debug("Adding row details to the table");
              m_log.debug(new StringBuffer().append(rowItems[0]).append(",")
                                      .append(rowItems[1]).append(",")
                                      .append(rowItems[2]).append(",")
                                      .append(rowItems[3]).toString());
            }
            genList.addItem(dd);              
         }
      }
      
      this.connDetailTableData = new DictionaryData("tableDataKey", genList);    
    }
   
   /**
    * Null until init has run for TXN_JDBC or URL_JDBC; returns the same object as
    * getConnTableDataKey.
    */
   public DataObject getConnTableData()
   {
      return this.connDetailTableData;
   }
   
   /**
    * Merges this URL's JDBC connection references into tableData in place. A reference with a null
    * data source is skipped, one matching an existing row's data source and schema updates that
    * row, and any other starts a new row; only a positive connection time counts as a new
    * connection. E.g. references (A, S, 30), (A, S, 0), (A, S, 20) give one row {A, S, "2", "50"}:
    * the first creates {A, S, "1", "30"}, the second matches but adds nothing, the third adds 1
    * and 20.
    */
   private void populateUrlConnDetails(URLDataItem urlData,  ArrayList tableData)
   {
     if(urlData == null || tableData == null) return;
     
     // component type 4: JDBC connections
     ArrayList j2eeList = urlData.getJ2EEComponentList(4);
     
     if(j2eeList == null) 
       return;
     
     boolean found = false;
     long connTime = 0;
     
     if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Numbner of Connections for this URL ").append(j2eeList.size()).toString());
     
     for(int idx = 0; idx < j2eeList.size(); idx++)
     {
       // Each entry is a list of references to one connection; a null entry is skipped.
       ArrayList connRefList = (ArrayList)j2eeList.get(idx);
       if(connRefList == null) 
         continue;
       
       if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Number of J2EEConnection references ").append(connRefList.size()).toString());
       
       for(int i = 0; i < connRefList.size(); i++)
       {
         JDBCConnection conn = (JDBCConnection)connRefList.get(i);
         String dataSrc = conn.getDataSource();
         String schema = conn.getConnSchema();
         
         if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("DataSource ").append(dataSrc).toString());    
         if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Schema ").append(schema).toString());            
         
         if(dataSrc != null)
         {
            if(tableData == null)
             tableData = new ArrayList();
            
            found = false;
            
            if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Unique Connections ").append(tableData.size()).toString());  
            
            for(int idx1 = 0; idx1 < tableData.size(); idx1++)
            {
               String[] rowItems = (String[])tableData.get(idx1);
               if(rowItems != null && rowItems.length == 4)
               {
                 if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Row DS ").append(rowItems[0]).append(", schema ").append(rowItems[1]).toString());
                 // A connection with no schema matches only a row that also has no schema.
                 if(dataSrc.equals(rowItems[0]) && (schema == null ? rowItems[1] == null : schema.equals(rowItems[1])))
                 {
                   found = true;
                   if(m_log.isDebugEnabled()) m_log.debug("This Connection found ");
                   
                   connTime = conn.getConnectionTime();
                   if(connTime > 0)
                   {
                     if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("New Connection ").append(connTime).toString());
                     
                     // Counts and times are kept as decimal strings and reparsed on each update.
                     rowItems[3] = Long.toString(Long.parseLong(rowItems[3]) + connTime);
                                        
                     int newConnCount = Integer.parseInt(rowItems[2]);
                     newConnCount++;
                     rowItems[2] = Integer.toString(newConnCount);                     
                   }
                   
                   // Rows are unique per pair, so the search stops at the first match.
                   break;
                 }
               }
            }
            
            if(!found)
            {
              // A first reference with no positive time still creates a row, with count and time
              // both "0".
              String[] rowItems = new String[4];
              rowItems[0] = dataSrc;
              rowItems[1] = schema;
              connTime = conn.getConnectionTime();
              if(connTime > 0)
              {
                rowItems[2] =  Integer.toString(1);
                rowItems[3] =  Long.toString(connTime);
                if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("New Connection ").append(connTime).toString());
              } 
              else
              {
                rowItems[2] = Integer.toString(0);
                rowItems[3] = Integer.toString(0);
              }
              
              // add this connection to the list
              if(m_log.isDebugEnabled()) m_log.debug("Adding the connection to the unique conn list ");
              tableData.add(rowItems);
            }
         }
       }
     }      

    }
   
   /**
    * Same URL as getComponentsPageDest.
    */
   public String getComponentsTableDest()
   { 
     return getComponentsPageDest();
   }
   
   /**
    * Parameters for the tracedetails page: the detail type is sent as its string id from
    * getTxnPlayBackDetailType, e.g. URL_EJB as url_ejb. urlIndex is added for URL_* types or
    * whenever drillDownSrc is URL_DRILLDOWN, so a *_DETAIL view reached from a URL view keeps its
    * URL. Target fields or the non-target flag follow the same rule as in init.
    */
   protected HashMap getTraceDetailPageParams()
   {
      HashMap params = new HashMap();
      params.put("txnName", this.txnName);
      params.put("ecid", this.traceResults.getECID());
      params.put("j2eecomp",getTxnPlayBackDetailType(detailType));
      if(this.detailType == URL_JDBC || this.detailType == URL_EJB 
                              || detailType == URL_SVLTJSP || drillDownSrc == URL_DRILLDOWN)
        params.put("urlIndex", Integer.toString(this.urlIndex));
      params.put("drillDownSrc", getDrillDownSrcStr(drillDownSrc));
      
      if(!this.getNonTgtTxn())
      {
         params.put("target",tgtName);
         params.put("type",tgtType);
         params.put("ctxType", "Web Applications");
      }
      else
      {
         params.put("isNonTgtTxn","true");
      }
      
      return params;
   }
   
   /**
    * Built once and cached; later changes to the target, the name or the flags do not alter the
    * returned URL.
    */
   public String getComponentsPageDest()
   { 
     if(this.compPageDest == null)
     {
        HashMap params = this.getTraceDetailPageParams();
        compPageDest =  URLUtil.getDestination(new StringBuffer().append(basePath).append("webapp/e2e/trace/tracedetails").toString(),params);
        if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Trace Detail Page URL ").append(compPageDest).toString());        
     }

     return compPageDest;
   }
   
   public String getJ2eeCompIdx()
   { 
     return "";
   }

   /**
    * Sorts the component table by a column index given as text. An unparsable index becomes -1
    * and, like columns 0 and 1 or any index at or past the column count, returns without sorting;
    * for the five JDBC columns only 2, 3 and 4 sort. Needs init to have run, as it reads
    * columnNames and j2eeDetailData.
    */
   public void sort(String colIndexStr, String isCurAsc)
   {
      if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Inside sort, colIndexStr=")
            .append(colIndexStr).append(", currSortState=").append(isCurAsc).toString());
      int colIndex = -1;
      try{colIndex = Integer.parseInt(colIndexStr);}
      catch(Exception e){}
      if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("colIndex = ").append(colIndex).toString());
      
      if( colIndex < 2 || colIndex >= this.columnNames.length )
        return;

      if(m_log.isDebugEnabled()) m_log.debug("Retrieving table data");
      GenDataObjectList tableData = (GenDataObjectList)this.j2eeDetailData.selectValue(null,  "tableDataKey");
      boolean ascending = TraceResultsOverview.getIsAscendingRequired(isCurAsc);
      
      if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Sorting ColIndex=").append(colIndex)
            .append(", Ascending = ").append(ascending).toString());
      tableData.sort(colIndex,ascending);
      
   }

   /**
    * Attaches column labels and comparators to the table before rows are added. Columns 0 and 1
    * (name and count) get no comparator, and each column from 2 on gets a ResponseTimeComparator
    * keyed by getColumnKey, so column 3 of an EJB table is keyed compTimeKey. Returns without
    * change on a null table.
    */
   private void populateColHeaderData(GenDataObjectList tableData)
   {
      if(tableData == null)
        return;
      
      // columnNames is filled here because its length sets how many ColumnInfo entries are made.
      setupColumnNames();
      
      ColumnInfo[] colInfo = new ColumnInfo[this.columnNames.length];
      
      if(m_log.isDebugEnabled())  m_log.debug(new StringBuffer().append("Number of columns ").append(this.columnNames.length).toString());
      
      for(int i = 0; i < this.columnNames.length; i++)
      {
         if(m_log.isDebugEnabled())  m_log.debug(new StringBuffer().append("column index ").append(i).toString());
         
         String key = getColumnKey(i);
         if( i >= 2 )
         {
            if(m_log.isDebugEnabled())  m_log.debug(new StringBuffer().append("Setting sortable for column ").append(i).append(", Key = ").append(key).toString());
            
            colInfo[i] = new ColumnInfo(this.columnNames[i], new ResponseTimeComparator(key), false);
            
            if(m_log.isDebugEnabled())  m_log.debug(new StringBuffer().append("ResponseTimeComparator.Key = ")
                                                .append(((ResponseTimeComparator)colInfo[i].comparator).getKey()).toString());
         }
         else
         {
            colInfo[i] = new ColumnInfo(this.columnNames[i], null, false);
            if(m_log.isDebugEnabled())  m_log.debug("Setting Non sortable column ");
         }
      }
      
      if(m_log.isDebugEnabled())  m_log.debug("Setting ColumnInfo");
      if(m_log.isDebugEnabled())  
      {
         for(int i = 0; i < colInfo.length; i++)
         {
            m_log.debug(new StringBuffer().append("Column Index = ").append(i).toString());   
            m_log.debug(new StringBuffer().append("Name = ").append(colInfo[i].label).toString());    
            if(colInfo[i].comparator != null)
              m_log.debug(new StringBuffer().append("Key = ").append(((ResponseTimeComparator)colInfo[i].comparator).getKey()).toString()); 
            else
              m_log.debug("Comparator NULL");
         }
      }
      
      tableData.setColumnInfo(colInfo);
   }
   
   
   /**
    * Formats for the four connection columns in row order: data source and schema as text, new
    * connection count and total time as numbers; only the data source column carries
    * cellNoWrapFormat.
    */
   public  DataObjectList getConnTableColFormats()
   {
     GenDataObjectList genList = new GenDataObjectList(false);
     
     DictionaryData dd = new DictionaryData(); 
     dd.put("columnDataFormat","textFormat");
     dd.put("cellNoWrapFormat","false");
     genList.addItem(dd);
     
     dd = new DictionaryData(); 
     dd.put("columnDataFormat","textFormat");
     genList.addItem(dd);
     
     dd = new DictionaryData(); 
     dd.put("columnDataFormat","numberFormat");
     genList.addItem(dd);
     
     dd = new DictionaryData(); 
     dd.put("columnDataFormat","numberFormat");
     genList.addItem(dd);    
    
     return genList;   
     
   }
   
   /**
    * Localized headers for the same four connection columns, in the order of the keys used by
    * populateConnTableData.
    */
   public  DataObjectList getConnTableColHeaders()
   {
     GenDataObjectList genList = new GenDataObjectList(false);
     
     DictionaryData dd = new DictionaryData(); 
     String key = WebappStr.getMessage(request, "DATASOURCE_HDR");
     dd.put("cellNoWrapFormat","false");
     dd.put("text",key);
     genList.addItem(dd);
     
     dd = new DictionaryData(); 
     key = WebappStr.getMessage(request, "SCHEMA_HDR");
     dd.put("text",key);
     genList.addItem(dd);
     
     dd = new DictionaryData(); 
     key = WebappStr.getMessage( request, "NUM_NEW_CONN_HEADER");
     dd.put("text",key);
     genList.addItem(dd);     
     
     dd = new DictionaryData(); 
     key = WebappStr.getMessage( request, "TOTAL_CONN_TIME");
     dd.put("text",key);
     genList.addItem(dd);  
    
     return genList;
     
   }  
   
   public DataObject getConnTableDataKey()
   {
     return this.connDetailTableData; 
   }
 
   /**
    * Column header data comes from the ColumnInfo that populateColHeaderData attached to the
    * table; null when no table was built.
    */
   public DataObjectList getColumnHeaderData()
   {
      if(m_log.isDebugEnabled()) m_log.debug("Inside getColumnHeaderData ");
      
      if(this.j2eeDetailData != null)
      {
         if(m_log.isDebugEnabled()) m_log.debug("j2eeDetailData is not null, returning column header data");
         GenDataObjectList tableData = (GenDataObjectList)j2eeDetailData.selectValue(null, "tableDataKey");  
         if(m_log.isDebugEnabled()) m_log.debug("Returning column headers");
         return tableData.getColumnData();
      }
      else
      {
         if(m_log.isDebugEnabled()) m_log.debug("Returning Null column headers");
         return null;
      }
   }  
   
   /**
    * Maps a table column to the row key its comparator sorts on, by detail type family; column
    * indexes with no case fall back to totalTimeKey. E.g. servlet/JSP column 5 gives jdbcTimeKey,
    * while JDBC column 5 reaches the default and gives totalTimeKey.
    */
   private String getColumnKey(int colIndex)
   {
      if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Inside getColumnKey. colIndex=").append(colIndex)
                                           .append(", detailType=").append(detailType).toString());
      
      if(this.detailType == TXN_JDBC || this.detailType == URL_JDBC || this.detailType == JDBC_DETAIL)
      {
        switch(colIndex)
        {
           case 2:
                return "totalTimeKey";
           case 3:
                return "execTimeKey";
           case 4:
                return "fetchTimeKey";
           default:        
                return "totalTimeKey";
         }
      }
      else if(this.detailType == TXN_EJB || this.detailType == URL_EJB || this.detailType == EJB_DETAIL)
      {
        switch(colIndex)
        {
           case 2:
                return "totalTimeKey";
           case 3:
                return "compTimeKey";
           case 4:
                return "jdbcTimeKey";
           default:              
                return "totalTimeKey";
         }
      }
      else if(detailType == TXN_SVLTJSP || detailType == URL_SVLTJSP || this.detailType == SVLTJSP_DETAIL)
      {
        // No default case here: unmatched columns reach the final return.
        switch(colIndex)
        {
           case 2:
                return "totalTimeKey";
           case 3:
                return "compTimeKey";
           case 4:
                return "ejbTimeKey";
           case 5:
                return "jdbcTimeKey";
         }
      }
      
      return "totalTimeKey";
   }
   
   /**
    * Column formats in column order, built once. The first column is numeric for *_DETAIL types,
    * whose name column holds 1-based row numbers, and text otherwise. Four numeric columns follow,
    * and servlet/JSP types get a sixth, matching the 5 or 6 names from setupColumnNames.
    */
   public DataObjectList getColumnFormats()
   {
      if(m_log.isDebugEnabled()) m_log.debug("Inside getColumnFormats");
      
      if(this.columnFormatsData == null)
      {
         this.columnFormatsData = new GenDataObjectList(false);
         DictionaryData colFormat = new DictionaryData();
         if(detailType == JDBC_DETAIL || detailType == EJB_DETAIL || detailType == SVLTJSP_DETAIL)
         {
           colFormat.put("columnDataFormat","numberFormat");
         }
         else
         {
           colFormat.put("columnDataFormat","textFormat");
         }
         this.columnFormatsData.addItem(colFormat);

         colFormat = new DictionaryData();
         colFormat.put("columnDataFormat","numberFormat");
         this.columnFormatsData.addItem(colFormat);

         colFormat = new DictionaryData();
         colFormat.put("columnDataFormat","numberFormat");
         this.columnFormatsData.addItem(colFormat);
         
         colFormat = new DictionaryData();
         colFormat.put("columnDataFormat","numberFormat");
         this.columnFormatsData.addItem(colFormat);
         
         colFormat = new DictionaryData();
         colFormat.put("columnDataFormat","numberFormat");
         this.columnFormatsData.addItem(colFormat);
         
         if(detailType == SVLTJSP_DETAIL || detailType == TXN_SVLTJSP || detailType == URL_SVLTJSP)
         {
           colFormat = new DictionaryData();
           colFormat.put("columnDataFormat","numberFormat");
           this.columnFormatsData.addItem(colFormat);           
         }
      }
      
      return this.columnFormatsData;
    }

   
   /**
    * Fills columnNames with localized headers per family: name column, count, total time, then the
    * family's own time columns (SQL execute and fetch; component and JDBC; component, EJB and
    * JDBC). The first header is the call stack label for *_DETAIL types. Any other detailType
    * leaves columnNames unchanged.
    */
   private void setupColumnNames()
   {
      if(detailType == TXN_JDBC || detailType == URL_JDBC || detailType == JDBC_DETAIL)
      {
        int index = 0;
        this.columnNames =  new String[5];
        if(detailType == JDBC_DETAIL)
        {
          this.columnNames[index] = WebappStr.getMessage(request, "CALL_STACK_HDR");
        }
        else   
        {
          this.columnNames[index] = WebappStr.getMessage(request, "SQL_HDR");
        }
        index++;
        this.columnNames[index] = WebappStr.getMessage(request, "COUNT_HDR");
        index++;            
        this.columnNames[index] = WebappStr.getMessage(request, "TOTAL_TIME_HDR");  
        index++;              
        this.columnNames[index] = WebappStr.getMessage(request, "SQL_EXEC_TIME_HDR");
        index++;
        this.columnNames[index] = WebappStr.getMessage(request, "SQL_FETCH_TIME_HDR");
      }
      else if(detailType == TXN_EJB || detailType == URL_EJB || detailType == EJB_DETAIL)
      {
        int index = 0;
        this.columnNames =  new String[5];
        if(detailType == EJB_DETAIL)
        {
          this.columnNames[index] = WebappStr.getMessage(request, "CALL_STACK_HDR");
        }
        else   
        {
          this.columnNames[index] = WebappStr.getMessage(request, "EJB_METHOD_HDR");
        }
        index++;
        this.columnNames[index] = WebappStr.getMessage(request, "COUNT_HDR");
        index++;            
        this.columnNames[index] = WebappStr.getMessage(request, "TOTAL_TIME_HDR");  
        index++;              
        this.columnNames[index] = WebappStr.getMessage(request, "COMPONENT_TIME_HDR");
        index++;
        this.columnNames[index] = WebappStr.getMessage(request, "JDBC_TIME_HDR"); 
      }
      else if(detailType == TXN_SVLTJSP || detailType == URL_SVLTJSP || detailType == SVLTJSP_DETAIL)
      {
        int index = 0;
        this.columnNames =  new String[6];
        if(detailType == SVLTJSP_DETAIL)
        {
          this.columnNames[index] = WebappStr.getMessage(request, "CALL_STACK_HDR");
        }
        else   
        {
          this.columnNames[index] = WebappStr.getMessage(request, "SVLTJSP_HDR");
        }
        index++;
        this.columnNames[index] = WebappStr.getMessage(request, "COUNT_HDR");
        index++;
        this.columnNames[index] = WebappStr.getMessage(request, "TOTAL_TIME_HDR"); 
        index++;
        this.columnNames[index] = WebappStr.getMessage(request, "COMPONENT_TIME_HDR");
        index++;
        this.columnNames[index] = WebappStr.getMessage(request, "EJB_TIME_HDR");              
        index++;
        this.columnNames[index] = WebappStr.getMessage(request, "JDBC_TIME_HDR"); 
      }           
   }
   
   /**
    * Builds the component table for the current detailType and stores it in j2eeDetailData, with
    * column headers attached first. TXN_* types merge the rows of every URL in list order into one
    * table and, for TXN_JDBC, compute connection totals across URLs. URL_* types and any
    * unrecognised value use only the URL at urlIndex, and *_DETAIL types add one row per reference
    * in j2eeParentCompList.
    */
   private void populateTableData()
   {
      ArrayList urlList = null;
      URLDataItem tmpItem = null;      
      GenDataObjectList tableData = new GenDataObjectList(false);
      
      populateColHeaderData(tableData);
      
      switch(detailType)
      {
        case TXN_JDBC:
        case TXN_EJB:
        case TXN_SVLTJSP:  
              urlList = traceResults.getURLList();
              // An absent or empty URL list returns before j2eeDetailData is set, so it stays null
              // and getTableData and getColumnHeaderData return null.
              if(urlList == null || urlList.size() == 0) return;
              for(int idx = 0; idx < urlList.size(); idx++)
              {
                 if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Copmuting the data for url ").append(idx).toString());
                 // Reads each URL by its list position. urlIndex stays as given at construction.
                 tmpItem = (URLDataItem)traceResults.getURLList().get(idx);
                 populateTableData(tmpItem,tableData);
              }           
              // Here totalNumberOfConns counts distinct connection names per JVM across all URLs,
              // unlike the per-entry count of prepareURLConnDetails.
              if(detailType == TXN_JDBC)
                prepareTxnConnDetails(urlList);
              break;
        case URL_JDBC:
        case URL_EJB:
        case URL_SVLTJSP:
        // The default label sits with the URL cases, so an unknown detailType reads the URL at
        // urlIndex.
        default:
              tmpItem = (URLDataItem)traceResults.getURLList().get(this.urlIndex);
              populateTableData(tmpItem,tableData);
              if(detailType == URL_JDBC)
                prepareURLConnDetails(tmpItem); 
              break;   
        case JDBC_DETAIL:
        case EJB_DETAIL:
        case SVLTJSP_DETAIL:
             if(j2eeParentCompList != null && j2eeParentCompList.size() > 0)
             {
               if(m_log.isDebugEnabled()) m_log.debug("Populating table with references ");
               populateTableWithRefList(tableData);
             }
             break;             
      }      
      
      this.j2eeDetailData = new DictionaryData("tableDataKey" ,tableData);
    }
   
   /**
    * Picks this URL's component list by the type code for detailType and merges it into tableData;
    * any other detailType uses the JDBC statement list.
    */
   private void populateTableData(URLDataItem tmpItem, GenDataObjectList tableData)
   {
      if(m_log.isDebugEnabled()) m_log.debug("Populating data ");
      
      if(tmpItem == null || tableData == null)
        return;
      
      // component type codes: 5 JDBC statement, 2 EJB, 1 servlet/JSP
      ArrayList j2eeList = null;
      switch(this.detailType)
      {
        case  TXN_JDBC:
        case  URL_JDBC:
              j2eeList = tmpItem.getJ2EEComponentList(5);
              break;
        case  TXN_EJB:
        case  URL_EJB:
              j2eeList = tmpItem.getJ2EEComponentList(2);
              break;           
        case TXN_SVLTJSP:
        case URL_SVLTJSP:
             j2eeList = tmpItem.getJ2EEComponentList(1);        
             break;
        default:
              j2eeList = tmpItem.getJ2EEComponentList(5);        
      } 
      
      populateTableWithList(j2eeList, tableData);
   }
   
   /**
    * Each reference becomes its own new row, with its list position as row index, so row 0 is
    * labelled "1" by setTableRowData.
    */
   private void populateTableWithRefList(GenDataObjectList tableData)
   {
     if(j2eeParentCompList == null || tableData == null)
       return;
     
     for(int idx = 0; idx < j2eeParentCompList.size(); idx++)
     {
       setTableRowData(getJ2EEComponentDataObj((J2EEComponent)j2eeParentCompList.get(idx)),tableData,null,idx);
     }
   }  
   
   /**
    * Converts one reference into row data. Count, total time and pure node time are copied; then
    * JDBC_DETAIL adds SQL execute and fetch time for statement references (type code 5), and other
    * types add EJB and JDBC time. addCount runs first because addTotalTime and addPureNodeTime
    * divide by the count. Returns null for a null component, which setTableRowData then skips.
    */
   private J2EECompJDBCEJBData getJ2EEComponentDataObj(J2EEComponent j2eeComp)
   {
      if(j2eeComp == null)
        return null;
   
      J2EECompJDBCEJBData j2eeCompData = new J2EECompJDBCEJBData(j2eeComp.getName(),j2eeComp.getTypeString());
         
      j2eeCompData.addCount(j2eeComp.getCount());
      j2eeCompData.addTotalTime(j2eeComp.getTotalTime());
      j2eeCompData.addPureNodeTime(j2eeComp.getPureNodeTime()); 
      if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("J2EEComponent count ").append(j2eeComp.getCount()).toString());                                 
      
      if(this.detailType == JDBC_DETAIL)
      {
        if(m_log.isDebugEnabled()) m_log.debug("Populating the JDBC data ");
        if( J2EEComponent.getType(j2eeComp.getTypeString()) == 5)
        {
          JDBCStatement jdbc = (JDBCStatement)j2eeComp;
          j2eeCompData.addExecuteTime(jdbc.getTotalSQLTime());
          j2eeCompData.addFetchTime(jdbc.getTotalFetchTime());          
          if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Execute Time ").append(j2eeCompData.getExecuteTime()).toString());     
          if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Fetch Time ").append(j2eeCompData.getFetchTime()).toString());     
        }
      }
      else
       updateJDBCEJBTime(j2eeCompData,j2eeComp);  
      
      return j2eeCompData;
   }

   /**
    * Merges component references into tableData. Each entry of j2eeList is a list of references
    * whose first element supplies the name and type; entries whose first reference is outside
    * detailType's family are skipped, and the rest are matched against existing rows by trimmed
    * name and type string. A miss appends a new row data object, a new reference list and, through
    * setTableRowData, a table row, so the three lists keep one index per component. Every
    * reference in the entry is then added to the row's reference list and statistics.
    */
   private void populateTableWithList(ArrayList j2eeList, GenDataObjectList tableData )
   {
      if(j2eeList == null || j2eeList.size() == 0 || tableData == null)
        return;
      
      if(m_log.isDebugEnabled()) m_log.debug("Populating data with the list");  
      if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("List size = ").append(j2eeList.size()).toString());
      
      ArrayList tmpCompList = null;     
      J2EEComponent j2eeComp = null;
      J2EECompJDBCEJBData j2eeCompData = null;
      boolean compFound = false; 
      int row = 0;
     
      for(int idx = 0; idx < j2eeList.size(); idx++)
      {
         tmpCompList = (ArrayList)j2eeList.get(idx);
         // Null or empty entries have no first reference to take a name from, so they are skipped.
         if(tmpCompList == null || tmpCompList.size() <= 0)
           continue;
         
         j2eeComp = (J2EEComponent)tmpCompList.get(0);
         
         if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Name = ").append(j2eeComp.getName()).toString());
         
         if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Type = ").append(j2eeComp.getTypeString()).toString());
         
         boolean isDetailComp = isDetailTypeNode(J2EEComponent.getType(j2eeComp.getTypeString()));
         if(!isDetailComp)
         {
           if(m_log.isDebugEnabled()) m_log.debug("found a non JDBCStatement type component, skipping..");
           continue;
         }
         
         j2eeCompData = null;
         compFound = false;
         if(j2eeCompDataList != null && j2eeCompDataList.size() > 0)
         {
           if(m_log.isDebugEnabled()) m_log.debug("Searching for the item in the table ");
           for(int i = 0; i < j2eeCompDataList.size(); i++)
           {
             j2eeCompData = (J2EECompJDBCEJBData)j2eeCompDataList.get(i);
             if(j2eeCompData.isEqual(j2eeComp.getName().trim(), j2eeComp.getTypeString()))
             {
               if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Item found in the row =").append(i).toString());
               compFound = true;
               row = i;
               break;
             }
           }
         }

         if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Computing row data for row = ").append(row).toString());
         
         ArrayList rowRefList = null;
         
         // first reference for this row
         if(!compFound)
         {
            if(m_log.isDebugEnabled()) m_log.debug("Item does not exist in table, creating new one ");
            j2eeCompData = new J2EECompJDBCEJBData(j2eeComp.getName(),j2eeComp.getTypeString());
            
            if(j2eeCompDataList == null)
              j2eeCompDataList = new ArrayList();
            
            j2eeCompDataList.add(j2eeCompData);
            // The new row's index is the table length before setTableRowData appends, which equals
            // the size of j2eeCompTableEntryList since both grow together, so add(row, ...)
            // appends at the end.
            row = tableData.getLength();
            if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Row Index ").append(row).toString());
            
            rowRefList = new ArrayList();
            if(j2eeCompTableEntryList == null)
             j2eeCompTableEntryList = new ArrayList();
            j2eeCompTableEntryList.add(row,rowRefList);
         }
         else
         {
            // row was set by the search, and the same index reaches this component's reference
            // list.
            rowRefList =  (ArrayList)j2eeCompTableEntryList.get(row);
            if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Exisitng Row ").append(row).toString());
         }
         
         if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Number of references ").append(tmpCompList.size()).toString());
        
         // update statsitics for the table row
         for(int i = 0; i < tmpCompList.size(); i++)
         {
            if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Reference Element ").append(i).toString());
           
            j2eeComp = (J2EEComponent)tmpCompList.get(i);
            rowRefList.add(j2eeComp);
            
            if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("J2EEComponent Ref count ").append(j2eeComp.getCount()).toString());
            // Count is added before the times because addTotalTime and addPureNodeTime divide the
            // running total by the count.
            j2eeCompData.addCount(j2eeComp.getCount());
            j2eeCompData.addTotalTime(j2eeComp.getTotalTime());
                                  
            if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("TableRowitem count ").append(j2eeCompData.getCount()).toString());
            
            // For JDBC views a statement adds execute and fetch time, and any other type adds its
            // pure node time instead; non-JDBC views add pure node time plus EJB and JDBC time.
            if(this.detailType == TXN_JDBC || this.detailType == URL_JDBC) 
            {
              if(m_log.isDebugEnabled()) m_log.debug("Populating the JDBC data ");
              if( J2EEComponent.getType(j2eeComp.getTypeString()) == 5)
              {
                JDBCStatement jdbc = (JDBCStatement)j2eeComp;
                j2eeCompData.addExecuteTime(jdbc.getTotalSQLTime());
                j2eeCompData.addFetchTime(jdbc.getTotalFetchTime());
                if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Execute Time = ").append(j2eeCompData.getExecuteTime()).toString());
                if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Fetch Time = ").append(j2eeCompData.getFetchTime()).toString());
              }
              else
              {
                j2eeCompData.addPureNodeTime(j2eeComp.getPureNodeTime());
              }
            } 
            else
            {
              j2eeCompData.addPureNodeTime(j2eeComp.getPureNodeTime()); 
              updateJDBCEJBTime(j2eeCompData,j2eeComp);
            }   
         }
                 
         if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Number of references for row ").append(row)
                                               .append(" are ").append(((ArrayList)j2eeCompTableEntryList.get(row)).size()).toString());
         // update the table data 
         if(compFound)
         {
           if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Setting the row data for the existing row ").append(row).toString());
          
           GenDataObjectList genList = tableData;
           DictionaryData dd = (DictionaryData)genList.getActualItem(row);
           setTableRowData(j2eeCompData,tableData,dd, row);
         }
         else
         { 
           if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Setting the row data for the new row ").append(row).toString());
           
           setTableRowData(j2eeCompData,tableData,null,row);
         }
         
      }
   }
   
   /**
    * Writes one row's values into dd, creating and appending a new row when dd is null; returns
    * without adding anything on null data or table. Count and total time are always set. TXN_* and
    * URL_* rows get the component name, or for JDBC the SQL text traceResults returns for that
    * name when it is non-empty, plus a link to detailPageUrl; *_DETAIL rows get row+1 as their
    * name. The time columns depend on the family.
    */
   private void setTableRowData(J2EECompJDBCEJBData j2eeCompData, GenDataObjectList tableData, DictionaryData dd, int row)
   {
      if(j2eeCompData == null || tableData == null)
        return;
      
      boolean isNewRow = false;
      
      if(dd == null)
      {
        if(m_log.isDebugEnabled()) m_log.debug("Creating a new row item");
        dd =  new DictionaryData();
        isNewRow = true;
      }
      else
      {
         if(m_log.isDebugEnabled()) m_log.debug("Updating an existing row item");

      }
      
      putData(dd, "countKey",  Integer.toString(j2eeCompData.getCount()));
      putData(dd, "totalTimeKey", Long.toString(j2eeCompData.getTotalTime()));
      
      if(this.detailType != JDBC_DETAIL && this.detailType != EJB_DETAIL && this.detailType != SVLTJSP_DETAIL)
      {
        String compName = j2eeCompData.getName().trim();
        if(this.detailType == URL_JDBC || this.detailType == TXN_JDBC)
        {
          // for this data set get transalted name
          String translatedName = traceResults.getSQLStmt(j2eeCompData.getName());
          if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("SQL noun ").append(j2eeCompData.getName()).append(", statement =").append(translatedName).toString());
          if(translatedName != null && translatedName.length() > 0)
            compName = translatedName;
        }
      
        putData(dd, "compNameKey", compName);
         
         
        // setup the link 
        params.put("rowIndex",Integer.toString(row));
        if(this.detailType == URL_JDBC || this.detailType == URL_EJB || this.detailType == URL_SVLTJSP)
            params.put("urlIndex", Integer.toString(this.urlIndex));
        
        // Builds the row link from detailPageUrl and params, which for row 3 of a TXN_JDBC table
        // hold rowIndex=3 and j2eecomp=jdbc_detail.
        String compDetailDest = URLUtil.getDestination(this.detailPageUrl, params);
        putData(dd, "compDestKey", compDetailDest);
      }
      else
      {
        putData(dd, "compNameKey", Integer.toString(row+1));
      }
      
      
      
      if(detailType == TXN_JDBC || detailType == URL_JDBC || detailType == JDBC_DETAIL)
      {
         if(m_log.isDebugEnabled()) m_log.debug("Populating the JDBC data ");
         // Type code 5 rows show execute and fetch time; other rows in a JDBC view show pure node
         // time under compTimeKey.
         if( J2EEComponent.getType(j2eeCompData.getType()) == 5)
         {
            if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Execute Time = ").append(j2eeCompData.getExecuteTime()).toString());
            if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Fetch Time = ").append(j2eeCompData.getFetchTime()).toString());
            putData(dd, "execTimeKey",Long.toString(j2eeCompData.getExecuteTime()));
            putData(dd, "fetchTimeKey", Long.toString(j2eeCompData.getFetchTime()));
         }
         else
         {
           putData(dd, "compTimeKey", Long.toString(j2eeCompData.getPureNodeTime()));
           if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Pure node Time Non Statement = ").append(j2eeCompData.getPureNodeTime()).toString());
         }
      }     
      else
      {
         if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("J2EECompJDBCEJBData: Total JDBC Time = ").append(j2eeCompData.getJDBCTime()).toString());  
         if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("J2EECompJDBCEJBData: Total EJB Time = ").append(j2eeCompData.getEJBTime()).toString());  

         putData(dd, "compTimeKey", Long.toString(j2eeCompData.getPureNodeTime()));
         putData(dd, "jdbcTimeKey", Long.toString(j2eeCompData.getJDBCTime()));
         putData(dd, "ejbTimeKey", Long.toString(j2eeCompData.getEJBTime())); 
      }

      if(isNewRow)
      {
         // add the data row to the table
         tableData.addItem(dd);   
      }
   }

   /**
    * Stores data under key, replacing null with an empty string so every written column key holds
    * a value; a null map or key is ignored.
    */
   private void putData(DictionaryData dd,String key, Object data)
   {
      if(dd == null || key == null)
        return;
      
      if(data != null)
        dd.put(key, data);
      else
        dd.put(key, "");
    
      if(m_log.isDebugEnabled()) 
        m_log.debug(new StringBuffer().append(key).append(" = ").append(data).toString());
      
   }
   
   /**
    * Adds the reference's total EJB and JDBC time to the row; the adders drop values of zero or
    * below.
    */
   private void updateJDBCEJBTime(J2EECompJDBCEJBData j2eeCompData, J2EEComponent j2eeComp) 
   {
     if(m_log.isDebugEnabled()) m_log.debug("Inside updateJDBCEJBTime");
     
     if(j2eeCompData == null || j2eeComp == null)
     {
       if(m_log.isDebugEnabled()) m_log.debug("J2EE Component data is null. Returning ");
       return;
     }
     
     // accumulate EJB and JDBC time
     long time = j2eeComp.getTotalEJBTime();
     if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("EJB Time ").append(time).toString());
     j2eeCompData.addEJBTime(time);
     time = j2eeComp.getTotalJDBCTime();
     if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("JDBC Time ").append(time).toString());
     j2eeCompData.addJDBCTime(time);     
   }
   
   /**
    * Connection totals for one URL: each entry of its connection list counts as one connection,
    * and each reference with a positive connection time counts as a new connection and adds that
    * time. E.g. two entries with reference times {10, 0} and {5} give 2 connections, 2 new, 15
    * total time.
    */
   private void prepareURLConnDetails(URLDataItem urlItem)
   {
     if(m_log.isDebugEnabled()) m_log.debug("inside prepareURLConnDetails ***");
     if(urlItem == null)
       return;
     
     ArrayList connArr = urlItem.getJ2EEComponentList(4);
     if(connArr == null)
       return;
     
     if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Connection List Size ").append(connArr.size()).toString());
     
     ArrayList connRefList = null;
     JDBCConnection conn = null;
     
     for(int idx = 0; idx < connArr.size(); idx++)
     {
       connRefList = (ArrayList)connArr.get(idx);
       // Each entry counts once, however many references it holds.
       this.totalNumberOfConns++;
       if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Number of conns ").append(this.totalNumberOfConns).toString());
       for(int i = 0; i < connRefList.size(); i++)
       {
         conn = (JDBCConnection)connRefList.get(i);
         if(conn.getConnectionTime() > 0)
         {
           this.numberOfNewConns++;
           this.totalConnectionTime += conn.getConnectionTime();
         }
       }
    }
   }
   
   /**
    * Connection totals across all URLs: every reference adds to the new-connection count and time
    * through addConnectionTime. totalNumberOfConns counts each connection name once per JVM,
    * checked on the first reference of each entry. E.g. connection c1 seen in two URLs on JVM 1
    * and one URL on JVM 2 counts 2.
    */
   private void prepareTxnConnDetails(ArrayList urlList)
   {
      if(m_log.isDebugEnabled()) m_log.debug("Inside prepareTxnConnDetails ***"); 
     
      if(urlList == null || urlList.size() == 0)
        return;
     
      JDBCConnection conn = null;
      URLDataItem urlItem = null;
      ArrayList connArr = null;
      ArrayList connRefList = null;
      String connName = null;
      ArrayList newConnList = null;
      int jvmId = 0;
      
      if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Number Of URLs ").append(urlList.size()).toString());
      for(int idx = 0; idx < urlList.size(); idx++)
      {
        urlItem = (URLDataItem)urlList.get(idx);
        if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Processing URL ").append(idx).toString());
        connArr = urlItem.getJ2EEComponentList(4);
        if(connArr == null)
          continue;
        
        if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Numbner of Connections for this URL ").append(connArr.size()).toString());
        // The URL's JVM id pairs with each connection name for the distinct count.
        jvmId = urlItem.getJVMID();
        
        for(int idx2 = 0; idx2 < connArr.size(); idx2++)
        {
           connRefList = (ArrayList)connArr.get(idx2);
           for(int idx3 = 0; idx3 < connRefList.size(); idx3++)
           {
              conn = (JDBCConnection)connRefList.get(idx3);
              if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Connection ").append(idx3).toString());
              connName = conn.getName();
              if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Name  ").append(connName).toString());
              
              addConnectionTime(conn);     
                       
              if(newConnList == null)
                newConnList = new ArrayList();
              
              if(idx3 == 0)
              {
                // on the first reference of a connection, count it once per JVM
                if(isNewJVMConnection(newConnList, connName, jvmId))
                {
                   if(m_log.isDebugEnabled()) m_log.debug("Adding New connection ");
                   addToJVMConnectionList(newConnList, connName, jvmId);
                   this.totalNumberOfConns++;
                }
              }
           }
        }
      }
   }
   
   /**
    * Records a (name, JVM id) pair as String[2], the id as a decimal string that
    * isNewJVMConnection parses back; a null list or name records nothing.
    */
   private void addToJVMConnectionList(ArrayList newConnList, String connName, int jvmId)
   {
      if(newConnList == null)
        return;
     
      if(connName == null)
        return;
      
      String[] tmpArr = new String[2];
      tmpArr[0] = connName;
      tmpArr[1] = Integer.toString(jvmId);
      newConnList.add(tmpArr);
   }
   
   /**
    * Linear search of the recorded pairs. Returns false if the same name and JVM id were already
    * recorded, and also for a null list or name, so a nameless connection is never counted.
    */
   private boolean isNewJVMConnection(ArrayList newConnList, String connName, int jvmId)
   {
      if(m_log.isDebugEnabled()) m_log.debug("Inside isNewJVMConnection");
     
      if(newConnList == null || connName == null)
        return false;
      
      if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Number of existing new connections ").append(newConnList.size()).toString());
      if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Searching for conn = ")
                                                                   .append(connName).append(", JVMID=").append(jvmId).toString());   
      String tmpArr[] =null;
      for(int idx = 0; idx < newConnList.size(); idx++)
      {
         tmpArr = (String[])newConnList.get(idx);
         if(tmpArr != null && tmpArr.length == 2)
         {
            if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Number of existing new connections ").append(newConnList.size()).toString());
            if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("List conn name ").append(tmpArr[0]).append(" , ID = ").append(tmpArr[1]).toString());
            if(tmpArr[0].equals(connName))
            {
               // Ids are stored as strings and compared here as ints.
               if(jvmId == Integer.parseInt(tmpArr[1]))
               {
                 if(m_log.isDebugEnabled()) m_log.debug("This connection already added ");
                 return false;
               }
            }
         }
      }

      return true;
   }
   
   /**
    * Counts a new connection by the reference's own new-connection flag and adds its time only
    * when positive; totalNumberOfConns is left to the caller.
    */
   private void addConnectionTime(JDBCConnection conn)
   {
      if(m_log.isDebugEnabled()) m_log.debug("Inside addConnectionTime ");
      if(conn == null)
        return;
      
      if(conn.getIsNewConnection())
      {
         this.numberOfNewConns++;
      }
      
      if(conn.getConnectionTime() > 0)
      {
        this.totalConnectionTime += conn.getConnectionTime(); 
      }
      
      if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Number of NEW conns ").append(this.numberOfNewConns).toString());
      if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Conn Time ").append(this.totalConnectionTime).toString());
   }
   
   
   /**
    * Like addConnectionTime, but also counts the reference as one connection.
    */
   private void addConnectionData(JDBCConnection conn)
   {
      if(m_log.isDebugEnabled()) m_log.debug("Inside addConnectionData ");
      if(conn == null)
        return;
      
      this.totalNumberOfConns++;
      
      if(conn.getIsNewConnection())
      {
         this.numberOfNewConns++;
      }
      
      if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Number of conns ").append(this.totalNumberOfConns).toString());
      
     
      if(conn.getConnectionTime() > 0)
      {
        this.totalConnectionTime += conn.getConnectionTime(); 
      }
      
      if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Number of NEW conns ").append(this.numberOfNewConns).toString());
      if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Conn Time ").append(this.totalConnectionTime).toString());
   }

  
   /**
    * True when the component type code belongs to detailType's family: 5 for JDBC, 2 for EJB, 1
    * for servlet/JSP; false for any other detailType.
    */
   private boolean isDetailTypeNode(int nodeType)
   {  
       switch(this.detailType)
       {
         case URL_JDBC:
         case TXN_JDBC:
         case JDBC_DETAIL:
              if(nodeType == 5)
                return true;
              else
                return false;
         case URL_EJB:
         case TXN_EJB:
         case EJB_DETAIL:
              if(nodeType == 2)
                return true;
              else
                return false;
         case URL_SVLTJSP:
         case TXN_SVLTJSP:
         case SVLTJSP_DETAIL:
              if(nodeType == 1)
                return true;
              else
                return false;
       }
       
       return false;
   }
      
   /**
    * The per-row reference lists built during init, or null when no row was created; this is the
    * list shape the second constructor takes to drill into one row.
    */
   public ArrayList getJ2EECompTableEntryList()
   {
     if(m_log.isDebugEnabled()) m_log.debug("INside getJ2EECompTableEntryList ");
      if(j2eeCompTableEntryList == null)
      {
        if(m_log.isDebugEnabled()) m_log.debug("j2eeCompTableEntryList is NULL  ");
      }
      else
        if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Refrences found for item ").append(j2eeCompTableEntryList.size()).toString());
      
      return  j2eeCompTableEntryList;
   }

   /**
    * Link back to the mainresults page, carrying only txnName, ecid and the target fields or the
    * non-target flag.
    */
   public String getMainPageLink()
   {
      HashMap params = new HashMap();
      params.put("txnName", this.txnName);
      params.put("ecid", this.traceResults.getECID());
      
      if(!this.getNonTgtTxn())
      {
         params.put("target",this.tgtName);
         params.put("type",this.tgtType);
         params.put("ctxType", "Web Applications");
      }
      else
      {
         params.put("isNonTgtTxn","true");
      }
      
      return URLUtil.getDestination(new StringBuffer().append(basePath).append("webapp/e2e/trace/mainresults").toString(), params);
   }
   
   public int getTotalNumberOfConns()
   {
     return this.totalNumberOfConns; 
   }
   
   public int getNumberOfNewConns()
   {
      return this.numberOfNewConns; 
   }
   
   public long getTotalConnTime()
   {
      return this.totalConnectionTime; 
   }
   
   /**
    * String id for a detail type, used as the j2eecomp link parameter; unknown values map to
    * "jdbc".
    */
   public static String getTxnPlayBackDetailType(int detailType)
   {
      String id = null;
      
      switch(detailType)
      {
        case TXN_JDBC:
             id = "jdbc";
             break;
        case TXN_EJB:
             id = "ejb";
             break;
        case  TXN_SVLTJSP:
             id = "svltjsp";
             break;
        case URL_JDBC:
             id = "url_jdbc";
             break;
        case URL_EJB:
             id = "url_ejb";
             break;
        case URL_SVLTJSP:
             id = "url_svltjsp";
             break;
        case JDBC_DETAIL:
             id = "jdbc_detail";
             break;
        case EJB_DETAIL:
             id = "ejb_detail";
             break;
        case SVLTJSP_DETAIL:
             id = "svltjsp_detail";
             break;
        default:
             id = "jdbc";
      }
      
      return id;
   }
   
   /**
    * Table id by family; unknown values map to "jdbcTable".
    */
   public String getTableType()
   {
      String id = null;
      
      switch(detailType)
      {
        case TXN_JDBC:
        case URL_JDBC:
        case JDBC_DETAIL:
             id = "jdbcTable";
             break;
        case TXN_EJB:
        case URL_EJB:
        case EJB_DETAIL:
             id = "ejbTable";
             break;
        case  TXN_SVLTJSP:
        case URL_SVLTJSP:
        case SVLTJSP_DETAIL:
             id = "svltjspTable";
             break;
        default:
             id = "jdbcTable";
      }
      
      return id;
   }
   
   /**
    * *_DETAIL types return their own localized sub-header; other types fill the component label
    * into TRACE_COMPONENTS_SUB_HEADER as its single argument, with unknown types using the JDBC
    * label.
    */
   public String getComponentSubHeader()
   {
      if(detailType == JDBC_DETAIL)
        return WebappStr.getMessage(request, "JDBC_COMP_DETAIL_SUB_HEADER");
      else if(detailType == EJB_DETAIL)
        return WebappStr.getMessage(request, "EJB_COMP_DETAIL_SUB_HEADER");
      else if(detailType == SVLTJSP_DETAIL)
        return WebappStr.getMessage(request, "SVLTJSP_COMP_DETAIL_SUB_HEADER");
      
      String []params = new String[1];
      
      switch(detailType)
      {
        case TXN_JDBC:
        case URL_JDBC:
             params[0] =  WebappStr.getMessage(request, "JDBC_COMP_HDR");
             break;
        case TXN_EJB:
        case URL_EJB:
             params[0] =  WebappStr.getMessage(request, "EJB_METHOD_HDR");
             break;
        case  TXN_SVLTJSP:
        case URL_SVLTJSP:
             params[0] = WebappStr.getMessage(request, "SVLTJSP_HDR");
             break;
        default:
             params[0] =  WebappStr.getMessage(request, "JDBC_COMP_HDR");
      }
      
      return WebappStr.getMessage(request, "TRACE_COMPONENTS_SUB_HEADER", params);
   }
   
   public void setPageHeader(String header)
   {
     this.header = header;
   }
   
   public String getTxnPlayBackResultsHeader()
   {
     if(header == null)
       return "";
     
     return header;
   }
   
   /**
    * Label for the drilldown level: transaction, URL or J2EE component; an unknown detailType
    * gives null, as there is no default case.
    */
   public static String getDrilldownTypeRsrc1(HttpServletRequest request, int detailType)
   {
      String msg = null;
      
      switch(detailType)
      {
         case TXN_JDBC:
         case TXN_EJB:
         case TXN_SVLTJSP:  
              msg = WebappStr.getMessage(request, "TRANSACTION_HDR");
              break;
         case URL_JDBC:
         case URL_EJB:
         case URL_SVLTJSP:
              msg = WebappStr.getMessage(request, "URL_HDR");
              break;   
         case JDBC_DETAIL:
         case EJB_DETAIL:
         case SVLTJSP_DETAIL:
              msg = WebappStr.getMessage(request, "J2EE_COMP_HDR");
              break;          
      }
      
      return msg;
   }
   
   /**
    * Label for the component family; null for unknown types.
    */
   public static String getDrilldownTypeRsrc2(HttpServletRequest request, int detailType)
   {
      String msg = null;
      
      switch(detailType)
      {
        case TXN_JDBC:
        case URL_JDBC:
        case JDBC_DETAIL:
             msg = WebappStr.getMessage(request, "JDBC_COMP_HDR");
             break;
        case TXN_EJB:
        case URL_EJB:
        case EJB_DETAIL:
             msg = WebappStr.getMessage(request, "EJB_COMP_HDR");
             break;
        case  TXN_SVLTJSP:
        case URL_SVLTJSP:
        case SVLTJSP_DETAIL:
             msg = WebappStr.getMessage(request, "SVLTJSP_COMP_HDR");
             break;       
      }
      
      return msg;
   }
   
   /**
    * Shows the connection section for every JDBC type; for JDBC_DETAIL init builds no connection
    * table, so getConnTableData stays null.
    */
   public String getShowConnDetails()
   {
      if(detailType == TXN_JDBC || detailType == URL_JDBC || detailType == JDBC_DETAIL)
       return "show";
      
      return "";
   }
   
   public DataObject getTableData()
   {
      return  this.j2eeDetailData;
   }
   
   public void setTxnName(String urlStr)
   {
      // A null or empty name leaves txnName unchanged. Otherwise the name replaces it.
      if(urlStr != null && urlStr.length() > 0)
        txnName = urlStr;
   }
   
   public String getTargetName()
   {
      return this.tgtName;
   }
   
   public void setTargetName(String tgtName)
   {
      this.tgtName = tgtName;
   }
   
   public String getTargetType()
   {
      return this.tgtType;
   }
   
   public void setTargetType(String tgtType)
   {
      this.tgtType = tgtType;
   }
   
   public void setNonTgtTxn(boolean nonTgtTxn)
   {
      this.isNonTgtTxn = nonTgtTxn;
   }
   
   public boolean getNonTgtTxn()
   {
      return this.isNonTgtTxn;
   }
   
   /**
    * The result comes from the drillDownSrc field rather than from type; any value other than the
    * two sources gives "txn".
    */
   public String getDrillDownSrcStr(int type)
   {
     if(drillDownSrc  == TXN_DRILLDOWN)
       return "txn";
     else if(drillDownSrc == URL_DRILLDOWN)
       return "url";
     
     return "txn";
   }
   
   public String getShowTxnName()
   {
     if(txnName == null || txnName.equals(""))
       return "hide";
     
     return "show";
   }
   
   /**
    * Only URL_* views show a URL name, matching the branch in getUrlName.
    */
   public String getShowUrlName()
   {
     if(detailType == URL_JDBC || detailType ==  URL_SVLTJSP 
             || detailType == URL_EJB) 
       return "show";
     
     return "hide";
   }
   
   public String getTxnName()
   {
     // Null becomes an empty string for display.
     if(txnName == null)
       return "";
      
     return txnName;
   }
   
   /**
    * URL_* views show the URL at urlIndex; all other types show the localized ALL_URLS text.
    */
   public String getUrlName()
   {
     String url = null;
     
     if(detailType == URL_JDBC || detailType ==  URL_SVLTJSP 
                                         || detailType == URL_EJB) 
     {
       // Uses urlIndex as given at construction.
       URLDataItem urlItem = (URLDataItem)traceResults.getURLList().get(this.urlIndex);
       url = urlItem.getURL();
     }
     else
     {
      url = WebappStr.getMessage(request, "ALL_URLS");
     }
      
      return url;
   }
   
   /**
    * Running totals for one table row: counts and times are summed over references, and each time
    * adder ignores values of zero or below. An inner class, so it logs through the outer class's
    * logger.
    */
   public class J2EECompJDBCEJBData
   {
      private  String name = null;
      private  String type = null;
      private   long   jdbcTime = 0;
      private   long   ejbTime = 0;
      private   long   executeTime = 0;
      private   long   fetchTime = 0; 
      private   long   pureNodeTime = 0;
      private   long   totalTime = 0;
      private   long   avgTotalTime = 0;
      private   long   avgCompTime = 0;
      private   int    count = 0;
 
      /**
       * Name and type are stored only when both are non-null; otherwise both stay null and isEqual
       * never matches this row.
       */
      public J2EECompJDBCEJBData(String name, String type)
      {
         if(name != null && type != null)
         {
           this.name = name;
           this.type = type;
         }        
      }
      
      /**
       * Adds a positive time, then adds the new running total divided by count to avgCompTime, so
       * count must already be positive or the long division throws ArithmeticException.
       */
      public void addPureNodeTime(long inTime)
      {     
         if(inTime > 0)
         {
            this.pureNodeTime += inTime;
            this.avgCompTime  += this.pureNodeTime/this.count;
         }
      }  
      
      public long getPureNodeTime()
      {
         return this.pureNodeTime;
      }
      
      public void addExecuteTime(long inTime)
      {
         if(inTime > 0)
           this.executeTime += inTime;
      }  
      
      public long getExecuteTime()
      {
         return this.executeTime;
      }
      
      public void addFetchTime(long inTime)
      {
         if(inTime > 0)
           this.fetchTime += inTime;
      } 
      
      public long getFetchTime()
      {
         return this.fetchTime;
      }   
      
      public void addJDBCTime(long inTime)
      {
         if(m_log.isDebugEnabled()) m_log.debug("Inside addJDBCTime  ");
         if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("inTime ").append(inTime).toString());
         
         if(inTime > 0)
           this.jdbcTime += inTime;
         
         if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("JDBC Time ").append(this.jdbcTime).toString());  
         
      }
      
      public void addEJBTime(long inTime)
      {
         if(m_log.isDebugEnabled()) m_log.debug("Inside addEJBTime  ");
           if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("inTime ").append(inTime).toString());
         
           if(inTime > 0)
             this.ejbTime += inTime;
           
          if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("EJB Time ").append(this.ejbTime).toString());           
      }
      
      /**
       * Adds a positive time, then adds totalTime/count to avgTotalTime on each call. E.g. count 2
       * and 100 give total 100 and average 50; after addCount(1) and 50 more, the total is 150 and
       * the average 50+50=100.
       */
      public void addTotalTime(long inTime)
      {
         if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("inTime ").append(inTime).toString());
         
         if(inTime > 0)
         {
           this.totalTime += inTime;
           this.avgTotalTime += this.totalTime/this.count;
         }
           
           if(m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Total Time ").append(this.totalTime).toString());           
      }
      
      public String getName()
      {
         return this.name;
      }
      
      public String getType()
      {
         return this.type;
      }

      public long getJDBCTime()
      {
         return this.jdbcTime;
      }
      
      public long getEJBTime()
      {
         return this.ejbTime;
      }      
      
      public long getTotalTime()
      {
         return this.totalTime;
      } 
      
      public void updateCount()
      {
         this.count++;
      }
      
      /**
       * Adds without a sign check, unlike the time adders.
       */
      public void addCount(int inCount)
      {
         this.count += inCount;
      }
      
      public int getCount()
      {
         return this.count;
      }      

      public long getAvgTotalTime()
      {
         return this.avgTotalTime;
      } 
      
      public long getAvgCompTime()
      {
         return this.avgCompTime;
      }
      
      /**
       * Exact, case-sensitive match on both name and type; a null argument never matches.
       */
      public boolean isEqual(String inName, String inType)
      {  
         if(inName == null || inType == null)
           return false;
         
         if(inName.equals(this.name))
         {
           if(inType.equals(this.type))
            return true;
         }

         return false;
      }
   }
}
