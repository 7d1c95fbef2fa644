/*
 * Builds the data behind a target's home page: header facts such as display name, host and
 * availability status, general metrics, related links and, for group and composite targets, member
 * counts and a per-type breakdown of members. The constructor reads target name, type and context
 * type from a PageInfo. prepareHeaderData then loads status, host and member counts into fields,
 * and caches a HomePageTargetHeader so later steps for the same target skip the queries.
 * prepareSingleTargetData or prepareGroupTargetData reads those fields to assemble metrics and
 * links, so the header call has to come first. Results reach the page as request attributes and
 * through the public getters, and protected methods that return null or zero are hooks a subclass
 * may override.
 */
package oracle.sysman.emSDK.tgt.home;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.ecm.policy.util.PolicyUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Fields are filled by the prepare methods and read back by the getters. A getter called before
 * its prepare method returns the constructor default, for example the localized UNAVAILABLE label
 * for the host name, or null for the status image.
 */
public class HomePageModel {
	private static final Category s_log = Category.getInstance(
			HomePageModel.class);
	/**
	 * Kept for the getters that build links, since they take no PageInfo argument.
	 */
	private PageInfo m_pageInfo;
	private String m_targetName;
	private String m_targetType;
	/**
	 * Passed unchanged to the availability links and the edit-group link, so a null here simply
	 * travels on as null.
	 */
	private String m_contextType; //The context target type, which may differ from the this target's
									// type (obj type).

	private String m_hostName;
	private String m_targetDisplayName;
	/**
	 * Overwritten by prepareHeaderData, by the cached header, or for groups by OUT parameter 16 of
	 * get_comp_details, which runs after the header query and therefore wins.
	 */
	private int m_currentStatus;	///< try to get this initially. -1 indicates unknown.
	private String m_currentStatusImage;
	private String m_currentStatusString;
	/**
	 * Set from mgmt_target.get_avail_pct_value only when prepareHeaderData queries the database;
	 * on the cached-header path it keeps its previous value (0 on a fresh object).
	 * getPercentAvailable turns negative values into a not-applicable label.
	 */
	private int m_percentAvailable;
	/**
	 * prepareHeaderData resets it to an empty string on every call, and getAvailabilityImage
	 * returns it as is.
	 */
	private String m_availabilityImage;
	/**
	 * Decided once in the constructor from the target type; it selects group or single-target
	 * behavior in the header, related-link and sub-tab code.
	 */
	private boolean m_isGroup = false;
	/**
	 * Filled by canManageGroup during prepareHeaderData, and only for groups; it stays false for
	 * single targets.
	 */
	private boolean m_mayEditGroup = false; /// < Set to true if the user is allowed to edit the group.
	
	/**
	 * Set in prepareSingleTargetData before the related links are built; when it is null,
	 * getDefaultRelatedLinks leaves out the direct administer link.
	 */
	private String m_standaloneURL;
	/**
	 * Written as a side effect of getStandaloneURL: the target's own name when its type is
	 * IAS_TYPE, otherwise the name of its composite parent of that type, or unchanged if no
	 * membership row is found.
	 */
	private String m_iasInstance;
	
	/**
	 * Appended to the console base URL to form the direct administer redirect; REDIRECT_PAGE_TYPE
	 * travels as its pageType parameter.
	 */
	public static final String REDIRECT_PATH = "/emd/redirect";
	public static final String REDIRECT_PAGE_TYPE = "TARGET_HOMEPAGE";
	public static final String IAS_TYPE = "oracle_ias";
  	

	// numbers for various statuses
	private int m_numMembers;
	/**
	 * m_numMembers and these per-state counters come from OUT parameters 8 through 15 of
	 * get_comp_details in prepareMemberCounts. They stay 0 for non-groups, on the cached-header
	 * path of a fresh object, and when that call fails.
	 */
	private int m_numMembersUp;
	private int m_numMembersDown;
	private int m_numMembersAgentDown;
	private int m_numMembersBlackout;
	private int m_numMembersUnreachable;
	private int m_numMembersInError;
	private int m_numMembersUnknown;

	/**
	 * Destination of the summary-charts page, built in prepareMemberCounts with the chosen display
	 * metric. The group related links use it, so it is null unless prepareHeaderData ran first for
	 * a group.
	 */
	private String m_summaryChartDest;
	
	/**
	 * For a type carrying the group suffix, the text before the suffix; for the composite type,
	 * the composite type itself. It is passed to the member-details links and the alert data
	 * preparation.
	 */
	private String m_groupMemberType;

	private static final String TARGET_NAME_KEY = "targetName";
	private static final String TARGET_DEST_KEY = "targetDest";
	private static final String COMP_TARGET_NAME_KEY = "compTargetName";
	private static final String COMP_TARGET_DEST_KEY = "compTargetDest";
	private static final String AVAIL_NAME_KEY = "availName";
	private static final String AVAIL_DEST_KEY = "availDest";
	private static final String AVAIL_SHORT_DESC_KEY = "availShortDesc";
	private static final String AVAIL_LABEL_KEY = "availLabel";
	private static final String HAS_AVAIL__KEY = "hasAvailability";
	private static final String TYPE_NAME_KEY = "typeName";
	private static final String STATUS_SRC_KEY = "statusSrc";
	private static final String STATUS_DEST_KEY = "statusDest";
	private static final String STATUS_WARNING_DEST_KEY = "statusWarningDest";
	private static final String STATUS_CRITICAL_DEST_KEY = "statusCriticalDest";
	private static final String CURRENT_STATUS_CODE = "currentStatusCode";
	private static final String CURRENT_STATUS_SRC_KEY = "currentStatusSrc";
	private static final String WARNING_COUNT_NAME_KEY = "warningCountName";
	private static final String CRITICAL_COUNT_NAME_KEY = "criticalCountName";
	private static final String WARNING_SHORT_DESC_KEY = "warningCountShortDesc";
	private static final String CRITICAL_SHORT_DESC_KEY = "criticalCountShortDesc";

	/**
	 * Keys of the top-level map that the two composite-member methods return: the list of member
	 * maps, the three lists of per-type entries, and Boolean flags telling whether each list has
	 * any entries.
	 */
	private static final String COMP_MEMBER_LIST_KEY = "compositeMemberTableData";
	private static final String COMP_MEMBER_COL1_KEY = "compositeMemberCol1Data";
	private static final String COMP_MEMBER_COL2_KEY = "compositeMemberCol2Data";
	private static final String COMP_MEMBER_COL3_KEY = "compositeMemberCol3Data";

	private static final String COMP_MEMBER_SHOW_COL1_KEY = "compositeMemberShowCol1";
	private static final String COMP_MEMBER_SHOW_COL2_KEY = "compositeMemberShowCol2";
	private static final String COMP_MEMBER_SHOW_COL3_KEY = "compositeMemberShowCol3";

	private static final String COLUMN_NAME_KEY = "value";
	
	/**
	 * Request attribute under which prepareGroupTargetData stores the composite member map for the
	 * group home and components pages.
	 */
	private static final String COMPOSITE_MEMBER_DETAILS_KEY = "compositeMemberDetails";

 private static final String ADMIN_URL_USERNAME = "ias_admin:badpassword@"; 
 
 /**
  * Keys that store each member's raw target name and type in its member map, next to the localized
  * and display values.
  */
 private static String _sTARGET_ID = "_targetId";
 private static String _sTYPE_ID = "_typeId";	
	
    /**
     * Needs the "type" property to be present, since getTargetType() is dereferenced at once; a
     * missing type throws NullPointerException here. Display name and host start as the localized
     * UNAVAILABLE text, so a page rendered after a failed header query still shows a label.
     */
    public HomePageModel(PageInfo pageData) {

	Map properties = pageData.getProperties();
	m_pageInfo = pageData;
	m_targetName = (String)properties.get("target");
	m_targetType = (String)properties.get("type");
	m_contextType = (String)properties.get("ctxType"); // Should be set if url param 'ctxType' is set, else it will be null (no default set).
	m_targetDisplayName = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), m_pageInfo.getServletRequest()).getString("UNAVAILABLE");
	m_hostName = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), m_pageInfo.getServletRequest()).getString("UNAVAILABLE");
	m_currentStatus = -1;
	m_currentStatusString = null;
	m_currentStatusImage = null;
	// indexOf must be greater than zero, so the suffix has to follow at least one character. The
	// first occurrence splits the type: the part before it becomes the member type, and a type
	// that is only the suffix is not treated as a group.
	if (getTargetType().indexOf(HomeUtil.GROUP_SUFFIX) > 0) {
	    m_isGroup = true;
	    m_groupMemberType = getTargetType().substring(0, getTargetType().indexOf(HomeUtil.GROUP_SUFFIX));
	} else if (getTargetType().equals(HomeUtil.COMPOSITE_TYPE)) {
	    m_isGroup = true;
	    m_groupMemberType = HomeUtil.COMPOSITE_TYPE;
	} else
	    m_isGroup = false;
    }

    /**
     * Hook for subclasses; the base class has no key columns and returns null.
     */
    protected ArrayList getKeyColumns(PageInfo pageData, String templatePVN[]) {
	return null;
    }

	protected void prepareDataByPage(PageInfo pageData, OracleConnection dbConnection, int currentStep) throws Exception {
		//Implemented by subclasses if necessary.
	}

    /**
     * Base hook that adds no metrics. prepareGeneralMetrics replaces the null with an empty
     * GeneralMetrics, and the group path hands it to addMetrics.
     */
    protected GeneralMetrics getGeneralMetrics(PageInfo pageData) {
	return null;
    }

    /**
     * Builds a single "Host" metric whose value is the host name resolved in prepareHeaderData and
     * whose link comes from getHostNameLink.
     */
    protected Map getHostGeneralMetric(PageInfo pageData) {
	Map generalMetrics = GeneralMetrics.createMetric("Host", getHostName(), getHostNameLink(), null, null);
	return generalMetrics;
    }

    /**
     * Subclasses may return their own links or null; both prepare methods skip adding links to the
     * request when this returns null.
     */
    protected RelatedLinks getRelatedLinks(PageInfo pageData) {
	return getDefaultRelatedLinks(pageData);
    }

    /**
     * Every target gets a home tab labeled from the message bundle key "12"; groups also get a
     * members tab pointing at the member-details page for m_groupMemberType.
     */
    protected SubTabs getSubTabs(PageInfo pageData) {
	SubTabs subTabs = new SubTabs(pageData);
	subTabs.addSubTab(NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), pageData.getServletRequest()).getString("12"), HomeUtil.getHomePageLink(pageData));
	if (isGroup()) {
	    subTabs.addSubTab(getTargetsFolderName(pageData, getTargetType()), HomeUtil.getMemberDetailsLink(pageData, getTargetName(), getTargetType(), m_groupMemberType));
	}
	return subTabs;
    }

    /**
     * prepareSingleTargetData falls back to the default again if an override returns null or an
     * object with no target list.
     */
    protected RelatedTargets getRelatedTargets(PageInfo pageData) {
	return getDefaultRelatedTargets(pageData);
    }

    /**
     * Hook for the width of a plug-in region; privTargetWidth maps the value to 25 or 50.
     */
    protected int getPluginWidth() {
	return 0;
    }

    /**
     * The type argument does not affect the result, so every type gets the same localized
     * COMPONENTS label.
     */
    private String getTargetsFolderName(PageInfo pageData, String type) {
	String foldersName = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), pageData.getServletRequest()).getString("COMPONENTS");
	return foldersName;
    }

    /**
     * Adds one row for an availability state with its count and short icon. The row links to the
     * matching status page only when nMembers is positive; with 0 members the link is null. Em2go
     * requests get the Em2go variant of the link.
     */
    private void addAvailMetric(PageInfo pageData, GeneralMetrics generalMetrics, int nMembers, int state) {
	if (!EMServletUtil.isEm2goApp(pageData.getServletRequest())) {
	    generalMetrics.addGeneralMetric(MetricUtil.getAvailabilityLabel(pageData.getServletRequest(), state), Integer.toString(nMembers), nMembers > 0 ? HomeUtil.getStatusLink(pageData, getTargetName(), getTargetType(), state) : null, MetricUtil.getAvailShortIconDest(pageData.getServletRequest(), state));
	} else {
	    generalMetrics.addGeneralMetric(MetricUtil.getAvailabilityLabel(pageData.getServletRequest(), state), Integer.toString(nMembers), nMembers > 0 ? HomeUtil.getStatusEm2goLink(pageData, getTargetName(), getTargetType(), state) : null, MetricUtil.getAvailShortIconDest(pageData.getServletRequest(), state));
	}
    }

    /**
     * Builds the group summary: a total-members row linked to the member list, then one row per
     * availability state. Each state row passes its own state code: up 1, down 0, blackout 5,
     * unreachable 4, agent down 3, error 2, unknown 6.
     */
    private GeneralMetrics getGroupGeneralMetrics(PageInfo pageData) {
	GeneralMetrics generalMetrics = new GeneralMetrics(pageData);
	if (!EMServletUtil.isEm2goApp(pageData.getServletRequest())) {
	    generalMetrics.addGeneralMetric(getTargetsFolderName(pageData, getTargetType()), Integer.toString(m_numMembers), HomeUtil.getMemberDetailsLink(pageData, getTargetName(), getTargetType(), m_groupMemberType));
	} else {
	    generalMetrics.addGeneralMetric(getTargetsFolderName(pageData, getTargetType()), Integer.toString(m_numMembers), HomeUtil.getMemberDetailsEm2goLink(pageData, getTargetName(), getTargetType(), m_groupMemberType));
	}
	// The up row is always added, even with zero members up, in which case addAvailMetric gives it
	// no link; the other states appear only when their count is positive.
	addAvailMetric(pageData, generalMetrics, m_numMembersUp, 1);
	if (m_numMembersDown > 0) /* down */ {
	    addAvailMetric(pageData, generalMetrics, m_numMembersDown, 0);
	}
	if (m_numMembersBlackout > 0)
	    addAvailMetric(pageData, generalMetrics, m_numMembersBlackout, 5);
	if (m_numMembersUnreachable > 0)
	    addAvailMetric(pageData, generalMetrics, m_numMembersUnreachable, 4);
	if (m_numMembersAgentDown > 0)
	    addAvailMetric(pageData, generalMetrics, m_numMembersAgentDown, 3);
	if (m_numMembersInError > 0)
	    addAvailMetric(pageData, generalMetrics, m_numMembersInError, 2);
	if (m_numMembersUnknown > 0) {
	    addAvailMetric(pageData, generalMetrics, m_numMembersUnknown, 6);
	}
	return generalMetrics;
    }

    /**
     * Stores the result of the privilege check so it does not depend on the unused request local.
     */
    private void setMayEditGroup(PageInfo pageData, OracleConnection con) {
	HttpServletRequest request = pageData.getServletRequest();
	m_mayEditGroup = canManageGroup(con, pageData.getServletRequest());
    }

	/**
	 * Asks mgmt_user.has_priv whether the logged-in user holds MANAGE_TARGET_GROUP on this target.
	 * Access is granted only when the query returns exactly 1. No row, any other value, or a
	 * SQLException (which is logged) all leave priv at 0 and deny editing.
	 */
	private boolean canManageGroup(OracleConnection con, HttpServletRequest request) {
		String userName = LoginUtil.getUserName(request);
		OraclePreparedStatement stmt = null;
		ResultSet rset = null;
		String querySql = "select mgmt_user.has_priv(?, 'MANAGE_TARGET_GROUP', ?, ?) from DUAL";
		int priv = 0; // default to no access

		try {
			stmt = (OraclePreparedStatement) con.prepareStatement(querySql);
			stmt.setString(1, userName);
			stmt.setString(2, getTargetName());
			stmt.setString(3, getTargetType());

			rset = stmt.executeQuery();
			if (rset.next())
				priv = rset.getInt(1);

		} catch (SQLException ex) {
			s_log.error("Unable to verify privs; not allowing edit group", ex);
		} finally {
			// Closes the statement and result set whether or not the query threw, so the pooled
			// connection is not left with open cursors.
			JDBCUtil.close(stmt, rset);
		}

		if (priv == 1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Fixed at construction; callers cannot change group status afterwards.
	 */
	public final boolean isGroup() {
	return m_isGroup;
    }

    /**
     * Only the target's host is listed, so m_hostName must already be resolved by
     * prepareHeaderData for the entry to name a real host.
     */
    protected final RelatedTargets getDefaultRelatedTargets(PageInfo pageData) {
	RelatedTargets relatedTargets = new RelatedTargets(pageData);
	relatedTargets.setHostOnly(true);
	addHostRelatedTarget(relatedTargets);
	return relatedTargets;
    }

	/**
	 * Builds the related links in one of two ways. Single targets get an optional direct
	 * administer link and the integrations registered for "default_homepage". Groups get
	 * view-definition, edit-definition and summary-chart links, configured RELATED_LINK entries
	 * for this exact type, and the "composite_homepage" integrations. The target and type go to
	 * the integrations in params.
	 */
	protected final RelatedLinks getDefaultRelatedLinks(PageInfo pageData) {
		ServletContext application = pageData.getServletContext();
		HttpServletRequest request = pageData.getServletRequest();
		Map properties = pageData.getProperties();
		String returnURLPath = null;
		IntegrationManager integrationManager = IntegrationManager.getInstance(application);
		ResourceBundle msgBundle = NLSUtil.getBundle(
				oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
				request);
		RelatedLinks relatedLinks = new RelatedLinks(pageData);
		HashMap<String, String> params = new HashMap<String, String>();
		// params are passed to the integrations registered for the homepage related links.
		params.put("target", getTargetName());
		params.put("type", getTargetType());

		// The standalone branch relies on m_standaloneURL and m_iasInstance, which
		// getStandaloneURL sets; prepareSingleTargetData calls it before asking for links.
		if (!isGroup()) {
			if (m_standaloneURL != null) {
				String title = NLSUtil.getBundle(
						oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), pageData.getServletRequest()).getString("ADMINISTER");
				String desc = NLSUtil.getBundle(
						oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), pageData.getServletRequest()).getString("ADMINISTER");
				String baseURL;
				// The redirect base is everything before the last "/emd/console". For example,
				// "P/emd/console/home" becomes "P/emd/redirect". When the marker is absent, the
				// whole URL is kept and "/emd/redirect" is appended to it.
				int contextPathPos = m_standaloneURL.lastIndexOf("/emd/console");
				if (contextPathPos < 0)
					contextPathPos = m_standaloneURL.length();
				Map extraParams = new HashMap();
				extraParams.put("pageType", REDIRECT_PAGE_TYPE);
				// Use targetType and name in redirect servlet, not related IAS if different target type.
				String targetType = getTargetType();
				extraParams.put("targetType", targetType);
				extraParams.put("targetName", getTargetName());

				// For a member of an IAS instance, the parent instance name goes in ctxName1 with
				// ctxType1 set to IAS_TYPE, while targetType and targetName still name the member.
				if (!IAS_TYPE.equals(targetType)) {
					// Non-IAS targets are accessed through their IAS instance.
					extraParams.put("ctxName1", m_iasInstance);
					extraParams.put("ctxType1", IAS_TYPE);
				}

				baseURL = m_standaloneURL.substring(0, contextPathPos) + REDIRECT_PATH;
				//Use to construct the direct admin link.
				String url = URLUtil.getURL(baseURL, null, extraParams, true);
				relatedLinks.addRelatedLink(title, desc, "javascript:(new Function('a', 'b', 'openWindow(a, b)'))(top, '"
						+ escapeForScriptString(url) + "')");
			}

			Link[] integrationsLinks = integrationManager.getRelatedLinks(application, request,
					"default_homepage", params);
			// A null array from the integration manager is treated as empty, and each link's text
			// serves as both its title and its description.
			for (int i = 0, length = integrationsLinks == null ? 0 : integrationsLinks.length; i < length; i++) {
				relatedLinks.addRelatedLink(integrationsLinks[i].getText(), integrationsLinks[i].getText(),
						integrationsLinks[i].getDestination());
			}

		} else {
			HashMap preloadParams = new HashMap();
			preloadParams.put("event", "preLoad");

			HashMap<String, String> viewDefParams = new HashMap<String, String>();
			viewDefParams.put("target", getTargetName());
			viewDefParams.put("type", getTargetType());
			// "view" set to true opens the definition page read-only.
			viewDefParams.put("view", "true"); // make view only

			relatedLinks.addRelatedLink(msgBundle.getString("VIEW_DEFINITION_DESC"), msgBundle
					.getString("VIEW_DEFINITION_DESC"), HomeUtil.getDestination(pageData, "target/compTargetDefView",
					viewDefParams, preloadParams));

			// getEditGroupLink asks the config handler registered for this target type for its
			// modify URL, so that handler must exist or this call fails.
			relatedLinks.addRelatedLink(msgBundle.getString("EDIT_GROUP_DEFINITION"), msgBundle
					.getString("EDIT_GROUP_DEFINITION"), getEditGroupLink());

			HashMap loadParams = new HashMap();
			loadParams.put("event", "doLoad");
			// Destination prepared in prepareMemberCounts; it stays null if that method did not
			// run or failed.
			relatedLinks.addRelatedLink(msgBundle.getString("SUMMARY_METRICS"), msgBundle
					.getString("SUMMARY_METRICS_DESC"), m_summaryChartDest);

			// Only entries whose targetType equals this target's type and that have both a label
			// and a url become links. An exception from one entry is logged and the loop goes on
			// to the next.
			Properties props[] = ConfigManager.getInstance(pageData.getServletContext())
					.getConfigOfType(ConfigManager.RELATED_LINK);
			for (int i = 0; props != null && i < props.length; i++) {
				try {
					String targetType = props[i].getProperty("targetType");
					String label = props[i].getProperty("label");
					String desc = props[i].getProperty("desc");
					String url = props[i].getProperty("url");
					if (getTargetType().equals(targetType)) {
						if (label != null && url != null) {
							relatedLinks.addRelatedLink(label, desc, url);
						} // endif
					} // endif
				} catch (Exception e) {
					s_log.warn(e);
				}
			} // end-for
			// memberStatus and the hidden tab names make the composite integrations leave out the
			// all-metrics, threshold and configuration tabs.
			params.put("memberStatus", "true");
			String hiddenTabs[] = { "ALL_METRICS", "MANAGE_THRESHOLDS", "TARGET_CONFIG" };
			Link[] integrationsLinks = integrationManager.getRelatedLinks(application, request,
					"composite_homepage", params, true, hiddenTabs);
			for (int i = 0, length = integrationsLinks == null ? 0 : integrationsLinks.length; i < length; i++) {
				relatedLinks.addRelatedLink(integrationsLinks[i].getText(), integrationsLinks[i].getText(),
						integrationsLinks[i].getDestination());
			}
		}
		return relatedLinks;
	}

	/**
	 * Does its work only at step 0; any other step returns without touching the request.
	 */
	public final void prepareSingleTargetData(PageInfo pageData, OracleConnection con, int currentStep) {

		HttpServletRequest request = pageData.getServletRequest();
		if (currentStep == 0) {
			RelatedTargets relatedTargets = getRelatedTargets(pageData);
			// Alert data needs a related-target list, so a null from the subclass hook falls back
			// to the host-only default.
			if (relatedTargets == null || relatedTargets.getRelatedTargets() == null) {
				relatedTargets = getDefaultRelatedTargets(pageData);
			}

			HomeUtil.prepareDataForHomePageAlerts(this, con, pageData, relatedTargets, HomeUtil.SINGLE_TARGET_TYPE);

			prepareGeneralMetrics(pageData);

			// This has to run before getRelatedLinks, because the administer link reads
			// m_standaloneURL and m_iasInstance, which this call sets.
			m_standaloneURL = getStandaloneURL(con, getTargetType(), getTargetName());

			RelatedLinks relatedLinks = getRelatedLinks(pageData);
			if (relatedLinks != null) {
				relatedLinks.addToServletRequest(pageData);
			}

			// A topic already chosen by a subclass or earlier code is kept; the default topic is
			// only a fallback.
			if (Help.getHelpTopic(request) == null) {
				Help.setHelpTopic(request, "oem_admin_cs_default_home");
			}
		}
	}

    /**
     * Uses the subclass metrics or an empty set, then lets GeneralMetrics.prepare read this
     * model's header fields.
     */
    private void prepareGeneralMetrics(PageInfo pageData) {
	GeneralMetrics generalMetrics = getGeneralMetrics(pageData);
	if (generalMetrics == null) {
	    generalMetrics = new GeneralMetrics(pageData);
	}
	generalMetrics.prepare(this, pageData);
    }

	/**
	 * Step 0 fills alerts, group metrics, related links, help topic and, on the two group-homepage
	 * paths, the member breakdown. Step 1 fills the member breakdown only on the two component
	 * paths. Member counts and the summary destination come from prepareHeaderData, which must
	 * have run earlier in the request.
	 */
	public final void prepareGroupTargetData(PageInfo pageData, OracleConnection con, int currentStep) {
		ServletContext context = pageData.getServletContext();
		HttpServletRequest request = pageData.getServletRequest();
		if (currentStep == 0) {

			// Alerts are prepared for the member type, with no related-target list, unlike the
			// single-target path.
			HomeUtil.prepareDataForHomePageAlerts(this, con, pageData, null, m_groupMemberType);
			GeneralMetrics generalMetrics = getGroupGeneralMetrics(pageData);
			// The subclass hook may return null here; this passes that value straight to
			// addMetrics.
			generalMetrics.addMetrics(getGeneralMetrics(pageData));
			generalMetrics.addToServletRequest(pageData);
			RelatedLinks relatedLinks = getRelatedLinks(pageData);
			if (relatedLinks != null) {
				relatedLinks.addToServletRequest(pageData);
			}

			// Composite targets always get the groups topic, overriding any earlier choice; other
			// group types get the default topic only when none is set.
			if (getTargetType().equals(HomeUtil.COMPOSITE_TYPE)) {
				Help.setHelpTopic(request, "oem_admin_cs_groups_home");
			} else if (Help.getHelpTopic(request) == null) {
				Help.setHelpTopic(request, "oem_admin_cs_default_home");
			}
			// Only the exact path strings trigger the member query, so other pages using this
			// model skip that database call.
			if (pageData.getPath().compareTo("target/groupHomepage") == 0) {
				request.setAttribute(COMPOSITE_MEMBER_DETAILS_KEY, getCompositeMemberDetails(pageData, con));
			}
			if (pageData.getPath().compareTo("target/em2go/groupHomepage") == 0) {
				request.setAttribute(COMPOSITE_MEMBER_DETAILS_KEY, getCompositeMemberDetailsEm2go(pageData, con));
			}

		} else if (currentStep == 1) {
			// The components page reuses the same breakdown as the group home page, one step
			// later.
			if (pageData.getPath().compareTo("target/compTargetComponents") == 0) {
				request.setAttribute(COMPOSITE_MEMBER_DETAILS_KEY, getCompositeMemberDetails(pageData, con));
				Help.setHelpTopic(request, "oem_admin_cs_groups_component");
			}
			//Em2go case
			if (pageData.getPath().compareTo("target/em2go/compTargetComponents") == 0) {
				request.setAttribute(COMPOSITE_MEMBER_DETAILS_KEY, getCompositeMemberDetailsEm2go(pageData, con));
				Help.setHelpTopic(request, "oem_admin_cs_groups_component");
			}
		}
	}

	/**
	 * Fills header fields either from the cached header or from three queries: availability
	 * percent, status with display name and host, and for single targets the host target's name.
	 * For groups, member counts follow and may replace the status. The resulting header is then
	 * cached for the next step.
	 */
	public final void prepareHeaderData(PageInfo pageData, OracleConnection con, int currentStep) {

		OracleCallableStatement cstmt = null;
		OraclePreparedStatement pstmt = null;
		ResultSet rset = null;

		// The privilege check runs before the cache test, so m_mayEditGroup is refreshed on every
		// call, even when the header comes from the cache.
		if (isGroup()) {
			setMayEditGroup(pageData, con);
		}

		m_availabilityImage = "";

		// we can restore this data from our last page load if we want it
		if (currentStep > 0) // can only restore if not first step
		{
			// The cache is only trusted when its name and type match this target; otherwise the
			// queries run again. Returning early here skips prepareMemberCounts, so member counts
			// and the summary destination are not loaded on this path.
			HomePageTargetHeader header = HomePageTargetHeader.getCachedTargetHeader(pageData);
			if (header != null && header.equals(getTargetName(), getTargetType())) {
				m_targetDisplayName = header._displayName;
				m_hostName = header._hostName;
				m_currentStatus = header._currentStatus;
				m_currentStatusString = MetricUtil.getAvailabilityLabel(pageData.getServletRequest(), m_currentStatus);
				m_currentStatusImage = MetricUtil.getAvailTrafficIconDest(pageData.getServletRequest(), m_currentStatus);
				return;
			}
		}

		// get everything from scratch
		try {

			// get avail percent
			cstmt = (OracleCallableStatement) con
					.prepareCall("begin ? := mgmt_target.get_avail_pct_value(?,?,1); end;");
			// Parameter 1 receives the function result; the trailing literal 1 is a fixed argument
			// of get_avail_pct_value.
			cstmt.clearParameters();
			cstmt.registerOutParameter(1, OracleTypes.NUMBER);
			cstmt.setString(2, getTargetName());
			cstmt.setString(3, getTargetType());

			cstmt.execute();
			m_percentAvailable = cstmt.getInt(1);

			// Closed here so that the finally block's second close on the same statement comes
			// after the statement is already released; the prepared statement that follows is a
			// separate cursor.
			JDBCUtil.close(cstmt);

			// The outer join (+) keeps the target row even with no current-availability row. The
			// status column is then NULL, which getInt reads as 0.
			pstmt = (OraclePreparedStatement) con.prepareStatement(
					" SELECT        v.current_status, t.target_name as display_name, t.host_name, t.type_display_name "
							+ " FROM        mgmt_targets t, mgmt_current_availability v "
							+ " WHERE t.target_name = ? AND t.target_type = ? "
							+ "   AND t.target_guid = v.target_guid (+) ");
			pstmt.clearParameters();
			pstmt.setString(1, getTargetName());
			pstmt.setString(2, getTargetType());
			rset = pstmt.executeQuery();

			// When no target row matches, the fields keep their constructor or earlier values,
			// such as the UNAVAILABLE host label.
			if (rset.next()) {
				m_currentStatus = rset.getInt(1);
				m_currentStatusString = MetricUtil.getAvailabilityLabel(pageData.getServletRequest(), m_currentStatus);
				m_currentStatusImage = MetricUtil.getAvailTrafficIconDest(pageData.getServletRequest(), m_currentStatus);

				// Display name is prefixed with localized type name.
				String typeDisplayName = rset.getString(4);

				// Get current target type name
				String targetType = TargetMetricUtil.getLocalizedTargetTypeLabel(pageData.getServletRequest(),
						getTargetType());
				// Prefers the localized type label; when none exists for the type, the
				// type_display_name column is used. The result is "label: name", for example
				// "Label: db1" for target db1.
				if (targetType == null) {
					targetType = typeDisplayName;
				}

				m_targetDisplayName = new StringBuffer().append(targetType).append(": ").append(rset.getString(2))
						.toString();
				m_hostName = rset.getString(3);
			}

			JDBCUtil.close(pstmt, rset);
			
			// The target's host_name column is swapped for the name of the "host" target on that
			// host, so host links open the host's own home page; if no such target exists the raw
			// host name stays.
			if(!isGroup()) {
				// if this is a single target, get host homepage name
				pstmt = (OraclePreparedStatement) con.prepareStatement(
				" SELECT target_name FROM mgmt_targets WHERE host_name= ? AND target_type = ?");
				pstmt.clearParameters();
				pstmt.setString(1, m_hostName);
				pstmt.setString(2, "host");
				rset = pstmt.executeQuery();
				if (rset.next()) {
					m_hostName = rset.getString(1);
				}
				JDBCUtil.close(pstmt, rset);
			}
			
		} catch (SQLException ex) {
			// A failed query is logged and the page still renders with whatever fields were
			// already set.
			s_log.error(new StringBuffer().append("Unable to get homepage data for ").append(m_targetName)
					.append(", ").append(m_targetType).append(" because of ").toString(), ex);
		} finally {
			// Repeating the close after the earlier explicit closes covers the path where an
			// exception skipped them.
			JDBCUtil.close(cstmt);
			JDBCUtil.close(pstmt, rset);
		}

		// Runs after the header query so the group's rolled-up status from get_comp_details
		// replaces the status read above.
		if (isGroup()) {
			prepareMemberCounts(pageData, con);
		}

		// The cached header holds the final status, so a later step restores the group's rolled-up
		// value rather than the raw one.
		HomePageTargetHeader header = new HomePageTargetHeader();
		header._name = getTargetName();
		header._type = getTargetType();
		header._hostName = m_hostName;
		header._displayName = m_targetDisplayName;
		header._currentStatus = m_currentStatus;

		// set new one..
		HomePageTargetHeader.setCachedTargetHeader(pageData, header);
	}

    /**
     * Depends on m_hostName, so before prepareHeaderData this adds the UNAVAILABLE label as the
     * host name.
     */
    protected final void addHostRelatedTarget(RelatedTargets relatedTargets) {
	relatedTargets.addTarget(getHostName(), "host");
    }

	/**
	 * Calls get_comp_details once. OUT 5 is a cursor of metrics, OUT 8–15 hold member totals by
	 * state, and OUT 16 is the group status. It chooses a display metric from the cursor and
	 * builds m_summaryChartDest with it. Several locals and OUT 4 are read without effect on the
	 * result.
	 */
	private void prepareMemberCounts(PageInfo pageData, OracleConnection con) {
		OracleCallableStatement cstmt = null;
		ResultSet str = null;
		HttpServletRequest request = pageData.getServletRequest();
		ResourceBundle msgBundle = null;

		String ret = "";
		int ret2 = 0;
		int ret3 = 0;
		Map res = null;

		String dispMetricName = null;
		String dispMetricLabel = null;
		int dispMetricWinnerCount = 0;
		int dispMetricManyWinnerCount = 0;
		int compTargetCount = 0;
		int warningCount  = 0;
		int criticalCount = 0;
		int unknownCount  = 0;
		int currentStatus = 0;
		int percentAvail = 0;
		int clearCount  = 0;

		/* Get parameters from URL */

		Map properties = pageData.getProperties();
		String targetName = getTargetName();
		String targetType = getTargetType();
		String metricName = (String) properties.get("metric");
		String firstMetricLabelFound = "";
		int firstMetricLabelFoundFlag = 0;

		// Missing request properties become empty strings, so the comparisons and URL parameters
		// below never see null.
		if (metricName == null)
			metricName = "";

		String dispType = (String) properties.get("dispType");
		if (dispType == null)
			dispType = "";

		String dispMetric = (String) properties.get("dispMetric");
		if (dispMetric == null)
			dispMetric = "";

		String dispMC = (String) properties.get("dispMC");
		if (dispMC == null)
			dispMC = "";
		// Sixteen placeholders: IN 1–3 are name, type and requested metric; OUT 4 is a string, OUT
		// 5 a cursor and OUT 6–16 numbers. Each must be registered before execute.
		try {
			String sqlText = "begin emd_mntr_comptgt.get_comp_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
			cstmt = (OracleCallableStatement) con.prepareCall(sqlText);
			cstmt.setString(1, targetName);
			cstmt.setString(2, targetType);
			cstmt.setString(3, metricName);
			cstmt.registerOutParameter(4, OracleTypes.VARCHAR);
			cstmt.registerOutParameter(5, OracleTypes.CURSOR);
			cstmt.registerOutParameter(6, OracleTypes.NUMBER);
			cstmt.registerOutParameter(7, OracleTypes.NUMBER);
			cstmt.registerOutParameter(8, OracleTypes.NUMBER);
			cstmt.registerOutParameter(9, OracleTypes.NUMBER);
			cstmt.registerOutParameter(10, OracleTypes.NUMBER);
			cstmt.registerOutParameter(11, OracleTypes.NUMBER);
			cstmt.registerOutParameter(12, OracleTypes.NUMBER);
			cstmt.registerOutParameter(13, OracleTypes.NUMBER);
			cstmt.registerOutParameter(14, OracleTypes.NUMBER);
			cstmt.registerOutParameter(15, OracleTypes.NUMBER);
			cstmt.registerOutParameter(16, OracleTypes.NUMBER);
			cstmt.execute();

			cstmt.getString(4);

			// The cursor must be read before the statement is closed, which the finally block does
			// afterwards.
			str = (ResultSet) cstmt.getCursor(5);

			// Each row's label joins the metric label with two localized unit strings, for example
			// "CPU : u1 : u2". Its key joins name, type, severity and state, each followed by "|".
			while (str != null && str.next()) {
				String metricNameReturned = str.getString(1);
				if (firstMetricLabelFoundFlag == 0) {
					firstMetricLabelFound = metricNameReturned;
					firstMetricLabelFoundFlag = 1;
				}
				String metricLabelReturned = str.getString(2);
				String typeReturned = str.getString(3);
				String sUnit = str.getString(4);
				String displayUnit = str.getString(5);
				String severity = str.getString(6);
				String state = str.getString(7);
				String targetCnt = str.getString(9);
				String alertCnt = str.getString(10);
				String sSignatureUnit = TargetMetricUtil.getLocalizedLabel(request, typeReturned, sUnit, targetCnt);
				String sSignatureDisplayUnit = TargetMetricUtil.getLocalizedLabel(request, typeReturned, displayUnit,
						alertCnt);
				String metricDisplayLabel = metricLabelReturned + " : " + sSignatureUnit + " : "
						+ sSignatureDisplayUnit;
				String metricKey = metricNameReturned + "|" + typeReturned + "|" + severity + "|" + state + "|";

				// The first row supplies the default display metric and overwrites the dispType,
				// dispMetric and dispMC values taken from the URL.
				if (dispMetricLabel == null) {
					dispMetricLabel = metricDisplayLabel;
					dispType = typeReturned;
					dispMetric = severity;
					dispMC = state;

				}

				if (dispMetricName == null) {
					dispMetricName = metricKey;
				}

				// A row whose metric name equals the requested metric replaces the default. If
				// several rows match, the last one wins, and an empty request matches no row.
				if (metricNameReturned.equals(metricName)) {
					dispMetricLabel = metricDisplayLabel;
					dispMetricName = metricKey;
					dispType = typeReturned;
					dispMetric = severity;
					dispMC = state;
				}
			}

			if (metricName.length() == 0 && firstMetricLabelFound == null) {
				String dispMetricWinner = "";
			}

			// These reads come after the cursor loop. A missing member count is read by getInt as
			// 0.
			m_numMembers = cstmt.getInt(8);
			m_numMembersUp = cstmt.getInt(9);
			m_numMembersDown = cstmt.getInt(10);
			m_numMembersBlackout = cstmt.getInt(11);
			m_numMembersUnreachable = cstmt.getInt(12);
			m_numMembersAgentDown = cstmt.getInt(13);
			m_numMembersInError = cstmt.getInt(14);
			m_numMembersUnknown = cstmt.getInt(15);
			m_currentStatus = cstmt.getInt(16);
			m_currentStatusString = MetricUtil.getAvailabilityLabel(pageData.getServletRequest(), m_currentStatus);
			m_currentStatusImage = MetricUtil.getAvailTrafficIconDest(pageData.getServletRequest(), m_currentStatus);

			Map params = new HashMap();
			params.put("target", targetName);
			params.put("type", targetType);
			params.put("dispType", dispType);
			params.put("dispMetric", dispMetric);
			params.put("dispMC", dispMC);
			params.put("selChoice", "peakTargets");
			params.put("pageType", "byDay");
			// Em2go requests get the Em2go summary page. The parameters carry the chosen display
			// type, severity and state, with peakTargets and byDay as fixed choices.
			if (!EMServletUtil.isEm2goApp(request))
				m_summaryChartDest = HomeUtil.getDestination(pageData, "target/compTargetSummaryCharts", params, null);
			else
				m_summaryChartDest = HomeUtil.getDestination(pageData, "target/em2go/compTargetSummaryCharts", params,
						null);
		} catch (SQLException ex) {
			// On failure the counts keep their earlier values and m_summaryChartDest is not
			// rebuilt.
			int sqlErrCode = ex.getErrorCode();
			s_log.error("SQL Error Code: " + sqlErrCode + ex.getMessage());
			return;
		} finally {
			JDBCUtil.close(cstmt, str);
		}
	}

    /**
     * Reads one cursor row per member from get_comp_member_details and builds a map of links,
     * status and alert counts for each member. Along the way it counts members per type in
     * first-seen order, then spreads the per-type entries over three columns. A SQLException still
     * returns the map with whatever list was built so far.
     */
    private Map getCompositeMemberDetails(PageInfo pageData, OracleConnection con) {
		ServletContext application = pageData.getServletContext();
		HttpServletRequest request = pageData.getServletRequest();
		ResourceBundle msgBundle = NLSUtil.getBundle(
				oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
				request);
		String targetName = getTargetName();
		String targetType = getTargetType();
		String dispMetricName = "";
		String dispType = "";
		String dispMetric = "";
		String dispMC = "";

		// New data structures to hold group member details

		//type name, numValue, typeImage
		Hashtable typeCountHash = new Hashtable();
		Hashtable typeNameHashtable = new Hashtable();
		Vector typeVector = new Vector();
		OracleCallableStatement cstmt = null;
		ResultSet rset = null;
		Object ret = null;
		Map compositeMembertMap = new TreeMap();
		List compositeMemberList = new ArrayList();
		compositeMembertMap.put(COMP_MEMBER_LIST_KEY, compositeMemberList);

		try {
			String sqlText = "begin emd_mntr_comptgt.get_comp_member_details(?,?,?); end;";

			s_log.debug("Sql: " + sqlText);
			cstmt = (OracleCallableStatement) con.prepareCall(sqlText);
			cstmt.setString(1, targetName);
			cstmt.setString(2, targetType);
			cstmt.registerOutParameter(3, OracleTypes.CURSOR);

			cstmt.execute();

			rset = (ResultSet) cstmt.getCursor(3);

			// Each member map is added to the list before it is filled, so on a mid-loop
			// SQLException the list can hold a partly filled last entry.
			while (rset != null && rset.next()) {
				Map memberMap = new TreeMap();
				compositeMemberList.add(memberMap);

				String targetNameReturned = rset.getString(1);
				String targetTypeReturned = rset.getString(2);

				memberMap.put(_sTARGET_ID, targetNameReturned);
				memberMap.put(_sTYPE_ID, targetTypeReturned);

				// Counts members per type; the first member of a type stores 1 and each later one
				// adds 1.
				Object numValObj = typeCountHash.get(targetTypeReturned);

				if (numValObj == null)
					typeCountHash.put(targetTypeReturned, new Integer(1));
				else {
					int value = ((Integer) numValObj).intValue();
					value++;
					typeCountHash.put(targetTypeReturned, new Integer(value));
				}

				// The Vector keeps types in the order they first appear in the cursor, which fixes
				// the column order below.
				if (!typeVector.contains(targetTypeReturned))
					typeVector.addElement(targetTypeReturned);

				String targetNameId = rset.getString(3);
				memberMap.put(TARGET_NAME_KEY, targetNameId);

				String typeImage = rset.getString(4);
				String lookupTargetTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetTypeReturned);
				String typeLabel;
				if (lookupTargetTypeLabel == null)
					typeLabel = typeImage;
				else
					typeLabel = lookupTargetTypeLabel;

				memberMap.put(TYPE_NAME_KEY, typeLabel);

				// Only the first label seen for a type is kept; later members re-store the stored
				// value.
				Object stringObj = typeNameHashtable.get(targetTypeReturned);
				if (stringObj != null)
					typeNameHashtable.put(targetTypeReturned, stringObj);
				else
					typeNameHashtable.put(targetTypeReturned, typeLabel);

				String alertString = rset.getString(6);
				int alertInt = -1;
				int state = -1;
				
				// A null or non-numeric status column leaves state at -1, which also suppresses
				// the availability link below.
				try {
					alertInt = Integer.parseInt(alertString);
				} catch (Exception e) {
					// ignore
				}

				state = alertInt;

				// Status is stored as text, so -1 becomes "-1".
				memberMap.put(CURRENT_STATUS_CODE, state + "");
				memberMap.put(CURRENT_STATUS_SRC_KEY, MetricUtil
						.getAvailShortIconDest(pageData.getServletRequest(), state));
				memberMap.put(AVAIL_SHORT_DESC_KEY, MetricUtil.getAvailabilityLabel(pageData.getServletRequest(), state));

				memberMap.put(WARNING_COUNT_NAME_KEY, rset.getString(7));
				memberMap.put(WARNING_SHORT_DESC_KEY, MessageFormat.format(msgBundle
						.getString("WARNING_ALERTS_SHORT_DESC"), rset.getString(7)));
				memberMap.put(CRITICAL_COUNT_NAME_KEY, rset.getString(8));
				memberMap.put(CRITICAL_SHORT_DESC_KEY, MessageFormat.format(msgBundle
						.getString("CRITICAL_ALERTS_SHORT_DESC"), rset.getString(8)));
				
				// Add policy values : Policy violations
				memberMap.put("policyViolationsCountName", rset.getString(12));
				memberMap.put("violationctShortDesc", MessageFormat.format(msgBundle
						.getString("POLICY_VIOLATIONS_SHORT_DESC"), rset.getString(12)));
				memberMap.put("policyViolationsDest", request.getContextPath() + "/console/" + PolicyUtil.getRollupURL(targetNameReturned, targetTypeReturned));
				
				// Column 10 equal to 1 marks a member without availability: it gets a
				// not-applicable label instead of a status. Any other value, including NULL read
				// as 0, counts as having availability.
				int hasAvailability = rset.getInt(10);
				
				if (hasAvailability == 1) {
					memberMap.put(HAS_AVAIL__KEY, "false");
					memberMap.put(AVAIL_LABEL_KEY, msgBundle.getString("NOT_APPLICABLE_SHORT"));
				} else {
					memberMap.put(HAS_AVAIL__KEY, "true");
				}

				memberMap.put(TARGET_DEST_KEY, HomeUtil.getHomePageLink(pageData, targetNameReturned,
								targetTypeReturned));

				memberMap.put(STATUS_WARNING_DEST_KEY, HomeUtil.getAlertStatusPageLink(pageData, targetNameReturned, 
							targetTypeReturned, false, true));
				memberMap.put(STATUS_CRITICAL_DEST_KEY,  HomeUtil.getAlertStatusPageLink(pageData, targetNameReturned, 
							targetTypeReturned, false, false));

				// Members whose status could not be parsed get no availability link.
				if (state != -1)
					memberMap.put(AVAIL_DEST_KEY, getAvailabilityLink(targetNameReturned, targetTypeReturned));
			}

			Map params = new HashMap();
			params.put("target", getTargetName());
			params.put("type", getTargetType());
			params.put("pageType", "byDay");

			// Global decisions about how to display column
			int minCols = 3; //minimum number of columns to display the popups in
			// splitCols is 3 × 5 = 15. Up to 15 types fill columns of 5; above that, each column
			// holds numTypes / 3 + 1. For example, 20 types give 7 per column, so indexes 0–6,
			// 7–13 and 14–19.
			int minPerCol = 5; //minimum number of popups per column
			int numTypes = typeVector.size();

			// Create the columns: Break down by type.
			List col1;
			List col2;
			List col3;

			int splitCols = minCols * minPerCol;
			int itemsPerCol = minPerCol;

			if (numTypes > splitCols)
				itemsPerCol = (numTypes / minCols) + 1; //truncated

			col1 = new ArrayList();
			col2 = new ArrayList();
			col3 = new ArrayList();

			int currentTypeIndex = 0;

			for (int k = 0; k < numTypes; k++) {
				String type_ = (String) typeVector.elementAt(k); //type
				Map compTargetTypeMap = new HashMap();
				Object typeCount = typeCountHash.get(type_);//count
				int value_ = ((Integer) typeCount).intValue();
				compTargetTypeMap.put("numValue", value_ + "");

				String name = (String) typeNameHashtable.get(type_);//type-name
				if (name == null) {
					// fall back to the type if no name is known
					name = type_;
				}
				compTargetTypeMap.put("typeName", name);
				compTargetTypeMap.put("id", type_);
				//Columns are subdivided based on the total number of types
				params.put("dispType", name);
				// The shared params map has dispType and selChoice overwritten for each type
				// before that type's destination is built.
				params.put("selChoice", type_);
				compTargetTypeMap.put("typeSummaryDest", HomeUtil.getDestination(pageData, "target/compTargetSummaryUI",
								params, null));

				// Integer division maps the type index to a column; any index of 2 or more lands
				// in the third column, so no type is dropped.
				currentTypeIndex = k / itemsPerCol;
				if (currentTypeIndex == 0)
					col1.add(compTargetTypeMap);
				else if (currentTypeIndex == 1)
					col2.add(compTargetTypeMap);
				else
					//ends up being either the third or greater.
					col3.add(compTargetTypeMap);
			}
			// A column with no entries is left out of the map and only its show flag is set, so
			// the page can test the flag rather than the list.
			if (col1.size() > 0) {
				compositeMembertMap.put(COMP_MEMBER_COL1_KEY, col1);
				compositeMembertMap.put(COMP_MEMBER_SHOW_COL1_KEY, Boolean.TRUE);
			} else {
				compositeMembertMap.put(COMP_MEMBER_SHOW_COL1_KEY, Boolean.FALSE);
			}

			if (col2.size() > 0) {
				compositeMembertMap.put(COMP_MEMBER_COL2_KEY, col2);
				compositeMembertMap.put(COMP_MEMBER_SHOW_COL2_KEY, Boolean.TRUE);
			} else {
				compositeMembertMap.put(COMP_MEMBER_SHOW_COL2_KEY, Boolean.FALSE);
			}

			if (col3.size() > 0) {
				compositeMembertMap.put(COMP_MEMBER_COL3_KEY, col3);
				compositeMembertMap.put(COMP_MEMBER_SHOW_COL3_KEY, Boolean.TRUE);
			} else {
				compositeMembertMap.put(COMP_MEMBER_SHOW_COL3_KEY, Boolean.FALSE);
			}

		} catch (SQLException ex) {
			// Returns the partly built map instead of null, so the request attribute is always a
			// map.
			s_log.error(ex.getMessage(), ex);
			return compositeMembertMap;
		} finally {
			JDBCUtil.close(cstmt, rset);
		}
		return compositeMembertMap;
	}

	/**
	 * Same breakdown as getCompositeMemberDetails. The difference is that member, alert and
	 * availability links use the Em2go variants, and each type summary URL goes through
	 * Em2goUtil.getEm2goPathForLink.
	 */
	private Map getCompositeMemberDetailsEm2go(PageInfo pageData, OracleConnection con) {
		ServletContext application = pageData.getServletContext();
		HttpServletRequest request = pageData.getServletRequest();
		ResourceBundle msgBundle = NLSUtil.getBundle(
				oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
				request);
		String targetName = getTargetName();
		String targetType = getTargetType();
		String dispMetricName = "";
		String dispType = "";
		String dispMetric = "";
		String dispMC = "";

		// New data structures to hold group member details

		//type name, numValue, typeImage
		Hashtable typeCountHash = new Hashtable();
		Hashtable typeNameHashtable = new Hashtable();
		Vector typeVector = new Vector();
		OracleCallableStatement cstmt = null;
		ResultSet rset = null;
		Object ret = null;
		Map compositeMembertMap = new TreeMap();
		List compositeMemberList = new ArrayList();
		compositeMembertMap.put(COMP_MEMBER_LIST_KEY, compositeMemberList);

		try {
			String sqlText = "begin emd_mntr_comptgt.get_comp_member_details(?,?,?); end;";
			s_log.debug("Sql: " + sqlText);
			cstmt = (OracleCallableStatement) con.prepareCall(sqlText);
			cstmt.setString(1, targetName);
			cstmt.setString(2, targetType);
			cstmt.registerOutParameter(3, OracleTypes.CURSOR);

			cstmt.execute();

			rset = (ResultSet) cstmt.getCursor(3);

			while (rset != null && rset.next()) {
				Map memberMap = new TreeMap();
				compositeMemberList.add(memberMap);

				String targetNameReturned = rset.getString(1);
				String targetTypeReturned = rset.getString(2);

				memberMap.put(_sTARGET_ID, targetNameReturned);
				memberMap.put(_sTYPE_ID, targetTypeReturned);

				Object numValObj = typeCountHash.get(targetTypeReturned);

				if (numValObj == null)
					typeCountHash.put(targetTypeReturned, new Integer(1));
				else {
					int value = ((Integer) numValObj).intValue();
					value++;
					typeCountHash.put(targetTypeReturned, new Integer(value));
				}

				if (!typeVector.contains(targetTypeReturned))
					typeVector.addElement(targetTypeReturned);

				String targetNameId = rset.getString(3);
				memberMap.put(TARGET_NAME_KEY, targetNameId);

				String typeImage = rset.getString(4);
				String lookupTargetTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetTypeReturned);
				String typeLabel;
				if (lookupTargetTypeLabel == null)
					typeLabel = typeImage;
				else
					typeLabel = lookupTargetTypeLabel;

				memberMap.put(TYPE_NAME_KEY, typeLabel);

				Object stringObj = typeNameHashtable.get(targetTypeReturned);
				if (stringObj != null)
					typeNameHashtable.put(targetTypeReturned, stringObj);
				else
					typeNameHashtable.put(targetTypeReturned, typeLabel);

				// As in the desktop variant, an unparsable status leaves -1, which stops the
				// availability link.
				String alertString = rset.getString(6);
				int alertInt = -1;
				int state = -1;
				try {
					alertInt = Integer.parseInt(alertString);
				} catch (Exception e) {
					//never mind
				}

				state = alertInt;

				memberMap.put(CURRENT_STATUS_CODE, state + "");
				memberMap.put(CURRENT_STATUS_SRC_KEY, MetricUtil
						.getAvailShortIconDest(pageData.getServletRequest(), state));
				memberMap.put(AVAIL_SHORT_DESC_KEY, MetricUtil.getAvailabilityLabel(pageData.getServletRequest(), state));

				memberMap.put(WARNING_COUNT_NAME_KEY, rset.getString(7));
				memberMap.put(WARNING_SHORT_DESC_KEY, MessageFormat.format(msgBundle
						.getString("WARNING_ALERTS_SHORT_DESC"), rset.getString(7)));
				memberMap.put(CRITICAL_COUNT_NAME_KEY, rset.getString(8));
				memberMap.put(CRITICAL_SHORT_DESC_KEY, MessageFormat.format(msgBundle
						.getString("CRITICAL_ALERTS_SHORT_DESC"), rset.getString(8)));

				// Add policy values : Policy violations
				memberMap.put("policyViolationsCountName", rset.getString(12));
				memberMap.put("violationctShortDesc", MessageFormat.format(msgBundle
						.getString("POLICY_VIOLATIONS_SHORT_DESC"), rset.getString(12)));
				memberMap.put("policyViolationsDest", request.getContextPath() + "/console/" + PolicyUtil.getRollupURL(targetNameReturned, targetTypeReturned));

				int hasAvailability = rset.getInt(10);

				if (hasAvailability == 1) {
					memberMap.put(HAS_AVAIL__KEY, "false");
					memberMap.put(AVAIL_LABEL_KEY, msgBundle.getString("NOT_APPLICABLE_SHORT"));
				} else {
					memberMap.put(HAS_AVAIL__KEY, "true");
				}

				memberMap.put(TARGET_DEST_KEY, HomeUtil.getHomePageEm2goLink(pageData, targetNameReturned,
								targetTypeReturned));

				memberMap.put(STATUS_WARNING_DEST_KEY, HomeUtil.getAlertStatusPageEm2goLink(pageData, targetNameReturned, 
							targetTypeReturned, false, true));
				memberMap.put(STATUS_CRITICAL_DEST_KEY,  HomeUtil.getAlertStatusPageEm2goLink(pageData, targetNameReturned, 
							targetTypeReturned, false, false));

				if (state != -1)
					memberMap.put(AVAIL_DEST_KEY, getAvailabilityLinkEm2go(targetNameReturned, targetTypeReturned));
			}

			Map params = new HashMap();
			params.put("target", getTargetName());
			params.put("type", getTargetType());
			params.put("pageType", "byDay");

			// Global decisions about how to display column
			int minCols = 3; //minimum number of columns to display the popups in
			int minPerCol = 5; //minimum number of popups per column
			int numTypes = typeVector.size();

			// Create the columns: Break down by type.
			List col1;
			List col2;
			List col3;

			int splitCols = minCols * minPerCol;
			int itemsPerCol = minPerCol;

			// Same split rule: at most 15 types use 5 per column, more use numTypes / 3 + 1.
			if (numTypes > splitCols)
				itemsPerCol = (numTypes / minCols) + 1; //truncated

			col1 = new ArrayList();
			col2 = new ArrayList();
			col3 = new ArrayList();

			int currentTypeIndex = 0;

			for (int k = 0; k < numTypes; k++) {
				String type_ = (String) typeVector.elementAt(k); //type
				Map compTargetTypeMap = new HashMap();
				Object typeCount = typeCountHash.get(type_);//count
				int value_ = ((Integer) typeCount).intValue();
				compTargetTypeMap.put("numValue", value_ + "");

				String name = (String) typeNameHashtable.get(type_);//type-name
				if (name == null) {
					// fall back to the type if no name is known
					name = type_;
				}
				compTargetTypeMap.put("typeName", name);
				compTargetTypeMap.put("id", type_);
				//Columns are subdivided based on the total number of types
				params.put("dispType", name);
				params.put("selChoice", type_);
				compTargetTypeMap.put("typeSummaryDest", Em2goUtil.getEm2goPathForLink(HomeUtil.getDestination(
						pageData, "target/em2go/compTargetSummaryUI", params, null)));

				currentTypeIndex = k / itemsPerCol;
				if (currentTypeIndex == 0)
					col1.add(compTargetTypeMap);
				else if (currentTypeIndex == 1)
					col2.add(compTargetTypeMap);
				else
					//ends up being either the third or greater.
					col3.add(compTargetTypeMap);
			}
			if (col1.size() > 0) {
				compositeMembertMap.put(COMP_MEMBER_COL1_KEY, col1);
				compositeMembertMap.put(COMP_MEMBER_SHOW_COL1_KEY, Boolean.TRUE);
			} else {
				compositeMembertMap.put(COMP_MEMBER_SHOW_COL1_KEY, Boolean.FALSE);
			}

			if (col2.size() > 0) {
				compositeMembertMap.put(COMP_MEMBER_COL2_KEY, col2);
				compositeMembertMap.put(COMP_MEMBER_SHOW_COL2_KEY, Boolean.TRUE);
			} else {
				compositeMembertMap.put(COMP_MEMBER_SHOW_COL2_KEY, Boolean.FALSE);
			}

			if (col3.size() > 0) {
				compositeMembertMap.put(COMP_MEMBER_COL3_KEY, col3);
				compositeMembertMap.put(COMP_MEMBER_SHOW_COL3_KEY, Boolean.TRUE);
			} else {
				compositeMembertMap.put(COMP_MEMBER_SHOW_COL3_KEY, Boolean.FALSE);
			}

		} catch (SQLException ex) {
			s_log.error(ex.getMessage(), ex);
			return compositeMembertMap;
		} finally {
			JDBCUtil.close(cstmt, rset);
		}
		return compositeMembertMap;
	}

    /**
     * Builds "file|target|type" from the page file name and request properties; a missing property
     * appears as "null".
     */
    private static String getCacheName(PageInfo pageData) {
	String filename = pageData.getFileName();
	Map properties = pageData.getProperties();
	String name = (String)properties.get("target");
	String type = (String)properties.get("type");
	return new StringBuffer().append(filename).append("|").append(name).append("|").append(type).toString();
    }

    protected final PageInfo getPageInfo() {
	return m_pageInfo;
    }

    public String getTargetName() {
	return m_targetName;
    }
    
    public String getTargetType() {
	return m_targetType;
    }

    /**
     * A non-negative percentage prints as digits, for example "87"; a negative one gives the
     * localized NOT_APPLICABLE text.
     */
    public String getPercentAvailable(HttpServletRequest request) {
	if (m_percentAvailable >= 0) {
	    return Integer.toString(m_percentAvailable);
	} else {
	    return NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request).getString("NOT_APPLICABLE");
	}
    }

    public String getHostName() {
	return m_hostName;
    }

    public String getStatusImage() {
	return m_currentStatusImage;
    }

    public String getStatusString() {
		return m_currentStatusString;
    }

    public String getTargetDisplayName() {
		return m_targetDisplayName;
    }

    /**
     * Rebuilds the current page URL from the same path and properties, so refreshing repeats the
     * request.
     */
    public String getRefreshLink() {
	return HomeUtil.getURL(getPageInfo(), getPageInfo().getPath(), getPageInfo().getProperties());
    }

    /**
     * Formats the moment of the call, not the time data was loaded.
     */
    public String getLastUpdateTime() {
		return NLSUtil.getFormattedDate(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), new Date());
    }

	/**
	 * Uses the URL generator registered for the "host" type with the resolved host name, so it
	 * depends on prepareHeaderData having set m_hostName.
	 */
	public String getHostNameLink() {
		ServletContext application = m_pageInfo.getServletContext();
		HttpServletRequest request = m_pageInfo.getServletRequest();
		IntegrationManager integrationManager = IntegrationManager.getInstance(application);
		URLGenerator urlGenerator = integrationManager.getTargetURLGenerator("host");
		Map params = new HashMap(2);
		params.put("target", m_hostName);
		params.put("type", "host");
		return urlGenerator.getURL(application, request, params);
	}

    /**
     * The two widths always add up to 100%; with the base plug-in width of 0 the target gets "25%"
     * and the general area "75%".
     */
    public String getGeneralWidth() {
		return new String(new StringBuffer().append(100 - privTargetWidth()).append("%").toString());
    }

    public String getTargetWidth() {
		return new String(new StringBuffer().append(privTargetWidth()).append("%").toString());
    }

    /**
     * Widths above 75 become 50. For any other value, including 0, the condition is true, so the
     * result is 25. For example, 80 gives 50, while 30 and 0 both give 25.
     */
    private int privTargetWidth() {
	int width = getPluginWidth();
	if (width > 75)
 {
	    width = 50;
	} else if (width < 25 || width != 0) {
	    width = 25;
	}
	return width;
    }

    public String getAvailabilityLink() {
	return getAvailabilityLink(getTargetName(), getTargetType());
    }
    
    public String getAvailabilityLinkEm2go() {
	return getAvailabilityLinkEm2go(getTargetName(), getTargetType());
    }

    /**
     * Carries m_contextType so the availability page can use the context type, which may differ
     * from the target's own type.
     */
    public String getAvailabilityLink(String name, String type) {
	return HomeUtil.getAvailabilityLink(m_pageInfo, name, type, m_contextType);
    }
    
    public String getAvailabilityLinkEm2go(String name, String type) {
	return HomeUtil.getAvailabilityEm2goLink(m_pageInfo, name, type, m_contextType);
    }

    public String getAvailabilityImage() {
	return m_availabilityImage;
    }

    public Boolean getShowEditGroupDef() {
	return Boolean.FALSE;
    }

    /**
     * Looks up the config handler for this type and asks it for a modify URL. The parameters are
     * target, type, context type and a return URL formed from the page file name, "?", and the raw
     * query string.
     */
    public String getEditGroupLink() {
	ServletContext application = m_pageInfo.getServletContext();
	HttpServletRequest request = m_pageInfo.getServletRequest();
	ConfigHandlerManager handlerManager = ConfigHandlerManager.getInstance(application);
	TargetConfigHandler handler = handlerManager.getConfigHandler(getTargetType());
	HashMap params = new HashMap();
	params.put("target", getTargetName());
	params.put("type", getTargetType());
	params.put("ctxType", m_contextType);
	String returnUrl = new StringBuffer().append(m_pageInfo.getFileName()).append("?").append(request.getQueryString()).toString();
	if (returnUrl != null)
	    params.put("returnUrl", returnUrl);

	return handler.getModifyURL(application, request, params);
    }

    public String getRefreshImage() {
	return HomeUtil.getContextPath(getPageInfo(), "images/refresh.gif");
    }

    public String getWarningImage() {
	return HomeUtil.getContextPath(getPageInfo(), "images/warning.gif");
    }

    public String getMetricErrorImage() {
	return HomeUtil.getContextPath(getPageInfo(), "images/collectionError.gif");
    }

    public String getCriticalImage() {
	return HomeUtil.getContextPath(getPageInfo(), "images/critical.gif");
    }
    
    /**
     * Finds the IAS instance for the target: the target itself when it is an IAS instance,
     * otherwise its membership parent of that type. It then reads that instance's VersionCategory
     * and StandaloneConsoleURL properties. It returns the URL, or null when there is no instance,
     * the version is missing or empty, or the version equals "900".
     */
    private final String getStandaloneURL (OracleConnection con, String targetType, String name) {
    
		if (targetType.equals(IAS_TYPE)) {
			m_iasInstance = name;
		} else {
	    
			// Look up the IAS instance this target belongs to.
			String memberSql = "SELECT composite_target_name FROM mgmt_target_memberships WHERE member_target_name = ? AND member_target_type = ? AND composite_target_type = ? ";
			OraclePreparedStatement memberStmt = null;
			OracleResultSet memberRset = null;

			try {
				memberStmt = (OraclePreparedStatement) con.prepareStatement(memberSql);
			
				memberStmt.clearParameters();
				memberStmt.setString(1, name);
				memberStmt.setString(2, targetType);
				memberStmt.setString(3, IAS_TYPE);
				memberRset = (OracleResultSet) memberStmt.executeQuery();
				// Only the first parent row is used, and m_iasInstance keeps its previous value
				// when none is found.
				if (memberRset.next()) {
					m_iasInstance = memberRset.getString(1);
				}
			
			} catch (SQLException ex) {
				s_log.error(new StringBuffer().append("Unable to get IAS parent of ").append(name).append(", ").append(targetType).append(" because of ").toString(), ex);
			} finally {
				JDBCUtil.close(memberStmt, memberRset);
			}
		}
		
		// Without an instance name there is nothing to query, so no administer link is offered.
		if (m_iasInstance == null || m_iasInstance.length() == 0)
			return null;
			
		// Read the version category and the standalone console URL of the IAS instance.
    	String versionSql = "SELECT property_name, property_value FROM mgmt_target_properties NATURAL JOIN mgmt_targets WHERE target_name = ? AND target_type = ? AND ( property_name = ? OR property_name = ? )";
    	// The query asks for exactly two property names, so the loop below sees at most those two
    	// kinds of rows.
    	OraclePreparedStatement stmt = null;
    	OracleResultSet rset = null;

    	String version = null;
    	String baseUrl = null;

    	try {
	    	stmt = (OraclePreparedStatement) con.prepareStatement(versionSql);
	    	
	    	stmt.clearParameters();
	    	stmt.setString(1, m_iasInstance);
	    	stmt.setString(2, IAS_TYPE);
	    	stmt.setString(3, "VersionCategory");
	    	stmt.setString(4, "StandaloneConsoleURL");
	    	rset = (OracleResultSet) stmt.executeQuery();
	    	
	    	// Either property may be missing. A missing version returns null, while a missing URL
	    	// with a valid version returns null through baseUrl.
	    	while (rset.next()) {
	    		String propName = rset.getString(1);
	    		if (propName.equals("VersionCategory"))
					version = rset.getString(2);
	    		if (propName.equals("StandaloneConsoleURL"))
	    			baseUrl = rset.getString(2);
	    	}
    	} catch (SQLException ex) {
    		s_log.error(new StringBuffer().append("Unable to get version of ").append(name).append(", ").append(targetType).append(" because of ").toString(), ex);
    	} finally {
    		JDBCUtil.close(stmt, rset);
    	}
		// version.equals is safe here because null was already tested; a query failure leaves
		// version null and so returns null.
		if (version == null || version.length() == 0 || version.equals("900")) 
			return null;
				
		// Use the standalone URL property as the base of the redirect URL.
		return baseUrl;
	}
	
	private static String escapeForScriptString(String s) {
		if (s == null)
			return "";
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| "/:.?=&-_".indexOf(c) >= 0) {
				sb.append(c);
			} else {
				// %04x pads to four lowercase hex digits, which covers every char value, so each
				// escape has a fixed width.
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
}
