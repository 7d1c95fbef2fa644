package oracle.sysman.eml.mntr.metrics;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/** A target's availability over the last day and week, over HTTP after a login. */
public class AvailabilityPagesTest
{
	@Test
	public void availabilityOfATargetDownSinceYesterdayAndOfOneUp() throws Exception
	{
		ConsolePages.sql(
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('AB01'), 'avhost1', 'host'), (HEXTORAW('AB02'), 'avhost2', 'host')",
			"INSERT INTO mgmt_current_availability VALUES (HEXTORAW('AB01'), 0, SYSDATE - 1), (HEXTORAW('AB02'), 1, SYSDATE - 3)",
			"INSERT INTO mgmt_availability VALUES (HEXTORAW('AB01'), SYSDATE - 4, SYSDATE - 1, 1), (HEXTORAW('AB01'), SYSDATE - 1, NULL, 0), "
				+ "(HEXTORAW('AB02'), SYSDATE - 3, NULL, 1)");
		ConsoleBrowser b = ConsoleBrowser.login();
		String down = ConsoleBrowser.text(b.get("monitoring/availOverview$target=avhost1$type=host$pageType=byDay"));
		assertTrue(down, down.contains("Down since") && down.matches(".*Currently open \\S+ \\S+ 1440 Down.*") && down.contains(" 0%"));
		String week = ConsoleBrowser.text(b.get("monitoring/availOverview$target=avhost1$type=host$pageType=byWeek"));
		assertTrue(week, week.contains(" 75%"));
		String up = ConsoleBrowser.text(b.get("monitoring/availOverview$target=avhost2$type=host$pageType=byWeek"));
		assertTrue(up, up.contains("Up since") && up.contains(" 100%"));
		// a page without its required period is refused
		b.get("monitoring/availOverview$target=avhost2$type=host");
		assertTrue(b.status + "", b.status != 200 || !ConsoleBrowser.text(b.get("monitoring/availOverview$target=avhost2$type=host")).contains("Up since"));
	}

	@Test
	public void aGroupsMembersByTheirCurrentAvailability() throws Exception
	{
		ConsolePages.sql(
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('AC01'), 'avhost3', 'host'), (HEXTORAW('AC02'), 'avhost4', 'host')",
			"INSERT INTO mgmt_target_memberships VALUES (HEXTORAW('AC00'), 'avgroup', 'composite', HEXTORAW('AC01'), 'avhost3', 'host'), "
				+ "(HEXTORAW('AC00'), 'avgroup', 'composite', HEXTORAW('AC02'), 'avhost4', 'host')",
			"INSERT INTO mgmt_current_availability VALUES (HEXTORAW('AC01'), 0, SYSDATE - 1), (HEXTORAW('AC02'), 1, SYSDATE - 2)");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = "monitoring/availCurrent$target=avgroup$type=composite$recursive=false";
		String all = ConsoleBrowser.text(b.get(page));
		assertTrue(all, all.contains("avhost3") && all.contains("avhost4"));
		String down = ConsoleBrowser.text(b.get(page + "$curStatus=0"));
		assertTrue(down, down.contains("Down") && down.contains("avhost3") && !down.contains("avhost4"));
	}
}
