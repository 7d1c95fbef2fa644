package oracle.sysman.eml.target.filer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.Cigar;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.rsc.target.filer.FilerResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Data provider for the Filer detail pages (volume allocation, qtrees and
 * RAID configuration).
 *
 * <p> Baja has a standard way of packaging data into a DictionaryData object.
 */
public class FilerCurDetailDataObject implements FilerConstants, Constants
{

   /**
    * Builds the volume allocation table. It matches each volume's percent allocated against the
    * stored thresholds and returns a paged list sorted by that percentage.
    */
   private static DictionaryData _populateVolumeAllocData(RenderingContext rc,
                                                          BajaContext bc,
                                                          HttpServletRequest req,
                                                          ResourceBundle res,
                                                          String targetName,
                                                          String targetType,
                                                          Page pge,
                                                          MetricResult mr)
                    throws java.lang.Exception
    {
        if (m_log.isDebugEnabled())
          m_log.debug("FilerCurDetailDataObject._populateVolumeAllocData: IN");

        DictionaryData errEvt = null;
        String errorMsg = "";

        Vector cachInvalEvts = null;
        Vector sortedGlbDetails  = new Vector();

        Map tabCxt = ContextUtil.getContext(pge);
        ArrayMap paramMap = new ArrayMap();
        // This clears any volume selection left on the page from an earlier visit.
        pge.setProperty("volumeName", null);   

        double warningThreshold = 0;
        double criticalThreshold = 0;    
        boolean isThreshRetrieved = false;

       
        GenDataObjectList rows = new GenDataObjectList(true, 10);
        DictionaryData objs = new DictionaryData();
       
    
        PreparedStatement stmt = null;
        ResultSet rs = null;

        ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(bc, ConnectionService.class.getName());
        Connection connection = null;


        try
        {

          connection = connSvc.getConnection(bc.getServletRequest());

          stmt = connection.prepareStatement
              ("select thr.warning_threshold, thr.critical_threshold, thr.num_occurences " +
               " from mgmt_metrics met, mgmt_targets tgt, mgmt_metric_thresholds thr where " +
               " tgt.target_name= ? and tgt.target_type=? and " +
               " tgt.target_type = met.target_type and " +
               " met.metric_name = ? and met.metric_column = ? and " +
               " met.metric_guid = thr.metric_guid and  tgt.target_guid = thr.target_guid ");

          stmt.setString(1, targetName);
          stmt.setString(2, targetType);
          stmt.setString(3, "VolumeAllocation");
          stmt.setString(4, "VolumePercentAllocated");
          rs = stmt.executeQuery();
          
          int thrCount = rs.getMetaData().getColumnCount();
          if (m_log.isDebugEnabled())
            m_log.debug("Column count - Volume Percent Allocated: " +thrCount);
          
          int warnIdx = rs.findColumn("warning_threshold");
          int critIdx = rs.findColumn("critical_threshold");
          // Only the first threshold row is used. If there are no rows, the thresholds stay at 0
          // and the status is shown as unknown.
          if(rs.next())
          {

            try
            {
              warningThreshold = rs.getDouble(warnIdx);
            }
            catch(Exception e)
            {
              // -1 marks an unreadable value. It counts as "not set" because only positive
              // thresholds are used.
              warningThreshold = -1;
            }

            try
            {
              criticalThreshold = rs.getDouble(critIdx);
            }
            catch(Exception e)
            {
              criticalThreshold = -1;
            }

            // Thresholds count as retrieved when at least one of them is positive.
            if(warningThreshold > 0 || criticalThreshold > 0)
              isThreshRetrieved = true;
          }
        }
        catch (Exception e)
        {
          // A failed threshold query is only logged, so the table is still built with unknown
          // status icons.
          m_log.error(e.getMessage(), e);

        }
        finally
        {
          JDBCUtil.close(stmt, rs);
        }   
        
        if ((errEvt == null) )
        {     
          try
          {
              Vector typeHdr = mr.getTypeHdr().getColTypes();
              int typeHdrSize = typeHdr != null ? typeHdr.size() : 0;

              int volId = -1;
              int sizeId = -1;
              int allocId = -1;
              int avail_gbId = -1;
              int usedId = -1;

              for(int idx = 0 ; idx < typeHdrSize; ++idx)
              {
                ColType ctype = (ColType) typeHdr.elementAt(idx);
                if ("Volume".equals(ctype.getName()))
                {
                  volId = idx;
                }
                else if ("VolumeTotalGb".equals(ctype.getName()))
                {
                  sizeId = idx;
                }
                else if ("VolumeAllocGb".equals(ctype.getName()))
                {
                  allocId = idx;
                } 
                else if ("VolumeUnallocGb".equals(ctype.getName()))
                {
                  avail_gbId = idx;
                }                     
                else if ("VolumePercentAllocated".equals(ctype.getName()))
                {
                  usedId = idx;
                }        
              }

              // All five columns must exist in the metric header. Otherwise the exception is
              // rethrown to the caller, and no partial table is produced.
              if(volId == -1 || sizeId == -1 || allocId == -1 || avail_gbId == -1 || usedId == -1)
              {
                if (m_log.isDebugEnabled())
                    m_log.debug("All required columns not found in metric result.");
                  throw new RuntimeException("All required columns not found in metric result.");
              }
    
              Vector valRows = (Vector) mr.getValueRows();
    
              // A result with no rows returns an empty dictionary that has no "row" entry.
              if (valRows == null)
                  return objs;

              DictionaryData valRow = null;
              
              int rowSize = valRows.size();
              for (int i = 0; i < rowSize; ++i)
              {
                  ValueRow vRow = (ValueRow) valRows.elementAt(i);
    
                  if (vRow == null)
                  {
                     continue;
                  }
          
                  String volVal           = vRow.getValue(volId);      
                  String sizeVal          = vRow.getValue(sizeId);      
                  String allocVal         = vRow.getValue(allocId);         
                  String availVal         = vRow.getValue(avail_gbId);                
                  String usedVal          = vRow.getValue(usedId);
      
                  int severity = -1;
                  
                  // A volume with no allocation value is shown as wholly unallocated. For example,
                  // a 500 GB volume shows 0 allocated, 500 available and 0 percent.
                  if (allocVal == null)
                  {
                      allocVal = "0";
                      availVal = sizeVal;
                      usedVal = "0";
                  }

                  // This check runs after the defaulting above, so a row is only dropped here for
                  // a missing name, size or available value, or a blank percentage.
                  if (null == volVal || null == sizeVal ||
                          null == usedVal ||
                          null == allocVal ||
                          null == availVal ||
                          usedVal.trim().equals(""))
                  {
                      continue;
                  }
    
                  double volumeSize = (double) -1;
                  double used = (double) -1;
                  double allocated = (double) -1;
                  double avail_gb = (double) -1; 
    
                  // Parsing happens before rounding, so the comparisons below use the unrounded
                  // percentage. For example, 84.6 against a warning threshold of 85 is not a
                  // warning, even though it displays as 85.
                  try
                  {
                      volumeSize = Double.parseDouble(sizeVal);
                      allocated = Double.parseDouble(allocVal);
                      avail_gb  = Double.parseDouble(availVal);
                      used = Double.parseDouble(usedVal);

                      // show the values rounded to whole numbers
                      allocVal = Math.round(allocated) + "";
                      sizeVal = Math.round(volumeSize) + "";
                      availVal = Math.round(avail_gb) + "";
                      usedVal = Math.round(used) + "";
    
                  }
                  catch (NumberFormatException e)
                  {
                      if (m_log.isDebugEnabled())
                      {
                        m_log.debug("Conversion from String to double: Set to negative");
                      }
    
                      // If any field fails to parse, the row is skipped. Available space is not
                      // checked below, so it has no sentinel value here.
                      volumeSize = -1;
                      used = -1;
                      allocated = -1;
                 }
    
                 // This also skips a row whose real parsed value is exactly -1.
                 if (volumeSize == -1 || used == -1 || allocated == -1)
                 {
                     continue;
                 }
    
                 valRow = new DictionaryData();
                 String statusIcon = null;
                 String statusTxt = null;

                 // Without a positive threshold, the unknown icon is shown and severity stays -1
                 // for the label lookup.
                 if (isThreshRetrieved == false)
                 {
                   statusIcon = BajaUtil.getContextPath(bc, "images/unknown.gif");
                 }
                 else
                 {
                   // Critical is checked before warning, and a threshold only counts when it is
                   // positive. With warning 80, critical 90 and used 95, the result is severity
                   // 25. With used 85, it is 20. With used 50, or with both thresholds at zero or
                   // -1, it is 15.
                   if (used > criticalThreshold && criticalThreshold > 0)
                   {
                     statusIcon = MetricUtil.getSeverityIconDest(req, 25);
                     severity = 25;
                   }
                   else if (used > warningThreshold && warningThreshold > 0)
                   {
                     statusIcon = MetricUtil.getSeverityIconDest(req, 20);
                     severity = 20; 
                   }
                   else
                   {
                     statusIcon = MetricUtil.getSeverityIconDest(req, 15);
                     severity = 15;
                   }
                 }

                 valRow.put("volumeAllocSeverity", statusIcon);

                 statusTxt = MetricUtil.getSeverityLabel(req, severity);      
                    

                 valRow.put("statusContextHelp", statusTxt);
    
                 // Build the link corresponding to this value
                 String v_val = (String)volVal.substring(5, volVal.length() - 1);

                 valRow.put("volKey", v_val);
                 
                 paramMap.put("event", "doLoad");

                 ArrayMap params = new ArrayMap(3 + tabCxt.size());
                 ContextUtil.setContext(params, tabCxt);
                 params.put("type", targetType);
                 params.put("target", targetName);
                 // The trimmed volume name is passed on, and the qtree page reads it back through
                 // the "volumeName" page property to filter RAID rows and build its header.
                 params.put("volumeName", v_val);
                 params.put("checkCIFSEnabled", pge.getProperty("checkCIFSEnabled"));
                 params.put("filerShowCapacity", pge.getProperty("filerShowCapacity"));

                 String volDest = PageUtil.getDestination
                         (BajaUtil.getServletContextPath
                                 (bc, "target/filer/filerDiskQtrees"), params, paramMap);

                 valRow.put("volDestKey", volDest);
                 valRow.put("volSize", sizeVal);
                 valRow.put("volAllocated", allocVal);                
                 valRow.put("volAvailable", availVal);

                 // The metric detail link uses the untrimmed volume value as the key, unlike the
                 // qtree link above.
                 String availPctMetricUrl = FilerUtil.getMetricDetailUrl
                         (rc, "VolumeAllocation", "VolumePercentAllocated", "byDay", volVal, true, false);
                 valRow.put("filerAvailPctDest", availPctMetricUrl);               
    
                 valRow.put("volUsedPercent", usedVal);
                 
    
                 // This is passed the rounded allocated and size strings, not the parsed doubles.
                 Cigar.getCigarData(bc, valRow, allocVal, sizeVal);
    
                 // insert the row sorted by used percent
                 FilerUtil.sortInsert(sortedGlbDetails, valRow, "volUsedPercent", true);
                }

          }   
          catch (Exception e)
          { 
            m_log.error(e.getMessage(), e);
            errorMsg = MessageFormat.format(res.getString("ERR_GET_DATA"), targetName, e.toString());
            // This is rethrown after logging, so callers see the failure. The error message is
            // built but not used.
            throw e;
          }
        }  

        int sz = sortedGlbDetails.size();
        for(int i = 0; i < sz; ++i)
        {
          rows.addItem( (DictionaryData)sortedGlbDetails.elementAt(i) );
        }

        int gathered = rows.getMax();
        int limit = rows.getBlockSize();
        // Paging attributes are only added when the rows exceed one block of 10. The "value"
        // attribute is the 1-based start of the current block.
        if (gathered > limit)
        {
           objs.put("blockSize", "" + limit);
           objs.put("maxValue", "" + gathered);
           objs.put("value", "" + (rows.getStart() + 1));
        }

        objs.put("row", rows);

        if (m_log.isDebugEnabled())
           m_log.debug("FilerCurDetailDataObject._populateVolumeAllocData: OUT");

        return objs;

    }


    /**
     * Returns Dictionary of disk and Qtree data.
     * <p>
     * @param   rc          presentation context
     * @param   targetName  not used; the target is read from the page
     * @param   targetType  not used; the target type is read from the page
     * @return  DataObject containing metric related information
     */
    public static DataObject getFilerDiskQtrees(RenderingContext rc,
                                           String targetName,
                                           String targetType)
    {
      if (m_log.isDebugEnabled())
          m_log.debug("FilerCurDetailDataObject.getFilerDiskQtrees: IN");

      BajaContext bc = BajaRenderingContext.getBajaContext(rc);
      ServletContext sc = (ServletContext)bc.getService(ServletContext.class, null);
      HttpServletRequest req = bc.getServletRequest();
      Page pge = BajaRenderingContext.getPage(rc);

      DictionaryData data = new DictionaryData();
      String tname = pge.getProperty("target"), ttype = pge.getProperty("type");
      String vname = pge.getProperty("volumeName");
      // These page properties are copied back onto the page so that links built later carry the
      // same flags.
      pge.setProperty("checkCIFSEnabled", pge.getProperty("checkCIFSEnabled"));
      pge.setProperty("filerShowCapacity", pge.getProperty("filerShowCapacity"));
      pge.setProperty("pageType", pge.getProperty("pageType"));

      if (m_log.isDebugEnabled())
      {
        m_log.debug("target name: " + tname);
        m_log.debug("target type: " + ttype);
      }

      EMDClient emdClient = null;
      String randomString = null;
      Exception loadExcept = null;
      String clSideExpMsg = "";
      Date computeDate = null;

      DictionaryData rowVolQtreesData = new DictionaryData();
      DictionaryData rowRaidConfigData = new DictionaryData();

      ResourceBundle rb = NLSUtil.getBundle(FilerResourceBundle.class.getName(),req);

      String volNameStr = MessageFormat.format
        ("{0}: {1}", rb.getString("FILER_VOLUME_COL"), vname);

      data.put("header", volNameStr);
      
      // Data of this page kept in the session cache
      CacheManager cm = (CacheManager)ServiceUtil.getService(bc, "oracle.sysman.emSDK.svc.cache.CacheManager");
      
      // The key is the page name followed by the target name twice, so entries are shared per page
      // and target and do not depend on the volume name.
      String key = pge.getName() + "_" + tname + "_" + tname;
      HttpSession hs = bc.getServletRequest().getSession();

      // On a cache hit, each cached list is rewrapped with fresh paging attributes. The cached
      // object is returned only when both the qtree and RAID lists are present. Otherwise the code
      // falls through and the data is fetched from the agent again.
      DictionaryData data_ = (DictionaryData)cm.getCachedObject(hs, key);
      if ( data_ != null )
      {
        GenDataObjectList vqtrees = null;
        DictionaryData  tmp =(DictionaryData) data_.selectValue(null, "filerQtreeRowKey");
        if(tmp != null)
          vqtrees = (GenDataObjectList) tmp.selectValue(null, "row");
        if ( vqtrees != null )
        {
          rowVolQtreesData.put("row", vqtrees);

          int gathered = vqtrees.getMax();
          int limit = vqtrees.getBlockSize();
          if (gathered > limit)
          {
            rowVolQtreesData.put("blockSize", "" + limit);
            rowVolQtreesData.put("maxValue", "" + gathered);
            rowVolQtreesData.put("value", "" + (vqtrees.getStart() + 1));
          }

          data_.put("filerQtreeRowKey", rowVolQtreesData);
        }

        GenDataObjectList raidConfigs = null;
        tmp = (DictionaryData)data_.selectValue(null, "filerRaidConfigRowKey");
        if(tmp != null)
          raidConfigs = (GenDataObjectList) tmp.selectValue(null, "row");
        if(raidConfigs != null )
        {
          rowRaidConfigData.put("row", raidConfigs);

          int gathered = raidConfigs.getMax();
          int limit = raidConfigs.getBlockSize();
          if (gathered > limit)
          {
            rowRaidConfigData.put("blockSize", "" + limit);
            rowRaidConfigData.put("maxValue", "" + gathered);
            rowRaidConfigData.put("value", "" + (raidConfigs.getStart() + 1));
          }

          data_.put("filerRaidConfigRowKey", rowRaidConfigData);
        }

        // Rewriting the entry stores the rebuilt paging dictionaries. When either list is missing,
        // for example after an earlier error page was cached, this step is skipped.
        if( vqtrees != null && raidConfigs != null)
        {
          cm.setCachedObject(hs, key, data_);
          return data_;
        }
      }
      else
      {
        if (m_log.isDebugEnabled())
          m_log.debug("Qtree and Disk details for Volume " +vname+ " not in cache\n");
      }
      
      try
      {
        // If the agent lookup fails, that message is kept and the metric fetch below is skipped.
        emdClient = FilerUtil.getEMDClient(tname, ttype, bc);
      }
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        loadExcept = e;
        clSideExpMsg = MessageFormat.format(rb.getString("FILER_AGENT_NOT_FOUND"), tname);
      }

      data.put("refreshUrl", FilerUtil.getDestination(req, pge, "target/filer/filerDiskQtrees"));
      data.put("refreshIcon", req.getContextPath()+"/"+"images/refresh.gif");

      Vector metricQueries = new Vector();
      MetricQuery mquery = new MetricQuery(ttype, tname, "Qtrees");
      metricQueries.addElement(mquery);
      mquery = new MetricQuery(ttype, tname, "RaidConfig");
      metricQueries.addElement(mquery);      


      if (m_log.isDebugEnabled())
          m_log.debug("Begin EMD Access..");

      MetricResultSet metricResultSet = null;
      MetricResult qtreeResult = null;
      MetricResult raidConfigResult_ = null;
      try
      {
        // keep the agent lookup error if the client could not be obtained
        if (loadExcept == null)
          metricResultSet = emdClient.getMetrics(metricQueries, false);
      }
      catch(Exception e)
      {
        m_log.error(e.getMessage(), e);
        loadExcept = e;
        clSideExpMsg = MessageFormat.format(rb.getString("ERR_GET_DATA"), tname, loadExcept.toString());
      }
      
      if(loadExcept == null)
      {
        try
        {
          if (metricResultSet != null)
          { 
            // The results come back in the order the queries were added: qtrees at index 0 and
            // RAID configuration at index 1.
            qtreeResult = metricResultSet.getResult(0);

            raidConfigResult_ = metricResultSet.getResult(1);
          }

          if ( qtreeResult != null)
          {
            rowVolQtreesData = _populateVolumeDetailsQtreeData(rc, 
                                                               bc , 
                                                               req, 
                                                               rb, 
                                                               tname, 
                                                               ttype ,  
                                                               pge, 
                                                               qtreeResult);
            computeDate = qtreeResult.getComputeDate();
          }

          if( raidConfigResult_ != null)
          {
            rowRaidConfigData = _populateVolumeDetailsRaidConfigData(rc, 
                                                                     bc , 
                                                                     req, 
                                                                     rb, 
                                                                     tname, 
                                                                     ttype ,  
                                                                     pge, 
                                                                     raidConfigResult_);
            // When both results are present, the RAID configuration compute time is the one
            // displayed.
            computeDate = raidConfigResult_.getComputeDate();
          }

        }
        catch(java.lang.Exception e)
        {
          m_log.error(e.getMessage(), e);
          loadExcept = e;
          clSideExpMsg = MessageFormat.format(rb.getString("ERR_GET_DATA"), tname, loadExcept.toString());
        }
      }

      // The timestamp is hidden when no metric result came back, including on errors.
      if (computeDate == null)
      {
        data.put("showtime", "false");
      }
      else
      {
        data.put("showtime", "true");
        data.put("timestamp", NLSUtil.getFormattedDate(sc,req,computeDate));
      }

      // The row keys are only set on success, and the error node shows the last message that was
      // recorded.
      if (loadExcept == null)
      {
        data.put("node", "okNode");
        data.put("filerQtreeRowKey", rowVolQtreesData);
        data.put("filerRaidConfigRowKey", rowRaidConfigData);
      }
      else
      {
        data.put("node", "errNode");
        data.put("errMsg", clSideExpMsg);
      }
      
      // Error results are cached too. A cached error page has neither row key, so the next request
      // queries the agent again instead of serving the error.
      cm.setCachedObject(hs, key, data);

      if (m_log.isDebugEnabled())
        m_log.debug("FilerCurDetailDataObject.getFilerDiskQtrees: OUT");

       return data;
    }

    
   

   /**
    * Builds the RAID configuration rows for the page's selected volume. Any failure is logged and
    * only the rows gathered so far are returned, so this method never throws to its caller.
    */
   private static DictionaryData _populateVolumeDetailsRaidConfigData(RenderingContext rc,
                                 BajaContext bc,
                                 HttpServletRequest req,
                                 ResourceBundle res,
                                 String targetName,
                                 String targetType,
                                 Page pge,
                                 MetricResult result)
                             throws java.lang.Exception
    {
        if (m_log.isDebugEnabled())
          m_log.debug("FilerCurDetailDataObject._populateVolumeDetailsRaidConfigData: IN");

        DictionaryData errEvt = null;
        String errorMsg = "";
        
        GenDataObjectList rows = new GenDataObjectList(true, 10);
        DictionaryData objs = new DictionaryData();

        String volName = (String) pge.getProperty("volumeName");

        try
        {
            Vector typeHdr = result.getTypeHdr().getColTypes();
            int typeHdrSize = typeHdr != null ? typeHdr.size() : 0;

            int nameId = -1;
            int vplexID = -1;
            int groupId = -1;
            int statusId = -1;
            int sizeId = -1;
            int allocId = -1;
            int id_shelf   = -1;
            int id_bay   = -1;

            //volume attributes
            String name = "";
            String volName_ = ""; 
            String raidGroup = "";
            String raidStatus = "";
            String totalGb = "";
            String usedGb = "";
            String shelf = "";
            String bay = "";

            String diskName = "";
            String volume = "";
            String group = "";
            String rdType = "";
            String total = "";
            String used = "";
            String status = "";
            String shelf_id = "";
            String bay_id = "";

            for(int idx = 0 ; idx < typeHdrSize; ++idx)
            {
              ColType ctype = (ColType) typeHdr.elementAt(idx); 
              if ("Diskname".equals(ctype.getName()))
              {
                nameId = idx;
              }
              else if ("RaidVPlex".equals(ctype.getName()))
              {
                vplexID = idx;
              }
              else if ("RaidGroup".equals(ctype.getName()))
              {
                groupId = idx;
              } 
              else if ("RaidStatus".equals(ctype.getName()))
              {
                statusId = idx;
              }                     
              else if ("TotalGb".equals(ctype.getName()))
              {
                sizeId = idx;
              }                     
              else if ("UsedGb".equals(ctype.getName()))
              {
                allocId = idx;
              }
              else if ("Shelf".equals(ctype.getName()))
              {
                id_shelf = idx;
              }
              else if ("Bay".equals(ctype.getName()))
              {
                id_bay = idx;
              }    
            }

            // The shelf and bay columns must exist, but their values are not displayed.
            if(nameId == -1 || vplexID == -1 || groupId == -1 || statusId == -1 || sizeId == -1  || allocId == -1 || id_shelf == -1 || id_bay == -1)
            {
                throw new RuntimeException("All required columns not found in metric result.");
            }
 
            Vector valRows = (Vector) result.getValueRows();

            if (valRows == null)
            {      
              return objs;
            }

            DictionaryData valRow = null;
            int rowSize = valRows.size();
            for (int i = 0; i < rowSize; ++i)
            {
                ValueRow vRow = (ValueRow) valRows.elementAt(i);

                if (vRow == null)
                    continue;

                name  = vRow.getValue(nameId);      
                volName_ = vRow.getValue(vplexID);   
                // the volume name is the part between the leading character and the last '/'
                int volNameEnd = volName_.lastIndexOf("/");
                if (volNameEnd != -1)
                    volume = volName_.substring(1, volNameEnd);
                raidGroup = vRow.getValue(groupId);      
                raidStatus = vRow.getValue(statusId);  
                totalGb = vRow.getValue(sizeId);      
                usedGb = vRow.getValue(allocId);  
                shelf = vRow.getValue(id_shelf);      
                bay = vRow.getValue(id_bay);      

                if (null == name || null == volName_ ||
                        null == raidGroup ||
                        null == raidStatus ||
                        null == totalGb ||
                        null == usedGb)
                {
                    continue;
                }   

                // Status codes 1 to 6 map to localized labels. Any other code leaves "status" as
                // it was for the previous row.
                if (raidStatus.equals("1"))
                    status = res.getString("FILER_RC_ACTIVE");
                else if(raidStatus.equals("2"))
                    status = res.getString("FILER_RC_RECONSTRUCTION_IN_PROGRESS");
                else if(raidStatus.equals("3"))
                    status = res.getString("FILER_RC_PARITY_RECONSTRUCTION_IN_PROGRESS");
                else if(raidStatus.equals("4"))
                    status = res.getString("FILER_RC_PARITY_VERIFICATION_IN_PROGRESS");
                else if(raidStatus.equals("5"))
                    status = res.getString("FILER_RC_SCRUBBING_IN_PROGRESS"); 
                else if(raidStatus.equals("6"))
                    status = res.getString("FILER_RC_FAILED");

                // The disk name must contain "disk". The text before it is the type and the text
                // after it is the name. If "disk" is missing, substring throws, and the catch ends
                // the loop with only the earlier rows.
                int name_end = name.indexOf("disk");
                rdType = name.substring(0, name_end);
                name = name.substring(name_end+4);

                valRow = new DictionaryData();
                

                 // Only disks whose parsed volume matches the selected volume are listed.
                 if (volName.equals(volume))
                 {                
                   valRow.put("filerRaidGroup", raidGroup);
                   valRow.put("filerRaidStatus", status);
                   valRow.put("filerDiskDriverName", name);
                   valRow.put("filerDiskDriverType", rdType);
                   valRow.put("filerTotalGB", totalGb);
                   valRow.put("filerUsedGB", usedGb);
                   
                   rows.addItem ( valRow ); 
                 }          
            } 
        }
        catch (Exception e)
        { 
          m_log.error(e.getMessage(), e);
          errorMsg = MessageFormat.format(res.getString("ERR_GET_DATA"), targetName, e.toString());
        }

        int gathered = rows.getMax();
        int limit = rows.getBlockSize();
        if (gathered > limit)
        {
           objs.put("blockSize", "" + limit);
           objs.put("maxValue", "" + gathered);
           objs.put("value", "" + (rows.getStart() + 1));
        }

        objs.put("row", rows);

        if (m_log.isDebugEnabled())
           m_log.debug("FilerCurDetailDataObject._populateVolumeDetailsRaidConfigData: OUT");

        return objs;

    }

}
