package oracle.sysman.eml.target.filer;
import java.text.MessageFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedNumericComparator;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.eml.rsc.target.filer.FilerResourceBundle;

/**
 * Builds the data objects behind the filer disk summary and RAID configuration tables from agent
 * metrics. Each method returns a dictionary whose "node" key is "okNode" or "errNode", and only
 * "errNode" carries "errMsg".
 */
public class FilerCurDetailDataObject implements FilerConstants, Constants {

    /**
     * Reads one "DiskSummary" metric result for the page's target and type. The two String
     * arguments are not read. Any failure, from finding the agent to reading rows, is logged and
     * turned into "errNode" with a localized message, so the caller always gets a dictionary back.
     */
    public static DataObject getFilerDiskSummaryInfo(RenderingContext rc, String a1, String a2)
    {
        if( m_log.isDebugEnabled() ) m_log.debug("FilerCurDetailDataObject.getFilerDiskSummaryInfo: IN");

        // Get the system JSP page and the ServletContext from the BajaContext
        BajaContext b = BajaRenderingContext.getBajaContext(rc);
        ServletContext servletContext = 
            (ServletContext)b.getService(ServletContext.class,null);
        HttpServletRequest request = b.getServletRequest();
        Page page = BajaRenderingContext.getPage(rc);


        DictionaryData returnValue = new DictionaryData();
        Object client = null;
        MetricQuery query = null;

        String target = page.getProperty("target");
        String type   = page.getProperty("type");

        if( m_log.isDebugEnabled() ) { m_log.debug("target name: " + target); m_log.debug("target type: " + type); }

        ResourceBundle bundle = null;
        ResourceBundle myBundle = null;

        bundle = NLSUtil.getBundle(FilerResourceBundle.class.getName(),request);
        myBundle = NLSUtil.getBundle(FilerResourceBundle.class.getName(),request);
 
        Exception err = null;
        String errMsg = "";
        GenDataObjectList tableData = new GenDataObjectList(false);
        java.util.Date collectTime = null;

        //get the appropriate instance for making the EMD interface calls.
        try {
            // If this lookup throws, err stays set and every later EMD step is skipped, so the
            // result is "errNode" with the agent-not-found message.
            client = FilerUtil.getEMDClient(target, type, b);
        } catch (Exception e){
            m_log.error( e.getMessage(), e );
            err    = e;
            errMsg = MessageFormat.format( myBundle.getString( "FILER_AGENT_NOT_FOUND" ),
                                           new Object[] { target } ); 
        }

        // Set the destination URL for the refresh
        returnValue.put("refreshUrl", FilerUtil.getDestination(request, page, "target/filer/filerDiskSummary"));
        returnValue.put("refreshIcon", request.getContextPath()+"/"+"images/refresh.gif");


        // The refresh URL and icon are set before this check, so they are present on both the
        // success and error paths.
        if (err == null ) {
            if( m_log.isDebugEnabled() ) m_log.debug("Begin EMD Access..");
            MetricResult result = null;
            try {
                result = ((EMDClient)client).getMetric(new MetricQuery(type, target,"DiskSummary"),false);
            } catch(Exception e) {
                m_log.error( e.getMessage(), e );
                err    = e;
                errMsg = MessageFormat.format( myBundle.getString( "ERR_GET_DATA" ),
                                               new Object[] { target, err.toString() } ); 
            }

            // Exceptions thrown inside this block, including the missing-column RuntimeException,
            // are caught below and become "errNode" with the ERR_GET_DATA message.
            if (err == null ) try 
            {
                Vector columnTypes = result.getTypeHdr().getColTypes();
                int columnCount = (columnTypes!=null ? columnTypes.size() : 0); 
                int columnFilerTotalDisks = -1;
                int columnFilerActiveDisks = -1;
                int columnFilerRecontructingDisk = -1;
                int columnFilerReconstructingParityDisk = -1;
                int columnFilerVerifyingParityDisks = -1;
                int columnFilerScrubbingDisk = -1;
                int columnFilerFailedDisk = -1;
                int columnFilerSpareDisk = -1;
                int columnFilerAddingSpareDisk = -1;
                

                // Columns are matched by name, not position, so the agent may order them freely.
                // If a name appears twice, the last index wins.
                for (int i=0; i<columnCount; i++)
                {
                    ColType type1 = (ColType)columnTypes.elementAt(i);
                    if( "TotalCount".equals(type1.getName()) )
                         columnFilerTotalDisks = i;
                    else if( "ActiveDisks".equals(type1.getName()) )
                         columnFilerActiveDisks = i;
                    else if( "Reconstructing".equals(type1.getName()) )
                         columnFilerRecontructingDisk = i;
                    else if( "ReconstructingParity".equals(type1.getName()) )
                         columnFilerReconstructingParityDisk = i;
                    else if( "VerifyingParity".equals(type1.getName()) )
                         columnFilerVerifyingParityDisks = i;
                    else if( "Scrubbing".equals(type1.getName()) )
                         columnFilerScrubbingDisk = i;
                    else if( "Failed".equals(type1.getName()) )
                         columnFilerFailedDisk = i;
                    else if( "SpareTotal".equals(type1.getName()) )
                         columnFilerSpareDisk = i;
                    else if( "AddingSpare".equals(type1.getName()) )
                         columnFilerAddingSpareDisk = i;
                     
                }

                // All nine columns must exist. Otherwise row.getValue would be called with -1.
                if( (columnFilerTotalDisks==-1) || 
                    (columnFilerActiveDisks==-1) || 
                    (columnFilerRecontructingDisk==-1) || 
                    (columnFilerReconstructingParityDisk==-1) || 
                    (columnFilerVerifyingParityDisks==-1) || 
                    (columnFilerScrubbingDisk==-1) ||
                    (columnFilerFailedDisk==-1) ||
                    (columnFilerSpareDisk==-1) ||
                    (columnFilerAddingSpareDisk==-1) )
                    throw new RuntimeException( "All required columns not found in metric result." );

                Vector rows = result.getValueRows();
                // A null row vector returns at once with "okNode" but no "row", "showtime" or
                // "timestamp" keys. collectTime is set here but never used on this path.
                if( rows == null) 
                {
                    // No rows, return without table data
                    collectTime = result.getComputeDate();
                    returnValue.put("node", "okNode");
                    return returnValue;
                }

                ValueRow row = null;
                int rowCount = rows.size();
                for (int i=0; i<rowCount; i++)
                {
                    row = (ValueRow)rows.elementAt(i);
                    // Null rows and rows with any null value are skipped silently, so the table
                    // can have fewer entries than the metric has rows.
                    if (row != null) {
                        String filerTotalDisks = row.getValue(columnFilerTotalDisks);
                        String filerActiveDisks = row.getValue(columnFilerActiveDisks);
                        String filerRecontructingDisks = row.getValue(columnFilerRecontructingDisk);
                        String filerReconstructingParityDisks = row.getValue(columnFilerReconstructingParityDisk);
                        String filerVerifyingParityDisks = row.getValue(columnFilerVerifyingParityDisks);
                        String filerScrubbingDisks = row.getValue(columnFilerScrubbingDisk);
                        String filerFailedDisks = row.getValue(columnFilerFailedDisk);
                        String filerSpareDisks = row.getValue(columnFilerSpareDisk);
                        String filerAddingSpareDisks = row.getValue(columnFilerAddingSpareDisk);

                        if( (filerTotalDisks != null)  &&
                            (filerActiveDisks != null)  && 
                            (filerRecontructingDisks  != null) &&
                            (filerReconstructingParityDisks  != null) &&
                            (filerVerifyingParityDisks  != null) &&
                            (filerScrubbingDisks  != null) &&
                            (filerFailedDisks  != null) &&
                            (filerSpareDisks  != null) &&
                            (filerAddingSpareDisks  != null) ) {
                            DictionaryData rowData = new DictionaryData();
                            // These key names are what the page binds to, so their spelling must
                            // stay exactly as written.
                            rowData.put("filerTotalDiskskey", filerTotalDisks);
                            rowData.put("filerActiveDisks", filerActiveDisks);
                            rowData.put("fileRresconsuructingDisks", filerRecontructingDisks);
                            rowData.put("filerResconsuructingParityDisks", filerReconstructingParityDisks);
                            rowData.put("filerVerifyingParityDisks", filerVerifyingParityDisks);
                            rowData.put("filerScrubbingDisks", filerScrubbingDisks);
                            rowData.put("filerFailedDisks", filerFailedDisks);
                            rowData.put("filerSpareDisks", filerSpareDisks);
                            rowData.put("filerAddingSpareDisks", filerAddingSpareDisks);
                            tableData.addItem(rowData);
                        }
                    }
                }

                // Take the timestamp from the collect (compute) date
                collectTime = result.getComputeDate();
            } 
            catch(Exception e) 
            {
                m_log.error( e.getMessage(), e );
                err    = e;
                errMsg = MessageFormat.format( bundle.getString( "ERR_GET_DATA" ),
                                               new Object[] { target, err.toString() } ); 
            }
        }
 
 // The timestamp is shown only when data was read. Any error before this point leaves collectTime
 // null.
 if( collectTime == null )
        {
            returnValue.put("showtime", "false");
        }
        else
        {
            returnValue.put("showtime", "true");
            String timeStr = NLSUtil.getFormattedDate(servletContext,request, collectTime);
            returnValue.put("timestamp", timeStr);
        }

        
        if (err == null) {
            returnValue.put("node", "okNode");
            returnValue.put("row", tableData);
        } else {
            returnValue.put("node", "errNode");
            returnValue.put("errMsg", errMsg);
        }
        if( m_log.isDebugEnabled() ) 
            m_log.debug("FilerCurDetailDataObject.getFilerDiskSummaryInfo: OUT");
        return returnValue;
    }

    /**
     * Reads the "RaidConfig" metric and builds a sortable, paged table of disks. The result is
     * cached per session, so a later call returns the stored dictionary without contacting the
     * agent. When the page has a volumeName, only disks in that volume are listed, with fewer
     * fields.
     */
    public static DataObject getFilerRaidConfigurationInfo(RenderingContext rc, String a1, String a2)
    {
        if( m_log.isDebugEnabled() ) m_log.debug("FilerCurDetailDataObject.getFilerRaidConfigurationInfo: IN");

        // Get the system JSP page and the ServletContext from the BajaContext
        BajaContext b = BajaRenderingContext.getBajaContext(rc);
        ServletContext servletContext = 
            (ServletContext)b.getService(ServletContext.class,null);
        HttpServletRequest request = b.getServletRequest();
        Page page = BajaRenderingContext.getPage(rc);

        DictionaryData returnValue = new DictionaryData();
        Object client = null;
        MetricQuery query = null;

        String target = page.getProperty("target");
        String type   = page.getProperty("type");
        String volumeName = page.getProperty("volumeName");
        String checkCIFSEnabled = page.getProperty("checkCIFSEnabled");
        // Copies these page properties back onto the page, apparently so they carry over to later
        // requests such as sorting or paging.
        page.setProperty("filerShowCapacity", page.getProperty("filerShowCapacity"));
        page.setProperty("checkCIFSEnabled",checkCIFSEnabled);

        returnValue.put("boldStyle", FilerUtil.getBoldStyle());

        if (page.getProperty("filerShowCapacity") == null)
            returnValue.put("filerShowCapacity","false");
        else
            returnValue.put("filerShowCapacity", page.getProperty("filerShowCapacity"));


        if( m_log.isDebugEnabled() ) { m_log.debug("target name: " + target); m_log.debug("target type: " + type); }

        ResourceBundle bundle = null;
        ResourceBundle myBundle = null;

        bundle = NLSUtil.getBundle(FilerResourceBundle.class.getName(),request);
        myBundle = NLSUtil.getBundle(FilerResourceBundle.class.getName(),request);
 



        Exception err = null;
        String errMsg = "";
        GenDataObjectList tableData = new GenDataObjectList(true);
        java.util.Date collectTime = null;

        String message = "";

        // Set the destination URL for the refresh
        returnValue.put("refreshUrl", FilerUtil.getDestination(request, page, "target/filer/filerRaidConfiguration"));
        returnValue.put("refreshIcon", request.getContextPath()+"/"+"images/refresh.gif");

        // The header is set only when filtering by a volume.
        if(volumeName != null) {
            message = MessageFormat.format("{0}: {1}", new Object[] { myBundle.getString("FILER_VOLUME_COL"), volumeName });
            String volumePagePath = "target/filer/filerDiskQtrees";
            returnValue.put("headerKey", message);
        }
        // check cache manager first for a cached object
        CacheManager  cacheMgr  = (CacheManager)ServiceUtil.getService(b, "oracle.sysman.emSDK.svc.cache.CacheManager");
        // This is the cache key for the session lookup below and for the store at the end of the
        // method.
        String oid = page.getName() + "_" + target + "_" + target;
        DictionaryData cached_returnValue = (DictionaryData) cacheMgr.getCachedObject(b.getServletRequest().getSession(),oid);

        // Return it directly if it exists.
        if(cached_returnValue!=null)
        {
            // A cached entry is reused only if it holds a "row" table. Entries stored after an
            // error have no "row", so those requests go back to the agent.
            GenDataObjectList cached_tableData = (GenDataObjectList) cached_returnValue.selectValue(null, "row");
            if( cached_tableData != null ) 
            {

                // put the cached table data back into the cached object
                cached_returnValue.put("row", cached_tableData); 
               
                // Set the pagination values when the table spans more than one block
                int max   = cached_tableData.getMax();
                int bSize = cached_tableData.getBlockSize();
                // Paging keys are added only when the table has more rows than one block. "value"
                // is the 1-based index of the first row shown.
                if( max > bSize ) {
                    cached_returnValue.put("blockSize", ""+bSize);
                    cached_returnValue.put("maxValue", ""+max);
                    cached_returnValue.put("value", ""+(cached_tableData.getStart()+1));
                }
                return (DataObject)cached_returnValue;
            }
        }

        else if( m_log.isDebugEnabled() )
        {
            m_log.debug("Raid Configuration table not in cache\n");
        }
         
        //get the appropriate instance for making the EMD interface calls.
        try {
            client = FilerUtil.getEMDClient(target, type, b);
        } catch (Exception e){
            m_log.error( e.getMessage(), e );
            err    = e;
            errMsg = MessageFormat.format( myBundle.getString( "FILER_AGENT_NOT_FOUND" ),
                                           new Object[] { target } ); 
        }



        if (err==null) {
            if( m_log.isDebugEnabled() ) m_log.debug("Begin EMD Access..");

            MetricResult result = null;
            try {
                result = ((EMDClient)client).getMetric(new MetricQuery(type, target,"RaidConfig"),false);
            } catch(Exception e) {
                m_log.error( e.getMessage(), e );
                err    = e;
                errMsg = MessageFormat.format( myBundle.getString( "ERR_GET_DATA" ),
                                               new Object[] { target, err.toString() } ); 
            }

            if (err == null ) try 
            {
                // The column order here must match the sort index passed to FilerUtil.sort below,
                // where 2 is the volume column. TotalGB and UsedGB use numeric comparison and are
                // the two columns passed false.
                ColumnInfo[] colsInfo = new ColumnInfo[9];
                colsInfo[0] = new ColumnInfo(bundle.getString("FILER_RC_DISK_DRIVER_NAME_COL"), new NamedStringComparator("filerDiskDriverName"), true);
                colsInfo[1] = new ColumnInfo(bundle.getString("FILER_RC_DISK_DRIVER_TYPE_COL"), new NamedStringComparator("filerDiskDriverType"), true);
                colsInfo[2] = new ColumnInfo(bundle.getString("FILER_RC_VOLUME_COL"), new NamedStringComparator("filerVolume"), true);
                colsInfo[3] = new ColumnInfo(bundle.getString("FILER_RC_RAID_GROUP_COL"), new NamedValueComparator("filerRaidGroup"), true);
                colsInfo[4] = new ColumnInfo(bundle.getString("FILER_RC_RAID_STATUS_COL"), new NamedStringComparator("filerRaidStatus"), true);
                colsInfo[5] = new ColumnInfo(bundle.getString("FILER_RC_TOTALMB_COL"), new NamedNumericComparator("filerTotalGB"), false);
                colsInfo[6] = new ColumnInfo(bundle.getString("FILER_RC_USEDMB_COL"), new NamedNumericComparator("filerUsedGB"), false);
                colsInfo[7] = new ColumnInfo(bundle.getString("FILER_RC_SHELF_COL"), new NamedValueComparator("filerShelf"), true);
                colsInfo[8] = new ColumnInfo(bundle.getString("FILER_RC_BAY_COL"), new NamedValueComparator("filerBay"), true);
                tableData.setColumnInfo(colsInfo);

                  // Figure out the column indexes for the data we need..
                Vector columnTypes = result.getTypeHdr().getColTypes();
                int columnCount = (columnTypes!=null ? columnTypes.size() : 0); 

                int columnDiskname = -1;
                int columnRaidVPlex = -1; 
                int columnRaidGroup = -1;
                int columnRaidStatus = -1;
                int columnTotalGb = -1;
                int columnUsedGb = -1;
                int columnShelf = -1;
                int columnBay = -1;
               


                for (int i=0; i<columnCount; i++)
                {
                    ColType type1 = (ColType)columnTypes.elementAt(i);
                    if("Diskname".equals(type1.getName()) )
                        columnDiskname = i;
                    else if("RaidVPlex".equals(type1.getName()) )
                        columnRaidVPlex = i;
                    else if("RaidGroup".equals(type1.getName()) )
                        columnRaidGroup = i;
                    else if("RaidStatus".equals(type1.getName()) )
                        columnRaidStatus = i;
                    else if("TotalGb".equals(type1.getName()) )
                        columnTotalGb = i;
                    else if("UsedGb".equals(type1.getName()) )
                        columnUsedGb = i;
                    else if( "Shelf".equals(type1.getName()) )
                        columnShelf = i;
                    else if( "Bay".equals(type1.getName()) )
                        columnBay = i;
                }

                // All eight columns must be present. Otherwise getValue would be called with -1
                // and the RuntimeException turns the result into "errNode".
                if( (columnDiskname==-1) || 
                    (columnRaidVPlex==-1) ||
                    (columnRaidGroup==-1) || 
                    (columnRaidStatus==-1) ||
                    (columnTotalGb==-1) ||
                    (columnUsedGb==-1) ||
                    (columnShelf==-1) ||
                    (columnBay==-1) )
                    throw new RuntimeException( "All required columns not found in metric result." );

                Vector rows = result.getValueRows();
                // This early return skips the paging, timestamp and "column" keys and also skips
                // the cache store at the end, so an empty result is fetched again next time.
                if( rows == null) {
                    // No rows, return without table data
                    collectTime = result.getComputeDate();
                    returnValue.put("node", "okNode");
                    return (DataObject) returnValue; 
                }

                ValueRow row = null;
                // volName lasts across rows. A RaidVPlex value with no "/" reuses the volume from
                // the previous row, or "" for the first row.
                String volName = ""; 
                String task = "";
                int rowCount = rows.size();
                for (int i=0; i<rowCount; i++) {
                    row = (ValueRow)rows.elementAt(i);
                    if (row != null) {
                        String diskName = row.getValue(columnDiskname);
                        String raidVPlex =  row.getValue(columnRaidVPlex);
                        // The volume is the text between the leading character and the last "/".
                        // For "/vol0/plex0/rg0", lastIndexOf gives 11 and substring(1, 11) gives
                        // "vol0/plex0".
                        int raidVPlex_len  = raidVPlex.lastIndexOf("/");
                        if (raidVPlex_len != -1)
                            volName = raidVPlex.substring(1, raidVPlex_len);
                        String  raidGroup    = row.getValue(columnRaidGroup);
                        String  raidStatus = row.getValue(columnRaidStatus);
                        String raidTotalGb = row.getValue(columnTotalGb);
                        String raidUsedGb = row.getValue(columnUsedGb);
                        String raidShelf = row.getValue(columnShelf);
                        String raidBay  = row.getValue(columnBay);

                        // Shelf and bay are left out of this check. They may be null and are then
                        // simply not put in the row.
                        if( (diskName != null) && (raidVPlex!=null) && (raidGroup!=null) &&  (raidStatus!=null) &&  (raidTotalGb!=null) && (raidUsedGb!=null)) {
                            
                            // Status codes 1 to 6 map to localized labels. Any other code keeps
                            // the label from the previous matched row, or "" if there was none
                            // yet.
                            if( (raidStatus.equals("1")) )
                                task = myBundle.getString("FILER_RC_ACTIVE");
                            else if( (raidStatus.equals("2"))  )
                                 task = myBundle.getString("FILER_RC_RECONSTRUCTION_IN_PROGRESS");
                            else if ( (raidStatus.equals("3")) )
                                 task = myBundle.getString("FILER_RC_PARITY_RECONSTRUCTION_IN_PROGRESS");
                            else if( (raidStatus.equals("4"))  )
                                 task = myBundle.getString("FILER_RC_PARITY_VERIFICATION_IN_PROGRESS");  
                            else if( (raidStatus.equals("5"))  )
                                 task = myBundle.getString("FILER_RC_SCRUBBING_IN_PROGRESS");
                            else  if(raidStatus.equals("6"))
                                 task = myBundle.getString("FILER_RC_FAILED");

                            DictionaryData dict = null;

                            // The disk name is split around the first "disk". For "v0disk12" the
                            // type is "v0" and the name is "12". A name without "disk" makes
                            // substring throw, which turns the whole table into "errNode".
                            int pos = diskName.indexOf("disk");
                            String diskDriverType = diskName.substring(0, pos);
                            pos = diskName.indexOf("disk") + 4 ;
                            String diskDriverName = diskName.substring(pos);
                            dict = new DictionaryData();
                                
                            // Without a volume filter every row gets all nine fields. With a
                            // filter, only rows whose derived volume equals volumeName are kept,
                            // and volume, shelf and bay are left out.
                            if (volumeName == null)
                            {
                                dict.put("filerDiskDriverName", diskDriverName);
                                dict.put("filerDiskDriverType", diskDriverType);
                                dict.put("filerVolume", volName);
                                dict.put("filerRaidGroup",raidGroup);
                                dict.put("filerRaidStatus",task);
                                dict.put("filerTotalGB",raidTotalGb);
                                dict.put("filerUsedGB",raidUsedGb);
                                if(raidShelf!=null)
                                    dict.put("filerShelf",raidShelf);
                                if(raidBay!=null)
                                    dict.put("filerBay",raidBay);
                                 tableData.addItem(dict);
                            } else if(volumeName.equals(volName)){
                                dict.put("filerRaidGroup",raidGroup);
                                dict.put("filerRaidStatus",task);
                                dict.put("filerDiskDriverName", diskDriverName);
                                dict.put("filerDiskDriverType", diskDriverType);
                                dict.put("filerTotalGB",raidTotalGb);
                                dict.put("filerUsedGB",raidUsedGb);
                                tableData.addItem(dict);
                            }
                        }
                    } 
                }
                collectTime = result.getComputeDate();
            } 
            catch(Exception e) 
            {
                m_log.error( e.getMessage(), e );
                err    = e;
                errMsg = MessageFormat.format( bundle.getString( "ERR_GET_DATA" ),
                                               new Object[] { target, err.toString() } ); 

            }
        } 

        if( collectTime == null )
            returnValue.put("showtime", "false");
        else
        {
            returnValue.put("showtime", "true");
            String timeStr = NLSUtil.getFormattedDate(servletContext, request, collectTime);
            returnValue.put("timestamp", timeStr);
        }
        // Paging values are read before sorting. Sorting reorders rows but does not change the
        // counts.
        if (err == null) {
          // Set the pagination values when the table spans more than one block
          int max   = tableData.getMax();
          int bSize = tableData.getBlockSize();
          if( max > bSize ) {
              returnValue.put("blockSize", ""+bSize);
              returnValue.put("maxValue", ""+max);
              returnValue.put("value", ""+(tableData.getStart()+1));
          }
          returnValue.put("column" , tableData.getColumnData() );
          // The default sort is ascending by column 2, the volume, and it runs on every fresh
          // fetch.
          FilerUtil.sort( page, tableData, 2, "ascending" );
          returnValue.put("node", "okNode");
          returnValue.put("row", tableData);
        } else {
          returnValue.put("node", "errNode");
          returnValue.put("errMsg", errMsg);
        }
        if( m_log.isDebugEnabled() ) 
            m_log.debug("FilerCurDetailDataObject.getFilerRapidConfigurationInfo: OUT");

 
        // The dictionary is stored whether it holds "okNode" or "errNode". Only entries with a
        // "row" table are reused on lookup.
        cacheMgr.setCachedObject(request.getSession(), oid, returnValue);

        return (DataObject)returnValue;
    }
}
