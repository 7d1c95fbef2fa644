package oracle.sysman.eml.misc;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import oracle.sysman.emd.agent.StandInAgent;

import org.junit.Test;

/**
 * EmdOp asks each agent of its list to refresh, and goes on past one that
 * can't be reached.
 */
public class EmdOpTest
{
  @Test
  public void refreshesEachAgentAndReportsTheOneDown() throws Exception
  {
    StandInAgent agent = new StandInAgent(new File("src/test/resources/agent"));
    String url = agent.start(0);
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    try
    {
      System.setOut(new PrintStream(buf, true));
      new EmdOp(new String[] {"http://localhost:1/emd/main/", url}).refresh();
    }
    finally
    {
      System.setOut(out);
      agent.stop();
    }
    String printed = buf.toString();
    assertTrue(printed, printed.contains("Unable to refresh emd(0)"));
    assertTrue(printed, printed.contains("Refreshing EMD at " + url + "....Refreshed!"));
  }
}
