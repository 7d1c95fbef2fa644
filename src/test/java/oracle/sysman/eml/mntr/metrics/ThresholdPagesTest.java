package oracle.sysman.eml.mntr.metrics;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.mntr.ConsolePages;

import org.junit.Test;

/** The metric threshold pages, through MetricThresholdsController as the console calls it (but the view). */
public class ThresholdPagesTest
{
	private static PageInfo page(String path) throws Exception
	{
		String[] params = { "target", "db1", "type", "oracle_database", "event", "doLoad" };
		Map query = new HashMap();
		for (int i = 0; i < params.length; i += 2)
			query.put(params[i], params[i + 1]);
		return new PageInfo(path, new HashMap(), query, ConsolePages.console(), ConsolePages.request(path, params),
			ConsolePages.response(new StringWriter()));
	}

	@Test
	public void pastChangesPageReportsWhatTheRepositoryCannotGive() throws Exception
	{
		PageInfo info = page("monitoring/metricThresholdsPastChanges");
		new MetricThresholdsController().handleEvent(info);
		MetricThresholdsPastChangesData data = (MetricThresholdsPastChangesData)info.getServletRequest().getAttribute("defaultBean");
		// the changes come from the repository's stored procedure emd_mntr_baseline.get_past_changes
		assertTrue(data.getErrorMessage(), data.getErrorMessage().toLowerCase().contains("emd_mntr_baseline.get_past_changes"));
	}

	@Test
	public void aPathWithoutAThresholdsPageIsRefused() throws Exception
	{
		try
		{
			new MetricThresholdsController().handleEvent(page("monitoring/metricThresholdsNoSuchPage"));
			fail();
		}
		catch (ServletException expected) { }
	}
}
