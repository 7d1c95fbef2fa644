// Stand-in for the repository's PL/SQL package MGMT_ECM_POLICY: the policy violations of
// mgmt_policy_violations, their rows and values (eml.ecm.policy); the critical patches' page
// (cpf_page_info, a table function of the repository stand-in's SQL, an H2 alias of repository.sql).
package plsql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class mgmt_ecm_policy
{
	/** Drops the violations of the rules that are disabled, with their rows and values. */
	public static void policy_rule_violation_deletion(Call c) throws SQLException
	{
		String disabled = "SELECT v.violation_id FROM mgmt_policy_violations v, mgmt_policy_rule r "
			+ "WHERE v.rule_id = r.rule_id AND r.disabled_flag = 'Y'";
		c.update("DELETE FROM mgmt_policy_violation_values WHERE row_id IN "
			+ "(SELECT row_id FROM mgmt_policy_violation_rows WHERE violation_id IN (" + disabled + "))");
		c.update("DELETE FROM mgmt_policy_violation_rows WHERE violation_id IN (" + disabled + ")");
		c.update("DELETE FROM mgmt_policy_violations WHERE violation_id IN (" + disabled + ")");
	}

	/** An advisory of a patch's homes: its name or URL, comma separated, by advisory name. */
	private static String advisories(String column)
	{
		return "(SELECT LISTAGG(a." + column + ", ',') WITHIN GROUP (ORDER BY a.advisory_name) FROM mgmt_bug_advisory a "
			+ "WHERE a.advisory_name IN (SELECT arv.column_value FROM mgmt_bug_adv_home_patch h, mgmt_policy_violation_values arv, "
			+ "mgmt_policy_violation_values hrv, mgmt_policy_violation_values orv WHERE h.patch_guid = pp.patch_guid "
			+ "AND arv.column_name = 'ADVISORY_NAME' AND hrv.row_id = arv.row_id AND hrv.column_name = 'HOME_LOCATION' "
			+ "AND hrv.column_value = h.home_location AND orv.row_id = arv.row_id AND orv.column_name = 'HOST_NAME' "
			+ "AND orv.column_value = h.host_name))";
	}

	/**
	 * The patches that fix a critical patch advisory violated in a home: each with its product,
	 * release, platform, the advisories and their URLs (comma separated) and the number of homes.
	 */
	public static ResultSet cpf_page_info(Connection conn) throws SQLException
	{
		return conn.createStatement().executeQuery("SELECT * FROM (SELECT p.patch_id, pp.patch_guid, p.patch_type, "
			+ "pr.product_name, r.release_name, pl.platform_name, " + advisories("advisory_name") + " alerts, " + advisories("url")
			+ " urls, (SELECT COUNT(*) FROM mgmt_bug_adv_home_patch h WHERE h.patch_guid = pp.patch_guid) home_count "
			+ "FROM mgmt_bug_available_patch p JOIN mgmt_bug_patch_platform pp ON pp.ap_guid = p.ap_guid "
			+ "LEFT JOIN mgmt_aru_products pr ON pr.product_id = p.product_id LEFT JOIN mgmt_aru_releases r ON r.release_id = p.release_id "
			+ "LEFT JOIN mgmt_aru_platforms pl ON pl.platform_id = pp.platform_id) WHERE alerts IS NOT NULL");
	}
}
