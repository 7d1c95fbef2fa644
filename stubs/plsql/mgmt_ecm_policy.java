// Stand-in for the repository's PL/SQL package MGMT_ECM_POLICY: the policy violations of
// mgmt_policy_violations, their rows and values (eml.ecm.policy).
package plsql;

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
}
