/*
 * Serves the critical patch advisory page that lists the Oracle homes affected by one patch. The
 * load handler looks up the patch's parameters by the page's "guid" property and resolves
 * platform, product, release and language names. It builds a multi-select table of affected homes
 * and stores all page variables in session data under "dataHandlerResult" plus the page name. The
 * apply handler counts the rows selected in the same "affectedHomes_multiSel" table and redirects
 * to the patch wizard for the same guid, or shows an error message when nothing is selected. The
 * affected-homes query takes one of two forms, depending on whether the page carries a composite
 * target name and type.
 */
package oracle.sysman.eml.ecm.patch.critical;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.ui.data.PageEventFlattenedDataSet;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.patch.repaccess.ARUSearchCriteriaSql;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.track.Constants;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackComparator;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.ecm.ui.ColumnInfo;
import oracle.sysman.eml.ecm.ui.EcmUIConstants;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.ui.KeyedDisplayItem;
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.ecm.util.Formatter;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Has only static members, so callers use it without creating an instance; implementing Constants
 * brings that interface's constants into scope.
 */
public class CriticalPatch implements Constants
{
	private static Category logger = Category.getInstance("em.ecm.patch.critical");

	// Information about the columns for the table in patch homes page
	private static final String s_columnInfoArray[][] =
	{
		{ 
		        /* Column Label */ "locHome",
		        /* Resource Info */ TrackResourceBundle.class.getName(),
		        /* Resource Key */   "OHOME",
		        /* Sortable */      "yes"
		},
		{
		        /* Column Name Label */ "host",
		        /* Resource Info */ TrackResourceBundle.class.getName(), 
		        /* Resource Key */ "HOST", 
		        /* Sortable */ "yes",
		},
		{ 
		        /* Column Label */ "preReqs",
		        /* Resource Info */ TrackResourceBundle.class.getName(), 
		        /* Resource Key */ "PREREQS",
		        /* Sortable */ "yes",
		},
		{ 
		        /* Column Label */ "lastEvalTime",
	                /* Resource Info */ TrackResourceBundle.class.getName(), 
                        /* Resource Key */ "LASTEVAL",
                        /* Sortable */ "yes",
		}
	};


	/**
	 * Event handler for 'Apply Patch'  button for critical patch advisory for oracle home targets
	 *
	 */
	public static EventResult doApplyPatch(BajaContext bc, Page pg, PageEvent pe)
	{
		try
		{
                        HttpSession session = null;
			String guid = null;
			HashMap map = null;
			Page patchWizPage = null;

			session = EcmSessionUtil.getHttpSession(bc);
			
			// move selected rows from server to data model
			EcmUIUtil.setMultipleSelection (bc, pg, pe);

			// The count is read from the event's flattened data for "affectedHomes_multiSel", so
			// it reflects what was submitted with this event. Zero selected rows returns an error
			// message before any wizard URL is built.
			int selectCount = getPatchHomesImpactedSelectCount(pe);
			if(selectCount <= 0)
			{
			    ResourceBundle rb = NLSUtil.getBundle(PatchResourceBundle.class.getName(), bc.getServletRequest());
			    String label = rb.getString("MSG_NOTARGET");
			    String header = rb.getString("MSGHDR_NOTARGET");

                	    return EcmSessionUtil.createErrorMessage(pg, null, header, label, null);
			}

			// Get the patch guid from the page
			guid = pg.getProperty ("guid");

			// define the parameters
			map = new HashMap ();
			// "init" and "guid" become wizard URL parameters so the wizard opens on the same
			// patch; "?event=doSearch" is appended after the URL that IntegrationManager returns.
			map.put ("init", "patchFirst");
			map.put ("guid", guid);

			// construct the patch wizard URL
			String url = new StringBuffer().append (IntegrationManager.getPageURL (session.getServletContext(), bc.getServletRequest(), "PATCH_WIZARD", map)).
				append ("?event=").
				append ("doSearch").toString();
			// The redirect page gets the online help topic before it is returned as the event
			// result.
			patchWizPage = RedirectUtils.getRedirectPage(url);
			OnlineHelp.setHelpTopic(bc, patchWizPage);
			return new UIEventResult (patchWizPage);
			
		}
		catch(Exception e)
		{
			DictionaryData errData = new DictionaryData();
			errData.put("node", "errNode");
			
			// Any exception in the handler, including one from a failed session or URL lookup,
			// ends here and sends the user back to the previous page with the exception attached.
			return EcmUtil.displayError(EcmUIUtil.getResourceString(bc, PatchResourceBundle.class.getName(), "ERR_OCCUR", null), // Error occurred
					EcmSessionUtil.getPreviousPage(bc, pg), // prvious page
					e, // exception
					bc.getServletRequest()); // servlet request
		}
	}

	/**
	 * function for evaluation time. Evaluation time is the current system time
	 */
	public static DataObject getEvaluationTime(RenderingContext rc, String target, String timeZone)
	{
		BajaContext bc = null;
		DictionaryData evalTimeData = null;

		// The target and timeZone arguments play no part; the result is just the current server
		// time, formatted for the request's locale under the key "timestamp".
		bc = BajaRenderingContext.getBajaContext(rc);

		evalTimeData = new DictionaryData();
		evalTimeData.put("timestamp", NLSUtil.getFormattedDate(bc, new Date()));

		return evalTimeData;
	}

	/**
	 * Load handler for the affected-homes page: it reads the patch parameters for the page's guid,
	 * turns the numeric ids into display names, and fills the header, title and homes table before
	 * returning the same page.
	 */
	public static EventResult getMultiListOfOracleHomes(BajaContext bc, Page pg, PageEvent pe)
	{
		Connection conn = null;
		String patchType = null;
		String bugNo = null;
		String platform = null;
		String product = null;
		String release = null;
		String language = null;
		long bugNoLong = 0;
		int platformLong = 0;
		int productLong = 0;
		long releaseLong = 0;
		int languageLong = 0;

		bc.getServletRequest();
		// The connection is fetched before the try block, so an exception thrown while getting it
		// propagates to the caller instead of reaching displayError.
		conn = EcmSessionUtil.getConnection(bc);

		try
		{
			OnlineHelp.setHelpTopic(bc, pg);
			DictionaryData pageVars = new DictionaryData();

			String guid = pg.getProperty ("guid");
			
			// Every parameter comes back as a String or null; a null id leaves its numeric value
			// at 0 and its display name empty.
			HashMap map = PatchAdvisorySql.getPatchParams (conn, guid);
			patchType= (String)map.get("patchType");
			bugNo = (String)map.get("bugNo");
			language = (String)map.get("language");
			platform = (String)map.get("platform");
			product = (String)map.get("patchProduct");
			release = (String)map.get("patchRelease");

			String platformName = "";
			String productName = "";
			String releaseName = "";
			String languageName = "";

			// Integer.parseInt is applied even for the long fields, so a non-numeric value or one
			// beyond int range throws NumberFormatException and lands in the catch block.
			if (bugNo != null)
				bugNoLong = Integer.parseInt(bugNo);

			if (platform != null)
			{
				platformLong = Integer.parseInt(platform);
				platformName = ARUSearchCriteriaSql.getPlatformName(conn, platformLong);
			}

			if (product != null)
			{
				productLong = Integer.parseInt(product);
				productName = ARUSearchCriteriaSql.getProductName(conn, productLong);
			}

			if (release != null)
			{
				releaseLong = Integer.parseInt(release);
				// The release name lookup also takes productLong, so product must be parsed first;
				// with no product, 0 is passed.
				releaseName = ARUSearchCriteriaSql.getReleaseName(conn, releaseLong, productLong);
			}

			if (language != null)
				languageLong = Integer.parseInt(language);
			// Unlike the other lookups, the language name is resolved even when language is null,
			// in which case id 0 is used.
			languageName = ARUSearchCriteriaSql.getLanguageName(conn, languageLong);

			pageVars.put("type", patchType);
			pageVars.put("product", productName);
			pageVars.put("release", releaseName);
			pageVars.put("platform", platformName);
			pageVars.put("language", languageName);

			// The table name must match the key used for the homes list below and the name
			// doApplyPatch reads selections from.
			pageVars.put(EcmUIConstants.PAGE_TABLE_NAME, "affectedHomes_multiSel");

			// The raw bugNo string is substituted into the header, so a null bug number is passed
			// through unchanged.
			String criticalPatchHdr = EcmUIUtil.getResourceString(bc, TrackResourceBundle.class.getName(), "CRITICAL_PATCH", new String[]{bugNo});
			pageVars.put ("criticalPatchHdr", criticalPatchHdr);

			String title = EcmUIUtil.getPageTitle (bc, criticalPatchHdr);
			pageVars.put("title_str", title);

			String label = EcmUIUtil.getResourceString(bc, TrackResourceBundle.class.getName(), "HOMES_IMPACTED", null);
			pageVars.put("affectedHomesHdr", label);

			// Get affected homes
			pageVars.put ("affectedHomes_multiSel",
					getPatchHomesImpacted (bc, pg, pe, bugNoLong, productLong, platformLong, 
						languageLong, releaseLong, patchType));
			
			pageVars.put("node", "okNode");
			pageVars.put("guid", guid);

			// The session key includes the page name, so each page keeps its own stored variables.
			CommonUtility.setSessionData(bc, "dataHandlerResult" + pg.getName(),
					pageVars);

			return new UIEventResult(pg);
		}
		catch(Exception e)
		{
			DictionaryData errData = new DictionaryData();
			errData.put("node", "errNode");
			
			return EcmUtil.displayError(EcmUIUtil.getResourceString(bc, TrackResourceBundle.class.getName(), "ERROR_VIEWING_COMPONENT", null), // Error occurred
					EcmSessionUtil.getPreviousPage(bc, pg), // prvious page
					e, // exception
					bc.getServletRequest()); // servlet request
		}

	}

	private static int getPatchHomesImpactedSelectCount(PageEvent pe)
	{
		PageEventFlattenedDataSet ds 	= new PageEventFlattenedDataSet(pe, "affectedHomes_multiSel");
		int [] selectedIndices = SelectionUtils.getSelectedIndices(ds);
		return selectedIndices.length;
	}

	/**
	 * Builds the affected-homes table for one patch, identified by bug, product, platform,
	 * language, release and patch type. It uses the composite query when the page names a
	 * composite target and the plain query otherwise, and it marks rows as preselected according
	 * to the page's properties.
	 */
	private static SimpleDataObjectList getPatchHomesImpacted(BajaContext bc,
			Page pg, PageEvent pe, long bugNo, long product, long platform,
			long language, long release, String patchType)
		throws RepositoryOperationException, SQLException
	{

		Connection conn = EcmSessionUtil.getConnection(bc);
		String host = pg.getProperty("host");
		String dir = pg.getProperty("dir");
		int isOracleHomeTarget = 0;

		// Both host and dir must be present for the page to count as an Oracle home target; this
		// later drives per-row preselection.
		if (host != null && dir != null)
			isOracleHomeTarget = 1;

		int isCompositeTarget = 0;
		String targetName = pg.getProperty("composite_target_name");
		String targetType = pg.getProperty("composite_target_type");
		// A composite target needs both the name and the type; with only one set, the plain query
		// is used.
		if (targetName != null && targetType != null)
			isCompositeTarget = 1;

		Vector rows = new Vector();
		// Column index 3 is the fourth row of s_columnInfoArray, "lastEvalTime", which gets its
		// own comparator.
		ColumnInfo columnInfoObj = ColumnInfo.createColumnInfo(s_columnInfoArray);
		// column 3 (last evaluation time) is sorted as a time value
		columnInfoObj.setColumnComparator(3,
				new TrackComparator(2, "lastEvalTime", bc));
		SimpleDataObjectList tobj = new SimpleDataObjectList(rows, columnInfoObj, 10, false);
		DataObject dobj = null;
		// Starting at true means that on a page that is neither composite nor an Oracle home
		// target, every row stays preselected.
		boolean isSelected = true;

		PreparedStatement hostSt = null;
		ResultSet hostRs = null;

		String query = "";


		if (isCompositeTarget != 0)
		{
			// Subquery a lists the homes affected by the patch, joined to hv, the latest violation
			// time per host for the critical patch advisory rule. Subquery c lists the Oracle
			// homes of the composite's members, each with flag 1. The outer join keeps every
			// affected home, and nvl turns a missing match into 0, so only homes inside the group
			// come back preselected. Placeholders 7 and 8 take the composite name and type.
			query = "select a.host_name, a.home_location, a.home_location_display, a.patch_type, a.last_date, nvl(c.selectFlag, 0) " +
					"as selectFlag " +
					"from " +
					"(select unique ahp.host_name as host_name, ahp.home_location as home_location, " +
					"ahp.home_location_display as home_location_display, " +
					"case when p.patch_type = 'Patchset' then null when ahp.prereq_release is not null " +
					"then r.release_name else null end  as patch_type, hv.last_date as last_date, " +
					"hv.target_guid as host_guid " +
					"from mgmt_targets t, mgmt_bug_adv_home_patch ahp, mgmt_bug_available_patch p, " +
					"mgmt_bug_patch_platform pp, " +
					"mgmt_aru_releases r, " +
					"(select v.target_guid, max(vr.last_date) " +
					"as last_date from mgmt_policy_rule p, mgmt_policy_violations v, " +
					"mgmt_policy_violation_rows vr " +
					"where p.author = 'Oracle' and p.target_type = 'host' and " +
					"p.category = 'Configuration' and " +
					"p.rule_name = 'Critical Patch Advisories for Oracle Homes' and " +
					"p.rule_id = v.rule_id and " +
					"v.violation_id = vr.violation_id group by v.target_guid) " + 
					"hv " +
					"where " +
					"p.ap_guid = pp.ap_guid and " +
					"p.patch_id = ? and " +
					"pp.platform_id = ? and " +
					"p.product_id = ? and " +
					"p.release_id = ? and " +
					"p.language_id = ? and " +
					"p.patch_type = ? and " +
					"ahp.patch_guid = pp.patch_guid and " +
					"ahp.host_name = t.target_name and " +
					"hv.target_guid = t.target_guid and " +
					"r.release_id = p.release_id) a, " +
					"(select unique h.target_guid as target_guid, h.host_name as host_name, p.property_value as home_location, " +
					"1 as selectFlag " +
					"from mgmt_targets t, mgmt_targets h, mgmt_target_properties p, " +
					"mgmt$group_flat_memberships m where " +
					"m.composite_target_name = ? and " +
					"m.composite_target_type = ? and " +
					"m.member_target_guid = t.target_guid and " +
					"t.host_name = h.target_name and " +
					"h.target_type = 'host'and " +
					"p.target_guid = t.target_guid and " +
					"p.property_name = 'OracleHome') c " +
					"where a.host_name = c.host_name(+) and " +
					"a.home_location = c.home_location(+)";
	

		}
		else
		{                                  		             
			// Same affected-homes logic without the group join, giving five columns. The fourth
			// column is null for a Patchset or when there is no prerequisite release, and
			// otherwise holds the release name. Hosts with no row in hv are dropped by the inner
			// join.
			query = "select unique ahp.host_name, "+
					" ahp.home_location, ahp.home_location_display, "+
					"case when p.patch_type = 'Patchset' then null when ahp.prereq_release is not null then r.release_name else null end, hv.last_date "+
					"from mgmt_targets t, mgmt_bug_adv_home_patch ahp, mgmt_bug_available_patch p, "+
					"mgmt_bug_patch_platform pp, "+
					"mgmt_aru_releases r, "+
					"(select v.target_guid, max(vr.last_date) as last_date "+
					"from mgmt_policy_rule p, mgmt_policy_violations v, mgmt_policy_violation_rows vr "+
					"where p.author = 'Oracle' and p.target_type = 'host' and "+
					"p.category = 'Configuration' and "+
					"p.rule_name = 'Critical Patch Advisories for Oracle Homes' and "+
					"p.rule_id = v.rule_id and v.violation_id = vr.violation_id group by v.target_guid) hv "+
					"where "+
					"p.ap_guid = pp.ap_guid and "+
					"p.patch_id = ? and "+
					"pp.platform_id = ? and "+
					"p.product_id = ? and "+
					"p.release_id = ? and "+
					"p.language_id = ? and " +
					"p.patch_type = ? and " +
					"ahp.patch_guid = pp.patch_guid and "+
					"ahp.host_name = t.target_name and "+
					"hv.target_guid = t.target_guid and "+
					"r.release_id = p.release_id ";
		}

		try
		{
			hostSt = conn.prepareStatement(query);
			// The bind order matches the placeholders shared by both queries: patch, platform,
			// product, release, language, then patch type.
			hostSt.setLong(1, bugNo);
			hostSt.setLong(2, platform);
			hostSt.setLong(3, product);
			hostSt.setLong(4, release);
			hostSt.setLong(5, language);
			hostSt.setString(6, patchType);

			if (isCompositeTarget != 0)
			{
				hostSt.setString(7, targetName);
				hostSt.setString(8, targetType);
			}
			
			hostRs = hostSt.executeQuery();

			while(hostRs != null && hostRs.next())
			{
				String host_name = hostRs.getString(1);
				String homeLocation = hostRs.getString(2);
				String homeLocationForDisplay = hostRs.getString(3);
				String preReqs = hostRs.getString(4);

				// A null prerequisite becomes an empty string so the column always holds text.
				if (preReqs == null) 
				{             
					preReqs = ""; 
				}

				String lastEvalTime = hostRs.getString(5);

				if (isCompositeTarget != 0)
					isSelected = hostRs.getBoolean(6);
				else
				{
					if (isOracleHomeTarget != 0)
						isSelected = (host.equals(host_name)) && (dir.equals(homeLocation));
				}

				Hashtable colText = new Hashtable();

				String locDestValue = "";
				String hostDestValue = "";

				colText.put("locHome", homeLocationForDisplay);
				colText.put("host", host_name);
				colText.put ("location", homeLocation);
				colText.put("preReqs", preReqs);
				// The raw last_date string is first converted by Formatter.toShortDateShortTime,
				// then formatted for the user's locale.
				colText.put("lastEvalTime", NLSUtil.getFormattedDate(bc, Formatter.toShortDateShortTime(bc,lastEvalTime)));

                                // IS_SELECTED is the key the selection state is carried under; it
                                // is present only for selected rows.
                                if (isSelected)
                                    colText.put("IS_SELECTED", "true");
                                else
                                    colText.remove("IS_SELECTED");


				// The home page link is built with the host name and type "host" together with the
				// raw home location, not the display form.
				String homeTargetName = host_name;
				String homeTargetType = "host";

				// Get home page URL for the particular target
				locDestValue = SnapshotUrls.getOracleHomePageURL(bc, homeTargetName, homeTargetType, null, null, homeLocation);

				if(locDestValue != null)
				{
					colText.put("locDest", locDestValue);
				}

				// Get home page URL for host target
				hostDestValue = BajaUtil.getContextPath(bc,
						new StringBuffer().append("console/monitoring/hostOverview$type=host$target=").
						append(host_name).
						append("?event=doLoad").
						toString());
				if(locDestValue != null)
				{
					colText.put("hostDest", hostDestValue);
				}

				// Each row's Hashtable becomes one keyed item in the table's backing list.
				dobj = new KeyedDisplayItem(colText);
				tobj.addItem(dobj);

			}
		}
		finally
		{
			// The statement and result set are closed in finally even when binding or reading
			// fails; the session connection itself stays open.
			JDBCUtil.close(hostSt, hostRs);
		}

		// Multiple selection and the "affectedHomes_multiSel" name must be set for the table to
		// render checkboxes that the apply handler's selection count can read.
		tobj.setMultipleSelectOptionEnabled (true);
		tobj.setTableName ("affectedHomes_multiSel");

		return tobj;
	}

}
