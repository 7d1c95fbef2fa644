/*
 * Collects the per-URL results of a transaction playback for display: a three-column table of URL,
 * response time and request mode, a list of response times for summary figures, and chart entries
 * pairing a shortened URL with its time. setBrowserTime feeds each result through setUrlRespTime
 * for the table and the time list, then walks the results backwards into the chart data. The
 * average, maximum and total strings stay null until computeAvgandMax runs over a non-empty list.
 * Labels are resolved for the given locale when the object is built, and error or info messages
 * switch flag strings that a page can test.
 */
package oracle.sysman.eml.chronos.data;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.style.CSSStyle;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.eml.webapp.e2e.data.BrowserResults;
import oracle.sysman.eml.webapp.e2e.data.TraceResultsOverview;
import oracle.sysman.resources.website.WebsiteResourceBundle;

import org.apache.log4j.Category;

public class TxnPlayBackResults { 
    private static final Category m_log = Category.getInstance("console.csm.target");
    private static final Double zero = new Double(0);

    /**
     * Gives the table data source one type code per column; the table has three columns.
     */
    private final static int columnTypes[] = {
        107, 
        107, 
        107
    };

    /**
     * Chart height added for each URL after the first; see getUrlChartHeight.
     */
    private final int PER_URL_CHART_HEIGHT = 30;
    /**
     * URLs are cut to the short length for chart labels and to the longer one for table cells,
     * where the full URL is still kept as the cell's short description.
     */
    private final int CHART_URL_TRUNC_SIZE = 60;
    private final int TABLE_URL_TRUNC_SIZE = 180;
    
    /**
     * Index of the next table row to fill; it rises by one with each row added in setUrlRespTime,
     * so it always equals the number of rows.
     */
    private int rowIndex = 0;
    private String txnName = null;
    private String tgtName = null;
    private String tgtType = null;
    private TableUIDataSourceImpl tableData = null;
    private Vector pieChartData = null;
    private String header = null;
    private String chartTitle = null;
    private String chartUrlColLabel = null;
    private String chartRTColLabel = null;
    private String chartHeader = null;
    private String txnHeader = null;
    /**
     * Response times as Double values, one per row, except where a request mode 2 row overwrote a
     * preceding zero.
     */
    private ArrayList rtList = null;
    private String avgRespTimeLabel = null;
    private String maxRespTimeLabel = null;
    private String totalRespTimeLabel = null;
    private String avgRespTime;
    private String maxRespTime;
    private String totalRespTime;
    private Locale locale;

    /**
     * Shared by all instances and created on first use in getRowStyle.
     */
    private static CSSStyle s_warningStyle = null;
    private static CSSStyle s_criticalStyle = null;
    private String colorTipText = null;
    /**
     * Flag strings for the page: nodeValue becomes "errNode" once setErrorMsg is called, and
     * isInfoMsg becomes "infoType" once a non-null info message is set.
     */
    private String nodeValue = "okNode";
    private String errorMessage = null;
    private String isInfoMsg = "none";
    private String infoMessage = null;

    /**
     * Every constructor stores the locale before init, because init loads all bundles with it.
     */
    public TxnPlayBackResults(Locale locale) {
        this.locale = locale;
        init();
    }

    public TxnPlayBackResults(String transaction, String target, String targetType, Locale locale) {
        txnName = transaction;
        tgtName = target;
        tgtType = targetType;
        this.locale = locale;
        init();
    }


    public TxnPlayBackResults(String transaction, Locale locale) {
        txnName = transaction;
        this.locale = locale;
        init();
    }

    private void init() {
        tableData = new TableUIDataSourceImpl(columnTypes);

        // Any key missing from these bundles makes getString throw MissingResourceException while
        // the object is being constructed.
        ResourceBundle beaconResourceBundle= ResourceBundle.getBundle(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), this.locale);

        ResourceBundle websiteResourceBundle = ResourceBundle.getBundle(WebsiteResourceBundle.class.getName(), this.locale);

        chartRTColLabel = beaconResourceBundle.getString("RESPONSETIME");
        String[] columnNames = {
            beaconResourceBundle.getString("URL"),
            chartRTColLabel,
            websiteResourceBundle.getString("REQUEST_MODE")
        };

        tableData.setColumnNames(columnNames);
        tableData.setColumnAlignment(1, 202);
        pieChartData = new Vector();
		
        // getBundle is the static ResourceBundle method reached through the subclass, so this
        // loads the same website bundle as above.
        ResourceBundle resourceBundle= WebsiteResourceBundle.getBundle(
            WebsiteResourceBundle.class.getName(), this.locale);

        txnHeader = resourceBundle.getString("TXN_PB_RES_TXN_HEADER");
        chartUrlColLabel = resourceBundle.getString("TXN_RES_URL_COL");
        chartTitle = resourceBundle.getString("TXN_PB_RES_CHART_TITLE");
        chartHeader = resourceBundle.getString("PB_CHART_TITLE");
        avgRespTimeLabel = resourceBundle.getString("AVG_RESPONSE_TIME");
        maxRespTimeLabel = resourceBundle.getString("MAX_RESPONSE_TIME");
        totalRespTimeLabel = resourceBundle.getString("TOTAL_RESPONSE_TIME");
        colorTipText = resourceBundle.getString("PB_COLOR_TIP_TEXT");
        rtList = new ArrayList();
    }

    public TableUIDataSourceImpl getTableData() { return tableData; }

    /**
     * The chart is shown only when it has at least two entries; zero or one entry gives "no".
     */
    public String getIsChartVisible() {
        int iChartSize = pieChartData.size();
        if (iChartSize <= 1)
            return "no";
        return "yes";
    }

    public Vector getChartData() {
        return pieChartData;
    }

    /**
     * With one entry or none the height is a fixed "20"; otherwise it is 100 plus 30 for each
     * entry after the first, so 4 entries give 100 + 3 × 30 = 190.
     */
    public String getUrlChartHeight() {
        int iChartSize = pieChartData.size();
        if (iChartSize <= 1)
            return "20";
        int iReqHeight = 100 + (iChartSize -1) * PER_URL_CHART_HEIGHT;
        return Integer.toString(iReqHeight);
    }

    public void computeAvgandMax() {

        // An empty list leaves the three strings as they were.
        if (rtList == null || rtList.size() == 0)
            return;
        //compute sum and maximum
        double dAvg = 0.0;
        // Because the maximum starts at 0.0, it is never below zero.
        double dMax = 0.0;
        double dTemp = 0.0;
        for (int i=0; i < rtList.size() ; i++) {
            dTemp = ((Double)rtList.get(i)).doubleValue();
            dAvg = dAvg + dTemp;
            if (dMax < dTemp) {
                dMax = dTemp;
            }
        }

        // The pattern has no fraction digits, so values are rounded to whole numbers with
        // DecimalFormat's default half-even rounding. Times of 100 and 251 give a total of 351, an
        // average of 175.5 shown as 176, and a maximum of 251.
        DecimalFormat formatter = new DecimalFormat("#####");
        // At this point dAvg still holds the sum, so it is saved as the total before being divided
        // into the average.
        double dTotal = dAvg;
        dAvg = dAvg / rtList.size();
		
        avgRespTime = formatter.format(dAvg);
        maxRespTime = formatter.format(dMax);
        totalRespTime = formatter.format(dTotal);
        
    }


    /**
     * Adds one table row and one response-time entry; nothing is added if any argument is null or
     * empty. rtime must parse as a number for the Double conversion below.
     */
    public void setUrlRespTime(String url, String rtime, 
        String reqMode, String recMatch) {

        if (url == null || url.equals("")
            || rtime == null || rtime.equals("")
            || reqMode == null || reqMode.equals("")
            || recMatch == null || recMatch.equals("")) return;
		
		
        // If reqMode is not an integer, iReqMode keeps 7 and the mode column is left blank.
        int iReqMode = 7;
        String suiReqMode = "";
        try {
            iReqMode = Integer.parseInt(reqMode);			
            suiReqMode = TxnWizTableData.getRequestModeStr(locale, iReqMode); 
        }catch(NumberFormatException ne) {
            suiReqMode = "";
        }
		
        // The new row sits at rowIndex, which equals the row count before this call.
        tableData.addRows(1);
        CSSStyle style = getRowStyle(recMatch);
        tableData.setDataAt(rowIndex, 0, TraceResultsOverview.truncURL(url, TABLE_URL_TRUNC_SIZE));
        tableData.setShortDescAt(url, rowIndex, 0);
        if (style != null) {
            tableData.setInlineStyleAt(style, rowIndex, 0);
        }
        // Rows with match code "2" show an empty time, yet rtime still goes into the response-time
        // list below.
        if (recMatch.equals("2")) {
            tableData.setDataAt(rowIndex, 1, "");			
        } else {
            tableData.setDataAt(rowIndex, 1, rtime);
        }
        if (style != null) {
            tableData.setInlineStyleAt(style, rowIndex, 1);
        }
        tableData.setDataAt(rowIndex, 2, suiReqMode);
        if (style != null) {
            tableData.setInlineStyleAt(style, rowIndex, 2);
        }
        // request mode 2 replaces a preceding zero response time
        int iRTListSize  = rtList.size();
        int iRTListLastPos = iRTListSize -1;
        // For example, with the list [120.0, 0.0], a mode 2 row with rtime "80" gives [120.0,
        // 80.0] instead of appending. The table still gains a row, so the list can be shorter than
        // the table.
        if (iReqMode == 2 && 
                iRTListLastPos >= 0 && 
                ((Double)rtList.get(iRTListLastPos)).compareTo(zero) == 0) {
            m_log.debug("Removing previous data line.");
            rtList.set(iRTListLastPos, new Double(rtime));
        }else {
            rtList.add(new Double(rtime));
        }
        rowIndex++;
    }

    /**
     * Skips entries with no URL or a time of zero or less, so zero-time results appear in the
     * table but not in the chart.
     */
    private void populateChartData(String url, long rtime) {

        if (url == null || url.equals("")
            || rtime <= 0 ) return;
		
        Object[] data = new Object[2];
        data[0] = TraceResultsOverview.truncURL(url, CHART_URL_TRUNC_SIZE);;
        data[1] = Long.toString(rtime);
        pieChartData.add(data);
    }

    /**
     * Codes "1" and "2" each get a shared style with its own fixed text color; "0", null and any
     * other value get no style.
     */
    public static CSSStyle getRowStyle(String recMatch) {
        if (recMatch == null) return null;
        if (recMatch.equals("0")) {
            return null;
        }

        if (recMatch.equals("1")) {
            if (s_warningStyle == null) {
                s_warningStyle = new CSSStyle();
                s_warningStyle.setProperty("color", "#0000CC");
            }
            return s_warningStyle;
        }

        if (recMatch.equals("2")) {
            if (s_criticalStyle == null) {
                s_criticalStyle = new CSSStyle();
                s_criticalStyle.setProperty("color", "#FF0000");
            }
            return s_criticalStyle;
        }
        return null;
    }
	
    public String getColorTipText() {
        return colorTipText;
    }

    /**
     * The first pass fills the table and time list in the given order. The second pass adds chart
     * entries from the last result back to the first.
     */
    public void setBrowserTime(ArrayList arl) {
        if (arl == null || arl.size() == 0)
            return;

        int iNumRecords=-1;
        BrowserResults br = null;
        iNumRecords = arl.size();
		
        for (int i=0; i<iNumRecords; i++) {
            br = (BrowserResults)arl.get(i);
            setUrlRespTime(br.getURL(), Long.toString(br.getResponseTime()), 
            br.getModeString(), br.getRecordMatch());
        }
		
        for (int i= iNumRecords -1; i >=0; i--) {
            br = (BrowserResults)arl.get(i);
            populateChartData(br.getURL(), br.getResponseTime());
        }


    }

    /**
     * Appends txn to the current name rather than replacing it; a null or empty txn leaves the
     * name unchanged.
     */
    public void setTxnName(String txn) {
        if (txn != null && txn.length() > 0) {
            txnName = new StringBuffer().append(txnName).append(txn).toString();
        }			
    }
	
    public String getMaxRespTime() {
        return maxRespTime;
    }

    public String getMaxRespTimeLabel() {
        return maxRespTimeLabel;
    }
    public String getAvgRespTime() {
        return avgRespTime;
    }

    public String getAvgRespTimeLabel() {
        return avgRespTimeLabel;
    }
    public String getTotalRespTime() {
        return totalRespTime;
    }

    public String getTotalRespTimeLabel() {
        return totalRespTimeLabel;
    }

    public String getTxnName() { return txnName; }

    public String getTgtName() { return tgtName; }

    public String getTgtType() { return tgtType; }

    public String getHeader() { return header; }

    public void setHeader(String title) { header = title; }

    public String getTxnHeader() { return txnHeader; }
	
    public String getChartTitle() { return chartTitle; }

    public String getChartHeader() { return chartHeader; }

    public String getChartUrlColLabel() { return chartUrlColLabel; }

    public String getChartRTColLabel() { return chartRTColLabel; }

    /**
     * Maps match codes "0", "1" and "2" to their messages and any other non-empty code to a
     * generic message; null or empty gives null. The bundle is looked up again on each call.
     */
    private String getRecordingMatchText(String recMatch) {
        if (recMatch == null || recMatch.equals("")) return null;
		
        ResourceBundle websiteResourceBundle = ResourceBundle.getBundle(WebsiteResourceBundle.class.getName(), this.locale);
        String recMatchMsg = null;
        if (recMatch.equals("0")){
            recMatchMsg = websiteResourceBundle.getString("MATCH_FOUND_MSG");
        }else if (recMatch.equals("1")){
            recMatchMsg = websiteResourceBundle.getString("NEW_ENTRY_FOUND_MSG");
        }else if (recMatch.equals("2")) {
            recMatchMsg = websiteResourceBundle.getString("MISSING_ENTRY_FOUND_MSG");
        } else {
            recMatchMsg = websiteResourceBundle.getString("UNKNOWN_MATCH_CODE");
        }
        return recMatchMsg;
    }

    /**
     * Marks the result as an error even for a null message, which is stored as an empty string.
     */
    public void setErrorMsg(String errMsg) {
        nodeValue = "errNode";
        if (errMsg == null) {
            errorMessage = "";
        }else {
            errorMessage = errMsg;
        }
    }

    public void setInfoMsg(String infoMsg) {
        // A null message leaves both the flag and any earlier message untouched.
        if (infoMsg != null) {
            isInfoMsg = "infoType";
            infoMessage = infoMsg;
        }
    }
    public String getNodeValue() {
        return nodeValue;
    }

    public String getIsInfoMsg() {
        return isInfoMsg;
    }
    
    public String getErrorMessage() {
        return errorMessage;
    }
    public String getInfoMessage() {
        return infoMessage;
    }
}
