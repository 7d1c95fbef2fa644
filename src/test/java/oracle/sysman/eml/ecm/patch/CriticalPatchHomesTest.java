package oracle.sysman.eml.ecm.patch;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.eml.ecm.patch.critical.CriticalPatch;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;

import org.junit.Test;

/**
 * The Oracle homes that a critical patch advisory's patch applies to, with the patch's names from
 * the patch site's lists.
 */
public class CriticalPatchHomesTest
{
	@Test
	public void homesOfTheAdvisorysPatchOnHostsTheRuleEvaluated() throws Exception
	{
		ConsolePages.sql(new String[] {
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('CB01'), 'cpfhost', 'host')",
			"INSERT INTO mgmt_policy_rule (rule_id, rule_name, author, target_type, category) VALUES "
				+ "(HEXTORAW('CB02'), 'Critical Patch Advisories for Oracle Homes', 'Oracle', 'host', 'Configuration')",
			"INSERT INTO mgmt_policy_violations VALUES (HEXTORAW('CB03'), HEXTORAW('CB01'), HEXTORAW('CB02'))",
			"INSERT INTO mgmt_policy_violation_rows (row_id, violation_id, last_date) VALUES (HEXTORAW('CB04'), HEXTORAW('CB03'), SYSDATE)",
			"INSERT INTO mgmt_bug_available_patch VALUES (HEXTORAW('CB05'), 4751931, 9480, 8100, 0, 'Patch')",
			"INSERT INTO mgmt_bug_patch_platform VALUES (HEXTORAW('CB05'), 46, HEXTORAW('CB06'))",
			"INSERT INTO mgmt_bug_adv_home_patch VALUES (HEXTORAW('CB06'), 'cpfhost', '/u01/db10g', '/u01/db10g (db10g)', '10.1.0.4')",
			"INSERT INTO mgmt_aru_products (product_id, product_name) VALUES (9480, 'Database')",
			"INSERT INTO mgmt_aru_releases VALUES (8100, '10.1.0.3')",
			"INSERT INTO mgmt_aru_platforms (platform_id, platform_name) VALUES (46, 'Linux x86')",
			"INSERT INTO mgmt_aru_languages VALUES (0, 'American English')" });
		RenderingContext rc = ConsolePages.page("ecm/patch/criticalPatch", new String[] { "guid", "CB06" });
		BajaContext bc = BajaRenderingContext.getBajaContext(rc);
		Page pg = BajaRenderingContext.getPage(rc);
		CriticalPatch.getMultiListOfOracleHomes(bc, pg, null);

		DataObject vars = (DataObject)CommonUtility.getSessionData(bc, "dataHandlerResult" + pg.getName());
		assertEquals("okNode", vars.selectValue(null, "node"));
		assertEquals("Database", vars.selectValue(null, "product"));
		assertEquals("10.1.0.3", vars.selectValue(null, "release"));
		assertEquals("Linux x86", vars.selectValue(null, "platform"));
		assertEquals("American English", vars.selectValue(null, "language"));
		Object homes = vars.selectValue(null, "affectedHomes_multiSel");
		assertEquals(Arrays.asList(new Object[] { "cpfhost" }), ConsolePages.rows(homes, "host"));
		assertEquals(Arrays.asList(new Object[] { "/u01/db10g" }), ConsolePages.rows(homes, "location"));
		assertEquals(Arrays.asList(new Object[] { "10.1.0.3" }), ConsolePages.rows(homes, "prereqs"));
	}
}
