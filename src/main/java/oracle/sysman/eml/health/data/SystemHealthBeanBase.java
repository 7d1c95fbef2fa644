/*
 * Builds the shared data behind the health pages from the management repository. That data is the
 * image paths and console links, the repository and host lists with their drill-down destinations,
 * and per-metric rows of formatted values with severity icons. initialize(ctx, req, conn) first
 * runs initializeHome, which calls mgmt_admin_data.get_home_data and fills static arrays and
 * counts, then the two-argument initialize, which builds the image and link strings. getMetricData
 * makes sure a repository target name is known through getTargetName and hands off to
 * getDirectMetrics, which joins current metric values with the rows from getThresholds. Nearly all
 * state is static and so is seen by every bean and request, while pageMessage and errorMessage
 * belong to each bean. When the home data names no repository or host, initNoTargetRepos and
 * initNoTargetHost derive them from the repository connect descriptor.
 */
package oracle.sysman.eml.health.data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.CollationKey;
import java.text.Collator;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.cabo.MapDataObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.health.HealthConstants;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.resources.health.HealthResourceBundle;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.SortVector;

import org.apache.log4j.Category;

/**
 * The constructors do no setup; a bean becomes useful only after initialize has filled the static
 * fields that its getters return, and subclasses read metric rows through getMetricData rather
 * than running their own queries here.
 */
public class SystemHealthBeanBase implements Constants, HealthConstants
{
	/** Base class for the health overview beans (home, services, repository operations, system errors,
	 *  duplicate targets, metric errors).  It holds static state shared by these beans.  The image paths
	 *  and links are set by initialize, the repository data by initializeHome.
	 */


    private static final Category m_log = Category.getInstance(
        oracle.sysman.eml.health.data.SystemHealthBeanBase.class);

    /**
     * Names of the oracle_emrep targets, either cached by getTargetName or seeded with a single
     * name by initializeHome; only element 0 is ever used, and an empty array makes getTargetName
     * query again on its next call.
     */
    protected static String[] m_targetName = null;
    protected static String[] m_emdURL = null;
    protected static String m_targetType = "oracle_emrep";  // only the EMREP target type is used for the health pages
    /**
     * Drill-down destinations to the database instance sitemap, one per entry of m_repository at
     * the same index; initNoTargetRepos replaces it with a single empty string so the page shows
     * the name without a link.
     */
    protected static String[] m_dbDestination = new String[0];
    /**
     * Host overview destinations kept parallel to m_host; when the hosts are taken from the
     * connect descriptor every entry is an empty string.
     */
    protected static String[] m_hostDestination = new String[0];
    protected static String[] m_host = new String[0];
    /**
     * Agent entries copied from the third array out parameter of get_home_data; null elements of
     * that array stay null here.
     */
    protected static String[] m_emd = new String[0];
    /**
     * Tablespace names copied from the fourth array out parameter of get_home_data, in the order
     * the procedure returns them.
     */
    protected static String[] m_tablespaces = new String[0];
    protected static String[] m_tablespacesDest = new String[0];
    /**
     * Name of the repository target returned by get_home_data; when non-empty it is used to build
     * viewLink, editLink and availLink and to seed m_targetName.
     */
    protected static String m_emrep = "";
    /**
     * Connect descriptor read from the servlet context attribute
     * oracle.sysman.eml.mntr.emdRepConnectDescriptor; it is the input of get_home_data and the
     * text the two fallback methods parse.
     */
    protected static String m_repConnectDescriptor       = "";
    /**
     * Holds the same string as m_repConnectDescriptor; initNoTargetRepos splits it into the
     * displayed repository name and getrepositorySid returns it whole.
     */
    protected static String m_repositorySid = "";
    protected static String[] m_repository = new String[0];
    /**
     * The image paths below are context-relative URLs built once by initialize(ServletContext,
     * HttpServletRequest); each stays null until that method has run.
     */
    protected static String upImage = null;
    protected static String downImage = null;
    protected static String metricErrorImage = null;
    protected static String gotrafficImage = null;
    protected static String stoptrafficImage = null;
    protected static String criticalImage = null;
    protected static String criticalImageNoClick = null;
    protected static String warningImage = null;
    protected static String warningImageNoClick = null;
    protected static String okImage = null;
    protected static String okImageNoClick = null;
    protected static String refreshImage = null;
    protected static String infoImage = null;
    protected static String loaderImage = null;
    protected static String loaderBacklogImage = null;
    protected static String loaderImageDest = null;
    protected static String cigarUsedImage = null;
    protected static String cigarNotUsedImage = null;
    protected static String confirmationImage = null;
    protected static String commentImage = null;
    protected static String blackoutImage = null;
    protected static String unreachableImage = null;
    protected static int m_availability = 0;
    /**
     * Counts read from out parameters 11 and 12 of get_home_data; getdupTargetCount and
     * getmetricErrorsCount return null while they are zero or below.
     */
    protected static int m_dupTargets = 0;
    protected static int m_metricErrCount  = 0;
    /**
     * Guards the initializeHome call in initialize(ctx, req, conn); while it is false, each call
     * of that method runs the home query again.
     */
    protected static boolean homeInitialized = false;
    protected static ListDataObjectList omsMetric = null;
    protected static ListDataObjectList configurationMetric = null;
    protected static ListDataObjectList dbmsJobMetric = null;
    protected static ListDataObjectList jobDispatcherMetric = null;
    protected static ListDataObjectList notificationMetric = null;
    /**
     * Receives the list built by each getDirectMetrics call, whatever metric was asked for, so its
     * content reflects the most recent call made by any bean.
     */
    protected static ListDataObjectList webCacheMetric = null;
    /**
     * Console page links built by initialize from the console servlet path; editLink, viewLink and
     * availLink are built by initializeHome instead, since they need the repository target name.
     */
    protected static String servicesLink = null;
    protected static String repOpLink = null;
    protected static String homeLink = null;
    protected static String homeLinkIgnore = null;
    protected static String agentsLink = null;
    protected static String systemErrorsLink = null;
    protected static String dupTargetLink = null;
    protected static String metricErrorLink = null;
    protected static String editLink = null;
    protected static String viewLink = null;
    protected static String availLink = null;
    /**
     * Set at the end of initialize(ServletContext, HttpServletRequest), so the image and link
     * strings come from the first request's context path and servlet path only.
     */
    protected static boolean initialized = false;
    protected TargetMetadata m_targetMetadata = null;
    protected Metric m_metric = null;
    protected MetricQuery m_metricQuery = null;
    protected MetricResult m_metricResult = null;
    protected EMDClient m_emdClient = null;
    protected String description = null;
    /**
     * Per-bean text for the page: getTargetName sets it to the localized NO_OEMREP_TARGET text
     * when no repository target is found and clears it when one is.
     */
    protected String pageMessage = "";
    /**
     * Message of the last exception caught by this bean's database calls; a later successful call
     * does not clear it.
     */
    protected String errorMessage = "";
    protected Map m_properties = null;
    /**
     * Tab drawn faint in the page; OVERVIEW_TAB unless a subclass assigns another value.
     */
    protected Integer faintTab = HealthConstants.OVERVIEW_TAB;
    public HttpServletRequest m_request = null;
    public String header = null;
    public int selectedTab = 0;


    /** Creates the bean; the request is not used.
     */
    public SystemHealthBeanBase(HttpServletRequest request)
    {
        // Nothing is set up here; all links, images and repository data live in static fields
        // filled by initialize, so getters return null or empty arrays until it has run.
        if (m_log.isInfoEnabled())
        {
            m_log.info("Entry");
        }

    } //constructor


    /** Creates the bean.
     */
    public SystemHealthBeanBase()
    {
        if (m_log.isInfoEnabled())
        {
            m_log.info("Entry");
        }

    } //constructor


    public void initialize(ServletContext ctx, HttpServletRequest req, Connection conn)
    {
        // Home data is loaded before the images and links; the second initialize returns at once
        // after its first run, so only the home query can repeat while homeInitialized stays
        // false.
        if(!homeInitialized)
        {
            initializeHome(ctx, req, conn);
        }

        initialize(ctx, req);
    }  //initialize


    /**
     * Initializes the shared static image paths and links once.
     *
     * @param servletContext the javax.servlet.ServletContext Object.
     * @param request the HTTPServletRequest object used for this request.
     */
    public void initialize(ServletContext servletContext, HttpServletRequest request)
    {
        // The flag is static, so only the first call after class loading builds these strings;
        // later calls from any bean return here even if their context path differs.
        if(initialized)
        {
            return;
        }

		// Image URLs hang off the web application's context path, e.g. context path /em gives
		// /em/images/up.gif, while page links below hang off the console servlet path from
		// EMServletUtil.
		String againServlet = request.getContextPath() + "/";
		String servletsPrefix = EMServletUtil.getConsoleServletPath(servletContext);
		String destinationServlet = EMServletUtil.getConsoleServletPath(servletContext);  // same as servletsPrefix

		upImage = againServlet + "images/up.gif";
		downImage = againServlet + "images/down.gif";

        gotrafficImage = againServlet + "images/trafficUp.gif";
        stoptrafficImage = againServlet + "images/trafficDown.gif";
        criticalImage = againServlet + "images/criticalind_active.gif";
        criticalImageNoClick = againServlet + "images/criticalind_status.gif";
        warningImage = againServlet + "images/warningind_active.gif";
        warningImageNoClick = againServlet + "images/warning.gif";
        refreshImage = againServlet + "images/refresh.gif";
        infoImage = againServlet + "images/infoicon_active.gif";
        okImage = againServlet + "images/okind_active.gif";
        okImageNoClick = againServlet + "images/okind_status.gif";
        unreachableImage = againServlet + "images/unreachable.gif";
        commentImage = againServlet + "images/smallTextDetails.gif";
        blackoutImage = againServlet + "images/blackout.gif";
        metricErrorImage = againServlet + "images/metricError.gif";
        // Each page link is the servlet path joined to a page name, e.g. a prefix P gives
        // P/health/healthServices and P/health/healthHome.
        servicesLink = "" + servletsPrefix + "/" + "health/healthServices";
        homeLink = servletsPrefix + "/" + "health/healthHome";
        repOpLink = servletsPrefix + "/" + "health/healthRepOp";
        agentsLink = servletsPrefix + "/" + "admin/rep/emdList";
        systemErrorsLink = servletsPrefix + "/" + "health/healthSystemError";
        dupTargetLink = servletsPrefix + "/" + "health/healthDupTarget";
        metricErrorLink = servletsPrefix + "/" + "health/healthMetricError";

        cigarUsedImage = againServlet + "images/bar1.gif";
        cigarNotUsedImage = againServlet + "images/bar0.gif";
        confirmationImage = againServlet + "images/confirmation.gif";


        ArrayMap linkParams = new ArrayMap(1);
        ArrayMap destParams = new ArrayMap(4);
        Map pageContext = new HashMap();
        Map pageParams = new HashMap();
        // homeLinkIgnore is homeLink with ignoreFaintTab=true added through URLUtil.getURL, using
        // an empty page context map.
        pageParams.put("ignoreFaintTab", "true");
        homeLinkIgnore = URLUtil.getURL(homeLink, pageContext, pageParams);

        // loaderImageDest points to the loader details page with imageName=loader as its only
        // parameter, built by PageUtil.getDestination with no page parameters.
        Hashtable listParams = new Hashtable();
        listParams.put("imageName","loader");
        String listURL = servletsPrefix + "/" + "health/healthLoaderDetails";
        loaderImageDest = PageUtil.getDestination(listURL, null, listParams);

		// Set last, so an exception thrown by any step above leaves the flag false and the next
		// call builds the strings again.
		initialized = true;
    } //initialize


    public String getheader()
    {
        if (m_log.isInfoEnabled())
        {
            m_log.info("entry");
        }

        // Returns the public header field, which stays null unless a caller or subclass assigns
        // it.
        return header;
    } //getHeader


    /**
     *
     *  Get the name of the repository target, querying it if it is not known yet.
     * @return the first repository target name, or null (with the page message set) if there is none.
     */
    protected String getTargetName(Connection connection, HttpServletRequest request)
    {
        if (m_log.isInfoEnabled())
        {
            m_log.info("entry");
        }

        // If the target name already exists then just use it.
        if(m_targetName==null || m_targetName.length==0)
        {
            Statement stmt = null;
            ResultSet rset = null;

            try
            {
                stmt = connection.createStatement();
                String query = "select target_name from mgmt_targets " +
                    " where target_type='oracle_emrep'";
                rset = stmt.executeQuery(query);
                if(rset != null)
                {
                    Vector names = new Vector();
                    while (rset.next())
                    {
                        String emName = rset.getString(1);
                        // Null and empty names are left out, so m_targetName holds only non-empty
                        // strings, and with no usable rows it becomes an empty array.
                        if (emName != null && emName.length() > 0)
                        {
                            names.addElement(emName);
                        }

                        if (m_log.isInfoEnabled())
                        {
                            m_log.info("targetname=" + emName);
                        }
                    }

                    m_targetName = new String[names.size()];
                    names.copyInto(m_targetName);
                }
            }
            catch (Exception e)
            {
                // On a query error the message is kept in errorMessage and control falls through
                // to the check below, which then reports the missing target if nothing was cached.
                m_log.error(e.getMessage(), e);
                errorMessage = e.getMessage();
            }
            finally
            {
                if(stmt!=null)
                {
                    // JDBCUtil closes the statement and result set together; nothing is closed
                    // when createStatement itself failed and stmt is still null.
                    JDBCUtil.close(stmt, rset);
                }
            }
        }

        // With no usable first name, the localized NO_OEMREP_TARGET text from the request's
        // resource bundle becomes pageMessage and null is returned, so callers must handle a null
        // name.
        if(m_targetName == null || m_targetName.length <=0 || !(m_targetName[0].length() > 0))
        {
            pageMessage = NLSUtil.getBundle(HealthResourceBundle.class.getName(), request)
                .getString("NO_OEMREP_TARGET");
            return null;
        }

        pageMessage = "";

        return m_targetName[0];  //consider only the first EM repository target
    } //getTargetName


    //**************************************************************************
    //** Begin Home Methods

    protected void initializeHome(ServletContext servletContext,
        HttpServletRequest request, Connection connection)
    {
        // Runs get_home_data once and copies its out parameters into static fields: 4
        // repositories, 5 hosts, 6 agents, 7 tablespaces, 8 the repository target name, 11 the
        // duplicate target count and 12 the metric error count.
        OracleCallableStatement cstmt = null;
        ARRAY arry = null;
        String[] m_host0 = new String[0];
        String servletsPrefix = EMServletUtil.getConsoleServletPath(servletContext);

        // A missing servlet context attribute gives null here; the fallback methods treat a null
        // or empty descriptor as nothing to parse and return early.
        m_repConnectDescriptor = (String)servletContext.getAttribute
            ("oracle.sysman.eml.mntr.emdRepConnectDescriptor");
        m_repositorySid = m_repConnectDescriptor;
        if(m_log.isInfoEnabled())
        {
            m_log.info("repsid=" + m_repositorySid);
        }

        try
        {
            // The call has 18 placeholders; every out parameter must be registered with the type
            // the procedure declares before execute, and the loops below rely on argnum carrying
            // on from one loop into the next.
            cstmt = (OracleCallableStatement)connection.prepareCall(
                "begin mgmt_admin_data.get_home_data(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ");
            cstmt.clearParameters();

            int argnum = 1;
            cstmt.setString(argnum++, m_repConnectDescriptor);              // arg 1

            for(; argnum<4; ++argnum)                                       // args 2-3
            {
                cstmt.registerOutParameter(argnum, Types.INTEGER);
            }

            for(; argnum<8; ++argnum)                                       // args 4-7
            {
                // Array out parameters need the SQL type name SMP_EMD_STRING_ARRAY so the driver
                // can build the ARRAY objects read after execute.
                cstmt.registerOutParameter(argnum,Types.ARRAY, "SMP_EMD_STRING_ARRAY");
            }

            for(; argnum<11; ++argnum)                                      // args 8-10
            {
                cstmt.registerOutParameter(argnum, Types.VARCHAR);
            }

            for(; argnum<17; ++argnum)                                      // args 11-16
            {
                cstmt.registerOutParameter(argnum, Types.INTEGER);
            }

            for(; argnum<19; ++argnum)                                      // args 17-18
            {
                cstmt.registerOutParameter(argnum, OracleTypes.CURSOR);
            }

            cstmt.execute();

            // Reads start at parameter 4 and advance by one for each value in the fixed order
            // repository, hosts, agents, tablespaces, target name.
            int outArgnum = 4;
            Statement targetStatement = null;
            ResultSet targetResult = null;

            // get repository
            arry = (ARRAY)cstmt.getARRAY(outArgnum++);
            // Everything that follows, including hosts, counts and links, sits inside this check,
            // so a null repository array leaves those static fields at their previous values.
            if (arry != null)
            {
                Object[] m_repositoryObjArr = (Object[])arry.getArray();

                if(m_repositoryObjArr != null)
                {
                    m_repository = new String[m_repositoryObjArr.length];
                    for(int i=0; i<m_repositoryObjArr.length; ++i)
                    {
                        if(m_repositoryObjArr[i] != null)
                        {
                            // Null elements leave null at that index; the array keeps the
                            // procedure's element order, which the destination array built below
                            // mirrors.
                            m_repository[i] = m_repositoryObjArr[i].toString();
                            if(m_log.isDebugEnabled())
                            {
                                m_log.debug("m_repository[" + i + "]=" + m_repository[i]);
                            }
                        }
                    }
                }

                // get hosts
                arry = (ARRAY)cstmt.getARRAY(outArgnum++);
                if (arry != null)
                {
                    Object[] m_hostObjArr = (Object[])arry.getArray();

                    if(m_hostObjArr != null)
                    {
                        String[] m_hosts = new String[m_hostObjArr.length];
                        // Hosts go into a local array first, because m_host and m_hostDestination
                        // are only replaced together further down, or by initNoTargetHost when the
                        // list is empty.
                        m_host0 = m_hosts;
                        for(int i=0; i<m_hostObjArr.length; ++i)
                        {
                            if(m_hostObjArr[i] != null)
                            {
                                m_host0[i] = m_hostObjArr[i].toString();
                                if(m_log.isDebugEnabled())
                                {
                                    m_log.debug("host[" + i + "]=" + m_host0[i]);
                                }
                            }
                        }
                    }
                }

                // get emd
                arry = (ARRAY)cstmt.getARRAY(outArgnum++);
                if (arry != null)
                {
                    Object[] m_emdObjArr = (Object[])arry.getArray();

                    if(m_emdObjArr != null)
                    {
                        m_emd = new String[m_emdObjArr.length];
                        for(int i=0; i<m_emdObjArr.length; ++i)
                        {
                            if(m_emdObjArr[i] != null)
                            {
                                m_emd[i] = m_emdObjArr[i].toString();
                                if(m_log.isDebugEnabled())
                                {
                                    m_log.debug("m_emd[" + i + "]=" + m_emd[i]);
                                }
                            }
                        }
                    }
                }

                // get tablespaces
                arry = (ARRAY)cstmt.getARRAY(outArgnum++);
                if (arry != null)
                {
                    Object[] m_tablespaceObjArr = (Object[])arry.getArray();
                    if (m_tablespaceObjArr != null)
                    {
                        m_tablespaces = new String[m_tablespaceObjArr.length];
                        for(int i=0; i<m_tablespaceObjArr.length; ++i)
                        {
                            if(m_tablespaceObjArr[i] != null)
                            {
                                m_tablespaces[i] = m_tablespaceObjArr[i].toString();
                                if(m_log.isDebugEnabled())
                                {
                                    m_log.debug("m_tablespaces[" + i + "]=" + m_tablespaces[i]);
                                }
                            }
                        }
                    }
                }

                // get the emrep target name
                m_emrep = cstmt.getString(outArgnum++);
                // The repository target links are built only when the procedure returns a
                // non-empty name; otherwise viewLink, editLink and availLink keep their earlier
                // values, null on the first run.
                if(m_emrep != null && m_emrep.length() > 0)
                {
                    Map pageParams = new HashMap();
                    Map params = new HashMap();
                    params.put("type", "oracle_emrep");
                    params.put("target", m_emrep);
                    params.put("ctxType", "oracle_emrep");
                    viewLink = URLUtil.getURL(
                        (servletsPrefix + "/" + "metrics/allMetrics"),
                        params, pageParams);

                    ArrayMap urlParams = new ArrayMap(1);
                    ArrayMap targetParams = new ArrayMap(4);
                    urlParams.put("event", "doLoad");
                    targetParams.put("target", m_emrep);
                    targetParams.put("type", "oracle_emrep");
                    targetParams.put("ctxType", "oracle_emrep");
                    // editLink is built before pageType=byDay is put into targetParams, so only
                    // availLink, which reuses the same map and urlParams, carries that page type.
                    editLink = PageUtil.getDestination(
                        (servletsPrefix + "/" + "monitoring/editMetricThresholds"), targetParams, urlParams);

					targetParams.put("pageType", "byDay");
					availLink = PageUtil.getDestination(
						(servletsPrefix + "/" + "monitoring/availOverview"), targetParams, urlParams);

                    // Seeds the cached target name so getTargetName and getMetricData need not
                    // query mgmt_targets when the home data already named the repository.
                    if((m_targetName == null) || (m_targetName.length < 1) || !(m_targetName[0].length() > 0))
                    {
                        m_targetName = new String[1];
                        m_targetName[0] = m_emrep;
                    }

                    if(m_log.isInfoEnabled())
                    {
                        m_log.info("emrep=" + m_emrep);
                    }
                }

                // build the repository database destinations
                if(m_repository != null && m_repository.length > 0)
                {
                    // Sized to m_repository so index i of both arrays describes the same database;
                    // each URL opens the instance sitemap with event=doLoad and the name as an
                    // oracle_database target.
                    m_dbDestination = new String[m_repository.length];
                    for (int i=0; i<m_repository.length; ++i)
                    {
                        // Create the drill down destination
                        String sharedServletUrl = EMServletUtil.getConsoleServletPath(servletContext) +
							"/database/instance/sitemap";

                        /** static destination-method parameters */
                        ArrayMap urlParams = new ArrayMap(1);
                        urlParams.put("event","doLoad");

                        /** dynamic destination-method parameters */
                        ArrayMap additionalParams = new ArrayMap(2);
                        additionalParams.put("type","oracle_database");
                        additionalParams.put("target",m_repository[i]);

                        m_dbDestination[i] = PageUtil.getDestination(sharedServletUrl, additionalParams, urlParams );

                        if(m_log.isInfoEnabled())
                        {
                            m_log.info("m_repository[" + i + "]=" +
                                m_repository[i] + " m_dbDestination[" + i + "]=" +
                                m_dbDestination[i]);
                        }
                    }
                }
                else
                {
                    // With an empty repository list the displayed name is rebuilt from the connect
                    // descriptor and its destination left empty.
                    initNoTargetRepos();
                }

                // get host
                if(m_host0 != null && m_host0.length > 0)
                {
                    // Both host arrays are replaced together so their lengths match; each
                    // destination opens the host overview page with event=doLoad for that host.
                    m_host = new String[m_host0.length];
                    m_hostDestination = new String[m_host0.length];
                    for (int i=0; i<m_host0.length; ++i)
                    {
                        m_host[i] = m_host0[i];

                        // Create the drill down destination
                        String sharedServletUrl = EMServletUtil.getConsoleServletPath(servletContext) +
                            "/" + "monitoring/hostOverview";

                        /** static destination-method parameters */
                        ArrayMap urlParams = new ArrayMap(1);
                        urlParams.put("event","doLoad");


                        /** dynamic destination-method parameters */
                        ArrayMap additionalParams = new ArrayMap(2);
                        additionalParams.put("type", "host");
                        additionalParams.put("target", m_host0[i]);

                        m_hostDestination[i] = PageUtil.getDestination(sharedServletUrl, additionalParams, urlParams );

                        if(m_log.isInfoEnabled())
                        {
                            m_log.info("host[" + i + "]=" +
                                m_host0[i] + " m_hostDestination[" + i + "]=" +
                                m_hostDestination[i]);
                        }
                    }
                }
                else
                {
					// Without host names from the procedure, the hosts are taken from the HOST
					// entries of the connect descriptor and get no destination.
					initNoTargetHost();
                }

				// The counts are read at fixed positions 11 and 12 and, sitting inside the
				// repository block, are updated only when the repository array was returned.
				int outArgnum1 = 11;
				m_dupTargets = cstmt.getInt(outArgnum1++);
                m_metricErrCount = cstmt.getInt(outArgnum1++);

            } // got repository
        } // try
        catch (SQLException e)
        {
            // Errors are logged and kept in errorMessage; static fields assigned before the
            // failure keep their new values and later ones keep their old ones.
            m_log.error(e.getMessage(), e);
            errorMessage = e.getMessage();
        } // catch
        catch (Throwable e)
        {
            m_log.error(e.getMessage(), e);
            errorMessage = e.getMessage();
        } // catch
        finally
        {
            if (cstmt != null)
            {
                // Closing happens in finally so the statement is released on success and on any of
                // the caught errors alike.
                JDBCUtil.close(cstmt);
                arry = null;
            }
        } // finally
    }  //initializeHome


    //** End Home Methods
    //**********************************************************************


    //**********************************************************************
    //** Begin Metric Storage methods


    /**
     *
     *  Get the specified metric from its storage location.
     *
     */
    protected ListDataObjectList getMetricData(
        HttpServletRequest request,
        ServletContext servletContext,
        Connection connection, String metric)
    {
        if (m_log.isInfoEnabled())
        {
            m_log.info("Entry NEW metric=" + metric + " m_targetName=" + m_targetName);
        }

		// Asks for all key values of the metric, with no key filter and isOMSMetric false.
		return getMetricData(request, servletContext, connection, metric, null, null, false);
    } //getMetricData


    /**
     *
     *  Get the specified metric from its storage location.
     *
     */
    protected ListDataObjectList getMetricData(
        HttpServletRequest request,
        ServletContext servletContext,
        Connection connection,
        String metric,
        boolean isOMSMetric)
    {
        if (m_log.isInfoEnabled())
        {
            m_log.info("Entry NEW metric=" + metric + " m_targetName=" + m_targetName);
        }

		// Asks for all key values of the metric, passing the flag on with no key filter.
		return getMetricData(request, servletContext, connection, metric, null, null, isOMSMetric);
    } //getMetricData


    /**
     *
     *  Get the specified metric from its storage location.  Allow the metric collection routine
     *  to specifiy a key name and key value.
     *
     */
    protected ListDataObjectList getMetricData(
        HttpServletRequest request,
        ServletContext servletContext,
        Connection connection,
        String metric, String keyColumnName, String keyColumnValue)
	{
        if (m_log.isInfoEnabled())
        {
            m_log.info("Entry NEW metric=" + metric + " m_targetName=" + m_targetName);
        }

		// Keeps the caller's key filter and passes isOMSMetric as false.
		return getMetricData(request, servletContext, connection, metric, keyColumnName, keyColumnValue, false);
    } //getMetricData


    /**
     *
     *  Get the specified metric from its storage location.  Allow the metric collection routine
     *  to specifiy a key name and key value.
     *
     */
    protected ListDataObjectList getMetricData(
        HttpServletRequest request,
        ServletContext servletContext,
        Connection connection,
        String metric,
        String keyColumnName,
        String keyColumnValue,
        boolean isOMSMetric)
	{
        //** if we haven't previously gotten the name and we don't have it then we just return.
        if(m_targetName == null || m_targetName.length < 1 || !(m_targetName[0].length() > 0))
        {
            // The target name is resolved lazily; if the lookup still finds none, an empty list is
            // returned and pageMessage already holds the NO_OEMREP_TARGET text set by
            // getTargetName.
            getTargetName(connection, request);
            if(m_targetName == null || m_targetName.length < 1 || !(m_targetName[0].length() > 0))
            {
                if(m_log.isInfoEnabled())
                {
                    m_log.info("No repository target found");
                }

                return new ListDataObjectList();
            }
        }

		return getDirectMetrics(request, servletContext, connection, metric, keyColumnName, keyColumnValue);
    } // getMetricData


    /**
     *  Shell method of the DB retrieval method that specifically stores the accessed data in the webCacheMetric object.
     *
     */
    protected ListDataObjectList getDirectMetrics(HttpServletRequest request,
		ServletContext servletContext, Connection connection, String metric,
		String inKeyColumnName, String inKeyColumnValue)
	{
        if (m_log.isInfoEnabled())
        {
            m_log.info("Entry metric=" + metric);
        }

		// Always passes true as includeEMRepMetric.
		return getDirectMetrics(request, servletContext, connection, metric,
			inKeyColumnName, inKeyColumnValue, true);
	}//getDirectMetrics

	
	/**
     *  Reads the current values of a metric from the mgmt tables, one row per target and key value,
     *  with drill down destinations and severity icons.
     *
     * @param inKeyColumnName The column name by which this query wants to limit the query to.
     * @param inKeyColumnValue The key value by which this query wants to limit the query to.
     * @param includeEMRepMetric Not used; the context type is always the EM repository.
     *
     */
    protected ListDataObjectList getDirectMetrics(HttpServletRequest request,
		ServletContext servletContext, Connection connection, String metric,
		String inKeyColumnName, String inKeyColumnValue,
		boolean includeEMRepMetric)
    {
        if (m_log.isInfoEnabled())
        {
            m_log.info("Entry metric=" + metric + " inKeyName=" + inKeyColumnName + " inKeyValue=" + inKeyColumnValue);
        }

		long ts = System.currentTimeMillis();

        ListDataObjectList metricArr = new ListDataObjectList();

        // nf renders exactly two fraction digits and nfi none, both in the JVM default locale; for
        // example 3.14159 becomes 3.14 and 3, and 42.0 becomes 42.00 and 42.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        NumberFormat nfi = NumberFormat.getInstance();
        nfi.setMinimumFractionDigits(0);
        nfi.setMaximumFractionDigits(0);

        boolean matchFoundFlag = false;

        /** Query Result variables */
        String targetName  = null;
        String metricColumnName  = null;
		String columnLabel = null;
		String metricNLSID = null;
		String columnNLSID = null;
        String keyColumnName  = null;
        String keyColumnValue  = null;
        Float metricValueFloat   = 0.0f;
        String metricValueStr = null;
        String collectionTime = null;
        int metricColumnType  = 0;

        /** Keyed destination variables */
        String destinationName = null;
        String destinationUrl = null;

        /** Severity variables */
        String severityImage = null;
        // These locals shadow the static image fields of the same name and default to the
        // non-clickable icons, which is why the clickable ones below are named through the class.
        String criticalImage = criticalImageNoClick;
        String warningImage  = warningImageNoClick;
        String informationalImage = okImageNoClick;
        int currentCriticals = 0;
        int currentWarnings = 0;

        // need to reset for each new metric
        String oldTargetName  = null;
        String targetType = "oracle_emrep";
        String[][] thresholds = new String[0][10];

        // The first cached target name is the LIKE pattern for mgmt_targets, so m_targetName must
        // already hold a name when this runs, as getMetricData ensures.
        String regExpression = m_targetName[0];
        if(metric.equals("chronos_run"))
        {
            targetType = "oracle_webcache";
            regExpression = "%";  //display all oracle_webcache targets regardless of context
        }
        // Change the image for the status related metrics.
        else if( (metric.equals("DBMS_Job_Status")) ||
            ((metric.equals("Management_Servlet_Status")) &&
            (inKeyColumnValue==null || inKeyColumnValue.length() < 1)) )
        {
            if (m_log.isInfoEnabled())
            {
                m_log.info("setting clickable images");
            }

            // DBMS_Job_Status, and Management_Servlet_Status when no key value is given, get
            // clickable critical, warning and ok icons instead of the plain status ones.
            criticalImage = SystemHealthBeanBase.criticalImage;
            warningImage = SystemHealthBeanBase.warningImage;
            informationalImage = okImage;
        }

        String metricType = metric;

        if(regExpression==null)
        {
            // Reached only when the cached first name is null; the pattern then comes from a fresh
            // lookup.
            regExpression = getTargetName(connection, request);
        }

        ////////////////////////////////////////////////////////////
        //        Get the thresholds from the DB                  //
        ////////////////////////////////////////////////////////////
        thresholds = getThresholds(metric, connection, targetType);
        int numInfo = thresholds.length;
        if (m_log.isInfoEnabled())
        {
            m_log.info("thresholds.length=" + numInfo);
        }


        OraclePreparedStatement oraps = null;
        ResultSet rs = null;
        try
        {
            // A key filter applies only when both its name and value are non-empty; the query then
            // adds b.key_value=?, bound here at placeholder 4, while placeholders 1 to 3 are bound
            // after both branches.
            if ( (inKeyColumnName!=null && inKeyColumnName.length() >= 1) &&
                (inKeyColumnValue!=null && inKeyColumnValue.length() >= 1) )
            {
				oraps = (OraclePreparedStatement)connection.prepareStatement(
                "SELECT a.target_name,  c.metric_column, c.key_column, " +
				"b.key_value, b.value,  b.string_value, b.collection_timestamp, " +
				"c.metric_type,  c.metric_label_nlsid, c.column_label, " +
 				"c.column_label_nlsid " +
				" FROM mgmt_targets a, mgmt_current_metrics b, mgmt_metrics c " +
				" WHERE a.target_type=? " +
				" AND a.target_name LIKE ? " +
				" AND c.target_type=a.target_type " +
				" AND b.metric_guid=c.metric_guid " +
				" AND b.target_guid=a.target_guid " +
				" AND c.metric_name=? " +
				" AND b.key_value=? " +
				" AND c.type_meta_ver = a.type_meta_ver" +
				" AND (c.category_prop_1 = a.category_prop_1 OR c.category_prop_1 = ' ')" +
				" AND (c.category_prop_2 = a.category_prop_2 OR c.category_prop_2 = ' ')" +
				" AND (c.category_prop_3 = a.category_prop_3 OR c.category_prop_3 = ' ')" +
				" AND (c.category_prop_4 = a.category_prop_4 OR c.category_prop_4 = ' ')" +
				" AND (c.category_prop_5 = a.category_prop_5 OR c.category_prop_5 = ' ')");

                if(m_log.isInfoEnabled())
                {
                    m_log.info("Executing " +
						"SELECT a.target_name,  c.metric_column, c.key_column, " +
						"b.key_value, b.value,  b.string_value, b.collection_timestamp, " +
						"c.metric_type,  c.metric_label_nlsid, c.column_label, " +
						"c.column_label_nlsid " +
						" FROM mgmt_targets a, mgmt_current_metrics b, mgmt_metrics c " +
						" WHERE a.target_type=? " +
						" AND a.target_name LIKE ? " +
						" AND c.target_type=a.target_type " +
						" AND b.metric_guid=c.metric_guid " +
						" AND b.target_guid=a.target_guid " +
						" AND c.metric_name=? " +
						" AND b.key_value=? " +
						" AND c.type_meta_ver = a.type_meta_ver" +
						" AND (c.category_prop_1 = a.category_prop_1 OR c.category_prop_1 = ' ')" +
						" AND (c.category_prop_2 = a.category_prop_2 OR c.category_prop_2 = ' ')" +
						" AND (c.category_prop_3 = a.category_prop_3 OR c.category_prop_3 = ' ')" +
						" AND (c.category_prop_4 = a.category_prop_4 OR c.category_prop_4 = ' ')" +
						" AND (c.category_prop_5 = a.category_prop_5 OR c.category_prop_5 = ' ')" +
						" with key " +
						inKeyColumnValue);
                } //if(m_log.isInfoEnabled())

				oraps.setString(4, inKeyColumnValue);
            }
            else
            {
				// Without a filter the rows are ordered by key value, which the loop below relies
				// on to gather all columns of one key into a single row object.
				oraps = (OraclePreparedStatement)connection.prepareStatement(
				"SELECT a.target_name,  c.metric_column, c.key_column, " +
				"b.key_value, b.value,  b.string_value, " +
				"b.collection_timestamp, " +
				"c.metric_type,  c.metric_label_nlsid, c.column_label, " +
				"c.column_label_nlsid " +
				" FROM mgmt_targets a, mgmt_current_metrics b, mgmt_metrics c " +
				" WHERE a.target_type=? " +
				" AND a.target_name LIKE ? " +
				" AND c.target_type=a.target_type " +
				" AND b.metric_guid=c.metric_guid " +
				" AND b.target_guid=a.target_guid " +
				" AND c.metric_name=? " +
				" AND c.type_meta_ver = a.type_meta_ver" +
				" AND (c.category_prop_1 = a.category_prop_1 OR c.category_prop_1 = ' ')" +
				" AND (c.category_prop_2 = a.category_prop_2 OR c.category_prop_2 = ' ')" +
				" AND (c.category_prop_3 = a.category_prop_3 OR c.category_prop_3 = ' ')" +
				" AND (c.category_prop_4 = a.category_prop_4 OR c.category_prop_4 = ' ')" +
				" AND (c.category_prop_5 = a.category_prop_5 OR c.category_prop_5 = ' ')" +
				" ORDER BY b.key_value ");

                if(m_log.isInfoEnabled())
                {
                    m_log.info("Executing " +
							"SELECT a.target_name,  c.metric_column, c.key_column, " +
							"b.key_value, b.value,  b.string_value, " +
							"b.collection_timestamp, " +
							"c.metric_type,  c.metric_label_nlsid, c.column_label, " +
							"c.column_label_nlsid " +
							" FROM mgmt_targets a, mgmt_current_metrics b, mgmt_metrics c " +
							" WHERE a.target_type=? " +
							" AND a.target_name LIKE ? " +
							" AND c.target_type=a.target_type " +
							" AND b.metric_guid=c.metric_guid " +
							" AND b.target_guid=a.target_guid " +
							" AND c.metric_name=? " +
							" AND c.type_meta_ver = a.type_meta_ver" +
							" AND (c.category_prop_1 = a.category_prop_1 OR c.category_prop_1 = ' ')" +
							" AND (c.category_prop_2 = a.category_prop_2 OR c.category_prop_2 = ' ')" +
							" AND (c.category_prop_3 = a.category_prop_3 OR c.category_prop_3 = ' ')" +
							" AND (c.category_prop_4 = a.category_prop_4 OR c.category_prop_4 = ' ')" +
							" AND (c.category_prop_5 = a.category_prop_5 OR c.category_prop_5 = ' ')" +
							" ORDER BY b.key_value ");
                }
            }

            if (m_log.isInfoEnabled())
            {
                m_log.info("targetType = " + targetType +
                    " and metric = " + metric);
            }

            // arguments
            int argnum = 1;
            // Binds in placeholder order: target type, LIKE pattern for the target name, metric
            // name.
            oraps.setString(argnum++, targetType);
            oraps.setString(argnum++, regExpression);
            oraps.setString(argnum++, metricType);
            rs = oraps.executeQuery();

            if(rs != null)
            {
                String currentKeyValue = null;
                // Each MapDataObject is one output row: type holds the target name, the key column
                // maps to its value, and each metric column maps to its value, with companion
                // entries column+Label, column+NLSID, column+destination, column+image and
                // metric+NLSID.
                MapDataObject theMetrics = new MapDataObject();
                
                while(rs.next())
                {
					// Per-record values are cleared so a destination or value from the previous
					// record cannot be attached to this column.
					metricColumnName = null;
					metricValueFloat = null;
					collectionTime = null;
					destinationName = null;
					destinationUrl = null;

                    targetName = rs.getString(1);
                    metricColumnName = rs.getString(2);
                    keyColumnName = rs.getString(3);
                    keyColumnValue = rs.getString(4);
                    // getFloat gives 0 for an SQL NULL, so a missing numeric value is shown as
                    // 0.00 or 0 rather than being skipped.
                    metricValueFloat = new Float(rs.getFloat(5));
                    metricValueStr = rs.getString(6);
                    collectionTime = rs.getString(7);
                    metricColumnType = rs.getInt(8);
					
					// The metric label NLS id is taken from the first record only and then written
					// into every row, since it belongs to the metric and not to a column.
					if (metricNLSID == null)
					{
						metricNLSID = rs.getString(9);
					}
					
					columnLabel = rs.getString(10);
					columnNLSID = rs.getString(11);

					
                    if(targetName != null)
                    {
                        targetName = targetName.trim();   // remove the white space
                    }

                    // A change of target name closes the current row and starts a new one; the
                    // first record only records the name.
                    if(oldTargetName==null)
                    {
                        oldTargetName = targetName;
                    }
                    // a new target starts a new row
                    else if(!oldTargetName.equals(targetName))
                    {
                        metricArr.addItem(theMetrics);
                        oldTargetName = targetName;
                        theMetrics = new MapDataObject();
                    }

                    // Add the target information to this row
                    theMetrics.put("type", targetName);

                    if(metricColumnName != null)
                    {
                        metricColumnName = metricColumnName.trim();   // remove the white space
                    }

                    if (keyColumnName != null)
                    {
                        keyColumnName = keyColumnName.trim();
                    }

                    if(keyColumnValue != null)
                    {
                        keyColumnValue = keyColumnValue.trim();   // remove the white space
                    }

                    if(metricValueStr != null)
                    {
                        metricValueStr = metricValueStr.trim();   // remove the white space
                    }
					
					// The first record with a non-empty key starts the key grouping; records
					// without a key leave currentKeyValue null, so all their columns gather in one
					// row per target.
					if(currentKeyValue == null)
                    {
                        if ((keyColumnName != null) && (keyColumnName.length() > 0) &&
							(keyColumnValue != null) && (keyColumnValue.length() > 0))
						{
							currentKeyValue = keyColumnValue;
							theMetrics.put(keyColumnName, keyColumnValue);
							if(m_log.isInfoEnabled())
							{
								m_log.info("Adding " + keyColumnName + " value=" + keyColumnValue);
							}
                        }
                    }
					else if (!currentKeyValue.equals(keyColumnValue))
					{
						/** we've gotten a new row, so save off and create a new one to store values */

                        /** don't save a non-selected row of data */
						if((inKeyColumnName==null) || (inKeyColumnValue==null) || matchFoundFlag)
                        {
                            // Reached when a new key value begins: the finished row is kept when
                            // no key filter was passed or its match was already seen, and in the
                            // second case reading stops there.
                            if(m_log.isInfoEnabled())
                            {
                                m_log.info("adding row");
                            }

							/** save the row of data that contains columns and values */
                            metricArr.addItem(theMetrics);

							/** the selected row has been saved, so we're done */
							if(matchFoundFlag)
							{
								// Ends the loop once the matched key row is complete; the
								// statement and result set are still closed in finally.
								break;
							}
						}
                        else
                        {
                            if(m_log.isInfoEnabled())
                            {
                                m_log.info("skipping row");
                            }
                        } // if

						/** create the next row of data */
						if ((keyColumnName != null) && (keyColumnName.length() > 0) &&
							(keyColumnValue != null) && (keyColumnValue.length() > 0))
						{
							// The new row starts with the key column and value; when the new
							// record has no key, the old row object keeps collecting columns.
							currentKeyValue = keyColumnValue;
							theMetrics = new MapDataObject();
							theMetrics.put(keyColumnName, keyColumnValue);
						}
					}

                    if(m_log.isDebugEnabled())
                    {
                        m_log.debug("columnName=" + metricColumnName +
                            " columnKey=" + keyColumnName +
							" columnLabel=" + columnLabel +
							" columnNLSID=" + columnNLSID +
							" metricNLSID=" + metricNLSID +
                            " columnKeyValue=" + keyColumnValue +
                            " columnValue=" + metricValueFloat.toString() +
                            " columnType=" + new Integer(metricColumnType).toString() +
                            " columnString=" + metricValueStr +
                            " timeStamp=" + collectionTime);

                    }

                    // Label and NLS ids are stored for every column, even when its value turns out
                    // null and is not added below.
                    theMetrics.put(metricColumnName + "Label", columnLabel);
					theMetrics.put(metricColumnName + "NLSID", columnNLSID);
					theMetrics.put(metric + "NLSID", metricNLSID);

					// String columns keep their trimmed text; only chronos_run string columns also
					// get a metric detail link.
					if (metricColumnType == 1)   // string
                    {
						theMetrics.put(metricColumnName, metricValueStr);

						if (metric.equals("chronos_run"))
						{
							/** Create the drill down destination */
							StringBuffer sb = new StringBuffer();
							sb.append(EMServletUtil.getConsoleServletPath(servletContext)).append("/");
							sb.append("monitoring/metricDetail");

							/** static destination-method parameters */
							ArrayMap urlParams = new ArrayMap(1);

							urlParams.put("event", "doLoad");

							/** dynamic destination-method parameters */
							ArrayMap pageParams = new ArrayMap(11);
							pageParams.put("ctxType", "oracle_emrep");
							pageParams.put("metricColumn", metricColumnName);
							pageParams.put("metric", metric);
							pageParams.put("type", targetType);
							pageParams.put("target", targetName);

							// Every detail link opens the daily view with hasInfo=true and the
							// repository as context type.
							pageParams.put("pageType", "byDay");
							pageParams.put("hasInfo", "true");

							destinationUrl = PageUtil.getDestination(sb.toString(), pageParams, urlParams);
							destinationName = metricColumnName + "destination";
						} // if chronos_run
                    } // check for String
                    else if (metricColumnType == 0)   // numeric value
                    {
                        try
                        {
                            metricValueFloat.intValue();
                            // For numeric columns the value is formatted and a metric detail link
                            // is built; the key name and value are added to the link when the
                            // record has a key column.
                            float fltVal = metricValueFloat.floatValue();
                            int compResult = metricValueFloat.compareTo(new Float("0"));

                            if(m_log.isDebugEnabled())
                            {
                                m_log.debug("Compare " + metricValueFloat.toString() + " 0 is " + compResult);
                            }
							
                            // counts are shown without fraction digits
                            if(metric.equals("Configuration") ||
								metric.equals("Repository_sessions") ||
								metric.equals("Targets_not_uploading") ||
								metric.equals("Duplicate_targets") ||
								((metric.equals("chronos_run"))
									&& (!metricColumnName.equals("CPU_USAGE_TIME"))) ||
								((metric.equals("Management_Servlet_Status"))
									&& (metricColumnName.equals("load_backlog"))))
                            {
                                metricValueStr = nfi.format(fltVal);
                            }
                            else
                            {
                                metricValueStr = nf.format(fltVal);
                            } // else

                            /** Create the drill down destination */
                            StringBuffer sb = new StringBuffer();
                            sb.append(EMServletUtil.getConsoleServletPath(servletContext)).append("/");
                            sb.append("monitoring/metricDetail");


                            /** static destination-method parameters */
                            ArrayMap urlParams = new ArrayMap(1);

                            urlParams.put("event","doLoad");

                            /** dynamic destination-method parameters */
                            ArrayMap pageParams = new ArrayMap(11);
							pageParams.put("ctxType", "oracle_emrep");
                            pageParams.put("metricColumn", metricColumnName);
                            pageParams.put("metric", metric);
                            pageParams.put("type", targetType);
                            pageParams.put("target", targetName);

                            pageParams.put("pageType","byDay");
                            pageParams.put("hasInfo","true");

							if ((keyColumnName != null) && (keyColumnName.length() > 0))
							{
								pageParams.put("key", keyColumnName);
								pageParams.put("keyValue", keyColumnValue);
							}
							
                            destinationUrl = PageUtil.getDestination( sb.toString(), pageParams, urlParams );
                            destinationName = metricColumnName + "destination";
                        } // try
                        catch (Exception e)
                        {
                            // A failure while formatting or building the link replaces the value
                            // with the localized METRIC_NOT_AVAILABLE text from the request's
                            // bundle; destinationName stays null, so no link is stored.
                            m_log.error(e.getMessage());
                            metricValueStr = NLSUtil.getBundle(
                                HealthResourceBundle.class.getName(), request).getString(
                                    "METRIC_NOT_AVAILABLE");

                            errorMessage = e.getMessage();
                        } // catch
                    }   // end if
                    else if (metricColumnType == 5)   // numeric value stored as string
                    {
                        try
                        {
                            // The text must parse as an Integer first, so only whole numbers are
                            // formatted: 7 becomes 7.00, or 7 for Configuration, while 12.5 throws
                            // NumberFormatException and the raw text is kept.
                            int comVal = new Integer(metricValueStr).intValue();
                            float fltVal = new Float(metricValueStr).floatValue();
                            int compResult = new Float(metricValueStr).compareTo(new Float("0"));

                            if(m_log.isDebugEnabled())
                            {
                                m_log.debug("Compare " + metricValueStr + " 0 is " + compResult);
                            }

                            if(metric.equals("Configuration"))
                            {
                                metricValueStr = nfi.format(fltVal);
                            }
                            else
                            {
                                metricValueStr = nf.format(fltVal);
                            } // else

                            /** Create the drill down destination */
                            StringBuffer sb = new StringBuffer();

                            sb.append(EMServletUtil.getConsoleServletPath(servletContext)).append("/");
                            sb.append("monitoring/metricDetail");

                            /** static destination-method parameters */
                            ArrayMap urlParams = new ArrayMap(1);

                            urlParams.put("event","doLoad");

                            /** dynamic destination-method parameters */
                            ArrayMap pageParams = new ArrayMap(11);
							pageParams.put("ctxType", "oracle_emrep");
                            pageParams.put("metricColumn", metricColumnName);
                            pageParams.put("metric", metric);
                            pageParams.put("type", targetType);
                            pageParams.put("target", targetName);

                            pageParams.put("pageType","byDay");
                            pageParams.put("hasInfo","true");

							if ((keyColumnName != null) && (keyColumnName.length() > 0))
							{
								pageParams.put("key", keyColumnName);
								pageParams.put("keyValue", keyColumnValue);
							}
							
                            destinationUrl = PageUtil.getDestination( sb.toString(), pageParams, urlParams );
                            destinationName = metricColumnName + "destination";
                        } // try
                        catch (NumberFormatException nfe)
                        {
                            // not an integer, keep the raw string value
                            theMetrics.put(metricColumnName,metricValueStr);
                        } // catch
                        catch (Exception e)
                        {
                            // This message comes from ResourceBundle in the JVM default locale,
                            // unlike the numeric branch, which uses the request's locale through
                            // NLSUtil.
                            m_log.error(e.getMessage());
                            metricValueStr = ResourceBundle.getBundle(
                                HealthResourceBundle.class.getName()).getString(
                                    "METRIC_NOT_AVAILABLE");

                            errorMessage = e.getMessage();
                        } // catch
                    }   // end if

					// The match compares the formatted value, so the filter value must be in
					// displayed form, for example 7.00 for a two-digit metric; matching sets
					// matchFoundFlag for the row grouping above.
					if((inKeyColumnName != null) && (inKeyColumnValue != null))
					{
						/** have we found the row that corresponds to the set of keys? */
						if(metricColumnName.equals(inKeyColumnName) &&
							(metricValueStr.equals(inKeyColumnValue)))
						{
							matchFoundFlag = true;

							if(m_log.isDebugEnabled())
							{
								m_log.debug("Found key row for key value " + metricValueStr);
							} // if
						}
						else
						{
							if(m_log.isDebugEnabled())
							{
								m_log.debug("Found non-key value " + metricValueStr);
							} // if
						} // else
					}   // if

                    // Add the metric data to the current row that is being built
                    if(metricValueStr != null)
                    {
                        // Only non-null values are added, and the destination and severity icon of
                        // a column are added only along with its value.
                        theMetrics.put(metricColumnName, metricValueStr);
                        if(m_log.isInfoEnabled())
                        {
                            m_log.info("Processed item name=" + metricColumnName + " value=" + metricValueStr);
                        } // if

                        if(destinationName != null)
                        {
                            theMetrics.put(destinationName, destinationUrl);
                            if (m_log.isInfoEnabled())
                            {
                                m_log.info("Processed destination=" +
                                    destinationName + " value=" + destinationUrl);
                            } // if
                        } // if

                        // Look up the threshold of this metric column to pick the severity icon.
                        int sevCode = 0;
                        // The icon is chosen from the first threshold row for this column whose
                        // key is empty or equals this row's key value.
                        severityImage = null;

                        // The icon comes from the first threshold row for this column whose key is
                        // empty or equals this record's key value; later matching rows are
                        // ignored.
                        for (int i=0; i<numInfo; ++i)
                        {
                            if (m_log.isInfoEnabled())
                            {
                                m_log.info("Checking for thresholds for " + metricColumnName +
                                    " " + metricValueStr);
                            }

                            // Threshold rows are read by index as laid out by getThresholds: 0
                            // column, 1 key value, 4 occurrence limit, 5 current criticals, 6
                            // current warnings, 9 severity code.
                            int maxOccurs = new Integer(thresholds[i][4]).intValue();
                            String thresholdKey = thresholds[i][1];

                            if (m_log.isDebugEnabled())
                            {
                                m_log.debug("occur=" + maxOccurs +
                                    " thresholdKey=" + thresholdKey +
                                    " columnKey=" + keyColumnName +
                                    " threshold columnName=" + thresholds[i][0] +
                                    " columnName=" + metricColumnName);
                            } // if

                            if(metricColumnName.equals(thresholds[i][0]))
                            {
                                if (thresholdKey==null || thresholdKey.length() < 1 ||
                                    thresholdKey.equals(keyColumnValue) )
                                {
                                    if(m_log.isInfoEnabled())
                                    {
                                        m_log.info("Found threshold metric column " + metricColumnName);
                                    } // if

                                    // Any matching threshold starts with the informational icon,
                                    // which stays unless a severity case below applies.
                                    severityImage = informationalImage;

                                    // get severity level for this metric
                                    sevCode = new Integer(thresholds[i][9]).intValue();
                                    currentCriticals = new Integer(thresholds[i][5]).intValue();
                                    currentWarnings = new Integer(thresholds[i][6]).intValue();

                                    // Critical and warning icons need their current count to reach
                                    // the occurrence limit: code 25 with 3 criticals and limit 2
                                    // shows critical, with 1 critical it stays informational.
                                    // Codes 125, 10, 225 and 325 map straight to their icons, and
                                    // other codes, including the default 15, keep the
                                    // informational one.
                                    if(sevCode == 25 && currentCriticals >= maxOccurs)
                                    {
                                        severityImage = criticalImage;    // critical severity
                                    }
                                    else if(sevCode == 20 && currentWarnings >= maxOccurs)
                                    {
                                        severityImage = warningImage;     // warning severity
                                    }
                                    else if(sevCode == 125)
                                    {
                                        severityImage = unreachableImage;     // unreachable
                                    }
                                    else if(sevCode == 10)
                                    {
                                        severityImage = commentImage;     // comment
                                    }
                                    else if(sevCode == 225)
                                    {
                                        severityImage = blackoutImage;     // blackout
                                    }
                                    else if(sevCode == 325)
                                    {
                                        severityImage = metricErrorImage;     // metric error
                                    }

                                    if (m_log.isInfoEnabled())
                                    {
                                        m_log.info("severity=" + sevCode);
                                    }
                                    break;
                                } //if
                            } //if
                        } //for

                        // Add the severity image to the current row
                        if(severityImage != null && severityImage.length() > 0)
                        {
                            if(m_log.isInfoEnabled())
                            {
                                m_log.info("Adding icon " + severityImage + " for " +
                                    metricColumnName);
                            }

                            // Stored under the column name plus image, next to the value and
                            // destination keys of the same column.
                            theMetrics.put(metricColumnName + "image", severityImage);
                        } // if
                        else
                        {
                            if (m_log.isInfoEnabled())
                            {
                                m_log.info("Icon not added");
                            }
                        } // else

                    } // if
                } // while

                if(theMetrics!=null && theMetrics.size() > 0)
                {
                    // The last row is appended after the loop, since rows are otherwise appended
                    // only when a following record starts a new key or target.
                    metricArr.addItem(theMetrics);
                }
            } //if
            else
            {
                m_log.error("Metric data not available for " + metric +
					" on " + m_targetName[0] + " key=" + inKeyColumnValue);
            }
        } //try
        catch (Exception e)
        {
            // A failure mid-read keeps the rows appended so far; they are returned and stored as
            // usual, with the message in errorMessage.
            m_log.error(e.getMessage(), e);
            errorMessage = e.getMessage();
        } // catch
        finally
        {
            if (oraps != null)
            {
                JDBCUtil.close(oraps, rs);
            }  // if
        } // finally

        //** The metric just gotten from the mgmt tables is stored off and accessed by its respective class getters.
        webCacheMetric = metricArr;

        return metricArr;
    } //getDirectMetrics


    /**
     *
     *  Get the metric thresholds for the given metric of the EM repository target type.
     *
     * @return String[][] The thresholds, one row per metric column and key value.
     *
     */
    private String[][] getThresholds(String metricType, Connection connection)
	{
		// Uses the repository target type, oracle_emrep.
		return getThresholds(metricType, connection, "oracle_emrep");
	}


	/**
	 *	Get the metric thresholds for the given metric and target type.
	 *
	 * @return String[][] The thresholds, one row per metric column and key value.
	 *
	 */
	private String[][] getThresholds(String metricType, Connection connection, String targetType)
    {
        // Starts as an empty array, so a failed query returns no thresholds and getDirectMetrics
        // then adds no icons.
        String[][] metricThresholds = new String[0][10];

        OraclePreparedStatement oraps = null;
        ResultSet rs = null;
        String[] metricVals = null;
        Vector metricSet = new Vector();

        if (m_log.isInfoEnabled())
        {
            m_log.info("Entry with metric " + metricType);
        }

        try
        {
            long ts = System.currentTimeMillis();

            // Outer joins on mgmt_current_severity keep thresholds that have no current severity,
            // and NVL gives them code 15; the type_meta_ver and category checks, where a blank
            // metric property matches any target value, select the metric definition that fits
            // each target.
            oraps = (OraclePreparedStatement)connection.prepareStatement(
            "SELECT met.metric_column, thr.key_value,   thr.critical_threshold, " +
            "thr.warning_threshold,   thr.num_occurences, thr.num_criticals, " +
            "thr.num_warnings,   thr.critical_operator, thr.warning_operator, " +
            "NVL(c.severity_code, 15) " +
            "FROM mgmt_metrics met, mgmt_targets tgt,   " +
            "mgmt_metric_thresholds thr, " +
            "mgmt_current_severity c " +
            "WHERE tgt.target_type= ? " +
            "  AND met.metric_name = ? " +
            "  AND tgt.target_type = met.target_type " +
            "  AND met.metric_guid = thr.metric_guid " +
            "  AND tgt.target_guid = thr.target_guid " +
            "  AND c.metric_guid(+) = met.metric_guid " +
            "  AND c.target_guid(+) = tgt.target_guid " +
            "  AND c.key_value(+) = thr.key_value " +
            "  AND met.type_meta_ver = tgt.type_meta_ver " +
            "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') "+
            " AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') "+
            " AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') "+
            " AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') "+
            " AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')");

            if(m_log.isInfoEnabled())
            {
                m_log.info("about to execute " +
                "SELECT met.metric_column, thr.key_value,   thr.critical_threshold, " +
                "thr.warning_threshold,   thr.num_occurences, thr.num_criticals, " +
                "thr.num_warnings,   thr.critical_operator, thr.warning_operator, " +
                "NVL(c.severity_code, 15) " +
                "FROM mgmt_metrics met, mgmt_targets tgt,   " +
                "mgmt_metric_thresholds thr, " +
                "mgmt_current_severity c " +
                "WHERE tgt.target_type= ? " +
                "  AND met.metric_name = ? " +
                "  AND tgt.target_type = met.target_type " +
                "  AND met.metric_guid = thr.metric_guid " +
                "  AND tgt.target_guid = thr.target_guid " +
                "  AND c.metric_guid(+) = met.metric_guid " +
                "  AND c.target_guid(+) = tgt.target_guid " +
                "  AND c.key_value(+) = thr.key_value " +
                "  AND met.type_meta_ver = tgt.type_meta_ver " +
                "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') "+
                " AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') "+
                " AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') "+
                " AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') "+
                " AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')");
            }

            oraps.clearParameters();

            int chargedx=1;
            // Both binds are trimmed, so surrounding spaces in the type or metric name do not
            // prevent a match.
            oraps.setString(chargedx++, targetType.trim());
            oraps.setString(chargedx++, metricType.trim());

            rs = oraps.executeQuery();
            ts = (System.currentTimeMillis() - ts);
            if (m_log.isInfoEnabled())
            {
                m_log.info("Time in threshold query=" + ts);
            }

            String metricCol = null;
            String keyVal = null;
            String critThreshold = null;
            String warnThreshold = null;
            int numOccur = 0;
            int numCrit = 0;
            int numWarn = 0;
            int critOper = 0;
            int warnOper = 0;
            int maxSev = 0;

            if(rs != null)
            {
                //let's build the thresholds data set to compare metric data against
                while (rs.next())
                {
                    // trimOrNull keeps SQL NULLs as null, so a threshold without a key value stays
                    // null, which getDirectMetrics treats as matching any key.
                    metricCol = trimOrNull(rs.getString(1));
                    keyVal = trimOrNull(rs.getString(2));
                    critThreshold = trimOrNull(rs.getString(3));
                    warnThreshold = trimOrNull(rs.getString(4));
                    numOccur = rs.getInt(5);
                    numCrit = rs.getInt(6);
                    numWarn = rs.getInt(7);
                    critOper = rs.getInt(8);
                    warnOper = rs.getInt(9);
                    maxSev = rs.getInt(10);

                    // Each row becomes ten strings in select order: column, key value, critical
                    // and warning thresholds, occurrence limit, critical count, warning count,
                    // both operators and severity code, with the numbers turned into decimal text.
                    metricSet.addElement(new String[] { metricCol, keyVal, critThreshold, warnThreshold,
                        (new Integer(numOccur)).toString(), (new Integer(numCrit)).toString(), (new Integer(numWarn)).toString(),
                        (new Integer(critOper)).toString(), (new Integer(warnOper)).toString(), (new Integer(maxSev)).toString() });

                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("adding threshold: " + metricCol + " " + keyVal + " " +
                            critThreshold + " " + warnThreshold + " " + numOccur +
                            " " + numCrit + " " + numWarn +
                            " " + critOper + " " + warnOper + " " + maxSev);
                    }
                } // while
            } //if
            else if (m_log.isDebugEnabled())
            {
                m_log.debug("No thresholds for metric " + metricType.trim());
            }

            // Sized to the collected rows, so no thresholds gives a zero-length array rather than
            // null.
            metricThresholds = new String[metricSet.size()][10];
            metricSet.copyInto(metricThresholds);

            return metricThresholds;
        } // try
        catch (Exception e)
        {
            m_log.error(e.getMessage(), e);
            errorMessage = e.getMessage();
        } // catch
        finally
        {
            if (oraps != null)
            {
                JDBCUtil.close(oraps, rs);
            } // if
        } // finally

        return metricThresholds;
    } // getThresholds


    /** Trims the string, keeping null as null. */
    private static String trimOrNull(String s)
    {
        // Null passes through as null instead of throwing, so optional columns can be trimmed
        // without checks.
        return (s == null) ? null : s.trim();
    }


	/** Used when no repository target names were returned.  Builds a single repository name from the
	 *  connect descriptor, broken into pieces of about 25 characters.
	 */
	public void initNoTargetRepos()
	{
		if (m_log.isInfoEnabled())
		{
			m_log.info("Entry");
		}

		// The result is always a single name, starting empty, and its destination is an empty
		// string so the page shows no link.
		SystemHealthBeanBase.m_repository = new String[1];
		SystemHealthBeanBase.m_repository[0] = "";

		m_dbDestination = new String[1];
		m_dbDestination[0] = "";

		int eIdx = 0;
		int beginI = 0;
		int endI = 25;

		// With no descriptor the name stays empty.
		if((m_repositorySid == null) || (m_repositorySid.length() < 1))
		{
			return;
		} // if

		// The descriptor is cut into pieces of roughly 25 characters, each ending at a space,
		// after =, before ( or at the hard limit, so the name can wrap on the page.
		while(endI < m_repositorySid.length())
		{
			eIdx = m_repositorySid.indexOf(" ", beginI);

			if (m_log.isDebugEnabled())
			{
				m_log.debug("eIndex=" + eIdx +" beginI="+beginI +" endI="+endI);
			} // if

			// When no space lies inside the 25-character window, the piece ends after a =( or
			// before a ( found within 26 characters, or else is cut at exactly 25; a space is then
			// appended.
			if ((eIdx > endI) || (eIdx < 0))
			{
				eIdx = m_repositorySid.indexOf("=(", beginI + 1);

				if ((eIdx > 0) &&
					(eIdx < beginI + 26))
				{
					if (m_log.isDebugEnabled())
					{
						m_log.debug("=( found");
					} // if

					// The pre-increment keeps the = in this piece, so the next piece starts at the
					// opening parenthesis.
					SystemHealthBeanBase.m_repository[0] =
						SystemHealthBeanBase.m_repository[0] +
						this.m_repositorySid.substring(beginI, ++eIdx);
					beginI = eIdx;
				} // if
				else
				{
					eIdx = m_repositorySid.indexOf("(", beginI +1);

					if ((eIdx > 0) &&
						(eIdx < beginI + 26))
					{
						if (m_log.isDebugEnabled())
						{
							m_log.debug("( found");
						} // if

						// The piece ends just before the parenthesis, which starts the next piece.
						SystemHealthBeanBase.m_repository[0] =
							SystemHealthBeanBase.m_repository[0] +
							this.m_repositorySid.substring(beginI, eIdx);
						beginI = eIdx;
					} // if
					else
					{
						if (m_log.isDebugEnabled())
						{
							m_log.debug("=( and ( not found");
						} // if

						// No break point was found, so exactly 25 characters are taken.
						SystemHealthBeanBase.m_repository[0] =
							SystemHealthBeanBase.m_repository[0] +
							this.m_repositorySid.substring(beginI, endI);
						beginI = endI;
					} // else
				} // else

				SystemHealthBeanBase.m_repository[0] =
					SystemHealthBeanBase.m_repository[0] + " ";
			} // if
			else
			{
				// A space inside the window ends the piece there; the post-increment moves beginI
				// past that space, so the next piece starts after it.
				SystemHealthBeanBase.m_repository[0] =
					SystemHealthBeanBase.m_repository[0] +
					this.m_repositorySid.substring(beginI, eIdx++);
				beginI = eIdx;
			} // else

			endI = beginI + 25;

			if (m_log.isDebugEnabled())
			{
				m_log.debug("endI="+endI +" beginI="+beginI +
					" m_repository[0] = " + SystemHealthBeanBase.m_repository[0]);
			} // if
		} // while

		// The tail after the last cut is appended. For a 30-character descriptor with no space or
		// parenthesis after its first character, the first 25 characters, a space and the last 5
		// form the name.
		SystemHealthBeanBase.m_repository[0] =
			SystemHealthBeanBase.m_repository[0] +
			this.m_repositorySid.substring(beginI, this.m_repositorySid.length());
	}//initNoTargetRepos


	/** Used when no host target names were returned.  Collects the distinct HOST entries of the
	 *  connect descriptor; these hosts get no drill down destination.
	 */
	public void initNoTargetHost()
	{
		if (m_log.isInfoEnabled())
		{
			m_log.info("Entry");
		}

		int eIdx = 0;

		// With no descriptor, m_host and m_hostDestination keep their earlier values.
		if((this.m_repConnectDescriptor == null) ||
			(this.m_repConnectDescriptor.length() < 1))
		{
			return;
		} // if

		if (m_log.isInfoEnabled())
		{
			m_log.info("Tokenizing connectDescriptor");
		} // if

		StringTokenizer st;
		// For a descriptor containing (HOST=dbhost) the loop collects dbhost; HOST is matched in
		// any case and with surrounding spaces.
		st = new StringTokenizer(m_repConnectDescriptor, "(");
		Vector tempVec = new Vector();

		while(st.hasMoreTokens())
		{
			// Passing delimiters to nextToken changes them for later calls too: "(=" isolates a
			// parameter name, and after a HOST name ")" reads the rest of that value.
			String firstTok = st.nextToken("(=");
			if (firstTok.trim().equalsIgnoreCase("host"))
			{
				// The token still begins with = because that character became text once ")" was
				// the only delimiter, so substring(1) drops it and the result is trimmed.
				String connTok = st.nextToken(")");
				String locHost = connTok.substring(1, connTok.length()).trim();

				if (locHost.length() > 0)
				{
					// Hosts are compared ignoring case, so HOST=db1 and HOST=DB1 count once, and
					// the list keeps the order of first appearance.
					int i = 0;
					for (; i < tempVec.size(); i++)
					{
						if (!locHost.equalsIgnoreCase((String)tempVec.elementAt(i)))
						{
							continue;
						} // if
						else
						{
							break;
						} // else
					} // for

					if (i >= tempVec.size())
					{
						tempVec.addElement(locHost);
					} // if
				} // if
			} // if
		} // while

		// Both arrays get the same length and every destination is an empty string, so these hosts
		// show without links.
		m_host = new String[tempVec.size()];
		m_hostDestination = new String[tempVec.size()];

		tempVec.copyInto(m_host);

		for(int i = 0; i < m_host.length; i++)
		{
			if (m_log.isInfoEnabled())
			{
				m_log.info("m_host[" + i + "]=" + m_host[i]);
			} // if

			m_hostDestination[i] = "";
		} // for
	}//initNoTargetHost


	/**
	 * Returns the rows of targetViews ordered by the given column with the default locale's
	 * collator, ascending when aOrder is true; for values b, a, c the order is a, b, c, and c, b,
	 * a when false.
	 */
	public String[][] sortArray(String[][] targetViews, int column, boolean aOrder)
	{
		if(m_log.isInfoEnabled())
		{
			m_log.info("Entry - sorting on index " + column +
				" ascending=" + aOrder +
				" length=" + targetViews.length);
		}

		// Null input or fewer than two rows is returned as given, not copied.
		if (targetViews == null || targetViews.length < 2)
		{
			if(m_log.isInfoEnabled())
			{
				m_log.info("No sorting to do");
			}

			return targetViews;
		}

		CollationKey[] sortedCString = null;
		Collator collator = null;
		String[][] sortedArr = null;
		CollationKey empty_ck = null;

		collator = Collator.getInstance(Locale.getDefault());
		sortedCString = new CollationKey[targetViews.length];
		empty_ck = collator.getCollationKey("");
		sortedArr = new String[targetViews.length][targetViews[0].length];
		// System.arraycopy copies row references, so the result is a new outer array whose rows
		// are the same arrays as the input; the column width comes from the first row.
		System.arraycopy(targetViews, 0, sortedArr, 0, targetViews.length);

		for(int j = 0; j < sortedArr.length; j++)
		{
			sortedCString[j] = collator.getCollationKey(sortedArr[j][column]);

			// A null cell gets the key of the empty string, so it sorts like an empty value.
			if (sortedCString[j] == null)
			{
				sortedCString[j] = empty_ck;
			}
		} 

		// The keys and rows are passed to SortVector together so the rows follow their keys'
		// order.
		SortVector.quickSortItemsByCollKey(sortedCString, sortedArr);

		if (!aOrder)
		{
			if(m_log.isInfoEnabled())
			{
				m_log.info("flipping the array");
			}

			String[] temp = null;
			int e = sortedArr.length;
			// Descending order is produced by reversing the ascending result in place, swapping
			// row i with row e-1-i; with an odd count the middle row stays put.
			for(int i = 0; i < (e / 2); i++)
			{
				temp = sortedArr[i];
				sortedArr[i] = sortedArr[e - 1 - i];
				sortedArr[e - 1 - i] = temp;
			}
		} 
		else
		{
			if(m_log.isInfoEnabled())
			{
				m_log.info("Array not flipped");
			}
		}

		return sortedArr;
	}


    //** End Metric Storage Methods
    //**********************************************************************


    //** Begin Getter Methods
    //**********************************************************************


    public String getloaderImage()
    {
        return loaderImage;
    }

    public String getloaderBacklogImage()
    {
        return loaderBacklogImage;
    }

    public String getloaderImageDest()
    {
        return loaderImageDest;
    }

    public String[] getdbDestination()
    {
        // Parallel to getrepository: entry i links to repository database i, or is empty when the
        // name came from the connect descriptor.
        return this.m_dbDestination;
    }


    public String[] gethostDestination()
    {
        // Parallel to gethost: entry i links to host i's overview page, or is empty when the host
        // came from the connect descriptor.
        return this.m_hostDestination;
    }

    public String getemd()
    {
        return m_emdURL[0];
    }

    public String[] gethost()
    {
        return this.m_host;
    }


    public String[] gettablespaces()
    {
        return this.m_tablespaces;
    }

    public String[] gettablespacesDest()
    {
        return this.m_tablespacesDest;
    }

    public String getrepositorySid()
    {
        // Returns the whole connect descriptor, not a split or shortened form.
        return m_repositorySid;
    }


    public String[] getrepository()
    {
        // Either the names from get_home_data or a single name derived from the connect descriptor
        // by initNoTargetRepos.
        return this.m_repository;
    }

    public String getupImage()
    {
        return SystemHealthBeanBase.upImage;
    }


    public String getdownImage()
    {
        return SystemHealthBeanBase.downImage;
    }

    public String getgotrafficImage()
    {
        return SystemHealthBeanBase.gotrafficImage;
    }

    public String getstoptrafficImage()
    {
        return SystemHealthBeanBase.stoptrafficImage;
    }

    public String getcriticalImage()
    {
        return SystemHealthBeanBase.criticalImage;
    }

    public String getcriticalImageNoClick()
    {
        return SystemHealthBeanBase.criticalImageNoClick;
    }

    public String getwarningImage()
    {
        return SystemHealthBeanBase.warningImage;
    }

    public String getwarningImageNoClick()
    {
        return SystemHealthBeanBase.warningImageNoClick;
    }

    public String getrefreshImage()
    {
        return SystemHealthBeanBase.refreshImage;
    }

    public String getinfoImage()
    {
        return SystemHealthBeanBase.infoImage;
    }

    public String getmetricErrorImage()
    {
        return SystemHealthBeanBase.metricErrorImage;
    }

    public String getokImage()
    {
        return SystemHealthBeanBase.okImage;
    }

    public String getcigarUsedImage()
    {
        return SystemHealthBeanBase.cigarUsedImage;
    }

    public String getcigarNotUsedImage()
    {
        return SystemHealthBeanBase.cigarNotUsedImage;
    }

    public String getconfirmationImage()
    {
        return SystemHealthBeanBase.confirmationImage;
    }

    public String getokImageNoClick()
    {
        return SystemHealthBeanBase.okImageNoClick;
    }


    public String getdescription()
    {
        return description;
    }


    public String getpageMessage()
    {
        // Empty, or the NO_OEMREP_TARGET text when no repository target was found.
        return pageMessage;
    }


    public String geterrorMessage()
    {
        return errorMessage;
    }

    public String getservicesLink()
    {
        return servicesLink;
    }

    public String getrepOpLink()
    {
        return repOpLink;
    }

    public String gethomeLink()
    {
        return homeLink;
    }

    public String gethomeLinkIgnore()
    {
        // homeLink with ignoreFaintTab=true added.
        return homeLinkIgnore;
    }

    public String getagentsLink()
    {
        return agentsLink;
    }

    public String getsystemErrorsLink()
    {
        return systemErrorsLink;
    }

    public String getdupTargetLink()
    {
        return dupTargetLink;
    }

    public String getmetricErrorLink()
    {
        return metricErrorLink;
    }


    public String getdupTargetCount()
    {
        String retVal = null;
        // Zero and negative counts give null, so the page can hide the entry; a count of 3 gives
        // the text 3.
        if (m_dupTargets > 0)
        {
            retVal = (new Integer(m_dupTargets)).toString();
        }

        return retVal;
    }


    public String getmetricErrorsCount()
    {
        String retVal = null;
        // Same rule as the duplicate count: null unless the metric error count is above zero.
        if (m_metricErrCount > 0)
        {
            retVal = (new Integer(m_metricErrCount)).toString();
        }

        return retVal;
    }


	public Integer getfaintTab()
	{
		return this.faintTab;
	}


    public String geteditMetricsThresholdsLink()
    {
        // Null until initializeHome has received a non-empty repository target name.
        return editLink;
    }


    public String getviewAllMetricsLink()
    {
        // Built together with editLink in initializeHome, so it is null while no repository target
        // name has been received.
        return SystemHealthBeanBase.viewLink;
    }

    //** End Getter Methods
    //**********************************************************************
}
