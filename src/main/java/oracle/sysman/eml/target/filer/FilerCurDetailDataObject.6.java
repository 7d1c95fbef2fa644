package oracle.sysman.eml.target.filer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.Cigar;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class FilerCurDetailDataObject implements FilerConstants, Constants
{
      static Class class$oracle$sysman$emSDK$svc$conn$ConnectionService;
      /**
       * Builds the filer volume table: one row per volume in the metric result, with a severity
       * icon, sizes rounded to whole numbers, file counts and links. Rows are sorted by percent
       * used, then paged ten at a time. Throws if the metric header lacks any required column.
       */
      private static DictionaryData _populateVolumeData(RenderingContext rc,
                                         BajaContext context,
                                         HttpServletRequest request,
                                         ResourceBundle vRb,
                                         String targetName, String targetType, Page pageParam,
                                         MetricResult mr) throws Exception {

		if (m_log.isDebugEnabled())
			m_log.debug("FilerCurDetailDataObject._populateVolumeData: IN");
                  // Empty marker that value cells are compared with after trimming; a cell that is
                  // blank or only whitespace counts as missing.
                  final String m="";
                  Exception ex = null;
                  String errMsg="";
                  Object refreshTime=null;
                  Vector tvec = new Vector();
                  Map map = ContextUtil.getContext(pageParam);
                  ArrayMap aMap = new ArrayMap();       // EVENT parameters
                  // Clears any volume name left on the page from an earlier request before the
                  // table is built.
                  pageParam.setProperty("volumeName", null);

                  // Becomes 1 when either the percent-used or the percent-files metric has a
                  // positive warning or critical threshold. Severity icons are computed only in
                  // that case.
                  int fwthresEnabled = 0;
                  double vwarn = 0;
                  double vcrit = 0;
                  double fwarn = 0;
                  double fcrit = 0;

                  GenDataObjectList retVal = null;
                  DictionaryData dictData = null;
                  retVal = new GenDataObjectList(true, 10);

                  DictionaryData returnData = new DictionaryData();
                  PreparedStatement  pStmt  = null;
                  ResultSet          resultSet = null;

                  //get alert threshold for disk usage and % file usage
                  ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(context, (class$oracle$sysman$emSDK$svc$conn$ConnectionService == null ? (class$oracle$sysman$emSDK$svc$conn$ConnectionService = class$("oracle.sysman.emSDK.svc.conn.ConnectionService")) : class$oracle$sysman$emSDK$svc$conn$ConnectionService).getName());

	    	// Both threshold lookups share this one statement and only the fourth parameter
	    	// changes. A failure here is logged and kept in ex, and then the whole table is
	    	// skipped.
	    	try {
                          pStmt = connSvc.getConnection(context.getServletRequest()).prepareStatement("select thr.warning_threshold, thr.critical_threshold, thr.num_occurences  " +
                                                                                                      "from mgmt_metrics met, mgmt_targets tgt, mgmt_metric_thresholds thr " +
                                                                                                      "where  tgt.target_name= ? and tgt.target_type=? and  " +
                                                                                                      "tgt.target_type = met.target_type and  " +
                                                                                                      "met.metric_name = ? and met.metric_column = ? " +
                                                                                                      "and  met.metric_guid = thr.metric_guid " +                                
                                                                                                      "and  tgt.target_guid = thr.target_guid ");

                         pStmt.setString(1,targetName);
                         pStmt.setString(2,targetType);
                         pStmt.setString(3,"Volumes");
                         pStmt.setString(4,"VolumePercentUsed");

                        resultSet = pStmt.executeQuery();

                        int columnNum = resultSet.getMetaData().getColumnCount();
                        if (m_log.isDebugEnabled()) m_log.debug("Column count - Volumes+Percent_Used: " + columnNum);

                        int warningThresholdColNum  = resultSet.findColumn("warning_threshold");
                        int criticalThresholdColNum = resultSet.findColumn("critical_threshold");

                        // Only the first matching threshold row is read. With no row, the
                        // thresholds stay 0, which counts as not set.
                        if (resultSet.next()) {
                             try {
                                 // A value that can't be read as a double is set to -1, which the
                                 // positive checks below treat the same as not set.
                                 vwarn = resultSet.getDouble(warningThresholdColNum);
                             } catch (Exception e) { vwarn=-1;}   try {
                                 vcrit = resultSet.getDouble(criticalThresholdColNum);
                             } catch (Exception e) { vcrit=-1;}
                             if ((vwarn > 0) || (vcrit > 0)) {
                                 fwthresEnabled = 1;
                             }
                        }

                       // Now get file threshold thresholds
                        JDBCUtil.close(resultSet);

                         pStmt.setString(1,targetName);
                         pStmt.setString(2,targetType);
                         pStmt.setString(3,"Volumes");
                         pStmt.setString(4,"VolumePercentFiles");

                        resultSet = pStmt.executeQuery();

                         columnNum = resultSet.getMetaData().getColumnCount();
                        if (m_log.isDebugEnabled()) m_log.debug("Column count - Volumes+Percent_Files: " + columnNum);
                       
                         warningThresholdColNum  = resultSet.findColumn("warning_threshold");
                         criticalThresholdColNum = resultSet.findColumn("critical_threshold");

                        if (resultSet.next()) {
                            try {
                                 fwarn = resultSet.getDouble(warningThresholdColNum);
                            } catch (Exception e) { fwarn =-1;   }
                            try {
                                    fcrit = resultSet.getDouble(criticalThresholdColNum);
                            } catch (Exception e) { fcrit=-1; }

                             if ((fwarn > 0) || (fcrit > 0)) {
                                        fwthresEnabled = 1;
                            }
                        }

        } catch (Exception e) {
                        ex = e;
                        m_log.error(e.getMessage(), e);
        } finally {
                        // Close and free allocated resources
                        JDBCUtil.close(pStmt, resultSet);
        }

                // Skipped entirely when the threshold query failed. In that case the returned data
                // holds only an empty row list.
                if (ex == null) {
                              try {
                                  Vector colTypes = mr.getTypeHdr().getColTypes();
                                  ColType contentTypeColumn = null;
                                  int colTypesNumber = colTypes != null ? colTypes.size() : 0;

				  int volCol = -1, totCol = -1, useCol = -1, availCol = -1; int used_pctCol =-1;
                                  int maxFilesCol   = -1, FilesUsedCol   = -1;  int filesAvaCol =-1; int filesPctCol=-1;

                                  // Maps each required column name to its index in the header. A
                                  // column name that appears twice keeps its last index.
                                  for(int i = 0; i < colTypesNumber; i++) {
                                        contentTypeColumn = (ColType)colTypes.elementAt(i);

                              			if ("Volume".equals(contentTypeColumn.getName())){
                                        	      volCol = i;
						}
                              			else if ("VolumeTotalGb".equals(contentTypeColumn.getName())){
                                        	      totCol = i;
						}else if ("VolumeUsedGb".equals(contentTypeColumn.getName())){
                                        	      useCol = i;
						}else if ("VolumeAvailGb".equals(contentTypeColumn.getName())){
                                        	      availCol = i;
						}
                                                else if ("VolumePercentUsed".equals(contentTypeColumn.getName())){
                                                      used_pctCol = i;
        					}
						else if ("VolumeMaxFiles".equals(contentTypeColumn.getName())){
                                                     maxFilesCol = i;
						}
                                                else if ("VolumeFilesUsed".equals(contentTypeColumn.getName())){
                                                      FilesUsedCol = i;
                                                }else if ("VolumeFilesAvailable".equals(contentTypeColumn.getName())){
                                                      filesAvaCol = i;
                                                }

                                                else if ("VolumePercentFiles".equals(contentTypeColumn.getName())){
                                                      filesPctCol = i;
                                                }

                                             }

				              // Every one of the nine columns must be present. Otherwise the
				              // method throws, and the catch below logs the error and throws it
				              // again.
				              if ((volCol == -1) || (totCol == -1) || (useCol == -1) || (availCol == -1) || (used_pctCol == -1)|| maxFilesCol == -1||
                                                    FilesUsedCol == -1||filesAvaCol == -1 ||filesPctCol == -1 )  {
                                                   if (m_log.isDebugEnabled())m_log.debug("All required columns not found in metric result.");
				                   throw new RuntimeException("All required columns not found in metric result.");
				              }

                 	        Vector valRows = mr.getValueRows();
                                // No value rows yields data with no "row" entry, because this
                                // return skips the paging step.
                                if (valRows == null) {
                                  return returnData;
                                }
  				int valRowsCount = valRows.size();
  				for(int i = 0; i < valRowsCount; i++) {
    					ValueRow valueRow = (ValueRow)valRows.elementAt(i);
    					if (valueRow != null){

				              String metVolume = valueRow.getValue(volCol);
    					      String metTotal = valueRow.getValue(totCol);
                				String metUsed = valueRow.getValue(useCol);
                				String metAvail = valueRow.getValue(availCol);
                                                String metVolumePercentUsed = valueRow.getValue(used_pctCol);

                                                String metMaxFiles      = valueRow.getValue(maxFilesCol);
                                                String metFilesUsed     = valueRow.getValue(FilesUsedCol);
                                                String  metFilesAvail   = valueRow.getValue(filesAvaCol);
                                                String metVolumePercentFiles = valueRow.getValue(filesPctCol);



				              // Rows with a null or blank cell are dropped. The available-GB cell
				              // is checked only for null, so whitespace there gets through and
				              // then fails parsing below.
				              if (
				                   (metVolume == null) || (metTotal == null)||(metVolumePercentUsed == null) ||
				            	    (metUsed == null) || (metAvail == null)||(metMaxFiles == null) ||
				            	    (metFilesUsed== null) || (metFilesAvail== null)||(metVolumePercentFiles == null) ||
				            	     (metVolume.trim().equals(m)) ||
                                                 (metTotal.trim().equals(m))||(metVolumePercentUsed.trim().equals(m)) || (metUsed.trim().equals(m))||
                                                  (metMaxFiles.trim().equals(m))|| (metFilesUsed.trim().equals(m))||
                                                   (metFilesAvail.trim().equals(m))||(metVolumePercentFiles.trim().equals(m))
				                 	      )
				             continue;

                                               double  dvalTotal= -1;	       double dvalAvail=-1;
                                               double dvalUsed=-1;    double dvalPercentUsed=-1;
                                               String svalTotal = "";	       String svalUsed="";  String svalAvail="";

					      // A value that can't be parsed marks the row as invalid through the -1
					      // sentinels. A value that really is -1 is dropped the same way.
					      try {

                                                    dvalTotal = Double.parseDouble(metTotal);
                                                    dvalUsed = Double.parseDouble(metUsed);
                                                    double dvalAvial = Double.parseDouble(metAvail);
						    dvalPercentUsed = Double.parseDouble(metVolumePercentUsed);

                                                   // Sizes are shown as whole numbers rounded half up,
                                                   // for example 12.5 becomes "13" and 12.4 becomes
                                                   // "12".
                                                   long dmetUsed = Math.round(dvalUsed);
                                                   svalUsed = dmetUsed + "";

                                                   long dvalTotal1 = Math.round(dvalTotal);
						   svalTotal = dvalTotal1 + "";


                                                   long dvalAvial1 = Math.round(dvalAvial);
                                                  
                                                   svalAvail = dvalAvial1 + "";

                                                    long n =Math.round(dvalPercentUsed);
						   String QQ = n + "";
                  	         } catch (NumberFormatException e) {
						 if (m_log.isDebugEnabled()) m_log.debug("Conversion from String to double: Set to negative");
                   			         dvalTotal = -1; dvalPercentUsed = -1; dvalUsed = -1;
                       		    }
                                    // When this check fails, dictData still holds the previous
                                    // row's object or null, and sortInsert below is called with it
                                    // anyway.
                                    if ((dvalTotal != -1) && (dvalPercentUsed != -1) && (dvalUsed != -1)){

					       dictData = new DictionaryData();
                                               Object tagName= null;String type1="byDay";//for metric detail page
                           
                                               double vColUsed = Double.parseDouble(metVolumePercentUsed);
                                               // If the percent-files text doesn't parse, the
                                               // NumberFormatException goes up to the outer catch
                                               // and the whole table fails.
                                               double fFilesUsed = Double.parseDouble(metVolumePercentFiles);
                                              
           
                                               int svLvlVol = -1;

                                               String retele = "";
						if (fwthresEnabled == 1) {

                                                        // A limit counts only when it is positive. Critical
                                                        // is checked first, so a row over both limits gets
                                                        // level 25. Example: vcrit 90, used 95 gives 25.
                                                        // With vwarn 80, used 85 gives 20, and used 50 gives
                                                        // 15.
                                                        if( ((vColUsed > vcrit) && (vcrit>0)) || ((fFilesUsed > fcrit)&& (fcrit >0))){

                                                            retele = MetricUtil.getSeverityIconDest(request, 25);
							     svLvlVol= 25;
                                                        }
                                                         else if (((vColUsed > vwarn) && (vwarn >0)) || ((fFilesUsed > fwarn) && (fwarn >0))){

                                                            retele = MetricUtil.getSeverityIconDest(request, 20);
							     svLvlVol= 20;
                                                       }else{
                                                             retele = MetricUtil.getSeverityIconDest(request, 15);
							    svLvlVol= 15;
                                                      }

                                         } else {
                                                  // With no thresholds set, the generic unknown image
                                                  // is used and svLvlVol stays -1 for the help label.
                                                  retele=BajaUtil.getContextPath(context, "images/unknown.gif");
                                         }





                                             dictData.put("volSeverity", retele);
                                             dictData.put("statusContextHelp",MetricUtil.getSeverityLabel(request, svLvlVol));
                                             int volnamelen = metVolume.length();
					     // Drops the first five characters and the last one of the volume cell.
					     // The cell must be at least six characters long, or substring throws.
					     String volumeName = metVolume.substring(5,volnamelen-1);
                                              dictData.put("volKey", volumeName);
                                              aMap.put("event", "doLoad");
                                              // Sized for the context entries plus the fields
                                              // added below. Each row gets its own map, but aMap
                                              // is shared across all rows.
                                              ArrayMap aMap2 = new ArrayMap(3 + map.size());
                                              ContextUtil.setContext(aMap2, map);
                                              aMap2.put("type", targetType);
                                              aMap2.put("target", targetName);
                                              aMap2.put("volumeName", volumeName);
                                              aMap2.put("checkCIFSEnabled", pageParam.getProperty("checkCIFSEnabled"));
                                              aMap2.put("filerShowCapacity",
                                              pageParam.getProperty("filerShowCapacity"));
                                              dictData.put("volDestKey", PageUtil.getDestination(BajaUtil.getServletContextPath(context, "target/filer/filerDiskQtrees"),aMap2, aMap));

                                              dictData.put("volSize", svalTotal);
                                              dictData.put("volUsed", svalUsed);
                                              dictData.put("volAvailable", svalAvail);
                                              dictData.put("volMaxFiles", metMaxFiles);
                                              dictData.put("volUsedFiles", metFilesUsed);                                              
                                              dictData.put("volAvaiFiles", metFilesAvail);
                                              // The metric-detail links pass the full, untrimmed
                                              // volume cell, while the quota link uses the
                                              // shortened name.
                                              dictData.put("filerAvailPctDest", FilerUtil.getMetricDetailUrl(rc, "Volumes", "VolumePercentUsed", type1, metVolume, true, false));
                                              dictData.put("filerPercentDest", FilerUtil.getMetricDetailUrl(rc, "Volumes", "VolumePercentFiles", type1, metVolume, true, false));

					      dictData.put("volUsedPercent", metVolumePercentUsed);
					      Cigar.getCigarData(context, dictData, svalUsed, svalTotal);
                                              dictData.put("volPercentFiles", metVolumePercentFiles);

                                        }
					  // Keeps rows ordered by the volUsedPercent string, in the direction the flag
					  // gives.
					  FilerUtil.sortInsert(tvec, dictData, "volUsedPercent", true) ;

                         	     } //end of check the vector item is not null
                  	      }//for
                            } catch (Exception e) {
                                  m_log.error(e.getMessage(), e);
                                        String key = "ERR_GET_DATA";
                                        String errMsgTxt = vRb.getString(key);
                                        String errMsgReplaced = MessageFormat.format(errMsgTxt , targetName, e.toString());
					throw e;
                            }

                 }

		 int size = tvec.size();
                 for (int i = 0; i < size; i++) {
                        DictionaryData dict = (DictionaryData) tvec.elementAt(i);
                        retVal.addItem(dict);
                 }

		 // Paging keys are added only when there are more rows than one block of ten. The shown
		 // position is one-based.
		 int max = retVal.getMax();
          	 int blocksize = retVal.getBlockSize();
	         if (max > blocksize) {
        	  	returnData.put("blockSize", "" + blocksize);
	          	returnData.put("maxValue", "" + max);
          		returnData.put("value", "" + (retVal.getStart() + 1));
    	        }
		returnData.put("row", retVal);

		if (m_log.isDebugEnabled())
			m_log.debug("FilerCurDetailDataObject._populateVolumeData: OUT");
  		return returnData;
     } //end of _populateVolumeData method




  /**
   * Builds the snapshot table in the same way as the volume table. It uses a single percent-used
   * threshold, and the snapshot name has its first five characters removed.
   */
  private static DictionaryData _populateSnapshotData(RenderingContext rc, BajaContext context, HttpServletRequest request, ResourceBundle rb, String targetName, String targetType, Page page, MetricResult mr_new) throws Exception{

                if (m_log.isDebugEnabled()) m_log.debug("FilerCurDetailDataObject._populateSnapshotData: IN");

                  final String m="";
                  Exception  ex = null;
                  String   errMsg="";
                  Vector tvec = new Vector();
                  page.setProperty("volumeName", null);

                  int fwthresEnabled = 0;
                  double vwarn = 0;
                  double vcrit = 0;

                  GenDataObjectList retVal = null;
                  DictionaryData dictData = null;
                  retVal = new GenDataObjectList(true, 10);

                  DictionaryData returnData = new DictionaryData();
                  PreparedStatement  pStmt  = null;
                  ResultSet          resultSet = null;

                  ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(context, (class$oracle$sysman$emSDK$svc$conn$ConnectionService == null ? (class$oracle$sysman$emSDK$svc$conn$ConnectionService = class$("oracle.sysman.emSDK.svc.conn.ConnectionService")) : class$oracle$sysman$emSDK$svc$conn$ConnectionService).getName());


                  //get alert threshold for disk usage
                  try {
                          pStmt = connSvc.getConnection(context.getServletRequest()).prepareStatement("select thr.warning_threshold, thr.critical_threshold, thr.num_occurences  " +
                                                                                                      "from mgmt_metrics met, mgmt_targets tgt, mgmt_metric_thresholds thr " +
                                                                                                      "where  tgt.target_name= ? and tgt.target_type=? and  " +
                                                                                                      "tgt.target_type = met.target_type and  " +
                                                                                                      "met.metric_name = ? and met.metric_column = ? " +
                                                                                                      "and  met.metric_guid = thr.metric_guid " +
                                                                                                      "and  tgt.target_guid = thr.target_guid ");


                        pStmt.setString(1,targetName);
                         pStmt.setString(2,targetType);
                         pStmt.setString(3,"Snapshots");
                         pStmt.setString(4,"SnapshotPercentUsed");

			resultSet = pStmt.executeQuery();

                        int  columnNum = resultSet.getMetaData().getColumnCount();


			if (m_log.isDebugEnabled()) m_log.debug("Column count - Snapshot+Percent_Used: " + columnNum);


                        int warningThresholdColNum  = resultSet.findColumn("warning_threshold");
                        int criticalThresholdColNum = resultSet.findColumn("critical_threshold");

			if (resultSet.next()) {
                            try {
                               	vwarn = resultSet.getDouble(warningThresholdColNum);
                            }
                            catch (Exception e)
                            { vwarn=-1; }

                            try {
                                vcrit = resultSet.getDouble(criticalThresholdColNum);
                            }catch (Exception e)
                            { vcrit=-1;}
                            if ((vwarn > 0) || (vcrit > 0)) {
				fwthresEnabled = 1;
			    }
                        }
                } catch (Exception e)
                {
                      m_log.error(e.getMessage(), e);
		}
                finally
                {
                      // Close and free allocated resources
                       JDBCUtil.close(pStmt, resultSet);
                }
                   if (ex == null) {

                            try {
                                  Vector colTypes = mr_new.getTypeHdr().getColTypes();
                                  ColType contentTypeColumn = null;
                                  int colTypesNumber = colTypes != null ? colTypes.size() : 0;

				  int snCol =-1, total_kbCol =-1, used_kbCol=-1, avail_kbCol =-1;  int pct_used =-1;

				  for(int i = 0; i < colTypesNumber; i++) {
                                        contentTypeColumn = (ColType)colTypes.elementAt(i);

					if ("Snapshot".equals(contentTypeColumn.getName())){

                                                snCol = i;
					}

					else if ("SnapshotTotalGb".equals(contentTypeColumn.getName())){

                                      		total_kbCol = i;
                                        }
					else if ("SnapshotUsedGb".equals(contentTypeColumn.getName())){

                                      		used_kbCol = i;

                                         }
					else if ("SnapshotAvailGb".equals(contentTypeColumn.getName())){

                                      		avail_kbCol = i;
                                         }
					else if ("SnapshotPercentUsed".equals(contentTypeColumn.getName())){

                                      		pct_used = i;
                                        }
                                   }

					if ((snCol == -1) || (total_kbCol == -1) || (used_kbCol == -1) || (avail_kbCol == -1)|| (pct_used == -1))  {

                                        	if (m_log.isDebugEnabled()) m_log.debug("All required columns not found in metric result.");
				  		throw new RuntimeException("All required columns not found in metric result.");
					}

                 	        Vector valRows = mr_new.getValueRows();
                                if (valRows == null) {
                                   return returnData;
                                }
  				int valRowsCount = valRows.size();
  				for(int i = 0; i < valRowsCount; i++) {

    				          ValueRow valueRow = (ValueRow)valRows.elementAt(i);
    					  if (valueRow != null){

    						String metSnapshot = valueRow.getValue(snCol);
						String metTotal_kb = valueRow.getValue(total_kbCol);
                                                String metPct_used    = valueRow.getValue(pct_used);
                				String metUsed_kb = valueRow.getValue(used_kbCol);
						String metAvail_kb = valueRow.getValue(avail_kbCol);

       		       			        int sevLevel = -1;

                             			// The available cell is checked only for null, not for
                             			// being blank. A blank value makes the parse fail, and the
                             			// row is then skipped.
                             			if ( (metSnapshot == null) || (metTotal_kb == null) || (metPct_used == null) || (metUsed_kb == null) || (metAvail_kb == null ) ||
					                           (metSnapshot.trim().equals(m)) || (metTotal_kb.trim().equals(m)) ||
					                           (metPct_used.trim().equals(m)) || (metUsed_kb.trim().equals(m))
                                                  )

					     continue;

                 			double  dvalTotal_kb =-1;	double dvalUsed_kb=-1;  double dvalAvail_kb=-1; double dvalPct_used=-1;
                                        String svalTotal_kb = "",	svalUsed_kb = "", svalAvail_kb = "";
				  	        String snapshotName = "", percentUsed ="";

					        try {

                    		           	  dvalTotal_kb = Double.parseDouble(metTotal_kb);
			                          dvalUsed_kb = Double.parseDouble(metUsed_kb);
						  double dvalAvail = Double.parseDouble(metAvail_kb);
                                                  dvalPct_used  = Double.parseDouble(metPct_used);

                                                  long dmetUsed = Math.round(dvalUsed_kb);
                                                  svalUsed_kb = dmetUsed + "";

                                                  long dvalTotal1 = Math.round(dvalTotal_kb);
                                                  svalTotal_kb = dvalTotal1 + "";

                                                  long dvalAvial1 = Math.round(dvalAvail);
                                                  svalAvail_kb = dvalAvial1 + "";

                                                  long n =Math.round(dvalPct_used);
                                                  percentUsed = n + "";

                  	        		} catch (NumberFormatException e)  {
											 if (m_log.isDebugEnabled()) m_log.debug("Conversion from String to double error..set to negative");
                   			                                 dvalTotal_kb = -1; dvalPct_used = -1; dvalUsed_kb = -1;
                       		    				 }
                                 if ((dvalTotal_kb != -1) && (dvalPct_used != -1) && (dvalUsed_kb != -1)){
				 		     dictData = new DictionaryData();


                              		     double dPercentusage = Double.parseDouble(metPct_used);
                                             String retele = "";
					     if (fwthresEnabled == 1) {

                                                // Critical is checked before warning, and only
                                                // positive limits count. Example: vcrit 90, vwarn
                                                // 80, 85 percent gives 20.
                                                if (((dPercentusage > vcrit) && (vcrit>0))){
						retele = MetricUtil.getSeverityIconDest(request, 25);
                                                sevLevel = 25;
                                                }
                                                else if ((dPercentusage > vwarn) && (vwarn >0)){
                                                 retele = MetricUtil.getSeverityIconDest(request, 20);
                                                 sevLevel = 20;
                                               }
                                               else{
                                                  retele = MetricUtil.getSeverityIconDest(request, 15);
                                                  sevLevel = 15;
                                              }

                                          } else {
                                                  retele=BajaUtil.getContextPath(context, "images/unknown.gif");
                                          }
                                              dictData.put("snapSeverity", retele);
                                              dictData.put("statusContextHelp", MetricUtil.getSeverityLabel(request, sevLevel));
					      // Overwritten on the next line by the name with its first five
					      // characters removed. That call needs the name to be at least five
					      // characters long.
					      dictData.put("snapKey", metSnapshot);

					      dictData.put("snapKey", metSnapshot.substring(5));
					      dictData.put("snapSize", svalTotal_kb);
                                              dictData.put("snapUsed", svalUsed_kb);
					      dictData.put("snapAvailable", svalAvail_kb);
                                              dictData.put("filerAvailPctDest", FilerUtil.getMetricDetailUrl(rc, "Snapshots", "SnapshotPercentUsed", "byDay", metSnapshot, true, false));
                                              // This is the rounded percent, for example "42" from
                                              // 41.6, so the sort and display use the whole
                                              // number.
                                              dictData.put("snapUsedPercent", percentUsed);
					      Cigar.getCigarData(context, dictData, svalUsed_kb, svalTotal_kb);

                                        }
                                        // This is called even when the row check fails, with the
                                        // previous dictData or null.
                                        FilerUtil.sortInsert(tvec, dictData,"snapUsedPercent", true);

                     	    } //end of check the vector item is not null
                 	  } //for
			  } catch (Exception e) {
				  m_log.error(e.getMessage(), e);
				        String key = "ERR_GET_DATA";
                                        String errMsgTxt = rb.getString(key);
                                        String errMsgReplaced = MessageFormat.format(errMsgTxt , targetName, e.toString());
					throw e;
			}
                 }

                     int size = tvec.size();
                     for (int i = 0; i < size; i++) {
                         DictionaryData dict = (DictionaryData) tvec.elementAt(i);
                         retVal.addItem(dict);
                      }

                     int max = retVal.getMax();
                     int blocksize = retVal.getBlockSize();
	             if (max > blocksize) {
        	          returnData.put("blockSize", "" + blocksize);
	                  returnData.put("maxValue", "" + max);
                          returnData.put("value", "" + (retVal.getStart() + 1));
    	             }

		returnData.put("row", retVal);

	        if (m_log.isDebugEnabled()) m_log.debug("FilerCurDetailDataObject._populateSnapshotData: OUT");

		return returnData;
       } //end of _populateSnapshotData

}
