package oracle.sysman.emd.fetchlets;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.emd.fetchlet.FetchletException;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WbemFetchletTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void noObjectManager()
	{
		System.clearProperty("wbem.instances");
	}

	private Properties metric(String operation)
	{
		Properties p = new Properties();
		p.setProperty("operation", operation);
		p.setProperty("username", "wbem");
		p.setProperty("password", "secret");
		p.setProperty("CIMClassname", "CIM_Processor");
		p.setProperty("properties", "DeviceID;LoadPercentage");
		return p;
	}

	@Test
	public void valuesGivesTheRequestedPropertiesOfEachInstance() throws Exception
	{
		File instances = tmp.newFile("instances.properties");
		FileWriter w = new FileWriter(instances);
		w.write("CIM_Processor.0.DeviceID=cpu0\nCIM_Processor.0.LoadPercentage=12\n"
			+ "CIM_Processor.1.DeviceID=cpu1\nCIM_Processor.1.LoadPercentage=40\n");
		w.close();
		System.setProperty("wbem.instances", instances.getPath());

		Vector rows = new WbemFetchlet().getMetric(metric("VALUES")).getValueRows();
		assertEquals(2, rows.size());
		assertEquals("cpu1", ((ValueRow)rows.elementAt(1)).getValue(0));
		assertEquals("40", ((ValueRow)rows.elementAt(1)).getValue(1));
		assertEquals("2", ((ValueRow)new WbemFetchlet().getMetric(metric("COUNT")).getValueRows().elementAt(0)).getValue(0));
	}

	@Test
	public void withoutAnObjectManagerStatusIsDownAndValuesFail() throws Exception
	{
		MetricResult status = new WbemFetchlet().getMetric(metric("STATUS"));
		assertEquals("0", ((ValueRow)status.getValueRows().elementAt(0)).getValue(0));
		try {
			new WbemFetchlet().getMetric(metric("VALUES"));
			throw new AssertionError("VALUES without an object manager");
		}
		catch (FetchletException expected) {
		}
	}
}
