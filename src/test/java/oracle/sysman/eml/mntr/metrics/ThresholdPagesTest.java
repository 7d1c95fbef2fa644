package oracle.sysman.eml.mntr.metrics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import oracle.sysman.emd.agent.StandInAgent;
import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/** A target's user-defined metrics and metric details over HTTP after a login. */
public class ThresholdPagesTest
{
	@Test
	public void aUserDefinedMetricIsSetInItsAgentsCollectionThenViewed() throws Exception
	{
		StandInAgent agent = new StandInAgent(new java.io.File("src/test/resources/agent"));
		String url = agent.start(0);
		try
		{
			ConsolePages.sql("MERGE INTO mgmt_targets (target_guid, target_name, target_type, emd_url) KEY (target_guid) VALUES (HEXTORAW('3E01'), 'myhost', 'host', '" + url + "')");
			ConsoleBrowser b = ConsoleBrowser.login();
			String launcher = "monitoring/userDefinedMetricLauncher$target=myhost$type=host$mode=create$restricted=false";
			assertTrue(b.get(launcher).contains("name=\"version40\" value=\"false\""));
			String[] form = { "event", "ok", "version40", "false", "metricName", "", "selectMetricType", "NUMBER", "script", "/bin/echo em_result=3",
				"userName", "oracle", "userPassword", "welcome1", "operator", "GT", "warningThreshold", "5", "criticalThreshold", "9", "occurrences", "1",
				"interval", "10", "intervalUnit", "intervalMinutes" };
			String refused = ConsoleBrowser.text(b.post(launcher, form));
			assertTrue(refused, refused.contains("Enter a metric name."));
			form[5] = "m2udm1";
			b.post(launcher, form);
			assertTrue(b.url, b.url.contains("monitoring/userDefinedMetrics$target=myhost$type=host"));
			form[5] = "m2udm2";
			form[19] = "7";
			b.post(launcher, form);
			String view = ConsoleBrowser.text(b.get("monitoring/userDefinedMetricViewer$target=myhost$type=host$metric=m2udm2"));
			assertTrue(view, view.contains("m2udm2 NUMBER /bin/echo em_result=3 oracle &gt; 5 7 1 10 10 Minutes"));
			assertTrue(ConsoleBrowser.text(b.get("monitoring/userDefinedMetricViewer$target=myhost$type=host$metric=m2udm1")).contains("&gt; 5 9 1"));
		}
		finally
		{
			agent.stop();
		}
	}

	@Test
	public void aUserDefinedMetricItsAgentDoesNotTakeIsNotShownAsSaved() throws Exception
	{
		StandInAgent agent = new StandInAgent(new java.io.File("src/test/resources/agent"));
		String url = agent.start(0);
		agent.stop();
		ConsolePages.sql("MERGE INTO mgmt_targets (target_guid, target_name, target_type, emd_url) KEY (target_guid) VALUES (HEXTORAW('3E02'), 'udmhost2', 'host', '" + url + "')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String launcher = "monitoring/userDefinedMetricLauncher$target=udmhost2$type=host$mode=create$restricted=false";
		b.get(launcher);
		String[] form = { "event", "ok", "version40", "false", "metricName", "m2udm3", "selectMetricType", "NUMBER", "script", "/bin/echo em_result=3",
			"userName", "oracle", "userPassword", "welcome1", "operator", "GT", "warningThreshold", "5", "criticalThreshold", "9", "occurrences", "1",
			"interval", "10", "intervalUnit", "intervalMinutes" };
		String page = ConsoleBrowser.text(b.post(launcher, form));
		assertFalse(b.url, b.url.contains("monitoring/userDefinedMetrics$"));
		assertTrue(page, page.contains("Could not talk to agent at " + url));
	}
}
