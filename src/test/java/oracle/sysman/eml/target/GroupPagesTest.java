package oracle.sysman.eml.target;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/** A group's pages over HTTP: its home, its members, a host group's overview and its members' availability. */
public class GroupPagesTest
{
	@Test
	public void groupHomeMembersAndAvailability() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, is_group) VALUES (HEXTORAW('7D01'), 'grphost1', 'host', 0),"
			+ " (HEXTORAW('7D02'), 'grphost2', 'host', 0), (HEXTORAW('7D03'), 'grphosts', 'host_group', 1),"
			+ " (HEXTORAW('7D04'), 'grpsys', 'composite', 1);\n"
			+ "INSERT INTO mgmt_target_memberships VALUES (HEXTORAW('7D03'), 'grphosts', 'host_group', HEXTORAW('7D01'), 'grphost1', 'host'),"
			+ " (HEXTORAW('7D03'), 'grphosts', 'host_group', HEXTORAW('7D02'), 'grphost2', 'host'),"
			+ " (HEXTORAW('7D04'), 'grpsys', 'composite', HEXTORAW('7D01'), 'grphost1', 'host'),"
			+ " (HEXTORAW('7D04'), 'grpsys', 'composite', HEXTORAW('7D02'), 'grphost2', 'host');\n"
			+ "INSERT INTO mgmt_current_availability VALUES (HEXTORAW('7D01'), 1, SYSDATE - 1), (HEXTORAW('7D02'), 0, SYSDATE - 1);\n"
			+ "INSERT INTO mgmt_availability VALUES (HEXTORAW('7D01'), SYSDATE - 2, NULL, 1), (HEXTORAW('7D02'), SYSDATE - 2, SYSDATE - 1.5, 1),"
			+ " (HEXTORAW('7D02'), SYSDATE - 1.5, NULL, 0)");
		ConsoleBrowser b = ConsoleBrowser.login();
		String q = "$target=grpsys$type=composite";
		String home = ConsoleBrowser.text(b.get("target/groupHomepage" + q));
		assertTrue(home, home.contains("Members 2"));
		String members = ConsoleBrowser.text(b.get("target/compTargetComponents" + q));
		assertTrue(members, members.contains("grphost1") && members.contains("grphost2"));
		String overview = ConsoleBrowser.text(b.get("monitoring/hostGroupMemberDetails$target=grphosts$type=host_group"));
		assertTrue(overview, overview.contains("grphost1") && overview.contains("grphost2"));
		String avail = ConsoleBrowser.text(b.get("target/compTargetAvailability" + q + "$pageType=byDay"));
		assertTrue(avail, avail.contains("grphost1 100%") && avail.contains("grphost2 0%"));
		// a group the repository does not know
		assertTrue(ConsoleBrowser.text(b.get("target/compTargetSummaryUI$target=nogroup$type=host_group")).contains("nogroup"));
	}

	@Test
	public void groupDefinitionAndSummaryCharts() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, is_group) VALUES (HEXTORAW('7D11'), 'chrtnode1', 'chart_node', 0),"
			+ " (HEXTORAW('7D12'), 'chrtnode2', 'chart_node', 0), (HEXTORAW('7D13'), 'chrtgrp', 'composite', 1);\n"
			+ "INSERT INTO mgmt_target_memberships VALUES (HEXTORAW('7D13'), 'chrtgrp', 'composite', HEXTORAW('7D11'), 'chrtnode1', 'chart_node'),"
			+ " (HEXTORAW('7D13'), 'chrtgrp', 'composite', HEXTORAW('7D12'), 'chrtnode2', 'chart_node');\n"
			+ "INSERT INTO mgmt_metrics (target_type, metric_name, metric_type, metric_guid, metric_column, is_for_summary, short_name, metric_label, column_label)"
			+ " VALUES ('chart_node', 'Load', 0, HEXTORAW('7D21'), 'cpu', 1, 'chrtload', 'Load', 'CPU busy');\n"
			+ "INSERT INTO mgmt_metrics_raw (target_guid, metric_guid, key_value, collection_timestamp, \"VALUE\") VALUES"
			+ " (HEXTORAW('7D11'), HEXTORAW('7D21'), ' ', SYSDATE - 0.2, 30), (HEXTORAW('7D11'), HEXTORAW('7D21'), ' ', SYSDATE - 0.1, 45),"
			+ " (HEXTORAW('7D12'), HEXTORAW('7D21'), ' ', SYSDATE - 0.2, 10), (HEXTORAW('7D12'), HEXTORAW('7D21'), ' ', SYSDATE - 0.1, 20)");
		ConsoleBrowser b = ConsoleBrowser.login();
		String def = ConsoleBrowser.text(b.get("target/compTargetDefView$target=chrtgrp$type=composite$view=true?event=preLoad"));
		assertTrue(def, def.contains("chrtnode1") && def.contains("chrtnode2") && def.contains("Load:CPU busy"));
		String charts = b.get("target/compTargetSummaryCharts$target=chrtgrp$type=composite$pageType=byDay");
		String img = ConsoleBrowser.find(charts, "<img src=\"(/em/image/emSDK/chart/EmChartBean[^\"]*)\"");
		assertTrue(charts, ConsoleBrowser.text(charts).contains("CPU busy") && img != null);
		assertTrue(b.get("http://localhost:" + ConsolePages.port() + img).contains("PNG") && b.status == 200);
		// the definition of a group the repository does not know
		assertTrue(ConsoleBrowser.text(b.get("target/compTargetDefView$target=nogroup$type=composite$view=true?event=preLoad")).contains("nogroup does not exist"));
	}

	@Test
	public void twoChartsOfAGroupEachDrawnFromItsOwnData() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, is_group) VALUES (HEXTORAW('3321'), 'twonode1', 'two_node', 0),"
			+ " (HEXTORAW('3322'), 'twogrp', 'composite', 1);\n"
			+ "INSERT INTO mgmt_target_memberships VALUES (HEXTORAW('3322'), 'twogrp', 'composite', HEXTORAW('3321'), 'twonode1', 'two_node');\n"
			+ "INSERT INTO mgmt_metrics (target_type, metric_name, metric_type, metric_guid, metric_column, is_for_summary, short_name, metric_label, column_label)"
			+ " VALUES ('two_node', 'Load', 0, HEXTORAW('3323'), 'cpu', 1, 'twocpu', 'Load', 'CPU busy'),"
			+ " ('two_node', 'Load', 0, HEXTORAW('3324'), 'mem', 1, 'twomem', 'Load', 'Memory used');\n"
			+ "INSERT INTO mgmt_metrics_raw (target_guid, metric_guid, key_value, collection_timestamp, \"VALUE\") VALUES"
			+ " (HEXTORAW('3321'), HEXTORAW('3323'), ' ', SYSDATE - 0.2, 30), (HEXTORAW('3321'), HEXTORAW('3323'), ' ', SYSDATE - 0.1, 45),"
			+ " (HEXTORAW('3321'), HEXTORAW('3324'), ' ', SYSDATE - 0.2, 80), (HEXTORAW('3321'), HEXTORAW('3324'), ' ', SYSDATE - 0.1, 60)");
		ConsoleBrowser b = ConsoleBrowser.login();
		String charts = b.get("target/compTargetSummaryCharts$target=twogrp$type=composite$pageType=byDay");
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("chartTextDescription\\$beanId=([^\"]*)\"").matcher(charts);
		assertTrue(charts, m.find());
		String first = m.group(1);
		assertTrue(charts, m.find() && !m.group(1).equals(first));
		// the images drawn (which writes their descriptions), then described
		String image = b.get("http://localhost:" + ConsolePages.port() + "/em/image/emSDK/chart/EmChartBean?beanId=" + first);
		assertTrue(b.status == 200 && !image.equals(b.get("http://localhost:" + ConsolePages.port() + "/em/image/emSDK/chart/EmChartBean?beanId=" + m.group(1))));
		String cpu = ConsoleBrowser.text(b.get("chartTextDescription$beanId=" + first));
		String mem = ConsoleBrowser.text(b.get("chartTextDescription$beanId=" + m.group(1)));
		assertTrue(cpu + " / " + mem, cpu.contains(" 45") && !cpu.contains(" 80") && mem.contains(" 80") && !mem.contains(" 45"));
	}
}
