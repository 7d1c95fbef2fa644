package oracle.sysman.emSDK.emd.rt;

import static org.junit.Assert.assertEquals;

import java.io.File;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emd.agent.StandInAgent;

import org.junit.Test;

/**
 * What MetricCollectorCLI does on each sample: a collector target of the factory fetches a
 * metric from the agent that its first credential names.
 */
public class MetricCollectorTest
{
  @Test
  public void collectorTargetFetchesTheAgentsValues() throws Exception
  {
    StandInAgent agent = new StandInAgent(new File("src/test/resources/agent"));
    String url = agent.start(0);
    try
    {
      MetricCollectorTarget target = MetricCollectorTargetFactory.getFactory(null)
        .getTarget(null, "myhost", "host", new String[] {url});
      MetricResult mr = target.getMetricResult(new MetricCollectorSession(null), "Load");
      ValueRow row = (ValueRow)mr.getValueRows().elementAt(0);
      assertEquals("12.50", MetricCached.getFormattedValue(mr, row, "cpuUtil"));
    }
    finally
    {
      agent.stop();
    }
  }
}
