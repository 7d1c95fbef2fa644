/*
 * Holds the SQL text behind the critical patch advisory pages as public constants, plus one helper
 * that looks up a patch's identifiers from its GUID. Most queries share one filter: violations of
 * the Oracle-authored host Configuration rule 'Critical Patch Advisories for Oracle Homes',
 * skipping rows whose ignored_flag is 'Y' (nvl turns a null flag into 'N', so null rows are kept).
 * Each violation row's values are read from mgmt_policy_violation_values by column_name:
 * ADVISORY_NAME, HOME_LOCATION and HOST_NAME. The ByGroup variants add a subquery over
 * mgmt$group_flat_memberships that maps each member target to its host and its OracleHome
 * property, bound by group name then group type. Callers prepare these strings themselves and must
 * bind values in placeholder order. The map from getPatchParams holds the same six values, in the
 * same order, as the first six placeholders of the impacted-homes queries.
 */
package oracle.sysman.eml.ecm.patch.critical;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Purpose: Container for SQL for PatchAdvisory classes
 *
 */
public class PatchAdvisorySql
{
  /**
   * Size limits for the four advisory columns that advisoriesSql and advisoriesSqlByGroup select:
   * name, url, impact and abstract. The abstract gets 1024, eight times the 128 allowed for
   * display name or impact.
   */
  public static final int MAX_DISPLAYNAME_SIZE = 128;
  public static final int MAX_URL_SIZE = 256;
  public static final int MAX_IMPACT_SIZE = 128;
  public static final int MAX_ABSTRACT_SIZE = 1024;

  /**
   * Size limits for the patch-list columns. Identifier and list limits are 1024 each, while the
   * product, release and platform names are kept much shorter (50, 30 and 40), so a list of ids
   * may be far longer than any single name.
   */
  public static final int MAX_PATCHESLIST_SIZE = 1024;
  public static final int MAX_PRODID_SIZE = 1024;
  public static final int MAX_PRODNAME_SIZE = 50;
  public static final int MAX_RELID_SIZE = 1024;
  public static final int MAX_RELNAME_SIZE = 30;
  public static final int MAX_PLATID_SIZE = 1024;
  public static final int MAX_PLATNAME_SIZE = 40;
  public static final int MAX_PATCH_TYPE_SIZE = 32;
  public static final int MAX_PATCH_GUID_SIZE = 1024;

  /**
   * Limits for advisory-name lists and their URL lists; the URL list gets 4000, twice the 2000
   * allowed for the names.
   */
  public static final int MAX_ADVISORYLIST_SIZE = 2000;
  public static final int MAX_ADVISORYURLLIST_SIZE = 4000;

  /**
   * Advisories for all groups.
   *
   */
  public static final String advisoriesSql = "select unique a.advisory_name, a.url, a.impact, a.abstract from "
                                           + "mgmt_bug_advisory a, "
                                           + "(select unique rv.column_value from "
                                           + "mgmt_policy_rule p, mgmt_policy_violations v, mgmt_policy_violation_rows r, mgmt_policy_violation_values rv, mgmt_targets t where "
                                           + "p.author = 'Oracle' and p.target_type = 'host' and p.category = 'Configuration' and "
                                           + "p.rule_name = 'Critical Patch Advisories for Oracle Homes' and p.rule_id = v.rule_id and "
                                           + "v.violation_id = r.violation_id and nvl(r.ignored_flag,'N') <> 'Y' and r.row_Id = rv.row_id and rv.column_name = 'ADVISORY_NAME' and t.target_guid = v.target_guid "
                                           + ") rv where a.advisory_name = rv.column_value ";

  /**
   * Advisories for a particular group.
   *
   */
  public static final String advisoriesSqlByGroup = "select a.advisory_name, a.url, a.impact, a.abstract from "
                                           + "mgmt_bug_advisory a, "
                                           + "(select unique arv.column_value as unique_advs from "
                                           + "mgmt_policy_rule p, "
                                           + "mgmt_policy_violations v, "
                                           + "mgmt_policy_violation_rows r, "
                                           + "mgmt_policy_violation_values arv, "
                                           + "mgmt_policy_violation_values hrv, "
                                           + "mgmt_policy_violation_values orv, "
                                           + "(select unique h.target_guid as host_guid, h.host_name as host_name, p.property_value as home_location from "
                                           + "mgmt_targets t, mgmt_targets h, mgmt_target_properties p, mgmt$group_flat_memberships m where "
                                           + "m.composite_target_name = ? and m.composite_target_type = ? and "
                                           + "m.member_target_guid = t.target_guid and t.host_name = h.target_name and "
                                           + "h.target_type = 'host' and p.target_guid = t.target_guid and p.property_name  = 'OracleHome'"
                                           + ") t where "
                                           + "p.author = 'Oracle' and p.target_type = 'host' and p.category = 'Configuration' and "
                                           + "p.rule_name = 'Critical Patch Advisories for Oracle Homes' and p.rule_id = v.rule_id and "
                                           + "v.target_guid = t.host_guid and "                                           
                                           + "v.violation_id = r.violation_id and nvl(r.ignored_flag,'N') <> 'Y' and r.row_Id = arv.row_id and arv.column_name = 'ADVISORY_NAME' and "
                                           + "r.row_Id = hrv.row_id and hrv.column_name = 'HOME_LOCATION' and "
                                           + "hrv.column_value = t.home_location and "
                                           + "r.row_Id = orv.row_id and orv.column_name = 'HOST_NAME' and "
                                           + "orv.column_value = t.host_name"
                                           + ") rv where a.advisory_name = rv.unique_advs";

  /**
   * For the critical advisory list page
   *
   */
  public static final String patchesSql = "select patch_id, patch_guid, patch_type, "
                                        + "product_name, release_name, platform_name, "
                                        + "alerts, urls, home_count "
                                        + "from TABLE( MGMT_ECM_POLICY.CPF_PAGE_INFO )";
  // Same list restricted to a particular group.
  public static final String patchesSqlByGroup = "select patch_id, patch_guid, patch_type, "
                                        + "product_name, release_name, platform_name, "
                                        + "alerts, urls, home_count "
                                        + "from TABLE( CAST ( MGMT_ECM_POLICY.CPF_PAGE_INFO_FILTER_BY_GROUP(?, ?) AS MGMT_BUG_PATCH_ADVISORIES_LIST) )";

  /**
   * Alert Details
   *
   */
  public static final String getAllImpactedHomes = "select unique ahp.host_name, "
                                                 + " ahp.home_location, ahp.home_location_display, "
                                                 + "case "
                                                 + "when p.patch_type = 'Patchset' then null "
                                                 + "when ahp.prereq_release is not null then r.release_name "
                                                 + "else null "
                                                 + "end, "
                                                 + "hv.last_date "
                                                 + "from mgmt_targets t, mgmt_bug_adv_home_patch ahp, mgmt_bug_available_patch p, "
                                                 + "mgmt_bug_patch_platform pp, mgmt_aru_releases r, "
                                                 + "(select v.target_guid, max(vr.last_date) as last_date from "
                                                 + "mgmt_policy_rule p, mgmt_policy_violations v, mgmt_policy_violation_rows vr where "
                                                 + "p.author = 'Oracle' and p.target_type = 'host' and p.category = 'Configuration' and "
                                                 + "p.rule_name = 'Critical Patch Advisories for Oracle Homes' and p.rule_id = v.rule_id and "
                                                 + "v.violation_id = vr.violation_id group by v.target_guid) hv where p.ap_guid = pp.ap_guid and "
                                                 + "p.patch_id = ? and pp.platform_id = ? and p.product_id = ? and p.release_id = ? "
                                                 + "and p.language_id = ? and p.patch_type = ? and "
                                                 + "ahp.patch_guid = pp.patch_guid and ahp.host_name = t.target_name and "
                                                 + "hv.target_guid = t.target_guid and "
                                                 + "r.release_id = p.release_id ";

    /**
     * Bind order: patch_id, platform_id, product_id, release_id, language_id and patch_type for
     * subquery a, then group name and group type for subquery c. The (+) outer join keeps every
     * impacted home from a even when c has no match, and nvl turns that missing match into 0. For
     * example, a home on a host outside the group comes back with selectFlag 0, and a home whose
     * host name and OracleHome property both match a group member comes back with 1. The fourth
     * column reuses the alias patch_type but holds a release name or null, never the patch type.
     */
    public static final String getAllImpactedHomesByGroup = "select a.host_name, a.home_location, a.home_location_display, "
                                                          + "a.patch_type, a.last_date, nvl(c.selectFlag, 0) as selectFlag "
                                                          + "from (select unique ahp.host_name as host_name, ahp.home_location as home_location, "
                                                          + "ahp.home_location_display as home_location_display, "
                                                          + "case "
                                                          + "when p.patch_type = 'Patchset' then null "
                                                          + "when ahp.prereq_release is not null then r.release_name "
                                                          + "else null "
                                                          + "end  as patch_type, "
                                                          + "hv.last_date as last_date, hv.target_guid as host_guid "
                                                          + "from mgmt_targets t, mgmt_bug_adv_home_patch ahp, mgmt_bug_available_patch p, "
                                                          + "mgmt_bug_patch_platform pp, mgmt_aru_releases r, "
                                                          + "(select v.target_guid, max(vr.last_date) as last_date from "
                                                          + "mgmt_policy_rule p, mgmt_policy_violations v, mgmt_policy_violation_rows vr where "
                                                          + "p.author = 'Oracle' and p.target_type = 'host' and p.category = 'Configuration' and "
                                                          + "p.rule_name = 'Critical Patch Advisories for Oracle Homes' and p.rule_id = v.rule_id and "
                                                          + "v.violation_id = vr.violation_id group by v.target_guid) hv where p.ap_guid = pp.ap_guid and "
                                                          + "p.patch_id = ? and pp.platform_id = ? and p.product_id = ? and p.release_id = ? "
                                                          + "and p.language_id = ? and p.patch_type = ? and "
                                                          + "ahp.patch_guid = pp.patch_guid and ahp.host_name = t.target_name and "
                                                          + "hv.target_guid = t.target_guid and "
                                                          + "r.release_id = p.release_id) a, "
                                                          + "(select unique h.target_guid as target_guid, h.host_name as host_name, "
                                                          + "p.property_value as home_location, 1 as selectFlag from "
                                                          + "mgmt_targets t, mgmt_targets h, mgmt_target_properties p, mgmt$group_flat_memberships m "
                                                          + "where m.composite_target_name = ? and m.composite_target_type = ? "
                                                          + "and m.member_target_guid = t.target_guid and t.host_name = h.target_name "
                                                          + "and h.target_type = 'host'and p.target_guid = t.target_guid "
                                                          + "and p.property_name = 'OracleHome') c "
                                                          + "where a.host_name = c.host_name(+) and a.home_location = c.home_location(+)";
  /**
   * Homes Page
   *
   */
  public static final String countQuery = "select count(unique arv.column_value) as unique_violated_advs_count, "
                                        + "count(unique orv.column_value ||  hrv.column_value) as violated_advs_by_home_count from "
                                        + "mgmt_policy_rule p, mgmt_policy_violations v, mgmt_policy_violation_rows r, "
                                        + "mgmt_policy_violation_values arv, mgmt_policy_violation_values hrv, "
                                        + "mgmt_policy_violation_values orv, "
                                        + "mgmt_targets t where "
                                        + "p.author = 'Oracle' and p.target_type = 'host' and p.category = 'Configuration' and "
                                        + "p.rule_name = 'Critical Patch Advisories for Oracle Homes' and p.rule_id = v.rule_id and "
                                        + "v.violation_id = r.violation_id and nvl(r.ignored_flag,'N') <> 'Y' and r.row_Id = arv.row_id and arv.column_name = "
                                        + "'ADVISORY_NAME' and "
                                        + "r.row_Id = hrv.row_id and hrv.column_name = 'HOME_LOCATION' and "
                                        + "r.row_Id = orv.row_id and orv.column_name = 'HOST_NAME' and "
                                        + "t.target_guid = v.target_guid";

  /**
   * Bind host name first, then home location. Because both the HOST_NAME and HOME_LOCATION values
   * are fixed by the binds, the concatenation orv || hrv has only one possible value, so
   * violated_advs_by_home_count is 1 when any unignored row matches and 0 otherwise. The first
   * count is the number of distinct advisories against that one home.
   */
  public static final String countQueryByHostHome = "select count(unique arv.column_value) as unique_violated_advs_count, "
                                        + "count(unique orv.column_value ||  hrv.column_value) as violated_advs_by_home_count from "
                                        + "mgmt_policy_rule p, mgmt_policy_violations v, mgmt_policy_violation_rows r, "
                                        + "mgmt_policy_violation_values arv, mgmt_policy_violation_values hrv, "
                                        + "mgmt_policy_violation_values orv, "
                                        + "mgmt_targets t where "
                                        + "p.author = 'Oracle' and p.target_type = 'host' and p.category = 'Configuration' and "
                                        + "p.rule_name = 'Critical Patch Advisories for Oracle Homes' and p.rule_id = v.rule_id and "
                                        + "v.violation_id = r.violation_id and nvl(r.ignored_flag,'N') <> 'Y' and r.row_Id = arv.row_id and arv.column_name = "
                                        + "'ADVISORY_NAME' and "
                                        + "r.row_Id = hrv.row_id and hrv.column_name = 'HOME_LOCATION' and "
                                        + "r.row_Id = orv.row_id and orv.column_name = 'HOST_NAME' and "
                                        + "t.target_guid = v.target_guid and orv.column_value = ? and "
                                        + "hrv.column_value = ? ";


  // Same counts restricted to a particular group.
  public static final String countQueryByGroup = "select count(unique arv.column_value) as unique_violated_advs_count, "
                                        + "count(unique orv.column_value ||  hrv.column_value) as violated_advs_by_home_count from "
                                        + "mgmt_policy_rule p, mgmt_policy_violations v, mgmt_policy_violation_rows r, "
                                        + "mgmt_policy_violation_values arv, mgmt_policy_violation_values hrv, "
                                        + "mgmt_policy_violation_values orv, "
                                        + "(select unique h.target_guid as host_guid, h.host_name as host_name, p.property_value as home_location from "
                                        + "mgmt_targets t, mgmt_targets h, mgmt_target_properties p, mgmt$group_flat_memberships m where "
                                        + "m.composite_target_name = ? and m.composite_target_type = ? and "
                                        + "m.member_target_guid = t.target_guid and t.host_name = h.target_name and "
                                        + "h.target_type = 'host' and p.target_guid = t.target_guid and p.property_name = 'OracleHome'"
                                        + ") t where "
                                        + "p.author = 'Oracle' and p.target_type = 'host' and p.category = 'Configuration' and "
                                        + "p.rule_name = 'Critical Patch Advisories for Oracle Homes' and p.rule_id = v.rule_id and "
                                        + "v.target_guid = t.host_guid and "
                                        + "v.violation_id = r.violation_id and nvl(r.ignored_flag,'N') <> 'Y' and r.row_Id = arv.row_id and arv.column_name = "
                                        + "'ADVISORY_NAME' and "
                                        + "r.row_Id = hrv.row_id and hrv.column_name = 'HOME_LOCATION' and "
                                        + "hrv.column_value = t.home_location and "
                                        + "r.row_Id = orv.row_id and orv.column_name = 'HOST_NAME' and "
                                        + "orv.column_value = t.host_name ";

  /**
   * Bind the host target name, then the home location. The select list starts with the constant 1,
   * and rownum = 1 stops at the first match, so the result is either one row or none. A row also
   * needs its HOST_NAME value to equal the host's own target name, so a violation whose recorded
   * host name differs from the target it was raised on is not counted.
   */
  public static final String hasCriticalPatchAdvisory = "select 1 , t.target_name, hrv.column_value from "
                                        + "mgmt_policy_rule p, "
                                        + "mgmt_policy_violations v, "
                                        + "mgmt_policy_violation_rows r, "
                                        + "mgmt_policy_violation_values hrv, "
                                        + "mgmt_policy_violation_values orv, "
                                        + "mgmt_targets t where "
                                        + "p.author = 'Oracle' and p.target_type = 'host' and p.category = 'Configuration' and "
                                        + "p.rule_name = 'Critical Patch Advisories for Oracle Homes' and p.rule_id = v.rule_id and "
                                        + "t.target_name = ? and t.target_type = 'host' and v.target_guid = t.target_guid and "
                                        + "v.violation_id = r.violation_id and nvl(r.ignored_flag,'N') <> 'Y' and r.row_Id = hrv.row_id "
                                        + "and hrv.column_name = 'HOME_LOCATION' and hrv.column_value = ? and "
                                        + "r.row_Id = orv.row_id and orv.column_name = 'HOST_NAME' and orv.column_value = t.target_name and rownum = 1";

  // query check for the same home
  public static final String criticalPatchAdvisoryCount = "select count(*) from mgmt_policy_rule p, mgmt_policy_violations v, mgmt_policy_violation_rows r, "
                                        + "mgmt_policy_violation_values hrv, mgmt_policy_violation_values orv, mgmt_targets t "
                                        + "where p.author = 'Oracle' and p.target_type = 'host' and p.category = 'Configuration' and "
                                        + "p.rule_name = 'Critical Patch Advisories for Oracle Homes' and p.rule_id = v.rule_id and "
                                        + "t.target_name = ? and t.target_type = 'host' and v.target_guid = t.target_guid and "
                                        + "v.violation_id = r.violation_id and nvl(r.ignored_flag,'N') <> 'Y' and r.row_Id = hrv.row_id "
                                        + "and hrv.column_name = 'HOME_LOCATION' and "
                                        + "r.row_Id = orv.row_id and orv.column_name = 'HOST_NAME' and orv.column_value = t.target_name and "
                                        + "hrv.column_value = ?";

  // patch identifiers for a given patch GUID
  public static final String getPatchInfoGivenGuid = "select ap.patch_id, pp.platform_id, ap.product_id, ap.release_id, ap.language_id, ap.patch_type "
                                                     + "from mgmt_bug_patch_platform pp, mgmt_bug_available_patch ap "
                                                     + "where pp.patch_guid = ? and pp.ap_guid = ap.ap_guid";

  /**
   * Finds jobs of type RefreshFromMetalink whose execution summary has status 5 and a
   * scheduled_time within the last three days; Oracle date arithmetic counts in days, so sysdate -
   * 3 is exactly 72 hours back. A job scheduled four days ago, or one with a null scheduled_time,
   * gives no row.
   */
  public static final String ARUCurrentJob = "select j.job_name from mgmt_job j, mgmt_job_exec_summary s where "
                                       + "s.job_id=j.job_id "
                                       + "and j.job_type = 'RefreshFromMetalink'"
                                       + " and s.status = 5 and s.scheduled_time IS not null and s.scheduled_time >= (sysdate - 3)";

  /**
   * Lists every RefreshFromMetalink job name with no status or time filter, unlike ARUCurrentJob.
   * The comment inside the SQL is an Oracle optimizer hint that asks for the named index on
   * mgmt_job; it does not change which rows come back.
   */
  public static final String ARUStaleJob = "select /*+ INDEX(MGMT_JOB MGMT_JOB_IDX02) */ j.job_name from mgmt_job j "
                                       + "where j.job_type = 'RefreshFromMetalink' ";
  
  /**
   * Runs getPatchInfoGivenGuid for one patch GUID on the caller's connection and returns a raw
   * HashMap with six String entries: patchType, bugNo, language, platform, patchProduct and
   * patchRelease. If no row matches, the map still holds all six keys with the defaults "Patch"
   * and "0". The statement and result set are closed here, but the connection stays open and
   * belongs to the caller. A SQLException from prepare, execute or a getter is thrown out of the
   * method, and no map is returned.
   */
  public static HashMap getPatchParams(Connection conn, String patchGuid) throws SQLException {
	    // Every numeric value starts at 0 so that an unknown GUID still gives well-formed entries;
	    // for example, a GUID with no matching platform row yields bugNo "0".
	    int                       bugNo             = 0;
	    int                       patchPlatform     = 0;
	    int                      patchProduct      = 0;
	    int                       patchRelease      = 0;
	    int                       patchLanguage     = 0;
	    // The default used when the GUID has no row; a row that is found replaces it, even with
	    // null.
	    String                    patchType         = "Patch";
		// Filled only after the try block finishes, so a caller never gets a map built from a
		// partly read row.
		HashMap params = new HashMap();
		PreparedStatement   getPatchInfoStmt   = null;
		ResultSet            getPatchInfoResult = null;
		try {
	    // The query joins mgmt_bug_patch_platform to mgmt_bug_available_patch on ap_guid, so the
	    // GUID must be present in the platform table for any data to come back.
	    getPatchInfoStmt = conn.prepareStatement(PatchAdvisorySql.getPatchInfoGivenGuid);
		getPatchInfoStmt.setString(1, patchGuid);
		getPatchInfoResult = getPatchInfoStmt.executeQuery();
		// Only the first row is read. The query has no ORDER BY, so if a GUID ever maps to several
		// rows, which of them is used is not fixed and the rest are ignored.
		if (getPatchInfoResult.next()) {
			// Column 1 is ap.patch_id, stored under the key bugNo. By the JDBC contract getInt
			// returns 0 for SQL NULL, so a null id looks the same as a missing row.
			bugNo = getPatchInfoResult.getInt(1);
			patchPlatform = getPatchInfoResult.getInt(2);
			patchProduct = getPatchInfoResult.getInt(3);
			patchRelease = getPatchInfoResult.getInt(4);
			patchLanguage = getPatchInfoResult.getInt(5);
			// getString returns null for SQL NULL, which would replace the "Patch" default;
			// HashMap accepts a null value, so a caller could read patchType back as null.
			patchType = getPatchInfoResult.getString(6);
		}
		} finally {
			// Being in finally, this runs after a normal read and after any exception, so both
			// JDBC objects are handed to JDBCUtil.close on every path; the connection is not
			// passed in and stays open.
			JDBCUtil.close(getPatchInfoStmt, getPatchInfoResult);
		}

	    // Every value is stored as a String, and the numbers go through Integer.toString, for
	    // example platform 226 becomes "226". Callers must parse them back to int before binding
	    // them to the integer placeholders of the impacted-homes queries.
	    params.put("patchType", patchType);
	    // The key bugNo holds the patch_id column, not a separate bug number column.
	    params.put("bugNo", Integer.toString(bugNo));
	    params.put("language", Integer.toString(patchLanguage));
	    params.put("platform", Integer.toString(patchPlatform));
	    params.put("patchProduct", Integer.toString(patchProduct));
	    params.put("patchRelease", Integer.toString(patchRelease));
		
		// Returned as a raw HashMap, so callers cast each value to String themselves; every key is
		// present on every path that reaches this return.
		return params;
  }
  
}
