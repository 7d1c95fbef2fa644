package oracle.sysman.eml.target.filer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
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
import oracle.sysman.eml.mntr.util.AlertComparator;
import oracle.sysman.eml.mntr.util.Cigar;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

/**
 * This class provides the functionality for retrieving and formatting
 * data for Filer detail pages
 */

public class FilerCurDetailDataObject implements FilerConstants, Constants
{
    /**
     * Class references are cached in static fields and resolved by name on first use.
     */
    static Class class$javax$servlet$ServletContext;
    static Class class$oracle$sysman$eml$rsc$target$filer$FilerResourceBundle;
    static Class class$oracle$sysman$emSDK$svc$conn$ConnectionService;

	/**
	* Gets a list of qtrees related to the selected volume.
	*
	* @param context	the rendering context
	* @param leftDef	default
	* @param rightDef	default
	*/
	public static DataObject getFilerQtreeInfo( RenderingContext context, String leftDef,
	                                            String rightDef             )
	{
	    if ( m_log.isDebugEnabled() )      m_log.debug( "FilerCurDetailDataObject.getFilerQtreeInfo: IN" );

		BajaContext bajaContext = BajaRenderingContext.getBajaContext( context );
        // Used only to format the compute timestamp.
        ServletContext context0 = (ServletContext)bajaContext.getService(class$javax$servlet$ServletContext == null ? (class$javax$servlet$ServletContext = class$("javax.servlet.ServletContext")) : class$javax$servlet$ServletContext, null);
		HttpServletRequest request = bajaContext.getServletRequest();
		Page page = BajaRenderingContext.getPage(context);
		Map map = ContextUtil.getContext(page);

		DictionaryData data = new DictionaryData();

		String tgtName      =  page.getProperty( "target"     );
		String tgtType      =  page.getProperty( "type"       );
		String volumeName   =  page.getProperty( "volumeName" );

        page.setProperty("filerShowCapacity", page.getProperty("filerShowCapacity"));

        page.setProperty("pageType", page.getProperty("pageType"));

        ResourceBundle     msgBundle = NLSUtil.getBundle((class$oracle$sysman$eml$rsc$target$filer$FilerResourceBundle == null ? (class$oracle$sysman$eml$rsc$target$filer$FilerResourceBundle = class$("oracle.sysman.eml.rsc.target.filer.FilerResourceBundle")) : class$oracle$sysman$eml$rsc$target$filer$FilerResourceBundle).getName(), request);

		ResourceBundle  resourceBundle = NLSUtil.getBundle((class$oracle$sysman$eml$rsc$target$filer$FilerResourceBundle == null ? (class$oracle$sysman$eml$rsc$target$filer$FilerResourceBundle = class$("oracle.sysman.eml.rsc.target.filer.FilerResourceBundle")) : class$oracle$sysman$eml$rsc$target$filer$FilerResourceBundle).getName(), request);

		if ( m_log.isDebugEnabled() )
		{
		    m_log.debug("target name: " + tgtName);
		    m_log.debug("target type: " + tgtType);
		}

		EMDClient emdClient            =  null;

		GenDataObjectList dataList = new GenDataObjectList( true );
		Exception err = null;
		String errMsg = "";

		Date tempDate = null;

		new HashMap();

		ArrayMap arrmapDest= new ArrayMap(3 + map.size());
		ArrayMap parameters = new ArrayMap();

        String  destination = "target/filer/filerQtrees";

        data.put( "header"     , FilerUtil.getHeaderString( request, tgtName, msgBundle.getString("FILER_QTREES")) );
        data.put( "refreshIcon", request.getContextPath() + "/" + "images/refresh.gif"                             );
        data.put( "refreshUrl" , FilerUtil.getDestination( request, page, destination )                       );

        CacheManager cacheManager = (CacheManager) ServiceUtil.getService(bajaContext,
                        "oracle.sysman.emSDK.svc.cache.CacheManager");
        // Cache key for the qtree table. It is built from the page name and the target name, so
        // pages for the same target share one session entry across requests.
        String cacheKey = page.getName() + "_" + tgtName + "_" + tgtName;
        HttpSession httpSession = bajaContext.getServletRequest().getSession();
        DictionaryData dictCachedObject =
                (DictionaryData) cacheManager.getCachedObject(httpSession, cacheKey);

        // A cached entry is reused only if it still holds a "row" list. A cached error result, or
        // one without rows, falls through and the data is fetched again.
        if (dictCachedObject != null)
        {

          GenDataObjectList genDataObjectList =
                (GenDataObjectList) dictCachedObject.selectValue(null, "row");
            
          if (genDataObjectList != null)
          {
            dictCachedObject.put("row", genDataObjectList);
            int lMax       = genDataObjectList.getMax();
            int lBlockSize = genDataObjectList.getBlockSize();

            // Paging attributes are set only when the list holds more rows than one block. "value"
            // is the 1-based index of the first shown row, so start 0 gives "1".
            if (lMax > lBlockSize)
            {
              dictCachedObject.put("blockSize", "" + lBlockSize);
              dictCachedObject.put("maxValue",  "" + lMax);
              dictCachedObject.put("value",     "" + (genDataObjectList.getStart() + 1));
            }
                        
            // A cache hit returns early. The agent and the repository are not queried, and the
            // cached entry is not rewritten.
            return dictCachedObject;
          }
        }
        else
        {
          if ( m_log.isDebugEnabled() )
            m_log.debug("Qtrees table not in cache\n");
        }
        
		// If no agent can be found, err is set and the metric fetch is skipped. The threshold
		// query still runs, and the page ends on the error node.
		try {
			emdClient = FilerUtil.getEMDClient(tgtName, tgtType, bajaContext);
		} catch (Exception exObj) {
			m_log.error(exObj.getMessage(), exObj);
			err = exObj;
			errMsg = MessageFormat.format(msgBundle.getString("FILER_AGENT_NOT_FOUND"), tgtName);
		}

		//SQL to find thresholds
		double warnVal = 0.0;
		double critVal = 0.0;
		boolean thrSet = false;

		PreparedStatement pstmt = null;
		ResultSet rset = null;

		ConnectionService cs = null;
		cs = (ConnectionService) ServiceUtil.getService(bajaContext, (class$oracle$sysman$emSDK$svc$conn$ConnectionService == null ? (class$oracle$sysman$emSDK$svc$conn$ConnectionService = class$("oracle.sysman.emSDK.svc.conn.ConnectionService")) : class$oracle$sysman$emSDK$svc$conn$ConnectionService).getName());

		// Only the first threshold row is read. If this query fails, the error is logged but err
		// is not set. The table is still built, with thrSet left false and every row shown with
		// the unknown-status icon.
		try {
			pstmt = cs.getConnection(bajaContext.getServletRequest()).prepareStatement(
					"select thr.warning_threshold, thr.critical_threshold, "
					+ "thr.num_occurences "
					+ " from mgmt_metrics met, mgmt_targets tgt, "
					+ "mgmt_metric_thresholds thr where "
					+ " tgt.target_name= ? and tgt.target_type=? and "
					+ " tgt.target_type = met.target_type and "
					+ " met.metric_name = ? and met.metric_column = ? and "
					+ " met.metric_guid = thr.metric_guid and "
					+ " tgt.target_guid = thr.target_guid ");

			pstmt.setString(1, tgtName);
			pstmt.setString(2, tgtType);
			pstmt.setString(3, "Qtrees");
			pstmt.setString(4, "QtreePercentUsed");

			rset = pstmt.executeQuery();
			int colCount = rset.getMetaData().getColumnCount();

			if (m_log.isDebugEnabled())
				m_log.debug("Column count - Qtrees-Percent_Used: " + colCount);

			int warnValCol = rset.findColumn("warning_threshold");
			int critValCol = rset.findColumn("critical_threshold");

			if (rset.next()) {
				try {
					// A value that cannot be read as a double becomes -1.0. The threshold is then
					// treated as unset, because only positive values count below.
					warnVal = rset.getDouble(warnValCol);
				} catch (Exception ex) {
					warnVal = -1.0;
				}

				try {
					critVal = rset.getDouble(critValCol);
				} catch (Exception ex) {
					critVal = -1.0;
				}

				// A threshold counts as set only if it is positive. A value of 0 or -1.0 means no
				// threshold for that level.
				if (warnVal > 0.0 || critVal > 0.0)
					thrSet = true;
			}
		} catch (Exception ex) {
			m_log.error(ex.getMessage(), ex);
		} finally {
			JDBCUtil.close(pstmt, rset);
		}

		if ( err == null )
		{
		    if ( m_log.isDebugEnabled() )
		        m_log.debug("Begin EMD Access..");

		    MetricResult metricResult = null;
		    
		    try {
		        metricResult = emdClient.getMetric(new MetricQuery(tgtType, tgtName, "Qtrees"), false);
		    } catch (Exception exObj) {
		        m_log.error(exObj.getMessage(), exObj);
		        err    = exObj;
		        errMsg = MessageFormat.format(msgBundle.getString("ERR_GET_DATA"), tgtName, err.toString());
		    }

		    if ( err == null )
		    {
		        try 
		        {
		            // Column order matters. Index 5 (percent used) is the column sorted descending
		            // before the list is returned.
		            ColumnInfo colInfo[] = new ColumnInfo[6];
		            colInfo[0] = new ColumnInfo(resourceBundle.getString("FILER_QTREE_STATUS_COL"),   new AlertComparator(),         false);
		            colInfo[1] = new ColumnInfo(resourceBundle.getString("FILER_QTREE_NAME_COL"),     new NamedStringComparator("qtreeName"),   true);  
		            colInfo[2] = new ColumnInfo(resourceBundle.getString("FILER_QTREE_VOLUME_COL"),   new NamedStringComparator("qtreeVolume"), true);
		            colInfo[3] = new ColumnInfo(resourceBundle.getString("FILER_QTREE_TOTAL_COL"),    new NamedValueComparator("qtreeTotal"),   false);
		            colInfo[4] = new ColumnInfo(resourceBundle.getString("FILER_QTREE_USED_COL"),     new NamedValueComparator("qtreeUsed"),    false);
		            colInfo[5] = new ColumnInfo(resourceBundle.getString("FILER_QTREE_PCT_USED_COL"), new NamedValueComparator("qtreePctUsed"), false);
		            dataList.setColumnInfo( colInfo );

		            Vector metricDataList;
		            metricDataList = metricResult.getTypeHdr().getColTypes();
		            int columnCount = (metricDataList != null)?metricDataList.size():0;
		            int qTreePathIdx = -1, qTreeNameIdx = -1, qTreeTotalSizeIdx = -1, qTreeUsedSizeIdx = -1, qTreePercentUsedIdx = -1;
		            String qTreePathName = "",  qTreeName = "", qTreeVolume = "", qTreeTotal = "", qTreeUsed = "", qTreePercentUsed = "";

		            // locate the required columns in the metric header
		            for(int rowIndx = 0; rowIndx < columnCount; rowIndx++)
		            {
		                ColType colType = (ColType) metricDataList.elementAt(rowIndx);
		                if(!"PathName".equals(colType.getName()))
		                {
		                    if(!"QtreeName".equals(colType.getName()))
		                    {
		                        if(!"QtreeTotalGb".equals(colType.getName()))
		                        {
		                            if(!"QtreeUsedGb".equals(colType.getName()))
		                            {
		                                if("QtreePercentUsed".equals(colType.getName()))
		                                    qTreePercentUsedIdx = rowIndx;
		                            } else
		                            {
		                                qTreeUsedSizeIdx = rowIndx;
		                            }
		                        } else
		                        {
		                            qTreeTotalSizeIdx = rowIndx;
		                        }
		                    } else
		                    {
		                        qTreeNameIdx = rowIndx;
		                    }
		                } else
		                {
		                    qTreePathIdx = rowIndx;
		                }
		            }

		            // All five columns are required. If any is missing, a RuntimeException is
		            // thrown, the catch below turns it into ERR_GET_DATA, and the error node is
		            // shown.
		            if(qTreePathIdx == -1 || qTreeNameIdx == -1 || qTreeTotalSizeIdx == -1 || qTreeUsedSizeIdx == -1 || qTreePercentUsedIdx == -1)
		            {
		                if ( m_log.isDebugEnabled() )
		                    m_log.debug("All required columns not found in metric result.");
		                throw new RuntimeException("All required columns not found in metric result.");
		            } else
		            {
		                Vector<ValueRow> valueRows = metricResult.getValueRows();
		                // When there are no value rows, this returns at once with only the
		                // timestamp and the ok node. No table data is put in, and nothing is
		                // cached.
		                if(valueRows == null)
		                {
		                    tempDate = metricResult.getComputeDate();
		                    if(tempDate == null)
		                    {
		                        data.put("showtime", "false");
		                    } else
		                    {
		                        data.put("showtime", "true");
		                        data.put("timestamp", NLSUtil.getFormattedDate(context0, request, tempDate));
		                    }
		                    data.put("node", "okNode");
		                    return data;
		                }
		            DictionaryData rowData = null;
		            int rows = valueRows.size();
		            qTreePathName = "";
	                qTreeVolume = "";
	                qTreeTotal = "";
	                qTreeUsed = "";
	                qTreePercentUsed = "";
		            for(int rowIndx = 0; rowIndx < rows; rowIndx++)
		            {
		                ValueRow valueRow = (ValueRow) valueRows.elementAt(rowIndx);
		                if(valueRow != null)
		                {
		                    double qPercentUsed = 0.0D;
		                    qTreePathName = valueRow.getValue(qTreePathIdx);
		                    qTreeName = valueRow.getValue(qTreeNameIdx);
		                    // The volume is taken from the text between position 5 and the last
		                    // slash. For example, "/vol/vol0/q1" gives "vol0". A path with no
		                    // slash leaves qTreeVolume as it was set before.
		                    int startIndx = qTreePathName.lastIndexOf("/");
		                    if(startIndx != -1)
		                        qTreeVolume = qTreePathName.substring(5, startIndx);
		                    qTreeTotal = valueRow.getValue(qTreeTotalSizeIdx);
		                    qTreeUsed = valueRow.getValue(qTreeUsedSizeIdx);
		                    qTreePercentUsed = valueRow.getValue(qTreePercentUsedIdx);
		                   
		                    // Rows with any null field are skipped. They are not shown and do not
		                    // count toward paging.
		                    if(qTreePathName == null || qTreeName == null || qTreeVolume == null || qTreeTotal == null || qTreeUsed == null || qTreePercentUsed == null)
		                        continue;
		                    // The percentage is parsed before rounding, so the thresholds are
		                    // compared against the exact value. A parse failure here is not caught
		                    // by the inner handler. It reaches the outer catch, and the whole
		                    // table becomes an error.
		                    qPercentUsed = Double.parseDouble(qTreePercentUsed);
		                    try
		                    {
		                        // Values are rounded to whole numbers for display. For example,
		                        // "12.6" becomes "13" and "12.4" becomes "12". Any value that is
		                        // not numeric aborts the whole table through the RuntimeException
		                        // below.
		                        qTreeTotal = Math.round(Double.parseDouble(qTreeTotal)) + "";
		                        qTreeUsed = Math.round(Double.parseDouble(qTreeUsed)) + "";
		                        qTreePercentUsed = Math.round(Double.parseDouble(qTreePercentUsed)) + "";
		                    }
		                    catch(NumberFormatException nfe)
		                    {
		                        if(m_log.isDebugEnabled())
		                            m_log.debug("Conversion from String to double: Set to negative");
		                        throw new RuntimeException("Negative values found for Qtree Total/Used in metric result.");
		                    }           	
		            	
		            	String sevImg = null;
		                    // -1 marks the status as unknown. It stays -1 when no thresholds are
		                    // set, and is passed on as is to getSeverityLabel.
		                    int severity = 0xffffffff;
		                    rowData = new DictionaryData();
		                    if(thrSet)
		                    {
		                        // Critical is checked before warning, so a value over both shows
		                        // only critical. For example, with warning 80 and critical 90, a
		                        // value of 85 is a warning, 95 is critical and 70 is clear. Equal
		                        // to a threshold does not trigger it.
		                        if(qPercentUsed > critVal && critVal > 0.0D)
		                        {
		                            sevImg = MetricUtil.getSeverityIconDest(request, 25);
		                            severity = 0x19;
		                        } else
		                        if(qPercentUsed > warnVal && warnVal > 0.0D)
		                        {
		                            sevImg = MetricUtil.getSeverityIconDest(request, 20);
		                            severity = 0x14;
		                        } else
		                        {
		                            sevImg = MetricUtil.getSeverityIconDest(request, 15);
		                            severity = 0xf;
		                        }
		                    } else
		                    {
		                        sevImg = BajaUtil.getContextPath(bajaContext, "images/unknown.gif");
		                    }
		                
		                
			                // With no volumeName property, every qtree is listed. Otherwise only
			                // qtrees on that volume are listed. The severity is worked out for
			                // every row either way.
			                if (volumeName == null || qTreeVolume.equals(volumeName)) 
			                {
	
			                    rowData.put("qtreeName",     qTreeName);
			                    rowData.put("qtreeVolume",   qTreeVolume);
			                    rowData.put("qtreeTotal",    qTreeTotal);
			                    rowData.put("qtreeUsed",     qTreeUsed);
	
                                rowData.put("qtreeStatus",   sevImg); 
                                rowData.put("statusContextHelp", MetricUtil.getSeverityLabel(request,severity) );
			                    
					            // This is a fresh map for each row, so each link carries its own
					            // volume. It starts from the page context, then adds the
					            // volume-detail parameters.
					            ArrayMap arrmapVol = new ArrayMap(3 + map.size());
					            // parameters is shared by both links and across rows. Only "event"
					            // is ever put in it.
					            parameters.put("event", "doLoad" );
					            ContextUtil.setContext(arrmapVol,map);
					            arrmapVol.put("type", tgtType);
					            arrmapVol.put("target", tgtName);
					            arrmapVol.put("volumeName",qTreeVolume);
					            arrmapVol.put("checkCIFSEnabled", page.getProperty( "checkCIFSEnabled" ));
					            arrmapVol.put("filerShowCapacity", page.getProperty( "filerShowCapacity" ));
					            
					            String volDetailDestination = "target/filer/filerDiskQtrees";
					            String destKey = BajaUtil.getServletContextPath(bajaContext, volDetailDestination);
					            
					            String volDestKey = PageUtil.getDestination(destKey,arrmapVol,parameters);
					            rowData.put("volDestKey",volDestKey);
                                
					            // arrmapDest is reused across rows. Every key is overwritten for
					            // each row, so keyValue always matches the current qtree path.
					            arrmapDest.put("pageType","byDay");
					            arrmapDest.put("type", tgtType);
					            arrmapDest.put("target", tgtName);
					            arrmapDest.put("metric", "Qtrees");
					            arrmapDest.put("keyValue", qTreePathName);
				                String metricDetailDestination = "monitoring/metricDetail";            
                                String qPercentUsedDest = null;
					            String servletDestKey = ServletUtil.getServletContextPath(request, metricDetailDestination);
					            arrmapDest.put("metricColumn", "QtreePercentUsed");					            
					            qPercentUsedDest = PageUtil.getDestination(servletDestKey, arrmapDest, parameters);
					            rowData.put("qtreePctUsedDest", qPercentUsedDest);
                                
					            rowData.put("qtreePctUsed", qTreePercentUsed);

					            // Adds the used/total bar data to the row, using the rounded
					            // values.
					            Cigar.getCigarData(bajaContext, rowData, qTreeUsed, qTreeTotal);
                        
					            dataList.addItem(rowData);                         			     
			
			                }
		                }
		            }

		            // The compute date is recorded only after all rows are built. If any failure
		            // happens first, the timestamp is hidden.
		            tempDate = metricResult.getComputeDate();
		            }
		        } catch (Exception exObj1) 
		        {
		            m_log.error(exObj1.getMessage(), exObj1);
		            err = exObj1;

		            errMsg = MessageFormat.format(resourceBundle.getString("ERR_GET_DATA"), tgtName, err.toString());                                                    
                    
		        }
		    }
		}

		if (tempDate == null) {
		    data.put("showtime", "false");
		} else {
		    data.put("showtime", "true");

		    data.put("timestamp", NLSUtil.getFormattedDate(context0, request, tempDate));
		}

		if ( err == null )
		{
		    data.put("node", "okNode");

		    // Same paging rule as for the cached entry: the attributes appear only when there is
		    // more than one block.
		    int lMax       = dataList.getMax();
		    int lBlockSize = dataList.getBlockSize();

		    if (lMax > lBlockSize)
		    {
		        data.put("blockSize", "" + lBlockSize);
		        data.put("maxValue",  "" + lMax);
		        data.put("value",     "" + (dataList.getStart() + 1));
		    }

		    data.put("column", dataList.getColumnData());
		    // Sorts by column 5 (percent used), descending, before the list is stored, so both the
		    // response and the cache hold it in sorted order.
		    FilerUtil.sort(page, dataList, 5, "descending");
		    data.put("row", dataList);
		}
		else
		{
		    data.put("node", "errNode");
		    data.put("errMsg", errMsg);
		}

		if ( m_log.isDebugEnabled() )      m_log.debug( "FilerCurDetailDataObject.getFilerQtreeInfo: OUT" );

        
        // Error results are cached too. On the next call they are not used, because they have no
        // "row" entry.
        cacheManager.setCachedObject(httpSession, cacheKey, data);

		return data;
	}


	/**
	* Gets the title bar strings of the Filer pages.
	*
	* @param context	the rendering context
	* @param leftDef	default
	* @param rightDef	default
	*/
	public static DataObject getFilerPageTitles( RenderingContext context, String leftDef, String rightDef )
	{
	    if ( m_log.isDebugEnabled() )      m_log.debug( "FilerCurDetailDataObject.getPageTitles: IN" );

		BajaContext    bajaContext    = BajaRenderingContext.getBajaContext( context );
        ServletContext servletContext = (ServletContext)bajaContext.getService( class$javax$servlet$ServletContext == null ? (class$javax$servlet$ServletContext = class$("javax.servlet.ServletContext")) : class$javax$servlet$ServletContext , null );
		HttpServletRequest request = bajaContext.getServletRequest();
		Page               page    = BajaRenderingContext.getPage(context);

		DictionaryData data = new DictionaryData();

		String tgtName =  page.getProperty("target"  );
		String tgtType =  page.getProperty("type"    );

		ResourceBundle  resourceBundle = NLSUtil.getBundle((class$oracle$sysman$eml$rsc$target$filer$FilerResourceBundle == null ? (class$oracle$sysman$eml$rsc$target$filer$FilerResourceBundle = class$("oracle.sysman.eml.rsc.target.filer.FilerResourceBundle")) : class$oracle$sysman$eml$rsc$target$filer$FilerResourceBundle).getName(), request);

		if ( m_log.isDebugEnabled() )
		{
		    m_log.debug("target name: " + tgtName);
		    m_log.debug("target type: " + tgtType);
		}
		                              																				     
		data.put( "FILER_OVERVIEW_PAGE_TITLE"         , FilerUtil.getTitleBarString( request, tgtName, resourceBundle.getString("FILER_OVERVIEW")         ) );
		data.put( "FILER_PERFORMANCE_PAGE_TITLE"      , FilerUtil.getTitleBarString( request, tgtName, resourceBundle.getString("FILER_PERFORMANCE")      ) );
		data.put( "FILER_VOLUMES_PAGE_TITLE"          , FilerUtil.getTitleBarString( request, tgtName, resourceBundle.getString("FILER_VOLUMES")          ) );
		data.put( "FILER_VOLUME_DETAILS_PAGE_TITLE"   , FilerUtil.getTitleBarString( request, tgtName, resourceBundle.getString("FILER_DISK_QTREE_DETAILS_TITLE") ) );
		data.put( "FILER_QTREES_PAGE_TITLE"           , FilerUtil.getTitleBarString( request, tgtName, resourceBundle.getString("FILER_QTREES")           ) );
		data.put( "FILER_SPARE_DISKS_PAGE_TITLE"      , FilerUtil.getTitleBarString( request, tgtName, resourceBundle.getString("FILER_SPARE_DISKS")      ) );
		data.put( "FILER_DISK_SUMMARY_PAGE_TITLE"     , FilerUtil.getTitleBarString( request, tgtName, resourceBundle.getString("FILER_DISK_SUMMARY")     ) );
		data.put( "FILER_RAID_CONFIGURATION_PAGE_TITLE" , FilerUtil.getTitleBarString( request, tgtName, resourceBundle.getString("FILER_RAID_CONFIGURATION") ) );
		data.put( "FILER_NFS_STATISTICS_PAGE_TITLE"   , FilerUtil.getTitleBarString( request, tgtName, resourceBundle.getString("FILER_NFS_STATISTICS")   ) );
 		
		if ( m_log.isDebugEnabled() )      m_log.debug( "FilerCurDetailDataObject.getPageTitles: OUT" );

		return data;
	}
	
}
