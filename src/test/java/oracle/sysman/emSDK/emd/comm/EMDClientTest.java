package oracle.sysman.emSDK.emd.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.Blackout;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.emd.dtd.Target;
import oracle.sysman.emd.agent.StandInAgent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The agent's errors come back as the exceptions callers catch.
 */
public class EMDClientTest
{
  static StandInAgent s_agent;
  static EMDClient s_client;

  @BeforeClass
  public static void startAgent() throws Exception
  {
    s_agent = new StandInAgent(new File("src/test/resources/agent"));
    s_client = EMDClient.createRemoteEMDClient(s_agent.start(0));
  }

  @AfterClass
  public static void stopAgent()
  {
    s_agent.stop();
  }

  @Test
  public void unknownTargetsAndMetricsAreTheirOwnExceptions() throws Exception
  {
    try
    {
      s_client.getMetric(new MetricQuery("host", "nohost", "Load"), false);
      fail();
    }
    catch (NoSuchTargetException e)
    {
    }
    try
    {
      s_client.getMetric(new MetricQuery("host", "myhost", "NoSuchMetric"), false);
      fail();
    }
    catch (NoSuchMetricException e)
    {
    }
  }

  @Test
  public void eachQueryOfAMetricSetKeepsItsOwnOutcome() throws Exception
  {
    Vector qs = new Vector();
    qs.addElement(new MetricQuery("host", "nohost", "Load"));
    qs.addElement(new MetricQuery("host", "myhost", "Filesystems"));
    MetricResultSet rs = s_client.getMetrics(qs, false);
    assertEquals(2, rs.getResult(1).getValueRows().size());
    try
    {
      rs.getResult(0);
      fail();
    }
    catch (NoSuchTargetException e)
    {
    }
  }

  @Test
  public void blackoutIsSetFoundAndRemovedOnce() throws Exception
  {
    Blackout b = new Blackout();
    b.setGUID("B1");
    b.setName("patching");
    b.addTarget(new Target("host", "myhost"));
    s_client.setBlackout(b);
    assertEquals("B1", s_client.getBlackouts("host", "myhost")[0].getGUID());
    s_client.removeBlackout("B1");
    assertEquals(0, s_client.getBlackouts("host", "myhost").length);
    try
    {
      s_client.removeBlackout("B1");
      fail();
    }
    catch (CommException e)
    {
    }
  }

  @Test
  public void changingTheCollectionLevelTakesTheLevelsItems() throws Exception
  {
    TargetCollection tc = s_client.getActiveTargetCollection("host", "myhost");
    Vector stopped = new Vector(), created = new Vector();
    s_client.changeCollectionLevel(tc, "default", stopped, created);
    assertEquals(0, stopped.size());
    assertEquals(1, created.size());
    assertEquals("Filesystems", ((CollectionItem)created.elementAt(0)).getCollName());
    Condition c = (Condition)tc.getCollectionItem("Filesystems").getDefaultMetricColl().getConditions().elementAt(0);
    assertEquals("10", c.getWarning());
    s_client.saveTargetCollection(tc);
    c = (Condition)s_client.getCollectionItem("host", "myhost", "Filesystems").getDefaultMetricColl().getConditions().elementAt(0);
    assertEquals("10", c.getWarning());
  }

  @Test
  public void binaryFilesAndInputReachTheAgentAsTheyAre() throws Exception
  {
    byte[] data = new byte[256];
    for (int i = 0; i < data.length; i++)
      data[i] = (byte)i;
    File f = File.createTempFile("put", ".bin");
    f.deleteOnExit();
    s_client.remotePut("oracle", "welcome1", new ByteArrayInputStream(data), data.length, f.getPath());
    assertArrayEquals(data, Files.readAllBytes(f.toPath()));
    RemoteOperationInputStream out = s_client.remoteOperation("oracle", "welcome1", "cat", null, new ByteArrayInputStream(data));
    assertArrayEquals(data, out.readAllBytes());
    assertEquals("x\n", s_client.remoteOperation("oracle", "welcome1", "echo", new String[] {"x"}, (String)null).getOutput());
  }

  @Test
  public void theDispatcherClosesTheOutputOfARemoteOperation() throws Exception
  {
    final boolean[] closed = new boolean[1];
    final RemoteOperationResp resp = new RemoteOperationResp(new ByteArrayInputStream("done".getBytes())
    {
      public void close() { closed[0] = true; }
    }, 0);
    RequestImplementor impl = (RequestImplementor)Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] {RequestImplementor.class}, (p, m, a) -> resp);
    Response res = new RequestDispatcher(impl).getResponseForRequest(new Request("RemoteOp"), null);
    assertEquals("done", res.getValues().elementAt(0));
    assertTrue(closed[0]);
  }

  @Test(expected = RemoteOperationException.class)
  public void remoteOperationWithAWrongPasswordIsRefused() throws Exception
  {
    s_client.remoteOperation("oracle", "wrong", "echo", new String[] {"x"}, (String)null);
  }
}
