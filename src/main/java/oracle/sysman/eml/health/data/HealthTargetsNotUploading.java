/*
 * Lists monitored targets that are up but have not loaded data for more than two hours, and puts
 * them into the request as table rows for a page. The constructor sets the inherited header from
 * the resource bundle, and getData does the rest. getData runs one repository query, keeps each
 * row in targetVector as a five-element String array, and converts those arrays into MapDataObject
 * rows. It then sets request attributes for the table data, the column headers, a refresh link and
 * a formatted timestamp.
 */
package oracle.sysman.eml.health.data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.cabo.MapDataObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.health.HealthConstants;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.resources.health.HealthResourceBundle;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * header, m_request, m_properties, faintTab and errorMessage are assigned here without being
 * declared in this class, so they come from SystemHealthBeanBase.
 */
public class HealthTargetsNotUploading extends SystemHealthBeanBase implements Constants, HealthConstants {


    // Debug log4j category
    private static final Category m_log = Category.getInstance(HealthTargetsNotUploading.class);
    private String targetsNotUploadingTableLabel = "";
    /**
     * Each element is a String[5] in the order target name, type, agent URL, formatted upload
     * time, agent page link; getData replaces it on every call.
     */
    private Vector targetVector = new Vector();


    public HealthTargetsNotUploading(HttpServletRequest request, Map properties) {

        if (m_log.isInfoEnabled())
            m_log.info("Entry");

        // The header text uses the same bundle key that getData later stores in
        // targetsNotUploadingTableLabel.
        header = NLSUtil.getBundle(HealthResourceBundle.class.getName(), request).getString("TARGETS_NOT_UPLOADING_LABEL");

        m_request = request;
        m_properties = properties;
    }

    public void getData(HttpServletRequest request, ServletContext ctx, Connection connection, PageInfo pageinfo) {
        Map tbParams = pageinfo.getQueryParams();
        // Hashtable's copy constructor throws NullPointerException if the query parameter map
        // holds a null key or value.
        Hashtable tbP = new Hashtable (tbParams);
        ListDataObjectList dataList = new ListDataObjectList();
        ListDataObjectList tableHeaderList = new ListDataObjectList();

        String eventParam = "";

        Enumeration params = tbP.keys();
        String paramName;
        String paramValue;
        String valueParam = "";
        String sourceParam = "";
        String stateParam = "";
        String sizeParam = "";

        int err = 0;
        int width = 1;

        faintTab = OVERVIEW_TAB;
        // The value is written both to the inherited field and to the session under the key
        // faintTab.
        request.getSession().setAttribute("faintTab", faintTab);

        if (m_log.isInfoEnabled())
            m_log.info("Entry");



        // Process parameters
        while (params.hasMoreElements()) {

            // Only the names event, size, value, source and state are captured; any other
            // parameter is just logged.
            paramName = (String)params.nextElement();
            paramValue = (String)tbP.get(paramName);

            if (m_log.isInfoEnabled())
                m_log.info("parameter =" + paramName + " value=" + paramValue);

            if (paramName.equals("event")) {
                eventParam = paramValue;
                if (m_log.isInfoEnabled())
                    m_log.info("Event parameter found: value=" + eventParam);
            }
            else if (paramName.equals("size")) {
                sizeParam = paramValue;
            }
            else if (paramName.equals("value")) {
                valueParam = paramValue;
            }
            else if (paramName.equals("source")) {
                sourceParam = paramValue;
            }
            else if (paramName.equals("state")) {
                stateParam = paramValue;
            }
        }

        // Page properties are copied and logged one by one; nothing else in getData reads them.
        Map tbAttrs = pageinfo.getProperties();
        Hashtable tbA = new Hashtable(tbAttrs);
        Enumeration tblabelList = tbA.keys();
        paramName="";
        while (tblabelList.hasMoreElements()) {
           paramName = (String)tblabelList.nextElement();
           paramValue = (String)tbA.get(paramName);
           if (m_log.isInfoEnabled())
                m_log.info("property =" + paramName + " value=" + paramValue);
        }

        ResourceBundle bundle = NLSUtil.getBundle(HealthResourceBundle.class.getName(), request);
        targetsNotUploadingTableLabel = bundle.getString("TARGETS_NOT_UPLOADING_LABEL");
        OraclePreparedStatement stmt = null;
        ResultSet rset = null;
        String status = null;

        // Targets that are up but whose last load is more than two hours old
        try{
           // b.current_status = 1 keeps targets whose current status is 1; 1/12 of a day is two
           // hours, so a target's sysdate of 14:00 selects last loads before 12:00. The (+)
           // markers outer-join the agent target that shares the emd_url, and NVL puts 'Unknown'
           // in column 5 when no agent matches.
           stmt = (OraclePreparedStatement)connection.prepareStatement(
           " SELECT a.target_name, " +
                          "  a.target_type, " +
                          "  a.emd_url, " +
                          "  a.last_load_time, " +
                          "  NVL(c.target_name,'Unknown') " +
                          "FROM mgmt_targets a, " +
                          "  mgmt_current_availability b, " +
                          "  mgmt_targets c " +
                          "WHERE a.target_guid = b.target_guid " +
                          "  AND b.current_status = 1 " +
                          "  AND a.target_type  NOT IN " +
                          "    (" +
                          "'oracle_emd', " +
                          "    'oracle_beacon', " +
                          "    'oracle_emrep'" +
                          ") " +
                          "  AND a.last_load_time < (tgt_sysdate_wguid(a.target_guid) - 1/12) " +
                          "  AND c.target_type(+) = 'oracle_emd' " +
                          "  AND c.emd_url(+) = a.emd_url");
                rset = stmt.executeQuery();

                // A fresh vector is needed so that calling getData twice on the same bean does not
                // duplicate rows.
                targetVector  = new Vector();
                String targetName;
                String targetType;
                String emdURL;
                String uploadTime;
                String emdTarget;
                String agentDest = null;

                if (rset != null) {
                   while(rset.next()){
                        targetName=rset.getString(1);
                        targetType=rset.getString(2);
                        emdURL=rset.getString(3);
                        Timestamp ts = rset.getTimestamp(4);
                        emdTarget = rset.getString(5);
                        // A null last_load_time shows the INFO_NOT_AVAILABLE text instead of a
                        // date.
                        if (ts !=null) {
                           uploadTime = NLSUtil.getFormattedDate(ctx, request, new Date(ts.getTime()));
                        }
                        else {
                           uploadTime = bundle.getString("INFO_NOT_AVAILABLE");
                        }

                        // Link to the agent's targets page
                   agentDest = null;
                   // The agent link is built only for a non-blank agent name, with target set to
                   // that name and type set to oracle_emd.
                   if (emdTarget!=null && emdTarget.trim().length() > 0 ) {

                   ArrayMap optional = new ArrayMap(0);
                   ArrayMap keysValues = new ArrayMap(2);
                           keysValues.put("target", emdTarget);
                           String targetDestination = EMServletUtil.getConsoleServletPath(ctx) + "/" + "admin/rep/emdConfig/emdTargetsMain";
                           keysValues.put("type", "oracle_emd");
                           agentDest = PageUtil.getDestination(targetDestination,keysValues,optional);
                        }
                        // The element order here must match the col indexes used when the rows are
                        // read back below.
                        targetVector.addElement(new String[] { targetName,targetType,emdURL,uploadTime,agentDest});
                        if (m_log.isInfoEnabled())
                            m_log.info("Added: targetName=(" + targetName + ")"+"\n"+
                                              "targetType=(" + targetType + ")"+"\n"+
                                              "emdUrl=(" + emdURL + ")"+"\n"+
                                              "uploadTime=(" + uploadTime +"\n"+
                                              "agentDest=(" + agentDest);
                   }
                }
            if (m_log.isInfoEnabled())
                m_log.info("added " + targetVector.size() + " rows to targetVector ");

          }catch (Exception e) {
                // After a failure the page still renders; rows already added stay in targetVector,
                // and the message is kept in errorMessage.
                m_log.error(e.getMessage(),e);
                errorMessage = e.getMessage();
           }
           finally {
                // When prepareStatement fails, stmt is null and rset was never assigned, so there
                // is nothing to close.
                if (stmt != null) JDBCUtil.close(stmt, rset);
           }

             // copyInto replaces each preallocated inner array with the stored String[5] objects,
             // so the lengths match.
             String[][] targetsIntermediate = new String[targetVector.size()][5];
             targetVector.copyInto(targetsIntermediate);

            // Only four header labels are loaded, from keys TARGETS_NOT_UPLOADING_HEADER_1 through
            // _4; the fifth array element is a link, not a column.
            for(int i =0;i<4;i++) {
                MapDataObject tableHeader = new MapDataObject();
                tableHeader.put(UIConstants.TEXT_ATTR.getAttributeName(),bundle.getString("TARGETS_NOT_UPLOADING_HEADER_" + new Integer(i+1).toString()));
                tableHeaderList.addItem(tableHeader);
            }
               ListDataObjectList tableHeaderData = tableHeaderList;

            // targetsIntermediate is never null here, so the length test alone decides between
            // data rows and the placeholder row.
            if (targetsIntermediate != null && targetsIntermediate.length >0){
             for(int i =0;i<targetsIntermediate.length;i++) {
                int col =0;
                MapDataObject table = new MapDataObject();
                table.put("targetName",targetsIntermediate[i][col++]);
                table.put("targetType",targetsIntermediate[i][col++]);
                table.put("emdUrl",targetsIntermediate[i][col++]);
                table.put("lastUploadTime",targetsIntermediate[i][col++]);

                // col is 4 after the four increments, so this reads the agent link; rows without a
                // link get no emdUrldestination key.
                if (targetsIntermediate[i][col] !=null && targetsIntermediate[i][col].length() >0 ) {
                   table.put("emdUrldestination",targetsIntermediate[i][col]);
                }
                dataList.addItem(table);
                }
            }
            else {
               String [][] targets = new String[0][4];
               // An empty result still produces one row, with the NO_UNRESPONSIVE_TARGETS message
               // in the name column and blank strings in the other three.
               MapDataObject table = new MapDataObject();
               table.put("targetName",bundle.getString("NO_UNRESPONSIVE_TARGETS"));
               table.put("targetType","");
               table.put("emdUrl","");
               table.put("lastUploadTime","");
               dataList.addItem(table);
            }

            request.setAttribute("targetsNotUploadingTableData", dataList);
            request.setAttribute("targetsNotUploadingTableHeaderData", tableHeaderData);

            String destination = EMServletUtil.getConsoleServletPath(ctx) + "/" + "health/healthTargetsNotUploading";
            ArrayMap optional = new ArrayMap(1);
            ArrayMap keysValues = new ArrayMap(0);

            // event=Refresh goes in as an optional parameter on the link back to this same page.
            optional.put("event", "Refresh");

           // This page destination will be used to re-fresh this page
            request.setAttribute("refreshDestination",PageUtil.getDestination(destination,keysValues,optional));

            // This time is taken after the query, so it records when the data was built.
            request.setAttribute("timestamp",NLSUtil.getFormattedDate(ctx, request, new Date ()));
   }



}
