package oracle.sysman.eml.target.filer;

import java.sql.Connection;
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
import oracle.sysman.util.servlet.ServletUtil;

public class FilerCurDetailDataObject implements FilerConstants, Constants {

	/**
	 * This routine fetches the thresholds of qtrees-Percent_used from the repository and builds the qtree rows
	 * of the selected volume from the metric result.
	 * Based on whether the qtrees-Percent_used is exceeding the threshold or not appropriate status is deduced from it.
     *
	 * @param gtx        Server Session information.
	 * @param request        HttpServletRequest request object
	 * @param target         Filer target selected by the user
	 * @param targetType     Type of Filer target chosen
	 * @param page           Page from which user was directed to this page.
	 * @param mresult        metric result for the qtree
	 */

	private static DictionaryData _populateVolumeDetailsQtreeData(RenderingContext bctx, BajaContext gtx, HttpServletRequest request, ResourceBundle rb, String target, String targetType, Page page, MetricResult mresult) throws Exception {
        if(m_log.isDebugEnabled()){
            m_log.debug("FilerCurDetailDataObject._populateVolumeDetailsQtreeData: IN");
        }
		
		 //Following variables are utilized for populating the values to the Data Object.
		Exception master_exception = null;
		String message = "";
	    int valueCount;
		Vector qtreeColValues;
        Vector v= new Vector();
		GenDataObjectList qtreesList = new GenDataObjectList(true, 10);
		
		//Data Object returned, holding the qtree rows and paging info.
		DictionaryData detailQtreesCriticalData = new DictionaryData();
		String volumeName = page.getProperty("volumeName");
		//used in retrieving context information
        Map context = ContextUtil.getContext(page);
       //ArrayMap which will hold the params of the metric detail link.
		ArrayMap params = new ArrayMap(3 + context.size()); 
        ArrayMap overrideParams = new ArrayMap();

		double warningThreshold = 0;
		double criticalThreshold = 0;

		boolean thresholdExists = false;

		PreparedStatement stmt1 = null;
        ResultSet rs1 = null;
		ConnectionService cs = (ConnectionService)ServiceUtil.getService(gtx, ConnectionService.class.getName());
		
		try{
		    Connection con = cs.getConnection(gtx.getServletRequest());
			int columnCount;

		   	//SQL query to fetch qtree threshold details
			String SQL_THRESHOLD =  "select thr.warning_threshold, thr.critical_threshold, thr.num_occurences " +
								" from mgmt_metrics met, mgmt_targets tgt, mgmt_metric_thresholds thr" +
								" where  tgt.target_name= ? and tgt.target_type=?" +
									" and  tgt.target_type = met.target_type and  met.metric_name = ? and met.metric_column = ?" +
									" and  met.metric_guid = thr.metric_guid and  tgt.target_guid = thr.target_guid ";

			stmt1 = con.prepareStatement(SQL_THRESHOLD);
			stmt1.setString(1, target);
			stmt1.setString(2, targetType);
			stmt1.setString(3, "Qtrees");
			stmt1.setString(4, "QtreePercentUsed");
			
			rs1 = stmt1.executeQuery();
			columnCount = rs1.getMetaData().getColumnCount();

            if (m_log.isDebugEnabled())
                m_log.debug("Column count - Qtrees-Percent_Used: " + columnCount);

			//column positions of the thresholds
			int index1 = rs1.findColumn("warning_threshold");
			int index2 = rs1.findColumn("critical_threshold");
			// Only the first threshold row is used; any further rows are ignored.
			if(rs1.next()){
				try{
			            warningThreshold = rs1.getDouble(index1);
				}catch(Exception ex){
					// A threshold that cannot be read becomes -1, which fails the "> 0" tests
					// below and so counts as no threshold.
					warningThreshold = -1;
				}
				try{
			            criticalThreshold = rs1.getDouble(index2);
				}catch(Exception ex){
					criticalThreshold = -1;
				}
                // Thresholds of zero or less are treated as unset. If neither is positive, every
                // row gets the unknown icon instead of a severity.
                if (warningThreshold >0  || criticalThreshold >0 )
					thresholdExists = true;
			 }
		}catch(Exception e){
			m_log.error(e.getMessage(), e);
		}
	    finally
        {
            // The statement and result set are closed whether or not the threshold query failed;
            // on failure the thresholds stay 0, so all rows show the unknown icon.
            JDBCUtil.close(stmt1, rs1);
        }

        if(master_exception == null){
			try{
			      int size = 0;
                                qtreeColValues = mresult.getTypeHdr().getColTypes();
                                if (qtreeColValues != null)
                                      size = qtreeColValues.size();
                                int pathNamePos = -1;
                                int qtreeNamePos = -1;
                                int qtreeTotalPos = -1;
                                int qtreeUsedPos = -1;
                                int qtreePctUsedPos = -1;
                        		String pathName="";
                        		String qtreeName="";
                        		String volName="";
                        		String qtreeTotal="";
                        		String qtreeUsed="";
                        		String qtreePctUsed="";
                        		double pctUsed = 0;

                                // get which position.
                                for (int i = 0; i < size; i++) {
				     ColType coltype = (ColType) qtreeColValues.elementAt(i);
			             if ("PathName".equals(coltype.getName()))
					     pathNamePos = i;
			             else if ("QtreeName".equals(coltype.getName()))
					     qtreeNamePos = i;
			             else if ("QtreeTotalGb".equals(coltype.getName()))
					     qtreeTotalPos = i;
			             else if ("QtreeUsedGb".equals(coltype.getName()))
					     qtreeUsedPos = i;
			             else if ("QtreePercentUsed".equals(coltype.getName()))
					     qtreePctUsedPos = i;
                                }
			        // All five columns must be present before row values are read by position;
			        // otherwise the exception goes to the outer catch and no rows are produced.
			        if (pathNamePos == -1 || qtreeNamePos == -1 || qtreeTotalPos == -1 ||qtreeUsedPos == -1
								|| qtreePctUsedPos == -1) {
								if (m_log.isDebugEnabled())
									m_log.debug("All required columns not found in metric result.");
                                RuntimeException rte = new RuntimeException(
												"All required columns not found in metric result."
											);
								throw rte;
					}

			        Vector rows = mresult.getValueRows();
                                // With no value rows the data object is returned without the "row"
                                // key or paging entries.
                                if (rows == null)
                                    return detailQtreesCriticalData;

				size = rows.size();
				for (int j = 0; j < size; j ++) {
                                    ValueRow currRow = (ValueRow) (rows.elementAt(j));
                                    if (currRow == null)
                                          continue;
									pathName = currRow.getValue(pathNamePos);
									qtreeName = currRow.getValue(qtreeNamePos);
									int pos = pathName != null ? pathName.lastIndexOf("/") : -1;
									if(pos != -1)
										volName = pathName.substring(5, pos);
									qtreeTotal = currRow.getValue(qtreeTotalPos);
									qtreeUsed = currRow.getValue(qtreeUsedPos);
									qtreePctUsed = currRow.getValue(qtreePctUsedPos);

									// Rows with any missing field are skipped rather than shown
									// partially.
									if(pathName == null || qtreeName == null || volName == null || qtreeTotal == null || qtreeUsed == null
											|| qtreePctUsed == null) {
											continue;
			                        } else {
										// This parse sits outside the inner try, so a non-numeric
										// percent reaches the outer catch: the remaining rows are
										// skipped and the ERR_GET_DATA message is built, while
										// rows already sorted into v are still returned.
										pctUsed = Double.parseDouble(qtreePctUsed);
										try {
											// Values are rounded to whole numbers for display,
											// e.g. "12.5" becomes "13". pctUsed keeps the
											// unrounded value, so severity is judged on the exact
											// percentage.
											qtreeTotal = Math.round(Double.parseDouble(qtreeTotal)) + "";
											qtreeUsed = Math.round(Double.parseDouble(qtreeUsed)) + "";
											qtreePctUsed = Math.round(Double.parseDouble(qtreePctUsed)) + "";
										} catch(NumberFormatException nfe) {
											if (m_log.isDebugEnabled())
												m_log.debug("Conversion from String to double: Set to negative");
			                                RuntimeException rte = new RuntimeException(
				              									"Negative values found for Qtree Total/Used in metric result."
			                                ); 
			                                throw rte;
				       					}
			                   	
									DictionaryData qtreeData = new DictionaryData();
									Object icon=null;
							        int severity = -1;
									// severities: 25 critical, 20 warning, 15 clear
									if(thresholdExists){
										// Critical is tested before warning so that a value above
										// both thresholds gets severity 25, not 20. Each test also
										// needs its own threshold to be positive, because only one
										// of the two may be set.
										if( pctUsed > criticalThreshold &&
										    criticalThreshold > 0 ){
											icon = MetricUtil.getSeverityIconDest(request, 25);
											severity = 25;
									    }else if(pctUsed > warningThreshold &&
										    warningThreshold > 0) {
											icon = MetricUtil.getSeverityIconDest(request, 20);
											severity = 20;
										}else{
											icon = MetricUtil.getSeverityIconDest(request, 15);
									        severity = 15;
										}
									}else{
											// With no thresholds, severity stays -1 and that value
											// is still passed to getSeverityLabel below.
											icon = BajaUtil.getContextPath(gtx, "images/unknown.gif");
									}
									//only qtrees of the selected volume are listed
									if (volName.equals(volumeName)){
										qtreeData.put("qtreeName", qtreeName);
								        
										qtreeData.put("qtreeVolume", volName);
										qtreeData.put("qtreeTotal", qtreeTotal);
										qtreeData.put("qtreeUsed", qtreeUsed);
            								qtreeData.put("qtreeStatus", icon);
										String _severityMsg = MetricUtil.getSeverityLabel(request, severity);
										qtreeData.put("statusContextHelp", _severityMsg);
								
										// params is shared by all rows. Every key is overwritten
										// here, so each link carries only the current row's path.
										params.put("pageType", "byDay");
										params.put("type", targetType);
										params.put("target", target);
										params.put("metric", "Qtrees");
										params.put("keyValue", pathName);
										String str = ServletUtil.getServletContextPath(request,"monitoring/metricDetail");
										params.put("metricColumn", "QtreePercentUsed");
										qtreeData.put("qtreePctUsedDest", PageUtil.getDestination(str, params, overrideParams));
										qtreeData.put("qtreePctUsed", qtreePctUsed);
                            			
											Cigar.getCigarData(gtx, qtreeData, qtreeUsed, qtreeTotal);
										// Keeps v ordered by qtreePctUsed as rows are inserted, so
										// qtreesList receives them already in that order.
										FilerUtil.sortInsert(v, qtreeData, "qtreePctUsed", true);
										}	
					    		}
			       			}//for
                        }

			    catch(Exception e){
						m_log.error(e.getMessage(), e);
						message = MessageFormat.format(rb.getString("ERR_GET_DATA"), target, e.toString());
			    }
			}
			
		valueCount = v.size();
		for(int i = 0; i < valueCount; i++)
        {
				qtreesList.addItem((DictionaryData)v.elementAt(i));
		}
		
		int max = qtreesList.getMax();
		int blockSize = qtreesList.getBlockSize();

		// Paging entries are added only when there are more rows than fit in one block (blockSize
		// is 10). "value" is the 1-based index of the first row shown.
		if(max > blockSize)
		{
			detailQtreesCriticalData.put("blockSize", blockSize+"");
			detailQtreesCriticalData.put("maxValue", max+"");
			detailQtreesCriticalData.put("value", (qtreesList.getStart()+1)+"");
		}
		detailQtreesCriticalData.put("row", qtreesList);
								
		if(m_log.isDebugEnabled()){
			m_log.debug("FilerCurDetailDataObject._populateVolumeDetailsQtreeData: OUT");
		}
		return detailQtreesCriticalData;
	}
	
}
