package oracle.sysman.emSDK.chart;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.emd.rt.MetricCollectorSession;
import oracle.sysman.emSDK.emd.rt.MetricCollectorTarget;
import oracle.sysman.emSDK.emd.rt.MetricCollectorTargetFactory;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.EMDLocator;

/**
 * This class defines an emChart real-time data source bean, which gets data from
 * an Enterprise Manager Daemon (EMD) repository.
 */
public class EmChartRtDataSourceBean extends EmChartDataSourceBean {

    // the maximum number of credentials
    private static final int MAX_CREDENTIALS = 8;

    // the current RenderingContext
    private RenderingContext m_rCtx;

    /**
     * Class constructor.
     */
    public EmChartRtDataSourceBean() throws Exception {
	super("rtChartDataSource");
    }

    /**
     * Initialize the actual data source underlying the emChart data source bean
     * 
     * @param rCtx
     *            The rendering context
     */
    public void initDataSource(RenderingContext rCtx)
			throws Exception
    {
        // m_rCtx is only set while this method runs; the getters resolve bound attributes through
        // it, and the finally block clears it again.
        try {
            // store the render context in a member variable for easy access by
            // accessors and mutators
            m_rCtx = rCtx;

            // the parameters/credentials for the target
            String[] params = null;

            // get the servlet context
            EmChartUtils.getServletContext(rCtx);
            // get the current servlet request
            HttpServletRequest req = EmChartUtils.getServletRequest(rCtx);
            // get the servlet HTTP session
            HttpSession session = req.getSession(false);
            // get the MetricCollectorSession
            MetricCollectorSession mcfSession = new MetricCollectorSession(session);

            // try and get the parameters/credentials from the username/password
            // attributes
            if( getUsername() != null && getPassword() != null ) {
                // construct the target credentials using the username and password
                params = new String[] { getUsername(), getPassword(), getTarget(m_rCtx) };
            }
            // try to get the credentials from the emdLocation or emdURL attributes
            else if( getEmdLocation() != null || getEmdUrl() != null ) {
                // construct the target credentials using emdURL and if
                // applicable, emdLocation, the EMD location and/or URL should
                // be of the form:
                // <server>:<port> or http://<server>:<port>/emd/main/
                params = new String[1];
                // A non-empty emdUrl wins over emdLocation; emdLocation is only used to build a
                // URL when emdUrl is null or empty.
                String url = getEmdUrl();
                if ((url == null) || (url.length() == 0)) {
                    String loc = getEmdLocation();
                    if ((loc != null) && (loc.length() > 0)) {
                        StringBuffer    sb = new StringBuffer();
                        sb.append("http://");
                        sb.append(loc);
                        sb.append("/emd/main/");
                        url = sb.toString();
                    }
                }
                // If both emdUrl and emdLocation are empty strings, params holds a single null
                // entry and the agent lookup below is skipped.
                params[0] = url;
            }
            // try to get the credentials from the credentials attribute
            else {
                // Credentials are used only when username/password and both EMD attributes are
                // absent.
                String creds = getCredentials();
                // the credentials should be comma separated: username,password
                if (creds != null && creds.length() > 0) {
                    // there can be a maximum number of a <MAX_CREDENTIALS> credentials
                    params = new String[MAX_CREDENTIALS];
                    // Tokens fill params from index 0; more than MAX_CREDENTIALS tokens would
                    // overrun the array, and unused slots stay null.
                    StringTokenizer st = new StringTokenizer(creds, ",");
                    // index into the params array
                    int i = 0;
                    while (st.hasMoreTokens()){
                        params[i] = st.nextToken();
                        i++;
                    }
                }
            }

            // if no credentials were supplied, then check to see if the target
            // is via agent-proxy
            if (params == null) {
                // get the EMD URL for the specified target
                String emdURL = EMDLocator.locateEMD(rCtx, getTarget(m_rCtx), getTargetType(m_rCtx));
                // Locating the agent is the last fallback; a null result leaves params null and
                // leads to the error below.
                if (emdURL != null) {
                    params = new String[1];
                    params[0] = emdURL;
                }
	    }
	    if (params == null) {
		// locate the resource bundle to get message string
		String [] fargs = new String [1];
		fargs [0] = getTarget(m_rCtx);
		ResourceBundle bundle = NLSUtil.getBundle(ChartMsg.class.getName(), req);
		// Message "5014" is formatted with the target name as its only argument.
		throw new Exception(MessageFormat.format(bundle.getString("5014"), fargs));
	    }

            // allocate an MCF target
            MetricCollectorTarget target = MetricCollectorTargetFactory.getFactory((ServletContext) null).
                            getTarget(mcfSession, getTarget(m_rCtx), getTargetType(m_rCtx), params);

            // create a chart data source
            setChartDataSource(new EMDChartDataSource(mcfSession, new EMDChartTarget(target),
                            getMetricId(), getMetricContext(), getCollectionInterval()));
        } finally {
            // nullify the render context no matter what
            m_rCtx = null;
        }
    }

    /**
     * Initialize the actual data underlying the emChart real-time data source bean
     * 
     * @param rCtx
     *            The rendering context
     */
    protected void initDataSourceContent(RenderingContext rCtx)
        throws Exception
    {
        // get the servlet context
        ServletContext ctxt = EmChartUtils.getServletContext(rCtx);
        // get the current servlet request
        HttpServletRequest req = EmChartUtils.getServletRequest(rCtx);

        ((EMDChartDataSource)getChartDataSource()).initFromRepository(ctxt, req);
    }

    // Java accessor methods
    /**
     * Set the metric id
     * 
     * @param metricId
     *            the metric id member of the machine description
     */
    public void setMetricId(String metricId) {
        setAttributeValue(METRICID_ATTR, metricId);
    }

    /**
     * Get the metric id
     * 
     * @return the metric id member of the machine description
     */
    public String getMetricId() {
        // Before or after initDataSource, m_rCtx is null, so getters return values without
        // rendering-context resolution.
        return ((String)getAttributeValue(m_rCtx,METRICID_ATTR));
    }

    /**
     * Set the metric context
     * 
     * @param metricContext
     *            the a context which was specified in the real-time page 
     */
    public void setMetricContext(Object metricContext) {
        setAttributeValue(METRICCONTEXT_ATTR, metricContext);
    }

    /**
     * Get the metric context
     * 
     * @return the metricContext the a context which may be specified in the
     *          real-time page
     */
    public Object getMetricContext() {
        return (getAttributeValue(m_rCtx, METRICCONTEXT_ATTR));
    }

    /**
     * Set the comma separated list credentials
     * 
     * @param credentials
     *            the comma separated list credentials
     */
    public void setCredentials(Object credentials) {
        setAttributeValue(CREDENTIALS_ATTR, credentials);
    }

    /**
     * Get the comma separated list credentials
     * 
     * @return the credentials the comma separated list credentials
     */
    public String getCredentials() {
        return ((String)getAttributeValue(m_rCtx, CREDENTIALS_ATTR));
    }

    /**
     * Set the username credential
     * 
     * @param username
     *            the username credential
     */
    public void setUsername(String username) {
        setAttributeValue(USERNAME_ATTR, username);
    }

    /**
     * Get the username credential
     * 
     * @return the username credential
     */
    public String getUsername() {
        return ((String)getAttributeValue(m_rCtx, USERNAME_ATTR));
    }

    /**
     * Set the password credential
     * 
     * @param password
     *            the password credential
     */
    public void setPassword(String password) {
        setAttributeValue(PASSWORD_ATTR, password);
    }

    /**
     * Get the password credential
     * 
     * @return the password credential
     */
    public String getPassword() {
        return ((String)getAttributeValue(m_rCtx, PASSWORD_ATTR));
    }

    /**
     * Set the EMD URL
     * 
     * @param emdUrl
     *            the EMD URL
     */
    public void setEmdUrl(String emdUrl) {
        setAttributeValue(EMDURL_ATTR, emdUrl);
    }

    /**
     * Get the EMD URL
     * 
     * @return the EMD URL
     */
    public String getEmdUrl() {
        return ((String)getAttributeValue(m_rCtx, EMDURL_ATTR));
    }

    /**
     * Set the host name of the EMD
     * 
     * @param emdLocation
     *            the host name of the EMD
     */
    public void setEmdLocation(String emdLocation) {
        setAttributeValue(EMDLOCATION_ATTR, emdLocation);
    }

    /**
     * Get the host name of the EMD
     * 
     * @return the host name of the EMD
     */
    public String getEmdLocation() {
        return ((String)getAttributeValue(m_rCtx, EMDLOCATION_ATTR));
    }

    /**
     * Set the collection interval
     * 
     * @param collectionInterval
     *            the collection interval
     */
    public void setCollectionInterval(String collectionInterval) {
        setAttributeValue(COLLECTIONINTERVAL_ATTR, collectionInterval);
    }

    /**
     * Get the collection interval
     * 
     * @return the collection interval
     */
    public String getCollectionInterval() {
        return ((String)getAttributeValue(m_rCtx, COLLECTIONINTERVAL_ATTR));
    }
}
