/*
 * Runs a one-off HTTP content test of a single URL through a remote agent and turns the one
 * returned metric row into a response table, a content-size table, a broken-URL table and bar
 * chart data. The URL and optional realm, user and password come from setters or from the first
 * step of a TransactionData, and setEmdUrl supplies the agent address. initialize must run first:
 * it builds the three tables' headers and, if a URL is set, calls httpPing, which sends an
 * "http_content" MetricQuery and copies fixed positions of the first value row into the tables.
 * Failures go to the inherited error methods, and getTblVisible reads the inherited error flag.
 */
package oracle.sysman.eml.beacon.data;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.MetricValue;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.eml.chronos.data.MetricBaseObject;
import oracle.sysman.eml.chronos.data.TransactionData;
import oracle.sysman.eml.chronos.util.TxnDBEMDObjMapHelper;

import org.apache.log4j.Category;

/**
 * <p>
 * <b>BeaconPingHTTP.java</b>
 * </p>
 * <p>
 * Class BeaconPingHTTP performs the "test response" for the Beacon HTTP probe.
 * </p>
 */
public class BeaconPingHttp extends MetricBaseObject
{

    /**
     * Logger shared with the other beacon page classes through the "console.csm.beacon" category.
     */
    private static final Category m_log = Category.getInstance("console.csm.beacon");

    /**
     * URLs of this length or longer are shortened for the bar chart label only; the tables always
     * show the full URL.
     */
    private static final int MAX_URL_DISPLAY_LENGTH = 40;

    private static final String ETC = "...";

    /**
     * Sent as the "retries" property, as a string, with every query.
     */
    private static final String NUM_RETRIES = "1";

    /**
     * One type entry per result table column; the length must stay equal to the thirteen headers
     * built in initialize.
     */
    private static final int[] columnTypes =
    { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * One entry for each of the eight content table headers.
     */
    private static final int[] columnTypesContent =
    { 0, 0, 0, 0, 0, 0, 0, 0 };
    /**
     * One entry for the single URL column of the broken content table.
     */
    private static final int[] broeknContentType =
    { 0 };

    /**
     * Sent as the "TxnName" property of every query.
     */
    private static final String PROP_TRANS_NM_VAL = "FreeFormTrans";

    /**
     * The bundle class is looked up once, when the class loads.
     */
    private static final String className = oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName();

    /**
     * Built once by initialize; a non-null value marks the headers as built and the ping as
     * already tried.
     */
    private TableUIDataSourceImpl resultTbl = null;

    private TableUIDataSourceImpl contentTbl = null;

    private TableUIDataSourceImpl brokenContentTbl = null;

    private String url = null;

    private String authRealm = null;

    private String authUser = null;

    private String authPwd = null;

    private String emdUrl = null;

    private String pingHttpHdr = null;

    private String pingBtnStr = null;

    /**
     * Holds one six-slot array per ping: the shortened URL, then the same five timing values shown
     * in result columns 2 to 6.
     */
    private Vector barChartData = null;

    /**
     * Kept as the text "true" or "false"; set only by updateBrokenDetailsTable.
     */
    private String showBrokenContent = "false";
    
    /**
     * Bean-style constructor; the URL and credentials are supplied through the setters afterwards.
     */
    public BeaconPingHttp()
    {

    }

    /**
     * Constructor building off of transaction data
     * 
     * @param trnDetails
     */
    public BeaconPingHttp(TransactionData trnDetails)
    {
        // Only the first step is read; its URL and credentials become this page's values, and any
        // later steps are ignored.
        TransactionData.Step step = (TransactionData.Step) trnDetails.getSteps().get(0);
        setTargetContext(trnDetails.getTargetContext());
        this.url = step.getURL();
        this.authRealm = step.getAuthRealm();
        this.authUser = step.getAuthUser();
        this.authPwd = step.getAuthPasswd();
    }

    public String getString(String key)
    {
        // Looks keys up in the beacon resource bundle, not in the bundle of the superclass.
        return (super.getString(className, key));
    }

    public String getDestination()
    {
        return (getBasePath() + "monitoring/beacon/" + "beaconPingHttp");
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getUrl()
    {
        if (url != null)
        {
            return (url);
        }
        return ("http://");
    }

    public String getUrlMsg()
    {
        return (getString("URL"));
    }

    public void setAuthRealm(String realm)
    {
        authRealm = realm;
    }

    public String getAuthRealm()
    {
        if (authRealm != null)
        {
            return (authRealm);
        }
        return ("");
    }

    public String getAuthRealmStr()
    {
        return (getString("AUTH_REALM"));
    }

    public void setAuthUser(String authUser)
    {
        this.authUser = authUser;
    }

    public String getNoDataText()
    {
        // This one label comes from the website resource bundle instead of the beacon bundle.
        return (getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "NO_DATA_TEXT"));
    }

    public String getAuthUser()
    {
        if (authUser != null)
        {
            return (authUser);
        }
        return ("");
    }

    public String getAuthUserStr()
    {
        return (getString("AUTH_USER"));
    }

    public void setAuthPwd(String authPwd)
    {
        this.authPwd = authPwd;
    }

    public String getAuthPwd()
    {
        if (authPwd != null)
        {
            return (authPwd);
        }
        return ("");
    }

    public String getAuthPwdSecret()
    {
        // Any non-empty password shows as ten asterisks, so neither its text nor its length is
        // shown.
        if (!"".equals(getAuthPwd()))
        {
            return ("**********");
        }
        return ("");
    }

    public String getAuthPwdStr()
    {
        return (getString("AUTH_PWD"));
    }

    public String getPingHttpHdr()
    {
        // The label is looked up on the first call and cached in the field for later calls.
        if (pingHttpHdr == null)
        {
            pingHttpHdr = getString("PING_HTTP_HDR");
        }

        return (pingHttpHdr);
    }

    private String getEmdUrl()
    {
        return emdUrl;
    }

    public void setEmdUrl(String emdUrl)
    {
        this.emdUrl = emdUrl;
    }

    public String getTblVisible()
    {
        // The flag is inherited; "no" hides the result tables after a failure.
        if (error)
        {
            return ("no");
        }
        else
        {
            return ("yes");
        }
    }

    public TableUIDataSourceImpl getResultTbl()
    {
        return (resultTbl);
    }

    /**
     * @return Returns the showBrokenContent.
     */
    public String getShowBrokenContent()
    {
        return showBrokenContent;
    }

    public void initialize()
    {
        if (m_log.isDebugEnabled())
            m_log.debug("Entering initialize()");
        // Only the first call builds the tables and pings, so repeat calls keep the existing
        // results.
        if (resultTbl == null)
        {
            // Build response table headers
            String[] columns =
            { getString("URL"), getString("RESPONSETIME"), getString("CONNECT_TIME"),
                    getString("REDIRECT_TIME"), getString("FIRST_BYTE_TIME"),
                    getString("BASE_PAGE_TIME"), getString("IMAGE_TIME"), getString("TRANSFERRATE"),
                    getString("AVG_CONNECT_TIME"), getString("AVG_FIRST_BYTE_TIME"),
                    getString("COMPUTED_RESP_TIME"), getString("STATUS"), getString("STATUS_DESC") };
            // The header array and the type array must have the same length, here thirteen.
            resultTbl = new TableUIDataSourceImpl(columnTypes);
            resultTbl.setColumnNames(columns);

            // Build content table headers
            String[] columns2 =
            { getString("URL"), getString("TOTAL_BYTES"), getString("HTML_BYTES"),
                    getString("CONTENT_BYTES"), getString("REQUEST_COUNT"),
                    getString("CONTENT_COUNT"), getString("REDIRECT_COUNT"),
                    getString("BROKEN_COUNT") };
            contentTbl = new TableUIDataSourceImpl(columnTypesContent);
            contentTbl.setColumnNames(columns2);

            // Initialize Broken Details Table
            String[] columns3 =
            { getString("URL") };
            brokenContentTbl = new TableUIDataSourceImpl(broeknContentType);
            brokenContentTbl.setColumnNames(columns3);

            // With no URL, the tables keep their headers but get no rows, and no query is sent.
            if (url != null)
            {
                httpPing();
            }
        }
        if (m_log.isDebugEnabled())
            m_log.debug("Leaving initialize()");
    }

    public TableUIDataSourceImpl getContentTbl()
    {
        return (contentTbl);
    }

    /**
     * @return Returns the brokenContentTbl.
     */
    public TableUIDataSourceImpl getBrokenContentTbl()
    {
        return brokenContentTbl;
    }

    public Vector getBarChartData()
    {
        // Pings only when no earlier ping got as far as building the chart data. A metric failure
        // leaves this null, so the next call sends the query again.
        if (barChartData == null)
        {
            httpPing();
        }
        return (barChartData);
    }

    public String getPingBtnStr()
    {
        if (pingBtnStr == null)
        {
            pingBtnStr = getString("TEST_RESPONSE");
        }

        return (pingBtnStr);
    }

    public String getGeneralMsg()
    {
        return (getString("GENERAL"));
    }

    public String getAuthConfigMsg()
    {
        return (getString("AUTHCONFIGURATION"));
    }

    public String getResultsStr()
    {
        return (getString("RESULTS"));
    }

    public Hashtable getErrorHashTable()
    {
        // Returns the error table inherited from MetricBaseObject.
        return (errHashTable);
    }

    /**
     * This method does the http ping to the provided url and fills the
     * result tables with the returned values.
     * 
     */
    @SuppressWarnings("unchecked")
    private void httpPing()
    {

        // Queries the "http_content" metric for the current target type and name.
        MetricQuery query = new MetricQuery(getTargetType(), getTargetName(), "http_content");

        // setup namevalue to pass through emd for transaction name and
        // breakdown
        query.addNVProperty(new NVProperty("TxnName", PROP_TRANS_NM_VAL));
        query.addNVProperty(new NVProperty("BeaconName", "-"));
        // The URL is encoded by the helper and passed inside TxnDetails as "url=<encoded>".
        query.addNVProperty(new NVProperty("TxnDetails", "url="
                + TxnDBEMDObjMapHelper.encode(this.url)));

        // If authentication values are supplied pass them along.
        if (authRealm != null && !authRealm.equals(""))
        {
            if (m_log.isDebugEnabled())
            {
                m_log.debug("Sending authRealmProp : " + authRealm);
            }
            query.addNVProperty(new NVProperty("authrealm", authRealm));
        }

        if (authUser != null && !authUser.equals(""))
        {
            if (m_log.isDebugEnabled())
            {
                m_log.debug("Sending authUserProp : " + authUser);
            }
            query.addNVProperty(new NVProperty("authuser", authUser));
        }
        if (authPwd != null && !authPwd.equals(""))
        {
            if (m_log.isDebugEnabled())
            {
                // The password itself is never logged; only a fixed placeholder is.
                m_log.debug("Sending authPwdProp : XXXXXXXX");
            }
            query.addNVProperty(new NVProperty("authpwd", authPwd));
        }

        // Send how many times to retry this.
        query.addNVProperty(new NVProperty("retries", NUM_RETRIES));

        // Get an EMDClient
        // Send request.
        EMDClient client = EMDClient.createRemoteEMDClient(getEmdUrl());
        // The client is created from emdUrl, so setEmdUrl has to be called before any ping.
        try
        {
            // run metric
            MetricResult result = client.getMetric(query, false);

            // print log
            if (m_log.isDebugEnabled())
            {
                m_log.debug(result.toString());
            }
            // Handle results
            Vector rows = result.getValueRows();
            // Each table gets exactly one row, row 0, filled from the first value row.
            resultTbl.addRows(1);
            // Slot 0 holds the label, and slots 1 to 5 hold value positions 6 to 10, matching
            // result columns 2 to 6.
            Object[] objArr = new Object[6];
            barChartData = new Vector(1);
            barChartData.add(objArr);

            // Values are read by fixed position, so the metric's column order must match every
            // index used below.
            Vector tmpVec = ((ValueRow) rows.elementAt(0)).getValues();
            resultTbl.setDataAt(0, 0, url);
            // For example, a 50-character URL becomes its first 39 characters plus "...", which
            // makes 42 characters. A URL of exactly 40 characters is shortened the same way.
            if (url.length() >= MAX_URL_DISPLAY_LENGTH)
            {
                objArr[0] = url.substring(0, MAX_URL_DISPLAY_LENGTH - 1) + ETC;
            }
            else
            {
                objArr[0] = url;
            }
            // Position 11 fills the response time column; positions 6 to 10 fill the timing
            // columns in order.
            resultTbl.setDataAt(0, 1, ((MetricValue) tmpVec.elementAt(11)).getContents()); // Response
                                                                                            // Time
            resultTbl.setDataAt(0, 2, ((MetricValue) tmpVec.elementAt(6)).getContents()); // Connect
                                                                                            // time
            objArr[1] = ((MetricValue) tmpVec.elementAt(6)).getContents();
            resultTbl.setDataAt(0, 3, ((MetricValue) tmpVec.elementAt(7)).getContents()); // redirect
                                                                                            // time
            objArr[2] = ((MetricValue) tmpVec.elementAt(7)).getContents();
            resultTbl.setDataAt(0, 4, ((MetricValue) tmpVec.elementAt(8)).getContents());
            objArr[3] = ((MetricValue) tmpVec.elementAt(8)).getContents();
            resultTbl.setDataAt(0, 5, ((MetricValue) tmpVec.elementAt(9)).getContents());
            objArr[4] = ((MetricValue) tmpVec.elementAt(9)).getContents();
            resultTbl.setDataAt(0, 6, ((MetricValue) tmpVec.elementAt(10)).getContents());
            objArr[5] = ((MetricValue) tmpVec.elementAt(10)).getContents();
            // Position 12 is the transfer rate.
            resultTbl.setDataAt(0, 7, ((MetricValue) tmpVec.elementAt(12)).getContents()); // transfer
                                                                                            // rate
            // Average and Computed URLs
            resultTbl.setDataAt(0, 8, ((MetricValue) tmpVec.elementAt(21)).getContents());
            // Positions 21 and 22 fill the two average columns, and position 2 fills the computed
            // response time.
            resultTbl.setDataAt(0, 9, ((MetricValue) tmpVec.elementAt(22)).getContents());
            resultTbl.setDataAt(0, 10, ((MetricValue) tmpVec.elementAt(2)).getContents());

            // Position 3 is the status, parsed as a float.
            float tmpFloat = Float.parseFloat(((MetricValue) tmpVec.elementAt(3)).getContents());

            // Only exactly 1.0 shows UP; any other number, such as 0 or 0.5, shows DOWN.
            if (tmpFloat == (float) 1.0)
            {
                resultTbl.setDataAt(0, 11, getString("UP"));
            }
            else
            {
                resultTbl.setDataAt(0, 11, getString("DOWN"));
            }
            // Position 4 is the status description, copied as text.
            resultTbl.setDataAt(0, 12, ((MetricValue) tmpVec.elementAt(4)).getContents()); // status
                                                                                            // desc

            // Size values
            contentTbl.addRows(1);
            // Positions 15 to 20 fill content columns 1 to 6 in order.
            contentTbl.setDataAt(0, 0, url);
            contentTbl.setDataAt(0, 1, ((MetricValue) tmpVec.elementAt(15)).getContents()); // total
                                                                                            // bytes
            contentTbl.setDataAt(0, 2, ((MetricValue) tmpVec.elementAt(16)).getContents()); // total
                                                                                            // html
                                                                                            // bytes
            contentTbl.setDataAt(0, 3, ((MetricValue) tmpVec.elementAt(17)).getContents()); // content
                                                                                            // bytes
            contentTbl.setDataAt(0, 4, ((MetricValue) tmpVec.elementAt(18)).getContents()); // request
                                                                                            // count
            contentTbl.setDataAt(0, 5, ((MetricValue) tmpVec.elementAt(19)).getContents()); // content
                                                                                            // count
            contentTbl.setDataAt(0, 6, ((MetricValue) tmpVec.elementAt(20)).getContents()); // redirect
                                                                                            // count

            String totalBrokenCount = ((MetricValue) tmpVec.elementAt(23)).getContents();
            // Position 23 is the broken count. It goes to column 7 and also decides whether the
            // broken-URL list at position 24 gets parsed.
            contentTbl.setDataAt(0, 7, totalBrokenCount); // broken count

            // Update Broken Content Details Table
            updateBrokenDetailsTable(totalBrokenCount, ((MetricValue) tmpVec.elementAt(24))
                    .getContents());
        }
        catch (NoSuchTargetException e)
        {
            // A missing target is reported through the TARGET_INEXISTENT key, not through a
            // formatted message.
            m_log.error("NoSuchTargetException: " + e.getMessage(), e);
            setError("TARGET_INEXISTENT");
            return;
        }
        catch (NoSuchMetricException e1)
        {
            m_log.error("NoSuchMetricException: " + e1.getErrMsg(), e1);
            // The message names the metric that could not be found.
            setErrorMsg(MessageFormat.format(getString("BCN_GET_METRIC_DEFN_ERR_MSG"),
                    new String[]
                    { "http_content" }));
            return;
        }
        catch (MetricGetException e1)
        {
            // The agent's reason is put into the message pattern, and a null reason becomes an
            // empty string so the text stays readable.
            m_log.error("MetricGetException: " + e1.getErrMsg(), e1);

            // The message pattern takes the error reason as its only argument
            String form = MessageFormat.format(getString("BCN_GET_METRIC_ERR_MSG"), new String[]
            { e1.getErrMsg() != null ? e1.getErrMsg() : "" });
            m_log.error("Error Message " + form);
            setErrorMsg(form);
            return;
        }
        catch (CommException e2)
        {
            // Agent communication failures are logged as warnings and shown through the
            // COMMUNICATION_ERROR key.
            m_log.warn("CommException: " + e2.getMessage(), e2);
            setError("COMMUNICATION_ERROR");
            return;
        }

    }

    /**
     * Updates the Broken Content Details Table. This method is called by
     * httpPing() only.
     * 
     * @param tmpTotalBrokenCnt
     *            : total number of broken links
     * @param brokenUrlsList
     *            : bracketed, comma separated lists of broken urls
     */
    private void updateBrokenDetailsTable(String tmpTotalBrokenCnt, String brokenUrlsList)
    {
        // Count text that won't parse is treated as 0, which hides the broken content section.
        int brokenCount = 0;
        try
        {
            brokenCount = Integer.parseInt(tmpTotalBrokenCnt);
        }
        catch (NumberFormatException nfex)
        {
            // String to int conversion exception doesn't matter.
            // let's not worry & let brokenCount = 0;
        }

        // A count of zero or below leaves the broken table empty, whatever the list holds.
        if (brokenCount <= 0)
        {
            showBrokenContent = "false";
            return;
        }

        // From here on the list alone sets the rows, so the number of rows can differ from the
        // count.
        showBrokenContent = "true";// enable flag for showing broken content
        int STARtPOS = 0;
        int tblRowNum = 0;
        // Each "[...]" group is split on commas, and each token becomes one row. For example,
        // "[a,b][c]" gives rows a, b and c, and the scan ends at position 8, the end of the text.
        while (STARtPOS < brokenUrlsList.length())
        {
            int bnU_STRT_NDX = brokenUrlsList.indexOf("[", STARtPOS);
            int bnU_END_NDX = brokenUrlsList.indexOf("]", STARtPOS);
            // Parsing stops when there is no further "[" or "]", or when a "]" comes before the
            // next "[".
            if (bnU_STRT_NDX == -1 || bnU_END_NDX == -1 || bnU_STRT_NDX >= bnU_END_NDX)
            {
                break;
            }
            String tmpStr = brokenUrlsList.substring(bnU_STRT_NDX + 1, bnU_END_NDX);
            // Empty tokens are skipped, so "[a,,b]" gives two rows. Spaces are kept, so "[a, b]"
            // gives a row " b".
            StringTokenizer tokens = new StringTokenizer(tmpStr, ",");
            while (tokens.hasMoreTokens())
            {
                String url = tokens.nextToken();
                brokenContentTbl.addRows(1);
                // tblRowNum carries on across groups, so rows are numbered 0, 1, 2 and so on in
                // the order they were found.
                brokenContentTbl.setDataAt(tblRowNum, 0, url);
                tblRowNum++;
            }
            // The next search starts just after this group's "]", and any text between groups is
            // ignored.
            STARtPOS = bnU_END_NDX + 1;
        }

    }
}
